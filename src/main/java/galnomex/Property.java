package galnomex;

import java.util.Properties;

import syrilia.SystemConfig;

import support.SocketConnectAddress;

public class Property {

	/**
	 * Loaded once when the class is first used.
	 */
	private static Properties prop = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties");
	/**
	 * 获取端口号
	 * @return 端口号
	 */
	public static int getPort(){
		return SocketConnectAddress.getMidServerPort();
	}
	/**
	 * 获取编辑中间层的主机名
	 * @return 主机名
	 */
	public static String getServer(){
		return SocketConnectAddress.getEditMidServerHostname();
	}
	/**
	 * 获取中间层的IP
	 * @return IP
	 */
	public static String getIP(){
		return SocketConnectAddress.getMidServerAddr();
	}
	/**获取数据库名称
	 * @return 数据库名
	 */
	public static String getDateBaseName(){		
		return "psbob";
	}
	/**获取图源的路径
	 * @return 路径
	 */
	public static String getFilePath(){
		return prop.getProperty("TableSetRootPath");
	}
	/**获取显示条数
	 * @return  条数
	 */
	public static int getNum(){
		// A missing or non-numeric NUM throws NumberFormatException.
		return Integer.parseInt(prop.getProperty("NUM"));
	}

}
