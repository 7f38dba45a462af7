/*
 * A float Rectangle2D that also carries the figures it encloses, their pending MoveRange and a
 * completion flag, so an aggregation pass can move the figures and the bounds together.
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.fig.Fig;

/**
 * 图元的最外矩形<br>
 * 这个类在移动的过程中不失效<br>
 *
 */
public class OuterRectangle extends Rectangle2D.Float {

	private static final long serialVersionUID = -1340511971892147226L;
	
	/**
	 * Non-null by default; RelativeFigsAgg replaces it with a computed range before any moves.
	 */
	private MoveRange moveRange = new MoveRange();
	
	private boolean moveComplte = false;
	
	//当前矩形所包含的所有图元
	private ArrayList<Fig> figs = new ArrayList<Fig>();
	
	public OuterRectangle() {
		
	}

	public OuterRectangle(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public MoveRange getMoveRange() {
		return moveRange;
	}

	public void setMoveRange(MoveRange moveRange) {
		this.moveRange = moveRange;
	}

	public boolean isMoveComplte() {
		return moveComplte;
	}

	public void setMoveComplte(boolean moveComplte) {
		this.moveComplte = moveComplte;
	}

	public ArrayList<Fig> getFigs() {
		return figs;
	}
	
	public void setFigs(ArrayList<Fig> figs) {
		this.figs = figs;
	}

	
	/**
	 * These four mirror the corner accessor names used on Fig, mapped to the Rectangle2D minimum
	 * and maximum.
	 */
	public double getLeftTopX(){
		return getMinX();
	}
	public double getLeftTopY(){
		return getMinY();
	}
	public double getRightLowX(){
		return getMaxX();
	}
	public double getRightLowY(){
		return getMaxY();
	}
	
}
