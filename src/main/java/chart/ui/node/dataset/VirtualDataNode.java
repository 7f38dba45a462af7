/*
 * A tree node for a random data source that passes its label, plot index, axis index and data
 * source to the single-dataset base class and builds its settings panel on demand.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.VirtualDataPanel;

/**
 * 随机数据源节点
 * 
 */
public class VirtualDataNode extends AbstractSingleDatasetNode {
	private static final long serialVersionUID = 1708880652613941576L;
	private VirtualDataPanel configPanel;


	public VirtualDataNode(ChartController controller, int plotIndex, int axisIndex, DataSource dataSource) {
		super("随机数据源", controller, plotIndex, axisIndex, dataSource);
	}

	public ConfigPanel getConfigPanel() {
		// The panel is built on the first call and then reused, so later calls return the same
		// panel.
		if (configPanel == null)
			configPanel = new VirtualDataPanel(getFactory().getAbstractPanel(), this);
		return configPanel;
	}

}
