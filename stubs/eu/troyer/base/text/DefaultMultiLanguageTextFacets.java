package eu.troyer.base.text;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: texts kept by facet name, in one language.
 */
public class DefaultMultiLanguageTextFacets implements IMultiLanguageTextFacets {

    private final Map<String, String> texts = new HashMap<String, String>();

    public void setTextFacet(String facet, String text) {
        texts.put(facet, text);
    }

    public String getTextFacet(String facet) {
        return texts.get(facet);
    }
}
