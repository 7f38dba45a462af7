/*
 * Common contract for the editor tabs: initData copies model values into widgets, and applyData
 * copies widget values back into a given model.
 */
package chart.embeddablepanel.curve.curve8760.panel;

import chart.embeddablepanel.curve.curve8760.model.Curve8760Porperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable{
	private static final long serialVersionUID = 7898670076318834110L;

	public abstract void initData(Curve8760Porperties gaugeChartPorperties);

	public abstract void applyData(Curve8760Porperties gaugeChartPorperties);
}
