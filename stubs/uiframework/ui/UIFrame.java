package uiframework.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import uiframework.tools.UIProperties;

/**
 * Stand-in for the outside UI library's application frame: a frame with a menu bar, and the tool
 * bar, tree, message panel and status bar that UIProperties lets it show around the main panel.
 */
public abstract class UIFrame extends javax.swing.JFrame {

    private static UIFrame applicationFrame = null;

    private UIMenuBar uiMenuBar = new UIMenuBar(this);

    /** Restarts the application; the File menu's restart item calls it. */
    public abstract void rebootApp();

    /** Makes the frame the application's main frame. */
    public void setUIApplicationFrame(UIFrame frame) {
        applicationFrame = frame;
    }

    public UIMenuBar getUIMenuBar() {
        return uiMenuBar;
    }

    /** Lays the parts out; a null part, or one UIProperties turns off, is left out. */
    public void initialize(JMenuBar menuBar, JToolBar toolBar, Component tree, Component messagePanel,
            Component mainPanel) {
        UIProperties p = UIProperties.getInstance();
        setJMenuBar(menuBar);
        Container content = new JPanel(new BorderLayout());
        if (toolBar != null && p.isToolbarAvailable()) {
            content.add(toolBar, BorderLayout.NORTH);
        }
        if (tree != null && p.isTreeAvailable()) {
            content.add(tree, BorderLayout.WEST);
        }
        if (mainPanel != null) {
            content.add(mainPanel, BorderLayout.CENTER);
        }
        JPanel south = new JPanel(new BorderLayout());
        if (messagePanel != null && p.isMessagePanelAvailable()) {
            south.add(messagePanel, BorderLayout.CENTER);
        }
        if (p.isStatusBarAvailable()) {
            JLabel statusBar = new JLabel(" ");
            statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
            south.add(statusBar, BorderLayout.SOUTH);
        }
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);
        validate();
    }

    /** Puts the frame in the middle of the screen. */
    public void setApplicationCenter() {
        setLocationRelativeTo(null);
    }
}
