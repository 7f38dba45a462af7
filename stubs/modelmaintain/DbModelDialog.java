package modelmaintain;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import modelmaintain.xmlsocket.ResultFormGdi;

/**
 * Stand-in for the model-maintenance program's template library ("库模板"): the tree of a bay
 * template's nodes (NodeMsg), the property table of the selected node, and the relation panel
 * (an element's fields, its mother element's fields and the field pairs that relate them).
 * Templates are kept by the model server, which is not connected: opening one fails and leaves
 * no path; a template made here (action_createNew) lives in this dialog. Properties go into
 * the node's memo under "property", relations under "relation". Selecting a node shows its
 * alias, its centre flag, its relation rows, and offers the template's other devices as the
 * mother element; every element record has the model's common fields (RECORD_FIELDS).
 */
public class DbModelDialog extends JDialog {

    /** Whether the content pane is docked in the editor. */
    public boolean isShow = false;
    /** The template's tree; null until a template is made. */
    public JTree itemTree;
    public JTable msgTable = new JTable(new DefaultTableModel(new Object[] {"属性", "值", "必填"}, 0));
    public JComboBox jComboBoxMotherObject = new JComboBox();
    public JRadioButton jRadioButtonCenter = new JRadioButton("中心元件");
    public JTextField jTextFieldAlias = new JTextField(16);
    /** Filled by getTreeMsg: every node's NodeMsg, in tree order. */
    public Vector vAllNodeMsg = new Vector();

    private final JPanel contentPane1 = new JPanel(new BorderLayout());
    private final JScrollPane treePane = new JScrollPane();
    private final JPanel relationshipPanel = new JPanel(new BorderLayout());
    private final JTable re1FieldsTable = new JTable(new DefaultTableModel(new Object[] {"中文名", "类型", "字段名"}, 0));
    private final JTable re2FieldsTable = new JTable(new DefaultTableModel(new Object[] {"中文名", "类型", "字段名"}, 0));
    private final JTable relationTable = new JTable(new DefaultTableModel(new Object[] {"元件字段", "母元件字段"}, 0));
    private final JTabbedPane jTabbedPaneRule1 = new JTabbedPane();
    private final JRadioButton jRadioButtonRule1 = new JRadioButton("字段相等");
    private final Vector pathInfo = new Vector();
    private final MainForm owner;
    private Hashtable originValue = new Hashtable();
    /** The fields every element record has: 中文名, 类型, 字段名. */
    private static final String[][] RECORD_FIELDS = {{"标识", "long", "id"}, {"名称", "char[64]", "name"},
            {"输入调度号码", "char[32]", "coding"}, {"双重命名", "char[64]", "naming"}};

    public DbModelDialog() {
        this(null, "库模板", false);
    }

