/*
 * A tree node for a series' Y coordinate data, built on the combo dataset node with a fixed label.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;

/**
 * Y坐标数据节点
 * 
 */
public class YDataNode extends ComboDatasetNode {
	private static final long serialVersionUID = -4666234094173018433L;

	public YDataNode(ChartController controller, int plotIndex, int axisIndex, DataSource dataSource) {
		super("纵坐标", controller, plotIndex, axisIndex, dataSource);
	}

	@Override
	boolean canBeDeleted() {
		// Returns false, so this node reports that it cannot be deleted.
		return false;
	}
}
