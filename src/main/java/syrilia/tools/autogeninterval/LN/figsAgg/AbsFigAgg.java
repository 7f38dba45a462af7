/*
 * Base for strategies that gather the figures inserted along with an icon around that icon.
 * Subclasses implement figsAggrate2FigIcon, using calculateRec to wrap one figure or a group of
 * figures in an OuterRectangle and moveRectangle to shift a group by its MoveRange. getAbsFigAgg
 * supplies the default strategy.
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;

public abstract class AbsFigAgg {
	public FigRectangle picRect;
	public DrawPanel drawPanel;
	/**
	 * 将一次插入的所有对象移动到一处
	 * @param fIcon 当前插入的对象
	 * @param fIconFigsMap 当前插入的对象中所有的图元包括自己
	 */
	public abstract void figsAggrate2FigIcon(Fig fIcon,HashMap<String,ArrayList<Fig>> fIconFigsMap);
	
	protected OuterRectangle calculateRec(ArrayList<Fig> figs){
		// Left and top start at the largest float and shrink, while right and bottom start at 0
		// and only grow, so those two edges are never below 0. An empty list leaves the box at
		// Float.MAX_VALUE with a negative size.
		float left = Float.MAX_VALUE;
		float top = Float.MAX_VALUE;
		
		float right = 0;
		float bottom = 0;
		
		for(Fig f : figs){
			left = left > f.getLeftTopX() ? f.getLeftTopX() : left;
			top = top > f.getLeftTopY() ? f.getLeftTopY() : top;
			right = right < f.getRightLowX() ? f.getRightLowX() : right;
			bottom = bottom < f.getRightLowY() ? f.getRightLowY() : bottom;
		}
		
		OuterRectangle rectangle = new OuterRectangle(left, top, right - left, bottom - top);
		// The rectangle keeps the caller's list itself, not a copy.
		rectangle.setFigs(figs);
		return rectangle;
		
	}
	
	protected OuterRectangle calculateRec(Fig f){
		float left = f.getLeftTopX();
		float top = f.getLeftTopY();
		
		float right = f.getRightLowX();
		float bottom = f.getRightLowY();
		OuterRectangle rectangle = null;
		// A quarter or three-quarter turn swaps width and height. For example, an angle of -90 or
		// 450 becomes 90 after % and abs. Any other angle keeps the unrotated size.
		if(Math.abs(f.getRotateAngle()%360) == 90 || Math.abs(f.getRotateAngle()%360) == 270) {
			rectangle = getRealOuterRectangle(left, top, bottom - top, right - left);
		}else {
			rectangle = getRealOuterRectangle(left, top, right - left, bottom - top);
		}
		rectangle.getFigs().add(f);
		return rectangle;
		
	}
	public OuterRectangle getRealOuterRectangle(float left,float top,float w,float h) {
		return new OuterRectangle(left,top,w,h);
	}
	/**
	 * 根据MoveRange进行移动
	 * @param rectangle
	 */
	protected void moveRectangle(OuterRectangle rectangle){
		MoveRange range = rectangle.getMoveRange();
		// The whole offset is applied in one move, and the rectangle's own bounds are left
		// unchanged.
		int xDis = range.getMoveRangeX();
		int yDis = range.getMoveRangeY();
		
		List<Fig> rfigs = rectangle.getFigs();
		for(Fig f: rfigs){
			f.move(xDis,yDis);
		}
	}
	
	public static AbsFigAgg getAbsFigAgg(){
		return new AbsoluteFigsAgg();
	}
	
}
