/*
 * Tree node for one line-type series in a category chart. It gives its name, controller, plot and
 * series indexes and data entity to the category-node base, builds its series settings panel on
 * first request and uses the same "bar.gif" icon as the bar node.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.abstractnode.AbstractCategoryNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategorySeriesPanel;

/**
 * 
 * <p>Title: 类别图曲线树节点</p>
 *
 * <p>Description: 曲线类型的类别图曲线</p>
 */
public class CategorySeriesNode extends AbstractCategoryNode
{
  private static final long serialVersionUID = 7142345980703865886L;
  
  /**
   * 曲线参数设置面板 
   */
  private UICategorySeriesPanel configPanel;
  

  public CategorySeriesNode(String name, ChartController controller, int plotIndex,int seriesIndex, DataEntity dataEntity)
  {
    super(name, controller, plotIndex, seriesIndex,dataEntity);
    // The name is set on this node again after the base constructor.
    setName(name);
  }

  public ConfigPanel getConfigPanel()
  {
    // The panel is created only on the first call and then kept, so later calls get the same
    // object.
    if (configPanel == null)
      configPanel = new UICategorySeriesPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }

  public String getNodeIconName()
  {
    return "bar.gif";
  }
}
