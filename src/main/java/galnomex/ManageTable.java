/*
 * Shows a ManageModel in a JTable that wraps it in a TableSorter, and reaches the underlying model
 * through getAriginModel for row copy, paste, insert and remove. The visible columns can be
 * rebuilt from a list of chosen attributes, and key columns can be locked into a second
 * ManageTable placed in the enclosing scroll pane's row header. That second table shares this
 * table's sorter and selection model, and default editors, default renderers and opacity set here
 * are passed on to it. Cell editors are picked first from a map keyed by an attribute's type and
 * length, then by column class. Preferred column widths come from measuring the header and every
 * cell, held between 95 and 500 pixels.
 */
package galnomex;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.BoundedTextField;
import support.DBAttribute;
import support.DataClient;
import support.DecimalField;
import support.PaintedViewport;
import support.TableMap;
import support.TableSorter;

/**
 * A JTable whose model is always a TableSorter around a ManageModel when built from one of the
 * model-taking constructors; rowHeaderTable is non-null only while columns are locked.
 */
public class ManageTable extends JTable

{
    /**
     * Created once in createDefaultEditors, and only when tttn is set.
     */
    private ParentIdListener parentIdListenter;
    /**
     * Created once in createDefaultEditors, and only when systemName is set.
     */
    private RelatedListener relatedListenter;
    /**
     * This and the next four fields are set only by the six-argument constructor, after JTable's
     * own construction has already run createDefaultEditors with them still null.
     */
    String systemName;
    String bobName;
    String dataBaseName;
    DataClient linuxSocket;
    TierTableTreeNode tttn;
    public MainPanel mp = null;
    public static final boolean DEBUG = true;
    /**
     * Maps a fingerprint string (attribute type description followed by its length, e.g. "char13")
     * to a cell editor; rebuilt on every createDefaultEditors call.
     */
    protected Hashtable customEditors;
    protected boolean sortEnable = false;
    /**
     * Taken from the model at construction and not used for anything else here.
     */
    private DataClient midAgent;
    private MaskListener maskListener;

    /**
     * Leaves the model empty and turns off automatic column creation, so columns appear only
     * through addColumn.
     */
    public ManageTable()
    {
        setAutoCreateColumnsFromModel(false);
    }

    public ManageTable(ManageModel dm)
    {
        this(dm, null, null);
    }


    /**
     * The model is wrapped in a new TableSorter, so getModel returns the sorter and getAriginModel
     * must unwrap it. When cm is non-null JTable does not create columns from the model, which
     * lockColumns relies on.
     */
    public ManageTable(ManageModel dm, TableColumnModel cm,
                       ListSelectionModel sm)
    {
        super(new TableSorter(dm), cm, sm);
        setMidAgent(dm.getMidAgent());
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setPreferedColumnWidth();

        // Moves the 逻辑号 column to the first view position; a negative index means the model has no
        // such column and a zero index means it is already first, so both are left alone.
        int indexAt = getAriginModel().findColumn("逻辑号");
        indexAt = convertColumnIndexToView(indexAt);
        if (indexAt > 0)
        {
            moveColumn(indexAt, 0);
        }
    }

    /**
     * Calls createDefaultEditors a second time once the fields are set, because the call made
     * during JTable construction saw tttn and systemName as null and so created neither listener.
     */
    public ManageTable(ManageModel dm, String systemName, String bobName,
                       String dataBaseName, DataClient linuxSocket,
                       TierTableTreeNode tttn)
    {
        this(dm);
        this.linuxSocket = linuxSocket;
        this.tttn = tttn;
        this.systemName = systemName;
        this.bobName = bobName;
        this.dataBaseName = dataBaseName;
        createDefaultEditors();
    }


    /**
     * Fills in a missing identifier from the model's identifier at the column's model index, so
     * getColumnIdentifier and editor lookups can see the DBAttribute on columns built from a bare
     * model index.
     */
    public void addColumn(TableColumn column)
    {
        Object columnIdentifier = column.getIdentifier();
        if (columnIdentifier == null)
        {
            int j = column.getModelIndex();
            columnIdentifier = getAriginModel().getColumnIdentifier(j);
            column.setIdentifier(columnIdentifier);
        }
        super.addColumn(column);
    }

