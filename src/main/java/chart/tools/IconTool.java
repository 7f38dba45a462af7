/*
 * Loads icons and images packaged on the classpath under /chart/images/, resolving each name
 * relative to IconTool. Each method prints a not-found message and returns null when loading
 * throws.
 */
package chart.tools;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/******************************************************************************************************
 * 作用:图标容器工具
 ******************************************************************************************************/
public class IconTool {
	/**图标路径*/
	private static final String path = "/chart/images/";
	
	/**
	 * 创建图标
	 * @param filename java.lang.String  图标名字
	 * @return javax.swing.ImageIcon   返回图标
	 */
	public static ImageIcon createIcon(String filename) {
		ImageIcon imgc = null;
		try {
			// A missing resource makes getResource return null, which the ImageIcon URL
			// constructor rejects with an exception, so the caller receives null.
			imgc = new ImageIcon(IconTool.class.getResource(path + filename));
		} catch (Exception e) {
			System.out.println(path+ filename +"  not found");
		}
		return imgc;
	}
	
	/**
	 * 创建图片
	 * @param filename java.lang.String  图片名字
	 * @return java.awt.Image  返回图片
	 */
	public static Image createImage(String filename) {
		Image img = null;
		try {
			img = Toolkit.getDefaultToolkit().getImage(IconTool.class.getResource(path + filename));
		} catch (Exception e) {
			System.out.println(path+ filename + " not found");
		}
		return img;
	}
}
