/*
 * Lists devices resolved from the current drawing's figures as tickable rows and, on confirm,
 * rebuilds and saves one interval picture per ticked row. Building the table turns each figure
 * into a device key through getKeyValue, changeId and SQLAction_jk, then flags each row by whether
 * its target file is in the list read by initData. Generation opens each target into the shared
 * hidden frame SyriLia.newBaseFrame, prunes it with delefig, redraws modules and aligns borders
 * before saving. Border rectangles are fields that delefig and the locator methods fill from
 * figures tagged under "间隔图模板属性", so those must run before code that reads the fields.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for a UIPlainDialog that overrides its confirm, cancel, help and title hooks. One
 * instance serves a whole generation run, so its border, offset and figure-list fields carry over
 * from one processed row to the next.
 */
public class Xfmr_EditGenInterval extends UIPlainDialogPanel
{
    //用于展示间隔图名称的表格
    private JScrollPane intervalScrollPane = null;
    /**
     * Six columns: 0 holds the row's TableBean, 1 the tick box, 2 the device code, 3 the
     * description, 4 the target picture name and 5 the sign "0" or "1". Columns 0, 2 and 5 are
     * shrunk to zero width but are still read by index.
     */
    private JTable intervalTable = null;
    /**
     * Created once by getIntervalTableModel; the worker thread in confirmActionProformed reads its
     * rows directly while generating.
     */
    private DefaultTableModel intervalTableModel = null;
    //当前工作界面
    private BaseFrame baseFrame = null;
    /**
     * Names of interval files already present under the region's interval folder. It stays empty
     * when listing throws, since initData only prints the exception.
     */
    private Vector allPictrue = new Vector();

    /**
     * Plain holder with a getter and setter; confirmActionProformed resets it to null before
     * generation.
     */
    private String currentEqui = null;

    /**
     * Compared against mode to choose how the sign column is filled; EDIT_MODE is the value
     * showEditDialog passes.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;
    /**
     * Set once by the constructor; it drives getTitle and the sign rule in getIntervalTableModel.
     */
    private int mode;
    
    /**
     * Border rectangles found by their "间隔图模板属性" tag in the picture being built. getPropntRect,
     * getYBRect, getTXZTRect, getYFJDRect and delefig assign them, and a lookup that finds no
     * match leaves the value from the previous row in place.
     */
    private FigRectangle propntBorderFig = null;//保护边界
    private FigRectangle ybBorderFig = null;//压板边界
    private FigRectangle txztBorderFig = null;
    private FigRectangle yfjdBorderFig = null;//远方就地图元
    private FigRectangle picBorderFig = null;//间隔图边界
    /**
     * equipBorderFig is the measurement border. drawEquip splits it into two or three columns and
     * creates equipBorderFig1 and equipBorderFig2 as new rectangles tagged "量测边界1" and "量测边界2".
     */
    private FigRectangle equipBorderFig = null;
    private FigRectangle equipBorderFig1 = null;
    private FigRectangle equipBorderFig2 = null;

