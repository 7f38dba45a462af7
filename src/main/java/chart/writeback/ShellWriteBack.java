/*
 * Writes data back by registering the List with the shared ShellParameter instance and then
 * running the configured shell command through ShellTool; when the command is null or blank,
 * writeback does nothing.
 */
package chart.writeback;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;

import java.util.List;

/**
 * 通过 shell 命令写回数据。
 */

public class ShellWriteBack implements WriteBackAble {

	private static final long serialVersionUID = -7513471640961475503L;
	private String shellcmd = null;

	public void writeback(List data) {
		if (null != shellcmd && !shellcmd.trim().equals("")) {
			ShellParameter sp = ShellParameter.getInstance();
			sp.registerData(data);
			ShellTool.execute(shellcmd, sp);
		}
	}

	public String getWritebackCmd() {
		return this.shellcmd;
	}

	public void setWritebackcmd(String cmd) {
		this.shellcmd = cmd;
	}
}
