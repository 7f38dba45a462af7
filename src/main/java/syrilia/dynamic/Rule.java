/*
 * Holds an ordered list of key-changing rules, plus an id and relayIdInModel. createNewRule feeds
 * the key through each rule in list order, each output becoming the next input. An empty list
 * returns the key unchanged.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.ArrayList;

public class Rule implements Serializable{
	
	private static final long serialVersionUID = 991010029339333L;
	
	long id;
	String relayIdInModel;
	/**
	 * Every element must implement ChangeKey, or createNewRule throws ClassCastException on
	 * reaching it.
	 */
	ArrayList ruleList = new ArrayList();
	    
    /**
     * 依次应用规则列表中的规则,返回处理过的关键字字符串
     */
    public String createNewRule(String key){
        for(int i=0;i<ruleList.size();i++)
            key=((ChangeKey)ruleList.get(i)).changeKey(key);
        return key;
    }
    
    public ArrayList getRuleList(){
        return ruleList;
    }
    public void setRuleList(ArrayList rule){
        ruleList = rule;
    }
    
    public long getid(){
    	return id;
    }
    public void setid(long id){
    	this.id = id;
    }
    
    public String getrelayIdInModel(){
    	return relayIdInModel;
    }
    public void setrelayIdInModel(String relayIdInModel){
    	this.relayIdInModel = relayIdInModel;
    }
    

}
