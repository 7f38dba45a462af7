/*
 * Holds static flags that record which application this process runs as; each launcher sets its
 * own flag, and AllEditor reports whether any flag is set, the picture browser's included.
 */
package syrilia;

/**整个文件夹中的进程管理类
 * 
 * 将画面浏览器、普通画素编辑器、基元画素编辑器、元件画素编辑器、
 * 初始对话框pas_start的进程标识都放到这里来。
 * 
 */
public class ProcessesManager {
	/**
	 * 画面浏览器进程标识
	 */
	public static boolean ProcessPictureBrowser = false;
	
	/**
	 * 普通画素编辑器进程标识
	 */
	public static boolean ProcessSyriLia = false;
	
	/**
	 * 基元画素编辑器进程标识
	 */
	public static boolean ProcessPrimitiveEditor = false;
	
	/**
	 * 元件画素编辑器进程标识
	 */
	public static boolean ProcessMetaEditor = false;
	
	/**
	 * 初始对话框pas_start进程标识
	 */
	public static boolean ProcessStartFrame = false;

	/**
	 * 如果是某个编辑器则返回真，否则返回假
	 * @return boolean 
	 */
	public static boolean AllEditor(){
		boolean b =ProcessSyriLia||ProcessPrimitiveEditor||
			ProcessMetaEditor||ProcessStartFrame||ProcessPictureBrowser;
		return b;
	}
}
