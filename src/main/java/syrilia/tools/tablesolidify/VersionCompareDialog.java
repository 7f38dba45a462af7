/*
 * Shows, in a dialog, the devices added, deleted and changed between two versions selected in a
 * caller's table. The constructor first cancels insert rows against matching delete rows. It then
 * builds three stacked label-and-table panels in initGUI and fills them in initData. Device,
 * station and link cells are looked up in the realtime database by getChineseName or getLinkName
 * from key ID strings in each row, while INDEX_NO values are shown as given.
 */
package syrilia.tools.tablesolidify;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import support.DataClient;

public class VersionCompareDialog extends javax.swing.JDialog {

    private JPanel mainPanel;
    private JLabel insertLabel;
    private JTable diffTable;
    private JScrollPane diffScrollPane;
    private JLabel diffLabel;
    private JPanel diffPanel;
    private JTable deleteTable;
    private JScrollPane deleteScrollPane;
    private JLabel deleteLabel;
    private JPanel deletePanel;
    private JTable insertTable;
    private JScrollPane insertScrollPane;
    private JPanel insertPanel;
    /**
     * Each element is a row Vector: elements 0 to 2 are key ID strings for device, station and
     * link, and element 3 is an INDEX_NO. insertVec and deleteVec hold the caller's vectors after
     * cancellation.
     */
    private Vector insertVec, deleteVec, diffVec;
    /**
     * Caller's version table; only column 0 of its first two selected rows is read, for the label
     * text.
     */
    private JTable jtable;

    /**
     * Field initialisers run before the constructor body, so these models exist when initGUI
     * attaches them to the tables.
     */
    DefaultTableModel insertTableModel = new SenddcTableModel(), deleteTableModel = new SenddcTableModel(), diffTableModel = new SenddcTableModel();

