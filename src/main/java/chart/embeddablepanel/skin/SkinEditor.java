/*
 * Starts the skin editor by creating and showing a SkinEditorFrame on the Swing event thread,
 * ending the process when it closes; the constants name the skin file extension and directory.
 */
package chart.embeddablepanel.skin;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 皮肤编辑器
 *
 */
public class SkinEditor{
	
	/**
	 * 默认文件后缀
	 */
	public static final String DEFAULT_FILEEXT = "skn";
	
	/**
	 * 皮肤文件的存放目录
	 */
	public static final String SKIN_DIR = "data/graph/skin";
	
	public static void main(String[] args){
		SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            	JFrame frame = new SkinEditorFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        });
	}
}
