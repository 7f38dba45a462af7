/*
 * A tree node for a script data source that passes its label, plot index, axis index and data
 * source to the single-dataset base class and builds its settings panel on demand.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.ShellDataPanel;

/**
 * 脚本数据源节点
 * 
 */
public class ShellDataNode extends AbstractSingleDatasetNode {
	private static final long serialVersionUID = 5183049485299692180L;
	private ShellDataPanel configPanel;
	
	public ShellDataNode(ChartController controller, int plotIndex, int axisIndex, DataSource dataSource) {
		super("脚本数据源", controller, plotIndex, axisIndex, dataSource);
	}

	public ConfigPanel getConfigPanel() {
		// The panel is built on the first call and then reused, so later calls return the same
		// panel.
		if (configPanel == null)
			configPanel = new ShellDataPanel(getFactory().getAbstractPanel(), this);
		return configPanel;
	}

}
