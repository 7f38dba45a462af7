/*
 * Constant splash image names for the browser and each editor, all naming the same file, plus the
 * delete key code used under OSF/IBM.
 */
package kits.system;

/**
 * 系统属性，单机通用的系统属性参数
 * 
 */

public class SystemProperty {

	// 启动画面图标
	public static final String browserSplashImageName = "editsplash.jpg";

	public static final String picEditSplashImageName = "editsplash.jpg";

	public static final String priEditSplashImageName = "editsplash.jpg";

	public static final String metaEditSplashImageName = "editsplash.jpg";

	// OSF/IBM 下的删除键键码
    public static final byte DELETEKEYCODE_OSF_IBM = 8; 
}
