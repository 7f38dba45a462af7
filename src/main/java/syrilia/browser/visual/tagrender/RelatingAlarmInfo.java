/*
 * Pairs a Fig with an image name and a tooltip text; both the constructor and the setters keep the
 * references exactly as given, with no checks, so any of them may be null.
 */
package syrilia.browser.visual.tagrender;

import syrilia.fig.Fig;

/** 用于关联告警的javabean
 * 告警状态改变时添加多语言toolTIP信息和闪烁的img名字。
 *
 */
public class RelatingAlarmInfo {

	/**
	 * These fields have package access, so classes in this package can read them without the
	 * getters.
	 */
	Fig fig;
	
	String imageName;
	
	String toolTip;

	public RelatingAlarmInfo() {
	}
	
	public RelatingAlarmInfo(Fig fig, String imageName, String toolTip) {
		super();
		this.fig = fig;
		this.imageName = imageName;
		this.toolTip = toolTip;
	}

	public Fig getFig() {
		return fig;
	}

	public void setFig(Fig fig) {
		this.fig = fig;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}
	
	
}
