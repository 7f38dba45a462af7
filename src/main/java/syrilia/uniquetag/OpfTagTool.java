/*
 * Reads tag settings from unique_tag.properties once when the class loads, then draws FigOpfTag
 * figures on a DrawPanel beside the figures linked to database records returned by a relational
 * query. Each createPicAllTag call checks the current app against the configured app ids and the
 * global show flag, and remembers the last event for each app name. It then clears the old tags,
 * picks the realtime tables from the event's device type (and the diagram's file type), queries
 * rows of type -1 and type 1, builds one tag per row and redraws. Each tag is placed relative to
 * its linked figure and shifted diagonally while it overlaps an existing tag. The current device
 * id, device type, event map and show flag are static, so every panel shares them.
 */
package syrilia.uniquetag;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import context.App;
import context.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import syrilia.browser.control.Manager;
import syrilia.browser.event.OpfTagEvent;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigOpfTag;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

public class OpfTagTool {

  /**
   * getOpfData adds the date and hour filters only when the app name equals this value.
   */
  private static final String PAS_SV = "pas_sv";
  private static String OPF_TAG_NAME = null;
  /**
   * Overwritten by opf_visibleNum, which must be present and numeric: Integer.parseInt throws on
   * null or on text, and class initialisation then fails. Queries keep only rows whose seq is at
   * most this value.
   */
  private static int OPF_TAG_VISIBLE_NUM = 10;
  /**
   * The initialiser below always overwrites this, and it uses 1 rather than 0.5 when opf_alpha is
   * absent.
   */
  public static float OPF_ALPHA = 0.5f;
  /**
   * Holds the app ids for which tags may be drawn. isOpf tests the current app id against this
   * list.
   */
  private static Vector<Integer> APP_ID = new Vector();
  private static boolean showOpfTag = false;
  private static String opfType = null;
  /**
   * Set to -1 by clearAllTagInfo and to the event's device id by createPicAllTag. It is 0 only
   * before either has run.
   */
  private static long opfDeviceId = 0;
  private static String opfDeviceDescr = null;
  /**
   * Names of the four realtime tables, chosen by device type (P or Q) and by whether the diagram
   * is a wiring/geographic diagram or an equipment diagram.
   */
  private static String BRSTSNS_REALTIME = null;
  private static String BRSNS_REALTIME = null;
  private static String VSTSNS_REALTIME = null;
  private static String VSNS_REALTIME = null;
  static {
    Properties props = SystemConfig.getConfigFileProperties(
        "unique_tag.properties");
    OPF_TAG_NAME = props.getProperty("opf_fileName");
    OPF_TAG_VISIBLE_NUM = Integer.parseInt(props.getProperty("opf_visibleNum"));
    if (props.getProperty("opf_alpha") != null) {
      OPF_ALPHA = Float.parseFloat(props.getProperty("opf_alpha"));
    } else {
      OPF_ALPHA = 1f;
    }
    BRSTSNS_REALTIME = props.getProperty("brstsns");
    BRSNS_REALTIME = props.getProperty("brsns");
    VSTSNS_REALTIME = props.getProperty("vstsns");
    VSNS_REALTIME = props.getProperty("vsns");

    // opf_appid is required and is split on commas, so "3,7" yields ids 3 and 7. Any entry that
    // new Integer cannot parse, such as one with a space, aborts class loading.
    String opfAppid = props.getProperty("opf_appid");
    String[] opfAppids = opfAppid.split(",");
    for (String appid : opfAppids) {
      APP_ID.add(new Integer(appid));
    }
  }
  /**
   * Keyed by app name, it holds the last event given for that app, so a later call with a null
   * event can redraw that app's tags. Only clearAllTagInfo(dp, true) removes an entry.
   */
  private static HashMap<String, OpfTagEvent> evenMap = new HashMap();

