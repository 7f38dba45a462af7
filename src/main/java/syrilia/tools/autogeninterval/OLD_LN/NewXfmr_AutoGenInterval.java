/*
 * Builds a dialog panel that lists candidate equipment from the open one-line diagram and, on
 * confirm, generates one interval picture per checked row plus one protection picture per measured
 * device. getIntervalTableModel turns the selected figures (or every icon when nothing is
 * selected) into deduplicated rows and flags those that cannot be chosen in the current mode. A
 * worker thread started by confirmActionProformed opens a template into a shared hidden frame
 * through openIntervalTemplet and draws template sections. drawPic and doCopy copy the figures
 * connected to the device, and adjustFig or adjustFigSplit fits them into the border and labels
 * them before each save. The graph searches share figMap and lineMap as visited sets, and newFigs
 * carries pasted figures from doCopy to the adjust methods, so doCopy must run before either
 * adjust method.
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
import java.awt.FontMetrics;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsFigAgg;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsoluteFigsAgg;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.LN.util.PicVolToolForLN;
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
 * Content panel for a UIPlainDialog. The dialog calls the confirm, cancel and help hooks, and the
 * panel supplies the button labels and titles through the getters below.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {


	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	/**
	 * Source diagram window. Its draw panel supplies the figures that are searched and copied, and
	 * it is closed and reopened from storage after every save.
	 */
	private BaseFrame baseFrame = null;

	/**
	 * Names of the interval pictures that already exist, as listed by initData. Each row's flag
	 * column is computed by membership in this list.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Set as a side effect by searchFig and searchFigForLN when a linked key starts with one of
	 * three fixed prefixes, and reset to null on confirm.
	 */
	private String currentEqui = null;
	/**
	 * 自动生成间隔图模式
	 */
	private static int CREATE_MODE = 1;
	/**
	 * 编辑间隔图模式
	 */
	private static int EDIT_MODE = 2;

	/**
	 * 标志是自动生成间隔图还是编辑间隔图。
	 */
	private int mode;


	/**
	 * 保护边界
	 */
	private FigRectangle propntBorderFig = null;

	/**
	 * 压板边界
	 */
	private FigRectangle ybBorderFig = null;
	/**
	 * 通信状态边界
	 */
	private FigRectangle txztBorderFig = null;
	/**
	 * 远方就地边界
	 */
	private FigRectangle yfjdBorderFig = null;

	/**
	 * 间隔图边界
	 */
	private FigRectangle picBorderFig = null;

	/**
	 * 量测边界
	 */
	private FigRectangle equipBorderFig = null;

	/**
	 * Visited set of non-line figures keyed by their id string. drawPic replaces it with a new map
	 * at its start, but getMeasureFig searches with whatever it already holds.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	/**
	 * Visited set of connection lines keyed by id string, with the same reset rule as figMap.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * When true, a transformer row is expanded into one row per entry returned by queryXfmrsById,
	 * each keyed by its own bay id.
	 */
	private boolean isXmfrSplit = true;
	/**
	 * Maps the converted key shown in a row back to the winding or transformer id it was derived
	 * from.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();


	/**
	 * Figures pasted by the most recent doCopy. The adjust methods move and scale these, and
	 * adjustFigSplit also appends its text boxes to this list.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * Static list of the dispatch-number text boxes created by the most recent adjust call. It is
	 * replaced on each call.
	 */
	public static ArrayList<Fig> textList;

	/**
	 * Side labels written into transformer connect points by autoSetXfmrNodeByVoltage, in order
	 * from lowest to highest voltage.
	 */
	private static final String HND = "hnd";
	private static final String MND = "mnd";
	private static final String LND = "lnd";

	/**
	 * Assigned by every successful getRealFig call. Once non-null it overrides the figId passed to
	 * drawPic, so later lookups use the name of the last figure found.
	 */
	private String targetFigName = null;

	/**
	 * Count of checked rows handled by worker threads. confirmActionProformed reads it on the
	 * event thread to decide whether to pause.
	 */
	int j = 0;
	HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();

	String VolType = null;

	/**
	 * Connection lines that were attached to transformer connect points and were removed from the
	 * per-side lists in searchTransformWithSplit.
	 */
	ArrayList<Fig> removeConnectLineCache = new ArrayList<Fig>();


	float WIDTH_HEIGHT_SIZE = 0.9f;
	//拆分 做成true 不拆分做成false
	boolean isSplit = false;
	//分割的时候是纵向分割还是横向分割 true 按宽度分割 false 按高度分割
	boolean splitWidth = false;
	//分割绘图的时候,绘制好的直线和设备集合
	HashMap<String, ArrayList<Fig>> splitLists = null;

	/**
	 * 分割绘图时每个分割框
	 */
	List<FigRectangle> splitPicBorderFig = null;

	/**
	 * initData must fill allPictrue before initUI builds the table model, because the flag column
	 * of every row is computed from that list.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		this.baseFrame = baseFrame;

		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		//准备数据、初始化成员变量
		initData();
		//初始化界面
		initUI();
	}

	/**
	 * Leaves isXmfrSplit at its field default of true, so edit mode always expands transformers by
	 * winding.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode) {
		this.baseFrame = baseFrame;

		this.mode = mode;
		//准备数据、初始化成员变量
		initData();
		//初始化界面
		initUI();
	}

	/**
	 * Lists the file names under the region's interval display folder on the local domain. On any
	 * of the four service errors only the trace is printed and allPictrue stays empty, which gives
	 * every row flag 0 in create mode and flag 1 in edit mode.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
		// Absolute layout. The scroll pane below relies on its fixed bounds inside the 707 by 459
		// panel.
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
	 * @return JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created lazily so that the intervalScrollPane field is assigned before getIntervalTable
		// reads its background.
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
	 * @return JTable
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			// Creating the table calls getIntervalTableModel, so all diagram scanning and database
			// lookups for the rows happen here, during construction.
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Column 0 holds the TableBean, column 2 the edited equipment name and column 5 the
			// flag. They are given zero width so they stay in the model for lookups without being
			// shown.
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

			// intervalScrollPane is non-null here only because getIntervalScrollPane assigns the
			// field before it calls this getter. Building the table through any other path first
			// would dereference null.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 gets the checkbox renderer and columns 2 onward the flag-aware text
			// renderer. Column 0 keeps the default renderer.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 *
	 * @return DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built once. Candidates are gathered into three parallel lists (figure name or id,
		// converted key, table number), which share an index and are then turned into rows.
		if (intervalTableModel == null) {
			Vector values = new Vector();
			int selectedFigsCounts = 0;
			ArrayList tempSelectedList = new ArrayList();
			ArrayList tempKeysList = new ArrayList();
			ArrayList tempTableNameList = new ArrayList();
			ArrayList<Fig> selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
			Fig selectedFig;
			// With a selection, bays are opened into their member icons, and icons, line ends with
			// table id 415 and, when IntervalConfig.isBusDrawPic is set, bus lines with table id
			// 410 are considered. Without a selection only the icons of the whole diagram are
			// scanned.
			if (selectedFigs.size() > 0) //有选择图形.
			{
				for (int i = 0; i < selectedFigs.size(); i++) //遍历选中的图形.
				{
					selectedFig = selectedFigs.get(i);
					if (selectedFig instanceof FigBay) {
						FigBay fb = (FigBay) selectedFig;
						ArrayList bayFigs = fb.getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig f = (Fig) bayFigs.get(j);
							if (f instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) f;
								IconType iconType = figIcon.getIconType();

								if (iconType.getTableNames().size() > 0) {
									// An icon with several table names and more than one key uses
									// the key at the index of the first table name that is 407,
									// 412 or 419. For example, names [401, 412] with two keys take
									// the key at index 1.
									if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
										int index = isBay(iconType.getTableNames());
										if (index != -1) {
											tempSelectedList.add(figIcon.getFigName());
											tempKeysList.add(changeId(figIcon.getKeysList().get(index) + ""));
											tempTableNameList.add(iconType.getTableNames().get(index).toString());
										}
									} else {
										// An icon with a single table name, or with only one key,
										// qualifies only when its linked key has table id 417 or
										// 416.
										if (isBay(figIcon.getId())) {
											tempSelectedList.add(figIcon.getFigName());
											tempKeysList.add(changeId(getKeyValue(figIcon.getId())));
											tempTableNameList.add(iconType.getTableNames().get(0).toString());
										}

									}
								}
							}
						}
					} else if (selectedFig instanceof FigIcon) {
						FigIcon fi = (FigIcon) selectedFig;
						IconType iconType = fi.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && fi.getKeysList().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									tempSelectedList.add(fi.getFigName());
									tempKeysList.add(changeId(fi.getKeysList().get(index) + ""));
									tempTableNameList.add(iconType.getTableNames().get(index).toString());
								}

							} else {
								if (isBay(fi.getId())) {
									// In split mode each row returned for the transformer becomes
									// its own entry, keyed by its bay id. bayidHashMap records
									// which returned id each bay id came from.
									if (isXmfrSplit()) {
										Vector vvv = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fi.getId())));
										String temp = null;
										for (int j = 0; j < vvv.size(); j++) {
											temp = ((Vector) vvv.get(j)).get(0).toString();
											String changedId = getBayId(temp);

											tempSelectedList.add(fi.getId());
											tempKeysList.add(changedId);
											tempTableNameList.add(new KeyID(temp).deriveID(null).getTableName());
											bayidHashMap.put(changedId, temp);
										}
									} else {
										tempSelectedList.add(fi.getId());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										String changedId = changeId(xmfrId);
										tempKeysList.add(changedId);
										tempTableNameList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(changedId, xmfrId);
									}

								}

							}
						}
					} else if (selectedFig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fg = (FigCircuitryEnd) selectedFig;
						KeyID id = new KeyID(getKeyValue(fg.getId())).deriveID(null);
						if (id.getTableID() == 415) {
							tempSelectedList.add(fg.getFigName());
							tempKeysList.add(changeId(getKeyValue(fg.getId())));
							tempTableNameList.add(String.valueOf(id.getTableID()));
						}
					} else if (selectedFig instanceof FigBusLine) {
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine fbl = (FigBusLine) selectedFig;
							KeyID id = new KeyID(getKeyValue(fbl.getId())).deriveID(null);
							if (id.getTableID() == 410) {
								tempSelectedList.add(fbl.getFigName());
								tempKeysList.add(changeId(getKeyValue(fbl.getId())));
								tempTableNameList.add(String.valueOf(id.getTableID()));
							}
						}
					}


				}


			} else {
				// The layer manager's full figure list is scanned here, and only FigIcon entries
				// are considered, so line ends and bus lines never produce rows without a
				// selection.
				ArrayList allFigs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < allFigs.size(); i++) {
					selectedFig = (Fig) allFigs.get(i);
					if (selectedFig instanceof FigIcon) {
						FigIcon fi = (FigIcon) selectedFig;
						IconType iconType = fi.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && fi.getKeysList().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									tempSelectedList.add(fi.getFigName());
									tempKeysList.add(changeId(fi.getKeysList().get(index) + ""));
									tempTableNameList.add(iconType.getTableNames().get(index).toString());
								}


							} else {
								if (isBay(fi.getId())) {
									if (isXmfrSplit()) {
										Vector vvv = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fi.getId())));
										String temp = null;
										for (int j = 0; j < vvv.size(); j++) {
											temp = ((Vector) vvv.get(j)).get(0).toString();
											String changedId = getBayId(temp);

											tempSelectedList.add(fi.getFigName());
											tempKeysList.add(changedId);
											tempTableNameList.add(new KeyID(temp).deriveID(null).getTableName());
											bayidHashMap.put(changedId, temp);
										}
									} else {
										tempSelectedList.add(fi.getFigName());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										String changedId = changeId(xmfrId);
										tempKeysList.add(changedId);
										tempTableNameList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(changedId, xmfrId);
									}
								}
							}
						}
					}
				}
			}


			String pictureName = this.baseFrame.getPictureName();

			// Deduplicates by key and keeps the first occurrence. Keys are boxed to Long, so
			// contains compares values. Both the key and the stored figure name or id must parse
			// as long, otherwise NumberFormatException leaves this getter and the constructor.
			List seenKeys = new ArrayList();
			for (int i = 0; i < tempKeysList.size(); i++) {
				long key = Long.parseLong(tempKeysList.get(i).toString());

				long id = Long.parseLong(tempSelectedList.get(i).toString());
				if (seenKeys.contains(key)) {
					continue;
				} else {
					seenKeys.add(key);
				}
				String tableName = (String) tempTableNameList.get(i);
				String equipName = SQLAction_jk.queryCodeByKeyValue(key + "");
				String equipNameDescribe = SQLAction_jk.queryDescrByKeyValue(key + "");
				// The description lookup is made twice when split mode is on. The per-winding
				// description replaces the plain one.
				if (isXmfrSplit()) {
					equipNameDescribe = SQLAction_jk.queryDescrForTransWind(key + "");
				} else {
					equipNameDescribe = SQLAction_jk.queryDescrByKeyValue(key + "");
				}
				// A key with an empty code or description is logged and produces no row.
				if (equipName.equals("") || equipNameDescribe.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				Vector tempValue = new Vector();

				String keyFlag = "0";

				// Slashes are removed and only the first dot is dropped. For example "A/B.1.2"
				// becomes "AB.1.2" and then "AB1.2".
				String editEquipName = equipName.replaceAll("/", "");
				//有的地方有小数点，需要去掉。
				int currentIndex = editEquipName.indexOf('.');
				if (currentIndex != -1)
					editEquipName = editEquipName.substring(0, currentIndex) + editEquipName.substring(currentIndex + 1);
				String name = SystemConfig.getLocalRegion() + "." + editEquipName + FileType.INTERVAL_PIC_TYPE.toString();


				// Flag "1" marks a row that cannot be checked: in create mode its picture already
				// exists, and in edit mode it does not. The renderers shade such rows and
				// isCellEditable locks them.
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(name)) {//已存在则标注
						keyFlag = "1";
					} else {
						keyFlag = "0";

					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(name)) {
						keyFlag = "1";
					} else {
						keyFlag = "0";
					}
				}


				// The bean carries id, key, table and picture name into the worker thread through
				// hidden column 0.
				TableBean tableBean = new TableBean();
				tableBean.id = id;
				tableBean.key = key;
				tableBean.table = tableName;
				tableBean.picture = name;
				tableBean.sign = keyFlag;
				tempValue.add(tableBean);
				tempValue.add(new Boolean(false));
				tempValue.add(editEquipName);
				tempValue.add(equipNameDescribe);
				tempValue.add(name);
				tempValue.add(keyFlag);

				// Vector.contains relies on element equality, including TableBean.equals, which
				// ignores id and key.
				if (!values.contains(tempValue)) {
					values.add(tempValue);
				}
			}


			Vector globalTitleNames = new Vector();
			globalTitleNames.add(" ");
			globalTitleNames.add(" ");
			globalTitleNames.add("设备ID");
			globalTitleNames.add("设备描述");
			globalTitleNames.add("间隔图名称");
			globalTitleNames.add("标注");
			// The subclass takes column classes from the first row, so column 1 gets a checkbox
			// editor, and it applies the flag lock.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(values, globalTitleNames);
		}
		return intervalTableModel;
	}

	/**
	 * 转换设备ID，变压器绕组转为变压器ID，需要时转为间隔ID.
	 *
	 * @param id 设备ID
	 * @return 转换后的ID
	 */
	private String changeId(String id) {
		// Keys in table 417 are replaced by their transformer id. When IS_WITH_BAY_ID is set, the
		// result is then mapped to a bay id, so the returned string may differ from the input at
		// both steps.
		KeyID kid = new KeyID(id).deriveID(null);
		if (kid.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(kid.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) return getBayId(id);
		return id;
	}

	//根据资料获得bayid
	private String getBayId(String key) {
		return SQLAction_jk.getBayId(key);
	}

	//返回表号为407、412或419的下标，没有则返回-1
	private int isBay(ArrayList tableNames) {
		// Names are compared through toString, so the list may hold numbers or strings. The first
		// match wins.
		for (int i = 0; i < tableNames.size(); i++) {
			if (tableNames.get(i).toString().equals("407") || tableNames.get(i).toString().equals("412") || tableNames.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	private boolean isBay(long id) {
		// The figure id is first resolved to a key through getKeyValue. A figure with no database
		// link is tested on its own id parsed as a key.
		KeyID kid = new KeyID(getKeyValue(id)).deriveID(null);
		if (kid.getTableID() == 417 || kid.getTableID() == 416)
			return true;
		return false;
	}

	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		}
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
	 * The help button is relabelled as select-all, and helpActionProformed implements that
	 * behaviour.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent e) {
		// The dialog's own confirm handling runs first. Generation then runs on a separate thread,
		// so every Swing step inside it is wrapped in invokeAndWait.
		super.confirmActionProformed(e);
		currentEqui = null;


		Thread t = new Thread(new Runnable() {
			private int k = 0;


			public void run() {
				// The static flag stays set for the whole batch. Each row has its own try block,
				// so a failing row does not stop the loop, and the flag is still cleared after it.
				TopologyMethod.sampleSave = true;

				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				// One template path is used for every checked row, and the template is reopened
				// into the hidden frame at the start of each row.
				FileInfo intervalTempletInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());

				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Column 0 yields the row's TableBean and column 1 its check state.
						// Unchecked rows are skipped entirely.
						TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);

						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							++j;
							// Opening the template makes the hidden frame's draw panel the target
							// for everything drawn for this row.
							NewXfmr_AutoGenInterval.openIntervalTemplet(intervalTempletInfo);

							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

							// 创建本站主接线图
							String pictureName = baseFrame.getPictureName();

							IntervalConfig.createFigPoke(drawPanel, pictureName, "本站主接线图");

							// 绘制标题
							try {
								IntervalConfig.drawTitle(drawPanel, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// 绘制测量框、开关
							HashMap measureFigs = getMeasureFig(drawPanel, tb.table, tb.id);

							// 绘制压板
							try {
								if (IntervalConfig.isDrawYB)
									IntervalConfigLN.drawYB(getYBRect(drawPanel), drawPanel, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// 绘制光字
							try {
								// The two lists are merged into a new list here, so the map's own
								// lists are not changed by this step.
								ArrayList temp = new ArrayList();
								temp.addAll((ArrayList) measureFigs.get("CBreaker"));
								temp.addAll((ArrayList) measureFigs.get("Other"));
								IntervalGzGenerator.drawGZ(getGZRect(drawPanel), drawPanel, temp, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// 绘制通信状态
							try {
								if (IntervalConfig.isDrawTXZT)
									IntervalConfigLN.drawTXZT(getTXZTRect(drawPanel), drawPanel, measureFigs, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							//绘制间隔图边框、信息文字
							try {
								drawPic(drawPanel, tb.table, tb.key + "", tb.id + "", tb);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							try {
								// Winding measurements are drawn only for table "416" rows. The
								// template must contain exactly two measurement rectangles, sorted
								// top first. The upper one gets part 1 and the lower part 2, and
								// both are drawn only when IS_WITH_BAY_ID is set.
								if ("416".equals(tb.table)) {
									ArrayList equipRects = getEquipMeasureRect(drawPanel);
									if (equipRects.size() == 2) {
										if (SQLAction_jk.IS_WITH_BAY_ID) {
											IntervalConfigParserLN ipicp = IntervalConfigParserLN.getInstance();
											ipicp.setMeasureCategory("byqrz");
											ArrayList partRawData2ParseInfos = ipicp.parser();
											IntervalConfigLN.drawEquipForBayForLN1((FigRectangle) equipRects.get(0), drawPanel, (ArrayList) measureFigs.get("Other"), partRawData2ParseInfos, String.valueOf(tb.key));
											IntervalConfigLN.drawEquipForBayForLN2((FigRectangle) equipRects.get(1), drawPanel, (ArrayList) measureFigs.get("Other"), partRawData2ParseInfos, String.valueOf(tb.key));
										}
									} else {
										System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");
									}

								} else {

									System.err.println("选中的设备错误： 该设备不是变压器");
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							//对图元根据设备大小进行缩放排列
							if (!isSplit) adjustFig(drawPanel, tb);

							try {
								//保存间隔图
								String filePath = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo info = new FileInfo(filePath);
								boolean result = SaveOpenMethod.save(drawPanel, info, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + info.getFileName());
							} catch (UnknownHostException ex) {
								ex.printStackTrace();
							}


							// Once the interval picture is saved, the source diagram is closed
							// without saving and reopened with its name, type, screen and dis or
							// bay mode, after its action count is reset. The next copy therefore
							// starts from the stored diagram.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									FileInfo fileSubsetID = new FileInfo(baseFrame.getPictureName());

									String fileSubsetName = baseFrame.getFileType();

									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();

									String openFileForDisOrBay = baseFrame.getDisOrBay();

									baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);

									baseFrame.closePictureWithoutSave();

									baseFrame.openPerform(fileSubsetID, fileSubsetName, gc, openFileForDisOrBay);
									System.out.println(fileSubsetID + " " + fileSubsetName);
								}
							});

							// addAll extends the map's "CBreaker" list in place. From here on it
							// holds both the breakers and the "Other" entries, in that order.
							List measureFigsForPropt = (List) measureFigs.get("CBreaker");//测量框内的断路器集合
							measureFigsForPropt.addAll((Collection) measureFigs.get("Other"));

							for (int figIndex = 0; figIndex < measureFigsForPropt.size(); figIndex++) {
								String dispatchNumber = "";
								Fig fig = (Fig) measureFigsForPropt.get(figIndex);
								List dlqs = null;
								Vector xmfrIds = new Vector();
								Vector xmfrKeys = new Vector();

								// Both results must be lists. ppPan needs at least two entries,
								// because a shorter list throws IndexOutOfBoundsException, which
								// the row's catch handles and which skips the remaining devices of
								// that row.
								ArrayList vv4SerPan = IntervalConfigLN.getTransformerInfoGZ(fig, String.valueOf(tb.key));
								ArrayList ppPan = IntervalConfigLN.getPowerTransformer(fig, String.valueOf(tb.key));
								vv4SerPan.add(ppPan.get(0));
								vv4SerPan.add(ppPan.get(1));
								if (fig instanceof FigIcon) {
									FigIcon fi = (FigIcon) fig;
									// Breaker icons add nothing to xmfrKeys, so the inner loop
									// draws no protection picture for them.
									if (fi.getIconType().getType_postfix().equals("dlq")) {
										KeyID id = new KeyID(fi.getRecordname());
										String devId = id.deriveID("id").getKeyIDLong() + "";    //默认id == keyID
									} else if (fi.getIconType().getType_name().indexOf("变压器") != -1) {
										// The combined list is read as pairs whose odd index holds
										// a key string. For example, size 4 gives two keys, taken
										// from indices 1 and 3.
										for (int n = 0; n < vv4SerPan.size() / 2; n++) {
											xmfrKeys.add(new KeyID(((String) vv4SerPan.get(n * 2 + 1)).toString()));
											xmfrIds.add(((KeyID) xmfrKeys.get(n)).deriveID("id").getKeyIDLong() + ""); //默认id == keyID
										}
										if (vv4SerPan.size() == 2) {
											KeyID id = new KeyID((String) vv4SerPan.get(1));
											String devId = id.deriveID("id").getKeyIDLong() + "";    //默认id == keyID
										}
									}
								} else if (fig instanceof FigCircuitryEnd) {
									// A line end contributes exactly one key, taken from its own
									// record name.
									FigCircuitryEnd fi = (FigCircuitryEnd) fig;
									KeyID id = new KeyID(fi.getRecordname());
									String devId = id.deriveID("id").getKeyIDLong() + "";    //默认id == keyID
									xmfrKeys.add(new KeyID(fi.getRecordname()));
									xmfrIds.add(id.deriveID("id").getKeyIDLong() + ""); //默认id == keyID
								}

								for (int n = 0; n < xmfrKeys.size(); n++) {

									KeyID id = (KeyID) xmfrKeys.get(n);
									String devId = (String) xmfrIds.get(n); //默认id == keyID
									String propntIntervalTempletPath = AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
									// Reopening the template replaces the interval picture in the
									// hidden frame, which is safe only because that picture was
									// saved above.
									NewXfmr_AutoGenInterval.openIntervalTemplet(new FileInfo(propntIntervalTempletPath));

									DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();

									// 创建本站主接线图
									IntervalConfig.createFigPoke(drawPanel2, pictureName, "本站主接线图");

									// 创建本站间隔图
									IntervalConfig.createFigPoke(drawPanel2, intervalTableModel.getValueAt(i, 4).toString(), "间隔图");

									// The label defaults to the interval picture name and is
									// replaced by the device name read from the real-time
									// database. If the read fails, the default is kept and only
									// logged.
									String label = intervalTableModel.getValueAt(i, 4).toString();
									if (id == null) {
										System.out.println("keyid == null");
										continue;
									}

									KeyID kid = id.deriveID("name");
									try {
										label = DataClient.RTDBRead("local,realtime,scada,null", kid).toString();
									} catch (Exception e) {
										System.out.println("获取设备名称出错！");
										e.printStackTrace();
									}


									try {
										IntervalConfigLN.drawTitle(drawPanel2, label + "间隔光字");
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									try {
										drawPic(drawPanel2, tb.table, tb.key + "", tb.id + "", tb);
										adjustFig(drawPanel2, tb);
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									// Dots and slashes become underscores, so "A.B/C" gives
									// "A_B_C". A region equal to the literal string "null" gets no
									// region prefix.
									String editFigName = label.replaceAll("\\.", "_");
									editFigName = editFigName.replaceAll("\\/", "_");
									String editFigName2;
									if (SystemConfig.getLocalRegion().equals("null")) {
										editFigName2 = editFigName + FileType.INTERVAL_PIC_TYPE.toString();
									} else {
										editFigName2 = SystemConfig.getLocalRegion() + "." + editFigName + FileType.INTERVAL_PIC_TYPE.toString();
									}

									// Flat "b" is made current while the relay signals are drawn,
									// and flat "a" is restored afterwards. The static isPage and
									// fileName settings on IntervalConfigLN are set before drawing
									// and remain set after this loop.
									IntervalManager atm1 = new IntervalManager();
									atm1.OpenFlat(drawPanel2.getBaseFrame(), "a");
									IntervalConfigLN.isPage = true;
									IntervalConfigLN.fileName = editFigName2;
									try {
										atm1.OpenFlat(drawPanel2.getBaseFrame(), "b");
										Vector relaySignalNames = IntervalConfigLN.query_new_RelaysigNamesByDevId(devId, label, String.valueOf(tb.key));
										IntervalConfigLN.drawPropnt(getPropntRect(drawPanel2), drawPanel2, 3, relaySignalNames);
										atm1.setCurrentFlat(drawPanel2.getBaseFrame(), "a");
									} catch (Exception e) {
										e.printStackTrace();
									}


									try {
										// Rebuilds the same name as editFigName2 to use as the
										// output file.
										String editFigName1 = label.replaceAll("\\.", "_").replaceAll("\\/", "_");

										String outPutPicName = "";
										if (SystemConfig.getLocalRegion().equals("null")) {
											outPutPicName = editFigName1 + FileType.INTERVAL_PIC_TYPE.toString();
										} else {
											outPutPicName = SystemConfig.getLocalRegion() + "." + editFigName1 + FileType.INTERVAL_PIC_TYPE.toString();
										}

										FileInfo picFileInfo = new FileInfo(outPutPicName);
										try {
											String fileName = outPutPicName;
											FileInfo f = new FileInfo(fileName);
											// The existing picture and its counterpart named with
											// "interval.pic.s" in place of "interval.pic.g" are
											// deleted first. A deletion failure is only logged,
											// and the save is still attempted.
											if (DataClient.IsRemoteFileExist(f)) {
												DataClient.deleteFile(f.getAbsolutePath(), -1, 0);
											}
											fileName = fileName.replace("interval.pic.g", "interval.pic.s");
											f = new FileInfo(fileName);
											if (DataClient.IsRemoteFileExist(f)) {
												DataClient.deleteFile(f.getAbsolutePath(), -1, 0);
											}
										} catch (Exception e) {
											System.out.println("删除文件" + outPutPicName + "失败：" + e.getMessage());
										}

										boolean result = SaveOpenMethod.save(drawPanel2, picFileInfo, InetAddress.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ：" + result + picFileInfo.getFileName());

									} catch (UnknownHostException ex) {
										ex.printStackTrace();
									}

									// Restores the source diagram after each protection picture.
									// This path uses closeCurrentPicture rather than
									// closePictureWithoutSave.
									SwingUtilities.invokeAndWait(new Runnable() {
										public void run() {
											FileInfo fileSubsetID = new FileInfo(baseFrame.getPictureName());

											String fileSubsetName = baseFrame.getFileType();
											GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
											String openFileForDisOrBay = baseFrame.getDisOrBay();

											baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);

											baseFrame.closeCurrentPicture();

											baseFrame.openPerform(fileSubsetID, fileSubsetName, gc, openFileForDisOrBay);
											System.out.println(fileSubsetID + " " + fileSubsetName);
										}
									});
								}
							}
						}
					} catch (Exception emx) {
						emx.printStackTrace();
					}
				}
				// After all rows, the hidden frame is closed, removed from the window list,
				// counted down and disposed. The shared field is set to null, so the next
				// openIntervalTemplet call creates a new frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						if ((SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)) {
							SyriLia.newBaseFrame.closeCurrentPicture();

							--SyriLia.numberWindows;

							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);

							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null; //设置为空，防止资源占用
						}
					}
				});
				// Runs on the worker thread, so the flag may be cleared before the queued close
				// has run.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		}

		);

		// The thread is started from the event queue, after this handler has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.start();
			}
		});

		// Runs on the event thread before the worker can start, so j still holds the count from
		// earlier confirms. When that count is even, zero included, the event thread sleeps 500
		// ms.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	private void drawPic(DrawPanel drawPanel, String table, String key, String figId, TableBean tableBean) {
		//查找模板中的间隔图边界和压板边界
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object oo = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("间隔图边界"))
					picBorderFig = (FigRectangle) fig;
				if (oo != null && oo.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) fig;
			}
		}
		// New maps make each drawPic search start with nothing visited.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList one = new ArrayList();
		ArrayList figList = new ArrayList();

		// After any earlier getRealFig match, the stored figure name replaces the figId argument.
		// It must still parse as a long for the lookup below.
		if (targetFigName != null) {
			figId = targetFigName;
		}
		Fig fig = getRealFig(Long.parseLong(figId));
		//如果是高中低变 那么分割绘图


		if ("LN".equals(SystemConfig.getLocalRegion()) && fig instanceof FigIcon&&(((FigIcon)fig).getIconType().getType_id().equals("2")||((FigIcon)fig).getIconType().getType_id().equals("3"))) {
			splitLists = searchTransformWithSplit(fig);

			System.out.println("***********************************splitLists*****************************************");
			System.out.println(splitLists);
			// The aggregator receives the source diagram's draw panel, not the template panel
			// passed in as drawPanel.
			AbsFigAgg absFigAgg = AbsFigAgg.getAbsFigAgg();
			absFigAgg.picRect = picBorderFig;
			absFigAgg.drawPanel = baseFrame.getDrawPanel();
			//根据递归搜索出来的图形集合去绘图
			absFigAgg.figsAggrate2FigIcon(fig, splitLists);
			//下面的代码是分割绘图
			isSplit = false;
			if (isSplit) {
				List<String> keyList = new ArrayList<String>(splitLists.keySet());
				//这里还需要包含变压器图片本身
				figList.add(fig);
				//得到分割绘图的边框
				initSplitPicBorderFig(drawPanel, splitLists);
				//按分割框逐个绘制高中低压侧
				for (int i = 0; i < keyList.size(); i++) {
					doCopy(drawPanel, splitLists.get(keyList.get(i)), key, table);
					adjustFigSplit(drawPanel, tableBean, i);
				}
			} else {
				//这里还需要包含变压器图片本身
				Iterator<Map.Entry<String, ArrayList<Fig>>> iterator = splitLists.entrySet().iterator();
				// The transformer figure and every side list are copied to the template in a
				// single doCopy call.
				figList.add(fig);
				while (iterator.hasNext()){
					figList.addAll(iterator.next().getValue());
				}
				doCopy(drawPanel, figList, key, table);
			}
		} else {
			// Table 410 rows use the bus search, which takes only the start figure and its
			// directly attached grounding switches. All other rows use the full topology search.
			if (table.equals("410")) {
				searchFigForBus(figList, getRealFig(Long.parseLong(figId)));
			} else
				searchFig(figList, getRealFig(Long.parseLong(figId)));

			for (int i = 0; i < figList.size(); i++) {
				Fig f = (Fig) figList.get(i);
				if (f instanceof FigZigLine) {
					System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) f).getNodePoints().size());
				}
			}
			doCopy(drawPanel, figList, key, table);
		}
	}

	/**
	 * Splits the picture border into equal strips, one per side. For example, height 300 with
	 * three sides gives strips 100 high, starting at the border's top.
	 */
	private void initSplitPicBorderFig(DrawPanel drawPanel, HashMap<String, ArrayList<Fig>> splitHashMap) {
		splitPicBorderFig = new ArrayList<FigRectangle>();
		//高中低压侧的键
		List<String> keyList = new ArrayList<String>(splitHashMap.keySet());
		float w = picBorderFig.getW();
		float h = picBorderFig.getH();
		float height = 0;
		if (!splitWidth) {//上下分 竖着切高度
			height = h / splitHashMap.size();
			float topY = picBorderFig.getLeftTopY();
			float buttomY = picBorderFig.getLeftTopY() + height;
			for (int i = 0; i < keyList.size(); i++) {
				FigRectangle r = PicRobotMethod.create_Rectangle(drawPanel, picBorderFig.getLeftTopX(), topY, picBorderFig.getRightLowX(), buttomY);
				r.setLineStyle((byte) 0);
				splitPicBorderFig.add(r);
				// The unary plus has no effect: each strip's bottom and top both advance by one
				// strip height.
				buttomY = +buttomY + height;
				topY = topY + height;
			}
		} else {//左右分 横着切 宽度
			// In this branch the variable named height holds the strip width, and the strips run
			// left to right across the border.
			height = w / splitHashMap.size();
			float leftX = picBorderFig.getLeftTopX();
			float rightX = picBorderFig.getLeftTopX() + height;
			for (int i = 0; i < keyList.size(); i++) {
				splitPicBorderFig.add(PicRobotMethod.create_Rectangle(drawPanel, leftX, picBorderFig.getLeftTopY(),
						rightX, picBorderFig.getRightLowY()));
				rightX = +rightX + height;
				leftX = leftX + height;
			}
		}
	}

	/**
	 * 把图元从主接线图复制到间隔图中
	 *
	 * @param localDrawPanel 间隔图画板
	 * @param list           要复制的图元
	 * @param key            设备键值
	 * @param table          表号
	 */
	private void doCopy(DrawPanel localDrawPanel, ArrayList<Fig> list, String key, String table) {

		//过滤单端设备
		IntervalConfig.filterOnePinDevice(key, list);
		// 复制图元
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), list);
		// 粘贴图元
		newFigs = CutPanel.paste(localDrawPanel);
		// newFigs now holds the pasted copies in localDrawPanel, while the figures in list stay on
		// the source diagram.
		for (int i = 0; i < newFigs.size(); i++) {
			Fig f = newFigs.get(i);
			if (f instanceof FigEnergyComsumer) {
				System.out.println("fig.getId() = " + f.getId());
			}
		}
		// 调整调度号
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);

		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;

		float lineMinY = 0;
		float lineMaxY = 0;
		float lineMinX = 0;
		float lineMaxX = 0;
		float lineMinX_destiny = 0;
		float lineMaxX_destiny = 0;
		for (int i = 0; i < list.size(); i++) {
			Fig f = list.get(i);
			if (f instanceof FigBusLine) {
				continue;
			}
			if (f.getLeftTopY() < minY) {
				minY = f.getLeftTopY();
			}
			if (f.getRightLowY() > maxY) {
				maxY = f.getRightLowY();
			}
			if (f.getLeftTopX() < minX) {
				minX = f.getLeftTopX();
			}
			if (f.getRightLowX() > maxX) {
				maxX = f.getRightLowX();
			}
		}
		float w = maxX - minX;
		float h = maxY - minY;
		float centerX = minX + w / 2;
		float centerY = minY + h / 2;

		// Table 410 rows trim bus lines with the distance-based variant and limit 100. All other
		// rows use limit 30.
		if (table.equals("410"))
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		else
			CopyTool.limitBusLineLength(newFigs, 30);
	}

	private HashMap<String, ArrayList<Fig>> searchTransformWithSplit(Fig fig) {
		System.out.println("*******************************变压器连接点对应FIG获取***********************************");
		HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();
		ArrayList points = fig.getConnectPointsArrayList();
		//拿到真实的连接点和中性点
		ArrayList pointsReal = new ArrayList();
		ArrayList pointsCenter = new ArrayList();
		// Labels must be written into the connect points before the loops below read getFieldName
		// as map keys.
		autoSetXfmrNodeByVoltage(points);
		for (Fig figTemp : (ArrayList<FigConnectPoint>) points) {
			if (((FigConnectPoint) figTemp).getIsXfmrCenterPoint()) {
				pointsCenter.add(figTemp);
			} else {
				pointsReal.add(figTemp);
			}
		}
		System.out.println("points的个数" + points.size());
		System.out.println("pointsReal的个数" + pointsReal.size());
		System.out.println("pointsCenter的个数" + pointsCenter.size());
		// searchFig on a connect point puts that point first in the list. The line is removed
		// first and the point at index 0 after it, so each side list starts beyond the
		// transformer's own terminal.
		for (FigConnectPoint f : (ArrayList<FigConnectPoint>) pointsReal) {
			ArrayList allFigs = new ArrayList();
			// figMap and lineMap are not cleared between sides, so a figure already reached from
			// one side is not expanded again from another.
			searchFig(allFigs, f);
			//记录连接线并从结果中移除
			if (f.getConnectLine() != null) {
				removeConnectLineCache.add(f.getConnectLine());
				AbsoluteFigsAgg.connectList.add(f.getConnectLine());
				allFigs.remove(f.getConnectLine());
			}
			if (allFigs.get(0) instanceof FigConnectPoint) {
				allFigs.remove(0);
			}
			System.out.println("高中低压侧的个数:" + f.getFieldName() + ":" + allFigs.size());
			// Keys are "lnd", "mnd" and "hnd" when there are two or three real points. With
			// another count the points keep their earlier field names, and a repeated name
			// overwrites the earlier entry.
			hm.put(f.getFieldName(), allFigs);
		}
		for (int i = 0; i < pointsCenter.size(); i++) {
			FigConnectPoint f = (FigConnectPoint) pointsCenter.get(i);
			ArrayList allFigs = new ArrayList();
			searchFig(allFigs, f);
			if (((FigConnectPoint) pointsCenter.get(i)).getConnectLine() != null) {
				removeConnectLineCache.add(((FigConnectPoint) pointsCenter.get(i)).getConnectLine());
				AbsoluteFigsAgg.connectList.add(((FigConnectPoint) pointsCenter.get(i)).getConnectLine());
				allFigs.remove(((FigConnectPoint) pointsCenter.get(i)).getConnectLine());
			}
			if (allFigs.get(0) instanceof FigConnectPoint) {
				allFigs.remove(0);
			}
			System.out.println("中性点:" + allFigs.size());
			// Neutral points are keyed by their position in pointsCenter, "0", "1" and so on.
			hm.put(i + "", allFigs);
		}
		return hm;
	}

	private boolean isSplitMoveFigs(FigIcon fi, HashMap<String, ArrayList<Fig>> splitLists22) {

		ArrayList allFigs = new ArrayList();
		Iterator<Map.Entry<String, ArrayList<Fig>>> iterator = splitLists22.entrySet().iterator();

		while (iterator.hasNext()){
			allFigs.addAll(iterator.next().getValue());
		}

		float leftX = Float.MAX_VALUE;
		float leftY = Float.MAX_VALUE;
		float rightX = 0;
		float rightY = 0;

		for (Fig f : (ArrayList<Fig>) allFigs) {
			leftX = leftX > f.getLeftTopX() ? f.getLeftTopX() : leftX;
			leftY = leftY > f.getLeftTopY() ? f.getLeftTopY() : leftY;
			rightX = rightX < f.getRightLowX() ? f.getRightLowX() : rightX;
			rightY = rightY < f.getRightLowY() ? f.getRightLowY() : rightY;
		}

		//所有设备外框的宽高比
		float sw = (rightX - leftX) / (rightY - leftY);

		float pw = picBorderFig.getW() / picBorderFig.getH();
		if (Math.abs(sw - pw) < 0.1f) {
			return false;
		}

		//即将做图的图框长>宽
		if (pw > 1) {
			if (sw > 1) {
				splitWidth = false;
			} else {
				splitWidth = true;
			}

		} else {
			if (sw > 1) {
				splitWidth = true;
			} else {
				splitWidth = false;
			}
		}
		return true;
	}

	/**
	 * 将分割绘制的图元调整到第index个分割框内，并添加调度号文字
	 *
	 * @param tableBean
	 */
	private void adjustFigSplit(DrawPanel drawPanel, TableBean tableBean, int index) {
		//获取分割框
		FigRectangle splitPic = splitPicBorderFig.get(index);
		// Bounds of the strip for this side. The figures are first moved about its centre and are
		// scaled to it at the end.
		float W = splitPic.getRightLowX() - splitPic.getLeftTopX();
		float H = splitPic.getRightLowY() - splitPic.getLeftTopY();
		float cX = splitPic.getLeftTopX() + W / 2;
		float cY = splitPic.getLeftTopY() + H / 2;
		//把所有设备都调整到边框内
		CopyTool.ajustFigsToBorder(newFigs, cX, cY);
		//记录每个图元的调度号
		textList = new ArrayList<Fig>();
		Map figNumbers = new HashMap();
		for (int j = 0; j < newFigs.size(); j++) {
			Fig f = newFigs.get(j);
			if (f.getId() == 159) {
				System.out.println();
			}
			String title = null;
			//如果是设备就需要添加调度号文字
			if (f instanceof FigIcon) {
				FigIcon icon = (FigIcon) f;
				// Breakers on a "xck" type take their number from their first key and the others
				// from their record name. In the "FS" region the label is moved 12 down.
				if (icon.gettablename().trim().equals("breaker")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					if ("xck".equals(icon.getIconType().getType_postfix())) {
						title = IntervalConfigLN.getDispatchNumber("breaker", (icon.getKeysList().get(0)).toString());
					} else
						title = IntervalConfigLN.getDispatchNumber("breaker", icon.getRecordname());
					if (title != null) {
						//FS地区调整纵坐标
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							Y1 += 12;
						}
						if (IntervalConfig.isBreakerNumLeft) {
							FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int strWidth = fontMetrics.stringWidth(title);
							// A left-placed breaker label ends 15 units left of the centre. For
							// example, centre X 200 with text width 30 gives a box starting at
							// 155.
							textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 - 15 - strWidth, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 15, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					// Transformer numbers come from the icon's first key and are placed 8 right of
					// and 6 above the centre.
					title = SQLAction_jk.getDispatchNumber("powertransformer", (icon.getKeysList().get(0)).toString());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 8, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (icon.gettablename().trim().equals("disconnector")) {
					//隔离开关不标注调度号
				} else if (icon.gettablename().trim().equals("grounddisconnector")) {
					//接地刀闸不标注调度号
				} else if (icon.gettablename().trim().equals("compensator_p")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					title = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 8, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (icon.getFileInfo().indexOf("网门") >= 0) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					title = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 8, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigBusLine) {
				FigBusLine busLine = (FigBusLine) f;
				if (busLine.gettablename().equals("busbarsection")) {
					// Bus labels are anchored at the line's end point rather than a centre.
					float X1 = busLine.getLineEndX();
					float Y1 = busLine.getLineEndY();
					title = SQLAction_jk.getDispatchNumber("busbarsection", busLine.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 25, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigCircuitryEnd) {
				FigCircuitryEnd circuiryEnd = (FigCircuitryEnd) f;
				if (circuiryEnd.gettablename().equals("aclineend")) {
					float X1 = circuiryEnd.getCenterX();
					float Y1 = circuiryEnd.getCenterY();
					title = SQLAction_jk.getDispatchNumber("aclineend", circuiryEnd.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 20, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigEnergyComsumer) {
				FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) f;
				if (figEnergyComsumer.gettablename().equals("energyconsumer")) {
					float X1 = figEnergyComsumer.getCenterX();
					float Y1 = figEnergyComsumer.getCenterY();
					title = SQLAction_jk.getDispatchNumber("energyconsumer", figEnergyComsumer.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 20, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			figNumbers.put(f.getId() + "", title);


		}
		// Here the labels are added before the final centring and scaling, so they move and scale
		// together with the equipment.
		newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder(newFigs, cX, cY);

		if (tableBean.table.equals("410")) {
			CopyTool.ajustBusLineToScale(newFigs, W, H, cX, cY, figNumbers);
			CopyTool.ajustAllFigLineParallel(newFigs, splitPic);
		} else {
			CopyTool.ajustFigToScale(newFigs, W, H, cX, cY);

			System.out.println("TTTTTT");
		}

	}

	/**
	 * 将图元调整到间隔图边界内，并生成调度号文字
	 */
	private void adjustFig(DrawPanel drawPanel, TableBean tableBean) {

		// For example, a border from (100,50) to (700,450) gives W 600, H 400 and centre
		// (400,250).
		float W = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float H = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float cX = picBorderFig.getLeftTopX() + W / 2;
		float cY = picBorderFig.getLeftTopY() + H / 2;

		CopyTool.ajustFigsToBorder(newFigs, cX, cY);
		// Table 410 rows straighten lines against the border. Other rows are scaled to W by H
		// around the centre.
		if (tableBean.table.equals("410")) {
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} else {
			CopyTool.ajustFigToScale(newFigs, W, H, cX, cY);

		}
		// Labels are created after scaling, so they use final positions. Unlike adjustFigSplit,
		// they are not appended to newFigs.
		textList = new ArrayList<Fig>();
		Map figNumbers = new HashMap();
		for (int j = 0; j < newFigs.size(); j++) {
			Fig f = newFigs.get(j);
			if (f.getId() == 159) {
				System.out.println();
			}
			String title = null;
			if (f instanceof FigIcon) {
				FigIcon icon = (FigIcon) f;
				if (icon.gettablename().trim().equals("breaker")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					if ("xck".equals(icon.getIconType().getType_postfix())) {
						title = IntervalConfigLN.getDispatchNumber("breaker", (icon.getKeysList().get(0)).toString());
					} else
						title = IntervalConfigLN.getDispatchNumber("breaker", icon.getRecordname());
					if (title != null) {
						//FS地区调整纵坐标
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							Y1 += 12;
						}
						if (IntervalConfig.isBreakerNumLeft) {
							FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int strWidth = fontMetrics.stringWidth(title);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 - 15 - strWidth, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 15, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					// In this variant the transformer number is offset 50 right and 50 down from
					// the centre.
					title = SQLAction_jk.getDispatchNumber("powertransformer", (icon.getKeysList().get(0)).toString());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 50, Y1 + 50, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (icon.gettablename().trim().equals("disconnector")) {
					//隔离开关不标注调度号
				} else if (icon.gettablename().trim().equals("grounddisconnector")) {
					//接地刀闸不标注调度号
				} else if (icon.gettablename().trim().equals("compensator_p")) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					title = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 8, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (icon.getFileInfo().indexOf("网门") >= 0) {
					float X1 = icon.getCenterX();
					float Y1 = icon.getCenterY();
					title = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 8, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigBusLine) {
				FigBusLine busLine = (FigBusLine) f;
				if (busLine.gettablename().equals("busbarsection")) {
					float X1 = busLine.getLineEndX();
					float Y1 = busLine.getLineEndY();
					title = SQLAction_jk.getDispatchNumber("busbarsection", busLine.getRecordname());
					if (title != null) {
						// Bus numbers are cut to their first two characters, so "ABC" becomes
						// "AB", and they are placed 6 below the end point.
						if (title.length() > 2) {
							title = title.substring(0, 2);
						}
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 25, Y1 + 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigCircuitryEnd) {
				FigCircuitryEnd circuiryEnd = (FigCircuitryEnd) f;
				if (circuiryEnd.gettablename().equals("aclineend")) {
					float X1 = circuiryEnd.getCenterX();
					float Y1 = circuiryEnd.getCenterY();
					title = SQLAction_jk.getDispatchNumber("aclineend", circuiryEnd.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 20, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (f instanceof FigEnergyComsumer) {
				FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) f;
				if (figEnergyComsumer.gettablename().equals("energyconsumer")) {
					float X1 = figEnergyComsumer.getCenterX();
					float Y1 = figEnergyComsumer.getCenterY();
					title = SQLAction_jk.getDispatchNumber("energyconsumer", figEnergyComsumer.getRecordname());
					if (title != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, X1 + 20, Y1 - 6, title, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			figNumbers.put(f.getId() + "", title);


		}
	}

	/**
	 * 从指定图元开始根据拓扑搜索所有相连的图元
	 * 遇到母线或变压器时停止
	 *
	 * @param results 返回存放图元集合
	 * @param fig     指定的图元
	 */
	private void searchFig(ArrayList<Fig> results, Fig fig) {
		// Lines are added before their visited check, so a line reached twice is listed again but
		// expanded only once. The check on lineMap, together with the figMap check on line owners,
		// ends the recursion.
		if (fig instanceof FigZigLine) {
			results.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else {
				return;
			}
			if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
				searchFig(results, ((FigZigLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
				searchFig(results, ((FigZigLine) fig).getDstOwner());
			}
			// The line's own connect points are followed as well as its two owners.
			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFig(results, f);
			}
		} else if (fig instanceof FigConnectLine) {
			results.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else {
				return;
			}
			if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
				searchFig(results, ((FigConnectLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
				searchFig(results, ((FigConnectLine) fig).getDstOwner());
			}
			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFig(results, f);
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!results.contains(fig)) {
				results.add(fig);
			}
			// Only a line not yet in lineMap is entered. A point without a line ends this path.
			Fig temp = ((FigConnectPoint) fig).getConnectLine();
			if (temp instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (line != null) {
					if (lineMap.get(line.getId() + "") == null) {
						searchFig(results, line);
					}
				}
			} else if (temp instanceof FigConnectLine) {
				FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (line != null) {
					if (lineMap.get(line.getId() + "") == null) {
						searchFig(results, line);
					}
				}
			}


		} else if (fig instanceof FigOval) {
			if (!results.contains(fig)) {
				results.add(fig);
			}
			// Ovals are expanded through the figures that own their connect points and are not
			// recorded in figMap.
			FigOval circle = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());

			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFig(results, f.getFig());
			}

		} else {
			// The transformer check requires a non-empty result, so a start transformer is
			// expanded normally while any transformer reached later is left out and stops the
			// path.
			if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1 && results.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// getKeyValue differs from the id string only for a figure with a database link.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
				if (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if (!results.contains(fig)) {
				results.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			// Marked as visited before its points are followed, so a line leading back to it does
			// not re-enter it.
			figMap.put(fig.getId() + "", fig);
			// Bus lines are kept in the result but not expanded, which bounds the search at buses.
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList points = fig.getConnectPointsArrayList();
			for (int i = 0; i < points.size(); i++) {
				searchFig(results, (Fig) points.get(i));
			}
		}
	}

	/**
	 * Goes one level deep. Each connect point is expected to carry a zig line or a connect line;
	 * with neither, srcFig stays null.
	 */
	private void searchFigForBus(ArrayList<Fig> results, Fig fig) {

		if (!results.contains(fig)) {
			results.add(fig);
		}
		figMap.put(fig.getId() + "", fig);
		//获得连接点
		ArrayList pointList = fig.getConnectPointsArrayList();
		//遍历每个连接点
		for (int i = 0; i < pointList.size(); i++) {
			FigConnectPoint point = (FigConnectPoint) pointList.get(i);
			Fig f = point.getConnectLine();
			Fig srcFig = null;
			Fig destFig = null;
			if (f instanceof FigZigLine) {
				srcFig = ((FigZigLine) f).getSrcOwner();
				destFig = ((FigZigLine) f).getDstOwner();
			} else if (f instanceof FigConnectLine) {
				srcFig = ((FigConnectLine) f).getSrcOwner();
				destFig = ((FigConnectLine) f).getDstOwner();
			}
			Fig connectFig = null;
			// The neighbour is whichever owner of the line is not the start figure.
			if (srcFig.getId() == fig.getId()) { //取连接线另一端的图元
				connectFig = destFig;
			} else {
				connectFig = srcFig;
			}
			// Only a neighbour that has not been visited and whose icon type name contains the
			// grounding-switch text is taken, along with its point and line.
			if (figMap.get(connectFig.getId() + "") == null && connectFig instanceof FigIcon && ((FigIcon) connectFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
				if (!results.contains(point)) {
					results.add(point);
				}
				if (!results.contains(f)) {
					results.add(f);
				}
				lineMap.put(f.getId() + "", f);
				if (!results.contains(connectFig)) {
					results.add(connectFig);
				}
				figMap.put(connectFig.getId() + "", connectFig);
				System.out.println("搜索到接地刀闸了" + connectFig.getId());
			}
		}
	}

	/**
	 * Called from the worker thread. Every Swing step goes through invokeAndWait, which throws an
	 * Error if called on the event thread, so this method must not run there. The hidden frame is
	 * shared through SyriLia.newBaseFrame and is created only when that field is null.
	 */
	public static void openIntervalTemplet(FileInfo aFileInfo) {
		// The hidden frame is created once and shared through SyriLia.newBaseFrame until the
		// worker disposes of it.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception emx) {
				emx.printStackTrace();
			}

			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension windowSize = SyriLia.newBaseFrame.getSize();

			// The window size is clamped to the screen and centred, and the next line replaces
			// that location right away with an off-screen one. The frame can then be shown and
			// laid out without appearing to the user.
			if (windowSize.height > screenSize.height) {
				windowSize.height = screenSize.height;
			}

			if (windowSize.width > screenSize.width) {
				windowSize.width = screenSize.width;
			}

			SyriLia.newBaseFrame.setLocation((screenSize.width - windowSize.width) / 2,
					(screenSize.height - windowSize.height) / 2);

			SyriLia.newBaseFrame.setLocation(-10000, -1000);

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception emx) {
				emx.printStackTrace();
			}
		}

		// Any picture already open in the frame is closed before the template is opened in "dis"
		// mode.
		if ((SyriLia.newBaseFrame.getDrawPanel() != null)) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception emx) {
				emx.printStackTrace();
			}
		}

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(aFileInfo,
							aFileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception emx) {
			emx.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);

	}

	/**
	 * 点选 全选 按钮 事件
	 */
	public void helpActionProformed(ActionEvent e) {
		// Checks only rows with flag "0", so existing or missing pictures stay unchecked. Each
		// call goes through the getter, which returns the model built once.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * 根据图形ID获得图形
	 *
	 * @param figId 图形ID或图形名称
	 * @return 图形对象
	 */
	private Fig getRealFig(long figId) {
		// Matches a figure whose name, or whose id as a string, equals the given number. The first
		// match wins and also updates targetFigName. If none matches, null is returned.
		Fig selectedFig = null;
		ArrayList allFigs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigName().equals(String.valueOf(figId)) || String.valueOf(fig.getId()).equals(String.valueOf(figId))) {
				selectedFig = fig;
				targetFigName = fig.getFigName();
				break;
			}
		}
		return selectedFig;
	}

	/**
	 * 从图元获取KeyID
	 *
	 * @param figId 图形ID
	 * @return 键值
	 */
	public String getKeyValue(long figId) {
		// Defaults to the figure id as a string. When the figure has a database link with at least
		// one record, the key is built from that record's table and record ids and its first
		// field, and any further fields are ignored.
		String keyValue = figId + "";
		DBlinkage dBlinkage = this.baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);

		DBRecordlinkage dbRecordlinkage;
		DBfieldlinkage dbFieldLinkage;
		if (dBlinkage != null) {
			Vector vDBRecordlinkage = dBlinkage.getDBRecordlinkageList();
			if (vDBRecordlinkage.size() > 0) {
				dbRecordlinkage = (DBRecordlinkage) vDBRecordlinkage.get(0);

				for (Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator(); it.hasNext(); ) {
					dbFieldLinkage = (DBfieldlinkage) it.next();
					keyValue = new KeyID(dbRecordlinkage.getTableID(), dbFieldLinkage.getFieldID(), dbRecordlinkage.getRecordID()).getKeyID();
					break;
				}
			}
		}
		return keyValue;
	}

	/**
	 * 获得压板边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		// The last matching rectangle wins. With no match, the field keeps its value from an
		// earlier template.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * 获得光字牌边框
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getGZRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		// Unlike the other border getters, this one uses a local variable, so it returns null when
		// the template has no match.
		FigRectangle gzBorderFig1 = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("光字牌边框")) {
					gzBorderFig1 = (FigRectangle) f;
				}
			}
		}
		return gzBorderFig1;
	}

	/**
	 * 获得通信状态边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		// Besides the communication border, this scan also refreshes ybBorderFig.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle) f;
				if (oo != null && oo.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) f;
			}
		}
		return txztBorderFig;
	}

	/**
	 * 获得远方就地边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("远方就地"))
					yfjdBorderFig = (FigRectangle) f;
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * 获得量测边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && ((String) oo).equals("量测边界")) {
					equipBorderFig = (FigRectangle) f;
				}
			}
		}
		return equipBorderFig;
	}

	/**
	 * 获得保护边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && oo.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) f;
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * 显示自动生成间隔图对话框
	 *
	 * @param baseFrame   主接线图窗口
	 * @param isXmfrSplit 是否按变压器绕组拆分
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		// The help button is shown because it serves as select-all. The apply button is hidden, so
		// confirm is the only action that generates pictures.
		UIPlainDialog vpsCutMaxCountPlainDialog = new UIPlainDialog(baseFrame, true);
		vpsCutMaxCountPlainDialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(baseFrame, CREATE_MODE, isXmfrSplit));
		vpsCutMaxCountPlainDialog.setHelpButtonVisible(true);
		vpsCutMaxCountPlainDialog.setApplyButtonVisible(false);
		vpsCutMaxCountPlainDialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog vpsCutMaxCountPlainDialog = new UIPlainDialog(baseFrame, true);
		// Edit mode uses the two-argument constructor, so winding splitting stays on.
		vpsCutMaxCountPlainDialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(baseFrame, EDIT_MODE));
		vpsCutMaxCountPlainDialog.setHelpButtonVisible(true);
		vpsCutMaxCountPlainDialog.setApplyButtonVisible(false);
		vpsCutMaxCountPlainDialog.setVisible(true);
	}

	/**
	 * 搜索与设备相连的图元，按断路器和其他设备分类
	 *
	 * @param drawPanel
	 * @return
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel, String table, long keyValue) {


		// Uses searchFigForLN, which keeps transformers and stops at them. When the row's figure
		// is itself a transformer icon, the only figure found is that transformer.
		ArrayList allFigs = new ArrayList();
		searchFigForLN(allFigs, getRealFig(keyValue));

		for (int j = 0; j < allFigs.size(); j++) {
			Fig f = (Fig) allFigs.get(j);
			if (f instanceof FigZigLine) {
				System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) f).getNodePoints().size());
			}
		}

		HashMap measureFigs = new HashMap();
		measureFigs.put("CBreaker", new ArrayList());
		measureFigs.put("Other", new ArrayList());
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			// Breakers are icons whose type id is "0".
			if (f instanceof FigIcon) {
				if ("0".equals(((FigIcon) f).getIconType().getType_id()))
					((ArrayList) measureFigs.get("CBreaker")).add(f);
			}
		}

		// "Other" receives the line ends first and the transformer icons after, and the sort below
		// then reorders the whole list by position.
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigCircuitryEnd) {
				((ArrayList) measureFigs.get("Other")).add(f);
			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigIcon) {
				if (((FigIcon) f).getIconType().getType_name().indexOf("变压器") != -1) {
					((ArrayList) measureFigs.get("Other")).add(f);
				}
			}
		}

		srotFigsFotMeasure((ArrayList) measureFigs.get("CBreaker"));
		srotFigsFotMeasure((ArrayList) measureFigs.get("Other"));
		return measureFigs;
	}

	/**
	 * 搜索与设备相连的图元并分类，另外准备高中压和低压绕组的集合
	 *
	 * @param drawPanel
	 * @param table
	 * @param keyValue
	 * @param fastKey
	 * @return
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel, String table, long keyValue, long fastKey) {
		Vector xmfrs = SQLAction_jk.queryXfmrsById(bayidHashMap.get(fastKey + ""));
		Vector fields = new Vector();
		fields.add("id");
		fields.add("nomvol");
		fields.add("name");


		ArrayList allFigs = new ArrayList();
		searchFigForLN(allFigs, getRealFig(keyValue));

		for (int j = 0; j < allFigs.size(); j++) {
			Fig f = (Fig) allFigs.get(j);
			if (f instanceof FigZigLine) {
				System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) f).getNodePoints().size());
			}
		}

		HashMap measureFigs = new HashMap();
		measureFigs.put("CBreaker", new ArrayList());
		measureFigs.put("Other", new ArrayList());
		measureFigs.put("HighAndMidRZ", new ArrayList());
		measureFigs.put("LowRZ", new ArrayList());
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigIcon) {
				if ("0".equals(((FigIcon) f).getIconType().getType_id()))
					((ArrayList) measureFigs.get("CBreaker")).add(f);
			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigCircuitryEnd) {
				((ArrayList) measureFigs.get("Other")).add(f);
			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigIcon) {
				if (((FigIcon) f).getIconType().getType_name().indexOf("变压器") != -1) {
					((ArrayList) measureFigs.get("Other")).add(f);
				}
			}
		}

		srotFigsFotMeasure((ArrayList) measureFigs.get("CBreaker"));
		srotFigsFotMeasure((ArrayList) measureFigs.get("Other"));
		return measureFigs;
	}

	/**
	 * 排序 按 Y 轴进行排序 如果Y轴相同的情况下按 X进行排序
	 *
	 * @param figs
	 * @return
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> figs) {
		// Sorts in place and returns the same list. For example, a figure at (10,20) precedes one
		// at (5,30) because 20 < 30, and with equal Y the smaller X comes first.
		Collections.sort(figs, new Comparator<Fig>() {
			//compare算法  将y值小的图形优先
			public int compare(Fig f1, Fig f2) {
				if (f1.getLeftTopY() < f2.getFig().getLeftTopY()) {
					return -1;
				} else if (f1.getLeftTopY() > f2.getFig().getLeftTopY()) {
					return 1;
				} else {
					if (f1.getLeftTopX() < f2.getFig().getLeftTopX()) {
						return -1;
					} else if (f1.getLeftTopX() > f2.getFig().getLeftTopX()) {
						return 1;
					} else {
						return 0;
					}
				}

			}
		});
		return figs;
	}

	/**
	 * 获得量测边界
	 *
	 * @param drawPanel
	 * @return
	 */
	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel drawPanel) {
		// Collects every measurement rectangle in the template and sorts them like the measured
		// figures, so index 0 is the topmost one.
		ArrayList equipRects = new ArrayList();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object oo = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (oo != null && ((String) oo).equals("量测边界")) {
					equipRects.add((FigRectangle) f);
				}
			}
		}
		Collections.sort(equipRects, new Comparator<Fig>() {
			//compare算法  将y值小的图形优先
			public int compare(Fig f1, Fig f2) {
				if (f1.getLeftTopY() < f2.getFig().getLeftTopY()) {
					return -1;
				} else if (f1.getLeftTopY() > f2.getFig().getLeftTopY()) {
					return 1;
				} else {
					if (f1.getLeftTopX() < f2.getFig().getLeftTopX()) {
						return -1;
					} else if (f1.getLeftTopX() > f2.getFig().getLeftTopX()) {
						return 1;
					} else {
						return 0;
					}
				}

			}
		});
		return equipRects;
	}

	/**
	 * 从指定图元开始根据拓扑搜索所有相连的图元
	 * 遇到变压器时加入结果并停止，遇到母线时停止
	 *
	 * @param results 返回存放图元集合
	 * @param fig     指定的图元
	 */
	private void searchFigForLN(ArrayList<Fig> results, Fig fig) {
		if (fig instanceof FigZigLine) {
			results.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else {
				return;
			}
			if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
				searchFigForLN(results, ((FigZigLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
				searchFigForLN(results, ((FigZigLine) fig).getDstOwner());
			}
			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFigForLN(results, f);
			}
		} else if (fig instanceof FigConnectLine) {
			results.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else {
				return;
			}
			if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
				searchFigForLN(results, ((FigConnectLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
				searchFigForLN(results, ((FigConnectLine) fig).getDstOwner());
			}
			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFigForLN(results, f);
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!results.contains(fig)) {
				results.add(fig);
			}
			Fig temp = ((FigConnectPoint) fig).getConnectLine();
			if (temp instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (line != null) {
					if (lineMap.get(line.getId() + "") == null) {
						searchFigForLN(results, line);
					}
				}
			} else if (temp instanceof FigConnectLine) {
				FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (line != null) {
					if (lineMap.get(line.getId() + "") == null) {
						searchFigForLN(results, line);
					}
				}
			}


		} else if (fig instanceof FigOval) {
			if (!results.contains(fig)) {
				results.add(fig);
			}
			FigOval circle = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());

			for (FigConnectPoint f : fig.getConnectPointsArrayList()) {
				searchFigForLN(results, f.getFig());
			}

		} else {
			// Unlike searchFig, a transformer is always added and always ends the path, the start
			// figure included.
			if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
				if (!results.contains(fig)) {
					results.add(fig);
				}
				System.out.println(getKeyValue(fig.getId()));
				System.out.println("搜索到变压器了");
				return;
			}
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
				if (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if (!results.contains(fig)) {
				results.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList points = fig.getConnectPointsArrayList();
			for (int i = 0; i < points.size(); i++) {
				searchFigForLN(results, (Fig) points.get(i));
			}
		}
	}

	/**
	 * Returns a new list without transformer icons and leaves the argument unchanged.
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> v) {
		ArrayList<Fig> splitV = new ArrayList<Fig>(v);
		for (int i = 0; i < v.size(); i++) {
			Fig fig = v.get(i);
			if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
				splitV.remove(fig);
			}
		}
		return splitV;
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * 自动设置变压器中压侧 高压侧 低压侧节点对应字符串
	 * 根据连接点电压等级进行设置
	 */
	private void autoSetXfmrNodeByVoltage(ArrayList points) {
		// Neutral points are excluded. The others are sorted by voltage, using the stored
		// transformer voltage for unconnected points and the searched level truncated to int for
		// connected ones. For example, 10, 220 and 110 sort to 10, 110, 220, labelled lnd, mnd and
		// hnd.
		ArrayList pointArrayList = new ArrayList();
		//将变压器的中心点过滤掉
		for (int i = 0; i < points.size(); i++) {
			FigConnectPoint temp = (FigConnectPoint) points.get(i);
			if (!temp.getIsXfmrCenterPoint()) {
				pointArrayList.add(temp);
			}
		}
		String[] xfmrPointCutNode2 = new String[]{LND, HND};
		String[] xfmrPointCutNode3 = new String[]{LND, MND, HND};

		Collections.sort(pointArrayList, new Comparator() {
			//按电压从低到高排序
			public int compare(Object o1, Object o2) {

				return (new Integer(getVoltageFromConnectPoint((FigConnectPoint) o1)).compareTo(getVoltageFromConnectPoint((FigConnectPoint) o2)));

			}

			private int getVoltageFromConnectPoint(FigConnectPoint fcp) {
				if (fcp.getConnectLine() == null) {
					return fcp.getXfmrVoltage();
				}
				return (int) PicVolToolForLN.serachVolLevel(fcp);
			}


			@Override
			public boolean equals(Object obj) {
				return false;
			}
		});
		// Only two-point and three-point transformers are labelled. Any other count is logged, and
		// the points keep their field names.
		int pointSize = pointArrayList.size();
		//如果为两绕组，则将其赋值为LND HND
		if (pointSize == 2) {
			for (int i = 0; i < pointSize; i++) {
				((FigConnectPoint) pointArrayList.get(i)).setfieldName(xfmrPointCutNode2[i]);
			}
		}
		//如果为三绕组，则将其赋值为LND MND HND

		else if (pointSize == 3) {
			for (int i = 0; i < pointSize; i++) {
				((FigConnectPoint) pointArrayList.get(i)).setfieldName(xfmrPointCutNode3[i]);
			}
		} else {
			System.out.println("xfmr node number error!" + pointSize);
		}
	}


	/**
	 * Checkbox renderer for column 1. Rows flagged "1" are shaded light blue with black text, and
	 * all other rows use the table colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color aHighlight) {
			bColor = aHighlight;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column) {
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color aHighlight) {
			bColor = aHighlight;


		}

		/**
		 * Used for columns 2 onward. For each of them the selection colours set by the superclass
		 * are replaced with the table's normal colours, and rows flagged "1" are then shaded.
		 */
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column) {
			Component component =
					super.getTableCellRendererComponent(table,
							value,
							isSelected,
							hasFocus,
							row,
							column);

			String sign = table.getValueAt(row, 5).toString();

			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return component;
		}
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class comes from row 0, which gives column 1 a Boolean checkbox editor. The model
		 * needs at least one row when this is asked.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * Rows flagged "1" are locked entirely, and columns 2 to 4 are always locked. For a flag
		 * "0" row the checkbox in column 1 is the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int column) {
			String sign = (String) getValueAt(row, 5);
			boolean bFlag = true;
			if (sign.equals("1")) {
				bFlag = false;
			} else {
				bFlag = true;
			}
			if (column == 2
					|| column == 3
					|| column == 4)
				bFlag = false;

			return bFlag;
		}
	}

	/**
	 * Per-row data read by the worker. equals compares table, picture, sign and selected, but not
	 * id or key.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		public boolean equals(Object v) {
			if (v instanceof TableBean) {
				TableBean compareBean = (TableBean) v;
				if (!compareBean.table.equals(this.table))
					return false;
				if (!compareBean.picture.equals(this.picture))
					return false;
				if (!compareBean.sign.equals(this.sign))
					return false;
				if (compareBean.selected != this.selected)
					return false;
			} else
				return false;
			return true;
		}
	}

}
