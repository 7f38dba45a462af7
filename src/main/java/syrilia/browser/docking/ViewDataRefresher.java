/*
 * Data observer that hands every refreshed batch straight to the ViewRefresherInterface given at
 * construction. The info and linkages map pass unchanged to MMIDataObserver.
 */
package syrilia.browser.docking;

import java.util.LinkedHashMap;
import java.util.Vector;

import support.MMIDataObserver;

import syrilia.browser.control.MMIInformation;
import syrilia.dynamic.DBRecordlinkage;

/**
 * 主题的数据刷新器：按刷新周期读取登记的记录域，把每批数据交给主题。
 */
public class ViewDataRefresher extends MMIDataObserver {

	private ViewRefresherInterface view;

	public ViewDataRefresher(MMIInformation info, LinkedHashMap<Short, Vector<DBRecordlinkage>> linkages,
			ViewRefresherInterface view) {
		super(info, linkages);
		this.view = view;
	}

	public void refreshData(Vector data) {
		view.refreshData(data);
	}
}