  /**
   * 求解并显示出所有opf值
   * @param dp DrawPanel
   */
  public static void createPicAllTag(DrawPanel dp, OpfTagEvent event,
                                     FileType fileType) {
    // When the current app is not a configured tag app, or the show flag is off, existing tags are
    // removed and nothing is drawn.
    boolean isOpf = isOpf(dp);
    if (!isOpf) {
      OpfTagTool.clearAllTagInfo(dp);
      return;
    }

    String dom = dp.getDomainName();
    String contextName = null;
    Context context = dp.getBrowser().getContextManager().getCurrentContext();
    if (context != null) {
      contextName = context.getContextName();
    }
    else {
      return;
    }

    String appName = null;
    App app = dp.getBrowser().getContextManager().getCurrentApp();
    if (app != null) {
      appName = app.getAppName();
    }
    else {
      return;
    }

    // The event is stored before the tags are cleared, so the event map keeps it even though the
    // device id and type are reset just below.
    if (event != null) {
      evenMap.put(appName, event);
    }

    long deviceId = getOpfDeviceId();
    if (event != null) {
      // clearAllTagInfo sets the device id to -1 and the type to null, so the event's values must
      // be assigned after it; swapping the order would wipe them.
      clearAllTagInfo(dp);
      deviceId = event.getDeviceId();
      opfDeviceId = deviceId;
      opfType = event.getDeviceType();
    }
    else {
      if (evenMap.get(appName) == null) {
        clearAllTagInfo(dp);
        System.out.println(appName + "应用下没有挂牌信息 return");
        return;
      }
      clearAllTagInfo(dp);
      deviceId = evenMap.get(appName).getDeviceId();
      opfDeviceId = deviceId;
      opfType = evenMap.get(appName).getDeviceType();
    }

    // strDate is the first ten characters and strTime is characters 11 to 15. For a value such as
    // yyyy-MM-dd HH:mm:ss, that gives the date part and HH:mm; a string shorter than 16 characters
    // throws StringIndexOutOfBoundsException.
    String datetime = dp.getBrowser().getApplicationProperty().getDatetime();
    String strDate = datetime.substring(0, 10);
    String strTime = datetime.substring(11, 16);
    Vector record_gen = new Vector();
    Vector record_gen1 = new Vector();

    // For type P, wiring and geographic diagrams read the brstsns table keyed by st_id, and
    // equipment diagrams read the brsns table keyed by gen_id. Any other file type leaves both
    // vectors empty, so the call only clears the tags and redraws.
    if (opfType != null && opfType.equals(OpfTagEvent.OPF_TAG_P)) {
      if (fileType != null) {
        if ( (FileType.LN_PIC_TYPE).toString().equals(fileType.toString()) ||
            (FileType.GEO_PIC_TYPE).toString().equals(fileType.toString())) { //网络接线图或地理图
          String tableNameRead = BRSTSNS_REALTIME;
          String seq_name = "st_id";
          // The same table is queried twice: type 1 rows go to record_gen and type -1 rows go to
          // record_gen1.
          record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                                  tableNameRead, seq_name, deviceId, 1);
          record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                                   tableNameRead, seq_name, deviceId, -1);

        }
        else if ( (FileType.FAC_PIC_TYPE).toString().equals(fileType.toString())) { //设备图
          String tableNameRead = BRSNS_REALTIME;
          String seq_name = "gen_id";
          record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                                  tableNameRead, seq_name, deviceId, 1);
          record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                                   tableNameRead, seq_name, deviceId, -1);
        }

      }
      else {
        return;
      }
    }
    else if (opfType != null && opfType.equals(OpfTagEvent.OPF_TAG_Q)) {
      if (fileType != null) {
        if ( (FileType.LN_PIC_TYPE).toString().equals(fileType.toString()) ||
            (FileType.GEO_PIC_TYPE).toString().equals(fileType.toString())) { //网络接线图或地理图
          String tableNameRead = VSTSNS_REALTIME;
          String seq_name = "st_id";
          record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                                  tableNameRead, seq_name, deviceId, 1);
          record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                                   tableNameRead, seq_name, deviceId, -1);
        }
        else if ( (FileType.FAC_PIC_TYPE).toString().equals(fileType.toString())) { //设备图
          String tableNameRead = VSNS_REALTIME;
          String seq_name = "gen_id";
          record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                                  tableNameRead, seq_name, deviceId, 1);
          record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                                   tableNameRead, seq_name, deviceId, -1);
        }
      }
      else {
        return;
      }
    }
    else {
      return;
    }

    // Type -1 tags are created before type 1 tags. Each new tag is shifted away from tags already
    // placed, so the -1 set keeps its base positions and the type 1 tags move around them.
    Iterator it = record_gen1.iterator();
    while (it.hasNext()) {
      OpfTagInfo info = (OpfTagInfo) it.next();
      createOpfTag(dp, info);
    }

    it = record_gen.iterator();
    while (it.hasNext()) {
      OpfTagInfo info = (OpfTagInfo) it.next();
      createOpfTag(dp, info);
    }
    dp.getManager().redraw();
    dp.repaint();

  }

  /**
   * Without a file type, both tables are read together: type 1 rows come from the station table by
   * st_id and type -1 rows from the generator table by gen_id.
   */
  public static void createPicAllTag(DrawPanel dp, OpfTagEvent event) {

    boolean isOpf = isOpf(dp);
    if (!isOpf) {
      OpfTagTool.clearAllTagInfo(dp);
      return;
    }

    String dom = dp.getDomainName();
    String contextName = null;
    Context context = dp.getBrowser().getContextManager().getCurrentContext();
    if (context != null) {
      contextName = context.getContextName();
    }
    else {
      return;
    }

    String appName = null;
    App app = dp.getBrowser().getContextManager().getCurrentApp();
    if (app != null) {
      appName = app.getAppName();
    }
    else {
      return;
    }

    if (event != null) {
      evenMap.put(appName, event);
    }
    long deviceId = getOpfDeviceId();
    if (event != null) {
      clearAllTagInfo(dp);
      deviceId = event.getDeviceId();
      opfDeviceId = deviceId;
      opfType = event.getDeviceType();
    }
    else {
      if (evenMap.get(appName) == null) {
        clearAllTagInfo(dp);
        System.out.println(appName + "应用下没有挂牌信息 return");
        return;
      }
      clearAllTagInfo(dp);
      deviceId = evenMap.get(appName).getDeviceId();
      opfDeviceId = deviceId;
      opfType = evenMap.get(appName).getDeviceType();
    }

    String datetime = dp.getBrowser().getApplicationProperty().getDatetime();
    String strDate = datetime.substring(0, 10);
    String strTime = datetime.substring(11, 16);
    Vector record_gen = new Vector();
    Vector record_gen1 = new Vector();

    if (opfType != null && opfType.equals(OpfTagEvent.OPF_TAG_P)) {
      String tableNameRead = BRSTSNS_REALTIME;
      String seq_name = "st_id";
      record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                              tableNameRead, seq_name, deviceId, 1);
      record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                               BRSNS_REALTIME, "gen_id", deviceId, -1);
    }
    else if (opfType != null && opfType.equals(OpfTagEvent.OPF_TAG_Q)) {
      String tableNameRead = VSTSNS_REALTIME;
      String seq_name = "st_id";
      record_gen = getOpfData(dom, contextName, appName, strDate, strTime,
                              tableNameRead, seq_name, deviceId, 1);
      record_gen1 = getOpfData(dom, contextName, appName, strDate, strTime,
                               VSNS_REALTIME, "gen_id", deviceId, -1);
    }
    else {
      return;
    }

    Iterator it = record_gen1.iterator();
    while (it.hasNext()) {
      OpfTagInfo info = (OpfTagInfo) it.next();
      createOpfTag(dp, info);
    }
    it = record_gen.iterator();
    while (it.hasNext()) {
      OpfTagInfo info = (OpfTagInfo) it.next();
      createOpfTag(dp, info);
    }
    dp.getManager().redraw();
    dp.repaint();
  }

  /**
   * Returns true only when a current app exists, its id is in APP_ID and showOpfTag is set.
   */
  public static boolean isOpf(DrawPanel dp) {
    int i = 0;
    boolean isOpf = false;
    if (dp.getBrowser().getContextManager().getCurrentApp() != null) {
      i = dp.getBrowser().getContextManager().getCurrentApp().getAppID();
    }
    else {
      return false;
    }
    for (int j = 0; j < APP_ID.size(); j++) {
      if (APP_ID.contains(i)) {
        isOpf = true;
      }
    }
    if (isOpf && OpfTagTool.isShowOpfTag()) {
      return true;
    }
    return false;
  }

  public static boolean isShowOpfTag() {
    return showOpfTag;
  }

  public static void setShowOpfTag(boolean showOpfTag) {
    OpfTagTool.showOpfTag = showOpfTag;
  }

  /**
   * Removes every FigOpfTag from every flat of every layer. After a removal, i is decremented so
   * the element that shifted into slot i is not skipped. For [A, Tag, Tag, B], removing at index 1
   * moves the second Tag to index 1, and the loop revisits it.
   */
  public static void clearPicAllTagPrim(DrawPanel dp) {
    Iterator itFigLay = dp.getManager().getLayManager().getFigLays().iterator();
    while (itFigLay.hasNext()) { //遍历
      FigLay fig = (FigLay) itFigLay.next();
      Iterator itFlat = fig.getFlats().iterator();
      while (itFlat.hasNext()) {
        Flat flat = (Flat) itFlat.next();
        ArrayList al = flat.getFigs();
        for (int i = 0; i < al.size(); i++) {
          Fig f = (Fig) al.get(i);
          if (f instanceof FigOpfTag) {
            al.remove(f);
            i--;
            continue;
          }
        }
      }
    }
    dp.getManager().redraw();
    dp.repaint();
  }

  /**
   * Does nothing when the panel has no app name. Otherwise it resets the device id to -1 and the
   * type to null and removes the drawn tags, but keeps the event map entry, so a later null-event
   * call can redraw.
   */
  public static void clearAllTagInfo(DrawPanel dp) {
    if (dp.getAppName() == null) {
      return;
    }
    OpfTagTool.setOpfDeviceId( -1);
    OpfTagTool.setOpfType(null);
    clearPicAllTagPrim(dp);

  }

  /**
   * With removeEvent true, the app's stored event is also dropped, so a following null-event
   * createPicAllTag prints its message and returns without drawing.
   */
  public static void clearAllTagInfo(DrawPanel dp, boolean removeEvent) {
    if (dp.getAppName() == null) {
      return;
    }
    if (removeEvent) {
      evenMap.remove(dp.getAppName());
    }
    OpfTagTool.setOpfDeviceId( -1);
    OpfTagTool.setOpfType(null);
    clearPicAllTagPrim(dp);
  }

  /**
   * Rows whose id matches no linked figure are skipped. Otherwise a tag is built from the
   * OPF_TAG_NAME picture file, given the row's seq, value, type and id, and added to the current
   * layer.
   */
  public static void createOpfTag(DrawPanel dp, OpfTagInfo info) {
    Fig baseRelaFIg = OpfTagTool.findRelaFig(dp, info.getID());
    if (baseRelaFIg == null) {
      return;
    }
    FileInfo fileInfo = new FileInfo(OPF_TAG_NAME);
    if (fileInfo != null) {
      FigOpfTag f = createFigOpfTag(dp, fileInfo, baseRelaFIg);
      if (f != null) {
        f.setSeq(info.getSeq());
        f.setOpfValue(info.getOpfVal());
        f.setOpfType(info.getType());
        f.setRecordname(info.getID() + "");
        dp.getManager().getLayManager().getCurrentFigLay().addFig(f);
      }
    }

  }

  //创建挂牌图元并与之建立相关联
  public static FigOpfTag createFigOpfTag(DrawPanel dp, FileInfo fileInfo,
                                          Fig relaFig) {

    // Returns null when the picture file cannot be found, and createOpfTag then adds nothing.
    SavedFile pictureFile = PicRobotMethod.getSavedFile(dp.getDomainName(),
        fileInfo);
    if (pictureFile == null) {
      System.out.println("在图元文件中找不到" + fileInfo);
      return null;
    }
    FigOpfTag f = new FigOpfTag(dp.getFileProperty().getIdCount(), 0, 0, 0, 0,
                                fileInfo.getFileName(), pictureFile, dp); //图元资源
    float width = 0, height = 0;
    // A picture with no figures gets an 8 by 8 base size, which becomes 16 by 16 after doubling.
    if (pictureFile.getFigs().size() < 1) {
      width = 8f; //最小图元大小
      height = 8f;
    }
    else {
      // Merges the figures' bounds into figBounds1 as min x, min y, max x, max y.
      float[] figBounds1 = pictureFile.getFigs().get(0).
          getBoundsDisplayedActually();
      float[] figBounds = new float[4];
      for (int i = 1; i < pictureFile.getFigs().size(); i++) {
        figBounds = pictureFile.getFigs().get(i).
            getBoundsDisplayedActually();
        //计算出矩形边界，结果保存在figBounds1[]中
        if (figBounds[0] < figBounds1[0]) {
          figBounds1[0] = figBounds[0];
        }
        if (figBounds[1] < figBounds1[1]) {
          figBounds1[1] = figBounds[1];
        }
        if (figBounds[2] > figBounds1[2]) {
          figBounds1[2] = figBounds[2];
        }
        if (figBounds[3] > figBounds1[3]) {
          figBounds1[3] = figBounds[3];
        }
      }
      // Width is the larger absolute x extent and height the larger absolute y extent; both are
      // then doubled. For x bounds -3 to 5, width is 5 and becomes 10.
      if (Math.abs(figBounds1[0]) > Math.abs(figBounds1[2])) {
        width = Math.abs(figBounds1[0]);
      }
      else {
        width = Math.abs(figBounds1[2]);
      }
      if (Math.abs(figBounds1[1]) > Math.abs(figBounds1[3])) {
        height = Math.abs(figBounds1[1]);
      }
      else {
        height = Math.abs(figBounds1[3]);
      }
    }
    width *= 2;
    height *= 2;

    // The tag's left edge sits at the linked figure's centre x and extends right by width. Its top
    // is the linked figure's top minus height, and its bottom is the linked bottom minus the
    // linked figure's height. For centre x 100, top 50, bottom 70, h 20, width 10 and height 6,
    // this gives left 100, top 44, right 110 and bottom 50.
    float disHeight = relaFig.getH();
    f.setLeftTopX(relaFig.getCenterX());
    f.setLeftTopY(relaFig.getLeftTopY() - height);
    f.setRightLowX(relaFig.getCenterX() + width);
    f.setRightLowY(relaFig.getRightLowY() - disHeight);

    f.adjust();
    adjustPositionOfOpfTag(dp, f, 0);

    return f;

  }

  /**
   * Runs before createOpfTag adds the tag to the layer, so the tag is never compared with itself.
   * On each overlap with an existing tag it shifts the new tag and recurses with the raised count,
   * and it stops once the count reaches 5.
   */
  private static void adjustPositionOfOpfTag(DrawPanel dp, FigOpfTag f,
                                             int count) {

    ArrayList figs = dp.getManager().getLayManager().getAllFigs();
    Iterator it = figs.iterator();
    while (it.hasNext()) { //遍历
      Fig fig = (Fig) it.next();
      if (fig instanceof FigOpfTag) {
        //说明有重叠放，这个时候需要调整位置
        if (isOpfTagOverLap(f, fig)) {
          count++;
          //偏移一个挂牌高度
          f.setCenterX(f.getCenterX() + f.getH());
          f.setCenterY(f.getCenterY() - f.getH());
          f.setLeftTopX(f.getLeftTopX() +
                        f.getH());
          f.setLeftTopY(f.getLeftTopY() -
                        f.getH());
          f.setRightLowX(f.getRightLowX() + f.getH());
          f.setRightLowY(f.getRightLowY() -
                         f.getH());
          //限制调整次数，防止出现死循环
          if (count >= 5) {
            return;
          }
          else {
            adjustPositionOfOpfTag(dp, f, count);
          }
        }

      }
    }

  }

  /**
   * The tags overlap when both centre distances are below f2's height. With h 10, centres
   * differing by (4, 12) do not overlap, while (4, 9) do.
   */
  private static boolean isOpfTagOverLap(Fig f1, Fig f2) {
    //f2为已存在的挂牌
    boolean result = false;
    float distanceX = f1.getCenterX() - f2.getCenterX();
    float distanceY = f1.getCenterY() - f2.getCenterY();
    if (Math.abs(distanceX) < f2.getH() && Math.abs(distanceY) < f2.getH()) {
      result = true;
    }
    return result;
  }

  /**
   * Builds the SQL by concatenation and selects the id column, sns, seq and a description. It
   * filters by system, app and type, adds hour and date filters for pas_sv, caps seq, and adds a
   * dev_id filter unless the id is -1. For gen_id, type -1 and device 5, the tail reads "type=-1
   * and seq <= '10' and dev_id ='5'". It returns an empty vector when there are no rows or the
   * query throws.
   */
  public static Vector<OpfTagInfo> getOpfData(String dom, String contextName,
                                              String appName,
                                              String strDate,
                                              String strTime,
                                              String table,
                                              String numerable, long deviceId,
                                              int type) {
    StringBuffer sb = new StringBuffer("select ");
    sb.append(numerable);
    if (numerable.equals("st_id")) {
      sb.append(",sns,seq,st_descr from ");
    }
    else {
      sb.append(",sns,seq,gen_descr from ");
    }

    sb.append(table);
    sb.append("@emshis where sys_name='");
    sb.append(contextName);
    sb.append("'");
    sb.append(" and app_name='");
    sb.append(appName);
    sb.append("' and type=");
    sb.append(type);
    if (appName.equals(PAS_SV)) {
      sb.append(" and strhourinterval='");
      sb.append(strTime);
      sb.append("'");
      sb.append(" and strdate='");
      sb.append(strDate);
      sb.append("'");
    }
    sb.append(" and seq <= '");
    sb.append(OPF_TAG_VISIBLE_NUM);
    sb.append("'");
    if (deviceId != -1) {
      sb.append(" and dev_id ='");
      sb.append(deviceId);
      sb.append("'");
    }
    Vector record_gen = new Vector();
    try {
      Vector allDate = DataClient.RDBCommand(dom, contextName, sb.toString(),
                                             null);
      System.out.println(numerable + "************* " + sb.toString());
      System.out.println(type + "Kaka interrupte: " + allDate);
      if (allDate != null && allDate.size() > 0) {
        Iterator it = allDate.iterator();
        while (it.hasNext()) {
          OpfTagInfo info = new OpfTagInfo();
          Vector vector = (Vector) it.next();
          // Column 0 gives the record id, column 1 the value narrowed to float, and column 2 the
          // sequence. The description column is not read.
          info.setID( ( (DataUnit) vector.get(0)).getLongData());

          info.setOpfVal( (float) ( (DataUnit) vector.get(1)).getDoubleData());
          // A null seq becomes 13, which is above the default visible limit of 10.
          if (vector.get(2) != null) { //SEQ列有空值
            info.setSeq( (int) ( (DataUnit) vector.get(2)).getLongData());
          }
          else {
            info.setSeq(13); //挂牌的序号为13
          }
          info.setType(type);
          record_gen.add(info);
        }
      }

    }
    catch (MidLayerAccessException ex) {
      System.out.println("sql = " + sb.toString());
      ex.printStackTrace();
    }
    return record_gen;
  }

