package uiframework.tools.textFormater;

import java.io.Serializable;

/**
 * Stand-in for the outside UI library's text formatters: turns a value read from the database
 * into the text a dynamic text figure shows. Figures keep their formatter when serialized.
 */
public abstract class TextFormater implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Domain of the value's data, for formatters that look up menus. */
    protected String domain = null;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public abstract String format(String value);
}
