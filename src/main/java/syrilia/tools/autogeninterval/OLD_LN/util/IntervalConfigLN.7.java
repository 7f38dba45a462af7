package syrilia.tools.autogeninterval.OLD_LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

/**
 * Both maps are static, so every caller shares the same name-to-flat lookup and the same interval
 * manager.
 */
public class IntervalConfigLN {
  private static Map<String, String> map = new HashMap<String, String>();
  private static IntervalManager im = new IntervalManager();
  
  /**
   * Groups relay signals under the device by protector. Empty protector values are grouped under
   * "其他装置", and a failed read still leaves an entry with an empty vector.
   */
  public static HashMap<String, Vector<YbBean>> queryYBRelaysigByDevId(String id) {
    HashMap<String, Vector<YbBean>> vMap = new HashMap<String, Vector<YbBean>>();
    String domain = "local,realtime,scada,null";
    KeyID abid = new KeyID(id).deriveID(null);
    Vector<String> vec = new Vector<String>();
    vec = getYBProtectors(abid);
    // 对vec按名称排序
    Collections.sort(vec, new Comparator() {
      public int compare(Object arg0, Object arg1) {
        String devName1 = arg0.toString();
        String devName2 = arg1.toString();
        return devName1.toLowerCase().compareTo(devName2.toLowerCase());
      }
    });
    // Non-empty protector names keep their sorted order. The empty name is appended last, so
    // "其他装置" comes after the named devices.
    Vector<String> newVec = new Vector<String>();
    for(int i=0; i<vec.size(); i++) {
      if(!"".equals(vec.get(i).toString())) {
        newVec.add(vec.get(i).toString());
      }
    }
    for(int i=0; i<vec.size(); i++) {
      if("".equals(vec.get(i).toString())) {
        newVec.add(vec.get(i).toString());
      }
    }
    
    for(int i=0; i<newVec.size(); i++) {
      Vector<YbBean> vYbBean = new Vector<YbBean>();
      Vector<String> vShowColumnName = new Vector<String>();
      vShowColumnName.add("id");
      vShowColumnName.add("code");
      vShowColumnName.add("name");
      vShowColumnName.add("pri_flags");
      vShowColumnName.add("devtype");
      vShowColumnName.add("bay_id");
      vShowColumnName.add("oo_dev");
      vShowColumnName.add("pnt_type");
      // The search values below must stay in the same order as these names: device key, real
      // element value, flags "0", protector.
      Vector<String> vSearchColumnName = new Vector<String>();
      if(SQLAction_jk.IS_WITH_BAY_ID) {
        vSearchColumnName.add("bay_id");
      } else {
        vSearchColumnName.add("oo_dev");
      }
      vSearchColumnName.add("pnt_type");
      vSearchColumnName.add("flags");
      vSearchColumnName.add("protector");
      Vector vSearchColumnValue = new Vector();
      vSearchColumnValue.add(abid.getKeyID());
      vSearchColumnValue.add(SQLAction_jk.queryRealEleValue());
      
      vSearchColumnValue.add("0");
      vSearchColumnValue.add(newVec.get(i).toString());
      
      try {
        // Each result row holds the columns in vShowColumnName order, so indexes 0 to 7 below
        // depend on that list.
        Vector vResult = DataClient.RTDBRead(domain, "relaysig", vShowColumnName,
            vSearchColumnName, vSearchColumnValue);
        for(int j = 0; j < vResult.size(); j++) {
          YbBean ybBean = new YbBean();
          ybBean.setId(((DataUnit)((Vector)vResult.get(j)).get(0)).toString());
          ybBean.setCode(((DataUnit)((Vector)vResult.get(j)).get(1)).toString());
          String strName = ((DataUnit)((Vector)vResult.get(j)).get(2)).toString();
          // The last dotted segment is dropped and the segment before it is kept. For example
          // "a.b.c" becomes "a.b" and then "b". A name with one dot keeps only its first part, and
          // a name with no dot stays as it is.
          if("LN".equals(SystemConfig.getLocalRegion())) {
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(0, strName.lastIndexOf("."));
            }
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(strName.lastIndexOf(".")+1);
            }
          } else if("AS".equals(SystemConfig.getLocalRegion())) {
            // 设备名称中含有/.时，取/.之后的部分
            try {
              // Keeps what follows the last "/.", so "x/.y" becomes "y".
              if(strName.matches(".*/\\..*")) {
                strName = strName.substring(strName.lastIndexOf("/.") + 2, strName.length());
              }
            } catch(Exception e) {
              e.printStackTrace();
            }
          } else {
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(0, strName.lastIndexOf("."));
            }
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(strName.lastIndexOf(".")+1);
            }
          }
          ybBean.setName(strName);
          ybBean.setPri_flags(((DataUnit)((Vector)vResult.get(j)).get(3)).toString());
          ybBean.setDevtype(((DataUnit)((Vector)vResult.get(j)).get(4)).toString());
          ybBean.setBay_id(((DataUnit)((Vector)vResult.get(j)).get(5)).toString());
          ybBean.setOo_dev(((DataUnit)((Vector)vResult.get(j)).get(6)).toString());
          ybBean.setPnt_type(((DataUnit)((Vector)vResult.get(j)).get(7)).toString());
          vYbBean.add(ybBean);
        }
        // 对当前装置下的遥信按code排序，没有code再用其他排
        Collections.sort(vYbBean, new Comparator() {
          public int compare(Object arg0, Object arg1) {
            String devName1 = ((YbBean)arg0).getCode();
            String devName2 = ((YbBean)arg1).getCode();
            if(devName1.equals("") || devName2.equals("")) {
              return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
            } else {
              return devName1.toLowerCase().compareTo(devName2.toLowerCase());
            }
          }
        });
      } catch(MidLayerAccessException e) {
        e.printStackTrace();
      }
      Vector<String> vDeviceRelayNames = new Vector<String>();
      if("".equals(newVec.get(i).toString())) {
        vMap.put("其他装置", vYbBean);
      } else {
        vMap.put(newVec.get(i).toString(), vYbBean);
      }
    }
    return vMap;
  }
  
  /**
   * Returns the distinct protector values of the device's relay signals, in read order. Returns an
   * empty vector if the read fails.
   */
  public static Vector getYBProtectors(KeyID abid) {
    String domain = "local,realtime,scada,null";
    Vector vProtectors = new Vector();
    Vector<String> vErrorName = new Vector<String>();
    Vector<String> vOut = new Vector<String>();
    vOut.add("protector");
    Vector<String> vWhere = new Vector<String>();
    // Here the search values are in the order key, flags, type, matching the names above. This
    // differs from the order used in queryYBRelaysigByDevId.
    if(SQLAction_jk.IS_WITH_BAY_ID) {
      vWhere.add("bay_id");
    } else {
      vWhere.add("oo_dev");
    }
    vWhere.add("flags");
    vWhere.add("pnt_type");
    
    Vector vSearch = new Vector();
    vSearch.add(abid.getKeyID());
    vSearch.add("0");
    vSearch.add(SQLAction_jk.queryRealEleValue());
    try {
      Vector v = DataClient.RTDBRead(domain, "relaysig", vOut, vWhere, vSearch);
      for(int i = 0; i < v.size(); i++) {
        if(!vProtectors.contains(((DataUnit)((Vector)v.get(i)).get(0)).toString())) {
          vProtectors.add(((DataUnit)((Vector)v.get(i)).get(0)).toString());
        }
      }
    } catch(MidLayerAccessException e) {
      e.printStackTrace();
    }
    return vProtectors;
  }
  
  /**
   * Derives the short dispatch number shown for a device from its name. For baydoor it uses the
   * code field instead. Returns null for a null or "0" id, a missing value, an unknown devtype or
   * a read failure. devtype must be non-null once devId passes the check.
   */
  public static String getDispatchNumber(String devtype, String devId) {
    if(devId != null && !devId.equals("0")) {
      String domain = "local,realtime,scada,null";
      KeyID abid = new KeyID(devId).deriveID("name");
      // baydoor 取 code 字段
      if(devtype.equals("baydoor")) {
        abid = new KeyID(devId).deriveID("code");
      }
      DataUnit result;
      try {
        result = DataClient.RTDBRead(domain, abid);
        StringBuffer sb = new StringBuffer();
        // The realtime read can give the literal text "null", which is treated like a missing
        // value.
        if(result == null || result.toString().equals("null")) {
          return null;
        }
        StringBuffer strBuf = new StringBuffer(result.toString());
        if(devtype.equals("breaker")) {
          String st = result.toString();
          // 处理形如 省/变电站名.线路名.间隔名/设备名.xx 的格式
          if((Pattern.matches(".+/.+\\..+\\..+/.+\\..+", st))) {
            String stPrefix = st.substring(st.indexOf("/")+1);
            stPrefix = stPrefix.substring(stPrefix.indexOf(".")+1);
            stPrefix = stPrefix.substring(stPrefix.indexOf(".")+1);
            st = stPrefix.substring(0,stPrefix.lastIndexOf("."));
          } else if((Pattern.matches(".+/.+\\..+", st))) {
            st = st.substring(st.lastIndexOf(".")+1);
          }
          Pattern br = Pattern.compile("[0-9]+[a-zA-Z]*");
          Matcher mc = br.matcher(st);
          String isc = "";
          // The last run of digits with optional letters is used, and only its final two
          // characters are kept. So "201A" gives "1A" and "B/D123" gives "23". With no digits the
          // result is an empty string, not null.
          while(mc.find()) {
            isc = mc.group();
          }
          if(isc.length() > 2) {
            isc = isc.substring(isc.length() - 2);
          }
          return isc;
        } else if(devtype.equals("busbarsection")) {
          // With no dot, lastIndexOf gives -1 and the whole name is kept.
          String isc = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          return isc;
        } else if(devtype.equals("powertransformer")) {
          // The first digit-hash pair is reversed, so "2#" becomes "#2". The regional letter
          // follows, giving "#2B" by default and "#2T" in TJ. If nothing matches, only the letter
          // is returned.
          Pattern br = Pattern.compile("[0-9]#");
          Matcher mc = br.matcher(strBuf);
          String isc = "";
          if(mc.find()) {
            isc = mc.group();
          }
          for(int i = (isc.length() - 1); i >= 0; i--) {
            sb.append(isc.charAt(i));
          }
          if(SystemConfig.getLocalRegion().equals("TJ"))
          {
            sb.append('T');
          } else if(SystemConfig.getLocalRegion().equals("LN")
              || SystemConfig.getLocalRegion().equals("FS")) {
            sb.append("");
          } else {
            sb.append('B');
          }
          return sb.toString();
        } else if(devtype.equals("disconnector")) {
          // 确定刀闸的命名规则
          String isc = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          String isc1 = "";
          if(SystemConfig.getLocalRegion().equals("LJ")) {
            isc1 = isc.replaceAll("刀闸", "");
          } else if(!IntervalConfig.isFullDisconnectorNum) {
            // The last separator-led number is taken and the separators are stripped, so "2011-1"
            // gives "1". The full form below keeps the whole "2011-1".
            Pattern br1 = Pattern
                .compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc1 = br1.matcher(isc);
            while(mc1.find()) {
              isc1 = mc1.group();
            }
            isc1 = isc1.replaceAll("[_-]+", "");
          } else {
            Pattern br2 = Pattern
                .compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc2 = br2.matcher(isc);
            while(mc2.find()) {
              isc1 = mc2.group();
            }
          }
          isc = isc1;
          // An empty match means no number could be derived, so null is returned.
          if("".equals(isc)) {
            return null;
          } else {
            return isc;
          }
        } else if(devtype.equals("grounddisconnector")) { // 接地
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          String si = "";
          if(SystemConfig.getLocalRegion().equals("LJ")) {
            si = st.replaceAll("地刀", "");
          } else if(SystemConfig.getLocalRegion().equals("FJ")
              && strBuf.toString().lastIndexOf("地线") == strBuf.length() - 2) {
            KeyID keyID = new KeyID(devId).deriveID("code");
            DataUnit dataUnit;
            dataUnit = DataClient.RTDBRead(domain, keyID);
            if(dataUnit == null || dataUnit.toString().equals("null")) {
              return null;
            }
            // 去除code的前4个字符
            String devName = dataUnit.toString();
            System.out.println("地线英文标识:" + devName);
            // The first four characters of the code are dropped, so "ABCD12" gives "12". A code of
            // four characters or fewer is used whole.
            if(devName.length() > 4) {
              si = devName.substring(4);
            } else {
              si = devName;
              System.out.println("地线英文标识长度小于5：" + devName);
            }
          } else if(!IntervalConfig.isFullDisconnectorNum) {
            Pattern br1 = Pattern
                .compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc1 = br1.matcher(st);
            while(mc1.find()) {
              si = mc1.group();
            }
            si = si.replaceAll("[_-]+", "");
          } else {
            // Unlike the disconnector pattern, this one needs at least one digit after the
            // optional dash and letters.
            Pattern br2 = Pattern
                .compile("[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?");
            Matcher mc2 = br2.matcher(st);
            while(mc2.find()) {
              si = mc2.group();
            }
          }
          if("".equals(si)) {
            return null;
          } else {
            return si;
          }
        } else if(devtype.equals("compensator_p")) {
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          // Any '#' is removed before one is put back at the front, so "3#电容器" gives "#3电容器". In
          // FS it gives "3电容器" with no hash.
          st = st.replaceAll("#", "");
          if("FS".equals(SystemConfig.getLocalRegion())) {
            sb.append(st);
          } else {
            sb.append('#').append(st);
          }
          return sb.toString();
        } else if(devtype.equals("aclineend")) {
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          return st;
        } else if(devtype.equals("energyconsumer")) {
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          return st;
        } else if(devtype.equals("baydoor")) {
          return strBuf.toString();
        } else {
          return null;
        }
      } catch(MidLayerAccessException e) {
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }
  
  /** 判断设备是否是特殊设备 */
  public static boolean isSpecialEquip(DrawPanel currentPanel, long index) {
    // The icon type checks come first, so "dk" and "dr" icons are answered without any realtime
    // reads.
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(!(currentFig instanceof FigIcon)) {
      return isSpecialEquip;
    }
    String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
    if("dk".equals(iconType)) {
      return true;
    } else if("dr".equals(iconType)) {
      return true;
    } else if(isZhanYongBian(currentPanel, index)
        || isMuLianKaiGuan(currentPanel, index)
        || isFenDuanKaiGuan(currentPanel, index)) {
      return true;
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是站用变 */
  public static boolean isZhanYongBian(DrawPanel currentPanel, long index) {
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        // A non-numeric record name or a failed read lands in the catch block and yields false.
        KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
        kID.deriveID("name");
        String name = "";
        name = DataClient.RTDBRead("local,realtime,scada,null", kID).toString();
        if(name.indexOf("站用变") != -1 || name.indexOf("所内变") != -1) {
          isSpecialEquip = true;
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是母联开关 */
  public static boolean isMuLianKaiGuan(DrawPanel currentPanel, long index) {
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
        // Only breaker icons are checked. The breaker's bay_id is read first, then that bay's
        // name, which must contain "母联".
        if("dlq".equals(iconType)) {
          // 通过断路器的bayID获取间隔名称
          KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
          kID.deriveID("bay_id");
          String bay_id = DataClient.RTDBRead("local,realtime,scada,null", kID)
              .toString();
          KeyID kBayID = new KeyID(Long.parseLong(bay_id));
          kBayID.deriveID("name");
          String bay_name = "";
          bay_name = DataClient.RTDBRead("local,realtime,scada,null", kBayID)
              .toString();
          if(bay_name.indexOf("母联") != -1) {
            isSpecialEquip = true;
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是分段开关 */
  public static boolean isFenDuanKaiGuan(DrawPanel currentPanel, long index) {
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
        // Same two-step lookup as isMuLianKaiGuan, but the bay name must contain "分段".
        if("dlq".equals(iconType)) {
          // 通过断路器的bayID获取间隔名称
          KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
          kID.deriveID("bay_id");
          String bay_id = DataClient.RTDBRead("local,realtime,scada,null", kID)
              .toString();
          KeyID kBayID = new KeyID(Long.parseLong(bay_id));
          kBayID.deriveID("name");
          String bay_name = "";
          bay_name = DataClient.RTDBRead("local,realtime,scada,null", kBayID)
              .toString();
          if(bay_name.indexOf("分段") != -1) {
            isSpecialEquip = true;
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  // 为图例属性匹配的接点设置打开画面属性
  public static void createFigPokeOpenSpecialFlat(DrawPanel currentPanel,
      String fileName, String bz) {
    // Every FigPoke whose "图例属性" relation equals bz gets an open-picture action for fileName. The
    // action shows flats "a" and "b" and replaces any key-set property the poke already had.
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash()
            .get("图例属性");
        if(obj != null && obj.toString().equals(bz)) {
          if(fig instanceof FigPoke) {
            FigPoke fp = (FigPoke)fig;
            KeySetProperty kp = new KeySetProperty();
            OpenPictureProperty openPicPro = new OpenPictureProperty();
            FileInfo fi = new FileInfo(fileName);
            openPicPro.setFileInfo(fi);
            Map<String, Map<String, String>> displayFlatOfCurrentFig = new HashMap<String, Map<String, String>>();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("SHOW", "1");
            map1.put("NAME", "a");
            map1.put("ID", "0");
            displayFlatOfCurrentFig.put("0", map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("SHOW", "1");
            map2.put("NAME", "b");
            map2.put("ID", "1");
            displayFlatOfCurrentFig.put("1", map2);
            openPicPro.setFlatShowMap(displayFlatOfCurrentFig);
            Object ob[] = new Object[] {new Object(),
                new Object()};
            ob[0] = "打开画面";
            ob[1] = openPicPro;
            kp.setValue(ob);
            fp.setKeySetProperty(kp);
          }
        }
      }
    }
  }
  
  /**
   * 创建图元点，打开间隔画面
   */
  private static void createFigPokeOpenPicture(DrawPanel currentPanel,
      String fileName, String flatName) {
    // Only pokes whose name maps to flatName in the static map are changed. flatName must be
    // non-empty, because its first character names the flat to hide.
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig == null) {
        continue;
      }
      if(!flatName.equals(IntervalConfigLN.map.get(fig.getFigName()))) {
        continue;
      }
      if(fig instanceof FigPoke) {
        FigPoke fp = (FigPoke)fig;
        KeySetProperty kp = new KeySetProperty();
        OpenPictureProperty openPicPro = new OpenPictureProperty();
        FileInfo fi = new FileInfo(fileName);
        openPicPro.setFileInfo(fi);
        openPicPro.setExchange_type(1);
        Vector picOneformName = new Vector();
        Map<String, Map<String, String>> displayFlatOfCurrentFig = new HashMap<String, Map<String, String>>();
        ArrayList allFlats = currentPanel.getManager().getAllExistFlats();
        if(null != allFlats) {
          for(int j = 0; j < allFlats.size(); j++) {
            Map<String, String> m = new HashMap<String, String>();
            // Visible flats are shown, except the one named by flatName's first character, which
            // is hidden. flatName itself is always shown, even when it is not visible.
            if(((Flat)allFlats.get(j)).isVisible()
                && !flatName.substring(0, 1).equals(
                    ((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "1");
              picOneformName.add(((Flat)allFlats.get(j)).getName());
            } else if(flatName.substring(0, 1).equals(
                ((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "0");
            }
            if(flatName.equals(((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "1");
              picOneformName.add(((Flat)allFlats.get(j)).getName());
            }
            m.put("NAME", ((Flat)allFlats.get(j)).getName());
            // Keys and IDs are the flat's index in getAllExistFlats, so they follow that list's
            // order.
            m.put("ID", "" + j);
            displayFlatOfCurrentFig.put("" + j, m);
          }
        }
        openPicPro.setFlatShowMap(displayFlatOfCurrentFig);
        openPicPro.setDisplayFlatNames(picOneformName);
        Object ob[] = new Object[] {new Object(),
            new Object()};
        ob[0] = "打开画面";
        ob[1] = openPicPro;
        kp.setValue(ob);
        fp.setKeySetProperty(kp);
      }
    }
  }
  
  private static boolean createFlat(DrawPanel currentPanel, float x, float y,
      float height, String name, float width, float height1) {
    // 如果要生成多个间隔画面，next间隔需要打开新的画面
    int tempInt2 = (int)((y + 18 + currentPanel.getFontMetrics(
        new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD,
            AutoGenIntervalDefines_jk.getPropntFontSize())).getHeight()) / (height - 30));
    if(tempInt2 > 0) {
      String panelName = currentPanel.getManager().getLayManager()
          .getCurrentFigLay().getCurrentFlat().getName();
      System.out.println("flat name is:" + panelName);
      int count = 1;
      // A one-character flat such as "a" starts the "a-1" series.
      if(panelName.length() == 1) {
        panelName = panelName + "-" + count;
        IntervalConfigLN.createPage(x + 200, height, 1, currentPanel);
      } else {
        // Names like "a-3" are parsed from index 2 on, which assumes a one-character base followed
        // by "-".
        count = Integer.parseInt(panelName.substring(2));
        count++;
        panelName = name + "-" + count;
      }
      if(!im.checkFlatIsCreate(SyriLia.newBaseFrame, panelName)) {
        count = Integer.parseInt(panelName.substring(2));
        String describle = "第";
        int index = 1;
        while(index <= tempInt2) {
          count = index + count - 1;
          im.OpenFlat(SyriLia.newBaseFrame, name + "-" + count);
          IntervalConfigLN.createPage(x + 200, height, count + 1, currentPanel);
          index++;
        }
        // The poke is placed on flat "a", then the editor switches to the last page that was
        // opened.
        im.setCurrentFlat(SyriLia.newBaseFrame, "a");
        IntervalConfigLN.createPoke(currentPanel, x - 500, y + 10, width - 500,
            height1 + 20, name, describle, count);
        im.setCurrentFlat(SyriLia.newBaseFrame, name + "-" + count);
      } else {
        System.out.println("平面已经创建,名称：" + panelName);
      }
      return true;
    } else {
      return false;
    }
  }
  
  private static int removeFigPoke(DrawPanel currentPanel, String name) {
    int count = 0;
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig == null) {
        continue;
      }
      if(!(fig instanceof FigPoke)) {
        continue;
      }
      // Only pokes with a mapped flat name are removed, and only when that name's first character
      // equals name. The return value is how many were removed.
      if(null == IntervalConfigLN.map.get(fig.getFigName())) {
        continue;
      }
      if(!name.equals(IntervalConfigLN.map.get(fig.getFigName()).substring(0, 1))) {
        continue;
      }
      currentPanel.getManager().getAllFigs().remove(fig);
      count++;
    }
    return count;
  }
}
