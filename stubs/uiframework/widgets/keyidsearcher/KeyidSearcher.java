/*
 * Lists the records of one real-time table for the typed application and lets a row be dragged out
 * as KeyIDData carrying its key and the application's id. The search button or Enter in the table
 * field reloads the records through the data client, retrying with only the id column if the read
 * with names throws; the cache is then redrawn. Enter in the filter field redraws it, keeping rows
 * whose key or name contains the text. showKeyidSeacher creates one shared dialog and reuses it,
 * and closeKeyidSeacher disposes of it so the next call builds a new one.
 */
package uiframework.widgets.keyidsearcher;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import support.DataClient;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * Stand-in for the outside UI library's key-id searcher: lists the records of a real-time table
 * of an application (read through the data client) and lets a record be dragged onto a figure
 * as KeyIDData. The text under the table narrows the list by key or name.
 */
public class KeyidSearcher extends JPanel {

    private JTextField appField = new JTextField("scada", 8);

    private JTextField tableField = new JTextField(12);

    private JTextField filterField = new JTextField(16);

    private DefaultTableModel model = new DefaultTableModel(new Object[] {"关键字", "名称"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private JTable table = new JTable(model);

    private Vector<Vector<String>> records = new Vector<Vector<String>>();

    private static JDialog dialog = null;

    public KeyidSearcher() {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("应用"));
        top.add(appField);
        top.add(new JLabel("表名"));
        top.add(tableField);
        JButton search = new JButton("查询");
        top.add(search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottom.add(new JLabel("过滤"));
        bottom.add(filterField);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ActionListener load = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadRecords();
            }
        };
        search.addActionListener(load);
        tableField.addActionListener(load);
        filterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showRecords();
            }
        });
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table,
                DnDConstants.ACTION_COPY_OR_MOVE, new DragGestureListener() {
                    public void dragGestureRecognized(DragGestureEvent dge) {
                        startDrag(dge);
                    }
                });
    }

    /** Opens the searcher window beside the editor, or brings the open one to the front. */
    public static void showKeyidSeacher(Frame owner) {
        if (dialog == null) {
            dialog = new JDialog(owner, "关键字查询", false);
            dialog.setContentPane(new KeyidSearcher());
            dialog.setSize(480, 520);
            dialog.setLocationRelativeTo(owner);
        }
        dialog.setVisible(true);
        dialog.toFront();
    }

    /** Closes the searcher window, if open. */
    public static void closeKeyidSeacher() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    private void loadRecords() {
        records.clear();
        String tableName = tableField.getText().trim();
        try {
            String dbid = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", appField.getText().trim(), null);
            Vector fields = new Vector();
            fields.add("id");
            fields.add("name");
            Vector rows;
            try {
                rows = DataClient.RTDBRead(dbid, tableName, fields);
            } catch (Exception noName) {
                fields.remove("name");
                rows = DataClient.RTDBRead(dbid, tableName, fields);
            }
            for (int i = 0; rows != null && i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                Vector<String> record = new Vector<String>();
                record.add(String.valueOf(row.get(0)));
                record.add(row.size() > 1 ? String.valueOf(row.get(1)) : "");
                records.add(record);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "读取表" + tableName + "失败: " + e.getMessage());
        }
        showRecords();
    }

    private void showRecords() {
        String filter = filterField.getText().trim();
        model.setRowCount(0);
        for (Vector<String> record : records) {
            if (record.get(0).contains(filter) || record.get(1).contains(filter)) {
                model.addRow(new Vector<String>(record));
            }
        }
    }

    private void startDrag(DragGestureEvent dge) {
        int row = table.rowAtPoint(dge.getDragOrigin());
        if (row < 0) {
            return;
        }
        KeyIDData data = new KeyIDData(new KeyID((String) model.getValueAt(row, 0)));
        data.setAppID(IDTool.getAppID(appField.getText().trim()));
        dge.startDrag(DragSource.DefaultCopyDrop, data, new DragSourceAdapter() {
            public void dragEnter(DragSourceDragEvent e) {
                shareContext(e.getDragSourceContext());
            }
        });
    }

    /** Hands the drag to the program's drop targets through its DropContext, when it has one. */
    private static void shareContext(DragSourceContext context) {
        try {
            Class.forName("syrilia.tools.DropContext").getMethod("setContext", DragSourceContext.class)
                    .invoke(null, context);
        } catch (Exception e) {
        }
    }
}
