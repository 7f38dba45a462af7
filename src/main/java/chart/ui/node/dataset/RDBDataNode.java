/*
 * Leaf node for a relational-database source, labelled "关系库数据源". It keeps the delete-only menu
 * from its base and creates its RDBDataPanel on first request.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.RDBDataPanel;

/**
 * 
 * <p>Title: 关系库数据源</p>
 *
 * <p>Description: 关系库数据源树节点 </p>
 */
public class RDBDataNode extends AbstractSingleDatasetNode
{
  private static final long serialVersionUID = 2035994801075948401L;
  
  /**
   * 参数设置面板
   */
  private RDBDataPanel configPanel;

  public RDBDataNode(ChartController controller, int plotIndex, int seriesIndex, DataSource source)
  {
    // Every node of this type gets the same fixed label.
    super("关系库数据源", controller, plotIndex, seriesIndex, source);
  }

  public ConfigPanel getConfigPanel()
  {
    // Built only on first use and then returned each time.
    if (configPanel == null)
      configPanel = new RDBDataPanel(getFactory().getAbstractPanel(), this);
    return configPanel;
  }
}
