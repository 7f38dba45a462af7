/*
 * Base for strategies that merge groups of figures into one icon figure. It computes bounding
 * rectangles for a list of figures or for a single figure, moves a rectangle's figures by its move
 * range, and supplies a default instance through a static factory.
 */
package syrilia.tools.autogeninterval.OLD_LN.figsAgg;

import java.util.ArrayList;
import java.util.HashMap;

import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;

public abstract class AbsFigAgg{

	public FigRectangle picRect;
	public DrawPanel drawPanel;
	
	abstract public void figsAggrate2FigIcon(Fig figIcon,HashMap<String,ArrayList<Fig>> logicLayerIcon_child_Figs);

	/**
	 * Takes the smallest left-top and the largest right-low coordinates over all figs; figs
	 * (10,20)-(30,40) and (5,25)-(50,35) give origin (5,20), width 45 and height 20. The maxima
	 * start at 0, and an empty list leaves the origin at Float.MAX_VALUE.
	 */
	protected OuterRectangle calculateRec(ArrayList<Fig> figs){
		float rightTopX = Float.MAX_VALUE;
		float rightTopY = Float.MAX_VALUE;
		float leftLowX = 0;
		float leftLowY = 0;
		for(Fig fig:figs){
			rightTopX = rightTopX>fig.getLeftTopX()?fig.getLeftTopX():rightTopX;
			rightTopY = rightTopY>fig.getLeftTopY()?fig.getLeftTopY():rightTopY;
			leftLowX = leftLowX<fig.getRightLowX()?fig.getRightLowX():leftLowX;
			leftLowY = leftLowY<fig.getRightLowY()?fig.getRightLowY():leftLowY;
		}
		OuterRectangle rec = new OuterRectangle(rightTopX,rightTopY,leftLowX-rightTopX,leftLowY-rightTopY);
		rec.setFigs(figs);
		return rec;
	}
	
	protected OuterRectangle calculateRec(Fig fig){
		float rightTopX =fig.getLeftTopX();
		float rightTopY = fig.getLeftTopY();
		float width;
		float height;
		float leftLowX = fig.getRightLowX();
		float leftLowY = fig.getRightLowY();
		width = leftLowX-rightTopX;
		height = leftLowY - rightTopY;
		OuterRectangle rec = null;
		// Swaps width and height for quarter turns; a 100 by 40 fig at 90 or -270 degrees yields
		// width 40 and height 100.
		if (Math.abs(fig.getRotateAngle() % 360) != 90 && Math.abs(fig.getRotateAngle() % 360) != 270) {
			rec = getRealOuterRectangle(rightTopX, rightTopY, width,
					height);
		}
		else{
			rec = getRealOuterRectangle(rightTopX, rightTopY, height,
					width);
		}
		rec.getFigs().add(fig);
		return rec;
	}

	/**
	 * Public and overridable, so subclasses can change how both calculateRec variants build their
	 * rectangle.
	 */
	public OuterRectangle getRealOuterRectangle(float horizontalStartX,float verticalStartY,float horizontalWidth,float verticalHeight){
		return new OuterRectangle(horizontalStartX,verticalStartY,horizontalWidth,verticalHeight);
	}
	protected void moveRectangle(OuterRectangle outRect){
		MoveRange moveRange = outRect.getMoveRange();
		int moveXLength = moveRange.getMoveRangeX();
		int moveYLength = moveRange.getMoveRangeY();
		for(Fig figChild:outRect.getFigs()){
			figChild.move(moveXLength, moveYLength);
		}
	}
	
	public static AbsFigAgg getAbsFigAgg(){
		return new AbsoluteFigsAgg();
	}
}
