/*
 * Static helpers that turn colours, lists, figure transforms and string arrays into the text forms
 * written into XML attributes.
 */
package syrilia.svg.in.gLanguage;

import java.awt.Color;
import java.util.ArrayList;

import syrilia.fig.Fig;

/**
 * 用于将图形写成XML文档
 *
 */
public class GConvertToString
{
	/**
	 * 把颜色转化为字符
	 * 如：color=127，127，127
	 *  
	 * @param color
	 * @return RGB组成的字符
	 */
	public static String colorToString(Color color)
	{
		String str = "";
		// Alpha is dropped; new Color(127,127,127) gives "127,127,127".
		str = str + color.getRed() + "," + color.getGreen() + "," + color.getBlue();
		return str;
	}

	/**
	 * 把ArrayList中的内容生成一个字符串
	 * @param list  ArrayList列表
	 * @return 串
	 */
	public static String arrayListToString(ArrayList list)
	{
		String str = "";
		if (list != null)
		{
			// Removes every space, then keeps the text between the first "[" and the first "]";
			// [1, 2, 3] gives "1,2,3", and null gives "".
			String tempstr = list.toString().replace(" ", "");

			int indexOpen = tempstr.indexOf("[") + 1;
			int indexClose = tempstr.indexOf("]");
			str = tempstr.substring(indexOpen, indexClose);
		}
		return str;
	}


	/**
	 * 生成图元的旋转与缩放变换字符串
	 * @param figElement
	 * @return 如 rotate(225.0) scale(1.0,1.0)
	 */
	public static String transformToString(Fig figElement)
	{
		String str = "";

		double rotate = figElement.getRotateScale();

		// Negates the angle after conversion to degrees; a rotateScale of PI/2 and zoom 1.0 give
		// "rotate(-90.0) scale(1.0,1.0)".
		rotate = -Math.toDegrees(rotate);
		str += "rotate(" + rotate + ")";

		double scaleX = figElement.getZoomScaleX();
		double scaleY = figElement.getZoomScaleY();
		str += " " + "scale(" + scaleX + "," + scaleY + ")";

		return str;

	}

	public static String transformToString(String[] wis)
	{
		String transStr = "";
		if (wis != null && wis.length > 0)
		{
			for (int i = 0; i < wis.length; i++)
			{
				transStr += wis[i] + ",";
			}
			// Drops the trailing comma, so {"a","b"} gives "a,b"; null or empty input returns "".
			transStr = transStr.substring(0, transStr.length() - 1);
		}

		return transStr;
	}
}
