/*
 * Turns a JTree into a check-box tree. It installs a CheckTreeSelectionModel and a
 * CheckTreeCellRenderer, then toggles a path's selection when a click lands within a check box's
 * width of the row's left edge. Clicks further right are ignored, and every selection change
 * repaints the tree through valueChanged.
 */
package syrilia.picture.properitysheet.editors;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class CheckTreeManager extends MouseAdapter implements TreeSelectionListener  {
    private CheckTreeSelectionModel selectionModel;
    private JTree tree = new JTree();
    /**
     * The clickable zone is the preferred width of a default JCheckBox, measured from the row's
     * left bound.
     */
    int hotspot = new JCheckBox().getPreferredSize().width;

    public CheckTreeManager(JTree tree) {
        this.tree  = tree;
        selectionModel = new CheckTreeSelectionModel(tree.getModel());
        // The tree's current renderer and the selection model are both handed to the check
        // renderer.
        tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
        tree.addMouseListener(this);
        selectionModel.addTreeSelectionListener(this);
    }
    public void mouseClicked(MouseEvent me) {
        TreePath path = tree.getPathForLocation(me.getX(), me.getY());
        if (path==null) return;
            // A click past the check-box zone leaves the selection unchanged.
            if (me.getX()>tree.getPathBounds(path).x+hotspot) 
            	return;
            boolean selected = selectionModel.isPathSelected(path, true);
            // The listener is detached while toggling so that valueChanged doesn't repaint as
            // well. The finally block reattaches it even if the model throws, then repaints once.
            selectionModel.removeTreeSelectionListener(this);
            try {
            	if (selected) 
            		selectionModel.removeSelectionPath(path);
                else 
                	selectionModel.addSelectionPath(path);
            } finally {
                selectionModel.addTreeSelectionListener(this);
                tree.treeDidChange();
            }
         
    }
    
    public CheckTreeSelectionModel getSelectionModel() {
    	return selectionModel;
    }
    
    public void valueChanged(TreeSelectionEvent event) {
        tree.treeDidChange();
    }

    /**
     * Demo with two children under a hidden root.
     */
    public static void main(String args[]) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("1");
        DefaultMutableTreeNode child1 = new DefaultMutableTreeNode("2");
        DefaultMutableTreeNode child2 = new DefaultMutableTreeNode("3");
        root.add(child1);root.add(child2);
        DefaultTreeModel treeModel = new DefaultTreeModel(root);

        JTree tree = new JTree(treeModel);
        tree.setRootVisible(false);
        
        new CheckTreeManager(tree);
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tree, BorderLayout.CENTER);
        
        JFrame frame = new JFrame();
        frame.setContentPane(panel);
        frame.setBounds(0,0,500,300);
        frame.setVisible(true);
    }
}