//GetOpfData returns the values by sql
  public static Vector<OpfTagInfo> getOpfDataBySql(String dom,
                                                   String contextName,
                                                   String sql) {
    // The caller's SQL must return id, value and seq in that order, with a non-null seq, since
    // there is no fallback here. Every row is marked type 1.
    Vector record_gen = new Vector();
    try {
      Vector allDate = DataClient.RDBCommand(dom, contextName, sql, null);
      if (allDate != null && allDate.size() > 0) {
        Iterator it = allDate.iterator();
        while (it.hasNext()) {
          OpfTagInfo info = new OpfTagInfo();
          Vector vector = (Vector) it.next();
          info.setID( ( (DataUnit) vector.get(0)).getLongData());

          info.setOpfVal( (float) ( (DataUnit) vector.get(1)).getDoubleData());
          info.setSeq( (int) ( (DataUnit) vector.get(2)).getLongData());

          info.setType(1);
          record_gen.add(info);
        }
      }

    }
    catch (MidLayerAccessException ex) {
      System.out.println("sql = " + sql);
      ex.printStackTrace();
    }
    return record_gen;
  }

  //从图中找出对应的关联图元
  private static Fig findRelaFig(DrawPanel dp, long id) {
    // KeyID splits the id into table and record ids. The first linkage record matching both
    // decides the result: the indexed figure for that linkage's id, or null if the index has none.
    // No other linkage is tried.
    Fig fig = null;
    KeyID key = new KeyID(id);
    //找出该图元与DBM中图元的所有关联记录关系
    ArrayList dblinkageList = dp.getManager().getLayManager().
        get_All_DBLinkages();
    Hashtable ht = dp.getManager().getIndexFigs();
    for (DBlinkage dbl : (ArrayList<DBlinkage>) dblinkageList) {
      for (DBRecordlinkage r : dbl.getDBRecordlinkageList()) {
        if (r.getTableID() == key.getTableID() &&
            r.getRecordID() == key.getRecordID()) { //关联的条件
          if (ht.get(dbl.getId()) != null) {
            fig = (Fig) ht.get(dbl.getId());
          }
          return fig;
        }
      }
    }
    return null;

  }

  public static void addFigtoDrawPanel(Manager manager, Fig keyFig,
                                       Fig addedFig) { //keyFig const
    //不考虑从属关系的问题,仅仅加在了对应图层中
    ArrayList lays = manager.getLayManager().getFigLays();
    Iterator it = lays.iterator();
    while (it.hasNext()) { //遍历所有的层
      FigLay fig = (FigLay) it.next();
      ArrayList flats = fig.getFlats();
      Iterator itFlat = flats.iterator();
      while (itFlat.hasNext()) { //遍历层里边的各个图层
        Flat flat = (Flat) itFlat.next();
        if (flat.getFigs().contains(keyFig)) {
          flat.addFig(addedFig);
          return;
        }
      }
    }
    for (int i = 0; i < lays.size(); i++) {
      FigLay fig = (FigLay) lays.get(i);
      ArrayList flats = fig.getFlats();
      for (int j = 0; j < flats.size(); j++) {
        Flat flat = (Flat) flats.get(j);
        if (flat.getFigs().contains(keyFig)) {
          flat.addFig(addedFig);
          return;
        }
      }
    }
  }

  public static long getOpfDeviceId() {
    return opfDeviceId;
  }

  /**
   * A value of -1 marks a cleared state. getOpfData treats -1 as no device filter.
   */
  public static void setOpfDeviceId(long opfDeviceId) {
    OpfTagTool.opfDeviceId = opfDeviceId;
  }

  public static String getOpfType() {
    return opfType;
  }

  public static void setOpfType(String opfType) {
    OpfTagTool.opfType = opfType;
  }

  /**
   * Only this getter and the setter below read or write opfDeviceDescr.
   */
  public static String getOpfDeviceDescr() {
    return opfDeviceDescr;
  }

  public static void setOpfDeviceDescr(String opfDeviceDescr) {
    OpfTagTool.opfDeviceDescr = opfDeviceDescr;
  }

}
