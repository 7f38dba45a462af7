/*
 * Evaluates a BeanShell script with the given ShellParameter bound under getParameterSign's name.
 * It returns the script's result, or null if evaluation throws.
 */
package chart.beanSell;

import bsh.Interpreter;

public class ShellTool {
	public static Object execute(String cmd,ShellParameter parameter){
		Object o = null;
		try {
			Interpreter interpreter = new Interpreter();
			interpreter.set(ShellParameter.getParameterSign(), parameter); 
			o = interpreter.eval(cmd);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("excute failed! "+cmd);
		}
		return o;
	}
}
