/*
 * Builds a dialog panel that lists transformer bays found in the open drawing and, on confirm,
 * generates one bay diagram file for each checked row. Building the table walks either the
 * selected figures or every figure and resolves each bay icon to a record key through
 * SQLAction_jk. It records in bayidHashMap the transformer or winding ID behind each key so the
 * drawing steps can find it later. The confirm handler runs a worker thread that, row by row,
 * reloads the template into the shared SyriLia.newBaseFrame, draws the configured blocks, copies
 * the connected one-line figures, fills the measurement tables, places dispatch numbers and saves.
 * The border-rectangle fields are shared between these steps, so their order inside the loop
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

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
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
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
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
 * 变电站间隔图自动生成
 */
public class Xfmr_AutoGenInterval extends UIPlainDialogPanel {
	
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names already present in the region's interval directory, filled by initData; each
	 * row's picture name is looked up here to derive its status flag.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Cleared at the start of every confirm and set by searchFig when it meets a figure whose
	 * linked key starts with one of its listed prefixes.
	 */
	private String currentEqui = null;// 当前间隔的编码

	/**
	 * CREATE_MODE and EDIT_MODE decide how the status column is derived; mode holds one of them
	 * for the life of the panel.
	 */
	private static  int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;

	/**
	 * Template border rectangles, each found by its template-attribute tag in the template panel;
	 * they are read across several steps of one row and keep their last value into the next row.
	 */
	private FigRectangle propntBorderFig = null; // 保护
	private FigRectangle ybBorderFig = null; // 压板
	private FigRectangle txztBorderFig = null;// 通信状态
	private FigRectangle yfjdBorderFig = null;// 远方就地
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;

	/**
	 * Visited sets for searchFig, keyed by the figure id as a string; drawPic replaces both with
	 * empty maps before every search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * True gives one row per transformer winding and a single measurement table per diagram; false
	 * gives one row per transformer and two or three side-by-side tables.
	 */
	private boolean isXmfrSplit = true; // 是否将变压器拆分

	/**
	 * Maps the key string stored in a row to the transformer or winding ID it came from; drawEquip
	 * and drawEquipForTransWind look it up with the row's key.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
	/**
	 * Figures pasted into the template by drawPic; adjustFig later appends dispatch-number text to
	 * this list and moves and scales the whole list together.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Static list of the dispatch-number textboxes created by the most recent adjustFig call; it
	 * is replaced on every call.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * Incremented by the worker thread for each checked row it generates, and tested for evenness
	 * in confirmActionProformed.
	 */
	int j=0;

