/*
 * Tree node for one area-type series in a category chart. It hands its name, controller, plot
 * index, series index and data entity to the category-node base, builds its area settings panel on
 * first request and names "area.gif" as its icon.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.abstractnode.AbstractCategoryNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryAreaPanel;

/**
 * 
 * <p>Title: 面积图曲线树节点</p>
 *
 * <p>Description: 面积图类型的曲线</p>
 */
public class CategoryAreaNode extends AbstractCategoryNode
{
  private static final long serialVersionUID = -4073617005334549136L;
  
  /**
   * 面积图曲线参数设置面板 
   */
  private UICategoryAreaPanel configPanel;
  

  public CategoryAreaNode(String name, ChartController controller, int plotIndex,
      int seriesIndex, DataEntity dataEntity)
  {
    super(name, controller, plotIndex, seriesIndex,dataEntity);
    // The name is set on this node again after the base constructor has already received it.
    setName(name);
  }

  public ConfigPanel getConfigPanel()
  {
    // The panel is created only on the first call and kept in the field, so every later call
    // returns the same panel bound to this node.
    if (configPanel == null)
      configPanel = new UICategoryAreaPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }

  public String getNodeIconName()
  {
    return "area.gif";
  }
}
