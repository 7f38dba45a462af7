/*
 * Builds a one-row dialog table for a device key and, when the user confirms, generates or
 * regenerates that device's interval picture in a hidden drawing frame. The constructor loads the
 * names of existing pictures, and the table model compares against them to mark rows that cannot
 * be processed in the current mode. On confirm, a worker thread opens either the shared template
 * or the existing picture through openIntervalTemplet. On the event thread it then clears old
 * content (edit mode only), draws a centered title, and lays out relay signal icons and labels
 * inside the template's boundary rectangle. The worker then grows the page to fit that rectangle,
 * saves the picture, and finally closes and disposes the shared frame held in
 * SyriLia.newBaseFrame.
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
import syrilia.fig.FigIcon;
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
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Overrides UIPlainDialogPanel's text getters and button handlers. The static showCreateDialog and
 * showEditDialog methods place one instance in a modal dialog.
 */
public class AutoGenInterval4SG extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	/**
	 * Shared between the event thread, which edits the checkbox column, and the worker thread
	 * started by confirmActionProformed, which reads every column of every row.
	 */
	private DefaultTableModel intervalTableModel = null;
	/**
	 * Used only by getRealFig and getKeyValue. All drawing and saving go through
	 * SyriLia.newBaseFrame instead.
	 */
	private BaseFrame baseFrame = null;
	/**
	 * File names of existing interval pictures for the local region, filled once by initData and
	 * matched against each row's computed picture name.
	 */
	private Vector allPictrue;
	private String currentEqui = null;
	/**
	 * Compared against mode in several places. Confirm opens the template only for CREATE_MODE and
	 * the existing picture otherwise, while delefig and the edit title apply only to EDIT_MODE.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;

	/**
	 * Assigned by drawPropnt on the event thread and read afterwards by the worker to size the
	 * page. invokeAndWait in the worker is what guarantees this order.
	 */
	private FigRectangle propntBorderFig = null;
	private static Hashtable stNameHashtable = null;
	/**
	 * Device key passed to the constructor. It drives the code and description queries for the
	 * single row and is stored as the row bean's key for drawPropnt.
	 */
	private String id;
	/**
	 * Counts ticked rows processed by the worker thread across every confirm on this panel.
	 * confirmActionProformed also reads it right after scheduling the thread.
	 */
	int j = 0;

	public AutoGenInterval4SG(BaseFrame baseFrame, String id, int mode) {
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		// allPictrue must be filled before initUI runs, because building the table model reads it
		// to compute the row's sign.
		initData();
		initUI();
	}

	/**
	 * Lists existing interval picture names for the local region. If any of the listed exceptions
	 * is thrown, allPictrue stays empty.
	 */
	private void initData() {
		// A fresh empty vector is assigned first, so a failed listing still leaves contains()
		// usable. With an empty list, create mode marks nothing as existing and edit mode marks
		// the row as sign "1", which disables it.
		allPictrue = new Vector();
		try {
			// The directory is data/graph/<local region>/display/interval in the local domain. The
			// returned names are later matched exactly against names of the form region + "." +
			// image + picture type.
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
		// Null layout, so every child needs explicit bounds. The scroll pane below is placed at
		// (4, 47) with size 700x410 inside the 707x459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/**
	 * Label for the dialog's confirm button. The cancel and help texts below work the same way,
	 * and the help button acts as "select all" in helpActionProformed.
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// Lazily created once. The field is assigned before getIntervalTable is called, and that
		// order matters because the table's renderers read intervalScrollPane's background.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * @return the currentEqui
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * @param currentEqui
	 *            the currentEqui to set
	 */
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
			// With auto-resize off, the preferred widths hold exactly: 0 + 50 + 300 + 345 + 0 =
			// 695 pixels, which fits the 700-pixel viewport.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 and 4 are collapsed to zero width by setting max, min and preferred
			// widths. Their values stay in the model: the row bean in column 0 and the sign in
			// column 4, which the renderers and editability check read.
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
			// 设置单元格渲染器
			IntervalCellRender textRenderer = new IntervalCellRender(
					intervalScrollPane.getBackground());
			// Both renderers take intervalScrollPane's background. This dereference works only
			// because getIntervalScrollPane assigned that field before building the table.
			BooleanRenderer booleanRenderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			// Column 1 holds the Boolean tick, drawn as a centered checkbox.
			intervalTable.getColumnModel().getColumn(1)
					.setCellRenderer(booleanRenderer);
			// Columns 2 up to the last (4) get the text renderer, which highlights rows with sign
			// "1".
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i)
						.setCellRenderer(textRenderer);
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
		// Built once. The model has at most one row, for the constructor's id.
		if (intervalTableModel == null) {
			Vector rows = new Vector();
			// Code and description are looked up by the device key. Both must be non-empty for a
			// row to be added, otherwise the model has no rows.
			String keyCode = SQLAction_jk.queryCodeByKeyValue(id + "");
			String descr = SQLAction_jk.queryDescrByKeyValue(id + "");
			if (!keyCode.equals("") && !descr.equals("")) {
				Vector rowData = new Vector();
				String signValue = "0";
				// Derives the picture base name: every "/" is removed, then only the first "." is
				// dropped. For example, "ab/cd.ef" becomes "abcd.ef" and then "abcdef", while
				// "a.b.c" becomes "ab.c".
				String imageName = keyCode.replaceAll("/", "");
				int index = imageName.indexOf('.');
				if (index != -1) {
					imageName = imageName.substring(0, index)
							+ imageName.substring(index + 1, imageName.length());
				}
				// Full picture name is local region + "." + base name + the interval picture type,
				// for example "R" + "." + "abcdef" + type. This exact string is both the existence
				// test key and the save target.
				String picName = SystemConfig.getLocalRegion() + "." + imageName
						+ FileType.INTERVAL_PIC_TYPE.toString();
				// Sign "1" marks a row that cannot be processed. In create mode that means the
				// picture already exists; in edit mode it means the picture is missing. Any other
				// mode leaves the sign at "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(picName)) {
						signValue = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (!allPictrue.contains(picName)) {
						signValue = "1";
					} else {
						signValue = "0";
					}
				}
				// The bean carries the key, the picture name and the sign. It is stored in the
				// hidden column 0, and the worker reads its key to query relay signals.
				TableBean tableBean = new TableBean();
				tableBean.key = id;
				tableBean.picture = picName;
				tableBean.sign = signValue;
				rowData.add(tableBean);
				// Row layout is fixed, and the renderers, editability check, select-all and worker
				// all index it by position: 0 bean, 1 tick (initially false), 2 description, 3
				// picture name, 4 sign.
				rowData.add(new Boolean(false));
				rowData.add(descr);
				rowData.add(picName);
				rowData.add(signValue);
				rows.add(rowData);
			}
			// Five headers that match the five row values. The first two are blank because column
			// 0 is hidden and column 1 is the checkbox.
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			// The custom model supplies per-column classes and the sign-based editability rule.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows, columnNames);
		}
		return intervalTableModel;
	}

	public String getTitle() {
		// Edit mode gets the edit title. Create mode and any other mode value get the
		// auto-generate title.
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

	public void confirmActionProformed(ActionEvent e) {
		// The superclass handler runs before the generation work is scheduled.
		super.confirmActionProformed(e);
		currentEqui = null;
		// The work runs on a separate thread because openIntervalTemplet and the drawing block
		// call SwingUtilities.invokeAndWait, which throws an Error when called from the event
		// dispatch thread.
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				// Set for the whole batch and cleared only after the loop finishes.
				TopologyMethod.sampleSave = true;
				// The template path is resolved once and reused for every ticked row in create
				// mode.
				FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk
						.getStIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Each row has its own try block, so an exception on one row is printed
						// and the loop continues with the next row.
						final TableBean tableBean = (TableBean) intervalTableModel.getValueAt(
								i, 0);
						// Only ticked rows are processed. Rows with sign "1" cannot be ticked,
						// because the model makes their cells non-editable and select-all skips
						// them.
						if ((Boolean) intervalTableModel.getValueAt(i, 1)) {
							j++;
							// Create mode opens the shared template. Otherwise the existing
							// picture named in column 3 is reopened so it can be redrawn in place.
							if (mode == CREATE_MODE) {
								openIntervalTemplet(fileInfo);
							} else {
								String imageFileName = intervalTableModel
										.getValueAt(i, 3).toString();
								openIntervalTemplet(new FileInfo(imageFileName));
							}
							final String title = (String) intervalTableModel.getValueAt(i, 2);
							// The frame was created or reused by openIntervalTemplet just above,
							// so its draw panel shows the picture just opened.
							final DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							// invokeAndWait blocks the worker until title and properties are
							// drawn, so propntBorderFig is set before its bottom is read below.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									// Edit mode first removes previously generated figures. It
									// keeps the boundary rectangle so drawPropnt can find it
									// again.
									if (mode == EDIT_MODE)
										delefig();
									// Title and properties have separate try blocks, so a failed
									// title still lets the properties be drawn.
									try {
										drawTitle(drawPanel, title);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									try {
										drawPropnt(drawPanel, tableBean.key);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							});

							// Page height is the border bottom plus 10, but never less than 945.
							// For example, a bottom of 1200 gives 1210, while a bottom of 800
							// gives 810, which is raised to 945.
							float y = propntBorderFig.getRightLowY();
							float drawPanelHeight = y + 10;
							if (drawPanelHeight < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);
							}
							// The preferred size is synced to the file property's width and new
							// height so the panel matches the page that gets saved.
							drawPanel.setPreferredSize(new Dimension((int) drawPanel
									.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty()
											.getDrawPanelHeight()));
							try {
								String imageFileName = intervalTableModel
										.getValueAt(i, 3).toString();
								// The save target is the column 3 name, the same name used for the
								// existence check. The local host name is passed to the save call.
								FileInfo fi = new FileInfo(imageFileName);
								boolean result = SaveOpenMethod.save(drawPanel, fi,
										InetAddress.getLocalHost()
												.getHostName());
								System.out.println("保存文件返回结果 ：" + result
										+ fi.getFileName());
							} catch (UnknownHostException e2) {
								e2.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// After all rows, closing happens on the event thread. The null checks cover a
				// batch where no row was ticked, so openIntervalTemplet never ran.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							// The window count and frame list are decremented and updated
							// alongside the dispose.
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							// Clearing the shared reference makes the next openIntervalTemplet
							// call create a fresh frame.
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// This runs on the worker thread right after queuing the close, so it may happen
				// before the queued close executes.
				TopologyMethod.sampleSave = false;
				// Queued after the close, so the completion message is shown once the frame has
				// been disposed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from the event queue rather than directly.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		// Pauses the calling thread for 500 ms whenever j is even, including zero.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 画间隔图间隔名称及设备属性
	 * 
	 */
	private void drawPropnt(DrawPanel drawPanel, String id) {
		String strs[] = new String[] { "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "无类型" };
		// Scans every figure for the template attribute whose value marks the boundary. If several
		// match, the last one wins, and the cast requires it to be a FigRectangle.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Fig fig;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null
						&& obj.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		Vector propnt = new Vector();
		propnt = SQLAction_jk.query_new_RelaysigNamesByDevId(id);
		// titleX and the starting y come from getX/getY. The column positions below use the
		// left-top corner and the width.
		float titleX = propntBorderFig.getX();
		float y = propntBorderFig.getY();

		int ii = 0;

		float recX = propntBorderFig.getLeftTopX();
		float recY = propntBorderFig.getLeftTopY();
		float rigLowY = propntBorderFig.getRightLowY();
		// Despite its name, rigLowX holds the border width, which drives the four column
		// positions.
		float rigLowX = propntBorderFig.getW();
		float rigLowH = propntBorderFig.getH();

		// 四栏各自的图标横坐标及文字横坐标
		float x0 = recX + 75;
		// Icon and text x for each quarter column. For example, with left 20 and width 800: icons
		// at 95, 245, 435, 630 and text at 150, 300, 490, 685.
		float x0_ = recX + 50 + 80;

		float x25 = recX + rigLowX / 4 * 1 + 25;
		float x25_ = x25 + 50 + 5;

		float x50 = recX + rigLowX / 2 * 1 + 15;
		float x50_ = x50 + 50 + 5;

		float x75 = recX + rigLowX / 4 * 3 + 10;
		float x75_ = x75 + 50 + 5;

		float xTextBox = 0;
		float x_TextBox = 0;
		// currentMaxY becomes the border's new bottom. tempRigLowY tracks the deepest y reached by
		// any column in vertical layouts.
		float currentMaxY = y;
		float tempRigLowY = y;

		// Separator lines reuse the border's color, width and style.
		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(propntBorderFig.getOriginalColor());
		attribute.setLineWidth(propntBorderFig.getLineWidth());
		attribute.setLineStyle(propntBorderFig.getLineStyle());

		for (int i = 0; i < propnt.size(); i++) {

			// A group whose lists 1 to 5 are all empty draws nothing and does not advance y.
			if (((Vector) ((Vector) propnt.get(i)).get(1)).size() <= 0
					&& ((Vector) ((Vector) propnt.get(i)).get(2)).size() <= 0
					&& ((Vector) ((Vector) propnt.get(i)).get(3)).size() <= 0
					&& ((Vector) ((Vector) propnt.get(i)).get(4)).size() <= 0
					&& ((Vector) ((Vector) propnt.get(i)).get(5)).size() <= 0)
				continue;

			// 画线 横线
			if (i != 0) {
				// The line sits 10 below y and is inset 2 pixels on each side. The test is on the
				// index, so if group 0 was skipped, the first drawn group still gets a line above
				// it.
				y += 10;
				PicRobot.create_Line(drawPanel, propntBorderFig.getLeftTopX() + 2,
						y, propntBorderFig.getRightLowX() - 2, y, attribute);
			}

			// In vertical layouts, a new group starts below the deepest column of the previous
			// one, not below the last item drawn.
			if (IntervalConfig.isPropntVertical && tempRigLowY > y) {
				y = tempRigLowY;
			}

			// Group titles appear only when there are several groups, using the category font
			// settings indexed by the group index i, and y advances 40. A single group advances
			// only 20.
			if (propnt.size() > 1) {
				PicRobotMethod.create_Textbox(drawPanel, titleX + 10, y + 10,
						((Vector) propnt.get(i)).get(0).toString(),
						AutoGenIntervalDefines_jk.getPropntCgFontName(i),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(i),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(i),
						7);
				y += 40;
			} else {
				y += 20;
			}

			if (SystemConfig.getLocalRegion().equals("EB")) {
				// The lists are merged in class order. The list at index 5 is not drawn.
				Vector tempV = new Vector();
				if (((Vector) ((Vector) propnt.get(i)).get(1)).size() > 0)
					tempV.addAll(((Vector) ((Vector) propnt.get(i)).get(1)));
				if (((Vector) ((Vector) propnt.get(i)).get(2)).size() > 0)
					tempV.addAll(((Vector) ((Vector) propnt.get(i)).get(2)));
				if (((Vector) ((Vector) propnt.get(i)).get(3)).size() > 0)
					tempV.addAll(((Vector) ((Vector) propnt.get(i)).get(3)));
				if (((Vector) ((Vector) propnt.get(i)).get(4)).size() > 0)
					tempV.addAll(((Vector) ((Vector) propnt.get(i)).get(4)));

				if (propnt.size() != 1)
					y += 20;

				// 在标准中每行分成4栏所以需要算出每栏数据数量
				int showCountWithOneCol = (int) Math.ceil(tempV.size() / 4.0);

				// tempY is the top shared by all four columns. Each column restarts here.
				float tempY = y;
				// Column-major fill with ceil(n/4) items per column. For example, 10 items give 3
				// per column: items 0 to 2 in column 0, 3 to 5 in column 1, 6 to 8 in column 2,
				// and 9 in column 3.
				for (int j3 = 0; j3 < tempV.size(); j3++) {

					if ((((j3) / showCountWithOneCol) < 1)) {
						xTextBox = x0;
						x_TextBox = x0_;

					} else if (((j3) / showCountWithOneCol) >= 1
							&& (((j3) / showCountWithOneCol) < 2)) {
						xTextBox = x25;
						x_TextBox = x25_;

					} else if (((j3) / showCountWithOneCol) >= 2
							&& (((j3) / showCountWithOneCol) < 3)) {
						xTextBox = x50;
						x_TextBox = x50_;

					} else if (((j3) / showCountWithOneCol) >= 3) {
						xTextBox = x75;
						x_TextBox = x75_;

					}

					// At the first item of each new column, y returns to the shared top.
					if (j3 > 0 && j3 % (showCountWithOneCol) == 0) {
						y = tempY;
					}

					String relaysigN = "";
					String path = AutoGenIntervalDefines_jk.getPropntIconPathI();
					FileInfo fileInfo = new FileInfo(path);
					// The icon's record name is the signal key derived with "confirm_flags". Its
					// "v$status" condition points at the key derived with "qual".
					FigIcon temp = PicRobotMethod.create_FigIcon(drawPanel, fileInfo,
							xTextBox, y);
					temp.setRecordname(new KeyID(((Relaysig) tempV.get(j3)).getId())
							.deriveID("confirm_flags").getKeyID());
					KeyID keyID = new KeyID(((Relaysig) tempV.get(j3)).getId())
							.deriveID("qual");
					temp.getCondition_key().put("v$status", keyID.getKeyID());
					String iconType = null;
					if (fileInfo != null) {
						String fileName = GConvertFromStr
								.convertIconTypeFileName(fileInfo.getFileName());
						iconType = fileName;
					}
					// The icon type is parsed from the converted file name with a leading dot.
					temp.setIconType(IconTypeParser.getIconType("." + iconType));
					String str = ((Relaysig) tempV.get(j3)).getName();

					// Names are measured in the property font forced to bold, whatever the bold
					// setting used for drawing.
					FontMetrics fm = drawPanel.getFontMetrics(new Font(
							AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD,
							AutoGenIntervalDefines_jk.getPropntFontSize()));
					// The slot count is the measured width divided by the line width, rounded up.
					// For example, 250 pixels with a 100-pixel limit gives 3 slots, and an empty
					// name gives 0 slots.
					int column = (int) Math.ceil((double) fm.stringWidth(str)
							/ AutoGenIntervalDefines_jk.getStPropntWidth());

					String[] strs_ = new String[column];

					// Greedy split: each line takes characters until its width reaches the limit
					// or the text ends, so every line but the last is at least the limit wide. If
					// the text runs out before all slots are filled, the array is cut to the lines
					// actually filled.
					for (int n = 0; n < strs_.length; n++) {
						if (str.length() == 0) {
							String[] tempStrs = new String[n];
							for (int k = 0; k < tempStrs.length; k++) {
								tempStrs[k] = strs_[k];
							}
							strs_ = tempStrs;
						} else {
							String tempStr = str.substring(0, 1);
							str = str.substring(1, str.length());
							int pixel = fm.stringWidth(tempStr);
							while (pixel < AutoGenIntervalDefines_jk.getStPropntWidth()
									&& str.length() != 0) {
								tempStr += str.substring(0, 1);
								pixel = fm.stringWidth(tempStr);
								str = str.substring(1, str.length());
							}
							strs_[n] = tempStr;
						}
					}
					int realCount = 0;

					// Text is drawn only when the split yields one or two lines. One line sits at
					// y+10; two lines sit at y+4 and y+2+font height.
					if (strs_.length == 1) {
						PicRobotMethod.create_Textbox(drawPanel, x_TextBox, y + 10,
								strs_[realCount],
								AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),
								AutoGenIntervalDefines_jk.getPropntIsBOLD(),
								AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),
								AutoGenIntervalDefines_jk.getPropntFontColor());
					} else if (strs_.length == 2) {
						PicRobotMethod.create_Textbox(drawPanel, x_TextBox, y + 4,
								strs_[realCount],
								AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),
								AutoGenIntervalDefines_jk.getPropntIsBOLD(),
								AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),
								AutoGenIntervalDefines_jk.getPropntFontColor());
						realCount++;
						PicRobotMethod.create_Textbox(drawPanel, x_TextBox, y + 2
								+ fm.getHeight(), strs_[realCount],
								AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),
								AutoGenIntervalDefines_jk.getPropntIsBOLD(),
								AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),
								AutoGenIntervalDefines_jk.getPropntFontColor());
					}
					// Each merged item takes 40 pixels. The deepest y across all columns becomes
					// the border bottom.
					y += 40;
					if (y > tempRigLowY) {
						tempRigLowY = y;
					}
					currentMaxY = tempRigLowY;

				}
			} else {
				// The other regions draw each class as its own labeled block, with four columns
				// per block.
				int showCountWithOneCol = 0;
				// Ⅰ类
				{
					Vector v = (Vector) ((Vector) propnt.get(i)).get(1);
					if (v.size() <= 0) {

					} else {
						PicRobotMethod.create_Textbox(drawPanel, titleX + 30, y + 10,
								"Ⅰ类",
								AutoGenIntervalDefines_jk.getPropntCgFontName(0),
								AutoGenIntervalDefines_jk.getPropntCgFontSize(0),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
								AutoGenIntervalDefines_jk
										.getPropntCgIsVertical(0),
								AutoGenIntervalDefines_jk
										.getPropntCgFontColor(0));

						// 在标准中每行分成4栏所以需要算出每栏数据数量
						showCountWithOneCol = (int) Math.ceil(v.size() / 4.0);

						float tempY = y;
						for (int j = 0; j < v.size(); j++) {
							// Vertical layout fills columns top to bottom and resets y per column.
							// The horizontal branch fills rows left to right by j % 4.
							if (IntervalConfig.isPropntVertical) {
								if ((((j) / showCountWithOneCol) < 1)) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (((j) / showCountWithOneCol) >= 1
										&& (((j) / showCountWithOneCol) < 2)) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (((j) / showCountWithOneCol) >= 2
										&& (((j) / showCountWithOneCol) < 3)) {
									xTextBox = x50;
									x_TextBox = x50_;
								} else if (((j) / showCountWithOneCol) >= 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}

								if (j > 0 && j % (showCountWithOneCol) == 0) {
									y = tempY;
								}
							} else {
								if (j % 4 == 0) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (j % 4 == 1) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (j % 4 == 2) {
									xTextBox = x50;
									x_TextBox = x50_;

								} else if (j % 4 == 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
							}
							String relaysigN = "";
							String path = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo fileInfo = new FileInfo(path);
							FigIcon temp = PicRobotMethod.create_FigIcon(drawPanel,
									fileInfo, xTextBox, y);
							temp.setRecordname(new KeyID(((Relaysig) v.get(j))
									.getId()).deriveID("confirm_flags").getKeyID());
							KeyID keyID = new KeyID(((Relaysig) v.get(j)).getId())
									.deriveID("qual");
							temp.getCondition_key().put("v$status", keyID.getKeyID());
							String iconType = null;
							if (fileInfo != null) {
								String fileName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
								iconType = fileName;
							}
							temp.setIconType(IconTypeParser.getIconType("."
									+ iconType));
							String str = ((Relaysig) v.get(j)).getName();

							FontMetrics fm = drawPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int column = (int) Math
									.ceil((double) fm.stringWidth(str)
											/ AutoGenIntervalDefines_jk
													.getStPropntWidth());

							String[] strs_ = new String[column];

							for (int n = 0; n < strs_.length; n++) {
								if (str.length() == 0) {
									String[] tempStrs = new String[n];
									for (int k = 0; k < tempStrs.length; k++) {
										tempStrs[k] = strs_[k];
									}
									strs_ = tempStrs;
								} else {
									String tempStr = str.substring(0, 1);
									str = str.substring(1, str.length());
									int pixel = fm.stringWidth(tempStr);
									while (pixel < AutoGenIntervalDefines_jk
											.getStPropntWidth()
											&& str.length() != 0) {
										tempStr += str.substring(0, 1);
										pixel = fm.stringWidth(tempStr);
										str = str.substring(1, str.length());
									}
									strs_[n] = tempStr;
								}
							}
							int realCount = 0;

							if (strs_.length == 1) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 10, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								// Estimated bottom of a one-line label: y + 18 + font height. In
								// horizontal layouts the last item drawn determines the border
								// bottom.
								currentMaxY = y + 18 + fm.getHeight();

							} else if (strs_.length == 2) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 4, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								realCount++;
								PicRobotMethod
										.create_Textbox(drawPanel, x_TextBox, y + 2
												+ fm.getHeight(), strs_[realCount],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								// Estimated bottom of a two-line label: y + 11 + twice the font
								// height.
								currentMaxY = y + 11 + fm.getHeight()
										+ fm.getHeight();
							}
							// Vertical: every item advances 55 and the deepest y is kept.
							// Horizontal: y advances 55 only after a row's fourth item or after
							// the last item. For example, 6 items advance after items 3 and 5.
							if (IntervalConfig.isPropntVertical) {
								y += 55;
								if (y > tempRigLowY) {
									tempRigLowY = y;
								}
							} else {
								if (j == v.size() - 1) {
									y += 55;
								} else {
									if (j % 4 == 3) {
										y += 55;
									}
								}
							}

						}

					}
				}

				// Ⅱ类
				{
					Vector v = (Vector) ((Vector) propnt.get(i)).get(2);
					if (v.size() <= 0) {

					} else {
						// A 50-pixel gap separates this class label from the previous block. In
						// vertical layouts y then jumps to the deepest column if that is lower.
						y += 50;

						if (IntervalConfig.isPropntVertical && tempRigLowY > y) {
							y = tempRigLowY;
						}

						PicRobotMethod.create_Textbox(drawPanel, titleX + 30, y + 10,
								"Ⅱ类",
								AutoGenIntervalDefines_jk.getPropntCgFontName(1),
								AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
								AutoGenIntervalDefines_jk
										.getPropntCgIsVertical(1),
								AutoGenIntervalDefines_jk
										.getPropntCgFontColor(1));

						// 在标准中每行分成4栏所以需要算出每栏数据数量
						showCountWithOneCol = (int) Math.ceil(v.size() / 4.0);

						float tempY = y;
						for (int j = 0; j < v.size(); j++) {
							if (IntervalConfig.isPropntVertical) {
								if ((((j) / showCountWithOneCol) < 1)) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (((j) / showCountWithOneCol) >= 1
										&& (((j) / showCountWithOneCol) < 2)) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (((j) / showCountWithOneCol) >= 2
										&& (((j) / showCountWithOneCol) < 3)) {
									xTextBox = x50;
									x_TextBox = x50_;
								} else if (((j) / showCountWithOneCol) >= 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}

								if (j > 0 && j % (showCountWithOneCol) == 0) {
									y = tempY;
								}
							} else {
								if (j % 4 == 0) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (j % 4 == 1) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (j % 4 == 2) {
									xTextBox = x50;
									x_TextBox = x50_;

								} else if (j % 4 == 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
							}
							String relaysigN = "";
							// Class II items use the class II icon path.
							String path = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo fileInfo = new FileInfo(path);
							FigIcon temp = PicRobotMethod.create_FigIcon(drawPanel,
									fileInfo, xTextBox, y);
							temp.setRecordname(new KeyID(((Relaysig) v.get(j))
									.getId()).deriveID("confirm_flags").getKeyID());
							KeyID keyID = new KeyID(((Relaysig) v.get(j)).getId())
									.deriveID("qual");
							temp.getCondition_key().put("v$status", keyID.getKeyID());
							String iconType = null;
							if (fileInfo != null) {
								String fileName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
								iconType = fileName;
							}
							temp.setIconType(IconTypeParser.getIconType("."
									+ iconType));
							String str = ((Relaysig) v.get(j)).getName();

							FontMetrics fm = drawPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int column = (int) Math
									.ceil((double) fm.stringWidth(str)
											/ AutoGenIntervalDefines_jk
													.getStPropntWidth());

							String[] strs_ = new String[column];

							for (int n = 0; n < strs_.length; n++) {
								if (str.length() == 0) {
									String[] tempStrs = new String[n];
									for (int k = 0; k < tempStrs.length; k++) {
										tempStrs[k] = strs_[k];
									}
									strs_ = tempStrs;
								} else {
									String tempStr = str.substring(0, 1);
									str = str.substring(1, str.length());
									int pixel = fm.stringWidth(tempStr);
									while (pixel < AutoGenIntervalDefines_jk
											.getStPropntWidth()
											&& str.length() != 0) {
										tempStr += str.substring(0, 1);
										pixel = fm.stringWidth(tempStr);
										str = str.substring(1, str.length());
									}
									strs_[n] = tempStr;
								}
							}
							int realCount = 0;

							if (strs_.length == 1) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 10, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								currentMaxY = y + 18 + fm.getHeight();

							} else if (strs_.length == 2) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 4, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								realCount++;
								PicRobotMethod
										.create_Textbox(drawPanel, x_TextBox, y + 2
												+ fm.getHeight(), strs_[realCount],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								currentMaxY = y + 11 + fm.getHeight()
										+ fm.getHeight();
							}
							if (IntervalConfig.isPropntVertical) {
								y += 55;
								if (y > tempRigLowY) {
									tempRigLowY = y;
								}
							} else {
								if (j == v.size() - 1) {
									y += 55;
								} else {
									if (j % 4 == 3) {
										y += 55;
									}
								}
							}
						}
					}
				}

				// Ⅲ类
				{
					// Class III block, the same layout with font index 2 and its own icon.
					Vector v = (Vector) ((Vector) propnt.get(i)).get(3);
					if (v.size() <= 0) {

					} else {
						y += 50;
						if (IntervalConfig.isPropntVertical && tempRigLowY > y) {
							y = tempRigLowY;
						}

						PicRobotMethod.create_Textbox(drawPanel, titleX + 30, y + 10,
								"Ⅲ类",
								AutoGenIntervalDefines_jk.getPropntCgFontName(2),
								AutoGenIntervalDefines_jk.getPropntCgFontSize(2),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2),
								AutoGenIntervalDefines_jk
										.getPropntCgIsVertical(2),
								AutoGenIntervalDefines_jk
										.getPropntCgFontColor(2));

						// 在标准中每行分成4栏所以需要算出每栏数据数量
						showCountWithOneCol = (int) Math.ceil(v.size() / 4.0);

						float tempY = y;
						for (int j = 0; j < v.size(); j++) {
							if (IntervalConfig.isPropntVertical) {
								if ((((j) / showCountWithOneCol) < 1)) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (((j) / showCountWithOneCol) >= 1
										&& (((j) / showCountWithOneCol) < 2)) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (((j) / showCountWithOneCol) >= 2
										&& (((j) / showCountWithOneCol) < 3)) {
									xTextBox = x50;
									x_TextBox = x50_;
								} else if (((j) / showCountWithOneCol) >= 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
								if (j > 0 && j % (showCountWithOneCol) == 0) {
									y = tempY;
								}
							} else {
								if (j % 4 == 0) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (j % 4 == 1) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (j % 4 == 2) {
									xTextBox = x50;
									x_TextBox = x50_;

								} else if (j % 4 == 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
							}
							String relaysigN = "";
							String path = AutoGenIntervalDefines_jk
									.getPropntIconPathIII();
							FileInfo fileInfo = new FileInfo(path);
							FigIcon temp = PicRobotMethod.create_FigIcon(drawPanel,
									fileInfo, xTextBox, y);
							temp.setRecordname(new KeyID(((Relaysig) v.get(j))
									.getId()).deriveID("confirm_flags").getKeyID());
							KeyID keyID = new KeyID(((Relaysig) v.get(j)).getId())
									.deriveID("qual");
							temp.getCondition_key().put("v$status", keyID.getKeyID());
							String iconType = null;
							if (fileInfo != null) {
								String fileName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
								iconType = fileName;
							}
							temp.setIconType(IconTypeParser.getIconType("."
									+ iconType));
							String str = ((Relaysig) v.get(j)).getName();

							FontMetrics fm = drawPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int column = (int) Math
									.ceil((double) fm.stringWidth(str)
											/ AutoGenIntervalDefines_jk
													.getStPropntWidth());

							String[] strs_ = new String[column];

							for (int n = 0; n < strs_.length; n++) {
								if (str.length() == 0) {
									String[] tempStrs = new String[n];
									for (int k = 0; k < tempStrs.length; k++) {
										tempStrs[k] = strs_[k];
									}
									strs_ = tempStrs;
								} else {
									String tempStr = str.substring(0, 1);
									str = str.substring(1, str.length());
									int pixel = fm.stringWidth(tempStr);
									while (pixel < AutoGenIntervalDefines_jk
											.getStPropntWidth()
											&& str.length() != 0) {
										tempStr += str.substring(0, 1);
										pixel = fm.stringWidth(tempStr);
										str = str.substring(1, str.length());
									}
									strs_[n] = tempStr;
								}
							}
							int realCount = 0;

							if (strs_.length == 1) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 10, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								currentMaxY = y + 18 + fm.getHeight();

							} else if (strs_.length == 2) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 4, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								realCount++;
								PicRobotMethod
										.create_Textbox(drawPanel, x_TextBox, y + 2
												+ fm.getHeight(), strs_[realCount],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								currentMaxY = y + 11 + fm.getHeight()
										+ fm.getHeight();
							}
							if (IntervalConfig.isPropntVertical) {
								y += 55;
								if (y > tempRigLowY) {
									tempRigLowY = y;
								}
							} else {
								if (j == v.size() - 1) {
									y += 55;
								} else {
									if (j % 4 == 3) {
										y += 55;
									}
								}
							}
						}
					}
				}

				// Ⅳ类
				{
					// Class IV block, the same layout with font index 3 and its own icon.
					Vector v = (Vector) ((Vector) propnt.get(i)).get(4);
					if (v.size() <= 0) {

					} else {
						y += 50;
						if (IntervalConfig.isPropntVertical && tempRigLowY > y) {
							y = tempRigLowY;
						}

						PicRobotMethod.create_Textbox(drawPanel, titleX + 30, y + 10,
								"Ⅳ类",
								AutoGenIntervalDefines_jk.getPropntCgFontName(3),
								AutoGenIntervalDefines_jk.getPropntCgFontSize(3),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3),
								AutoGenIntervalDefines_jk
										.getPropntCgIsVertical(3),
								AutoGenIntervalDefines_jk
										.getPropntCgFontColor(3));

						// 在标准中每行分成4栏所以需要算出每栏数据数量
						showCountWithOneCol = (int) Math.ceil(v.size() / 4.0);

						float tempY = y;
						for (int j = 0; j < v.size(); j++) {
							if (IntervalConfig.isPropntVertical) {
								if ((((j) / showCountWithOneCol) < 1)) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (((j) / showCountWithOneCol) >= 1
										&& (((j) / showCountWithOneCol) < 2)) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (((j) / showCountWithOneCol) >= 2
										&& (((j) / showCountWithOneCol) < 3)) {
									xTextBox = x50;
									x_TextBox = x50_;
								} else if (((j) / showCountWithOneCol) >= 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
								if (j > 0 && j % (showCountWithOneCol) == 0) {
									y = tempY;
								}
							} else {
								if (j % 4 == 0) {
									xTextBox = x0;
									x_TextBox = x0_;
								} else if (j % 4 == 1) {
									xTextBox = x25;
									x_TextBox = x25_;
								} else if (j % 4 == 2) {
									xTextBox = x50;
									x_TextBox = x50_;

								} else if (j % 4 == 3) {
									xTextBox = x75;
									x_TextBox = x75_;
								}
							}
							String relaysigN = "";
							// Class IV items use the class IV icon path.
							String path = AutoGenIntervalDefines_jk.getPropntIconPath4();
							FileInfo fileInfo = new FileInfo(path);
							FigIcon temp = PicRobotMethod.create_FigIcon(drawPanel,
									fileInfo, xTextBox, y);
							temp.setRecordname(new KeyID(((Relaysig) v.get(j))
									.getId()).deriveID("confirm_flags").getKeyID());
							KeyID keyID = new KeyID(((Relaysig) v.get(j)).getId())
									.deriveID("qual");
							temp.getCondition_key().put("v$status", keyID.getKeyID());
							String iconType = null;
							if (fileInfo != null) {
								String fileName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
								iconType = fileName;
							}
							temp.setIconType(IconTypeParser.getIconType("."
									+ iconType));
							String str = ((Relaysig) v.get(j)).getName();

							FontMetrics fm = drawPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int column = (int) Math
									.ceil((double) fm.stringWidth(str)
											/ AutoGenIntervalDefines_jk
													.getStPropntWidth());

							String[] strs_ = new String[column];

							for (int n = 0; n < strs_.length; n++) {
								if (str.length() == 0) {
									String[] tempStrs = new String[n];
									for (int k = 0; k < tempStrs.length; k++) {
										tempStrs[k] = strs_[k];
									}
									strs_ = tempStrs;
								} else {
									String tempStr = str.substring(0, 1);
									str = str.substring(1, str.length());
									int pixel = fm.stringWidth(tempStr);
									while (pixel < AutoGenIntervalDefines_jk
											.getStPropntWidth()
											&& str.length() != 0) {
										tempStr += str.substring(0, 1);
										pixel = fm.stringWidth(tempStr);
										str = str.substring(1, str.length());
									}
									strs_[n] = tempStr;
								}
							}
							int realCount = 0;

							if (strs_.length == 1) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 10, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								currentMaxY = y + 18 + fm.getHeight();

							} else if (strs_.length == 2) {
								PicRobotMethod.create_Textbox(drawPanel, x_TextBox,
										y + 4, strs_[realCount],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								realCount++;
								PicRobotMethod
										.create_Textbox(drawPanel, x_TextBox, y + 2
												+ fm.getHeight(), strs_[realCount],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								currentMaxY = y + 11 + fm.getHeight()
										+ fm.getHeight();
							}
							if (IntervalConfig.isPropntVertical) {
								y += 55;
								if (y > tempRigLowY) {
									tempRigLowY = y;
								}
							} else {
								if (j == v.size() - 1) {
									y += 55;
								} else {
									if (j % 4 == 3) {
										y += 55;
									}
								}
							}
						}
					}
				}
				// In vertical layouts the border bottom is the deepest column, overriding the
				// per-item estimates.
				if (IntervalConfig.isPropntVertical) {
					currentMaxY = tempRigLowY;
				}
			}

			// The next group starts below whichever column reached lowest.
			if (IntervalConfig.isPropntVertical && tempRigLowY > y) {
				y = tempRigLowY;
			}
		}
		// The border is stretched to 10 below the last computed bottom. If nothing was drawn,
		// currentMaxY is still the border's top y.
		propntBorderFig.setRightLowY(currentMaxY + 10);
		propntBorderFig.adjust();
		propntBorderFig.redraw();

	}

	/**
	 * Collects every figure on the shared frame except the boundary rectangle and figures carrying
	 * the kept legend attribute value, then deletes the rest through processDeleteKeyPressed and
	 * repaints. It reaches the panel through SyriLia.newBaseFrame, so it must run after
	 * openIntervalTemplet.
	 */
	private void delefig() {
		ArrayList all = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList donotDeleFig = new ArrayList();
		ArrayList deleFig = new ArrayList();
		Fig tempFig;

		// First pass: the keep list gets the boundary figure and the legend-marked figures. A
		// figure carrying both marks is added twice, which does not change the contains test
		// below.
		for (int i = 0; i < all.size(); i++) {
			tempFig = (Fig) all.get(i);
			if (tempFig.getFigsRelationship() != null) {
				Object obj = tempFig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null
						&& obj
								.toString()
								.equals("保护边界")) {
					donotDeleFig.add(tempFig);// 保护边界
				}
				Object obj2 = tempFig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj2 != null
						&& obj2
								.toString()
								.equals("光敏点")) {
					donotDeleFig.add(tempFig);// 光敏点
				}
			}
		}

		// Second pass: everything not in the keep list is queued for deletion.
		for (int i = 0; i < all.size(); i++) {
			tempFig = (Fig) all.get(i);
			if (!donotDeleFig.contains(tempFig)) {
				// 要删除的fig放入容器
				deleFig.add(tempFig);
			}
		}

		// Deletion is done by flagging figures as non-existent. The manager redraw and panel
		// repaint then refresh the view.
		processDeleteKeyPressed(deleFig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();

		System.out.println(deleFig.size());
	}

	/**
	 * Marks each given figure, plus the members of any FigBay, as no longer existing, and notifies
	 * the figure's observer.
	 */
	protected void processDeleteKeyPressed(ArrayList figs) {

		Fig fig = null;
		ArrayList temp = new ArrayList();
		// A bay's member figures are added before the bay itself, so members are flagged first.
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig instanceof FigBay) {
				temp.addAll(((FigBay) fig).getBayFigs());
			}
			temp.add(fig);
		}
		// The parameter is rebound to the expanded list. The caller's list stays unchanged, and
		// the final clear empties only the expanded list.
		figs = temp;

		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			// If group-select mode is current, every figure in its historical-link grid is flagged
			// too. This repeats for each deleted figure.
			Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager()
					.getModeManager().getCurrentMode();
			if (currentMode instanceof GroupSelectMode) {
				HisDBLink link = ((GroupSelectMode) currentMode).getHisDBLink();
				for (int iRow = 0; iRow < link.getRow(); iRow++) {
					for (int iColumn = 0; iColumn < link.getCol(); iColumn++) {
						final Fig oneFig = (Fig) link.getFig(iRow, iColumn);
						if (oneFig != null)
							oneFig.setExistFlag(false);
					}
				}
			}
			// Connectors and connect points use the open-time flag setter. All other figures use
			// setExistFlag.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}

			// The informer is notified with "exist" when present. Figures without one are only
			// flagged.
			final Observable informer = fig.getInformer();
			if (informer != null) {
				informer.notifyObservers("exist");
			}
		}
		temp.clear();
	}

	/**
	 * Reads the "vlcolor" field derived from the record key out of the realtime domain and uses it
	 * as an RGB int.
	 */
	private Color switchColor(String record) {
		int color = 0;
		String domainId = "local,realtime,scada,null";
		KeyID keyID = new KeyID(record).deriveID("vlcolor");
		try {
			DataUnit dataUnit = DataClient.RTDBRead(domainId, keyID);
			// A null result or an access exception leaves color at 0, which is black.
			if (dataUnit != null)
				color = Integer.parseInt(dataUnit.toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(color);
	}

	/**
	 * 画标题
	 * 
	 * @param title
	 */
	private void drawTitle(DrawPanel drawPanel, String title) {
		System.out.println("title " + title);
		// The width is measured with the title font's bold flag applied, so the centering matches
		// the drawn text.
		FontMetrics fm = drawPanel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		int pixel = fm.stringWidth(title);
		System.out.println("title x="
				+ (drawPanel.getFileProperty().getDrawPanelWidth() - pixel) / 2.0f);
		// Horizontally centered: x = (page width − text width) / 2. For example, a 1200-pixel page
		// and a 300-pixel title give x = 450, while y comes from the title settings.
		PicRobotMethod.create_Textbox(drawPanel,
				(drawPanel.getFileProperty().getDrawPanelWidth() - pixel) / 2.0f,
				AutoGenIntervalDefines_jk.getTitleY(), title,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}

	/**
	 * 
	 * 打开间隔图文件
	 * 
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// Must be called off the event dispatch thread because every step uses invokeAndWait. The
		// shared frame is created only if it is missing; otherwise it is reused.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// The frame is built on the event thread, and invokeAndWait makes it exist
						// before the lines below use it.
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// The centered position is computed and then immediately overwritten. The frame ends
			// up far off screen, so generation happens without a visible window.
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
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
		// Any picture already open in the reused frame is closed before the next file is opened.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Opens the file with its subset name, the frame's graphics configuration and
					// the "dis" argument.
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
	 * Checkbox renderer for column 1 that highlights disabled rows.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color backgroundColor) {
			bColor = backgroundColor;
			setHorizontalAlignment(JCheckBox.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The sign comes from hidden column 4 of the same row. A "1" switches the row to the
			// highlight colors.
			String slct = table.getValueAt(row, 4).toString();
			// Colors are reset on every call because the one renderer instance paints every row.
			// Without the reset, a highlight would leak into later rows.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (slct.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value shows as unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Text renderer for columns 2 to 4 that highlights disabled rows.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color backgroundColor) {
			bColor = backgroundColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component component = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			String slct = table.getValueAt(row, 4).toString();
			// For the columns this renderer is installed on, the check always passes, so the
			// table's normal colors replace the superclass's selection colors.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (slct.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return component;
		}
	}

	/**
	 * Row carrier stored in hidden column 0. The worker reads its key.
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

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class is taken from row 0's value, so column 1 reports Boolean and gets the checkbox
		 * editor. This needs at least one row.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Columns 2 to 4 are never editable, and a row with sign "1" is not editable at all. Only
		 * columns 0 and 1 of sign "0" rows can be edited.
		 */
		public boolean isCellEditable(int row, int column) {
			String slct = (String) getValueAt(row, 4);
			boolean edit = true;
			if (slct.equals("1")) {
				edit = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				edit = false;
			}
			return edit;
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		// Cancel only defers to the superclass handler. No generation happens.
		super.cancelActionProformed(e);
	}

	/**
	 * Select all: ticks column 1 on every row whose sign is "0" and leaves disabled rows alone.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 4).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear scan of every figure in baseFrame's layer manager. Returns the first figure with the
	 * given id, or null when none matches.
	 */
	private Fig getRealFig(long id) {
		Fig fig = null;
		ArrayList all = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < all.size(); i++) {
			Fig tempFig = (Fig) all.get(i);
			if (tempFig.getId() == id) {
				fig = tempFig;
				break;
			}
		}
		return fig;
	}

	public String getKeyValue(long id) {
		// The default key is the id as text. A linkage replaces it with a key built from the first
		// record's table and record ids and that record's first field id.
		String key = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(id);
		if (dbLinkage != null) {
			Vector dbRecordlinkageList = dbLinkage.getDBRecordlinkageList();
			if (dbRecordlinkageList.size() > 0) {
				DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) dbRecordlinkageList
						.get(0);
				for (Iterator iterator = dbRecordlinkage.getDbFieldLinkage()
						.iterator(); iterator.hasNext();) {
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) iterator
							.next();
					key = new KeyID(dbRecordlinkage.getTableID(), dbfieldlinkage
							.getFieldID(), dbRecordlinkage.getRecordID())
							.getKeyID();
					break;
				}
			}
		}
		return key;
	}

	/**
	 * While the static table is null, issues a realtime read of the substation group's id, name
	 * and code fields, then returns the static field.
	 */
	private static Hashtable getStNameHashtable() {
		if (stNameHashtable == null) {
			String domainId = "local,realtime,scada,null";
			String recordGroup = "substation";
			Vector fieldIds = new Vector();
			fieldIds.add("id");
			fieldIds.add("name");
			fieldIds.add("code");
			try {
				DataClient.RTDBRead(domainId, recordGroup, fieldIds);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
	 * Opens a modal dialog in create mode for the given equipment key, showing the help (select
	 * all) button and hiding apply.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, String eqid) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(
				(UIPlainDialogPanel) (new AutoGenInterval4SG(baseFrame, eqid,
						CREATE_MODE)));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		// For a modal dialog, setVisible(true) blocks until the dialog closes. The generation
		// thread itself is started from the confirm handler.
		dialog.setVisible(true);
	}

	/**
	 * Same as showCreateDialog but in edit mode, so rows are enabled only when the picture already
	 * exists.
	 */
	public static void showEditDialog(BaseFrame baseFrame, String eqid) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(
				(UIPlainDialogPanel) (new AutoGenInterval4SG(baseFrame, eqid,
						EDIT_MODE)));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
}
