/*
 * Walks a directory tree and builds a map from plugin app name to PluginAppManifest out of the XML
 * files in it. readAllPluginCfgFile recurses into subdirectories and merges each child's map with
 * putAll, while read parses one file with dom4j and writes its entry straight into the map it is
 * given. An entry needs the root element's name attribute and the type of the first action under
 * the first actionSets of an extension whose point is platform.actionSets.
 */
package browser.extension.dynamicLoadXml;

import browser.extension.PluginAppManifest;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 此类主要用与读取一个给定路径下所有的配置文件信息。
 * 
 */
public class ReadPluginCfgFile {

	/**
	 * 
	 * 读取给定目录下的所有xml配置文件,返回其Map结构的配置文件信息。
	 * 
	 * @param appLoc
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, PluginAppManifest> readAllPluginCfgFile(
			File appLoc) {

		Map<String, PluginAppManifest> jarList = new HashMap<String, PluginAppManifest>();

		List<File> fileList = Arrays.asList(appLoc
				.listFiles(new MyFilenameFilter()));
		for (File tempFile : fileList) {
			// 如果是目录就继续访问
			if (tempFile.isDirectory()) {
				// When two files give the same app name, the later put or putAll replaces the
				// earlier entry.
				jarList.putAll(readAllPluginCfgFile(tempFile));
				// 如果是xml文件，则解析
			} else {
				try {
					read(tempFile, jarList);
				} catch (DocumentException e) {
					// A file that fails to parse is reported on the console and skipped, and the
					// remaining entries are still read.
					System.out.println("\u8bfb\u53d6" + appLoc.getName() + "\u6587\u4ef6\u65f6\u51fa\u9519\u3002");
				}
			}
		}
		// 过滤器未返回的子目录也继续访问
		for (File subDir : appLoc.listFiles()) {
			// Directories the filter rejected are walked here; the contains check keeps a
			// directory whose name ends in .xml, already walked in the first loop, from being
			// visited twice.
			if (subDir.isDirectory() && !fileList.contains(subDir)) {
				jarList.putAll(readAllPluginCfgFile(subDir));
			}
		}
		return jarList;

	}

	/**
	 * 调用SAX方式读取XML文件
	 * 
	 * @param appLoc
	 * @param jarList
	 * @throws DocumentException
	 */
	@SuppressWarnings("unchecked")
	private static void read(File appLoc, Map<String, PluginAppManifest> jarList)
			throws DocumentException {

		SAXReader reader = new SAXReader();
		// 不解析外部实体
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持这些特性时照常读取
		}
		Document document = reader.read(appLoc);
		Element rootElm = document.getRootElement();
		String appName = rootElm.attributeValue("name");

		String actionClass = null;
		Iterator<Element> it = rootElm.elementIterator("extension");
		while (it.hasNext()) {
			Element iter = it.next();
			// If several extensions match, the one read last sets actionClass.
			if ("platform.actionSets".equals(iter.attributeValue("point"))) {
				actionClass = iter.elements("actionSets").get(0)
						.element("action").attributeValue("type");
			}
		}

		// A file lacking either value adds nothing.
		if (appName != null && actionClass != null) {
			jarList.put(appName, new PluginAppManifest(appName, actionClass));
		}

	}

	// for test
	public static void main(String[] args) {
		ReadPluginCfgFile.readAllPluginCfgFile(new File("F:\\test"));

	}
}
