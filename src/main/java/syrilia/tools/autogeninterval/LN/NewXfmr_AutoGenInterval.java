/*
 * Lists the equipment of the open main wiring diagram in a checkbox table and, on confirm, builds
 * one interval picture per ticked row on a background thread, plus extra pictures per breaker,
 * line end and transformer found around it. Each picture is made by opening a template in an
 * off-screen frame, filling its tagged rectangles, copying the connected figures from the main
 * diagram and saving. The row's figure is found by getMeasureFig, then drawPic and adjustFig run
 * in that order. The visited maps figMap and lineMap, the pasted list newFigs, the border
 * rectangles and targetFigName are shared between these steps.
 */
package syrilia.tools.autogeninterval.LN;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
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
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsFigAgg;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsoluteFigsAgg;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.LN.util.PicVolToolForLN;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog content panel, built by the constructors in a fixed order: initData loads the existing
 * picture names, then initUI builds the table model from the main frame's figures. The mode field
 * decides which of those existing names make a row locked.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;
	
	/**
	 * Names of the interval pictures already on the file service, filled by initData.
	 * getIntervalTableModel checks each row's picture name against it to set the row's sign
	 * column.
	 */
	private Vector allPictrue = new Vector();

	private String currentEqui = null;
	
	/**
	 * Compared against mode in getIntervalTableModel and getTitle; showCreateDialog passes this
	 * value and showEditDialog passes EDIT_MODE.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;
	
	private FigRectangle propntBorderFig = null;// 保护信息边界
	
	private FigRectangle ybBorderFig = null;// 压板信息边界
	
	private FigRectangle txztBorderFig = null;// 通信状态边界
	
	private FigRectangle yfjdBorderFig = null;// 远方就地边界
	
	/**
	 * Assigned by drawPic from the template rectangle tagged "间隔图边界". adjustFig,
	 * initSplitPicBorderFig and isSplitMoveFigs all read it, so they depend on drawPic having run
	 * first on the same template.
	 */
	private FigRectangle picBorderFig = null;// 间隔图整体边界
	
	private FigRectangle equipBorderFig = null;// 测量信息边界

	/**
	 * Visited set of non-line figures, keyed by the figure id as a string, for searchFig,
	 * searchFigForLN and searchFigForBus. Only drawPic replaces it, so getMeasureFig's search
	 * starts from whatever an earlier drawPic left here.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	/**
	 * Visited set of connecting lines, keyed by id string. A line already present is still
	 * appended to the result list but is not expanded again, which is what ends the recursive
	 * searches on looped wiring.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * True by default, so the two-argument constructor and showEditDialog keep it true. When true,
	 * each transformer becomes one table row per winding rather than one row for the whole
	 * transformer.
	 */
	private boolean isXmfrSplit = true;
	
	/**
	 * Maps the id shown in a table row (a bay id, or an id from changeId) to the winding or
	 * transformer key it was derived from.
	 */
	private HashMap<String,String> bayidHashMap=new HashMap<String, String>();
	
	/**
	 * Figures pasted into the template by the last doCopy; adjustFig and adjustFigSplit move,
	 * scale and label these.
	 */
	ArrayList<Fig> newFigs;
	
	/**
	 * Static list of dispatch-number text boxes, replaced on every adjustFig or adjustFigSplit
	 * call, so it only holds the labels of the most recent call.
	 */
	public static ArrayList<Fig> textList ;

	/**
	 * Field names written onto transformer connect points by autoSetXfmrNodeByVoltage, in
	 * ascending voltage order LND, MND, HND; searchTransformWithSplit then uses them as keys of
	 * its side map.
	 */
	private static final String HND = "hnd";

	private static final String MND = "mnd";

	private static final String LND = "lnd";

	/**
	 * Set by getRealFig to the name of the figure it matched and never cleared. Because
	 * getMeasureFig calls getRealFig before drawPic for each row, drawPic then searches by the
	 * name of the current row's figure instead of its filter argument.
	 */
	private String targetFigName = null;

	/**
	 * Incremented by the worker thread for each ticked row; confirmActionProformed reads it on the
	 * calling thread to decide whether to sleep.
	 */
	int openedCount = 0;

	HashMap<String, ArrayList<Fig>> figListMap = new HashMap<String, ArrayList<Fig>>();

	/**
	 * 电压等级
	 */
	String VolType = null;

	/**
	 * 保存平移过程中移出来的连接线
	 */
	ArrayList<Fig> removeConnectLineCache = new ArrayList<Fig>();

	float WIDTH_HEIGHT_SIZE = 0.9f;
	
	/**
	 * 是否是需要分割变压器两侧
	 */
	boolean isSplit ;
	/**
	 * 是否沿着水平方向分割
	 */
	boolean splitWidth ;
	
	/**
	 * Side lists from searchTransformWithSplit: keys are the connect-point field names for real
	 * sides and "0", "1", ... for neutral points, values the figures reached from that point.
	 */
	HashMap<String,ArrayList<Fig>> splitLists;
	
	/**
	 * Sub-rectangles from initSplitPicBorderFig, in the same order as the key list drawPic
	 * iterates, so index i of the split branch fits side i into rectangle i.
	 */
	List<FigRectangle> splitPicBorderFig;
	
	/**
	 * initData must run before initUI, because building the table reads allPictrue and baseFrame's
	 * selected figures; both fields must be assigned before initUI.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Leaves isXmfrSplit at its field default of true.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * If the listing throws, only the stack trace is printed and allPictrue stays empty.
	 */
	private void initData() {
		try {
			// The directory path is built from the local region; the returned names are later
			// compared with region + "." + code + INTERVAL_PIC_TYPE.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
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
	 * With a null layout the scroll pane is placed only by the bounds set in
	 * getIntervalScrollPane, and the panel keeps the fixed size given here.
	 */
	private void initUI() {
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}
	
	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created once; the scroll pane field is assigned before getIntervalTable is called, which
		// that method relies on for its background colour.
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
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		// Built once. Columns 0, 2 and 5 (TableBean, code and sign) are hidden by zero widths,
		// leaving the checkbox, description and picture name visible while the worker and
		// renderers still read the hidden cells.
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
			// 除了复选框列外的其他列表格显示颜色
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			// 复选框列的表格显示颜色
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// 除了复选框列外的其他列表格显示颜色
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 * 
	 * @return javax.swing.table.DefaultTableModel
	 */
	@SuppressWarnings("unchecked")
	private DefaultTableModel getIntervalTableModel() {
		// Builds the rows once. Three parallel lists collect one candidate per matching figure:
		// figure name or id, derived key and table id. Candidates are then deduplicated by key,
		// looked up in the database for code and description, and turned into six-cell rows.
		if (intervalTableModel == null) {
			Vector vector = new Vector();
			String navPicName = null;
			String code = null;
			Vector rowVector;
			String descr = null;
			// Index i of longList, StringList and tableList always describes the same candidate,
			// so every branch below must add to all three together.
			ArrayList longList = new ArrayList();
			ArrayList StringList = new ArrayList();
			ArrayList tableList = new ArrayList();
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection only the selected figures (and the members of selected bays) are
			// considered; with no selection every icon in all layers is scanned, but line ends and
			// bus lines are not.
			if (figs.size() > 0) {
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = (Fig) figs.get(i);
					if (fig instanceof FigBay) {
						FigBay figBay = (FigBay) fig;
						ArrayList bayFigs = figBay.getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig fig2 = (Fig) bayFigs.get(j);
							if (fig2 instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) fig2;
								IconType iconType = figIcon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// An icon bound to several tables takes the first table whose
									// id is "407", "412" or "419", and the key stored at that same
									// index of its key list.
									if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
										int isBay = isBay(iconType.getTableNames());
										if (isBay != -1) {
											StringList.add(figIcon.getFigName());
											longList.add(changeId(figIcon.getKeysList().get(isBay) + ""));
											tableList.add(iconType.getTableNames().get(isBay).toString());
										}
									} else {
										// Single-table icons qualify only when their linked key
										// derives to table id 416 or 417, see isBay(long).
										if (isBay(figIcon.getId())) {
											StringList.add(figIcon.getFigName());
											longList.add(changeId(getKeyValue(figIcon.getId())));
											tableList.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
								int isBay = isBay(iconType.getTableNames());
								if (isBay != -1) {
									StringList.add(figIcon.getFigName());
									longList.add(changeId(figIcon.getKeysList().get(isBay) + ""));
									tableList.add(iconType.getTableNames().get(isBay).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									
									// Split mode queries every winding of the transformer and adds
									// one candidate per winding, keyed by the winding's bay id;
									// bayidHashMap remembers which winding key each bay id came
									// from.
									if (isXmfrSplit()) {// 变压器支路
										Vector vectest = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
										for (int j = 0; j < vectest.size(); j++) {
											String key_transformerWinding=((Vector)vectest.get(j)).get(0).toString();
											String bayId=getBayId(key_transformerWinding);
											// The raw figure id goes in here as a Long, while
											// other branches add the figure name; either must
											// later parse as a long.
											StringList.add(Long.valueOf(figIcon.getId()));
											longList.add(bayId);
											tableList.add(new KeyID(key_transformerWinding).deriveID(null).getTableName());
											bayidHashMap.put(bayId, key_transformerWinding);
										}
									}
									else{
										// Non-split mode adds one candidate for the whole
										// transformer, keyed by changeId of the transformer id
										// from queryXmfrId.
										StringList.add(Long.valueOf(figIcon.getId()));
										String xmg= SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String xmg2= changeId(xmg);
										longList.add(xmg2);
										tableList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(xmg2, xmg);
									}
								}
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
						// A line end is listed only when its linked key derives to table id 415,
						// and the table column then holds that id as a string.
						KeyID keyID = new KeyID(getKeyValue(figCircuitryEnd.getId())).deriveID(null);
						if (keyID.getTableID() == 415) {//线路 
							StringList.add(figCircuitryEnd.getFigName());
							longList.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							tableList.add(String.valueOf(keyID.getTableID()));
						}
					}else if(fig instanceof FigBusLine){
						// Bus lines are listed only while IntervalConfig.isBusDrawPic is on, and
						// only for keys deriving to table id 410.
						if(IntervalConfig.isBusDrawPic){
							FigBusLine figBusLine = (FigBusLine) fig;
							KeyID keyID = new KeyID(getKeyValue(figBusLine.getId())).deriveID(null);
							if (keyID.getTableID() == 410) {//busbarsection
								StringList.add(figBusLine.getFigName());
								longList.add(changeId(getKeyValue(figBusLine.getId())));
								tableList.add(String.valueOf(keyID.getTableID()));
							}
						}
					}
				}
			} else {
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < allFigs.size(); i++) {
					Fig fig = (Fig) allFigs.get(i);
					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
								int isBay = isBay(iconType.getTableNames());
								if (isBay != -1) {
									StringList.add(figIcon.getFigName());
									longList.add(changeId(figIcon.getKeysList().get(isBay) + ""));
									tableList.add(iconType.getTableNames().get(isBay).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									
									if (isXmfrSplit()) {// 变压器支路
										Vector vectest = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
										for (int j = 0; j < vectest.size(); j++) {
											String key_transformerWinding=((Vector)vectest.get(j)).get(0).toString();
											String bayId=getBayId(key_transformerWinding);
											StringList.add(figIcon.getFigName());
											longList.add(bayId);
											tableList.add(new KeyID(key_transformerWinding).deriveID(null).getTableName());
											bayidHashMap.put(bayId, key_transformerWinding);
										}
									}
									else{
										StringList.add(figIcon.getFigName());
										String xmg= SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String xmg2= changeId(xmg);
										longList.add(xmg2);
										tableList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(xmg2, xmg);
									}
								}
							}
						}
					}
				}
			}
			baseFrame.getPictureName();
			
			// Keeps the first candidate for each key and skips later ones. For example, two
			// selected icons that map to the same bay id produce one row, carrying the first
			// icon's figure id and table.
			List haveInt = new ArrayList();
			for (int i = 0; i < longList.size(); i++) {
				long key = Long.parseLong(longList.get(i).toString());
				// Figure names were stored for most candidates, so a non-numeric name throws
				// NumberFormatException here and no model is built.
				long id = Long.parseLong(StringList.get(i).toString());
				if (!haveInt.contains(key)) {
					haveInt.add(key);
				} else {
					continue;
				}
				String table = (String) tableList.get(i);
				
				code = SQLAction_jk.queryCodeByKeyValue(key + "");
				descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				// The description comes from the winding query in split mode and from the plain
				// key query otherwise.
				if (isXmfrSplit()) {// 如果变压器按支路画图
					descr =SQLAction_jk.queryDescrForTransWind(key + "" ); 
				}
				else{ 
					descr = SQLAction_jk.queryDescrByKeyValue(key + ""); 
				}
				
				// Candidates without a code or a description are dropped with a console note
				// instead of producing a row.
				if (code.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				rowVector = new Vector();
				String anyPicExits = "0";
				// Every '/' is removed and then only the first '.', so a code "A/B.1.2" becomes
				// "AB1.2" before the region prefix and picture type are added.
				code = code.replaceAll("/", "");
				int index = code.indexOf('.');
				if (index != -1)
					code = code.substring(0, index) + code.substring(index + 1);
				navPicName = SystemConfig.getLocalRegion()+"."+code + FileType.INTERVAL_PIC_TYPE;
				// Sign "1" locks a row (not editable, highlighted, skipped by select-all). In
				// create mode a row locks when its picture already exists; in edit mode it locks
				// when the picture is missing, so each mode offers only the rows it can act on.
				if (mode == CREATE_MODE)// 创建
				{
					if(allPictrue.contains(navPicName)){
						anyPicExits = "1";
					}
				}
				else if (mode == EDIT_MODE){
					if(!allPictrue.contains(navPicName)){
						anyPicExits = "1";
					}
					else{
						anyPicExits = "0";	
					}
				}
				// The bean in hidden column 0 carries the figure id, key and table that the worker
				// thread needs, since the visible cells hold only text.
				TableBean tableBean = new TableBean();
				tableBean.id = id;
				tableBean.key = key;
				tableBean.table = table;
				tableBean.picture = navPicName;
				tableBean.sign = anyPicExits;
				rowVector.add(tableBean);
				rowVector.add(new Boolean(false));
				rowVector.add(code);
				rowVector.add(descr);
				rowVector.add(navPicName);
				rowVector.add(anyPicExits);
				// Vector.contains compares rows cell by cell, and TableBean.equals ignores id and
				// key, so two rows with identical text and the same table collapse into one.
				if (!vector.contains(rowVector))
					vector.add(rowVector);
			}
			Vector titleVector = new Vector();
			titleVector.add(" ");
			titleVector.add(" ");
			titleVector.add("设备ID");
			titleVector.add("设备描述");
			titleVector.add("间隔图名称");
			titleVector.add("标注");
			// getColumnClass of this model reads row 0, so a model with no rows has no class to
			// report for its columns.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vector, titleVector);
		}
		return intervalTableModel;
	}

	/**
	 * Replaces a key deriving to table id 417 by the transformer id from queryXmfrId, then maps it
	 * to its bay id when SQLAction_jk.IS_WITH_BAY_ID is set; the result is later parsed as a long.
	 */
	private String changeId(String id) {
		KeyID keyID = new KeyID(id).deriveID(null);
		if (keyID.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(keyID.getKeyID());
		}
		if(SQLAction_jk.IS_WITH_BAY_ID){
			id = getBayId(id);
		}
		return id;
	}

	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}

	/**
	 * Returns the index of the first table id "407", "412" or "419" in the list, or -1; callers
	 * use that index into the icon's key list, which must line up with the table list.
	 */
	private int isBay(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals("407") || list.get(i).toString().equals("412") || list.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Resolves the figure's linked key with getKeyValue and accepts only derived table ids 416 and
	 * 417.
	 */
	private boolean isBay(long id) {
		KeyID keyID = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyID.getTableID() == 417 || keyID.getTableID() == 416) {
			return true;
		}
		return false;
	}

	public String getTitle() {
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}

	@Override
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	@Override
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is used as a select-all action, carried out by helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		this.currentEqui = null;
		final Thread createIntervalThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// 设置保存模式直接保存
				TopologyMethod.sampleSave = true;
				FileInfo localFileInfo = null;
				Object figsString = null;
				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				localFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());

				// Each row is wrapped in its own try, so an exception aborts only the rest of that
				// row and the loop goes on with the next one.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
						boolean isSelected = ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue();
						if (isSelected) {
							openedCount++;
							// 打开间隔图模板
							openIntervalTemplet(localFileInfo);
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							String bayName = baseFrame.getPictureName();
							// Links the new picture back to the main wiring diagram by the main
							// frame's picture name.
							IntervalConfig.createFigPoke(drawPanel, bayName, "本站主接线图");
							try {
								IntervalConfig.drawTitle(drawPanel, tableBean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Also sets targetFigName through getRealFig, which drawPic then uses
							// to find the same figure.
							HashMap<String,ArrayList<Fig>> measureMap = getMeasureFig(drawPanel, tableBean.table, tableBean.id);
							try {
								// Plates, signal boards and communication state are each drawn in
								// separate try blocks, so a missing template rectangle only skips
								// that section.
								if (IntervalConfig.isDrawYB) {
									IntervalConfigLN.drawYB(
											getYBRect(drawPanel)
											, drawPanel, tableBean.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								ArrayList figs = new ArrayList();
								// The signal boards get a fresh list holding breakers first and
								// then the other figures, so the lists in measureMap are not
								// changed here.
								figs.addAll(measureMap.get("CBreaker"));
								figs.addAll(measureMap.get("Other"));
								IntervalGzGenerator.drawGZ(getGZRect(drawPanel), drawPanel, figs, tableBean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfigLN.drawTXZT(getTXZTRect(drawPanel), drawPanel, measureMap,
											tableBean.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 7.画图和调整
							try {
								drawPic(drawPanel, tableBean.table, tableBean.key + "", "" + tableBean.id, tableBean);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Only rows whose table is "416" get measurements. The template
								// must hold exactly two "量测边界" rectangles, sorted top to bottom;
								// the first gets the LN1 layout and the second the LN2 layout, and
								// only while IS_WITH_BAY_ID is set.
								if ("416".equals(tableBean.table)) {//如果选中的设备是变压器，才提取测量信息
									ArrayList<FigRectangle> rects = getEquipMeasureRect(drawPanel);
									if (rects.size() == 2) {
										if(SQLAction_jk.IS_WITH_BAY_ID){
											IntervalConfigParserLN icp = IntervalConfigParserLN.getInstance();
											icp.setMeasureCategory("byqrz");
											ArrayList figs = icp.parser();
											IntervalConfigLN.drawEquipForBayForLN1(rects.get(0), drawPanel,measureMap.get("Other"), figs, String.valueOf(tableBean.key));
											IntervalConfigLN.drawEquipForBayForLN2(rects.get(1), drawPanel,measureMap.get("Other"), figs, String.valueOf(tableBean.key));
										}
									}else {
										System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");
									}
								}
								else {
									System.err.println("选中的设备错误： 该设备不是变压器");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 8.调整一次
							if (!isSplit) {// 如果不是分割变压器两侧
								adjustFig(drawPanel, tableBean);
							}
							// 9.保存文件
							try {
								// Saves under the picture name in column 4, the same name used to
								// mark existing pictures.
								String fileP=intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fileInfo = new FileInfo(fileP);
								boolean isSave = SaveOpenMethod.save(drawPanel, fileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + isSave + fileInfo.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
							// Closing the main picture without saving and reopening it drops
							// in-memory changes made on the main diagram during this row, such as
							// the field names autoSetXfmrNodeByVoltage wrote onto transformer
							// connect points.
							SwingUtilities.invokeAndWait(new Runnable() {

								@Override
								public void run() {
									FileInfo file = new FileInfo(baseFrame.getPictureName());
									String type = baseFrame.getFileType();
									GraphicsConfiguration gcf = baseFrame.getGraphicsConfiguration();
									String mode = baseFrame.getDisOrBay();
									baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(file, type, gcf, mode);
									System.out.println(file + " " + type);

								}
							});
							
							// This is the map's own CBreaker list, so the Other figures are
							// appended to it in place.
							ArrayList<Fig> tempList=measureMap.get("CBreaker");
							tempList.addAll(measureMap.get("Other"));
							
							
							for(int ind=0;ind<tempList.size();ind++){
								String code2="";
								Fig fig = tempList.get(ind);
								KeyID keyID11 = null;
								KeyID keyID1 = null;
								Vector keyID2 = new Vector();
								Vector keyID3 = new Vector();
								ArrayList transIdGZ=IntervalConfigLN.getTransformerInfoGZ(fig, String.valueOf(tableBean.key));
								ArrayList transId=IntervalConfigLN.getPowerTransformer(fig, String.valueOf(tableBean.key));
								// getPowerTransformer must return at least two entries; otherwise
								// the index fails and the row-level catch ends this row's extra
								// pictures.
								transIdGZ.add(transId.get(0));
								transIdGZ.add(transId.get(1));
								
								if (fig instanceof FigIcon) {
									FigIcon figIcon=(FigIcon)fig;
									// For icons with postfix "dlq" no entry goes into keyID2, so
									// the loop below makes no extra picture for them.
									if(figIcon.getIconType().getType_postfix().equals("dlq")){
										keyID11 = new KeyID(((FigIcon) fig).getRecordname());
										String vollevelid = keyID11.deriveID("id").getKeyIDLong()+"";
									}
									else if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器")!=-1) {
										// Entries sit in pairs and the key string is at the odd
										// position of each pair. For example, four entries give
										// keys from positions 1 and 3, each paired with its
										// derived "id" value in keyID3.
										for(int a=0;a<transIdGZ.size()/2;a++){	
											keyID2.add(new KeyID(((String) transIdGZ.get(2*a+1)).toString()));
											keyID3.add(((KeyID)keyID2.get(a)).deriveID("id").getKeyIDLong() + "");
										}
										if (transIdGZ.size() ==2) {
											keyID1 = new KeyID((String) transIdGZ.get(1));
											String vollevelid = keyID1.deriveID("id").getKeyIDLong()+"";
										}
										
									}

								} else if (fig instanceof FigCircuitryEnd) {
									keyID1 = new KeyID(((FigCircuitryEnd) fig).getRecordname());
									String vollevelid = keyID1.deriveID("id").getKeyIDLong()+"";
									keyID2.add(new KeyID(((FigCircuitryEnd) fig).getRecordname()));
									keyID3.add(keyID1.deriveID("id").getKeyIDLong() + "");
								}
								// One extra picture per collected key: open the protection
								// template, link it to both the main diagram and the interval
								// picture just saved, then draw, label and save.
								for(int a=0;a<keyID2.size();a++){	
									keyID1 = (KeyID)keyID2.get(a);
									String recId = (String) keyID3.get(a);
									String disModelTemp=AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
									openIntervalTemplet(new FileInfo(disModelTemp));
									DrawPanel drawPane2 = SyriLia.newBaseFrame.getDrawPanel();
									IntervalConfig.createFigPoke(drawPane2, bayName, "本站主接线图");
									IntervalConfig.createFigPoke(drawPane2,intervalTableModel.getValueAt(i, 4).toString(), "间隔图");
									KeyID keyID = keyID1;
									// Falls back to the interval picture name and is replaced by
									// the device "name" read from the realtime database when that
									// read succeeds; it becomes both the title and the file name.
									String vollevelid = intervalTableModel.getValueAt(i, 4).toString();
									if (keyID == null) {
										System.out.println("keyid == null");
									} else {
										keyID = keyID.deriveID("name");
										try {
											vollevelid = DataClient.RTDBRead("local,realtime,scada,null", keyID).toString();
										} catch (Exception e1) {
											System.out.println("获取设备名称出错！");
											e1.printStackTrace();
										}
										try {
											IntervalConfigLN.drawTitle(drawPane2, vollevelid+"间隔光字");
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											// Copies the same bay figures as the main interval
											// picture into this template and fits them to its
											// border.
											drawPic(drawPane2, tableBean.table, tableBean.key + "", "" + tableBean.id, tableBean);
											adjustFig(drawPane2, tableBean);
										} catch (Exception e) {
											e.printStackTrace();
										}
										String fileP = vollevelid;
										// Dots and slashes become underscores, and the region
										// prefix is left out when the region is the literal string
										// "null". For example, name "A.B/C" in region "R" gives
										// "R.A_B_C" followed by the interval picture type.
										fileP=fileP.replaceAll("\\.", "_").replaceAll("\\/", "_");
										if (SystemConfig.getLocalRegion().equals(
												"null")) {
											fileP = fileP + FileType.INTERVAL_PIC_TYPE.toString();
										} else {
											fileP = SystemConfig.getLocalRegion()
													+ "." + fileP + FileType.INTERVAL_PIC_TYPE.toString();
										}
									
										// Flat "a" is opened, the static page flag and file name
										// on IntervalConfigLN are set, flat "b" receives the
										// protection signals, and "a" is made current again; the
										// statics are shared by every caller of IntervalConfigLN.
										IntervalManager intervalManager = new IntervalManager();
										intervalManager.OpenFlat(drawPane2.getBaseFrame(), "a");
										IntervalConfigLN.isPage=true;
										IntervalConfigLN.fileName=fileP;
										try {
											intervalManager.OpenFlat(drawPane2.getBaseFrame(), "b");
											Vector Relaysigs = IntervalConfigLN.query_new_RelaysigNamesByDevId(recId, vollevelid,String.valueOf(tableBean.key));
											IntervalConfigLN.drawPropnt(getPropntRect(drawPane2), drawPane2, 3, Relaysigs);
											intervalManager.setCurrentFlat(drawPane2.getBaseFrame(), "a");
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										try {
											String vollevelid2 = vollevelid;
											fileP=vollevelid2;
											fileP=fileP.replaceAll("\\.", "_").replaceAll("\\/", "_");
											if (SystemConfig.getLocalRegion().equals(
													"null")) {
												fileP = fileP + FileType.INTERVAL_PIC_TYPE.toString();
											} else {
												fileP = SystemConfig.getLocalRegion()
														+ "." + fileP + FileType.INTERVAL_PIC_TYPE.toString();
											}
										
											FileInfo figFileInfo = new FileInfo(fileP);
											try {
												String gPicFilePath = fileP;
												// 删除原间隔图文件
												FileInfo gPicFileInfo = new FileInfo(
														gPicFilePath);
												boolean found = DataClient
														.IsRemoteFileExist(gPicFileInfo);
												if (found) {
													DataClient.deleteFile(gPicFileInfo.getAbsolutePath(),
															-1, 0);
												}
												// 删除原间隔图控件文件
												String controlFilePath = gPicFilePath.replace(
														"interval.pic.g", "interval.pic.s");
												FileInfo controlInfo = new FileInfo(
														controlFilePath);
												found = DataClient
														.IsRemoteFileExist(controlInfo);
												if (found) {
													DataClient.deleteFile(
															controlInfo.getAbsolutePath(), -1, 0);
												}
											} catch (Exception e) {
												System.out.println("删除文件" + fileP + "失败："
														+ e.getMessage());
											}
											boolean isSave = SaveOpenMethod.save(drawPane2, figFileInfo,
													InetAddress.getLocalHost().getHostName());
											System.out.println("保存文件返回结果 ：" + isSave
													+ figFileInfo.getFileName());
										} catch (UnknownHostException e) {
											e.printStackTrace();
										}
											
										// Reopens the main picture again, this time through
										// closeCurrentPicture, so the next key starts from the
										// main diagram as stored.
										SwingUtilities.invokeAndWait(new Runnable() {

											@Override
											public void run() {

												FileInfo file = new FileInfo(
														baseFrame.getPictureName());
												String type = baseFrame.getFileType();
												GraphicsConfiguration gcf = baseFrame
														.getGraphicsConfiguration();
												String mode = baseFrame.getDisOrBay();
												baseFrame.getDrawPanel().getManager()
														.getActionManager().setCount(0);
												baseFrame.closeCurrentPicture();
												baseFrame.openPerform(file, type, gcf, mode);
												System.out.println(file + " " + type);

											}
										});
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 如果打开窗口存在就关闭
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});

				// 恢复保存之前模式
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}

		});
		// The thread start is itself queued with invokeLater; when this method runs on the event
		// thread, the worker has not begun before the sleep check below.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				createIntervalThread.start();
			}
		});
		// Reads the count left by earlier confirmations, and when it is even, zero included,
		// blocks the calling thread for 500 ms.
		if(openedCount%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the picture and plate borders in the template, resets the visited maps, locates the
	 * row's figure in the main diagram, splits its surroundings by transformer side and pastes
	 * them into the template.
	 */
	private void drawPic(DrawPanel drawPanel, String table, String key,
			String filter, TableBean tableBean){
		// No break, so if several rectangles carry the same tag the last one in figure order wins.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obja != null && obja.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig22;
				}
				if (obja != null && obja.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig22;
				}
			}
		}
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> figs = new ArrayList<Fig>();
		if (targetFigName != null) {
			filter = targetFigName;
		}
		// The figure name in targetFigName must be numeric to parse; getRealFig then accepts a
		// figure whose name or id equals that number, and a null result fails in
		// searchTransformWithSplit.
		Fig realFig = getRealFig(Long.parseLong(filter));
		splitLists = searchTransformWithSplit(realFig);
		System.out.println("***********************************splitLists*****************************************");
		System.out.println(splitLists);
		// The shared aggregator gets the border rectangle and the main frame's panel before
		// aggregating, so it works on main-diagram figures, not on the template.
		AbsFigAgg absFigAgg = AbsFigAgg.getAbsFigAgg();
		absFigAgg.picRect = picBorderFig;
		absFigAgg.drawPanel = baseFrame.getDrawPanel();
		absFigAgg.figsAggrate2FigIcon(realFig, splitLists);
		isSplit = false;
		// In the split branch every side is copied separately and fitted into its own
		// sub-rectangle, in HashMap key order, with adjustFigSplit called once per side.
		if (isSplit) {
			List<String> keys = new ArrayList<String>(splitLists.keySet());
			figs.add(realFig);
			initSplitPicBorderFig(drawPanel, splitLists);
			for (int i = 0; i < keys.size(); i++) {
				doCopy(drawPanel, splitLists.get(keys.get(i)), key, table);
				adjustFigSplit(drawPanel, tableBean, i);
			}
		} else {
			// The combined branch pastes the row's figure and every side list in one copy, so
			// adjustFig later fits them as one block.
			Iterator iter = splitLists.entrySet().iterator();
			figs.add(realFig);
			while (iter.hasNext()) {
				figs.addAll((Collection) ((Map.Entry) iter.next()).getValue());
			}
			doCopy(drawPanel, figs, key, table);
		}
	}

	/**
	 * 按分割数量把间隔图边界平均切分成多个矩形
	 */
	private void initSplitPicBorderFig(DrawPanel drawPanel, HashMap<String, ArrayList<Fig>> splitMap) {
		splitPicBorderFig = new ArrayList<FigRectangle>();
		List<String> keys = new ArrayList<String>(splitMap.keySet());
		picBorderFig.getLeftTopX();
		picBorderFig.getLeftTopY();
		float width = picBorderFig.getW();
		float height = picBorderFig.getH();
		float offset = 0.0f;
		// Without splitWidth the border is cut into equal horizontal bands, otherwise into equal
		// vertical strips. For example, height 300 with three sides gives step 100 and bands from
		// top to top+100, top+100 to top+200, and top+200 to top+300.
		if (!splitWidth) {
			float step = height / splitMap.size();
			float topY = picBorderFig.getLeftTopY();
			float lowY = picBorderFig.getLeftTopY() + step;
			for (int i = 0; i < keys.size(); i++) {
				FigRectangle rect = PicRobotMethod.create_Rectangle(drawPanel, picBorderFig.getLeftTopX(), topY,
						picBorderFig.getRightLowX(), lowY);
				rect.setLineStyle((byte) 0);
				splitPicBorderFig.add(rect);
				lowY += step;
				topY += step;
			}
		} else {
			float step = width / splitMap.size();
			float leftX = picBorderFig.getLeftTopX();
			float rightX = picBorderFig.getLeftTopX() + step;
			for (int i = 0; i < keys.size(); i++) {
				splitPicBorderFig.add(PicRobotMethod.create_Rectangle(drawPanel, leftX, picBorderFig.getLeftTopY(), rightX,
						picBorderFig.getRightLowY()));
				rightX += step;
				leftX += step;
			}
		}
	}

	/**
	 * 将主接线图中的图元拷贝到间隔图中
	 */
	private void doCopy(DrawPanel drawPanel, ArrayList<Fig> figs, String key, String table) {
		// Filters the source list for this key before copying, then copies from the main panel and
		// pastes into the template; the pasted copies become newFigs for the adjust methods.
		IntervalConfig.filterOnePinDevice(key, figs);
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
		newFigs = CutPanel.paste(drawPanel);
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig instanceof FigEnergyComsumer) {
				System.out.println("fig.getId() = " + fig.getId());
			}
		}
		// Dispatch numbers on the pasted figures are adjusted when either the adjust or the
		// auto-set option is on.
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
				|| AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		// Bounding box of the source figures, bus lines excluded; the maxima start at 0, so it
		// assumes non-negative coordinates.
		float minY = Float.MAX_VALUE;
		float maxY = 0.0f;
		float minX = Float.MAX_VALUE;
		float maxX = 0.0f;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			if (!(fig instanceof FigBusLine)) {
				if (fig.getLeftTopY() < minY) {
					minY = fig.getLeftTopY();
				}
				if (fig.getRightLowY() > maxY) {
					maxY = fig.getRightLowY();
				}
				if (fig.getLeftTopX() < minX) {
					minX = fig.getLeftTopX();
				}
				if (fig.getRightLowX() > maxX) {
					maxX = fig.getRightLowX();
				}
			}
		}
		float width = maxX - minX;
		float height = maxY - minY;
		float centerX = minX + width / 2.0f;
		float centerY = minY + height / 2.0f;
		// Rows of table "410" use the variant that takes the dispatch layout into account with a
		// limit of 100; all other rows cap bus lines at 30.
		if (table.equals("410")) {
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		} else {
			CopyTool.limitBusLineLength(newFigs, 30);
		}
	}

	/**
	 * 按变压器各侧连接点搜索对应的图元
	 */
	private HashMap<String, ArrayList<Fig>> searchTransformWithSplit(Fig fig) {
		System.out.println("*******************************变压器连接点对应FIG获取***********************************");
		HashMap<String, ArrayList<Fig>> splitMap = new HashMap<String, ArrayList<Fig>>();
		ArrayList points = fig.getConnectPointsArrayList();
		ArrayList<FigConnectPoint> pointsReal = new ArrayList<FigConnectPoint>();
		ArrayList<FigConnectPoint> pointsCenter = new ArrayList<FigConnectPoint>();
		// Must run before the loop below so that getFieldName returns "lnd", "mnd" or "hnd"; with
		// a point count other than two or three the names are left as they were, and equal names
		// overwrite each other in the map.
		autoSetXfmrNodeByVoltage(points);
		for (FigConnectPoint point : (ArrayList<FigConnectPoint>) points) {
			if (point.getIsXfmrCenterPoint()) {
				pointsCenter.add(point);
				continue;
			}
			pointsReal.add(point);
		}
		System.out.println("points的个数" + points.size());
		System.out.println("pointsReal的个数" + pointsReal.size());
		System.out.println("pointsCenter的个数" + pointsCenter.size());
		// Reset here because AbsoluteFigsAgg reads this static list of the transformer's own
		// connecting lines during aggregation.
		AbsoluteFigsAgg.connectList = new ArrayList();
		for (FigConnectPoint point : pointsReal) {
			ArrayList<Fig> sideFigs = new ArrayList<Fig>();
			// figMap and lineMap are shared across sides, so a figure already reached from an
			// earlier side is not expanded again from a later one.
			searchFig(sideFigs, point);
			if (point.getConnectLine() != null) {
				removeConnectLineCache.add(point.getConnectLine());
				AbsoluteFigsAgg.connectList.add(point.getConnectLine());
				sideFigs.remove(point.getConnectLine());
			}
			// searchFig adds the start point first, so index 0 is normally the transformer's own
			// connect point and is dropped; an empty side list would throw here.
			if (sideFigs.get(0) instanceof FigConnectPoint) {
				sideFigs.remove(0);
			}
			System.out.println("高中低压侧的个数:" + point.getFieldName() + ":"
					+ sideFigs.size());
			splitMap.put(point.getFieldName(), sideFigs);
		}
		for (int i = 0; i < pointsCenter.size(); i++) {
			ArrayList<Fig> centerFigs = new ArrayList<Fig>();
			FigConnectPoint point = pointsCenter.get(i);
			searchFig(centerFigs, point);
			if (point.getConnectLine() != null) {
				removeConnectLineCache.add(point.getConnectLine());
				AbsoluteFigsAgg.connectList.add(point.getConnectLine());
				centerFigs.remove(point.getConnectLine());
			}
			if (centerFigs.get(0) instanceof FigConnectPoint) {
				centerFigs.remove(0);
			}
			System.out.println("中性点:" + centerFigs.size());
			splitMap.put(i + "", centerFigs);
		}
		return splitMap;
	}

	/**
	 * 根据图元整体宽高比与间隔图边界宽高比判断是否需要分割，并确定分割方向
	 */
	private boolean isSplitMoveFigs(FigIcon figIcon, HashMap<String, ArrayList<Fig>> splitMap) {
		ArrayList<Fig> allFigs = new ArrayList<Fig>();
		for (Map.Entry<String, ArrayList<Fig>> entry : splitMap.entrySet()) {
			allFigs.addAll(entry.getValue());
		}
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = 0.0f;
		float maxY = 0.0f;
		for (Fig fig : allFigs) {
			minX = minX > fig.getLeftTopX() ? fig.getLeftTopX() : minX;
			minY = minY > fig.getLeftTopY() ? fig.getLeftTopY() : minY;
			maxX = maxX < fig.getRightLowX() ? fig.getRightLowX() : maxX;
			maxY = maxY < fig.getRightLowY() ? fig.getRightLowY() : maxY;
		}
		// A zero height gives an infinite or NaN float instead of an exception, and NaN fails the
		// 0.1 test, so splitting is reported.
		float figsScale = (maxX - minX) / (maxY - minY);
		float borderScale = picBorderFig.getW() / picBorderFig.getH();
		if (Math.abs(figsScale - borderScale) < 0.1f) {
			return false;
		}
		if (borderScale > 1.0f) {
			if (figsScale > 1.0f) {
				splitWidth = false;
			} else {
				splitWidth = true;
			}
		} else if (figsScale > 1.0f) {
			splitWidth = true;
		} else {
			splitWidth = false;
		}
		return true;
	}

	/**
	 * Centres the pasted figures in sub-rectangle index, adds dispatch-number labels next to the
	 * devices, re-centres with the labels included, and then scales everything to the
	 * sub-rectangle.
	 */
	private void adjustFigSplit(DrawPanel drawPanel, TableBean tableBean, int index) {
		FigRectangle rect = splitPicBorderFig.get(index);
		float borderWidth = rect.getRightLowX() - rect.getLeftTopX();
		float borderHeight = rect.getRightLowY() - rect.getLeftTopY();
		float borderCenterX = rect.getLeftTopX() + borderWidth / 2.0f;
		float borderCenterY = rect.getLeftTopY() + borderHeight / 2.0f;
		CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);
		textList = new ArrayList<Fig>();
		Map dispatchNumberMap = new HashMap();
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig.getId() == 159L) {
				System.out.println();
			}
			String number = null;
			if (fig instanceof FigIcon) {
				FigIcon figIcon = (FigIcon) fig;
				if (figIcon.gettablename().trim().equals("breaker")) {
					float centerX = figIcon.getCenterX();
					float centerY = figIcon.getCenterY();
					if ("xck".equals(figIcon.getIconType().getType_postfix())) {
						number = IntervalConfigLN.getDispatchNumber("breaker", figIcon.getKeysList().get(0).toString());
					} else {
						number = IntervalConfigLN.getDispatchNumber("breaker", figIcon.getRecordname());
					}
					if (number != null) {
						// In region "FS" breaker labels are placed 12 units lower.
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							centerY += 12.0f;
						}
						// With numbers on the left, the label's right edge sits 15 units left of
						// the breaker centre, measured with the configured font. Style 1 is AWT's
						// bold flag.
						if (IntervalConfig.isBreakerNumLeft) {
							int stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0,
									AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(number);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX - 15.0f - stringWidth,
									centerY - 6.0f, number, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 15.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (figIcon.gettablename().trim().equals("powertransformer")) {
					float centerX = figIcon.getCenterX();
					float centerY = figIcon.getCenterY();
					number = SQLAction_jk.getDispatchNumber("powertransformer",
							figIcon.getKeysList().get(0).toString());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 8.0f, centerY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (!figIcon.gettablename().trim().equals("disconnector")
						&& !figIcon.gettablename().trim().equals("grounddisconnector")) {
					if (figIcon.gettablename().trim().equals("compensator_p")) {
						float centerX = figIcon.getCenterX();
						float centerY = figIcon.getCenterY();
						number = SQLAction_jk.getDispatchNumber("compensator_p", figIcon.getRecordname());
						if (number != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 8.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					} else if (figIcon.getFileInfo().indexOf("网门") >= 0) {
						float centerX = figIcon.getCenterX();
						float centerY = figIcon.getCenterY();
						number = SQLAction_jk.getDispatchNumber("baydoor", figIcon.getRecordname());
						if (number != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 8.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine figBusLine = (FigBusLine) fig;
				if (figBusLine.gettablename().equals("busbarsection")) {
					float lineEndX = figBusLine.getLineEndX();
					float lineEndY = figBusLine.getLineEndY();
					number = SQLAction_jk.getDispatchNumber("busbarsection", figBusLine.getRecordname());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, lineEndX + 25.0f, lineEndY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
				if (figCircuitryEnd.gettablename().equals("aclineend")) {
					float centerX = figCircuitryEnd.getCenterX();
					float centerY = figCircuitryEnd.getCenterY();
					number = SQLAction_jk.getDispatchNumber("aclineend", figCircuitryEnd.getRecordname());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 20.0f, centerY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer figComsumer = (FigEnergyComsumer) fig;
				if (figComsumer.gettablename().equals("energyconsumer")) {
					float centerX = figComsumer.getCenterX();
					float centerY = figComsumer.getCenterY();
					number = SQLAction_jk.getDispatchNumber("energyconsumer", figComsumer.getRecordname());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 20.0f, centerY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			// Every pasted figure gets an entry, null when it has no number; the bus-line scaling
			// below receives this map.
			dispatchNumberMap.put(fig.getId() + "", number);
		}
		// The labels join newFigs before the second centring, so they are moved and scaled
		// together with the devices.
		newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);
		if (tableBean.table.equals("410")) {
			CopyTool.ajustBusLineToScale(newFigs, borderWidth, borderHeight, borderCenterX, borderCenterY, dispatchNumberMap);
			CopyTool.ajustAllFigLineParallel(newFigs, rect);
		} else {
			CopyTool.ajustFigToScale(newFigs, borderWidth, borderHeight, borderCenterX, borderCenterY);
			System.out.println("TTTTTT");
		}
	}

	/**
	 * Fits the pasted figures into the whole picture border and then places dispatch-number labels
	 * at their new positions. Here the labels are created after fitting and are not added to
	 * newFigs or scaled.
	 */
	private void adjustFig(DrawPanel drawPanel, TableBean tableBean) {
		float borderWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float borderHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float borderCenterX = picBorderFig.getLeftTopX() + borderWidth / 2.0f;
		float borderCenterY = picBorderFig.getLeftTopY() + borderHeight / 2.0f;
		CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);
		if (tableBean.table.equals("410")) {
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} else {
			// Non-bus rows are scaled to 95% of the border. For example, a border of 1000 by 600
			// gives a target of 950 by 570 around the same centre.
			CopyTool.ajustFigToScale(newFigs, borderWidth * 0.95f, borderHeight * 0.95f, borderCenterX, borderCenterY);
		}
		textList = new ArrayList<Fig>();
		Map dispatchNumberMap = new HashMap();
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig.getId() == 159L) {
				System.out.println();
			}
			String number = null;
			if (fig instanceof FigIcon) {
				FigIcon figIcon = (FigIcon) fig;
				if (figIcon.gettablename().trim().equals("breaker")) {
					float centerX = figIcon.getCenterX();
					float centerY = figIcon.getCenterY();
					if ("xck".equals(figIcon.getIconType().getType_postfix())) {
						number = IntervalConfigLN.getDispatchNumber("breaker", figIcon.getKeysList().get(0).toString());
					} else {
						number = IntervalConfigLN.getDispatchNumber("breaker", figIcon.getRecordname());
					}
					if (number != null) {
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							centerY += 12.0f;
						}
						if (IntervalConfig.isBreakerNumLeft) {
							int stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0,
									AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(number);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX - 15.0f - stringWidth,
									centerY - 6.0f, number, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 15.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (figIcon.gettablename().trim().equals("powertransformer")) {
					float centerX = figIcon.getCenterX();
					float centerY = figIcon.getCenterY();
					number = SQLAction_jk.getDispatchNumber("powertransformer",
							figIcon.getKeysList().get(0).toString());
					if (number != null) {
						// Transformer labels here sit 50 units right of and below the centre,
						// unlike the split variant.
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 50.0f, centerY + 50.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (!figIcon.gettablename().trim().equals("disconnector")
						&& !figIcon.gettablename().trim().equals("grounddisconnector")) {
					if (figIcon.gettablename().trim().equals("compensator_p")) {
						float centerX = figIcon.getCenterX();
						float centerY = figIcon.getCenterY();
						number = SQLAction_jk.getDispatchNumber("compensator_p", figIcon.getRecordname());
						if (number != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 8.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					} else if (figIcon.getFileInfo().indexOf("网门") >= 0) {
						float centerX = figIcon.getCenterX();
						float centerY = figIcon.getCenterY();
						number = SQLAction_jk.getDispatchNumber("baydoor", figIcon.getRecordname());
						if (number != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 8.0f, centerY - 6.0f, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine figBusLine = (FigBusLine) fig;
				if (figBusLine.gettablename().equals("busbarsection")) {
					float lineEndX = figBusLine.getLineEndX();
					float lineEndY = figBusLine.getLineEndY();
					number = SQLAction_jk.getDispatchNumber("busbarsection", figBusLine.getRecordname());
					// Bus numbers longer than two characters are cut to their first two, so "1234"
					// becomes "12", and are placed below the line end.
					if (number != null && number.length() > 2) {
						number = number.substring(0, 2);
					}
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, lineEndX + 25.0f, lineEndY + 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
				if (figCircuitryEnd.gettablename().equals("aclineend")) {
					float centerX = figCircuitryEnd.getCenterX();
					float centerY = figCircuitryEnd.getCenterY();
					number = SQLAction_jk.getDispatchNumber("aclineend", figCircuitryEnd.getRecordname());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 20.0f, centerY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer figComsumer = (FigEnergyComsumer) fig;
				if (figComsumer.gettablename().equals("energyconsumer")) {
					float centerX = figComsumer.getCenterX();
					float centerY = figComsumer.getCenterY();
					number = SQLAction_jk.getDispatchNumber("energyconsumer", figComsumer.getRecordname());
					if (number != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, centerX + 20.0f, centerY - 6.0f, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			dispatchNumberMap.put(fig.getId() + "", number);
		}
	}

	/**
	 * Depth-first collection of everything wired to a figure. A line is appended each time it is
	 * reached but expanded once; devices are recorded in figMap; bus lines and a transformer met
	 * after the start end their branch.
	 */
	private void searchFig(ArrayList<Fig> arrayList, Fig fig)
	{
		if((fig instanceof FigZigLine))
		{
			arrayList.add(fig);
			if (lineMap.get(fig.getId()+"") != null) {
				return;
			}
			lineMap.put(fig.getId()+"", fig);
			
			if(figMap.get(((FigZigLine) fig).getSrcOwner().getId()+"") == null)
			{
				searchFig(arrayList, ((FigZigLine) fig).getSrcOwner());
			}
			if(figMap.get(((FigZigLine) fig).getDstOwner().getId()+"") == null)
			{
				searchFig(arrayList, ((FigZigLine) fig).getDstOwner());
			}
			// The line's own connect points are searched as well, picking up devices attached
			// along the line.
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint point : nearFigList) {
				searchFig(arrayList, point);
			}
		}else if((fig instanceof FigConnectLine))
		{
			arrayList.add(fig);
			if (lineMap.get(fig.getId()+"") != null) {
				return;
			}
			lineMap.put(fig.getId()+"", fig);
			
			if(figMap.get(((FigConnectLine) fig).getSrcOwner().getId()+"") == null)
			{
				searchFig(arrayList, ((FigConnectLine) fig).getSrcOwner());
			}
			if(figMap.get(((FigConnectLine) fig).getDstOwner().getId()+"") == null)
			{
				searchFig(arrayList, ((FigConnectLine) fig).getDstOwner());
			}
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint point : nearFigList) {
				searchFig(arrayList, point);
			}
		}else if((fig instanceof FigConnectPoint ))
		{
			if (!arrayList.contains(fig))
			{
				arrayList.add(fig);
			}
			// A point follows only its own connecting line, and only while that line is not yet in
			// lineMap.
			Fig temLine = ((FigConnectPoint) fig).getConnectLine();
			if(temLine instanceof FigZigLine)
			{
				FigZigLine temLineZigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(temLineZigLine != null && lineMap.get(temLineZigLine.getId()+"") == null)
				{
					searchFig(arrayList, temLineZigLine);
				}
			}else if(temLine instanceof FigConnectLine)
			{
				FigConnectLine temLineConnectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(temLineConnectLine != null && lineMap.get(temLineConnectLine.getId()+"") == null)
				{
					searchFig(arrayList, temLineConnectLine);
				}
			}
		}else if((fig instanceof FigOval)){// 电源点图形
			if (!arrayList.contains(fig))
			{
				arrayList.add(fig);
			}
			FigOval temOval = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint point : nearFigList) {
				// Oval figures are expanded by searching the owner figure of each of their connect
				// points.
				searchFig(arrayList, point.getFig());
			}
		}else {
			// Another transformer stops the walk once the list has entries, so one transformer's
			// side does not run on through the next one.
			if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1&&arrayList.size()!=0){
				System.out.println("搜索到变压器了");
				return;
			}
			// Only figures with a database link (the key differs from the raw id) and a key
			// starting with one of these prefixes update currentEqui; the last such figure found
			// wins.
			if (!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812")||	getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if(!arrayList .contains(fig)){
				arrayList .add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"", fig);
			// The bus line is kept but not expanded, so the search does not spread to every bay on
			// the same bus.
			if(fig instanceof FigBusLine){// 母线不查询
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList tempfigList = fig.getConnectPointsArrayList();
			for (int i = 0; i < tempfigList.size(); i++) {
				Fig fig3 = (Fig) tempfigList.get(i);
				searchFig(arrayList, fig3);
			}
		}
	}

	/**
	 * 搜索母线连接的接地刀闸
	 */
	private void searchFigForBus(ArrayList<Fig> arrayList, Fig fig) {
		if (!arrayList.contains(fig)) {
			arrayList.add(fig);
		}
		figMap.put(fig.getId() + "", fig);
		ArrayList points = fig.getConnectPointsArrayList();
		for (int i = 0; i < points.size(); i++) {
			FigConnectPoint point = (FigConnectPoint) points.get(i);
			Fig connectLine = point.getConnectLine();
			Fig srcOwner = null;
			Fig dstOwner = null;
			if (connectLine instanceof FigZigLine) {
				srcOwner = ((FigZigLine) connectLine).getSrcOwner();
				dstOwner = ((FigZigLine) connectLine).getDstOwner();
			} else if (connectLine instanceof FigConnectLine) {
				srcOwner = ((FigConnectLine) connectLine).getSrcOwner();
				dstOwner = ((FigConnectLine) connectLine).getDstOwner();
			}
			Fig otherFig = srcOwner.getId() == fig.getId() ? dstOwner : srcOwner;
			if (figMap.get(otherFig.getId() + "") == null && otherFig instanceof FigIcon
					&& ((FigIcon) otherFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
				if (!arrayList.contains(point)) {
					arrayList.add(point);
				}
				if (!arrayList.contains(connectLine)) {
					arrayList.add(connectLine);
				}
				lineMap.put(connectLine.getId() + "", connectLine);
				if (!arrayList.contains(otherFig)) {
					arrayList.add(otherFig);
				}
				figMap.put(otherFig.getId() + "", otherFig);
				System.out.println("搜索到接地刀闸了" + otherFig.getId());
			}
		}
	}

	/**
	 * Reuses the off-screen frame when one exists, otherwise creates and shows it; then closes any
	 * open picture and opens the template in "dis" mode. Every frame call goes through
	 * invokeAndWait, so it must be called off the event thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		if (SyriLia.newBaseFrame == null)
		{
			try {
				SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension d = StartApplication.getCurrentScreenSize();
			Dimension c = SyriLia.newBaseFrame.getSize();
			// Clamps the frame size to the screen before centring; the frame is then moved far off
			// screen so the background generation stays hidden.
			if (c.height > d.height)
				c.height = d.height;
			if (c.width > d.width)
				c.width = d.width;
			SyriLia.newBaseFrame.setLocation((d.width - c.width) / 2,
					(d.height - c.height) / 2);
			// 移到屏幕外，后台生成时不显示窗体
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame
									.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks only rows whose sign is "0"; locked rows and rows already ticked are left alone, and
	 * nothing is unticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		int row = this.getIntervalTableModel().getRowCount();
		for (int i = 0; i < row; i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	/**
	 * 按图元名称或图元ID查找主接线图中的图元
	 */
	private Fig getRealFig(long fig) {
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		Fig temp = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig2 = (Fig) allFigs.get(i);
			if(fig2.getFigName().equals(String.valueOf(fig))||String.valueOf(fig2.getId()).equals(String.valueOf(fig))){
				temp = fig2;
				targetFigName = fig2.getFigName();
				break;
			}
		}
		return temp;
		
	}
	
	/**
	 * Returns the raw id as text unless the figure has a database link. Otherwise the key is built
	 * from the first record linkage and its first field; for example, an unlinked id 123 gives
	 * "123", which the prefix test in searchFig uses to spot unlinked figures.
	 */
	public String getKeyValue(long figID) {
		String key = figID + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);
		if (dbLinkage != null) {
			Vector recordlinkageList = dbLinkage.getDBRecordlinkageList();
			if (recordlinkageList.size() > 0) {
				DBRecordlinkage dbrecordLinkage = (DBRecordlinkage) recordlinkageList.get(0);
				for (Iterator iter = dbrecordLinkage.getDbFieldLinkage().iterator(); iter.hasNext();) {
					DBfieldlinkage dbfieldLinkage = (DBfieldlinkage) iter.next();
					KeyID keyID = new KeyID(dbrecordLinkage.getTableID(), dbfieldLinkage.getFieldID(),
							dbrecordLinkage.getRecordID());
					key = keyID.getKeyID();
					break;
				}
			}
		}
		return key;
	}
	
	/**
	 * Returns the last rectangle tagged "压板边界"; when none is found it returns whatever ybBorderFig
	 * held from an earlier template.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (obja != null && obja.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig22;
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * Unlike the other lookups this uses a local, so a template without "光字牌边框" yields null
	 * instead of an older rectangle.
	 */
	private FigRectangle getGZRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		FigRectangle figRect=null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obja != null && obja.toString().equals("光字牌边框")) {
					figRect = (FigRectangle) fig22;
				}
			}
		}
		return figRect;
	}

	/**
	 * Besides finding the communication-state rectangle, this also refreshes ybBorderFig from the
	 * same template.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (obja != null && obja.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig22;
				}
				if (obja != null && obja.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig22;
				}
			}
		}
		return txztBorderFig;
	}
	
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (obja != null && obja.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle) fig22;
				}
			}
		}
		return yfjdBorderFig;
	}
	
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				// The tag value is cast to String here, so a non-string tag throws
				// ClassCastException.
				if (obja != null	&& ((String) obja).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig22;
				}
			}
		}
		return equipBorderFig;
	}
	
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (obja != null && obja.toString().equals("保护边界")) {// 保护边界
					propntBorderFig = (FigRectangle) fig22;
				}
			}
		}
		return propntBorderFig;
	}
	
	
	/**
	 * The help button is shown because it serves as select-all; the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(baseFrame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Edit mode keeps the default isXmfrSplit of true.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * Walks from the row's figure with searchFigForLN and sorts the result into two
	 * position-ordered lists: "CBreaker" for icons of type id "0", and "Other" for line ends
	 * followed by transformer icons.
	 */
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String code, long recID) {
		ArrayList<Fig> list = new ArrayList<Fig>();
		Fig real = getRealFig(recID);
	    searchFigForLN(list, real);

		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigZigLine) {
				System.out.println("fig.getId() = "+fig22.getId()+",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)fig22).getNodePoints().size()) ;
			}
		}
		HashMap<String,ArrayList<Fig>> figHashMap=new HashMap<String,ArrayList<Fig>>();
		figHashMap.put("CBreaker", new ArrayList<Fig>());
		figHashMap.put("Other", new ArrayList<Fig>());
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigIcon) {
				if("0".equals(((FigIcon) fig22).getIconType().getType_id())){
					figHashMap.get("CBreaker").add(fig22);
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigCircuitryEnd) {
				figHashMap.get("Other").add(fig22);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigIcon) {
				if(((FigIcon) fig22).getIconType().getType_name().indexOf("变压器")!=-1){
					figHashMap.get("Other").add(fig22);
				}
			}
		}
		srotFigsFotMeasure(figHashMap.get("CBreaker"));
		srotFigsFotMeasure(figHashMap.get("Other"));
		return figHashMap;
	}
	
	/**
	 * Classifies the same way as the three-argument version; the two extra keys are created but
	 * stay empty.
	 */
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String code, long recID,long id) {
		SQLAction_jk.queryXfmrsById(bayidHashMap.get(id+""));
		
		Vector xmgIds=new Vector();
		xmgIds.add("id");
		xmgIds.add("nomvol");
		xmgIds.add("name");
	
		ArrayList<Fig> list = new ArrayList<Fig>();
		Fig real = getRealFig(recID);
	    searchFigForLN(list, real);
	    for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigZigLine) {
				System.out.println("fig.getId() = "+fig22.getId()+",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)fig22).getNodePoints().size()) ;
			}
		}
		HashMap<String,ArrayList<Fig>> figHashMap=new HashMap<String,ArrayList<Fig>>();
		figHashMap.put("CBreaker", new ArrayList<Fig>());
		figHashMap.put("Other", new ArrayList<Fig>());
		figHashMap.put("HighAndMidRZ", new ArrayList<Fig>());
		figHashMap.put("LowRZ", new ArrayList<Fig>());
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigIcon) {
				if("0".equals(((FigIcon) fig22).getIconType().getType_id())){
					figHashMap.get("CBreaker").add(fig22);
				}
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigCircuitryEnd) {
				figHashMap.get("Other").add(fig22);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Fig fig22 = list.get(i);
			if (fig22 instanceof FigIcon) {
				if(((FigIcon) fig22).getIconType().getType_name().indexOf("变压器")!=-1){
					figHashMap.get("Other").add(fig22);
				}
			}
		}
		srotFigsFotMeasure(figHashMap.get("CBreaker"));
		srotFigsFotMeasure(figHashMap.get("Other"));
		return figHashMap;
	}

	/**
	 * Sorts in place, top edge first and left edge on ties, and returns the same list object.
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list)
	{
		Collections.sort(list, new Comparator<Fig>() {
			@Override
			public int compare(Fig o1, Fig o2) {
				if (o1.getLeftTopY() < o2.getFig().getLeftTopY()) {
					return -1;
				} else if (o1.getLeftTopY() > o2.getFig().getLeftTopY()) {
					return 1;
				} else {
					// 如果Y相等就判断x
					if (o1.getLeftTopX() < o2.getFig().getLeftTopX()) {
						return -1;
					} else if (o1.getLeftTopX() > o2.getFig().getLeftTopX()) {
						return 1;
					} else {// 如果x = y
						return 0;
					}
				}
			}
		});
		return list;
	}
	
	/**
	 * Collects every "量测边界" rectangle in the template and sorts them top to bottom, then left to
	 * right, so index 0 is the upper one.
	 */
	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel drawPanel) {
		ArrayList<FigRectangle> measureList=new ArrayList<FigRectangle>();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig22 = (Fig) allFigs.get(i);
			if (fig22.getFigsRelationship() != null) {
				Object obja = fig22.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obja != null	&& ((String) obja).equals("量测边界")) {
					measureList.add((FigRectangle) fig22);
				}
			}
		}
		Collections.sort(measureList, new Comparator<Fig>() {
			@Override
			public int compare(Fig o1, Fig o2) {
				if (o1.getLeftTopY() < o2.getFig().getLeftTopY()) {
					return -1;
				} else if (o1.getLeftTopY() > o2.getFig().getLeftTopY()) {
					return 1;
				} else {
					// 如果Y相等就判断x
					if (o1.getLeftTopX() < o2.getFig().getLeftTopX()) {
						return -1;
					} else if (o1.getLeftTopX() > o2.getFig().getLeftTopX()) {
						return 1;
					} else {// 如果x = y
						return 0;
					}
				}
			}
		});
		return measureList;
	}
	
	/**
	 * Same walk as searchFig, except that a transformer icon is always added and ends its branch,
	 * even as the start figure, so the result holds the transformer but nothing beyond it.
	 */
	private void searchFigForLN(ArrayList<Fig> arrayList, Fig fig)
	{
		if((fig instanceof FigZigLine))
		{
			arrayList.add(fig);
			if (lineMap.get(fig.getId()+"") != null) {
				return;
			}
			lineMap.put(fig.getId()+"", fig);
			
			Fig srcOwer = ((FigZigLine) fig).getSrcOwner();
			if(figMap.get(((FigZigLine) fig).getSrcOwner().getId()+"") == null)
			{
				searchFigForLN(arrayList, srcOwer);
			}
			
			
			Fig dchOwer = ((FigZigLine) fig).getDstOwner();
			if(figMap.get(((FigZigLine) fig).getDstOwner().getId()+"") == null)
			{
				searchFigForLN(arrayList, dchOwer);
			}
			
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint fig1 : nearFigList) {
				searchFigForLN(arrayList, fig1);
			}
		}else if((fig instanceof FigConnectLine))
		{
			arrayList.add(fig);
			if (lineMap.get(fig.getId()+"") != null) {
				return;
			}
			lineMap.put(fig.getId()+"", fig);
			
			Fig srcOwer = ((FigConnectLine) fig).getSrcOwner();
			if(figMap.get(((FigConnectLine) fig).getSrcOwner().getId()+"") == null)
			{
				searchFigForLN(arrayList, srcOwer);
			}
			
			
			Fig dchOwer = ((FigConnectLine) fig).getDstOwner();
			if(figMap.get(((FigConnectLine) fig).getDstOwner().getId()+"") == null)
			{
				searchFigForLN(arrayList, dchOwer);
			}
			
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint fig1 : nearFigList) {
				searchFigForLN(arrayList, fig1);
			}
		}else if((fig instanceof FigConnectPoint ))
		{
			if (!arrayList.contains(fig))
			{
				arrayList.add(fig);
			}
			Fig temLine = ((FigConnectPoint) fig).getConnectLine();
			if(temLine instanceof FigZigLine)
			{
				FigZigLine temLineZigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(temLineZigLine != null && lineMap.get(temLineZigLine.getId()+"") == null)
				{
					searchFigForLN(arrayList, temLineZigLine);
				}
			}else if(temLine instanceof FigConnectLine)
			{
				FigConnectLine temLineConnectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(temLineConnectLine != null && lineMap.get(temLineConnectLine.getId()+"") == null)
				{
					searchFigForLN(arrayList, temLineConnectLine);
				}
			}
		}else if((fig instanceof FigOval)){// 电源点图形
			if (!arrayList.contains(fig))
			{
				arrayList.add(fig);
			}
			FigOval temLine = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> nearFigList=fig.getConnectPointsArrayList();
			for (FigConnectPoint fig1 : nearFigList) {
				searchFigForLN(arrayList, fig1.getFig());
			}
		}else {
			if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
				if(!arrayList .contains(fig)){
					arrayList .add(fig);
				}
				System.out.println(getKeyValue(fig.getId()));
				System.out.println("搜索到变压器了");
				return;
			}
			else if (!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812")||	getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if(!arrayList .contains(fig)){
			arrayList .add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine){// 母线不查询
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList tempfigList = fig.getConnectPointsArrayList();
			for (int i = 0; i < tempfigList.size(); i++) {
				Fig fig3 = (Fig) tempfigList.get(i);
				searchFigForLN(arrayList, fig3);
			}
		
		}
	}
	
	/**
	 * Returns a new list without transformer icons and leaves the input untouched; each match
	 * removes its first equal entry from the copy.
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figList) {
		ArrayList<Fig> list=new ArrayList<Fig>(figList);
		for (int i = 0; i < figList.size(); i++) {
			Fig fig=figList.get(i);
			if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
				list.remove(fig);
			}
		}
		return list;
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}
	
	/**
	 * 自动识别和设置节点电压等级
	 */
	private void autoSetXfmrNodeByVoltage(ArrayList nodePointsOfXmfr) {
		ArrayList nonCenterNodes = new ArrayList();
		for(int i=0; i<nodePointsOfXmfr.size(); i++){
			FigConnectPoint figCP = (FigConnectPoint)nodePointsOfXmfr.get(i);
			if (!figCP.getIsXfmrCenterPoint()) nonCenterNodes.add(figCP);
		}
		String twoLevelNodeField[] = {LND, HND};
		String threeLevelNodeField[] = {LND, MND, HND};
		
		//sort
		Collections.sort(nonCenterNodes, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return new Integer(getVoltageFromConnectPoint((FigConnectPoint)arg0)).compareTo(
					getVoltageFromConnectPoint((FigConnectPoint)arg1));
			}
			
			@Override
			public boolean equals(Object arg0) {
				return false;
			}
			
			private int getVoltageFromConnectPoint(FigConnectPoint figCP) {				
				int volLel = 0;
				
				if (figCP.getConnectLine() == null)
					volLel =  figCP.getXfmrVoltage();
				else
					volLel = (int)PicVolToolForLN.serachVolLevel(figCP);
				
				return volLel;
			}
		});
		
		//set the node field
		int nodesOfXfmr = nonCenterNodes.size();
		// Only two- or three-winding cases are named; two points get lnd and hnd, any other count
		// is just printed.
		if (nodesOfXfmr == 2 || nodesOfXfmr ==3 ){
			for(int i=0; i<nodesOfXfmr; i++) {
				FigConnectPoint figCP = (FigConnectPoint)nonCenterNodes.get(i);
				figCP.setfieldName( nodesOfXfmr==2? twoLevelNodeField[i] : threeLevelNodeField[i] );
			}
		}
		else System.out.println("xfmr node number error!" + nodesOfXfmr);
	}
	
	/**
	 * Table model whose cell classes come from row 0, which gives column 1 a checkbox editor and
	 * column 0 the bean.
	 */
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] arg0, Object[] arg1) {
			super(arg0, arg1);
		}

		@Override
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * A locked row (sign "1") has no editable cells, and columns 2 to 4 are never editable, so
		 * only the hidden columns and the checkbox can be edited on an open row.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			boolean isEditable = false;
			String valu= (String) getValueAt(row, 5);
			if (valu.equals("1")) {
				isEditable = false;
			} else {
				isEditable = true;
			}
			if (column == 2 || column == 3 || column == 4)
				isEditable = false;
			return isEditable;
		}
	}

	/**
	 * Text renderer that resets colours for every column but 0 and then highlights locked rows.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;

		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String valu= table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (valu.equals("1")) {// 标注为1的行高亮显示
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return comp;
		}
	}

	/**
	 * Checkbox renderer that shows null as unchecked and uses the same highlight for locked rows
	 * as the text renderer.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String valu= table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (valu.equals("1")) {// 标注为1的行高亮显示
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}

	}
	
	/**
	 * Row data kept in hidden column 0; sign "1" marks a locked row.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;// 0 or 1，1表示该行不可选
		boolean selected = false;
		/**
		 * Compares table, picture, sign and selected only, ignoring id and key; the row
		 * deduplication in getIntervalTableModel depends on this.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean tb = (TableBean) obj;
				if (tb.table.equals(this.table) && tb.picture.equals(this.picture) && tb.sign.equals(this.sign) && tb.selected == this.selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}
	
}
