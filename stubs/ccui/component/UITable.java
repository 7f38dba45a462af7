/*
 * Stand-in for the outside ccui library (not available): a table whose columns are described by
 * column descriptors and whose rows are the data of its data descriptor.
 */
package ccui.component;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdom.Element;

import ccui.component.tabledescriptor.TableColumnDescriptor;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.DataDescriptorChangeListener;
import ccui.data.descriptor.DataDescriptorContainer;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.evtdescriptor.ListSelectionListenerDescriptor;

public class UITable extends UIComponent implements ScrollableUIComponent, DataDescriptorContainer,
        DataDescriptorChangeListener {

    private static final long serialVersionUID = 1L;

    private int rowHeight = 18;

    private int rowMargin = 1;

    private boolean showHorizontalLines = true;

    private boolean showVerticalLines = true;

    private int autoResizeMode = JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;

    private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    private boolean columnSelectionAllowed;

    private boolean rowSelectionAllowed = true;

    private Color selectionForeground;

    private Color selectionBackground;

    private boolean dragEnabled;

    private boolean sortEnable = true;

    private boolean scrollable = true;

    private boolean oddEvenBackgroundColor;

    private Color oddBackground = Color.WHITE;

    private Color evenBackground = new Color(235, 240, 245);

    private boolean preDefinedPopMenu;

    private Vector<TableColumnDescriptor> columnDescriptors = new Vector<TableColumnDescriptor>();

    private transient ScriptContext context;

    private transient CCUIEditingContext editingContext;

    private transient Vector appliedColumns;

    public UITable() {
        super(240, 120);
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        int old = this.rowHeight;
        this.rowHeight = rowHeight;
        changed("rowHeight", Integer.valueOf(old), Integer.valueOf(rowHeight));
    }

    public void setRowMargin(int rowMargin) {
        this.rowMargin = rowMargin;
        changed("rowMargin", null, Integer.valueOf(rowMargin));
    }

    public boolean isShowHorizontalLines() {
        return showHorizontalLines;
    }

    public void setShowHorizontalLines(boolean showHorizontalLines) {
        boolean old = this.showHorizontalLines;
        this.showHorizontalLines = showHorizontalLines;
        changed("showHorizontalLines", Boolean.valueOf(old), Boolean.valueOf(showHorizontalLines));
    }

    public boolean isShowVerticalLines() {
        return showVerticalLines;
    }

    public void setShowVerticalLines(boolean showVerticalLines) {
        boolean old = this.showVerticalLines;
        this.showVerticalLines = showVerticalLines;
        changed("showVerticalLines", Boolean.valueOf(old), Boolean.valueOf(showVerticalLines));
    }

    public void setAutoResizeMode(int autoResizeMode) {
        this.autoResizeMode = autoResizeMode;
        changed("autoResizeMode", null, Integer.valueOf(autoResizeMode));
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        changed("selectionMode", null, Integer.valueOf(selectionMode));
    }

    public void setColumnSelectionAllowed(boolean columnSelectionAllowed) {
        this.columnSelectionAllowed = columnSelectionAllowed;
        changed("columnSelectionAllowed", null, Boolean.valueOf(columnSelectionAllowed));
    }

    public void setRowSelectionAllowed(boolean rowSelectionAllowed) {
        this.rowSelectionAllowed = rowSelectionAllowed;
        changed("rowSelectionAllowed", null, Boolean.valueOf(rowSelectionAllowed));
    }

    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = selectionForeground;
        changed("selectionForeground", null, selectionForeground);
    }

    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = selectionBackground;
        changed("selectionBackground", null, selectionBackground);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        changed("dragEnabled", null, Boolean.valueOf(dragEnabled));
    }

    public boolean isSortEnable() {
        return sortEnable;
    }

    public void setSortEnable(boolean sortEnable) {
        boolean old = this.sortEnable;
        this.sortEnable = sortEnable;
        changed("sortEnable", Boolean.valueOf(old), Boolean.valueOf(sortEnable));
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isOddEvenBackgroundColor() {
        return oddEvenBackgroundColor;
    }

    public void setOddEvenBackgroundColor(boolean oddEvenBackgroundColor) {
        boolean old = this.oddEvenBackgroundColor;
        this.oddEvenBackgroundColor = oddEvenBackgroundColor;
        changed("oddEvenBackgroundColor", Boolean.valueOf(old), Boolean.valueOf(oddEvenBackgroundColor));
    }

    public void setOddBackground(Color oddBackground) {
        this.oddBackground = oddBackground;
        changed("oddBackground", null, oddBackground);
    }

    public void setEvenBackground(Color evenBackground) {
        this.evenBackground = evenBackground;
        changed("evenBackground", null, evenBackground);
    }

    public void setPreDefinedPopMenu(boolean preDefinedPopMenu) {
        this.preDefinedPopMenu = preDefinedPopMenu;
    }

    public void setColumnDescriptors(Vector columnDescriptors) {
        this.columnDescriptors = columnDescriptors == null ? new Vector<TableColumnDescriptor>() : columnDescriptors;
        changed("columnDescriptors", null, this.columnDescriptors);
    }

    public void setListSelectionListenerDescriptor(ListSelectionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public Class[] getListenerDescriptorTypes() {
        return plus(super.getListenerDescriptorTypes(), ListSelectionListenerDescriptor.class);
    }

    /** Fills the live table with the rows of the data. */
    public void dataChanged(AbstractDataDescriptor descriptor) {
        final Vector rows = new Vector();
        if (descriptor.getData() instanceof Vector) {
            for (Object row : (Vector) descriptor.getData()) {
                if (row instanceof Vector) {
                    rows.add(new Vector((Vector) row));
                } else {
                    Vector one = new Vector();
                    one.add(row);
                    rows.add(one);
                }
            }
        } else if (descriptor.getData() != null) {
            Vector one = new Vector();
            one.add(descriptor.getData());
            rows.add(one);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!(getComponent() instanceof JTable)) {
                    return;
                }
                DefaultTableModel model = (DefaultTableModel) ((JTable) getComponent()).getModel();
                if (columnDescriptors.isEmpty()) {
                    int n = 0;
                    for (Object row : rows) {
                        n = Math.max(n, ((Vector) row).size());
                    }
                    model.setColumnCount(n);
                }
                model.setRowCount(0);
                for (Object row : rows) {
                    model.addRow((Vector) row);
                }
            }
        });
    }

    protected JComponent newComponent() {
        appliedColumns = null;
        JTable table = new JTable(new DefaultTableModel()) {
            private static final long serialVersionUID = 1L;

            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (oddEvenBackgroundColor && !isRowSelected(row)) {
                    c.setBackground(row % 2 == 0 ? oddBackground : evenBackground);
                }
                return c;
            }

            public boolean isCellEditable(int row, int column) {
                int m = convertColumnIndexToModel(column);
                return m < columnDescriptors.size() && columnDescriptors.get(m).isEditable();
            }
        };
        return table;
    }

    protected void bind(JComponent c, ScriptContext context, CCUIEditingContext editingContext) {
        this.context = context;
        this.editingContext = editingContext;
        appliedColumns = null;
        configure(c);
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JTable t = (JTable) c;
        if (appliedColumns != columnDescriptors) {
            Vector titles = new Vector();
            for (TableColumnDescriptor d : columnDescriptors) {
                titles.add(d.getTitle());
            }
            ((DefaultTableModel) t.getModel()).setColumnIdentifiers(titles);
            for (int i = 0; i < columnDescriptors.size(); i++) {
                columnDescriptors.get(i).apply(t.getColumnModel().getColumn(i), context, editingContext);
            }
            appliedColumns = columnDescriptors;
        }
        if (rowHeight > 0) {
            t.setRowHeight(rowHeight);
        }
        t.setRowMargin(rowMargin);
        t.setShowHorizontalLines(showHorizontalLines);
        t.setShowVerticalLines(showVerticalLines);
        t.setAutoResizeMode(autoResizeMode);
        t.setSelectionMode(selectionMode);
        t.setColumnSelectionAllowed(columnSelectionAllowed);
        t.setRowSelectionAllowed(rowSelectionAllowed);
        if (selectionForeground != null) {
            t.setSelectionForeground(selectionForeground);
        }
        if (selectionBackground != null) {
            t.setSelectionBackground(selectionBackground);
        }
        t.setDragEnabled(dragEnabled);
        if (t.getAutoCreateRowSorter() != sortEnable) {
            t.setAutoCreateRowSorter(sortEnable);
        }
    }

    protected String getElementName() {
        return "uiTable";
    }

    protected void writeElement(Element e) {
        e.setAttribute("ui_table_rowheight", String.valueOf(rowHeight));
        e.setAttribute("ui_table_rowmargin", String.valueOf(rowMargin));
        e.setAttribute("ui_table_showhorizontallines", flag(showHorizontalLines));
        e.setAttribute("ui_table_showverticallines", flag(showVerticalLines));
        e.setAttribute("ui_table_autosizemode", String.valueOf(autoResizeMode));
        e.setAttribute("ui_table_selectionmode", String.valueOf(selectionMode));
        e.setAttribute("ui_table_columnselectionallowed", flag(columnSelectionAllowed));
        e.setAttribute("ui_table_rowselectionallowed", flag(rowSelectionAllowed));
        e.setAttribute("ui_table_selectionforeground", colorText(selectionForeground != null ? selectionForeground : Color.WHITE));
        e.setAttribute("ui_table_selectionbackground", colorText(selectionBackground != null ? selectionBackground : new Color(51, 153, 255)));
        e.setAttribute("ui_table_dragenable", flag(dragEnabled));
        e.setAttribute("ui_table_sortenable", flag(sortEnable));
        e.setAttribute("ui_table_scrollable", flag(scrollable));
        e.setAttribute("ui_table_oddevenbackgroundcolor", flag(oddEvenBackgroundColor));
        e.setAttribute("ui_table_oddbackground", colorText(oddBackground != null ? oddBackground : Color.WHITE));
        e.setAttribute("ui_table_evenbackground", colorText(evenBackground != null ? evenBackground : Color.WHITE));
        e.setAttribute("ui_table_predefinedpopupmenu", flag(preDefinedPopMenu));
        if (getDataDescriptorName() != null) {
            e.setAttribute("ui_table_datadescriptorname", getDataDescriptorName());
        }
        for (TableColumnDescriptor d : columnDescriptors) {
            e.addContent(d.toElement());
        }
    }
}
