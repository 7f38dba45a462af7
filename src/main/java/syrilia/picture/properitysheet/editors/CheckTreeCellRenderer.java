/*
 * Wraps another tree cell renderer and puts a checkbox to the left of that renderer's component,
 * taking the check state from a CheckTreeSelectionModel. The same panel and checkbox are reused
 * for every row, so each call rebuilds the panel's contents.
 */
package syrilia.picture.properitysheet.editors;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * 复选树的节点绘制器：在原绘制器的节点前加一个复选框；部分选中的节点显示为选中但不可用。
 */
public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private CheckTreeSelectionModel selectionModel;
    private TreeCellRenderer delegate;
    private JCheckBox checkBox = new JCheckBox();

    public CheckTreeCellRenderer(TreeCellRenderer delegate, CheckTreeSelectionModel selectionModel) {
        this.delegate = delegate;
        this.selectionModel = selectionModel;
        setLayout(new BorderLayout());
        setOpaque(false);
        checkBox.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Component renderer = delegate.getTreeCellRendererComponent(tree, value, selected, expanded,
                                                                   leaf, row, hasFocus);
        // The path is looked up again from the row. When the lookup gives null, the checkbox keeps
        // whatever state the previously rendered row left in it.
        TreePath path = tree.getPathForRow(row);
        if (path != null) {
            boolean partial = selectionModel.isPartiallySelected(path);
            // Selection is checked through ancestors, so a node under a selected ancestor shows as
            // checked. A partial node also shows as checked, and disabling the box is what tells
            // it apart.
            checkBox.setSelected(partial || selectionModel.isPathSelected(path, true));
            checkBox.setEnabled(!partial);
        }
        // Clearing first keeps the previous row's components from piling up in the reused panel.
        removeAll();
        add(checkBox, BorderLayout.WEST);
        add(renderer, BorderLayout.CENTER);
        return this;
    }
}
