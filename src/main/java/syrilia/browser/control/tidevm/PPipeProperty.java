/*
 * Holds the pipe color settings passed from the dialog to CirPipeVisulization: a color-range list
 * (null until set) and an integer transparency.
 */
package syrilia.browser.control.tidevm;

import java.util.ArrayList;

public class PPipeProperty {
	private ArrayList colorList=null;
	private int colorTansparency=0;
	public ArrayList getColorList() {
		return colorList;
	}
	public void setColorList(ArrayList colorList) {
		this.colorList = colorList;
	}
	public int getColorTansparency() {
		return colorTansparency;
	}
	public void setColorTansparency(int colorTansparency) {
		this.colorTansparency = colorTansparency;
	}
}
