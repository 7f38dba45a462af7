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
 * <p>Description: 生成间隔图--主变界面</p>
 */
public class Xfmr_EditGenInterval4LJ
    extends UIPlainDialogPanel
{
    /**
     * JScrollPane
     */
    private JScrollPane intervalScrollPane = null;

    /**
     * JTabel
     */
    private JTable intervalTable = null;

    /**
     * defaultTableModel
     */
    private DefaultTableModel intervalTableModel = null;

    /**
     * Frame the dialog was opened from; its draw panel supplies the figures for the table, and its
     * picture is closed and reopened after each generated row.
     */
    private BaseFrame baseFrame = null;

    /**
     * Stays empty when the listing in initData fails; then in create mode every row gets mark "0",
     * and in edit mode every row gets mark "1".
     */
    private Vector allPictrue = new Vector(); //间隔图目录下的所有图形名称

    private String currentEqui = null; //当前选择的设备类型

    private static int CREATE_MODE = 1; //创建模式

    private static int EDIT_MODE = 2; //编辑模式

    /**
     * Compared with CREATE_MODE (1) and EDIT_MODE (2); any other value leaves every row's mark at
     * "0" and makes getTitle return the create title.
     */
    private int mode; //操作模式

    /**
     * Each border field holds the last rectangle whose "间隔图模板属性" value matched in a picture scan;
     * a field is only overwritten when a match is found, so it can still point at a figure of the
     * previously opened picture.
     */
    private FigRectangle ybBorderFig = null; //压板图元

    private FigRectangle txztBorderFig = null; //通信状态图元

    private FigRectangle yfjdBorderFig = null; //远方就地图元

    private FigRectangle picBorderFig = null; //间隔图边界图元

    /**
     * Set by drawEquip, drawEquipForTransWind, getEquipRect or delefig; getPropntRect places the
     * protection border 10 units below its bottom edge.
     */
    private FigRectangle equipBorderFig = null; //量测图元

    /**
     * Created by drawEquip when the transformer list has two or three entries, or picked up by
     * delefig from a "量测边界1" rectangle when measurements are not redrawn.
     */
    private FigRectangle equipBorderFig1 = null; //量测图元

    private FigRectangle equipBorderFig2 = null; //量测图元

    private FigRectangle propntBorderFig = null; //保护图元

    private FigRectangle propntBorderFig2 = null; //保护图元

    /**
     * Top Y of the "间隔图边界" rectangle as recorded by delefig before any repositioning; the worker
     * subtracts it from the border's new top to get the shift applied to txfigs, e.g. recorded 300
     * and new top 270 gives dy = -30.
     */
    private float rectanglejgtY = 0;

    /**
     * Filled by delefig with figures whose centres lie strictly inside the picture border, plus
     * those inside the measurement borders when measurements are kept; the worker moves each of
     * them by the border's vertical shift.
     */
    private ArrayList txfigs = new ArrayList(); //需随间隔图边界移动的图元

    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * Chooses between one row per transformer record keyed by its bay id, or one row per icon
     * keyed through changeId; it also selects queryDescrForTransWind over queryDescrByKeyValue and
     * drawEquipForTransWind over drawEquip.
     */
    private boolean isXmfrSplit = true;

    //表名 table, 设备Id id, 设备key  key, 设备图名 picture, 是否存在与基础画面中 sign;
    class TableBean
    {
        /**
         * Instances ride in hidden column 0 of each table row; the worker reads key for every
         * drawing call and id for the measurement calls.
         */
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;
    }

    /**
     * Maps the key text placed in the table to the transformer key it was derived from; drawEquip
     * and drawEquipForTransWind look it up with tb.key + "", so a lookup only matches when the
     * stored key text equals the long's decimal form (no leading zeros or plus sign).
     */
    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

    /**
     * Incremented by the worker thread for each ticked row; confirmActionProformed pauses 500 ms
     * whenever the value is even, including zero.
     */
    int j = 0;

    /**
     * initData must run before initUI, because initUI builds the table model, which compares every
     * picture name with allPictrue.
     */
    public Xfmr_EditGenInterval4LJ(BaseFrame baseFrame, int mode,boolean isXfmrSplit)
    {
        this.baseFrame = baseFrame;
        this.mode = mode;
        this.isXmfrSplit = isXfmrSplit;
        initData();
        initUI();
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // When listing fails, the exception is only printed and allPictrue stays empty.
        try
        {
            // Lists names under data/graph/<local region>/display/interval; getIntervalTableModel
            // compares them with names built as region + "." + code + the interval type suffix.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                "data/graph/" + SystemConfig.getLocalRegion() +
                "/display/interval", false);
        }
        catch (DataFaultException ex)
        {
            ex.printStackTrace();
        }
        catch (ServiceConnectionException ex)
        {
            ex.printStackTrace();
        }
        catch (LocatorException ex)
        {
            ex.printStackTrace();
        }
        catch(ProxyFaultException ex){
        	ex.printStackTrace();
        }
    }

    /**
     * 初始化界面
     */
    private void initUI()
    {
        // Null layout, so the scroll pane's explicit bounds (700 x 410 at 4,47) must fit inside
        // this 707 x 459 panel.
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        // Building the scroll pane here builds the table and its model, which triggers the
        // database queries for every candidate icon.
        this.add(getIntervalScrollPane(), null);
    }

    public String getConfirmButtonText()
    {
        return "确定";
    }

    public String getCancelButtonText()
    {
        return "取消";
    }

    /**
     * 得到滚筒
     * @return JScrollPane
     */
    private JScrollPane getIntervalScrollPane()
    {
        if (intervalScrollPane == null)
        {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // The table's renderers take the scroll pane's background colour, so the pane must
            // already be assigned to the field before getIntervalTable runs here.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui()
    {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui)
    {
        this.currentEqui = currentEqui;
    }

    /**
     * 得到表格
     * @return JTable
     */
    private JTable getIntervalTable()
    {
        if (intervalTable == null)
        {
            // The model is built on first call; AUTO_RESIZE_OFF keeps the fixed widths below
            // instead of spreading columns over the viewport.
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(intervalTable.AUTO_RESIZE_OFF);
            //隐藏表格中的设备Id
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            // Columns 0 (the TableBean), 2 (the code) and 5 (the mark) are squeezed to zero width,
            // leaving the check box, description and picture name visible at 50 + 300 + 345 = 695
            // units.
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Column 1 gets the check-box renderer and columns 2 onward the text renderer; column
            // 0 keeps the default renderer, and both renderers only store the colour they receive.
            TableCellRenderer render = new IntervalCellRender(
                intervalScrollPane.getBackground());
            TableCellRenderer render1 = new BooleanRenderer(
                intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(render1);
            for (int i = 2; i < intervalTable.getColumnCount(); i++)
            {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
                    render);
            }
        }
        return intervalTable;
    }

    /**
     * 得到表格模型
     * @return DefaultTableModel
     */
    private DefaultTableModel getIntervalTableModel()
    {
        if (intervalTableModel == null)
        {
            // keyList, idList and tableNameList are parallel: every candidate adds exactly one
            // entry to each, so index i in all three describes the same row.
            Vector rows = new Vector();
            int variableID;
            ArrayList keyList = new ArrayList();
            ArrayList idList = new ArrayList();
            ArrayList tableNameList = new ArrayList();
            IconType lowIcon = null;
            // With a selection only the selected figures (and icons inside selected FigBay groups)
            // are examined; otherwise every figure from the layer manager is.
            ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                getSelectedFigs();
            if (selectedFigs.size() > 0) //从选中的图元中获取主变
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    Fig figTemp = (Fig) selectedFigs.get(i);
                    // Icons inside a FigBay go through the same three cases as standalone icons:
                    // no table names is skipped, several table names pick the key at the
                    // "407"/"412" position, and a single table name needs isBay to hold.
                    if (figTemp instanceof FigBay)
                    {
                        // Icons inside a bay group are keyed as the same icons outside a bay
                        // below.
                        ArrayList figTempinBay = ( (FigBay) figTemp).
                            getBayFigs();
                        for (int j = 0; j < figTempinBay.size(); j++)
                        {
                            Fig fig = (Fig) figTempinBay.get(j);
                            if (fig instanceof FigIcon)
                            {
                                FigIcon figIcon = (FigIcon) fig;
                                lowIcon = figIcon.getIconType();
                                if (lowIcon.getTableNames().size() <= 0)
                                {
                                    continue;
                                }
                                else if (lowIcon.getTableNames().size() > 1) //双绕组主变和三绕组主变
                                {
                                    // The returned position indexes both the icon's key list and
                                    // its table names, so those two lists must be aligned entry by
                                    // entry.
                                    int tabel = isBay(lowIcon.getTableNames());
                                    if (tabel != -1)
                                    {
                                        idList.add(new Long(figIcon.getId()));
                                        keyList.add(figIcon.getKeysList().get(tabel));
                                        tableNameList.add(lowIcon.getTableNames()
                                            .get(tabel).toString());
                                    }
                                }
                                else if (isBay(figIcon.getId()) && this.isXmfrSplit()) //从数据库查询来的图元
                                {
                                    // Split mode adds one row per record from queryXfmrsById; all
                                    // of them share the icon's figure id, while the table name
                                    // comes from the derived KeyID of each record.
                                    Vector xfmrVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
                                    for (int l = 0; l < xfmrVec.size(); l++)
                                    {
                                        String xfmrKey = ((Vector) xfmrVec.get(l)).get(0).toString();
                                        String bayId = getBayId(xfmrKey);
                                        idList.add(new Long(figIcon.getId()));
                                        keyList.add(bayId);
                                        tableNameList.add((new KeyID(xfmrKey)).deriveID(null).getTableName());
                                        bayidHashMap.put(bayId, xfmrKey);
                                    }
                                }
                                else if (isBay(figIcon.getId())) //从数据库查询来的图元
                                {
                                    // Non-split mode adds a single row whose key is changeId's
                                    // result; bayidHashMap remembers the transformer key so the
                                    // drawing step can find it again.
                                    idList.add(new Long(figIcon.getId()));
                                    String xmfrKey = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
                                    String keyId = changeId(xmfrKey);
                                    keyList.add(keyId);
                                    bayidHashMap.put(keyId, xmfrKey);
                                    tableNameList.add(lowIcon.getTableNames().get(0).
                                        toString());
                                }
                            }
                        }
                    }
                    else if (figTemp instanceof FigIcon)
                    {
                        // Standalone icons repeat the FigBay rules; the split check sits inside
                        // the isBay branch here, giving the same outcomes as the combined test
                        // above.
                        FigIcon figIcon = (FigIcon) figTemp;
                        lowIcon = figIcon.getIconType();
                        if (lowIcon.getTableNames().size() <= 0)
                        {
                            continue;
                        }
                        else if (lowIcon.getTableNames().size() > 1) //双绕组主变和三绕组主变
                        {
                            // -1 means none of the table names is "407" or "412", and the icon
                            // contributes no row.
                            int tabel = isBay(lowIcon.getTableNames());
                            if (tabel != -1)
                            {
                                idList.add(new Long(figIcon.getId()));
                                keyList.add(figIcon.getKeysList().get(tabel));
                                tableNameList.add(lowIcon.getTableNames().
                                    get(tabel).toString());
                            }
                        }
                        else if (isBay(figIcon.getId())) //从数据库查询来的图元
                        {
                        	// Same per-record expansion as in the bay case; several rows can
                        	// therefore share one figure id but carry different keys.
                        	if(this.isXmfrSplit()){
                        		Vector xfmrVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
                        		for(int l=0;l<xfmrVec.size();l++){
                        			Vector xfmr = (Vector)xfmrVec.get(l);
                        			String xfmrKey = xfmr.get(0).toString();
                        			//将id修改为间隔key
                        			String bayId = getBayId(xfmrKey); 
                        			idList.add(new Long(figIcon.getId()));
                        			keyList.add(bayId);
                        			KeyID idKid = (new KeyID(xfmrKey)).deriveID(null);
                              	    tableNameList.add(idKid.getTableName());
                              	    bayidHashMap.put(bayId,xfmrKey);
                        		}
                        	}else{
                        		// Same single-row path as in the bay case.
                        		idList.add(new Long(figIcon.getId()));
                        		String xmfrKey = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
                            	String changedId  = changeId(xmfrKey);
	                            keyList.add(changedId);
	                            tableNameList.add(lowIcon.getTableNames().get(0).
	                                toString());
	                            bayidHashMap.put(changedId,xmfrKey);
                        	}
                        }
                    }
                }
            }
            else
            {
                // Without a selection FigBay groups are not expanded; only FigIcon figures at the
                // layer level are considered.
                ArrayList figsAll = baseFrame.getDrawPanel().getManager().
                    getLayManager().getAllFigs(false);
                for (int i = 0; i < figsAll.size(); i++)
                {
                    Fig figTemp = (Fig) figsAll.get(i);
                    if (figTemp instanceof FigIcon)
                    {
                        FigIcon figIcon = (FigIcon) figTemp;
                        lowIcon = figIcon.getIconType();
                        if (lowIcon.getTableNames().size() <= 0)
                        {
                            continue;
                        }
                        else if (lowIcon.getTableNames().size() > 1) //双绕组主变和三绕组主变
                        {
                            int tabel = isBay(lowIcon.getTableNames());
                            if (tabel != -1)
                            {
                                idList.add(new Long(figIcon.getId()));
                                keyList.add(figIcon.getKeysList().get(tabel));
                                tableNameList.add(lowIcon.getTableNames().
                                    get(tabel).toString());
                            }
                        }
                        else if (isBay(figIcon.getId())) //从数据库查询来的图元
                        {
                        	if(this.isXmfrSplit()){
                        		Vector xfmrVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
                        		for(int l=0;l<xfmrVec.size();l++){
                        			Vector xfmr = (Vector)xfmrVec.get(l);
                        			String xfmrKey = xfmr.get(0).toString();
                        			//将id修改为间隔key
                        			String bayId = getBayId(xfmrKey); 
                        			idList.add(new Long(figIcon.getId()));
                        			keyList.add(bayId);
                        			KeyID idKid = (new KeyID(xfmrKey)).deriveID(null);
                              	    tableNameList.add(idKid.getTableName());
                              	    bayidHashMap.put(bayId,xfmrKey);
                        		}
                        	}else{
	                            idList.add(new Long(figIcon.getId()));
	                            String xmfrKey = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
	                            String changedId  = changeId(xmfrKey);
	                            keyList.add(changedId);
	                            tableNameList.add(lowIcon.getTableNames().get(0).
	                                toString());
	                            bayidHashMap.put(changedId,xmfrKey);
                        	}
                        }
                    }
                }
            }
            String picName = this.baseFrame.getPictureName();
            // Second pass turns each collected candidate into a table row, dropping those whose
            // code or description comes back empty.
            for (int i = 0; i < keyList.size(); i++)
            {
                //表名 table, 设备Id id, 设备key  key, 设备图名 picture, 是否存在与基础画面中 sign;
                long key = Long.parseLong(keyList.get(i).toString());
                long id = Long.parseLong(idList.get(i).toString());
                String tableName = (String) tableNameList.get(i);
                String equipCode = SQLAction_jk.queryCodeByKeyValue(key + "");
                // Removes every "/" and then only the first "."; for example "A/B.1.2" becomes
                // "AB1.2". The result names the picture file and fills column 2.
                equipCode = equipCode.replaceAll("/", "");
                int index = equipCode.indexOf('.');
                if (index != -1)
                {
                    equipCode = equipCode.substring(0, index) +
                        equipCode.substring(index + 1);
                }
                String equipDescr = null;
                // The description source follows the split flag, matching which kind of key was
                // placed in keyList.
                if(this.isXmfrSplit()){
                	equipDescr = SQLAction_jk.queryDescrForTransWind(key + "");
                }else{
                	equipDescr = SQLAction_jk.queryDescrByKeyValue(key + "");
                }
                // Empty results only print the key and skip the row, so the table can hold fewer
                // rows than candidates were collected.
                if (equipCode.equals("")||equipDescr.equals(""))
                {
                	System.out.println("表名或者描述为空，key==="+key);
                    continue;
                }
                Vector temp = new Vector();
                String markStr = "0";
                // Example: region "R" and code "AB12" give "R.AB12" followed by the interval
                // picture type suffix.
                String pictureName = SystemConfig.getLocalRegion() +
                    "." + equipCode + FileType.INTERVAL_PIC_TYPE.toString();
                // Create mode marks rows whose picture already exists; edit mode marks rows whose
                // picture does not. Marked rows cannot be ticked by the user or by select-all.
                if (mode == CREATE_MODE)
                {
                    if (allPictrue.contains(pictureName))
                    {
                        markStr = "1";
                    }
                }
                else if (mode == EDIT_MODE)
                {
                    if (!allPictrue.contains(pictureName))
                    {
                        markStr = "1";
                    }
                    else
                    {
                        markStr = "0";
                    }
                }
                //关于间隔标注： 若选择生成间隔图，则已存在间隔图的间隔标注为“1”；
                //若选择修改间隔图，则之前未生成间隔图的间隔标注为“1”
                TableBean bean = new TableBean();
                bean.id = id;
                bean.key = key;
                bean.table = tableName;
                bean.picture = pictureName;
                bean.sign = markStr;
                // Row layout is fixed: 0 TableBean, 1 tick box (initially false), 2 code, 3
                // description, 4 picture name, 5 mark; the worker, renderers, editing rule and
                // select-all read these positions directly.
                temp.add(bean);
                temp.add(new Boolean(false));
                temp.add(equipCode);
                temp.add(equipDescr);
                temp.add(pictureName);
                temp.add(markStr);
                rows.add(temp);
            }
            // Two blank headers cover the hidden bean column and the check-box column.
            Vector columnIdentifiers = new Vector();
            columnIdentifiers.add(" ");
            columnIdentifiers.add(" ");
            columnIdentifiers.add("设备ID");
            columnIdentifiers.add("设备描述");
            columnIdentifiers.add("间隔图名称");
            columnIdentifiers.add("标注");
            // The custom model makes column classes and editability follow the row contents and
            // the mark column.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, columnIdentifiers);
        }
        return intervalTableModel;
    }

    /**
     * Converts a queried transformer key into the key shown in the table: derives the base KeyID,
     * re-queries the transformer id when the derived table id is 417, and swaps in the bay id when
     * SQLAction_jk.IS_WITH_BAY_ID is set; otherwise the input comes back unchanged.
     */
    private String changeId(String keyId)
    {
        KeyID kid = new KeyID(keyId);
        kid = kid.deriveID(null);
        // Only table id 417 triggers the second lookup; for 416 or any other id the key passes on
        // as given.
        if (kid.getTableID() == 417)
        {
            keyId = SQLAction_jk.queryXmfrId(kid.getKeyID());
        }
        if (SQLAction_jk.IS_WITH_BAY_ID) //“空间隔”ID替换“主变压器”ID
        	keyId = getBayId(keyId);
        return keyId;
    }
    /**
     * Delegates to SQLAction_jk; its result serves as the row key in split mode and as a
     * bayidHashMap key.
     */
    private String getBayId(String xfmrKey){
    	return SQLAction_jk.getBayId(xfmrKey);
    }

    /**
     * Returns the position of the first table name equal to "407" or "412", or -1 when there is
     * none; an empty list also yields -1.
     */
    private int isBay(ArrayList tables)
    {
        for (int i = 0; i < tables.size(); i++) //寻求主变
        {
            // Compared as strings via toString, so the list may hold any objects whose text is one
            // of these values.
            if (tables.get(i).toString().equals("407") ||
                tables.get(i).toString().equals("412")) //寻求主变
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Overload on a figure id: resolves the figure's key through getKeyValue and checks the
     * derived table id.
     */
    private boolean isBay(long id)
    {
        String keyValue = getKeyValue(id);
        KeyID kid = new KeyID(keyValue);
        kid = kid.deriveID(null);
        // Only derived table ids 417 and 416 pass; a figure without database linkage is judged on
        // a KeyID built from its plain id text.
        if (kid.getTableID() == 417 || kid.getTableID() == 416)
        {
            return true;
        }
        return false;
    }

    /**
     * Only EDIT_MODE gets the edit title; every other mode value falls through to the generate
     * title.
     */
    public String getTitle()
    {
        if (mode == EDIT_MODE)
        {
            return "修改间隔图";
        }
        else
        {
            return "自动生成间隔图";
        }
    }

    @Override
    public String getTitlePanelTitle()
    {
        return "批量或者单独生成厂站间隔图";
    }

    @Override
    public String getTitlePanelContent()
    {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The dialog's help button is relabelled as select-all; helpActionProformed carries out that
     * action.
     */
    public String getHelpButtonText()
    {
        return "全选";
    }

    /**
     * Runs the base confirm handling first, then moves all generation to a separate thread that is
     * started from a queued event-thread task; the caller may pause 500 ms afterwards depending on
     * j.
     */
    @Override
    public void confirmActionProformed(ActionEvent e)
    {
        super.confirmActionProformed(e);
        // Clears the current equipment type before generation starts.
        currentEqui = null;
        // Everything inside runs off the event thread, because openIntervalTemplet waits on
        // invokeAndWait, which cannot be called from the event thread.
        final Thread thread = new Thread(new Runnable(){
        	private int k = 0;
        	public void run() {
        		// Set for the whole batch and reset after the loop; it is reset after the cleanup
        		// task is queued, not after that task has run.
        		TopologyMethod.sampleSave = true;
	            FileInfo f = new FileInfo(AutoGenIntervalDefines_jk.
	                                      getXfmrIntervalTempletPath());
	            boolean result = true;
	
	            // Each row is wrapped in its own try, so a failing row prints its stack trace and
	            // the loop moves on to the next one.
	            for (int i = 0; i < intervalTableModel.getRowCount(); i++)
	            {
	                try{
	                // Column 0 holds the TableBean and column 1 the tick state, as laid out in
	                // getIntervalTableModel.
	                TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);
	                boolean selected = ( (Boolean) intervalTableModel.
	                                    getValueAt(i, 1)).booleanValue();
	                if (selected)
	                {
	                    // This increments the outer field, not the loop counter declared further
	                    // down.
	                    j++;
	                    // The picture opened and later overwritten is the row's own interval
	                    // picture from column 4.
	                    String picName = intervalTableModel.getValueAt(i, 4).
	                        toString();
	                    f = new FileInfo(picName);
	                    // Blocks until the hidden frame has closed its previous picture and opened
	                    // this one.
	                    openIntervalTemplet(f);
	                    // Read after opening, because openIntervalTemplet may have created the
	                    // frame and its panel on this call.
	                    DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
	
	                    // Must run before anything is drawn: it resets the fixed borders, records
	                    // rectanglejgtY, collects the figures to keep in txfigs and deletes the
	                    // rest.
	                    delefig(); //删除打开的间隔图中已有的测量。
	                    //画标题
	                    try{
	                        // Each drawing step sits in its own try, so a failing step only prints
	                        // its trace and the later steps still run.
	                        IntervalConfig.drawTitle(panel, tb.key + "");
	                    }catch(Exception ex){
	                    	ex.printStackTrace();
	                    }
	                    //画压板状态
	                    try {
							// getYBRect is only consulted when this flag is set, so ybBorderFig
							// may hold an older value otherwise.
							if(IntervalConfig.isDrawYB){
								IntervalConfig.drawYB(getYBRect(panel), panel, tb.key + "");
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
	                    //画通信状态
	                    try {
							if(IntervalConfig.isDrawTXZT){
								// getTXZTRect also moves the communication-state rectangle to 10
								// units below the yb rectangle when isDrawYB is set.
								IntervalConfig.drawTXZT(getTXZTRect(panel), panel, tb.key + "");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
	                    //找到间隔图边界的框框
	                    ArrayList alltxzt = panel.getManager().getAllFigs();
	                    // Finds the picture border by its template attribute; when several figures
	                    // match, the last one wins.
	                    for(int j = 0; j < alltxzt.size(); j++){
	                    	Fig fig = (Fig)alltxzt.get(j);
	                    	if(fig.getFigsRelationship()!=null){
	                    	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
	                    	if(ybObject!=null&&ybObject.toString().equals("间隔图边界")){
	                    		picBorderFig = (FigRectangle)fig;
	                    	}
	                    }
	                    }
	                    // Places the picture border 10 units below the communication-state
	                    // rectangle, e.g. a bottom of 260 gives a new top of 270.
	                    if(IntervalConfig.isDrawTXZT){
	                    	picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
	                    	picBorderFig.adjust();
	                    }
	                    // dx stays 0, so kept figures move only vertically by the border's shift,
	                    // e.g. recorded top 300 and new top 270 move everything up by 30.
	                    float dx = 0,dy = picBorderFig.getLeftTopY() - rectanglejgtY;
	                    for(int k = 0; k < txfigs.size(); k++){
	                    	Fig fi = (Fig)txfigs.get(k);
	                    	fi.move(dx,dy);
	                    	// Observers are told "move" so figures attached to the moved one can
	                    	// follow before it is adjusted.
	                    	if(fi.getInformer()!=null)
								fi.getInformer().notifyObservers("move");
	                    	fi.adjust();
	
	                    }
	                    //画量测
	                    if(IntervalConfig.isReDrawMeasure)
	                    try {
	                    	// The surrounding if has no braces, so this whole try, both
	                    	// measurement variants included, is skipped when measurements are not
	                    	// redrawn.
	                    	if(Xfmr_EditGenInterval4LJ.this.isXmfrSplit()){
	                    		drawEquipForTransWind(panel, tb.key + "",tb.id + "");
	                    	}else{
	                    		drawEquip(panel, tb.key + "",tb.id + "");
	                    	}
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    //画保护
	                    try{
	                        // getPropntRect places the protection border 10 units below
	                        // equipBorderFig's bottom, so the measurement step must already have
	                        // sized that border.
	                        IntervalConfig.drawPropnt(getPropntRect(panel), panel, tb.key + "", 2);
	                    }catch(Exception ex){
	                        ex.printStackTrace();
	                    }
	
	                    //调整框框的高度
	                    if(picBorderFig.getRightLowY()>propntBorderFig.getRightLowY()){
	                    	propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
	                    	propntBorderFig.adjust();
	                    }else{
	                    	picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
	                    	picBorderFig.adjust();
	                    }
	                    //调整画布的高度
	                    if(propntBorderFig.getRightLowY()+10<945){
	                    	panel.getFileProperty().setDrawPanelHeight(945);
	                    }else{
	                    	panel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
	                    }
	                    // The preferred size is updated so the panel's scrolling size matches the
	                    // new canvas height before saving.
	                    panel.setPreferredSize(new Dimension((int)panel.getFileProperty().getDrawPanelWidth(),(int)panel.getFileProperty().getDrawPanelHeight()));
	                    // Saved under the local host name; the result is only printed, and an
	                    // UnknownHostException skips this save while the rest of the row
	                    // continues.
	                    try {
	                        String localHost = null;
	
	                        String pName = intervalTableModel.getValueAt(i, 4).toString();
	                        FileInfo fInfo = new FileInfo(pName);
	                        localHost = InetAddress.getLocalHost().getHostName();
	                        result = SaveOpenMethod.save(panel, fInfo, localHost);
	                        System.out.println("保存文件返回结果 ：" + result + fInfo.getFileName());
	                    }
	                    catch (UnknownHostException w) {
	                        w.printStackTrace();
	                    }
	                    
	                    //保存间隔保护图
	                    String propPicName = new StringBuffer().append(SystemConfig.getLocalRegion()).append(".").
	            		append(intervalTableModel.getValueAt(i, 2).toString()).append("-2").append(FileType.INTERVAL_PIC_TYPE.toString()).toString();
	                    // The name is region + "." + the code from column 2 + "-2" + the interval
	                    // suffix, e.g. code "AB12" gives "R.AB12-2" plus the suffix for region
	                    // "R".
	                    FileInfo f1 = new FileInfo(propPicName);
	                    // Opening this picture closes the first one in the same hidden frame, so
	                    // the first must be saved before this point.
	                    openIntervalTemplet(f1);
	                    
	                    DrawPanel propPanel = SyriLia.newBaseFrame.getDrawPanel();
	                    // Keeps only the protection border and three kinds of legend figure,
	                    // removing everything else from this picture.
	                    deleAllPropnt();//删除已有的保护和标注
	                    //画标题
	                    try{
	                        IntervalConfig.drawTitle(propPanel, tb.key + "");
	                    }catch(Exception ex){
	                        ex.printStackTrace();
	                    }
	                    //画保护
	                    try{
	                        // getPropntRect2 does not reposition the border, so protection content
	                        // starts wherever the template placed it.
	                        IntervalConfig.drawPropnt4LJ(getPropntRect2(propPanel), propPanel, tb.key + "");
	                    }catch(Exception ex){
	                        ex.printStackTrace();
	                    }
	                    //调整画布的高度
	                    if(propntBorderFig2.getRightLowY()+10<945){
	                    	propPanel.getFileProperty().setDrawPanelHeight(945);
	                    }else{
	                    	propPanel.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY()+10);
	                    }
	                    propPanel.setPreferredSize(new Dimension((int)propPanel.getFileProperty().getDrawPanelWidth(),(int)propPanel.getFileProperty().getDrawPanelHeight()));
	                    try {
	                        String localHost = null;
	                        localHost = InetAddress.getLocalHost().getHostName();
	
	                        result = SaveOpenMethod.save(propPanel, f1, localHost);
	                        System.out.println("保存文件返回结果 ：" + result + f1.getFileName());
	                    }
	                    catch (UnknownHostException w) {
	                        w.printStackTrace();
	                    }
	                    // Queued per row: reopens the originating frame's picture so it shows the
	                    // regenerated content; the worker does not wait for it.
	                    SwingUtilities.invokeLater(new Runnable(){
	                    	public void run() {
	                            // Name, type, graphics configuration and disOrBay are read before
	                            // closing, because closing the picture could change what the frame
	                            // reports.
	                            FileInfo fInfo = new FileInfo(baseFrame.getPictureName());
	                            String fintype = baseFrame.getFileType();
	                            GraphicsConfiguration gCfg = baseFrame.getGraphicsConfiguration();
	                            String disOrBay = baseFrame.getDisOrBay();
	                            baseFrame.closeCurrentPicture();
	                            baseFrame.openPerform(fInfo,fintype, gCfg, disOrBay);
	                            System.out.println(fInfo+" "+fintype);
	                        }
	                    });
	                }
	                }catch(Exception ex){
	                	ex.printStackTrace();
	                }
	            }
	            // Queued after the loop: closes and disposes the hidden frame, removes it from the
	            // frame list and clears the shared reference, so the next openIntervalTemplet
	            // builds a fresh frame.
	            SwingUtilities.invokeLater(new Runnable(){
	
	                public void run() {
	                	// The guard makes the cleanup a no-op when no row was ticked and the
	                	// hidden frame was never created.
	                	if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
	                	{
	                		SyriLia.newBaseFrame.closeCurrentPicture();
	
	                		// Keeps the window count in step with removing the hidden frame from
	                		// baseFrameVector.
	                		SyriLia.numberWindows--;
	
	                		SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
	                		SyriLia.newBaseFrame.dispose();
	
	                		SyriLia.newBaseFrame = (BaseFrame) null;
	                	}
	                }
	
	            });
	            TopologyMethod.sampleSave = false;
	            // invokeLater runs tasks in order, so the completion message shows only after the
	            // cleanup task has run.
	            SwingUtilities.invokeLater(new Runnable(){
	                public void run() {
		                JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
	                }
	            });
            }
        });
        // The thread is started from a queued event-thread task rather than directly in this
        // method.
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
            	 thread.start();
            }
        });
        // With j even, including zero, the calling thread sleeps 500 ms before returning.
        if(j%2==0){
        	try {Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
        }
    }

    /**
     * Draws measurement rows for the transformer records linked to the row's bay id: finds the
     * "量测边界" rectangle, splits it into two or three boxes when queryXfmrsById returns two or three
     * records, and fills each box with a name, a separator line and one label plus "*" dynamic
     * textbox per measure. Any other record count leaves the border as found.
     */
    private void drawEquip(DrawPanel panel, String key, String id){
		// Looks up the transformer key that getIntervalTableModel stored for this row's key; null
		// when the key was never stored.
		String bayId = bayidHashMap.get(key); 
		//找到个数为n的矩形框框的主框框
		ArrayList alltxzt = panel.getManager().getAllFigs();
        // Last match wins when several figures carry the measurement-border attribute.
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&((String)ybObject).equals("量测边界")){
        		equipBorderFig = (FigRectangle)fig;
        	}
        }
        }
		//查询主变量测的名称规则
		Vector measures = SQLAction_jk.queryNameRule_xfmr(bayId);
		//从设备中查询可以自定义的名称规则
		Map busLineMeasureDesc = null;
		// The bus-line map is keyed by topology node id; each entry is a list of vectors holding
		// field (index 0), label (index 1) and base key (index 2).
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			busLineMeasureDesc = SQLAction_jk.queryNameRule_xfmx_busLine(alltxzt);
		}
		
		//找到关联的变压器
		Vector xmfrVec = SQLAction_jk.queryXfmrsById(bayId);
		// The original right edge is saved before the border is narrowed, so the third box in the
		// three-record case can extend to it.
		float xCross = equipBorderFig.getRightLowX();
		if(xmfrVec!=null){
			// Two records: with width W, the new box spans right - W/2 + 5 to right and the
			// original shrinks to right - W/2 - 5, leaving a 10-unit gap; e.g. 100..500 becomes
			// 100..295 and 305..500.
			if(xmfrVec.size()==2){//双绕组主变
				//重新调整两个框的位置
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				// The new box copies the line width and colour of the original border.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,equipBorderFig.getRightLowX() - width / 2 + 5, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(),equipBorderFig.getRightLowY());
				   equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				    equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				// The "量测边界1" tag lets delefig find this box in later runs.
				Hashtable hashTable = new Hashtable();
				FigsRelationship figsRela = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRela);
				hashTable.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashTable);
				equipBorderFig1.redraw();
				
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()- width / 2 - 5);
				equipBorderFig.adjust();
				//修改框框内部的文字
					//获取变压器名称
					String t1Id = ((Vector)xmfrVec.get(0)).get(0).toString();
					// Each record vector holds the key at index 0, the name at index 1 and the
					// topology node id at index 3.
					String t2Id = ((Vector)xmfrVec.get(1)).get(0).toString();
					String t1Name = ((Vector)xmfrVec.get(0)).get(1).toString();
					// Keeps only the text after the last dot, e.g. "A.B.T1" becomes "T1"; a name
					// without a dot stays whole.
					int index = t1Name.toString().lastIndexOf('.');
					if(index != -1){
						t1Name = (new StringBuffer(t1Name.substring(index+1))).toString();
					}
					String t2Name = ((Vector)xmfrVec.get(1)).get(1).toString();
					index = t2Name.toString().lastIndexOf('.');
					if(index != -1){
						t2Name = (new StringBuffer(t2Name.substring(index+1))).toString();
					}
					String t1TopoNodeId = ((Vector)xmfrVec.get(0)).get(3).toString();
					String t2TopoNodeId = ((Vector)xmfrVec.get(1)).get(3).toString();
					if(equipBorderFig==null)
						return;
					
					// y starts at the border's Y, so when no row is drawn it keeps that value and
					// the bottom becomes Y + 40, unless Y is 0.
					float _x = equipBorderFig.getX();
					float _y = equipBorderFig.getY();
					System.out.println("量测_x"+_x +" _y = "+_y);
					SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
					svgAttr.setStokeColor(equipBorderFig.getOriginalColor());
					svgAttr.setLineWidth(equipBorderFig.getLineWidth());
					svgAttr.setLineStyle(equipBorderFig.getLineStyle());
					
					// Labels start 10 units from the left; "*" values start at left + 10 + W/2 +
					// 40, e.g. left 100 and W 195 give 110 and 247.5.
					float t_y = equipBorderFig.getLeftTopY();
					float t_x = equipBorderFig.getLeftTopX() + 10;
					float t_x_star = equipBorderFig.getLeftTopX() + 10 + (equipBorderFig.getW()/2 * 1) + 40;
					
					float y = _y;
				    float x = t_x;
					float x_star = t_x_star;
					
					// Text widths measured with the equipment font centre each name: x = left + (W
					// - textWidth)/2, placed 10 units below the top.
					FontMetrics m = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipFontSize()));
		            int width1 = m.stringWidth(t1Name);
		            int width2 = m.stringWidth(t2Name);
					
					
					//根据边框的大小和字的长度，设置名称的显示x值；
					PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - width1) /2, t_y+10, t1Name, 
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					// Every dynamic textbox gets dot length 2.
					int dot_length = 2;
					// The separator sits 34 units below the top and runs from left + 2 to the
					// right edge.
					PicRobot.create_Line(panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), 
							equipBorderFig.getLeftTopY() + 34, svgAttr);
					int dottedLineNums = 0;
					// Both records use the same measures list; only the base key passed to
					// deriveID differs.
					for(int i = 0; i <measures.size(); i ++){
						
						// Rows are 35 units apart starting 45 below the top: row 0 at top + 45 and
						// row 2 at top + 115.
						y = t_y + 25 + 20 + (i*35);
						PicRobotMethod.create_Textbox(panel, x, y, ((Vector)measures.get(i)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						// The record name combines the transformer key with the measure's field
						// from index 0.
						fd.setRecordname((new KeyID(t1Id)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						// Records the last row index so bus-line rows continue below; with no
						// measures it stays 0, and the first bus-line row lands at index 1 (top +
						// 80).
						dottedLineNums = i;
					}
					Map map = null;
					List lst = null;
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						map = busLineMeasureDesc;
						// A node without an entry yields null and adds no rows; the map is only
						// read under the same flag that filled it.
						lst= (List)map.get(t1TopoNodeId);
						if(lst!=null)
						for(int m1 = 0 ; m1 < lst.size(); m1 ++){
							dottedLineNums ++;
							// Continues the same 35-unit spacing after the measure rows.
							y = t_y + 25 + 20 + (dottedLineNums*35);
							PicRobotMethod.create_Textbox(panel, x, y, 
									((Vector)lst.get(m1)).get(1).toString()
									,AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), 
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", 
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
						// Bus-line values take their base key from the entry (index 2) instead of
						// the transformer key.
						fd.setRecordname((new KeyID(((Vector)lst.get(m1)).get(2).toString())).deriveID(((Vector)lst.get(m1)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						}
						map = null;
						lst = null;
					}
					
				//t2
					t_x = equipBorderFig1.getLeftTopX() + 10;
					// Second box: same layout rules, with rows placed from the first box's top
					// since both boxes share it.
					t_x_star = equipBorderFig1.getLeftTopX() + 10 + (equipBorderFig1.getW()/2 * 1) + 40;
					// Like y, y1 keeps the box's starting Y when no row is drawn.
					float y1 = equipBorderFig1.getY();
				    x = t_x;
					x_star = t_x_star;
					
					// The counter restarts so the second box's bus-line rows follow its own
					// measure rows.
					dottedLineNums = 0;
					//根据边框的大小和字的长度，设置名称的显示x值；
					PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - width2) /2, t_y +10, t2Name, 
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), 
							equipBorderFig1.getLeftTopY() + 34, svgAttr);
					// Same measure rows as the first box, bound to the second record's key.
					for(int i = 0; i <measures.size(); i ++){
						y1 = t_y + 25 + 20 + (i*35);
						PicRobotMethod.create_Textbox(panel, x, y1, ((Vector)measures.get(i)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(t2Id)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						dottedLineNums = i;
					}
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						map = busLineMeasureDesc;
						lst  = (List)map.get(t2TopoNodeId);
						if(lst!=null)
						for(int m2 = 0; m2 < lst.size(); m2 ++){
							dottedLineNums ++;
							y1 = t_y + 25 + 20 + (dottedLineNums*35);
							PicRobotMethod.create_Textbox(panel, x, y1, 
									((Vector)lst.get(m2)).get(1).toString()
									,AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), 
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y1, "*", 
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(((Vector)lst.get(m2)).get(2).toString())).deriveID(((Vector)lst.get(m2)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						}
						map = null;
						lst = null;
					}
										
					// The bottom is 40 below the last row, e.g. three measures with top 300 end at
					// y 415 and bottom 455; a y of 0 falls back to top + 200.
					if(y==0){
        				equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
        				equipBorderFig.adjust();
        			}else{
        				equipBorderFig.setRightLowY(y + 40);
        				equipBorderFig.adjust();
        			}
					if(y1==0){
        				equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
        				equipBorderFig1.adjust();
        			}else{
        				equipBorderFig1.setRightLowY(y1 + 40);
        				equipBorderFig1.adjust();
        			}
        			//取两个的下边框的最低点
        			if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
        				// Both boxes end at the larger bottom Y so they line up.
        				equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
        				equipBorderFig1.adjust();
        			}else{
        				equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
        				equipBorderFig.adjust();
        			}
					
			}//end 双绕组
			else if(xmfrVec.size()==3){//三绕组主变
				//重新调整三个框的位置
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				// Three records: with width W the original keeps about the left third; e.g.
				// 100..700 gives 100..293, then 303..496 for the second box and 506..700 for the
				// third.
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()- width / 3 * 2  - 7);
				equipBorderFig.adjust();
				// The second box starts 10 units after the narrowed original and is W/3 + 3 wide
				// relative to the original's new right edge.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,equipBorderFig.getRightLowX() + 10, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + width / 3 + 3,equipBorderFig.getRightLowY());
				    equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				    equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				    FigsRelationship figsRela = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRela);
				Hashtable hashTable = new Hashtable();
				hashTable.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashTable);
				equipBorderFig1.redraw();
				//t2
				equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,equipBorderFig1.getRightLowX() + 10, equipBorderFig.getLeftTopY(), xCross,equipBorderFig.getRightLowY());
				// The third box runs from 10 units after the second box to the saved original
				// right edge.
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship figsRela2 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRela2);
				Hashtable hashTable2 = new Hashtable();
				// Tagged "量测边界2" so delefig can find it later.
				hashTable2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(hashTable2);
				equipBorderFig2.redraw();
				//修改框框内部的文字
					//获取变压器名称
					String t1Id = ((Vector)xmfrVec.get(0)).get(0).toString();
					// Three record vectors, each read at indexes 0, 1 and 3 as in the two-record
					// case.
					String t2Id = ((Vector)xmfrVec.get(1)).get(0).toString();
					String t3Id = ((Vector)xmfrVec.get(2)).get(0).toString();
					String t1Name = ((Vector)xmfrVec.get(0)).get(1).toString();
					int index = t1Name.toString().lastIndexOf('.');
					if(index != -1){
						t1Name = (new StringBuffer(t1Name.substring(index+1))).toString();
					}
					String t2Name = ((Vector)xmfrVec.get(1)).get(1).toString();
					index = t2Name.toString().lastIndexOf('.');
					if(index != -1){
						t2Name = (new StringBuffer(t2Name.substring(index+1))).toString();
					}
					String t3Name = ((Vector)xmfrVec.get(2)).get(1).toString();
					index = t3Name.toString().lastIndexOf('.');
					if(index != -1){
						t3Name = (new StringBuffer(t3Name.substring(index+1))).toString();
					}
					// Topology node ids select each box's bus-line entries.
					String t1TopoNodeId = ((Vector)xmfrVec.get(0)).get(3).toString();
					String t2TopoNodeId = ((Vector)xmfrVec.get(1)).get(3).toString();
					String t3TopoNodeId = ((Vector)xmfrVec.get(2)).get(3).toString();
					if(equipBorderFig==null)
						return;
					
					float _x = equipBorderFig.getX();
					float _y = equipBorderFig.getY();
					System.out.println("量测_x"+_x +" _y = "+_y);
					SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
					svgAttr.setStokeColor(equipBorderFig.getOriginalColor());
					svgAttr.setLineWidth(equipBorderFig.getLineWidth());
					svgAttr.setLineStyle(equipBorderFig.getLineStyle());
					
					float t_y = equipBorderFig.getLeftTopY();
					float t_x = equipBorderFig.getLeftTopX() + 10;
					float t_x_star = equipBorderFig.getLeftTopX() + 10 + (equipBorderFig.getW()/2 * 1) + 40;
					
					float y = _y;
				    float x = t_x;
					float x_star = t_x_star;
					
					FontMetrics m = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipFontSize()));
		            int width1 = m.stringWidth(t1Name);
		            int width2 = m.stringWidth(t2Name);
		            int width3 = m.stringWidth(t3Name);
					
					
					//根据边框的大小和字的长度，设置名称的显示x值；
					PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - width1) /2, t_y+ 10, t1Name, 
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					int dot_length = 2;
					PicRobot.create_Line(panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(),
							equipBorderFig.getLeftTopY() + 34, svgAttr);
					int dottedLineNums = 0;
					for(int i = 0; i <measures.size(); i ++){
						
						y = t_y + 25 + 20 + (i*35);
						PicRobotMethod.create_Textbox(panel, x, y, ((Vector)measures.get(i)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(t1Id)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						dottedLineNums = i;
					}
					Map map = null;
					List lst = null;
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						map = busLineMeasureDesc;
						lst = (List)map.get(t1TopoNodeId);
						if(lst!=null)
						for(int m1 = 0; m1 < lst.size(); m1 ++){
							dottedLineNums ++;
							y = t_y + 25 + 20 + (dottedLineNums*35);
							PicRobotMethod.create_Textbox(panel, x, y, 
									((Vector)lst.get(m1)).get(1).toString()
									,AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), 
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", 
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(((Vector)lst.get(m1)).get(2).toString())).deriveID(((Vector)lst.get(m1)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						}
						map = null;
						lst = null;
					}
					
				//t2
				if(equipBorderFig1==null)
					return;
					// Box positions come from the second box itself, which shares the original's
					// top.
					float _x2 = equipBorderFig1.getX();
					float _y2 = equipBorderFig1.getY();
					// Rows in this box are spaced from its own top with the same 45 + 35 × i rule.
					float t_y2 = equipBorderFig1.getLeftTopY();
					float t_x2 = equipBorderFig1.getLeftTopX() + 10;
					float t_x2_star = equipBorderFig1.getLeftTopX() + 10 + (equipBorderFig1.getW()/2 * 1) + 40;
					float y2 = _y2;
				    float x2 = t_x2;
					float x2_star = t_x2_star;
					
					//根据边框的大小和字的长度，设置名称的显示x值；
					PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - width2) /2, t_y2 + 10, t2Name, 
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), 
							equipBorderFig1.getLeftTopY() + 34, svgAttr);
					dottedLineNums = 0;
					// Same measure rows bound to the second record's key.
					for(int i = 0; i <measures.size(); i ++){
						y2 = t_y2 + 25 + 20 + (i*35);
						PicRobotMethod.create_Textbox(panel, x2, y2, ((Vector)measures.get(i)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd2 = PicRobotMethod.create_DTextbox(panel, x2_star, y2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd2.setRecordname((new KeyID(t2Id)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
						fd2.setDotLength(dot_length);
						dottedLineNums = i;
					}
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						map = busLineMeasureDesc;
						lst = (List)map.get(t2TopoNodeId);
						if(lst!=null)
						for(int m2 = 0; m2 < lst.size(); m2 ++){
							dottedLineNums ++;
							y2 = t_y2 + 25 + 20 + (dottedLineNums*35);
							PicRobotMethod.create_Textbox(panel, x2, y2, 
									((Vector)lst.get(m2)).get(1).toString()
									,AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), 
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x2_star, y2, "*", 
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(((Vector)lst.get(m2)).get(2).toString())).deriveID(((Vector)lst.get(m2)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						}
						map = null;
						lst = null;
					}
					
				//t3
					if(equipBorderFig2==null)
						return;
					float _x3 = equipBorderFig2.getX();
					float _y3 = equipBorderFig2.getY();
					float t_y3 = equipBorderFig2.getLeftTopY();
					float t_x3 = equipBorderFig2.getLeftTopX() + 10;
					float t_x3_star = equipBorderFig2.getLeftTopX() + 10 + (equipBorderFig2.getW()/2 * 1) + 40;
					float y3 = _y3;
				    float x3 = t_x3;
					float x3_star = t_x3_star;
					
					//根据边框的大小和字的长度，设置名称的显示x值；
					PicRobotMethod.create_Textbox(panel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - width3) /2, t_y3+10, t3Name, 
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					PicRobot.create_Line(panel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), 
							equipBorderFig2.getLeftTopY() + 34, svgAttr);
					dottedLineNums = 0;
					for(int i = 0; i <measures.size(); i ++){
						y3 = t_y3 + 25 + 20 + (i*35);
						PicRobotMethod.create_Textbox(panel, x3, y3, ((Vector)measures.get(i)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd3 = PicRobotMethod.create_DTextbox(panel, x3_star, y3, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd3.setRecordname((new KeyID(t3Id)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
						fd3.setDotLength(dot_length);
						dottedLineNums = i;
					}
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						map = busLineMeasureDesc;
						lst = (List)map.get(t3TopoNodeId);
						if(lst!=null)
						for(int m3 = 0; m3 < lst.size(); m3 ++){
							dottedLineNums ++;
							y3 = t_y3 + 25 + 20 + (dottedLineNums*35);
							PicRobotMethod.create_Textbox(panel, x3, y3, 
									((Vector)lst.get(m3)).get(1).toString()
									,AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), 
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x3_star, y3, "*", 
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
						fd.setRecordname((new KeyID(((Vector)lst.get(m3)).get(2).toString())).deriveID(((Vector)lst.get(m3)).get(0).toString()).getKeyID());
						fd.setDotLength(dot_length);
						}
						map = null;
						lst = null;
					}
				
					// Each box's bottom is set from its own last row, with the top + 200 fallback
					// when the row position is 0.
					if(y==0){
        				equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
        				equipBorderFig.adjust();
        			}else{
        				equipBorderFig.setRightLowY(y + 40);
        				equipBorderFig.adjust();
        			}
					if(y2==0){
        				equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
        				equipBorderFig1.adjust();
        			}else{
        				equipBorderFig1.setRightLowY(y2 + 40);
        				equipBorderFig1.adjust();
        			}
					if(y3==0){
						equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
        				equipBorderFig2.adjust();
        			}else{
        				equipBorderFig2.setRightLowY(y3 + 40);
        				equipBorderFig2.adjust();
        			}
        			//取三个中的最低点
					//三个最低点中找出最高点，再将其他两个点调节到最高点
					
        			if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
        				// The nested comparisons pick the box with the largest bottom Y (lowest on
        				// screen) and stretch the other two to it; ties fall through to a later
        				// branch, which yields the same maximum.
        				if(equipBorderFig.getRightLowY()>equipBorderFig2.getRightLowY()){
        					//equipBorderFig是最高点，将equipBorderFig1和equipBorderFig2调节到equipBorderFig的高度即可
        					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
        					equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
        					equipBorderFig1.adjust();
        					equipBorderFig2.adjust();
        				}else{
        					//equipBorderFig2最高点，将equipBorderFig1和equipBorderFig调节到equipBorderFig2的高度即可
        					equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
        					equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
        					equipBorderFig1.adjust();
        					equipBorderFig.adjust();
        				}
        			}else{
        				if(equipBorderFig1.getRightLowY()>equipBorderFig2.getRightLowY()){
        					//equipBorderFig1是最高点，将equipBorderFig和equipBorderFig2调节到equipBorderFig1的高度即可
        					equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
        					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
        					equipBorderFig2.adjust();
        					equipBorderFig.adjust();
        				}else{
        					//equipBorderFig2最高点，将equipBorderFig1和equipBorderFig调节到equipBorderFig2的高度即可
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
     * Single-box variant for split mode: the row key maps to a transformer key, queryTransWindInfo
     * supplies the name (index 0) and topology node id (index 2), and measure rows are drawn in
     * the unsplit measurement border with the same spacing rules as drawEquip.
     */
    private void drawEquipForTransWind(DrawPanel panel, String key, String id){
		// In split mode bayidHashMap maps the bay id shown in the table to the transformer key
		// taken from queryXfmrsById, so bayId here holds that transformer key.
		String bayId = bayidHashMap.get(key); 
		//找到个数为n的矩形框框的主框框
		ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&((String)ybObject).equals("量测边界")){
        		equipBorderFig = (FigRectangle)fig;
        	}
        }
        }
		//查询主变量测的名称规则
		Vector measures = SQLAction_jk.queryNameRule_xfmr(bayId);
		//从设备中查询可以自定义的名称规则
		Map busLineMeasureDesc = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			busLineMeasureDesc = SQLAction_jk.queryNameRule_xfmx_busLine(alltxzt);
		}
		
		float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
		//通过bayId到trans_wind搜到name
		Vector v = SQLAction_jk.queryTransWindInfo(bayId);
		// The name is used whole; unlike drawEquip no dotted prefix is stripped.
		String t1Name = v.get(0).toString();

		String t1TopoNodeId = v.get(2).toString();
		if(equipBorderFig==null)
			return;
		
		float _x = equipBorderFig.getX();
		float _y = equipBorderFig.getY();
		System.out.println("量测_x"+_x +" _y = "+_y);
		SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
		svgAttr.setStokeColor(equipBorderFig.getOriginalColor());
		svgAttr.setLineWidth(equipBorderFig.getLineWidth());
		svgAttr.setLineStyle(equipBorderFig.getLineStyle());
		
		// Layout matches drawEquip: labels at left + 10, values at left + 10 + W/2 + 40, rows 35
		// apart from top + 45.
		float t_y = equipBorderFig.getLeftTopY();
		float t_x = equipBorderFig.getLeftTopX() + 10;
		float t_x_star = equipBorderFig.getLeftTopX() + 10 + (equipBorderFig.getW()/2 * 1) + 40;
		
		float y = _y;
	    float x = t_x;
		float x_star = t_x_star;
		
		FontMetrics m = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipFontSize()));
        int width1 = m.stringWidth(t1Name);
		
		
		//根据边框的大小和字的长度，设置名称的显示x值；
		PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - width1) /2, t_y+10, t1Name, 
				AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD    (), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		int dot_length = 2;
		PicRobot.create_Line(panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), 
				equipBorderFig.getLeftTopY() + 34, svgAttr);
		int dottedLineNums = 0;
		// Every dynamic textbox derives its record name from this method's key plus the measure
		// field.
		for(int i = 0; i <measures.size(); i ++){
			
			y = t_y + 25 + 20 + (i*35);
			PicRobotMethod.create_Textbox(panel, x, y, ((Vector)measures.get(i)).get(1).toString(), 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			fd.setRecordname((new KeyID(bayId)).deriveID(((Vector)measures.get(i)).get(0).toString()).getKeyID());
			fd.setDotLength(dot_length);
			dottedLineNums = i;
		}
		Map map = null;
		List lst = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			map = busLineMeasureDesc;
			// Bus-line rows continue after the last measure row, as in drawEquip.
			lst= (List)map.get(t1TopoNodeId);
			if(lst!=null)
			for(int m1 = 0 ; m1 < lst.size(); m1 ++){
				dottedLineNums ++;
				y = t_y + 25 + 20 + (dottedLineNums*35);
				PicRobotMethod.create_Textbox(panel, x, y, 
						((Vector)lst.get(m1)).get(1).toString()
						,AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox fd = PicRobotMethod.create_DTextbox(panel, x_star, y, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(), 
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			fd.setRecordname((new KeyID(((Vector)lst.get(m1)).get(2).toString())).deriveID(((Vector)lst.get(m1)).get(0).toString()).getKeyID());
			fd.setDotLength(dot_length);
			}
			map = null;
			lst = null;
		}
		
		// The bottom is 40 below the last row, or top + 200 when the row position is 0.
		if(y==0){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		}else{
			equipBorderFig.setRightLowY(y + 40);
			equipBorderFig.adjust();
		}
    }

    private Color switchColor(String figKey){
        // Region string passed to DataClient.RTDBRead for the realtime read.
        String region = "local,realtime,scada,null";
        KeyID id = new KeyID(figKey);
        // Reads the "vlcolor" field of the figure's record.
        id = id.deriveID("vlcolor");
        int value = 0;
        DataUnit unit = null;
        try
        {
            unit = DataClient.RTDBRead(region, id);
            // A null unit leaves value at 0; a read failure is printed and also leaves 0.
            if(unit!=null)
            value = Integer.parseInt(unit.toString());
        }
        catch (MidLayerAccessException ex)
        {
            ex.printStackTrace();
        }
        // The int is taken as a packed RGB value, so 0 gives black and 16711680 gives red.
        return new Color(value);
    }

    /**
     * This is static and works on the shared SyriLia.newBaseFrame. All frame work goes
     * through SwingUtilities.invokeAndWait, which throws an Error when called from the event
     * dispatch thread. Error is not caught by the catch blocks below, so this method must only be
     * called from a worker thread.
     */
    public static void openIntervalTemplet(final FileInfo fInfo)
    {
        // The hidden frame is created only on first use, or after the confirm cleanup has cleared
        // it.
        if (SyriLia.newBaseFrame == null)
        {
                try{
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });    
                }catch(Exception err){
                    err.printStackTrace();
                }
                // Flags the new frame for interval-template use before it is shown.
                SyriLia.newBaseFrame.setIntervalTemplet(true);
                Dimension dim = StartApplication.getCurrentScreenSize();
                Dimension frameSize = SyriLia.newBaseFrame.getSize();
                // Clamps the frame size to the screen and centres it; the next call moves it far
                // off-screen, replacing the centred position.
                if (frameSize.height > dim.height)
                {
                    frameSize.height = dim.height;
                }
                if (frameSize.width > dim.width)
                {
                    frameSize.width = dim.width;
                }
                SyriLia.newBaseFrame.setLocation( (dim.width -
                                                         frameSize.width) / 2,
                                                       (dim.height -
                                                        frameSize.height) / 2);
                // Off-screen coordinates keep the frame out of sight while pictures are opened and
                // saved in it.
                SyriLia.newBaseFrame.setLocation( -10000, -1000);
                try{
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {

                        SyriLia.newBaseFrame.show();
                    }
    
                });
                }catch(Exception err){
                    err.printStackTrace();
                }
        }

        // Any open picture is closed first, so each call leaves exactly the requested picture in
        // the frame.
        if (SyriLia.newBaseFrame.getDrawPanel() != null)
        {
            try{
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run() {
                    SyriLia.newBaseFrame.closeCurrentPicture();
                }
            });    
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        try{
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run() {
                    // The file's subset name is passed as the file type, together with the "dis"
                    // display kind.
                    SyriLia.newBaseFrame.openPerform(fInfo,fInfo.
                            getSubSetName(), SyriLia.newBaseFrame.
                            getGraphicsConfiguration(), "dis");
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No extra handling beyond the base class.
     */
    @Override
    public void cancelActionProformed(ActionEvent e)
    {
        super.cancelActionProformed(e);
    }

    /**
     * 选中所有未标注的间隔图
     *
     * @param e ActionEvent
     */
    public void helpActionProformed(ActionEvent e)
    {
        // Ticks every row whose mark is "0" and leaves marked rows as they are, so rows the user
        // cannot tick are also skipped here.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++)
        {
            // Column 5 holds the mark, so this check matches the editing rule of
            // IntervalTableModel.
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
            {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }

        }
        // Repaints so the new tick states show at once.
        getIntervalTable().repaint();
    }

    /**
     * 获取真实图元
     * @param id long 图元Id
     * @return Fig 真实图元
     */
    private Fig getRealFig(long id)
    {
        // Linear search over all layer figures; returns the first figure with this id, or null
        // when none matches.
        Fig figTemp = null;
        ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().
            getAllFigs(false);
        for (int i = 0; i < figs.size(); i++)
        {
            Fig fig = (Fig) figs.get(i);
            if (fig.getId() == id)
            {
                figTemp = fig;
                break;
            }
        }
        return figTemp;
    }

    /**
     * 获取图元的KeyValue
     * @param id long
     * @return String
     */
    public String getKeyValue(long id)
    {
        // Returns a key built from the figure's first database record link, or the figure id as
        // text when there is no linkage or no record.
        String keyValue = "";
        keyValue = id + "";
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().
            getLayManager().getDBLinkage(id);
        if (dbLinkage != null)
        {
            Vector recordList = dbLinkage.getDBRecordlinkageList();
            // Only the first record is used; an empty list leaves the id text.
            if (recordList.size() > 0)
            {
                DBRecordlinkage record = (DBRecordlinkage) recordList.get(0);
                // The loop stops after the first field, so only that field shapes the key; a
                // record without fields leaves the id text.
                Iterator iterator = record.getDbFieldLinkage().iterator();
                while (iterator.hasNext())
                {
                    DBfieldlinkage field = (DBfieldlinkage) iterator.next();
                    // The key is built from the record's table id, the field id and the record id.
                    keyValue = new KeyID(record.getTableID(), field.getFieldID(), record.
                        getRecordID()).getKeyID();
                    break;
                }
            }
        }
        return keyValue;
    }
    /**
     * Returns the last "压板边界" rectangle found, or the previous value of ybBorderFig when the
     * picture has none.
     */
    private FigRectangle getYBRect(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&ybObject.toString().equals("压板边界")){
        		ybBorderFig = (FigRectangle)fig;
        	}
        }
        }
        return ybBorderFig;
    }
    /**
     * Finds the last "通信状态" rectangle and, when yb blocks are drawn, moves its top to 10 units
     * below the yb rectangle's bottom.
     */
    private FigRectangle getTXZTRect(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&ybObject.toString().equals("通信状态")){
        		txztBorderFig= (FigRectangle)fig;
        	}
        }
        }
        // getYBRect rescans the picture, so the yb rectangle is looked up fresh before its bottom
        // is read.
        if(txztBorderFig!=null&&IntervalConfig.isDrawYB){
            txztBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10);
            txztBorderFig.adjust();
        }
        return txztBorderFig;
    }
    /**
     * Same scan pattern for the "远方就地" rectangle, without repositioning.
     */
    private FigRectangle getYFJDRect(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&ybObject.toString().equals("远方就地")){
        		yfjdBorderFig = (FigRectangle)fig;
        	}
        }
        }
        return yfjdBorderFig;
    }
    /**
     * Finds the measurement border and moves its top 10 units below the communication-state
     * rectangle, or below the yb rectangle when only that is drawn.
     */
    private FigRectangle getEquipRect(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&((String)ybObject).equals("量测边界")){
        		equipBorderFig = (FigRectangle)fig;
        	}
        }
        }
        // The communication-state rectangle takes precedence when both flags are set.
        if(equipBorderFig!=null){
	        if(IntervalConfig.isDrawTXZT){//紧贴通信状态插入
	        	equipBorderFig.setLeftTopY(getTXZTRect(panel).getRightLowY() + 10);
	        	equipBorderFig.adjust();
	        }else if(IntervalConfig.isDrawYB){//紧贴压板插入
	        	equipBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10);
	        	equipBorderFig.adjust();
	        }
        }
    	return equipBorderFig;
    }
    /**
     * Finds the protection border and places its top 10 units below the current measurement
     * border's bottom, so equipBorderFig must already be set.
     */
    private FigRectangle getPropntRect(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
    	
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&ybObject.toString().equals("保护边界")){
        			propntBorderFig = (FigRectangle)fig;
        	}
        }
        }
        
        // With no match in this picture, the previous value is repositioned and returned.
        if(propntBorderFig!=null){
        propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
        propntBorderFig.adjust();
        }
    	return propntBorderFig;
    }
    /**
     * Same lookup as getPropntRect for the second picture, leaving the border where the template
     * put it.
     */
    private FigRectangle getPropntRect2(DrawPanel panel){
    	ArrayList alltxzt = panel.getManager().getAllFigs();
        for(int j = 0; j < alltxzt.size(); j++){
        	Fig fig = (Fig)alltxzt.get(j);
        	if(fig.getFigsRelationship()!=null){
        	Object ybObject = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        	if(ybObject!=null&&ybObject.toString().equals("保护边界")){
        		propntBorderFig2 = (FigRectangle)fig;
        	}
        }
        }
    	return propntBorderFig2;
    }
	/**
	 * Builds a modal dialog around a panel in edit mode.
	 */
	public static void showEditDialog(BaseFrame baseFrame,boolean isSplitXmfr)
	{
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new Xfmr_EditGenInterval4LJ(baseFrame,
            EDIT_MODE,isSplitXmfr));
        // The help button serves as select-all; the apply button is hidden.
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
	}

    /**
     * Prepares a freshly opened interval picture: resets the fixed borders to set positions,
     * records the picture border's top, collects the figures to keep in txfigs, and deletes every
     * figure that is neither a border, a listed legend figure nor kept.
     */
    private void delefig(){
        //删除已有的量测和标注
    	ArrayList allfig = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        // borderfigs collects the borders and legend figures that survive the deletion.
        ArrayList borderfigs = new ArrayList();
        ArrayList dellist = new ArrayList();
        FigRectangle font = null;
        FigRectangle tail = null;
        // The protection border is found first because the measurement border below copies its X
        // span when measurements are redrawn.
        for(int j = 0; j < allfig.size(); j++){
            Fig fig = (Fig)allfig.get(j);
            if(fig.getFigsRelationship()!=null){
	            if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("保护边界")){
	            	tail = (FigRectangle)fig;
	    		    // Protection border is reset to 325..370.
	    		    tail.setLeftTopY(325f);
	                tail.setRightLowY(370f);
	                tail.adjust();
	            	borderfigs.add(fig);
	            }
            }
        }
        // The second pass resets the other fixed rectangles: yb 96..140, communication state
        // 150..260 and yfjd 96..260.
        for(int j = 0; j < allfig.size(); j++){
            Fig fig = (Fig)allfig.get(j);
            if(fig.getFigsRelationship()!=null){
	            if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("压板边界")){
	            	FigRectangle fr = (FigRectangle)fig;
	            	// These fixed Y values make positions such as the picture border's later shift
	            	// independent of the previous run.
	            	fr.setLeftTopY(96f);
	    		    fr.setRightLowY(140f);
	    		    fr.adjust();
	            	borderfigs.add(fig);
	            }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("通信状态")){
	            	FigRectangle fr = (FigRectangle)fig;
	            	fr.setLeftTopY(150f);
	        	    fr.setRightLowY(260f);
	        	    fr.adjust();
	            	borderfigs.add(fig);
	            }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("远方就地")){
	            	FigRectangle fr = (FigRectangle)fig;
	            	fr.setLeftTopY(96f);
	    		    fr.setRightLowY(260f);
	    		    fr.adjust();
	            	borderfigs.add(fig);
	            }            
	            else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界")){
	            	// When measurements are not redrawn, the existing boxes are kept as found and
	            	// captured for the containment test below; otherwise the main box is set to
	            	// end at 320 and span the protection border's width.
	            	if(!IntervalConfig.isReDrawMeasure){
	            		 equipBorderFig = (FigRectangle)fig;
	            	}else{
	            		FigRectangle fr = (FigRectangle)fig;
		            	fr.setRightLowY(320f);
		        	    // tail holds the protection border found in the first pass.
		        	    fr.setLeftTopX(tail.getLeftTopX());
		        	    fr.setRightLowX(tail.getRightLowX());
		        	    fr.adjust();
	            	}
	            	 borderfigs.add(fig);
	            }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界1")){
		            if(!IntervalConfig.isReDrawMeasure){
		            	equipBorderFig1 = (FigRectangle)fig;
		            }
		            borderfigs.add(fig);
	            }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界2")){
		            if(!IntervalConfig.isReDrawMeasure){
		            	equipBorderFig2 = (FigRectangle)fig;
		            }
		            borderfigs.add(fig);
	            }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("间隔图边界")){
        			font = (FigRectangle)fig;
        			// Records the picture border's top before the worker moves it; the worker uses
        			// the difference to shift the kept figures.
        			rectanglejgtY = font.getLeftTopY();
		            borderfigs.add(fig);
	            }
	            // Legend figures with one of these three "图例属性" values survive; deleAllPropnt
	            // keeps a different set.
	            if(fig.getFigsRelationship().getRelationHash().get("图例属性")!=null
	            		&& (fig.getFigsRelationship().getRelationHash().get("图例属性").equals("光敏点")
	            		|| fig.getFigsRelationship().getRelationHash().get("图例属性").equals("间隔图二")
	            				|| fig.getFigsRelationship().getRelationHash().get("图例属性").equals("返回主站"))){
			            borderfigs.add(fig);
	            }
            }
        }
        // Containment uses each figure's centre and strict inequalities, so a figure centred
        // exactly on an edge is not kept.
        for(int j = 0; j < allfig.size(); j++){
            Fig fig = (Fig)allfig.get(j);
            // Figures inside the picture border are kept and moved with it; the border itself is
            // excluded.
            if((fig.getCenterX() > font.getLeftTopX() && fig.getCenterY() > font.getLeftTopY()
                    && fig.getCenterX() < font.getRightLowX() && fig.getCenterY() < font.getRightLowY())){
                if(fig.getFigsRelationship()!=null){
                    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") == null){
                        txfigs.add(fig);
                    }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("间隔图边界")){
                    	//边界本身不加入
                    }else{
                        txfigs.add(fig);
                    }
                }else{
                    txfigs.add(fig);
                }
            }
            // Only when measurements are not redrawn are figures inside the three measurement
            // boxes kept, each box excluding itself.
            if(!IntervalConfig.isReDrawMeasure){
            if((fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY())){
                if(fig.getFigsRelationship()!=null){
                    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") == null){
                        txfigs.add(fig);
                    }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界")){
                    	//边界本身不加入
                    }else{
                        txfigs.add(fig);
                    }
                }else{
                    txfigs.add(fig);
                }
            }
            if((fig.getCenterX() > equipBorderFig1.getLeftTopX() && fig.getCenterY() > equipBorderFig1.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig1.getRightLowX() && fig.getCenterY() < equipBorderFig1.getRightLowY())){
                if(fig.getFigsRelationship()!=null){
                    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") == null){
                        txfigs.add(fig);
                    }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界1")){
                    	//边界本身不加入
                    }else{
                        txfigs.add(fig);
                    }
                }else{
                    txfigs.add(fig);
                }
            }
            if((fig.getCenterX() > equipBorderFig2.getLeftTopX() && fig.getCenterY() > equipBorderFig2.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig2.getRightLowX() && fig.getCenterY() < equipBorderFig2.getRightLowY())){
                if(fig.getFigsRelationship()!=null){
                    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") == null){
                        txfigs.add(fig);
                    }else if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("量测边界2")){
                    	//边界本身不加入
                    }else{
                        txfigs.add(fig);
                    }
                }else{
                    txfigs.add(fig);
                }
            }
            }
        }
        // Everything left over is deleted.
        for(int j = 0; j < allfig.size(); j++){
            Fig fig = (Fig)allfig.get(j);
            if(!borderfigs.contains(fig)&&!txfigs.contains(fig)){
            dellist.add(fig);
           	}
        }
        // Deletion only clears existence flags and notifies observers, followed by a redraw and
        // repaint.
        processDeleteKeyPressed(dellist);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(dellist.size());
    }
    /**
     * Clears the protection picture, keeping only the protection border and legend figures tagged
     * "光敏点", "返回主站" or "间隔图一".
     */
    private void deleAllPropnt(){
        //删除已有的保护和标注
        	ArrayList allfig = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
            ArrayList borderfigs = new ArrayList();
            ArrayList dellist = new ArrayList();
            
            // The first pass only collects survivors; nothing is repositioned here.
            for(int j = 0; j < allfig.size(); j++){
                Fig fig = (Fig)allfig.get(j);
                if(fig.getFigsRelationship()!=null){
                if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("保护边界")){
                    borderfigs.add(fig);
                }
                // The kept legend set includes "间隔图一" instead of "间隔图二" kept by delefig.
                if(fig.getFigsRelationship().getRelationHash().get("图例属性")!=null
    	        		&& (fig.getFigsRelationship().getRelationHash().get("图例属性").equals("光敏点")
    	        		|| fig.getFigsRelationship().getRelationHash().get("图例属性").equals("返回主站")
    	        				|| fig.getFigsRelationship().getRelationHash().get("图例属性").equals("间隔图一"))){
    			            borderfigs.add(fig);
    	        }
                }
            }
            
            // Every other figure is handed to processDeleteKeyPressed.
            for(int j = 0; j < allfig.size(); j++){
                Fig fig = (Fig)allfig.get(j);
                if(!borderfigs.contains(fig)){
                dellist.add(fig);
                }
            }
            processDeleteKeyPressed(dellist);
            SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
            SyriLia.newBaseFrame.getDrawPanel().repaint();
            System.out.println(dellist.size());
        }

    /**
     * Marks the given figures and the members of any FigBay among them as no longer existing,
     * using the connector or connect-point variant where it applies, and notifies each figure's
     * observers with "exist".
     */
    protected void processDeleteKeyPressed(ArrayList selectFigs)
    {
        // Bay members are added before the bay itself, so both are removed.
        ArrayList selectTmp = new ArrayList();

        //对于选中的bay图元，将其所包含的图元点选中
        for (int i = 0; i < selectFigs.size(); i++)
        {
            Fig figTmp = (Fig) selectFigs.get(i);
            if (figTmp instanceof FigBay)
                selectTmp.addAll(((FigBay) figTmp).getBayFigs());
            selectTmp.add(figTmp);
        }

        // The parameter is rebound to the local copy, so the final clear empties only that copy
        // and leaves the caller's list untouched.
        selectFigs = selectTmp;

        //删除图元
        for (int i = 0; i < selectFigs.size(); i++)
        {
            Fig figTmp = (Fig) selectFigs.get(i);
            // When the hidden frame is in group-select mode, every figure in that mode's link grid
            // is also marked non-existent, once per deleted figure.
            Mode mode = null;
            //删除软连接
            if ((mode = SyriLia.newBaseFrame.getDrawPanel().getManager().
                 getModeManager().getCurrentMode()) instanceof GroupSelectMode)
            {
                // Grid cells may be empty; null cells are skipped.
                HisDBLink link = ( (GroupSelectMode) mode).getHisDBLink();
                for (int k = 0; k < link.getRow(); k++)
                {
                    for (int j = 0; j < link.getCol(); j++)
                    {
                        Fig figT = (Fig) link.getFig(k, j);
                        if (figT != null)
                        {
                            figT.setExistFlag(false);
                        }
                    }
                }
            }

            //删除线
            if (figTmp instanceof Connector)
            {
                ( (Connector) figTmp).setExistFlagWhenOpen(false);
            }
            //删除引脚
            else if (figTmp instanceof FigConnectPoint)
            {
                ( (FigConnectPoint) figTmp).
                    setExistFlagWhenOpen(false);
            }
            //删除其他图元
            else
            {
                // Ordinary figures use setExistFlag, while connectors and connect points use
                // setExistFlagWhenOpen.
                figTmp.setExistFlag(false);
            }
            // The "exist" notification lets observers react to the figure being removed.
            Observable obserser = figTmp.getInformer();
            if (obserser != null)
            {
                obserser.notifyObservers("exist");
            }
        }
        // Clears only the local expanded list.
        selectFigs.clear();
    }

    /**
     * @return the isXmfrSplit
     */
    public boolean isXmfrSplit()
    {
        // Read by the model builder and the worker to choose between the split and unsplit paths.
        return isXmfrSplit;
    }

    /**
     * @param isXmfrSplit the isXmfrSplit to set
     */
    public void setXmfrSplit(boolean isXmfrSplit)
    {
        // Changing this after construction affects the worker's measurement choice, but not rows
        // already built.
        this.isXmfrSplit = isXmfrSplit;
    }

    /**
     * Table model whose column classes come from the first row and whose editing follows the mark
     * column.
     */
    class IntervalTableModel
        extends DefaultTableModel
    {
        public IntervalTableModel()
        {
            super();
        }

        public IntervalTableModel(Object[][] objects, Object[] objects1)
        {
            super(objects, objects1);
        }

        /**
         * Uses row 0's value classes: TableBean, Boolean, then Strings, so column 1 is treated as
         * a check-box column.
         */
        @Override
        public Class getColumnClass(int column){
            return getValueAt(0, column).getClass();
        }
        /**
         * Rows marked "1" are not editable at all and columns 2 to 4 never are, so only columns 0,
         * 1 and 5 of unmarked rows can be edited, and only column 1 is visible among them.
         */
        @Override
        public boolean isCellEditable(int row, int col)
        {
            boolean redym=true;
            String str=(String)getValueAt(row,5);
            if(str.equals("1")){
                redym=false;
            }
            // Code, description and picture name stay fixed regardless of the mark.
            if(col==2||col==3||col==4)
            	redym=false;
            return redym;
        }
    }

    /**
     * Check-box renderer for column 1 that tints marked rows with a fixed light colour and black
     * text.
     */
    class BooleanRenderer
        extends JCheckBox
        implements TableCellRenderer
    {
        Color bColor;

        public BooleanRenderer(Color color)
        {
            bColor = color;
            setHorizontalAlignment(CENTER);
        }

        /**
         * Colours are reset from the table on every call because one component instance paints all
         * rows.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {

            // The mark is read from column 5 of the view row passed in.
            String mark = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if(mark.equals("1")){
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.BLACK);
            }
            // A null value renders as unticked.
            setSelected( (value != null && ( (Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Text renderer for columns 2 onward that shows every row in the table's plain colours and
     * tints marked rows.
     */
    class IntervalCellRender
        extends DefaultTableCellRenderer
    {
        Color bColor;

        public IntervalCellRender(Color color)
        {
            bColor = color;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Calls the default renderer first for the text and selection handling, then overrides
            // its colours.
            Component comp = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
            String mark = table.getValueAt(row, 5).toString();
            // Installed only on columns 2 and up, so this test always passes here and selection
            // colours are always replaced.
            if(column != 0){
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            // Marked rows get the same tint as in the check-box column so the whole row reads as
            // marked.
            if(mark.equals("1")){
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.BLACK);
            }
        	
            return comp;
        }
    }
}
