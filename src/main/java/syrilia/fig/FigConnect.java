/*
 * Connects two connection points that belong to two Flat groups. Drawing, outline, hit testing and
 * reshape handles all pass straight to presentFig; move, rotate, zoom and the other handle
 * painters do nothing. isExist reports the connection only while both end points exist and both
 * groups are visible.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import syrilia.picture.interaction.Flat;

/**
 * 连线图元，绘制与选中判断委托给 presentFig
 */
public class FigConnect extends Fig {

	/**
	 * Must be non-null, because every paint, outline and hit test dereferences it.
	 */
	Fig presentFig;
	FigConnectPoint srcFcp;
	FigConnectPoint dstFcp;
	Flat srcFlat;
	Flat dstFlat;

	/**
	 * srcGroup and dstGroup must be non-null, because isExist reads their visibility.
	 */
	public FigConnect(Fig presentFig, FigConnectPoint src, FigConnectPoint dst, Flat srcGroup, Flat dstGroup) {
		super() ;
		this.presentFig = presentFig;
		srcFcp = src;
		dstFcp = dst;
		srcFlat = srcGroup;
		dstFlat = dstGroup;
		this.shapeID = 121 ;
	}

	public FigConnectPoint getSrcPoint() {
		return srcFcp;
	}

	public FigConnectPoint getDstPoint() {
		return dstFcp;
	}

	public void move() {

	}

	public void rotate() {

	}

	public void zoom() {

	}

	public void paint(Graphics g) {
		presentFig.paint(g);
	}

	public void paint(Graphics g, float zoomScale) {
		presentFig.paint(g,zoomScale);
	}

	public void paint(Graphics g, float zoomScale, Color highlightColor) {
		presentFig.paint(g,zoomScale,highlightColor);
	}

	public Shape getAppearance() {
		return presentFig.getAppearance();
	}
	
	public void paintMoveHandle(Graphics g) {
		
	}

	public void paintRotateHandle(Graphics g) {
		
	}

	public void paintZoomHandle(Graphics g) {
		
	}

	public void paintReshapeHandle(Graphics g) {
		presentFig.paintReshapeHandle(g);
	}

	public boolean isSelectOn(float x, float y, float delta) {
		return presentFig.isSelectOn(x,y,delta);
	}

	/**
	 * Both end points must be non-null, since their flags are read before any group check.
	 */
	public boolean isExist() {
		// The stored flag counts only while both end points exist and both groups are visible.
		// Otherwise the connection reports itself absent.
		if ((srcFcp.getExistFlag() && dstFcp.getExistFlag())
				&& (srcFlat.isVisible() && dstFlat.isVisible())){
			return existFlag;
		}
		return false;
	}
}
