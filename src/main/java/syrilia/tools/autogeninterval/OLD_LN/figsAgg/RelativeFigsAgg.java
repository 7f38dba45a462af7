/*
 * Gathers groups of figures toward a central icon figure by sliding each group's bounding
 * rectangle straight toward the icon's rectangle. Each group's travel vector is computed once up
 * front. A loop then moves every unfinished group one unit per axis per pass, and it ends once
 * every group is marked finished. A group finishes when it touches another group or its travel is
 * used up, and each step moves the figures and their rectangle together.
 */
package syrilia.tools.autogeninterval.OLD_LN.figsAgg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syrilia.fig.Fig;

public class RelativeFigsAgg extends AbsFigAgg {
	
	/*
	 * 排斥移动算法
	 */
	@Override
	public void figsAggrate2FigIcon(Fig iconFig, HashMap<String, ArrayList<Fig>> shouldAggrateFigsMap) {
		
		//利用相离原理，将一群可聚在一起的图元看成组，然后将这些组运动起来，也就是聚拢起来
		
		//聚拢圈的长方形
		OuterRectangle centerRec = calculateRec(iconFig);

		List<OuterRectangle> outerRecList = new ArrayList<OuterRectangle>(); 
		//长方形队列
		for(ArrayList<Fig> figs: shouldAggrateFigsMap.values()) {
			outerRecList.add(calculateRec(figs));
		}
		//队列中每个图元的转移范围
		for(OuterRectangle outerRec: outerRecList) {
			// The target is the gap between the two rectangles, not the centre itself, so a group
			// stops short by both half-diagonals.
			MoveRange moveRange = calculateMoveRange(outerRec, centerRec);
			outerRec.setMoveRange(moveRange);
		}
		
		boolean allMoveComplete = false;
		while(!allMoveComplete) {

			for(OuterRectangle from : outerRecList) {
				if(from.isMoveComplte())
					continue;
				// Tangency is tested only against the other groups in the list, never against the
				// centre rectangle, which is reached only through the precomputed range; a group
				// that already touches another at the start never moves.
				if(isTangency(from, outerRecList)) {
					from.setMoveComplte(true);	//已相切的不进行运动
					continue;
				}
				moveOneStep(from);
				if(from.getMoveRange().getMoveRangeX() == 0 && from.getMoveRange().getMoveRangeY() == 0)
					from.setMoveComplte(true);
			}
			// Each step shrinks every nonzero range component by one toward zero, so a group
			// finishes after at most max(|x|, |y|) steps and the loop ends.
			allMoveComplete = searchAllMove(outerRecList);
		}
	}
	/*
	 * 是否相切
	 */
	private boolean isTangency(OuterRectangle outerRec, List<OuterRectangle> recList) {

		for(OuterRectangle tangency : recList) {
			if(tangency.equals(outerRec))
				continue;
			float centerX1 = (float)outerRec.getCenterX();
			float centerY1 = (float)outerRec.getCenterY();
			// Each rectangle is treated as its circumscribed circle (radius half the diagonal);
			// circles that touch or overlap count as tangent, so groups can stop before their
			// edges meet.
			float h1 = (float)Math.hypot(outerRec.getWidth(), outerRec.getHeight())/2;	//对角线/2
			
			
			float centerX2 = (float)tangency.getCenterX();
			float centerY2 = (float)tangency.getCenterY();
			float h2 = (float)Math.hypot(tangency.getWidth(), tangency.getHeight())/2;   //对角线/2
					
			if((float)Math.hypot((centerX1-centerX2),(centerY1-centerY2)) <= (h1+h2))
				return true;
					
		}
		return false;
	}
	
	/*
	 * 移动一格；包括x和y
	 */
	private void moveOneStep(OuterRectangle who) {
		MoveRange moveRange = who.getMoveRange();
		int moveX = 0;
		int moveY = 0;
		int moveRangeX = moveRange.getMoveRangeX();
		int moveRangeY = moveRange.getMoveRangeY();

		if(moveRangeX < 0) {
			moveX = -1;
			moveRange.setMoveRangeX(moveRangeX + 1);
		}else if(moveRangeX > 0) {
			moveX = 1;
			moveRange.setMoveRangeX(moveRangeX - 1);
		}
		
		if(moveRangeY < 0) {
			moveY = -1;
			moveRange.setMoveRangeY(moveRangeY + 1);
		}else if(moveRangeY > 0) {
			moveY = 1;
			moveRange.setMoveRangeY(moveRangeY - 1);
		}
		
		for(Fig fig:who.getFigs())
			fig.move(moveX, moveY);
		who.setRect(who.getX() + moveX, who.getY() + moveY, who.getWidth(), who.getHeight());
	}
	
	private boolean searchAllMove(List<OuterRectangle> recList) {
		for(OuterRectangle rec: recList) {
			if(!rec.isMoveComplte())
				return false;
		}
		return true;
	}
	/*
	 * 某个长方形到中心长方形的偏移之间的差
	 */
	private MoveRange calculateMoveRange(OuterRectangle to, OuterRectangle from) {

		float centerXTo          = (float)to.getCenterX();
		float centerYTo          = (float)to.getCenterY();
		float hTo                = (float)Math.hypot(to.getWidth(), to.getHeight())/2;	//对角线/2

		float centerXFrom          = (float)from.getCenterX();
		float centerYFrom          = (float)from.getCenterY();
		float hFrom                = (float)Math.hypot(from.getWidth(), from.getHeight())/2;	//对角线/2

		float realLength         = (float)Math.hypot((centerXFrom-centerXTo),(centerYFrom- centerYTo));
		
		float hypotenuse         = realLength- hTo- hFrom;
		
		// Gap times the unit vector toward the centre, truncated toward zero. Example: group
		// centre (0,0) and centre rectangle centre (30,40), both 6x8 so half-diagonal 5: distance
		// 50, gap 40, range (24, 32).
		int moveRangeX           =(int) (hypotenuse* (centerXFrom - centerXTo)/realLength);
		int moveRangeY           = (int)(hypotenuse* (centerYFrom- centerYTo)/realLength);

		MoveRange moveRange   = new MoveRange();
		moveRange.setMoveRangeX(moveRangeX);
		moveRange.setMoveRangeY(moveRangeY);
		return moveRange;
	}
}
