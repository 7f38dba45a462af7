package modelmaintain.infodialog;

import javax.swing.JDialog;

/**
 * Stand-in for the model-maintenance program's dynamic-data dialog; its callers only name it.
 */
public class DynamicDialog extends JDialog {
}
