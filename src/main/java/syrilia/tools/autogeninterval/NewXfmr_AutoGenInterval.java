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

/**
 * @desc 变压器自动生成间隔图,在主图、厂站接线间隔图上通过选取变压器，
 *需要首先显示接线图或者间隔图的变压器。
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			this.setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String sign = table.getValueAt(row, 5).toString();
			// 这一列的背景颜色采用和其他列相同的颜色
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value shows as unchecked.
			setSelected((value != null && (Boolean) value));
			return this;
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
			Component cellComp = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			if (column != 0) {
				// Same per-cell reset as in BooleanRenderer, so the highlight does not leak into
				// unmarked rows.
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cellComp;
		}

	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		public Class getColumnClass(int column) {
			// The class is taken from row 0, so column 1 must hold a Boolean for JTable to pick a
			// checkbox editor.
			return getValueAt(0, column).getClass();
		}

		/**
		 * Only columns 0 and 1 of unmarked rows can be edited; rows marked "1" and columns 2 to 4
		 * never can.
		 */
		public boolean isCellEditable(int row, int column) {
			// 标注为1的行不可编辑
			String sign = (String) getValueAt(row, 5);
			boolean isEditable = sign.equals("1") ? false : true;

			if (column == 2 || column == 3 || column == 4)
				isEditable = false;
			return isEditable;
		}
	}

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
	private Vector allPictrue;
	private String currentEqui = null;
	// 创建模式
	private static int CREATE_MODE = 1;
	// 编辑模式
	private static int EDIT_MODE = 2;
	private int mode;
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
	private FigRectangle tagBorderFig = null;
	private FigRectangle specialBorderFig = null;
	private FigRectangle btBorderFig = null;
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	private boolean isXmfrSplit = true;
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
	ArrayList<Fig> newFigs;
	public static ArrayList<Fig> textList;
	int j = 0;

	public NewXfmr_AutoGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		// initData must run before initUI, because building the table model reads allPictrue to
		// set each row's mark.
		initData();
		initUI();
	}

	private void initData() {
		// On any listing failure the trace is printed and allPictrue stays null.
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
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// intervalScrollPane is assigned before this call because getIntervalTable reads its
			// background for the renderers; swapping the two lines would hand a null field to the
			// renderer setup.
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
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by zero width but keep their data. With auto-resize
			// off, the visible widths 50 + 300 + 345 = 695 fit the 700-pixel pane.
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

			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			// 复选框列
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					renderer);
			// 其余列按标注着色
			for (int i = 2; i < this.intervalTable.getColumnCount(); i++) {
				// Column 0 keeps the default renderer; columns 2 onward are coloured by the mark.
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
			}
		}
		return intervalTable;
	}

    private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int len = 0;
            ArrayList values = new ArrayList();// keyid/devid
			ArrayList names = new ArrayList();// name
			ArrayList resid = new ArrayList();
			// 获得当前选择的图元
			ArrayList allSelectedFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			// With a selection, only selected icons and icons inside selected bays are scanned;
			// with none, every figure from the layer manager is.
			if (allSelectedFigs.size() > 0) {
				// 判断所选择的图元中是否有FigBay，通过FigBay获得变压器图元
				for (int i = 0; i < allSelectedFigs.size(); i++) {
					Fig fi = (Fig) allSelectedFigs.get(i);
					if (fi instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fi).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig f = (Fig) bayFigs.get(j);
							if (f instanceof FigIcon) {
								FigIcon iconFig = (FigIcon) f;
								IconType iconType = iconFig.getIconType();

								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										// 判断有没有407表、412表
										int index = isBay(iconType
												.getTableNames());
										if (index != -1) {
											// 找到变压器图元
											if (iconFig.getFigName() != null
													&& iconFig.getBayOwnName() != null) {
												// The name is "bayOwnName@figName" only when both
												// are set; otherwise it is the fig name alone, which
												// may be null.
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
									// In split mode each winding under the transformer gets its
									// own row, keyed by its bay id, and bayidHashMap maps that bay
									// id back to the winding key. Every winding row repeats the
									// transformer figure's name.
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
										// Here the map links the converted id back to the
										// transformer key returned by queryXmfrId.
										bayidHashMap.put(bayKeyId, keyId);
									
									}

								}
							}
						}
					}
				}
			} else {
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
									values.add(iconFig.getKeysList().get(index));
									resid.add(iconType.getTableNames().get(
											index).toString());
								}
							} else {
								// 该图元是否为变压器
								if (isBay(iconFig.getId())) {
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
			List itemList = new ArrayList();
		
			for (int i = 0; i < values.size(); i++) {
				long id = Long.parseLong(values.get(i).toString().equals("") ? "0" : values
						.get(i).toString());
				// Rows are de-duplicated by numeric key, so the first figure producing a key wins
				// and later ones are dropped; an empty value becomes key 0.
				if (!itemList.contains(new Long(id))) {
					itemList.add(new Long(id));
					String eqId = names
							.get(i).toString().equals("") ? "0" : names
							.get(i).toString();
					String resId = (String) resid.get(i);
					// 去掉名称中的"/"和第一个"."
					String eqName = SQLAction_jk.queryCodeByKeyValue(id+"").replaceAll("/", "");
					int len1 = eqName.indexOf('.');
					if (len1 != -1) {
						eqName = eqName.substring(0, len1) + eqName.substring(len1 + 1);
					}
					String eqDescription = null;
					if (isXmfrSplit()){
						eqDescription =	SQLAction_jk.queryDescrForTransWind(id + "");
					}else{
						eqDescription =	SQLAction_jk.queryDescrByKeyValue(id + "");
					}

					// Figures whose code or description comes back empty get no row; only their
					// key is printed.
					if ((!eqName.equals(""))
							&& (!eqDescription.equals(""))// 名称和描述不能为空
					) {
						Vector vec = new Vector();
						String sign = "0";

						String pictureName = SystemConfig.getLocalRegion() + "."
								+ eqName // 设备名称
								+ FileType.INTERVAL_PIC_TYPE.toString();
						
						// In create mode a row is marked "1" when its picture already exists; in
						// edit mode, when it does not. Marked rows are highlighted and locked. Any
						// other mode leaves every row at "0".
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
						table.id = eqId;
						table.key = id;
						table.table = resId;
						table.picture = pictureName;
						table.sign = sign;
						vec.add(table);
						vec.add(new Boolean(false));// 复选框
						vec.add(eqName);// 设备id
						vec.add(eqDescription);// 描述
						vec.add(pictureName);// 图号
						vec.add(sign);// 标记
						data.add(vec);
					} else
						System.out
								.println("表名或者描述为空，key===" + id);
				}
			}
			Vector column = new Vector();
			column.add(" ");
			column.add(" ");
            column.add("设备ID");
            column.add("设备描述");
            column.add("间隔图名称");
            column.add("标注");
			// The model is built empty and then filled, so the overrides in IntervalTableModel
			// apply to the loaded data.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, column);
		}
		return intervalTableModel;
	}

	/**
	 * A key of table 417 is first replaced by its main transformer id; when IS_WITH_BAY_ID is set,
	 * the result is then turned into a bay id.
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
	private String getBayId(String keyId){
		// 查询该id的间隔id
		return SQLAction_jk.getBayId(keyId);
	}
	/**
	 * Returns the index of the first table name equal to 407 or 412, or -1. Callers use this index
	 * into getKeysList, so that list must run parallel to the table names.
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
		KeyID kid = new KeyID(getKeyValue(key)).deriveID(null);
	if (kid.getTableID() == 417 ||kid.getTableID() == 416)
			return true;
		return false;
	}
	public String getTitle() {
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
		return "全选";
	}

}
