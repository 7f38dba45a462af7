/*
 * Checks a file name entered in a dialog: an empty string shows a warning over that dialog and
 * returns false, and any other name, even all spaces, passes.
 */
package syrilia.picture;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FileNameManager {
	public static boolean checkFileName(String fileName,JDialog dialog){
		// 判断是否输入文件名
				if(fileName.equals("")){
					showMessage("请输入文件名！",dialog);
					return false;
				}
				return true;
	}
	
	/**
	 * Counts how many characters of str equal c; an empty string gives 0.
	 */
	private static int countStr(String str ,char c){
		int count = 0;
		char[] ch = str.toCharArray();
		for(int i=0;i<ch.length;i++){
			if(ch[i] == c){
				count+=1;
			}
		}
		return count;
	}
	private static void showMessage(String msg,JDialog dialog){
		JOptionPane.showMessageDialog(dialog, msg, "错误",JOptionPane.WARNING_MESSAGE);
	}
	
	private  static void showMessage(String msg,JFrame frame){
		JOptionPane.showMessageDialog(frame, msg, "错误",JOptionPane.WARNING_MESSAGE);
	}
}
