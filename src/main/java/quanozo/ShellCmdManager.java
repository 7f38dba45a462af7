/*
 * Global registry of script commands: cmdVector holds the known IDs in insertion order, and a
 * private map holds their command objects.
 */
package quanozo;

import java.util.HashMap;
import java.util.Vector;

public class ShellCmdManager {
	private static HashMap<String, CmdObject> cmdMap = new HashMap();
	public static Vector<String>cmdVector = new Vector<String>();
	/**
	 * 根据名称获取脚本命令对象
	 * @param cmdFlag
	 * @return
	 */
	public static CmdObject getCmd(String cmdFlag){
		if(!cmdVector.contains(cmdFlag)){
			throw new IllegalArgumentException("参数无效："+cmdFlag+"是无效的代码块ID");
		}
		CmdObject cmd = null;
		cmd = cmdMap.get(cmdFlag);
		// An ID listed in cmdVector but missing from the map yields a new object that is not
		// stored.
		if(cmd==null){
			cmd = new CmdObject(cmdFlag);
		}
		return cmd;
	}
	
	public static Object putCmd(String cmdFlag,CmdObject cmd){
		Object result = null;
		result = cmdMap.put(cmdFlag, cmd);
		return result;
	}
	
}
