package modelmaintain.infodialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import modelmaintain.PanelData;

/**
 * Stand-in: finds text in the panel's record table; each "查找下一个" selects the next cell that
 * contains it, row by row, wrapping at the end.
 */
public class FindDialog extends JDialog {

    private final PanelData panelData;
    private final JTextField text = new JTextField(20);
    private int last = -1;

    public FindDialog(Frame owner, String title, boolean modal, PanelData panelData) {
        super(owner, title, modal);
        this.panelData = panelData;
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("内容："));
        getContentPane().add(text);
        JButton next = new JButton("查找下一个");
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                findNext();
            }
        });
        getContentPane().add(next);
        JButton close = new JButton("关闭");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        getContentPane().add(close);
        pack();
    }

    private void findNext() {
        JTable t = panelData.getDataTable();
        String s = text.getText().trim();
        if (t == null || s.length() == 0 || t.getColumnCount() == 0)
            return;
        int cells = t.getRowCount() * t.getColumnCount();
        for (int k = 1; k <= cells; k++) {
            int i = (last + k) % cells;
            Object v = t.getValueAt(i / t.getColumnCount(), i % t.getColumnCount());
            if (v != null && v.toString().contains(s)) {
                last = i;
                t.changeSelection(i / t.getColumnCount(), i % t.getColumnCount(), false, false);
                return;
            }
        }
        javax.swing.JOptionPane.showMessageDialog(this, "没有找到：" + s);
    }
}
