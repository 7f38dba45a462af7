package syrilia.browser.visualization;

/**
 * 动态潮流渲染方向计算接口
 *
 */
public interface PowerFlowDirection {
	/**
	 * 根据实现类自定义的方式计算渲染方向
	 * @return 箭头方向
	 */
	public int getDirection();

}
