/*
 * Builds a table of database records taken from icons on the open station picture and, for each
 * ticked row, generates two linked interval pictures from templates and saves them.
 * getIntervalTableModel walks the selected figures, or all figures when nothing is selected, and
 * fills parallel lists that become rows; it also fills bayidHashMap, which the measurement step
 * reads later. On confirm, a worker thread opens template one in the shared hidden
 * SyriLia.newBaseFrame, draws title, YB, TXZT, copied wiring, measurement, protection and tap
 * sections, sizes and saves it, then does the same for template two. The FigRectangle fields are
 * shared state: each getXxxRect lookup stores a rectangle that later steps read and move, so the
 * drawing steps must keep the order confirmActionProformed uses.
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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog content panel. The constructor loads the existing picture names before it builds the
 * table, because the table model compares each generated picture name against that list to set a
 * row's sign.
 */
public class Xfmr_AutoGenInterval4LJ extends UIPlainDialogPanel
{
	/**
	 * Created lazily by getIntervalScrollPane. Its background colour is handed to both cell
	 * renderers.
	 */
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;
	/**
	 * Names of interval picture files already on the file server. The table model only calls
	 * contains on it, so it stays an empty Vector when initData fails.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;

	/**
	 * Create mode marks a row with sign "1" when its picture already exists, so existing pictures
	 * are not offered for generation.
	 */
	private static int CREATE_MODE = 1;

	/**
	 * Edit mode reverses the create rule: a row gets sign "1" when its picture does not exist yet.
	 */
	private static int EDIT_MODE = 2;

	/**
	 * Either CREATE_MODE or EDIT_MODE. It decides the sign column and the dialog title.
	 */
	private int mode;

	// 间隔图画面中的边界图元
	private FigRectangle ybBorderFig = null;
	/**
	 * The template rectangles are found by their "间隔图模板属性" (or "图例属性") tag, and the last match
	 * stays in the field. Later steps read these values as anchors: TXZT sits under YB, the
	 * picture under TXZT or YB, protection under measurement, and tap above the picture bottom.
	 */
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	private FigRectangle propntBorderFig = null;
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle tagBorderFig = null;
	// 搜索间隔图元时已访问的图元和连线
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	/**
	 * Visited connecting lines in searchFig, keyed by figure id as a string. drawPic replaces this
	 * map and figMap before each search, so visits from one row do not block the next.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	/**
	 * Chooses between one table row per transformer record (true) and one row per transformer id
	 * (false). It also chooses which description query and which measurement drawer are used.
	 */
	private boolean isXmfrSplit = true;

	/**
	 * Maps the row key string (a bay id) to the transformer or winding id it came from. Only the
	 * single-table icon branches write it; drawEquip and drawEquipForTransWind read it back with
	 * bean.key.
	 */
	private HashMap<String,String> bayidHashMap = new HashMap<String, String>();
	/**
	 * Copies pasted into the template by drawPic. adjustFig then moves, scales and labels them, so
	 * drawPic must run first for the same row.
	 */
	ArrayList<Fig> newFigs;

	private static final String TAPNAME = "tap";

	private static final String HIGHWINDING = "HIGH_WINDING";
	private static final String MIDWINDING = "MID_WINDING";
	private static final String LOWWINDING = "LOW_WINDING";

	/**
	 * Counts ticked rows that the worker thread has started. confirmActionProformed reads it for
	 * its pause check, and it is never reset.
	 */
	int j = 0;


