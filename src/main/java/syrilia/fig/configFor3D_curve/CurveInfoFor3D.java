/*
 * Holds the mutable settings shared by the 3D curve code: wall size, origin, a screen range and a
 * real-value range per axis, X tick count, refresh period, time label pattern and curve palette.
 * Each axis pairs a screen range with a real range, so a real value between its min and max can be
 * placed between the screen min and max. Apart from plain getters and setters, only setRefreshTime
 * changes a second field.
 */
package syrilia.fig.configFor3D_curve;

import java.awt.Color;

public class CurveInfoFor3D {

	//width of wall
	float wallWidth_x = 800f;
	float wallWidth_y = 360f;
	float wallWidth_z = 160f;

	//定义X轴上刻度点数
	int tickCount = 25;

	/**
	 * The X origin of -400 is half of the 800 X wall width, negated.
	 */
	float OriginCoordinateX = -400f;
	float OriginCoordinateY = 6f;
	float OriginCoordinateZ = -3f;

	/**
	 * Screen targets for mapped values; the Y and Z maxima equal the Y and Z wall widths, 360 and
	 * 160.
	 */
	float maxXOnScreen = 780f, MaxYOnScreen = 360f, MaxZOnScreen = 160f;
	float minXOnScreen = 20f, minYOnScreen = 0f, minZOnScreen = 0f;
	
	/**
	 * Real-value ranges per axis; X is a time span in seconds, which the refresh thread sets to
	 * 86400 in history mode.
	 */
	double maxXReal = 3600d, maxYReal = 40000d, maxZReal = 1234d;
	double minXReal = 0d, minYReal = 0d, minZReal = 0d;

	  /**
	   * Milliseconds between refresh passes.
	   */
	  int refreshTime = 2000;
     /**
      * Integer division happens before widening to double, so 2000 gives 2.0 and 2500 also gives
      * 2.0.
      */
     double everyStepLength = refreshTime / 1000;

	/**
	 * Pattern for time labels; the refresh thread sets it back to HH:mm in history mode.
	 */
	String timeFormate = "HH:mm";

	/**
	 * Five entries: curve i uses entry i for i below 5, and every later curve uses entry 0.
	 */
	Color[] curveColor = new Color[] {
			new Color(0x95, 0x05, 0x0F), new Color(0x01, 0x6C, 0x98),
			new Color(0xA8, 0x83, 0x00), new Color(0x6D, 0x87, 0x0A),
			new Color(0x95, 0x05, 0x0F) };

	public float getWallWidth_x() {
		return wallWidth_x;
	}

	public void setWallWidth_x(float wallWidth_x) {
		this.wallWidth_x = wallWidth_x;
	}

	public float getWallWidth_y() {
		return wallWidth_y;
	}

	public void setWallWidth_y(float wallWidth_y) {
		this.wallWidth_y = wallWidth_y;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	/**
	 * Recomputes everyStepLength so the two stay in step; a value set through setEveryStepLength
	 * lasts only until the next call here.
	 */
	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
		this.everyStepLength = refreshTime/1000;
	}

	public int getTickCount() {
		return tickCount;
	}

	public void setTickCount(int tickCount) {
		this.tickCount = tickCount;
	}

	public double getMaxXReal() {
		return maxXReal;
	}

	public void setMaxXReal(double maxXReal) {
		this.maxXReal = maxXReal;
	}

	public double getMaxYReal() {
		return maxYReal;
	}

	public void setMaxYReal(double maxYReal) {
		this.maxYReal = maxYReal;
	}

	public double getEveryStepLength() {
		return everyStepLength;
	}

	public void setEveryStepLength(double everyStepLength) {
		this.everyStepLength = everyStepLength;
	}

	public double getMaxZReal() {
		return maxZReal;
	}

	public void setMaxZReal(double maxZReal) {
		this.maxZReal = maxZReal;
	}

	public double getMinXReal() {
		return minXReal;
	}

	public void setMinXReal(double minXReal) {
		this.minXReal = minXReal;
	}

	public double getMinYReal() {
		return minYReal;
	}

	public void setMinYReal(double minYReal) {
		this.minYReal = minYReal;
	}

	public double getMinZReal() {
		return minZReal;
	}

	public void setMinZReal(double minZReal) {
		this.minZReal = minZReal;
	}

	public float getOriginCoordinateX() {
		return OriginCoordinateX;
	}

	public void setOriginCoordinateX(float originCoordinateX) {
		OriginCoordinateX = originCoordinateX;
	}

	public float getOriginCoordinateY() {
		return OriginCoordinateY;
	}

	public void setOriginCoordinateY(float originCoordinateY) {
		OriginCoordinateY = originCoordinateY;
	}

	public float getOriginCoordinateZ() {
		return OriginCoordinateZ;
	}

	public void setOriginCoordinateZ(float originCoordinateZ) {
		OriginCoordinateZ = originCoordinateZ;
	}

	public float getWallWidth_z() {
		return wallWidth_z;
	}

	public void setWallWidth_z(float wallWidth_z) {
		this.wallWidth_z = wallWidth_z;
	}

	public String getTimeFormate() {
		return timeFormate;
	}

	public void setTimeFormate(String timeFormate) {
		this.timeFormate = timeFormate;
	}

	/**
	 * Returns the array itself, so changing its entries changes this config.
	 */
	public Color[] getCurveColor() {
		return curveColor;
	}

	public void setCurveColor(Color[] curveColor) {
		this.curveColor = curveColor;
	}

	public float getMinXOnScreen() {
		return minXOnScreen;
	}

	public void setMinXOnScreen(float minXOnScreen) {
		this.minXOnScreen = minXOnScreen;
	}

	public float getMinYOnScreen() {
		return minYOnScreen;
	}

	public void setMinYOnScreen(float minYOnScreen) {
		this.minYOnScreen = minYOnScreen;
	}

	public float getMinZOnScreen() {
		return minZOnScreen;
	}

	public void setMinZOnScreen(float minZOnScreen) {
		this.minZOnScreen = minZOnScreen;
	}

	public float getMaxXOnScreen() {
		return maxXOnScreen;
	}

	public void setMaxXOnScreen(float maxXOnScreen) {
		this.maxXOnScreen = maxXOnScreen;
	}

	public float getMaxYOnScreen() {
		return MaxYOnScreen;
	}

	public void setMaxYOnScreen(float maxYOnScreen) {
		MaxYOnScreen = maxYOnScreen;
	}

	public float getMaxZOnScreen() {
		return MaxZOnScreen;
	}

	public void setMaxZOnScreen(float maxZOnScreen) {
		MaxZOnScreen = maxZOnScreen;
	}

}
