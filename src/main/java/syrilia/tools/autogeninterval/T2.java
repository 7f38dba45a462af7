package syrilia.tools.autogeninterval;

import javax.swing.JOptionPane;

public class T2 {
	public static void main(String[] args) {
		// Cancel or closing the dialog returns early.
		int res=JOptionPane.showConfirmDialog(null, "已经存在画面是否要替换？","提示", JOptionPane.OK_CANCEL_OPTION);	
if(res != JOptionPane.OK_OPTION) {
    //否则不替换，直接返回
    return ;
}
		System.out.println("------------------");
	}
}
