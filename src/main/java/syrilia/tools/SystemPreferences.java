/*
 * Stores string settings in the system-wide preferences node for this class's package, which is
 * opened once at class load so that every method shares it. Values are strings: the file-dialog
 * column count is written with String.valueOf and read back as text, or as null when unset.
 */
package syrilia.tools;

import java.util.Vector;
import java.util.prefs.Preferences;

public class SystemPreferences {
	//写配置
	private static Preferences pre = null;
	static {
		initPreferences();
	}
	private static void initPreferences() {
		pre = Preferences.systemNodeForPackage(SystemPreferences.class);
	}

	//配置：保存
	protected static void registerProperty(String key, String strPropertyDescriptions) {
		pre.put(key, strPropertyDescriptions);
	}
	//配置：打开
	private static String getProperty(String key) {
		return pre.get(key,null);
	}
	//获得、保存文件代理窗口的一行的文件对个数(仅此一个public属性可用)
	private final static String columnCount = "columncount";
	public static void setCurrentFileDialogColumnCount(int val) {
		pre.put(columnCount,String.valueOf(val));
	}
	//获得、保存文件代理窗口的一行的文件对个数(仅此一个public属性可用)
	public static String getCurrentFileDialogColumnCount() {
		return pre.get(columnCount, null);
	}
	
	/**
	 * Returns one two-element Vector [key, value] per key in the node. If listing the keys throws,
	 * the exception is caught and an empty Vector is returned.
	 */
	public static Vector getSystemPreferencesAllKeysAndValues(){
		Vector returnVector = new Vector();
		try {
			String[] returnKeys = pre.keys();
			for(int i=0;i<returnKeys.length;i++){
				String returnKey = returnKeys[i];
				String returnValue = pre.get(returnKey,null);
				Vector returnKeyAndValueVector = new Vector();
				returnKeyAndValueVector.add(returnKey);
				returnKeyAndValueVector.add(returnValue);
				returnVector.add(returnKeyAndValueVector);
			}
		}catch (Exception ex) {
		}	
		return returnVector;
	}
}
