/*
 * Builds the whole tree of directories and .g files under data/graph/ on the file server once, in
 * the constructor, by recursing through DataClient listings for the current domain. The dialog is
 * built but not shown here; the caller shows fileTree. Double-clicking a leaf opens it through
 * BaseFrame.openPerform.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import support.DataClient;
import syrilia.util.FileInfo;

/**
 * 画面文件树：列出文件服务器上画面目录（data/graph/）下的目录和画面文件，
 * 双击画面文件在编辑器中打开。
 */
public class FileTree {
    private static final String ROOT = "data/graph/";

    /** 显示文件树的窗口。 */
    public JDialog fileTree;
    private BaseFrame baseFrame;

    public FileTree(BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT);
        // The tree is filled eagerly, so server changes appear only in a newly constructed
        // FileTree.
        fill(root, ROOT);
        final JTree tree = new JTree(root);
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // A directory with no children is also a leaf and passes this test; only the
                // node's own text, not its path from the root, reaches open.
                if (e.getClickCount() == 2 && path != null
                    && ((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf()) {
                    open(path.getLastPathComponent().toString());
                }
            }
        });
        fileTree = new JDialog(baseFrame, "画面文件", false);
        fileTree.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        fileTree.setSize(300, 500);
        fileTree.setLocationRelativeTo(baseFrame);
    }

    private void fill(DefaultMutableTreeNode node, String dir) {
        // The domain is read again on every recursive call.
        String domain = baseFrame.getDomainManager().getDomainName();
        try {
            Vector dirs = DataClient.listDirName(domain, dir);
            for (int i = 0; dirs != null && i < dirs.size(); i++) {
                // Subdirectories are added before files, so each directory node lists its folders
                // first.
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(dirs.get(i));
                node.add(child);
                // Child paths extend the parent path: "data/graph/" and entry "a" give
                // "data/graph/a/", always ending in a slash.
                fill(child, dir + dirs.get(i) + "/");
            }
            Vector files = DataClient.listFileName(domain, dir);
            for (int i = 0; files != null && i < files.size(); i++) {
                // Only names ending in ".g" become file nodes; every other file is skipped.
                if (files.get(i).toString().endsWith(".g")) {
                    node.add(new DefaultMutableTreeNode(files.get(i)));
                }
            }
        } catch (Exception e) {
            // A failed listing leaves this node partly filled, and the tree is still built from
            // whatever was added.
            e.printStackTrace();
        }
    }

    private void open(String fileName) {
        // FileInfo is built from the bare file name, and its subset name is passed on to
        // openPerform.
        FileInfo fileInfo = new FileInfo(fileName);
        baseFrame.openPerform("画面编辑器", baseFrame.getSetName(), fileInfo, fileInfo.getSubSetName(),
                              true, baseFrame.getGraphicsConfiguration(), (byte) 1, (byte) 1, "dis");
    }
}
