/*
 * Base type for the tabs of the curve properties editor. initData fills the controls from a
 * CurvePorperties, and applyData writes the controls back into one.
 */
package chart.embeddablepanel.curve.curveNew.panel;

import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {

	private static final long serialVersionUID = 7898670076318834110L;

	/**
	 * Subclasses must set their controls from the values in data.
	 */
	public abstract void initData(CurvePorperties data);
	
	public abstract void applyData(CurvePorperties data);
	
}
