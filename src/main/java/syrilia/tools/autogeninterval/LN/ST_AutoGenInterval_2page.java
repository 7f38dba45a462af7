/*
 * Builds a dialog panel that lists one row for the given id and generates interval pictures for
 * the rows the user ticks. Construction reads the existing interval picture names and the code and
 * description for the id, and from them marks each row as allowed or blocked ("sign"). On confirm,
 * a worker thread reuses the shared hidden frame SyriLia.newBaseFrame to open either a template or
 * the existing picture. It then draws entrances, the title, borders and legend points, resizes the
 * panel, saves the page and, when IntervalConfig says so, builds or updates a second "-2" page.
 * The frame is released afterwards on the event thread.
 */
package syrilia.tools.autogeninterval.LN;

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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ST_AutoGenInterval_2page extends UIPlainDialogPanel
{

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of the files found in the region's interval display directory; a row's picture name is
	 * checked against this list to set its sign.
	 */
	private Vector allPictrue = new Vector();

	private String currentEqui = null;

	/**
	 * The mode passed to the constructor is compared with these two values; any other value leaves
	 * every sign at "0" and takes the edit branches on confirm.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Border tagged "保护边界" in the first page, found by getPropntRect; once set it is never looked
	 * up again for this panel.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Last rectangle tagged "特殊边界" found by getTSYBRect; it keeps its old value when a later
	 * search finds none.
	 */
	private FigRectangle specialBorderFig = null;
	private static Hashtable stNameHashtable = null;
	/**
	 * Border tagged "保护边界" on the second page, refreshed by every getPropntRect2 call and read to
	 * size that page.
	 */
	private FigRectangle propntBorderFig2 = null;
	private String id;
	/**
	 * Counts ticked rows handled by the worker thread of confirmActionProformed; read afterwards
	 * for the even/odd sleep.
	 */
	int j = 0;

	public ST_AutoGenInterval_2page(BaseFrame baseFrame, String id, int mode)
	{
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		// initData must run before initUI, because building the UI builds the table model, which
		// reads allPictrue and mode.
		initData();
		initUI();
	}

	private void initData()
	{
		try
		{
			// Any of the caught exceptions leaves allPictrue as the empty Vector, so in create
			// mode every row gets sign "0" and in edit mode every row gets sign "1".
			allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
		}
		catch (DataFaultException e)
		{
			e.printStackTrace();
		}
		catch (ServiceConnectionException e)
		{
			e.printStackTrace();
		}
		catch (LocatorException e)
		{
			e.printStackTrace();
		}
		catch (ProxyFaultException e)
		{
			e.printStackTrace();
		}
	}

	private void initUI()
	{
		// Null layout, so every child is placed by explicit bounds such as the scroll pane's.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText()
	{
		return "确定";
	}

	public String getCancelButtonText()
	{
		return "取消";
	}

	private JScrollPane getIntervalScrollPane()
	{
		if (intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// The pane is assigned before getIntervalTable runs, which matters because the table's
			// renderers take this pane's background colour.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	public String getCurrentEqui()
	{
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui)
	{
		this.currentEqui = currentEqui;
	}

	/**
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable()
	{
		if (intervalTable == null)
		{
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 and 4 are collapsed to zero width: column 0 holds the TableBean and column
			// 4 holds the sign, both needed by code but not shown.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			// Relies on intervalScrollPane already existing, which holds when the table is first
			// built from getIntervalScrollPane.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane
					.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);

			// Columns 2 to 4 share one text renderer; column 1 uses the checkbox renderer and
			// column 0 keeps the default.
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 * 
	 * @return javax.swing.DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		if (intervalTableModel == null)
		{
			// 判断可以使用得间隔图模板和间隔图
			Vector rowData;
			Vector rowVector = new Vector();

			// 添加内容
			String code = SQLAction_jk.queryCodeByKeyValue(id + "");
			String descr = SQLAction_jk.queryDescrByKeyValue(id + "");
			// With an empty code or description the model gets no rows, so confirm and select-all
			// do nothing.
			if (code.equals("") || descr.equals(""))
			{
				// 无记录
			}
			else
			{
				rowData = new Vector();

				String sign = "0";
				// The picture name is the code with every "/" and only the first "." removed,
				// prefixed by the region; e.g. code "ab/c.d.e" gives "abcd.e", then region + "." +
				// "abcd.e" + INTERVAL_PIC_TYPE.
				String tempCode = code.replaceAll("/", "");

				int iPos = tempCode.indexOf('.');
				if (iPos != -1)
				{
					tempCode = tempCode.substring(0, iPos) + tempCode.substring(iPos + 1);
				}
				String picture = SystemConfig.getLocalRegion() + "." + tempCode.toString()
						+ FileType.INTERVAL_PIC_TYPE;

				// Sign "1" blocks a row: in create mode when the picture already exists, in edit
				// mode when it does not, so each mode only acts on the pictures it can handle.
				if (mode == CREATE_MODE)
				{
					if (allPictrue.contains(picture))
					{
						sign = "1";
					}
				}
				else if (mode == EDIT_MODE)
				{
					// 修改间隔图数据量里面不存在该表,显示为禁止状态
					if (!allPictrue.contains(picture))
					{
						sign = "1";
					}
					else
					{
						sign = "0";
					}
				}

				// Column order is fixed: 0 bean, 1 tick, 2 description, 3 picture name, 4 sign;
				// the hidden columns, renderers and the indexes in confirmActionProformed all
				// depend on it.
				TableBean bean = new TableBean();
				bean.key = id;
				bean.picture = picture;
				bean.sign = sign;
				rowData.add(bean);

				rowData.add(new Boolean(false));
				rowData.add(descr);
				rowData.add(picture);
				rowData.add(sign);

				rowVector.add(rowData);
			}
			Vector title = new Vector();
			title.add(" ");
			title.add(" ");
			title.add("公用信号描述");
			title.add("间隔图名称");
			title.add("标注");
			// IntervalTableModel takes column classes from row 0, so the Boolean in column 1 gives
			// a checkbox editor, and it blocks edits by sign.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowVector, title);
		}
		return intervalTableModel;
	}

	public String getTitle()
	{
		if (mode == EDIT_MODE) return "修改间隔图";
		return "自动生成间隔图";
	}

	public String getTitlePanelTitle()
	{
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent()
	{
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText()
	{
		// The dialog's help button is used as "select all"; see helpActionProformed.
		return "全选";
	}

	/**
	 * 添加内容包括：标题、保护边界、特殊边界等
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		// Work runs on a new thread because openIntervalTemplet uses SwingUtilities.invokeAndWait,
		// which throws an Error when called on the event dispatch thread.
		super.confirmActionProformed(e);
		currentEqui = null;
		final Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				// Set for the whole batch and cleared after all rows; each row's exceptions are
				// caught inside the loop, so one failing row does not skip the reset.
				TopologyMethod.sampleSave = true;

				FileInfo info = new FileInfo(
						AutoGenIntervalDefines_jk.getStIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
					try
					{
						TableBean beanTmp = (TableBean) intervalTableModel.getValueAt(i, 0);
						// Only ticked rows are processed; unticked rows, including all blocked
						// ones, are skipped.
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue())
						{
							j++;
							// Create mode starts every page from the blank template; edit mode
							// reopens the existing picture named in column 3.
							if (mode == CREATE_MODE)
							{
								openIntervalTemplet(info);
							}
							else
							{
								String path = intervalTableModel.getValueAt(i, 3)
										.toString();
								FileInfo fi = new FileInfo(path);
								openIntervalTemplet(fi);
							}

							// 创建各个标注层并删除内容
							IntervalManager manager = new IntervalManager();
							String picName = intervalTableModel.getValueAt(i, 3)
									.toString();
							// In region "TJ", layer "a" is opened and cleared before drawing, and
							// IntervalConfig is told the file name and that this is a page.
							if (SystemConfig.getLocalRegion().equals("TJ"))
							{
								manager.OpenFlat(SyriLia.newBaseFrame, "a");
								manager.clearFlat(SyriLia.newBaseFrame);

								IntervalConfig.fileName = picName;
								IntervalConfig.isPage = true;
							}
							String title = (String) intervalTableModel.getValueAt(i, 2);
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();

							// The "返回主站" entrance links back to the picture of the frame that
							// opened the dialog.
							if (mode == CREATE_MODE)
							{
								// 绘制返回主站入口
								IntervalConfig.createFigPoke(drawPanel, baseFrame
										.getPictureName(),
										"返回主站");

								// Second-page name is the first-page name with ".interval.pic.g"
								// replaced by "-2.interval.pic.g"; e.g. "R.ab.interval.pic.g"
								// gives "R.ab-2.interval.pic.g".
								String picName2 = intervalTableModel.getValueAt(i, 3)
										.toString().replace(".interval.pic.g",
												"-2.interval.pic.g");
								if (IntervalConfig.isNeedDrawPropnt2Page(
										beanTmp.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage()))
								{
									// 绘制入口
									IntervalConfig.createFigPoke(drawPanel, picName2,
											"间隔图二");
								}
								else
								{
									// Without a second page the "间隔图二" entrance is not drawn and
									// delFig hides any template item carrying that legend tag.
									delFig("间隔图二");
								}
							}

							if (mode == EDIT_MODE)
							{
								// Edit mode strips the reopened picture down to its borders and
								// the "光敏点" and "返回主站" items before redrawing, so stale legend
								// points are not kept.
								delefig();
								if (IntervalConfig.isNeedDrawPropnt2Page(
										beanTmp.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage()))
								{
									displayFig("间隔图二");
									IntervalConfig
											.createFigPoke(
													drawPanel,
													intervalTableModel.getValueAt(i,
															3).toString().replace(
															".interval.pic.g",
															"-2.interval.pic.g"),
													"间隔图二");
								}
								else
								{
									// When the second page is no longer needed, its ".g" file and
									// its ".s" counterpart are removed if they exist; a failure is
									// only logged.
									delFig("间隔图二");
									// 删除原有第二页
									String picName2 = intervalTableModel.getValueAt(i, 3)
											.toString().replace(".interval.pic.g",
													"-2.interval.pic.g");
									FileInfo fi2;
									try
									{
										fi2 = new FileInfo(picName2);
										if (DataClient.IsRemoteFileExist(fi2))
											DataClient.deleteFile(fi2
													.getAbsolutePath(), -1, 0);

										// Derives the ".s" name from the ".g" name, e.g.
										// "R.ab-2.interval.pic.g" becomes "R.ab-2.interval.pic.s".
										picName2 = picName2.replace("interval.pic.g",
												"interval.pic.s");
										fi2 = new FileInfo(picName2);
										if (DataClient.IsRemoteFileExist(fi2))
											DataClient.deleteFile(fi2
													.getAbsolutePath(), -1, 0);
									}
									catch (Exception e1)
									{
										System.out.println("删除文件" + picName2 + "失败："
												+ e1.getMessage());
									}
								}
							}

							// 绘制标题
							try
							{
								// The first-page title is the row's description from column 2,
								// centred by drawTitle.
								drawTitle(drawPanel, title);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							// 绘制特殊边界
							if ("FJ".equals(SystemConfig.getLocalRegion())
									&& AutoGenIntervalDefines_jk.getIsDrawTSYB())
							{
								try
								{
									FigRectangle specialBorder = getTSYBRect(drawPanel);
									if (specialBorder != null)
									{
										IntervalConfig.drawTSYB(specialBorder, drawPanel,
												beanTmp.key + "");
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							// 绘制图例
							try
							{
								if (SystemConfig.getLocalRegion().equals("TJ"))
								{
									// In region "TJ" the legend is drawn on layer "b", and the
									// layer is switched back to "a" afterwards.
									manager.OpenFlat(SyriLia.newBaseFrame, "b");
								}
								IntervalConfig.drawPropntFor1Page(
										getPropntRect(drawPanel), drawPanel, beanTmp.key,
										4,
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							if (SystemConfig.getLocalRegion().equals("TJ"))
							{
								// 切换回a标注层
								manager.setCurrentFlat(SyriLia.newBaseFrame, "a");
							}
							// Panel height is the legend border's bottom plus 10, but never below
							// 945; e.g. a bottom of 900 gives 945 and a bottom of 1000 gives 1010.
							if (propntBorderFig.getRightLowY() + 10 < 945.0F)
							{
								drawPanel.getFileProperty().setDrawPanelHeight(
										945.0F);
							}
							else
							{
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);
							}

							// Preferred size copies the stored width and height, truncated to int,
							// so the saved picture and the panel agree.
							drawPanel.setPreferredSize(new Dimension(
									(int) drawPanel.getFileProperty()
											.getDrawPanelWidth(), (int) drawPanel
											.getFileProperty().getDrawPanelHeight()));

							FileInfo fi;
							String userName;
							try
							{
								// Saved under the column 3 name with the local host name as the
								// user; a lookup failure skips the save for this page.
								fi = new FileInfo(picName);
								userName = InetAddress.getLocalHost().getHostName();
								boolean saveflag = SaveOpenMethod.save(drawPanel, fi,
										userName);
								System.out.println("保存文件返回结果 ："
										+ saveflag
										+ fi.getFileName());
							}
							catch (UnknownHostException e1)
							{
								e1.printStackTrace();
							}

							// Create mode builds the second page from its own template with
							// entrances back to the base picture and to page one.
							if (mode == CREATE_MODE)
							{
								// 生成第二页
								if (IntervalConfig.isNeedDrawPropnt2Page(
										beanTmp.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage()))
								{
									FileInfo info1 = new FileInfo(
											AutoGenIntervalDefines_jk
													.getStPropntIntervalTempletPath());
									openIntervalTemplet(info1);
									DrawPanel drawPanel2 = SyriLia.newBaseFrame
											.getDrawPanel();

									// 绘制返回主站入口
									IntervalConfig.createFigPoke(drawPanel2, baseFrame
											.getPictureName(),
											"返回主站");
									// 绘制入口
									IntervalConfig.createFigPoke(drawPanel2, picName,
											"间隔图一");

									// 绘制标题
									try
									{
										// The second page's title comes from
										// IntervalConfig.drawTitle with the row key, not from the
										// description used on page one.
										IntervalConfig.drawTitle(drawPanel2, beanTmp.key
												+ "");
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

									// 绘制图例
									try
									{
										IntervalConfig
												.drawPropntFor2Page(
														getPropntRect2(drawPanel2),
														drawPanel2,
														beanTmp.key + "",
														4,
														AutoGenIntervalDefines_jk
																.getStPropntNumInFirstPage());
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

									// propntBorderFig2 was set by getPropntRect2 while the
									// arguments of drawPropntFor2Page were evaluated, so it is set
									// even when that drawing throws.
									if (propntBorderFig2.getRightLowY() + 10 < 945.0F)
									{
										drawPanel2.getFileProperty().setDrawPanelHeight(
												945.0F);
									}
									else
									{
										drawPanel2
												.getFileProperty()
												.setDrawPanelHeight(
														propntBorderFig2
																.getRightLowY() + 10);
									}

									drawPanel2
											.setPreferredSize(new Dimension(
													(int) drawPanel2.getFileProperty()
															.getDrawPanelWidth(),
													(int) drawPanel2.getFileProperty()
															.getDrawPanelHeight()));

									try
									{
										String picName2 = intervalTableModel
												.getValueAt(i, 3).toString().replace(
														".interval.pic.g",
														"-2.interval.pic.g");
										FileInfo fi2 = new FileInfo(picName2);
										String userName2 = InetAddress.getLocalHost()
												.getHostName();
										boolean saveflag = SaveOpenMethod.save(
												drawPanel2, fi2, userName2);
										System.out.println("保存文件返回结果 ："
												+ saveflag
												+ fi2.getFileName());
									}
									catch (UnknownHostException e1)
									{
										e1.printStackTrace();
									}
								}

							}
							else
							{
								// Edit mode updates an existing second page in place, clearing its
								// legend points while keeping borders and entrances; if the file
								// is absent it builds the page from the template as create mode
								// does.
								if (IntervalConfig.isNeedDrawPropnt2Page(
										beanTmp.key + "",
										AutoGenIntervalDefines_jk
												.getStPropntNumInFirstPage()))
								{
									String picName2 = intervalTableModel.getValueAt(i, 3)
											.toString().replace(".interval.pic.g",
													"-2.interval.pic.g");
									FileInfo info1;
									info1 = new FileInfo(picName2);
									try
									{
										if (DataClient
												.IsRemoteFileExist(new FileInfo(
														picName2)))
										{
											openIntervalTemplet(info1);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame
													.getDrawPanel();

											deleAllPropnt();
											// 绘制标题
											try
											{
												IntervalConfig.drawTitle(drawPanel2,// 添加标题
														beanTmp.key + "");
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											// 绘制图例
											try
											{
												IntervalConfig
														.drawPropntFor2Page(
																getPropntRect2(drawPanel2),
																drawPanel2,
																beanTmp.key + "",
																4,
																AutoGenIntervalDefines_jk
																		.getStPropntNumInFirstPage());
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											if (propntBorderFig2.getRightLowY() + 10 < 945.0F)
											{
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																945.0F);
											}
											else
											{
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);
											}
											drawPanel2
													.setPreferredSize(new Dimension(
															(int) drawPanel2
																	.getFileProperty()
																	.getDrawPanelWidth(),
															(int) drawPanel2
																	.getFileProperty()
																	.getDrawPanelHeight()));
											try
											{
												boolean saveflag = SaveOpenMethod.save(
														drawPanel2, info1,
														InetAddress.getLocalHost()
																.getHostName());
												System.out.println("保存文件返回结果 ："
														+ saveflag
														+ info1.getFileName());
											}
											catch (UnknownHostException e1)
											{
												e1.printStackTrace();
											}
										}
										else
										{
											// 生成第二页
											FileInfo info2 = new FileInfo(
													AutoGenIntervalDefines_jk
															.getStPropntIntervalTempletPath());
											openIntervalTemplet(info2);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame
													.getDrawPanel();

											// 绘制返回主站入口
											IntervalConfig
													.createFigPoke(
															drawPanel2,
															baseFrame.getPictureName(),
															"返回主站");
											// 绘制入口
											IntervalConfig.createFigPoke(drawPanel2,
													picName,
													"间隔图一");

											try
											{// 绘制标题
												IntervalConfig.drawTitle(drawPanel2,
														beanTmp.key + "");
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											try
											{// 绘制图例
												IntervalConfig
														.drawPropntFor2Page(
																getPropntRect2(drawPanel2),
																drawPanel2,
																beanTmp.key + "",
																4,
																AutoGenIntervalDefines_jk
																		.getStPropntNumInFirstPage());
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											if (propntBorderFig2.getRightLowY() + 10 < 945.0F)
											{
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																945.0F);
											}
											else
											{
												drawPanel2
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);
											}

											drawPanel2
													.setPreferredSize(new Dimension(
															(int) drawPanel2
																	.getFileProperty()
																	.getDrawPanelWidth(),
															(int) drawPanel2
																	.getFileProperty()
																	.getDrawPanelHeight()));
											try
											{
												FileInfo fi3 = new FileInfo(picName2);
												String userName1 = InetAddress
														.getLocalHost().getHostName();

												boolean saveflag = SaveOpenMethod.save(
														drawPanel2, fi3, userName1);
												System.out.println("保存文件返回结果 ："
														+ saveflag
														+ fi3.getFileName());
											}
											catch (UnknownHostException e1)
											{
												e1.printStackTrace();
											}
										}
									}
									catch (Exception e1)
									{
										e1.printStackTrace();
									}
								}
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// Queued on the event thread after the loop: closes the hidden frame's picture,
				// removes it from SyriLia's window bookkeeping, and nulls it so the next
				// openIntervalTemplet builds a fresh frame.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// 释放内存
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
						{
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

				// invokeLater runs tasks in the order queued, so the completion message appears
				// after the frame has been released.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The worker thread is started from the event thread; confirmActionProformed
				// returns without waiting for it.
				thread.start();
			}
		});
		// Sleeps 500 ms on the calling thread when j is even; j is changed only by the worker
		// threads.
		if (j % 2 == 0)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 绘制图标题
	 * 
	 * @param title
	 *            标题名称
	 */
	public static void drawTitle(DrawPanel drawPanel, String title)
	{
		// The style is chosen by getTitleIsBOLD. The measured font must match the one passed to
		// create_Textbox, or the centring drifts.
		FontMetrics fm = drawPanel
				.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getTitleFontName(),
						AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
						AutoGenIntervalDefines_jk.getTitleFontSize()));

		// Centres the text: x = (panel width − text width) / 2; e.g. panel 1200 and text 300 give
		// x = 450.
		int width = fm.stringWidth(title);
		float drawPanelWidth = drawPanel.getFileProperty().getDrawPanelWidth();
		float x = (drawPanelWidth - width) / 2;

		PicRobotMethod.create_Textbox(drawPanel, x, AutoGenIntervalDefines_jk
				.getTitleY(), title,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}

	/**
	 * Keeps figs tagged "保护边界" or "特殊边界" and legend items "光敏点" or "返回主站" in the hidden frame's
	 * picture, and passes every other fig to processDeleteKeyPressed.
	 */
	private void delefig()
	{
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager()
				.getAllFigs(); // 还有组合图元

		ArrayList baoLiuTuLi_Figs = new ArrayList();
		ArrayList delfigs = new ArrayList();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig figTmp = (Fig) allFigs.get(i);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (value != null
						&& value.toString().equals(
								"保护边界"))
				{
					baoLiuTuLi_Figs.add(figTmp);
				}
				else if (value != null
						&& value.toString().equals(
								"特殊边界"))
				{
					// The special border is assumed to be a FigRectangle; its bottom is reset to
					// 140 so the legend border can later be placed just below it.
					FigRectangle specialFig = (FigRectangle) figTmp;
					specialFig.setRightLowY(140);
					specialFig.adjust();
					baoLiuTuLi_Figs.add(figTmp);
				}
				Object value1 = figTmp.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (value1 != null
						&& (value1.toString().equals("光敏点")
								|| value1.toString().equals(
										"返回主站")))
				{
					baoLiuTuLi_Figs.add(figTmp);
				}
			}
		}
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig fig = (Fig) allFigs.get(i);
			if (!baoLiuTuLi_Figs.contains(fig))
			{
				delfigs.add(fig);
			}
		}
		// Deletion only clears exist flags and notifies observers; figs are not removed from the
		// manager's list here.
		processDeleteKeyPressed(delfigs);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delfigs.size());
	}

	/**
	 * 处理删除图元操作
	 * 
	 * @param delFigs
	 */
	protected void processDeleteKeyPressed(ArrayList delFigs)
	{
		// Bay figs are expanded so their member figs are flagged too; a bay and its members may
		// both appear in the list.
		ArrayList selectedFigs = new ArrayList();
		for (int i = 0; i < delFigs.size(); i++)
		{
			Fig delFig = (Fig) delFigs.get(i);
			if (delFig instanceof FigBay)
			{
				ArrayList figInFigBay = ((FigBay) delFig).getBayFigs();
				selectedFigs.addAll(figInFigBay);
			}
			selectedFigs.add(delFig);
		}
		// deletedFigs is the same list object as selectedFigs, so the clear at the end empties
		// selectedFigs; the caller's delFigs is untouched.
		ArrayList deletedFigs = selectedFigs;
		for (int i = 0; i < selectedFigs.size(); i++) // 尽管如此，还要判Figs里面元素的类型，否则会出错。
		{
			Fig selectedfig = (Fig) selectedFigs.get(i);
			HisDBLink hisDBLink = null;
			// While the current mode is a GroupSelectMode, every fig in its HisDBLink grid is
			// flagged as gone as well, once per selected fig.
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager()
					.getModeManager().getCurrentMode();
			if (mode instanceof GroupSelectMode)
			{
				hisDBLink = ((GroupSelectMode) mode).getHisDBLink();
				for (int row = 0; row < hisDBLink.getRow(); row++)
				{
					for (int col = 0; col < hisDBLink.getCol(); col++)
					{
						Fig fig = (Fig) hisDBLink.getFig(row, col);
						if (fig != null)
						{
							fig.setExistFlag(false);
						}
					}
				}
			}

			// Connectors and connect points use the open-time flag setter; other figs use
			// setExistFlag.
			if (selectedfig instanceof Connector)
			{
				((Connector) selectedfig).setExistFlagWhenOpen(false);
			}
			else if (selectedfig instanceof FigConnectPoint)
			{
				((FigConnectPoint) selectedfig).setExistFlagWhenOpen(false);
			}
			else
			{
				selectedfig.setExistFlag(false);
			}
			Observable ob = selectedfig.getInformer();
			if (ob != null)
			{ // 删除时通知告警闪烁器,小图表等删除信息
				ob.notifyObservers("exist");
			}
		}
		deletedFigs.clear();
	}

	/**
	 * @param switchName
	 *            图元对应数据库的节点信息：表名.字段名.关键字 主要通过获取vlcolor(端点电压颜色)的值，来设置不同等级电压PT线的颜色。
	 */
	private java.awt.Color switchColor(String switchName)
	{
		String fromDomain = "local,realtime,scada,null";
		int colorInt = 0; // 默认颜色为黑色

		KeyID keyID = new KeyID(switchName).deriveID("vlcolor");
		try
		{
			DataUnit recData = DataClient
					.RTDBRead(fromDomain, keyID); // 根据系统定义的特殊命名，读实时库
			if (recData != null)
			{
				colorInt = Integer.parseInt(recData.toString());
			}
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		java.awt.Color switchColor = new java.awt.Color(colorInt);

		return switchColor;
	}

	/**
	 * @param info
	 *            要打开的间隔图文件
	 */
	public static void openIntervalTemplet(final FileInfo info)
	{

		// One hidden frame, SyriLia.newBaseFrame, is shared by every page generated. It is
		// created lazily on the event thread, and each call closes whatever picture it holds
		// before opening info with "dis". This method must be called off the event dispatch
		// thread.
		if (SyriLia.newBaseFrame == null) // 第一次打开新间隔图
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{

						SyriLia.newBaseFrame = new BaseFrame(null);

					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Frame setup below runs only on first use; later calls reuse the same frame.
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			// Frame size is clamped to the screen before centring; e.g. a 2000-wide frame on a
			// 1920 screen is treated as 1920 wide.
			if (frameSize.height > screenSize.height)
			{
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width)
			{
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// The centred location is replaced by a far off-screen one, so the frame that is shown
			// stays out of view.
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{

						SyriLia.newBaseFrame.show();

					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// 已经有打开的画面时先关闭
		if (SyriLia.newBaseFrame.getDrawPanel() != null)
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// Opens info with its subset name in the frame's graphics configuration; the
					// later drawing calls read SyriLia.newBaseFrame.getDrawPanel(), so they see
					// this picture.
					SyriLia.newBaseFrame.openPerform(info, info.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 取消对话框
	 */
	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks every row with sign "0" by writing to the model directly, which is not limited by
	 * isCellEditable, and leaves blocked rows unticked.
	 */
	public void helpActionProformed(ActionEvent e)
	{
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++)
		{
			if (getIntervalTableModel().getValueAt(i, 4).toString().equals("0"))
			{
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search of the dialog's base picture layers for the first fig with the given id;
	 * returns null when none matches.
	 */
	private Fig getRealFig(long figId)
	{
		Fig realFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false); // 还有组合图元
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig figTmp = (Fig) allFigs.get(i);
			if (figTmp.getId() == figId)
			{
				realFig = figTmp;
				break;
			}
		}
		return realFig;
	}

	/**
	 * Falls back to the id as text; with a linkage, only the first record linkage and its first
	 * field linkage build the key from table, field and record IDs.
	 */
	public String getKeyValue(long figId)
	{
		String keyValue = figId + "";
		DBlinkage figLinkage = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(figId);

		if (figLinkage != null)
		{
			Vector recordLinkages = figLinkage.getDBRecordlinkageList();
			if (recordLinkages.size() > 0)
			{
				DBRecordlinkage recordLinkage = (DBRecordlinkage) recordLinkages.get(0);
				Vector fieldLinkages = recordLinkage.getDbFieldLinkage();
				Iterator itr = fieldLinkages.iterator();
				if (itr.hasNext())
				{
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) itr.next();
					KeyID keyID = new KeyID(recordLinkage.getTableID(), fieldLinkage
							.getFieldID(), recordLinkage.getRecordID());
					keyValue = keyID.getKeyID();
				}
			}
		}
		return keyValue;
	}

	/**
	 * While the static table is null, reads id, name and code of "substation" from the listed
	 * domains on every call; returns the static field as it stands.
	 */
	private static Hashtable getStNameHashtable()
	{
		if (stNameHashtable == null)
		{
			String fromDomain = "local,realtime,scada,null";

			Vector v_fields = new Vector();
			v_fields.add("id");
			v_fields.add("name");
			v_fields.add("code");

			try
			{
				DataClient.RTDBRead(fromDomain,
						"substation", v_fields);
			}
			catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}
		}
		return stNameHashtable;

	}

	/**
	 * Last fig tagged "保护边界" wins; the search runs only while propntBorderFig is null, so later
	 * calls, including for later rows, return the first rectangle found.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{
		if (propntBorderFig == null)
		{
			ArrayList allFigs = drawPanel.getManager().getAllFigs();
			for (int i = 0; i < allFigs.size(); i++)
			{
				Fig figTmp = (Fig) allFigs.get(i);
				if (figTmp.getFigsRelationship() != null)
				{
					Object value = figTmp.getFigsRelationship().getRelationHash().get(
							"间隔图模板属性");
					if (value != null
							&& value.toString().equals(
									"保护边界"))
					{
						propntBorderFig = (FigRectangle) figTmp;
					}
				}
			}
		}

		if ("FJ".equals(SystemConfig.getLocalRegion())
				&& AutoGenIntervalDefines_jk.getIsDrawTSYB())
		{
			FigRectangle specialBorderFig = getTSYBRect(drawPanel);
			if (specialBorderFig != null)
			{
				// Places the legend border 10 below the special border; e.g. special bottom 140
				// gives a legend top of 150.
				propntBorderFig.setLeftTopY(specialBorderFig.getRightLowY() + 10);
				propntBorderFig.adjust();
			}
		}

		return propntBorderFig;
	}

	private FigRectangle getTSYBRect(DrawPanel drawPanel)
	{
		// The last matching fig wins; with no match the previous specialBorderFig is returned,
		// which is null only before any match.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig figTmp = (Fig) allFigs.get(i);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (value != null
						&& value.toString().equals(
								"特殊边界"))
				{
					specialBorderFig = (FigRectangle) figTmp;
				}
			}
		}
		return specialBorderFig;
	}

	public static void showCreateDialog(BaseFrame baseFrame, String id)
	{
		// Modal dialog, so setVisible blocks until it closes; the help button serves as select-all
		// and apply is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new ST_AutoGenInterval_2page(baseFrame, id,
				CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame baseFrame, String id)
	{
		// Same dialog as showCreateDialog, but the panel runs in edit mode, which changes the
		// title, the row signs and the confirm steps.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new ST_AutoGenInterval_2page(baseFrame, id,
				EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	private FigRectangle getPropntRect2(DrawPanel drawPanel)
	{

		// Searched anew on each call, unlike getPropntRect; the last "保护边界" match wins.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig figTmp = (Fig) allFigs.get(i);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (value != null
						&& value.toString().equals(
								"保护边界"))
				{
					propntBorderFig2 = (FigRectangle) figTmp;
				}
			}
		}
		return propntBorderFig2;
	}

	// 隐藏图标
	private void delFig(String properties)
	{
		ArrayList allFigs;
		ArrayList delfigs = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		allFigs = drawPanel.getManager().getAllFigs();
		for (int j = 0; j < allFigs.size(); j++)
		{
			Fig figTmp = (Fig) allFigs.get(j);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (value != null && value.toString().equals(properties))
				{
					FigPropertiesOnMap figProperties = new FigPropertiesOnMap();
					figProperties.addViewRange(0, 16, (byte) 3);
					figTmp.setPropertiesOnMap(figProperties);
				}
			}
			if (figTmp instanceof FigTextbox
					&& properties.equals(((FigTextbox) figTmp).getTextString()))
			{
				figTmp.setOriginalColor(new Color(0, 0, 0));
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * Mirror of delFig: the view range 0–16 gets code 1 and matching text boxes are recoloured
	 * white.
	 */
	private void displayFig(String properties)
	{
		ArrayList allFigs;
		ArrayList delfigs = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		allFigs = drawPanel.getManager().getAllFigs();
		for (int j = 0; j < allFigs.size(); j++)
		{
			Fig figTmp = (Fig) allFigs.get(j);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (value != null && value.toString().equals(properties))
				{
					FigPropertiesOnMap figProperties = new FigPropertiesOnMap();
					figProperties.addViewRange(0, 16, (byte) 1);
					figTmp.setPropertiesOnMap(figProperties);
				}
			}
			if (figTmp instanceof FigTextbox
					&& properties.equals(((FigTextbox) figTmp).getTextString()))
			{
				figTmp.setOriginalColor(new Color(255, 255, 255));
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * Same strip as delefig for an existing second page, but it also keeps "间隔图一" and does not
	 * reset a special border.
	 */
	private void deleAllPropnt()
	{
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager()
				.getAllFigs(); // 还有组合图元

		ArrayList baoLiuTuLi_Figs = new ArrayList();
		ArrayList delfigs = new ArrayList();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig figTmp = (Fig) allFigs.get(i);
			if (figTmp.getFigsRelationship() != null)
			{
				Object value = figTmp.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (value != null
						&& value.toString().equals(
								"保护边界"))
				{
					baoLiuTuLi_Figs.add(figTmp);
				}

				Object value1 = figTmp.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (value1 != null
						&& (value1.toString().equals("光敏点")
								|| value1.toString().equals(
										"返回主站") || value1
								.toString().equals(
										"间隔图一")))
				{
					baoLiuTuLi_Figs.add(figTmp);
				}
			}
		}

		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig fig = (Fig) allFigs.get(i);
			if (!baoLiuTuLi_Figs.contains(fig))
			{
				delfigs.add(fig);
			}
		}
		processDeleteKeyPressed(delfigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delfigs.size());
	}

	// 添加内置类实现颜色填充
	class BooleanRenderer extends javax.swing.JCheckBox implements TableCellRenderer
	{
		Color bColor;

		public BooleanRenderer(Color b)
		{
			this.bColor = b;
			this.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Reads the hidden sign in column 4 of the same row; blocked rows get the tint (186,
			// 201, 235) with black text.
			String sign = table.getValueAt(row, 4).toString(); // 第4列为隐藏列，sign为1表示不可执行，置为较亮的灰色
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.black);
			}
			// A null value renders as unticked.
			this.setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	// 添加内置类实现颜色填充
	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor;

		public IntervalCellRender(Color b)
		{
			this.bColor = b;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The same component is reused for every cell, so colours are reset on each call; this
			// also replaces the selection colours with the table's normal ones.
			Component ren = super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			String sign = table.getValueAt(row, 4).toString(); // 第4列为隐藏列，sign为1表示不可执行，置为较亮的灰色
			if (column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.black);
			}
			return ren;
		}
	}

	// sign为1的行整行不可编辑
	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel()
		{

		}

		public IntervalTableModel(Object[][] data, Object[] identifiers)
		{
			super(data, identifiers);
		}

		public Class getColumnClass(int col)
		{
			// Column classes come from row 0, so the Boolean in column 1 makes JTable use a
			// checkbox editor.
			return getValueAt(0, col).getClass();
		}

		/**
		 * Sign "1" blocks the whole row, and columns 2 to 4 never edit, so only the tick column of
		 * a sign "0" row can change.
		 */
		public boolean isCellEditable(int row, int column)
		{
			String sign = (String) getValueAt(row, 4);
			int iflag = 1;
			if (sign.equals("1"))
			{
				iflag = 0;
			}
			else
			{
				iflag = 1;
			}
			if (column == 2 || column == 3 || column == 4)
			{
				iflag = 0; // 固定使这些列的单元格处于不可编辑状态
			}
			return iflag == 0 ? false : true;
		}
	}

	/**
	 * Row payload kept in hidden column 0; confirmActionProformed reads key from it.
	 */
	class TableBean
	{
		String key;
		String picture;
		String sign;
		boolean selected = false;
	}
}
