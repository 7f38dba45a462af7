/*
 * Base for leaf data-source nodes. Their right-click menu holds only a delete entry, which calls
 * removeDataNode, and they all show the "data.gif" icon.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * <p>Title: 具有删除节点的数据源</p>
 *
 * <p>Description: 数据源删除,节点图标</p>
 */
public abstract class AbstractSingleDatasetNode extends AbstractDatasetNode
{

  public AbstractSingleDatasetNode(String name, ChartController controller,
      int plot, int series, DataSource source)
  {
    super(name, controller, plot, series, source);
  }

  public void initPopupMenu()
  {
    JMenuItem removeChild = new JMenuItem("删除");

    // Clearing the popup before adding keeps a rebuilt menu from listing the delete item twice.
    getPopup().removeAll();
    getPopup().add(removeChild);

    removeChild.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeDataNode();
      }
    });
  }

  public String getNodeIconName()
  {
    return "data.gif";
  }
}