	/**
	 * initData must run before initUI, because initUI builds the table model, and that model
	 * compares every picture name against allPictrue and reads mode.
	 */
	public Xfmr_AutoGenInterval(BaseFrame baseFrame, int mode,
			boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Lists the interval directory for the local region; if any of the four exceptions is thrown,
	 * the trace is printed and allPictrue stays empty, so every row's status is worked out as if
	 * no file existed.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(
					DomainManager.getLocalDomain(), "data/graph/"
							+ SystemConfig.getLocalRegion() + "/display/interval",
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
	 * This method initializes this
	 */
	private void initUI() {
		// The null layout means the scroll pane's explicit bounds place it; the panel itself is
		// fixed at 707 by 459.
		setLayout(null);

		Dimension d = new Dimension();
		d.width = 707;
		d.height = 459;
		this.setSize(d);
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * 设备列表
	 * 
	 * @return
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created lazily; assigning the field before calling getIntervalTable matters, because
		// getIntervalTable reads intervalScrollPane's background for its renderers.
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
	 * 设备列表
	 * 
	 * @return
	 */
	private JTable getIntervalTable() {
		// Column layout: 0 holds the TableBean, 1 the checkbox, 2 the device code, 3 the
		// description, 4 the picture name and 5 the status flag; columns 0, 2 and 5 are hidden by
		// forcing their widths to zero.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 不允许调整大小

			// 不显示第0列，用来保存TableBean
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

			// 不显示第2列，用来保存设备编码
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);

			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);

			// 不显示第5列，用来保存标注状态
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			// intervalScrollPane is already non-null here because getIntervalScrollPane assigns it
			// before it asks for the table.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());

			// Column 1 gets the checkbox renderer; every column from 2 to the last gets the
			// shading renderer, so locked rows are tinted across the whole visible row.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);

			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * 间隔列表TableModel
	 * 
	 * @return
	 */
	private DefaultTableModel getIntervalTableModel() {

		// Built only once. Three parallel lists are filled with one entry per row, kept in step by
		// index: the figure id, the record key, and the table name.
		if (intervalTableModel == null) {
			Vector row = null;
			Vector rowDatas = new Vector();
			int count = 0;

			ArrayList figPkeys = new ArrayList();
			ArrayList idKeys = new ArrayList();
			ArrayList figTablenames=new ArrayList();
			
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection, bays are expanded into their member icons and plain icons are
			// handled directly; with no selection, every figure from the layer manager is scanned
			// instead.
			if (figs.size() > 0) {
				Fig commonFig = null;
				for (int i = 0; i < figs.size(); i++) {
					commonFig = (Fig) figs.get(i);

					if (commonFig instanceof FigBay) {
						FigBay bay = (FigBay) commonFig;
						ArrayList bayFigs = bay.getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							commonFig = (Fig) bayFigs.get(j);
							if (commonFig instanceof FigIcon) {
								FigIcon icon = (FigIcon) commonFig;
								IconType iconType = icon.getIconType();
								// Icons without table names are ignored; with several names, the
								// first "407" or "412" entry picks the key at the same index in
								// the icon's key list.
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										int number = isBay(iconType.getTableNames());
										if (number != -1) {
											idKeys.add(icon.getId());
											figPkeys.add(icon.getKeysList().get(number));
											figTablenames.add(iconType.getTableNames().get(number).toString());
										}
									} else {
										// In the bay branch a single-table icon always yields one
										// row through changeId, whatever isXmfrSplit says.
										if (isBay(icon.getId())) {
											idKeys.add(icon.getId());
											figPkeys.add(changeId(getKeyValue(icon .getId())));
											figTablenames.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (commonFig instanceof FigIcon) {
						FigIcon icon = (FigIcon) commonFig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int number = isBay(iconType.getTableNames());
								if (number != -1) {
									idKeys.add(icon.getId());
									figPkeys.add(icon.getKeysList().get(number));
									figTablenames.add(iconType.getTableNames().get(number).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									// Split mode: the icon's key is resolved to a transformer, and
									// every row returned by queryXfmrsById (column 0 is the
									// winding ID) becomes its own table row that shares the same
									// figure id.
									if (isXmfrSplit()) {
										Vector values = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for (int k = 0; k < values.size(); k++) {
											String xmfrID = ((Vector) values.get(k)).get(0).toString();
											String bayID = getBayId(xmfrID);
											idKeys.add(icon.getId());
											figPkeys.add(bayID);
											
											KeyID keydID = new KeyID(xmfrID);
											keydID = keydID.deriveID(null);
											// For winding rows, the table name comes from the
											// winding ID's own derived table rather than from the
											// icon type.
											figTablenames.add(keydID.getTableName());
											bayidHashMap.put(bayID, xmfrID);
										}
									} else {
										idKeys.add(icon.getId());
										String xmfrID = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String tempId = changeId(xmfrID);
										figPkeys.add(tempId);
										figTablenames.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(tempId, xmfrID);
									}
								}
							}
						}
					}
				}
			} else {
				// The unselected path handles only FigIcon figures directly; bay groups are not
				// expanded here.
				ArrayList allFig = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);

				for (int i = 0; i < allFig.size(); i++) {
					Fig elementFig = (Fig) allFig.get(i);
					if (elementFig instanceof FigIcon) {
						FigIcon icon = (FigIcon) elementFig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int number = isBay(iconType.getTableNames());
								if (number != -1) {
									idKeys.add(icon.getId());
									figPkeys.add(icon.getKeysList().get(number));
									figTablenames.add(iconType.getTableNames().get(number).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									if (isXmfrSplit()) {
										Vector values = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for (int k = 0; k < values.size(); k++) {
											String xmfrID = ((Vector) values.get(k)).get(0).toString();
											String bayID = getBayId(xmfrID);
											idKeys.add(icon.getId());
											figPkeys.add(bayID);
											KeyID keydID = new KeyID(xmfrID);
											keydID = keydID.deriveID(null);
											figTablenames.add(keydID.getTableName());
											bayidHashMap.put(bayID, xmfrID);
										}
									} else {
										idKeys.add(icon.getId());
										String xmfrID = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String tempId = changeId(xmfrID);
										figPkeys.add(tempId);
										figTablenames.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(tempId, xmfrID);
									}
								}
							}
						}
					} else {
						continue;
					}
				}
			}

			baseFrame.getPictureName();
			for (int i = 0; i < figPkeys.size(); i++) {

				// Both stored values must be numeric strings; a non-numeric entry throws
				// NumberFormatException out of the model build.
				long keyId = Long.parseLong(figPkeys.get(i).toString());
				long idKey = Long.parseLong(idKeys.get(i).toString());
				String tablename=(String)figTablenames.get(i);
				
				// The code is cleaned by removing every "/" and then only the first "."; for
				// example "A/B.C.D" becomes "AB.C.D" and then "ABC.D".
				String figCode = SQLAction_jk.queryCodeByKeyValue(keyId + "").replaceAll("/", "");
				int index = figCode.indexOf('.');
				if(index != -1)
					figCode =figCode .substring(0, index) + figCode .substring(index + 1);
				
				String figDescr ="";
				// Split rows take the winding description; unsplit rows take the record's own
				// description.
				if (isXmfrSplit()) {
					figDescr = SQLAction_jk.queryDescrForTransWind(keyId + "");
				} else
				{
					figDescr = SQLAction_jk.queryDescrByKeyValue(keyId + "");
				}

				// Rows whose code or description comes back empty are left out, and only a console
				// line reports the skipped key.
				if (!figCode.equals("") && !figDescr.equals("")) {
					row = new Vector();

					String statusString = "0";
					// The picture name is the region prefix plus "." plus the code plus the
					// interval file suffix, or just code plus suffix when the region is empty; for
					// example region "XY" and code "ABC" give "XY.ABC" followed by the suffix.
					String picName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + figCode + FileType.INTERVAL_PIC_TYPE.toString();
					// Status "1" locks and tints a row: in create mode that happens when the file
					// already exists, and in edit mode when it does not. Status "0" rows stay
					// checkable.
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(picName)) {
							statusString = "1";
						} else {
							statusString = "0";
						}
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(picName)) {
							statusString = "1";
						} else {
							statusString = "0";
						}
					}
					
					// TableBean 保存每行的标识信息
					TableBean bean = new TableBean();
					bean.id = idKey;
					bean.key = keyId;
					bean.table = tablename;
					bean.picture = picName;
					bean.sign = statusString;
					
					row.add(bean);
					// Every row starts unchecked; the select-all button or the user sets it.
					row.add(new Boolean(false));
					row.add(figCode);
					row.add(figDescr);
					row.add(picName);
					row.add(statusString);
					rowDatas.add(row);
				} else {
					System.out.println("表名或者描述为空，key===" + keyId);
				}
			}

			// Six titles to match the six values added to each row above.
			Vector titles = new Vector();
			titles.add(" ");
			titles.add(" ");
			titles.add("设备ID");
			titles.add("设备描述");
			titles.add("间隔图名称");
			titles.add("标注");
			// The custom model takes column classes from row 0, so column 1 reports Boolean and
			// gets a checkbox editor; it also locks status-"1" rows.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowDatas, titles);
		}
		return intervalTableModel;
	}

	/**
	 * 通过间隔id,返回变压器id
	 * */

	private String changeId(String id) {
		KeyID keyidd = new KeyID(id);
		KeyID keyid = keyidd.deriveID(null);
		if (keyid.getTableID() == 417)
			id = SQLAction_jk.queryXmfrId(keyid.getKeyID());

		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}

	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}

	/**
	 * 判断表名列表中有无407或412表，返回其下标，无则返回-1
	 * 
	 * @param temp
	 * @return
	 */
	private int isBay(ArrayList temp) {
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).toString().equals("407")
					|| temp.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断是否为417或416表字段
	 * 
	 * @param id
	 * @return
	 */
	private boolean isBay(long id) {
		KeyID keyid = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyid.getTableID() != 417 && keyid.getTableID() != 416) {
			return false;
		}
		return true;
	}

	/**
	 * The dialog title follows the mode chosen at construction.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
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
	 * The help button is relabelled as select-all; helpActionProformed does the selecting.
	 */
	public String getHelpButtonText() {
	return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		
		Thread thread = new Thread(new Runnable() {
			private int count;

			@Override
			public void run() {

				// sampleSave stays true for the whole batch and is set back to false after the
				// loop.
				TopologyMethod.sampleSave = true;

				// One template FileInfo is reused; it is reopened for every checked row so each
				// diagram starts from a clean template.
				FileInfo fileInfo = new FileInfo(
						AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());

				// Each row has its own try block, so a failure in one row is printed and the loop
				// moves on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount();i++) {
					try {
						TableBean table = (TableBean) intervalTableModel.getValueAt(i, 0);
						// 判断是否被选中
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							j++;
							//打开间隔模板
							openIntervalTemplet(fileInfo);
							
							// The panel is fetched after the template is open, so it is the panel
							// holding this row's fresh template.
							DrawPanel dateDrawPanel = SyriLia.newBaseFrame.getDrawPanel();

							//首先布置返回主站
							IntervalConfig.createFigPoke(dateDrawPanel,baseFrame.getPictureName(),"返回主站");

							IntervalManager im = new IntervalManager();

							// 分页
							if (AutoGenIntervalDefines_jk.getIsPage()) {
								// 打开第一页面
								im.OpenFlat(SyriLia.newBaseFrame, "a");
							}

							// 绘标题
							try {
								// Each block is drawn inside its own try, so an exception in one
								// leaves the blocks drawn before it in place.
								IntervalConfig.drawTitle(dateDrawPanel, table.key+"");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 压板
							try {
								if (IntervalConfig.isDrawYB) {
									// getYBRect finds the template rectangle tagged as the strap
									// border, and that rectangle bounds the strap block.
									IntervalConfig.drawYB(getYBRect(dateDrawPanel),dateDrawPanel, table.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 绘通信状态
							try {
								if (IntervalConfig.isDrawTXZT) {
									// getTXZTRect also moves the communication-status border below
									// the strap border when straps are drawn.
									IntervalConfig.drawTXZT(
											getTXZTRect(dateDrawPanel),
											dateDrawPanel, table.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 远方就地
							try {
								if (IntervalConfig.isDrawYFJD) {
									IntervalConfig.drawYFJD(getYFJDRect(dateDrawPanel),dateDrawPanel, table.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 绘设备一次图
							try {
								// The figure id selects the original figure that the bay search
								// starts from; the key names the row's record.
								drawPic(dateDrawPanel, table.key + "",table.id + "");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 绘设备参数表
							try {
								// Split rows get a single winding table; unsplit rows get one
								// table per winding.
								if (isXmfrSplit()) {
									drawEquipForTransWind(dateDrawPanel, table.key+ "", table.id + "");
								} else {
									drawEquip(dateDrawPanel, table.key + "",table.id + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 绘备注
							try {
								
								// 分页处理:对间隔图第一页的大小进行更改
								if (AutoGenIntervalDefines_jk.getIsPage()) {
									// First-page height starts at the protection border's top plus
									// 500, rises to the lowest bottom among the equipment, picture
									// and protection borders, and then the protection border is
									// stretched to it. For example, a top of 300 gives 800; an
									// equipment bottom of 900 raises it to 900; a protection
									// bottom of 700 is then set to 900.
									FigRectangle pRect = getPropntRect(dateDrawPanel);
									float paFlat_height = pRect.getLeftTopY()+ 500;
									// 有设备参数的情况，将paFlat_height置成较大值
									if (equipBorderFig != null && equipBorderFig.getRightLowY() > paFlat_height) {
										paFlat_height = equipBorderFig.getRightLowY();
									}
									// 有图的情况，将paFlat_height置成较大值
									if (picBorderFig != null && picBorderFig.getRightLowY() > paFlat_height) {
										paFlat_height = picBorderFig.getRightLowY();
									}
									// 备注较大时，将paFlat_height置成较大值
									if (propntBorderFig != null&& propntBorderFig.getRightLowY() > paFlat_height) {
										paFlat_height = propntBorderFig.getRightLowY();
									}
									if (propntBorderFig != null && propntBorderFig.getRightLowY() < paFlat_height) {
										propntBorderFig.setRightLowY(paFlat_height);
										propntBorderFig.adjust();
									}
									// isPage and fileName are set just before switching to flat
									// "b"; fileName takes the row's picture name from column 4.
									IntervalConfig.isPage = true;

									// 打开第二页面
									im.OpenFlat(SyriLia.newBaseFrame, "b");
									IntervalConfig.fileName = intervalTableModel .getValueAt(i, 4).toString();
								}

								// 分页处理结束
								IntervalConfig.drawPropnt(getPropntRect(dateDrawPanel),dateDrawPanel, table.key + "",2);

								if (AutoGenIntervalDefines_jk.getIsPage()) {
									im.setCurrentFlat(SyriLia.newBaseFrame, "a");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							// 比较备注和间隔图边界，统一两者的底边
							if (picBorderFig.getRightLowY()> propntBorderFig.getRightLowY()) {
								propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
								propntBorderFig.adjust();
							}else {
								picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								picBorderFig.adjust();
							}

							// 调整间隔图元件位置并生成调度号
							adjustFig(dateDrawPanel);

							// The panel height is at least 945, and otherwise 10 below the
							// protection border; a bottom of 1000 gives 1010, and a bottom of 900
							// gives 945.
							if (propntBorderFig.getRightLowY()+ 10 < 945) {
								dateDrawPanel.getFileProperty().setDrawPanelHeight(945);
							} else {
								dateDrawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}

							// The preferred size is copied from the file property so the saved
							// panel matches the computed height.
							dateDrawPanel.setPreferredSize(new java.awt.Dimension((int) dateDrawPanel.getFileProperty().getDrawPanelWidth(),(int) dateDrawPanel.getFileProperty().getDrawPanelHeight()));

							// 保存
							try {
								// The file is named from column 4 and saved with the local host
								// name; only an unknown host is caught here, and other failures
								// reach the row's outer catch.
								String shotPicName = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fileInfo2 = new FileInfo(shotPicName);
								boolean isSave = SaveOpenMethod.save(dateDrawPanel, fileInfo2, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + isSave + fileInfo2.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}

							// 关闭当前并重新打开原图
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									FileInfo fileInfo = new FileInfo(
											baseFrame.getPictureName());
									String basePath = baseFrame.getFileType();
									GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
									String initStatus = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();

									baseFrame.openPerform(fileInfo, basePath,graphicsConfiguration, initStatus);
									System.out.println(fileInfo + " " + basePath);
								}
							});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// newBaseFrame页面关闭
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

				TopologyMethod.sampleSave = false;

				// The completion message is queued after the close request, so it appears once the
				// template frame has been torn down.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		// The thread is started from the event thread; the queued starter runs only after this
		// handler returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		
		// j is changed only by the worker, so this evenness test reads whatever count it has
		// reached when the test runs.
		if(j%2==0){
		try {
			Thread.sleep(500);//延迟0.5秒
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		}
			
	}
	/**
	 * 线程延时处理
	 */
	private synchronized void timeDelay(){
		Timer timer1 = new Timer(500, new  ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
			}
			
		});
		timer1.start();
	}
	

	/**
	 * 绘制变压器各卷的量测参数表
	 * 
	 * @param orgPanel
	 * @param key
	 *            figkey
	 * @param fId
	 *            figid
	 */
	private void drawEquip(DrawPanel orgPanel, String key, String fId) {

		String xmfrId = bayidHashMap.get(key);
		
		// 查找量测边界框
		ArrayList allPanelFig =orgPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形量测框
				Object obj = figp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					if (((String) obj).equals("量测边界")) {
						equipBorderFig = (FigRectangle) figp;
					}
				}
			}
		}
		//重新定义量测边界
		if(IntervalConfig.isDrawYFJD&&yfjdBorderFig!=null){
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
			equipBorderFig.adjust();
		}
		
		// 取出变压器的命名规则
		Vector nameRuleVec = SQLAction_jk.queryNameRule_xfmr(xmfrId);
		// 获取母线相关的命名规则
		Map nameRuleMap = SQLAction_jk.queryNameRule_xfmx_busLine(allPanelFig);
		// 取出变压器各卷
		Vector xmfrs = SQLAction_jk.queryXfmrsById(xmfrId);

		// The border's original right edge is kept here; in the three-winding case it becomes the
		// third table's right edge.
		float x = equipBorderFig.getRightLowX();
		if (xmfrs != null) {
			// The border is split into two tables with a 10-unit gap. For left 100 and right 500
			// (width 400), the new table runs from 305 to 500 and the original is cut back to 295.
			if (xmfrs.size() == 2) {// 双卷变压器

				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				float equipFigLeftTopX1 = equipBorderFig.getRightLowX() - width / 2 + 5;

				equipBorderFig1 = PicRobotMethod.create_Rectangle(orgPanel,
						equipFigLeftTopX1, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX(),
						equipBorderFig.getRightLowY());

				// 设置样式
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

				// Tagging the new rectangle as measurement border 1 makes it findable by its
				// template attribute, like the template's own borders.
				Hashtable hashT = new Hashtable();
				FigsRelationship figr = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figr);
				hashT.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashT);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- width / 2 - 5);
				equipBorderFig.adjust();

				String xmfrId1 = ((Vector) xmfrs.get(0)).get(0).toString();
				String xmfrId2 = ((Vector) xmfrs.get(1)).get(0).toString();

				String xmfrName1 = ((Vector) xmfrs.get(0)).get(1).toString();

				String xmfrName2 = ((Vector) xmfrs.get(1)).get(1).toString();

				String xmfrIdtemp1 = ((Vector) xmfrs.get(0)).get(3).toString();
				String xmfrIdtemp2 = ((Vector) xmfrs.get(1)).get(3).toString();

				if (equipBorderFig == null) {// 如果框不存在，返回
					return;
				}
				x = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + x + " _y = " + y);

				SVGExchangeAttribute svg = new SVGExchangeAttribute();
				svg.setStokeColor(equipBorderFig.getOriginalColor());
				svg.setLineWidth(equipBorderFig.getLineWidth());
				svg.setLineStyle(equipBorderFig.getLineStyle());

				// Despite its name this is the table's top Y: the title goes at top+10, the rule
				// line at top+34, and rows start at top+45, 35 apart.
				float equip_x = equipBorderFig.getLeftTopY();

				// Labels start 10 right of the left edge and values 40 past the middle; for left
				// 100 and width 195, labels are at 110 and values at 247.5.
				float x1 = equipBorderFig.getLeftTopX() + 10;
				float x2 = equipBorderFig.getLeftTopX() + 10
						+ equipBorderFig.getW() / 2 * 1 + 40;

				// 进行居中显示
				float pmTitle_x = equip_x;

				// The metrics measure the winding name so the title is centred as left + (width -
				// textWidth) / 2.
				FontMetrics fm = orgPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
								(AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD: Font.PLAIN),AutoGenIntervalDefines_jk.getEquipFontSize()));

				// 取得此Font下字符串的长度
				int stringWidth = fm.stringWidth(xmfrName1);
				PicRobotMethod.create_Textbox(orgPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - stringWidth) / 2,pmTitle_x + 10, xmfrName1,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(orgPanel,equipBorderFig.getLeftTopX() + 2,
						equipBorderFig.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig.getRightLowX(),equipBorderFig.getLeftTopY() + 34, svg);

				int m = 0;
				// Each rule adds a label and a "*" value box bound to the record derived from this
				// winding's ID and the rule's table, shown with two decimals.
				for (int j = 0; j < nameRuleVec.size(); j++) {
					y = pmTitle_x + 25 + 20 + j * 35;

					// 第一个绘制对象
					PicRobotMethod.create_Textbox(orgPanel, x1, y,((Vector) nameRuleVec.get(j)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					// 第二个绘制对象
					FigDTextbox equipArgValue = PicRobotMethod
							.create_DTextbox(
									orgPanel,
									x2,
									y,
									"*",
									AutoGenIntervalDefines_jk
											.getEquipFontName(),
									AutoGenIntervalDefines_jk
											.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());

					KeyID keyid = new KeyID(xmfrId1);
					String tableName = ((Vector) nameRuleVec.get(j)).get(0).toString();
					keyid = keyid.deriveID(tableName);
					equipArgValue.setRecordname(keyid.getKeyID());
					equipArgValue.setDotLength(2);

					// m ends as the last rule index, so bus rows continue below; with three rules
					// m is 2 and the first bus row goes at top+45+3*35.
					m = j;
				}

				// 生成与该卷相连母线的属性信息
				List busLineList = (List) nameRuleMap.get(xmfrIdtemp1);

				// Bus rows bind to the record derived from the row's column-2 key and column-0
				// table.
				if (busLineList != null) {

					for (int j = 0; j < busLineList.size(); j++) {
						m++;

						y = pmTitle_x + 25 + 20 + m * 35;

						PicRobotMethod.create_Textbox(
								orgPanel,
								x1,
								y,
								((Vector) busLineList.get(j)).get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

						FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
										orgPanel,
										x2,
										y,
										"*",
										AutoGenIntervalDefines_jk.getEquipFontName(),
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical());

						KeyID keyid1 = new KeyID(
								((Vector) busLineList.get(j)).get(2).toString());
						String tableName1 = ((Vector) busLineList.get(j)).get(0).toString();
						keyid1 = keyid1.deriveID(tableName1);
						equipArgValue1.setRecordname(keyid1.getKeyID());

						equipArgValue1.setDotLength(2);
					}

				}

				/**************************** 第二个量测框的数据添加 *********************/

				equipBorderFig1.getLeftTopY();

				// The second table reuses pmTitle_x because both tables were created with the same
				// top.
				x1 = equipBorderFig1.getLeftTopX() + 10;
				x2 = equipBorderFig1.getLeftTopX() + 10
						+ equipBorderFig1.getW() / 2 * 1 + 40;

				float equip1_x = equipBorderFig1.getY();

				int stringWidth1 = fm.stringWidth(xmfrName2);
				PicRobotMethod.create_Textbox(orgPanel,
						equipBorderFig1.getLeftTopX()
								+ (equipBorderFig1.getW() - stringWidth1) / 2,
						pmTitle_x + 10, xmfrName2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(orgPanel,
						equipBorderFig1.getLeftTopX() + 2,
						equipBorderFig1.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig1.getRightLowX(),
						equipBorderFig1.getLeftTopY() + 34, svg);

				 m = 0;
				for (int j = 0; j < nameRuleVec.size(); j++) {
					equip1_x = pmTitle_x + 25 + 20 + j * 35;

					PicRobotMethod.create_Textbox(
							orgPanel, x1, equip1_x,
							((Vector) nameRuleVec.get(j)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					// 第二个绘制对象
					FigDTextbox equipArgValue = PicRobotMethod.create_DTextbox(
							orgPanel,
							x2,
							equip1_x,
							"*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());

					KeyID keyid2 = new KeyID(xmfrId2);
					String tableName2 = ((Vector) nameRuleVec.get(j)).get(0).toString();
					keyid2 = keyid2.deriveID(tableName2);
					equipArgValue.setRecordname(keyid2.getKeyID());
					equipArgValue.setDotLength(2);

					m = j;
				}

				// 生成与该卷相连母线的属性信息
				busLineList = (List) nameRuleMap.get(xmfrIdtemp2);
				if (busLineList != null) {

					for (int j = 0; j < busLineList.size(); j++) {
						m++;
						equip1_x = pmTitle_x + 25 + 20 + m * 35;

						// 第一个绘制对象
						PicRobotMethod.create_Textbox(
								orgPanel,
								x1,
								equip1_x,
								((Vector) busLineList.get(j)).get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

						// 第二个绘制对象
						FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
										orgPanel,
										x2,
										equip1_x,
										"*",
										AutoGenIntervalDefines_jk.getEquipFontName(),
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical());

						KeyID keyid3 = new KeyID(
								((Vector) busLineList.get(j)).get(2).toString());
						String tableName3 = ((Vector) busLineList.get(j)).get(0).toString();
						keyid3 = keyid3.deriveID(tableName3);
						equipArgValue1.setRecordname(keyid3.getKeyID());

						equipArgValue1.setDotLength(2);
					}

				}

				// 修正两个表的长度
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(y + 40);
					equipBorderFig.adjust();
				}

				if (equip1_x == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(equip1_x
							+ 40);
					equipBorderFig1.adjust();
				}

				// Both tables are given the lower of their two bottoms so they line up.
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}

			} else if (xmfrs.size() == 3) {// 三卷变压器
				// The border is split into three tables with 10-unit gaps. For left 100 and right
				// 700 (width 600), the first becomes 100-293, the second 303-496 and the third
				// 506-700.
				float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				float equipFigRightLowX = equipBorderFig.getRightLowX()	- width / 3 * 2 - 7;

				equipBorderFig.setRightLowX(equipFigRightLowX);
				equipBorderFig.adjust();

				float equipFigLeftTopX1 = equipBorderFig.getRightLowX() + 10;
				float equipFigRightX1 = equipBorderFig.getRightLowX() + width / 3 + 3;

				equipBorderFig1 = PicRobotMethod.create_Rectangle(
						orgPanel,
						equipFigLeftTopX1,
						equipBorderFig.getLeftTopY(),
						equipFigRightX1, 
						equipBorderFig.getRightLowY());
				
				// 设置样式
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());

				FigsRelationship figr = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figr);
				Hashtable hashT = new Hashtable();
				hashT.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(hashT);
				equipBorderFig1.redraw();

				// 第三个参数表
				float equipFigLeftTopX2 = equipBorderFig1.getRightLowX() + 10;
				// x still holds the border's right edge captured before the split, so the third
				// table ends where the original border did.
				float equipFigRightX2 = x;
				equipBorderFig2 = PicRobotMethod.create_Rectangle(
						orgPanel,
						equipFigLeftTopX2, 
						equipBorderFig.getLeftTopY(),
						equipFigRightX2,
						equipBorderFig.getRightLowY());
				
				// 设置样式
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				
				FigsRelationship figr1 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figr1);
				Hashtable hashT1 = new Hashtable();
				hashT1.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(hashT1);
				equipBorderFig2.redraw();

				String xmfrId1 = ((Vector) xmfrs.get(0)).get(0).toString();
				String xmfrId2 = ((Vector) xmfrs.get(1)).get(0).toString();
				String xmfrId3 = ((Vector) xmfrs.get(2)).get(0).toString();

				String xmfrName1 = ((Vector) xmfrs.get(0)).get(1).toString();
				String xmfrName2 = ((Vector) xmfrs.get(1)).get(1).toString();
				String xmfrName3 = ((Vector) xmfrs.get(2)).get(1).toString();

				String xmfrIdtemp1 = ((Vector) xmfrs.get(0)).get(3).toString();
				String xmfrIdtemp2 = ((Vector) xmfrs.get(1)).get(3).toString();
				String xmfrIdtemp3 = ((Vector) xmfrs.get(2)).get(3).toString();

				if (equipBorderFig == null) {// 如果框不存在，返回
					return;
				}
				x = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				System.out.println("量测_x" + x + " _y = " + y);

				SVGExchangeAttribute svg = new SVGExchangeAttribute();
				svg.setStokeColor(equipBorderFig.getOriginalColor());
				svg.setLineWidth(equipBorderFig.getLineWidth());
				svg.setLineStyle(equipBorderFig.getLineStyle());

				// The three-winding tables use the same layout as the two-winding case: title at
				// top+10, rule line at top+34, and rows from top+45 every 35.
				float equip_x = equipBorderFig.getLeftTopY();
				float x1 = equipBorderFig.getLeftTopX() + 10;
				float x2 = equipBorderFig.getLeftTopX() + 10
						+ equipBorderFig.getW() / 2 * 1 + 40;

				// 进行居中显示
				float pmTitle_x = equip_x;

				FontMetrics fm = orgPanel.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						(AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN),
						AutoGenIntervalDefines_jk.getEquipFontSize()));

				// 取得此Font下字符串的长度
				int stringWidth = fm.stringWidth(xmfrName1);
				PicRobotMethod
						.create_Textbox(
								orgPanel,
								equipBorderFig.getLeftTopX()
										+ (equipBorderFig.getW() - stringWidth)
										/ 2,
								pmTitle_x + 10,
								xmfrName1,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(orgPanel,
						equipBorderFig.getLeftTopX() + 2, equipBorderFig
								.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig.getRightLowX(), equipBorderFig
								.getLeftTopY() + 34, svg);

				int m = 0;
				for (int j = 0; j < nameRuleVec.size(); j++) {
					y = pmTitle_x + 25 + 20 + j * 35;

					// 第一个绘制对象
					PicRobotMethod.create_Textbox(
								orgPanel, x1, y,
								((Vector) nameRuleVec.get(j))
										.get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

					// 第二个绘制对象
					FigDTextbox equipArgValue = PicRobotMethod.create_DTextbox(
							orgPanel,
							x2,
							y,
							"*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());

					KeyID keyid = new KeyID(xmfrId1);
					String tableName = ((Vector) nameRuleVec.get(j)).get(0).toString();
					keyid = keyid.deriveID(tableName);
					equipArgValue.setRecordname(keyid.getKeyID());
					equipArgValue.setDotLength(2);

					m = j;
				}

				// 生成与该卷相连母线的属性信息
				List busLineList = (List) nameRuleMap.get(xmfrIdtemp1);

				if (busLineList != null) {
					for (int j2 = 0; j2 < busLineList.size(); j2++) {
						m++;
						y = pmTitle_x + 25 + 20 + m * 35;

						// 第一个绘制对象
						PicRobotMethod.create_Textbox(
									orgPanel, x1, y,
									((Vector) busLineList
											.get(j2)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

						// 第二个绘制对象
						FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
										orgPanel,
										x2,
										y,
										"*",
										AutoGenIntervalDefines_jk.getEquipFontName(),
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical());

						KeyID keyid1 = new KeyID(
								((Vector) busLineList.get(j2)).get(2).toString());
						String tableName1 = ((Vector) busLineList.get(j2)).get(0).toString();
						keyid1 = keyid1.deriveID(tableName1);
						equipArgValue1.setRecordname(keyid1.getKeyID());
						equipArgValue1.setDotLength(2);
					}

				}

				/**************************** 第二个量测框的数据添加 *********************/

				if (equipBorderFig1 == null) {
					return;
				}
				equipBorderFig1.getX();
				float equip1_x = equipBorderFig1.getY();
				// The second and third tables measure their rows from their own tops, which equal
				// the first table's top because all three were created with it.
				float equip1_y = equipBorderFig1.getLeftTopY();
				float x3 = equipBorderFig1.getLeftTopX() + 10;
				float x4 = equipBorderFig1.getLeftTopX() + 10
						+ equipBorderFig1.getW() / 2 * 1 + 40;

				int stringWidth1 = fm.stringWidth(xmfrName2);
				PicRobotMethod.create_Textbox(orgPanel,
						equipBorderFig1.getLeftTopX()
								+ (equipBorderFig1.getW() - stringWidth1) / 2,
						equip1_y+10, xmfrName2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(orgPanel, equipBorderFig1
						.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, svg);

				int m3 = 0;
				for (int j3 = 0; j3 < nameRuleVec.size(); j3++) {
					equip1_x = equip1_y + 25 + 20 + j3 * 35;

					PicRobotMethod.create_Textbox(
								orgPanel, x3,equip1_x,
								((Vector) nameRuleVec.get(j3)).get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

					// 第二个绘制对象
					FigDTextbox equipArgValue1 = 
							PicRobotMethod.create_DTextbox(
									orgPanel,x4,equip1_x, "*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());

					KeyID keyid1 = new KeyID(xmfrId2);
					String tableName1 = ((Vector) nameRuleVec.get(j3)).get(0).toString();
					keyid1 = keyid1.deriveID(tableName1);
					equipArgValue1.setRecordname(keyid1.getKeyID());
					equipArgValue1.setDotLength(2);

					m3 = j3;
				}

				// 生成与该卷相连母线的属性信息
				busLineList = (List) nameRuleMap.get(xmfrIdtemp2);
				if (busLineList != null) {

					for (int j4 = 0; j4 < busLineList.size(); j4++) {
						m3++;
						equip1_x = equip1_y + 25 + 20 + m3 * 35;

						PicRobotMethod.create_Textbox(
										orgPanel, x3, equip1_x,
										((Vector) busLineList.get(j4))
												.get(1).toString(),
										AutoGenIntervalDefines_jk
												.getEquipFontName(),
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

						// 第二个绘制对象
						FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
								orgPanel, x4, equip1_x, "*",
								AutoGenIntervalDefines_jk
										.getEquipFontName(),
								AutoGenIntervalDefines_jk
										.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk
										.getEquipIsVertical());

						KeyID keyid1 = new KeyID(
								((Vector) busLineList.get(j4)).get(2)
										.toString());
						String tableName1 = ((Vector) busLineList.get(j4))
								.get(0).toString();
						keyid1 = keyid1.deriveID(tableName1);
						equipArgValue1.setRecordname(keyid1.getKeyID());
						equipArgValue1.setDotLength(2);
					}

				}

				/**************************** 第三个量测框的数据添加 *********************/

				if (equipBorderFig2 == null) {
					return;
				}
				equipBorderFig2.getX();
				float equip2_x = equipBorderFig2.getY();
				float equip2_y = equipBorderFig2.getLeftTopY();

				float x5 = equipBorderFig2.getLeftTopX() + 10;
				float x6 = equipBorderFig2.getLeftTopX() + 10
						+ equipBorderFig2.getW() / 2 * 1 + 40;

				int stringWidth2 = fm.stringWidth(xmfrName3);
				PicRobotMethod.create_Textbox(orgPanel,
						equipBorderFig2.getLeftTopX()
								+ (equipBorderFig2.getW() - stringWidth2) / 2,
						equip2_y + 10, xmfrName3,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

				PicRobot.create_Line(orgPanel, equipBorderFig2
						.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, svg);

				int m5 = 0;
				for (int j5 = 0; j5 < nameRuleVec.size(); j5++) {
					equip2_x = equip2_y + 25 + 20 + j5 * 35;

					// 第一个绘制对象
					PicRobotMethod.create_Textbox(
									orgPanel, x5, equip2_x,
									((Vector) nameRuleVec.get(j5)).get(1).toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(),
									AutoGenIntervalDefines_jk.getEquipFontColor());

					// 第二个绘制对象
					FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
									orgPanel,
									x6,
									equip2_x,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical());

					KeyID keyid1 = new KeyID(xmfrId3);
					String tableName1 = ((Vector) nameRuleVec.get(j5)).get(0).toString();
					keyid1 = keyid1.deriveID(tableName1);
					equipArgValue1.setRecordname(keyid1.getKeyID());
					equipArgValue1.setDotLength(2);

					m5 = j5;
				}

				// 生成与该卷相连母线的属性信息
				busLineList = (List) nameRuleMap.get(xmfrIdtemp3);
				if (busLineList != null) {

					for (int j6 = 0; j6 < busLineList.size(); j6++) {
						m5++;
						equip2_x = equip2_y + 25 + 20 + m5 * 35;

						// 第一个绘制对象
						PicRobotMethod.create_Textbox(
										orgPanel,
										x5,
										equip2_x,
										((Vector) busLineList.get(j6)).get(1).toString(),
										AutoGenIntervalDefines_jk.getEquipFontName(),
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical(),
										AutoGenIntervalDefines_jk.getEquipFontColor());

						// 第二个绘制对象
						FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
										orgPanel,
										x6,
										equip2_x,
										"*",
										AutoGenIntervalDefines_jk.getEquipFontName(),
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical());

						KeyID keyid1 = new KeyID(((Vector) busLineList.get(j6)).get(2).toString());
						String tableName1 = ((Vector) busLineList.get(j6)).get(0).toString();
						keyid1 = keyid1.deriveID(tableName1);
						equipArgValue1.setRecordname(keyid1.getKeyID());
						equipArgValue1.setDotLength(2);
					}

				}

				// 修正三个表的长度
				if (y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(y
							+ 40);
					equipBorderFig.adjust();
				}

				if (equip1_x == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(equip1_x
							+ 40);
					equipBorderFig1.adjust();
				}

				if (equip2_x == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()
							+ 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(equip2_x
							+ 40);
					equipBorderFig2.adjust();
				}

				// 如果量测框的大小不一致，则统一其大小
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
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
						equipBorderFig
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}
				} else {
					if (equipBorderFig1.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig2.setRightLowY(equipBorderFig1
								.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig1
								.getRightLowY());
						equipBorderFig2.adjust();
						equipBorderFig.adjust();

					} else {

						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipBorderFig
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}
				}

			}
		}
	}

	/**
	 * 分卷量测信息（num，name）信息粘贴
	 * 
	 * @param orgPanel
	 * @param key
	 * @param fId
	 */

	private void drawEquipForTransWind(DrawPanel orgPanel, String key,	String fId) {

		// In split mode the row key maps to a single winding's ID, so one table is drawn for that
		// winding.
		String xmfrId = bayidHashMap.get(key);
		ArrayList allPanelFig = orgPanel.getManager().getAllFigs();

		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形量测框
				Object obj = figp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					if (((String) obj).equals("量测边界")) {
						equipBorderFig = (FigRectangle) figp;
					}
				}
			}
		}

		// 取出变压器的命名规则
		Vector nameRuleVec = SQLAction_jk.queryNameRule_xfmr(xmfrId);
		Map busLineMap = SQLAction_jk.queryNameRule_xfmx_busLine(allPanelFig);
		float width = equipBorderFig.getRightLowX()	- equipBorderFig.getLeftTopX();
		// 获取绕组名称信息
		Vector transWindInfo = SQLAction_jk.queryTransWindInfo(xmfrId);
		String tranWindName = transWindInfo.get(0).toString();
		String tranWindIdtemp1 = transWindInfo.get(2).toString();

		if (equipBorderFig == null) {// 如果框不存在，返回
			return;
		}

		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x" + x + " _y = " + y);

		SVGExchangeAttribute svg = new SVGExchangeAttribute();
		svg.setStokeColor(equipBorderFig.getOriginalColor());
		svg.setLineWidth(equipBorderFig.getLineWidth());
		svg.setLineStyle(equipBorderFig.getLineStyle());

		float equip_x = equipBorderFig.getLeftTopY();

		float x1 = equipBorderFig.getLeftTopX() + 10;
		float x2 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW()
				/ 2 * 1 + 40;

		// 进行居中显示
		float pmTitle_x = equip_x;

		FontMetrics fm = orgPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
						(AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD: Font.PLAIN),AutoGenIntervalDefines_jk.getEquipFontSize()));

		// 取得此Font下字符串的长度
		int stringWidth = fm.stringWidth(tranWindName);
		PicRobotMethod.create_Textbox(orgPanel,
						equipBorderFig.getLeftTopX()+ (equipBorderFig.getW() - stringWidth)/ 2,pmTitle_x + 10,
						tranWindName,AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());

		PicRobot.create_Line(orgPanel, equipBorderFig.getLeftTopX() + 2,
						equipBorderFig.getLeftTopY() + 34, // 标题下水平线
						equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, svg);

		int m = 0;
		// Rows are laid out as in drawEquip: labels and "*" value boxes bound to records derived
		// from the winding ID and each rule's table.
		for (int j = 0; j < nameRuleVec.size(); j++) {
			y = pmTitle_x + 25 + 20 + j * 35;

			// 第一个绘制对象
			PicRobotMethod.create_Textbox(orgPanel, x1, y,
								((Vector) nameRuleVec.get(j)).get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

			// 第二个绘制对象
			FigDTextbox equipArgValue = PicRobotMethod.create_DTextbox(
					orgPanel,
					x2,
					y,
					"*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());

			KeyID keyid = new KeyID(xmfrId);
			String tableName = ((Vector) nameRuleVec.get(j)).get(0).toString();
			keyid = keyid.deriveID(tableName);
			equipArgValue.setRecordname(keyid.getKeyID());

			equipArgValue.setDotLength(2);

			m = j;
		}

		// Bus rows continue after the last rule row, counted with m.
		List busLineList = (List) busLineMap.get(tranWindIdtemp1);

		if (busLineList != null) {
			for (int j = 0; j < busLineList.size(); j++) {
				m++;
				y = pmTitle_x + 25 + 20 + m * 35;

				PicRobotMethod.create_Textbox(orgPanel, x1,
								y,((Vector) busLineList.get(j)).get(1).toString(),
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());

				FigDTextbox equipArgValue1 = PicRobotMethod.create_DTextbox(
						orgPanel,x2,y, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical());

				KeyID keyid1 = new KeyID(((Vector) busLineList.get(j)).get(2).toString());
				String tableName1 = ((Vector) busLineList.get(j)).get(0).toString();
				keyid1 = keyid1.deriveID(tableName1);
				equipArgValue1.setRecordname(keyid1.getKeyID());
				equipArgValue1.setDotLength(2);
			}

		}
		// 修正量测框的长度
		if (y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
					+ 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(y + 40);
			equipBorderFig.adjust();
		}

	}

	/**
	 * 颜色转换将color-num转化为color
	 * 
	 * @param figid
	 * @return
	 */
	private Color switchColor(String figid) {
		String clientDomain = "local,realtime,scada,null";
		int colorNum = 0;
		KeyID keyid = new KeyID(figid).deriveID("vlcolor");
		try {
			DataUnit result = DataClient.RTDBRead(clientDomain, keyid);
			if (result != null)
				colorNum = Integer.parseInt(result.toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(colorNum);
	}

	/**
	 * 将间隔一次接线图复制到间隔图中
	 * 
	 * @param dateDrawPanel
	 * @param key
	 * @param fId
	 */
	private void drawPic(DrawPanel dateDrawPanel, String key, String fId) {
		// 查找间隔图边界框
		ArrayList allPanelFig = dateDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				Object obj = figp.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null) {
					if (obj.toString().equals("间隔图边界")) {
						picBorderFig = (FigRectangle) figp;
					}
				}
			}
		}

		
		// 设置间隔图边界的上边
		if(IntervalConfig.isDrawTXZT){
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}else if(IntervalConfig.isDrawYB){
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}
		
		// The visited maps are renewed for every row so figures from an earlier bay are not
		// treated as already seen.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> figs = new ArrayList<Fig>();
		// The search starts from the original drawing's figure whose id matches the row's figure
		// id.
		Fig realFig = getRealFig(Long.parseLong(fId));
		searchFig(figs, realFig);

		// 复制间隔元件
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);

		// paste returns the copies now in the template panel, and adjustFig later positions them.
		ArrayList<Fig> copyNewFigs = CutPanel.paste(dateDrawPanel);
		newFigs=copyNewFigs;

		// Either dispatch-number option triggers the dispatch-number adjustment on the pasted
		// figures.
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}

		// 计算除母线外元件的范围
		float top = Float.MAX_VALUE;
		float bottom = 0;
		float left = Float.MAX_VALUE;
		float right = 0;
		float figTop = 0;
		float figBottom = 0;
		float figLeft = 0;
		float figRight = 0;
		for (int i = 0, len = figs.size(); i < len; i++) {
			Fig f = figs.get(i);

			if (f instanceof FigBusLine) {
				continue;
			} else {
				figTop = f.getLeftTopY();
				figBottom = f.getRightLowY();
				figLeft = f.getLeftTopX();
				figRight = f.getRightLowX();

				if (figTop < top) {
					top = figTop;
				}
				if (figBottom > bottom) {
					bottom = figBottom;
				}
				if (figLeft < left) {
					left = figLeft;
				}
				if (figRight > right) {
					right = figRight;
				}
			}
		}
		float width = right - left;
		float height = bottom - top;
		float x = left + width / 2;
		float y = top + height / 2;

		// 限制母线长度
		CopyTool.limitBusLineLength(copyNewFigs, 30);

	}

	/**
	 * 将复制的元件移到间隔图边界内，并生成调度号
	 * */
	private void adjustFig(DrawPanel dateDrawPanel) {
		// The centre of the picture border is the target point; for a border spanning x 100-700
		// and y 200-600, it is (400, 400).
		float top1 = picBorderFig.getLeftTopY();
		float bottom1 = picBorderFig.getRightLowY();
		float left1 = picBorderFig.getLeftTopX();
		float right1 = picBorderFig.getRightLowX();
		float width1 = right1 - left1;
		float height1 = bottom1 - top1;
		float bayx1 = left1 + width1 / 2;
		float bayy1 = top1 + height1 / 2;

		// The copies are centred on the border first so that dispatch-number text is placed
		// relative to their final positions.
		CopyTool.ajustFigsToBorder(newFigs, bayx1, bayy1);

		textList = new ArrayList();
		// 增加调度号创建
		if (IntervalConfig.isDrawDispatchNumber) {
			for (int i1 = 0; i1 < newFigs.size(); i1++) {
				Fig elementFigs1 = newFigs.get(i1);
				if (elementFigs1 instanceof FigIcon) {
					FigIcon icon = (FigIcon) elementFigs1;
					
					// 断路器调度号
					if (icon.gettablename().trim().equals("breaker")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();

						String value = null;
						// 图形文件码
						String postFix = icon.getIconType().getType_postfix();
						if ("xck".equals(postFix)) { // 此为虚拟断路器
							value = SQLAction_jk.getDispatchNumber("breaker",icon.getKeysList().get(0).toString());
						} else {
							value = SQLAction_jk.getDispatchNumber("breaker",icon.getRecordname());
						}

						if (value != null) {
							// In region "FS" breaker numbers sit 12 units lower.
							if ("FS".equals(SystemConfig.getLocalRegion())) {
								y += 12;
							}
							
							// Left placement ends the text 15 units left of the icon's centre;
							// with the centre at 400 and text 30 wide, the text starts at 355.
							if (IntervalConfig.isBreakerNumLeft) {
									FontMetrics fm = dateDrawPanel.getFontMetrics((new Font(
											AutoGenIntervalDefines_jk
													.getEquipPicFont(),
											(AutoGenIntervalDefines_jk
													.getEquipPicIsBOLD() ? Font.BOLD
													: Font.PLAIN),
											AutoGenIntervalDefines_jk
													.getEquipPicFontSize())));

									// 取得此Font下字符串的长度
									int stringWidth = fm.stringWidth(value);
									textList.add(PicRobotMethod.create_Textbox(
											dateDrawPanel, x - 15 - stringWidth,
											y - 6, value,AutoGenIntervalDefines_jk
													.getEquipPicFont(),
											AutoGenIntervalDefines_jk
													.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipPicFontColor()));
								
							} else {
								textList.add(PicRobotMethod.create_Textbox(
										dateDrawPanel, x + 15, y - 6, value,AutoGenIntervalDefines_jk
												.getEquipPicFont(),
										AutoGenIntervalDefines_jk
												.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk
												.getEquipPicFontColor()));
							}

						}
						// 主变压器调度号显示
					} else if (icon.gettablename().trim()
							.equals("powertransformer")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();

						String value = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());

						if (value != null) {
							textList.add(PicRobotMethod.create_Textbox(
									dateDrawPanel, x + 8, y - 6, value,AutoGenIntervalDefines_jk
											.getEquipPicFont(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor()));
						}

					} else if (icon.gettablename().trim()
							.equals("disconnector")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();

						String value = SQLAction_jk.getDispatchNumber(
								"disconnector", icon.getRecordname());

						// The disconnector number may be shortened first, and an empty result is
						// not shown; the auto-position option hands placement to
						// IntervalDispatcherNumber.
						if (value != null) {
							if (AutoGenIntervalDefines_jk
									.getIsAdjustDispatchNumber()) {
								// 刀闸调度号优化
								value = IntervalDispatcherNumber
										.getShortDispatchNumber(value);
							}

							// 如果为空或者为""则不显示
							if (value != null && !"".equals(value)) {
								if (AutoGenIntervalDefines_jk
										.getIsAutoSetDispatchNumber()) {
									// 将刀闸调度号根据方向自动放置
									textList.add(IntervalDispatcherNumber
											.setDispatchNumberPos(dateDrawPanel,
													icon, value));

								} else {
									textList.add(PicRobotMethod.create_Textbox(
											dateDrawPanel, x + 8, y - 6, value,
											AutoGenIntervalDefines_jk
													.getEquipPicFont(),
											AutoGenIntervalDefines_jk
													.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsBOLD()
													,
											AutoGenIntervalDefines_jk
													.getEquipPicIsITALIC()
													,
											AutoGenIntervalDefines_jk
													.getEquipPicIsVertical()
													,
											AutoGenIntervalDefines_jk
													.getEquipPicFontColor()));
								}
							}
						}

					} else if (icon.gettablename().trim()
							.equals("grounddisconnector")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();

						// Ground-disconnector numbers are placed from the icon's edges rather than
						// its centre: 15 left of the left edge minus the text width, or 15 right
						// of the right edge.
						float rRightLowX = icon.getRightLowX();
						float rLeftTopX = icon.getLeftTopX();

						String value = SQLAction_jk.getDispatchNumber(
								"grounddisconnector", icon.getRecordname());

						if (value != null) {
							if (AutoGenIntervalDefines_jk
									.getIsAdjustDispatchNumber()) {
								// 刀闸调度号优化
								value = IntervalDispatcherNumber
										.getShortDispatchNumber(value);
							}

							if (value != null && !"".equals(value)) {
								if (AutoGenIntervalDefines_jk
										.getIsAutoSetGDispatchNumber()) {
									// 将接地刀闸调度号根据方向自动放置
									textList.add(IntervalDispatcherNumber
											.setGDispatchNumberPos(dateDrawPanel,
													icon, value));

								} else {
									
									if(IntervalConfig.isGroundDisNumLeft){
										FontMetrics fm = dateDrawPanel.getFontMetrics((new Font(
												AutoGenIntervalDefines_jk
														.getEquipPicFont(),
												(AutoGenIntervalDefines_jk
														.getEquipPicIsBOLD() ? Font.BOLD
														: Font.PLAIN),
												AutoGenIntervalDefines_jk
														.getEquipPicFontSize())));

										// 取得此Font下字符串的长度
										int stringWidth = fm.stringWidth(value);
										textList.add(PicRobotMethod.create_Textbox(
												dateDrawPanel, rLeftTopX
														- stringWidth - 15, y - 3,
												value,
												AutoGenIntervalDefines_jk
														.getEquipPicFont(),
												AutoGenIntervalDefines_jk
														.getEquipPicFontSize(),
												AutoGenIntervalDefines_jk
														.getEquipPicIsBOLD(),
												AutoGenIntervalDefines_jk
														.getEquipPicIsITALIC(),
												AutoGenIntervalDefines_jk
														.getEquipPicIsVertical(),
												AutoGenIntervalDefines_jk
														.getEquipPicFontColor()));
									}else{
										textList.add(PicRobotMethod.create_Textbox(
												dateDrawPanel, rRightLowX + 15, y - 3, value,
												AutoGenIntervalDefines_jk
														.getEquipPicFont(),
												AutoGenIntervalDefines_jk
														.getEquipPicFontSize(),
												AutoGenIntervalDefines_jk
														.getEquipPicIsBOLD()
														,
												AutoGenIntervalDefines_jk
														.getEquipPicIsITALIC()
														,
												AutoGenIntervalDefines_jk
														.getEquipPicIsVertical()
														,
												AutoGenIntervalDefines_jk
														.getEquipPicFontColor()));
									}
								}

							}
						}

					}else if (icon.gettablename().trim()
							.equals("compensator_p")) {
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						
						String value = SQLAction_jk.getDispatchNumber(
								"compensator_p", icon.getRecordname());
						if (value != null) {
							textList.add(PicRobotMethod.create_Textbox(
									dateDrawPanel, x + 8, y - 6, value,
									AutoGenIntervalDefines_jk
											.getEquipPicFont(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor()));
						}
					} 

				}else if(elementFigs1 instanceof FigBusLine){
					FigBusLine line=(FigBusLine) elementFigs1;
					// A bus section number is placed 20 right of and 8 above the line's end point.
					if(line.gettablename().equals("busbarsection")){
						
						float x = line.getLineEndX();
						float y = line.getLineEndY();
						String dispatchNumber = SQLAction_jk.getDispatchNumber(
								"busbarsection", line.getRecordname());
						if (dispatchNumber != null) {
							textList.add(PicRobotMethod.create_Textbox(
									dateDrawPanel, x + 20, y-8,
									dispatchNumber,
									AutoGenIntervalDefines_jk
											.getEquipPicFont(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor()));

						}
					}
				}else if(elementFigs1 instanceof FigCircuitryEnd){
					FigCircuitryEnd end = (FigCircuitryEnd) elementFigs1;
					if(end.gettablename().equals("aclineend")){
						
						float x = end.getCenterX();
						float y = end.getCenterY();
						String dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend",end.getRecordname());

						// 如果调度号为空则不显示
						if (dispatchNumber != null) {
							textList.add(PicRobotMethod.create_Textbox(
									dateDrawPanel, x + 20, y-6,
									dispatchNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));

						}
					}
				}else if(elementFigs1 instanceof FigEnergyComsumer){
					FigEnergyComsumer comsumer = (FigEnergyComsumer) elementFigs1;
					if(comsumer.gettablename().equals("energyconsumer")){
						
						float x = comsumer.getCenterX();
						float y = comsumer.getCenterY();
						String dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer",comsumer.getRecordname());

						// 如果调度号为空则不显示
						if (dispatchNumber != null) {
							textList.add(PicRobotMethod.create_Textbox(
									dateDrawPanel, x + 20, y-6,
									dispatchNumber,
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
			// The text is added to newFigs so the later centring and scaling move the labels along
			// with their figures.
			newFigs.addAll(textList);

		}

		// The figures are centred again with the new text included, then scaled to fit the
		// border's width and height.
		CopyTool.ajustFigsToBorder(newFigs, bayx1, bayy1);

		// 按边界比例缩放
		CopyTool.ajustFigToScale(newFigs, width1, height1, bayx1, bayy1);

	}

	// 递归查找间隔元件
	private void searchFig(ArrayList<Fig> figs, Fig fig) {
		// A recursive walk that collects the bay's connected figures. Lines lead to both owners
		// and to their connect points, and connect points lead back to their line. Ovals lead to
		// the figures on their connect points. Other figures continue through their connect
		// points.
		System.out.println("id == " + fig.getId() + "   "
				+ fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			figs.add(fig);
			// lineMap marks lines as visited; this check is what stops a loop between a line and
			// its connect points.
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);

				// Owners already in figMap are skipped, so shared equipment is walked only once.
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFig(figs, ((FigZigLine) fig).getSrcOwner());
				}

				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFig(figs, ((FigZigLine) fig).getDstOwner());
				}

				Iterator it = fig.getConnectPointsArrayList().iterator();
				while (it.hasNext()) {
					FigConnectPoint point = (FigConnectPoint) it.next();
					searchFig(figs, point);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!figs.contains(fig)) {
				figs.add(fig);
			}

			FigZigLine line = (FigZigLine) ((FigConnectPoint) fig)
					.getConnectLine();

			if (line != null && lineMap.get(line.getId() + "") == null) {
				searchFig(figs, line);
			}
		} else if (fig instanceof FigOval) {
			if (!figs.contains(fig)) {
				figs.add(fig);
			}

			FigOval o = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();

			System.out.println("vec.size() " + vec.size());
			Iterator it = null;
			if (fig.getConnectPointsArrayList() != null)
				it = fig.getConnectPointsArrayList().iterator();
			while (it.hasNext()) {
				FigConnectPoint point = (FigConnectPoint) it.next();
				searchFig(figs, point.getFig());
			}
		} else { // 其他元件，继续沿连接点查找
			if (fig instanceof FigIcon) {
				FigIcon f = (FigIcon) fig;
				// A transformer icon ends the branch unless the list is still empty, which happens
				// only when it is the starting figure.
				if (f.getIconType().getType_name().indexOf("变压器") != -1) { // 碰到变压器（非起始元件）则停止
					if (!(figs.size() == 0)) {
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}
			// When the figure has a linked key distinct from its bare id and that key starts with
			// one of three prefixes, it becomes currentEqui.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967")
							|| getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			// A bus line is collected and marked but ends the branch, so the walk does not spread
			// into other bays on the same bus.
			if (fig instanceof FigBusLine) {// 碰到母线直接返回，不再寻找
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList list = fig.getConnectPointsArrayList();
			for (int i = 0; i < list.size(); i++) {
				searchFig(figs, (Fig) list.get(i));
			}
		}
	}

	// 打开间隔图定义文件
	public static void openIntervalTemplet(FileInfo fileInfo) {
		// 如果已经打开了newBaseFrame，就不需要重新打开了
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A new frame is marked as a template frame, given a centred position, and then moved
			// to -10000,-1000 so it stays off the visible screen while shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 居中显示
			Dimension sSize = StartApplication.getCurrentScreenSize();
			Dimension winSize = SyriLia.newBaseFrame.getSize();
			if (winSize.height > sSize.height)
				winSize.height = sSize.height;
			if (winSize.width > sSize.width)
				winSize.width = sSize.width;
			SyriLia.newBaseFrame.setLocation(
					(sSize.width - winSize.width) / 2,
					(sSize.height - winSize.height) / 2);

			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception er) {
				er.printStackTrace();
			}
		}

		// 关闭前次图形
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception er) {
				er.printStackTrace();
			}
		}
		// 打开本间隔图
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// The template opens with its subset name as the file type and "dis" as the
					// initial status.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(), SyriLia.newBaseFrame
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
	 * Select-all checks only rows whose status is "0"; locked rows keep their value.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString()
					.equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();

	}

	/**
	 * Linear search of the original drawing; returns null when no figure has the id.
	 */
	private Fig getRealFig(long id) {
		Fig f = null;
		ArrayList allFig = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		for (int i = 0; i < allFig.size(); i++) {
			Fig elementFig = (Fig) allFig.get(i);
			if (elementFig.getId() == id) {
				f = elementFig;
				break;
			}
		}
		return f;
	}

	/**
	 * Starts from the bare id as a string. If the figure has a DB linkage with at least one record
	 * linkage, it builds the key from that record's table ID, its first field's ID and its record
	 * ID.
	 */
	public String getKeyValue(long fid) {
		String keyvalue = fid + "";
		DBlinkage dblinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(fid);
		if (dblinkage != null) {
			Vector dblinkvec = dblinkage.getDBRecordlinkageList();
			if (dblinkvec.size() > 0) {
				DBRecordlinkage dbRecordkage = (DBRecordlinkage)dblinkvec.get(0);
				for (Iterator it = dbRecordkage.getDbFieldLinkage().iterator(); it.hasNext();) {
					DBfieldlinkage field = (DBfieldlinkage) it.next();
					KeyID keyid = new KeyID(dbRecordkage.getTableID(), field
							.getFieldID(), dbRecordkage.getRecordID());
					keyvalue = keyid.getKeyID();
					break;
				}
			}
		}
		return keyvalue;
	}

	/**
	 * Finds the rectangle tagged as communication status; when straps are drawn, its top is moved
	 * 10 below the strap border's bottom.
	 */
	private FigRectangle getTXZTRect(DrawPanel dateDrawPanel) {
		ArrayList allPanelFig = dateDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形框
				Object obj = figp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null) {
					if (obj.toString().equals("通信状态")) {
						txztBorderFig = (FigRectangle) figp;
					}
				}
			}
		}
		
		if (txztBorderFig != null&&IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(dateDrawPanel).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		
		return txztBorderFig;
	}

	/**
	 * 获得压板Rect
	 * 
	 * @param dateDrawPanel
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel dateDrawPanel) {
		ArrayList allPanelFig = dateDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形框
				Object obj = figp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null) {
					if (obj.toString().equals("压板边界")) {
						ybBorderFig = (FigRectangle) figp;
					}
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * 获得远方就地Rect
	 * 
	 * @param dateDrawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel dateDrawPanel) {
		ArrayList allPanelFig = dateDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形框
				Object obj = figp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null) {
					if (obj.toString().equals("远方就地")) {
						yfjdBorderFig = (FigRectangle) figp;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Finds the rectangle tagged as the protection border. In region "EB" it is placed 10 below
	 * the measurement border; elsewhere it goes 10 below the strap border when straps are drawn.
	 */
	private FigRectangle getPropntRect(DrawPanel dateDrawPanel) {
		ArrayList allPanelFig = dateDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allPanelFig.size(); i++) {
			Fig figp = (Fig) allPanelFig.get(i);
			if (figp.getFigsRelationship() != null) {
				// 找到匹配的矩形框
				Object obj = figp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null) {
					if (obj.toString().equals("保护边界")) {
						propntBorderFig = (FigRectangle) figp;
					}
				}
			}
		}

		if(SystemConfig.getLocalRegion().equals("EB")){
			if(propntBorderFig != null){
				propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY()+10);
				propntBorderFig.adjust();
			}
		}else if(propntBorderFig != null&&IntervalConfig.isDrawYB){
			propntBorderFig.setLeftTopY(getYBRect(dateDrawPanel).getRightLowY()+10);
			propntBorderFig.adjust();
		}

		return propntBorderFig;
	}

	/**
	 * 创建间隔图
	 */
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		// Opens the panel in create mode inside a modal dialog; the help button is shown as
		// select-all and the apply button is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new Xfmr_AutoGenInterval(baseFrame,
				CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * Checkbox renderer for column 1: rows with status "1" in column 5 are tinted light blue with
	 * black text, other rows use the table's own colours, and a null value shows unchecked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(JCheckBox.CENTER);
		}

		@Override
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
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Shading renderer: every call first resets non-zero columns to the table's colours, because
	 * the same component is reused across cells, and then tints status-"1" rows.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {

			Component cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			String sign = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cell;
		}
	}

	/**
	 * Model whose column class comes from row 0's value, giving column 1 a Boolean class and a
	 * checkbox editor.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] value, Object[] columnName) {
			super(value, columnName);
		}

		@Override
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Rows with status "1" are entirely read-only, and columns 2, 3 and 4 are never
			// editable.
			boolean isEditable = true;
			String sign = (String) getValueAt(row, 5);
			if (sign.equals("1"))
				isEditable = false;
			if (column == 2||column == 3 ||column == 4)
				isEditable = false;// 第2、3、4列无法编辑
			return isEditable;
		}
	}

	/**
	 * Per-row identity kept in hidden column 0: figure id, record key, table name, picture name
	 * and status; the confirm loop reads key and id from it.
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
