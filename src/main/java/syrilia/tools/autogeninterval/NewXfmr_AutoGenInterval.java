/*
 * Generates transformer interval pictures from the drawing open in a BaseFrame. A dialog table
 * lists transformer figures, taken from the selection or from all figures when nothing is
 * selected, and locks rows according to which interval pictures already exist. Building the table
 * also fills bayidHashMap, which maps each row key back to the transformer or winding key that the
 * drawing methods query. On confirm, a worker thread opens a template into the hidden frame
 * SyriLia.newBaseFrame for each checked row, finds the tagged template rectangles, fills them in a
 * fixed order and saves one or two pictures. The rectangle fields are shared state, so later steps
 * read positions that earlier getters and drawers set.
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
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
import syrilia.fig.FigBusLine;
import syrilia.picture.CutPanel;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigOval;
import syrilia.fig.FigZigLine;
import syrilia.StartApplication;
import java.util.Iterator;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import syrilia.fig.FigTextbox;
import java.util.Observable;
import syrilia.connect.Connector;
import syrilia.dynamic.HisDBLink;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;

/**
 * @desc 变压器自动生成间隔图,在主图、厂站接线间隔图上通过选取变压器，
 *需要首先显示接线图或者间隔图的变压器。
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
	/**
	 * Renders the checkbox column. The component is this centered JCheckBox, returned for every
	 * cell, and its background comes from the row's hidden sign column rather than from the
	 * selection state.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			this.setHorizontalAlignment(JLabel.CENTER);
		}

		/**
		 * The same checkbox instance paints every cell, so each property it shows must be set
		 * again on every call.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Column 5 is hidden by zero width but is still in the view, so view index 5 reaches
			// the sign as long as the columns keep their model order. Because one instance paints
			// every row, the colors are reset to the table defaults before the highlight test.
			// Without the reset, a highlighted row's color would carry over into whichever row is
			// painted next.
			String sign = table.getValueAt(row, 5).toString();
			// 这一列的背景颜色采用和其他列相同的颜色
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			// Sign "1" marks a row that cannot be generated in the current mode (see
			// getIntervalTableModel). Such a row gets a fixed light background and black text so
			// it stands apart from the rows that can be checked.
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null cell shows unchecked. Otherwise the cell is cast to Boolean, which holds
			// because rows start with Boolean.FALSE and the Boolean checkbox editor writes
			// Booleans back.
			setSelected((value != null && (Boolean) value));
			return this;
		}
	}

	/**
	 * Renderer for columns 2 and up. It keeps the text that DefaultTableCellRenderer formats but
	 * replaces its colors, so rows are colored by their sign rather than by selection.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The superclass call comes first because it sets the text, border and selection
			// colors. The lines below then overwrite the colors on the same component, which is
			// this renderer.
			Component cellComp = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			// Column 0 is excluded here, but getIntervalTable installs this renderer only from
			// column 2 onward. In practice the selection colors are therefore always replaced, and
			// selected rows look the same as unselected ones in these columns.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			// Uses the same locked-row highlight as the checkbox column, so a row with sign "1" is
			// tinted across every visible column.
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cellComp;
		}

	}

	/**
	 * Table model whose column classes come from the first row and whose editing is limited to
	 * unlocked rows.
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class of row 0's cell decides each column's class, so column 1, which holds a
		 * Boolean, gets JTable's checkbox editor and renderer defaults. This relies on at least
		 * one row being present whenever JTable asks for a column class.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Rows whose sign is "1" are locked, and columns 2 to 4 are locked in every row. Of the
		 * visible columns, only the checkbox in column 1 can change, and only on rows with sign
		 * "0". The String cast of column 5 holds because every row stores the String "0" or "1"
		 * there.
		 */
		public boolean isCellEditable(int row, int column) {
			// 标注为1的行不可编辑
			String sign = (String) getValueAt(row, 5);
			boolean isEditable = sign.equals("1") ? false : true;

			// The code, description and picture-name columns are display only, whatever the sign.
			if (column == 2 || column == 3 || column == 4)
				isEditable = false;
			return isEditable;
		}
	}

	/**
	 * Row payload stored in hidden column 0 so the worker thread can read a row's data as one
	 * object. id is the figure name used to find the start figure, key is the numeric ID used in
	 * queries, table is the table name, picture is the target picture name and sign is the lock
	 * flag.
	 */
	class TableBean {
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	// 所有间隔图的名称
	private Vector allPictrue = new Vector();
	/**
	 * Set by searchFig when it meets a figure whose database key starts with one of the recognised
	 * prefixes. It is cleared at the start of each confirm.
	 */
	private String currentEqui = null;
	// 创建模式
	private static int CREATE_MODE = 1;
	// 编辑模式
	private static int EDIT_MODE = 2;
	/**
	 * Either CREATE_MODE or EDIT_MODE. It decides how a row's sign is computed from whether that
	 * row's picture already exists.
	 */
	private int mode;
	/**
	 * Title strip created by the table-style drawers above the measurement area. It spans the full
	 * original width of the measurement border.
	 */
	private FigRectangle equipBorderFig_title = null;
	/**
	 * Label column created by the table-style drawers. Measurement labels are written here once,
	 * and the per-winding boxes to its right hold only value fields.
	 */
	private FigRectangle equipBorderFig_describe = null;
	/**
	 * Border rectangles found in the currently open template by their tag. Each getter overwrites
	 * its field only when it finds a match and otherwise keeps the previous value. Other steps
	 * read these fields to place their own rectangles, so the call order in confirmActionProformed
	 * matters.
	 */
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	/**
	 * Measurement border of the first winding. The drawers shrink it and add equipBorderFig1 and
	 * equipBorderFig2 beside it for the second and third windings.
	 */
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	/**
	 * Protection border of the first picture. After drawing, its bottom is evened with
	 * picBorderFig, and it sets the page height of the first picture.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Protection border of the second template, found by getPropntRect2. It sets the height of the
	 * second picture.
	 */
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle tagBorderFig = null;
	private FigRectangle specialBorderFig = null;
	private FigRectangle btBorderFig = null;
	/**
	 * Visited sets for searchFig, keyed by figure ID as text. figMap holds device figures already
	 * expanded and lineMap holds connecting lines already expanded. drawPic replaces both with
	 * empty maps before each row's search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * When true, each winding of a transformer becomes its own table row and is drawn by
	 * drawEquipForTransWind. When false, there is one row per transformer and the multi-winding
	 * drawers are used.
	 */
	private boolean isXmfrSplit = true;
	/**
	 * Maps the row key string to the transformer or winding key it came from. The row key is a bay
	 * ID or the value produced by changeId. The map is filled while the table model is built and
	 * read by every measurement drawer through rowData.key.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
	/**
	 * Figures pasted into the template by drawPic. adjustFig moves them, appends the
	 * dispatch-number text boxes and scales them into picBorderFig.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Dispatch-number text boxes created by the most recent adjustFig call. A new list replaces it
	 * on each call.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * Count of checked rows the worker has started. If it is zero after a run, no row was checked,
	 * which selects the "no records selected" message.
	 */
	int j = 0;

	/**
	 * The constructor stores mode and split flag first, because building the model reads both.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		// initData must run before initUI. Building the table model inside initUI compares each
		// row's picture name with allPictrue, which initData fills.
		initData();
		initUI();
	}

	private void initData() {
		// On any listing failure the trace is printed and allPictrue stays empty.
		try {
			// Lists the interval pictures under "data/graph/<local region>/display/interval" in
			// the local domain. Each row's pictureName is later looked up in this vector with
			// Vector.contains, so the names must match exactly.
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
		// With a null layout, the scroll pane is placed by absolute bounds in a 707 by 459 panel,
		// which leaves the top 47 pixels above the table free.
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

	private JScrollPane getIntervalScrollPane() {
		// Created lazily once, so the dialog keeps the same scroll pane and table for its
		// lifetime.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// The pane is assigned to the field before getIntervalTable runs. That order matters
			// because getIntervalTable reads intervalScrollPane's background while building its
			// renderers.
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
		// Built once around the model from getIntervalTableModel, so later calls return the same
		// table and the same rows.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// With auto resize off, the preferred widths below are kept as given, and a horizontal
			// scroll bar appears if they exceed the viewport.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by clamping their min, max and preferred widths to
			// zero. They stay in the model and the view, so code can still read the TableBean, the
			// equipment code and the sign by index.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			// The visible widths are 50 for the checkbox, 300 for the description and 345 for the
			// picture name. Together that is 695, which fits the 700-wide pane.
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			// Whole rows are selected, never single cells.
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);

			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			// 复选框列
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					renderer);
			// 其余列按标注着色
			for (int i = 2; i < this.intervalTable.getColumnCount(); i++) {
				// Columns 2 to 5 share one renderer instance. The hidden columns get it too but
				// are painted at zero width.
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
			}
		}
		return intervalTable;
	}

    /**
     * Builds the six-column table once. Candidate transformer figures are collected into three
     * parallel lists: values (row key), names (figure name) and resid (table name). All three are
     * appended together, so index i always describes one candidate. The method then drops
     * duplicate keys, looks up a code and description for each key and computes the lock sign from
     * the mode and allPictrue.
     */
    private DefaultTableModel getIntervalTableModel() {
		// Cached, so once built the model is returned as is. Its rows reflect the selection at the
		// moment the dialog was created.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int len = 0;
            ArrayList values = new ArrayList();// keyid/devid
			ArrayList names = new ArrayList();// name
			ArrayList resid = new ArrayList();
			// 获得当前选择的图元
			ArrayList allSelectedFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			// With a selection, only the selected figures and the members of selected FigBay
			// groups are considered. With no selection, the else branch scans the whole layer.
			if (allSelectedFigs.size() > 0) {
				// 判断所选择的图元中是否有FigBay，通过FigBay获得变压器图元
				for (int i = 0; i < allSelectedFigs.size(); i++) {
					Fig fi = (Fig) allSelectedFigs.get(i);
					if (fi instanceof FigBay) {
						// A FigBay groups other figures. Its members are scanned one level deep,
						// and only FigIcon members are tested.
						ArrayList bayFigs = ((FigBay) fi).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig f = (Fig) bayFigs.get(j);
							if (f instanceof FigIcon) {
								FigIcon iconFig = (FigIcon) f;
								IconType iconType = iconFig.getIconType();

								// Icons with no linked tables have nothing to look up and are
								// skipped.
								if (iconType.getTableNames().size() > 0) {
									// Icons linked to several tables are matched by table name;
									// icons linked to a single table are matched by the table ID
									// of their key.
									if (iconType.getTableNames().size() > 1) {
										// 判断有没有407表、412表
										int index = isBay(iconType
												.getTableNames());
										// isBay returned the first position holding "407" or
										// "412". The key is then read from getKeysList at that
										// same position, so the two lists are index-aligned.
										// Example: tables ["100","412"] give index 1, and the
										// second key becomes the row value.
										if (index != -1) {
											// 找到变压器图元
											if (iconFig.getFigName() != null
													&& iconFig.getBayOwnName() != null) {
												// This display name is later used to find the start
												// figure. It is "bayOwner@figName" when both parts
												// exist and the bare figure name otherwise;
												// getRealFig accepts either form.
												names.add(iconFig
														.getBayOwnName()
														+ "@"
														+ iconFig.getFigName());
											} else {
												names
														.add(iconFig
																.getFigName());
											}
											values.add(iconFig.getKeysList()
													.get(index));
											resid.add(iconType.getTableNames()
													.get(index).toString());
										}
									} else {
										// 判断该图元是否为变压器
										if (isBay(iconFig.getId())) {

											// Single-table icons qualify when the key derived from
											// the figure's ID has table ID 417 or 416 (see
											// isBay(long)).
											if (iconFig.getFigName() != null
													&& iconFig.getBayOwnName() != null) {
												names.add(iconFig
														.getBayOwnName()
														+ "@"
														+ iconFig.getFigName());
											} else {
												names
														.add(iconFig
																.getFigName());
											}
											// Inside a selected group, the single-table case gives
											// one row per icon through changeId and does not
											// consult isXmfrSplit.
											values.add(changeId(getKeyValue(iconFig.getId())));
											resid.add(iconType.getTableNames()
													.get(0).toString());
										}
									}
								}
							}
						}
					} else if (fi instanceof FigIcon) {
						FigIcon iconFig = (FigIcon) fi;
						IconType iconType = iconFig.getIconType();

						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								// 判断有没有407表、412表
								int index = isBay(iconType.getTableNames());
								// Same index-aligned key and table lookup as for group members,
								// here for an icon selected directly.
								if (index != -1) {
									// 找到变压器图元
									if (iconFig.getFigName() != null
											&& iconFig.getBayOwnName() != null) {
										names.add(iconFig.getBayOwnName() + "@"
												+ iconFig.getFigName());
									} else {
										names.add(iconFig.getFigName());
									}
									values.add(iconFig.getKeysList().get(index));
									resid.add(iconType.getTableNames().get(
											index).toString());
								}
							} else {
								// 判断该图元是否为变压器
								if (isBay(iconFig.getId())) {
									// In split mode, one transformer expands into one row per
									// winding. The windings are queried for the transformer found
									// through the figure's key, and every winding repeats the same
									// display name.
									if(isXmfrSplit()){
										// 查询该变压器下的绕组
										// 遍历该变压器
										Vector vf = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconFig.getId())));
										for (int k = 0;k < vf.size(); k++){
											// The first column of each winding record is the
											// winding key. Its bay ID becomes the row key, and
											// bayidHashMap maps that bay ID back to the winding
											// key, which drawEquipForTransWind later reads.
											String keyId = ((Vector)vf.get(k)).get(0).toString();
											String bayKeyId = getBayId(keyId);
											if (iconFig.getFigName() != null
													&& iconFig.getBayOwnName() != null) {
												names.add(iconFig.getBayOwnName() + "@"
														+ iconFig.getFigName());
											} else {
												names.add(iconFig.getFigName());
											}
											values.add(bayKeyId);
											// The table name comes from the winding key itself
											// rather than from the icon type, so split rows carry
											// the winding's table.
											resid.add(new KeyID(keyId).deriveID(null)
													.getTableName());
										 bayidHashMap.put(bayKeyId, keyId);
										}
									}else{
									 // 变压器不拆分
										if (iconFig.getFigName() != null
												&& iconFig.getBayOwnName() != null) {
											names.add(iconFig.getBayOwnName() + "@"
													+ iconFig.getFigName());
										} else {
											names.add(iconFig.getFigName());
										}

										// Without splitting there is one row per transformer. The
										// transformer key is looked up from the figure's key and
										// passed through changeId to get the row key. The map
										// entry then lets the drawers query that transformer's
										// windings.
										String keyId = SQLAction_jk.queryXmfrId(getKeyValue(iconFig.getId()));
										String bayKeyId = changeId(keyId);
										values.add(bayKeyId);

										resid.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(bayKeyId, keyId);
									
									}

								}
							}
						}
					}
				}
			} else {
				// With no selection, every figure in the layer manager is examined. Only top-level
				// FigIcons are tested here; members of FigBay groups are not expanded in this
				// branch.
				ArrayList all = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				for (int i = 0; i < all.size(); i++) {
					Fig fib = (Fig) all.get(i);
					if (fib instanceof FigIcon) {
						FigIcon iconFig = (FigIcon) fib;
						IconType iconType = iconFig.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								// 判断有没有407表、412表
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									if (iconFig.getFigName() != null
											&& iconFig.getBayOwnName() != null) {
										names.add(iconFig.getBayOwnName() + "@"
												+ iconFig.getFigName());
									} else {
										names.add(iconFig.getFigName());
									}
									// Same index-aligned key and table lookup as in the selection
									// branch.
									values.add(iconFig.getKeysList().get(index));
									resid.add(iconType.getTableNames().get(
											index).toString());
								}
							} else {
								// 该图元是否为变压器
								if (isBay(iconFig.getId())) {
									// Same split and non-split handling as for a selected icon, so
									// scanning the whole drawing yields the same rows as selecting
									// every transformer icon.
									if(isXmfrSplit()){
										// 查询该变压器下的绕组
										// 遍历该变压器
										Vector vf = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconFig.getId())));
										for (int k = 0;k < vf.size(); k++){
											String keyId = ((Vector)vf.get(k)).get(0).toString();
											String bayKeyId = getBayId(keyId);
											if (iconFig.getFigName() != null
													&& iconFig.getBayOwnName() != null) {
												names.add(iconFig.getBayOwnName() + "@"
														+ iconFig.getFigName());
											} else {
												names.add(iconFig.getFigName());
											}
											values.add(bayKeyId);
											resid.add(new KeyID(keyId).deriveID(null)
													.getTableName());
										 bayidHashMap.put(bayKeyId, keyId);
										}
									}else{
									 // 变压器不拆分
										if (iconFig.getFigName() != null
												&& iconFig.getBayOwnName() != null) {
											names.add(iconFig.getBayOwnName() + "@"
													+ iconFig.getFigName());
										} else {
											names.add(iconFig.getFigName());
										}

										String keyId = SQLAction_jk.queryXmfrId(getKeyValue(iconFig.getId()));
										String bayKeyId = changeId(keyId);
										values.add(bayKeyId);

										resid.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(bayKeyId, keyId);
								
									}
									
								}
							}
						}
					}
				}
			}

			baseFrame.getPictureName();
			// Holds the keys already turned into rows. The first candidate with a given numeric
			// key wins and later duplicates are skipped. For example, a transformer that is both
			// selected directly and inside a selected group yields one row.
			List itemList = new ArrayList();
		
			for (int i = 0; i < values.size(); i++) {
				// An empty key becomes 0 so it can be parsed. Any other value must be a decimal
				// number for Long.parseLong. Example: "" gives id 0 and "1234" gives 1234.
				long id = Long.parseLong(values.get(i).toString().equals("") ? "0" : values
						.get(i).toString());
				// Long equality compares values, so two candidates with the same number collapse
				// even if they arrived as different strings.
				if (!itemList.contains(new Long(id))) {
					itemList.add(new Long(id));
					// An empty name is stored as "0". This value becomes TableBean.id, which
					// drawPic later passes to getRealFig.
					String eqId = names
							.get(i).toString().equals("") ? "0" : names
							.get(i).toString();
					String resId = (String) resid.get(i);
					// 去掉名称中的"/"和第一个"."
					String eqName = SQLAction_jk.queryCodeByKeyValue(id+"").replaceAll("/", "");
					// The queried equipment code becomes the row's code and the base of its
					// picture name, with every "/" removed before this point and the first "."
					// removed here. Example: "AB/C.D.E" becomes "ABC.D.E" and then "ABCD.E".
					int len1 = eqName.indexOf('.');
					if (len1 != -1) {
						eqName = eqName.substring(0, len1) + eqName.substring(len1 + 1);
					}
					String eqDescription = null;
					// Split rows are winding records, so their description comes from the winding
					// query. Otherwise it comes from the generic key lookup.
					if (isXmfrSplit()){
						eqDescription =	SQLAction_jk.queryDescrForTransWind(id + "");
					}else{
						eqDescription =	SQLAction_jk.queryDescrByKeyValue(id + "");
					}

					// A row needs both a code and a description. Candidates missing either are
					// only logged, so such figures never appear in the table.
					if ((!eqName.equals(""))
							&& (!eqDescription.equals(""))// 名称和描述不能为空
					) {
						Vector vec = new Vector();
						String sign = "0";

						// The picture name is the region with a dot, then the cleaned code, then
						// the interval picture file type. With an empty region, the prefix and its
						// dot are left out. Example: region "FJ" and code "ABCD.E" give
						// "FJ.ABCD.E" followed by the type suffix.
						String pictureName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")
								+ eqName // 设备名称
								+ FileType.INTERVAL_PIC_TYPE.toString();
						
						// Sign "1" locks the row. Create mode locks rows whose picture already
						// exists, so only new pictures can be generated. Edit mode locks rows
						// whose picture is missing, so only existing pictures can be regenerated.
						if (mode == CREATE_MODE) {// 创建模式
							// 间隔图存在
							if (allPictrue.contains(pictureName))
								sign = "1";
						} else if (mode == EDIT_MODE) {// 编辑模式
							if (!allPictrue.contains(pictureName)) {
								sign = "1";
							} else {
								sign = "0";
							}
						}
						// 存放key、resid
						TableBean table = new TableBean();
						// The TableBean is stored in column 0 so the worker reads key, id and
						// table from one object instead of separate cells.
						table.id = eqId;
						table.key = id;
						table.table = resId;
						table.picture = pictureName;
						table.sign = sign;
						vec.add(table);
						// Starts unchecked. A Boolean in the first row also makes getColumnClass
						// report Boolean for column 1, which gives the checkbox editor.
						vec.add(new Boolean(false));// 复选框
						vec.add(eqName);// 设备id
						vec.add(eqDescription);// 描述
						// Column 4 holds the picture name used both for the existence check above
						// and as the save name of the first generated picture.
						vec.add(pictureName);// 图号
						vec.add(sign);// 标记
						data.add(vec);
					} else
						System.out
								.println("表名或者描述为空，key===" + id);
				}
			}
			// Six headers matching the row layout: hidden TableBean, checkbox, hidden code,
			// description, picture name and hidden sign. Code elsewhere reads cells by these
			// indices.
			Vector column = new Vector();
			column.add(" ");
			column.add(" ");
            column.add("设备ID");
            column.add("设备描述");
            column.add("间隔图名称");
            column.add("标注");
			intervalTableModel = new IntervalTableModel();
			// setDataVector replaces the empty model's rows and columns in one step. With no
			// candidates, the model has columns but no rows.
			intervalTableModel.setDataVector(data, column);
		}
		return intervalTableModel;
	}

	/**
	 * Turns a figure or transformer key into a row key. A key whose table ID is 417 is replaced by
	 * the transformer ID queried for it. Then, when SQLAction_jk.IS_WITH_BAY_ID is set, the result
	 * is converted to its bay ID. The replacement runs first, so the bay lookup sees the
	 * transformer ID.
	 */
	private String changeId(String variable){
		KeyID kid = new KeyID(variable).deriveID(null);
		if (kid.getTableID() == 417){
			// 查出主变id
			variable = SQLAction_jk.queryXmfrId(kid.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID){
			variable = getBayId(variable);
		}
		return variable;
	}
	/**
	 * Thin wrapper, so every path that builds row keys resolves bay IDs through the same query.
	 */
	private String getBayId(String keyId){
		// 查询该id的间隔id
		return SQLAction_jk.getBayId(keyId);
	}
	/**
	 * Returns the index of the first table name equal to "407" or "412", or -1 when none matches.
	 * Example: ["100","412","407"] returns 1 and ["100"] returns -1.
	 */
	private int isBay(ArrayList al) {
		for (int i = 0; i < al.size(); i++) {
			if (al.get(i).toString().equals("407")
					|| al.get(i).toString().equals("412"))
				return i;
		}
		return -1;
	}

	/**
	 * 根据key判断出该图元是否为变压器（表417或416）
	 */
	private boolean isBay(long key){
		// The figure ID is first mapped to its database key by getKeyValue, so the table test
		// applies to the linked record. A figure with no linkage yields its bare ID string, and
		// the KeyID is built from that.
		KeyID kid = new KeyID(getKeyValue(key)).deriveID(null);
	if (kid.getTableID() == 417 ||kid.getTableID() == 416)
			return true;
		return false;
	}
	public String getTitle() {
		// The edit title appears only in EDIT_MODE; any other mode value shows the create title.
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else
			return "自动生成间隔图";
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

    public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		// The dialog's help button is relabelled "select all". Its click lands in
		// helpActionProformed, which toggles the checkboxes.
		return "全选";
	}

    /**
     * Starts generation for all checked rows on a background thread. The thread walks the model
     * row by row: it opens templates into the hidden frame, draws and saves, and collects the
     * descriptions of failed rows. At the end it disposes the frame and reports on the event
     * thread. This method only schedules the thread start and then returns.
     */
    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);
        // Cleared so that a value left by an earlier search cannot carry into this run.
        currentEqui = null;
        Thread thread = new Thread(new Runnable() {
            private int count;

            public void run() {
                // The static flag stays set for the whole batch and is cleared after the loop.
                // Per-row failures are caught inside the loop, so the reset is reached once all
                // rows are handled.
                TopologyMethod.sampleSave = true;
                // Template for the first picture. The same FileInfo is reopened for each row.
                FileInfo intervalTempletFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
                List errorCode = new ArrayList();

                // The row count is re-read from the model on every pass. The model is built once
                // per dialog, so it gives the table's fixed row count.
                for (int count = 0; count < intervalTableModel.getRowCount(); count++) {
                    // A per-row success flag despite its name. Every failing step sets it to
                    // false, and the finally block then records the row's description in
                    // errorCode.
                    boolean ifOpenMainPic = true;
                    try {
                        // Column 0 holds the row's TableBean and column 1 its checkbox value.
                        TableBean rowData = (TableBean) intervalTableModel.getValueAt(count, 0);
                        // Unchecked rows are skipped. The continue still passes through finally,
                        // but the flag is still true there, so nothing is recorded.
                        if (((Boolean) intervalTableModel.getValueAt(count, 1)).booleanValue() != true) {
                            continue;

                        }

                        // Counted before any drawing, so a row that later fails still counts as
                        // started.
                        j++;
                        // The template is reopened for every row, so each row starts from an
                        // unmodified template. It opens into SyriLia.newBaseFrame, which is
                        // why the panel is fetched afterwards.
                        openIntervalTemplet(intervalTempletFileInfo);




                        DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                        // Name of the user's picture. It is the target of the "返回主站" link on both
                        // generated pictures, and it is reopened after each row.
                        String allScdFilePathStr = baseFrame.getPictureName();
                        IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");

                        // Name of the second picture: region, a dot, the row code from column 2,
                        // "-2" and the interval file type. Unlike column 4, the region and dot are
                        // added even when the region is empty. Example: region "QH" and code "ABC"
                        // give "QH.ABC-2" plus the suffix.
                        String picName = SystemConfig.getLocalRegion() + "." + intervalTableModel.getValueAt(count, 2).toString() + "-2" + FileType.INTERVAL_PIC_TYPE.toString();


                        // In region QH, the link to the second picture is created only when that
                        // transformer needs one; otherwise the template's own "间隔图二" figures are
                        // deleted. Every other region always links to the second picture.
                        if(SystemConfig.getLocalRegion().equals("QH")){
                            if(IntervalConfig.isNeedDrawPropnt2QH(rowData.key+"")){
                                IntervalConfig.createFigPoke(drawPanel, picName, "间隔图二");
                            }else{
                                delFig("间隔图二");
                            }
                        }else{
                            IntervalConfig.createFigPoke(drawPanel, picName, "间隔图二");
                        }



                        // Each drawing step runs in its own try. One failure marks the row, but
                        // the later steps still run and the picture is still saved.
                        try {
                            IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                        } catch (Exception titleException) {
                            titleException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // Region FJ only: when configured, the special border is drawn first so
                        // that the later getters can place their borders below it.
                        if ("FJ".equals(SystemConfig.getLocalRegion())) {
                            if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                                try {
                                    // getTSYBRect returns the last figure tagged "特殊边界", or an
                                    // earlier match still held in the field. When none was ever
                                    // found it is null and the drawing is skipped.
                                    FigRectangle rect = getTSYBRect(drawPanel);
                                    if (rect != null) IntervalConfig.drawTSYB(rect, drawPanel, rowData.key + "");
                                } catch (Exception ybException) {
                                    ybException.printStackTrace();
                                    ifOpenMainPic = false;
                                }
                            }
                        }

                        // getYBRect also stores ybBorderFig. getTXZTRect, drawPic and getEquipRect
                        // read that field to position their rectangles below it.
                        try {
                            if (IntervalConfig.isDrawYB)
                                IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, rowData.key + "");
                        } catch (Exception ybException) {
                            ybException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // getTXZTRect stores txztBorderFig. drawPic reads that field to move the
                        // picture border below it, so this step must run before drawPic.
                        try {
                            if (IntervalConfig.isDrawTXZT){
                                IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, rowData.key + "");
                            }
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }


                        // Copies the row's figures from the user's drawing into the template.
                        // rowData.key is the row key and rowData.id the display name used to find
                        // the start figure.
                        try {
                            drawPic(drawPanel, rowData.key + "", rowData.id + "");
                        } catch (Exception posException) {
                            posException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        // Runs after drawPic and before the measurement drawers, which read
                        // yfjdBorderFig to start the measurement border below it.
                        try {
                            if (IntervalConfig.isDrawYFJD)
                                IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, rowData.key + "");
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        // Picks one measurement layout. Split mode uses one box per winding.
                        // Otherwise the table layout is used when configured, with a QH variant,
                        // or else the side-by-side boxes of drawEquip.
                        try {
                            if (isXmfrSplit()) {
                                drawEquipForTransWind(drawPanel, rowData.key + "", rowData.id + "");
                            } else {
                                if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()){
                                    if("QH".equals(SystemConfig.getLocalRegion()))
                                        drawEquipByTable4QH(drawPanel, rowData.key + "", rowData.id + "");
                                    else
                                        drawEquipByTable(drawPanel, rowData.key + "", rowData.id + "");
                                }else{
                                    drawEquip(drawPanel, rowData.key + "", rowData.id + "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // Region FJ only: getBTRect places the body border below the measurement
                        // border just drawn, and the body content is drawn with the row's table,
                        // key and picture names.
                        if ("FJ".equals(SystemConfig.getLocalRegion())) {
                            try {
                                FigRectangle rect = getBTRect(drawPanel);
                                if (rect != null) {
                                    IntervalConfig.drawBTEquip(rect, drawPanel, rowData.table, rowData.key + "", rowData.id + "", baseFrame.getPictureName(), intervalTableModel.getValueAt(count, 4).toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ifOpenMainPic = false;
                            }
                        }
                        // getPropntRect positions the protection border below the measurement
                        // border (outside QH), so this step must follow the measurement step.
                        try {
                            if (SystemConfig.getLocalRegion().equals("QH"))
                                IntervalConfig.drawPropntQH(getPropntRect(drawPanel), drawPanel, rowData.key + "", 2);
                            else{
                                IntervalConfig.drawPropnt1type(getPropntRect(drawPanel), drawPanel, rowData.key + "");
                            }
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }

                        // Both columns get the same bottom. Whichever of the picture border and
                        // the protection border ends lower, the other is stretched to match.
                        // Example: a picture bottom of 600 and a protection bottom of 540 move the
                        // protection bottom to 600.
                        if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
                            propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
                            propntBorderFig.adjust();
                        } else {
                            picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                            picBorderFig.adjust();
                        }
                        // Runs after the heights are settled, because adjustFig centres and scales
                        // the pasted figures inside picBorderFig's final bounds.
                        adjustFig(drawPanel);

                        // getTapRect places the tap legend relative to picBorderFig's bottom, so
                        // this step also depends on the resize above. FJ and QH each use their own
                        // tap drawing.
                        try {
                            if("FJ".equals(SystemConfig.getLocalRegion()))
                            IntervalConfig.drawTap4FJXfmr(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "", baseFrame.getPictureName(), intervalTableModel.getValueAt(count, 4).toString());
                            else if("QH".equals(SystemConfig.getLocalRegion()))
                            IntervalConfig.drawTap4QH(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "");
                            else
                                IntervalConfig.drawTap(getTapRect(drawPanel), drawPanel, rowData.key + "", rowData.id + "");
                        } catch (Exception txztException) {
                            txztException.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // The page is at least 945 high; otherwise it extends 10 below the
                        // protection border. Example: a bottom of 1200 gives 1210, and a bottom of
                        // 800 gives 945.
                        if (propntBorderFig.getRightLowY() + 10 < 945) {
                            drawPanel.getFileProperty().setDrawPanelHeight(945);
                        } else {
                            drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                        }
                        // The panel's preferred size is synced with the file property so the saved
                        // picture uses the new height.
                        drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
                        // Same name as the row's column 4, which was checked against allPictrue
                        // when the table was built.
                        String mainPicName = intervalTableModel.getValueAt(count, 4).toString();
                        try {
                            FileInfo fileInfo = new FileInfo(mainPicName);
                            // Saves the template panel under the picture name, passing the local
                            // host name. A failed host lookup marks the row as failed. The save
                            // result itself is only printed.
                            boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo,
                                    InetAddress.getLocalHost().getHostName());
                            System.out.println("保存文件返回结果 ：" + isOK + fileInfo.getFileName());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            ifOpenMainPic = false;
                        }
                        // Second picture: in QH only when the transformer needs it, elsewhere
                        // always. It comes from a second template that replaces the first one in
                        // the same hidden frame, which is why drawPanel is fetched again after
                        // opening.
                        if(SystemConfig.getLocalRegion().equals("QH")){
                            if(IntervalConfig.isNeedDrawPropnt2QH(rowData.key+"")){

                                FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2());
                                openIntervalTemplet(fileInfo);


                                drawPanel = SyriLia.newBaseFrame.getDrawPanel();
                                IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");
                                // Links the second picture back to the first one, which was just
                                // saved under mainPicName.
                                IntervalConfig.createFigPoke(drawPanel, mainPicName, "间隔图一");

                                try {

                                    IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                                } catch (Exception titleException) {
                                    titleException.printStackTrace();
                                    ifOpenMainPic = false;
                                }
                                // A static flag in IntervalConfig, set before the second picture's
                                // protection border is drawn. This class does not clear it.
                                IntervalConfig.isXfmrInterval = true;


                                try {

                                    // getPropntRect2 stores the second template's protection
                                    // border in its own field, so propntBorderFig from the first
                                    // picture is left as it was.
                                    IntervalConfig.drawPropnt2QH(getPropntRect2(drawPanel), drawPanel, rowData.key + "", 4);


                                } catch (Exception txztException) {
                                    txztException.printStackTrace();
                                    ifOpenMainPic = false;
                                }


                                // Same height rule as for the first picture, measured on the
                                // second template's protection border.
                                if (propntBorderFig2.getRightLowY() + 10 < 945) {
                                    drawPanel.getFileProperty().setDrawPanelHeight(945);
                                } else {
                                    drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                                }
                                drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));

                                try {
                                    // Saved under the "-2" name computed before the first picture
                                    // was drawn.
                                    FileInfo fileInfo2 = new FileInfo(picName);
                                    boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo2, InetAddress.getLocalHost().getHostName());
                                    System.out.println("保存文件返回结果 ：" + isOK + fileInfo2.getFileName());
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                    ifOpenMainPic = false;
                                }

                            }
                        }else{

                            // Outside QH, the second template is always opened and filled with a
                            // title, links and the protection area.
                            FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2());
                            openIntervalTemplet(fileInfo);

                            drawPanel = SyriLia.newBaseFrame.getDrawPanel();
                            IntervalConfig.createFigPoke(drawPanel, allScdFilePathStr, "返回主站");
                            IntervalConfig.createFigPoke(drawPanel, mainPicName, "间隔图一");

                            try {
                                IntervalConfig.drawTitle(drawPanel, rowData.key + "");
                            } catch (Exception titleException) {
                                titleException.printStackTrace();
                                ifOpenMainPic = false;
                            }
                            IntervalConfig.isXfmrInterval = true;


                            try {


                                // Region LJ uses its own protection layout. Other regions pass 4
                                // as the last argument.
                                if(SystemConfig.getLocalRegion().equals("LJ")){
                                    IntervalConfig.drawPropnt4LJ(getPropntRect2(drawPanel), drawPanel, rowData.key + "");
                                }else
                                    IntervalConfig.drawPropnt(getPropntRect2(drawPanel), drawPanel, rowData.key + "", 4);


                            } catch (Exception txztException) {
                                txztException.printStackTrace();
                                ifOpenMainPic = false;
                            }


                            if (propntBorderFig2.getRightLowY() + 10 < 945) {
                                drawPanel.getFileProperty().setDrawPanelHeight(945);
                            } else {
                                drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                            }
                            drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));

                            try {
                                FileInfo fileInfo2 = new FileInfo(picName);
                                boolean isOK = SaveOpenMethod.save(drawPanel, fileInfo2, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" + isOK + fileInfo2.getFileName());
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                                ifOpenMainPic = false;
                            }
                        }


                        // After each row, the user's picture is closed and reopened on the event
                        // thread with its original file type, graphics configuration and display
                        // mode. invokeLater returns at once, so the worker may already be on the
                        // next row while this runs.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                FileInfo file = new FileInfo(baseFrame.getPictureName());
                                String pictureSaveModel = baseFrame.getFileType();
                                GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                String equOrBay = baseFrame.getDisOrBay();
                                baseFrame.closeCurrentPicture();
                                baseFrame.openPerform(file, pictureSaveModel, gc, equOrBay);

                                System.out.println(file + " " + pictureSaveModel);
                            }
                        });


                    } catch (Exception e) {
                        // Exceptions raised outside the per-step tries, for example while opening,
                        // reading cells or saving, mark the row as failed, and the loop moves on
                        // to the next row.
                        e.printStackTrace();
                        ifOpenMainPic = false;

                    } finally {
                        // For a failed row, the row's description is added to the error list and
                        // the template panel's action count is reset to 0.
                        if (!ifOpenMainPic) {
                            TableBean rowData = (TableBean) intervalTableModel.getValueAt(count, 0);
                            errorCode.add(SQLAction_jk.queryDescrByKeyValue(rowData.key + ""));

                            SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
                        }
                    }
                }

                // After all rows, the hidden template frame is closed, removed from the
                // application's window list and count, and disposed on the event thread. The field
                // is then cleared, so the next openIntervalTemplet builds a fresh frame.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The frame may never have been created when no row was checked, so both
                        // it and its panel are tested first.
                        if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }

                    }

                });
                // Cleared here, after the loop, rather than in the event-thread cleanup above.
                TopologyMethod.sampleSave = false;
                // With no failures, the message depends on whether any row was checked. j counts
                // rows started, including ones that failed, but this branch runs only when none
                // failed.
                if (errorCode == null || errorCode.size() == 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (j == 0) {
                                JOptionPane.showMessageDialog(null, "没有选中间隔记录");
                            } else {
                                JOptionPane.showMessageDialog(null, "间隔图生成完毕");
                            }
                        }
                    });
                } else {
                    String errorText = "";
                    // Failed rows are listed one description per line. Example: failures "A" and
                    // "B" give "A\nB", and the dialog then appends the error suffix.
                    for (int i = 0; i < errorCode.size(); i++) {
                        errorText += errorCode.get(i);
                        if (i != errorCode.size() - 1) {
                            errorText += "\n";
                        }
                    }
                    // Copied into a final local variable so the anonymous Runnable can read it.
                    final String text = errorText;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JOptionPane.showMessageDialog(null, text + "\n生成错误...");
                        }
                    });
                }

            }
        });

        // The worker is started from the event thread rather than directly from this method.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                thread.start();
            }
        });

        // The calling thread sleeps 500 ms whenever j is even. j is read here without waiting for
        // the worker that increments it.
        if (j%2==0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    //变压器的间隔处理
    private void drawEquip(DrawPanel m_panel, String bayid, String xfmrClassId) {
        // 取得该间隔对应的变压器ID
        String xfmrId = bayidHashMap.get(bayid);

        // 先寻找该间隔里最后一个量测边界图模板
        ArrayList allFigs = m_panel.getManager().getAllFigs();
        // Lays out side-by-side measurement boxes for a two- or three-winding transformer. It
        // finds the template's measurement border and splits it into one box per winding. Each box
        // gets the winding's short name, a header rule, one label and one value field per name
        // rule, then the bus measurements of that winding's line. Finally all boxes take the
        // height of the tallest. When several figures carry the measurement tag, the last one
        // found is used.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null) {
                    String str = (String) obj;
                    if (str.equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        // Without a measurement border nothing is drawn. confirmActionProformed still saves the
        // picture.
        if (equipBorderFig == null) {
            return;
        }
        
        // The border's top is placed 10 below the bottom of the "远方就地" border found by
        // getYFJDRect.
        if (IntervalConfig.isDrawYFJD) {
            if (yfjdBorderFig != null) {
                // 调整该量测边界图的左上角Y坐标
                equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
            }
        }
        // Name rules for the transformer. In each rule record, element 0 is the field used to
        // derive a value key and element 1 is the label shown.
        Vector xfmrNamerule = SQLAction_jk.queryNameRule_xfmr(xfmrId);

        // 得到变压器的关联BusLine的量测名称规则
        Map busLineNamerule = null;
        // Map from a line ID to that line's bus measurement records: element 0 is the field,
        // element 1 the label and element 2 the key to derive from. It is only read under the same
        // flag, so it is null exactly when unused.
        if (IntervalConfig.isDrawBusMeasureForXfmr) {
            busLineNamerule = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
        }

        // 变压器的处理过程
        Vector xfmr = SQLAction_jk.queryXfmrsById(xfmrId);
        // The winding records hold the winding key at element 0, its name at element 1 and the ID
        // of its connected line at element 3. The original right edge is saved before the border
        // shrinks, because the three-winding layout ends its last box there.
        float rightLowX_bak = equipBorderFig.getRightLowX();
        if (xfmr != null) {
            // Two windings: the border is halved with a 10 gap between the halves. Example: left
            // 100 and right 500 give widh 400; the new box spans 305 to 500, and the original
            // shrinks to 100 to 295.
            if (xfmr.size() == 2) {  // 只有两个绕组的变压器
			// 首先调整设备边界图的大小,并且添加新的边界图
                float widh = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                // The new box copies the original's line width and color and gets its own tag,
                // "量测边界1", so it can be told apart from the template's border.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig.getRightLowX() - widh / 2 + 5.0f, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                Hashtable hash = new Hashtable();
                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                hash.put("间隔图模板属性", "量测边界1");  // 名字后边加1,就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整

                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - widh / 2 - 5.0f);
                equipBorderFig.adjust();

                // Element 0 of each winding record is the key that the rule fields are derived
                // from for that winding's value fields.
                String rID = ((Vector) xfmr.get(0)).get(0).toString();   // 绕组的ID,以后有用
                String rID2 = ((Vector) xfmr.get(1)).get(0).toString();  // 绕组的ID,以后有用
                String tempStr = ((Vector) xfmr.get(0)).get(1).toString();  // 第一个绕组的名字
                // Only the part after the last dot is shown. Example: "T1.HV" becomes "HV"; a name
                // without a dot is kept whole.
                int index = tempStr.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr = (new StringBuffer(tempStr.substring(index + 1))).toString();       //去掉点
                }
                String tempStr2 = ((Vector) xfmr.get(1)).get(1).toString(); // 第二个绕组的名字
                index = tempStr2.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr2 = (new StringBuffer(tempStr2.substring(index + 1))).toString();       //去掉点
                }
                // Element 3 is the line that connects the winding, and it is the key into the bus
                // measurement map.
                String refID = ((Vector) xfmr.get(0)).get(3).toString();   // 第一个绕组的Line对象的ID, 需要量测
                String refID2 = ((Vector) xfmr.get(1)).get(3).toString();   // 第二个绕组的Line对象的ID, 需要量测

                if (equipBorderFig == null) {
                    return;
                }

                float left_x = equipBorderFig.getX();
                float left_y = equipBorderFig.getY();
                System.out.println("量测_x" + left_x + " _y = " + left_y);

                // 创建属性
                SVGExchangeAttribute exchangeAttributes = new SVGExchangeAttribute();
                // Header rules drawn in this box reuse the border's stroke color, width and style.
                exchangeAttributes.setStokeColor(equipBorderFig.getOriginalColor());
                exchangeAttributes.setLineWidth(equipBorderFig.getLineWidth());
                exchangeAttributes.setLineStyle(equipBorderFig.getLineStyle());

                float startY = equipBorderFig.getLeftTopY();
                // Rows are 35 apart, starting 45 below the box top (25 plus the text height of
                // 20). Labels start 10 in from the left edge; values start at left + 10 + half the
                // width + 40. Example: left 100 and width 195 put the values at x 247.5.
                float startX = equipBorderFig.getLeftTopX() + 10;  // 文本开始的坐标
                float spaceX = 10;  // 文本之间的空隙
                float spaceY = 35;  // 文本之间的空隙 Y的
                float widhw = equipBorderFig.getW() / 2;  // 文本的宽度
                float height = 20;  // 文本的高度
                float betweenWidh = 40;  // 文本与==相隔的宽度
                float middleX = 0;  // 相隔的宽度

                middleX = equipBorderFig.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float ystart = startY;
                // 添加绕组的名字
                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                // Centring uses the real string width in the equipment font: x = left + (width -
                // text width) / 2.
                FontMetrics fm = m_panel.getFontMetrics(font);
                int nameWidth = (fm.stringWidth(tempStr));  // 真实的宽度

                // The name sits 10 below the box top, above the header rule drawn 34 below the
                // top.
                PicRobotMethod.create_Textbox(m_panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                int i = 0;  // 最后一个量测规则的序号
                // Each rule gives one label and one value field on the same row. Example: three
                // rules on a top of 300 give rows at 345, 380 and 415.
                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    left_y = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    // The value field is bound to the winding key derived with the rule's field,
                    // and its dot length is set to 2.
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    // Records the last rule row so that bus rows continue below it. Example: three
                    // rules end at index 2, so two bus rows go to indices 3 and 4. With no rules,
                    // i stays 0 and the first bus row lands at index 1.
                    i = ruleNo;
                }
                Object tempRefID = null;



                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID);
                    // Only a winding whose line has bus measurements gets extra rows.
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            left_y = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            // Element 2 of a bus record is the key the value field is derived
                            // from, so these fields do not use the winding's key.
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }



                // 处理下一个绕组, 起始Y坐标与第一个绕组相同
                startY = equipBorderFig1.getLeftTopY();
                // The second box shares the first box's top, so ystart, taken from the first box,
                // places its rows at the same heights.
                startX = equipBorderFig1.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig1.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig1.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                // Starts at the box's getY and is overwritten by each row. The bottom rule below
                // treats exactly 0 as meaning that no rows were drawn.
                float left_y1 = equipBorderFig1.getY();
                i = 0;
                // 添加绕组的名字
                nameWidth = (fm.stringWidth(tempStr2));  // 真实的宽度

                // The name is centred in the second box at the same height as the first box's
                // name.
                PicRobotMethod.create_Textbox(m_panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth) / 2.0f, ystart + spaceX, tempStr2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    // Same row spacing as the first box, with the second winding's key used for
                    // the value fields.
                    left_y1 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID2)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    // The second winding's key, rID2, gives these fields their records, while the
                    // labels repeat the same rules.
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                // 添加关联的BusLine的量测名称规则
                List v = (List) busLineNamerule.get(refID2);
                if (v != null) {
                    for (int j = 0; j < v.size(); j++) {
                        // The row index restarts for the second box, so its bus rows follow its
                        // own rule rows.
                        i++;  // 先加一, 接在前面的量测之后

                        left_y1 = ystart + 25 + height + i * spaceY;
                        PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 以上为量测说明填充进去
                        FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());
                        tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                        // 把"量测的名称" 与 ID 对应起来
                        KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                        figdTextbox1.setRecordname(k.getKeyID());
                        figdTextbox1.setDotLength(2);
                    }
                }
                }



                // The box bottom is the last row's y plus 40, or the top plus 200 when left_y is
                // exactly 0. Since left_y starts from the box's getY, the 200 case applies only
                // when no rows were drawn and that value was 0. Example: a last row at 400 gives a
                // bottom of 440.
                if (left_y == 0f) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig.setRightLowY(left_y + 40);
                    equipBorderFig.adjust();
                }
                if (left_y1 == 0f) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig1.setRightLowY(left_y1 + 40);
                    equipBorderFig1.adjust();
                }
                // 使两个边界的高度一致
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    // Both boxes take the lower of the two bottoms, so the pair ends level.
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }
            } else if (xfmr.size() == 3) {  // 如果变压器绕组个数为3,有三个量测边界图
			// 首先调整设备边界图的大小,并且添加新的边界图
                float widh = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                // Three windings: the border keeps its left third minus 7, a second box starts 10
                // to its right, and a third runs from 10 past that to the saved right edge.
                // Example: left 100 and right 700 give widh 600 and boxes at 100-293, 303-496 and
                // 506-700.
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - widh / 3 * 2 - 7.0f);
                equipBorderFig.adjust();

                equipBorderFig1 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig.getRightLowX() + 10f, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + widh / 3 + 3.0f, equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                Hashtable hash = new Hashtable();
                hash.put("间隔图模板属性", "量测边界1");  // 名字后边加1,就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整

                equipBorderFig2 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig1.getRightLowX() + 10f, equipBorderFig.getLeftTopY(), rightLowX_bak, equipBorderFig.getRightLowY());
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                figsRelationship = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figsRelationship);
                hash = new Hashtable();
                hash.put("间隔图模板属性", "量测边界2");  // 名字后边加1,2就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig2.getFigsRelationship().setRelationHash(hash);
                equipBorderFig2.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整


                String rID = ((Vector) xfmr.get(0)).get(0).toString();   // 绕组的ID,以后有用
                // Each of the three winding records supplies its key, short name and line ID, read
                // by position 0, 1 and 3 as in the two-winding case.
                String rID2 = ((Vector) xfmr.get(1)).get(0).toString();  // 绕组的ID,以后有用
                String rID3 = ((Vector) xfmr.get(2)).get(0).toString();  // 绕组的ID,以后有用
                String tempStr = ((Vector) xfmr.get(0)).get(1).toString(); // 绕组的名字
                int index = tempStr.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr = (new StringBuffer(tempStr.substring(index + 1))).toString();       //去掉点
                }
                String tempStr2 = ((Vector) xfmr.get(1)).get(1).toString();  // 绕组的名字
                index = tempStr2.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr2 = (new StringBuffer(tempStr2.substring(index + 1))).toString();       //去掉点
                }

                String tempStr3 = ((Vector) xfmr.get(2)).get(1).toString();  // 绕组的名字
                index = tempStr3.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr3 = (new StringBuffer(tempStr3.substring(index + 1))).toString();       //去掉点
                }
                String refID = ((Vector) xfmr.get(0)).get(3).toString();   // 第一个绕组的Line对象的ID, 需要量测
                String refID2 = ((Vector) xfmr.get(1)).get(3).toString();   // 第二个绕组的Line对象的ID, 需要量测
                String refID3 = ((Vector) xfmr.get(2)).get(3).toString();   // 第三个绕组的Line对象的ID, 需要量测
                if (equipBorderFig == null) {
                    return;
                }

                float left_x = equipBorderFig.getX();
                float left_y = equipBorderFig.getY();
                System.out.println("量测_x" + left_x + " _y = " + left_y);

                // 创建属性
                SVGExchangeAttribute exchangeAttributes = new SVGExchangeAttribute();
                exchangeAttributes.setStokeColor(equipBorderFig.getOriginalColor());
                exchangeAttributes.setLineWidth(equipBorderFig.getLineWidth());
                exchangeAttributes.setLineStyle(equipBorderFig.getLineStyle());

                float startY = equipBorderFig.getLeftTopY();
                float startX = equipBorderFig.getLeftTopX() + 10;  // 文本开始的坐标
                float spaceX = 10;  // 文本之间的空隙
                float spaceY = 35;  // 文本之间的空隙 Y的
                float widhw = equipBorderFig.getW() / 2;  // 文本的宽度
                float height = 20;  // 文本的高度
                float betweenWidh = 40;  // 文本与==相隔的宽度
                float middleX = 0;  // 相隔的宽度

                // Value x for the first box, computed from that box's shrunken width.
                middleX = equipBorderFig.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float ystart = startY;
                // 添加绕组的名字
                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fm = m_panel.getFontMetrics(font);
                int nameWidth = (fm.stringWidth(tempStr));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                int i = 0;  // 最后一个量测规则的序号
                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    // Rule rows for the first winding, bound to rID.
                    left_y = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }
                Object tempRefID = null;


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            // Bus rows for the first winding follow its last rule row.
                            i++;  // 先加一, 接在前面的量测之后

                            left_y = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }


                if (equipBorderFig1 == null) {
                    return;
                }
                // 处理下一个绕组
                startY = equipBorderFig1.getLeftTopY();
                // Positions for the second box come from that box's own left edge and width.
                startX = equipBorderFig1.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig1.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig1.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float left_y1 = equipBorderFig1.getY();
                // Unlike the two-winding branch, ystart is reset to each box's own top. The values
                // are equal here because all boxes share the first box's top.
                ystart = startY;
                i = 0;
                nameWidth = (fm.stringWidth(tempStr2));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    // Rule rows for the second winding, bound to rID2.
                    left_y1 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID2)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID2);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            // Bus rows for the second winding follow its own last rule row, since
                            // i was reset.
                            left_y1 = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }


                // 处理第三个绕组
                if (equipBorderFig2 == null) {
                    return;
                }
                // The third box's positions come from its own edges, which end at the saved right
                // edge.
                startY = equipBorderFig2.getLeftTopY();
                startX = equipBorderFig2.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig2.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig2.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float left_y2 = equipBorderFig2.getY();
                ystart = startY;
                i = 0;
                nameWidth = (fm.stringWidth(tempStr3));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
                        equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    // Rule rows for the third winding, bound to rID3.
                    left_y2 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y2, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y2, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID3)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID3);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            // Bus rows for the third winding, looked up by its own line ID.
                            left_y2 = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y2, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y2, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }



                // The same bottom rule as for two windings, applied to each of the three boxes.
                if (left_y == 0f) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig.setRightLowY(left_y + 40);
                    equipBorderFig.adjust();
                }
                if (left_y1 == 0f) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig1.setRightLowY(left_y1 + 40);
                    equipBorderFig1.adjust();
                }
                if (left_y2 == 0f) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                    equipBorderFig2.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig2.setRightLowY(left_y2 + 40);
                    equipBorderFig2.adjust();
                }

                // 使三个边界的高度一致
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    // Every branch sets all three bottoms to the largest of the three. Example:
                    // bottoms of 400, 480 and 450 all become 480.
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
                } else {  // fig1 高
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

            }

        }
    }

    /**
     * 在间隔图中画变压器的量测小间隔
     * @param q 画板
     * @param baychgid 间隔ID
     * @param EquipName 设备名
     */
    private void drawEquipForTransWind(DrawPanel q, String baychgid,String EquipName)
    {
        //首先查找变压器设备ID.
        String xfmrID = bayidHashMap.get(baychgid);
        
        //然后查小间隔边框图元
        ArrayList allFigs = q.getManager().getAllFigs();
        // Draws one measurement box for a single winding row in split mode. bayidHashMap maps the
        // row key to the winding key, which supplies the name rules, the displayed name, the bus
        // line and the keys of the value fields. The box keeps its width; only its top may move,
        // and its bottom follows the rows.
        for(int i = 0;i < allFigs.size();i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship() == null)
            {
                continue;
            }
            Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(obj == null)
                continue;
            else if(((String)obj).equals("量测边界"))
            {
                // When several figures carry the measurement tag, the last one wins. Without one,
                // the method returns before drawing.
                equipBorderFig = (FigRectangle)fig;
            }
        }
        //没找到量测边框则返回
        if(equipBorderFig == null)
            return;
        //调整方框的位置
        if(IntervalConfig.isDrawYFJD && yfjdBorderFig != null)
        {
            //设置位置，挨着YFJD的框。
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }
        
        //变压器量测
        Vector fldValue = SQLAction_jk.queryNameRule_xfmr(xfmrID);
        
        //母线量测
        Map busBayhashs = null; //所有定义在母线上的量测
        // The bus map is only built and read under this flag, so it is null exactly when unused.
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        {
            busBayhashs = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
        }
        
        float equipBorderW = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
        
        // The winding info record holds the displayed name at element 0 and, at element 2, the bus
        // line whose measurements are appended.
        Vector tmp_xfmrinfo = SQLAction_jk.queryTransWindInfo(xfmrID);
        //设备名
        String name = tmp_xfmrinfo.get(0).toString();
        //设备挂接母线
        String baychgid_busLine = tmp_xfmrinfo.get(2).toString();
        
        // Logged only; the layout uses the corner coordinates below.
        float tmp_x = equipBorderFig.getX();
        float tmp_y = equipBorderFig.getY();
 
        System.out.println("量测_x"+tmp_x + " _y = "+tmp_y);

        //绘边框
        SVGExchangeAttribute lineAttr = new SVGExchangeAttribute();
        // Lines drawn in the box reuse the border's stroke color, width and style.
        lineAttr.setStokeColor(equipBorderFig.getOriginalColor());
        lineAttr.setLineWidth(equipBorderFig.getLineWidth());
        lineAttr.setLineStyle(equipBorderFig.getLineStyle());

        float tmp_x1 = equipBorderFig.getLeftTopX()+10;
        float tmp_y1 = equipBorderFig.getLeftTopY();
        //尚未画出量测行时为0
        float textbox_y = 0;
        
        // Value column x is left + 10 + half the box width + 40, the same rule as in drawEquip.
        float textbox_x1 = equipBorderFig.getLeftTopX()+10+equipBorderFig.getW()/2 *1  +40;
        
        //设备名称，居中显示
        FontMetrics fmrtvc = q.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
        // The name is centred using its real width in the equipment font.
        int ABlen = fmrtvc.stringWidth(name);
        
        PicRobotMethod.create_Textbox(q, equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-ABlen)/2, tmp_y1 + 10, name,
                AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

        //画线
        PicRobot.create_Line(q, equipBorderFig.getLeftTopX()+2, equipBorderFig.getLeftTopY()+34, equipBorderFig.getRightLowX(),
                equipBorderFig.getLeftTopY()+34, lineAttr);

        int index_txb_tmp = 0;
        // One label and one value per name rule, 35 apart and starting 45 below the top. Example:
        // a top of 300 gives rows at 345, 380 and 415 for three rules.
        for(int i = 0; i < fldValue.size();i++)
        {
            //纵坐标，每行间隔35
            textbox_y = tmp_y1+ 25 + 20 + i*35;
            
            //量测名称
            PicRobotMethod.create_Textbox(q, tmp_x1, textbox_y, ((Vector)fldValue.get(i)).get(1).toString(),
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    
                    
            // Value fields are created with "*" as their initial text and bound to a record below.
            FigDTextbox txb2 = PicRobotMethod.create_DTextbox(q,  textbox_x1,
                    textbox_y, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            //设置动态文本的记录名和小数位数
            txb2.setRecordname(new KeyID(xfmrID).deriveID(((Vector)fldValue.get(i)).get(0).toString()).getKeyID());
            // The value field is bound to the winding key derived with the rule's field, and its
            // dot length is set to 2.
            txb2.setDotLength(2);
            // Index of the last rule row, so bus rows continue after it. With no rules, the first
            // bus row lands at index 1.
            index_txb_tmp = i;
        }
        
        //母线绘量测
        List busNames = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        {
            // Bus measurements are looked up by the winding's bus line from the winding info, not
            // by a winding record's line ID as in drawEquip.
            busNames = (List)busBayhashs.get(baychgid_busLine);
            
            if(busNames != null)
            {
                for(int i = 0; i < busNames.size();i++)
                {
                    //接在变压器量测之后的纵坐标
                    index_txb_tmp++;
                    // Each bus row takes the next index after the rows already drawn.
                    textbox_y = tmp_y1+ 25 + 20 + index_txb_tmp*35;
                    
                    //量测名称
                    PicRobotMethod.create_Textbox(q, tmp_x1, textbox_y, ((Vector)busNames.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                
                    FigDTextbox txb2 = PicRobotMethod.create_DTextbox(q,  textbox_x1,
                            textbox_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    //设置动态文本的记录名和小数位数 //((Vector)busNames.get(i)).get(0):量测点ID,((Vector)busNames.get(i)).get(2):线段ID    
                    txb2.setRecordname(new KeyID(((Vector)busNames.get(i)).get(2).toString()).deriveID(((Vector)busNames.get(i)).get(0).toString()).getKeyID());
                    // Bus value fields derive from the bus record's own key (element 2) with its
                    // field (element 0).
                    txb2.setDotLength(2);
                }
            }
        }
        // textbox_y is still 0 only when no row was drawn, and the box then gets a default height
        // of 200. Otherwise the bottom is 40 below the last row. Example: a last row at 415 gives
        // 455.
        if(textbox_y == 0)
        {
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
            equipBorderFig.adjust();
        }
        else
        {
            equipBorderFig.setRightLowY(textbox_y + 10 + 30);
            equipBorderFig.adjust();
        }
        
        
        
    }

    /**
     * 根据菜单细类名取出相应菜单数值.
     * @param name 菜单细类名
     * @return 菜单值
     */
    private String getWindTypeValue(String name)
    {
        // Reads actual_value from sys_menu_info where menu_micro_name equals name, in the local
        // realtime scada object set.
        String objSet = "local,realtime,scada,null";            
        Vector fldNames = new Vector();
        fldNames.add("actual_value");
        Vector fldValues = new Vector();
        try
        {
            fldValues = DataClient.RTDBRead(objSet,"sys_menu_info",fldNames,"menu_micro_name",name);
        }
        catch(MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        String value = "";
        // When the read fails, the vector stays empty and "" is returned. Otherwise the first
        // value of the first record is returned as text.
        if(fldValues.size() > 0)
            value = ((DataUnit)((Vector)fldValues.get(0)).get(0)).toString();
        return value;
    }
    
    /**
     * 从实时库中读取颜色
     * @param id
     * @return id表示的颜色.
     */
    private Color switchColor(String id)
    {
        // Reads the vlcolor field of the given key from the realtime set and builds a Color from
        // the integer as packed RGB.
        String objSet = "local,realtime,scada,null";
        int colornum = 0;
        KeyID kid = new KeyID(id).deriveID("vlcolor");
        DataUnit value;
        try
        {
            value = DataClient.RTDBRead(objSet,kid);
            if(value != null)
                colornum = Integer.parseInt(value.toString());
        }
        catch(MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        // A missing value or a failed read leaves colornum at 0, which gives black.
        return new Color(colornum);        
    }    
    /** 绘制间隔图
     * @param q 画板
     */
    private void drawPic(DrawPanel q,String bayChgID,String equipID)
    {
        //先找样式边框
        ArrayList allFigs = q.getManager().getAllFigs();
        // Fills the picture area. It finds the template's picture border and places it below the
        // strip drawn before it. It then collects the row's figures from the user's drawing by a
        // graph search from the start figure, copies and pastes them into the template, and keeps
        // the pasted figures in newFigs for adjustFig.
        for(int i = 0;i < allFigs.size();i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship() == null)
            {
                continue;
            }
            Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(obj == null)
                continue;
            else if(obj.toString().equals("间隔图边界"))
            {
                picBorderFig = (FigRectangle)fig;
            }
        }
        // The border goes 10 below the lowest optional strip above it: communication status if
        // drawn, else pressure plates, else the FJ special border. Each branch reads a field set
        // by the matching getter earlier in confirmActionProformed.
        if(IntervalConfig.isDrawTXZT)
        {
            //设置位置
            picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();
        }
        else if(IntervalConfig.isDrawYB)
        {
            //设置位置
            picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();
            
        }
        else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig != null)
        {
            //设置位置
            picBorderFig.setLeftTopY(specialBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();            
        }
        // The visited maps are cleared so each row's search starts fresh.
        lineMap = new HashMap<String, Fig>();  
        figMap = new HashMap<String, Fig>();
        
        //从起始设备收集间隔图元
        ArrayList<Fig> figs = new ArrayList<Fig>();
        // The start figure is found in the user's drawing by ID, name or "bay@name". The search
        // adds it and everything reachable up to bus lines and other transformers.
        searchFig(figs,getRealFig(equipID));
       
        //过滤单端设备
        IntervalConfig.filterOnePinDevice(bayChgID,figs);

        // Copies from the user's panel and pastes into the template panel q. The figures returned
        // by paste, not the originals, become newFigs.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);               
        
        //生成新图元
        newFigs = CutPanel.paste(q);
                
        //调整调度号
        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() ||
                AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
        {
            // Dispatch numbers are adjusted on the pasted figures when either the adjust option or
            // the auto-set option is on.
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }
        
        //计算图元范围
        float maxY = 0,minY = Float.MAX_VALUE;
        // The extent of the collected originals is computed, ignoring bus lines. Starting from
        // opposite extremes means the first figure counted sets all four values.
        float maxX = 0,minX = Float.MAX_VALUE;
        
        //W,H表示宽和高
        float centerX,centerY,W,H;
                
        //先算出图元的中心点X、Y坐标
        for(int i = 0;i < figs.size();i++)
        {
            Fig fig = figs.get(i);
            
            if(fig instanceof FigBusLine)//如果是一条母线先不用管
            {
                continue;
            }
            
            if(fig.getLeftTopY() < minY)
            {
                minY = fig.getLeftTopY();
            }
                
            if(fig.getRightLowY() > maxY)
            {
                maxY = fig.getRightLowY();
            }
            
            if(fig.getLeftTopX() < minX)
            {
                minX = fig.getLeftTopX();
            }
            if(fig.getRightLowX() > maxX)
            {
                maxX = fig.getRightLowX();
            }
        }               
        
        // Width, height and centre of that extent follow from the four bounds. Example: x from 100
        // to 300 gives W 200 and centreX 200.
        W = maxX - minX;
        H = maxY - minY;
        centerX = minX + W/2;
        centerY = minY + H/2;
        
        //设置母线横向的长度
        CopyTool.limitBusLineLength(newFigs, 30);
    }

    /**
     * Moves the pasted figures to the centre of the picture border and adds a dispatch-number text
     * box beside each recognised device. It then recentres everything, labels included, and scales
     * it to the border's width and height. It needs drawPic to have set picBorderFig and newFigs.
     */
    private void adjustFig(DrawPanel drawPanel) {
        float w = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float h = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        // The centre of the border after confirmActionProformed has evened its bottom with the
        // protection border.
        float centerX = picBorderFig.getLeftTopX() + (w / 2);
        float centerY = picBorderFig.getLeftTopY() + (h / 2);

        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

        textList = new ArrayList<Fig>(); //存放调度号

        //为各设备图元添加调度号
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fi = newFigs.get(i);
            if (fi instanceof FigIcon) {
                FigIcon ficon = (FigIcon) fi;
                // Breakers: the label goes 15 right of the centre or, with isBreakerNumLeft, ends
                // 15 left of it. Region FS moves the label 12 lower.
                if (ficon.gettablename().trim().equals("breaker")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    String dispatchNumber = "";
                    // Icons whose type postfix is "xck" look up their number by their first key;
                    // other icons use their record name.
                    if ("xck".equals(ficon.getIconType().getType_postfix())) {
                        dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", ficon.getKeysList().get(0).toString());
                    } else {
                        dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", ficon.getRecordname());
                    }
                    // Devices without a dispatch number get no label.
                    if (dispatchNumber != null) {
                        if ("FS".equals(SystemConfig.getLocalRegion())) y += 12;
                        if (IntervalConfig.isBreakerNumLeft) {
                            // Measure the label in the same font the text box uses, so its right
                            // edge lands 15 left of the centre. Example: centre x 200, width 30, so
                            // the label spans 155 to 185.
                            int numWidth = drawPanel.getFontMetrics(
                                    new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize()))
                                    .stringWidth(dispatchNumber);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x - 15 - numWidth, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 15, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor()));
                        }
                    }

                } else if (ficon.gettablename().trim().equals("powertransformer")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    // Transformers look up their number by their first key and put the label 8
                    // right of the centre and 6 above it.
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", ficon.getKeysList().get(0).toString());
                    if (dispatchNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (ficon.gettablename().trim().equals("disconnector")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        // Disconnector numbers may be shortened first. An empty or null result
                        // skips the device without a label.
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())//是否规范调度号
                            dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
                        if (dispatchNumber == null || "".equals(dispatchNumber))
                            continue;
                        // With automatic placement, the position comes from
                        // IntervalDispatcherNumber; otherwise the label goes 8 right of and 6
                        // above the centre.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())//是否根据各区域知名设置规则设置调度号位置
                            textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, ficon, dispatchNumber));
                        else
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (ficon.gettablename().trim().equals("grounddisconnector")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    // Ground disconnectors are placed from the icon's edges instead of its centre,
                    // 15 beyond the left or the right edge.
                    float rx = ficon.getRightLowX();
                    float lx = ficon.getLeftTopX();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())//是否规范调度号
                            dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
                        if (dispatchNumber == null || "".equals(dispatchNumber))
                            continue;
                        // A separate automatic-placement option applies to ground disconnectors.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())//是否根据各区域知名设置规则设置接地刀调度号位置
                            textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, ficon, dispatchNumber));
                        else if (IntervalConfig.isGroundDisNumLeft) {
                            // Styles 1 and 0 are the values of Font.BOLD and Font.PLAIN, so the
                            // label is measured in the same font as the other labels. Example: a
                            // left edge of 300 and a width of 24 put the label at 261.
                            int numWidth = drawPanel.getFontMetrics(
                                    new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, lx - numWidth - 15, y - 3,
                                    dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, rx + 15, y - 3, dispatchNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (ficon.gettablename().trim().equals("compensator_p")) {
                    float x = ficon.getCenterX();
                    float y = ficon.getCenterY();
                    // Compensators use the same 8-right, 6-up placement as transformers.
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", ficon.getRecordname());
                    if (dispatchNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fi instanceof FigBusLine) {
                FigBusLine buslinefig = (FigBusLine) fi;
                // Bus bars get their label 20 past the line's end point and 8 above it.
                if (buslinefig.gettablename().equals("busbarsection")) {
                    float lineEndX = buslinefig.getLineEndX();
                    float lineEndY = buslinefig.getLineEndY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", buslinefig.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, lineEndX + 20, lineEndY - 8, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fi instanceof FigCircuitryEnd) {
                FigCircuitryEnd figcircuitend = (FigCircuitryEnd) fi;
                // Line ends put their label 20 right of the centre.
                if (figcircuitend.gettablename().equals("aclineend")) {
                    float x = figcircuitend.getCenterX();
                    float y = figcircuitend.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", figcircuitend.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fi instanceof FigEnergyComsumer) {
                FigEnergyComsumer figenergycomsumer = (FigEnergyComsumer) fi;
                // Energy consumers, like line ends, put their label 20 right of the centre.
                if (figenergycomsumer.gettablename().equals("energyconsumer")) {
                    float x = figenergycomsumer.getCenterX();
                    float y = figenergycomsumer.getCenterY();
                    String dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", figenergycomsumer.getRecordname());
                    if (dispatchNumber != null)
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            }
        }//end for
        // The labels join newFigs so the final recentring and scaling move them together with
        // their devices.
        newFigs.addAll(textList);
        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);//在此重新调整一下各Fig到底图方框中央
        // Scaling after recentring keeps the group centred on the border while fitting it into w
        // by h.
        CopyTool.ajustFigToScale(newFigs, w, h, centerX, centerY);



    }

    /**
     * 检索子图元
     *
     * @param newFigsIn 收集到的图元
     * @param fig 起始图元
     */
    private void searchFig(ArrayList<Fig> newFigsIn, Fig fig) {
        // Depth-first search that collects the figures of one bay. Lines are marked in lineMap
        // before their ends are visited, and devices in figMap before their terminals, so cycles
        // in the connectivity terminate. The search stops at bus lines and at any transformer met
        // after the start, so it stays between the start transformer and the buses.
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            newFigsIn.add(fig);
            // A line already in lineMap has just been added again but is not expanded again.
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                // Each end device is visited only if it has not been expanded yet.
                if (figMap.get(((FigZigLine) (fig)).getSrcOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigZigLine) (fig)).getSrcOwner());
                if (figMap.get(((FigZigLine) (fig)).getDstOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigZigLine) (fig)).getDstOwner());
                // Connect points on the line lead to further lines that branch from it.
                for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                    searchFig(newFigsIn, figConnectPoint);
                }
            }
        } else if (fig instanceof FigConnectLine) {
            newFigsIn.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) (fig)).getSrcOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectLine) (fig)).getSrcOwner());
                if (figMap.get(((FigConnectLine) (fig)).getDstOwner().getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectLine) (fig)).getDstOwner());
                for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                    searchFig(newFigsIn, figConnectPoint);
                }
            }
        } else if (fig instanceof FigConnectPoint) {
            // A connect point is added once, and it leads to its line only if that line has not
            // been expanded yet.
            if (!newFigsIn.contains(fig))
                newFigsIn.add(fig);
            if (((FigConnectPoint) fig).getConnectLine() instanceof FigZigLine) {
                if (((FigConnectPoint) fig).getConnectLine() != null && lineMap.get(
                        ((FigZigLine) ((FigConnectPoint) fig).getConnectLine()).getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectPoint) fig).getConnectLine());
            } else if (((FigConnectPoint) fig).getConnectLine() instanceof FigConnectLine) {
                if (((FigConnectPoint) fig).getConnectLine() != null && lineMap.get(
                        ((FigConnectLine) ((FigConnectPoint) fig).getConnectLine()).getId() + "") == null)
                    searchFig(newFigsIn, ((FigConnectPoint) fig).getConnectLine());
            }
        } else if (fig instanceof FigOval) {
            // Ovals are added and searched through their terminals but are not recorded in figMap.
            if (!newFigsIn.contains(fig))
                newFigsIn.add(fig);
            FigOval figOval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            // For an oval, the search recurses into each connect point, which follows its line
            // only if that line has not yet been expanded.
            for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                searchFig(newFigsIn, figConnectPoint);
            }
        } else if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().
                indexOf("变压器") != -1 && newFigsIn.size() != 0) {
            // Reached only when the list is already non-empty. The start transformer is therefore
            // expanded, while any other transformer is neither added nor followed.
            System.out.println("搜索到变压器了");
            return; //只搜索母线到同一间隔内的图元
        } else {
            // When the figure has a database key (getKeyValue differs from its bare ID) that
            // starts with one of three fixed prefixes, that key is remembered in currentEqui.
            if (!(getKeyValue(fig.getId()).equals(fig.getId() + "")) && (getKeyValue(fig.getId()).startsWith("116812") ||
                    getKeyValue(fig.getId()).startsWith("115967") ||
                    getKeyValue(fig.getId()).startsWith("117375"))) {
                setCurrentEqui(getKeyValue(fig.getId()));

            }
            if (!newFigsIn.contains(fig)) {
                newFigsIn.add(fig);
            }
            System.out.println(fig + "  id = " + fig.getId());
            // Recorded before the terminals are followed, so lines leading back here do not expand
            // the figure again.
            figMap.put(fig.getId() + "", fig);
            // Bus lines are added but not followed, which bounds the bay at its buses.
            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return; //只搜索母线到同一间隔内的图元
            }
            // Device terminals lead on to the lines attached to them.
            ArrayList tmpArrList = fig.getConnectPointsArrayList();
            for (int i = 0; i < tmpArrList.size(); i++) {
                searchFig(newFigsIn, (Fig) tmpArrList.get(i));
            }
        }
    }

  /**
   * 在间隔模板窗口中打开模板图
   *
   * @param fileInfo FileInfo
   */

  public static void openIntervalTemplet(FileInfo fileInfo) {
    //首先初始化一个间隔模板窗口
    if (SyriLia.newBaseFrame == null) {
      // Opens a template picture in the shared hidden frame SyriLia.newBaseFrame, creating that
      // frame on first use. Each Swing step runs through invokeAndWait, so the calling worker
      // thread resumes only after the template is open and can read the frame's draw panel at
      // once. Exceptions are printed and not rethrown.
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            SyriLia.newBaseFrame = new BaseFrame(null);
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      // Marks the new frame as a template window.
      SyriLia.newBaseFrame.setIntervalTemplet(true);
      //先居中，再移到屏幕外
      Dimension screenSize = StartApplication.getCurrentScreenSize();
      Dimension frameSize = SyriLia.newBaseFrame.getSize();
      // The frame size is clamped to the screen before centring, so the computed location is never
      // negative.
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      SyriLia.newBaseFrame.setLocation( (screenSize.width - frameSize.width) / 2,
                          (screenSize.height - frameSize.height) / 2);
      // Moved far off screen right after centring, so the frame can be shown and used for drawing
      // without appearing to the user.
      SyriLia.newBaseFrame.setLocation( -10000, -1000);
      //显示间隔模板窗口
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // Shown on the event thread before any picture is opened into it.
            SyriLia.newBaseFrame.show();
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    //关闭旧模板的图
    if (SyriLia.newBaseFrame.getDrawPanel() != null) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // Any earlier picture is closed first, which is why a second template opened for the
            // same row replaces the first picture.
            SyriLia.newBaseFrame.closeCurrentPicture();
          }
        });
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    //打开新的模板图
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // The file's subset name is passed as the file type and "dis" as the display mode.
          SyriLia.newBaseFrame.openPerform(fileInfo,
              fileInfo.getSubSetName(),
              SyriLia.newBaseFrame.getGraphicsConfiguration(),
              "dis");
        }
      });
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void cancelActionProformed(ActionEvent e) {
    // Only delegates to the superclass.
    super.cancelActionProformed(e);
  }

  /**
   * 全选/全不选第5列为"0"的行
   */
  public void helpActionProformed(ActionEvent e) {
    // Toggles the checkboxes of unlocked rows. If every row with sign "0" is already checked, all
    // of them are unchecked; otherwise all are checked. Locked rows keep their value. Example: 3
    // of 5 unlocked rows checked makes all 5 checked, and 5 of 5 makes all unchecked.
    int countTmp = 0;
    int countTrue = 0;
    for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
      if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
        countTmp++;
        // Boolean.toString gives "true", so checked cells are counted by their text.
        if (getIntervalTableModel().getValueAt(i, 1).toString().equals(
            "true")) {
          countTrue++;
        }
      }
    }
    // With no unlocked rows, 0 equals 0 and the uncheck branch runs, which changes nothing.
    if (countTmp == countTrue) {
      for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
        if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
          getIntervalTableModel().setValueAt(new Boolean(false), i, 1);
        }
      }
    }
    else {
      for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
        if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
          getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
        }
      }
    }
    // Repaints so the renderers show the changed values.
    getIntervalTable().repaint();
  }

  /**
   * 按图元ID、图元名或"间隔名@图元名"查找图元
   *
   * @param name String
   * @return Fig
   */
  private Fig getRealFig(String name) {
    // Searches the user's drawing, not the template, and returns the first figure whose ID text,
    // name or "bay@name" equals name. It returns null when none matches. Example: "B1@T1" matches
    // a figure named "T1" owned by bay "B1".
    Fig result = null;
    ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().
        getAllFigs(false);
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      String bayFigName = "";
      if (fig.getFigName() != null && fig.getBayOwnName() != null) {
        bayFigName = fig.getBayOwnName() + "@" + fig.getFigName();
      }
      // String.valueOf keeps the comparisons working for a null name, which then matches only a
      // figure named "null".
      if (String.valueOf(fig.getId()).equals(String.valueOf(name)) ||
          String.valueOf(name).equals(fig.getFigName()) ||
          bayFigName.equals(String.valueOf(name))) {
        result = fig;
        break;
      }
    }
    return result;
  }

  /**
   * 原ID改成对应KeyID
   * @param id long
   * @return String
   */
  public String getKeyValue(long id) {
    // Falls back to the bare figure ID as text. When the figure has a database linkage with at
    // least one record and one field, the key is built from the first record's table ID, its first
    // field ID and the record ID. Example: figure 42 with no linkage returns "42".
    String keyID = id + "";
    //获取对应图元ID的DBlinkage
    DBlinkage dbLink = this.baseFrame.getDrawPanel().getManager().getLayManager().
        getDBLinkage(id);
    if (dbLink != null) {
      Vector vc = dbLink.getDBRecordlinkageList();
      if (vc.size() > 0) {
        //只取第一条连接条目
        DBRecordlinkage dbRecord = (DBRecordlinkage) vc.get(0);
        // Only the first field of the first record is used; other records and fields are ignored.
        Iterator iter = dbRecord.getDbFieldLinkage().iterator();
        if (iter.hasNext()) {
          DBfieldlinkage dbField = (DBfieldlinkage) iter.next();
          KeyID keyIDObj = new KeyID(dbRecord.getTableID(),
                                     dbField.getFieldID(),
                                     dbRecord.getRecordID());
          keyID = keyIDObj.getKeyID();
        }
      }
    }
    return keyID;
  }

  /**
   * 遍历获取模板里压板边界矩形
   */
  private FigRectangle getYBRect(DrawPanel dp) {
    // Finds the last figure tagged "压板边界" in dp and stores it in ybBorderFig. In region FJ with
    // the special border enabled, it is moved 10 below that border. A template without the tag
    // leaves the previous field value.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("压板边界")) {
          ybBorderFig = (FigRectangle) fig;
        }
      }
    }
    //福建地区画特殊压板时，压板边界放在特殊边界之下
    if ("FJ".equals(SystemConfig.getLocalRegion()) &&
        AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
      FigRectangle rectTSYBFig = getTSYBRect(dp);
      if (rectTSYBFig != null) {
        ybBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
        ybBorderFig.adjust();

      }

    }
    return ybBorderFig;
  }

  /**
   * 遍历获取模板里特殊边界矩形
   */
  private FigRectangle getTSYBRect(DrawPanel dp) {
    // Finds the last figure tagged "特殊边界" and stores it in specialBorderFig without moving it.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("特殊边界")) {
          specialBorderFig = (FigRectangle) fig;
        }
      }
    }
    return specialBorderFig;
  }

  /**
   * 遍历获取模板里本体边界矩形，放在量测边界之下
   */
  private FigRectangle getBTRect(DrawPanel dp) {
    // Finds the last figure tagged "本体边界" and moves it 10 below the measurement border. In region
    // FJ, where this getter is used, getEquipRect returns the measurement border unmoved, so the
    // body border follows the height set by the measurement drawer.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("本体边界")) {
          btBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (btBorderFig != null) {
      FigRectangle equipRectFig = getEquipRect(dp);
      if (equipRectFig != null) {
        btBorderFig.setLeftTopY(equipRectFig.getRightLowY() + 10);
        btBorderFig.adjust();
      }
    }
    return btBorderFig;
  }

  /**
   * 遍历获取模板里通信状态边界矩形
   */
  private FigRectangle getTXZTRect(DrawPanel dp) {
    // Finds the communication status border. In FJ with the special border it goes below that
    // border. If pressure plates are drawn, it then goes below the pressure-plate border instead,
    // because that rule is applied last.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("通信状态")) {
          txztBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (txztBorderFig != null) {
      //福建地区画特殊压板时，放在特殊边界之下
      if ("FJ".equals(SystemConfig.getLocalRegion()) &&
          AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
        FigRectangle rectTSYBFig = getTSYBRect(dp);
        if (rectTSYBFig != null) {
          txztBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
          txztBorderFig.adjust();

        }
      }

      //画压板时，放在压板边界之下
      if (IntervalConfig.isDrawYB) {
        // Calls getYBRect again, which rescans the template and may reposition ybBorderFig before
        // its bottom is read.
        txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
        txztBorderFig.adjust();
      }
    }
    return txztBorderFig;
  }

  /**
   * 遍历获取模板里远方就地边界矩形
   */
  private FigRectangle getYFJDRect(DrawPanel dp) {
    // Finds the last figure tagged "远方就地". It is not moved; the measurement drawers place their
    // border below it.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("远方就地")) {
          yfjdBorderFig = (FigRectangle) fig;
        }
      }
    }

    return yfjdBorderFig;
  }

  /**
   * 遍历获取模板里量测边界矩形
   */
  private FigRectangle getEquipRect(DrawPanel dp) {
    // Finds the measurement border. Outside FJ, it is placed 10 below the communication status
    // border when that is drawn, or else below the pressure-plate border when that is drawn. In FJ
    // it is returned where it is.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && ( (String) obj).equals("量测边界")) {
          equipBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (equipBorderFig != null) {
      if (!"FJ".
          equals(SystemConfig.getLocalRegion())) {
//      画通信状态时，放在通信状态边界之下
        if (IntervalConfig.isDrawTXZT) {
          // getTXZTRect reruns its own positioning, so this call reapplies the whole chain of
          // placements above the measurement border.
          equipBorderFig.setLeftTopY(getTXZTRect(dp).getRightLowY() + 10);
          equipBorderFig.adjust();
        }
//      画压板时，放在压板边界之下
        else if (IntervalConfig.isDrawYB) {
          equipBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
          equipBorderFig.adjust();
        }
//      福建地区画特殊压板时，放在特殊边界之下
        else if ("FJ".
                 equals(SystemConfig.getLocalRegion()) &&
                 AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
          FigRectangle rectTSYBFig = getTSYBRect(dp);
          if (rectTSYBFig != null) {
            equipBorderFig.setLeftTopY(rectTSYBFig.getRightLowY() + 10);
            equipBorderFig.adjust();
          }
        }

        else {
          return equipBorderFig;
        }
      }
    }
    return equipBorderFig;
  }

  /**
   * 遍历获取模板里保护边界矩形
   */
  private FigRectangle getPropntRect(DrawPanel dp) {
    // Finds the protection border. Outside QH it goes 10 below equipBorderFig as the measurement
    // drawer left it; in FJ it is then moved below the body border instead. In QH it stays where
    // the template put it.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("保护边界")) {
          propntBorderFig = (FigRectangle) fig;
        }
      }
    }
    //非青海地区，保护边界放在量测边界之下
    if ("QH".equals(SystemConfig.getLocalRegion())) {

    }
    else {
      if (propntBorderFig != null) {
        // Reads equipBorderFig directly, so the measurement step must already have run and set it.
        propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
        propntBorderFig.adjust();
      }
    }
    //福建地区，保护边界放在本体边界之下
    if ("FJ".
        equals(SystemConfig.getLocalRegion())) {
      if (propntBorderFig != null) {
        // In FJ the body border is placed after the measurement border, so protection follows the
        // body border.
        FigRectangle btRectFig = getBTRect(dp);
        if (btRectFig != null) {
          propntBorderFig.setLeftTopY(btRectFig.getRightLowY() + 10);
          propntBorderFig.adjust();
        }
      }
    }

    return propntBorderFig;
  }

  /**
   * 遍历获取模板里图例中档位边界矩形，移到主图底部
   */
  private FigRectangle getTapRect(DrawPanel dp) {
    // Finds the legend figure tagged "档位边界" and moves it, keeping its height, so that its bottom
    // sits 50 above picBorderFig's bottom. Example: a picture bottom of 900 and a height of 60
    // give a top of 790 and a bottom of 850.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "图例属性");
        if (obj != null && ( (String) obj).equals("档位边界")) {
          tagBorderFig = (FigRectangle) fig;
        }
      }
    }
    if (tagBorderFig != null) {
      float height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
      tagBorderFig.setLeftTopY(  picBorderFig.getRightLowY() - height - 50);
      tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + height);
    }

    return tagBorderFig;

  }

  /*
   * 遍历获取模板里保护边界的第二个矩形
   */
  private FigRectangle getPropntRect2(DrawPanel dp) {
    // Uses the same tag as getPropntRect but stores the match in propntBorderFig2 without moving
    // it. It is used on the second template, so the first picture's protection border field is
    // kept.
    ArrayList figs = dp.getManager().getAllFigs();
    for (int i = 0; i < figs.size(); i++) {
      Fig fig = (Fig) figs.get(i);
      if (fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash().get(
            "间隔图模板属性");
        if (obj != null && obj.toString().equals("保护边界")) {
          propntBorderFig2 = (FigRectangle) fig;
        }
      }
    }
    return propntBorderFig2;
  }
  /**
   * 显示创建间隔的对话框。
   *
   * @param bframe BaseFrame
   * @param isSplit boolean
   */
  public static void showCreateDialog(BaseFrame bframe, boolean isSplit) {
    // Always opens in CREATE_MODE. The help button is shown because it serves as select all, and
    // the apply button is hidden.
    UIPlainDialog dialog = new UIPlainDialog(bframe, true);
    dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(bframe,
        CREATE_MODE, isSplit));
    dialog.setHelpButtonVisible(true);
    dialog.setApplyButtonVisible(false);
    dialog.setVisible(true);

  }

  public boolean isXmfrSplit() {
    return isXmfrSplit;
  }

  public void setXmfrSplit(boolean XmfrSplit) {
    this.isXmfrSplit = XmfrSplit;
  }

    // 画表图
    private void drawEquipByTable(DrawPanel drawPanel, String equipid,
                                  String picFilePath) {
        // Table-style measurement layout for two or three windings. A title strip spans the
        // original border, a label column on the left holds each rule's label once, and one value
        // box per winding sits to its right. At the end, the bottoms are evened out and the label
        // column follows them.
        String xfmrid = bayidHashMap.get(equipid);
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tFigTemp = (Fig) allFigs.get(i);
            if (tFigTemp.getFigsRelationship() != null) {
                Object tObj = tFigTemp.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                if (tObj != null) {
                    if (((String) tObj).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) tFigTemp;
                    }
                }
            }
        }
        if (equipBorderFig == null){
            return;
        }

        // 判断绝对边缘框是否存在，若存在则,量测框坐标点从绝对边框下面开始
        if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
            // Same "远方就地" placement as in drawEquip.
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }

        // The original corners are captured before the border is reshaped into the first value
        // box.
        float x = equipBorderFig.getLeftTopX();
        float y = equipBorderFig.getLeftTopY();
        float rightLowX = equipBorderFig.getRightLowX();
        float rightLowY = equipBorderFig.getRightLowY();

        Vector namerulesVec = SQLAction_jk.queryNameRule_xfmr(xfmrid);
        Map busLine_measureMap = null;
        if (IntervalConfig.isDrawBusMeasureForXfmr) {
            busLine_measureMap = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs); // 根据线路等id找到对应的母线量测
        }
        // 首先判断是几侧的变压器
        Vector xfmrVec = SQLAction_jk.queryXfmrsById(xfmrid);
        float paneLength = equipBorderFig.getRightLowX();
        if (xfmrVec != null) {
            // Two windings: the label column and the two boxes each take a third of the original
            // width. Example: left 100 and right 700 give a label column at 100-300 and boxes at
            // 300-500 and 500-700.
            if (xfmrVec.size() == 2){
                float 测量框W = equipBorderFig.getRightLowX()
                        - equipBorderFig.getLeftTopX();
                float pixWidth = 1.0f; // 量测点列偏移比例

                String str = "量测信息";

                Font font004 = new Font(
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM = drawPanel.getFontMetrics(font004);
                int titleSW = nameFM.stringWidth(str);

                // The title strip's height is the font height plus 20, with "量测信息" centred in it.
                equipBorderFig_title = PicRobotMethod.create_Rectangle(
                        drawPanel, x, y, rightLowX, y + nameFM.getHeight()
                                + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig
                        .getOriginalColor()); // 设置颜色跟量测边框的颜色一致
                PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_title
                                .getLeftTopX()
                                + (equipBorderFig_title.getW() - titleSW) / 2.0f,
                        equipBorderFig.getLeftTopY() + 10, str,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, x,
                        equipBorderFig_title.getRightLowY(), x
                                + 测量框W / 3.0f, rightLowY);
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figRel);
                Hashtable table = new Hashtable();
                table.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship()
                        .setRelationHash(table);
                equipBorderFig_describe.redraw();

                // The original border becomes the first value box, starting below the title and to
                // the right of the label column.
                equipBorderFig.setLeftTopX(equipBorderFig_describe
                        .getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe
                        .getRightLowX()
                        + 测量框W / 3.0f);
                equipBorderFig.adjust();

                // The second box matches the first box's top and bottom and is tagged "量测边界1".
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig.getRightLowX(), equipBorderFig
                                .getLeftTopY(), equipBorderFig
                                .getRightLowX()
                                + 测量框W / 3.0f, equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                Hashtable table1 = new Hashtable();
                FigsRelationship figRel1 = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figRel1);
                table1.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(table1);
                equipBorderFig1.redraw();

                String rdf_id1 = ((Vector) xfmrVec.get(0)).get(0).toString();
                String rdf_id2 = ((Vector) xfmrVec.get(1)).get(0).toString();

                // Names keep only the part after the last dot, as in drawEquip.
                String xfmrIden1 = ((Vector) xfmrVec.get(0)).get(1).toString();
                int idx = xfmrIden1.toString().lastIndexOf('.');
                if (idx != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden1
                            .substring(idx + 1));
                    xfmrIden1 = buf.toString();
                }

                String xfmrIden2 = ((Vector) xfmrVec.get(1)).get(1).toString();
                int idx2 = xfmrIden2.toString().lastIndexOf('.');
                if (idx2 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden2
                            .substring(idx2 + 1));
                    xfmrIden2 = buf.toString();
                }

                String busRDFId1 = ((Vector) xfmrVec.get(0)).get(3)
                        .toString();
                String busRDFId2 = ((Vector) xfmrVec.get(1)).get(3)
                        .toString();

                if (equipBorderFig == null)
                    return;
                float topx = equipBorderFig.getX();
                float topy = equipBorderFig.getY();
                System.out.println("量测_x" + topx + " _y = " + topy);
                SVGExchangeAttribute borderAtt = new SVGExchangeAttribute();
                borderAtt.setStokeColor(equipBorderFig.getOriginalColor());
                borderAtt.setLineWidth(equipBorderFig.getLineWidth());
                borderAtt.setLineStyle(equipBorderFig.getLineStyle());

                // 绘制第一个量测表格 ===========================================================================================================
                float disY = equipBorderFig.getLeftTopY();
                float yPosi1 = disY;
                float disX = equipBorderFig.getLeftTopX() + 10;
                // Value x is the box's left + 10 + half its width + 40.
                float measureOffsetX = disX + equipBorderFig.getW() / 2
                        * pixWidth + 40;
                float yPosi = disY;
                Font font003 = new Font(
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM003 = drawPanel.getFontMetrics(font003);
                int nameSW1 = nameFM003.stringWidth(xfmrIden1);
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig.getLeftTopX()
                                + (equipBorderFig.getW() - nameSW1) / 2.0f,
                        yPosi + 10, xfmrIden1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // The header rule starts at the label column, so it crosses both the labels and
                // the first box.
                PicRobot.create_Line(drawPanel,
                        equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig
                                .getLeftTopY()
                                + 34,
                        equipBorderFig
                                .getRightLowX(), equipBorderFig
                                .getLeftTopY()
                                + 34,
                        borderAtt);
                equipBorderFig_describe.getY();

                // 绘制描述表格描述部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    // Labels are placed from the label column's getY, while values use the first
                    // box's top. Both columns start at the title's bottom.
                    float textY = equipBorderFig_describe.getY() + 25
                            + 20
                            + i * 35;
                    PicRobotMethod.create_Textbox(drawPanel,
                            equipBorderFig_describe.getLeftTopX() + 10,
                            textY, ((Vector) namerulesVec
                                    .get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // Separator lines run between label rows but not after the last one, and they
                    // span the whole original width.
                    if (i < namerulesVec.size() - 1){
                        PicRobot.create_Line(drawPanel, equipBorderFig_describe
                                        .getLeftTopX(), textY
                                        + 34,
                                equipBorderFig_describe.getLeftTopX()
                                        + 测量框W,
                                textY
                                        + 34,
                                borderAtt);
                    }
                }

                // 绘制第一个量测表格量测点部分
                int lastRecIndx1 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy = yPosi1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox04 = PicRobotMethod
                            .create_DTextbox(drawPanel, measureOffsetX,
                                    topy, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsVertical());
                    // Values in the first box are bound to the first winding's key derived with
                    // each rule's field.
                    tFigDTextbox04.setRecordname(new KeyID(rdf_id1)
                            .deriveID(
                                    ((Vector) namerulesVec.get(i))
                                            .get(0).toString()).getKeyID());
                    tFigDTextbox04.setDotLength(2);
                    lastRecIndx1 = i;
                }

                // 增加母线量测到变压器框中
                List xfmrBusLineNameArray = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId1);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            // Bus rows continue after the last rule row. Their labels go inside
                            // the value box at disX, because the label column holds only the rule
                            // labels.
                            lastRecIndx1 += 1; //在原来量测点后面继续排序
                            topy = yPosi1 + 25
                                    + 20
                                    + lastRecIndx1 * 35;
                            PicRobotMethod.create_Textbox(drawPanel, disX, topy,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, topy, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // 绘制第二个量测表格
                disX = equipBorderFig1.getLeftTopX() + 10;
                measureOffsetX = disX + equipBorderFig1.getW() / 2
                        * pixWidth + 40;
                // The second box shares the first box's top, so its rows use that same top.
                float yPosi2 = disY;
                disY = equipBorderFig1.getY();
                int nameSW2 = nameFM003.stringWidth(xfmrIden2);
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig1.getLeftTopX()
                                + (equipBorderFig1.getW() - nameSW2) / 2.0f,
                        yPosi2 + 10, xfmrIden2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig1.getLeftTopX() + 2, equipBorderFig1
                                .getLeftTopY()
                                + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1
                                .getLeftTopY()
                                + 34,
                        borderAtt);

                // 绘制量测表格图元
                int lastRecIndx2 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    disY = yPosi2 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox10 = PicRobotMethod
                            .create_DTextbox(drawPanel, measureOffsetX,
                                    disY, "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsVertical());
                    // Values in the second box are bound to the second winding's key.
                    tFigDTextbox10
                            .setRecordname(new KeyID(rdf_id2)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox10.setDotLength(2);
                    lastRecIndx2 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr){
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId2);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx2 += 1; //在原来量测点后面继续排序
                            disY = yPosi2 + 25
                                    + 20
                                    + lastRecIndx2 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX,
                                    disY,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, disY, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // Each bottom is the last value row plus 40, or the top plus 200 when that y is
                // exactly 0.
                if (topy == 0) {
                    equipBorderFig
                            .setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(topy + 40);
                    equipBorderFig.adjust();
                }
                if (disY == 0) {
                    equipBorderFig1
                            .setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(disY + 40);
                    equipBorderFig1.adjust();
                }

                // Both boxes take the larger of the two bottoms.
                if (equipBorderFig.getRightLowY() > equipBorderFig1
                        .getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }
                // The label column is stretched to the boxes' common bottom.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();

            }
            else if (xfmrVec.size() == 3) {

                // Three windings: the label column and the three boxes each take a quarter.
                // Example: left 100 and right 700 give 100-250, 250-400, 400-550 and 550-700.
                float 测量框W = equipBorderFig.getRightLowX()
                        - equipBorderFig.getLeftTopX();
                float pixWidth = 1.0f; // 量测点列偏移比例

                String str = "量测信息";

                Font font004 = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM = drawPanel.getFontMetrics(font004);
                int titleSW = nameFM.stringWidth(str);

                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPanel, x,
                        y, rightLowX, y+nameFM.getHeight()+20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig
                        .getOriginalColor()); //设置颜色跟量测边框的颜色一致
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig_title.getLeftTopX()
                                + (equipBorderFig_title.getW() - titleSW)
                                / 2.0f,
                        equipBorderFig.getLeftTopY()+10, str,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
                                .getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                .getEquipIsITALIC(), AutoGenIntervalDefines_jk
                                .getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, x,
                        equipBorderFig_title.getRightLowY(), x
                                + 测量框W / 4.0f, rightLowY);
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figRel);
                Hashtable table = new Hashtable();
                table.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship()
                        .setRelationHash(table);
                equipBorderFig_describe.redraw();

                equipBorderFig.setLeftTopX(equipBorderFig_describe
                        .getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title
                        .getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe
                        .getRightLowX()
                        + 测量框W / 4.0f);
                equipBorderFig.adjust();

                // The second box starts at the title's bottom and the original bottom, like the
                // first box.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig.getRightLowX(), equipBorderFig_title
                                .getRightLowY(), equipBorderFig
                                .getRightLowX()
                                + 测量框W / 4.0f, rightLowY);
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel1 = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figRel1);
                Hashtable table1 = new Hashtable();
                table1.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(table1);
                equipBorderFig1.redraw();

                // The third box ends at the original right edge captured before reshaping.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig1.getRightLowX(), equipBorderFig_title
                                .getRightLowY(), rightLowX, rightLowY);
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel2 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figRel2);
                Hashtable table2 = new Hashtable();
                table2.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(table2);
                equipBorderFig2.redraw();

                String rdf_id1 = ((Vector) xfmrVec.get(0)).get(0).toString();
                String rdf_id2 = ((Vector) xfmrVec.get(1)).get(0).toString();
                String rdf_id3 = ((Vector) xfmrVec.get(2)).get(0).toString();

                String xfmrIden1 = ((Vector) xfmrVec.get(0)).get(1).toString();
                int idx = xfmrIden1.toString().lastIndexOf('.');
                if (idx != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden1
                            .substring(idx + 1));
                    xfmrIden1 = buf.toString();
                }

                String xfmrIden2 = ((Vector) xfmrVec.get(1)).get(1).toString();
                int idx2 = xfmrIden2.toString().lastIndexOf('.');
                if (idx2 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden2
                            .substring(idx2 + 1));
                    xfmrIden2 = buf.toString();
                }

                String xfmrIden3 = ((Vector) xfmrVec.get(2)).get(1).toString();
                int idx3 = xfmrIden3.toString().lastIndexOf('.');
                if (idx3 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden3
                            .substring(idx3 + 1));
                    xfmrIden3 = buf.toString();
                }
                String busRDFId1 = ((Vector) xfmrVec.get(0)).get(3).toString();
                String busRDFId2 = ((Vector) xfmrVec.get(1)).get(3).toString();
                String busRDFId3 = ((Vector) xfmrVec.get(2)).get(3).toString();

                if (equipBorderFig == null)
                    return;
                float topx = equipBorderFig.getX();
                float topy = equipBorderFig.getY();
                System.out.println("量测_x" + topx + " _y = " + topy);
                SVGExchangeAttribute borderAtt = new SVGExchangeAttribute();
                borderAtt.setStokeColor(equipBorderFig.getOriginalColor());
                borderAtt.setLineWidth(equipBorderFig.getLineWidth());
                borderAtt.setLineStyle(equipBorderFig.getLineStyle());

                // 绘制第一个量测表格
                float disY = equipBorderFig.getLeftTopY();
                float yPosi1 = disY;
                float disX = equipBorderFig.getLeftTopX() + 10;
                float measureOffsetX = disX + equipBorderFig.getW() / 2
                        * pixWidth + 40;
                float yPosi = disY;
                Font font003 = new Font(AutoGenIntervalDefines_jk
                        .getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN, AutoGenIntervalDefines_jk
                        .getEquipFontSize());
                FontMetrics nameFM003 = drawPanel.getFontMetrics(font003);
                int nameSW1 = nameFM003.stringWidth(xfmrIden1);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig.getLeftTopX()
                                        + (equipBorderFig.getW() - nameSW1)
                                        / 2.0f, yPosi + 10, xfmrIden1,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                // Here the header rule spans the full original width, starting from the label
                // column.
                PicRobot.create_Line(drawPanel,
                        equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig
                                .getLeftTopY()
                                + 34, equipBorderFig_describe
                                .getLeftTopX() + 测量框W, equipBorderFig
                                .getLeftTopY()
                                + 34, borderAtt);

                equipBorderFig_describe.getY();

                // 绘制描述表格描述部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    float textY = equipBorderFig_describe.getY() + 25
                            + 20
                            + i * 35;
                    PicRobotMethod.create_Textbox(drawPanel,
                            equipBorderFig_describe.getLeftTopX() + 10,
                            textY, ((Vector) namerulesVec
                                    .get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    if (i < namerulesVec.size() - 1){
                        PicRobot.create_Line(drawPanel, equipBorderFig_describe
                                        .getLeftTopX(), textY
                                        + 34,
                                equipBorderFig_describe.getLeftTopX()
                                        + 测量框W,
                                textY
                                        + 34,
                                borderAtt);
                    }
                }

                int lastRecIndx1 = 0;
                //绘制第一个量测表格量测点部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy = yPosi1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox04 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX,
                                    topy,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // First-box values are bound to the first winding's key.
                    tFigDTextbox04
                            .setRecordname(new KeyID(rdf_id1)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox04.setDotLength(2);
                    lastRecIndx1 = i;
                }
                // 增加母线量测到变压器框中
                List xfmrBusLineNameArray = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId1);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx1 += 1; //在原有量测点后面继续增加排序
                            topy = yPosi1 + 25
                                    + 20
                                    + lastRecIndx1 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX,
                                    topy,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, topy, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // 绘制第二个量测表格
                if (equipBorderFig1 == null)
                    return;
                float topx1 = equipBorderFig1.getX();
                float topy1 = equipBorderFig1.getY();
                float disY1 = equipBorderFig1.getLeftTopY();
                float disX1 = equipBorderFig1.getLeftTopX() + 10;
                // The second and third boxes compute their value x from their own left edge and
                // width, by the same rule as the first.
                float measureOffsetX1 = disX1 + equipBorderFig1.getW() / 2
                        * pixWidth + 40;

                float yPosi_1 = disY1;
                int nameSW2 = nameFM003.stringWidth(xfmrIden2);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig1.getLeftTopX()
                                        + (equipBorderFig1.getW() - nameSW2)
                                        / 2.0f, yPosi_1 + 10, xfmrIden2,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig1.getLeftTopX() + 2, equipBorderFig1
                                .getLeftTopY()
                                + 34, equipBorderFig1
                                .getRightLowX(), equipBorderFig1
                                .getLeftTopY()
                                + 34, borderAtt);

                int lastRecIndx2 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy1 = yPosi_1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox10 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX1,
                                    topy1,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // Second-box values are bound to the second winding's key.
                    tFigDTextbox10
                            .setRecordname(new KeyID(rdf_id2)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox10.setDotLength(2);
                    lastRecIndx2 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId2);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx2 += 1; //在原有量测点后面继续增加排序
                            topy1 = yPosi_1 + 25
                                    + 20
                                    + lastRecIndx2 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX1,
                                    topy1,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox10_1 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX1,
                                            topy1,
                                            "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox10_1.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox10_1.setDotLength(2);
                        }
                    }
                }

                // 绘制第三个量测表格
                if (equipBorderFig2 == null)
                    return;
                float topx2 = equipBorderFig2.getX();
                float topy2 = equipBorderFig2.getY();
                float disY2 = equipBorderFig2.getLeftTopY();
                float disX2 = equipBorderFig2.getLeftTopX() + 10;
                float measureOffsetX2 = disX2 + equipBorderFig2.getW() / 2
                        * pixWidth + 40;

                float yPosi_2 = disY2;
                int nameSW3 = nameFM003.stringWidth(xfmrIden3);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig2.getLeftTopX()
                                        + (equipBorderFig2.getW() - nameSW3)
                                        / 2.0f, yPosi_2 + 10, xfmrIden3,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig2.getLeftTopX() + 2, equipBorderFig2
                                .getLeftTopY()
                                + 34, equipBorderFig2
                                .getRightLowX(), equipBorderFig2
                                .getLeftTopY()
                                + 34, borderAtt);

                int lastRecIndx3 = 0;
                //绘制第三个量测表格
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy2 = yPosi_2 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox11 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX2,
                                    topy2,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // Third-box values are bound to the third winding's key.
                    tFigDTextbox11
                            .setRecordname(new KeyID(rdf_id3)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox11.setDotLength(2);
                    lastRecIndx3 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId3);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx3 += 1; //在原有量测点后面继续增加排序
                            topy2 = yPosi_2 + 25
                                    + 20
                                    + lastRecIndx3 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX2,
                                    topy2,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox11_1 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX2,
                                            topy2,
                                            "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox11_1.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox11_1.setDotLength(2);
                        }
                    }
                }

                // Same bottom rule as before, followed by setting all three boxes to the largest
                // bottom.
                if (topy == 0) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(topy+40);
                    equipBorderFig.adjust();
                }
                if (topy1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(topy1+40);
                    equipBorderFig1.adjust();
                }
                if (topy2 == 0) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()+200);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(topy2+40);
                    equipBorderFig2.adjust();
                }
                // Every branch leaves all three boxes at the largest bottom. Example: 500, 430 and
                // 470 all become 500.
                if (equipBorderFig.getRightLowY() > equipBorderFig1
                        .getRightLowY()) {
                    if (equipBorderFig.getRightLowY() > equipBorderFig2
                            .getRightLowY()) { // 第一侧长，第二侧跟第三侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig
                                .getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    } else {// 第三侧长，其他两侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else {
                    if (equipBorderFig1.getRightLowY() > equipBorderFig2
                            .getRightLowY()) {// 第二侧长，第一侧跟第三侧相等
                        equipBorderFig2.setRightLowY(equipBorderFig1
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig1
                                .getRightLowY());
                        equipBorderFig2.adjust();
                        equipBorderFig.adjust();
                    } else {// 第三侧长,其他两侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                }
                // The label column follows the common bottom.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();
                
			}
        }
    }

    // 删除图例属性或文字内容与str相同的图元
    private void delFig(String str) {
        // Marks as deleted, in the hidden template's drawing, every figure whose "图例属性" tag equals
        // str and every text box whose text equals str. In QH this removes the link to the second
        // picture when that picture is not generated.
        ArrayList delArr = new ArrayList();
        DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tFig = (Fig) allFigs.get(i);
            if (tFig.getFigsRelationship() != null) {
                Object tObj = tFig.getFigsRelationship().getRelationHash()
                        .get("图例属性");
                if (tObj != null) {
                    if (tObj.toString().equals(str))
                        delArr.add(tFig);
                }
            }
            // A figure that matches both the tag test and the text test is listed twice.
            if (tFig instanceof FigTextbox) {
                FigTextbox figText = (FigTextbox) tFig;
                if (str.equals(figText.getTextString())) {
                    delArr.add(tFig);
                }
            }
        }
        // The figures are marked through processDeleteKeyPressed, and then the panel is redrawn
        // and repainted.
        processDeleteKeyPressed(delArr);
        drawPanel.getManager().redraw();
        drawPanel.repaint(); // 强制重绘
    }


    // 删除图元对象,包括组合图
    protected void processDeleteKeyPressed(ArrayList selectedFigs) {
        // Marks figures as no longer existing instead of removing them from any list. Groups are
        // expanded so that their members are marked as well.
        ArrayList deleteFigs = new ArrayList();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            if (fig instanceof FigBay) { // 判断是否为组合图
                FigBay gfig = (FigBay) fig;
                deleteFigs.addAll(gfig.getBayFigs());
            }
            // The group itself is added after its members.
            deleteFigs.add(fig);
        }

        //deleteFigs就是需要删除的Fig的集合
        ArrayList tmp = deleteFigs;
        for (int i = 0; i < deleteFigs.size(); i++) {
            Fig fig = (Fig) deleteFigs.get(i);
            Mode tMode = SyriLia.newBaseFrame.getDrawPanel().getManager()
                    .getModeManager().getCurrentMode();
            // When the template panel is in group select mode, every figure held by that mode's
            // history link table is also marked as gone.
            if (tMode instanceof GroupSelectMode) {
                GroupSelectMode mode = (GroupSelectMode) tMode;
                HisDBLink dblink = mode.getHisDBLink();
                Fig tempF = null;
                for (int kk = 0; kk < dblink.getRow(); kk++) {
                    for (int k = 0; k < dblink.getCol(); k++) {
                        tempF = (Fig) dblink.getFig(kk, k);
                        if (tempF == null)
                            continue;
                        tempF.setExistFlag(false);
                    }
                }
            }
            // Connectors and connect points use their open-time flag; all other figures use
            // setExistFlag.
            if (fig instanceof Connector){
                Connector connector = (Connector)fig;
                connector.setExistFlagWhenOpen(false);
            }
            // 对连结点进行标记
            else if (fig instanceof FigConnectPoint) {
                FigConnectPoint cPoint = (FigConnectPoint) fig;
                cPoint.setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }
            Observable ob = fig.getInformer();
            // Observers are notified with "exist" so that views update.
            if (ob != null)
                ob.notifyObservers("exist");
        }
        // tmp is the same list as deleteFigs, so clearing it drops the local references once
        // marking is done.
        tmp.clear();
    }

    private void drawEquipByTable4QH(DrawPanel panel, String id, String table) {

        // QH variant of the table layout. The row key is replaced by the transformer key from
        // bayidHashMap, and the template's last measurement border is split into a title strip, a
        // label column and one value box per winding. Names keep the text after the last '-', and
        // values start 10 in from each box's left edge instead of at a centre offset.
        id = bayidHashMap.get(id); // 取主变间隔id
        ArrayList allFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Hashtable t = fig.getFigsRelationship().getRelationHash();
                Object value = t.get("间隔图模板属性");

                if (value != null) {

                    if (((String) value).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;

                    }
                }

            }
        }
        if (equipBorderFig == null) {
            return;
        }

        /*
         * 如果有一边图添加，那么相应的量测边界位置的Y值应后移
         */
        if (IntervalConfig.isDrawTXZT) {
            // The border moves 10 below the communication status border if drawn, otherwise below
            // the pressure-plate border. Each move needs the field set by the matching getter
            // earlier in the row.
            if (this.txztBorderFig != null) {
                equipBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        } else if (IntervalConfig.isDrawYB) {
            if (this.ybBorderFig != null) {
                equipBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }
        // 量测边界坐标
        float borderFigX = equipBorderFig.getLeftTopX();
        float borderFigY = equipBorderFig.getLeftTopY();
        float borderFigX1 = equipBorderFig.getRightLowX();
        float borderFigY1 = equipBorderFig.getRightLowY();
        Vector xmlData1 = SQLAction_jk.queryNameRule_xfmr(id);

        Map xmlData1_connectLineComputed = null;
        if (IntervalConfig.isDrawBusMeasureForXfmr)
            xmlData1_connectLineComputed = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);

        Vector xfmrTable = SQLAction_jk.queryXfmrsById(id);

        // The original right edge is kept for the third box.
        float thisFigX = equipBorderFig.getRightLowX();

        // Two windings: thirds of the original width, as in drawEquipByTable.
        if (xfmrTable != null && xfmrTable.size() == 2) {
            /*----------2块平分----------------*/
            float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
            // 画title
            String str_equipTitle = "量测信息";
            Font f_equipTitle = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                         (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                    Font.BOLD : Font.PLAIN),
                                         AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics m = panel.getFontMetrics(f_equipTitle);
            int w_equipTitle = m.stringWidth(str_equipTitle);

            equipBorderFig_title = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    borderFigY,
                    borderFigX1,
                    borderFigY + m.getHeight() + 2 * 10);
            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

            PicRobotMethod.create_Textbox(panel,
                                          (equipBorderFig_title.getLeftTopX() +
                                           (equipBorderFig_title.getW() - w_equipTitle) / 2.0F),
                                          equipBorderFig.getLeftTopY() + 10,
                                          str_equipTitle,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    equipBorderFig_title.getRightLowY(),
                    borderFigX + w / 3,
                    borderFigY1);
            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipBorderFig_describe = new FigsRelationship();
            equipBorderFig_describe.setFigsRelationship(figsRelationship_equipBorderFig_describe);

            Hashtable t_javabean_equipBorderFig_describe = new Hashtable();
            t_javabean_equipBorderFig_describe.put("间隔图模板属性", "量测标题框边界");
            equipBorderFig_describe.getFigsRelationship().setRelationHash(
                    t_javabean_equipBorderFig_describe);
            equipBorderFig_describe.redraw();

            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX()); //根据实际情况调整量测边界
            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() +
                                        w / 3);
            equipBorderFig.adjust();
            equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig.getRightLowX(),
                    equipBorderFig.getLeftTopY(),
                    equipBorderFig.getRightLowX() + w / 3,
                    equipBorderFig.getRightLowY()); //创建另一个量测边界
            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

            Hashtable t_javabean_equipTitleBorderFig = new Hashtable();
            FigsRelationship figsRelationship_equipTitleBorderFig = new
                    FigsRelationship();
            equipBorderFig1.setFigsRelationship(figsRelationship_equipTitleBorderFig);
            t_javabean_equipTitleBorderFig.put("间隔图模板属性", "量测边界1");
            equipBorderFig1.getFigsRelationship().setRelationHash(
                    t_javabean_equipTitleBorderFig);
            equipBorderFig1.redraw();

            String xmlData_xfmr_pkID1 = ( (Vector) xfmrTable.get(0)).get(0).
                                        toString();
            String xmlData_xfmr_pkID2 = ( (Vector) xfmrTable.get(1)).get(0).
                                        toString();
            String xmlData_xfmr_name1 = ( (Vector) xfmrTable.get(0)).get(1).
                                        toString();
            // 获取名称中的最后一个'-'字符
            int last_1 = xmlData_xfmr_name1.toString().lastIndexOf('-');
            // Only the text after the last '-' is shown. Example: "T1-HV" becomes "HV".
            if (last_1 != -1) { // 如果存在
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name1.substring(last_1 + 1));
                xmlData_xfmr_name1 = sbName.toString(); // 只显示'-'字符以后的部分
            }

            String xmlData_xfmr_name2 = ( (Vector) xfmrTable.get(1)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name2.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name2.substring(last_1 + 1));
                xmlData_xfmr_name2 = sbName.toString();
            }
            String xmlData_xfmr_busId1 = null;
            String xmlData_xfmr_busId2 = null;

            xmlData_xfmr_busId1 = ( (Vector) xfmrTable.get(0)).get(3).toString();
            xmlData_xfmr_busId2 = ( (Vector) xfmrTable.get(1)).get(3).toString();

            // 量测
            FigRectangle equipBorderFig_temp = equipBorderFig;
            if (equipBorderFig_temp == null) {
                return;
            }
            float x_equipBorderFig = equipBorderFig_temp.getX();
            float y_equipBorderFig = equipBorderFig_temp.getY();
            System.out.println("量测_x" + x_equipBorderFig + " _y = " +
                               y_equipBorderFig);
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(equipBorderFig_temp.
                                    getOriginalColor());
            attribute.setLineWidth(equipBorderFig_temp.
                                   getLineWidth());
            attribute.setLineStyle(equipBorderFig_temp.
                                   getLineStyle());
            float figY = equipBorderFig_temp.getLeftTopY();
            float y=0;
            float x=0;
            float dot_x=equipBorderFig_temp.getLeftTopX()+10;
            float dot_x2=equipBorderFig_temp.getLeftTopX()+10;
            y=figY;//名称行
            x=equipBorderFig_temp.getLeftTopX()+10;

            Font f_equip = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                    (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                                     Font.BOLD : Font.PLAIN),
                                    AutoGenIntervalDefines_jk.getEquipFontSize());
            m = panel.getFontMetrics(f_equip);

            int w_equip = m.stringWidth(xmlData_xfmr_name1);
            // 名称
            PicRobotMethod.create_Textbox(panel,
                                          equipBorderFig_temp.getLeftTopX() +
                                          (equipBorderFig_temp.getW() -
                                           w_equip) / 2.0F,
                                          y + 10,
                                          xmlData_xfmr_name1,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            // The header rule runs from the label column to the first box's right edge.
            PicRobot.create_Line(panel,
                                 equipBorderFig_describe.getLeftTopX()+2,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 equipBorderFig_temp.getRightLowX(),
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 attribute);

            float describe_y = equipBorderFig_describe.getY(); // 记录量测描述框坐标

            for (int i = 0; i < xmlData1.size(); i++) {
                // Label rows are 35 apart, starting 45 below the label column's getY.
                float yy=equipBorderFig_describe.getY() + 25 + 20+i*35;
                // 前台名称
                PicRobotMethod.create_Textbox(panel,
                                              equipBorderFig_describe.
                                              getLeftTopX() + 10,
                                              yy ,
                                              ( (Vector) xmlData1.get(i)).get(1).
                                              toString(),
                                              AutoGenIntervalDefines_jk.getEquipFontName(),
                                              AutoGenIntervalDefines_jk.getEquipFontSize(),
                                              AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                              AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                              AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                              AutoGenIntervalDefines_jk.getEquipFontColor());

                // Separator lines between label rows span the whole original width.
                if (i < xmlData1.size()-1) { // 画线
                    PicRobot.create_Line(panel,
                                         equipBorderFig_describe.getLeftTopX(),
                                         yy + 34,
                                         equipBorderFig_describe.getLeftTopX() +
                                         w,
                                         yy + 34,
                                         attribute);

                }

            }

            int currentCount = 0; // 下标
            // 取值点
            for (int i = 0; i < xmlData1.size(); i++) {
                // Values sit at the box's left + 10, on rows starting 45 below its top.
                y_equipBorderFig = y + 25 + 20 + i * 35;
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                                                                         x,
                                                                         y_equipBorderFig,
                                                                         "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());

                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID1);
                keyID_pareEquip = keyID_pareEquip
                        .deriveID(((Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;

            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed
                        .get(xmlData_xfmr_busId1);

                if (list != null) {

                    for (int k = 0; k < list.size(); k++) {

                        currentCount++;
                        // Bus rows follow the last rule row. Their text and value are both placed
                        // 10 in from the first box's left edge.
                        y_equipBorderFig = y + 25 + 20 + currentCount * 35;
                        PicRobotMethod.create_Textbox(panel, dot_x, y_equipBorderFig,
                                ((Vector)list.get(k)).get(1).toString(),
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        FigDTextbox figDTextbox = PicRobotMethod
                                .create_DTextbox(panel, dot_x2, y_equipBorderFig, "*",
                                        AutoGenIntervalDefines_jk
                                                .getEquipFontName(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipFontSize(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsBOLD(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsITALIC(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID(((Vector)list.get(k)).get(2).toString());
                        keyID_pareEquip = keyID_pareEquip
                                .deriveID(((Vector)list.get(k)).get(0).toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            // y_equipBorderFig holds the last row drawn. It started from the box's getY, so the
            // 200 default applies only when that value is 0 and no row was drawn.
            currentCount = 0;
            //根据量测边界区域名称行数增加，动态改变边界高度
            if (y_equipBorderFig == 0) {
                equipBorderFig_temp.setRightLowY(equipBorderFig_temp.getLeftTopY() +
                        (200)); //默认开始设定一个数值
                equipBorderFig_temp.adjust();
            } else {
                equipBorderFig_temp.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig_temp.adjust();
            }

            //第二个量测边界
            // 量测

            y_equipBorderFig = equipBorderFig1.getY();
            // In the second box, the row y and the name position restart from this box's own top.
            // Its bus rows get value fields only.
            figY = equipBorderFig1.getLeftTopY();
            y=figY;
            float dot_x3 = equipBorderFig1.getLeftTopX()+10;//取值点从框的左边开始
            x=dot_x3;
            int w_equip2 = m.stringWidth(xmlData_xfmr_name2);
            float nameX = equipBorderFig1.getLeftTopX() +
                          (equipBorderFig1.getW() - w_equip2) / 2.0F;
            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name2,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2,
                                 equipBorderFig1.getLeftTopY() + 34,
                                 equipBorderFig1.getRightLowX(),
                                 equipBorderFig1.getLeftTopY() + 34, attribute);

            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+i*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x, y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID2);
                keyID_pareEquip = keyID_pareEquip
                        .deriveID(((Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed
                        .get(xmlData_xfmr_busId2);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20
                                + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod
                                .create_DTextbox(panel, x, y_equipBorderFig,
                                        "*", AutoGenIntervalDefines_jk
                                                .getEquipFontName(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipFontSize(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsBOLD(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsITALIC(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID(((Vector)list
                                .get(k)).get(2).toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID(((Vector)list
                                .get(k)).get(0).toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
                        + (200)); // 默认开始设定一个数值
                equipBorderFig1.adjust();
            } else {
                equipBorderFig1.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig1.adjust();
            }

            // Both boxes take the larger bottom, and the label column then follows.
            float Fig1 = equipBorderFig.getRightLowY();
            float Fig2 = equipBorderFig1.getRightLowY();
            if (Fig1 > Fig2) { // 如果量测边界1>second
                Fig2 = Fig1;
                equipBorderFig1.setRightLowY(Fig1); // 取大者
                equipBorderFig1.adjust();

            } else { // Fig2>=Fig1
                Fig1 = Fig2;
                equipBorderFig.setRightLowY(Fig2);
                equipBorderFig.adjust();
            }
            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
            equipBorderFig_describe.adjust();

        } else if (xfmrTable != null && xfmrTable.size() == 3) {
            /*----------3块平分----------------*/
            float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
            // 画title
            String str_equipTitle = "量测信息";
            Font f_equipTitle = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                         (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                    Font.BOLD : Font.PLAIN),
                                         AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics m = panel.getFontMetrics(f_equipTitle);
            int w_equipTitle = m.stringWidth(str_equipTitle);

            equipBorderFig_title = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    borderFigY,
                    borderFigX1,
                    borderFigY + m.getHeight() + 2 * 10);
            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

            PicRobotMethod.create_Textbox(panel,
                                          (equipBorderFig_title.getLeftTopX() +
                                           (equipBorderFig_title.getW() - w_equipTitle) / 2.0F),
                                          equipBorderFig.getLeftTopY() + 10,
                                          str_equipTitle,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            // Three windings: quarters of the original width, with the third box ending at the
            // saved right edge.
            equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    equipBorderFig_title.getRightLowY(),
                    borderFigX + w / 4,
                    borderFigY1);
            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipBorderFig_describe = new FigsRelationship();
            equipBorderFig_describe.setFigsRelationship(figsRelationship_equipBorderFig_describe);

            Hashtable t_javabean_equipBorderFig_describe = new Hashtable();
            t_javabean_equipBorderFig_describe.put("间隔图模板属性", "量测标题框边界");
            equipBorderFig_describe.getFigsRelationship().setRelationHash(
                    t_javabean_equipBorderFig_describe);
            equipBorderFig_describe.redraw();

            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX()); //根据实际情况调整量测边界
            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() +
                    w / 4);
            equipBorderFig.adjust();
            equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig.getRightLowX(),
                    equipBorderFig_title.getRightLowY(),
                    equipBorderFig.getRightLowX() + w / 4,
                    borderFigY1); //创建另一个量测边界
            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

            Hashtable t_javabean_equipTitleBorderFig = new Hashtable();
            FigsRelationship figsRelationship_equipTitleBorderFig = new FigsRelationship();
            equipBorderFig1.setFigsRelationship(figsRelationship_equipTitleBorderFig);
            t_javabean_equipTitleBorderFig.put("间隔图模板属性", "量测边界1");
            equipBorderFig1.getFigsRelationship().setRelationHash(
                    t_javabean_equipTitleBorderFig);
            equipBorderFig1.redraw();

            equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig1.getRightLowX(),
                    equipBorderFig_title.getRightLowY(),
                    thisFigX,
                    borderFigY1); //创建第三个量测边界
            equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipTitleBorderFig2 = new FigsRelationship();
            equipBorderFig2.setFigsRelationship(figsRelationship_equipTitleBorderFig2);
            Hashtable t_javabean_equipTitleBorderFig2 = new Hashtable();
            t_javabean_equipTitleBorderFig2.put("间隔图模板属性", "量测边界2");
            equipBorderFig2.getFigsRelationship().setRelationHash(t_javabean_equipTitleBorderFig2);
            equipBorderFig2.redraw();

            String xmlData_xfmr_pkID1 = ( (Vector) xfmrTable.get(0)).get(0).
                                        toString();
            String xmlData_xfmr_pkID2 = ( (Vector) xfmrTable.get(1)).get(0).
                                        toString();
            String xmlData_xfmr_pkID3 = ( (Vector) xfmrTable.get(2)).get(0).
                                        toString();
            String xmlData_xfmr_name1 = ( (Vector) xfmrTable.get(0)).get(1).
                                        toString();
            // 获取名称中的最后一个'-'字符
            int last_1 = xmlData_xfmr_name1.toString().lastIndexOf('-');
            if (last_1 != -1) { // 如果存在
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name1.substring(last_1 + 1));
                xmlData_xfmr_name1 = sbName.toString(); // 只显示'-'字符以后的部分
            }

            String xmlData_xfmr_name2 = ( (Vector) xfmrTable.get(1)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name2.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name2.substring(last_1 + 1));
                xmlData_xfmr_name2 = sbName.toString();
            }
            String xmlData_xfmr_name3 = ( (Vector) xfmrTable.get(2)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name3.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name3.substring(last_1 + 1));
                xmlData_xfmr_name3 = sbName.toString();
            }
            String xmlData_xfmr_busId1 = null;
            String xmlData_xfmr_busId2 = null;
            String xmlData_xfmr_busId3 = null;
            xmlData_xfmr_busId1 = ( (Vector) xfmrTable.get(0)).get(3).toString();
            xmlData_xfmr_busId2 = ( (Vector) xfmrTable.get(1)).get(3).toString();
            xmlData_xfmr_busId3 = ( (Vector) xfmrTable.get(2)).get(3).toString();
            // 量测
            FigRectangle equipBorderFig_temp = equipBorderFig;
            if (equipBorderFig_temp == null) {
                return;
            }
            float x_equipBorderFig = equipBorderFig_temp.getX();
            float y_equipBorderFig = equipBorderFig_temp.getY();
            System.out.println("量测_x" + x_equipBorderFig + " _y = " +
                               y_equipBorderFig);
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(equipBorderFig_temp.
                                    getOriginalColor());
            attribute.setLineWidth(equipBorderFig_temp.
                                   getLineWidth());
            attribute.setLineStyle(equipBorderFig_temp.
                                   getLineStyle());
            float figY = equipBorderFig_temp.getLeftTopY();
            float y=0;
            float x=0;
            float dot_x=equipBorderFig_temp.getLeftTopX()+10;
            float dot_x2=equipBorderFig_temp.getLeftTopX()+10;
            //名称行
            y=figY;
            x=equipBorderFig_temp.getLeftTopX()+10;
            Font f_equip = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                    (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                 Font.BOLD : Font.PLAIN),
                                    AutoGenIntervalDefines_jk.getEquipFontSize());
            m = panel.getFontMetrics(f_equip);
            int w_equip = m.stringWidth(xmlData_xfmr_name1);
            PicRobotMethod.create_Textbox(panel,
                                          equipBorderFig_temp.getLeftTopX() +
                                          (equipBorderFig_temp.getW() -
                                           w_equip) / 2.0F,
                                          y + 10,
                                          xmlData_xfmr_name1,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical()
                                          , AutoGenIntervalDefines_jk.getEquipFontColor());
            // The header rule runs across the full original width, as in the three-winding table
            // layout.
            PicRobot.create_Line(panel,
                                 equipBorderFig_describe.getLeftTopX()+2,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 equipBorderFig_describe.getLeftTopX()+w,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 attribute);
            int currentCount = 0; //下标
            float describe_y = equipBorderFig_describe.getY(); // 记录量测描述框坐标

            for (int i = 0; i < xmlData1.size(); i++) {
                float yyt=equipBorderFig_describe.getY() + 25 + 20+(i)*35;
                // 前台名称
                PicRobotMethod.create_Textbox(panel,
                                              equipBorderFig_describe.
                                              getLeftTopX() + 10,
                                              yyt ,
                                              ( (Vector) xmlData1.get(i)).get(1).
                                              toString(),
                                              AutoGenIntervalDefines_jk.getEquipFontName(),
                                              AutoGenIntervalDefines_jk.getEquipFontSize(),
                                              AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                              AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                              AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                              AutoGenIntervalDefines_jk.getEquipFontColor());

                if (i < xmlData1.size()-1) { // 画线
                    PicRobot.create_Line(panel,
                                         equipBorderFig_describe.getLeftTopX(),
                                         yyt + 34,
                                         equipBorderFig_describe.getLeftTopX() +
                                         w,
                                         yyt + 34,
                                         attribute);

                }
            }
            // 取值点
            for (int i = 0; i < xmlData1.size(); i++) {
                // First-box values are bound to the first winding's key, with rows starting 45
                // below the box top.
                y_equipBorderFig = y + 25 + 20 + (i) * 35;
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x,
                        y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());

                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID1);
                keyID_pareEquip = keyID_pareEquip.deriveID(((Vector) xmlData1.
                        get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId1);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = y + 25 + 20 + currentCount * 35;
                        PicRobotMethod.create_Textbox(panel, dot_x, y_equipBorderFig,
                                                      ( (Vector) list.get(k)).get(1).
                                                      toString(),
                                                      AutoGenIntervalDefines_jk.getEquipFontName(),
                                                      AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                      AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                      AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                                      AutoGenIntervalDefines_jk.
                                                      getEquipIsVertical()
                                                      ,
                                                      AutoGenIntervalDefines_jk.getEquipFontColor());
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, dot_x2, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            currentCount = 0;
            //根据量测边界区域名称行数增加，动态改变边界高度
            if (y_equipBorderFig == 0) {
                equipBorderFig_temp.setRightLowY(equipBorderFig_temp.getLeftTopY() +
                                                 (200)); //默认开始设定一个数值
                equipBorderFig_temp.adjust();
            } else {
                equipBorderFig_temp.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig_temp.adjust();
            }

            //第二个量测边界
            // 量测

            if (equipBorderFig1 == null) {
                return;
            }
            // The second box restarts its row y and value x from its own edges.
            x_equipBorderFig = equipBorderFig1.getX();
            y_equipBorderFig = equipBorderFig1.getY();
            figY = equipBorderFig1.getLeftTopY();
            y=figY;
            float dot_x3 = equipBorderFig1.getLeftTopX()+10; //取值点从框的左边开始
            x=dot_x3;
            int w_equip2 = m.stringWidth(xmlData_xfmr_name2);
            float nameX = equipBorderFig1.getLeftTopX() +
                          (equipBorderFig1.getW() - w_equip2) / 2.0F;
            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name2,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2,
                                 equipBorderFig1.getLeftTopY() + 34,
                                 equipBorderFig1.getRightLowX(),
                                 equipBorderFig1.getLeftTopY() + 34, attribute);

            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+(i)*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x, y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID2);
                keyID_pareEquip = keyID_pareEquip.deriveID(( (Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }
            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list =(List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId2);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20 + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, x, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + (200)); // 默认开始设定一个数值
                equipBorderFig1.adjust();
            } else {
                equipBorderFig1.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig1.adjust();
            }

            //第三个量测边界
            if (equipBorderFig2 == null) {
                return;
            }
            x_equipBorderFig = equipBorderFig2.getX();
            y_equipBorderFig = equipBorderFig2.getY();
            figY = equipBorderFig2.getLeftTopY();
            y=figY;
            float dot_x4 = equipBorderFig2.getLeftTopX()+10;
            x=dot_x4; //取值点从边框的左边开始
            int w_equip3 = m.stringWidth(xmlData_xfmr_name3);
            nameX = equipBorderFig2.getLeftTopX() +
                    (equipBorderFig2.getW() - w_equip3) / 2.0F;

            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name3,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical()
                                          ,
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig2.getLeftTopX()+2,
                                 equipBorderFig2.getLeftTopY() + 34,
                                 equipBorderFig2.getRightLowX(),
                                 equipBorderFig2.getLeftTopY() + 34, attribute);

            // The counter is reset so the third box's bus rows continue after its own rule rows.
            currentCount = 0;
            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+(i)*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,x,y_equipBorderFig,"*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID3);
                keyID_pareEquip = keyID_pareEquip.deriveID(( (Vector) xmlData1.
                        get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId3);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20 + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, x, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + (200)); // 默认开始设定一个数值
                equipBorderFig2.adjust();
            } else {
                equipBorderFig2.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig2.adjust();
            }
            // Each branch leaves all three boxes at the largest bottom. Example: 400, 520 and 450
            // all become 520.
            float figRow1 = equipBorderFig.getRightLowY();
            float figRow2 = equipBorderFig1.getRightLowY();
            float figRow3 = equipBorderFig2.getRightLowY();
            if (figRow1 > figRow2) { // 如果量测边界1>second，然后在和3比较
                if (figRow1 > figRow3) {
                    figRow2 = figRow1;
                    figRow3 = figRow1;
                    equipBorderFig1.setRightLowY(figRow1); // 取大者
                    equipBorderFig2.setRightLowY(figRow1);
                    equipBorderFig1.adjust();
                    equipBorderFig2.adjust();
                } else {
                    figRow2 = figRow3;
                    figRow1 = figRow3;
                    equipBorderFig1.setRightLowY(figRow3); // 取大者
                    equipBorderFig.setRightLowY(figRow3);
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }
            } else { // figRow2>=figRow1,然后在3比较2
                if (figRow2 > figRow3) {
                    figRow3 = figRow2;
                    figRow1 = figRow2;
                    equipBorderFig2.setRightLowY(figRow2); // 取大者
                    equipBorderFig.setRightLowY(figRow2);
                    equipBorderFig2.adjust();
                    equipBorderFig.adjust();
                } else {
                    figRow2 = figRow3;
                    figRow1 = figRow3;
                    equipBorderFig1.setRightLowY(figRow3); // 取大者
                    equipBorderFig.setRightLowY(figRow3);
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }
            }
            // The label column follows the common bottom.
            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
            equipBorderFig_describe.adjust();
        }
    }

}
