/*
 * Dialog holding one empty panel with a border layout. The constructor lays it out and packs it,
 * and only prints any setup failure. The no-argument form has no owner and an empty title, and is
 * non-modal.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class IndexTableColDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();

    public IndexTableColDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public IndexTableColDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1);
    }

}
