/*
 * Builds, from a record id, a one-row table offering to create or edit the interval picture
 * derived from that record's code, and on confirm generates the picture and, when needed, a second
 * page. The panel's model holds a hidden TableBean and a hidden sign in columns 0 and 4, which the
 * renderers, the editable check and "select all" read. Confirm starts a worker thread that loads
 * each checked row's template or existing picture into the shared hidden frame
 * SyriLia.newBaseFrame through openIntervalTemplet. It then rewrites figures, draws the title and
 * connection points, sizes the panel and saves, all against that frame. Border lookups cache
 * figures in instance fields that later sizing steps read, so getPropntRect and getPropntRect2
 * must run before those steps.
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 变电站间隔图自动生成器
 */
public class ST_AutoGenInterval_2page extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;
	
	private BaseFrame baseFrame = null;

	/**
	 * Holds the file names found in the local region's interval picture directory; the table model
	 * checks each generated name against it to set the row's sign.
	 */
	private Vector allPictrue; // 系统维护的所有的间隔图

	private String currentEqui = null;

	// 模式
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	/**
	 * Holds CREATE_MODE or EDIT_MODE; it picks the template-or-existing-picture path in the
	 * worker, the sign rule and the dialog title.
	 */
	private int mode;

	/**
	 * Set by getPropntRect only while null, so once found, the same figure is returned and read
	 * for sizing on later rows and batches of this panel.
	 */
	private FigRectangle propntBorderFig = null; // 间隔图响应点保护边界矩形

	private FigRectangle specialBorderFig = null; // 特殊边界矩形

	private static Hashtable stNameHashtable = null; // 库中厂站的名称和编码的对应

	/**
	 * Reassigned on every getPropntRect2 call and read right after it to size page two.
	 */
	private FigRectangle propntBorderFig2 = null; // 间隔图二响应点保护边界矩形

	private String id;

	/**
	 * Counts checked rows handled by this panel's worker threads; confirmActionProformed reads its
	 * parity to decide whether to pause.
	 */
	int j = 0;

	public ST_AutoGenInterval_2page(BaseFrame baseFrame, String id, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		// initData must run before initUI because building the table model compares names against
		// allPictrue.
		initData();
		initUI();
	}

	/**
	 * 对话框中数据初始化
	 */
	private void initData() {
		// Lists the interval directory under the local domain's graph data for the configured
		// region.
		try {
			// On any of these failures, allPictrue falls back to an empty list below.
			allPictrue = FileServ
					.listFileName(DomainManager.getLocalDomain(), "data/graph/"
							+ SystemConfig.getLocalRegion() + "/display/interval",
							false); // 读出目录下的间隔图
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
		// Also covers a null listing, so the contains checks in getIntervalTableModel need no null
		// test.
		if (allPictrue == null) {
			allPictrue = new Vector();
		}
	}

	/**
	 * 初始化显示
	 */
	private void initUI() {
		// With a null layout the scroll pane is placed only by its explicit bounds below, which
		// fit inside the 707 by 459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/**
	 * @return 返回主对话框确定按钮显示字符
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	/**
	 * @return 返回主对话框取消按钮显示字符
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
		// Built once; the field is assigned before getIntervalTable runs, which that method relies
		// on when it reads the scroll pane's background.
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
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// Column 0 (TableBean) and column 4 (sign) are collapsed to zero width but stay in the
			// model, where the worker and the renderers read them.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);

			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);

			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);

			// 设置可选行不可选列
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			// intervalScrollPane is already non-null here because getIntervalScrollPane assigns it
			// before asking for the table.
			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane
					.getBackground());

			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					renderer);

			// Columns 2 to 4 share one text renderer; the checkbox column 1 uses the
			// BooleanRenderer.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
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
		// The model is built once; later calls return the same instance.
		if (intervalTableModel == null) {
			Vector rows = new Vector();

			// 根据主键查找编码和间隔描述
			String code = SQLAction_jk.queryCodeByKeyValue(this.id + "");
			String descr = SQLAction_jk.queryDescrByKeyValue(this.id + "");

			if (!code.equals("") && !descr.equals("")) {
				Vector row = new Vector();
				String sign = "0"; // 1代表该行不可勾选，0代表可勾选

				// 由编码生成间隔图名称，去掉其中的"/"和第一个"."
				String pictureBase = code.replaceAll("/", "");
				int index = pictureBase.indexOf('.');
				if (index != -1) {
					pictureBase = pictureBase.substring(0, index)
							+ pictureBase.substring(index + 1);
				}

				String pictureName = SystemConfig.getLocalRegion() + "."
						+ pictureBase + FileType.INTERVAL_PIC_TYPE.toString();
				// In create mode a picture that already exists is marked "1" (not selectable); in
				// edit mode a picture that does not exist is marked "1". Any other mode value
				// leaves "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(pictureName)) {
						sign = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(pictureName)) {
						sign = "1";
					} else {
						sign = "0";
					}
				}

				// Row layout is fixed: 0 bean, 1 checkbox (starts unchecked), 2 description, 3
				// picture name, 4 sign; the worker and the renderers read these indices directly.
				TableBean bean = new TableBean();
				bean.key = this.id;
				bean.picture = pictureName;
				bean.sign = sign;
				row.add(bean);
				row.add(new Boolean(false));
				row.add(descr);
				row.add(pictureName);
				row.add(sign);

				rows.add(row);
			}
			Vector headers = new Vector();
			headers.add(" ");
			headers.add(" ");
			headers.add("公用信号描述");
			headers.add("间隔图名称");
			headers.add("标注");

			// IntervalTableModel takes column classes from row 0, so column 1 reports Boolean and
			// is edited as a checkbox.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, headers);
		}
		return intervalTableModel;
	}

	public String getTitle() {
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else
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
	 * The help button is used as "select all"; its action is helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent e) {
		// The superclass runs first, then the generation work is handed to a worker thread because
		// openIntervalTemplet blocks on invokeAndWait, which cannot be called from the event
		// thread.
		super.confirmActionProformed(e);
		currentEqui = null;
		Thread thread = new Thread(new Runnable() {

			private int k;

			@Override
			public void run() {

				// The flag stays set for the whole batch and is cleared after the loop; rows that
				// fail are caught per row, so the reset still runs.
				TopologyMethod.sampleSave = true;

				// The first-page template path is read once and reused for every checked row in
				// create mode.
				FileInfo information = new FileInfo(AutoGenIntervalDefines_jk
						.getStIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Each row is wrapped in its own try so an exception on one row is printed
						// and the loop moves to the next.
						TableBean bean = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						Boolean value = (Boolean) intervalTableModel
								.getValueAt(i, 1);
						if (value.booleanValue()) {
							j++;
							// 打开间隔图模板
							if (mode == CREATE_MODE) // 新建间隔图时，打开定义好的模板
								openIntervalTemplet(information);
							else { // 编辑间隔图时，打开已经定义好的间隔图
								String picture = intervalTableModel.getValueAt(
										i, 3).toString(); // 获取相应间隔图名称
								openIntervalTemplet(new FileInfo(picture));
							}
							// picture (column 3) is both the page-one save target and the target
							// of the page-one link on page two.
							IntervalManager dm = new IntervalManager();
							String picture = intervalTableModel.getValueAt(i, 3).toString();
							// Flat "a" is opened and cleared first. Flat "b" is opened below,
							// before connection points are drawn, and "a" is then made current
							// again on newBaseFrame.
							dm.OpenFlat(SyriLia.newBaseFrame, "a");
							dm.clearFlat(SyriLia.newBaseFrame);
							// These static IntervalConfig fields are set before any drawing calls
							// on this row, which read them as shared state.
							IntervalConfig.fileName = picture;
							IntervalConfig.isPage = true;

							// 获取描述信息的名称
							String titleText = (String) intervalTableModel
									.getValueAt(i, 2);

							// The panel is fetched after opening; each later openIntervalTemplet
							// call replaces the picture in the same frame, so this reference is
							// only used for page one.
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							if (mode == CREATE_MODE) {
								// In create mode the back link points at the picture open in the
								// owning baseFrame.
								IntervalConfig.createFigPoke(drawPanel,
										baseFrame.getPictureName(), "返回主站");

								// 获取间隔二的图名称
								String pictureTwo = intervalTableModel
										.getValueAt(i, 3).toString().replace(
												".interval.pic.g",
												"-2.interval.pic.g");
								// 是否需要间隔图二
								if (IntervalConfig.isNeedDrawPropnt2Page(
										bean.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage())) {
									IntervalConfig.createFigPoke(drawPanel,
											pictureTwo, "间隔图二");
								} else {
									// 将间隔图二标记为删除状态
									delFig("间隔图二");
								}
							}

							// 编辑间隔图
							if (mode == EDIT_MODE) {
								// 删掉所有相关链接
								delefig();
								// 是否需要间隔图二
								if (IntervalConfig.isNeedDrawPropnt2Page(
										bean.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage())) {
									// 将间隔图二置为可显示
									displayFig("间隔图二");
									IntervalConfig
											.createFigPoke(
													drawPanel,
													intervalTableModel.getValueAt(
															i, 3)
															.toString()
															.replace(
																	".interval.pic.g",
																	"-2.interval.pic.g"),
													"间隔图二");
								} else {
									// 将间隔图二标记为删除状态
									delFig("间隔图二");

									// When page two is no longer needed, its saved picture and its
									// companion ".s" file are deleted if they exist remotely;
									// failures are printed and the row continues.
									String pictureTwo = intervalTableModel
											.getValueAt(i, 3).toString()
											.replace(".interval.pic.g",
													"-2.interval.pic.g");
									try {
										// 删除原先产生的图
										FileInfo info = new FileInfo(pictureTwo);
										if (DataClient.IsRemoteFileExist(info)) {
											DataClient
													.deleteFile(info
															.getAbsolutePath(),
															-1, 0);

										}
										// 删除原先产生的区重叠配置文件
										pictureTwo = pictureTwo.replace(
												"interval.pic.g",
												"interval.pic.s");
										info = new FileInfo(pictureTwo);
										if (DataClient.IsRemoteFileExist(info)) {
											DataClient
													.deleteFile(info
															.getAbsolutePath(),
															-1, 0);
										}
									} catch (Exception ex) {
										System.out
												.println("删除文件" + pictureTwo
														+ "失败：" + ex.getMessage());
									}

								}

							}

							try {
								// Page one's title is the description text from column 2, centred
								// by drawTitle.
								drawTitle(drawPanel, titleText);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 福建绘制特殊边界===============
							if ("FJ".equals(SystemConfig.getLocalRegion())
									&& AutoGenIntervalDefines_jk
											.getIsDrawTSYB()) {
								try {
									FigRectangle rect = getTSYBRect(drawPanel);
									if (rect != null) {
										IntervalConfig.drawTSYB(rect,
												drawPanel, bean.key + "");
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							// 福建绘制特殊边界===============

							try {
								dm.OpenFlat(SyriLia.newBaseFrame, "b");
								// getPropntRect also caches propntBorderFig, which the height step
								// below reads.
								IntervalConfig.drawPropntFor1Page(
										getPropntRect(drawPanel), drawPanel,
										bean.key, 4,
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage());
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							dm.setCurrentFlat(SyriLia.newBaseFrame, "a");
							// The panel height is at least 945 and otherwise the connection-point
							// boundary's bottom plus 10; e.g. a bottom of 900 gives 945, a bottom
							// of 1000 gives 1010.
							if (propntBorderFig.getRightLowY() + 10 < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(
										945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);

							}
							// The preferred size is synced to the stored width and height so the
							// panel's layout matches the saved size.
							drawPanel.setPreferredSize(new Dimension(
									(int) (drawPanel.getFileProperty()
											.getDrawPanelWidth()),
									(int) (drawPanel.getFileProperty()
											.getDrawPanelHeight())));

							try {
								FileInfo information1 = new FileInfo(picture);
								// Saves under the local host name; only UnknownHostException is
								// handled here, and other failures fall to the row's catch.
								boolean returnValue = SaveOpenMethod
										.save(drawPanel, information1, InetAddress.getLocalHost()
												.getHostName());
								System.out.println("保存文件返回结果 ："
										+ returnValue + information1.getFileName());
							} catch (UnknownHostException ex) {
								ex.printStackTrace();
							}

							// Page two is built from its own template with back links to the main
							// picture and to page one, its title taken from the key rather than
							// the description.
							if (mode == CREATE_MODE) {
								// 是否需要间隔图二
								if (IntervalConfig.isNeedDrawPropnt2Page(
										bean.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage())) {
									// 打开模板绘制间隔图二
									openIntervalTemplet(new FileInfo(
											AutoGenIntervalDefines_jk
													.getStPropntIntervalTempletPath()));
									DrawPanel drawPanel2 = SyriLia.newBaseFrame
											.getDrawPanel();
									// 绘制返回主站
									IntervalConfig.createFigPoke(drawPanel2,
											baseFrame.getPictureName(), "返回主站");

									// 绘制间隔图一
									IntervalConfig.createFigPoke(drawPanel2,
											picture, "间隔图一");

									// 绘制标题
									try {
										IntervalConfig.drawTitle(drawPanel2,
												bean.key + "");
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									// 绘制连接点
									try {
										IntervalConfig
												.drawPropntFor2Page(
														getPropntRect2(drawPanel2),
														drawPanel2,
														bean.key + "",
														4,
														AutoGenIntervalDefines_jk
																.getStPropntNumInFirstPage());
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									// Same 945 minimum as page one, applied to the boundary found
									// on page two.
									if (propntBorderFig2.getRightLowY() + 10 < 945) {
										drawPanel2.getFileProperty()
												.setDrawPanelHeight(945);
									} else {
										drawPanel2.getFileProperty()
												.setDrawPanelHeight(
														propntBorderFig2
																.getRightLowY() + 10);

									}
									drawPanel2
											.setPreferredSize(new Dimension(
													(int) (drawPanel2
															.getFileProperty()
															.getDrawPanelWidth()),
													(int) (drawPanel2
															.getFileProperty()
															.getDrawPanelHeight())));
									try {
										String pictureTwo = intervalTableModel
												.getValueAt(i, 3).toString()
												.replace(
														".interval.pic.g",
														"-2.interval.pic.g");
										FileInfo information2 = new FileInfo(
												pictureTwo);
										boolean returnValue = SaveOpenMethod
												.save(
														drawPanel2,
														information2,
														InetAddress
																.getLocalHost()
																.getHostName());
										System.out.println("保存文件返回结果 ："
												+ returnValue
												+ information2.getFileName());
									} catch (UnknownHostException ex) {
										ex.printStackTrace();
									}

								}
							} else {
								// 是否需要间隔图二
								if (IntervalConfig.isNeedDrawPropnt2Page(
										bean.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage())) {
									// 判断该间隔图二是否存在，如果不存在则创建，如果存在则打开并完成图例的添加
									String pictureTwo = intervalTableModel
											.getValueAt(i, 3).toString()
											.replace(".interval.pic.g",
													"-2.interval.pic.g");
									FileInfo information3 = new FileInfo(
											pictureTwo);
									try {
										if (DataClient
												.IsRemoteFileExist(new FileInfo(
														pictureTwo))) {
											// 打开间隔图
											openIntervalTemplet(information3);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame
													.getDrawPanel();
											
											// Keeps the boundary plus figures tagged 光敏点, 返回主站 or
											// 间隔图一, so existing links survive and only connection
											// points are redrawn.
											deleAllPropnt();//删除所有连接点
											// 绘制标题
											try {
												IntervalConfig.drawTitle(
														drawPanel2, bean.key
																+ "");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
											// 绘制连接点
											try {
												IntervalConfig
														.drawPropntFor2Page(
																getPropntRect2(drawPanel2),
																drawPanel2,
																bean.key + "",
																4,
																AutoGenIntervalDefines_jk
																		.getStPropntNumInFirstPage());
											} catch (Exception ex) {
												ex.printStackTrace();
											}
											if (propntBorderFig2.getRightLowY() + 10 < 945) {
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(945);
											} else {
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);

											}
											drawPanel2
													.setPreferredSize(new Dimension(
															(int) (drawPanel2
																	.getFileProperty()
																	.getDrawPanelWidth()),
															(int) (drawPanel2
																	.getFileProperty()
																	.getDrawPanelHeight())));
											try {
												boolean returnValue = SaveOpenMethod
														.save(
																drawPanel2,
																information3,
																InetAddress
																		.getLocalHost()
																		.getHostName());
												System.out
														.println("保存文件返回结果 ："
																+ returnValue
																+ information3
																		.getFileName());
											} catch (UnknownHostException ex) {
												ex.printStackTrace();
											}
										} else {
											// 打开模板绘制间隔图二
											openIntervalTemplet(new FileInfo(
													AutoGenIntervalDefines_jk
															.getStPropntIntervalTempletPath()));
											DrawPanel drawPanel2 = SyriLia.newBaseFrame
													.getDrawPanel();
											// 绘制返回主站
											IntervalConfig
													.createFigPoke(
															drawPanel2,
															baseFrame
																	.getPictureName(),
															"返回主站");

											// 绘制间隔图一
											IntervalConfig.createFigPoke(
													drawPanel2, picture,
													"间隔图一");

											// 绘制标题
											try {
												IntervalConfig.drawTitle(
														drawPanel2, bean.key
																+ "");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
											// 绘制连接点
											try {
												IntervalConfig
														.drawPropntFor2Page(
																getPropntRect2(drawPanel2),
																drawPanel2,
																bean.key + "",
																4,
																AutoGenIntervalDefines_jk
																		.getStPropntNumInFirstPage());
											} catch (Exception ex) {
												ex.printStackTrace();
											}
											if (propntBorderFig2.getRightLowY() + 10 < 945) {
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(945);
											} else {
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);

											}
											drawPanel2
													.setPreferredSize(new Dimension(
															(int) (drawPanel2
																	.getFileProperty()
																	.getDrawPanelWidth()),
															(int) (drawPanel2
																	.getFileProperty()
																	.getDrawPanelHeight())));
											try {
												FileInfo information2 = new FileInfo(
														pictureTwo);
												boolean returnValue = SaveOpenMethod
														.save(
																drawPanel2,
																information2,
																InetAddress
																		.getLocalHost()
																		.getHostName());
												System.out
														.println("保存文件返回结果 ："
																+ returnValue
																+ information2
																		.getFileName());
											} catch (UnknownHostException ex) {
												ex.printStackTrace();
											}

										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}

								}
							}

						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// 关闭打开的图形
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (SyriLia.newBaseFrame != null
								&& SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							// The window count and frame list are updated together with disposal
							// so they stay consistent.
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							// Cleared so the next openIntervalTemplet call creates a fresh frame.
							SyriLia.newBaseFrame = null;
						}
					}
				});

				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		// The worker is started from the event thread; it then runs off the event thread, which
		// openIntervalTemplet requires.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				thread.start();
			}
		});

		// j counts rows processed by earlier and running batches of this panel; when it is even,
		// the calling thread pauses 500 ms.
		if (j % 2 == 0)
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex1) {
				ex1.printStackTrace();
			}
	}

	/**
	 * @描述 绘制标题
	 * @参数 DrawPanel drawPanel,绘图面板
	 * @参数 String title,标题显示的内容
	 */
	public static void drawTitle(DrawPanel drawPanel, String title) {
		// Style 1 is Font.BOLD and 0 is Font.PLAIN, so the metrics match the font the textbox is
		// drawn with.
		FontMetrics metrics = drawPanel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? 1 : 0,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		// Centres the text: a panel width of 1200 and a text width of 300 give x = 450.
		float x = (drawPanel
				.getFileProperty().getDrawPanelWidth() - metrics
				.stringWidth(title)) / 2F;
		PicRobotMethod.create_Textbox(drawPanel, x,
				AutoGenIntervalDefines_jk.getTitleY(), title, AutoGenIntervalDefines_jk
						.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk
						.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk
						.getTitleFontColor());
	}

	/**
	 * @描述 删除模板图上的多余图元
	 */
	private void delefig() {
		// Two passes: the first collects figures to keep by their template or legend tags, the
		// second gathers all others for deletion.
		ArrayList allDrawFig = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList keepFig = new ArrayList();
		ArrayList deleteFig = new ArrayList();
		// 删除除去模版规定的外的所有面元
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (f.getFigsRelationship() != null) {
				Object property = f.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (property != null
						&& property.toString().equals("保护边界")) {
					keepFig.add(f);
				} else if (property != null && property.toString().equals("特殊边界")) {
					// A special border is shrunk to a bottom Y of 140 and kept; in FJ,
					// getPropntRect then moves the connection boundary's top to 150.
					FigRectangle rect = (FigRectangle) f;
					rect.setRightLowY(140);
					rect.adjust();
					keepFig.add(f);
				}
				Object property2 = f.getFigsRelationship().getRelationHash()
						.get("图例属性");
				if (property2 != null
						&& (property2.toString().equals("光敏点") || property2
								.toString().equals("返回主站"))) {
					keepFig.add(f);
				}
			}
		}
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (!keepFig.contains(f))
				deleteFig.add(f);
		}
		// 删除不需保留的图元
		processDeleteKeyPressed(deleteFig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deleteFig.size());
	}

	/**
	 * Marks figures as nonexistent rather than removing them from the manager; a FigBay's member
	 * figures are marked along with the bay itself.
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		ArrayList figs = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			if (fig instanceof FigBay) {// 是复合图元
				figs.addAll(((FigBay) fig).getBayFigs());
			}
			figs.add(fig);
		}
		ArrayList relationshipFigs = figs;
		for (int i = 0; i < figs.size(); i++) {
			Observable informer = null;
			Fig fig = (Fig) figs.get(i);

			// 分组选择模式下，将数据联动中的图元标记为删除
			Mode mode = SyriLia.newBaseFrame.getDrawPanel()
					.getManager().getModeManager().getCurrentMode();
			// In group select mode every figure in the mode's linkage grid is also marked
			// nonexistent; this is repeated for each figure in the list.
			if (mode instanceof GroupSelectMode) {
				HisDBLink hisDBLink = ((GroupSelectMode) mode)
						.getHisDBLink();
				for (int j = 0; j < hisDBLink.getRow(); j++) {
					for (int k = 0; k < hisDBLink.getCol(); k++) {
						Fig rf = (Fig) hisDBLink.getFig(j, k);
						if (null != rf)
							rf.setExistFlag(false);
					}
				}
			}

			// Connectors and connection points use their open-time flag setter; every other figure
			// uses setExistFlag.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}

			// Observers are notified with "exist" so dependent views react to the flag change.
			informer = fig.getInformer();
			if (informer != null)
				informer.notifyObservers("exist");
		}
		// relationshipFigs is the same list as figs, so this empties the local working list; the
		// caller's list is untouched.
		relationshipFigs.clear();
	}

	/**
	 * @描述 从实时库读取颜色值
	 */
	private Color switchColor(String idStr) {
		// Reads the "vlcolor" field derived from the given key from the realtime service and
		// parses it as a packed RGB int; a null result or a read error leaves 0, which is black.
		String serviceKey = "local,realtime,scada,null";
		int colorInt = 0;

		KeyID keyID = new KeyID(idStr).deriveID("vlcolor");

		DataUnit du;
		try {
			du = DataClient.RTDBRead(serviceKey, keyID);
			if (du != null) {
				colorInt = Integer.parseInt(((du.toString())));
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}

		return new Color(colorInt);
	}

	/**
	 * 打开间隔图模板
	 * 
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// Precondition: must not be called on the event thread, because invokeAndWait throws an
		// Error there, which these catches do not handle.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						// The frame is created on the event thread and only when none exists, so
						// all rows of a batch share one frame.
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension d = StartApplication.getCurrentScreenSize();
			Dimension dd = SyriLia.newBaseFrame.getSize();
			if (dd.height > d.height) {
				dd.height = d.height;
			}
			if (dd.width > d.width) {
				dd.width = d.width;
			}
			// The frame is first centred within a size clamped to the screen, then moved to
			// (-10000, -1000) before it is shown.
			SyriLia.newBaseFrame.setLocation((d.width - dd.width) / 2,
					(d.height - dd.height) / 2);

			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}

		// Any picture already open is closed before the next one is opened into the same frame.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Opens the file with its subset name on the frame's own graphics
					// configuration, using the "dis" mode string.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	public void helpActionProformed(ActionEvent e) {
		// Checks only rows whose sign is "0"; rows marked "1" keep their checkbox value.
		for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
			String notgen = intervalTableModel.getValueAt(i, 4).toString();
			if (notgen.equals("0")) {
				intervalTableModel.setValueAt(new Boolean(true), i, 1);
			}
		}
		intervalTable.repaint();
	}

	/**
	 * Linear search over the layer manager's figures in the owning baseFrame; it returns the first
	 * figure with a matching id, or null.
	 */
	private Fig getRealFig(long id) {
		Fig fig = null;
		ArrayList list = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for (int i = 0; i < list.size(); i++) {
			Fig f = (Fig) list.get(i);
			if (f.getId() == id) {
				fig = f;
				break;
			}
		}
		return fig;
	}

	/**
	 * Falls back to the id as a string; with a linkage that has records, it builds a KeyID from
	 * the first record's table, its first field and its record id.
	 */
	public String getKeyValue(long id) {

		String keyValue = id + ""; // 父元件ID 默认值

		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			Vector recorList = dbLinkage.getDBRecordlinkageList();
			if (recorList.size() > 0) {
				DBRecordlinkage record = (DBRecordlinkage) recorList.get(0);
				for (Iterator iter = record.getDbFieldLinkage().iterator(); iter
						.hasNext();) {
					DBfieldlinkage field = (DBfieldlinkage) iter.next();
					keyValue = new KeyID(record.getTableID(), field
							.getFieldID(), record.getRecordID()).getKeyID();
					break;
				}
			}
		}

		return keyValue;

	}

	/**
	 * Queries the id, name and code fields of the substation table only while the cached table is
	 * null; read errors are printed and the field is returned as it stands.
	 */
	private static Hashtable getStNameHashtable() {
		if (stNameHashtable == null) {
			String serviceKey = "local,realtime,scada,null";
			Vector fields = new Vector();
			fields.add("id");
			fields.add("name");
			fields.add("code");
			try {
				DataClient.RTDBRead(serviceKey, "substation", fields);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
	 * 返回连接点保护边界
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		// When several figures are tagged 保护边界, the last one in manager order is kept.
		if (propntBorderFig == null) {
			ArrayList allDrawFig = drawPanel.getManager().getAllFigs();
			for (int i = 0; i < allDrawFig.size(); i++) {
				Fig f = (Fig) allDrawFig.get(i);
				if (f.getFigsRelationship() != null) {
					Object property = f.getFigsRelationship()
							.getRelationHash().get(
									"间隔图模板属性");
					if (property != null
							&& property
									.toString()
									.equals(
											"保护边界")) {
						propntBorderFig = (FigRectangle) f;
					}
				}
			}
		}

		// 福建模板顶部有特殊边界---------------------------------------------
		if ("FJ".equals(SystemConfig.getLocalRegion())
				&& AutoGenIntervalDefines_jk
				.getIsDrawTSYB()) {
			// In FJ with the setting on, the boundary's top is moved to 10 below the special
			// border's bottom; e.g. a bottom of 140 gives a top of 150.
			FigRectangle rect = getTSYBRect(drawPanel);
			if (rect != null) {
				// 设置连接点保护边界的上沿
				propntBorderFig.setLeftTopY(rect.getRightLowY() + 10F);
				propntBorderFig.adjust();
			}

		}
		// -----------------------------------------------------------------

		return propntBorderFig;
	}

	/**
	 * 返回特殊边界
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		// Returns the last figure tagged 特殊边界; with no match the field keeps whatever it held
		// before, which may be null.
		ArrayList allDrawFig = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (f.getFigsRelationship() != null) {
				Object property = f.getFigsRelationship()
						.getRelationHash().get(
								"间隔图模板属性");
				if (property != null
						&& property
								.toString()
								.equals(
										"特殊边界")) {
					specialBorderFig = (FigRectangle) f;
				}
			}
		}
		return specialBorderFig;
	}
	
	public static void showCreateDialog(BaseFrame baseFrame, String id) {
		// Modal dialog; the help button is shown as "select all" and the apply button is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		ST_AutoGenInterval_2page content = new ST_AutoGenInterval_2page(
				baseFrame, id, CREATE_MODE);
		dialog.addUIPlainDialogContent(content);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame baseFrame, String id) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		ST_AutoGenInterval_2page content = new ST_AutoGenInterval_2page(
				baseFrame, id, EDIT_MODE);
		dialog.addUIPlainDialogContent(content);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * 返回间隔图二的连接点保护边界
	 */
	private FigRectangle getPropntRect2(DrawPanel drawPanel) {
		// Unlike getPropntRect this searches on every call, so it always reflects the currently
		// open page; the last match wins.
		ArrayList allDrawFig = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (f.getFigsRelationship() != null) {
				Object property = f.getFigsRelationship()
						.getRelationHash().get(
								"间隔图模板属性");
				if (property != null
						&& property
								.toString()
								.equals(
										"保护边界")) {
					propntBorderFig2 = (FigRectangle) f;
				}
			}
		}

		return propntBorderFig2;
	}
	
	/**
	 * 隐藏连接点
	 * 
	 */
	private void delFig(String figPropertyName) {
		// Gives every figure whose legend tag equals the name a new view range of 0 to 16 with
		// value 3, and turns textboxes showing that exact text black.
		ArrayList fig_associateFig = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int j = 0; j < allFigs.size(); j++) {
			Fig f = (Fig) allFigs.get(j);
			if (f.getFigsRelationship() != null) {
				Object proValue = f.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (proValue != null
						&& proValue.toString().equals(figPropertyName)) {
					FigPropertiesOnMap map = new FigPropertiesOnMap();
					map.addViewRange(0, 16, (byte) 3);
					f.setPropertiesOnMap(map);
				}
			}
			if (f instanceof FigTextbox) {
				String s = ((FigTextbox) f).getTextString();
				if (figPropertyName.equals(s)) {
					f.setOriginalColor(new Color(0, 0, 0));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	
	/**
	 * 显示连接点
	 * 
	 */
	private void displayFig(String figPropertyName) {
		// Mirrors delFig with view value 1 and a white colour for matching textboxes.
		ArrayList fig_associateFig = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int j = 0; j < allFigs.size(); j++) {
			Fig f = (Fig) allFigs.get(j);
			if (f.getFigsRelationship() != null) {
				Object proValue = f.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (proValue != null
						&& proValue.toString().equals(figPropertyName)) {
					FigPropertiesOnMap map = new FigPropertiesOnMap();
					map.addViewRange(0, 16, (byte) 1);
					f.setPropertiesOnMap(map);
				}
			}
			if (f instanceof FigTextbox) {
				String s = ((FigTextbox) f).getTextString();
				if (figPropertyName.equals(s)) {
					f.setOriginalColor(new Color(255, 255, 255));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	
	/**
	 * 删除模板图上的多余图元
	 */
	private void deleAllPropnt() {
		// Same two-pass keep and delete as delefig, but without the special border case and with
		// figures tagged 间隔图一 also kept.
		ArrayList allDrawFig = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList keepFig = new ArrayList();
		ArrayList deleteFig = new ArrayList();
		// 删除除去模版规定的外的所有面元
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (f.getFigsRelationship() != null) {
				Object property = f.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (property != null
						&& property.toString().equals(
								"保护边界")) {
					keepFig.add(f);
				}
				Object property2 = f.getFigsRelationship().getRelationHash()
						.get("图例属性");
				if (property2 != null
						&& (property2.toString().equals("光敏点") 
								|| property2.toString().equals("返回主站")
								|| property2.toString().equals("间隔图一"))) {
					keepFig.add(f);
				}
			}
		}
		for (int i = 0; i < allDrawFig.size(); i++) {
			Fig f = (Fig) allDrawFig.get(i);
			if (!keepFig.contains(f))
				deleteFig.add(f);
		}
		// 删除不需保留的图元
		processDeleteKeyPressed(deleteFig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deleteFig.size());
	}
	
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor; //背景色

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The sign is read from column 4 of the table; rows marked "1" get a fixed light blue
			// background with black text.
			String sign = table.getValueAt(row, 4).toString(); //1代表该行不可勾选
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value is drawn as unchecked.
			setSelected(value == null ? false : ((Boolean) value)
					.booleanValue());
			return this;
		}

	}

	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor; //背景色

		public IntervalCellRender(Color bColor) {
			super();
			this.bColor = bColor;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component render = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);// 获得的render其实为一个JLabel对象
			String sign = table.getValueAt(row, 4).toString(); // 1代表该行不可勾选
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			// Rows marked "1" are shaded the same as in BooleanRenderer so the whole row reads as
			// unavailable.
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return render;
		}

	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		@Override
		public Class getColumnClass(int col) {
			// The class comes from row 0, so column 1 is treated as Boolean and gets a checkbox
			// editor.
			return getValueAt(0, col).getClass();
		}

		/**
		 * @描述 标注为1的行及第2、3、4列不可编辑
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// A sign of "1" locks the whole row, and columns 2 to 4 are never editable; e.g. sign
			// "0" at column 1 is editable, sign "1" at column 1 is not.
			String sign = (String) getValueAt(rowIndex, 4);
			boolean isEditable = true;
			if (sign.equals("1")) {
				isEditable = false;
			}
			if (columnIndex == 2 || columnIndex == 3
					|| columnIndex == 4) {
				isEditable = false;
			}
			return isEditable;
		}

	}

	/**
	 * Carried in hidden column 0; the worker reads only key from it, taking picture names from
	 * column 3.
	 */
	class TableBean {
		String key;

		String picture;

		String sign;

		boolean selected = false;
	}
}
