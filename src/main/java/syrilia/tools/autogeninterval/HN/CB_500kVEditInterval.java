package syrilia.tools.autogeninterval.HN;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParserGZ;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * <p>
 * Description: 这是对500kV断路器一次接线图修改间隔图的类(继承自UIPlainDialogPanel)
 * </p>
 */
public class CB_500kVEditInterval extends UIPlainDialogPanel {

	// 间隔信息滚动面板
	private javax.swing.JScrollPane intervalScrollPane = null;

	// 间隔信息显示表
	private javax.swing.JTable intervalTable = null;

	// 间隔信息显示表的模型
	private javax.swing.table.DefaultTableModel intervalTableModel = null;

	// 生成间隔图的框架
	private BaseFrame baseFrame = null;

	/**
	 * Names of the interval picture files already stored for the local region, filled by initData;
	 * getIntervalTableModel checks each generated picture name against it to set the row flag.
	 */
	private Vector allPictrue = new Vector();

	/**
	 * Device key recorded by searchFig when a visited figure's linked key differs from its own id
	 * and starts with one of the listed prefixes; confirmActionProformed clears it before each
	 * run.
	 */
	private String currentEqui = null;

	// 创建间隔图的模式变量
	private static int CREATE_MODE = 1;

	// 编辑间隔图的模式变量
	private static int EDIT_MODE = 2;

	// 该对话框的操作模式
	private int mode;

	/**
	 * Last rectangle tagged 保护边界 found by getPropntRect; the relay signals are drawn into it.
	 */
	private FigRectangle propntBorderFig = null;

	// 压板图元
	private FigRectangle ybBorderFig = null;
	/**
	 * Last rectangle tagged 通信状态 found by getTXZTRect; it keeps its value when a later search
	 * finds nothing.
	 */
	private FigRectangle txztBorderFig = null;
	/**
	 * Last rectangle tagged 远方就地 found by getYFJDRect; like the other cached borders it is only
	 * overwritten on a match.
	 */
	private FigRectangle yfjdBorderFig = null;
	/**
	 * Interval border rectangle (tagged 间隔图边界) of whichever panel getPicBorderRect or the search
	 * form of drawPic inspected last; adjustFig scales copied figures into it and drawYXInPic
	 * keeps the phase table inside its right edge, so it must be set on the target panel before
	 * those run.
	 */
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	/**
	 * Figures already reached by the graph searches, keyed by id as a string; a line's end figure
	 * is searched only when it is absent here, which keeps the depth-first walk from cycling.
	 * drawPic replaces it with a new map before each search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	/**
	 * Lines already expanded by the searches, keyed by id as a string; a line is expanded only the
	 * first time it is put here.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * Figures produced by the last drawPic, either pasted copies or template figures, which
	 * adjustFig then positions and labels.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * True when the last search-based drawPic started from a table-410 row and used
	 * searchFigForBus instead of searchFig.
	 */
	boolean isBus = false;

	// 记录处理过的间隔图的数量
	int processedCount = 0;

	// 记录搜索的500kV一次接线图上所有图元
	ArrayList<Fig> figs500kV = new ArrayList<Fig>();

	// 记录错误信息
	String warnMessage = "";

	/* 是否用模板生成的标志 */
	private boolean isIntervalModel = false;

	/**
	 * Path of an optional interval template; confirmActionProformed uses it instead of the default
	 * 500kV template when the server reports the file exists.
	 */
	private javax.swing.JTextField graphPathTextField = null;

	private javax.swing.JButton selectGraphButton = null;

	private javax.swing.JPanel jPanel = null;

