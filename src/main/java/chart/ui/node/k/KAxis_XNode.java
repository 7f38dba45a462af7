/*
 * A tree node for the X axis of a candlestick subplot. It has no popup menu and no children,
 * builds its settings panel once, and takes its plot index from the parent subplot node.
 */
package chart.ui.node.k;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.k.UIKAxis_XPanel;

/**
 * K线图X轴节点
 * 
 */
public class KAxis_XNode extends AbstractNode {
	private static final long serialVersionUID = -6844710621632091848L;
	private int plotIndex = 0;
	private UIKAxis_XPanel configPanel = null;

	public KAxis_XNode(String text, ChartController controller, int plotIndex) {
		super(text, controller);
		this.plotIndex = plotIndex;

	}

	@Override
	public void initPopupMenu() {
	}

	public void addChild() {
	}

	public ConfigPanel getConfigPanel() {
		if (configPanel == null) {

			configPanel = new UIKAxis_XPanel(getFactory().getAbstractPanel(), this);
		}
		return configPanel;
	}

	public String getNodeIconName() {
		return "x.gif";
	}

	public int getPlotIndex() {
		// The index is read from the parent on every call, so it follows subplot renumbering. The
		// parent must be a KSubPlotNode or the cast fails.
		plotIndex = ((KSubPlotNode) getParent()).getPlotIndex();
		return plotIndex;
	}

	public void deleteMyNode() {
		deleteSibling();
	}

}
