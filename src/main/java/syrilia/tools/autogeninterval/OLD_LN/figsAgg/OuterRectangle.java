/*
 * Float rectangle that bounds one group of figures and carries that group's movement state: the
 * figures themselves, the signed distance still to travel on each axis, and a flag that marks the
 * group as finished.
 */
package syrilia.tools.autogeninterval.OLD_LN.figsAgg;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class OuterRectangle extends Rectangle2D.Float {

	private static final long serialVersionUID = -1340511971892147226L;
	
	/**
	 * Signed remaining travel per axis in whole units; the aggregation code replaces this default
	 * through setMoveRange before any step is taken.
	 */
	private MoveRange moveRange = new MoveRange();
	
	private boolean moveComplte = false;
	
	private ArrayList<Fig> figs = new ArrayList<Fig>();

	public OuterRectangle() {
		super();
	}

	public OuterRectangle(float x, float y, float width, float height) {
		super(x, y, width, height);
		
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
	 * The corner accessors alias the bounds: left-top is the minimum corner and right-low the
	 * maximum.
	 */
	public double getLeftTopX() {
		return getMinX();
	}
	
	public double getLeftTopY() {
		return getMinY();
	}
	
	public double getRightLowX() {
		return getMaxX();
	}
	
	public double getRightLowY() {
		return getMaxY();
	}
}
