package modelmaintain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.xmlsocket.ResultFormGdi;

/**
 * Stand-in for the model-maintenance program's record panel, which the editor's data panels
 * extend: the widgets (a header bar over the main table, a sub panel with its own header bar
 * and table below), the state of the records shown (the field lists of the current table and of
 * the sub table, appended rows in curRowId, modified rows in curModifyRowId) and the checks
 * before a save. Field lists come from the model server's reply: fieldname, fieldchname,
 * fieldtype, isnull ("2"/"3": required), defaultvalue, iftable, maskbyte ...
 */
public class PanelData extends JPanel {

    public MainForm pFrame;
    public MyFunc myFunc = new MyFunc();

    // widgets
    public JSplitPane jSplitPaneData = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    public JSplitPane jSplitPaneView = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    public JTabbedPane jTabbedPane2 = new JTabbedPane();
    public JPanel jPanelMain = new JPanel(new BorderLayout());
    public JPanel jPanelHeader = new JPanel(null);
    public JPanel jPanelSub = new JPanel(new BorderLayout());
    public JPanel jPanelHeader1 = new JPanel(null);
    public JScrollPane jScrollPaneTable = new JScrollPane();
    public JScrollPane jScrollPaneHeader = new JScrollPane();
    public JScrollPane jScrollPaneSubTable = new JScrollPane();
    public JTable dataTable;
    public JTable dataSubTable;
    public JTable headerTable;
    public ReadOnlyTableModel tm;
    public ReadOnlyTableModel tmMain;
    public ReadOnlyTableModel tmSub;
    public ReadOnlyTableModel tmHeader;
    public JLabel jLabelMainStatus = new JLabel("记录");
    public JLabel jLabelRow = new JLabel("0");
    public JLabel jLabelCol = new JLabel("0");
    public JLabel jLabelSum = new JLabel();
    public JLabel jLabelSub = new JLabel();
    public JLabel jLabelSub1 = new JLabel();
    public JLabel jLabelSubSum = new JLabel();
    public JCheckBox jCheckBoxRow = new JCheckBox("行");
    public JCheckBox jCheckBoxCol = new JCheckBox("列");
    public JCheckBox jCheckBoxFixed = new JCheckBox("固定");
    public JCheckBox jCheckBoxExpanded = new JCheckBox("扩展");
    public JCheckBox jCheckBoxDrag = new JCheckBox("拖放");
    public JButton jButtonUpdate = new JButton("修改");
    public JButton jButtonCancel = new JButton("取消");
    public JButton jButtonMoreAdd = new JButton("多增");
    public JButton jButtonAppend = new JButton("增加");
    public JButton jButtonDelete = new JButton("删除");
    public JButton jButtonDeleteALL = new JButton("全删");
    public JButton jButtonPreferred = new JButton("优选");
    public JButton jButtonUpdate2 = new JButton("修改");
    public JButton jButtonCancel2 = new JButton("取消");
    public JButton queryButton = new JButton("查询");

    // the current table
    public Hashtable hCurrentResult = new Hashtable();
    public Hashtable hCurrentHeader = new Hashtable();
    public Hashtable hCurrentValue = new Hashtable();
    public Vector vCurrentValue = new Vector();
    public Vector vCurrentFieldname = new Vector();
    public Vector vCurrentFieldchname = new Vector();
    public Vector vCurrentFieldtype = new Vector();
    public Vector vCurrentIsnull = new Vector();
    public Vector vCurrentIftable = new Vector();
    public Vector vCurrentIspreferred = new Vector();
    public Vector vCurrentMaskbyte = new Vector();
    public Vector vCurrentDefaultvalue = new Vector();
    public Vector vCurrentFieldCode = new Vector();
    public Vector vCurrentFieldRelaValue = new Vector();