    /**
     * Opens the dialog on the event dispatch thread with a new owner frame that is never shown,
     * and no data.
     */
    public static void main(String args[]) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                VersionCompareDialog inst = new VersionCompareDialog(frame, null, null, null, null);
                inst.setVisible(true);
            }
        });
    }

    /**
     * The passed vectors are modified in place, so matched rows disappear from the caller's own
     * objects. insertVec and deleteVec must be non-null here; a null diffVec is treated as empty
     * by initDiffTable.
     */
    public VersionCompareDialog(JFrame frame, java.util.Vector insertVec, java.util.Vector deleteVec, java.util.Vector diffVec, JTable jtable) {
        super(frame);

        // Insert and delete rows match when name, station and link strings are equal; element 3 is
        // not compared. Each insert row removes at most one delete row, the first match. Example:
        // inserts [A,B] and deletes [A]: at i=0 both A rows go, i drops to -1, the increment
        // brings it back to 0, and B then finds no match.
        for (int i = 0; i < insertVec.size(); i++) {
            Vector nextInsertRow = (Vector) insertVec.get(i);
            String insertName = nextInsertRow.get(0).toString(), insertAtStation = nextInsertRow.get(1).toString();
            String insertLink = nextInsertRow.get(2).toString();

            for (int j = 0; j < deleteVec.size(); j++) {
                Vector nextDeleteRow = (Vector) deleteVec.get(j);
                String deleteName = nextDeleteRow.get(0).toString(), deleteStation = nextDeleteRow.get(1).toString();
                String deleteLink = nextDeleteRow.get(2).toString();
                if (insertName.equals(deleteName) && insertAtStation.equals(deleteStation) && insertLink.equals(deleteLink)) {
                    insertVec.remove(i);
                    deleteVec.remove(j);
                    // the next insert row has moved to index i, check it again
                    i--;
                    // Leaving the inner loop matters: continuing would test the strings of the
                    // already-removed insert row against the remaining delete rows.
                    break;
                }
            }
        }

        this.insertVec = insertVec;
        this.deleteVec = deleteVec;
        this.diffVec = diffVec;
        this.jtable = jtable;
        // initData writes to labels that initGUI creates, so these two calls must stay in this
        // order.
        initGUI();
        initData();
    }

    private void initData() {
        // getSelectedRows returns ascending indices, so at least two rows must be selected. The
        // later row, index 1, is named first in each label and the earlier row second; any further
        // selected rows are ignored.
        int[] selectedRowIndices = jtable.getSelectedRows();
        insertLabel.setText(jtable.getValueAt(selectedRowIndices[1], 0).toString() + "版本 至 " + jtable.getValueAt(selectedRowIndices[0], 0).toString() + "版本，新增的设备：");
        deleteLabel.setText(jtable.getValueAt(selectedRowIndices[1], 0).toString() + "版本 至 " + jtable.getValueAt(selectedRowIndices[0], 0).toString() + "版本，删除的设备：");
        diffLabel.setText(jtable.getValueAt(selectedRowIndices[1], 0).toString() + "版本 至 " + jtable.getValueAt(selectedRowIndices[0], 0).toString() + "版本，改变的设备：");

        initInsertTable();
        initDeleteTable();
        initDiffTable();
    }

    private void initDiffTable() {
        // Diff rows give the before value at element 3 and the after value at element 7, so each
        // needs at least eight elements; elements 4 to 6 are not shown.
        diffTableModel.setColumnIdentifiers(new String[]{"设备名", "厂站名", "链路名", "修改前INDEX_NO", "修改后INDEX_NO"});
        if (diffVec != null && diffVec.size() != 0) {
            // setRowCount must come first, because setValueAt only writes to rows that already
            // exist. A null or empty vector leaves headers and no rows.
            diffTableModel.setRowCount(diffVec.size());

            for (int i = 0; i < diffVec.size(); i++) {
                Vector nextDiffRow = (Vector) diffVec.get(i);
                diffTableModel.setValueAt(getChineseName(nextDiffRow.get(0).toString()), i, 0);
                diffTableModel.setValueAt(getChineseName(nextDiffRow.get(1).toString()), i, 1);
                diffTableModel.setValueAt(getLinkName(nextDiffRow.get(2).toString()), i, 2);
                diffTableModel.setValueAt(nextDiffRow.get(3).toString(), i, 3);
                diffTableModel.setValueAt(nextDiffRow.get(7).toString(), i, 4);
            }
        }
    }

    private void initDeleteTable() {
        deleteTableModel.setColumnIdentifiers(new String[]{"设备名", "厂站名", "链路名", "INDEX_NO"});
        if (deleteVec != null && deleteVec.size() != 0) {
            deleteTableModel.setRowCount(deleteVec.size());

            for (int i = 0; i < deleteVec.size(); i++) {
                Vector nextDeleteRow = (Vector) deleteVec.get(i);
                deleteTableModel.setValueAt(getChineseName(nextDeleteRow.get(0).toString()), i, 0);
                deleteTableModel.setValueAt(getChineseName(nextDeleteRow.get(1).toString()), i, 1);
                deleteTableModel.setValueAt(getLinkName(nextDeleteRow.get(2).toString()), i, 2);
                deleteTableModel.setValueAt(nextDeleteRow.get(3).toString(), i, 3);
            }
        }
    }

    private void initInsertTable() {
        insertTableModel.setColumnIdentifiers(new String[]{"设备名", "厂站名", "链路名", "INDEX_NO"});
        if (insertVec != null && insertVec.size() != 0) {
            insertTableModel.setRowCount(insertVec.size());

            for (int i = 0; i < insertVec.size(); i++) {
                Vector nextInsertRow = (Vector) insertVec.get(i);
                insertTableModel.setValueAt(getChineseName(nextInsertRow.get(0).toString()), i, 0);
                insertTableModel.setValueAt(getChineseName(nextInsertRow.get(1).toString()), i, 1);
                insertTableModel.setValueAt(getLinkName(nextInsertRow.get(2).toString()), i, 2);
                insertTableModel.setValueAt(nextInsertRow.get(3).toString(), i, 3);
            }
        }
    }

    /**
     * Expands the key ID via deriveID(null), then reads the descr column of the key's own table
     * where linkid equals the full key. It returns the first column of the first row as text. It
     * returns null when the read throws MidLayerAccessException or finds no rows, and that null is
     * stored in the cell unchanged.
     */
    private String getLinkName(String KeyIDString) {
        KeyID keyID = new KeyID(KeyIDString);
        String keyIDFull = keyID.deriveID(null).getKeyID();

        Vector columnNames = new Vector();
        columnNames.add("descr");
        Vector keyNames = new Vector();
        keyNames.add("linkid");
        Vector keys = new Vector();
        keys.add(keyIDFull);

        Vector tableResult = null;

        try {
            tableResult = DataClient.RTDBRead("local,realtime,scada,null", keyID.getTableName(), columnNames, keyNames, keys);
        }
        catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
        if (tableResult != null && tableResult.size() != 0) {
            return ((DataUnit) ((Vector) tableResult.get(0)).get(0)).toString();
        }
        return null;
    }

    /**
     * Same lookup as getLinkName, but reads the name column matched on id; it serves both device
     * and station cells.
     */
    private String getChineseName(String KeyIDString) {
        KeyID keyID = new KeyID(KeyIDString);
        String keyIDFull = keyID.deriveID(null).getKeyID();

        Vector columnNames = new Vector();
        columnNames.add("name");
        Vector keyNames = new Vector();
        keyNames.add("id");
        Vector keys = new Vector();
        keys.add(keyIDFull);

        Vector tableResult = null;

        try {
            tableResult = DataClient.RTDBRead("local,realtime,scada,null", keyID.getTableName(), columnNames, keyNames, keys);
        }
        catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
        if (tableResult != null && tableResult.size() != 0) {
            return ((DataUnit) ((Vector) tableResult.get(0)).get(0)).toString();
        }
        return null;
    }

    private void initGUI() {
        try {
            mainPanel = new JPanel();
            // A 3-by-1 GridLayout gives the three panels equal heights, so the preferred sizes set
            // on them below do not change their share of mainPanel.
            GridLayout mainPanelLayout = new GridLayout(3, 1);
            mainPanel.setLayout(mainPanelLayout);
            getContentPane().add(mainPanel, BorderLayout.CENTER);
            {
                insertPanel = new JPanel();
                BorderLayout insertPanelLayout = new BorderLayout();
                insertPanel.setLayout(insertPanelLayout);
                mainPanel.add(insertPanel);
                insertPanel.setPreferredSize(new java.awt.Dimension(400, 98));
                {
                    insertLabel = new JLabel();
                    insertPanel.add(insertLabel, BorderLayout.NORTH);
                    insertLabel.setText("insertLabel");
                }
                {
                    insertScrollPane = new JScrollPane();
                    insertPanel.add(insertScrollPane, BorderLayout.CENTER);
                    insertScrollPane.setPreferredSize(new java.awt.Dimension(106, 18));
                    {
                        insertTable = new JTable();
                        insertScrollPane.setViewportView(insertTable);

                        // The model is shared with initData, so rows added there appear in this
                        // table without further wiring.
                        insertTable.setModel(insertTableModel);
                    }
                }
            }
            {
                deletePanel = new JPanel();
                BorderLayout deletePanelLayout = new BorderLayout();
                deletePanel.setLayout(deletePanelLayout);
                mainPanel.add(deletePanel);
                deletePanel.setPreferredSize(new java.awt.Dimension(400, 76));
                {
                    deleteLabel = new JLabel();
                    deletePanel.add(deleteLabel, BorderLayout.NORTH);
                    deleteLabel.setText("deleteLabel");
                }
                {
                    deleteScrollPane = new JScrollPane();
                    deletePanel.add(deleteScrollPane, BorderLayout.CENTER);
                    deleteScrollPane.setPreferredSize(new java.awt.Dimension(389, 71));
                    {
                        deleteTable = new JTable();
                        deleteScrollPane.setViewportView(deleteTable);

                        deleteTable.setModel(deleteTableModel);
                    }
                }
            }
            {
                diffPanel = new JPanel();
                BorderLayout diffPanelLayout = new BorderLayout();
                diffPanel.setLayout(diffPanelLayout);
                mainPanel.add(diffPanel);
                diffPanel.setPreferredSize(new java.awt.Dimension(400, 71));
                {
                    diffLabel = new JLabel();
                    diffPanel.add(diffLabel, BorderLayout.NORTH);
                    diffLabel.setText("diffLabel");
                }
                {
                    diffScrollPane = new JScrollPane();
                    diffPanel.add(diffScrollPane, BorderLayout.CENTER);
                    {
                        diffTable = new JTable();
                        diffScrollPane.setViewportView(diffTable);

                        diffTable.setModel(diffTableModel);
                    }
                }
            }

            // With the grid, each panel gets about a third of this height.
            this.setSize(800, 300);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
