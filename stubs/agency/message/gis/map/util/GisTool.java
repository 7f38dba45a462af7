package agency.message.gis.map.util;

import java.awt.geom.Point2D;

/** Stand-in for the GIS library's GisTool: coordinate conversions. */
public class GisTool {

	private static final double HALF_WORLD = 20037508.34;

	private GisTool() {
	}

	/** WGS84 longitude/latitude (x/y, degrees) to web-mercator metres. */
	public static Point2D WGSToGoogle(Point2D wgs) {
		double x = wgs.getX() * HALF_WORLD / 180;
		double y = Math.log(Math.tan((90 + wgs.getY()) * Math.PI / 360)) / (Math.PI / 180) * HALF_WORLD / 180;
		return new Point2D.Double(x, y);
	}
}
