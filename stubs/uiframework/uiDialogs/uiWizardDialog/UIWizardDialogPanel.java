package uiframework.uiDialogs.uiWizardDialog;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's dialogs: one page of a UIWizardDialog. A page registers
 * itself with its wizard under getPanelIdentifier(); its back and next descriptors name the pages
 * the wizard's buttons go to (FINISH_PAGE closes the wizard).
 */
public class UIWizardDialogPanel extends JPanel {

    private UIWizardDialog wizard;

    private boolean canNext = true;

    private boolean canBack = true;

    public UIWizardDialogPanel(UIWizardDialog wizard) {
        this.wizard = wizard;
        wizard.registerPanel(this);
    }

    public String getPanelIdentifier() {
        return getClass().getName();
    }

    /** Identifier of the page the back button goes to, or null for none. */
    public String getBackPanelDescriptor() {
        return null;
    }

    /** Identifier of the page the next button goes to, or null for none. */
    public String getNextPanelDescriptor() {
        return null;
    }

    public String getTitle() {
        return "";
    }

    public String getTitlePanelTitle() {
        return "";
    }

    public String getTitlePanelContent() {
        return "";
    }

    /** Picture at the left of the page, or null for none. */
    public ImageIcon getDecorativeImage() {
        return null;
    }

    /** Text of the next button on this page. */
    public String getConfirmButtonText() {
        return "下一步 >";
    }

    public String getCancelButtonText() {
        return "取消";
    }

    public void aboutToDisplayPanel() {
    }

    public void displayingPanel() {
    }

    public void aboutToHidePanel() {
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
        wizard.updateButtons();
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
        wizard.updateButtons();
    }

    boolean canNext() {
        return canNext && getNextPanelDescriptor() != null;
    }

    boolean canBack() {
        return canBack && getBackPanelDescriptor() != null;
    }
}
