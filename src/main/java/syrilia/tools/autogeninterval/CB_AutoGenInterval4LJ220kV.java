/*
 * Builds a dialog that lists bay-related figures from the open main drawing and, for each row the
 * user ticks, generates two interval pictures from templates and saves them. getIntervalTableModel
 * picks figures from the current selection, or from the whole drawing when nothing is selected,
 * and turns each into a row holding a TableBean, a tick box, the code, the description, the target
 * file name and a sign flag. On confirm, a worker thread opens each template into the hidden
 * shared frame SyriLia.newBaseFrame. It fills the first picture with section rectangles, the
 * copied network around the figure and equipment labels, then fills the second picture and saves
 * both. The section-rectangle getters, drawPic and adjustFig share the border fields and newFigs,
 * so they must run in the order confirmActionProformed uses.
 */
package syrilia.tools.autogeninterval;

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
import java.util.HashMap;
import java.util.Iterator;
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
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 
 * 220kV接线分开的间隔图
 */

public class CB_AutoGenInterval4LJ220kV extends UIPlainDialogPanel {
	/**
	 * Created lazily by getIntervalScrollPane; its background colour is handed to both cell
	 * renderers, so it must exist before getIntervalTable runs.
	 */
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	/**
	 * Main drawing the figures are read from; it is also reopened after each generated row.
	 */
	private BaseFrame baseFrame = null;
	/**
	 * File names already present in the region's interval display directory, filled by initData
	 * and compared against each row's target name to set the sign flag.
	 */
	private Vector allPictrue;
	/**
	 * Set by searchFig when a walked figure's key carries one of its listed prefixes; cleared at
	 * the start of each confirm.
	 */
	private String currentEqui = null;
	/**
	 * Mode constants passed to the constructor; mode decides what the sign flag means and which
	 * title is shown.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Section rectangles found in the template by template attribute; each getter stores its match
	 * here so later steps can position against it.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Protection rectangle of the second template, read after drawPropnt4LJ to size the second
	 * picture.
	 */
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	
	
	/**
	 * Visited set for non-line figures, keyed by the id as a string; drawPic resets it before each
	 * walk.
	 */
	private HashMap<String, Fig>  figMap = new HashMap<String, Fig>();
	
	/**
	 * Visited set for lines, keyed by id string; searchFig expands a line only the first time it
	 * sees it, which is what ends the walk on cyclic networks.
	 */
	private HashMap<String, Fig>  lineMap = new HashMap<String, Fig>();
	
	/**
	 * Figures pasted into the template by drawPic and then moved, scaled and labelled by
	 * adjustFig.
	 */
	ArrayList<Fig>  newFigs;
	/**
	 * Counts ticked rows; the worker thread increments it and confirmActionProformed reads it
	 * after starting that thread.
	 */
	int j = 0;
	/**
	 * initData must run before initUI, because building the table reads allPictrue to set each
	 * row's sign flag.
	 */
	public CB_AutoGenInterval4LJ220kV(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
		
	 
	}

