package modelmaintain.infodialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import modelmaintain.MainForm;
import modelmaintain.PanelDataView;

/**
 * Stand-in: edits the selected record of a record view as field/value rows; "确定" writes the
 * values back into the view's grid and marks the row modified.
 */
public class RecordDialog extends JDialog {

    public RecordDialog(MainForm owner, final PanelDataView view, String title, boolean modal) {
        super(owner, title, modal);
        final JTable grid = view.dataTableEx;
        final int row = grid.getSelectedRow();
        final DefaultTableModel fields = new DefaultTableModel(new Object[] {"字段", "值"}, 0) {
            public boolean isCellEditable(int r, int c) {
                return c == 1;
            }
        };
        for (int c = 0; c < grid.getColumnCount(); c++)
            fields.addRow(new Object[] {grid.getColumnName(c), grid.getValueAt(row, c)});
        final JTable table = new JTable(fields);
        JButton ok = new JButton("确定");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.getCellEditor() != null)
                    table.getCellEditor().stopCellEditing();
                for (int c = 0; c < grid.getColumnCount(); c++)
                    grid.setValueAt(fields.getValueAt(c, 1), row, c);
                if (!view.vcurModifyRowId.contains(String.valueOf(row)) && !view.curRowId.contains(String.valueOf(row)))
                    view.vcurModifyRowId.add(String.valueOf(row));
                dispose();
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
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 360);
    }
}
