/*
 * Builds a Java 3D BranchGroup of curves by collecting them and delegating all geometry work to
 * one Curve3D. Each createOneCurve call transforms the given points through curve3d and stores the
 * result with its colour in curveList. createGroup then builds a new group from the whole list,
 * and updateGroup hands the same list over again. The remaining setters forward straight to
 * curve3d and keep no copy here. clearCurves empties the list and resets curve3d's index count so
 * the next batch starts afresh.
 */
package syrilia.fig;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.BranchGroup;

import syrilia.util.FloatPoint;

/**
 * 3DCurve的生成类
 */
public class Curve3DGenerator
{
    /**
     * Holds the group most recently returned by createGroup.
     */
    BranchGroup group = new BranchGroup();

    ArrayList curveList = new ArrayList();

    Curve3D    curve3d  = new Curve3D();

    public void setOriginCoordinate(float nx, float ny, float nz)
    {
        curve3d.setOriginCoordinate(nx, ny, nz);
    }

    /**
     * The points are transformed when this is called. A null colour falls back to red in Curve,
     * and curves accumulate until clearCurves.
     */
    public void createOneCurve(FloatPoint[] data, Color color)
    {
       Curve pcurve = null;

       pcurve = new Curve(curve3d.transformData(data), color);
       curveList.add(pcurve);
    }

    public BranchGroup createGroup()
    {
       group = curve3d.createGroup(curveList);
       return group;
    }

    public void clearCurves()
    {
    	this.curveList.clear();
    	// Resets together with the list so curve3d's index count starts again at 1 for the next
    	// batch of curves.
    	this.curve3d.indexCount = 1;
    }
    
    public void setIsFullFill(boolean isFullFillFlag)
	{
		curve3d.setIsFullFill(isFullFillFlag);
	}
	
	public void updateGroup()
	{
		 curve3d.updateGroup(this.curveList);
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
	
	public void setwallWidth_x(float num)
	{
		curve3d.setwallWidth_x(num);
	}
	
	public void setwallWidth_y(float num)
	{
		curve3d.setwallWidth_y(num);
	}
	
	public void setwallWidth_z(float num)
	{
		curve3d.setwallWidth_z(num);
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
}