    /**
     * The vector's last element is a mode marker, "name" or "descr"; any other value, or null,
     * leaves the table unchanged. The marker is removed from the caller's vector before the
     * remaining entries are used as column names.
     */
    public void createColumns(Vector colums)
    {
        // An empty vector makes lastElement throw NoSuchElementException.
        String str = (String)colums.lastElement();
        if (str == null)
        {
            return;
        }
        if (!str.equals("descr") && !str.equals("name"))
        {
            return;
        }
        colums.remove(str);
        if (colums.isEmpty())
        {
            JOptionPane.showMessageDialog(this,
                                          "没有选中任何属性来显示，表格将保持原状。");
            return;
        }
        ManageModel dm = getAriginModel();
        String sby = null;
        Vector cols = null;
        // In "name" mode each entry is looked up as a model column name; DBAttribute identifiers
        // are sorted and come first, other non-null identifiers are sorted and come after, and
        // unknown names are dropped.
        if (str.equals("name"))
        {
            cols = new Vector();
            Vector zd = new Vector();
            for (Iterator it = colums.iterator(); it.hasNext(); )
            {
                Object identifier = dm.getColumnIdentifier(it.next().toString());
                if (identifier instanceof DBAttribute)
                    cols.addElement(identifier);
                else if (identifier != null)
                    zd.add(identifier);
            }
            Collections.sort(cols);
            Collections.sort(zd);
            for (Iterator it = zd.iterator(); it.hasNext(); )
            {
                cols.add(it.next());
            }
        }
        else if (str.equals("descr"))
        {
            // In "descr" mode the caller's order is kept as given.
            cols = colums;
        }
        else
        {
            // Cannot be reached, since only "name" and "descr" get past the marker check above.
            throw new IllegalStateException();
        }
        // Every prime-key attribute not already chosen is put in front; because each is inserted
        // at position 0, two missing keys K1 then K2 end up as K2, K1, ... .
        for (Iterator it=getAriginModel().getColumnIdentifiers().iterator();it.hasNext();)
        {
          Object o = it.next();
          if (!(o instanceof DBAttribute)) continue;
          DBAttribute dba = (DBAttribute)o;
          if (dba .isPrimeKey() && cols.indexOf(dba)<0)
          {
           cols.insertElementAt(dba,0);
          }
        }
        TableColumnModel cm = getColumnModel();
        // Clears all view columns before rebuilding them in the order of cols.
        while (cm.getColumnCount() > 0)
        {
            cm.removeColumn(cm.getColumn(0));
        }
        for (int i = 0; i < cols.size(); i++)
        {
            Object col = cols.elementAt(i);
            // Columns are matched to the model by their toString against the model's column names;
            // an entry with no match is skipped.
            int zdIndex = getAriginModel().getColumnNames().indexOf(col.toString());
            if (zdIndex < 0) continue;
            if (col instanceof DBAttribute)
            {
              // Copies the editable flag from the chosen attribute onto the model's own identifier
              // at that index, so the model's copy follows the caller's choice.
              Object columnIdentifier = getAriginModel().getColumnIdentifier(zdIndex);
              if (columnIdentifier instanceof DBAttribute) {
                  DBAttribute att = (DBAttribute)columnIdentifier;
                  att.setEditable( ( (DBAttribute) col).isEditable());
              }
            }
            TableColumn tc = new TableColumn(zdIndex);
            addColumn(tc);
        }
        int indexAt = getAriginModel().findColumn("逻辑号");
        indexAt = convertColumnIndexToView(indexAt);
        if (indexAt > 0)
        {
            moveColumn(indexAt, 0);
        }
        setPreferedColumnWidth();
        // Assigns the field directly rather than calling setRowHeight.
        this.rowHeight = 15;
        // With more than two visible columns the key columns are locked; otherwise any row header
        // is removed.
        if (getColumnCount() > 2)
        {
            lockColumns();
        }
        else
        {
            clearLockedColumns();
        }
    }

    /**
     * Commits an edit in progress if the editing cell still lies inside the table's bounds. The
     * row header table is visited only when this table itself was editing.
     */
    public void checkEditing()
    {
        if (isEditing() && getEditingRow() < getRowCount() &&
            getEditingColumn() < getColumnCount())
        {
            CellEditor editor = getCellEditor(getEditingRow(), getEditingColumn());
            if (editor != null)
            {
                editor.stopCellEditing();
            }
        }
        else
        {
            return;
        }
        if (rowHeaderTable != null)
        {
            rowHeaderTable.checkEditing();
        }
    }