    // the sub table
    public Hashtable hCurrentHeader2 = new Hashtable();
    public Hashtable hCurrentValue2 = new Hashtable();
    public Hashtable hTemp2 = new Hashtable();
    public Hashtable hIftableProperty = new Hashtable();
    public Vector vCurrentFieldname2 = new Vector();
    public Vector vCurrentFieldchname2 = new Vector();
    public Vector vCurrentFieldtype2 = new Vector();
    public Vector vCurrentIsnull2 = new Vector();
    public Vector vCurrentIftable2 = new Vector();
    public Vector vCurrentReltable2 = new Vector();
    public Vector vCurrentDefaultvalue2 = new Vector();
    public Vector vCurrentFieldCode2 = new Vector();
    public Vector vCurrentFieldRelaValue2 = new Vector();

    // edit state
    /** Rows appended here and not saved yet ("row" strings). */
    public Vector curRowId = new Vector();
    /** Rows modified and not saved yet, keyed by "row". */
    public Hashtable curModifyRowId = new Hashtable();
    public Vector vButtonsState = new Vector();
    public Vector vTemp = new Vector();
    public Vector protectInfo = new Vector();
    public String currentId;
    public String objectName = "";
    public String sOrderDescr = "";
    public String lineId;
    public int iOldRow = -1;
    public int iBayOrderPosition = -1;
    public int haveLineFlag;
    public int startFlag;
    public boolean bIcon;
    public boolean bSetHigh;
    public boolean bExpend;
    public boolean bFindDialog = true;
    public boolean bPanelDataFiltrate = true;
    private int position;

    public PanelData(MainForm pFrame) {
        super(new BorderLayout());
        this.pFrame = pFrame;
        if (pFrame != null)
            pFrame.panelData = this;
        int x = 5;
        for (javax.swing.JComponent c : new javax.swing.JComponent[] {jLabelMainStatus, jCheckBoxRow,
                jLabelRow, jCheckBoxCol, jLabelCol, jCheckBoxFixed, jCheckBoxExpanded, jCheckBoxDrag, queryButton,
                jButtonUpdate, jButtonCancel, jButtonMoreAdd, jButtonAppend, jButtonDelete, jButtonDeleteALL,
                jButtonPreferred, jLabelSum}) {
            int w = c instanceof JButton ? 62 : c == jLabelSum ? 200 : 56;
            c.setBounds(new Rectangle(x, 3, w, 25));
            x += w + 4;
            jPanelHeader.add(c);
        }
        jPanelHeader.setPreferredSize(new Dimension(x, 32));
        jSplitPaneView.setLeftComponent(jScrollPaneHeader);
        jSplitPaneView.setRightComponent(jScrollPaneTable);
        jSplitPaneView.setDividerLocation(0);
        jPanelMain.add(jPanelHeader, BorderLayout.NORTH);
        jPanelMain.add(jSplitPaneView, BorderLayout.CENTER);
        jTabbedPane1.add(jPanelMain, "属性");
        jLabelSub.setBounds(new Rectangle(5, 5, 300, 20));
        jLabelSub1.setBounds(new Rectangle(5, 28, 70, 18));
        jLabelSubSum.setBounds(new Rectangle(310, 5, 160, 20));
        jButtonUpdate2.setBounds(new Rectangle(480, 3, 62, 25));
        jButtonCancel2.setBounds(new Rectangle(546, 3, 62, 25));
        for (javax.swing.JComponent c : new javax.swing.JComponent[] {jLabelSub, jLabelSub1, jLabelSubSum,
                jButtonUpdate2, jButtonCancel2})
            jPanelHeader1.add(c);
        jPanelHeader1.setPreferredSize(new Dimension(620, 50));
        jPanelSub.add(jPanelHeader1, BorderLayout.NORTH);
        jPanelSub.add(jScrollPaneSubTable, BorderLayout.CENTER);
        jTabbedPane2.add(jPanelSub, "元件");
        jSplitPaneData.setTopComponent(jTabbedPane1);
        jSplitPaneData.setBottomComponent(jTabbedPane2);
        add(jSplitPaneData, BorderLayout.CENTER);
    }

