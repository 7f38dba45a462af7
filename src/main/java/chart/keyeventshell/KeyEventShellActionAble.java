/*
 * Contract for a serializable holder of a shell command that runs it with two numeric query values
 * and a parser.
 */
package chart.keyeventshell;

import chart.parameter.parser.ParameterParser;

import java.io.Serializable;
import java.util.List;

public interface KeyEventShellActionAble extends Serializable {

	public String getKeyEventShellCmd();
	
	public void setKeyEventShellCmd(String shellcmd);
	
	public List excute(double queryK , double queryInt , ParameterParser ppp);
}
