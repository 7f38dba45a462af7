/*
 * Leaf node for a background-service source, labelled "后台服务数据源". It inherits the delete-only menu
 * and builds its ServeDataPanel on first request.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.ServeDataPanel;

/**
 * 
 * <p>Title: 后台服务数据源</p>
 *
 * <p>Description: 后台服务数据源树节点 </p>
 */
public class ServeDataNode extends AbstractSingleDatasetNode
{

  private static final long serialVersionUID = -7975741598569967083L;
  
  /**
   * 参数配置面板
   */
  private ServeDataPanel configPanel = null;
  
  public ServeDataNode(ChartController controller, int plotIndex, int seriesIndex, DataSource source)
  {
    // Every service node gets this fixed label, whatever the factory passes.
    super("后台服务数据源", controller, plotIndex, seriesIndex, source);
  }
  
  public ConfigPanel getConfigPanel()
  {
    // The panel is made once and then reused on every later call.
    if (configPanel == null)
      configPanel = new ServeDataPanel(getFactory().getAbstractPanel(), this);
    return configPanel;
  }
}
