/*
 * Builds a dialog panel that lists devices found in the current drawing and, on confirm, generates
 * one interval picture for each checked row. Rows come from the selected bays and bus lines, or
 * from every bus line when nothing is selected. Each fig is resolved to a database key, its code
 * and description are queried through SQLAction_jk, and a picture name is derived from them. On a
 * worker thread, each checked row reopens a shared template frame, draws its blocks into bordered
 * regions found in the template, sizes the canvas, saves it under the row's picture name and
 * reopens the source picture. The border lookup methods share the border fields, so later layout
 * steps read values set by earlier lookups in the same pass.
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
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Column 5 ("sign") drives both the highlighting and editability: a row with sign "1" is painted
 * in a highlight colour and cannot be edited or checked.
 */
public class Bus_AutoGenInterval extends UIPlainDialogPanel {
	/**
	 * 间隔图的JScrollPane
	 */
	private JScrollPane intervalScrollPane = null;
	/**
	 * 间隔图的JTable
	 */
	private JTable intervalTable = null;
	/**
	 * 间隔图的TableModel
	 */
	private DefaultTableModel intervalTableModel = null;
	/**
	 * 间隔图所在的窗口
	 */
	private BaseFrame baseFrame = null;
	/**
	 * Names of the existing interval pictures, filled by initData and compared against each row's
	 * derived picture name to set its sign.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Only read and written through its getter and setter; confirm resets it to null before
	 * generation starts.
	 */
	private String currentEqui = null;
	/**
	 * Mode values passed to the constructor: 1 for create and 2 for edit; they change the sign
	 * rule and the title.
	 */
	private static int CREATE_MODE = 1; // 创建间隔图模式
	// 编辑间隔图模式
	private static int EDIT_MODE = 2;
	// 模式
	private int mode;
	// 保护边界
	private FigRectangle propntBorderFig = null;
	// 压板边界
	private FigRectangle ybBorderFig = null;
	// 通信状态边界
	private FigRectangle txztBorderFig = null;
	// 远方就地边界
	private FigRectangle yfjdBorderFig = null;
	// 量测边界
	private FigRectangle equipBorderFig = null;
	// 特殊边界
	private FigRectangle specialBorderFig = null;
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	ArrayList<Fig> newFigs;
	/**
	 * Counts the checked rows the worker thread has processed; it is incremented on that thread
	 * and read by the confirm handler after the thread is scheduled.
	 */
	int j = 0;

