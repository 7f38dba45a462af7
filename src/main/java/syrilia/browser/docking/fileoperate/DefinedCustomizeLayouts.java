/*
 * Builds the local path of a registered single-window layout file from its evocableId, and builds
 * layout identifiers in the form storage:name.
 */
package syrilia.browser.docking.fileoperate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import support.SystemConfig;

/**
 * 注册的定制布局：按调用标识（evocableId）在工作目录的 layoutfiles 下找到单窗口布局文件
 * "标识.sl"，并给出布局的唯一标识。
 */
public class DefinedCustomizeLayouts {

	/** 单窗口布局文件的扩展名 */
	public static final String LAYOUT_EXTENSION = "sl";

	/** 注册布局的存储名 */
	private static final String DEFINED = "defined";

	/**
	 * 按调用标识打开布局文件，文件不存在时返回 null。
	 */
	public static FileInputStream getFileInputStreamByEvocableId(String evocableId) {
		// The working-directory string is joined directly with layoutfiles; for example,
		// evocableId "abc" opens layoutfiles/abc.sl. The caller must close the returned stream.
		File file = new File(SystemConfig.getSystemWorkingDir() + "layoutfiles", evocableId + "." + LAYOUT_EXTENSION);
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			System.err.println("布局文件不存在：" + file);
			return null;
		}
	}

	/**
	 * 注册布局的唯一标识。
	 */
	public static String getIdentiferId(String evocableId) {
		// Uses the "defined" storage, so evocableId "abc" gives "defined:abc".
		return getIdentiferId(DEFINED, evocableId);
	}

	/**
	 * 布局的唯一标识：存储名加上布局在该存储中的名称，如 "local:/home/a.sl"。
	 */
	public static String getIdentiferId(String storage, String name) {
		return storage + ":" + name;
	}
}
