/*
 * Holds one guard scheme: a name plus fourteen parallel lists of strings, where entry i of every
 * list describes window i. All values are kept as strings, including the position, size, zoom and
 * viewport numbers. Nothing here parses them or checks that the lists have equal length, so
 * whoever fills or reads the bean must keep the indexes aligned. Getters hand out the stored list
 * objects themselves, so adding to a returned list changes the bean.
 */
package syrilia.browser.docking.topics;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护方案：方案名和各窗口的打开信息，每个列表的第 i 项都属于第 i 个窗口。
 */
public class GuardModeItemBean {

	/**
	 * Scheme name. It is null until setName is called, while the lists start empty rather than
	 * null.
	 */
	private String name;

	/** 各窗口的布局文件名 */
	private List<String> ccltNameList = new ArrayList<String>();

	/** 各窗口的应用名 */
	private List<String> appSwitchNameList = new ArrayList<String>();

	/** 各窗口的画面文件名 */
	private List<String> gFileNameList = new ArrayList<String>();

	/** 各窗口的窗口横向位置比例 */
	private List<String> xPosPercentList = new ArrayList<String>();

	/** 各窗口的窗口纵向位置比例 */
	private List<String> yPosPercentList = new ArrayList<String>();

	/** 各窗口的窗口宽度比例 */
	private List<String> widthPercentList = new ArrayList<String>();

	/** 各窗口的窗口高度比例 */
	private List<String> heightPercentList = new ArrayList<String>();

	/** 各窗口的画面缩放比例 */
	private List<String> zoomScaleList = new ArrayList<String>();

	/** 各窗口的视口横向位置 */
	private List<String> xMoveList = new ArrayList<String>();

	/** 各窗口的视口纵向位置 */
	private List<String> yMoveList = new ArrayList<String>();

	/** 各窗口的浏览器名 */
	private List<String> browserNameList = new ArrayList<String>();

	/** 各窗口的域名 */
	private List<String> domainSwitchNameList = new ArrayList<String>();

	/** 各窗口的场景名 */
	private List<String> contextSwitchNameList = new ArrayList<String>();

	/** 各窗口的打开方式 */
	private List<String> openTypeList = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list, not a copy. Entry i here must stay aligned with entry i of every
	 * other list.
	 */
	public List<String> getCcltNameList() {
		return ccltNameList;
	}

	/**
	 * Takes a raw List, so element types are not checked at compile time. The caller's list object
	 * replaces the empty default, and later changes the caller makes to it show through.
	 */
	public void setCcltNameList(List ccltNameList) {
		this.ccltNameList = ccltNameList;
	}

	public List<String> getAppSwitchNameList() {
		return appSwitchNameList;
	}

	public void setAppSwitchNameList(List appSwitchNameList) {
		this.appSwitchNameList = appSwitchNameList;
	}

	public List<String> getgFileNameList() {
		return gFileNameList;
	}

	public void setgFileNameList(List gFileNameList) {
		this.gFileNameList = gFileNameList;
	}

	public List<String> getxPosPercentList() {
		return xPosPercentList;
	}

	public void setxPosPercentList(List xPosPercentList) {
		this.xPosPercentList = xPosPercentList;
	}

	public List<String> getyPosPercentList() {
		return yPosPercentList;
	}

	public void setyPosPercentList(List yPosPercentList) {
		this.yPosPercentList = yPosPercentList;
	}

	public List<String> getWidthPercentList() {
		return widthPercentList;
	}

	public void setWidthPercentList(List widthPercentList) {
		this.widthPercentList = widthPercentList;
	}

	public List<String> getHeightPercentList() {
		return heightPercentList;
	}

	public void setHeightPercentList(List heightPercentList) {
		this.heightPercentList = heightPercentList;
	}

	public List<String> getZoomScaleList() {
		return zoomScaleList;
	}

	public void setZoomScaleList(List zoomScaleList) {
		this.zoomScaleList = zoomScaleList;
	}

	public List<String> getxMoveList() {
		return xMoveList;
	}

	public void setxMoveList(List xMoveList) {
		this.xMoveList = xMoveList;
	}

	public List<String> getyMoveList() {
		return yMoveList;
	}

	public void setyMoveList(List yMoveList) {
		this.yMoveList = yMoveList;
	}

	public List<String> getBrowserNameList() {
		return browserNameList;
	}

	public void setBrowserNameList(List browserNameList) {
		this.browserNameList = browserNameList;
	}

	public List<String> getDomainSwitchNameList() {
		return domainSwitchNameList;
	}

	public void setDomainSwitchNameList(List domainSwitchNameList) {
		this.domainSwitchNameList = domainSwitchNameList;
	}

	public List<String> getContextSwitchNameList() {
		return contextSwitchNameList;
	}

	public void setContextSwitchNameList(List contextSwitchNameList) {
		this.contextSwitchNameList = contextSwitchNameList;
	}

	public List<String> getOpenTypeList() {
		return openTypeList;
	}

	/**
	 * Replacing one list does not resize the others, so keep all lists the same length.
	 */
	public void setOpenTypeList(List openTypeList) {
		this.openTypeList = openTypeList;
	}
}
