/*
 * Stand-in for the outside ccui library (not available): a tree built from data descriptors by
 * its tree node descriptors, rebuilt whenever one of them loads new data.
 */
package ccui.component;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Element;

import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.DataDescriptorChangeListener;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.evtdescriptor.TreeExpansionListenerDescriptor;
import ccui.script.evtdescriptor.TreeSelectionListenerDescriptor;
import ccui.script.evtdescriptor.TreeWillExpandListenerDescriptor;
import ccui.swing.tree.CustomTreeLevelRelation;
import ccui.swing.tree.CustomTreeNodeDescriptor;

public class UITree extends UIComponent implements ScrollableUIComponent, DataDescriptorChangeListener {

    private static final long serialVersionUID = 1L;

    private boolean rootVisible = true;

    private int rowHeight;

    private boolean showRootHandles = true;

    private int visibleRowCount = 20;

    private boolean editable;

    private int toggleClickCount = 2;

    private boolean distEvents;

    private boolean scrollable = true;

    private CustomTreeNodeDescriptor treeNodeDescriptor;

    private transient CCUIEditingContext editingContext;

    public UITree() {
        super(160, 200);
    }

    public boolean isRootVisible() {
        return rootVisible;
    }

    public void setRootVisible(boolean rootVisible) {
        boolean old = this.rootVisible;
        this.rootVisible = rootVisible;
        changed("rootVisible", Boolean.valueOf(old), Boolean.valueOf(rootVisible));
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        int old = this.rowHeight;
        this.rowHeight = rowHeight;
        changed("rowHeight", Integer.valueOf(old), Integer.valueOf(rowHeight));
    }

    public boolean isShowRootHandles() {
        return showRootHandles;
    }

    public void setShowRootHandles(boolean showRootHandles) {
        boolean old = this.showRootHandles;
        this.showRootHandles = showRootHandles;
        changed("showRootHandles", Boolean.valueOf(old), Boolean.valueOf(showRootHandles));
    }

    public void setVisibleRowCount(int visibleRowCount) {
        this.visibleRowCount = visibleRowCount;
        changed("visibleRowCount", null, Integer.valueOf(visibleRowCount));
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        changed("editable", null, Boolean.valueOf(editable));
    }

    public void setToggleClickCount(int toggleClickCount) {
        this.toggleClickCount = toggleClickCount;
        changed("toggleClickCount", null, Integer.valueOf(toggleClickCount));
    }

