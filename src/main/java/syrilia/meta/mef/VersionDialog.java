/*
 * Shows a small non-resizable version dialog with a centred label above an OK button on the south
 * edge. The constructor builds the layout in jbInit and then packs it so the window fits its
 * components. Pressing the button disposes the dialog.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.SwingDialog;

/**
 * <p>Title: 版本对话框</p>
 * <p>Description: 图元编辑器版本信息对话框</p>
*/
public class VersionDialog extends SwingDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JLabel jLabel1 = new JLabel();

    /**
     * pack() runs after jbInit so the size covers the added components; if setup throws, the trace
     * is printed and the dialog is still constructed.
     */
    public VersionDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VersionDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        this.setTitle("版本信息");
        this.setResizable(false);
        panel1.setLayout(borderLayout1);
        jButton1.setText("确定");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("图元编辑器1.0");
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        panel1.add(jLabel1, BorderLayout.CENTER);
    }

    /**
     * dispose() releases the window rather than only hiding it.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        dispose();
    }
}