	/**
	 * If the listing fails, the exception is only printed and allPictrue stays empty.
	 */
	private void initData() {
		allPictrue = new Vector();
		try {
			// The listing path is built from the local region, so each region has its own interval
			// directory.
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
		setLayout(null);
		// Absolute layout with null layout manager; the scroll pane below is placed by explicit
		// bounds.
		this.setSize(new Dimension(707, 459));
		// 加入间隔生成页
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * Creates the pane before asking for the table, so that getIntervalTable can read the pane's
	 * background for its renderers.
	 */
	private JScrollPane getIntervalScrollPane() {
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

	private JTable getIntervalTable() {
		if (intervalTable == null) {
			// Builds the model first, which scans the drawing and fills every row, so opening the
			// dialog costs one scan of the figures.
			intervalTable = new JTable(getIntervalTableModel());
			// 设置行高度
			intervalTable.setRowHeight(20);
			// 设置只能如垂直滚动条
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// 隐藏数据列
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			// Column 0 holds the TableBean and is kept in the model but collapsed to zero width;
			// columns 2 and 5 are hidden the same way.
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			// 全选
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			// 设备ID
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			// 设备描述
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			// 间隔图名称
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			// 标注
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

			// 行选择
			intervalTable.setRowSelectionAllowed(true);
			// 不能选择列
			intervalTable.setColumnSelectionAllowed(false);

			// intervalScrollPane is non-null here only because getIntervalScrollPane assigns it
			// before calling this method.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane
					.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane
					.getBackground());

			// 使用自定义表格单元显示
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Column 1 shows the tick box; all later columns use the text renderer that highlights
			// signed rows.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			// Each row is a Vector of six cells in this order: TableBean, Boolean tick, code,
			// description, picture file name, sign flag "0" or "1".
			Vector contentVec = new Vector();
			// 存放间隔图的小图中所包含设备的key
			ArrayList viewKeys = new ArrayList();
			ArrayList viewIds = new ArrayList();
			ArrayList tableNames = new ArrayList();
			// 获取当前选择的所有图元
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			// With a selection only the selected figures (and the icons inside selected bay
			// groups) are checked; with no selection every figure in all layers is checked.
			if (selectedFigs.size() > 0) {
				for (int i = 0; i < selectedFigs.size(); i++) {
					Fig fig = (Fig) selectedFigs.get(i);
					if (fig instanceof FigBay) {
						// 如果间隔图为父图元获取间隔图的所有小图
						FigBay bayFig = (FigBay) fig;
						// A bay group is expanded only to its icon children; other child types are
						// ignored here.
						ArrayList figs = bayFig.getBayFigs();
						for (int j = 0; j < figs.size(); j++) {
							Fig figSub = (Fig) figs.get(j);
							if (figSub instanceof FigIcon) {
								FigIcon icon = (FigIcon) figSub;
								IconType ionType = icon.getIconType();
								if (ionType.getTableNames().size() > 0) {
									// An icon bound to several tables and several keys takes the
									// key at the position of the first bay table name, used as is;
									// otherwise the icon's own database key decides, and changeId
									// may map it to a bay id.
									if (ionType.getTableNames().size() > 1 && icon.getKeysList().size()>1) {
										
										int bayIndex = isBay(ionType.getTableNames());
										if (bayIndex != -1) {
											
											viewIds.add(new Long(icon.getId()));
											viewKeys.add(icon.getKeysList().get(bayIndex));
											tableNames.add(ionType.getTableNames().get(bayIndex).toString());

										}
										 
									} else {
										if (isBay(icon.getId())) {
											viewIds.add(new Long(icon.getId()));
											// 需要查找间隔ID
											viewKeys.add(changeId(getKeyValue(icon.getId())));
											tableNames.add(ionType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else {
						if (fig instanceof FigIcon) {
							FigIcon icon = (FigIcon) fig;
							IconType ionType = icon.getIconType();
							if (ionType.getTableNames().size() > 0) {
								 
								if (ionType.getTableNames().size() > 1 && icon.getKeysList().size()>1) {
									// 多表时，根据实际情况对于该图元需要找到所属间隔的ID
									int bayIndex = isBay(ionType.getTableNames());
									// 是间隔才放入数组
									if (bayIndex != -1) {
										viewIds.add(new Long(icon.getId()));
										viewKeys.add(icon.getKeysList().get(bayIndex));
										tableNames.add(ionType.getTableNames().get(bayIndex).toString());
									}
								} else {
									// 判断是否是间隔,需要找到所属间隔的ID
									if (isBay(icon.getId())) {
											viewIds.add(new Long(icon.getId()));
											// 需要查找间隔ID
											viewKeys.add(changeId(getKeyValue(icon.getId())));
										tableNames.add(ionType.getTableNames().get(0).toString());
									}
								}
							}
						} else if (fig instanceof FigCircuitryEnd) {
							// 支持用交流线段画各种间隔图
							FigCircuitryEnd end = (FigCircuitryEnd) fig;
							KeyID keyIdFromDB = new KeyID(getKeyValue(end.getId()))
									.deriveID(null);
							// Only line ends whose key table is 415, marked as an AC line segment,
							// become rows, and the table ID itself is stored as the table name.
							if (keyIdFromDB.getTableID() == 415) {
								// 交流线段
								viewIds.add(new Long(end.getId()));
								viewKeys.add(changeId(getKeyValue(end.getId())));
								tableNames.add(String.valueOf(keyIdFromDB.getTableID()));
							}
						} else if (fig instanceof FigBusLine) {
							// 支持选择的母线图元是间隔图的母线时候生成间隔图
							if (IntervalConfig.isBusDrawPic) {
								FigBusLine busLine = (FigBusLine) fig;
								KeyID keyIdFromDB = new KeyID(getKeyValue(busLine.getId()))
										.deriveID(null);
								if (keyIdFromDB.getTableID() == 410) {
									// 母线
									viewIds.add(new Long(busLine.getId()));
									viewKeys.add(changeId(getKeyValue(busLine.getId())));
									tableNames.add(String.valueOf(keyIdFromDB.getTableID()));
								}
							}
						}
					}
				}// for
			} else {
				// 获取所有图元，判断是否为间隔类型添加到列表，增加母线图元
				ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager()
						.getAllFigs(false);
				for (int i = 0; i < figs.size(); i++) {
					Fig figSub = (Fig) figs.get(i);
					if (figSub instanceof FigIcon) {
						FigIcon icon = (FigIcon) figSub;
						IconType ionType = icon.getIconType();
						if (ionType.getTableNames().size() > 0) {
							if (ionType.getTableNames().size() > 1 && icon.getKeysList().size()>1) {
								// 多表时，根据实际情况对于该图元需要找到所属间隔的ID
								int bayIndex = isBay(ionType.getTableNames());
								// 是间隔才放入数组
								if (bayIndex != -1) {
									
									viewIds.add(new Long(icon.getId()));
									viewKeys.add(icon.getKeysList().get(bayIndex));
									tableNames.add(ionType.getTableNames().get(bayIndex).toString());
								}
							} else {
								// 判断是否是间隔,需要找到所属间隔的ID
								if (isBay(icon.getId())) {
									
										viewIds.add(new Long(icon.getId()));
										viewKeys.add(changeId(getKeyValue(icon.getId())));
									
									tableNames.add(ionType.getTableNames().get(0).toString());
								}
							}
						}
					} else if (figSub instanceof FigCircuitryEnd) {
						// 支持用交流线段画各种间隔图
						FigCircuitryEnd end = (FigCircuitryEnd) figSub;
						KeyID keyIdFromDB = new KeyID(getKeyValue(end.getId()))
								.deriveID(null);
						if (keyIdFromDB.getTableID() == 415) {
							// 交流线段
							viewIds.add(new Long(end.getId()));
							viewKeys.add(changeId(getKeyValue(end.getId())));
							tableNames.add(String.valueOf(keyIdFromDB.getTableID()));
						}
					} else if (figSub instanceof FigBusLine) {
						// 支持选择的母线图元是间隔图的母线时候生成间隔图
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine busLine = (FigBusLine) figSub;
							KeyID keyIdFromDB = new KeyID(getKeyValue(busLine.getId()))
									.deriveID(null);
							if (keyIdFromDB.getTableID() == 410) {
								// 母线
								viewIds.add(new Long(busLine.getId()));
								viewKeys.add(changeId(getKeyValue(busLine.getId())));
								tableNames.add(String.valueOf(keyIdFromDB.getTableID()));
							}
						}
					}

				}
			}

			String pictureName = baseFrame.getPictureName();
			for (int i = 0; i < viewKeys.size(); i++) {
				// Keys and ids must be decimal long strings; Long.parseLong throws
				// NumberFormatException otherwise.
				long key = Long.parseLong(viewKeys.get(i).toString());
				long id = Long.parseLong(viewIds.get(i).toString());
				String table = (String) tableNames.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(key + "");
				String description = SQLAction_jk.queryDescrByKeyValue(key + "");
				// Figures whose key has no code or no description are skipped and only logged, so
				// they never reach the table.
				if (!(code.equals("") || description.equals("")) ) {
					Vector contentRows = new Vector();
					// 是否存在表示
					String exists = "0";
					// 去掉字符串中的/字符，如“XJ/SD.C”变换为“XJSD.C”
					String newCode = code.replaceAll("/", "");
					// 去掉字符串中的.字符，如“XJSD.C”变换为“XJSDC”
					int j = newCode.indexOf('.');
					if (j != -1) {
						// Only the first dot is removed: "A.B.C" becomes "AB.C".
						newCode = newCode.substring(0, j) + newCode.substring(j + 1);
					}
					// 表示的间隔图文件中应该包含元件的mrid号的图名
					String newName = SystemConfig.getLocalRegion() + "." + newCode + FileType.INTERVAL_PIC_TYPE.toString();

					// In create mode a row is signed "1" when its picture file already exists; in
					// edit mode it is signed "1" when the file does not exist yet. Signed rows
					// cannot be ticked.
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(newName))
							exists = "1";
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(newName))
							exists = "1";
						else
							exists = "0";
					}

					TableBean bean = new TableBean();
					bean.id = id;
					bean.key = key;
					bean.table = table;
					bean.picture = newName;
					bean.sign = exists;

					contentRows.add(bean);
					contentRows.add(new Boolean(false));
					contentRows.add(newCode);
					contentRows.add(description);
					contentRows.add(newName);
					contentRows.add(exists);

					// Vector equality compares cell by cell, and TableBean.equals ignores id and
					// key, so two figures yielding the same table, file name, code and description
					// produce one row.
					if (!contentVec.contains(contentRows))
						contentVec.add(contentRows);

				} else {
					System.out.println("表名或者描述为空，key===" + key);
				}
			}

			Vector headTitleVec = new Vector();
			headTitleVec.add(" ");
			headTitleVec.add(" ");
			headTitleVec.add("设备ID");
			headTitleVec.add("设备描述");
			headTitleVec.add("间隔图名称");
			headTitleVec.add("标注");

			// The custom model supplies editability and column classes, so it replaces a plain
			// DefaultTableModel here.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(contentVec, headTitleVec);
		}
		return intervalTableModel;
	}

	/**
	 * With SQLAction_jk.IS_WITH_BAY_ID on, the derived key is mapped to its bay id through
	 * getBayId; with it off the key string is returned unchanged.
	 */
	private String changeId(String keyValue) {
		KeyID keyidDb = new KeyID(keyValue).deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(keyidDb.getKeyID());
		} else {
			return keyValue;
		}
	}

	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * match; for ["415", "412"] the result is 1.
	 */
	private int isBay(ArrayList array) {
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).toString().equals("407") || array.get(i).toString().equals("412")
					|| array.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks up the figure's database key through getKeyValue and tests whether its table ID is
	 * 407, 412 or 419.
	 */
	private boolean isBay(long figId) {
		KeyID keyIdFromDB = new KeyID(getKeyValue(figId)).deriveID(null);
		if (keyIdFromDB.getTableID() == 407 || keyIdFromDB.getTableID() == 412
				|| keyIdFromDB.getTableID() == 419)
			return true;
		else return false;
	}

	public String getTitle() {
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else return "自动生成间隔图";
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Runs the batch on a separate thread so the dialog's event thread is not blocked; all UI
	 * changes to the main frame are handed back through invokeLater.
	 */
	public void confirmActionProformed(java.awt.event.ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		final Thread t = new Thread(new Runnable() {
			private int k;

			public void run() {
				// sampleSave stays true for the whole batch and is cleared only after the loop has
				// finished and the frame close has been scheduled.
				TopologyMethod.sampleSave = true;
				// 加载模板文件
				 System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				 final FileInfo fi = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
			          
				// 逐项生成
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// The bean in column 0 carries id, key and table for the drawing calls;
						// the tick in column 1 decides whether this row is generated.
						final TableBean bean = (TableBean) intervalTableModel.getValueAt(
								i, 0);
						// 判断是否生成间隔图
						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue()) {
							j++;
							// 打开间隔图模板
							openIntervalTemplet(fi);
							DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();

							// 画返回主站的间隔图小图
							String mainPictureName = baseFrame.getPictureName();
							// Adds a link figure back to the main picture and one to the second
							// interval picture built later in this iteration.
							IntervalConfig.createFigPoke(panel, mainPictureName, "返回主站");

							// 第二个间隔图的名称
							String secondPictureName = SystemConfig.getLocalRegion() + "." + intervalTableModel.getValueAt(i, 2).toString() + "-2" + FileType.INTERVAL_PIC_TYPE.toString();
							IntervalConfig.createFigPoke(panel, secondPictureName, "间隔图二");

							// 标题
							try {
								IntervalConfig.drawTitle(panel, bean.key + "");
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							// 压板
							try {
								// The rectangle getters are called only when their section is
								// enabled, and getTXZTRect and getEquipRect reposition their
								// rectangles below the earlier sections.
								if (IntervalConfig.isDrawYB)
									IntervalConfig.drawYB(getYBRect(panel), panel, bean.key + "");
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							// 通信状态
							try {
								if (IntervalConfig.isDrawTXZT)
									IntervalConfig.drawTXZT(getTXZTRect(panel), panel, bean.key + "");
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							// 远方就地
							try {
								if (IntervalConfig.isDrawYFJD)
									IntervalConfig.drawYFJD(getYFJDRect(panel), panel, bean.key + "");
								}
								catch (Exception ex) {
									ex.printStackTrace();
								}
							// 画图片
							try {
								// Must follow the yard-plate and communication-status lookups,
								// because drawPic places the picture border below whichever of
								// those rectangles is enabled.
								drawPic(panel, bean.table, bean.key + "", bean.id + "");

							}
							catch (Exception ex) {
								ex.printStackTrace();
							}

							// 设备
							try {
								if (SQLAction_jk.IS_WITH_BAY_ID) {
									IntervalConfig.drawEquipForBay(getEquipRect(panel), panel, bean.table, bean.key + "", bean.id + "");
								}
								else {
									IntervalConfig.drawEquip(getEquipRect(panel), panel, bean.table, bean.key + "", bean.id + "");
								}

							}
							catch (Exception ex) {
								ex.printStackTrace();
							}

							// 保护定制单
							try {
								IntervalConfig.drawPropnt(getPropntRect(panel), panel, bean.key + "", 3);
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
						
							 // Gives the equipment, picture and protection rectangles the same
							 // bottom edge, the largest of the three.
							 adjustBorderFig(equipBorderFig,picBorderFig,propntBorderFig);
							 
							 // Fits the figures pasted by drawPic into the picture border and adds
							 // their dispatch-number labels.
							 adjustFig(panel);
							 
							 // Canvas height is the larger of 945 and the protection bottom plus
							 // 10: a bottom at 1000 gives 1010, one at 800 gives 945.
							 if ((propntBorderFig.getRightLowY() + 10.0f) < 945.0f)
								 panel.getFileProperty().setDrawPanelHeight(945.0f);
							 else
								 panel.getFileProperty().setDrawPanelHeight(
											propntBorderFig.getRightLowY() + 10.0f);
							 
							 panel.setPreferredSize(new Dimension((int) panel
										.getFileProperty().getDrawPanelWidth(), (int) panel
										.getFileProperty().getDrawPanelHeight()));

							
							// 保存
							String fileName = intervalTableModel.getValueAt(i, 4)
									.toString();

							// The first picture is saved under the name shown in column 4, with
							// the local host name passed to the save call.
							try {
								FileInfo file = new FileInfo(fileName);
								boolean success;

								success = SaveOpenMethod.save(panel, file, InetAddress
										.getLocalHost().getHostName());

								System.out.println("保存文件返回结果 ：" + success + file.getFileName());
							}
							catch (UnknownHostException e) {
								e.printStackTrace();
							}

					        
							// 打开模板
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk
									.getXfmrIntervalTempletPath2()));
							// The second template is opened into the same hidden frame, replacing
							// the first picture just saved.
							DrawPanel panel1 = SyriLia.newBaseFrame.getDrawPanel();
							// 画返回主站的间隔图小图
							IntervalConfig.createFigPoke(panel1, mainPictureName, "返回主站");
							// 第一个间隔图的名称
							IntervalConfig.createFigPoke(panel1, fileName, "间隔图一");
							// 标题
							try {
								IntervalConfig.drawTitle(panel1, bean.key + "");
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}

							// 保护定制单
							try {
								// The second picture holds only the link figures, the title and
								// the protection section drawn by drawPropnt4LJ.
								IntervalConfig.drawPropnt4LJ(getPropntRect2(panel1), panel1, bean.key + "");
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							
							
							// Same height rule as the first picture, using the second template's
							// protection rectangle.
							if ((propntBorderFig2.getRightLowY() + 10.0f) < 945.0f)
							     panel1.getFileProperty().setDrawPanelHeight(945.0f);
							 else
								 panel1.getFileProperty().setDrawPanelHeight(
										 propntBorderFig2.getRightLowY() + 10.0f);
							
							panel1.setPreferredSize(new Dimension((int) panel1
									.getFileProperty().getDrawPanelWidth(), (int) panel1
									.getFileProperty().getDrawPanelHeight()));

							// 保存
							try {
								FileInfo file = new FileInfo(secondPictureName);
								boolean success;

								success = SaveOpenMethod.save(panel1, file, InetAddress
										.getLocalHost().getHostName());

								System.out.println("保存文件返回结果 ：" + success + file.getFileName());
							}
							catch (UnknownHostException e) {
								e.printStackTrace();
							}
							
							// Scheduled on the event thread after both saves: closes the main
							// frame's picture and opens it again with the same file, type,
							// graphics configuration and display mode.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() 
							{
								
								FileInfo fi = new FileInfo (baseFrame.getPictureName());
								String type = baseFrame.getFileType();
								GraphicsConfiguration gc=baseFrame.getGraphicsConfiguration();
								String mod = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									
									baseFrame.openPerform(fi, type, gc, mod);
									System.out.println(fi+" "+type);
								}
							});
						}
					}
					catch (Exception ex) {
						// A failure in one row is printed and the loop moves on to the next row.
						ex.printStackTrace();
					}

				}

				// After all rows, the hidden frame is closed, removed from the window list and
				// released, so the next openIntervalTemplet call creates a new one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// 关闭新建的画布
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows -= 1;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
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
		// The worker is started from the event thread; this method itself returns without waiting
		// for the batch.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				t.start();
			}
		});
		// Pauses the calling thread for 500 ms when the shared counter j is even at this point.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	  *对齐边界图元
	  */
	private void adjustBorderFig(FigRectangle borderFig1,FigRectangle borderFig2,FigRectangle borderFig3){
		// Sets all three bottom edges to the largest of them: bottoms 300, 250 and 400 become 400;
		// bottoms 300, 350 and 320 become 350. Every rectangle is adjusted after the change.
		if(borderFig1.getRightLowY()>=borderFig2.getRightLowY())
		{
			if(borderFig3.getRightLowY()>=borderFig1.getRightLowY())
			{
				borderFig1.setRightLowY(borderFig3.getRightLowY());
				borderFig2.setRightLowY(borderFig3.getRightLowY());
				
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}
			else
			{
				borderFig3.setRightLowY(borderFig1.getRightLowY());
				borderFig2.setRightLowY(borderFig1.getRightLowY());
				
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}
		}
		else
		{
			if(borderFig3.getRightLowY()>=borderFig2.getRightLowY())
			{
				borderFig1.setRightLowY(borderFig3.getRightLowY());
				borderFig2.setRightLowY(borderFig3.getRightLowY());
				
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}
			else
			{
				borderFig3.setRightLowY(borderFig2.getRightLowY());
				borderFig1.setRightLowY(borderFig2.getRightLowY());
				
				borderFig1.adjust();
				borderFig2.adjust();
				borderFig3.adjust();
			}
		}
	}
	
	private void drawPic(DrawPanel panel, String table, String key, String id) {
		
		// 查找图片边框
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		
		
		// The picture border is the template rectangle whose template attribute is "间隔图边界"; if
		// several match, the last one wins.
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("间隔图边界"))
				picBorderFig = (FigRectangle) fig;
		}
		
		// The border's top is moved 10 units below the communication-status rectangle, or below
		// the yard-plate rectangle when only that section is on; both were found earlier in the
		// same row.
		if (IntervalConfig.isDrawTXZT) {
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10.0f);
			picBorderFig.adjust();
		}
		else if (IntervalConfig.isDrawYB) {
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10.0f);
			picBorderFig.adjust();
		}
		
		// Fresh visited sets for each row, so a walk does not skip figures seen while building a
		// previous picture.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		
		ArrayList figArray = new ArrayList();
		
		
		// For any table other than "410" the walk starts at the row's figure in the main drawing
		// and follows its connections; for bus rows only the bus and one grounding switch are
		// taken.
		if(!table.equals("410") )
		{
		Fig  fig2= getRealFig(Long.parseLong(id));
		
		searchFig(figArray, fig2);
		}
		else
		{
			Fig  fig2= getRealFig(Long.parseLong(id));
			searchFigForBus(figArray, fig2);
		}
		
		// Copies the collected figures out of the main drawing and pastes them into the template
		// panel; the pasted copies become newFigs.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figArray);
		 newFigs = CutPanel.paste(panel);
		 
		 //获取选择图元的边界
		 float miny =Float.MAX_VALUE;
		 float maxy =0;
		 float minx = Float.MAX_VALUE;
		 float maxx =0;
		float x,y,w,h,maxposx,minposx,maxposy,minposy;
		x=0;y=0;w=0;h=0;maxposx=0;minposx=0;maxposy=0;minposy=0;
		 for(int i=0;i<figArray.size();i++){
			 
			 Fig figedition=(Fig)figArray.get(i);
			 if (!(figedition instanceof FigBusLine)) {
				    if(figedition.getLeftTopY()<miny)
				    	miny=figedition.getLeftTopY();
					if(figedition.getRightLowY()>maxy)
						maxy=figedition.getRightLowY();
					
					if(figedition.getLeftTopX()<minx)
						minx=figedition.getLeftTopX();
					if(figedition.getRightLowX()>maxx)
						maxx=figedition.getRightLowX();
			}
		}
		w=maxx-minx;
		h=maxy-miny;
		x = minx+w/2;
		y = miny+h/2;
		
		// Bus rows keep bus lines up to length 100, other rows cut them to 30.
		if(table.equals("410"))
		  CopyTool.limitBusLineLength(newFigs, 100);
		else
		  CopyTool.limitBusLineLength(newFigs, 30);
		
	}

