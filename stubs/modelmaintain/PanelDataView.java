package modelmaintain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import modelmaintain.model.ReadOnlyTableModel;

/**
 * Stand-in for the model-maintenance program's view of one table's records, which the editor's
 * expanded views extend: a message and button bar over a grid (dataTableEx) with a row-number
 * header, and the field lists and edit state of the records shown.
 */
public class PanelDataView extends JPanel {

    public MainForm pFrame;

    public JPanel jPanelTool = new JPanel(null);
    public JLabel jLabelMsg = new JLabel();
    public JLabel jLabelSum = new JLabel();
    public JButton jButtonAppend = new JButton("增加");
    public JButton jButtonUpdate = new JButton("修改");
    public JButton jButtonDelete = new JButton("删除");
    public JButton jButtonCancel = new JButton("取消");
    public JScrollPane jScrollPaneView = new JScrollPane();
    public JTable dataTableEx;
    public ReadOnlyTableModel tmEx;
    public ReadOnlyTableModel tmHeader = new ReadOnlyTableModel("Leaf", null);
    public JTable headerTable = new JTable(tmHeader);

    public Hashtable curResult;
    public Hashtable hCurrentHeader = new Hashtable();
    public Hashtable hCurrentValue;
    public Vector vCurrentValue = new Vector();
    public Vector vCurrentFieldname = new Vector();
    public Vector vCurrentFieldchname = new Vector();
    public Vector vCurrentFieldCimalias = new Vector();
    public Vector vCurrentFieldtype = new Vector();
    public Vector vCurrentIsnull = new Vector();
    public Vector vCurrentDefaultvalue = new Vector();
    public Vector vCurrentFieldCode = new Vector();
    public Vector vCurrentFieldRelaValue = new Vector();
    public Vector vItem = new Vector();
    public Vector vFieldname = new Vector();
    /** Rows appended and not saved yet ("row" strings). */
    public Vector curRowId = new Vector();
    /** Rows modified and not saved yet ("row" strings). */
    public Vector vcurModifyRowId = new Vector();
    /** 1: only the first record is shown, as field/value rows. */
    public int iMap;
    public String sMainField;
    public String sRelaField;
    public String sRelaValue;
    public boolean bIcon;
    /** This view, for its listeners. */
    public final PanelDataView thisPanel = this;

    public PanelDataView(MainForm pFrame) {
        super(new BorderLayout());
        this.pFrame = pFrame;
        jLabelMsg.setBounds(new Rectangle(5, 2, 170, 26));
        jButtonAppend.setBounds(new Rectangle(110, 2, 60, 26));
        jLabelSum.setBounds(new Rectangle(385, 2, 200, 26));
        for (javax.swing.JComponent c : new javax.swing.JComponent[] {jLabelMsg, jButtonAppend, jButtonUpdate,
                jButtonDelete, jButtonCancel, jLabelSum})
            jPanelTool.add(c);
        jPanelTool.setPreferredSize(new Dimension(600, 30));
        add(jPanelTool, BorderLayout.NORTH);
        add(jScrollPaneView, BorderLayout.CENTER);
    }

    public JButton getJButtonUpdate() {
        return jButtonUpdate;
    }

    public JButton getJButtonDelete() {
        return jButtonDelete;
    }

    public void tPrintln(String text) {
        if (pFrame != null)
            pFrame.tPrintln(text);
        else
            System.out.println(text);
    }

    /** A value's characters are allowed (see MyFunc.OTHER_FIELE_RULE). */
    public boolean isDDHEnglish(boolean byField, int row, int col, String fieldname, String value,
            Vector chnames, Vector names) {
        return FieldChecks.legalText(this, row, col, FieldChecks.name(byField ? row : col, chnames, names), value);
    }

    /** A character field's value fits its length. */
    public boolean isCharLength(boolean byField, int row, int col, String type, String value,
            Vector chnames, Vector names) {
        return FieldChecks.length(this, row, col, type, value, FieldChecks.name(byField ? row : col, chnames, names));
    }

    /** A float field's value is a number. */
    public boolean isFloat(boolean byField, int row, int col, String type, String value,
            Vector chnames, Vector names) {
        return FieldChecks.isFloat(this, row, col, type, value, FieldChecks.name(byField ? row : col, chnames, names));
    }

    /** An integer field's value is an integer. */
    public boolean isInt(boolean byField, int row, int col, String type, String value, Vector chnames,
            Vector names) {
        return FieldChecks.isInt(this, row, col, type, value, FieldChecks.name(byField ? row : col, chnames, names));
    }

    /** The values of the selected row of the grid (the first row if none is selected). */
    public Vector getDataTableRowValue() {
        Vector values = new Vector();
        if (dataTableEx == null || dataTableEx.getRowCount() == 0)
            return values;
        int row = Math.max(dataTableEx.getSelectedRow(), 0);
        for (int c = 0; c < dataTableEx.getColumnCount(); c++)
            values.add(dataTableEx.getValueAt(row, c));
        return values;
    }

    /** After row `row` is removed, moves the appended rows below it up by one. */
    public void reSetCurRows(int row) {
        shift(curRowId, row);
    }

    /** After row `row` is removed, moves the modified rows below it up by one. */
    public void reSetModifyCurRow(int row) {
        shift(vcurModifyRowId, row);
    }

    private static void shift(Vector rows, int row) {
        rows.remove(String.valueOf(row));
        for (int i = 0; i < rows.size(); i++) {
            int r = Integer.parseInt(rows.get(i).toString().trim());
            if (r > row)
                rows.set(i, String.valueOf(r - 1));
        }
    }
}
