package uiframework.tools.textFormater;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the outside UI library's text formatters: the weekday (星期一 ...) of a time in
 * seconds since 1970.
 */
public class WeekFormatter extends TextFormater {

    private static final long serialVersionUID = 1L;

    public String format(String value) {
        try {
            long seconds = (long) Double.parseDouble(value.trim());
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(seconds * 1000L));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
