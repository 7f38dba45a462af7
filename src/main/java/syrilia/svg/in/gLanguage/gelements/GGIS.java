/*
 * Builds a GIS figure on a drawing panel from a parsed SVG element, passing the element's
 * rectangle as two corners and linking the new figure's id back to this element.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.geom.Point2D;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigGis;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class GGIS extends GBasicShape {

	private Point2D center = null;

	private float leftTopX;

	private float leftTopY;

	private float rightBottomX;

	private float rightBottomY;

	private int zoom;

	public GGIS(Element element) {
		super(element);
		center = new Point2D.Double(0, 0);
		// Corners come from the inherited rectangle: x 10 with width 5 gives left 10 and right 15.
		leftTopX = getX();
		leftTopY = getY();
		rightBottomX = getX() + getWidth();
		rightBottomY = getY() + getHeight();
	}

	@Override
	public Fig genPic(DrawPanel drawpanel) {
		SVGExchangeAttribute ma = new SVGExchangeAttribute();
		FigGis fig = null;
		try {
			fig = PicRobot.create_figGis(drawpanel, leftTopX, leftTopY,
					rightBottomX, rightBottomY, ma);
			fig.setCenter(center);
			fig.setZoom(zoom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Naming and id linking happen only after creation succeeded.
		if (fig != null) {
			fig.setFigName(getId());
			this.setPicbrowserID(fig.getId());
		}
		return fig;
	}
}
