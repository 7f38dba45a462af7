/*
 * Finds the jars configured for one app and reads a plugin manifest from each. Construction runs
 * init, which looks up the app name among the entries of javaStartupCfg.xml, splits that entry's
 * class_path on commas and turns each name into a .jar path under the jar root, filling jarsPath.
 * loadJarsMetainfo then opens each jar's META-INF/MANIFEST.MF, keeps its appName and
 * actionExtensionPointClassPath lines, and returns a map keyed by app name; jars that fail or lack
 * either value are left out.
 */
package browser.extension.dynamicLoadjars;

import browser.extension.PluginAppManifest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import support.SystemConfig;
import support.iniDocment.ParserTool;

/**
 * 定义jar包配置加载类。用于获取所有jar包中的Manifest信息。
 * 
 */

public class JarRead {

	public static final String java_startup_cfg_file = "javaStartupCfg.xml";

	String jarRootPath;

	/**
	 * Default name matched against each entry's mmi_name; the second constructor replaces it.
	 */
	String appName = "\u753b\u9762\u6d4f\u89c8\u5668";

	List<String> jarsPath = new ArrayList<String>();

	public JarRead() {

		String path = SystemConfig.getSystemWorkingDir();
		// The jar root is the working directory plus "jars" with no separator added, so the
		// directory string must already end in one, e.g. "base/" gives "base/jars".
		jarRootPath = path + "jars";

		init();

	}

	public JarRead(String appName, String rootJdkPath) {
		jarRootPath = rootJdkPath + "jars";
		this.appName = appName;
		init();
	}

	private void init() {
		String[] jarsPathNoRoot = readJarsClassPath();
		// Null means no entry matched or the file could not be parsed; jarsPath then stays empty
		// and loadJarsMetainfo returns an empty map.
		if (jarsPathNoRoot == null) {
			return;
		}
		for (String tempPath : jarsPathNoRoot) {
			// For example a class_path of "a,b" under root "base/jars" gives "base/jars/a.jar" and
			// "base/jars/b.jar" on a system using "/"; spaces around the commas stay in the names.
			String jarPath = jarRootPath + File.separator + tempPath + ".jar";
			jarsPath.add(jarPath);
		}
	}

	/**
	 * 从javaStartupCfg.xml中获取jar在classPath
	 * 
	 * @return
	 */
	private String[] readJarsClassPath() {
		String path = SystemConfig.getSystemWorkingDir();
		System.out.println(path);
		Vector<Element> jar = new Vector<Element>();
		SAXBuilder sb = new SAXBuilder();
		// 不解析外部实体
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		InputStream is = SystemConfig
				.getMMiFileInputStream(java_startup_cfg_file);
		try {
			Document doc = sb.build(is);
			Element root = doc.getRootElement();
			int count = ParserTool.getSubElementCount(root);
			for (int i = 0; i < count; i++) {
				Element ele = ParserTool.getElement(root, i);
				String appName = ele.getChildText("mmi_name");
				String classPath = ele.getChildText("class_path");
				// The first entry whose mmi_name equals the field appName decides; the local
				// appName shadows the field, hence this.appName.
				if (this.appName.equals(appName)) {
					return classPath.split(",");
				}
			}
			return null;
		} catch (JDOMException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 
	 * 读取所有jar包中的metainfo文件,返回以appName为键的Map结构的配置信息。
	 * 
	 * @return
	 */

	public Map<String, PluginAppManifest> loadJarsMetainfo() {
		Map<String, PluginAppManifest> jarList = new HashMap<String, PluginAppManifest>();
		// Each jar is read on its own, so one bad jar does not stop the rest.
		for (String jarPath : jarsPath) {
			try {
				JarManifest readJarManifest = readJarManifest(jarPath);
				if (readJarManifest != null) {
					// A later jar with the same app name replaces the earlier one.
					jarList.put(readJarManifest.getAppName(), readJarManifest);
					System.out
							.println("getActionExtensionPointClassPath:"
									+ readJarManifest
											.getActionExtensionPointClassPath());
				}
			} catch (IOException ee) {
			}
		}
		return jarList;
	}

	/**
	 * 从一个jar中读取MainFest
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	private JarManifest readJarManifest(String path) throws IOException {
		JarManifest retJarManifest = null;
		final String MANIFEST_FILE = "META-INF/MANIFEST.MF";
		JarFile jarFile = null;
		// 以文件的形式读取文件。
		BufferedReader readerfile = null;
		try {
			// 加载jar文件。
			jarFile = new JarFile(path);
			JarEntry jarEntry = jarFile.getJarEntry(MANIFEST_FILE);// 获取到配置文件。
			InputStream is = jarFile.getInputStream(jarEntry);
			InputStreamReader reader = new InputStreamReader(is);
			readerfile = new BufferedReader(reader);
			String line = null;
			String appName = "";
			String actionExtensionPointClassPath = "";
			while ((line = readerfile.readLine()) != null) {
				String[] splitFirst = line.split(":");
				// A line counts only if it splits into exactly two parts, so a value containing a
				// colon is ignored. Keys are case-sensitive and values are trimmed, so "appName:
				// x" stores "x".
				if (splitFirst.length == 2 && "appName".equals(splitFirst[0])) {
					appName = splitFirst[1].trim();
				} else if (splitFirst.length == 2
						&& "actionExtensionPointClassPath"
								.equals(splitFirst[0])) {
					actionExtensionPointClassPath = splitFirst[1].trim();
				}
			}
			// Both values must be non-empty, otherwise null is returned and the caller skips this
			// jar.
			if (!appName.equals("") && !actionExtensionPointClassPath.equals("")) {
				retJarManifest = new JarManifest(appName,
						actionExtensionPointClassPath);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			// Both resources are closed whether or not reading succeeded.
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
			if (readerfile != null) {
				try {
					readerfile.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		return retJarManifest;
	}

	// for test
	public static void main(String[] args) {

		Map<String, PluginAppManifest> appList = new JarRead()
				.loadJarsMetainfo();
		System.out.println(appList.size());

	}

}
