package syrilia.browser.docking;

import java.util.Vector;

/**
 * 由 ViewDataRefresher 定时刷新数据的主题。
 */
public interface ViewRefresherInterface {

	/**
	 * 收到一批刷新数据，每行为 [序号, 值, 关键字]，序号按登记的记录域从 "0" 开始计数。
	 */
	public void refreshData(Vector vResult);
}
