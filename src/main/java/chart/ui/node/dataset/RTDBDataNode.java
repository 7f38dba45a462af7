/*
 * Leaf node for a real-time-database source, labelled "实时库数据源". It inherits the delete-only menu
 * and data icon and builds an RTDBDataPanel once when first asked.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.RTDBDataPanel;

/**
 * 
 * <p>Title: 实时库数据源</p>
 *
 * <p>Description: 实时库数据源树节点 </p>
 */
public class RTDBDataNode extends AbstractSingleDatasetNode
{
  private static final long serialVersionUID = 2536249450190137385L;
  
  /**
   * 参数设置面板
   */
  private RTDBDataPanel configPanel;

  public RTDBDataNode(ChartController controller, int plotIndex, int seriesIndex, DataSource source)
  {
    // The label is fixed, so all real-time nodes display identically in the tree.
    super("实时库数据源", controller, plotIndex, seriesIndex, source);
  }

  public ConfigPanel getConfigPanel()
  {
    // Lazy creation: the first call makes the panel and later calls reuse it.
    if (configPanel == null)
      configPanel = new RTDBDataPanel(getFactory().getAbstractPanel(), this);
    return configPanel;
  }
}
