/*
 * Builds a panel for managing named big-screen layout schemes. A tree on the left lists the name
 * attribute of every schemeItem under schemeRoot in layoutfiles/fullSreenScheme.xml in the system
 * working directory. A column of buttons on the right opens, creates, replaces or deletes the
 * selected scheme. getXMLNode reads the names into schemeNames, getSchemeItem turns them into tree
 * nodes, and getTreeModel wraps those nodes in a model. Each action that changes the file rereads
 * it and installs a fresh model, and the open and cancel actions expect the panel to be the
 * content pane of a JDialog.
 */
package syrilia.tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import support.SystemConfig;

public class BigScreenLayoutPanel extends JPanel {
    private static final long serialVersionUID = 5782256239017864937L;
    private JScrollPane scrollPane;
    private JTree tree;
    private JButton createButton; // 新建按钮
    private JButton cannlButton; // 取消按钮
    private JButton changeButton;// 替换按钮
    private JButton openButton;// 打开按钮
    private javax.swing.tree.DefaultTreeModel treeModel;  // 树模型
    /**
     * Holds the names in file order and is replaced by a new Vector on every getXMLNode call; it
     * is null until the first call, so getSchemeItem depends on getXMLNode having run.
     */
    private Vector<String> schemeNames = null; // 方案项集
    private JPanel buttonPanel; // 按钮面板
    private JButton deleteButton; // 删除按钮

    public BigScreenLayoutPanel() {
        // The names must be loaded before init, because init builds the tree from schemeNames and
        // iterating a null vector would fail.
        getXMLNode();
        init();
    }

    /**
     * 快速普通打开
     */
    public void quickNormalOpen() {
        // Hands a fixed scheme name straight to BigScreenOpenShortcutKey without consulting the
        // tree or the loaded names.
        String schemeName = "8屏日常监控模式"; 
        BigScreenOpenShortcutKey open = new BigScreenOpenShortcutKey();
        open.openBigScreenByName(schemeName); 

    }

    /**
     * 
     * PPT演示方案打开
     */
    public void qucikPPtOpen() { 
        // Follows the same path as quickNormalOpen with a different fixed scheme name.
        String schemeName = "冀北大屏可视化演示方案(中间为PPT展示)"; 
        BigScreenOpenShortcutKey open = new BigScreenOpenShortcutKey();
        open.openBigScreenByName(schemeName); 
    }

