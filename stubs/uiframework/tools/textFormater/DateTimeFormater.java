package uiframework.tools.textFormater;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the outside UI library's text formatters: a time in seconds since 1970 in the
 * given date pattern. Text that is not a number is shown as it is.
 */
public class DateTimeFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    private String pattern;

    public DateTimeFormater(String pattern) {
        this.pattern = pattern;
    }

    public String format(String value) {
        try {
            long seconds = (long) Double.parseDouble(value.trim());
            return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
