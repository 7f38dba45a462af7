/*
 * Lets the user pick transformer-related devices from the open station drawing and builds two
 * interval pictures from templates for each ticked device. Building the table model walks the
 * selected or all icons, turns each into a numeric row key, a code and a description, and stores
 * each row key with the key it came from in bayidHashMap for the drawing step. On confirm, a
 * worker thread loads the first template into an off-screen frame and fills the title, YB, TXZT,
 * wiring, YFJD, measurement and tap areas, then saves it. It does the same for the protection area
 * of the second template and reopens the main drawing. The border rectangle fields are shared
 * between these steps, so the drawing order inside the loop matters.
 */
package syrilia.tools.autogeninterval.TJ;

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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.TJ.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel placed inside a UIPlainDialog. The dialog supplies the confirm, cancel and help
 * buttons, and this panel answers their texts and actions. The table is built once in the
 * constructor from the drawing's state at that moment, so later changes to the main drawing only
 * show up in a newly created panel.
 */
public class Xfmr_AutoGenInterval extends UIPlainDialogPanel{
	/**
	 * 变压器间隔图自动生成模块
	 */
	
	private JScrollPane intervalScrollPane = null;//表格
	private JTable intervalTable = null;//表格视图
	private DefaultTableModel intervalTableModel = null;//表格模型
	private BaseFrame baseFrame = null;//主基板窗口对象
	/**
	 * Picture names that initData lists for the local region. Each table row checks its own
	 * picture name against this list with contains, so a row only counts as existing when its
	 * region.code+type name matches an entry exactly.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null; //当前设备
	/**
	 * Compared against mode. In CREATE_MODE a row is marked when its picture already exists; in
	 * EDIT_MODE a row is marked when its picture does not exist yet. showCreateDialog only ever
	 * passes CREATE_MODE.
	 */
	private static int CREATE_MODE = 1;//自动生成图形
	private static int EDIT_MODE = 2;//图形编辑
	private int mode;
	/**
	 * Template borders found by getYBRect, getTXZTRect and getYFJDRect while a row is drawn; later
	 * steps read them to push other areas down. The lookups assign only on a match, so a field
	 * keeps the rectangle from an earlier row when the current template lacks that tag.
	 */
	private FigRectangle ybBorderFig = null;//压板边界
	private FigRectangle txztBorderFig = null;//通信状态边界
	private FigRectangle yfjdBorderFig = null;//远方就地边界
	
	/**
	 * Wiring area found by drawPic. Confirm aligns its bottom with the measurement boxes,
	 * adjustFig scales the copied wiring into it, and getTapRect places the tap box relative to
	 * its bottom.
	 */
	private FigRectangle picBorderFig = null;//接线图边界
	/**
	 * equipBorderFig is the template's measurement box. equipBorderFig1 and equipBorderFig2 are
	 * only created by drawEquip, when the transformer query returns two or three rows. Confirm
	 * aligns every non-null one with the wiring area.
	 */
	private FigRectangle equipBorderFig = null;//设备边界
	private FigRectangle equipBorderFig1 = null;//设备边界
	private FigRectangle equipBorderFig2 = null;//设备边界
	
	/**
	 * Protection area of the second template, found by getPropntRect; its bottom sets the second
	 * picture's page height.
	 */
	private FigRectangle propntBorderFig = null;//保护边界
    /**
     * Tap box, looked up under a different relation key than the other borders and moved by
     * getTapRect relative to the wiring border.
     */
    private FigRectangle tagBorderFig = null;//档位边界
    
	/**
	 * Visited sets for searchFig, keyed by fig id as a string: figMap holds non-line figs and
	 * lineMap holds FigZigLine figs. drawPic replaces both before each walk, so one row's walk is
	 * not cut short by another row's marks.
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();//收集图元用的
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();//收集线用的
	/**
	 * True gives one row per queried item and draws measurements with drawEquipForTransWind. False
	 * gives one row per icon and uses drawEquip.
	 */
	private boolean isXmfrSplit = true;//是否按绕组拆分
	/**
	 * Maps each row key stored in the table (a bay id, or the changeId result) to the key it was
	 * derived from. The drawing methods look the row key up here, so a row key missing from this
	 * map reaches the queries as null.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();//key:bayid value:变压器keyid
	/**
	 * Figs pasted into the template by drawPic. adjustFig later moves, scales and labels exactly
	 * these figs.
	 */
	ArrayList<Fig> newFigs;
	private boolean isNewFlat = true;
	
	private static final String TAPNAME = "tap";
	private static final String HIGHWINDING = "HIGH_WINDING";
	private static final String MIDWINDING = "MID_WINDING";
	private static final String LOWWINDING = "LOW_WINDING";
	//已生成的间隔图计数
	int processedCount = 0;
	
