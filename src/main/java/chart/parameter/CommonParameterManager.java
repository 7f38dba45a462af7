/*
 * Keeps parameters in a Hashtable keyed by name, preloaded with the current-time system parameter.
 * Registration rejects duplicates, and removal rejects unknown names and system parameters. Reads
 * of unknown names throw, while writes to them are ignored. A successful write passes the old and
 * new values to the inherited storeParamValue. Each getInstance call builds a fresh manager, so
 * instances share no parameters.
 */
package chart.parameter;

import chart.data.observe.ParameterObservable;
import chart.parameter.category.CommonParameter;
import chart.parameter.category.CurrentTimeParameter;
import chart.parameter.category.Parameter;
import chart.parameter.category.SystemParameter;
import chart.parameter.exception.ParameterExistException;
import chart.parameter.exception.ParameterNotExistException;
import chart.parameter.exception.SystemParameterHandleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

class CommonParameterManager extends ParameterObservable implements
		ParameterManager {

	private static final long serialVersionUID = 6333446047795945075L;

	private Hashtable paramHt = new Hashtable();

	/**
	 * <pre>
	 * 私有化此构造, 实例通过 getInstance 获取
	 * </pre>
	 */
	private CommonParameterManager() {
		//初始化系统参数
		initSystemParamter();
	}

	
	/**
	 * Values are copied into a new list and sorted by name, because Hashtable enumeration order is
	 * unspecified. Changing the returned list does not touch the table.
	 */
	public List listParam() {	
		Enumeration e = paramHt.elements();
		List list = new ArrayList();
		while (e.hasMoreElements()) {
			list.add(e.nextElement());
		}
		
		//以名称进行排序
		Collections.sort(list, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				Parameter p1 = (Parameter)arg0;
				Parameter p2 = (Parameter)arg1;
				return p1.getName().compareTo(p2.getName());
			}
		});
		
		return list;
	}

	
	public void registerParam(String paramName, String paramDescr) {
		// Duplicate names throw instead of replacing. This means the name time, taken by the
		// system parameter at construction, can never be registered.
		if (getParameter(paramName) != null) {
			throw new ParameterExistException(paramName);
		}
		paramHt.put(paramName, createParameter(paramName, paramDescr));
	}

	public void removeParam(String paramName) {
		Parameter param = getParameter(paramName);
		if (param == null)
			throw new ParameterNotExistException(paramName); // 未注册参数不可删除
		if (param instanceof SystemParameter)	// 系统参数不可删除
			throw new SystemParameterHandleException(paramName);
		paramHt.remove(paramName);
	}

	public String getParamValue(String paramName) {
		Parameter param = getParameter(paramName);
		if (param == null)
			throw new ParameterNotExistException(paramName);
		return param.getValue();
	}

	public void setParamValue(String paramName, String paramValue) {
		Parameter param = getParameter(paramName);
		if (param == null)
			return;
		
		//需要保留变化前的参数
		Parameter pre = (Parameter)param.clone();
		
		// The clone captures the old value before setValue runs. For a system parameter setValue
		// does nothing, but the time parameter reads the clock on each getValue, so its old and
		// new values can still differ.
		param.setValue(paramValue);
		
		storeParamValue(paramName, pre.getValue(), param.getValue());
	}

	private Parameter getParameter(String paramName) {
		return (Parameter) paramHt.get(paramName);
	}

	private Parameter createParameter(String name, String descr) {
		return new CommonParameter(name, descr);
	}

	private void initSystemParamter() {
		// 当前时间系统参数
		SystemParameter time = new CurrentTimeParameter();
		paramHt.put(time.getName(), time);
	}

	/**
	 * 创建新的参数管理器实例
	 * 
	 * @return
	 */
	public static CommonParameterManager getInstance() {
		return new CommonParameterManager();
	}


	/**
	 * 清除所有参数的值
	 */
	public void resetParam(){	
		// Sets every value to null. System parameters ignore this, so time keeps reporting the
		// clock.
		Enumeration e = paramHt.keys();
		while(e.hasMoreElements())
		{
            Object key=e.nextElement();
            Parameter para = (Parameter)paramHt.get(key);
            para.setValue(null);
		}
	}
	
}
