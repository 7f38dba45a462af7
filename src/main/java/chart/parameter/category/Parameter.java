package chart.parameter.category;

import java.io.Serializable;

public interface Parameter extends Serializable, Cloneable {

	/**
	 * 获取参数名称
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * 获取参数值
	 * 
	 * @return
	 */
	public String getValue();

	/**
	 * 修改参数值
	 * 
	 * @param value
	 *            待修改值
	 */
	public void setValue(String value);

	/**
	 * 获取参数名描述
	 * 
	 * @return
	 */
	public String getDescr();
	
	/**
	 * Redeclared public so callers can clone through the interface without casting.
	 */
	public Object clone();
}
