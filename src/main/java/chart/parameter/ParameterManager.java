package chart.parameter;

import chart.data.observe.ParameterObserver;

import java.io.Serializable;
import java.util.List;

/**
 * 参数管理器
 */
public interface ParameterManager extends Serializable {

	/**
	 * <pre>
	 * 获取所有参数
	 * 
	 * @return 参数列表
	 * @see Parameter
	 * </pre>
	 */
	public List listParam();

	/**
	 * <pre>
	 * 获取指定参数名所对应参数的值
	 * 
	 * @param paramName 注册时的参数名
	 * @return 参数值，如果该参数不存在，则抛出ParameterNotExistException异常
	 * </pre>
	 */
	public String getParamValue(String paramName);

	/**
	 * <pre>
	 * 设置指定参数名所对应参数的值，如果该参数不存在，则不做处理
	 * 
	 * @param paramName 注册时的参数名
	 * @param paramValue 待设置的新值
	 * </pre>
	 */
	public void setParamValue(String paramName, String paramValue);

	/**
	 * <pre>
	 * 注册参数 
	 * 	注册参数时，参数名称为唯一标识
	 * 
	 * @param paramName 参数名称
	 * @param paramDescr 参数描述
	 * </pre>
	 */
	public void registerParam(String paramName, String paramDescr);

	/**
	 * <pre>
	 * 删除指定参数名所对应的参数，如果参数为系统参数，不能删除
	 * 
	 * @param paramName 注册时的参数名
	 * </pre>
	 */
	public void removeParam(String paramName);
	
	/**
	 * 监视者注册
	 * @param observer 监视者
	 */
	public void addObserver(ParameterObserver observer);
	
	/**
	 * 通知监视者更新
	 */
	public void notifyParameterObservers();
	
	/**
	 * <pre>
	 * 参数初始化
	 * </pre>
	 */
	public void resetParam();
	
}
