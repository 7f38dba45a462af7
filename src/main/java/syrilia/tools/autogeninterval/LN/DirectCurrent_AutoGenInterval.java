/*
 * Builds or updates one DC interval diagram from a dialog table that shows a single interval. The
 * constructor lists the saved interval pictures, then queries the interval's code and description
 * through SQLAction_jk to fill at most one table row, marking whether that row may be chosen. On
 * confirm, a worker thread opens either the template (create mode) or the existing picture (edit
 * mode) in the shared hidden frame SyriLia.newBaseFrame. It then draws the title, the
 * communication status (FJ region only), the measurements and the virtual-connection block, evens
 * out the border rectangles, sizes the canvas and saves. The border rectangles are kept in
 * instance fields that the lookup methods set and that confirm later reads.
 */
package syrilia.tools.autogeninterval.LN;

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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 自动生成或修改直流间隔图的面板
 */

public class DirectCurrent_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * File names in the interval picture directory, filled by initData. If listing fails, the
	 * field keeps its initial empty Vector, so every contains check in getIntervalTableModel
	 * fails.
	 */
	private Vector allPictrue = new Vector();

	private String currentEqui = null;

	/**
	 * The mode constants are compared by == against mode to choose between create and edit
	 * behaviour.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * Set by drawEquip to the figure tagged "量测边界". It is not reset between rows, so it can still
	 * hold a figure found for an earlier row.
	 */
	private FigRectangle equipBorderFig = null;

	/**
	 * Set by getTSYBRect to the figure tagged "通信状态", and kept across calls in the same way.
	 */
	private FigRectangle specialBorderFig = null;

	/**
	 * Set by getPropntRect to the figure tagged "保护边界". Confirm reads it right after drawPropnt to
	 * even out the bottoms of the two borders.
	 */
	private FigRectangle propntBorderFig = null;

	private static Hashtable stNameHashtable = null;

	/**
	 * Key value of the interval. It is passed to the SQLAction_jk queries and to the drawing steps
	 * as bean.key.
	 */
	private String id;

	/**
	 * Counts the rows the worker thread has processed. It is also read on the calling thread at
	 * the end of confirmActionProformed.
	 */
	int j = 0;

	public DirectCurrent_AutoGenInterval(BaseFrame baseFrame, String id,
			int mode) {
		// initData must run before initUI, because building the table model checks picture paths
		// against allPictrue.
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		initData();
		initUI();
	}

	private void initData() {
		try {
			// Lists the names under data/graph/<region>/display/interval. The boolean argument is
			// passed as given.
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
		// With a null layout, the 700x410 scroll pane placed at (4,47) fits inside the 707x459
		// panel.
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

	public String getHelpButtonText() {
		// The help button is relabelled as select-all; its handler is helpActionProformed.
		return "全选";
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
			// The scroll pane is assigned before getIntervalTable runs, and that matters: the
			// table's renderers read intervalScrollPane's background.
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
			// Columns 0 (TableBean) and 4 (status flag) are hidden by forcing their widths to 0.
			// The three visible widths, 50 + 300 + 345 = 695, fit the 700-pixel pane.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0); // 间隔编码
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50); // 是否生成
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300); // 间隔描述
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345); // 图名称
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0); // 标记
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);

			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			IntervalCellRender intervalCellRender = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer boolenaRenderer = new BooleanRenderer(intervalScrollPane.getBackground());

			// The checkbox column gets the boolean renderer. Columns 2 to 4 get the highlighting
			// renderer, and column 0 keeps the default one.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolenaRenderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalCellRender);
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
		if (intervalTableModel == null) {
			Vector data = new Vector();

			// A row is added only when both the code and the description are non-empty, so the
			// model holds either zero rows or one.
			String intervalCode = SQLAction_jk.queryCodeByKeyValue(id + "");

			String intervalDescr = SQLAction_jk.queryDescrByKeyValue(id + "");

			if (!intervalCode.equals("") && !intervalDescr.equals("")) {
				Vector row = new Vector();
				String status = "0";
				// Derives the picture name from the code. All '/' are removed, then only the first
				// '.' is dropped. For example, "ab/c.d" becomes "abc.d" and then "abcd", while
				// "a.b.c" becomes "ab.c".
				String id_jk = intervalCode.replaceAll("/", "");
				int index = id_jk.indexOf('.');
				if (index != -1) {
					id_jk = id_jk.substring(0, index)
							+ id_jk.substring(index + 1);
				}
				String picturePath = SystemConfig.getLocalRegion() + "." + id_jk
						+ FileType.INTERVAL_PIC_TYPE.toString();

				// Status "1" locks and highlights the row. In create mode that happens when the
				// picture already exists. In edit mode it happens when the picture is missing.
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(picturePath)) {
						status = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(picturePath)) {
						status = "1";
					} else {
						status = "0";
					}
				}

				TableBean bean = new TableBean();
				bean.key = id;
				bean.picture = picturePath;
				bean.sign = status;

				// Column order is 0 bean, 1 checkbox, 2 description, 3 picture path, 4 status.
				// Confirm, helpActionProformed and both renderers read cells by these indexes.
				row.add(bean);
				// 注意 间隔描述与图名称 顺序不要改变，生成时按列读取
				row.add(new Boolean(false));
				row.add(intervalDescr);
				row.add(picturePath);
				row.add(status);
				data.add(row);
			}
			Vector colunmName = new Vector();
			colunmName.add(" ");
			colunmName.add(" ");
			colunmName.add("公用信号描述");
			colunmName.add("间隔图名称");
			colunmName.add("标注");
			// IntervalTableModel takes each column class from the first row's value, so the
			// Boolean in column 1 is treated as a boolean column.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, colunmName);
		}
		return intervalTableModel;
	}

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

	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// The drawing runs on a separate thread, so this handler returns before any diagram is
		// generated.
		currentEqui = null;
		Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				// The flag stays true for the whole batch and is set back to false after the loop.
				TopologyMethod.sampleSave = true;
				// 获取间隔图模板
				FileInfo info = new FileInfo(AutoGenIntervalDefines_jk
						.getDcIntervalTempletPath());
				// Every row is visited, but only checked rows are drawn. Exceptions are caught per
				// row, so one failing row does not stop the rest.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean bean = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						boolean selected = ((Boolean) intervalTableModel
								.getValueAt(i, 1)).booleanValue();

						if (selected) {
							j++;

							// Create mode starts from the configured DC template. Edit mode
							// reopens the picture saved at the column-3 path.
							if (mode == CREATE_MODE) {
								openIntervalTemplet(info); //打开直流间隔图模板
							} else {
								String path = intervalTableModel.getValueAt(i,
										3).toString();
								openIntervalTemplet(new FileInfo(path));
							}

							String title = (String) intervalTableModel.getValueAt(i, 2);
							// The panel comes from the shared frame, whose picture
							// openIntervalTemplet has just replaced.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

							// 返回主站图标
							if (mode == CREATE_MODE) {
								// Only new diagrams get the "返回主站" figure, linked to the picture
								// name of the launching frame. Edit mode instead clears old
								// content through delefig.
								IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
							}
							//修改模式下  删除已有的间隔图元素
							if (mode == EDIT_MODE) {
								delefig();
							}
							// Each drawing step has its own try block, so a failure in one step
							// still lets the later steps and the save run.
							try {
								// 生成标题
								drawTitle(drawPanel, title);
							} catch (Exception e) {
								e.printStackTrace();
							}

							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								try {
									// 绘制通信状态
									FigRectangle rect = getTSYBRect(drawPanel);
									if (rect != null) {
										IntervalConfig.drawTXZT(rect,
												drawPanel, bean.key + "");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							try {
								// 绘制量测信息
								drawEquip(drawPanel, bean.key);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Calling getPropntRect here also sets propntBorderFig, which the
							// bottom alignment below depends on. The depth 3 is passed as given.
							try {
								// 绘制虚连接信息
								IntervalConfig.drawPropnt(getPropntRect(drawPanel),
										drawPanel, bean.key,
										3);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 修正两个框的底端
							if (propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()) {
								equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								equipBorderFig.adjust();
							} else {
								propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								propntBorderFig.adjust();
							}

							// 修正画布大小（此修正应放在修正两个边框之后）
							if ((propntBorderFig.getRightLowY() + 10) < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(
										(float) 945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);
							}

							// The float sizes are truncated to int for the Swing preferred size.
							drawPanel.setPreferredSize(new Dimension(
									(int) drawPanel.getFileProperty()
											.getDrawPanelWidth(),
									(int) drawPanel.getFileProperty()
											.getDrawPanelHeight()));
							try {
								String path = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo fileInfo = new FileInfo(path);
								// Saves to the column-3 path, tagged with the local host name.
								// UnknownHostException only prints, and the row counts as done.
								boolean b = SaveOpenMethod.save(drawPanel, fileInfo,
										InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+b
										+ fileInfo.getFileName());

							} catch (UnknownHostException ex) {
								ex.printStackTrace();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 关闭间隔图
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null
								&& SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame
									.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(
									SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();

							// 将newBaseFrame置为null
							SyriLia.newBaseFrame = null;
						}
					}
				});

				// Reset once all rows are done. The close queued above may still be waiting on the
				// event thread at this point.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});

			}

		});

		// The worker thread is started from the event thread through invokeLater.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});

		// j is read here on the calling thread. At the first confirm it is 0, so this sleeps 500
		// ms.
		if ((j) % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 生成标题
	 * 
	 * @param dp
	 * @param title
	 */
	public static void drawTitle(DrawPanel dp, String title) {

		// Centres the title horizontally using the configured font's metrics. A 1200-wide panel
		// with a 300-pixel title gives x = 450. The y position comes straight from the
		// configuration.
		FontMetrics metrics = dp
				.getFontMetrics(new Font(AutoGenIntervalDefines_jk
						.getTitleFontName(),
						AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD
								: Font.PLAIN,
						AutoGenIntervalDefines_jk.getTitleFontSize()));
		int swidth = metrics.stringWidth(title);

		float titleX = (dp.getFileProperty().getDrawPanelWidth() - swidth) / 2f;
		float titleY = AutoGenIntervalDefines_jk.getTitleY() ;

		PicRobotMethod.create_Textbox(dp, titleX, titleY, title,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}

	/**
	 * 在量测边界内绘制量测信息
	 * 
	 * @param dp
	 *            DrawPanel
	 * @param key
	 *            String
	 */
	private void drawEquip(DrawPanel dp, String key) {
		@SuppressWarnings("rawtypes")
		
		ArrayList figList = dp.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig f = (Fig) figList.get(i);
			if (f.getFigsRelationship() != null) {
				Object str = f.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (str != null && ((String) str).equals("量测边界")) {
					equipBorderFig = (FigRectangle) f;
				}
			}
		}
		// 确定外部矩形最高位置的点
		if(equipBorderFig != null && "FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
			// Only in FJ with the communication-status option on: the measurement border's top
			// moves to 10 below the status rectangle's bottom.
			FigRectangle tsybFig = getTSYBRect(dp);
			if(tsybFig != null) {
				equipBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10f); // offset 10f
				equipBorderFig.adjust();
			}
		}
		// Each row of data is a Vector whose element 0 is the measurement key and element 1 its
		// name.
		Vector data = SQLAction_jk.queryCurrentMeasure(key);

		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			IntervalConfig.getEquip4FJDirsctCurrent(data,
					baseFrame.getPictureName());
		}

		// With no border found, nothing is drawn, although the query and the FJ call have already
		// run.
		if (equipBorderFig == null) {
			return;
		}
		float X0 = equipBorderFig.getX();
		float Y0 = equipBorderFig.getY();
		System.out.println("量测_x" + X0 + " _y = " + Y0);
		// 设置线条属性
		SVGExchangeAttribute style = new SVGExchangeAttribute();
		style.setStokeColor(equipBorderFig.getOriginalColor());
		style.setLineWidth(equipBorderFig.getLineWidth());
		style.setLineStyle(equipBorderFig.getLineStyle());

		// 加入XY坐标
		float x = equipBorderFig.getLeftTopX();
		float w = equipBorderFig.getW();
		// Names start 10 right of the left edge, and values sit 100 right of the horizontal
		// centre.
		float recordX = x + 10;// 10 是偏移量
		float infoX = x + w / 2 * 1 + 100; // 100 是偏移量

		float titleY = Y0 + 10; // 10 是偏移量

		PicRobotMethod.create_Textbox(dp, recordX + 185, titleY, "量测信息",
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());

		titleY += 30;// 30是偏移量
		PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2, titleY,
				equipBorderFig.getRightLowX() - 2, titleY, style);
		Y0 = titleY + 10;
		// 逐条绘制量测
		for (int i = 0; i < data.size(); i++) {

			float tmpY = Y0 + (i * 40);
			// 记录最后一行的位置，用于修正边框底端
			titleY = tmpY;

			// Keeps the text after the last '/' and drops the first '.'. For example, "st/bus.v1"
			// becomes "busv1".
			StringBuffer terminalMode = new StringBuffer(((Vector) data.get(i)).get(1)
					.toString());
			if (terminalMode.lastIndexOf("/") != -1) {
				terminalMode = new StringBuffer(terminalMode.substring(terminalMode
						.lastIndexOf("/") + 1));
			}
			int index2 = terminalMode.toString().indexOf('.');
			if(index2 != -1){
				terminalMode = new StringBuffer(terminalMode.substring(0, index2)+ terminalMode.substring(index2+1));
			}
			// 量测名称
			PicRobotMethod.create_Textbox(dp, recordX, tmpY,
					terminalMode.toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			// The value is a dynamic text box showing "*" until bound. Its record name is the
			// measurement key with "value" derived onto it, and it shows 2 decimal places.
			FigDTextbox temp = PicRobotMethod.create_DTextbox(dp, infoX, tmpY, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			temp.setRecordname(new KeyID(((Vector)data.get(i)).get(0).toString()).deriveID("value").getKeyID());
			temp.setDotLength(2);

		}
		// The bottom is set 40 below the last y held in titleY. A last row at 330 gives 370. With
		// no rows titleY still holds the separator line, so the bottom lands 40 below it. Only a
		// titleY of exactly 0 uses top + 200 instead.
		if (titleY == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(titleY + 40);
			equipBorderFig.adjust();
		}
	}
	/**
	 * Returns the last figure tagged "通信状态". If none is found, it returns whatever
	 * specialBorderFig already held, possibly null.
	 */
	private FigRectangle getTSYBRect(DrawPanel dp) {
		@SuppressWarnings("rawtypes")
		ArrayList figList = dp.getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig f = (Fig) figList.get(i);
			if (f.getFigsRelationship() != null) {
				Object str = f
						.getFigsRelationship()
						.getRelationHash()
						.get("间隔图模板属性");
				if (str != null
						&& str.toString()
								.equals("通信状态")) {
					specialBorderFig = (FigRectangle) f;
				}
			}
		}
		return specialBorderFig;
	}
	/**
	 * Works on the shared frame's picture. Figures gathered in delefig are kept, and every other
	 * figure is passed to processDeleteKeyPressed.
	 */
	private void delefig(){
		@SuppressWarnings("rawtypes")
		ArrayList<Fig> figList = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList<Fig> delefig = new ArrayList<Fig>();
		ArrayList<Fig> reserveFig = new ArrayList<Fig>();
		FigRectangle MeasureRect = null;
		// The first pass gathers the tagged borders, the communication-status box and the
		// "光敏点"/"返回主站" legend figures. The second pass depends on it having found the "间隔图边界"
		// rectangle.
		for (int i = 0; i < figList.size(); i++) {
			Fig f = figList.get(i);
			if (f.getFigsRelationship() != null) {
				Object str = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(str != null && str.toString().equals("量测边界")){
					delefig.add(f);
				}
				else if(str != null && str.toString().equals("保护边界")){
					delefig.add(f);
				}
				else if(str != null && str.toString().equals("间隔图边界")){
					MeasureRect=(FigRectangle) f;
					delefig.add(f);
				}
				
				else if(str != null && str.toString().equals("通信状态")){
					FigRectangle FigRect = (FigRectangle) f;
					// The status box is shrunk back to a bottom of 140 so that the redraw grows it
					// again from a fixed height.
					FigRect.setRightLowY(140f);
					FigRect.adjust();
					delefig.add(f);
				}
				Object legend = f.getFigsRelationship().getRelationHash().get("图例属性");
				if(legend!= null && (legend.toString().equals("光敏点") || legend.toString().equals("返回主站"))){
					delefig.add(f);
				}
			}
		}
		//间隔图边界框内的图元加入列表
		for (int i = 0; i < figList.size(); i++) {
			Fig f = figList.get(i);
			if((f.getCenterX() > MeasureRect.getLeftTopX())&&(f.getCenterY() > MeasureRect.getLeftTopY())&&
					(f.getCenterX() < MeasureRect.getRightLowX())&&(f.getCenterY() < MeasureRect.getRightLowY())){
				if(f.getFigsRelationship() != null){
					Object str = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(str == null || !str.toString().equals("间隔图边界")){
						delefig.add(f);
					}
				}else {
					delefig.add(f);
				}
			}
		}
		//收集不在上述列表中的图元，随后删除
		for (int i = 0; i < figList.size(); i++) {
			Fig f = figList.get(i);
			if(!delefig.contains(f)){
				reserveFig.add(f);
			}
		}
		// The redraw and repaint make the removed figures disappear from the panel.
		processDeleteKeyPressed(reserveFig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(reserveFig.size());
	}
	/**
	 * 删除给定图元，间隔中的图元一并删除
	 * 
	 * @param selectedFigs
	 *            ArrayList
	 */
	
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		// Each FigBay is expanded into its member figures, and the bay itself is also added to
		// undoFigs.
		ArrayList undoFigs = new ArrayList();
		for(int i = 0; i < selectedFigs.size(); i++){
			Fig fig = (Fig)selectedFigs.get(i);
			if(fig instanceof FigBay){	
				FigBay bay = (FigBay)fig;
				undoFigs.addAll(bay.getBayFigs());
			}
			undoFigs.add(fig);
		}
		ArrayList figs = undoFigs;
		
		for(int i=0;i<undoFigs.size();i++){			
			
			Fig fig = (Fig)undoFigs.get(i);			
			Observable observable = null;
			// When the current mode is group select, every figure in its HisDBLink grid is marked
			// non-existent. This runs inside the loop, so it repeats once per figure.
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
				
			if(mode instanceof GroupSelectMode){
				HisDBLink dblink =	((GroupSelectMode)mode).getHisDBLink(); 			
				for(int m=0;m<dblink.getRow();m++){
					for(int n=0;n<dblink.getCol();n++){
						 Fig hisFig=(Fig)dblink.getFig(m,n);  
						 if(hisFig !=null){
							 hisFig.setExistFlag(false);
						 }
					}
				}
			}
			// Connectors and connect points use setExistFlagWhenOpen; any other figure uses
			// setExistFlag(false).
			if(fig instanceof Connector){
				((Connector)fig).setExistFlagWhenOpen(false);
			}
			else if(fig instanceof FigConnectPoint){
				((FigConnectPoint)fig).setExistFlagWhenOpen(false);				
			}
			else{
				fig.setExistFlag(false);
			}
			observable = fig.getInformer();
			if(observable != null){
				// java.util.Observable delivers "exist" only if the informer's changed flag is
				// set.
				observable.notifyObservers("exist");
			}
		}
		// figs is the same list as undoFigs, so this empties the expanded list. The caller's
		// selectedFigs list is left unchanged.
		figs.clear();
	}

	/**
	 * All Swing work here goes through invokeAndWait, which cannot be called from the event
	 * dispatch thread. That is why confirm calls this from its worker thread.
	 */
	public static void openIntervalTemplet(final FileInfo info) { //打开对应的间隔图模板
		
		// 如果图形框为空的话 首次重开一个图形框用来解析模板图
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(
								null); //建立一个空白框 用来放置弹出的图形 
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The first call creates the shared frame and marks it as a template frame.
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension sd = StartApplication.getCurrentScreenSize();
			Dimension sz = SyriLia.newBaseFrame.getSize();
			if (sz.height > sd.height) {
				sz.height = sd.height;
			}
			if (sz.width > sd.width) {
				sz.width = sd.width;
			}
			// This centred location is replaced at once by an off-screen position, so the frame is
			// shown without appearing to the user.
			SyriLia.newBaseFrame.setLocation((sd.width - sz.width) / 2,
					(sd.height - sz.height) / 2);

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

		// 如果已打开图形，先关闭
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame
								.closeCurrentPicture();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 打开指定间隔图
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Opens the given file in the shared frame, passing "dis" as the open type.
					SyriLia.newBaseFrame.openPerform(info,
							info.getSubSetName(),
							SyriLia.newBaseFrame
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
	 * 数据名称与图名称 全选
	 */
	public void helpActionProformed(ActionEvent e) {
		// Ticks only rows whose hidden status is "0". Locked rows stay unchecked.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 4).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * 根据图元的id得到实际的图元对象
	 * 
	 * @param id
	 * @return
	 */
	private Fig getRealFig(long id) {
		Fig realFig = null;
		@SuppressWarnings("rawtypes")
		ArrayList list = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		for (int i = 0; i < list.size(); i++) {
			Fig f = (Fig) list.get(i);
			if (f.getId() == id) {
				realFig = f;
				break;
			}
		}
		return realFig;
	}

	public String getKeyValue(long id) {
		// Falls back to the numeric id as text. With a database linkage, it builds a KeyID from
		// the first record's table, its first field and its record id.
		String keyValue = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			@SuppressWarnings("unchecked")
			Vector<DBRecordlinkage> vec = dbLinkage.getDBRecordlinkageList();
			if (vec.size() > 0) {
				DBRecordlinkage recordlinkage = vec.get(0);
				@SuppressWarnings("unchecked")
				Iterator<DBfieldlinkage> iterator = recordlinkage.getDbFieldLinkage().iterator();
				if (iterator.hasNext()) {
					DBfieldlinkage fieldlinkage = iterator.next();
					KeyID tempKeyID = new KeyID(recordlinkage.getTableID(), fieldlinkage.getFieldID(), recordlinkage.getRecordID());
					keyValue = tempKeyID.getKeyID();
				}
			}
		}
		return keyValue;
	}
	/**
	 * 读取变电站的编号和名称
	 * 
	 * @return
	 */
	private static Hashtable getStNameHashtable() {
		if (stNameHashtable == null) {
			String regionList = "local,realtime,scada,null";
			Vector fieldNameVector = new Vector();
			fieldNameVector.add("id");
			fieldNameVector.add("name");
			fieldNameVector.add("code");
			Hashtable resultHashtable = null;
			try {
				DataClient.RTDBRead(regionList,
						"substation", fieldNameVector);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		return stNameHashtable;

	}

	/**
	 * 获取连接点信息矩形 ====================================================
	 */
	private FigRectangle getPropntRect(DrawPanel dp) {

		@SuppressWarnings("rawtypes")
		ArrayList figList = dp.getManager().getAllFigs();

		for (int i = 0; i < figList.size(); i++) {

			Fig f = (Fig) figList.get(i);
			if (f.getFigsRelationship() != null) {

				Object str = f
						.getFigsRelationship()
						.getRelationHash()
						.get("间隔图模板属性");
				if (str != null
						&& str.toString()
								.equals("保护边界")) {
					propntBorderFig = (FigRectangle) f;
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * 生成直流间隔图
	 * 
	 * @param baseFrame
	 *            baseFrame
	 * @param id
	 *            String
	 */
	public static void showCreateDialog(BaseFrame baseFrame, final String id) {
		// Modal dialog in create mode. Help is shown as select-all and Apply is hidden. setVisible
		// blocks until the dialog closes.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		// 第一个参数为该面板所在的主窗体，第二个参数为主窗体上的光点的id
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval(
				baseFrame, id, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
		return;
	}

	/**
	 * 修改直流间隔图
	 * 
	 * @param baseFrame
	 *            baseFrame
	 * @param id
	 *            String
	 */
	public static void showEditDialog(BaseFrame baseFrame, final String id) {
		// Same as showCreateDialog, but the panel is built in EDIT_MODE.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval(
				baseFrame, id, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Renders text columns. Colours are reset on each call because the renderer component is
	 * reused, then rows with status "1" get a light-blue background and black text.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color c) {
			this.bColor = c;
		}

		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			String sign = table.getValueAt(row, 4).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return c;
		}

	}

	/**
	 * A checkbox used as a renderer. It is checked only when the value is Boolean true; null shows
	 * unchecked. Locked rows get the same highlight as the text columns.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color c) {
			bColor = c;
			this.setHorizontalAlignment(CENTER);
		}

		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			String sign = table.getValueAt(row, 4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			this.setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}

	}

	/**
	 * Holds the row's key, picture path and status in hidden column 0, where confirm reads it.
	 */
	class TableBean {
		String key;

		String picture;

		String sign;

		boolean selected = false;
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] dataVector,
				Object[] columnIdentifiers) {
			super(dataVector, columnIdentifiers);
		}

		/**
		 * The class comes from row 0's value in that column.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}
		
		
		/**
		 * Rows with status "1" are fully read-only. In other rows only columns 0 and 1 can be
		 * edited, and column 0 is hidden.
		 */
		public boolean isCellEditable(int row, int column) {  //设置table是否可编辑
			boolean brown;
			String sign = (String) getValueAt(row, 4);
			if (sign.equals("1")) {
				brown = false;
			} else {
				brown = true;
			}
			// 描述、图名称和标记列不可编辑
			if (column == 2 || column == 3 || column == 4) { 
				brown = false;
			}
			return brown;
		}
	}
}
