/*
 * Builds a dialog panel that lists the interval picture for one key and lets the user tick it. It
 * then generates or regenerates that picture on a background thread. The constructor reads the
 * picture names already stored for the local region. It then builds a table of at most one row,
 * whose hidden sign column marks a row that cannot be ticked. On confirm, the worker opens the
 * template (create mode) or the saved picture (edit mode) in an off-screen BaseFrame held in
 * SyriLia.newBaseFrame. It draws the title, measurements and protection areas, aligns the border
 * rectangles and saves the picture under the table's name. The border rectangles are found by a
 * template attribute on figures and are shared fields between the drawing steps, so the order of
 * those steps matters.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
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
import syrilia.fig.FigRectangle;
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

public class DirectCurrent_AutoGenInterval extends UIPlainDialogPanel
{
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names found in the region's interval folder by initData. When the listing fails it
	 * stays empty, which leaves every create-mode row tickable and every edit-mode row blocked.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;

	/**
	 * Mode codes passed to the constructor. They decide whether an existing picture blocks a row
	 * (create) or a missing one does (edit), and whether confirm opens the template or the saved
	 * picture.
	 */
	private static int CREATE_MODE = 1; // 自动生成方式
	private static int EDIT_MODE = 2; // 手动修改方式
	private int mode;
	/**
	 * These rectangles stay set across rows and confirms. A lookup that finds no matching figure
	 * leaves the earlier value in place.
	 */
	private FigRectangle equipBorderFig = null; // 测量边界
	private FigRectangle specialBorderFig = null; // 通信状态边框
	private FigRectangle propntDeviceControltBorderFig = null; // 保护设备控制
	private FigRectangle propntBorderFig = null; // 保护边界
	private static Hashtable stNameHashtable = null;
	private String id;
	/**
	 * Count of ticked rows processed by confirm workers. It is never reset, so it keeps counting
	 * across confirms of this panel.
	 */
	int j = 0;

	public DirectCurrent_AutoGenInterval(BaseFrame pbaseFrame, String pid, int pmode)
	{
		baseFrame = pbaseFrame;
		id = pid;
		mode = pmode;
		// initData must run before initUI, because building the table model reads allPictrue to
		// set each row's sign.
		initData();
		initUI();
	}

	/**
	 * 初始化，获取所有的现场间隔图
	 */
	private void initData()
	{
		try
		{
			// When any of the caught exceptions is thrown, allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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

	/**
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane()
	{
		if (intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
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

			// Auto-resize is off so columns keep the widths set here. Columns 0 and 4 get max, min
			// and preferred width 0, which hides the TableBean and the sign while keeping them
			// readable from the model.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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

			// intervalScrollPane is already assigned by getIntervalScrollPane before it calls this
			// method, so the background lookup is non-null. The colour is stored in bColor, while
			// the painting uses the table's colours and the row sign.
			IntervalCellRender intervalRenderer = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());

			// Column 1 draws a centred checkbox, and columns 2 to 4 use the text renderer; both
			// shade rows whose sign is 1.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalRenderer);
			}
		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel()
	{
		if (intervalTableModel == null)
		{
			Vector rowData = new Vector();

			// Code and description are looked up by id. A row is built only when both are
			// non-empty, so the table holds zero or one row.
			String faultColumnName = SQLAction_jk.queryCodeByKeyValue(id + "");
			String descr = SQLAction_jk.queryDescrByKeyValue(id + "");

			if (!faultColumnName.equals("") && !descr.equals(""))
			{
				Vector row = new Vector();

				String sign = "0"; // 标志位：1 表示该行不可勾选

				// The picture name comes from the code: every '/' is removed, then only the first
				// '.'. Example: code a/b.c.d becomes abc.d. With region FJ it becomes FJ.abc.d
				// followed by the interval picture type text; with an empty region the prefix and
				// its dot are left out.
				String ss = faultColumnName.replaceAll("/", "");
				// 判断有没有点在里面，如果有，则去掉
				int i = ss.indexOf('.');

				if (i != -1)
					ss = ss.substring(0, i) + ss.substring(i + 1);

				String picture = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + ss + FileType.INTERVAL_PIC_TYPE.toString();

				// 是否表示多出来这个文件還是少這個文件
				if (mode == CREATE_MODE)
				{
					// In create mode a picture that already exists gets sign 1, so it cannot be
					// ticked by hand or by select-all. Edit mode below does the reverse and blocks
					// pictures that do not exist yet.
					if (allPictrue.contains(picture))
					{
						sign = "1";
					}
				}
				else if (mode == EDIT_MODE)
				{
					if (!allPictrue.contains(picture))
					{
						sign = "1";
					}
					else
					{
						sign = "0";
					}
				}

				// Column 0 carries the TableBean, whose key the worker uses for drawing. Columns 3
				// and 4 repeat the picture and sign for display, for the renderers, for the edit
				// check and for select-all.
				TableBean tablebean = new TableBean();
				tablebean.key = id;
				tablebean.picture = picture;
				tablebean.sign = sign;

				row.add(tablebean);
				row.add(new Boolean(false));
				row.add(descr);
				row.add(picture);
				row.add(sign);
				rowData.add(row);
			}
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");

			// IntervalTableModel decides editability from the sign in column 4 and reports column
			// types from row 0.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowData, columnNames);
		}
		return intervalTableModel;
	}

	public String getTitle()
	{
		if (mode == EDIT_MODE)
			return "修改间隔图";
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

	// 全选
	public String getHelpButtonText()
	{
		return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent e)
	{
		// After the superclass handles the button, the batch is handed to a new thread so that
		// opening, drawing and saving run off the event thread.
		super.confirmActionProformed(e);
		currentEqui = null;

		Thread runable = new Thread(new Runnable()
		{
			private int k;

			public void run()
			{
				// A static flag held on for the whole batch and cleared after the loop.
				TopologyMethod.sampleSave = true;
				// The direct-current template path is read once here and reopened for each ticked
				// row in create mode.
				FileInfo oldFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());

				for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
					// Each row runs inside its own try, so a failure is printed and the loop moves
					// on to the next row.
					try
					{
						// Column 0 holds the TableBean and column 1 the tick; unticked rows are
						// skipped.
						TableBean tablebean = (TableBean) intervalTableModel.getValueAt(i, 0);
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue())
						{
							j++; // 记录总共选择多少条
							if (mode == CREATE_MODE)
							{
								openIntervalTemplet(oldFileInfo);
							}
							else
							{
								// Edit mode reopens the saved picture named in column 3 instead of
								// the template, so delefig below clears its old drawing before
								// redrawing.
								String st = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo fileInfo = new FileInfo(st);
								openIntervalTemplet(fileInfo);
							}

							String text = (String) intervalTableModel.getValueAt(i, 2); // 图形的标题

							// openIntervalTemplet leaves the opened picture in
							// SyriLia.newBaseFrame, and its draw panel receives every drawing step
							// of this row.
							DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
							// 画返回主站的图例
							if (mode == CREATE_MODE)
							{
								IntervalConfig.createFigPoke(panel, baseFrame.getPictureName(), "返回主站");
							}

							// 修改方式下，先删除老的图元，然后再重新画
							if (mode == EDIT_MODE)
							{
								delefig();
							}
							// 画标题
							try
							{
								// Each drawing step has its own try, so a failed title, status,
								// measurement or protection step still lets the later steps and
								// the save run.
								drawTitle(panel, text);
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// FJ 区域需要添加一个通信状态
							if ("FJ".equals(SystemConfig.getLocalRegion()))
							{
								try
								{
									FigRectangle figTXXZT = getTSYBRect(panel);// 通信状态的图形，从间隔图模板读取
									if (figTXXZT != null)
									{

										IntervalConfig.drawTXZT(figTXXZT, panel, tablebean.key + "");

									}
								}
								catch (Exception ex)
								{
									ex.printStackTrace();
								}
							}
							// 画设备
							try
							{
								// drawEquip stores equipBorderFig, which the bottom alignment
								// below reads.
								drawEquip(panel, tablebean.key);
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// 保护设备控制区域
							try
							{
								System.out.println("***************区域号是：" + SystemConfig.getLocalRegion() + "bean.key:"
										+ tablebean.key);
								if ("SC".equals(SystemConfig.getLocalRegion()))
								{
									System.out.println("***************开始绘制保护设备控制区域");
									// In SC the device control rectangle is looked up before
									// getPropntRect runs, because getPropntRect moves the
									// protection border to 10 below that rectangle's bottom.
									FigRectangle leftRect = getPropntDeviceControlRect(panel);
									IntervalConfig.drawPropntDeviceControlArea(leftRect, panel, tablebean.key + "", 2);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// 保护装置
							try
							{

								// getPropntRect stores propntBorderFig, which the alignment below
								// reads.
								FigRectangle leftRect = getPropntRect(panel);
								IntervalConfig.drawPropnt(leftRect, panel, tablebean.key, 3);

							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// 使保护边框和量测边框的底部对齐
							if (propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY())
							{
								// Example: a protection bottom of 800 and a measurement bottom of
								// 650 moves the measurement bottom to 800. This step sits outside
								// the per-step tries. If either border was never found, the row's
								// outer catch takes over and the row is not saved.
								equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								equipBorderFig.adjust();
							}
							else
							{
								propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								propntBorderFig.adjust();
							}

							// Panel height is at least 945, otherwise 10 below the protection
							// border. Example: a bottom of 900 gives 910, under 945, so 945 is
							// used; a bottom of 1000 gives 1010.
							if ((propntBorderFig.getRightLowY() + 10) < 945)
							{
								panel.getFileProperty().setDrawPanelHeight(945);
							}
							else
							{
								panel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}

							// The preferred size is refreshed from the file property so Swing
							// layout sees the new height.
							panel.setPreferredSize(new Dimension((int) panel.getFileProperty().getDrawPanelWidth(),
									(int) panel.getFileProperty().getDrawPanelHeight()));

							try
							{
								// The picture is saved under the column-3 name, with the local
								// host name passed to the save. An unknown host is printed and
								// that row goes unsaved.
								String pictureFileName = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo info = new FileInfo(pictureFileName);
								boolean save = SaveOpenMethod.save(panel, info, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + save + info.getFileName());
							}
							catch (UnknownHostException ex)
							{
								ex.printStackTrace();
							}
						}

					}
					catch (Exception ee)
					{
						ee.printStackTrace();
					}

				}

				// After all rows, the hidden frame is closed, dropped from SyriLia's frame list
				// and window count, disposed, and the static reference cleared on the event
				// thread. The next openIntervalTemplet then builds a new frame.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
						{
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}

				});
				// This runs on the worker right after the close is queued, not after the close has
				// run.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});

			}
		});

		// The worker is started from the event queue, and confirm returns without waiting for it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				runable.start();
			}
		});

		// Sleeps the calling thread for 500 ms when the counter j is even; j is read here without
		// waiting for the worker.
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
	 * 画抬头
	 * 
	 * @param panel -当前的画板
	 */
	public static void drawTitle(DrawPanel panel, String title)
	{
		// The font is built only to measure the title; the textbox gets the same configured name,
		// size and flags. The title is centred horizontally: on a panel 1200 wide, text 400 wide
		// starts at x 400. Its y is a fixed configured value.
		Font font = new Font(AutoGenIntervalDefines_jk.getTitleFontName(), (AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN),
				AutoGenIntervalDefines_jk.getTitleFontSize());
		FontMetrics fm = panel.getFontMetrics(font);
		int fontWidth = fm.stringWidth(title);

		float titleX = ((panel.getFileProperty().getDrawPanelWidth() - fontWidth) / 2f);
		float titleY = AutoGenIntervalDefines_jk.getTitleY();
		PicRobotMethod.create_Textbox(panel, titleX, titleY, title, AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(), AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(), AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());

	}

	/**
	 * 画测量信号
	 * 
	 * @param panel -当前的画板
	 */
	private void drawEquip(DrawPanel panel, String key)
	{

		// 寻找边界 找到边框
		ArrayList figList = panel.getManager().getAllFigs();
		// Figures without a relationship or template attribute are skipped. The last figure tagged
		// 量测边界 becomes equipBorderFig.
		for (int i = 0; i < figList.size(); i++)
		{
			Fig singleFig = (Fig) figList.get(i);
			if (singleFig.getFigsRelationship() == null)
			{
				continue;
			}
			Object value = singleFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");

			if (value == null)
			{
				continue;
			}

			if (((String) value).equals("量测边界"))// 找到量测边界的矩形
			{
				equipBorderFig = (FigRectangle) singleFig;
			}
		}

		// FJ 区域要添加一个通讯状态，量测边框移到通讯状态边框下面
		if (equipBorderFig != null && "FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
		{
			// The border's top is moved to 10 below the status rectangle's bottom before the
			// border position is read further down.
			FigRectangle tongxinRect = getTSYBRect(panel);
			if (tongxinRect != null)
			{
				float tngxinBottomY = tongxinRect.getRightLowY();
				equipBorderFig.setLeftTopY(tngxinBottomY + 10);
				equipBorderFig.adjust();
			}
		}

		// select :获取量测数据点的信息
		Vector selectValue = SQLAction_jk.queryCurrentMeasure(key);// 找到量测数据

		if ("FJ".equals(SystemConfig.getLocalRegion()))
		{
			// In FJ the measurement rows and the picture name go to IntervalConfig. This happens
			// even when no measurement border was found.
			IntervalConfig.getEquip4FJDirsctCurrent(selectValue, baseFrame.getPictureName());// FJ 区域的量测信号
		}

		if (equipBorderFig == null)// 没有找到那个矩形框，配置文件有问题，暂时直接return
		{
			return;
		}

		// 找到矩形的起始点
		float deltax = equipBorderFig.getX();
		float deltay = equipBorderFig.getY();

		System.out.println("量测_x" + deltax + " _y = " + deltay);

		// 然后就是一个个的画图
		SVGExchangeAttribute exchangeAttribute = new SVGExchangeAttribute();
		exchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
		exchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
		exchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());
		float borderLeftX = equipBorderFig.getLeftTopX();
		float width = equipBorderFig.getW();

		float titleX = borderLeftX + 10;
		float longString_figX = (borderLeftX + (width / 2) * 1 + 100);

		float titleY = deltay + 10;

		// 先画抬头
		PicRobotMethod.create_Textbox(panel, titleX + 185, titleY, "量测信息", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk
						.getEquipFontColor());

		titleY += 30;
		// The rule line is inset 2 from each side of the border and copies the border's colour,
		// width and style.
		PicRobot.create_Line(panel, (equipBorderFig.getLeftTopX() + 2), titleY, (equipBorderFig.getRightLowX() - 2), titleY, exchangeAttribute);
		deltay = titleY + 10;
		float lastY = titleY;// 记录最后一个y坐标，方便为了调整边框的大小

		// Example: with a border y of 100, the header is at 110, the line at 140 and three rows at
		// 150, 190 and 230, so lastY ends at 230.
		for (int i = 0; i < selectValue.size(); i++)
		{
			lastY = deltay + i * 40;
			// The label is the measurement row's second column, cut to the part after the last '/'
			// and with its first '.' removed; x/y/p.q becomes pq. The local j shadows the field.
			StringBuffer valueStr = new StringBuffer(((Vector) selectValue.get(i)).get(1).toString());
			if (valueStr.lastIndexOf("/") != -1)
			{
				valueStr = new StringBuffer(valueStr.substring(valueStr.lastIndexOf("/") + 1));
			}
			int j = valueStr.toString().indexOf('.');
			if (j != -1)
				valueStr = new StringBuffer(valueStr.substring(0, j) + valueStr.substring(j + 1));

			PicRobotMethod.create_Textbox(panel, titleX, deltay + i * 40, valueStr.toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			// A dynamic textbox showing '*' is bound through setRecordname to a KeyID built from
			// the row's first column and derived with "value".
			FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, longString_figX, deltay + i * 40, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			KeyID keyID = new KeyID(((Vector) selectValue.get(i)).get(0).toString());
			keyID = keyID.deriveID("value");
			figDTextbox.setRecordname(keyID.getKeyID());

			figDTextbox.setDotLength(2);
		}

		if (lastY == 0)
		{
			equipBorderFig.setRightLowY(200 + equipBorderFig.getLeftTopY());// lastY 为 0 时使用默认的高度200
			equipBorderFig.adjust();
		}
		else
		{
			// The border bottom goes 40 below the last row's top, so in the example above 230
			// gives 270.
			float rlY = lastY + 40;
			equipBorderFig.setRightLowY(rlY);
			equipBorderFig.adjust();
		}
	}

	/***********************************************************************
	 * 
	 * @return 如果间隔模板中有通信状态边框，则返回该图形，否则返回null
	 ***********************************************************************/
	private FigRectangle getTSYBRect(DrawPanel panel)
	{
		// 寻找边界 找到边框
		ArrayList figTempletList = panel.getManager().getAllFigs();
		// The last figure tagged 通信状态 wins. If none matches, the value from an earlier lookup is
		// returned, so null comes back only while no opened picture has had such a figure.
		for (int i = 0; i < figTempletList.size(); i++)
		{
			Fig singleFig = (Fig) figTempletList.get(i);
			if (singleFig.getFigsRelationship() == null)
			{
				continue;
			}
			Object value = singleFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (value == null)
			{
				continue;
			}
			if (value.toString().equals("通信状态"))
			{
				specialBorderFig = (FigRectangle) singleFig;
			}
		}
		return specialBorderFig;
	}

	/**
	 * 删除间隔图边框以外的图元，保留模板边框和图例
	 */
	private void delefig()
	{
		// Works in three passes over the open picture. The first keeps template borders and
		// legends, the second keeps every figure whose centre lies strictly inside the 间隔图边界
		// rectangle, and the third passes all the rest to processDeleteKeyPressed. A figure may be
		// added to the kept list twice, and contains() still finds it.
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList reservedFig = new ArrayList();
		ArrayList delefig = new ArrayList();
		FigRectangle pictureBorder = null;

		for (int i = 0; i < figs.size(); i++)
		{
			Fig singleFig = (Fig) figs.get(i);
			if (singleFig.getFigsRelationship() == null)
			{
				continue;
			}
			Object value = singleFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (value != null && value.toString().equals("量测边界"))
			{
				reservedFig.add(singleFig);
			}
			else if (value != null && value.toString().equals("保护边界"))
			{
				reservedFig.add(singleFig);
			}
			else if (value != null && value.toString().equals("间隔图边界"))
			{
				pictureBorder = (FigRectangle) singleFig;
				reservedFig.add(singleFig);
			}
			else if (value != null && value.toString().equals("通信状态"))
			{
				FigRectangle temp = (FigRectangle) singleFig;
				// The communication status and protection device control borders are kept, but
				// their bottoms are reset to 140 before the redraw.
				temp.setRightLowY(140);
				temp.adjust();
				reservedFig.add(singleFig);
			}
			else if (value != null && value.toString().equals("保护设备控制边界"))
			{
				FigRectangle temp = (FigRectangle) singleFig;
				temp.setRightLowY(140);
				temp.adjust();
				reservedFig.add(singleFig);
			}

			// Legend figures tagged 光敏点, 返回主站 or 全站光字牌 are kept wherever they lie.
			Object valueLegend = singleFig.getFigsRelationship().getRelationHash().get("图例属性");
			if (valueLegend != null && (valueLegend.toString().equals("光敏点") || valueLegend.toString().equals("返回主站") || valueLegend.toString().equals("全站光字牌")))
			{
				reservedFig.add(singleFig);
			}

		}
		// 删除的是间隔图边框以外的所有元素
		for (int i = 0; i < figs.size(); i++)
		{
			Fig single = (Fig) figs.get(i);
			// The centre test is strict, so a figure centred exactly on an edge is not kept by
			// this pass. pictureBorder must have been found in the first pass.
			double x = single.getCenterX();
			double y = single.getCenterY();

			// 找到间隔图边框内部的所有元素
			if (x > pictureBorder.getLeftTopX() && y > pictureBorder.getLeftTopY() && x < pictureBorder.getRightLowX() && y < pictureBorder.getRightLowY())
			{
				if (single.getFigsRelationship() != null)
				{
					Object o = single.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (o != null && o.toString().equals("间隔图边界"))
					{
						// 间隔图边界已在前面保留
					}
					else
						reservedFig.add(single);// 保留其他内部图元
				}
				else
				{
					reservedFig.add(single);// 保留所有的关系map是null 的图元
				}
			}
		}
		for (int i = 0; i < figs.size(); i++)
		{
			Fig single = (Fig) figs.get(i);
			if (!reservedFig.contains(single))
			{
				delefig.add(single);
			}
		}

		// Figures are only marked as no longer existing; the manager then redraws and the panel
		// repaints.
		processDeleteKeyPressed(delefig);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delefig.size());
	}

	/**
	 * 处理删除方法
	 */
	protected void processDeleteKeyPressed(ArrayList delefig)
	{
		// A FigBay is expanded into its member figures, followed by the bay itself.
		ArrayList deleteFigs = new ArrayList();
		for (int i = 0; i < delefig.size(); i++)
		{
			Fig deleteOneFig = (Fig) delefig.get(i);
			if (deleteOneFig instanceof FigBay)
			{
				deleteFigs.addAll(((FigBay) deleteOneFig).getBayFigs());
			}
			deleteFigs.add(deleteOneFig);
		}

		ArrayList figsToDelete = deleteFigs;
		for (int i = 0; i < figsToDelete.size(); i++)
		{
			Fig f = (Fig) deleteFigs.get(i);
			Fig connectPoint = null;

			// 点击删除按钮也要看它是不是多选
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if (mode instanceof GroupSelectMode)
			{
				HisDBLink his = ((GroupSelectMode) mode).getHisDBLink();

				for (int ii = 0; ii < his.getRow(); ii++)
				{
					for (int jj = 0; jj < his.getCol(); jj++)
					{
						Fig fig = (Fig) his.getFig(ii, jj);
						if (fig != null)
							fig.setExistFlag(false);
					}
				}
			}

			// Connectors and connect points use setExistFlagWhenOpen(false) and other figures
			// setExistFlag(false). The informer, when present, is then notified with "exist".
			if (f instanceof Connector)
			{
				((Connector) f).setExistFlagWhenOpen(false);
			}
			else if (f instanceof FigConnectPoint)
			{
				((FigConnectPoint) f).setExistFlagWhenOpen(false);
			}
			else
				f.setExistFlag(false);

			Observable observableBase = f.getInformer();
			if (observableBase != null)
				observableBase.notifyObservers("exist");
		}
		// Only the working list is cleared; the caller's list is left as it was.
		deleteFigs.clear();
	}

	/**
	 * @param fileInfo - 传递的文件信息
	 */
	public static void openIntervalTemplet(FileInfo fileInfo)
	{
		// The frame steps use invokeAndWait, so this must be called off the event thread, as the
		// confirm worker does. A failing step is printed and the next step still runs.
		if (SyriLia.newBaseFrame == null)// 如果没有打开画板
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

			SyriLia.newBaseFrame.setIntervalTemplet(true);// 设置框体为间隔图模板版

			Dimension screenSize = StartApplication.getCurrentScreenSize(); // 获取屏幕的大小
			Dimension frameSize = SyriLia.newBaseFrame.getSize(); // 空白画板的大小

			if (frameSize.height > screenSize.height)
			{
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width)
			{
				frameSize.width = screenSize.width;
			}

			// Centring with the frame size clamped to the screen comes first. The second
			// setLocation then overrides it, so the frame is shown at (-10000, -1000).
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);// 设置显示的位置
			SyriLia.newBaseFrame.setLocation(-10000, -1000);// 这样图形显示在屏幕外，就偷偷的

			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame.show();// 显示框体
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		if (SyriLia.newBaseFrame.getDrawPanel() != null)// 画板是存在的,所以需要关闭，然后在打开，否则图形就会叠加
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame.closeCurrentPicture();// 关闭文件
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
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}

			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);

	}

	public void helpActionProformed(ActionEvent e)
	{
		// Select-all ticks only rows whose sign is 0, leaving blocked rows unticked, then repaints
		// so the renderers show the ticks.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
		{
			if (this.getIntervalTableModel().getValueAt(i, 4).toString().equals("0"))
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		this.getIntervalTable().repaint();
	}

	private Fig getRealFig(long id)
	{
		Fig realFig = null;
		// Linear search of the layer figures for the first matching id; returns null when none
		// matches.
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);

		for (int i = 0; i < figs.size(); i++)
		{
			Fig f = (Fig) figs.get(i);
			if (f.getId() == id)
			{
				realFig = f;
				break;
			}
		}
		return realFig;

	}

	public String getKeyValue(long id)
	{
		// Falls back to the id as text, so id 42 without a linkage returns "42". With a DB
		// linkage, the first record and its first field give the table, field and record ids of
		// the KeyID string.
		String s = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null)
		{
			Vector v = dbLinkage.getDBRecordlinkageList();
			if (v.size() > 0)
			{
				DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) v.get(0);
				Iterator itor = dbRecordlinkage.getDbFieldLinkage().iterator();
				if (itor.hasNext())
				{
					DBfieldlinkage dbFieldLinkage = (DBfieldlinkage) itor.next();
					KeyID key = new KeyID(dbRecordlinkage.getTableID(), dbFieldLinkage.getFieldID(), dbRecordlinkage.getRecordID());
					s = key.getKeyID();

				}
			}
		}
		return s;
	}

	/**
	 * 获取变电站
	 */
	private static Hashtable getStNameHashtable()
	{
		// While the static field is null, requests the id, name and code columns of substation
		// through DataClient.RTDBRead with the domain string. A MidLayerAccessException is
		// printed, and the static field is returned.
		if (stNameHashtable == null)
		{
			String eqtDomain = "local,realtime,scada,null"; // 域区别
			Vector fields = new Vector();
			fields.add("id");
			fields.add("name");
			fields.add("code");
			Object stValues = null;
			try
			{
				DataClient.RTDBRead(eqtDomain, "substation", fields);
			}
			catch (MidLayerAccessException ex)
			{
				ex.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
	 * 获取保护区域绘制的矩形
	 * 
	 * @param panel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel panel)
	{

		// 寻找边界 找到边框
		ArrayList figTempletList = panel.getManager().getAllFigs();
		for (int i = 0; i < figTempletList.size(); i++)
		{
			Fig singleFig = (Fig) figTempletList.get(i);
			if (singleFig.getFigsRelationship() == null)
			{
				continue;
			}
			Object value = singleFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (value == null)
			{
				continue;
			}
			if (value.toString().equals("保护边界"))
			{
				propntBorderFig = (FigRectangle) singleFig;
			}
		}
		// In SC the protection border moves to 10 below the device control border's bottom when
		// that border has been found. This needs getPropntDeviceControlRect to run first; other
		// regions keep the template position.
		if ("SC".equals(SystemConfig.getLocalRegion()))// SC 区域处理
		{
			if (propntDeviceControltBorderFig != null)
			{
				propntBorderFig.setLeftTopY(propntDeviceControltBorderFig.getRightLowY() + 10);
				propntBorderFig.adjust();
			}
		}
		return propntBorderFig;
	}

	/****************************************************************************
	 * 获取保护设备控制边界图形
	 ****************************************************************************/
	private FigRectangle getPropntDeviceControlRect(DrawPanel panel)
	{
		// 寻找边界 找到边框
		ArrayList figTempletList = panel.getManager().getAllFigs();
		// Same lookup as the other border finders: the last figure tagged 保护设备控制边界 wins, and
		// otherwise an earlier match is kept.
		for (int i = 0; i < figTempletList.size(); i++)
		{
			Fig singleFig = (Fig) figTempletList.get(i);
			if (singleFig.getFigsRelationship() == null)
			{
				continue;
			}
			Object value = singleFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (value == null)
			{
				continue;
			}
			if (value.toString().equals("保护设备控制边界"))// 保护设备控制边界
			{
				propntDeviceControltBorderFig = (FigRectangle) singleFig;
			}
		}
		return propntDeviceControltBorderFig;
	}

	/**
	 * 打开“批量或者单独生成厂站间隔图”对话框
	 * 
	 * @param currentBaseFrame
	 * @param eqtId
	 */
	public static void showCreateDialog(BaseFrame currentBaseFrame, String eqtId)
	{
		// Modal dialog in create mode, with the help button (select all) shown and apply hidden.
		UIPlainDialog dialog = new UIPlainDialog(currentBaseFrame, true);
		DirectCurrent_AutoGenInterval cp = new DirectCurrent_AutoGenInterval(currentBaseFrame, eqtId, CREATE_MODE);
		dialog.addUIPlainDialogContent(cp);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * 打开“批量或者单独生成厂站间隔图”对话框
	 * 
	 * @param currentBaseFrame
	 * @param eqtId
	 */
	public static void showEditDialog(BaseFrame currentBaseFrame, String eqtId)
	{
		UIPlainDialog dialog = new UIPlainDialog(currentBaseFrame, true);
		// Same as showCreateDialog but in edit mode, which changes the title, the sign rule and
		// what confirm opens.
		final DirectCurrent_AutoGenInterval cp = new DirectCurrent_AutoGenInterval(currentBaseFrame, eqtId, EDIT_MODE);
		dialog.addUIPlainDialogContent(cp);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	// 辅助类和方法

	/**
	 * 表格每行的数据
	 */
	class TableBean
	{
		/**
		 * key is the id the panel was built for, and the confirm worker uses it for drawing.
		 */
		String key;
		String picture;
		String sign;
		boolean selected = false;
	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		Color bColor;

		public BooleanRenderer(Color color){
			bColor = color;
			this.setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			// Colours are reset to the table's on each call, then sign-1 rows get light blue with
			// black text. The checkbox shows the cell's Boolean and stays unticked for null.
			String sign = table.getValueAt(row, 4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			if (sign.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			this.setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}

	}

	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor;

		public IntervalCellRender(Color color){
			bColor = color;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			Component anchor = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 4).toString();
			// The parent call sets the text and selection colours. Every column but 0 then gets
			// the table's colours, so selection highlighting does not show here, and sign-1 rows
			// get the light blue shading.
			if (column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (sign.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return anchor;
		}

	}

	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel(){
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames){
			super(data, columnNames);
		}

		public Class getColumnClass(int columnIndex)
		{
			// Types come from row 0, so column 1 reports Boolean and column 0 TableBean.
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * 标志位为 1 的行不能修改，第 2、3、4 列不能修改，其他的情况能修改
		 */
		public boolean isCellEditable(int row, int column)
		{
			// In a sign-0 row, columns 0 and 1 stay editable; in a sign-1 row no cell is.
			String sign = (String) getValueAt(row, 4);
			boolean flag = true;
			if (sign.equals("1"))
			{
				flag = false;

			}

			if (column == 2 || column == 3 || column == 4)
				flag = false;
			return flag;
		}
	}
}
