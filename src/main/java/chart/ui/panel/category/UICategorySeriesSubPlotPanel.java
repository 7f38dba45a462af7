/*
 * Settings panel for one line subplot of a category chart; it adds only a fixed label to the
 * inherited child panel and applies nothing beyond the parent's apply.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.ui.node.category.CategorySeriesSubPlotNode;
import chart.ui.panel.abstractuip.AbstractCategorySubPlotPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 分类曲线子图配置面板
 */
public class UICategorySeriesSubPlotPanel extends AbstractCategorySubPlotPanel {

	private static final long serialVersionUID = -1176518828437778755L;

	public UICategorySeriesSubPlotPanel(AbstractPanel ap, CategorySeriesSubPlotNode cbspn) {
		super(ap, cbspn);
		this.setPanel(this.getChildPanel());
	}

	@Override
	public void apply() {
		super.apply();
	}

	public void setPanel(JPanel buttonPanel) {
		buttonPanel.add(new JLabel("series"), BorderLayout.CENTER);
	}

}
