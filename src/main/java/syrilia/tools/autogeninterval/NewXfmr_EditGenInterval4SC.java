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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import syrilia.fig.FigIcon;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigsRelationship;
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
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for a UIPlainDialog. The dialog calls the getXxxText and getTitle methods for its
 * labels, and calls confirmActionProformed, cancelActionProformed and helpActionProformed from its
 * buttons.
 */
public class NewXfmr_EditGenInterval4SC extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of files already present in the region's interval display folder. Each row's picture
	 * name is compared against this list to set the sign column. If the listing in initData
	 * throws, it stays as this empty Vector, so every picture counts as missing.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;

	/**
	 * Mode in which a row is locked (sign "1") when its picture file already exists.
	 */
	private static int CREATE_MODE = 1;

	/**
	 * Mode in which a row is locked (sign "1") when its picture file does not exist yet.
	 * showEditDialog passes this mode.
	 */
	private static int EDIT_MODE = 2;

	private int mode;

	/**
	 * The border rectangles below are found by the value of their "间隔图模板属性" tag in the open
	 * template. Each lookup keeps the last match and assigns only on a match, so a field keeps the
	 * rectangle from an earlier picture when the current template lacks that tag.
	 */
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	private FigRectangle propntBorderFig = null;
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle propntDeviceControltBorderFig = null;
	/**
	 * Top Y of the "间隔图边界" rectangle, recorded by delefig before the worker moves that rectangle.
	 * The worker subtracts it from the new top to get the vertical shift for txfigs.
	 */
	private float rectanglejgtY = 0;

	/**
	 * Figures whose centre lies inside the picture border, or inside the measurement borders when
	 * measurements are not redrawn. delefig collects them so they survive the clean-up and are
	 * shifted down with the border.
	 */
	private ArrayList txfigs = new ArrayList();

	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Chooses between listing one row per winding returned by queryXfmrsById and one row per
	 * transformer. The worker also uses it to choose drawEquipForTransWind over drawEquip, and the
	 * split description query over the plain one.
	 */
	private boolean isXmfrSplit = true;
	/**
	 * Maps the bay id stored as a row key to the real ID from which it was derived, and is filled
	 * while the table model is built. drawEquip looks it up with bean.key + "", so a match needs
	 * the bay id to be in plain decimal form, the same form Long.toString produces.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * initData must run before initUI, because initUI builds the table model and the row signs
	 * read allPictrue.
	 */
	public NewXfmr_EditGenInterval4SC(BaseFrame baseFrame, int mode,
			boolean isXmfrSplit) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Lists the picture files under data/graph/<region>/display/interval on the local domain. Each
	 * of the four checked exceptions is only printed.
	 */
	private void initData() {
		try {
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
		// A null layout means the scroll pane is placed purely by the setBounds call in
		// getIntervalScrollPane.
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
	 * Created lazily on first call. intervalScrollPane is assigned before getIntervalTable runs,
	 * and the table's renderers read the scroll pane's background, so that order must be kept.
	 */
	private JScrollPane getIntervalScrollPane() {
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
	 * Builds the table once. Columns 0 (the TableBean), 2 (the code) and 5 (the sign) are hidden
	 * by setting their minimum, maximum and preferred widths to zero. The visible widths 50 + 300
	 * + 345 = 695 fit the 700-pixel viewport.
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			// With auto-resize off, the preferred widths set below are kept instead of being
			// stretched to fill the viewport.
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
			// intervalScrollPane is already non-null here, because getIntervalScrollPane assigns
			// it before asking for the table.
			TableCellRenderer rander = new IntervalCellRender(intervalScrollPane
					.getBackground());
			TableCellRenderer rander2 = new BooleanRenderer(intervalScrollPane
					.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(rander2);
			// Column 1 gets the checkbox renderer. Every column from 2 onward gets the text
			// renderer that shades locked rows, and column 0 keeps the default renderer.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						rander);
			}
		}
		return intervalTable;
	}

	/**
	 * Built once and cached. keyList, iconIDList and tableNameList grow in step, so index i in
	 * each describes the same device. The row loop further down relies on that alignment to build
	 * one table row per index.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector tableContent = new Vector();
			Vector rowContent = null;
			Vector tableTitles = new Vector();
			int validsign = 0;

			ArrayList keyList = new ArrayList();
			ArrayList iconIDList = new ArrayList();
			ArrayList tableNameList = new ArrayList();

			// Selected figures take priority. The else branch at the end scans the whole layer
			// only when nothing is selected.
			ArrayList selectedItems = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			if (selectedItems.size() > 0) {
				for (int i = 0; i < selectedItems.size(); i++) {
					Fig fig = (Fig) selectedItems.get(i);
					// A FigBay is expanded into its member figures, and only its FigIcon members
					// are examined.
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig bayFig = (Fig) bayFigs.get(j);
							if (bayFig instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) bayFig;
								IconType iconType = figIcon.getIconType();
								// With several table names, isBay(list) returns the index of the
								// first name equal to "407" or "412", and that same index picks
								// the key from getKeysList. With a single table name, the derived
								// key's table ID is tested instead.
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										int key = isBay(iconType.getTableNames());
										if (key != -1) {
											// Row label is "bayOwnName@figName" when both are
											// non-null, for example bay "A" and fig "B" give
											// "A@B". Otherwise it is figName alone, which may
											// itself be null. getRealFig matches the same format.
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null) {
												iconIDList.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon.getFigName());
											} else {
												iconIDList.add(figIcon.getFigName());
											}
											keyList.add(figIcon.getKeysList()
													.get(key));
											tableNameList.add(iconType
													.getTableNames().get(key)
													.toString());
										}
									} else {
										if (isBay(figIcon.getId())) {
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null) {
												iconIDList.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon.getFigName());
											} else {
												iconIDList.add(figIcon.getFigName());
											}
											// Inside a FigBay the single-table case always goes
											// through changeId and does not consult isXmfrSplit,
											// unlike the standalone FigIcon branch below.
											keyList.add(this.changeId(getKeyValue(figIcon
													.getId())));
											tableNameList.add(iconType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int key = isBay(iconType.getTableNames());
								if (key != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null) {
										iconIDList.add(figIcon.getBayOwnName()
												+ "@" + figIcon.getFigName());
									} else {
										iconIDList.add(figIcon.getFigName());
									}
									keyList.add(figIcon.getKeysList().get(key));
									tableNameList.add(iconType.getTableNames()
											.get(key).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									// Split case: queryXmfrId maps the icon's key to a transformer
									// ID, and queryXfmrsById returns one row per winding, whose
									// column 0 is the real ID. Each winding adds its own entry
									// with the same label, keyed by getBayId(realID).
									if (isXmfrSplit()) {
										Vector xfmrID = SQLAction_jk
												.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
										for (int k = 0; k < xfmrID.size(); k++) {
											String realID = ((Vector) xfmrID
													.get(k)).get(0).toString();
											String bayId = getBayId(realID);
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null) {
												iconIDList.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon.getFigName());
											} else {
												iconIDList.add(figIcon
														.getFigName());
											}
											keyList.add(bayId);
											// The table name comes from the real ID's derived
											// KeyID rather than from the icon type, because a
											// winding may belong to a different table than the
											// icon.
											tableNameList.add((new KeyID(realID))
													.deriveID(null)
													.getTableName());
											// Records which real ID each bay id came from, so
											// drawEquip can query the windings again later.
											bayidHashMap.put(bayId, realID);
										}
									} else {
										if (figIcon.getFigName() != null
												&& figIcon.getBayOwnName() != null) {
											iconIDList.add(figIcon.getBayOwnName()
													+ "@" + figIcon.getFigName());
										} else {
											iconIDList.add(figIcon.getFigName());
										}
										// Non-split case adds a single entry. changeId maps the
										// transformer ID through the table-417 and IS_WITH_BAY_ID
										// rules to produce the key.
										String realID = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String bayId = changeId(realID);
										keyList.add(bayId);
										tableNameList.add(iconType
												.getTableNames().get(0).toString());
										bayidHashMap.put(bayId, realID);
									}
								}
							}
						}
					}
				}
			} else {
				// Nothing selected: every figure of the layer manager is scanned. Here FigBay
				// members are not expanded, only top-level FigIcon figures are handled.
				ArrayList layFigs = baseFrame.getDrawPanel().getManager()
						.getLayManager().getAllFigs(false);
				for (int i = 0; i < layFigs.size(); i++) {
					Fig fig = (Fig) layFigs.get(i);
					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int key = isBay(iconType.getTableNames());
								if (key != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null) {
										iconIDList.add(figIcon.getBayOwnName()
												+ "@" + figIcon.getFigName());
									} else {
										iconIDList.add(figIcon.getFigName());
									}
									keyList.add(figIcon.getKeysList().get(key));
									tableNameList.add(iconType.getTableNames()
											.get(key).toString());
								}
							} else {
								if (isBay(figIcon.getId())) {
									if (isXmfrSplit()) {
										Vector xfmrID = SQLAction_jk
												.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));
										for (int k = 0; k < xfmrID.size(); k++) {
											String realID = ((Vector) xfmrID
													.get(k)).get(0).toString();
											String bayId = getBayId(realID);
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null) {
												iconIDList.add(figIcon
														.getBayOwnName()
														+ "@"
														+ figIcon.getFigName());
											} else {
												iconIDList.add(figIcon
														.getFigName());
											}
											keyList.add(bayId);
											tableNameList.add((new KeyID(realID))
													.deriveID(null)
													.getTableName());
											bayidHashMap.put(bayId, realID);
										}
									} else {
										if (figIcon.getFigName() != null
												&& figIcon.getBayOwnName() != null) {
											iconIDList.add(figIcon.getBayOwnName()
													+ "@" + figIcon.getFigName());
										} else {
											iconIDList.add(figIcon.getFigName());
										}
										String realID = SQLAction_jk.queryXmfrId(getKeyValue(figIcon
												.getId()));
										String bayId = changeId(realID);
										keyList.add(bayId);
										tableNameList.add(iconType
												.getTableNames().get(0).toString());
										bayidHashMap.put(bayId, realID);
									}
								}
							}
						}
					}
				}
			}
			baseFrame.getPictureName();

			for (int i = 0; i < keyList.size(); i++) {
				// Each collected key must parse as a long. A non-numeric key throws
				// NumberFormatException and aborts building the model.
				long key = Long.parseLong(keyList.get(i).toString());
				String id = iconIDList.get(i).toString();
				String table = tableNameList.get(i).toString();
				String code = SQLAction_jk.queryCodeByKeyValue(key + "");
				// The code is normalised by removing every "/" and then the first "." only. For
				// example "AB/C.D.E" becomes "ABC.D.E" and then "ABCD.E".
				code = code.replaceAll("/", "");
				int loc = code.indexOf('.');
				if (loc != -1) {
					StringBuffer value = new StringBuffer(code.substring(0, loc));
					value.append(code.substring(loc + 1));
					code = value.toString();
				}
				String descr = null;
				// The description query matches the mode used to collect the keys.
				if(isXmfrSplit()){
				  descr = SQLAction_jk.queryDescrForTransWind(key + "");
				}
				else{
				  descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				}
				// Devices with an empty code or an empty description get no row. They are only
				// logged to stdout.
				if (!code.equals("") && !descr.equals("")) {
					rowContent = new Vector();
					String value = "0";
					// Target picture name is region + "." + code + the interval picture suffix.
					// With region "SC" and code "ABCD.E" it starts "SC.ABCD.E".
					String imgName = SystemConfig.getLocalRegion() + "." + code
							+ FileType.INTERVAL_PIC_TYPE.toString();

					// Sign "1" locks a row: it becomes non-editable, is shaded, and is skipped by
					// select-all. In create mode existing pictures are locked, in edit mode
					// missing ones are, and any other mode value leaves every row at "0".
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(imgName)) {
							value = "1";
						}
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(imgName)) {
							value = "1";
						} else {
							value = "0";
						}
					}
					// The bean sits in hidden column 0 so the worker can read the numeric key and
					// the label for each ticked row.
					TableBean bean = new TableBean();
					bean.id = id;
					bean.key = key;
					bean.table = table;
					bean.picture = imgName;
					bean.sign = value;
					// Row layout: 0 bean, 1 tick Boolean, 2 code, 3 description, 4 picture name, 5
					// sign. Other methods read cells by these indexes.
					rowContent.add(bean);
					rowContent.add(new Boolean(false));
					rowContent.add(code);
					rowContent.add(descr);
					rowContent.add(imgName);
					rowContent.add(value);
					tableContent.add(rowContent);
				} else {
					System.out.println("表名或者描述为空，key===" + key);
				}

			}

			tableTitles.add(" ");
			tableTitles.add(" ");
			tableTitles.add("设备ID");
			tableTitles.add("设备描述");
			tableTitles.add("间隔图名称");
			tableTitles.add("标注");

			// IntervalTableModel takes column classes from row 0, so column 1 is reported as
			// Boolean and edited as a checkbox.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(tableContent, tableTitles);
		}

		return intervalTableModel;
	}
	/**
	 * Derives the KeyID of id. When its table ID is 417, id is replaced by the transformer ID that
	 * queryXmfrId returns for that key. When SQLAction_jk.IS_WITH_BAY_ID is set, the result is
	 * further mapped to its bay id. Otherwise id is returned unchanged.
	 */
	private String changeId(String id) {
		KeyID key = (new KeyID(id)).deriveID(null);
		if (key.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(key.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}
    /**
     * Delegates to SQLAction_jk.getBayId with the given transformer ID.
     */
    private String getBayId(String xfmrID){
      return SQLAction_jk.getBayId(xfmrID);
    }
	/**
	 * Returns the index of the first entry whose string form is "407" or "412", or -1 when none
	 * matches, including for an empty list.
	 */
	private int isBay(ArrayList names) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).toString().equals("407") || names.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Resolves the figure's database key with getKeyValue, then accepts it when the derived table
	 * ID is 416 or 417.
	 */
	private boolean isBay(long id) {
		KeyID controlID = (new KeyID(getKeyValue(id))).deriveID(null);
		if (controlID.getTableID() != 417 && controlID.getTableID() != 416) {
			return false;
		}
		return true;
	}

	public String getTitle() {
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button acts as select-all, see helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Incremented by the worker for each ticked row processed. It is not reset between confirms,
	 * and confirmActionProformed reads it after scheduling the worker to decide whether to pause
	 * for 500 ms.
	 */
	int j = 0;

	/**
	 * Lets the parent dialog handle the confirm first, then starts a worker thread that processes
	 * every ticked row in table order. TopologyMethod.sampleSave is true for the duration of the
	 * loop.
	 */
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		currentEqui = null;
		final Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				TopologyMethod.sampleSave = true;
				new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// Each row runs inside its own try, so an exception in one row is printed and the
				// loop moves on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean bean = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						// Only rows whose column-1 tick is true are generated.
						if (((Boolean) intervalTableModel.getValueAt(i, 1))
								.booleanValue() == true) {
							j++;
							 // This flag chooses drawPropntQH over drawPropnt, and enables the
							 // second "-2" picture handling further down.
							 boolean xrmrGYC = SQLAction_jk.isXrmrGYC(bean.key+"");
							final String picName = intervalTableModel
									.getValueAt(i, 4).toString();
							// Opens the target picture named in column 4 into
							// SyriLia.newBaseFrame. The draw panel is fetched afterwards, because
							// openIntervalTemplet may create that frame.
							openIntervalTemplet(new FileInfo(picName));
							final DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();

							// Must run before any drawing. It hides every figure that is not a
							// tagged template part or inside the picture border, fills txfigs, and
							// records rectanglejgtY before the border is moved.
							NewXfmr_EditGenInterval4SC.this.delefig();
							if (xrmrGYC) {
								// When a second picture is needed, figures tagged "间隔图二" get view
								// range byte 1 and a link to "<region>.<code>-2<suffix>" is
								// created. Otherwise they get view range byte 3, and any existing
								// remote "-2" file is deleted.
								if (IntervalConfig.isNeedDrawPropnt2QH(bean.key + "")) {
									NewXfmr_EditGenInterval4SC.this.displayFig("间隔图二");
									IntervalConfig.createFigPoke(
											drawPanel,
											new StringBuffer().append(SystemConfig
													.getLocalRegion())
													.append(".")
													.append(
															intervalTableModel
																	.getValueAt(
																			i,
																			2)
																	.toString())
													.append("-2").append(
															FileType.INTERVAL_PIC_TYPE
																	.toString())
													.toString(), "间隔图二");
								} else {
									NewXfmr_EditGenInterval4SC.this.delFig("间隔图二");
									String newPicName = new StringBuffer().append(
											SystemConfig.getLocalRegion())
											.append(".")
											.append(
													intervalTableModel
															.getValueAt(i, 2)
															.toString())
											.append("-2").append(
													FileType.INTERVAL_PIC_TYPE
															.toString())
											.toString();
									try {
										FileInfo newFileInfo = new FileInfo(
												newPicName);
										if (DataClient
												.IsRemoteFileExist(newFileInfo)) {
											DataClient.deleteFile(
													newFileInfo
															.getAbsolutePath(),
													-1, 0);
										}
										// Also deletes the companion file whose name has
										// "interval.pic.g" replaced by "interval.pic.s". If the
										// name contains no such text it is unchanged and the same
										// file is checked again.
										newPicName = newPicName.replace(
												"interval.pic.g",
												"interval.pic.s");
										newFileInfo = new FileInfo(newPicName);
										if (DataClient
												.IsRemoteFileExist(newFileInfo)) {
											DataClient.deleteFile(
													newFileInfo
															.getAbsolutePath(),
													-1, 0);
										}
									} catch (Exception e) {
										System.out.println("删除文件" + newPicName
												+ "失败：" + e.getMessage());
									}
								}
							}
							// Each drawing section has its own try, so a failure in one leaves the
							// following sections to run.
							try {
								IntervalConfig.drawTitle(drawPanel, bean.key
										+ "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawYB) {
								  // getYBRect finds the "压板边界" rectangle and caches it in
								  // ybBorderFig, which getTXZTRect and drawEquip later position
								  // against.
								  IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel,
										bean.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawTXZT){
								  IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel,
										bean.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							Fig fig;
							// 图片边界重新定义
							for (int k0 = 0; k0 < drawPanel.getManager().getAllFigs().size(); k0++) {
								fig = drawPanel.getManager().getAllFigs()
										.get(k0);
								if (fig.getFigsRelationship() != null) {
									Object o = fig.getFigsRelationship()
											.getRelationHash().get("间隔图模板属性");
									if (o != null) {
										if (o.toString().equals("间隔图边界")) {
											picBorderFig = (FigRectangle) fig;
										}
									}
								}
							}
							// With TXZT drawn, the picture border's top is placed 10 below the
							// bottom of the TXZT rectangle.
							if (IntervalConfig.isDrawTXZT){
							 picBorderFig
									.setLeftTopY(txztBorderFig.getRightLowY() + 10);
							picBorderFig.adjust();
						  }
							// Shift equals the new border top minus the top recorded in delefig.
							// For example, an old top of 200 and a TXZT bottom of 290 give a new
							// top of 300, so every figure in txfigs moves down by 100.
							float moveYSize = picBorderFig.getLeftTopY()
									- rectanglejgtY;
							for (int indexFig = 0; indexFig < txfigs.size(); indexFig++) {
								fig = (Fig) txfigs.get(indexFig);
								fig.move(0, moveYSize);
								// Observers of a moved figure are told "move" before it is
								// adjusted.
								if (fig.getInformer() != null)
									fig.getInformer().notifyObservers("move");
								fig.adjust();
							}
							try {
								// getYFJDRect caches yfjdBorderFig. getPropntDeviceControlRect and
								// getPropntRect then stack their rectangles 10 below it.
								if (IntervalConfig.isDrawYFJD)
	                              IntervalConfig.drawYFJD(getYFJDRect(drawPanel),
										drawPanel, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 量测
							if (IntervalConfig.isReDrawMeasure) {
								try {
									if(isXmfrSplit()){
										drawEquipForTransWind(drawPanel, bean.key+"", bean.id+"");
									}else{
									  drawEquip(drawPanel, bean.key + "", bean.id+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// 保护设备控制区域，仅SC区域绘制
							try {
								
								System.out.println("***************区域号是："+SystemConfig.getLocalRegion()+"bean.key:"+bean.key);
								// The device control area is drawn only for region "SC". Its
								// rectangle sits under the YFJD rectangle, and getPropntRect then
								// places the protection rectangle under it.
								if ("SC".equals(SystemConfig.getLocalRegion())) {
									System.out.println("***************开始绘制保护设备控制区域");
									  IntervalConfig.drawPropntDeviceControlArea(getPropntDeviceControlRect(drawPanel),
												drawPanel, bean.key + "",3);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// getPropntRect positions the protection rectangle before drawing.
								// The integer 2 is passed to both variants as given.
								if (xrmrGYC) {
									IntervalConfig.drawPropntQH(getPropntRect(drawPanel),
											drawPanel, bean.key + "",2);
								} else {
									IntervalConfig.drawPropnt(getPropntRect(drawPanel),
											drawPanel, bean.key + "",2);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Brings the measurement, picture and protection borders to a common
							// bottom. equipBorderFig must be set by now, either by drawEquip or by
							// delefig when measurements are not redrawn.
							adjustBorderFig(equipBorderFig, picBorderFig,
									propntBorderFig);
							// Panel height is the protection bottom + 10, with a minimum of 945. A
							// bottom of 1000 gives 1010, and a bottom of 900 gives 945.
							if ((propntBorderFig.getRightLowY() + 10) < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(
										945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);
							}
							// The preferred size is synced to the file property so the panel
							// extent matches the new height.
							drawPanel.setPreferredSize(new Dimension(
									(int) (drawPanel.getFileProperty()
											.getDrawPanelWidth()),
									(int) (drawPanel.getFileProperty()
											.getDrawPanelHeight())));
							try {
								String tempName = intervalTableModel.getValueAt(
										i, 4).toString();
								FileInfo toFileInfo = new FileInfo(tempName);
								// Saves to the picture name in column 4, passing the local host
								// name. If the host name cannot be resolved, the exception is
								// printed and this save is skipped.
								boolean flag = SaveOpenMethod.save(drawPanel,
										toFileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+ flag + toFileInfo.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
							if (xrmrGYC) {
								// Second picture: if the "-2" file exists it is reopened, stripped
								// to its protection border and legend links by deleAllPropnt, then
								// redrawn. Otherwise it is built from the second template with
								// links back to the main picture and to this row's first picture.
								if (IntervalConfig.isNeedDrawPropnt2QH(bean.key + "")) {
									String newPicName = new StringBuffer().append(
											SystemConfig.getLocalRegion())
											.append(".")
											.append(
													intervalTableModel
															.getValueAt(i, 2)
															.toString())
											.append("-2").append(
													FileType.INTERVAL_PIC_TYPE
															.toString())
											.toString();
									FileInfo newFileInfo = new FileInfo(
											newPicName);
									try {
										if (DataClient
												.IsRemoteFileExist(newFileInfo)) {
											openIntervalTemplet(newFileInfo);
											final DrawPanel drawPanelNew = SyriLia.newBaseFrame
													.getDrawPanel();
											deleAllPropnt();
											try {
												IntervalConfig.drawTitle(
														drawPanelNew, bean.key
																+ "");
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Set to true before drawPropnt2QH and not reset in
											// this method.
											IntervalConfig.isXfmrInterval = true;
											try {
												IntervalConfig
														.drawPropnt2QH(
																getPropntRect2(drawPanelNew),
																drawPanelNew,
																bean.key + "",4);
											} catch (Exception e) {
												e.printStackTrace();
											}
											// propntBorderFig2 was set by getPropntRect2 in the
											// preceding call. The same 945 minimum and +10 margin
											// apply.
											if ((propntBorderFig2.getRightLowY() + 10) < 945) {
												drawPanelNew
														.getFileProperty()
														.setDrawPanelHeight(945);
											} else {
												drawPanelNew
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);
											}
											drawPanelNew
													.setPreferredSize(new Dimension(
															(int) (drawPanelNew
																	.getFileProperty()
																	.getDrawPanelWidth()),
															(int) (drawPanelNew
																	.getFileProperty()
																	.getDrawPanelHeight())));
											try {
												boolean flag = SaveOpenMethod
                                                              .save(drawPanelNew, newFileInfo, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+ flag + newFileInfo.getFileName());
											} catch (UnknownHostException e) {
												e.printStackTrace();
											}
										} else {
											FileInfo templeFileInfo = new FileInfo(
													AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2());
											openIntervalTemplet(templeFileInfo);
											final DrawPanel drawPanelNew = SyriLia.newBaseFrame
													.getDrawPanel();
											// Adds a "返回主站" link to the picture shown in the
											// dialog's owner frame, and a "间隔图一" link to the first
											// picture just saved.
											IntervalConfig
													.createFigPoke(
															drawPanelNew,
															baseFrame
																	.getPictureName(),
															"返回主站");
											IntervalConfig
													.createFigPoke(
															drawPanelNew,
															intervalTableModel
																	.getValueAt(i,
																			4)
																	.toString(),
															"间隔图一");
											try {
												IntervalConfig
														.drawTitle(drawPanelNew,
																bean.key + "");
											} catch (Exception e) {
												e.printStackTrace();
											}
											IntervalConfig.isXfmrInterval = true;
											try {
												IntervalConfig
														.drawPropnt2QH(
																getPropntRect2(drawPanelNew),
																drawPanelNew,
																bean.key + "",4);
											} catch (Exception e) {
												e.printStackTrace();
											}
											if ((propntBorderFig2.getRightLowY() + 10) < 945) {
												drawPanelNew
														.getFileProperty()
														.setDrawPanelHeight(945);
											} else {
												drawPanelNew
														.getFileProperty()
														.setDrawPanelHeight(
																propntBorderFig2
																		.getRightLowY() + 10);
											}
											drawPanelNew
													.setPreferredSize(new Dimension(
															(int) (drawPanelNew
																	.getFileProperty()
																	.getDrawPanelWidth()),
															(int) (drawPanelNew
																	.getFileProperty()
																	.getDrawPanelHeight())));
											try {
												FileInfo toFileInfo = new FileInfo(newPicName);
												boolean flag = SaveOpenMethod
                                                              .save(drawPanelNew, toFileInfo, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+ flag + toFileInfo.getFileName());
											} catch (UnknownHostException e) {
												e.printStackTrace();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// After each ticked row, the owner frame's picture is closed and
							// reopened on the event thread from its own file, subset name,
							// graphics configuration and dis/bay type.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {

									FileInfo fileInfo = new FileInfo(
											baseFrame.getPictureName());
									String subsetName = baseFrame
											.getFileType();
									GraphicsConfiguration config = baseFrame
											.getGraphicsConfiguration();
									String pictureType = baseFrame
											.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo,
											subsetName, config, pictureType);
									System.out.println(fileInfo + " " + subsetName);

								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// After the loop the hidden frame is closed, disposed, removed from
				// SyriLia.baseFrameVector and set to null, so the next openIntervalTemplet call
				// creates a fresh one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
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
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from the event thread, and this method returns without waiting for
		// it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		if (j % 2 == 0)
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Sets all three bottoms to the largest of the three and adjusts each rectangle. For example,
	 * with measurement 600, picture 500 and protection 800 all become 800; with 600, 500 and 550
	 * all become 600.
	 */
	private void adjustBorderFig(FigRectangle equipBorderFig,
			FigRectangle picBorderFig, FigRectangle propntBorderFig) {
		if (equipBorderFig.getRightLowY() >= picBorderFig.getRightLowY()) {
			if (propntBorderFig.getRightLowY() >= equipBorderFig
					.getRightLowY()) {
				equipBorderFig
						.setRightLowY(propntBorderFig.getRightLowY());
				picBorderFig.setRightLowY(propntBorderFig
						.getRightLowY());

				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			} else {
				propntBorderFig.setRightLowY(equipBorderFig
						.getRightLowY());
				picBorderFig.setRightLowY(equipBorderFig.getRightLowY());

				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}
		} else {
			if (propntBorderFig.getRightLowY() >= picBorderFig
					.getRightLowY()) {
				equipBorderFig
						.setRightLowY(propntBorderFig.getRightLowY());
				picBorderFig.setRightLowY(propntBorderFig
						.getRightLowY());

				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			} else {

				propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
				equipBorderFig
						.setRightLowY(picBorderFig.getRightLowY());

				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}
		}
	}

	/**
	 * Draws the measurement columns for one transformer key. bayidHashMap maps the key back to its
	 * real ID, which is used to query the name rules and windings. Only two-winding and
	 * three-winding results are drawn, and any other count leaves the measurement border as
	 * positioned.
	 */
	private void drawEquip(DrawPanel drawPanel, String key, String id) {
		String bayid = bayidHashMap.get(key);
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Returns only when no "量测边界" rectangle has ever been found. The field keeps its value
		// from earlier calls, so a rectangle from a previous template can still be used.
		if (equipBorderFig == null) {
			return;
		}

		if (equipBorderFig != null) {
			// Top goes 10 below the TXZT rectangle when TXZT is drawn, otherwise 10 below the YB
			// rectangle when one is cached and YB is drawn.
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY((getTXZTRect(drawPanel))
					.getRightLowY()
					+ 10);
				equipBorderFig.adjust();
			}else if (ybBorderFig != null && IntervalConfig.isDrawYB) {
				equipBorderFig.setLeftTopY((getYBRect(drawPanel))
						.getRightLowY()
						+ 10);
				equipBorderFig.adjust();
			}
		}

		Vector xmfrIds = null;
		// Each name-rule row gives, in column 0, the field passed to deriveID and, in column 1,
		// the label text.
		Vector names = SQLAction_jk.queryNameRule_xfmr(bayid);

		Map xmfrBusValue = null;

		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			// Bus measurements are keyed by each winding's bay id (column 3 of a winding row).
			// Each entry is a list of rows holding the field in column 0, the label in column 1
			// and the base key in column 2.
			xmfrBusValue = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
		}

		xmfrIds = SQLAction_jk.queryXfmrsById(bayid);
		// Original right edge, saved before the box is narrowed. The three-winding case uses it as
		// the right edge of the last box.
		float rightLowX = equipBorderFig.getRightLowX();
		if (xmfrIds != null) {
			// 双绕组变压器
			if (xmfrIds.size() == 2) {
				// Splits the box into two with a 10-pixel gap. With left 100 and right 500 (width
				// 400), the new box spans 305..500 and the original is narrowed to 100..295.
				float _witde = equipBorderFig.getRightLowX()
						- equipBorderFig.getLeftTopX();

				equipBorderFig1 = PicRobotMethod
						.create_Rectangle(drawPanel,
								equipBorderFig.getRightLowX() - _witde / 2 + 5,
								equipBorderFig.getLeftTopY(), equipBorderFig
										.getRightLowX(), equipBorderFig
										.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());
				Hashtable ht = new Hashtable();
				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				// The "量测边界1" tag lets delefig recognise this box when the picture is regenerated.
				ht.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(ht);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- _witde / 2 - 5);
				equipBorderFig.adjust();
				String name1 = ((Vector) xmfrIds.get(0)).get(0).toString();
				String name2 = ((Vector) xmfrIds.get(1)).get(0).toString();
				Object disStr1 = ((Vector) xmfrIds.get(0)).get(1);
				String disStr11 = disStr1.toString();
				// Heading is the text after the last "." of the winding description. "X.Y.Z"
				// becomes "Z", and a description with no dot is used as is.
				int index = disStr11.lastIndexOf('.');
				if (index != -1) {
					disStr11 = new StringBuffer(disStr11.substring(index + 1))
							.toString();
				}
				Object disStr2 = ((Vector) xmfrIds.get(1)).get(1);
				String disStr22 = disStr2.toString();
				index = disStr22.lastIndexOf('.');
				if (index != -1) {
					disStr22 = new StringBuffer(disStr22.substring(index + 1))
							.toString();
				}
				String bayId1 = ((Vector) xmfrIds.get(0)).get(3).toString();
				String bayId2 = ((Vector) xmfrIds.get(1)).get(3).toString();
				float _x = equipBorderFig.getX();
				float _y = equipBorderFig.getY();
				System.out.println("量测" + "_x" + _x + " _y = " + _y);
				SVGExchangeAttribute att = new SVGExchangeAttribute();
				att.setStokeColor(equipBorderFig.getOriginalColor());
				att.setLineWidth(equipBorderFig.getLineWidth());
				att.setLineStyle(equipBorderFig.getLineStyle());
				// 绘制量测量
				float _top = equipBorderFig.getLeftTopY();
				// Label column starts 10 in from the left edge. The value column starts a further
				// half-width + 40 in: with left 100 and width 195, x1 is 110 and x2 is 247.5.
				float _x1 = equipBorderFig.getLeftTopX() + 10;
				float _x2 = equipBorderFig.getLeftTopX() + 10
						+ equipBorderFig.getW() / 2.0F + 40;

				// The heading is centred using the width measured in the equipment font: x = left
				// + (width - textWidth) / 2.
				FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk
						.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN,
						AutoGenIntervalDefines_jk.getEquipFontSize()));
				int _size1 = fontMetrics.stringWidth(disStr11);
				// 设置标题
				PicRobotMethod
						.create_Textbox(
								drawPanel,
								equipBorderFig.getLeftTopX()
										+ (equipBorderFig.getW() - _size1) / 2.0F,
								_top + 10,
								disStr11,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX()
						+ 2, equipBorderFig.getLeftTopY() + 34,
						equipBorderFig.getRightLowX(), equipBorderFig
								.getLeftTopY()
								+ 34, att);
				int count = 0;
				// Row s sits at top + 45 + 35*s, so with top 300 the rows are at 345, 380, 415 and
				// so on. Each row gets a label and a "*" value box bound to name1's key derived
				// with the row's field.
				for (int s = 0; s < names.size(); ++s) {
					_y = _top + 25 + 20 + s * 35;
					PicRobotMethod
							.create_Textbox(
									drawPanel,
									_x1,
									_y,
									((Vector) names.get(s)).get(1)
											.toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipFontColor());
					FigDTextbox t = PicRobotMethod
							.create_DTextbox(
									drawPanel,
									_x2,
									_y,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					t.setRecordname((new KeyID(name1)).deriveID(
							((Vector) names.get(s)).get(0).toString())
							.getKeyID());
					t.setDotLength(2);
					count = s;
				}
				FigDTextbox t = null;
				// Bus rows continue below the name rows: count is the last name index and is
				// incremented before use. With an empty names list, count stays 0 and the first
				// bus row lands at index 1.
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List devs = (List) xmfrBusValue.get(bayId1);
					if (devs != null) {
						for (int s = 0; s < devs.size(); ++s) {
							count++;
							_y = _top + 25 + 20 + count * 35;
							PicRobotMethod
									.create_Textbox(
											drawPanel,
											_x1,
											_y,
											((Vector) devs.get(s)).get(1)
													.toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							t = PicRobotMethod
									.create_DTextbox(
											drawPanel,
											_x2,
											_y,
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
							t.setRecordname((new KeyID(
									((Vector) devs.get(s)).get(2)
											.toString())).deriveID(
									((Vector) devs.get(s)).get(0)
											.toString()).getKeyID());
							t.setDotLength(2);
						}
					}
				}

				// 变压器2
				_x1 = equipBorderFig1.getLeftTopX() + 10;
				_x2 = equipBorderFig1.getLeftTopX() + 10
						+ equipBorderFig1.getW() / 2.0F + 40;
				// Starts as the box's getY and is replaced by the last row's y when any row is
				// drawn.
				float _y2 = equipBorderFig1.getY();
				count = 0;

				int _size2 = fontMetrics.stringWidth(disStr22);
				// 设置标题
				PicRobotMethod
						.create_Textbox(
								drawPanel,
								equipBorderFig1.getLeftTopX()
										+ (equipBorderFig1.getW() - _size2) / 2.0F,
								_top + 10,
								disStr22,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, equipBorderFig1
						.getLeftTopX()
						+ 2, equipBorderFig1.getLeftTopY() + 34,
						equipBorderFig1.getRightLowX(), equipBorderFig1
								.getLeftTopY()
								+ 34, att);

				for (int s = 0; s < names.size(); ++s) {
					_y2 = _top + 25 + 20 + s * 35;
					PicRobotMethod
							.create_Textbox(
									drawPanel,
									_x1,
									_y2,
									((Vector) names.get(s)).get(1)
											.toString(),
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipFontColor());
					FigDTextbox t1 = PicRobotMethod
							.create_DTextbox(
									drawPanel,
									_x2,
									_y2,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					t1.setRecordname((new KeyID(name2)).deriveID(
							((Vector) names.get(s)).get(0).toString())
							.getKeyID());
					t1.setDotLength(2);
					count = s;
				}

				FigDTextbox t1 = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List devs = (List) xmfrBusValue.get(bayId2);
					if (devs != null) {
						for (int s = 0; s < devs.size(); ++s) {
							count++;
							_y2 = _top + 25 + 20 + count * 35;
							PicRobotMethod
									.create_Textbox(
											drawPanel,
											_x1,
											_y2,
											((Vector) devs.get(s)).get(1)
													.toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							t1 = PicRobotMethod
									.create_DTextbox(
											drawPanel,
											_x2,
											_y2,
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
							t1.setRecordname((new KeyID(
									((Vector) devs.get(s)).get(2)
											.toString())).deriveID(
									((Vector) devs.get(s)).get(0)
											.toString()).getKeyID());
							t1.setDotLength(2);
						}
					}
				}
				// Bottom becomes the last row's y + 40, so a last row at 380 gives 420. The
				// 200-pixel default applies only when that value is exactly 0.
				if (_y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig
							.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(_y + 40);
					equipBorderFig.adjust();
				}

				if (_y2 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1
							.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(_y2 + 40);
					equipBorderFig1.adjust();
				}
				// Both boxes then take the larger of the two bottoms.
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					equipBorderFig1
							.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1
							.getRightLowY());
					equipBorderFig.adjust();
				}

			}
			// 三绕组
			else if (xmfrIds.size() == 3) {
				// Three boxes with 10-pixel gaps. With left 100 and right 700 (width 600), the
				// original becomes 100..293, the second box 303..496 and the third 506..700.
				float _witde = equipBorderFig.getRightLowX()
						- equipBorderFig.getLeftTopX();
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()
						- _witde / 3 * 2 - 7);
				equipBorderFig.adjust();
				equipBorderFig1 = PicRobotMethod
						.create_Rectangle(drawPanel, equipBorderFig
								.getRightLowX()
								+ 10, equipBorderFig.getLeftTopY(), equipBorderFig
								.getRightLowX()
								+ _witde / 3 + 3, equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig
						.getOriginalColor());
				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				Hashtable ht = new Hashtable();
				// The "量测边界1" and "量测边界2" tags let delefig find these boxes again.
				ht.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(ht);
				equipBorderFig1.redraw();
				equipBorderFig2 = PicRobotMethod
						.create_Rectangle(drawPanel, equipBorderFig1
								.getRightLowX()
								+ 10, equipBorderFig.getLeftTopY(), rightLowX,
								equipBorderFig.getRightLowY());
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig
						.getOriginalColor());
				FigsRelationship figsRelationship1 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship1);
				Hashtable ht1 = new Hashtable();
				ht1.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(ht1);
				equipBorderFig2.redraw();
				// 绘制量测量
				// 变压器_1、2、3
				String name1 = ((Vector) xmfrIds.get(0)).get(0).toString();
				String name2 = ((Vector) xmfrIds.get(1)).get(0).toString();
				String name3 = ((Vector) xmfrIds.get(2)).get(0).toString();
				Object disStr1 = ((Vector) xmfrIds.get(0)).get(1);
				String disStr11 = disStr1.toString();
				int index = disStr11.lastIndexOf('.');
				if (index != -1) {
					disStr11 = new StringBuffer(disStr11.substring(index + 1))
							.toString();
				}
				Object disStr2 = ((Vector) xmfrIds.get(1)).get(1);
				String disStr22 = disStr2.toString();
				index = disStr22.lastIndexOf('.');
				if (index != -1) {
					disStr22 = new StringBuffer(disStr22.substring(index + 1))
							.toString();
				}
				Object disStr3 = ((Vector) xmfrIds.get(2)).get(1);
				String disStr33 = disStr3.toString();
				index = disStr33.lastIndexOf('.');
				if (index != -1) {
					disStr33 = new StringBuffer(disStr33.substring(index + 1))
							.toString();
				}
				String bayId1 = ((Vector) xmfrIds.get(0)).get(3).toString();
				String bayId2 = ((Vector) xmfrIds.get(1)).get(3).toString();
				String bayId3 = ((Vector) xmfrIds.get(2)).get(3).toString();
				if (equipBorderFig == null) {
					return;
				}
				float _x = equipBorderFig.getX();
				float _y = equipBorderFig.getY();
				System.out.println("量测" + "_x" + _x + " _y = " + _y);
				SVGExchangeAttribute att = new SVGExchangeAttribute();
				att.setStokeColor(equipBorderFig.getOriginalColor());
				att.setLineWidth(equipBorderFig.getLineWidth());
				att.setLineStyle(equipBorderFig.getLineStyle());

				// The first box repeats the layout used for two windings: heading, separator, then
				// name rows and bus rows 35 apart.
				float _top = equipBorderFig.getLeftTopY();
				float _x1 = equipBorderFig.getLeftTopX() + 10;
				float _x2 = equipBorderFig.getLeftTopX() + 10
						+ equipBorderFig.getW() / 2.0F + 40;

				FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk
						.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN,
						AutoGenIntervalDefines_jk.getEquipFontSize()));
				int _size1 = fontMetrics.stringWidth(disStr11);
				// 设置标题
				PicRobotMethod
						.create_Textbox(
								drawPanel,
								equipBorderFig.getLeftTopX()
										+ (equipBorderFig.getW() - _size1) / 2.0F,
								_top + 10,
								disStr11,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel,
						equipBorderFig.getLeftTopX() + 2, equipBorderFig
								.getLeftTopY()
								+ 34, equipBorderFig.getRightLowX(),
						equipBorderFig.getLeftTopY() + 34, att);
				int count = 0;
				for (int s = 0; s < names.size(); ++s) {
					_y = _top + 25 + 20 + s * 35;
					PicRobotMethod.create_Textbox(drawPanel, _x1, _y,
							((Vector) names.get(s)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox t = PicRobotMethod.create_DTextbox(drawPanel,
							_x2, _y, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					t.setRecordname((new KeyID(name1)).deriveID(
							((Vector) names.get(s)).get(0).toString())
							.getKeyID());
					t.setDotLength(2);
					count = s;
				}
				FigDTextbox t = null;
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List devs = (List) xmfrBusValue.get(bayId1);
					if (devs != null) {
						for (int s = 0; s < devs.size(); ++s) {
							count++;
							_y = _top + 25 + 20 + count * 35;
							PicRobotMethod
									.create_Textbox(
											drawPanel,
											_x1,
											_y,
											((Vector) devs.get(s)).get(1)
													.toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							t = PicRobotMethod
									.create_DTextbox(
											drawPanel,
											_x2,
											_y,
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
							t.setRecordname((new KeyID(((Vector) devs.get(s))
									.get(2).toString())).deriveID(
									((Vector) devs.get(s)).get(0).toString())
									.getKeyID());
							t.setDotLength(2);
						}
					}
				}
				// 变压器2
				if (equipBorderFig1 == null) {
					return;
				}
				// The second box has its own top and columns, and reuses the font metrics and line
				// attributes of the first.
				_x = equipBorderFig1.getX();
				float _y1 = equipBorderFig1.getY();
				float _top1 = equipBorderFig1.getLeftTopY();
				_x1 = equipBorderFig1.getLeftTopX() + 10;
				_x2 = equipBorderFig1.getLeftTopX() + 10
						+ equipBorderFig1.getW() / 2.0F + 40;

				int _size2 = fontMetrics.stringWidth(disStr22);
				// 设置标题
				PicRobotMethod
						.create_Textbox(
								drawPanel,
								equipBorderFig1.getLeftTopX()
										+ (equipBorderFig1.getW() - _size2) / 2.0F,
								_top1 + 10,
								disStr22,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel,
						equipBorderFig1.getLeftTopX() + 2, equipBorderFig1
								.getLeftTopY()
								+ 34, equipBorderFig1.getRightLowX(),
						equipBorderFig1.getLeftTopY() + 34, att);

				count = 0;
				for (int s = 0; s < names.size(); ++s) {
					_y1 = _top1 + 25 + 20 + s * 35;
					PicRobotMethod.create_Textbox(drawPanel, _x1, _y1,
							((Vector) names.get(s)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());

					FigDTextbox t1 = PicRobotMethod.create_DTextbox(drawPanel,
							_x2, _y1, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					t1.setRecordname((new KeyID(name2)).deriveID(
							((Vector) names.get(s)).get(0).toString())
							.getKeyID());
					t1.setDotLength(2);
					count = s;
				}

				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List devs = (List) xmfrBusValue.get(bayId2);
					if (devs != null) {
						for (int s = 0; s < devs.size(); ++s) {
							count++;
							_y1 = _top1 + 25 + 20 + count * 35;
							PicRobotMethod
									.create_Textbox(
											drawPanel,
											_x1,
											_y1,
											((Vector) devs.get(s)).get(1)
													.toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							FigDTextbox t1 = PicRobotMethod
									.create_DTextbox(
											drawPanel,
											_x2,
											_y1,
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
							t1.setRecordname((new KeyID(((Vector) devs.get(s))
									.get(2).toString())).deriveID(
									((Vector) devs.get(s)).get(0).toString())
									.getKeyID());
							t1.setDotLength(2);
						}
					}
				}
				// 变压器3
				if (equipBorderFig2 == null) {
					return;
				}
				// The third box is laid out the same way, bound to name3 and bayId3.
				_x = equipBorderFig2.getX();
				float _y2 = equipBorderFig2.getY();
				float _top2 = equipBorderFig2.getLeftTopY();
				_x1 = equipBorderFig2.getLeftTopX() + 10;
				_x2 = equipBorderFig2.getLeftTopX() + 10
						+ equipBorderFig2.getW() / 2.0F + 40;

				int _size3 = fontMetrics.stringWidth(disStr33);
				// 设置标题
				PicRobotMethod
						.create_Textbox(
								drawPanel,
								equipBorderFig2.getLeftTopX()
										+ (equipBorderFig2.getW() - _size3) / 2.0F,
								_top2 + 10,
								disStr33,
								AutoGenIntervalDefines_jk.getEquipFontName(),
								AutoGenIntervalDefines_jk.getEquipFontSize(),
								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipIsVertical(),
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel,
						equipBorderFig2.getLeftTopX() + 2, equipBorderFig2
								.getLeftTopY()
								+ 34, equipBorderFig2.getRightLowX(),
						equipBorderFig2.getLeftTopY() + 34, att);

				count = 0;
				for (int s = 0; s < names.size(); ++s) {
					_y2 = _top2 + 25 + 20 + s * 35;
					PicRobotMethod.create_Textbox(drawPanel, _x1, _y2,
							((Vector) names.get(s)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox t2 = PicRobotMethod.create_DTextbox(drawPanel,
							_x2, _y2, "*",
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					t2.setRecordname((new KeyID(name3)).deriveID(
							((Vector) names.get(s)).get(0).toString())
							.getKeyID());
					t2.setDotLength(2);
					count = s;
				}
				if (IntervalConfig.isDrawBusMeasureForXfmr) {
					List devs = (List) xmfrBusValue.get(bayId3);
					if (devs != null) {
						for (int s = 0; s < devs.size(); ++s) {
							count++;
							_y2 = _top2 + 25 + 20 + count * 35;
							PicRobotMethod
									.create_Textbox(
											drawPanel,
											_x1,
											_y2,
											((Vector) devs.get(s)).get(1)
													.toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
							FigDTextbox t2 = PicRobotMethod
									.create_DTextbox(
											drawPanel,
											_x2,
											_y2,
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
							t2.setRecordname((new KeyID(((Vector) devs.get(s))
									.get(2).toString())).deriveID(
									((Vector) devs.get(s)).get(0).toString())
									.getKeyID());
							t2.setDotLength(2);
						}
					}
				}
				if (_y == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()
							+ 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(_y + 40);
					equipBorderFig.adjust();
				}

				if (_y1 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1
							.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(_y1 + 40);
					equipBorderFig1.adjust();
				}
				if (_y2 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2
							.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(_y2 + 40);
					equipBorderFig2.adjust();
				}
				// 比较
				if (equipBorderFig.getRightLowY() > equipBorderFig1
						.getRightLowY()) {
					if (equipBorderFig.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig1
								.setRightLowY(equipBorderFig.getRightLowY());
						equipBorderFig2
								.setRightLowY(equipBorderFig.getRightLowY());

						equipBorderFig1.adjust();
						equipBorderFig2.adjust();
					} else {
						equipBorderFig1
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig2
								.getRightLowY());

						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}
				} else {
					if (equipBorderFig1.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig2
								.setRightLowY(equipBorderFig1.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig1
								.getRightLowY());

						equipBorderFig2.adjust();
						equipBorderFig.adjust();
					} else {
						equipBorderFig1
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig.setRightLowY(equipBorderFig2
								.getRightLowY());

						equipBorderFig1.adjust();
						equipBorderFig.adjust();
					}
				}
			}
		}

	}
	/**
	 * Single-box variant used when windings are split. queryTransWindInfo on the real ID gives the
	 * heading text at index 0 and the bus-measurement key at index 2. The value boxes derive their
	 * record names from that real ID rather than from a winding row.
	 */
	private void drawEquipForTransWind(DrawPanel drawPanel, String key, String id) {
		String bayid = bayidHashMap.get(key);
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (equipBorderFig == null) {
			return;
		}

		// The box is placed exactly as in drawEquip.
		if (equipBorderFig != null) {
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY((getTXZTRect(drawPanel))
					.getRightLowY()
					+ 10);
				equipBorderFig.adjust();
			}else if (ybBorderFig != null && IntervalConfig.isDrawYB) {
				equipBorderFig.setLeftTopY((getYBRect(drawPanel))
						.getRightLowY()
						+ 10);
				equipBorderFig.adjust();
			}
		}

		Vector names = SQLAction_jk.queryNameRule_xfmr(bayid);

		Map xmfrBusValue = null;

		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			xmfrBusValue = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
		}

		// 获取绕组信息
		float _witde = equipBorderFig.getRightLowX()
				- equipBorderFig.getLeftTopX();
		String bayId = bayid;
		Vector xmfrIds1 = SQLAction_jk.queryTransWindInfo(bayId);
		// 绘制量测量
		String name1 = xmfrIds1.get(0).toString();

		String bayId1 = xmfrIds1.get(2).toString();

		if (equipBorderFig == null) {

			return;
		}
		float _x = equipBorderFig.getX();
		float _y = equipBorderFig.getY();
		System.out.println("量测" + "_x" + _x + " _y = " + _y);
		SVGExchangeAttribute att = new SVGExchangeAttribute();
		att.setStokeColor(equipBorderFig.getOriginalColor());
		att.setLineWidth(equipBorderFig.getLineWidth());
		att.setLineStyle(equipBorderFig.getLineStyle());

		float _top = equipBorderFig.getLeftTopY();
		float _x1 = equipBorderFig.getLeftTopX() + 10;
		float _x2 = equipBorderFig.getLeftTopX() + 10
				+ equipBorderFig.getW() / 2.0F + 40;

		FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk
				.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
						: Font.PLAIN,
				AutoGenIntervalDefines_jk.getEquipFontSize()));
		int _size1 = fontMetrics.stringWidth(name1);
		// 设置标题
		PicRobotMethod
				.create_Textbox(
						drawPanel,
						equipBorderFig.getLeftTopX()
								+ (equipBorderFig.getW() - _size1) / 2.0F,
						_top + 10,
						name1,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2,
				equipBorderFig.getLeftTopY() + 34,
				equipBorderFig.getRightLowX(),
				equipBorderFig.getLeftTopY() + 34, att);
		int count = 0;
		for (int s = 0; s < names.size(); ++s) {
			_y = _top + 25 + 20 + s * 35;
			PicRobotMethod.create_Textbox(drawPanel, _x1, _y,
					((Vector) names.get(s)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());

			FigDTextbox t = PicRobotMethod.create_DTextbox(drawPanel, _x2, _y,
					"*", AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			t.setRecordname((new KeyID(bayId)).deriveID(
					((Vector) names.get(s)).get(0).toString()).getKeyID());
			t.setDotLength(2);
			count = s;
		}
		FigDTextbox t = null;
		if (IntervalConfig.isDrawBusMeasureForXfmr) {
			List devs = (List) xmfrBusValue.get(bayId1);
			if (devs != null) {
				for (int s = 0; s < devs.size(); ++s) {
					count++;
					_y = _top + 25 + 20 + count * 35;
					PicRobotMethod
							.create_Textbox(
									drawPanel,
									_x1,
									_y,
									((Vector) devs.get(s)).get(1)
											.toString(),
									AutoGenIntervalDefines_jk
											.getEquipFontName(),
									AutoGenIntervalDefines_jk
											.getEquipFontSize(),
									AutoGenIntervalDefines_jk
											.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk
											.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical(),
									AutoGenIntervalDefines_jk
											.getEquipFontColor());
					t = PicRobotMethod
							.create_DTextbox(
									drawPanel,
									_x2,
									_y,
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
					t.setRecordname((new KeyID(
							((Vector) devs.get(s)).get(2)
									.toString())).deriveID(
							((Vector) devs.get(s)).get(0)
									.toString()).getKeyID());
					t.setDotLength(2);
				}
			}
		}
		// Bottom is the last row's y + 40, with the same 200-pixel default when that value is 0.
		if (_y == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(_y + 40);
			equipBorderFig.adjust();
		}

	}

	/**
	 * 读取每个图元对应的数据值获取其状态
	 */
	private Color switchColor(String key) {
		// Reads the "vlcolor" field derived from the key from the realtime service named here. The
		// value is parsed as an int RGB; 16711680 (0xFF0000) gives red. A null result or an access
		// error leaves 0, which is black. A non-numeric value throws NumberFormatException.
		String servName = "local,realtime,scada,null";
		KeyID vlcolor = (new KeyID(key)).deriveID("vlcolor");
		int colorInt = 0;
		DataUnit result = null;
		try {
			result = DataClient.RTDBRead(servName, vlcolor);
			if (result != null) {
				colorInt = Integer.parseInt(result.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(colorInt);
	}

	/**
	 * Opens a file into the shared hidden frame, creating it first when needed. It calls
	 * invokeAndWait, which throws an Error when called on the event thread, so callers must run it
	 * off that thread, as the worker does.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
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
			// This final location places the frame off-screen, so it is shown but not seen while
			// pictures are generated.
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

		// Closes whatever picture the frame already holds before opening the next file.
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
					// The picture is opened with type "dis".
					SyriLia.newBaseFrame.openPerform(fileInfo,
							fileInfo.getSubSetName(),
							SyriLia.newBaseFrame
									.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	/**
	 * Ticks every row whose sign is "0". Locked rows keep their current tick.
	 */
	public void helpActionProformed(ActionEvent event) {
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5)
					.toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i,
						1);
			}
		}
		this.getIntervalTable().repaint();
	}

	/**
	 * Returns the first layer figure whose id, figName or "bayOwnName@figName" equals iconID, or
	 * null when none matches.
	 */
	private Fig getRealFig(String iconID) {
		ArrayList layFigs = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		Fig result = null;
		for (int i = 0; i < layFigs.size(); i++) {
			Fig fig = (Fig) layFigs.get(i);
			String tempName = "";
			if (fig.getFigName() != null && fig.getBayOwnName() != null) {
				tempName = fig.getBayOwnName() + "@" + fig.getFigName();
			}
			if (String.valueOf(fig.getId()).equals(String.valueOf(iconID))
					|| fig.getFigName().equals(String.valueOf(iconID))
					|| tempName.equals(String.valueOf(iconID))) {
				result = fig;
				break;
			}

		}
		return result;
	}

	/**
	 * Starts with the id as a decimal string. When the figure has a database linkage with at least
	 * one record, the key is built from the first record's table ID, its first field ID and its
	 * record ID.
	 */
	public String getKeyValue(long id) {
		String key = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			Vector recordlinkages = dbLinkage.getDBRecordlinkageList();
			if (recordlinkages.size() > 0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) recordlinkages
						.get(0);
				for (Iterator iter = recordlinkage.getDbFieldLinkage().iterator(); iter
						.hasNext();) {
					DBfieldlinkage fieldlinkage = (DBfieldlinkage) iter.next();
					key = new KeyID(recordlinkage.getTableID(), fieldlinkage
							.getFieldID(), recordlinkage.getRecordID())
							.getKeyID();
					break;
				}
			}
		}
		return key;
	}

	/**
	 * Returns the last "压板边界" rectangle found. When none is found, the value from an earlier call
	 * is returned.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("压板边界")) {
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return ybBorderFig;
	}

	/**
	 * Besides finding the "通信状态" rectangle, it moves it to 10 below the YB rectangle when isDrawYB
	 * is set. Repeated calls reposition against the same YB rectangle.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("通信状态")) {
						txztBorderFig = (FigRectangle) fig;
					}
				}
			}
		}

			if(txztBorderFig != null && IntervalConfig.isDrawYB){
				txztBorderFig.setLeftTopY((getYBRect(drawPanel))
						.getRightLowY()
						+ 10);
				txztBorderFig.adjust();
			}
		return txztBorderFig;
	}

	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("远方就地")) {
						yfjdBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Same placement as the start of drawEquip, except that the YB fallback does not check whether
	 * ybBorderFig has already been found.
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {

		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("量测边界")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (equipBorderFig != null) {
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY((getTXZTRect(drawPanel))
					.getRightLowY()
					+ 10);
				equipBorderFig.adjust();
			}else if (IntervalConfig.isDrawYB) {
				equipBorderFig.setLeftTopY((getYBRect(drawPanel))
						.getRightLowY()
						+ 10);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}

	/**
	 * Protection rectangle goes under the YFJD rectangle when both are known and isDrawYFJD is
	 * set. In region "SC" with a device control rectangle known, it is then moved under that
	 * rectangle instead, because the later assignment wins.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("保护边界")) {
						propntBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (propntBorderFig != null && yfjdBorderFig != null) {
			if(IntervalConfig.isDrawYFJD){
				propntBorderFig.setLeftTopY((getYFJDRect(drawPanel))
					.getRightLowY()
					+ 10);
				propntBorderFig.adjust();
			}
		}
		if ("SC".equals(SystemConfig.getLocalRegion())&&propntDeviceControltBorderFig!=null) {
			propntBorderFig.setLeftTopY((propntDeviceControltBorderFig)
						.getRightLowY()
						+ 10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}
	// 保护设备控制区域边界
	private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("保护设备控制边界")) {
						propntDeviceControltBorderFig = (FigRectangle) fig;
					}
				}
				if (o != null) {
					if (o.toString().equals("远方就地")) {
						yfjdBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (propntDeviceControltBorderFig != null && yfjdBorderFig != null) {
			if(IntervalConfig.isDrawYFJD){
				propntDeviceControltBorderFig.setLeftTopY((getYFJDRect(drawPanel))
					.getRightLowY()
					+ 10);
				propntDeviceControltBorderFig.adjust();
			}
		}
		return propntDeviceControltBorderFig;
	}

	/**
	 * Used for the second picture. The rectangle is only found, not repositioned.
	 */
	private FigRectangle getPropntRect2(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("保护边界")) {
						propntBorderFig2 = (FigRectangle) fig;
					}
				}
			}
		}
		return propntBorderFig2;
	}

	/**
	 * Opens the dialog in EDIT_MODE with the select-all button shown and the apply button hidden.
	 */
	public static void showEditDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		UIPlainDialog uiDialog = new UIPlainDialog(baseFrame, true);
		uiDialog
				.addUIPlainDialogContent(new NewXfmr_EditGenInterval4SC(
						baseFrame, EDIT_MODE, isXmfrSplit));
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
	}

	/**
	 * Despite its name, deleList here holds the figures to keep: the tagged template rectangles,
	 * the legend links and "返回主站" textboxes, plus the txfigs inside the borders. Every other
	 * figure is passed to processDeleteKeyPressed and hidden.
	 */
	private void delefig() {
		ArrayList allfigs = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList deleList = new ArrayList();
		ArrayList reservedList = new ArrayList();
		FigRectangle fig2 = null;
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					// The protection rectangle is kept and adjusted.
					if (o.toString().equals("保护边界")) {
						((FigRectangle) fig).adjust();
						deleList.add(fig);
					}
				}
			}

		}
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("压板边界")) {
						((FigRectangle) fig).adjust();
						deleList.add(fig);
					} else if (o != null) {
						if (o.toString().equals("通信状态")) {
							((FigRectangle) fig).adjust();
							deleList.add(fig);
						} else if (o != null) {
							if (o.toString().equals("远方就地")) {
								((FigRectangle) fig).adjust();
								deleList.add(fig);
							} else if (o != null) {
								if (o.toString().equals("量测边界")) {
									// When measurements are not redrawn, the template's
									// measurement boxes are remembered so their contents can be
									// collected into txfigs below.
									if (!IntervalConfig.isReDrawMeasure) {
										equipBorderFig = (FigRectangle) fig;
									} else {
										((FigRectangle) fig).adjust();
									}
									deleList.add(fig);
								} else if (o != null) {
									if (o.toString().equals("量测边界1")) {
										if (!IntervalConfig.isReDrawMeasure) {
											equipBorderFig1 = (FigRectangle) fig;
										}
										deleList.add(fig);
									} else if (o != null) {
										if (o.toString().equals("量测边界2")) {
											if (!IntervalConfig
													.isReDrawMeasure) {
												equipBorderFig2 = (FigRectangle) fig;
											}
											deleList.add(fig);
										} else if (o != null) {
											if (o.toString().equals("间隔图边界")) {
												fig2 = (FigRectangle) fig;
												rectanglejgtY = fig2
														.getLeftTopY();
												deleList.add(fig);
											} else if (o != null) {
												if (o.toString().equals("保护设备控制边界")) {
													FigRectangle fg = (FigRectangle) fig;
													// Device control border's bottom is reset to 140 so
													// the area is redrawn from a fixed height.
													fg.setRightLowY(140);
													fg.adjust();
													deleList.add(fig);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				Object o1 = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				// Legend figures tagged "光敏点", "间隔图二", "返回主站" or "全站光字牌" are kept.
				if (o1 != null) {
					if (o1.toString().equals("光敏点")
							|| o1.toString().equals("间隔图二")
							|| o1.toString().equals("返回主站")
							|| o1.toString().equals("全站光字牌")) {
						deleList.add(fig);
					}
				}
			}
			if (fig instanceof FigTextbox) {
				if (((FigTextbox) fig).getTextString().equals("返回主站")) {
					deleList.add(fig);
				}
			}

		}
		for (int i = 0; i < allfigs.size(); i++) {
			Fig figs = (Fig) allfigs.get(i);
			// A figure is collected when its centre lies strictly inside the picture border,
			// excluding the border rectangle itself by its tag.
			if (figs.getCenterX() > fig2.getLeftTopX()
					&& figs.getCenterY() > fig2.getLeftTopY()
					&& figs.getCenterX() < fig2.getRightLowX()
					&& figs.getCenterY() < fig2.getRightLowY()) {
				if (figs.getFigsRelationship() != null) {
					Object o = figs.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (o != null) {
						if (!o.toString().equals("间隔图边界")) {
							txfigs.add(figs);
						}
					} else {
						txfigs.add(figs);
					}

				} else {
					txfigs.add(figs);
				}
			}
			// Without measurement redraw, contents of all three measurement boxes are collected
			// too, which requires equipBorderFig, equipBorderFig1 and equipBorderFig2 to be set.
			if (!IntervalConfig.isReDrawMeasure) {
				if (figs.getCenterX() > equipBorderFig.getLeftTopX()
						&& figs.getCenterY() > equipBorderFig.getLeftTopY()
						&& figs.getCenterX() < equipBorderFig.getRightLowX()
						&& figs.getCenterY() < equipBorderFig.getRightLowY()) {
					if (figs.getFigsRelationship() != null) {
						Object o = figs.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (o != null) {
							if (!o.toString().equals("量测边界")) {
								txfigs.add(figs);
							}
						} else {
							txfigs.add(figs);
						}
					} else {
						txfigs.add(figs);
					}

				}
				if (figs.getCenterX() > equipBorderFig1.getLeftTopX()
						&& figs.getCenterY() > equipBorderFig1.getLeftTopY()
						&& figs.getCenterX() < equipBorderFig1.getRightLowX()
						&& figs.getCenterY() < equipBorderFig1.getRightLowY()) {
					if (figs.getFigsRelationship() != null) {
						Object o = figs.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (o != null) {
							if (!o.toString().equals("量测边界1")) {
								txfigs.add(figs);
							}
						} else {
							txfigs.add(figs);
						}
					} else {
						txfigs.add(figs);
					}

				}
				if (figs.getCenterX() > equipBorderFig2.getLeftTopX()
						&& figs.getCenterY() > equipBorderFig2.getLeftTopY()
						&& figs.getCenterX() < equipBorderFig2.getRightLowX()
						&& figs.getCenterY() < equipBorderFig2.getRightLowY()) {
					if (figs.getFigsRelationship() != null) {
						Object o = figs.getFigsRelationship()
								.getRelationHash().get("间隔图模板属性");
						if (o != null) {
							if (!o.toString().equals("量测边界2")) {
								txfigs.add(figs);
							}
						} else {
							txfigs.add(figs);
						}
					} else {
						txfigs.add(figs);
					}

				}
			}
		}
		// Everything neither kept nor collected is hidden.
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (!deleList.contains(fig) && !txfigs.contains(fig)) {
				reservedList.add(fig);
			}
		}
		processDeleteKeyPressed(reservedList);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(reservedList.size());
	}

	/**
	 * Keeps the protection rectangle and the legend figures tagged "光敏点", "返回主站" or "间隔图一", and
	 * hides every other figure of the reopened second picture.
	 */
	private void deleAllPropnt() {
		ArrayList allfigs = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList deleList = new ArrayList();
		ArrayList reservedList = new ArrayList();
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null) {
					if (o.toString().equals("保护边界")) {
						deleList.add(fig);
					}
				}
				Object o1 = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (o1 != null) {
					if (o1.toString().equals("光敏点")
							|| o1.toString().equals("返回主站")
							|| o1.toString().equals("间隔图一")) {
						deleList.add(fig);
					}
				}
			}
		}
		for (int i = 0; i < allfigs.size(); i++) {
			Fig fig = (Fig) allfigs.get(i);
			if (!deleList.contains(fig)) {
				reservedList.add(fig);
			}
		}
		processDeleteKeyPressed(reservedList);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(reservedList.size());
	}

	/**
	 * Expands each FigBay into its members, then marks every figure as not existing. Connector and
	 * FigConnectPoint use setExistFlagWhenOpen, and other figures use setExistFlag. Informers are
	 * notified with "exist". The final clear() empties the local expanded list, not the caller's
	 * list.
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		ArrayList deletedFigs = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			if (fig instanceof FigBay) {
				deletedFigs.addAll(((FigBay) fig).getBayFigs());
			}
			deletedFigs.add(fig);
		}
		selectedFigs = deletedFigs;
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager()
					.getModeManager().getCurrentMode();
			// While the current mode is GroupSelectMode, every figure in its HisDBLink grid is
			// also marked as not existing, once for each figure processed.
			if (mode instanceof GroupSelectMode) {
				HisDBLink hisDBLink = ((GroupSelectMode) mode).getHisDBLink();
				for (int m = 0; m < hisDBLink.getRow(); m++) {
					for (int n = 0; n < hisDBLink.getCol(); n++) {
						Fig linkFig = (Fig) hisDBLink.getFig(m, n);
						if (linkFig != null) {
							linkFig.setExistFlag(false);
						}
					}
				}
			}

			if (fig instanceof Connector)
				((Connector) fig).setExistFlagWhenOpen(false);
			else if (fig instanceof FigConnectPoint)
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			else
				fig.setExistFlag(false);
			Observable observable = fig.getInformer();
			if (observable != null)
				observable.notifyObservers("exist");
		}

		selectedFigs.clear();
	}

	/**
	 * @return Returns the isXmfrSplit.
	 */
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * @param isXmfrSplit
	 *            The isXmfrSplit to set.
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * Figures whose "图例属性" tag equals the argument get a new view range of 0..16 with byte 3, and
	 * textboxes with that text turn black. Nothing is removed.
	 */
	private void delFig(String tuInterPro) {
		ArrayList figs = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (o != null) {
					if (o.toString().equals(tuInterPro)) {
						FigPropertiesOnMap figPropertiesOnMap = new FigPropertiesOnMap();
						figPropertiesOnMap.addViewRange(0, 16, (byte) 3);
						fig.setPropertiesOnMap(figPropertiesOnMap);
					}
				}
			}
			if (fig instanceof FigTextbox) {
				if (tuInterPro.equals(((FigTextbox) fig).getTextString())) {
					fig.setOriginalColor(new Color(0, 0, 0));
				}
			}

		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();

	}

	/**
	 * Counterpart of delFig: the view range byte is 1 and the matching textboxes turn white.
	 */
	private void displayFig(String tuInterPro) {
		ArrayList figs = new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (o != null) {
					if (o.toString().equals(tuInterPro)) {
						FigPropertiesOnMap figPropertiesOnMap = new FigPropertiesOnMap();
						figPropertiesOnMap.addViewRange(0, 16, (byte) 1);
						fig.setPropertiesOnMap(figPropertiesOnMap);
					}
				}
			}
			if (fig instanceof FigTextbox) {
				if (tuInterPro.equals(((FigTextbox) fig).getTextString())) {
					fig.setOriginalColor(new Color(255, 255, 255));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * Column class comes from row 0, so column 1 reports Boolean and gets a checkbox editor.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * A sign of "1" locks the whole row, and columns 2 to 4 are never editable. The only
		 * editable visible cell is the tick in column 1 of an unlocked row.
		 */
		public boolean isCellEditable(int row, int column) {
			String right = (String) getValueAt(row, 5);
			boolean edit;
			if (right.equals("1")) {
				edit = false;
			} else {
				edit = true;
			}
			if (column == 2 || column == 3 || column == 4) {
				edit = false;
			}
			return edit;
		}

	}

	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String right = table.getValueAt(row, 5).toString();
			// The renderer instance is reused across cells, so colours are reset for every column
			// but 0 before locked rows are shaded light blue with black text.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (right.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cell;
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
			// Locked rows are shaded the same light blue as in the text renderer, so both kinds of
			// cell match.
			String right = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (right.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			// A null value shows as unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Row data in hidden column 0. The worker reads key and id from it.
	 */
	class TableBean {
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}

}