	private void adjustFig(DrawPanel panel){
		// Centre and size of the picture border; the pasted figures are first centred on it, then
		// scaled to fit it.
		float w = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
		float h = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();
		float x=picBorderFig.getLeftTopX()+w/2.0f;
		float y=picBorderFig.getLeftTopY()+h/2.0f;
		
		CopyTool.ajustFigsToBorder(newFigs, x, y);
       
		CopyTool.ajustFigToScale(newFigs, w, h, x, y);
		
		for(int i=0;i<newFigs.size();i++){  
        Fig fig=newFigs.get(i);
		
	    
		if(fig  instanceof FigIcon){
			FigIcon  icon =(FigIcon) fig;

			// Each known device type gets a text label with its dispatch number next to the icon;
			// when the lookup returns null no label is added.
			if(icon.gettablename().trim().equals("breaker")){

				float tempx = icon.getCenterX() ;
				float tempy = icon.getCenterY() ;
				String name = null ;
				// Breakers whose icon type postfix is "xck" are looked up by their first key;
				// others by record name.
				if("xck".equals(icon.getIconType().getType_postfix())){
					name = SQLAction_jk.getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
				}else{
					name = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
				}
				if(name!=null)
				{
					// A left-placed label ends 15 units left of the centre: centre x 200 and text
					// width 40 give a start x of 145. Right-placed labels start 15 units right of
					// it, both 6 units above the centre.
					if(IntervalConfig.isBreakerNumLeft)
						PicRobotMethod.create_Textbox(panel ,tempx-15.0f-panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?1:0,AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(name),tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					else
						PicRobotMethod.create_Textbox(panel ,tempx+15.0f,tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
				}
				
			}

			else if(icon.gettablename().trim().equals("powertransformer")){
				float tempx = icon.getCenterX();
				float tempy = icon.getCenterY();
				String name = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());
				if(name!=null)
				PicRobotMethod.create_Textbox(panel ,tempx+8.0f,tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
			}
			else if(icon.gettablename().trim().equals("disconnector")){ 
				float tempx = icon.getCenterX();
				float tempy = icon.getCenterY();
				String name = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
				if(name!=null)
					PicRobotMethod.create_Textbox(panel ,tempx+8.0f,tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
			}

			else if(icon.gettablename().trim().equals("grounddisconnector")){

				float tempx = icon.getCenterX() ;
				float tempy = icon.getCenterY() ;
				String name = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
				if(name!=null)
				{
					// A left-placed grounding-switch label starts at centre minus text width plus
					// 8, and every grounding-switch label sits 8 units below the centre.
					if(IntervalConfig.isGroundDisNumLeft)
					  PicRobotMethod.create_Textbox(panel , tempx-panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?1:0,AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(name)+8.0f, tempy+8.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					else
					  PicRobotMethod.create_Textbox(panel , tempx+8.0f, tempy+8.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
				}

			}

			else if(icon.gettablename().trim().equals("compensator_p")){

				float tempx = icon.getCenterX();
				float tempy = icon.getCenterY();
				String name = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
				if(name!=null)
					PicRobotMethod.create_Textbox(panel ,tempx+8.0f,tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
			}
		}
		else if(fig  instanceof FigBusLine){ 
			FigBusLine  busline =(FigBusLine) fig;
			if(busline.gettablename().equals("busbarsection")){
				// Busbar labels are placed from the line's end point, 25 units to the right.
				float tempx = busline.getLineEndX()  ;
				float tempy = busline.getLineEndY() ;
				String name = SQLAction_jk.getDispatchNumber("busbarsection", busline.getRecordname());
				if(name!=null){
						PicRobotMethod.create_Textbox(panel ,tempx+25.0f,tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());	
				}
			}
		}
		else if(fig  instanceof FigCircuitryEnd){
			FigCircuitryEnd end = (FigCircuitryEnd) fig;
			if(end.gettablename().equals("aclineend")){
				float tempx=end.getCenterX();
				float tempy=end.getCenterY();
				String name=SQLAction_jk.getDispatchNumber("aclineend", end.getRecordname());
				if( name!= null)
					PicRobotMethod.create_Textbox(panel, tempx+20.0f, tempy-6.0f, name, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
			}
		}
		}
		
		 

	}
	
	/**
	 * Depth-first walk over the main drawing that collects the figures of one interval; lines,
	 * connect points, ovals and other figures each follow different rules.
	 */
	private void searchFig(ArrayList<Fig> arrayList, Fig fig) {
		System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			// The line is added before the visited check, and the check then stops a second
			// expansion of the same line.
			arrayList.add(fig);
			
			// 记录已经遍历的线
			if(lineMap.get(fig.getId() + "") == null)
				lineMap.put(fig.getId() + "", fig);
			else
				// 已经搜索过，直接返回
				return;
				
			// 记录已经遍历的图元
			if(figMap.get(((FigZigLine)fig).getSrcOwner().getId() + "") == null)
				searchFig(arrayList, ((FigZigLine)fig).getSrcOwner());
			if(figMap.get(((FigZigLine)fig).getDstOwner().getId() + "") == null)
				searchFig(arrayList, ((FigZigLine)fig).getDstOwner());
			
			for(FigConnectPoint fp : fig.getConnectPointsArrayList())
			{
				searchFig(arrayList, fp);
			}
		}
		else if (fig instanceof FigConnectPoint) {
			// A connect point is added once and leads on to its attached line if that line has not
			// been expanded.
			if (!arrayList.contains(fig))
				arrayList.add(fig);
			
			FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
			if (line != null)
			{
				if(lineMap.get(line.getId() + "") == null)
				{
					// 还没搜索，就去搜索
					searchFig(arrayList, line);
				}
			}
			
		}
		// 椭圆
		else if(fig instanceof FigOval)
		{
			if (!arrayList.contains(fig))
				arrayList.add(fig);
			
			FigOval figOval = (FigOval)fig;

			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " +vec.size() );
			// An oval leads on to the figure owning each of its connect points.
			for(FigConnectPoint fcp : fig.getConnectPointsArrayList())
			{
				searchFig(arrayList, fcp.getFig());
			}

		}
		else {
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon) fig;
				// A transformer icon met after the start is neither added nor walked through, so
				// the interval stops at the transformer; as the starting figure it is kept.
				if ((icon.getIconType().getType_name()).indexOf("变压器") != -1) {
					if (arrayList.size() != 0){
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}

			// Applies only when getKeyValue found a database key, not the bare id fallback, and
			// that key starts with one of the three listed prefixes.
			if (!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}

			if (!arrayList.contains(fig)) 
					arrayList.add(fig);
			
			// 记录已经遍历的图元
			System.out.println(fig+"  id = "+ fig.getId());
			figMap.put(fig.getId() + "", fig);
			
			// A bus line is kept but not walked past, so the interval ends at the bus.
			if(fig instanceof FigBusLine)
			{
				System.out.println("搜索到母线了");
				return;
			}
			// 查找相连的
			ArrayList figs = fig.getConnectPointsArrayList();
			for (int i = 0; i < figs.size(); i++) {
				searchFig(arrayList, (Fig)figs.get(i));
			}
		}

	}


	/**
	 * Collects the bus itself and then the first grounding-switch icon found at the destination
	 * end of a line from one of its connect points, together with that connect point and line.
	 */
	private void searchFigForBus(ArrayList<Fig> arrayList, Fig fig) {
		System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
		
		if (!arrayList.contains(fig)) 
			arrayList.add(fig);
			
		// 记录已经遍历的图元
		figMap.put(fig.getId() + "", fig);
		
		// 查找相连的
		ArrayList figs = fig.getConnectPointsArrayList();
		for (int i = 0; i < figs.size(); i++) 
		{
			 FigConnectPoint cp = (FigConnectPoint)figs.get(i);
			 FigZigLine line = (FigZigLine)cp.getConnectLine();
			 if (line == null)
				 continue;
			 // Only the destination owner of each line is checked; figures already in figMap are
			 // skipped.
			 Fig f = line.getDstOwner();
			 if(figMap.get(f.getId() + "") == null)
			 {
				 if(f instanceof FigIcon && ((FigIcon)f).getIconType().getType_name().indexOf("接地刀闸") != -1 )
				 {
					 if(!arrayList.contains(cp))
						 arrayList.add(cp);
					 
					 if(!arrayList.contains(line))
						 arrayList.add(line);
					 lineMap.put(line.getId() + "", line);
					 if(!arrayList.contains(f))
						 arrayList.add(f);
					 figMap.put(f.getId() + "", f);
					 System.out.println("搜索到接地刀闸了");
					 
					 // Stops after the first grounding switch, so at most one is collected.
					 return;
				 }
			 }
			 
		}
	
	}

	/**
	 * 打开间隔图模板
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// The hidden frame is shared and created once; all frame work goes through invokeAndWait,
		// so this method must be called from a thread other than the event thread.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height)
				frameSize.height = screenSize.height;
			if (frameSize.width > screenSize.width)
				frameSize.width = screenSize.width;
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// 移到屏幕外
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The template is opened with its subset name as file type and in "dis" mode.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * 全选未标注的间隔图
	 */
	public void helpActionProformed(ActionEvent e) {
		// Ticks every row whose sign is "0"; signed rows stay unticked.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search over all layers of the main drawing for the figure with this id; returns null
	 * when none matches.
	 */
	private Fig getRealFig(long figId) {
		Fig realFig = null;
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getId() == figId) {
				realFig = fig;
				break;
			}
		}
		return realFig;
	}

	/**
	 * Falls back to the figure id as a string; when the figure has a database linkage with at
	 * least one record and field, the key is built from the first record's table ID, its first
	 * field ID and its record ID.
	 */
	public String getKeyValue(long figId) {
		String keyValue = figId + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(figId);
		if (dbLinkage != null) {
			Vector recordList = dbLinkage.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				DBRecordlinkage record = (DBRecordlinkage) recordList.get(0);
				Iterator it = record.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage field = (DBfieldlinkage) it.next();
					keyValue = new KeyID(record.getTableID(), field.getFieldID(), record.getRecordID())
							.getKeyID();
				}
			}
		}
		return keyValue;
	}

	private FigRectangle getYBRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			// Each of these getters picks the template rectangle whose template attribute equals
			// its label; the last match wins and is stored in the matching field.
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("压板边界"))
				ybBorderFig = (FigRectangle) fig;
		}
		return ybBorderFig;
	}

