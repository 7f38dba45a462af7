/*
 * Each factory passes the caller's coordinates or path, plus name and type, to the matching
 * PrimitiveRobotMethod builder. It then styles the returned figure with
 * PrimitiveRobotMethod.setFigAttribute on the same panel. Most shape factories here return a plain
 * Fig where the PicRobot counterparts return a concrete subtype, so callers must cast to reach
 * shape-specific members. The class keeps no state; setPicSize and createPrimConnectPoints build
 * no figure.
 */
package syrilia.robot;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigImage;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolygonQuasi;
import syrilia.fig.FigQuasi;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.svg.in.SVGExchangeAttribute;

/**
 * Counterpart of PicRobot built on PrimitiveRobotMethod. Its DrawPanel is
 * syrilia.primitive.interaction.DrawPanel, a different type from PicRobot's, so figures
 * cannot be built for one panel kind through the other robot. Each factory also forwards a name
 * and a type string to the builder, then applies the SVG attributes last.
 */
public class PrimitiveRobot {


	/**
	 * Takes start_x, start_y, end_x and end_y where PicRobot.create_Arc takes a position and size;
	 * the four values and both angles pass through unchanged, followed by name and type.
	 */
	public static Fig create_Arc(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y, float startAngle,
			float arcAngle, SVGExchangeAttribute stringAttr, String name,
			String type) {
		Fig arc = PrimitiveRobotMethod.create_Arc(drawPanel, start_x, start_y,
				end_x, end_y, startAngle, arcAngle, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, arc, stringAttr);
		return arc;
	}

	/**
	 * Unlike create_Arc here, this takes x, y, width and height, with shapetype after arcAngle.
	 */
	public static Fig create_Arc2(DrawPanel drawPanel, float x, float y,
			float width, float height, float startAngle, float arcAngle,
			int shapetype, SVGExchangeAttribute svgAttr, String name,
			String type) {
		Fig arc = PrimitiveRobotMethod.create_Arc2(drawPanel, x, y, width,
				height, startAngle, arcAngle, shapetype, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, arc, svgAttr);
		return arc;
	}

	public static Fig create_Oval(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		// The oval comes back typed only as Fig, not FigOval as in PicRobot.
		Fig oval = PrimitiveRobotMethod.create_Oval(drawPanel, start_x,
				start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, oval, stringAttr);
		return oval;
	}

	public static Fig create_Line(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig line = PrimitiveRobotMethod.create_Line(drawPanel, start_x,
				start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, line, stringAttr);
		return line;
	}

	public static Fig create_Rectangle(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig rectangle = PrimitiveRobotMethod.create_Rectangle(drawPanel,
				start_x, start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, rectangle, stringAttr);
		return rectangle;
	}

	public static Fig create_Triangle(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig triangle = PrimitiveRobotMethod.create_Triangle(drawPanel, start_x,
				start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, triangle, stringAttr);
		return triangle;
	}

	public static Fig create_Diamond(DrawPanel drawPanel, float start_x,
			float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig diamond = PrimitiveRobotMethod.create_Diamond(drawPanel, start_x,
				start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, diamond, stringAttr);
		return diamond;
	}

	public static Fig create_RoundRectangle(DrawPanel drawPanel,
			float start_x, float start_y, float end_x, float end_y,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig roundRectangle = PrimitiveRobotMethod.create_RoundRectangle(
				drawPanel, start_x, start_y, end_x, end_y, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, roundRectangle,
				stringAttr);
		return roundRectangle;
	}

	public static Fig create_Textbox(DrawPanel drawpanel, float left,
			float top, String text, String fontfamily, int fontsize,
			boolean isBeformat, boolean autowrap,
			SVGExchangeAttribute stringAttr, boolean is, String name, String type) {
		Fig textbox = PrimitiveRobotMethod.create_Textbox(drawpanel, left, top,
				text, fontfamily, fontsize, isBeformat, autowrap, is, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawpanel, textbox,
				stringAttr);

		return textbox;
	}

	public static FigPolygon create_Polygon(DrawPanel drawpanel, ArrayList path,
			SVGExchangeAttribute stringAttr, String name, String type) {
		// path is handed over as a raw list; unlike most factories here the result keeps its
		// concrete FigPolygon type.
		FigPolygon list = PrimitiveRobotMethod.create_Polygon(drawpanel, path, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawpanel, list, stringAttr);

		return list;
	}

	public static Fig create_Polyline(DrawPanel drawpanel, ArrayList path,
			SVGExchangeAttribute stringAttr, String name, String type) {
		Fig list = PrimitiveRobotMethod.create_Polyline(drawpanel, path, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawpanel, list, stringAttr);

		return list;
	}

	public static FigImage create_FigImage(DrawPanel drawPanel, float left,
			float right, float width, float height, String rotation,
			SVGExchangeAttribute stringAttr, String name, String type) {
		// left and right are forwarded as the first two numbers and rotation as a String, with no
		// parsing here.
		FigImage figImage = PrimitiveRobotMethod.create_FigImage(drawPanel,
				left, right, width, height, rotation, name, type);
		PrimitiveRobotMethod.setFigAttribute(drawPanel, figImage, stringAttr);

		return figImage;
	}

	public static void setPicSize(DrawPanel panel, double width, double height) {
		// Only sizes the picture through PrimitiveRobotMethod; no figure or attributes are
		// involved.
		PrimitiveRobotMethod.setPicSize(panel, width, height);
	}

	public static ArrayList createPrimConnectPoints(DrawPanel drawPanel,
			ArrayList barLines, String name) {
		// Returns a new empty list on each call, unlike PicRobot.create_connectLines, which
		// returns null, so callers can iterate the result without a null check.
		return new ArrayList();
		// 暂时先返回一个空对象
	}




	public static FigQuasi create_FigQuasi(DrawPanel drawpanel,
			ArrayList path, SVGExchangeAttribute stringAttr, String name,
			String type) {
		// path, name and type go to create_FigQuasi unchanged, and the result keeps its FigQuasi
		// type.
		FigQuasi figImage = PrimitiveRobotMethod.create_FigQuasi(
				drawpanel, path,name,type);
		PrimitiveRobotMethod.setFigAttribute(drawpanel, figImage,
				stringAttr);

		return figImage;
	}

        public static FigPolygonQuasi create_FigPolygonQuasi(DrawPanel drawpanel,
           ArrayList path,
           SVGExchangeAttribute stringAttr,String name,
           String type) {
       // Same input as create_FigQuasi, built by create_FigPolygonQuasi and returned with that
       // concrete type.
       FigPolygonQuasi figImage = PrimitiveRobotMethod.create_FigPolygonQuasi(
           drawpanel, path,name,type);
       PrimitiveRobotMethod.setFigAttribute(drawpanel, figImage, stringAttr);

       return figImage;
   }


}
