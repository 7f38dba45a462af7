/*
 * Sub-plot editor that passes the chart panel and sub-plot node straight to AbstractXYSubPlotPanel
 * and adds nothing else.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractPanel;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.abstractuip.AbstractXYSubPlotPanel;

public class UIXYSubPlotPanel extends AbstractXYSubPlotPanel
{
    private static final long serialVersionUID = -8582440608624865699L;

    public UIXYSubPlotPanel(AbstractPanel panel, AbstractXYSubPlotNode xySubPlotNode1)
    {
	super(panel, xySubPlotNode1);
    }
}
