/*
 * Gives both scroll bars of a scroll pane the same unit increment of 50 pixels per arrow or wheel
 * step.
 */
package syrilia.picture;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class ScrollBarTool {
    /**
     * Shared by both bars, so changing it changes the step in each direction.
     */
    private static final int INCREMENT = 50;
    private static void setScrollBarUnitIncrement(
        JScrollBar jxscrollbar, int increment) {
        jxscrollbar.setUnitIncrement(increment);
    }

    public static void setScrollPaneScrollBarUnitIncrement(
        JScrollPane sp) {
        setScrollBarUnitIncrement(sp.getVerticalScrollBar(), INCREMENT);
        setScrollBarUnitIncrement(sp.getHorizontalScrollBar(), INCREMENT);
    }
}
