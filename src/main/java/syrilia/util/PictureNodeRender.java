/*
 * Tree cell renderer for PictureNode values that marks leaf screens by status and shows a leaf's
 * owner name as its tooltip. It returns itself for every cell, so each call sets text, colour,
 * enabled state, icon and selection again.
 */
package syrilia.util;

import agency.util.PictureNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import syrilia.UtilIcon;

/**
 * 根据画面的的状态用不同图标表示画面
 *
 */
public class PictureNodeRender  extends DefaultTreeCellRenderer {

    ImageIcon imagejiancu = UtilIcon.createIcon("jianchu.gif");
    ImageIcon imagejianru = UtilIcon.createIcon("lockfile.gif");
    ImageIcon imagenormal = UtilIcon.createIcon("normal.gif");

    public PictureNodeRender() {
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

        // Values must be PictureNode; the cast fails otherwise.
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
            // Enabled leaves map status to icon: "takein" to the lockfile icon, "takeout" to the
            // jianchu icon, "normal" to the normal icon. Leaves with another status, and branches,
            // get the open or closed icon by expansion state.
            if (leaf && node.status.equals("takein")) {
                setIcon(imagejianru);
            }
            else if (leaf && node.status.equals("takeout")) {
                setIcon(imagejiancu);
            }
            else if (leaf&&node.status.equals("normal")) {
                setIcon(imagenormal);
            }
            else if (expanded) {
                setIcon(getOpenIcon());
            }
            else {
                setIcon(getClosedIcon());
            }
        }

        selected = sel;
        // Only leaf nodes set a tooltip, taken from the owner name.
        if (node.isLeaf()) {
            setToolTipText(node.getOwnerName() );
        }

        return this;
    }
}