    public void copySelectedRows()
    {
        // The copy buffer is cleared first, so with no selection the buffer ends up empty.
        getAriginModel().clearCopyedRows();
        if (getSelectedRowCount() > 0)
        {
            int[] rows = getSelectedRows();
            ManageModel dm = getAriginModel();
            for (int i = 0; i < rows.length; i++)
            {
                dm.copyRow(rows[i]);
            }
        }
    }

    /**
     * Pastes just below the selected row, or after the last row when nothing is selected.
     */
    public void pasteCopiedRows()
    {
        int startRow;
        if (getSelectedRow() < 0)
        {
            startRow = getRowCount();
        }
        else
        {
            startRow = getSelectedRow() + 1;
        }
        getAriginModel().pasteCopiedRows(startRow);
    }

    /**
     * Inserts at the selected row's index, pushing that row down, or at the end when nothing is
     * selected, then selects the inserted row.
     */
    public void insertRow(Vector row)
    {
        int startRow;
        if ( (startRow = getSelectedRow()) < 0)
            startRow = getRowCount();
        getAriginModel().insertRow(startRow, row);
        setRowSelectionInterval(startRow, startRow);
    }

    public void removeSelectedRows()
    {
        int[] rows = getSelectedRows();
        // Removes from the highest index down so earlier removals don't shift rows still to be
        // removed; for selection {2, 5}, row 5 goes first, then row 2.
        for (int i = rows.length - 1; i >= 0; i--)
        {
            getAriginModel().removeRow(rows[i]);
        }
    }

    /**
     * Unwraps one TableMap layer; any model that is not a ManageModel after that causes a
     * ClassCastException.
     */
    public ManageModel getAriginModel()
    {
        TableModel model = getModel();
        if (model instanceof TableMap)
        {
            model = ( (TableMap) model).getModel();
        }
        return (ManageModel) model;
    }

    /**
     * Editor lookup order: the column's own editor, then a custom editor keyed by the
     * DBAttribute's type description and length (e.g. "char" with length 30 gives "char30"), then
     * the default editor for the column class.
     */
    public TableCellEditor getCellEditor(int row, int column)
    {
        TableCellEditor editor = getColumnModel().getColumn(column).
            getCellEditor();

        if (editor == null)
        {
            Object identifer = getColumnIdentifier(column);
            if (identifer instanceof DBAttribute)
            {
                DBAttribute attOnColumn = (DBAttribute) identifer;
                editor = getCustomEditor(attOnColumn.getTypeDescr() +
                                         attOnColumn.getLength());
            }
            if (editor == null)
            {
                editor = getDefaultEditor(getColumnClass(column));
            }
        }
        return editor;
    }

    /**
     * Mirrored to the row header table so locked columns edit the same way as the rest.
     */
    public void setDefaultEditor(Class columnClass,
                                 TableCellEditor editor)
    {
        super.setDefaultEditor(columnClass, editor);
        if (rowHeaderTable != null)
        {
            rowHeaderTable.setDefaultEditor(columnClass, editor);
        }
    }

