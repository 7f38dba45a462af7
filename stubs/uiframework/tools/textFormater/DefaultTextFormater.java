package uiframework.tools.textFormater;

/**
 * Stand-in for the outside UI library's text formatters: shows the value as it is.
 */
public class DefaultTextFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    public String format(String value) {
        return value;
    }
}
