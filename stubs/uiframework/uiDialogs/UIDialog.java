package uiframework.uiDialogs;

import javax.swing.JDialog;

/**
 * Stand-in for the outside UI library's dialogs: the plain dialog its callers fill themselves.
 */
public class UIDialog extends JDialog {
}