    private void init() {
        this.setLayout(new BorderLayout());
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        openButton = new JButton("打开");
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The tree allows single selection only, so a count of one means a scheme is
                // selected and any other count means nothing is.
                if (tree.getSelectionCount() == 1) {
                    ((JDialog) getRootPane().getParent()).dispose(); // 关闭对话框
                    // The dialog is already disposed when this line runs, so the scheme opens
                    // after the chooser closes; the node's string is the scheme name stored by
                    // getSchemeItem.
                    String schemeName = (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());
                    BigScreenOpenShortcutKey open = new BigScreenOpenShortcutKey();
                    open.openBigScreenByName(schemeName);

                } else {
                    JOptionPane.showMessageDialog(null, "请选择一个布局方案!", "提示信息", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        createButton = new JButton("新建");
        createButton.addActionListener(new ActionListener() { // 对新建按钮添加事件
            public void actionPerformed(ActionEvent e) {
                // showInputDialog returns null only on cancel or close; an empty string is not
                // filtered out and is passed on as a name.
                String schemeName = JOptionPane.showInputDialog("请输入布局名字!"); // 输入布局名字
                if (schemeName != null) { // 如果取消保存，则为空
                    BigScreenSaveShortcutKey key = new BigScreenSaveShortcutKey(); // 创建新建方案对象
                    key.savefangan(schemeName); // 调用保存方案方法，传输名字
                    // Rereading the file and setting a new model makes the tree show the scheme
                    // just saved.
                    getXMLNode(); // 调用获得每个项的xml节点
                    tree.setModel(getTreeModel()); // 重新设置里面的框架结构
                }
            }
        });

        changeButton = new JButton("替换");
        changeButton.addActionListener(new ActionListener() { // 对替换按钮添加事件
            public void actionPerformed(ActionEvent e) {
                if (tree.getSelectionCount() == 1) {
                    // 获得用户选择的项的名称
                    String schemeName = (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());
                    BigScreenSaveShortcutKey key = new BigScreenSaveShortcutKey(); // 创建新建方案对象
                    // Replace saves under the selected existing name instead of prompting, so one
                    // save call serves both create and replace.
                    key.savefangan(schemeName); // 调用保存方案方法，传输名字
                    getXMLNode(); // 调用获得每个项的xml节点
                    tree.setModel(getTreeModel()); // 重新设置里面的框架结构
                } else {
                    JOptionPane.showMessageDialog(null, "请选择一个需要替换的布局方案!", "提示信息", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        cannlButton = new JButton("取消");
        cannlButton.addActionListener(new ActionListener() { // 对取消按钮添加事件
            public void actionPerformed(ActionEvent e) {
                ((JDialog) getRootPane().getParent()).dispose(); // 关闭对话框
            }
        });
        deleteButton = new JButton("删除");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (tree.getSelectionCount() == 1) {
                    String schemeName = (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());
                    BigScreenSaveShortcutKey key = new BigScreenSaveShortcutKey();
                    // Only a true result rereads the list, so a failed delete leaves the current
                    // tree untouched.
                    boolean b = key.deleteScheme(schemeName);
                    if (b == true) {
                        JOptionPane.showMessageDialog(null, "删除成功!", "提示信息", JOptionPane.WARNING_MESSAGE);
                        getXMLNode();
                        tree.setModel(getTreeModel());
                    } else {
                        JOptionPane.showMessageDialog(null, "删除失败!", "提示信息", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "请选择一个要删除的布局方案!", "提示信息", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        buttonPanel.add(openButton); // 添加按钮到面板里
        buttonPanel.add(createButton); // 添加按钮到面板里
        buttonPanel.add(changeButton); // 添加按钮到面板里
        buttonPanel.add(deleteButton); // 添加按钮到面板里
        buttonPanel.add(cannlButton); // 添加按钮到面板里
        // The listeners above read the tree field only when a button is clicked, so creating the
        // tree after them leaves no null at click time.
        tree = new JTree(getTreeModel()); // 创建树
        tree.setAutoscrolls(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); // 只能选择一个项
        // With the root hidden, each scheme name shows as a top-level row.
        tree.setRootVisible(false); // 隐藏整个框架的根节点
        scrollPane = new JScrollPane(tree); // 生成滚动条面板
        this.add(scrollPane, BorderLayout.CENTER); // 将滚动条加入
        this.add(buttonPanel, BorderLayout.EAST);// 将按钮加入
    }

    // 获得树的框架结构
    private DefaultTreeModel getTreeModel() {
        // Each call builds a fresh model from the current schemeNames and also keeps it in
        // treeModel.
        treeModel = new DefaultTreeModel(getSchemeItem());
        return treeModel;
    }

    // 获得项结构
    private TreeNode getSchemeItem() {
        // One leaf per entry in order under a hidden root; duplicate names give duplicate leaves,
        // and the single empty entry added for a missing file gives one blank row.
        DefaultMutableTreeNode nodeName = new DefaultMutableTreeNode("root"); // 创建默认树节点，并赋值为root
        Iterator item = schemeNames.iterator(); // 创建迭代器,用于遍历schemeNames,获得每个项
        while (item.hasNext()) { // 如果还有项
            nodeName.add(new DefaultMutableTreeNode(item.next())); // 添加项到默认树节点
        }
        return nodeName;
    }

    // 获得XML文件根节点下面的项
    @SuppressWarnings("unchecked")
    private void getXMLNode() {

        // Same file that BigScreenOpenRightShortcutKey reads when opening a scheme.
        String tmpdir = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "fullSreenScheme.xml";

        String xpath = "//schemeRoot/schemeItem";
        File tmp_layoutFile = new File(tmpdir);
        schemeNames = new Vector<String>();
        // Only an existing, non-empty file is parsed.
        if (tmp_layoutFile.exists() && tmp_layoutFile.length() != 0) {
            SAXBuilder builder = new SAXBuilder();
            Document doc = null;
            try {
                doc = builder.build(tmp_layoutFile);
                Element rootElement = doc.getRootElement();
                List nodes = XPath.selectNodes(rootElement, xpath);
                for (Iterator it = nodes.iterator(); it.hasNext();) {
                    Element element = (Element) it.next();
                    // Items with no name or an empty name are skipped and never reach the tree.
                    if (element.getAttributeValue("name") != null
                            && !element.getAttributeValue("name").equals("")) {

                        schemeNames.add(element.getAttributeValue("name"));
                    }
                }
            } catch (JDOMException ex) {
                // Parse or read errors are only printed; names gathered before the failure, none
                // if the build itself failed, stay in the list.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            // A missing or zero-length file yields one empty name, shown as a single blank row.
            schemeNames.add("");
        }

    }

    public static void main(String[] args) {
        // Builds the panel without any window, so nothing is displayed.
        new BigScreenLayoutPanel();
    }
}
