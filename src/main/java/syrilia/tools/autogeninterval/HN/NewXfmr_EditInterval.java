/*
 * Builds a dialog panel that lists candidate bays and transformer windings from the picture open
 * in baseFrame, and generates interval pictures from templates for each row the user ticks.
 * getIntervalTableModel gathers candidates from the selection, or from every figure when nothing
 * is selected, and marks each row by whether its picture file already exists. Confirming starts a
 * worker thread that opens templates in the shared hidden frame SyriLia.newBaseFrame. It lays out
 * per-side rectangles from getTranWinding, draws signals and measurements into them, saves the
 * picture, then builds and saves a protection picture for the transformer body.
 */
package syrilia.tools.autogeninterval.HN;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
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

import menueditor.prop.actionprops.OpenPictureProperty;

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
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParserGZ;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * The overridden ...ActionProformed handlers and the title and button-text getters are the hooks
 * of UIPlainDialogPanel; showCreateDialog and showEditDialog wrap an instance in a modal
 * UIPlainDialog.
 */
public class NewXfmr_EditInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names of the interval pictures already stored for the local region, filled once by
	 * initData; getIntervalTableModel checks each row's picture name against it to set that row's
	 * sign.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Set by searchFig and searchFigForLN to the last device key that passes their prefix test,
	 * and cleared at the start of each confirm.
	 */
	private String currentEqui = null;

	/**
	 * Mode constants passed to the constructors; mode decides how the sign column follows from
	 * whether the picture file exists, and which title getTitle shows.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	/**
	 * With any value other than the two constants, every row keeps sign "0".
	 */
	private int mode = 0;

	// 保护边界，和压板，通信状态，远方就地框
	private FigRectangle propntBorderFig = null;
	/**
	 * These caches are overwritten by the matching get...Rect finder; a finder that matches
	 * nothing returns whatever its previous call left in the field.
	 */
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle tagBorderFig = null;

	/**
	 * Visited sets for the recursive searches, keyed by figure id as a decimal string: figMap for
	 * devices, lineMap for lines. drawPic replaces both before each search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	// 是否分解
	private boolean isXmfrSplit = true;

	/**
	 * Maps each bay key added in the transformer paths to the key it came from: a winding key when
	 * split, the transformer id when compact.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<>();

	/**
	 * Figures pasted by drawPic into the interval panel; adjustFig later centres and scales this
	 * same list and appends text boxes to it, so drawPic must run first.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Static, so it holds the text boxes from the latest adjustFig call of any instance.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * Counts ticked rows processed by the worker; confirmActionProformed reads its parity.
	 */
	int j = 0;

	/**
	 * initData must run before initUI, because building the table through initUI reads allPictrue
	 * to compute each row's sign.
	 */
	public NewXfmr_EditInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Leaves isXmfrSplit at its default true, so the table built here lists transformers one row
	 * per winding.
	 */
	public NewXfmr_EditInterval(BaseFrame baseFrame, int mode) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * Lists the interval pictures of the local region. On any of the caught failures allPictrue
	 * stays empty.
	 */
	private void initData() {
		// Only membership matters: getIntervalTableModel tests whether a region-prefixed picture
		// name is in this Vector.
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
		} catch (DataFaultException e1) {
			e1.printStackTrace();
		} catch (ServiceConnectionException e1) {
			e1.printStackTrace();
		} catch (LocatorException e1) {
			e1.printStackTrace();
		} catch (ProxyFaultException e1) {
			e1.printStackTrace();
		}
	}

	private void initUI() {
		// Null layout: the scroll pane is placed by the absolute bounds set in
		// getIntervalScrollPane inside this 707 by 459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(this.getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定"; // 确定
	}

	public String getCancelButtonText() {
		return "取消"; // 取消
	}

	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			// The field is assigned before getIntervalTable runs, because getIntervalTable reads
			// intervalScrollPane's background for its renderers; swapping these two lines would
			// dereference null.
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

			// Columns 0, 2 and 5 are collapsed to zero width; they hold the TableBean, the device
			// code and the sign, which code reads but the user does not see. Only the tick,
			// description and picture-name columns show.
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
			// Column 1 gets the checkbox renderer, columns 2 and up the highlighting text
			// renderer; column 0 keeps the default one.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {

			// Collects one Vector per row, in column order: TableBean, tick Boolean, code,
			// description, picture name, sign.
			Vector vector = new Vector();

			int i = 0;
			// Three parallel lists, one entry per candidate: bayId holds the figure id, figbayKey
			// the bay key string, tableList the table name or number. Entries at the same index
			// belong together and are read pairwise below.
			ArrayList figbayKey = new ArrayList();
			ArrayList bayId = new ArrayList();
			ArrayList tableList = new ArrayList();
			// A non-empty selection limits the candidates to the selected figures; otherwise every
			// figure from the layer manager is scanned. Only the selection path looks inside
			// FigBay groups.
			ArrayList figs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (figs.size() > 0) {
				for (int k = 0; k < figs.size(); k++) {
					Fig fig = (Fig) figs.get(k);

					if (fig instanceof FigBay) {
						ArrayList icons = ((FigBay) fig).getBayFigs();
						for (int h = 0; h < icons.size(); h++) {
							if (icons.get(h) instanceof FigIcon) {
								FigIcon icon = (FigIcon) icons.get(h);
								IconType iconType = icon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// An icon with several tables and several keys contributes the
									// key at the index of its first table among 407, 412 and 419;
									// tables ["410", "412"] pick key index 1. Otherwise the icon
									// qualifies only if isBay(long) accepts its own key, and its
									// first table is used.
									if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
										int n = isBay(iconType.getTableNames());
										if (n != -1) {
											bayId.add(icon.getId());
											figbayKey.add(changeId(icon.getKeysList().get(n) + ""));
											tableList.add(iconType.getTableNames().get(n).toString());
										}
									} else {
										// Inside a group, transformer icons are not split into
										// windings; each qualifying icon yields one candidate
										// keyed by changeId of its own key.
										if (isBay(icon.getId())) {
											bayId.add(icon.getId());
											figbayKey.add(changeId(getKeyValue(icon.getId())));
											tableList.add(iconType.getTableNames().get(0).toString());
										}

									}

								}

							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int n = isBay(iconType.getTableNames());
								if (n != -1) {
									bayId.add(icon.getId());
									figbayKey.add(changeId(icon.getKeysList().get(n) + ""));
									tableList.add(iconType.getTableNames().get(n).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									// Split: the transformer id from the icon's key is expanded
									// into its windings, and each winding becomes its own
									// candidate with its own bay id and table name. All of them
									// keep the icon's figure id, so isBay(b) below judges them by
									// the icon.
									if (isXmfrSplit()) {
										// 普通拆分
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										Vector wind = SQLAction_jk.queryXfmrsById(id);

										for (int c = 0; c < wind.size(); c++) {
											// Column 0 of each result row is taken as the winding
											// key.
											String eqKey = ((Vector) wind.get(c)).get(0).toString();
											String bId = getBayId(eqKey);
											bayId.add(icon.getId());
											figbayKey.add(bId);
											tableList.add(new KeyID(eqKey).deriveID(null).getTableName());
											bayidHashMap.put(bId, eqKey);
										}
									} else {
										// 紧凑拆分 紧凑型
										bayId.add(icon.getId());
										// Compact: one candidate per transformer, keyed by the bay
										// of the transformer id and labelled with the icon's first
										// table.
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bId = changeId(id);
										figbayKey.add(bId);
										tableList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(bId, id);
									}

								}

							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fig1 = (FigCircuitryEnd) fig;
						// Line ends become candidates only when their derived key has table number
						// 415; that number is stored as the table name.
						KeyID keyid = new KeyID(getKeyValue(fig1.getId())).deriveID(null);
						if (keyid.getTableID() == 415) {
							bayId.add(fig1.getId());
							figbayKey.add(changeId(getKeyValue(fig1.getId())));
							tableList.add(String.valueOf(keyid.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						// Bus lines are considered only while IntervalConfig.isBusDrawPic is set,
						// and then only those with table number 410.
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine fig1 = (FigBusLine) fig;
							KeyID keyid = new KeyID(getKeyValue(fig1.getId())).deriveID(null);
							if (keyid.getTableID() == 410) {
								bayId.add(fig1.getId());
								figbayKey.add(changeId(getKeyValue(fig1.getId())));
								tableList.add(String.valueOf(keyid.getTableID()));
							}
						}
					}

				}
			} else {

				// Fallback scan of all figures with the same per-type rules as above, except that
				// FigBay groups are not entered.
				figs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int h = 0; h < figs.size(); h++) {
					Fig fig = (Fig) figs.get(h);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int q = isBay(iconType.getTableNames());
								if (q != -1) {
									bayId.add(icon.getId());
									figbayKey.add(changeId(icon.getKeysList().get(q) + ""));
									tableList.add(iconType.getTableNames().get(q).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									if (isXmfrSplit()) {
										// 普通拆分
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										Vector wind = SQLAction_jk.queryXfmrsById(id);

										for (int c = 0; c < wind.size(); c++) {
											String eqKey = ((Vector) wind.get(c)).get(0).toString();
											String bId = getBayId(eqKey);
											bayId.add(icon.getId());
											figbayKey.add(bId);
											tableList.add(new KeyID(eqKey).deriveID(null).getTableName());
											bayidHashMap.put(bId, eqKey);
										}
									} else {
										bayId.add(icon.getId());
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bId = changeId(id);
										figbayKey.add(bId);
										tableList.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(bId, id);
									}
								}

							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fig1 = (FigCircuitryEnd) fig;
						KeyID keyid = new KeyID(getKeyValue(fig1.getId())).deriveID(null);
						if (keyid.getTableID() == 415) {
							bayId.add(fig1.getId());
							figbayKey.add(changeId(getKeyValue(fig1.getId())));
							tableList.add(String.valueOf(keyid.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine fig1 = (FigBusLine) fig;
							KeyID keyid = new KeyID(getKeyValue(fig1.getId())).deriveID(null);
							if (keyid.getTableID() == 410) {
								bayId.add(fig1.getId());
								figbayKey.add(changeId(getKeyValue(fig1.getId())));
								tableList.add(String.valueOf(keyid.getTableID()));
							}
						}
					}
				}
			}

			baseFrame.getPictureName();
			List keyList = new ArrayList<>();
			// Candidates are deduplicated by bay key: the first one with a given key wins, which
			// matters in split mode where one icon yields several. Each bay key and figure id must
			// parse as a long.
			for (int n = 0; n < figbayKey.size(); n++) {
				long bayKey = Long.parseLong(figbayKey.get(n).toString());
				long b = Long.parseLong(bayId.get(n).toString());

				if (!keyList.contains(bayKey)) {
					keyList.add(bayKey);
					String tableName = (String) tableList.get(n);
					String dispatcherCodePattern = SQLAction_jk.queryCodeByKeyValue(bayKey + "");
					String descr = SQLAction_jk.queryDescrByKeyValue(bayKey + "");
					// The split flag chooses the description query, winding-specific or plain,
					// replacing the value read on the line above.
					if (isXmfrSplit()) {
						descr = SQLAction_jk.queryDescrForTransWind(bayKey + "");
					} else {
						descr = SQLAction_jk.queryDescrByKeyValue(bayKey + "");
					}
					// Candidates whose code or description comes back empty are logged and
					// skipped; both queries are expected to return non-null strings.
					if (dispatcherCodePattern.equals("") || descr.equals("")) {
						System.out.println("表名或者描述为空，key===" + bayKey);
						continue;
					}

					// Applies to every candidate whatever branch produced it: the key behind the
					// figure id must have table number 416 or 417.
					if (isBay(b)) {
						Vector records = new Vector();
						String str = "0";
						// The picture name is the dispatcher code with every '/' removed and its
						// first '.' dropped, prefixed by region: code "A/B.1" in region R gives
						// tempStr "AB1" and picture "R.AB1" plus the interval type suffix.
						String tempStr = dispatcherCodePattern.replaceAll("/", "");
						int index = tempStr.indexOf('.');
						if (index != -1)
							tempStr = tempStr.substring(0, index) + tempStr.substring(index + 1);

						String picture = SystemConfig.getLocalRegion() + "." + tempStr
								+ FileType.INTERVAL_PIC_TYPE.toString();
						// Sign "1" locks and tints a row: in create mode when its picture already
						// exists, in edit mode when it does not exist yet.
						if (mode == CREATE_MODE) {
							if (allPictrue.contains(picture))
								str = "1";

						} else if (mode == EDIT_MODE) {
							if (!allPictrue.contains(picture))
								str = "1";
							else
								str = "0";
						}
						TableBean bean = new TableBean();
						bean.id = b;
						bean.key = bayKey;
						bean.table = tableName;
						bean.picture = picture;
						bean.sign = str;

						records.add(bean);
						records.add(new Boolean(false));
						records.add(tempStr);
						records.add(descr);
						records.add(picture);
						records.add(str);
						// Vector.contains compares element by element, and TableBean.equals
						// ignores id and key, so candidates equal in table, picture, sign and the
						// remaining columns make a single row.
						if (!vector.contains(records))
							vector.add(records);
					}
				}
			}

			Vector columns = new Vector();

			// Two blank headers sit over the hidden bean and the checkbox, then come device code,
			// description, picture name and sign; this order must match the row vectors built
			// above.
			columns.addElement(" ");
			columns.addElement(" ");
			columns.addElement("设备ID");
			columns.addElement("设备描述");
			columns.addElement("间隔图名称");
			columns.addElement("标注");
			// IntervalTableModel supplies per-column classes and the lock rule; setDataVector
			// fills it after construction.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vector, columns);
		}
		return intervalTableModel;
	}

	private String changeId(String keyValue) {
		// Normalises the key through KeyID.deriveID(null) before the bay lookup, whereas getBayId
		// passes its key on unchanged.
		String key = new KeyID(keyValue).deriveID(null).getKeyID();
		return SQLAction_jk.getBayId(key);

	}

	private String getBayId(String key) {
		return SQLAction_jk.getBayId(key);
	}

	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1; for ["410",
	 * "419", "412"] it returns 1.
	 */
	private int isBay(ArrayList tableList) {
		for (int k = 0; k < tableList.size(); k++) {
			if (tableList.get(k).toString().equals("407")) {
				return k;
			}
			if (tableList.get(k).toString().equals("412")) {
				return k;
			}
			if (tableList.get(k).toString().equals("419")) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * Resolves the figure id to its key through getKeyValue and accepts only table numbers 417 and
	 * 416; an id without a link reaches KeyID as its own decimal string.
	 */
	private boolean isBay(long equID) {
		KeyID keyid = new KeyID(getKeyValue(equID)).deriveID(null);

		if (keyid.getTableID() == 417)
			return true;
		else if (keyid.getTableID() == 416)
			return true;
		else
			return false;
	}

	public String getTitle() {
		// EDIT_MODE gets the edit title; any other mode, including 0, gets the auto-generate
		// title.
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}

	/**
	 * 返回标头面板的标题
	 */
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * 返回标头面板的内容
	 */
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * 返回帮助按钮的文本
	 */
	public String getHelpButtonText() {
		// The help button acts as select-all; helpActionProformed ticks every unlocked row.
		return "全选";
	}

	public void confirmActionProformed(ActionEvent e) {
		// The parent handler runs first; generation happens afterwards on a separate thread, so
		// this method returns before any picture is written.
		super.confirmActionProformed(e);
		// 1、得到表格中的数据
		// 1.1如果选中的行数不为0，即有数据，那么读取这一行的数据
		this.currentEqui = null;
		// Generation runs on this worker thread because openIntervalTemplet and the reopen steps
		// call SwingUtilities.invokeAndWait, which may not be called on the event dispatch thread.
		final Thread t = new Thread(new Runnable() {
			private int k;

			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is reset after the
				// loop.
				TopologyMethod.sampleSave = true;

				// 多个间隔，遍历数据
				TableBean bean;
				System.out.println(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// temp is the transformer-side template; it is reopened for every ticked row and
				// supplies the rectangles that getTranWinding copies.
				FileInfo temp = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// Each row runs in its own try, so an exception in one row is printed and the loop
				// moves on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {

					try {

						// Column 0 holds the TableBean and column 1 the tick; unticked rows are
						// skipped entirely.
						bean = (TableBean) (intervalTableModel.getValueAt(i, 0));

						// 此间隔图需要生成
						if (((Boolean) (intervalTableModel.getValueAt(i, 1))).booleanValue() == true) {
							j++;
							// 1.3.1打开间隔图
							String figureTemplatePath = intervalTableModel.getValueAt(i, 4).toString();
							FileInfo fileInfo = new FileInfo(figureTemplatePath);
							openIntervalTemplet(fileInfo);

							// 1.3.2取间隔图边界
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// The border must be found before delefigs, which keeps only figures
							// centred strictly inside it.
							FigRectangle picBorderRect = getPicBorderRect(drawPanel);

							// 1.3.3清理多余图元
							delefigs();

							// The first icon whose type name contains 变压器 is used; its keys list
							// drives the per-side layout and its record name gives the body key.
							FigIcon trans = getTrans(drawPanel);
							// 1.3.7 生成主变各侧间隔

							// 画压板
							FigRectangle ybRect;

							// 画通信状态
							FigRectangle txztRect;

							// 画远方就地
							FigRectangle yfjdRect;
							// 生成新的主变间隔 使用

							openIntervalTemplet(temp);
							// Opening temp replaces the hidden frame's picture; drawPanel still
							// refers to the panel taken before, and every figure below goes into
							// drawPanel, while transDrawPanel only provides the template
							// rectangles.
							DrawPanel transDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// The side boxes are anchored at the border's right edge and vertical
							// centre; getTranWinding puts the first box 20 units right of this
							// point.
							FloatPoint mainTransPos = new FloatPoint(picBorderRect.getRightLowX(),
									picBorderRect.getCenterY());

							// One queue per winding key plus one for the body key, each in the
							// order gz, measurement, yb, txzt, yfjd; the polls below must take
							// them in that same order.
							HashMap<String, LinkedList<FigRectangle>> map = getTranWinding(transDrawPanel, trans,
									mainTransPos);

							// 画标题--主变各侧标题
							try {
								IntervalConfigHN.drawTitleWithKey(drawPanel, bean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// 此处为绘制变压器后分别存放的图形

							FloatPoint oppositeWindingPoint = new FloatPoint(0, 0);
							ArrayList equips = new ArrayList();
							equips.add(trans);
							// HashMap order is unspecified, but each side's rectangles are already
							// positioned, so the order only affects which yfjd bottom is seen
							// first, and just the largest is kept.
							for (String key : map.keySet()) {
								LinkedList<FigRectangle> rectangles = map.get(key);
								// Gathers this side's vertical offset: each block moves down by
								// the Y values returned by the blocks above it. A gz block
								// returning 120 and a measurement block returning 80 put the yb
								// box 200 below its template position.
								FloatPoint windingPoint = new FloatPoint();

								FigRectangle gzRect1 = null;
								try {
									gzRect1 = rectangles.poll();
									addIntoDrawpanel(gzRect1, drawPanel);
									IntervalConfigParserGZ gzParser = IntervalConfigParserGZ.getInstance();
									// The gz and measurement parsers both read interval_hn.xml;
									// only the first configured gz bean is used, and without one
									// the gz block is skipped and the offset stays at 0.
									gzParser.setCfgFileName("interval_hn.xml");
									gzParser.setMeasureCategory("gz");
									ArrayList parserList1 = gzParser.parser();
									GzConfigBean gzpb = new GzConfigBean();
									if (!parserList1.isEmpty()) {
										FloatPoint gzPos = IntervalConfigHN.drawGz(drawPanel, gzRect1, key,
												(GzConfigBean) parserList1.get(0));
										windingPoint.setY(windingPoint.getY() + gzPos.getY());
									} else {
										System.err.println("没有对光字进行配置，使用默认设置");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								FigRectangle equipMeasureRect1 = null;
								try {
									// Each block polls its rectangle as the first step of its try,
									// so later blocks still take the right rectangle when an
									// earlier block throws.
									equipMeasureRect1 = rectangles.poll();
									equipMeasureRect1.move(windingPoint.getX(), windingPoint.getY());
									addIntoDrawpanel(equipMeasureRect1, drawPanel);
									// 如果设备量测框存在
									// 判断主变高中低 主变本体
									if (equipMeasureRect1 != null) {
										IntervalConfigParser parser1 = IntervalConfigParser.getInstance();
										parser1.setCfgFileName("interval_hn.xml");
										// The body is matched by the body key derived as in
										// getTranWinding, high by the first winding key, low by
										// the last, and any other key counts as mid. With a
										// two-winding transformer only high and low occur.
										String bodyKey = new KeyID(trans.getRecordname()).deriveID(null).getKeyID();
										if (new KeyID(trans.getRecordname()).getTableID() != 416)
											bodyKey = SQLAction_jk.queryXmfrId(bodyKey);
										if (bodyKey.equals(key)) {
											parser1.setMeasureCategory("byq-body");
										} else if (trans.getKeysList().get(0).equals(Long.parseLong(key))) {
											parser1.setMeasureCategory("byq-high");
										} else if (trans.getKeysList().get(trans.getKeysList().size() - 1)
												.equals(Long.parseLong(key))) {
											parser1.setMeasureCategory("byq-low");
										} else
											parser1.setMeasureCategory("byq-mid");
										// The returned Y is added to the offset so the yb and txzt
										// boxes start below the measurement block.
										FloatPoint transEquipMeasurePos = IntervalConfigHN
												.drawTransEquipMeasure(equipMeasureRect1, drawPanel, equips,
														parser1.parser(), key);
										windingPoint.setY(windingPoint.getY() + transEquipMeasurePos.getY());
									} else
										System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								// 判断是否生成压板
								try {
									// Polled before the flag test so the txzt and yfjd rectangles
									// keep their places in the queue when yb is not drawn.
									ybRect = rectangles.poll();
									if (IntervalConfig.isDrawYB) {
										ybRect.move(windingPoint.getX(), windingPoint.getY());
										addIntoDrawpanel(ybRect, drawPanel);
										FloatPoint ybPos = IntervalConfigHN.drawYB(ybRect, drawPanel, key,
												String.valueOf(bean.key));
										windingPoint.setY(windingPoint.getY() + ybPos.getY());
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								try {
									txztRect = rectangles.poll();
									if (IntervalConfig.isDrawTXZT) {
										txztRect.move(windingPoint.getX(), windingPoint.getY());
										addIntoDrawpanel(txztRect, drawPanel);

										FloatPoint txztPos = IntervalConfigHN.drawTXZT(txztRect, drawPanel, key,
												String.valueOf(bean.key));
										windingPoint.setY(windingPoint.getY() + txztPos.getY());
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								// 判断是否生成远方就地
								if (!bean.table.equals("410") && !bean.table.equals("419")) {
									try {
										if (IntervalConfig.isDrawYFJD) {
											yfjdRect = rectangles.poll();
											yfjdRect.move(windingPoint.getX(), windingPoint.getY());
											addIntoDrawpanel(yfjdRect, drawPanel);
											IntervalConfigHN.drawYFJD(yfjdRect, drawPanel, key);
											if (yfjdRect.getRightLowY() > oppositeWindingPoint.getY())
												oppositeWindingPoint.setY(yfjdRect.getRightLowY());
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							}

							// Picture border and every yfjd box are brought to one bottom, the
							// larger of the border's bottom and the deepest yfjd bottom; border
							// bottom 600 and yfjd bottoms 540 and 650 stretch the border and both
							// boxes to 650.
							picBorderRect = getPicBorderRect(drawPanel);
							if (picBorderRect.getRightLowY() > oppositeWindingPoint.getY())
								oppositeWindingPoint.setY(picBorderRect.getRightLowY());
							else {
								picBorderRect.setRightLowY(oppositeWindingPoint.getY());
								picBorderRect.adjust();
							}

							ArrayList<FigRectangle> yfjdFigs = getYFJDRectFromIntervalPic(drawPanel);
							for (FigRectangle figYfjd : yfjdFigs) {
								figYfjd.setRightLowY(oppositeWindingPoint.getY());
								figYfjd.adjust();
							}

							// Page height becomes that common bottom plus 10; it stays unchanged
							// when the bottom is not positive.
							if (oppositeWindingPoint.getY() > 0) {
								drawPanel.getFileProperty().setDrawPanelHeight(oppositeWindingPoint.getY() + 10);
							}

							// 设置图页的大小
							drawPanel.setPreferredSize(new Dimension(
									(int) drawPanel.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty().getDrawPanelHeight()));

							// 1.3.8 存储文件

							try {
								// Saved under the same picture name that was opened, tagged with
								// the local host name; an unknown host skips this save but not the
								// rest of the row.
								FileInfo fi_save = new FileInfo(figureTemplatePath);
								boolean save_result = SaveOpenMethod.save(drawPanel, fi_save,
										InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + save_result + fi_save.getFileName());
							} catch (UnknownHostException exp) {
								exp.printStackTrace();
							}

							// 1.3.9重开图
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(fileInfo, fileType, gc, disOrBay);
									System.out.println(fileInfo + " " + fileType);
								}
							});

							// 生成主设备间隔
							ArrayList tranBodyKeys = new ArrayList();
							// Body key: the transformer record's derived key, mapped to a
							// transformer id unless its table number is already 416. The list
							// below holds just that key.
							String transBodyKey = new KeyID(trans.getRecordname()).deriveID(null).getKeyID();
							if (new KeyID(trans.getRecordname()).getTableID() != 416) {
								transBodyKey = SQLAction_jk.queryXmfrId(transBodyKey);
							}

							tranBodyKeys.add(Long.parseLong(transBodyKey));
							for (int m = 0; m < tranBodyKeys.size(); m++) {
								long key = (long) tranBodyKeys.get(m);
								KeyID kid = new KeyID(key);
								// kid.deriveID("id") gives the device id for the relay-signal
								// queries; kid.deriveID("name") below gives the key whose realtime
								// value becomes the title and file name.
								String equID = kid.deriveID("id").getKeyID();
								// The body picture starts from its own template in the hidden
								// frame, replacing the transformer-side picture there.
								String xmfrTempletPath1 = AutoGenIntervalDefines_jk.getTranBodyPropntIntervalTempletPath();

								FileInfo temp1 = new FileInfo(xmfrTempletPath1);
								openIntervalTemplet(temp1);
								DrawPanel xmfrDraw = SyriLia.newBaseFrame.getDrawPanel();
								// Two pokes link back to the station picture named by the legend
								// poke of the interval panel and to this row's interval picture.
								IntervalConfig.createFigPoke(xmfrDraw, getCurrentFacName(drawPanel), "本站主接线图");
								IntervalConfig.createFigPoke(xmfrDraw,
										intervalTableModel.getValueAt(i, 4).toString(), "间隔图");
								// Falls back to the row's picture name when the realtime read of
								// the device name fails.
								String itemName = intervalTableModel.getValueAt(i, 4).toString();
								if (kid == null) {
									System.out.println("keyid == null");
									continue;
								}
								FloatPoint ftpleft1 = new FloatPoint(0, 0);

								// 获取设备名称
								KeyID keyid = kid.deriveID("name");
								try {

									itemName = DataClient.RTDBRead("local,realtime,scada,null", keyid).toString();
								} catch (Exception p) {
									System.out.println("获取设备名称出错！");
									p.printStackTrace();
								}
								FigRectangle propntRect;

								// 画标题
								try {
									IntervalConfigHN.drawTitleWithDescr(xmfrDraw, itemName + "间隔光字");
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								// 画保护信号描述
								try {
									// Regular relay signal names come first, then the reserved
									// ones, all laid out in col columns inside the protection
									// rectangle; col is 3 unless the defines supply a column
									// count.
									Vector vec1 = SQLAction_jk.query_new_RelaysigNamesByDevId(equID, itemName,
											String.valueOf(bean.key));
									Vector reservedRelaysig = SQLAction_jk.queryReservedRelaysigByDevId(equID,
											itemName, String.valueOf(bean.key));
									vec1.addAll(reservedRelaysig);

									// 画保护压板描述
									propntRect = getPropntRect(xmfrDraw);
									int col = 3; // 默认3列
									if (AutoGenIntervalDefines_jk.getXfmr2PropntCol() != null)
										col = AutoGenIntervalDefines_jk.getXfmr2PropntCol();
									IntervalConfigHN.drawPropnt(propntRect, xmfrDraw, col, vec1);
									if (propntRect.getRightLowY() > ftpleft1.getY())
										ftpleft1.setY(propntRect.getRightLowY());
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								// The protection rectangle's bottom is set to the largest bottom
								// seen, which stays 0 when drawing threw before the rectangle was
								// measured.
								getPropntRect(xmfrDraw).setRightLowY(ftpleft1.getY());

								// 设置图页的大小
								if (ftpleft1.getY() > 0) {
									xmfrDraw.getFileProperty().setDrawPanelHeight(ftpleft1.getY() + 10);
									xmfrDraw.setPreferredSize(new Dimension(
											(int) xmfrDraw.getFileProperty().getDrawPanelWidth(),
											(int) xmfrDraw.getFileProperty().getDrawPanelHeight()));
								}

								// 写文件，生成新文件名字
								String fileName = itemName;
								// '.' and '/' in the device name become '_', and the region prefix
								// is added unless the region is the string "null"; "A.B/C" in
								// region R gives "R.A_B_C" plus the interval type suffix.
								String fileName1 = fileName.replaceAll("\\.", "_");
								String fileName2 = fileName1.replaceAll("\\/", "_");
								if (SystemConfig.getLocalRegion().equals("null"))
									fileName = fileName2 + FileType.INTERVAL_PIC_TYPE.toString();
								else
									fileName = SystemConfig.getLocalRegion() + "." + fileName2
											+ FileType.INTERVAL_PIC_TYPE.toString();

								FileInfo fi_save = new FileInfo(fileName);
								try {
									try {
										String remote = fileName;
										// An existing remote file of that name, and its
										// counterpart with interval.pic.s in place of
										// interval.pic.g, are deleted first; a failed delete is
										// logged and the save still runs.
										FileInfo rfile = new FileInfo(remote);
										if (DataClient.IsRemoteFileExist(rfile))
											DataClient.deleteFile(rfile.getAbsolutePath(), -1, 0);

										String rfileEqu = remote.replace("interval.pic.g", "interval.pic.s");
										FileInfo rfileEquFi = new FileInfo(rfileEqu);
										if (DataClient.IsRemoteFileExist(rfileEquFi))
											DataClient.deleteFile(rfileEquFi.getAbsolutePath(), -1, 0);
									} catch (Exception e) {
										System.out.println("删除文件" + fileName + "失败：" + e.getMessage());
									}
									boolean success = SaveOpenMethod.save(xmfrDraw, fi_save,
											InetAddress.getLocalHost().getHostName());
									System.out.println("保存文件返回结果 ：" + success + fi_save.getFileName());
								} catch (UnknownHostException exp) {
									exp.printStackTrace();
								}
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
										String fileType = baseFrame.getFileType();
										GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
										String disOrBay = baseFrame.getDisOrBay();
										// Unlike the reopen after the interval save, this one
										// closes through closeCurrentPicture.
										baseFrame.closeCurrentPicture();
										baseFrame.openPerform(fileInfo, fileType, gc, disOrBay);
										System.out.println(fileInfo + " " + fileType);
									}
								});
							}
						}
					} catch (Exception exp) {
						exp.printStackTrace();
					}
				}
				// 生成间隔图关闭该窗口、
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
						// Shown once the loop ends, whether or not individual rows failed.
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from a later event-queue task instead of directly here.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.start();
			}
		});
		// Pauses the calling thread 500 ms when j is even; j is this instance's running count of
		// generated rows, which the worker started above may not have raised yet.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first figure whose template property is 间隔图边界 and caches it in picBorderFig;
	 * figures without a relationship are skipped, and the matching figure must be a FigRectangle
	 * for the cast.
	 */
	private FigRectangle getPicBorderRect(DrawPanel drawpanel) {

		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {

				if (propSheet.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) figTemp;
					break;
				}
			}
		}
		return picBorderFig;
	}

	/**
	 * Copies the connected circuit of the device with figure id key from baseFrame into drawPanel:
	 * collects it with searchFig, or searchFigForBus for table "410", filters one-pin devices
	 * against facPic, and pastes the copies into newFigs. Bus lines in the copy are then capped at
	 * 100 for table "410" and at 30 otherwise.
	 */
	private void drawPic(DrawPanel drawPanel, String string, String facPic, String key) {

		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() == null)
				continue;
			Object propSheet = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {

				// Unlike getPicBorderRect this loop does not stop early, so the last marked border
				// wins.
				if (propSheet.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
		}

		// Fresh maps, so figures visited by an earlier call do not cut this search short.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> resultFigs = new ArrayList<Fig>();
		ArrayList<Fig> figsList = new ArrayList<Fig>();
		if (!string.equals("410")) {
			searchFig(figsList, getRealFig(Long.parseLong(key)));
		} else {
			searchFigForBus(figsList, getRealFig(Long.parseLong(key)));

		}
		for (int i = 0; i < figsList.size(); i++) {
			Fig ff = figsList.get(i);
			if (ff instanceof FigZigLine) {
				System.out.println("fig.getId() = " + ff.getId() + (",((FigZigLine)fig).getNodePoints().size()="
						+ ((FigZigLine) ff).getNodePoints().size()));
			}
		}
		IntervalConfig.filterOnePinDevice(facPic, figsList);

		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figsList);
		newFigs = CutPanel.paste(drawPanel);

		for (int i = 0; i < newFigs.size(); i++) {
			Fig ff = newFigs.get(i);
			if (ff instanceof FigEnergyComsumer) {
				System.out.println("fig.getId() = " + ff.getId());
			}
		}

		// use the newFigs list
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
				|| AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
			// Dispatch numbers in the copy are adjusted when either the adjust or the auto-set
			// option is on.
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}

		// 求边界值
		float minLeftTopY = Float.MAX_VALUE;
		float minRightLowY = 0;
		float minLeftTopX = Float.MAX_VALUE;
		float minRightLowX = 0;

		float minFigLeftTopY = 0;
		float minFigLeftTopX = 0;
		float maxFigRightLowY = 0;
		float maxFigRightLowX = 0;
		float figWidth = 0;
		float figHeight = 0;
		for (int i = 0; i < figsList.size(); i++) {
			Fig fig = figsList.get(i);
			if (fig instanceof FigBusLine) {
			} else {
				if (fig.getLeftTopY() < minLeftTopY)
					minLeftTopY = fig.getLeftTopY();
				if (fig.getRightLowY() > minRightLowY)
					minRightLowY = fig.getRightLowY();
				if (fig.getLeftTopX() < minLeftTopX)
					minLeftTopX = fig.getLeftTopX();
				if (fig.getRightLowX() > minRightLowX)
					minRightLowX = fig.getRightLowX();
			}
		}
		figWidth = minRightLowX - minLeftTopX;
		figHeight = minRightLowY - minLeftTopY;
		minFigLeftTopY = minLeftTopY;
		minFigLeftTopX = minLeftTopX;
		maxFigRightLowY = minRightLowY;
		maxFigRightLowX = minRightLowX;

		float copyRectCenterX = minFigLeftTopX + (figWidth / 2);
		float copyRectCenterY = minFigLeftTopY + (figHeight / 2);
		if (string.equals("410")) {
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		} else
			CopyTool.limitBusLineLength(newFigs, 30);

	}

	/**
	 * Fits newFigs from drawPic into the picture border: centres them on the border centre, adds a
	 * dispatch-number text box beside each recognised device, centres again with the text
	 * included, then scales them to the border. picBorderFig and newFigs must already be set.
	 */
	private void adjustFig(DrawPanel drawPanel, TableBean bean) {

		float rectW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float rectH = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();

		float copyRectCenterX = picBorderFig.getLeftTopX() + (rectW / 2);
		float copyRectCenterY = picBorderFig.getLeftTopY() + (rectH / 2);

		CopyTool.ajustFigsToBorder(newFigs, copyRectCenterX, copyRectCenterY);

		// 绘制调度命名以及名称
		textList = new ArrayList<Fig>();
		String dispatchNumberString = null;
		Fig fig;
		FigIcon figIcon;
		FloatPoint pos;
		Fig textBox;
		// Maps every figure id to its dispatch number, or null when it has none; the bus scaling
		// receives this map.
		Map<String, String> dispatchMap = new HashMap<>();
		for (int i = 0; i < newFigs.size(); i++) {
			fig = newFigs.get(i);
			if (fig.getId() == 159) {
				System.out.println();
			}
			dispatchNumberString = null;
			if (fig instanceof FigIcon) {
				figIcon = (FigIcon) fig;
				// Each branch looks the number up by table name and record name, except a breaker
				// whose icon postfix is xck and a transformer, which use their first key.
				if ((figIcon.gettablename().trim()).equals("breaker")) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());
					ArrayList<Long> keysList = figIcon.getKeysList();
					if ("xck".equals(figIcon.getIconType().getType_postfix())) {

						dispatchNumberString = SQLAction_jk.getDispatchNumber("breaker",
								(keysList.get(0)).toString());
					} else {
						dispatchNumberString = SQLAction_jk.getDispatchNumber("breaker", figIcon.getRecordname());
					}
					if (dispatchNumberString != null) {
						// Left placement needs the text width: with the centre at x 100 and text
						// 24 units wide the box starts at 100 - 15 - 24 = 61; right placement
						// starts at centre + 15. Both use centre y - 6.
						if (IntervalConfig.isBreakerNumLeft) {
							int len = drawPanel
									.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
											AutoGenIntervalDefines_jk.getEquipPicFontSize()))
									.stringWidth(dispatchNumberString);
							textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() - 15 - len, pos.getY() - 6,
									dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 15, pos.getY() - 6,
									dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
						textList.add(textBox);
					}
				} else if ((figIcon.gettablename().trim()).equals("powertransformer")) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());
					ArrayList<Long> keysList = figIcon.getKeysList();

					// 变压器编号处理
					dispatchNumberString = SQLAction_jk.getDispatchNumber("powertransformer",
							keysList.get(0).toString());

					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 8, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textBox);
					}

				} else if ((figIcon.gettablename().trim()).equals("disconnector")) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("disconnector", figIcon.getRecordname());
					if (dispatchNumberString != null) {
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumberString = IntervalDispatcherNumber
									.getShortDispatchNumber(dispatchNumberString);
						// An empty short number skips the figure with continue, so it gets no
						// entry in dispatchMap.
						if (dispatchNumberString == null || "".equals(dispatchNumberString))
							continue;
						if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
							textBox = IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, figIcon,
									dispatchNumberString);
							textList.add(textBox);
						} else {
							textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 8, pos.getY() - 6,
									dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());

							textList.add(textBox);
						}

					}

				} else if ((figIcon.gettablename().trim()).equals("grounddisconnector")) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());

					float rightX = figIcon.getRightLowX();
					float leftX = figIcon.getLeftTopX();
					dispatchNumberString = SQLAction_jk.getDispatchNumber("grounddisconnector",
							figIcon.getRecordname());
					if (dispatchNumberString != null) {
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumberString = IntervalDispatcherNumber
									.getShortDispatchNumber(dispatchNumberString);
						if (dispatchNumberString == null || "".equals(dispatchNumberString))
							continue;
						if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
							textBox = IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, figIcon,
									dispatchNumberString);
							textList.add(textBox);
						} else {

							// Ground-switch labels are measured from the icon's edges, not its
							// centre: text width plus 15 left of leftX, or 15 right of rightX, at
							// centre y - 3.
							if (IntervalConfig.isGroundDisNumLeft) {
								int len = drawPanel
										.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
												AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
														: Font.PLAIN,
												AutoGenIntervalDefines_jk.getEquipPicFontSize()))
										.stringWidth(dispatchNumberString);

								textBox = PicRobotMethod.create_Textbox(drawPanel, leftX - len - 15, pos.getY() - 3,
										dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor());
							} else {
								textBox = PicRobotMethod.create_Textbox(drawPanel, rightX + 15, pos.getY() - 3,
										dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor());
							}
							textList.add(textBox);
						}
					}

				} else if ((figIcon.gettablename().trim()).equals("compensator_p")) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("compensator_p", figIcon.getRecordname());
					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 8, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textBox);
					}

				} else if (figIcon.getFileInfo().indexOf("网门") >= 0) {
					pos = new FloatPoint(figIcon.getCenterX(), figIcon.getCenterY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("baydoor", figIcon.getRecordname());
					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 8, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textBox);
					}

				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine figIconLine = (FigBusLine) fig;

				if ((figIconLine.gettablename()).equals("busbarsection")) {
					// Bus-section labels start 25 to the right of the line's end point.
					pos = new FloatPoint(figIconLine.getLineEndX(), figIconLine.getLineEndY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("busbarsection",
							figIconLine.getRecordname());
					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 25, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						textList.add(textBox);
					}

				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
				if (((FigCircuitryEnd) fig).gettablename().equals("aclineend")) {

					pos = new FloatPoint(figCircuitryEnd.getCenterX(), figCircuitryEnd.getCenterY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("aclineend",
							figCircuitryEnd.getRecordname());
					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 20, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textBox);
					}

				}
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) fig;
				if (((FigEnergyComsumer) fig).gettablename().equals("energyconsumer")) {
					pos = new FloatPoint(figEnergyComsumer.getCenterX(), figEnergyComsumer.getCenterY());
					dispatchNumberString = SQLAction_jk.getDispatchNumber("energyconsumer",
							figEnergyComsumer.getRecordname());
					if (dispatchNumberString != null) {
						textBox = PicRobotMethod.create_Textbox(drawPanel, pos.getX() + 20, pos.getY() - 6,
								dispatchNumberString, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						textList.add(textBox);
					}

				}
			}
			dispatchMap.put(fig.getId() + "", dispatchNumberString);
		}
		// The text boxes join newFigs so the second centring and the scaling move them together
		// with the devices.
		newFigs.addAll(textList);

		CopyTool.ajustFigsToBorder(newFigs, copyRectCenterX, copyRectCenterY);

		// 母线本身是线图元，调整缩放比与非母类设备不一样
		if (bean.table.equals("410")) {
			CopyTool.ajustBusLineToScale(newFigs, rectW, rectH, copyRectCenterX, copyRectCenterY, dispatchMap);
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} else {
			CopyTool.ajustFigToScale(newFigs, rectW, rectH, copyRectCenterX, copyRectCenterY);
		}
	}

	/**
	 * Depth-first walk over the connection graph from startFig, adding lines, connect points and
	 * devices to figList. lineMap marks lines and figMap marks devices so each is expanded once.
	 * It stops at a bus line after adding it, and at a transformer icon unless that icon is the
	 * first figure visited.
	 */
	private void searchFig(ArrayList<Fig> figList, Fig startFig) {
		System.out.println("id == " + startFig.getId() + "   " + startFig.getClass().getName());
		Fig connectLine;

		if (startFig instanceof FigZigLine) {// 如果是线的话,将其加入到列表中
			figList.add(startFig);// 将线加入到列表中
			if (lineMap.get(startFig.getId() + "") == null) {
				lineMap.put(startFig.getId() + "", startFig);

				if (figMap.get(((FigZigLine) startFig).getSrcOwner().getId() + "") == null)
					searchFig(figList, ((FigZigLine) startFig).getSrcOwner());// 源设备
				if (figMap.get(((FigZigLine) startFig).getDstOwner().getId() + "") == null)
					searchFig(figList, ((FigZigLine) startFig).getDstOwner());// 目的设备
				ArrayList vec = startFig.getConnectPointsArrayList();
				for (FigConnectPoint point : (ArrayList<FigConnectPoint>) vec) {
					searchFig(figList, (Fig) point);
				}
			}
		} else if (startFig instanceof FigConnectLine) {
			figList.add(startFig);// 将线加入到列表中
			if (lineMap.get(startFig.getId() + "") == null) {
				lineMap.put(startFig.getId() + "", startFig);
				if (figMap.get(((FigConnectLine) startFig).getSrcOwner().getId() + "") == null)
					searchFig(figList, ((FigConnectLine) startFig).getSrcOwner());// 源设备
				if (figMap.get(((FigConnectLine) startFig).getDstOwner().getId() + "") == null)
					searchFig(figList, ((FigConnectLine) startFig).getDstOwner());// 目的设备
				ArrayList vec = startFig.getConnectPointsArrayList();
				for (FigConnectPoint point : (ArrayList<FigConnectPoint>) vec) {
					searchFig(figList, (Fig) point);
				}
			}

		} else if (startFig instanceof FigConnectPoint) {
			// A connect point is added once, then the walk follows its line when that is a zig or
			// connect line not yet in lineMap.
			if (!figList.contains(startFig))
				figList.add(startFig);
			connectLine = ((FigConnectPoint) startFig).getConnectLine();
			if (connectLine instanceof FigZigLine) {
				connectLine = (FigZigLine) ((FigConnectPoint) startFig).getConnectLine();
				if (connectLine != null && lineMap.get(connectLine.getId() + "") == null) {// 如果连接线不为空,就将连接线作为要搜索的内容
					searchFig(figList, connectLine);
				}
			} else if (connectLine instanceof FigConnectLine) {
				connectLine = (FigConnectLine) ((FigConnectPoint) startFig).getConnectLine();
				if (connectLine != null && lineMap.get(connectLine.getId() + "") == null)
					searchFig(figList, connectLine);
			}
		} else if (startFig instanceof FigOval) {// 如果搜索到FigOval，也要将其作为一个设备的存在。
			if (!figList.contains(startFig))// 将其假如列表中
				figList.add(startFig);

			FigOval oval = (FigOval) startFig;
			Vector vec = startFig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			// Ovals are expanded through the figure owning each of their connect points; the
			// vector read above is only logged.
			for (FigConnectPoint point : startFig.getConnectPointsArrayList()) {
				searchFig(figList, point.getFig());// 将设备的连接点作为一个新的设备进行搜索
			}

		} else {// fig instanceof figIcon这类设备，应该是主要部分
			// 这里判断，搜索到变压器就结束了。
			if (startFig instanceof FigIcon) {
				if (((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1) {// 变压器要特殊处理。

					// Only the first figure visited may be a transformer; one met later ends this
					// branch without being added.
					if (figList.size() == 0) {// 第一个就是变压器
					} else {// 不是第一个就是
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}

			// Stores the key as currentEqui only when the figure has a database key (getKeyValue
			// differs from the bare id) starting with one of three fixed prefixes; the last such
			// device reached wins.
			if (!getKeyValue(startFig.getId()).equals(startFig.getId() + "") && ((getKeyValue(startFig.getId()))
					.startsWith("116812") || (getKeyValue(startFig.getId()).startsWith("115967"))
					|| (getKeyValue(startFig.getId()).startsWith("117375")))) {
				setCurrentEqui(getKeyValue(startFig.getId()));
			}

			if (!figList.contains(startFig))
				figList.add(startFig);
			System.out.println(startFig + "  id = " + startFig.getId());
			// Marked before its connect points are expanded, so lines leading back here do not
			// revisit it.
			figMap.put(startFig.getId() + "", startFig);

			// 如果搜索到是母线,就不做深度搜索
			if (startFig instanceof FigBusLine) {

				System.out.println("搜索到母线了");
				return;
			}

			// 未搜索到母线,继续更深层次搜索

			ArrayList vec = startFig.getConnectPointsArrayList();
			for (int i = 0; i < vec.size(); i++) {
				searchFig(figList, (Fig) vec.get(i));
			}
		} // end fig instanceof figIcon

	}

	/**
	 * Collects, around startFig, the icons whose type name contains 接地刀闸 and that are joined to it
	 * directly, together with the joining point and line. It looks one step out only, and each
	 * connect point must carry a zig or connect line with both owners set.
	 */
	private void searchFigForBus(ArrayList<Fig> figList, Fig startFig) {

		System.out.println("id == " + startFig.getId() + "   " + startFig.getClass().getName());
		Fig connectLine1, connectLine2, connectLine, owner = null;

		if (!figList.contains(startFig))
			figList.add(startFig);
		figMap.put(startFig.getId() + "", startFig);

		ArrayList figConnectPoints = startFig.getConnectPointsArrayList();
		for (int i = 0; i < figConnectPoints.size(); i++) {
			FigConnectPoint fcp = (FigConnectPoint) figConnectPoints.get(i);
			connectLine = fcp.getConnectLine();
			connectLine1 = null;
			connectLine2 = null;
			if (connectLine instanceof FigZigLine) {
				connectLine1 = ((FigZigLine) connectLine).getSrcOwner();
				connectLine2 = ((FigZigLine) connectLine).getDstOwner();
			} else if (connectLine instanceof FigConnectLine) {
				connectLine1 = ((FigConnectLine) connectLine).getSrcOwner();
				connectLine2 = ((FigConnectLine) connectLine).getDstOwner();
			}
			owner = null;
			// The far owner is whichever end of the line is not startFig, compared by figure id.
			if (connectLine1.getId() == startFig.getId()) {
				owner = connectLine2;
			} else {
				owner = connectLine1;
			}

			if (figMap.get(owner.getId() + "") == null) {
				if (owner instanceof FigIcon) {
					FigIcon fig = (FigIcon) owner;
					if (fig.getIconType().getType_name().indexOf("接地刀闸") != -1) {
						if (!figList.contains(fcp))
							figList.add(fcp);
						if (!figList.contains(connectLine))
							figList.add(connectLine);
						lineMap.put(connectLine.getId() + "", connectLine);
						if (!figList.contains(owner))
							figList.add(owner);
						figMap.put(owner.getId() + "", owner);
						System.out.println("搜索到接地刀闸了" + owner.getId());
					}

				}
			}
		}
	}

	/**
	 * Opens tempt in the shared hidden frame SyriLia.newBaseFrame, creating and showing that frame
	 * first when it is null and closing any picture it holds. Every step goes through
	 * invokeAndWait, so callers must be off the event dispatch thread; a failed step is printed
	 * and the next one still runs.
	 */
	public static void openIntervalTemplet(final FileInfo tempt) {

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
			Dimension baseFrameDimension = SyriLia.newBaseFrame.getSize();

			if (baseFrameDimension.height > screenSize.height)
				baseFrameDimension.height = screenSize.height;

			if (baseFrameDimension.width > screenSize.width)
				baseFrameDimension.width = screenSize.width;

			// The centring is overridden at once by the position (-10000, -1000), so the frame is
			// shown off screen.
			SyriLia.newBaseFrame.setLocation((screenSize.width - baseFrameDimension.width) / 2,
					(screenSize.height - baseFrameDimension.height) / 2);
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
		// 打开间隔图模板
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The file's subset name is passed as the picture type and "dis" as the last
					// argument.
					SyriLia.newBaseFrame.openPerform(tempt, tempt.getSubSetName(),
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

	public void helpActionProformed(ActionEvent arg0) {
		// Ticks only rows whose sign is "0"; locked rows keep their current tick.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search of every figure for the one whose figure id equals key; returns null when none
	 * matches.
	 */
	private Fig getRealFig(long key) {
		Fig endFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (getKeyValue(fig.getId()).startsWith("117375")) {
				System.out.println(fig);
			}
			if (fig.getId() == key) {
				endFig = fig;
				break;
			}
		}
		return endFig;
	}

	/**
	 * Builds a figure's database key from its first record link and that record's first field
	 * link, combining table id, field id and record id in KeyID. Without a link, record or field,
	 * the id itself comes back as a string, 5021 giving "5021"; searchFig uses that equality to
	 * spot unlinked figures.
	 */
	public String getKeyValue(long id) {
		DBlinkage dbLinkage = null;
		String endKey = id + "";
		dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			Vector DBRecordlinkage_vec = dbLinkage.getDBRecordlinkageList();
			if (DBRecordlinkage_vec.size() > 0) {
				DBRecordlinkage m_DBRecordlinkage = (DBRecordlinkage) DBRecordlinkage_vec.get(0);
				Iterator it = m_DBRecordlinkage.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage field = (DBfieldlinkage) it.next();
					KeyID keyid = new KeyID(m_DBRecordlinkage.getTableID(), field.getFieldID(),
							m_DBRecordlinkage.getRecordID());
					endKey = keyid.getKeyID();
				}
			}
		}
		return endKey;
	}

	/**
	 * The last figure marked 压板边界 wins.
	 */
	private FigRectangle getYBRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) figTemp;
			}
		}
		return ybBorderFig;
	}

	/**
	 * Keeps no field, unlike the other finders: returns the last 光字牌边框 rectangle, or null.
	 */
	private FigRectangle getGZRect(DrawPanel drawpanel) {
		FigRectangle tempRect = null;
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("光字牌边框")) {
					tempRect = (FigRectangle) figTemp;
				}
			}
		}
		return tempRect;
	}

	/**
	 * Also refreshes ybBorderFig from 压板边界 figures in the same pass.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle) figTemp;
				if (propSheet.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) figTemp;
			}
		}
		return txztBorderFig;
	}

	private FigRectangle getYFJDRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("远方就地"))
					yfjdBorderFig = (FigRectangle) figTemp;
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Collects every 远方就地 rectangle in panel order, so all side boxes of a finished picture can be
	 * stretched together.
	 */
	private ArrayList<FigRectangle> getYFJDRectFromIntervalPic(DrawPanel drawpanel) {
		ArrayList<FigRectangle> list = new ArrayList<>();

		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("远方就地"))
					list.add((FigRectangle) figTemp);
			}
		}
		return list;
	}

	/**
	 * Compares through a String cast, so the property value of every marked figure must be a
	 * String.
	 */
	private FigRectangle getEquipRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (((String) propSheet).equals("量测边界"))
					equipBorderFig = (FigRectangle) figTemp;
			}
		}
		return equipBorderFig;
	}

	private FigRectangle getTapRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (((String) propSheet).equals("档位边界"))
					tagBorderFig = (FigRectangle) figTemp;
			}
		}
		return tagBorderFig;
	}

	/**
	 * The last figure marked 保护边界 wins; the body-picture code calls this twice and gets the same
	 * rectangle while the panel is unchanged.
	 */
	private FigRectangle getPropntRect(DrawPanel drawpanel) {
		ArrayList figs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig figTemp = (Fig) figs.get(i);
			if (figTemp.getFigsRelationship() == null)
				continue;
			Object propSheet = figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("保护边界"))
					propntBorderFig = (FigRectangle) figTemp;
			}
		}
		return propntBorderFig;
	}

	/**
	 * Create mode with the caller's split flag; the help button stays visible as select-all, the
	 * apply button is hidden, and the dialog is modal.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_EditInterval(baseFrame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Edit mode always uses the default split flag true.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_EditInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * A column's class is that of its value in row 0, which makes column 1 a Boolean column;
		 * at least one row must exist to answer.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Rows with sign "1" are read-only; on other rows columns 2, 3 and 4 are fixed, leaving
		 * the tick column and the two hidden columns editable.
		 */
		public boolean isCellEditable(int row, int col) {
			boolean tag = true;
			String valu = (String) getValueAt(row, 5);
			if (valu.equals("1"))
				return false;
			if (col == 2 || col == 3 || col == 4)
				return false;
			return tag;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor = null;

		public IntervalCellRender(Color color) {
			super();
			bColor = color;

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			// Colours are reset to the table's on each call because the renderer component is
			// reused across cells; rows with sign "1" are then tinted light blue with black text.
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String s = (table.getValueAt(row, 5)).toString();
			if (column == 0)
				;
			else {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}
			return component;
		}
	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor = null;

		public BooleanRenderer(Color color) {
			super();
			bColor = color;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			String s = (table.getValueAt(row, 5)).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}
			// A null value shows as unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Row data kept in hidden column 0; id is the figure id, key the bay key used for titles and
	 * the yb and txzt drawing, and table decides whether yfjd boxes are drawn.
	 */
	class TableBean {
		long id;// 设备Id
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		/**
		 * Equality uses table, picture, sign and selected only; id and key are ignored, so rows
		 * for different bays with equal pictures compare equal.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean bean = (TableBean) obj;
				if (bean.table.equals(table) && bean.picture.equals(picture) && bean.sign.equals(sign)
						&& bean.selected == selected)
					return true;
				else
					return false;

			} else
				return false;
		}
	}

	/**
	 * Deletes from the hidden frame's picture every figure that is neither a legend figure (光敏点 or
	 * 本站主接线图) nor centred strictly inside the picture border. With a border from (0,0) to
	 * (800,600), a figure centred at (800,300) lies on the edge and is deleted.
	 */
	private void delefigs() {

		// 删除图中多余的图元
		ArrayList<Fig> allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList<Fig> consumerList;
		ArrayList<Fig> removeList;
		consumerList = new ArrayList<>();
		removeList = new ArrayList<>();
		Object propSheet;

		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = allFigs.get(i);
			if (fig.getFigsRelationship() == null)
				continue;
			propSheet = fig.getFigsRelationship().getRelationHash().get("图例属性");

			if (propSheet != null) {
				if (propSheet.toString().equals("光敏点")) {
					consumerList.add(fig);
				} else if (propSheet.toString().equals("本站主接线图")) {

					consumerList.add(fig);
				}
			}
		}

		Fig picBorderRect = getPicBorderRect(SyriLia.newBaseFrame.getDrawPanel());
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = allFigs.get(i);
			if (!(fig.getCenterX() > picBorderRect.getLeftTopX() && fig.getCenterY() > picBorderRect.getLeftTopY()
					&& fig.getCenterX() < picBorderRect.getRightLowX()
					&& fig.getCenterY() < picBorderRect.getRightLowY())) {
				continue;
			}
			consumerList.add(fig);
		}

		for (Fig fig : allFigs) {
			if (!consumerList.contains(fig)) {
				removeList.add(fig);
			}
		}

		// Deletion only clears exist flags; the manager is then redrawn and the panel repainted.
		processDeleteKeyPressed(removeList);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(removeList.size());
	}

	/**
	 * Marks each figure non-existent, expanding FigBay groups to their members, and notifies each
	 * one's informer with "exist". When the current mode is GroupSelectMode, every figure in its
	 * HisDBLink grid is also marked, once per deleted figure.
	 */
	protected void processDeleteKeyPressed(ArrayList figs) {
		// 将列表中的图元（含间隔内图元）标记为删除
		ArrayList<Fig> deleteList = new ArrayList<Fig>();
		for (int i = 0; i < figs.size(); i++) {
			Fig tempFig = (Fig) figs.get(i);
			if (tempFig instanceof FigBay) {
				deleteList.addAll(((FigBay) tempFig).getBayFigs());
			}
			deleteList.add(tempFig);
		}

		Fig deleteFig = null;
		ArrayList<Fig> selectFigs = deleteList;

		for (int i = 0; i < deleteList.size(); i++) {
			deleteFig = deleteList.get(i);

			Mode temp = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if (temp instanceof GroupSelectMode) {
				HisDBLink dblink = ((GroupSelectMode) temp).getHisDBLink();
				for (int r = 0; r < dblink.getRow(); r++) {
					for (int c = 0; c < dblink.getCol(); c++) {
						Fig tempFig = (Fig) dblink.getFig(r, c);
						if (tempFig != null) {
							{
								tempFig.setExistFlag(false);
							}
						}
					}
				}
			}

			// Connectors and connect points are marked through setExistFlagWhenOpen, all other
			// figures through setExistFlag.
			if (deleteFig instanceof Connector) {
				((Connector) deleteFig).setExistFlagWhenOpen(false);
			} else if (deleteFig instanceof FigConnectPoint) {
				((FigConnectPoint) deleteFig).setExistFlagWhenOpen(false);
			} else {
				deleteFig.setExistFlag(false);
			}

			Observable o = deleteFig.getInformer();
			if (o != null)
				o.notifyObservers("exist");
		}
		// selectFigs is the same list as deleteList, so this empties the working list; the
		// caller's list is untouched.
		selectFigs.clear();
	}

	/**
	 * Returns the first icon whose type name contains 变压器, or null.
	 */
	private FigIcon getTrans(DrawPanel drawpanel) {
		FigIcon tempFig1 = null;
		ArrayList<Fig> allFigs = drawpanel.getManager().getAllFigs();

		for (Fig fig : allFigs) {

			if (fig instanceof FigIcon) {
				if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
					tempFig1 = (FigIcon) fig;
					break;
				}
			}
		}
		return tempFig1;
	}

	/**
	 * Returns the file name behind the first 本站主接线图 legend figure, which must be a FigPoke whose
	 * first key-set entry is an OpenPictureProperty; returns "" when there is none.
	 */
	private String getCurrentFacName(DrawPanel drawPanel) {
		String string = "";
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() == null)
				continue;
			Object propSheet = fig.getFigsRelationship().getRelationHash().get("图例属性");
			if (propSheet != null) {
				if (propSheet.toString().equals("本站主接线图")) {
					return ((OpenPictureProperty) (((FigPoke) fig).getKeySetProperty().getKeySetData().get(0)))
							.getFileInfo().getFileName();
				}
			}
		}
		return string;
	}

	/**
	 * Sorts figs in place, top to bottom by top Y and then left to right by left X, and returns
	 * the same list; the second figure is read through f2.getFig().
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> figs) {

		// 开始排序元素Figs
		Collections.sort(figs, new Comparator<Fig>() {
			public int compare(Fig f1, Fig f2) {
				if (f1.getLeftTopY() < f2.getFig().getLeftTopY())
					return -1;
				if (f1.getLeftTopY() > f2.getFig().getLeftTopY())
					return 1;
				if (f1.getLeftTopX() < f2.getFig().getLeftTopX())
					return -1;
				if (f1.getLeftTopX() > f2.getFig().getLeftTopX())
					return 1;
				return 0;
			}
		});

		return figs;
	}

	/**
	 * Returns the first 量测边界 rectangle or null; unlike getEquipRect it caches nothing.
	 */
	private FigRectangle getEquipMeasureRect(DrawPanel drawpanel) {
		ArrayList<Fig> selectFigs = new ArrayList<Fig>();

		ArrayList<Fig> allFigs = drawpanel.getManager().getAllFigs();

		for (int i = 0; i < allFigs.size(); i++) {

			Fig fig = allFigs.get(i);// 一个一个拿出来
			if (fig.getFigsRelationship() == null)
				continue;
			Object propSheet = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (propSheet != null) {
				if (((String) propSheet).equals("量测边界"))
					return (FigRectangle) fig;
			}

		}
		return null;
	}

	/**
	 * Same walk as searchFig, except that any transformer reached, the first figure included, is
	 * added and ends that branch.
	 */
	private void searchFigForLN(ArrayList<Fig> figList, Fig startFig) {
		System.out.println("id == " + startFig.getId() + "   " + startFig.getClass().getName());
		Fig connectLine;

		if (startFig instanceof FigZigLine) {// 如果是线的话,将其加入到列表中
			figList.add(startFig);// 将线加入到列表中
			if (lineMap.get(startFig.getId() + "") == null) {
				lineMap.put(startFig.getId() + "", startFig);

				if (figMap.get(((FigZigLine) startFig).getSrcOwner().getId() + "") == null)
					searchFigForLN(figList, ((FigZigLine) startFig).getSrcOwner());// 源设备
				if (figMap.get(((FigZigLine) startFig).getDstOwner().getId() + "") == null)
					searchFigForLN(figList, ((FigZigLine) startFig).getDstOwner());// 目的设备
				ArrayList vec = startFig.getConnectPointsArrayList();
				for (FigConnectPoint point : (ArrayList<FigConnectPoint>) vec) {
					searchFigForLN(figList, (Fig) point);
				}
			}
		} else if (startFig instanceof FigConnectLine) {
			figList.add(startFig);// 将线加入到列表中
			if (lineMap.get(startFig.getId() + "") == null) {
				lineMap.put(startFig.getId() + "", startFig);
				if (figMap.get(((FigConnectLine) startFig).getSrcOwner().getId() + "") == null)
					searchFigForLN(figList, ((FigConnectLine) startFig).getSrcOwner());// 源设备
				if (figMap.get(((FigConnectLine) startFig).getDstOwner().getId() + "") == null)
					searchFigForLN(figList, ((FigConnectLine) startFig).getDstOwner());// 目的设备
				ArrayList vec = startFig.getConnectPointsArrayList();
				for (FigConnectPoint point : (ArrayList<FigConnectPoint>) vec) {
					searchFigForLN(figList, (Fig) point);
				}
			}

		} else if (startFig instanceof FigConnectPoint) {
			if (!figList.contains(startFig))
				figList.add(startFig);
			connectLine = ((FigConnectPoint) startFig).getConnectLine();
			if (connectLine instanceof FigZigLine) {
				connectLine = (FigZigLine) ((FigConnectPoint) startFig).getConnectLine();
				if (connectLine != null && lineMap.get(connectLine.getId() + "") == null) {// 如果连接线不为空,就将连接线作为要搜索的内容
					searchFigForLN(figList, connectLine);
				}
			} else if (connectLine instanceof FigConnectLine) {
				connectLine = (FigConnectLine) ((FigConnectPoint) startFig).getConnectLine();
				if (connectLine != null && lineMap.get(connectLine.getId() + "") == null)
					searchFigForLN(figList, connectLine);
			}
		} else if (startFig instanceof FigOval) {// 如果搜索到FigOval，也要将其作为一个设备的存在。
			if (!figList.contains(startFig))// 将其假如列表中
				figList.add(startFig);

			FigOval oval = (FigOval) startFig;
			Vector vec = startFig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			for (FigConnectPoint point : startFig.getConnectPointsArrayList()) {
				searchFigForLN(figList, point.getFig());// 将设备的连接点作为一个新的设备进行搜索
			}

		} else {// fig instanceof figIcon这类设备，应该是主要部分
			// 这里判断，搜索到变压器就结束了。

			if (startFig instanceof FigIcon) {
				if (((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1) {// 变压器要特殊处理。
					if (!figList.contains(startFig))
						figList.add(startFig);
					System.out.println(getKeyValue(startFig.getId()));
					System.out.println("搜索到变压器了");
					return;

				}
			}

			if (!getKeyValue(startFig.getId()).equals(startFig.getId() + "") && ((getKeyValue(startFig.getId()))
					.startsWith("116812") || (getKeyValue(startFig.getId()).startsWith("115967"))
					|| (getKeyValue(startFig.getId()).startsWith("117375")))) {
				setCurrentEqui(getKeyValue(startFig.getId()));
			}

			if (!figList.contains(startFig))
				figList.add(startFig);
			System.out.println(startFig + "  id = " + startFig.getId());
			figMap.put(startFig.getId() + "", startFig);

			// 如果搜索到是母线,就不做深度搜索

			if (startFig instanceof FigBusLine) {

				System.out.println("搜索到母线了");
				return;
			}

			// 未搜索到母线,继续更深层次搜索

			ArrayList vec = startFig.getConnectPointsArrayList();
			for (int i = 0; i < vec.size(); i++) {
				searchFigForLN(figList, (Fig) vec.get(i));
			}
		} // end fig instanceof figIcon

	}

//去掉变压器
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figsList2) {
		ArrayList<Fig> figs = new ArrayList<>(figsList2);
		Fig fig1;
		for (int i = 0; i < figsList2.size(); i++) {
			fig1 = figsList2.get(i);
			if ((fig1 instanceof FigIcon) && ((FigIcon) fig1).getIconType().getType_name().indexOf("变压器") != -1) {
				figs.remove(fig1);
			}
		}
		return figs;
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * 为主变各侧（绕组）及主变本体生成模板框列表，返回以设备KEY为键的HASHMAP
	 * 
	 * @param drawPanel
	 * @param trans2
	 * @param oppositeWindingPoint
	 */
	public HashMap<String, LinkedList<FigRectangle>> getTranWinding(DrawPanel drawPanel, FigIcon trans2,
			FloatPoint oppositeWindingPoint) {
		// The template must hold all five marked rectangles, since each one is cloned below.
		FigRectangle gzRect = getGZRect(drawPanel);
		FigRectangle equipMeasureRect = getEquipMeasureRect(drawPanel);
		FigRectangle ybRect = getYBRect(drawPanel);
		FigRectangle txztRect = getTXZTRect(drawPanel);
		FigRectangle yfjdRect = getYFJDRect(drawPanel);
		HashMap<String, LinkedList<FigRectangle>> map = new HashMap<>();
		LinkedList<FigRectangle> defaultoppositeWindingPointRect = new LinkedList<>();
		defaultoppositeWindingPointRect.add(gzRect);
		defaultoppositeWindingPointRect.add(equipMeasureRect);
		defaultoppositeWindingPointRect.add(ybRect);
		defaultoppositeWindingPointRect.add(txztRect);
		defaultoppositeWindingPointRect.add(yfjdRect);

		FigRectangle rect = null;
		// Each template is cloned, its centre put 20 plus half its width right of the anchor and
		// at the anchor's Y, so its left edge sits 20 right of the anchor.
		for (int i = 0; i < defaultoppositeWindingPointRect.size(); i++) {
			rect = defaultoppositeWindingPointRect.get(i);
			rect = (FigRectangle) rect.clone();
			rect.setCenterX(oppositeWindingPoint.getX() + 20 + rect.getW() / 2);
			rect.setCenterY(oppositeWindingPoint.getY());
			defaultoppositeWindingPointRect.set(i, rect);
		}
		// 各侧绕组
		for (int a = 0; a < trans2.getKeysList().size(); a++) {
			LinkedList<FigRectangle> rectListForThisWinding = new LinkedList<>();
			for (int b = 0; b < defaultoppositeWindingPointRect.size(); b++) {
				if (a == 0) {
					rect = defaultoppositeWindingPointRect.get(b);
					rectListForThisWinding.add(rect);
					continue;
				}
				rect = defaultoppositeWindingPointRect.get(b);

				rect = (FigRectangle) rect.clone();
				rect.move(a * (rect.getW() + 20), 0);
				rectListForThisWinding.add(rect);
			}
			map.put(String.valueOf(trans2.getKeysList().get(a)), rectListForThisWinding);
		}

		LinkedList<FigRectangle> rectListForNeutralEquip = new LinkedList<>();

		// The body column sits one step past the last side, at 1480 in that example.
		for (int b = 0; b < defaultoppositeWindingPointRect.size(); b++) {
			rect = defaultoppositeWindingPointRect.get(b);
			rect = (FigRectangle) rect.clone();
			rect.move(trans2.getKeysList().size() * (rect.getW() + 20), 0);
			rectListForNeutralEquip.add(rect);
		}
		KeyID keyid = new KeyID(trans2.getRecordname()).deriveID(null);

		String windingKey = keyid.getKeyID();

		// Records outside table 416 are mapped to their transformer id; if the body key equals a
		// winding key, the body list replaces that winding's entry in the map.
		if (new KeyID(trans2.getRecordname()).getTableID() != 416) {
			windingKey = SQLAction_jk.queryXmfrId(windingKey);
		}

		map.put(windingKey, rectListForNeutralEquip);

		return map;

	}

	/**
	 * Adds the figure only when the manager does not hold it yet, and registers it in the id index
	 * so lookups by id find it.
	 */
	public void addIntoDrawpanel(Fig FigRectangle, DrawPanel drawPanel) {
		if (!drawPanel.getManager().getAllFigs().contains(FigRectangle)) {
			drawPanel.getManager().addFig(FigRectangle);
			drawPanel.getManager().getIndexFigs().put(new Long(FigRectangle.getId()), FigRectangle);
		}
	}
}
