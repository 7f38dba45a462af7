/*
 * Holds one ring sector's settings: its section name and two colours, A and B, which the editor
 * shows as a "from" and "to" colour range. With the no-argument constructor every field stays null
 * until its setter is called.
 */
package chart.embeddablepanel.ring1.model;

import java.awt.Color;
import java.io.Serializable;

public class RingPlotDataSet implements Serializable {

	private static final long serialVersionUID = 2341194926721957973L;
	
	private String sectionName;

	private Color colorA;

	private Color colorB;

	public RingPlotDataSet() {
		super();
	}

	public RingPlotDataSet(String sectionName, Color colorA, Color colorB) {
		this.sectionName = sectionName;
		this.colorA = colorA;
		this.colorB = colorB;
	}

	public void setColorA(Color colorA) {
		this.colorA = colorA;
	}

	public void setColorB(Color colorB) {
		this.colorB = colorB;
	}

	public Color getColorA() {
		return this.colorA;
	}

	public Color getColorB() {
		return this.colorB;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

}
