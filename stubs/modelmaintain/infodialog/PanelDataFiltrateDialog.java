package modelmaintain.infodialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import modelmaintain.MainForm;
import modelmaintain.PanelData;

/**
 * Stand-in: filters the panel's records by one field, on text (tab 0: contains) or on numbers
 * (tab 1: from .. to). findString / findInt put the matching rows, as value Vectors in field
 * order, into vAllData; "确定" runs jButton1_actionPerformed, which a subclass fills in.
 */
public class PanelDataFiltrateDialog extends JDialog {

    protected PanelData panelData;
    protected JTabbedPane jTabbedPane1 = new JTabbedPane();
    protected Vector vAllData = new Vector();
    private final JComboBox field = new JComboBox();
    private final JTextField text = new JTextField(16);
    private final JTextField from = new JTextField(8);
    private final JTextField to = new JTextField(8);

    public PanelDataFiltrateDialog(MainForm parent, String title, boolean modal, PanelData panelData) {
        super(parent, title, modal);
        this.panelData = panelData;
        for (Object f : panelData.vCurrentFieldchname)
            field.addItem(f);
        JPanel byText = new JPanel(new FlowLayout());
        byText.add(new JLabel("包含："));
        byText.add(text);
        JPanel byNumber = new JPanel(new FlowLayout());
        byNumber.add(new JLabel("从："));
        byNumber.add(from);
        byNumber.add(new JLabel("到："));
        byNumber.add(to);
        jTabbedPane1.addTab("字符", byText);
        jTabbedPane1.addTab("数值", byNumber);
        JPanel top = new JPanel(new FlowLayout());
        top.add(new JLabel("字段："));
        top.add(field);
        JButton ok = new JButton("确定");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        JButton cancel = new JButton("取消");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void jButton1_actionPerformed(ActionEvent e) {
        if (jTabbedPane1.getSelectedIndex() == 0)
            findString();
        else
            findInt();
        dispose();
    }

    /** Rows whose chosen field contains the text. */
    public void findString() {
        find(text.getText().trim(), Double.NaN, Double.NaN);
    }

    /** Rows whose chosen field is a number within the bounds (an empty bound is open). */
    public void findInt() {
        find(null, bound(from, Double.NEGATIVE_INFINITY), bound(to, Double.POSITIVE_INFINITY));
    }

    private static double bound(JTextField f, double open) {
        try {
            return f.getText().trim().length() == 0 ? open : Double.parseDouble(f.getText().trim());
        } catch (NumberFormatException e) {
            return open;
        }
    }

    private void find(String s, double low, double high) {
        vAllData = new Vector();
        JTable t = panelData.getDataTable();
        int col = field.getSelectedIndex();
        if (t == null || col < 0 || col >= t.getColumnCount())
            return;
        for (int r = 0; r < t.getRowCount(); r++) {
            Object v = t.getValueAt(r, col);
            String value = v == null ? "" : v.toString().trim();
            boolean match;
            if (s != null) {
                match = value.contains(s);
            } else {
                try {
                    double d = Double.parseDouble(value);
                    match = d >= low && d <= high;
                } catch (NumberFormatException e) {
                    match = false;
                }
            }
            if (match) {
                Vector row = new Vector();
                for (int c = 0; c < t.getColumnCount(); c++)
                    row.add(t.getValueAt(r, c) == null ? "" : t.getValueAt(r, c));
                vAllData.add(row);
            }
        }
    }
}
