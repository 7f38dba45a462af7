package dtsmsg;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * Plain stand-in for the DTS event message plug-in, another program that is not rebuilt here: the
 * dialog that shows its message panel.
 */
public class DtsEventMessageDialog extends UIPlainDialog {
}
