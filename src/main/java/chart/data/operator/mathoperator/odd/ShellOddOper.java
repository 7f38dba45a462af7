/*
 * Unary operator that runs a user-edited script on each value. calculate hands the value to the
 * script through the ShellParameter instance and returns the result of ShellTool.execute; config
 * edits the script text in a dialog, and toString shows it.
 */
package chart.data.operator.mathoperator.odd;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.data.operator.mathoperator.OddMathOperator;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 脚本运算符
 */
public class ShellOddOper implements OddMathOperator {

	private static final long serialVersionUID = -3251636316200433282L;

	/** 计算的所需要执行的shell脚本 */
	private String shellCmd = null;

	public Object calculate(Object value) {
		String val = null;
		val = (String) value;
		try {
			// 把本对象的字符串值设置为参数, 在脚本中可以获得这个字符串。
			ShellParameter shellParam = ShellParameter.getInstance();
			// The value must be registered before execute, because the script reads it from the
			// parameter instance. If execute throws, the input value is returned.
			shellParam.registerValue((String) value);
			val = (String) ShellTool.execute(shellCmd, shellParam);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return val;
	}

	public String toString() {
		return " 脚本 " + getShellCmd();
	}

	private String getShellCmd() {
		return shellCmd;
	}

	private void setShellCmd(String shellCmd) {
		this.shellCmd = shellCmd;
	}

	public void config(JDialog parentDialog) {
		JTextArea shellCmdTextArea = new JTextArea();
		JScrollPane sp = new JScrollPane(shellCmdTextArea);
		sp.setPreferredSize(new Dimension(300, 200));
		if (getShellCmd() != null) {
			shellCmdTextArea.setText(getShellCmd());
		}
		int result = JOptionPane.showConfirmDialog(parentDialog, sp, "脚本配置", JOptionPane.YES_NO_OPTION);
		// A Yes answer returns 0, the same value as OK_OPTION, so Yes stores the text. No or
		// closing the dialog keeps the old script.
		if (result == JOptionPane.OK_OPTION) {
			String tempInputAddValue = shellCmdTextArea.getText();
			setShellCmd(tempInputAddValue);
		}
	}
}
