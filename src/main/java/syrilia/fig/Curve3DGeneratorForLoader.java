/*
 * Loader-side curve generator: it collects named curves, each with a second colour, and has a
 * Curve3DForLoader build or update a Java 3D group from them. That Curve3DForLoader is given a
 * reference back to this generator. The draw panel and chart are static, so setting them through
 * any instance changes them for every instance. clearCurves resets curve3d's index and curve
 * counts along with the list. Most other methods forward directly to curve3d.
 */
package syrilia.fig;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.BranchGroup;

import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;

public class Curve3DGeneratorForLoader
{
	BranchGroup group = new BranchGroup();
	ArrayList   curveList  = new ArrayList();
	/**
	 * Receives this generator during field initialisation, before any of the setters here can have
	 * run.
	 */
	Curve3DForLoader curve3d = new Curve3DForLoader(this);
	/**
	 * Only stored and returned by this class; nothing here starts it or reads it.
	 */
	CurveRefreshForLoaderThread curveRefreshForLoaderThread;
	
	/**
	 * Static fields shared by all instances, although they are set through instance methods, so
	 * the last setter call wins everywhere.
	 */
	static DrawPanel drawPanel;
	static FigChart figChart;

	public CurveRefreshForLoaderThread getCurveRefreshForLoaderThread() {
		return curveRefreshForLoaderThread;
	}

	public void setCurveRefreshForLoaderThread(
			CurveRefreshForLoaderThread curveRefreshForLoaderThread) {
		this.curveRefreshForLoaderThread = curveRefreshForLoaderThread;
	}

	public void setDrawPanel(DrawPanel drawPanel) {
		// Writes the static field, replacing the panel seen by every instance.
		Curve3DGeneratorForLoader.drawPanel = drawPanel;
	}

	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public void setFigChart(FigChart figChart) {
		Curve3DGeneratorForLoader.figChart = figChart;
	}

	public FigChart getFigChart() {
		return figChart;
	}
	
	public Curve3DForLoader get3DCurve()
	{
	  return this.curve3d;
	}
	
	public void setOriginCoordinate(float w, float h, float t)
 	{
 		curve3d.setOriginCoordinate(w, h, t);
   }

	/**
	 * kinzokuColor and curvName travel with the transformed points into CurveForLoader; curves
	 * accumulate until clearCurves.
	 */
	public void createOneCurve(FloatPoint[] data, Color color, Color kinzokuColor, String curvName)
  {
		 CurveForLoader pcurve = null; 
     
     pcurve = new CurveForLoader(curve3d.transformData(data), color, kinzokuColor, curvName);
     curveList.add(pcurve);

  }
	
	public BranchGroup createGroup()
  {
  	 group = curve3d.createGroup(curveList);
 		 return group;
	}

	public void updateGroup()
	{
		 curve3d.updateGroup(this.curveList);
	}
  
  public void clearCurves()
  {
  	this.curveList.clear();
  	this.curve3d.indexCount = 1;
  	// Both counters are reset together with the list, the index count to 1 and the curve count to
  	// 0, so a rebuilt group starts numbering afresh.
  	this.curve3d.curveCount = 0;
  }
  
	public void setScale(double num)
	{
		curve3d.setScale(num);
	}	

	public void setScaleNosForY(String[] num)
	{
		curve3d.setScaleNosForY(num);
	}
	
	public void setScaleNosForX(String[] num)
	{
		curve3d.setScaleNosForX(num);
	}
	
	public void setwallWidth_x(float width)
	{
		curve3d.setwallWidth_x(width);
	}
	
	public void setwallWidth_y(float width)
	{
		curve3d.setwallWidth_y(width);
	}
	
	public void setwallWidth_z(float width)
	{
		curve3d.setwallWidth_z(width);
	}
	
	public void setwallThickness(float num)
	{
		curve3d.setwallThickness(num);
	}
	
	public void setWallColor(Color color)
	{
		curve3d.setWallColor(color);
	}
	
	public void setLineColor(Color color)
	{
		curve3d.setLineColor(color);
	}
	
	public void setBandColor(Color color)
	{
		curve3d.setBandColor(color);
	}
	
	public void setBandCount(int num)
	{
		curve3d.setBandCount(num);
	}
	
	public void setBandScale(float num)
	{
		curve3d.setBandScale(num);
	}
	
	public void setlineCount(int num)
	{
		curve3d.setlineCount(num);
	}
	
	public void setLineScale(float num)
	{
		curve3d.setLineScale(num);
	}
	
	public void setBandStart_y(float num)
	{
		curve3d.setBandStart_y(num);
	}
	
	public void setLineStart_x(float num)
	{
		curve3d.setLineStart_x(num);
	}
	
	public float getCurveStartPoint_x()
	{
			
    // Reads the start x straight from curve3d; this class keeps no copy of it.
    return curve3d.getCurveStartPoint_x(); 
		
	}
	
  public void setCurveStartPoint_x(float CurveStartPoint_x)
  {
 	  curve3d.setCurveStartPoint_x(CurveStartPoint_x);
  } 
}
