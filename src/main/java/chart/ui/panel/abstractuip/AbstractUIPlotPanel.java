/*
 * Abstract base for plot settings panels. The constructor stores the chart panel and the plot node
 * without checking them, and the getters return them unchanged to extending classes.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractPanel;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;

public abstract class AbstractUIPlotPanel extends ConfigPanel {
    private AbstractPanel ap = null;
    private AbstractPlotNode node = null;
    
    public AbstractUIPlotPanel(AbstractPanel ap,AbstractPlotNode node) {
        super();
        this.ap = ap;
        this.node = node;
    }

    /**
     * @return Returns the ap.
     */
    public AbstractPanel getALLChartPanel() {
        return ap;
    }
    
    /**
     * @return Returns the node.
     */
    public AbstractPlotNode getAbstractNode() {
        return node;
    }
}
