/*
 * Lists the bays reachable from the current station picture in a tick-box table and, on confirm,
 * generates interval pictures for the ticked rows on a worker thread. For each row, the named
 * picture is opened in a shared hidden frame, and delefig strips it down to its tagged template
 * parts. Title, press-plate, fault-recording, communication-state and transformer-measurement
 * blocks are then drawn into it and it is saved. Next, for each line end or transformer key found
 * next to the bay, a protection template is opened; drawPic and doCopy copy the connected circuit
 * from the source picture, and adjustFig fits it into the border and adds dispatch-number labels
 * before it is saved under the device name. These steps share instance state (newFigs,
 * picBorderFig, figMap, lineMap, targetFigName), so openIntervalTemplet must run before delefig or
 * drawPic, and doCopy before adjustFig.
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
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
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
 * Dialog panel that generates or edits transformer interval pictures.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {

	//是否分图绘制
	private boolean isSplit;
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of the files under the region's display/interval folder, filled once by initData. Each
	 * table row's picture name is looked up here to set its sign column, and the list is not
	 * re-read after pictures are saved.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	/**
	 * Mode values passed to the constructor. The mode decides how the sign column is derived from
	 * allPictrue and which title getTitle shows.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Template rectangles found by their 间隔图模板属性 tag. The get…Rect helpers and delefig overwrite
	 * them on every scan of a template, so each one holds the last matching rectangle seen.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	private FigRectangle propntBorderFig2 = null;
	/**
	 * Visited sets for the recursive searches, keyed by figure id as text. figMap holds devices
	 * already expanded and lineMap holds lines already followed; drawPic replaces both with empty
	 * maps before it starts its search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Top Y of the interval-picture border, recorded by delefig when it meets the 间隔图边界 rectangle.
	 */
	private float rectanglejgtY = 0;
	/**
	 * Figures inside the interval border or the measurement borders that delefig keeps. Entries
	 * are only ever added, so figures from earlier rows stay in the list.
	 */
	private ArrayList txfigs = new ArrayList();
	//是否按绕组拆分变压器生成间隔图
	private boolean isXmfrSplit = true;
	/**
	 * Maps the converted bay key shown in the table to the raw bay id returned by the database
	 * query. It is filled while the table model is built and read by the four-argument
	 * getMeasureFig.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
	/**
	 * Figures the current adjust step works on. delefig appends the template figures inside the
	 * border, and doCopy then replaces the list with the freshly pasted circuit, which adjustFig
	 * or adjustFigSplit moves and scales.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Dispatch-number text boxes created by the most recent adjustFig or adjustFigSplit call; each
	 * call starts a new list.
	 */
	public static ArrayList<Fig> textList;

	/**
	 * Field names given to transformer connect points by autoSetXfmrNodeByVoltage, from lowest
	 * voltage (LND) to highest (HND). They become the keys of splitLists.
	 */
	private static final String HND = "hnd";
	private static final String MND = "mnd";
	private static final String LND = "lnd";

	/**
	 * Figure name found by the last getRealFig call. drawPic prefers it to the id it is passed, so
	 * the getMeasureFig call made earlier in the same row decides which figure drawPic starts
	 * from.
	 */
	private String targetFigName = null;

	/**
	 * 统计一次点击生成按钮处理了几个间隔图。
	 */
	int j = 0;
	HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();
	String VolType = null;

	//分图时需要删掉的连接线
	ArrayList<Fig> removeConnectLineCache = new ArrayList<Fig>();

	float WIDTH_HEIGHT_SIZE = 0.9f;
    /**
     * Figures on each transformer side, keyed by connect-point field name or by neutral-point
     * index "0", "1" and so on, as built by searchTransformWithSplit.
     */
    HashMap<String,ArrayList<Fig>>  splitLists;
    /**
     * Sub-rectangles of picBorderFig, one per splitLists entry in key order, built by
     * initSplitPicBorderFig and read by index in adjustFigSplit.
     */
    List<FigRectangle> splitPicBorderFig;
    /**
     * Split direction chosen by isSplitMoveFigs. false cuts the border into horizontal bands
     * stacked top to bottom, and true cuts it into columns from left to right.
     */
    boolean splitWidth;
	/**
	 * Instantiates a new Xfmr_ edit gen interval.
	 *
	 * @param baseFrame   the base frame
	 * @param mode        the mode
	 * @param isXmfrSplit whether transformers are split by winding
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		// initData has to run before initUI, because building the table model inside initUI reads
		// allPictrue to set each row's sign.
		initData();
		initUI();
	}

	/**
	 * Instantiates a new Xfmr_ edit gen interval.
	 *
	 * @param baseFrame the base frame
	 * @param mode      the mode
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		// This constructor leaves isXmfrSplit at its default of true, so rows are built per
		// transformer winding.
		initData();
		initUI();
	}

	private void initData() {
		// The table marks each row by whether its picture name appears in this listing. On any of
		// the failures below, allPictrue stays empty.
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

	/**
	 * This method initializes this
	 */
	private void initUI() {
		// With a null layout the scroll pane is placed by absolute bounds, so it keeps the fixed
		// 700 by 410 box inside the 707 by 459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/**
	 * Gets confirm button text.
	 *
	 * @return the confirm button text
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	/**
	 * Gets cancel button text.
	 *
	 * @return the cancel button text
	 */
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
			// getIntervalTable reads intervalScrollPane's background for its renderers, so the
			// scroll pane has to be assigned before this call.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * Gets current equi.
	 *
	 * @return the current equi
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * Sets current equi.
	 *
	 * @param currentEqui the current equi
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
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// Columns 0, 2 and 5 are hidden by zero widths. Column 0 holds the row's TableBean,
			// column 2 the device code and column 5 the sign; they stay in the model because
			// confirm, isCellEditable and the renderers read them.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			//隐藏该列，用来判断是否要画 有此标志的图纸
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			IntervalCellRender cellRender = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanCellRender = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 (the tick box) gets the checkbox renderer, and every column from 2 on gets
			// the shading renderer. Column 0 keeps the default renderer but is zero wide.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanCellRender);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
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
		// Built once and cached. Candidate bays come from the selected figures, or from every
		// figure on the layers when nothing is selected. Each hit appends to name, key and table
		// at the same index, and the loop further down turns each distinct key into one row.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int temp = 0;
			// These three lists are kept index-aligned: name holds the source figure's name or id,
			// key holds the bay key, and table holds the table name or ID. Every branch below adds
			// to all three together.
			ArrayList key = new ArrayList();
			ArrayList name = new ArrayList();
			ArrayList table = new ArrayList();
			ArrayList selectedFig = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (selectedFig.size() > 0) {
				for (int i = 0; i < selectedFig.size(); i++) {
					Fig fig = (Fig) selectedFig.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig tempFig = (Fig) bayFigs.get(j);
							if (tempFig instanceof FigIcon) {
								FigIcon tempIcon = (FigIcon) tempFig;
								IconType iconType = tempIcon.getIconType();
								// Icons with no table names carry no bay key and are skipped.
								if (iconType.getTableNames().size() <= 0) {
									continue;
								}
								// Icons with several tables and several keys: isBay(list) picks
								// the index of the first bay table, and the key at that same index
								// is used, so the keys list has to follow the table-names order.
								if (iconType.getTableNames().size() > 1
										&& tempIcon.getKeysList().size() > 1) {
									int num = isBay(iconType.getTableNames());
									if (num != -1) {
										name.add(tempIcon.getFigName());
										key.add(changeId(tempIcon.getKeysList().get(num) + ""));
										table.add(iconType.getTableNames().get(num).toString());
									}
								} else if (isBay(tempIcon.getId())) {
									name.add(tempIcon.getFigName());
									key.add(changeId(getKeyValue(tempIcon.getId())));
									table.add(iconType.getTableNames().get(0).toString());
								}
							}
						}

					} else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() <= 0) {
							continue;
						}
						if (iconType.getTableNames().size() > 1
								&& icon.getKeysList().size() > 1) {
							int num = isBay(iconType.getTableNames());
							if (num != -1) {
								name.add(icon.getFigName());
								key.add(changeId(icon.getKeysList().get(num) + ""));
								table.add(iconType.getTableNames().get(num).toString());
							}
						} else if (isBay(icon.getId())) {
							// Split by winding: the icon's key is mapped to a transformer id, and
							// each row returned for that id yields one table row. The bay id in
							// column 0 of that row is converted by getBayId, and bayidHashMap
							// keeps the raw id under the converted one.
							if (this.isXmfrSplit()) {
								String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
								Vector bayxmfrFlag = SQLAction_jk.queryXfmrsById(xmfrId);
								for (int j = 0; j < bayxmfrFlag.size(); j++) {
									Vector row = (Vector) bayxmfrFlag.get(j);
									String bayid = row.get(0).toString();
									String chgBayId = getBayId(bayid);
									// Here name is the icon's numeric id, while the unselected
									// branch below stores the figure name. Both are later parsed
									// as long and resolved by getRealFig, which matches either.
									name.add(Long.valueOf(icon.getId()));
									key.add(chgBayId);
									KeyID keyid = new KeyID(bayid).deriveID(null);
									table.add(keyid.getTableName());
									bayidHashMap.put(chgBayId, bayid);
								}
							} else {
								name.add(Long.valueOf(icon.getId()));
								String bayid = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
								String chgBayId = this.changeId(bayid);
								key.add(chgBayId);
								table.add(iconType.getTableNames().get(0).toString());
								bayidHashMap.put(chgBayId, bayid);
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd circuitEnd = (FigCircuitryEnd) fig;
						// Line ends are taken only when their derived key's table ID is 415; table
						// then holds that ID as text.
						KeyID xlKeyID = new KeyID(getKeyValue(circuitEnd.getId()));
						KeyID xlKeyID_ = xlKeyID.deriveID(null);
						if (xlKeyID_.getTableID() == 415) {
							name.add(circuitEnd.getFigName());
							key.add(changeId(getKeyValue(circuitEnd.getId())));
							table.add(String.valueOf(xlKeyID_.getTableID()));
						}
					} else if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
						FigBusLine figBusLine = (FigBusLine) fig;
						KeyID figBLKeyID = new KeyID(getKeyValue(figBusLine.getId()));
						KeyID figBLKeyID_ = figBLKeyID.deriveID(null);
						if (figBLKeyID_.getTableID() == 410) {
							name.add(figBusLine.getFigName());
							key.add(changeId(getKeyValue(figBusLine.getId())));
							table.add(String.valueOf(figBLKeyID_.getTableID()));
						}
					}
				}
			} else {
				// Nothing is selected: only icons are considered here, so bays, line ends and bus
				// lines are listed only when they are selected explicitly.
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < allFigs.size(); i++) {
					Fig fig = (Fig) allFigs.get(i);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() <= 0) {
							continue;
						}
						if (iconType.getTableNames().size() > 1
								&& icon.getKeysList().size() > 1) {
							int num = isBay(iconType.getTableNames());
							if (num != -1) {
								name.add(icon.getFigName());
								key.add(changeId(icon.getKeysList().get(num) + ""));
								table.add(iconType.getTableNames().get(num).toString());
							}
						} else if (isBay(icon.getId())) {
							if (this.isXmfrSplit()) {
								String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
								Vector bayxmfrFlag = SQLAction_jk.queryXfmrsById(xmfrId);
								//把所有关联变压器都加入
								for (int j = 0; j < bayxmfrFlag.size(); j++) {
									Vector row = (Vector) bayxmfrFlag.get(j);
									String bayid = row.get(0).toString();
									String chgBayId = getBayId(bayid);
									name.add(icon.getFigName());
									key.add(chgBayId);
									KeyID keyid = new KeyID(bayid).deriveID(null);
									table.add(keyid.getTableName());
									bayidHashMap.put(chgBayId, bayid);
								}
							} else {
								name.add(icon.getFigName());
								String bayid = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
								String chgBayId = this.changeId(bayid);
								key.add(chgBayId);
								table.add(iconType.getTableNames().get(0).toString());
								bayidHashMap.put(chgBayId, bayid);
							}
						}
					}
				}
			}

			String picName = baseFrame.getPictureName();
			// Holds keys already turned into rows. The first occurrence of a key wins, so its name
			// and table are the ones kept.
			List tempKey = new ArrayList();
			for (int i = 0; i < key.size(); i++) {
				// Both key and name must parse as long; a non-numeric value throws
				// NumberFormatException out of the model builder and so out of the constructor.
				Long keyI = Long.parseLong(key.get(i).toString());
				Long nameI = Long.parseLong(name.get(i).toString());
				if (tempKey.contains(keyI)) {
					continue;
				} else {
					tempKey.add(keyI);
				}
				String tab = (String) table.get(i);
				// The code names the picture file. The description shown is replaced just below by
				// the per-winding text when isXmfrSplit is set, and by the whole-device text
				// otherwise.
				String code = SQLAction_jk.queryCodeByKeyValue(keyI + "");
				String descr = SQLAction_jk.queryDescrByKeyValue(keyI + "");
				// 是否需要按照绕组生成间隔图
				if (this.isXmfrSplit()) {
					descr = SQLAction_jk.queryDescrForTransWind(keyI + "");
				} else {
					descr = SQLAction_jk.queryDescrByKeyValue(keyI + "");
				}
				// Rows whose code or description comes back empty are logged and left out of the
				// table.
				if (code.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + keyI);
					continue;
				}
				Vector dataRow = new Vector();
				String isGeneration = "0";
				// The picture name comes from the code: every "/" is dropped, then only the first
				// "." is removed. For "A/B.C.D" this gives "AB.C.D", the first "." is at index 2,
				// and the result is "ABC.D", so the name is region + ".ABC.D" + the interval type
				// suffix.
				code = code.replaceAll("/", "");
				int idx = code.indexOf('.');
				if (idx != -1) {
					String code0 = code.substring(0, idx);
					String code1 = code.substring(idx + 1);
					code = code0 + code1;
				}
				String pictureName = SystemConfig.getLocalRegion() + "." + code + FileType.INTERVAL_PIC_TYPE.toString();
				// Sign "1" locks a row: in create mode when the picture already exists, and in
				// edit mode when it does not. Locked rows are shaded, cannot be ticked and are
				// skipped by select-all; any other mode value leaves the sign at "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(pictureName)) {
						isGeneration = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(pictureName)) {
						isGeneration = "1";
					}else {
						isGeneration = "0";
					}
				}
				TableBean tableBean = new TableBean();
				tableBean.id = nameI;
				tableBean.key = keyI;
				tableBean.table = tab;
				tableBean.picture = pictureName;
				tableBean.sign = isGeneration;
				dataRow.add(tableBean);
				// Cell order must match the header: 0 TableBean, 1 tick, 2 code, 3 description, 4
				// picture name, 5 sign. confirmActionProformed reads columns 0, 1 and 4, and
				// isCellEditable and both renderers read column 5.
				dataRow.add(new Boolean(false));
				dataRow.add(code);
				dataRow.add(descr);
				dataRow.add(pictureName);
				dataRow.add(isGeneration);

				// Vector.contains compares rows cell by cell, and the TableBean cell compares only
				// table, picture, sign and selected. A row equal to an earlier one in all those
				// cells is therefore dropped.
				if (data.contains(dataRow)) {
					continue;
				} else {
					data.add(dataRow);
				}

			}

			Vector head = new Vector();
			head.add(" ");
			head.add(" ");
			head.add("设备ID");
			head.add("设备描述");
			head.add("间隔图名称");
			head.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, head);
		}
		return intervalTableModel;
	}

	/**
	 * Converts a figure key into the key shown in the table. A key whose derived table ID is 417
	 * is replaced by the transformer id returned for it; then, if SQLAction_jk.IS_WITH_BAY_ID is
	 * set, the id is mapped again through getBayId. When the flag is off, any other key comes back
	 * unchanged.
	 */
	private String changeId(String id) {
		KeyID idid = new KeyID(id);
		idid = idid.deriveID(null);
		if (idid.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(idid.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = this.getBayId(id);
		}
		return id;
	}

	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}

	/**
	 * Is bay int.
	 *
	 * @param list the list
	 * @return the index of the first bay table, or -1
	 */
	private int isBay(ArrayList list) {
		int num = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals("407")
					|| list.get(i).toString().equals("412")
					|| list.get(i).toString().equals("419")) {
				num = i;
				break;
			}
		}
		return num;
	}

	/**
	 * Is bay boolean.
	 *
	 * @param id the id
	 * @return the boolean
	 */
	private boolean isBay(long id) {
		boolean flag = false;
		KeyID keyID = new KeyID(getKeyValue(id));
		keyID = keyID.deriveID(null);
		if (keyID.getTableID() == 417 || keyID.getTableID() == 416) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Gets title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		// Any mode other than EDIT_MODE gets the create title.
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		}
		return "自动生成间隔图";
	}

	/**
	 * Gets title panel title.
	 *
	 * @return the title panel title
	 */
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * Gets title panel content.
	 *
	 * @return the title panel content
	 */
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * Gets help button text.
	 *
	 * @return the help button text
	 */
	public String getHelpButtonText() {
		// The help button serves as select-all; helpActionProformed does the ticking.
		return "全选";
	}

	/**
	 * Confirm action proformed.
	 *
	 * @param event the event
	 */
	public void confirmActionProformed(ActionEvent event) {
		// The work goes to a new thread because openIntervalTemplet and the source reloads call
		// SwingUtilities.invokeAndWait, which throws when called on the event thread. currentEqui
		// is cleared first so that the searches below set it afresh.
		super.confirmActionProformed(event);
		currentEqui = null;
		Thread thread = new Thread(new Runnable() {

			private int k;

			public void run() {
				// TopologyMethod.sampleSave is a shared static that is switched on for the whole
				// batch and switched off again after the last row.
				TopologyMethod.sampleSave = true;
				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());

				// Each row runs in its own try, so an exception ends only that row; the rows after
				// it are still processed.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							// j counts ticked rows over the life of this panel; it is not reset
							// for each confirm.
							j++;
							String pictureName = intervalTableModel.getValueAt(i, 4).toString();

							// 先打开间隔图模板，再画接线图，然后画保护
							openIntervalTemplet(new FileInfo(pictureName));
							// openIntervalTemplet has just opened the row's picture in
							// SyriLia.newBaseFrame. Everything drawn below goes into that hidden
							// frame, while aimPictureName names the source picture still open in
							// baseFrame.
							DrawPanel pasteDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
							String aimPictureName = baseFrame.getPictureName();
							// delefig strips the opened picture to its tagged template parts and
							// sets picBorderFig and newFigs from it, so it must follow the open
							// and come before any drawing.
							delefig();
							// Passes the source picture name and the label 本站主接线图 (this station's
							// main wiring diagram) to IntervalConfig.createFigPoke for the
							// interval picture.
							IntervalConfig.createFigPoke(pasteDrawPanel, aimPictureName, "本站主接线图");
							try {
								IntervalConfig.drawTitle(pasteDrawPanel, tableBean.key + "");
							} catch (Exception e2) {
								e2.printStackTrace();
							}

							//按类型获得本间隔的设备Fig
							HashMap HashMapByType = getMeasureFig(pasteDrawPanel, tableBean.table, tableBean.id);
							// Each block below sits in its own try, so a failing block is printed
							// and the next block still runs.
							try {
								//画压板位置
								if(IntervalConfig.isDrawYB){
									IntervalConfigLN.drawYB(getYBRect(pasteDrawPanel), pasteDrawPanel, tableBean.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								//画故障录波
								ArrayList allFigsList = new ArrayList();
								// Fault recording is drawn from the breakers followed by the line
								// ends and transformers, each list in its sorted order.
								allFigsList.addAll((Collection) HashMapByType.get("CBreaker"));
								allFigsList.addAll((Collection) HashMapByType.get("Other"));
								IntervalGzGenerator.drawGZ(getGZRect(pasteDrawPanel), pasteDrawPanel, allFigsList, tableBean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								//画通信状态
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfigLN.drawTXZT(getTXZTRect(pasteDrawPanel), pasteDrawPanel, HashMapByType, tableBean.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								//画变压器量测信息
								if ("416".equals(tableBean.table)) {
									// Transformer measurements need the template to hold exactly
									// two 量测边界 rectangles, sorted by top then left. The first gets
									// drawEquipForBayForLN1 and the second drawEquipForBayForLN2,
									// both fed by the "byqrz" category of the parser; nothing is
									// drawn unless SQLAction_jk.IS_WITH_BAY_ID is set.
									ArrayList equipRectList = getEquipMeasureRect(pasteDrawPanel);
									if (equipRectList.size() == 2) {
										if (SQLAction_jk.IS_WITH_BAY_ID) {
											IntervalConfigParserLN Parser1 = IntervalConfigParserLN.getInstance();
											Parser1.setMeasureCategory("byqrz");
											ArrayList measureList1 = Parser1.parser();
											IntervalConfigLN.drawEquipForBayForLN1((FigRectangle) equipRectList.get(0), pasteDrawPanel, (ArrayList) HashMapByType.get("Other"), measureList1, String.valueOf(tableBean.key));
											IntervalConfigLN.drawEquipForBayForLN2((FigRectangle) equipRectList.get(1), pasteDrawPanel, (ArrayList) HashMapByType.get("Other"), measureList1, String.valueOf(tableBean.key));
										}

									} else {
										System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");
									}

								} else {
									System.err.println("选中的设备错误： 该设备不是变压器");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							if(!isSplit) {
							}

							try {
								String fileName = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fie = new FileInfo(fileName);
								// The picture is saved under its column-4 name together with the
								// local host name. An unknown host skips only the save, and the
								// row carries on.
								String hostName = InetAddress.getLocalHost().getHostName();

								boolean isSuccess = SaveOpenMethod.save(pasteDrawPanel,fie, hostName);
								System.out.println("保存文件返回结果 ："+isSuccess+fie.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}

							// Reloads the source picture in baseFrame on the event thread and
							// waits for it to finish. The file, type, graphics configuration and
							// dis-or-bay flag are read first, the action counter is reset to 0,
							// and the picture is closed without saving before it is reopened.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String subSetName = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(fileInfo, subSetName, gc,
											disOrBay);
		                            System.out.println(fileInfo+" "+subSetName);
								}
							});

							// figList is the map's own CBreaker list, so appending the Other
							// figures also changes that list. Breakers come first in the loop.
							List figList = (List) HashMapByType.get("CBreaker");
							figList.addAll((Collection) HashMapByType.get("Other"));
							for (int s = 0; s < figList.size(); s++) {
								String pdfKey = "";
								Fig fig = (Fig) figList.get(s);
								FigCircuitryEnd figEnd = null;
								Vector keyid = new Vector();
								Vector  vkeyid = new Vector ();

								// For each figure, the two IntervalConfigLN lists are merged: the
								// first two entries of zeroPoint are appended to groudResistance.
								// zeroPoint therefore needs at least two entries, or the rest of
								// the row ends in the outer catch.
								ArrayList groudResistance = IntervalConfigLN.getTransformerInfoGZ(fig, String.valueOf(tableBean.key));
								ArrayList zeroPoint = IntervalConfigLN.getPowerTransformer(fig, String.valueOf(tableBean.key));
								groudResistance.add(zeroPoint.get(0));
								groudResistance.add(zeroPoint.get(1));
								if (fig instanceof FigIcon) {
									FigIcon   ficon = (FigIcon) fig;
									// Breaker icons with postfix "dlq" add nothing to keyid, so
									// the inner loop draws no protection picture for them.
									if(ficon.getIconType().getType_postfix().equals("dlq")){
										KeyID key = new KeyID(ficon.getRecordname());
										String id = key.deriveID("id").getKeyIDLong()+"";
									}else if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
										// For transformer icons, groudResistance is read as pairs
										// whose second element is a key string. With size 4, n
										// runs 0 and 1 and reads indices 1 and 3; each key is kept
										// in keyid, and its derived "id" value, as text, goes into
										// vkeyid at the same index.
										for (int n = 0; n < groudResistance.size()/2; n++) {
											KeyID key = new  KeyID( ((String) groudResistance.get(2*n+1)).toString());
											keyid.add(key);
											vkeyid.add(((KeyID) keyid.get(n)).deriveID("id")
													.getKeyIDLong() + "");
										}
										if(groudResistance.size()==2){
											KeyID key = new  KeyID( (String)groudResistance.get(1));
											String id = key.deriveID("id").getKeyIDLong()+"";
										}
									}

								} else if (fig instanceof FigCircuitryEnd) {
									// A line end contributes one key, built from its record name,
									// together with the matching derived id.
									figEnd = (FigCircuitryEnd) fig;
									KeyID key =new KeyID(figEnd.getRecordname());
									String id = key.deriveID("id").getKeyIDLong()+"";
									keyid.add( new KeyID(figEnd.getRecordname())); //线路出线
									vkeyid.add(key.deriveID("id").getKeyIDLong() + "");
								}

								// One protection picture is made per collected key. A fresh
								// protection template is opened for each key, replacing whatever
								// picture the hidden frame held.
								for (int m = 0; m < keyid.size(); m++) {

									KeyID tkKeyID = (KeyID) keyid.get(m);
									String tempKeyID = (String) vkeyid.get(m);
									String fileInfoStr = AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
									openIntervalTemplet(new FileInfo(fileInfoStr));

									// Two link figures are added: one to the source picture,
									// labelled 本站主接线图, and one to this row's interval picture,
									// labelled 间隔图.
									DrawPanel pasteDrawPanel_ = SyriLia.newBaseFrame.getDrawPanel();
									//画本站主接线图
									IntervalConfig.createFigPoke(pasteDrawPanel_, aimPictureName, "本站主接线图");

									String pictureName1 = pictureName;
									IntervalConfig.createFigPoke(pasteDrawPanel_, pictureName1, "间隔图");

									// The device name defaults to the row's picture name and is
									// replaced by the value read from the realtime database when
									// that read succeeds. A null key only logs, and nothing is
									// drawn or saved for it.
									String sendDevName = pictureName;
									if (tkKeyID == null) {
										System.out.println("keyid == null");
									} else {
										KeyID nameKeyID = tkKeyID.deriveID("name");
										try {
											Object value = DataClient.RTDBRead("local,realtime,scada,null",
													nameKeyID);
											sendDevName = value.toString();
										} catch (Exception e1) {
											System.out.println("获取设备名称出错！");
											e1.printStackTrace();
										}
										// 画间隔图标题
										try {
											IntervalConfigLN.drawTitle(pasteDrawPanel_, sendDevName + "间隔光字");
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											// drawPic copies the circuit and leaves the pasted
											// figures in newFigs and the border in picBorderFig.
											// adjustFig depends on both, so the two calls cannot
											// be swapped.
											drawPic(pasteDrawPanel_, tableBean.table, tableBean.key + "", tableBean.id + "", tableBean);
											//统一调整图形大小
											adjustFig(pasteDrawPanel_, tableBean);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										String pdfName = sendDevName;

										// Dots and slashes become underscores. Example: device
										// "A.B/C" in region "R" gives "R.A_B_C" plus the interval
										// type suffix; a region read as the text "null" adds no
										// prefix.
										pdfName = pdfName.replaceAll("\\.", "_").replaceAll("\\/", "_");
										String fileName ;
										if(SystemConfig.getLocalRegion().equals("null")){
											fileName = pdfName + FileType.INTERVAL_PIC_TYPE.toString();
										}else{
										    fileName = SystemConfig.getLocalRegion() + "." + pdfName + FileType.INTERVAL_PIC_TYPE.toString();
										}

										// Flat "a" is opened first, then flat "b" receives the
										// protection plates. IntervalConfigLN.isPage and fileName
										// are static settings made before the plates are drawn,
										// and they are not reset afterwards.
										IntervalManager Manager= new IntervalManager();
										Manager.OpenFlat(pasteDrawPanel_.getBaseFrame(), "a");
										IntervalConfigLN.isPage = true;
										IntervalConfigLN.fileName = fileName;
										try {
									    	Manager.OpenFlat(pasteDrawPanel_.getBaseFrame(), "b");
									    	// Signal names are queried by the device's derived id,
									    	// its name and the row key, and drawPropnt lays them
									    	// out inside the 保护边界 rectangle.
									    	Vector strVec = IntervalConfigLN.query_new_RelaysigNamesByDevId(tempKeyID, sendDevName,String.valueOf(tableBean.key));
									    	//画保护压板
											IntervalConfigLN.drawPropnt(getPropntRect(pasteDrawPanel_), pasteDrawPanel_, 3, strVec);
										    //回到layer的第一个flat
										    Manager.setCurrentFlat(pasteDrawPanel_.getBaseFrame(), "a");
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
										// newdName follows the same rule as fileName above. An
										// existing remote file of that name, and its companion
										// with "interval.pic.s" in place of "interval.pic.g", are
										// deleted first; a failed delete is only printed, and the
										// save still runs.
										sendDevName = sendDevName.replaceAll("\\.", "_").replaceAll("\\/", "_");
										String newdName ;
										if(SystemConfig.getLocalRegion().equals("null")){
											newdName = sendDevName + FileType.INTERVAL_PIC_TYPE.toString();
										}else{
										    newdName = SystemConfig.getLocalRegion() + "." + sendDevName + FileType.INTERVAL_PIC_TYPE.toString();
										}
										FileInfo fileNamef = new FileInfo(newdName);

										try {
											String fileName1 = newdName;
											FileInfo temp = new FileInfo(fileName1);
											if(DataClient.IsRemoteFileExist(temp)){
												DataClient.deleteFile(temp.getAbsolutePath(), -1, 0);
											}
											//同时删除对应的 interval.pic.s 文件
											String tmpfileName = fileName1.replace("interval.pic.g", "interval.pic.s");
											FileInfo temp1 = new FileInfo(tmpfileName);
											if(DataClient.IsRemoteFileExist(temp1)){
												DataClient.deleteFile(temp1.getAbsolutePath(), -1, 0);
											}
										} catch (Exception e) {
											System.out.println("删除文件"+newdName+"失败："+e.getMessage());
										}
										String hostName = InetAddress.getLocalHost().getHostName();

										boolean isSuccess = SaveOpenMethod.save(pasteDrawPanel_,fileNamef, hostName);
										System.out.println("保存文件返回结果 ："+isSuccess+fileNamef.getFileName());
										} catch (UnknownHostException e) {
											e.printStackTrace();
										}

										// Reloads the source picture as above, but closes it
										// through closeCurrentPicture instead of
										// closePictureWithoutSave.
										SwingUtilities.invokeAndWait(new Runnable() {
											public void run() {
												FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
												String subSetName = baseFrame.getFileType();
												GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
												String disOrBay = baseFrame.getDisOrBay();
												baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
												baseFrame.closeCurrentPicture();
												baseFrame.openPerform(fileInfo, subSetName, gc,
														disOrBay);
												 System.out.println(fileInfo+" "+subSetName);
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
				// After the last row, the hidden frame is closed, removed from SyriLia's window
				// list and disposed. newBaseFrame is set to null so the next openIntervalTemplet
				// builds a new frame; invokeLater queues this behind the event-thread work already
				// queued.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							//关闭图形
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove
									(SyriLia.newBaseFrame);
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
		// The thread is started from a later event-thread task rather than directly.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});

		// When this method runs on the event thread, the worker cannot start before it returns, so
		// j still holds the count left by earlier confirms on this panel. When that count is even,
		// including 0, the calling thread sleeps 500 ms.
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Finds the interval-picture and press-plate borders in the pasted template and resolves the
	 * source figure. It then groups that figure's circuit by transformer side through
	 * searchTransformWithSplit, hands the groups and the border to AbsFigAgg, and copies the
	 * figures into pasteDrawPanel_ through doCopy.
	 */
	private void drawPic(DrawPanel pasteDrawPanel_, String table, String keyStr, String idStr, TableBean tableBean) {
		ArrayList figs = pasteDrawPanel_.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if (st1 != null && st1.toString().equals("间隔图边界")) {
				picBorderFig = (FigRectangle) fig;
			}
			if (st1 != null && st1.toString().equals("压板边界")) {
				ybBorderFig = (FigRectangle) fig;
			}
		}
		// Fresh visited maps, so figures seen by earlier searches are found again here.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();

		ArrayList resultArrayList = new ArrayList();

		// 已找到的图元名称优先于传入的id
		if (targetFigName != null) {
			idStr = targetFigName;
		}
		// getRealFig matches by figure name or by id and sets targetFigName again.
		Fig figTemp = getRealFig(Long.parseLong(idStr));

		splitLists = searchTransformWithSplit(figTemp);
		System.out.println("***********************************splitLists*****************************************");
		System.out.println(splitLists);

		// picRect and drawPanel are set on the object returned by AbsFigAgg.getAbsFigAgg before
		// figsAggrate2FigIcon runs on the transformer and its side groups. The drawPanel here is
		// the source picture's panel, not the pasted one.
		AbsFigAgg absFigAgg = AbsFigAgg.getAbsFigAgg();
		//传入边框矩形图形。
		absFigAgg.picRect = picBorderFig;
		absFigAgg.drawPanel = baseFrame.getDrawPanel();
		absFigAgg.figsAggrate2FigIcon(figTemp, splitLists);
        isSplit = false ;
        if(isSplit) {
        	List keys = new ArrayList( splitLists.keySet() );
        	resultArrayList.add(figTemp);
        	this.initSplitPicBorderFig( pasteDrawPanel_, splitLists);
     		for(int i= 0; i< keys.size(); i++){
     			doCopy( pasteDrawPanel_, splitLists.get( keys.get(i) ), keyStr, table);
     			adjustFigSplit(pasteDrawPanel_, tableBean, i) ;
     		}
        } else {
        	// The copy list starts with the source figure, followed by every side's and neutral's
        	// figures in the map's iteration order; all of them go to one doCopy call.
        	Iterator it = splitLists.entrySet().iterator();
            resultArrayList.add(figTemp);
			while(it.hasNext()) {
				resultArrayList.addAll((Collection) ((Map.Entry)it.next()).getValue());
			}

			doCopy( pasteDrawPanel_, resultArrayList, keyStr, table);
        }

	}

	/**
	 * Cuts picBorderFig into splitLists.size() equal parts and creates one rectangle per part in
	 * pasteDrawPanel_. Example, vertical cut: a border with top 100, height 300 and three entries
	 * gives bands 100–200, 200–300 and 300–400, each spanning the full width.
	 */
	private void initSplitPicBorderFig(DrawPanel pasteDrawPanel_ , HashMap<String,ArrayList<Fig>> splitLists) {
		splitPicBorderFig = new ArrayList<>();
		List keys = new ArrayList( splitLists.keySet() );
		picBorderFig.getLeftTopX();
		picBorderFig.getLeftTopY();
		 float picBorderFigWLength = picBorderFig.getW();
		 float picBorderFigHLength = picBorderFig.getH();
		float transaltY = 0  ;
		if( !splitWidth) {
			//按竖直方向分割边框
			float figH = picBorderFigHLength / splitLists.size();
			float figHTop = picBorderFig.getLeftTopY() ;
			float figHBottom = picBorderFig.getLeftTopY() + figH ;
			for( int i = 0; i<keys.size(); i++) {
				 FigRectangle figRect = PicRobotMethod.create_Rectangle(pasteDrawPanel_, picBorderFig.getLeftTopX(),figHTop,
						 picBorderFig.getRightLowX(), figHBottom);
				 figRect.setLineStyle((byte) 0);
				 splitPicBorderFig.add(figRect) ;
				 figHBottom +=  figH;
				 figHTop += figH;
			}
		}else {
			//按水平方向分割边框
			float figW = picBorderFigWLength / splitLists.size();
			// Horizontal cut: the same steps run along X, and each column spans the full border
			// height. These rectangles keep their default line style.
			float figWLeft = picBorderFig.getLeftTopX() ;
			float figWRight = picBorderFig.getLeftTopX() + figW ;
			for( int i = 0; i<keys.size(); i++) {
				 FigRectangle figRect = PicRobotMethod.create_Rectangle(pasteDrawPanel_, figWLeft,picBorderFig.getLeftTopY(),
						 figWRight,picBorderFig.getRightLowY());
				 splitPicBorderFig.add(figRect) ;
				 figWRight +=  figW;
				 figWLeft += figW;
			}
		}

	}

	/**
	 * Copies circuit from the source panel into pasteDrawPanel_ and keeps the pasted copies in
	 * newFigs for the adjust step. str0 is the row key, passed to filterOnePinDevice before the
	 * copy; str1 is the table, which picks the bus-line length rule.
	 */
	private void doCopy(DrawPanel pasteDrawPanel_, ArrayList<Fig> circuit, String str0, String str1) {
		//屏蔽没有接入点的设备。
		IntervalConfig.filterOnePinDevice(str0, circuit);
		// The copy reads from baseFrame's panel, so the source picture has to be open there; the
		// reload after each save reopens it.
		CutPanel.copyIntervalFig(this.baseFrame.getDrawPanel(), circuit);
		// CutPanel.paste returns the new figures, which replace the earlier newFigs content.
		newFigs = CutPanel.paste(pasteDrawPanel_);
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig instanceof FigEnergyComsumer) {
				System.out.println("fig.getId() = "+fig.getId());
			}
		}

		// 调整生成间隔的调度号
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			// Dispatch numbers of the pasted figures are adjusted when either the adjust option or
			// the auto-set option is on.
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		float figBorderLeftTopY = Float.MAX_VALUE;
		float figBorderRightLowY = 0;
		float figBorderLeftTopX = Float.MAX_VALUE;
		float figBorderRightLowX = 0;
		float busBarBorderLeftY = 0;
		float busBarBorderRightLowY = 0;
		float busBarBorderLeftX = 0;
		float busBarBorderRightLowX = 0;
		for (int i = 0; i < circuit.size(); i++) {
			Fig fig = circuit.get(i);
			if (fig instanceof FigBusLine) {
				continue;
			}
			if (fig.getLeftTopY() < figBorderLeftTopY) {
				figBorderLeftTopY = fig.getLeftTopY();
			}
			if (fig.getRightLowY() > figBorderRightLowY) {
				figBorderRightLowY = fig.getRightLowY();
			}
			if (fig.getLeftTopX() < figBorderLeftTopX) {
				figBorderLeftTopX = fig.getLeftTopX();
			}
			if (fig.getRightLowX() > figBorderRightLowX) {
				figBorderRightLowX = fig.getRightLowX();
			}
		}
		float figBorderWidth = figBorderRightLowX - figBorderLeftTopX;
		float figBorderHeight = figBorderRightLowY - figBorderLeftTopY;
		float figBorderX = figBorderLeftTopX + figBorderWidth / 2;
		float figBorderY = figBorderLeftTopY + figBorderHeight / 2;
		// Bus lines are shortened after the paste: rows of table "410" use
		// limitBusLineLengthWithDis with 100, and all others use limitBusLineLength with 30.
		if (str1.equals("410")) {
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		} else {
			CopyTool.limitBusLineLength(newFigs, 30);
		}

	}

	/**
	 * Groups the figures on each side of a transformer. The connect points first receive lnd, mnd
	 * or hnd field names by voltage. Each side point and each neutral point is then searched on
	 * its own with the shared visited maps, so a figure reached from one side is not listed again
	 * for another.
	 */
	private HashMap< String , ArrayList<Fig> > searchTransformWithSplit(Fig figTemp) {
		System.out.println("*******************************变压器连接点对应FIG获取***********************************");
		HashMap<String , ArrayList<Fig> >  hsm = new HashMap< String , ArrayList<Fig> >();
		ArrayList<FigConnectPoint> points =   figTemp.getConnectPointsArrayList();
		ArrayList<FigConnectPoint> pointsReal = new ArrayList<FigConnectPoint>();
		ArrayList<FigConnectPoint> pointsCenter = new ArrayList<FigConnectPoint>();

		// Runs before the split into side and neutral points, because the field names it sets
		// become the map keys below.
		this.autoSetXfmrNodeByVoltage( (ArrayList)points) ;

		for (FigConnectPoint connectPoint : points) {
			if(connectPoint.getIsXfmrCenterPoint()){
				pointsCenter.add(connectPoint);
			}else {
				pointsReal.add(connectPoint);
			}
		}
		System.out.println("points的个数"+points.size());
		System.out.println("pointsReal的个数"+pointsReal.size());
		System.out.println("pointsCenter的个数"+pointsCenter.size());

		//搜索变压器各侧的元件
		for(FigConnectPoint connectPoint :pointsReal){
			ArrayList  resultArrayList = new ArrayList();
			searchFig(resultArrayList, connectPoint);
			//去掉连接点上的连接线，并记录下来
			if(connectPoint.getConnectLine()!=null){
				// The transformer's own connecting line is recorded in removeConnectLineCache and
				// AbsoluteFigsAgg.connectList and taken out of the side list. The side is
				// therefore copied without the line that joins it to the transformer.
				removeConnectLineCache.add(connectPoint.getConnectLine()) ;
			    AbsoluteFigsAgg.connectList.add(connectPoint.getConnectLine());
			    resultArrayList.remove(connectPoint.getConnectLine()) ;
			}
			// searchFig adds the start point first, so the list is not empty and index 0 is that
			// point. Removing it leaves only the figures beyond the transformer terminal.
			if(resultArrayList.get(0) instanceof FigConnectPoint){
				resultArrayList.remove(0);
			}
			System.out.println("高中低压侧的个数:"+connectPoint.getFieldName()+":"+resultArrayList.size());
			// The key is the point's field name; a later point with an equal name replaces this
			// entry.
			hsm.put(connectPoint.getFieldName(), resultArrayList);
		}

		//搜索中性点连接的元件
		for(int i = 0; i<pointsCenter.size() ; i++){
			ArrayList  resultArrayList = new ArrayList();
			searchFig(resultArrayList, pointsCenter.get(i));
			if(pointsCenter.get(i).getConnectLine()!=null){
				removeConnectLineCache.add(pointsCenter.get(i).getConnectLine()) ;
			    AbsoluteFigsAgg.connectList.add(pointsCenter.get(i).getConnectLine());
			    resultArrayList.remove(pointsCenter.get(i).getConnectLine()) ;
			}
			if(resultArrayList.get(0) instanceof FigConnectPoint){
				resultArrayList.remove(0);
			}
			System.out.println("中性点:"+resultArrayList.size());
			// Neutral groups are keyed by their position: "0", "1" and so on.
			hsm.put(i+"", resultArrayList);
		}
		return hsm;
	}

	/**
	 * should be split move.
	 *
	 * @param fig
	 * @param spilts
	 * @return the boolean
	 */
	private boolean isSplitMoveFigs(FigIcon fig, HashMap<String, ArrayList<Fig>> spilts) {
		/*
		 * 获取集合中fig的最小坐标和最大坐标，比较元素的长宽比和边框的长宽比，决定分图方向。
		 */

		ArrayList temp = new ArrayList();
		// Collects every figure in the groups so their joint bounding box can be measured.
		for (Map.Entry e : spilts.entrySet()) {
			ArrayList  tempList = (ArrayList)e.getValue();
			temp.addAll(tempList);
		}
		float fleftTopX = Float.MAX_VALUE;
		float fLeftTopY = Float.MAX_VALUE;
		float fRightLowX = 0;
		float fRightLowY = 0;
		for (Object o : temp) {
			Fig temp1 = (Fig) o;
			fleftTopX = (fleftTopX > temp1.getLeftTopX() ? temp1.getLeftTopX() : fleftTopX);
			fLeftTopY = (fLeftTopY > temp1.getLeftTopY() ? temp1.getLeftTopY() : fLeftTopY);
			fRightLowX = (fRightLowX < temp1.getRightLowX() ? temp1.getRightLowX() : fRightLowX);
			fRightLowY = (fRightLowY < temp1.getRightLowY() ? temp1.getRightLowY() : fRightLowY);
		}
		// f is the groups' width-to-height ratio and s the border's. Example: figures spanning 400
		// by 200 give f = 2, and a 300 by 600 border gives s = 0.5; they differ by more than 0.1,
		// s is not above 1 and f is above 1, so splitWidth becomes true and the method returns
		// true. Ratios within 0.1 of each other return false and leave splitWidth unchanged.
		float f = (fRightLowX - fleftTopX) / (fRightLowY - fLeftTopY);
		float s = picBorderFig.getW() / picBorderFig.getH();
		if (Math.abs(f - s) < 0.1f) {
			return false;
		} else if (s > 1) {
			if (f > 1) {
				this.splitWidth = false ;
			} else {
				this.splitWidth = true ;
			}
		} else {
			if (f > 1) {
				this.splitWidth = true ;
			} else {
				this.splitWidth = false ;
			}
		}
		return true;
	}

	// 将分图后的图形调整到对应的分图边框中，并添加调度号。
	private void adjustFigSplit(DrawPanel pasteDrawPanel_, TableBean tableBean , int index){
		// Works on newFigs from the last doCopy and on the sub-rectangle at index. Labels are
		// created before scaling and added to newFigs, so they are moved and scaled together with
		// the devices.
		FigRectangle rectangle = splitPicBorderFig.get(index);
		float borderW = rectangle.getRightLowX() - rectangle.getLeftTopX();
		float borderH = rectangle.getRightLowY() - rectangle.getLeftTopY();
		float b2X = rectangle.getLeftTopX() + borderW / 2;
		float b2Y = rectangle.getLeftTopY() + borderH / 2;
		//图形整体移动到中心点。
		CopyTool.ajustFigsToBorder(newFigs, b2X, b2Y);
        textList = new ArrayList();
		Map figTextMap = new HashMap();//保存调度号与原图形之间的映射关系

		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig.getId()==159) {
				System.out.println();
			}
			String dispatchNumber = null;
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				// Breakers: "xck" icons look up their number by their first key, and other
				// breakers by record name. In region "FS" the label sits 12 lower.
				if (icon.gettablename().trim().equals("breaker")) {
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					float xDis = 15f;
					if ("xck".equals(icon.getIconType().getType_postfix())) {
						long id = icon.getKeysList().get(0);
						dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", id + "");
					} else {
						dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", icon.getRecordname());
					}
					if (dispatchNumber != null) {
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							y += 12f;
						}

						// Left placement puts the label's right edge 15 left of the centre.
						// Example: centre x 200 and text width 24 give a start at 200 - 15 - 24 =
						// 161; right placement would start at 215. The width is measured with the
						// configured equipment font, bold when that option is set.
						if (IntervalConfig.isBreakerNumLeft) {
							int strWidth = pasteDrawPanel_.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize()
							)).stringWidth(dispatchNumber);
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x - xDis - strWidth, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						} else {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					// Transformer labels here sit 8 right of the centre and 6 above it; adjustFig
					// uses an offset of 50 on both axes instead.
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					float xDis = 8f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",
							icon.getKeysList().get(0).toString());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}

				} else if ( !icon.gettablename().trim().equals("disconnector") && ! icon.gettablename().trim().equals("grounddisconnector") ) {
					// Disconnectors and grounding disconnectors get no label. Of the remaining
					// icons, only compensator_p and icons whose file info contains 网门 are
					// labelled, the latter through the "baydoor" lookup.
					if ( icon.gettablename().trim().equals("compensator_p")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						float xDis = 8f;
						dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
						if (dispatchNumber != null) {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					} else if (icon.getFileInfo().indexOf("网门") >= 0) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						float xDis = 8f;
						dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
						if (dispatchNumber != null) {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine bl = (FigBusLine) fig;
				if (bl.gettablename().equals("busbarsection")) {
					// Bus labels are placed 25 to the right of the bus's line end and keep their
					// full text here, unlike in adjustFig.
					float x = bl.getLineEndX();
					float y = bl.getLineEndY();
					float xDis = 25f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", bl.getRecordname());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd circuitEnd = (FigCircuitryEnd) fig;
				if (circuitEnd.gettablename().equals("aclineend")) {
					float x = circuitEnd.getCenterX();
					float y = circuitEnd.getCenterY();
					float xDis = 20f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", circuitEnd.getRecordname());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}
				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer energyComsumer = (FigEnergyComsumer) fig;
				if (energyComsumer.gettablename().equals("energyconsumer")) {
					float x = energyComsumer.getCenterX();
					float y = energyComsumer.getCenterY();
					float xDis = 20f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", energyComsumer.getRecordname());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);

					}
				}
			}

			// Every figure gets an entry, null when it has no number, and ajustBusLineToScale
			// receives this map for bus rows.
			figTextMap.put(fig.getId() + "", dispatchNumber);
		}
		newFigs.addAll(textList);

		// Centring again after the labels are added keeps the whole group, labels included, around
		// the sub-rectangle centre before scaling.
		CopyTool.ajustFigsToBorder(newFigs, b2X, b2Y);
		// Bus rows (table "410") are stretched by ajustBusLineToScale and aligned by
		// ajustAllFigLineParallel within the sub-rectangle. All other rows are scaled to the
		// rectangle by ajustFigToScale.
		if (tableBean.table.equals("410")) {
			CopyTool.ajustBusLineToScale(newFigs, borderW, borderH, b2X, b2Y, figTextMap);
			CopyTool.ajustAllFigLineParallel(newFigs, rectangle);
		} else {
			CopyTool.ajustFigToScale(newFigs, borderW, borderH, b2X, b2Y);
			System.out.println("TTTTTT");
		}
	}

	/**
	 * Fits newFigs into picBorderFig and then adds dispatch-number labels at the final positions.
	 * Unlike adjustFigSplit, the labels are created after scaling and are not added to newFigs, so
	 * nothing moves them afterwards.
	 */
	private void adjustFig(DrawPanel pasteDrawPanel_, TableBean tableBean) {
		float borderW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float borderH = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float b2X = picBorderFig.getLeftTopX() + borderW / 2;
		float b2Y = picBorderFig.getLeftTopY() + borderH / 2;
		//图形整体移动到中心点。
		CopyTool.ajustFigsToBorder(newFigs, b2X, b2Y);

		// Bus rows are only aligned inside the border; all other rows are scaled to its width and
		// height around its centre.
		if (tableBean.table.equals("410")) {
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} else {
			CopyTool.ajustFigToScale(newFigs, borderW, borderH, b2X, b2Y);
		}
		// textList is replaced here, so after this call it holds only this call's labels.
		textList = new ArrayList();
		Map figTextMap = new HashMap();//保存调度号与原图形之间的映射关系
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			if (fig.getId()==159) {
				System.out.println();
			}
			String dispatchNumber = null;
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				if (icon.gettablename().trim().equals("breaker")) {
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					float xDis = 15f;
					if ("xck".equals(icon.getIconType().getType_postfix())) {
						long id = icon.getKeysList().get(0);
						dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", id + "");
					} else {
						dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", icon.getRecordname());
					}
					if (dispatchNumber != null) {
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							y += 12f;
						}

						if (IntervalConfig.isBreakerNumLeft) {
							int strWidth = pasteDrawPanel_.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPicFontSize()
							)).stringWidth(dispatchNumber);
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x - xDis - strWidth, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						} else {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					}
				} else if (icon.gettablename().trim().equals("powertransformer")) {
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					// Transformer labels sit 50 right of the centre and 50 below it.
					float xDis = 50f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",
							icon.getKeysList().get(0).toString());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y + xDis, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}

				} else if ( !icon.gettablename().trim().equals("disconnector") && !  icon.gettablename().trim().equals("grounddisconnector") ) {
					if ( icon.gettablename().trim().equals("compensator_p") ) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						float xDis = 8f;
						dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
						if (dispatchNumber != null) {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					} else if (icon.getFileInfo().indexOf("网门") >= 0) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						float xDis = 8f;
						dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
						if (dispatchNumber != null) {
							Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textfig);
						}
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine bl = (FigBusLine) fig;
				if (bl.gettablename().equals("busbarsection")) {
					float x = bl.getLineEndX();
					float y = bl.getLineEndY();
					float xDis = 25f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", bl.getRecordname());
					if (dispatchNumber != null) {
						//母线调度号只保留前两位
						if(dispatchNumber.length()>2){
							// Example: "1234" becomes "12", while one- or two-character numbers
							// are kept as they are. The label goes 6 below the line end rather
							// than above it.
							dispatchNumber = dispatchNumber.substring(0, 2);
						}
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_,x + xDis, y + 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd circuitEnd = (FigCircuitryEnd) fig;
				if (circuitEnd.gettablename().equals("aclineend")) {
					float x = circuitEnd.getCenterX();
					float y = circuitEnd.getCenterY();
					float xDis = 20f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", circuitEnd.getRecordname());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);
					}
				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer energyComsumer = (FigEnergyComsumer) fig;
				if (energyComsumer.gettablename().equals("energyconsumer")) {
					float x = energyComsumer.getCenterX();
					float y = energyComsumer.getCenterY();
					float xDis = 20f;
					dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", energyComsumer.getRecordname());
					if (dispatchNumber != null) {
						Fig textfig = PicRobotMethod.create_Textbox(pasteDrawPanel_, x + xDis, y - 6, dispatchNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textfig);

					}
				}
			}

			figTextMap.put(fig.getId() + "", dispatchNumber);
		}

	}

	/**
	 * Depth-first walk over the picture's connectivity, collecting lines, connect points and
	 * devices into list. Lines are followed through their two owners and their own connect points,
	 * connect points through their line, and devices through their connect points. figMap and
	 * lineMap stop revisits, and the walk ends at bus lines and at transformer icons met after the
	 * start.
	 */
	private void searchFig(ArrayList<Fig> list, Fig fig) {

		if (fig instanceof FigZigLine) {
			list.add(fig);
			// A line is appended before the visited check, so reaching it a second time appends it
			// again, and the walk stops there.
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			} else {
				lineMap.put(fig.getId() + "", fig);
				Fig figZigLineSrc = ((FigZigLine) fig).getSrcOwner();
				Fig figZigLineDst = ((FigZigLine) fig).getDstOwner();
				// Owners already recorded in figMap as expanded are not searched again.
				if (figMap.get(figZigLineSrc.getId() + "") == null) {
					searchFig(list, figZigLineSrc);
				}
				if (figMap.get(figZigLineDst.getId() + "") == null) {
					searchFig(list, figZigLineDst);
				}
				ArrayList<FigConnectPoint> connectList = fig.getConnectPointsArrayList();
				for (FigConnectPoint connectPoint : connectList) {
					searchFig(list, connectPoint);
				}
			}

		} else if (fig instanceof FigConnectLine) {
			list.add(fig);
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			} else {
				lineMap.put(fig.getId() + "", fig);
				Fig connectLineSrc = ((FigConnectLine) fig).getSrcOwner();
				Fig conectLineDst = ((FigConnectLine) fig).getDstOwner();
				if (figMap.get(connectLineSrc.getId() + "") == null) {
					searchFig(list, connectLineSrc);
				}
				if (figMap.get(conectLineDst.getId() + "") == null) {
					searchFig(list, conectLineDst);
				}
				ArrayList<FigConnectPoint> connectList = fig.getConnectPointsArrayList();
				for (FigConnectPoint connectPoint : connectList) {
					searchFig(list, connectPoint);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			// Connect points are listed once. The walk continues only into their line, and only
			// when that line is a FigZigLine or FigConnectLine not yet in lineMap.
			if (!list.contains(fig)) {
				list.add(fig);
			}
			Fig connectLine = ((FigConnectPoint) fig).getConnectLine();
			if ( connectLine instanceof  FigZigLine) {
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (zigLine == null) {
					return;
				}
				if (lineMap.get(zigLine.getId() + "") != null) {
					return;
				} else {
					searchFig(list, zigLine);
				}
			}else if (connectLine instanceof  FigConnectLine) {
				FigConnectLine connectLine2 = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (connectLine2 == null) {
					return;
				}
				if (lineMap.get(connectLine2.getId() + "") != null) {
					return;
				} else {
					searchFig(list, connectLine2);
				}
			}

		}else if (fig instanceof FigOval) {
			// Ovals are not recorded in figMap; the walk moves on to the owning figure of each of
			// the oval's connect points.
			if (!list.contains(fig)) {
				list.add(fig);
			}
			FigOval figOval = (FigOval)fig;
			Vector vec = fig.getFigAllExistConnectPoints() ;
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> connectList = fig.getConnectPointsArrayList();
			for (FigConnectPoint connectPoint : connectList) {
				searchFig(list,connectPoint.getFig());
			}
		}else {
			// A transformer icon ends the branch, without being listed, when anything is already
			// in list. The walk therefore does not expand through a transformer met after the
			// start, while a transformer it starts on is expanded normally.
			if ((fig instanceof FigIcon) &&
					((FigIcon) fig).getIconType().getType_name().
							indexOf("变压器") != -1 && list.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}else if(!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
					|| getKeyValue(fig.getId()).startsWith("117375"))) {
				this.setCurrentEqui(getKeyValue(fig.getId()));
			}

			if (!list.contains(fig)) {
				list.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			// The device is marked as expanded before its connect points are searched, so loops
			// that lead back to it stop.
			figMap.put(fig.getId() + "", fig);
			// Bus lines are listed but not expanded, so the collected circuit ends at the bus.
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList connectList = fig.getConnectPointsArrayList();

			for (int i = 0; i < connectList.size(); i++) {
				searchFig(list, (Fig) connectList.get(i));
			}

		}
	}

	/**
	 * Lists fig plus any grounding-disconnector icon (type name containing 接地刀闸) directly across
	 * one of its lines, together with the connect point and line between them, and goes no
	 * further. Every connect point of fig is expected to carry a FigZigLine or FigConnectLine.
	 */
	private void searchFigForBus(ArrayList<Fig> list, Fig fig) {
		if (!list.contains(fig)) {
			list.add(fig);
		}
		figMap.put(fig.getId() + "", fig);


		ArrayList connectList = fig.getConnectPointsArrayList();
		for (int i = 0; i < connectList.size(); i++) {
			FigConnectPoint currFig  = (FigConnectPoint) connectList.get(i);
			Fig tempLine = currFig.getConnectLine();
			Fig srcFig = null;
			Fig targetFig = null;
			if( tempLine instanceof FigZigLine  ){
				 srcFig = ((FigZigLine) tempLine).getSrcOwner();
			     targetFig = ((FigZigLine) tempLine).getDstOwner();
			}else if( tempLine instanceof FigConnectLine  ){
				 srcFig = ((FigConnectLine) tempLine).getSrcOwner();
			     targetFig = ((FigConnectLine) tempLine).getDstOwner();
			}
			Fig cpFig = null;
			// The far end is whichever owner of the line is not fig itself, compared by id.
			if (srcFig.getId() == fig.getId()) {
				cpFig = targetFig;
			} else {
				cpFig = srcFig;
			}
			if (figMap.get(cpFig.getId() + "") != null) {

			} else if (cpFig instanceof FigIcon &&
					((FigIcon) cpFig).getIconType().getType_name().
					indexOf("接地刀闸") != -1) {
				if(!list.contains(currFig)) {
					list.add(currFig);
				}
				if(!list.contains(tempLine)) {
					list.add(tempLine);
				}
				lineMap.put(tempLine.getId() + "", tempLine);
				if(!list.contains(cpFig)) {
					list.add(cpFig);
				}
				figMap.put(cpFig.getId() + "", cpFig);
				System.out.println("搜索到接地刀闸了" +cpFig.getId());
			}
		}

	}

	/**
	 * Sorts list in place, top to bottom and then left to right, and returns the same list. Each
	 * comparison reads the first figure's coordinates directly and the second figure's through its
	 * getFig() result.
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list) {
		Collections.sort(list, new Comparator<Fig>(){

			public int compare(Fig fig, Fig fig1) {
				if (fig.getLeftTopY() < fig1.getFig().getLeftTopY()) {
					return -1;
				} else if (fig.getLeftTopY() > fig1.getFig().getLeftTopY()) {
					return 1;
				} else {
					if (fig.getLeftTopX() < fig1.getFig().getLeftTopX()) {
						return -1;
					} else if (fig.getLeftTopX() > fig1.getFig().getLeftTopX()) {
						return 1;
					} else {
						return 0;
					}

				}
			}

		});
		return list;
	}

	/**
	 * Collects the bay's circuit with searchFigForLN on the source picture and splits it into two
	 * sorted lists: "CBreaker" for icons whose type id is "0", and "Other" for line ends followed
	 * by transformer icons.
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel, String table, long id) {
		ArrayList resultArrayList = new ArrayList();
		Fig figTemp = getRealFig(id);
		// searchFigForLN adds to the current figMap and lineMap without clearing them, so figures
		// already recorded there by an earlier search are not expanded again.
		searchFigForLN(resultArrayList, figTemp);
		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig newFig = (Fig) resultArrayList.get(j);
			if (newFig instanceof FigZigLine) {
				System.out.println("fig.getId() = " + newFig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) newFig).getNodePoints().size());
			}
		}
		HashMap<String, ArrayList<Fig>> HashMapByType = new HashMap<String, ArrayList<Fig>>();
		//断路器
		HashMapByType.put("CBreaker", new ArrayList<Fig>());
		//线路出线和变压器
		HashMapByType.put("Other", new ArrayList<Fig>());
		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				if ("0".equals(icon.getIconType().getType_id())) {
					HashMapByType.get("CBreaker").add(fig);
				}
			}
		}
		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if (fig instanceof FigCircuitryEnd) {
				HashMapByType.get("Other").add(fig);
			}
		}

		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if ((fig instanceof FigIcon) && ((FigIcon) fig).getIconType().getType_name().
					indexOf("变压器") != -1) {
				HashMapByType.get("Other").add(fig);
			}
		}
		// 将fig按照从上到下、从左到右排序
		srotFigsFotMeasure(HashMapByType.get("CBreaker"));
		srotFigsFotMeasure(HashMapByType.get("Other"));
		return HashMapByType;
	}
	/**
	 * Same classification as the three-argument overload; the extra keys "HighAndMidRZ" and
	 * "LowRZ" are returned as empty lists.
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel, String table, long id, long id1) {
		SQLAction_jk.queryXfmrsById(bayidHashMap.get(id1+""));
		Vector nomVolFlag = new Vector();
		String nomVolFlag_ = "id";
		String nomVolId = "nomvol";
		String nameIdentify = "name";
		nomVolFlag.add(nomVolFlag_);
		nomVolFlag.add(nomVolId);
		nomVolFlag.add(nameIdentify);
		ArrayList resultArrayList = new ArrayList();
		Fig figTemp = getRealFig(id);
		searchFigForLN(resultArrayList, figTemp);
		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig newFig = (Fig) resultArrayList.get(j);
			if (newFig instanceof FigZigLine) {
				System.out.println("fig.getId() = " + newFig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) newFig).getNodePoints().size());
			}
		}
		HashMap<String, ArrayList<Fig>> HashMapByType = new HashMap<String, ArrayList<Fig>>();
		//断路器
		HashMapByType.put("CBreaker", new ArrayList<Fig>());
		//线路出线和变压器
		HashMapByType.put("Other", new ArrayList<Fig>());
		HashMapByType.put("HighAndMidRZ", new ArrayList<Fig>());
		HashMapByType.put("LowRZ", new ArrayList<Fig>());

		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				if ("0".equals(icon.getIconType().getType_id())) {
					HashMapByType.get("CBreaker").add(fig);
				}
			}
		}
		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if (fig instanceof FigCircuitryEnd) {
				HashMapByType.get("Other").add(fig);
			}
		}

		for (int j = 0; j < resultArrayList.size(); j++) {
			Fig fig = (Fig) resultArrayList.get(j);
			if ((fig instanceof FigIcon) && ((FigIcon) fig).getIconType().getType_name().
					indexOf("变压器") != -1) {
				HashMapByType.get("Other").add(fig);
			}
		}
		// 将fig按照从上到下、从左到右排序
		srotFigsFotMeasure(HashMapByType.get("CBreaker"));
		srotFigsFotMeasure(HashMapByType.get("Other"));
		return HashMapByType;

	}
	/**
	 * Returns a new list with every transformer icon left out; the input list is not changed.
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> list) {
		ArrayList<Fig> listFig = new ArrayList<Fig>();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = list.get(i);
			//如果fig是变压器就不要加入集合
			if (!(fig instanceof FigIcon && ((FigIcon) fig).getIconType()
					.getType_name().indexOf("变压器") != -1)) {
				listFig.add(fig);
			}
		}

		return listFig;
	}
	/**
	 * Returns every rectangle tagged 量测边界 in drawPanel, ordered by top Y and then by left X. Each
	 * tagged figure must be a FigRectangle, or the cast throws.
	 */
	private  ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel drawPanel ){
		ArrayList<FigRectangle> equipRectangleList = new ArrayList<FigRectangle>();
		ArrayList allFigList = drawPanel.getManager().
				getAllFigs();
		for (int i = 0; i < allFigList.size(); i++) {
			Fig fig = (Fig) allFigList.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");

			if (st1 != null && ((String)st1).equals("量测边界")) {
				equipRectangleList.add((FigRectangle)fig);
			}

		}
		//按照图形y、x排序
		Collections.sort(equipRectangleList, new Comparator<Fig>(){

            public int compare(Fig fig, Fig fig1) {
                if(fig.getLeftTopY() < fig1.getFig().getLeftTopY())
                    return -1;
                 else
                if(fig.getLeftTopY() > fig1.getFig().getLeftTopY())
                    return 1;
                if( fig.getLeftTopX() < fig1.getFig().getLeftTopX())
                    return -1;
                 else
                if(fig.getLeftTopX() > fig1.getFig().getLeftTopX())
                    return 1;
                return 0;
            }

        });
		return equipRectangleList;
	}



	/**
	 * Same walk as searchFig, except that a transformer icon is listed once and ends its branch
	 * wherever it is met, the start included. When the walk starts on a transformer icon, the
	 * result is just that icon.
	 */
	private void searchFigForLN(ArrayList<Fig> list, Fig fig) {
		if (fig instanceof FigZigLine) {
			list.add(fig);
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			} else {
				lineMap.put(fig.getId() + "", fig);
				Fig figZigLineSrc = ((FigZigLine) fig).getSrcOwner();
				Fig figZigLineDst = ((FigZigLine) fig).getDstOwner();
				if (figMap.get(figZigLineSrc.getId() + "") == null) {
					searchFigForLN(list, figZigLineSrc);
				}
				if (figMap.get(figZigLineDst.getId() + "") == null) {
					searchFigForLN(list, figZigLineDst);
				}
				ArrayList<FigConnectPoint> connectList =
						fig.getConnectPointsArrayList();
				for (FigConnectPoint connectPoint : connectList) {
					searchFigForLN(list, connectPoint);
				}
			}
		} else if (fig instanceof FigConnectLine) {
			list.add(fig);
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			} else {
				lineMap.put(fig.getId() + "", fig);
				Fig connectLineSrc = ((FigConnectLine) fig).getSrcOwner();
				Fig conectLineDst = ((FigConnectLine) fig).getDstOwner();
				if (figMap.get(connectLineSrc.getId() + "") == null) {
					searchFigForLN(list, connectLineSrc);
				}
				if (figMap.get(conectLineDst.getId() + "") == null) {
					searchFigForLN(list, conectLineDst);
				}
				ArrayList<FigConnectPoint> connectList =
						fig.getConnectPointsArrayList();
				for (FigConnectPoint connectPoint : connectList) {
					searchFigForLN(list, connectPoint);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!list.contains(fig)) {
				list.add(fig);
			}
			Fig connectLine = ((FigConnectPoint) fig).getConnectLine();
			if ( connectLine instanceof  FigZigLine) {
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (zigLine == null) {
					return;
				}
				if (lineMap.get(zigLine.getId() + "") != null) {
					return;
				} else {
					searchFigForLN(list, zigLine);
				}
			}else if (connectLine instanceof  FigConnectLine) {
				FigConnectLine connectLine2 = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (connectLine2 == null) {
					return;
				}
				if (lineMap.get(connectLine2.getId() + "") != null) {
					return;
				} else {
					searchFigForLN(list, connectLine2);
				}
			}

		}else if (fig instanceof FigOval) {
			if (!list.contains(fig)) {
				list.add(fig);
			}
			FigOval figOval = (FigOval)fig;
			Vector vec = fig.getFigAllExistConnectPoints() ;
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> connectList = fig.getConnectPointsArrayList();
			for (FigConnectPoint connectPoint : connectList) {
				searchFigForLN(list,connectPoint.getFig());
			}
		}else {
			if ((fig instanceof FigIcon) &&
					((FigIcon) fig).getIconType().getType_name().
							indexOf("变压器") != -1) {
				if (!list.contains(fig)) {
					list.add(fig);
				}
				System.out.println(getKeyValue(fig.getId()));
				System.out.println("搜索到变压器了");
				return;
			}else if(!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
					|| getKeyValue(fig.getId()).startsWith("117375"))) {
				this.setCurrentEqui(getKeyValue(fig.getId()));
			}

			if (!list.contains(fig)) {
				list.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList connectList = fig.getConnectPointsArrayList();
			for (int i = 0; i < connectList.size(); i++) {
				searchFigForLN(list, (Fig) connectList.get(i));
			}

		}
	}

	public static void openIntervalTemplet(FileInfo fileInfo) {
		// Opens fileInfo in the shared hidden frame SyriLia.newBaseFrame, creating the frame
		// on first use. Any picture already open there is closed first. Must be called off the
		// event dispatch thread, because every step uses invokeAndWait.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			//标记为间隔图模板
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// The frame's size is clamped to the screen only to compute a centred position, which
			// the next call then replaces with an off-screen one.
			java.awt.Dimension screenSize = StartApplication.getCurrentScreenSize();
			java.awt.Dimension PEFrameSize = SyriLia.newBaseFrame.getSize();
			if (PEFrameSize.height > screenSize.height) {
				PEFrameSize.height = screenSize.height;
			}
			if (PEFrameSize.width > screenSize.width) {
				PEFrameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation( (screenSize.width - PEFrameSize.width) / 2,
					(screenSize.height - PEFrameSize.height) / 2);
			//保证间隔图模板文件打开后程序界面不可见
			SyriLia.newBaseFrame.setLocation( -10000, -1000);

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			}
			catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		// A picture is closed only when the frame already has a draw panel.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						//关闭当前打开的图形
						SyriLia.newBaseFrame
								.closeCurrentPicture();
					}
				});
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		 // Opened with the file's subset name and the mode "dis". An exception is printed, and the
		 // caller continues with whatever the frame holds.
		 try {
             SwingUtilities.invokeAndWait(new Runnable() {
                 public void run() {
                 	//打开间隔图模板文件
                     SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                             SyriLia.newBaseFrame.getGraphicsConfiguration(),
                             "dis");
                 }
             });
         }
         catch (Exception ex2) {
             ex2.printStackTrace();
         }
	}


	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	/**
	 * Ticks column 1 for every row whose sign is "0". Locked rows stay as they are, and ticks
	 * already set are kept.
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
	 * Returns the first figure on the source picture whose name, or whose id as text, equals id,
	 * or null when none does. Example: id 1234 matches a figure named "1234" or one whose id is
	 * 1234. A match also sets targetFigName.
	 */
	private Fig getRealFig(long id) {
		Fig realFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigName().equals(String.valueOf(id)) || String.valueOf(fig.getId()).equals(String.valueOf(id))) {
				realFig = fig;
				targetFigName = fig.getFigName();
				break;
			}
		}
		return realFig;
	}

	/**
	 * Returns a figure's DB key, or the id itself as text when the figure has no linkage. The key
	 * is built from the first record's table and record IDs and the first field's ID, and callers
	 * compare the result with the bare id to tell linked figures from unlinked ones.
	 */
	public String getKeyValue(long id) {
		String keyValue = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			Vector recordList = dbLinkage.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				DBRecordlinkage recordLinkage = (DBRecordlinkage) recordList.get(0);
				Iterator it = recordLinkage.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) it.next();
					keyValue = new KeyID(recordLinkage.getTableID(), fieldLinkage.getFieldID(), recordLinkage.getRecordID())
							.getKeyID();
				}
			}
		}
		return keyValue;
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		/**
		 * @see DefaultTableModel#DefaultTableModel(Object[][], Object[])
		 */
		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		//
		//  JTable uses this method to determine the default renderer/
		//  editor for each cell.
		//
		public Class getColumnClass(int c) {
			// The class is taken from row 0, so column 1 reports Boolean and JTable edits it as a
			// checkbox.
			return getValueAt(0, c).getClass();
		}

		/**
		 * A row is editable only when its sign is not "1", and columns 2, 3 and 4 never are.
		 * Example: on a row with sign "0", column 1 can be ticked but column 3 cannot; on a row
		 * with sign "1", no column can be edited.
		 */
		public boolean isCellEditable(int row, int col) {
			String Sign = (String) getValueAt(row, 5);
			boolean flag = true;
			int i = 1 ;
			if (Sign.equals("1")) {
				flag = false;
			}else {
				flag = true;
			}
			 if(col==2||col==3||col==4) {
				 flag = false;
			 }
			return flag;
		}
	}

	/**
	 * Returns the last rectangle tagged 压板边界. When none is found, it returns whatever ybBorderFig
	 * held from an earlier scan.
	 */
	private FigRectangle getYBRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if(st1 != null && st1.toString().equals("压板边界") ){
				ybBorderFig = (FigRectangle)fig;
			}
		}
		return ybBorderFig;
	}
	/**
	 * Returns the last rectangle tagged 光字牌边框, or null when there is none.
	 */
	private FigRectangle getGZRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		FigRectangle re = null ;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if(st1 != null && st1.toString().equals("光字牌边框") ){
				re =  (FigRectangle)fig;
			}
		}
		return re;
	}
	/**
	 * Returns the last 通信状态 rectangle, or the previous value when none is found, and refreshes
	 * ybBorderFig on the same pass.
	 */
	private FigRectangle getTXZTRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if(st1 != null && st1.toString().equals("通信状态") ){
				txztBorderFig = (FigRectangle)fig;
			}
			if(st1 != null && st1.toString().equals("压板边界") ){
				ybBorderFig = (FigRectangle)fig;
			}

		}
		return txztBorderFig;
	}
	/**
	 * Returns the last 远方就地 rectangle, or the previous value when none is found.
	 */
	private FigRectangle getYFJDRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if(st1 != null && st1.toString().equals("远方就地") ){
				yfjdBorderFig = (FigRectangle)fig;
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * Returns the last 量测边界 rectangle, or the previous equipBorderFig when none is found.
	 */
	private FigRectangle getEquipRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");

			if (st1 != null && ((String)st1).equals("量测边界")) {
				equipBorderFig = (FigRectangle) fig;
			}
		}

		return equipBorderFig;
	}
	/**
	 * Returns the last 保护边界 rectangle, which the protection-plate drawing uses, or the previous
	 * value when none is found.
	 */
	private FigRectangle getPropntRect(DrawPanel panel) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if (st1 != null && st1.toString().equals("保护边界")) {
				propntBorderFig = (FigRectangle) fig;
			}
		}
		return propntBorderFig;
	}

	/**
	 * Create mode with the caller's winding-split choice; the help button is shown as select-all
	 * and the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Edit mode, with isXmfrSplit left at its default of true.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	public static void showEditDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame, EDIT_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Trims the picture open in the hidden frame down to its template. The 保护边界 rectangle is moved
	 * and kept first; then the other tagged parts are kept, some of them resized, and their
	 * borders are recorded; figures whose centre lies inside the interval or measurement borders
	 * are kept as content; everything else is flagged as deleted. The template must contain an
	 * 间隔图边界 rectangle and, unless IntervalConfig.isReDrawMeasure is set, all three measurement
	 * borders, because their bounds are read for every figure.
	 */
	private void delefig() {
		ArrayList  allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs() ;
		ArrayList keepFigs = new ArrayList();
		ArrayList delefigs = new ArrayList();
		FigRectangle FigRect = null;
		FigRectangle rectangle = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if (st1 != null && st1.toString().equals("保护边界")) {
				FigRectangle FigRect1 = (FigRectangle) fig;
				FigRect1.setLeftTopY(325f);
				FigRect1.setRightLowY(370f);
				FigRect1.adjust();
				keepFigs.add(fig);
			}
		}
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() == null) {
				continue;
			}
			Object st1 = fig.getFigsRelationship().getRelationHash().
					get("间隔图模板属性");
			if (st1 != null && st1.toString().equals("压板边界")) {
				FigRect = (FigRectangle) fig;
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("压板文字")) {
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("通信状态")) {
				FigRect = (FigRectangle) fig;
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("通信状态文字")) {
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("远方就地")) {
				FigRectangle FigRect1 = (FigRectangle) fig;
				FigRect1.setLeftTopY(96f);
				FigRect1.setRightLowY(260f);
				FigRect1.adjust();
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("量测边界")) {
				// When measurements are not redrawn, the three measurement borders are recorded so
				// that their contents can be kept below; otherwise 量测边界 is only kept.
				if (!IntervalConfig.isReDrawMeasure) {
					equipBorderFig = (FigRectangle) fig;
				} else {
					FigRect = (FigRectangle) fig;
				}
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("量测外边界")) {
				FigRect = (FigRectangle) fig;
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("量测文字")) {
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("量测边界1")) {
				if (!IntervalConfig.isReDrawMeasure) {
					equipBorderFig1 = (FigRectangle) fig;
				}
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("量测边界2")) {
				if (!IntervalConfig.isReDrawMeasure) {
					equipBorderFig2 = (FigRectangle) fig;
				}
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("光字牌边框")) {
				FigRect = (FigRectangle) fig;
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("光字牌文字")) {
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("间隔图边界")) {
				// The interval border becomes picBorderFig and the local bound used below, and its
				// top Y is kept in rectanglejgtY.
				picBorderFig = (FigRectangle) fig;
				rectangle = (FigRectangle) fig;
				rectanglejgtY = rectangle.getLeftTopY();
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("特殊边界")) {
				FigRectangle FigRect1 = (FigRectangle) fig;
				FigRect1.setRightLowY(140f);
				FigRect1.adjust();
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("本体边界")) {
				FigRectangle FigRect1 = (FigRectangle) fig;
				FigRect1.setRightLowY(140f);
				FigRect1.adjust();
				keepFigs.add(fig);
			} else if (st1 != null && st1.toString().equals("主接线文字")) {
				keepFigs.add(fig);
			}
			// Figures tagged through 图例属性 as 光敏点, 间隔图二, 返回主站 or 本站主接线图 are kept. 光敏点 passes both
			// tests and is added twice, which does not change the contains checks below.
			Object st2 = fig.getFigsRelationship().getRelationHash().get("图例属性");
			if (st2 != null && (st2.toString().equals("光敏点")
					|| st2.toString().equals("间隔图二")
					|| st2.toString().equals("返回主站"))) {
				keepFigs.add(fig);
			}
			if (st2 != null && (st2.toString().equals("光敏点")
					|| st2.toString().equals("本站主接线图"))) {
				keepFigs.add(fig);
			}
		}
		//保留间隔图边界和量测边界内的图形
		for (int i = 0; i < allFigs.size(); i++) {
			// newFigs is created here only when no earlier delefig or doCopy has set it.
			if (newFigs == null) {
				newFigs = new ArrayList();
			}
			Fig fig = (Fig) allFigs.get(i);
			// Figures whose centre lies strictly inside the interval border go to txfigs and are
			// appended to newFigs; the border itself is left out.
			if (fig.getCenterX() > rectangle.getLeftTopX() && fig.getCenterY() > rectangle.getLeftTopY()
					&& fig.getCenterX() < rectangle.getRightLowX() && fig.getCenterY() < rectangle.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object st1 = fig.getFigsRelationship().getRelationHash().
							get("间隔图模板属性");
					if (st1 == null || ! st1.toString().equals("间隔图边界")) {
						txfigs.add(fig);
						newFigs.add(fig);
					}
				} else {
					txfigs.add(fig);
					newFigs.add(fig);
				}
			}
			// Contents of the measurement borders are kept only through txfigs and are not added
			// to newFigs.
			if (!IntervalConfig.isReDrawMeasure) {
				if (fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object st1 = fig.getFigsRelationship().getRelationHash().
								get("间隔图模板属性");
						if (st1 == null || ! st1.toString().equals("量测边界")) {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
				if (fig.getCenterX() > equipBorderFig1.getLeftTopX() && fig.getCenterY() > equipBorderFig1.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig1.getRightLowX() && fig.getCenterY() < equipBorderFig1.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object st1 = fig.getFigsRelationship().getRelationHash().
								get("间隔图模板属性");
						if (st1 == null || ! st1.toString().equals("量测边界1")) {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
				if (fig.getCenterX() > equipBorderFig2.getLeftTopX() && fig.getCenterY() > equipBorderFig2.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig2.getRightLowX() && fig.getCenterY() < equipBorderFig2.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object st1 = fig.getFigsRelationship().getRelationHash().
								get("间隔图模板属性");
						if (st1 == null || ! st1.toString().equals("量测边界2")) {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
			}
		}
		// Anything kept neither as a template part nor as content is deleted.
		for(int i=0;i<allFigs.size();i++){
			Fig fig=(Fig) allFigs.get(i);
			if(!keepFigs.contains(fig)&&!txfigs.contains(fig)){
				delefigs.add(fig);
			}
		}
		processDeleteKeyPressed(delefigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delefigs.size());
	}
	/**
	 * Marks each figure as deleted and notifies its observers with "exist". A FigBay is expanded
	 * so that its members are marked along with it. The figures are flagged here, not removed from
	 * any list.
	 */
	protected void processDeleteKeyPressed(ArrayList figlist) {
		ArrayList delfigList = new ArrayList();
		for (int i = 0; i < figlist.size(); i++) {
			Fig fig = (Fig) figlist.get(i);
			if(fig instanceof FigBay) {
				delfigList.addAll(((FigBay)fig).getBayFigs());
			}
			delfigList.add(fig);
		}
		// The parameter now points at the expanded list, so the clear() at the end empties only
		// that local list, and the caller's list keeps its contents.
		figlist = delfigList;
		for (int i = 0; i < figlist.size(); i++) {
			Fig currentFig = (Fig) figlist.get(i);

			//删除广义虚线
             Mode mode = SyriLia.newBaseFrame.getDrawPanel()
                        .getManager().getModeManager().getCurrentMode();
            // When the current mode is a GroupSelectMode, every figure in its HisDBLink grid is
            // flagged as not existing; this repeats for each figure in the loop.
            if (mode instanceof GroupSelectMode) {
                HisDBLink hisDBLink = ((GroupSelectMode)mode).getHisDBLink();
                for (int row = 0; row < hisDBLink.getRow(); ++row) {
                    for (int col = 0; col < hisDBLink.getCol(); ++col) {
                        Fig tempFig = (Fig) hisDBLink.getFig(row, col);
                        if (tempFig != null) {
                            tempFig.setExistFlag(false);
                        }
                    }
                }
            }


			// Connectors and connect points are flagged through setExistFlagWhenOpen, and all
			// other figures through setExistFlag.
			if (currentFig instanceof Connector) {
				((Connector)currentFig).setExistFlagWhenOpen(false);
			}
			else if (currentFig instanceof FigConnectPoint) {
				((FigConnectPoint)currentFig).setExistFlagWhenOpen(false);
			}
			else {
				currentFig.setExistFlag(false);
			}
			Observable obs = currentFig.getInformer();
			if (obs != null) {
				obs.notifyObservers("exist");
			}
		}
		figlist.clear();
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

    // 按电压从低到高给变压器各侧连接点设置 lnd/mnd/hnd 字段名
    private void autoSetXfmrNodeByVoltage(ArrayList points) {
        // Only terminals are named, not neutral points. They are sorted by voltage, taken from
        // PicVolToolForLN for connected points and from the point's own transformer voltage
        // otherwise. Example: 10, 220 and 110 sort to 10, 110, 220 and become lnd, mnd, hnd; two
        // points become lnd and hnd.
        ArrayList currPoints = new ArrayList();
        for(int i = 0; i < points.size(); i++)
        {
            FigConnectPoint connectPoint = (FigConnectPoint)points.get(i);
            if(!connectPoint.getIsXfmrCenterPoint())
                currPoints.add(connectPoint);
        }

        String fieldNames[] = null;
        String fieldName2[] = {
            LND, HND
        };
        String fieldName3[] = {
            LND, MND, HND
        };
        Collections.sort(currPoints, new Comparator() {

            public int compare(Object object, Object object1) {
                return (new Integer(getVoltageFromConnectPoint((FigConnectPoint)object))).compareTo(new Integer(getVoltageFromConnectPoint((FigConnectPoint)object1)));
            }

            private int getVoltageFromConnectPoint(FigConnectPoint connectPoint) {
                if(connectPoint.getConnectLine() == null)
                    return connectPoint.getXfmrVoltage();
                else
                    return (int)PicVolToolForLN.serachVolLevel(connectPoint);
            }

            public boolean equals(Object obj) {
                return false;
            }

        });
        int size = currPoints.size();
        // Any other count is printed, and the field names stay as they were.
        if(size == 2 || size == 3)
        {
            fieldNames = size != 2 ? fieldName3 : fieldName2;
            for(int i = 0; i < size; i++)
            {
                FigConnectPoint connectPoint = (FigConnectPoint)currPoints.get(i);
                connectPoint.setfieldName(fieldNames[i]);
            }

        } else
        {
            System.out.println("xfmr node number error!" + size);
        }
    }
 /**
  * Shades locked rows in the text columns. For every column except 0, the colours are reset to the
  * table's, which replaces the selection colours set by the superclass; rows with sign "1" then
  * get a light blue background and black text.
  */
 class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;
		public IntervalCellRender(Color bColor) {
			super();
			this.bColor = bColor;

		}
		public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

			String Sign = table.getValueAt(row, 5).toString();

			if(column!=0){
				super.setBackground(table.getBackground()) ;
				super.setForeground(table.getForeground());
			}
			if(Sign.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}

			return cell;
		}
	}
/**
 * Draws column 1 as a centred checkbox, ticked only for a non-null true value, with the same
 * colours and shading as IntervalCellRender.
 */
class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			this.setHorizontalAlignment(CENTER);
		}
		public Component getTableCellRendererComponent(
				JTable table, Object value,
				boolean isSelected, boolean hasFocus,
				int row, int column) {


			String Sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground()) ;
			super.setForeground(table.getForeground());
			if(Sign.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}

			this.setSelected(value!=null&&((Boolean)value).booleanValue());


			return this;
		}

	}
	/**
	 * Data held in column 0 of each row: id is the source figure's numeric name or id, key the bay
	 * key, table the table name or ID text, picture the file name, and sign the lock flag.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;

		boolean selected = false;

		/**
		 * Equality looks only at table, picture, sign and selected, and ignores id and key. Row
		 * de-duplication in getIntervalTableModel relies on this.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean other_ = (TableBean)obj;
				if (other_.table.equals(this.table) && other_.picture.equals(this.picture)
						&& other_.sign.equals(this.sign) &&other_.selected == this.selected) {
					return true;
				}
				return false;
			}
			return false;
		}


	}
}
