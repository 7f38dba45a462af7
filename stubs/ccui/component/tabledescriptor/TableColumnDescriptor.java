/*
 * Stand-in for the outside ccui library (not available): one column of a UI table: its name,
 * title, value class, widths, alignment, renderers and editor.
 */
package ccui.component.tabledescriptor;

import java.io.Serializable;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdom.Element;

import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public class TableColumnDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String descr;

    private Class<?> type = Object.class;

    private int type_num;

    private boolean resizable;

    private boolean keyColumn;

    private boolean readOnly;

    private boolean required;

    private TableCellEditorDescriptor editor;

    private TableCellRendererDescriptor renderer;

    private TableCellRendererDescriptor headerRenderer;

    private int preferedWidth = -1;

    private int maxWidth = -1;

    private int minWidth = -1;

    private int alignMode = -1;

    private boolean editorAble;

    private String type_descr = "";

    private int keyType;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /** The column title: the description, else the name. */
    public String getTitle() {
        return descr != null && descr.length() > 0 ? descr : name;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type == null ? Object.class : type;
    }

    public void setType_num(int type_num) {
        this.type_num = type_num;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setKeyColumn(boolean keyColumn) {
        this.keyColumn = keyColumn;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setEditor(TableCellEditorDescriptor editor) {
        this.editor = editor;
    }

    public void setRenderer(TableCellRendererDescriptor renderer) {
        this.renderer = renderer;
    }

    public void setHeaderRenderer(TableCellRendererDescriptor headerRenderer) {
        this.headerRenderer = headerRenderer;
    }

    public void setPreferedWidth(int preferedWidth) {
        this.preferedWidth = preferedWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    /** Cells of the column can be edited. */
    public boolean isEditable() {
        return editorAble && !readOnly;
    }

    public void setEditorAble(boolean editorAble) {
        this.editorAble = editorAble;
    }

    public void setType_descr(String type_descr) {
        this.type_descr = type_descr;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /** Gives a table column this column's title, widths, renderers and editor. */
    public void apply(TableColumn column, ScriptContext context, CCUIEditingContext editingContext) {
        column.setHeaderValue(getTitle());
        column.setResizable(resizable);
        if (minWidth >= 0) {
            column.setMinWidth(minWidth);
        }
        if (maxWidth >= 0) {
            column.setMaxWidth(maxWidth);
        }
        if (preferedWidth >= 0) {
            column.setPreferredWidth(preferedWidth);
        }
        if (renderer != null) {
            column.setCellRenderer(renderer.createRenderer(context));
        } else if (alignMode >= 0) {
            DefaultTableCellRenderer aligned = new DefaultTableCellRenderer();
            aligned.setHorizontalAlignment(alignMode);
            column.setCellRenderer(aligned);
        }
        if (headerRenderer != null) {
            column.setHeaderRenderer(headerRenderer.createRenderer(context));
        }
        if (editor != null) {
            column.setCellEditor(editor.createEditor(context, editingContext));
        }
    }

    /** The column as a G-file element; renderers and editors are not written. */
    public Element toElement() {
        Element e = new Element("ui_tablecolumn");
        if (name != null) {
            e.setAttribute("ui_tablecolumn_name", name);
        }
        if (descr != null) {
            e.setAttribute("ui_tablecolumn_descr", descr);
        }
        e.setAttribute("ui_tablecolumn_type", type.getName());
        e.setAttribute("ui_tablecolumn_type_num", String.valueOf(type_num));
        e.setAttribute("ui_tablecolumn_resizable", resizable ? "1" : "0");
        e.setAttribute("ui_tablecolumn_keycolumn", keyColumn ? "1" : "0");
        e.setAttribute("ui_tablecolumn_readonly", readOnly ? "1" : "0");
        e.setAttribute("ui_tablecolumn_required", required ? "1" : "0");
        e.setAttribute("ui_tablecolumn_preferedwidth", String.valueOf(preferedWidth));
        e.setAttribute("ui_tablecolumn_maxwidth", String.valueOf(maxWidth));
        e.setAttribute("ui_tablecolumn_minwidth", String.valueOf(minWidth));
        e.setAttribute("ui_tablecolumn_alignmode", String.valueOf(alignMode));
        e.setAttribute("ui_tablecolumn_editorable", editorAble ? "1" : "0");
        e.setAttribute("ui_tablecolumn_type_descr", type_descr == null ? "" : type_descr);
        e.setAttribute("ui_tablecolumn_keytype", String.valueOf(keyType));
        return e;
    }
}