	/**
	 * initData must run before initUI, because building the table model reads allPictrue to
	 * compute each row's sign.
	 */
	public Bus_AutoGenInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * Lists the file names under data/graph/<local region>/display/interval in the local domain.
	 * On any of the four caught exceptions the trace is printed and the initial empty Vector
	 * stays, so every row then gets sign "0" in create mode and "1" in edit mode.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph/"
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
		} // 获得所有图片名

	}

	/**
	 * With a null layout the scroll pane is positioned only by the bounds set in
	 * getIntervalScrollPane.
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
	 * 间隔图添加JScrollPane
	 * 
	 * @return
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			// The field is assigned before getIntervalTable is called, because that method reads
			// this pane's background for the renderers.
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
	 * 间隔图添加JTable
	 * 
	 * @return
	 */
	private JTable getIntervalTable() {
		// Column layout: 0 hidden TableBean, 1 check box, 2 hidden equipment code, 3 description,
		// 4 picture name, 5 hidden sign.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// Auto resize is off so the preferred widths hold and the hidden columns stay at zero;
			// the visible widths 50 + 300 + 345 = 695 fit within the 700-pixel-wide scroll pane.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// 将第0列的宽度设为0,因为该列放的是TableBean对象,而要将他隐藏掉
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			// 设置第1列的宽度为50
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

			// 将第2列的宽度设为0,因为该列放的是设备ID,而要将它隐藏掉
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			// 设置第3列的宽度为300
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);

			// 设置第4列的宽度为345
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);

			// 将第5列的宽度设为0,因为该列放的是sign,而要将它隐藏掉
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			// 第0,1列不为间隔图的内容,需要单独处理
			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					renderer);
			// Every column from 2 upward, including the hidden sign column, gets the sign-aware
			// renderer; column 0 keeps the table's default renderer.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
			}

		}
		return intervalTable;
	}

	/**
	 * 间隔图添加TableModel
	 * 
	 * @return
	 */
	private DefaultTableModel getIntervalTableModel() {
		// ids, keyValues and tableNames are parallel lists: every branch below adds to all three
		// together, and the row loop reads them by the same index.
		if (intervalTableModel == null) {
			Vector rows = new Vector();
			long key = 0;
			long id;
			ArrayList keyValues = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tableNames = new ArrayList();// 选择多种表
			ArrayList figs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			if (figs.size() > 0) {
				// 如果有图元被选择,应该去掉没有被选择的间隔
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = (Fig) figs.get(i);
					// For a selected bay, each contained icon whose type names at least one table
					// is considered; multi-table icons and single-table icons are tested
					// differently below.
					if (fig instanceof FigBay) {
						ArrayList aa = ((FigBay) fig).getBayFigs();

						for (int j = 0; j < aa.size(); j++) {
							Fig a = (Fig) aa.get(j);
							if (a instanceof FigIcon) {
								FigIcon icon = (FigIcon) a;
								IconType iconType = icon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {

										// pos is the index of the first "407" or "412" entry; the
										// key is read from the icon's key list at that same index
										// and, unlike the other branches, is not passed through
										// changeId.
										int pos = isBay(iconType.getTableNames());

										if (pos != -1) {
											ids.add(Long.valueOf(icon.getId()));
											keyValues.add(icon.getKeysList()
													.get(pos));
											tableNames.add(iconType
													.getTableNames().get(pos)
													.toString());

										}
									} else {
										// A single-table icon is accepted only when its fig id
										// resolves, through getKeyValue, to table 407 or 412.
										if (isBay(icon.getId())) {
											ids.add(Long.valueOf(icon.getId()));
											keyValues
													.add(changeId(getKeyValue(icon
															.getId())));

											tableNames.add(iconType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigBusLine) {
						// 如果被选中的是母线线段，则可以以母线线段的关系为准

						FigBusLine entity = (FigBusLine) fig;
						// A bus line is kept only when its resolved key has table ID 410, and that
						// number's text is stored as the table name.
						KeyID keyid = new KeyID(this.getKeyValue(entity.getId()))
								.deriveID(null);
						if (keyid.getTableID() == 410) {
							ids.add(Long.valueOf(entity.getId()));
							keyValues.add(changeId(getKeyValue(entity.getId())));
							tableNames.add(String.valueOf(keyid.getTableID()));
						}
					}
				}

			} else {
				// 如果没有图元被选中,应该是主界面上显示的所有图片的间隔图,待定

				ArrayList af = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				// With nothing selected, the scan covers the figs returned by getAllFigs(false),
				// and only bus lines with table 410 are kept.
				for (int i = 0; i < af.size(); i++) {
					Fig fig = (Fig) af.get(i);
					if (fig instanceof FigBusLine) {
						FigBusLine entity = (FigBusLine) fig;
						KeyID keyid = new KeyID(this.getKeyValue(entity.getId()))
								.deriveID(null);
						if (keyid.getTableID() == 410) {
							ids.add(Long.valueOf(entity.getId()));
							keyValues.add(changeId(getKeyValue(entity.getId())));
							tableNames.add(String.valueOf(keyid.getTableID()));
						}
					}
				}
			}

			baseFrame.getPictureName();
			for (int i = 0; i < keyValues.size(); i++) {
				// Keys and ids are parsed back to long, so a key text that is not numeric throws
				// NumberFormatException out of this method.
				key = Long.parseLong(keyValues.get(i).toString());
				id = Long.parseLong(ids.get(i).toString());
				String tabName = (String) tableNames.get(i);
				String equiId = SQLAction_jk.queryCodeByKeyValue(key + "");
				String shortName = SQLAction_jk.queryDescrByKeyValue(key + "");
				// An entry whose code or description query returns an empty string gets no row;
				// only a console message with its key is printed.
				if (!equiId.equals("") && !shortName.equals("")) {
					Vector vector = new Vector();
					String sign = "0";
					// Example: code "X/Y.Z.W" becomes "XY.Z.W" after removing every slash and then
					// "XYZ.W", since only the first dot is removed; with region "R" the name is
					// "R.XYZ.W" followed by the interval picture type suffix, and with an empty
					// region the "R." prefix is omitted.
					String tmp = equiId.replaceAll("/", "");
					int index = tmp.indexOf('.');
					if (index != -1)
						 tmp = tmp.substring(0,index)+tmp.substring(index+1);
					String name = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + tmp
							+ FileType.INTERVAL_PIC_TYPE.toString();

					// In create mode a row is marked "1" when its picture already exists; in edit
					// mode it is marked "1" when the picture does not exist yet.
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(name)) {
							sign = "1";
						}
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(name)) {
							sign = "1";
						} else {
							sign = "0";
						}
					}

					TableBean tb1 = new TableBean();
					tb1.id = id;
					tb1.key = key;
					tb1.table = tabName;
					tb1.picture = name;
					tb1.sign = sign;
					vector.add(tb1);
					vector.add(new Boolean(false));
					vector.add(tmp);
					vector.add(shortName);
					vector.add(name);
					vector.add(sign);

					// Vector.contains compares rows element by element, and TableBean.equals
					// ignores id and key, so the same device reached twice (for example through a
					// bay and a bus line) yields a single row.
					if (!rows.contains(vector)) { // 如果没有重复的添加到table中
						rows.add(vector);
					}
				} else {
					System.out.println("表名或者描述为空，key===" + key);
				}
			}
			Vector headerv = new Vector();
			headerv.add(" ");
			headerv.add(" ");
			headerv.add("设备ID");
			headerv.add("设备描述");
			headerv.add("间隔图名称");
			headerv.add("标注");
			// The subclass supplies per-column classes and the sign-based editability rule; the
			// six header strings match the six row elements above.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, headerv);

		}
		return intervalTableModel;
	}
	
	/**
	 * When SQLAction_jk.IS_WITH_BAY_ID is set, the key is replaced by the bay ID that
	 * SQLAction_jk.getBayId returns for the derived key; otherwise the key text is returned
	 * unchanged.
	 */
	private String changeId(String keyValue){
		KeyID keyid = new KeyID(keyValue).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID)
			return SQLAction_jk.getBayId(keyid.getKeyID());
		else
			return keyValue;
	}

	/**
	 * Example: ["405", "412", "407"] returns 1, the first match; a list with neither value returns
	 * -1.
	 */
	private int isBay(ArrayList tables) {
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).toString().equals("407")
					|| tables.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	private boolean isBay(long id) {
		// For a fig without a database link, getKeyValue returns the fig id itself as text, so
		// that id is what KeyID parses here.
		KeyID keyid = new KeyID(this.getKeyValue(id)).deriveID(null);
		if (keyid.getTableID() == 407 || keyid.getTableID() == 412) {
			return true;
		}
		return false;
	}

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

	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * The generation work runs on a separate thread because openIntervalTemplet blocks on
	 * invokeAndWait and would deadlock if called on the event thread.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		Thread th = new Thread(new Runnable() {
			private int k;

			@SuppressWarnings("static-access")
			public void run() {
				// The flag stays set for the whole loop and is cleared at the end of the run,
				// after the frame-closing task has been queued but possibly before that task runs.
				TopologyMethod.sampleSave = true;
				// This path is only printed; the template actually opened is the bus interval
				// template built on the next line.
				System.out.println(AutoGenIntervalDefines_jk
						.getcbIntervalTempletPath());

				// One FileInfo is reused for every row, so each checked row starts from a freshly
				// opened copy of the same template.
				FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk
						.getBusIntervalTempletPath());

				// Exceptions are caught per row, so a failure in one row does not stop the
				// remaining rows.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Column 0 carries the TableBean holding the key, id and table name that
						// the drawing calls use.
						TableBean tb = (TableBean) intervalTableModel
								.getValueAt(i, 0);

						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue()) {
							j++;
							// Reopening the template closes the previous row's picture in the
							// shared frame, so each saved picture contains only this row's
							// drawing.
							openIntervalTemplet(fileInfo);

							// 获得画图区
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();

							// 应该调用一个方法来判断图片模板是否还是原来的图片模板
							// 以判断FigRecPoke是否需要重新添加
							IntervalConfig
									.createFigPoke(
											drawPanel,
											baseFrame.getPictureName(),
											"返回主站");

							// 首先画出标题块由于标题块是依靠拖移放置的位置键画一个标题块即可
							try {
								// Each block is drawn in its own try, so one failing block still
								// lets the later blocks and the save run.
								IntervalConfig.drawTitle(drawPanel, tb.key + "");
							} catch (Exception exceptionTitle) {
								exceptionTitle.printStackTrace();
							} // 标题块

							// 画压板
							try {
								// The YB, TXZT and YFJD blocks are drawn only when their
								// IntervalConfig flag is on and the local region is not "FJ".
								if (IntervalConfig.isDrawYB
										&& !"FJ".equals(SystemConfig
												.getLocalRegion())) {
									IntervalConfig.drawYB(
											getYBRect(drawPanel), drawPanel,
											tb.key + "");
								}
							} catch (Exception ybException) {
								ybException.printStackTrace();
							}

							// 画通信状态
							try {
								if (IntervalConfig.isDrawTXZT
										&& !"FJ".equals(SystemConfig
												.getLocalRegion())) {
									IntervalConfig.drawTXZT(
											getTXZTRect(drawPanel), drawPanel,
											tb.key + "");
								}
							} catch (Exception txztException) {
								txztException.printStackTrace();
							}

							// 画远方就地
							try {
								if (IntervalConfig.isDrawYFJD
										&& !"FJ".equals(SystemConfig
												.getLocalRegion())) {
									IntervalConfig.drawYFJD(
											getYFJDRect(drawPanel), drawPanel,
											tb.key + "");
								}
							} catch (Exception yfjdException) {
								yfjdException.printStackTrace();
							}

							// 画量测
							try {
								// One of four equipment variants is chosen, by the "FJ" region and
								// by IS_WITH_BAY_ID; all of them receive the region computed by
								// getEquipRect along with the table, key and id.
								if ("FJ".equals(SystemConfig.getLocalRegion())) {
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										IntervalConfig.drawEquipForBay4FJBus(
												getEquipRect(drawPanel),
												drawPanel, tb.table, tb.key
														+ "", tb.id + "");
									} else {
										IntervalConfig.drawEquip4FJBus(
												getEquipRect(drawPanel),
												drawPanel, tb.table, tb.key
														+ "", tb.id + "");
									}
								} else {
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										IntervalConfig.drawEquipForBay(
												getEquipRect(drawPanel),
												drawPanel, tb.table, tb.key
														+ "", tb.id + "");
									} else {
										IntervalConfig.drawEquip(
												getEquipRect(drawPanel),
												drawPanel, tb.table, tb.key
														+ "", tb.id + "");
									}
								}
							} catch (Exception equipException) {
								equipException.printStackTrace();
							}

							// The canvas height is the larger of 945 and the lower border's bottom
							// plus 10; for example, a bottom of 1000 gives 1010 and a bottom of
							// 900 gives 945. It reads equipBorderFig, which getEquipRect set in
							// the call above.
							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								if (equipBorderFig.getRightLowY() + 10 < 945) {
									drawPanel.getFileProperty()
											.setDrawPanelHeight(945);
								} else {
									drawPanel.getFileProperty()
											.setDrawPanelHeight(
													equipBorderFig
															.getRightLowY() + 10);

								}
								// The preferred size is rebuilt from the file property, so the
								// scroll area matches the stored width and the new height.
								drawPanel.setPreferredSize(new Dimension(
										(int) drawPanel.getFileProperty()
												.getDrawPanelWidth(),
										(int) drawPanel.getFileProperty()
												.getDrawPanelHeight()));
							} else {
								// 添加保护边界
								try {
									IntervalConfig.drawPropnt(
											getPropntRect(drawPanel),
											drawPanel, tb.key + "",
											2);
								} catch (Exception propntException) {
									propntException.printStackTrace();
								}
								// Both borders are brought to the same bottom before the height is
								// taken from the protection border.
								adjustBorderFig(equipBorderFig, propntBorderFig);
								if (propntBorderFig.getRightLowY() + 10 < 945) {
									drawPanel.getFileProperty()
											.setDrawPanelHeight(945);
								} else {
									drawPanel.getFileProperty()
											.setDrawPanelHeight(
													propntBorderFig
															.getRightLowY() + 10);
								}
								drawPanel.setPreferredSize(new Dimension(
										(int) drawPanel.getFileProperty()
												.getDrawPanelWidth(),
										(int) drawPanel.getFileProperty()
												.getDrawPanelHeight()));
							}
							// 存成新图的名字

							try {
								// Column 4 holds the derived picture name, so the drawing is saved
								// under that name together with the local host name; if the host
								// name cannot be resolved, only this save is skipped.
								String str = intervalTableModel.getValueAt(i, 4)
										.toString();
								SaveOpenMethod.save(drawPanel, new FileInfo(
										str), InetAddress.getLocalHost()
										.getHostName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}

							// The source picture is closed and reopened on the event thread with
							// its own file, file type, graphics configuration and mode. One such
							// task is queued for each generated row.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame
											.getPictureName());
									String subSetName = baseFrame
											.getFileType();
									GraphicsConfiguration gc = baseFrame
											.getGraphicsConfiguration();
									String mode = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo,
											subSetName, gc, mode);

								}
							});
							
						}

					} catch (Exception ee) {
						ee.printStackTrace();
					}

				}
				 // After the loop, the shared template frame is disposed and SyriLia.newBaseFrame
				 // is cleared, so the next openIntervalTemplet call builds a new frame.
				 SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture() ;
							SyriLia.numberWindows-- ;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame) ;
							SyriLia.newBaseFrame.dispose() ;
							SyriLia.newBaseFrame = null ;
						}
					}
				 });
				 TopologyMethod.sampleSave = false;
					// invokeLater runs tasks in order, so this message appears only after the
					// template frame has been closed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							 JOptionPane.showMessageDialog(null,
							 "间隔图生成完毕...");
						}
					});
			}
		});

		// The thread is started from the event queue, after this handler returns, so the loop
		// never runs inside this call.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				th.start();
			}
		});

		// j holds whatever count the worker has reached at this point; when it is even the calling
		// thread pauses for 500 ms.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 调整保护边界
	 */
	private void adjustBorderFig(FigRectangle equipBorderFig,
			FigRectangle propntBorderFig) {
		// The shorter rectangle is extended down to the lower bottom, and adjust is called after
		// the change. Example: an equipment bottom of 800 and a protection bottom of 700 set the
		// protection bottom to 800. The parameters shadow the fields of the same names.
		if (equipBorderFig.getRightLowY() >= propntBorderFig.getRightLowY()) {
			propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
			propntBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
			equipBorderFig.adjust();
		}
	}

	/**
	 * 打开间隔图模板
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {

		// The template frame is shared through SyriLia.newBaseFrame and created only when
		// absent. All frame work goes through invokeAndWait, so this method must be called off the
		// event thread.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});

			} catch (Exception ee) {
				ee.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// The frame size is first clamped to the screen size and centred there.
			Dimension desktopSize = StartApplication.getCurrentScreenSize();
			Dimension childSize = SyriLia.newBaseFrame.getSize();
			if (childSize.height > desktopSize.height) {
				childSize.height = desktopSize.height;
			}
			if (childSize.width > desktopSize.width) {
				childSize.width = desktopSize.width;
			}
			SyriLia.newBaseFrame.setLocation(
					(desktopSize.width - childSize.width) / 2,
					(desktopSize.height - childSize.height) / 2);
			// This replaces the centred location with one far outside the visible screen area.
			SyriLia.newBaseFrame.setLocation(-10000,-1000) ;
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.show();
					}
				}) ;
			} catch(Exception ee) {ee.printStackTrace();}
		}
		// Any picture already open in the shared frame is closed before the template opens, in
		// "dis" mode and with the template's own subset name.
		if(SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				}) ;
			} catch(Exception ee) {ee.printStackTrace();}
		}
		try{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
						.getSubSetName(),
						SyriLia.newBaseFrame.getGraphicsConfiguration(),
						"dis");
			}
		});
		} catch(Exception e){e.printStackTrace();}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	public void helpActionProformed(ActionEvent evt) {

		// Only rows with sign "0" get checked, so highlighted rows stay unchecked; the table is
		// repainted to show the new values.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Returns the fig id as text when the fig has no database link. Otherwise it builds the key
	 * from the first record linkage and that linkage's first field only (the record's own key
	 * when it has no field).
	 */
	public String getKeyValue(long id_fig) {
		String keyValue = id_fig + "";
		DBlinkage dblk = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(id_fig);
		if (dblk != null) {
			Vector v = dblk.getDBRecordlinkageList();

			if (v.size() > 0) { // 仅取第一个关系
				DBRecordlinkage recordLinkage = (DBRecordlinkage) v.get(0);
				keyValue = new KeyID(recordLinkage.getTableID(), (short) 0, recordLinkage.getRecordID()).getKeyID();//无字段链接时取记录关键字
				Iterator bundleValuesIter = recordLinkage.getDbFieldLinkage()
						.iterator();
				if (bundleValuesIter.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) bundleValuesIter
							.next();
					// When a field linkage exists, its field ID replaces the zero field in the
					// key; any further linkages are ignored.
					KeyID keyID = new KeyID(recordLinkage.getTableID(),
							fieldLinkage.getFieldID(), recordLinkage
									.getRecordID());
					keyValue = keyID.getKeyID();
				}
			}
		}
		return keyValue;
	}

	/**
	 * 从画图区中找到压板边界
	 */
	private FigRectangle getYBRect(DrawPanel panel) {
		// Each border lookup scans every fig for the template property under the "间隔图模板属性"
		// relation key; when several figs match, the last one wins. If none match, the field keeps
		// its earlier value.
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {
					if (ss.toString().equals("压板边界")) {
						f1 = fig;
						ybBorderFig = (FigRectangle) f1;

					}
				}
			}
		}
		// Example: with the "FJ" region and special YB drawing on, a special-border bottom of 300
		// moves this border's top to 310.
		if ("FJ".equals(SystemConfig.getLocalRegion())
				&& AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
			FigRectangle tsyb = getTSYBRect(panel);
			if (tsyb != null) {
				ybBorderFig.setLeftTopY(tsyb.getRightLowY() + 10);
				ybBorderFig.adjust();
			}
		}
		return ybBorderFig;
	}

	/**
	 * Finds the "特殊边界" border. getYBRect and getTXZTRect use it to start their regions below it.
	 */
	private FigRectangle getTSYBRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {
					if (ss.toString().equals("特殊边界")) {
						f1 = fig;
						specialBorderFig = (FigRectangle) f1;

					}
				}
			}
		}
		return specialBorderFig;
	}

	/**
	 * 从画图区中找到通信状态边界
	 */
	private FigRectangle getTXZTRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {
					if (ss.toString().equals("通信状态")) {
						f1 = fig;
						txztBorderFig = (FigRectangle) f1;
					}
				}
			}
		}
		// Outside "FJ" with YB drawing on, this border's top is set exactly to the YB bottom, with
		// no 10-pixel gap; getYBRect is rescanned for that purpose.
		if (txztBorderFig != null) {
			if ("FJ".equals(SystemConfig.getLocalRegion())
					&& AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				FigRectangle tsyb = getTSYBRect(panel);
				if (tsyb != null) {
					txztBorderFig.setLeftTopY(tsyb.getRightLowY() + 10);
					txztBorderFig.adjust();
				}
			}
			if (IntervalConfig.isDrawYB
					&& !"FJ".equals(SystemConfig.getLocalRegion())) {
				txztBorderFig.setLeftTopY(getYBRect(panel).getRightLowY());
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}

	/**
	 * 从画图区中找到远方就地边界
	 */
	private FigRectangle getYFJDRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {
					if (ss.toString().equals("远方就地")) {
						f1 = fig;
						yfjdBorderFig = (FigRectangle) f1;

					}
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * 从画图区中找到量测边界
	 */
	private FigRectangle getEquipRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {

					// Unlike the other lookups, this one casts the property to String instead of
					// calling toString.
					if (((String) ss).equals("量测边界")) {
						f1 = fig;
						equipBorderFig = (FigRectangle) f1;
					}
				}
			}
		}
		// Stacking example outside "FJ": a YB bottom of 200 puts TXZT's top at 200, and if TXZT's
		// bottom then reads 260, this top becomes 270. Without TXZT drawing the top follows YB's
		// bottom plus 10, and with neither flag on it stays where the template put it.
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT
					&& !"FJ".equals(SystemConfig.getLocalRegion())) {
				equipBorderFig.setLeftTopY(getTXZTRect(panel).getRightLowY()
						+ 10);
				equipBorderFig.adjust();
			} else if (IntervalConfig.isDrawYB
					&& !"FJ".equals(SystemConfig.getLocalRegion())) {
				equipBorderFig.setLeftTopY(getYBRect(panel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}

	/**
	 * 从画图区中找到保护边界
	 */
	private FigRectangle getPropntRect(DrawPanel panel) {
		ArrayList figs = panel.getManager().getAllFigs();
		Fig f1 = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object ss = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (ss != null) {
					if (ss.toString().equals("保护边界")) {
						f1 = fig;
						propntBorderFig = (FigRectangle) f1;
					}
				}
			}
		}
		// When YFJD drawing is on, the protection border's top is set to the YFJD bottom plus 10.
		// Unlike the drawing step, this check does not look at the region.
		if (propntBorderFig != null) {
			if (IntervalConfig.isDrawYFJD) {
				propntBorderFig.setLeftTopY(getYFJDRect(panel).getRightLowY()
						+ 10);
				propntBorderFig.adjust();
			}

		}
		return propntBorderFig;
	}

	/**
	 * Opens a modal dialog in create mode; the help button is shown and acts as check-all, and the
	 * apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame) {
		UIPlainDialog uiDialog = new UIPlainDialog(baseFrame, true);
		Bus_AutoGenInterval uiGenInterval = new Bus_AutoGenInterval(baseFrame,
				CREATE_MODE);
		uiDialog.addUIPlainDialogContent(uiGenInterval);
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
	}

	/**
	 * Same dialog in edit mode, where rows whose picture is missing are the ones highlighted and
	 * locked.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog uiDialog = new UIPlainDialog(baseFrame, true);
		Bus_AutoGenInterval uiDeleteInterval = new Bus_AutoGenInterval(
				baseFrame, EDIT_MODE);
		uiDialog.addUIPlainDialogContent(uiDeleteInterval);
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
	}

	// 改变某行或者某列的背景颜色
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		/**
		 * The renderer component is reused for many cells, so the colours are reset on every call
		 * before the sign-"1" highlight with black text is applied.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component canva = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			if (column != 0) { // 第0列为TableBean对象，不是要显示的内容，不需要设置颜色
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1")) {
				super.setBackground(new Color(0xba, 0xc9, 0xeb));
				super.setForeground(Color.BLACK);
			}

			return canva;
		}
	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(0xba, 0xc9, 0xeb));
				super.setForeground(Color.BLACK);
			}
			// A null value renders as an unchecked box.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] names) {
			super(data, names);
		}

		/**
		 * The class is taken from row 0, so column 1's Boolean gets a check-box editor.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Columns 2 to 4 are never editable; the other columns are editable only on rows whose
		 * sign is "0".
		 */
		public boolean isCellEditable(int row, int column) {
			boolean tableState = true;
			String sign = (String) getValueAt(row, 5);
			if (sign.equals("1")) {
				tableState = false;
			} else {
				tableState = true;
			}
			if (column == 2 || column == 3 || column == 4) {
				tableState = false;
			}
			return tableState;
		}
	}

	/**
	 * Carries the data one row needs for generation: figure id, database key, table name, picture
	 * name and sign.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		/**
		 * Equality compares table, picture, sign and selected only, so id and key do not affect
		 * duplicate detection between rows.
		 */
		public boolean equals(Object v) {
			if (v instanceof TableBean) {
				TableBean tb = (TableBean) v;
				if (tb.table.equals(table) && tb.picture.equals(picture)
						&& tb.sign.equals(sign) && tb.selected == selected) {
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		}

	}

}
