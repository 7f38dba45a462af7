/*
 * Builds static lookup tables once, from the static initializer, out of the lists RTDBIndexData
 * supplies, and answers queries from them afterwards. Element children are stored under the
 * concatenation of parent type, element type and parent id, and metadata sources under element id
 * plus meta item, with no separator between the parts. Most getters return an empty list, empty
 * string or new object for an unknown key, while getSTInDV, getElementInfo and getDVMap can return
 * null. Lists found in the maps are returned themselves, not copied, so changing them changes the
 * cache.
 */
package syrilia.browser.docking.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.elements.DockingBUSTopicViewElement;


public class DockingStatisticRTDBIndex {

  protected static HashMap metaInfoMap;
  protected static HashMap metaItemMap;
  protected static HashMap elementCatMap;
  protected static HashMap metaSrcMap;
  protected static HashMap metaSrcDesMap;
  protected static HashMap elementInfoMap;
  protected static HashMap dvMap;
  static {
    initializeRTDBIndex();
  }

  protected static void initializeRTDBIndex() {

    // Each block runs only while its map is still null, so calling this again does not reload data
    // that was already built.
    if (metaInfoMap == null) {

      metaInfoMap = new HashMap();
      List metaInfo = RTDBIndexData.getMetaInfoData();
      RTDBIndexData.MetaInfo mi = null;
      for (int i = 0; i < metaInfo.size(); i++) {
        mi = (RTDBIndexData.MetaInfo) metaInfo.get(i);

        if (metaInfoMap.get(mi.getMetaType()) == null) {
          List metaItemList = new ArrayList();
          metaItemList.add(mi.getMetaItem());
          metaInfoMap.put(mi.getMetaType(), metaItemList);
        }
        else {
          List metaItemList = (List) metaInfoMap.get(mi.getMetaType());
          // indexOf keeps each meta item once per type, at the cost of a linear scan for every
          // row.
          if (metaItemList.indexOf(mi.getMetaItem()) == -1)
            metaItemList.add(mi.getMetaItem());
        }
      }

    }

    if (metaItemMap == null) {

      metaItemMap = new HashMap();
      List metaItem = RTDBIndexData.getMetaItemData();
      RTDBIndexData.MetaItem metaItemElem = null;
      for (int i = 0; i < metaItem.size(); i++) {
        metaItemElem = (RTDBIndexData.MetaItem) metaItem.get(i);
        metaItemMap.put(metaItemElem.getMetaItem(), metaItemElem);

      }

    }

    if (elementCatMap == null || elementInfoMap == null) {

      elementCatMap = new HashMap();
      elementInfoMap = new HashMap();
      List elementCat = RTDBIndexData.getElementCategoryData();
      RTDBIndexData.ElementCategory ecat = null;
      for (int i = 0; i < elementCat.size(); i++) {
        ecat = (RTDBIndexData.ElementCategory) elementCat.get(i);

        String elemId = ecat.getElementId();
        String elemType = ecat.getElementType();
        String parentId = ecat.getParentId();
        String parentType = ecat.getParentType();

        // With parentType "ST", elementType "X" and parentId "p1" the key is "STXp1", the form
        // getElementsInST rebuilds from its arguments.
        String eKey = parentType + elemType + parentId;

        if (elementCatMap.get(eKey) == null) {

          List subEleList = new ArrayList();
          subEleList.add(ecat.getElementId());
          elementCatMap.put(eKey, subEleList);

        }
        else {
          List subEleList = (List) elementCatMap.get(eKey);
          if(subEleList.indexOf(ecat.getElementId()) == -1)
            subEleList.add(ecat.getElementId());
        }

        // A later row with the same element id replaces the earlier one here, while that id may
        // still sit in several child lists.
        elementInfoMap.put(ecat.getElementId(), ecat);

        if(ecat.getParentType().equals("DV") && ecat.getElementType().equals("DV"))
        {
          // dvMap is created only when some row has both parent and element type DV, so otherwise
          // getDVMap stays null.
          if(dvMap==null)
            dvMap = new HashMap();
          dvMap.put(ecat.getElementId(), ecat.getElemDescr());
        }
      }

    }

    if (metaSrcMap == null || metaSrcDesMap == null) {

      metaSrcMap = new HashMap();
      metaSrcDesMap = new HashMap();
      List elementSrc = RTDBIndexData.getMetaSrcData();
      RTDBIndexData.ElementMetaSrc ems = null;
      for (int i = 0; i < elementSrc.size(); i++) {

        ems = (RTDBIndexData.ElementMetaSrc) elementSrc.get(i);

        String srcKey = ems.getElmentId() + ems.getMetaItem() + ems.getSrcKeyValue();
        // Descriptions are kept only for bus-protect items, under element id + meta item + source
        // key value, the key getMetaItemSrcDescr expects.
        if(ems.getMetaItem().equals(DockingBUSTopicViewElement.ITEM_BUS_PROTECT))
        {
          metaSrcDesMap.put(srcKey,ems.getKeVdesc());
        }

        if (metaSrcMap.get(ems.getElmentId() +
                           ems.getMetaItem()) == null) {

          List metaSrcList = new ArrayList();
          metaSrcList.add(ems.getSrcKeyValue());
          metaSrcMap.put(ems.getElmentId() +
                         ems.getMetaItem(), metaSrcList);

        }
        else {
          List metaSrcList = (List) metaSrcMap.get(ems.getElmentId() +
              ems.getMetaItem());
          if(metaSrcList.indexOf(ems.getSrcKeyValue()) == -1)
            metaSrcList.add(ems.getSrcKeyValue());
        }


      }
    }
  }

