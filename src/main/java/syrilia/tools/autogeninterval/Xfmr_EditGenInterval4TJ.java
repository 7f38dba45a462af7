/*
 * Builds a dialog table of transformer bay rows from the figures selected in the current drawing,
 * or from every figure when nothing is selected, and on confirm regenerates an interval picture
 * and a second "-2" picture for each checked row on a background thread. getIntervalTableModel
 * resolves each figure to a numeric key, a code and a description through SQLAction_jk, storing a
 * TableBean plus display strings per row, while bayidHashMap keeps the key-to-source-ID pairs the
 * measurement drawing looks up later. For each checked row the worker opens the picture in the
 * shared hidden frame SyriLia.newBaseFrame, prunes it with delefig, draws title, boxes and
 * measurements, saves, then repeats for the second picture with deleAllPropnt and the protection
 * box. Border rectangles, rectanglejgtY and txfigs are instance state filled by delefig and the
 * get...Rect methods before the drawing steps read them, so the call order inside the worker
 * matters.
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
import javax.swing.JLabel;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel that showEditDialog places in a UIPlainDialog; the title and button-text getters
 * return the dialog's labels. All drawing state lives in instance fields that the worker reuses
 * from one checked row to the next.
 */
public class Xfmr_EditGenInterval4TJ extends UIPlainDialogPanel {

	/**
	 * Created lazily by getIntervalScrollPane; it must exist before getIntervalTable builds its
	 * renderers, because both renderers take this pane's background colour.
	 */
	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * Names of interval pictures already on the file server, filled by initData. When listing
	 * fails it stays an empty Vector, so every row then counts as not yet generated when lock
	 * flags are computed.
	 */
	private Vector allPictrue = new Vector();

	/**
	 * Cleared on every confirm; otherwise only read and written through its getter and setter.
	 */
	private String currentEqui = null;

	/**
	 * Compared with mode to decide which rows are locked and which title is shown; showEditDialog
	 * always passes EDIT_MODE.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * Border rectangles located by their "间隔图模板属性" tag in the template currently open in the
	 * hidden frame. Each is reassigned only when a matching figure is found, so a value can carry
	 * over from the previous row's template.
	 */
	private FigRectangle ybBorderFig = null; // 压板

	private FigRectangle txztBorderFig = null; // 通信状态

	private FigRectangle yfjdBorderFig = null; // 远方就地

	private FigRectangle picBorderFig = null; // 模板边界

	/**
	 * Measurement box that drawEquip splits into two or three boxes, creating equipBorderFig1 and
	 * equipBorderFig2; delefig resets those two to null before each row.
	 */
	private FigRectangle equipBorderFig = null; // 量测一边界

	private FigRectangle equipBorderFig1 = null; // 量测二边界

	private FigRectangle equipBorderFig2 = null; // 量测三边界

	/**
	 * Set by getPropntRect in the second picture; its bottom decides that canvas height.
	 */
	private FigRectangle propntBorderFig = null; // 保护状态

	/**
	 * Top Y of the "间隔图边界" rectangle as the template had it, recorded by delefig before the worker
	 * moves that rectangle; the worker shifts txfigs by the difference between the new top and
	 * this value.
	 */
	private float rectanglejgtY = 0; // 间隔图矩形框Y坐标

	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	// 变压器间隔是否按绕组拆分
	private boolean isXmfrSplit = true;

	/**
	 * 表格中的ID -> 原始KeyID
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * Field assignments and initData must come before initUI, because building the table model
	 * reads baseFrame, mode, isXmfrSplit and allPictrue.
	 */
	public Xfmr_EditGenInterval4TJ(BaseFrame curBaseFrame, int mode,
			boolean isXmfrSplit) {
		this.baseFrame = curBaseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();

	}

