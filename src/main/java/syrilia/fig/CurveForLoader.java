/*
 * Holds one curve's points along with its roof and wall colours, a name and a real-time value, and
 * gives getters and setters for them. The shorter constructor keeps the default colour for any
 * colour passed as null, and the longer one delegates to it before storing the real-time value.
 */
package syrilia.fig;

import java.awt.Color;

import javax.vecmath.Point3d;

public class CurveForLoader {

	/**
	 * Points of the curve.
	 */
	Point3d[] data=null;
	Color curveRoofColor=new Color(0,191,255);
	Color curveWallColor=new Color(0,191,255);
	String name="";
    protected float realTimeValue;


	public float getRealTimeValue()
	{
		return realTimeValue;
	}

	public CurveForLoader(Point3d[] pday, Color roofColor, Color wallColor, String pname,float realTimeValue){
		this(pday, roofColor, wallColor, pname);
		this.realTimeValue = realTimeValue;
	}


	public CurveForLoader(Point3d[] pday, Color roofColor, Color wallColor, String pname){
		name=pname;
		data=pday;
		// A null colour leaves the default in place, so callers can pass null to keep it.
		if(roofColor!=null)curveRoofColor=roofColor;
		if(wallColor!=null)curveWallColor=wallColor;
	}

	/**
	 * Roof colour of the curve.
	 */
	public Color getCurveRoofColor() {
		return curveRoofColor;
	}

	public void setCurveRoofColor(Color curveColor) {
		this.curveRoofColor = curveColor;
	}

	/**
	 * Wall colour of the curve.
	 */
	public Color getCurveWallColor() {
		return curveWallColor;
	}

	public void setCurveWallColor(Color curveColor) {
		this.curveWallColor = curveColor;
	}

	public Point3d[] getData() {
		return data;
	}

	public void setData(Point3d[] data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}



}
