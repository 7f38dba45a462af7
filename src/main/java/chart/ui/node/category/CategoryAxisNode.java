/*
 * Axis node under a category subplot. It builds its category-axis settings panel on first request
 * and always reads its plot index from the parent subplot rather than trusting its stored value.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractAxisNode;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryAxisPanel;

/**
 * 
 * <p>Title: 类别图子图的坐标轴树节点</p>
 */
public class CategoryAxisNode extends AbstractAxisNode
{
  private static final long serialVersionUID = -8080916850701723828L;

  /**
   * 参数设置面板
   */
  private UICategoryAxisPanel configPanel;

  public CategoryAxisNode(String name, ChartController controller, int plotIndex)
  {
    super(name, controller, plotIndex);
  }

  public ConfigPanel getConfigPanel()
  {
    if (configPanel == null)
      configPanel = new UICategoryAxisPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }

  /**
   * 父节点为AbstractCategorySubPlotNode,从其父节点中获得plotIndex
   * @return plotIndex
   */
  public int getPlotIndex()
  {
    int plotIndex = 0;
    // The parent is cast to AbstractCategorySubPlotNode, so this works only while the node sits
    // under such a subplot. The fetched index is written back into this node, so it follows the
    // parent after CategoryPlotNode renumbers its subplots.
    plotIndex = ((AbstractCategorySubPlotNode) getParent()).getPlotIndex();
    this.setPlotIndex(plotIndex);
    return plotIndex;
  }
}
