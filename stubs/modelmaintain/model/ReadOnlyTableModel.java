package modelmaintain.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Stand-in: the model of a record table, by the node kind it shows: "Leaf" or "Subtree" (a grid
 * of records) or "Branch" (field/value rows, one per field; only the value column is edited).
 * Fields whose isnull code is "4" (shielded) are not edited. The fields' links to other tables
 * (iftable) are not used here.
 */
public class ReadOnlyTableModel extends DefaultTableModel {

    private final String kind;
    private final Vector isnull;

    public ReadOnlyTableModel(String kind, Vector isnull) {
        this(kind, isnull, null);
    }

    public ReadOnlyTableModel(String kind, Vector isnull, Vector iftable) {
        this.kind = kind;
        this.isnull = isnull == null ? new Vector() : isnull;
    }

    public String getKind() {
        return kind;
    }

    /** The fields' isnull codes; rows added to the table add theirs here. */
    public Vector getvIsnull2() {
        return isnull;
    }

    public boolean isCellEditable(int row, int column) {
        boolean branch = "Branch".equals(kind);
        if (branch && column != 1)
            return false;
        int field = branch ? row : column;
        if (field < isnull.size()) {
            String code = String.valueOf(isnull.get(field)).trim();
            if (code.equals("4"))
                return false;
        }
        return true;
    }
}
