package uiframework.tools.textFormater;

/**
 * Stand-in for the outside UI library's text formatters: a number rounded to a whole number.
 * Text that is not a number is shown as it is.
 */
public class IntegerFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    public String format(String value) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(value.trim())));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
