package agency.message.gis.map.tile;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import agency.message.gis.map.util.GeoPosition;

/**
 * Stand-in for the GIS library's TileFactory: the tiles of a map and the Mercator projection
 * between geographic positions and map pixels. At zoom z the map is 2^(totalMapZoom - z) tiles
 * wide and high.
 */
public abstract class TileFactory {

	private final TileFactoryInfo info;

	protected TileFactory(TileFactoryInfo info) {
		this.info = info;
	}

	public TileFactoryInfo getInfo() {
		return info;
	}

	public int getTileSize() {
		return info.getTileSize();
	}

	/** The map's size in tiles. */
	public Dimension getMapSize(int zoom) {
		int n = 1 << Math.max(info.getTotalMapZoom() - zoom, 0);
		return new Dimension(n, n);
	}

	public abstract Tile getTile(int x, int y, int zoom);

	private double width(int zoom) {
		return (double) getMapSize(zoom).width * getTileSize();
	}

	public Point2D geoToPixel(GeoPosition position, int zoom) {
		double w = width(zoom);
		double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, position.getLatitude())));
		double x = (position.getLongitude() + 180) / 360 * w;
		double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * w;
		return new Point2D.Double(x, y);
	}

	public GeoPosition pixelToGeo(Point2D pixel, int zoom) {
		double w = width(zoom);
		double lon = pixel.getX() / w * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * pixel.getY() / w))));
		return new GeoPosition(lat, lon);
	}
}
