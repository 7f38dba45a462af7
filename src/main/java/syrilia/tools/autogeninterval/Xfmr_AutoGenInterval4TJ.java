/*
 * Builds a dialog that lists transformer-related equipment found on the open station picture and,
 * for each row the user ticks, generates and saves two interval pictures from templates. When the
 * dialog is built, initData loads the names of existing interval pictures, and
 * getIntervalTableModel turns either the selected figures or all figures into rows: a hidden
 * TableBean, a checkbox, a code, a description, a picture name and a flag. On confirm, a worker
 * thread walks the ticked rows and loads template one into the shared hidden frame
 * SyriLia.newBaseFrame. It draws into it in a fixed order: title, plates, communication state,
 * copied figures, remote/local, measurements and tap. It then saves, repeats with template two for
 * protection, and reloads the main picture. The border rectangle fields and the static
 * IntervalConfig flags are shared state, so each drawing step relies on the steps before it having
 * located and placed their borders.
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
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Lives inside a UIPlainDialog; the dialog's confirm, cancel and help buttons call the
 * confirmActionProformed, cancelActionProformed and helpActionProformed overrides below.
 */
public class Xfmr_AutoGenInterval4TJ extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * Picture file names already present on the server, filled once by initData; each row's
	 * picture name is looked up here to set its flag column.
	 */
	private Vector allPictrue = new Vector();

	/**
	 * Set by searchFig when it meets a linked figure whose key starts with one of three prefixes,
	 * and cleared at the start of each confirm.
	 */
	private String currentEqui = null;

	/**
	 * Compared against mode in getIntervalTableModel and getTitle; showCreateDialog passes
	 * CREATE_MODE.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * The border fields are found by their template property when a template is drawn, and later
	 * steps read them for placement. They keep the rectangle from the previous row until a lookup
	 * assigns them again.
	 */
	private FigRectangle ybBorderFig = null; // 压板边界

	private FigRectangle txztBorderFig = null;// 通信状态边界

	private FigRectangle yfjdBorderFig = null;// 远方就地边界

	private FigRectangle picBorderFig = null;// 图形边界

	private FigRectangle equipBorderFig = null;// 量测边界

	/**
	 * Extra measurement columns created by drawEquip only when the transformer has two (Fig1) or
	 * three (Fig1 and Fig2) entries.
	 */
	private FigRectangle equipBorderFig1 = null;

	private FigRectangle equipBorderFig2 = null;

	private FigRectangle propntBorderFig = null;// 保护边界

	private FigRectangle tagBorderFig = null;// 档位边界

	/**
	 * Visited sets for searchFig, keyed by figure ID as a string: figMap for non-line figures and
	 * lineMap for zig lines. drawPic replaces both before each walk.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * Chooses per-winding rows and drawEquipForTransWind (true) or one row per transformer and
	 * drawEquip (false).
	 */
	private boolean isXmfrSplit = true;

	/**
	 * Filled while the table is built, from the row's key string to the transformer or winding ID;
	 * the drawEquip methods look the row key up here.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();// 间隔ID 与变压器ID 的对应关系
	/**
	 * Figures pasted into the interval picture by drawPic, later moved, scaled and labelled by
	 * adjustFig.
	 */
	ArrayList<Fig> newFigs;

	private boolean isNewFlat = true;

	private final static String TAPNAME = "tap";

	private final static String HIGHWINDING = "HIGH_WINDING";

	private final static String MIDWINDING = "MID_WINDING";

	private final static String LOWWINDING = "LOW_WINDING";

	/**
	 * Count of ticked rows processed; the worker thread increments it and confirmActionProformed
	 * reads it after starting the thread.
	 */
	int j = 0;

	public Xfmr_AutoGenInterval4TJ(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();

		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;

		// initData must run first because building the table model inside initUI checks each
		// picture name against allPictrue.
		initData();
		initUI();
	}

	/**
	 * 从服务器上取该目录所有文件
	 */
	private void initData() {
		// This lists the picture names already in the region's interval directory, and the flag
		// column is computed against that list. If the call fails, allPictrue stays empty.
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
		// Absolute positioning: the scroll pane sits at a fixed rectangle below a 47-pixel top
		// strip of the 707x459 panel.
		setLayout(null);

		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	private JScrollPane getIntervalScrollPane() {
		// Lazily created; the field is assigned before getIntervalTable runs, which reads this
		// scroll pane's background for its renderers.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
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

	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 get zero minimum, maximum and preferred width, which hides the
			// TableBean, the code and the flag. They stay in the model and view, and the renderers
			// and editors still read them.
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
			// 设置表格渲染器
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			// 创建一个 复选框渲染器
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 shows a checkbox; columns 2 onward use the text renderer, and both
			// renderers highlight rows whose flag is "1".
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * 获取表格数据模型
	 * 
	 * @return
	 */
	private DefaultTableModel getIntervalTableModel() {

		// Built once and cached, so the selection and the existing-picture list are read only the
		// first time. Three parallel lists collect one entry per future row: ids (the device or
		// bay key), recordIds (the source figure's ID on the main picture) and tableNames. Index i
		// must refer to the same row in all three.
		if (intervalTableModel == null) {
			// 初始化表格内容
			Vector rows = new Vector();
			int j = 0;
			ArrayList ids = new ArrayList();
			ArrayList recordIds = new ArrayList();
			ArrayList tableNames = new ArrayList();
			ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With figures selected only those are scanned, and bays among them are expanded into
			// their member figures; with nothing selected every figure on the layer manager is
			// scanned.
			if (selectFigs.size() > 0) {
				for (int i = 0; i < selectFigs.size(); i++) {
					Fig fig = (Fig) selectFigs.get(i);
					// Icons inside a selected bay take the non-split path through changeId in
					// every case; isXmfrSplit is not consulted here.
					if (fig instanceof FigBay) {
						ArrayList figVec = ((FigBay) fig).getBayFigs();
						for (int k = 0; k < figVec.size(); k++) {
							Fig bayFig = (Fig) figVec.get(k);
							if (bayFig instanceof FigIcon) {
								FigIcon fi = ((FigIcon) bayFig);
								IconType it = fi.getIconType();
								if (it.getTableNames().size() > 0) {
									// Icons linked to several tables use the position of the first
									// "407" or "412" entry. For table names ["100", "407"], isBay
									// returns 1, so keys list entry 1 and table name "407" are
									// recorded.
									if (it.getTableNames().size() > 1) {
										int index = isBay(it.getTableNames());
										if (index != -1) {
											recordIds.add(fi.getId());
											ids.add(fi.getKeysList().get(index));
											tableNames.add(it.getTableNames().get(index).toString());
										}
									} else {
										if (isBay(fi.getId())) {
											recordIds.add(fi.getId());
											ids.add(changeId(getKeyValue(fi.getId())));
											tableNames.add(it.getTableNames().get(0).toString());
										}
									}
								}

							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon fi = (FigIcon) fig;
						IconType it = fi.getIconType();
						if (it.getTableNames().size() > 0) {

							if (it.getTableNames().size() > 1) {
								int index = isBay(it.getTableNames());
								if (index != -1) {
									recordIds.add(fi.getId());
									ids.add(fi.getKeysList().get(index));
									tableNames.add(it.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(fi.getId())) {
									// Split mode queries the transformer behind the icon, then
									// every winding it owns, and adds one row per winding. All of
									// those rows share the icon's record ID, and each maps its bay
									// ID back to its winding ID.
									if (isXmfrSplit()) {
										String Id = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										Vector vec = SQLAction_jk.queryXfmrsById(Id);
										for (int ki = 0; ki < vec.size(); ki++) {
											String xfmrId = ((Vector) vec.get(ki)).get(0).toString();
											String bayId = getBayId(xfmrId);
											recordIds.add(fi.getId());
											ids.add(bayId);
											// For windings the table name comes from the winding's
											// own key rather than from the icon type.
											tableNames.add(new KeyID(xfmrId).deriveID(null).getTableName());
											bayidHashMap.put(bayId, xfmrId);
										}
									} else {
										// Non-split mode adds a single row whose key is the
										// transformer ID passed through changeId, remembering the
										// transformer ID for drawEquip.
										recordIds.add(fi.getId());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										String Id = changeId(xmfrId);
										ids.add(Id);
										tableNames.add(it.getTableNames().get(0).toString());
										bayidHashMap.put(Id, xmfrId);
									}
								}

							}
						}
					}
				}
			} else {
				// Figures are fetched with the false argument and only FigIcon instances are
				// handled; bays are not expanded on this path.
				ArrayList<Fig> figVec = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < figVec.size(); i++) {
					Fig fig = figVec.get(i);
					if (fig instanceof FigIcon) {
						FigIcon fi = (FigIcon) fig;
						IconType it = fi.getIconType();
						if (it.getTableNames().size() > 0) {
							if (it.getTableNames().size() > 1) {
								int index = isBay(it.getTableNames());
								if (index != -1) {
									recordIds.add(fi.getId());
									ids.add(fi.getKeysList().get(index));
									tableNames.add(it.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(fi.getId())) {
									if (isXmfrSplit()) {
										String Id = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										Vector vec = SQLAction_jk.queryXfmrsById(Id);
										for (int ki = 0; ki < vec.size(); ki++) {
											String xfmrId = ((Vector) vec.get(ki)).get(0).toString();
											String bayId = getBayId(xfmrId);
											recordIds.add(fi.getId());
											ids.add(bayId);
											tableNames.add(new KeyID(xfmrId).deriveID(null).getTableName());
											bayidHashMap.put(bayId, xfmrId);
										}
									} else {
										recordIds.add(fi.getId());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
										String Id = changeId(xmfrId);
										ids.add(Id);
										tableNames.add(it.getTableNames().get(0).toString());
										bayidHashMap.put(Id, xmfrId);
									}
								}

							}
						}
					}
				}
			}

			String curName = baseFrame.getPictureName();
			for (int i = 0; i < ids.size(); i++) {
				// Keys and record IDs are parsed as longs, so a non-numeric entry throws
				// NumberFormatException out of the model build.
				long id = Long.parseLong(ids.get(i).toString());
				long recordId = Long.parseLong(recordIds.get(i).toString());
				String tableName = (String) tableNames.get(i);
				// Every '/' is removed, then only the first '.' is removed: "A/B.C.D" becomes
				// "AB.C.D" and then "ABC.D".
				String code = SQLAction_jk.queryCodeByKeyValue(id + "").replaceAll("/", "");
				int index = code.indexOf('.');
				if (index != -1) {
					code = code.substring(0, index) + code.substring(index + 1);
				}
				String bay_name = null;
				String desc = "";
				if(isXmfrSplit()){
					// Split rows take the winding's description; other rows take the device
					// description.
					desc = SQLAction_jk.queryDescrForTransWind(id+"");
				}else {
					desc = SQLAction_jk.queryDescrByKeyValue(id+"");
				}
				// Rows with an empty code or description are dropped and only logged, so the table
				// can hold fewer rows than keys collected.
				if (!code.equals("") && !desc.equals("")) {
					Vector singleRow = new Vector();
					String flat = "0";
					// Picture names follow region + "." + code + the interval picture type; the
					// second picture later appends "-2" before the type.
					String picName = SystemConfig.getLocalRegion() + "." + code + FileType.INTERVAL_PIC_TYPE.toString();

					// Flag "1" marks rows that cannot be ticked: in create mode the picture
					// already exists, in edit mode it does not exist yet. For any other mode the
					// flag stays "0".
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(picName)) {
							flat = "1";
						}
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(picName)) {
							flat = "1";
						} else {
							flat = "0";
						}
					}

					// The bean in hidden column 0 carries the record ID and key that the worker
					// reads back for drawing.
					TableBean tb = new TableBean();
					tb.id = recordId;
					tb.key = id;
					tb.table = tableName;
					tb.picture = picName;
					tb.sign = flat;
					// Cell order must match the header built below and the column indexes used
					// elsewhere: 0 bean, 1 tick, 2 code, 3 description, 4 picture name, 5 flag.
					singleRow.add(tb);
					singleRow.add(new Boolean(false));
					singleRow.add(code);
					singleRow.add(desc);
					singleRow.add(picName);
					singleRow.add(flat);
					rows.add(singleRow);
				} else {
					System.out.println("表名或者描述为空，key===" + id);
				}

			}
			// 表格的表头
			Vector vec = new Vector();
			vec.add(" ");
			vec.add(" ");
			vec.add("设备ID");
			vec.add("设备描述");
			vec.add("间隔图名称");
			vec.add("标注");
			// 创建表格模型
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, vec);
		}
		return intervalTableModel;
	}

	/**
	 * 处理ID 确保ID为间隔或bay
	 * 
	 * @param id
	 * @return
	 */
	private String changeId(String id) {
		// A key whose table ID is 417 is first replaced by the transformer ID found for it. When
		// SQLAction_jk.IS_WITH_BAY_ID is set, the result is then replaced by its bay ID, so both
		// steps can apply in turn.
		KeyID keyId = new KeyID(id).deriveID(null);
		if (keyId.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(keyId.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}

	/**
	 * 如果数据库中有bay ID 则id为bay
	 * 
	 * @param id
	 * @return
	 */
	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}

	/**
	 * 判断是否包含间隔或者bay 如有 返回该间隔或bay 在List中的下标 无则返回-1
	 * 
	 * @param vals
	 * @return
	 */
	private int isBay(ArrayList vals) {
		// Returns the first index whose string form is "407" or "412", or -1; entries are compared
		// as strings, so numbers and strings with the same digits both match.
		for (int i = 0; i < vals.size(); i++) {
			if ((vals.get(i).toString()).equals("407") || (vals.get(i).toString()).equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断是否包含间隔或者bay 如有 返回true ,无 返回false
	 * 
	 * @param id
	 * @return
	 */
	private boolean isBay(long id) {
		// Works from the figure's linked key; a figure without linkage is judged on its plain
		// figure ID. Table IDs 417 and 416 count as a match.
		KeyID keyId = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyId.getTableID() == 417 || keyId.getTableID() == 416) {
			return true;
		}
		return false;
	}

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

	public String getHelpButtonText() {
		// The help button is used as "select all"; see helpActionProformed.
		return "全选";
	}

	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// Cleared so that searchFig can set it again for this batch.
		currentEqui = null;

		// All generation runs on this worker thread so that openIntervalTemplet can use
		// invokeAndWait, which would throw if called on the event dispatch thread.
		final Thread t = new Thread(new Runnable() {
			public void run() {
				// Set for the whole batch and reset after the row loop; the loop catches each
				// row's exceptions, so one failing row does not skip the reset.
				TopologyMethod.sampleSave = true;
				// Template one is described once and reused for every ticked row; template two is
				// built fresh inside each row.
				FileInfo openTemplate = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Reads the model directly, so the rows follow model order and only rows
						// ticked in column 1 are generated.
						TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);
						Boolean b = (Boolean) intervalTableModel.getValueAt(i, 1);
						if (b.booleanValue()) {
							j++;
							// Loads template one into the shared hidden frame, closing whatever it
							// showed, so the draw panel must be fetched again after this call.
							openIntervalTemplet(openTemplate);
							IntervalConfig.isShowFlatA = true;
							IntervalConfig.isSecondTemplat = false;
							IntervalManager intervalManager = new IntervalManager();
							intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");
							// IntervalConfig fields are static; the picture-two flags are set
							// back to picture-one values above for each row.
							IntervalConfig.isPage = true;

							// The model's picture name serves both as IntervalConfig.fileName for
							// the flat and as the save target.
							String pictureFile = intervalTableModel.getValueAt(i, 4).toString();
							IntervalConfig.fileName = pictureFile;
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// The main picture's name becomes the target of the "back to station"
							// link drawn on both pictures.
							String descr = baseFrame.getPictureName();

							// 创建间隔图返回主站的超链
							IntervalConfig.createFigPoke(drawPanel, descr, "返回主站");
							// 创建间隔图二的超链
							String docTwoPicName = SystemConfig.getLocalRegion() + "."
									+ intervalTableModel.getValueAt(i, 2).toString() + "-2"
									+ FileType.INTERVAL_PIC_TYPE.toString();
							IntervalConfig.createFigPokeOpenSpecialFlat(drawPanel, docTwoPicName, "间隔图二");
							// Each drawing step has its own try block, so a failing step is logged
							// and the next step still runs. Later steps may then read a border
							// left from an earlier row, or none at all.
							try {
								// 绘制标题
								IntervalConfig.drawTitle(drawPanel, tb.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// 绘制压板
								if (IntervalConfig.isDrawYB) {
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, tb.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// 绘制通信状态
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tb.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// 绘制图元
								drawPic(drawPanel, tb.key + "", tb.id + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							try {
								// 绘制远方就地
								if (IntervalConfig.isDrawYFJD) {
									// Remote/local is drawn before measurements because drawEquip
									// moves the measurement border 10 below the remote/local
									// border.
									IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, tb.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// 绘制量测信息
								if (isXmfrSplit()) {
									drawEquipForTransWind(drawPanel, tb.key + "", tb.id + "");
								} else {
									drawEquip(drawPanel, tb.key + "", tb.id + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// 量测边界
							if (picBorderFig.getRightLowY() > equipBorderFig.getRightLowY()) {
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

							// 调整图元
							adjustFig(drawPanel);

							try {
								// 绘制档位
								IntervalConfig.drawTap(getTapRect(drawPanel), drawPanel, tb.key + "", tb.id + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// The saved picture's preferred size is taken from the panel's file
							// property width and height.
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
							try {
								FileInfo saveFlat = new FileInfo(pictureFile);
								// Saving passes the local host name; if it cannot be resolved only
								// the save is skipped and the row continues with picture two.
								boolean result = SaveOpenMethod.save(drawPanel, saveFlat, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + saveFlat.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							// 打开间隔图二模板
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2()));
							drawPanel = SyriLia.newBaseFrame.getDrawPanel();

							// 创建间隔图返回主站的超链
							IntervalConfig.createFigPoke(drawPanel, descr, "返回主站");
							// 创建间隔图一的超链
							IntervalConfig.createFigPoke(drawPanel, pictureFile, "间隔图一");
							try {
								// 绘制标题
								IntervalConfig.drawTitle(drawPanel, tb.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// The static IntervalConfig fields are switched to picture-two values
							// before opening flat "b" with the same IntervalManager.
							try {
								// 设置图形为间隔图二并设置非A面
								IntervalConfig.fileName = docTwoPicName;
								IntervalConfig.isShowFlatA = false;
								IntervalConfig.isSecondTemplat = true;
								intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");

								// 绘制保护
								IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, tb.key + "", 4);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// 根据保护边界调整画布高度
							if ((propntBorderFig.getRightLowY() + 10) < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945f);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
							try {
								FileInfo saveFlat = new FileInfo(docTwoPicName);
								boolean result = SaveOpenMethod.save(drawPanel, saveFlat, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + saveFlat.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}

							// 刷新主站
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo iFile = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(iFile, fileType, gc, disOrBay);
									System.out.println(iFile + " " + fileType);
								}
							});
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				// After the loop the hidden frame is closed, counted out of SyriLia's window
				// count, removed from its frame list and nulled, so the next batch creates a new
				// one.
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
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		// The thread is started from a later event, so it begins only after this confirm handler
		// returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				t.start();
			}
		});
		// j is written by the worker thread; when the value read here is even, the calling thread
		// pauses 500 ms before returning.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 添加量测
	 * 
	 * @param drawPanel
	 *            画板
	 * @param equ
	 *            id
	 * @param recordId
	 *            recordId
	 */
	private void drawEquip(DrawPanel drawPanel, String equ, String recordId) {
		// The row key is mapped back to the transformer ID stored while building the table; a key
		// missing from the map yields null.
		String eqId = bayidHashMap.get(equ);
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int k = 0; k < figsList.size(); k++) {
			Fig fig = figsList.get(k);
			if (fig.getFigsRelationship() != null) {
				// When several template figures carry the measurement-border property, the last
				// one found wins.
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && ((String) str).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}

		// 调整量测边界
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
		}
		// Each name-rule row is used as column 0 = field passed to deriveID and column 1 = label
		// text. Bus measurement lists are keyed by bus line ID and only fetched when bus measures
		// are enabled.
		Vector strVector = SQLAction_jk.queryNameRule_xfmr(eqId);
		Map strMaps = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			strMaps = SQLAction_jk.queryNameRule_xfmx_busLine(figsList);
		}

		// Only two or three transformer entries are handled; any other count leaves the border
		// undrawn and unchanged.
		Vector xfmrIdVector = SQLAction_jk.queryXfmrsById(eqId);
		float width = 0;
		float end_x = equipBorderFig.getRightLowX();
		if (xfmrIdVector != null) {
			if (xfmrIdVector.size() == 2) {// 量测边界调整
				// With left 100 and right 500 the width is 400: the new column spans 305 to 500
				// and the original shrinks to end at 295, leaving a 10-pixel gap.
				width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig.getRightLowX() - width / 2 + 5, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(),
						equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				Hashtable hashTable = new Hashtable();
				FigsRelationship xfmrRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(xfmrRelationship);
				hashTable.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashTable);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 2 - 5);
				equipBorderFig.adjust();

				// Entry column 0 is used as the key for value bindings, column 1 as the header
				// text and column 3 as the bus line key.
				String equipId = ((Vector) xfmrIdVector.get(0)).get(0).toString();
				String equipId2 = ((Vector) xfmrIdVector.get(1)).get(0).toString();
				String equipName = ((Vector) xfmrIdVector.get(0)).get(1).toString();
				// Only the text after the last '.' is shown: "a.b.T1" becomes "T1".
				int index = equipName.toString().lastIndexOf('.');
				if (index != -1) {
					equipName = new StringBuffer(equipName.substring(index + 1)).toString();
				}
				String equipName2 = ((Vector) xfmrIdVector.get(1)).get(1).toString();
				index = equipName2.toString().lastIndexOf('.');
				if (index != -1) {
					equipName2 = new StringBuffer(equipName2.substring(index + 1)).toString();
				}

				String busLineId = ((Vector) xfmrIdVector.get(0)).get(3).toString();
				String busLineId2 = ((Vector) xfmrIdVector.get(1)).get(3).toString();

				if (equipBorderFig == null) {
					return;
				}
				float interval_x = equipBorderFig.getX();
				float interval_y = equipBorderFig.getY();
				System.out.println("量测_x" + interval_x + " _y = " + interval_y);
				// 边框属性
				SVGExchangeAttribute attribute_border = new SVGExchangeAttribute();
				attribute_border.setStokeColor(equipBorderFig.getOriginalColor());
				attribute_border.setLineWidth(equipBorderFig.getLineWidth());
				attribute_border.setLineStyle(equipBorderFig.getLineStyle());

				float tempY = equipBorderFig.getLeftTopY();
				float labelX1 = equipBorderFig.getLeftTopX() + 10;
				// Values sit half a column plus 50 right of the left edge: left 100 and width 195
				// give 100 + 10 + 97.5 + 40 = 247.5.
				float value_x = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
				float liney = tempY;
				float textBoxY = 10;
				float tab_X = 2;

				Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				FontMetrics fmPath = drawPanel.getFontMetrics(font);
				int equipName1Width = fmPath.stringWidth(equipName);

				// The header is centred by measuring its width with the configured equipment font.
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - equipName1Width) / 2, liney + textBoxY, equipName,
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// A separator is drawn 34 below the border's top, from 2 right of its left edge to
				// its right edge.
				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + tab_X, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute_border);

				int count = 0;
				for (int i = 0; i < strVector.size(); i++) {
					// Row y is top + 45 + i*35: with top 200, rows land at 245, 280 and 315.
					interval_y = liney + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
							((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					// Each value is a dynamic text box starting as "*", bound to the record
					// derived from the transformer key and the rule's field.
					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox
							.setRecordname(new KeyID(equipId).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);
					// count keeps the last row index so bus rows continue below it. With no
					// name-rule rows count stays 0 and the first bus row lands at slot 1.
					count = i;
				}
				// 母排电压添加到量测中
				Object bus_ract = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					// strMaps was assigned under the same flag, so it is non-null here.
					bus_ract = strMaps.get(busLineId);
					if (bus_ract != null) {
						List bus_ract_list = null;
						bus_ract_list = (List) bus_ract;
						for (int i = 0; i < bus_ract_list.size(); i++) {
							count += 1;
							interval_y = liney + 25 + 20 + count * 35;
							PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
									((Vector) bus_ract_list.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							// Bus values bind to the key in list column 2 derived with the field
							// in column 0.
							figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
									.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
							figDTextbox.setDotLength(2);
						}
					}
				}

				// 画第二张表
				labelX1 = equipBorderFig1.getLeftTopX() + 10;
				value_x = equipBorderFig1.getLeftTopX() + 10 + 1 * equipBorderFig1.getW() / 2 + 40;
				float tempY1 = equipBorderFig1.getY();

				int lastCount = 0;
				font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()
						? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				fmPath = drawPanel.getFontMetrics(font);
				equipName1Width = fmPath.stringWidth(equipName2);
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - equipName1Width) / 2, liney + textBoxY, equipName2,
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + tab_X, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute_border);
				for (int i = 0; i < strVector.size(); i++) {
					tempY1 = liney + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY1,
							((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox
							.setRecordname(new KeyID(equipId2).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);
					lastCount = i;
				}
				// 画母排电压
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					bus_ract = strMaps.get(busLineId2);
					if (bus_ract != null) {
						List bus_ract_list = null;
						bus_ract_list = (List) bus_ract;
						for (int i = 0; i < bus_ract_list.size(); i++) {
							lastCount += 1;
							tempY1 = liney + 25 + 20 + lastCount * 35;
							PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY1,
									((Vector) bus_ract_list.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
									.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
							figDTextbox.setDotLength(2);
						}
					}
				}
				// interval_y holds the last row's y, so the bottom becomes that y + 40: last row
				// 315 gives 355. It stays 0 only if the border's y was 0 and no row was drawn, and
				// then the height defaults to 200.
				if (interval_y == 0) {// 量测边界调整
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(interval_y + 40);
					equipBorderFig.adjust();
				}
				if (tempY1 == 0) {// 量测边界调整
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(tempY1 + 40);
					equipBorderFig1.adjust();
				}

				// Both columns are stretched to the lower of the two bottoms.
				if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}
			} else if (xfmrIdVector.size() == 3) {
				// With left 100 and right 700 the width is 600: the first column ends at 700 - 400
				// - 7 = 293, the second spans 303 to 496, and the third spans 506 to the original
				// right edge 700.
				width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 3 * 2 - 7);
				equipBorderFig.adjust();
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
						equipBorderFig.getRightLowX() + 10, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX() + width / 3 + 3, equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship xfmrRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(xfmrRelationship);
				Hashtable hashTable = new Hashtable();
				hashTable.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashTable);
				equipBorderFig1.redraw();

				equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel,
						equipBorderFig1.getRightLowX() + 10, equipBorderFig.getLeftTopY(), end_x,
						equipBorderFig.getRightLowY());
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				xfmrRelationship = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(xfmrRelationship);
				hashTable = new Hashtable();
				hashTable.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(hashTable);
				equipBorderFig2.redraw();

				// 量测边界调整
				String equipId = ((Vector) xfmrIdVector.get(0)).get(0).toString();
				String equipId2 = ((Vector) xfmrIdVector.get(1)).get(0).toString();
				String equipId3 = ((Vector) xfmrIdVector.get(2)).get(0).toString();
				String equipName = ((Vector) xfmrIdVector.get(0)).get(1).toString();

				int index = equipName.toString().lastIndexOf('.');
				if (index != -1) {
					equipName = new StringBuffer(equipName.substring(index + 1)).toString();
				}
				String equipName2 = ((Vector) xfmrIdVector.get(1)).get(1).toString();
				index = equipName2.toString().lastIndexOf('.');
				if (index != -1) {
					equipName2 = new StringBuffer(equipName2.substring(index + 1)).toString();
				}
				String equipName3 = ((Vector) xfmrIdVector.get(2)).get(1).toString();
				index = equipName3.toString().lastIndexOf('.');
				if (index != -1) {
					equipName3 = new StringBuffer(equipName3.substring(index + 1)).toString();
				}

				String busLineId = ((Vector) xfmrIdVector.get(0)).get(3).toString();
				String busLineId2 = ((Vector) xfmrIdVector.get(1)).get(3).toString();
				String busLineId3 = ((Vector) xfmrIdVector.get(2)).get(3).toString();

				if (equipBorderFig == null) {
					return;
				}
				float interval_x = equipBorderFig.getX();
				float interval_y = equipBorderFig.getY();
				System.out.println("量测_x" + interval_x + " _y = " + interval_y);

				// 边框属性
				SVGExchangeAttribute attribute_border = new SVGExchangeAttribute();
				attribute_border.setStokeColor(equipBorderFig.getOriginalColor());
				attribute_border.setLineWidth(equipBorderFig.getLineWidth());
				attribute_border.setLineStyle(equipBorderFig.getLineStyle());

				float tempY = equipBorderFig.getLeftTopY();
				float labelX1 = equipBorderFig.getLeftTopX() + 10;
				float value_x = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
				float liney = tempY;
				float textBoxY = 10;
				float tab_X = 2;
				float tempX = labelX1;

				Font ft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()
						? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				FontMetrics fmPath = drawPanel.getFontMetrics(ft);
				int equipName1Width = fmPath.stringWidth(equipName);

				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - equipName1Width) / 2, liney + textBoxY, equipName,
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + tab_X, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute_border);

				int count = 0;
				for (int i = 0; i < strVector.size(); i++) {
					interval_y = liney + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
							((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox
							.setRecordname(new KeyID(equipId).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);
					count = i;
				}
				// 母排电压添加到量测中
				Object bus_ract = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					bus_ract = strMaps.get(busLineId);
					if (bus_ract != null) {
						List bus_ract_list = null;
						bus_ract_list = (List) bus_ract;
						for (int i = 0; i < bus_ract_list.size(); i++) {
							count += 1;
							interval_y = liney + 25 + 20 + count * 35;
							PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
									((Vector) bus_ract_list.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
									.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
							figDTextbox.setDotLength(2);
						}
					}
				}

				// 画第二张表
				if (equipBorderFig1 == null) {
					return;
				}
				// tempY1 starts at the border's y so the bottom calculation below has a value even
				// when no rows are drawn.
				float tempY1 = equipBorderFig1.getY();

				// Rows of the second column start from its own top edge; equipBorderFig1 was
				// created with the same top as equipBorderFig.
				tempY = equipBorderFig1.getLeftTopY();
				labelX1 = equipBorderFig1.getLeftTopX() + 10;
				value_x = equipBorderFig1.getLeftTopX() + 10 + 1 * equipBorderFig1.getW() / 2 + 40;

				liney = tempY;

				int lastCount = 0;

				ft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()
						? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				fmPath = drawPanel.getFontMetrics(ft);
				equipName1Width = fmPath.stringWidth(equipName2);
				tempX = equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - equipName1Width) / 2;
				PicRobotMethod.create_Textbox(drawPanel, tempX, liney + textBoxY, equipName2,
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + tab_X, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute_border);
				for (int i = 0; i < strVector.size(); i++) {
					tempY1 = liney + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY1,
							((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox
							.setRecordname(new KeyID(equipId2).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);
					lastCount = i;
				}
				// 画母排电压
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					bus_ract = strMaps.get(busLineId2);
					if (bus_ract != null) {
						List bus_ract_list = null;
						bus_ract_list = (List) bus_ract;
						for (int i = 0; i < bus_ract_list.size(); i++) {
							lastCount += 1;
							tempY1 = liney + 25 + 20 + lastCount * 35;
							PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY1,
									((Vector) bus_ract_list.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
									.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
							figDTextbox.setDotLength(2);
						}
					}
				}

				// 第三张表
				if (equipBorderFig2 == null) {
					return;
				}
				float tempY2 = equipBorderFig2.getY();

				// The third column uses its own rectangle's edges and restarts the row counter.
				tempY = equipBorderFig2.getLeftTopY();
				labelX1 = equipBorderFig2.getLeftTopX() + 10;
				value_x = equipBorderFig2.getLeftTopX() + 10 + 1 * equipBorderFig2.getW() / 2 + 40;
				liney = tempY;
				lastCount = 0;

				ft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()
						? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				fmPath = drawPanel.getFontMetrics(ft);
				equipName1Width = fmPath.stringWidth(equipName3);

				tempX = equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - equipName1Width) / 2;
				PicRobotMethod.create_Textbox(drawPanel, tempX, liney + textBoxY, equipName3,
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(drawPanel, equipBorderFig2.getLeftTopX() + tab_X, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attribute_border);
				for (int i = 0; i < strVector.size(); i++) {
					tempY2 = liney + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY2,
							((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY2, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox
							.setRecordname(new KeyID(equipId3).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);
					lastCount = i;
				}
				// 画母排电压
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					bus_ract = strMaps.get(busLineId3);
					if (bus_ract != null) {
						List bus_ract_list = null;
						bus_ract_list = (List) bus_ract;
						for (int i = 0; i < bus_ract_list.size(); i++) {
							lastCount += 1;
							tempY2 = liney + 25 + 20 + lastCount * 35;
							PicRobotMethod.create_Textbox(drawPanel, labelX1, tempY2,
									((Vector) bus_ract_list.get(i)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

							FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, tempY2, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());
							figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
									.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
							figDTextbox.setDotLength(2);
						}
					}
				}

				// 调整量测边界

				if (interval_y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(interval_y + 40);
					equipBorderFig.adjust();
				}
				if (tempY1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(tempY1 + 40);
					equipBorderFig1.adjust();
				}
				if (tempY2 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(tempY2 + 40);
					equipBorderFig2.adjust();
				}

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
	 * 添加绕组量测
	 * 
	 * @param drawPanel
	 *            画板
	 * @param equ
	 *            id
	 * @param recordId
	 *            recordId
	 */
	private void drawEquipForTransWind(DrawPanel drawPanel, String equ, String recordId) {
		String eqId = bayidHashMap.get(equ);
		ArrayList<Fig> figsList = drawPanel.getManager().getAllFigs();
		for (int k = 0; k < figsList.size(); k++) {
			Fig fig = figsList.get(k);
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && ((String) str).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}

		// 调整量测边界
		if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
		}
		Vector strVector = SQLAction_jk.queryNameRule_xfmr(eqId);
		Map strMaps = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			strMaps = SQLAction_jk.queryNameRule_xfmx_busLine(figsList);
		}

		String equipId = eqId;
		float interval_x = 0;
		float interval_y = 0;

		float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
		Vector tapVector = SQLAction_jk.queryTransWindInfo(eqId);
		String busLineId = tapVector.get(0).toString();
		String busLineId2 = tapVector.get(2).toString();
		interval_x = equipBorderFig.getX();
		interval_y = equipBorderFig.getY();
		System.out.println("量测_x" + interval_x + " _y = " + interval_y);

		// 边框属性
		SVGExchangeAttribute attribute_border = new SVGExchangeAttribute();
		attribute_border.setStokeColor(equipBorderFig.getOriginalColor());
		attribute_border.setLineWidth(equipBorderFig.getLineWidth());
		attribute_border.setLineStyle(equipBorderFig.getLineStyle());

		float tempY = equipBorderFig.getLeftTopY();
		float labelX1 = equipBorderFig.getLeftTopX() + 10;
		float value_x = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
		float liney = tempY;
		float textBoxY = 10;
		float tab_X = 2;

		int count = 0;
		Font ft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()
				? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
		FontMetrics fmPath = drawPanel.getFontMetrics(ft);
		int equipName1Width = fmPath.stringWidth(busLineId);
		PicRobotMethod.create_Textbox(drawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - equipName1Width) / 2, liney + textBoxY, busLineId,
				AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + tab_X, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute_border);

		for (int i = 0; i < strVector.size(); i++) {
			interval_y = liney + 25 + 20 + i * 35;
			PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
					((Vector) strVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());

			FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			figDTextbox.setRecordname(new KeyID(equipId).deriveID(((Vector) strVector.get(i)).get(0).toString()).getKeyID());
			figDTextbox.setDotLength(2);
			count = i;
		}
		// 母排电压添加到量测中
		Object bus_ract = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			bus_ract = strMaps.get(busLineId2);
			if (bus_ract != null) {
				List bus_ract_list = null;
				bus_ract_list = (List) bus_ract;
				for (int i = 0; i < bus_ract_list.size(); i++) {
					count += 1;

					interval_y = liney + 25 + 20 + count * 35;
					PicRobotMethod.create_Textbox(drawPanel, labelX1, interval_y,
							((Vector) bus_ract_list.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, value_x, interval_y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					figDTextbox.setRecordname(new KeyID(((Vector) bus_ract_list.get(i)).get(2).toString())
							.deriveID(((Vector) bus_ract_list.get(i)).get(0).toString()).getKeyID());
					figDTextbox.setDotLength(2);

				}
			}
		}
		if (interval_y == 0) {// 量测边界调整
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(interval_y + 40);
			equipBorderFig.adjust();
		}

	}

	/**
	 * 从实时库读取菜单项的实际值
	 * 
	 * @param keyValue
	 */
	private String getWindTypeValue(String keyValue) {
		// Returns "" when the read fails or finds no rows, because vec starts as an empty vector.
		String result = "";
		String nodeID = "local,realtime,scada,null";
		Vector fields = new Vector();
		fields.add("actual_value");
		Vector vec = new Vector();
		try {
			// Reads actual_value from sys_menu_info in the real-time SCADA node, matching
			// menu_micro_name to keyValue; the first cell of the first row is returned.
			vec = DataClient.RTDBRead(nodeID, "sys_menu_info", fields, "menu_micro_name", keyValue);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (vec.size() > 0) {
			result = ((DataUnit) ((Vector) vec.get(0)).get(0)).toString();
		}
		return result;
	}

	private Color switchColor(String deviseName) {
		String domainID = "local,realtime,scada,null";
		int vlColor = 0;
		// Reads the device's vlcolor field and treats it as a packed RGB integer: 16711680
		// (0xFF0000) gives red. A failed read or null unit leaves 0, which is black, and a
		// non-numeric value throws NumberFormatException.
		KeyID keyId = new KeyID(deviseName).deriveID("vlcolor");
		try {
			DataUnit unit = DataClient.RTDBRead(domainID, keyId);
			if (unit != null) {
				vlColor = Integer.parseInt(unit.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(vlColor);
	}

	/**
	 * 添加图形
	 * 
	 * @param panel
	 * @param id
	 * @param parentId
	 */
	private void drawPic(DrawPanel panel, String id, String parentId) {
		ArrayList<Fig> figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (figList.get(i));
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && str.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (picBorderFig == null) {
			return;
		}

		if (IntervalConfig.isDrawTXZT && txztBorderFig != null) {
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		} else if (IntervalConfig.isDrawYB && ybBorderFig != null) {
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}

		// The visited maps are replaced so a walk never skips figures seen while drawing an
		// earlier row.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> figs_In_Flat = new ArrayList<Fig>();
		Fig realFig = getRealFig(Long.parseLong(parentId));
		searchFig(figs_In_Flat, realFig);
		// Copies from the main picture's panel and pastes into the template panel; the pasted
		// copies, not the originals, become newFigs.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs_In_Flat);
		newFigs = CutPanel.paste(panel);

		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;

		float sumX = 0;
		float sumY = 0;
		float sumFigX = 0;
		float sumFigY = 0;

		float newwidth = 0;
		float newheight = 0;

		float width = 0;
		float height = 0;

		// Bounding box of the collected figures, with bus lines left out.
		for (int i = 0; i < figs_In_Flat.size(); i++) {
			Fig fig = figs_In_Flat.get(i);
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
		width = maxX - minX;
		height = maxY - minY;
		sumX = minX + width / 2;
		sumY = minY + height / 2;

		// Pasted bus lines are handed to CopyTool with a limit of 30 before adjustFig moves the
		// figures.
		CopyTool.limitBusLineLength(newFigs, 30);

	}

	/**
	 * 调整图形大小
	 * 
	 * @param panel
	 */
	private void adjustFig(DrawPanel panel) {
		// Moves the pasted figures to the picture border's centre and scales them to its width and
		// height. It then adds a dispatch-number label beside each breaker, transformer,
		// disconnector, ground disconnector, compensator and busbar section among them. Icons with
		// other table names get no label, and a null number from the query adds nothing.
		float width = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float height = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float sumX = picBorderFig.getLeftTopX() + width / 2;
		float sumY = picBorderFig.getLeftTopY() + height / 2;
		CopyTool.ajustFigsToBorder(newFigs, sumX, sumY);
		CopyTool.ajustFigToScale(newFigs, width, height, sumX, sumY);

		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				if (icon.gettablename().trim().equals("breaker")) {
					float fx = icon.getCenterX();
					float fy = icon.getCenterY();
					String disPatchNumber = null;
					// Breakers whose icon type postfix is "xck" are looked up by the first key in
					// the icon's keys list instead of its record name.
					if ("xck".equals(icon.getIconType().getType_postfix())) {
						disPatchNumber = SQLAction_jk.getDispatchNumber("breaker",
								icon.getKeysList().get(0).toString());
					} else {
						disPatchNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
					}
					if (disPatchNumber != null) {
						if (IntervalConfig.isBreakerNumLeft) {
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize());
							FontMetrics fmPath = panel.getFontMetrics(font);
							int equipName1Width = fmPath.stringWidth(disPatchNumber);
							// Left-side labels end 15 pixels left of the icon centre: centre 200
							// with text width 30 puts the label's x at 155.
							PicRobotMethod.create_Textbox(panel, fx - 15 - equipName1Width, fy - 6, disPatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(panel, fx + 15, fy - 6, disPatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					float fx = icon.getCenterX();
					float fy = icon.getCenterY();
					String disPatchNumber = null;
					disPatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",
							icon.getKeysList().get(0).toString());
					if (disPatchNumber != null) {
						PicRobotMethod.create_Textbox(panel, fx + 8, fy - 6, disPatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (icon.gettablename().trim().equals("disconnector")) {
					float fx = icon.getCenterX();
					float fy = icon.getCenterY();
					String disPatchNumber = null;
					disPatchNumber = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
					if (disPatchNumber != null) {
						PicRobotMethod.create_Textbox(panel, fx + 8, fy - 6, disPatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (icon.gettablename().trim().equals("grounddisconnector")) {
					float fx = icon.getCenterX();
					float fy = icon.getCenterY();
					String disPatchNumber = null;
					disPatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
					if (disPatchNumber != null) {
						if (IntervalConfig.isGroundDisNumLeft) {
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize());
							FontMetrics fmPath = panel.getFontMetrics(font);
							int equipName1Width = fmPath.stringWidth(disPatchNumber);
							// Ground disconnector labels sit 3 above centre rather than 6, on the
							// side chosen by IntervalConfig.isGroundDisNumLeft.
							PicRobotMethod.create_Textbox(panel, fx - 15 - equipName1Width, fy - 3, disPatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(panel, fx + 15, fy - 3, disPatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (icon.gettablename().trim().equals("compensator_p")) {
					float fx = icon.getCenterX();
					float fy = icon.getCenterY();
					String disPatchNumber = null;
					disPatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
					if (disPatchNumber != null) {
						PicRobotMethod.create_Textbox(panel, fx + 8, fy - 6, disPatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine busLine = (FigBusLine) fig;
				if (busLine.gettablename().equals("busbarsection")) {
					// Busbar labels sit 20 right of and 8 above the line's end point.
					float fx = busLine.getLineEndX();
					float fy = busLine.getLineEndY();
					String disPatchNumber = null;
					disPatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", busLine.getRecordname());
					if (disPatchNumber != null) {
						PicRobotMethod.create_Textbox(panel, fx + 20, fy - 8, disPatchNumber,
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
	 * 查找图元，递归查找
	 * 
	 * @param flatList
	 * @param fig
	 */
	private void searchFig(ArrayList<Fig> flatList, Fig fig) {
		// Recursive walk that collects the figures electrically connected to a start figure. Lines
		// are marked in lineMap and other figures in figMap to stop revisits. Lines lead to both
		// owners and their connect points, and connect points lead to their line. Other figures
		// lead to their connect points, except bus lines, which are collected but not expanded.
		// The walk also stops at any transformer icon met after the first figure.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			flatList.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				// A line is expanded only the first time it is seen; its owners are visited only
				// if not already in figMap.
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
					searchFig(flatList, ((FigZigLine) fig).getSrcOwner());
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
					searchFig(flatList, ((FigZigLine) fig).getDstOwner());
				ArrayList<FigConnectPoint> allPoint = fig.getConnectPointsArrayList();
				for (FigConnectPoint fcp : allPoint) {
					searchFig(flatList, fcp);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!flatList.contains(fig)) {
				flatList.add(fig);
			}
			// Following a connect point back to its line lets the walk cross from one figure to
			// the next through shared lines.
			FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
			if (zigLine != null && lineMap.get(zigLine.getId() + "") == null) {
				searchFig(flatList, zigLine);
			}

		} else if (fig instanceof FigOval) {
			// Ovals are added and expanded through their connect points but are not recorded in
			// figMap.
			if (!flatList.contains(fig)) {
				flatList.add(fig);
			}
			FigOval oval = (FigOval) fig;

			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> allPoint = fig.getConnectPointsArrayList();
			for (FigConnectPoint fcp : allPoint) {
				searchFig(flatList, fcp);
			}

		} else {
			// 搜索到其他变压器时停止
			if (fig instanceof FigIcon && (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1)
					&& flatList.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// A key value different from the plain figure ID means the figure has a database
			// linkage; only linked figures with one of these three prefixes set currentEqui, and
			// the last one visited wins.
			if (!(getKeyValue(fig.getId()).equals(fig.getId() + "")) && ((getKeyValue(fig.getId()).startsWith("116812")
					|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!flatList.contains(fig)) {
				flatList.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			// Recorded before recursing so a line leading back to this figure does not walk it
			// again.
			figMap.put(fig.getId() + "", fig);
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> allPoint = fig.getConnectPointsArrayList();
			for (int i = 0; i < allPoint.size(); i++) {
				Fig fcp = (Fig) allPoint.get(i);
				searchFig(flatList, fcp);
			}
		}
	}

	/**
	 * 打开间隔模板文件
	 */
	public static void openIntervalTemplet(final FileInfo iFile) {
		// The hidden frame is shared through the static SyriLia.newBaseFrame and created on
		// demand. Frame creation, showing, closing and opening all go through invokeAndWait, which
		// throws when called from the event dispatch thread, so callers must be on a worker
		// thread.
		if (SyriLia.newBaseFrame == null) {
			// 创建BaseFrame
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

			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// The second setLocation overrides the centring above and parks the frame off-screen
			// so it works while staying out of view.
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

		// Any picture already in the frame is closed before the template opens, so each call
		// leaves exactly the given file open.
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

		// 打开图形文件
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The file is opened with its subset name as the file type and "dis" as the
					// display mode.
					SyriLia.newBaseFrame.openPerform(iFile, iFile.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	public void helpActionProformed(ActionEvent e) {
		// Ticks every row whose flag is "0" and leaves flagged rows and already-ticked rows as
		// they are; it never unticks.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	private Fig getRealFig(long id) {
		Fig currentFig = null;
		// Searches the main picture, not the template, with a linear scan; returns null when no
		// figure has that ID.
		ArrayList<Fig> figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getId() == id) {
				currentFig = fig;
				break;
			}
		}
		return currentFig;
	}

	/**
	 * 取图元关联的数据库记录ID，无关联时返回图元ID
	 * 
	 * @param id
	 * @return
	 */
	public String getKeyValue(long id) {
		// Builds the key from the figure's first record linkage and that record's first field
		// linkage. Callers compare the result with the plain ID string to tell whether the figure
		// is linked.
		String keyValue = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			Vector recordList = dbLinkage.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				DBRecordlinkage recordLinkage = (DBRecordlinkage) recordList.get(0);
				Iterator it = recordLinkage.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) it.next();
					keyValue = new KeyID(recordLinkage.getTableID(), fieldLinkage.getFieldID(),
							recordLinkage.getRecordID()).getKeyID();
				}
			}
		}
		return keyValue;
	}

	private FigRectangle getYBRect(DrawPanel panel) {
		// The last figure marked as plate border wins; if none is found the field keeps its
		// earlier value.
		ArrayList figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && str.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		return ybBorderFig;
	}

	private FigRectangle getTXZTRect(DrawPanel panel) {
		ArrayList figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && str.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig;
				}
			}
		}
		// 通信状态边界放在压板边界下方
		if (txztBorderFig != null && IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		return txztBorderFig;
	}

	private FigRectangle getYFJDRect(DrawPanel panel) {
		ArrayList figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && str.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		return yfjdBorderFig;
	}

	private FigRectangle getPropntRect(DrawPanel panel) {
		ArrayList figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig.getFigsRelationship() != null) {
				Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (str != null && str.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}

	private FigRectangle getTapRect(DrawPanel panel) {
		ArrayList figList = panel.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig.getFigsRelationship() != null) {
				// The tap border is found under a different property key than the other borders.
				Object str = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if (str != null && ((String) str).equals("档位边界")) {
					tagBorderFig = (FigRectangle) fig;
				}
			}
		}
		// 档位边界移到图形边界底部
		if (tagBorderFig != null) {
			float height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - height - 50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + height);
		}
		return tagBorderFig;
	}

	/**
	 * Row payload held in hidden column 0: id is the source figure's ID on the main picture, key
	 * is the device or bay key, and sign copies the flag column.
	 */
	class TableBean {
		long id;

		long key;

		String table;

		String picture;

		String sign;

		boolean selected = false;
	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color color) {
			this.bColor = color;
			setHorizontalAlignment(CENTER);
		}

		/**
		 * Called for each checkbox cell; it resets to the table's colours before highlighting, so
		 * a shared renderer does not carry one row's highlight into the next. The flag is read
		 * from view column 5.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			String flat = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (flat.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// 调用父类的方法设置单元格的文本
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String flat = table.getValueAt(row, 5).toString();

			// Colours are reset before the flag check because DefaultTableCellRenderer reuses one
			// component for every cell.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (flat.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return cell;
		}
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] o, Object[] s) {
			super(o, s);
		}

		/**
		 * The class of row 0's value decides each column's class, so column 1 reports Boolean and
		 * JTable uses a checkbox editor for it.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			boolean result = true;
			String flat = (String) this.getValueAt(row, 5);
			// Flagged rows are locked entirely, and code, description and picture name are never
			// editable; in practice only the tick of a "0" row can change.
			if (flat.equals("1")) {
				result = false;
			}
			if (col == 2 || col == 3 || col == 4) {
				result = false;
			}
			return result;
		}

	}

	public static void showCreateDialog(BaseFrame baseFrame, boolean xfmrsplit) {
		// Opens the dialog in create mode with the help button shown as "select all" and the apply
		// button hidden.
		UIPlainDialog dlg = new UIPlainDialog(baseFrame, true);
		dlg.addUIPlainDialogContent(new Xfmr_AutoGenInterval4TJ(baseFrame, CREATE_MODE, xfmrsplit));
		dlg.setHelpButtonVisible(true);
		dlg.setApplyButtonVisible(false);
		dlg.setVisible(true);
	}

	/**
	 * @return the isXmfrSplit
	 */
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * @param isXmfrSplit
	 *            the isXmfrSplit to set
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}
}
