package agency.message.gis.map.util;

/** Stand-in for the GIS library's GeoPosition: a latitude and longitude in degrees. */
public class GeoPosition {

	private final double latitude;

	private final double longitude;

	public GeoPosition(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
