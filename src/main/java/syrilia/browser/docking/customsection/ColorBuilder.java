/*
 * Supplies section line colors as "R,G,B" strings. getSectionColor builds a fresh list of
 * ColorBeans with their used flags cleared, and getColorByTheFormatString turns such a string into
 * a Color.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 断面线的颜色：每个断面取调色板中一种未用的颜色，颜色写作 "R,G,B"。
 */
public class ColorBuilder {

	/** 调色板，与断面的最多个数相同 */
	private static final String[] PALETTE = { "255,0,0", "0,255,0", "0,128,255", "255,255,0", "255,0,255",
			"0,255,255" };

	/**
	 * 返回一份新的调色板，所有颜色都未使用。
	 */
	public static List<ColorBean> getSectionColor() {
		List<ColorBean> list = new ArrayList<ColorBean>();
		for (int i = 0; i < PALETTE.length; i++) {
			// The ids are palette indexes "0", "1", and so on, which
			// SectionCalculateUtil.reloadView matches against stored beans.
			list.add(new ColorBean(String.valueOf(i), PALETTE[i]));
		}
		return list;
	}

	/**
	 * 把 "R,G,B" 转为颜色，格式不对时为黑色。
	 */
	public static Color getColorByTheFormatString(String str) {
		try {
			// "10, 20,30,99" gives (10,20,30). Null, fewer than three parts, non-numbers or values
			// outside 0-255 throw and end in black.
			String[] rgb = str.split(",");
			return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
					Integer.parseInt(rgb[2].trim()));
		} catch (RuntimeException e) {
			return Color.black;
		}
	}

	/**
	 * 调色板中的一种颜色及其是否已被断面使用。
	 */
	public static class ColorBean {

		private String id;

		private String colorStr;

		private boolean isemploy = false;

		public ColorBean(String id, String colorStr) {
			this.id = id;
			this.colorStr = colorStr;
		}

		public String getId() {
			return id;
		}

		public String getColorStr() {
			return colorStr;
		}

		public boolean isIsemploy() {
			return isemploy;
		}

		public void setIsemploy(boolean isemploy) {
			this.isemploy = isemploy;
		}
	}
}
