/*
 * Tree cell renderer for PictureNode values that picks icons from a node's place in the tree and
 * its status. One renderer component is reused for every cell, so each call resets text, colour,
 * enabled state, icon and selection.
 */
package syrilia.util;

import agency.util.PictureNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import syrilia.UtilIcon;

public class NotControlRender extends DefaultTreeCellRenderer {

    ImageIcon imageNotControl = UtilIcon.createIcon("versionControl.gif");

    public NotControlRender() {
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {

        String stringValue = tree.convertValueToText(value, sel,
            expanded, leaf, row, hasFocus);

        this.hasFocus = hasFocus;
        setText(stringValue);

        if (sel) {
            setForeground(getTextSelectionColor());
        }
        else {
            setForeground(getTextNonSelectionColor());
        }

        // Every tree value must be a PictureNode; anything else fails this cast.
        PictureNode node = (PictureNode) value;

        // Set the icon.
        if (! tree.isEnabled()) {
            // A disabled tree shows the stock leaf, open or closed icon as the disabled icon.
            setEnabled(false);
            if (leaf) {
                setDisabledIcon(getLeafIcon());
            }
            else if (expanded) {
                setDisabledIcon(getOpenIcon());
            }
            else {
                setDisabledIcon(getClosedIcon());
            }
        }
        else {
            setEnabled(true);
            // A leaf whose parent is not the root gets the versionControl icon. Any other node
            // gets the open icon when its status is "open", else a freshly created versionControl
            // icon.
            if (leaf && (node.getParent() != node.getRoot())) {
                setIcon(imageNotControl);
            }
            else if (node.status.equals("open")) {
                setIcon(getOpenIcon());
            }
            else {
                setIcon(UtilIcon.createIcon("versionControl.gif"));
            }
        }

        selected = sel;

        return this;
    }
}
