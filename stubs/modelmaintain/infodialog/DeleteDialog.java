package modelmaintain.infodialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;

/**
 * Stand-in: asks how a station or voltage-level node is deleted; sets MyFunc.sDeleteModel to
 * "e" (the node only: command "delete") or "eall" (with everything below it: "deleteall"), or
 * leaves it "" when cancelled.
 */
public class DeleteDialog extends JDialog {

    public DeleteDialog(MainForm owner, String title, boolean modal) {
        super(owner, title, modal);
        final JRadioButton node = new JRadioButton("只删除本节点", true);
        JRadioButton all = new JRadioButton("删除本节点及其下属节点");
        ButtonGroup group = new ButtonGroup();
        group.add(node);
        group.add(all);
        JPanel choices = new JPanel(new GridLayout(0, 1));
        choices.add(node);
        choices.add(all);
        JButton ok = new JButton("确定");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyFunc.sDeleteModel = node.isSelected() ? "e" : "eall";
                dispose();
            }
        });
        JButton cancel = new JButton("取消");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyFunc.sDeleteModel = "";
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(choices, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }
}
