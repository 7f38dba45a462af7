/*
 * Holds an area name and four settable bounds, each zero until set; toString gives the name.
 */
package agency.message.gis.map.util;

/** Stand-in for the GIS library's GisBoundBean: a named area and its bounds. */
public class GisBoundBean {

	private final String areaName;

	private double left, top, right, bottom;

	public GisBoundBean(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public double getLeft() {
		return left;
	}

	public void setLeft(double left) {
		this.left = left;
	}

	public double getTop() {
		return top;
	}

	public void setTop(double top) {
		this.top = top;
	}

	public double getRight() {
		return right;
	}

	public void setRight(double right) {
		this.right = right;
	}

	public double getBottom() {
		return bottom;
	}

	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

	public String toString() {
		return areaName;
	}
}