    /**
     * Mirrored to the row header table so locked columns render the same way as the rest.
     */
    public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer)
    {
        super.setDefaultRenderer(columnClass, renderer);
        if (rowHeaderTable != null)
        {
            rowHeaderTable.setDefaultRenderer(columnClass, renderer);
        }
    }

    /**
     * The argument is treated as a view column index and converted to the model index before
     * asking the model.
     */
    public Object getColumnIdentifier(int modelColumnIdenifier)
    {
        return getAriginModel().getColumnIdentifier(convertColumnIndexToModel(
            modelColumnIdenifier));
    }

    /**
     * Example: header 60 px, widest cell 120 px, intercell spacing 1 gives 121, which already lies
     * in 95..500; header 40 and cells 30 give 41, raised to 95.
     */
    public int getPreferredWidthForColumn(TableColumn col)
    {
        final int min = MIN_COLUMN_WIDTH;
        final int max = MAX_COLUMN_WIDTH;
        int columnHeaderWidth = columnHeaderWidth(col);
        int columnDataWidth = widestCellInColumn(col);
        int preferredWidth = Math.max(columnHeaderWidth, columnDataWidth);
        preferredWidth += getIntercellSpacing().width;
        preferredWidth = Math.max(preferredWidth, min);
        preferredWidth = Math.min(preferredWidth, max);
        return preferredWidth;
    }

    public ManageTable getRowHeaderTable()
    {
        return rowHeaderTable;
    }

    /**
     * With auto-resize on, the table stretches to the viewport only while the viewport is wider
     * than the table's preferred width, otherwise horizontal scrolling takes over.
     */
    public boolean getScrollableTracksViewportWidth()
    {
        if (autoResizeMode == AUTO_RESIZE_OFF)
        {
            return false;
        }
        else
        {
            Component p = SwingUtilities.getAncestorOfClass(JViewport.class,
                this);
            return (p.getSize().width > getPreferredSize().width);
        }
    }

    public boolean isDirty()
    {
        return getAriginModel().isDirty();
    }

    public DataClient getMidAgent()
    {
        return midAgent;
    }

    public void setMidAgent(DataClient midAgent)
    {
        this.midAgent = midAgent;
    }

    /**
     * Drops the row header table and resets the scroll pane's row header and left corners to blank
     * panels; outside a scroll pane only the reference is cleared.
     */
    public void clearLockedColumns()
    {
        if (rowHeaderTable != null)
        {
            rowHeaderTable.removeAll();
            rowHeaderTable = null;
        }
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(
            JScrollPane.class, this);
        if (scroll == null)
            return;
        scroll.setRowHeaderView(null);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new JPanel());
        scroll.setCorner(JScrollPane.LOWER_LEFT_CORNER, new JPanel());
        scroll.updateUI();
    }

    /**
     * Locks the prime-key columns, or the plain keys when the model has no prime keys.
     */
    public void lockColumns()
    {
        Vector vector = getAriginModel().getPrimeKeys();
        if (vector.isEmpty()) vector = getAriginModel().getPlainKeys();
        lockColumns(vector);
    }

    /**
     * column is a model index. Nothing happens with fewer than three model columns or outside a
     * scroll pane. A visible column is moved out of this table only while more than two view
     * columns remain; a visible column with two or fewer view columns left aborts the lock.
     */
    public void lockColumn(int column)
    {
        if (getModel().getColumnCount() < 3) return;
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(
            JScrollPane.class, this);
        if (scroll == null)
            return;
        TableColumnModel model = createDefaultColumnModel();
        TableColumn tc = new TableColumn(column);
        tc.setHeaderValue(getModel().getColumnName(column));
        model.addColumn(tc);
        int indexAt = convertColumnIndexToView(column);
        if (indexAt >= 0 && getColumnCount() > 2)
        {
            removeColumn(getColumnModel().getColumn(indexAt));
            model.addColumn(tc);
        }
        else
        {
            if (indexAt >= 0) return;
            model.addColumn(tc);
        }
        lockColumns(model, scroll);
    }

    // Shows the given columns in a fixed row header table beside the scroll pane.
    private void lockColumns(TableColumnModel columnModel, JScrollPane scroll)
    {
        if (scroll == null)
            return;
        rowHeaderTable = new ManageTable(getAriginModel(),
                                         columnModel, getSelectionModel());
        rowHeaderTable.setModel(getModel());
        rowHeaderTable.getTableHeader().setReorderingAllowed(false);
        rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rowHeaderTable.setPreferredScrollableViewportSize(rowHeaderTable.
            getPreferredSize());
        rowHeaderTable.setOpaque(isOpaque());
        rowHeaderTable.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                JTable rowHeaderTable = (JTable) e.getComponent();
                rowHeaderTable.setPreferredScrollableViewportSize(
                    rowHeaderTable.getSize());
                rowHeaderTable.updateUI();
            }
        });
        if (scroll.getRowHeader() == null || !(scroll.getRowHeader() instanceof
            PaintedViewport))
        {
            PaintedViewport pv = new PaintedViewport();
            scroll.setRowHeader(pv);
        }
        scroll.getRowHeader().add(rowHeaderTable);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                         rowHeaderTable.getTableHeader());
        scroll.setCorner(JScrollPane.LOWER_LEFT_CORNER,
                         new JLabel("固定首列", JLabel.CENTER));
        scroll.updateUI();
    }

    /**
     * Names are looked up in the model and skipped when missing. Locking needs a scroll pane, one
     * to three names, at least one view column, and view columns plus names of at least three.
     */
    public void lockColumns(Vector columns)
    {
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(
            JScrollPane.class, this);
        if (scroll == null)
            return;
        if (columns == null || columns.isEmpty())
            return;
        if (columns.size() > 3 || getColumnCount() < 1 ||
            getColumnCount() + columns.size() < 3)
            return;
        TableColumnModel model = createDefaultColumnModel();
        for (Enumeration e = columns.elements(); e.hasMoreElements(); )
        {
            String n = e.nextElement().toString();
            int c = getAriginModel().findColumn(n);
            if (c == -1)
                continue;
            int indexAt = convertColumnIndexToView(c);
            if (indexAt >= 0)
                removeColumn(getColumnModel().getColumn(indexAt));
            TableColumn tc = new TableColumn(c);
            tc.setHeaderValue(getModel().getColumnName(c));
            model.addColumn(tc);
        }
        // Re-checked after columns have moved out: e.g. two view columns and one name pass the
        // first check (2 + 1 = 3), but leave one view column (1 + 1 = 2), so the moved columns are
        // appended back and the lock is cleared.
        if (getColumnCount() < 1 || getColumnCount() + columns.size() < 3)
        {
            for (Enumeration e = model.getColumns(); e.hasMoreElements(); )
            {
                addColumn((TableColumn)e.nextElement());
            }
            clearLockedColumns();
            return;
        }

        lockColumns(model, scroll);
    }

    /**
     * Moves each locked column back to the end of this table's columns, then removes the row
     * header.
     */
    public void unlockColumns()
    {
        if (rowHeaderTable != null)
        {
            for (Enumeration e = rowHeaderTable.getColumnModel().getColumns();
                 e.hasMoreElements(); )
            {
                addColumn((TableColumn)e.nextElement());
            }
        }
        clearLockedColumns();
    }

    /**
     * Sets the unselected-cell opacity on every visible column whose row-0 renderer is a
     * ManageTableCellRenderer. The renderer pass is skipped while no default renderer table exists
     * yet.
     */
    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);
        int columnCount = getModel().getColumnCount();
        if (defaultRenderersByColumnClass != null)
        {
            for (int i = 0; i < columnCount; i++)
            {
                int c = convertColumnIndexToView(i);
                if (c < 0)
                    continue;
                TableCellRenderer d = getCellRenderer(0, c);
                if (d instanceof ManageTableCellRenderer)
                {
                    ( (ManageTableCellRenderer) d).setUnselectedOpaque(opaque);
                }
            }
        }
        if (rowHeaderTable != null)
        {
            rowHeaderTable.setOpaque(opaque);
        }
    }

    public void setPreferedColumnWidth()
    {
        for (Enumeration cols = getColumnModel().getColumns();
             cols.hasMoreElements(); )
        {
            TableColumn column = (TableColumn) cols.nextElement();
            int preferredWidth = getPreferredWidthForColumn(column);
            column.setPreferredWidth(preferredWidth);
        }
    }

    public void enableSort(boolean enabled)
    {
        if (enabled == sortEnable)
        {
            return;
        }
    }

    /**
     * Skipped for an empty table, where the clamp range 0..getRowCount()-1 would be inverted.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        if (getRowCount() <= 0 || getColumnCount() <= 0)
            return;

        super.valueChanged(e);
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(
            JViewport.class, this);
        if (viewport == null)
            return;
        // An empty selection has a minimum index of -1, which the clamp turns into 0.
        int firstRow = limit(getSelectionModel().getMinSelectionIndex(), 0,
                             getRowCount() - 1);
        int lastRow = limit(getSelectionModel().getMaxSelectionIndex(), 0,
                            getRowCount() - 1);
        // Spans the whole selection across all columns; for selected rows 3..7 the rectangle runs
        // from cell (3, 0) to cell (7, last column).
        Rectangle firstCell = getCellRect(firstRow, 0, false);
        Rectangle lastCell = getCellRect(lastRow, getColumnCount() - 1, false);
        Rectangle targetCell = firstCell.union(lastCell);

        // Converted into the viewport's coordinate space because the viewport's own
        // scrollRectToVisible works in that space.
        targetCell = SwingUtilities.convertRectangle(this, targetCell, viewport);
        viewport.scrollRectToVisible(targetCell);
    }

    /**
     * Custom fingerprints come first: tinyint1 uses a Short decimal field limited to 0..250,
     * char13 and char30 use bounded text fields built with 13 and 30. The listeners are created
     * only once and only when their inputs are set.
     */
    protected void createDefaultEditors()
    {
        customEditors = new Hashtable();
        TableCellEditor editor = new DecimalNumberEditor(new DecimalField(Short.
            class, 0.0, 250.0));
        setCustomEditor("tinyint1", editor);
        editor = new DefaultCellEditor(new BoundedTextField(13));
        setCustomEditor("char13", editor);
        editor = new DefaultCellEditor(new BoundedTextField(30));
        setCustomEditor("char30", editor);
        if (maskListener == null)
        {
            maskListener = new MaskListener(this);
        }
        if (parentIdListenter == null && tttn != null)
        {
            parentIdListenter = new ParentIdListener(this, linuxSocket, tttn);
        }
        if (relatedListenter == null && systemName != null)
        {
            relatedListenter = new RelatedListener(this, systemName, bobName,
                                                   dataBaseName);
        }
        // The per-class editors are set after this call because JTable's version replaces the
        // whole default-editor table, which would discard any set earlier.
        super.createDefaultEditors();

        editor = new DecimalNumberEditor(new DecimalField(Short.class));
        setDefaultEditor(Short.class, editor);
        editor = new DecimalNumberEditor(new DecimalField(Integer.class));
        setDefaultEditor(Integer.class, editor);
        editor = new DecimalNumberEditor(new DecimalField(Long.class));
        setDefaultEditor(Long.class, editor);
        editor = new DecimalNumberEditor(new DecimalField(Float.class));
        setDefaultEditor(Float.class, editor);
        editor = new DecimalNumberEditor(new DecimalField(Double.class));
        setDefaultEditor(Double.class, editor);
        editor = new TimeEditor(new DateField());
        setDefaultEditor(java.util.Date.class, editor);
    }

    /**
     * One shared ManageTableCellRenderer serves Object, Number, Float and Double; dates get their
     * own formatter-based renderer.
     */
    protected void createDefaultRenderers()
    {
        super.createDefaultRenderers();
        TableCellRenderer renderer = new ManageTableCellRenderer();
        setDefaultRenderer(Object.class, renderer);
        setDefaultRenderer(Number.class, renderer);
        setDefaultRenderer(Float.class, renderer);
        setDefaultRenderer(Double.class, renderer);
        setDefaultRenderer(Date.class, new CustomDateRenderer());
    }

    protected TableCellEditor getCustomEditor(String fingerPrint)
    {
        // Guards the Hashtable lookup, which throws on a null key.
        if (fingerPrint == null)
            return null;
        return (TableCellEditor) customEditors.get(fingerPrint);
    }

    /**
     * A null editor removes the entry, since Hashtable rejects null values.
     */
    protected void setCustomEditor(String fingerPrint, TableCellEditor editor)
    {
        if (editor != null)
        {
            customEditors.put(fingerPrint, editor);
        }
        else
        {
            customEditors.remove(fingerPrint);
        }
    }

    /**
     * Swaps the delegate that DefaultCellEditor registered on the field for one that shows dates
     * as text and reads back a Date. It is re-registered as an action listener so that pressing
     * Enter still ends the edit.
     */
    private class TimeEditor
        extends DefaultCellEditor
    {
        public TimeEditor(final DateField df)
        {
            super(df);
            df.removeActionListener(delegate);
            delegate = new EditorDelegate()
            {
                public void setValue(Object val)
                {
                    // A Date is shown as yyyy-MM-dd HH:mm:ss; any other value is cast to String.
                    df.setText(val instanceof Date
                               ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format( (Date) val)
                               : (String) val);
                }

                public Object getCellEditorValue()
                {
                    return df.getDate();
                }
            };
            df.addActionListener(delegate);
        }
    }

    static class CustomDateRenderer
        extends ManageTableCellRenderer
    {
        DateFormat formatter;

        public CustomDateRenderer()
        {
        }

        /**
         * The formatter is built on first use. Dates are formatted directly and other values are
         * first parsed with the same pattern; a string that fails to parse is shown as the time of
         * rendering, and null shows as empty text.
         */
        public void setValue(Object value)
        {
            if (formatter == null)
            {
                formatter = DateFormat.getDateInstance();
                ( (SimpleDateFormat) formatter).applyPattern(
                    "yyyy-MM-dd HH:mm:ss");
            }
            Date nullNair = new Date(System.currentTimeMillis());
            Date date1 = new Date();
            if (value != null)
            {
                SimpleDateFormat formatterSimple = (SimpleDateFormat) SimpleDateFormat.
                    getDateTimeInstance();
                formatterSimple.applyPattern("yyyy-MM-dd HH:mm:ss");
                try
                {
                    date1 = (value instanceof Date) ? (Date) value
                        : formatterSimple.parse(value.toString());
                }
                catch (Exception e)
                {
                }
            }
            setText( (value == null) ? "" : formatter.format(date1));
        }
    }

    /**
     * Same delegate swap as TimeEditor, passing values to and from the DecimalField as Number.
     */
    static class DecimalNumberEditor
        extends DefaultCellEditor
    {
        public DecimalNumberEditor(final DecimalField df)
        {
            super(df);
            df.removeActionListener(delegate);
            delegate = new EditorDelegate()
            {
                public void setValue(Object val)
                {
                    df.setValue( (Number) val);
                }

                public Object getCellEditorValue()
                {
                    return df.getValue();
                }
            };
            df.addActionListener(delegate);
        }
    }


    /**
     * Measures the header by rendering its value with the column's header renderer, or the table
     * header's default; with neither, or no component, the minimum width is used.
     */
    private int columnHeaderWidth(TableColumn column)
    {
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null)
        {
            renderer = getTableHeader().getDefaultRenderer();
        }
        if (renderer == null)
        {
            return MIN_COLUMN_WIDTH;
        }
        Component comp = renderer.getTableCellRendererComponent(
            this, column.getHeaderValue(), false, false, 0, 0);
        if (comp==null) return MIN_COLUMN_WIDTH;
        else return comp.getPreferredSize().width;
    }

    /**
     * Clamps i into a..b; limit(-1, 0, 9) is 0 and limit(12, 0, 9) is 9.
     */
    private int limit(int i, int a, int b)
    {
        return Math.min(b, Math.max(i, a));
    }

    /**
     * On a width change, widens or narrows the header viewport by the difference; with a viewport
     * of 150 and a column going from 80 to 100, the viewport becomes 170.
     */
    private void rowHeaderTable_column_propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("width"))
        {
            int w = rowHeaderTable.getPreferredScrollableViewportSize().width;
            int delt = ((Integer) e.getNewValue()).intValue() -
                ((Integer) e.getOldValue()).intValue();
            rowHeaderTable.setPreferredScrollableViewportSize
                (new Dimension(w + delt, 0));
            rowHeaderTable.updateUI();
        }
    }


    /**
     * Renders every row's value in the column and keeps the largest preferred width, so the cost
     * grows with the row count; an empty table gives 0, and a row with no renderer is logged and
     * skipped.
     */
    private int widestCellInColumn(TableColumn col)
    {
        int c = convertColumnIndexToView(col.getModelIndex());
        int width = 0, maxWidth = 0;

        for (int row = 0; row < getRowCount(); row++)
        {
            TableCellRenderer renderer = getCellRenderer(row, c);
            if (renderer == null)
            {
                System.out.println("null renderer in column: " + c + "row: " +
                                   row);
            }
            else
            {
                Component comp = renderer.getTableCellRendererComponent(
                    this, getValueAt(row, c), false, false, row, c);
                width = comp.getPreferredSize().width;
                maxWidth = (width > maxWidth) ? width : maxWidth;
            }
        }
        return maxWidth;
    }

    /**
     * UIDefaults.ProxyLazyValue creates an instance of the named class only when the entry is
     * first read from a UIDefaults table.
     */
    private void setLazyValue(Hashtable h, Class c, String s)
    {
        h.put(c, new UIDefaults.ProxyLazyValue(s));
    }

    private void setLazyRenderer(Class c, String s)
    {
        setLazyValue(defaultRenderersByColumnClass, c, s);
    }

    /**
     * Lower and upper bounds for the widths computed in getPreferredWidthForColumn.
     */
    private static final int MIN_COLUMN_WIDTH = 95;
    private static final int MAX_COLUMN_WIDTH = 500;
    /**
     * Non-null only while columns are locked; set in lockColumns and cleared in
     * clearLockedColumns.
     */
    private ManageTable rowHeaderTable;
}
