/*
 * A modal editor for auto-draw child-figure settings. load reads every configured item through
 * AutoUpPicTool into a read-only table. The add and edit buttons open
 * AutoUpPicPropertySettingDialog on this dialog, and delete removes the selected row. save
 * rebuilds AutoUpPicFig objects from the rows and writes them back, grouped by parent name. The
 * paired id-to-name and name-to-id maps, read once when the dialog is built, translate between
 * stored ids and the names shown. needSave records unsaved edits so that closing can ask the user
 * first.
 */
package syrilia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.BaseFrame;

/**
 * 自动描画配置：以表格列出 auto_up_pic_config.xml 中各父图元类型的子图元配置，
 * 可添加、修改（AutoUpPicPropertySettingDialog）、删除，保存时写回配置文件。
 * 列依次为：序号、父图元、子图元、颜色、字体、字号、字形、关联区域、X偏移、Y偏移、与关键字相同、
 * 表、域、长度、小数位数、正负号、取反、加J、特殊属性；不适用的列为"-"。
 */
public class AutoUpPicConfigDialog extends JDialog {
    /**
     * load and save both rely on this order by index: 0 is the id, 11 and 12 are the table and
     * field, and 13 to 18 are the dtext-only values. Reordering the array breaks both methods.
     */
    private static final String[] COLUMNS = {"序号", "父图元", "子图元", "颜色", "字体", "字号", "字形",
        "关联区域", "X偏移", "Y偏移", "与关键字相同", "表", "域", "长度", "小数位数", "正负号", "取反", "加J", "特殊属性"};
    /**
     * For text children, column 11 shows one of these two labels instead of a table name. save
     * maps SELECT_TEXT back to table number 1 and anything else to 0.
     */
    private static final String USER_TEXT = "指定文字";
    private static final String SELECT_TEXT = "选择数据";

    /**
     * Cells are never edited in place; all changes go through the buttons. This keeps cell values
     * in the forms that load writes and save parses.
     */
    private DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable table = new JTable(tableModel);
    /**
     * Set by delete and by setNeedSave, and cleared only by a successful save; close asks before
     * discarding changes while it is true.
     */
    private boolean needSave = false;

    /**
     * Each pair maps the same entries in both directions. load turns stored ids into names with
     * the ...1 maps, and save turns names back with the ...2 maps. An id missing from a ...1 map
     * shows as "-", and a name missing from a ...2 map gives null on save.
     */
    private LinkedHashMap<String, String> parentIdName = AutoUpPicTool.readParentFigIdName1();
    private LinkedHashMap<String, String> parentNameId = AutoUpPicTool.readParentFigIdName2();
    private LinkedHashMap<String, String> childIdName = AutoUpPicTool.readChildFigIdName1();
    private LinkedHashMap<String, String> childNameId = AutoUpPicTool.readChildFigIdName2();
    private LinkedHashMap<String, String> positionValueName = AutoUpPicTool.readPositionMap1();
    private LinkedHashMap<String, String> positionNameValue = AutoUpPicTool.readPositionMap2();
    private LinkedHashMap<String, String> plusminusValueName = AutoUpPicTool.readPlusminusMap1();
    private LinkedHashMap<String, String> plusminusNameValue = AutoUpPicTool.readPlusminusMap2();

    public AutoUpPicConfigDialog(BaseFrame baseFrame) {
        super(baseFrame, "自动描画配置", true);
        jbInit();
        load();
        setSize(1000, 500);
        setLocationRelativeTo(baseFrame);
    }

    public JTable getTable() {
        return table;
    }

    public DefaultTableModel getTableModel() {
        return tableModel;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    /** 表中最大的序号，没有行时为0。 */
    public int getMaxRowNo() {
        // Rows whose column 0 does not parse as an integer are skipped; for example, ids 3, "x"
        // and 7 give 7.
        int max = 0;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            try {
                max = Math.max(max, Integer.parseInt(tableModel.getValueAt(i, 0).toString()));
            } catch (NumberFormatException e) {
                // 非数字序号不参与比较
            }
        }
        return max;
    }