    public void setDistEvents(boolean distEvents) {
        this.distEvents = distEvents;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTreeNodeDescriptor(CustomTreeNodeDescriptor treeNodeDescriptor) {
        this.treeNodeDescriptor = treeNodeDescriptor;
    }

    public void setTreeSelectionListenerDescriptor(TreeSelectionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setTreeExpansionListenerDescriptor(TreeExpansionListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public void setTreeWillExpandListenerDescriptor(TreeWillExpandListenerDescriptor d) {
        putListenerDescriptor(d);
    }

    public Class[] getListenerDescriptorTypes() {
        return plus(super.getListenerDescriptorTypes(), TreeSelectionListenerDescriptor.class,
                TreeExpansionListenerDescriptor.class, TreeWillExpandListenerDescriptor.class);
    }

    protected JComponent newComponent() {
        return new JTree(new DefaultTreeModel(new DefaultMutableTreeNode(getName())));
    }

    protected void configure(JComponent c) {
        super.configure(c);
        JTree t = (JTree) c;
        t.setRootVisible(rootVisible);
        t.setRowHeight(rowHeight);
        t.setShowsRootHandles(showRootHandles);
        t.setVisibleRowCount(visibleRowCount);
        t.setEditable(editable);
        t.setToggleClickCount(toggleClickCount);
    }

    /** Listens to every data descriptor the tree levels name. */
    protected void bind(JComponent c, ScriptContext context, CCUIEditingContext editingContext) {
        this.editingContext = editingContext;
        if (editingContext == null || treeNodeDescriptor == null) {
            return;
        }
        Vector names = new Vector();
        collectNames(treeNodeDescriptor, names);
        for (Object o : editingContext.getDataDescriptors()) {
            AbstractDataDescriptor d = (AbstractDataDescriptor) o;
            if (names.contains(d.getName())) {
                d.addDataChangeListener(this);
            }
        }
    }

    private static void collectNames(CustomTreeNodeDescriptor d, Vector names) {
        names.add(d.getDataDescriptorName());
        if (d.getParenRelation() != null) {
            names.add(d.getParenRelation().getDataDescriptorName());
        }
        for (CustomTreeNodeDescriptor child : d.getTreeNodeDescriptors()) {
            collectNames(child, names);
        }
    }

    public void dataChanged(AbstractDataDescriptor descriptor) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (getComponent() instanceof JTree && treeNodeDescriptor != null) {
                    DefaultMutableTreeNode root = new DefaultMutableTreeNode(getName());
                    addRows(root, null, treeNodeDescriptor);
                    ((JTree) getComponent()).setModel(new DefaultTreeModel(root));
                }
            }
        });
    }

    /** Adds a node for each row of the level that belongs under the parent row. */
    private void addRows(DefaultMutableTreeNode parent, Vector parentRow, CustomTreeNodeDescriptor level) {
        CustomTreeLevelRelation relation = level.getParenRelation();
        Vector relationRows = relation == null ? null : rows(relation.getDataDescriptorName());
        for (Object o : rows(level.getDataDescriptorName())) {
            Vector row = (Vector) o;
            if (parentRow != null && relation != null && !related(parentRow, row, relation, relationRows)) {
                continue;
            }
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(cell(row, level.getDisplayCol()));
            parent.add(node);
            for (CustomTreeNodeDescriptor child : level.getTreeNodeDescriptors()) {
                addRows(node, row, child);
            }
        }
    }

    private static boolean related(Vector parentRow, Vector row, CustomTreeLevelRelation r, Vector relationRows) {
        Object parentKey = cell(parentRow, r.getParentCol());
        Object childKey = cell(row, r.getChildCol());
        if (relationRows.isEmpty() && (r.getDataDescriptorName() == null || r.getDataDescriptorName().length() == 0)) {
            return same(childKey, parentKey);
        }
        for (Object o : relationRows) {
            Vector rel = (Vector) o;
            if (same(cell(rel, r.getRelParentCol()), parentKey) && same(cell(rel, r.getRelChildCol()), childKey)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    private static Object cell(Vector row, int col) {
        return col >= 0 && col < row.size() ? row.get(col) : null;
    }

    /** The rows of a named data descriptor of the editing context. */
    private Vector rows(String name) {
        Vector rows = new Vector();
        if (editingContext == null || name == null) {
            return rows;
        }
        for (Object o : editingContext.getDataDescriptors()) {
            AbstractDataDescriptor d = (AbstractDataDescriptor) o;
            if (name.equals(d.getName()) && d.getData() instanceof Vector) {
                for (Object row : (Vector) d.getData()) {
                    if (row instanceof Vector) {
                        rows.add(row);
                    } else {
                        Vector one = new Vector();
                        one.add(row);
                        rows.add(one);
                    }
                }
            }
        }
        return rows;
    }

    protected String getElementName() {
        return "uiTree";
    }

    protected void writeElement(Element e) {
        e.setAttribute("ui_tree_rootvisible", flag(rootVisible));
        e.setAttribute("ui_tree_rowheight", String.valueOf(rowHeight));
        e.setAttribute("ui_tree_showroothandles", flag(showRootHandles));
        e.setAttribute("ui_tree_visiblerowcount", String.valueOf(visibleRowCount));
        e.setAttribute("ui_tree_editable", flag(editable));
        e.setAttribute("ui_tree_toggleclickcount", String.valueOf(toggleClickCount));
        e.setAttribute("ui_tree_disevents", flag(distEvents));
        e.setAttribute("ui_tree_scrollable", flag(scrollable));
        e.addContent((treeNodeDescriptor != null ? treeNodeDescriptor : new CustomTreeNodeDescriptor()).toElement());
    }
}