	private FigRectangle getTXZTRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("通信状态"))
				txztBorderFig = (FigRectangle) fig;
		}
		// 放在压板边界的下方
		if (txztBorderFig != null && IntervalConfig.isDrawYB) {
			txztBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10.0f);
			txztBorderFig.adjust();
		}
		return txztBorderFig;
	}

	private FigRectangle getYFJDRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("远方就地"))
				yfjdBorderFig = (FigRectangle) fig;
		}
		return yfjdBorderFig;
	}

	private FigRectangle getEquipRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if (((String) ob).equals("量测边界"))
				equipBorderFig = (FigRectangle) fig;
		}
		// 放在通信状态或压板边界的下方
		if (equipBorderFig != null) {
			// The equipment rectangle goes 10 units below communication status when that is drawn,
			// otherwise below the yard plates when those are drawn.
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(panel).getRightLowY() + 10.0f);
				equipBorderFig.adjust();
			}
			else if (IntervalConfig.isDrawYB) {
				equipBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10.0f);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}

	private FigRectangle getPropntRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("保护边界"))
				propntBorderFig = (FigRectangle) fig;
		}
		// 放在远方就地边界的下方
		if (propntBorderFig != null && IntervalConfig.isDrawYFJD) {
			propntBorderFig.setLeftTopY(getYFJDRect(panel).getRightLowY() + 10.0f);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}
    
	/**
	 * 弹出生成间隔图对话框
	 */
	public static void showCreateDialog(BaseFrame frame) {
		// Modal dialog with the help button shown, which this panel labels select-all, and the
		// apply button hidden.
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new CB_AutoGenInterval4LJ220kV(frame,
				CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * 弹出修改间隔图对话框
	 */
	public static void showEditDialog(BaseFrame frame) {
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new CB_AutoGenInterval4LJ220kV(frame,
				EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Draws the tick box in column 1; rows signed "1" get a light blue background with black text,
	 * others use the table colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color c) {
			bColor = c;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Column 5 holds the sign flag for every row, whatever column is being drawn.
			String v = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (v.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * 用户自定义的表格单元显示方式
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color c) {
			bColor = c;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component component = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			String v = table.getValueAt(row, 5).toString();
			// Non-bean columns start from the table colours, then signed rows are recoloured the
			// same way as the tick box.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (v.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return component;
		}
	}

	/**
	 * 定义表格模块
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class is taken from row 0, so column 1 reports Boolean and JTable uses a check-box
		 * editor for it.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * Signed rows are locked entirely, and code, description and file name are never editable,
		 * so the tick in column 1 is the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int column) {
			String v = (String) getValueAt(row, 5);
			boolean isEditable = true;
			if (v.equals("1"))
				isEditable = false;
			if (column == 2 || column == 3 || column == 4)
				isEditable = false;
			return isEditable;
		}
	}

	/**
	 * 表格内容模板
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean bean = (TableBean) obj;
				if (bean.table.equals(table) && bean.picture.equals(picture)
						&& bean.sign.equals(sign)
						&& bean.selected == selected)
					return true;
				else return false;
			}
			else return false;
		}
	}

	/**
	 * Same lookup as getPropntRect but stores into propntBorderFig2 and does not reposition the
	 * rectangle.
	 */
	private FigRectangle getPropntRect2(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if ((fig.getFigsRelationship() == null))
				continue;
			Object ob = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (ob == null)
				continue;
			if ((ob.toString()).equals("保护边界"))
				 propntBorderFig2 = (FigRectangle) fig;
		}
		return propntBorderFig2;
	}

	
}
