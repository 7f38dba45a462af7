package agency.message.gis.map.resources;

import java.net.URL;

/** Stand-in for the GIS library's resources: images beside this class. */
public class Res {

	private Res() {
	}

	public static URL get(String name) {
		return Res.class.getResource(name);
	}
}
