/*
 * Entry point that opens the FileView form as a fixed-size, visible window.
 */
package syrilia.tools.xml.tool;

import javax.swing.JFrame;

import syrilia.tools.xml.view.FileView;

/**
 * 启动界面，定位到文件夹下面修改文件中的标签属性
 */
public class FileUtils {  
  
    public static void main (String[] args) {
		JFrame fView = new FileView();
		fView.setResizable(false);
		fView.setVisible(true);
    }
}
