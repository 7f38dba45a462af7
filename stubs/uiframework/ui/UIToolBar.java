package uiframework.ui;

import javax.swing.JToolBar;

/**
 * Stand-in for the outside UI library's application frame: the tool bar of a UIFrame.
 */
public class UIToolBar extends JToolBar {

    public UIToolBar() {
        setFloatable(false);
    }
}