  public static String getMetaItemSrcDescr(String key)
  {
    Object _o = metaSrcDesMap.get(key);
    if(_o!=null)
        return _o.toString();
    else
        return "";
  }

  /**
   * The lookup under the DV parent uses elementType, and each station lookup then uses stType as
   * the element type. Like getElementsInST, this returns an empty list when eKey has no entry.
   */
  public static List getElementsInDV(String stType,String elementType,String parentId){
    String eKey = "DV"+elementType+parentId;

    List sts = (List) elementCatMap.get(eKey);
    List rtnVal = new ArrayList();
    if (sts == null)
      return rtnVal;

    for(int i=0;i<sts.size();i++){
      // Elements from each station are appended in the station list's order; an element under two
      // stations appears twice.
      rtnVal.addAll(getElementsInST(stType,sts.get(i).toString()));
    }
    return rtnVal;
  }

  public static List getSTInDV(String elementType,String parentId){
    String eKey = "DV"+elementType+parentId;
    // Unlike the other list getters, this returns null for an unknown key.
    return (List) elementCatMap.get(eKey);
  }

  public static List getElementsInST(String elementType,String parentId) {

    String eKey = "ST" + elementType + parentId;
    Object o = elementCatMap.get(eKey);
    if (o != null)
      return (List) o;

    return new ArrayList();

  }

  public static List getMetaInfoViaMetaType(String metaType) {
    Object o = metaInfoMap.get(metaType);
    if (o != null)
      return (List) o;

    return new ArrayList();

  }

  public static RTDBIndexData.MetaItem getMetaItem(String itemType) {

    Object obj = metaItemMap.get(itemType);
    if (obj != null)
      return (RTDBIndexData.MetaItem) obj;

    // An unknown item type gets a new default MetaItem, not null.
    return new RTDBIndexData.MetaItem();

  }

  public static String getMetaSrcDescr(String elmentId, String metaItem,
                                       String srcKeyValue) {

    String descr = "";
    Object src = metaSrcMap.get(elmentId + metaItem);
    if (src != null) {
      List srcList = (List) src;
      for (int i = 0; i < srcList.size(); i++) {

      }
    }

    return descr;
  }

  public static String getElementDescr(String elementId) {

    // Unknown ids give an empty string here and in getElementType, but null in getElementInfo.
    if (elementInfoMap.get(elementId) == null)
      return "";

    return ( (RTDBIndexData.ElementCategory) elementInfoMap.get(elementId)).
        getElemDescr();

  }

  public static String getElementType(String elementId){

    if (elementInfoMap.get(elementId) == null)
      return "";

    return ( (RTDBIndexData.ElementCategory) elementInfoMap.get(elementId)).
        getElementType();


  }

  public static List getElementMetaSrcList(String elmentId, String metaItem) {

    Object obj = metaSrcMap.get(elmentId + metaItem);
    if (obj != null)
      return (List) obj;

    return new ArrayList();

  }

  public static RTDBIndexData.RTDBIndex getRTDBIndexViaST(String elementId,
      String elem_type) {
    return null;

  }

  public static List getUNItemsViaSTId(String elementId, String elem_type) {

    RTDBIndexData rd = new RTDBIndexData();

    // elementId and elem_type are passed, in that order, as the values for the STID and STTYPE
    // placeholders.
    return rd.getIndexDataViaSQL(
        "select DVID, STID, STTYPE, METAINFO, TABNAME, TABTYPE, RECORDFIELD, RECORDID, RECORDDESCR " +
        " FROM sysconfig.VISUALIZATION where STID=? and STTYPE=?", elementId, elem_type);
  }

  public static HashMap getDVMap()
  {
    return dvMap;
  }

  public static void main(String[] args) {

    List l = DockingStatisticRTDBIndex.getUNItemsViaSTId("", "");

    // Each entry is cast to RTDBIndexData.RTDBIndex before printing, so a list holding any other
    // type fails here.
    for (int i = 0; i < l.size(); i++)
      System.out.println( ( (RTDBIndexData.RTDBIndex) l.get(i)).toString());
  }

  public static RTDBIndexData.ElementCategory getElementInfo(String elementId) {

    if (elementInfoMap.get(elementId) == null)
      return null;

    return ( (RTDBIndexData.ElementCategory) elementInfoMap.get(elementId));

  }


}
