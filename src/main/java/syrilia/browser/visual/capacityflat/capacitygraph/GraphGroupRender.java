/*
 * Draws one group's shape from a GroupShapeInfo. drawGraph works on a copy of the caller's
 * graphics made by prepare2D, fills the shape with the info's color at the info's alpha, then
 * outlines it in black. The scale field must be set to the current zoom so the outline keeps a
 * fixed on-screen width.
 */
package syrilia.browser.visual.capacityflat.capacitygraph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import syrilia.browser.visual.tagrender.GroupShapeInfo;
import syrilia.fig.Fig;

public class GraphGroupRender extends AbstractGraph implements GraphInterface{

	GroupShapeInfo shapeInfo = null;
	
	ArrayList<Fig> figList;
	
	
	float scale = 1.0f;
	
	
	public GraphGroupRender(GroupShapeInfo shapeInfo) {
		super();
		this.shapeInfo = shapeInfo;
	}


	@Override
	public void delGraph(Graphics2D g) {
		
	}

	@Override
	public void drawGraph(Graphics2D g) {
		Graphics2D g2D = prepare2D(g);
		// Replaces prepare2D's red with the info's RGB, paired with the info's own alpha.
		g2D.setColor( new Color(shapeInfo.getColor().getRed(),shapeInfo.getColor().getGreen(),shapeInfo.getColor().getBlue(),shapeInfo.getAlpha() ) );
		g2D.fill(shapeInfo.getShape());
			
			// 边框线宽随缩放比例反向调整，保持屏幕上的宽度不变
			float egswd = 2.0f / scale;
			
			
			// With scale 2 the width is 1.0, which the zoom doubles back to 2 pixels.
			BasicStroke thinLine = new BasicStroke(egswd);
			
			g2D.setStroke(thinLine);
			g2D.setColor(new Color(0, 0, 0));
			g2D.draw( shapeInfo.getShape() );
	}


	public GroupShapeInfo getShapeInfo() {
		return shapeInfo;
	}


	public void setShapeInfo(GroupShapeInfo shapeInfo) {
		this.shapeInfo = shapeInfo;
	}


	public ArrayList<Fig> getFigList() {
		return figList;
	}


	public void setFigList(ArrayList<Fig> figList) {
		this.figList = figList;
	}


	public float getScale() {
		return scale;
	}


	public void setScale(float scale) {
		this.scale = scale;
	}

	
	
	
}
