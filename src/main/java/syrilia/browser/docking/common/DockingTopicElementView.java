/*
 * A docking view that keeps a list of topic elements, gathers their refresh parameters into one
 * flat vector, and runs a background refresher that writes live values back into the elements'
 * table cells. The constructor calls three hooks (empty here) and then registers for browser
 * events. Each browser or topic-panel event is passed to every element, after which the parameters
 * are rebuilt and the refresh thread restarted. The thread builds linkages and a key-to-parameter
 * index that the data callbacks use to turn incoming rows back into parameter indexes, and
 * refreshIndex to find the owning element. Further helpers locate figures on the drawing by type
 * and id.
 */
package syrilia.browser.docking.common;

import agency.FileAccess;
import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.control.DefaultMMIRefresher;
import syrilia.browser.control.MMIReceiverInterface;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.elements.DockingTopicViewElement;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigPrimitive;
import syrilia.fig.StationInfo;
import syrilia.filemanager.FileType;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SocketConnectAddress;

public class DockingTopicElementView
  extends DockingBorderLayoutView
  implements Runnable, MMIReceiverInterface, BrowserEventListener
{
  /**
   * Holds DockingTopicViewElement instances; the position of an element in this list is the
   * element number stored in refreshIndex.
   */
  protected List elemList = new ArrayList();
  /**
   * Maps inclusive ranges of parameter indexes to the list position of the element that
   * contributed them.
   */
  protected DockingMMIRefreshTopicIndex refreshIndex = new DockingMMIRefreshTopicIndex();

  /**
   * One flat list of parameter vectors from all elements; a parameter's position here is the index
   * that returns with its data.
   */
  private Vector vRefreshParam = new Vector();

  private DefaultMMIRefresher defaultMMIRefresher = null;

  /**
   * Key ID to a list of parameter indexes held as strings. run replaces the whole map just before
   * it starts a new refresher, so each refresher's data is mapped with the index built from the
   * same parameters.
   */
  private HashMap keyParamIndex = new HashMap();

  private Thread runner = null;

  /**
   * Passed as is to every element's topicPanelEventPerformed.
   */
  protected HashMap argMap = new HashMap();

  /**
   * Taken from FileType and used by the figure finders, while getCurrentFileType uses the
   * DockingTopicConstants suffixes.
   */
  private static String FILE_EPP = FileType.FAC_PIC_TYPE.toString();

  private static String FILE_LWC = FileType.LN_PIC_TYPE.toString();

  public DockingTopicElementView(IBrowser browser) {
    this("", null, null, browser);
  }

  public DockingTopicElementView(String title, Icon icon, Component component, IBrowser browser)
  {
    super(title, icon, component, browser);

    // The hooks run before the listeners are registered, so no browser event reaches this view
    // before the elements exist.
    initializeElementList();
    checkCurrentOpenedPicutre();
    layoutElementPane();

    browser.addBrowserEventListener(this, 18);
    browser.addBrowserEventListener(this, 2);
  }

  protected void checkCurrentOpenedPicutre()
  {
  }

  protected void initializeElementList()
  {
  }

  protected void layoutElementPane()
  {
  }

  /**
   * Refreshing stops first so that a running refresher never reads vRefreshParam while it is being
   * cleared and refilled. Example: element 0 adds 3 parameters, giving range (0, 2, 0); element 1
   * then adds 2, giving (3, 4, 1).
   */
  protected void initMMIRefreshParams() {
    stopRefreshData();
    this.vRefreshParam.clear();
    this.refreshIndex.clear();

    for (int i = 0; i < this.elemList.size(); i++) {
      DockingTopicViewElement elem = (DockingTopicViewElement)this.elemList.get(i);
      int startIndex = this.vRefreshParam.size();

      elem.initializeMMIRefreshParams(this.browser.getContextManager().getCurrentApp().getAppName(), this.vRefreshParam);

      int endIndex = this.vRefreshParam.size();

      // The range is inclusive, hence endIndex - 1; an element that adds nothing records a start
      // one greater than its end.
      this.refreshIndex.addTopicEIndex(startIndex, endIndex - 1, i);
    }
  }

  public void run()
  {
    // startRefreshData interrupts an older thread when a new event arrives, so run checks here and
    // again after the linkages are built. An interrupted run leaves the current refresher in
    // place.
    if (Thread.interrupted()) {
      return;
    }
    ContextManager contextManager = this.browser.getContextManager();
    Object dataSrcFlag = null;

    String strTimestamp = contextManager.getCurrentContext().getContextName();
    String setName = this.browser.getFileInfo().getSetName();
    String fileName = this.browser.getFileInfo().getFileName();

    int flushCycle = this.browser.getFlushCycle();

    // The cycle is clamped to 1..30: 0 becomes 1 and 45 becomes 30.
    if (flushCycle < 1)
      flushCycle = 1;
    if (flushCycle > 30) {
      flushCycle = 30;
    }
    String strApp = contextManager.getCurrentApp().getAppName();

    HashMap keyIndex = new HashMap();
    LinkedHashMap linkages = linkParams(this.vRefreshParam, keyIndex);
    if (Thread.interrupted()) {
      return;
    }
    // The previous refresher is stopped before it is replaced, so two refreshers never deliver
    // into the same elements.
    if (this.defaultMMIRefresher != null) {
      this.defaultMMIRefresher.stopGetBOBData();
    }
    this.keyParamIndex = keyIndex;
    this.defaultMMIRefresher = new DefaultMMIRefresher(DataClient.getLocalHostName(), strTimestamp, setName, fileName,
        flushCycle, strApp, null, linkages, this);
    this.defaultMMIRefresher.startGetBOBData();
  }

  /**
   * 每个刷新参数 [应用, 库, 表, 记录, 域] 登记为一个记录域，按关键字在 keyIndex 中记下参数序号。
   */
  public static LinkedHashMap linkParams(Vector params, HashMap keyIndex) {
    // Worked example: parameters 0 and 2 on table 5 give {5: [record0, record2]}. If both also
    // share a key, keyIndex maps that key to ["0", "2"]. Every parameter gets its own record
    // linkage, even when the record repeats. The LinkedHashMap keeps tables in the order they were
    // first seen.
    LinkedHashMap linkages = new LinkedHashMap();
    for (int i = 0; i < params.size(); i++) {
      Vector param = (Vector)params.get(i);
      KeyID key = new KeyID(param.get(2).toString(), param.get(3).toString(), param.get(4).toString());
      DBRecordlinkage record = new DBRecordlinkage();
      record.setTableID(key.getTableID());
      record.setRecordID(key.getRecordID());
      DBfieldlinkage field = new DBfieldlinkage();
      field.setFieldID(key.getFieldID());
      record.getDbFieldLinkage().add(field);
      Vector records = (Vector)linkages.get(Short.valueOf(key.getTableID()));
      if (records == null) {
        records = new Vector();
        linkages.put(Short.valueOf(key.getTableID()), records);
      }
      records.add(record);
      List indexes = (List)keyIndex.get(key.getKeyID());
      if (indexes == null) {
        indexes = new ArrayList();
        keyIndex.put(key.getKeyID(), indexes);
      }
      // The index is stored as a string; receivedMMIData parses it back with Integer.parseInt.
      indexes.add(String.valueOf(i));
    }
    return linkages;
  }

  /**
   * 中间层的数据行 [序号, 值, 关键字] 按关键字换成刷新参数行 [参数序号, 值, 关键字]。
   */
  public static Vector toParamRows(Vector data, HashMap keyIndex) {
    // A row whose key maps to two parameters yields two rows, and a key missing from keyIndex
    // yields none. Position 0 of the incoming row is not used.
    Vector rows = new Vector();
    for (int i = 0; i < data.size(); i++) {
      Vector row = (Vector)data.get(i);
      List indexes = (List)keyIndex.get(row.get(2));
      for (int j = 0; (indexes != null) && (j < indexes.size()); j++) {
        Vector paramRow = new Vector();
        paramRow.add(indexes.get(j));
        paramRow.add(row.get(1));
        paramRow.add(row.get(2));
        rows.add(paramRow);
      }
    }
    return rows;
  }

  public void fireTopicPanelEvent()
  {
    for (int i = 0; i < this.elemList.size(); i++) {
      DockingTopicViewElement elem = (DockingTopicViewElement)this.elemList.get(i);
      elem.topicPanelEventPerformed(this.argMap);
    }

    initMMIRefreshParams();
    startRefreshData();
  }

  public void browserEventPerformed(BrowserEvent e)
  {
    for (int i = 0; i < this.elemList.size(); i++) {
      DockingTopicViewElement elem = (DockingTopicViewElement)this.elemList.get(i);
      elem.browserEventPerformed(e);
    }

    initMMIRefreshParams();
    startRefreshData();
  }

  /**
   * Each row is read as [parameter index, value, ...]. The global parameter index, not one local
   * to the element, goes to setTableCellValue. Data that arrives after stopRefreshData has cleared
   * the refresher is dropped.
   */
  public void receivedMMIData(Vector vPara, Vector vReceived, Vector vAllData, MMIRefresher mmiRefresher) {
    try {
      if ((vPara == null) || (vPara.isEmpty()) || (this.defaultMMIRefresher == null)) {
        return;
      }
      // When the returned data fails TopicUtil's check, polling stops until the next event
      // restarts it.
      if (!TopicUtil.checkReturnedData(vPara)) {
        this.defaultMMIRefresher.stopGetBOBData();
        return;
      }
      for (int i = 0; i < vPara.size(); i++) {
        Vector vTemp = (Vector)vPara.get(i);

        int elemIndex = Integer.parseInt(vTemp.get(0).toString());
        // The value must be a String; any other type throws here, and the catch below stops all
        // refreshing.
        String value = (String)vTemp.get(1);

        DockingTopicViewElement elem = (DockingTopicViewElement)this.elemList.get(this.refreshIndex.getTopicEIndex(elemIndex));

        elem.setTableCellValue(elemIndex, value);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in a row ends refreshing for the whole view, including all of its elements.
      stopRefreshData();
    }
  }

  public void receivedMMIAllData(Vector vPara, Vector vReceived, Vector vAllData, MMIRefresher mmiRefresher) {
    // Full snapshots go through the same per-row update as incremental data; the other arguments
    // are dropped.
    receivedMMIData(vPara, null, null, null);
  }

  public void reportException(MidLayerAccessException e, Vector vPara, Vector vReceived, MMIRefresher mmiRefresher)
  {
  }

  public void startRefreshData()
  {
    // The old thread is interrupted but not joined; it stops only at the Thread.interrupted checks
    // inside run.
    if ((this.runner != null) && (this.runner.isAlive())) {
      this.runner.interrupt();
    }
    this.runner = new Thread(this);
    this.runner.start();
  }

  public void stopRefreshData() {
    if (this.runner != null) {
      this.runner.interrupt();
      this.runner = null;
    }

    if (this.defaultMMIRefresher != null) {
      this.defaultMMIRefresher.stopGetBOBData();
      this.defaultMMIRefresher = null;
    }
  }

  protected String getCurrentFileType()
  {
    // Returns "" when neither suffix matches.
    String fileType = "";
    String fileName = this.browser.getFileInfo().getFileName();
    if (fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE))
      fileType = DockingTopicConstants.FILE_EPP_TYPE;
    else if (fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE)) {
      fileType = DockingTopicConstants.FILE_LWC_TYPE;
    }

    return fileType;
  }

  /**
   * Figures without station info are skipped, so the result can be shorter than figList or empty.
   */
  protected List getStationListFromFigs(ArrayList figList) {
    List list = new ArrayList();
    for (int i = 0; i < figList.size(); i++) {
      StationInfo stinfo = ((Fig)figList.get(i)).getStationInfo();
      if (stinfo != null) {
        list.add(stinfo);
      }
    }
    return list;
  }

  protected String getStationId()
  {
    FileInfo filinfo = this.browser.getFileInfo();

    return FileAccess.SOCKET_get_station_name(null, filinfo.getSetName() + " " + filinfo.getSubSetName() + " " + "dis" + " " + filinfo.getFileName() + ".txt", SocketConnectAddress.getEditFileAccessAddrPort());
  }

  protected Fig getFigFromDrawPanel(String id, String type)
  {
    Fig fig = null;
    // Types other than the six handled here, such as ST, DV or TRMST, yield null.
    if ("BUS".equals(type))
      fig = findBusFig(id);
    else if ("UN".equals(type))
      fig = findUnFig(id);
    else if ("XF".equals(type))
      fig = findXfFig(id);
    else if ("PWRST".equals(type))
      fig = findPwrstFig(id);
    else if ("ACLINE_TYPE".equals(type))
      fig = findAclineFig(id);
    else if ("ACLINE_END_TYPE".equals(type)) {
      fig = findAclineEndFig(id);
    }
    return fig;
  }

  private Fig findPwrstFig(String id)
  {
    ArrayList figList = this.browser.getAllVisibledFigs();
    String filetype = this.browser.getFileInfo().getFileName();
    if (filetype.endsWith(FILE_EPP)) {
      return null;
    }if (filetype.endsWith(FILE_LWC)) {
      return findStationFig(id);
    }
    return null;
  }

  private Fig findXfFig(String id) {
    ArrayList figList = this.browser.getAllVisibledFigs();
    String filetype = this.browser.getFileInfo().getFileName();

    if (filetype.endsWith(FILE_EPP)) {
      for (int i = 0; i < figList.size(); i++) {
        Fig fig = (Fig)figList.get(i);
        if ((fig instanceof FigPrimitive) && (((FigPrimitive)fig).isTransformer()))
        {
        }

      }

    }
    else if (filetype.endsWith(FILE_LWC)) {
      // On LWC drawings the element's category is looked up, and the figure of its parent station
      // is returned; an unknown id gives null.
      RTDBIndexData.ElementCategory category = DockingStatisticRTDBIndex.getElementInfo(id);
      if (category == null) return null;

      return findStationFig(category.getParentId());
    }

    return null;
  }

  private Fig findAclineFig(String id) {
    ArrayList figList = this.browser.getAllVisibledFigs();
    // The first FigCircuitry whose record name equals id is returned, whatever the file type; a
    // null id throws once such a figure is reached.
    for (int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if (((fig instanceof FigCircuitry)) && (id.equals(((FigCircuitry)fig).getRecordname()))) {
        return fig;
      }
    }
    return null;
  }

  private Fig findAclineEndFig(String id) {
    ArrayList figList = this.browser.getAllVisibledFigs();
    for (int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if (((fig instanceof FigCircuitryEnd)) && (id.equals(((FigCircuitryEnd)fig).getRecordname()))) {
        return fig;
      }
    }
    return null;
  }

  private Fig findUnFig(String id) {
    ArrayList figList = this.browser.getAllVisibledFigs();
    String filetype = this.browser.getFileInfo().getFileName();

    if (filetype.endsWith(FILE_EPP)) {
      for (int i = 0; i < figList.size(); i++) {
        Fig fig = (Fig)figList.get(i);
        if ((fig instanceof FigPrimitive) && (((FigPrimitive)fig).isDynamo()))
        {
        }

      }

    }
    else if (filetype.endsWith(FILE_LWC)) {
      RTDBIndexData.ElementCategory category = DockingStatisticRTDBIndex.getElementInfo(id);
      if (category == null) return null;

      return findStationFig(category.getParentId());
    }

    return null;
  }

  private Fig findBusFig(String id)
  {
    String filetype = this.browser.getFileInfo().getFileName();
    // On EPP drawings the bus is the FigBusLine with a matching record name; on LWC drawings it
    // resolves to the parent station's figure, as for the other element types.
    if (filetype.endsWith(FILE_EPP)) {
      ArrayList figList = this.browser.getAllVisibledFigs();
      for (int i = 0; i < figList.size(); i++) {
        Fig fig = (Fig)figList.get(i);
        if (((fig instanceof FigBusLine)) && (id.equals(((FigBusLine)fig).getRecordname()))) {
          return fig;
        }
      }
    }
    else if (filetype.endsWith(FILE_LWC)) {
      RTDBIndexData.ElementCategory category = DockingStatisticRTDBIndex.getElementInfo(id);
      if (category == null) return null;

      return findStationFig(category.getParentId());
    }

    return null;
  }

  private Fig findStationFig(String id) {
    ArrayList aList = this.browser.getAllVisibledFigs();
    // Returns the first visible figure whose station id equals id, or null if there is none.
    for (int i = 0; i < aList.size(); i++) {
      Fig fig = (Fig)aList.get(i);
      if ((fig.getStationInfo() != null) && 
        (fig.getStationInfo().getStationId().equals(id))) {
        return fig;
      }
    }

    return null;
  }

  /**
   * The refresher's rows are turned into parameter rows for the four-argument overloads.
   */
  public void receivedMMIData(Vector data)
  {
    // The current keyParamIndex is read at call time; rows with keys outside it are dropped by
    // toParamRows.
    receivedMMIData(toParamRows(data, this.keyParamIndex), null, null, null);
  }

  public void receivedMMIAllData(Vector data)
  {
    receivedMMIAllData(toParamRows(data, this.keyParamIndex), null, null, null);
  }

  public void reportException(MidLayerAccessException e)
  {
  }
}
