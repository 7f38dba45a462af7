/*
 * Renders report tree nodes as labels whose text and tooltip come from the tree's own text
 * conversion. Each node's user object must be a TreeData, whose colour is used unless the row has
 * focus, which turns the text cyan. Icons are static images loaded once when the class loads; a
 * load failure is printed and leaves the icons unset.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import syrilia.UtilIcon;

public class ReportTreeCellRender
    extends JLabel
    implements TreeCellRenderer {
  protected static ImageIcon collapsedIcon;
  protected static ImageIcon expandedIcon;
  protected static ImageIcon rootIcon;
  protected static ImageIcon titleIcon;
  protected static ImageIcon noteIcon;
  protected static ImageIcon dataColIcon;
  protected static ImageIcon indexColIcon;
  static {
    try {
      collapsedIcon = UtilIcon.createIcon("collapsed.gif");
      expandedIcon = UtilIcon.createIcon("expanded.gif");

      titleIcon = UtilIcon.createIcon("title.gif");
      titleIcon = UtilIcon.createIcon("note.gif");
      titleIcon = UtilIcon.createIcon("dataCol.gif");
      titleIcon = UtilIcon.createIcon("indexCol.gif");

    }
    catch (Exception e) {
      System.out.println("Couldn't load images: " + e);
    }
  }
  public ReportTreeCellRender() {

  }

  /**
   * Returns this same label for every row, so each call resets text, icon and colour; otherwise
   * values from the previous row would carry over.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel,
                                                boolean expanded, boolean leaf,
                                                int row,
                                                boolean hasFocus) {
    String stringValue = tree.convertValueToText(value, sel,
        expanded, leaf, row, hasFocus);
    setText(stringValue);
    setToolTipText(stringValue);

    // The cast assumes each node is a DefaultMutableTreeNode holding TreeData; any other value
    // throws ClassCastException.
    TreeData treeData = (TreeData) ( (DefaultMutableTreeNode) value).
        getUserObject();
    if (expanded) {
      setIcon(expandedIcon);
    }
    else if (!leaf) {
      setIcon(collapsedIcon);
    }
    else{
      setIcon(null);
    }

    if (hasFocus) {
      setForeground(Color.cyan);
    }
    else {
      setForeground(treeData.getColor());
    }

    // These checks run after the expansion check, so for title, note, index and data nodes they
    // replace whatever icon was set with the expanded icon.
    if (treeData.getColtype() == TreeData.TABLE_DATA_COL) {
      setIcon(expandedIcon);
    }
    else if (treeData.getColtype() == TreeData.TABLE_INDEX_COL) {
      setIcon(expandedIcon);
    }
    else if (treeData.getColtype() == TreeData.TABLE_TITLE) {
      setIcon(expandedIcon);
    }
    else if (treeData.getColtype() == TreeData.TABLE_NOTE) {
      setIcon(expandedIcon);
    }
    return this;
  }
}
