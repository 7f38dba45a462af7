/*
 * Abstract base for axis settings panels. The constructor stores the chart panel and the axis
 * node, and the two getters return them unchanged for use by extending classes.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractPanel;
import chart.ui.node.abstractnode.AbstractAxisNode;
import chart.ui.panel.ConfigPanel;

public abstract class AbstractUIAxisPanel extends ConfigPanel {
    private AbstractAxisNode  node  = null;
    
    private AbstractPanel ap = null;
    
    public AbstractUIAxisPanel(AbstractPanel ap,AbstractAxisNode node){
        super();
        this.ap = ap;
        this.node = node;
    }
    
    /**
     * @return Returns the allChartPanel.
     */
    public AbstractPanel getAllChartPanel() {
        return ap;
    }

    /**
     * @return Returns the node.
     */
    public AbstractAxisNode getAbstractNode() {
        return node;
    }
}
