/*
 * Holds the layout constants, fonts and colours for the generated station diagram as mutable
 * static fields, and overwrites some of them from g_creator.properties when the class is first
 * loaded. Java runs static initializers in source order. Fields above the static block start with
 * their defaults, the block replaces some of them, and the derived bus and line Y positions below
 * it are computed from the loaded margins.
 */
package syrilia.svg.in.sgLanguage;

import java.awt.Color;
import java.util.Properties;

import syrilia.svg.in.gLanguage.GConvertFromStr;

import support.SystemConfig;

public class Config {
    public static int width = 1350;
    public static int height = 868;
    public static int topMargin = 50;
    public static int buttomMargin = 50;
    public static int leftMargin = 20;
    public static int rightMargin = 20;

    //=======the StationIcon and name====
    public static int backIconTextLeftTopX = 100;
    public static int bakcIconTextLeftTopY = 50;

    public static int to220IconTextLeftTopX = 200;
    public static int to220IconTextLeftTopY = 50;

    public static int stNameLeftTopX = 350;
    public static int stNameLeftLowY = 50;
    
    //=======隔离开关的半径=====
    public static int disconnectorR = 3;
    
    //=======两条线路的相关位置=====
    public static int acline1AnalogBelowMargin = 50;
    public static int acline1BelowAnalog = 40;
    public static int aclineLength = 30;
    public static int upperBusBelowACLine1 = 10;
    public static int ACLine2BelowLowerBus = 75;
    
    //左边的第一条间隔
    public static int aclineLeftBay = 47;
    
    public static int bayHeight = 502;
    public static int bayWidth = 150;
    
    public static int transformerHeight = 100;
    public static int transformerBelowBus = 40;
    public static int generatorBelowTransformer = 70;
    
    // 字库名称
    public static String FONT_NAME_CHARATOR = "宋体";
    public static String FONT_NAME_NUMBER = "Times New Roman";
    
    // 字体大小
    public static int FONT_SIZE_CHARATOR = 26;
    public static int FONT_SIZE_NUMBER = 22;
    public static int FONT_SIZE_STATION = 50;
    
    // 背景颜色
    public static Color backGroundColor = new Color(0, 0, 0);
    // 模拟量颜色
    public static Color analogColor = new Color(0, 255, 255);
    // 描述性文字颜色
    public static Color describeColor = new Color(255, 255, 255);
    
    static {
    		//读取配置文件
    		 Properties props = SystemConfig.getMMiProperties("g_creator.properties");
    		 // Each key must be present and numeric. parseInt on a missing key or a non-number
    		 // throws NumberFormatException, which during class loading surfaces as
    		 // ExceptionInInitializerError and leaves Config unusable.
    		 Config.topMargin = Integer.parseInt(props.getProperty("margin_top"));
    		 Config.buttomMargin = Integer.parseInt(props.getProperty("margin_down"));
    		 Config.leftMargin = Integer.parseInt(props.getProperty("margin_left"));
    		 Config.rightMargin = Integer.parseInt(props.getProperty("margin_right"));
    		 Config.width = Integer.parseInt(props.getProperty("graph_width"));
    		 Config.height = Integer.parseInt(props.getProperty("graph_height"));
    		 Config.FONT_SIZE_STATION = Integer.parseInt(props.getProperty("st_name_font_size"));
    		 // Only the station-name font size and the character font family come from the file;
    		 // FONT_NAME_NUMBER, FONT_SIZE_CHARATOR and FONT_SIZE_NUMBER keep their defaults.
    		 Config.FONT_NAME_CHARATOR = props.getProperty("st_name_font_family");
    		 Config.stNameLeftTopX = Integer.parseInt(props.getProperty("st_name_x"));
    		 Config.stNameLeftLowY = Integer.parseInt(props.getProperty("st_name_y"));
    		 Config.backGroundColor = GConvertFromStr.convertColor(props.getProperty("back_ground_color"));
    		 Config.analogColor = GConvertFromStr.convertColor(props.getProperty("analog_color"));
    }
    
    //============各式各样的间隔的间隔
    public static int bayOffset = 30;


    public static int startPointYOfACLine1 = topMargin + acline1AnalogBelowMargin + acline1BelowAnalog;;
    public static int endPointYOfACLine1 = topMargin + acline1AnalogBelowMargin + acline1BelowAnalog + aclineLength;
    public static int upperBusY = endPointYOfACLine1 + upperBusBelowACLine1;
    public static int lowerBusY = upperBusY + bayHeight;
    public static int startPointYOfACLine2 = lowerBusY + ACLine2BelowLowerBus + aclineLength;
    public static int endPointYOfACLine2 = lowerBusY + ACLine2BelowLowerBus;

    /**
     * Since lowerBusY is upperBusY plus bayHeight, the bracket is zero and bayY equals upperBusY,
     * e.g. 180 with the defaults.
     */
    public static int bayY = upperBusY + (lowerBusY - upperBusY - bayHeight);
    
    /**
     * Creating an instance forces class initialization, which runs the static block and the
     * derived fields once.
     */
    public static void main(String[] args) {
    		new Config();
	}
}
