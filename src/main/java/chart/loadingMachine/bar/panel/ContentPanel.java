/*
 * Common base for the chart settings tabs, which each fill their controls from a Bar3DProperties
 * in initData and write them back in applyData.
 */
package chart.loadingMachine.bar.panel;

import chart.loadingMachine.bar.modle.Bar3DProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable
{
	private static final long serialVersionUID = -8513250279815094397L;

	public abstract void initData(Bar3DProperties pro);

	public abstract void applyData(Bar3DProperties pro);
}
