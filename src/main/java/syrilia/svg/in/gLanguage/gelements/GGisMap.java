/*
 * Reads a base-map description from a JDOM element's attributes once, in the constructor, and
 * exposes the results through getters. Bounds and level go through parseDouble, so a missing or
 * blank attribute becomes 0, while non-numeric text throws NumberFormatException out of the
 * constructor. The level is parsed as a double and truncated, so "12.7" gives 12. Type and area
 * stay raw strings and may be null.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

/**
 * 图层的地理底图(GIS元素)：地图的经纬度范围、地图类型、级别和地图目录
 */
public class GGisMap {

	private double top;

	private double bottom;

	private double left;

	private double right;

	private String mapType;

	private int mapLevel;

	private String mapArea;

	public GGisMap(Element element) {
		top = parseDouble(element.getAttributeValue("map_top"));
		bottom = parseDouble(element.getAttributeValue("map_bottom"));
		left = parseDouble(element.getAttributeValue("map_left"));
		right = parseDouble(element.getAttributeValue("map_right"));
		mapType = element.getAttributeValue("map_type");
		mapLevel = (int) parseDouble(element.getAttributeValue("map_level"));
		mapArea = element.getAttributeValue("map_area");
	}

	// 缺少的属性按0处理
	private static double parseDouble(String value) {
		if (value == null || value.trim().length() == 0) {
			return 0;
		}
		return Double.parseDouble(value.trim());
	}

	public double getTop() {
		return top;
	}

	public double getBottom() {
		return bottom;
	}

	public double getLeft() {
		return left;
	}

	public double getRight() {
		return right;
	}

	public String getMapType() {
		return mapType;
	}

	public int getMapLevel() {
		return mapLevel;
	}

	public String getMapArea() {
		return mapArea;
	}
}
