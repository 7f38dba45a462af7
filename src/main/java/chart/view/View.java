package chart.view;

import java.util.List;

/**
 * 所有的绘图相关组件的基础接口。
 *
 */
public interface View extends DataReceiver, DataRequest, ViewLayout,
		Configurable {

	/**
	 * 获取实际显示的数据。
	 *
	 * @return
	 */
	public List getDisplayData();

	/**
	 * 重新绘制，更新数据。
	 */
	public void update();
}
