/*
 * Base for map backgrounds: stores the chosen map type and offers empty init and thread-stop hooks
 * for subclasses to override.
 */
package syrilia.picture.interaction;

public class BackgroundMapLay extends BackgroundLay {
	/**
	 * Map type names; index 0 is the default type.
	 */
	public static final String[] GEO_MAP_TYPES = new String[]{"无背景", "行政图",
            "卫星图", "地理图" };
    protected String geoMapType = BackgroundMapLay.GEO_MAP_TYPES[0];
    
    public BackgroundMapLay(DrawPanel drawPanel) {
        super(drawPanel);
    }

    public String getMapChildDirName() {
		return geoMapType;
	}

	public void setMapChildDirName(String mapChildDirName) {
		this.geoMapType = mapChildDirName;
	}

	public void initGeoMapInfo(){
	}

	public void stopFlashThread() {
		
	}

}
