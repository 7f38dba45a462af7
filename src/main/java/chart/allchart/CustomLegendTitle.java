/*
 * Legend title tied to a panel. reverse() flips the item order of each combined-domain plot by
 * fixing that plot's legend items in reverse, then refetches so the title redraws. Since the plot
 * then reports the fixed list, a second call restores the original order.
 */
package chart.allchart;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.title.LegendTitle;

/** 描述:自定义图例集 */
public class CustomLegendTitle extends LegendTitle {

	private static final long serialVersionUID = -4266741095888414983L;

	private AbstractXYPanel axyPanel;

	public CustomLegendTitle(LegendItemSource source, AbstractXYPanel aplPanel) {
		super(source);
		this.axyPanel = aplPanel;
	}

	public void reverse() {
		LegendTitle oldTitle = (LegendTitle) axyPanel.getChart()
				.getSubtitle(0);
		LegendItemCollection newTitles = new LegendItemCollection();
		LegendItemSource[] sources = oldTitle.getSources();
		for (int i = 0; i < sources.length; i++) {
			// The loop count comes from the chart's first subtitle, but the plots come from this
			// title's own sources, and each must be a CombinedDomainXYPlot.
			CombinedDomainXYPlot source = (CombinedDomainXYPlot) this
					.getSources()[i];
			newTitles = new LegendItemCollection();
			LegendItemCollection legendItems = source.getLegendItems();
			for (int j = legendItems.getItemCount() - 1; j >= 0; j--) {
				newTitles.add(legendItems.get(j));
			}
			source.setFixedLegendItems(newTitles);
		}

		fetchLegendItems();
	}
}
