/*
 * Static lookups over DockingStatisticRTDBIndex. getDVDataSrc builds one TopicDataSrc per index
 * entry of the given meta type, skipping names with no MetaItem. getSTListInDV concatenates the
 * TRMST stations and then the PWRST stations of an area, ignoring a null list. getUnDataInArea
 * always returns null.
 */
package syrilia.browser.docking.data;

import java.util.ArrayList;
import java.util.List;

import syrilia.browser.docking.common.DockingStatisticRTDBIndex;

/**
 * 该类提供RTDB 表数据类对象.
 * 
 */
public class DvTopicdata {
	public List getUnDataInArea(String area, String subArea) {
		return null;
	}
	
	public static List getDVDataSrc(String metaType, String elementId) {
		List dvDataSrcs = new ArrayList();

		//根据度量类型,取所有配置该度量类型的实体
		List mdInDVs=	DockingStatisticRTDBIndex.getMetaInfoViaMetaType(metaType);
		for (int i = 0; i < mdInDVs.size(); i++) {
			//遍历各有效实体,取metaItem.
			String mdItemName=   mdInDVs.get(i).toString();
			RTDBIndexData.MetaItem metaItem= DockingStatisticRTDBIndex.getMetaItem(mdItemName);
			if (metaItem == null) {
				continue;
			}
			// The element's source keys for this meta item become the data source's key list.
			List dvMetaList =   DockingStatisticRTDBIndex.getElementMetaSrcList(elementId, metaItem.getMetaItem());
			
			RTDBTopicdata.TopicDataSrc topicDataSrc = new RTDBTopicdata.TopicDataSrc();
		
			
			topicDataSrc.setElementId(elementId);
			topicDataSrc.setMetaItem(metaItem);
			topicDataSrc.setKeyVList(dvMetaList);
			dvDataSrcs.add(topicDataSrc);
		}
		return dvDataSrcs;
	}

	public static List getSTListInDV(String dv) {
		List sts = new ArrayList();
		List stsTRM = getTRMSTListInDV(dv);
		if (stsTRM != null) {
			sts.addAll(stsTRM);
		}
		List stsPWR = getPWRSTListInDV(dv);
		if (stsPWR != null) {
			sts.addAll(stsPWR);
		}
		return sts;
	}

	
	public static List getTRMSTListInDV(String dv) {
		return DockingStatisticRTDBIndex.getSTInDV("TRMST", dv);
	}

	
	
	public static List getPWRSTListInDV(String dv) {
		return DockingStatisticRTDBIndex.getSTInDV("PWRST", dv);
	}

}
