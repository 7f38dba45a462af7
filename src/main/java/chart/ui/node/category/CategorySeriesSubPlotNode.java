/*
 * Category subplot node for line series. Its right-click menu begins with "增加曲线", which adds a
 * child series through the inherited addChild, followed by the entries from addInitialPopup. Its
 * settings panel is built once when first requested and reused afterwards.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategorySeriesSubPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * 
 * <p>Title: 曲线类别图子图树节点</p>
 *
 * <p>Description: 右键菜单可增加曲线</p>
 */
public class CategorySeriesSubPlotNode extends AbstractCategorySubPlotNode
{
  private static final long serialVersionUID = 7059331964626855773L;

    /**
     * 参数配置面板
     */
    private UICategorySeriesSubPlotPanel configPanel;

    public CategorySeriesSubPlotNode(String name, ChartController controller,
            int index)
    {
        super(name, controller, index);
    }

    public void initPopupMenu()
    {
        JMenuItem addItem = new JMenuItem("增加曲线");

        // Removing all items before adding makes repeated calls produce the same menu rather than
        // a growing one. Index 0 keeps the add entry first, above the entries from
        // addInitialPopup.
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
        // Lazy creation means the panel exists only after the node is first configured, and the
        // same instance serves every later call.
        if (configPanel == null)
            configPanel = new UICategorySeriesSubPlotPanel(getFactory().getAbstractPanel(),
                    this);
        return configPanel;
    }
}
