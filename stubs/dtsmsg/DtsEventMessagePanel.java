package dtsmsg;

import java.util.Vector;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Plain stand-in for the DTS event message plug-in, another program that is not rebuilt here: its
 * message panel. The simulator's event messages are not here, so it stays empty.
 */
public class DtsEventMessagePanel extends UIPlainDialogPanel {

    public DtsEventMessagePanel(Vector messages) {
    }

    public void setShowPanel(String appName) {
    }
}