    public DbModelDialog(MainForm owner, String title, boolean modal) {
        super(owner, title, modal);
        this.owner = owner;
        JPanel alias = new JPanel(new BorderLayout());
        alias.add(new JLabel("别名："), BorderLayout.WEST);
        alias.add(jTextFieldAlias, BorderLayout.CENTER);
        alias.add(jRadioButtonCenter, BorderLayout.EAST);
        JPanel props = new JPanel(new BorderLayout());
        props.add(alias, BorderLayout.NORTH);
        props.add(new JScrollPane(msgTable), BorderLayout.CENTER);
        JPanel fields = new JPanel(new GridLayout(1, 3));
        fields.add(new JScrollPane(re1FieldsTable));
        fields.add(new JScrollPane(relationTable));
        fields.add(new JScrollPane(re2FieldsTable));
        JPanel rule = new JPanel();
        ButtonGroup rules = new ButtonGroup();
        rules.add(jRadioButtonRule1);
        rule.add(jRadioButtonRule1);
        jTabbedPaneRule1.addTab("关联规则", rule);
        jComboBoxMotherObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fillFields(re2FieldsTable, jComboBoxMotherObject.getSelectedItem());
            }
        });
        relationshipPanel.add(jComboBoxMotherObject, BorderLayout.NORTH);
        relationshipPanel.add(fields, BorderLayout.CENTER);
        relationshipPanel.add(jTabbedPaneRule1, BorderLayout.SOUTH);
        JTabbedPane right = new JTabbedPane();
        right.addTab("属性", props);
        right.addTab("关联", relationshipPanel);
        contentPane1.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, right), BorderLayout.CENTER);
        setContentPane(contentPane1);
    }

    public JPanel getContentPane1() {
        return contentPane1;
    }

    /** Opens the template at the four-level path from the model server. */
    public void openFile(String a, String b, String c, String d) {
        try {
            ResultFormGdi.dbmodelCommit("Dbt_Open", a + "/" + b + "/" + c + "/" + d, new Vector());
            pathInfo.clear();
            pathInfo.addAll(java.util.Arrays.asList(a, b, c, d));
        } catch (Exception e) {
            if (owner != null)
                owner.tPrintln("打开库模板 " + a + "/" + b + "/" + c + "/" + d + " 失败：" + e.getMessage());
            else
                System.err.println("打开库模板失败：" + e.getMessage());
        }
    }

    /** The open template's path {a, b, c, d}; empty when none is open. */
    public Vector getPathInfo() {
        return pathInfo;
    }

    public String getPathInfoString() {
        StringBuilder sb = new StringBuilder();
        for (Object p : pathInfo)
            sb.append(sb.length() > 0 ? "/" : "").append(p);
        return sb.toString();
    }

    public DefaultMutableTreeNode getRootNode() {
        return itemTree == null ? null : (DefaultMutableTreeNode) itemTree.getModel().getRoot();
    }

    /** Starts a new template whose centre node is named idInModel; returns that node. */
    public DefaultMutableTreeNode action_createNew(String idInModel) {
        Vector data = new Vector(java.util.Arrays.asList("center", "center", "null", idInModel, idInModel, "0"));
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new NodeMsg(data));
        itemTree = new JTree(new DefaultTreeModel(root));
        itemTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                showProperties(selectedNode());
            }
        });
        treePane.setViewportView(itemTree);
        return root;
    }

    /** Collects every node's NodeMsg into vAllNodeMsg. */
    public void getTreeMsg() {
        vAllNodeMsg.clear();
        if (getRootNode() == null)
            return;
        for (Enumeration e = getRootNode().preorderEnumeration(); e.hasMoreElements();)
            vAllNodeMsg.add(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
    }

    /** Removes the selected node (not the root) from the tree. */
    public void delMethodOfTree() {
        DefaultMutableTreeNode node = selectedNode();
        if (node != null && node.getParent() != null)
            ((DefaultTreeModel) itemTree.getModel()).removeNodeFromParent(node);
    }

    /** Selects a node and shows its properties. */
    public void treeNodeSelectAction(TreeNode node) {
        if (itemTree != null && node instanceof DefaultMutableTreeNode) {
            TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
            itemTree.setSelectionPath(path);
            itemTree.scrollPathToVisible(path);
        }
    }

    private DefaultMutableTreeNode selectedNode() {
        TreePath p = itemTree == null ? null : itemTree.getSelectionPath();
        return p == null ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
    }

    private void showProperties(DefaultMutableTreeNode node) {
        DefaultTableModel m = (DefaultTableModel) msgTable.getModel();
        m.setRowCount(0);
        if (node == null || !(node.getUserObject() instanceof NodeMsg))
            return;
        NodeMsg msg = (NodeMsg) node.getUserObject();
        Hashtable props = (Hashtable) msg.getMemo().get("property");
        if (props != null)
            for (Object k : props.keySet())
                m.addRow(new Object[] {k, props.get(k), ""});
        // 别名、中心元件标志
        jTextFieldAlias.setText(msg.toString());
        jRadioButtonCenter.setSelected("center".equals(msg.getKey()) || props != null && "true".equals(props.get("center")));
        // 本元件的字段、已有的关联，可选的母元件：模板中的其他设备
        fillFields(re1FieldsTable, msg);
        DefaultTableModel rel = (DefaultTableModel) relationTable.getModel();
        rel.setRowCount(0);
        Vector rows = (Vector) msg.getMemo().get("relation");
        if (rows != null)
            for (Object row : rows)
                rel.addRow(new Vector((Vector) row));
        jComboBoxMotherObject.removeAllItems();
        if (node.getParent() != null)
            for (Enumeration e = node.getParent().children(); e.hasMoreElements();) {
                DefaultMutableTreeNode other = (DefaultMutableTreeNode) e.nextElement();
                if (other != node)
                    jComboBoxMotherObject.addItem(other.getUserObject());
            }
        jComboBoxMotherObject.setSelectedIndex(-1);
    }

    private static void fillFields(JTable fields, Object element) {
        DefaultTableModel m = (DefaultTableModel) fields.getModel();
        m.setRowCount(0);
        if (element != null)
            for (String[] f : RECORD_FIELDS)
                m.addRow(f);
    }

    /** The first required property left empty, or null when there is none. */
    public String errDesr() {
        for (int i = 0; i < msgTable.getRowCount(); i++) {
            Object v = msgTable.getValueAt(i, 1);
            if ("是".equals(msgTable.getValueAt(i, 2)) && (v == null || v.toString().trim().length() == 0))
                return String.valueOf(msgTable.getValueAt(i, 0));
        }
        return null;
    }

    /** Stores the property table, the name and whether it is the centre into the node's memo. */
    public void propertyOkAction(boolean isCenter, String name, DefaultMutableTreeNode node) {
        if (node == null || !(node.getUserObject() instanceof NodeMsg))
            return;
        Hashtable props = new Hashtable();
        for (int i = 0; i < msgTable.getRowCount(); i++)
            if (msgTable.getValueAt(i, 0) != null && msgTable.getValueAt(i, 1) != null)
                props.put(msgTable.getValueAt(i, 0), msgTable.getValueAt(i, 1));
        props.put("name", name);
        props.put("center", String.valueOf(isCenter));
        ((NodeMsg) node.getUserObject()).getMemo().put("property", props);
    }

    /** Keeps the current property values to compare later edits with. */
    public void saveOriginValue() {
        originValue = new Hashtable();
        for (int i = 0; i < msgTable.getRowCount(); i++)
            if (msgTable.getValueAt(i, 0) != null && msgTable.getValueAt(i, 1) != null)
                originValue.put(msgTable.getValueAt(i, 0), msgTable.getValueAt(i, 1));
    }

    public void setDBModelAlias(String alias) {
        jTextFieldAlias.setText(alias);
    }

    /** Mode 1 shows the relation panel. */
    public void reSetDbModelUI(byte mode) {
        relationshipPanel.setVisible(true);
    }

    public JPanel getRelationshipPanel() {
        return relationshipPanel;
    }

    public JTable getRelationTable() {
        return relationTable;
    }

    public JTable getRe1FieldsTable() {
        return re1FieldsTable;
    }

    public JTable getRe2FieldsTable() {
        return re2FieldsTable;
    }

    public JTabbedPane getJTabbedPaneRule1() {
        return jTabbedPaneRule1;
    }

    public JRadioButton getJRadioButtonRule1() {
        return jRadioButtonRule1;
    }

    public void relationTabelAdd() {
        ((DefaultTableModel) relationTable.getModel()).addRow(new Object[] {"", ""});
    }

    /** Removes the selected relation row, else the last one. */
    public void relationTabelDel() {
        DefaultTableModel m = (DefaultTableModel) relationTable.getModel();
        int row = relationTable.getSelectedRow() >= 0 ? relationTable.getSelectedRow() : m.getRowCount() - 1;
        if (row >= 0)
            m.removeRow(row);
    }

    /** Puts the element field selected on the left into the selected relation row. */
    public void metaTableRightInsert() {
        moveField(re1FieldsTable, 0);
    }

    /** Puts the mother element field selected on the right into the selected relation row. */
    public void motherMetaTableRightInsert() {
        moveField(re2FieldsTable, 1);
    }

    private void moveField(JTable fields, int column) {
        int from = fields.getSelectedRow();
        int to = relationTable.getSelectedRow();
        if (from >= 0 && to >= 0)
            relationTable.setValueAt(fields.getValueAt(from, 2), to, column);
    }

    /** Applies the chosen rule: the relation rows become the selected node's relation. */
    public void jButtonDown3_actionPerformed() {
        DefaultMutableTreeNode node = selectedNode();
        if (node != null && node.getUserObject() instanceof NodeMsg)
            ((NodeMsg) node.getUserObject()).getMemo().put("relation",
                    new Vector(((DefaultTableModel) relationTable.getModel()).getDataVector()));
    }

    /** Saves the relation to the selected node; false when no node is selected. */
    public boolean saveExParam() {
        if (selectedNode() == null)
            return false;
        jButtonDown3_actionPerformed();
        return true;
    }
}
