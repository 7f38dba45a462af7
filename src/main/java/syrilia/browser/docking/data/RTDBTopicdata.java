/*
 * Builds per-element data-source descriptions and element lists from lookups in
 * DockingStatisticRTDBIndex. getElementDataSrc joins the meta items configured for a station type
 * with their key values, returning one TopicDataSrc per meta item found. Those key values come
 * either from the element's own id or from the element meta-source table. The list helpers turn a
 * null lookup result into an empty list.
 */
package syrilia.browser.docking.data;

import java.util.ArrayList;
import java.util.List;

import syrilia.browser.docking.common.DockingStatisticRTDBIndex;

public class RTDBTopicdata {
	
	public List getUnDataInArea(String areaId, String areaType){
		return null;
	}
	
	/**
	 * Meta item names come from getMetaInfoViaMetaType(stType), and names with no MetaItem are
	 * skipped. For example, with items A and B where only A resolves, the result holds one
	 * TopicDataSrc. Each MetaItem found must have a non-null keyValSrc, since equals is called on
	 * it.
	 */
	public static List getElementDataSrc(String stType, String stId){
		List list = new ArrayList();
		List metaList = DockingStatisticRTDBIndex.getMetaInfoViaMetaType(stType);
		for(int i=0; i<metaList.size(); i++){
			RTDBIndexData.MetaItem metaItem = DockingStatisticRTDBIndex.getMetaItem(metaList.get(i).toString());
			if(metaItem!=null){
				List keyVList = new ArrayList();
				// OWN makes stId itself the single key value; any other source looks keys up by
				// element id and meta item.
				if(metaItem.getKeyValSrc().equals("OWN")){
					keyVList.add(stId);
				}else {
					keyVList = DockingStatisticRTDBIndex.getElementMetaSrcList(stId, metaItem.getMetaItem());
				}
				TopicDataSrc t = new TopicDataSrc();
				t.setElementId(stId);
				t.setMetaItem(metaItem);
				t.setKeyVList(keyVList);
				list.add(t);
			}
		}
		return list;
	}
	
	/**
	 * Returns the list object from the lookup itself when there is one, unlike getElementListInSt,
	 * which copies.
	 */
	public static List getUNListInST(String stId){
		List list = DockingStatisticRTDBIndex.getElementsInST("UN", stId);
		if(list==null) list = new ArrayList();
		return list;
	}

	/**
	 * Copies the lookup result into a fresh ArrayList, so the caller gets a list it can change
	 * without touching the one returned by getElementsInST.
	 */
	public static List getElementListInSt(String stType, String stId){
		List list = new ArrayList();
		//注意防止空指针
		List elements = DockingStatisticRTDBIndex.getElementsInST(stType, stId);
		if(elements!=null) list.addAll(elements);
		if(list==null) list = new ArrayList();
		return list;
	}

	//所有数据获取均通过指定主键读取
	public static class TopicDataSrc{
		protected String elementId;
		protected RTDBIndexData.MetaItem metaItem;
		protected List keyVList; //用于在数据表中查询METAITEM仅存时的keyValue
		public RTDBIndexData.MetaItem getMetaItem() {
			return metaItem;
		}
		public void setMetaItem(RTDBIndexData.MetaItem metaItem) {
			this.metaItem = metaItem;
		}
		public String getElementId() {
			return elementId;
		}
		public void setElementId(String elementId) {
			this.elementId = elementId;
		}
		/**
		 * Creates an empty list on first read when none was set, so callers never get null.
		 */
		public List getKeyVList() {
			if(keyVList==null) keyVList = new ArrayList();
			return keyVList;
		}
		public void setKeyVList(List keyVList) {
			this.keyVList = keyVList;
		}
		
	}
	
	public static class UNTopicData {
		protected String unId;
		protected String agc;
		protected String avc;
		protected String yxtp;
		protected String pss;
		protected String eandr;
		public String getUnId() {
			return unId;
		}
		public void setUnId(String unId) {
			this.unId = unId;
		}
		public String getAgc() {
			return agc;
		}
		public void setAgc(String agc) {
			this.agc = agc;
		}
		public String getAvc() {
			return avc;
		}
		public void setAvc(String avc) {
			this.avc = avc;
		}
		public String getEandr() {
			return eandr;
		}
		public void setEandr(String eandr) {
			this.eandr = eandr;
		}
		public String getPss() {
			return pss;
		}
		public void setPss(String pss) {
			this.pss = pss;
		}
		public String getYxtp() {
			return yxtp;
		}
		public void setYxtp(String yxtp) {
			this.yxtp = yxtp;
		}
	
		
	}

}
