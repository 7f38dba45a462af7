/*
 * A station picker shown inside StationSearchDialog. Its constructor loads every row of the
 * station table once through DataClient into a read-only table model. Typing in the search field
 * refilters the rows on every change. OK or a double-click copies the selected rows into the
 * BaseFrame's station map (ID to description) and disposes the static StationSearchDialog.dialog,
 * so this panel relies on that field being set.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import support.DataClient;

/**
 * 厂站搜索面板：列出厂站表（ID、厂站编码、厂站描述），可按文字过滤，
 * 确定（或双击）后把选中的厂站登记到画面的厂站列表（ID -> 描述）。
 */
public class StationSearchMainPanel extends JPanel {
    private BaseFrame baseFrame;
    private DefaultTableModel tableModel =
        new DefaultTableModel(new Object[] {"厂站ID", "厂站编码", "厂站描述"}, 0) {
            // Cells are read-only so a double-click is not taken as an edit and instead reaches
            // the mouse listener that confirms the choice.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    private JTable table = new JTable(tableModel);
    private TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
    private JTextField searchTextField = new JTextField(20);

    public StationSearchMainPanel(BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(500, 400));

        JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
        north.add(new JLabel("快速检索："));
        north.add(searchTextField);
        // All three document events refilter, so typing, deleting and pasting each update the
        // visible rows at once.
        searchTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                filter();
            }

            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }
        });

        Vector stations = getStations();
        for (int i = 0; i < stations.size(); i++) {
            // Each result row is cast to Vector, so the query result must be a Vector of Vectors
            // in column order ID, code, description.
            tableModel.addRow((Vector) stations.get(i));
        }
        table.setRowSorter(sorter);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    // A left double-click confirms the current selection.
                    okButtonActionPerformed();
                }
            }
        });

        JButton okButton = new JButton("确定");
        JButton cancelButton = new JButton("取消");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only closes the dialog; the station map is not touched.
                StationSearchDialog.dialog.dispose();
            }
        });
        JPanel south = new JPanel();
        south.add(okButton);
        south.add(cancelButton);

        add(north, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /** 把选中的厂站加入画面的厂站列表并关闭对话框。 */
    protected void okButtonActionPerformed() {
        // Selected rows and getValueAt both use view indices, so the values read below match what
        // the user sees even while a filter is active.
        int[] rows = table.getSelectedRows();
        if (rows.length < 1) {
            JOptionPane.showMessageDialog(this, "请从上表中选择厂站之后再执行此操作！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The map is created on first use; a LinkedHashMap keeps stations in the order they were
        // added.
        if (baseFrame.getStationsMap() == null) {
            baseFrame.setStationsMap(new LinkedHashMap<Object, Object>());
        }
        for (int i = 0; i < rows.length; i++) {
            // Keyed by ID string, so picking a station that is already present replaces its
            // description instead of adding it again.
            baseFrame.getStationsMap().put(table.getValueAt(rows[i], 0).toString(),
                                           table.getValueAt(rows[i], 2).toString());
        }
        StationSearchDialog.dialog.dispose();
    }

    /** 厂站表的全部记录：ID、厂站编码、描述。 */
    public Vector getStations() {
        try {
            // A null result or a failed query gives an empty table instead of an error.
            Vector v = DataClient.RDBCommand("select ID,ST_CODE,DESCR from EMS.EMS.ZST");
            if (v != null) {
                return v;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Vector();
    }

    private void filter() {
        String text = searchTextField.getText().trim();
        // Pattern.quote makes the text literal, and regexFilter looks for it anywhere in any
        // column: "1.2" matches only "1.2", not "102". Blank text removes the filter.
        sorter.setRowFilter(text.length() == 0 ? null
                            : RowFilter.regexFilter(java.util.regex.Pattern.quote(text)));
    }
}
