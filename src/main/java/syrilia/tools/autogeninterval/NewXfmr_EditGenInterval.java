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

public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
	private Vector allPictrue;  // 所有的间隔图

	private BaseFrame baseFrame = null; // 这里得到的是画图界面的父界面，我们可以通过这个界面得到其他所需要的信息
	private static int CREATE_MODE = 1; // 创建间隔图时用到
	private static int EDIT_MODE = 2;   // 编辑间隔图时用到

	private int mode; // 1: 创建间隔图 2:编辑间隔图
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] date, Object[] head) {
			super(date, head);
		}

		/**
		 * The class of the value in the first row decides the column class, so the Boolean in
		 * column 1 gives that column a checkbox editor.
		 */
		public Class getColumnClass(int cols) {
			return getValueAt(0, cols).getClass();
		}

		/**
		 * Only sign "0" rows are editable, and of those only column 0 and the checkbox in column
		 * 1. Columns 2 to 4 are always read-only.
		 */
		public boolean isCellEditable(int row, int column) {
			boolean b;
			String s = (String) this.getValueAt(row, 5);
			if (s.equals("1"))
				b = false;
			else
				b = true;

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

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String s = table.getValueAt(row, 5).toString();
			// Resetting to the table's colors drops the selection highlight set by super, so rows
			// are told apart only by the blue fill for sign "1".
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (s.equals("1")) {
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

		public BooleanRenderer(Color c) {
			this.bColor = c;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String s = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (s.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value shows as unchecked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	// 保存 JTable choose是从哪个table里取得的，
	class TableBean {

		String id;

		long key; // key

		String table; // 表名或者是ID

		String picture; // 间隔图文件名

		String sign; // 标志是否有图 0 没有 1 有 带有的标志

		boolean selected = false;
	}

	private FigRectangle equipBorderFig_title = null;
	private FigRectangle equipBorderFig_describe = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	private FigRectangle propntBorderFig = null;
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle specialBorderFig = null;
	private FigRectangle btBorderFig = null;
	private float rectanglejgtY = 0.0F;
	private ArrayList txfigs = new ArrayList<>();
	private HashMap<String, Fig> figMap = new HashMap<>();
	private HashMap<String, Fig> lineMap = new HashMap<>();
	int j = 0;
	ArrayList<Fig> newFigs;

	/**
	 * initData must run before initUI, because building the table model reads allPictrue.
	 * isXmfrSplit is assigned before both for the same reason, and this overrides the field's
	 * default of true.
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * A failed listing is only printed, which leaves allPictrue null.
	 */
	private void initData() {
		try {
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

	private void initUI() {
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

	private JScrollPane intervalScrollPane = null;

	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	private JTable intervalTable = null;

	private String currentEqui = null;

	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * Called from getIntervalScrollPane after the pane is assigned. The renderers below read the
	 * pane's background, so the table must not be built before the pane exists.
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by width only. They stay in the column model, so index
			// 5 still reaches the sign for the renderers and the editable check.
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
			BooleanRenderer br = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(br);
			// Column 0 keeps the default renderer, and cr paints columns 2 and up.
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(cr);
		}
		return intervalTable;
	}

	private DefaultTableModel intervalTableModel = null;

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			// 保存图名
			Vector allDataRow = new Vector();
			int index = 0;
			// tem, tem1 and tem2 are parallel lists of key, display name and table name. Every
			// branch adds to all three together, so index i always describes one device.
			ArrayList tem = new ArrayList();
			ArrayList tem1 = new ArrayList();
			ArrayList tem2 = new ArrayList(); // id 存tableName.因为主变可能为407,也可能为412
			// Selected figures take precedence, and the whole layer is scanned only when nothing
			// is selected. Icons inside a FigBay are read one level deep and never take the
			// isXmfrSplit path.
			ArrayList oldFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (oldFigs.size() > 0) {
				for (int i = 0; i < oldFigs.size(); i++) {
					Fig selFig = (Fig) oldFigs.get(i);
					if (selFig instanceof FigBay) {
						ArrayList oldFigsB = ((FigBay) selFig).getBayFigs();
						for (int j = 0; j < oldFigsB.size(); j++) {
							Fig tem_fig = (Fig) oldFigsB.get(j);
							if (tem_fig instanceof FigIcon) {
								FigIcon ficon = (FigIcon) tem_fig;
								IconType iconType = ficon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										// The index of the first "407" or "412" table name also
										// picks the matching key from getKeysList.
										int isT = isBay(iconType.getTableNames());
										if (isT != -1) {
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												// The display name is "bayOwnName@figName" when both
												// are set, otherwise figName alone.
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
											} else {
												tem1.add(ficon.getFigName());
											}
											tem.add(ficon.getKeysList().get(isT));
											tem2.add(iconType.getTableNames().get(isT).toString());
										}
									} else {
										if (isBay(ficon.getId())) {
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());
											} else {
												tem1.add(ficon.getFigName());
											}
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
									if (isXmfrSplit()) {
										// With splitting on, one row is produced per transformer
										// row returned, each keyed by its bay ID. bayidHashMap
										// remembers which transformer key each bay ID came from.
										Vector xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(ficon.getId())));
										for (int i2 = 0; i2 < xmfrs.size(); i2++) {
											String xmfr = ((Vector) xmfrs.get(i2)).get(0).toString();
											String idt = getBayId(xmfr);
											if (ficon.getFigName() != null && ficon.getBayOwnName() != null) {
												tem1.add(ficon.getBayOwnName() + "@" + ficon.getFigName());

											} else {
												tem1.add(ficon.getFigName());
											}

											tem.add(idt);
											tem2.add(new KeyID(xmfr).deriveID(null).getTableName());
											bayidHashMap.put(idt, xmfr);
										}
									} else {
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
				ArrayList baseArrays = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < baseArrays.size(); i++) {
					Fig obj = (Fig) baseArrays.get(i);
					if (obj instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) obj;
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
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
			List added = new ArrayList();
			for (int i = 0; i < tem.size(); i++) {
				// An empty key counts as 0, and a non-numeric one makes parseLong throw. When a
				// key repeats, only its first occurrence becomes a row, with that occurrence's
				// name and table.
				String key = tem.get(i).toString().equals("") ? "0" : tem.get(i).toString();
				long n = Long.parseLong(key);
				if (added.contains(n)) {
					continue;
				}
				added.add(n);
				String dd = tem1.get(i).toString().equals("") ? "0" : tem1.get(i).toString();
				String table = (String) tem2.get(i);

				// Removes every "/" but only the first "."; for example "A/B.C.D" becomes "ABC.D".
				// The result names the row and the picture file.
				String kp = SQLAction_jk.queryCodeByKeyValue(n + "").replaceAll("/", "");
				int index2 = kp.indexOf('.');
				if (index2 != -1)
					kp = kp.substring(0, index2) + kp.substring(index2 + 1);

				String name = null;
				if (isXmfrSplit()) {
					name = SQLAction_jk.queryDescrForTransWind(n + "");
				} else {
					name = SQLAction_jk.queryDescrByKeyValue(n + "");
				}
				
				// Devices with an empty code or description are logged and left out of the table.
				if (kp.equals("") || name.equals("")) {
					System.out.println("表名或者描述为空，key===" + n);
					continue;
				}
				Vector onerow = new Vector();
				String sign = "0";
				String picture = SystemConfig.getLocalRegion() + "." + kp + FileType.INTERVAL_PIC_TYPE.toString();
				// In create mode, sign "1" marks a device whose picture already exists. In edit
				// mode, it marks one whose picture is missing. Any other mode leaves "0". Rows
				// with "1" are read-only and painted blue.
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
				TableBean tableBean = new TableBean();
				tableBean.id = dd;
				tableBean.key = n;
				tableBean.table = table;
				tableBean.picture = picture;
				tableBean.sign = sign;
				onerow.add(tableBean);
				// Every row starts unchecked, and column 1 is the selection checkbox.
				onerow.add(new Boolean(false));
				onerow.add(kp);
				onerow.add(name);
				onerow.add(picture);
				onerow.add(sign);

				allDataRow.add(onerow);
			}

			Vector tableHead = new Vector();
			tableHead.add(" ");
			tableHead.add(" ");
			tableHead.add("设备ID");
			tableHead.add("设备描述");
			tableHead.add("间隔图名称");
			tableHead.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(allDataRow, tableHead);

		}
		return intervalTableModel;
	}

	/**
	 * Keys of table 417 are first replaced by the queried transformer ID, then turned into a bay
	 * ID when SQLAction_jk.IS_WITH_BAY_ID is set.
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

	private String getBayId(String pkey) {
		return SQLAction_jk.getBayId(pkey);
	}

	/**
	 * Returns the index of the first "407" or "412" entry, or -1 if there is none.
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
	 * True only for keys whose table ID is 417 or 416.
	 */
	private boolean isBay(long key) // 这里对于是否为主变进行筛选
	{
		KeyID kk = new KeyID(getKeyValue(key)).deriveID(null);
		if (kk.getTableID() == 417 || kk.getTableID() == 416)
			return true;
		return false;
	}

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

	@Override
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}
		
	private boolean isXmfrSplit = true; // x变拆分

	private HashMap<String,String> bayidHashMap = new HashMap<String, String>();
}
