/*
 * Tracks, for one observer, which of its watched parameters changed and their old and new values;
 * ParameterObservable keeps one per observer, calls store on each value change, reads
 * getChangedParamItem before notifying, and calls clear afterwards.
 */
package chart.data.observe;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>参数值群</p>
 */
public class ParamArray{
	/**
	 * <p>参数链表</p>
	 */
	private ArrayList paramItemList = new ArrayList();
	
	public ParamArray(Vector paramNames){
		init(paramNames);
	}
	
	/**
	 * <p>初始化参数链表</p>
	 * @param paramNames 参数清单
	 */
	private void init(Vector paramNames){
		for(int i=0;i<paramNames.size();i++){
			String paramName = (String)paramNames.get(i);
			paramItemList.add(new ParamItem(paramName));
		}
	}
	
	/**
	 * <p>设置参数值</p>
	 * @param paramName 参数名称
	 * @param oldValue 原值
	 * @param newValue 新值
	 */
	public void store(String paramName,String oldValue,String newValue){
		// Every item with a matching name is marked, so duplicate names all change; an unknown
		// name is ignored.
		for(int i=0;i<paramItemList.size();i++){
			ParamItem item = (ParamItem)paramItemList.get(i);
			if(item.getParamName().equals(paramName)){
				item.setChanged(true);
				item.setOldValue(oldValue);
				item.setNewValue(newValue);
			}
		}
	}
	
	/**
	 * <p>清除参数变化状态</p>
	 */
	public void clear(){
		for(int i=0;i<paramItemList.size();i++){
			ParamItem item = (ParamItem)paramItemList.get(i);
			// Only the changed flag resets; the stored old and new values stay.
			item.setChanged(false);
		}
	}
	
	/**
	 * <p>返回变化了的参数链表</p>
	 * @return 变化了的参数链表
	 */
	public Vector getChangedParamItem(){
		Vector vector = new Vector();
		for(int i=0;i<paramItemList.size();i++){
			ParamItem item = (ParamItem)paramItemList.get(i);
			if(item.isChanged()){
				vector.add(item.clone());
			}
		}
		return vector;
	}
}
