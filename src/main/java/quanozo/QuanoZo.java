/*
 * Runs a named BeanShell script. Each execute overload turns its arguments into matching name and
 * value vectors; getCmd finds or registers the command and merges those variables into its map,
 * and the script runs only when the command's status flag is set. Passed variables stay in the
 * stored command's map across later calls.
 */
package quanozo;

import bsh.Interpreter;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class QuanoZo {

	public static Object execute(String cmdFlag,Vector<String>varNames,Vector<Object>varValues)throws RuntimeException{		
		Object result = null;
		CmdObject command = QuanoZo.getCmd(cmdFlag, varNames, varValues);
		// A disabled command returns null without running; a newly registered one starts disabled.
		if(!command.isStatue()){return null;}
		result = executeCmd(command);
		return result;
	}
	public static Object execute(String cmdFlag,String varName,Object varValue)throws RuntimeException{
		Vector<String>varNames = new Vector<String>();
		Vector<Object>varValues = new Vector<Object>();
		// A null name means no variable is passed, and varValue is then ignored.
		if(varName!=null){
			varNames.add(varName);
			varValues.add(varValue);
		}
		return QuanoZo.execute(cmdFlag, varNames, varValues);
	}
	
	public static Object execute(String cmdFlag){
		return QuanoZo.execute(cmdFlag, new Vector<String>(), new Vector<Object>());
	}
	
	/**
	 * 获取已经处理过的脚本命令对象
	 * @param cmdFlag
	 * @param varNames
	 * @param varValues
	 * @return CmdObject
	 */
	private static CmdObject getCmd(String cmdFlag,Vector<String>varNames,Vector<Object>varValues){
		if(varNames==null){varNames = new Vector<String>();}
		if(varValues==null){varValues = new Vector<Object>();}
		if(varNames.size()!=varValues.size()){throw new IllegalArgumentException("参数和参数值的个数不一致");}
		
		CmdObject command = null;
		// An unknown ID is added to cmdVector and stored with no script text, so it appears in the
		// debug dialog for editing.
		if(ShellCmdManager.cmdVector.contains(cmdFlag)){
			command = ShellCmdManager.getCmd(cmdFlag);
		}else{
			ShellCmdManager.cmdVector.add(cmdFlag);
			command = new CmdObject(cmdFlag);
			ShellCmdManager.putCmd(cmdFlag, command);
		}
		
		command.addVars(varNames, varValues);//添加新参变量
		return command;
	}
	/**
	 * 执行脚本命令，返回结果
	 * @param command
	 * @return
	 */
	private static Object executeCmd(CmdObject command){
		Object result = null;
		try{
			Interpreter bshEval = new Interpreter();
			Map<String,Object> varMap = command.getVarMap();
	    	Iterator<String>varNameIt = varMap.keySet().iterator();
	    	String varName = null;
	    	Object varValue = null;
	    	while(varNameIt.hasNext()){
	    		varName = varNameIt.next();
	    		varValue = varMap.get(varName);
	    		// Every map entry, including the seeded drawPanel, becomes an interpreter variable
	    		// before the text is evaluated.
	    		bshEval.set(varName, varValue);
	    	}	    	
			result= bshEval.eval(command.getCmdContent());
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("excute failed! "+command);
		}
		return result;
	}
}
