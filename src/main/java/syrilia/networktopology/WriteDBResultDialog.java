/*
 * Reports the outcome of a database fill run in a modal dialog. A null or empty vector means
 * success and shows only a centred message. Otherwise the header states the number of entries and
 * a scrollable read-only text area lists each entry on its own line. The constructor builds the
 * content first, then picks the size (600×200 for errors, 200×150 for success), then positions the
 * dialog through PicTool.getCenterShowLocation.
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import syrilia.picture.PicTool;

/**
 * 数据填库结果提示对板框
 */
public class WriteDBResultDialog extends JDialog {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private Vector data = null;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();

    /**
     * 构造函数
     *
     * @param parent
     * @param data
     */
    public WriteDBResultDialog(JFrame parent, Vector data) {
        super(parent, "填库结果对话框", true);
        try {
            this.data = data;
            this.setLocationRelativeTo(parent);
            jbInit();
            if (data != null && !data.isEmpty()) {
                this.setSize(600, 200);
            } else {
                this.setSize(200, 150);
            }
            // Runs after setSize so the position is computed for the final size; it overrides the
            // earlier setLocationRelativeTo.
            this.setLocation(PicTool.getCenterShowLocation(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jTextArea1.setEditable(false);
        this.getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);
        jScrollPane1.getViewport().add(jTextArea1, null);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        if (data != null && !data.isEmpty()) {
            // For example, five error entries give "共发现（5）条错误。".
            jLabel1.setText("填库程序执行失败！共发现（" + data.size() + "）条错误。");
            this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
            this.getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);
            jScrollPane1.getViewport().add(jTextArea1, null);
            String al = "";
            for (int i = 0; i < data.size(); i++) {
                // Every element must be a String; anything else throws ClassCastException, which
                // the constructor only prints.
                String temp = (String) data.get(i);
                al += temp + "\n";
            }
            jTextArea1.setText(al);
        } else {
            jLabel1.setText("填库程序执行成功！");
            // Adding a component that is already in the container moves it, so the label leaves
            // the NORTH slot it was given above and fills the centre.
            this.getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);
        }
    }

    void okButton_actionPerformed(ActionEvent e) {
        // Hiding the modal dialog releases the caller that is blocked in setVisible(true).
        this.setVisible(false);
    }

    public static void main(String[] ar) {
        // Five sample error strings show the failure layout with its scrollable list.
        Vector data = new Vector();
        data.add("asdfafasdf");
        data.add("asdfafasdf");
        data.add("asdfafasdf");
        data.add("asdfafasdf");
        data.add("asdfafasdf");
        new WriteDBResultDialog(null, data).setVisible(true);
    }
}
