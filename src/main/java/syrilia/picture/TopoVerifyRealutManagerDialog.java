/*
 * Modal dialog with OK and Cancel buttons at fixed positions, both of which close it; OK also
 * prints a message to standard output. The dialog is placed from the current screen size before it
 * is sized.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import syrilia.StartApplication;

public class TopoVerifyRealutManagerDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private BaseFrame baseFrame;

    public TopoVerifyRealutManagerDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            // The cast needs frame to be a BaseFrame or null; any other Frame throws
            // ClassCastException, which the catch prints, leaving the dialog without its
            // components.
            baseFrame = (BaseFrame) frame;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TopoVerifyRealutManagerDialog(String title, String text) {
        // Both arguments are ignored; the dialog has no owner, and jbInit sets the title.
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        // Centering uses a 300 × 300 size capped to the screen, so a 1024 × 768 screen puts the
        // top left at (362, 234); the 399 width set next leaves the dialog slightly right of
        // center.
        Dimension dd = StartApplication.getCurrentScreenSize();
        Dimension dd1 = new Dimension(300, 300);
        if (dd1.height > dd.height)
            dd1.height = dd.height;
        if (dd1.width > dd.width)
            dd1.width = dd.width;
        this.setLocation((dd.width - dd1.width) / 2, (dd.height - dd1.height) / 2);

        this.setSize(new Dimension(399, 300));
        panel1.setPreferredSize(new Dimension(400, 300));
        // Null layout, so the buttons appear only through the bounds set on them.
        panel1.setLayout(null);
        this.setTitle("topo效验结果处理");
        jButtonOk.setBounds(new Rectangle(92, 234, 85, 31));
        jButtonOk.setText("确定");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("取消");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonCancel.setBounds(new Rectangle(216, 232, 85, 31));
        this.getContentPane().add(panel1);
        panel1.add(jButtonOk, null);
        panel1.add(jButtonCancel, null);
        // Forces modal whatever modal value the constructor received.
        this.setModal(true);

    }

    //取消
    void jButtonCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    //确定
    void jButtonOk_actionPerformed(ActionEvent e) {
        System.out.println("校验结果处理！");
        this.dispose();


    }


}
