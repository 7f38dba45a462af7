/*
 * Tree node for one bar-type series in a category chart. It passes its name, controller, plot
 * index, series index and data entity to the category-node base, builds its bar settings panel on
 * first request and names "bar.gif" as its icon.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.abstractnode.AbstractCategoryNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryBarPanel;

/**
 * 
 * <p>Title: 棒图曲线树节点</p>
 *
 * <p>Description: 棒图类型的曲线</p>
 */
public class CategoryBarNode extends AbstractCategoryNode
{
  private static final long serialVersionUID = -5028863067585135828L;
  
  /**
   * 棒图曲线参数设置面板 
   */
  private UICategoryBarPanel configPanel;
  

  public CategoryBarNode(String name, ChartController controller, int plotIndex,int seriesIndex, DataEntity dataEntity)
  {
    super(name, controller, plotIndex, seriesIndex,dataEntity);
    // The name is applied to this node again after the base constructor has received it.
    setName(name);
  }

  public ConfigPanel getConfigPanel()
  {
    // The panel is built only on the first call and kept, so every call returns the same instance.
    if (configPanel == null)
      configPanel = new UICategoryBarPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }

  public String getNodeIconName()
  {
    return "bar.gif";
  }
}
