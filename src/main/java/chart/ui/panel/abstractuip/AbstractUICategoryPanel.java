/*
 * Abstract base for category settings panels. It keeps the chart panel, cast to
 * AbstractCategoryPanel, and the category node, so a panel of any other type fails in the
 * constructor with ClassCastException.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.ui.node.abstractnode.AbstractCategoryNode;
import chart.ui.panel.ConfigPanel;

public abstract class AbstractUICategoryPanel extends ConfigPanel {
    private AbstractCategoryPanel acp = null;
    
    private AbstractCategoryNode node = null;
    
    /**
     * Constructor
     */
    public AbstractUICategoryPanel(AbstractPanel ap,AbstractCategoryNode node) {
        super();
        this.acp = (AbstractCategoryPanel)ap;
        this.node = node;
    }

    /**
     * @return Returns the acp.
     */
    public AbstractCategoryPanel getAbstractPanel() {
        return acp;
    }
    
    /**
     * @return Returns the node.
     */
    public AbstractCategoryNode getAbstractNode() {
        return node;
    }
    
    /**
     * Passes the new name, the node's current name and the index straight to the chart panel's
     * replaceDatasetName.
     */
    public void settleDataset(String newName,int index) {
        acp.replaceDatasetName(newName, getAbstractNode().getName(), index);
    }
}
