/*
 * Walks the files directly inside a folder, hands each one ending in ".g" to XMLUtils and stops at
 * the first failure, while any other file only gets a warning dialog. A false result means a file
 * failed, the path was bad or the folder was empty.
 */
package syrilia.tools.xml.tool;

import java.io.File;

import javax.swing.JOptionPane;

public class PathUtils {
	/**
	 * @param srcPath源文件路径
	 * @return 处理成功或失败
	 */
	public boolean pathTool(String srcPath, String tag, String property, String values) {
		boolean result = true;
		File fil = new File(srcPath);
		// listFiles gives null when the path is not a readable directory; reading its length in
		// the loop then throws, and the catch below reports that as a path error.
		File[] fileList = fil.listFiles();
		try {
			//遍历操作目标文件夹下的文件
			for (int i = 0; i < fileList.length; i++) {
				XMLUtils xu = new XMLUtils();
				String path = fileList[i].toString();
				String fileName = path.substring(path.lastIndexOf(System
						.getProperty("file.separator")) + 1);
				int less2 = 0;
				//只处理后缀为".g"的文件
				if (fileName.endsWith(".g")) {
					//读取满足要求的.g文件 、处理
					result = xu.readXmlByDom(path, tag, property, values);
					if (!result) {
						JOptionPane.showMessageDialog(null, fileName + "操作失败！");
						result = false;
						return result;
					}
				} else {
					JOptionPane.showMessageDialog(null, "文件" + fileName
							+ "不是标准的G文件，跳过没有处理！\n请点击确定继续！");
					System.err.println("文件" + fileName + "不是标准的G文件，跳过没有处理！");
				}
			}
		} catch (Exception ne) {
			JOptionPane.showMessageDialog(null, "路径错误！请输入正确路径！");
			result = false;
			return result;
		}
		
		if(fileList.length <= 0){
			JOptionPane.showMessageDialog(null, "路径下没发现可修改文件！");
			result = false;
			return result;
		}
		return result;
	}
}
