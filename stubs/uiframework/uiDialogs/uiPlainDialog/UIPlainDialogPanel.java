package uiframework.uiDialogs.uiPlainDialog;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's dialogs: the content of a UIPlainDialog. It gives the
 * dialog its titles and button texts, and handles the dialog's buttons; confirm and cancel close
 * the dialog.
 */
public class UIPlainDialogPanel extends JPanel {

    private UIPlainDialog parentComponent = null;

    /** The dialog showing this panel. */
    public UIPlainDialog getParentComponent() {
        return parentComponent;
    }

    void setParentComponent(UIPlainDialog dialog) {
        this.parentComponent = dialog;
    }

    /** Title of the dialog window. */
    public String getTitle() {
        return "";
    }

    /** Title line of the dialog's title panel. */
    public String getTitlePanelTitle() {
        return "";
    }

    /** Hint text of the dialog's title panel. */
    public String getTitlePanelContent() {
        return "";
    }

    /** Further hint shown under the title panel's text. */
    public String getTitleAddtionalInfo() {
        return "";
    }

    /** Picture at the right of the title panel, or null for none. */
    public ImageIcon getDecorativeImage() {
        return null;
    }

    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }

    public String getHelpButtonText() {
        return "帮助";
    }

    /** Hook for a panel about to be shown; does nothing here. */
    public void aboutToDisplayPanel() {
    }

    public void confirmActionProformed(ActionEvent e) {
        closeDialog();
    }

    public void applyActionProformed(ActionEvent e) {
    }

    public void cancelActionProformed(ActionEvent e) {
        closeDialog();
    }

    public void helpActionProformed(ActionEvent e) {
    }

    private void closeDialog() {
        if (parentComponent != null) {
            parentComponent.dispose();
        }
    }
}
