/*
 * Stand-in for the outside ccui library (not available): one level of a data tree. Each row of
 * the named data descriptor becomes a node showing column displayCol; child levels hang under
 * it by their relation.
 */
package ccui.swing.tree;

import java.io.Serializable;
import java.util.Vector;

import org.jdom.Element;

public class CustomTreeNodeDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean delayChildBuilding;

    private String dataDescriptorName = "";

    private int displayCol;

    private Vector<CustomTreeNodeDescriptor> treeNodeDescriptors = new Vector<CustomTreeNodeDescriptor>();

    private CustomTreeLevelRelation parenRelation;

    public void setDelayChildBuilding(boolean delayChildBuilding) {
        this.delayChildBuilding = delayChildBuilding;
    }

    public String getDataDescriptorName() {
        return dataDescriptorName;
    }

    public void setDataDescriptorName(String dataDescriptorName) {
        this.dataDescriptorName = dataDescriptorName;
    }

    public int getDisplayCol() {
        return displayCol;
    }

    public void setDisplayCol(int displayCol) {
        this.displayCol = displayCol;
    }

    public Vector<CustomTreeNodeDescriptor> getTreeNodeDescriptors() {
        return treeNodeDescriptors;
    }

    public void addTreeNodeDescriptor(CustomTreeNodeDescriptor child) {
        treeNodeDescriptors.add(child);
    }

    public CustomTreeLevelRelation getParenRelation() {
        return parenRelation;
    }

    public void setParenRelation(CustomTreeLevelRelation parenRelation) {
        this.parenRelation = parenRelation;
    }

    public Element toElement() {
        Element e = new Element("ui_tree_customtreenode");
        e.setAttribute("ui_tree_customtreenode_delayChildBuilding", delayChildBuilding ? "1" : "0");
        e.setAttribute("ui_tree_customtreenode_dataDescriptorName", dataDescriptorName == null ? "" : dataDescriptorName);
        e.setAttribute("ui_tree_displayCol", String.valueOf(displayCol));
        for (CustomTreeNodeDescriptor child : treeNodeDescriptors) {
            e.addContent(child.toElement());
        }
        if (parenRelation != null) {
            e.addContent(parenRelation.toElement());
        }
        return e;
    }
}
