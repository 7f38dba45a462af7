/*
 * Lists transformer and bay devices from the open station diagram in a tick-box table and, for
 * each ticked row, generates and saves two interval pictures from templates. The table is built
 * once at construction, from the selected figures or, when nothing is selected, from all figures,
 * with dispatch codes and descriptions queried through SQLAction_jk. Confirming starts a worker
 * thread that opens each template in the shared hidden frame SyriLia.newBaseFrame, copies or maps
 * the devices connected to the row's device, draws titles, measurements, tap and protection
 * blocks, and saves both pages. Template border rectangles are kept in fields shared between these
 * steps, so their call order matters.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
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
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.gui.component.EditPopupMenuTextField;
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
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 厂站间隔图生成工具(根据间隔图模板)
 */
public class Xfmr_AutoGenIntervalByModel extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	/**
	 * Source frame: its picture supplies the devices to copy, its name becomes the back link on
	 * both generated pages, and it is reopened after each generated row.
	 */
	private BaseFrame baseFrame = null;

	/**
	 * Names of the pictures already in the server's interval folder for the local region; each
	 * row's picture name is checked against it to set the row's existence sign.
	 */
	private Vector allPictrue = new Vector();

	/**
	 * Set by searchFig when a visited device key starts with one of its listed prefixes, and
	 * cleared at the start of each confirm.
	 */
	private String currentEqui = null; // 当前设备ID

	/**
	 * Mode values compared with mode while the table is built: in create mode a row is marked when
	 * its picture already exists, in edit mode when it does not.
	 */
	private static int CREATE_MODE = 1; // 生成模式

	private static int EDIT_MODE = 2; // 修改模式

	private int mode; // 当前模式

	// 压板
	private FigRectangle ybBorderFig = null;

	// 通信状态
	private FigRectangle txztBorderFig = null;

	// 远方就地
	private FigRectangle yfjdBorderFig = null;

	// 间隔图边界
	private FigRectangle picBorderFig = null;

	// 量测垂直边界
	private FigRectangle equipBorderFig = null;

	// 量测垂直边界1
	private FigRectangle equipBorderFig1 = null;

	// 量测垂直边界2
	private FigRectangle equipBorderFig2 = null;

	// 保护
	private FigRectangle propntBorderFig = null;

	// 档位
	private FigRectangle tagBorderFig = null;

	/**
	 * Devices already visited by searchFig, keyed by figure id as text; drawPic replaces it with
	 * an empty map before each search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	/**
	 * Lines already visited by searchFig, keyed the same way; a line found here is not walked a
	 * second time, which is what ends loops through shared lines.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * When true every winding of a transformer gets its own table row and drawEquipForTransWind
	 * draws one measurement box; when false the transformer gets one row and drawEquip draws a box
	 * per winding.
	 */
	private boolean isXmfrSplit = true;

	/**
	 * Maps a row key, as text, to the winding or transformer id it came from; filled while the
	 * table is built and read by both measurement drawers, which look it up with the row's long
	 * key turned back into text.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * Figures of the page being generated: drawPic fills it with pasted copies or with the
	 * template's own devices, and adjustFig positions and labels them.
	 */
	ArrayList<Fig> newFigs;

	private boolean isNewFlat = true; // 是否新生成的间隔图

	private static final String TAPNAME = "tap"; // 档位

	private static final String HIGHWINDING = "HIGH_WINDING"; // 高

	private static final String MIDWINDING = "MID_WINDING"; // 中

	private static final String LOWWINDING = "LOW_WINDING"; // 低

	/**
	 * Counts generated rows across all confirms; confirmActionProformed pauses the calling thread
	 * whenever it is even.
	 */
	int j = 0;

	/**
	 * Text appended to the final completion message; drawPic clears it for each row in template
	 * mode and sets it when the template does not match the diagram.
	 */
	String warnMessage = "";

	/**
	 * Chosen at confirm: true makes the worker use the typed template and map its devices onto the
	 * diagram's, false uses the default template and pastes copied devices.
	 */
	private boolean isIntervalModel = false; // 是否指定模板

	private JTextField graphPathTextField = null;

	private JButton selectGraphButton = null;

	private JPanel jPanel = null;

	/**
	 * mode and isXmfrSplit are assigned before initUI because building the table reads both, and
	 * initData must run first so the existence check sees the server listing.
	 */
	public Xfmr_AutoGenIntervalByModel(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Loads the server listing of interval picture names into allPictrue; only the names are read,
	 * not the files.
	 */
	private void initData() {
		try {
			// If listing fails, allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
		} catch (DataFaultException e2) {
			e2.printStackTrace();
		} catch (ServiceConnectionException e3) {
			e3.printStackTrace();
		} catch (LocatorException e3) {
			e3.printStackTrace();
		} catch (ProxyFaultException e3) {
			e3.printStackTrace();
		}
	}

	/**
	 * Uses absolute positions: the template panel sits at the top, from y 5 to 65, and the table
	 * scroll pane starts just below at y 67.
	 */
	private void initUI() {
		setLayout(null);
		setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
		this.add(getJPanel());
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * The scroll pane field is assigned before getIntervalTable runs, because the table's
	 * renderers take their background colour from it.
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));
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
	 * Column 0 (the row's TableBean), column 2 (dispatch code) and column 5 (existence sign) stay
	 * in the model but are shown with zero width; the visible widths 50, 300 and 345 sum to 695,
	 * inside the 700-wide scroll pane.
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
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);// 间隔图标签
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);// 设备描述
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);// 是否存在标识
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			// 单元格设置渲染器
			IntervalCellRender intervalRender = new IntervalCellRender(intervalScrollPane.getBackground());
			// 设置勾选框渲染器
			BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 shows the tick box; every column from 2 on uses the shading renderer, while
			// column 0 keeps the default one.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);// 设置勾选框渲染器
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalRender);
			}
		}
		return intervalTable;
	}

	/**
	 * Builds the model once and caches it, so later selection changes do not refresh the rows.
	 * Three parallel lists get one entry per candidate at the same index: keys, display names and
	 * table names. A display name is bayOwnName@figName when both parts exist, otherwise the
	 * figure name, which is the form getRealFig later matches.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector rows = new Vector();
			int count = 0;
			ArrayList keys = new ArrayList();
			ArrayList names = new ArrayList();
			ArrayList tableNames = new ArrayList();
			// With a selection, bays are opened up into their member figures and plain icons are
			// taken directly; without one, every icon on the diagram is scanned.
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();// 所有选中图元
			if (figs.size() > 0) { // 判断是否有选中内容，有，页面设备列表只取选中设备，无，取所有设备
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = (Fig) figs.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayfigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayfigs.size(); j++) {
							Fig figInBay = (Fig) bayfigs.get(j); // 间隔内元件
							if (figInBay instanceof FigIcon) {
								FigIcon iconInBay = (FigIcon) figInBay;
								IconType iconType = iconInBay.getIconType();
								// 不为bay的继续执行
								if (iconType.getTableNames().size() > 0) {
									// 无法识别绑定是出线还是进线的设备
									if (iconType.getTableNames().size() > 1) {
										// Icons bound to several tables contribute one row only
										// when one of those tables is 407 or 412; its position
										// picks the matching key from the icon's key list, e.g.
										// tables [x, 412] use the key at index 1.
										int index = isBay(iconType.getTableNames());
										// -1为虚Bay无需添加
										if (index != -1) {
											if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
												names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
											} else {
												names.add(iconInBay.getFigName());
											}
											keys.add(iconInBay.getKeysList().get(index));
											tableNames.add(iconType.getTableNames().get(index).toString());
										}
									}
									// 可以识别成Bay的设备
									else {
										/* 设备绑定了bay时 */
										if (isBay(iconInBay.getId()) && isXmfrSplit()) {
											// 取该变压器下的所有绕组
											Vector vsXfmr = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconInBay.getId())));
											// Split mode: the icon's key leads to its transformer,
											// and each winding record becomes a row keyed by that
											// winding's bay id. Column 0 of a record is the
											// winding id; the table name comes from the winding's
											// own KeyID, and every such row shares the icon's
											// display name.
											for (int k = 0; k < vsXfmr.size(); k++) {
												String windId = ((Vector) vsXfmr.get(k)).get(0).toString();
												String bayId = getBayId(windId);
												if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
													names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
												} else {
													names.add(iconInBay.getFigName());
												}
												// 此处直接取bay作为key，table由windId来取
												keys.add(bayId);
												tableNames.add(new KeyID(windId).deriveID(null).getTableName());
												bayidHashMap.put(bayId, windId); // 存下bayID对应的windID map映射
											}
										} else if (isBay(iconInBay.getId())) {
											// 从分表设备取逻辑间隔displayname
											if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
												names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
											} else {
												names.add(iconInBay.getFigName());
											}
											// Non-split mode: one row per icon, keyed by changeId
											// of the transformer id, so the key may become a bay
											// id; the map entry lets drawEquip find the
											// transformer again.
											String windId = SQLAction_jk.queryXmfrId(getKeyValue(iconInBay.getId()));
											String newID = changeId(windId);
											// 此方法返回变压器ID作为生成图的标签
											keys.add(newID);
											tableNames.add(iconType.getTableNames().get(0).toString());
											bayidHashMap.put(newID, windId); // 存下bayID对应的windID map映射
										}
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						// Plain selected icons follow the same three cases as icons inside a bay.
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						// 不为bay的继续执行
						if (iconType.getTableNames().size() > 0) {
							// 无法识别绑定是出线还是进线的设备
							if (iconType.getTableNames().size() > 1) {
								int index = isBay(iconType.getTableNames());
								// -1为虚Bay无需添加
								if (index != -1) {
									if (icon.getFigName() != null && icon.getBayOwnName() != null) {
										names.add(icon.getBayOwnName() + "@" + icon.getFigName());
									} else {
										names.add(icon.getFigName());
									}
									keys.add(icon.getKeysList().get(index));
									tableNames.add(iconType.getTableNames().get(index).toString());
								}
							}
							// 可以识别成Bay的设备
							else {
								/* 设备绑定了bay时 */
								if (isBay(icon.getId())) {
									/* 变压器拆分 */
									if (isXmfrSplit()) {
										// 取该变压器下的所有绕组
										Vector vsXfmr = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										// vsXfmr 是二维的vector，vsXfmr.get（i）是返回的每一条记录
										for (int j = 0; j < vsXfmr.size(); j++) {
											// Same per-winding rows as for icons inside a bay,
											// each keyed by the winding's bay id.
											String windId = ((Vector) vsXfmr.get(j)).get(0).toString();
											String bayId = getBayId(windId);
											if (icon.getFigName() != null && icon.getBayOwnName() != null) {
												names.add(icon.getBayOwnName() + "@" + icon.getFigName());
											} else {
												names.add(icon.getFigName());
											}
											// 此处直接取bay作为key，table由windId来取
											keys.add(bayId);
											tableNames.add(new KeyID(windId).deriveID(null).getTableName());
											bayidHashMap.put(bayId, windId); // 存下bayID对应的windID map映射
										}
									} else {
										// 从分表设备取逻辑间隔displayname
										if (icon.getFigName() != null && icon.getBayOwnName() != null) {
											names.add(icon.getBayOwnName() + "@" + icon.getFigName());
										} else {
											names.add(icon.getFigName());
										}
										// Same single-row rule as inside a bay: the key comes from
										// changeId and maps back to the transformer id.
										String windId = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String newID = changeId(windId);
										// 此方法返回变压器ID作为生成图的标签
										keys.add(newID);
										tableNames.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(newID, windId); // 存下bayID对应的windID map映射
									}
								}
							}
						}
					}
				}
			} else {
				// Whole-diagram scan: only icons are taken, so a bay figure itself adds nothing
				// here.
				ArrayList arr = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < arr.size(); i++) {
					Fig fig = (Fig) arr.get(i);
					if (fig instanceof FigIcon) {
						FigIcon iconInBay = (FigIcon) fig;
						IconType iconType = iconInBay.getIconType();
						// 不为bay的继续执行
						if (iconType.getTableNames().size() > 0) {
							// 无法识别绑定是出线还是进线的设备
							if (iconType.getTableNames().size() > 1) {
								int index = isBay(iconType.getTableNames());
								// -1为虚Bay无需添加
								if (index != -1) {
									if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
										names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
									} else {
										names.add(iconInBay.getFigName());
									}
									keys.add(iconInBay.getKeysList().get(index));
									tableNames.add(iconType.getTableNames().get(index).toString());
								}
							}
							// 可以识别成Bay的设备
							else {
								/* 设备绑定了bay时 */

								if (isBay(iconInBay.getId())) {
									/* 变压器拆分 */
									if (isXmfrSplit()) {
										// 取该变压器下的所有绕组
										Vector vsXfmr = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconInBay.getId())));
										// vsXfmr 是二维的vector，vsXfmr.get（i）是返回的每一条记录
										for (int j = 0; j < vsXfmr.size(); j++) {
											String windId = ((Vector) vsXfmr.get(j)).get(0).toString();
											String bayId = getBayId(windId);
											if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
												names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
											} else {
												names.add(iconInBay.getFigName());
											}
											// 此处直接取bay作为key，table由windId来取
											keys.add(bayId);
											tableNames.add(new KeyID(windId).deriveID(null).getTableName());
											bayidHashMap.put(bayId, windId); // 存下bayID对应的windID map映射
										}

									} else {
										// 从分表设备取逻辑间隔displayname
										if (iconInBay.getFigName() != null && iconInBay.getBayOwnName() != null) {
											names.add(iconInBay.getBayOwnName() + "@" + iconInBay.getFigName());
										} else {
											names.add(iconInBay.getFigName());
										}
										String windId = SQLAction_jk.queryXmfrId(getKeyValue(iconInBay.getId()));
										String newID = changeId(windId);
										// 此方法返回变压器ID作为生成图的标签
										keys.add(newID);
										tableNames.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(newID, windId); // 存下bayID对应的windID map映射

									}

								}
							}
						}
					}
				}

			}

			@SuppressWarnings("unused")
			String targetPic = baseFrame.getPictureName();
			for (int i = 0; i < keys.size(); i++) {
				// Keys must be decimal long text; a key that is not throws NumberFormatException
				// out of table construction.
				long key = Long.parseLong(keys.get(i).toString());
				String id = names.get(i).toString();
				String table = (String) tableNames.get(i);
				// 根据主键查找调度码
				String code = SQLAction_jk.queryCodeByKeyValue(key + "").replaceAll("/", "");
				int point = code.indexOf('.');// 去掉厂站空格后存不存在这个点
				if (point != -1) {
					code = code.substring(0, point) + code.substring(point + 1);
				}
				// Split rows use the winding description query, others the general one, both with
				// the same key text.
				String descr = null;
				if (isXmfrSplit())
					descr = SQLAction_jk.queryDescrForTransWind(key + "");
				else
					descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				// A row is added only when both code and description are non-empty; other
				// candidates are only logged.
				if (!code.equals("") && !descr.equals("")) {
					Vector vec = new Vector();
					String sign = "0";
					// Default picture name is region, a dot, the code and the interval picture
					// suffix, e.g. region R and code ABC give R.ABC followed by the suffix.
					String graphName = SystemConfig.getLocalRegion() + "." + code
							+ FileType.INTERVAL_PIC_TYPE.toString(); // 默认生成的名称
					// Sign 1 marks a row that is not to be generated in this mode; it shades the
					// row, locks it and keeps select-all from ticking it. A mode other than the
					// two constants leaves 0.
					if (mode == CREATE_MODE) {
						// 生成模式，存在不处理
						if (allPictrue.contains(graphName)) {
							sign = "1";
						}
					} else if (mode == EDIT_MODE) {
						// 修改模式，不存在不处理
						if (!allPictrue.contains(graphName)) {
							sign = "1";
						} else {
							sign = "0";
						}
					}
					// Row layout used by index elsewhere: 0 bean, 1 tick, 2 code, 3 description, 4
					// picture name, 5 sign. Confirm reads columns 0, 1, 2 and 4; the renderers,
					// the model and select-all read 5.
					TableBean bean = new TableBean();
					bean.id = id;
					bean.key = key;
					bean.table = table;
					bean.picture = graphName;
					bean.sign = sign;
					vec.add(bean);// TableBean
					vec.add(new Boolean(false));// checkBox
					vec.add(code);// 调度码
					vec.add(descr);// 设备描述
					vec.add(graphName);// 调度码.后缀名
					vec.add(sign);// 标志
					rows.add(vec);
				} else {
					System.out.println("表名或者描述为空，key===" + key);
				}
			}
			Vector headName = new Vector();
			headName.add(" ");
			headName.add(" ");
			headName.add("设备ID");
			headName.add("设备描述");
			headName.add("间隔图名称");
			headName.add("标注");
			// IntervalTableModel takes column classes from row 0 and locks marked rows.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, headName);
		}
		return intervalTableModel;
	}

	/**
	 * Turns a transformer-side id into the row key: a derived table id of 417 is replaced by
	 * queryXmfrId of its key, and when SQLAction_jk.IS_WITH_BAY_ID is set the result is then
	 * mapped to its bay id; otherwise the input comes back unchanged.
	 */
	private String changeId(String id) {
		KeyID keyId = new KeyID(id).deriveID(null);
		/* 变压器 */
		if (keyId.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(keyId.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}

	/**
	 * Delegates to SQLAction_jk; used both for split rows and inside changeId.
	 */
	private String getBayId(String windId) {
		return SQLAction_jk.getBayId(windId);
	}

	/**
	 * 判断表列表里是否存在BAY，返回BAY所处位置，如果不存在BAY则返回-1
	 */
	private int isBay(ArrayList tableList) {
		// Entries are compared by their text, so tables held as numbers or as strings match alike;
		// the first hit wins, e.g. [412, 407] gives 0.
		for (int i = 0; i < tableList.size(); i++) {

			if (tableList.get(i).toString().equals("407")
					|| tableList.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The figure id is first mapped to its database key by getKeyValue, so a figure without
	 * database linkage is tested on its own id text; only derived table ids 417 and 416 count.
	 */
	private boolean isBay(long id) {
		KeyID keyId = new KeyID(getKeyValue(id)).deriveID(null);
		/* 设备绑定Bay时 */
		if (keyId.getTableID() == 417 || keyId.getTableID() == 416) {
			return true;
		}
		return false;
	}

	/**
	 * Edit mode gets its own title; any other mode uses the generation title.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		}
		return "自动生成间隔图";
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The dialog's help button is relabelled as select-all; helpActionProformed does the ticking.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Runs on the calling thread and starts the generation work on a separate thread.
	 * isIntervalModel becomes true only when the typed template exists on the server. Empty input
	 * or a missing template sets it false. A failed check leaves it as it was before.
	 */
	public void confirmActionProformed(ActionEvent e) {
		// The base class runs its own confirm handling first; the rest only reads the template
		// field and the table model.
		super.confirmActionProformed(e);

		// 检查文本框中的名称是否为空，以及对应的文件是否存在
		final String inputFileName = getGraphPathTextField().getText().trim();
		if (inputFileName != null && !"".equals(inputFileName)) {

			try {
				if (!DataClient.IsRemoteFileExist(new FileInfo(inputFileName))) {
					System.out.println("指定模板" + inputFileName + "不存在。。。用默认模板生成间隔图");
					isIntervalModel = false;
				} else {
					isIntervalModel = true;
				}

			} catch (Exception er) {
				System.out.println("判断模板" + inputFileName + "是否存在失败：" + er.getMessage());
			}

		} else {
			isIntervalModel = false;
		}
		// Cleared so that only the search run during this generation can set it again.
		currentEqui = null;
		// The worker does all loading, drawing and saving off the event thread, which it must,
		// because openIntervalTemplet blocks on SwingUtilities.invokeAndWait.
		Thread t = new Thread(new Runnable() {
			public void run() {
				// sampleSave stays true for the whole batch and is cleared after the row loop,
				// once the hidden-frame cleanup has been queued.
				TopologyMethod.sampleSave = true;
				// The page one template is chosen once for the whole batch: the typed file in
				// template mode, otherwise the default transformer template path.
				FileInfo ib = null;
				if (isIntervalModel) {
					ib = new FileInfo(inputFileName);
				} else {
					ib = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				}

				// Each row runs in its own try, so an error in one row is logged and the next row
				// still runs; unticked rows are skipped.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							// //////////////////图1
							j++;

							// j rises once per generated row. The template is loaded into the
							// shared hidden frame, replacing whatever page it held, before any
							// drawing reads that frame's panel.
							openIntervalTemplet(ib);

							// OpenFlat is given the shared frame and a letter; the static
							// IntervalConfig.isPage and fileName are then set for the later
							// drawing calls that read them.
							IntervalManager intervalManager = new IntervalManager();
							intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");
							IntervalConfig.isPage = true;
							String graphName = intervalTableModel.getValueAt(i, 4).toString();
							IntervalConfig.fileName = graphName;
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							String lastPage = baseFrame.getPictureName();
							// Page one links back to the source picture by its name.
							IntervalConfig.createFigPoke(drawPanel, lastPage, "返回主站");
							// 创建打开间隔图二的超链接
							String nextPage = SystemConfig.getLocalRegion() + "."
									+ intervalTableModel.getValueAt(i, 2).toString() + "-2"
									+ FileType.INTERVAL_PIC_TYPE.toString();
							// Page two's name is region, a dot, the code column, -2 and the
							// suffix, e.g. R.ABC-2 followed by the suffix; page one links to it
							// before it is saved.
							IntervalConfig.createFigPokeOpenSpecialFlat(drawPanel, nextPage, "间隔图二");
							// Each drawing step has its own try, so one missing template part or
							// failed query still lets the later steps and the save run.
							try {
								IntervalConfig.drawTitle(drawPanel, bean.key + "");
							} catch (Exception er) {
								er.printStackTrace();
							}
							try {
								// Order matters: the YB block is found first because getTXZTRect
								// moves the TXZT box under it, and drawPic then moves the picture
								// border under whichever of the two is drawn.
								if (IntervalConfig.isDrawYB) { // 是否生成压板
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception er) {
								er.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawTXZT) { // 是否生成通信状态
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception er) {
								er.printStackTrace();
							}
							// drawPic also fills newFigs, which adjustFig reads further down.
							try {
								drawPic(drawPanel, bean.key + "", bean.id + "");
							} catch (Exception er) {
								er.printStackTrace();
							}
							/* 远方就地 */
							try {
								// The YFJD box is located before the measurements, because both
								// measurement drawers move their box 10 below it.
								if (IntervalConfig.isDrawYFJD) {
									IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception er) {
								er.printStackTrace();
							}
							try {
								if (isXmfrSplit()) {
									drawEquipForTransWind(drawPanel, bean.key + "", bean.id + "");
								} else {
									drawEquip(drawPanel, bean.key + "", bean.id + "");
								}
							} catch (Exception er) {
								er.printStackTrace();
							}
							// Evens the bottoms of the picture border and measurement boxes: with
							// the picture border at 600 and the measurement box at 540, every
							// measurement box is stretched to 600; otherwise the picture border is
							// stretched down to the measurement bottom. Without a measurement
							// border nothing changes.
							if (equipBorderFig == null) {
								// 模板中无量测边界
							} else if (picBorderFig.getRightLowY() > equipBorderFig.getRightLowY()) {
								equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
								if (equipBorderFig1 != null) {
									equipBorderFig1.setRightLowY(picBorderFig.getRightLowY());
								}
								if (equipBorderFig2 != null) {
									equipBorderFig2.setRightLowY(picBorderFig.getRightLowY());
								}
								equipBorderFig.adjust();
								if (equipBorderFig1 != null) {
									equipBorderFig1.adjust();
								}
								if (equipBorderFig2 != null) {
									equipBorderFig2.adjust();
								}
							} else {
								picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								picBorderFig.adjust();
							}
							// 对设备进行位置调整
							adjustFig(drawPanel);
							/* 档位 */
							try {
								// adjustFig above runs once the borders are final, since it
								// centres and scales the devices into the picture border; the tap
								// block then goes here because getTapRect places it relative to
								// that final border bottom.
								IntervalConfig.drawTap(getTapRect(drawPanel), drawPanel, bean.key + "", bean.id + "");
							} catch (Exception er) {
								er.printStackTrace();
							}
							// 调整画板大小
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty()
									.getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
							// //////////////////保存
							try {
								// Saved under the page one name with the local host name; if the
								// host name cannot be resolved this page is not saved, but page
								// two is still built.
								FileInfo file = new FileInfo(graphName);

								boolean flag = SaveOpenMethod.save(drawPanel, file, InetAddress.getLocalHost()
										.getHostName());

								System.out.println("保存文件返回结果 ：" + flag + file.getFileName());
							} catch (UnknownHostException er) {
								er.printStackTrace();
							}
							// //////////////////图2
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2()));
							// Page two always opens from the second default template path,
							// whatever template page one used, and its panel is fetched after that
							// open.
							DrawPanel drawPanel1 = SyriLia.newBaseFrame.getDrawPanel();
							// Page two links back to the source picture and to page one.
							IntervalConfig.createFigPoke(drawPanel1, lastPage, "返回主站");
							// 创建返回间隔图一的超链接
							IntervalConfig.createFigPoke(drawPanel1, graphName, "间隔图一");
							try {
								IntervalConfig.drawTitle(drawPanel1, bean.key + "");
							} catch (Exception er) {
								er.printStackTrace();
							}
							try {
								// The second file name and these static flags are set before
								// OpenFlat with b, which reads them to open page two's content.
								IntervalConfig.fileName = nextPage;
								// 打开第二个模板时使用的标志位
								IntervalConfig.isShowFlatA = false;
								IntervalConfig.isSecondTemplat = true;
								intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");
								// Finding the protection border also sets propntBorderFig, which
								// the page height rule below reads.
								IntervalConfig.drawPropnt(getPropntRect(drawPanel1), drawPanel1, bean.key + "", 4); // 生成保护方法
							} catch (Exception er) {
								er.printStackTrace();
							}

							// 防止画出来的下面有一大片空白
							if (propntBorderFig.getRightLowY() + 10 < 945) {
								// Page two is at least 945 high: a protection bottom of 800 gives
								// 810, below 945, so 945 is used; a bottom of 1000 gives 1010.
								drawPanel1.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPanel1.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}

							// 调整画板大小
							drawPanel1.setPreferredSize(new Dimension((int) drawPanel1.getFileProperty()
									.getDrawPanelWidth(), (int) drawPanel1.getFileProperty().getDrawPanelHeight()));

							// //////////////////保存
							try {
								FileInfo file1 = new FileInfo(nextPage);

								boolean flag1 = SaveOpenMethod.save(drawPanel1, file1, InetAddress.getLocalHost()
										.getHostName());

								System.out.println("保存文件返回结果 ：" + flag1 + file1.getFileName());
							} catch (UnknownHostException er) {
								er.printStackTrace();
							}
							// Queued once per generated row: the source picture is closed and
							// reopened in the source frame with its file type, screen
							// configuration and display type.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// 打开原来的
									FileInfo orignFile = new FileInfo(baseFrame.getPictureName());
									String subSet = baseFrame.getFileType();
									GraphicsConfiguration conf = baseFrame.getGraphicsConfiguration();
									String type = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(orignFile, subSet, conf, type);
									System.out.println(orignFile + " " + subSet);
								}
							});
						}
					} catch (Exception er) {
						er.printStackTrace();
					}
				}
				// After all rows the hidden frame is closed, removed from the frame list, disposed
				// and cleared, so the next run creates a fresh one.
				SwingUtilities.invokeLater(new Runnable() {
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
				TopologyMethod.sampleSave = false;
				// The completion message carries warnMessage as last set by drawPic, so it
				// reflects only the last row that set it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕..." + warnMessage);
					}
				});

			}
		});
		// The worker is started from the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.start();
			}
		});
		// The calling thread pauses 500 ms whenever j is even, which includes the first confirm
		// when j is still 0; j is read here while the worker may not yet have advanced it.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * 画量测挡位
	 * 
	 * @param dp
	 * @param key
	 * @param bayId
	 */
	@SuppressWarnings("deprecation")
	private void drawEquip(DrawPanel dp, String key, String bayId) {
		// id is the winding or transformer id stored for this row key while the table was built.
		String id = bayidHashMap.get(key);
		// Finds the template's measurement border by its template tag; if several carry it, the
		// last one wins. When none is found the method returns and equipBorderFig keeps its
		// earlier value.
		ArrayList figsTemple = dp.getManager().getAllFigs();
		for (int i = 0; i < figsTemple.size(); i++) {
			Fig fig = (Fig) figsTemple.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (((String) value).equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}
		/* 量测边界调整 */
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
			// When YFJD drawing is on and its box exists, the measurement box top moves 10 below
			// it.
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
		}
		// Each configStr record gives a field name at index 0, used to bind the value, and a label
		// at index 1; the same list is drawn for every winding.
		Vector configStr = SQLAction_jk.queryNameRule_xfmr(id);
		Map map = null;
		/* 量测间隔穿越线 */
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			// Optional extra rows keyed by winding id; each record holds a field name, a label and
			// the key to derive from.
			map = SQLAction_jk.queryNameRule_xfmx_busLine(figsTemple);
		}
		// Records of the transformer's windings: index 0 the winding key, 1 its dotted name, 3 the
		// id used for the extra rows. Only two or three windings are drawn; any other count draws
		// nothing beyond the border move.
		Vector vsXfmr = SQLAction_jk.queryXfmrsById(id);// 查询出当前间隔所有变压器信息
		// Original right edge, saved before any split so the third box can reach it.
		float endX = equipBorderFig.getRightLowX();
		if (vsXfmr != null) {
			if (vsXfmr.size() == 2) {

				// //////设置量测框1
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();

				// Two windings: the box is halved with a gap of 10. For a box from 100 to 500,
				// width 400: the new box runs from 305 to 500 and the original is cut to end at
				// 295.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, equipBorderFig.getRightLowX() - width / 2 + 5,
						equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				// 添加属性
				Hashtable ht5 = new Hashtable();
				FigsRelationship tes5 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(tes5);
				ht5.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(ht5);
				equipBorderFig1.redraw();

				// //////设置量测框
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 2 - 5);
				equipBorderFig.adjust();

				String tableName = ((Vector) vsXfmr.get(0)).get(0).toString();// 获取第一绕组WindId
				String tableName1 = ((Vector) vsXfmr.get(1)).get(0).toString();

				// Only the text after the last dot is shown as the box heading, e.g. A.B.C becomes
				// C; a name without a dot is kept whole.
				String mrid2 = ((Vector) vsXfmr.get(0)).get(1).toString();
				int sp = mrid2.toString().lastIndexOf('.');// 只保留最后一个点之后的名称
				if (sp != -1) {
					StringBuffer sb = new StringBuffer(mrid2.substring(sp + 1));
					mrid2 = sb.toString();
				}

				String mrid3 = ((Vector) vsXfmr.get(1)).get(1).toString();
				int sp1 = mrid3.toString().lastIndexOf('.');// 只保留最后一个点之后的名称
				if (sp1 != -1) {
					StringBuffer sb1 = new StringBuffer(mrid3.substring(sp1 + 1));
					mrid3 = sb1.toString();
				}

				String mrid22 = ((Vector) vsXfmr.get(0)).get(3).toString(); // 对应id
				String mrid33 = ((Vector) vsXfmr.get(1)).get(3).toString();
				// 量测边界1
				if (equipBorderFig == null) {
					return;
				}
				float X = equipBorderFig.getX(); // 定义区域X
				float Y = equipBorderFig.getY(); // 定义区域Y
				System.out.println("量测_x" + X + " _y = " + Y);

				SVGExchangeAttribute attr = new SVGExchangeAttribute();
				attr.setStokeColor(equipBorderFig.getOriginalColor());
				attr.setLineWidth(equipBorderFig.getLineWidth());
				attr.setLineStyle(equipBorderFig.getLineStyle());

				int oneDotLength = 2; // 单个量测框的小数点位数

				float startY = equipBorderFig.getLeftTopY();
				float leftBeginX = equipBorderFig.getLeftTopX() + 10;
				// 数值列的起点坐标
				float startX2 = equipBorderFig.getLeftTopX() + 10 + (equipBorderFig.getW() / 2) * 1 + 40;
				float startOfYCy1 = startY;

				FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize()));

				// The heading is centred by its measured width in the measurement font.
				int len1 = fm.stringWidth(mrid2);
				// 框设置名字
				PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - len1) / 2,
						startOfYCy1 + 10, mrid2, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				// A separator line runs 34 below the box top, under the heading.
				PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig
						.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attr);

				int count = 0;
				// 量测
				for (int t1 = 0; t1 < configStr.size(); t1++) {

					// Row t1 sits at top + 45 + 35 × t1, so rows fall at top+45, top+80, top+115.
					Y = startOfYCy1 + 25 + 20 + t1 * 35;
					// 框设置名字
					PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) configStr.get(t1)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					// The value box starts as * and is bound to the winding key derived with the
					// row's field name.
					FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm.setRecordname(new KeyID(tableName).deriveID(((Vector) configStr.get(t1)).get(0).toString())
							.getKeyID());
					textm.setDotLength(oneDotLength);
					// count ends at the last row index so the extra rows continue underneath.
					count = t1;
				}

				Object list = null;
				/* 量测间隔穿越线 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					// Extra rows follow the configured ones, each bound to the key given in its
					// own record.
					List lt = (List) map.get(mrid22);
					if (lt != null) {
						for (int q = 0; q < lt.size(); q++) {
							count++;
							Y = startOfYCy1 + 25 + 20 + count * 35;
							PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) lt.get(q)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							textm.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
									((Vector) lt.get(q)).get(0).toString()).getKeyID());
							textm.setDotLength(oneDotLength);

						}
					}
				}
				// 画第二绕组
				leftBeginX = equipBorderFig1.getLeftTopX() + 10;
				// Second winding: same layout in the new box, with label start and value column
				// recomputed from its edge and width.
				startX2 = equipBorderFig1.getLeftTopX() + 10 + (equipBorderFig1.getW() / 2) * 1 + 40;
				float Y1 = equipBorderFig1.getY();

				int len2 = fm.stringWidth(mrid3);

				// 设置名字
				PicRobotMethod.create_Textbox(dp, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - len2) / 2,
						startOfYCy1 + 10, mrid3, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
						equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attr);

				int count1 = 0;
				// 量测
				for (int t1 = 0; t1 < configStr.size(); t1++) {

					Y1 = startOfYCy1 + 25 + 20 + t1 * 35;
					PicRobotMethod.create_Textbox(dp, leftBeginX, Y1, ((Vector) configStr.get(t1)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm.setRecordname(new KeyID(tableName1).deriveID(((Vector) configStr.get(t1)).get(0).toString())
							.getKeyID());
					textm.setDotLength(oneDotLength);
					count1 = t1;
				}

				/* 量测间隔穿越线 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List lt = (List) map.get(mrid33);
					if (lt != null) {
						for (int q = 0; q < lt.size(); q++) {
							count1++;
							Y1 = startOfYCy1 + 25 + 20 + count1 * 35;
							PicRobotMethod.create_Textbox(dp, leftBeginX, Y1, ((Vector) lt.get(q)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							textm.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
									((Vector) lt.get(q)).get(0).toString()).getKeyID());
							textm.setDotLength(oneDotLength);

						}
					}
				}

				// 重新获取边界框后设置框大小
				if (Y == 0) {
					// Y is 0 only if the loops drew nothing and the box's own getY was 0, giving a
					// 200-high box; otherwise the bottom goes 40 below the last row, so rows at
					// top+45 and top+80 give a bottom of top+120.
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(Y + 40);
					equipBorderFig.adjust();
				}

				if (Y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(Y1 + 40);
					equipBorderFig1.adjust();
				}

				// Both boxes then share the lower of the two bottoms.
				if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}

				// 三个绕组
			} else if (vsXfmr.size() == 3) {
				// //////设置量测框1
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				// Three windings: the box is split in thirds with gaps of 10. For a box from 100
				// to 700, width 600: the first ends at 293, the second runs from 303 to 496, the
				// third from 506 to the saved right edge 700.
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 3 * 2 - 7);
				equipBorderFig.adjust();

				equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, equipBorderFig.getRightLowX() + 10,
						equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + width / 3 + 3, equipBorderFig
								.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				// 添加属性
				FigsRelationship tes5 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(tes5);
				Hashtable ht5 = new Hashtable();
				ht5.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(ht5);
				equipBorderFig1.redraw();

				// //////设置量测框2
				equipBorderFig2 = PicRobotMethod.create_Rectangle(dp, equipBorderFig1.getRightLowX() + 10,
						equipBorderFig.getLeftTopY(), endX, equipBorderFig.getRightLowY());
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				// 添加属性
				FigsRelationship tes3 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(tes3);
				Hashtable ht6 = new Hashtable();
				ht6.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(ht6);
				equipBorderFig2.redraw();

				String tableName = ((Vector) vsXfmr.get(0)).get(0).toString();// 获取第一绕组Key
				String tableName1 = ((Vector) vsXfmr.get(1)).get(0).toString();
				String tableName2 = ((Vector) vsXfmr.get(2)).get(0).toString();

				String mrid2 = ((Vector) vsXfmr.get(0)).get(1).toString();
				int sp = mrid2.toString().lastIndexOf('.');// 只保留最后一个点之后的名称
				if (sp != -1) {
					StringBuffer sb = new StringBuffer(mrid2.substring(sp + 1));
					mrid2 = sb.toString();
				}

				String mrid3 = ((Vector) vsXfmr.get(1)).get(1).toString();
				int sp1 = mrid3.toString().lastIndexOf('.');// 只保留最后一个点之后的名称
				if (sp1 != -1) {
					StringBuffer sb1 = new StringBuffer(mrid3.substring(sp1 + 1));
					mrid3 = sb1.toString();
				}

				String mrid4 = ((Vector) vsXfmr.get(2)).get(1).toString();
				int sp2 = mrid4.toString().lastIndexOf('.');// 只保留最后一个点之后的名称
				if (sp2 != -1) {
					StringBuffer sb2 = new StringBuffer(mrid4.substring(sp2 + 1));
					mrid4 = sb2.toString();
				}

				String mrid22 = ((Vector) vsXfmr.get(0)).get(3).toString(); // 对应id
				String mrid33 = ((Vector) vsXfmr.get(1)).get(3).toString();
				String mrid44 = ((Vector) vsXfmr.get(2)).get(3).toString();
				// 量测边界1
				if (equipBorderFig == null) {
					return;
				}
				float X = equipBorderFig.getX(); // 定义区域X
				float Y = equipBorderFig.getY(); // 定义区域Y
				System.out.println("量测_x" + X + " _y = " + Y);

				SVGExchangeAttribute attr = new SVGExchangeAttribute();
				attr.setStokeColor(equipBorderFig.getOriginalColor());
				attr.setLineWidth(equipBorderFig.getLineWidth());
				attr.setLineStyle(equipBorderFig.getLineStyle());

				int oneDotLength = 2; // 单个量测框的小数点位数

				float startY = equipBorderFig.getLeftTopY();
				float leftBeginX = equipBorderFig.getLeftTopX() + 10;
				// 数值列的起点坐标
				float widthTemple = equipBorderFig.getW();
				float startX2 = leftBeginX + (widthTemple / 2) * 1 + 40;
				float startOfYCy1 = startY;

				FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize()));

				int len1 = fm.stringWidth(mrid2);
				// 设置名字
				PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - len1) / 2,
						startOfYCy1 + 10, mrid2, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig
						.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attr);

				int count = 0;
				// 量测
				for (int t1 = 0; t1 < configStr.size(); t1++) {

					Y = startOfYCy1 + 25 + 20 + t1 * 35;

					PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) configStr.get(t1)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm.setRecordname(new KeyID(tableName).deriveID(((Vector) configStr.get(t1)).get(0).toString())
							.getKeyID());
					textm.setDotLength(oneDotLength);
					count = t1;
				}

				Object list = null;
				/* 量测间隔穿越线 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List lt = (List) map.get(mrid22);
					if (lt != null) {
						for (int q = 0; q < lt.size(); q++) {
							count++;
							Y = startOfYCy1 + 25 + 20 + count * 35;
							PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) lt.get(q)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							textm.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
									((Vector) lt.get(q)).get(0).toString()).getKeyID());
							textm.setDotLength(oneDotLength);

						}
					}
				}

				// 画第二绕组
				if (equipBorderFig1 == null) {
					return;
				}
				// Second box; its Y starts at the box's getY for the bottom rule below, and each
				// later step reads this box's own edges.
				float Y1 = equipBorderFig1.getY(); // 定义区域Y
				startY = equipBorderFig1.getLeftTopY();
				leftBeginX = equipBorderFig1.getLeftTopX() + 10;
				float widthTemple1 = equipBorderFig1.getW();
				float startX1 = leftBeginX + (widthTemple1 / 2) * 1 + 40;
				startOfYCy1 = startY;

				int len2 = fm.stringWidth(mrid3);

				// 设置名字
				PicRobotMethod.create_Textbox(dp, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - len2) / 2,
						startOfYCy1 + 10, mrid3, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
						equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attr);

				int count1 = 0;
				// 量测
				for (int t1 = 0; t1 < configStr.size(); t1++) {

					Y1 = startOfYCy1 + 25 + 20 + t1 * 35;

					PicRobotMethod.create_Textbox(dp, leftBeginX, Y1, ((Vector) configStr.get(t1)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX1, Y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm.setRecordname(new KeyID(tableName1).deriveID(((Vector) configStr.get(t1)).get(0).toString())
							.getKeyID());
					textm.setDotLength(oneDotLength);
					count1 = t1;
				}

				/* 量测间隔穿越线 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List lt = (List) map.get(mrid33);
					if (lt != null) {
						for (int q = 0; q < lt.size(); q++) {
							count1++;
							Y1 = startOfYCy1 + 25 + 20 + count1 * 35;
							PicRobotMethod.create_Textbox(dp, leftBeginX, Y1, ((Vector) lt.get(q)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX1, Y1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							textm.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
									((Vector) lt.get(q)).get(0).toString()).getKeyID());
							textm.setDotLength(oneDotLength);

						}
					}
				}

				// 量测边界2
				if (equipBorderFig2 == null) {
					return;
				}
				float Y2 = equipBorderFig2.getY(); // 定义区域Y
				startY = equipBorderFig2.getLeftTopY();
				leftBeginX = equipBorderFig2.getLeftTopX() + 10;
				float widthTemple2 = equipBorderFig2.getW();
				float startX = leftBeginX + (widthTemple2 / 2) * 1 + 40;
				startOfYCy1 = startY;

				int len3 = fm.stringWidth(mrid4);

				// 设置名字
				PicRobotMethod.create_Textbox(dp, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - len3) / 2,
						startOfYCy1 + 10, mrid4, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(dp, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
						equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attr);

				int count3 = 0;
				// 量测
				for (int t1 = 0; t1 < configStr.size(); t1++) {

					Y2 = startOfYCy1 + 25 + 20 + t1 * 35;
					PicRobotMethod.create_Textbox(dp, leftBeginX, Y2, ((Vector) configStr.get(t1)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox textm2 = PicRobotMethod.create_DTextbox(dp, startX, Y2, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm2.setRecordname(new KeyID(tableName2).deriveID(((Vector) configStr.get(t1)).get(0).toString())
							.getKeyID());
					textm2.setDotLength(oneDotLength);
					count3 = t1;
				}

				/* 量测间隔穿越线 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List lt = (List) map.get(mrid44);
					if (lt != null) {
						for (int q = 0; q < lt.size(); q++) {
							count3++;
							Y2 = startOfYCy1 + 25 + 20 + count3 * 35;
							PicRobotMethod.create_Textbox(dp, leftBeginX, Y2, ((Vector) lt.get(q)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox textm2 = PicRobotMethod.create_DTextbox(dp, startX, Y2, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							textm2.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
									((Vector) lt.get(q)).get(0).toString()).getKeyID());
							textm2.setDotLength(oneDotLength);

						}
					}
				}

				// 重新获取边界框后设置框大小
				if (Y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(Y + 40);
					equipBorderFig.adjust();
				}

				if (Y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(Y1 + 40);
					equipBorderFig1.adjust();
				}

				if (Y2 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(Y2 + 40);
					equipBorderFig2.adjust();
				}

				// The lowest of the three bottoms is copied to the other two, e.g. bottoms 300,
				// 420 and 380 all become 420.
				if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
					if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
						equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
						equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());

						equipBorderFig1.adjust();
						equipBorderFig2.adjust();
					} else {
						equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());

						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}
				} else {
					if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
						equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());

						equipBorderFig2.adjust();
						equipBorderFig.adjust();
					} else {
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
	 * 画绕组量测
	 * 
	 * @param dp
	 * @param key
	 * @param bayId
	 */
	@SuppressWarnings("deprecation")
	private void drawEquipForTransWind(DrawPanel dp, String key, String bayId) {
		// Single-winding version used in split mode: id is the winding id stored for this row, and
		// every configured value box is bound to a key derived from it directly.
		String id = bayidHashMap.get(key);
		ArrayList figsTemple = dp.getManager().getAllFigs();
		for (int i = 0; i < figsTemple.size(); i++) {
			Fig fig = (Fig) figsTemple.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (((String) value).equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}
		/* 量测边界调整 */
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
		}
		Vector configStr = SQLAction_jk.queryNameRule_xfmr(id);
		Map map = null;
		/* 量测间隔穿越线 */
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			map = SQLAction_jk.queryNameRule_xfmx_busLine(figsTemple);
		}
		float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
		// queryTransWindInfo returns a flat record: index 0 is the heading text and index 2 is the
		// key into the extra-row map.
		Vector vsXfmr = SQLAction_jk.queryTransWindInfo(id);// 查询当前WIND所属的变压器信息
		String tableName = vsXfmr.get(0).toString();// 获取当前Wind名字
		String tableName1 = vsXfmr.get(2).toString();

		float X = equipBorderFig.getX(); // 定义区域X
		float Y = equipBorderFig.getY(); // 定义区域Y
		System.out.println("量测_x" + X + " _y = " + Y);

		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(equipBorderFig.getOriginalColor());
		attr.setLineWidth(equipBorderFig.getLineWidth());
		attr.setLineStyle(equipBorderFig.getLineStyle());

		int oneDotLength = 2; // 单个量测框的小数点位数

		float startY = equipBorderFig.getLeftTopY();
		float leftBeginX = equipBorderFig.getLeftTopX() + 10;
		// 数值列的起点坐标
		float widthTemple = equipBorderFig.getW();
		float startX2 = leftBeginX + (widthTemple / 2) * 1 + 40;
		// 量测起始位置
		float startOfYCy1 = startY;

		FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk
						.getEquipFontSize()));
		int len1 = fm.stringWidth(tableName);
		// 设置名字
		PicRobotMethod.create_Textbox(dp, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - len1) / 2,
				startOfYCy1 + 10, tableName, AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig
				.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attr);

		int count = 0;
		// 量测
		for (int t1 = 0; t1 < configStr.size(); t1++) {
			Y = startOfYCy1 + 25 + 20 + t1 * 35;
			PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) configStr.get(t1)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox textm = PicRobotMethod
					.create_DTextbox(dp, startX2, Y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk
									.getEquipIsVertical());
			textm.setRecordname(new KeyID(id).deriveID(((Vector) configStr.get(t1)).get(0).toString()).getKeyID());
			textm.setDotLength(oneDotLength);
			count = t1;
		}
		Object list = null;
		/* 量测间隔穿越线 */
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			List lt = (List) map.get(tableName1);
			if (lt != null) {
				for (int q = 0; q < lt.size(); q++) {
					count++;
					Y = startOfYCy1 + 25 + 20 + count * 35;
					PicRobotMethod.create_Textbox(dp, leftBeginX, Y, ((Vector) lt.get(q)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox textm = PicRobotMethod.create_DTextbox(dp, startX2, Y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					textm.setRecordname(new KeyID(((Vector) lt.get(q)).get(2).toString()).deriveID(
							((Vector) lt.get(q)).get(0).toString()).getKeyID());
					textm.setDotLength(oneDotLength);
				}
			}
		}
		// Same bottom rule as drawEquip: 40 below the last row, 200 high only when Y is 0; no
		// other box needs levelling here.
		if (Y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(Y + 40);
			equipBorderFig.adjust();
		}
	}

	/**
	 * Reads actual_value from sys_menu_info in the local realtime region where menu_micro_name
	 * equals key; returns the first column of the first row as text, or an empty string when
	 * nothing is found or the read fails.
	 */
	private String getWindTypeValue(String key) {
		String resultString = "";
		String regionName = "local,realtime,scada,null";
		Vector cond = new Vector();
		cond.add("actual_value");
		Vector menu = new Vector();
		try {
			menu = DataClient.RTDBRead(regionName, "sys_menu_info", cond, "menu_micro_name", key);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (menu.size() > 0) {
			resultString = ((DataUnit) ((Vector) menu.get(0)).get(0)).toString();
		}
		return resultString;
	}

	/**
	 * Reads the key's vlcolor field and parses it as a packed RGB integer; a null result or a
	 * failed read leaves 0, which is black. Text that is not an integer throws
	 * NumberFormatException.
	 */
	private Color switchColor(String key) {
		String regionName = "local,realtime,scada,null";
		DataUnit dataUnit = null;
		int color = 0;
		KeyID keyID = new KeyID(key).deriveID("vlcolor");
		try {
			dataUnit = DataClient.RTDBRead(regionName, keyID);
			if (dataUnit != null) {
				color = Integer.parseInt(dataUnit.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(color);
	}

	@SuppressWarnings("unchecked")
	private void drawPic(DrawPanel dp, String key, String bayId) {
		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (value.toString().equals("间隔图边界")) {
						picBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Without a picture border nothing is copied and newFigs keeps its previous content.
		if (picBorderFig == null) {
			return;
		}
		/* 图形边界调整 */
		if (IntervalConfig.isDrawTXZT && txztBorderFig != null) {
			// The border top moves 10 below the TXZT box when that is drawn, else 10 below the YB
			// box.
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		} else if (IntervalConfig.isDrawYB && ybBorderFig != null) {
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}

		// Both visit maps are reset so each row's search starts fresh.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList list = new ArrayList();
		// 从间隔开始搜索
		searchFig(list, getRealFig(bayId));

		// Default template: the found figures are copied from the source panel and pasted into the
		// page, and pasted bus lines are then limited by CopyTool with 30.
		if (!isIntervalModel) {
			// 复制图元
			CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), list);
			newFigs = CutPanel.paste(dp);
			float minY = Float.MAX_VALUE;
			float maxY = 0;
			float minX = Float.MAX_VALUE;
			float maxX = 0;
			float borderMinX, borderMaxX, borderMinY, borderMaxY, width, height;
			float centerX, centerY, finalCenterX, finalCenterY;
			for (int i = 0; i < list.size(); i++) {
				Fig fig = (Fig) list.get(i);
				if (fig instanceof FigBusLine) { // 排除母线
					continue;
				}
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
			borderMinX = minX;
			borderMaxX = maxX;
			borderMinY = minY;
			borderMaxY = maxY;
			width = borderMaxX - borderMinX;
			height = borderMaxY - borderMinY;
			centerX = borderMinX + width / 2;
			centerY = borderMinY + height / 2;
			finalCenterX = centerX;
			finalCenterY = centerY;

			CopyTool.limitBusLineLength(newFigs, 30);
		} else { // 指定间隔图模板
			// 取一次接线图中设备
			ArrayList lt = IntervalConfig.getDeviceFromFac(list);

			// 取间隔图模板中的设备
			newFigs = IntervalConfig.getAllFigsFromModel(dp);

			// Template mode: diagram devices and template devices are paired by position, so both
			// lists must have the same length and matching types in the same order; any mismatch
			// sets warnMessage, empties newFigs and returns, leaving the template unlabelled.
			warnMessage = "";
			if (lt.size() != newFigs.size()) {
				warnMessage = "一次接线图中设备个数和间隔图模板中设备个数不一致";
				System.out.println(warnMessage);
				newFigs = new ArrayList<Fig>();
				return;
			}

			// 设置模板中的设备的属性为真实图中设备的一些属性
			for (int i = 0; i < newFigs.size(); i++) {
				Fig modleFig = newFigs.get(i);
				Fig pageFig = (Fig) lt.get(i);
				System.out.println("一次接线图中设备KeyID:" + pageFig.getRecordname() + "<设备基本属性ID>" + pageFig.getId());
				System.out.println("间隔图模板中设备基本属性ID:" + modleFig.getId());
				// 同一个设备
				if (!IntervalConfig.isSameDevice(modleFig, pageFig)) {
					warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
					System.out.println(warnMessage);
					newFigs = new ArrayList<Fig>();
					return;
				} else {
					// A matched template device takes the diagram device's record name, keys and,
					// for the listed types, its description, so it binds to the same data.
					modleFig.setRecordname(pageFig.getRecordname());
					modleFig.setKeysList(pageFig.getKeysList());
					if (modleFig instanceof FigIcon) {
						((FigIcon) modleFig).setRecordDescr(((FigIcon) pageFig).getRecordDescr());
					} else if (modleFig instanceof FigBusLine) {
						((FigBusLine) modleFig).setRecordDescr(((FigBusLine) pageFig).getRecordDescr());
					} else if (modleFig instanceof FigEnergyComsumer) {
						((FigEnergyComsumer) modleFig).setRecordDescr(((FigEnergyComsumer) pageFig).getRecordDescr());
					}else if (modleFig instanceof FigCircuitryEnd) {
						((FigCircuitryEnd) modleFig).setRecordDescr(((FigCircuitryEnd) pageFig).getRecordDescr());
					}
				}
			}
			return;

		}
	}

	/**
	 * In default-template mode the pasted figures are moved to the picture border's centre and
	 * scaled to its size; a chosen template keeps its own layout. Then dispatch numbers are added
	 * beside breakers, transformers, disconnectors, ground disconnectors, compensators and bus bar
	 * sections; a null number adds no label.
	 */
	private void adjustFig(DrawPanel dp) {
		float borderMinX, borderMaxX, borderMinY, borderMaxY, width, height;
		float centerX, centerY, finalCenterX, finalCenterY;
		if (!isIntervalModel) {
			// 调整对象位置
			borderMinX = picBorderFig.getLeftTopX();
			borderMaxX = picBorderFig.getRightLowX();
			borderMinY = picBorderFig.getLeftTopY();
			borderMaxY = picBorderFig.getRightLowY();
			width = borderMaxX - borderMinX;
			height = borderMaxY - borderMinY;
			centerX = borderMinX + width / 2;
			centerY = borderMinY + height / 2;
			finalCenterX = centerX;
			finalCenterY = centerY;
			CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
			CopyTool.ajustFigToScale(newFigs, width, height, centerX, centerY);
		}

		// 对设备加标识
		for (int i = 0; i < newFigs.size(); i++) {
			Fig commonFig = newFigs.get(i);
			if (commonFig instanceof FigIcon) {
				FigIcon fig = (FigIcon) commonFig;
				if (fig.gettablename().trim().equals("breaker")) {
					float recordX = fig.getCenterX();
					float recordY = fig.getCenterY();
					String number = null;
					// Breaker icons with type postfix xck look up their number by their first key,
					// others by their record name.
					if ("xck".equals(fig.getIconType().getType_postfix())) {
						number = SQLAction_jk.getDispatchNumber("breaker", fig.getKeysList().get(0)
								.toString());
					} else {
						number = SQLAction_jk.getDispatchNumber("breaker", fig.getRecordname());
					}
					if (number != null) {
						// Left placement ends the text 15 left of centre: centre x 200 and text
						// width 24 give x 161; right placement starts at centre + 15. Both sit 6
						// above the centre.
						if (IntervalConfig.isBreakerNumLeft) {
							PicRobotMethod.create_Textbox(dp, recordX
									- 15
									- dp.getFontMetrics(
											new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
													AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
															: Font.PLAIN,
													AutoGenIntervalDefines_jk.getEquipPicFontSize()))
											.stringWidth(number), recordY - 6, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(dp, recordX + 15, recordY - 6, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (fig.gettablename().trim().equals("powertransformer")) {
					float recordX = fig.getCenterX();
					float recordY = fig.getCenterY();
					String number = SQLAction_jk.getDispatchNumber("powertransformer", fig
							.getKeysList().get(0).toString());
					if (number != null) {
						PicRobotMethod.create_Textbox(dp, recordX + 8, recordY - 6, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (fig.gettablename().trim().equals("disconnector")) {
					float recordX = fig.getCenterX();
					float recordY = fig.getCenterY();
					String number = SQLAction_jk.getDispatchNumber("disconnector",
							fig.getRecordname());
					if (number != null) {
						PicRobotMethod.create_Textbox(dp, recordX + 8, recordY - 6, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (fig.gettablename().trim().equals("grounddisconnector")) {
					float recordX = fig.getCenterX();
					float recordY = fig.getCenterY();
					String number = SQLAction_jk.getDispatchNumber("grounddisconnector", fig
							.getRecordname());
					if (number != null) {
						// Same left or right placement as breakers, but only 3 above the centre.
						if (IntervalConfig.isGroundDisNumLeft) {
							PicRobotMethod.create_Textbox(dp, recordX
									- 15
									- dp.getFontMetrics(
											new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
													AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
															: Font.PLAIN,
													AutoGenIntervalDefines_jk.getEquipPicFontSize()))
											.stringWidth(number), recordY - 3, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(dp, recordX + 15, recordY - 3, number,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (fig.gettablename().trim().equals("compensator_p")) {
					float recordX = fig.getCenterX();
					float recordY = fig.getCenterY();
					String number = SQLAction_jk.getDispatchNumber("compensator_p", fig
							.getRecordname());
					if (number != null) {
						PicRobotMethod.create_Textbox(dp, recordX + 8, recordY - 6, number,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (commonFig instanceof FigBusLine) {
				FigBusLine fig = (FigBusLine) commonFig;
				if (fig.gettablename().equals("busbarsection")) {
					// Bus bar numbers are placed 20 right of and 8 above the line end.
					float recordX = fig.getLineEndX();
					float recordY = fig.getLineEndY();
					String number = SQLAction_jk.getDispatchNumber("busbarsection", fig
							.getRecordname());
					if (number != null) {
						PicRobotMethod.create_Textbox(dp, recordX + 20, recordY - 8, number,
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
	 * 从间隔开始搜索相连的图元
	 * 
	 * @param list
	 *            要选中的全部图元ArrayList
	 * @param theFig
	 *            当前搜索的图元
	 */
	private void searchFig(ArrayList<Fig> list, Fig theFig) {
		// Depth-first walk over the source diagram from the start figure, adding each reached
		// figure to list. Lines are recorded in lineMap, other devices in figMap; the walk goes
		// from a line to its two owner devices and its connect points, and from a device through
		// its connect points.
		Fig fig = theFig;
		if (fig instanceof FigZigLine) {
			// 是线
			list.add(fig);
			// A line is appended before the visited check, and a line already in lineMap ends this
			// branch there.
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else {
				return;
			}
			FigZigLine line = (FigZigLine) fig;
			// 线只考虑两端
			if (figMap.get(line.getSrcOwner().getId() + "") == null) {
				searchFig(list, line.getSrcOwner());
			}
			if (figMap.get(line.getDstOwner().getId() + "") == null) {
				searchFig(list, line.getDstOwner());

			}

			// 连接点
			ArrayList al = fig.getConnectPointsArrayList();
			FigConnectPoint fcp;
			for (int i = 0; i < al.size(); i++) {
				fcp = (FigConnectPoint) al.get(i);
				searchFig(list, fcp);
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!list.contains(fig)) {
				list.add(fig);
			}
			// A connect point leads on to its line only when that line has not been walked yet.
			FigZigLine line = (FigZigLine) (((FigConnectPoint) fig).getConnectLine());
			if (line == null) {
				return;
			}
			if (lineMap.get(line.getId() + "") == null) {
				searchFig(list, line);
			}
		} else if (fig instanceof FigOval) {
			if (!list.contains(fig)) {
				list.add(fig);
			}
			// 连接点
			FigOval des = (FigOval) fig;
			// Oval: the figure owning each connect point is walked next.
			List al = fig.getFigAllExistConnectPoints();
			al = fig.getConnectPointsArrayList();
			FigConnectPoint fcp;
			for (int i = 0; i < al.size(); i++) {
				fcp = (FigConnectPoint) al.get(i);
				searchFig(list, fcp.getFig());
			}
		} else {
			if (fig instanceof FigIcon) {
				FigIcon bfi = (FigIcon) fig;
				// A transformer icon acts as a boundary: it is expanded only as the start figure,
				// while list is still empty; any later transformer ends that branch without being
				// added.
				if (bfi.getIconType().getType_name().indexOf("变压器") != -1) {
					if (list.size() != 0) {
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}
			// Only figures whose key differs from their plain id, that is ones with database
			// linkage, can set currentEqui, and only when the key starts with one of the three
			// listed prefixes.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
				if (getKeyValue(fig.getId()).startsWith("116812")
						|| getKeyValue(fig.getId()).startsWith("115967")
						|| getKeyValue(fig.getId()).startsWith("117375")) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if (!list.contains(fig)) {
				list.add(fig);
			}
			// Recorded as visited before the bus check, so a bus line is added and recorded but
			// never walked past.
			figMap.put(fig.getId() + "", fig);
			// 遇到母线停止搜索
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			// 连接点
			ArrayList al = fig.getConnectPointsArrayList();
			for (int i = 0; i < al.size(); i++) {
				searchFig(list, (Fig) al.get(i));
			}
		}
	}

	/**
	 * 打开指定路径的文件内容
	 * 
	 * @param ib
	 *            要打开的文件
	 */
	public static void openIntervalTemplet(final FileInfo ib) {
		// Creates the shared hidden frame once, on the event thread. invokeAndWait means this must
		// be called off the event thread, as the worker does.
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
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize(); // 获取当前屏幕大小
			Dimension baseFrameSize = SyriLia.newBaseFrame.getSize();
			if (baseFrameSize.height > screenSize.height) {
				baseFrameSize.height = screenSize.height;
			}
			if (baseFrameSize.width > screenSize.width) {
				baseFrameSize.width = screenSize.width;
			}
			// Centred on the current screen and then moved far off screen, so the frame can be
			// shown without being seen.
			SyriLia.newBaseFrame.setLocation((screenSize.width - baseFrameSize.width) / 2,
					(screenSize.height - baseFrameSize.height) / 2);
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
		// Any current picture is closed before the template opens, so each call starts from an
		// empty frame.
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

		// Opens the file with its own subset name and display type dis; errors are logged, not
		// thrown.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(ib, ib.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks every row whose sign is 0 and leaves marked rows alone; rows already ticked stay
	 * ticked, so nothing is ever unticked here.
	 */
	public void helpActionProformed(ActionEvent e) {
		// 选择全部没有创建的选项
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		// 重新画表格
		this.getIntervalTable().repaint();
	}

	/**
	 * 根据ID获取真实图元
	 * 
	 * @param str
	 * @return
	 */

	private Fig getRealFig(String str) {
		// Returns the first diagram figure whose id text, figure name or bayOwnName@figName equals
		// str, or null if none; the last form matches the display names built for the table.
		ArrayList arr = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		Fig backFig = null;
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			String bayName = "";
			if (fig.getFigName() != null && fig.getBayOwnName() != null) {
				bayName = fig.getBayOwnName() + "@" + fig.getFigName(); // 因为传过来的是表里的显示名称
			}
			if (String.valueOf(fig.getId()).equals(String.valueOf(str))
					|| String.valueOf(str).equals(fig.getFigName()) || bayName.equals(String.valueOf(str))) {
				backFig = fig;
				break;
			}
		}
		return backFig;

	}

	/**
	 * Builds the database key from the figure's first record linkage and that record's first
	 * field: table id, field id and record id. A figure without linkage, records or fields yields
	 * its own id as text.
	 */
	public String getKeyValue(long id) {
		String key = id + "";
		DBlinkage dBlinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dBlinkage != null) {
			Vector dbRecordlinkagelist = dBlinkage.getDBRecordlinkageList();
			if (dbRecordlinkagelist.size() > 0) {
				DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) dbRecordlinkagelist.get(0);
				Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage obj = (DBfieldlinkage) it.next();
					key = new KeyID(dbRecordlinkage.getTableID(), obj.getFieldID(),
							dbRecordlinkage.getRecordID()).getKeyID();
				}
			}
		}
		return key;
	}

	/**
	 * Returns the template rectangle tagged as the YB border; with several the last wins, with
	 * none the field keeps whatever an earlier page set.
	 */
	private FigRectangle getYBRect(DrawPanel dp) {

		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (value.toString().equals("压板边界")) {
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * Besides finding the TXZT box, moves its top 10 below the YB box when YB drawing is on, so
	 * the two stack.
	 */
	private FigRectangle getTXZTRect(DrawPanel dp) {
		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (value.toString().equals("通信状态")) {
						txztBorderFig = (FigRectangle) fig;
					}
				}
			}
		}

		if (txztBorderFig != null && IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		return txztBorderFig;
	}

	/**
	 * Finds the YFJD box; the measurement drawers read the field to place their box under it.
	 */
	private FigRectangle getYFJDRect(DrawPanel dp) {
		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (value.toString().equals("远方就地")) {
						yfjdBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Its result also sets propntBorderFig, which the page two height rule reads.
	 */
	private FigRectangle getPropntRect(DrawPanel dp) {
		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (value != null) {
					if (value.toString().equals("保护边界")) {
						propntBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * Looks for the legend tag rather than the template tag used by the other border lookups.
	 */
	private FigRectangle getTapRect(DrawPanel dp) {
		ArrayList arr = dp.getManager().getAllFigs();
		for (int i = 0; i < arr.size(); i++) {
			Fig fig = (Fig) arr.get(i);
			if (fig.getFigsRelationship() != null) {
				Object value = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if (value != null) {
					if (((String) value).equals("档位边界")) {
						tagBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		//将档位框移动至指定位置
		if (tagBorderFig != null) {
			// The box keeps its height and moves so its bottom is 50 above the picture border
			// bottom: bottom 900 and height 60 give top 790 and bottom 850.
			float height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - height - 50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + height);
		}

		return tagBorderFig;
	}

	/**
	 * Shades cells of marked rows (sign 1) light blue with black text; other cells take the table
	 * colours.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Reads the sign through the table, which works although column 5 is hidden.
			String existSign = table.getValueAt(row, 5).toString();
			// Colours are reset before the sign check because one renderer instance draws every
			// cell.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (existSign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return comp;
		}
	}

	/**
	 * Tick-box renderer for column 1 with the same shading; a null value shows unticked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			this.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			String existSign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground()); // 默认背景
			super.setForeground(table.getForeground());

			if (existSign.equals("1")) {
				super.setBackground(new Color(186, 201, 235)); // 浅蓝色背景
				super.setForeground(Color.BLACK);
			}
			setSelected((value == null) ? false : ((Boolean) value).booleanValue());
			return this;
		}
	}

	/**
	 * Model that reports each column's class from row 0 and limits editing to the tick column.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class comes from the first row's value, so the tick column reports Boolean and gets
		 * a tick-box editor.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * Rows marked 1 are fully read-only; on other rows columns 2, 3 and 4 are read-only, which
		 * leaves the tick column editable.
		 */
		public boolean isCellEditable(int row, int column) {
			String existSign = (String) getValueAt(row, 5);
			boolean cellEditable = true;
			if (existSign.equals("1")) {
				cellEditable = false;
			} else {
				cellEditable = true;
			}
			if (column == 2 || column == 3 || column == 4) {
				cellEditable = false;
			}
			return cellEditable;
		}

	}

	/**
	 * Per-row data kept in hidden column 0; confirm uses key for queries and map lookups and id as
	 * the start-figure name.
	 */
	class TableBean {
		String id; // 图元名称或者ID

		long key; // 表主键

		String table; // 表名

		String picture; // 间隔图名

		/**
		 * Same value as column 5.
		 */
		String sign;

		boolean selected = false;

	}

	/**
	 * Always opens in create mode as a modal dialog, with select-all shown and no apply button.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new Xfmr_AutoGenIntervalByModel(baseFrame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * Changing this after construction affects drawing only; the table rows were already built
	 * with the earlier value.
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * This method initializes graphPathTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getGraphPathTextField() {
		// The typed or picked path is checked on the server when confirm runs.
		if (graphPathTextField == null) {
			// 可以编辑的文本框，用户可以不通过选择对话框而直接输入文件名
			graphPathTextField = new EditPopupMenuTextField();
			graphPathTextField.setEditable(true);
			graphPathTextField.setBounds(new Rectangle(10, 20, 350, 31));
		}
		return graphPathTextField;
	}

	/**
	 * This method initializes selectGraphButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectGraphButton() {
		if (selectGraphButton == null) {
			selectGraphButton = new JButton();
			selectGraphButton.setBounds(new Rectangle(370, 20, 40, 30));
			selectGraphButton.setText("...");
			selectGraphButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The picker's callback writes its relativityDomain argument into the field,
					// not the file or picture name.
					FilterDialog.showDialog(null, new OpenAction() {
						public void openPicture(String fileName, String pictureName, String relativityDomain) {
							getGraphPathTextField().setText(relativityDomain);
						}
					});
				}
			});
		}
		return selectGraphButton;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Titled panel at the top of the dialog holding the path field and the picker button.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(5, 5, 421, 60));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION));
			jPanel.add(getGraphPathTextField(), null);
			jPanel.add(getSelectGraphButton(), null);
		}
		return jPanel;
	}
}
