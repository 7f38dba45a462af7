package uiframework.tools.textFormater;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside UI library's text formatters: the sign marks of numbers. 1xx are the
 * plus/minus marks (107-110 hold characters that are special in regular expressions), 2xx the
 * arrows DoubleFormater writes for positive (odd) and negative (even) values, 209/210 the marks
 * of the left-right and up-down arrow styles.
 */
public class Messages {

    private static final Map<String, String> MARKS = new HashMap<String, String>();

    static {
        String[][] marks = {
            {"101", "＋"}, {"102", "-"}, {"103", "－"}, {"104", "∓"}, {"105", "±"}, {"106", ""},
            {"107", "+"}, {"108", "-"}, {"109", "＋"}, {"110", "－"},
            {"201", "→"}, {"202", "←"}, {"203", "↑"}, {"204", "↓"}, {"205", "↖"},
            {"206", "↙"}, {"207", "↗"}, {"208", "↘"}, {"209", "↔"}, {"210", "↕"}};
        for (int i = 0; i < marks.length; i++) {
            MARKS.put("DoubleFormater." + marks[i][0], marks[i][1]);
        }
    }

    /** The mark of the key; an unknown key is returned as it is. */
    public static String getString(String key) {
        String mark = MARKS.get(key);
        return mark != null ? mark : key;
    }
}
