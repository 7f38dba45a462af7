package eu.troyer.base.text;

/**
 * Stand-in for the docking framework's texts of a panel or command ("label", "tooltip" ...).
 */
public interface IMultiLanguageTextFacets {

    void setTextFacet(String facet, String text);

    String getTextFacet(String facet);
}
