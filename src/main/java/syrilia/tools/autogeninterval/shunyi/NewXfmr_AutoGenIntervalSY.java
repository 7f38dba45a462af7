/*
 * Lists transformer bays from the open diagram in a table and, for each row the user ticks, builds
 * an interval picture from a template and saves it. The constructor builds the table once, from
 * the selected figures or from every figure when nothing is selected, and bayidHashMap maps each
 * row key to its transformer ID for the drawing methods. On confirm, a worker thread opens the
 * template in a hidden shared BaseFrame for each ticked row. It copies the bay's connected figures
 * in with drawPic and adjustFig, fills the measurement, YFJD, YB, TXZT, protection and tap boxes
 * found by their template tags, aligns them and saves the file. The steps pass state through
 * fields such as picBorderFig, newFigs, equipBorderFig and propntBorderFig, so drawPic must run
 * before adjustFig and getTapRect, and getPropntRect before the box alignment and height step.
 */
package syrilia.tools.autogeninterval.shunyi;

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
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.shunyi.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for UIPlainDialog that overrides the title getters, the button-text getters and
 * the confirm, cancel and help handlers of UIPlainDialogPanel. All rows are computed while the
 * constructor runs, so later selection changes in the diagram do not alter the list.
 */
public class NewXfmr_AutoGenIntervalSY extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names listed by initData under the region's display/interval directory.
	 * getIntervalTableModel checks each row's picture name against it to set the mark column. The
	 * list stays empty if the listing throws.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Set by searchFig when a visited linked figure's key starts with one of its listed prefixes,
	 * and cleared at the start of confirmActionProformed.
	 */
	private String currentEqui = null;
	/**
	 * The two values compared with mode; they give opposite meanings to an existing picture file
	 * when rows are marked.
	 */
	private static int CREATE_MODE = 1; // 新增模式
	private static int EDIT_MODE = 2; // 编辑模式
	/**
	 * CREATE_MODE or EDIT_MODE, as passed to the constructor; showCreateDialog always passes
	 * CREATE_MODE.
	 */
	private int mode;

	/** 间隔图附属信息框以及边框的外包矩形 */
	private FigRectangle equipBorderFig_title = null; // 量测信息标题框的外包矩形
	private FigRectangle equipBorderFig_describe = null; // 量测信息描述框的外包矩形
	private FigRectangle ybBorderFig = null; // 压板框的外包矩形
	private FigRectangle txztBorderFig = null; // 通信状态框的外包矩形
	private FigRectangle yfjdBorderFig = null; // 远方就地框的外包矩形
	/**
	 * Found by drawPic through the 间隔图边界 tag. adjustFig centres and scales the copied figures into
	 * it, and getTapRect anchors the tap box to its bottom, so both need drawPic to have run first
	 * for the same row.
	 */
	private FigRectangle picBorderFig = null; // 间隔图边框的外包矩形
	/**
	 * Main measurement box, found through the 量测边界 tag by each measurement-drawing method, which
	 * then reshapes it; adjustBorderFig later aligns its bottom with the YB and protection boxes.
	 */
	private FigRectangle equipBorderFig = null; // 量测信息框的外包矩形
	/**
	 * Extra boxes that drawEquip and drawEquipByTable create on the template panel for
	 * multi-winding layouts, tagged 量测边界1 and 量测边界2.
	 */
	private FigRectangle equipBorderFig1 = null; // 量测信息框1的外包矩形
	private FigRectangle equipBorderFig2 = null; // 量测信息框2的外包矩形
	/**
	 * Set by getPropntRect; after adjustBorderFig, its bottom plus 10 decides the saved panel
	 * height in confirmActionProformed.
	 */
	private FigRectangle propntBorderFig = null; // 保护信息框的外包矩形
	private FigRectangle propntBorderFig2 = null; // 保护信息框的外包矩形
	private FigRectangle tagBorderFig = null; // 档位信息框的外包矩形
	private FigRectangle specialBorderFig = null; // 特殊处理框的外包矩形

	/*
	 * 用来存储图元对象 <figID,fig>
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	/*
	 * 用来存储连接线对象 <figID,fig>
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * 变压器是否拆分
	 */
	private boolean isXmfrSplit = true;

	/**
	 * 间隔ID与对应变压器ID的映射
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * Figures that drawPic pastes into the template panel; adjustFig appends the dispatch-number
	 * labels to this list and moves and scales the whole list as one group.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * Static and public, so every instance shares it; adjustFig replaces it with a fresh list for
	 * each generated picture.
	 */
	public static ArrayList<Fig> textList; // 存放icon的调度编号

	/**
	 * Builds the whole table while constructing, so baseFrame must already have a draw panel, and
	 * the rows reflect the selection at the moment the dialog opens.
	 */
	public NewXfmr_AutoGenIntervalSY(BaseFrame baseFrame, int mode,boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		// initData must run before initUI, because building the table model reads allPictrue to
		// mark rows whose picture already exists.
		initData();

		initUI();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// On any listing failure the exception is printed and allPictrue stays empty.
		try {
			// Only contains() is used on the result later, matched against the picture name built
			// for each row in getIntervalTableModel.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval",
                    false);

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
	 * 初始化界面布局
	 */
	private void initUI() {
		// With a null layout, children are placed by setBounds, so the scroll pane's bounds set
		// below define all visible layout inside the 707x459 panel.
		setLayout(null);
		setSize(new Dimension(707, 459));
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
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// getIntervalTable reads intervalScrollPane.getBackground(), so the field must be
			// assigned, as it is just above, before the table is built.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * @return the currentEqui
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * @param currentEqui
	 *            the currentEqui to set
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		// Created once; later calls, such as those from helpActionProformed, return the same
		// table.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 get zero width. They still carry the TableBean, the code and the
			// mark status that the renderers and handlers read, but the user sees only the tick,
			// the description and the picture name.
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

			IntervalCellRender intervalCellRender = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer checkRender = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 shows its Boolean as a checkbox, columns 2 and up use the shading text
			// renderer, and column 0 keeps the table's default renderer.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(checkRender);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalCellRender);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 * 
	 * @return javax.swing.table.DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built only once. Each row comes from the selection in baseFrame's draw panel, or from
		// every figure when nothing is selected, and each row later drives one generated picture.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int i = 0;
			/**
			 * 获取选择的图元
			 */
			ArrayList<Long> tempList_id = new ArrayList<Long>();
			// The three lists are parallel: every branch below appends to all three together, so
			// index i in each describes one candidate row. A branch that added to only one list
			// would pair keys with the wrong figure IDs and table names.
			ArrayList<Object> tempList_key = new ArrayList<Object>();
			ArrayList<String> tempList_table = new ArrayList<String>();
			// Figures selected in the source picture; a bay is expanded into its member figures.
			ArrayList<Fig> figsList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (figsList.size() > 0) {

				for (int j = 0; j < figsList.size(); j++) {
					Fig tempfig = figsList.get(j);
					// A FigBay is examined member by member, with the same tests used for a single
					// selected FigIcon.
					if (tempfig instanceof FigBay) {
						ArrayList<Fig> bayFigs = ((FigBay) tempfig).getBayFigs();
						for (int m = 0; m < bayFigs.size(); m++) {

							Fig figm = bayFigs.get(m);

							if (figm instanceof FigIcon) {

								FigIcon fig = (FigIcon) figm;
								IconType type = fig.getIconType();

								// Icons with no table names are skipped. When there are several
								// names, the icon yields a row only if one of them is 407 or 412,
								// and the key at that same index of getKeysList becomes the row
								// key.
								if (type.getTableNames().size() > 0) {
									// 如果有多个表名，表明是母线或者间隔
									if (type.getTableNames().size() > 1) {
										int m_index = isBay(type.getTableNames());
										if (m_index != -1) {
											tempList_id.add(Long.valueOf(fig.getId()));
											tempList_key.add(fig.getKeysList().get(m_index));
											tempList_table.add(type.getTableNames().get(m_index).toString());
										}

									}
									// 如果是间隔
									else if (isBay(fig.getId())) {

										// Split mode: one row per transformer that queryXfmrsById
										// returns for the transformer found from the icon's linked
										// key. The row key is that transformer's bay ID from
										// getBayId, the table name comes from the transformer ID's
										// derived KeyID, and bayidHashMap maps the bay ID back to
										// the transformer ID.
										if (isXmfrSplit()) {
											Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fig.getId())));
											for (int n = 0; n < xmfrs.size(); n++) {
												String xfmrID = ((Vector) xmfrs.get(n)).get(0).toString();
												String currentBayid = getBayId(xfmrID);
												tempList_id.add(Long.valueOf(fig.getId()));
												tempList_key.add(currentBayid);
												tempList_table.add(new KeyID(xfmrID).deriveID(null).getTableName());
												bayidHashMap.put(currentBayid, xfmrID);
											}
										} else {
											// Non-split mode: exactly one row. changeId turns the
											// transformer ID into the row key, the icon type's
											// first table name is used, and bayidHashMap records
											// the key-to-transformer pair.
											tempList_id.add(Long.valueOf(fig.getId()));
											String xmfrID = SQLAction_jk.queryXmfrId(getKeyValue(fig.getId()));
											String currentBayid = changeId(xmfrID);
											tempList_key.add(currentBayid);
											tempList_table.add(type.getTableNames().get(0).toString());
											bayidHashMap.put(currentBayid, xmfrID);
										}

									}
								}
							}
						}
					} else if (tempfig instanceof FigIcon) {

						// A plain selected icon goes through the same multi-table, split and
						// non-split rules as a bay member above.
						FigIcon fig = (FigIcon) tempfig;
						IconType type = fig.getIconType();

						if (type.getTableNames().size() > 0) {
							// 如果有多个表名，表明是母线或者间隔
							if (type.getTableNames().size() > 1) {
								int m_index = isBay(type.getTableNames());
								if (m_index != -1) {
									tempList_id.add(Long.valueOf(fig.getId()));
									tempList_key.add(fig.getKeysList().get(m_index));
									tempList_table.add(type.getTableNames().get(m_index).toString());
								}

							}
							// 如果是间隔
							else if (isBay(fig.getId())) {

								if (isXmfrSplit()) {
									/**
									 * 如果变压器拆分
									 * 
									 */
									// 找到对应的变压器

									Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fig.getId())));
									for (int m = 0; m < xmfrs.size(); m++) {
										String xfmrID = ((Vector) xmfrs.get(m)).get(0).toString();
										String currentBayid = getBayId(xfmrID);
										tempList_id.add(Long.valueOf(fig.getId()));
										tempList_key.add(currentBayid);
										tempList_table.add(new KeyID(xfmrID).deriveID(null).getTableName());
										// Only the split and non-split bay branches fill
										// bayidHashMap. Rows added by the multi-table branch get
										// null when the draw methods look up their key.
										bayidHashMap.put(currentBayid, xfmrID);
									}

								} else {
									/**
									 * 如果变压器不拆分
									 * 
									 */
									{
										tempList_id.add(Long.valueOf(fig.getId()));
										String xmfrID = SQLAction_jk.queryXmfrId(getKeyValue(fig.getId()));
										String currentBayid = changeId(xmfrID);
										tempList_key.add(currentBayid);
										tempList_table.add(type.getTableNames().get(0).toString());
										bayidHashMap.put(currentBayid, xmfrID);
									}
								}

							}
						}

					}

				}
			}

			else {
				// Nothing selected: every figure in the source layers is examined. Only FigIcon
				// instances can produce rows, under the same rules as the selected-icon case.
				ArrayList<Fig> figsAll = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int j = 0; j < figsAll.size(); j++) {
					Fig m_fig = figsAll.get(j);
					if (m_fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) m_fig;
						IconType type = figIcon.getIconType();
						if (type.getTableNames().size() > 0) {
							// 如果有多个表名，表明是母线或者间隔
							if (type.getTableNames().size() > 1) {
								int m_index = isBay(type.getTableNames());
								if (m_index != -1) {
									tempList_id.add(Long.valueOf(figIcon.getId()));
									tempList_key.add(figIcon.getKeysList().get(m_index));
									tempList_table.add(type.getTableNames().get(m_index).toString());
								}

							}
							// 如果是间隔
							else if (isBay(figIcon.getId())) {

								if (isXmfrSplit()) {
									/**
									 * 如果变压器拆分
									 * 
									 */
									Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));

									for (int m = 0; m < xmfrs.size(); m++) {
										// 找到变压器
										String xfmrID = ((Vector) xmfrs.get(m)).get(0).toString();
										// 设置间隔ID
										String currentBayid = getBayId(xfmrID);
										tempList_id.add(Long.valueOf(figIcon.getId()));
										tempList_key.add(currentBayid);
										tempList_table.add(new KeyID(xfmrID).deriveID(null).getTableName());
										bayidHashMap.put(currentBayid, xfmrID);
									}

								} else {
									/**
									 * 如果变压器不拆分
									 * 
									 */
									{
										tempList_id.add(Long.valueOf(figIcon.getId()));
										String xmfrID = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String currentBayid = changeId(xmfrID);
										tempList_key.add(currentBayid);
										tempList_table.add(type.getTableNames().get(0).toString());
										bayidHashMap.put(currentBayid, xmfrID);
									}
								}
							}

						}
					}
				}

			}

			baseFrame.getPictureName();
			// Turns each candidate into a table row. The key and figure ID must parse as long; a
			// non-numeric key throws NumberFormatException and stops the model from being built.
			for (i = 0; i < tempList_key.size(); i++) {
				long key = Long.parseLong(tempList_key.get(i).toString());
				long id = Long.parseLong(tempList_id.get(i).toString());
				String tableName = tempList_table.get(i);

				// Every '/' is removed from the code, then only its first '.' is removed: for
				// example 'AB/1.2.3' becomes 'AB1.2.3' and then 'AB12.3'. The result names the
				// picture file.
				String keyCode = SQLAction_jk.queryCodeByKeyValue(key + "").replaceAll("/", "");
				int index = -1;
				index = keyCode.indexOf('.');
				if (index != -1) {
					keyCode = keyCode.substring(0, index) + keyCode.substring(index + 1);
				}
				String keyDescr = null;
				// The description query follows the split flag: split rows read a winding
				// description, and non-split rows read the ordinary one.
				if (isXmfrSplit()) {
					keyDescr = SQLAction_jk.queryDescrForTransWind(key + "");
				} else {
					keyDescr = SQLAction_jk.queryDescrByKeyValue(key + "");
				}

				// A row is added only when both the code and the description are non-empty;
				// otherwise the candidate is only logged with its key.
				if (!keyCode.equals("") && !keyDescr.equals("")) {
					Vector line = new Vector();
					String intervalMarkStatus = "0"; // 0，还未生成；1，间隔图已存在
					// Picture name pattern: the local region, '.', the code, then the interval
					// picture suffix. Two candidates with the same code therefore share one file
					// name.
					String currentInterval = SystemConfig.getLocalRegion() + "." + keyCode + FileType.INTERVAL_PIC_TYPE.toString();
					// Mark 1 shades the row and blocks ticking it. In create mode that happens
					// when the picture already exists, and in edit mode when it does not, so each
					// mode offers only the pictures it can act on.
					if (mode == CREATE_MODE) { // 新增模式
						if (allPictrue.contains(currentInterval)) {
							intervalMarkStatus = "1";
						}
					} else if (mode == EDIT_MODE) { // 编辑模式
						if (!allPictrue.contains(currentInterval)) {
							intervalMarkStatus = "1";
						} else {
							intervalMarkStatus = "0";
						}
					}
					TableBean bean = new TableBean();
					bean.id = id;
					bean.key = key;
					bean.table = tableName;
					bean.picture = currentInterval;
					bean.sign = intervalMarkStatus;
					// Row layout: 0 TableBean, 1 Boolean tick (starts false), 2 code, 3
					// description, 4 picture name, 5 mark. The renderers, helpActionProformed and
					// confirmActionProformed read these indexes directly.
					line.add(bean);
					line.add(new Boolean(false));
					line.add(keyCode);
					line.add(keyDescr);
					line.add(currentInterval);
					line.add(intervalMarkStatus);
					data.add(line);
				} else {
					System.out.println("表名或者描述为空，key===" + key);
				}
			}
			Vector header = new Vector();
			header.add(" ");
			header.add(" ");
			header.add("设备ID");
			header.add("设备描述");
			header.add("间隔图名称");
			header.add("标注");
			// IntervalTableModel supplies the per-column classes and the editing rules;
			// setDataVector then fills it with the rows and the six headers.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, header);
		}
		return intervalTableModel;
	}

	/**
	 * Maps a transformer ID to the non-split row key. If its derived KeyID has table ID 417, the
	 * ID is first replaced by queryXmfrId on that key; when SQLAction_jk.IS_WITH_BAY_ID is set,
	 * the result is then replaced by its bay ID.
	 */
	private String changeId(String id) {
		KeyID keyID = new KeyID(id);
		KeyID newKeyID = keyID.deriveID(null);
		if (newKeyID.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(newKeyID.getKeyID());
		}

		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}

	/**
	 * Delegates to SQLAction_jk.getBayId; the result becomes both a row key and a bayidHashMap
	 * key.
	 */
	private String getBayId(String xmfrId) {
		return SQLAction_jk.getBayId(xmfrId);
	}

	/**
	 * Returns the index of the first table name whose text is 407 or 412, or -1 if there is none.
	 * The index picks both the key and the table name for the row; for ['400','412','407'] it
	 * returns 1.
	 */
	private int isBay(ArrayList tables) {

		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).toString().equals("407") || tables.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断是否是间隔
	 * 
	 * @param id
	 * @return
	 */
	private boolean isBay(long id) {
		// Reads the figure's linked key (the bare figure ID when it has no linkage) and reports
		// whether the KeyID derived from it has table ID 416 or 417.
		String key = getKeyValue(id);

		KeyID keyID = new KeyID(key);

		KeyID newKeyID = keyID.deriveID(null);

		if (newKeyID.getTableID() == 417 || newKeyID.getTableID() == 416) {
			return true;
		}
		return false;
	}

	/**
	 * The title follows mode; only EDIT_MODE changes it.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE) { // 编辑模式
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
	 * The dialog's help button is relabelled as select-all, and helpActionProformed performs that
	 * action instead of showing help.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Incremented by the worker thread for each ticked row it processes, across all runs of this
	 * instance; confirmActionProformed tests its parity after scheduling the worker.
	 */
	int j = 0;

	/**
	 * Generates and saves a picture for every ticked row. The work runs on its own thread because
	 * openIntervalTemplet uses SwingUtilities.invokeAndWait, which cannot be called from the event
	 * thread.
	 */
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		// Cleared before the worker starts, so only searchFig calls from this run can set it.
		currentEqui = null;
		Thread work = new Thread(new Runnable() {
			public void run() {
				/**
				 * sampleSave置为ture,防止做SVG的时候的查询的Map不会被覆盖.
				 */
				TopologyMethod.sampleSave = true;
				// One FileInfo for the transformer template serves every row; openIntervalTemplet
				// reopens it for each ticked row, so each picture starts from a newly opened copy
				// of the template.
				FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					// Each row has its own try, so an exception in one row is printed and the loop
					// moves on to the next row. Steps below that may fail on their own have their
					// own inner try.
					try {
						// Column 0 holds the TableBean built with the row; its key and id drive
						// every drawing step below.
						TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
						// Only rows whose column-1 Boolean is true are generated. Rows marked 1
						// cannot be ticked in the table, because IntervalTableModel makes them
						// read-only and select-all skips them.
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							j++;

							openIntervalTemplet(fileInfo);

							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

							// Adds two links to the new picture: one back to the source picture,
							// and one to a second picture whose name is the row code plus '-2'.
							IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");

							IntervalConfig.createFigPoke(drawPanel, SystemConfig.getLocalRegion() + "." + intervalTableModel.getValueAt(i, 2).toString() + "-2"
									+ FileType.INTERVAL_PIC_TYPE.toString(), "间隔图二");
							try {
								IntervalConfig.drawTitle(drawPanel, tableBean.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							try {
								// drawPic sets picBorderFig and newFigs for this row, which
								// adjustFig and getTapRect read further down.
								drawPic(drawPanel, tableBean.key + "", tableBean.id + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							try {
								// Split mode draws one winding per picture. Otherwise a
								// configuration flag chooses between the table layout and the
								// stacked layout, both of which handle two or three windings.
								if (isXmfrSplit()) {
									drawEquipForTransWind(drawPanel, tableBean.key + "", tableBean.id + "");
								} else {
									if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
										drawEquipByTable(drawPanel, tableBean.key + "", tableBean.id + "");
									} else {
										drawEquip(drawPanel, tableBean.key + "", tableBean.id + "");
									}
								}
							}
							catch (Exception ex1) {
								ex1.printStackTrace();
							}
							// The YFJD step returns an offset that shifts the YB box; it stays
							// (0,0) when YFJD drawing is off or throws.
							FloatPoint yfjdPoint = new FloatPoint(0, 0);
							try {
								if (IntervalConfig.isDrawYFJD) {
									yfjdPoint = IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, tableBean.key + "");
								}
							} catch (Exception ex2) {
								ex2.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawYB) {
									// The YB box is moved by the YFJD offset and adjusted before
									// drawYB fills it.
									FigRectangle figTable = getYBRect(drawPanel);
									figTable.move(yfjdPoint.getX(), yfjdPoint.getY());
									figTable.adjust();
									IntervalConfig.drawYB(figTable, drawPanel, tableBean.key + "");
								}
							} catch (Exception ex4) {
								ex4.printStackTrace();
							}

							// Like yfjdPoint, this offset from the TXZT step shifts the protection
							// box, and it stays (0,0) when that step is skipped or throws.
							FloatPoint txztPoint = new FloatPoint(0, 0);

							try {
								if (IntervalConfig.isDrawTXZT) {
									txztPoint = IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tableBean.key + "");
								}
							} catch (Exception ex3) {
								ex3.printStackTrace();
							}

							try {
								// getPropntRect also sets propntBorderFig, which adjustBorderFig
								// and the height calculation below use. The final argument 4 is
								// passed through to drawPropnt.
								FigRectangle figRectangle = getPropntRect(drawPanel);
								figRectangle.move(txztPoint.getX(), txztPoint.getY());
								figRectangle.adjust();
								IntervalConfig.drawPropnt(figRectangle, drawPanel, tableBean.key + "", 4);
							} catch (Exception ex5) {
								ex5.printStackTrace();
							}

							// Gives the YB, measurement and protection boxes the same bottom. This
							// call is not inside a try: if the measurement or protection box is
							// null, the exception skips the rest of the row, including the save,
							// and the loop moves on to the next row. Without a YB box, only the
							// measurement and protection boxes are aligned.
							adjustBorderFig(ybBorderFig != null ? ybBorderFig : equipBorderFig, equipBorderFig, propntBorderFig);

							// Moves and scales the copied figures and their dispatch-number labels
							// into picBorderFig; it runs after the information boxes are sized.
							adjustFig(drawPanel);

							try {
								// getTapRect first places the tap box 50 units above
								// picBorderFig's bottom, so picBorderFig must already be set by
								// drawPic.
								IntervalConfig.drawTap(getTapRect(drawPanel), drawPanel, tableBean.key + "", tableBean.id + "");
							} catch (Exception ex4) {
								ex4.printStackTrace();
							}

							// The panel height is at least 945 and otherwise the protection box's
							// bottom plus 10: a bottom of 800 gives 945, and a bottom of 1000
							// gives 1010.
							if ((propntBorderFig.getRightLowY() + 10) < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							// The preferred size is refreshed from the new file-property height so
							// the panel matches what is saved.
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty()
									.getDrawPanelHeight()));

							// The save target is the picture name in column 4. The local host name
							// is passed to SaveOpenMethod.save; only UnknownHostException from
							// that lookup is caught here, and any other exception falls to the
							// row's outer catch.
							String fileName = intervalTableModel.getValueAt(i, 4).toString();
							try {
								FileInfo saveFileInfo = new FileInfo(fileName);
								boolean saveResult = SaveOpenMethod.save(drawPanel, saveFileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + saveResult + saveFileInfo.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}

							// Queued on the event thread for every generated row. It reopens
							// baseFrame's own picture with the name, file type, graphics
							// configuration and dis/bay flag read just before closing it.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {

									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String fileSubSetName = baseFrame.getFileType();
									GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();

									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo, fileSubSetName, graphicsConfiguration, disOrBay);

									System.out.println(fileInfo + " " + fileSubSetName);

								}
							});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// After the loop, the hidden template frame is closed, removed from SyriLia's
				// window list and disposed, and SyriLia.newBaseFrame is cleared so the next run
				// creates a new one.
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
				// Runs on the worker thread right after the close is queued, so the flag is reset
				// without waiting for the queued tasks.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}

				});

			}
		});

		// The worker is started from a task queued on the event thread rather than directly here.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				work.start();
			}

		});

		// j为双数时休眠
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stacked measurement layout for non-split mode. It finds the 量测边界 box and splits it into one
	 * box per winding (two or three). Each box gets a centred winding name, a separator 34 below
	 * its top, one label and one '*' value box per measurement rule, and optional bus
	 * measurements.
	 */
	private void drawEquip(DrawPanel drawPanel, String eqId, String quoteID) {
		// eqId is the row key from the TableBean; bayidHashMap turns it into the transformer ID
		// used by every query below.
		String eqKeyID = bayidHashMap.get(eqId);
		// Scans every figure of the template panel; the last figure tagged 量测边界 wins, and when
		// none is tagged the field keeps its previous value.
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = (String) obj;
					if (keyID.equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		// Without a measurement box, the method draws nothing.
		if (equipBorderFig == null) {
			return;
		}
		// 查询量测方案
		Vector nameRules = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(eqKeyID);
		// Each nameRules row is read as: index 0 the field passed to deriveID, index 1 the label
		// text, index 2 a table ID compared with 416. busLine is queried only when bus
		// measurements are enabled and is read only under the same flag.
		Map busLine = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busLine = (Map) SQLAction_jk.queryNameRule_xfmx_busLine(figsList);
		}

		// Each xfmrInfos row is read as: index 0 the winding ID, index 1 a dotted name whose last
		// segment is shown, index 3 the ID used to look up bus measurements in busLine. Sizes
		// other than 2 or 3 draw nothing.
		Vector xfmrInfos = SQLAction_jk.queryXfmrsById(eqKeyID);
		float rec_x2 = equipBorderFig.getRightLowX();
		if (xfmrInfos != null) {
			if (xfmrInfos.size() == 2) {
				float rec_x1 = equipBorderFig.getLeftTopX();
				float rec_y1 = equipBorderFig.getLeftTopY();
				float rec_y2 = equipBorderFig.getRightLowY();
				float h = equipBorderFig.getH();
				// Two windings: the upper half becomes equipBorderFig1 and equipBorderFig keeps
				// the lower half, with a 10-unit gap between them. For top 100 and bottom 500 (h
				// 400), equipBorderFig1 spans 100 to 295 and equipBorderFig starts at 305.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, rec_x1, rec_y1, rec_x2, rec_y2 - h / 2 - 5);

				// The new box copies the line width and colour and gets its own relation table
				// tagged 量测边界1, separate from the original's.
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				Hashtable<String, Object> figRelationHash = new Hashtable<String, Object>();
				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				figRelationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(figRelationHash);
				equipBorderFig1.redraw();
				equipBorderFig.setLeftTopY(rec_y2 - h / 2 + 5);
				equipBorderFig.adjust();

				// 取最后一个'.'之后的部分作为名称
				String linkEqName111 = ((Vector) xfmrInfos.get(0)).get(1).toString();
				int index = -1;
				index = linkEqName111.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName111 = new StringBuffer(linkEqName111.substring(index + 1)).toString();
				}

				String linkEqName222 = ((Vector) xfmrInfos.get(1)).get(1).toString();
				index = linkEqName222.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName222 = new StringBuffer(linkEqName222.substring(index + 1)).toString();
				}
				String eqID1 = ((Vector) xfmrInfos.get(0)).get(3).toString();
				String eqID2 = ((Vector) xfmrInfos.get(1)).get(3).toString();

				rec_x1 = equipBorderFig1.getX();
				float y = equipBorderFig1.getY();
				System.out.println("量测_x" + rec_x1 + " _y = " + y);
				SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
				svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
				svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
				svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());

				float currentY = equipBorderFig1.getLeftTopY();
				// Labels start 35 units in from the left edge, and values start 75 units right of
				// the box's centre: for left 0 and width 300, nameX is 35 and valueX is 225.
				float nameX = equipBorderFig1.getLeftTopX() + 35;
				float valueX = equipBorderFig1.getLeftTopX() + 35 + equipBorderFig1.getW() / 2 + 40;

				Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0,
						AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
				// The winding name is centred with x = left + (width - text width) / 2 in the
				// configured font; with width 300 and text width 60 it starts 120 units in.
				int length = fontMetrics.stringWidth(linkEqName111);
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - length) / 2, currentY + 10, linkEqName111, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, svgExchangeAttribute);

				/**
				 * 画量测文本框
				 * 
				 */
				int k = 0;
				// Rows start 45 units below the box top, in steps of 35: with top 100, rule 0 sits
				// at 145 and rule 2 at 215. k ends as the last rule index, so bus rows continue
				// below it.
				for (int i = 0; i < nameRules.size(); i++) {
					// 如果是主变间隔
					String tempEqID = ((Vector) xfmrInfos.get(0)).get(0).toString();
					// A rule whose third column is 416 reads its value from the bay ID in eqKeyID
					// instead of from the winding's ID.
					if ("416".equals(((Vector) nameRules.get(i)).get(2).toString())) {
						tempEqID = eqKeyID;
					}
					y = currentY + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					// The value box's record name is the chosen ID re-derived with the rule's
					// field, which binds the '*' placeholder to that measurement.
					figText.setRecordname(new KeyID(tempEqID).deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = i;
				}
				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					// Bus measurements for this winding are looked up in busLine under the
					// winding's index-3 ID, and none are drawn when there is no entry. Numbering
					// continues from k, so with 3 rules (k = 2) the first bus row is row 3.
					List tempBusList = (List) busLine.get(eqID1);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							y = currentY + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}

				// If the last row plus 35 overruns the upper box, the box grows downward, and the
				// lower box moves down by the same amount to keep the gap: growing from 295 to 330
				// shifts equipBorderFig by 35.
				rec_y2 = equipBorderFig1.getRightLowY(); // 获取矩形框底部的y轴坐标
				float txtPosition = y + 35;
				// 设置矩形框大小
				if (txtPosition > rec_y2) {
					equipBorderFig1.setRightLowY(txtPosition);
					equipBorderFig1.adjust();
				}
				equipBorderFig.move(0, equipBorderFig1.getRightLowY() - rec_y2);

				nameX = equipBorderFig.getLeftTopX() + 35;
				valueX = equipBorderFig.getLeftTopX() + 35 + equipBorderFig.getW() / 2 + 40;
				currentY = equipBorderFig.getY();
				float py1 = equipBorderFig.getY();
				// Second winding: the same layout is repeated inside the moved lower box, with k
				// restarted.
				k = 0;
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - fontMetrics.stringWidth(linkEqName222)) / 2, currentY + 10, linkEqName222, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, svgExchangeAttribute);

				for (int j = 0; j < nameRules.size(); j++) {
					// 如果是主变间隔
					String tempEqID = ((Vector) xfmrInfos.get(1)).get(0).toString();
					if ("416".equals(((Vector) nameRules.get(j)).get(2).toString())) {
						tempEqID = eqKeyID;
					}
					py1 = currentY + 25 + 20 + j * 35;
					PicRobotMethod.create_Textbox(drawPanel, nameX, py1, ((Vector) nameRules.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(tempEqID).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = j;
				}
				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID2);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							py1 = currentY + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX, py1, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}

				// The lower box only grows when its rows overrun it; it is never shrunk.
				rec_y2 = equipBorderFig.getRightLowY(); // 获取矩形框底部的y轴坐标
				txtPosition = py1 + 35;
				// 设置矩形框大小
				if (txtPosition > rec_y2) {
					equipBorderFig.setRightLowY(txtPosition);
					equipBorderFig.adjust();
				}
			}

			else if (xfmrInfos.size() == 3) {
				if (equipBorderFig == null) {
					return;
				}

				float h = equipBorderFig.getH();

				// The box is cut into thirds: equipBorderFig2 on top, equipBorderFig1 in the
				// middle and equipBorderFig at the bottom. For top 0 and bottom 300 (h 300),
				// equipBorderFig2 spans 0 to 93, equipBorderFig1 103 to 193, and equipBorderFig
				// runs from 203 to 300.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getLeftTopX(), equipBorderFig.getLeftTopY() + h / 3.0f + 3.0f, equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY() - h / 3.0f - 7.0f);
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				Hashtable<String, Object> figRelationHash = new Hashtable<String, Object>();
				figRelationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(figRelationHash);
				equipBorderFig1.redraw();

				equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getLeftTopX(), equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY() - h / 3.0f * 2 - 7.0f);
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship2 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship2);
				Hashtable<String, Object> figRelationHash2 = new Hashtable<String, Object>();
				figRelationHash2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(figRelationHash2);
				equipBorderFig2.redraw();

				equipBorderFig.setLeftTopY(equipBorderFig.getRightLowY() - h / 3.0f + 3.0f);
				equipBorderFig.adjust();

				String linkEqName111 = ((Vector) xfmrInfos.get(0)).get(1).toString();
				int index = -1;

				// 取最后一个'.'之后的部分作为名称
				index = linkEqName111.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName111 = new StringBuffer(linkEqName111.substring(index + 1)).toString();
				}

				String linkEqName222 = ((Vector) xfmrInfos.get(1)).get(1).toString();
				index = linkEqName222.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName222 = new StringBuffer(linkEqName222.substring(index + 1)).toString();
				}

				String linkEqName333 = ((Vector) xfmrInfos.get(2)).get(1).toString();
				index = linkEqName333.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName333 = new StringBuffer(linkEqName333.substring(index + 1)).toString();
				}

				String eqID1 = ((Vector) xfmrInfos.get(0)).get(3).toString();
				String eqID2 = ((Vector) xfmrInfos.get(1)).get(3).toString();
				String eqID3 = ((Vector) xfmrInfos.get(2)).get(3).toString();

				float rec_x1 = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + rec_x1 + " _y = " + y);
				SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
				svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
				svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
				svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());
				if (equipBorderFig2 == null || equipBorderFig1 == null) {
					return;
				}

				// The first winding goes into the top box, equipBorderFig2, not into
				// equipBorderFig.
				float currentY = equipBorderFig2.getLeftTopY();
				float nameX = equipBorderFig2.getLeftTopX() + 35;
				float valueX = equipBorderFig2.getLeftTopX() + 35 + equipBorderFig2.getW() / 2 + 40;
				Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0,
						AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
				int length = fontMetrics.stringWidth(linkEqName111);

				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - length) / 2, currentY + 10, linkEqName111, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, svgExchangeAttribute);
				int k = 0;
				for (int i = 0; i < nameRules.size(); i++) {
					// 如果是主变间隔
					String tempEqID = ((Vector) xfmrInfos.get(0)).get(0).toString();
					if ("416".equals(((Vector) nameRules.get(i)).get(2).toString())) {
						tempEqID = eqKeyID;
					}
					y = currentY + 25 + 20 + i * 35;
					// 间隔对应的量测名描述（前面的名称）
					PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(tempEqID).deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = i;
				}
				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID1);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							y = currentY + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}
				// The top box is fitted to its rows: its bottom becomes the last row + 35, and the
				// middle box then starts 10 units lower. Unlike the two-winding case, this can
				// also shrink the box.
				float py = y + 35;
				equipBorderFig2.setRightLowY(py);
				equipBorderFig2.adjust();
				equipBorderFig1.setLeftTopY(py + 10);
				equipBorderFig1.adjust();

				{
					rec_x1 = equipBorderFig1.getX();
					float py1 = equipBorderFig1.getY();
					System.out.println("量测_xre" + rec_x1 + " _yre = " + py1);
					// Second winding, laid out in the middle box from its new top.
					currentY = equipBorderFig1.getLeftTopY();
					nameX = equipBorderFig1.getLeftTopX() + 35;
					valueX = equipBorderFig1.getLeftTopX() + 35 + equipBorderFig1.getW() / 2 + 40;

					length = fontMetrics.stringWidth(linkEqName222);

					PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - length) / 2, currentY + 10, linkEqName222, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					// 画分割线
					PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, svgExchangeAttribute);
					k = 0;
					for (int j = 0; j < nameRules.size(); j++) {
						// 如果是主变间隔
						String tempEqID = ((Vector) xfmrInfos.get(1)).get(0).toString();
						if ("416".equals(((Vector) nameRules.get(j)).get(2).toString())) {
							tempEqID = eqKeyID;
						}
						py1 = currentY + 25 + 20 + j * 35;
						// 间隔对应的量测名描述（前面的名称）
						PicRobotMethod.create_Textbox(drawPanel, nameX, py1, ((Vector) nameRules.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						figText.setRecordname(new KeyID(tempEqID).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
						figText.setDotLength(2);
						k = j;
					}

					/**
					 * 画母线量测文本框.
					 * 
					 */
					if (IntervalConfig.isDrawBusMeasureForXfmr) {
						List tempBusList = (List) busLine.get(eqID2);

						if (tempBusList != null) {

							for (int m = 0; m < tempBusList.size(); m++) {
								k++;
								py1 = currentY + 25 + 20 + k * 35;
								PicRobotMethod.create_Textbox(drawPanel, nameX, py1, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
								FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
								figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
								figText.setDotLength(2);
							}
						}

					}

					// The middle box's bottom is fitted the same way, and the bottom box starts 10
					// units lower, so the three boxes stack in winding order.
					float bottom = py1 + 35;
					equipBorderFig1.setRightLowY(bottom);
					equipBorderFig1.adjust();
					equipBorderFig.setLeftTopY(bottom + 10);
					equipBorderFig.adjust();

				}

				{
					rec_x1 = equipBorderFig.getX();
					float py2 = equipBorderFig.getY();
					System.out.println("量测_xre1" + rec_x1 + " _yre1 = " + py2);
					nameX = equipBorderFig.getLeftTopX() + 35;
					valueX = equipBorderFig.getLeftTopX() + 35 + equipBorderFig.getW() / 2 + 40;
					currentY = py2;
					System.out.println("量测yre1=" + currentY);
					length = fontMetrics.stringWidth(linkEqName333);

					PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - length) / 2, currentY + 10, linkEqName333, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					// 画分割线
					PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, svgExchangeAttribute);
					k = 0;
					for (int j = 0; j < nameRules.size(); j++) {
						// 如果是主变间隔
						String tempEqID = ((Vector) xfmrInfos.get(2)).get(0).toString();
						if ("416".equals(((Vector) nameRules.get(j)).get(2).toString())) {
							tempEqID = eqKeyID;
						}

						py2 = currentY + 25 + 20 + j * 35;
						System.out.println("量测_xre1" + rec_x1 + " _yre1 = " + py2 + "yre1=" + currentY);
						// 间隔对应的量测名描述（前面的名称）
						PicRobotMethod.create_Textbox(drawPanel, nameX, py2, ((Vector) nameRules.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
						FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
						figText.setRecordname(new KeyID(tempEqID).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
						figText.setDotLength(2);
						k = j;
					}

					/**
					 * 画母线量测文本框.
					 * 
					 */
					if (IntervalConfig.isDrawBusMeasureForXfmr) {
						List tempBusList = (List) busLine.get(eqID3);

						if (tempBusList != null) {

							for (int m = 0; m < tempBusList.size(); m++) {
								k++;
								py2 = currentY + 25 + 20 + k * 35;
								PicRobotMethod.create_Textbox(drawPanel, nameX, py2, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
								FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, py2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
								figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
								figText.setDotLength(2);
							}
						}

					}

					// Only the bottom box keeps at least its template height; it grows if its rows
					// overrun it.
					float rec_y2 = equipBorderFig.getRightLowY(); // 获取矩形框底部的y轴坐标
					float bottom = py2 + 35;
					if (bottom > rec_y2) {
						// 设置矩形框大小
						equipBorderFig.setRightLowY(bottom);
						equipBorderFig.adjust();

					}

				}

			}// 三圈变结束
		}

	}

	/**
	 * Split-mode layout with one winding per picture. The row key maps through bayidHashMap to the
	 * winding ID, and queryTransWindInfo supplies the name at index 0 and the bus lookup ID at
	 * index 2. Every value is bound to eqKeyID, with no 416 substitution.
	 */
	private void drawEquipForTransWind(DrawPanel drawPanel, String eqId, String quoteID) {
		String eqKeyID = bayidHashMap.get(eqId);
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = (String) obj;
					if (keyID.equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}
		// When YFJD drawing is on and a YFJD box is already known, the measurement box's top moves
		// to 10 units below that box.
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig!=null) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
		}
		// 查询量测方案
		Vector nameRules = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(eqKeyID);
		Map busLine = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busLine = (Map) SQLAction_jk.queryNameRule_xfmx_busLine(figsList);
		}

		float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();

		Vector transInfor = SQLAction_jk.queryTransWindInfo(eqKeyID);

		String eqName = transInfor.get(0).toString();
		String eqID = transInfor.get(2).toString();
		float rec_x1 = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x" + rec_x1 + " _y = " + y);
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
		svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
		svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());
		float currentY = equipBorderFig.getLeftTopY();
		// This layout indents labels by 10 units instead of 35, and values sit 50 units right of
		// the box's centre.
		float nameX = equipBorderFig.getLeftTopX() + 10;
		float valueX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 + 40;
		Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0,
				AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
		FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
		int length = fontMetrics.stringWidth(eqName);

		PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - length) / 2, currentY + 10, eqName, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		// 画分割线
		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, svgExchangeAttribute);
		int k = 0;

		for (int i = 0; i < nameRules.size(); i++) {
			// Row i sits at top + 45 + 35i; with top 200 and 4 rules, the last row is at 350.
			y = currentY + 25 + 20 + i * 35;
			PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			figText.setRecordname(new KeyID(eqKeyID).deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
			figText.setDotLength(2);
			k = i;
		}
		/**
		 * 画母线量测文本框.
		 * 
		 */
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			List tempBusList = (List) busLine.get(eqID);

			if (tempBusList != null) {

				for (int m = 0; m < tempBusList.size(); m++) {
					k++;
					y = currentY + 25 + 20 + k * 35;
					PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
				}
			}

		}
		// y starts as the box's getY() and is overwritten by each row, so the else branch normally
		// applies: the bottom becomes the last row + 40, so 350 gives 390. The 200-unit fallback
		// applies only when y is exactly 0.
		if (y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(y + 40);
			equipBorderFig.adjust();
		}

	}

	/**
	 * 通过台账描述，得到变压器类型
	 * 
	 * @return
	 */
	private String getWindTypeValue(String desc) {
		// Looks up actual_value in sys_menu_info where menu_micro_name equals desc, through the
		// local realtime scada server index. Returns the first field of the first row, or an empty
		// string when nothing is found or the read throws.
		String windType = "";
		String server_index = "local,realtime,scada,null";
		Vector fieldVec = new Vector();
		fieldVec.add("actual_value");
		Vector res = new Vector();
		try {
			res = DataClient.RTDBRead(server_index, "sys_menu_info", fieldVec, "menu_micro_name", desc);
		} 
		catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (res.size() > 0) {
			windType = ((DataUnit) (((Vector) res.get(0)).get(0))).toString();
		}
		return windType;
	}

	/**
	 * Reads the vlcolor field derived from id and passes it to new Color(int) as a packed RGB
	 * value. A null result or a failed read leaves 0, which gives black.
	 */
	private Color switchColor(String id) {
		String server_index = "local,realtime,scada,null";
		int vlcolor = 0;

		KeyID keyID = new KeyID(id).deriveID("vlcolor");
		try {
			DataUnit result = DataClient.RTDBRead(server_index, keyID);
			if (result != null)
				vlcolor = Integer.parseInt(result.toString());
		} 
		catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(vlcolor);
	}

	/**
	 * Copies the bay's connected figures from the source picture into the template panel. It finds
	 * picBorderFig, walks connections from the row's figure with searchFig, filters one-pin
	 * devices, copies and pastes the result into drawPanel, may adjust dispatch numbers, and then
	 * limits bus-line length in the pasted set.
	 */
	private void drawPic(DrawPanel drawPanel, String eqId, String quoteID) {
		/** 获取边框框并调整框的大小 **/
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {

				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					/** 间隔图数据边界 **/
					String idString = obj.toString();
					if (idString.equals("间隔图边界")) {
						picBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}

		// Fresh maps for each row, because searchFig treats any figure or line already in them as
		// visited.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();

		/** 获取所有图元 **/
		ArrayList<Fig> all_Figst_fromPanel = new ArrayList<Fig>();
		// quoteID is the figure ID stored in the row's TableBean; getRealFig looks it up in the
		// source picture's layers.
		long figureID = Long.parseLong(quoteID);
		Fig parentFig = getRealFig(figureID);

		searchFig(all_Figst_fromPanel, parentFig);
		IntervalConfig.filterOnePinDevice(eqId, all_Figst_fromPanel);

		// The copy reads from baseFrame's panel and the paste goes into drawPanel; newFigs
		// receives the pasted figures, which adjustFig moves later.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), all_Figst_fromPanel);
		newFigs = CutPanel.paste(drawPanel);
		// 如果是调度缩写命名规则或者是自动调整命名规则
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
			// 如果是调度缩写名称,则修改调度编号
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;
		for (int i = 0; i < all_Figst_fromPanel.size(); i++) {
			Fig fig = all_Figst_fromPanel.get(i);
			if (fig instanceof FigBusLine) {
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
		float picWidth = maxX - minX;
		float picHeight = maxY - minY;
		float x = minX + picWidth / 2;
		float y = minY + picHeight / 2;

		// The final argument 30 is passed to CopyTool.limitBusLineLength for the pasted set.
		CopyTool.limitBusLineLength(newFigs, 30);
	}

	/**
	 * Needs drawPic to have run for this row. It centres newFigs in picBorderFig and adds a
	 * dispatch-number label beside each supported device. Then it centres and scales figures and
	 * labels together to the border's width and height.
	 */
	private void adjustFig(DrawPanel drawPanel) {

		float _picWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float _picHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		// Centre of the picture border: a border spanning 100..700 in x and 50..650 in y gives
		// (400, 350).
		float x = picBorderFig.getLeftTopX() + _picWidth / 2;
		float y = picBorderFig.getLeftTopY() + _picHeight / 2;

		// This first centring runs before any label is placed, so labels are positioned next to
		// the figures' centred locations.
		CopyTool.ajustFigsToBorder(newFigs, x, y);
		// Replaced on every call; it collects each label created here so the labels can join
		// newFigs.
		textList = new ArrayList<Fig>();

		// 把调度编号打印在图上
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				// Breakers: icons whose type postfix is xck use their first linked key, and others
				// use their record name.
				if (icon.gettablename().trim().equals("breaker")) {
					float iconx = icon.getCenterX();
					float icony = icon.getCenterY();
					String key = null;
					String dispatchNumber = null;
					if("xck".equals(icon.getIconType().getType_postfix())){
						//获取动态链接ID
						key = icon.getKeysList().get(0).toString();
					}else{
						key = icon.getRecordname();
					}
					dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("breaker", key);
					if (dispatchNumber != null) {
						// In region FS the breaker label drops by 12 units.
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							icony = icony + 12;
						}
						// Left placement puts the label's right end 15 units left of the centre:
						// centre x 200 and text width 30 give x 155. Right placement starts the
						// label 15 units right of the centre.
						if (IntervalConfig.isBreakerNumLeft) {
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : 0,
									AutoGenIntervalDefines_jk.getEquipPicFontSize()); // 字体类型，字形，字号
							FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
							int length = fontMetrics.stringWidth(dispatchNumber);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx - 15 - length, icony - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx + 15, icony - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					float iconx = icon.getCenterX();
					float icony = icon.getCenterY();
					String key = icon.getKeysList().get(0).toString();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("powertransformer", key);
					// A trailing B in a transformer's dispatch number is replaced by 变, so 1B
					// becomes 1变.
					if (dispatchNumber != null && dispatchNumber.endsWith("B")) {
						dispatchNumber = dispatchNumber.substring(0, dispatchNumber.length() - 1);
						dispatchNumber = dispatchNumber.concat("变");
					}
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx + 28, icony - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (icon.gettablename().trim().equals("disconnector")) {
					float iconx = icon.getCenterX();
					float icony = icon.getCenterY();
					String key = icon.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("disconnector", key);
					if (dispatchNumber != null) {
						// Disconnector numbers may be shortened first, and an empty or null result
						// after that gets no label.
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						}
						if (dispatchNumber != null && !"".equals(dispatchNumber)) {
							//判断是否自动移动调度编号
							if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
								//自动移动调度编号
								textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, icon, dispatchNumber));
							}else{
								// Without automatic placement, the label starts 8 units right of
								// the centre and 6 units above it.
								textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx + 8, icony - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
						}
					}
				} else if (icon.gettablename().trim().equals("grounddisconnector")) {
					float iconx = icon.getCenterX();
					float icony = icon.getCenterY();
					float iconx2 = icon.getRightLowX();
					float iconx1 = icon.getLeftTopX();
					String key = icon.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("grounddisconnector", key);
					if (dispatchNumber != null) {
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						}
						if (dispatchNumber != null && !"".equals(dispatchNumber)) {
							// Grounding disconnectors have their own auto-placement flag. Default
							// placement is measured from the icon's edges, not its centre: left
							// puts the text's end 15 units before leftTopX, and right starts 15
							// units after rightLowX.
							if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
								//自动移动调度名称
								textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, icon, dispatchNumber));
							}else{
								//默认放置方式
								if (IntervalConfig.isGroundDisNumLeft) {
									Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : 0,
											AutoGenIntervalDefines_jk.getEquipPicFontSize()); // 字体类型，字形，字号
									FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
									int length = fontMetrics.stringWidth(dispatchNumber);
									textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx1 - length - 15, icony - 3, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								} else {
									textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx2 + 15, icony - 3, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
							}
						}
					}
				} else if (icon.gettablename().trim().equals("compensator_p")) {
					float iconx = icon.getCenterX();
					float icony = icon.getCenterY();
					String key = icon.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("compensator_p", key);
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, iconx + 8, icony - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine line = (FigBusLine) fig;
				// Bus bars are labelled at their line end, 20 units to the right and 8 units
				// above.
				if (line.gettablename().equals("busbarsection")) {
					float linex = line.getLineEndX();
					float liney = line.getLineEndY();
					String key = line.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("busbarsection", key);
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, linex + 20, liney - 8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd end = (FigCircuitryEnd) fig;
				if (end.gettablename().equals("aclineend")) {
					float endx = end.getCenterX();
					float endy = end.getCenterY();
					String key = end.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("aclineend", key);
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, endx + 20, endy - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer end = (FigEnergyComsumer) fig;
				if (end.gettablename().equals("energyconsumer")) {
					float endx = end.getCenterX();
					float endy = end.getCenterY();
					String key = end.getRecordname();
					String dispatchNumber = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.getDispatchNumber("energyconsumer", key);
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, endx + 20, endy - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
		}

		// Labels join newFigs so that the second centring and the scaling move them together with
		// their devices.
		newFigs.addAll(textList);

		CopyTool.ajustFigsToBorder(newFigs, x, y);
		CopyTool.ajustFigToScale(newFigs, _picWidth, _picHeight, x, y);
	}

	/**
	 * Recursive walk that collects in vec every figure reachable from fig through lines and
	 * connection points. lineMap marks lines already expanded and figMap marks devices already
	 * expanded. A line expands only once and visits its owners only when they are not yet in
	 * figMap, which ends the recursion. The walk stops at bus lines and at any transformer icon
	 * reached after the start.
	 */
	private void searchFig(ArrayList<Fig> vec, Fig fig) {

		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			vec.add(fig);
			// Only the first visit to a line expands it.
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFig(vec, ((FigZigLine) fig).getSrcOwner());
				}

				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFig(vec, ((FigZigLine) fig).getDstOwner());
				}
				// The line's own connection points are walked too, so devices attached along the
				// line are reached.
				ArrayList connectPointsArrayList = fig.getConnectPointsArrayList();
				for (Iterator iterator = connectPointsArrayList.iterator(); iterator.hasNext();) {
					FigConnectPoint figConnectPoint = (FigConnectPoint) iterator.next();
					searchFig(vec, figConnectPoint);
				}
			}

		} else if (fig instanceof FigConnectPoint) {
			// A connection point is added once and leads only to its line, and only when that line
			// is not yet in lineMap.
			if (!vec.contains(fig)) {
				vec.add(fig);
			}
			FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine(); // 返回连接线
			if (line != null) {
				if (lineMap.get(line.getId() + "") == null) {
					searchFig(vec, line);
				}
			}

		} else if (fig instanceof FigOval) {
			// An oval is left through the figures that own its connection points, not through the
			// points themselves.
			if (!vec.contains(fig)) {
				vec.add(fig);
			}
			FigOval figOval = (FigOval) fig;
			Vector connectPoints = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + connectPoints.size());
			ArrayList connectPointsArrayList = fig.getConnectPointsArrayList();
			for (Iterator iterator = connectPointsArrayList.iterator(); iterator.hasNext();) {
				FigConnectPoint figConnectPoint = (FigConnectPoint) iterator.next();
				searchFig(vec, figConnectPoint.getFig());

			}
		} else {

			if (fig instanceof FigIcon) {
				// A transformer icon met after the start ends this branch without being added; the
				// starting transformer is walked normally because vec is still empty at that
				// point.
				if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
					if (vec.size() != 0) {
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}

			// getKeyValue returns the bare figure ID when a figure has no database linkage, so
			// only linked figures pass this test; those whose key starts with one of the three
			// prefixes become currentEqui.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
				if (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
						|| getKeyValue(fig.getId()).startsWith("117375")) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}

			if (!vec.contains(fig)) {
				vec.add(fig);
			}

			System.out.println(fig + "  id = " + fig.getId());
			// Recording the device in figMap keeps lines from re-entering it.
			figMap.put(fig.getId() + "", fig);
			// Bus lines are kept but not expanded, which confines the walk to the bay.
			if (fig instanceof FigBusLine) {// 母线点返回
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList connectPointsArrayList = fig.getConnectPointsArrayList();
			for (int i = 0; i < connectPointsArrayList.size(); i++) {
				Fig connectPoint = (Fig) connectPointsArrayList.get(i);
				searchFig(vec, connectPoint);
			}

		}
	}

	/**
	 * 
	 * 打开间隔图模板
	 * 
	 * @param fileInfo
	 */

	public static void openIntervalTemplet(final FileInfo fileInfo) {

		// Creates the shared hidden template frame on first use. Every Swing step goes through
		// invokeAndWait, so this method must be called from a thread other than the event thread.
		if (SyriLia.newBaseFrame == null) {

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// The centred position is overridden at once by a far off-screen location, which keeps
			// the frame out of view while it is shown.
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Any picture still open in the template frame is closed before the template is reopened.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The template opens in 'dis' mode, with the subset name taken from its FileInfo.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	/**
	 * Select-all: ticks every row whose mark is 0 and leaves marked rows unticked.
	 */
	public void helpActionProformed(ActionEvent event) {
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * @param quoteID
	 */
	private Fig getRealFig(long quoteID) {
		// Linear search of the source picture's layers for the figure with this ID; returns null
		// when no figure has it.
		Fig targetfig = null;

		ArrayList<Fig> all_figsInLayManager = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);

		for (int i = 0; i < all_figsInLayManager.size(); i++) {
			Fig fig = all_figsInLayManager.get(i);
			if (fig.getId() == quoteID) {
				targetfig = fig;
				break;
			}
		}
		return targetfig;
	}

	/**
	 * Builds the KeyID from the figure's first record linkage and that record's first field
	 * linkage. Without a linkage, or without those entries, it returns the figure ID as text, and
	 * callers use that equality to tell linked figures from unlinked ones.
	 */
	public String getKeyValue(long connectorID) {

		String linkid = connectorID + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(connectorID);
		if (dbLinkage != null) {
			Vector dbRecordlinkages = dbLinkage.getDBRecordlinkageList();
			if (dbRecordlinkages.size() > 0) {
				DBRecordlinkage dbrecordlinkage = (DBRecordlinkage) dbRecordlinkages.get(0);
				Iterator i = dbrecordlinkage.getDbFieldLinkage().iterator();
				if (i.hasNext()) {
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) i.next();
					KeyID keyID = new KeyID(dbrecordlinkage.getTableID(), dbfieldlinkage.getFieldID(), dbrecordlinkage.getRecordID());
					linkid = keyID.getKeyID();
				}
			}
		}

		return linkid;
	}

	/**
	 * The tag getters below share one pattern: scan every template figure and keep the last one
	 * whose relation table maps 间隔图模板属性 to the wanted text. The match is stored in the field and
	 * returned; with no match, the field keeps its previous value. This one looks for 压板边界.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("压板边界")) {
						ybBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * Same scan, for 特殊边界, into specialBorderFig.
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("特殊边界")) {
						specialBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return specialBorderFig;
	}

	/**
	 * Same scan, for 通信状态; confirmActionProformed passes the result to drawTXZT.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("通信状态")) {
						txztBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return txztBorderFig;
	}

	/**
	 * Same scan, for 远方就地. It also sets yfjdBorderFig, which the split and table measurement
	 * layouts use to place their box.
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("远方就地")) {
						yfjdBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Same scan, for 量测边界, into the field the drawing methods use.
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = (String) obj;
					if (keyID.equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return equipBorderFig;
	}

	/**
	 * Same scan, for 保护边界; confirmActionProformed relies on it to set propntBorderFig before
	 * adjustBorderFig and the height step.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("保护边界")) {
						propntBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * Same scan, but under the 图例属性 key, for the 档位边界 box.
	 */
	private FigRectangle getTapRect(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if (obj != null) {
					String keyID = (String) obj;
					if (keyID.equals("档位边界")) {
						tagBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}

		// Keeps the box's height and moves it so its bottom sits 50 units above picBorderFig's
		// bottom: with that bottom at 900 and a height of 60, the box spans 790 to 850. Requires
		// picBorderFig, which drawPic sets.
		if (tagBorderFig != null) {
			float Y_height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - Y_height - 50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + Y_height);
		}
		return tagBorderFig;
	}

	/**
	 * Same 保护边界 scan as getPropntRect, but the result is stored in propntBorderFig2.
	 */
	private FigRectangle getPropntRect2(DrawPanel drawPanel) {
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = obj.toString();
					if (keyID.equals("保护边界")) {
						propntBorderFig2 = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		return propntBorderFig2;
	}

	/**
	 * Opens a modal dialog in create mode. The help button stays visible because it acts as
	 * select-all, and the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame,boolean isXmfrSplit) {

		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		NewXfmr_AutoGenIntervalSY newXmfr_AutoGenCXDialog = new NewXfmr_AutoGenIntervalSY(baseFrame, CREATE_MODE,isXmfrSplit);
		dialog.addUIPlainDialogContent(newXmfr_AutoGenCXDialog);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * @return the isXmfrSplit
	 */
	public boolean isXmfrSplit() {
		// Read by the model builder and the confirm handler to choose between split and non-split
		// handling.
		return isXmfrSplit;
	}

	/**
	 * @param isXmfrSplit
	 *            the isXmfrSplit to set
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * 根据表格绘制量测信息集合
	 */
	private void drawEquipByTable(DrawPanel drawPanel, String eqId, String quoteID) {
		// Table measurement layout for non-split mode. A title strip reading 量测信息 runs across the
		// top, with a left column of rule labels and row lines and one value column per winding.
		// Two windings use thirds of the box width and three use quarters, and each column's
		// values bind directly to its winding ID.
		String eqKeyID = bayidHashMap.get(eqId);
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					String keyID = (String) obj;
					if (keyID.equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						continue;
					}
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}
		// Same YFJD adjustment as in drawEquipForTransWind, done before the box's corners are read
		// below.
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig!=null) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
		}
		// The template corners are captured once; the title, the label column and the extra
		// columns are all measured from them even after equipBorderFig is reshaped.
		float rec_x1, rec_y1, rec_x2, rec_y2;

		rec_x1 = equipBorderFig.getLeftTopX();
		rec_y1 = equipBorderFig.getLeftTopY();
		rec_x2 = equipBorderFig.getRightLowX();
		rec_y2 = equipBorderFig.getRightLowY();

		// 查询量测方案
		Vector nameRules = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(eqKeyID);
		Map busLine = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busLine = (Map) SQLAction_jk.queryNameRule_xfmx_busLine(figsList);
		}

		Vector xfmrInfos = SQLAction_jk.queryXfmrsById(eqKeyID);
		if (xfmrInfos != null) {
			if (xfmrInfos.size() == 2) {
				// Two windings in a box 0..600 wide: the label column spans 0..200, equipBorderFig
				// 200..400 for the first winding and equipBorderFig1 400..600 for the second. The
				// title strip is the font height plus 20 tall, and the columns start under it.
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				String equipTitle = "量测信息";
				Font font3_ = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0, AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics3_ = drawPanel.getFontMetrics(font3_);
				int eqTitleWidth = fontMetrics3_.stringWidth(equipTitle);
				equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPanel, rec_x1, rec_y1, rec_x2, rec_y1 + fontMetrics3_.getHeight() + 20);
				equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - eqTitleWidth) / 2, equipBorderFig.getLeftTopY() + 10, equipTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

				// 生成标注框
				equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, rec_x1, equipBorderFig_title.getRightLowY(), rec_x1 + width / 3, rec_y2);
				equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship_self = new FigsRelationship();
				equipBorderFig_describe.setFigsRelationship(figsRelationship_self);

				Hashtable<String, Object> figRelationHash = new Hashtable<String, Object>();
				figRelationHash.put("间隔图模板属性", "量测标题框边界");
				equipBorderFig_describe.getFigsRelationship().setRelationHash(figRelationHash);
				equipBorderFig_describe.redraw();

				// 生成量测框
				equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
				// equipBorderFig is reshaped into the middle column under the title, and its
				// bottom stays at the template's bottom.
				equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
				equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + width / 3);
				equipBorderFig.adjust();

				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + width / 3, equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				Hashtable<String, Object> figRelationHash1 = new Hashtable<String, Object>();
				FigsRelationship figsRelationship1 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship1);
				figRelationHash1.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(figRelationHash1);
				equipBorderFig1.redraw();

				// In this layout each column reads values from its own winding ID, with no 416
				// substitution.
				String xfmrID1 = ((Vector) xfmrInfos.get(0)).get(0).toString();
				String xfmrID2 = ((Vector) xfmrInfos.get(1)).get(0).toString();

				// 取最后一个'.'之后的部分作为名称
				String linkEqName111 = ((Vector) xfmrInfos.get(0)).get(1).toString();
				int index = -1;
				index = linkEqName111.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName111 = new StringBuffer(linkEqName111.substring(index + 1)).toString();
				}

				String linkEqName222 = ((Vector) xfmrInfos.get(1)).get(1).toString();
				index = linkEqName222.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName222 = new StringBuffer(linkEqName222.substring(index + 1)).toString();
				}
				String eqID1 = ((Vector) xfmrInfos.get(0)).get(3).toString();
				String eqID2 = ((Vector) xfmrInfos.get(1)).get(3).toString();
				if (equipBorderFig == null) {
					return;
				}
				rec_x1 = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + rec_x1 + " _y = " + y);
				SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
				svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
				svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
				svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());

				float currentY = equipBorderFig.getLeftTopY();
				float nameX = equipBorderFig.getLeftTopX() + 10;
				float valueX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 + 40;

				Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0,
						AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
				int length = fontMetrics.stringWidth(linkEqName111);
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - length) / 2, currentY + 10, linkEqName111, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, svgExchangeAttribute);

				/**
				 * 绘制量测名称列
				 */
				for (int i = 0; i < nameRules.size(); i++) {
					// Labels are written once, in the left column, at the title's bottom + 45 +
					// 35i. A horizontal rule 34 units below each label except the last spans the
					// whole table width, separating the rows across all columns.
					float textYstart = equipBorderFig_describe.getY() + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_describe.getLeftTopX() + 10, textYstart, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					if (i < nameRules.size() - 1){
						PicRobot.create_Line(drawPanel, equipBorderFig_describe.getLeftTopX(), textYstart + 34, equipBorderFig_describe.getLeftTopX() + width, textYstart + 34, svgExchangeAttribute);
					}

				}
				int k = 0;
				/**
				 * 画量测文本框
				 * 
				 */
				for (int i = 0; i < nameRules.size(); i++) {
					// First-winding values use the same row offsets from equipBorderFig's top,
					// which equals the label column's top, so the values line up with their
					// labels.
					y = currentY + 25 + 20 + i * 35;
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(xfmrID1).deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = i;
				}
				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID1);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							y = currentY + 25 + 20 + k * 35;
							// Bus measurement rows get their label inside the winding's own column
							// at nameX, not in the left label column.
							PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}

				float nameX1 = equipBorderFig1.getLeftTopX() + 10;
				float valueX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 + 40;
				float py1 = equipBorderFig1.getY();
				k = 0;
				int length1 = fontMetrics.stringWidth(linkEqName222);
				// The second winding's heading uses currentY, equipBorderFig's top, which equals
				// equipBorderFig1's top.
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - length1) / 2, currentY + 10, linkEqName222, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, svgExchangeAttribute);

				/**
				 * 画量测信息
				 * 
				 */
				for (int j = 0; j < nameRules.size(); j++) {
					py1 = currentY + 25 + 20 + j * 35;
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX1, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(xfmrID2).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = j;
				}

				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID2);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							py1 = currentY + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX1, py1, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX1, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}

				// Each value column's bottom becomes its last row + 40, or its top + 200 when the
				// row y is exactly 0. Then both columns take the larger bottom, and the label
				// column is matched to it: bottoms 300 and 340 both become 340.
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(y + 40);
					equipBorderFig.adjust();
				}

				{
					if (py1 == 0) {
						equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
						equipBorderFig1.adjust();
					} else {
						equipBorderFig1.setRightLowY(py1 + 40);
						equipBorderFig1.adjust();
					}

					if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
						equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
						equipBorderFig1.adjust();
					} else {
						equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
						equipBorderFig.adjust();
					}

					equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig_describe.adjust();
				}
			}
			else if (xfmrInfos.size() == 3) {
				// Three windings in a box 0..400 wide: the label column spans 0..100, then
				// equipBorderFig 100..200, equipBorderFig1 200..300, and equipBorderFig2 from 300
				// to the template's right edge.
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				String equipTitle = "量测信息";
				Font font3_ = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0, AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics3_ = drawPanel.getFontMetrics(font3_);
				int eqTitleWidth = fontMetrics3_.stringWidth(equipTitle);
				equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPanel, rec_x1, rec_y1, rec_x2, rec_y1 + fontMetrics3_.getHeight() + 20);
				equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - eqTitleWidth) / 2, equipBorderFig.getLeftTopY() + 10, equipTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

				// 生成标注框
				equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, rec_x1, equipBorderFig_title.getRightLowY(), rec_x1 + width / 4, rec_y2);
				equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship_self = new FigsRelationship();
				equipBorderFig_describe.setFigsRelationship(figsRelationship_self);

				Hashtable<String, Object> figRelationHash = new Hashtable<String, Object>();
				figRelationHash.put("间隔图模板属性", "量测标题框边界");
				equipBorderFig_describe.getFigsRelationship().setRelationHash(figRelationHash);
				equipBorderFig_describe.redraw();

				// 生成量测框
				equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
				equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
				equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + width / 4);
				equipBorderFig.adjust();

				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getRightLowX(), equipBorderFig_title.getRightLowY(), equipBorderFig.getRightLowX() + width / 4, rec_y2);
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship figsRelationship1 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship1);
				Hashtable<String, Object> figRelationHash1 = new Hashtable<String, Object>();
				figRelationHash1.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(figRelationHash1);
				equipBorderFig1.redraw();

				equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig1.getRightLowX(), equipBorderFig_title.getRightLowY(), rec_x2, rec_y2);
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship figsRelationship2 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship2);
				Hashtable<String, Object> figRelationHash2 = new Hashtable<String, Object>();
				figRelationHash2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(figRelationHash2);
				equipBorderFig2.redraw();

				String xfmrID1 = ((Vector) xfmrInfos.get(0)).get(0).toString();
				String xfmrID2 = ((Vector) xfmrInfos.get(1)).get(0).toString();
				String xfmrID3 = ((Vector) xfmrInfos.get(2)).get(0).toString();

				// 取最后一个'.'之后的部分作为名称
				String linkEqName111 = ((Vector) xfmrInfos.get(0)).get(1).toString();
				int index = -1;
				index = linkEqName111.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName111 = new StringBuffer(linkEqName111.substring(index + 1)).toString();
				}

				String linkEqName222 = ((Vector) xfmrInfos.get(1)).get(1).toString();
				index = linkEqName222.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName222 = new StringBuffer(linkEqName222.substring(index + 1)).toString();
				}

				String linkEqName333 = ((Vector) xfmrInfos.get(2)).get(1).toString();
				index = linkEqName333.toString().lastIndexOf('.');
				if (index != -1) {
					linkEqName333 = new StringBuffer(linkEqName333.substring(index + 1)).toString();
				}

				String eqID1 = ((Vector) xfmrInfos.get(0)).get(3).toString();
				String eqID2 = ((Vector) xfmrInfos.get(1)).get(3).toString();
				String eqID3 = ((Vector) xfmrInfos.get(2)).get(3).toString();

				if (equipBorderFig == null) {
					return;
				}
				rec_x1 = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + rec_x1 + " _y = " + y);
				SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
				svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
				svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
				svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());
				float currentY = equipBorderFig.getLeftTopY();
				float nameX = equipBorderFig.getLeftTopX() + 10;
				float valueX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 + 40;
				Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : 0,
						AutoGenIntervalDefines_jk.getEquipFontSize()); // 字体类型，字形，字号
				FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
				int length = fontMetrics.stringWidth(linkEqName111);

				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - length) / 2, currentY + 10, linkEqName111, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig_describe.getLeftTopX() + width,
						equipBorderFig.getLeftTopY() + 34, svgExchangeAttribute);

				/**
				 * 绘制量测名称列
				 */
				int k = 0;
				for (int j = 0; j < nameRules.size(); j++) {
					float textYstart = equipBorderFig_describe.getY() + 25 + 20 + j * 35;
					PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_describe.getLeftTopX() + 10, textYstart, ((Vector) nameRules.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					if (j < nameRules.size() - 1){
						PicRobot.create_Line(drawPanel, equipBorderFig_describe.getLeftTopX(), textYstart + 34, equipBorderFig_describe.getLeftTopX() + width, textYstart + 34, svgExchangeAttribute);
					}

				}
				/**
				 * 画量测文本框
				 * 
				 */
				for (int j = 0; j < nameRules.size(); j++) {
					y = currentY + 25 + 20 + j * 35;
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(xfmrID1).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = j;
				}
				/**
				 * 画母线量测文本框.
				 * 
				 */
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID1);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							y = currentY + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX, y, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}
				if (equipBorderFig1 == null) {
					return;
				}
				float py1 = equipBorderFig1.getY();
				float currentY1 = equipBorderFig1.getLeftTopY();
				float nameX1 = equipBorderFig1.getLeftTopX() + 10;
				float valueX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 + 40;
				int length1 = fontMetrics.stringWidth(linkEqName222);
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - length1) / 2, currentY1 + 10, linkEqName222, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, svgExchangeAttribute);
				k = 0;
				for (int j = 0; j < nameRules.size(); j++) {
					py1 = currentY1 + 25 + 20 + j * 35;
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX1, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(xfmrID2).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = j;
				}
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID2);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							py1 = currentY1 + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX1, py1, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX1, py1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}
				if (equipBorderFig2 == null) {
					return;
				}
				float py2 = equipBorderFig2.getY();
				float currentY2 = equipBorderFig2.getLeftTopY();
				float nameX2 = equipBorderFig2.getLeftTopX() + 10;
				float valueX2 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2 + 40;
				int length2 = fontMetrics.stringWidth(linkEqName333);
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - length2) / 2, currentY2 + 10, linkEqName333, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画分割线
				PicRobot.create_Line(drawPanel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, svgExchangeAttribute);
				k = 0;
				for (int j = 0; j < nameRules.size(); j++) {
					py2 = currentY2 + 25 + 20 + j * 35;
					FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX2, py2, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					figText.setRecordname(new KeyID(xfmrID3).deriveID(((Vector) nameRules.get(j)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
					figText.setDotLength(2);
					k = j;
				}
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List tempBusList = (List) busLine.get(eqID3);

					if (tempBusList != null) {

						for (int m = 0; m < tempBusList.size(); m++) {
							k++;
							py2 = currentY2 + 25 + 20 + k * 35;
							PicRobotMethod.create_Textbox(drawPanel, nameX2, py2, ((Vector) tempBusList.get(m)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							FigDTextbox figText = PicRobotMethod.create_DTextbox(drawPanel, valueX2, py2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							figText.setRecordname(new KeyID(((Vector) tempBusList.get(m)).get(2).toString()).deriveID(((Vector) tempBusList.get(m)).get(0).toString()).getKeyID());// 间隔ID换成设备ID
							figText.setDotLength(2);
						}
					}

				}
				// Each column's bottom is fitted as in the two-winding case.
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(y + 40);
					equipBorderFig.adjust();
				}

				if (py1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(py1 + 40);
					equipBorderFig1.adjust();
				}

				if (py2 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(py2 + 40);
					equipBorderFig2.adjust();
				}

				// All three value columns take the largest of their three bottoms: 300, 360 and
				// 320 all become 360. The label column then follows equipBorderFig.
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

				equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
				equipBorderFig_describe.adjust();
			}

		}
	}

	/**
	 * 根据多个框高度，调整统一高度
	 * 
	 */
	private void adjustBorderFig(FigRectangle borderFig1, FigRectangle borderFig2, FigRectangle borderFig3) {
		// Gives all three boxes the largest of their three bottoms. With bottoms 300, 250 and 400,
		// all become 400; with 300, 250 and 280, all become 300. None of the arguments may be
		// null.
		if (borderFig1.getRightLowY() >= borderFig2.getRightLowY()) {
			if (borderFig3.getRightLowY() >= borderFig1.getRightLowY()) {
				borderFig1.setRightLowY(borderFig3.getRightLowY());
				borderFig2.setRightLowY(borderFig3.getRightLowY());
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();

			} else {
				borderFig3.setRightLowY(borderFig1.getRightLowY());
				borderFig2.setRightLowY(borderFig1.getRightLowY());
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}

		} else {
			if (borderFig3.getRightLowY() >= borderFig2.getRightLowY()) {
				borderFig1.setRightLowY(borderFig3.getRightLowY());
				borderFig2.setRightLowY(borderFig3.getRightLowY());
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			} else {
				borderFig3.setRightLowY(borderFig2.getRightLowY());
				borderFig1.setRightLowY(borderFig2.getRightLowY());
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}
		}
	}

	/**
	 * Checkbox renderer for column 1. Each call resets the table colours and then shades the row
	 * when column 5 is 1, because Swing reuses this one component for every cell.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.black);
			}
			// A null value shows as unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Text renderer for columns 2 and up; it shades rows marked 1 the same way BooleanRenderer
	 * does.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The superclass sets the text and the selection colours first. For columns other than
			// 0, those colours are then replaced by the table's normal ones, so selection is not
			// highlighted in these columns.
			Component render = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			String sign = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.black);

			}
			return render;
		}

	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] cells, Object[] headers) {
			super(cells, headers);
		}

		/**
		 * The column class is taken from row 0's value, so column 1 reports Boolean and JTable
		 * edits it with a checkbox.
		 */
		public Class getColumnClass(int colum) {
			return getValueAt(0, colum).getClass();
		}

		/**
		 * Rows marked 1 are fully read-only. Otherwise columns 2, 3 and 4 are read-only and the
		 * tick in column 1 is editable; the hidden columns 0 and 5 also report editable but have
		 * zero width.
		 */
		public boolean isCellEditable(int row, int column) {
			String sign = (String) getValueAt(row, 5);

			boolean state = true;
			if (sign.equals("1")) {
				state = false;
			}

			if (column == 2 || column == 3 || column == 4) {
				state = false;
			}
			return state;
		}
	}

	/**
	 * Per-row data kept in column 0: id is the source figure ID, key the row key used for queries
	 * and bayidHashMap, table the table name, picture the file name, and sign the mark status.
	 */
	class TableBean {
		long id;

		long key;

		String table;

		String picture;

		String sign;

		boolean selected = false;
	}

}
