/*
 * Holds one script command: its non-blank ID, script text, an on/off status and a name-to-value
 * map of variables that QuanoZo binds into the interpreter before running the text. Every
 * constructor call seeds that map with "drawPanel", read from the top browser frame through
 * BrowserBaseFrameManager, so that chain must be available whenever a command is created.
 */
package quanozo;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import syrilia.browser.manager.BrowserBaseFrameManager;

public class CmdObject {
	private String cmdFlag;
	private String cmdContent;
	private Map<String,Object>varMap = new HashMap<String, Object>();
	/**
	 * When false, QuanoZo.execute returns null without running the script, and the debug dialog's
	 * list shows the row without the green highlight.
	 */
	private boolean statue = false;
	
	public CmdObject(String cmdFlag){
		if(cmdFlag==null||"".equals(cmdFlag.trim())){throw new IllegalArgumentException("参数无效：cmdFlag不能为空");}
		this.cmdFlag = cmdFlag;
		//初始化变量
		this.initVar();
	}
	private void initVar(){
		this.addVar("drawPanel",BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().getDrawPanel());
	}
	public void addVar(String varName,Object varValue){
		if(varName==null||"".equals(varName.trim())){throw new IllegalArgumentException("参数无效：变量名不能为空");}
		this.varMap.put(varName, varValue);
	}
	
	/**
	 * Names and values are paired by index, so a values vector shorter than the names throws out
	 * of bounds; QuanoZo.getCmd checks that the sizes match first.
	 */
	public void addVars(Vector<String>varNames,Vector<Object>varValues){//注意：可能会覆盖或者更新参数列表的value
		if(varNames==null){throw new IllegalArgumentException("参数无效：变量名Vector不能为空");}
		if(varValues==null){throw new IllegalArgumentException("参数无效：变量值Vector不能为空");}
		for(int i=0;i<varNames.size();i++){
			this.varMap.put(varNames.get(i).toString(), varValues.get(i));
		}
	}

	public String getCmdFlag(){return this.cmdFlag;}
	public String getCmdContent(){return this.cmdContent;}
	public void setCmdContent(String cmdContent){this.cmdContent = cmdContent;}
	public boolean isStatue() {
		return statue;
	}
	public void setStatue(boolean statue) {
		this.statue = statue;
	}
	public Map<String, Object> getVarMap() {
		return varMap;
	}
	/**
	 * Stores the given reference instead of copying it, so the working copies built in
	 * InputDebugDialog.showDialog share their variable map with the stored command.
	 */
	public void setVarMap(Map<String, Object> varMap) {
		this.varMap = varMap;
	}
}
