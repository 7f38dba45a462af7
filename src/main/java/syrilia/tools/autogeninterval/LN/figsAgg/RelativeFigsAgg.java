/*
 * Gathers each group of figures toward an icon. The icon and each group are wrapped in bounding
 * rectangles, and each rectangle is treated as a circle whose radius is half its diagonal. Each
 * group gets a displacement that would make its circle touch the icon's. Then, in repeated passes,
 * every group steps one unit per axis until it touches another group or uses up its displacement.
 * The icon is never moved.
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syrilia.fig.Fig;

/**
 * 采用碰撞检测法
 *
 */
public class RelativeFigsAgg extends AbsFigAgg {

	/* (non-Javadoc)
	 * @see syrilia.tools.autogeninterval.LN.figsAgg.AbsFigAgg#figsAggrate2FigIcon(syrilia.fig.Fig, java.util.HashMap)
	 */
	@Override
	public void figsAggrate2FigIcon(Fig figIcon,HashMap<String, ArrayList<Fig>> fIconFigsMap) {
		// This rectangle is not added to the list below, so the collision test compares groups
		// only with one another.
		OuterRectangle figIconRectangle = calculateRec(figIcon);
		
		List<OuterRectangle> fIconFigsRectList = new ArrayList<OuterRectangle>();
		//所有非图标对象的最外矩形,以及包含的对象
		for(ArrayList<Fig> aList : fIconFigsMap.values()){
			fIconFigsRectList.add(calculateRec(aList));
		}
		
		//第一步：计算每一个最外矩形的移动范围
		for(OuterRectangle rectangle : fIconFigsRectList){
			rectangle.setMoveRange(calculateMoveRange(rectangle, figIconRectangle));
		}
		//第二步:根据第一步计算出的移动范围，对图元进行矩形的移动
		boolean complete = false;
		// Each pass either finishes a rectangle or shrinks its remaining range by one unit on each
		// nonzero axis, so the loop ends. Within a pass, later rectangles already see earlier ones
		// at their new positions. An empty map finishes after one empty pass.
		while(!complete){
			for(OuterRectangle rectangle : fIconFigsRectList){
				
				//如果已经移动完成了
				if(rectangle.isMoveComplte()){
					continue;
				}
				
				boolean tangencyRet = isTangency(rectangle, fIconFigsRectList);
				//发生碰撞后该矩形移动完成
				if(tangencyRet){
					rectangle.setMoveComplte(true);
				}else{//否则发生移动
					moveOneStep(rectangle);
					
					if(rectangle.getMoveRange().getMoveRangeX() == 0
							&& rectangle.getMoveRange().getMoveRangeY() == 0){
						rectangle.setMoveComplte(true);
					}
				}
			}
			
			complete = searchAllMove(fIconFigsRectList);
		}
	}
	
	/**
	 * 判断当前矩形是不是与其他的矩形相碰撞
	 * @param rectangle
	 * @return
	 */
	private boolean isTangency(OuterRectangle rectangle,List<OuterRectangle> allRectangles){
		for(OuterRectangle targetRectangle : allRectangles){
			// Rectangle2D.equals compares bounds, so any other group with identical bounds is
			// skipped as well.
			if(targetRectangle.equals(rectangle)){
				continue;
			}
			
			float cx1 = (float) rectangle.getCenterX();
			float cy1 = (float) rectangle.getCenterY();
			float r1 = (float) Math.hypot(rectangle.getWidth(), rectangle.getHeight()) / 2;
			
			float cx2 = (float) targetRectangle.getCenterX();
			float cy2 = (float) targetRectangle.getCenterY();
			float r2 = (float) Math.hypot(targetRectangle.getWidth(), targetRectangle.getHeight()) / 2;
			
			float dis = (float) Math.hypot(cx1 - cx2, cy1 - cy2);
			
			// For example, two 6x8 rectangles each have radius 5, so centers 10 apart count as
			// touching.
			if(dis <= (r1+r2)){
				return true;
			}
		}
		
		return false;
	}
	
	private void moveOneStep(OuterRectangle rectangle){
		MoveRange moveRange = rectangle.getMoveRange();
		int moveX = 0;
		int moveY = 0;
		int oldX = moveRange.getMoveRangeX();
		int oldY = moveRange.getMoveRangeY();
		if(oldX < 0){
			moveX = -1;
			moveRange.setMoveRangeX(oldX + 1);
		}else if(oldX > 0){
			moveX = 1;
			moveRange.setMoveRangeX(oldX - 1);
		}
		
		if(oldY < 0){
			moveY = -1;
			moveRange.setMoveRangeY(oldY + 1);
		}else if(oldY > 0){
			moveY = 1;
			moveRange.setMoveRangeY(oldY - 1);
		}
		
		//图元移动
		for(Fig f : rectangle.getFigs()){
			f.move(moveX, moveY);
		}
		// Shifting the bounds as well keeps later collision tests in step with the moved figures.
		rectangle.setRect(rectangle.getX() + moveX, rectangle.getY() + moveY, rectangle.getWidth(), rectangle.getHeight());
		
	}
	
	/**
	 * True only when every rectangle is marked complete.
	 */
	private boolean searchAllMove(List<OuterRectangle> rectangles){
		for(OuterRectangle rectangle : rectangles){
			if(!rectangle.isMoveComplte()){
				return false;
			}
		}
		return true;
	}
	
	private MoveRange calculateMoveRange(OuterRectangle source,OuterRectangle target){
		float cx1 = (float) source.getCenterX();
		float cy1 = (float) source.getCenterY();
		float r1 = (float) Math.hypot(source.getWidth(), source.getHeight()) / 2;
		
		float cx2 = (float) target.getCenterX();
		float cy2 = (float) target.getCenterY();
		float r2 = (float) Math.hypot(target.getWidth(), target.getHeight()) / 2;
		
		float dis = (float) Math.hypot(cx1 - cx2, cy1 - cy2);
		
		// Scales the vector between the two centers by (dis - r1 - r2) / dis and truncates toward
		// zero. Example: a source at (0,0) and a target at (20,0), both with radius 5, give x 10
		// and y 0. Overlapping circles give a negative factor, so the group moves away. Equal
		// centers give NaN, which casts to 0.
		int cx = (int) (((dis - r1 - r2) * (cx2 - cx1)) / dis);
		int cy = (int) (((dis - r1 - r2) * (cy2 - cy1)) / dis);
		
		MoveRange range = new MoveRange();
		range.setMoveRangeX(cx);
		range.setMoveRangeY(cy);
		
		return range;
	}

}
