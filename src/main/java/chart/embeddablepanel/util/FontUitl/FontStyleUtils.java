/*
 * Holds the application-wide default text styles for chart legends, units and annotations, plus
 * the axis tick color and fonts. The three FontPanel defaults are built once, during class
 * initialization, by the private factory methods and are read by the style editor panels.
 */
package chart.embeddablepanel.util.FontUitl;

import java.awt.Color;
import java.awt.Font;

import syrilia.monitor.shape.config.FontPanel;

public class FontStyleUtils {
    /**
     * Set by calling the factory below; the factories touch no other static field, so declaration
     * order does not matter.
     */
    public static final FontPanel legendFont = getLegendFontPanel();
    
    
    public static final FontPanel unitFont =getUnitFontPanel(); //单位的字体样式

    public static final FontPanel markedFont =getMarkedFontPanel();

    public static final Color xyAxisColor = Color.white; //x坐标y坐标数字刻度颜色
    
    public static final Font xyAxisFont = new Font("Tahoma", Font.PLAIN, 14); //x坐标y坐标数字字体
    
    /**
     * Used for Chinese axis text; when a named font is not installed, AWT substitutes a default
     * font.
     */
    public static final Font xyAxisZHFont = new Font("微软雅黑", Font.PLAIN, 14); //x坐标y坐标数字字体
    
	/**
	 * 初始化图例的字体样式
	 */
	private static FontPanel getLegendFontPanel(){
        FontPanel fontPanel =new FontPanel();
        fontPanel.setFontName("微软雅黑");
        fontPanel.setFontStyle(Font.PLAIN);
        fontPanel.setFontColor(Color.white);
        fontPanel.setFontSize(14);
        return fontPanel;
	}
	
    /**
     * 初始化单位的字体样式
     *
     */
	private static FontPanel getUnitFontPanel(){
        FontPanel fontPanel =new FontPanel();
        fontPanel.setFontName("微软雅黑");
        fontPanel.setFontStyle(Font.PLAIN);
        fontPanel.setFontColor(Color.white);
        fontPanel.setFontSize(14);

        return fontPanel;
	}
	
	
	
	/**
	 * 初始化标注的字体样式
	 */

	private static FontPanel getMarkedFontPanel(){
        FontPanel fontPanel =new FontPanel();
        fontPanel.setFontName("微软雅黑");
        fontPanel.setFontStyle(Font.PLAIN);
        fontPanel.setFontColor(Color.white);
        fontPanel.setFontSize(14);

        return fontPanel;
	}
	
	
	

}
