/*
 * Dialog shell that sets the owner frame, title and modality, then adds a single empty
 * BorderLayout panel and packs. The no-argument form is non-modal, with no owner and an empty
 * title.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DataTableColDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();

    public DataTableColDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DataTableColDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1);
    }
}
