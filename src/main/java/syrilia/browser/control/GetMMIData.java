/*
 * Data getter built on GetData whose factory method returns an MMIDataRefresher over the given
 * model tables, MMI information, point linkages and manager.
 */
package syrilia.browser.control;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import syrilia.dynamic.DBRecordlinkage;

/**
 * 创建MMI数据刷新器的数据获取器
 * 
 */
public class GetMMIData extends GetData {

	public GetMMIData(Manager manager) {
		super(manager);
	}

	public PictureMMIRefresher createPictureMMIRefresher(Hashtable modelDate, Hashtable modelOID, MMIInformation mmiInfo, LinkedHashMap<Short, Vector<DBRecordlinkage>> pointIds, Manager frameManager) {
		return new MMIDataRefresher(modelDate, modelOID, mmiInfo, pointIds, frameManager);
	}

}