	/**
	 * 初始数据
	 */
	private void initData() {
		try {

			// Lists file names under data/graph/<local region>/display/interval in the local
			// domain. Each row's picture name is tested with contains against this list, so the
			// names must match exactly in form; each of the four service exceptions is only
			// printed.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion()
							+ "/display/interval", false);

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
		// Absolute layout: the scroll pane is placed by fixed bounds inside this 707x459 panel.
		setLayout(null);
		setSize(new Dimension(707, 459));
		add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			// The pane is assigned before getIntervalTable runs, since that method reads its
			// background colour while building renderers.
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

	private JTable getIntervalTable() {
		if (intervalTable == null) {
			// Creating the table builds the row model, so the database lookups of
			// getIntervalTableModel happen here, on first access.
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// AUTO_RESIZE_OFF keeps the preferred widths set below instead of stretching columns
			// to the pane width.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 (TableBean), 2 (code) and 5 (lock flag) are hidden by forcing all widths
			// to 0; they remain in the model and in the view, which the renderers rely on when
			// they read the flag from the last view column.
			intervalTable.getColumnModel().getColumn(0)
					.setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0)
					.setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0)
					.setPreferredWidth(0);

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

			// Both renderers take intervalScrollPane's background, so this method must first be
			// reached through getIntervalScrollPane.
			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer1 = new BooleanRenderer(
					intervalScrollPane.getBackground());

			// Column 1 gets the checkbox renderer, columns 2 onward share IntervalCellRender, and
			// column 0 keeps JTable's default renderer.
			intervalTable.getColumnModel().getColumn(1)
					.setCellRenderer(renderer1);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i)
						.setCellRenderer(render);
			}
		}

		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {

			// Built once and cached. ids, keysList and tableNamesList are parallel lists: index i
			// in each describes the same candidate row, so every branch below must add to all
			// three together.
			Vector data = new Vector();
			int count = 0;

			ArrayList keysList = new ArrayList();
			ArrayList ids = new ArrayList();

			ArrayList tableNamesList = new ArrayList(); // 表名

			// Selected figures take priority; only when nothing is selected is every figure of the
			// layer manager scanned, and in that case FigBay groups are not opened, only top-level
			// FigIcons count.
			ArrayList figLists = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			if (figLists.size() > 0) {
				for (int i = 0; i < figLists.size(); i++) {
					Fig fig = (Fig) figLists.get(i);
					// A FigBay contributes its FigIcon children. Its single-table children go
					// through changeId and are neither split per winding nor recorded in
					// bayidHashMap.
					if (fig instanceof FigBay) {
						FigBay figbay = (FigBay) fig;
						ArrayList list = figbay.getBayFigs();

						for (int j = 0; j < list.size(); j++) {
							Fig bayfig = (Fig) list.get(j);
							if (bayfig instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) bayfig;
								IconType iconType = figIcon.getIconType();
								// Icons with no table names are skipped.
								if (iconType.getTableNames().size() > 0) {
									// With several table names, the first entry equal to 407 or
									// 412 picks the key at the same index of getKeysList, and the
									// table name at that index labels the row; with no such entry
									// the icon is skipped.
									if (iconType.getTableNames().size() > 1) {
										int index = isBay(iconType
												.getTableNames());
										if (index != -1) {
											ids.add(new Long(figIcon.getId()));
											keysList.add((figIcon.getKeysList())
													.get(index));
											tableNamesList.add(iconType
													.getTableNames().get(index)
													.toString());
										}
									} else {
										// With one table name, isBay(long) tests the table ID
										// derived from the icon's linked key.
										if (isBay(figIcon.getId())) {
											ids.add(new Long(figIcon.getId()));
											keysList.add(changeId(this
													.getKeyValue(figIcon
															.getId())));
											tableNamesList.add(iconType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									ids.add(new Long(figIcon.getId()));
									keysList.add((figIcon.getKeysList())
											.get(index));
									tableNamesList.add(iconType
											.getTableNames().get(index)
											.toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									// Split mode adds one row per row returned by queryXfmrsById
									// for the transformer. Each reuses the icon's figure ID, is
									// keyed by its bay ID, and bayidHashMap maps that bay ID back
									// to element 0 of the returned row.
									if (isXmfrSplit()) {
										Vector v = SQLAction_jk
												.queryXfmrsById(SQLAction_jk
														.queryXmfrId(getKeyValue(figIcon
																.getId())));
										for (int j = 0; j < v.size(); j++) {
											String id = ((Vector) v.get(j))
													.get(0).toString();
											String bayid = getBayId(id);

											ids.add(new Long(figIcon.getId()));
											keysList.add(bayid);
											tableNamesList
													.add(new KeyID(id)
															.deriveID(null)
															.getTableName());
											bayidHashMap.put(bayid, id);
										}
									} else {
										// Unsplit mode adds one row for the whole transformer,
										// keyed by changeId of its transformer ID, and records
										// that pair in bayidHashMap.
										ids.add(new Long(figIcon.getId()));
										String id = SQLAction_jk
												.queryXmfrId(getKeyValue(figIcon
														.getId()));
										String k = changeId(id);
										keysList.add(k);
										tableNamesList.add(iconType
												.getTableNames().get(0)
												.toString());
										bayidHashMap.put(k, id);
									}
								}
							}
						}
					}
				}
			} else {
				ArrayList list = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				for (int i = 0; i < list.size(); i++) {
					Fig fig = (Fig) list.get(i);

					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									ids.add(new Long(figIcon.getId()));
									keysList.add((figIcon.getKeysList())
											.get(index));
									tableNamesList.add(iconType
											.getTableNames().get(index)
											.toString());
								}

							} else {
								if (isBay(figIcon.getId())) {

									if (isXmfrSplit()) {
										Vector v = SQLAction_jk
												.queryXfmrsById(SQLAction_jk
														.queryXmfrId(getKeyValue(figIcon
																.getId())));
										for (int j = 0; j < v.size(); j++) {
											String id = ((Vector) v.get(j))
													.get(0).toString();
											String bayid = getBayId(id);

											ids.add(new Long(figIcon.getId()));
											keysList.add(bayid);
											tableNamesList
													.add(new KeyID(id)
															.deriveID(null)
															.getTableName());
											bayidHashMap.put(bayid, id);
										}
									} else {
										ids.add(new Long(figIcon.getId()));
										String id = SQLAction_jk
												.queryXmfrId(getKeyValue(figIcon
														.getId()));
										String k = changeId(id);
										keysList.add(k);
										tableNamesList.add(iconType
												.getTableNames().get(0)
												.toString());
										bayidHashMap.put(k, id);
									}
								}
							}
						}
					}
				}

			}

			String pictureName = baseFrame.getPictureName();
			String pictureName1 = "";

			// Turns each candidate into a row. Keys must be numeric strings: Long.parseLong throws
			// otherwise, and the exception leaves this method and the constructor.
			for (int i = 0; i < keysList.size(); i++) {
				long key = Long.parseLong(keysList.get(i).toString());
				long id = Long.parseLong(ids.get(i).toString());

				String className = (String) tableNamesList.get(i);

				// Every '/' is removed and then only the first '.'; for example "A/B.C.D" becomes
				// "AB.C.D" and then "ABC.D".
				String code = SQLAction_jk.queryCodeByKeyValue(key + "")
						.replaceAll("/", "");
				int index = code.indexOf('.');
				if (index != -1) {
					code = code.substring(0, index)
							+ code.substring(index + 1);
				}

				String descr = "";
				// The description query follows split mode, matching how the keys were collected
				// above.
				if (isXmfrSplit()) {
					descr = SQLAction_jk.queryDescrForTransWind(key + ""); // 变压器间隔拆分
				} else {
					descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				}

				// Rows lacking a code or a description are dropped with a console message, so the
				// table can have fewer rows than there were candidates.
				if (code.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}

				Vector row = new Vector();
				String edit = "0";
				// Picture name is <local region>.<code><interval picture suffix>; the same string
				// is checked in allPictrue and later opened and saved by the worker.
				pictureName1 = SystemConfig.getLocalRegion() + "." + code
						+ FileType.INTERVAL_PIC_TYPE.toString();

				// Flag "1" locks the row: in create mode when the picture already exists, in edit
				// mode when it does not. Any other mode value leaves "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(pictureName1)) {
						edit = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(pictureName1)) {
						edit = "1";
					} else {
						edit = "0";
					}
				}
				// TableBean in hidden column 0 carries the numeric key and figure ID the worker
				// needs; columns 2 to 5 hold display values, and the worker reads column 2 and
				// column 4 back as the code and the picture name.
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = key;
				tb.table = className;
				tb.picture = pictureName1;
				tb.sign = edit;
				row.add(tb);
				// The checkbox column starts unchecked for every row.
				row.add(new Boolean(false));
				row.add(code);
				row.add(descr);
				row.add(pictureName1);
				row.add(edit);

				data.add(row);
			}

			Vector head = new Vector();
			head.add(" ");
			head.add(" ");
			head.add("设备ID");
			head.add("设备描述");
			head.add("间隔图名称");
			head.add("标注");

			// IntervalTableModel adds per-row editability and a column class taken from row 0,
			// which makes column 1 a Boolean checkbox column.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, head);
		}
		return intervalTableModel;
	}

	/**
	 * Derived table ID 417 replaces the ID with the transformer ID from queryXmfrId;
	 * independently, when SQLAction_jk.IS_WITH_BAY_ID is true the result is replaced by its bay
	 * ID, so both lookups can apply in turn.
	 */
	private String changeId(String id) {
		KeyID tmp = new KeyID(id);
		tmp = tmp.deriveID(null);
		if (tmp.getTableID() == 417) { // 变压器绕组
			id = SQLAction_jk.queryXmfrId(tmp.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID == true) { // 带出间隔
			id = getBayId(id);
		}
		return id;
	}

	private String getBayId(String id) {

		return SQLAction_jk.getBayId(id);

	}

	/**
	 * Returns the index of the first table name equal to "407" or "412", or -1 when none matches;
	 * entries are compared through toString.
	 */
	private int isBay(ArrayList name) {
		for (int i = 0; i < name.size(); i++) {
			if (name.get(i).toString().equals("407")
					|| name.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断是否是间隔表
	 */
	private boolean isBay(long id) {
		// Derives the key from getKeyValue; table IDs 416 and 417 count as bay tables. An unlinked
		// figure passes its own figure ID to KeyID.
		KeyID figkeyid = new KeyID(getKeyValue(id)).deriveID(null);
		if (figkeyid.getTableID() == 417 || figkeyid.getTableID() == 416)
			return true;
		else
			return false;
	}

	public String getTitle() {
		// Title depends only on mode.
		if (this.mode == EDIT_MODE) {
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
	 * The help button acts as select-all through helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Incremented by the worker once per checked row and read by confirmActionProformed after it
	 * schedules the worker; it is a plain int shared between those two threads.
	 */
	int openedCount = 0;

	@Override
	public void confirmActionProformed(ActionEvent actionEvent) {
		// The parent handling runs first; the generation itself runs on thread t1 so the
		// confirming thread is not held during opening, drawing and saving.
		super.confirmActionProformed(actionEvent);
		this.currentEqui = null;

		final Thread t1 = new Thread(new Runnable() {
			private int count;

			public void run() {
				// sampleSave stays true for the whole batch and is reset after the loop, before
				// the queued frame close has run.
				TopologyMethod.sampleSave = true;
				FileInfo fip = new FileInfo(
						AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());

				// Each row runs in its own try, so an exception skips the rest of that row,
				// including its saves and the reopen of baseFrame, but not later rows.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean tb = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue()) {

							openedCount++;

							// The picture named in column 4 is itself opened as the starting
							// template and is saved back under the same name below.
							String intervalTemplet = intervalTableModel
									.getValueAt(i, 4).toString();
							fip = new FileInfo(intervalTemplet);
							openIntervalTemplet(fip);
							// openIntervalTemplet has just loaded the file into the shared hidden
							// frame, so dp is that frame's panel, not baseFrame's.
							DrawPanel dp = SyriLia.newBaseFrame
									.getDrawPanel();

							// delefig must run before any drawing: it positions the fixed boxes,
							// resets equipBorderFig1 and equipBorderFig2, records rectanglejgtY
							// and fills txfigs.
							delefig();

							// 画图元
							try {

								// 画标题
								IntervalConfig.drawTitle(dp, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 画压板
							try {
								// getYBRect runs here so ybBorderFig is set before getTXZTRect
								// places its box under it.
								if (IntervalConfig.isDrawYB) {
									IntervalConfig.drawYB(getYBRect(dp), dp,
											tb.key + "");
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 画通信状态
							try {
								// getTXZTRect also moves this box to 10 below the YB box's bottom
								// when YB drawing is on.
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfig.drawTXZT(getTXZTRect(dp),
											dp, tb.key + "");
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 查找间隔图边界
							ArrayList figs = dp.getManager().getAllFigs();
							for (int j = 0; j < figs.size(); j++) {
								Fig fig = (Fig) figs.get(j);
								if (fig.getFigsRelationship() != null) {
									Object obj = fig.getFigsRelationship()
											.getRelationHash().get("间隔图模板属性");
									if (obj != null
											&& obj.toString().equals("间隔图边界"))
										picBorderFig = (FigRectangle) fig;
								}
							}

							// With TXZT drawing on, the interval border starts 10 below the TXZT
							// box; otherwise it keeps its template top.
							if (IntervalConfig.isDrawTXZT) {
								picBorderFig.setLeftTopY(txztBorderFig
										.getRightLowY() + 10f);
								picBorderFig.adjust();
							}

							// 平移间隔图元
							float suby = picBorderFig.getLeftTopY()
									- rectanglejgtY;

							// The shift is the new border top minus rectanglejgtY: a template top
							// of 270 moved to 300 gives suby 30, and every figure in txfigs moves
							// down 30 with its observers notified of the move.
							for (int j = 0; j < txfigs.size(); j++) {
								Fig fig = (Fig) txfigs.get(j);
								fig.move(0, suby);
								if (fig.getInformer() != null) {
									fig.getInformer().notifyObservers("move");
								}
								fig.adjust();
							}

							// 画远方/就地
							try {

								// Drawn after the shift. getYFJDRect sets yfjdBorderFig here,
								// which drawEquip and drawEquipForTransWind read to place the
								// measurement box under it.
								if (IntervalConfig.isDrawYFJD) {
									IntervalConfig.drawYFJD(getYFJDRect(dp),
											dp, tb.key + "");
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 画测量部分
							if (IntervalConfig.isReDrawMeasure) {
								try {
									// 变压器间隔拆分
									if (isXmfrSplit()) {
										drawEquipForTransWind(dp, tb.key + "",
												tb.id + "");
									} else {
										drawEquip(dp, tb.key + "", tb.id + "");
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							// Whichever of the interval border and the measurement box reaches
							// lower (larger Y) sets the other's bottom: a border bottom of 600 and
							// a box bottom of 520 move the box, and any extra boxes, down to 600.
							// equipBorderFig must be non-null here or the row fails.
							if (picBorderFig.getRightLowY() > equipBorderFig
									.getRightLowY()) {
								equipBorderFig.setRightLowY(picBorderFig
										.getRightLowY());
								if (equipBorderFig1 != null)
									equipBorderFig1.setRightLowY(picBorderFig
											.getRightLowY());
								if (equipBorderFig2 != null)
									equipBorderFig2.setRightLowY(picBorderFig
											.getRightLowY());
								equipBorderFig.adjust();
								if (equipBorderFig1 != null)
									equipBorderFig1.adjust();
								if (equipBorderFig2 != null)
									equipBorderFig2.adjust();
							} else {
								picBorderFig.setRightLowY(equipBorderFig
										.getRightLowY());
								picBorderFig.adjust();
							}

							// The panel's preferred size is refreshed from the file property's
							// canvas size before saving.
							dp.setPreferredSize(new Dimension((int) dp
									.getFileProperty().getDrawPanelWidth(),
									(int) dp.getFileProperty()
											.getDrawPanelHeight()));

							try {
								String pictureName = intervalTableModel
										.getValueAt(i, 4).toString();
								FileInfo fileInfo = new FileInfo(pictureName);
								// Saved under the local host name; an unresolved host skips only
								// this save and the row continues.
								boolean flag = SaveOpenMethod.save(dp,
										fileInfo, InetAddress.getLocalHost()
												.getHostName());
								System.out.println("保存文件返回结果 ：" + flag
										+ fileInfo.getFileName());
							} catch (UnknownHostException u) {
								u.printStackTrace();
							}

							// 间隔图二
							String tmp = SystemConfig.getLocalRegion()
									+ "."
									+ intervalTableModel.getValueAt(i, 2)
											.toString() + "-2"
									+ FileType.INTERVAL_PIC_TYPE.toString();
							// Second picture name is <local region>.<code from column
							// 2>-2<interval picture suffix>; it too is opened as its own template
							// and saved back under the same name.
							FileInfo fileInfo_tmp = new FileInfo(tmp);
							openIntervalTemplet(fileInfo_tmp);
							DrawPanel dp1 = SyriLia.newBaseFrame
									.getDrawPanel();

							// deleAllPropnt strips this picture down to the "保护边界" box and its
							// kept legend figures before drawing.
							deleAllPropnt();

							try {

								// 画标题
								IntervalConfig.drawTitle(dp1, tb.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// getPropntRect sets propntBorderFig here, which the height step below
							// reads.
							try {
								// 保护状态
								IntervalConfig.drawPropnt(
										getPropntRect(dp1), dp1, tb.key + "", 4);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 修改间隔图二画布高度
							if (propntBorderFig.getRightLowY() + 10f < 945f) {

								// Canvas height is the protection box bottom plus 10, but at least
								// 945: a bottom of 900 gives 945, a bottom of 1000 gives 1010.
								dp1.getFileProperty().setDrawPanelHeight(945f);
							} else {
								dp1.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10f);
							}
							dp1.setPreferredSize(new Dimension((int) dp1
									.getFileProperty().getDrawPanelWidth(),
									(int) dp1.getFileProperty()
											.getDrawPanelHeight()));

							try {
								boolean flag1 = SaveOpenMethod.save(dp1,
										fileInfo_tmp, InetAddress.getLocalHost()
												.getHostName());

								System.out.println("保存文件返回结果 ：" + flag1
										+ fileInfo_tmp.getFileName());
							} catch (UnknownHostException u) {
								u.printStackTrace();
							}

							// Queued on the event thread for every checked row: closes and reopens
							// baseFrame's own picture with its current file type, graphics
							// configuration and state, so the user's view reloads from the stored
							// file.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo finfo = new FileInfo(
											baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame
											.getGraphicsConfiguration();
									String state = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(finfo, fileType, gc,
											state);

									System.out.println(finfo + " " + fileType);
								}
							});

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// After the last row the hidden frame is closed, disposed, dropped from SyriLia's
				// window count and list, and set to null, so the next openIntervalTemplet creates
				// a fresh one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();

							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});

				TopologyMethod.sampleSave = false;

				// The completion message appears even when rows failed, since row exceptions are
				// only printed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});

			}
		});

		// t1 is started from the event queue, so this method returns before the worker runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t1.start();
			}
		});

		// t1 has not started yet, so openedCount here reflects earlier confirms; when it is even,
		// 0 included, the confirming thread sleeps 500 ms.
		if (openedCount % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * key值
	 */
	private void drawEquip(DrawPanel dp, String key, String id) {

		// keyid is the source ID that getIntervalTableModel paired with this row's key; only the
		// single-icon branches record such pairs.
		String keyid = bayidHashMap.get(key);

		// The last figure tagged "量测边界" becomes equipBorderFig; when this template has none the
		// field keeps its earlier value, and the return below fires only if it was never set.
		ArrayList figs1 = dp.getManager().getAllFigs();
		for (int j = 0; j < figs1.size(); j++) {
			Fig fig = (Fig) figs1.get(j);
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

		// Needs yfjdBorderFig from getYFJDRect; the box starts 10 below that box's bottom.
		if (IntervalConfig.isDrawYFJD) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10f);
		}

		// Each name-rule row gives a record name at element 0 and a label at element 1; the same
		// rules are drawn in every winding box, each bound to its own winding ID.
		Vector nameRules = SQLAction_jk.queryNameRule_xfmr(keyid);

		Map busNameRule = null;
		// Bus rules map a bus line ID to rows whose element 0 is the record name, element 1 the
		// label and element 2 the key ID to derive from.
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busNameRule = SQLAction_jk.queryNameRule_xfmx_busLine(figs1);
		}

		// Each winding row supplies its ID at element 0, a dotted name at element 1 and a bus line
		// ID at element 3. Only sizes 2 and 3 draw anything; null or any other size leaves the
		// template box untouched.
		Vector ids = SQLAction_jk.queryXfmrsById(keyid);
		// Right edge before any split, used later as the third box's right side.
		float rightX = equipBorderFig.getRightLowX();
		String id1 = "", id2 = "";
		if (ids != null) {
			if ((ids.size() == 2)) { // 两绕组变画两个框柜

				// Two windings: the box is halved with a 10 gap. With left 100 and right 500 (w
				// 400), the new box spans 305 to 500 and the original shrinks to 100 to 295.
				float w = equipBorderFig.getRightLowX()
						- equipBorderFig.getLeftTopX();
				equipBorderFig1 = PicRobotMethod
						.create_Rectangle(dp, equipBorderFig.getRightLowX()
								- w / 2f + 5f, equipBorderFig.getLeftTopY(),
								equipBorderFig.getRightLowX(), equipBorderFig
										.getRightLowY()

						);
				equipBorderFig1
						.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());
				Hashtable rTmp = new Hashtable();
				FigsRelationship fig_relTmp = new FigsRelationship();
				equipBorderFig1
						.setFigsRelationship(fig_relTmp);
				// Tagging the new box "量测边界1" lets delefig recognise it when this picture is next
				// opened as a template.
				rTmp.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship()
						.setRelationHash(rTmp);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - w
						/ 2f - 5f);
				equipBorderFig.adjust();

				id1 = ((Vector) ids.get(0)).get(0).toString();
				id2 = ((Vector) ids.get(1)).get(0).toString();

				// Heading is the part after the last '.', so "X.Y.Z" gives "Z"; a value with no
				// '.' is used whole.
				String value1 = ((Vector) ids.get(0)).get(1).toString();
				int index1 = value1.toString().lastIndexOf('.');
				if (index1 != -1) {
					value1 = new StringBuffer(value1.substring(index1 + 1))
							.toString();
				}

				String value2 = ((Vector) ids.get(1)).get(1).toString();
				int index2 = value2.toString().lastIndexOf('.');
				if (index2 != -1) {
					value2 = new StringBuffer(value2.substring(index2 + 1))
							.toString();
				}

				String busLineId1 = ((Vector) ids.get(0)).get(3).toString();
				String busLineId2 = ((Vector) ids.get(1)).get(3).toString();

				if (equipBorderFig == null) {
					return;
				}

				// first_y seeds _y, so if no row is drawn the height step below works from getY()
				// rather than from a row position.
				float first_x = equipBorderFig.getX();
				float first_y = equipBorderFig.getY();
				System.out.println("量测_x" + first_x + " _y = " + first_y);

				SVGExchangeAttribute attrTmp = new SVGExchangeAttribute();
				attrTmp.setStokeColor(equipBorderFig.getOriginalColor());
				attrTmp.setLineWidth(equipBorderFig.getLineWidth());
				attrTmp.setLineStyle(equipBorderFig.getLineStyle());

				float _y = first_y;
				// Labels start 10 right of the left edge and the "*" value boxes start 40 past the
				// box's middle: left 100 and width 195 give labels at 110 and values at 247.5.
				float _x = equipBorderFig.getLeftTopX() + 10f;
				float _x1 = equipBorderFig.getLeftTopX() + 10f
						+ equipBorderFig.getW() / 2f * 1 + 40f;

				float _y_temp = equipBorderFig.getLeftTopY();
				Font font = new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize());
				FontMetrics fm = dp.getFontMetrics(font);

				int n = fm.stringWidth(value1);

				PicRobotMethod.create_Textbox(dp, equipBorderFig
						.getLeftTopX()
						+ (equipBorderFig.getW() - n) / 2f, _y_temp + 10f,
						value1, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(dp, equipBorderFig
						.getLeftTopX()
						+ 2f, equipBorderFig.getLeftTopY() + 34f,
						equipBorderFig.getRightLowX(), equipBorderFig
								.getLeftTopY()
								+ 34f, attrTmp);

				// Row i sits at top + 45 + 35 * i, so rows land at top+45, top+80, top+115. num
				// ends as the last index and bus rows continue after it; with no name rules num
				// stays 0 and the first bus row lands at index 1.
				int num = 0;
				for (int i = 0; i < nameRules.size(); i++) {
					_y = _y_temp + 25f + 20f + i * 35;
					String recordname = (((Vector) nameRules.get(i)).get(0))
							.toString();
					PicRobotMethod.create_Textbox(dp, _x, _y,
							(((Vector) nameRules.get(i)).get(1)).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp, _x1,
							_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					// Each "*" box is bound to the key derived from this winding's ID with the
					// rule's record name.
					ft2.setRecordname(new KeyID(id1).deriveID(recordname)
							.getKeyID());
					ft2.setDotLength(2);
					num = i;
				}

				List busRules = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					// Bus rows are drawn only when the map holds rules for this winding's bus line
					// ID; each binds to the key from the rule's element 2 derived with element 0.
					busRules = (List) busNameRule.get(busLineId1);
					if (busRules != null) {
						for (int i = 0; i < busRules.size(); i++) {
							num++;
							_y = _y_temp + 25f + 20f + num * 35;
							PicRobotMethod.create_Textbox(dp, _x,
									_y, (((Vector) busRules.get(i)).get(1))
											.toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipFontColor());
							FigDTextbox ft2 = PicRobotMethod.create_DTextbox(
									dp, _x1, _y, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
							// 母线根据母线的LineId去取关联表记录
							ft2.setRecordname(new KeyID(((Vector) busRules
									.get(i)).get(2).toString()).deriveID(
									((Vector) busRules.get(i)).get(0)
											.toString()).getKeyID());
							ft2.setDotLength(2);

						}
					}
				}

				// The second box repeats the layout with its own x positions but reuses _y_temp,
				// the first box's top, which the second box shares.
				float _x_ = equipBorderFig1.getLeftTopX() + 10f;
				float _x1_ = equipBorderFig1.getLeftTopX() + 10f
						+ equipBorderFig1.getW() / 2f * 1 + 40f;
				float _y1 = equipBorderFig1.getY();
				num = 0;
				int n1 = fm.stringWidth(value2);

				PicRobotMethod.create_Textbox(dp, equipBorderFig1
						.getLeftTopX()
						+ (equipBorderFig1.getW() - n1) / 2f, _y_temp + 10f,
						value2, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX()
						+ 2f, equipBorderFig1.getLeftTopY() + 34f,
						equipBorderFig1.getRightLowX(), equipBorderFig1
								.getLeftTopY()
								+ 34f, attrTmp);

				for (int i = 0; i < nameRules.size(); i++) {
					_y1 = _y_temp + 25f + 20f + i * 35;
					String recordname = (((Vector) nameRules.get(i)).get(0))
							.toString();
					PicRobotMethod.create_Textbox(dp, _x_, _y1,
							(((Vector) nameRules.get(i)).get(1)).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp, _x1_,
							_y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft2.setRecordname(new KeyID(id2).deriveID(recordname)
							.getKeyID());
					ft2.setDotLength(2);
					num = i;
				}

				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					busRules = (List) busNameRule.get(busLineId2);
					if (busRules != null) {
						for (int i = 0; i < busRules.size(); i++) {
							num++;
							_y1 = _y_temp + 25f + 20f + num * 35;
							PicRobotMethod.create_Textbox(dp,
									_x_, _y1, (((Vector) busRules.get(i)).get(
											1)).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipFontColor());
							FigDTextbox ft2 = PicRobotMethod.create_DTextbox(
									dp, _x1_, _y1, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
							// 母线根据母线的LineId去取关联表记录
							ft2.setRecordname(new KeyID(((Vector) busRules
									.get(i)).get(2).toString()).deriveID(
									((Vector) busRules.get(i)).get(0)
											.toString()).getKeyID());
							ft2.setDotLength(2);

						}
					}
				}

				// Bottom is the last row Y plus 40: four rows from top 300 end at 450, giving 490.
				// _y equals 0 only when no row ran and getY() was 0, which falls back to top +
				// 200.
				if (_y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200f);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(_y + 40f);
					equipBorderFig.adjust();
				}

				if (_y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1
							.getLeftTopY()
							+ 200f);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(_y1 + 40f);
					equipBorderFig1.adjust();
				}

				// 保证二个框柜的下坐标一致
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig
							.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1
							.getRightLowY());
					equipBorderFig.adjust();
				}

			} else if (ids.size() == 3) { // 三绕组画三个框柜

				// Three windings: the width is split into near-equal thirds with 10 gaps. With
				// left 100 and right 400 (w 300) the boxes span 100 to 193, 203 to 296 and 306 to
				// 400.
				float w = equipBorderFig.getRightLowX()
						- equipBorderFig.getLeftTopX();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- w / 3f * 2f - 7f);
				equipBorderFig.adjust();

				equipBorderFig1 = PicRobotMethod.create_Rectangle(dp,
						equipBorderFig.getRightLowX() + 10f, equipBorderFig
								.getLeftTopY(), equipBorderFig.getRightLowX()
								+ w / 3f + 3f, equipBorderFig.getRightLowY());
				equipBorderFig1
						.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());
				FigsRelationship fig_rel1 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(fig_rel1);
				Hashtable rTmp1 = new Hashtable();
				rTmp1.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship()
						.setRelationHash(rTmp1);

				equipBorderFig1.redraw();

				equipBorderFig2 = PicRobotMethod.create_Rectangle(dp, equipBorderFig1
						.getRightLowX()
						+ 10f, equipBorderFig.getLeftTopY(), rightX,
						equipBorderFig.getRightLowY());
				equipBorderFig2
						.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig
						.getOriginalColor());
				FigsRelationship fig_rel2 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(fig_rel2);
				Hashtable rTmp2 = new Hashtable();
				// The tags "量测边界1" and "量测边界2" let delefig find these boxes when the picture is
				// reused as a template.
				rTmp2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship()
						.setRelationHash(rTmp2);
				equipBorderFig2.redraw();

				id1 = ((Vector) ids.get(0)).get(0).toString();
				id2 = ((Vector) ids.get(1)).get(0).toString();
				String id3 = ((Vector) ids.get(2)).get(0).toString();

				String str1 = ((Vector) ids.get(0)).get(1).toString();
				int index1 = str1.toString().lastIndexOf('.');
				if (index1 != -1) {
					str1 = new StringBuffer(str1.substring(index1 + 1))
							.toString();
				}

				String str2 = ((Vector) ids.get(1)).get(1).toString();
				int index2 = str2.toString().lastIndexOf('.');
				if (index2 != -1) {
					str2 = new StringBuffer(str2.substring(index2 + 1))
							.toString();
				}

				String str3 = ((Vector) ids.get(2)).get(1).toString();
				int index3 = str3.toString().lastIndexOf('.');
				if (index3 != -1) {
					str3 = new StringBuffer(str3.substring(index3 + 1))
							.toString();
				}

				String busLineId1 = ((Vector) ids.get(0)).get(3).toString();
				String busLineId2 = ((Vector) ids.get(1)).get(3).toString();
				String busLineId3 = ((Vector) ids.get(2)).get(3).toString();

				if (equipBorderFig == null) {
					return;
				}

				float first_x = equipBorderFig
						.getX();
				float first_y = equipBorderFig
						.getY();
				System.out.println("量测_x" + first_x + " _y = " + first_y);

				SVGExchangeAttribute attrTmp = new SVGExchangeAttribute();
				attrTmp.setStokeColor(equipBorderFig.getOriginalColor());
				attrTmp.setLineWidth(equipBorderFig.getLineWidth());
				attrTmp.setLineStyle(equipBorderFig.getLineStyle());

				float _y = first_y;
				float _x = equipBorderFig
						.getLeftTopX() + 10f;
				float _x1 = equipBorderFig
						.getLeftTopX() + 10f
						+ equipBorderFig.getW() / 2
						* 1f + 40f;

				float _y_temp = equipBorderFig
						.getLeftTopY();
				Font font = new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN, AutoGenIntervalDefines_jk
								.getEquipFontSize());
				FontMetrics fm = dp.getFontMetrics(font);

				int n = fm
						.stringWidth(new StringBuffer(str1).toString());

				PicRobotMethod.create_Textbox(dp,
						equipBorderFig
								.getLeftTopX()
								+ (equipBorderFig.getW() - n) / 2f,
						_y_temp + 10f, str1,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(dp, equipBorderFig
						.getLeftTopX()
						+ 2f, equipBorderFig
						.getLeftTopY()
						+ 34f, equipBorderFig
						.getRightLowX(),
						equipBorderFig.getLeftTopY() + 34f, attrTmp);

				int num = 0;
				for (int i = 0; i < nameRules.size(); i++) {
					_y = _y_temp + 25f + 20f + i * 35;
					String recordname = (((Vector) nameRules.get(i)).get(0))
							.toString();
					PicRobotMethod.create_Textbox(dp, _x, _y,
							(((Vector) nameRules.get(i)).get(1)).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp, _x1,
							_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft2.setRecordname(new KeyID(id1).deriveID(recordname)
							.getKeyID());
					ft2.setDotLength(2);
					num = i;
				}

				List busRules = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					busRules = (List) busNameRule
							.get(busLineId1);
					if (busRules != null) {
						for (int i = 0; i < busRules.size(); i++) {
							num++;
							_y = _y_temp + 25f + 20f + num * 35;
							PicRobotMethod
									.create_Textbox(
											dp,
											_x,
											_y,
											(((Vector) busRules.get(i))
													.get(1)).toString(),
											AutoGenIntervalDefines_jk.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							FigDTextbox ft2 = PicRobotMethod
									.create_DTextbox(dp, _x1, _y, "*",
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical());
							// 母线根据母线的LineId去取关联表记录
							ft2.setRecordname(new KeyID(
									((Vector) busRules.get(i))
											.get(2).toString())
									.deriveID(
											((Vector) busRules
													.get(i)).get(0)
													.toString())
									.getKeyID());
							ft2.setDotLength(2);

						}
					}
				}

				if (equipBorderFig1 == null) {
					return;
				}

				// Each further box reassigns _x, _x1 and _y_temp from its own rectangle before
				// drawing its heading, line and rows.
				_x = equipBorderFig1
						.getLeftTopX() + 10f;
				_x1 = equipBorderFig1
						.getLeftTopX() + 10f
						+ equipBorderFig1.getW()
						/ 2 * 1f + 40f;
				_y_temp = equipBorderFig1
						.getLeftTopY();
				float _y1 = equipBorderFig1
						.getY();
				num = 0;
				n = fm.stringWidth(new StringBuffer(str2).toString());
				PicRobotMethod.create_Textbox(
						dp,
						equipBorderFig1.getLeftTopX()
								+ (equipBorderFig1.getW() - n)
								/ 2f, _y_temp + 10f, str2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot
						.create_Line(
								dp,
								equipBorderFig1.getLeftTopX()
										+ 2f,
								equipBorderFig1
										.getLeftTopY()
										+ 34f,
								equipBorderFig1
										.getRightLowX(),
								equipBorderFig1
										.getLeftTopY()
										+ 34f, attrTmp);

				for (int i = 0; i < nameRules.size(); i++) {
					_y1 = _y_temp + 25f + 20f + i * 35;
					String recordname = (((Vector) nameRules.get(i))
							.get(0)).toString();
					PicRobotMethod.create_Textbox(dp, _x, _y1,
							(((Vector) nameRules.get(i)).get(1))
									.toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp,
							_x1, _y1, "*", AutoGenIntervalDefines_jk
									.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft2.setRecordname(new KeyID(id2).deriveID(recordname)
							.getKeyID());
					ft2.setDotLength(2);
					num = i;
				}

				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					busRules = (List) busNameRule
							.get(busLineId2);
					if (busRules != null) {
						for (int i = 0; i < busRules.size(); i++) {
							num++;
							_y1 = _y_temp + 25f + 20f + num * 35;
							PicRobotMethod
									.create_Textbox(
											dp,
											_x,
											_y1,
											(((Vector) busRules.get(i))
													.get(1)).toString(),
											AutoGenIntervalDefines_jk.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							FigDTextbox ft2 = PicRobotMethod
									.create_DTextbox(dp, _x1, _y1, "*",
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical());
							// 母线根据母线的LineId去取关联表记录
							ft2.setRecordname(new KeyID(
									((Vector) busRules.get(i))
											.get(2).toString())
									.deriveID(
											((Vector) busRules
													.get(i)).get(0)
													.toString())
									.getKeyID());
							ft2.setDotLength(2);

						}
					}
				}

				if (equipBorderFig2 == null) {
					return;
				}

				_x = equipBorderFig2
						.getLeftTopX() + 10f;
				_x1 = equipBorderFig2
						.getLeftTopX() + 10f
						+ equipBorderFig2.getW()
						/ 2 * 1f + 40f;
				_y_temp = equipBorderFig2
						.getLeftTopY();
				float _y2 = equipBorderFig2
						.getY();
				num = 0;
				n = fm.stringWidth(new StringBuffer(str3).toString());
				PicRobotMethod
						.create_Textbox(
								dp,
								equipBorderFig2
										.getLeftTopX()
										+ (equipBorderFig2.getW() - n)
										/ 2f, _y_temp + 10f, str3,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk
										.getEquipFontSize(),
								AutoGenIntervalDefines_jk
										.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk
										.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk
										.getEquipIsVertical(),
								AutoGenIntervalDefines_jk
										.getEquipFontColor());

				PicRobot
						.create_Line(
								dp,
								equipBorderFig2.getLeftTopX()
										+ 2f,
								equipBorderFig2
										.getLeftTopY()
										+ 34f,
								equipBorderFig2
										.getRightLowX(),
								equipBorderFig2
										.getLeftTopY()
										+ 34f, attrTmp);

				for (int i = 0; i < nameRules.size(); i++) {
					_y2 = _y_temp + 25f + 20f + i * 35;
					String recordname = (((Vector) nameRules.get(i))
							.get(0)).toString();
					PicRobotMethod.create_Textbox(dp, _x, _y2,
							(((Vector) nameRules.get(i)).get(1))
									.toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp,
							_x1, _y2, "*", AutoGenIntervalDefines_jk
									.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft2.setRecordname(new KeyID(id3).deriveID(recordname)
							.getKeyID());
					ft2.setDotLength(2);
					num = i;
				}

				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					busRules = (List) busNameRule
							.get(busLineId3);
					if (busRules != null) {
						for (int i = 0; i < busRules.size(); i++) {
							num++;
							_y2 = _y_temp + 25f + 20f + num * 35;
							PicRobotMethod
									.create_Textbox(
											dp,
											_x,
											_y2,
											(((Vector) busRules.get(i))
													.get(1)).toString(),
											AutoGenIntervalDefines_jk.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							FigDTextbox ft2 = PicRobotMethod
									.create_DTextbox(dp, _x1, _y2, "*",
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical());
							// 母线根据母线的LineId去取关联表记录
							ft2.setRecordname(new KeyID(
									((Vector) busRules.get(i))
											.get(2).toString())
									.deriveID(
											((Vector) busRules
													.get(i)).get(0)
													.toString())
									.getKeyID());
							ft2.setDotLength(2);
						}

					}
				}

				if (_y == 0) {
					equipBorderFig
							.setRightLowY(equipBorderFig
									.getLeftTopY()
									+ 200f);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(_y + 40f);
					equipBorderFig.adjust();
				}

				if (_y1 == 0) {
					equipBorderFig1
							.setRightLowY(equipBorderFig1
									.getLeftTopY()
									+ 200f);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(_y1 + 40f);
					equipBorderFig1.adjust();
				}

				if (_y2 == 0) {
					equipBorderFig2
							.setRightLowY(equipBorderFig2
									.getLeftTopY()
									+ 200f);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(_y2 + 40f);
					equipBorderFig2.adjust();
				}

				// All three bottoms end at the largest of the three: bottoms of 480, 520 and 500
				// all become 520.
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					if (equipBorderFig.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig1
								.setRightLowY(equipBorderFig
										.getRightLowY());
						equipBorderFig2
								.setRightLowY(equipBorderFig
										.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig2.adjust();
					} else {
						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipBorderFig
								.setRightLowY(equipBorderFig2
										.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}

				} else {
					if (equipBorderFig1.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig2.setRightLowY(equipBorderFig1
								.getRightLowY());
						equipBorderFig
								.setRightLowY(equipBorderFig1
										.getRightLowY());
						equipBorderFig2.adjust();
						equipBorderFig.adjust();
					} else {
						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipBorderFig
								.setRightLowY(equipBorderFig2
										.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}

				}
			}
		}

	}

	/**
	 * key值
	 * 
	 * @param dp
	 * @param key
	 * @param id
	 */
	private void drawEquipForTransWind(DrawPanel dp, String key, String id) {

		// Split-mode counterpart of drawEquip: one measurement box for the single winding this row
		// stands for, keyed through bayidHashMap the same way.
		String keyid = bayidHashMap.get(key);

		ArrayList figs = dp.getManager().getAllFigs();
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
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

		if (IntervalConfig.isDrawYFJD) {
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10f);
		}

		Vector nameRules = SQLAction_jk.queryNameRule_xfmr(keyid);

		Map busNameRule = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busNameRule = SQLAction_jk.queryNameRule_xfmx_busLine(figs);
		}

		float w = equipBorderFig.getRightLowX()
				- equipBorderFig.getLeftTopX();

		// Winding info element 0 is the heading text and element 2 the bus line ID; element 1 is
		// not read.
		Vector windInfo = SQLAction_jk.queryTransWindInfo(keyid);
		Vector recordNameVec = nameRules; // 间隔属性
		String windName = (windInfo.get(0)).toString(); // 变压器绕组
		String busLineId = (windInfo.get(2)).toString(); // busline表id

		float _x = 0, _x1 = 0;
		float first_x = equipBorderFig.getX();
		float first_y = equipBorderFig.getY();
		float _y = first_y;
		System.out.println("量测_x" + first_x + " _y = " + first_y);

		SVGExchangeAttribute attrTmp = new SVGExchangeAttribute();

		// The separator here is drawn in white, not in the box colour drawEquip uses.
		attrTmp.setStokeColor(Color.white);

		attrTmp.setLineWidth(equipBorderFig.getLineWidth());
		attrTmp.setLineStyle(equipBorderFig.getLineStyle());

		float y_here = equipBorderFig.getLeftTopY();

		_x = equipBorderFig.getLeftTopX() + 10f;
		_x1 = equipBorderFig.getLeftTopX() + 10f
				+ equipBorderFig.getW() / 2f * 1 + 40f;

		float _y_temp = y_here;
		Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
						: Font.PLAIN, AutoGenIntervalDefines_jk
						.getEquipFontSize());
		FontMetrics fm = dp.getFontMetrics(font);

		int n = fm.stringWidth(windName);

		PicRobotMethod.create_Textbox(dp, equipBorderFig
				.getLeftTopX()
				+ (equipBorderFig.getW() - n) / 2f, _y_temp + 10f, windName,
				AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
						.getEquipFontSize(), AutoGenIntervalDefines_jk
						.getEquipIsBOLD(), AutoGenIntervalDefines_jk
						.getEquipIsITALIC(), AutoGenIntervalDefines_jk
						.getEquipIsVertical(), AutoGenIntervalDefines_jk
						.getEquipFontColor());

		PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2f,
				equipBorderFig.getLeftTopY() + 34f, equipBorderFig
						.getRightLowX(), equipBorderFig.getLeftTopY() + 34f,
				attrTmp);

		int num = 0;
		for (int i = 0; i < recordNameVec.size(); i++) {
			_y = _y_temp + 25f + 20f + i * 35;
			String recordname = (((Vector) recordNameVec.get(i)).get(0))
					.toString();
			PicRobotMethod.create_Textbox(dp, _x, _y,
					(((Vector) recordNameVec.get(i)).get(1)).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp, _x1, _y, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			// Every "*" is bound to keyid derived with the rule's record name, since the row
			// already is one winding.
			ft2.setRecordname(new KeyID(keyid).deriveID(recordname).getKeyID());
			ft2.setDotLength(2);
			num = i;
		}

		List busRules = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			busRules = (List) busNameRule.get(busLineId);
			if (busRules != null) {
				for (int i = 0; i < busRules.size(); i++) {
					num++;
					_y = _y_temp + 25f + 20f + num * 35;
					PicRobotMethod.create_Textbox(dp, _x, _y,
							(((Vector) busRules.get(i)).get(1)).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft2 = PicRobotMethod.create_DTextbox(dp, _x1,
							_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft2.setRecordname(new KeyID(((Vector) busRules.get(i)).get(
							2).toString())
							.deriveID(
									((Vector) busRules.get(i)).get(0)
											.toString()).getKeyID());
					ft2.setDotLength(2);

				}
			}
		}

		// Same bottom rule as drawEquip: the last row Y plus 40, or top + 200 when _y is 0.
		if (_y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
					+ 200f);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(_y + 40f);
			equipBorderFig.adjust();
		}

	}

	/**
	 * Reads actual_value of the sys_menu_info record whose menu_micro_name equals menu_name;
	 * returns the first record's value as a string, or "" when the read throws or finds no record.
	 */
	private String getWindTypeValue(String menu_name) {
		String menu_value = "";
		String menu_code = "local,realtime,scada,null";

		Vector fieldsVec = new Vector();
		fieldsVec.add("actual_value");

		Vector recordsVec = new Vector();

		try {
			recordsVec = DataClient.RTDBRead(menu_code, "sys_menu_info",
					fieldsVec, "menu_micro_name", menu_name);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if (recordsVec.size() > 0) {
			Vector rowVec = (Vector) recordsVec.get(0);

			DataUnit du_actual = (DataUnit) rowVec.get(0);
			menu_value = du_actual.toString();

		}

		return menu_value;

	}

	/**
	 * Reads the record's vlcolor field and uses it as a packed RGB int; a failed read or null
	 * value leaves 0, which gives black. A non-numeric value makes parseInt throw out of this
	 * method.
	 */
	private Color switchColor(String recordId) {

		String code = "local,realtime,scada,null";
		KeyID keyId = new KeyID(recordId);
		keyId = keyId.deriveID("vlcolor");
		DataUnit v = null;
		int vl = 0;
		try {
			v = DataClient.RTDBRead(code, keyId);
			if (v != null) {
				vl = Integer.parseInt(v.toString());
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return new Color(vl);
	}

	/**
	 * Opens fileInfo in the shared hidden frame SyriLia.newBaseFrame, creating the frame on
	 * first use. Every Swing call goes through invokeAndWait, so this method must be called off
	 * the event dispatch thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// The frame is created once and reused by later calls until the worker's final step sets
		// it back to null.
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

			// The size is clamped to the screen and centred, then the second setLocation replaces
			// that position with one far past the top-left edge of the screen.
			Dimension sd = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			if (size.height > sd.height) {
				size.height = sd.height;
			}
			if (size.width > sd.width) {
				size.width = sd.width;
			}
			SyriLia.newBaseFrame.setLocation((sd.width - size.width) / 2,
					(sd.height - size.height) / 2);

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

		// Any picture already in the frame is closed first, so only the new file is loaded.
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
					// Opened with the file's subset name as its file type and the "dis" state.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only defers to the parent; no worker state is touched.
	 */
	@Override
	public void cancelActionProformed(ActionEvent actionEvent) {
		super.cancelActionProformed(actionEvent);
	}

	/**
	 * Column classes come from row 0, so column 1 reports Boolean and JTable uses its checkbox
	 * editor; the model needs at least one row whenever a column class is asked for.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
		}

		public IntervalTableModel(Object[][] object, Object[] object1) {
			super(object, object1);
		}

		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Rows flagged "1" are never editable; in rows flagged "0" columns 2 to 4 are still
		 * read-only, leaving the checkbox and the zero-width columns 0 and 5.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			boolean editFlag = true;
			String edit = (String) getValueAt(rowIndex, 5);
			if (edit.equals("1")) {
				editFlag = false;
			}

			if (columnIndex == 2 || columnIndex == 3 || columnIndex == 4) {
				editFlag = false;
			}

			return editFlag;

		}
	}

	/**
	 * Select-all ticks only unlocked rows (flag "0"), leaving locked rows unchecked, then
	 * repaints.
	 */
	public void helpActionProformed(ActionEvent actionEvent) {
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * 根据ID取图元
	 * 
	 * @param id
	 * @return
	 */
	private Fig getRealFig(long id) {
		Fig targetFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		// Linear search of baseFrame's figures; the first match is returned, or null when no
		// figure has that ID.
		for (int k = 0; k < allFigs.size(); k++) {
			Fig tmp = (Fig) allFigs.get(k);
			if (tmp.getId() == id) {
				targetFig = tmp;
				break;
			}
		}

		return targetFig;

	}

	/**
	 * Falls back to the figure ID as a string, so figure 123 with no linkage yields "123". With a
	 * linkage, the key is built from the first record linkage's table and record IDs and its first
	 * field linkage's field ID; the rest are ignored.
	 */
	public String getKeyValue(long figid) {
		String key = figid + "";
		DBlinkage dBlinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(figid);
		if (dBlinkage != null) {
			Vector v = dBlinkage.getDBRecordlinkageList();
			if (v.size() > 0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) v.get(0);
				Iterator jter = recordlinkage.getDbFieldLinkage().iterator();
				while (jter.hasNext()) {
					DBfieldlinkage fieldlinkage = (DBfieldlinkage) jter.next();
					KeyID keyid = new KeyID(recordlinkage.getTableID(),
							fieldlinkage.getFieldID(), recordlinkage
									.getRecordID());
					key = keyid.getKeyID();
					break;
				}
			}
		}
		return key;
	}

	/**
	 * The last tagged figure wins; if none is found, the field keeps whatever an earlier template
	 * gave it.
	 */
	private FigRectangle getYBRect(DrawPanel dp) {
		ArrayList figs = dp.getManager().getAllFigs();
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) fig;
			}
		}
		return ybBorderFig;
	}

	private FigRectangle getTXZTRect(DrawPanel dp) {
		ArrayList figs = dp.getManager().getAllFigs();
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle) fig;
			}
		}

		// With YB drawing on, the box is placed 10 below the YB box's bottom, rescanning for that
		// box through getYBRect.
		if (txztBorderFig != null && IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10f);
			txztBorderFig.adjust();
		}

		return txztBorderFig;
	}

	/**
	 * Same scan as getYBRect for the "远方就地" box, keeping the previous value when none is found.
	 */
	private FigRectangle getYFJDRect(DrawPanel dp) {
		ArrayList figs = dp.getManager().getAllFigs();
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("远方就地"))
					yfjdBorderFig = (FigRectangle) fig;
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Same scan for the "保护边界" box, used only on the second picture.
	 */
	private FigRectangle getPropntRect(DrawPanel dp) {
		ArrayList figs = dp.getManager().getAllFigs();
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("保护边界"))
					propntBorderFig = (FigRectangle) fig;
			}
		}

		return propntBorderFig;
	}

	/**
	 * Figures that delefig collects for shifting along with the interval border; delefig appends
	 * to it and the worker moves every entry.
	 */
	private ArrayList txfigs = new ArrayList();

	/**
	 * 外部调用修改入口
	 * 
	 * @param baseFrame
	 */
	public static void showEditDialog(BaseFrame baseFrame, boolean isSplit) {

		// Always opens in EDIT_MODE, so rows whose picture does not yet exist are locked; the help
		// (select-all) button is shown and apply is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);

		Xfmr_EditGenInterval4TJ p = new Xfmr_EditGenInterval4TJ(baseFrame,
				EDIT_MODE, isSplit);

		dialog.addUIPlainDialogContent(p);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);

	}

	// 去除模板中其余的图元, 只保留压板等边界及间隔图框内的图元
	private void delefig() {
		Fig tmp = null;

		// Works on the hidden frame's picture, so openIntervalTemplet must have loaded the
		// template first.
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();

		// 步骤:
		// > 第一步:遍历图元,将方案框内的图元记录在txfigs中,以便稍后将其平移
		// > 第二步:移除所有其余图元

		ArrayList showlist = new ArrayList();
		ArrayList temp = new ArrayList();
		// 间隔图边界矩形, 其内的图元记入txfigs以便平移
		FigRectangle yfjdRect = null;
		FigRectangle measureRect = null;
		float measureRightX = 0;
		// Cleared so boxes from the previous row are not reused; the scan below sets them again
		// only when measure redrawing is off.
		equipBorderFig1 = null;
		equipBorderFig2 = null;

		for (int j = 0; j < figs.size(); j++) {

			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");

				// Fixed vertical bands are set before any drawing moves them: the YB box spans 96
				// to 140, TXZT 150 to 260 and YFJD 96 to 260.
				if (obj != null && obj.toString().equals("压板边界")) {
					tmp = fig;
					FigRectangle rect = (FigRectangle) tmp;
					rect.setLeftTopY(96);
					rect.setRightLowY(140);
					rect.adjust();

					showlist.add(tmp);
				} else if (obj != null && obj.toString().equals("通信状态")) {
					tmp = fig;
					FigRectangle rect = (FigRectangle) tmp;
					rect.setLeftTopY(150);
					rect.setRightLowY(260);
					rect.adjust();

					showlist.add(tmp);
				} else if (obj != null && obj.toString().equals("远方就地")) {
					tmp = fig;
					FigRectangle rect = (FigRectangle) tmp;
					rect.setLeftTopY(96);
					rect.setRightLowY(260);
					rect.adjust();

					showlist.add(tmp);
				} else if (obj != null && obj.toString().equals("量测边界")) {

					// Without redrawing the template box is kept as is; with redrawing its bottom
					// resets to 320 and it is remembered for widening below.
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						tmp = fig;
						FigRectangle rect = (FigRectangle) tmp;
						rect.setRightLowY(320);
						rect.adjust();
						measureRect = rect;
					}

					showlist.add(fig);
				} else if (obj != null && obj.toString().equals("量测边界1")) {
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig1 = (FigRectangle) fig;
						showlist.add(fig);
					} else {
						// With redrawing, extra boxes from a previous generation stay out of
						// showlist and are deleted, but their right edges are kept to restore the
						// single box's width.
						measureRightX = Math.max(measureRightX,
								((FigRectangle) fig).getRightLowX());
					}
				} else if (obj != null && obj.toString().equals("量测边界2")) {
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig2 = (FigRectangle) fig;
						showlist.add(fig);
					} else {
						measureRightX = Math.max(measureRightX,
								((FigRectangle) fig).getRightLowX());
					}
				} else if (obj != null && obj.toString().equals("间隔图边界")) {
					// Its original top goes into rectanglejgtY before the worker moves it; the
					// position test below needs this rectangle, so the template must contain one.
					yfjdRect = (FigRectangle) fig;
					rectanglejgtY = yfjdRect.getLeftTopY(); // 间隔图矩形框y
					showlist.add(fig);
				}

				Object obj1 = fig.getFigsRelationship().getRelationHash()
						.get("图例属性");

				// Legend figures with these tags are kept wherever they sit.
				if (obj1 != null
						&& (obj1.toString().equals("光敏点")
								|| obj1.toString().equals("间隔图二") || obj1
								.toString().equals("返回主站"))) {
					showlist.add(fig);
				}

			}

		}

		// A box split into 100 to 295 and 305 to 500 last time is widened back to 100 to 500, so
		// drawEquip splits the full width again.
		if (measureRect != null && measureRightX > measureRect.getRightLowX()) {
			measureRect.setRightLowX(measureRightX);
			measureRect.adjust();
		}

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			// Figures whose centre lies strictly inside the interval border, other than the border
			// itself, are kept and later shifted with it.
			if (fig.getCenterX() > yfjdRect.getLeftTopX()
					&& fig.getCenterY() > yfjdRect.getLeftTopY()
					&& fig.getCenterX() < yfjdRect.getRightLowX()
					&& fig.getCenterY() < yfjdRect.getRightLowY()) {

				if (fig.getFigsRelationship() != null) {

					Object obj2 = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (obj2 != null && obj2.toString().equals("间隔图边界")) {

					} else {
						txfigs.add(fig);
					}
				} else {
					txfigs.add(fig);
				}

			}

			// Without measure redrawing, the contents of all three measure boxes are kept. This
			// needs equipBorderFig to have been found in the template; a missing second or third
			// box is skipped.
			if (!IntervalConfig.isReDrawMeasure) {
				if (fig.getCenterX() > equipBorderFig.getLeftTopX()
						&& fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX()
						&& fig.getCenterY() < equipBorderFig.getRightLowY()) {

					if (fig.getFigsRelationship() != null) {

						Object obj2 = fig.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (obj2 != null && obj2.toString().equals("量测边界")) {

						} else {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}

				if (equipBorderFig1 != null
						&& fig.getCenterX() > equipBorderFig1.getLeftTopX()
						&& fig.getCenterY() > equipBorderFig1.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig1.getRightLowX()
						&& fig.getCenterY() < equipBorderFig1.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {

						Object obj2 = fig.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (obj2 != null && obj2.toString().equals("量测边界1")) {

						} else {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}

				if (equipBorderFig2 != null
						&& fig.getCenterX() > equipBorderFig2.getLeftTopX()
						&& fig.getCenterY() > equipBorderFig2.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig2.getRightLowX()
						&& fig.getCenterY() < equipBorderFig2.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {

						Object obj2 = fig.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (obj2 != null && obj2.toString().equals("量测边界2")) {

						} else {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
			}
		}

		// Every figure neither kept in place nor collected for shifting is deleted.
		for (int i = 0; i < figs.size(); i++) {

			Fig fig = (Fig) figs.get(i);

			if (!showlist.contains(fig)) {
				if (!txfigs.contains(fig)) {
					temp.add(fig);
				}
			}

		}

		processDeleteKeyPressed(temp);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(temp.size());
	}

	private void deleAllPropnt() { // 删除第二份画布中保护边界及图例以外的图元
		Fig tmp = null;

		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager()
				.getAllFigs();

		ArrayList showlist = new ArrayList();
		ArrayList temp = new ArrayList();

		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");

				if (obj != null && obj.toString().equals("保护边界")) {
					tmp = fig;
					showlist.add(tmp);
				}

				Object obj1 = fig.getFigsRelationship().getRelationHash()
						.get("图例属性");

				// The legend tags kept here differ from delefig's: "间隔图一" takes the place of
				// "间隔图二".
				if (obj1 != null
						&& (obj1.toString().equals("光敏点")
								|| obj1.toString().equals("返回主站") || obj1
								.toString().equals("间隔图一")))

				{
					showlist.add(fig);
				}

			}

		}
		for (int i = 0; i < figs.size(); i++) {

			Fig fig = (Fig) figs.get(i);

			if (!showlist.contains(fig)) {
				temp.add(fig);
			}

		}

		processDeleteKeyPressed(temp);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();

		System.out.println(temp.size());
	}

	/**
	 * 删除给定图元
	 */
	protected void processDeleteKeyPressed(ArrayList tem) {

		// FigBay entries are expanded so their children go along with the bay; a child also listed
		// in tem is processed twice.
		ArrayList figs = new ArrayList();

		for (int i = 0; i < tem.size(); i++) {
			Fig fig = (Fig) tem.get(i);
			if (fig instanceof FigBay) {
				figs.addAll(((FigBay) fig).getBayFigs());
			}
			figs.add(fig);
		}
		ArrayList figstemp = figs;

		for (int i = 0; i < figs.size(); i++) {
			// take out the modified Fig from the manager, processed by Observer

			Fig fig = (Fig) figs.get(i);

			GroupSelectMode mode = null;
			// When the current mode is GroupSelectMode, every figure in its HisDBLink grid has its
			// exist flag cleared; this repeats for each figure being removed.
			Mode mo = SyriLia.newBaseFrame.getDrawPanel().getManager()
					.getModeManager().getCurrentMode();
			if (mo instanceof GroupSelectMode) {
				mode = (GroupSelectMode) mo;
				// change the topology connection status
				HisDBLink hsl = mode.getHisDBLink();
				for (int j = 0; j < hsl.getRow(); j++) {
					for (int k = 0; k < hsl.getCol(); k++) {
						Fig tmpConnect = (Fig) hsl.getFig(j, k);
						if (tmpConnect != null) {
							tmpConnect.setExistFlag(false);
						}
					}
				}
			}

			// Connectors and connect points are cleared through setExistFlagWhenOpen, other
			// figures through setExistFlag; removal then depends on observers reacting to the
			// "exist" notification.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else
				fig.setExistFlag(false);

			Observable informer = fig.getInformer();
			if (informer != null) {
				informer.notifyObservers("exist");
			}

		}
		// figstemp is the same list as figs, so this empties the local expanded list; the caller's
		// list is left unchanged.
		figstemp.clear();

	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * Changing it after construction does not rebuild the table, so rows keep the keys collected
	 * under the earlier value while confirm picks its drawing routine by the new one.
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * Reads the lock flag from the last view column; locked rows get a light blue background and
	 * black text, other rows the table's own colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor = null;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			String sign = table.getValueAt(row, table.getColumnCount() - 1)
					.toString();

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

		Color bColor = null;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			// The default renderer's colours, selection colours included, are overwritten with the
			// table's own, so the light blue tint of locked rows is the only highlight these
			// columns show.
			String sign = table.getValueAt(row, table.getColumnCount() - 1)
					.toString();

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
	 * Row payload kept in hidden column 0: id is the source figure ID, key the numeric key every
	 * drawing query uses, table the row's table name, picture the interval picture name and sign
	 * the lock flag.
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
