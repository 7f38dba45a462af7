package agency.message.gis.map.tile;

/** Stand-in for the GIS library's DefaultTileFactory: tiles of the server the info names. */
public class DefaultTileFactory extends TileFactory {

	public DefaultTileFactory(TileFactoryInfo info) {
		super(info);
	}

	public Tile getTile(int x, int y, int zoom) {
		return new Tile(x, y, zoom);
	}
}
