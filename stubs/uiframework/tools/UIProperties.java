package uiframework.tools;

import javax.swing.UIManager;

/**
 * Stand-in for the outside UI library's application settings: which parts a UIFrame shows and
 * the look and feel.
 */
public class UIProperties {

    private static final UIProperties instance = new UIProperties();

    private boolean statusBarAvailable = true;

    private boolean messagePanelAvailable = true;

    private boolean toolbarAvailable = true;

    private boolean treeAvailable = true;

    public static UIProperties getInstance() {
        return instance;
    }

    public boolean isStatusBarAvailable() {
        return statusBarAvailable;
    }

    public void setStatusBarAvailable(boolean statusBarAvailable) {
        this.statusBarAvailable = statusBarAvailable;
    }

    public boolean isMessagePanelAvailable() {
        return messagePanelAvailable;
    }

    public void setMessagePanelAvailable(boolean messagePanelAvailable) {
        this.messagePanelAvailable = messagePanelAvailable;
    }

    public boolean isToolbarAvailable() {
        return toolbarAvailable;
    }

    public void setToolbarAvailable(boolean toolbarAvailable) {
        this.toolbarAvailable = toolbarAvailable;
    }

    public boolean isTreeAvailable() {
        return treeAvailable;
    }

    public void setTreeAvailable(boolean treeAvailable) {
        this.treeAvailable = treeAvailable;
    }

    /** Class name of the look and feel the application uses. */
    public String getLookAndFeel() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }
}
