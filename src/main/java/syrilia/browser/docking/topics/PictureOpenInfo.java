/*
 * Describes how one picture of a guard scheme is opened and where its window goes. Position and
 * size are stored as fractions of the combined screen area and turned into pixels only when
 * getBounds is called, so the same info fits whatever displays are present at that moment. The
 * defaults place the window at the top-left corner covering the whole area, at zoom 1 with no
 * viewport shift.
 */
package syrilia.browser.docking.topics;

import java.awt.Dimension;
import java.awt.Rectangle;

import syrilia.util.ScreenTool;

/**
 * 守护方案中一幅画面的打开信息：画面、布局、应用，窗口在整个屏幕区域中所占的位置比例，
 * 以及画面的缩放、平移、浏览器名、域、场景和打开方式。
 */
public class PictureOpenInfo {

	private String picFile;
	private String layoutFile;
	private String appName;
	private String browserName;
	private String domainName;
	private String contextName;
	private String openType;

	/** 位置和大小占整个屏幕区域的比例 */
	private double xPosPercent = 0;
	private double yPosPercent = 0;
	private double widthPercent = 1;
	private double heightPercent = 1;

	private double zoomScale = 1;
	private double xMove = 0;
	private double yMove = 0;

	/**
	 * 窗口的位置和大小，按比例换算到所有显示器组成的屏幕区域上。
	 */
	public Rectangle getBounds() {
		// The screen size is read again on every call, so the result follows display changes.
		// Example: for an area of 3840 by 1080 with fractions 0.5, 0, 0.5, 1, the bounds are x
		// 1920, y 0, width 1920, height 1080. Math.round rounds half up before the int cast.
		Dimension screen = ScreenTool.getAllScreenSize();
		return new Rectangle((int) Math.round(xPosPercent * screen.width), (int) Math.round(yPosPercent * screen.height),
				(int) Math.round(widthPercent * screen.width), (int) Math.round(heightPercent * screen.height));
	}

	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public String getLayoutFile() {
		return layoutFile;
	}

	public void setLayoutFile(String layoutFile) {
		this.layoutFile = layoutFile;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * The four fractions have setters only; they can be read back in pixels through getBounds.
	 */
	public void setxPosPercent(double xPosPercent) {
		this.xPosPercent = xPosPercent;
	}

	public void setyPosPercent(double yPosPercent) {
		this.yPosPercent = yPosPercent;
	}

	public void setWidthPercent(double widthPercent) {
		this.widthPercent = widthPercent;
	}

	public void setHeightPercent(double heightPercent) {
		this.heightPercent = heightPercent;
	}

	public double getZoomScale() {
		return zoomScale;
	}

	public void setZoomScale(double zoomScale) {
		this.zoomScale = zoomScale;
	}

	public double getxMove() {
		return xMove;
	}

	public void setxMove(double xMove) {
		this.xMove = xMove;
	}

	public double getyMove() {
		return yMove;
	}

	public void setyMove(double yMove) {
		this.yMove = yMove;
	}
}
