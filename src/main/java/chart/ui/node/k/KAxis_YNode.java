/*
 * A tree node for one Y (range) axis of a candlestick subplot. The axis index is fixed at
 * creation, while the plot index is read from the parent subplot node. The settings panel is built
 * once and reused.
 */
package chart.ui.node.k;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.k.UIKAxis_YPanel;

/**
 * K线图Y轴节点
 * 
 */
public class KAxis_YNode extends AbstractNode {
	private static final long serialVersionUID = -7295046915825762990L;
	private int plotIndex = 0, yIndex = 0;
	private UIKAxis_YPanel configPanel = null;

	public KAxis_YNode(String text, ChartController controller, int plotIndex, int yIndex) {
		super(text, controller);
		this.plotIndex = plotIndex;
		this.yIndex = yIndex;
	}

	@Override
	public void initPopupMenu() {
	}

	public void addChild() {

	}

	
	public ConfigPanel getConfigPanel() {
		if (configPanel == null) {
			configPanel = new UIKAxis_YPanel(getFactory().getAbstractPanel(), this);
		}
		return configPanel;
	}

	public String getNodeIconName() {
		return "y.gif";

	}

	public int getPlotIndex() {
		// The index is read from the parent on every call, so it stays correct after subplots are
		// renumbered. The parent must be a KSubPlotNode.
		plotIndex = ((KSubPlotNode) getParent()).getPlotIndex();
		return plotIndex;
	}

	public void deleteMyNode() {
		deleteSibling();

	}

	public int getAxisIndex() {
		// This is the index given at creation and nothing here changes it.
		return yIndex;
	}
}
