/*
 * Base for both tabs: initData copies a model into the widgets and applyData writes the widget
 * state back into a model.
 */
package chart.embeddablepanel.curve.lineInscrease.panel;

import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {

	private static final long serialVersionUID = 3969931668467416477L;

	public abstract void initData(LineIncreaseCurveProperties t);
	
	public abstract void applyData(LineIncreaseCurveProperties t);
}