	/**
	 * 构造
	 * @param baseFrame
	 * @param mode
	 * @param isXmfrSplit
	 */
	public Xfmr_AutoGenInterval(BaseFrame baseFrame, int mode,boolean isXmfrSplit){
		
			this.baseFrame = baseFrame;
			this.mode = mode;
			this.isXmfrSplit = isXmfrSplit;
			// initData must run before initUI: initUI builds the table model, and each row's sign
			// is decided from allPictrue.
			initData();
			initUI();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		try {
			// Lists the names of existing interval pictures for the local region; each row's sign
			// is decided from this list. On a service failure the error is only printed and the
			// field stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" +
					SystemConfig.getLocalRegion() + "/display/interval", false);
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
	
	/**
	 * 初始化界面
	 */
	private void initUI(){
		// Uses an absolute layout: the scroll pane sits at fixed bounds 4,47 with size 700x410,
		// which fits inside the 707x459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}
	
	public String getConfirmButtonText(){
		return "确定";
	}
	
	public String getCancelButtonText(){
		return "取消";
	}
	
	
	/**
	 * 拿到滚动面板
	 * @return
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created once. The pane is assigned before getIntervalTable runs, which matters because
		// the table renderers read this pane's background.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	
	/**
	 * 得到界面选中的设备
	 * @return
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * 写入界面选中的设备
	 * @param currentEqui
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}
	
	/**
	 * 拿到设计表格面板
	 * @return
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			//传递进去模型, 来个view
			intervalTable = new JTable(getIntervalTableModel());
			//设置table样式
			intervalTable.setRowHeight(20);//行高
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//滚动面板模式
			//隐藏列
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			//隐藏列
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			//隐藏列
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			
			// Column 1 gets the check-box renderer. Every column from 2 on, hidden ones included,
			// gets the sign-coloured renderer, while column 0 keeps the default renderer.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			//添加单元格渲染器
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for(int i = 2; i < intervalTable.getColumnCount(); i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}
	
	/**
	 * 拿到设计表格模型
	 * @return
	 */
	private DefaultTableModel getIntervalTableModel(){
		// Built lazily, once. Three parallel lists are filled so that index j of keyList,
		// figIdList and tableNames always describes the same candidate row; every add to one list
		// is paired with adds to the other two. Table rows are formed from these lists afterwards,
		// one per index, unless the code or description lookup comes back empty.
		if(intervalTableModel == null){
			//行向量
			Vector rows = new Vector();
			//行向量内部向量迭代计数
			int i = 0;
			ArrayList keyList = new ArrayList();
			//图形名
			ArrayList figIdList = new ArrayList();
			//表名
			ArrayList tableNames = new ArrayList();
			
			// When anything is selected in the main drawing, only the selection is scanned,
			// including icons inside a selected FigBay. Otherwise every fig in the layers is
			// scanned and only top-level FigIcon instances are considered.
			ArrayList listSelectedFig = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			//有选中图元时只收集选中图元
			if(listSelectedFig.size() > 0){
				for (int j=0; j<listSelectedFig.size(); j++) {
					Fig fig = (Fig)listSelectedFig.get(j);
					if(fig instanceof FigBay){
						ArrayList<Fig> childFig = ((FigBay)fig).getBayFigs();
						for(int a = 0; a < childFig.size(); a++){
							Fig child = childFig.get(a);
							if(child instanceof FigIcon){
								FigIcon icon = (FigIcon)child;
								IconType iconType = icon.getIconType();
								if(iconType.getTableNames().size() > 0){
									// Handles icons bound to several tables. isBay returns the
									// first position whose table entry is 407 or 412, and the key
									// at the same position of the icon's keys list becomes the row
									// key, so the two lists must line up. With no match, no row is
									// added.
									if(iconType.getTableNames().size() > 1){
										//组合图元
										int ic = isBay(iconType.getTableNames());
										if(ic != -1){
											if(icon.getFigName() != null && icon.getBayOwnName() != null)
												figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											else
												figIdList.add(icon.getFigName());
											keyList.add(icon.getKeysList().get(ic));
											tableNames.add(iconType.getTableNames().get(ic).toString());
										}
									}
									else{
										
										// A single-table icon qualifies when the table id of its
										// resolved key is 417 or 416.
										if(isBay(icon.getId())){
											if(isXmfrSplit()){
												// Split mode: the transformer id is resolved from
												// the icon's key, and every returned row yields its
												// own table row. Column 0 of each returned row is a
												// key; its bay id becomes the row key and is mapped
												// back to that key. For example, three returned rows
												// give three table rows sharing one figure name.
												Vector vec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
												for(int n = 0; n < vec.size(); n++){
													String key = ((Vector)vec.get(n)).get(0).toString();//根据KEY来找
													String bayId = getBayId(key);
													if(icon.getFigName() != null && icon.getBayOwnName() != null)
														figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
													else
														figIdList.add(icon.getFigName());
													keyList.add(bayId);
													tableNames.add(new KeyID(key).deriveID(null).getTableName());
													bayidHashMap.put(bayId, key);
												}
											}
											else{
												// Unsplit mode gives one row per icon. The resolved
												// id passes through changeId; the result is stored
												// as the row key and mapped back to the unconverted
												// id, and the table name is the icon's only table.
												if(icon.getFigName() != null && icon.getBayOwnName() != null)
													figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
												else
													figIdList.add(icon.getFigName());
												String key = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
												String keyRes = changeId(key);
												keyList.add(keyRes);
												tableNames.add(iconType.getTableNames().get(0).toString());
												bayidHashMap.put(keyRes, key);
											}
										}
									}
								}
							}
						}
					}
					else if(fig instanceof FigIcon){
						// A directly selected icon goes through the same three cases as an icon
						// inside a selected bay.
						FigIcon icon = (FigIcon)fig;
						IconType iconType = icon.getIconType();
						if(iconType.getTableNames().size() > 0){
							if(iconType.getTableNames().size() > 1){
								//组合图元
								int ic = isBay(iconType.getTableNames());
								if(ic != -1){
									if(icon.getFigName() != null && icon.getBayOwnName() != null)
										figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
									else
										figIdList.add(icon.getFigName());
									keyList.add(icon.getKeysList().get(ic));
									tableNames.add(iconType.getTableNames().get(ic).toString());
								}
							}
							else{
								
								if(isBay(icon.getId())){
									if(isXmfrSplit()){
										Vector vec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for(int n = 0; n < vec.size(); n++){
											String key = ((Vector)vec.get(n)).get(0).toString();//根据KEY来找
											//重新取得
											String bayId = getBayId(key);
											
											if(icon.getFigName() != null && icon.getBayOwnName() != null)
												figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											else
												figIdList.add(icon.getFigName());
											
											keyList.add(bayId);
											tableNames.add(new KeyID(key).deriveID(null).getTableName());
											bayidHashMap.put(bayId, key);
										}
									}
									else{
										if(icon.getFigName() != null && icon.getBayOwnName() != null)
											figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
										else
											figIdList.add(icon.getFigName());
										String key = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String keyRes = changeId(key);
										keyList.add(keyRes);
										tableNames.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(keyRes, key);
									}
								}
							}
						}
					}
				}
			}
			else{
				//获得全部图元
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
			
			// Nothing is selected here, so every fig is checked; non-icons are ignored and icons
			// follow the same three cases.
			for(int j = 0; j < allFigs.size(); j++){
				Fig fig = (Fig)allFigs.get(j);
				if(fig instanceof FigIcon){
					FigIcon icon = (FigIcon)fig;
					IconType iconType = icon.getIconType();
					if(iconType.getTableNames().size() > 0){
						if(iconType.getTableNames().size() > 1){
							//组合图元
							int ic = isBay(iconType.getTableNames());
							if(ic != -1){
								if(icon.getFigName() != null && icon.getBayOwnName() != null)
									figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
								else
									figIdList.add(icon.getFigName());
								keyList.add(icon.getKeysList().get(ic));
								tableNames.add(iconType.getTableNames().get(ic).toString());
							}
						}
						else{
							if(isBay(icon.getId())){
								if(isXmfrSplit()){
									Vector vec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
									for(int a = 0; a < vec.size(); a++){
										String key = ((Vector)vec.get(a)).get(0).toString();//根据KEY来找
										String bayId = getBayId(key);

										if(icon.getFigName() != null && icon.getBayOwnName() != null)
											figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
										else
											figIdList.add(icon.getFigName());
										
										keyList.add(bayId);
										tableNames.add(new KeyID(key).deriveID(null).getTableName());
										bayidHashMap.put(bayId, key);
									}
								}
								else{
									if(icon.getFigName() != null && icon.getBayOwnName() != null)
										figIdList.add(icon.getBayOwnName()+"@"+icon.getFigName());
									else
										figIdList.add(icon.getFigName());
									String key = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
									String keyRes = changeId(key);
									keyList.add(keyRes);
									tableNames.add(iconType.getTableNames().get(0).toString());
									bayidHashMap.put(keyRes, key);
								}
							}
						}
					}
				}
			}
		}
			//获得当前图站名
			String stationName = baseFrame.getPictureName();
			// Each row key must parse as a long; a non-numeric key throws NumberFormatException
			// out of table construction and so out of the constructor.
			for(int j = 0; j < keyList.size(); j++){
				//行向量
				Vector row = new Vector();
				long key = Long.parseLong(keyList.get(j).toString());
				String id = figIdList.get(j).toString();
				String tableName = (String)tableNames.get(j);
				String code = SQLAction_jk.queryCodeByKeyValue(key+"");
				// The code is cleaned for use inside a file name: every slash is removed, then
				// only the first dot. For example, A/B.C.D becomes AB.C.D and then ABC.D.
				code = code.replaceAll("/", "");
				int k = code.indexOf('.');
				if(k != -1){
					code = code.substring(0,k)+code.substring(k+1);
				}
				String descr = null;
				// The description query depends on the split setting: the winding query in split
				// mode, the plain record query otherwise.
				if(isXmfrSplit()){
					descr = SQLAction_jk.queryDescrForTransWind(key+"");
				}
				else
					descr = SQLAction_jk.queryDescrByKeyValue(key+"");
				// Rows whose code or description is empty are logged and skipped. The parallel
				// lists are still read by the same index j, so later rows stay aligned.
				if(code.equals("") || descr.equals("")){
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				
				// Sign 1 locks a row's check box and colours it. In CREATE_MODE, a row whose
				// picture name is already in allPictrue gets 1. In EDIT_MODE that row gets 0, and
				// rows without an existing picture get 1.
				String interval = "0";
				String spotStr = SystemConfig.getLocalRegion()+"."+code+ FileType.INTERVAL_PIC_TYPE;
				if(mode == CREATE_MODE){
					if(allPictrue.contains(spotStr)){
						interval = "1";
					}
				}
				else if(mode == EDIT_MODE){
					if(!allPictrue.contains(spotStr)){
						interval = "1";
					}
					else{
						interval = "0";
					}
				}
				// Column 0 carries the TableBean, from which confirm reads the key and figure id.
				// The picture name and code are read from columns 4 and 2, so the order of these
				// adds fixes the column indexes used throughout the class.
				TableBean tableBean = new TableBean();
				tableBean.id = id;
				tableBean.key = key;
				tableBean.table = tableName;
				tableBean.picture = spotStr;
				tableBean.sign = interval;
				row.add(tableBean);
				row.add(new Boolean(false));
				row.add(code);
				row.add(descr);
				row.add(spotStr);
				row.add(interval);
				rows.add(row);
			}
			//设定标题向量
			Vector columns = new Vector();
			// Six headers match the six values added per row; the two blank ones belong to the
			// hidden bean column and the check-box column.
			columns.add(" ");
			columns.add(" ");
			columns.add("设备ID");
			columns.add("设备描述");
			columns.add("间隔图名称");
			columns.add("标注");
			// The custom model supplies the per-column class and the sign-based edit lock that the
			// plain DefaultTableModel lacks.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, columns);
		}
		return intervalTableModel;
	}

	/**
	 * Converts an id to the row key used in unsplit mode. If the derived KeyID has table id 417,
	 * the transformer id is looked up from its key id. Then, when SQLAction_jk.IS_WITH_BAY_ID is
	 * set, that id is replaced by its bay id. When neither applies, the input comes back
	 * unchanged.
	 */
	private String changeId(String code){
		String result = code;
		//KEYID转换
		KeyID kid = new KeyID(code).deriveID(null);
		int tableId = kid.getTableID();
		//变压器table_id
		if(tableId == 417){
			result = SQLAction_jk.queryXmfrId(kid.getKeyID());			}
		//需要转换为间隔id
		if(SQLAction_jk.IS_WITH_BAY_ID){
			result = getBayId(result);
		}
		return result;
	}
	
	private String getBayId(String xfmrid){
		return SQLAction_jk.getBayId(xfmrid);
	}
	
	/**
	 * Returns the index of the first entry whose string form is 407 or 412, or -1 when there is
	 * none. Callers use the index to pick the matching key from the icon's keys list.
	 */
	private int isBay(ArrayList list){
		for(int j = 0; j < list.size(); j++){
			if(list.get(j).toString().equals("407") || list.get(j).toString().equals("412"))
				return j;
		}
		return -1;
	}
	
	/**
	 * Resolves the fig id through getKeyValue, derives its KeyID and accepts table ids 417 and
	 * 416. For a fig with no database link, getKeyValue returns the bare id, and the table id
	 * derived from that decides.
	 */
	private boolean isBay(long id){
		boolean bln = false;
		//转换
		String code = getKeyValue(id);
		KeyID kid = new KeyID(code).deriveID(null);
		if(kid.getTableID() == 417 || kid.getTableID() == 416)
			bln = true;
		return bln;
	}

	public String getTitle() {
		// Only EDIT_MODE changes the title; any other mode value gets the generation title.
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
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
	 * The dialog's help button is relabelled and, through helpActionProformed, acts as select-all.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	
	/**
	 * 创建对话框
	 * @param baseFrame
	 * @param bln 是否按绕组拆分
	 */
	
	public static void showCreateDialog(BaseFrame baseFrame,boolean bln) {
		// Opens a modal dialog in CREATE_MODE, with the help button shown as select-all and the
		// apply button hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new Xfmr_AutoGenInterval(baseFrame, CREATE_MODE,bln));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	@Override
	public void confirmActionProformed(ActionEvent e){
		// super runs first. Generation then continues on a separate thread, using the table model
		// built when the panel was created.
		super.confirmActionProformed(e);

		currentEqui = null; //清空节点

		// Worker thread: processes the rows in order, with one try per row, so a failure in one
		// row is printed and the next row still runs.
		Thread mainThread = new Thread(new Runnable(){
			private int num;
			@Override
			public void run() {
				// sampleSave stays true for the whole batch and is reset once, after the loop.
				TopologyMethod.sampleSave = true;
				// The first template path is read once and reused for every row.
				FileInfo fi = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				for(int i=0;i<intervalTableModel.getRowCount();i++){
					try{
						TableBean bean = (TableBean)intervalTableModel.getValueAt(i, 0);
						Boolean selected = (Boolean)intervalTableModel.getValueAt(i, 1);
						if(selected.booleanValue()){
							processedCount++;
							// Reloads the first template into the off-screen frame, creating the
							// frame on first use, so each row starts from an untouched template.
							openIntervalTemplet(fi);
							IntervalManager m = new IntervalManager();						
							m.OpenFlat(SyriLia.newBaseFrame, "a");
							// isPage and fileName are static IntervalConfig settings read by the
							// later IntervalConfig drawing calls, so they are set before any area
							// is drawn.
							IntervalConfig.isPage = true;//设置是否分页
							// Column 4 holds the first picture's full name; it becomes both the
							// save target and IntervalConfig.fileName.
							String picturefile = intervalTableModel.getValueAt(i, 4).toString();
							IntervalConfig.fileName = picturefile;
							DrawPanel baseDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
							String mainPictureName = baseFrame.getPictureName();//当前主站名
							IntervalConfig.createFigPoke(baseDrawPanel,mainPictureName,"返回主站");//返回信息点
							// Name of the second picture: region, a dot, the code from column 2,
							// the suffix -2, then the picture type. For region R and code X1 it is
							// R.X1-2 followed by the type. The first picture links to this name
							// before that file is written.
							String p2Name = SystemConfig.getLocalRegion()+"."+intervalTableModel.getValueAt(i, 2).toString()+"-2"+FileType.INTERVAL_PIC_TYPE;
							IntervalConfig.createFigPokeOpenSpecialFlat(baseDrawPanel,p2Name,"间隔图二");//返回信息点
							//标题
							try { 
								// Each area is drawn in its own try, so a failing area is printed
								// and the picture is still saved. Order matters: the YB border is
								// found before TXZT, which is moved below it; drawPic pushes the
								// wiring area below TXZT or YB; and YFJD is located before the
								// measurement boxes, which are pushed below it.
								IntervalConfig.drawTitle(baseDrawPanel,bean.key+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							//压板绘制
							try {
								if(IntervalConfig.isDrawYB){
									IntervalConfig.drawYB(getYBRect(baseDrawPanel), baseDrawPanel, bean.key+"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							//通信状态
							try {
								if(IntervalConfig.isDrawTXZT){
									IntervalConfig.drawTXZT(getTXZTRect(baseDrawPanel), baseDrawPanel, bean.key+"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							//接线图
							try {
								drawPic(baseDrawPanel, bean.key+"", bean.id+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							//远方就地
							try { 
								if(IntervalConfig.isDrawYFJD){
									IntervalConfig.drawYFJD(getYFJDRect(baseDrawPanel), baseDrawPanel, bean.key+"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							//量测
							try {
									//不按绕组拆分
									if(!isXmfrSplit()){
										// Unsplit rows draw one box per transformer side, split
										// into two or three when the query returns that many;
										// split rows draw a single box for one winding.
										drawEquip(baseDrawPanel, bean.key+"", bean.id+"");
									}
									else
										drawEquipForTransWind(baseDrawPanel, bean.key+"", bean.id+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Aligns the bottoms to the lower of the two areas. If the wiring
							// border ends at 600 and the measurement box at 520, every measurement
							// box is stretched to 600; otherwise the wiring border is stretched
							// down. Both borders are needed here; if either is null, the outer
							// catch abandons the row before it is saved.
							if(picBorderFig.getRightLowY() > equipBorderFig.getRightLowY()){
								equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
								if(equipBorderFig1 != null)
									equipBorderFig1.setRightLowY(picBorderFig.getRightLowY());
								if(equipBorderFig2 != null)
									equipBorderFig2.setRightLowY(picBorderFig.getRightLowY());
								
								equipBorderFig.adjust();
								if(equipBorderFig1 != null)
									equipBorderFig1.adjust();
								if(equipBorderFig2 != null)
									equipBorderFig2.adjust();
							}
							else{
								picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								picBorderFig.adjust();
							}
							//接线图边界改变后重新调整图元
							adjustFig(baseDrawPanel);
							//tap
							try {
								// The tap area comes after the wiring border is final, because
								// getTapRect positions it from that border's bottom.
								IntervalConfig.drawTap(getTapRect(baseDrawPanel), baseDrawPanel, bean.key+"",bean.id+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Before saving, the panel's preferred size is set to the drawing size
							// stored in the file properties.
							baseDrawPanel.setPreferredSize(new Dimension((int) baseDrawPanel.getFileProperty().getDrawPanelWidth(), (int) baseDrawPanel.getFileProperty().getDrawPanelHeight())); 
							FileInfo tem;
							try {
								tem = new FileInfo(picturefile);
								// Saves under the first picture's name together with the local
								// host name. If the host lookup fails, the error is only printed
								// and no save happens.
								boolean b = SaveOpenMethod.save(baseDrawPanel,tem, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + b+tem.getFileName());
							} catch (UnknownHostException e) {
						
								e.printStackTrace();
							}
								
							//打开第二张间隔图模板
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2()));
							DrawPanel baseDrawPanel1 = SyriLia.newBaseFrame.getDrawPanel();
							IntervalConfig.createFigPoke(baseDrawPanel1,mainPictureName,"返回主站");
							// The second picture links back to both the main drawing and the first
							// picture.
							IntervalConfig.createFigPoke(baseDrawPanel1,picturefile,"间隔图一");//返回信息点
							//标题
							try{
								IntervalConfig.drawTitle(baseDrawPanel1,bean.key+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Static IntervalConfig settings are switched for the second
								// template before its flat and protection area are drawn; this
								// loop does not switch them back.
								IntervalConfig.fileName = p2Name;
								IntervalConfig.isShowFlatA = false;//不要显示A带标签
								IntervalConfig.isSecondTemplat=true;//第二张模板
								m.OpenFlat(SyriLia.newBaseFrame, "b");
								IntervalConfig.drawPropnt(getPropntRect(baseDrawPanel1), baseDrawPanel1, bean.key+"",4);
							} catch (Exception e) {
								e.printStackTrace();
							}
		
								//页面大小
					            if(propntBorderFig.getRightLowY()+10 < 945) {
					            	baseDrawPanel1.getFileProperty().setDrawPanelHeight(945);
					            }else {
					            	baseDrawPanel1.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
					            }
								baseDrawPanel1.setPreferredSize(new Dimension((int) baseDrawPanel1.getFileProperty().getDrawPanelWidth(), (int) baseDrawPanel1.getFileProperty().getDrawPanelHeight()));
								FileInfo tem2;
								try {
									tem2 = new FileInfo(p2Name);
									boolean b = SaveOpenMethod.save(baseDrawPanel1,tem2, InetAddress.getLocalHost().getHostName());
									System.out.println("保存文件返回结果 ：" + b+tem2.getFileName());
								} catch (UnknownHostException e) {

									e.printStackTrace();
								}
							//重新打开主图
							javax.swing.SwingUtilities.invokeLater(new  Runnable(){
								@Override
								public void run(){
									FileInfo currentFileInfo = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration config = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(currentFileInfo,fileType, config,disOrBay);
									System.out.println(currentFileInfo+" "+fileType);
								}
							});
						}
					
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// After the loop, on the event thread, the off-screen frame is closed, removed
				// from the window bookkeeping, disposed and set to null, so the next
				// openIntervalTemplet call builds a new frame.
				javax.swing.SwingUtilities.invokeLater(new  Runnable(){
					@Override
					public void run(){
						//关闭间隔图模板窗口
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							
							SyriLia.numberWindows --;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false;
				// The completion message is queued after the close task, so it runs once the
				// earlier queued tasks are done.
				javax.swing.SwingUtilities.invokeLater(new  Runnable(){
					@Override
					public void run(){
						  JOptionPane.showMessageDialog( null ,"间隔图生成完毕..." );
					}
				});	
			}
		});
		
		// The worker is started from a task on the event thread rather than directly here.
		javax.swing.SwingUtilities.invokeLater(new  Runnable(){
			@Override
			public void run(){	
				mainThread.start();
			}
		});
		
		// processedCount is read on the calling thread while the worker may be changing it; when
		// its value is even at this moment, the caller pauses for 500 ms.
		if(processedCount%2==0)
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		
	}
	
	/**
	 * 绘制变压器各侧量测
	 */
	private void drawEquip(DrawPanel dp,String keyId, String id){
		// Turns the row key back into the transformer key recorded while the table was built;
		// every query below uses this key.
		String xfmrID = bayidHashMap.get(keyId);
		ArrayList figArr = dp.getManager().getAllFigs();
		// Finds the template's measurement box by its relation tag, with the last match winning.
		// Without a match, the method returns before drawing anything.
		for(int i = 0; i < figArr.size(); i++){
			Fig f = (Fig)figArr.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && ((String)o).equals("量测边界"))
					equipBorderFig = (FigRectangle)f;
			}		
		}
		if(equipBorderFig == null)
			return;
		
		// The box's top moves to 10 below the YFJD border, but only when YFJD drawing is enabled
		// and that border was found.
		if(IntervalConfig.isDrawYFJD){
			//如果"远方就地边界"存在下移该上边框
			if(yfjdBorderFig != null)
				equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
		}
        
		// xfmrD rows give the measurement list: column 0 is the field name used to derive each
		// binding, and column 1 is the label. When enabled, busLine maps a bus line id to rows
		// whose column 2 holds the record key and column 0 the field.
		Vector xfmrD = SQLAction_jk.queryNameRule_xfmr(xfmrID);
        Map busLine = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        	busLine = SQLAction_jk.queryNameRule_xfmx_busLine(figArr);
		
		// Returns one row per transformer side: column 0 is the side's key, column 1 its dotted
		// name and column 3 its bus line id. Two and three rows get split boxes; any other count
		// draws nothing further.
		Vector xfmr = SQLAction_jk.queryXfmrsById(xfmrID);
		float xfmrrightlx = equipBorderFig.getRightLowX();
		if(xfmr == null)
			return;
		// Splits the box in two with a 10-unit gap. For a box from x 100 to 500, w is 400; the new
		// box spans 305 to 500 and the template box shrinks to 100 to 295. The new box copies the
		// line width and colour and is tagged 量测边界1.
		if(xfmr.size() == 2){
			
			//第一步：绘制两个矩形框,让它们均分,5为两个矩形框的间隙
			float w = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
			//新增加
			equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, equipBorderFig.getRightLowX()-w/2+5, equipBorderFig.getLeftTopY(),
					equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
			equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
            
			Hashtable hs = new Hashtable();
        	FigsRelationship kzrt = new FigsRelationship();
        	equipBorderFig1.setFigsRelationship(kzrt);
        	hs.put("间隔图模板属性", "量测边界1");
        	equipBorderFig1.getFigsRelationship().setRelationHash(hs);
        	equipBorderFig1.redraw();
			equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-w/2-5);
			equipBorderFig.adjust();
			
			//分别得到两个设备的id
			String id0 = ((Vector)xfmr.get(0)).get(0).toString();
			String id1 = ((Vector)xfmr.get(1)).get(0).toString();
			//得到名称
			String name0 = ((Vector)xfmr.get(0)).get(1).toString();
			// Only the text after the last dot is shown, so a name A.B.HV becomes HV.
			int dot = name0.toString().lastIndexOf('.');
			if(dot != -1){
				name0 = new StringBuffer(name0.substring(dot+1)).toString();
			}
			String name1 = ((Vector)xfmr.get(1)).get(1).toString();
			dot = name1.toString().lastIndexOf('.');
			if(dot != -1){
				name1 = new StringBuffer(name1.substring(dot+1)).toString();
			}
			//得到母线标识id
            String b0Lineid = ((Vector)xfmr.get(0)).get(3).toString();
            String b1Lineid = ((Vector)xfmr.get(1)).get(3).toString();
			if(equipBorderFig == null)
				return;
			float x = equipBorderFig.getX();
			float y = equipBorderFig.getY();

			System.out.println("量测"+"_x"+x+" _y = "+y);
			
			SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
			lineAttribute.setStokeColor(equipBorderFig.getOriginalColor());
			lineAttribute.setLineWidth(equipBorderFig.getLineWidth());
			lineAttribute.setLineStyle(equipBorderFig.getLineStyle());
			
			//名称起始YX位置
			float depotNameY = equipBorderFig.getLeftTopY();
			float nameX = equipBorderFig.getLeftTopX()+10;
			// Labels start 10 inside the left edge, and values start at left + 10 + W/2 + 40. For
			// a box at x 100 with W 200, labels sit at 110 and values at 250.
			float valueX = equipBorderFig.getLeftTopX()+10+equipBorderFig.getW()/2*1+35+5;
			float ypos = depotNameY;
			//绘制名称标签
            int nLen = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(name0);
			// Centres the side name: its pixel width in the equipment font is subtracted from W
			// and halved. A separator line follows, 34 below the top.
			PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-nLen)/2, ypos+10, name0, 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
		
			PicRobot.create_Line(dp,equipBorderFig.getLeftTopX()+2,equipBorderFig.getLeftTopY()+34,equipBorderFig.getRightLowX(),equipBorderFig.getLeftTopY()+34,lineAttribute);
			
			int level = 0;
			// Row pos sits at top + 45 + 35*pos, so a top of 200 puts the rows at 245, 280 and
			// 315. Each value is a dynamic text box showing * whose record name is the side key
			// derived with the row's field name, shown with two decimals.
			for(int pos = 0; pos < xfmrD.size(); pos++){
				//得到行高
				y = depotNameY + 25 + 20 +pos*35;
				
				//上部分名称
				PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)xfmrD.get(pos)).get(1).toString(), 
						
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				//绑定专用字符
					FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					//设为专用字符绑定
					KeyID tmpKeyId = new KeyID(id0).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
					digitTextBox.setRecordname(tmpKeyId.getKeyID());
					digitTextBox.setDotLength(2);
				// level ends on the last measurement row, so bus measurements continue on the next
				// slot. With no measurement rows, level stays 0 and the first bus row lands on
				// slot 1.
				level = pos;
			}
			List mvec = null;
            if(IntervalConfig.isDrawBusMeasureForXfmr){
            	// Bus measurements for this side's bus line are appended below, each bound through
            	// the key in column 2 of its row. A bus line with no entry adds nothing.
            	mvec = (List)busLine.get(b0Lineid);
            	if(mvec != null){
            		for(int i = 0; i < mvec.size(); i++){
            			level++;
            			y = depotNameY + 25 + 20 +level*35;
            			//上部分名称
            			PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)mvec.get(i)).get(1).toString(), 
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical(),
            					AutoGenIntervalDefines_jk.getEquipFontColor());
            			//绑定专用字符
            				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
            						AutoGenIntervalDefines_jk.getEquipFontName(),
            						AutoGenIntervalDefines_jk.getEquipFontSize(),
            						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            						AutoGenIntervalDefines_jk.getEquipIsVertical());
            				//设为专用字符绑定
            				KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
            				digitTextBox.setRecordname(tmpKeyId.getKeyID());
            				digitTextBox.setDotLength(2);
            		}
            	}
            }
            
            
            //设置第二矩形标签
            depotNameY = equipBorderFig1.getLeftTopY();
			// The second box repeats the same layout, using its own left edge and top and the
			// second side's name and key; y1 tracks its last row.
			nameX = equipBorderFig1.getLeftTopX()+10;
		    valueX = equipBorderFig1.getLeftTopX()+10+equipBorderFig1.getW()/2*1+35+5;
			ypos = depotNameY;
			float y1 = equipBorderFig1.getY();
			level = 0;
			//绘制名称标签
            nLen = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
            		AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(name1);
			PicRobotMethod.create_Textbox(dp, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW()-nLen)/2, ypos+10, name1, 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			PicRobot.create_Line(dp,equipBorderFig1.getLeftTopX()+2,equipBorderFig1.getLeftTopY()+34,equipBorderFig1.getRightLowX(),equipBorderFig1.getLeftTopY()+34,lineAttribute);
			for(int pos = 0; pos < xfmrD.size(); pos++){
				//得到行高
				y1 = depotNameY + 25 + 20 +pos*35;
				//上部分名称
				PicRobotMethod.create_Textbox(dp, nameX, y1, ((Vector)xfmrD.get(pos)).get(1).toString(), 
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				//绑定专用字符
					FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					//设为专用字符绑定
					KeyID tmpKeyId = new KeyID(id1).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
					digitTextBox.setRecordname(tmpKeyId.getKeyID());
					digitTextBox.setDotLength(2);
				level = pos;
			}
			
			mvec = null;
            if(IntervalConfig.isDrawBusMeasureForXfmr){
            	mvec = (List)busLine.get(b1Lineid);
            	if(mvec != null){
            		for(int i = 0; i < mvec.size(); i++){
            			level++;
            			y1 = depotNameY + 25 + 20 +level*35;
            			//上部分名称
            			PicRobotMethod.create_Textbox(dp, nameX, y1, ((Vector)mvec.get(i)).get(1).toString(), 
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical(),
            					AutoGenIntervalDefines_jk.getEquipFontColor());
            			//绑定专用字符
            				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y1, "*",
            						AutoGenIntervalDefines_jk.getEquipFontName(),
            						AutoGenIntervalDefines_jk.getEquipFontSize(),
            						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            						AutoGenIntervalDefines_jk.getEquipIsVertical());
            				//设为专用字符绑定
            				KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
            				digitTextBox.setRecordname(tmpKeyId.getKeyID());
            				digitTextBox.setDotLength(2);
            		}
            	}
            }
			//根据内容调整边框高度
			if(y == 0){
				// Fallback height of 200. y starts as the box's getY() and is overwritten by every
				// drawn row, so this applies only when no row was drawn and that value was 0.
				equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
				equipBorderFig.adjust();
			}
			else{
				// Otherwise the bottom is the last row's y plus 40, so a last row at 315 gives
				// 355.
				equipBorderFig.setRightLowY(y+40);
				equipBorderFig.adjust();
				
			}
			if(y1==0){
				equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
				equipBorderFig1.adjust();
			}else{
				equipBorderFig1.setRightLowY(y1+40);
				equipBorderFig1.adjust();
			}
			// Both boxes are then given the larger of their two bottoms, so they end level.
			if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
				equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
				equipBorderFig1.adjust();
			}else{
				equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
				equipBorderFig.adjust();
			}
		}
		else if(xfmr.size() == 3){
			//第一步：绘制三个矩形框,让它们均分
		
			float w = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
			// Makes three boxes with gaps, based on the original width w. For a box from 100 to
			// 700 (w 600), the template box ends at 700 - 400 - 7 = 293, the second spans 303 to
			// 496, and the third spans 506 to 700.
			equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-w/3*2-7);
			equipBorderFig.adjust();
			equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, equipBorderFig.getRightLowX()+10, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX()+w/3+3, equipBorderFig.getRightLowY());
			equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
        	FigsRelationship kzrt = new FigsRelationship();
        	equipBorderFig1.setFigsRelationship(kzrt);
        	Hashtable hs = new Hashtable();
        	hs.put("间隔图模板属性","量测边界1");
        	equipBorderFig1.getFigsRelationship().setRelationHash(hs);
        	equipBorderFig1.redraw();
			
        	// The third box ends at the right edge saved before the template box was shrunk, and
        	// is tagged 量测边界2.
        	equipBorderFig2 = PicRobotMethod.create_Rectangle(dp, equipBorderFig1.getRightLowX()+10, equipBorderFig.getLeftTopY(), xfmrrightlx, equipBorderFig.getRightLowY());
        	equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
        	FigsRelationship kzrt1 = new FigsRelationship();
        	equipBorderFig2.setFigsRelationship(kzrt1);
        	Hashtable hs1 = new Hashtable();
        	hs1.put("间隔图模板属性","量测边界2");
        	equipBorderFig2.getFigsRelationship().setRelationHash(hs1);
        	equipBorderFig2.redraw();
			//分别得到三个设备的id
			String id0 = ((Vector)xfmr.get(0)).get(0).toString();
			String id1 = ((Vector)xfmr.get(1)).get(0).toString();
			String id2 = ((Vector)xfmr.get(2)).get(0).toString();
			//得到名称
			String name0 = ((Vector)xfmr.get(0)).get(1).toString();
			int dot = name0.toString().lastIndexOf('.');
			if(dot != -1){
				name0 = new StringBuffer(name0.substring(dot+1)).toString();
			}
			String name1 = ((Vector)xfmr.get(1)).get(1).toString();
			dot = name1.toString().lastIndexOf('.');
			if(dot != -1){
				name1 = new StringBuffer(name1.substring(dot+1)).toString();
			}
			String name2 = ((Vector)xfmr.get(2)).get(1).toString();
			dot = name2.toString().lastIndexOf('.');
			if(dot != -1){
				name2 = new StringBuffer(name2.substring(dot+1)).toString();
			}
			//得到母线标识id
            String b0Lineid = ((Vector)xfmr.get(0)).get(3).toString();
            String b1Lineid = ((Vector)xfmr.get(1)).get(3).toString();
            String b2Lineid = ((Vector)xfmr.get(2)).get(3).toString();
			if(equipBorderFig == null)
				return;
			float x = equipBorderFig.getX();
			float y = equipBorderFig.getY();

			System.out.println("量测"+"_x"+x+" _y = "+y);
			
			SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
			lineAttribute.setStokeColor(equipBorderFig.getOriginalColor());
			lineAttribute.setLineWidth(equipBorderFig.getLineWidth());
			lineAttribute.setLineStyle(equipBorderFig.getLineStyle());

			//名称起始YX位置
			float depotNameY = equipBorderFig.getLeftTopY();
			float nameX = equipBorderFig.getLeftTopX()+10;
			float valueX = equipBorderFig.getLeftTopX()+10+equipBorderFig.getW()/2*1+35+5;
			float ypos = depotNameY;
			//绘制名称标签
            int nLen = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(name0);
			PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-nLen)/2, ypos+10, name0, 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			
			PicRobot.create_Line(dp,equipBorderFig.getLeftTopX()+2,equipBorderFig.getLeftTopY()+34,equipBorderFig.getRightLowX(),equipBorderFig.getLeftTopY()+34,lineAttribute);
			
			
			int level = 0;
			for(int pos = 0; pos < xfmrD.size(); pos++){
				//得到行高
				y = depotNameY + 25 + 20 +pos*35;
				
				//上部分名称
				PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)xfmrD.get(pos)).get(1).toString(), 
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				//绑定专用字符
				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical());
					//设为专用字符绑定
				KeyID tmpKeyId = new KeyID(id0).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
				digitTextBox.setRecordname(tmpKeyId.getKeyID());
				digitTextBox.setDotLength(2);
				level = pos;
			}
			List mvec = null;
            if(IntervalConfig.isDrawBusMeasureForXfmr){
            	mvec = (List)busLine.get(b0Lineid);
            	if(mvec != null){
            		for(int i = 0; i < mvec.size(); i++){
            			level++;
            			y = depotNameY + 25 + 20 +level*35;
            			//上部分名称
            			PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)mvec.get(i)).get(1).toString(), 
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical(),
            					AutoGenIntervalDefines_jk.getEquipFontColor());
            			//绑定专用字符
            			FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical());
            			//设为专用字符绑定
            			KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
            			digitTextBox.setRecordname(tmpKeyId.getKeyID());
            			digitTextBox.setDotLength(2);
            		}
            	}
            }
            mvec = null;
            
            //设置第二矩形标签
			if(equipBorderFig1 == null)
				return;
			float x1 = equipBorderFig1.getX();
			float y1 = equipBorderFig1.getY();
			// The second and third boxes repeat the first box's layout, each with its own position
			// variables, name and side key.
			float depotNameY1 = equipBorderFig1.getLeftTopY();
			float nameX1 = equipBorderFig1.getLeftTopX()+10;
			float valueX1 = equipBorderFig1.getLeftTopX()+10+equipBorderFig1.getW()/2*1+35+5;
			float ypos1 = depotNameY1;
			level = 0;
			//绘制名称标签
            int nLen1 = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(name1);
			PicRobotMethod.create_Textbox(dp, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW()-nLen1)/2, ypos1+10, name1, 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			PicRobot.create_Line(dp,equipBorderFig1.getLeftTopX()+2,equipBorderFig1.getLeftTopY()+34,equipBorderFig1.getRightLowX(),equipBorderFig1.getLeftTopY()+34,lineAttribute);
			for(int pos = 0; pos < xfmrD.size(); pos++){
				//得到行高
				y1 = depotNameY1 + 25 + 20 +pos*35;
				
				//上部分名称
				PicRobotMethod.create_Textbox(dp, nameX1, y1, ((Vector)xfmrD.get(pos)).get(1).toString(), 
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				//绑定专用字符
				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX1, y1, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical());
				//设为专用字符绑定
				KeyID tmpKeyId = new KeyID(id1).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
				digitTextBox.setRecordname(tmpKeyId.getKeyID());
				digitTextBox.setDotLength(2);
				level = pos;
			}
			mvec = null;
            if(IntervalConfig.isDrawBusMeasureForXfmr){
            	mvec = (List)busLine.get(b1Lineid);
            	if(mvec != null){
            		for(int i = 0; i < mvec.size(); i++){
            			level++;
            			y1 = depotNameY1 + 25 + 20 +level*35;
            			//上部分名称
            			PicRobotMethod.create_Textbox(dp, nameX1, y1, ((Vector)mvec.get(i)).get(1).toString(), 
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical(),
            					AutoGenIntervalDefines_jk.getEquipFontColor());
            			//绑定专用字符
            			FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX1, y1, "*",
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical());
            			//设为专用字符绑定
            			KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
            			digitTextBox.setRecordname(tmpKeyId.getKeyID());
            			digitTextBox.setDotLength(2);
            		}
            	}
            }
            
            mvec = null;
			
			//设置第三矩形标签
			if(equipBorderFig2 == null)
				return;
			float x2 = equipBorderFig2.getX();
			float y2 = equipBorderFig2.getY();
			float depotNameY2 = equipBorderFig2.getLeftTopY();
			float nameX2 = equipBorderFig2.getLeftTopX()+10;
			float valueX2 = equipBorderFig2.getLeftTopX()+10+equipBorderFig2.getW()/2*1+35+5;
			float ypos2 = depotNameY2;
			level = 0;
			//绘制名称标签
            int nLen2 = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(name2);
			PicRobotMethod.create_Textbox(dp, equipBorderFig2.getLeftTopX()+(equipBorderFig2.getW()-nLen2)/2, ypos2+10, name2, 
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			PicRobot.create_Line(dp,equipBorderFig2.getLeftTopX()+2,equipBorderFig2.getLeftTopY()+34,equipBorderFig2.getRightLowX(),equipBorderFig2.getLeftTopY()+34,lineAttribute);
			for(int pos = 0; pos < xfmrD.size(); pos++){
				//得到行高
				y2 = depotNameY2 + 25 + 20 +pos*35;
				
				//上部分名称
				PicRobotMethod.create_Textbox(dp, nameX2, y2, ((Vector)xfmrD.get(pos)).get(1).toString(), 
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				//绑定专用字符
				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX2, y2, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical());
				//设为专用字符绑定
				KeyID tmpKeyId = new KeyID(id2).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
				digitTextBox.setRecordname(tmpKeyId.getKeyID());
				digitTextBox.setDotLength(2);
				level = pos;
			}
			mvec = null;
            if(IntervalConfig.isDrawBusMeasureForXfmr){
            	mvec = (List)busLine.get(b2Lineid);
            	if(mvec != null){
            		for(int i = 0; i < mvec.size(); i++){
            			level++;
            			y2 = depotNameY2 + 25 + 20 +level*35;
            			//上部分名称
            			PicRobotMethod.create_Textbox(dp, nameX2, y2, ((Vector)mvec.get(i)).get(1).toString(), 
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical(),
            					AutoGenIntervalDefines_jk.getEquipFontColor());
            			//绑定专用字符
            			FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX2, y2, "*",
            					AutoGenIntervalDefines_jk.getEquipFontName(),
            					AutoGenIntervalDefines_jk.getEquipFontSize(),
            					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            					AutoGenIntervalDefines_jk.getEquipIsVertical());
            			//设为专用字符绑定
            			KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
            			digitTextBox.setRecordname(tmpKeyId.getKeyID());
            			digitTextBox.setDotLength(2);
            		}
            	}
            }
            
            
            // Each of the three boxes gets the same content-based bottom: last row plus 40, or the
            // 200 fallback.
            if(y == 0){
				equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
				equipBorderFig.adjust();
			}
			else{
				equipBorderFig.setRightLowY(y+40);
				equipBorderFig.adjust();
				
			}
			if(y1 == 0){
				equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
				equipBorderFig1.adjust();
			}else{
				equipBorderFig1.setRightLowY(y1+40);
				equipBorderFig1.adjust();
			}
            if(y2 == 0){
            	equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()+200);
            	equipBorderFig2.adjust();
			}else{
				equipBorderFig2.setRightLowY(y2+40);
				equipBorderFig2.adjust();
			}
			
			// All three bottoms are set to the largest. For bottoms 355, 390 and 320, the first
			// test fails, 390 beats 320, and all three become 390.
			if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
				if(equipBorderFig.getRightLowY()>equipBorderFig2.getRightLowY()){
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
					equipBorderFig2.adjust();
				}else{
					equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
					equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
					equipBorderFig1.adjust();
					equipBorderFig.adjust();
				}
			}else{
                if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()){
					equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig2.adjust();
					equipBorderFig.adjust();
				}else{
					equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
					equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
					equipBorderFig1.adjust();
					equipBorderFig.adjust();
				}
			}
		}
 
	}
	
	//按照绕组来绘制
	private void drawEquipForTransWind(DrawPanel dp,String keyId, String id){
		//这里得到的keyid其实是bayid
		String xfmrID = bayidHashMap.get(keyId);
		
		// Single-box variant for split rows. The row key is a bay id, mapped back to the winding
		// key, and the box is found and pushed below YFJD as in drawEquip.
		ArrayList figArr = dp.getManager().getAllFigs();
		for(int i = 0; i < figArr.size(); i++){
			Fig f = (Fig)figArr.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && ((String)o).equals("量测边界"))
					equipBorderFig = (FigRectangle)f;
			}		
		}
		if(equipBorderFig == null)
			return;
		if(IntervalConfig.isDrawYFJD && yfjdBorderFig != null){
			//如果"远方就地边界"存在下移该上边框
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
		}
        
