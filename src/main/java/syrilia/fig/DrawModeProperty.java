/*
 * Holds one application-wide flag, read once from drawmode.properties when the class loads, that
 * says whether drawing uses high quality.
 */
package syrilia.fig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import support.SystemConfig;

public class DrawModeProperty {
	private static final String FILENAME = "drawmode.properties";//配置文件名
	private static final String PRECISEDRAW = "PRECISEDRAW";//配置文件中配置项的关键字
	private static final boolean DEFAULTPRECISE = true;//默认是高质量绘图
	
	/**
	 * Stays at the default true when the file or the key is missing.
	 */
	private static boolean isPreciseDraw = DEFAULTPRECISE;
	private static Properties pro = new Properties();
	
	/**
	 * DrawModeProperty类初始化时加载配置文件并初始化成员变量
	 */
	static {
		load();//加载配置文件
		initPrecise();//初始化isPreciseDraw变量
	}
	
	/**
	 * 加载配置文件
	 */
	private static void load() {
		try {
			InputStream in = SystemConfig.getConfigFileInputStream(FILENAME);
			pro.load(in);
			in.close();
		} catch (IOException e) {
			// A failed read leaves the properties empty, so the default applies.
			System.out.println("Fail to load drawmode.properties!");
		}	
	}
	
	/**
	 * 初始化isPreciseDraw变量
	 */
	private static void initPrecise(){
		String isPrecise = pro.getProperty(PRECISEDRAW);
		if (isPrecise != null){
			// Only "true", in any case and with surrounding spaces, enables it; any other value,
			// such as "yes", disables it.
			if (isPrecise.trim().toLowerCase().equals("true")){
				isPreciseDraw = true;
			}else{
				isPreciseDraw = false;
			}
		}
	}
	/**
	 * 是否使用高质量绘图
	 */
	public static boolean isPreciseDraw(){
		return isPreciseDraw;
	}
}
