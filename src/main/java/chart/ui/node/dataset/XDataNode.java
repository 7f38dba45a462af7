/*
 * A tree node for a series' X coordinate data, built on the combo dataset node with a fixed label.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;

public class XDataNode extends ComboDatasetNode {
	private static final long serialVersionUID = -871326056962681933L;
	public XDataNode(ChartController controller, int plotIndex, int axisIndex, DataSource dataSource) {
		super("横坐标", controller, plotIndex, axisIndex, dataSource);
	}

	@Override
	boolean canBeDeleted() {
		// Returns false, so this node reports that it cannot be deleted.
		return false;
	}

}