    /**
     * Top Y of the "间隔图边界" rectangle, recorded by delefig before any module moves it. The worker
     * subtracts it from the new top to get the vertical shift applied to txfigs.
     */
    private float rectanglejgtY = 0;
    /**
     * Figures that delefig keeps because their centres lie inside the picture border or, when
     * measurements are not redrawn, inside a measurement border. The worker shifts each one
     * vertically along with the picture border.
     */
    private ArrayList txfigs = new ArrayList();
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    /**
     * When true, one icon can expand into several rows, one per row returned by queryXfmrsById,
     * and descriptions come from queryDescrForTransWind. It also selects drawEquipForTransWind
     * over drawEquip.
     */
    private boolean isXmfrSplit = true;
    /**
     * Filled while the table is built. The key is the value that becomes a row's device key; the
     * value is the key string returned by SQLAction_jk. drawEquip and drawEquipForTransWind look
     * it up with bean.key to get the key passed to their queries.
     */
    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();// key为表格中设备的id,value为对应的变压器keyid
    // 已生成的间隔图个数
    int j = 0;
    /**
     * 构造器
     * @param baseFrame
     * @param mode
     * @param isXmfrSplit
     */
    public Xfmr_EditGenInterval(BaseFrame baseFrame, int mode,boolean isXmfrSplit)
    {
        this.baseFrame = baseFrame;
        this.mode = mode;
        this.isXmfrSplit=isXmfrSplit;
        // initData has to come before initUI, because initUI builds the table model through the
        // lazy getters and that model checks allPictrue. mode and isXmfrSplit are assigned first
        // for the same reason.
        initData();
        this.initUI();
    }
    /**
     * 读取已存在的间隔图文件名
     */
    private void initData()
    {
        try
        {
            // Fetches the file names in the region's interval folder from the local domain's file
            // service. getIntervalTableModel compares these names with its region-prefixed picture
            // names, so both must use the same form.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
        }
        catch (DataFaultException e)
        {
            // Each failure is only printed. allPictrue then keeps its initial empty Vector, so in
            // create mode every row gets sign "0" and in edit mode every row gets sign "1".
            e.printStackTrace();
        }
        catch (ServiceConnectionException e)
        {
            e.printStackTrace();
        }
        catch (LocatorException e)
        {
            e.printStackTrace();
        }
        catch (ProxyFaultException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 初始化对话框UI界面
     */
    private void initUI()
    {
        //设置面板是绝对布局
        this.setLayout(null);
        // Null layout with a fixed size. The scroll pane's bounds of 4,47 with size 700x410 end at
        // 704,457, inside the 707x459 panel.
        this.setSize(new Dimension(707, 459));
        // This call triggers the lazy chain getIntervalScrollPane, getIntervalTable,
        // getIntervalTableModel, so the database queries for every row run here, inside the
        // constructor.
        this.add(getIntervalScrollPane(), null);
        
    }
    /**
     * 获取并设置系统弹出对话框中的“确定”按钮中的显示文字
     * @return java.lang.String
     */
    public String getConfirmButtonText()
    {
        return "确定";
    }
    /**
     * 获取并设置系统弹出对话框中的“取消”按钮中的显示文字
     * @return java.lang.String
     */
    public String getCancelButtonText()
    {
        return "取消";
    }
    /**
     * 获取用户定义的表格的容器 intervalScrollPane
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getIntervalScrollPane()
    {
        if (intervalScrollPane == null)
        {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // getIntervalTable runs only after intervalScrollPane is assigned above. It reads
            // intervalScrollPane.getBackground() for its renderers and needs the field to be
            // non-null.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }
    /**
     * 取得当前所选设备名
     * @return java.lang.String
     */
    public String getCurrentEqui()
    {
        return currentEqui;
    }
    /**
     * 设置当前所选设备名
     * @param currentEqui 设备名
     */
    public void setCurrentEqui(String currentEqui)
    {
        this.currentEqui = currentEqui;
    }
    /**
     * 获取用于展示间隔图名称的表格intervalTable
     * @return javax.swing.JTable
     */
    private JTable getIntervalTable()
    {
        if (intervalTable == null)
        {
            // Creating the table pulls in the model, so the six column indexes used below exist
            // only once getIntervalTableModel has built them.
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Column 0 holds the TableBean. Zero maximum, minimum and preferred widths hide it
            // while keeping it readable by index. AUTO_RESIZE_OFF above stops the table from
            // redistributing widths, so the widths set here stay as given.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            // Column 2 (device code) and, further down, column 5 (sign) are hidden the same way.
            // The renderers and isCellEditable still read column 5.
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            // The visible widths 50 + 300 + 345 add up to 695, just under the 700-wide scroll
            // pane.
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
            // Columns 2 to 5 share one IntervalCellRender. Column 1 uses the checkbox renderer,
            // and column 0 keeps the default renderer at zero width.
            for (int i = 2; i < intervalTable.getColumnCount(); i++)
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
        }
        return intervalTable;
    }
    /**
     * 获取该dialog的TableModel，单独封装
     * @return javax.swing.table.DefaultTableModel
     */
    private DefaultTableModel getIntervalTableModel()
    {
        if (intervalTableModel == null)
        {
            // rows collects one Vector per accepted device, in column order.
            Vector rows = new Vector();
            int count = 0;
            // The three lists are parallel: entry t of each describes the same candidate row, so
            // every branch below appends to all three together.
            ArrayList itemKeyList = new ArrayList(); // 存放所有变压器和一二次设备的所有keyid；
            ArrayList itemIdlList = new ArrayList(); // 存放所有变压器和一二次设备的所有id；
            ArrayList itemTableList = new ArrayList();// 存放所有变压器和一二次设备的所有table；
            // There are two sources. If any figure is selected, only the selection is scanned;
            // otherwise every figure from the layer manager is scanned.
            ArrayList figs= baseFrame.getDrawPanel().getManager().getSelectedFigs();//选中的图元

            // 如果选中的图元不为空，绘制选中设备的间隔图
            if(figs.size()>0){
            	 for (int index = 0; index < figs.size(); index++)
                 {
                     Fig fig = (Fig) figs.get(index);
                     // A selected FigBay contributes its inner icons. The split expansion and the
                     // bayidHashMap entry of the plain-icon branch are not applied to them.
                     if (fig instanceof FigBay)
                     {
                         // 遍历间隔中所有的设备
                         ArrayList bayFigs = ((FigBay) fig).getBayFigs();// 取到间隔内部的图元
                         for (int j = 0; j < bayFigs.size(); j++)
                         {

                             Fig bayFig = (Fig) bayFigs.get(j);
                             // 如果是Ficon，保存该ficon相关属性
                             if (bayFig instanceof FigIcon)
                             {
                                 FigIcon hbFigIcon = ((FigIcon) bayFig);
                                 IconType hbIconType = hbFigIcon.getIconType();
                                 // 判断当前ficon是否有引用表
                                 if (hbIconType.getTableNames().size() > 0)
                                 {
                                     // Icons with no referenced table are skipped. With several
                                     // tables, isBay(list) returns the index of the first table
                                     // named "407" or "412", and the same index is used into
                                     // getKeysList. For tables ["100","412"], index 1 supplies
                                     // both the key and the table name.
                                     if (hbIconType.getTableNames().size() > 1)
                                     {
                                         int isTrue = isBay(hbIconType.getTableNames());
                                         if (isTrue != -1)
                                         {
                                             itemIdlList.add(new Long(hbFigIcon.getId()));
                                             itemKeyList.add(hbFigIcon.getKeysList().get(isTrue));
                                             itemTableList.add(hbIconType.getTableNames().get(isTrue).toString());
                                         }
                                     }
                                     else
                                     {
                                         // With a single table, the icon's database link decides:
                                         // isBay(long) derives a table ID from getKeyValue and
                                         // accepts 416 or 417.
                                         if (isBay(hbFigIcon.getId()))
                                         {
                                             itemIdlList.add(new Long(hbFigIcon.getId()));
                                             // changeId may replace the key with a query result,
                                             // and with its bay id when
                                             // SQLAction_jk.IS_WITH_BAY_ID is set.
                                             itemKeyList.add(changeId(getKeyValue(hbFigIcon.getId())));
                                             itemTableList.add(hbIconType.getTableNames().get(0).toString());
                                         }
                                     }
                                 }

                             }
                         }
                     }
                     else if (fig instanceof FigIcon)
                     {
                         FigIcon ficoImpl = ((FigIcon) fig);
                         IconType iconType = ficoImpl.getIconType();
                         // 判断当前ficon是否有引用表
                         if (iconType.getTableNames().size() > 0)
                         {
                             if (iconType.getTableNames().size() > 1)
                             {
                                 int isTrue = isBay(iconType.getTableNames());
                                 if (isTrue != -1)
                                 {
                                     itemIdlList.add(new Long(ficoImpl.getId()));
                                     itemKeyList.add(ficoImpl.getKeysList().get(isTrue));
                                     itemTableList.add(iconType.getTableNames().get(isTrue).toString());
                                 }
                             }
                             else
                             {
                                 if (isBay(ficoImpl.getId()))
                                 {
                                     // 变压器分裂
                                     if (isXmfrSplit())
                                     {
                                         // Split case: queryXmfrId maps the icon's key to another
                                         // key, and queryXfmrsById returns rows whose element 0 is
                                         // a key. Each row becomes its own candidate sharing the
                                         // icon's figure id, so three returned rows give three
                                         // table rows. Each candidate's table name is derived from
                                         // its own key.
                                         Vector vec2=new Vector();
                                          String xmfrIdString=SQLAction_jk.queryXmfrId(getKeyValue(ficoImpl.getId()));
                                          vec2=SQLAction_jk.queryXfmrsById(xmfrIdString);
                                          for(int k=0;k<vec2.size();k++)
                                          {
                                              String key1=((Vector)vec2.get(k)).get(0).toString();
                                              String ficoId=getBayId(key1);
                                              itemIdlList.add(new Long(ficoImpl.getId()));
                                              itemKeyList.add(ficoId);
                                              itemTableList.add(new KeyID(key1).deriveID(null).getTableName());
                                              // Records which SQLAction_jk key belongs to this
                                              // candidate, so the drawing methods can query with
                                              // it later.
                                              bayidHashMap.put(ficoId, key1);

                                          }

                                     }// 变压器不分裂
                                     else
                                     {
                                         // Non-split case: one candidate per icon. The key goes
                                         // through changeId, and the table is the icon's single
                                         // table name.
                                         itemIdlList.add(new Long(ficoImpl.getId()));
                                         String xmfrKey=SQLAction_jk.queryXmfrId(getKeyValue(ficoImpl.getId()));
                                         String figId=changeId(xmfrKey);
                                         itemKeyList.add(figId);
                                         itemTableList.add(iconType.getTableNames().get(0).toString());
                                         bayidHashMap.put(figId, xmfrKey);
                                     }
                                 }
                             }
                         }
                     }

                 }
            }
            //如果选中的图元为空，则绘制所有变压器的间隔图
            else{
            	 // Without a selection every figure is scanned, but only top-level FigIcon entries
            	 // count; FigBay contents are not expanded here.
            	 ArrayList allList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                 for (int index = 0; index < allList.size(); index++)
                 {
                     Fig allFig = (Fig) allList.get(index);
                     // 如果是Ficon，保存该ficon相关属性
                     if (allFig instanceof FigIcon)
                     {

                         FigIcon ficoImpl = ((FigIcon) allFig);
                         IconType iconType = ficoImpl.getIconType();
                         // 判断当前ficon是否有引用表
                         if (iconType.getTableNames().size() > 0)
                         {
                             if (iconType.getTableNames().size() > 1)
                             {
                                 int isTrue = isBay(iconType.getTableNames());
                                 if (isTrue != -1)
                                 {
                                     itemIdlList.add(new Long(ficoImpl.getId()));
                                     itemKeyList.add(ficoImpl.getKeysList().get(isTrue));
                                     itemTableList.add(iconType.getTableNames().get(isTrue).toString());
                                 }
                             }
                             else
                             {
                                 if (isBay(ficoImpl.getId()))
                                 {
                                  // 变压器分裂
                                     if (isXmfrSplit())
                                     {
                                         Vector vec2=new Vector();
                                          String xmfrIdString=SQLAction_jk.queryXmfrId(getKeyValue(ficoImpl.getId()));
                                          vec2=SQLAction_jk.queryXfmrsById(xmfrIdString);
                                          for(int k=0;k<vec2.size();k++)
                                          {
                                              String key1=((Vector)vec2.get(k)).get(0).toString();
                                              String ficoId=getBayId(key1);
                                              itemIdlList.add(new Long(ficoImpl.getId()));
                                              itemKeyList.add(ficoId);
                                              itemTableList.add(new KeyID(key1).deriveID(null).getTableName());
                                              bayidHashMap.put(ficoId, key1);

                                          }

                                     }// 变压器不分裂
                                     else
                                     {
                                         itemIdlList.add(new Long(ficoImpl.getId()));
                                         String xmfrKey=SQLAction_jk.queryXmfrId(getKeyValue(ficoImpl.getId()));
                                         String figId=changeId(xmfrKey);
                                         itemKeyList.add(figId);
                                         itemTableList.add(iconType.getTableNames().get(0).toString());
                                         bayidHashMap.put(figId, xmfrKey);
                                     }
                                 }
                             }
                         }

                     }

                 }
            }
            baseFrame.getPictureName();
            // Turns each candidate into a table row, or drops it when its code or description is
            // empty.
            for (int t = 0; t < itemKeyList.size(); t++)
            {
                // Keys must be numeric strings. A non-numeric key throws NumberFormatException out
                // of the model build, and so out of the constructor.
                long deviceKey = Long.parseLong(itemKeyList.get(t).toString());
                long figId = Long.parseLong(itemIdlList.get(t).toString());
                String table = (String) itemTableList.get(t);
                // 查询该设备的编码和描述
                String keyValue = SQLAction_jk.queryCodeByKeyValue(deviceKey + "");
                // The device code loses every "/" but only its first ".". For "A/B.C.D",
                // replaceAll gives "AB.C.D". The first dot is at index 2, so the result is "AB" +
                // "C.D" = "ABC.D".
                String devcode = keyValue.replaceAll("/", "");
                int dotIndex = devcode.indexOf('.');
                if (dotIndex != -1)
                    devcode = devcode.substring(0, dotIndex) + devcode.substring(dotIndex + 1);
                String devName = "";
                // 变压器分裂时查询绕组的描述
                if(isXmfrSplit())
                {
                	// In split mode the description is read through queryDescrForTransWind instead
                	// of queryDescrByKeyValue.
                	devName=SQLAction_jk.queryDescrForTransWind(deviceKey+"");
                }else{
                	devName = SQLAction_jk.queryDescrByKeyValue(deviceKey + "");	
                }
                
                // A row with an empty code or an empty description is only logged and never added
                // to the table.
                if (devcode.equals("") || devName.equals(""))
                {
                	System.out.println("表名或者描述为空，key==="+deviceKey);
                	continue;
                }
                else
                {
                    Vector data = new Vector();
                    String sign = "0";
                    // 间隔图名称
                    String peripheralvGraph = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+ devcode + FileType.INTERVAL_PIC_TYPE.toString();
                    // The meaning of the sign flips with the mode. In create mode "1" marks a
                    // picture that already exists; in edit mode "1" marks one that does not. Sign
                    // "1" rows are highlighted, cannot be ticked and are skipped by select-all, so
                    // create mode offers only new pictures and edit mode only existing ones.
                    if (mode == CREATE_MODE)
                    {
                    	// 标注已经存在的间隔图
                        if (allPictrue.contains(peripheralvGraph))
                            sign = "1";
                    }
                    else if (mode == EDIT_MODE)
                    {
                        if (allPictrue.contains(peripheralvGraph))
                            sign = "0";
                        else
                            sign = "1";
                    }

                    // 第一列为一个bean，包含了图元id、设备id、table和间隔图名称
                    // 第二列为boolean，对话框中是否被选中
                    TableBean bean = new TableBean();
                    // The bean copies the row's identifiers. The worker reads key and id from it,
                    // but takes the picture name from column 4.
                    bean.id = figId;
                    bean.key = deviceKey;
                    bean.table = table;
                    bean.picture = peripheralvGraph;
                    bean.sign = sign;

                    // The order here defines the column indexes 0 to 5 used by the table setup,
                    // the renderers, isCellEditable and the worker.
                    data.add(bean);
                    data.add(new Boolean(false));
                    data.add(devcode);
                    data.add(devName);
                    data.add(peripheralvGraph);
                    data.add(sign);
                    rows.add(data);

                }
                
            }
            // The headers line up with the six row entries. The first two are blank because column
            // 0 is hidden and column 1 is the tick box.
            Vector columns = new Vector();
            columns.add(" ");
            columns.add(" ");
            columns.add("设备ID");
            columns.add("设备描述");
            columns.add("间隔图名称");
            columns.add("标注");
            // IntervalTableModel reports each column's class from row 0, so column 1 gets a
            // Boolean checkbox editor.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, columns);
        }
        return intervalTableModel;
    }
    /**
     * Derives a KeyID from the key. When its table ID is 417, the key is replaced by queryXmfrId
     * of the derived key. When SQLAction_jk.IS_WITH_BAY_ID is true, the result is then mapped
     * through getBayId; otherwise it is returned as it stands.
     */
    private String changeId(String key1)
    {
        KeyID id=new KeyID(key1).deriveID(null);
        if(id.getTableID()==417)
        {
            key1=SQLAction_jk.queryXmfrId(id.getKeyID());
        }
        if(SQLAction_jk.IS_WITH_BAY_ID)
        {
            return getBayId(key1);
        }
        return key1;
    }
    /**
     * Thin wrapper over SQLAction_jk.getBayId, shared by changeId and the split branches.
     */
    private String getBayId(String key1)
    {
       return SQLAction_jk.getBayId(key1);

    }
    /**
     * 判断当前表是否为bay表
     *
     * @param tableName
     * @return
     */
    private int isBay(ArrayList tableName)
    {
        for (int i = 0; i < tableName.size(); i++)
        {
            if (tableName.get(i).toString().equals("407") || tableName.get(i).toString().equals("412"))
                return i;
            else
                continue;
        }
        return -1;

    }
    /**
     * 判断当前图元关联的表是否为bay表
     *
     * @param figId
     * @return
     */
    private boolean isBay(long figId)
    {
        KeyID id = new KeyID(getKeyValue(figId)).deriveID(null);
        if (id.getTableID() == 417 || id.getTableID() == 416)
        {
            return true;
        }
        else
            return false;

    }
    /**
     * 获取系统定义的对话框的题目
     * @return java.lang.String
     */
    public String getTitle()
    {
        // The title depends only on mode: EDIT_MODE gets the edit title, and any other value gets
        // the auto-generate title.
        if (mode == EDIT_MODE)
            return "修改间隔图";
        return "自动生成间隔图";
    }
    /**
     *获取其他种类对话框中的标题面板（TitlePanel）标题文字
     * @return java.lang.String
     */
    @Override
    public String getTitlePanelTitle()
    {
        return "批量或者单独生成厂站间隔图";
    }
    /**
     * 获取其他种类对话框中的标题面板（TitlePanel）内容文字
     * @return java.lang.String
     */
    @Override
    public String getTitlePanelContent()
    {
        return "请在需生成的间隔图上打勾";
    }
    /**
     * 获取对话框中的“帮助”按钮的显示文字
     * @return java.lang.String
     */
    public String getHelpButtonText()
    {
        // The help button is relabelled as select-all; helpActionProformed ticks the rows.
        return "全选";
    }
    /**
     * 响应用户点击系统提供的确定按钮的动作
     * @param inputEvent java.awt.event.ActionEvent
     */
    @Override
    public void confirmActionProformed(ActionEvent inputEvent)
    {
        // 基类方法调用
        super.confirmActionProformed(inputEvent);
        // Resets the selected-device holder before generation starts.
        currentEqui = null;

             // Generation runs on a worker thread that is started from the event thread, so the
             // dialog can close while pictures are built. For each checked row, the target file is
             // opened into the shared hidden frame SyriLia.newBaseFrame. It is then stripped
             // by delefig, redrawn module by module and saved under the column 4 name. Exceptions
             // are caught per row, so one failing row does not stop the rest.
             final Thread thread = new Thread(new Runnable()
           {
        	   private int k;

               @Override
               public void run() {
            	   
            	   // Held for the whole batch and cleared after the row loop. Per-row exceptions
            	   // are caught inside the loop, so failing rows do not skip the reset.
            	   TopologyMethod.sampleSave = true;
                   FileInfo initFI = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
       			// Rows are read straight from the model on the worker thread, so the tick state
       			// used is whatever the model holds when each row is reached.
       			for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
				    try
				    {
				        final TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
				        if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue())
				        {
				            // Counts each ticked row before any work on it, even if the row later
				            // fails.
				            j++;
				            // 打开间隔图模板
				            FileInfo fi = new FileInfo(intervalTableModel.getValueAt(i, 4).toString());
				            // The file opened is the row's own picture name from column 4, not the
				            // template path. openIntervalTemplet blocks until the event thread has
				            // opened it.
				            openIntervalTemplet(fi);
				            // Taken after openIntervalTemplet, because that call may create
				            // SyriLia.newBaseFrame and always reopens its picture.
				            final DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
				            // 创建间隔图各个模块

				            delefig();// 删除图元
				            // delefig above has already reset the tagged borders to fixed
				            // positions, recorded rectanglejgtY and filled txfigs. The module
				            // drawing and the shift below rely on all three.
				            IntervalManager cmd = new IntervalManager();
				            // With paging on, flat "b" is deleted and flat "a" opened and made
				            // current, so the modules below are drawn on "a". Flat "b" is opened
				            // again later, before drawPropnt.
				            if (AutoGenIntervalDefines_jk.getIsPage())
				            {
				                // 删除b tab图
				                cmd.deleteFlats(SyriLia.newBaseFrame, "b");
				                // 打开a tab图
				                cmd.OpenFlat(SyriLia.newBaseFrame, "a");
				                cmd.setCurrentFlat(SyriLia.newBaseFrame, "a");
				            }
				            // 绘制标题
				            try
				            {
				                // Each module sits in its own try, so a failure in the title, YB,
				                // TXZT or YFJD step is printed and the other steps still run.
				                IntervalConfig.drawTitle(drawPanel, bean.key + "");
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }

				            // 绘制间隔图压板模块
				            try
				            {

				                if (IntervalConfig.isDrawYB)
				                {
				                    // getYBRect finds the "压板边界" rectangle and stores it in
				                    // ybBorderFig. getTXZTRect and getPropntRect later place their
				                    // borders below it.
				                    IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
				                }

				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }

				            // 绘制间隔图通信状态模块
				            try
				            {
				                if (IntervalConfig.isDrawTXZT)
				                {
				                    // getTXZTRect also moves the communication-state border 10
				                    // below the YB border when YB is drawn, and leaves
				                    // txztBorderFig set for the picture-border step below.
				                    IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key + "");
				                }
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }
				            // 绘制间隔图远方就地模块
				            try
				            {
				                if (IntervalConfig.isDrawYFJD)
				                {
				                    IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, bean.key + "");
				                }

				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }

				            // Finds the "间隔图边界" rectangle afresh in the rebuilt picture; when
				            // several figures carry the tag, the last one wins.
				            ArrayList allFigs = drawPanel.getManager().getAllFigs();
				            for (int m = 0; m < allFigs.size(); m++)
				            {
				                Fig fig = (Fig) allFigs.get(m);
				                if (fig.getFigsRelationship() != null)
				                {
				                    Object figRelation1 = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				                    if (figRelation1 != null && figRelation1.toString().equals("间隔图边界"))
				                    {
				                        picBorderFig = (FigRectangle) fig;
				                    }
				                }
				            }
				            // The picture border starts 10 below the bottom of the
				            // communication-state border. For example, if that border ends at 260,
				            // the new top is 270.
				            if(IntervalConfig.isDrawTXZT)
				            {
				                picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
				                picBorderFig.adjust();
				            }
				            // The shift for kept figures is the new top minus the top recorded by
				            // delefig. With rectanglejgtY 400 and a new top of 270, jgtY is -130,
				            // so every figure in txfigs moves up by 130.
				            float jgtY = picBorderFig.getLeftTopY() - rectanglejgtY;
				            for (int m = 0; m < txfigs.size(); m++)
				            {
				                Fig fig = (Fig) txfigs.get(m);
				                fig.move(0, jgtY);
				                // Observers are sent "move" so that dependent figures can follow.
				                if (fig.getInformer() != null)
				                {
				                    fig.getInformer().notifyObservers("move");
				                }
				                fig.adjust();
				            }
				            // Measurement columns are redrawn only when
				            // IntervalConfig.isReDrawMeasure is set. Otherwise delefig kept the
				            // template's measurement figures in txfigs, and they were moved by the
				            // loop above.
				            if (IntervalConfig.isReDrawMeasure)
				            {
				                try
				                {
				                    if (isXmfrSplit())
				                    {
				                        drawEquipForTransWind(drawPanel, bean.key + "", bean.id + "");
				                    }
				                    else
				                    {
				                        drawEquip(drawPanel, bean.key + "", bean.id + "");
				                    }

				                }
				                catch (Exception e)
				                {
				                    e.printStackTrace();
				                }
				            }
				            try
				            {
				                // With paging, bottomY starts 500 below the protection border's
				                // top and is raised to the largest bottom among the measurement,
				                // picture and protection borders. The protection border is then
				                // stretched to it: a top of 330 gives 830, and a measurement
				                // bottom of 900 raises it to 900.
				                if (AutoGenIntervalDefines_jk.getIsPage())
				                {
				                    // getPropntRect also repositions the protection border's top,
				                    // so bottomY starts from the adjusted position.
				                    getPropntRect(drawPanel);
				                    float bottomY = propntBorderFig.getLeftTopY() + 500;
				                    // 确定页面高度
				                    if (equipBorderFig != null)
				                    {
				                        if (equipBorderFig.getRightLowY() > bottomY)
				                        {
				                            bottomY = equipBorderFig.getRightLowY();
				                        }

				                    }
				                    if (picBorderFig != null)
				                    {
				                        if (picBorderFig.getRightLowY() > bottomY)
				                        {
				                            bottomY = picBorderFig.getRightLowY();
				                        }
				                    }
				                    if (propntBorderFig != null)
				                    {
				                        if (propntBorderFig.getRightLowY() > bottomY)
				                        {
				                            bottomY = propntBorderFig.getRightLowY();
				                        }
				                    }
				                    if (propntBorderFig != null)
				                    {
				                        if (propntBorderFig.getRightLowY() < bottomY)
				                        {
				                            propntBorderFig.setRightLowY(bottomY);
				                            propntBorderFig.adjust();
				                        }
				                    }
				                    // IntervalConfig.isPage and fileName are set, and flat "b" is
				                    // opened, before drawPropnt is called.
				                    IntervalConfig.isPage = true;
				                    cmd.OpenFlat(SyriLia.newBaseFrame, "b");
				                    IntervalConfig.fileName = intervalTableModel.getValueAt(i, 4).toString();
				                }
				                // Runs with or without paging. getPropntRect runs again here and
				                // places the border's top before the protection module is drawn.
				                IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "", 2);
				                // Makes flat "a" current again before the border alignment and the
				                // save below.
				                if (AutoGenIntervalDefines_jk.getIsPage())
				                    cmd.setCurrentFlat(SyriLia.newBaseFrame, "a");
				            }
				            catch (Exception e)
				            {
				                e.printStackTrace();
				            }

				            // Gives the picture and protection borders the same bottom, taking
				            // whichever bottom Y is larger.
				            if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY())
				            {

				                propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
				                propntBorderFig.adjust();

				            }
				            else
				            {

				                picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				                picBorderFig.adjust();

				            }

				            // The panel height is at least 945; otherwise it is the protection
				            // border's bottom plus 10. A bottom of 900 gives 945, and a bottom of
				            // 1200 gives 1210.
				            if (propntBorderFig.getRightLowY() + 10 < 945)
				            {
				                drawPanel.getFileProperty().setDrawPanelHeight(945f);
				            }
				            else
				            {
				                drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
				            }

				            // The preferred size is reset from the file property's width and
				            // height, truncated to int.
				            drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty()
				                    .getDrawPanelWidth(), (int) drawPanel.getFileProperty()
				                    .getDrawPanelHeight()));
				            // 保存
				            try
				            {
				                String fileName = intervalTableModel.getValueAt(i, 4).toString();
				                FileInfo saveFile = new FileInfo(fileName);
				                // Saves under the column 4 name, with the local host name as the
				                // last argument. A false result is only printed, and
				                // UnknownHostException skips the save for this row.
				                boolean bool = SaveOpenMethod.save(drawPanel, saveFile, InetAddress.getLocalHost()
				                        .getHostName());
				                System.out.println("保存文件返回结果 ：" + bool + saveFile.getFileName());
				            }
				            catch (UnknownHostException e1)
				            {
				                e1.printStackTrace();
				            }
				           // 重新打开当前工作界面的图形
				           SwingUtilities.invokeLater(new Runnable()
			                  {
			                      public void run()
					                {
			            	   					// After each row, the main frame's picture is closed
			            	   					// and reopened on the event thread, using the name,
			            	   					// file type, graphics configuration and disOrBay
			            	   					// read at that moment.
			            	   					FileInfo fi=new FileInfo(baseFrame.getPictureName());
								                String fileType=baseFrame.getFileType();
								                GraphicsConfiguration gc=baseFrame.getGraphicsConfiguration();
								                String disOrBay=baseFrame.getDisOrBay();
								                baseFrame.closeCurrentPicture();
								                baseFrame.openPerform(fi, fileType, gc, disOrBay);
								                System.out.println(fi+" "+fileType);
			            	   }});  
				        }
				    }
				    catch (Exception e)
				    {
				        e.printStackTrace();
				    }
				}
       			// After all rows, on the event thread, the hidden frame is closed, removed from
       			// SyriLia.baseFrameVector, disposed, and the shared field is set to null. The next
       			// run then creates a fresh frame in openIntervalTemplet. The null checks skip all
       			// this when no row opened a frame.
       			SwingUtilities.invokeLater(new Runnable(){
       	       	    public void run(){
       	       	    	if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
       	                {
       	                    SyriLia.newBaseFrame.closeCurrentPicture();

       	                    SyriLia.numberWindows--;
       	                    // 在窗口列表中删除该窗口
       	                    SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
       	                    // 销毁窗体
       	                    SyriLia.newBaseFrame.dispose();
       	                    // 清空窗口指针
       	                    SyriLia.newBaseFrame = null;
       	                }  
       	       }});
                   // Cleared on the worker thread right after queuing the cleanup, which may still
                   // be pending.
                   TopologyMethod.sampleSave = false;

                   // The completion message is queued after the cleanup task.
                   SwingUtilities.invokeLater(new Runnable(){
       	       	    public void run(){
       	       	    JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
       	       	    }});
               }
           });
           // Starting the thread is itself posted to the event thread, so this method returns
           // before generation begins.
           SwingUtilities.invokeLater(new Runnable()
           {
               public void run()
               {
                thread.start();
               }
           });

       // Pauses the calling thread for 500 ms when j is even, including 0. j counts ticked rows
       // across all runs of this instance and may not yet include the run just queued.
       if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				}
	     }
    }
  /**
   * 启动一个500毫秒的空定时器
   */
  private synchronized  void timeDelay() {
	// The timer's action is empty, and the method returns at once without waiting. A
	// javax.swing.Timer repeats by default, so once started it fires every 500 ms.
	Timer timer =new Timer(500, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		timer.start();

  }

/**
     * 绘制单个设备测量模块（变压器不分裂）
     * @param drawPanel
     * @param key
     * @param ele_id
     */

    private void drawEquip( DrawPanel drawPanel, String key, String ele_id)
    {

        // Draws measurement columns for the non-split case. The key recorded for this row while
        // building the table drives the name-rule and column queries below.
        String bayId=bayidHashMap.get(key);
        ArrayList allList = drawPanel.getManager().getAllFigs();
        // Finds the "量测边界" rectangle; the last tagged figure in list order wins.
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRelationObj = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRelationObj != null)
                {
                    String figRelationShip = (String) figRelationObj;
                    if (figRelationShip.equals("量测边界"))
                    {
                        equipBorderFig = (FigRectangle) tempFig;
                    }

                }

            }
        }
        // When the remote/local module is drawn, the measurement border starts 10 below its
        // bottom; a bottom of 260 gives a top of 270.
        if(IntervalConfig.isDrawYFJD&&yfjdBorderFig!=null)
        {
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
            equipBorderFig.adjust();
        }
        // In equList rows, element 0 is a field name used to derive record keys and element 1 is
        // the label text.
        Vector equList = SQLAction_jk.queryNameRule_xfmr(bayId);

        // tableMap maps a code to extra rows. Elements 2, 0 and 1 of each extra row give its
        // record key, field and label.
        Map tableMap = SQLAction_jk.queryNameRule_xfmx_busLine(allList);
        // bayFigList rows give each column's key (element 0), title (element 1) and code (element
        // 3). Only sizes 2 and 3 are handled; any other size draws nothing beyond the border move
        // above.
        Vector bayFigList = SQLAction_jk.queryXfmrsById(bayId);
        // The original right edge is saved before the border is narrowed, and it becomes the right
        // edge of the last column.
        float border_right = equipBorderFig.getRightLowX();
        
        // 找到当前间隔图上拥有对应c_code的tablename和namerule，然后依次自动生成量测图元
        if (bayFigList != null)
        {
            if (bayFigList.size() == 2)
            {
                // Two columns: the original border loses half its width plus 5, and a new border
                // starts 10 to its right. A border from 100 to 700 (width 600) becomes 100 to 395,
                // and the new one runs from 405 to 700.
                float border_w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - border_w / 2 - 5);
                equipBorderFig.adjust();
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getRightLowX() + 10,
                        (equipBorderFig.getLeftTopY()), (border_right),
                        (equipBorderFig.getRightLowY()));
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                // The new rectangle gets the "量测边界1" tag, which delefig recognises when this
                // picture is regenerated.
                Hashtable figRelation = new Hashtable();
                FigsRelationship figsKey = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsKey);
                figRelation.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(figRelation);
                equipBorderFig1.redraw();

                // Key, title and code of each of the two columns, taken from the bayFigList rows.
                String keyName0 = ((Vector) bayFigList.get(0)).get(0).toString();
                String keyName1 = ((Vector) bayFigList.get(1)).get(0).toString();
                String dscName0 = ((Vector) bayFigList.get(0)).get(1).toString();
                String dscName1 = ((Vector) bayFigList.get(1)).get(1).toString();
                String c_code0 = ((Vector) bayFigList.get(0)).get(3).toString();
                String c_code1 = ((Vector) bayFigList.get(1)).get(3).toString();

                if (equipBorderFig == null)
                {
                    return;
                }
                float x = equipBorderFig.getX();
                float y = equipBorderFig.getY();// 间隔图边框初始的top_y
                System.out.println("量测_x" + x + " _y = " + y);
                SVGExchangeAttribute attr = new SVGExchangeAttribute();
                attr.setStokeColor(equipBorderFig.getOriginalColor());
                attr.setLineWidth(equipBorderFig.getLineWidth());
                attr.setLineStyle(equipBorderFig.getLineStyle());

                // Layout per column: title 10 below the top, separator at top + 34, and row n at
                // top + 45 + 35·n. Labels sit 10 in from the left, values at left + 10 + width/2 +
                // 40. With top 300, rows start at 345 and 380; with left 100 and width 295, values
                // sit at 297.5.
                float leftKey_y = equipBorderFig.getLeftTopY();
                float str_x1 = equipBorderFig.getLeftTopX() + 10;
                float str_x2 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
                // 设置测量字体
                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                // The text width in the equipment font centres the title at left + (width − text
                // width)/2. A 95-wide title in a 295-wide border starts 100 in.
                FontMetrics size = drawPanel.getFontMetrics(font);
                int width = size.stringWidth(dscName0);

                // 设备名称添加在表格中
                PicRobotMethod.create_Textbox(drawPanel, (equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-width)/2),
                        (leftKey_y + 10), dscName0,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel, (equipBorderFig.getLeftTopX() + 2), (equipBorderFig.getLeftTopY() + 34), equipBorderFig.getRightLowX(),
                        (equipBorderFig.getLeftTopY() + 34), attr);
                // count ends as the index of the last rule row, so the extras from tableMap
                // continue on the following rows.
                int count = 0;// 已绘制的参数行号
                // 表格中添加参数
                for (int j = 0; j < equList.size(); j++)
                {
                    y = leftKey_y + 25 + 20 + j * 35;

                    // 普通文本
                    PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equList.get(j)).get(1)
                            .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 动态文
                    FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                        "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // Each dynamic text's record name is the column key with the rule's element 0
                    // as the field; "*" is its placeholder text.
                    txt.setRecordname(new KeyID(keyName0).deriveID(
                        ((Vector) equList.get(j)).get(0).toString()).getKeyID());
                    txt.setDotLength(2);
                    count = j;
                }
                // Extra rows for the column's code come from tableMap; a code with no entry draws
                // none.
                List equipNames = (List) tableMap.get(c_code0);
                if (equipNames != null)
                {
                    for (int j = 0; j < equipNames.size(); j++)
                    {
                        count++;
                        y = leftKey_y + 25 + 20 + count * 35;

                        // 普通文本
                        PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equipNames.get(j))
                                .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 动态文
                        FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                            "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                    .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                        // Extra rows carry their own key in element 2 and their field in element
                        // 0.
                        txt.setRecordname(new KeyID(((Vector) equipNames.get(j)).get(2).toString())
                                .deriveID(((Vector) equipNames.get(j)).get(0).toString()).getKeyID());
                        txt.setDotLength(2);
                    }
                }
                // 另一侧
                float str1_x1 = equipBorderFig1.getLeftTopX() + 10;
                // The second column repeats the same layout inside equipBorderFig1, using keyName1
                // and c_code1 and the first column's top.
                float str1_x2 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;
                float y1 = equipBorderFig1.getY();
                int count1 = 0;
                int width1 = size.stringWidth(dscName1);

                // 设备名称添加在表格中
                PicRobotMethod.create_Textbox(drawPanel,(equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW()-width1)/2), (leftKey_y + 10), dscName1, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel, (equipBorderFig1.getLeftTopX() + 2), (equipBorderFig1.getLeftTopY() + 34),
                        equipBorderFig1.getRightLowX(), (equipBorderFig1.getLeftTopY() + 34), attr);

                // 表格中添加参数
                for (int j = 0; j < equList.size(); j++)
                {
                    y1 = leftKey_y + 25 + 20 + j * 35;

                    // 普通文本
                    PicRobotMethod.create_Textbox(drawPanel, str1_x1, y1, ((Vector) equList.get(j)).get(1)
                            .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 动态文
                    FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str1_x2, y1,
                        "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    txt.setRecordname(new KeyID(keyName1).deriveID(
                        ((Vector) equList.get(j)).get(0).toString()).getKeyID());
                    txt.setDotLength(2);
                    count1 = j;
                }
                List equipNames1 = (List) tableMap.get(c_code1);
                if (equipNames1 != null)
                {
                    for (int j = 0; j < equipNames1.size(); j++)
                    {
                        count1++;
                        y1 = leftKey_y + 25 + 20 + count1 * 35;

                        // 普通文本
                        PicRobotMethod.create_Textbox(drawPanel, str1_x1, y1, ((Vector) equipNames1.get(j))
                                .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 动态文
                        FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str1_x2, y1,
                           "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                           AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                    .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                        txt.setRecordname(new KeyID(((Vector) equipNames1.get(j)).get(2).toString())
                                .deriveID(((Vector) equipNames1.get(j)).get(0).toString()).getKeyID());
                        txt.setDotLength(2);
                    }
                }

                // 设置量测测边框高度
                if (y == 0)
                {
                    // Each border's bottom is set 40 below its last row. y keeps the border's
                    // getY() when no row was drawn, so the 200-high default applies only when that
                    // is also 0. Three rules plus two extras put the last row at 300 + 45 + 4·35 =
                    // 485, giving a bottom of 525.
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                }
                else
                {
                    equipBorderFig.setRightLowY(y + 40);
                    equipBorderFig.adjust();
                }
                if (y1 == 0)
                {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                }
                else
                {
                    equipBorderFig1.setRightLowY(y1 + 40);
                    equipBorderFig1.adjust();
                }

                //统一高度,两侧边框取较大的底部坐标

                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY())
                {

                    // Both columns take the larger of the two bottoms so they end level.
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                }
                else
                {

                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }

            }
            else if (bayFigList.size() == 3)
            {
                // Three columns: the first keeps its left edge and loses two thirds of the width
                // plus 7. The second spans a third plus 3 after a 10 gap, and the third runs from
                // 10 past the second to the original right edge. From 100 to 700 this gives
                // 100–293, 303–496 and 506–700.
                float border_w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - border_w / 3 * 2 - 7);
                equipBorderFig.adjust();

                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getRightLowX() + 10,
                        (equipBorderFig.getLeftTopY()), (equipBorderFig.getRightLowX() + border_w / 3 + 3),
                        (equipBorderFig.getRightLowY()));
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship figsKey1 = new FigsRelationship();
                
                equipBorderFig1.setFigsRelationship(figsKey1);
                Hashtable figRelation1 = new Hashtable();
                // The tags "量测边界1" and "量测边界2" let delefig find these rectangles in a regenerated
                // picture.
                figRelation1.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(figRelation1);
                equipBorderFig1.redraw();
                equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel,
                        (equipBorderFig1.getRightLowX() + 10), (equipBorderFig.getLeftTopY()),
                        (border_right), (equipBorderFig.getRightLowY()));
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship figsRelationship2 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figsRelationship2);
                Hashtable figRelation2 = new Hashtable();
                figRelation2.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(figRelation2);

                equipBorderFig2.redraw();

                String keyName0 = ((Vector) bayFigList.get(0)).get(0).toString();
                String keyName1 = ((Vector) bayFigList.get(1)).get(0).toString();
                String keyName2 = ((Vector) bayFigList.get(2)).get(0).toString();
                String dscName0 = ((Vector) bayFigList.get(0)).get(1).toString();
                String dscName1 = ((Vector) bayFigList.get(1)).get(1).toString();
                String dscName2 = ((Vector) bayFigList.get(2)).get(1).toString();
                String c_code0 = ((Vector) bayFigList.get(0)).get(3).toString();
                String c_code1 = ((Vector) bayFigList.get(1)).get(3).toString();
                String c_code2 = ((Vector) bayFigList.get(2)).get(3).toString();

                if (equipBorderFig == null)
                {
                    return;
                }
                float x = equipBorderFig.getX();
                float y = equipBorderFig.getY();
                System.out.println("量测_x" + x + " _y = " + y);
                SVGExchangeAttribute attr = new SVGExchangeAttribute();
                attr.setStokeColor(equipBorderFig.getOriginalColor());
                attr.setLineWidth(equipBorderFig.getLineWidth());
                attr.setLineStyle(equipBorderFig.getLineStyle());

                float leftKey_y = equipBorderFig.getLeftTopY();
                float str_x1 = equipBorderFig.getLeftTopX() + 10;
                float str_x2 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;

                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics size = drawPanel.getFontMetrics(font);
                int width = size.stringWidth(dscName0);

                // 设备名称添加在表格中
                PicRobotMethod.create_Textbox(drawPanel, (equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-width)/2),
                        (leftKey_y + 10), dscName0,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel, (equipBorderFig.getLeftTopX() + 2), (equipBorderFig.getLeftTopY() + 34), equipBorderFig.getRightLowX(),
                        (equipBorderFig.getLeftTopY() + 34), attr);

                int count = 0;
                // Same row layout as in the two-column case, drawn in turn for each of the three
                // columns.
                for (int j = 0; j < equList.size(); j++)
                {
                    y = leftKey_y + 25 + 20 + j * 35;

                    // 普通文本
                    PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equList.get(j)).get(1)
                            .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                        "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                    txt.setRecordname(new KeyID(keyName0).deriveID(
                    ((Vector) equList.get(j)).get(0).toString()).getKeyID());
                    txt.setDotLength(2);
                    count = j;
                }
                List equipNames = (List) tableMap.get(c_code0);
                if (equipNames != null)
                {
                    for (int j = 0; j < equipNames.size(); j++)
                    {
                        count++;
                        y = leftKey_y + 25 + 20 + count * 35;

                        // 普通文本
                        PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equipNames.get(j))
                                .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 动态文
                        FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                            "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                    .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                        txt.setRecordname(new KeyID(((Vector) equipNames.get(j)).get(2).toString())
                                .deriveID(((Vector) equipNames.get(j)).get(0).toString()).getKeyID());
                        txt.setDotLength(2);
                    }
                }
                // 另一侧
                if (equipBorderFig1 == null)
                {
                    return;
                }
                // The second and third columns measure rows from their own tops, which were
                // created equal to the first column's top.
                float y1 = equipBorderFig1.getY();
                float leftKey1_y = equipBorderFig1.getLeftTopY();
                float str1_x1 = equipBorderFig1.getLeftTopX() + 10;
                float str1_x2 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;

                int width1 = size.stringWidth(dscName1);

                // 设备名称添加在表格中
                PicRobotMethod.create_Textbox(drawPanel,(equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW()-width1)/2), (leftKey1_y + 10), dscName1, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel, (equipBorderFig1.getLeftTopX() + 2), (equipBorderFig1.getLeftTopY() + 34),
                        equipBorderFig1.getRightLowX(), (equipBorderFig1.getLeftTopY() + 34), attr);
                int count1 = 0;
                for (int j = 0; j < equList.size(); j++)
                {
                    y1 = leftKey1_y + 25 + 20 + j * 35;

                    // 普通文本
                    PicRobotMethod.create_Textbox(drawPanel, str1_x1, y1, ((Vector) equList.get(j)).get(1)
                            .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str1_x2, y1,
                      "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    txt.setRecordname(new KeyID(keyName1).deriveID(
                            ((Vector) equList.get(j)).get(0).toString()).getKeyID());
                    txt.setDotLength(2);
                    count1 = j;
                }
                List equipNames1 = (List) tableMap.get(c_code1);
                if (equipNames1 != null)
                {
                    for (int j = 0; j < equipNames1.size(); j++)
                    {
                        count1++;
                        y1 = leftKey1_y + 25 + 20 + count1 * 35;

                        // 普通文本
                        PicRobotMethod.create_Textbox(drawPanel, str1_x1, y1, ((Vector) equipNames1.get(j))
                                .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 动态文
                        FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str1_x2, y1,
                          "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                    .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                        txt.setRecordname(new KeyID(((Vector) equipNames1.get(j)).get(2).toString())
                                .deriveID(((Vector) equipNames1.get(j)).get(0).toString()).getKeyID());
                        txt.setDotLength(2);
                    }
                }

                // 另一侧
                if (equipBorderFig2 == null)
                {
                    return;
                }
                float y2 = equipBorderFig2.getY();
                float leftKey2_y = equipBorderFig2.getLeftTopY();
                float str2_x1 = equipBorderFig2.getLeftTopX() + 10;
                float str2_x2 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2 * 1 + 40;

                // 设备名称添加在表格中
                int width2 = size.stringWidth(dscName2);

                PicRobotMethod.create_Textbox(drawPanel, (equipBorderFig2.getLeftTopX()+(equipBorderFig2.getW()-width2)/2), (leftKey2_y + 10), dscName2, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel, (equipBorderFig2.getLeftTopX() + 2), (equipBorderFig2.getLeftTopY() + 34),
                        equipBorderFig2.getRightLowX(), (equipBorderFig2.getLeftTopY() + 34), attr);

                int count2 = 0;
                for (int j = 0; j < equList.size(); j++)
                {
                    y2 = leftKey2_y + 25 + 20 + j * 35;

                    // 普通文本
                    PicRobotMethod.create_Textbox(drawPanel, str2_x1, y2, ((Vector) equList.get(j)).get(1)
                            .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str2_x2, y2,
                        "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                    txt.setRecordname(new KeyID(keyName2).deriveID(
                        ((Vector) equList.get(j)).get(0).toString()).getKeyID());
                    txt.setDotLength(2);
                    count2 = j;
                }
                List equipNames2 = (List) tableMap.get(c_code2);
                if (equipNames2 != null)
                {
                    for (int j = 0; j < equipNames2.size(); j++)
                    {
                        count2++;
                        y2 = leftKey2_y + 25 + 20 + count2 * 35;

                        // 普通文本
                        PicRobotMethod.create_Textbox(drawPanel, str2_x1, y2, ((Vector) equipNames2.get(j))
                                .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 动态文
                        FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str2_x2, y2,
                            "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                    .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                        txt.setRecordname(new KeyID(((Vector) equipNames2.get(j)).get(2).toString())
                                .deriveID(((Vector) equipNames2.get(j)).get(0).toString()).getKeyID());
                        txt.setDotLength(2);
                    }
                }
                // 设置量测测边框高度
                if (y == 0)
                {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                }
                else
                {
                    equipBorderFig.setRightLowY(y + 40);
                    equipBorderFig.adjust();
                }
                if (y1 == 0)
                {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                }
                else
                {
                    equipBorderFig1.setRightLowY(y1 + 40);
                    equipBorderFig1.adjust();
                }
                if (y2 == 0)
                {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                    equipBorderFig2.adjust();
                }
                else
                {
                    equipBorderFig2.setRightLowY(y2 + 40);
                    equipBorderFig2.adjust();
                }

                // 统一高度,先比较1边与2边
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY())
                {
                    // 比较1边与3边
                    if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY())
                    {
                        // Equalising three bottoms copies the largest one to the other two. With
                        // bottoms 500, 560 and 530, the first comparison fails and the second
                        // picks 560 for all three.
                        equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    }
                    else
                    {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();

                    }
                }
                else
                {

                    // 比较2边与3边
                    if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY())
                    {
                        equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig2.adjust();
                        equipBorderFig.adjust();
                    }
                    else
                    {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                }
            }
        }

    }
    /**
     * 变压器分裂时量测图元绘制
     * @param drawPanel
     * @param key
     * @param ele_id
     */
    private void drawEquipForTransWind(DrawPanel drawPanel, String key, String ele_id)
    {
        // Single-column drawing for the split case. The looked-up key is used both for the queries
        // and as the record key of every rule row.
        String bayId=bayidHashMap.get(key);
        ArrayList alllist = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < alllist.size(); i++)
        {

            Fig tempFig = (Fig) alllist.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = (String) figRel;
                    // Finds the "量测边界" rectangle; the last tagged figure wins. Here the border is
                    // not moved below the remote/local border.
                    if (figRela.equals("量测边界"))
                    {
                        equipBorderFig = (FigRectangle) tempFig;
                    }

                }
            }
        }
        Vector equList = SQLAction_jk.queryNameRule_xfmr(bayId);

        Map tableMap = SQLAction_jk.queryNameRule_xfmx_busLine(alllist);
        float border_w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
        // Element 0 of queryTransWindInfo becomes the title, and element 2 is the tableMap lookup
        // key for the extra rows.
        Vector transWindRelations = SQLAction_jk.queryTransWindInfo(bayId);
        String dscName = transWindRelations.get(0).toString();
        String keyName = transWindRelations.get(2).toString();

        if (equipBorderFig == null)
        {
            return;
        }
        float x = equipBorderFig.getX();
        float y = equipBorderFig.getY();// 间隔图边框初始的top_y
        System.out.println("量测_x" + x + " _y = " + y);
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        attr.setStokeColor(equipBorderFig.getOriginalColor());
        attr.setLineWidth(equipBorderFig.getLineWidth());
        attr.setLineStyle(equipBorderFig.getLineStyle());

        float leftKey_y = equipBorderFig.getLeftTopY();
        float str_x1 = equipBorderFig.getLeftTopX() + 10;
        // Same column layout as drawEquip: label 10 in, value at left + 10 + width/2 + 40, and
        // rows 35 apart starting 45 below the top.
        float str_x2 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
        // 设置测量字体
        Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
            AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
        FontMetrics size = drawPanel.getFontMetrics(font);
        int width = size.stringWidth(dscName);

        // 设备名称添加在表格中
        PicRobotMethod.create_Textbox(drawPanel, (equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-width)/2), (leftKey_y + 10), dscName,
            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
            AutoGenIntervalDefines_jk.getEquipFontColor());
        PicRobot.create_Line(drawPanel, (equipBorderFig.getLeftTopX() + 2), (equipBorderFig.getLeftTopY() + 34), equipBorderFig.getRightLowX(),
            (equipBorderFig.getLeftTopY() + 34), attr);
        int count = 0;// 已绘制的参数行号
        // 表格中添加参数
        for (int j = 0; j < equList.size(); j++)
        {
            y = leftKey_y + 25 + 20 + j * 35;

            // 普通文本
            PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equList.get(j)).get(1)
                .toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());
            // 动态文
            FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk
                        .getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
            // Every rule row binds to the looked-up key, with the rule's element 0 as the field.
            txt.setRecordname(new KeyID(bayId).deriveID(
                ((Vector) equList.get(j)).get(0).toString()).getKeyID());
            txt.setDotLength(2);
            count = j;
        }
        List equipNames = (List) tableMap.get(keyName);
        if (equipNames != null)
        {
            for (int j = 0; j < equipNames.size(); j++)
            {
                count++;
                y = leftKey_y + 25 + 20 + count * 35;

                // 普通文本
                PicRobotMethod.create_Textbox(drawPanel, str_x1, y, ((Vector) equipNames.get(j))
                    .get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipFontColor());
                // 动态文
                FigDTextbox txt = PicRobotMethod.create_DTextbox(drawPanel, str_x2, y,
                    "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
                            .getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                txt.setRecordname(new KeyID(((Vector) equipNames.get(j)).get(2).toString())
                    .deriveID(((Vector) equipNames.get(j)).get(0).toString()).getKeyID());
                txt.setDotLength(2);
            }
        }

        // 设置量测测边框高度
        if (y == 0)
        {
            // The bottom is set 40 below the last row, or 200 below the top when y is still 0.
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
            equipBorderFig.adjust();
        }
        else
        {
            equipBorderFig.setRightLowY(y + 40);
            equipBorderFig.adjust();
        }

    }

    /**
     * 获取颜色
     */
    private Color switchColor(String key)
    {
        // Reads the key's "vlcolor" field from the realtime store with the flag list and builds an
        // RGB colour from the integer. With no data unit, or after a MidLayerAccessException, the
        // value stays 0, which is black. A non-numeric value throws NumberFormatException, which
        // is not caught here.
        Color color = null;
        String tbNameFlags = "local,realtime,scada,null";
        int pColor = 0;
        KeyID colorid = new KeyID(key).deriveID("vlcolor");
        try
        {
            DataUnit du = DataClient.RTDBRead(tbNameFlags, colorid);
            if (du != null)
            {
                String pcolor = du.toString();
                pColor = Integer.parseInt(pcolor);
            }

        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }

        color = new Color(pColor);
        return color;
    }
    /**
     * 打开间隔图模板
     * @param fi
     */
    public static void openIntervalTemplet(FileInfo fi)
    {
        // Every step below goes through SwingUtilities.invokeAndWait, so the caller blocks until
        // the event thread finishes; the worker in confirmActionProformed is such a caller. The
        // hidden frame is created only while the shared field is null, and later rows reuse it.
        if (SyriLia.newBaseFrame == null)
        {

            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        // 创建新的窗口
                        SyriLia.newBaseFrame = new BaseFrame(null);

                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenDimension = StartApplication.getCurrentScreenSize();
            Dimension frameDimension = SyriLia.newBaseFrame.getSize();
            if (frameDimension.height > screenDimension.height)
            {
                frameDimension.height = screenDimension.height;
            }
            if (frameDimension.width > screenDimension.width)
            {
                frameDimension.width = screenDimension.width;
            }

            // The frame size is clamped to the screen and the frame centred, but the next call
            // moves it to -10000,-1000, so it is shown off-screen.
            SyriLia.newBaseFrame.setLocation((screenDimension.width - frameDimension.width) / 2,
                    (screenDimension.height - frameDimension.height) / 2);

            SyriLia.newBaseFrame.setLocation(-10000, -1000);

            try
            {
                SwingUtilities.invokeAndWait(new Runnable(){
                	public void run()
              	    {
                	    // The frame is shown from the event thread and stays at its off-screen
                	    // position.
                	    SyriLia.newBaseFrame.show();
              	    }
              	});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
      // Any picture left from the previous row is closed before the next one opens.
      if (SyriLia.newBaseFrame.getDrawPanel() != null)
      {
          try
          {
              SwingUtilities.invokeAndWait(new Runnable()
              {
                  public void run()
                  {
                      SyriLia.newBaseFrame.closeCurrentPicture();
                  }
              });
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
      }

      try
      {
          SwingUtilities.invokeAndWait(new Runnable()
          {
              public void run()
              {
                  // The file's subset name is passed as the file type, and "dis" as the last
                  // argument.
                  SyriLia.newBaseFrame.openPerform(fi, fi.getSubSetName(),
                          SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
              }
          });
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
    }
    /**
     * 响应用户点击系统提供的取消按钮的动作
     * @param inputEvent java.awt.event.ActionEvent
     */
    @Override
    public void cancelActionProformed(ActionEvent inputEvent)
    {
        // 终止对话框
        super.cancelActionProformed(inputEvent);
    }

    /**
     * 响应用户点击系统提供的帮助按钮的动作
     * @param inputEvent java.awt.event.ActionEvent
     */
    public void helpActionProformed(ActionEvent inputEvent)
    {
        // Ticks every row whose sign is "0"; rows with sign "1" stay as they are. Rows already
        // ticked stay ticked.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++)
        {
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
        }
        getIntervalTable().repaint();
    }
    /**
     * Linear scan of all figures in the main frame; returns the first figure with a matching id,
     * or null.
     */
    private Fig getRealFig(long id)
    {
        Fig figImpl = null;
        ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int index = 0; index < figs.size(); index++)
        {
            Fig fig = (Fig) figs.get(index);
            if (fig.getId() == id)
            {
                figImpl = fig;
                break;
            }
        }
        return figImpl;
    }

    /**
     * 取得对象id
     */
    public String getKeyValue(long id)
    {
        // Falls back to the figure id as text. When the figure has a database link with at least
        // one record, the key is built from the first record's table and record IDs and the first
        // entry of its field list. An empty field list keeps the fallback.
        String key=id+"";

        DBlinkage hb_link=baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);

        if (hb_link != null)
        {
            Vector db_revc = hb_link.getDBRecordlinkageList();
            if (db_revc.size() > 0)
            {
                DBRecordlinkage db_rcl_high=(DBRecordlinkage)db_revc.get(0);
                Iterator iter = db_rcl_high.getDbFieldLinkage().iterator();
                while (iter.hasNext())
                {
                    DBfieldlinkage originField = (DBfieldlinkage) iter.next();
                    KeyID tempid=new KeyID(db_rcl_high.getTableID(),originField.getFieldID(),db_rcl_high.getRecordID());
                    key=tempid.getKeyID();
                    break;
                }
            }

        }
        return key;
    }

    /**
     * Finds the "通信状态" rectangle; the last match wins. With no match, the field keeps its previous
     * value, from an earlier row or null.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel)
    {
        ArrayList allList = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("通信状态"))
                    {
                        txztBorderFig = (FigRectangle) tempFig;
                    }

                }
            }
        }

        if (txztBorderFig != null)
        {
            // When YB is drawn, the top is placed 10 below the YB border's bottom; getYBRect is
            // called again to find that border.
            if (IntervalConfig.isDrawYB)
            {
                txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                txztBorderFig.adjust();
            }

            return txztBorderFig;
        }
        return txztBorderFig;

    }

    /**
     * Same lookup for the "压板边界" tag, without any repositioning.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel)
    {
        ArrayList allList = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("压板边界"))
                    {
                        ybBorderFig = (FigRectangle) tempFig;
                    }

                }
            }
        }
        return ybBorderFig;
    }
    /**
     * Same lookup for the "远方就地" tag, without any repositioning.
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel)
    {
        ArrayList allList = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("远方就地"))
                    {
                        yfjdBorderFig = (FigRectangle) tempFig;
                    }

                }
            }
        }
        return yfjdBorderFig;
    }

    /**
     * Finds the "保护边界" rectangle, then places its top according to the local region.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel)
    {
        ArrayList allList = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("保护边界"))
                    {
                        propntBorderFig = (FigRectangle) tempFig;
                    }

                }
            }
        }
        // In region "EB" the protection border goes 10 below the measurement border's bottom.
        // Elsewhere it goes 10 below the YB border, and only when YB is drawn.
        if(SystemConfig.getLocalRegion().equals("EB"))
        {
            if (propntBorderFig != null)
            {
                propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
                propntBorderFig.adjust();

            }
        }
        else{
            if (propntBorderFig != null)
            {
                if (IntervalConfig.isDrawYB)
                {
                    propntBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                    propntBorderFig.adjust();
                }
            }
            
        }
        
        return propntBorderFig;


    }
    /**
     * 打开对话框
     * @param frame
     * @param isSplit 变压器是否分裂
     */
    public static void showEditDialog(BaseFrame frame, boolean isSplit)
    {
        // Always opens the panel in EDIT_MODE. The help button is shown for select-all, and the
        // apply button is hidden.
        UIPlainDialog dialog = new UIPlainDialog(frame, true);

        dialog.addUIPlainDialogContent(new Xfmr_EditGenInterval(frame, EDIT_MODE,isSplit));
        // 设置按钮显示
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
    /**
     * Prunes the freshly opened picture in SyriLia.newBaseFrame down to its tagged borders, kept
     * legends and the figures inside the borders, marking everything else as non-existent.
     */
    private void delefig()
    {
        ArrayList allList = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();

        ArrayList remfig = new ArrayList();
        ArrayList delfig = new ArrayList();
        FigRectangle fig_rec = null;// 间隔图边界
        FigRectangle fig_rec1 = null;// 保护边界
        // The first pass only finds the protection border, so its horizontal span is known before
        // the second pass reshapes the measurement border, whatever the figure order.
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("保护边界"))
                    {
                        fig_rec1 = (FigRectangle) tempFig;
                        fig_rec1.setLeftTopY(325f);
                        fig_rec1.setRightLowY(370f);
                        fig_rec1.adjust();
                        remfig.add(tempFig);
                    }
                }
            }
        }

        // The second pass resets each tagged border to fixed vertical positions (YB 96–140,
        // communication 150–260, remote/local 96–260, protection 330–370) and marks it as kept.
        // Tags are matched by exact text.
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (tempFig.getFigsRelationship() != null)
            {
                Object figRel = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (figRel != null)
                {
                    String figRela = figRel.toString();
                    if (figRela.equals("压板边界"))
                    {
                        FigRectangle figRec = (FigRectangle) tempFig;
                        figRec.setLeftTopY(96f);
                        figRec.setRightLowY(140f);
                        figRec.adjust();
                        remfig.add(tempFig);
                    }
                    else if (figRela.equals("通信状态"))
                    {
                        FigRectangle figRec = (FigRectangle) tempFig;
                        figRec.setLeftTopY(150);
                        figRec.setRightLowY(260f);
                        figRec.adjust();
                        remfig.add(tempFig);
                    }
                    else if (figRela.equals("远方就地"))
                    {
                        FigRectangle figRec = (FigRectangle) tempFig;
                        figRec.setLeftTopY(96f);
                        figRec.setRightLowY(260f);
                        figRec.adjust();
                        remfig.add(tempFig);
                    }
                    else if (figRela.equals("保护边界"))
                    {
                        fig_rec1 = (FigRectangle) tempFig;
                        fig_rec1.setLeftTopY(330f);
                        fig_rec1.setRightLowY(370f);
                        fig_rec1.adjust();
                        remfig.add(tempFig);
                    }
                    else if (figRela.equals("量测边界"))
                    {
                        // When measurements are redrawn, the border is set to end at 320 and to
                        // span the protection border's horizontal range. Otherwise it is
                        // remembered so that its contents can be kept.
                        if (!IntervalConfig.isReDrawMeasure)
                        {
                            equipBorderFig = (FigRectangle) tempFig;
                        }
                        else
                        {
                            FigRectangle figRec = (FigRectangle) tempFig;
                            figRec.setRightLowY(320f);
                            figRec.setLeftTopX(fig_rec1.getLeftTopX());
                            figRec.setRightLowX(fig_rec1.getRightLowX());
                            figRec.adjust();
                        }
                        remfig.add(tempFig);

                    }
                    else if (figRela.equals("量测边界1"))
                    {
                        // The extra column borders are always kept, but they are remembered only
                        // when measurements are not redrawn.
                        if (!IntervalConfig.isReDrawMeasure)
                        {
                            equipBorderFig1 = (FigRectangle) tempFig;
                        }
                        remfig.add(tempFig);

                    }
                    else if (figRela.equals("量测边界2"))
                    {
                        if (!IntervalConfig.isReDrawMeasure)
                        {
                            equipBorderFig2 = (FigRectangle) tempFig;
                        }
                        remfig.add(tempFig);
                    }
                    else if (figRela.equals("间隔图边界"))
                    {
                        fig_rec = (FigRectangle) tempFig;
                        // The picture border's top is saved before anything moves it; the worker
                        // uses it to compute the shift for txfigs.
                        rectanglejgtY = fig_rec.getLeftTopY();
                        remfig.add(tempFig);
                    }
                }
                // Legend figures tagged "光敏点" or "返回主站" are kept wherever they sit.
                Object legendRel = tempFig.getFigsRelationship().getRelationHash().get("图例属性");
                if (legendRel != null && (legendRel.toString().equals("光敏点") || legendRel.toString().equals("返回主站")))
                {
                    // 光敏点和返回主站图元加入到保留列表中
                    remfig.add(tempFig);
                }

            }
        }

        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            // In the third pass, a figure whose centre lies strictly inside the picture border
            // joins txfigs, except the border itself.
            if (tempFig.getCenterX() > fig_rec.getLeftTopX()
                && tempFig.getCenterY() > fig_rec.getLeftTopY()
                && tempFig.getCenterX() < fig_rec.getRightLowX()
                && tempFig.getCenterY() < fig_rec.getRightLowY())
            {
                if(tempFig.getFigsRelationship()!=null)
                {
                    Object figRel= tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if(figRel==null||!figRel.toString().equals("间隔图边界"))
                        txfigs.add(tempFig);
                }else{
                    txfigs.add(tempFig);
                }
                
            }
            // When measurements are not redrawn, figures inside each of the three measurement
            // borders are kept too. All three fields must then be set, either from this picture or
            // from an earlier one.
            if(!IntervalConfig.isReDrawMeasure)
            {
                // 处理给定的矩形范围内的量测图元：
                if (tempFig.getCenterX() > equipBorderFig.getLeftTopX()
                    && tempFig.getCenterY() > equipBorderFig.getLeftTopY()
                    && tempFig.getCenterX() < equipBorderFig.getRightLowX()
                    && tempFig.getCenterY() < equipBorderFig.getRightLowY())
                {
                    if(tempFig.getFigsRelationship()!=null)
                    {
                        Object figRel= tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        if(figRel==null||!figRel.toString().equals("量测边界"))
                            txfigs.add(tempFig);
                    }else{
                        txfigs.add(tempFig);
                    }
                    
                }
                if (tempFig.getCenterX() > equipBorderFig1.getLeftTopX()
                    && tempFig.getCenterY() > equipBorderFig1.getLeftTopY()
                    && tempFig.getCenterX() < equipBorderFig1.getRightLowX()
                    && tempFig.getCenterY() < equipBorderFig1.getRightLowY())
                {
                    if(tempFig.getFigsRelationship()!=null)
                    {
                        Object figRel= tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        if(figRel==null||!figRel.toString().equals("量测边界1"))
                            txfigs.add(tempFig);
                    }else{
                        txfigs.add(tempFig);
                    }
                    
                }
                if (tempFig.getCenterX() > equipBorderFig2.getLeftTopX()
                    && tempFig.getCenterY() > equipBorderFig2.getLeftTopY()
                    && tempFig.getCenterX() < equipBorderFig2.getRightLowX()
                    && tempFig.getCenterY() < equipBorderFig2.getRightLowY())
                {
                    if(tempFig.getFigsRelationship()!=null)
                    {
                        Object figRel= tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        if(figRel==null||!figRel.toString().equals("量测边界2"))
                            txfigs.add(tempFig);
                    }else{
                        txfigs.add(tempFig);
                    }
                }
            }

        }
        // Everything not kept by tag and not inside a border is collected for deletion.
        for (int i = 0; i < allList.size(); i++)
        {
            Fig tempFig = (Fig) allList.get(i);
            if (!remfig.contains(tempFig))
            {
                if(!txfigs.contains(tempFig))
                    delfig.add(tempFig);
            }
        }
        // Deletion marks figures as non-existent rather than removing them from the list; the
        // manager redraw and the repaint follow.
        processDeleteKeyPressed(delfig);// 删除除去保留图元和指定范围内图元以外的所有图元
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delfig.size());
        
    }
    /**
     * 删除给定的图元
     */
    protected void processDeleteKeyPressed(ArrayList fig)
    {
        // Expands each FigBay into its inner figures, placed ahead of the bay itself, and then
        // marks every collected figure as non-existent.
        ArrayList list = new ArrayList();
        for (int i = 0; i < fig.size(); i++)
        {
            Fig figImpl = (Fig) fig.get(i);
            // 如果删除的是间隔，保存间隔内部的设备对象
            if (figImpl instanceof FigBay)
            {
                // 取间隔对象
                FigBay figBay = (FigBay) figImpl;
                // 取间隔内对象集合
                ArrayList bayFigs = figBay.getBayFigs();
                list.addAll(bayFigs);
            }
            list.add(figImpl);
        }
        ArrayList removeFigs = list;
        for (int i = 0; i < removeFigs.size(); i++)
        {
            Fig figImpl = (Fig) removeFigs.get(i);
            // 将图元从图中删除

            // 当前为组选择方式时，将历史库关联的图元置为不存在
            Mode curMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();

            Object tempFig = null;
            // In group-select mode, every figure in the history grid is also marked non-existent;
            // this grid pass repeats for each figure being deleted.
            if (curMode instanceof GroupSelectMode)
            {
                HisDBLink hisDbLink = ((GroupSelectMode)curMode).getHisDBLink();

                for (int r = 0; r < hisDbLink.getRow(); r++)
                {
                    for (int c = 0; c < hisDbLink.getCol(); c++)
                    {
                        Fig tempfig = (Fig) hisDbLink.getFig(r, c); // 取出图元
                        if (tempfig != null)
                        {
                            tempfig.setExistFlag(false);
                        }
                    }
                }
            }

            // Connectors and connect points use setExistFlagWhenOpen; all other figures use
            // setExistFlag.
            if (figImpl instanceof Connector)
            {
                Connector conn = (Connector) figImpl;
                conn.setExistFlagWhenOpen(false);
            }
            else if (figImpl instanceof FigConnectPoint)
            {
                FigConnectPoint figConn = (FigConnectPoint) figImpl;
                figConn.setExistFlagWhenOpen(false);

            }
            else
            {
                figImpl.setExistFlag(false);
            }

            // 取得当前图元的observable属性
            Observable figObs = figImpl.getInformer();
            // 测试observable属性的正确性
            if (figObs != null)
            {
                // Observers are sent "exist" after the flag changes.
                figObs.notifyObservers("exist");
            }
        }
        list.clear();
    }

    /**
     * 获得变压器分裂标识
     */
    public boolean isXmfrSplit()
    {
        return isXmfrSplit;
    }

    /**
     * 设置变压器分裂标识
     */
    public void setXmfrSplit(boolean isXmfrSplit)
    {
        this.isXmfrSplit = isXmfrSplit;
    }
    /**
     * 选中列的cellrender，
     * 标注为1的行使用不同的背景色
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer
    {
        /**
         * One checkbox instance stamps every cell of column 1, so its colours are reset on each
         * call before the sign "1" highlight (186,201,235 with black text) is applied. The table's
         * selection state does not affect the colours.
         */
        Color bColor;

        public BooleanRenderer(Color bColor)
        {
            this.bColor = bColor;
            setHorizontalAlignment(CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            // Column 5 is read from the table row, so the highlight follows the sign even though
            // that column is hidden.
            String sign = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());

            if (sign.equals("1"))
            {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);

            }

            // A null value is shown as unticked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Renderer for columns 2 to 5, which highlights sign "1" rows the same way as the checkbox
     * column.
     */
    class IntervalCellRender extends DefaultTableCellRenderer
    {
        Color bColor;

        public IntervalCellRender(Color bColor)
        {
            this.bColor = bColor;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            // The super call applies the usual selection colours. For columns other than 0 these
            // are then replaced by the table's own colours, and sign "1" rows get the highlight,
            // so selection does not show in columns 2 to 5.
            Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            String sign = table.getValueAt(row, 5).toString();

            if (column != 0)
            {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }

            if (sign.equals("1"))
            {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            return tableCellRendererComponent;
        }

    }
    /**
     * 重写DefaultTableModel的getColumnClass和isCellEditable方法，
     * 标注过的行以及设备ID、描述、间隔图名称列不可编辑
     */
    class IntervalTableModel extends DefaultTableModel
    {

        /**
         * 构造函数
         */
        public IntervalTableModel()
        {

        }

        public IntervalTableModel(Object[][] data, Object[] headers)
        {
            super(data, headers);
        }

        @Override
        public Class getColumnClass(int column)
        {

            // The class comes from row 0, so column 1 renders and edits as Boolean and the text
            // columns as String.
            return getValueAt(0, column).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Sign "1" rows are read-only, and columns 2 to 4 are read-only in every row. In a
            // sign "0" row, only column 1 and the hidden columns 0 and 5 can be edited.
            String sign = (String) getValueAt(row, 5);
            boolean flag = true;
            // sign 为1代表的是已经标注过得间隔图，
            if (sign.equals("1"))
            {
                flag = false;

            }
            if (column == 2 || column == 3 || column == 4)
            {
                flag = false;
            }
            return flag;
        }

    }
    /**
     * Per-row record held in column 0: figure id, device key, table name, picture name and sign,
     * as computed when the table was built.
     */
    class TableBean
    {
        long id;

        long key;

        String table;

        String picture;

        String sign;

        boolean selected = false;
    }
}
