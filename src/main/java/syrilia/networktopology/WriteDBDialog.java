/*
 * Asks the user whether to update the database and with which fill type, and returns the chosen
 * code. showDialog builds a modal dialog and blocks in setVisible(true) until OK or Cancel hides
 * it. It then reads selectedBobName, which is "scada" or "ems" after OK, depending on the combo
 * selection, and null after Cancel.
 */
package syrilia.networktopology;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class WriteDBDialog extends JDialog {
    private String[] bobnames = {"SCADA填库类型", "EMS填库类型"};
    /**
     * Parallel to bobnames: combo index 0 maps to "scada" and index 1 to "ems", so both arrays
     * must keep the same order and length.
     */
    private String[] BOB = {"scada", "ems"};
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton exitButton = new JButton();
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox(bobnames);
    private JLabel jLabel2 = new JLabel();
    private Border border1;
    /**
     * Stays null unless OK is pressed; closing the window from the title bar only hides a JDialog
     * by default, so that path also returns null.
     */
    private String selectedBobName = null;


    /**
     * 构造
     *
     * @param parent
     */
    private WriteDBDialog(JFrame parent) {
        super(parent, "填库提示对话框", true);
        this.setLocationRelativeTo(parent);
        try {
            jbInit();
            this.pack();
            // The combo is made unfocusable in jbInit, so initial keyboard focus is requested for
            // the OK button.
            this.okButton.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder();
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        exitButton.setText("取消");
        exitButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        exitButton_actionPerformed(e);
                    }
                });
        jComboBox1.setFocusable(false);
        // A default GridLayout puts the label and the combo side by side in one row.
        jPanel2.setLayout(gridLayout1);
        jLabel1.setText("请选折填库类型：");
        jLabel2.setText("您是否需要更新数据库？");
        jPanel2.setBorder(border1);
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(exitButton, null);
        this.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
        jPanel2.add(jLabel1, null);
        jPanel2.add(jComboBox1, null);
        getContentPane().add(jLabel2, java.awt.BorderLayout.NORTH);

    }

    private void okButton_actionPerformed(ActionEvent e) {
        // The combo is not editable and starts with its first entry selected, so the index always
        // falls within BOB.
        this.selectedBobName = BOB[jComboBox1.getSelectedIndex()];
        this.setVisible(false);
    }

    private void exitButton_actionPerformed(ActionEvent e) {
        this.selectedBobName = null;
        this.setVisible(false);
    }

    /**
     * 对外的弹出显示对板框的方法，主要用于判断是否进行数据库的更新及更新的类型
     */
    public static String showDialog(JFrame parent) {
        WriteDBDialog wb = new WriteDBDialog(parent);
        wb.setVisible(true);
        return wb.selectedBobName;
    }
}
