/*
 * Category subplot node for area charts. Its right-click menu puts "增加区域" first, which calls the
 * inherited addChild, followed by the entries from addInitialPopup. Its settings panel is built on
 * first request and then reused.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryAreaSubPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * 
 * <p>Title: 面积图类别图子图树节点</p>
 *
 * <p>Description: 右键菜单可增加区域</p>
 */
public class CategoryAreaSubPlotNode extends AbstractCategorySubPlotNode
{
  private static final long serialVersionUID = 4118601315399291015L;

  /**
   * 参数配置面板
   */
  private UICategoryAreaSubPlotPanel configPanel;


  public CategoryAreaSubPlotNode(String name, ChartController controller,
      int index)
  {
    super(name, controller, index);
  }

  public void initPopupMenu()
  {
    JMenuItem addItem = new JMenuItem("增加区域");

    // The popup is cleared before items are added, so rebuilding the menu does not repeat entries.
    // The add item goes in at position 0 so it stays above whatever addInitialPopup appends.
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
    // The panel is created once and reused, so its state lasts across selections of this node.
    if (configPanel == null)
      configPanel = new UICategoryAreaSubPlotPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }
}
