/*
 * Stand-in for the outside ccui library (not available): how the rows of one tree level hang
 * under the rows of the level above. Without a relation data descriptor a child row belongs to a
 * parent row when child[childCol] equals parent[parentCol]; with one, a relation row must hold
 * parent[parentCol] at relParentCol and child[childCol] at relChildCol.
 */
package ccui.swing.tree;

import java.io.Serializable;

import org.jdom.Element;

public class CustomTreeLevelRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    private int parentCol;

    private int childCol;

    private String dataDescriptorName;

    private int relParentCol;

    private int relChildCol;

    public int getParentCol() {
        return parentCol;
    }

    public void setParentCol(int parentCol) {
        this.parentCol = parentCol;
    }

    public int getChildCol() {
        return childCol;
    }

    public void setChildCol(int childCol) {
        this.childCol = childCol;
    }

    public String getDataDescriptorName() {
        return dataDescriptorName;
    }

    public void setDataDescriptorName(String dataDescriptorName) {
        this.dataDescriptorName = dataDescriptorName;
    }

    public int getRelParentCol() {
        return relParentCol;
    }

    public void setRelParentCol(int relParentCol) {
        this.relParentCol = relParentCol;
    }

    public int getRelChildCol() {
        return relChildCol;
    }

    public void setRelChildCol(int relChildCol) {
        this.relChildCol = relChildCol;
    }

    public Element toElement() {
        Element e = new Element("ui_tree_custom_tree_level_relation");
        e.setAttribute("relation_parentcol", String.valueOf(parentCol));
        e.setAttribute("relation_childcol", String.valueOf(childCol));
        if (dataDescriptorName != null) {
            e.setAttribute("relation_datadescriptorname", dataDescriptorName);
        }
        e.setAttribute("relation_relparentcol", String.valueOf(relParentCol));
        e.setAttribute("relation_relchildcol", String.valueOf(relChildCol));
        return e;
    }
}
