package agency.message.gis.map.util;

/** Stand-in for the GIS library's GisProperty: the map levels a picture may use. */
public class GisProperty {

	public static final String[] GISLEVELNAME = { "省级", "地市级", "县级" };

	public static final int[] GISLEVELVALUE = { 1, 2, 3 };

	private GisProperty() {
	}

	/** The position of a level among GISLEVELVALUE; 0 when it is none of them. */
	public static int getIndexFromLevel(int level) {
		for (int i = 0; i < GISLEVELVALUE.length; i++) {
			if (GISLEVELVALUE[i] == level) {
				return i;
			}
		}
		return 0;
	}
}
