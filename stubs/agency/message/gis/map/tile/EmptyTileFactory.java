package agency.message.gis.map.tile;

/** Stand-in for the GIS library's EmptyTileFactory: a map with no tiles to load. */
public class EmptyTileFactory extends TileFactory {

	public EmptyTileFactory() {
		super(new TileFactoryInfo(1, 15, 17, 256, true, true, "", "x", "y", "z"));
	}

	public Tile getTile(int x, int y, int zoom) {
		return new Tile(x, y, zoom);
	}
}
