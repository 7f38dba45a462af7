/*
 * Returns a new CommonParameterManager on every call, typed as the ParameterManager interface.
 */
package chart.parameter;

/**
 * 
 * 参数管理器工厂
 */
public class ParameterFactory {

	/**
	 * 获取参数管理器实例
	 * 
	 * @return
	 */
	public static ParameterManager getParameterManager() {
		return CommonParameterManager.getInstance();
	}
}
