/*
 * Leaf node for a constant data source, labelled "常数数据源". It keeps the delete-only menu and data
 * icon from its base and builds a ConstantDataPanel for its source on first request.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.ConstantDataPanel;

/**
 * 
 * <p>Title: 常数数据树节点</p>
 *
 * <p>Description: 常数数据树节点,有删除操作 </p>
 */
public class ConstantDataNode extends AbstractSingleDatasetNode
{
    private static final long serialVersionUID = -6204414498742912058L;

    /**
     * 参数设置面板
     */
    private ConstantDataPanel configPanel;

    public ConstantDataNode(ChartController controller, int plotIndex,
            int seriesIndex, DataSource source)
    {
        // The display name is fixed, so every constant node shows the same label whatever the
        // factory passes.
        super("常数数据源", controller, plotIndex, seriesIndex, source);
    }

    public ConfigPanel getConfigPanel()
    {
        // The panel is created once and reused for this node.
        if (configPanel == null)
            configPanel = new ConstantDataPanel(getFactory().getAbstractPanel(), this);
        return configPanel;
    }
}
