/*
 * Holds plain per-figure values: a description, a value, an initial line width and zoom scale, and
 * a geometric temporary scale. Each field has its own getter and setter, and none touches another
 * field, so calls may come in any order.
 */
package syrilia.fig;

public class FigTransientData {
	private String descr = null;
	private float valueP = 0.0f;
	private float initLineWidth = 0.0f;
	private float initZoomScale = 0.0f;
	/**
	 * Unlike the other floats, which start at 0.0, this starts at 1.0 until setGeoTempScale
	 * replaces it.
	 */
	private float geoTempScale = 1.0f;	//The initial value should be 1.
	
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	public float getValueP() {
		return valueP;
	}
	
	public void setValueP(float valueP) {
		this.valueP = valueP;
	}
	
	public float getInitLineWidth() {
		return initLineWidth;
	}
	
	public void setInitLineWidth(float initLineWidth) {
		this.initLineWidth = initLineWidth;
	}
	
	public float getInitZoomScale() {
		return initZoomScale;
	}
	
	public void setInitZoomScale(float initZoomScale) {
		this.initZoomScale = initZoomScale;
	}
	
	public float getGeoTempScale() {
		return geoTempScale;
	}

	public void setGeoTempScale(float geoTempScale) {
		this.geoTempScale = geoTempScale;
	}
	
	
}