    public JTable getDataTable() {
        return dataTable;
    }

    public void setDataTable(JTable dataTable) {
        this.dataTable = dataTable;
    }

    public Hashtable getHCurrentResult() {
        return hCurrentResult;
    }

    /** Writes to the program's message log. */
    public void tPrintln(String text) {
        if (pFrame != null)
            pFrame.tPrintln(text);
        else
            System.out.println(text);
    }

    /** Starts a fresh view: no appended or modified rows, counters at zero. */
    public void initDataView() {
        curRowId.clear();
        curModifyRowId.clear();
        jLabelRow.setText("0");
        jLabelCol.setText("0");
    }

    /**
     * Enables the operation buttons named by code, disables the others: 1 update, 2 cancel,
     * 3 more-add, 4 append, 5 delete, 6 delete all, 7 preferred.
     */
    public void setOperationButtons(Vector codes) {
        vButtonsState = codes;
        JButton[] buttons = {jButtonUpdate, jButtonCancel, jButtonMoreAdd, jButtonAppend, jButtonDelete,
                jButtonDeleteALL, jButtonPreferred};
        for (int i = 0; i < buttons.length; i++)
            buttons[i].setEnabled(codes != null && codes.contains(String.valueOf(i + 1)));
    }

    /** After row `row` is removed, moves the appended rows below it up by one. */
    public void reSetCurRows(int row) {
        curRowId.remove(String.valueOf(row));
        for (int i = 0; i < curRowId.size(); i++) {
            int r = Integer.parseInt(curRowId.get(i).toString().trim());
            if (r > row)
                curRowId.set(i, String.valueOf(r - 1));
        }
    }

    /** After row `row` is removed, moves the modified rows below it up by one. */
    public void reSetCurModifyRows(int row) {
        Hashtable moved = new Hashtable();
        for (Enumeration e = curModifyRowId.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            int r = Integer.parseInt(key.toString().trim());
            if (r != row)
                moved.put(String.valueOf(r > row ? r - 1 : r), curModifyRowId.get(key));
        }
        curModifyRowId = moved;
    }

    /** Numbers the row header 1..n again after rows changed; row is the one removed, or -1. */
    public void setHeaderTableRowId(int row) {
        if (tmHeader == null || tmMain == null)
            return;
        tmHeader.setRowCount(tmMain.getRowCount());
        for (int i = 0; i < tmHeader.getRowCount(); i++)
            tmHeader.setValueAt(String.valueOf(i + 1), i, 0);
    }

