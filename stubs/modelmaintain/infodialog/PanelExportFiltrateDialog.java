package modelmaintain.infodialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import modelmaintain.PanelExport;

/**
 * Stand-in: keeps only the data file's records whose chosen field contains the text.
 */
public class PanelExportFiltrateDialog extends JDialog {

    public PanelExportFiltrateDialog(Frame owner, String title, boolean modal, final PanelExport panel) {
        super(owner, title, modal);
        final JComboBox field = new JComboBox(panel.vHeaderData);
        final JTextField text = new JTextField(16);
        JButton ok = new JButton("确定");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int col = field.getSelectedIndex();
                Vector kept = new Vector();
                for (Object row : panel.tmSource.getDataVector()) {
                    Object v = col < 0 ? null : ((Vector) row).get(col);
                    if (v != null && v.toString().contains(text.getText().trim()))
                        kept.add(row);
                }
                panel.buildTable(kept, panel.vHeaderData);
                dispose();
            }
        });
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("字段："));
        getContentPane().add(field);
        getContentPane().add(new JLabel("包含："));
        getContentPane().add(text);
        getContentPane().add(ok);
        pack();
    }
}
