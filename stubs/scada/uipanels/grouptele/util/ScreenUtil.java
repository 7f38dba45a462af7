package scada.uipanels.grouptele.util;

import java.awt.Window;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: its screen
 * helper, which centres a window on the screen.
 */
public class ScreenUtil {

    public static void moveToConter(Window window) {
        window.setLocationRelativeTo(null);
    }
}
