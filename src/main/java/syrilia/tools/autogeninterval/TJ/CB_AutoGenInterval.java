/*
 * Builds a dialog that lists equipment found on the open picture and writes one interval picture
 * for each row the user ticks. It scans the selected figs, or every fig when nothing is selected,
 * for equipment whose key maps to table IDs 407, 412, 419, 415 or 410. Each row is marked by
 * whether its picture file already exists in the region's interval directory. On confirm, a worker
 * thread handles each ticked row in turn: it reopens a template in a hidden second BaseFrame,
 * finds the template's bordered regions through their relation attribute, and draws into them.
 * Those regions are stacked top to bottom, then the source equipment's connected neighbourhood is
 * copied in and fitted to its region, and the file is saved. The border rectangle fields, the
 * figMap/lineMap visited sets and newFigs are shared across these steps, so the drawing calls must
 * keep their order.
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
import java.util.Iterator;
import java.util.List;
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
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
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
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.TJ.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class CB_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * File names listed from the region's interval display directory; each row's derived picture
	 * name is looked up here to set its existence flag.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Set by searchFig when a walked fig has a linked key value with one of three prefixes, and
	 * reset to null on confirm.
	 */
	private String currentEqui = null;
	/**
	 * Mode constants compared against mode: they choose the dialog title and how the existence
	 * flag is read.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * Template regions, each found by its value under the relation key "间隔图模板属性". They are
	 * reassigned on every lookup and keep their last value between rows.
	 */
	private FigRectangle propntBorderFig = null;

	private FigRectangle ybBorderFig = null;

	private FigRectangle txztBorderFig = null;

	private FigRectangle yfjdBorderFig = null;

	private FigRectangle picBorderFig = null;

	private FigRectangle equipBorderFig = null;

	/**
	 * Visited sets keyed by fig id as a string. searchFig and searchFigForBus fill them, and
	 * drawPic replaces both with empty maps before each walk.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * Copies pasted into the template panel by drawPic; adjustFig later moves, scales and labels
	 * these same figs.
	 */
	ArrayList<Fig> newFigs;
	int j = 0;

	/**
	 * initData must run before initUI, because building the table model reads allPictrue to set
	 * each row's existence flag.
	 */
	public CB_AutoGenInterval(BaseFrame baseFrame, int createMode) {
		super();
		this.baseFrame = baseFrame;
		mode = createMode;
		initData();
		initUI();
	}

	/**
	 * If any of the four service exceptions occurs, the stack trace is printed and allPictrue
	 * stays an empty Vector. Create mode then shows every row as selectable, and edit mode shows
	 * every row as locked.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"
					+ SystemConfig.getLocalRegion() + "/display/interval", false);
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
	 * Null layout, so the scroll pane's absolute bounds at (4,47), sized 700x410, must fit inside
	 * the 707x459 panel.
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
		// Created once. The field is assigned before getIntervalTable runs, and that method reads
		// the scroll pane's background from this field.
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
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getIntervalTable() {
		// Columns 0 (TableBean), 2 (equipment ID) and 5 (existence flag) are squeezed to zero
		// width: hidden, but still readable by the renderers and the worker thread. With
		// auto-resize off, the visible widths 50+300+345=695 stay within the 700-pixel viewport.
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

			IntervalCellRender renderer1 = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer boolRenderer = new BooleanRenderer(intervalScrollPane.getBackground());

			// Column 1 shows the tick box. Columns 2 and up use the row-highlight renderer, and
			// column 0 keeps the default.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRenderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(renderer1);
			}

		}
		return intervalTable;
	}

	/**
	 * Built once and cached. tKey, tId and tTable are parallel lists kept index-aligned: each
	 * accepted fig adds exactly one entry to each, and they are zipped into rows below.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector tableData = new Vector();
			int j = 0;
			ArrayList tKey = new ArrayList();
			ArrayList tId = new ArrayList();
			ArrayList tTable = new ArrayList();
			ArrayList selFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection, each bay is expanded into its member figs, and only FigIcon
			// members are examined; icons, circuitry ends and bus lines selected directly are
			// handled in the branches below.
			if (selFigs.size() > 0) {// 选中的图元
				for (int i = 0; i < selFigs.size(); i++) {
					Fig fig = (Fig) selFigs.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int k = 0; k < bayFigs.size(); k++) {
							Fig bayFig = (Fig) bayFigs.get(k);
							if (bayFig instanceof FigIcon) {
								FigIcon fi = (FigIcon) bayFig;
								IconType type = fi.getIconType();
								if (type.getTableNames().size() > 0)
									if (type.getTableNames().size() > 1 && fi.getKeysList().size() > 1) {// 该图元是组合型图元
										// Composite icon, with more than one table name and more
										// than one key. The index of the first 407/412/419 table
										// name picks both the key and the table name; for example,
										// if the second table name is "412", keysList.get(1) and
										// "412" are recorded.
										int index = isBay(type.getTableNames());
										if (index != -1) {// 含有间隔
											// The row identity is "bayOwnName@figName" when both
											// names exist, else figName alone (possibly null).
											// getRealFig matches this same form to find the fig
											// again.
											if ((fi.getFigName() != null) && (fi.getBayOwnName() != null)) {
												tId.add(fi.getBayOwnName() + "@" + fi.getFigName());
											} else
												tId.add(fi.getFigName());

											tKey.add(changeId(fi.getKeysList().get(index) + ""));
											tTable.add(type.getTableNames().get(index).toString());
										}
									} else if (isBay(fi.getId())) {
										// Single-table icon: the fig's id is resolved to a key
										// value and accepted if its table ID is 407, 412 or 419;
										// the first table name is recorded.
										if ((fi.getFigName() != null) && (fi.getBayOwnName() != null)) {
											tId.add(fi.getBayOwnName() + "@" + fi.getFigName());
										} else {
											tId.add(fi.getFigName());
										}
										tKey.add(changeId(getKeyValue(fi.getId())));
										tTable.add(type.getTableNames().get(0).toString());
									}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType type = icon.getIconType();
						if (type.getTableNames().size() > 0)
							if (type.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {// 该图元是组合型图元
								int index = isBay(type.getTableNames());
								if (index != -1) {// 含有间隔
									if (icon.getFigName() != null && icon.getBayOwnName() != null) {
										tId.add(icon.getBayOwnName() + "@" + icon.getFigName());
									} else
										tId.add(icon.getFigName());

									tKey.add(changeId(icon.getKeysList().get(index) + ""));
									tTable.add(type.getTableNames().get(index).toString());
								}
							} else if (isBay(icon.getId())) {
								if ((icon.getFigName() != null) && (icon.getBayOwnName() != null)) {
									tId.add(icon.getBayOwnName() + "@" + icon.getFigName());
								} else {
									tId.add(icon.getFigName());
								}
								tKey.add(changeId(getKeyValue(icon.getId())));
								tTable.add(type.getTableNames().get(0).toString());
							}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
						// Circuitry ends are kept only when the derived table ID is 415. Their
						// table entry is that numeric ID as a string, not an icon-type table name.
						KeyID kid = new KeyID(getKeyValue(figCircuitryEnd.getId()));

						kid = kid.deriveID(null);
						if (kid.getTableID() == 415) {
							if ((figCircuitryEnd.getFigName() != null) && (figCircuitryEnd.getBayOwnName() != null)) {
								tId.add(figCircuitryEnd.getBayOwnName() + "@" + figCircuitryEnd.getFigName());
							} else {
								tId.add(figCircuitryEnd.getFigName());
							}
							tKey.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							tTable.add(kid.getTableID() + "");
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine figBusLine = (FigBusLine) fig;
						KeyID kid = new KeyID(getKeyValue(figBusLine.getId()));
						kid = kid.deriveID(null);
						// Bus lines are kept only for table ID 410. drawPic later tests the string
						// "410" to choose the bus-specific walk.
						if (kid.getTableID() == 410) {

							if ((figBusLine.getFigName() != null) && (figBusLine.getBayOwnName() != null)) {
								tId.add(figBusLine.getBayOwnName() + "@" + figBusLine.getFigName());
							} else {
								tId.add(figBusLine.getFigName());
							}
							tKey.add(changeId(getKeyValue(figBusLine.getId())));
							tTable.add(kid.getTableID() + "");
						}
					}
				}
			} else {
				// 全图范围
				ArrayList tFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				// With no selection, every fig on the picture's layers is scanned. FigBay is not
				// expanded on this path, so only top-level icons, circuitry ends and bus lines
				// count.
				for (int m = 0; m < tFigs.size(); m++) {
					Fig fig = (Fig) tFigs.get(m);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType type = icon.getIconType();
						if (type.getTableNames().size() > 0)
							if (type.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {// 该图元是组合型图元
								int index = isBay(type.getTableNames());
								if (index != -1) {// 含有间隔
									if (icon.getFigName() != null && icon.getBayOwnName() != null) {
										tId.add(icon.getBayOwnName() + "@" + icon.getFigName());
									} else
										tId.add(icon.getFigName());

									tKey.add(changeId(icon.getKeysList().get(index) + ""));
									tTable.add(type.getTableNames().get(index).toString());
								}
							} else if (isBay(icon.getId())) {
								if ((icon.getFigName() != null) && (icon.getBayOwnName() != null)) {
									tId.add(icon.getBayOwnName() + "@" + icon.getFigName());
								} else {
									tId.add(icon.getFigName());
								}
								tKey.add(changeId(getKeyValue(icon.getId())));
								tTable.add(type.getTableNames().get(0).toString());
							}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
						KeyID kid = new KeyID(getKeyValue(figCircuitryEnd.getId()));
						kid = kid.deriveID(null);
						if (kid.getTableID() == 415) {
							if ((figCircuitryEnd.getFigName() != null) && (figCircuitryEnd.getBayOwnName() != null)) {
								tId.add(figCircuitryEnd.getBayOwnName() + "@" + figCircuitryEnd.getFigName());
							} else {
								tId.add(figCircuitryEnd.getFigName());
							}
							tKey.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							tTable.add(kid.getTableID() + "");
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine figBusLine = (FigBusLine) fig;
						KeyID kid = new KeyID(getKeyValue(figBusLine.getId()));
						kid = kid.deriveID(null);
						if (kid.getTableID() == 410) {

							if ((figBusLine.getFigName() != null) && (figBusLine.getBayOwnName() != null)) {
								tId.add(figBusLine.getBayOwnName() + "@" + figBusLine.getFigName());
							} else {
								tId.add(figBusLine.getFigName());
							}
							tKey.add(changeId(getKeyValue(figBusLine.getId())));
							tTable.add(kid.getTableID() + "");
						}
					}
				}
			}
			String picture = baseFrame.getPictureName();

			// The key text is parsed as a long, so a non-numeric value from changeId throws here.
			// Rows whose code or description comes back empty are skipped with a console message.
			for (int m = 0; m < tKey.size(); m++) {
				long key = Long.parseLong(tKey.get(m).toString());
				String id = String.valueOf(tId.get(m));
				String table = (String) tTable.get(m);
				String code = SQLAction_jk.queryCodeByKeyValue(key + "");
				String descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				if (code.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				Vector rowData = new Vector();

				String hasExist = "0";
				// The equipment ID is the code with every "/" removed and then the first "."
				// removed. For example, "a/b.c.d" becomes "ab.c.d" and then "abc.d", giving the
				// picture name region + ".abc.d" + the interval picture suffix.
				String equiId = code.replaceAll("/", "");
				int index = equiId.indexOf('.');
				if (index != -1) {
					equiId = equiId.substring(0, index) + equiId.substring(index + 1);
				}
				String intervalPic = SystemConfig.getLocalRegion() + "." + equiId + FileType.INTERVAL_PIC_TYPE.toString();
				// A flag of "1" locks the row. In create mode that means the picture already
				// exists; in edit mode it means the picture does not exist yet. "0" rows can be
				// ticked.
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(intervalPic)) {
						hasExist = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(intervalPic)) {
						hasExist = "1";
					} else {
						hasExist = "0";
					}

				}
				// The bean goes in hidden column 0 so the worker thread can read the key, table
				// and row identity without parsing the visible cells.
				TableBean bean = new TableBean();
				bean.id = id;
				bean.key = key;
				bean.table = table;
				bean.picture = intervalPic;
				bean.sign = hasExist;
				rowData.add(bean);
				rowData.add(new Boolean(false));
				rowData.add(equiId);
				rowData.add(descr);
				rowData.add(intervalPic);
				rowData.add(hasExist);

				// Vector.equals compares cell by cell, and TableBean.equals ignores id and key.
				// Two figs yielding the same table, picture and visible cells therefore collapse
				// into one row.
				if (!tableData.contains(rowData)) {
					tableData.add(rowData);
				}
			}

			// Columns 0 and 1 have blank headers; 5 must stay the existence flag, because
			// isCellEditable, the renderers and helpActionProformed all read index 5.
			Vector column = new Vector();
			column.add(" ");
			column.add(" ");
			column.add("设备ID");
			column.add("设备描述");
			column.add("间隔图名称");
			column.add("标注");
			// getColumnClass reports Boolean for column 1, so JTable gives that column a check-box
			// editor.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(tableData, column);
		}
		return intervalTableModel;
	}

	/**
	 * Derives the key with a null field. When bay IDs are enabled, it returns the bay ID looked up
	 * from that derived key; otherwise it returns the input text unchanged.
	 */
	private String changeId(String keyValue) {
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(kid.getKeyID());
		}
		return keyValue;
	}

	/**
	 * 是否包含以下三种间隔
	 */
	private int isBay(ArrayList types) {
		// Returns the index of the first table name equal to "407", "412" or "419", or -1 when
		// none matches.
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).toString().equals("407")) {
				return i;
			} else if (types.get(i).toString().equals("412")) {
				return i;
			} else if (types.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 是否为以下3种间隔
	 */
	private boolean isBay(long id) {
		// The fig id is first resolved through getKeyValue. A fig without a DB link therefore
		// yields its raw id, and the check runs on that.
		KeyID kid = new KeyID(getKeyValue(id));

		kid = kid.deriveID(null);
		if (kid.getTableID() == 407) {
			return true;
		} else if (kid.getTableID() == 412) {
			return true;
		} else if (kid.getTableID() == 419) {
			return true;
		}
		return false;
	}

	/**
	 * Edit mode only changes the title and the meaning of the existence flag; generation itself is
	 * the same.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is relabelled as select-all; helpActionProformed does the ticking.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * The worker thread is started from an invokeLater task, so the dialog's event handler returns
	 * while each row is generated off the event thread.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		final Thread t = new Thread(new Runnable() {
			private int k;

			public void run() {
				// The sampleSave flag stays true for the whole batch and is reset once every row
				// has been attempted.
				TopologyMethod.sampleSave = true;
				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				// The template path is read once, but openIntervalTemplet reopens it for every
				// ticked row so each picture starts from an untouched template.
				final FileInfo info = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				for (int row = 0; row < intervalTableModel.getRowCount(); row++) {

					try {
						// Column 0 holds the bean and column 1 the tick state; both come from the
						// model, not the view, so column order in the view does not matter.
						final TableBean bean = (TableBean) intervalTableModel.getValueAt(row, 0);

						Boolean s = (Boolean) intervalTableModel.getValueAt(row, 1);
						if (s) {
							j++;
							openIntervalTemplet(info);
							// Drawing up to the protection section happens on flat "a" of the
							// hidden frame.
							final IntervalManager manager = new IntervalManager();
							manager.OpenFlat(SyriLia.newBaseFrame, "a");
							// Static IntervalConfig state is set to the row's picture name before
							// any section is drawn.
							IntervalConfig.isPage = true;
							final String pic = intervalTableModel.getValueAt(row, 4).toString();
							IntervalConfig.fileName = pic;
							final DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							//绘制“返回主站”
							IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
							// Each section has its own try block, so an exception in one section
							// is printed and the later sections still draw.
							try {
								// 标题
								IntervalConfig.drawTitle(drawPanel, bean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// getYBRect also stores ybBorderFig, which getTXZTRect, getEquipRect
							// and drawPic use to stack their regions beneath it.
							try {
								if (IntervalConfig.isDrawYB) {
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");// 压板
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							try {
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key + "");// 通信状态
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							try {
								// drawPic places the picture region below the status or plate
								// border, so it must run after those regions were located.
								drawPic(drawPanel, bean.table, bean.key + "", bean.id + "");// 图元
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							try {
								// The measurement layout follows the same bay-ID switch that
								// changeId used to build the row keys.
								if (SQLAction_jk.IS_WITH_BAY_ID) {
									IntervalConfig.drawEquipForBay(getEquipRect(drawPanel), drawPanel, bean.table, bean.key + "", bean.id + "");// 量测
								} else {
									IntervalConfig.drawEquip(getEquipRect(drawPanel), drawPanel, bean.table, bean.key + "", bean.id + "");// 量测
								}
							} catch (Exception e2) {
								e2.printStackTrace();
							}

							try {
								// getYFJDRect moves its region to 10 pixels below the measurement
								// border before drawYFJD fills it.
								if (IntervalConfig.isDrawYFJD) {
									drawYFJD(getYFJDRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception e2) {
								e2.printStackTrace();
							}

							try {
								// 这个需要 切换 画布
								manager.OpenFlat(SyriLia.newBaseFrame, "b");
								// The protection section is drawn on flat "b". The JB region
								// passes 3; other regions pass 2, with isCB_BUS_Circuitry raised
								// only around that call.
								if ("JB".equals(SystemConfig.getLocalRegion())) {
									IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "", 3);
								} else {
									IntervalConfig.isCB_BUS_Circuitry=true;
									IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "", 2);
									IntervalConfig.isCB_BUS_Circuitry=false;
								}
							} catch (Exception e2) {
								e2.printStackTrace();
							}

							// Back on flat "a", the bottoms of the three regions are levelled.
							// When the remote/local region was never found, the picture border
							// stands in for it.
							manager.setCurrentFlat(SyriLia.newBaseFrame, "a");
							adjustBorderFig(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig, picBorderFig, propntBorderFig);
							adjustFig(drawPanel);

							// The page is at least 945 high, or else 10 below the protection
							// region's bottom. A bottom of 900 gives 945; a bottom of 1000 gives
							// 1010.
							if (propntBorderFig.getRightLowY() + 10 < 945) {

								drawPanel.getFileProperty().setDrawPanelHeight(945);
							} else
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty().getDrawPanelHeight()));
							// The file is saved under the local host name. If that name cannot be
							// resolved, the exception is printed and this row is not saved.
							try {
								final FileInfo info1 = new FileInfo(pic);
								InetAddress ia = InetAddress.getLocalHost();
								boolean isSave = SaveOpenMethod.save(drawPanel, info1, ia.getHostName());
								System.out.println("保存文件返回结果 ：" + isSave + info1.getFileName());
							} catch (UnknownHostException e2) {
								e2.printStackTrace();
							}

							// After each row, the source picture is closed and reopened on the
							// event thread with its captured name, file type, graphics
							// configuration and type.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo info = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();

									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String type = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(info, fileType, gc, type);
									System.out.println(info + " " + fileType);
								}
							});

						}
					} catch (Exception e) {
						// The catch covers one row, so a failure skips only that row and the loop
						// moves on to the next.
						e.printStackTrace();
					}
				}
				// Cleanup runs once after all rows: the hidden frame is closed, removed from the
				// frame list, disposed and cleared, so the next batch creates a new one.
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
				// The completion message is queued after the cleanup task, so it shows once the
				// hidden frame is gone.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.start();
			}
		});

		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sets all three bottoms to the largest of the three and re-adjusts each rectangle. For
	 * example, bottoms of 500, 620 and 580 all become 620.
	 */
	private void adjustBorderFig(FigRectangle yfjdf, FigRectangle picf, FigRectangle propntf) {
		if (yfjdf.getRightLowY() >= picf.getRightLowY()) {
			if (propntf.getRightLowY() >= yfjdf.getRightLowY()) {
				yfjdf.setRightLowY(propntf.getRightLowY());
				picf.setRightLowY(propntf.getRightLowY());
				yfjdf.adjust();
				picf.adjust();
				propntf.adjust();
			} else {
				propntf.setRightLowY(yfjdf.getRightLowY());
				picf.setRightLowY(yfjdf.getRightLowY());
				yfjdf.adjust();
				picf.adjust();
				propntf.adjust();
			}
		} else {
			if (propntf.getRightLowY() >= picf.getRightLowY()) {
				yfjdf.setRightLowY(propntf.getRightLowY());
				picf.setRightLowY(propntf.getRightLowY());
				yfjdf.adjust();
				picf.adjust();
				propntf.adjust();
			} else {
				propntf.setRightLowY(picf.getRightLowY());
				yfjdf.setRightLowY(picf.getRightLowY());
				yfjdf.adjust();
				picf.adjust();
				propntf.adjust();
			}
		}
	}

	private List<Integer> getEquipType(ArrayList<Fig> str) {
		List<Integer> equipFigs = new ArrayList<Integer>();
		if (str != null) {
			for (int j = 0; j < str.size(); j++) {
				Fig figEquip = str.get(j);
				KeyID kid = new KeyID(getKeyValue(figEquip.getId()));
				kid = kid.deriveID(null);
				if (kid.getTableID() == 415) {
					equipFigs.add(415);
				} else if (kid.getTableID() == 412) {
					equipFigs.add(412);
				} else if (kid.getTableID() == 417) {
					equipFigs.add(412);
				} else if (kid.getTableID() == 419) {
					equipFigs.add(412);
				} else if (kid.getTableID() == 419) {
					equipFigs.add(412);
				} else if (kid.getTableID() == 410) {
					equipFigs.add(410);
				}
			}
		}

		return equipFigs;
	}

	private synchronized void timeDelay() {
		javax.swing.Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		timer.start();
	}

	private Color switchColor(String keyvalue) {
		String sources = "local,realtime,scada,null";
		int r = 0;
		KeyID kid = new KeyID(keyvalue);
		kid = kid.deriveID("vlcolor");
		try {
			DataUnit value = DataClient.RTDBRead(sources, kid);
			if (value != null) {
				r = Integer.parseInt(value.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(r);
	}

	/**
	 * One icon is placed per relay signal, 20 pixels in from the region's left and spaced 130
	 * pixels apart from 10 below its top. Each icon's record name is the signal ID derived with
	 * the "value" field.
	 */
	private void drawYFJD(FigRectangle yfjdf, DrawPanel drawPanel, String keyValue) {
		Vector devRelaysig = new Vector();
		devRelaysig = SQLAction_jk.queryYFJDRelaysigByDevId(keyValue);

		// Labels are centred horizontally at the region's left plus half its width.
		float yfjdPicY = yfjdf.getY();
		float yfjdPicX = yfjdf.getLeftTopX();
		float yfjdPicW = yfjdf.getW();

		float yfjdIconX = yfjdPicX + 20;
		float yfjdFigX = yfjdPicX + yfjdPicW / 2;

		float yfjdIconBeginY = yfjdPicY + 10;
		float yfjdIconY = yfjdIconBeginY;

		for (int i = 0; i < devRelaysig.size(); i++) {
			yfjdIconY = yfjdIconBeginY + i * 130;
			String conName = "";
			String yfjdIconPath = AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo fi = new FileInfo(yfjdIconPath);
			FigIcon ficon = PicRobotMethod.create_FigIcon(drawPanel, fi, yfjdIconX, yfjdIconY);
			ficon.setRecordname(new KeyID(((Relaysig) devRelaysig.get(i)).getId()).deriveID("value").getKeyID());
			String fileType = null;
			if (fi != null) {
				fileType = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
			}
			ficon.setIconType(IconTypeParser.getIconType("." + fileType));

			String conNametemp = ((Relaysig) devRelaysig.get(i)).getName();
			// The label is wrapped to the configured pixel width. The slot count is ceil(total
			// width / limit); with a total of 250 and a limit of 100 there are 3 slots.
			Font font = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
			FontMetrics fm = drawPanel.getFontMetrics(font);
			// 求实际的宽度
			float width = fm.stringWidth(conNametemp);
			int stringgroupNum = (int) Math.ceil(width / AutoGenIntervalDefines_jk.getYFJDWidth());
			String[] editStringGroup = new String[stringgroupNum];
			for (int j = 0; j < editStringGroup.length; j++) {
				// If the text runs out before all slots are filled, the array is cut to the lines
				// already built, so the length checks below see the real count.
				if (conNametemp.length() == 0) {
					String[] abc = new String[j];
					for (int k = 0; k < abc.length; k++) {
						abc[k] = editStringGroup[k];
					}
					editStringGroup = abc;
					break;
				}
				String tempchar = conNametemp.substring(0, 1);
				conNametemp = conNametemp.substring(1, conNametemp.length());
				// Characters are added while the line is still narrower than the limit. A line
				// therefore stops at the first character that reaches or passes the limit.
				while (fm.stringWidth(tempchar) < AutoGenIntervalDefines_jk.getYFJDWidth()) {

					if (conNametemp.length() == 0) {
						break;
					} else {
						tempchar = tempchar + conNametemp.substring(0, 1);
						width = fm.stringWidth(tempchar);
						conNametemp = conNametemp.substring(1, conNametemp.length());
					}
				}
				editStringGroup[j] = tempchar;
			}
			// The first line starts one font height above the icon's vertical centre, and later
			// lines step down by one font height. Only one to four lines are drawn, so a label
			// that wraps to five or more lines draws no text.
			float figmovY = yfjdIconY + ficon.getH() / 2 - fm.getHeight();
			if (editStringGroup.length == 1) {
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY, editStringGroup[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());

			}

			if (editStringGroup.length == 2) {
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY, editStringGroup[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());

				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight(), editStringGroup[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}

			if (editStringGroup.length == 3) {
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY, editStringGroup[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());

				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight(), editStringGroup[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight() * 2, editStringGroup[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if (editStringGroup.length == 4) {
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY, editStringGroup[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());

				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight(), editStringGroup[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight() * 2, editStringGroup[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, yfjdFigX, figmovY + fm.getHeight() * 3, editStringGroup[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
		}

		// The new bottom is the larger of the current bottom and the last icon's top, plus 140.
		// With no signals, the last icon top is the region top plus 10.
		if (yfjdf.getRightLowY() > yfjdIconY) {
			yfjdIconY = yfjdf.getRightLowY();
		}
		float aa = yfjdIconY + 140;
		yfjdf.setRightLowY(aa);
		yfjdf.adjust();
		yfjdf.redraw();
	}

	/**
	 * The picture region is found by its relation value "间隔图边界"; the last matching fig wins.
	 */
	private void drawPic(final DrawPanel drawPanel, String table, String keyValue, String id) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("间隔图边界"))
					picBorderFig = (FigRectangle) f;
			}
		}

		// The region moves to 10 pixels below the status border when status is drawn, otherwise
		// below the plate border; with neither enabled it keeps the template position.
		if (IntervalConfig.isDrawTXZT) {
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		} else if (IntervalConfig.isDrawYB) {
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}
		// New visited maps make each row's walk independent of the rows before it.
		lineMap = new HashMap<String, syrilia.fig.Fig>();
		figMap = new HashMap<String, syrilia.fig.Fig>();

		ArrayList allFigs = new ArrayList();

		// For a "410" row, only the bus and one ground disconnector branch are collected; every
		// other table uses the full connectivity walk from the fig matched by the row identity.
		if (!table.equals("410")) {
			searchFig(allFigs, getRealFig(id));
		} else {
			searchFigForBus(allFigs, getRealFig(id));
		}

		// The collected figs are copied from the source picture and pasted into the template
		// panel; the pasted copies, not the originals, are stored in newFigs.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), allFigs);

		newFigs = CutPanel.paste(drawPanel);

		float piLeftTopY = Float.MAX_VALUE;// 包络图的上中下左右
		float piRightLowY = 0;
		float piLeftTopX = Float.MAX_VALUE;
		float piRightLowX = 0;
		float sepX = 0;
		float sepY = 0;
		float areaMoveX = 0;
		float areaMoveY = 0;
		float x = 0;
		float y = 0;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigBusLine)
				continue;
			if (f.getLeftTopY() < piLeftTopY) {
				piLeftTopY = f.getLeftTopY();
			}
			if (f.getRightLowY() > piRightLowY) {
				piRightLowY = f.getRightLowY();
			}
			if (f.getLeftTopX() < piLeftTopX) {
				piLeftTopX = f.getLeftTopX();
			}
			if (f.getRightLowX() > piRightLowX) {
				piRightLowX = f.getRightLowX();
			}
		}

		float piW = piRightLowX - piLeftTopX;
		float piH = piRightLowY - piLeftTopY;
		x = piLeftTopX + piW / 2;
		y = piLeftTopY + piH / 2;

		// Line length is limited to 100 for bus rows and 30 for all others.
		if (table.equals("410")) {
			CopyTool.limitBusLineLength(newFigs, 100);
		} else {
			CopyTool.limitBusLineLength(newFigs, 30);
		}
	}

	/**
	 * Centres the pasted figs on the picture region, scales them to its size, then places
	 * dispatch-number labels next to recognised equipment.
	 */
	private void adjustFig(DrawPanel drawPanel) {
		float borderW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float borderH = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float borderCenterX = picBorderFig.getLeftTopX() + borderW / 2;
		float borderCenterY = picBorderFig.getLeftTopY() + borderH / 2;

		CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);
		CopyTool.ajustFigToScale(newFigs, borderW, borderH, borderCenterX, borderCenterY);

		// 前插入编号
		for (int j = 0; j < newFigs.size(); j++) {
			Fig f = newFigs.get(j);
			if (f instanceof FigIcon) {
				FigIcon fi = (FigIcon) f;
				// Labels are placed either to the right of the centre or, when the left-side
				// option is set, with their right edge 15 pixels left of it. For a centre X of 200
				// and text 30 wide, the label starts at 155.
				if (fi.gettablename().trim().equals("breaker")) {
					float fiX = fi.getCenterX();
					float fiY = fi.getCenterY();
					String breakerNum = null;
					// Icons with the "xck" type postfix look up their number by the first entry of
					// the keys list; other breakers use the record name.
					if ("xck".equals(fi.getIconType().getType_postfix())) {
						breakerNum = SQLAction_jk.getDispatchNumber("breaker", fi.getKeysList().get(0).toString());
					} else {
						breakerNum = SQLAction_jk.getDispatchNumber("breaker", fi.getRecordname());
					}
					if (breakerNum != null) {
						if (IntervalConfig.isBreakerNumLeft) {
							PicRobotMethod.create_Textbox(
									drawPanel,
									fiX
											- 15
											- drawPanel.getFontMetrics(
													new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
															: Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(breakerNum), fiY
											- 6, breakerNum, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(drawPanel, fiX + 15, fiY - 6, breakerNum,
									AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (fi.gettablename().trim().equals("powertransformer")) {
					float fiX = fi.getCenterX();
					float fiY = fi.getCenterY();
					String PowerTransformerNum = SQLAction_jk.getDispatchNumber("powertransformer", fi.getKeysList().get(0).toString());
					if (PowerTransformerNum != null) {
						PicRobotMethod.create_Textbox(drawPanel, fiX + 8, fiY - 6, PowerTransformerNum,
								AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (fi.gettablename().trim().equals("disconnector")) {
					float fiX = fi.getCenterX();
					float fiY = fi.getCenterY();
					String disconnectorNum = SQLAction_jk.getDispatchNumber("disconnector", fi.getRecordname());
					if (disconnectorNum != null) {
						PicRobotMethod.create_Textbox(drawPanel, fiX + 8, fiY - 6, disconnectorNum,
								AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (fi.gettablename().trim().equals("grounddisconnector")) {
					float fiX = fi.getCenterX();
					float fiY = fi.getCenterY();
					String groundDisconnectorNum = SQLAction_jk.getDispatchNumber("grounddisconnector", fi.getRecordname());
					if (groundDisconnectorNum != null) {
						if (IntervalConfig.isGroundDisNumLeft) {
							PicRobotMethod.create_Textbox(
									drawPanel,
									fiX
											- 15
											- drawPanel.getFontMetrics(
													new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
															: Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(groundDisconnectorNum),
									fiY - 3, groundDisconnectorNum, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(drawPanel, fiX + 15, fiY - 3,
									groundDisconnectorNum, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (fi.gettablename().trim().equals("compensator_p")) {
					float fiX = fi.getCenterX();
					float fiY = fi.getCenterY();
					String compensatorNum = SQLAction_jk.getDispatchNumber("compensator_p", fi.getRecordname());
					if (compensatorNum != null) {
						PicRobotMethod.create_Textbox(drawPanel, fiX + 8, fiY - 6, compensatorNum,
								AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (f instanceof FigBusLine) {
				FigBusLine fbl = (FigBusLine) f;
				// Bus labels are anchored 20 pixels right of the line's end point rather than at a
				// centre.
				if (fbl.gettablename().equals("busbarsection")) {
					float fbuslineEx = fbl.getLineEndX();
					float fbuslineEy = fbl.getLineEndY();
					String busbarsectionNum = SQLAction_jk.getDispatchNumber("busbarsection", fbl.getRecordname());
					if (busbarsectionNum != null) {
						PicRobotMethod.create_Textbox(drawPanel, fbuslineEx + 20, fbuslineEy - 6,
								busbarsectionNum, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (f instanceof FigCircuitryEnd) {
				FigCircuitryEnd fce = (FigCircuitryEnd) f;
				if (fce.gettablename().equals("aclineend")) {
					float fceX = fce.getCenterX();
					float fceY = fce.getCenterY();
					String aclineendNum = SQLAction_jk.getDispatchNumber("aclineend", fce.getRecordname());
					if (aclineendNum != null) {
						PicRobotMethod.create_Textbox(drawPanel, fceX + 20, fceY - 6, aclineendNum,
								AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}

		}

	}

	/**
	 * Depth-first walk that gathers every fig connected to the start. Lines are recorded in
	 * lineMap and other figs in figMap, so each is expanded only once; the walk stops at bus lines
	 * and at transformer icons.
	 */
	private void searchFig(ArrayList figAl, Fig fig) {
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		// A line is added to the list before the visited check. It then visits both owners not yet
		// in figMap, then its own connect points.
		if (fig instanceof FigZigLine) {
			figAl.add(fig);
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			}
			lineMap.put(fig.getId() + "", fig);
			if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
				searchFig(figAl, ((FigZigLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
				searchFig(figAl, ((FigZigLine) fig).getDstOwner());
			}
			ArrayList conAl = fig.getConnectPointsArrayList();
			for (FigConnectPoint fc : (ArrayList<FigConnectPoint>) conAl) {
				searchFig(figAl, fc);
			}
		} else if (fig instanceof FigConnectLine) {
			figAl.add(fig);
			if (lineMap.get(fig.getId() + "") != null) {
				return;
			}
			lineMap.put(fig.getId() + "", fig);
			if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
				searchFig(figAl, ((FigConnectLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
				searchFig(figAl, ((FigConnectLine) fig).getDstOwner());
			}
			ArrayList conAl = fig.getConnectPointsArrayList();
			for (FigConnectPoint fc : (ArrayList<FigConnectPoint>) conAl) {
				searchFig(figAl, fc);
			}
		} else if (fig instanceof FigConnectPoint) {
			// A connect point only leads on to its attached line, and only when that line is not
			// yet in lineMap.
			if (!figAl.contains(fig)) {
				figAl.add(fig);
			}

			Fig fig1 = ((FigConnectPoint) fig).getConnectLine();

			if (fig1 instanceof FigZigLine) {
				FigZigLine fc = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (fc != null) {
					if (lineMap.get(fc.getId() + "") == null) {
						searchFig(figAl, fc);
					}

				}
			} else if (fig1 instanceof FigConnectLine) {
				FigConnectLine fc = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (fc != null) {
					if (lineMap.get(fc.getId() + "") == null) {
						searchFig(figAl, fc);
					}

				}
			}

		} else if (fig instanceof FigOval) {
			if (!figAl.contains(fig)) {
				figAl.add(fig);
			}
			FigOval fc = (FigOval) fig;
			figMap.put(fig.getId() + "", fig);
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList conAl = fig.getConnectPointsArrayList();
			// Ovals are marked as visited. The walk continues through each of their connect
			// points.
			for (FigConnectPoint fpc : (ArrayList<FigConnectPoint>) conAl) {
				searchFig(figAl, fpc);
			}
		} else if (fig instanceof FigIcon && (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) && figAl.size() != 0) {
			// 变压器图元处停止搜索
			System.out.println("搜索到变压器了");
		} else {

			// A key value that differs from the plain id means a DB link exists; such figs with
			// one of the three prefixes become currentEqui.
			if (!(getKeyValue(fig.getId()).equals(fig.getId() + "")) && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
					|| getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!figAl.contains(fig)) {
				figAl.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			// A bus line is collected but not expanded, so the walk never reaches other bays
			// through a shared bus.
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList conAl = fig.getConnectPointsArrayList();
			for (int i = 0; i < conAl.size(); i++) {
				searchFig(figAl, (Fig) conAl.get(i));
			}
		}
	}

	/**
	 * Collects the bus itself. Then, for the first connect point whose line leads to an unvisited
	 * ground disconnector icon, it collects that point, its line and the icon, and stops. Connect
	 * points whose line is not a FigZigLine are skipped.
	 */
	private void searchFigForBus(ArrayList figAl, Fig fig) {
		// The bus is marked visited first, so a line leading back to it is not treated as a new
		// target.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		if (!figAl.contains(fig)) {
			figAl.add(fig);
		}
		figMap.put(fig.getId() + "", fig);
		ArrayList conAl = fig.getConnectPointsArrayList();
		for (int i = 0; i < conAl.size(); i++) {
			FigConnectPoint fcp = (FigConnectPoint) conAl.get(i);
			if (!(fcp.getConnectLine() instanceof FigZigLine)) {
				continue;
			}
			FigZigLine line = (FigZigLine) fcp.getConnectLine();
			// Only each line's destination end is checked, so a ground disconnector attached at
			// the source end is not found.
			Fig f = line.getDstOwner();
			if (figMap.get(f.getId() + "") == null) {
				if (f instanceof FigIcon && ((FigIcon) f).getIconType().getType_name().indexOf("接地刀闸") != -1) {
					if (!figAl.contains(fcp)) {
						figAl.add(fcp);
					}

					if (!figAl.contains(line)) {
						figAl.add(line);
					}
					lineMap.put(line.getId() + "", line);
					if (!figAl.contains(f)) {
						figAl.add(f);
					}
					figMap.put(f.getId() + "", f);
					System.out.println("搜索到接地刀闸了");
					return;
				}
			}
		}
	}

	/**
	 * Must run off the event thread, because invokeAndWait throws an Error when called on the
	 * event dispatch thread; the worker thread calls it for every ticked row.
	 */
	public static void openIntervalTemplet(final FileInfo info) {

		// The hidden frame is created once per batch and reused until the cleanup after the loop
		// disposes it.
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
			Dimension screen = StartApplication.getCurrentScreenSize();
			Dimension bFrame = SyriLia.newBaseFrame.getSize();
			if (bFrame.height > screen.height) {
				bFrame.height = screen.height;
			}
			if (bFrame.width > screen.width) {
				bFrame.width = screen.width;
			}

			SyriLia.newBaseFrame.setLocation((screen.width - bFrame.width) / 2, (screen.height - bFrame.height) / 2);

			// This second location replaces the centred one, keeping the working frame off screen
			// while it is shown.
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

		// Any picture left from the previous row is closed before the template opens again.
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

		// The template opens with its subset name as the file type and the "dis" type.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(info, info.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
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
	 * Only rows with flag "0" are ticked; locked rows stay unticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int j = 0; j < getIntervalTableModel().getRowCount(); j++) {
			if (getIntervalTableModel().getValueAt(j, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), j, 1);
			}

		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search over the source picture's figs. An id matches the numeric id, the fig name, or
	 * "bayOwnName@figName"; the first match wins, and null is returned when none matches.
	 */
	private Fig getRealFig(String id) {
		Fig f = null;
		ArrayList tFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int m = 0; m < tFigs.size(); m++) {
			f = (Fig) tFigs.get(m);
			String figName = "";
			if (f.getFigName() != null && f.getBayOwnName() != null) {
				figName = f.getBayOwnName() + "@" + f.getFigName();
			}
			if (String.valueOf(f.getId()).equals(String.valueOf(id)) || String.valueOf(id).equals(f.getFigName()) || figName.equals(String.valueOf(id))) {
				break;
			} else {
				f = null;
			}
		}
		return f;
	}

	/**
	 * Without a DB linkage or record linkage, the id comes back as plain decimal text, so 12345
	 * yields "12345". Otherwise the key is built from the first record's table and record IDs and
	 * its first field ID.
	 */
	public String getKeyValue(long id) {
		String value = id + "";

		DBlinkage dbl = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbl != null) {
			Vector v = dbl.getDBRecordlinkageList();
			if (v.size() > 0) {
				DBRecordlinkage dbr = (DBRecordlinkage) v.get(0);
				Vector fieldLink = dbr.getDbFieldLinkage();
				Iterator iter = fieldLink.iterator();
				while (iter.hasNext()) {
					DBfieldlinkage dbf = (DBfieldlinkage) iter.next();
					KeyID kid = new KeyID(dbr.getTableID(), dbf.getFieldID(), dbr.getRecordID());
					value = kid.getKeyID();
					break;
				}
			}
		}
		return value;
	}

	/**
	 * The last fig whose relation value is "压板边界" wins. If none matches, the field keeps its
	 * previous value, which is null on first use.
	 */
	private FigRectangle getYBRect(final DrawPanel drawPanel) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("压板边界"))
					ybBorderFig = (FigRectangle) f;
			}
		}
		return ybBorderFig;

	}

	/**
	 * When plates are drawn, the status region is moved to 10 pixels below the plate region's
	 * bottom.
	 */
	private FigRectangle getTXZTRect(final DrawPanel drawPanel) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle) f;
			}
		}
		if (txztBorderFig != null) {
			if (IntervalConfig.isDrawYB) {
				txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
				txztBorderFig.adjust();
			}

		}
		return txztBorderFig;
	}

	/**
	 * Placed 10 pixels below the measurement region, after getEquipRect has restacked that region.
	 */
	private FigRectangle getYFJDRect(final DrawPanel drawPanel) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("远方就地"))
					yfjdBorderFig = (FigRectangle) f;
			}
		}
		if (yfjdBorderFig != null) {
			yfjdBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY() + 10);

			yfjdBorderFig.adjust();
		}
		return yfjdBorderFig;
	}

	/**
	 * Restacks below the status region when it is enabled, otherwise below the plates. A plate
	 * bottom of 200 puts status at 210; a status bottom of 300 then puts measurements at 310.
	 */
	private FigRectangle getEquipRect(final DrawPanel drawPanel) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && ((String) o).equals("量测边界"))
					equipBorderFig = (FigRectangle) f;
			}
		}
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);

				equipBorderFig.adjust();
			} else if (IntervalConfig.isDrawYB) {
				equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);

				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}

	/**
	 * This region is not restacked; its bottom sets the minimum page height and joins the bottom
	 * levelling.
	 */
	private FigRectangle getPropntRect(final DrawPanel drawPanel) {
		ArrayList al = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < al.size(); i++) {
			Fig f = (Fig) al.get(i);
			if (f.getFigsRelationship() != null) {
				Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("保护边界"))
					propntBorderFig = (FigRectangle) f;
			}
		}
		return propntBorderFig;
	}

	/**
	 * Opens a modal dialog in create mode, with select-all as the visible help button and the
	 * apply button hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame) {
		UIPlainDialog plainDialog = new UIPlainDialog(baseFrame, true);
		CB_AutoGenInterval panel = new CB_AutoGenInterval(baseFrame, CREATE_MODE);
		plainDialog.addUIPlainDialogContent(panel);
		plainDialog.setHelpButtonVisible(true);
		plainDialog.setApplyButtonVisible(false);
		plainDialog.setVisible(true);
	}

	/**
	 * Same dialog as create, but the existence flag marks pictures that are missing as locked.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog plainDialog = new UIPlainDialog(baseFrame, true);
		CB_AutoGenInterval panel = new CB_AutoGenInterval(baseFrame, EDIT_MODE);
		plainDialog.addUIPlainDialogContent(panel);
		plainDialog.setHelpButtonVisible(true);
		plainDialog.setApplyButtonVisible(false);
		plainDialog.setVisible(true);
	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] rowData, Object[] columnNames) {
			super(rowData, columnNames);
		}

		/**
		 * The class comes from row 0's cell, so each column's class follows what the first row
		 * stores there.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();

		}

		//返回一个布尔值，该值确定是否可以编辑 cell 
		public boolean isCellEditable(int row, int col) {
			// Rows flagged "1" are read-only throughout. Columns 2 to 4 are never editable, which
			// leaves the tick box as the only visible editable cell.
			String value = (String) getValueAt(row, 5);
			boolean flag;
			if (value.equals("1")) {
				flag = false;
			} else {
				flag = true;
			}
			if (col == 2 || col == 3 || col == 4) {
				flag = false;
			}
			return flag;
		}
	}

	//bean结构体
	class TableBean {
		/**
		 * Equality uses table, picture, flag and selected only; id and key are ignored, which lets
		 * the row de-duplication merge figs sharing a picture.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean bean = (TableBean) obj;
				if (bean.table.equals(this.table) && bean.picture.equals(this.picture) && bean.sign.equals(this.sign) && bean.selected == this.selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		String id;
		long key;
		String table;
		String picture;
		boolean selected = false;
		String sign;
	}

	/**
	 * Shared by every column from 2 upward; locked rows are painted in the highlight colour.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color color) {
			bColor = color;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();

			// For columns other than 0, selection colours are replaced with the table's normal
			// colours, so a selected row does not look highlighted.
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
	 * Check-box renderer for column 1 that uses the same locked-row highlight as the text cells.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color color) {
			bColor = color;
			setHorizontalAlignment(JCheckBox.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}
			// A null cell shows as unticked; any other value is cast to Boolean.
			setSelected(obj == null ? false : (Boolean) obj);

			return this;
		}
	}
}
