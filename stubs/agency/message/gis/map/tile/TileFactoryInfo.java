package agency.message.gis.map.tile;

/**
 * Stand-in for the GIS library's TileFactoryInfo: the zoom levels and tile size of a tile server
 * and how its tile addresses are made.
 */
public class TileFactoryInfo {

	private final int minimumZoomLevel;

	private final int maximumZoomLevel;

	private final int totalMapZoom;

	private final int tileSize;

	protected String baseURL;

	public TileFactoryInfo(int minimumZoomLevel, int maximumZoomLevel, int totalMapZoom, int tileSize,
			boolean xr2l, boolean yt2b, String baseURL, String xparam, String yparam, String zparam) {
		this.minimumZoomLevel = minimumZoomLevel;
		this.maximumZoomLevel = maximumZoomLevel;
		this.totalMapZoom = totalMapZoom;
		this.tileSize = tileSize;
		this.baseURL = baseURL;
	}

	public int getMinimumZoomLevel() {
		return minimumZoomLevel;
	}

	public int getMaximumZoomLevel() {
		return maximumZoomLevel;
	}

	public int getTotalMapZoom() {
		return totalMapZoom;
	}

	public int getDefaultZoomLevel() {
		return minimumZoomLevel;
	}

	public int getTileSize() {
		return tileSize;
	}

	/** The address of a tile. */
	public String getTileUrl(int x, int y, int zoom) {
		return baseURL + "/" + zoom + "/" + x + "/" + y;
	}
}
