/*
 * Selection model for a check tree in which a selected path stands for its whole subtree. The
 * stored selection is kept normalised. Adding a path drops its selected descendants and, while all
 * its siblings are selected, climbs to the parent. Removing a path that is covered only by a
 * selected ancestor replaces that ancestor with the sibling branches along the way. The renderer
 * reads this normalised form through isPathSelected with dig and through isPartiallySelected. The
 * TreeModel passed in supplies the children counted in these steps.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 复选树的选择模型：选中一个节点等于选中它的整棵子树。选中的路径里只保留最上层的节点，
 * 一个节点的子节点全部选中时改为选中该节点；取消选中时，已选的祖先拆成其余的兄弟分支。
 */
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {
    private TreeModel model;

    public CheckTreeSelectionModel(TreeModel model) {
        this.model = model;
        // Discontiguous mode lets unrelated branches be selected at the same time.
        setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    /** dig 为 true 时，祖先被选中也算选中。 */
    public boolean isPathSelected(TreePath path, boolean dig) {
        if (!dig) {
            return super.isPathSelected(path);
        }
        // Walks from the node up to the root; e.g. with only /A stored, /A/B/C is found selected
        // at the step for /A.
        for (TreePath p = path; p != null; p = p.getParentPath()) {
            if (super.isPathSelected(p)) {
                return true;
            }
        }
        return false;
    }

    /** 节点本身未选中，但有后代被选中。 */
    public boolean isPartiallySelected(TreePath path) {
        // A node covered by itself or by an ancestor is fully selected, not partial.
        if (isPathSelected(path, true)) {
            return false;
        }
        TreePath[] paths = getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            // isDescendant is true when paths[i] lies at or under path. Because path itself is not
            // covered, any hit is a selected node strictly below it.
            if (path.isDescendant(paths[i])) {
                return true;
            }
        }
        return false;
    }

    public void setSelectionPaths(TreePath[] paths) {
        // Replacing the selection goes through the normalising add, so a caller's raw list is
        // stored in its reduced form.
        clearSelection();
        addSelectionPaths(paths);
    }

    public void addSelectionPaths(TreePath[] paths) {
        for (int i = 0; paths != null && i < paths.length; i++) {
            TreePath path = paths[i];
            // 去掉已选中的后代，由本节点代表整棵子树
            TreePath[] selected = getSelectionPaths();
            ArrayList<TreePath> descendants = new ArrayList<TreePath>();
            for (int j = 0; selected != null && j < selected.length; j++) {
                if (path.isDescendant(selected[j])) {
                    descendants.add(selected[j]);
                }
            }
            if (!descendants.isEmpty()) {
                super.removeSelectionPaths(descendants.toArray(new TreePath[0]));
            }
            // 兄弟全部选中时上移到父节点
            while (path.getParentPath() != null && allSiblingsSelected(path)) {
                TreePath parent = path.getParentPath();
                Object parentNode = parent.getLastPathComponent();
                for (int k = 0; k < model.getChildCount(parentNode); k++) {
                    super.removeSelectionPaths(new TreePath[] {parent.pathByAddingChild(model.getChild(parentNode, k))});
                }
                path = parent;
            }
            // Only the topmost path reached is stored. The climb stops at the root because the
            // root has no parent.
            super.addSelectionPaths(new TreePath[] {path});
        }
    }

    private boolean allSiblingsSelected(TreePath path) {
        TreePath parent = path.getParentPath();
        Object parentNode = parent.getLastPathComponent();
        Object node = path.getLastPathComponent();
        // The node itself is skipped because it is the one being added. A parent with only this
        // one child therefore counts as having all siblings selected, so adding an only child
        // selects the parent instead.
        for (int i = 0; i < model.getChildCount(parentNode); i++) {
            Object child = model.getChild(parentNode, i);
            // Uses direct selection only, not selection through an ancestor.
            if (child != node && !super.isPathSelected(parent.pathByAddingChild(child))) {
                return false;
            }
        }
        return true;
    }

    public void removeSelectionPaths(TreePath[] paths) {
        for (int i = 0; paths != null && i < paths.length; i++) {
            TreePath path = paths[i];
            // A root path or a directly stored path is simply removed; any other path may be
            // covered by an ancestor and goes to splitting.
            if (path.getPathCount() == 1 || super.isPathSelected(path)) {
                super.removeSelectionPaths(new TreePath[] {path});
            } else {
                splitSelectedAncestor(path);
            }
        }
    }

    /** 取消一个靠祖先选中的节点：祖先换成通往该节点路上的其余兄弟分支。 */
    private void splitSelectedAncestor(TreePath path) {
        TreePath ancestor = path.getParentPath();
        // Finds the nearest selected ancestor. If there is none, the path was not selected at all
        // and nothing changes.
        while (ancestor != null && !super.isPathSelected(ancestor)) {
            ancestor = ancestor.getParentPath();
        }
        if (ancestor == null) {
            return;
        }
        super.removeSelectionPaths(new TreePath[] {ancestor});
        // Example: /R is selected, R has children A and C, and A has children B and D. Removing
        // /R/A/B drops /R, adds /R/A/D at B's level and /R/C at A's level, so everything except
        // B's subtree stays selected.
        for (TreePath p = path; p.getPathCount() > ancestor.getPathCount(); p = p.getParentPath()) {
            TreePath parent = p.getParentPath();
            Object parentNode = parent.getLastPathComponent();
            Object node = p.getLastPathComponent();
            for (int k = 0; k < model.getChildCount(parentNode); k++) {
                Object child = model.getChild(parentNode, k);
                if (child != node) {
                    // The superclass add stores each sibling path as it is, without the climb that
                    // would merge the siblings back into the ancestor just removed.
                    super.addSelectionPaths(new TreePath[] {parent.pathByAddingChild(child)});
                }
            }
        }
    }
}
