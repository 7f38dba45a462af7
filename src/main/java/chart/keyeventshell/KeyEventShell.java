/*
 * Holds one shell command string and runs it with two query values.
 */
package chart.keyeventshell;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.parameter.parser.ParameterParser;

import java.util.ArrayList;
import java.util.List;

public class KeyEventShell implements KeyEventShellActionAble {

	private static final long serialVersionUID = 245763338610755121L;
	
	private String shellcmd;

	public KeyEventShell(){
		shellcmd = null;
	}
	/**
	 * 获取快捷键shell
	 * @return
	 */
	public String getKeyEventShellCmd(){
		return this.shellcmd;
	}
	/**
	 * 执行快捷键shell命令
	 * @param queryK
	 * @param queryInt
	 * @param ppp
	 * @return
	 */
	public List excute(double queryK , double queryInt , ParameterParser ppp){
		ArrayList list = null;
		// A null or blank command runs nothing and returns null.
		if(shellcmd != null && !shellcmd.trim().equals("")){
			ShellParameter shellpar = ShellParameter.getInstance();
			// queryK and then queryInt are registered as strings, in that order, before the parsed
			// command runs.
			ArrayList contentList = new ArrayList();
			contentList.add(String.valueOf(queryK));
			contentList.add(String.valueOf(queryInt));
			shellpar.registerData(contentList);
			// The cast requires ShellTool.execute to return an ArrayList; any other result type
			// throws ClassCastException.
			list = (ArrayList) ShellTool.execute(ppp.parser(shellcmd), shellpar);
		}
		return list;
	}
	/**
	 * 设置快捷键shell
	 * @param shellcmd
	 */
	public void setKeyEventShellCmd(String shellcmd){
		this.shellcmd = shellcmd;
	}
}