		Vector xfmrD = SQLAction_jk.queryNameRule_xfmr(xfmrID);
        Map busLine = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        	busLine = SQLAction_jk.queryNameRule_xfmx_busLine(figArr);
		//得到量测边界的宽
		float 	yx_length = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
		
		// The winding query gives the title text at index 0 and the bus line id at index 2.
		// Measurements here are bound through the winding key itself rather than a side key.
		Vector vec = SQLAction_jk.queryTransWindInfo(xfmrID);
		//绕组名称
		String id0 = vec.get(0).toString();
		//得到母线标识id
        String b0Lineid = vec.get(2).toString();
		
		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();

		System.out.println("量测"+"_x"+x+" _y = "+y);
		
		SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
		lineAttribute.setStokeColor(equipBorderFig.getOriginalColor());
		lineAttribute.setLineWidth(equipBorderFig.getLineWidth());
		lineAttribute.setLineStyle(equipBorderFig.getLineStyle());
		
		//名称起始YX位置
		float depotNameY = equipBorderFig.getLeftTopY();
		float nameX = equipBorderFig.getLeftTopX()+10;
		float valueX = equipBorderFig.getLeftTopX()+10+equipBorderFig.getW()/2*1+35+5;
		float ypos = depotNameY;
		//绘制名称标签
        int nLen = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(id0);
		PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-nLen)/2, ypos+10, id0, 
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
	
		PicRobot.create_Line(dp,equipBorderFig.getLeftTopX()+2,equipBorderFig.getLeftTopY()+34,equipBorderFig.getRightLowX(),equipBorderFig.getLeftTopY()+34,lineAttribute);
		
		int level = 0;
		for(int pos = 0; pos < xfmrD.size(); pos++){
			//得到行高
			y = depotNameY + 25 + 20 +pos*35;
			
			//上部分名称
			PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)xfmrD.get(pos)).get(1).toString(), 
					
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			//绑定专用字符
				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical());
				//设为专用字符绑定
				KeyID tmpKeyId = new KeyID(xfmrID).deriveID(((Vector)xfmrD.get(pos)).get(0).toString());
				digitTextBox.setRecordname(tmpKeyId.getKeyID());
				digitTextBox.setDotLength(2);
			level = pos;
		}
		List mvec = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){
        	mvec = (List)busLine.get(b0Lineid);
        	if(mvec != null){
        		for(int i = 0; i < mvec.size(); i++){
        			level++;
        			y = depotNameY + 25 + 20 +level*35;
        			//上部分名称
        			PicRobotMethod.create_Textbox(dp, nameX, y, ((Vector)mvec.get(i)).get(1).toString(), 
        					AutoGenIntervalDefines_jk.getEquipFontName(),
        					AutoGenIntervalDefines_jk.getEquipFontSize(),
        					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
        					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
        					AutoGenIntervalDefines_jk.getEquipIsVertical(),
        					AutoGenIntervalDefines_jk.getEquipFontColor());
        			//绑定专用字符
        				FigDTextbox digitTextBox = PicRobotMethod.create_DTextbox(dp, valueX, y, "*",
        						AutoGenIntervalDefines_jk.getEquipFontName(),
        						AutoGenIntervalDefines_jk.getEquipFontSize(),
        						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
        						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
        						AutoGenIntervalDefines_jk.getEquipIsVertical());
        				//设为专用字符绑定
        				KeyID tmpKeyId = new KeyID(((Vector)mvec.get(i)).get(2).toString()).deriveID(((Vector)mvec.get(i)).get(0).toString());
        				digitTextBox.setRecordname(tmpKeyId.getKeyID());
        				digitTextBox.setDotLength(2);
        		}
        	}
        }
		//根据内容调整边框高度
		if(y == 0){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
			equipBorderFig.adjust();
		}
		else{
			// Uses the same content-based bottom as drawEquip: the last row plus 40. There is no
			// second box to level with.
			equipBorderFig.setRightLowY(y+40);
			equipBorderFig.adjust();
			
		}
		
		
	}
	
	/**
	 * Reads actual_value from sys_menu_info where menu_micro_name equals menuName, across the
	 * listed sources. Returns the first row's first cell as text, or an empty string when nothing
	 * is found or the read fails.
	 */
	private String getWindTypeValue(String menuName){
		String sources = "local,realtime,scada,null";
		String winType = "";
		Vector vec = new Vector();
		Vector fields = new Vector();
		fields.add("actual_value");
		try {
			vec = DataClient.RTDBRead(sources, "sys_menu_info", fields, "menu_micro_name", menuName);
		} catch (MidLayerAccessException e) {
			
			e.printStackTrace();
		}
		if(vec.size() > 0)
			winType =((DataUnit)((Vector)vec.get(0)).get(0)).toString();
		return winType;
	}
	
	//读取电压等级颜色
	private Color switchColor(String key){
		// Reads the vlcolor field of the given key and uses it as a packed RGB integer with full
		// opacity, so 16711680 (0xFF0000) gives red. A failed read leaves 0, which gives black; a
		// non-numeric value throws NumberFormatException.
		String sources = "local,realtime,scada,null";
		DataUnit dataUnit = null;
		int cVal = 0;
		KeyID kid = new KeyID(key).deriveID("vlcolor");
		try {
			dataUnit = DataClient.RTDBRead(sources,kid);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(dataUnit != null)
			cVal = Integer.parseInt(dataUnit.toString());
		return new Color(cVal);
	}
	
	/*
	 * 将主图中的接线图复制到间隔图
	 */
	private void drawPic(DrawPanel dp,String keyId,String id){
		//找到"间隔图边界"矩形框
		ArrayList allFigs = dp.getManager().getAllFigs();
		// Finds the wiring border by its relation tag, with the last match winning. Without one,
		// nothing is copied and newFigs keeps what it held before.
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("间隔图边界"))
					picBorderFig = (FigRectangle)f;
			}		
		}
		
		if(picBorderFig == null)
			return;
		
		//存在通信状态边界图形
		if(IntervalConfig.isDrawTXZT){//画了通信状态
			if(txztBorderFig != null){
				picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
		}
		
		//不存在通信状态边界图形,存在压板边界图形
		else if(IntervalConfig.isDrawYB){
			if(ybBorderFig != null){
				picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
		}
		
		
		// Fresh visited sets for each row, so the walk from this row's device is not cut short by
		// figs seen for an earlier row.
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>();
		ArrayList<Fig> figArr = new ArrayList<Fig>();
		// Looks up the start fig in the main drawing by the row's figure id. The walk collects the
		// connected figs, which are copied from the main panel and pasted into the template panel,
		// and the pasted copies become newFigs.
		Fig fig = getRealFig(id);
		searchFig(figArr,fig);
		
		//1)如果,绘制到另一画布需要重置
		//2)在此画布拷贝的话,需重新得到边界做一次偏移
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figArr);
		newFigs = CutPanel.paste(dp);
		float y0 = Float.MAX_VALUE;
		float y1 = 0;	
		float x0 = Float.MAX_VALUE;
		float x1 = 0;
		
		//求得最左边，最右边，最底部，最上部的值
		float leftx = 0;
		float rightx = 0;
		float topy = 0;
		float bottomy = 0;
		
		float prex = 0;
		float prey = 0;
		//求得图元边界(不含母线)
		for(int na = 0; na < figArr.size(); na++){
			Fig n = figArr.get(na);
			if(n instanceof FigBusLine)
				continue;
			if(n.getLeftTopY() < y0)
				y0 = n.getLeftTopY();
			if(n.getRightLowY() > y1)
				y1 = n.getRightLowY();
			if(n.getLeftTopX() < x0)
				x0 = n.getLeftTopX();
			if(n.getRightLowX() > x1)
				x1 = n.getRightLowX();
		}
		
		//长
		float pictureW = x1-x0;
		//高
		float pictureH = y1-y0;
		//限制母线长度
		CopyTool.limitBusLineLength(newFigs,30);
    }
	
	/**
	 * Centres the pasted figs on the wiring border and scales them to its size. A border from
	 * (100,200) to (500,600) gives centre (300,400) and a 400 by 400 target. Number labels are
	 * added only after that, so they are placed from the final positions.
	 */
	private void adjustFig(DrawPanel dp){
		float pictureW = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
		float pictureH = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();
		float picX = picBorderFig.getLeftTopX()+pictureW/2;
		float picY = picBorderFig.getLeftTopY()+pictureH/2;
		CopyTool.ajustFigsToBorder(newFigs,picX,picY);
		CopyTool.ajustFigToScale(newFigs,pictureW,pictureH,picX,picY);
		
		for(int i = 0; i < newFigs.size(); i++){
			Fig fig = newFigs.get(i);
			//主要针对开关，刀闸显示编号
			if(fig instanceof FigIcon){
				FigIcon fig_icon = (FigIcon)fig;
				// Breakers get their dispatch number: icons whose type postfix is xck look it up
				// by the first key in their keys list, others by record name. The label goes 15
				// right of the centre, or, with isBreakerNumLeft, ends 15 left of it after
				// subtracting its measured width. A null number adds no label.
				if(fig_icon.gettablename().trim().equals("breaker")){
					float fx = fig_icon.getCenterX();
					float fy = fig_icon.getCenterY();
					String keyId = null;
					if("xck".equals(fig_icon.getIconType().getType_postfix())){
						keyId = SQLAction_jk.getDispatchNumber("breaker", fig_icon.getKeysList().get(0).toString());
					}
					else
					    keyId = SQLAction_jk.getDispatchNumber("breaker", fig_icon.getRecordname());
					if(keyId != null){
						if(IntervalConfig.isBreakerNumLeft) {
							int stringWide = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(keyId);
							PicRobotMethod.create_Textbox(dp, fx-15-stringWide, fy-6, 
									keyId,  
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
						else {
							PicRobotMethod.create_Textbox(dp, fx+15, fy-6, 
									keyId,  
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				}
				else if(fig_icon.gettablename().trim().equals("powertransformer")){
					// Transformers look up by their first key, while disconnectors and
					// compensator_p use their record name. These labels sit 8 to the right of the
					// centre and 6 above it.
					float fx = fig_icon.getCenterX();
					float fy = fig_icon.getCenterY();
					String keyId = SQLAction_jk.getDispatchNumber("powertransformer", fig_icon.getKeysList().get(0).toString());
					if(keyId != null){
						PicRobotMethod.create_Textbox(dp, fx+8, fy-6, 
								keyId,  
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if(fig_icon.gettablename().trim().equals("disconnector")){
					float fx = fig_icon.getCenterX();
					float fy = fig_icon.getCenterY();

					String keyId = SQLAction_jk.getDispatchNumber("disconnector", fig_icon.getRecordname());
					if(keyId != null){
						PicRobotMethod.create_Textbox(dp, fx+8, fy-6, 
								keyId,  
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if(fig_icon.gettablename().trim().equals("grounddisconnector")){
					// Ground disconnectors follow the breaker left/right rule but sit only 3 above
					// the centre.
					float fx = fig_icon.getCenterX();
					float fy = fig_icon.getCenterY();

					String keyId = SQLAction_jk.getDispatchNumber("grounddisconnector", fig_icon.getRecordname());
					if(keyId != null){
						if(IntervalConfig.isGroundDisNumLeft) {
							int stringWide = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN  , AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(keyId);
							PicRobotMethod.create_Textbox(dp, fx-15-stringWide, fy-3, 
									keyId,  
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
						else {
							PicRobotMethod.create_Textbox(dp, fx+15, fy-3, 
									keyId,  
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				}
				//电容器
				else if(fig_icon.gettablename().trim().equals("compensator_p")){
					float fx = fig_icon.getCenterX();
					float fy = fig_icon.getCenterY();

					String keyId = SQLAction_jk.getDispatchNumber("compensator_p", fig_icon.getRecordname());
					if(keyId != null){
						PicRobotMethod.create_Textbox(dp, fx+8, fy-6, 
								keyId,  
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}
			//针对母线编号显示
			else if(fig instanceof FigBusLine){
				FigBusLine fig_line = (FigBusLine)fig;
				// Bus bar sections are labelled past the line end, 20 to the right and 8 up; here
				// the table name is compared without trimming.
				if(fig_line.gettablename().equals("busbarsection")){
					float fx = fig_line.getLineEndX();
					float fy = fig_line.getLineEndY();
					String keyId = SQLAction_jk.getDispatchNumber("busbarsection", fig_line.getRecordname());
					if(keyId != null){
						PicRobotMethod.create_Textbox(dp, fx+20, fy-8, 
								keyId,  
								AutoGenIntervalDefines_jk.getEquipPicFont(),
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
	 * baseFig：起始开关图元
	 * @param arr
	 */
	private void searchFig(ArrayList<Fig> arr,Fig baseFig){
		// Depth-first walk over connections that fills arr with the figs to copy. A line leads to
		// both owners and its connect points, a connect point to its line, and an oval to every
		// attached fig. Other figs lead on through their connect points. A bus line is added but
		// ends its branch.
		System.out.println("id == "+ baseFig.getId()+"   "+baseFig.getClass().getName());
			// A line is appended to arr before the visited check, and explored only on its first
			// visit.
			if(baseFig instanceof FigZigLine){
				//是否存在
				arr.add(baseFig);
				if(lineMap.get(baseFig.getId()+"") != null)
					return;
				else{
					lineMap.put(baseFig.getId()+"",baseFig);
					// Owners already in figMap are not walked again.
					if(figMap.get(((FigZigLine) baseFig).getSrcOwner().getId()+"") == null)
						searchFig(arr,((FigZigLine) baseFig).getSrcOwner());
					if(figMap.get(((FigZigLine) baseFig).getDstOwner().getId()+"") == null)
						searchFig(arr,((FigZigLine) baseFig).getDstOwner());
					for (FigConnectPoint fc: baseFig.getConnectPointsArrayList()){				
						searchFig(arr,fc);
					}
				}
			}
			else if(baseFig instanceof FigConnectPoint) {
			    // A connect point is added once and leads to its connected line, unless that line
			    // was already visited; the cast requires that line to be a FigZigLine.
			    if(!arr.contains(baseFig))
			        arr.add(baseFig);
			    FigConnectPoint fc1 = (FigConnectPoint) baseFig;
			    FigZigLine fzl1 = (FigZigLine) fc1.getConnectLine();
			    if(fzl1 != null) {
					if(lineMap.get(fzl1.getId()+"") != null)
						return;
					else
					    searchFig(arr, fzl1);
				}
			}
			else if(baseFig instanceof FigOval){
				    if(!arr.contains(baseFig))
				        arr.add(baseFig);
					FigOval rc =  (FigOval)baseFig;
					// Ovals carry no visited mark of their own; every connected fig is walked, and
					// only the other kinds' marks stop repeated visits.
					Vector vec = baseFig.getFigAllExistConnectPoints();
					System.out.println("vec.size() "+ vec.size());
						for (FigConnectPoint f2 :baseFig.getConnectPointsArrayList()){
							
							searchFig(arr,f2.getFig());	
						}
			}
			else{
				// A transformer icon, detected by 变压器 in its type name, ends the branch without
				// being added unless it is the first fig collected. A fig whose key differs from
				// its bare id and starts with one of the three listed prefixes is recorded as the
				// current equipment.
				if(baseFig instanceof FigIcon){
					if(((FigIcon)baseFig).getIconType().getType_name().indexOf("变压器") != -1 &&
							arr.size() != 0){
						System.out.println("搜索到变压器了");
						return;
					}
				}
				//当前设备
				if((!getKeyValue(baseFig.getId()).equals(baseFig.getId()+"")) &&
						(getKeyValue(baseFig.getId()).startsWith("116812") || 
								getKeyValue(baseFig.getId()).startsWith("115967") || 
						getKeyValue(baseFig.getId()).startsWith("117375")))
					setCurrentEqui(getKeyValue(baseFig.getId()));
				
				if(!arr.contains(baseFig))
			        arr.add(baseFig);
				
				System.out.println(baseFig+"  id = "+baseFig.getId());

			    // The fig is marked before its connections are followed, so a cycle back to it
			    // stops at the lines' owner check.
			    figMap.put(baseFig.getId()+"",baseFig);
			    //如果搜索到主母线停止
			    if(baseFig instanceof FigBusLine){
			    	System.out.println("搜索到母线了");
			    	return;
			    }
			    
			    ArrayList fcArr = baseFig.getConnectPointsArrayList();				    
			    for(int i = 0; i < fcArr.size(); i++){
			    	searchFig(arr,(Fig)fcArr.get(i));
			    }			
			}
	}

	/**
	 * 打开间隔图模板
	 * @param fi
	 */
	public static void openIntervalTemplet(final FileInfo fi){
		// Uses invokeAndWait, so it must be called from a thread other than the event thread, as
		// the worker does. The shared frame is created only when none exists, then flagged as an
		// interval template and shown.
		if (SyriLia.newBaseFrame == null) {
			try{javax.swing.SwingUtilities.invokeAndWait(new  Runnable(){
				@Override
				public void run(){
					SyriLia.newBaseFrame = new BaseFrame(null);
				}
			});}catch(Exception e){
				e.printStackTrace();
			}
			
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension sizeScreen = StartApplication.getCurrentScreenSize();

			Dimension sizeFrame = SyriLia.newBaseFrame.getSize();
			if (sizeFrame.height > sizeScreen.height) {
				sizeFrame.height = sizeScreen.height;
			}
			if (sizeFrame.width > sizeScreen.width) {
				sizeFrame.width = sizeScreen.width;
			}
			// The centred location is replaced straight away by the position -10000,-1000, so the
			// frame is shown outside the visible screen area.
			SyriLia.newBaseFrame.setLocation((sizeScreen.width - sizeFrame.width) / 2,(sizeScreen.height - sizeFrame.height) / 2);
			//移到屏幕外
			SyriLia.newBaseFrame.setLocation(-10000,-1000);
			try{javax.swing.SwingUtilities.invokeAndWait(new  Runnable(){
				@Override
				public void run(){
					SyriLia.newBaseFrame.show();
		
				}
			});}catch(Exception e){
				e.printStackTrace();
			}
			
			
		}
		
		// Any picture already open in the frame is closed before the template is opened.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			//关闭现在打开的图形文件
			try{javax.swing.SwingUtilities.invokeAndWait(new  Runnable(){
				@Override
				public void run(){
					SyriLia.newBaseFrame.closeCurrentPicture();
				}
			});}catch(Exception e){
				e.printStackTrace();
			}
		}
		try{javax.swing.SwingUtilities.invokeAndWait(new  Runnable(){
			@Override
			public void run(){
				// Opens the template with its own subset name as the file type and dis as the
				// display kind.
				SyriLia.newBaseFrame.openPerform(fi, fi.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
			}
		});}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e){
		super.cancelActionProformed(e);

	}
	
	/**
	 * 全选尚未生成的间隔图
	 */
	public void helpActionProformed(ActionEvent e){
		// Ticks only rows whose sign is 0. Rows marked 1 stay unticked and already-ticked rows
		// stay ticked, so running it twice changes nothing more.
		for(int i = 0; i < getIntervalTableModel().getRowCount(); i++){
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	/*
	 * 根据id或名称找到主图中的图元
	 */
	private Fig getRealFig(String id){
		
		Fig retFig = null;
		// Returns the first fig in the main drawing that matches the id by numeric id, by figure
		// name, or by the bayOwnName@figName form used when the table was built. Returns null when
		// none match.
		ArrayList figArr = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0; i < figArr.size(); i++){
			Fig temp = (Fig)figArr.get(i);
			String picName = "";
			if(temp.getFigName() != null && temp.getBayOwnName() != null)
				picName = temp.getBayOwnName()+"@"+temp.getFigName();
			if((String.valueOf(temp.getId()).equals(String.valueOf(id)))||String.valueOf(id).equals(temp.getFigName())||picName.equals(String.valueOf(id))){
				retFig = temp;
				break;
			}
		}
		return retFig;
	}
	
	public String getKeyValue(long id){
		// Defaults to the id itself as text. If the fig has a database link with records, the
		// KeyID is built from the first record's table and record ids and the first field's id,
		// and returned at once; a record with no fields keeps the default.
		String retVal = id+"";
		DBlinkage dlk = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if(dlk != null){
			Vector dblkVector = dlk.getDBRecordlinkageList();//当前主要取一个就可以了
			if(dblkVector.size() > 0){
				DBRecordlinkage mainRec = (DBRecordlinkage)dblkVector.get(0);
    		    for(Iterator it = mainRec.getDbFieldLinkage().iterator(); it.hasNext();){
    		    	DBfieldlinkage dbf = (DBfieldlinkage)it.next();
    		    	retVal = new KeyID(mainRec.getTableID(),dbf.getFieldID(),mainRec.getRecordID()).getKeyID();
    		    	return retVal;
    		    }
			}
		}
		return retVal;
	}
	
	/**
	 * 得到"压板边界"
	 * @param dp
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel dp){
		// Scans the template panel for the rectangle tagged 压板边界. A later match overwrites an
		// earlier one, and no match leaves the field as it was.
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle)f;
			}		
		}
		return ybBorderFig;
		
	}
	
	/**
	 * 得到"通信状态边界"
	 * @param dp
	 * @return
	 */
	private FigRectangle getTXZTRect(DrawPanel dp){
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle)f;
			}
		}
		// When YB drawing is on, the TXZT border's top is moved to 10 below the YB border; this
		// calls getYBRect again and needs it to return a border.
		if(txztBorderFig != null){
			if(IntervalConfig.isDrawYB){
				txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY()+10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}
	
	/**
	 * 得到"远方就地边界"
	 * @param dp
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel dp){
		// Same scan for the 远方就地 tag; the rectangle is returned where it was found, without being
		// moved.
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("远方就地"))
					yfjdBorderFig = (FigRectangle)f;
			}		
		}
		return yfjdBorderFig;
		
	}

	/**
	 * 得到"保护边界"
	 * @param dp
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel dp){
		// Same scan for the 保护边界 tag, used on the second template.
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("保护边界"))
					propntBorderFig = (FigRectangle)f;
			}		
		}
		return propntBorderFig;	
	}

	/**
	 * 得到"档位边界"
	 * @param dp
	 * @return
	 */
	private FigRectangle getTapRect(DrawPanel dp){
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i = 0; i < allFigs.size(); i++){
			Fig f = (Fig)allFigs.get(i);
			//需要寻找边框设备,重新计算长与宽
			if(f.getFigsRelationship() != null){
				// Looks under the 图例属性 key rather than the template key used by the other lookups.
				Object o = f.getFigsRelationship().getRelationHash().get("图例属性");
				if(o != null && ((String)o).equals("档位边界"))
					tagBorderFig = (FigRectangle)f;
			}		
		}
		// Keeps the tap box's height and moves it so its bottom is 50 above the wiring border's
		// bottom. With a wiring bottom of 800 and a height of 60, it spans 690 to 750. This needs
		// picBorderFig to be set.
		if(tagBorderFig != null){
			float h = tagBorderFig.getRightLowY()-tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY()-h-50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY()+h);
		}
		return tagBorderFig;	
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * Affects only later calls; the table model and bayidHashMap were already built with the value
	 * passed to the constructor.
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}
	
	/**
	 *        表格映射bean 
	 *        id:名称:表格连接时显示名称
	 *        key:表格ID:表格数据库连接时需要
	 *        table:表名:表格分类时需要
	 *        picture:图名:表格内容显示时需要
	 *        sign:标注:"1"标志着创建重复的图;"0"不重复
	 *        selected:选中:标注check是否选中,true为选中;false为不选中
	 */
	class TableBean{
		/**
		 * Held in hidden column 0. Confirm takes key and id from it, while the tick it acts on is
		 * the Boolean in column 1.
		 */
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer{
		//默认背景颜色
		Color bColor;
	
		public IntervalCellRender(Color bColor){
			this.bColor = bColor;
		}
	
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			//获得默认CellRenderer
			DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Colouring depends only on the row's sign in column 5. Columns other than 0 first get
			// the table's own colours, which also replaces the selection highlight; sign 1 rows
			// then get a light blue background with black text.
			String sign = table.getValueAt(row, 5).toString();
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			//设定基于设备状态单元格渲染器,优先级比default高
			if(sign.equals("1")){				
				super.setBackground(new Color(186, 201, 235));		
				//字体
				super.setForeground(Color.BLACK);			
			}
			return renderer;		
		}
	}

	class IntervalTableModel extends DefaultTableModel{
		public IntervalTableModel(){
			super();
		}

		public IntervalTableModel(Object[][] data,Object[] headers){
			super(data,headers);
		}

		@Override
		public Class getColumnClass(int columnIndex){
			// Each column's class is taken from its value in row 0, so column 1 reports Boolean
			// and JTable gives it a check-box editor. This reads row 0 and so depends on the model
			// having at least one row.
			return getValueAt(0,columnIndex).getClass();
		}
		
		/**
		 * 表格单元格编辑权只跟标注相关
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Editing is refused for sign 1 rows and for columns 2 to 4. In a sign 0 row, the
			// check-box column 1 is the only visible column the user can edit.
			boolean isEditor = true;
			String sign = (String)getValueAt(rowIndex,5);
			if(sign.equals("1"))
				isEditor = false;
			//第2、3、4列不可编辑
			if(columnIndex == 2 || columnIndex == 3 || columnIndex == 4)
				isEditor = false;
			return isEditor;			
		}
	}
	
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;
		
        /**
         * Check box renderer for column 1, centred in its cell.
         */
        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(JCheckBox.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String sign = table.getValueAt(row, 5).toString();
            // Background and text colours follow the same sign rule as IntervalCellRender, which
            // also overrides the selection colours.
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            
            //设定基于设备状态单元格渲染器,优先级比default高
			if(sign.equals("1")){				
				super.setBackground(new Color(186, 201, 235));	
				//字体
				super.setForeground(Color.BLACK);			
			}
            
            // Shows checked only for a non-null true Boolean; null shows as unchecked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            
            return this;
        }
    }
}