    /** Before a save: ends cell editing; a save needs a connected job. */
    public boolean preOperation() {
        if (dataTable != null && dataTable.getCellEditor() != null)
            dataTable.getCellEditor().stopCellEditing();
        if (MyFunc.xml_JobName.length() == 0) {
            JOptionPane.showMessageDialog(this, "没有连接作业，不能保存。", "系统提示", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /** Checks a value of field `field` of the main table: required fields and number fields. */
    public boolean preIsnullVerify(int field, String value) {
        return verify(field, -1, value);
    }

    public boolean preIsnullVerify(int field, int row, String value) {
        return verify(field, row, value);
    }

    private boolean verify(int field, int row, String value) {
        String isnull = field < vCurrentIsnull.size() ? String.valueOf(vCurrentIsnull.get(field)).trim() : "";
        String type = field < vCurrentFieldtype.size() ? String.valueOf(vCurrentFieldtype.get(field)).trim().toLowerCase() : "";
        String name = field < vCurrentFieldchname.size() ? String.valueOf(vCurrentFieldchname.get(field)).trim() : "";
        String error = null;
        if ((isnull.equals("2") || isnull.equals("3")) && value.trim().length() == 0)
            error = "不能为空";
        else if (value.trim().length() > 0 && type.matches(".*(int|long|short|float|double|number|decimal).*")) {
            try {
                Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                error = "应为数值";
            }
        }
        if (error == null)
            return true;
        JOptionPane.showMessageDialog(this, new String[] {(row >= 0 ? "行=" + (row + 1) + "  " : "") + "字段：" + name,
                "错误：" + error + "，请重新填写后再执行此操作！"}, "系统提示", JOptionPane.WARNING_MESSAGE);
        return false;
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
    public boolean intSyn(int row, int col, String type, String value, String chname) {
        return FieldChecks.isInt(this, row, col, type, value, chname);
    }

    public boolean isInt(int row, int col, String type, String value, String chname) {
        return FieldChecks.isInt(this, row, col, type, value, chname);
    }

    /** Ends the table's cell edit, so its values are the ones typed. */
    public void stopEditor(JTable table) {
        if (table != null && table.isEditing())
            table.getCellEditor().stopCellEditing();
    }

    public void dataTable_keyPressed(KeyEvent e) {
    }

    public void dataTable_keyReleased(KeyEvent e) {
    }

    public void dataTable_mouseMoved(MouseEvent e) {
    }

    /** Shows the row and column clicked, counted from 1. */
    public void dataTable_mousePressed(MouseEvent e) {
        if (dataTable == null)
            return;
        jLabelRow.setText(String.valueOf(dataTable.rowAtPoint(e.getPoint()) + 1));
        jLabelCol.setText(String.valueOf(dataTable.columnAtPoint(e.getPoint()) + 1));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Whether the records a linked field points to may be shown: the link has a value. */
    public boolean isEnabledViewExpanded(Hashtable link, String value, String relaField, String relaFieldValue) {
        return link != null && relaFieldValue != null && relaFieldValue.length() > 0
                && !relaFieldValue.equals("null");
    }

    /** The records of the table a linked field points to, from the model server; null if none. */
    public Hashtable queryExpanded(Hashtable link, String relaFieldValue) {
        try {
            return ResultFormGdi.getChildrenAllMsg("common", String.valueOf(link.get("tbname")),
                    String.valueOf(link.get("relafield")), relaFieldValue);
        } catch (Exception e) {
            tPrintln(e.getMessage());
            return null;
        }
    }

    /**
     * Shows one record of a table as name/value rows: the reply's field lists, its "header" and
     * its "value" (field name to value).
     */
    public void showBayProperty(Hashtable hash) {
        hCurrentResult = hash;
        hCurrentHeader = (Hashtable) hash.get("header");
        vCurrentFieldname = (Vector) hash.get("fieldname");
        vCurrentFieldchname = (Vector) hash.get("fieldchname");
        vCurrentFieldtype = (Vector) hash.get("fieldtype");
        vCurrentIsnull = (Vector) hash.get("isnull");
        vCurrentIftable = (Vector) hash.get("iftable");
        vCurrentDefaultvalue = (Vector) hash.get("defaultvalue");
        vCurrentFieldCode = (Vector) hash.get("fieldcode");
        vCurrentFieldRelaValue = (Vector) hash.get("relavalue");
        hCurrentValue = hash.get("value") instanceof Hashtable ? (Hashtable) hash.get("value") : new Hashtable();
        initDataView();
        tm = new ReadOnlyTableModel("Branch", vCurrentIsnull);
        tm.setColumnCount(2);
        tm.setRowCount(vCurrentFieldname.size());
        for (int i = 0; i < vCurrentFieldname.size(); i++) {
            Object v = hCurrentValue.get(String.valueOf(vCurrentFieldname.get(i)).trim());
            tm.setValueAt(vCurrentFieldchname.get(i), i, 0);
            tm.setValueAt(v == null ? "" : v.toString().trim(), i, 1);
        }
        dataTable = new JTable(tm);
        dataTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        dataTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        jScrollPaneTable.setViewportView(dataTable);
    }
}
