/*
 * A Swing dialog that shows a fixed three-level tree on the left and, when any node is selected,
 * builds a ConfigTablePane table named after that node on the right. Selecting a node sets mp,
 * table and tableName together. The confirm button asks mp to save that table and rebuilds it from
 * the same name unless saveFailed is set. The exit button only disposes. Construction runs jbInit
 * then pack, and an exception during setup is only printed.
 */
package galnomex;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

// ** 数据库配置对话框 **//

public class ConfigDialog extends JDialog implements TreeSelectionListener {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private Border border1;
    private TitledBorder titledBorder1;
    private Border border2;
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode("co", true);
    private JSplitPane jSplitPane1 = new JSplitPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTree jTree1 = new JTree(root);
    /**
     * Pane for the last selected node; it stays null until the first selection, which is why the
     * save handler checks it.
     */
    private ConfigTablePane mp;
    private JTable table;
    /**
     * Name of the last selected node, reused by the save handler to rebuild the same table; empty
     * until a node is chosen.
     */
    private String tableName = new String();

    public ConfigDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ownerless, untitled, non-modal variant, as used by main.
     */
    public ConfigDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        buildtree();
        jTree1.addTreeSelectionListener(this);

        border1 = BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.black, 2),
                BorderFactory.createEmptyBorder(1, 1, 1, 1));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "");
        border2 = BorderFactory.createCompoundBorder(titledBorder1,
                BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panel1.setLayout(borderLayout1);
        jButton1.setText("确定");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("退出");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
        // The split pane holds the tree on the left and the table scroll pane on the right, with
        // the divider 100 pixels from the left edge.
        panel1.add(jSplitPane1, java.awt.BorderLayout.CENTER);
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jScrollPane1.getViewport().add(jTree1, null);
        jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
        jSplitPane1.setDividerLocation(100);
        this.setTitle("配置对话框");
    }

    /**
     * Closes the dialog without saving any pending table edits.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * mp and table are set only by buildTable, so saving needs an earlier tree selection. A
     * failure is reported and the table is not rebuilt; the cursor reset still runs afterwards.
     */
    void jButton1_actionPerformed(ActionEvent e) // 保存表数据
    {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            if (mp != null) {
                mp.save_actionPerformed(e, table);
                //重建对应表
                if (!mp.saveFailed)
                    buildTable(tableName);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void buildtree() {
        DefaultMutableTreeNode kv1 = new DefaultMutableTreeNode("dv", true);
        DefaultMutableTreeNode kvs = new DefaultMutableTreeNode("st", true);
        DefaultMutableTreeNode kv = new DefaultMutableTreeNode("kv");
        root.add(kv1);
        kv1.add(kvs);
        kvs.add(kv);
    }

    /**
     * The node's toString is used as the table name, so any node works, the root included;
     * selecting the leaf "kv" builds the table for "kv". buildTable runs before tableName is
     * assigned, so if it throws, tableName keeps the previous selection.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // Prints the selected path to standard output.
        System.out.println("" + e.getPath());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().
                                      getLastPathComponent();
        buildTable(node.toString());
        tableName = node.toString();
    }

    /**
     * Each call creates a fresh ConfigTablePane, replacing mp and table. A viewport holds one
     * view, so adding the new table makes it the displayed one.
     */
    private void buildTable(String s) {
        mp = new ConfigTablePane(Context.REALTIME, "scada", "psbob", s, false);
        table = mp.getTable();
        jScrollPane2.getViewport().add(table, null);
        jScrollPane2.repaint();
    }

    /**
     * Opens a 300 by 300 dialog that nothing else owns.
     */
    public static void main(String[] args) {
        ConfigDialog cd = new ConfigDialog();
        cd.setSize(300, 300);
        cd.show();
    }
}
