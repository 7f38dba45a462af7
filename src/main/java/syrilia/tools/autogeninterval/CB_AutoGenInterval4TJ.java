/*
 * Offers a dialog that lists interval pictures which can be generated from figures in the open
 * picture, then builds the ticked ones from a template. getIntervalTableModel gathers candidate
 * figures from the selection, or from the whole picture when nothing is selected. It looks up each
 * one's code and description through SQLAction_jk and derives the picture name, plus a sign of "0"
 * (tickable) or "1" (locked and shaded) from whether that name already exists. On confirm, a
 * worker thread opens the template in the shared off-screen SyriLia.newBaseFrame, fills its tagged
 * rectangles top to bottom, copies the figure's connected neighbourhood from the source picture,
 * labels it, sizes the panel and saves it. The border rectangle fields, figMap, lineMap and
 * newFigs carry state between these steps, so the call order inside run matters.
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
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class CB_AutoGenInterval4TJ extends UIPlainDialogPanel{
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;
    /**
     * Names of the interval pictures already stored for the local region; each candidate's derived
     * picture name is looked up here to set its sign.
     */
    private Vector allPictrue;
    /**
     * Set by searchFig when it meets a bound figure whose key starts with one of three fixed
     * prefixes, and reset to null on confirm.
     */
    private String currentEqui = null;

    private static int CREATE_MODE = 1;  //新建模式
    private static int EDIT_MODE = 2;    //编辑模式
    /**
     * Either CREATE_MODE or EDIT_MODE; it decides which rows get sign "0" and which title getTitle
     * returns.
     */
    private int mode;//标示生成的模式
    /**
     * Border rectangles found in the template by their tag; the getters store them here so later
     * steps (drawPic, adjustBorderFig, the panel height check) read positions set by earlier ones.
     * A getter that finds no tagged rectangle leaves the previous value in place.
     */
    private FigRectangle propntBorderFig = null;
    private FigRectangle ybBorderFig = null;
    private FigRectangle txztBorderFig = null;
    private FigRectangle yfjdBorderFig = null;
    private FigRectangle picBorderFig = null;
    private FigRectangle equipBorderFig = null;
    /**
     * Visited sets for the graph walk in searchFig and searchFigForBus, keyed by figure id as a
     * string: figMap for ordinary figures, lineMap for lines. drawPic replaces both before each
     * walk.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    /**
     * Figures pasted into the template by drawPic; adjustFig then moves, scales and labels these
     * same figures, so drawPic must run first.
     */
    ArrayList<Fig> newFigs;
    /**
     * Incremented by the worker thread once per ticked row and read by confirmActionProformed.
     */
    int j=0;
    /**
     * Order matters: initData must fill allPictrue before initUI builds the table, because
     * building the model computes each row's sign from that list.
     */
    public CB_AutoGenInterval4TJ(BaseFrame baseFrame,int mode) {
	super();
	this.baseFrame = baseFrame;
	this.mode  = mode;
	initData();
	initUI();

    }


    /**
     * allPictrue holds the existing interval picture names under the region's interval folder. If
     * listing fails, it stays empty.
     */
    private void initData() {
	//初始化 全部 图
	allPictrue = new Vector();
	// FileServ failures are only printed and leave allPictrue empty, so every row then gets sign
	// "0" in CREATE_MODE and sign "1" in EDIT_MODE.
	try {
	    allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
		    "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
	}
	catch (DataFaultException ex) {
	    ex.printStackTrace();
	}
	catch (ServiceConnectionException ex) {
	    ex.printStackTrace();
	}
	catch (LocatorException ex) {
	    ex.printStackTrace();
	}
	catch (ProxyFaultException e) {
	    e.printStackTrace();
	}

    }

    /**
     * With a null layout, the fixed bounds set in getIntervalScrollPane decide where the table
     * sits inside the 707 by 459 panel.
     */
    private void initUI() {
	this.setLayout(null);
	this.setSize(new Dimension(707, 459));
	this.add(this.getIntervalScrollPane(), null);
    }

    /**
     * ok 按钮
     */
    public String getConfirmButtonText() {
	return "确定";
    }
    /**
     * cancel 按钮
     */
    public String getCancelButtonText() {
	return "取消";
    }

    /**
     * 表格滚动面板
     *
     * @return
     */
    private JScrollPane getIntervalScrollPane() {
	// Built lazily once; creating it builds the table and, through that, the whole row model from
	// the current picture.
	if (this.intervalScrollPane == null) {
	    this.intervalScrollPane = new JScrollPane();
	    this.intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
	    this.intervalScrollPane.setViewportView(getIntervalTable());

	}
	return this.intervalScrollPane;
    }



    /**
     * 获取当前设备
     *
     * @return String
     */
    public String getCurrentEqui() {
	return currentEqui;
    }


    /**
     * 设置当前设备
     *
     * @param currentEqui
     *            String
     */
    public void setCurrentEqui(String currentEqui) {
	this.currentEqui = currentEqui;
    }

    /**
     * 间隔图表格
     *
     * @return
     */
    private JTable getIntervalTable() {
	if (this.intervalTable == null) {
	    this.intervalTable = new JTable(this.getIntervalTableModel());
	    this.intervalTable.setRowHeight(20);
	    this.intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    //隐藏表格各列
	    this.intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
	    // Column 0 holds the row's TableBean; max, min and preferred widths are all forced to 0 so
	    // it stays in the model for confirmActionProformed but takes no screen space.
	    this.intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
	    this.intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

	    // Column 1 is the tick box.
	    this.intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

	    //隐藏设备ID列
	    this.intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
	    // Column 2 holds the cleaned device code and is hidden the same way.
	    this.intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
	    this.intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);

	    this.intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
	    this.intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);

	    //隐藏标注列
	    this.intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
	    // Column 5 holds the sign "0" or "1" that the renderers and isCellEditable read; hidden
	    // the same way.
	    this.intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
	    this.intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);


	    this.intervalTable.setRowSelectionAllowed(true);
	    this.intervalTable.setColumnSelectionAllowed(false);

	    // intervalScrollPane is already assigned here because getIntervalScrollPane creates it
	    // before asking for the table; reaching this code first by another path would dereference
	    // null.
	    IntervalCellRender ercellRenderer = new IntervalCellRender(this.intervalScrollPane.getBackground());
	    BooleanRenderer booleanRenderer = new BooleanRenderer(this.intervalScrollPane.getBackground());
	    this.intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);

	    // Columns 2 to 5 share one text renderer; column 0 keeps the default.
	    for (int i = 2; i < this.intervalTable.getColumnCount(); i++) {
		this.intervalTable.getColumnModel().getColumn(i).setCellRenderer(ercellRenderer);
	    }
	}
	return this.intervalTable;
    }

    /**
     * 初始化、获取表格的数据模型
     */
    private DefaultTableModel getIntervalTableModel() {
	// Built once; later calls, including those from helpActionProformed, return the same model, so
	// rows reflect the picture as it was when the dialog opened.
	if (this.intervalTableModel == null) {



	    Vector data = new Vector();//间隔图名称
	    int i=0;
	    // idVec, keyVec and tableVec are parallel lists: index i of each describes one candidate
	    // (its figure id, its key after changeId, and its table name or table ID as text).
	    ArrayList keyVec = new ArrayList();
	    ArrayList idVec = new ArrayList();
	    ArrayList tableVec = new ArrayList();

	    ArrayList selFigs = baseFrame.getDrawPanel().getManager().
		    getSelectedFigs();
	    // With a selection, only selected figures and icons inside selected FigBay groups are
	    // considered; otherwise every figure of the picture is, but FigBay groups are not opened
	    // in that branch.
	    if (selFigs.size() > 0) { //选中了要处理 的Fig

		for (int s = 0; s < selFigs.size(); s++) {
		    Fig selObj = (Fig) selFigs.get(s);
		    //如果是间隔单元 则深入到间隔单元的内部 对其进行相应的操作
		    if (selObj instanceof FigBay) {
			// Inside a bay group only FigIcon members can become rows; other member types are
			// passed over.
			ArrayList figBayList = ( (FigBay) selObj).getBayFigs();
			for (int b = 0; b < figBayList.size(); b++) {
			    Fig bayFig = (Fig) figBayList.get(b);
			    if (bayFig instanceof FigIcon) {
				FigIcon iconFig = (FigIcon) bayFig;
				IconType iconType = iconFig.getIconType();
				// Icons whose type lists no table names are skipped. When the type has more than
				// one table and the icon more than one key, the first table named 407, 412 or 419
				// picks which key to use; otherwise the icon's own linked key must derive to one
				// of those table IDs, and the first table name is recorded.
				if (iconType.getTableNames().size()>0){                                if (iconType.getTableNames().size() > 1 &&
					    iconFig.getKeysList().size() > 1) { //多表记录 ，需选出间隔记录
				        // index selects both the key from getKeysList and the table name, so key
				        // and table name are taken at the same position.
				        int index = isBay(iconType.getTableNames());
					if(index!=-1){
					    idVec.add(iconFig.getId());
					    keyVec.add(changeId(iconFig.getKeysList().get(index)+""));
					    tableVec.add(iconType.getTableNames().get(index).toString());
					}
				    }
				    else {
					boolean isBay = isBay(iconFig.getId());
					if(isBay){
					    idVec.add(iconFig.getId());
					    keyVec.add(changeId(getKeyValue(iconFig.getId())));
					    tableVec.add(iconType.getTableNames().get(0).toString());
				        }
				    }
				}
			    }
			}
		    }

		    else if (selObj instanceof FigIcon) {
			FigIcon icon = (FigIcon) selObj;
			//间隔图
			//bay该类实体 ,general:一般实体
			IconType iconType = icon.getIconType();
			// Same rule as for icons inside a bay group.
			if (iconType.getTableNames().size()>0){                    if (iconType.getTableNames().size() > 1 &&
				    icon.getKeysList().size() > 1) { //多表记录 ，需选出间隔记录
			        int index = isBay(iconType.getTableNames());
				if(index!=-1){
				    idVec.add(icon.getId());
				    keyVec.add(changeId(icon.getKeysList().get(index)+""));
				    tableVec.add(iconType.getTableNames().get(index).toString());

				}
			    }
			    else {
				boolean isBay = isBay(icon.getId());
				if(isBay){
				    idVec.add(icon.getId());
				    keyVec.add(changeId(getKeyValue(icon.getId())));
				    tableVec.add(iconType.getTableNames().get(0).toString());
				}
			    }
			}
		    }
		    else if (selObj instanceof FigCircuitryEnd) {
			// Circuitry ends qualify only when their linked key derives to table ID 415, buses
			// only for 410; the table is recorded as that number in text, which drawPic later
			// compares with "410".
			FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) selObj;
			if (new KeyID(getKeyValue(figCircuitryEnd.getId())).
			    deriveID(null).getTableID() == 415) {
			    idVec.add(figCircuitryEnd.getId());
			    keyVec.add(changeId(getKeyValue(figCircuitryEnd.getId())));
			    tableVec.add(String.valueOf(new KeyID(getKeyValue(figCircuitryEnd.
				getId())).deriveID(null).getTableID()));
			}
		    }
		    else if (selObj instanceof FigBusLine) {
			FigBusLine figBusLine = (FigBusLine) selObj;
			if (new KeyID(getKeyValue(figBusLine.getId())).deriveID(null).
			    getTableID() == 410) {
			    idVec.add(figBusLine.getId());
			    keyVec.add(changeId(getKeyValue(figBusLine.getId())));
			    tableVec.add(String.valueOf(new KeyID(getKeyValue(figBusLine.
				getId())).deriveID(null).getTableID()));
			}
		    }
		}
	    }
	    else {//未选中要处理的Fig
		// Every figure of the source picture; getRealFig searches the same list by id later.
		ArrayList bayList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int b = 0; b < bayList.size(); b++) {
		    Fig selObj  = (Fig) bayList.get(b);
		    if (selObj instanceof FigIcon) {
			FigIcon icon = (FigIcon) selObj;
			//间隔图
			//bay该类实体 ,general:一般实体
			IconType iconType = icon.getIconType();
			// Same icon rule as in the selected branch.
			if (iconType.getTableNames().size()>0){                    if (iconType.getTableNames().size() > 1 &&
				    icon.getKeysList().size() > 1) { //多表记录 ，需选出间隔记录
			        int index = isBay(iconType.getTableNames());
				if(index!=-1){
				    idVec.add(icon.getId());
				    keyVec.add(changeId(icon.getKeysList().get(index)+""));
				    tableVec.add(iconType.getTableNames().get(index).toString());

				}
			    }
			    else {
				boolean isBay = isBay(icon.getId());
				if(isBay){
				    idVec.add(icon.getId());
				    keyVec.add(changeId(getKeyValue(icon.getId())));
				    tableVec.add(iconType.getTableNames().get(0).toString());
				}
			    }
			}
		    }
		    else if (selObj instanceof FigCircuitryEnd) {
			FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) selObj;
			if (new KeyID(getKeyValue(figCircuitryEnd.getId())).
			    deriveID(null).getTableID() == 415) {
			    idVec.add(figCircuitryEnd.getId());
			    keyVec.add(changeId(getKeyValue(figCircuitryEnd.getId())));
			    tableVec.add(String.valueOf(new KeyID(getKeyValue(figCircuitryEnd.
				getId())).deriveID(null).getTableID()));
			}
		    }
		    else if (selObj instanceof FigBusLine) {
			FigBusLine figBusLine = (FigBusLine) selObj;
			if (new KeyID(getKeyValue(figBusLine.getId())).deriveID(null).
			    getTableID() == 410) {
			    idVec.add(figBusLine.getId());
			    keyVec.add(changeId(getKeyValue(figBusLine.getId())));
			    tableVec.add(String.valueOf(new KeyID(getKeyValue(figBusLine.
				getId())).deriveID(null).getTableID()));
			}
		    }
		}
	    }

	    baseFrame.getPictureName();
	    for (i = 0; i < keyVec.size(); i++) {

		// Keys and ids must be numeric strings; a non-numeric key returned by changeId throws
		// NumberFormatException out of model building.
		long tempKey = Long.parseLong(keyVec.get(i).toString());
		long tempId = Long.parseLong(idVec.get(i).toString());
		String table = (String) tableVec.get(i);

		// Code and description both come from SQLAction_jk by key; a candidate missing either is
		// dropped with a console note.
		String valCode = SQLAction_jk.queryCodeByKeyValue(tempKey +
		 "");
		String valDescribe = SQLAction_jk.queryDescrByKeyValue(tempKey +
			"");


		if (valCode.equals("") || valDescribe.equals("")) {
		    System.out.println("表名或者描述为空，key===" + tempKey);
		    continue;
		}

		String tp = "0";
		Vector vec = new Vector();

		// Derives the picture name from the code: every "/" is removed, then only the first "."
		// is. Example: "A/B.1.2" becomes "AB.1.2" and then "AB1.2", giving region + ".AB1.2" + the
		// interval picture suffix.
		String newCode = valCode;
		newCode = newCode.replaceAll("/","");


		int index  = newCode.indexOf('.');
		if (index != -1) {
		    newCode = newCode.substring(0,index) +
		    newCode.substring(index + 1);
		}

		String newPictureName = SystemConfig.getLocalRegion()+
		    "."+newCode+FileType.INTERVAL_PIC_TYPE.toString();

		// Sign "0" marks a row that may be ticked: in CREATE_MODE a picture not yet stored, in
		// EDIT_MODE one that already exists. Any other mode leaves "0".
		if(mode ==CREATE_MODE){ //新建状态
		    if (allPictrue.contains(newPictureName )) { //已有的
			tp = "1";
		    }
		}else if(mode ==EDIT_MODE){
		   if(allPictrue.contains(newPictureName )){ //已有的
			tp = "0";
		    }
		    else{
			tp = "1";
		    }

		}


		// Carries what the worker needs for this row: figure id, key, table, picture name and
		// sign.
		TableBean tableBean = new TableBean();
		tableBean.id = tempId;
		tableBean.key  = tempKey;
		tableBean.table = table;
		tableBean.picture  = newPictureName;
		tableBean.sign  =tp;

		// Row layout matches the column names below: bean, tick, code, description, picture name,
		// sign.
		vec.add(tableBean);
		vec.add(new Boolean(false)); //是否选中
		vec.add(newCode); //设备ID
		vec.add(valDescribe); //设备描述
		vec.add(newPictureName);
		vec.add(tp);//标注

		// Vector.contains compares rows element by element, and TableBean.equals ignores id and
		// key, so two figures that yield the same table, code, description, picture and sign
		// produce one row.
		if (data.contains(vec))
		    continue;
		data.add(vec);
	    }

	    Vector columnNames = new Vector();
		columnNames.add(" "); //boolean
		columnNames.add(" ");
		columnNames.add("设备ID");
		columnNames.add("设备描述");
		columnNames.add("间隔图名称");
		columnNames.add("标注");

		// IntervalTableModel supplies the column classes and editability rules the table relies
		// on.
		this.intervalTableModel = new IntervalTableModel();
		this.intervalTableModel.setDataVector(data, columnNames);
    }
	return intervalTableModel;
    }
    /**
     * With SQLAction_jk.IS_WITH_BAY_ID set, replaces the key by the bay id SQLAction_jk returns
     * for the derived key; otherwise returns the input unchanged.
     */
    private String changeId(String id){
	KeyID OriginKeyID = new KeyID(id).deriveID(null);
	if(SQLAction_jk.IS_WITH_BAY_ID){
	   return SQLAction_jk.getBayId(OriginKeyID.getKeyID());
	}
	else{
	    return id;
	}
    }
    /**
     * Returns the position of the first table name equal to "407", "412" or "419", or -1 when none
     * matches. Example: ["400", "412", "407"] gives 1.
     */
    private int  isBay(ArrayList listTableNames){
	for(int i=0;i<listTableNames.size();i++){
	    if (listTableNames.get(i).toString().equals("407") || listTableNames.get(i).toString().equals("412") ||
		listTableNames.get(i).toString().equals("419"))
{
		return i;
	    }
	}
	return -1;
    }
    /**
     * Same table ID test applied to the key linked to a figure id; for a figure with no database
     * link getKeyValue returns the bare id, whose derived table ID then decides.
     */
    private boolean isBay(long id){
	    KeyID OriginKeyID = new KeyID(getKeyValue(id)).deriveID(null);
	    if (OriginKeyID.getTableID() == 407
		|| OriginKeyID.getTableID()
		== 412 || OriginKeyID.getTableID() == 419) {
		return true;
	    }
	return false;
    }

    /**
     * 自定对话框的标题
     *
     * @return
     */
    public String getTitle() {
	// EDIT_MODE shows the edit title; any other mode shows the create title.
	if (mode == EDIT_MODE) {
	    return "修改间隔图";
	}
	else{
	     return "自动生成间隔图";
	}
    }

    /**
     * 页面标题
     */
    public String getTitlePanelTitle() {
	return "批量或者单独生成厂站间隔图";
    }

    /**
     * 提示语
     */
    public String getTitlePanelContent() {
	return "请在需生成的间隔图上打勾";
    }

    /**
     * Help按钮，用作全选
     */
    public String getHelpButtonText() {
	return "全选"; //如果想用默认的Help按钮可用super.getHelpButtonText();
    }

    /**
     * The dialog closes through super first; generation then runs on a separate thread, and Swing
     * work inside it is handed to the event thread with invokeAndWait or invokeLater.
     */
    public void confirmActionProformed(ActionEvent e) {
	super.confirmActionProformed(e);
	this.currentEqui = null;

	// The worker reads intervalTableModel directly, so it sees the ticks made before confirm.
	Thread thread = new Thread(new Runnable() {
	    private int count = 0;

	    public void run() {
		// TopologyMethod.sampleSave stays true for the whole batch and is reset after the loop.
		TopologyMethod.sampleSave = true;

		System.out.println(AutoGenIntervalDefines_jk.
				   getcbIntervalTempletPath());
		// One FileInfo for the template serves every row; openIntervalTemplet reopens the file
		// each time, so each row draws onto a newly opened template rather than the previous row's
		// result.
		FileInfo fi = new FileInfo(AutoGenIntervalDefines_jk.
					   getcbIntervalTempletPath());


		// Each row has its own try, so a failure on one row is printed and the loop moves to the
		// next.
		for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
		    try{
		    TableBean tableBean = (TableBean) intervalTableModel.
					  getValueAt(i, 0);
		    Boolean isSelect = (Boolean) intervalTableModel.getValueAt(i, 1);
		    if (isSelect.booleanValue() == true) {
			j++;

			//开启间隔图模板
			openIntervalTemplet(fi);
			IntervalManager intervalManager = new IntervalManager();
			// Drawing happens on flat "a" except for drawPropnt, which runs after switching to
			// flat "b"; setCurrentFlat returns to "a" before the layout steps. The flats belong to
			// SyriLia.newBaseFrame, just loaded by openIntervalTemplet.
			intervalManager.OpenFlat(SyriLia.newBaseFrame,"a");
			// IntervalConfig.isPage and fileName are static and are set here, before this row's
			// IntervalConfig drawing calls.
			IntervalConfig.isPage = true;

			// Column 4 holds the picture name the result is saved under.
			String fileName  =intervalTableModel.getValueAt(i,4).toString();
			IntervalConfig.fileName = fileName;
			//处理当前 新的版图
			DrawPanel newDrawPanael = SyriLia.newBaseFrame.getDrawPanel();
			IntervalConfig.createFigPoke(newDrawPanael,
			    baseFrame.getPictureName(),   "返回主站");
			try {
			    IntervalConfig.drawTitle(newDrawPanael, tableBean.key + "");
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}

			try {
			    // Each block stands alone: a failure is printed and the next block still runs. The
			    // rectangle getters must be called in this order, since each places its rectangle
			    // below the one drawn before it.
			    if(IntervalConfig.isDrawYB){
				IntervalConfig.drawYB(getYBRect(newDrawPanael),
				    newDrawPanael, tableBean.key + "");
			    }
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}

		       try {
			    if(IntervalConfig.isDrawTXZT){
				IntervalConfig.drawTXZT(getTXZTRect(newDrawPanael), newDrawPanael,
					  tableBean.key + "");
			    }
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}

			try {
			    // drawPic is the one step whose failure abandons the row: nothing more is drawn
			    // and the file is not saved.
			    drawPic(newDrawPanael,tableBean.table,tableBean.key+"", tableBean.id+"");
			}
			catch(Exception ex){
			    ex.printStackTrace();
			    continue;
			}


			try {
			    // Which equipment routine runs follows the same IS_WITH_BAY_ID switch as changeId.
			    if(SQLAction_jk.IS_WITH_BAY_ID){
				IntervalConfig.drawEquipForBay(getEquipRect(newDrawPanael),
				    newDrawPanael, tableBean.table,
				    tableBean.key + "",tableBean.id + "");
			    }
			    else{
				IntervalConfig.drawEquip(getEquipRect(newDrawPanael),
				    newDrawPanael, tableBean.table,
				    tableBean.key + "",tableBean.id + "");
			    }
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}

			try {
			        // getYFJDRect places its rectangle 10 below the equipment rectangle, so this
			        // must follow the equipment drawing.
			        if(IntervalConfig.isDrawYFJD){
				drawYFJD(getYFJDRect(newDrawPanael),
				    newDrawPanael,   tableBean.key + "");
			        }
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}

			try {
			    intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");


			    // Region "JB" calls drawPropnt with 3; other regions pass 2 and raise
			    // IntervalConfig.isCB_BUS_Circuitry only around that call.
			    if("JB".equals(SystemConfig.getLocalRegion())){
				IntervalConfig.drawPropnt(getPropntRect(newDrawPanael),
				newDrawPanael,
				tableBean.key + "",3);
			    }
			    else{
				IntervalConfig.isCB_BUS_Circuitry = true;
				IntervalConfig.drawPropnt(getPropntRect(newDrawPanael),
				newDrawPanael,
				tableBean.key + "",2);
				IntervalConfig.isCB_BUS_Circuitry = false;
			    }
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}
			intervalManager.setCurrentFlat(SyriLia.newBaseFrame,"a");

			// With no tagged YFJD rectangle, picBorderFig is passed as both of the first two
			// arguments, which adjustBorderFig handles because all three end at one bottom.
			adjustBorderFig(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig,picBorderFig,propntBorderFig);
			// Needs picBorderFig and newFigs from this row's drawPic.
			adjustFig(newDrawPanael);
			// Panel height is the propnt rectangle's bottom plus 10, but never under 945: a bottom
			// of 1000 gives 1010, a bottom of 800 gives 945. propntBorderFig must have been found
			// by getPropntRect.
			if(propntBorderFig.getRightLowY()+10<945){
			    newDrawPanael.getFileProperty().setDrawPanelHeight(945);
			}else{
			    newDrawPanael.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
			}
			newDrawPanael.setPreferredSize(new Dimension((int)newDrawPanael.getFileProperty().getDrawPanelWidth(),(int)newDrawPanael.getFileProperty().getDrawPanelHeight()));


			try {
			    FileInfo fileInfo = new FileInfo(fileName);
			    // Saves under the row's picture name, passing the local host name; the boolean
			    // result is only printed.
			    boolean blSaveResult = SaveOpenMethod.save(newDrawPanael,fileInfo,InetAddress.getLocalHost().getHostName());
			    System.out.println("保存文件返回结果 ："+blSaveResult+fileInfo.getFileName());
			}
			catch (UnknownHostException ex) {
			    ex.printStackTrace();
			}


			// Queued once per row: closes and reopens the source picture in baseFrame from its own
			// name, file type, graphics configuration and dis/bay setting, after drawPic has
			// copied from it.
			SwingUtilities.invokeLater(new Runnable(){
			    public void run(){
				FileInfo fi = new FileInfo(baseFrame.getPictureName());
				String FileType = baseFrame.getFileType();
				GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
				String disOrBay = baseFrame.getDisOrBay();
				baseFrame.closeCurrentPicture();


				baseFrame.openPerform(fi, FileType, graphicsConfiguration,
						      disOrBay);




				System.out.println(fi+" "+FileType);


			    }
			});

		    }

		    }
		    catch (Exception ex) {
			ex.printStackTrace();
		    }
		}


		// After the loop, the off-screen template frame is closed, removed from SyriLia's window
		// list and set to null, so the next batch makes a new one in openIntervalTemplet.
		SwingUtilities.invokeLater(new Runnable(){
		    public void run(){
			// Skipped when no template frame exists, for example when no row was ticked and none
			// was created earlier.
			if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
			    SyriLia.newBaseFrame.closeCurrentPicture();
			    SyriLia.numberWindows--;
			    SyriLia.baseFrameVector.remove(SyriLia.
				newBaseFrame);
			    SyriLia.newBaseFrame.dispose();
			    SyriLia.newBaseFrame = null;

			}
		    }

		});


		TopologyMethod.sampleSave = false;
		SwingUtilities.invokeLater(new Runnable(){
		    public void run(){
			JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
		   }
		    });

	    }
	});


	// The worker thread is started from the event thread rather than directly here.
	SwingUtilities.invokeLater(new Runnable(){
	    public void run(){
		thread.start();
	    }
	});
	if(j%2==0){
	    try {
		Thread.sleep(500);
	    }
	    catch (InterruptedException ex) {
		ex.printStackTrace();
	    }
	}
    }
    /**
     * Stretches all three rectangles down to the largest bottom y among them. Example: bottoms
     * 600, 500, 700 make all three 700; bottoms 400, 500, 450 make all three 500. The same
     * rectangle may be passed as both of the first two arguments.
     */
    private void adjustBorderFig(FigRectangle yfjdRect,FigRectangle picRect,FigRectangle propntRect){
       if(yfjdRect.getRightLowY()>=picRect.getRightLowY()){
	   if(propntRect.getRightLowY()>=yfjdRect.getRightLowY()){
	       yfjdRect.setRightLowY(propntRect.getRightLowY());
	       picRect.setRightLowY(propntRect.getRightLowY());
	   }
	   else{
	       propntRect.setRightLowY(yfjdRect.getRightLowY());
	       picRect.setRightLowY(yfjdRect.getRightLowY());
	   }
       }
       else{//<
	   if(propntRect.getRightLowY()>=picRect.getRightLowY()){
	       yfjdRect.setRightLowY(propntRect.getRightLowY());
	       picRect.setRightLowY(propntRect.getRightLowY());
	   }
	   else{
	       propntRect.setRightLowY(picRect.getRightLowY());
	       yfjdRect.setRightLowY(picRect.getRightLowY());
	   }
       }
	       yfjdRect.adjust();
	       picRect.adjust();
	       propntRect.adjust();
    }
    /**
     * Get Equip Type
     *
     * @return List
     * @param selFigVector
     *            ArrayList
     */
    private List<Integer> getEquipType(ArrayList<Fig> selFigVector) {
	// Maps each figure's derived table ID: 415 and 410 stay, 412, 417 and 419 become 412, and
	// other IDs add nothing, so the result can be shorter than the input and is not index-aligned
	// with it. A null input gives an empty list.
	List typeList = new ArrayList();
	if (selFigVector != null) {
	    for (int i = 0; i < selFigVector.size(); i++) {
		Fig fig = selFigVector.get(i);
		KeyID OriginKeyID = new KeyID(getKeyValue(fig.getId())).deriveID(null);
		if (OriginKeyID.getTableID() == 415) {
		    typeList.add(415);
		}
		else if (OriginKeyID.getTableID() == 412) {
		    typeList.add(412);
		}
		else if (OriginKeyID.getTableID() == 417) {
		    typeList.add(412);
		}
		else if (OriginKeyID.getTableID() == 419) {
		    typeList.add(412);
		}
		else if (OriginKeyID.getTableID() == 419) {
		    typeList.add(412);
		}
		else if (OriginKeyID.getTableID() == 410) {
		    typeList.add(410);
		}
	    }
	}
	return typeList;
    }
    private synchronized void timeDelay(){
	Timer timer = new Timer(500, new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
                timer.start();
    }

    /**
     * Reads the "vlcolor" field derived from key through DataClient.RTDBRead with the listed
     * sources and uses the integer as an RGB value; for example 16711680 (0xFF0000) gives red. A
     * null result or an access error yields black (0); a non-integer value throws
     * NumberFormatException.
     */
    private Color switchColor(String key) {
	String sources = "local,realtime,scada,null";
	KeyID kid = new KeyID(key).deriveID("vlcolor");
	int tempRgb = 0;
	try {
	    DataUnit vlColorValue = DataClient.RTDBRead(sources, kid);
	    if (vlColorValue != null)
		tempRgb = Integer.parseInt(vlColorValue.toString());
	}
	catch (MidLayerAccessException ex) {
	    ex.printStackTrace();
	}
	return new Color(tempRgb);

    }
    /**
     * drawYFJD
     *
     * @param rect FigRectangle
     * @param drawPanel DrawPanel
     * @param yfjdDeviceAbsValue String
     */
    private void drawYFJD(FigRectangle rect,DrawPanel drawPanel,
		      String yfjdDeviceAbsValue) {
	// Draws one icon with a wrapped caption for each Relaysig returned for the device key, stacked
	// down the rectangle, then grows the rectangle to fit. Icons sit 20 right of the rectangle's
	// left edge; captions start at its horizontal middle.
	Vector vec = new Vector();
	Vector list = SQLAction_jk.queryYFJDRelaysigByDevId(yfjdDeviceAbsValue);
	float rY = rect.getY();
	float rX = rect.getLeftTopX();
	float width = rect.getW();
	int iconW =20;
	int iconH =100;
	int ygap = 30;
	float px = rX + iconW;
	float py =  rY;
	float textpx = rX + width / 2;
	float incy = rY + 10;
	for (int i = 0; i < list.size(); i++) {
	    // Rows are iconH + ygap = 130 apart starting from rY + 10: the third signal (i = 2) sits
	    // at rY + 270.
	    py = incy + i * (iconH + ygap);
	    String valDescribe = "";


	    DrawPanel dp = drawPanel;
	    FigIcon newIcon = null;
	    String iconTypeFileName =
		AutoGenIntervalDefines_jk.getYFJDIconPath();
	    FileInfo fileInfo = new FileInfo(iconTypeFileName);
	    newIcon = PicRobotMethod.create_FigIcon(dp,
		fileInfo,
		px, py);
	    // The icon's record name is the Relaysig id derived with the "value" field.
	    newIcon.setRecordname(new KeyID(( (Relaysig) list.get(i)).
		    getId()).deriveID("value").
		getKeyID());
	    String suffix = null;

	    if (fileInfo != null) {
		String str = fileInfo.getFileName();
		// The icon type is looked up by a dot plus the suffix GConvertFromStr extracts from the
		// icon file name.
		suffix = GConvertFromStr.convertIconTypeFileName(str);
	    }
	    newIcon.setIconType(IconTypeParser.getIconType("." + suffix));
	    valDescribe = ( (Relaysig) list.get(i)).getName(); //relaysig 描述
	    Font font = new Font(AutoGenIntervalDefines_jk.
				 getYFJDFontName(),
				 Font.BOLD,
				 AutoGenIntervalDefines_jk.
				 getYFJDFontSize());
	    FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
	    int wordWidth = fontMetrics.stringWidth(valDescribe);
	    // Planned line count is the caption width divided by the YFJD width, rounded up: a
	    // 250-wide caption with a width of 100 plans 3 lines. An empty caption plans 0 lines and
	    // draws no text.
	    int row = (int) Math.ceil( (double) wordWidth /
				      AutoGenIntervalDefines_jk.
				      getYFJDWidth());
	    String[] des = new String[row];
	    // 按可用宽度把描述拆成多行
	    for (int k = 0; k < des.length; k++) {
		// Greedy wrap, one character at a time: each line keeps adding characters until its width
		// reaches the limit, so the character that crosses the limit stays on that line. If the
		// text runs out first, des is cut to the lines filled; text left after the planned lines
		// is not drawn.
		if (valDescribe.length() == 0) {
		    String[] temp2 = new String[k];
		    for (int j = 0; j < temp2.length; j++) {
			temp2[j] = des[j];
		    }
		    des = temp2;
		    break;
		}
		String sub = valDescribe.substring(0, 1);
		valDescribe = valDescribe.substring(1, valDescribe.length());
		wordWidth = fontMetrics.stringWidth(sub);
		while (wordWidth <
		       AutoGenIntervalDefines_jk.
		       getYFJDWidth()) {
		    if (valDescribe.length() == 0) {
			break;
		    }
		    sub += valDescribe.substring(0, 1);
		    valDescribe = valDescribe.substring(1, valDescribe.length());
		    wordWidth = fontMetrics.stringWidth(sub);

		}
		des[k] = sub;

	    }
	    // The first line starts half an icon height below py, raised by one font height; each
	    // later line is one font height lower.
	    float aa = py + newIcon.getH() / 2 - fontMetrics.getHeight();
	    // Only captions of 1 to 4 lines are drawn; other counts draw nothing.
	    if (des.length == 1) {
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa,
					      des[0],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
	    }
	    if (des.length == 2) {
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa,
					      des[0],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight(),
					      des[1],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
	    }
	    if (des.length == 3) {
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa,
					      des[0],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight(),
					      des[1],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight() * 2,
					      des[2],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
	    }
	    if (des.length == 4) {
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa,
					      des[0],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight(),
					      des[1],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight() * 2,
					      des[2],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
		PicRobotMethod.create_Textbox(dp,
					      textpx,
					      aa + fontMetrics.getHeight() * 3,
					      des[3],
					      AutoGenIntervalDefines_jk.
					      getYFJDFontName(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontSize(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsBOLD(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsITALIC(),
					      AutoGenIntervalDefines_jk.
					      getYFJDIsVertical(),
					      AutoGenIntervalDefines_jk.
					      getYFJDFontColor());
	    }
	}
	// The bottom becomes the larger of the current bottom and the last row's py, plus 140 (icon,
	// gap and 10). Example: rY 200 with two signals puts the last py at 340; with a current bottom
	// of 300 the new bottom is 480. With no signals py stays rY, so the rectangle still grows by
	// 140.
	if (rect.getRightLowY() > py) {
	    py = rect.getRightLowY();
	}
	rect.setRightLowY(py + iconH + ygap + 10);
	rect.adjust();
	rect.redraw();

    }
    /**
     * Finds the template's picture border, places it below the top rectangles, collects the source
     * figure's connected figures from baseFrame's picture, pastes copies into drawPanel and limits
     * bus line lengths. id must belong to a figure on the source picture; otherwise getRealFig
     * returns null, the walk throws, and run treats the row as failed.
     */
    private void drawPic(DrawPanel drawPanel,String tableName, String key, String id) {
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		// The last figure tagged "间隔图边界" wins; if none is tagged, picBorderFig keeps its earlier
		// value.
		if (obj != null && obj.toString().equals("间隔图边界")) {
		    picBorderFig = (FigRectangle) fig;
		}
	    }
	}
	// Placed 10 below the TXZT rectangle when that is drawn, else below the YB rectangle; those
	// fields were set by the getters called earlier in run.
	if(IntervalConfig.isDrawTXZT) {
		picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
	    	picBorderFig.adjust();
	}
	else if(IntervalConfig.isDrawYB){
	        picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
	        picBorderFig.adjust();
	}
	// Fresh visited sets for this row's walk.
	lineMap = new HashMap<String, Fig>();
	figMap = new HashMap<String, Fig>();
	ArrayList list = new ArrayList();
	//复制图元
	if (!tableName.equals("410")) {
	    // Rows with table "410" start from a bus and take only searchFigForBus's small set; others
	    // walk outward with searchFig.
	    searchFig(list, getRealFig(Long.parseLong(id)));
	}
	else {
	    searchFigForBus(list, getRealFig(Long.parseLong(id)));
	}

	// Copies from the source panel and pastes into the template panel; newFigs keeps the pasted
	// figures for adjustFig.
	CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), list);
	newFigs = CutPanel.paste(drawPanel);
	float ftLeft = Float.MAX_VALUE;
	float ftTop = Float.MAX_VALUE;
	float ftRigth = 0;
	float ftBottom = 0;
	float rCenterX;
	float rcenterY;

	for (int i = 0; i < list.size(); i++) {
	    Fig fig = (Fig) list.get(i);


	    if (!(fig instanceof FigBusLine)) {
		if (fig.getLeftTopY() < ftTop) {
		    ftTop = fig.getLeftTopY();
		}
		if (fig.getRightLowY() > ftBottom) {
		    ftBottom = fig.getRightLowY();
		}
		if (fig.getLeftTopX() < ftLeft) {
		    ftLeft = fig.getLeftTopX();
		}
		if (fig.getRightLowX() > ftRigth) {
		    ftRigth = fig.getRightLowX();
		}
	    }
	}
	 float rWidth = ftRigth - ftLeft;
         float rHeight = ftBottom - ftTop;
         rCenterX = ftLeft + rWidth / 2;
         rcenterY = ftTop + rHeight / 2;
         // Bus lines among the pasted figures are limited to 100 for bus rows and to 30 otherwise.
         if(tableName.equals("410")){
        CopyTool.limitBusLineLength(newFigs,100);
         }else{
        CopyTool.limitBusLineLength(newFigs,30);
         }

    }
    /**
     * Moves and scales the pasted figures to the picture border's centre and size, then adds a
     * dispatch number text beside each labelled equipment type. A label is created only when
     * SQLAction_jk returns a non-null number.
     */
    private void adjustFig(DrawPanel drawPanel){
	   float width1  = picBorderFig.getRightLowX() -
	    picBorderFig.getLeftTopX();
	   float height1  = picBorderFig.getRightLowY() -
	    picBorderFig.getLeftTopY();
	   float picCenterX = picBorderFig.getLeftTopX() + width1 / 2;
	   float picCenterY = picBorderFig.getLeftTopY() + height1 / 2;
        CopyTool.ajustFigsToBorder(newFigs, picCenterX, picCenterY);
        CopyTool.ajustFigToScale(newFigs, width1,
				 height1, picCenterX, picCenterY);

        for(int i=0;i<newFigs.size();i++){
                Fig fig = newFigs.get(i);
         if(fig instanceof FigIcon){

                    FigIcon icon = (FigIcon)fig;
                    // Breakers read their number by the first key in getKeysList when the icon
                    // type postfix is "xck", otherwise by record name. The label starts 15 right
                    // of the centre or, with isBreakerNumLeft, ends 15 left of it: a 30-wide
                    // number at centre x 100 starts at 55.
                    if(icon.gettablename().trim().equals("breaker")){

                        float x = icon.getCenterX();  // 获取断路器的中心点
                        float y = icon.getCenterY();


                        String dispatchNumber = null;
                        if("xck".equals(icon.getIconType().getType_postfix())){
                             dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",icon.getKeysList().get(0).toString());
                        }else{
                             dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",icon.getRecordname());
                        }
                        if(dispatchNumber!=null){
			    if(IntervalConfig.isBreakerNumLeft){
				    Font  font = new Font(AutoGenIntervalDefines_jk.
							  getEquipPicFont(),
							  AutoGenIntervalDefines_jk.
							  getEquipPicIsBOLD() ?
							  Font.BOLD : Font.PLAIN,
							  AutoGenIntervalDefines_jk.
							  getEquipPicFontSize());
				    FontMetrics fontMetrics = drawPanel.
							      getFontMetrics(font);
				    int wordWidth = fontMetrics.stringWidth(dispatchNumber);
				    PicRobotMethod.create_Textbox(drawPanel,
					    x-15-wordWidth,
					    y - 6,
					    dispatchNumber,
					    AutoGenIntervalDefines_jk.
					    getEquipPicFont(),
					    AutoGenIntervalDefines_jk.
					    getEquipPicFontSize(),
					    AutoGenIntervalDefines_jk.
					    getEquipPicIsBOLD(),
					    AutoGenIntervalDefines_jk.
					    getEquipPicIsITALIC(),
					    AutoGenIntervalDefines_jk.
					    getEquipPicIsVertical(),
					    AutoGenIntervalDefines_jk.
					    getEquipPicFontColor());
			    }
			    else{
			    PicRobotMethod.create_Textbox(drawPanel,
					      x+15,
					      y - 6,
					      dispatchNumber,
					      AutoGenIntervalDefines_jk.getEquipPicFont(),
					      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
					      AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
					      AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
					      AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
					      AutoGenIntervalDefines_jk.getEquipPicFontColor());

			    }
                         }

                    }else if(icon.gettablename().trim().equals("powertransformer")){


                        float x = icon.getCenterX();
                        float y = icon.getCenterY();

                        // Transformers use the first key, cast to Long, and a fixed offset of 8 to
                        // the right.
                        String dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",
                                ((Long)(icon.getKeysList().get(0))+""));

                        if(dispatchNumber!=null){
                        PicRobotMethod.create_Textbox(drawPanel,
                                                      x+8,
                                                      y - 6,
                                                      dispatchNumber,
                                                      AutoGenIntervalDefines_jk.getEquipPicFont(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontColor());
                         }

                    }else if(icon.gettablename().trim().equals("disconnector")){


                        float x = icon.getCenterX();
                        float y = icon.getCenterY();

                        String dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector",icon.getRecordname());

                        if(dispatchNumber!=null){
                        PicRobotMethod.create_Textbox(drawPanel,
                                                      x+8,
                                                      y - 6,
                                                      dispatchNumber,
                                                      AutoGenIntervalDefines_jk.getEquipPicFont(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontColor());
                         }

                    }else if(icon.gettablename().trim().equals("grounddisconnector")){


                        float x = icon.getCenterX();
                        float y = icon.getCenterY();

                        String dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector",icon.getRecordname());

                        if(dispatchNumber!=null){
			    // Ground disconnectors follow the breaker rule with isGroundDisNumLeft, but sit 3
			    // above the centre instead of 6.
			    if(IntervalConfig.isGroundDisNumLeft){
				Font  font = new Font(AutoGenIntervalDefines_jk.
					      getEquipPicFont(),
					      AutoGenIntervalDefines_jk.
					      getEquipPicIsBOLD() ?
					      Font.BOLD : Font.PLAIN,
					      AutoGenIntervalDefines_jk.
					      getEquipPicFontSize());
				FontMetrics fontMetrics = drawPanel.
							  getFontMetrics(font);
				int wordWidth = fontMetrics.stringWidth(dispatchNumber);
				PicRobotMethod.create_Textbox(drawPanel,
					x - 15 - wordWidth,
					y - 3,
					dispatchNumber,
					AutoGenIntervalDefines_jk.
					getEquipPicFont(),
					AutoGenIntervalDefines_jk.
					getEquipPicFontSize(),
					AutoGenIntervalDefines_jk.
					getEquipPicIsBOLD(),
					AutoGenIntervalDefines_jk.
					getEquipPicIsITALIC(),
					AutoGenIntervalDefines_jk.
					getEquipPicIsVertical(),
					AutoGenIntervalDefines_jk.
					getEquipPicFontColor());

			    }
			    else{
				PicRobotMethod.create_Textbox(drawPanel,
					      x+15,
					      y - 3,
					      dispatchNumber,
					      AutoGenIntervalDefines_jk.getEquipPicFont(),
					      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
					      AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
					      AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
					      AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
					      AutoGenIntervalDefines_jk.getEquipPicFontColor());
			    }
                         }

                    }else if(icon.gettablename().trim().equals("compensator_p")){


                        float x = icon.getCenterX();
                        float y = icon.getCenterY();

                        String dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p",icon.getRecordname());

                        if(dispatchNumber!=null){
                        PicRobotMethod.create_Textbox(drawPanel,
                                                      x+8,
                                                      y - 6,
                                                      dispatchNumber,
                                                      AutoGenIntervalDefines_jk.getEquipPicFont(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                                      AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                                      AutoGenIntervalDefines_jk.getEquipPicFontColor());
                         }
                    }




                }
                else if(fig instanceof FigBusLine){
                    FigBusLine line = (FigBusLine)fig;
                    // Bus sections are labelled 20 right of the line end.
                    if(line.gettablename().equals("busbarsection")){
                        float x = line.getLineEndX();
                        float y = line.getLineEndY();
                        String dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection",line.getRecordname());
                        if(dispatchNumber!=null){
                   PicRobotMethod.create_Textbox(drawPanel,x+20,y-6,
                       dispatchNumber,AutoGenIntervalDefines_jk.getEquipPicFont(),
                           AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                           AutoGenIntervalDefines_jk.getEquipPicFontColor());

                        }

                    }

                }
                else if(fig instanceof FigCircuitryEnd){
                    FigCircuitryEnd end = (FigCircuitryEnd)fig;
                    // aclineend figures are labelled 20 right of their centre.
                    if(end.gettablename().equals("aclineend")){
                        float x = end.getCenterX();
                        float y = end.getCenterY();
                        String dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend",end.getRecordname());
                        if(dispatchNumber!=null){
                   PicRobotMethod.create_Textbox(drawPanel,x+20,y-6,
                       dispatchNumber,AutoGenIntervalDefines_jk.getEquipPicFont(),
                           AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                           AutoGenIntervalDefines_jk.getEquipPicFontColor());

                        }

                    }

                }
            }

    }
    /**
     * Depth-first walk from fig across connect points and lines, appending each reached figure to
     * lstAllFigs; lineMap and figMap mark visited lines and figures so cycles end. Buses are
     * collected but not passed through, and transformer icons met after the start are neither
     * collected nor passed through.
     */
    private void searchFig(ArrayList<Fig> lstAllFigs,
			Fig fig) {
	System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
	if (fig instanceof FigZigLine) {
	    lstAllFigs.add(fig);
	    // A line is expanded only the first time: its owner figures not yet visited, then its own
	    // connect points.
	    if ( lineMap.get(fig.getId() + "") == null) {
		lineMap.put(fig.getId() + "", fig);
		if ( figMap.get(((FigZigLine) fig).getSrcOwner().getId() +
				"") == null)
		    searchFig(lstAllFigs, ( (FigZigLine) fig).getSrcOwner());
		if ( figMap.get(((FigZigLine) fig).getDstOwner().getId() +
				"") == null)
		    searchFig(lstAllFigs, ( (FigZigLine) fig).getDstOwner());
		ArrayList cps = fig.getConnectPointsArrayList();
		for (FigConnectPoint cp : (ArrayList<FigConnectPoint>) cps) {
		    searchFig(lstAllFigs, cp);
		}
	    }
	}
	else if (fig instanceof FigConnectPoint) {
	    // Connect points are added once and lead on to their line unless that line was already
	    // expanded.
	    if (!lstAllFigs.contains(fig)) {
		lstAllFigs.add(fig);
	    }
	    FigZigLine line = (FigZigLine) ( (FigConnectPoint) fig).
			      getConnectLine();
	    if (line != null && lineMap.get(line.getId() + "") == null) {
		searchFig(lstAllFigs, line);
	    }
	}
	else if (fig instanceof FigOval) {
	    if (!lstAllFigs.contains(fig)) {
		lstAllFigs.add(fig);
	    }
	    FigOval figTransformer = (FigOval) fig;
	    Vector vec = fig.getFigAllExistConnectPoints();
	    System.out.println("vec.size() "+vec.size());
	    ArrayList cps = fig.getConnectPointsArrayList();
	    for (FigConnectPoint cp : (ArrayList<FigConnectPoint>) cps) {
		// For an oval, the figure of each connect point is walked; ovals are not recorded in
		// figMap.
		Fig f = cp.getFig();
		searchFig(lstAllFigs, f);
	    }
	}
	else {
	    // A type name containing "变压器" ends this branch without adding the icon, except for the
	    // starting figure, when the list is still empty.
	    if (fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1&&lstAllFigs.size()!=0) {
		System.out.println("搜索到变压器了");
		return;
	    }
	    // getKeyValue returns the bare id when no database record is linked, so a difference means
	    // the figure is bound; keys starting with one of the three prefixes are stored as the
	    // current equipment.
	    if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){//绑定了数据库记录
		if(getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967")||
		   getKeyValue(fig.getId()).startsWith("117375"))
		setCurrentEqui(getKeyValue(fig.getId()));
	    }

	    if (!lstAllFigs.contains(fig))
		lstAllFigs.add(fig);
	    System.out.println(fig+"  id = "+fig.getId());
	    // Recorded before the connect points are walked, so a line leading back here does not
	    // revisit it.
	    figMap.put(fig.getId() + "", fig);
	    // Buses end the branch after being collected.
	    if(fig instanceof FigBusLine){
		 System.out.println("搜索到母线了");
		return;
	    }
	    ArrayList align = fig.getConnectPointsArrayList();
	    for (int i = 0; i < align.size(); i++) {
		searchFig(lstAllFigs, (Fig) align.get(i));
	    }

	}

    }
    /**
     * Collects the bus and, from its connect points, the first line whose destination is an
     * unvisited icon with "接地刀闸" in its type name, along with that connect point and icon, then
     * stops. If none matches, only the bus is returned.
     */
    private void searchFigForBus(ArrayList<Fig> lstAllFigs,
			Fig fig) {
	System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
			    if (!lstAllFigs.contains(fig))
				lstAllFigs.add(fig);
			    figMap.put(fig.getId() + "", fig);
			    ArrayList cpList = fig.getConnectPointsArrayList();
			    for (int j = 0; j < cpList.size(); j++) {
				FigConnectPoint cp = (FigConnectPoint) cpList.get(j);
				FigZigLine line = (FigZigLine) cp.getConnectLine();
				// Connect points with no line are skipped.
				if (line == null)
				    continue;
				Fig dstOwner = line.getDstOwner();
				if (figMap.get(dstOwner.getId() + "") == null) {
				    if (dstOwner instanceof FigIcon &&
					((FigIcon) dstOwner).getIconType().
					getType_name().indexOf("接地刀闸") != -1) { //接地刀闸
					if (!lstAllFigs.contains(cp))
					    lstAllFigs.add(cp);
					if (!lstAllFigs.contains(line))
					    lstAllFigs.add(line);
					lineMap.put(line.getId() + "", line);
					if (!lstAllFigs.contains(dstOwner))
					    lstAllFigs.add(dstOwner);
					figMap.put(dstOwner.getId() + "", dstOwner);
					System.out.println("搜索到接地刀闸了");

					return;
				    }
				}
			    }

    }


    /**
     * Opens the template file in SyriLia.newBaseFrame, creating and showing that frame first if it
     * does not exist. Must be called off the event thread, because invokeAndWait throws an Error
     * when called from it; run calls it from the worker.
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {

	if (SyriLia.newBaseFrame == null) {
	    try {
		// The frame is built on the event thread while this thread waits for it.
		SwingUtilities.invokeAndWait(new Runnable(){
		    public void run(){
			SyriLia.newBaseFrame = new BaseFrame(null);

		    }
		});
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }

	    SyriLia.newBaseFrame.setIntervalTemplet(true);

	    // The frame is first centred on the screen and then moved to (-10000, -1000), so it is
	    // shown far outside the visible area.
	    Dimension screenSize = StartApplication.getCurrentScreenSize();
	    Dimension frameSize = SyriLia.newBaseFrame.getSize();
	    if (frameSize.height > screenSize.height)
		frameSize.height = screenSize.height;
	    if (frameSize.width > screenSize.width)
		frameSize.width = screenSize.width;
	    SyriLia.newBaseFrame.setLocation( (screenSize.width - frameSize.width) /
			      2,
			      (screenSize.height - frameSize.height) / 2);
	    SyriLia.newBaseFrame.setLocation( -10000, -1000);
	    try {
		SwingUtilities.invokeAndWait(new Runnable(){
		    public void run(){
			SyriLia.newBaseFrame.show();
		   }
		});
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }


	}

	// Any picture still open in the frame, such as the previous row's result, is closed before the
	// template is opened again.
	if (SyriLia.newBaseFrame.getDrawPanel() != null) {
	    try {
		SwingUtilities.invokeAndWait(new Runnable(){
		    public void run(){
		SyriLia.newBaseFrame.closeCurrentPicture();
		    }});
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
	    }
	}

try {
	SwingUtilities.invokeAndWait(new Runnable(){
	    public void run(){
		// Opened with the template's subset name as file type and "dis" as the dis/bay setting.
		SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
					    SyriLia.newBaseFrame.getGraphicsConfiguration(),
					    "dis");
	}});
}
catch (Exception ex) {
    ex.printStackTrace();
}
    }

    /**
     * cancel 操作
     */
    public void cancelActionProformed(ActionEvent e) {
	super.cancelActionProformed(e);
    }
    /**
     * help 操作，全选尚未生成的间隔图
     */
    public void helpActionProformed(ActionEvent e) {
	// Ticks every row whose sign is "0"; rows already ticked stay ticked and locked rows are left
	// alone.
	for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
	    if (this.getIntervalTableModel().getValueAt(i, 5).toString().
		equals("0")) {
		this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
	    }
	}
	this.getIntervalTable().repaint();
    }
    /**
     * Row model whose column classes come from row 0 and whose editability follows the sign
     * column.
     */
    class IntervalTableModel extends DefaultTableModel {
	public IntervalTableModel() {
	    super();
	}
	public IntervalTableModel(java.lang.Object[][] data,
		    java.lang.Object[] columnNames) {
	    super(data, columnNames);
	}

	/**
	 * The class is taken from the value in row 0, so column 1 reports Boolean and JTable gives it
	 * a checkbox editor.
	 */
	public Class getColumnClass(int col) {
	    return this.getValueAt(0, col).getClass();
	}

	/**
	 * Rows with sign "1" cannot be edited at all, and columns 2, 3 and 4 cannot be edited in any
	 * row; with columns 0 and 5 hidden, only the tick box is editable on screen.
	 */
	public boolean isCellEditable(int row, int column) {

	    String tp = (String) this.getValueAt(row, 5);
	    boolean flag = true;
	    if (tp.equals("1")) {
		flag = false;
	    }
	    if (column == 2 || column == 3|| column==4) {
		flag =false;
	    }

	    return flag;
	}
    }

    /**
     * Linear search of the source picture for the first figure with this id; returns null when
     * none has it.
     */
    private Fig getRealFig(long id){ //返回当前页面内的图形
    	Fig fig = null;
	ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
	for(int i=0;i<allFigs.size();i++){
	    Fig tempFig = (Fig)allFigs.get(i);
	    if(tempFig.getId()==id){
		fig = tempFig;
		break;
	    }
	}
	return fig;
    }


    /**
     * Returns the key of the first field of the first record linked to the figure id, built from
     * that record's table ID, the field ID and the record ID. With no linkage, no records or no
     * fields it returns the id as a decimal string, and callers compare the two forms to tell
     * bound figures from unbound ones.
     */
    public String getKeyValue(long id ){
                String keyValue = id+"";
                DBlinkage  dbLinkage   =  baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
                if(dbLinkage!=null)
                {                    java.util.Vector vecRecordChoose =dbLinkage.getDBRecordlinkageList();

                            if(vecRecordChoose.size()>0)
                            {
                                  DBRecordlinkage  record   =    (DBRecordlinkage) vecRecordChoose.get(0);

                                  Iterator iterator = record.getDbFieldLinkage().iterator();
                                  while (iterator.hasNext()) {
                                     DBfieldlinkage  dbfieldlinkage = (DBfieldlinkage)iterator.next();
                                    KeyID keyID = new KeyID(record.getTableID(),dbfieldlinkage.getFieldID(),record.getRecordID());
                                    keyValue = keyID.getKeyID();
                                    break;
                                    }
                    }

               }
                return keyValue;
    }
    /**
     * Returns the last figure tagged "压板边界" on drawPanel, cast to FigRectangle; with no match, the
     * field's earlier value is returned.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel){
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		if (obj != null && obj.toString().equals("压板边界")) {
		    ybBorderFig = (FigRectangle) fig;
		}
	    }
	}
	return ybBorderFig;

    }
    /**
     * Finds the rectangle tagged "通信状态" and, when YB drawing is on, moves its top to 10 below the
     * YB rectangle's bottom, so it follows whatever the YB drawing has filled.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		if (obj != null && obj.toString().equals("通信状态")) {
		    txztBorderFig = (FigRectangle) fig;
		}
	    }
	}
	if (txztBorderFig!=null&&IntervalConfig.isDrawYB) {
	    txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
	    txztBorderFig.adjust();
	}

	return txztBorderFig;

    }
    /**
     * Finds the rectangle tagged "远方就地" and moves its top to 10 below the equipment rectangle's
     * bottom; getEquipRect re-places that rectangle along the way.
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel) {
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		if (obj != null && obj.toString().equals("远方就地")) {
		    yfjdBorderFig = (FigRectangle) fig;
		}
	    }
	}
	if(yfjdBorderFig!=null){
	    yfjdBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY()+10);
	    yfjdBorderFig.adjust();
	}

	    return yfjdBorderFig;
    }
    /**
     * Finds the rectangle tagged "量测边界" and stacks it 10 below the TXZT rectangle when that is
     * drawn, else below YB when that is drawn, else leaves it where the template put it. Each call
     * re-runs getTXZTRect and getYBRect, so their tops are recomputed too.
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel) {
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		if (obj != null &&((String)obj).equals( "量测边界")) {
		    equipBorderFig = (FigRectangle) fig;
		}
	    }
	}
	if(equipBorderFig!=null){
	    if(IntervalConfig.isDrawTXZT){
		equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
		equipBorderFig.adjust();
	    }
	    else if(IntervalConfig.isDrawYB){
		equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
		equipBorderFig.adjust();
	    }
	}
	    return equipBorderFig;
    }
   /**
    * Finds the rectangle tagged "保护边界"; unlike the other rectangles it is not moved, and run reads
    * its bottom afterwards for the panel height.
    */
   private FigRectangle getPropntRect(DrawPanel drawPanel) {
	ArrayList figVec = drawPanel.getManager().getAllFigs();
	for (int s = 0; s < figVec.size(); s++) {
	    Fig fig = (Fig) figVec.get(s);
	    if (fig.getFigsRelationship() != null) {
		Object obj = fig.getFigsRelationship().
		    getRelationHash().get("间隔图模板属性");
		if (obj != null && obj.toString().equals("保护边界")) {
		    propntBorderFig = (FigRectangle) fig;
		}
	    }
	}
	return propntBorderFig;
    }

    /**
     * Opens the panel in CREATE_MODE inside a UIPlainDialog created with true, showing the help
     * button, which this panel turns into select-all, and hiding apply.
     */
    public static void showCreateDialog(BaseFrame baseFrame) {
	UIPlainDialog uid = new UIPlainDialog(baseFrame, true);
	CB_AutoGenInterval4TJ  interval = new CB_AutoGenInterval4TJ (baseFrame,CREATE_MODE);
	uid.addUIPlainDialogContent(interval);
	uid.setHelpButtonVisible(true);
	uid.setApplyButtonVisible(false);
	uid.setVisible(true);
    }

    /**
     * Same as showCreateDialog but in EDIT_MODE, so only rows for pictures that already exist can
     * be ticked.
     */
    public static void showEditDialog(BaseFrame baseFrame) {
	UIPlainDialog ud = new UIPlainDialog(baseFrame, true);
	CB_AutoGenInterval4TJ  interval = new CB_AutoGenInterval4TJ (baseFrame,EDIT_MODE);
	ud.addUIPlainDialogContent(interval);
	ud.setHelpButtonVisible(true);
	ud.setApplyButtonVisible(false);
	ud.setVisible(true);
    }

    /**
     * Per-row data kept in hidden column 0 and read back by the worker.
     */
    class TableBean{


	long id;
	long key;
	String table;
	String picture;
	String sign;
	boolean selected = false;
	/**
	 * Equality uses table, picture, sign and selected only, so beans that differ just in id or key
	 * are equal; getIntervalTableModel relies on this to drop duplicate rows.
	 */
	public boolean equals(Object obj){
	    if(! (obj instanceof TableBean)){
		return false;
	    }
	    TableBean t = (TableBean)obj;
	    if(!t.table.equals(table)||!t.picture.equals(picture ) ||!t.sign.equals(sign)||t.selected!=selected){
		return false;
	    }
	    return true;
	}
    }
    /**
     * Checkbox renderer for column 1: shaded light blue (186, 201, 235) on rows with sign "1",
     * table colours otherwise; the tick follows the cell value, with null counting as unticked.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
	Color bColor;

	public BooleanRenderer(Color bColor) {
	    this.bColor = bColor;
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	    String s = table.getValueAt(row, 5).toString();

	    // Colours are reset on every call because one renderer instance draws every row.
	    super.setBackground(table.getBackground());
	    super.setForeground(table.getForeground());
	    if (s.equals("1")) { //已经有间隔图

		super.setBackground(new Color(186,
					      201,
					      235));
		super.setForeground(Color.BLACK);

	    }
	    setSelected( (value != null && ( (Boolean) value).booleanValue()));

	    return this;
	}
    }
    /**
     * Text renderer for columns 2 to 5 with the same shading of rows whose sign is "1".
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
	Color bColor;
	public IntervalCellRender(Color bColor) {
	    this.bColor = bColor;
	}
	public Component getTableCellRendererComponent(JTable jtable,
			Object obj, boolean isSelected,
			boolean hasFocus,
			int row, int column) {
	    Component component = super.
				  getTableCellRendererComponent(jtable, obj,
				    isSelected, hasFocus, row, column);
	    String s = jtable.getValueAt(row, 5).toString();

	    // DefaultTableCellRenderer keeps a colour set through setBackground for later cells, so
	    // the table colours are restored first; otherwise the shading of one "1" row would carry
	    // over to the cells drawn after it.
	    if (column != 0) {
		super.setBackground(jtable.getBackground());
		super.setForeground(jtable.getForeground());

	    }
	    if (s.equals("1")) { //已经有间隔图
		super.setBackground(new Color(186,
					      201,
					      235));
		super.setForeground(Color.BLACK);
	    }
	    return component;
	}

    }

}
