/*
 * Keeps, in the user Preferences node for this package, the last chosen "set/dir" pair for each
 * editor or browser kind. getKey maps a (category, type, isBrowser) triple to one of seven
 * preference keys. savePath joins the two names with "/" under that key, and getSetName/getDirName
 * read the value back and split it at "/".
 */
package syrilia.filemanager;

import java.util.StringTokenizer;
import java.util.prefs.Preferences;

/**
 * 这个类用来处理和保存应用有关的数据
 */

public class PreferencesTool {
  private static Preferences preferences=null;

  private static final String SEP="/";
  private static final String KEY_PIC_EDIT=  "piceditpath";
  private static final String KEY_BAY_EDIT= "bayeditpath";
  private static final String KEY_PRIM_EDIT= "primeditpath";
  private static final String KEY_META_EDIT= "metaeditpath";
  private static final String KEY_CURVE_EDIT= "curveeditpath";
  private static final String KEY_PIC_BROWSER= "picbrowpath";
  private static final String KEY_CURVE_VIEW= "curveviewpath";

  /**
   * the flag for debuging this class
   */
  private static final boolean DEBUG=false;

  /**
   * Created on first use and then reused for all reads and writes.
   */
  private static final Preferences getPreferences(){
    if(preferences==null){
      preferences=Preferences.userNodeForPackage(PreferencesTool.class);
    }
    return preferences;
  }

  /**
   * For example, set "base" and dir "lines" give "base/lines".
   */
  private static String getFullPath(String setName,String dirName){
    return setName+SEP+dirName;
  }

  private static void savePath(String setName,String dirName,String key){
    String fullPath=getFullPath(setName,dirName);
    getPreferences().put(key,fullPath);
  }

  public static void savePath(String setName,String dirName,String category,String type,boolean isBrowser){
    savePath(setName,dirName,getKey(category,type,isBrowser));
  }

  /**
   * Returns null when nothing was ever saved under the key.
   */
  private static String getPath(String key){
    Preferences pre=getPreferences();
    return pre.get(key,null);
  }

  private static String getSetName(String key){
    String path=getPath(key);
    String setName=null;
    if(path!=null){
      // The first "/"-separated token is the set name.
      StringTokenizer st=new StringTokenizer(path,SEP);
      setName=st.nextToken();
    }
    return setName;
  }

  private static String getDirName(String key){
    String path=getPath(key);
    String dirName=null;
    if(path!=null){
      StringTokenizer st=new StringTokenizer(path,SEP);
      // Skips the set name; the second token is the directory name.
      st.nextToken();
      dirName=st.nextToken();
    }
    return dirName;
  }

  public static String getSetName(String category,String type,boolean isBrowser){
    return getSetName(getKey(category,type,isBrowser));
  }

  public static String getDirName(String category,String type,boolean isBrowser){
    return getDirName(getKey(category,type,isBrowser));
  }

  /**
   * Browser mode accepts only category "dis" with type "display" or the curve type. Edit mode
   * accepts five pairs across the dis, bay and ele categories. Any other pair throws a
   * RuntimeException naming it.
   */
  private static String getKey(String category,String type,boolean isBrowser){
    String key=null;
    if(isBrowser){
      if(category.equals("dis")&&type.equals("display"))
        key=KEY_PIC_BROWSER;
      else if(category.equals("dis")&&type.equals(FileDialogDataModelForEdit.SERVER_TYPE_CURVE))
        key=KEY_CURVE_VIEW;
      else throw new RuntimeException("unkown key <"+category+","+type+">");
    }else{
      if(category.equals("dis")&&type.equals("display"))
        key=KEY_PIC_EDIT;
      else if(category.equals("bay")&&type.equals("display"))
        key=KEY_BAY_EDIT;
      else if(category.equals("ele")&&type.equals("display"))
        key=KEY_PRIM_EDIT;
      else if(category.equals("ele")&&type.equals("meta"))
        key=KEY_META_EDIT;
      else if(category.equals("dis")&&type.equals(FileDialogDataModelForEdit.SERVER_TYPE_CURVE))
        key=KEY_CURVE_EDIT;
      else throw new RuntimeException("unkown key <"+category+","+type+">");
    }
    return key;
  }
}