	/**
	 * initData must run before initUI, because initUI builds the table model and the model reads
	 * allPictrue to set each row's sign.
	 */
	public Xfmr_AutoGenInterval4LJ(BaseFrame baseFrame, int mode, boolean isXmfrSplit)
	{
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * On any service failure the trace is printed and allPictrue keeps its earlier value, which is
	 * empty in the constructor.
	 */
	private void initData()
	{
		// The folder path is data/graph/<local region>/display/interval. The final false is passed
		// through to FileServ.listFileName unchanged.
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion()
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

	private void initUI()
	{
		// Null layout: every child is placed by explicit bounds, so the scroll pane's bounds
		// decide where the table appears inside this 707x459 panel.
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
	 * The field is assigned before getIntervalTable runs through setViewportView. That order
	 * matters, because getIntervalTable reads intervalScrollPane.getBackground() for its
	 * renderers.
	 */
	private JScrollPane getIntervalScrollPane()
	{
		if (intervalScrollPane == null) {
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
	 * Lazily builds the table over the model. The columns are 0 bean, 1 tick, 2 code, 3
	 * description, 4 picture name and 5 sign. The bean, code and sign columns stay in the model
	 * but are shown with zero width, so the renderers and the confirm loop can still read them by
	 * index.
	 */
	private JTable getIntervalTable()
	{
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Setting max, min and preferred width all to 0 hides a column while keeping its
			// index. Removing the column instead would shift the fixed indexes used by the
			// renderers, by isCellEditable and by confirmActionProformed.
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
			// Both renderers get the scroll pane's background. This only works because
			// getIntervalScrollPane assigned the field before it asked for the table.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Columns 2 to 5 share one IntervalCellRender. Column 0 keeps JTable's default
			// renderer, and column 1 uses the checkbox renderer set just above.
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);

		}
		return intervalTable;
	}

	/**
	 * Built once and cached. A row is produced for each collected record whose code and
	 * description are both non-empty. idS, list and tableNames are parallel: index j in each
	 * belongs to the same row, so every branch must add to all three together or to none.
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		if (intervalTableModel == null) {
			Vector dataVector = new Vector();
			String tableName = null;
			long id;
			String key = "";
			long figId;
			String picName;
			String equipDescr;
			// idS holds the figure id in the station picture, list holds the row key (used as a
			// long), and tableNames holds the table name for that key.
			ArrayList<Long> idS = new ArrayList<Long>();
			ArrayList list = new ArrayList();
			ArrayList<String> tableNames = new ArrayList<String>();
			// 获取所有选中的图元
			ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection, only selected icons and the member icons of selected FigBay
			// figures are considered. Without one, every figure from the lay manager is scanned,
			// but FigBay members are not expanded in that case.
			if (selectedFigs.size() > 0) {
				for (int i = 0; i < selectedFigs.size(); i++) {
					Fig fig = (Fig) selectedFigs.get(i);
					// Member icons of a FigBay are always keyed through changeId, whatever
					// isXmfrSplit says, so they never add to bayidHashMap.
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig bayFig = (Fig) bayFigs.get(j);
							if (bayFig instanceof FigIcon) {
								FigIcon icon = (FigIcon) bayFig;
								IconType iconType = icon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// Icons with several tables use the first table name that
									// isBay(ArrayList) accepts. The key at the same index of
									// getKeysList becomes the row key. Icons with no accepted
									// table add nothing.
									if (iconType.getTableNames().size() > 1) {
										int bayIndex = isBay(iconType.getTableNames());
										if (bayIndex != -1) {
											idS.add(icon.getId());
											list.add(icon.getKeysList().get(bayIndex));
											tableNames.add(iconType.getTableNames().get(bayIndex).toString());
										}
									} else {
										// Single-table icons are kept only when isBay(long)
										// accepts the table id derived from the icon's key. Others
										// skip to the next figure.
										if (!isBay(icon.getId()))
											continue;
										idS.add(icon.getId());
										list.add(changeId(getKeyValue(icon.getId())));
										tableNames.add(iconType.getTableNames().get(0).toString());
									}
								}
							}
						}

					} else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int bayIndex = isBay(iconType.getTableNames());
								if (bayIndex != -1) {
									idS.add(icon.getId());
									list.add(icon.getKeysList().get(bayIndex));
									tableNames.add(iconType.getTableNames().get(bayIndex).toString());
								}
							} else {
								if (!isBay(icon.getId()))
									continue;
								// Split mode: queryXfmrsById turns one icon into as many rows as
								// it returns records. Each row keeps the same figure id in idS but
								// gets its own bay id key. That key is mapped back to the record
								// id in bayidHashMap for the measurement drawer.
								if (isXmfrSplit()) {
									Vector xfmrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
									for (int j = 0; j < xfmrs.size(); j++) {
										String id2 = ((Vector) xfmrs.get(j)).get(0).toString();
										String bid = getBayId(id2);
										idS.add(icon.getId());
										list.add(bid);
										tableNames.add((new KeyID(id2)).deriveID((String) null).getTableName());
										bayidHashMap.put(bid, id2);
									}
								} else {
									// Non-split mode gives one row per icon. The transformer id
									// from queryXmfrId goes through changeId to get the row key,
									// and the mapping is kept for drawEquip.
									idS.add(icon.getId());
									String id2 = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
									String bid = changeId(id2);
									list.add(bid);
									tableNames.add(iconType.getTableNames().get(0).toString());
									bayidHashMap.put(bid, id2);
								}
							}
						}
					}
				}
			}
			// 获取画面上所有的图元
			else {
				ArrayList alllist = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < alllist.size(); i++) {
					Fig fig = (Fig) alllist.get(i);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int bayIndex = isBay(iconType.getTableNames());
								if (bayIndex != -1) {
									idS.add(icon.getId());
									list.add(icon.getKeysList().get(bayIndex));
									tableNames.add(iconType.getTableNames().get(bayIndex).toString());
								}
							} else {
								if (!isBay(icon.getId()))
									continue;
								if (isXmfrSplit()) {
									Vector xfmrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
									for (int j = 0; j < xfmrs.size(); j++) {
										String id2 = ((Vector) xfmrs.get(j)).get(0).toString();
										String bid = getBayId(id2);
										idS.add(icon.getId());
										list.add(bid);
										tableNames.add((new KeyID(id2)).deriveID((String) null).getTableName());
										bayidHashMap.put(bid, id2);
									}
								} else {
									idS.add(icon.getId());
									String id2 = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
									String bid = changeId(id2);
									list.add(bid);
									tableNames.add(iconType.getTableNames().get(0).toString());
									bayidHashMap.put(bid, id2);
								}
							}
						}
					}
				}
			}
			baseFrame.getPictureName();

			// Long.parseLong throws NumberFormatException on a non-numeric key. That exception is
			// not caught here and aborts building the whole model.
			for (int j = 0; j < list.size(); j++) {
				id = Long.parseLong(list.get(j).toString());
				figId = Long.parseLong(idS.get(j).toString());
				tableName = tableNames.get(j);
				key = id + "";
				// Slashes are removed first, then only the first dot. For example "A/B.C.D"
				// becomes "AB.C.D" and then "ABC.D". The result is shown in column 2 and becomes
				// part of the picture name.
				equipDescr = SQLAction_jk.queryCodeByKeyValue(key).replaceAll("/", "");
				int index = equipDescr.indexOf('.');
				if (index != -1) {
					equipDescr = equipDescr.substring(0, index) + equipDescr.substring(index + 1);
				}
				String desc =null;
				// Split rows use the per-winding description query. Others use the plain
				// description query. Both are keyed by the row key string.
				if(isXmfrSplit()){
					desc=SQLAction_jk.queryDescrForTransWind(key + "");
				}else {
					desc=SQLAction_jk.queryDescrByKeyValue(key + "");
				}
				// A row with an empty code or an empty description is only logged with its key and
				// is left out of the table.
				if (equipDescr.equals("") || desc.equals(""))
					System.out.println("表名或者描述为空，key===" + id);
				else {
					Vector rows = new Vector();
					// 检查是否存在
					String signStr = "0";
					// The picture name is region + "." + code + the interval picture suffix.
					// allPictrue is searched with exactly this string, so the same format must be
					// used when pictures are saved.
					picName = (new StringBuilder()).append(SystemConfig.getLocalRegion()).append(".").append(equipDescr)
							.append(FileType.INTERVAL_PIC_TYPE.toString()).toString();
					// Sign "1" means the row cannot be generated in this mode. It is highlighted,
					// locked against editing and skipped by select-all. For a mode other than the
					// two constants, the sign stays "0".
					if (mode == CREATE_MODE) {
						if (this.allPictrue.contains(picName))
							signStr = "1";
					} else if (mode == EDIT_MODE) {
						if (!this.allPictrue.contains(picName))
							signStr = "1";
						else
							signStr = "0";
					}
					// The bean carries the figure id (used for the wiring search) and the row key
					// (used for queries and titles) to the confirm worker through hidden column 0.
					TableBean bean = new TableBean();
					bean.id = figId;
					bean.key = id;
					bean.table = tableName;
					bean.picture = picName;
					bean.sign = signStr;
					rows.add(bean);
					// The tick column starts unticked. Its Boolean value class also makes JTable
					// use its checkbox editor, through getColumnClass.
					rows.add(new Boolean(false));
					rows.add(equipDescr);
					rows.add(desc);
					rows.add(picName);
					rows.add(signStr);
					dataVector.add(rows);
				}
			}
			// The six headers line up with the six row values added above. The two blank headers
			// sit over the hidden bean column and the tick column.
			Vector colHead = new Vector();
			colHead.add(" ");
			colHead.add(" ");
			colHead.add("设备ID");
			colHead.add("设备描述");
			colHead.add("间隔图名称");
			colHead.add("标注");
			// Rows are handed over as the Vector-of-Vectors form that
			// DefaultTableModel.setDataVector expects, with colHead as the column identifiers.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(dataVector, colHead);
		}
		return intervalTableModel;
	}

	/**
	 * Turns an id into a row key. If the key's table id is 417, the id is replaced by the
	 * transformer id from queryXmfrId. When SQLAction_jk.IS_WITH_BAY_ID is set, the result is then
	 * mapped to its bay id, and otherwise it is returned as it is.
	 */
	private String changeId(String id) {
		KeyID kid = (new KeyID(id)).deriveID((String) null);
		// deriveID(null) is applied before reading the table id. isBay(long) uses the same step.
		if (kid.getTableID() == 417) {
			id = SQLAction_jk.queryXmfrId(kid.getKeyID());
		}
		// This mapping is switched by a static flag, so the same icon can give different keys
		// under different settings.
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			id = getBayId(id);
		}
		return id;
	}

	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}


	/**
	 * Returns the index of the first table name whose text is "407" or "412", or -1 when none
	 * matches. An empty list also gives -1.
	 */
	private int isBay(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals("407") || list.get(i).toString().equals("412"))
				return i;
		}
		return -1;
	}

	/**
	 * Resolves the figure id to its record key through getKeyValue. It is accepted only when the
	 * derived table id is 417 or 416. A figure with no DB linkage falls back to its plain id as
	 * the key.
	 */
	private boolean isBay(long id) {
		KeyID kid = (new KeyID(getKeyValue(id))).deriveID((String) null);
		if (kid.getTableID() == 417 || kid.getTableID() == 416)
			return true;
		else
			return false;
	}

	/**
	 * Any mode other than EDIT_MODE gets the create title, including the CREATE_MODE that
	 * showCreateDialog passes.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}

	@Override
	public String getTitlePanelTitle()
	{
		return "批量或者单独生成厂站间隔图";
	}

	@Override
	public String getTitlePanelContent()
	{
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is used as select-all; helpActionProformed does the ticking.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Hands the whole generation to a worker thread, because openIntervalTemplet blocks on
	 * invokeAndWait and must not be called from the event thread. The method itself returns at
	 * once, after an optional short pause.
	 */
	@Override
	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);
		// Cleared before generation so searchFig can record the current equipment afresh.
		currentEqui = null;

		// The worker runs through the table rows in order, and each ticked row produces two saved
		// pictures. Each drawing section has its own try so that one failing section still lets
		// the rest of the picture be drawn and saved.
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				// The flag stays true while the pictures are being saved and is reset after the
				// loop.
				TopologyMethod.sampleSave = true;
				// The same template-one FileInfo is reused for every row. openIntervalTemplet
				// closes whatever picture the hidden frame holds and reopens this template, so
				// each row starts from a clean template.
				FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// Rows are read straight from the model. Ticks changed while the worker runs
				// affect the rows it has not reached yet.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Column 0 holds the TableBean and column 1 the Boolean tick; both casts
						// depend on the row layout built in getIntervalTableModel.
						TableBean bean = ((TableBean) (intervalTableModel.getValueAt(i, 0)));
						boolean test = ((Boolean) (intervalTableModel.getValueAt(i, 1))).booleanValue();
						if (test) {
							j++;
							// 打开间隔图模板一
							openIntervalTemplet(fileInfo);
							// After openIntervalTemplet returns, the hidden frame shows template
							// one. Every later step for this picture draws on this panel.
							DrawPanel newDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// 创建返回主站间隔图图元
							String posterName = baseFrame.getPictureName();
							// This first link points back to the station picture. The next link
							// points to picture two, named region.code-2 plus the suffix; for
							// region "R" and code "ABC" that gives "R.ABC-2" followed by the
							// suffix. Picture two gets the matching link back to picture one's
							// name from column 4.
							IntervalConfig.createFigPoke(newDrawPanel, posterName, "返回主站");

							//间隔图二名称
							String picName2 = (new StringBuffer()).append(SystemConfig.getLocalRegion()).append(".")
									.append(intervalTableModel.getValueAt(i, 2).toString())
									.append("-2")
									.append(FileType.INTERVAL_PIC_TYPE.toString()).toString();
							// 创建指向间隔图二的图元
							IntervalConfig.createFigPoke(newDrawPanel, picName2, "间隔图二");

							// 标题
							try {
								// The title is drawn from the row key alone.
								IntervalConfig.drawTitle(newDrawPanel, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 压板
							try {
								// getYBRect runs only when YB drawing is on. It stores
								// ybBorderFig, which drawPic reads afterwards under the same flag.
								if (IntervalConfig.isDrawYB)
									IntervalConfig.drawYB(getYBRect(newDrawPanel), newDrawPanel, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 通信状态
							try {
								// getTXZTRect also moves the TXZT rectangle to 10 units under the
								// YB rectangle when YB is on, so this call has to come after the
								// YB step.
								if (IntervalConfig.isDrawTXZT)
									IntervalConfig.drawTXZT(getTXZTRect(newDrawPanel), newDrawPanel, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							//电气主接线图
							try {
								// drawPic uses bean.id, the figure id in the station picture, to
								// find the icon to copy. It places the picture border under TXZT
								// or YB, so the two steps above must come first.
								drawPic(newDrawPanel, bean.key + "", bean.id + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 量测
							try {
								// The split flag that chose the row keys also chooses the drawer.
								// Split rows hold one winding and use the single-column drawer;
								// non-split rows use the two- or three-column drawer.
								if(isXmfrSplit()){
									drawEquipForTransWind(newDrawPanel, bean.key + "", bean.id + "");
								}else {
									drawEquip(newDrawPanel, bean.key + "", bean.id + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 模板一 保护
							try {
								 // getPropntRect puts protection 10 units under the measurement
								 // rectangle, so the measurement step must already have set
								 // equipBorderFig's final bottom.
								 IntervalConfig.drawPropnt(getPropntRect(newDrawPanel), newDrawPanel, bean.key + "" ,2);
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 对齐模板一中间隔图边界与保护边界的底部
							if (picBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
								propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
								propntBorderFig.adjust();
							} else {
								picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								picBorderFig.adjust();
							}

							//调整画面一图元
							adjustFig(newDrawPanel);
							//电压档位
							try {
								 // getTapRect hangs the tap box above the picture border's bottom,
								 // so it must run after the alignment above has fixed that bottom.
								 IntervalConfig.drawTap(getTapRect(newDrawPanel), newDrawPanel, bean.key + "" ,bean.id + "" );
							} catch (Exception e) {
								e.printStackTrace();
							};

							//调整间隔图画面大小
							if(propntBorderFig.getRightLowY() + 10 < 945.0F) {
								newDrawPanel.getFileProperty().setDrawPanelHeight(945.0F);
							} else {
								newDrawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							// The preferred size is rebuilt from the stored width and the new
							// height, truncated to int.
							newDrawPanel.setPreferredSize(new Dimension((int)newDrawPanel.getFileProperty().getDrawPanelWidth(), (int)newDrawPanel.getFileProperty().getDrawPanelHeight()));

							//画面一保存
							String picName = intervalTableModel.getValueAt(i, 4).toString();
							// Saved under the column 4 name, the same string that allPictrue is
							// compared with. UnknownHostException from the host-name lookup skips
							// only this save.
							try {
								FileInfo fileInfo1 = new FileInfo(picName);
								boolean b = SaveOpenMethod.save(newDrawPanel, fileInfo1, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + b + fileInfo1.getFileName());
							} catch (UnknownHostException e3) {
								e3.printStackTrace();
							}

							// 打开间隔图模板二
							openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2()));
							// This is the same hidden frame. openIntervalTemplet closed picture
							// one, so picture one had to be saved before template two was opened.
							DrawPanel newDrawPanel2 = SyriLia.newBaseFrame.getDrawPanel();

							// 创建返回主站图元
							IntervalConfig.createFigPoke(newDrawPanel2, posterName, "返回主站");
							// 创建指向间隔图一的图元
							IntervalConfig.createFigPoke(newDrawPanel2, picName, "间隔图一");

							// 标题
							try {
								// Template two also gets the title for the row key. Its only other
								// drawn section is protection.
								IntervalConfig.drawTitle(newDrawPanel2, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							// 模板二 保护
							try {
								// Template two uses the 4LJ protection drawer and its own
								// rectangle lookup, which does not move the rectangle.
								IntervalConfig.drawPropnt4LJ(getPropntRect2(newDrawPanel2), newDrawPanel2, bean.key + "");
							} catch (Exception e) {
								e.printStackTrace();
							};

							//调整画面二大小
							if(propntBorderFig2.getRightLowY() + 10 < 945.0F) {
								newDrawPanel2.getFileProperty().setDrawPanelHeight(945.0F);
							} else {
								newDrawPanel2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
							}
							// Like picture one, the preferred size follows the stored width and
							// the height just set.
							newDrawPanel2.setPreferredSize(new Dimension((int)newDrawPanel2.getFileProperty().getDrawPanelWidth(), (int)newDrawPanel2.getFileProperty().getDrawPanelHeight()));

							//画面二保存
							try {
								// picName2 is the name that picture one's link points to, so the
								// two pictures refer to each other by name.
								FileInfo fileInfo1 = new FileInfo(picName2);
								boolean b = SaveOpenMethod.save(newDrawPanel2, fileInfo1, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + b + fileInfo1.getFileName());
							} catch (UnknownHostException e3) {
								e3.printStackTrace();
							}

							// 重新打开厂站总图
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run()
								{
									// Queued on the event thread once per generated row. The
									// picture name, type, graphics configuration and dis/bay value
									// are read before closeCurrentPicture, so that openPerform can
									// reopen the same station picture with them.
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration graphicsConfiguration = baseFrame
											.getGraphicsConfiguration();
									String s = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo, fileType, graphicsConfiguration, s);
									System.out.println(fileInfo + " " + fileType);
								}
							});
						}
					} catch (Exception e2) {
						// A failure anywhere in one row is printed, and the loop goes on to the
						// next row.
						e2.printStackTrace();
					}
				}
				// After the loop the hidden template frame is closed, removed from
				// SyriLia.baseFrameVector and counted out of numberWindows. The field is set
				// to null, so the next openIntervalTemplet creates a fresh frame.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// The check skips cleanup when the frame was never created, which happens
						// when no row was ticked.
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// Reset as soon as the cleanup has been queued, without waiting for it to run.
				TopologyMethod.sampleSave = false;
				// The message is queued after the cleanup and the reopen tasks, so the event
				// thread runs it after them.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from a task queued on the event thread, not directly by this
		// method.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				thread.start();
			}
		});
		// When j is even the calling thread sleeps for 500 ms; when it is odd the method returns
		// at once. An interrupt only prints its trace.
		if (j % 2 == 0) {
			try {
				// 延迟0.5秒
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Fills the template's measurement rectangle tagged "量测边界" for a non-split row. The
	 * transformer id is looked up in bayidHashMap, and its records decide the layout: two records
	 * split the rectangle into two columns and three records into three. Any other count draws
	 * nothing. bay_id is not read.
	 */
	private void drawEquip(DrawPanel newDrawPanel, String equip_id, String bay_id)
	{
		// equip_id is bean.key as a string. Only the rows filled through the single-table icon
		// branches have an entry, and id is null for any other key.
		String id = bayidHashMap.get(equip_id);
		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				// The last figure carrying the tag wins. If none carries it, equipBorderFig keeps
				// its value from an earlier row.
				if(temp!=null&&((String)temp).equals("量测边界")){
					equipBorderFig = (FigRectangle) fig;
				}

			}
		}
		// Each rule row holds a field name in column 0 and a label in column 1. Every winding
		// column lists all rule rows, each bound to its own winding record.
		Vector vec = SQLAction_jk.queryNameRule_xfmr(id);
		Map rules = null;
		// Bus measurement rules are queried only when the flag is on. rules then maps a bus id to
		// a list of rows: field in column 0, label in column 1, record key in column 2.
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			 rules = SQLAction_jk.queryNameRule_xfmx_busLine(manyFigs);
		}
		// Each transformer row holds the record id in column 0, the description in column 1 and
		// the bus id in column 3.
		Vector xfmrVec = SQLAction_jk.queryXfmrsById(id);
		// The original right edge is kept because the three-column layout shrinks equipBorderFig
		// first and still needs this edge for the last column.
		float tempRightX = equipBorderFig.getRightLowX();

		if(xfmrVec != null) {
			if(xfmrVec.size() == 2) {
				// Two records: the new rectangle takes the right half plus 5 and the original
				// keeps the left half minus 5, leaving a 10-unit gap. For left 100 and right 500,
				// the original becomes 100-295 and the new one 305-500.
				float xdistance = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				// The copy gets the original's line width and colour, plus its own tag "量测边界1".
				equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig.getRightLowX() - xdistance / 2 + 5, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				Hashtable relationHash = new Hashtable();
				FigsRelationship figsRelationship  = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				relationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);
				equipBorderFig1.redraw();

				// The original rectangle is shrunk only after the copy has been created, because
				// the copy's coordinates come from the unshrunk right edge.
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - xdistance / 2 - 5);
				equipBorderFig.adjust();
				// key is the second record's id and id is overwritten with the first. Each
				// column's dotted values are derived from its own record.
				String key = "";
				String dy = "";
				String bus0 = "";
				String bus1 = "";
				String desc = null;


				// Column 0 of the first record replaces the id that came from bayidHashMap.
				id = ((Vector)xfmrVec.get(0)).get(0).toString();
				//两绕组变压器
				key = ((Vector)xfmrVec.get(1)).get(0).toString();
				//获取设备01描述
				dy = ((Vector)xfmrVec.get(0)).get(1).toString();
				// Only the text after the last dot is shown, so "a.b.c" becomes "c". Text without
				// a dot is kept as it is.
				int indexb0= dy.toString().lastIndexOf('.');
				if(indexb0!=-1) dy=(new StringBuffer(dy.substring(indexb0+1))).toString();
				//获取设备02描述
				desc=((Vector)xfmrVec.get(1)).get(1).toString();
				int indexd=desc.toString().lastIndexOf('.');
				if(indexd!=-1) desc=(new StringBuffer(desc.substring(indexd+1))).toString();
				//获取bus id
				bus0 = ((Vector)xfmrVec.get(0)).get(3).toString();
				// bus0 and bus1 choose which bus rule list is appended under each column.
				bus1 = ((Vector)xfmrVec.get(1)).get(3).toString();

				// This is the record's own guard. Every use of equipBorderFig before this line has
				// already needed it to be non-null.
				if(equipBorderFig == null) {
					return;
				}
				float equipLoaFig_x = equipBorderFig.getX();
				float equipLoaFig_y = equipBorderFig.getY();
				System.out.println("量测_x" + equipLoaFig_x + " _y = " + equipLoaFig_y);
				SVGExchangeAttribute svgAtt = new SVGExchangeAttribute();
				svgAtt.setStokeColor(equipBorderFig.getOriginalColor());
				svgAtt.setLineWidth(equipBorderFig.getLineWidth());
				svgAtt.setLineStyle(equipBorderFig.getLineStyle());

				// Column layout: header text at top + 10, separator line at top + 34, and rule
				// rows from top + 45, 35 units apart. With top 200, rows fall at 245, 280, 315.
				float middy = equipBorderFig.getLeftTopY();
				float scalex11 = equipBorderFig.getLeftTopX() + 10;
				// The value dots sit 50 units right of the column's horizontal middle: left + 10 +
				// width/2 + 40.
				float dotx = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
				float x = middy;
				FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
						.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
				int w = fm.stringWidth(dy);
				// The header is centred: left + (width - text width)/2. With width 200 and text
				// width 60, it starts 70 units in.
				PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - w) / 2 , x + 10, dy, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// The separator starts 2 units inside the left edge and runs to the right edge, 34
				// units below the top.
				PicRobot.create_Line(newDrawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(),
						(equipBorderFig.getLeftTopY() + 34), svgAtt);

				// x0 starts at the rectangle's y and ends at the y of the last row drawn. It
				// drives the bottom edge set later.
				float x0 = equipLoaFig_y;
				FigDTextbox fig1 = null;

				// Remembers the index of the last rule row so that bus rows continue under it.
				// With an empty rule list it stays 0 and bus rows start at slot 1, leaving slot 0
				// empty.
				int busIndexforxmfr = 0;
				// Each rule row draws a label at the left and a "*" dotted textbox for the live
				// value.
				for(int i0 = 0; i0 < vec.size(); i0++) {
					busIndexforxmfr = i0;
					// Row i0 sits at top + 45 + 35 * i0. Each row overwrites x0 until the last
					// one.
					x0 = x + 25 + 20 + i0 * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0 , "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					// The dotted value is bound to the record id in column 0 of this column's
					// transformer row, with the rule's field name.
					fig1.setRecordname((new KeyID(id)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);
				}
				// Bus rows under column one are bound to the record key in column 2 of the bus
				// rule, not to the transformer.
				if(IntervalConfig.isDrawBusMeasureForXfmr) {
					//************************************************************************************量测规则(母线量测）
					List tempdata = (List)rules.get(bus0);
					if(tempdata != null) {
						for(int i1 = 0; i1 < tempdata.size(); i1++) {
							// Bus row i1 goes to slot last rule index + i1 + 1. With three rule
							// rows (last index 2), the first bus row uses slot 3, at top + 150.
							x0 = x + 25 + 20 + (busIndexforxmfr + i1 + 1) * 35;
							PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)tempdata.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							fig1.setRecordname((new KeyID(((Vector)tempdata.get(i1)).get(2).toString())).deriveID(((Vector)tempdata.get(i1)).get(0).toString()).getKeyID());
							fig1.setDotLength(2);
						}
					}
				}
				// Second column, with the same layout rules inside equipBorderFig1.
				middy = equipBorderFig1.getLeftTopY();
				float scalex12 = equipBorderFig1.getLeftTopX() + 10;
				float dotx1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;
				// Both rectangles share the same top, so the second column's rows start from the
				// same y as the first.
				float y_01 = x;
				// y_02 tracks the second column's last row, like x0 does for the first.
				float y_02 = equipBorderFig1.getY();

				// Plays the same role for the second column as busIndexforxmfr does for the first.
				int busIndexforRuleEqui1 = 0;
				fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
						.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
				// The second column's header is the second record's description, centred the same
				// way as the first.
				int w1 = fm.stringWidth(desc);

				// The header uses equipBorderFig1's left edge and width, so it is centred within
				// the right column.
				PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - w1) / 2, y_01 + 10, desc, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				// svgAtt was filled from equipBorderFig, so both separators share its colour,
				// width and style.
				PicRobot.create_Line(newDrawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(),
						(equipBorderFig1.getLeftTopY() + 34), svgAtt);

				//********************************************************************************量测规则
				for(int i0 = 0; i0 < vec.size(); i0++) {
					// Same row layout as column one, bound to the second record id held in key.
					busIndexforRuleEqui1 = i0;
					// Each row overwrites y_02, which ends at the second column's last row.
					y_02 = y_01 + 25 + 20 + i0 * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex12, y_02, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx1, y_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					fig1.setRecordname((new KeyID(key)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);

				}

				// bus1 selects the bus rows for column two.
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					//*****************************母线量测规则
					List tempdata1 = (List)rules.get(bus1);
					// A bus with no rule list adds no rows, and the column ends at its last rule
					// row.
					if(tempdata1 != null) {
						for(int i1 = 0; i1 < tempdata1.size(); i1++) {
							// Continues after the last rule row of column two, as in column one.
							y_02 = y_01 + 25 + 20 + (i1 + busIndexforRuleEqui1 + 1) * 35;
							PicRobotMethod.create_Textbox(newDrawPanel, scalex12, y_02, ((Vector)tempdata1.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx1, y_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							fig1.setRecordname((new KeyID(((Vector)tempdata1.get(i1)).get(2).toString())).deriveID(((Vector)tempdata1.get(i1)).get(0).toString()).getKeyID());
							fig1.setDotLength(2);

						}
					}
				}
				// The bottom is the last row's y plus 40, or top + 200 when x0 is 0. With the last
				// row at 315, the bottom becomes 355.
				if(x0 == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(x0 + 40);
					equipBorderFig.adjust();
				}

				// The same rule applies to the second column, based on y_02.
				if(y_02 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(y_02 + 40);
					equipBorderFig1.adjust();
				}

				// Both columns are stretched to the lower of the two bottoms so they end level.
				if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}
			}
			else if(xfmrVec.size() == 3) {
				// Three records: the original keeps its first third, minus 7. For left 100 and
				// right 700 (width 600), it becomes 100-293, the second column spans 303-496 and
				// the third 506-700.
				float xdistance = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
				// The shrink happens first, because both new rectangles are placed from the
				// shrunken right edge.
				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - xdistance / 3 * 2  - 7);
				equipBorderFig.adjust();

				// The second column starts 10 units right of the first and spans a third of the
				// width plus 3.
				equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig.getRightLowX() + 10, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX() + xdistance / 3 + 3, equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship figsRelationship  = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				Hashtable relationHash = new Hashtable();
				relationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);
				equipBorderFig1.redraw();

				// The third column reaches the saved tempRightX, so the three columns together
				// still span the template's original width.
				equipBorderFig2 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig1.getRightLowX() + 10, equipBorderFig.getLeftTopY(),
						tempRightX, equipBorderFig.getRightLowY());
				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
				FigsRelationship figsRelationship2  = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship2);
				Hashtable relationHash2 = new Hashtable();
				relationHash2.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(relationHash2);
				equipBorderFig2.redraw();

				String key = "";
				String key2 = "";
				String dy = "";
				String dy2 = "";
				String bus0 = "";
				String bus1 = "";
				String bus2 = "";
				String desc = null;

				//三绕组变压器
				id = ((Vector)xfmrVec.get(0)).get(0).toString();
				// key and key2 are the second and third record ids. Each column's dotted values
				// are derived from its own record.
				key = ((Vector)xfmrVec.get(1)).get(0).toString();
				key2= ((Vector)xfmrVec.get(2)).get(0).toString();

				//获取设备描述01
				dy = ((Vector)xfmrVec.get(0)).get(1).toString();
				// Each header keeps only the text after the last dot of its record's description.
				int indexb= dy.toString().lastIndexOf('.');
				if(indexb!=-1) dy=(new StringBuffer(dy.substring(indexb+1))).toString();
				//获取设备描述02
				desc=((Vector)xfmrVec.get(1)).get(1).toString();
				int indexd=desc.toString().lastIndexOf('.');
				if(indexd!=-1) desc=(new StringBuffer(desc.substring(indexd+1))).toString();
				//获取设备描述03
				dy2 = ((Vector)xfmrVec.get(2)).get(1).toString();
				indexb= dy2.toString().lastIndexOf('.');
				if(indexb!=-1) dy2=(new StringBuffer(dy2.substring(indexb+1))).toString();
				//获取bus id
				bus0 = ((Vector)xfmrVec.get(0)).get(3).toString();
				bus1 = ((Vector)xfmrVec.get(1)).get(3).toString();
				bus2 = ((Vector)xfmrVec.get(2)).get(3).toString();

				// The guard comes after equipBorderFig has already been used, like the one in the
				// two-record branch.
				if(equipBorderFig == null) {
					return;
				}
				float equipLoaFig_x = equipBorderFig.getX();
				float equipLoaFig_y = equipBorderFig.getY();
				System.out.println("量测_x" + equipLoaFig_x + " _y = " + equipLoaFig_y);
				SVGExchangeAttribute svgAtt = new SVGExchangeAttribute();
				svgAtt.setStokeColor(equipBorderFig.getOriginalColor());
				svgAtt.setLineWidth(equipBorderFig.getLineWidth());
				svgAtt.setLineStyle(equipBorderFig.getLineStyle());

				float middy = equipBorderFig.getLeftTopY();
				float scalex11 = equipBorderFig.getLeftTopX() + 10;
				float dotx = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
				float x = middy;
				FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
						.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
				int w = fm.stringWidth(dy);

				PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - w) / 2, x + 10 , dy, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(newDrawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(),
						(equipBorderFig.getLeftTopY() + 34), svgAtt);

				// x0 works as in the two-record branch: it ends at the first column's last row and
				// sets that column's bottom.
				float x0 = equipLoaFig_y;
				FigDTextbox fig1 = null;

				// Index of the last rule row in column one, so bus rows follow under it.
				int busIndexforxmfr = 0;
				// The first column's rule rows are bound to the first record id.
				for(int i0 = 0; i0 < vec.size(); i0++) {
					busIndexforxmfr = i0;
					// Rows are 35 units apart, starting 45 units below the shared top.
					x0 = x + 25 + 20 + i0 * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0 , "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					fig1.setRecordname((new KeyID(id)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);
				}
				// bus0's rule rows continue under the first column.
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					//************************************************************************************量测规则(母线量测）
					List tempdata = (List)rules.get(bus0);
					if(tempdata != null) {
						for(int i1 = 0; i1 < tempdata.size(); i1++) {
							x0 = x + 25 + 20 + (busIndexforxmfr + i1 + 1) * 35;
							PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)tempdata.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							fig1.setRecordname((new KeyID(((Vector)tempdata.get(i1)).get(2).toString())).deriveID(((Vector)tempdata.get(i1)).get(0).toString()).getKeyID());
							fig1.setDotLength(2);
						}
					}
				}

				// This guard only returns after the first column has already been drawn.
				if(equipBorderFig1 == null) {
					return;
				}
				equipBorderFig1.getX();

				// Second column of three, inside equipBorderFig1, bound to key.
				middy = equipBorderFig1.getLeftTopY();
				float scalex12 = equipBorderFig1.getLeftTopX() + 10;
				float dotx1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;
				// Unlike the two-record branch, the rows start from equipBorderFig1's own top,
				// which equals the first rectangle's top.
				float y_01 = middy;
				// y_02 starts at the rectangle's y and ends at the second column's last row.
				float y_02 = equipBorderFig1.getY();
				int busIndexforRuleEqui1 = 0;

				fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
						.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
				int w1 = fm.stringWidth(desc);

				PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - w1) / 2 , y_01 + 10, desc, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(newDrawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(),
						(equipBorderFig1.getLeftTopY() + 34), svgAtt);

				// The second column lists every rule row, bound to the second record.
				for(int i0 = 0; i0 < vec.size(); i0++) {
					busIndexforRuleEqui1 = i0;
					// Same spacing as the first column: top + 45 + 35 * i0.
					y_02 = y_01 + 25 + 20 + i0 * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex12, y_02, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx1, y_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					fig1.setRecordname((new KeyID(key)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);
				}
				// bus1's rows continue under the second column.
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					//*****************************母线量测规则
					List tempdata1 = (List)rules.get(bus1);
					if(tempdata1 != null) {
						for(int i1 = 0; i1 < tempdata1.size(); i1++) {
							y_02 = y_01 + 25 + 20 + (i1 + busIndexforRuleEqui1 + 1) * 35;
							PicRobotMethod.create_Textbox(newDrawPanel, scalex12, y_02, ((Vector)tempdata1.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx1, y_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							fig1.setRecordname((new KeyID(((Vector)tempdata1.get(i1)).get(2).toString())).deriveID(((Vector)tempdata1.get(i1)).get(0).toString()).getKeyID());
							fig1.setDotLength(2);
						}
					}
				}
				// The third rectangle was just created, so this check passes in this flow.
				if(equipBorderFig2 == null) {
					return;
				}
				equipBorderFig2.getX();

				// Third column, inside equipBorderFig2, bound to key2 and bus2.
				middy = equipBorderFig2.getLeftTopY();
				float scalex13 = equipBorderFig2.getLeftTopX() + 10;
				float dotx2 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2 * 1 + 40;
				// y2_01 is the shared top, and y2_02 will end at the third column's last row.
				float y2_01 = middy;
				float y2_02 = equipBorderFig2.getY();
				int busIndexforRuleEqui12 = 0;

				fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
						.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
				int w2 = fm.stringWidth(dy2);

				PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - w2) / 2, y2_01 + 10, dy2, AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(newDrawPanel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(),
						(equipBorderFig2.getLeftTopY() + 34), svgAtt);

				//********************************************************************************量测规则
				for(int i0 = 0; i0 < vec.size(); i0++) {
					// The last rule index for column three, so bus2's rows follow under it.
					busIndexforRuleEqui12 = i0;
					// Same spacing rule as the other two columns.
					y2_02 = y2_01 + 25 + 20 + i0 * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex13, y2_02, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx2, y2_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					fig1.setRecordname((new KeyID(key2)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);
				}

				// bus2's rows continue under the third column.
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					//*****************************母线量测规则
					List tempdata2 = (List)rules.get(bus2);
					if(tempdata2 != null) {
						for(int i1 = 0; i1 < tempdata2.size(); i1++) {
							y2_02 = y2_01 + 25 + 20 + (i1 + busIndexforRuleEqui12 + 1) * 35;
							PicRobotMethod.create_Textbox(newDrawPanel, scalex13, y2_02, ((Vector)tempdata2.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
							fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx2, y2_02, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
							fig1.setRecordname((new KeyID(((Vector)tempdata2.get(i1)).get(2).toString())).deriveID(((Vector)tempdata2.get(i1)).get(0).toString()).getKeyID());
							fig1.setDotLength(2);
						}
					}
				}
				// Each of the three bottoms is set the same way: last row y + 40, or top + 200
				// when the tracker is 0.
				if(x0 == 0) {
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
					equipBorderFig.adjust();
				} else {
					equipBorderFig.setRightLowY(x0 + 40);
					equipBorderFig.adjust();
				}

				// The second column's bottom follows y_02.
				if(y_02 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(y_02 + 40);
					equipBorderFig1.adjust();
				}

				// The third column's bottom follows y2_02.
				if(y2_02 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(y2_02 + 40);
					equipBorderFig2.adjust();
				}

				// All three columns end at the greatest of their bottoms. When two are equal, the
				// else branches pick the second or third column as the source, and the result is
				// the same either way.
				if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
					if(equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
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
					if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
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
	 * Single-column version of drawEquip for split rows: one winding's header, rule rows and bus
	 * rows inside the "量测边界" rectangle, which then gets its bottom edge. bay_id is not read.
	 */
	private void drawEquipForTransWind(DrawPanel newDrawPanel, String equip_id, String bay_id)
	{
		// In split mode the map value is the winding record id that queryXfmrsById returned for
		// this row.
		String id= bayidHashMap.get(equip_id);
		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&((String)temp).equals("量测边界")){
					equipBorderFig = (FigRectangle) fig;
				}

			}
		}
		// The rule query takes the winding id here, where drawEquip passes the transformer id.
		Vector vec = SQLAction_jk.queryNameRule_xfmr(id);
		Map rules = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			 rules = SQLAction_jk.queryNameRule_xfmx_busLine(manyFigs);
		}

		float xdistance = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
		// The winding info row holds the header text in column 0 and the bus id in column 2.
		Vector transWindInfo=SQLAction_jk.queryTransWindInfo(id);
		String equipDescr=transWindInfo.get(0).toString();
		String bus0=transWindInfo.get(2).toString();

		// This guard runs after equipBorderFig has already been used for the width.
		if(equipBorderFig == null) {
			return;
		}
		float equipLoaFig_x = equipBorderFig.getX();
		float equipLoaFig_y = equipBorderFig.getY();
		System.out.println("量测_x" + equipLoaFig_x + " _y = " + equipLoaFig_y);
		SVGExchangeAttribute svgAtt = new SVGExchangeAttribute();
		svgAtt.setStokeColor(equipBorderFig.getOriginalColor());
		svgAtt.setLineWidth(equipBorderFig.getLineWidth());
		svgAtt.setLineStyle(equipBorderFig.getLineStyle());

		float middy = equipBorderFig.getLeftTopY();
		float scalex11 = equipBorderFig.getLeftTopX() + 10;
		float dotx = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
		float x = middy;
		FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk
				.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
		int w = fm.stringWidth(equipDescr);
		PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - w) / 2 , x + 10, equipDescr, AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		PicRobot.create_Line(newDrawPanel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(),
				(equipBorderFig.getLeftTopY() + 34), svgAtt);

		// Tracks the last row drawn. If no row is drawn it keeps the rectangle's y, which decides
		// the bottom rule below.
		float x0 = equipLoaFig_y;
		FigDTextbox fig1 = null;

		// Index of the last rule row, so that bus rows continue under it.
		int busIndexforxmfr = 0;
		for(int i0 = 0; i0 < vec.size(); i0++) {
			busIndexforxmfr = i0;
			// Rows start 45 units below the top and are 35 apart.
			x0 = x + 25 + 20 + i0 * 35;
			PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)vec.get(i0)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0 , "*", AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
							.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			fig1.setRecordname((new KeyID(id)).deriveID(((Vector)vec.get(i0)).get(0).toString()).getKeyID());
			fig1.setDotLength(2);
		}
		// Bus rows use the winding's own bus id.
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			//************************************************************************************量测规则(母线量测）
			List tempdata = (List)rules.get(bus0);
			if(tempdata != null) {
				for(int i1 = 0; i1 < tempdata.size(); i1++) {
					x0 = x + 25 + 20 + (busIndexforxmfr + i1 + 1) * 35;
					PicRobotMethod.create_Textbox(newDrawPanel, scalex11, x0, ((Vector)tempdata.get(i1)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
					fig1 = PicRobotMethod.create_DTextbox(newDrawPanel, dotx, x0, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk
									.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					fig1.setRecordname((new KeyID(((Vector)tempdata.get(i1)).get(2).toString())).deriveID(((Vector)tempdata.get(i1)).get(0).toString()).getKeyID());
					fig1.setDotLength(2);
				}
			}
		}
		// The bottom is the last row y + 40, or top + 200 when x0 is 0. There is no second column
		// to level against.
		if(x0 == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {
			equipBorderFig.setRightLowY(x0 + 40);
			equipBorderFig.adjust();
		}


	}

	/**
	 * Reads actual_value from sys_menu_info in the realtime database, for the record whose
	 * menu_micro_name equals microName. Returns the first value's text, or "" when nothing matches
	 * or the read fails.
	 */
	private String getWindTypeValue(String microName)
	{
		// The "" default is returned whenever no value is read.
		String windType ="";//绕组名
		//获取地域id域
		String region_id = "local,realtime,scada,null";
		//宏名
		Vector vColumn = new Vector();
		// Only the actual_value column is requested, so each result row has a single DataUnit at
		// index 0.
		vColumn.add("actual_value");
		//sys_menu_info
		Vector vData = new Vector();
		try {
			// When the read throws, vData stays the empty Vector created above, so the size check
			// below still works.
			vData = DataClient.RTDBRead(region_id, "sys_menu_info",
					vColumn, "menu_micro_name", microName);
		}
		catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Only the first matching record is used.
		if(vData.size()>0){
			windType=((DataUnit)((Vector)vData.get(0)).get(0)).toString();
		}
		return windType;
	}

	/**
	 * Reads the record's "vlcolor" field and turns the number into a Color. A failed or null read
	 * leaves 0, which is black.
	 */
	private Color switchColor(String desId)
	{
		String dbID = "local,realtime,scada,null";

		DataUnit du = null;
		int color = 0;
		// The field name "vlcolor" is derived from the given record id.
		KeyID vlcolorKeyId = new KeyID(desId).deriveID("vlcolor");
		try {
			// The read targets the local realtime scada database, the same one as in
			// getWindTypeValue.
			du = DataClient.RTDBRead(dbID, vlcolorKeyId);
			if(du != null) {
				// Integer.parseInt throws NumberFormatException on non-numeric text, and the catch
				// below does not handle it.
				color = Integer.parseInt(du.toString());
			}
		} catch(MidLayerAccessException exp) {
			exp.printStackTrace();
		}
		// new Color(int) takes the low 24 bits as RGB, so 16711680 (0xFF0000) gives red.
		return new Color(color);
	}


	/**
	 * Copies the wiring connected to the chosen icon from the station picture into template one,
	 * inside the "间隔图边界" rectangle. bay_id is the figure id from the row's bean; equip_id is not
	 * read. The pasted copies are kept in newFigs for adjustFig.
	 */
	private void drawPic(DrawPanel newDrawPanel, String equip_id, String bay_id)
	{
		// The last figure tagged "间隔图边界" becomes picBorderFig.
		ArrayList al = newDrawPanel.getManager().getAllFigs();
		//获取绘图边界图元
		for(int i=0;i<al.size();i++){
			Fig fig = (Fig)al.get(i);
			if(fig.getFigsRelationship() != null){
				Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				// The tag is compared through toString, unlike the casts to String used by the
				// measurement lookups.
				if(temp != null && temp.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig ;
				}
			}
		}

		// The picture border starts 10 units under TXZT when that is drawn, otherwise 10 units
		// under YB. With neither, it keeps the template's top.
		if(IntervalConfig.isDrawTXZT){
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}else if(IntervalConfig.isDrawYB){
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}


		//==========================================初始化全局变量===========================
		lineMap = new HashMap<String, Fig>();
		// Fresh visited maps for each row. Otherwise figures found for an earlier row would stop
		// this search early.
		figMap = new HashMap<String, Fig>();
		//==========================================获取图元===========================
		ArrayList<Fig> tempFigs = new ArrayList<Fig>();
		//间隔图标图元
		String id1 = bay_id;
		// bay_id is a decimal figure id; parseLong throws on anything else.
		long Id_1 = Long.parseLong(id1);
		// The first figure in the station picture with that id, or null when there is none.
		Fig bayIconFig = getRealFig(Id_1);
		//获取当前间隔下的所有的图元
		searchFig(tempFigs, bayIconFig);
		//复制到间隔图画面
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), tempFigs);
		// tempFigs is copied from the station picture's panel and pasted into the template panel.
		// newFigs holds the pasted copies, and the station picture itself is left as it was.
		newFigs = CutPanel.paste(newDrawPanel);
		//========================================计算图元的边界点====================================
		float min_x = Float.MAX_VALUE;
		// The extents start from opposite extremes, so the first figure counted sets them.
		float max_x = 0;
		float min_y = Float.MAX_VALUE;
		float max_y = 0;

		// Only tempFigs from the station picture are measured here, not the pasted copies.
		for(int j=0; j<tempFigs.size(); j++){
			Fig temp = tempFigs.get(j);
			//母线不参与边界计算
			if(!(temp instanceof FigBusLine)) {
				if(temp.getLeftTopY() < min_y){
					min_y = temp.getLeftTopY();
				}
				if(temp.getRightLowY() > max_y){
					max_y = temp.getRightLowY();
				}
				if(temp.getLeftTopX() < min_x) {
					min_x = temp.getLeftTopX();
				}
				if(temp.getRightLowX() > max_x) {
					max_x = temp.getRightLowX();
				}
			}
		}
		// Width, height and centre come from the non-bus figures only.
		float width = max_x - min_x;
		float height = max_y - min_y;

		float centerx = min_x + width / 2;
		float centery = min_y + height / 2;

		// Bus lines in the pasted copies are then limited with a length value of 30.
		CopyTool.limitBusLineLength(newFigs, 30);
	}

	/**
	 * Fits the pasted figures into the picture border and then labels them with dispatch numbers.
	 * It must run after drawPic (which fills newFigs) and after the border's bottom is final.
	 */
	private void adjustFig(DrawPanel newDrawPanel)
	{
		// Border size and centre. With left 100, right 500, top 200 and bottom 600, the centre is
		// (300, 400).
		float bordwidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float bordheight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float bord_centerx = picBorderFig.getLeftTopX() + bordwidth / 2;
		float bord_centery = picBorderFig.getLeftTopY() + bordheight / 2;
		float _x1;
		float _y1;

		// The figures are first centred on the border and then scaled about that same centre to
		// fit its width and height.
		CopyTool.ajustFigsToBorder(newFigs, bord_centerx, bord_centery);
		// Scaling comes after centring, so the scale is taken around the border's centre.
		CopyTool.ajustFigToScale(newFigs, bordwidth, bordheight, bord_centerx, bord_centery);

		FontMetrics fm = null;
		for(int s = 0; s < newFigs.size(); s++) {
			Fig fig3 = newFigs.get(s);
			if(fig3 instanceof FigIcon) {
				FigIcon temp2 = (FigIcon)fig3;
				// The table name is trimmed before the comparison. Only breaker, powertransformer,
				// disconnector, grounddisconnector and compensator_p icons get labels.
				if((temp2.gettablename().trim()).equals("breaker")) {
					_x1 = temp2.getCenterX();
					_y1 = temp2.getCenterY();
					String id1 = null;
					//xck类型图标按第一个关键字取调度号
					if("xck".equals(temp2.getIconType().getType_postfix()))
						id1 = SQLAction_jk.getDispatchNumber("breaker", temp2.getKeysList().get(0).toString());
					else
						id1 = SQLAction_jk.getDispatchNumber("breaker", temp2.getRecordname());

					if(id1 != null) {
						// Left placement puts the text's right end 15 units left of the centre:
						// for centre x 300 and text width 24, it starts at 261. Right placement
						// starts 15 units to the right.
						if(IntervalConfig.isBreakerNumLeft) {
							fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk
									.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int w1 = fm.stringWidth(id1);
							// Text sits 6 units above the centre so it lines up with the icon.
							PicRobotMethod.create_Textbox(newDrawPanel, _x1 - 15 - w1, _y1 - 6, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else
							PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 15, _y1 - 6, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if((temp2.gettablename().trim()).equals("powertransformer")) {
					_x1 = temp2.getCenterX();
					_y1 = temp2.getCenterY();
					// Transformer numbers are looked up by the first key in the icon's key list,
					// not by its record name.
					String id1 = SQLAction_jk.getDispatchNumber("powertransformer", temp2.getKeysList().get(0).toString());
					if(id1 != null) {
						PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 8, _y1 - 6, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
										.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if((temp2.gettablename().trim()).equals("disconnector")) {
					_x1 = temp2.getCenterX();
					_y1 = temp2.getCenterY();

					// Disconnector labels go 8 right and 6 up from the centre, always on the
					// right.
					String id1 = SQLAction_jk.getDispatchNumber("disconnector", temp2.getRecordname());
					if(id1 != null) {
						PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 8, _y1 - 6, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
										.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if((temp2.gettablename().trim()).equals("grounddisconnector")) {
					_x1 = temp2.getCenterX();
					_y1 = temp2.getCenterY();

					String id1 = SQLAction_jk.getDispatchNumber("grounddisconnector", temp2.getRecordname());
					if(id1 != null) {
						// Ground disconnectors follow the breaker pattern, but with their own side
						// flag and a 3-unit rise.
						if(IntervalConfig.isGroundDisNumLeft) {
							fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk
									.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int w1 = fm.stringWidth(id1);
							PicRobotMethod.create_Textbox(newDrawPanel, _x1 - 15 - w1, _y1 - 3, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else
							PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 15, _y1 - 3, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
											.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if((temp2.gettablename().trim()).equals("compensator_p")) {
					_x1 = temp2.getCenterX();
					_y1 = temp2.getCenterY();

					String id1 = SQLAction_jk.getDispatchNumber("compensator_p", temp2.getRecordname());
					if(id1 != null) {
						PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 8, _y1 - 6, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
										.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}
			else if(fig3 instanceof FigBusLine) {
				FigBusLine temp2 = (FigBusLine)fig3;
				// The bus table name is compared without trimming, unlike the icon branches.
				if((temp2.gettablename()).equals("busbarsection")) {
					// Bus labels are anchored 20 right and 8 up from the line's end point.
					_x1 = temp2.getLineEndX();
					_y1 = temp2.getLineEndY();

					String id1 = SQLAction_jk.getDispatchNumber("busbarsection", temp2.getRecordname());
					if(id1 != null) {
						PicRobotMethod.create_Textbox(newDrawPanel, _x1 + 20, _y1 - 8, id1, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
										.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}
		}
	}

	/**
	 * Depth-first collection of the figures reachable from fig through lines and connect points
	 * into list. lineMap guards lines, figMap guards plain figures, and connect points and ovals
	 * rely on list.contains. The walk stops at bus lines, and at transformer icons other than the
	 * starting one.
	 */
	private void searchFig(ArrayList<Fig> list, Fig fig) {
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		// A line is appended before its lineMap check, so only the recursion is guarded and each
		// line is expanded at most once.
		if(fig instanceof FigZigLine) {
			// Unlike the other branches, there is no contains check before this add.
			list.add(fig);
			// Only the first visit follows the line's two owners and its connect points.
			if(lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				// Each end owner is searched unless figMap already holds it. Ovals are never put
				// in figMap, so an oval at an end is searched again.
				if(figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					Fig src_fig = ((FigZigLine) fig).getSrcOwner();
					searchFig(list, src_fig);
				}
				if(figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					Fig dst_fig = ((FigZigLine) fig).getDstOwner();
					searchFig(list, dst_fig);
				}
				// Connect points on the line itself are walked as well.
				for(FigConnectPoint fcp : fig.getConnectPointsArrayList()) {
					searchFig(list, fcp);
				}
			}
		} else if(fig instanceof FigConnectPoint) {
			// A connect point joins the list once and then passes the walk on to its connected
			// line.
			if(!list.contains(fig))
				list.add(fig);
			// The connected line is cast to FigZigLine. A point with no line ends this branch.
			FigZigLine line_temp = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
			// A point with no line has nothing further to follow.
			if(line_temp == null)
				return;

			// The line is followed only on its first visit, which keeps line and point from
			// recursing into each other forever.
			if(lineMap.get(line_temp.getId() + "") == null) {
				searchFig(list, line_temp);
			}
		} else if(fig instanceof FigOval) {
			// Ovals are not stored in figMap. They are only kept out of duplicates by
			// list.contains, and the walk continues through each of the oval's connect points.
			if(!list.contains(fig))
				list.add(fig);
			// temp and the connect-point Vector are only read for the size print.
			FigOval temp = (FigOval)fig;
			// The walk below uses getConnectPointsArrayList, not this Vector.
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			// Every connect point of the oval is searched. Guarding happens on the points and
			// their lines, not on the oval.
			for(FigConnectPoint fcp : fig.getConnectPointsArrayList()) {
				Fig temp_d = fcp.getFig();
				searchFig(list, fcp);
			}
		} else {
			// A transformer icon ends the walk only when something has already been collected.
			// When the search starts at a transformer the list is empty, so its connections are
			// still followed.
			if(fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
				// The transformer is returned before being added, so it is not copied as part of
				// another bay's wiring.
				if(list.size() != 0){
					System.out.println("搜索到变压器了");
					return;
				}
			}
			// A figure whose key differs from its plain id has a database link. If that key starts
			// with one of the three listed prefixes, it becomes currentEqui. Later matches
			// overwrite earlier ones.
			if(!getKeyValue(fig.getId()).equals(fig.getId() + "")){
				// The prefixes are compared on the full key string returned by getKeyValue.
				if(getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			// Added once, then recorded in figMap so that line owners are not searched again.
			if(!list.contains(fig))
				list.add(fig);

			System.out.println(fig + "  id = " + fig.getId());
			// figMap is keyed by the id as a string, the same form the line branch looks it up by.
			figMap.put(fig.getId() + "", fig);

			// Bus lines are included but not expanded, so the wiring stops at the bus.
			if(fig instanceof FigBusLine) {//如果是母线了，就退出去
				System.out.println("搜索到母线了");
				return;
			}

			// The walk goes on through each of the figure's connect points.
			ArrayList list_fcp = fig.getConnectPointsArrayList();
			for(int j = 0; j < list_fcp.size(); j++) {
				Fig fcp = (Fig)list_fcp.get(j);
				searchFig(list, fcp);
			}
		}
	}

	/**
	 * Opens a template into the shared hidden frame SyriLia.newBaseFrame and creates that
	 * frame on first use. Every GUI step goes through invokeAndWait, so call this only off the
	 * event dispatch thread; from that thread invokeAndWait throws an Error, and the catch blocks
	 * here only catch Exception.
	 */
	public static void openIntervalTemplet(final FileInfo newFileInfo)
	{
		// The frame is created once and reused. The confirm worker's cleanup clears this field, so
		// the next run builds a fresh frame.
		if (SyriLia.newBaseFrame == null) {
			// 生成新的画面窗口
			try {
				// The frame is built on the event thread and this thread waits for it. If creation
				// fails, the trace is printed and the steps below run with whatever the field then
				// holds.
				javax.swing.SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						// The frame is built with a null argument.
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				// Only Exception is caught; errors from invokeAndWait still propagate.
				e.printStackTrace();
			}
			// 设置新生成画面窗口的类型为间隔图类型
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 获取到主显示器的屏幕大小
			Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
			// 获取到新生成窗口的大小
			Dimension currentWindowSize = SyriLia.newBaseFrame.getSize();
			// 屏幕和窗口大小比较
			if (currentWindowSize.height > currentScreenSize.height)
				currentWindowSize.height = currentScreenSize.height;
			// The size is clamped to the screen only for the centring calculation that follows.
			// The frame is moved off screen right after.
			if (currentWindowSize.width > currentScreenSize.width)
				currentWindowSize.width = currentScreenSize.width;

			// 设置窗口到屏幕中心
			SyriLia.newBaseFrame.setLocation((currentScreenSize.width - currentWindowSize.width) / 2,
					(currentScreenSize.height - currentWindowSize.height) / 2);
			// 设置窗口到屏幕外
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			// The frame is shown so its picture can be loaded and drawn, but it stays at -10000,
			// -1000, off the visible screen.
			try {
				javax.swing.SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						// 显示窗口
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Any open picture is closed before the template is opened, so pictures from earlier rows
		// are not mixed in.
		if(SyriLia.newBaseFrame.getDrawPanel()!=null)
			try {
				// Closing also runs on the event thread, and this thread waits for it.
				javax.swing.SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						// 关闭画面
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		// The template opens with its own subset name as the file type, and "dis" as the last
		// argument. This thread waits until it has loaded.
		try {
			javax.swing.SwingUtilities.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					// 打开指定文件
					SyriLia.newBaseFrame.openPerform(newFileInfo, newFileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds nothing to the parent's cancel handling.
	 */
	@Override
	public void cancelActionProformed(ActionEvent e)
	{
		// Defers entirely to UIPlainDialogPanel.
		super.cancelActionProformed(e);
	}

	/**
	 * Select-all: ticks every row whose sign is "0". Locked rows with sign "1" keep their value,
	 * and nothing is ever unticked.
	 */
	public void helpActionProformed(ActionEvent e)
	{
		// getIntervalTableModel returns the cached model, so each call here reads the same rows.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++)
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		// repaint updates the table so the new ticks show.
		getIntervalTable().repaint();
	}

	/**
	 * Linear search of the station picture's figures. It returns the first figure with a matching
	 * id, or null.
	 */
	private Fig getRealFig(long id) {
		ArrayList allist;
		Fig fig = null;
		// The same getAllFigs(false) listing that getIntervalTableModel scans when nothing is
		// selected.
		allist = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int j = 0; j < allist.size(); j++) {
			Fig fig2 = (Fig) allist.get(j);
			// The first match ends the search.
			if(fig2.getId() == id) {
				fig = fig2;
				break;
			}
		}
		return fig;
	}

	/**
	 * Returns the figure's record key, built from the first DB record and that record's first
	 * field. Without a linkage, or with no records, it returns the plain id as a string. Callers
	 * use that difference to tell linked figures apart.
	 */
	public String getKeyValue(long id) {
		String key = id + "";
		// The linkage is looked up in the station picture's lay manager, not in the template.
		DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if(linkage != null) {
			Vector vtemp = linkage.getDBRecordlinkageList();
			// Only record 0 is used when a figure is linked to several records.
			if(vtemp.size() > 0) {
				DBRecordlinkage record = (DBRecordlinkage) vtemp.get(0);
				for(Iterator iter = record.getDbFieldLinkage().iterator() ; iter.hasNext() ; ) {
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) iter.next();
					// The loop breaks after its first pass, so the first field alone decides the
					// key. A record with no fields leaves the plain id.
					key = (new KeyID(record.getTableID(), dbfieldlinkage.getFieldID(), record.getRecordID())).getKeyID();
					break;
				}
			}
		}
		return key;
	}

	/**
	 * The last figure tagged "压板边界" wins. With no match, the field keeps and returns whatever an
	 * earlier call stored.
	 */
	private FigRectangle getYBRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				// The tag is compared through toString, so a non-String value is still compared as
				// text.
				if(temp!=null&&temp.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		// The returned rectangle is not moved, unlike the lookups below.
		return ybBorderFig;
	}

	/**
	 * Finds the "通信状态" rectangle. When YB is drawn, its top moves to 10 units under the YB
	 * rectangle's bottom, which calls getYBRect again.
	 */
	private FigRectangle getTXZTRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&temp.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle)fig;
				}
			}
		}
		// An unmatched tag leaves the field as it was. The move happens only when a rectangle is
		// held.
		if(txztBorderFig!=null){
			if(IntervalConfig.isDrawYB){
				txztBorderFig.setLeftTopY(getYBRect(newDrawPanel).getRightLowY() + 10);
				txztBorderFig.adjust();
			}
		}

		return txztBorderFig;
	}

	/**
	 * Finds the last "远方就地" rectangle. It moves nothing.
	 */
	private FigRectangle getYFJDRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&temp.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * Same lookup as at the start of drawEquip. It also places the rectangle's top 10 under TXZT,
	 * or under YB when only YB is drawn.
	 */
	private FigRectangle getEquipRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&((String)temp).equals("量测边界")){
					equipBorderFig = (FigRectangle)fig;
				}
			}
		}
		// TXZT takes priority over YB when both flags are set.
		if(equipBorderFig !=null){
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY(getTXZTRect(newDrawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}else if(IntervalConfig.isDrawYB){
				equipBorderFig.setLeftTopY(getYBRect(newDrawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}

	/**
	 * Finds the "保护边界" rectangle in template one and places its top 10 units under the measurement
	 * rectangle's bottom. A measurement bottom of 500 gives a top of 510.
	 */
	private FigRectangle getPropntRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&temp.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)fig;
				}
			}
		}
		// The protection rectangle moves only when one is found. Its height changes to fit, and
		// its bottom is not moved.
		if(propntBorderFig !=null){
			propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}

	/**
	 * Finds the rectangle whose "图例属性" tag is "档位边界". It keeps that rectangle's height and ends it
	 * 50 units above the picture border's bottom. For picture bottom 800 and height 60, it spans
	 * 690 to 750.
	 */
	private FigRectangle getTapRect(DrawPanel newDrawPanel) {

		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				// This lookup reads the "图例属性" key, not "间隔图模板属性".
				Object temp =fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(temp!=null&&((String)temp).equals("档位边界")){
					tagBorderFig = (FigRectangle)fig;
				}
			}
		}
		// The rectangle moves only when one is found.
		if(tagBorderFig !=null){
			// wid holds the vertical extent, so moving both edges keeps the height unchanged.
			float wid= tagBorderFig.getRightLowY()-tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - wid -50 );
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY()+wid);
		}
		return tagBorderFig;
	}

	/**
	 * Template two's protection rectangle uses the same tag as template one. It is kept in its own
	 * field so that picture one's sizing field stays as it is, and it is not repositioned.
	 */
	private FigRectangle getPropntRect2(DrawPanel newDrawPanel) {
		ArrayList manyFigs = newDrawPanel.getManager().getAllFigs();
		for(int i=0;i<manyFigs.size();i++){
			Fig fig =(Fig)manyFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object temp =fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(temp!=null&&temp.toString().equals("保护边界")){
					propntBorderFig2 = (FigRectangle)fig;
				}
			}
		}
		return propntBorderFig2;
	}

	/**
	 * 显示创建间隔图对话框
	 */
	public static void showCreateDialog(BaseFrame baseFrame2, boolean isBoolean2)
	{
		// The dialog is always created in CREATE_MODE. The split flag is passed in by the caller.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame2, true);
		// The panel's constructor queries the file server and builds the table, so this call does
		// that work before the dialog shows.
		dialog.addUIPlainDialogContent(new Xfmr_AutoGenInterval4LJ(baseFrame2, CREATE_MODE, isBoolean2));
		// The visible help button acts as select-all.
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Read each time it is called, so changing the flag after the table is built changes drawing
	 * but not the rows already built.
	 */
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	/**
	 * Changing the flag after the table is built only changes the description and drawer choices,
	 * not the rows or keys already made.
	 */
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	/**
	 * 复选框单元格渲染器
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		/**
		 * Kept from the constructor.
		 */
		Color bColor;

		/**
		 * The checkbox is centred in the tick column.
		 */
		public BooleanRenderer(Color c)
		{
			bColor = c;
			setHorizontalAlignment(CENTER);
		}

		/**
		 * One checkbox instance paints every cell, so its colours are reset to the table's colours
		 * on each call before sign "1" rows get the light blue.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row,
				int column)
		{
			// The sign comes from hidden column 5 of the same row.
			String s = table.getValueAt(row, 5).toString();
			// Resetting first keeps the light blue of a locked row from carrying over to the next
			// cell painted.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			// Sign "1" rows get a light blue background with black text, whatever the selection.
			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value or Boolean false shows an unticked box.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer
	{
		/**
		 * Kept from the constructor.
		 */
		Color bColor;

		/**
		 * Colours are decided per cell in getTableCellRendererComponent.
		 */
		public IntervalCellRender(Color c)
		{
			bColor = c;
		}

		/**
		 * Text renderer for columns 2 to 5. Every cell it paints gets the table's colours, and
		 * locked rows are then painted light blue.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row,
				int column)
		{
			// The parent call runs first because it sets selection colours and the value. The
			// lines below then override those colours.
			Component rendererComponent = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
			String s = table.getValueAt(row, 5).toString();
			// This renderer is only installed from column 2 on, so this test is true for every
			// cell it paints.
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());

			}
			// Sign "1" rows are light blue with black text, the same colours as the tick column.
			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return rendererComponent;
		}
	}

	/**
	 * 间隔图列表数据模型
	 */
	class IntervalTableModel extends DefaultTableModel
	{

		/**
		 * getIntervalTableModel calls setDataVector on the new model afterwards to load rows and
		 * headers.
		 */
		public IntervalTableModel()
		{
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames)
		{
			super(data, columnNames);
		}

		/**
		 * The class of each column is taken from row 0. That gives Boolean for the tick column, so
		 * JTable uses its checkbox editor there.
		 */
		public Class getColumnClass(int columnIndex)
		{
			// The class comes from the first row only.
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * A row is editable only when its sign is "0", and columns 2, 3 and 4 are never editable.
		 * In practice only the tick can change, on unlocked rows.
		 */
		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Column 5 holds the sign as a String, which this cast depends on.
			String s = (String) getValueAt(row, 5);
			boolean b = true;
			if (s.equals("1")) {
				b = false;
			}
			// The code, description and picture-name columns stay read-only on every row.
			if (column == 2 || column == 3 || column == 4)
				b = false;
			return b;

		}
	}

	/**
	 * Row data for hidden column 0. id is the figure id in the station picture, key is the row
	 * key, table is its table name, picture is the picture-one name, and sign matches column 5.
	 */
	class TableBean
	{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}

}
