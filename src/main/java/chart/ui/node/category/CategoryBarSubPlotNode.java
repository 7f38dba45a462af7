/*
 * Category subplot node for bar charts. Its right-click menu starts with "增加棒图", which adds a
 * child series through the inherited addChild, and then shows the entries from addInitialPopup.
 * The settings panel is created once on demand and reused.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryBarSubPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * 
 * <p>Title: 棒图类别图子图树节点</p>
 *
 * <p>Description: 右键菜单可增加棒图</p>
 */
public class CategoryBarSubPlotNode extends AbstractCategorySubPlotNode
{
  private static final long serialVersionUID = -87116210375281028L;

  /**
   * 参数配置面板
   */
  private UICategoryBarSubPlotPanel configPanel;

  public CategoryBarSubPlotNode(String name, ChartController controller,
      int index)
  {
    super(name, controller, index);
  }

  public void initPopupMenu()
  {
    JMenuItem addItem = new JMenuItem("增加棒图");

    // Clearing the popup first keeps a rebuilt menu from holding duplicate items. Inserting the
    // add item at index 0 keeps it above the entries that addInitialPopup appends.
    getPopup().removeAll();
    getPopup().add(addItem, 0);

    addInitialPopup();

    addItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addChild();
      }
    });
  }

  public ConfigPanel getConfigPanel()
  {
    // The panel is made once and returned on every later call.
    if (configPanel == null)
      configPanel = new UICategoryBarSubPlotPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }

}
