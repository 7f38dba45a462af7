/*
 * Meter node for thermometers. It reuses MeterNode's data entity and axis-child building, but
 * returns its own thermometer settings panel. That panel is created on first request and cached in
 * this class's own field.
 */
package chart.ui.node.thermometer;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.meter.MeterNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.thermometer.UIThermometerPanel;

public class ThermometerNode extends MeterNode {
    private static final long serialVersionUID = -5952138468142244571L;

    private UIThermometerPanel configPanel;

    public ThermometerNode(String name, ChartController chartController,
            int plotIndex, int seriesIndex, DataEntity dataEntity) {
        super(name, chartController, plotIndex, seriesIndex, dataEntity);
        setName(name);
    }

    /**
     * 获取设置面板
     */
    public ConfigPanel getConfigPanel() {

        // This field is separate from MeterNode's private panel, so a MeterNode panel is never
        // built for this node through this method.
        if (configPanel == null) {
            configPanel = new UIThermometerPanel(getFactory()
                    .getAbstractPanel(), this);
        }
        return configPanel;
    }

}
