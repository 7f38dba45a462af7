/*
 * Builds a dialog that lists transformer and bay entries taken from the current picture, and turns
 * each row the user ticks into one or two saved interval pictures. The table model is built from
 * the selected figures, or from every figure when nothing is selected. Along the way it fills
 * bayidHashMap, which maps each row key to a transformer or winding id. On confirm, a worker
 * thread loads a template into the shared hidden frame SyriLia.newBaseFrame for each row and
 * copies the connected circuit of the source figure into it. It then fills the template regions,
 * which are found through the "间隔图模板属性" relationship property, and saves the result. The region
 * border fields, newFigs and the search maps are instance state that one step writes and a later
 * step reads, so the drawing steps must keep their order.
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
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for a UIPlainDialog; the dialog calls getTitle, the button-text getters and the
 * confirm, cancel and help callbacks, where confirm runs the generation and help ticks every
 * selectable row.
 */
public class NewXfmr_AutoGenInterval4SC extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null; // @jve:decl-index=0:visual-constraint="21,9"
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null; // @jve:decl-index=0:visual-constraint="10,8"
	private BaseFrame baseFrame = null;
	@SuppressWarnings("unchecked")
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	/**
	 * Mode passed to the constructor by showCreateDialog; in this mode a row is greyed when its
	 * picture already exists on the server.
	 */
	private static int CREATE_MODE = 1; // 创建间隔图的模式
	/**
	 * In this mode a row is greyed when its picture does not exist yet, so only existing pictures
	 * can be ticked.
	 */
	private static int EDIT_MODE = 2; // 编辑间隔图的模式
	private int mode;
	/**
	 * The border rectangles below are cached by the getXxxRect lookups and then read by later
	 * drawing steps; a lookup overwrites its field only when the template has a matching figure,
	 * so otherwise the field keeps what an earlier row stored.
	 */
	private FigRectangle ybBorderFig = null; // 压板区域边框
	private FigRectangle txztBorderFig = null; // 通信状态区域边框
	private FigRectangle yfjdBorderFig = null; // 远方就地区域边框
	private FigRectangle picBorderFig = null; // 图形区域边框
	private FigRectangle equipBorderFig = null; // 量测区域边框
	private FigRectangle equipBorderFig1 = null; // 量测区域边框1
	private FigRectangle equipBorderFig2 = null; // 量测区域边框2
	private FigRectangle propntDeviceControltBorderFig = null; // 保护设备控制区域边框
	private FigRectangle propntBorderFig = null; // 保护区域边框
	private FigRectangle propntBorderFig2 = null; // 主变第二张间隔保护边框
	private FigRectangle tagBorderFig = null;// 档位区域边框
	/**
	 * Visited set for non-line figures during searchFig, keyed by figure id; drawPic replaces it
	 * with a new map before each search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>(); // 间隔图中所有元素的MAP,key为元素的id
	/**
	 * Visited set for lines during searchFig; like figMap, it is reset in drawPic so each row's
	 * search starts empty.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>(); // 间隔中图元中的所有线MAP，key为线的ID
	private boolean isXmfrSplit = true;// 根据主变绕组进行分裂的标志
	/* 主变绕组拆分后,主变间隔图图型需要用主变绕组进行区分,所以用HashMap保存相关绕组,
	* key值为主变绕组的BayId  value值为绕组的id
	*/
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
	/**
	 * Figures pasted into the template by the latest drawPic; adjustFig centres and scales them
	 * and appends the dispatch-number text boxes to this list.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Text boxes created by the latest adjustFig call; the field is static, so one list is shared
	 * by every instance and each call replaces it.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * Incremented on the worker thread once for each ticked row, and read by
	 * confirmActionProformed on the calling thread.
	 */
	int processedCount = 0;

	/**
	 * isXmfrSplit and mode must be set before initUI, because initUI builds the table model, which
	 * branches on both and compares names with allPictrue, which initData loads first.
	 */
	public NewXfmr_AutoGenInterval4SC(BaseFrame baseFrame, int mode,
			boolean isXmfrSplit) {
		super();

		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		this.initUI();
	}

	/**
	 * 读取服务器上已有的间隔图列表
	 */
	private void initData() {
		// If the server listing throws, the stack trace is printed and allPictrue stays the empty
		// Vector, so create mode greys no row and edit mode greys every row.
		try {
			// The directory is "data/graph/" plus the local region plus "/display/interval"; the
			// trailing false is passed through to FileServ.listFileName.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion()
							+ "/display/interval", false); // 获得服务器上所有的间隔图
		} catch (DataFaultException dfe) {
			dfe.printStackTrace();
		} catch (ServiceConnectionException sce) {
			sce.printStackTrace();
		} catch (LocatorException le) {
			le.printStackTrace();
		} catch (ProxyFaultException pfe) {
			pfe.printStackTrace();
		}
	}

	/**
	 * Absolute layout: the panel is 707 by 459 and the scroll pane is fixed at (4, 47) with size
	 * 700 by 410.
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
	 * This method initializes intervalScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// Lazy creation; the pane must be assigned before setViewportView builds the table,
		// because getIntervalTable reads this pane's background colour for its renderers.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4,47,700,410));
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
	@SuppressWarnings("unchecked")
	private JTable getIntervalTable() {
		// Column layout: 0 holds the hidden TableBean, 1 the checkbox, 2 the device code (hidden),
		// 3 the description, 4 the picture name and 5 the hidden "0"/"1" marker that the renderers
		// and isCellEditable read.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());

			// 设置表格的行高
			intervalTable.setRowHeight(20);

			// 禁止调整宽度
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// 隐藏recordname 和 key列
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			// Setting max, min and preferred width to zero together is what hides a column while
			// keeping its value readable through getValueAt.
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
			intervalTable.setRowSelectionAllowed(true); // 允许选择行
			intervalTable.setColumnSelectionAllowed(false); // 禁止选取列
			// Both renderers take the scroll pane's background, which is why intervalScrollPane
			// must already exist when this method runs.
			IntervalCellRender cellRender = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
			// The checkbox column gets its own renderer; columns 2 to 5 share the colouring
			// renderer, and column 0 keeps the default one since it is hidden.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i)
				.setCellRenderer(cellRender);
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 *
	 * @return javax.swing.DefaultTableModel
	 */
	@SuppressWarnings("unchecked")
	private DefaultTableModel getIntervalTableModel() {
		// Builds three parallel lists, idList, keyList and tableNameList, whose entries stay
		// aligned by index; each accepted icon adds one entry to each list, or one per winding in
		// split mode. A second loop then turns each aligned triple into a table row.
		if (intervalTableModel == null) {
			Vector rowData = new Vector();
			int rowNum = 0;
			ArrayList keyList = new ArrayList();
			ArrayList idList = new ArrayList();
			ArrayList tableNameList = new ArrayList();

			// The selected figures are the source when any are selected; otherwise the else branch
			// scans every figure of the layer manager.
			ArrayList<Fig> allFigs = baseFrame.getDrawPanel().getManager()
			.getSelectedFigs();
			if (allFigs.size() > 0) {
				for (int i = 0; i < allFigs.size(); ++i) {
					Fig fig = allFigs.get(i);
					// A bay group is opened and its child icons are handled; this branch never
					// splits by winding and always passes single-table keys through changeId.
					if (fig instanceof FigBay) {
						ArrayList<Fig> bayFigsArrayList = ((FigBay) fig)
								.getBayFigs();
						for (int j = 0; j < bayFigsArrayList.size(); j++) {
							Fig fig1 = bayFigsArrayList.get(j);
							if (fig1 instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) fig1;
								IconType iconType = figIcon.getIconType();
								// Icons without table names carry no database key and are skipped.
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										// 有可能存在多表(此时一般一个就是母线)
										int flag = isBay(iconType
												.getTableNames());
										if (flag != -1) {
											// The record name is "bayOwnName@figName" when both
											// parts exist, otherwise figName alone; getRealFig
											// later finds the source figure by this same form.
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null)
												idList
												.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon
														.getFigName());
											else
												idList.add(figIcon.getFigName());
											keyList
											.add(figIcon.getKeysList()
													.get(flag));
											tableNameList.add(iconType
													.getTableNames().get(
															flag)
															.toString());
										}
									} else {
										// For single-table icons the figure id is resolved to a
										// database key and checked by table id instead of by table
										// name.
										if (isBay(figIcon.getId())) {
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null)
												idList
												.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon
														.getFigName());
											else
												idList.add(figIcon.getFigName());
											// The figure's database key goes through changeId, so
											// the row key may be a transformer id or a bay id
											// depending on the table id and on
											// SQLAction_jk.IS_WITH_BAY_ID.
											keyList.add(changeId(getKeyValue(figIcon.getId())));
											tableNameList.add(iconType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}// 遍历所有图元

					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								// 有可能存在多表(此时一般一个就是母线)
								int flag = isBay(iconType.getTableNames());
								if (flag != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null)
										idList.add(figIcon.getBayOwnName()
												+ "@" + figIcon.getFigName());
									else
										idList.add(figIcon.getFigName());
									keyList.add(figIcon.getKeysList().get(flag));
									tableNameList.add(iconType.getTableNames()
											.get(flag).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									// Split mode: each winding row returned for the transformer
									// becomes its own table row, all sharing the same record name
									// but keyed by the winding's bay id.
									if(isXmfrSplit()){
										// 拆分主变绕组
									    Vector xmfrsArrayList = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
									    for(int j = 0; j < xmfrsArrayList.size(); j++){
									    	// Column 0 of each winding row holds the winding id;
									    	// its bay id becomes the row key and the table name is
									    	// derived from the winding id itself.
									    	String windID = ((Vector)xmfrsArrayList.get(j)).get(0).toString();
									    	String bayId = getBayId(windID);
									    	if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null)
												idList.add(figIcon.getBayOwnName()
														+ "@" + figIcon.getFigName());
											else
												idList.add(figIcon.getFigName());
											
											keyList.add(bayId);
									    	
											tableNameList.add(new KeyID(windID).deriveID(null).getTableName()
													
											);
											// 存储bayid和绕组id之间的对应关系
											bayidHashMap.put(bayId, windID);
									    }
									}else{
										if (figIcon.getFigName() != null
												&& figIcon.getBayOwnName() != null)
											idList.add(figIcon.getBayOwnName()
													+ "@" + figIcon.getFigName());
										else
											idList.add(figIcon.getFigName());
										// Non-split mode: the figure's key is turned into a
										// transformer id, which changeId maps to the row key, and
										// the map records which transformer that key belongs to.
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String bayID = changeId(xmfrId);
										keyList.add(bayID);
										tableNameList.add(iconType
												.getTableNames().get(0)
												.toString()
										);
										// 存储bayid和变压器id之间的对应关系
										bayidHashMap.put(bayID, xmfrId);
									}
								}
									
							}
						}
					}
				}
			} else {
				// With nothing selected, only top-level FigIcon figures are considered; bay groups
				// are not opened in this branch.
				ArrayList<Fig> figList = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				for (int i = 0; i < figList.size(); ++i) {
					Fig fig = figList.get(i);
					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								// 有可能存在多表(此时一般一个就是母线)
								int flag = isBay(iconType.getTableNames());
								if (flag != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null)
										idList.add(figIcon.getBayOwnName()
												+ "@" + figIcon.getFigName());
									else
										idList.add(figIcon.getFigName());
									keyList.add(figIcon.getKeysList().get(flag));
									tableNameList.add(iconType.getTableNames()
											.get(flag).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									if(isXmfrSplit()){
										// 拆分主变绕组
									    Vector xmfrsArrayList = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
									    for(int j = 0; j < xmfrsArrayList.size(); j++){
									    	String windID = ((Vector)xmfrsArrayList.get(j)).get(0).toString();
									    	String bayId = getBayId(windID);
									    	if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null)
												idList.add(figIcon.getBayOwnName()
														+ "@" + figIcon.getFigName());
											else
												idList.add(figIcon.getFigName());
											
											keyList.add(bayId);
									    	
											tableNameList.add(new KeyID(windID).deriveID(null).getTableName()
											);
											// 存储bayid和绕组id之间的对应关系
											bayidHashMap.put(bayId, windID);
									    }
									}else{
										if (figIcon.getFigName() != null
												&& figIcon.getBayOwnName() != null)
											idList.add(figIcon.getBayOwnName()
													+ "@" + figIcon.getFigName());
										else
											idList.add(figIcon.getFigName());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String bayId = changeId(xmfrId);
										keyList.add(bayId);
										tableNameList.add(iconType.getTableNames()
												.get(0).toString()
										);
										// 存储bayid和变压器id之间的对应关系
										bayidHashMap.put(bayId, xmfrId);
									}
								}

							}
						}
					}
				}
			}
			String pictureName = baseFrame.getPictureName();
			for (int i = 0; i < keyList.size(); ++i) {
				// Every collected key must parse as a long; a non-numeric key throws
				// NumberFormatException out of this method and so out of the constructor.
				long key = Long.parseLong(keyList.get(i).toString());
				String recordName = idList.get(i).toString();
				String tableName = (String) tableNameList.get(i);
				// The device code loses every "/" and then its first "."; for example "A/B.C.D"
				// becomes "AB.C.D" and then "ABC.D".
				String devID = SQLAction_jk.queryCodeByKeyValue(key + "")
						.replaceAll("/", "");
				int temP = devID.indexOf('.');
				if (temP != -1) {
					devID = devID.substring(0, temP) + devID.substring(temP + 1);
				}
				String descr = null;
				// Split mode asks for the winding description, otherwise the device description,
				// both by the numeric key.
				if (isXmfrSplit()) {
					descr = SQLAction_jk.queryDescrForTransWind(key + "");
				} else {
					descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				}
				// A row with an empty code or description is only logged and is not added to the
				// table.
				if (devID.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				Vector aVector = new Vector();
				String sign = "0";
				// The picture name is region, ".", device code and the interval type suffix; with
				// region R and code ABC.D it starts "R.ABC.D" followed by the suffix.
				String interPicName = SystemConfig.getLocalRegion()
				+ "." + devID + FileType.INTERVAL_PIC_TYPE.toString();
				// sign "1" greys the row, blocks its checkbox and keeps help from ticking it; its
				// meaning flips between create mode (picture exists) and edit mode (picture
				// missing).
				if (mode == CREATE_MODE) {
					if (this.allPictrue.contains(interPicName))// 如果存在间隔图则打灰色标记
						sign = "1";
				} else if (mode == EDIT_MODE) {
					if (!this.allPictrue.contains(interPicName)) {
						sign = "1";
					} else {
						sign = "0";
					}
				}
				// The bean in column 0 carries the key, record name, table and picture name to the
				// worker thread, which reads them back with getValueAt(i, 0).
				TableBean tb = new TableBean();
				tb.id = recordName;
				tb.key = key;
				tb.table = tableName;
				tb.picture = interPicName;
				tb.sign = sign;
				aVector.add(tb);// 存储recordname，key和图名供生成间隔图的时候使用
				// A Boolean in column 1 makes getColumnClass report Boolean, so JTable uses a
				// checkbox editor for that column.
				aVector.add(new Boolean(false)); // 存储是否选中标志
				aVector.add(devID); // 设备id显示
				aVector.add(descr); // 设备描述显示
				aVector.add(interPicName); // 图形名称显示
				aVector.add(sign); // 图形颜色标志，1表示灰色
				rowData.add(aVector);
			}
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");

			// The custom model adds the grey-row and read-only column rules; setDataVector
			// installs the rows with the six headers.
			this.intervalTableModel = new IntervalTableModel();
			this.intervalTableModel.setDataVector(rowData, columnNames);
		}
		return this.intervalTableModel;
	}
	// 判断转换变压器Key值为对应的BayId
	private String changeId(String id) {
		KeyID keyID = new KeyID(id).deriveID(null);
		if(keyID.getTableID()==4*100+17){
			id=SQLAction_jk.queryXmfrId(keyID.getKeyID());
		}
		if(!SQLAction_jk.IS_WITH_BAY_ID)
			return id;
		return getBayId(id);
	}
	// 获得主变BAYID
	private String getBayId(String id){
		// Single delegate kept so the split branches and changeId resolve bay ids the same way.
		return SQLAction_jk.getBayId(id);
	}
	// 判断是否为Bay(主要是母线和主变Bay),
	private int isBay(ArrayList tableNames) {
		for (int i = 0; i < tableNames.size(); i++) {
			if (tableNames.get(i).toString().equals("407")
					|| tableNames.get(i).toString().equals("412"))
				return i; // 主变
		}
		return -1;
	}

	/**
	 * The figure id is first resolved to its database key, and only table ids 417 and 416 count as
	 * a match.
	 */
	private boolean isBay(long key) {
		KeyID kid = new KeyID(getKeyValue(key)).deriveID(null);
		if ((kid.getTableID() == 4 * 100 + 17)
				|| (kid.getTableID() == 4 * 100 + 16))// 主变或者母线
			return true;
		else
			return false;
	}

	/**
	 * The title follows the constructor mode; any mode other than EDIT_MODE gets the create title.
	 */
	public String getTitle() {
		if (this.mode == this.EDIT_MODE)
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
	 * The help button is relabelled as a select-all button; helpActionProformed handles its click.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Runs all generation on a new thread, because openIntervalTemplet blocks on
	 * SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread. Each
	 * ticked row is processed in its own try block, so one failing row does not stop the rest.
	 */
	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// Cleared so that searchFig, which may set it, starts fresh for this run.
		currentEqui = null;
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				// TopologyMethod.sampleSave is set for the whole batch and set back to false after
				// the row loop.
				TopologyMethod.sampleSave = true;
				FileInfo intervalFileInfo = new FileInfo(
						AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// The row count and cell values are read from the worker thread, so rows must not
				// be changed while generation runs.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// 首先获得用户选择的数据，如果该行没有标记就继续获取下一行
						TableBean tb = (TableBean) intervalTableModel.getValueAt(
								i, 0);
						Boolean isSelected = (Boolean) intervalTableModel
						.getValueAt(i, 1);
						if (!isSelected.booleanValue()) // 用户是否选中该行
							continue;
						// Counted before any drawing, so a row that fails part-way still counts.
						processedCount = processedCount + 1;
						/* 如果变压器绕组对应的通电变是直通的
						 * 间隔图使用变压器间隔图模板生成间隔图,否则使用通变间隔图模板生成间隔图
						 */
						boolean xrmrGYC = SQLAction_jk.isXrmrGYC(tb.key+"");
						if(!xrmrGYC)
							intervalFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath()); 
						else
							intervalFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
						System.out.println("*************间隔图模板名称："+intervalFileInfo);
						// Each row reloads the template into the shared hidden frame, so every
						// figure added for an earlier row is gone before drawing starts.
						openIntervalTemplet(intervalFileInfo); // 打开模板
						// After openIntervalTemplet, the template is the current picture of
						// SyriLia.newBaseFrame.
						DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
						// The source picture's name becomes the target of the back link that
						// createFigPoke adds under the text "返回主站".
						String drawPanelName = baseFrame.getPictureName();
						// 创建返回主站图元
						IntervalConfig
						.createFigPoke(drawPanel, drawPanelName, "返回主站");
						//厂站间隔图2
						String intervalPicName2=SystemConfig.getLocalRegion() + "."
						+ intervalTableModel.getValueAt(i, 2).toString() + "-2"
						+ FileType.INTERVAL_PIC_TYPE.toString();
						// 主变间隔图二
						if(xrmrGYC){
							//变压器确定间隔图是否需要绘制间隔二,如果需要就创建关联图元,否则隐藏
							if(IntervalConfig.isNeedDrawPropnt2QH(tb.key+""))
								IntervalConfig.createFigPoke(drawPanel, intervalPicName2, "间隔图二");
							else {
								delFig("间隔图二");
							}
						}
						try{
							// Each drawing step has its own try block, so a failing step is
							// printed and the remaining steps still run on the same picture.
							IntervalConfig.drawTitle(drawPanel,
									tb.key + "");
						}catch(Exception e){
							e.printStackTrace();
						}
						
						
						// 如果选中该行，则进行如下操作
						try {
							// getYBRect stores ybBorderFig, which drawPic and drawEquip read
							// directly later, so this step must run before them whenever isDrawYB
							// is set.
							if (IntervalConfig.isDrawYB)
								IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel,
										tb.key + "");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							// getTXZTRect stores txztBorderFig and places it under the
							// pressure-plate area; drawPic reads that field when isDrawTXZT is
							// set.
							if (IntervalConfig.isDrawTXZT)
								IntervalConfig.drawTXZT(getTXZTRect(drawPanel),
										drawPanel, tb.key + "");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							// Copies the source figure's connected circuit into the template; this
							// sets picBorderFig and newFigs for the later adjust steps.
							drawPic(drawPanel, tb.key + "", tb.id + "");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							if (IntervalConfig.isDrawYFJD)
								IntervalConfig.drawYFJD(getYFJDRect(drawPanel),
										drawPanel, tb.key + "");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							// Split rows are keyed by winding bay id and use the single-border
							// layout; other rows use the layout that splits the border per
							// winding.
							if (isXmfrSplit()) {
								// 根据绕组key值绘制量测
								drawEquipForTransWind(drawPanel, tb.key + "",	tb.id + "");
							} else {
								drawEquip(drawPanel, tb.key + "", tb.id + "");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
						
						// 绘制保护设备控制区域
						try {
							System.out
							.println("***************区域号是："
									+ SystemConfig
									.getLocalRegion()
									+ "bean.key:" + tb.key);
							// The device-control area is drawn only for region "SC" and only when
							// the template has that border; the lookup also stores the field that
							// getPropntRect uses to place the protection area below it.
							if ("SC".equals(SystemConfig.getLocalRegion())) {
								if (getPropntDeviceControlRect(drawPanel) != null) {
										 System.out.println("***************开始绘制保护设备控制区域");
										 IntervalConfig
										 .drawPropntDeviceControlArea(
												 getPropntDeviceControlRect(drawPanel),
												 drawPanel, tb.key + "",
												 3);
								} else
									System.out
									.println("***************保护设备控制边界不存在，因此不进行保护设备控制区域的绘制");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							// Transformer rows use IntervalConfig.drawPropntQH and other rows use
							// drawPropnt, all with the protection border found by getPropntRect
							// and the value 2.
							if(xrmrGYC){
								if (SystemConfig.getLocalRegion().equals("QH")) {
										IntervalConfig
										.drawPropntQH(
												getPropntRect(drawPanel),
												drawPanel, tb.key + "",
												2);
								} else {
									IntervalConfig.drawPropntQH(
											getPropntRect(drawPanel),
											drawPanel, tb.key + "",
											2);

								}
							}else
								IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, tb.key + "", 2);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Gives the measurement, picture and protection borders the same bottom;
						// all three fields must have been set by the steps above.
						adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
						// Runs after the borders are aligned so the figures are scaled into the
						// picture border's final height.
						adjustFig(drawPanel);
						try {
							// getTapRect places the tap area relative to picBorderFig's bottom, so
							// it must run after that bottom is final.
							IntervalConfig.drawTap(getTapRect(drawPanel),
									drawPanel, tb.key + "", tb.id + "");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// The canvas height is the protection bottom plus 10, but never less than
						// 945; a bottom of 1000 gives 1010, and a bottom of 900 gives 945.
						if ((propntBorderFig.getRightLowY() + 10) < 945) {
							drawPanel.getFileProperty().setDrawPanelHeight(945);
						} else {
							drawPanel.getFileProperty().setDrawPanelHeight(
									propntBorderFig.getRightLowY() + 10);
						}
						drawPanel.setPreferredSize(new Dimension((int) drawPanel
								.getFileProperty().getDrawPanelWidth(),
								(int) drawPanel.getFileProperty()
								.getDrawPanelHeight()));
						// Column 4 holds the picture name built with the table, and it is used as
						// the save path for the first picture.
						String file_path_name_type = intervalTableModel
						.getValueAt(i, 4).toString();
						try {
							FileInfo fi = new FileInfo(file_path_name_type);
							// Only UnknownHostException is caught here; a failing save of any
							// other kind goes to the row's outer catch, which skips the rest of
							// that row.
							boolean iReturn = SaveOpenMethod.save(drawPanel,
									fi, InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ："+iReturn+fi.getFileName());
						} catch (UnknownHostException e1) {
							e1.printStackTrace();
						}
						// 变压器间隔需要生成第二张厂站间隔图
						if (xrmrGYC&&IntervalConfig.isNeedDrawPropnt2QH(tb.key + "")) {
							//1.　打开保护间隔图模版
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk
									.getXfmrIntervalTempletPath2()));
							// openIntervalTemplet closed the first picture in the hidden frame, so
							// the panel must be read again before drawing.
							drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							
							//2. 绘制关联图
							IntervalConfig.createFigPoke(drawPanel, drawPanelName, "返回主站");
							//　绘制联络图
							IntervalConfig.createFigPoke(drawPanel, file_path_name_type, "间隔图一");
							try{
								IntervalConfig.drawTitle(drawPanel,
										tb.key + "");
							}catch(Exception e){
								e.printStackTrace();
							}
							//3. 绘制保护信息
							// 以主变间隔为主生成的间隔图二主要是保护信息
							IntervalConfig.isXfmrInterval = true;
							try {
								// Region "LJ" uses its own protection drawing; every other region
								// calls drawPropnt2QH with the value 4.
								if(SystemConfig.getLocalRegion().equals("LJ")){
									IntervalConfig.drawPropnt4LJ(getPropntRect2(drawPanel), drawPanel, tb.key + "");
								}else{
									IntervalConfig.drawPropnt2QH(
											getPropntRect2(drawPanel),
											drawPanel, tb.key + "", 4);
								}
							} catch (Exception e1) {
								 e1.printStackTrace();
							}
							//4.　绘制间隔图尺寸
							if ((propntBorderFig2.getRightLowY() + 10) < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig2.getRightLowY() + 10);
							}
							drawPanel.setPreferredSize(new Dimension((int) drawPanel
									.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty()
									.getDrawPanelHeight()));
							try {
								FileInfo fi = new FileInfo(intervalPicName2);
								boolean iReturn = SaveOpenMethod.save(drawPanel,
										fi, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+iReturn+fi.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
						}
						// Queued once for every processed row: it captures the source picture's
						// name, type, graphics configuration and bay mode, closes it and reopens
						// it with those same values on the event thread.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								FileInfo file2open = new FileInfo(baseFrame.getPictureName());
								String fileType = baseFrame.getFileType();
								GraphicsConfiguration graphicsConfiguration =baseFrame.getGraphicsConfiguration();
								String disOrBay =baseFrame.getDisOrBay();
								baseFrame.closeCurrentPicture();
								baseFrame.openPerform(file2open, fileType, graphicsConfiguration, disOrBay);
								System.out.println(file2open+" "+fileType);
							}
						});

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// 保存后关闭厂站间隔图模板窗口
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!=null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame=null;
						}
						
					}
				});
				// 设置拓扑标志
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
				
			}
		});
		// The worker is started from a later event-thread task, so this method returns before
		// generation begins.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});

		// The calling thread sleeps 500 ms whenever processedCount is even, zero included.
		if (processedCount % 2 == 0)
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

	}

	/**
	 * Sets all three borders to the largest of their three bottoms and calls adjust on each; for
	 * bottoms of 400 (measurement), 500 (picture) and 450 (protection), the branch equip < pic and
	 * prop < pic sets all to 500.
	 */
	private void adjustBorderFig(FigRectangle figBorder,
			FigRectangle picBorderFig2, FigRectangle propntBorderFig2) {
		// 调整量测区域、图形区域和保护区域的边框大小，使得他们的底部在一条直线上
		if (!(figBorder.getRightLowY() < picBorderFig2.getRightLowY())) { // equipBorderFig的高度大于等于picBorderFig的高度
			if (propntBorderFig2.getRightLowY() < figBorder.getRightLowY()) { // propntBorderFig的高度小于equipBorderFig的高度
				propntBorderFig2.setRightLowY(figBorder.getRightLowY());
				picBorderFig2.setRightLowY(figBorder.getRightLowY());
				figBorder.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			} else { // propntBorderFig的高度大于等于equipBorderFig的高度
				figBorder.setRightLowY(propntBorderFig2.getRightLowY());
				picBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				figBorder.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			}
		} else { // equipBorderFig的高度小于picBorderFig的高度
			if (propntBorderFig2.getRightLowY() < picBorderFig2.getRightLowY()) { // propntBorderFig的高度小于picBorderFig的高度
				propntBorderFig2.setRightLowY(picBorderFig2.getRightLowY());
				figBorder.setRightLowY(picBorderFig2.getRightLowY());
				figBorder.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			} else {// propntBorderFig的高度大于等于picBorderFig的高度
				figBorder.setRightLowY(propntBorderFig2.getRightLowY());
				picBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				figBorder.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			}
		}

	}

	@SuppressWarnings("unchecked")
	private void drawEquip(DrawPanel drawPanel, String key, String recordName) {
		// key 就是用户选中的Bay
		// 由于一个Bay中可能存在多个主变绕组，因此在写绘图函数的时候主要是控制所有的主变绕组放在
		// 量测区域中，因此不会引起量测边框的变大，另外所有的绕组的描述代码放在该边框的左边，
		// 所有的绕组值放在该边框的右边。
		String xfmrKey = bayidHashMap.get(key);
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		// 首先获得图元中量测边框区域，并把量测边框的起始位置定为txzt边框的底部
		// 但是当不存在txzt区域的时候，则量测边框的位置就是yb边框的底部
		// 当不存在yb边框的时候，则量测边框的起始位置就是整个边框的左上角
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		// Without a measurement border in the template the method draws nothing.
		if (equipBorderFig == null)
			return;
		// 先调整equipBorderFig的位置
		// ----------------------------------------------------
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel)
						.getRightLowY() + 10);
				equipBorderFig.adjust();
			} else {
				// Only the field is tested, so the pressure-plate placement applies only if
				// getYBRect already ran for this row.
				if (ybBorderFig != null && IntervalConfig.isDrawYB) {
					equipBorderFig.setLeftTopY(getYBRect(drawPanel)
							.getRightLowY() + 10);
					equipBorderFig.adjust();
				}
			}

		}
		// Each row of this vector gives the field name in column 0, used to bind a value box, and
		// the label text in column 1.
		Vector equipList = SQLAction_jk.queryNameRule_xfmr(xfmrKey); // 根据设备表名，主要是获得所有需要的变压器的值
		// ----------------------------------------------------
		Map busLine_xfmx = null;
		// The bus map is queried only when bus measurements are enabled; each map value is a list
		// of rows holding field name, label and bus key id.
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			 busLine_xfmx = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs); // 查询变压器和母线的对应关系
		}	
		// One row per winding: column 0 is the winding id, column 1 its name and column 3 its bus
		// key; only two or three rows lead to any drawing.
		Vector zPoints = SQLAction_jk.queryXfmrsById(xfmrKey);
		// The original right edge is saved before any narrowing; in the three-winding case it
		// becomes the right edge of the third column.
		float zIntervalBusPointRectDelta_XStart = equipBorderFig
		.getRightLowX(); // 该变量主要是以第一面量测区域的右边界为起始位置
		if (zPoints != null) {
			// Two windings split the border in half with a 10-unit gap: for left 100 and right 500
			// (width 400), the new column spans 305 to 500 and the original is cut to 100 to 295.
			if (zPoints.size() == 2) { // 当绕组个数为2的时候
				float zBorderFigWidth = equipBorderFig.getRightLowX()
				- equipBorderFig.getLeftTopX(); // 量测边框的宽度
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
						equipBorderFig.getRightLowX() - zBorderFigWidth / 2f + 5,
						equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(),
						equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());

				// The new rectangle is tagged "量测边界1" with a fresh relationship object so later
				// lookups can find it by tag.
				Hashtable hastproperty11 = new Hashtable();
				FigsRelationship frship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(frship);
				hastproperty11.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship()
				.setRelationHash(hastproperty11);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- zBorderFigWidth / 2f - 5);// 调整第一面边框的大小
				equipBorderFig.adjust();
				
				String xfmxId = ((Vector) zPoints.get(0)).get(0).toString();
				String xfmxId2 = ((Vector) zPoints.get(1)).get(0).toString();
				String wztJc = ((Vector) zPoints.get(0)).get(1).toString();
				// Keeps only the text after the last ".", so "a.b.c" becomes "c"; a name without a
				// dot is used as it is.
				int flag = wztJc.toString().lastIndexOf('.'); // 寻找最后一个.的位置
				if (flag != -1)
					wztJc = new StringBuffer(wztJc.substring(flag + 1))
							.toString();
				String wztJc2 = ((Vector) zPoints.get(1)).get(1).toString();
				int flag2 = wztJc2.toString().lastIndexOf('.'); // 寻找最后一个.的位置
				if (flag2 != -1)
					wztJc2 = new StringBuffer(wztJc2.substring(flag2 + 1))
							.toString();
				// Column 3 of each winding row is the key into the bus map for that winding's bus.
				String busKey1 = ((Vector) zPoints.get(0)).get(3).toString();
				String busKey2 = ((Vector) zPoints.get(1)).get(3).toString();
				
				if (equipBorderFig == null)
					return;
				float x = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + x + " _y = " + y);
				SVGExchangeAttribute att = new SVGExchangeAttribute();
				att.setStokeColor(equipBorderFig.getOriginalColor());
				att.setLineWidth(equipBorderFig.getLineWidth());
				att.setLineStyle(equipBorderFig.getLineStyle());

				// Column layout: the header text is at top+10, the divider at top+34 and label row
				// i at top+45+35*i, so a top of 200 puts rows at 245, 280 and 315.
				float offsetRectTop = equipBorderFig.getLeftTopY();
				// 设置边框的起始位置

				float offsetDes = equipBorderFig.getLeftTopX()
				+ 10;

				// 此x的位置是描述文字右边
				float offsetFileValueX = equipBorderFig.getLeftTopX()
				+ 10
				+ (equipBorderFig.getW() / 2f) * 1.0f
				+ 40;
				// 设置量测边框内容填充
				float layerTop = offsetRectTop;
				// 设置wztJc
				int curColor = AutoGenIntervalDefines_jk.getEquipFontColor();

				// Font metrics of the measurement font are used to centre the header: x = left +
				// (width - text width) / 2.
				FontMetrics fm = drawPanel.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize()));
				int len = fm.stringWidth(wztJc);				

				float xx1 = equipBorderFig.getLeftTopX()
				+ (equipBorderFig.getW() - len) / 2f;

				PicRobotMethod.create_Textbox(drawPanel, xx1, layerTop + 10, wztJc,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						curColor);

				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX()
						+ 2, equipBorderFig.getLeftTopY()
						+ 34, equipBorderFig.getRightLowX(),
						equipBorderFig.getLeftTopY() + 34, att);
				
				int index1 = 0; //第一变压器绘制变压器参数和母线电压，最后一次的位置
				for (int i = 0; i < equipList.size(); i++) {
					//绘制变压器参数值
					y = layerTop + 25 + 20 + i * 35;
					PicRobotMethod
					.create_Textbox(drawPanel, offsetDes, y,
							((Vector) equipList.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					// Each value box starts as "*" and is bound to the record key derived from the
					// winding id and the row's field name.
					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							offsetFileValueX, y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(xfmxId).deriveID(
							((Vector) equipList.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);

					// index1 ends as the last transformer row index; with an empty equipList it
					// stays 0, so bus rows start at row 1 and row 0 stays empty.
					index1 = i;
				}
				
				//绘制母线电压
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					// Bus rows continue below the transformer rows and are bound to the bus key in
					// column 2 with the field name from column 0; a bus with no map entry adds
					// nothing.
					List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey1);
					//绘制母线参数和母线电压值
					if(equipList2!= null){
						for (int i = 0; i < equipList2.size(); i++) {
							int index0 = ++index1;
							y = layerTop + 25 + 20 + index0 * 35;
							PicRobotMethod
							.create_Textbox(drawPanel, offsetDes, y,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
									offsetFileValueX, y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
									((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
							tb.setDotLength(2);
						}
					}
				}
				
				
				// The second column repeats the same layout inside equipBorderFig1, with its
				// header on the same line as the first column's header.
				float zOffsetDes = equipBorderFig1.getLeftTopX() + 10;
				float zOffsetFileValueX = equipBorderFig1.getLeftTopX()
						+ 10
						+ (equipBorderFig1.getW() / 2f) * 1.0f
						+ 40;
				// 量测边框内容填充，与第一面边框在同一水平线上
				float zLayerTop = layerTop;
				float y1 = equipBorderFig1.getY();
				// 设置wztJc
				int zCurColor = AutoGenIntervalDefines_jk.getEquipFontColor();

				int len2 = fm.stringWidth(wztJc2);				

				float zxx1 = equipBorderFig1.getLeftTopX()
				+ (equipBorderFig1.getW() - len2) / 2f;
				PicRobotMethod.create_Textbox(drawPanel, zxx1, zLayerTop + 10, wztJc2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						zCurColor);

				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX()
						+ 2, equipBorderFig1.getLeftTopY()
						+ 34, equipBorderFig1.getRightLowX(),
						equipBorderFig1.getLeftTopY() + 34, att);
				// Row numbering restarts for the second column so its rows line up with those of
				// the first.
				index1 = 0;
				//第二变压器间隔绘制变压器参数
				for (int i = 0; i < equipList.size(); i++) {
					//绘制量测描述和数值
					y1 = zLayerTop + 25 + 20 + i * 35;
					PicRobotMethod
							.create_Textbox(drawPanel, zOffsetDes, y1,
									((Vector) equipList.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							zOffsetFileValueX, y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(xfmxId2).deriveID(
							((Vector) equipList.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);
					
					index1 = i;
				}
				//绘制母线参数和母线电压
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey2);
					//绘制母线参数和母线电压值
					if(equipList2!= null){
						for (int i = 0; i < equipList2.size(); i++) {
							int index0 = ++index1;
							y1 = zLayerTop + 25 + 20 + index0 * 35;
							PicRobotMethod
							.create_Textbox(drawPanel, zOffsetDes, y1,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
									zOffsetFileValueX, y1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
									((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
							tb.setDotLength(2);
						}
					}
				}
				
				// 调整边框大小使得他们能够包容所有的量测描述和量测数值
				// --------------------------------
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200);
					equipBorderFig.adjust();// 如果量测区域没有任何量测，那么就取默认大小
				} else { // 量测区域定义了量测
					equipBorderFig.setRightLowY(y + 40);
					equipBorderFig.adjust();
				}
				if (y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();// 如果量测区域没有任何量测，那么就取默认大小
				} else { // 量测区域定义了量测
					equipBorderFig1.setRightLowY(y1 + 40);
					equipBorderFig1.adjust();
				}
				// ---------------
				// 先把两个边框调整为一样的高度
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}
			} else if (zPoints.size() == 3) { // 当绕组个数为3的时候
				float zBorderFigWidth = equipBorderFig.getRightLowX()
				- equipBorderFig.getLeftTopX(); // 量测边框的宽度
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- zBorderFigWidth / 3f * 2 - 7);// 调整第一面边框的大小
				equipBorderFig.adjust();
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
						equipBorderFig.getRightLowX() + 10, equipBorderFig
						.getLeftTopY(), equipBorderFig.getRightLowX()
						+ zBorderFigWidth / 3 + 3, equipBorderFig
						.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());

				FigsRelationship value = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(value);
				Hashtable hastproperty1 = new Hashtable();

				hastproperty1.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(
						hastproperty1);
				equipBorderFig1.redraw();

				// The third column runs up to the saved original right edge, so together the three
				// columns fill the border's first width.
				equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel,
						equipBorderFig1.getRightLowX() + 10, equipBorderFig
						.getLeftTopY(), zIntervalBusPointRectDelta_XStart,
						equipBorderFig.getRightLowY());
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig
						.getOriginalColor());

				FigsRelationship value1 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(value1);
				Hashtable hastproperty2 = new Hashtable();

				hastproperty2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(
						hastproperty2);
				equipBorderFig2.redraw();

				String wztJc = ((Vector) zPoints.get(0)).get(1).toString();
				int flag = wztJc.toString().lastIndexOf('.'); // 寻找最后一个.的位置
				if (flag != -1)
					wztJc = new StringBuffer(wztJc.substring(flag + 1))
							.toString();

				String wztJc2 = ((Vector) zPoints.get(1)).get(1).toString();
				int flag2 = wztJc2.toString().lastIndexOf('.'); // 寻找最后一个.的位置
				if (flag2 != -1)
					wztJc2 = new StringBuffer(wztJc2.substring(flag2 + 1))
							.toString();
				String wztJc3 = ((Vector) zPoints.get(2)).get(1).toString();
				int flag3 = wztJc3.toString().lastIndexOf('.'); // 寻找最后一个.的位置
				if (flag3 != -1)
					wztJc3 = new StringBuffer(wztJc3.substring(flag3 + 1))
							.toString();

				String xfmxId = ((Vector) zPoints.get(0)).get(0).toString();
				String xfmxId2 = ((Vector) zPoints.get(1)).get(0).toString();
				String xfmxId3 = ((Vector) zPoints.get(2)).get(0).toString();

				String busKey1 = ((Vector) zPoints.get(0)).get(3).toString();
				String busKey2 = ((Vector) zPoints.get(1)).get(3).toString();
				String busKey3 = ((Vector) zPoints.get(2)).get(3).toString();

				if (equipBorderFig == null)
					return;
				float x = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + x + " _y = " + y);
				SVGExchangeAttribute att = new SVGExchangeAttribute();
				att.setStokeColor(equipBorderFig.getOriginalColor());
				att.setLineWidth(equipBorderFig.getLineWidth());
				att.setLineStyle(equipBorderFig.getLineStyle());

				float offsetRectTop = equipBorderFig.getLeftTopY();
				// 设置边框的起始位置

				float offsetDes = equipBorderFig.getLeftTopX() + 10;
				// 此x的位置是描述文字右边
				float offsetFileValueX = equipBorderFig.getLeftTopX()
						+ 10
						+ (equipBorderFig.getW() / 2f) * 1.0f
						+ 40;

				// 设量测边框内容填充
				float layerTop = offsetRectTop;
				// 设置wztJc
				int curColor = AutoGenIntervalDefines_jk.getEquipFontColor();
				FontMetrics fm = drawPanel.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize()));
				int len = fm.stringWidth(wztJc);
				
				float xx1 = equipBorderFig.getLeftTopX()
				+ (equipBorderFig.getW() - len) / 2f;

				PicRobotMethod.create_Textbox(drawPanel, xx1, layerTop + 10, wztJc,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						curColor);

				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX()
						+ 2, equipBorderFig.getLeftTopY()
						+ 34, equipBorderFig.getRightLowX(),
						equipBorderFig.getLeftTopY() + 34, att);
				int index1 = 0;
				// 设置量测边框内容填充
				for (int i = 0; i < equipList.size(); i++) {
					y = layerTop + 25 + 20 + i * 35;
					PicRobotMethod
							.create_Textbox(drawPanel, offsetDes, y,
									((Vector) equipList.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							offsetFileValueX, y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(xfmxId).deriveID(
							((Vector) equipList.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);
					index1 = i;
				}
				
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey1);
					//绘制母线参数和母线电压值
					if(equipList2!= null){
						for (int i = 0; i < equipList2.size(); i++) {
							int index0 = ++index1;
							y = layerTop + 25 + 20 + index0 * 35;
							PicRobotMethod
							.create_Textbox(drawPanel, offsetDes, y,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
									offsetFileValueX, y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
									((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
							tb.setDotLength(2);
						}
					}
				}
				
				
				
				// equipBorderFig1 was just created above, so this guard only stops the method if
				// create_Rectangle returned null.
				if (equipBorderFig1 == null)
					return;
				float y1 = equipBorderFig1.getY();
				float offsetRectTop1 = equipBorderFig1.getLeftTopY();
				// 设置边框的起始位置

				float offsetDes1 = equipBorderFig1.getLeftTopX() + 10;
				// 此x的位置是描述文字右边
				float offsetFileValueX1 = equipBorderFig1.getLeftTopX()
						+ 10
						+ (equipBorderFig1.getW() / 2f) * 1.0f
						+ 40;

				// 设量测边框内容填充
				float layerTop3 = offsetRectTop1;
				
				int len2 = fm.stringWidth(wztJc2);
				float xx2 = equipBorderFig1.getLeftTopX()
				+ (equipBorderFig1.getW() - len2) / 2f;

				int curColor2 = AutoGenIntervalDefines_jk.getEquipFontColor();
				PicRobotMethod.create_Textbox(drawPanel, xx2, layerTop3 + 10, wztJc2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						curColor2);

				PicRobot
						.create_Line(drawPanel,
								equipBorderFig1.getLeftTopX()
										+ 2,
								equipBorderFig1.getLeftTopY() + 34,
								equipBorderFig1.getRightLowX(),
								equipBorderFig1.getLeftTopY() + 34, att);
				// 设置量测边框内容填充
				int index2 = 0;
				// Second-column rows are bound to the second winding id and use the same labels
				// and row spacing as the first column.
				for (int i = 0; i < equipList.size(); i++) {
					y1 = layerTop3 + 25 + 20 + i * 35;
					PicRobotMethod
							.create_Textbox(drawPanel, offsetDes1,
									y1,
									((Vector) equipList.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							offsetFileValueX1, y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(xfmxId2).deriveID(
							((Vector) equipList.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);
					index2 = i;
				}
				
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey2);
					//绘制母线参数和母线电压值
					if(equipList2!= null){
						for (int i = 0; i < equipList2.size(); i++) {
							int index0 = ++index2;
							y1 = layerTop3 + 25 + 20 + index0 * 35;
							PicRobotMethod
							.create_Textbox(drawPanel, offsetDes1, y1,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
									offsetFileValueX1, y1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
									((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
							tb.setDotLength(2);
						}
					}
				}
				if (equipBorderFig2 == null)
					return;
				float y2 = equipBorderFig2.getY();
				float offsetRectTop2 = equipBorderFig2.getLeftTopY();
				// 设置边框的起始位置

				float offsetDes2 = equipBorderFig2.getLeftTopX() + 10;
				// 此x的位置是描述文字右边
				float offsetFileValueX2 = equipBorderFig2.getLeftTopX()
						+ 10
						+ (equipBorderFig2.getW() / 2f) * 1.0f
						+ 40;

				// 设量测边框内容填充
				float layerTop33 = offsetRectTop2;
				int len3 = fm.stringWidth(wztJc3);
				float xx3 = equipBorderFig2.getLeftTopX()
				+ (equipBorderFig2.getW() - len3) / 2f;

				int curColor3 = AutoGenIntervalDefines_jk.getEquipFontColor();

				PicRobotMethod.create_Textbox(drawPanel, xx3, layerTop33 + 10, wztJc3,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						curColor3);

				PicRobot
						.create_Line(drawPanel,
								equipBorderFig2.getLeftTopX()
										+ 2,
								equipBorderFig2.getLeftTopY() + 34,
								equipBorderFig2.getRightLowX(),
								equipBorderFig2.getLeftTopY() + 34, att);
				// 设置量测边框内容填充
				int index3 = 0;
				// Third-column rows are bound to the third winding id.
				for (int i = 0; i < equipList.size(); i++) {
					y2 = layerTop33 + 25 + 20 + i * 35;
					PicRobotMethod
							.create_Textbox(drawPanel, offsetDes2,
									y2,
									((Vector) equipList.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							offsetFileValueX2, y2, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(xfmxId3).deriveID(
							((Vector) equipList.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);
					index3 = i;
				}
				
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey3);
					//绘制母线参数和母线电压值
					if(equipList2!= null){
						for (int i = 0; i < equipList2.size(); i++) {
							int index0 = ++index3;
							y2 = layerTop33 + 25 + 20 + index0 * 35;
							PicRobotMethod
							.create_Textbox(drawPanel, offsetDes2, y2,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
									offsetFileValueX2, y2, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
									((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
							tb.setDotLength(2);
						}
					}
				}

				// Each column's bottom comes from its own last row, using the same default and
				// plus-40 rule as the two-winding case.
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200);
					equipBorderFig.adjust();// 如果量测区域没有任何量测，那么就取默认大小
				} else { // 量测区域定义了量测
					equipBorderFig.setRightLowY(y + 40);
					equipBorderFig.adjust();
				}
				if (y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();// 如果量测区域没有任何量测，那么就取默认大小
				} else { // 量测区域定义了量测
					equipBorderFig1.setRightLowY(y1 + 40);
					equipBorderFig1.adjust();
				}

				if (y2 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()
							+ 200);
					equipBorderFig2.adjust();// 如果量测区域没有任何量测，那么就取默认大小
				} else { // 量测区域定义了量测
					equipBorderFig2.setRightLowY(y2 + 40);
					equipBorderFig2.adjust();
				}

				// 把三个边框调整为一样的高度
				if ((equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY())) {
					if (equipBorderFig.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig1.setRightLowY(equipBorderFig
								.getRightLowY());
						equipBorderFig2.setRightLowY(equipBorderFig
								.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig2.adjust();
					} else {
						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig.adjust();

					}
				} else if ((equipBorderFig1.getRightLowY() > equipBorderFig2
						.getRightLowY())) {
					equipBorderFig2.setRightLowY(equipBorderFig1
							.getRightLowY());
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig2.adjust();
					equipBorderFig.adjust();

				} else {
					equipBorderFig1.setRightLowY(equipBorderFig2
							.getRightLowY());
					equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
					equipBorderFig1.adjust();
					equipBorderFig.adjust();
				}
			}
		}
	}
	/**
	 * 根据绕组key值绘制量测图形
	 */
	@SuppressWarnings("unchecked")
	private void drawEquipForTransWind(DrawPanel drawPanel, String key, String recordName) {
		// key 是绕组对应的Bay，通过bayidHashMap找到绕组id
		String xfmrKey = bayidHashMap.get(key);
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		// 首先获得图元中量测边框区域，并把量测边框的起始位置定为txzt边框的底部
		// 但是当不存在txzt区域的时候，则量测边框的位置就是yb边框的底部
		// 当不存在yb边框的时候，则量测边框的起始位置就是整个边框的左上角
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (equipBorderFig == null)
			return;
		// 先调整equipBorderFig的位置
		// ----------------------------------------------------
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel)
						.getRightLowY() + 10);
				equipBorderFig.adjust();
			} else {
				if (ybBorderFig != null && IntervalConfig.isDrawYB) {
					equipBorderFig.setLeftTopY(getYBRect(drawPanel)
							.getRightLowY() + 10);
					equipBorderFig.adjust();
				}
			}

		}
		Vector equipList = SQLAction_jk.queryNameRule_xfmr(xfmrKey); // 根据设备表名，主要是获得所有需要的变压器的值
		// ----------------------------------------------------
		//获取图形中所有的母线信息 单独绘制主变和母线相关遥测遥信
		Map busLine_xfmx = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			 busLine_xfmx = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs); // 查询变压器和母线的对应关系
		}
		float zBorderFigWidth = equipBorderFig.getRightLowX()
		- equipBorderFig.getLeftTopX(); // 量测边框的宽度
		
		//根据绕组查询绕组相关信息
		Vector zPoints =  SQLAction_jk.queryTransWindInfo(xfmrKey);
		String wztJc = zPoints.get(0).toString();
		String busKey = zPoints.get(2).toString();

		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x" + x + " _y = " + y);
		SVGExchangeAttribute att = new SVGExchangeAttribute();
		att.setStokeColor(equipBorderFig.getOriginalColor());
		att.setLineWidth(equipBorderFig.getLineWidth());
		att.setLineStyle(equipBorderFig.getLineStyle());

		float offsetRectTop = equipBorderFig.getLeftTopY();
		// 设置边框的起始位置

		float offsetDes = equipBorderFig.getLeftTopX() + 10;
		// 此x的位置是描述文字右边
		float offsetFileValueX = equipBorderFig.getLeftTopX()
				+ 10
				+ (equipBorderFig.getW() / 2f) * 1.0f
				+ 40;

		// 设量测边框内容填充
		float layerTop = offsetRectTop;
		FontMetrics fm = drawPanel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
						: Font.PLAIN, AutoGenIntervalDefines_jk
						.getEquipFontSize()));
		int len = fm.stringWidth(wztJc);
		
		float xx1 = equipBorderFig.getLeftTopX()
		+ (equipBorderFig.getW() - len) / 2f;

		PicRobotMethod.create_Textbox(drawPanel, xx1, layerTop + 10, wztJc,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());

		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX()
				+ 2, equipBorderFig.getLeftTopY()
				+ 34, equipBorderFig.getRightLowX(),
				equipBorderFig.getLeftTopY() + 34, att);
		int index1 = 0;
		// 设置量测边框内容填充
		for (int i = 0; i < equipList.size(); i++) {
			y = layerTop + 25 + 20 + i * 35;
			PicRobotMethod
					.create_Textbox(drawPanel, offsetDes, y,
							((Vector) equipList.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

			FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
					offsetFileValueX, y, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			// Value boxes are keyed directly from the winding id taken from bayidHashMap.
			tb.setRecordname(new KeyID(xfmrKey).deriveID(
					((Vector) equipList.get(i)).get(0).toString()).getKeyID());
			tb.setDotLength(2);
			index1 = i;
		}
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			List<Vector<String>> equipList2 = (List<Vector<String>>) busLine_xfmx.get(busKey);			
			//绘制母线参数和母线电压值
			if(equipList2!= null){
				for (int i = 0; i < equipList2.size(); i++) {
					int index0 = ++index1;
					y = layerTop + 25 + 20 + index0 * 35;
					PicRobotMethod
							.create_Textbox(drawPanel, offsetDes, y,
									((Vector) equipList2.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox tb = PicRobotMethod.create_DTextbox(drawPanel,
							offsetFileValueX, y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					tb.setRecordname(new KeyID(((Vector) equipList2.get(i)).get(2).toString()).deriveID(
							((Vector) equipList2.get(i)).get(0).toString()).getKeyID());
					tb.setDotLength(2);
				}
			}
		}
		// Same sizing rule as drawEquip: the last row plus 40, or a 200-unit default when y is
		// still zero.
		if (y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
					+ 200);
			equipBorderFig.adjust();// 如果量测区域没有任何量测，那么就取默认大小
		} else { // 量测区域定义了量测
			equipBorderFig.setRightLowY(y + 40);
			equipBorderFig.adjust();
		}
		
		
	}
	private String getWindTypeValue(String wztJc){
		String result = "";
		String serverNames = "local,realtime,scada,null";
		Vector table_columns = new Vector();
		table_columns.add("actual_value");
		Vector returnValue = new Vector();
		try {
			returnValue = DataClient.RTDBRead(serverNames, "sys_menu_info", table_columns,
					"menu_micro_name", wztJc);
		} catch (MidLayerAccessException mlae) {
			mlae.printStackTrace();
		}
		if(returnValue.size() > 0){
			result = ((DataUnit)((Vector)returnValue.get(0)).get(0)).toString();
		}
		return result;
	}

	private Color switchColor(String sub_station) {
		String serverNames = "local,realtime,scada,null";
		int iVLColor = 0;
		KeyID colorKey = new KeyID(sub_station).deriveID("vlcolor");
		try {
			DataUnit rs = DataClient.RTDBRead(serverNames, colorKey);
			if(rs != null){
				iVLColor = Integer.parseInt(rs.toString());
			}
		} catch (MidLayerAccessException mlae) {
			mlae.printStackTrace();
		}
		return new Color(iVLColor);
	}

	/**
	 * Positions the picture border, copies the source figure's connected circuit into the template
	 * panel, and keeps the pasted copies in newFigs for adjustFig.
	 */
	private void drawPic(DrawPanel drawPanel, String key, String recordName) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		// 首先获得图元中的间隔图边框区域

		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
		}
		//如果有绘制通信状态，那么图片边框的高度为通信状态的下方
		if (IntervalConfig.isDrawTXZT) {
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();// 调整边框大小
		}
		//如果有绘制压板，那么图片边框的高度为压板区域的下方
		else if(IntervalConfig.isDrawYB) {
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();// 调整边框大小
		}

		// 根据Bay查询其图元
		ArrayList figList = new ArrayList();

		// Fresh visited maps keep an earlier row's search from cutting off this one.
		lineMap = new HashMap();
		figMap = new HashMap();
		// The search starts from the source-picture figure whose id, name or bay@name equals the
		// row's record name.
		searchFig(figList, getRealFig(recordName));
		IntervalConfig.filterOnePinDevice(key, figList);
		// The collected figures are copied from the source panel, and the paste into the template
		// panel returns the new figure objects.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figList);
		newFigs = CutPanel.paste(drawPanel);
		// Dispatch-number adjustment runs when either the adjust option or the auto-set option is
		// on.
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
				||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);

		float minLeftTopY = Float.MAX_VALUE;
		float maxRightLowY = 0;

		float minLeftTopX = Float.MAX_VALUE;
		float maxRightLowX = 0;

		float W = 0;
		float H = 0;

		float centerX = 0;
		float centerY = 0;

		float w = 0;
		float h = 0;
		// 查找新图图元的矩形外边框
		for (int i = 0; i < figList.size(); i++) {
			Fig fig2 = (Fig) figList.get(i);
			if ((fig2 instanceof FigBusLine)) {
				continue;
			} else {
				if (fig2.getLeftTopY() < minLeftTopY)
					minLeftTopY = fig2.getLeftTopY();
				if (fig2.getRightLowY() > maxRightLowY)
					maxRightLowY = fig2.getRightLowY();

				if (fig2.getLeftTopX() < minLeftTopX)
					minLeftTopX = fig2.getLeftTopX();
				if (fig2.getRightLowX() > maxRightLowX)
					maxRightLowX = fig2.getRightLowX();
			}
		}

		W = maxRightLowX - minLeftTopX;
		H = maxRightLowY - minLeftTopY;

		centerX = minLeftTopX + W / 2;
		centerY = minLeftTopY + H / 2;
		// 对图元内部的母线进行限长处理
	    CopyTool.limitBusLineLength(newFigs,30);
	}

	// 调整图形的大小，使得图形中的所有元件（母线除外）布满整个边框
	// 同时为图元添加调度编号文字
	@SuppressWarnings("unchecked")
	private void adjustFig(DrawPanel drawPanel) {
		float w0 = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float h0 = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float centerX = picBorderFig.getLeftTopX() + w0 / 2;
		float centerY = picBorderFig.getLeftTopY() + h0 / 2;
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
		textList = new ArrayList();
		for(int i=0;i<newFigs.size();++i){
			Fig fig = newFigs.get(i);
			if(fig instanceof FigIcon){
				FigIcon figIcon = (FigIcon)fig;
				if(figIcon.gettablename().trim().equals("breaker")){
					float x = figIcon.getCenterX();
					float y = figIcon.getCenterY();
					int textWidth = 0;
					String dispatchNumber = null;
					// Icons with the "xck" postfix look up their breaker number by their first
					// key; all others use their record name.
					if("xck".equals(figIcon.getIconType().getType_postfix()))
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",figIcon.getKeysList().get(0).toString());						
					else
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",figIcon.getRecordname());
					if(dispatchNumber != null){
						// Region "FS" moves the breaker number 12 units down.
						if("FS".equals(SystemConfig.getLocalRegion()))
							y = y + 12;
						// Left placement puts the text's right end 15 units left of the icon
						// centre, using the measured text width; otherwise the text starts 15
						// units right of the centre.
						if(IntervalConfig.isBreakerNumLeft){
							// 开关编号左移
							FontMetrics fm = drawPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
											: Font.PLAIN, AutoGenIntervalDefines_jk
											.getEquipPicFontSize()));
							textWidth = fm.stringWidth(dispatchNumber);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x-15-textWidth, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							
						}else{
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+15, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
						}
				}else if(figIcon.gettablename().trim().equals("powertransformer")){
					float x = figIcon.getCenterX();
					float y = figIcon.getCenterY();
					String dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",figIcon.getKeysList().get(0).toString());
					if(dispatchNumber != null)
					textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y - 6, dispatchNumber,
							AutoGenIntervalDefines_jk.getEquipPicFont(),
							AutoGenIntervalDefines_jk.getEquipPicFontSize(),
							AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
							AutoGenIntervalDefines_jk.getEquipPicFontColor()));
				}else if(figIcon.gettablename().trim().equals("disconnector")){
					float x = figIcon.getCenterX();
					float y = figIcon.getCenterY();
					String dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector",figIcon.getRecordname());
					if(dispatchNumber != null){
						// With the adjust option on, the number is first shortened, and an empty
						// result adds no text.
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						if(dispatchNumber != null && !"".equals(dispatchNumber))
						if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
							textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel,figIcon, dispatchNumber));
						}else{
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}else if(figIcon.gettablename().trim().equals("grounddisconnector")){
					float x = figIcon.getCenterX();
					float y = figIcon.getCenterY();
					// These two values are the icon's right and left x edges, despite the y in
					// their names.
					float y1 = figIcon.getRightLowX(); 
					float y2 = figIcon.getLeftTopX();
					int textWidth = 0;
					String dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector",figIcon.getRecordname());
					if(dispatchNumber != null){
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						if(dispatchNumber != null && !"".equals(dispatchNumber))
							if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
								textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel,figIcon, dispatchNumber));
							else if(IntervalConfig.isGroundDisNumLeft){
								FontMetrics fm = drawPanel.getFontMetrics(new Font(
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
												: Font.PLAIN, AutoGenIntervalDefines_jk
												.getEquipPicFontSize()));
								textWidth = fm.stringWidth(dispatchNumber);
								// Left placement ends the text 15 units before the icon's left
								// edge; the default starts it 15 units after the right edge.
								textList.add(PicRobotMethod.create_Textbox(drawPanel, y2-textWidth-15, y - 3, dispatchNumber,
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}else{
								textList.add(PicRobotMethod.create_Textbox(drawPanel, y1+15, y - 3, dispatchNumber,
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
							
					}
				}else if(figIcon.gettablename().trim().equals("compensator_p")){
					float x = figIcon.getCenterX();
					float y = figIcon.getCenterY();
					String dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p",figIcon.getRecordname());
					if(dispatchNumber != null){
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}else{
					continue;
				}
				
			}else if(fig instanceof FigBusLine){
				FigBusLine figBusLine = (FigBusLine)fig;
				// A busbar's number is placed 20 units right of the bus line's end point.
				if(figBusLine.gettablename().equals("busbarsection")){
					float x = figBusLine.getLineEndX();
					float y = figBusLine.getLineEndY();
					
					String dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection",figBusLine.getRecordname());
					if(dispatchNumber != null){
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+20, y - 8, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
					
				}
			}else if(fig instanceof FigCircuitryEnd){
				FigCircuitryEnd figCirEnd = (FigCircuitryEnd)fig;
				if(figCirEnd.gettablename().equals("aclineend")){
					float x = figCirEnd.getCenterX();
					float y = figCirEnd.getCenterY();
					
					String dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend",figCirEnd.getRecordname());
					if(dispatchNumber != null){
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+20, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
					
				}
			}else if(fig instanceof FigEnergyComsumer){
				FigEnergyComsumer figEnergy = (FigEnergyComsumer)fig;
				if(figEnergy.gettablename().equals("energyconsumer")){
					float x = figEnergy.getCenterX();
					float y = figEnergy.getCenterY();
					
					String dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer",figEnergy.getRecordname());
					if(dispatchNumber != null){
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+20, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
					
				}
			}
		}
		// Text boxes join newFigs before the second centring so numbers and icons move and scale
		// together.
		newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
		
		CopyTool.ajustFigToScale(newFigs, w0, h0, centerX, centerY);
	}

	/**
	 * 从给定图元出发，沿连接点和连线递归搜索相连的图元，
	 * 搜索到变压器（非起点）或母线时停止该分支
	 *
	 * @param list 搜索到的图元集合
	 * @param fig 当前图元
	 */
	private void searchFig(ArrayList<Fig> list, Fig fig) {
		System.out.println("id == " + fig.getId() + "   "
				+ fig.getClass().getName());
		// Both end owners of the line are searched unless already visited; the line is registered
		// before recursing, so a cycle back to it stops.
		if ((fig instanceof FigZigLine)) {
			// 如果图元中存在zigline
			list.add(fig);

			if (lineMap.get(fig.getId() + "") == null) { // 如果当前LINE不在LINEMAP中，那么就搜索
				lineMap.put(fig.getId() + "", fig);
				// 如果线的插入点包含某一个图元,如果跟线连接的A点的图元不在MAP中，则确认搜索A端
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFig(list, ((FigZigLine) fig).getSrcOwner());
				}
				// 如果跟线连接的B点的图元不在MAP中，则确认搜索B端
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFig(list, ((FigZigLine) fig).getDstOwner());
				}

				// 如果线的连接点中包含其它线，则继续搜索
				for (FigConnectPoint connectPoint : fig
						.getConnectPointsArrayList()) {
					searchFig(list, connectPoint);
				}

			}
		} else if ((fig instanceof FigConnectPoint)) {
			if (!list.contains(fig)) {
				list.add(fig);
			}

			// 如果连接点连着尚未搜索过的线，则继续搜索该线
			Fig line = ((FigConnectPoint) fig).getConnectLine();
			if (line instanceof FigZigLine) {
				FigZigLine zig = (FigZigLine) ((FigConnectPoint) fig)
				.getConnectLine();
				if (zig != null && lineMap.get(zig.getId() + "") == null) {
					searchFig(list, zig);
				}
			} else if (line instanceof FigConnectLine) {
				FigConnectLine zig = (FigConnectLine) ((FigConnectPoint) fig)
				.getConnectLine();
				if (zig != null && lineMap.get(zig.getId() + "") == null) {
					searchFig(list, zig);
				}
			}
		} else if (fig instanceof FigOval) {
			if (!list.contains(fig)) {
				list.add(fig);
			}

			FigOval figOval = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();

			System.out.println("vec.size() " + vec.size());

			// 搜索椭圆图元各连接点所属的图元
			for (FigConnectPoint connectPoint : fig.getConnectPointsArrayList()) {

				searchFig(list, connectPoint.getFig());
			}
		} else {
			// 搜索到的变压器不是起点时停止
			if (fig instanceof FigIcon
					&& ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
					&& list.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// A resolved key different from the figure id means the figure has a database link; if
			// that key starts with one of the listed prefixes, it is stored in currentEqui.
			if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){
				if(getKeyValue(fig.getId()).startsWith("116812")||
						getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375")){
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if (!list.contains(fig)) {
				list.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			// Bus lines are added and marked visited but not expanded, so the circuit stops at the
			// bus.
			if ((fig instanceof FigBusLine)) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList alist = fig.getConnectPointsArrayList();
			for (int i = 0; i < alist.size(); i++) {
				Fig line = (Fig) alist.get(i);
				searchFig(list, line);
			}
		}
	}

	/**
	 * 打开间隔图模板
	 *
	 */

	public static void openIntervalTemplet(final FileInfo fileInfo) {
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The new frame is marked as holding an interval template.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension d = StartApplication.getCurrentScreenSize();
			Dimension newDimension = SyriLia.newBaseFrame.getSize();
			if (newDimension.height > d.height)
				newDimension.height = d.height;
			if (newDimension.width > d.width)
				newDimension.width = d.width;
			// The frame is first centred on the screen and then moved to (-10000, -1000), so it is
			// shown off-screen.
			SyriLia.newBaseFrame.setLocation((d.width - newDimension.width) / 2,
					(d.height - newDimension.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any picture already open in the frame, such as the previous row's, is closed before the
		// new template opens.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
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
				public void run() {
					// The template opens with its subset name as file type and the "dis" mode.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");
				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks every row whose marker is "0"; already ticked rows stay ticked and greyed rows are
	 * never ticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < this.intervalTableModel.getRowCount(); i++) {
			if (this.intervalTableModel.getValueAt(i, 5).toString()
					.equals("0")) {
				this.intervalTableModel.setValueAt(new Boolean(true), i, 1);
			}
		}

		this.getIntervalTable().repaint();
	}

	/**
	 * 获取真实图形对象
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Fig getRealFig(String recordname) {
		Fig fig = null;
		ArrayList<Fig> allFigs = this.baseFrame.getDrawPanel().getManager()
		.getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = allFigs.get(i);
			String name = "";
			if (f.getFigName() != null && f.getBayOwnName() != null)
				name = f.getBayOwnName() + "@" + f.getFigName();
			if (String.valueOf(f.getId()).equals(String.valueOf(recordname))
					|| String.valueOf(recordname).equals(f.getFigName())
					|| name.equals(String.valueOf(recordname))) {
				fig = f;
				break;
			}
		}

		return fig;
	}

	/**
	 * Returns the figure id as a string when it has no database link; otherwise it builds a key
	 * from the first record link's table id, its first field id and its record id. Callers compare
	 * the result with the id to tell linked figures from unlinked ones.
	 */
	public String getKeyValue(long key) {
		String dbKey = key + "";// 初始为图元的figId
		DBlinkage dbLinkage = this.baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(key);
		if (dbLinkage != null) {
			Vector dbLinkList = dbLinkage.getDBRecordlinkageList();
			if (dbLinkList.size() > 0) {
				DBRecordlinkage dbLink = (DBRecordlinkage) dbLinkList.get(0);
				Iterator fieldIter = dbLink.getDbFieldLinkage().iterator();
				if (fieldIter.hasNext()) {
					DBfieldlinkage nextDbField = (DBfieldlinkage) fieldIter.next();
					dbKey = new KeyID(dbLink.getTableID(),
							nextDbField.getFieldID(), dbLink.getRecordID())
							.getKeyID();
				}

			}
		}
		return dbKey;
	}

	/**
	 * Finds the pressure-plate border by tag, last match winning, and caches it in ybBorderFig for
	 * drawPic and drawEquip.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * After the lookup, when pressure plates are drawn, the comm-status border is moved 10 units
	 * below the pressure-plate border.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig;
				}
			}
		}

		// 将txztBorderFig矩形放在ybBorderFig矩形的下面
		if (txztBorderFig != null && IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		return txztBorderFig;
	}

	/**
	 * Caches the remote/local border, which the protection and device-control lookups use as their
	 * upper neighbour.
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		return yfjdBorderFig;
	}

	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}

		// 先调整equipBorderFig的位置
		// ----------------------------------------------------
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel)
						.getRightLowY() + 10);
				equipBorderFig.adjust();
			} else {
				if (IntervalConfig.isDrawYB) {
					equipBorderFig.setLeftTopY(getYBRect(drawPanel)
							.getRightLowY() + 10);
					equipBorderFig.adjust();
				}
			}

		}
		return equipBorderFig;
	}

	/**
	 * The protection border goes 10 units under the remote/local border when that area is drawn;
	 * in region "SC" with a device-control border, a second move puts it 10 units under that
	 * border instead.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (propntBorderFig != null && yfjdBorderFig != null &&  IntervalConfig.isDrawYFJD) {
			propntBorderFig
					.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		// 保护区域移动到保护设备控制区域的下方
		if("SC".equals(SystemConfig.getLocalRegion())&&propntDeviceControltBorderFig!=null ){
			propntBorderFig.setLeftTopY(propntDeviceControltBorderFig
					.getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		
		return propntBorderFig;
	}
	
	/**
	 * 查找保护设备控制区域边框
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel){
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("保护设备控制边界")) {
					propntDeviceControltBorderFig = (FigRectangle) fig;
				}
				if (obj != null && obj.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (propntDeviceControltBorderFig != null && yfjdBorderFig != null  && IntervalConfig.isDrawYFJD) {
			// 保护设备控制需要接着远方就地区域绘制
			propntDeviceControltBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
			propntDeviceControltBorderFig.adjust();
		}
		return propntDeviceControltBorderFig;
	}

	/**
	 * The tap border is found under the "图例属性" tag rather than the template tag. It keeps its
	 * height h and ends 50 units above the picture border's bottom: h 60 and bottom 800 give 690
	 * to 750.
	 */
	private FigRectangle getTapRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj != null && ((String) obj).equals("档位边界")) {
					tagBorderFig = (FigRectangle) fig;
				}
			}
		}

		if (tagBorderFig != null) {
			float h = 0;
			h = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - h - 50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + h);
		}
		return tagBorderFig;
	}

	/**
	 * 查找第二张图的保护图元
	 * <p>
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntRect2(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("保护边界")) {
					propntBorderFig2 = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig2;
	}

	/**
	 * Always opens in create mode; the help button is shown because it acts as select-all, and the
	 * apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dlg = new UIPlainDialog(baseFrame, true);
		dlg.addUIPlainDialogContent(new NewXfmr_AutoGenInterval4SC(baseFrame,
				CREATE_MODE, isXmfrSplit));

		dlg.setHelpButtonVisible(true);
		dlg.setApplyButtonVisible(false);
		dlg.setVisible(true);
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * Leaves figures in place instead of removing them: figures whose "图例属性" tag equals str get a
	 * new view range, and text boxes showing str are recoloured black, then the hidden frame's
	 * panel is redrawn.
	 */
	private void delFig(String str) {
		ArrayList<Fig> arr = new ArrayList<Fig>();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList all = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < all.size(); i++) {
			Fig fig = (Fig) all.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj != null && obj.toString().equals(str)){
					FigPropertiesOnMap propertiesOnMap = new FigPropertiesOnMap();
					propertiesOnMap.addViewRange(0.0, 16.0, (byte) 3);
					fig.setPropertiesOnMap(propertiesOnMap);
				}
			}
			if(fig instanceof FigTextbox){
				if(str.equals(((FigTextbox) fig).getTextString())){
					fig.setOriginalColor(new Color(0,0,0));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * Expands each bay group into its children plus the group itself, then marks every figure as
	 * no longer existing and notifies its informer with "exist".
	 */
	protected void processDeleteKeyPressed(ArrayList<Fig> selectedFig) {
		ArrayList<Fig> arrList = new ArrayList<Fig>();
		for (int index = 0; index < selectedFig.size(); index++) {
			Fig fig = selectedFig.get(index);
			/* 判断fig是否是分组图元 如果是FigBay图元则拆解 */
			if (fig instanceof FigBay)
				arrList.addAll(((FigBay) fig).getBayFigs());
			arrList.add(fig);
		}
		selectedFig = arrList;

		int size = selectedFig.size();

		for (int index = 0; index < size; index++) {
			Fig fig = selectedFig.get(index);
			HisDBLink hisDBLink = null;
			// In group-select mode, every cell of the mode's HisDBLink grid is also marked
			// non-existent, once for each figure processed.
			Mode nowMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if(nowMode instanceof GroupSelectMode){
				hisDBLink = ((GroupSelectMode) nowMode).getHisDBLink();
				int row = hisDBLink.getRow();
				int col = hisDBLink.getCol();
				for(int i=0; i < row; i++){
					for(int j =0; j < col; j++){
						Fig fTemp = (Fig)hisDBLink.getFig(i, j);
						if(fTemp == null)
							continue;
						fTemp.setExistFlag(false);
					}
				}
			}
			// Connectors and connection points use setExistFlagWhenOpen instead of the plain flag.
			if (fig instanceof Connector)
				((Connector) fig).setExistFlagWhenOpen(false);
			else if (fig instanceof FigConnectPoint)
				((FigConnectPoint)fig).setExistFlagWhenOpen(false);
			else
				fig.setExistFlag(false);
			Observable informer = fig.getInformer();
			if (informer != null)
				informer.notifyObservers("exist");
		}
		// The expanded list is cleared once done; selectedFig was reassigned to it, so the
		// caller's list is not changed.
		if (arrList != null) {
			arrList.clear();
		}

	}

	/**
	 * Colours a row light blue with black text when its marker column 5 is "1".
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		// 这个类用于设置某行的背景颜色为灰色，该颜色需要突出才好。
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			// 设置前景和背景颜色
			String sign = table.getValueAt(row, 5).toString();
			// The renderer component is reused for every cell, so colours are reset to the table's
			// defaults before the marker check; column 0 is hidden, so it is skipped.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}
			return comp;
		}

	}

	/**
	 * Checkbox renderer for column 1 with the same marker colouring; a null value shows as
	 * unticked.
	 */
	class BooleanRenderer extends JCheckBox implements
	TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}
			if (value == null) {
				setSelected(false);
				return this;
			}

			setSelected(((Boolean) value).booleanValue());

			return this;
		}
	}

	// 自定义的表格model，标记为1的行以及第2、3、4列不可编辑
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] objects, Object[] objects1) {
			super(objects, objects1);
		}

		/*
		 * 按第一行数据的类型确定各列的渲染器和编辑器，使选中列显示为复选框
		 */
		public Class getColumnClass(int c) {
			// The column class is taken from row 0, so the model assumes at least one row whenever
			// a class is asked for.
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only rows marked "0" are editable, and even then columns 2, 3 and 4 stay read-only,
		 * which leaves column 1's checkbox as the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int col) {
			String sign = (String) this.getValueAt(row, 5);
			boolean flag = true;
			if (sign.equals("1"))
				flag = false; // 标记为1的行复选框不可编辑
			if (col == 2 || col == 3 || col == 4)
				flag = false;
			return flag;
		}
	}

	/**
	 * Row payload stored in hidden column 0: record name, numeric key, table name, picture name
	 * and grey marker, read back by the worker thread.
	 */
	class TableBean {
		String id;
		long key;
		String table;
		String picture;
		String sign; // 如果该标志是1的话就表示该行需要灰色背景
		boolean selected = false;
	}
}
