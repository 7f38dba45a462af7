/*
 * Holds style data for the topic renderers. It has a cell style class with colors, font, two
 * alignments and an icon, plus factories for the default style and the on/off icons. A static map
 * links a css id to a stored style.
 */
package syrilia.browser.docking.render;

import com.kd.resources.RectangleIcon;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import syrilia.browser.docking.common.DockingTopicConstants;

public class DockingTopicTableRenderStyle {

	public static String DIGITAL_TYPE_CSSID = "DIGITALCSS";

	public static String STR_TYPE_CSSID = "STRCSS";

	/**
	 * A raw static map shared by all callers. getRenderCSS casts its values to
	 * DockingTopicCellRenderCSS, so any other value type stored here makes that cast throw
	 * ClassCastException.
	 */
	public static HashMap renderCSSMap = new HashMap();

	public static class DockingTopicCellRenderCSS{
		protected Color foreGroundColor;
		protected Color bgGroundColor;

		protected Font font;

		/**
		 * Both alignments start as SwingConstants.CENTER, while colors, font and icon start null.
		 */
		protected int hAlign =SwingConstants.CENTER;

		protected int vAlign = SwingConstants.CENTER;

		protected Icon cellIcon;

		public DockingTopicCellRenderCSS(){
			super();
		}

		public Color getBgGroundColor() {
			return bgGroundColor;
		}

		public void setBgGroundColor(Color bgGroundColor) {
			this.bgGroundColor = bgGroundColor;
		}

		public Icon getCellIcon() {
			return cellIcon;
		}

		public void setCellIcon(Icon cellIcon) {
			this.cellIcon = cellIcon;
		}

		public Font getFont() {
			return font;
		}

		public void setFont(Font font) {
			this.font = font;
		}

		public Color getForeGroundColor() {
			return foreGroundColor;
		}

		public void setForeGroundColor(Color foreGroundColor) {
			this.foreGroundColor = foreGroundColor;
		}

		public int getHAlign() {
			return hAlign;
		}

		public void setHAlign(int align) {
			hAlign = align;
		}

		public int getVAlign() {
			return vAlign;
		}

		public void setVAlign(int align) {
			vAlign = align;
		}


	}



	public static RectangleIcon getCellIcon(String value){
		// STR_ON_VALUE gives a red icon, and every other value, including the off value, gives a
		// green one. Each call builds a new icon.
		if(value.equals(DockingTopicConstants.STR_ON_VALUE)){//合
			return new RectangleIcon(16,16,Color.red,true,false,0,Color.red,1,5);
		}
		return new RectangleIcon(16,16,Color.green,true,false,0,Color.green,1,5);
	}


	public static DockingTopicCellRenderCSS getDefaultRenderCSS(){
		// Each call returns a new object, so a caller can change it without affecting anyone else.
		DockingTopicCellRenderCSS defauCSS = new DockingTopicCellRenderCSS();
		defauCSS.setForeGroundColor(Color.WHITE);
		defauCSS.setBgGroundColor(Color.WHITE);
		defauCSS.setHAlign(SwingConstants.RIGHT);
		return defauCSS;
	}

	public static DockingTopicCellRenderCSS getRenderCSS(String cssid){
		Object css = renderCSSMap.get(cssid);
		if(css != null){
			return (DockingTopicCellRenderCSS)css;
		}
		// An unknown id falls back to a newly built default style.
		return getDefaultRenderCSS();
	}


}
