/*
 * Wraps one script string for list display: toString shows only its first 20 characters (a
 * 25-character script shows 20), while getCmd returns the full text.
 */
package chart.ui.panel.shelltool;

public class ShellCmd{
	private String cmd = null;
	private static int length = 20;
	
	public ShellCmd(String cmd){
		this.cmd = cmd;
	}
	
	public String toString(){
		if(cmd.length()<length)
			return cmd;
		else
			return cmd.substring(0,20);
	}
	
	public String getCmd(){
		return cmd;
	}
	
	
}