    private void jbInit() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Color cells, such as the font colour in column 3, are drawn empty and filled with that
        // colour even when selected. All other cells get the table's normal or selection
        // background. Setting the background on every call matters because the renderer component
        // is reused for every cell.
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(t, value instanceof Color ? "" : value,
                                                                  isSelected, hasFocus, row, column);
                c.setBackground(value instanceof Color ? (Color) value
                                : (isSelected ? t.getSelectionBackground() : t.getBackground()));
                return c;
            }
        });
        JButton addButton = new JButton("添加");
        JButton editButton = new JButton("修改");
        JButton deleteButton = new JButton("删除");
        JButton saveButton = new JButton("保存");
        JButton closeButton = new JButton("关闭");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new AutoUpPicPropertySettingDialog(AutoUpPicConfigDialog.this,
                    AutoUpPicPropertySettingDialog.DIALOG_ADD_MODEL).setVisible(true);
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Edit opens the property dialog only when a row is selected. Only this dialog and
                // the edit mode constant are passed, not the row index.
                if (selectedRowOrWarn() >= 0) {
                    new AutoUpPicPropertySettingDialog(AutoUpPicConfigDialog.this,
                        AutoUpPicPropertySettingDialog.DIALOG_EDIT_MODEL).setVisible(true);
                }
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = selectedRowOrWarn();
                if (row >= 0) {
                    // The deletion is only in memory until save; setting needSave makes close ask
                    // about it.
                    tableModel.removeRow(row);
                    needSave = true;
                }
            }
        });
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // DO_NOTHING_ON_CLOSE stops Swing from hiding the dialog, so the window's close button
        // goes through close() and gets the same prompt as the Close button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(addButton);
        south.add(editButton);
        south.add(deleteButton);
        south.add(saveButton);
        south.add(closeButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    /**
     * Returns the selected view row, or -1 after warning the user, and callers act only on a
     * non-negative result. No row sorter is set, so the view row is also the model row that delete
     * removes.
     */
    private int selectedRowOrWarn() {
        int row = table.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "请先选择一行配置！", "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        return row;
    }

    /** 有未保存的修改时先询问是否保存。 */
    private void close() {
        if (needSave) {
            int r = JOptionPane.showConfirmDialog(this, "配置已修改，是否保存？", "系统提示",
                                                  JOptionPane.YES_NO_CANCEL_OPTION);
            // Cancel or dismissing the prompt keeps the dialog open. Yes saves and keeps the
            // dialog open if saving fails. No discards the changes and disposes.
            if (r == JOptionPane.CANCEL_OPTION || r == JOptionPane.CLOSED_OPTION
                || (r == JOptionPane.YES_OPTION && !save())) {
                return;
            }
        }
        dispose();
    }

    /**
     * Maps a Font style to its display name, with PLAIN and any other value shown as 默认.
     * styleValue reverses this by substring: 斜体加粗 contains both words and gives BOLD|ITALIC, while
     * "-" or 默认 give PLAIN.
     */
    private static String styleName(int style) {
        switch (style) {
            case Font.BOLD:
                return "加粗";
            case Font.ITALIC:
                return "斜体";
            case Font.BOLD | Font.ITALIC:
                return "斜体加粗";
            default:
                return "默认";
        }
    }

    private static int styleValue(String name) {
        int style = Font.PLAIN;
        if (name.indexOf("加粗") >= 0) {
            style |= Font.BOLD;
        }
        if (name.indexOf("斜体") >= 0) {
            style |= Font.ITALIC;
        }
        return style;
    }

    private static String orDash(String s) {
        // A missing map entry shows as "-", the same filler used for columns that do not apply to
        // a row.
        return s == null ? "-" : s;
    }

    /** 读入已配置的各项，每项一行。 */
    private void load() {
        for (AutoUpPicFig a : AutoUpPicTool.readConsumerAll()) {
            String parentId = a.getFigType();
            String kind = a.getChildType();
            Object[] row = new Object[COLUMNS.length];
            // Every column starts as "-", so only the columns that apply to this child kind get
            // real values.
            java.util.Arrays.fill(row, "-");
            row[0] = a.getID();
            row[1] = orDash(parentIdName.get(parentId));
            row[2] = orDash(childIdName.get(kind));
            // self and dtext children use a table and a field, shown by name through the parent
            // type's table map and that table's field map.
            if ("self".equals(kind) || "dtext".equals(kind)) {
                String tableKey = Integer.toString(a.getTableNo());
                row[11] = orDash(AutoUpPicTool.readTableMapByFigType1(parentId).get(tableKey));
                row[12] = orDash(AutoUpPicTool.readTableFieldByTable1(parentId, tableKey).get(a.getFieldName()));
            }
            // text and dtext children carry font, position and offset settings. Numbers are stored
            // as Integer objects and the colour as a Color, which the renderer paints as a filled
            // cell.
            if ("text".equals(kind) || "dtext".equals(kind)) {
                row[3] = a.getFontColor();
                row[4] = a.getFontName();
                row[5] = new Integer(a.getFontSize());
                row[6] = styleName(a.getFontStyle());
                row[7] = orDash(positionValueName.get(Integer.toString(a.getPosition())));
                row[8] = new Integer(a.getxOffset());
                row[9] = new Integer(a.getyOffset());
                row[10] = a.getSameAsKey() == 1 ? "是" : "否";
            }
            if ("text".equals(kind)) {
                // For text, the table number is a flag: 1 shows SELECT_TEXT and any other value
                // shows USER_TEXT. The field name is shown as stored.
                row[11] = a.getTableNo() == 1 ? SELECT_TEXT : USER_TEXT;
                row[12] = orDash(a.getFieldName());
            }
            if ("dtext".equals(kind)) {
                // Only dtext has length, decimal places, sign, reverse, add-J and special
                // attribute. The flags are stored as 1 for yes and shown as 是 or 否.
                row[13] = new Integer(a.getLength());
                row[14] = new Integer(a.getPoint());
                row[15] = orDash(plusminusValueName.get(Integer.toString(a.getPlusminus())));
                row[16] = a.getReverse() == 1 ? "是" : "否";
                row[17] = a.getAddj() == 1 ? "是" : "否";
                row[18] = orDash(a.getSpeAttribute());
            }
            tableModel.addRow(row);
        }
    }

    private static int intOf(Object value, int dflt) {
        try {
            // Parses the value's text as an int and falls back to dflt for "-", null or anything
            // unparsable. For example, intOf("-", 12) gives 12, so a row without a font size saves
            // size 12.
            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** 把表中各行按父图元分组写回配置文件。 */
    private boolean save() {
        // A LinkedHashMap keeps the parent groups in the order in which each group's first row
        // appears in the table.
        LinkedHashMap<String, ArrayList<AutoUpPicFig>> map = new LinkedHashMap<String, ArrayList<AutoUpPicFig>>();
        // Each element of the data vector is one row Vector, indexed in the COLUMNS order.
        Vector rows = tableModel.getDataVector();
        for (int i = 0; i < rows.size(); i++) {
            Vector r = (Vector) rows.get(i);
            String parentName = r.get(1).toString();
            String parentId = parentNameId.get(parentName);
            String kind = childNameId.get(r.get(2).toString());
            AutoUpPicFig a = new AutoUpPicFig();
            a.setID(r.get(0).toString());
            a.setFigType(parentId);
            a.setChildType(kind);
            // Columns that hold "-" for this kind fall back to defaults: a black colour, 宋体, size
            // 12, and 0 for unparsable position and offsets.
            a.setFontColor(r.get(3) instanceof Color ? (Color) r.get(3) : Color.black);
            a.setFontName("-".equals(r.get(4)) ? "宋体" : r.get(4).toString());
            a.setFontSize(intOf(r.get(5), 12));
            a.setFontStyle(styleValue(r.get(6).toString()));
            a.setPosition(intOf(positionNameValue.get(r.get(7).toString()), 0));
            a.setxOffset(intOf(r.get(8), 0));
            a.setyOffset(intOf(r.get(9), 0));
            a.setSameAsKey("是".equals(r.get(10)) ? 1 : 0);
            // A text row stores the flag from column 11 and the field text as shown. Every other
            // kind looks up the table name in the parent's reverse table map, then searches that
            // table's field map for a key whose name equals column 12. No match leaves the field
            // name empty, and with duplicate names the last matching key wins.
            if ("text".equals(kind)) {
                a.setTableNo(SELECT_TEXT.equals(r.get(11)) ? 1 : 0);
                a.setFieldName(r.get(12).toString());
            } else {
                String tableKey = AutoUpPicTool.readTableMapByFigType2(parentId).get(r.get(11).toString());
                a.setTableNo(intOf(tableKey, 0));
                String fieldKey = "";
                LinkedHashMap<String, String> fields = AutoUpPicTool.readTableFieldByTable1(parentId, tableKey);
                for (String key : fields.keySet()) {
                    if (fields.get(key).equals(r.get(12).toString())) {
                        fieldKey = key;
                    }
                }
                a.setFieldName(fieldKey);
            }
            // Non-dtext rows hold "-" here, so intOf saves 0 for length and point. Reverse and
            // add-J save 0 because only 是 sets them to 1.
            a.setLength(intOf(r.get(13), 0));
            a.setPoint(intOf(r.get(14), 0));
            a.setPlusminus(intOf(plusminusNameValue.get(r.get(15).toString()), 0));
            a.setReverse("是".equals(r.get(16)) ? 1 : 0);
            a.setAddj("是".equals(r.get(17)) ? 1 : 0);
            // The special attribute is written exactly as shown, so a row without one saves the
            // text "-".
            a.setSpeAttribute(r.get(18).toString());
            a.setIsAutoUp("1");
            // Rows are grouped by parent display name, and writeConsumer also receives
            // parentNameId.
            if (!map.containsKey(parentName)) {
                map.put(parentName, new ArrayList<AutoUpPicFig>());
            }
            map.get(parentName).add(a);
        }
        // needSave is cleared only when writing succeeds. On failure the user is told, and close
        // keeps the dialog open.
        if (!AutoUpPicTool.writeConsumer(map, parentNameId)) {
            JOptionPane.showMessageDialog(this, "保存自动描画配置失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        needSave = false;
        return true;
    }
}
