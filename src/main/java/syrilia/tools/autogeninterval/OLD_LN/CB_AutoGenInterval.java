/*
 * Builds a dialog panel that lists equipment from the open source diagram and turns the rows the
 * user ticks into separate interval pictures, each based on a template. Rows come either from the
 * selected figures or from every bus line on the diagram. Each row's key comes from the diagram's
 * DB linkage, and its code and description come from SQLAction_jk. A flag, set from the mode and
 * from whether the target file already exists, decides whether the row can be ticked. On confirm,
 * a worker thread opens a template in the shared SyriLia.newBaseFrame for each ticked row and
 * fills the template's bordered sections. It then copies the connected figures found by a
 * recursive search of the source diagram, lays them out and saves the result. The border
 * rectangles, the visited maps, newFigs and the static textList and getBusNum are shared instance
 * or class state, so the per-row call order in the worker matters: drawPic and the getXxxRect
 * lookups must run before adjustBorderFig and adjustFigForBus.
 */
package syrilia.tools.autogeninterval.OLD_LN;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for UIPlainDialog. The dialog calls back into getTitle, the button-text getters
 * and the confirm, cancel and help handlers. Only one instance exists per dialog, built by
 * showCreateDialog or showEditDialog.
 */
public class CB_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	/**
	 * Source diagram frame. Candidate figures, DB linkages and the figures copied into each
	 * interval picture are all read from its draw panel, never from the template frame.
	 */
	private BaseFrame baseFrame = null;

	/**
	 * Filled once by initData. If the listing throws, the exception is only printed and this stays
	 * empty.
	 */
	private Vector allPictrue = new Vector();//已存在的间隔图文件名

	/**
	 * Holds the key of the last visited figure that has a DB linkage and whose key starts with one
	 * of three fixed prefixes. The search methods overwrite it as they walk, and
	 * confirmActionProformed resets it to null.
	 */
	private String currentEqui=null;

	/**
	 * Mode constants are compared against mode. They decide which rows are flagged "1" (locked)
	 * and which title is shown.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * The border rectangles below are found in the currently open template by the value of its
	 * "间隔图模板属性" relation property. They are fields, so a lookup that finds nothing keeps the
	 * previous row's figure.
	 */
	private FigRectangle propntBorderFig = null;

	private FigRectangle ybBorderFig = null;

	private FigRectangle txztBorderFig = null;

	private FigRectangle yfjdBorderFig = null;

	private FigRectangle picBorderFig = null;

	private FigRectangle equipBorderFig = null;

	private FigRectangle specialBorderFig = null;

	/**
	 * Visited set of non-line figures, keyed by figure id as a string, for the search methods.
	 * drawPic replaces it with a new map before each search because every search leaves it filled.
	 */
	private HashMap<String,Fig> figMap=new HashMap<String,Fig>();

	/**
	 * Visited set of line figures (FigZigLine or FigConnectLine), keyed by id string. A line that
	 * is already in the set is not expanded again, which stops the recursion from looping around
	 * closed circuits.
	 */
	private HashMap<String,Fig> lineMap=new HashMap<String,Fig>();

	/**
	 * Figures pasted into the template by drawPic. adjustFigForBus later moves them, appends
	 * labels to them and scales them.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * Static list of dispatch-number textboxes created during layout. It is rebuilt on each layout
	 * call and then appended to newFigs so the labels move together with their figures.
	 */
	public static ArrayList<Fig> textList;

	/**
	 * Count of ticked rows processed by the worker thread. It is never reset, so it keeps growing
	 * across confirm clicks on the same panel.
	 */
	int j=0;//已处理的勾选行数

	/**
	 * Bus-line counter for searchPTFig. Callers must reset it to 0 before each PT search, because
	 * searchPTFig only increments it and compares it against the limit m.
	 */
	private static int getBusNum=0;//搜索到的母线数目

	/**
	 * initData must run before initUI. initUI builds the table model through
	 * getIntervalScrollPane, and the row flags are computed from allPictrue.
	 */
	public CB_AutoGenInterval(BaseFrame baseFrame,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	private void initData(){

		try {
			// Lists the existing interval picture names under data/graph/<region>/display/interval
			// on the local domain. The row flags are later computed from these names with
			// Vector.contains.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+
					SystemConfig.getLocalRegion()+"/display/interval",false);
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		// Null layout, so the scroll pane is placed only by its absolute bounds, set in
		// getIntervalScrollPane.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}


	public String getConfirmButtonText(){
		return "确定";
	}
	
	public String getCancelButtonText() {
		return "取消";
	}
	

	/**
	 * Lazily creates the scroll pane. The field is assigned before getIntervalTable runs, and that
	 * matters because getIntervalTable reads intervalScrollPane.getBackground() for its renderers.
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * Lazily builds the table. Columns 0, 2 and 5 get zero width, which hides the TableBean, the
	 * code and the flag. The visible widths are 50 + 300 + 345 = 695, which fits the 700-wide
	 * scroll pane.
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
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

			// Column 1 gets the checkbox renderer, and columns 2 to 5 get the shading renderer.
			// Both renderers shade a row whose column 5 flag is "1".
			IntervalCellRender gcr = new IntervalCellRender(intervalScrollPane.getBackground());

			BooleanRenderer br0 = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(br0);

			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(gcr);
			}
		}
		return intervalTable;
	}

	/**
	 * Built once and cached. It first gathers three index-aligned lists (figure id, table key,
	 * table name) from the source diagram, and then turns each distinct key into one table row.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			
		// 表格的行数据
		Vector vectorList = new Vector();
		
		ArrayList keyList=new ArrayList();
		ArrayList figIdList = new ArrayList();
		ArrayList tableNameList = new ArrayList();
		
		//如果存在选中图元，则取选中的图元；否则取图上所有母线
		ArrayList selFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		if (selFigs.size()>0) 
		{
			for (int i=0;i<selFigs.size();i++) {
				Fig fig =(Fig)selFigs.get(i);
				if (fig instanceof FigBay){
					ArrayList bayFigs = ((FigBay)fig).getBayFigs();
					for (int j=0;j<bayFigs.size();j++){
						Fig figj = (Fig)bayFigs.get(j);
						if (figj instanceof FigIcon){
							FigIcon icon = (FigIcon)figj;
							IconType iconType = icon.getIconType();
							if (iconType.getTableNames().size()>0)
							{
								// For icons with several table names and keys, isBay(list) picks
								// the first index whose table name is 407, 412 or 419. The key and
								// the table name at that same index are used. Example: names [A,
								// "412"] with keys [k0, k1] gives mark 1, key k1 and table "412".
								if (iconType.getTableNames().size()>1&&icon.getKeysList().size()>1) {
									int mark=isBay(iconType.getTableNames());
									if (mark!=-1)
									{
										figIdList.add(new Long(icon.getId()));
										keyList.add(changeId(icon.getKeysList().get(mark)+""));
										tableNameList.add(iconType.getTableNames().get(mark).toString());
									}

								}
								else {
									// Single-table icons are checked through the key that
									// getKeyValue derives from their DB linkage. The recorded
									// table name is always the icon type's first table name, not
									// the derived ID.
									if(isBay(icon.getId())){
										figIdList.add(new Long(icon.getId()));
										keyList.add(changeId(this.getKeyValue(icon.getId())));
										tableNameList.add(iconType.getTableNames().get(0).toString());
									}
								}
							}
						}
					}
				}
				else if (fig instanceof FigIcon){
					FigIcon icon = (FigIcon)fig;
					IconType iconType = icon.getIconType();
					if (iconType.getTableNames().size()>0)
					{
						if (iconType.getTableNames().size()>1&&icon.getKeysList().size()>1) {
							int mark=isBay(iconType.getTableNames());
							if (mark!=-1)
							{
								figIdList.add(new Long(icon.getId()));
								keyList.add(changeId(icon.getKeysList().get(mark)+""));
								tableNameList.add(iconType.getTableNames().get(mark).toString());
							}
                            
						}
						else {
							if(isBay(icon.getId())){
								figIdList.add(new Long(icon.getId()));
								keyList.add(changeId(this.getKeyValue(icon.getId())));
								tableNameList.add(iconType.getTableNames().get(0).toString());
							}
						}
					}
				}
				else if (fig instanceof FigCircuitryEnd){
					FigCircuitryEnd end = (FigCircuitryEnd)fig;
					// If the figure has no DB linkage, getKeyValue falls back to the figure id as
					// a string, and the KeyID is then built from that id.
					KeyID id=new KeyID(getKeyValue(end.getId())).deriveID(null);
					if(id.getTableID()==415){
						figIdList.add(new Long(end.getId()));
						keyList.add(changeId(this.getKeyValue(end.getId())));
						// For circuitry ends and bus lines, the table name stored is the numeric
						// table ID as text ("415" or "410"). The worker later compares tb.table
						// against these strings.
						tableNameList.add (id.getTableID()+"");
					}
				}
				//处理图上母线
				else if (fig instanceof FigBusLine&&IntervalConfig.isBusDrawPic){
					FigBusLine end = (FigBusLine)fig;
					KeyID id=new KeyID(getKeyValue(end.getId())).deriveID(null);
					if(id.getTableID()==410){
						figIdList.add(new Long(end.getId()));
						keyList.add(changeId(this.getKeyValue(end.getId())));
						tableNameList.add (id.getTableID()+"");
					}
				}

			}
		}
		else  //没有选择图元,生成图上所有母线的间隔图
		{
			// No selection: all figures from the source diagram's layer manager are scanned, and
			// only bus lines are considered.
			ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
			for (int i = 0; i < figs.size(); i++) {
                Fig fig=(Fig)figs.get(i);
				if (fig instanceof FigBusLine&&IntervalConfig.isBusDrawPic){
					FigBusLine end = (FigBusLine)fig;
					KeyID id=new KeyID(getKeyValue(end.getId())).deriveID(null);
					if(id.getTableID()==410){
						figIdList.add(new Long(end.getId()));
						keyList.add(changeId(this.getKeyValue(end.getId())));
						tableNameList.add (id.getTableID()+"");
					}
				}
			}
		}
		baseFrame.getPictureName();
		
		// Deduplicates by table key. Only the first figure carrying a given key produces a row, so
		// two icons mapped to the same bay give a single row.
		List keys=new ArrayList();
		
		for (int j=0; j<keyList.size(); j++) {
			// Keys come from changeId, which may swap in a bay id. A key that does not parse as a
			// long throws NumberFormatException, which is not caught here.
			long tblkey =  Long.parseLong(keyList.get(j).toString());//key
			long id = Long.parseLong(figIdList.get(j).toString());//图元ID

			System.out.println("id---->"+id);
			   
			if (!keys.contains(tblkey)) {
				keys.add(tblkey);
				String  tableName = (String) tableNameList.get(j);
				String equipPicCode = SQLAction_jk.queryCodeByKeyValue(tblkey+"");
				String equipPicDescr = SQLAction_jk.queryDescrByKeyValue(tblkey+"");
				// 编码和描述都不为空时数据才有效
				if (equipPicCode.equals("") || equipPicDescr.equals("")) {
					System.out.println("表名或者描述为空，key==="+tblkey);
					continue;
				}

				Vector rowData = new Vector();
				String flag = "0";
				// Turns the code into a file-name part: every '/' is removed, then only the first
				// '.' is removed. Example: "A/B.C.D" becomes "AB.C.D", then "ABC.D".
				equipPicCode=equipPicCode.replaceAll("/","");
				int index=equipPicCode.indexOf('.');
				if(index!=-1)
				{
					StringBuffer sb=new StringBuffer();
					sb.append(equipPicCode.substring(0,index));
					sb.append(equipPicCode.substring(index+1));
					equipPicCode=sb.toString();
				}
				// The target name is region + "." + code + the interval picture file type.
				// Example: region "FJ" with code "ABC.D" gives "FJ.ABC.D" followed by that type's
				// string.
				String tmpPicName=SystemConfig.getLocalRegion()+"."+equipPicCode+FileType.INTERVAL_PIC_TYPE.toString();
				// Flag "1" locks a row. In create mode this happens when the picture already
				// exists; in edit mode when it does not. Locked rows can't be ticked or selected
				// by select-all.
				if(mode==CREATE_MODE)
				{
					if(allPictrue.contains(tmpPicName)){
						flag = "1";
					}
				}
				else if(mode==EDIT_MODE)
				{
					if(!allPictrue.contains(tmpPicName)){
						flag = "1";
					}else{
						flag="0";
					}
				}

				// The bean travels in hidden column 0 and gives the worker the source figure id,
				// the key and the table name that the visible columns don't carry.
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = tblkey;
				tb.table =tableName;
				tb.picture = tmpPicName;
				tb.sign = flag;
				rowData.add(tb);
				rowData.add(new Boolean(false));
				rowData.add(equipPicCode);
				rowData.add(equipPicDescr);
				rowData.add(tmpPicName);
				rowData.add(flag);
				// Vector.contains compares rows element by element, so the TableBean column is
				// compared through TableBean.equals, which ignores id and key.
				if(!vectorList.contains(rowData))
				{
					vectorList.add(rowData);
				}
				
				
			}
		}
		


			// 列名
			Vector columnNameList = new Vector();
			columnNameList.add(" ");
			columnNameList.add(" ");
			columnNameList.add("设备ID");
			columnNameList.add("设备描述");
			columnNameList.add("间隔图名称");
			columnNameList.add("标注");

			// The custom model adds per-row editability from the flag, and takes each column's
			// class from row 0.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vectorList, columnNameList);
		}

		return intervalTableModel;
	}

	/**
	 * 得到关键字，带间隔ID时换成间隔的key
	 * @param value
	 * @return
	 */
	private String changeId(String value){
		KeyID id =new KeyID(value).deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) return SQLAction_jk.getBayId(id.getKeyID());
		else return value;
	}

	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches or the list is empty.
	 */
	private int isBay(ArrayList tableNames)
	{
		for (int i=0;i<tableNames.size();i++)
		{
			if(tableNames.get(i).toString().equals("407")
					||tableNames.get(i).toString().equals("412")
					||tableNames.get(i).toString().equals("419"))
				return i;

		}
		return -1;
	}
	
	
	/**
	 * Same test as the list overload, but on the table ID of the key derived from the figure's DB
	 * linkage.
	 */
	private boolean isBay(long figId) {
		KeyID id=new KeyID(getKeyValue(figId)).deriveID(null);
		if(id.getTableID()==407
				||id.getTableID()==412
				||id.getTableID()==419) return true;
		else return false;
	}

	public String getTitle() {
		if(this.mode==EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}

	@Override
	public String getTitlePanelTitle(){
		return "批量或者单独生成厂站间隔图";
	}

	@Override
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The dialog's help button acts as select-all. See helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
		}

	/**
	 * Runs generation on a worker thread, started from the EDT, so this method returns before any
	 * picture is made. For each ticked row the worker picks a template, opens it in the shared
	 * SyriLia.newBaseFrame, draws the sections, copies diagram figures, lays them out,
	 * saves, and restores the global protection column count.
	 */
	@Override
	public void confirmActionProformed(ActionEvent event){
		
		// The parent handler runs first. Row generation then happens on a separate thread, so this
		// method returns before any picture is made.
		super.confirmActionProformed(event);
		
		this.currentEqui=null;//当前设备
		Thread t = new Thread(new Runnable(){
			private int k=0;
			public void run(){
			// TopologyMethod.sampleSave is a global flag. It stays true for the whole loop and is
			// cleared only after the close step has been queued.
			TopologyMethod.sampleSave=true;
 		
		//间隔图模板
		FileInfo info=null;
		//是否是青海数据
		boolean isQH=false;
		
		 // Outside region QH, one template is used for all rows. In QH a different template is
		 // used and IntervalConfig.isDrawABC is switched on globally; this method never switches
		 // it back.
		 if (!"QH".equals(SystemConfig.getLocalRegion()))
		 {
			 System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
			 info = new FileInfo(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());//获得间隔图模板
		 }
		 else {
			 isQH=true;
			 info = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
			 IntervalConfig.isDrawABC=true;
		 }
		// Per-row overrides replace info, so each ticked row starts again from defaultInfo.
		// Otherwise a bus or 500 kV template would leak into the next row.
		FileInfo defaultInfo=info;
		for(int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			try{
				// Rows are read by model index. Column 0 holds the TableBean and column 1 holds
				// the tick state.
				TableBean tb = ((TableBean)getIntervalTableModel().getValueAt(i, 0));
				Boolean flag = ((Boolean)getIntervalTableModel().getValueAt(i, 1));
				if (flag.booleanValue()) {  //判断是否已经被勾选
					j++;
					info=defaultInfo;
					// In QH, rows for tables "410" or "419" use the bus template instead of the
					// default.
					if (isQH&&(tb.table.equals("410")||tb.table.equals("419"))){
						System.out.println("青海母线/高抗模板:--->" + AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
						info = new FileInfo(AutoGenIntervalDefines_jk.getBusIntervalTempletPath());					
					}
					//500kV开关使用特定模板
					boolean change_500 = false;//判断是否是500kV
					// The 500 kV template applies only when its path is non-empty, the table is
					// "407" and the kV text from SQLAction_jk contains "500". change_500 then
					// selects the four-row protection table later, in region SC.
					if(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath()!=null
							&&!"".equals(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath())
							&&tb.table.equals("407")&&SQLAction_jk.getkV(tb.key+"").indexOf("500")!=-1){
						System.out.println("500kV开关使用特定模板:--->" + AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
						info = new FileInfo(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
						change_500 = true;
					}
					
					// Saves the global protection column count before region SC changes it to 4 or
					// 2 for "410" rows. It is put back after the picture is saved, so later rows
					// start from the configured value.
					Integer objProps=AutoGenIntervalDefines_jk.getPropntCol();//保存原保护列数
					//SC地区母线间隔图按需要使用4列保护模板
					if ("SC".equals(SystemConfig.getLocalRegion()))
						if (tb.table.equals("410")){
							if(IntervalConfig.isNeedDraw4RowPropnt(tb.key+"")){
								info = new FileInfo(AutoGenIntervalDefines_jk.getScbusIntervalTempletPath());
								AutoGenIntervalDefines_jk.setPropntCol(4);
							}
							else AutoGenIntervalDefines_jk.setPropntCol(2);
					    }
					
					// openIntervalTemplet waits on the EDT through invokeAndWait, so the template
					// is fully open before its draw panel is fetched on the next line.
					openIntervalTemplet(info);//打开模板
					
					//添加本站主接线图链接
					DrawPanel dpanel = SyriLia.newBaseFrame.getDrawPanel();
					// Adds a link figure pointing back to the source picture by name, labelled as
					// this station's main diagram.
					IntervalConfig.createFigPoke(dpanel,
							CB_AutoGenInterval.this.baseFrame.
							getPictureName(),"本站主接线图");

					// Each section has its own try, so a failure in one section is printed and the
					// remaining sections and the save still run.
					try{
						//画标题
						IntervalConfig.drawTitle(dpanel, tb.key+"");
					}catch(Exception e){
						e.printStackTrace();
					}
					
					
					//画特殊压板
					if ("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
						try {
							FigRectangle tsybFig = CB_AutoGenInterval.this.getTSYBRect(dpanel);
							if (tsybFig!=null)
								IntervalConfig.drawTSYB(tsybFig,dpanel, tb.key+"");
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}					

					
					
					//画压板
					if(!isQH||!(tb.table.equals("410")||tb.table.equals("419"))){
							try {
								if (IntervalConfig.isDrawYB)
									IntervalConfig.drawYB(CB_AutoGenInterval.this.getYBRect(dpanel),dpanel, tb.key+"");
							} catch (Exception e2) {
								e2.printStackTrace();
							}
					}
					
					//画通信状态
					try {
						if (IntervalConfig.isDrawTXZT)
							IntervalConfig.drawTXZT(CB_AutoGenInterval.this.getTXZTRect(dpanel),dpanel, tb.key+"");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					//画远方就地
					if(!isQH||!(tb.table.equals("410")||tb.table.equals("419"))){
								try {
									if (IntervalConfig.isDrawYFJD)
										IntervalConfig.drawYFJD(CB_AutoGenInterval.this.getYFJDRect(dpanel),dpanel, tb.key+"");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
				
					//复制主接线图图元
					try {
						System.out.println("bean.id---->"+tb.id);
						// drawPic sets picBorderFig and ybBorderFig and fills newFigs. It must run
						// before adjustBorderFig and adjustFigForBus, which use them.
						drawPic(dpanel, tb.table, tb.key+"",tb.id+"");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					//生成设备参数表
					try {
	        			// The equipment table gets a one-element list holding the source figure
	        			// found by id. That element is null when the id is no longer on the source
	        			// diagram.
	        			ArrayList list = new ArrayList();
	        			list.add(CB_AutoGenInterval.this.getRealFig(Long.parseLong(tb.id+"")));
	        			if (SQLAction_jk.IS_WITH_BAY_ID) IntervalConfig.drawEquipTableForBay(CB_AutoGenInterval.this.getEquipRect(dpanel),dpanel,list,tb.table, tb.key+"",tb.id+"");
	        			else IntervalConfig.drawEquipTable(CB_AutoGenInterval.this.getEquipRect(dpanel),dpanel,list,tb.table, tb.key+"",tb.id+"");
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					//生成保护参数表
					try {
						
						// Region SC draws four protection rows for 500 kV breaker rows and two
						// otherwise. All other regions always draw two.
						if ("SC".equals(SystemConfig.getLocalRegion())){
							if (change_500) //如果是500kV开关画4行保护
								IntervalConfig.drawPropntSC500kVCB(CB_AutoGenInterval.this.getPropntRect(dpanel),dpanel, tb.key+"",4);
							else IntervalConfig.drawPropnt(CB_AutoGenInterval.this.getPropntRect(dpanel),dpanel, tb.key+"",2);
							
						}	
						else 
						IntervalConfig.drawPropnt(CB_AutoGenInterval.this.getPropntRect(dpanel),dpanel, tb.key+"",2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Arguments are equipment, picture and protection borders, in that order. It
					// lines up their bottoms so the picture and protection borders end at the
					// lowest of the three.
					CB_AutoGenInterval.this.adjustBorderFig(CB_AutoGenInterval.this.equipBorderFig,
							CB_AutoGenInterval.this.picBorderFig,CB_AutoGenInterval.this.propntBorderFig);
					// Runs for every row, not only bus rows. Inside, the table name "410" picks
					// between bus handling and plain scaling.
					adjustFigForBus(dpanel,tb);
					
					//根据保护边框动态改变画板高度
					if ((CB_AutoGenInterval.this.propntBorderFig.getRightLowY()+10)<945)
						dpanel.getFileProperty().setDrawPanelHeight(945);
					else
					   dpanel.getFileProperty().setDrawPanelHeight(CB_AutoGenInterval.this.propntBorderFig.getRightLowY()+10);
							 
					
					dpanel.setPreferredSize(new Dimension((int)dpanel.getFileProperty().getDrawPanelWidth(),
							 (int)dpanel.getFileProperty().getDrawPanelHeight()));
					
					
					//保存图
					try {
						// Saves to the name in column 4, built from the region and code when the
						// model was made. The local host name is passed to the save call.
						String path= intervalTableModel.getValueAt(i,4).toString();
						FileInfo fi = new FileInfo(path);
						boolean result = SaveOpenMethod.save(dpanel, fi, InetAddress.getLocalHost().getHostName());
						System.out.println("保存文件返回结果 ："+result+fi.getFileName());

					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					
				//恢复保护列数
					AutoGenIntervalDefines_jk.setPropntCol(objProps);
				}
			} catch(Exception ex){
				ex.printStackTrace();
			}
			}

			//关闭模板图
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() !=null )
				{
					SyriLia.newBaseFrame.closeCurrentPicture();
					SyriLia.numberWindows--;
					SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
					SyriLia.newBaseFrame.dispose();
					SyriLia.newBaseFrame=null;
				}
				}
			});
			TopologyMethod.sampleSave=false;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
				}
			});
		}
		});
		// The worker is started from the EDT through invokeLater, so this method can return before
		// the thread exists.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				t.start();
			}
		});
		// j is the counter the worker increments. When its current value is even, including 0, the
		// calling thread sleeps 500 ms before returning.
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}


	
	/**
	 * Parameters are (equipment, picture, protection) as passed by the worker. In every branch the
	 * picture and protection bottoms end at the largest of the three bottoms, and the equipment
	 * bottom never changes. Example: equipment 800, picture 700, protection 900 gives picture 900.
	 */
	private void adjustBorderFig(FigRectangle figTwo, FigRectangle figOne, FigRectangle figThree) {
		//调整最下面的边框
		if (figTwo.getRightLowY()>=figOne.getRightLowY())
		{
			if(figThree.getRightLowY()>=figTwo.getRightLowY())
			{
				figOne.setRightLowY(figThree.getRightLowY());
				figTwo.adjust();
				figOne.adjust();
				figThree.adjust();
			}
			else {
				figThree.setRightLowY(figTwo.getRightLowY());
				figOne.setRightLowY(figTwo.getRightLowY());
				figTwo.adjust();
				figOne.adjust();
				figThree.adjust();
			}
		}
		else {
			if(figThree.getRightLowY()>=figOne.getRightLowY())
			{
				figOne.setRightLowY(figThree.getRightLowY());
				figTwo.adjust();
				figOne.adjust();
				figThree.adjust();
			}
			else {
				figThree.setRightLowY(figOne.getRightLowY());
				figTwo.adjust();
				figOne.adjust();
				figThree.adjust();
			}
		}
	}

	//把主接线图中与该设备相关的图元复制到间隔图中
	private void drawPic(DrawPanel dpanel,String table,String strKeyCodes,String id)
	{
		// Scans the freshly opened template. If several figures carry the same border property,
		// the last one found wins.
		ArrayList allFigs = dpanel.getManager().getAllFigs();//获取所有图元
		for(int i=0;i<allFigs.size();i++)//取出边框图元
		{
			Fig temp=(Fig)allFigs.get(i);
			if(temp.getFigsRelationship()!=null)
			{
				Object figType=temp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(figType!=null&&figType.toString().equals("间隔图边界"))
				{picBorderFig=(FigRectangle)temp;}
				if(figType!=null&&figType.toString().equals("压板边界"))
				{ybBorderFig=(FigRectangle)temp;}

			}
		}

		//间隔图边框移到压板边框下方
		if(!IntervalConfig.isDrawTXZT)
		{
			if(this.ybBorderFig!=null&& IntervalConfig.isDrawYB)
			{
				picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
			else if ("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				if (specialBorderFig!=null){
					picBorderFig.setLeftTopY(specialBorderFig.getRightLowY()+10);
					picBorderFig.adjust();
				}
			}
		}
		
		
		
		// The visited maps are replaced before each search because every search leaves them full.
		// A stale entry would stop the walk early.
		lineMap=new HashMap<String,Fig>();
		figMap=new HashMap<String,Fig>();

		ArrayList<Fig> figs=new ArrayList<Fig>();
		//搜索设备本身相关的图元
		System.out.println("sezrch bean.id---->"+id);
		// Bus rows ("410") take only the bus and its directly attached ground disconnectors. Other
		// rows take a full depth-first walk that stops at bus lines and transformers. Both walks
		// start from the figure on the source diagram.
		if (!table.equals("410"))
			searchFig(figs,this.getRealFig(Long.parseLong(id)));//深度遍历所有图元连接关系
		else 
			searchFigForBus(figs,this.getRealFig(Long.parseLong(id)));
		
		//搜索设备上挂的PT
		ArrayList<Fig> ptfigs=new ArrayList<Fig>();
		ArrayList<Fig> ptsensers=new ArrayList<Fig>();
		// The PT search resets the bus counter and passes limit 1, so the walk may go through one
		// bus line. The second bus line it reaches is neither added nor expanded.
		getBusNum = 0;
		lineMap=new HashMap<String,Fig>();
		figMap=new HashMap<String,Fig>();
		this.searchPTFig(ptfigs,this.getRealFig(Long.parseLong(id)),1);
		//取出其中的电压互感器
		for(Fig fig:ptfigs){
			if((fig instanceof FigIcon)&&(((FigIcon)fig).getIconType().getType_name().indexOf("电压互感器")!=-1)
					&& !ptsensers.contains(fig))
				ptsensers.add(fig);
		}
		lineMap=new HashMap<String,Fig>();
		figMap=new HashMap<String,Fig>();
			
		for(Fig fig:ptsensers)
		{	
			searchFig(figs,fig);
		}
		
		    //复制前取消线的滑动
			setGlide(figs,false);
			//福建地区拷贝网门
			if ("FJ".equals(SystemConfig.getLocalRegion()))
			IntervalConfig.getFJBayDoor(figs,strKeyCodes,this.baseFrame);

		    //过滤单端设备
		    	IntervalConfig.filterOnePinDevice(strKeyCodes,figs);			
			
	        //拷贝图元
			CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),figs);
			//粘贴图元
				newFigs =CutPanel.paste(dpanel);
		
		
		// Dispatch-number adjustment runs on the pasted figures when either of the two
		// dispatch-number options is enabled.
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}		
		
		//得到拷贝图元的最大最小坐标
		float initLowY = Float.MAX_VALUE;
		float initHighY = 0;
		float initLowX = Float.MAX_VALUE;
		float initHighX = 0;
		float newFigLowY = 0;
		float newFigHighY = 0;
		float newFigLowX = 0;
		float newFigHighX = 0;
		float newWith = 0;
		float newHeigh = 0;
		
		for (int i=0; i<figs.size(); i++)
		{
			Fig fig = figs.get(i);
			
			//不计算母线的尺寸
			if(fig instanceof FigBusLine)
			{
				continue;
			}
			else
			{
				if(fig.getLeftTopY()<initLowY)
				{
					initLowY=fig.getLeftTopY();
				}
				if(fig.getRightLowY()>initHighY)
				{
					initHighY=fig.getRightLowY();
				}
				if (fig.getLeftTopX()<initLowX)
				{
					initLowX=fig.getLeftTopX();
				}
				if (fig.getRightLowX()>initHighX)
				{
					initHighX=fig.getRightLowX();
				}
			}
		}
				
		float Width = initHighX - initLowX;  	
		float Height = initHighY - initLowY; 
		float CeterX = initLowX + Width / 2;  
		float CeterY = initLowY + Height / 2;  
		
		//限制母线长度
		if (table.equals("410"))
			CopyTool.limitBusLineLengthWithDis(newFigs,100);
		else
			CopyTool.limitBusLineLength(newFigs,30);
	    //恢复线的滑动
		setGlide(figs,true);
	}

	/**
	 * Centres the pasted figures in the picture border, then adds dispatch-number labels by
	 * equipment type. It recentres once the labels are part of newFigs, and finally scales, using
	 * bus-specific handling for table "410".
	 */
	private void adjustFig(DrawPanel dpanel,TableBean bean) {
		    float newWith = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();//边框的宽度
		    float newHeigh = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();//边框的高度
			float BCenterX = picBorderFig.getLeftTopX() + newWith / 2;//边框的X中心
			float BCenterY = picBorderFig.getLeftTopY() + newHeigh / 2;//边框的Y中心
		    //把拷贝的图元移到边框中心
		    CopyTool.ajustFigsToBorder(newFigs,BCenterX,BCenterY);
		    
		    // map records each figure's id against its dispatch number, including null numbers.
		    // The bus-resizing methods use it to find the label that has to move with a figure.
		    textList=new ArrayList<Fig> ();
			Map<String,String> map = new HashMap<String,String>();//图元ID对应的调度编号
			//画出设备的调度编号
			for(int i=0;i<newFigs.size();i++)
			{
		  		Fig fig = newFigs.get(i);
		  		String  num = null;
		  		if (fig instanceof FigIcon)
		  		{
						FigIcon icon=(FigIcon)fig;
						if(icon.gettablename().trim().equals("breaker"))
						{
							float x = icon.getCenterX(); //开关所在x坐标
			                float y = icon.getCenterY(); //开关所在y坐标
			                // Breakers whose icon type postfix is "xck" are looked up by their
			                // first key, and all other breakers by record name.
			                if("xck".equals(icon.getIconType().getType_postfix())){
			                	num =  SQLAction_jk.getDispatchNumber("breaker",icon.getKeysList().get(0).toString());
			                }
			                else
			                {
			                	num = SQLAction_jk.getDispatchNumber("breaker",icon.getRecordname());
			                }

							if(num!=null)
							{
								//FS地区编号下移
								if ("FS".equals(SystemConfig.getLocalRegion())) y+=12;
								// A left-placed breaker label ends 15 px left of the centre.
								// Example: centre x 300 with text width 40 gives x = 300 - 15 - 40
								// = 245. Right-placed labels start at x + 15. In region FS, y is
								// lowered by 12 first.
								if (IntervalConfig.isBreakerNumLeft){
									int w = dpanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?1:0, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(num);
									textList.add(PicRobotMethod.create_Textbox(dpanel,x-15-w,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
								else{
									textList.add(PicRobotMethod.create_Textbox(dpanel,x+15,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
							
							}
						}
						else if(icon.gettablename().trim().equals("powertransformer"))
						{
							float x = icon.getCenterX(); //变压器所在x坐标
			                float y = icon.getCenterY(); //变压器所在y坐标
			                num = SQLAction_jk.getDispatchNumber("powertransformer",icon.getKeysList().get(0).toString());
							if(num!=null)
							{
								textList.add(PicRobotMethod.create_Textbox(dpanel,x+8,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							
		                    }
						}
						else if(icon.gettablename().trim().equals("disconnector"))
			            {
							float x = icon.getCenterX(); //刀闸所在x坐标
			                float y = icon.getCenterY(); //刀闸所在y坐标
			                num = SQLAction_jk.getDispatchNumber("disconnector",icon.getRecordname());
					        if(num!=null)
					        {
					        	if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
					        		num=IntervalDispatcherNumber.getShortDispatchNumber(num);
					        	// A number that shortens to empty or null skips the rest of this
					        	// iteration with continue, so that figure also gets no entry in
					        	// map.
					        	if (num==null||"".equals(num))
					        	  continue;
					        	if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
					        		textList.add(IntervalDispatcherNumber.setDispatchNumberPos(dpanel,icon,num));
					        	else
					        		textList.add(PicRobotMethod.create_Textbox(dpanel,x+8,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
			            	   
					        }
			            }
						else if(icon.gettablename().trim().equals("grounddisconnector"))
			            {
			            	float x = icon.getCenterX(); //接地刀闸所在x坐标
			            	float y = icon.getCenterY(); //接地刀闸所在y坐标
			            	float e = icon.getRightLowX(); //接地刀闸右边x坐标
			            	float b = icon.getLeftTopX(); //接地刀闸左边x坐标
			            	num =  SQLAction_jk.getDispatchNumber("grounddisconnector",icon.getRecordname());
					        if(num!=null)
					        {
					          //只输出短编号
					         if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
					        		num=IntervalDispatcherNumber.getShortDispatchNumber(num);
					          if (num==null||"".equals(num))
					        	  continue;
					          if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
					          {
					        	  textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(dpanel,icon,num));
						  }
						  else
						  {
							  // Ground-disconnector labels sit 8 px below the centre line. Left
							  // placement ends 8 px before the icon's left edge (b - w - 8);
							  // otherwise the label starts 8 px after its right edge (e + 8).
							  if (IntervalConfig.isGroundDisNumLeft){
								  	int w = dpanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?1:0, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(num);
							  		textList.add(PicRobotMethod.create_Textbox(dpanel,b-w-8,y+8,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
								else{
									textList.add(PicRobotMethod.create_Textbox(dpanel,e+8,y+8,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
						  }
					        }
			            }
			            //补偿器编号
			            else if(icon.gettablename().trim().equals("compensator_p"))
			            {
			            	float x = icon.getCenterX(); //补偿器所在x坐标
			                float y = icon.getCenterY(); //补偿器所在y坐标
			                num =  SQLAction_jk.getDispatchNumber("compensator_p",icon.getRecordname());
					        if(num!=null)
					        {
						        textList.add(PicRobotMethod.create_Textbox(dpanel,x+8,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					        }
			            }		            
			            else if (icon.getFileInfo().indexOf("网门")>=0)
			            {
				            	float x = icon.getCenterX(); //网门所在x坐标
			                float y = icon.getCenterY(); //网门所在y坐标
			                num = SQLAction_jk.getDispatchNumber("baydoor",icon.getRecordname());
			                if(num!=null)
			        				{
			        					textList.add(PicRobotMethod.create_Textbox(dpanel,x+8,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
			        					}
			            }
		  		}
		  		else if (fig instanceof FigBusLine)
		  		{
		  			FigBusLine bus = (FigBusLine)fig;
					if(bus.gettablename().equals("busbarsection")){
						float x = bus.getLineEndX(); //母线终点x坐标
						float y = bus.getLineEndY(); //母线终点y坐标
						num = SQLAction_jk.getDispatchNumber("busbarsection",bus.getRecordname());
						if(num!=null){
							textList.add(PicRobotMethod.create_Textbox(dpanel,x+25,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
			    }
	  			}
		  		else if (fig instanceof FigCircuitryEnd)
				{
		  			FigCircuitryEnd cir = (FigCircuitryEnd)fig;
				if(cir.gettablename().equals("aclineend")){
					float x = cir.getCenterX(); //节点所在x坐标
					float y = cir.getCenterY(); //节点所在y坐标
					num = SQLAction_jk.getDispatchNumber("aclineend",cir.getRecordname());
					if(num!=null)
					textList.add(PicRobotMethod.create_Textbox(dpanel,x+20,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
			    }
				    else if(fig instanceof FigEnergyComsumer){
				    	FigEnergyComsumer energyConsumer = (FigEnergyComsumer)(fig);
					    if(energyConsumer.gettablename().equals("energyconsumer")){
					    	float x = energyConsumer.getCenterX(); //节点所在x坐标
					    	float y = energyConsumer.getCenterY(); //节点所在y坐标
					        num = SQLAction_jk.getDispatchNumber("energyconsumer",energyConsumer.getRecordname());
		    			 	if(num!=null)
		    			 	textList.add(PicRobotMethod.create_Textbox(dpanel,x+20,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
		    		    }
				    }
		  		map.put(fig.getId()+"", num);

			}
			
			// Labels are added before the second centring so the bounding box includes them and
			// they move together with their figures.
			this.newFigs.addAll(textList);
			//重新调整图元位置
			CopyTool.ajustFigsToBorder(newFigs,BCenterX,BCenterY);
			if (bean.table.equals("410"))
			{
				ajustBusLineToScaleForPT(newFigs,newWith,newHeigh,BCenterX,BCenterY,map);
				CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);
			}
			else
				CopyTool.ajustFigToScale(newFigs,newWith,newHeigh,BCenterX,BCenterY);
	}

	
	/**
	 * Same centring as adjustFig, but only bus sections get labels. For table "410" it then
	 * straightens lines and shortens buses that are too long, and after the moves it re-aligns
	 * every branch to its bus connection point.
	 */
	private void adjustFigForBus(DrawPanel dpanel,TableBean bean) {
	    float newWith = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();//边框的宽度
	    float newHeigh = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();//边框的高度
		float BCenterX = picBorderFig.getLeftTopX() + newWith / 2;//边框的X中心
		float BCenterY = picBorderFig.getLeftTopY() + newHeigh / 2;//边框的Y中心
		//把拷贝的图元移到边框中心
	    CopyTool.ajustFigsToBorder(newFigs,BCenterX,BCenterY);
	    
	    textList=new ArrayList<Fig> ();
		//画出母线的调度编号
		Map<String,String> map = new HashMap<String,String>();//图元ID对应的调度编号
	    for(int i=0;i<newFigs.size();i++)
		{
	  		Fig fig = newFigs.get(i);
	  		String num = null;
	  		if (fig instanceof FigBusLine)
	  		{
	  			FigBusLine bus = (FigBusLine)fig;
				if(bus.gettablename().equals("busbarsection")){
					float x = bus.getLineEndX(); //母线终点x坐标
					float y = bus.getLineEndY(); //母线终点y坐标
					num = SQLAction_jk.getDispatchNumber("busbarsection",bus.getRecordname());
					if(num!=null)
						textList.add(PicRobotMethod.create_Textbox(dpanel,x+25,y-6,num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
				}
		    }
	  		
	  		  map.put(fig.getId()+"", num);
		}
		
		this.newFigs.addAll(textList);
		//重新调整图元位置
		CopyTool.ajustFigsToBorder(newFigs,BCenterX,BCenterY);
		if (bean.table.equals("410")){//母线
			 CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);
			 ajustBusLineWhenBusTooLong(newFigs,picBorderFig.getRightLowX()-picBorderFig.getLeftTopX(),
					 picBorderFig.getRightLowY()-picBorderFig.getLeftTopY(),BCenterX,BCenterY,map);
			 // Runs before adjustZigLineOnBus, so branch alignment is done on the shortened buses.
			 CopyTool.adjustSelectedFigsNotPoint(dpanel);
			 //调整母线上连线的位置
			 adjustZigLineOnBus(newFigs,picBorderFig.getRightLowX()-picBorderFig.getLeftTopX(),
					 picBorderFig.getRightLowY()-picBorderFig.getLeftTopY(),BCenterX,BCenterY,map);
		   }
		else
			CopyTool.ajustFigToScale(newFigs,newWith,newHeigh,BCenterX,BCenterY);
	}

	/**
	 * Depth-first collection of everything connected to fig. Lines are expanded once through
	 * lineMap and other figures are marked in figMap. The walk passes through connection points
	 * and ovals. It stops at bus lines (which are included) and at transformer icons (which are
	 * excluded) reached after the start.
	 */
	private void searchFig(ArrayList<Fig> figureList,Fig fig)
	{
		System.out.println("id == "+fig.getId()+"   "+ fig.getClass().getName());
		if(fig instanceof FigZigLine)
		{
			// Lines are appended before the visited check, so a line reached twice appears twice
			// in figureList.
			figureList.add(fig);
			if(lineMap.get(fig.getId()+"")==null)
			{
				lineMap.put(fig.getId()+"", fig);
				//搜寻起点
				if( this.figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null)
					searchFig(figureList,((FigZigLine)fig).getSrcOwner());
				//搜寻尾点
				if( this.figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null)
				   searchFig(figureList,((FigZigLine)fig).getDstOwner());
                //搜索其他连接点
				for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
                    this.searchFig(figureList, fi);
			}
	  }
	  else if(fig instanceof FigConnectLine)
	  {
      figureList.add(fig);
			if(lineMap.get(fig.getId()+"")==null)
			{
				lineMap.put(fig.getId()+"", fig);
				//搜寻起点
				if(this.figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null)
					searchFig(figureList,((FigConnectLine)fig).getSrcOwner());
				//搜索终点
				if(this.figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null)
				   searchFig(figureList,((FigConnectLine)fig).getDstOwner());
				//搜索其他连接点
                for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
                    searchFig(figureList, fi);
	         }
	  }
	  else if(fig instanceof FigConnectPoint)
	  {
		  if(!figureList.contains(fig))
			  figureList.add(fig);
		  Fig tempFig = ((FigConnectPoint)fig).getConnectLine();
		  if(tempFig instanceof FigZigLine)
		  {
	  	 	FigZigLine zigLine = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
	  	 	if(zigLine!=null&&this.lineMap.get(zigLine.getId()+"")==null)
	  		 searchFig(figureList,zigLine);
		  }
		  else if(tempFig instanceof FigConnectLine)
	  	  {
	  	 	FigConnectLine ct =  (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
	  	 	if(ct!=null&&this.lineMap.get(ct.getId()+"")==null)
	 		 searchFig(figureList,ct);
	  	  }

	  }
	  else if(fig instanceof FigOval)//如果是椭圆
	  {
		  //搜寻内部连接点所在的图元
		if(!figureList.contains(fig))
		   	 figureList.add(fig);

		FigOval oval = (FigOval)fig;

		// vec is only used for the printed size. The recursion follows the figures that own the
		// oval's connection points.
		Vector vec = fig.getFigAllExistConnectPoints();
		System.out.println("vec.size() "+vec.size());
		ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
		for(FigConnectPoint fp:list){
			searchFig(figureList,fp.getFig());
		}
	  }
	  else
	  {
		//到达变压器时停止搜索
		if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1&&figureList.size()!=0){
            System.out.println("搜索到变压器了");
            return;
        }
		//判断是否是设备，记录当前设备
		if(!(this.getKeyValue(fig.getId()).equals(fig.getId()+""))&&
				(this.getKeyValue(fig.getId()).startsWith("116812")
						||this.getKeyValue(fig.getId()).startsWith("115967")
						||this.getKeyValue(fig.getId()).startsWith("117375")
				)
		   )
			setCurrentEqui(this.getKeyValue(fig.getId()));

	 if(!figureList.contains(fig))
	  {
		  figureList.add(fig);
	  }
	  System.out.println(fig + "  id = " + fig.getId());
	  // The figure is marked before its neighbours are visited, so line expansion skips it and
	  // cycles through it end.
	  figMap.put(fig.getId()+"", fig);
		//到达母线时停止搜索
	  if(fig instanceof FigBusLine ){
          System.out.println("搜索到母线了");
          return;
      }

	  ArrayList list = fig.getConnectPointsArrayList();
	  for(int i=0;i<list.size();i++){
		  Fig fp = (Fig)list.get(i);
		  searchFig(figureList,fp);
      }
	  }
	}

	 /**
	  * Same walk as searchFig, except that bus lines are counted in getBusNum against the limit m
	  * instead of ending the walk. A bus within the limit is added and expanded, while one beyond
	  * it is marked in figMap but not added.
	  */
	 private void searchPTFig(ArrayList<Fig> figureList, Fig fig, int m) {
	    System.out.println("id == "+fig.getId()+"   "+ fig.getClass().getName());
	    if(fig instanceof FigZigLine)
	    {
	      figureList.add(fig);
	      if(lineMap.get(fig.getId()+"")==null) {
	        lineMap.put(fig.getId()+"", fig);
	        //搜寻起点
	        if(this.figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null)
	          searchPTFig(figureList,((FigZigLine)fig).getSrcOwner(),m);
	        //搜寻尾点
	        if( this.figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null)
	          searchPTFig(figureList,((FigZigLine)fig).getDstOwner(),m);
	          //搜索其他连接点
	        for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
	            this.searchPTFig(figureList, fi,m);
	      }
	    }
	    else if(fig instanceof FigConnectLine)
	    {
	      figureList.add(fig);
	      if(lineMap.get(fig.getId()+"")==null)
	      {
	        lineMap.put(fig.getId()+"", fig);
	        //搜寻起点
	        if(this.figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null)
	          searchPTFig(figureList,((FigConnectLine)fig).getSrcOwner(),m);
	        //搜索终点
	        if(this.figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null)
	          searchPTFig(figureList,((FigConnectLine)fig).getDstOwner(),m);
	        //搜索其他连接点
	        for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
	            searchPTFig(figureList, fi,m);
	       }
	    }
	    else if(fig instanceof FigConnectPoint)
	    {
	      if(!figureList.contains(fig))
	        figureList.add(fig);
	      Fig tempFig = ((FigConnectPoint)fig).getConnectLine();
	      if(tempFig instanceof FigZigLine)
	      {
	        FigZigLine zigLine = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
	        if(zigLine!=null&&this.lineMap.get(zigLine.getId()+"")==null)
	           searchPTFig(figureList,zigLine,m);
	      }
	      else if(tempFig instanceof FigConnectLine)
	      {
	       FigConnectLine ct =  (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
	       if(ct!=null&&this.lineMap.get(ct.getId()+"")==null)
	        searchPTFig(figureList,ct,m);
	      }
	    }
	    else if(fig instanceof FigOval)//如果是椭圆
	    {
	      //搜寻内部连接点所在的图元
	      if(!figureList.contains(fig))
	         figureList.add(fig);
	
	      FigOval oval = (FigOval)fig;
	      Vector vec = fig.getFigAllExistConnectPoints();
	      System.out.println("vec.size() "+vec.size());
	      ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
	      for(FigConnectPoint fp:list)
	        searchPTFig(figureList,fp.getFig(),m);
	    }
	    else
	    {
		//到达变压器时停止搜索
	    if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1&&
	    		figureList.size()!=0) {
	        System.out.println("搜索到变压器了");
	        return;
	      }
	    //判断是否是设备，记录当前设备
	    if(!(this.getKeyValue(fig.getId()).equals(fig.getId()+""))&&
	            (this.getKeyValue(fig.getId()).startsWith("116812")
	            ||this.getKeyValue(fig.getId()).startsWith("115967")
	            ||this.getKeyValue(fig.getId()).startsWith("117375")
	            )
	    )
	      setCurrentEqui(this.getKeyValue(fig.getId()));
	
		System.out.println(fig + "  id = " + fig.getId());
		figMap.put(fig.getId()+"", fig);
	    //母线计数，超过规定数目时停止搜索
	    if(fig instanceof FigBusLine ) {
	      getBusNum ++;
	      if(getBusNum>m) {
	        System.out.println("搜索到" + getBusNum + "条母线，超出规定获取次数");
	        return;
	      }
			}
	    if(!figureList.contains(fig))
	      figureList.add(fig);
	
	  ArrayList list = fig.getConnectPointsArrayList();
	  for(int i=0;i<list.size();i++){
	      Fig fp = (Fig)list.get(i);
	      searchPTFig(figureList,fp,m);
	  }
	    }
	}
	
	
	/**
	 * Variant whose neighbour calls go to searchFigForBus, so it collects only one hop of ground
	 * disconnectors around each figure it reaches. It has no transformer stop, and bus lines
	 * return before being added.
	 */
	private void searchFigForBusPT(ArrayList<Fig> figureList,Fig fig)
	{
		System.out.println("id == "+fig.getId()+"   "+ fig.getClass().getName());
		if(fig instanceof FigZigLine)
		{
			figureList.add(fig);
			if(lineMap.get(fig.getId()+"")==null)
			{
				lineMap.put(fig.getId()+"", fig);
				//搜寻起点
				if( this.figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null)
					searchFigForBus(figureList,((FigZigLine)fig).getSrcOwner());
				//搜寻尾点
				if( this.figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null)
				   searchFigForBus(figureList,((FigZigLine)fig).getDstOwner());
                //搜索其他连接点
				for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
                    this.searchFigForBus(figureList, fi);
			}
	  }
	  else if(fig instanceof FigConnectLine)
	  {
	  figureList.add(fig);
			if(lineMap.get(fig.getId()+"")==null)
			{
				lineMap.put(fig.getId()+"", fig);
				//搜寻起点
				if(this.figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null)
					searchFigForBus(figureList,((FigConnectLine)fig).getSrcOwner());
				//搜索终点
				if(this.figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null)
				   searchFigForBus(figureList,((FigConnectLine)fig).getDstOwner());
				//搜索其他连接点
                for( FigConnectPoint fi :fig.getConnectPointsArrayList() )
                    searchFigForBus(figureList, fi);
	         }
	  }
	  else if(fig instanceof FigConnectPoint)
	  {
		  if(!figureList.contains(fig))
			  figureList.add(fig);
		  Fig tempFig = ((FigConnectPoint)fig).getConnectLine();
		  if(tempFig instanceof FigZigLine)
		  {
	  	 	FigZigLine zigLine = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
	  	 	if(zigLine!=null&&this.lineMap.get(zigLine.getId()+"")==null)
	  		 searchFigForBus(figureList,zigLine);
		  }
		  else if(tempFig instanceof FigConnectLine)
	  	  {
	  	 	FigConnectLine ct =  (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
	  	 	if(ct!=null&&this.lineMap.get(ct.getId()+"")==null)
	 		 searchFigForBus(figureList,ct);
	  	  }
	  	 
	  }
	  else if(fig instanceof FigOval)//如果是椭圆
	  {
		  //搜寻内部连接点所在的图元
		if(!figureList.contains(fig))
		   	figureList.add(fig);

		FigOval oval = (FigOval)fig;
		Vector vec = fig.getFigAllExistConnectPoints();
		System.out.println("vec.size() "+vec.size());
		ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
		for(FigConnectPoint fp:list)
			searchFigForBus(figureList,fp.getFig());
	  }
	  else
	  {
	  //判断是否是设备，记录当前设备
	  if(!(this.getKeyValue(fig.getId()).equals(fig.getId()+""))&&
			(this.getKeyValue(fig.getId()).startsWith("116812")
			 ||this.getKeyValue(fig.getId()).startsWith("115967")
			 ||this.getKeyValue(fig.getId()).startsWith("117375")
			)
	  )
		setCurrentEqui(this.getKeyValue(fig.getId()));

	  System.out.println(fig + "  id = " + fig.getId());
		//到达母线时停止搜索
	  if(fig instanceof FigBusLine ){
          System.out.println("搜索到母线了");
          return;
      }
	  if(!figureList.contains(fig))
		  figureList.add(fig);
	  figMap.put(fig.getId()+"", fig);
	  
	  ArrayList list = fig.getConnectPointsArrayList();
	  for(int i=0;i<list.size();i++){
		  Fig fp = (Fig)list.get(i);
		  searchFigForBus(figureList,fp);
	  }
	  }
	}
	
	
	
	/**
	 * Adds fig, then for each of its connection points finds the figure at the far end of that
	 * point's line. Only ground-disconnector icons that haven't been visited yet are taken,
	 * together with the point and the line. It goes no further than that one hop.
	 */
	private void searchFigForBus(ArrayList<Fig> figureList,Fig fig)
	{
		System.out.println("id == "+fig.getId()+"   "+
				fig.getClass().getName());
	  if(!figureList.contains(fig))
	   	 figureList.add(fig);

	  figMap.put(fig.getId()+"", fig);
	  ArrayList list = fig.getConnectPointsArrayList();
	  
	  //只收取母线上直接连接的接地刀闸
	  for(int i=0;i<list.size();i++)
	  {
		  // Each entry of the connection-point list is cast to FigConnectPoint, and the line must
		  // be a FigZigLine or a FigConnectLine for fig2 and fig3 to be set.
		  FigConnectPoint fp = (FigConnectPoint)list.get(i);
		  Fig fig1 = fp.getConnectLine();
		  Fig fig2 = null;
		  Fig fig3=null;
		  if(fig1 instanceof  FigZigLine)
		  {
			fig2 = ((FigZigLine)fig1).getSrcOwner();
			fig3=((FigZigLine)fig1).getDstOwner();
		  }
		  else if(fig1 instanceof FigConnectLine){
				fig2 = ((FigConnectLine)fig1).getSrcOwner();
				fig3=((FigConnectLine)fig1).getDstOwner();
			  }
		  Fig fig4=null;
		  // The far end is whichever owner is not fig, compared by id.
		  if(fig2.getId()==fig.getId()) fig4=fig3;
		  else  fig4=fig2;
		  System.out.println(fig4);
		if (figMap.get(fig4.getId()+"") == null
				&& (fig4 instanceof FigIcon
						&& ((FigIcon) fig4).getIconType().getType_name()
								.indexOf("接地刀闸") != -1)) {
			if (!figureList.contains(fp))
				figureList.add(fp);
			if (!figureList.contains(fig1))
				figureList.add(fig1);
			lineMap.put(fig1.getId() + "", fig1);
			if (!figureList.contains(fig4))
				figureList.add(fig4);
			figMap.put(fig4.getId() + "", fig4);
			System.out.println("搜索到接地刀闸了" + fig4.getId());
		}
	  }
	}
	
	/**
	 * 打开间隔图模板
	 * @param fileInfo　间隔图模板的文件信息
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// Must be called off the EDT: every step uses SwingUtilities.invokeAndWait, which throws
		// an Error on the event dispatch thread. The shared frame is created only the first time
		// and reused afterwards until the worker disposes it.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);

					}
				});

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			if (size.height > currentScreenSize.height)
				size.height = currentScreenSize.height;
			if (size.width > currentScreenSize.width)
				size.width = currentScreenSize.width;
			// The centred position, after clamping the size to the screen, is overridden by the
			// next call, which moves the frame far off-screen so the template frame stays out of
			// view.
			SyriLia.newBaseFrame.setLocation( (currentScreenSize.width - size.width) / 2,
												   (currentScreenSize.height - size.height) / 2);

			SyriLia.newBaseFrame.setLocation( -10000,  -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});

			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Any picture already open in the shared frame, such as the previous row's template, is
		// closed before the next template is opened.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Opens the template with the file's subset name, the frame's graphics
					// configuration and the mode string "dis".
					SyriLia.newBaseFrame.openPerform(fileInfo,
						   fileInfo.getSubSetName(),
						   SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void cancelActionProformed(ActionEvent e){
		super.cancelActionProformed(e);
	}

	public void helpActionProformed(ActionEvent e){
		// Select-all ticks every row whose flag in column 5 is "0". Locked rows stay unticked, and
		// rows already ticked are set again.
		for(int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}




	/**
	 *当前图中ID对应的图元
	 * @param id
	 * @return
	 */
	private Fig getRealFig(long id) {
		 // Linear search of the source diagram's layer figures by id. Returns the first match, or
		 // null when the id isn't present.
		 Fig figIcon=null;
 		ArrayList figList =baseFrame.getDrawPanel().getManager().
			getLayManager().getAllFigs(false);
		for(int jj=0;jj<figList.size();jj++){
			Fig tempFig = (Fig)figList.get(jj);
			if(tempFig.getId() ==id) {
				figIcon=tempFig;
				break;
			}
		}
		return figIcon;
	}


	/*
	  * 获取图元ID所对应的KEY值
	  */
 	public String getKeyValue(long id){
		// Defaults to the figure id as text. When the figure has a DB linkage with at least one
		// record and one field, the key is built from the first record's table ID, that record's
		// first field ID and its record ID.
		String key = id+"";
		DBlinkage dbKeyID = this.baseFrame.getDrawPanel().
		getManager().getLayManager().getDBLinkage(id);
		if(dbKeyID!=null){
			Vector recordinkPropertyList = dbKeyID.getDBRecordlinkageList();
			if (recordinkPropertyList.size() > 0) {
				DBRecordlinkage _dbRecordlinkage = (DBRecordlinkage)
					recordinkPropertyList.get(0);

				Iterator fieldIterator = _dbRecordlinkage.getDbFieldLinkage().iterator();
				if (fieldIterator.hasNext()) {
					DBfieldlinkage _dbFieldlinkage = (DBfieldlinkage)fieldIterator.next();
					key = new KeyID(_dbRecordlinkage.getTableID(),
									_dbFieldlinkage.getFieldID(),
									_dbRecordlinkage.getRecordID()).getKeyID();
				}

			}
		}
		return key;
   }

	/**
	 * 返回压板边框，画特殊压板时移到特殊压板边框下方
	 * @return
	 */
	private  FigRectangle getYBRect(DrawPanel dpanel){
		// Refreshes ybBorderFig from the template. In FJ, with special straps enabled, its top
		// moves to 10 below the special border's bottom. Because the move is computed from that
		// bottom, repeated calls give the same position.
		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && figType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) tempFig;
				}
			}
		}
		
		//处理特殊压板时
		if ("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			FigRectangle rt = this.getTSYBRect(dpanel);
			if (rt!=null){
			 ybBorderFig.setLeftTopY(rt.getRightLowY()+10);
			 ybBorderFig.adjust();
			}
		}
		
		return ybBorderFig ;
	}


	/**
	 * 返回特殊压板的边框
	 * @return
	 */
	private  FigRectangle getTSYBRect(DrawPanel dpanel){
		// Returns the field. If the current template has no "特殊边界" figure, the previous value (or
		// null) is returned.
		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && figType.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle) tempFig;
				}
			}
		}
		return specialBorderFig ;
	}

	/**获取通信状态的边框
	 */
	private FigRectangle getTXZTRect(DrawPanel dpanel)
	{
		// Also refreshes ybBorderFig as a side effect. In FJ, with special straps enabled and a
		// communication border found, that border's top moves to 10 below the special border.
		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && figType.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) tempFig;
				}
				if (figType != null && figType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) tempFig;
					}
			}
		}
		//处理特殊压板时
		if (txztBorderFig!=null&&
				"FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			FigRectangle rt = this.getTSYBRect(dpanel);
			if (rt!=null){
				txztBorderFig.setLeftTopY(rt.getRightLowY()+10);
				txztBorderFig.adjust();
			}
		}
		return this.txztBorderFig;
	}


	/**
	 *  获取远方就地的边框
	 */
	private FigRectangle getYFJDRect(DrawPanel dpanel)
	{

		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && figType.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) tempFig;
				}
			}
		}
		return this.yfjdBorderFig;

	}

	/**
	 *  获取设备参数框的边框
	 */
	private FigRectangle getEquipRect(DrawPanel dpanel)
	{
		// Also refreshes ybBorderFig. The equipment border moves below other sections only when
		// communication status is not drawn.
		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && ( (String) figType).equals("量测边界")) {
					equipBorderFig = (FigRectangle) tempFig;
				}
				if (figType != null && figType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) tempFig;
					}
			}
		}
		//设备参数框移到压板下方
		if(equipBorderFig!=null&&!IntervalConfig.isDrawTXZT){
			// When straps are drawn and the region isn't QH, the top moves to 10 below the strap
			// border. getYBRect is called again here, so its FJ adjustment is applied first.
			if(ybBorderFig!=null&& IntervalConfig.isDrawYB &&
					!"QH".equals(SystemConfig.getLocalRegion())){
				equipBorderFig.setLeftTopY(getYBRect(dpanel).getRightLowY()+10);
				equipBorderFig.adjust();
			}
			//处理特殊压板时
			else if ("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				FigRectangle rt = this.getTSYBRect(dpanel);
				if (rt!=null){
				 equipBorderFig.setLeftTopY(rt.getRightLowY()+10);
				 equipBorderFig.adjust();
				}
			}
		}
		return this.equipBorderFig;

	}

	/** 得到保护参数边框
	 */
	private  FigRectangle getPropntRect(DrawPanel dpanel)
	{
		// Also refreshes yfjdBorderFig. When remote/local is drawn, the protection border's top
		// moves to 10 below the remote/local border's bottom.
		ArrayList allFigs = dpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {
			Fig tempFig = (Fig) allFigs.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object figType = tempFig.getFigsRelationship().getRelationHash().
						get("间隔图模板属性");
				if (figType != null && figType.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) tempFig;
				}
				if (figType != null && figType.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) tempFig;
				}
			}
		}

		//保护边框移到远方就地下方
		if(propntBorderFig!=null&&yfjdBorderFig!=null&& IntervalConfig.isDrawYFJD){
			propntBorderFig.setLeftTopY(this.getYFJDRect(dpanel).getRightLowY()+10);
			propntBorderFig.adjust();
		}
		return this.propntBorderFig ;

	}

	/**
	 * 显示生成对话框
	 * @param baseFrame
	 */
	public static void showCreateDialog(BaseFrame baseFrame){
		 // Modal dialog, so setVisible blocks until the dialog closes, even though generation
		 // keeps running on the worker thread afterwards. The help button is shown because it
		 // serves as select-all.
		 UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		 dialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFrame,CREATE_MODE));
		 dialog.setHelpButtonVisible(true);
		 dialog.setApplyButtonVisible(false);
		 dialog.setVisible(true);
	}

	/**
	 * 显示编辑对话框
	 * @param baseFrame
	 */
	public static void showEditDialog(BaseFrame baseFrame){
		UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		dialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFrame,EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}


	/**
	 * 设置连线是否允许滑动，连接母线的连线总是允许
	 * @param flag
	 */
	private void setGlide(ArrayList<Fig> list,boolean flag)
	{
		// For each line in the list that has an owner, sets its glide flag. Connect lines with a
		// bus line at either end are then forced to glide=true even when flag is false. Zig lines
		// get no such exception.
		FigZigLine line = null;
		FigConnectLine line1=null;
		Fig objSrc =null;
		Fig objDest=null;
		for(int i=0;i<list.size();i++)
		{
			Fig temp = list.get(i);
			if(temp instanceof FigZigLine)
			{
				line = (FigZigLine)temp;
				objSrc = line.getSrcOwner();
			    objDest = line.getDstOwner();
			    if(objSrc!=null)((FigZigLine)temp).setAllowGlide(flag);
			    if(objDest!=null)((FigZigLine)temp).setAllowGlide(flag);
			}
			else if (temp instanceof FigConnectLine)
			{
				line1 = (FigConnectLine)temp;
				objSrc = line1.getSrcOwner();
			    objDest = line1.getDstOwner();
			    if(objSrc!=null)((FigConnectLine)temp).setAllowGlide(flag);
			    if(objDest!=null)((FigConnectLine)temp).setAllowGlide(flag);
			    if(objSrc!=null&&objSrc instanceof FigBusLine)((FigConnectLine)temp).setAllowGlide(true);
			    if(objDest!=null&&objDest instanceof FigBusLine)((FigConnectLine)temp).setAllowGlide(true);			    
			}
		}
	}

	/**
	 * 按边框尺寸调整母线长度，并移动母线上所挂的图元
	 * @param list
	 * @param width 边框的尺寸
	 * @param height
	 * @param cx 边框的中心
	 * @param cy
	 */
	public void ajustBusLineToScale(ArrayList list,float width,float height,float cx,float cy,Map<String,String> busMap)
	{
		// Horizontal buses are set to border width minus 200, and vertical ones to border height
		// minus 200, centred on (cx, cy). Example: width 600 and cx 400 give ends at 200 and 600.
		// The bus label then moves to 10 past the bus end.
		float width1 = width - 200;
		for(int i=0;i<list.size();i++)
		{
			Fig temp = (Fig)list.get(i);
			if(temp instanceof FigBusLine)
			{
				FigBusLine line = (FigBusLine)temp;

				if(line.getLineBeginX()==line.getLineEndX()) {
					float height1 =height - 200;
					//先调整端点
					float newY1 = cy - height1/2;
					float newY2=  cy + height1/2;
					line.setLineBeginY(newY1);
					line.setLineEndY(newY2);
					line.adjust();

					String num = busMap.get(line.getId()+"");
					//调整标号
					if(num!=null)
					{
						FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
						if(fig!=null)
						{
							fig.move(0,line.getLineEndY()+10-fig.getY());
							fig.adjust();
						}
					}


					GeometryObservable go = line.getInformer();
					if (go != null) {
						go.notifyObservers("move");
					}

					// 母线上的连接点列表
		    		ArrayList connectPointTableList = line.getValidConnectPoints();
		    		for (int j = 0; j < connectPointTableList.size(); j++) {
		    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
		    			if (connectPoint != null) {
		    				// 找到支路另一端的图元
		    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
		    				Fig figSecond = null;

		    				if (line == connectLine.getSrcOwner()) {
		    					figSecond = connectLine.getDstOwner();
		    				} else {
		    					figSecond = connectLine.getSrcOwner();
		    				}
		    				// Offset that aligns the branch with this bus point. It defaults to
		    				// the far figure's centre; if the far figure has other valid points,
		    				// the last of them is used. Example: bus point x 250 and far point x
		    				// 180 give offset 70.
		    				float offSetY = connectPoint.getY() - figSecond.getCenterY();
		    				// 定位到支路的另一个连接点
		    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
		    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
		    					offSetY = connectPoint.getY() - otherConnPoint.getY();
		    				}
		    				ArrayList<Fig> al = new ArrayList<Fig>();
		    				// Each branch is collected with a PT search limited to 0 buses, so the
		    				// walk stops at the first bus it meets. Every collected figure, and
		    				// its label from busMap, is shifted by the offset.
		    				getBusNum=0;
		    				searchPTFig(al,figSecond,0);
		    				//移动支路图元
		    				for(Fig temp3:al)
		    				{
		    					temp3.move(0,offSetY);
		    					temp3.adjust();
		    					num = busMap.get(temp3.getId()+"");
		    					//调整标号
		    					if(num!=null)
		    					{
		    						FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
		    						if(fig!=null)
		    						{
		    							fig.move(0,offSetY);
		    							fig.adjust();
		    						}
		    					}
		    				}
		    			}
		    		}
				}
				else{
				//先调整端点
				float newX1 = cx - width1/2;
				float newX2 = cx + width1/2;
				line.setLineBeginX(newX1);
				line.setLineEndX(newX2);
				line.adjust();
				
				String num = busMap.get(line.getId()+"");
				//调整标号
				if(num!=null)
				{
					FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
					if(fig!=null)
					{
						fig.move(line.getLineEndX()+10-fig.getX(),0);
						fig.adjust();
					}
				}
				
				
				GeometryObservable go = line.getInformer();
				if(go!=null)
				{
					go.notifyObservers("move");
				}
				
				// 母线上的连接点列表
	    		ArrayList connectPointTableList = line.getValidConnectPoints();
	    		for (int j = 0; j < connectPointTableList.size(); j++) {
	    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
	    			if (connectPoint != null) {
	    				// 找到支路另一端的图元
	    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
	    				Fig figSecond = null;
	    				
	    				if (line == connectLine.getSrcOwner()) {
	    					figSecond = connectLine.getDstOwner();
	    				} else {
	    					figSecond = connectLine.getSrcOwner();
	    				}
	    				float offSetX = connectPoint.getX() - figSecond.getCenterX();
	    				// 定位到支路的另一个连接点
	    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
	    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
	    					offSetX = connectPoint.getX() - otherConnPoint.getX();
	    				}
	    				
	    				ArrayList<Fig> al = new ArrayList<Fig>();
	    				getBusNum=0;
	    				searchPTFig(al,figSecond,0);
	    				// 移动支路图元
	    				for(Fig temp3:al)
	    				{
	    					temp3.move(offSetX,0);
	    					temp3.adjust();
	    					num = busMap.get(temp3.getId()+"");
	    					//调整标号
	    					if(num!=null)
	    					{
	    						FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
	    						if(fig!=null)
	    						{
	    							fig.move(offSetX,0);
	    							fig.adjust();
	    						}
	    					}
	    				}
	    			}
	    		}
				}
			}
		}
	}
	
	
	
	/**
	 * 按边框尺寸调整母线长度，并递归移动母线上所挂的图元
	 * @param list
	 * @param width   边框的尺寸
	 * @param height
	 * @param cx     边框的中心
	 * @param cy
	 */
	public static void ajustBusLineToScaleForPT(ArrayList list,float width,float height,float cx,float cy,Map<String,String> busMap)
	{
		// Like ajustBusLineToScale, but horizontal buses become half the border width, and
		// branches are moved through moveFigsFromCp, which follows connections recursively instead
		// of running a search. Example: width 800 and cx 500 give ends at 300 and 700.
		float width1 = width / 2;
		for(int i=0;i<list.size();i++)
		{
			Fig temp = (Fig)list.get(i);
			if(temp instanceof FigBusLine)
			{
				FigBusLine line = (FigBusLine)temp;

				if(line.getLineBeginX()==line.getLineEndX()) {//竖放的母线
					float height1 =height - 200;
					//先调整端点
					float newY1 = cy - height1/2;
					float newY2=  cy + height1/2;
					line.setLineBeginY(newY1);
					line.setLineEndY(newY2);
					line.adjust();

					String num = busMap.get(line.getId()+"");
					//调整标号
					if(num!=null)
					{
						FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
						if(fig!=null)
						{
							fig.move(0,line.getLineEndY()+10-fig.getY());
							fig.adjust();
						}
					}


					GeometryObservable go = line.getInformer();
					if (go != null) {
						go.notifyObservers("move");
					}

					// 母线上的连接点列表
		    		ArrayList connectPointTableList = line.getValidConnectPoints();
		    		for (int j = 0; j < connectPointTableList.size(); j++) {
		    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
		    			if (connectPoint != null) {
		    				// 找到支路另一端的图元
		    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
		    				Fig figSecond = null;

		    				if (line == connectLine.getSrcOwner()) {
		    					figSecond = connectLine.getDstOwner();
		    				} else {
		    					figSecond = connectLine.getSrcOwner();
		    				}
		    				float offSetY = connectPoint.getY() - figSecond.getCenterY();
		    				// 定位到支路的另一个连接点
		    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
		    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
		    					offSetY = connectPoint.getY() - otherConnPoint.getY();
		    				}
		    			  moveFigsFromCp(line, connectPoint,new FloatPoint(0,offSetY),list, busMap);
		    			}
		    		}
				}

				else{
				//先调整端点
				float newX1 = cx - width1/2;
				float newX2 = cx + width1/2;
				line.setLineBeginX(newX1);
				line.setLineEndX(newX2);
				line.adjust();
				
				String num = busMap.get(line.getId()+"");
				//调整标号
				if(num!=null)
				{
					FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
					if(fig!=null)
					{
						fig.move(line.getLineEndX()+10-fig.getX(),0);
						fig.adjust();
					}
				}
				
				
				GeometryObservable go = line.getInformer();
				if(go!=null)
				{
					go.notifyObservers("move");
				}
				
				// 母线上的连接点列表
	    		ArrayList connectPointTableList = line.getValidConnectPoints();
	    		for (int j = 0; j < connectPointTableList.size(); j++) {
	    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
	    			if (connectPoint != null) {
	    				// 找到支路另一端的图元
	    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
	    				Fig figSecond = null;
	    				
	    				if (line == connectLine.getSrcOwner()) {
	    					figSecond = connectLine.getDstOwner();
	    				} else {
	    					figSecond = connectLine.getSrcOwner();
	    				}
	    				float offSetX = connectPoint.getX() - figSecond.getCenterX();
	    				// 定位到支路的另一个连接点
	    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
	    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
	    					offSetX = connectPoint.getX() - otherConnPoint.getX();
	    				}
	    				
	   			    moveFigsFromCp(line, connectPoint,new FloatPoint(offSetX,0),list, busMap);
	    				}
	    			}
				}
			}
		}
	}
	
	  /**
	   * 母线过长时缩短母线，并移动母线上所挂的图元
	   * @param list
	   */
		public static void ajustBusLineWhenBusTooLong(ArrayList list,float BWidth,float BHeight,float cx,float cy,Map<String,String> busMap){
            //缩短后的母线长度
			float w=BWidth/2;
		    // A shortened bus gets half the border size. newX1 and newX2 = cx ± w/2, so the length
		    // equals w. Example: BWidth 800 and cx 500 give w 400 and ends at 300 and 700.
		    float h= BHeight/2;

			//图中所有图元的尺寸
			float [] fs=CopyTool.getFigsBounds(list);
			float width=fs[2]-fs[0];
			float height=fs[3]-fs[1];
			
			//边框可容纳的比例
			float mWidth=BWidth*0.95f/width;
			float mHeight=BHeight*0.95f/height;
			float  t=Math.min(mWidth, mHeight);
			
			
			for(int i=0;i<list.size();i++)
			{
				Fig temp = (Fig)list.get(i);
				if(temp instanceof FigBusLine)
				{
					FigBusLine line = (FigBusLine)temp;
				    //原母线尺寸
					float width1=line.getRightLowX()-line.getLeftTopX();
					float height1=line.getRightLowY()-line.getLeftTopY();
				
                     //竖直母线
					if(line.getLineBeginX()==line.getLineEndX()) {
						
						// A vertical bus is shortened when the content doesn't fit, or when the
						// bus alone is taller than 95% of the border. Otherwise it keeps its
						// length and its branches are not moved here.
						if (t<1||height1>BHeight*0.95f){
							//先调整端点
							float newY1 = cy - h/2;
							float newY2 = cy + h/2;
							line.setLineBeginY(newY1);
							line.setLineEndY(newY2);
							line.adjust();
							
							String num = busMap.get(line.getId()+"");
							//调整标号
							if(num!=null)
							{
								FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
								if(fig!=null)
								{
									fig.move(0,line.getLineEndY()+10-fig.getY());
									fig.adjust();
								}
							}

							
							GeometryObservable go = line.getInformer();
							if (go != null) {
								go.notifyObservers("move");
							}

							// 母线上的连接点列表
				    		ArrayList connectPointTableList = line.getValidConnectPoints();
				    		for (int j = 0; j < connectPointTableList.size(); j++) {
				    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
				    			if (connectPoint != null) {
				    				// 找到支路另一端的图元
				    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
				    				Fig figSecond = null;
				    				if (line == connectLine.getSrcOwner()) {
				    					figSecond = connectLine.getDstOwner();
				    				} else {
				    					figSecond = connectLine.getSrcOwner();
				    				}
				    				float offSetY = connectPoint.getY() - figSecond.getCenterY();
				    				// 定位到支路的另一个连接点
				    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
				    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
				    					offSetY = connectPoint.getY() - otherConnPoint.getY();
				    				}
				    				moveFigsFromCp(line, connectPoint,new FloatPoint(0,offSetY),list, busMap);
				    			}
				    		}
						}
					}
					else{
						if(t<1||width1>BWidth*0.95f){//边框放不下或者母线超过边框宽度的0.95倍
						//先调整端点
						float newX1 = cx - w/2;
						float newX2 = cx + w/2;
						line.setLineBeginX(newX1);
						line.setLineEndX(newX2);
						line.adjust();
						
						String num = busMap.get(line.getId()+"");
						//调整标号
						if(num!=null)
						{
							FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
							if(fig!=null)
							{
								fig.move(line.getLineEndX()+10-fig.getX(),0);
								fig.adjust();
							}
						}

						
						GeometryObservable go = line.getInformer();
						if (go != null) {
							go.notifyObservers("move");
						}

						// 母线上的连接点列表
			    		ArrayList connectPointTableList = line.getValidConnectPoints();
			    		for (int j = 0; j < connectPointTableList.size(); j++) {
			    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
			    			if (connectPoint != null) {
			    				// 找到支路另一端的图元
			    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
			    				Fig figSecond = null;
			    				if (line == connectLine.getSrcOwner()) {
			    					figSecond = connectLine.getDstOwner();
			    				} else {
			    					figSecond = connectLine.getSrcOwner();
			    				}
			    				float offSetX = connectPoint.getX() - figSecond.getCenterX();
			    				// 定位到支路的另一个连接点
			    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
			    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
			    					offSetX = connectPoint.getX() - otherConnPoint.getX();
			    				}
			    				moveFigsFromCp(line, connectPoint,new FloatPoint(offSetX,0),list, busMap);
			    			}
			    		}
						}
					}
				}
			}
	  }
		

		
	  //移动图元,递归移动相连的图元
		public static void moveFigsFromCp(Fig figSrc,FigConnectPoint cp,FloatPoint gp,ArrayList list,Map<String,String> buid) {
			// Shifts the line attached to cp by gp, then the figure at the line's far end (the
			// owner that isn't figSrc), together with that figure's label from buid. It then
			// repeats this from each of that figure's points whose line differs from the one just
			// followed.
			Connector line = (Connector) cp.getConnectLine();
			String num=null;
			// A point with no attached line ends this branch of the recursion.
			if(line==null) return;
			if (line instanceof FigZigLine) {
				((FigZigLine)line).move(gp.getX(), gp.getY());
				((FigZigLine)line).adjust();
			}
			else if(line instanceof FigConnectLine){
				((FigConnectLine)line).move(gp.getX(), gp.getY());
				((FigConnectLine)line).adjust();
			}
				Fig moveFig;
				if (figSrc == line.getSrcOwner()) {
					 moveFig = line.getDstOwner();
				} else {
					 moveFig = line.getSrcOwner();
				}
				moveFig.move(gp.getX(), gp.getY());
				moveFig.adjust();
				GeometryObservable go = moveFig.getInformer();
				if(go!=null) go.notifyObservers("move");
				 //调整标号
				num = buid.get(moveFig.getId()+"");
				if (num!=null){
					FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list,num);
					if(fig!=null)
					{
						fig.move(gp.getX(),gp.getY());
						fig.adjust();
					}
				}
				
				ArrayList l=moveFig.getConnectPointsArrayList();
				for(int i=0;i<l.size();i++){
					// Only the line that was just followed is skipped. There is no visited set, so
					// the recursion relies on the branch ending at figures with no further lines.
					if (((FigConnectPoint)l.get(i)).getConnectLine()!=cp.getConnectLine()){
						moveFigsFromCp(moveFig, (FigConnectPoint)l.get(i), gp, list, buid);
					}
				}
		}
		
		
		 /**
		   * 按连接点位置移动母线上所挂的图元
		   * @param list
		   */
			public static void adjustZigLineOnBus(ArrayList list,float BWidth,float BHeight,float cx,float cy,Map<String,String> busMap){
		
				
				// Re-aligns every branch on every bus line to its connection point through
				// moveFigsFromCp, without resizing the bus. The size and centre arguments are not
				// read.
				for(int i=0;i<list.size();i++){
					Fig temp = (Fig)list.get(i);
					if(temp instanceof FigBusLine){
						FigBusLine line = (FigBusLine)temp;	
						//竖直母线
						if(line.getLineBeginX()==line.getLineEndX()) {
								// 母线上的连接点列表
					    		ArrayList connectPointTableList = line.getValidConnectPoints();
					    		for (int j = 0; j < connectPointTableList.size(); j++) {
					    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
					    			if (connectPoint != null) {
					    				// 找到支路另一端的图元
					    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
					    				Fig figSecond = null;
					    				if (line == connectLine.getSrcOwner()) {
					    					figSecond = connectLine.getDstOwner();
					    				} else {
					    					figSecond = connectLine.getSrcOwner();
					    				}
					    				float offSetY = connectPoint.getY() - figSecond.getCenterY();
					    				// 定位到支路的另一个连接点
					    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
					    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
					    					offSetY = connectPoint.getY() - otherConnPoint.getY();
					    				}
					    				moveFigsFromCp(line, connectPoint,new FloatPoint(0,offSetY),list, busMap);
					    			}
					    		}
						}
						else{
							// 母线上的连接点列表
				    		ArrayList connectPointTableList = line.getValidConnectPoints();
				    		for (int j = 0; j < connectPointTableList.size(); j++) {
				    			final FigConnectPoint connectPoint = (FigConnectPoint) (connectPointTableList.get(j));
				    			if (connectPoint != null) {
				    				// 找到支路另一端的图元
				    				final Connector connectLine = (Connector)connectPoint.getConnectLine();
				    				Fig figSecond = null;
				    				if (line == connectLine.getSrcOwner()) {
				    					figSecond = connectLine.getDstOwner();
				    				} else {
				    					figSecond = connectLine.getSrcOwner();
				    				}
				    				float offSetX = connectPoint.getX() - figSecond.getCenterX();
				    				// 定位到支路的另一个连接点
				    				for (FigConnectPoint otherConnPoint: figSecond.getValidConnectPoints()) {
				    					if(otherConnPoint.getId()==connectPoint.getId()) continue;
				    					offSetX = connectPoint.getX() - otherConnPoint.getX();
				    				}
				    				moveFigsFromCp(line, connectPoint,new FloatPoint(offSetX,0),list, busMap);
				    			}
				    		}
							}
						}
					}
				}

	/**
	 * Checkbox renderer for column 1. The background is reset to the table's colours for every
	 * cell, because the renderer instance is reused, and only rows flagged "1" are shaded.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Reads the flag through the table view at column 5.
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			//不可选的行用其他颜色标出
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value renders as unticked.
			setSelected(value != null && (Boolean) value);
			return this;
		}
	}

	/**
	 * Text renderer for columns 2 to 5. Colours are reset for each cell because the renderer is
	 * reused, then locked rows are shaded.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			//不可选的行用其他颜色标出
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cell;
		}
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * Column classes come from row 0, which is what makes JTable treat column 1 as Boolean and
		 * show it as a checkbox.
		 */
		@Override
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// A flag of "1" makes the whole row read-only. Columns 2 to 4 are always read-only, so
			// on unlocked rows only the tick column, plus the hidden columns 0 and 5, can be
			// edited.
			String sign = (String) getValueAt(row, 5);
			boolean editable;
			if (sign.equals("1")) {
				editable = false;
			} else {
				editable = true;
			}
			if (column == 2 || column == 3 || column == 4) {
				editable = false;
			}
			return editable;
		}
	}

	/**
	 * Row payload kept in hidden column 0. id is the source figure id, key is the table key
	 * (possibly a bay id), table is the table name text, and picture is the target file name.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		/**
		 * Nothing in this class sets selected, so it stays false. Tick state lives in column 1 of
		 * the model.
		 */
		boolean selected = false;

		@Override
		public boolean equals(Object o) {
			if (o instanceof TableBean) {
				TableBean bean = (TableBean) o;
				if (bean.table.equals(table) && bean.picture.equals(picture) && bean.sign.equals(sign)
						&& bean.selected == selected) {
					return true;
				}
				return false;
			}
			return false;
		}
	}
}
