/*
 * Serializable holder for geographic picture settings, currently just whether the zoom slider is
 * shown, which defaults to true.
 */
package syrilia.picture;

import java.io.Serializable;

/**
 * 与地理图相关的设置都放在这个地方
 */
public class GeoPictureProperty implements Serializable {

	private static final long serialVersionUID = -901685298377942062L;

	/**
	 * A string key that names the zoom slider setting.
	 */
	public static String ISSHOWZOOMSLIDER = "isshowzoomslider";

	private boolean isShowZoomSlider = true;

	/**
	 * @return the isShowZoomSlider
	 */
	public boolean isShowZoomSlider() {
		return isShowZoomSlider;
	}

	/**
	 * @param isShowZoomSlider the isShowZoomSlider to set
	 */
	public void setShowZoomSlider(boolean isShowZoomSlider) {
		this.isShowZoomSlider = isShowZoomSlider;
	}
}
