/*
 * Combines two value groups by running a script, set through config, with ShellTool; both groups
 * are handed over through ShellParameter as A and B, and toString shows the script.
 */
package chart.data.operator.mathoperator.even;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.data.element.ElementFactory;
import chart.data.element.ValueGroup;
import chart.data.operator.mathoperator.EvenMathOperator;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShellEvenOper implements EvenMathOperator {
	/**
	 * <p>序列化UID</p>
	 */
	private static final long serialVersionUID = -1937541366442082211L;
	
	/**
	 * <p>执行的shell脚本命令</p>
	 */
	private String shellCmd = null;
	
	public ValueGroup calculate(ValueGroup v1, ValueGroup v2) {
		//返回值
		ValueGroup result = ElementFactory.createValueGroup();
		try {
			ShellParameter sp = ShellParameter.getInstance();
			// Both groups are registered on the object from ShellParameter.getInstance() before
			// execute receives it along with the command.
			sp.registerValueGroupA(v1);
			sp.registerValueGroupB(v2);
			
			//使用shell插件求得shell执行结果
			result = (ValueGroup)ShellTool.execute(this.shellCmd,sp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void config(JDialog dialog) {
		//初始化文本区域
		JTextArea textArea = new JTextArea();
		JScrollPane pane = new JScrollPane(textArea);
		pane.setPreferredSize(new Dimension(300, 200));

		// 有用户输入的shell脚本加载到界面文本区域
		if (this.getShellCmd() != null) {
			textArea.setText(this.getShellCmd());
		}

		// YES_OPTION equals OK_OPTION in JOptionPane, so choosing Yes saves the edited text; No or
		// closing the dialog keeps the old script.
		if (JOptionPane.showConfirmDialog(dialog, pane, "脚本配置",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
			this.setShellCmd(textArea.getText());
		}
	}

	/**
	 * <p>返回shell脚本命令</p>
	 * @return shell脚本命令
	 */
	private String getShellCmd() {
		return this.shellCmd;
	}

	/**
	 * <p>设置shell脚本命令</p>
	 * @param shellCmd shell脚本命令
	 */
	private void setShellCmd(String shellCmd) {
		this.shellCmd = shellCmd;
	}
	
	public String toString() {
		return " 脚本 " + this.getShellCmd();
	}
}
