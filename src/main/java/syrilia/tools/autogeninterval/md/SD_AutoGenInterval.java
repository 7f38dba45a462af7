/*
 * Builds a dialog panel that lists the devices of one station and, for each row the user ticks,
 * generates an interval picture from a template and saves it to the file server. Choosing a
 * station in the combo box reloads the table from MDAutoGenIntervalDBTool. Each row holds a hidden
 * TableBean and a sign flag; depending on the create or edit mode and on whether the picture
 * already exists, the flag locks the row. Confirming starts a worker thread that, row by row,
 * opens the matching template in the shared off-screen SyriLia.newBaseFrame, draws a title and
 * tables inside rectangles tagged in the template, and saves the picture; the frame is closed and
 * disposed on the event thread once the loop ends. The border rectangles found during drawing are
 * kept in fields, and the status table is placed below the monitoring measurement table, so
 * drawMonitorDeviceEquip has to run before drawMonitorDeviceStatus.
 */
package syrilia.tools.autogeninterval.md;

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
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.widgets.pinyinfilter.PinYinFilterComboBox;

public class SD_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;
	/**
	 * Names of the pictures already present in the region's interval directory, filled once by
	 * initData; getIntervalTableModel checks each row's picture name against it to decide the
	 * row's sign.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;

	private static int CREATE_MODE = 1; // 创建一次设备间隔图 mode
	private static int EDIT_MODE = 2; // 修改一次设备间隔图 mode

	/**
	 * Either CREATE_MODE or EDIT_MODE; it decides how the sign of each row is computed and which
	 * title getTitle returns.
	 */
	private int mode;

	private FigRectangle titleBorderFig = null; // 标题外边框

	/**
	 * Set by drawEquip to the template rectangle tagged 一次设备量测; drawTableDataForEquip moves its
	 * bottom edge to the bottom line of the table drawn inside it.
	 */
	private FigRectangle ycIntervalEquipBorderFig = null; // 遥测设备量测边框

	/**
	 * Set by drawMonitorDeviceEquip; each monitoring table drawn inside it moves its bottom down,
	 * and drawMonitorDeviceStatus then places its own rectangle 20 units below that bottom.
	 */
	private FigRectangle moitorDeviceEquipBorderFig = null; // 附加监测设备量测边框

	/**
	 * Set by drawMonitorDeviceStatus to the template rectangle tagged 监测设备状态.
	 */
	private FigRectangle moitorDeviceBorderFig = null; // 附加监测设备状态边框

	private static Map<String, ItemBean> monitorEquipMap = new HashMap<String, ItemBean>();

	/**
	 * Width used for the outer top, bottom, left and right lines of every generated table; inner
	 * grid lines are drawn 1 wide.
	 */
	private static final int tableBorderLineWeight = 5; // 边框线粗
	private JPanel jPanel = null;
	private JComboBox stCombo = null;

	/**
	 * Incremented by the confirm worker thread once per ticked row, and read by
	 * confirmActionProformed after it starts that thread.
	 */
	int j = 0;

	/**
	 * 创建或修改间隔图的面板
	 */
	public SD_AutoGenInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		// initData must come before initUI, because building the first table model already checks
		// picture names against allPictrue.
		initData();
		initUI();
	}

	/**
	 * Lists the pictures already in the local region's interval display directory. On any listed
	 * failure the trace is printed and allPictrue stays empty.
	 */
	private void initData() {
		// If listing fails, allPictrue stays the empty Vector from its field initializer. In
		// create mode every row then gets sign "0"; in edit mode every row gets sign "1".
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",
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
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(5, 5, 421, 60));
			jPanel.setBorder(BorderFactory.createTitledBorder(
					null, "选择厂站", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION));
			jPanel.add(getSTComboBox(), null);

		}
		return jPanel;
	}

	/**
	 * This method initializes jComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getSTComboBox() {
		if (stCombo == null) {
			// 获取所有的厂站名
			Vector allSTNames = MDAutoGenIntervalDBTool.getAllSTNames();
			stCombo = new PinYinFilterComboBox(allSTNames);
			// The first station is selected before the listener is added, so the listener does not
			// fire for it; the first table load comes from getIntervalTable instead.
			stCombo.setSelectedIndex(0);
			stCombo.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Rebuilds the rows for the station now selected. A JComboBox sends both a
					// deselect and a select event for each change, so the model is rebuilt twice
					// per change.
					getIntervalTableModel();
				}
			});
		}
		return stCombo;
	}

	private void initUI() {
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		// The combo box has to exist before the scroll pane is built, because
		// getIntervalTableModel reads its selected item while the table is being created.
		getSTComboBox();
		this.add(getIntervalScrollPane(), null);
		this.add(getJPanel());
	}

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
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// intervalScrollPane is assigned above before this call, and getIntervalTable needs
			// that, because the renderers take their background colour from it.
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
			// The model's columns are, in order: TableBean, check box, name, description, picture
			// name and sign.
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable
					.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by forcing their width to 0. The visible columns are
			// 50, 300 and 345 wide, which adds up to 695 and fits the 700-wide scroll pane with
			// auto-resize turned off.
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
			// Both renderers paint locked rows (sign "1") in a light blue; the check-box column
			// uses BooleanRenderer and every column from 2 onward uses IntervalCellRender.
			IntervalCellRender idr = new IntervalCellRender(intervalScrollPane
					.getBackground());
			BooleanRenderer booleanR = new BooleanRenderer(intervalScrollPane
					.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					booleanR);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i)
						.setCellRenderer(idr);
			}
		}

		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		Vector rows = new Vector();
		int count = 0;
		// Runs while the table is first being built and again on every station change, so stCombo
		// must already exist.
		Object stName = stCombo.getSelectedItem();
		String stid = MDAutoGenIntervalDBTool.stMaps.get(stName);
		// Each returned row is read as [key, name, device id]; column 0 must parse as a long, and
		// that long also becomes the row's id.
		Vector v = MDAutoGenIntervalDBTool.getpole_towerDataBystid(stid);
		for (int i = 0; i < v.size(); i++) {
			Vector iiv = (Vector) v.get(i);
			long key = Long.parseLong(iiv.get(0).toString());
			long id = key;
			KeyID keyID = new KeyID(key);
			// The table id is taken from the key and later chooses which template the confirm
			// worker opens.
			short table = keyID.getTableID();
			String name = iiv.get(1).toString();
			String name2 = iiv.get(1).toString();
			// Rows whose name is empty are logged and skipped, so the table can hold fewer rows
			// than the query returned.
			if (name.equals("") || name2.equals("")) {
				System.out.println("表名或者描述为空，key===" + key);
				continue;

			}
			// Dots and slashes become underscores so the name can be used in a file name; for
			// example "A.B/C" becomes "A_B_C".
			name = name.replace(".", "_");
			name = name.replace("/", "_");

			Vector temv = new Vector();
			String sign = "0";
			// The picture name has the form "<local region>.<cleaned name>" followed by the
			// interval picture suffix, and this string is the one compared with allPictrue.
			String picture = SystemConfig.getLocalRegion() + "." + name
					+ FileType.INTERVAL_PIC_TYPE.toString();
			// Sign "1" locks a row. In create mode a row is locked when its picture already
			// exists; in edit mode it is locked when its picture is missing.
			if (mode == CREATE_MODE) { // 创建一次设备间隔图模式
				if (allPictrue.contains(picture)) { // 文件已经存在
					sign = "1";
				}
			} else if (mode == EDIT_MODE) { // 修改一次设备间隔图模式
				if (!allPictrue.contains(picture)) {
					sign = "1";
				} else {
					sign = "0";
				}
			}

			TableBean t = new TableBean();
			t.id = id;
			t.key = key;
			t.table = table;
			t.picture = picture;
			t.sign = sign;
			t.stid = stid;
			t.devid = iiv.get(2).toString();
			// The order of values here must match the column indices read elsewhere: 0 for the
			// bean, 1 for the tick, 3 for the title text, 4 for the file name and 5 for the sign.
			temv.add(t);
			temv.add(new Boolean(false));
			temv.add(name);
			temv.add(name2);
			temv.add(picture);
			temv.add(sign);
			rows.add(temv);
		}
		Vector columns = new Vector();
		columns.add(" ");
		columns.add(" ");
		columns.add("设备ID");
		columns.add("设备描述");
		columns.add("间隔图名称");
		columns.add("标注");

		// The same model instance is reused, so the table keeps its model; setDataVector replaces
		// both the rows and the column names.
		if (intervalTableModel == null) {
			intervalTableModel = new IntervalTableModel();
		}
		intervalTableModel.setDataVector(rows, columns);
		return intervalTableModel;
	}

	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		}
		return "自动生成间隔图";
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
	 * The base dialog's confirm handling runs first. Generation then runs on a new thread, so this
	 * method returns soon after starting it.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);

		currentEqui = null;
		new Thread(new Runnable() {

			private int k = 0;

			public void run() {
				// Held true for the whole batch and set back to false after the loop.
				TopologyMethod.sampleSave = true;
				// Rows are processed one at a time. An exception in any row is printed by the
				// outer catch, and the loop goes on with the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean t = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						// 是否勾选
						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue()) {
							// 如果文件存在则删除
							try {
								// Any remote file that already has the row's picture name is
								// deleted first. A failure here is printed and does not stop the
								// row.
								String picName = intervalTableModel
										.getValueAt(i, 4).toString();
								FileInfo picNameFileInfo = new FileInfo(picName);
								if (DataClient
										.IsRemoteFileExist(picNameFileInfo)) {
									DataClient
											.deleteFile(picNameFileInfo
													.getAbsolutePath(), -1, 0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							j++;
							// Starts from the transformer template, which is what any table id
							// other than the five handled below keeps.
							FileInfo fileInfo = new FileInfo(
									MDAutoGenIntervalDefinesTool
											.getXfmrIntervalTempletPath());

							if (t.table == 11601) { // 变压器
								fileInfo = new FileInfo(
										MDAutoGenIntervalDefinesTool
												.getXfmrIntervalTempletPath());
							} else if (t.table == 11602) {
								fileInfo = new FileInfo(
										MDAutoGenIntervalDefinesTool
												.getCtptIntervalTempletPath());
							} else if (t.table == 11603) { // 电容器
								fileInfo = new FileInfo(
										MDAutoGenIntervalDefinesTool
												.getCapacitorIntervalTempletPath());
							} else if (t.table == 11604) {
								fileInfo = new FileInfo(
										MDAutoGenIntervalDefinesTool
												.getArresterIntervalTempletPath());
							} else if (t.table == 11605) {
								fileInfo = new FileInfo(
										MDAutoGenIntervalDefinesTool
												.getCircuityIntervalTempletPath());
							}
							System.out.println(fileInfo.getFileName());

							// Blocks on SwingUtilities.invokeAndWait, which may not be called from
							// the event dispatch thread; this is one reason the work runs on its
							// own thread.
							openIntervalTemplet(fileInfo);
							// Every drawing step below works on the picture that
							// openIntervalTemplet just opened in the shared frame.
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							// 绘制标题
							try {
								// The title is the row's description from column 3. Each section
								// is in its own try, so a failure in one section still lets the
								// later sections and the save run.
								drawTitle(drawPanel, intervalTableModel
										.getValueAt(i, 3).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Only rows from table 11601 get the figure that refers to the
							// equipment's own picture and the winding measurement table.
							if ("11601".equals(t.table + "")) // 变压器量测
							{
								// 1.1，绘制绌点
								try {
									String equName = MDAutoGenIntervalDBTool
											.queryNameByKeyValue(t.devid);
									if (equName.equals("")) {
										System.out
												.println("变压器设备表中名称为空，key==="
														+ t.devid);
									} else {
										// Keeps only the part after the last dot; for example
										// "st.T1/a" becomes "T1/a", and the replacements then give
										// "T1_a".
										int s = equName.lastIndexOf(".");

										equName = equName.substring(s + 1);
										equName = equName.replace(".", "_");
										equName = equName.replace("/", "_");
										// The name passed here has the same
										// "<region>.<name><suffix>" form that
										// getIntervalTableModel uses for picture files.
										MDAutoGenIntervalDrawTool
												.createFigPoke(drawPanel,
														SystemConfig
																.getLocalRegion()
																+ "."
																+ equName
																+ FileType.INTERVAL_PIC_TYPE
																		.toString(),
														"一次设备间隔细节图");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									drawEquip(drawPanel, t.devid);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// 2,绘制附加监测设备量测
							try {
								// This must run before drawMonitorDeviceStatus, which places its
								// table below the rectangle positioned here.
								drawMonitorDeviceEquip(drawPanel, t.stid + "",
										t.id + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 3,绘制附加监测设备状态
							try {
								drawMonitorDeviceStatus(drawPanel, t.stid, t.id
										+ "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								String picName = intervalTableModel.getValueAt(i,
										4).toString();
								FileInfo picNameFileInfo = new FileInfo(picName);
								// Saves under the row's picture name from column 4, tagged with
								// the local host name. Only UnknownHostException is caught here;
								// any other exception reaches the outer catch.
								boolean result = SaveOpenMethod.save(drawPanel,
										picNameFileInfo, InetAddress
												.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result
										+ picNameFileInfo.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Runs on the event thread after the loop; it closes the shared frame only if that
				// frame still has a draw panel, and then clears SyriLia.newBaseFrame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							// Also updates the application's window count and window list, which
							// the frame was counted in.
							SyriLia.numberWindows--;

							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}

				});
				// Runs on the worker thread, so it can take effect before the queued cleanup above
				// has run.
				TopologyMethod.sampleSave = false;
				new Thread(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				}).start();

			}

		}).start();

		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}

	}

	private synchronized void timeDelay() {
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		timer.start();
	}

	/**
	 * Centres the title across the panel width using the configured title font; for example, with
	 * a panel width of 800 and a title width of 200, the text starts at x = 300.
	 */
	private void drawTitle(DrawPanel drawPanel, String title) {
		System.out.println("title " + title);
		FontMetrics fm = drawPanel.getFontMetrics(new Font(
				MDAutoGenIntervalDefinesTool.getTitleFontName(),
				MDAutoGenIntervalDefinesTool.getTitleIsBOLD() ? Font.BOLD
						: Font.PLAIN,
				MDAutoGenIntervalDefinesTool.getTitleFontSize()));
		int width = fm.stringWidth(title);
		System.out.println("title x="
				+ (drawPanel.getFileProperty().getDrawPanelWidth() - width)
				/ 2.0f);
		PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty()
				.getDrawPanelWidth() - width) / 2.0f,
				MDAutoGenIntervalDefinesTool.getTitleY(), title,
				MDAutoGenIntervalDefinesTool.getTitleFontName(),
				MDAutoGenIntervalDefinesTool.getTitleFontSize(),
				MDAutoGenIntervalDefinesTool.getTitleIsBOLD(),
				MDAutoGenIntervalDefinesTool.getTitleIsITALIC(),
				MDAutoGenIntervalDefinesTool.getTitleIsVertical(),
				MDAutoGenIntervalDefinesTool.getTitleFontColor());
	}

	/**
	 * 绘制遥测量测
	 * 
	 * @param drawPanel
	 * @param devid
	 */
	private void drawEquip(DrawPanel drawPanel, String devid) {
		// Returns before touching the template if there are no measurement rows for the device.
		Vector dEquip = MDAutoGenIntervalDBTool.getXfmrEquip(devid);
		if (dEquip.size() == 0) {
			return;
		}
		// Searches every figure for the template tag; if several figures carry 一次设备量测, the last
		// one found wins.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (null != obj) {
					if (obj.toString().equals("一次设备量测")) {
						ycIntervalEquipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Without the tagged rectangle nothing is drawn.
		if (null == ycIntervalEquipBorderFig) {
			return;
		}
		// 创建变压器量测表
		drawTableDataForEquip(drawPanel, ycIntervalEquipBorderFig, dEquip);
	}

	/**
	 * Draws a grid whose first data row is the header and whose later rows are [label, device id,
	 * record names...], so data must have at least one row. Rows are 30 high and the columns split
	 * the border width evenly.
	 */
	private static void drawTableDataForEquip(DrawPanel pInterface,
			FigRectangle equipBorderFig, Vector<Vector> data) {
		int row_count = data.size();
		int column_count = data.get(0).size();
		// For example, a border 600 wide with 4 header entries gives columns 150 wide.
		float columnWidth = equipBorderFig.getW() / column_count;
		float rowWidth = 30; // 行高
		float rectWidth = columnWidth * column_count;
		float rectHeight = rowWidth * row_count;
		float leftTopX = equipBorderFig.getLeftTopX(), leftTopY = equipBorderFig
				.getLeftTopY(), lineX = 0.0f, lineY = 0.0f;

		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
		attribute.setLineWidth(1f);
		attribute.setLineStyle(1);

		// 绘制横线
		lineX = leftTopX;
		lineY = leftTopY;
		// Draws row_count + 1 horizontal lines; the first and last use the thick border weight.
		for (int i = 0; i <= row_count; i++) {
			if (i == 0 || i == row_count) {
				attribute.setLineWidth(tableBorderLineWeight);
			} else {
				attribute.setLineWidth(1f);
			}
			PicRobot.create_Line(pInterface, leftTopX, lineY, leftTopX
					+ rectWidth, lineY, attribute);
			lineY += rowWidth;
		}
		// After the loop lineY is one row below the last line drawn, so subtracting rowWidth puts
		// the border's bottom on that last line.
		equipBorderFig.setRightLowY(lineY - rowWidth);
		equipBorderFig.adjust();
		equipBorderFig.redraw();

		// 绘制竖线
		lineY = leftTopY;
		// Draws column_count + 1 vertical lines over the full table height; the outer two are
		// thick.
		for (int i = 0; i <= column_count; i++) {
			if (i == 0 | i == column_count) {
				attribute.setLineWidth(tableBorderLineWeight);
			} else {
				attribute.setLineWidth(1f);
			}
			PicRobot.create_Line(pInterface, lineX, leftTopY, lineX, leftTopY
					+ rectHeight, attribute);
			lineX += columnWidth;
		}

		lineX = leftTopX;
		lineY = leftTopY;
		// 文字上下留白
		float sup_height = rowWidth - MDAutoGenIntervalDefinesTool.getMDFontSize();

		// 绘制第一行内容
		for (int j = 1; j < data.get(0).size(); j++) {
			lineY = leftTopY;
			String str = data.get(0).get(j).toString();
			float width = SwingUtilities.computeStringWidth(pInterface
					.getFontMetrics(new Font(MDAutoGenIntervalDefinesTool
							.getMDFontName(), Font.PLAIN,
							MDAutoGenIntervalDefinesTool.getMDFontSize())), str);
			// Header entries from index 1 on are centred in column j; with a column 150 wide and
			// text 40 wide, the text starts 55 inside the column. Vertically the offset is (30 -
			// font size) / 2, so a 12-point font gives 9.
			PicRobotMethod.create_Textbox(pInterface, lineX + j * columnWidth
					+ (columnWidth - width) / 2, lineY + sup_height / 2, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());
		}
		lineX = leftTopX;
		lineY = leftTopY + rowWidth;
		// 绘制第一列内容
		for (int i = 1; i < data.size(); i++) {
			Vector iv = data.get(i);
			lineY = leftTopY;
			// The row label goes in the first column, at row i.
			String str = iv.get(0).toString();

			FontMetrics fm = pInterface.getFontMetrics(new Font(
					MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN,
					MDAutoGenIntervalDefinesTool.getMDFontSize()));
			float width = SwingUtilities.computeStringWidth(fm, str);
			PicRobotMethod.create_Textbox(pInterface, lineX
					+ (columnWidth - width) / 2.0f, lineY + rowWidth * i
					+ sup_height / 2, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());

			// create FigDTextbox
			String devid = iv.get(1).toString();
			// Data column 1 holds the device id and gets no cell, so the value at data column j is
			// shown in visual column j - 1 as a "**" placeholder.
			for (int j = 2; j < iv.size(); j++) {
				String recordname = iv.get(j).toString();
				if (recordname == null) {
					continue;
				}
				// The number of decimal places comes from the winding item's sign for this device;
				// a missing item or a non-numeric sign falls back to 2.
				TransformerwindingItem ib = MDAutoGenIntervalDefinesTool
						.getTransformerwinding_measureMap().get(devid);
				int szPos;
				try {
					szPos = Integer.valueOf(ib.getSign());
				} catch (Exception e) {
					szPos = 2;
				}
				FigDTextbox textbox = PicRobotMethod
						.create_DTextbox(
								pInterface,
								lineX + (j - 1) * columnWidth
										+ (columnWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2.0f,
								lineY + rowWidth * i + sup_height / 2, "**",
								MDAutoGenIntervalDefinesTool.getMDFontName(),
								MDAutoGenIntervalDefinesTool.getMDFontSize(),
								MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
								MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
								MDAutoGenIntervalDefinesTool.getMDIsVertical());
				textbox.setAlignStyle(32);
				textbox.setDotLength(szPos);

				// The shown value is bound to the key derived from the record name and the device
				// id.
				textbox.setRecordname(new KeyID(recordname).deriveID(devid)
						.getKeyID());
				textbox.setSwitchApp(false);
				textbox.setAppID(1000*100);

			}
		}
	}

	/**
	 * Stacks up to six monitoring tables in the tagged rectangle, querying the type codes in a
	 * fixed order; each type uses its own item map from MDAutoGenIntervalDefinesTool.
	 */
	private void drawMonitorDeviceEquip(DrawPanel drawPanel, String stid,
			String devid) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (null != obj) {
					if (obj.toString().equals("监测设备量测")) {
						moitorDeviceEquipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Without the tagged rectangle nothing is drawn, and no monitoring data is queried.
		if (null == moitorDeviceEquipBorderFig) {
			return;
		}
		// 创建变压器监测量测
		boolean reCaculateBorderFigHeight = false; // 重新计算moitorDeviceEquipBorderFig位置
		// reCaculateBorderFigHeight becomes true after the first table is drawn, so each later
		// table starts below the one before it.
		Vector dEquip11622 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11622");
		if (dEquip11622.size() > 0) {
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getOil_spect_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11622, equipMap);
			reCaculateBorderFigHeight = true;
		}
		Vector dEquip11623 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11623");
		if (dEquip11623.size() > 0) {
			if (reCaculateBorderFigHeight) {
				// Moves the top to 20 below the previous table's bottom; for example, a table
				// ending at y = 400 makes the next one start at y = 420.
				moitorDeviceEquipBorderFig
						.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()
								+ 20);
				moitorDeviceEquipBorderFig.adjust();
				moitorDeviceEquipBorderFig.redraw();
			}
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getIsolate_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11623, equipMap);
			reCaculateBorderFigHeight = true;
		}
		Vector dEquip11624 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11624");
		if (dEquip11624.size() > 0) {
			if (reCaculateBorderFigHeight) {
				moitorDeviceEquipBorderFig
						.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()
								+ 20);
				moitorDeviceEquipBorderFig.adjust();
				moitorDeviceEquipBorderFig.redraw();
			}
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getLeak_elec_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11624, equipMap);
			reCaculateBorderFigHeight = true;
		}
		Vector dEquip11625 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11625");
		if (dEquip11625.size() > 0) {
			if (reCaculateBorderFigHeight) {
				moitorDeviceEquipBorderFig
						.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()
								+ 20);
				moitorDeviceEquipBorderFig.adjust();
				moitorDeviceEquipBorderFig.redraw();
			}
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getLine_weath_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11625, equipMap);
			reCaculateBorderFigHeight = true;
		}
		Vector dEquip11626 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11626");
		if (dEquip11626.size() > 0) {
			if (reCaculateBorderFigHeight) {
				moitorDeviceEquipBorderFig
						.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()
								+ 20);
				moitorDeviceEquipBorderFig.adjust();
				moitorDeviceEquipBorderFig.redraw();
			}
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getTower_lean_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11626, equipMap);
			reCaculateBorderFigHeight = true;
		}
		Vector dEquip11627 = MDAutoGenIntervalDBTool.getDeviceEquip(stid,
				devid, "11627");
		if (dEquip11627.size() > 0) {
			if (reCaculateBorderFigHeight) {
				moitorDeviceEquipBorderFig
						.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()
								+ 20);
				moitorDeviceEquipBorderFig.adjust();
				moitorDeviceEquipBorderFig.redraw();
			}
			Map equipMap = MDAutoGenIntervalDefinesTool
					.getCable_prot_signalEquipMap();
			drawXfmrMonitorDeviceEquipTableData(drawPanel,
					moitorDeviceEquipBorderFig, dEquip11627, equipMap);
			reCaculateBorderFigHeight = true;
		}

	}

	/**
	 * Like drawTableDataForEquip, except that an extra top row holds header entry 0 as a title
	 * across the whole width, and every other row moves down by one.
	 */
	private static void drawXfmrMonitorDeviceEquipTableData(DrawPanel pInterface,
			FigRectangle equipBorderFig, Vector<Vector> data, Map<String, ItemBean> equipMap) {
		int row_count = data.size();
		int column_count = data.get(0).size();
		float columnWidth = equipBorderFig.getW() / column_count;
		float rowWidth = 30; // 行高
		float rectWidth = columnWidth * column_count;
		float rectHeight = rowWidth * row_count;
		float leftTopX = equipBorderFig.getLeftTopX(), leftTopY = equipBorderFig
				.getLeftTopY(), lineX = 0.0f, lineY = 0.0f;

		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
		attribute.setLineWidth(1f);
		attribute.setLineStyle(1);

		// 绘制横线，第一行要打印设备名称，因此多画一行
		lineX = leftTopX;
		lineY = leftTopY;
		// row_count + 2 lines cover the title row plus row_count rows; the first and last lines
		// are thick.
		for (int i = 0; i <= row_count + 1; i++) {
			if (i == 0 || i == (row_count + 1)) {
				attribute.setLineWidth(tableBorderLineWeight);
			} else {
				attribute.setLineWidth(1f);
			}
			PicRobot.create_Line(pInterface, leftTopX, lineY, leftTopX
					+ rectWidth, lineY, attribute);
			lineY += rowWidth;
		}
		equipBorderFig.setRightLowY(lineY - rowWidth);
		equipBorderFig.adjust();
		equipBorderFig.redraw();

		// 绘制竖线
		lineY = leftTopY;
		// The outer lines run the full height, while inner lines start one row down, which leaves
		// the title row as one merged cell.
		for (int i = 0; i <= column_count; i++) {
			if (i == 0 | i == column_count) {
				attribute.setLineWidth(tableBorderLineWeight);
				PicRobot.create_Line(pInterface, lineX, leftTopY, lineX,
						leftTopY + rectHeight + rowWidth, attribute);
			} else {
				attribute.setLineWidth(1f);
				PicRobot.create_Line(pInterface, lineX, leftTopY + rowWidth,
						lineX, leftTopY + rectHeight + rowWidth, attribute);
			}
			lineX += columnWidth;
		}

		lineX = leftTopX;
		lineY = leftTopY;
		// 文字上下留白
		float sup_height = rowWidth - MDAutoGenIntervalDefinesTool.getMDFontSize();

		// 绘制第一行内容
		for (int j = 0; j < data.get(0).size(); j++) {
			lineY = leftTopY;
			String str = data.get(0).get(j).toString();
			if (str != null) {
				// Only the text before the first "/" is shown.
				String[] strs = str.split("/");
				str = strs[0];
			}
			float width = SwingUtilities.computeStringWidth(pInterface
					.getFontMetrics(new Font(MDAutoGenIntervalDefinesTool
							.getMDFontName(), Font.PLAIN,
							MDAutoGenIntervalDefinesTool.getMDFontSize())), str);
			float x, y;
			x = lineX + j * columnWidth + (columnWidth - width) / 2;
			y = lineY + rowWidth + sup_height / 2;
			// The title is centred at (size / 2) columns using integer division; with 4 columns
			// 150 wide and text 60 wide, x = 300 - 30 = 270. With an odd count the centre falls
			// one half-column left of the middle.
			if (j == 0) {
				x = lineX + ((data.get(0).size() / 2) * columnWidth)
						+ (columnWidth - width - columnWidth) / 2;
				y = y - rowWidth;
			}
			PicRobotMethod.create_Textbox(pInterface, x, y, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());
		}

		lineX = leftTopX;
		lineY = leftTopY + rowWidth;
		// 绘制第一列内容
		for (int i = 1; i < data.size(); i++) {
			Vector iv = data.get(i);
			lineY = leftTopY;
			String str = iv.get(0).toString();
			if (str != null) {
				String[] strs = str.split("/");
				str = strs[0];
			}

			FontMetrics fm = pInterface.getFontMetrics(new Font(
					MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN,
					MDAutoGenIntervalDefinesTool.getMDFontSize()));
			float width = SwingUtilities.computeStringWidth(fm, str);
			// Data row i is drawn at grid row i + 1, because the title row sits above the header.
			PicRobotMethod.create_Textbox(pInterface, lineX
					+ (columnWidth - width) / 2, lineY + rowWidth * (i + 1)
					+ sup_height / 2, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());

			// create FigDTextbox
			String devid = iv.get(1).toString();
			for (int j = 2; j < iv.size(); j++) {
				String recordname = iv.get(j).toString();
				if (recordname == null) {
					continue;
				}
				// The item is looked up by the row's device id; its field name is used to derive
				// the record key, and its sign sets the decimal places, with 2 as the fallback.
				ItemBean ib = equipMap.get(devid);
				int szPos;
				try {
					szPos = Integer.valueOf(ib.getSign());
				} catch (Exception e) {
					szPos = 2;
				}
				FigDTextbox textbox = PicRobotMethod
						.create_DTextbox(
								pInterface,
								lineX + (j - 1) * columnWidth
										+ (columnWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2.0f,
								lineY + rowWidth * (i + 1) + sup_height / 2,
								"**",
								MDAutoGenIntervalDefinesTool.getMDFontName(),
								MDAutoGenIntervalDefinesTool.getMDFontSize(),
								MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
								MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
								MDAutoGenIntervalDefinesTool.getMDIsVertical());
				textbox.setAlignStyle(32);
				textbox.setDotLength(szPos);

				textbox.setRecordname(new KeyID(recordname).deriveID(ib.getField())
						.getKeyID());
				textbox.setSwitchApp(false);
				textbox.setAppID(1060000);
			}
		}
	}

	/**
	 * Reads the "vlcolor" value derived from the record name from the realtime database and
	 * returns it as an RGB colour; if the value is null or the read fails, it returns Color(0),
	 * which is black.
	 */
	private Color switchColor(String recordname) {
		String cS = "local,realtime,scada,null";
		int color = 0;

		KeyID keyID = new KeyID(recordname).deriveID("vlcolor");

		try {
			DataUnit dataUnit = DataClient.RTDBRead(cS, keyID);
			if (dataUnit != null) {
				color = Integer.parseInt(dataUnit.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return new Color(color);
	}

	/**
	 * Draws the status table: a merged title row, a header row and then one row per monitored
	 * device, each 40 high. Every cell holds a value text, a status icon or a plain text,
	 * depending on the item type.
	 */
	private void drawMonitorDeviceStatus(DrawPanel pInterface, String stid,
			String devid) {

		ArrayList allFigs = pInterface.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (null != obj) {
					if (obj.toString().equals("监测设备状态")) {
						moitorDeviceBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Returns if the template has no tagged rectangle. Otherwise the rectangle is moved to 20
		// below the bottom of moitorDeviceEquipBorderFig, so that field must already have been set
		// by drawMonitorDeviceEquip.
		if (null == moitorDeviceBorderFig) {
			return;
		}
		// 重新计算moitorDeviceBorderFig 左上角y坐标
		moitorDeviceBorderFig.setLeftTopY(moitorDeviceEquipBorderFig
				.getRightLowY() + 20);
		moitorDeviceBorderFig.adjust();
		moitorDeviceBorderFig.redraw();

		// 创建监测设备状态表
		Vector monitor_devies_name = MDAutoGenIntervalDBTool
				.getmon_dev_relationStatus(stid, devid, "11628");
		// Row 0 is the header, and the column count comes from it.
		int row_count = monitor_devies_name.size();
		int column_count = ((Vector) monitor_devies_name.get(0)).size();
		float columnWidth = moitorDeviceBorderFig.getW() / column_count;
		float rowWidth = 40; // 行高
		float rectWidth = columnWidth * column_count;
		float rectHeight = rowWidth * row_count;
		float leftTopX = moitorDeviceBorderFig.getLeftTopX(), leftTopY = moitorDeviceBorderFig
				.getLeftTopY(), lineX = 0.0f, lineY = 0.0f;

		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
		attribute.setLineWidth(1f);
		attribute.setLineStyle(1);
		// 绘制横线
		lineX = leftTopX;
		lineY = leftTopY;
		for (int i = 0; i <= row_count + 1; i++) {
			if (i == 0 || i == (row_count + 1)) {
				attribute.setLineWidth(tableBorderLineWeight);
			} else {
				attribute.setLineWidth(1f);
			}

			PicRobot.create_Line(pInterface, leftTopX, lineY, leftTopX
					+ rectWidth, lineY, attribute);
			lineY += rowWidth;
		}
		moitorDeviceBorderFig.setRightLowY(lineY - rowWidth);
		moitorDeviceBorderFig.adjust();
		moitorDeviceBorderFig.redraw();

		// 绘制竖线
		lineY = leftTopY;
		for (int i = 0; i <= column_count; i++) {
			if (i == 0 | i == column_count) {
				attribute.setLineWidth(tableBorderLineWeight);
				PicRobot.create_Line(pInterface, lineX, leftTopY, lineX,
						leftTopY + rectHeight + rowWidth, attribute);
			} else {
				attribute.setLineWidth(1f);
				PicRobot.create_Line(pInterface, lineX, leftTopY + rowWidth,
						lineX, leftTopY + rectHeight + rowWidth, attribute);
			}
			lineX += columnWidth;
		}

		lineX = leftTopX;
		lineY = leftTopY;
		// 文字上下留白
		float sup_height = rowWidth - MDAutoGenIntervalDefinesTool.getMDFontSize();

		// 绘制第一行内容
		for (int j = 0; j < ((Vector) monitor_devies_name.get(0)).size(); j++) {
			lineY = leftTopY;
			String str = ((Vector) monitor_devies_name.get(0)).get(j)
					.toString();
			float width = SwingUtilities.computeStringWidth(pInterface
					.getFontMetrics(new Font(MDAutoGenIntervalDefinesTool
							.getMDFontName(), Font.PLAIN,
							MDAutoGenIntervalDefinesTool.getMDFontSize())), str);
			float x, y;
			x = lineX + j * columnWidth + (columnWidth - width) / 2;
			y = lineY + rowWidth + sup_height / 2;
			// Unlike the measurement table, this uses 2.0f, so the title is centred exactly; with
			// 5 columns 100 wide and text 60 wide, x = 250 - 30 = 220.
			if (j == 0) {
				x = lineX + (((Vector) monitor_devies_name.get(0)).size() / 2.0f)
						* columnWidth
						+ (columnWidth - width - columnWidth) / 2;
				y = y - rowWidth;
			}
			PicRobotMethod.create_Textbox(pInterface, x, y, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());
		}
		lineX = leftTopX;
		lineY = leftTopY + rowWidth;
		for (int i = 1; i < monitor_devies_name.size(); i++) {
			Vector iv = (Vector) monitor_devies_name.get(i);
			lineY = leftTopY;
			String monStr = iv.get(0).toString();
			// Shows only the part of the device name after its last dot.
			String str = monStr.substring(monStr.lastIndexOf(".") + 1);
			FontMetrics fm = pInterface.getFontMetrics(new Font(
					MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN,
					MDAutoGenIntervalDefinesTool.getMDFontSize()));
			float width = SwingUtilities.computeStringWidth(fm, str);
			PicRobotMethod.create_Textbox(pInterface, lineX
					+ (columnWidth - width) / 2, lineY + rowWidth * (i + 1)
					+ sup_height / 2, str,
					MDAutoGenIntervalDefinesTool.getMDFontName(),
					MDAutoGenIntervalDefinesTool.getMDFontSize(),
					MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
					MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
					MDAutoGenIntervalDefinesTool.getMDIsVertical(),
					MDAutoGenIntervalDefinesTool.getMDFontColor());

			String devid1 = iv.get(1).toString();
			if (devid1 == null) {
				continue;
			}
			for (int j = 2; j < iv.size(); j++) {
				String recordname = iv.get(j).toString();
				// The item is looked up by the record name in the cell. Its type picks the figure:
				// "0" for a value with decimal places, "1" for an icon and "2" for a plain value.
				ItemBean ib = MDAutoGenIntervalDefinesTool
						.getMon_dev_relationEquipMap().get(recordname);
				if ("0".equals(ib.getType())) { // 量测
					// create FigDTextbox
					int szPos;
					try {
						szPos = Integer.valueOf(ib.getSign());
					} catch (Exception e) {
						szPos = 2;
					}
					FigDTextbox textbox = PicRobotMethod
							.create_DTextbox(
									pInterface,
									lineX + (j - 1) * columnWidth
											+ (columnWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2.0f,
									lineY + rowWidth * (i + 1) + sup_height
											/ 2, "**",
									MDAutoGenIntervalDefinesTool
											.getMDFontName(),
									MDAutoGenIntervalDefinesTool
											.getMDFontSize(),
									MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
									MDAutoGenIntervalDefinesTool
											.getMDIsITALIC(),
									MDAutoGenIntervalDefinesTool
											.getMDIsVertical());
					textbox.setAlignStyle(32);
					textbox.setDotLength(szPos);

					textbox.setRecordname(new KeyID(devid1).deriveID(
							ib.getField()).getKeyID());

					textbox.setSwitchApp(false);
					textbox.setAppID(1060000);
				} else if ("1".equals(ib.getType())) { // 状态
					// create FigIcon
					float w = columnWidth / 2;

					String ipath = "";
					String isPath = ib.getSign();
					FileInfo fi = new FileInfo(isPath);
					// The icon's x is the centre of the column minus 20, and it sits sup_height /
					// 8 below the row top; with a 12-point font, sup_height is 28, so the offset
					// is 3.5.
					FigIcon fig = PicRobotMethod.create_FigIcon(pInterface, fi,
							lineX + (j - 1) * columnWidth + w - 20, lineY
									+ rowWidth * (i + 1) + sup_height / 8);
					fig.setRecordname(new KeyID(devid1).deriveID(ib.getField())
							.getKeyID());

					// The icon in data column 2 is also keyed to the device_status field, and the
					// one in column 3 to device_com, both under the same condition name.
					if (j == 2) {
						KeyID keyID = new KeyID(devid1)
								.deriveID("device_status");
						fig.getCondition_key().put("v$device_status_com",
								keyID.getKeyID());
					} else if (j == 3) {
						KeyID keyID = new KeyID(devid1).deriveID("device_com");
						fig.getCondition_key().put("v$device_status_com",
								keyID.getKeyID());
					}

					// The icon type is parsed from the icon file's name, with a leading dot added.
					String conditionName = null;
					if (fi != null) {
						conditionName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
					}

					fig.setIconType(IconTypeParser.getIconType("." + conditionName));
					fig.setSwitchApp(false);
					fig.setAppID(1060000);

				} else if ("2".equals(ib.getType())) {
					// create FigDTextbox
					FigDTextbox textbox = PicRobotMethod
							.create_DTextbox(
									pInterface,
									lineX + (j - 1) * columnWidth
											+ (columnWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2.0f,
									lineY + rowWidth * (i + 1) + sup_height
											/ 2, "**",
									MDAutoGenIntervalDefinesTool
											.getMDFontName(),
									MDAutoGenIntervalDefinesTool
											.getMDFontSize(),
									MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
									MDAutoGenIntervalDefinesTool
											.getMDIsITALIC(),
									MDAutoGenIntervalDefinesTool
											.getMDIsVertical());
					// Type "2" values get no decimal-place setting, unlike type "0".
					textbox.setAlignStyle(32);

					textbox.setRecordname(new KeyID(devid1).deriveID(
							ib.getField()).getKeyID());
					textbox.setSwitchApp(false);
					textbox.setAppID(1060000);
				} else {
					// Unknown item types are only logged, and the cell stays empty.
					System.out.println("类型错误:" + ib.getType());
				}
			}
		}
	}

	/**
	 * Creates the shared SyriLia.newBaseFrame on first use, closes whatever picture it shows, and
	 * opens the given template in it. Frame work goes through invokeAndWait, so this must be
	 * called off the event dispatch thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e86) {
				e86.printStackTrace();
			}
			// Marks the frame as used for interval templates.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// Overrides the centred position just computed and puts the frame far off-screen, so
			// that it is shown without being visible.
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception er) {
				er.printStackTrace();
			}
		}
		// The previous row's picture is closed before the next template is opened in the same
		// frame.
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
		try {			
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Opens the template's subset in the frame with the "dis" argument.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);

	}

	/**
	 * The 全选 button ticks every row whose sign is "0", leaving locked rows unticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
			if (intervalTableModel.getValueAt(i, 5).toString().equals("0")) {
				intervalTableModel.setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Opens a modal dialog holding a new panel; setVisible blocks until the dialog closes.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, int mode) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		SD_AutoGenInterval test = new SD_AutoGenInterval(baseFrame,
				SD_AutoGenInterval.CREATE_MODE);
		dialog.addUIPlainDialogContent(test);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false); // 禁用"应用"按钮
		dialog.setVisible(true);
	}

	/**
	 * Same as showCreateDialog, but the panel is created in EDIT_MODE.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		SD_AutoGenInterval test = new SD_AutoGenInterval(baseFrame,
				SD_AutoGenInterval.EDIT_MODE);
		dialog.addUIPlainDialogContent(test);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false); // 禁用"应用"按钮
		dialog.setVisible(true);
	}

	/**
	 * Check box renderer for column 1; it colours locked rows from the sign in column 5.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color background) {
			this.bColor = background;
			setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			String flag = table.getValueAt(row, 5).toString(); // 根据业务判断状态
			// The colours are reset on every call because a single renderer instance paints every
			// cell, so a locked row's blue would otherwise carry over to the next row painted.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			// A null value is shown unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));

			return this;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color background) {
			this.bColor = background;
		}

		/**
		 * super returns this same label, so changing the colours after the call also changes the
		 * returned component c.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String flag = table.getValueAt(row, 5).toString(); // 根据业务判断状态
			// Setting the table's own colours drops the selection colours that the super call
			// applied; locked rows then get the light blue below.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return c;
		}
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * Reports each column's class from row 0. Column 1 therefore reports Boolean, and JTable
		 * picks its check box editor for that column.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Locked rows (sign "1") cannot be edited at all. Columns 2 to 4 are never editable, which
		 * leaves the check box as the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int column) {
			String flag = (String) this.getValueAt(row, 5);

			boolean isCanEidter = !flag.equals("1");

			if (column == 2 || column == 3 || column == 4) {
				isCanEidter = false;
			}
			return isCanEidter;
		}

	}

	class TableBean {
		long id;

		long key;

		/**
		 * Holds the short table id taken from the row key; the confirm worker picks the template
		 * by comparing it with 11601 to 11605.
		 */
		int table;

		String picture;

		String sign; // "1" 表示该行不可勾选

		boolean selected = false;

		/**
		 * Both "-1" defaults are replaced when getIntervalTableModel fills in the bean.
		 */
		String devid = "-1";

		String stid = "-1";

		public TableBean() {
		}
	}

}
