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
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.picture.BaseFrame;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import syrilia.SyriLia;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Hashtable;
import java.util.Map;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigsRelationship;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import support.DataClient;
import syrilia.StartApplication;
import java.util.Iterator;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import java.util.Observable;
import syrilia.connect.Connector;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.CutPanel;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;

public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
	/**
	 * Filled by initData from the file service. getIntervalTableModel checks each row's computed
	 * file name against this list with Vector.contains, so a row counts as existing only on an
	 * exact string match. If the listing fails, the list stays empty.
	 */
	private Vector allPictrue = new Vector();  // 所有的间隔图

	/**
	 * The source station drawing. Its selection, or its full figure set, feeds the table.
	 * getKeyValue and getRealFig read its layer manager, and after each generated row it is closed
	 * and reopened with the same name.
	 */
	private BaseFrame baseFrame = null; // 这里得到的是画图界面的父界面，我们可以通过这个界面得到其他所需要的信息
	/**
	 * In create mode, a row gets mark '1' (locked and shaded) when its interval file already
	 * exists.
	 */
	private static int CREATE_MODE = 1; // 创建间隔图时用到
	/**
	 * In edit mode the test is reversed: a row gets mark '1' when its interval file is not in the
	 * listing.
	 */
	private static int EDIT_MODE = 2;   // 编辑间隔图时用到

	/**
	 * A value other than CREATE_MODE or EDIT_MODE leaves every row's mark at '0', so no row is
	 * locked.
	 */
	private int mode; // 1: 创建间隔图 2:编辑间隔图
	/**
	 * Table model whose column classes come from the first row and whose editable cells follow the
	 * hidden mark in column 5.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] date, Object[] head) {
			super(date, head);
		}

		/**
		 * Reports the class of the value in row 0. Column 0 therefore reports TableBean and column
		 * 1 Boolean, and the Boolean class is how JTable picks a checkbox editor for the tick
		 * column.
		 */
		public Class getColumnClass(int cols) {
			return getValueAt(0, cols).getClass();
		}

		/**
		 * A row whose mark (column 5) is '1' is read-only in every column. In other rows, columns
		 * 2 to 4 (code, description, file name) are still read-only, which leaves the tick in
		 * column 1 and the zero-width columns 0 and 5 editable.
		 */
		public boolean isCellEditable(int row, int column) {
			boolean b;
			// The mark is stored as a String by getIntervalTableModel, which is why this cast and
			// the equals test work.
			String s = (String) this.getValueAt(row, 5);
			if (s.equals("1"))
				b = false;
			else
				b = true;

			// This check runs after the mark test, so columns 2 to 4 stay read-only even in
			// unmarked rows.
			if (column == 2 || column == 3 || column == 4)
				b = false;

			return b;
		}
	}

	/**
	 * 
	 * ID主键显示cell treader 为了颜色不同
	 * 
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color c) {
			this.bColor = c;
		}

		/**
		 * Starts from the default label rendering and then replaces its colours. Columns other
		 * than 0 get the table's own background and foreground, which drops the selection
		 * highlight. Rows marked '1' then get a light-blue background with black text, whatever
		 * the column.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Reads the row's mark from column 5 with toString, so the String values '1' and '0'
			// stored by the model are compared.
			String s = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (s.equals("1")) {
				// The shading matches the rows that isCellEditable locks, so the user can see
				// which rows cannot be ticked.
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return comp;
		}
	}

	/**
	 * 
	 * boolean 用多选框表示
	 * 
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		/**
		 * Centres the checkbox in its cell. The colour argument is stored in bColor.
		 */
		public BooleanRenderer(Color c) {
			this.bColor = c;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		/**
		 * Uses the same colour rule as IntervalCellRender (table colours, or light blue for mark
		 * '1'), and ignores both selection and focus. The same JCheckBox instance is returned for
		 * every cell.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String s = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value renders unticked. Otherwise the value must be a Boolean for this cast
			// to succeed; the model stores Boolean objects in this column.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	// 保存 JTable choose是从哪个table里取得的，
	class TableBean {

		/**
		 * Display name of the source figure. It is 'bayOwnName@figName' when both names exist,
		 * otherwise figName, and an empty name becomes '0'. It is passed to the drawing methods
		 * and used by drawPic to find the start figure through getRealFig.
		 */
		String id;

		/**
		 * Parsed numeric form of the row's key. It is the value used to drop duplicate keys, and
		 * its decimal string is the key that most draw calls take and that looks up bayidHashMap.
		 */
		long key; // key

		/**
		 * Comes either from the icon's list of table names or from
		 * KeyID.deriveID(null).getTableName(). drawPic and drawBTEquip receive it.
		 */
		String table; // 表名或者是ID

		/**
		 * Same string as column 4: the region and a '.' when a region is set, then the code, then
		 * the interval picture suffix.
		 */
		String picture; // 间隔图文件名

		/**
		 * Holds the same value as column 5 of the row.
		 */
		String sign; // 标志是否有图 0 没有 1 有 带有的标志

		boolean selected = false;
	}

	/**
	 * Title strip that drawEquipByTable and drawEquipByTable4QH create across the full width of
	 * the original measurement box. It is sized to the font height plus 20.
	 */
	private FigRectangle equipBorderFig_title = null;
	/**
	 * Left column created by the table layouts and tagged '量测标题框边界'. Its bottom is set to the
	 * aligned bottom of the value columns.
	 */
	private FigRectangle equipBorderFig_describe = null;
	/**
	 * Set by getYBRect to the rectangle tagged '压板边界'. drawEquipByTable4QH reads it directly when
	 * YB drawing is on, and getTXZTRect and getEquipRect place their boxes below it.
	 */
	private FigRectangle ybBorderFig = null;
	/**
	 * Set by getTXZTRect to the rectangle tagged '通信状态'. The confirm handler moves the picture
	 * border to 10 below this box's bottom when TXZT drawing is on.
	 */
	private FigRectangle txztBorderFig = null;
	/**
	 * Set by getYFJDRect. drawEquip, drawEquipForTransWind and drawEquipByTable start the
	 * measurement box 10 below this box's bottom when YFJD drawing is on.
	 */
	private FigRectangle yfjdBorderFig = null;
	/**
	 * Rectangle tagged '间隔图边界', found by the confirm loop and by drawPic. The confirm loop moves
	 * it, and its bottom is aligned with the notes box.
	 */
	private FigRectangle picBorderFig = null;
	/**
	 * Main measurement box, tagged '量测边界'. delefig, the getters and the drawEquip* methods find
	 * it, and the drawEquip* methods reposition it, split it and resize it. Between calls it keeps
	 * the last value found.
	 */
	private FigRectangle equipBorderFig = null;
	/**
	 * Second measurement box, tagged '量测边界1'. delefig keeps the template's box when measurements
	 * are not redrawn; otherwise the drawEquip* methods create it.
	 */
	private FigRectangle equipBorderFig1 = null;
	/**
	 * Third measurement box, tagged '量测边界2'. It is kept or created under the same rules as
	 * equipBorderFig1.
	 */
	private FigRectangle equipBorderFig2 = null;
	/**
	 * Notes box on the main drawing, tagged '保护边界' and set by getPropntRect. Its bottom sets the
	 * height of the saved drawing.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Notes box on the '-2' drawing, set by getPropntRect2. It sizes that drawing in the same way.
	 */
	private FigRectangle propntBorderFig2 = null;
	/**
	 * Rectangle tagged '特殊边界', set by getTSYBRect. In FJ several helpers place their boxes 10
	 * below its bottom.
	 */
	private FigRectangle specialBorderFig = null;
	/**
	 * Rectangle tagged '本体边界', set by getBTRect, which also moves it to 10 below the measurement
	 * box.
	 */
	private FigRectangle btBorderFig = null;
	/**
	 * Top Y of the picture border as delefig found it, before any move. The confirm loop subtracts
	 * this value from the border's new top to get the vertical shift applied to txfigs.
	 */
	private float rectanglejgtY = 0.0F;
	/**
	 * Figures that delefig keeps because their centres lie inside the picture border or inside a
	 * kept measurement box. The confirm loop moves each one by the picture border's shift, and
	 * each delefig call appends to this list.
	 */
	private ArrayList txfigs = new ArrayList<>();
	/**
	 * Non-line figures already visited by searchFig, keyed by figure id as a string. drawPic
	 * replaces the map at the start of each search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<>();
	/**
	 * FigZigLine figures already walked by searchFig, keyed by id string. drawPic also replaces
	 * this map for each row.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<>();
	/**
	 * Counts the ticked rows the confirm thread has processed, starting at 0 for each panel
	 * instance. After the loop, 0 selects the 'nothing selected' message.
	 */
	int j = 0;
	/**
	 * Figures that drawPic pasted into the interval drawing. adjustFig reads them and then appends
	 * the dispatch-number labels it creates.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * Stores the inputs before initData and initUI run, because building the table model reads
	 * baseFrame, mode and isXmfrSplit.
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		// initData must come before initUI, because initUI builds the table model, which compares
		// each row's file name with allPictrue.
		initData();
		initUI();
	}

	/**
	 * A failed listing is only printed, which leaves allPictrue empty.
	 */
	private void initData() {
		try {
			// Lists names in the local domain under data/graph/<region>/display/interval. Row file
			// names are later compared with these entries as whole strings, so only exact matches
			// set the mark.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
	 * Uses absolute layout: the scroll pane sits at fixed bounds inside a 707 by 459 panel.
	 */
	private void initUI() {
		// With a null layout, the setBounds call in getIntervalScrollPane decides where the table
		// appears.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/**
	 * Label for the confirm button, which starts generation in confirmActionProformed.
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	private JScrollPane intervalScrollPane = null;

	/**
	 * Creates the scroll pane once and puts the table inside it.
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// intervalScrollPane is assigned before this call, which getIntervalTable needs when
			// it reads the pane's background for its renderers.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	private JTable intervalTable = null;

	/**
	 * Key value that searchFig stores when it meets a linked figure whose key starts with one of
	 * three fixed prefixes. It is cleared at the start of each confirm.
	 */
	private String currentEqui = null;

	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * Builds the table once. Columns 0, 2 and 5 are squeezed to zero width, which hides the
	 * TableBean, the code and the mark. The visible columns are the tick (50 wide), the
	 * description (300) and the file name (345).
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// AUTO_RESIZE_OFF stops JTable from stretching the zero-width columns back into view.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Maximum, minimum and preferred width are all set to 0, because a preferred width
			// alone would be held up by the column's default minimum width.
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

			// set the columns style
			IntervalCellRender cr = new IntervalCellRender(intervalScrollPane.getBackground());
			// The checkbox renderer goes on column 1 and the shaded text renderer on columns 2 to
			// the last, so hidden column 0 keeps the default renderer.
			BooleanRenderer br = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(br);
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(cr);
		}
		return intervalTable;
	}

	private DefaultTableModel intervalTableModel = null;

	/**
	 * Builds the row data once. Figures are scanned into three parallel lists: tem holds key
	 * strings, tem1 display names and tem2 table names. Each distinct key then becomes a row of
	 * TableBean, tick, code, description, file name and mark.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			// 保存图名
			Vector allDataRow = new Vector();
			int index = 0;
			// tem, tem1 and tem2 stay index-aligned, because every branch below appends to all
			// three together.
			ArrayList tem = new ArrayList();
			ArrayList tem1 = new ArrayList();
			ArrayList tem2 = new ArrayList(); // id 存tableName.因为主变可能为407,也可能为412
			// A non-empty selection limits the table to the selected figures, including icons
			// inside selected FigBay groups. With no selection, every figure from the layer
			// manager is scanned instead.
			ArrayList oldFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (oldFigs.size() > 0) {
				for (int i = 0; i < oldFigs.size(); i++) {
					Fig selFig = (Fig) oldFigs.get(i);
					// A selected FigBay contributes its member figures, and only FigIcon members
					// are examined.
					if (selFig instanceof FigBay) {
						ArrayList oldFigsB = ((FigBay) selFig).getBayFigs();
						for (int j = 0; j < oldFigsB.size(); j++) {
							Fig tem_fig = (Fig) oldFigsB.get(j);
							if (tem_fig instanceof FigIcon) {
								FigIcon ficon = (FigIcon) tem_fig;
								IconType iconType = ficon.getIconType();
								// Icons without any linked table name are skipped.
								if (iconType.getTableNames().size() > 0) {
									// With several table names, the first name equal to '407' or
									// '412' picks the key at the same index in getKeysList. With
									// exactly one table name, the figure's own linked key is
									// tested by isBay(long).
									if (iconType.getTableNames().size() > 1) {
										int isT = isBay(iconType.getTableNames());
										if (isT != -1) {
											// The display name is 'bayOwnName@figName' when both
											// parts exist, otherwise just figName. getRealFig
											// later accepts either form.
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
											} else {
												tem1.add(ficon.getFigName());
											}
											// The key comes from the same index as the matching
											// table name, so the keys list is read in parallel
											// with getTableNames.
											tem.add(ficon.getKeysList().get(isT));
											tem2.add(iconType.getTableNames().get(isT).toString());
										}
									} else {
										// isBay(long) resolves the figure id to a key through
										// getKeyValue and accepts derived table IDs 417 or 416.
										if (isBay(ficon.getId())) {
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
											} else {
												tem1.add(ficon.getFigName());
											}
											// changeId may replace the key with a queried ID and
											// then map it to a bay ID; see changeId.
											tem.add(changeId(getKeyValue(ficon.getId())));
											tem2.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (selFig instanceof FigIcon) {
						FigIcon ficon = (FigIcon) selFig;
						IconType iconType = ficon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int isT = isBay(iconType.getTableNames());
								if (isT != -1) {
									if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
										tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
									} else {
										tem1.add(ficon.getFigName());
									}
									tem.add(ficon.getKeysList().get(isT));
									tem2.add(iconType.getTableNames().get(isT).toString());
								}
							} else {
								if (isBay(ficon.getId())) {
									// Split mode adds one row for each entry returned by
									// queryXfmrsById for the queried ID. Each row is keyed by that
									// entry's bay ID, and bayidHashMap records the entry's ID
									// under that key.
									if (isXmfrSplit()) {
										// The inner query turns the icon's key into an ID, and the
										// outer query lists the entries for that ID.
										Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(ficon.getId())));
										for (int i2 = 0; i2 < xmfrs.size(); i2++) {
											// Column 0 of each result row is the entry's ID, and
											// getBayId maps it to the key that becomes this row's
											// key.
											String xmfr = ((Vector) xmfrs.get(i2)).get(0).toString();
											String idt = getBayId(xmfr);
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());

											} else {
												tem1.add(ficon.getFigName());
											}

											tem.add(idt);
											// In this branch the table name is derived from the
											// entry ID itself, not from the icon's list of table
											// names.
											tem2.add(new KeyID(xmfr).deriveID(null).getTableName());
											// Records which ID this bay key came from. The drawing
											// methods later look it up again by the row key.
											bayidHashMap.put(idt, xmfr);
										}
									} else {
										// Non-split mode adds one row per icon, keyed by changeId
										// of the queried ID, with the icon's single table name.
										if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
											tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
										} else {
											tem1.add(ficon.getFigName());
										}
										String xmfr = SQLAction_jk.queryXmfrId(getKeyValue(ficon.getId()));
										String idt = changeId(xmfr);
										tem.add(idt);
										tem2.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(idt, xmfr);
									}
								}
							}
						}
					}
				}
			} else {
				// Without a selection, this list from the layer manager (flag false) is scanned,
				// and only its FigIcon entries are examined.
				ArrayList baseArrays = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < baseArrays.size(); i++) {
					Fig obj = (Fig) baseArrays.get(i);
					if (obj instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) obj;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							// Uses the same table-name rules as the selection branch above.
							if (iconType.getTableNames().size() > 1) {
								int isT = isBay(iconType.getTableNames());
								if (isT != -1) {
									if (figIcon.getFigName() != null && figIcon.getBayOwnName() != null) {
										tem1.add(figIcon.getBayOwnName() + "@" + figIcon.getFigName());
									} else {
										tem1.add(figIcon.getFigName());
									}
									tem.add(figIcon.getKeysList().get(isT));
									tem2.add(iconType.getTableNames().get(isT).toString());

								}
							} else {
								if (isBay(figIcon.getId())) {
									if (isXmfrSplit()) {
										Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
										for (int i2 = 0; i2 < xmfrs.size(); i2++) {
											String xmfr = ((Vector) xmfrs.get(i2)).get(0).toString();
											String idt = getBayId(xmfr);
											if (figIcon.getFigName() != null && figIcon.getBayOwnName() != null) {
												tem1.add(figIcon.getBayOwnName() + "@" + figIcon.getFigName());
											} else {
												tem1.add(figIcon.getFigName());
											}

											tem.add(idt);
											tem2.add(new KeyID(xmfr).deriveID(null).getTableName());
											bayidHashMap.put(idt, xmfr);
										}
									} else {
										if (figIcon.getFigName() != null && figIcon.getBayOwnName() != null) {
											tem1.add(figIcon.getBayOwnName() + "@" + figIcon.getFigName());
										} else {
											tem1.add(figIcon.getFigName());
										}
										String xmfr = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String idt = changeId(xmfr);
										tem.add(idt);
										tem2.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(idt, xmfr);
									}

								}
							}
						}
					}
				}
			}

			baseFrame.getPictureName();
			// Holds the keys already turned into rows, as Long values. A later duplicate key is
			// skipped, so the first figure found for a key supplies that row's name and table.
			List added = new ArrayList();
			for (int i = 0; i < tem.size(); i++) {
				// An empty key becomes '0' before parsing. The string must parse as a long for the
				// row to be built.
				String key = tem.get(i).toString().equals("") ? "0" : tem.get(i).toString();
				long n = Long.parseLong(key);
				// n is autoboxed to Long here and on add, so contains compares Long values.
				if (added.contains(n)) {
					continue;
				}
				added.add(n);
				// tem1 shares index i with tem, so this name belongs to the same figure as the
				// key. An empty name becomes '0'.
				String dd = tem1.get(i).toString().equals("") ? "0" : tem1.get(i).toString();
				String table = (String) tem2.get(i);

				// Code for the key with every '/' removed. Then only the first '.' is removed
				// below. Example: 'A/B.C.D' becomes 'AB.C.D' and then 'ABC.D'.
				String kp = SQLAction_jk.queryCodeByKeyValue(n + "").replaceAll("/", "");
				int index2 = kp.indexOf('.');
				if (index2 != -1)
					kp = kp.substring(0, index2) + kp.substring(index2 + 1);

				// Split mode uses the winding description query; other modes use the general
				// description query by key.
				String name = null;
				if (isXmfrSplit()) {
					name = SQLAction_jk.queryDescrForTransWind(n + "");
				} else {
					name = SQLAction_jk.queryDescrByKeyValue(n + "");
				}
				
				// A row with an empty code or an empty description is dropped, with a console note
				// that names the key.
				if (kp.equals("") || name.equals("")) {
					System.out.println("表名或者描述为空，key===" + n);
					continue;
				}
				Vector onerow = new Vector();
				String sign = "0";
				// File name is the region plus '.' when a region is set, then the code, then the
				// interval picture suffix. Example: region 'FJ' and code 'ABC' give 'FJ.ABC'
				// followed by the suffix; with no region, just 'ABC' and the suffix.
				String picture = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + kp + FileType.INTERVAL_PIC_TYPE.toString();
				// The mark rule depends on mode: create mode marks files that exist, and edit mode
				// marks files that are missing.
				if (this.mode == CREATE_MODE) { // 1代表创建 ;2代表编辑
					if (allPictrue.contains(picture)) {
						sign = "1";
					}
				} else if (this.mode == EDIT_MODE) {
					if (!allPictrue.contains(picture)) {
						sign = "1";
					} else {
						sign = "0";
					}
				}
				// The bean goes into column 0 so the confirm handler can recover the key, table
				// and id without parsing the visible columns.
				TableBean tableBean = new TableBean();
				tableBean.id = dd;
				tableBean.key = n;
				tableBean.table = table;
				tableBean.picture = picture;
				tableBean.sign = sign;
				onerow.add(tableBean);
				// Every row starts unticked.
				onerow.add(new Boolean(false));
				onerow.add(kp);
				onerow.add(name);
				onerow.add(picture);
				onerow.add(sign);

				allDataRow.add(onerow);
			}

			// Six headers match the six values in each row. The headers of columns 0 and 1 are
			// blank, and columns 0, 2 and 5 are later hidden by zero width.
			Vector tableHead = new Vector();
			tableHead.add(" ");
			tableHead.add(" ");
			tableHead.add("设备ID");
			tableHead.add("设备描述");
			tableHead.add("间隔图名称");
			tableHead.add("标注");
			// IntervalTableModel supplies the column classes and the lock rule, and setDataVector
			// installs the rows and headers in one call.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(allDataRow, tableHead);

		}
		return intervalTableModel;
	}

	/**
	 * Normalises a key. A key whose derived table ID is 417 is replaced by queryXmfrId of its key
	 * ID. Then, when SQLAction_jk.IS_WITH_BAY_ID is set, the result is mapped to its bay ID. Other
	 * keys pass through unchanged while the flag is off.
	 */
	private String changeId(String pkey) {
		KeyID key = new KeyID(pkey).deriveID(null);
		if (key.getTableID() == 417) {
			pkey = SQLAction_jk.queryXmfrId(key.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			pkey = getBayId(pkey);
		}
		return pkey;
	}

	/**
	 * Thin wrapper, so both key paths go through SQLAction_jk.getBayId.
	 */
	private String getBayId(String pkey) {
		return SQLAction_jk.getBayId(pkey);
	}

	/**
	 * Returns the index of the first table name whose string is '407' or '412', or -1 when there
	 * is none. Example: ['101', '412'] gives 1, and the caller reads the key at index 1.
	 */
	private int isBay(ArrayList tables) // 这里对于是否为主变进行筛选
	{
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).toString().equals("407") || tables.get(i).toString().equals("412"))
				return i;
		}
		return -1;
	}

	/**
	 * Resolves the figure id to a key with getKeyValue and tests whether the derived table ID is
	 * 417 or 416. A figure without a database link yields its bare id, which KeyID parses instead.
	 */
	private boolean isBay(long key) // 这里对于是否为主变进行筛选
	{
		KeyID kk = new KeyID(getKeyValue(key)).deriveID(null);
		if (kk.getTableID() == 417 || kk.getTableID() == 416)
			return true;
		return false;
	}

	/**
	 * Edit mode gets the 'modify interval drawing' title; any other mode gets the 'auto-generate'
	 * title.
	 */
	public String getTitle() {
		if (this.mode == EDIT_MODE) {
			return "修改间隔图";
		}
		return "自动生成间隔图";
	}

	@Override
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * Prompt shown in the title panel, asking the user to tick the interval drawings to generate.
	 */
	@Override
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is relabelled as select-all, and helpActionProformed carries out the toggle.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
		
	/**
	 * Defaults to true. Field initialisers run before the constructor body, so the constructor's
	 * argument then replaces this default.
	 */
	private boolean isXmfrSplit = true; // x变拆分

	/**
	 * Maps a row's bay key string to the device ID it was derived from. It is filled while the
	 * model is built and read by the drawEquip* methods with the row key, so lookups match only
	 * when the key's decimal form equals the stored string.
	 */
	private HashMap<String,String> bayidHashMap = new HashMap<String, String>();

	/**
	 * Runs the parent's confirm handling, then builds the drawings on a new thread, which is
	 * started from a queued event task. The thread walks the table rows in order. Each drawing
	 * step catches its own failures, and any row with a failure has its description collected for
	 * the final message.
	 */
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		// Cleared so that any value searchFig sets comes from this run.
		currentEqui = null;
		Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				// The static sampleSave flag stays true for the whole batch and is reset after the
				// loop.
				TopologyMethod.sampleSave = true;
				FileInfo intervalInfo = new FileInfo( //间隔模板路径
						AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// Collects the descriptions of rows where any step failed; they are joined for the
				// final message.
				List messageString = new ArrayList();

				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					// Set to false by any caught exception in the row; the finally block reads it
					// to record the row.
					boolean isSuccess = true;
					try {
						TableBean tableBean = (TableBean)
											  intervalTableModel.
											  getValueAt(i, 0);
						// Only ticked rows are drawn, and j counts them for the final message.
						if ( ( (Boolean) (intervalTableModel.getValueAt(i, 1))).booleanValue()) {
							j++;
							// Column 4 holds the row's file name. That same file is opened as the
							// starting drawing, stripped by delefig, redrawn and saved back under
							// the same name.
							String xmlPath =  intervalTableModel.getValueAt(i, 4).toString() ;

							FileInfo fi = new FileInfo(xmlPath);
							openIntervalTemplet(fi);
				            // All drawing for this row goes to the panel of
				            // SyriLia.newBaseFrame, read after openIntervalTemplet, and not
				            // to the dialog's baseFrame.
				            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// delefig removes everything except the tagged boxes, the legend texts
							// and the figures inside the picture border or the kept measurement
							// boxes. It also resets the boxes to fixed Y positions, so the steps
							// below start from known coordinates.
							delefig();
				            // Each step below has its own try block, so a failure marks the row
				            // but the later steps still run.
				            try {
				                    //描标题
				                    IntervalConfig.drawTitle(drawPanel, tableBean.key +"");
							}
				            catch (Exception ex) {
				            	ex.printStackTrace();
				            	isSuccess = false;
							}
				            // FJ only, when special-box drawing is configured. getTSYBRect returns
				            // null when no such rectangle has been found, which skips this step.
				            if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				            	try {
				                    FigRectangle fr = getTSYBRect(drawPanel);
				                    if (fr != null) {
				                        IntervalConfig.drawTSYB(fr, drawPanel, tableBean.key + "");
				                    }
				            	} catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
				            	}
				            }
				            try {
				            	// getYBRect also moves the YB box to 10 below the special box in
				            	// FJ when that box exists.
				            	if (IntervalConfig.isDrawYB) {
				            		IntervalConfig.drawYB(getYBRect(drawPanel),
                                        drawPanel, tableBean.key+"");
                                }
				            } catch (Exception ex) {
		                        ex.printStackTrace();
                                isSuccess = false;
				            }

				            try {
                                // getTXZTRect places the communication-status box below the
                                // special box in FJ and, when YB drawing is on, below the YB box.
                                if (IntervalConfig.isDrawTXZT) {
                                    IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tableBean.key + "");
                                }
		                    } catch (Exception ex) {
	                            ex.printStackTrace();
                                isSuccess = false;
		                    }

				            // Scans the current figures for the picture border. If several figures
				            // carry that tag, the last one found is kept.
				            ArrayList figs = drawPanel.getManager().getAllFigs();
				            for (int index = 0; index < figs.size(); index++) {
				                Fig fig = (Fig) figs.get(index);
				                if (fig.getFigsRelationship() != null) {
				                    Object obj = fig.getFigsRelationship().
				                                 getRelationHash().get("间隔图模板属性");
				                    if (obj == null) {
				                        continue;
				                    }
				                    if (obj.toString().equals("间隔图边界")) {
				                        picBorderFig = (FigRectangle) fig;
				                    }
				                }
				            }
						    // 图形边框移到图例边框下方
				            if (IntervalConfig.isDrawTXZT) {
				            	// txztBorderFig was set by getTXZTRect in the TXZT step above, and
				            	// this line reads it to place the picture border 10 below its
				            	// bottom.
				            	picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10f);
							    picBorderFig.adjust();
				            }
				            // The shift is the border's new top minus the top that delefig
				            // recorded. Example: a template top of 300 and a TXZT bottom of 410
				            // give a new top of 420 and a shift of 120.
				            float yDeltaTXZT = picBorderFig.getLeftTopY() -
							                                   rectanglejgtY;
				            // 按图形边框的位移平移txfigs中的图元
				            for (int index = 0; index < txfigs.size(); index++) {
				                Fig fig = (Fig) txfigs.get(index);
				                // Figures move only vertically. Each informer is notified with
				                // 'move' before adjust, so that observers of the figure are
				                // updated.
				                fig.move(0, yDeltaTXZT);
				                if (fig.getInformer() != null) {
				                    fig.getInformer().notifyObservers("move");
				                }
				                fig.adjust();
				            }
		                    // FJ only: copies the connected circuit from the source drawing into
		                    // this one, then labels the pasted devices. adjustFig needs the
		                    // newFigs that drawPic sets.
		                    if ("FJ".equals(SystemConfig.getLocalRegion())) {
                                try {
                                    drawPic(drawPanel, tableBean.table, tableBean.key + "", tableBean.id + "");
                                    // 调整图形位置
                                    adjustFig(drawPanel);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
		                    }
                            try {
		                        // getYFJDRect only finds the YFJD box; this step does not move it.
		                        if (IntervalConfig.isDrawYFJD) {
                                    IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, tableBean.key + "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                isSuccess = false;
                            }

				            try {
                                // Measurement drawing chooses one of four layouts: split windings,
                                // the QH table layout, the general table layout when table drawing
                                // is configured, or the plain box layout.
                                if (IntervalConfig.isReDrawMeasure) {
                                    if (isXmfrSplit()) {
                                        // 描绘测量信息
                                        drawEquipForTransWind(drawPanel, tableBean.key + "", tableBean.id + "");
                                    } else if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                                        if ("QH".equals(SystemConfig.getLocalRegion())) {
                                            drawEquipByTable4QH(drawPanel, tableBean.key + "", tableBean.id + "");
                                        } else {
                                            drawEquipByTable(drawPanel, tableBean.key + "", tableBean.id + "");
                                        }
                                    } else {
                                        drawEquip(drawPanel, tableBean.key + "", tableBean.id + "");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                isSuccess = false;
                            }

		                    // FJ only. getBTRect places the body box 10 below the measurement box,
		                    // so this step has to run after the measurements are drawn.
		                    if ("FJ".equals(SystemConfig.getLocalRegion())) {
                                try {
                                    FigRectangle fr = getBTRect(drawPanel);
                                    if (fr != null) {
                                        IntervalConfig.drawBTEquip(fr, drawPanel, tableBean.table,
                                            tableBean.key + "", tableBean.id + "",
                                            baseFrame.getPictureName(),
                                            intervalTableModel.getValueAt(i, 4).
                                            toString());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
		                    }

		                    //描备注信息
		                    try {
	                            // QH draws its notes with 2 as the last argument, and other
	                            // regions use drawPropnt1type. getPropntRect moves the notes box
	                            // below the measurement box, or below the body box in FJ.
	                            if (SystemConfig.getLocalRegion().equals("QH")) {
	                                IntervalConfig.drawPropntQH(getPropntRect(drawPanel), drawPanel,
	                                        tableBean.key + "", 2);
	                            } else {
	                                IntervalConfig.drawPropnt1type(getPropntRect(drawPanel), drawPanel,
		                                        tableBean.key + "");
	                            }
		                    } catch (Exception ex) {
		                        ex.printStackTrace();
                                isSuccess = false;
		                    }
		                    // 图形边框与备注框底边对齐
		                    if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
		                        // Whichever bottom is lower is copied to the other box, so the
		                        // notes box and the picture border end at the same Y.
		                        propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
		                        propntBorderFig.adjust();
		                    } else {
		                        picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
		                        picBorderFig.adjust();
		                    }


		                    // Drawing height is at least 945; otherwise it is 10 below the notes
		                    // box. Example: a bottom of 1000 gives a height of 1010, and a bottom
		                    // of 900 gives 945.
		                    if (propntBorderFig.getRightLowY() + 10 < 945) {
		                        drawPanel.getFileProperty().setDrawPanelHeight(945);
		                    } else {
		                        drawPanel.getFileProperty().setDrawPanelHeight(
		                                propntBorderFig.getRightLowY() + 10);
		                    }
		                    // The preferred size follows the file properties, truncated to ints,
		                    // so the panel's extent matches the saved size.
		                    drawPanel.setPreferredSize(new Dimension(
		                            (int) drawPanel.getFileProperty().
		                            getDrawPanelWidth(),
		                            (int) drawPanel.getFileProperty().
		                            getDrawPanelHeight()));
		                    // 保存间隔图
		                    try {
		                        String fileName = intervalTableModel.
                                  getValueAt(i, 4).toString();
		                        FileInfo saveInfo = new FileInfo(fileName);
		                        // Saves under the row's file name and passes the local host name.
		                        // The boolean result is only printed; only an UnknownHostException
		                        // marks the row as failed.
		                        boolean state = SaveOpenMethod.save(drawPanel,
		                                saveInfo, InetAddress.getLocalHost().getHostName());
		                        System.out.println("保存文件返回结果"+" ："+state+saveInfo.getFileName());
		                    } catch (UnknownHostException ex1) {
		                        ex1.printStackTrace();
                                isSuccess = false;
		                    }
				            // Builds a second drawing named '<region>.<code>-2' plus the suffix.
				            // In QH this happens only when isNeedDrawPropnt2QH accepts the key; in
				            // other regions it always happens.
				            if (SystemConfig.getLocalRegion().equals("QH")) {
	                            if (IntervalConfig.isNeedDrawPropnt2QH(tableBean.key + "")) {

	                                //保存里面图
	                                String xmlPath2 =
	                                        SystemConfig.getLocalRegion() +
	                                            "." +
	                                        intervalTableModel.
	                                        getValueAt(i, 2).toString() +
	                                        "-2" +
	                                        FileType.INTERVAL_PIC_TYPE.toString();

	                                // Opening the second file replaces the picture in the shared
	                                // hidden frame, so the main drawing has to be saved before
	                                // this point.
	                                FileInfo intervalInfo2 = new FileInfo(xmlPath2);
	                                openIntervalTemplet(intervalInfo2);
	                                DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
	                                // The second drawing keeps only the notes box and four legend
	                                // texts, and every other figure is marked deleted.
	                                deleAllPropnt();
                                    //描标题
                                    try {
                                            IntervalConfig.drawTitle(drawPanel2, tableBean.key +"");
                        			}
                                    catch (Exception ex) {
                                    	ex.printStackTrace();
                                        isSuccess = false;
                        			}
                                    // Static flag on IntervalConfig, set before the notes are
                                    // drawn; it stays set after this row.
                                    IntervalConfig.isXfmrInterval = true;
	                                try {
	                                    // QH draws its notes with 4 as the last argument, into the
	                                    // box found by getPropntRect2, which does not move it.
	                                    IntervalConfig.drawPropnt2QH(getPropntRect2(
	                                       drawPanel2), drawPanel2, tableBean.key + "", 4);
	                                } catch (Exception ex) {
	                                    ex.printStackTrace();
                                        isSuccess = false;
	                                }
	                                // Uses the same sizing rule as the main drawing: at least 945,
	                                // otherwise 10 below the notes box.
	                                if (propntBorderFig2.getRightLowY() + 10 < 945) {
	                                    drawPanel2.getFileProperty().
	                                            setDrawPanelHeight(945);
	                                } else {
	                                    drawPanel2.getFileProperty().
	                                            setDrawPanelHeight(
	                                            propntBorderFig2.getRightLowY() + 10);
	                                }
	                                drawPanel2.setPreferredSize(new Dimension(
	                                        (int) drawPanel2.getFileProperty().
	                                        getDrawPanelWidth(),
	                                        (int) drawPanel2.getFileProperty().
	                                        getDrawPanelHeight()));
	                                try {
	                                    boolean state = SaveOpenMethod.save(
	                                            drawPanel2,
	                                            intervalInfo2,
	                                            InetAddress.getLocalHost().getHostName());
	                                    System.out.println("保存文件返回结果" + " ：" + state + intervalInfo2.getFileName());
	                                } catch (UnknownHostException ex1) {
	                                    ex1.printStackTrace();
                                        isSuccess = false;
	                                }
	                            }
	                        } else {
	                            //保存里面图
                                String xmlPath2 =
                                    SystemConfig.getLocalRegion() +
                                        "." +
                                    intervalTableModel.
                                    getValueAt(i, 2).toString() + "-2" +
                                    FileType.INTERVAL_PIC_TYPE.
                                    toString();
                                // Non-QH regions always build the '-2' drawing, under the same
                                // naming rule as QH.
                                FileInfo intervalInfo2 = new FileInfo(xmlPath2);
                                openIntervalTemplet(intervalInfo2);
                                DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
                                // Leaves only the notes box and the legend texts before the title
                                // and notes are drawn.
                                deleAllPropnt();
                                //描标题
                                try {
                                        IntervalConfig.drawTitle(drawPanel2, tableBean.key +"");
                    			}
                                catch (Exception ex) {
                                	ex.printStackTrace();
                                    isSuccess = false;
                    			}
                                IntervalConfig.isXfmrInterval = true;
                                try {
                                    // The LJ region uses its own notes layout, and other regions
                                    // call drawPropnt with 4 as the last argument.
                                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                                        IntervalConfig.drawPropnt4LJ(
                                                getPropntRect2(
                                                        drawPanel2),
                                                        drawPanel2,
                                                tableBean.key + "");
                                    } else {
                                        IntervalConfig.drawPropnt(
                                                getPropntRect2(
                                                        drawPanel2),
                                                        drawPanel2,
                                                tableBean.key + "", 4);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
                                if (propntBorderFig2.getRightLowY() + 10 <
                                    945) {
                                    drawPanel2.getFileProperty().
                                            setDrawPanelHeight(945);
                                } else {
                                    drawPanel2.getFileProperty().
                                            setDrawPanelHeight(
                                            propntBorderFig2.getRightLowY() +
                                            10);
                                }
                                drawPanel2.setPreferredSize(new Dimension(
                                        (int) drawPanel2.getFileProperty().
                                        getDrawPanelWidth(),
                                        (int) drawPanel2.getFileProperty().
                                        getDrawPanelHeight()));
                                try {
                                    boolean state = SaveOpenMethod.save(
                                            drawPanel2,
                                            intervalInfo2,
                                            InetAddress.getLocalHost().
                                            getHostName());
                                    System.out.println("保存文件返回结果" + " ：" +
                                            state + intervalInfo2.getFileName());
                                } catch (UnknownHostException ex1) {
                                    ex1.printStackTrace();
                                    isSuccess = false;
                                }

	                        }


		                    // After each ticked row, the source drawing is closed and reopened on
		                    // the event thread with its previous name, type, graphics
		                    // configuration and dis/bay value.
		                    SwingUtilities.invokeLater(new Runnable() {
		                        public void run() {
		                            FileInfo intervalInfo = new FileInfo(baseFrame.getPictureName());
		                            String fileType = baseFrame.
		                                    getFileType();
		                            GraphicsConfiguration gc = baseFrame.
		                                    getGraphicsConfiguration();
		                            String disOrBayVal = baseFrame.getDisOrBay();
		                            baseFrame.closeCurrentPicture();
		                            baseFrame.openPerform(intervalInfo,
		                                    fileType, gc, disOrBayVal);
		                            System.out.println(intervalInfo + " " + fileType);
		                        }
		                    });
						}
					} catch (Exception e) {
					    // Failures outside the per-step try blocks land here, such as opening the
					    // template, delefig or the border handling.
					    e.printStackTrace();
                        isSuccess = false;
					} finally {
					    // For a failed row, its description is added to the message list, and
					    // setCount(0) is called on the hidden frame's action manager.
					    if (!isSuccess) {
		                    // The bean is read again here because the local from the try block is
		                    // out of scope in finally.
		                    TableBean tableBean = (TableBean)intervalTableModel.getValueAt(i, 0);
		                    messageString.add(SQLAction_jk.queryDescrByKeyValue(tableBean.key+""));
		                    SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
				        }
                    }
				}

				// After all rows, the hidden frame is closed, removed from the window list and
				// disposed on the event thread. SyriLia.newBaseFrame is then set to null, so the
				// next openIntervalTemplet creates a fresh frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(
									SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});

		        // The flag is reset right after the disposal is queued, not after the disposal has
		        // run.
		        TopologyMethod.sampleSave = false;
				// messageString is a local ArrayList and so is never null here. An empty list
				// means no failures, and j then chooses between 'no interval records selected' and
				// 'generation finished'.
				if (messageString == null || messageString.size() == 0) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
		                    if (j == 0) {
		                        JOptionPane.showMessageDialog(null, "没有选中间隔记录");
		                    } else {
		                        JOptionPane.showMessageDialog(null, "间隔图生成完毕");
		                    }
						}
					});
				}
				else {
					// Joins the failed descriptions with newlines and adds no trailing newline;
					// for example, 'A' and 'B' become 'A', a newline, 'B'.
					String message = "";
					for (int i = 0; i < messageString.size(); i++) {
						message += (String)messageString.get(i);
						if (i != messageString.size() - 1) {
							message += "\n";
						}
					}
					final String errorText = message;

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
	                        JOptionPane.showMessageDialog(null, errorText+"\n" + "生成错误...");
						}
					});
				}
			}
		});
		// The worker is started from a queued event task rather than directly from this method.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		// The calling thread sleeps 500 ms when j is even at this moment. j is also incremented by
		// the worker thread.
		if(j%2==0){
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
	}

    /**
     * Plain box layout. It finds the '量测边界' box and queries the name rules and entry list for the
     * device mapped from bay_id. With 2 or 3 entries it splits the box into that many side-by-side
     * boxes, each with a centred title, a divider, one '*' row per rule and optional bus rows. The
     * boxes are then sized to fit and their bottoms aligned. Any other entry count draws no rows.
     */
    private void drawEquip(DrawPanel dp, String bay_id, String drawInterval) {
        // bay_id is the row key string. The lookup returns null when that key was not recorded
        // while the model was built.
        java.lang.String xfmr_id = bayidHashMap.get(bay_id);

        ArrayList figList = dp.getManager().getAllFigs();

        //查找量测边界实例
        for (int i = 0; i < figList.size(); i++) {
            // equipBorderFig keeps the last matching figure, or its earlier value when nothing in
            // this drawing matches.
            Fig tempfig = (Fig) figList.get(i);

            if (tempfig.getFigsRelationship() != null) {
                Object relObject = tempfig.getFigsRelationship().getRelationHash().
                        get("间隔图模板属性");
                if (relObject != null) {

                    if (((String) relObject).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) tempfig;
                    }
                }
            }
        }

        // Returns quietly when no measurement box has been found.
        if (equipBorderFig == null) {
            return;
        }
        //对齐问题
        if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
            // The box starts 10 below the YFJD box's bottom.
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }


        Vector name_rule_list = SQLAction_jk.queryNameRule_xfmr(xfmr_id); //量测类

        //添加母线统计量测（变压器边界）——在统计量测列表中
        Map nameRule_xfmx_busLine_map = null;

        // Bus-line measurement rules for all figures are fetched in one call, as a map from bus
        // record ID to a list of rows.
        if (IntervalConfig.isDrawBusMeasureForXfmr) {

            nameRule_xfmx_busLine_map = SQLAction_jk.queryNameRule_xfmx_busLine(figList);
        }

        // Each entry row is read as [0] record ID, [1] name and [3] bus record ID.
        Vector xfmr_words_list = SQLAction_jk.queryXfmrsById(xfmr_id);

        //若间隔中有两项或三项量测，则画两个或三个框。
        float bounData_forBuid = equipBorderFig.getRightLowX();//为创建新边界做准备
        // A null list or an entry count other than 2 or 3 leaves the box untouched.
        if (xfmr_words_list != null) {
            if (xfmr_words_list.size() == 2) { //有两项统计量测
                float equip_Width = equipBorderFig.getRightLowX() -
                                    equipBorderFig.getLeftTopX();//量测边界的宽度
                // The second box runs from the midpoint plus 5 to the old right edge, and the
                // first shrinks to the midpoint minus 5. Example: x from 100 to 500 (width 400)
                // gives a second box from 305 to 500 and a first box from 100 to 295.
                float newEquip_BX = equipBorderFig.getRightLowX() - equip_Width / 2 + 5;//量测边界1的左上x
                float newEquip_TX = equipBorderFig.getRightLowX();//量测边界1的右下x
                float newEquip_BY = equipBorderFig.getLeftTopY();//量测边界1的左上y
                float newEquip_TY = equipBorderFig.getRightLowY();//量测边界的右下y

                //建矩形边框;自定义线型要和量测边界统一。
                equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, newEquip_BX, newEquip_BY, newEquip_TX, newEquip_TY);
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                //加入图形属性“间隔图模板属性“的值 为”量测边界1“
                Hashtable<String, String> rels = new Hashtable<String, String>();
                FigsRelationship fgs = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(fgs);
                // The tag lets delefig and the other helpers recognise this rectangle as the
                // second measurement box.
                rels.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(rels);
                equipBorderFig1.redraw();

                //调整第一个量测边界的边框长度
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() -
                                            equip_Width / 2 - 5);
                equipBorderFig.adjust();

                // The first entry's ID feeds the first box's record names, and the second entry's
                // ID feeds the second box.
                String xfmr1_record_id = ((Vector) xfmr_words_list.get(0)).get(0).toString();
                String xfmr2_record_id = ((Vector) xfmr_words_list.get(1)).get(0).toString();

                String device_name_1 = ((Vector) xfmr_words_list.get(0)).get(1).toString();
                // Keeps only the text after the last '.'; for example, 'ST.T1.HV' becomes 'HV'. A
                // name without a dot is kept whole.
                int dotIndex = device_name_1.toString().lastIndexOf('.');
                if (dotIndex != -1) {
                    String tempStr = device_name_1.substring(dotIndex + 1);
                    device_name_1 = new StringBuffer(tempStr).toString();
                }

                String device_name_2 = ((Vector) xfmr_words_list.get(1)).get(1).toString();
                int dotIndex1 = device_name_2.toString().lastIndexOf('.');
                if (dotIndex1 != -1) {
                    String tempStr1 = device_name_2.substring(dotIndex1 + 1);
                    device_name_2 = new StringBuffer(tempStr1).toString();
                }

                //母线编号
                String bus_recid_1 = ((Vector) xfmr_words_list.get(0)).get(3).toString();
                // These bus record IDs choose which bus rows each box gets from the map.
                String bus_recid_2 = ((Vector) xfmr_words_list.get(1)).get(3).toString();

                // rect_y starts at the box's Y and is overwritten with each row's Y, so its final
                // value sizes the box.
                float rect_x = equipBorderFig.getX();
                float rect_y = equipBorderFig.getY();

                System.out.println("量测_x" + rect_x + " _y = " + rect_y);

                // Divider lines copy the measurement box's colour, line width and line style.
                SVGExchangeAttribute SVGAttribute = new SVGExchangeAttribute();


                SVGAttribute.setStokeColor(equipBorderFig.getOriginalColor()); //设置边框线颜色
                SVGAttribute.setLineWidth(equipBorderFig.getLineWidth()); //设置线宽
                SVGAttribute.setLineStyle(equipBorderFig.getLineStyle());//设置线型

                // Rows start at Y + 45 and step by 35. Labels sit at the left edge plus 10, and
                // '*' values at the left edge plus half the width plus 50.
                float Y = equipBorderFig.getLeftTopY();
                //量测类名称显示
                float X = equipBorderFig.getLeftTopX() + 10;
                //*显示
                float secondX = equipBorderFig.getLeftTopX() + 10 +
                                equipBorderFig.getW() / 2.0F * 1 + 40;

                // Metrics of the configured equipment font centre the title: x = left + (width -
                // text width) / 2. Example: a box 195 wide and text 55 wide put the title 70 in
                // from the left.
                FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int width = fm.stringWidth(device_name_1);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig.getLeftTopX() +
                        (equipBorderFig.getW() - width) / 2.0F,
                        Y + 10, device_name_1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // Divider 34 below the box top, running from 2 inside the left edge to the right
                // edge.
                PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2,
                                     equipBorderFig.getLeftTopY() + 34,
                                     equipBorderFig.getRightLowX(),
                                     equipBorderFig.getLeftTopY() + 34,
                                     SVGAttribute);

                // This local j hides the field that counts ticked rows. It ends as the last rule
                // index, so bus rows continue at j + 1. With no rules it stays 0, and bus rows
                // start at index 1.
                int j = 0;
                // Row i sits at Y + 45 + 35 * i; for example, a Y of 400 gives rows at 445, 480
                // and 515.
                for (int i = 0; i < name_rule_list.size(); i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X, rect_y, ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp, secondX,
                            rect_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // The record name is the first entry's ID extended by the rule's column 0
                    // through deriveID. The '*' box shows that value with 2 decimals.
                    KeyID rowkey = new KeyID(xfmr1_record_id).deriveID(((Vector)
                        name_rule_list.get(i)).get(0).toString());
                    dtb.setRecordname(rowkey.getKeyID());
                    dtb.setDotLength(2); //设置小数点2位

                    j = i;
                }
                //添加母线统计量测 “*”
                Vector temp_bus_list = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // Bus rows for this box come from the map under the entry's bus record ID, and
                    // a missing key adds no rows.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_1);

                    if (gen_bus_line_list != null) {
                        for (int i = 0; i < gen_bus_line_list.size(); i++) {
                            //移动Y坐标来设置高度自适应
                            rect_y = Y + 25 + 20 + 35 * (i + j + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                    X, rect_y,
                                    gen_bus_line_list.get(i).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                    secondX,
                                    rect_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            // Bus row columns: [2] is the base ID, [0] the value passed to
                            // deriveID and [1] the label.
                            KeyID rowk = new KeyID(gen_bus_line_list.get(i).get(2).toString()).
                                deriveID(gen_bus_line_list.get(i).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位

                        }
                    }
                }

                //下面建立新框
                equipBorderFig1.getLeftTopY();
                //量测类名称显示
                float X1 = equipBorderFig1.getLeftTopX() + 10;
                //*显示
                float secondX1 = equipBorderFig1.getLeftTopX() + 10 +
                                 equipBorderFig1.getW() / 2.0F * 1 + 40;
                // rect_y1 starts at the second box's Y and ends at the Y of its last row.
                float rect_y1 = equipBorderFig1.getY();

                int j1 = 0;
                // The second title is centred in the second box using the same font metrics.
                int width1 = fm.stringWidth(device_name_2);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig1.getLeftTopX() +
                        (equipBorderFig1.getW() - width1) / 2.0F,
                        Y + 10, device_name_2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2,
                                     equipBorderFig1.getLeftTopY() + 34,
                                     equipBorderFig1.getRightLowX(),
                                     equipBorderFig1.getLeftTopY() + 34,
                                     SVGAttribute);
                // The second box repeats the same rules, keyed by the second entry's ID, at the
                // same row heights as the first box.
                for (int i = 0; i < name_rule_list.size();
                             i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y1 = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X1, rect_y1,
                            ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX1,
                            rect_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    // The record name uses the second entry's ID, so each box shows its own
                    // entry's values.
                    KeyID rowk = new KeyID(xfmr2_record_id).deriveID(((Vector)
                        name_rule_list.get(i)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位

                    j1 = i;
                }

                //添加母线统计量测 “*”
                if (IntervalConfig.isDrawBusMeasureForXfmr) {

                    // Bus rows for the second box use the second entry's bus record ID.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_2);

                    if (gen_bus_line_list != null) {
                        for (int i = 0; i < gen_bus_line_list.size(); i++) {
                            //移动Y坐标来设置高度自适应
                            rect_y1 = Y + 25 + 20 + 35 * (i + j1 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                    X1, rect_y1,
                                    gen_bus_line_list.get(i).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                    secondX1,
                                    rect_y1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(gen_bus_line_list.get(i).get(2).toString()).
                                deriveID(gen_bus_line_list.get(i).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位

                        }
                    }
                }

                //给框设置高度
                if (rect_y == 0) {
                    // rect_y still holds the box's Y when no row was drawn. Only a value of 0
                    // gives the box a fixed height of 200; otherwise its bottom goes 40 below the
                    // last row, for example 515 gives 555.
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() +
                            200);
                    equipBorderFig.adjust();
                } else {
                    // The bottom goes 40 below the last row's Y, leaving room for that row's text.
                    equipBorderFig.setRightLowY(rect_y + 40);
                    equipBorderFig.adjust();
                }

                //给框1设置高度
                if (rect_y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() +
                                                 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(rect_y1 + 40);
                    equipBorderFig1.adjust();
                }

                //调整两个边框问题。
                if (equipBorderFig.getRightLowY() >
                    equipBorderFig1.getRightLowY()) {
                    // Both boxes take the lower of the two bottoms, so the pair ends together.
                    equipBorderFig1.setRightLowY(equipBorderFig.
                                                 getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }

            } else if (xfmr_words_list.size() == 3) { //3项统计量测
                // Three boxes share the original width. The first is narrowed to its left third
                // minus 7, the second starts 10 further right, and the third runs from 10 past the
                // second to the old right edge. Example: 100 to 700 (width 600) gives 100-293,
                // 303-496 and 506-700.
                float equip_Width = equipBorderFig.getRightLowX() -
                                    equipBorderFig.getLeftTopX();//量测边界的宽度

                //第一个框
                float newEquip1_TX = (equipBorderFig.getRightLowX() -
                                      ((equip_Width / 3) * 2)) - 7; //量测边界的右下x
                //调整第一个量测边界的边框长度
                equipBorderFig.setRightLowX(newEquip1_TX);
                equipBorderFig.adjust();

                //第二个框
                float newEquip1_BX = equipBorderFig.getRightLowX() + 10; //量测边界1的左上x
                // The second box spans from the narrowed first box's edge plus 10 to that edge
                // plus a third of the width plus 3, with the same top and bottom.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(dp,
                        newEquip1_BX, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() +
                        (equip_Width / 3) + 3,
                        equipBorderFig.getRightLowY()); //(左上角的坐标，右下角的坐标)
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship fgs = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(fgs);

                //加入图形属性“间隔图模板属性“的值 为”量测边界1“
                Hashtable<String, String> rels = new Hashtable<String, String>();
                rels.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(rels);

                equipBorderFig1.redraw();

                //----------------------------------------------------
                //第三个框
                float newEquip2_TX = bounData_forBuid;
                // bounData_forBuid holds the right edge saved before the first box was narrowed,
                // so the third box ends where the original box ended.
                float newEquip2_BX = equipBorderFig1.getRightLowX() +
                                     10; //量测边界2的左上x
                equipBorderFig2 = PicRobotMethod.create_Rectangle(dp,
                        newEquip2_BX, equipBorderFig.getLeftTopY(), newEquip2_TX,
                        equipBorderFig.getRightLowY());

                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship fgs1 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(fgs1);

                //加入图形属性“间隔图模板属性“的值 为”量测边界2“
                Hashtable<String, String> rels1 = new Hashtable<String, String>();
                // The tag identifies the third box to delefig and later runs.
                rels1.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(rels1);
                equipBorderFig2.redraw();

                //下面继续给量测边框内添加内容
                String xfmr1_record_id = ((Vector) xfmr_words_list.get(0)).get(0).
                                         toString();
                String xfmr2_record_id = ((Vector) xfmr_words_list.get(1)).get(0).
                                         toString();
                String xfmr3_record_id = ((Vector) xfmr_words_list.get(2)).get(0).
                                         toString();

                String device_name_1 = ((Vector) xfmr_words_list.get(0)).get(1).
                                       toString();
                int dotIndex = device_name_1.toString().lastIndexOf('.');
                if (dotIndex != -1) {
                    String tempStr = device_name_1.substring(dotIndex + 1);
                    device_name_1 = new StringBuffer(tempStr).toString();
                }

                String device_name_2 = ((Vector) xfmr_words_list.get(1)).get(1).
                                       toString();
                int dotIndex1 = device_name_2.toString().lastIndexOf('.');
                if (dotIndex1 != -1) {
                    String tempStr1 = device_name_2.substring(dotIndex1 + 1);
                    device_name_2 = new StringBuffer(tempStr1).toString();
                }
                String device_name_3 = ((Vector) xfmr_words_list.get(2)).get(1).
                                       toString();
                int dotIndex2 = device_name_3.toString().lastIndexOf('.');
                if (dotIndex2 != -1) {
                    String tempStr2 = device_name_3.substring(dotIndex2 + 1);
                    device_name_3 = new StringBuffer(tempStr2).toString();
                }

                //母线编号
                String bus_recid_1 = ((Vector) xfmr_words_list.get(0)).get(3).toString();
                // Each of the three entries supplies its own bus record ID for its box's bus rows.
                String bus_recid_2 = ((Vector) xfmr_words_list.get(1)).get(3).toString();
                String bus_recid_3 = ((Vector) xfmr_words_list.get(2)).get(3).toString();

                if (equipBorderFig == null) {
                    return;
                }

                float rect_x = equipBorderFig.getX();
                float rect_y = equipBorderFig.getY();

                System.out.println("量测_x" + rect_x + " _y = " + rect_y);

                SVGExchangeAttribute SVGAttribute = new SVGExchangeAttribute();


                SVGAttribute.setStokeColor(equipBorderFig.getOriginalColor()); //设置边框线颜色
                SVGAttribute.setLineWidth(equipBorderFig.getLineWidth()); //设置线宽
                SVGAttribute.setLineStyle(equipBorderFig.getLineStyle());//设置线型

                float Y = equipBorderFig.getLeftTopY();
                //量测类名称显示
                float X = equipBorderFig.getLeftTopX() + 10;
                //*显示
                float secondX = equipBorderFig.getLeftTopX() + 10 +
                                equipBorderFig.getW() / 2.0F * 1 + 40;

                FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int width = fm.stringWidth(device_name_1);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig.getLeftTopX() +
                        (equipBorderFig.getW() - width) / 2.0F,
                        Y + 10, device_name_1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2,
                                     equipBorderFig.getLeftTopY() + 34,
                                     equipBorderFig.getRightLowX(),
                                     equipBorderFig.getLeftTopY() + 34,
                                     SVGAttribute);
                // These locals hide the field j. j ends as the last rule index, so the first box's
                // bus rows follow its rule rows.
                int i = 0;
                int j = 0;
                // Row i of the first box sits at its top + 45 + 35 * i.
                for (i = 0; i < name_rule_list.size();
                             i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X, rect_y, ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp, secondX,
                            rect_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    // Record names in the first box come from the first entry's ID.
                    KeyID rowkey = new KeyID(xfmr1_record_id).deriveID(((Vector) name_rule_list.get(i)).get(0).toString());
                    String record_name_temp = rowkey.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    j = i;
                }
                //增加统计母线量测
                Vector temp_bus_list = null;
                if(IntervalConfig.isDrawBusMeasureForXfmr) {
                    // The first box's bus rows come from the map under the first entry's bus
                    // record ID.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.
                        get(bus_recid_1);

                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y = Y + 25 + 20 + 35 * (m + j + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X, rect_y,
                                                          gen_bus_line_list.get(m).
                                                          get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX,
                                rect_y, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(gen_bus_line_list.get(m).get(2).toString()).
                                deriveID(gen_bus_line_list.get(m).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //下面建立新框
                if (equipBorderFig1 == null) {
                    return;
                }
                // The second box's columns are placed relative to equipBorderFig1; rect_y1 starts
                // at its Y.
                float rect_x1 = equipBorderFig1.getX();
                float rect_y1 = equipBorderFig1.getY();
                // Y is reset to the second box's top, so its rows line up with the first box (the
                // tops are equal).
                Y = equipBorderFig1.getLeftTopY();
                //量测类名称显示
                float X1 = equipBorderFig1.getLeftTopX() + 10;
                //*显示
                float secondX1 = equipBorderFig1.getLeftTopX() + 10 +
                                 equipBorderFig1.getW() / 2.0F * 1 + 40;

                int width1 = fm.stringWidth(device_name_2);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig1.getLeftTopX() +
                        (equipBorderFig1.getW() - width1) / 2.0F,
                        Y + 10, device_name_2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2,
                                     equipBorderFig1.getLeftTopY() + 34,
                                     equipBorderFig1.getRightLowX(),
                                     equipBorderFig1.getLeftTopY() + 34,
                                     SVGAttribute);

                // j1 tracks the last rule index in the second box, where its bus rows continue.
                int j1 = 0;
                for (int i1 = 0; i1 < name_rule_list.size();
                             i1++) {

                    //移动Y坐标来设置高度自适应
                    rect_y1 = Y + 25 + 20 + 35 * i1;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X1, rect_y1,
                            ((Vector) name_rule_list.get(i1)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX1,
                            rect_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    // Record names in the second box come from the second entry's ID.
                    KeyID rowk = new KeyID(xfmr2_record_id).deriveID(((Vector)
                        name_rule_list.get(i1)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    j1 = i1;
                }

                if(IntervalConfig.isDrawBusMeasureForXfmr){ //增加统计母线量测

                    // The second box's bus rows come from the map under the second entry's bus
                    // record ID.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_2);

                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y1 = Y + 25 + 20 + 35 * (m + j1 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X1, rect_y1,
                                                          gen_bus_line_list.get(m).get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX1,
                                rect_y1, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(gen_bus_line_list.get(m).get(2).toString()).
                                deriveID(gen_bus_line_list.get(m).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //下面建立新框2
                if (equipBorderFig2 == null) {
                    return;
                }
                // rect_y2 starts at the third box's Y and ends at the Y of its last row.
                float rect_x2 = equipBorderFig2.getX();
                float rect_y2 = equipBorderFig2.getY();
                // Y moves to the third box's top for its title, divider and rows.
                Y = equipBorderFig2.getLeftTopY();
                //量测类名称显示
                float X2 = equipBorderFig2.getLeftTopX() + 10;
                //*显示
                float secondX2 = equipBorderFig2.getLeftTopX() + 10 +
                                 equipBorderFig2.getW() / 2.0F * 1 + 40;

                //画建立下框的title
                int width2 = fm.stringWidth(device_name_3);
                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig2.getLeftTopX() +
                        (equipBorderFig2.getW() - width2) / 2.0F,
                        Y + 10, device_name_3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                //画线2
                PicRobot.create_Line(dp, equipBorderFig2.getLeftTopX() + 2,
                                     equipBorderFig2.getLeftTopY() + 34,
                                     equipBorderFig2.getRightLowX(),
                                     equipBorderFig2.getLeftTopY() + 34,
                                     SVGAttribute);
                // j2 tracks the last rule index in the third box, where its bus rows continue.
                int j2 = 0;
                for (int i2 = 0; i2 < name_rule_list.size();
                             i2++) {

                    //移动Y坐标来设置高度自适应
                    rect_y2 = Y + 25 + 20 + 35 * i2;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X2, rect_y2,
                            ((Vector) name_rule_list.get(i2)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX2,
                            rect_y2, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    // Record names in the third box come from the third entry's ID.
                    KeyID rowk = new KeyID(xfmr3_record_id).deriveID(((Vector)
                        name_rule_list.get(i2)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    j2 = i2;
                }

                if(IntervalConfig.isDrawBusMeasureForXfmr) { //增加统计母线量测
                    // The third box's bus rows come from the map under the third entry's bus
                    // record ID.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.
                        get(bus_recid_3);
                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y2 = Y + 25 + 20 + 35 * (m + j2 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X2, rect_y2,
                                                          gen_bus_line_list.get(m).
                                                          get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX2,
                                rect_y2, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(gen_bus_line_list.get(m).get(2).toString()).
                                deriveID(gen_bus_line_list.get(m).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //给框设置高度
                if (rect_y == 0) {
                    // Each box is sized on its own first: a fixed 200 when its Y value stayed 0,
                    // otherwise 40 below its last row.
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() +
                            200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(rect_y + 40);
                    equipBorderFig.adjust();
                }

                //给框1设置高度
                if (rect_y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() +
                                                 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(rect_y1 + 40);
                    equipBorderFig1.adjust();
                }

                //给框2设置高度
                if (rect_y2 == 0) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() +
                                                 200);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(rect_y2 + 40);
                    equipBorderFig2.adjust();
                }

                //调整三个边框问题。
                //三个调整完毕后进行排列，下边统一到最低的那个框。
                if (equipBorderFig.getRightLowY() >
                    equipBorderFig1.getRightLowY()) { //框的下边比框1低
                    // The nested comparisons find the lowest bottom of the three and copy it to
                    // the other two. Ties fall through to the last branch, where the third box's
                    // bottom wins.
                    if (equipBorderFig.getRightLowY() >
                        equipBorderFig2.getRightLowY()) { //框的下边也比框2低
                        equipBorderFig1.setRightLowY(equipBorderFig.
                            getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.
                            getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();

                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.
                            getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.
                            getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else if (equipBorderFig1.getRightLowY() >
                           equipBorderFig2.getRightLowY()) { //框1的下边最低
                    // The second box has the lowest bottom, so the other two are extended to it.
                    equipBorderFig2.setRightLowY(equipBorderFig1.
                                                 getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig2.adjust();
                    equipBorderFig.adjust();
                } else { //框2的下边最低
                    equipBorderFig1.setRightLowY(equipBorderFig2.
                                                 getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }

            }

        }
    }//end drawEquip


    /**
     * Single-box layout for split mode. keyid maps to one device ID, whose name rules become
     * labelled '*' rows. When bus measures are on, rows follow for the bus entry named in the
     * winding info. The box bottom is then set below the last row.
     */
    private void drawEquipForTransWind(DrawPanel dp, String keyid, String arg1) {
        // keyid is the row key, and in split mode the map holds each winding's own ID under its
        // bay key.
        String deviceID = bayidHashMap.get(keyid);

   // equipBorderFig keeps the last '量测边界' found, or its earlier value when none is found.
   ArrayList al = dp.getManager().getAllFigs();
      for (int i = 0; i < al.size(); i++) {
       Fig fig = (Fig) al.get(i);

       if (fig.getFigsRelationship() != null) {
           Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
           if (o != null) {
               String s = (String) o;
               if (s.equals("量测边界")) {
                   equipBorderFig = (FigRectangle) fig;
               }
           }
       }


   }

   if (equipBorderFig == null) {
       return;
   }else{
	   // The box starts 10 below the YFJD box when YFJD drawing is on and that box is known.
	   if(IntervalConfig.isDrawYFJD&&yfjdBorderFig != null){
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
	   }
   }

        Vector ruleVector = null;
         // Name rules for this device supply the labels ([1]) and the values passed to deriveID
         // ([0]).
         ruleVector = SQLAction_jk.queryNameRule_xfmr(deviceID);


        Map ruleVector_busline=null;
        // Bus rules are fetched for all figures at once, as a map keyed by bus entry.
        if (IntervalConfig.isDrawBusMeasureForXfmr) {  //判断是否画母线测量
			ruleVector_busline = SQLAction_jk.queryNameRule_xfmx_busLine(al);
        }


        float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
        // Winding info is read as [0] the title shown in the box and [2] the key used to look up
        // bus rows.
        Vector ratio_name_v = SQLAction_jk.queryTransWindInfo(deviceID);
        String title = ratio_name_v.get(0).toString();
        String line = ratio_name_v.get(2).toString();

        if (equipBorderFig == null) {
            return;
        }

        // by starts at the box's Y and ends at the last row's Y.
        float bx = equipBorderFig.getX();
        float by = equipBorderFig.getY();


        System.out.println("量测_x" + bx + " _y = " + by);
        SVGExchangeAttribute arr = new SVGExchangeAttribute();
        arr.setStokeColor(equipBorderFig.getOriginalColor());
        arr.setLineWidth(equipBorderFig.getLineStyle());
        arr.setLineStyle(equipBorderFig.getLineStyle());

        // tempY is the box top, tempX the label column at the left edge plus 10, and ttx the '*'
        // column at the left edge plus half the width plus 50.
        float tempX = 0, tempY = 0;
        float ttx = 0;
        tempY = equipBorderFig.getLeftTopY();
        tempX = equipBorderFig.getLeftTopX() + 10;
        ttx = equipBorderFig.getLeftTopX() + 10 +
                equipBorderFig.getW() / 2f * 1 + 40;
        // Centres the title with the equipment font's width for that text.
        int sw = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(title);
        PicRobotMethod.create_Textbox(dp,
                                      equipBorderFig.getLeftTopX() +
                                      (equipBorderFig.getW() - sw) / 2, tempY +
                                      10, title,
                                      AutoGenIntervalDefines_jk.getEquipFontName(),
                                      AutoGenIntervalDefines_jk.
                                      getEquipFontSize(),
                                      AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                      AutoGenIntervalDefines_jk.
                                      getEquipFontColor());
        PicRobot.create_Line(dp,
                             equipBorderFig.getLeftTopX() + 2,
                             equipBorderFig.getLeftTopY() + 34,
                             equipBorderFig.getRightLowX(),
                             equipBorderFig.getLeftTopY() + 34,


                arr);
        // count is the last rule index, then grows by one before each bus row, so rows continue
        // without a gap. Example: 3 rules end at count 2, and two bus rows then use indices 3 and
        // 4.
        int count = 0;
        // Row i sits at the box top + 45 + 35 * i.
        for (int i = 0; i < ruleVector.size(); i++) {
            by = tempY + 25 + 20 + i * 35;

            PicRobotMethod.create_Textbox(dp, tempX,
                                          by,
                                          ((Vector) ruleVector.get(i)).get(1).
                                          toString(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());

            FigDTextbox dt = PicRobotMethod.create_DTextbox(dp, ttx, by, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.
                    getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            // The record name is the device ID extended by the rule's column 0.
            KeyID keyID = new KeyID(deviceID);
            keyID = keyID.deriveID( (((Vector)ruleVector.get(i)).get(0).toString()));
            dt.setRecordname(keyID.getKeyID());
            dt.setDotLength(2);

            count = i;
        }


        Object list = null;
        // Bus rows come from the map under the winding info's [2] value, and a missing key adds
        // none.
        if (IntervalConfig.isDrawBusMeasureForXfmr) { //判断是否画母线测量
			list=ruleVector_busline.get(line);
            if (list != null) {
                 for (int i = 0; i < ((List)list).size(); i++) {
                   // count increases before use, so the first bus row lands directly below the
                   // last rule row.
                   count++;
                   by = tempY + 25 + 20 + count * 35;

                   PicRobotMethod.create_Textbox(dp, tempX, by,((Vector) ((List)list).get(i)).get(1).
                                                 toString(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontName(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontSize(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipIsBOLD(),
                       AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontColor());
                   FigDTextbox dt = PicRobotMethod.create_DTextbox(dp, ttx, by, "*",
                                                                   AutoGenIntervalDefines_jk.
                                                                   getEquipFontName(),
                                                                   AutoGenIntervalDefines_jk.
                                                                   getEquipFontSize(),
                                                                   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                       AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical());
                   // Bus row columns: [2] is the base ID, [0] is passed to deriveID and [1] is the
                   // label.
                   KeyID keyID = new KeyID(((Vector) ((List)list).get(i)).get(2).toString()); //间隔信息集合
                   keyID = keyID.deriveID(( ((Vector) ( (List) list).get(
                           i)).get(0).toString()));
                   dt.setRecordname(keyID.getKeyID());
                   dt.setDotLength(2);

               }
           }
       }



        // by keeps the box's Y when no row was drawn. Only a value of 0 gives a fixed height of
        // 200; otherwise the bottom goes 40 below the last row.
        if (by == 0) {
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);

            equipBorderFig.adjust();
        } else {
            equipBorderFig.setRightLowY(by + 40);


            equipBorderFig.adjust();
        }
    }


    /**
     * Reads the 'vlcolor' field derived from alloyId from the real-time database and uses the
     * integer as an RGB Color. A null read or an access failure leaves the value at 0, which gives
     * black.
     */
    private Color switchColor(String alloyId) {
        // Fixed database locator passed to RTDBRead.
        String l_realRTDBID = "local,realtime,scada,null";
		 int value = 0;
        DataUnit tuples;
        KeyID key = new KeyID(alloyId);
        key = key.deriveID("vlcolor");
        try {
            // The returned value's toString is parsed as a decimal integer.
            tuples = DataClient.RTDBRead(l_realRTDBID, key);
            if (tuples != null) {
                value = Integer.parseInt(tuples.toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // new Color(int) uses the low 24 bits as RGB and makes the colour opaque.
        return new Color(value);
    }

    /**
     * 打开间隔图模板
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        // Creates the shared hidden frame on first use, then closes any open picture and opens
        // fileInfo in it. Each UI step runs through invokeAndWait, so the calling thread continues
        // only after the step has run on the event thread.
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
            // The frame is marked as an interval-template frame before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension windowDimension = SyriLia.newBaseFrame.getSize();
            if (windowDimension.height > screenSize.height) {
                windowDimension.height = screenSize.height;
            }
            if (windowDimension.width > screenSize.width) {
                windowDimension.width = screenSize.width;
            }

            // The centred position is replaced at once by an off-screen position, so the frame is
            // shown without appearing on screen.
            SyriLia.newBaseFrame.setLocation( (screenSize.width -
                    windowDimension.width) / 2,
                    (screenSize.height -
                     windowDimension.height) / 2);

            // The negative coordinates place the frame outside the visible screen area.
            SyriLia.newBaseFrame.setLocation( -10000, -1000);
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
        // Any picture already open in the shared frame is closed before the new file opens.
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
            SwingUtilities.invokeAndWait(new Runnable() { //调用带参数的打开方法
                public void run() {
                    // Opens the file with its subset name as the type and 'dis' as the last
                    // argument.
                    SyriLia.newBaseFrame.openPerform(fileInfo,
                            fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.
                            getGraphicsConfiguration(),
                            "dis");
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
     * Select-all toggle over unmarked rows (mark '0'). If every unmarked row is ticked, all of
     * them are unticked; otherwise all are ticked, and marked rows are left alone. Example: 3
     * unmarked rows with 2 ticked become all ticked, and a second press unticks them.
     */
    public void helpActionProformed(ActionEvent e) {
        int k = 0,k1=0;
        // The first pass counts unmarked rows in k and ticked unmarked rows in k1.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
           if(flag.equals("0")){
        	   k++;
        	   // The tick is compared through toString, so Boolean.TRUE reads as 'true'.
        	   String r = getIntervalTableModel().getValueAt(i, 1).toString();//当前选择状态
        	   if(r.equals("true")){
        		   k1++;

        	   }
           }
        }
        // With no unmarked rows, k and k1 are both 0, and the untick loop changes nothing.
        if(k==k1){
        	for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
                if (flag.equals("0")) {
                    getIntervalTableModel().setValueAt(new Boolean(false), i,
                                                       1);

                }

            }
        }
        else{
        	// Ticks every unmarked row when at least one was unticked.
        	for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
                if (flag.equals("0")) {
                    getIntervalTableModel().setValueAt(new Boolean(true), i,
                                                       1);

                }

            }
        }


        // Repaints so the checkboxes show the new values.
        getIntervalTable().repaint();
    }

    /**
     * Returns the first figure on the source drawing that matches keyID by id, by figure name, or
     * by 'bayOwnName@figName'. Returns null when none matches.
     */
    private Fig getRealFig(String keyID) {
        Fig returnFig = null;
        ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().
                       getAllFigs(false);
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            // The combined name is built the same way as the table's display names.
            String abc = "";
            if ((fig.getFigName() != null) && (fig.getBayOwnName() != null)) {

                abc = fig.getBayOwnName() + "@" + fig.getFigName();
            }
            // Each figure's id is compared as a string, so a numeric keyID matches its id
            // directly.
            if ( (String.valueOf(fig.getId())).equals(String.valueOf(keyID)) ||
                (fig.getFigName() != null && fig.getFigName().equals(String.valueOf(keyID)))||abc.equals(String.valueOf(keyID))) {
                returnFig = fig;
                break;
            }
        }
        return returnFig;
    }

    /**
     * Turns a figure id into a database key. The first record linkage supplies its table and
     * record ID, and that record's first field linkage supplies the field ID. Without a linkage,
     * record or field, the bare id string is returned, which searchFig compares against to detect
     * an unlinked figure.
     */
    public String getKeyValue(long figId) { //根据图元id获得关键字
        String keyValue = figId + "";
        // Reads the linkage from the source drawing's layer manager, not from the interval
        // drawing.
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().
                              getLayManager().getDBLinkage(figId);
        if (dbLinkage != null) {
            Vector v = dbLinkage.getDBRecordlinkageList();
            // Only the first record linkage and its first field are used.
            if (v.size() > 0) {
                DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) v.get(0);
                Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator();
                if (it.hasNext()) {
                    DBfieldlinkage dbf = (DBfieldlinkage) it.next();
                    // KeyID combines table ID, field ID and record ID, and getKeyID returns its
                    // string form.
                    KeyID keyID = new KeyID(dbRecordlinkage.getTableID(),
                                            dbf.getFieldID(),
                                            dbRecordlinkage.getRecordID());

                    keyValue = keyID.getKeyID();
                }
            }
        }
        return keyValue;
    }


    /**
     * Finds the '压板边界' box. In FJ, with special-box drawing on, it moves the box to 10 below the
     * special box. Returns the field, which keeps an earlier value when this drawing has no match.
     */
    private FigRectangle getYBRect(DrawPanel dp) {

        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);

            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("压板边界")) {
                        ybBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        // Only FJ with special-box drawing repositions the YB box; in other regions it stays where
        // delefig put it.
        if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.
           getIsDrawTSYB()){
            FigRectangle tsybFig = getTSYBRect(dp);
            if (tsybFig != null) {
                ybBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
                ybBorderFig.adjust();
            }
        }
        // Callers use the bottom of the returned box to place TXZT and measurement boxes.
        return ybBorderFig;
    }

    /**
     * Finds the last '特殊边界' rectangle and stores it in specialBorderFig without moving it.
     */
    private FigRectangle getTSYBRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("特殊边界")) {
                        specialBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        return specialBorderFig;
    }

    /**
     * Finds '本体边界' and places it 10 below the measurement box from getEquipRect. getEquipRect may
     * itself reposition the measurement box first.
     */
    private FigRectangle getBTRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);

            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("本体边界")) {
                        btBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        // The body box is moved only when both it and a measurement box are known.
        if (btBorderFig != null) {
            FigRectangle equipFig = getEquipRect(dp);
            if (equipFig != null) {
				btBorderFig.setLeftTopY(equipFig.getRightLowY()+10);
				btBorderFig.adjust();
			}
        }
        return btBorderFig;
    }

    /**
     * Finds '通信状态' and places it below the special box (FJ) and then, when YB drawing is on, below
     * the YB box. The later placement replaces the earlier one.
     */
    private FigRectangle getTXZTRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);


            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("通信状态")) {
                        txztBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        // Both placements apply only when a TXZT box has been found.
        if (txztBorderFig != null) {
        	if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.
                         getIsDrawTSYB()){
              FigRectangle tsybFig = getTSYBRect(dp);
              if (tsybFig != null) {
                txztBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
               txztBorderFig.adjust();
                  }
              }
        	  // The YB placement comes last, so when YB drawing is on it decides the final top.
        	  if(IntervalConfig.isDrawYB){
				 // Calls getYBRect again, which repeats its search and its FJ repositioning before
				 // the bottom is read.
				 txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY()+10);
				 txztBorderFig.adjust();
			   }
		}


        return txztBorderFig;
    }

    /**
     * Finds '远方就地' and stores it in yfjdBorderFig without moving it.
     */
    private FigRectangle getYFJDRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);


            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("远方就地")) {
                        yfjdBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        return yfjdBorderFig;
    }

    /**
     * 获得量测边界区域RECT
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel)
    {
        // Searches like the other getters. Then, outside FJ, it moves the box to 10 below the TXZT
        // box when TXZT drawing is on, or else below the YB box when YB drawing is on.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( ((String)relationship).equals("量测边界"))
                    {
                        equipBorderFig = (FigRectangle)fig;
                    }
                }
            }
        }
        //根据情况重新定位量测边界
        if(equipBorderFig != null && !"FJ".equals(SystemConfig.getLocalRegion()))
        {
            // TXZT drawing takes precedence over YB drawing for placing the measurement box.
            if(IntervalConfig.isDrawTXZT)
            {
                equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
            else if (IntervalConfig.isDrawYB)
            {
                // Falls back to 10 below the YB box when TXZT drawing is off.
                equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
           else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
            {
            	FigRectangle figRectangle = getTSYBRect(drawPanel);
            	if(figRectangle != null)
            	{
            		equipBorderFig.setLeftTopY(figRectangle.getRightLowY() + 10);
                    equipBorderFig.adjust();
            	}
            }
            
        }


        return equipBorderFig;
    }

    /**
     * 获得保护边界区域RECT
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel)
    {
        // Outside QH, the notes box starts 10 below the measurement box. In FJ it is then moved to
        // 10 below the body box from getBTRect, which repositions the body box first.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( relationship.toString().equals("保护边界"))
                    {
                        propntBorderFig = (FigRectangle)fig;
                    }
                }
            }
        }
        //以量测框为基准
        if(!"QH".equals(SystemConfig.getLocalRegion()))
        {
        	// equipBorderFig must already be set here; the confirm handler calls this after the
        	// measurement step.
        	if(propntBorderFig != null)
        	{
        		propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
        		propntBorderFig.adjust();
        	}     
        }
        //福建
        if("FJ".equals(SystemConfig.getLocalRegion()) && propntBorderFig!= null)
        {
        	// In FJ the body box sits between the measurement box and the notes box.
        	FigRectangle figRectangle = getBTRect(drawPanel);
        	if(figRectangle != null)
        	{
        		propntBorderFig.setLeftTopY(figRectangle.getRightLowY() +10);
        		propntBorderFig.adjust();
        	}
        }
       
        return propntBorderFig;
    }
    
    /**
     * 获得保护边界区域RECT2
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPropntRect2(DrawPanel drawPanel)
    {
        // Same search on the second drawing, stored in propntBorderFig2 and not repositioned.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( relationship.toString().equals("保护边界"))
                    {
                        propntBorderFig2 = (FigRectangle)fig;
                    }
                }
            }
        }
      
        return propntBorderFig2;
    }
    

    /**
     * 显示编辑通用间隔图对话框
     * @param baseFrame BaseFrame
     */
    public static void showEditDialog(BaseFrame baseFrame, boolean isXmfrSplit)
    {
        // Wraps a panel in EDIT_MODE in a UIPlainDialog, shows the help (select-all) button and
        // hides the apply button before making the dialog visible.
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame, EDIT_MODE, isXmfrSplit));
        // The help button is what triggers helpActionProformed.
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Prepares a freshly opened drawing. It resets the tagged boxes to fixed Y positions, records
     * the picture border's top, and decides what to keep: tagged boxes, selected legend texts, and
     * figures centred inside the picture border or, without measurement redraw, inside the
     * measurement boxes. Everything else is marked deleted.
     */
    private void delefig()
    {
        ArrayList objects = SyriLia.newBaseFrame.getDrawPanel().
            getManager().getAllFigs();
        ArrayList nodelefig = new ArrayList();
        ArrayList delefig = new ArrayList();
        FigRectangle br = null;
        // The notes box is found in a first pass because the measurement branch of the second pass
        // copies its left and right X.
        FigRectangle propntRect = null;

        //固定保护边界位置
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (relationship != null)
                {
                	   if( relationship.toString().equals("保护边界"))
                	   {
                		   propntRect = (FigRectangle)fig;
                		   
                	       // The notes box is fixed from Y 325 to Y 370 before the other boxes are
                	       // placed.
                	       propntRect.setLeftTopY(325);
                           propntRect.setRightLowY(370);
                           
                           propntRect.adjust();
                           
                           nodelefig.add(fig);
                	   }           
                }
            }
        }
        
        // The second pass handles every other tagged box and the legend texts.
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (relationship != null)
                { //固定各边界的位置并保留
                    if( relationship.toString().equals("压板边界"))
                    {
                        FigRectangle yb = (FigRectangle)fig;
                        // YB box is fixed at Y 96 to 140.
                        yb.setLeftTopY(96);
                        yb.setRightLowY(140);
                        yb.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("通信状态"))
                    {
                        FigRectangle tx = (FigRectangle)fig;
                        // TXZT box is fixed at Y 150 to 260.
                        tx.setLeftTopY(150);
                        tx.setRightLowY(260);
                        tx.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("远方就地"))
                    {
                        FigRectangle yfld = (FigRectangle)fig;
                        // YFJD box is fixed at Y 96 to 260.
                        yfld.setLeftTopY(96);
                        yfld.setRightLowY(260);
                        yfld.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("量测边界"))
                    {
                        // Without redraw, the template's measurement box and its contents are kept
                        // as they are. With redraw, the box gets a bottom of 320 and the notes
                        // box's left and right X.
                        if(!IntervalConfig.isReDrawMeasure)
                        {
                        	equipBorderFig = (FigRectangle)fig;
                        }
                        else
                        {
                        	// This branch reads propntRect from the first pass, so it relies on a
                        	// notes box having been found there.
                        	FigRectangle equipRect = (FigRectangle)fig;
                            equipRect.setRightLowY(320);
                            equipRect.setLeftTopX(propntRect.getLeftTopX());
                            equipRect.setRightLowX(propntRect.getRightLowX());
                            
                            equipRect.adjust();
                        }
                                                
                        nodelefig.add(fig);
                    }
                    else
                    if( relationship.toString().equals("量测边界1"))
                    {
                    	// Without redraw, the template's second and third measurement boxes become
                    	// the shared fields, and their contents are kept below.
                    	if(!IntervalConfig.isReDrawMeasure)
                    	{
                    		equipBorderFig1 = (FigRectangle)fig;  
                    	}                     
                        nodelefig.add(fig);
                    }
                    else
                    if( relationship.toString().equals("量测边界2"))
                    {
                    	if(!IntervalConfig.isReDrawMeasure)
                    	{
                    		 equipBorderFig2 = (FigRectangle)fig;
                    	}                      
                        nodelefig.add(fig);
                    }                    
                    else if( relationship.toString().equals("间隔图边界"))
                    {
                        // br and rectanglejgtY feed the containment pass below and the shift
                        // computed in the confirm handler.
                        br = (FigRectangle)fig;
                        rectanglejgtY = br.getLeftTopY();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("特殊边界"))
                    {
                        FigRectangle tsbj = (FigRectangle)fig;
                        // The special box and the body box keep their top and get a bottom of 140.
                        tsbj.setRightLowY(140);
                        tsbj.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("本体边界"))
                    {
                        FigRectangle btbj = (FigRectangle)fig;
                        btbj.setRightLowY(140);
                        btbj.adjust();
                        nodelefig.add(fig);
                    }
                }
                //可以让几个重要的文字Fig不变
                Object relationship2 = fig.getFigsRelationship().getRelationHash().get("图例属性");
                if (relationship2 != null)
                {
                	// These four legend texts stay on the main drawing; deleAllPropnt keeps '间隔图一'
                	// in place of '间隔图二' on the second drawing.
                	if(relationship2.toString().equals("光敏点")
                			|| relationship2.toString().equals("间隔图二")
                			|| relationship2.toString().equals("返回主站")
                			|| relationship2.toString().equals("全站光字牌"))

                    {
                        nodelefig.add(fig);
                    }
                }
            }

        }
        
            //保留间隔图边界内的图元
            for(int i = 0; i < objects.size(); i++)
            {
                // The containment pass runs over every figure, including ones already kept.
                Fig fig = (Fig)objects.get(i);
                // Strict inequalities: a figure whose centre lies exactly on a border line is not
                // counted as inside.
                if(fig.getCenterX() > br.getLeftTopX() && fig.getCenterY() > br.getLeftTopY()
                   && fig.getCenterX() < br.getRightLowX() && fig.getCenterY() < br.getRightLowY())
                {
                    if (fig.getFigsRelationship() == null)
                    {
                        txfigs.add(fig);
                    }
                    else
                    {
                        Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        // The picture border itself is left out of txfigs, so it is not shifted
                        // together with its contents; nodelefig already keeps it.
                        if(relationship == null || !relationship.toString().equals("间隔图边界"))
                        {
                            txfigs.add(fig);
                        }
                    }
                }

                //同样对于量测背景
                if(!IntervalConfig.isReDrawMeasure)
               {
                  // Measurement box contents are kept, and later shifted, only when measurements
                  // are not redrawn. Each box's own tag is left out of txfigs.
                  if(fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }

                  // The same containment test is applied to the second measurement box.
                  if(fig.getCenterX() > equipBorderFig1.getLeftTopX() && fig.getCenterY() > equipBorderFig1.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig1.getRightLowX() && fig.getCenterY() < equipBorderFig1.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界1"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }

                  if(fig.getCenterX() > equipBorderFig2.getLeftTopX() && fig.getCenterY() > equipBorderFig2.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig2.getRightLowX() && fig.getCenterY() < equipBorderFig2.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界2"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }
               }
            }
        
        // Collects the figures that are in neither keep list.
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            // A figure is deleted only if it is in neither nodelefig nor txfigs.
            if (!nodelefig.contains(fig) && !txfigs.contains(fig))
            {
                delefig.add(fig);
            }
        }

        //执行删除动作
        processDeleteKeyPressed(delefig);


        // Redraws and repaints so the panel reflects the deleted figures before drawing begins.
        SyriLia.newBaseFrame.getDrawPanel().getManager().
            redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefig.size());
    }
    
    //除了保护边界和几个图例Fig外其他都删除
    private void deleAllPropnt()
    {
    	  // Keeps only the notes box and the legend texts '光敏点', '返回主站', '全站光字牌' and '间隔图一'. Every
    	  // other figure is marked deleted.
    	  ArrayList objects = SyriLia.newBaseFrame.getDrawPanel().
          getManager().getAllFigs();
    	  ArrayList nodelefig = new ArrayList();
          ArrayList delefig = new ArrayList();
          
          for (int i = 0; i < objects.size(); i++)
          {
              Fig fig = (Fig)objects.get(i);
              if (fig.getFigsRelationship() == null)
              {
                  continue;
              }
              else
              {
                  Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                  if (relationship != null)
                  {
                  	   // The notes box is the only tagged box kept on the second drawing.
                  	   if( relationship.toString().equals("保护边界"))
                  	   {
                           nodelefig.add(fig);
                  	   }   
                  }
                //可以让几个重要的文字Fig不变
                  Object relationship2 = fig.getFigsRelationship().getRelationHash().get("图例属性");
                  if (relationship2 != null)
                  {
                  	// This set differs from delefig's: '间隔图一' is kept here, and '间隔图二' is not.
                  	if(  relationship2.toString().equals("光敏点") 
                  			|| relationship2.toString().equals("返回主站") 
                  			|| relationship2.toString().equals("全站光字牌") 
                  			|| relationship2.toString().equals("间隔图一"))

                      {
                          nodelefig.add(fig);
                      }
                  }
              }
          }
          
          // Everything outside nodelefig goes to deletion.
          for (int i = 0; i < objects.size(); i++)
          {
              Fig fig = (Fig)objects.get(i);
              if (!nodelefig.contains(fig))
              {
                  delefig.add(fig);
              }
          }
          
        //执行删除动作
        processDeleteKeyPressed(delefig);

        SyriLia.newBaseFrame.getDrawPanel().getManager().
            redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefig.size());
    }


    /**
     * Marks figures deleted rather than removing them. Members of each FigBay are added next to
     * the bay, connectors and connect points use setExistFlagWhenOpen(false), and other figures
     * use setExistFlag(false). Each figure's informer is then notified with 'exist'.
     */
    protected void processDeleteKeyPressed(ArrayList objects)
    {
        ArrayList inclusiveArrayList = new ArrayList();
        // FigBay members go in before the bay itself, so both the group and its contents are
        // flagged.
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig instanceof FigBay)
            {
                inclusiveArrayList.addAll(((FigBay)fig).getBayFigs());
            }
            inclusiveArrayList.add(fig);
        }
        // The parameter is rebound to the expanded list, so the clear at the end empties that list
        // and not the caller's.
        objects = inclusiveArrayList;
        Fig fig;
        for (int i = 0; i < objects.size(); i++)
        {
            fig = (Fig)objects.get(i);
            // The current mode is read again for each figure.
            Mode mode = SyriLia.newBaseFrame.
                getDrawPanel().getManager().getModeManager().
                getCurrentMode();
            //成组选择模式下，清除其关联的图元
            if (mode instanceof GroupSelectMode)
            {
                // In group-select mode, every figure in the mode's HisDBLink grid is flagged, and
                // this repeats for each processed figure.
                HisDBLink hisLink = ((GroupSelectMode)mode).getHisDBLink();
                for (int j = 0; j < hisLink.getRow(); j++)
                {
                    for (int k = 0; k < hisLink.getCol(); k++)
                    {
                        Fig figt = (Fig)hisLink.getFig(j, k);
                        if (figt != null)
                        {
                            figt.setExistFlag(false);
                        }
                    }
                }
            }
            // Connectors and connect points use their own flag setter; all other figures use
            // setExistFlag.
            if (fig instanceof Connector)
            {
                ( (Connector)fig).setExistFlagWhenOpen(false);
            }
            else if (fig instanceof FigConnectPoint)
            {
                ( (FigConnectPoint)fig).setExistFlagWhenOpen(false);
            }
            else
            {
                fig.setExistFlag(false);
            }
            // Notifying 'exist' lets observers of the figure respond to the flag change.
            Observable informer = fig.getInformer();
            if (informer != null)
            {
                informer.notifyObservers("exist");
            }
        }
        // Empties the local expanded list; the caller's list is unchanged.
        objects.clear();
    }

    public boolean isXmfrSplit()
    {
        return isXmfrSplit;
    }

    /**
     * Affects only later calls; the table rows were already built with the constructor's value.
     */
    public void setXmfrSplit(boolean isXmfrSplit)
    {
        this.isXmfrSplit = isXmfrSplit;
    }

    /**
     * Table layout for 2 or 3 entries. A full-width '量测信息' title strip sits above a left
     * description column that lists the rule labels with row dividers. Beside it is one value
     * column of '*' boxes per entry, and the original box becomes the first value column. Other
     * entry counts draw nothing.
     */
    private void drawEquipByTable(DrawPanel panel,String bayId, String tableName){
    	
    	// bayId is the row key, looked up in bayidHashMap to get the device ID.
    	String xfmrId = bayidHashMap.get(bayId);
    	ArrayList allFigs = panel.getManager().getAllFigs();            
        for (int ii = 0; ii < allFigs.size(); ii++) {
            Fig fig = (Fig) allFigs.get(ii);
            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    if (((String) o).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }        
        // Returns quietly when no measurement box is known.
        if(equipBorderFig == null){
        	return;
        }
        if(IntervalConfig.isDrawYFJD){
        	if(yfjdBorderFig != null){
        		//量测信息的边框要画在氧化锌避雷器的边框下
                equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        	}        	
        }

        // The original corners are read after any YFJD move, and they bound the title strip and
        // all columns.
        float originalStartX0 = equipBorderFig.getLeftTopX();
        float originalStartY0 = equipBorderFig.getLeftTopY();
        float originalEndX = equipBorderFig.getRightLowX();
        float originalEndY = equipBorderFig.getRightLowY();

        // Rule rows give [0] the value passed to deriveID and [1] the label.
        Vector nameRules = SQLAction_jk.queryNameRule_xfmr(xfmrId);
        
        Map<String,List> busLineMap = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){        	
        	busLineMap = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);        	
        }
        
        // Entries give [0] ID, [1] name and [3] bus record ID, the same as in drawEquip.
        Vector xfmrs2 = SQLAction_jk.queryXfmrsById(xfmrId);
        
        originalEndX= equipBorderFig.getRightLowX();
        if(xfmrs2 != null){
        	// Two entries: the description column and both value columns each take a third of the
        	// width.
        	if(xfmrs2.size() == 2){
        		 // Example: a box from 100 to 700 gives the description 100-300 and value columns
        		 // 300-500 and 500-700.
        		 float width = originalEndX - originalStartX0;//建模框宽
                 
                 String equipMeasureTitle = "量测信息";
                 
                 FontMetrics metrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                 
                 int titleTextWidth = metrics.stringWidth(equipMeasureTitle);
                 
                 // The title strip's height is the font height plus 20.
                 int titleTextHeight = metrics.getHeight();
  
                 //画间隔图框--量测标题
                 equipBorderFig_title = PicRobotMethod.create_Rectangle(panel, originalStartX0, originalStartY0, originalEndX, originalStartY0 +titleTextHeight+20);//创建间隔图框标题图框
                 // The title strip, description column and new boxes copy the measurement box's
                 // line width and colour.
                 equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 PicRobotMethod.create_Textbox(panel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleTextWidth) / 2.0f, equipBorderFig.getLeftTopY() + 10, equipMeasureTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
              
                 //画间隔图框--量测  描述框
                 equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel, originalStartX0, equipBorderFig_title.getRightLowY(),originalStartX0+ width/3 , originalEndY);//创建间隔图框描述图框
                 // The description column runs from below the title strip to the original bottom.
                 equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 FigsRelationship figsRelationship1 = new FigsRelationship();
                 equipBorderFig_describe.setFigsRelationship(figsRelationship1);
                 Hashtable relationHash1 = new Hashtable();
                 // The description column is tagged '量测标题框边界'.
                 relationHash1.put("间隔图模板属性", "量测标题框边界");
                 equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash1);
                 equipBorderFig_describe.redraw();
                 
                 //量测框1
                 equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                 // The original box becomes the first value column, starting below the title
                 // strip.
                 equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                 equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX()+width/3);
                 equipBorderFig.adjust();
                  
                 //添加量测图框2
                 equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                         equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY(),
                         equipBorderFig.getRightLowX()+width / 3, equipBorderFig.getRightLowY());
                 // The second value column gets the same top and bottom as the first.
                 equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 Hashtable relationHash2 = new Hashtable();
                 FigsRelationship figsRelationship2 = new FigsRelationship();
                 equipBorderFig1.setFigsRelationship(figsRelationship2);
                 
                 relationHash2.put("间隔图模板属性", "量测边界1");
                 equipBorderFig1.getFigsRelationship().setRelationHash(relationHash2);
                 equipBorderFig1.redraw();
                 
                 // The two entry IDs feed the record names of the two value columns.
                 String cwjkid = ((Vector)xfmrs2.get(0)).get(0).toString();//厂站信息id
                 String cwjkid1 = ((Vector)xfmrs2.get(1)).get(0).toString();//厂站信息id
                 String name = ((Vector)xfmrs2.get(0)).get(1).toString();//描述信息name
                 // Keeps the text after the last '.'; a name without one is kept whole.
                 int index = name.toString().lastIndexOf('.');
                 if(index != -1){
                 	name = new StringBuffer(name.substring(index + 1)).toString();
                 }                                                    
                 String name1 = ((Vector)xfmrs2.get(1)).get(1).toString();//描述信息name
                 int index1 = name1.toString().lastIndexOf('.');
                 if(index1 != -1){
                 	name1 = new StringBuffer(name1.substring(index1 + 1)).toString();
                 }
                 // The two bus record IDs choose the bus rows for each value column.
                 String bayid1 = ((Vector)xfmrs2.get(0)).get(3).toString();//厂站信息bayid
                 String bayid2 = ((Vector)xfmrs2.get(1)).get(3).toString();//厂站信息bayid 
             
             	if (equipBorderFig == null) return;
             	
             	float startX = equipBorderFig.getX();
             	float startY = equipBorderFig.getY();
             	
             	System.out.println("量测_x"+startX+" _y = "+startY);
             	
                 SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                 attribute.setStokeColor(equipBorderFig.getOriginalColor());
                 attribute.setLineWidth(equipBorderFig.getLineWidth());
                 attribute.setLineStyle(equipBorderFig.getLineStyle());

                 // The top of the first value column, already below the title strip.
                 float originalStartY = equipBorderFig.getLeftTopY();
                                  
                 float describeColumnStartX1 = equipBorderFig.getLeftTopX() + 10;
                 // The '*' column sits at the column's left edge plus half its width plus 50.
                 float recordnameColumnStartX1 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2.0f + 40;

                 float describeColumnStartY = originalStartY;

                 FontMetrics mn = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                 int ln =mn.stringWidth(name);//name的宽度

                 // Centres the entry name at the top of the first value column.
                 PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX()+(equipBorderFig.getW() - ln) / 2.0f, describeColumnStartY + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                          
                 //画标题框的分隔线
                 PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX()+2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute);

                 //画描述框内容，每行高35
                 for (int i = 0; i < nameRules.size(); i++) {
                     // Description row i sits at the description column's Y + 45 + 35 * i. Every
                     // row except the last gets a divider spanning the full original width.
                     float rowY = equipBorderFig_describe.getY() + 25 + 20 + i * 35;
                     PicRobotMethod.create_Textbox(panel, equipBorderFig_describe.getLeftTopX() + 10, rowY, ((Vector)nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     // The divider spans the description column plus both value columns, because
                     // width is the full original width.
                     if (i < nameRules.size() - 1) PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX(), rowY + 34, equipBorderFig_describe.getLeftTopX()+width, rowY + 34, attribute);
                 }
                 
                 //画量测框1内容
                 int lastRow = 0;
                 // Value rows use the same top as the description rows, so each '*' lines up with
                 // its label.
                 for (int i = 0; i < nameRules.size(); i++) {
                     startY = describeColumnStartY + 25 + 20 + i * 35;

                     FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                     // The record name is the first entry's ID extended by the rule's column 0,
                     // shown with 2 decimals.
                     textboxC.setRecordname(new KeyID(cwjkid).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                     textboxC.setDotLength(2);
                     lastRow = i;
                 }
                 //量测框1的母线量测
                 if(IntervalConfig.isDrawBusMeasureForXfmr){
                     // The first column's bus rows continue after lastRow, with their labels
                     // written inside the value column.
                     List busList = busLineMap.get(bayid1);
                     if(busList != null){
                         for (int k = 0; k < busList.size(); k++) {
                             lastRow++;
                             startY = describeColumnStartY + 25 + 20 + lastRow * 35;
                             // Bus labels go inside the value column, because the description
                             // column lists only the rule labels.
                             PicRobotMethod.create_Textbox(panel, describeColumnStartX1, startY, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                             FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                             textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                             textboxB.setDotLength(2);
                         }
                     }
                 }
               
                 //画量测框2标题
                 float describeColumnStartX2 = equipBorderFig1.getLeftTopX() + 10;
                 // The second value column's '*' position is computed from its own left edge and
                 // width.
                 float recordnameColumnStartX2 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2.0f + 40;
                 float name1StartY0 = originalStartY;
                 float startY2 = equipBorderFig1.getY();
                 int lastRow1 = 0;
                 int ln1 =mn.stringWidth(name1);//name1的宽度

                 PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW() - ln1) / 2.0f, name1StartY0 + 10, name1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                 //画标题框的分隔线
                 PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);           
                 //画量测框2内识
                 for (int i = 0; i < nameRules.size(); i++) {
                     // The second column's rows use the same top as the first, so the rows line up
                     // across columns.
                     startY2 = name1StartY0 + 25 + 20 + i * 35;
                     FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX2, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                     textboxC.setRecordname(new KeyID(cwjkid1).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                     textboxC.setDotLength(2);
                     lastRow1 = i;
                 }
                 //量测框2的母线量测
                 if(IntervalConfig.isDrawBusMeasureForXfmr){
                     List busList = busLineMap.get(bayid2);
                     if(busList != null){
                         for (int k = 0; k < busList.size(); k++) {
                             lastRow1++;
                             startY2 = name1StartY0 + 25 + 20 + lastRow1 * 35;
                             PicRobotMethod.create_Textbox(panel, describeColumnStartX2, startY2, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                             FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX2, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                             textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                             textboxB.setDotLength(2);
                         }
                     }
                 }
                 // startY keeps the box's Y when no row was drawn. Only a value of 0 gives a fixed
                 // height of 200; otherwise the bottom goes 40 below the last row.
                 if (startY == 0) {
                 	equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                 	equipBorderFig.adjust();
                  } else {
                    	equipBorderFig.setRightLowY(startY + 40);
                    	equipBorderFig.adjust();
                  }
                 if (startY2 == 0) {
                 	equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                 	equipBorderFig1.adjust();
                  } else {
                    	equipBorderFig1.setRightLowY(startY2 + 40);
                    	equipBorderFig1.adjust();
                  }
                 // Both value columns take the lower bottom.
                 if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                	 equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                	 equipBorderFig1.adjust();
                    }
                    else{
                   	 equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                   	 equipBorderFig.adjust();
                    }
                 // The description column gets the aligned bottom, so every column ends together.
                 equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                 equipBorderFig_describe.adjust();
              }//2列
        		 else if(xfmrs2.size() == 3){//3列        			
                     // Three entries: the description column and three value columns each take a
                     // quarter of the width, and the third value column runs to the original right
                     // edge. Example: 100 to 700 gives 100-250, 250-400, 400-550 and 550-700.
                     float width = originalEndX - originalStartX0;//建模框宽
                    
                     String equipMeasureTitle = "量测信息";
                     
                     FontMetrics metrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                     
                     int titleTextWidth = metrics.stringWidth(equipMeasureTitle);
                     
                     int titleTextHeight = metrics.getHeight();
      
                     //画间隔图框--量测标题
                     equipBorderFig_title = PicRobotMethod.create_Rectangle(panel, originalStartX0, originalStartY0, originalEndX, originalStartY0 +titleTextHeight+20);//创建间隔图框标题图框
                     equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     PicRobotMethod.create_Textbox(panel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleTextWidth) / 2.0f, equipBorderFig.getLeftTopY() + 10, equipMeasureTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                  
                     //画间隔图框--量测  描述框
                     equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel, originalStartX0, equipBorderFig_title.getRightLowY(),originalStartX0+ width/4 , originalEndY);//创建间隔图框描述图框
                     // The description column spans a quarter of the width, below the title strip.
                     equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship1 = new FigsRelationship();
                     equipBorderFig_describe.setFigsRelationship(figsRelationship1);
                     Hashtable relationHash1 = new Hashtable();
                     relationHash1.put("间隔图模板属性", "量测标题框边界");
                     equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash1);
                     equipBorderFig_describe.redraw();
                     
                     //量测框1
                     equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                     // The original box becomes the first value column, moved below the title
                     // strip.
                     equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                     equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX()+width/4);
                     equipBorderFig.adjust();
                      
                     //添加量测图框2
                     equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                             equipBorderFig.getRightLowX(), equipBorderFig_title.getRightLowY(),
                             equipBorderFig.getRightLowX()+width / 4,originalEndY);
                     // The second value column runs from the first column's right edge for a
                     // quarter of the width, down to the original bottom.
                     equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship2 = new FigsRelationship();
                     equipBorderFig1.setFigsRelationship(figsRelationship2);
                     Hashtable relationHash2 = new Hashtable();

                     relationHash2.put("间隔图模板属性", "量测边界1");
                     equipBorderFig1.getFigsRelationship().setRelationHash(relationHash2);
                     equipBorderFig1.redraw();
                     
                     //添加量测图框3
                     equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,
                             equipBorderFig1.getRightLowX(), equipBorderFig_title.getRightLowY(),
                             originalEndX,originalEndY);
                     // The third value column ends at the original right edge and is tagged
                     // '量测边界2'.
                     equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship3 = new FigsRelationship();
                     equipBorderFig2.setFigsRelationship(figsRelationship3);
                     Hashtable relationHash3 = new Hashtable();
                     
                     relationHash3.put("间隔图模板属性", "量测边界2");
                     equipBorderFig2.getFigsRelationship().setRelationHash(relationHash3);
                     equipBorderFig2.redraw();                              
                     
                     // The three entry IDs feed the record names of the three value columns.
                     String cwjkid = ((Vector)xfmrs2.get(0)).get(0).toString();//厂站信息id
                     String cwjkid1 = ((Vector)xfmrs2.get(1)).get(0).toString();//厂站信息id
                     String cwjkid2 = ((Vector)xfmrs2.get(2)).get(0).toString();//厂站信息id
                     String name = ((Vector)xfmrs2.get(0)).get(1).toString();//描述信息name
                     int index = name.toString().lastIndexOf('.');
                     if(index != -1){
                     	name = new StringBuffer(name.substring(index + 1)).toString();
                     }                                                    
                     String name1 = ((Vector)xfmrs2.get(1)).get(1).toString();//描述信息name1
                     int index1 = name1.toString().lastIndexOf('.');
                     if(index1 != -1){
                     	name1 = new StringBuffer(name1.substring(index1 + 1)).toString();
                     }
                     String name2 = ((Vector)xfmrs2.get(2)).get(1).toString();//描述信息name2
                     int index2 = name2.toString().lastIndexOf('.');
                     if(index2 != -1){
                     	name2 = new StringBuffer(name2.substring(index2 + 1)).toString();
                     }
                     String bayid1 = ((Vector)xfmrs2.get(0)).get(3).toString();//厂站信息bayid
                     String bayid2 = ((Vector)xfmrs2.get(1)).get(3).toString();//厂站信息bayid
                     String bayid3 = ((Vector)xfmrs2.get(2)).get(3).toString();//厂站信息bayid
                     
                   	if (equipBorderFig == null) return;
                 	
                 	float startX = equipBorderFig.getX();
                 	float startY = equipBorderFig.getY();
                 	
                 	System.out.println("量测_x"+startX+" _y = "+startY);
                 	
                     SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                     attribute.setStokeColor(equipBorderFig.getOriginalColor());
                     attribute.setLineWidth(equipBorderFig.getLineWidth());
                     attribute.setLineStyle(equipBorderFig.getLineStyle());

                     float originalStartY = equipBorderFig.getLeftTopY();
                                      
                     float describeColumnStartX1 = equipBorderFig.getLeftTopX() + 10;
                     float recordnameColumnStartX1 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2.0f + 40;

                     float describeColumnStartY = originalStartY;

                     FontMetrics mn = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                     int ln =mn.stringWidth(name);//name的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX()+(equipBorderFig.getW() - ln) / 2.0f, describeColumnStartY + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                              
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX()+2, equipBorderFig.getLeftTopY() + 34, equipBorderFig_describe.getLeftTopX()+width, equipBorderFig.getLeftTopY() + 34, attribute);
                     // lastRow ends as the last rule index, and the first column's bus rows
                     // continue from there.
                     int lastRow = 0;
                     //画描述框内容，每行高35
                     for (int i = 0; i < nameRules.size(); i++) {
                         // The description rows and their dividers span the full original width.
                         float rowY = equipBorderFig_describe.getY() + 25 + 20 + i * 35;
                         PicRobotMethod.create_Textbox(panel, equipBorderFig_describe.getLeftTopX() + 10, rowY, ((Vector)nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                         if (i < nameRules.size() - 1) PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX(), rowY + 34, equipBorderFig_describe.getLeftTopX()+width, rowY + 34, attribute);
                     }
                     //画量测框1内容
                     for (int i = 0; i < nameRules.size(); i++) {
                         // The first column's '*' rows share the description rows' Y values.
                         startY = describeColumnStartY + 25 + 20 + i * 35;

                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow = i;
                     }
                     //量测框1的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = busLineMap.get(bayid1);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow++;
                                 startY = describeColumnStartY + 25 + 20 + lastRow * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX1, startY, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                   
                     //画量测框2标题
                     if (equipBorderFig1 == null) return;

                     // startY2 starts at the second column's Y and ends at the Y of its last row.
                     float startY2 = equipBorderFig1.getY();
                     float name1StartY1 = equipBorderFig1.getLeftTopY();
                     
                     float describeColumnStartX3 = equipBorderFig1.getLeftTopX() + 10;
                     float recordnameColumnStartX3 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2.0f + 40;
                     
                     float describeColumnStartY3 = name1StartY1;
                     // The second entry's name is centred over the second value column.
                     int ln1 =mn.stringWidth(name1);//name1的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW() - ln1) / 2.0f, describeColumnStartY3 + 10, name1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);           
                     //画量测框2内识
                     int lastRow1 = 0;
                     for (int i = 0; i < nameRules.size(); i++) {
                         startY2 = describeColumnStartY3 + 25 + 20 + i * 35;
                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX3, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid1).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow1 = i;
                     }
                     //量测框2的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = busLineMap.get(bayid2);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow1++;
                                 startY2 = describeColumnStartY3 + 25 + 20 + lastRow1 * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX3, startY2, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX3, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                     //画量测框3标题
                     
                     if (equipBorderFig2 == null) return;
                 	
                 	// startY3 starts at the third column's Y and ends at the Y of its last row.
                 	float startY3 = equipBorderFig2.getY();
                 	float name2StartY1 = equipBorderFig2.getLeftTopY();
                     
                     float describeColumnStartX4 = equipBorderFig2.getLeftTopX() + 10;
                     float recordnameColumnStartX4 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2.0f + 40;
                     
                     float describeColumnStartY4 = name2StartY1;
                     int ln2 =mn.stringWidth(name2);//name2的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig2.getLeftTopX()+(equipBorderFig2.getW() - ln2) / 2.0f, describeColumnStartY4 + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig2.getLeftTopX()+2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attribute);           
                     //画量测框3内识
                     int lastRow2 = 0;
                     for (int i = 0; i < nameRules.size(); i++) {
                         startY3 = describeColumnStartY4 + 25 + 20 + i * 35;
                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX4, startY3, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid2).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow2 = i;
                     }
                     //量测框3的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = busLineMap.get(bayid3);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow2++;
                                 startY3 = describeColumnStartY4 + 25 + 20 + lastRow2 * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX4, startY3, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX4, startY3, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                     
                     //处理高度差异
                     if (startY == 0) {
                     	// Each column is sized on its own before the three bottoms are aligned.
                     	equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                     	equipBorderFig.adjust();
                      } else {
                        	equipBorderFig.setRightLowY(startY + 40);
                        	equipBorderFig.adjust();
                      }
                     if (startY2 == 0) {
                     	equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                     	equipBorderFig1.adjust();
                      } else {
                        	equipBorderFig1.setRightLowY(startY2 + 40);
                        	equipBorderFig1.adjust();
                      }if (startY3 == 0) {
                      	equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                      	equipBorderFig2.adjust();
                       } else {
                         	equipBorderFig2.setRightLowY(startY3 + 40);
                         	equipBorderFig2.adjust();
                       }
                     // The nested comparisons copy the lowest bottom of the three to the other
                     // two.
                     if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                    	 if(equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()){
                    		 equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        	 equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        	 equipBorderFig1.adjust(); 
                        	 equipBorderFig2.adjust();
                    	 }
                    	 else{
                    		 equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY()); 
                        	 equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        	 equipBorderFig1.adjust(); 
                        	 equipBorderFig.adjust();
                    	 }
                    	 
                        }
                        else{
                       	 if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()){
                       		equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                       		equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                       		equipBorderFig2.adjust(); 
                       		equipBorderFig.adjust();
                       	 }
                       	 else{
                       		equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                       		equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                       		equipBorderFig1.adjust(); 
                       		equipBorderFig.adjust();
                       	 }
                        }
                     // The description column gets the aligned bottom last.
                     equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                     equipBorderFig_describe.adjust();
                  
        		 }//3列
        	}
        }

    /**
     * 绘制变压器量测框
     */
    private void drawEquipByTable4QH(DrawPanel drawPnl, String xfmrType, String equipName){

        // QH table layout, structured like drawEquipByTable. The differences: the box is placed
        // from the txztBorderFig or ybBorderFig fields, names are cut after the last '-' rather
        // than '.', and each '*' box starts at its column's left edge plus 10.
        String xfmrID;
        xfmrID =  bayidHashMap.get(xfmrType);

        // equipBorderFig keeps the last '量测边界' found, or its earlier value when none is found.
        ArrayList figs = drawPnl.getManager().getAllFigs();
        for(int i = 0; i < figs.size(); i++){
            Fig fig = (Fig)figs.get(i);

            if(fig.getFigsRelationship() == null)
                continue;

            Object elemTypeObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(elemTypeObj == null){
                continue;
            }

            if(((String)elemTypeObj).equals("量测边界")){
                equipBorderFig = (FigRectangle)fig;
            }
        }


        // Returns quietly when no measurement box is known.
        if(equipBorderFig == null){
            return;
        }

        // Uses the txztBorderFig and ybBorderFig fields as the earlier steps left them, without
        // searching the drawing again.
        if(IntervalConfig.isDrawTXZT){ //绘制通讯状态表时排在其下方，否则排在遥测框下方
            if(null != txztBorderFig){
                equipBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }else if (IntervalConfig.isDrawYB){
            if(null != ybBorderFig){
                equipBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }



        // The corners are read after the move, so they bound the title strip and the columns.
        float left_x = equipBorderFig.getLeftTopX();
        float left_y = equipBorderFig.getLeftTopY();

        float right_x = equipBorderFig.getRightLowX();
        float right_y = equipBorderFig.getRightLowY();



        // Rule rows give [0] the value passed to deriveID and [1] the label.
        Vector nameRules = SQLAction_jk.queryNameRule_xfmr(xfmrID); //根据变压器ID查询名字规则表的值

        Map busLinePointMaps = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){ //对于变压器 画上母线的量测
            busLinePointMaps = SQLAction_jk.queryNameRule_xfmx_busLine(figs);
        }

        Vector xfmrs = SQLAction_jk.queryXfmrsById(xfmrID); //根据ID查询变压器列表

        // The width that is split into thirds or quarters.
        float width4busLine = right_x - equipBorderFig.getLeftTopX();

        if(null != xfmrs){

            // Two entries: description column and two value columns, each a third of the width.
            if(xfmrs.size() == 2){

                String title = new String("量测信息");
                Font tfont = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());

                FontMetrics metics = drawPnl.getFontMetrics(tfont);
                int stringWidth = metics.stringWidth(title);

                // The title strip's height is the font height plus 20.
                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPnl, left_x, left_y, right_x, left_y + metics.getHeight() + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_title.getLeftTopX() + ((equipBorderFig_title.getW() - stringWidth) / 2.0f), equipBorderFig.getLeftTopY() + 10, title,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // The description column is tagged '量测标题框边界' and spans a third of the width.
                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPnl, left_x, equipBorderFig_title.getRightLowY(), left_x + (width4busLine / 3), right_y); //量测描述列的框
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figsRelationship);
                Hashtable relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig_describe.redraw();

                // The original box becomes the first value column below the title strip.
                equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + (width4busLine / 3));
                equipBorderFig.adjust();

                // The second value column matches the first column's top and bottom.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY(),
                        equipBorderFig.getRightLowX() + (width4busLine / 3), equipBorderFig.getRightLowY()); //第二台设备的量测框
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                relationHash = new Hashtable();
                figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                relationHash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig1.redraw();

                // The two entry IDs feed the record names of the two value columns.
                String devID1 = ((Vector) xfmrs.get(0)).get(0).toString();
                String devID2 = ((Vector) xfmrs.get(1)).get(0).toString();

                String name1 = ((Vector) xfmrs.get(0)).get(1).toString();
                // Keeps the text after the last '-'; for example, 'XX-T1' becomes 'T1'.
                int lastMinusSignalIndex = name1.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name1 = new StringBuffer(name1.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name2 = ((Vector) xfmrs.get(1)).get(1).toString();
                lastMinusSignalIndex = name2.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name2 = new StringBuffer(name2.substring(lastMinusSignalIndex + 1)).toString();
                }

                // The bus record IDs choose each column's bus rows.
                String cT1_busLine_YsdIDs = ((Vector) xfmrs.get(0)).get(3).toString();
                String cT2_busLine_YsdIDs = ((Vector) xfmrs.get(1)).get(3).toString();

                if (null == equipBorderFig) {
                    return;
                }
                float e_x = equipBorderFig.getX();
                float e_y = equipBorderFig.getY();
                System.out.println("量测_x" + e_x + " _y = " + e_y);

                SVGExchangeAttribute handleAttribute = new SVGExchangeAttribute();
                handleAttribute.setStokeColor(equipBorderFig.getOriginalColor());
                handleAttribute.setLineWidth(equipBorderFig.getLineWidth());
                handleAttribute.setLineStyle(equipBorderFig.getLineStyle());

                // The first column's rows start at its top, the same as the description rows.
                float temp_bottom = equipBorderFig.getLeftTopY();
                float fd_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float keywordText_left_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float body_top_y = temp_bottom;

                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fontMetrics = drawPnl.getFontMetrics(font);
                stringWidth = fontMetrics.stringWidth(name1);

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig.getLeftTopX() + ((equipBorderFig.getW() - stringWidth) / 2.0f), body_top_y + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, handleAttribute);

                for (int i = 0; i < nameRules.size(); i++) {
                    // Description row i sits at the description column's Y + 45 + 35 * i, with a
                    // full-width divider after every row but the last.
                    float temp_Y = equipBorderFig_describe.getY() + 25.0F + 20.0F + i * 35;
                    PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_describe.getLeftTopX() + 10.0f, temp_Y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());

                    if (i < nameRules.size() - 1) {
                        PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX(), temp_Y + 34,
                                equipBorderFig_describe.getLeftTopX() + width4busLine, temp_Y + 34, handleAttribute);
                    }
                }

                // Tracks the last row index in the first column, where its bus rows continue.
                int equipNum_total = 0;

                for (int i = 0; i < nameRules.size(); i++) {
                    // e_y ends as the first column's last row Y and later sizes that column.
                    e_y = body_top_y + 25.0F + 20.0F + i * 35;

                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID1);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                // Bus rows in the first column get both a label and a '*' at the column's left
                // edge plus 10.
                List busMeasures = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List)busLinePointMaps.get(cT1_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            e_y = body_top_y + 25.0F + 20.0F + equipNum_total * 35;

                            PicRobotMethod.create_Textbox(drawPnl, fd_x, e_y, ((Vector) busMeasures.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度

                        }
                    }
                }

                // The second column's rows share the first column's top, so the rows line up.
                float temp_font_y = temp_bottom; //与第一台设备的量测行同一高度
                float name_left_x = equipBorderFig1.getLeftTopX() + 10.0f;
                // The second column's '*' boxes also start at its left edge plus 10.
                float value_left_x = equipBorderFig1.getLeftTopX() + 10.0f;
                float name_y = equipBorderFig1.getY();

                equipNum_total = 0;

                stringWidth = fontMetrics.stringWidth(name2);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig1.getLeftTopX() + ((equipBorderFig1.getW() - stringWidth) / 2.0f), temp_font_y + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, handleAttribute);

                // Rows in the second column are keyed by the second entry's ID.
                for (int i = 0; i < nameRules.size(); i++) {
                    name_y = temp_font_y + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, value_left_x, name_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID2);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                // Bus rows in the second column add only '*' boxes, with no label.
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT2_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            name_y = temp_font_y + 25.0F + 20.0F + equipNum_total * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, value_left_x, name_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                // e_y keeps the box's Y when no row was drawn. Only a value of 0 gives a fixed
                // height of 200; otherwise the bottom goes 40 below the last row.
                if (e_y == 0.0f) {
                    e_y = equipBorderFig.getLeftTopY() + 200;
                    equipBorderFig.setRightLowY(e_y);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(e_y + 40);
                    equipBorderFig.adjust();
                }

                // The second column is sized the same way from name_y.
                if (name_y == 0.0f) {
                    name_y = equipBorderFig1.getLeftTopY() + 200;
                    equipBorderFig1.setRightLowY(name_y);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(name_y + 40);
                    equipBorderFig1.adjust();
                }

                // Both value columns take the lower bottom.
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }

                // The description column gets the aligned bottom.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();

            }else if (xfmrs.size() == 3){

                // Three entries: description column and three value columns, each a quarter of the
                // width.
                String title = new String("量测信息");
                Font tfont = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());

                FontMetrics metics = drawPnl.getFontMetrics(tfont);
                int stringWidth = metics.stringWidth(title);

                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPnl, left_x, left_y, right_x, left_y + metics.getHeight() + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_title.getLeftTopX() + ((equipBorderFig_title.getW() - stringWidth) / 2.0f), equipBorderFig.getLeftTopY() + 10, title,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // The description column spans a quarter of the width, below the title strip.
                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPnl, left_x, equipBorderFig_title.getRightLowY(), left_x + (width4busLine / 4), right_y); //量测描述列的框
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figsRelationship);
                Hashtable relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig_describe.redraw();

                // The original box becomes the first value column.
                equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + (width4busLine / 4));
                equipBorderFig.adjust();

                // The second value column spans a quarter of the width, down to the original
                // bottom.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig.getRightLowX(), equipBorderFig_title.getRightLowY(),
                        equipBorderFig.getRightLowX() + (width4busLine / 4), right_y); //第二台设备的量测框
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig1.redraw();

                // The third value column ends at the original right edge.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig1.getRightLowX(), equipBorderFig_title.getRightLowY(),
                        right_x, right_y); //第三台设备的量测框
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

                figsRelationship = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figsRelationship);
                relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig2.redraw();

                String devID1 = ((Vector) xfmrs.get(0)).get(0).toString();
                String devID2 = ((Vector) xfmrs.get(1)).get(0).toString();
                String devID3 = ((Vector) xfmrs.get(2)).get(0).toString();

                // Names are cut after the last '-', the same as in the two-column case.
                String name1 = ((Vector) xfmrs.get(0)).get(1).toString();
                int lastMinusSignalIndex = name1.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name1 = new StringBuffer(name1.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name2 = ((Vector) xfmrs.get(1)).get(1).toString();
                lastMinusSignalIndex = name2.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name2 = new StringBuffer(name2.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name3 = ((Vector) xfmrs.get(2)).get(1).toString();
                lastMinusSignalIndex = name3.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name3 = new StringBuffer(name3.substring(lastMinusSignalIndex + 1)).toString();
                }

                String cT1_busLine_YsdIDs = ((Vector) xfmrs.get(0)).get(3).toString();
                String cT2_busLine_YsdIDs = ((Vector) xfmrs.get(1)).get(3).toString();
                String cT3_busLine_YsdIDs = ((Vector) xfmrs.get(2)).get(3).toString();

                if (null == equipBorderFig) {
                    return;
                }
                float e_x = equipBorderFig.getX();
                float e_y = equipBorderFig.getY();
                System.out.println("量测_x" + e_x + " _y = " + e_y);

                SVGExchangeAttribute handleAttribute = new SVGExchangeAttribute();
                handleAttribute.setStokeColor(equipBorderFig.getOriginalColor());
                handleAttribute.setLineWidth(equipBorderFig.getLineWidth());
                handleAttribute.setLineStyle(equipBorderFig.getLineStyle());

                float temp_bottom = equipBorderFig.getLeftTopY();
                float fd_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float keywordText_left_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float body_top_y = temp_bottom;

                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fontMetrics = drawPnl.getFontMetrics(font);
                stringWidth = fontMetrics.stringWidth(name1);

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig.getLeftTopX() + ((equipBorderFig.getW() - stringWidth) / 2.0f), body_top_y + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // In this case the title divider spans the full original width.
                PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig_describe.getLeftTopX() + width4busLine, equipBorderFig.getLeftTopY() + 34, handleAttribute);

                int equipNum_total = 0;

                for (int i = 0; i < nameRules.size(); i++) {
                    float temp_Y = equipBorderFig_describe.getY() + 25.0F + 20.0F + i * 35;
                    PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_describe.getLeftTopX() + 10.0f, temp_Y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());

                    if (i < nameRules.size() - 1) {
                        PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX(), temp_Y + 34,
                                equipBorderFig_describe.getLeftTopX() + width4busLine, temp_Y + 34, handleAttribute);
                    }
                }
                
                // The first column's '*' rows start at its left edge plus 10.
                for (int i = 0; i < nameRules.size(); i++) {
                    e_y = body_top_y + 25.0F + 20.0F + i * 35;

                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID1);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                List busMeasures = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List)busLinePointMaps.get(cT1_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            e_y = body_top_y + 25.0F + 20.0F + equipNum_total * 35;

                            PicRobotMethod.create_Textbox(drawPnl, fd_x, e_y, ((Vector) busMeasures.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度

                        }
                    }
                }

                // The second column is drawn only when its box exists.
                if (null == equipBorderFig1) {
                    return;
                }
                float e_x2 = equipBorderFig1.getX();
                float e_y2 = equipBorderFig1.getY();

                // The second column's rows start at its own top.
                float temp_bottom_1 = equipBorderFig1.getLeftTopY();
                float fd_x_2 = ((equipBorderFig1.getLeftTopX() + 10.0f));
                float keywordText_left_x_2 = ((equipBorderFig1.getLeftTopX() + 10.0f));
                // temp_bottom2_2_1 starts at the second column's Y and ends at the Y of its last
                // row.
                float temp_bottom2_2_1 = e_y2;

                equipNum_total = 0;

                stringWidth = fontMetrics.stringWidth(name2);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig1.getLeftTopX() + ((equipBorderFig1.getW() - stringWidth) / 2.0f), temp_bottom_1 + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, handleAttribute);

                // Rows in the second column are keyed by the second entry's ID.
                for (int i = 0; i < nameRules.size(); i++) {
                    temp_bottom2_2_1 = temp_bottom_1 + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2, temp_bottom2_2_1, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID2);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT2_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            temp_bottom2_2_1 = temp_bottom_1 + 25.0F + 20.0F + equipNum_total * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2, temp_bottom2_2_1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                // The third column is drawn only when its box exists.
                if (null == equipBorderFig2) {
                    return;
                }
                float e_x3 = equipBorderFig2.getX();
                float e_y3 = equipBorderFig2.getY();

                float temp_bottom_2_1 = equipBorderFig2.getLeftTopY();
                float fd_x_2_3 = ((equipBorderFig2.getLeftTopX() + 10.0f));
                float keywordText_left_x_2_3 = ((equipBorderFig2.getLeftTopX() + 10.0f));
                // temp_bottom2_2_3 starts at the third column's Y and ends at the Y of its last
                // row.
                float temp_bottom2_2_3 = e_y3;

                int equipNum_total_3 = 0;

                stringWidth = fontMetrics.stringWidth(name3);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig2.getLeftTopX() + ((equipBorderFig2.getW() - stringWidth) / 2.0f), temp_bottom_2_1 + 10, name3, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
                        equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, handleAttribute);

                // Rows in the third column are keyed by the third entry's ID.
                for (int i = 0; i < nameRules.size(); i++) {
                    temp_bottom2_2_3 = temp_bottom_2_1 + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2_3, temp_bottom2_2_3, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID3);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total_3 = i;
                }

                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT3_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total_3++;
                            temp_bottom2_2_3 = temp_bottom_2_1 + 25.0F + 20.0F + equipNum_total_3 * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2_3, temp_bottom2_2_3, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                // Each column is sized on its own before alignment, under the same 0 and +40 rule.
                if (e_y == 0.0f) {
                    e_y = equipBorderFig.getLeftTopY() + 200;
                    equipBorderFig.setRightLowY(e_y);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(e_y + 40);
                    equipBorderFig.adjust();
                }

                // The second column is sized from its last row's Y.
                if (temp_bottom2_2_1 == 0.0f) {
                    temp_bottom2_2_1 = equipBorderFig1.getLeftTopY() + 200;
                    equipBorderFig1.setRightLowY(temp_bottom2_2_1);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(temp_bottom2_2_1 + 40);
                    equipBorderFig1.adjust();
                }

                if (temp_bottom2_2_3 == 0.0f) {
                    temp_bottom2_2_3 = equipBorderFig2.getLeftTopY() + 200;
                    equipBorderFig2.setRightLowY(temp_bottom2_2_3);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(temp_bottom2_2_3 + 40);
                    equipBorderFig2.adjust();
                }


                // 三个量测框的底边按最低的一个对齐
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    // The lowest bottom of the three is copied to the other two.
                    if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
                        equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else {
                    if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
                        equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig2.adjust();
                        equipBorderFig.adjust();
                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                }

                // The description column gets the aligned bottom.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();
            }
        }
    }

    /**
     * Copies into the interval drawing the part of the source circuit connected to the row's
     * figure. It walks the connections with searchFig, applies FJ bay handling and a device-list
     * filter, then copies the figures and pastes them into the panel; the pasted figures go into
     * newFigs.
     */
    private void drawPic(DrawPanel panel, String startUpNode, String showText,
            String figType) {
        // Finds the picture border on the interval drawing; the last match wins.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                if (obj != null && obj.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) fig;
                }
            }
        }
        // Fresh visit maps, so each row's walk starts clean.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList<Fig> figList = new ArrayList<Fig>();
        // figType is the row's display name, matched on the source drawing by getRealFig.
        Fig startFig = getRealFig(figType);
        // The walk starts from the matched figure, and getRealFig returns null when nothing
        // matches.
        searchFig(figList, startFig);
        // FJ bay handling receives the key string and the source frame.
        if ("FJ".equals(SystemConfig.getLocalRegion())) {
            IntervalConfig.getFJBayDoor(figList, showText, baseFrame);
        }
        // The filtered list replaces the collected one before copying.
        figList = IntervalConfig.getNewDeviceListForFJWF(figList, panel);
        // 将找到的所有端子连接图形复制到 DrawPanel 中
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figList);
        // 将所有复制到 DrawPanel 中的图形进行粘贴
        newFigs = CutPanel.paste(panel);
    }

    /**
     * 从起始图形出发, 递归查找与之相连的图形, 放入 figList1 中
     */
    private void searchFig(ArrayList<Fig> figList1, Fig startFig) {
        // Depth-first walk over connections. Lines add themselves and recurse into both owners and
        // their connect points, and connect points recurse into their line. Ovals recurse into the
        // figures behind their connect points. Other figures stop at a transformer icon found
        // after the first figure, and bus lines are added without being followed.
        System.out.println("id == " + startFig.getId() + "   "
                + startFig.getClass().getName());
        // Lines are registered in lineMap, which ends the walk the next time the same line is
        // reached.
        if (startFig instanceof FigZigLine) {
            figList1.add(startFig);
            if (lineMap.get(startFig.getId() + "") != null) {
                return;
            }
            lineMap.put(startFig.getId() + "", startFig);
            // Owners already in figMap are not visited again.
            if (figMap.get(((FigZigLine) startFig).getSrcOwner().getId() + "") == null) {
                searchFig(figList1, ((FigZigLine) startFig).getSrcOwner());
            }
            if (figMap.get(((FigZigLine) startFig).getDstOwner().getId() + "") == null) {
                searchFig(figList1, ((FigZigLine) startFig).getDstOwner());
            }

            // Connect points on the line are searched too, and each leads back to its own line.
            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (Iterator iter = connectPointList.iterator(); iter.hasNext();) {
                FigConnectPoint cp = (FigConnectPoint) iter.next();
                searchFig(figList1, cp);
            }
        }
        // 如果是连接点则: 取得该连接点所在的导线, 若该导线没有查过, 则继续搜索该导线
        else if (startFig instanceof FigConnectPoint) {
            // A connect point is added once, and the walk then continues along its line.
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            // The point's line is where the walk continues.
            FigZigLine ll = (FigZigLine) ((FigConnectPoint) startFig)
                    .getConnectLine();

            // A point with no line, or whose line was already walked, ends this branch.
            if (ll == null || lineMap.get(ll.getId() + "") != null) {
                return;
            }
            searchFig(figList1, ll);
        } else if (startFig instanceof FigOval) {
            // An oval is added once, and the walk continues to the figures behind its connect
            // points.
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            FigOval ff = (FigOval) startFig;
            Vector vec = ff.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            // Each connect point's owning figure is searched, not the point itself.
            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (Iterator iter = connectPointList.iterator(); iter.hasNext();) {
                FigConnectPoint cp = (FigConnectPoint) iter.next();
                // figMap is not checked here, so the called method decides whether to continue.
                searchFig(figList1, cp.getFig());
            }
        } else {
            // A transformer icon, detected by '变压器' in its type name, ends the walk without being
            // added, unless the list is still empty.
            if (startFig instanceof FigIcon
                    && ((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1
                    && figList1.size() != 0) {
                System.out.println("搜索到变压器了");
                return;
            }
            // When the figure has a database key (getKeyValue differs from the bare id) that
            // starts with one of three fixed prefixes, it becomes currentEqui. A later match
            // overwrites an earlier one.
            if (!getKeyValue(startFig.getId()).equals(startFig.getId() + "")
                    && (getKeyValue(startFig.getId()).startsWith("116812")
                            || getKeyValue(startFig.getId()).startsWith("115967") || getKeyValue(startFig.getId()).startsWith("117375"))) {
                setCurrentEqui(getKeyValue(startFig.getId()));
            }
            // Other figures are added once.
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            System.out.println(startFig + "  id = " + startFig.getId());
            // The figure is registered before its connect points are searched, so a path that
            // loops back to it stops.
            figMap.put(startFig.getId() + "", startFig);
            // Bus lines are added, but their connections are not followed.
            if (startFig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            // Each connect point is searched in turn, and each point leads to its line.
            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (int i = 0; i < connectPointList.size(); i++) {
                Fig cp = (Fig) connectPointList.get(i);
                searchFig(figList1, cp);
            }
        }
    }

    /**
     * Adds dispatch-number labels next to the pasted devices: breakers, transformers,
     * disconnectors, ground disconnectors and compensators among icons, plus bus sections, line
     * ends and consumers. Each label's text comes from getDispatchNumber with the device's table
     * name, and a null result skips that device.
     */
    private void adjustFig(DrawPanel drawPanel) {
        ArrayList figList = new ArrayList();
        Fig fig = null;
        // Only the figures pasted by drawPic are labelled.
        for (int i = 0; i < newFigs.size(); i++) {
            fig = newFigs.get(i);
            // Icons are dispatched on their trimmed table name.
            if (fig instanceof FigIcon) {
                FigIcon icon = (FigIcon) fig;
                // Breakers are labelled beside their centre, on the left or right according to
                // configuration.
                if (icon.gettablename().trim().equals("breaker")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = "";
                    // Icons with postfix 'xck' look up their number by their first key, and other
                    // breakers by their record name.
                    if ("xck".equals(icon.getIconType().getType_postfix()))
                        s1 = SQLAction_jk.getDispatchNumber(
                                "breaker",
                                icon.getKeysList().get(0).toString());
                    else
                        s1 = SQLAction_jk.getDispatchNumber("breaker",
                                icon.getRecordname());

                    // A breaker with no number gets no label.
                    if (s1 == null)
                        continue;
                    // In the FS region, breaker labels sit 12 lower.
                    if ("FS".equals(SystemConfig.getLocalRegion())) {
                        y += 12;
                    }
                    // Left-side labels end 15 left of the centre: x = centre - 15 - text width.
                    // Example: centre 200 and width 30 give x 155. Right-side labels start at
                    // centre + 15.
                    if (IntervalConfig.isBreakerNumLeft) {
                        Font font = new Font(
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
                                        : Font.PLAIN,
                                AutoGenIntervalDefines_jk.getEquipPicFontSize());
                        FontMetrics fm = drawPanel.getFontMetrics(font);
                        int width = fm.stringWidth(s1);
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                - 15 - width, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    } else {
                        // Right-side breaker label starts 15 right of the centre and 6 above it.
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                + 15, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim().equals("powertransformer")) {
                    // Transformer labels sit 8 right of and 6 above the centre, looked up by the
                    // first key.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber(
                            "powertransformer",
                            icon.getKeysList().get(0).toString());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                } else if (icon.gettablename().trim().equals("disconnector")) {
                    // Disconnector numbers can be shortened first, and an empty result is skipped.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("disconnector",
                            icon.getRecordname());
                    if (s1 == null)
                        continue;
                    // Shortening depends on configuration and may produce an empty string, which
                    // is then skipped.
                    if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                        s1 = IntervalDispatcherNumber
                                .getShortDispatchNumber(s1);
                    }
                    // Both null and empty numbers are skipped after shortening.
                    if (s1 == null || "".equals(s1)) {
                        continue;
                    }
                    // With automatic placement, IntervalDispatcherNumber positions the label;
                    // otherwise it goes 8 right of the centre.
                    if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
                        figList.add(IntervalDispatcherNumber
                                .setDispatchNumberPos(drawPanel, icon, s1));
                    } else {
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                + 8, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim()
                        .equals("grounddisconnector")) {
                    // Ground disconnector labels are placed from the icon's edges rather than its
                    // centre.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    float lx = icon.getRightLowX();
                    float leftx = icon.getLeftTopX();
                    String s1 = SQLAction_jk.getDispatchNumber(
                            "grounddisconnector", icon.getRecordname());
                    if (s1 == null)
                        continue;
                    if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                        s1 = IntervalDispatcherNumber
                                .getShortDispatchNumber(s1);
                    }
                    if (s1 == null || "".equals(s1)) {
                        continue;
                    }
                    // With automatic placement, IntervalDispatcherNumber positions the ground
                    // label.
                    if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
                        figList.add(IntervalDispatcherNumber
                                .setGDispatchNumberPos(drawPanel, icon, s1));
                    } else {
                        // Left labels end 15 left of the left edge (x = left - width - 15); right
                        // labels start 15 right of the right edge. Both sit 3 above the centre.
                        if (IntervalConfig.isGroundDisNumLeft) {
                            Font font = new Font(
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD() ? Font.BOLD
                                            : Font.PLAIN,
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize());
                            FontMetrics fm = drawPanel.getFontMetrics(font);
                            int width = fm.stringWidth(s1);
                            figList.add(PicRobotMethod.create_Textbox(
                                    drawPanel, leftx - width - 15, y - 3, s1,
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
                            // Right-side ground label starts 15 past the icon's right edge.
                            figList.add(PicRobotMethod
                                    .create_Textbox(
                                            drawPanel,
                                            lx + 15,
                                            y - 3,
                                            s1,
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
                                                    .getEquipPicFontColor()));
                        }
                    }
                } else if (icon.gettablename().trim()
                        .equals("compensator_p")) {
                    // Compensator labels sit 8 right of and 6 above the centre.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("compensator_p",
                            icon.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigBusLine) {
                // Bus lines are labelled at their line end point.
                FigBusLine line = (FigBusLine) fig;
                // Bus section labels go 20 right of and 8 above the line's end point.
                if (line.gettablename().equals("busbarsection")) {
                    float x = line.getLineEndX();
                    float y = line.getLineEndY();
                    String s1 = SQLAction_jk.getDispatchNumber("busbarsection",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 8, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigCircuitryEnd) {
                // Line ends are labelled 20 right of and 6 above the centre.
                FigCircuitryEnd line = (FigCircuitryEnd) fig;
                if (line.gettablename().equals("aclineend")) {
                    float x = line.getCenterX();
                    float y = line.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("aclineend",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigEnergyComsumer) {
                // Consumers are labelled 20 right of and 6 above the centre.
                FigEnergyComsumer line = (FigEnergyComsumer) fig;
                if (line.gettablename().equals("energyconsumer")) {
                    float x = line.getCenterX();
                    float y = line.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("energyconsumer",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            }
        }
        // Labels are appended only after the loop, because adding to newFigs while iterating over
        // it by index would also visit the new labels.
        newFigs.addAll(figList);
    }
}
