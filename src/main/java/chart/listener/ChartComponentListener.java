/*
 * Acts only on resize: when the panel's first subplot holds a CustomKDataset and a layer panel
 * exists, it asks the layer to recompute its bounds.
 */
package chart.listener;

import chart.allchart.AbstractXYPanel;
import chart.kdataset.CustomKDataset;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import org.jfree.chart.plot.XYPlot;

/**
 * <p>
 * 创建ChartComponentListener管理类
 * </p>
 * 
 */
public class ChartComponentListener implements ComponentListener {
	
	private AbstractXYPanel abxp;
	
	public ChartComponentListener(AbstractXYPanel abxp){
		this.abxp = abxp;
	}

	public void componentHidden(ComponentEvent e) {}

	public void componentMoved(ComponentEvent e) {}

	public void componentResized(ComponentEvent e) {
		// The size check comes first, so get(0) is never reached on an empty subplot list.
		if(abxp.getCDXYPlot().getSubplots().size() > 0 && ((XYPlot)abxp.getCDXYPlot().getSubplots().get(0)).getDataset() instanceof CustomKDataset && abxp.getChartPanelLayer() != null){
			abxp.getChartPanelLayer().autoPanelBounds();
		}
	}

	public void componentShown(ComponentEvent e) {}

}
