/*
 * Debug helpers for drag-and-drop code. A switch read from a system property gates console output,
 * and showActions turns a DnDConstants action mask into readable text.
 */
package syrilia.picture.interaction;

import java.awt.dnd.DnDConstants;

/**
 * 拖拽调试工具：系统属性 syrilia.dnd.debug 为 true 时输出拖拽过程信息。
 */
public class DnDUtils {
    /**
     * Read once when the class loads, so setting the property later has no effect.
     * Boolean.getBoolean gives true only for the text "true", ignoring case.
     */
    private static final boolean debugEnabled = Boolean.getBoolean("syrilia.dnd.debug");

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debugPrintln(String s) {
        if (debugEnabled) {
            System.out.println(s);
        }
    }

    /** 把拖拽动作转成文字，如 "COPY_OR_MOVE"。 */
    public static String showActions(int action) {
        // Bits other than COPY, MOVE and LINK are ignored, so a nonzero mask with none of them
        // gives an empty string. COPY plus LINK gives "COPY_OR_LINK".
        if (action == DnDConstants.ACTION_NONE) {
            return "NONE";
        }
        StringBuilder sb = new StringBuilder();
        if ((action & DnDConstants.ACTION_COPY) != 0) {
            sb.append("COPY");
        }
        if ((action & DnDConstants.ACTION_MOVE) != 0) {
            sb.append(sb.length() > 0 ? "_OR_MOVE" : "MOVE");
        }
        if ((action & DnDConstants.ACTION_LINK) != 0) {
            sb.append(sb.length() > 0 ? "_OR_LINK" : "LINK");
        }
        return sb.toString();
    }
}