	/**
	 * <p>
	 * Description:构造器
	 * </p>
	 * 
	 * @param baseFrame:
	 *            生成间隔图的框架
	 * @param mode:
	 *            该对话框的操作模式(创建模式/编辑模式)
	 */
	public CB_500kVEditInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		// initData must run before initUI: the table model is built inside initUI through
		// getIntervalScrollPane and reads allPictrue to flag each row.
		initData();
		initUI();
	}

	/**
	 * <p>
	 * Description:initData方法，初始化一些必要的数据成员
	 * </p>
	 * 
	 */
	private void initData() {
		// Lists the interval picture names already stored for this region. If any listed exception
		// is thrown, allPictrue stays empty.
		try {
			allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph/" + SystemConfig
					.getLocalRegion() + "/display/interval", false);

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
	 * <p>
	 * Description:initUI方法，初始化用户界面
	 * </p>
	 * 
	 */
	private void initUI() {
		// Absolute layout: the template panel occupies y 5 to 65 and the table's scroll pane
		// starts at y 67, both placed by explicit bounds.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
		this.add(getJPanel());
	}

	/**
	 * <p>
	 * Description:getConfirmButtonText方法，获得确定按钮的显示信息
	 * </p>
	 * 
	 * @return 确定按钮的显示信息
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	/**
	 * <p>
	 * Description:getCancelButtonText方法，获得关闭按钮的显示信息
	 * </p>
	 * 
	 * @return 关闭按钮的显示信息
	 */
	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * <p>
	 * Description: getIntervalScrollPane方法，获得间隔信息滚动面板
	 * </p>
	 * 
	 * @return 间隔信息滚动面板
	 */
	private javax.swing.JScrollPane getIntervalScrollPane() {
		// Created lazily; the field is assigned before getIntervalTable runs because the table's
		// renderers read this pane's background colour.
		if (intervalScrollPane == null) {
			intervalScrollPane = new javax.swing.JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * <p>
	 * Description:getter方法，获得搜索时记录的当前设备KeyID
	 * </p>
	 * 
	 * @return 当前设备KeyID
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * <p>
	 * Description:setter方法，设置当前设备KeyID
	 * </p>
	 * 
	 * @param currentEqui 当前设备KeyID
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * <p>
	 * Description:getIntervalTable方法，获得间隔信息表
	 * </p>
	 * 
	 * @return 间隔信息表
	 */
	private javax.swing.JTable getIntervalTable() {
		// Built once; the column indexes below follow the caption order set in
		// getIntervalTableModel: 0 TableBean, 1 check box, 2 device code, 3 description, 4 picture
		// name, 5 flag.
		if (intervalTable == null) {
			intervalTable = new javax.swing.JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// Automatic resizing is off so the preferred widths hold; the visible widths 50, 300
			// and 345 add up to 695, just inside the 700-pixel scroll pane.
			intervalTable
					.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			// 找到值列，不显示
			int valueColumn = 0;
			// Columns 0, 2 and 5 are hidden by forcing all three widths to zero but remain in the
			// model, where the worker reads column 0 and the renderers and the model read column
			// 5.
			intervalTable.getColumnModel().getColumn(valueColumn)
					.setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(valueColumn)
					.setMinWidth(0);
			intervalTable.getColumnModel().getColumn(valueColumn)
					.setPreferredWidth(0);

			// 找到选择列
			int editPictureColumn = 1;
			intervalTable.getColumnModel().getColumn(editPictureColumn)
					.setPreferredWidth(50);

			// 找到表名列,不显示
			int tableNameColumn = 2;
			intervalTable.getColumnModel().getColumn(tableNameColumn)
					.setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(tableNameColumn)
					.setMinWidth(0);
			intervalTable.getColumnModel().getColumn(tableNameColumn)
					.setPreferredWidth(0);

			// 找到设备描述列
			int descrColumn = 3;
			intervalTable.getColumnModel().getColumn(descrColumn)
					.setPreferredWidth(300);

			// 找到间隔图名称列
			int intervalPictureColumn = 4;
			intervalTable.getColumnModel().getColumn(intervalPictureColumn)
					.setPreferredWidth(345);

			// 找到标注列,不显示
			int markColumn = 5;
			intervalTable.getColumnModel().getColumn(markColumn).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(markColumn).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(markColumn)
					.setPreferredWidth(0);

			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			// Both renderers receive the scroll pane's background, which is why
			// getIntervalScrollPane must have assigned its field before calling this method.
			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer bRender = new BooleanRenderer(intervalScrollPane
					.getBackground());

			// 选择列为Checkbox的渲染组件
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(bRender);
			// 其他列使用间隔信息渲染组件
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
		}

		return intervalTable;
	}

	/**
	 * Text renderer for columns 2 and up that paints each cell in the table's plain colours and
	 * overrides them for rows whose column-5 flag is "1".
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// 标注为1的行以特殊底色显示
			Component compent = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);

			// Column 5 holds the flag string "0" or "1" written by getIntervalTableModel; toString
			// is called on it, so every row must carry a flag.
			String flag = table.getValueAt(row, 5).toString();

			// Resetting to the table's colours after super has applied the selection colours means
			// selected rows look like unselected ones in these columns; this renderer is installed
			// only from column 2 on, so the column test passes for every cell it paints.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return compent;
		}
	}

	/**
	 * Check-box renderer for column 1 that follows the same flag colouring as IntervalCellRender
	 * and shows the cell's Boolean value.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer

	{
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		// 父类方法覆盖
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// 标注为1的行以特殊底色显示
			String flag = table.getValueAt(row, 5).toString();
			// Colours are reset to the table's on every call because this one component instance
			// paints every cell of the column, so a highlighted row must not leak its colour into
			// the next.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null cell renders unchecked; otherwise the value is read as a Boolean.
			setSelected(value != null && ((Boolean) value).booleanValue());
			return this;
		}
	}

	/**
	 * <p>
	 * Description:getIntervalTableModel方法，获得间隔信息表的模型
	 * </p>
	 * 
	 * @return 间隔信息表的模型
	 */
	private javax.swing.table.DefaultTableModel getIntervalTableModel() {
		// The model is built once; later calls, such as those from helpActionProformed, return the
		// same instance together with the user's check marks.
		if (intervalTableModel == null) {
			// Rows to show; idList, keyList and tableNameList below grow in step, so index i in
			// each refers to the same figure.
			Vector vector = new Vector();

			int key = 0;
			ArrayList keyList = new ArrayList();
			ArrayList idList = new ArrayList();
			ArrayList tableNameList = new ArrayList();
			// When anything is selected on the diagram only the selection is examined, with bays
			// expanded into their member figures; otherwise every figure of the layer manager is
			// examined and bays are not expanded.
			ArrayList arrayList = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			if (arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); i++) {
					Fig fig = (Fig) arrayList.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig bayFig = (Fig) bayFigs.get(j);
							if (bayFig instanceof FigIcon) {// 是断路器图元
								FigIcon figIcon = (FigIcon) bayFig;
								IconType icontype = figIcon.getIconType();

								// Icons without any table name are ignored.
								if (icontype.getTableNames().size() > 0) {
									// An icon bound to several tables and several keys takes the
									// first of tables 407, 412 and 419 and uses the key at the
									// same index; for example table names [405, 412] with keys
									// [k0, k1] yield table 412 and key k1.
									if (icontype.getTableNames().size() > 1
											&& figIcon.getKeysList().size() > 1) {
										int tableId = isBay(icontype
												.getTableNames());
										if (tableId != -1) {

											idList.add(figIcon.getId());
											keyList.add(changeId(figIcon
													.getKeysList().get(tableId)
													+ ""));
											tableNameList.add(icontype
													.getTableNames().get(
															tableId)
													.toString());
										}
									} else if (isBay(figIcon.getId())) {
										// 间隔开关
										idList.add(figIcon.getId());
										// An icon with a single table or a single key qualifies
										// only when its own linked key belongs to table 407, 412
										// or 419, and then the icon's first table name is used.
										keyList.add(changeId(getKeyValue(figIcon
												.getId())));
										tableNameList.add(icontype
												.getTableNames().get(0)
												.toString());
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;

						IconType icontype = figIcon.getIconType();

						if (icontype.getTableNames().size() > 0) {
							if (icontype.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								int tableId = isBay(icontype.getTableNames());
								if (tableId != -1) {

									idList.add(figIcon.getId());
									keyList.add(changeId(figIcon.getKeysList()
											.get(tableId)
											+ ""));
									tableNameList.add(icontype.getTableNames()
											.get(tableId).toString());
								}
							} else if (isBay(figIcon.getId())) {
								// 间隔开关
								idList.add(figIcon.getId());
								keyList.add(changeId(getKeyValue(figIcon.getId())));
								tableNameList.add(icontype.getTableNames()
										.get(0).toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {// 是线段
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;

						// Line ends qualify when the key linked to the figure belongs to table
						// 415; the table id itself is stored as the table name string.
						KeyID keyID = new KeyID(
								getKeyValue(figCircuitryEnd.getId()))
								.deriveID(null);
						if (keyID.getTableID() == 415) {// aclineend
							idList.add(figCircuitryEnd.getId());
							keyList.add(changeId(getKeyValue(figCircuitryEnd
									.getId())));
							tableNameList.add(keyID.getTableID() + "");
						}

					} else if (fig instanceof FigBusLine) {// 基本属性ID
						FigBusLine figBusLine = (FigBusLine) fig;

						KeyID keyID1 = new KeyID(getKeyValue(figBusLine.getId()))
								.deriveID(null);
						// Bus lines qualify for table 410; drawPic later recognises these rows by
						// the table name "410" and searches them with searchFigForBus.
						if (keyID1.getTableID() == 410) {// busbarsection
							idList.add(figBusLine.getId());
							keyList.add(changeId(getKeyValue(figBusLine.getId())));
							tableNameList.add(keyID1.getTableID() + "");
						}

					}
				}
			} else {
				ArrayList list = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				for (int i = 0; i < list.size(); i++) {
					Fig fig = (Fig) list.get(i);

					if (fig instanceof FigIcon) {// 是断路器图元
						FigIcon figIcon = (FigIcon) fig;

						IconType icontype = figIcon.getIconType();

						if (icontype.getTableNames().size() > 0) {
							if (icontype.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								int tableId = isBay(icontype.getTableNames());
								if (tableId != -1) {

									idList.add(figIcon.getId());
									keyList.add(changeId(figIcon.getKeysList()
											.get(tableId)
											+ ""));
									tableNameList.add(icontype.getTableNames()
											.get(tableId).toString());
								}
							} else if (isBay(figIcon.getId())) { // 间隔开关
								idList.add(figIcon.getId());
								keyList.add(changeId(getKeyValue(figIcon.getId())));
								tableNameList.add(icontype.getTableNames()
										.get(0).toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {// 是线段
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;

						KeyID keyID = new KeyID(
								getKeyValue(figCircuitryEnd.getId()))
								.deriveID(null);
						if (keyID.getTableID() == 415) {// aclineend
							idList.add(figCircuitryEnd.getId());
							keyList.add(changeId(getKeyValue(figCircuitryEnd
									.getId())));
							tableNameList.add(keyID.getTableID() + "");
						}

					} else if (fig instanceof FigBusLine) {// 基本属性ID
						FigBusLine figBusLine = (FigBusLine) fig;

						KeyID keyID1 = new KeyID(getKeyValue(figBusLine.getId()))
								.deriveID(null);
						if (keyID1.getTableID() == 410) {// busbarsection
							idList.add(figBusLine.getId());
							keyList.add(changeId(getKeyValue(figBusLine.getId())));
							tableNameList.add(keyID1.getTableID() + "");
						}
					}
				}

			}
			String filePath = baseFrame.getPictureName();

			// Every collected key and id is parsed as a long, so changeId must return digits; a
			// NumberFormatException here propagates out of the constructor.
			for (int i = 0; i < keyList.size(); i++) {
				long temp = Long.parseLong(keyList.get(i).toString());

				long idTemp = Long.parseLong(idList.get(i).toString());

				String tableName = (String) tableNameList.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(temp + "");
				String descr = SQLAction_jk.queryDescrByKeyValue(temp + "");
				// Devices without a code or a description are logged and left out of the table.
				if (code.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + temp);
					continue;
				}

				// Only devices whose voltage text contains 500kV get a row.
				String kv = SQLAction_jk.getkV(String.valueOf(temp));
				if (kv != null && kv.indexOf("500kV") != -1) {
					Vector list = new Vector();
					String isExist = "0";
					// The picture name is the code with every slash removed and its first dot
					// dropped, then prefixed with the local region and a dot and suffixed with the
					// interval picture type; for example code A/B.C.D in region r1 gives device
					// code ABC.D and picture r1.ABC.D plus the suffix.
					String intervalPictureName = code.replaceAll("/", "");
					int pos = intervalPictureName.indexOf('.');
					if (pos != -1) {
						intervalPictureName = intervalPictureName.substring(0,
								pos)
								+ intervalPictureName.substring(pos + 1);
					}
					String deviceCode = intervalPictureName;
					intervalPictureName = SystemConfig.getLocalRegion() + "."
							+ intervalPictureName
							+ FileType.INTERVAL_PIC_TYPE.toString();

					// In create mode a row is locked (flag "1") when its picture already exists;
					// in edit mode when it does not, so create mode offers only new pictures and
					// edit mode only existing ones.
					if (mode == this.CREATE_MODE) {
						if (allPictrue.contains(intervalPictureName)) {
							isExist = "1";
						}
					} else if (mode == this.EDIT_MODE) {
						if (!allPictrue.contains(intervalPictureName)) {
							isExist = "1";
						} else {
							isExist = "0";
						}
					}
					// Column 0 carries the TableBean the worker reads back for id, key, table and
					// picture; the check box starts unchecked.
					TableBean valueBean = new TableBean();
					valueBean.id = idTemp;
					valueBean.key = temp;
					valueBean.table = tableName;
					valueBean.picture = intervalPictureName;
					valueBean.sign = isExist;
					list.add(valueBean);
					list.add(new Boolean(false));
					list.add(deviceCode);
					list.add(descr);
					list.add(intervalPictureName);
					list.add(isExist);
					// Vector.equals compares element by element and TableBean.equals ignores id
					// and key, so a second figure that yields the same table name, picture name
					// and description adds no second row.
					if (!vector.contains(list)) {
						vector.add(list);
					}
				}
			}

			// Captions for the six columns; the first two are blank because column 0 is hidden and
			// column 1 holds only check boxes.
			Vector vCaption = new Vector();
			vCaption.add(" ");
			vCaption.add(" ");
			vCaption.add("设备ID");
			vCaption.add("设备描述");
			vCaption.add("间隔图名称");
			vCaption.add("标注");

			// The custom model locks cells by flag and reports column classes from row 0.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vector, vCaption);
		}

		return intervalTableModel;
	}

	/**
	 * Per-row data kept in hidden column 0: id is the diagram figure id, key the device key after
	 * changeId, table the table name or id string, picture the interval picture file name and sign
	 * the same flag as column 5.
	 */
	class TableBean {
		long id;

		long key;

		String table;

		String picture;

		String sign;

		boolean selected = false;

		/**
		 * Equality uses table, picture, sign and selected only, which is what decides duplicate
		 * rows in getIntervalTableModel.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean bean = (TableBean) obj;

				if (bean.table.equals(table) && bean.picture.equals(picture)
						&& bean.sign.equals(sign)
						&& bean.selected == selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Table model whose editability follows the row flag and whose column classes come from the
	 * first row.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object rowData[][], Object columnNames[]) {
			super(rowData, columnNames);
		}

		/**
		 * A row flagged "1" has no editable cell and columns 2 to 4 are never editable; with
		 * columns 0 and 5 shown at zero width, the check box in column 1 is the only cell the user
		 * can change.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			String flag = (String) getValueAt(rowIndex, 5);
			boolean f = true;
			if (flag.equals("1")) {
				f = false;
			} else {
				f = true;
			}

			if (columnIndex == 2 || columnIndex == 3 || columnIndex == 4) {
				f = false;
			}
			return f;
		}

		/**
		 * Column classes come from row 0, so column 1 reports Boolean and JTable gives it a
		 * check-box editor.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
	}

	/**
	 * <p>
	 * Description:需要时把设备KeyID转换为间隔ID
	 * </p>
	 */
	private String changeId(String keyValue) {
		// The key is normalised through deriveID(null); with SQLAction_jk.IS_WITH_BAY_ID set the
		// bay id looked up for it is returned, otherwise the input string comes back unchanged.
		KeyID keyID = new KeyID(keyValue).deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(keyID.getKeyID());
		}
		return keyValue;
	}

	/**
	 * <p>
	 * Description:在表名列表中查找间隔设备表(407/412/419)，返回其下标，找不到返回-1
	 * </p>
	 */
	private int isBay(ArrayList tableNames) {
		// Returns the index of the first table name equal to 407, 412 or 419, or -1; callers use
		// the index to pick the matching entry of the icon's key list.
		for (int i = 0; i < tableNames.size(); i++) {
			if (tableNames.get(i).toString().equals("407")
					|| tableNames.get(i).toString().equals("412")
					|| tableNames.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * <p>
	 * Description:判断基本属性ID对应的设备是否属于间隔设备表(407/412/419)
	 * </p>
	 */
	private boolean isBay(long id) {
		// The figure's linked key comes from getKeyValue, which falls back to the figure id itself
		// when the figure has no database linkage.
		KeyID keyID = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyID.getTableID() != 407 && keyID.getTableID() != 412
				&& keyID.getTableID() != 419) {
			return false;
		}
		return true;
	}

	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		}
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
	 * The dialog's help button is relabelled 全选; helpActionProformed checks every unlocked row.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * <p>
	 * Description:确定按钮处理函数，在后台线程中依次生成所勾选的间隔图
	 * </p>
	 */
	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// trim never yields null, so the test only separates empty from non-empty text. A
		// non-empty path selects template mode when the server reports the file exists; an empty
		// path or a failed check selects the default 500kV template.
		final String inputFileName = getGraphPathTextField().getText().trim();
		if (inputFileName != null && !"".equals(inputFileName)) {
			try {
				if (!DataClient.IsRemoteFileExist(new FileInfo(inputFileName))) {
					System.out.println("指定模板" + inputFileName
							+ "不存在。。。用默认模板生成间隔图");
				} else {
					isIntervalModel = true;
				}
			} catch (Exception ex) {
				isIntervalModel = false;
				System.out.println("判断模板" + inputFileName + "是否存在失败："
						+ ex.getMessage());
			}
		} else {
			isIntervalModel = false;
		}
		// currentEqui is cleared so that only the searches of this run can set it.
		currentEqui = null;
		// All generation runs on this worker thread; Swing work inside it goes through
		// invokeAndWait, which openIntervalTemplet also relies on.
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				// TopologyMethod.sampleSave stays true for the whole run and is reset after every
				// row has been handled.
				TopologyMethod.sampleSave = true;
				// Template for the interval pictures: the user's file in template mode, otherwise
				// the configured default 500kV interval template.
				FileInfo templetInfo;
				if (isIntervalModel) {
					templetInfo = new FileInfo(inputFileName);
				} else {
					templetInfo = new FileInfo(AutoGenIntervalDefines_jk
							.getCb500IntervalTempletPath());
				}
				// Rows are handled one after another; any exception thrown while handling a row is
				// printed and the loop moves on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Reads the hidden TableBean back from column 0 and the check flag from
						// column 1; unchecked rows are skipped.
						TableBean valueBean = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue()) {
							// processedCount counts checked rows over all runs of this dialog
							// instance.
							processedCount++;
							String pictureName = intervalTableModel.getValueAt(
									i, 4).toString();
							// Opens the row's own interval picture in the hidden frame;
							// intervalPanel keeps referring to that panel after the template opens
							// in the same frame below, and all drawing and the save go to it.
							openIntervalTemplet(new FileInfo(pictureName));
							DrawPanel intervalPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							// The border is read before delefigs so its right edge and centre can
							// anchor the new rectangles.
							Fig borderFig = getPicBorderRect(intervalPanel);
							// Marks as removed every figure of the picture except those inside the
							// border and the 光敏点 and 本站主接线图 legends.
							delefigs();
							// Collects the picture's breakers and line ends, sorted by row and
							// then by x, before the template replaces the frame's current picture.
							HashMap<String, ArrayList<Fig>> measureFigs = getMeasureFigs(intervalPanel);
							openIntervalTemplet(templetInfo);
							DrawPanel templetPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							// The section rectangles start at the border's right edge, centred on
							// its vertical middle.
							FloatPoint startPoint = new FloatPoint(borderFig
									.getRightLowX(), borderFig.getCenterY());
							HashMap<Fig, LinkedList<FigRectangle>> intervalRects = getIntervalRects(
									templetPanel, measureFigs, startPoint);
							// The title is drawn from the row's key; a failure here is printed and
							// the row continues.
							try {
								IntervalConfig.drawTitle(intervalPanel,
										valueBean.key + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// bottomPoint tracks the lowest bottom edge of the remote/local
							// rectangles over all devices and later sizes the border and the
							// panel.
							FloatPoint bottomPoint = new FloatPoint(0.0f, 0.0f);
							ArrayList<Fig> measureList = new ArrayList<Fig>();
							// intervalRects is a HashMap, so devices come in no fixed order;
							// getIntervalRects already placed every device's rectangles and offset
							// is per device, so the order does not change the layout.
							Iterator iterator = intervalRects.keySet()
									.iterator();
							while (iterator.hasNext()) {
								Fig measureFig = (Fig) iterator.next();
								String recordname = measureFig.getRecordname();
								// measureList is reused and holds only the current device when
								// passed to the measurement drawing.
								measureList.clear();
								measureList.add(measureFig);
								LinkedList rects = (LinkedList) intervalRects
										.get(measureFig);
								// offset accumulates the heights drawn so far for this device and
								// each following rectangle is moved down by the running total, so
								// the sections stack; for example light signals 120 high then
								// measurements 200 high move the pressure-plate rectangle down
								// 320.
								FloatPoint offset = new FloatPoint();
								// 光字
								try {
									// Rectangles are polled in the order getIntervalRects stored
									// them: light signals, measurements, pressure plates,
									// communication status, remote/local. Each section has its own
									// try, so a failing section still leaves the later ones to be
									// drawn.
									FigRectangle rect = (FigRectangle) rects
											.poll();
									addIntoDrawpanel(rect, intervalPanel);
									// Light-signal settings come from the gz category of
									// interval_hn.xml and only the first entry is used; with none
									// the rectangle is added empty and offset stays unchanged.
									IntervalConfigParserGZ gzParser = IntervalConfigParserGZ
											.getInstance();
									gzParser.setCfgFileName("interval_hn.xml");
									gzParser.setMeasureCategory("gz");
									ArrayList gzConfigs = gzParser.parser();
									GzConfigBean gzBean = new GzConfigBean();
									if (!gzConfigs.isEmpty()) {
										gzBean = (GzConfigBean) gzConfigs.get(0);
										FloatPoint size = IntervalConfigHN
												.drawGz(intervalPanel, rect,
														recordname, gzBean);
										offset.setY(offset.getY() + size.getY());
									} else {
										System.err
												.println("没有对光字进行配置，使用默认设置");
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// 量测
								try {
									FigRectangle rect = (FigRectangle) rects
											.poll();
									rect.move(offset.getX(), offset.getY());
									addIntoDrawpanel(rect, intervalPanel);
									if (rect != null) {
										IntervalConfigParser parser = IntervalConfigParser
												.getInstance();
										parser.setCfgFileName("interval_hn.xml");
										// Breakers, whose key belongs to table 407, use the
										// dlq-500 measurement category; every other device uses
										// acline-500.
										if (new KeyID(recordname).getTableID() == 407) {
											parser.setMeasureCategory("dlq-500");
										} else {
											parser.setMeasureCategory("acline-500");
										}
										FloatPoint size = IntervalConfigHN
												.draw500KVMeasure(rect,
														intervalPanel,
														measureList, parser
																.parser(),
														recordname);
										offset.setY(offset.getY() + size.getY());
									} else {
										System.err
												.println("间隔图模板错误：没有量测信息所使用的矩形框。");
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// 压板
								try {
									FigRectangle rect = (FigRectangle) rects
											.poll();
									rect.move(offset.getX(), offset.getY());
									addIntoDrawpanel(rect, intervalPanel);
									// Pressure plates, and below them communication status, are
									// drawn only when their IntervalConfig switches are on;
									// otherwise the rectangle is still added but adds no height.
									if (IntervalConfig.isDrawYB) {
										FloatPoint size = IntervalConfigHN
												.drawYB(rect, intervalPanel,
														recordname, String
																.valueOf(valueBean.key));
										offset.setY(offset.getY() + size.getY());
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// 通信状态
								try {
									FigRectangle rect = (FigRectangle) rects
											.poll();
									rect.move(offset.getX(), offset.getY());
									addIntoDrawpanel(rect, intervalPanel);
									if (IntervalConfig.isDrawTXZT) {
										FloatPoint size = IntervalConfigHN
												.drawTXZT(rect, intervalPanel,
														recordname, String
																.valueOf(valueBean.key));
										offset.setY(offset.getY() + size.getY());
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// 远方就地
								try {
									FigRectangle rect = (FigRectangle) rects
											.poll();
									rect.move(offset.getX(), offset.getY());
									addIntoDrawpanel(rect, intervalPanel);
									// The remote/local section adds no offset; its bottom edge
									// feeds bottomPoint instead.
									if (IntervalConfig.isDrawYFJD) {
										IntervalConfigHN.drawYFJD(rect,
												intervalPanel, recordname);
										if (rect.getRightLowY() > bottomPoint
												.getY()) {
											bottomPoint.setY(rect.getRightLowY());
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							// Either extends the border down to the lowest remote/local rectangle
							// or, when the border is already lower, raises bottomPoint to it, so
							// bottomPoint ends at the larger of the two.
							FigRectangle newBorderFig = getPicBorderRect(intervalPanel);
							if (newBorderFig.getRightLowY() > bottomPoint.getY()) {
								bottomPoint.setY(newBorderFig.getRightLowY());
							} else {
								newBorderFig.setRightLowY(bottomPoint.getY());
								newBorderFig.adjust();
							}
							// Every remote/local rectangle in the picture is stretched to that
							// same bottom line.
							for (FigRectangle rect : getYFJDRectFromIntervalPic(intervalPanel)) {
								rect.setRightLowY(bottomPoint.getY());
								rect.adjust();
							}
							// Panel height becomes the bottom line plus 10 and the preferred size
							// follows, so the saved picture covers the grown content; for example
							// a bottom of 730 gives height 740.
							if (bottomPoint.getY() != 0.0f) {
								intervalPanel.getFileProperty()
										.setDrawPanelHeight(
												bottomPoint.getY() + 10.0f);
								intervalPanel.setPreferredSize(new Dimension(
										(int) intervalPanel.getFileProperty()
												.getDrawPanelWidth(),
										(int) intervalPanel.getFileProperty()
												.getDrawPanelHeight()));
							}
							try {
								String savePath = intervalTableModel
										.getValueAt(i, 4).toString();
								FileInfo saveInfo = new FileInfo(savePath);
								// Saves under the picture name from column 4, passing the local
								// host name.
								boolean saved = SaveOpenMethod.save(
										intervalPanel, saveInfo, InetAddress
												.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + saved
										+ saveInfo.getFileName());
							} catch (UnknownHostException ex) {
								ex.printStackTrace();
							}
							// Closes baseFrame's picture without saving and reopens the same file,
							// so getRealFig and getKeyValue afterwards read a freshly loaded
							// diagram; invokeAndWait keeps the worker waiting until that is done.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									FileInfo info = new FileInfo(baseFrame
											.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration graphicsConfiguration = baseFrame
											.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(info, fileType,
											graphicsConfiguration, disOrBay);
									System.out.println(info + " " + fileType);
								}
							});
							ArrayList<Fig> copyFigs = new ArrayList<Fig>();
							// In template mode the wiring to copy is taken from the interval
							// picture: every figure whose centre lies strictly inside the border,
							// except text boxes that are not inside a 遥信边界 rectangle, and except
							// the border itself.
							if (isIntervalModel) {
								FigRectangle borderRect = null;
								ArrayList allFigs = intervalPanel.getManager()
										.getAllFigs();
								// When several figures carry the border tag the last one wins.
								for (int k = 0; k < allFigs.size(); k++) {
									Fig tsb = (Fig) allFigs.get(k);
									if (tsb.getFigsRelationship() != null) {
										Object obj = tsb.getFigsRelationship()
												.getRelationHash().get(
														"间隔图模板属性");
										if (obj != null
												&& obj.toString().equals(
														"间隔图边界")) {
											borderRect = (FigRectangle) tsb;
										}
									}
								}
								for (int k = 0; k < allFigs.size(); k++) {
									Fig tsb = (Fig) allFigs.get(k);
									if (tsb.getCenterX() < borderRect
											.getRightLowX()
											&& tsb.getCenterX() > borderRect
													.getLeftTopX()
											&& tsb.getCenterY() < borderRect
													.getRightLowY()
											&& tsb.getCenterY() > borderRect
													.getLeftTopY()
											&& (isInPointRect(intervalPanel,
													tsb) || !(tsb instanceof FigTextbox))) {
										copyFigs.add(tsb);
									}
								}
								copyFigs.remove(borderRect);
							}
							// The breaker list from getMeasureFigs is extended in place with the
							// line ends, so every breaker and then every line end gets its own
							// relay-signal picture.
							ArrayList<Fig> measureDevices = measureFigs
									.get("CBreaker");
							measureDevices.addAll(measureFigs.get("ACLineEnd"));
							for (int k = 0; k < measureDevices.size(); k++) {
								KeyID keyID = new KeyID(measureDevices.get(k)
										.getRecordname());
								if (keyID == null) {
									System.out.println("keyid == null");
								} else {
									// devKey is the device key with field id, used for the relay
									// signal queries.
									String devKey = keyID.deriveID("id")
											.getKeyID();
									// Each device starts from a fresh copy of the relay-signal
									// template opened in the hidden frame.
									String propntTempletPath = AutoGenIntervalDefines_jk
											.getPropntIntervalTempletPath();
									openIntervalTemplet(new FileInfo(
											propntTempletPath));
									DrawPanel propntPanel = SyriLia.newBaseFrame
											.getDrawPanel();
									// Adds two navigation figures: one to the main diagram file
									// named by the interval picture's 本站主接线图 link and one back to
									// this row's interval picture.
									IntervalConfig.createFigPoke(propntPanel,
											getCurrentFacName(intervalPanel),
											"本站主接线图");
									IntervalConfig.createFigPoke(propntPanel,
											intervalTableModel.getValueAt(i, 4)
													.toString(), "间隔图");
									// The realtime name replaces the picture name when it can be
									// read; it is also the base of the saved file name.
									String deviceName = intervalTableModel
											.getValueAt(i, 4).toString();
									KeyID nameKey = keyID.deriveID("name");
									try {
										deviceName = DataClient.RTDBRead(
												"local,realtime,scada,null",
												nameKey).toString();
									} catch (Exception ex) {
										System.out.println("获取设备名称出错！");
										ex.printStackTrace();
									}
									KeyID descrKey = keyID.deriveID("describe");
									String deviceDescr = "";
									try {
										deviceDescr = DataClient.RTDBRead(
												"local,realtime,scada,null",
												descrKey).toString();
									} catch (Exception ex) {
										System.out.println("获取设备名称出错！");
										ex.printStackTrace();
									}
									// The title is the device description followed by 间隔光字; if the
									// description cannot be read it stays empty and the title is
									// that suffix alone.
									try {
										IntervalConfigHN.drawTitleWithDescr(
												propntPanel, deviceDescr
														+ "间隔光字");
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									try {
										// In template mode the copied interval figures are centred
										// on the relay template's border; otherwise drawPic
										// searches the one-line diagram from the row's figure.
										// adjustFig then labels the result and, outside template
										// mode, scales it into the border.
										if (isIntervalModel) {
											ArrayList allFigs = propntPanel
													.getManager().getAllFigs();
											FigRectangle borderRect = null;
											for (int m = 0; m < allFigs.size(); m++) {
												Fig tsb = (Fig) allFigs.get(m);
												if (tsb.getFigsRelationship() != null) {
													Object obj = tsb
															.getFigsRelationship()
															.getRelationHash()
															.get("间隔图模板属性");
													if (obj != null
															&& obj.toString()
																	.equals("间隔图边界")) {
														borderRect = (FigRectangle) tsb;
														break;
													}
												}
											}
											drawPic(propntPanel, copyFigs,
													valueBean.table, borderRect);
										} else {
											drawPic(propntPanel,
													valueBean.table,
													valueBean.key + "",
													valueBean.id + "");
										}
										adjustFig(propntPanel);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									try {
										// The device's relay signals and its reserved signals are
										// merged into one Vector and drawn into the 保护边界
										// rectangle.
										Vector relaysigs = SQLAction_jk
												.query_new_RelaysigNamesByDevId(
														devKey,
														deviceName,
														String.valueOf(valueBean.key));
										relaysigs.addAll(SQLAction_jk
												.queryReservedRelaysigByDevId(
														devKey,
														deviceName,
														String.valueOf(valueBean.key)));
										IntervalConfigHN.drawPropnt(
												getPropntRect(propntPanel),
												propntPanel, 2, relaysigs);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									try {
										// File name: the device name with dots and slashes turned
										// into underscores, prefixed with the region and a dot
										// unless the region string is "null"; for example name
										// A.B/C in region r1 gives r1.A_B_C plus the interval
										// picture suffix.
										String fileName = deviceName
												.replaceAll("\\.", "_")
												.replaceAll("\\/", "_");
										String fullName;
										if (SystemConfig.getLocalRegion()
												.equals("null")) {
											fullName = fileName
													+ FileType.INTERVAL_PIC_TYPE
															.toString();
										} else {
											fullName = SystemConfig
													.getLocalRegion()
													+ "."
													+ fileName
													+ FileType.INTERVAL_PIC_TYPE
															.toString();
										}
										FileInfo saveInfo = new FileInfo(
												fullName);
										// 保存前删除已存在的图形文件
										try {
											// Existing files are deleted before saving: the named
											// file and, when the name contains interval.pic.g, its
											// counterpart with interval.pic.s; a failed delete is
											// logged and the save still runs.
											FileInfo gInfo = new FileInfo(
													fullName);
											if (DataClient
													.IsRemoteFileExist(gInfo)) {
												DataClient.deleteFile(gInfo
														.getAbsolutePath(), -1,
														0);
											}
											String sName = fullName.replace(
													"interval.pic.g",
													"interval.pic.s");
											FileInfo sInfo = new FileInfo(sName);
											if (DataClient
													.IsRemoteFileExist(sInfo)) {
												DataClient.deleteFile(sInfo
														.getAbsolutePath(), -1,
														0);
											}
										} catch (Exception ex) {
											System.out.println("删除文件"
													+ fullName + "失败："
													+ ex.getMessage());
										}
										boolean saved = SaveOpenMethod.save(
												propntPanel, saveInfo,
												InetAddress.getLocalHost()
														.getHostName());
										System.out.println("保存文件返回结果 ："
												+ saved
												+ saveInfo.getFileName());
									} catch (UnknownHostException ex) {
										ex.printStackTrace();
									}
									// As after the interval picture, baseFrame's diagram is closed
									// and reopened before the next device is handled.
									SwingUtilities.invokeAndWait(new Runnable() {
										public void run() {
											FileInfo info = new FileInfo(
													baseFrame.getPictureName());
											String fileType = baseFrame
													.getFileType();
											GraphicsConfiguration graphicsConfiguration = baseFrame
													.getGraphicsConfiguration();
											String disOrBay = baseFrame
													.getDisOrBay();
											baseFrame.closeCurrentPicture();
											baseFrame.openPerform(info,
													fileType,
													graphicsConfiguration,
													disOrBay);
											System.out.println(info + " "
													+ fileType);
										}
									});
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// After the last row the hidden frame is closed, removed from SyriLia's window
				// bookkeeping and cleared, so the next openIntervalTemplet call creates a new one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null
								&& SyriLia.newBaseFrame.getDrawPanel() != null) {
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
				// The completion message appears even when rows failed, because per-row exceptions
				// are only printed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from the event queue.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		// processedCount is read right after the worker is queued; when it is even, including 0 on
		// the first run, the calling thread pauses 500 ms.
		if (processedCount % 2 == 0) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	private void adjustBorderFig(FigRectangle depR, FigRectangle midR,
			FigRectangle rr) {
		if (depR.getRightLowY() >= midR.getRightLowY()) {
			if (rr.getRightLowY() >= depR.getRightLowY()) {
				depR.setRightLowY(rr.getRightLowY());
				midR.setRightLowY(rr.getRightLowY());
				depR.adjust();
				midR.adjust();
				rr.adjust();
			} else {
				rr.setRightLowY(depR.getRightLowY());
				midR.setRightLowY(depR.getRightLowY());
				depR.adjust();
				midR.adjust();
				rr.adjust();
			}
		} else {
			if (rr.getRightLowY() >= midR.getRightLowY()) {
				depR.setRightLowY(rr.getRightLowY());
				midR.setRightLowY(rr.getRightLowY());
				depR.adjust();
				midR.adjust();
				rr.adjust();
			} else {
				rr.setRightLowY(midR.getRightLowY());
				depR.setRightLowY(midR.getRightLowY());
				depR.adjust();
				midR.adjust();
				rr.adjust();
			}

		}
	}

	private List<Integer> getEquipType(ArrayList<Fig> figs2) {
		List<Integer> equiptype = new ArrayList<Integer>();
		if (figs2 != null) {
			for (int i = 0; i < figs2.size(); i++) {
				Fig fig = figs2.get(i);
				KeyID keyID1 = new KeyID(getKeyValue(fig.getId()))
						.deriveID(null);
				if (keyID1.getTableID() == 415) {// aclineend
					equiptype.add(415);
				} else if (keyID1.getTableID() == 412) {
					equiptype.add(412);
				} else if (keyID1.getTableID() == 417) {
					equiptype.add(412);
				} else if (keyID1.getTableID() == 419) {
					equiptype.add(412);
				} else if (keyID1.getTableID() == 419) {
					equiptype.add(412);
				} else if (keyID1.getTableID() == 410) {// busbarsection
					equiptype.add(410);
				}

			}
		}
		return equiptype;
	}

	/**
	 * <p>
	 * Description:启动一个500毫秒、不做任何处理的定时器
	 * </p>
	 */
	private synchronized void timeDelay() {
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		timer.start();
	}

	/**
	 * <p>
	 * Description:switchColor方法，功能是把key转换成颜色
	 * </p>
	 * 
	 * @param helpKey:
	 *            传入的key值
	 * @return 转换后的color
	 */
	private Color switchColor(String helpKey) {
		String sAddress;
		int i_color = 0;
		sAddress = "local,realtime,scada,null";
		KeyID key = new KeyID(helpKey);
		key = key.deriveID("vlcolor");

		try {
			DataUnit unit = support.DataClient.RTDBRead(sAddress, key);
			if (unit != null) {
				i_color = Integer.parseInt(unit.toString());
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}

		return new Color(i_color);
	}

	/**
	 * <p>
	 * Description:drawYFJD方法，绘制远方就地
	 * </p>
	 * 
	 * @param rectFig:
	 *            远方就地的矩形框
	 * @param panel:
	 *            画板
	 * @param keyValue:
	 *            设备ID
	 */
	private void drawYFJD(FigRectangle rectFig, DrawPanel panel, String keyValue) {
		Vector v = new Vector();
		v = SQLAction_jk.queryYFJDRelaysigByDevId(keyValue);
		float tempy = rectFig.getY();
		float startX = rectFig.getLeftTopX();
		float width = rectFig.getW();
		float tempx = startX + 20;
		final float padding = 10;

		float centerx = startX + width / 2;
		float centery = tempy;

		for (int i = 0; i < v.size(); i++) {
			String strShu = "";

			centery = tempy + padding + i * 130;
			String filePathStr = AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo intervalInfo = new FileInfo(filePathStr);
			FigIcon figicon = PicRobotMethod.create_FigIcon(panel, intervalInfo,
					tempx, centery);
			figicon.setRecordname(new KeyID(((Relaysig) v.get(i)).getId())
					.deriveID("value").getKeyID());
			String linkFigID = null;
			if (intervalInfo != null) {
				linkFigID = GConvertFromStr.convertIconTypeFileName(intervalInfo
						.getFileName());
			}
			figicon.setIconType(IconTypeParser.getIconType("." + linkFigID));
			String text = ((Relaysig) v.get(i)).getName();
			// 按宽度把名称拆成多行
			FontMetrics fontMetrics = panel.getFontMetrics(new Font(
					AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD,
					AutoGenIntervalDefines_jk.getYFJDFontSize()));
			String pics[] = new String[(int) Math
					.ceil(((double) fontMetrics.stringWidth(text))
							/ AutoGenIntervalDefines_jk.getYFJDWidth())];
			for (int j = 0; j < pics.length; j++) {
				if (text.length() == 0) {
					String a[] = new String[j];
					for (int m = 0; m < a.length; m++) {
						a[m] = pics[m];
					}
					pics = a;
					break;
				}
				String tempStr = text.substring(0, 1);
				text = text.substring(1, text.length());
				int nA = fontMetrics.stringWidth(tempStr);
				while (nA < AutoGenIntervalDefines_jk.getYFJDWidth()
						&& text.length() != 0) {

					strShu = text.substring(0, 1);
					tempStr = tempStr + strShu;
					nA = fontMetrics.stringWidth(tempStr);
					text = text.substring(1, text.length());
				}
				pics[j] = tempStr;
			}

			float createHeight = centery + figicon.getH() / 2
					- fontMetrics.getHeight();

			float createWidth = centerx;
			if (pics.length == 1) {
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight,
						pics[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

			}
			if (pics.length == 2) {
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight,
						pics[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight(), pics[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if (pics.length == 3) {
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight,
						pics[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight(), pics[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight() * 2, pics[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

			}
			if (pics.length == 4) {
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight,
						pics[0], AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight(), pics[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight() * 2, pics[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(panel, createWidth, createHeight
						+ fontMetrics.getHeight() * 3, pics[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
		}
		if (rectFig.getRightLowY() > centery) {
			centery = rectFig.getRightLowY();
		}
		rectFig.setRightLowY(centery + 140);
		rectFig.adjust();
		rectFig.redraw();

	}

	/**
	 * <p>
	 * Description:drawPic方法，把指定图元复制到新图并移动到边框中心
	 * </p>
	 */
	private void drawPic(DrawPanel panel, ArrayList<Fig> figs,
			String tableName, FigRectangle rightBorderFig) {

		// Without a border there is nothing to centre on, so nothing is copied.
		if (rightBorderFig == null) {
			return;
		}

		// The figures are copied with baseFrame's panel as source and pasted into panel; newFigs
		// receives the pasted copies for adjustFig.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
		newFigs = CutPanel.paste(panel);
		// 计算所选图元的左上，右下, 中心坐标
		float tempLeftTopY = Float.MAX_VALUE;
		float tempRightLowY = 0;
		float tempLeftTopX = Float.MAX_VALUE;
		float tempRightLowX = 0;
		float tempCenterX = 0.0f;
		float tempCenterY = 0.0f;
		float figsLeftTopX = 0;
		float figsLeftTopY = 0;
		float figsRightLowX = 0;
		float figsRightLowY = 0;
		for (int i = 0; i < figs.size(); i++) {

			Fig fig = figs.get(i);
			if(fig instanceof FigBusLine){
				continue;
			}
			if (fig.getLeftTopY() < tempLeftTopY) {
				tempLeftTopY = fig.getLeftTopY();
			}
			if (fig.getRightLowY() > tempRightLowY) {
				tempRightLowY = fig.getRightLowY();
			}

			if (fig.getLeftTopX() < tempLeftTopX) {
				tempLeftTopX = fig.getLeftTopX();
			}

			if (fig.getRightLowX() > tempRightLowX) {
				tempRightLowX = fig.getRightLowX();
			}
		}

		tempCenterX = tempLeftTopX + (tempRightLowX - tempLeftTopX) / 2;
		tempCenterY = tempLeftTopY + (tempRightLowY - tempLeftTopY) / 2;
		// Bus lines in the copy are limited to length 100 for a bus row (table 410) and to 30
		// otherwise.
		if (tableName.equals("410")) {
			CopyTool.limitBusLineLength(newFigs, 100);
		} else {
			CopyTool.limitBusLineLength(newFigs, 30);
		}

		float rightBorderWidth = rightBorderFig.getRightLowX()
				- rightBorderFig.getLeftTopX();
		float rightBorderHeight = rightBorderFig.getRightLowY()
				- rightBorderFig.getLeftTopY();

		// The copies are centred on the border's centre.
		float controlTopX = rightBorderFig.getLeftTopX() + rightBorderWidth / 2;
		float controlTopY = rightBorderFig.getLeftTopY()
				+ rightBorderHeight / 2;

		CopyTool.ajustFigsToBorder(newFigs, controlTopX, controlTopY);
	}

	private void drawPic(DrawPanel panel, String tableName,
			String keyValue, String id) {

		// Finds the template's border; with several tagged figures the last wins, and with none
		// picBorderFig keeps its earlier value.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) tsb;
				}
			}
		}
		// Fresh visited maps so each search starts clean.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		// 搜索接在这个断路器上的图元
		ArrayList figs = new ArrayList<Fig>();
		// A non-bus row searches the whole connected interval from the row's figure; a bus row
		// (table 410) takes only the bus and one attached grounding switch.
		if (!tableName.equals("410")) {

			Fig fig = getRealFig(Long.parseLong(id));

			searchFig(figs, fig);
			figs500kV = figs;
			isBus = false;
		} else {
			Fig fig = getRealFig(Long.parseLong(id));
			searchFigForBus(figs, fig);
			isBus = true;
		}

		if (!isIntervalModel) {
			// Outside template mode the found figures are copied from baseFrame and pasted into
			// the template; scaling into the border is left to adjustFig.
			CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
			newFigs = CutPanel.paste(panel);
			// 计算所选图元的左上，右下, 中心坐标
			float tempLeftTopY = Float.MAX_VALUE;
			float tempRightLowY = 0;
			float tempLeftTopX = Float.MAX_VALUE;
			float tempRightLowX = 0;
			float tempCenterX = 0.0f;
			float tempCenterY = 0.0f;
			float figsLeftTopX = 0;
			float figsLeftTopY = 0;
			float figsRightLowX = 0;
			float figsRightLowY = 0;
			for (int i = 0; i < figs.size(); i++) {

				Fig fig = (Fig) figs.get(i);
				if(fig instanceof FigBusLine){
					continue;
				}
				if (fig.getLeftTopY() < tempLeftTopY) {
					tempLeftTopY = fig.getLeftTopY();
				}
				if (fig.getRightLowY() > tempRightLowY) {
					tempRightLowY = fig.getRightLowY();
				}

				if (fig.getLeftTopX() < tempLeftTopX) {
					tempLeftTopX = fig.getLeftTopX();
				}

				if (fig.getRightLowX() > tempRightLowX) {
					tempRightLowX = fig.getRightLowX();
				}
			}

			tempCenterX = tempLeftTopX + (tempRightLowX - tempLeftTopX) / 2;
			tempCenterY = tempLeftTopY + (tempRightLowY - tempLeftTopY) / 2;
			if (tableName.equals("410")) {
				CopyTool.limitBusLineLength(newFigs, 100);
			} else {
				CopyTool.limitBusLineLength(newFigs, 30);
			}
		} else {
			// In template mode the diagram devices inside the border are paired with the
			// template's figures instead of being copied.
			ArrayList figsInPicture = IntervalConfigHN.getDeviceFromFac(figs,
					picBorderFig);
			newFigs = IntervalConfigHN.getAllFigsFromModel(panel);

			// For non-bus rows, icons whose file ends with blq.icn.g or pt.icn.g are left out of
			// both lists before pairing.
			if (!isBus) {
				ArrayList target = new ArrayList();
				Iterator fcatoryFig = figsInPicture.iterator();

				while (fcatoryFig.hasNext()) {
					Fig tempFig = (Fig) fcatoryFig.next();

					// 不需要的图元后缀
					String ex1 = "blq.icn.g";
					String ex2 = "pt.icn.g";

					if (tempFig instanceof FigIcon) {
						String file = ((FigIcon) tempFig).getFileInfo();

						if (file.endsWith(ex1) || file.endsWith(ex2)) {
							continue;
						} else {
							target.add(tempFig);
						}
					} else {
						target.add(tempFig);
					}

				}
				figsInPicture = target;
			}

			if (!isBus) {
				ArrayList target = new ArrayList();
				Iterator modelFig = newFigs.iterator();

				while (modelFig.hasNext()) {
					Fig tempFig = (Fig) modelFig.next();

					// 不需要的图元后缀
					String ex1 = "blq.icn.g";
					String ex2 = "pt.icn.g";

					if (tempFig instanceof FigIcon) {
						String file = ((FigIcon) tempFig).getFileInfo();

						if (file.endsWith(ex1) || file.endsWith(ex2)) {
							continue;
						} else {
							target.add(tempFig);
						}
					} else {
						target.add(tempFig);
					}

				}
				newFigs = target;
			}

			warnMessage = "";

			// Both lists are sorted the same way so that equal positions refer to corresponding
			// devices.
			sortFig(figsInPicture);
			sortFig(newFigs);

			// Pairing needs equal counts; on a count or type mismatch newFigs becomes empty and
			// warnMessage records why, so adjustFig has nothing to label.
			if (figsInPicture.size() == newFigs.size()) {
				for (int i = 0; i < newFigs.size(); i++) {
					Fig figInModel = newFigs.get(i);

					Fig figInPicture = (Fig) figsInPicture.get(i);

					System.out.println("一次接线图中设备KeyID:"
							+ figInPicture.getRecordname() + "<设备基本属性ID>"
							+ figInPicture.getId());
					System.out.println("间隔图模板中设备基本属性ID:"
							+ figInModel.getId());
					if (!IntervalConfigHN.isSameDevice(figInModel,
							figInPicture)) {
						warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
						System.out.println(warnMessage);
						newFigs = new ArrayList<Fig>();
						break;
					}
					// Each template figure takes over the diagram device's record name, key list
					// and description; breakers (icon type id "0") also get their phase table.
					figInModel.setRecordname(figInPicture.getRecordname());

					figInModel.setKeysList(figInPicture.getKeysList());

					if (figInModel instanceof FigIcon) {
						((FigIcon) figInModel)
								.setRecordDescr(((FigIcon) figInPicture)
										.getRecordDescr());
					} else if (figInModel instanceof FigBusLine) {
						((FigBusLine) figInModel)
								.setRecordDescr(((FigBusLine) figInPicture)
										.getRecordDescr());

					} else if (figInModel instanceof FigEnergyComsumer) {
						((FigEnergyComsumer) figInModel)
								.setRecordDescr(((FigEnergyComsumer) figInPicture)
										.getRecordDescr());

					} else if (figInModel instanceof FigCircuitryEnd) {
						((FigCircuitryEnd) figInModel)
								.setRecordDescr(((FigCircuitryEnd) figInPicture)
										.getRecordDescr());
					}

					if (!(figInModel instanceof FigIcon)) {
						continue;
					}
					FigIcon tempFigIcon = (FigIcon) figInModel;
					if ("0".equals(tempFigIcon.getIconType().getType_id())) {
						drawYX(panel, figInModel);
					}
				}
			} else {
				warnMessage = "一次接线图中设备个数和间隔图模板中设备个数不一致";
				System.out.println(warnMessage);
				newFigs = new ArrayList<Fig>();
			}
		}
	}

	private void adjustFig(DrawPanel panel) {
		// 调整新图元位置，使之标准化
		ArrayList<Fig> disTests = new ArrayList<Fig>(); // 隔离开关名
		ArrayList<Fig> cBreakerTests = new ArrayList<Fig>(); // 断路器名
		ArrayList<Fig> GDisConTest = new ArrayList<Fig>(); // 接地开关名
		ArrayList<Fig> busBarsectTests = new ArrayList<Fig>(); // 母排名
		ArrayList<Fig> equipTests = new ArrayList<Fig>(); // 设备名
		ArrayList<Fig> lineTests = new ArrayList<Fig>(); // 线路名
		// Outside template mode the copied figures are centred on picBorderFig and scaled to its
		// width and height; in template mode they stay where the template placed them.
		if (!isIntervalModel) {
			float rightBorderWidth = picBorderFig.getRightLowX()
					- picBorderFig.getLeftTopX();
			float rightBorderHeight = picBorderFig.getRightLowY()
					- picBorderFig.getLeftTopY();

			float controlTopX = picBorderFig.getLeftTopX() + rightBorderWidth
					/ 2;
			float controlTopY = picBorderFig.getLeftTopY() + rightBorderHeight
					/ 2;

			CopyTool.ajustFigsToBorder(newFigs, controlTopX, controlTopY);
			CopyTool.ajustFigToScale(newFigs, rightBorderWidth,
					rightBorderHeight, controlTopX, controlTopY);
		}

		for (int k = 0; k < newFigs.size(); k++) {
			FigIcon figIcon = null;
			Fig fig = newFigs.get(k);
			if (fig instanceof FigIcon) {
				// Icons drawn from FJ_KG.zt.icn.g get no label.
				if (((FigIcon) fig).getFileInfo().endsWith("FJ_KG.zt.icn.g")) {
					// 该类图元不做标注
				} else {
					FigIcon tempFigIcon = (FigIcon) fig;
					if (tempFigIcon.gettablename().trim().equals("breaker")) {
						float centerX = tempFigIcon.getCenterX();
						float centerY = tempFigIcon.getCenterY();

						figIcon = null;
						String CBNumber = null;
						// Icons whose type postfix is xck take the dispatch number from their
						// first key, other breakers from their record name.
						if ("xck".equals(tempFigIcon.getIconType()
								.getType_postfix())) {
							CBNumber = SQLAction_jk.getDispatchNumber(
									"breaker", (tempFigIcon.getKeysList()
											.get(0)).toString());
						} else {
							CBNumber = SQLAction_jk.getDispatchNumber(
									"breaker", tempFigIcon.getRecordname());
						}
						if (CBNumber != null) {
							// With isBreakerNumLeft the text is placed to end 15 left of the
							// icon's centre, using its measured width, and joins equipTests, which
							// are not rescaled; otherwise it starts 30 right of the centre and
							// joins cBreakerTests.
							if (IntervalConfig.isBreakerNumLeft) { // 左侧标注开关属性
								equipTests.add(PicRobotMethod.create_Textbox(panel,
										centerX
												- 15
												- panel
														.getFontMetrics(
																new Font(
																		AutoGenIntervalDefines_jk
																				.getEquipPicFont(),
																		AutoGenIntervalDefines_jk
																				.getEquipPicIsBOLD() ? Font.BOLD
																				: Font.PLAIN,
																		AutoGenIntervalDefines_jk
																				.getEquipPicFontSize()))
														.stringWidth(CBNumber),
										centerY - 6, CBNumber,
										AutoGenIntervalDefines_jk.getEquipPicFont(),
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
								// 右侧开关标注属性

								FigTextbox ft1 = PicRobotMethod.create_Textbox(
										panel, centerX + 30, centerY, CBNumber,
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk
												.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk
												.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk
												.getEquipPicFontColor());

								cBreakerTests.add(ft1);
							}
						}
					} else if (tempFigIcon.gettablename().trim().equals(
							"powertransformer")) {
						float centerX = tempFigIcon.getCenterX();
						float centerY = tempFigIcon.getCenterY();

						figIcon = null;
						// Transformer labels use the first key and sit 8 right of and 6 above the
						// centre.
						String CBNumber = SQLAction_jk.getDispatchNumber(
								"powertransformer", (tempFigIcon
										.getKeysList().get(0)).toString());
						if (CBNumber != null) {
							FigTextbox ft1 = PicRobotMethod.create_Textbox(panel,
									centerX + 8, centerY - 6, CBNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor());

							equipTests.add(ft1);
						}
					} else if (tempFigIcon.gettablename().trim().equals(
							"disconnector")) {
						float centerX = tempFigIcon.getCenterX();
						float centerY = tempFigIcon.getCenterY();

						figIcon = null;

						String disNumber = SQLAction_jk.getDispatchNumber(
								"disconnector", tempFigIcon.getRecordname());
						if (disNumber != null) {

							FigTextbox ft1 = PicRobotMethod.create_Textbox(panel,
									centerX + 30, centerY, disNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor());

							disTests.add(ft1);
						}
					} else if (tempFigIcon.gettablename().trim().equals(
							"grounddisconnector")) {
						float centerX = tempFigIcon.getCenterX();
						float centerY = tempFigIcon.getCenterY();

						figIcon = null;

						String disNumber = SQLAction_jk.getDispatchNumber(
								"grounddisconnector", tempFigIcon.getRecordname());
						if (disNumber != null) {
							// Grounding switch labels go 40 left of and 10 below the centre with
							// isGroundDisNumLeft, otherwise at the centre itself.
							if (IntervalConfig.isGroundDisNumLeft) {
								FontMetrics fm = panel
										.getFontMetrics(new Font(
												AutoGenIntervalDefines_jk
														.getEquipPicFont(),
												AutoGenIntervalDefines_jk
														.getEquipPicIsBOLD() ? Font.BOLD
														: Font.PLAIN,
												AutoGenIntervalDefines_jk
														.getEquipPicFontSize()));
								int stringWidths = fm.stringWidth(disNumber);
								FigTextbox tempFT = PicRobotMethod
										.create_Textbox(
												panel,
												centerX - 40,
												centerY + 10,
												disNumber,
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
														.getEquipPicFontColor());

								GDisConTest.add(tempFT);
							} else {
								FigTextbox tempFT = PicRobotMethod
										.create_Textbox(
												panel,
												centerX,
												centerY,
												disNumber,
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
														.getEquipPicFontColor());

								equipTests.add(tempFT);
							}

						}
					} else if (tempFigIcon.gettablename().trim().equals(
							"compensator_p")) {
						// 并联补偿设备标注单独处理
						float centerX = tempFigIcon.getCenterX();
						float centerY = tempFigIcon.getCenterY();

						figIcon = null;

						String disNumber = SQLAction_jk.getDispatchNumber(
								"compensator_p", tempFigIcon.getRecordname());
						if (disNumber != null) {

							FigTextbox ft1 = PicRobotMethod.create_Textbox(panel,
									centerX + 8, centerY - 6, disNumber,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipPicFontColor());

							equipTests.add(ft1);
						}
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine tempBusbar = (FigBusLine) fig;
				// Bus labels are anchored at the line's end point, 20 right and 30 down.
				if (tempBusbar.gettablename().equals("busbarsection")) {// 母线
					float centerX = tempBusbar.getLineEndX();
					float centerY = tempBusbar.getLineEndY();

					String disNumber = SQLAction_jk.getDispatchNumber(
							"busbarsection", tempBusbar.getRecordname());
					if (disNumber != null) {
						FigTextbox ft1 = PicRobotMethod.create_Textbox(panel,
								centerX + 20, centerY + 30, disNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						busBarsectTests.add(ft1);
					}
				}
			} else if (fig instanceof FigCircuitryEnd) { // 线路号
				FigCircuitryEnd tempLine = (FigCircuitryEnd) fig;
				if (tempLine.gettablename().equals("aclineend")) {
					float centerX = tempLine.getCenterX();
					float centerY = tempLine.getCenterY();

					String disNumber = null;
					disNumber = SQLAction_jk.getDispatchNumber("aclineend",
							tempLine.getRecordname());
					if (disNumber != null) {
						// Only the first matching pattern is replaced, turning a line number
						// before 线 into a Roman numeral; for example 甲乙2线 becomes 甲乙Ⅱ线.
						if (disNumber.contains("1线")) {
							disNumber = disNumber.replace("1线", "Ⅰ线");
						} else if (disNumber.contains("2线")) {
							disNumber = disNumber.replace("2线", "Ⅱ线");
						} else if (disNumber.contains("3线")) {
							disNumber = disNumber.replace("3线", "Ⅲ线");
						} else if (disNumber.contains("4线")) {
							disNumber = disNumber.replace("4线", "Ⅳ线");
						} else if (disNumber.contains("I线")) {
							disNumber = disNumber.replace("I线", "Ⅰ线");
						} else if (disNumber.contains("II线")) {
							disNumber = disNumber.replace("II线", "Ⅱ线");
						} else if (disNumber.contains("4线")) {
							disNumber = disNumber.replace("III线", "Ⅲ线");
						} else if (disNumber.contains("IV线")) {
							disNumber = disNumber.replace("IV线", "Ⅳ线");
						}
					}
					if (disNumber != null) {
						FigTextbox ft1 = PicRobotMethod.create_Textbox(panel,
								centerX + 20, centerY - 6, disNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						lineTests.add(ft1);
					}
				}
			}

		}

		// Each label group is passed to CopyTool.ajustFigToScale2 with its own factor: 2 for
		// breakers, buses and lines, 1.5 for disconnectors and 1.2 for grounding switches;
		// equipTests are left as created.
		CopyTool.ajustFigToScale2(cBreakerTests, 2);
		CopyTool.ajustFigToScale2(busBarsectTests, 2);
		CopyTool.ajustFigToScale2(lineTests, 2);
		CopyTool.ajustFigToScale2(disTests, 1.5f);
		CopyTool.ajustFigToScale2(GDisConTest, 1.2f);
	}

	/**
	 * Depth-first walk over the connection graph from fig, appending each reached figure to
	 * result; lines are expanded once through lineMap, device figures are registered in figMap
	 * before their connect points are walked, and the walk ends at bus lines and at transformers
	 * reached after the start.
	 */
	private void searchFig(ArrayList<Fig> result, Fig fig) {
		if (fig instanceof FigZigLine) {// 是联络线
			result.add(fig);
			// The line is added to result on each visit but expanded only the first time.
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);

				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFig(result, ((FigZigLine) fig).getSrcOwner());
				}

				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFig(result, ((FigZigLine) fig).getDstOwner());
				}
				// Connect points lying on the line itself are walked as well.
				ArrayList<FigConnectPoint> figsList = fig
						.getConnectPointsArrayList();
				for (FigConnectPoint fig1 : figsList) {
					searchFig(result, fig1);
				}

			}
		} else if (fig instanceof FigConnectPoint) {
			if (!result.contains(fig)) {
				result.add(fig);
			}

			// 寻找接线点上的联络线
			FigZigLine tempFigZigLine = (FigZigLine) ((FigConnectPoint) fig)
					.getConnectLine();
			// A connect point with no line attached ends this branch.
			if (tempFigZigLine != null) {
				if (lineMap.get(tempFigZigLine.getId() + "") == null) {
					searchFig(result, tempFigZigLine);
				}
			}
		} else if (fig instanceof FigOval) {// 是oval
			if (!result.contains(fig)) {
				result.add(fig);
			}
			FigOval figOval = (FigOval) fig;
			Vector<FigConnectPoint> exitedConnectPoinVector = fig
					.getFigAllExistConnectPoints();
			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			// For an oval, the walk continues into the figure that owns each of its connect
			// points.
			for (FigConnectPoint fig1 : figsList) {

				searchFig(result, fig1.getFig());

			}
		} else if (fig instanceof FigIcon) {// 模拟断路器或者变压器
			// A transformer stops the walk without being added unless it is the starting figure,
			// when result is still empty.
			if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
				if (result.size() != 0) {
					System.out.println("搜索到变压器了");
					return;
				}
			}

			// currentEqui is set when the figure has a database key other than its bare id and
			// that key starts with one of the listed prefixes.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!result.contains(fig)) {
				result.add(fig);
			}
			// Registered before its connect points are walked, so lines leading back here do not
			// re-enter this figure.
			figMap.put(fig.getId() + "", fig);

			// Reaching a bus line ends the branch after the bus has been added.
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			for (int i = 0; i < figsList.size(); i++) {
				searchFig(result, figsList.get(i));
			}

		} else {
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!result.contains(fig)) {
				result.add(fig);
			}
			figMap.put(fig.getId() + "", fig);

			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			for (int i = 0; i < figsList.size(); i++) {
				searchFig(result, figsList.get(i));
			}
		}
	}

	/**
	 * Adds the bus, then checks the destination owner of each line on the bus's connect points;
	 * the first unseen icon whose type name contains 接地刀闸 is added with its connect point and line
	 * and the search stops, and without such a switch the result is the bus alone.
	 */
	private void searchFigForBus(ArrayList<Fig> result, Fig fig) {
		if (!result.contains(fig)) {
			result.add(fig);
		}
		figMap.put(fig.getId() + "", fig);
		ArrayList<FigConnectPoint> figsList = fig.getConnectPointsArrayList();
		for (int i = 0; i < figsList.size(); i++) {
			FigConnectPoint fcp = figsList.get(i);
			FigZigLine fzl = (FigZigLine) fcp.getConnectLine();
			if (fzl == null)
				continue;
			Fig dstF = fzl.getDstOwner();
			if (figMap.get(dstF.getId() + "") == null) {
				if (dstF instanceof FigIcon) {
					if (((FigIcon) dstF).getIconType().getType_name().indexOf(
							"接地刀闸") != -1) {
						if (!result.contains(fcp)) {
							result.add(fcp);
						}
						if (!result.contains(fzl)) {
							result.add(fzl);
						}
						lineMap.put(fzl.getId() + "", fzl);
						if (!result.contains(dstF)) {
							result.add(dstF);
						}
						figMap.put(dstF.getId() + "", dstF);
						System.out.println("搜索到接地刀闸了");
						return;
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * Description:openIntervalTemplet方法，在模板窗口中打开指定图形，窗口不存在时先创建
	 * </p>
	 * 
	 * @param fileInfo:
	 *            模板窗口中打开的图形文件
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// The hidden editor frame is shared through SyriLia.newBaseFrame and created only
		// once. All Swing work goes through invokeAndWait, so this must be called from a thread
		// other than the event dispatch thread.
		if (SyriLia.newBaseFrame == null) {
			// BaseFrame is constructed on the event dispatch thread while the calling thread waits
			// for it.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The frame is marked as an interval template frame; a centred position is computed
			// from its size clipped to the screen, then replaced by a far off-screen position
			// before the frame is shown, so it works without appearing on the display.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();

			Dimension frameSize = SyriLia.newBaseFrame.getSize();

			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}

			SyriLia.newBaseFrame.setLocation(
					(screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Any picture already open in the frame is closed before the new one opens.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Opens with the file's subset name as file type and dis as the display kind.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}

	// 添加取消按钮处理函数
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * <p>
	 * Description:helpActionProformed方法，勾选所有可生成的间隔图
	 * </p>
	 * 
	 * @param e:
	 *            单击帮助按钮的事件
	 */
	public void helpActionProformed(java.awt.event.ActionEvent e) {
		// Only rows flagged "0" are checked, matching the rows the model lets the user edit;
		// locked rows stay unchecked.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString()
					.equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}

	/**
	 * <p>
	 * Description:getRealFig方法，通过id找相应的图元，主要用这方法找出线图元
	 * </p>
	 * 
	 * @param id
	 * @return fig
	 */
	private Fig getRealFig(long id) {
		Fig ret = null;
		// Linear search over all figures of baseFrame's current diagram; returns null when no
		// figure has the id.
		ArrayList list = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for (int i = 0; i < list.size(); i++) {
			Fig figTMP = (Fig) list.get(i);
			if (figTMP.getId() == id) {
				ret = figTMP;
				break;
			}
		}
		return ret;
	}

	/**
	 * <p>
	 * Description:getKeyValue方法，由基本属性ID得到关系表中的keyid
	 * </p>
	 * 
	 * @param id
	 * @return keyValue
	 */
	public String getKeyValue(long id) {
		// Falls back to the figure id as text when there is no linkage or no record.
		String keyValue = id + "";
		DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(id);

		if (linkage != null) {
			Vector vector = linkage.getDBRecordlinkageList();
			if (vector.size() > 0) {
				// Only the first record linkage and its first field linkage are used; the key is
				// built from that record's table id, the field id and the record id.
				DBRecordlinkage rl = (DBRecordlinkage) vector.get(0);
				for (Iterator iter = rl.getDbFieldLinkage().iterator(); iter
						.hasNext();) {
					DBfieldlinkage element = (DBfieldlinkage) iter
							.next();
					KeyID keyID = new KeyID(rl.getTableID(), element
							.getFieldID(), rl.getRecordID());
					keyValue = keyID.getKeyID();
					break;
				}
			}
		}
		return keyValue;
	}

	// 取图中“本站主接线图”链接所指向的文件名
	private String getCurrentFacName(DrawPanel panel) {

		String picturename = "";

		// Returns the file name of the first key-set property of the first FigPoke tagged 本站主接线图,
		// or an empty string when none exists.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj != null && obj.toString().equals("本站主接线图")) {
					FigPoke fp = (FigPoke) tsb;
					OpenPictureProperty opp = (OpenPictureProperty) fp
							.getKeySetProperty().getKeySetData().get(0);

					FileInfo info = opp.getFileInfo();
					picturename = info.getFileName();

					return picturename;
				}
			}
		}
		return picturename;
	}

	/**
	 * <p>
	 * Description:getYBRect方法，获得间隔图模板中的压板边框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getYBRect(DrawPanel panel) {

		// The last figure tagged 压板边界 wins; when none is tagged, ybBorderFig keeps whatever an
		// earlier call found.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界")) {
					FigRectangle fr = (FigRectangle) tsb;
					ybBorderFig = fr;
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * <p>
	 * Description:getPicBorderRect方法，获得间隔图边框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getPicBorderRect(DrawPanel panel) {
		// Stops at the first figure tagged 间隔图边界 and stores it in picBorderFig; with no match the
		// earlier value of picBorderFig is returned, which may come from another panel.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("间隔图边界")) {
					FigRectangle fr = (FigRectangle) tsb;
					picBorderFig = fr;
					break;
				}
			}
		}
		return picBorderFig;
	}

	/**
	 * <p>
	 * Description:getTXZTRect方法，获得模板中通信状态矩形框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getTXZTRect(DrawPanel panel) {
		// The last figure tagged 通信状态 wins and is cached in txztBorderFig.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("通信状态")) {
					FigRectangle fr = (FigRectangle) tsb;
					txztBorderFig = fr;
				}
			}
		}
		return txztBorderFig;
	}

	/**
	 * <p>
	 * Description:getYFJDRect方法，获得模板中远方就地矩形框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getYFJDRect(DrawPanel panel) {
		// The last figure tagged 远方就地 wins and is cached in yfjdBorderFig.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("远方就地")) {
					FigRectangle fr = (FigRectangle) tsb;
					yfjdBorderFig = fr;
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * <p>
	 * Description:getEquipRect方法，获得模板中量测边界矩形框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getEquipRect(DrawPanel panel) {
		ArrayList tempFigs = panel.getManager().getAllFigs();

		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("量测边界")) {
					FigRectangle fr = (FigRectangle) tsb;
					equipBorderFig = fr;
				}
			}
		}
		return equipBorderFig;
	}

	/**
	 * <p>
	 * Description:getPropntRect方法，获得间隔模板中保护信号边框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getPropntRect(DrawPanel panel) {
		// The last figure tagged 保护边界 wins and is cached in propntBorderFig.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("保护边界")) {
					FigRectangle fr = (FigRectangle) tsb;
					propntBorderFig = fr;
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * <p>
	 * Description:showCreateDialog方法，打开创建间隔图对话框
	 * </p>
	 * 
	 * @param baseFrame
	 */
	public static void showCreateDialog(BaseFrame baseFrame) {
		// Builds the content in create mode, shows the 全选 help button and hides the apply button.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		CB_500kVEditInterval content = new CB_500kVEditInterval(baseFrame,
				CREATE_MODE);
		dialog.addUIPlainDialogContent(content);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * <p>
	 * Description:编辑间隔图对话框
	 * </p>
	 * 
	 * @param baseFrame
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		// Same dialog as showCreateDialog, but the content runs in edit mode, so only rows with
		// existing pictures are unlocked.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		CB_500kVEditInterval content = new CB_500kVEditInterval(baseFrame,
				EDIT_MODE);
		dialog.addUIPlainDialogContent(content);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * A static method, not a constructor, despite sharing the class name; it opens
	 * CB_500kVAutoGenIntervalByModel in edit mode in the same kind of dialog.
	 */
	public static void CB_500kVEditInterval(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		CB_500kVAutoGenIntervalByModel content = new CB_500kVAutoGenIntervalByModel(
				baseFrame, EDIT_MODE);
		dialog.addUIPlainDialogContent(content);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * <p>
	 * Description:getGraphPathTextField方法，模板路径编辑框
	 * </p>
	 * @return
	 */
	private javax.swing.JTextField getGraphPathTextField() {
		if (graphPathTextField == null) {
			// Editable path field; confirmActionProformed reads its trimmed text as the template
			// file.
			graphPathTextField = new syrilia.gui.component.EditPopupMenuTextField();
			graphPathTextField.setEditable(true);
			graphPathTextField.setBounds(new java.awt.Rectangle(10, 20, 350, 31));
		}
		return graphPathTextField;
	}

	/**
	 * <p>
	 * Description:getSelectGraphButton方法，选择模板按钮
	 * </p>
	 * @return
	 */
	private javax.swing.JButton getSelectGraphButton() {
		if (selectGraphButton == null) {
			selectGraphButton = new javax.swing.JButton();
			selectGraphButton.setBounds(new java.awt.Rectangle(370, 20, 40, 30));
			selectGraphButton.setText("...");
			selectGraphButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The chooser's callback writes the chosen file path into the path field; its
					// other arguments are ignored.
					FilterDialog.showDialog(null, new OpenAction() {
						public void openPicture(String local_ip,String graphName,
								String filePathName) {
							getGraphPathTextField().setText(filePathName);
						}
					});
				}
			});
		}
		return selectGraphButton;
	}

	/**
	 * <p>
	 * Description: getJPanel方法，指定模板名称面板
	 * </p>
	 * @return
	 */
	private javax.swing.JPanel getJPanel() {
		// Titled panel at the top of the dialog holding the path field and the chooser button.
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new java.awt.Rectangle(5, 5, 421, 60));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION));
			jPanel.add(getGraphPathTextField(), null);
			jPanel.add(getSelectGraphButton(), null);
		}
		return jPanel;
	}

	/**
	 * <p>
	 * Description:获取一次主接线图上的量测设备
	 * </p>
	 * @param panel
	 * @return
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFigs(DrawPanel panel) {

		// Three passes over the panel: icons whose type id is "0" go under CBreaker,
		// FigCircuitryEnd and FigCircuitry figures under ACLineEnd, icons whose type name contains
		// 变压器 under Trans. Only the first two lists are sorted, and those two are the ones
		// confirmActionProformed uses.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		HashMap<String, ArrayList<Fig>> figsMap = new HashMap<String, ArrayList<Fig>>();
		figsMap.put("CBreaker", new ArrayList<Fig>());
		figsMap.put("ACLineEnd", new ArrayList<Fig>());
		figsMap.put("Trans", new ArrayList<Fig>());
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig fig = (Fig) tempFigs.get(i);
			if ((fig instanceof FigIcon)
					&& "0".equals(((FigIcon) fig).getIconType().getType_id())) {
				figsMap.get("CBreaker").add(fig);
			}
		}

		for (int i = 0; i < tempFigs.size(); i++) {
			Fig fig = (Fig) tempFigs.get(i);
			if (fig instanceof FigCircuitryEnd || fig instanceof FigCircuitry) {
				figsMap.get("ACLineEnd").add(fig);
			}
		}

		for (int i = 0; i < tempFigs.size(); i++) {
			Fig fig = (Fig) tempFigs.get(i);
			if (fig instanceof FigIcon
					&& ((FigIcon) fig).getIconType().getType_name().indexOf(
							"变压器") != -1) {
				figsMap.get("Trans").add(fig);
			}
		}

		srotFigsForMeasure(figsMap.get("CBreaker"));
		srotFigsForMeasure(figsMap.get("ACLineEnd"));
		return figsMap;
	}

	/**
	 * <p>
	 * Description:获取断路器
	 * </p>
	 * @param panel
	 * @return
	 */
	private ArrayList<Fig> getCBreakers(DrawPanel panel) {

		ArrayList result = new ArrayList();
		int sum = 0;
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (Iterator iterator = tempFigs.iterator(); iterator.hasNext();) {
			Fig fig = (Fig) iterator.next();
			if ((fig instanceof FigIcon)
					&& "0".equals(((FigIcon) fig).getIconType().getType_id())) {
				result.add(fig);
			}
		}

		srotFigsForMeasure(result);
		return result;
	}

	/**
	 * <p>
	 * Description:按行(Y坐标)再按X坐标对图元排序
	 * </p>
	 * @param figs
	 * @return
	 */
	public static ArrayList<Fig> srotFigsForMeasure(ArrayList<Fig> figs) {
		// Orders figures by row, treating centres within 20 units vertically as one row, then left
		// to right; for example centres (50,100) and (10,115) share a row, so the second comes
		// first. The list is sorted in place and also returned.
		Collections.sort(figs, new Comparator<Fig>() {
			public int compare(Fig o1, Fig o2) {
				if (CB_500kVEditInterval.isSameYCoor(o1, o2) == 0) {
					if (o1.getCenterX() < o2.getCenterX())
						return -1;
					return 1;
				} else {
					if (CB_500kVEditInterval.isSameYCoor(o1, o2) == -1) {
						return -1;
					}
					return 1;
				}
			}
		});
		return figs;
	}

	/**
	 * <p>
	 * Description:比较两个图元中心的Y坐标，相差20以内视为同一行
	 * </p>
	 * @param fig1
	 * @param fig2
	 * @return
	 */
	public static int isSameYCoor(Fig fig1, Fig fig2) {
		// Returns -1 when fig1's centre is more than 20 above fig2's, 1 when more than 20 below,
		// else 0; with fig2 at y 100, fig1 at 79 gives -1, at 120 gives 0 and at 121 gives 1.
		if (fig1.getCenterY() < fig2.getCenterY() - 20) {
			return -1;
		} else if (fig1.getCenterY() > fig2.getCenterY() + 20) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * <p>
	 * Description:由量测设备数量，创建量测区域到间隔图中
	 * </p>
	 * @param panel:模板画板
	 * @return 量测设备图元与其对应的矩形框列表
	 */
	public HashMap<Fig, LinkedList<FigRectangle>> getIntervalRects(
			DrawPanel panel, HashMap<String, ArrayList<Fig>> figsMap,
			FloatPoint figPoint) {
		// All five tagged rectangles must exist in the template; an absent one is null, the clone
		// below then throws, and the caller's per-row catch reports it.
		FigRectangle gzRect = getGZRect(panel); // 光字
		FigRectangle equipMeasureRect = getEquipMeasureRect(panel); // 量测
		FigRectangle ybRect = getYBRect(panel); // 压板
		FigRectangle txztRect = getTXZTRect(panel); // 通信状态
		FigRectangle yfjdRect = getYFJDRect(panel); // 远方就地
		HashMap<Fig, LinkedList<FigRectangle>> ret = new HashMap<Fig, LinkedList<FigRectangle>>();
		// The list order fixes the poll order in confirmActionProformed: light signals,
		// measurements, pressure plates, communication status, remote/local.
		LinkedList<FigRectangle> plist = new LinkedList<FigRectangle>();
		plist.add(gzRect);
		plist.add(equipMeasureRect);
		plist.add(ybRect);
		plist.add(txztRect);
		plist.add(yfjdRect);
		for (int i = 0; i < plist.size(); i++) {
			// Clones keep the template's own rectangles untouched; each clone's left edge is
			// placed 20 right of figPoint and its centre on figPoint's y, so figPoint x 800 with
			// width 200 gives centre x 920 and left edge 820.
			FigRectangle figRectangle = (FigRectangle) plist.get(i).clone();
			figRectangle.setCenterX(figPoint.getX() + 20
					+ figRectangle.getW() / 2);
			figRectangle.setCenterY(figPoint.getY());
			plist.set(i, figRectangle);
		}
		float units = 0f;
		for (int i = 0; i < figsMap.get("CBreaker").size(); i++) {
			FigIcon fig = (FigIcon) figsMap.get("CBreaker").get(i);
			LinkedList<FigRectangle> tempList = new LinkedList<FigRectangle>();
			for (int j = 0; j < plist.size(); j++) {
				// The first breaker receives the positioned rectangles themselves. Every later
				// device receives clones.
				if (i == 0) {
					tempList.add(plist.get(j));
				} else {
					FigRectangle tempRect = (FigRectangle) plist.get(j).clone();

					tempRect.move(units, 0f);
					tempList.add(tempRect);
				}
			}
			// Each device column lies one light-signal rectangle width plus 20 to the right of the
			// previous one; with width 200 the second device moves 220 and the third 440.
			units += plist.get(0).getW() + 20;
			ret.put(fig, tempList);
		}
		// Line ends continue the same column sequence after the breakers and always receive
		// clones.
		for (int i = 0; i < figsMap.get("ACLineEnd").size(); i++) {
			LinkedList<FigRectangle> tempList = new LinkedList<FigRectangle>();
			for (int j = 0; j < plist.size(); j++) {
				FigRectangle tempRect = (FigRectangle) plist.get(j).clone();
				tempRect.move(units, 0f);
				tempList.add(tempRect);
			}
			units += plist.get(0).getW() + 20;
			ret.put(figsMap.get("ACLineEnd").get(i), tempList);
		}
		return ret;
	}

	/**
	 * <p>
	 * Description:添加图元到画板
	 * </p>
	 * @param fig
	 * @param panel
	 */
	public void addIntoDrawpanel(Fig fig, DrawPanel panel) {
		// Adds the figure only once and registers it in the manager's id index so later lookups by
		// id find it.
		if (!panel.getManager().getAllFigs().contains(fig)) {
			panel.getManager().addFig(fig);
			panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		}
	}

	/**
	 * Returns the first figure tagged 量测边界, or null; unlike the other finders it caches nothing.
	 */
	private FigRectangle getEquipMeasureRect(DrawPanel panel) {
		ArrayList allfigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("量测边界")) {
					return (FigRectangle) fig;
				}
			}
		}
		return null;
	}

	/**
	 * 搜索联络线或者连接点
	 */
	private void searchFigForLN(ArrayList<Fig> result, Fig fig) {
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		if (fig instanceof FigZigLine) {// 是联络线
			result.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFigForLN(result, ((FigZigLine) fig).getSrcOwner());
				}
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFigForLN(result, ((FigZigLine) fig).getDstOwner());
				}
				ArrayList<FigConnectPoint> figsList = fig
						.getConnectPointsArrayList();
				for (FigConnectPoint fig1 : figsList)
					searchFigForLN(result, fig1);
			}
		} else if (fig instanceof FigConnectLine) {// 是联络线
			result.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId()
						+ "") == null) {
					searchFigForLN(result, ((FigConnectLine) fig).getSrcOwner());
				}
				if (figMap.get(((FigConnectLine) fig).getDstOwner().getId()
						+ "") == null) {
					searchFigForLN(result, ((FigConnectLine) fig).getDstOwner());
				}
				ArrayList<FigConnectPoint> figsList = fig
						.getConnectPointsArrayList();
				for (FigConnectPoint fig1 : figsList)
					searchFigForLN(result, fig1);
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!result.contains(fig)) {
				result.add(fig);
			}
			// 寻找接线点上的联络线
			Fig connectLine = ((FigConnectPoint) fig).getConnectLine();
			if (connectLine instanceof FigZigLine) {
				FigZigLine tempFigZigLine = (FigZigLine) ((FigConnectPoint) fig)
						.getConnectLine();
				if (tempFigZigLine != null) {
					if (lineMap.get(tempFigZigLine.getId() + "") == null) {
						searchFigForLN(result, tempFigZigLine);
					}
				}
			} else if (connectLine instanceof FigConnectLine) {
				FigConnectLine tempFigZigLine = (FigConnectLine) ((FigConnectPoint) fig)
						.getConnectLine();
				if (tempFigZigLine != null) {
					if (lineMap.get(tempFigZigLine.getId() + "") == null) {
						searchFigForLN(result, tempFigZigLine);
					}
				}
			}

		} else if (fig instanceof FigOval) {// 是oval
			if (!result.contains(fig)) {
				result.add(fig);
			}
			FigOval figOval = (FigOval) fig;
			Vector<FigConnectPoint> exitedConnectPoinVector = fig
					.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + exitedConnectPoinVector.size());
			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			for (FigConnectPoint fig1 : figsList)
				searchFigForLN(result, fig1.getFig());

		} else if (fig instanceof FigIcon) {// 模拟断路器或者变压器
			if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {

				if (!result.contains(fig)) {
					result.add(fig);
				}
				System.out.println("搜索到变压器了");
				return;
			}

			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!result.contains(fig)) {

				result.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);

			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			for (int i = 0; i < figsList.size(); i++) {
				searchFigForLN(result, figsList.get(i));
			}

		} else {

			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}

			if (!result.contains(fig)) {
				result.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);

			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> figsList = fig
					.getConnectPointsArrayList();
			for (int i = 0; i < figsList.size(); i++) {
				searchFigForLN(result, figsList.get(i));
			}
		}
	}

	/**
	 * 获得间隔图中所有远方就地矩形框
	 */
	private ArrayList<FigRectangle> getYFJDRectFromIntervalPic(DrawPanel panel) {
		// Collects every rectangle tagged 远方就地, one per device after generation, so they can all
		// share one bottom line.
		ArrayList<FigRectangle> r = new ArrayList<FigRectangle>();
		ArrayList tempFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("远方就地")) {
					FigRectangle fr = (FigRectangle) tsb;
					r.add(fr);
				}
			}
		}
		return r;
	}

	/**
	 * Works on the hidden frame's current picture: figures tagged 光敏点 or 本站主接线图 and figures whose
	 * centre lies strictly inside the border are kept, and all others go to
	 * processDeleteKeyPressed.
	 */
	private void delefigs() {
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList<Fig> target = new ArrayList<Fig>();
		ArrayList<Fig> result = new ArrayList<Fig>();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj != null && obj.toString().equals("光敏点")) {
					target.add(fig);
				} else if (obj != null && obj.toString().equals("本站主接线图")) {
					target.add(fig);
				}
			}
		}

		// A picture without a border figure falls back to whatever picBorderFig held from an
		// earlier call.
		FigRectangle pictrueFigRect = getPicBorderRect(SyriLia.newBaseFrame
				.getDrawPanel());
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getCenterX() > pictrueFigRect.getLeftTopX()
					&& fig.getCenterY() > pictrueFigRect.getLeftTopY()
					&& fig.getCenterX() < pictrueFigRect.getRightLowX()
					&& fig.getCenterY() < pictrueFigRect.getRightLowY()) {
				target.add(fig);
			}
		}

		for (Fig tempF : (ArrayList<Fig>) allFigs) {
			if (!target.contains(tempF)) {
				result.add(tempF);
			}
		}

		processDeleteKeyPressed(result);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(result.size());
	}

	/**
	 * <p>
	 * Description: 将指定图元(含间隔中的图元)标记为不存在，并通知其观察者
	 * </p>
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		// A bay contributes its member figures as well as itself.
		ArrayList figs = new ArrayList();

		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			if (fig instanceof FigBay) {
				figs.addAll(((FigBay) (fig)).getBayFigs());
			}
			figs.add(fig);
		}

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			HisDBLink dbLink = null;
			// When the hidden frame's current mode is GroupSelectMode, every figure held in its
			// HisDBLink grid is marked not existing; this repeats for each figure in the list.
			Mode mode = SyriLia.newBaseFrame.getDrawPanel()
					.getManager().getModeManager().getCurrentMode();
			if (mode instanceof GroupSelectMode) {
				dbLink = ((GroupSelectMode) mode).getHisDBLink();
				for (int row = 0; row < dbLink.getRow(); row++) {
					for (int col = 0; col < dbLink.getCol(); col++) {
						Fig hisF = (Fig) dbLink.getFig(row, col);
						if (hisF != null) {
							hisF.setExistFlag(false);
						}
					}
				}
			}
			// Connectors and connect points use the flag setter for opened pictures, other figures
			// use setExistFlag; either way the figure's informer, if any, is notified with exist.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}
			Observable obj = fig.getInformer();
			if (obj != null) {
				obj.notifyObservers("exist");
			}
		}
		figs.clear();
	}

	/**
	 * <p>
	 * Description:getGZRect方法，获得间隔图模板中的光字边框
	 * </p>
	 * 
	 * @param panel
	 * @return FigRectangle
	 */
	private FigRectangle getGZRect(DrawPanel panel) {
		// Returns the last figure tagged 光字牌边框, or null when there is none.
		ArrayList tempFigs = panel.getManager().getAllFigs();
		FigRectangle fr = null;
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig tsb = (Fig) tempFigs.get(i);
			if (tsb.getFigsRelationship() != null) {
				Object obj = tsb.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("光字牌边框")) {
					fr = (FigRectangle) tsb;
				}
			}
		}
		return fr;
	}

	/**
	 * <p>
	 * Description:为断路器绘制三相遥信
	 * </p>
	 * @param panel
	 * @param fig
	 */
	private void drawYX(DrawPanel panel, Fig fig) {
		// Looks up the breaker's name from its normalised key and draws three phase rows labelled
		// with the text between the last dot and the last 断路器; for example 甲站.5011断路器 gives 5011.
		// A null name draws nothing.
		String cbNumber = SQLAction_jk.queryNameByKeyid(new KeyID(fig
				.getRecordname()).deriveID(null).getKeyID());
		if (cbNumber == null) {
			String cbNumber1 = "无ID";
			return;
		}
		drawYXInPic(fig, panel, cbNumber.substring(
				cbNumber.lastIndexOf(".") + 1, cbNumber.lastIndexOf("断路器")));
	}

	private boolean isInPointRect(DrawPanel panel, Fig tempFig) {
		// True when the figure's centre lies strictly inside any rectangle tagged 遥信边界 on the
		// panel.
		ArrayList pointRectList = getAllPointRect(panel);
		boolean isIn = false;
		for (int k = 0; k < pointRectList.size(); k++) {
			Fig pointRect = (Fig) pointRectList.get(k);
			if (pointRect.getLeftTopX() < tempFig.getCenterX()
					&& pointRect.getLeftTopY() < tempFig.getCenterY()
					&& pointRect.getRightLowX() > tempFig.getCenterX()
					&& pointRect.getRightLowY() > tempFig.getCenterY()) {
				isIn = true;
				break;
			}

		}
		return isIn;
	}

	private ArrayList<Fig> getAllPointRect(DrawPanel panel) {
		ArrayList<Fig> result = new ArrayList<Fig>();
		// Collects every figure tagged 遥信边界; the tag value is read as a String.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && ((String) obj).equals("遥信边界")) {
					result.add(fig);
				}
			}
		}
		return result;
	}

	private FigRectangle getPointRect(DrawPanel panel, Fig fig) {
		// Picks the first 遥信边界 rectangle lying wholly to the right of the figure's centre whose
		// vertical span contains that centre; null when none fits.
		ArrayList<Fig> pointRectList = getAllPointRect(panel);
		FigRectangle figRectangle = null;
		for (int i = 0; i < pointRectList.size(); i++) {
			Fig allRect = pointRectList.get(i);
			if (allRect.getLeftTopX() > fig.getCenterX()
					&& allRect.getLeftTopY() < fig.getCenterY()
					&& allRect.getRightLowY() > fig.getCenterY()) {
				figRectangle = (FigRectangle) allRect;
				break;
			}
		}
		return figRectangle;
	}

	private void drawYXInPic(Fig fig, DrawPanel panel, String devicName) {

		// Without a matching point rectangle the breaker gets no phase table.
		FigRectangle pointRect = getPointRect(panel, fig);
		if (pointRect == null) {
			return;
		}
		KeyID keyID = new KeyID(fig.getRecordname());

		// Each phase icon is bound to the breaker key with fields pnt_value_1 to pnt_value_3 in
		// turn.
		KeyID keyID_pnt_value_1 = keyID.deriveID("pnt_value_1");
		KeyID keyID_pnt_value_2 = keyID.deriveID("pnt_value_2");
		KeyID keyID_pnt_value_3 = keyID.deriveID("pnt_value_3");

		String ft1 = null, ft2 = null, ft3 = null;
		FigIcon ai1 = null;
		FigIcon ai2 = null;
		FigIcon ai3 = null;

		// Rows start 10 in from the rectangle's top-left corner; each icon sits 40 right of its
		// text box and each row starts 10 below the previous one.
		float xGap = 10;
		float yGap = 10;
		float tempX = pointRect.getLeftTopX() + xGap;
		float tempY = pointRect.getLeftTopY() + yGap;

		int interval = 40;
		int fontWidth = 30;

		// White lines of width 2 form the table's grid.
		SVGExchangeAttribute sva = new SVGExchangeAttribute();
		sva.setStokeColor(new Color(255, 255, 255));
		sva.setLineWidth(2);
		sva.setLineStyle(1);

		// tableFigs collects the rectangle and everything drawn in it so the whole table moves
		// together at the end.
		List<Fig> tableFigs = new ArrayList<Fig>();

		tableFigs.add(pointRect);

		ft1 = devicName + "A相";
		FigTextbox createFigTextbox = PicRobotMethod.create_Textbox(panel, tempX,
				tempY, ft1, "宋体", fontWidth, false, false, false, 7);
		String breakA = AutoGenIntervalDefines_jk.getBreakA();

		FileInfo intervalInfo1 = new FileInfo(breakA.trim());
		ai1 = PicRobotMethod.create_FigIcon(panel, intervalInfo1, createFigTextbox
				.getRightLowX()
				+ interval, tempY);
		ai1.setRecordname(keyID_pnt_value_1.getKeyID());
		String linkFigID = null;
		if (intervalInfo1 != null) {
			linkFigID = GConvertFromStr.convertIconTypeFileName(intervalInfo1
					.getFileName());
		}
		ai1.setIconType(IconTypeParser.getIconType("." + linkFigID));
		tableFigs.add(createFigTextbox);
		tableFigs.add(ai1);

		// 第二行
		tempY = createFigTextbox.getRightLowY() + yGap;
		ft2 = devicName + "B相";
		FigTextbox createFigTextbox1 = PicRobotMethod.create_Textbox(panel, tempX,
				tempY, ft2, "宋体", fontWidth, false, false, false, 7);
		String breakB = AutoGenIntervalDefines_jk.getBreakB();

		FileInfo intervalInfo2 = new FileInfo(breakB.trim());
		ai2 = PicRobotMethod.create_FigIcon(panel, intervalInfo2, createFigTextbox1
				.getRightLowX()
				+ interval, tempY);
		ai2.setRecordname(keyID_pnt_value_2.getKeyID());
		String linkFigID2 = null;
		if (intervalInfo2 != null) {
			linkFigID2 = GConvertFromStr.convertIconTypeFileName(intervalInfo2
					.getFileName());
		}
		ai2.setIconType(IconTypeParser.getIconType("." + linkFigID2));
		tableFigs.add(createFigTextbox1);
		tableFigs.add(ai2);

		// 第三行
		tempY = createFigTextbox1.getRightLowY() + yGap;
		ft3 = devicName + "C相";
		FigTextbox createFigTextbox2 = PicRobotMethod.create_Textbox(panel, tempX,
				tempY, ft3, "宋体", fontWidth, false, false, false, 7);
		String breakC = AutoGenIntervalDefines_jk.getBreakC();

		FileInfo intervalInfo3 = new FileInfo(breakC.trim());
		ai3 = PicRobotMethod.create_FigIcon(panel, intervalInfo3, createFigTextbox2
				.getRightLowX()
				+ interval, tempY);
		ai3.setRecordname(keyID_pnt_value_3.getKeyID());
		String linkFigID3 = null;
		if (intervalInfo3 != null) {
			linkFigID3 = GConvertFromStr.convertIconTypeFileName(intervalInfo3
					.getFileName());
		}
		ai3.setIconType(IconTypeParser.getIconType("." + linkFigID3));

		// The rectangle is resized to end 10 right of and 10 below the third icon.
		pointRect.setRightLowX(ai3.getRightLowX() + xGap);
		pointRect.setRightLowY(ai3.getRightLowY() + yGap);
		pointRect.adjust();
		tableFigs.add(createFigTextbox2);
		tableFigs.add(ai3);

		// 绘制第一个横线
		float tempLineYValue = (createFigTextbox1.getLeftTopY() + createFigTextbox
				.getRightLowY()) / 2;
		// Horizontal rules sit halfway between consecutive rows and span the rectangle's full
		// width; the vertical rule sits halfway between the third text box and the third icon.
		Fig line1 = PicRobot.create_Line(panel, pointRect.getLeftTopX(),
				tempLineYValue, pointRect.getRightLowX(), tempLineYValue, sva);
		// 绘制第二个横线
		float tempLine2YValue = (createFigTextbox2.getLeftTopY() + createFigTextbox1
				.getRightLowY()) / 2;
		Fig line2 = PicRobot.create_Line(panel, pointRect.getLeftTopX(),
				tempLine2YValue, pointRect.getRightLowX(), tempLine2YValue, sva);
		// 绘制竖线
		float tempLineXValue = (ai3.getLeftTopX() + createFigTextbox2
				.getRightLowX()) / 2;
		Fig line3 = PicRobot.create_Line(panel, tempLineXValue, pointRect
				.getLeftTopY(), tempLineXValue, pointRect.getRightLowY(), sva);
		tableFigs.add(line1);
		tableFigs.add(line2);
		tableFigs.add(line3);
		float xMove = 0;
		float yMove = 0;
		// The table shifts left only when its right edge passes 10 inside the border's right edge,
		// and then its right edge lands exactly there; for example border right 1000, centre 960
		// and width 120 give a right edge of 1020 and xMove -30. Vertically the table is centred
		// on the breaker.
		if (pointRect.getRightLowX() > this.picBorderFig.getRightLowX() - 10) {
			xMove = this.picBorderFig.getRightLowX() - 10 - pointRect.getW() / 2
					- pointRect.getCenterX();
		}
		yMove = fig.getCenterY() - pointRect.getCenterY();
		for (Iterator iter = tableFigs.iterator(); iter.hasNext();) {
			Fig element = (Fig) iter.next();
			element.move(xMove, yMove);

		}

	}

	/**
	 * <p>
	 * Description:getCBName方法，获得断路器开关名称，当前固定返回空字符串
	 * </p>
	 * 
	 * @param cbName
	 * @return String
	 */
	private String getCBName(String cbName) {
		return "";
	}

	/**
	 * Sorts in two passes; the first orders by top-left y, then by top-left x.
	 */
	private static void sortFig(ArrayList<Fig> srcFigs) {
		Collections.sort(srcFigs, new Comparator() {
			public int compare(Object o1, Object o2) {
				Fig fig1 = (Fig) o1;
				Fig fig2 = (Fig) o2;

				// 左上角X坐标
				float f_topx1 = fig1.getLeftTopX();
				// 左上角Y坐标
				float f_topy1 = fig1.getLeftTopY();

				// 左上角X坐标
				float f_topx2 = fig2.getLeftTopX();
				// 左上角Y坐标
				float f_topy2 = fig2.getLeftTopY();

				if (f_topy1 < f_topy2) {
					return -1;
				} else if (f_topy1 > f_topy2) {
					return 1;
				} else if (f_topx1 < f_topx2) {
					return -1;
				} else {
					return 1;
				}
			}
		});

		// The second pass orders by shape id, highest first, and icons with shape id 112 by
		// numeric type id, highest first; Collections.sort is stable, so figures equal here keep
		// the position order of the first pass, which lets drawPic pair template and diagram
		// figures by index.
		Collections.sort(srcFigs, new Comparator() {
			public int compare(Object o1, Object o2) {
				Fig fig1 = (Fig) o1;
				Fig fig2 = (Fig) o2;

				if (fig1.getShapeID() == 112 && fig2.getShapeID() == 112) {
					String id1 = ((FigIcon) fig1).getIconType().getType_id();
					String id2 = ((FigIcon) fig2).getIconType().getType_id();
					int i1 = 0;
					int i2 = 0;
					try {
						i1 = Integer.valueOf(id1).intValue();
						i2 = Integer.valueOf(id2).intValue();
						return i2 - i1;
					} catch (Exception ex) {
						ex.printStackTrace();
						return 1;
					}
				} else {
					return fig2.getShapeID() - fig1.getShapeID();
				}
			}
		});

	}

	/**
	 * <p>
	 * Description:delefig方法，调整模板中各边框大小并统计需保留以外的图元
	 * </p>
	 * 
	 * 
	 */
	private void delefig() {
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager()
				.getAllFigs();

		ArrayList<Fig> target = new ArrayList<Fig>();
		ArrayList<Fig> result = new ArrayList<Fig>();
		FigRectangle borderFig = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界")) {
					FigRectangle fr = (FigRectangle) fig;
					fr.setLeftTopY(96);
					fr.setRightLowY(140);
					fr.adjust();
					target.add(fig);
				} else if (obj != null && obj.toString().equals("通信状态")) {
					FigRectangle fr = (FigRectangle) fig;
					fr.setLeftTopY(96);
					fr.setRightLowY(140);
					fr.adjust();
					target.add(fig);
				} else if (obj != null && obj.toString().equals("远方就地")) {
					FigRectangle fr = (FigRectangle) fig;
					fr.setRightLowY(260);
					fr.adjust();
					target.add(fig);
				} else if (obj != null && obj.toString().equals("量测边界")) {
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						FigRectangle fr = (FigRectangle) fig;
						fr.setRightLowY(320);
						fr.adjust();

					}
					target.add(fig);
				} else if (obj != null && obj.toString().equals("保护边界")) {
					FigRectangle fr = (FigRectangle) fig;
					fr.setRightLowY(320);
					fr.adjust();
					target.add(fig);
				} else if (obj != null && obj.toString().equals("间隔图边界")) {
					borderFig = (FigRectangle) fig;
					target.add(fig);
				} else if (obj != null && obj.toString().equals("特殊边界")) {
					FigRectangle fr = (FigRectangle) fig;
					fr.setRightLowY(140);
					fr.adjust();
					target.add(fig);
				}

				Object obj2 = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj2 != null
						&& (obj2.toString().equals("光敏点") || obj2.toString().equals(
								"返回主站"))) {
					target.add(fig);
				}

			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getCenterX() > borderFig.getLeftTopX()
					&& fig.getCenterY() > borderFig.getLeftTopY()
					&& fig.getCenterX() < borderFig.getRightLowX()
					&& fig.getCenterY() < borderFig.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash().get(
							"间隔图模板属性");
					if (obj != null && obj.toString().equals("间隔图边界")) {

					} else {
						target.add(fig);
					}
				} else {

					target.add(fig);
				}
			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if (!target.contains(fig)) {
				result.add(fig);
			}
		}
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(result.size());
	}

}
