package uiframework.tools;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JComponent;

/**
 * Stand-in for the outside UI library's helpers for laying out windows.
 */
public class Tool {

    /** Shows the window in the middle of the screen. */
    public static void centerShow(Window window) {
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    /** Fixes the component to its current size (minimum, preferred and maximum size). */
    public static void setAllSize(JComponent component) {
        Dimension size = component.getSize();
        component.setMinimumSize(size);
        component.setPreferredSize(size);
        component.setMaximumSize(size);
    }
}
