/*
 * Static helpers that read tables from a real-time database through DataClient.RTDBRead and turn
 * the returned Vector of values into String arrays. Read failures are printed and turned into a
 * null result, except in getAttValByAttName, which lets MidLayerAccessException reach the caller.
 * The overloads taking domainType, elementType and elementId forward only the remaining arguments,
 * with an empty server name, to the shorter overload.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.DataClient;


public class VisualizationInfoSync {

  public static void syncVisualizationInfo(){
    syncDcYgzjInfo();
  }

  public static void syncDcYgzjInfo(){
    String servName = "";
    // Both reads ask for the id and descr columns in that order, so each row of st holds the id at
    // 0 and the description at 1.
    Vector column = createPropertyVect(new String[]{"id","descr"});
    try{
      java.util.Vector st = DataClient.RTDBRead(servName,"st",column);
      java.util.Vector analog = DataClient.RTDBRead(servName,"analog",createPropertyVect(new String[] {
                                                                        "id", "descr"}));
      for(int i=0; i<st.size();i++){
        java.util.Vector sts = (java.util.Vector)st.get(i);

        String stID = (String)sts.get(0);
        String stDescr = (String)sts.get(1);

      }
    }
    catch(MidLayerAccessException ex){
      ex.printStackTrace();
    }
  }

  public static void main(String[] args) {
    syncVisualizationInfo();

  }

  /**
   * Copies the names into a Vector in array order, giving the column-list form passed to RTDBRead
   * elsewhere in this class; a null array throws NullPointerException.
   */
  public static Vector createPropertyVect(String[] properties) {
    Vector class_prop = new Vector(properties.length);
    for (int i = 0; i < properties.length; i++) {
      class_prop.add(properties[i]);
    }
    return class_prop;
  }

  public static Vector getAttValByAttName(String servName,String elementId,
                                          String key)
      throws MidLayerAccessException {
    // The single requested column is key; the rows read from table elementId are reduced to their
    // first column by DataClient.getFirstColumn.
    Vector value = new Vector(1);
    value.add(key);

    DataClient rtdb = DataClient.getDataClient();
    java.util.Vector sts = DataClient.RTDBRead(servName,
        elementId,value);
    return DataClient.getFirstColumn(sts);
  }

  public static String[] getItemValByKey(String servName, String domainType,
                                         String elementType,
                                         String elementId, String key,
                                         Vector keyName, String column){
      return getItemValByKey("",key,keyName,column);
  }

  public static String[] getItemValByKey(String servName,String key,Vector keyName,String column) {
      String[] itemValue = null;
      try {
          Vector v = DataClient.RTDBRead(servName,key,column, keyName);
          // Null rather than an empty array comes back when no values match or the read fails;
          // each value is cast to String, so a non-String element throws ClassCastException.
          if (v.size() > 0) {
              itemValue = new String[v.size()];
              for (int i = 0; i < itemValue.length; i++) {
                   itemValue[i] = (String) v.elementAt(i);

              }
          }
      }
      catch (MidLayerAccessException e) {
          e.printStackTrace();
      }

      return itemValue;
  }


  public static String[] getAllItemValueByKey(String servName, String tableName, String itemName,Vector keyName) {
    String[] itemValue = null;
    Vector v = null;
    try{
      // With no key names the three-argument read is used; otherwise keyName is passed on to the
      // four-argument read.
      if((keyName==null)||(keyName.isEmpty()))
      {
        DataClient rtdb = DataClient.getDataClient();
        v = DataClient.RTDBRead(servName,tableName,itemName);
      }
      else
      {
        v = DataClient.RTDBRead(servName,
        tableName, itemName, keyName);
      }

    }
    catch(MidLayerAccessException e) {
      e.printStackTrace();
    }
    // v stays null when the read threw, so this check also covers the failure case; both that and
    // an empty result give null.
    if(v!=null&&v.size()>0){
        itemValue=new String[v.size()];
        for(int i=0;i<itemValue.length;i++){
            itemValue[i]=(String)v.elementAt(i);
        }
        return itemValue;
    }
    else return null;

  }

  public static String[] getAllItemValueByKey(String servName, String domainType,
                                              String elementType,
                                              String elementId, String tableName,
                                              String itemName, Vector keyName) {
    return getAllItemValueByKey("",tableName,itemName,keyName);
  }

  public static String[] getItemValueByAttrValue(String servName,
                                                 String domainType,
                                                 String elementType,
                                                 String elementId,
                                                 String key,
                                                 Vector keyName,String attrName,String attrValue){
     return getItemValueByAttrValue("",key,keyName,attrName,attrValue);
  }

  public static String[] getItemValueByAttrValue(String servName,String key,Vector keyName,String attrName,String attrValue){

      String[] itemValue = null;
      try {
        DataClient rtdb = DataClient.getDataClient();
        Vector v = DataClient.RTDBRead(servName,
        key, keyName, attrName, attrValue);
        // Same conversion as getItemValByKey: null for no values or a failed read, one String per
        // element otherwise.
        if(v.size() > 0) {
          itemValue = new String[v.size()];
          for(int i = 0; i < itemValue.length; i++) {
            itemValue[i] = (String) v.elementAt(i);

          }

        }
      }
      catch(MidLayerAccessException e) {
        e.printStackTrace();
      }

      return itemValue;
  }


}
