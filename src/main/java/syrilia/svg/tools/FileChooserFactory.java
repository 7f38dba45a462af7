/*
 * Hands out one shared JFileChooser, created on the first call and opened in the configured temp
 * directory. Each getter reconfigures that same instance, so the selection mode set by one caller
 * carries over to the next.
 */
package syrilia.svg.tools;

import javax.swing.JFileChooser;

import syrilia.svg.config.ConfigSVG;

/**
 * 文件选择工厂类
 */
public class FileChooserFactory {

	private static JFileChooser fileChooser = null;

	public static JFileChooser getFileChooser_selectFile() {

		if (fileChooser == null) {
			System.out.println(ConfigSVG.getTempDir());
			fileChooser = new JFileChooser(ConfigSVG.getTempDir());
		}

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		return fileChooser;
	}

	public static JFileChooser getFileChooser_selectDir() {

		if (fileChooser == null) {
			fileChooser = new JFileChooser(ConfigSVG.getTempDir());
		}

		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		return fileChooser;
	}

	/**
	 * Keeps whatever selection mode the previous getter set.
	 */
	public static JFileChooser getFileChooser_selectAny() {

		if (fileChooser == null) {
			fileChooser = new JFileChooser(ConfigSVG.getTempDir());
		}

		return fileChooser;
	}

}
