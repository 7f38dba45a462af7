/*
 * Caches Font objects so that repeated requests with the same family, style and size return one
 * shared instance, keyed in a static Hashtable.
 */
package syrilia;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

public class FontGroup {
	/**
	 * Keys are strings built as family,style,size; values are the Font created for that key.
	 */
	private static Hashtable fontGroup = new Hashtable();

	private static final String fontSeparator = ",";

	/**
	 * 返回给定参数的字体，如果字体Hashtable里已经包含，则直接返回Hashtable对象, 否则创建给定参数的字体对象
	 * 
	 * @param fontFamily
	 *            字体
	 * @param fontMode
	 *            字体模式
	 * @param fontWidth
	 *            字体大小
	 * @return fontRef 需要的字体
	 */
	public static Font getFont(String fontFamily, int fontMode, int fontWidth) {
		Font fontRef;
		StringBuffer sb = new StringBuffer();
		// For example, family Serif, mode Font.BOLD (1) and size 12 give the key Serif,1,12; a
		// null family is appended as the text null.
		sb.append(fontFamily).append(fontSeparator).append(
				String.valueOf(fontMode)).append(fontSeparator).append(
				String.valueOf(fontWidth));
		String str = sb.toString();
		fontRef = (Font) fontGroup.get(str);
		// Only a miss creates and stores a new Font, so later calls with the same arguments get
		// the cached object.
		if (fontRef == null) {
			fontRef = new Font(fontFamily, fontMode, fontWidth);
			fontGroup.put(str, fontRef);
		}
		return fontRef;
	}

	private static void printFontHashtable(Hashtable fontGroup2) {
		Enumeration enu = fontGroup2.keys();
		int fontIndex = 0;
		while (enu.hasMoreElements()) {
			enu.nextElement();
			fontIndex++;
		}

	}

	private static int countFont(Hashtable fontGroup2) {

		// Returns the number of cached fonts by walking the key enumeration.
		Enumeration enu = fontGroup2.keys();
		int fontIndex = 0;
		while (enu.hasMoreElements()) {
			enu.nextElement();
			fontIndex++;
		}
		return fontIndex;
	}
}
