/*
 * Loads a named properties file through SystemConfig and pushes each entry into a class by
 * reflection, through one public static String setter per key.
 */
package syrilia.tools.autogeninterval.omda;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Properties;

import support.SystemConfig;

/**
 * 读取配置文件，把每个关键字的值交给类中同名的静态 set 方法（关键字 abc 对应 setAbc(String)）
 */
public class ReadConfigurationFile {

	public static void loadProperties(String fileName, Class<?> clazz) {
		Properties props = SystemConfig.getConfigFileProperties(fileName);
		if (props == null) {
			System.out.println("------读取配置文件失败: " + fileName + " ------");
			return;
		}
		for (Enumeration<?> e = props.propertyNames(); e.hasMoreElements();) {
			String key = ((String) e.nextElement()).trim();
			if (key.length() == 0) {
				continue;
			}
			// Only the first letter is capitalised: "fontSize" looks up setFontSize, and
			// "font_size" looks up setFont_size.
			String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			try {
				Method method = clazz.getMethod(setter, String.class);
				// A matching non-static setter is skipped silently, since no instance is given. A
				// setter that throws is printed, and the remaining keys still load.
				if (Modifier.isStatic(method.getModifiers())) {
					method.invoke(null, props.getProperty(key).trim());
				}
			} catch (NoSuchMethodException ex) {
				System.out.println("------配置文件 " + fileName + " 中的关键字 " + key + " 无对应属性 ------");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
