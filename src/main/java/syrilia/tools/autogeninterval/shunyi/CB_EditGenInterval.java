/*
 * Builds a dialog panel that lists interval-eligible equipment found in the picture open in
 * baseFrame and generates or rewrites one interval picture per ticked row. getIntervalTableModel
 * collects candidates from the selected figures, or from all figures when none are selected, and
 * keys each row by a database key value and table ID; allPictrue and mode then decide whether a
 * row is locked. On confirm, a worker thread opens a template (create mode) or the existing
 * picture (edit mode) in the hidden frame SyriLia.newBaseFrame. It strips figures outside the
 * template frames, draws each section through IntervalConfig, aligns the section borders, saves
 * under the row's picture name and reloads baseFrame's picture. The border rectangle fields are
 * shared state: the get*Rect lookups and delefig fill them, and adjustBorderFig reads them
 * afterwards, so the lookups must run first for each row.
 */
package syrilia.tools.autogeninterval.shunyi;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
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
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.tools.autogeninterval.shunyi.util.IntervalConfig;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for a UIPlainDialog; its button labels and the confirm, cancel and help actions
 * are supplied by the overrides below.
 */
public class CB_EditGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of interval pictures that already exist for the local region, filled by initData; each
	 * row's picture name is looked up here to set its flag column.
	 */
	private Vector allPictrue = new Vector();
	
	
	private String currentEqui = null;
	/**
	 * Mode values passed in by showCreateDialog and showEditDialog; mode decides what the flag
	 * column means and which file the worker opens.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Border rectangles of the working template, assigned by the get*Rect lookups and delefig. A
	 * lookup only assigns on a match, so a field keeps its value from the previous row when the
	 * current picture has no figure with that tag.
	 */
	private FigRectangle propntBorderFig = null;
   	private FigRectangle ybBorderFig = null;
   	private FigRectangle txztBorderFig = null;
   	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle arcBorderFig = null;
	private FigRectangle specialBorderFig = null;
	/**
	 * Top Y of the rectangle tagged 间隔图边界, recorded by delefig.
	 */
	private float rectanglejgtY = 0;
	/**
	 * Figures that delefig keeps because their centre lies inside the frame border or the
	 * measurement border; it is a field, so it accumulates across delefig calls.
	 */
	private ArrayList txfigs = new ArrayList();
	private HashMap <String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Count of pictures generated, incremented by the worker once per ticked row.
	 */
	int j = 0;
	
	/**
	 * initData must run before initUI, because building the table model reads allPictrue to set
	 * each row's flag.
	 */
	public CB_EditGenInterval(BaseFrame baseFrame, int editeOrCreate) {
		super();
		this.baseFrame = baseFrame;
		this.mode = editeOrCreate;
		initData();
		initUI();
	}
	
	/**
	 * Lists the existing interval pictures for the local region; row locking compares against this
	 * list. On any of these failures the stack trace is printed and allPictrue stays empty.
	 */
	private void initData() {
		// Lists the folder "data/graph/<local region>/display/interval" on the local domain's file
		// service; the returned names are compared with names built as region + "." + equipment
		// name + picture type.
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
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
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initUI() {
		// A null layout lets the scroll pane's setBounds place it directly.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}
	
	public String getConfirmButtonText(){
		return "确定";
	}
	
	public String getCancelButtonText(){
		return "取消";
	}
	
	/**
	 * This method initializes intervalScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created once; later calls return the same pane.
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
	 * This method initializes intervalTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getIntervalTable() {
		// Column layout: 0 holds the hidden TableBean, 1 the checkbox, 2 the hidden equipment ID,
		// 3 the description, 4 the picture name, 5 the hidden flag. Hidden columns are squeezed to
		// width 0 rather than removed, so getValueAt can still read them.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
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
			// getIntervalScrollPane assigns intervalScrollPane before it calls this method, so its
			// background is available here.
			IntervalCellRender cellRender = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
			// Every column from 2 onward uses the flag-aware renderer, the hidden columns 2 and 5
			// included.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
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
		// Built once. ids, keys and tables are parallel lists: entry i of each describes the same
		// candidate figure until the row loop below pairs them.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int i = 0;
			String table = null;
			ArrayList keys = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tables = new ArrayList();
			// When something is selected, only the selection is scanned; otherwise every figure of
			// the layer manager is scanned.
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (selectedFigs.size() > 0) {
				for (int n = 0; n < selectedFigs.size(); n++) {
					Fig selectedFig = (Fig)selectedFigs.get(n);
					// For a bay, only the icons inside it are examined; the bay figure itself
					// never becomes a row.
					if (selectedFig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay)selectedFig).getBayFigs();
						for (int k = 0; k < bayFigs.size(); k++) {
							Fig bayFig = (Fig)bayFigs.get(k);
							if (bayFig instanceof FigIcon) {
								FigIcon icon = (FigIcon)bayFig;
								IconType iconType = icon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// When an icon is linked to several tables and has several
									// keys, the first table name equal to 407, 412 or 419 is
									// chosen and the key at the same index is used. For example,
									// table names ["X","412"] give index 1, so keys.get(1) is
									// taken.
									if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
										int index = isBay(iconType.getTableNames());
										if (index != -1) {
											ids.add(icon.getId());
											keys.add(changeId(icon.getKeysList().get(index)+""));
											tables.add(iconType.getTableNames().get(index).toString());
										}
									} else {
										// A single-table icon qualifies when the key found through
										// its DB linkage has table ID 407, 412 or 419; the table
										// recorded is the first table name.
										if (isBay(icon.getId())) {
											ids.add(icon.getId());
											keys.add(changeId(getKeyValue(icon.getId())));
											tables.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (selectedFig instanceof FigIcon) {
						FigIcon icon = (FigIcon)selectedFig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									ids.add(icon.getId());
									keys.add(changeId(icon.getKeysList().get(index)+""));
									tables.add(iconType.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									ids.add(icon.getId());
									keys.add(changeId(getKeyValue(icon.getId())));
									// For a loose icon the table comes from getTableId, which
									// reports a record of table 419 as "407".
									tables.add(getTableId(icon.getId(), iconType));
								}
							}
						}
					}else if (selectedFig instanceof FigCircuitryEnd) {
						FigCircuitryEnd figCircuit = (FigCircuitryEnd)selectedFig;
						KeyID keyId = new KeyID(getKeyValue(figCircuit.getId())).deriveID(null);
						if (keyId.getTableID() == 415) {
							ids.add(figCircuit.getId());
							keys.add(changeId(getKeyValue(figCircuit.getId())));
							tables.add(keyId.getTableID()+"");
						}
					}else if (selectedFig instanceof FigBusLine) {
						// Bus lines are considered only when IntervalConfig.isBusDrawPic is set,
						// and only those with table ID 410.
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine busLine = (FigBusLine)selectedFig;
							KeyID keyId = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
							if (keyId.getTableID() == 410) {
								ids.add(busLine.getId());
								keys.add(changeId(getKeyValue(busLine.getId())));
								tables.add(keyId.getTableID()+"");
							}
						}
					}
				}
			} else {
				// In the unselected branch FigBay instances are not expanded; only icons,
				// circuitry ends and bus lines found directly in the list are checked.
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int index1 = 0; index1 < allFigs.size(); index1++) {
					Fig fig = (Fig)allFigs.get(index1);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon)fig;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int index = isBay(iconType.getTableNames());
								if (index != -1) {
									ids.add(icon.getId());
									keys.add(changeId(icon.getKeysList().get(index)+""));
									tables.add(iconType.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(icon.getId())) {
									ids.add(icon.getId());
									keys.add(changeId(getKeyValue(icon.getId())));
									tables.add(getTableId(icon.getId(), iconType));
								}
							}
						}
					}else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd figCircuit = (FigCircuitryEnd)fig;
						KeyID keyId = new KeyID(getKeyValue(figCircuit.getId())).deriveID(null);
						if (keyId.getTableID() == 415) {
							ids.add(figCircuit.getId());
							keys.add(changeId(getKeyValue(figCircuit.getId())));
							tables.add(keyId.getTableID()+"");
						}
					}else if (fig instanceof FigBusLine) {
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine busLine = (FigBusLine)fig;
							KeyID keyId = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
							if (keyId.getTableID() == 410) {
								ids.add(busLine.getId());
								keys.add(changeId(getKeyValue(busLine.getId())));
								tables.add(keyId.getTableID()+"");
							}
						}
					}
				}
			}
			baseFrame.getPictureName();
			List keyList = new ArrayList();
			// keyList removes duplicate keys: the first figure with a given key wins and later
			// figures with that key are dropped. Keys and ids must be numeric strings, or
			// parseLong throws here.
			for (i=0; i<keys.size(); i++) {
				long key = Long.parseLong(keys.get(i).toString());
				long id = Long.parseLong(ids.get(i).toString());
				if(!keyList.contains(key)){
					keyList.add(key);
					table = (String)tables.get(i);
					// Code and description are looked up by key; a row is made only when both come
					// back non-empty, and the key is logged otherwise.
					String code = SQLAction_jk.queryCodeByKeyValue(key +"");
					String descr = SQLAction_jk.queryDescrByKeyValue(key+"");
					
					if(!code.equals("")&&!descr.equals("")){
						Vector vector = new Vector();
						String flag = "0";
						// The equipment name removes every "/" and then the first "." only. For
						// example "AB/C.D.1" becomes "ABC.D.1" and then "ABCD.1"; the picture name
						// is then region + "." + "ABCD.1" + the interval picture type.
						String equiName = code.replaceAll("/", "");
						int index = equiName.indexOf('.');
						if(index != -1) {
							equiName = equiName.substring(0, index)+equiName.substring(index+1);
						}
						String interverName = SystemConfig.getLocalRegion()+"."+equiName+FileType.INTERVAL_PIC_TYPE.toString();
						// Flag "1" locks a row. In create mode a row is locked when its picture
						// already exists; in edit mode when it does not, so each mode offers only
						// the pictures it can act on.
						if(mode == CREATE_MODE) {
							if(allPictrue.contains(interverName)) {
								flag = "1";
							}
						}else if(mode == EDIT_MODE) {
							if(!allPictrue.contains(interverName)) {
								flag = "1";
							}else {
								flag = "0";
							}
						}
						// The TableBean carries id, key, table and picture name to the worker
						// through hidden column 0.
						TableBean table1 = new TableBean();
						table1.id = id;
						table1.key = key;
						table1.table = table;
						table1.picture = interverName;
						table1.sign = flag;
						vector.add(table1);
						// Every row starts unticked.
						vector.add(new Boolean(false));
						vector.add(equiName);
						vector.add(descr);
						vector.add(interverName);
						vector.add(flag);
						// Vector.contains compares element by element, and TableBean.equals
						// ignores id and key. A row is therefore skipped when its table, picture
						// name, flag, equipment name and description all match an existing row.
						if(!data.contains(vector)){
							data.add(vector);
						}
					}else{
						System.out.println("表名或者描述为空，key==="+key);
					}
				}
			}
			Vector column = new Vector();
			column.add(" ");
			column.add(" ");
			column.add("设备ID");
			column.add("设备描述");
			column.add("间隔图名称");
			column.add("标注");
			// The custom model must be installed before setDataVector so that its editability and
			// column-class rules apply.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, column);
		}
		return intervalTableModel;
	}
	/**
	 * 改变源来的id
	 * @param oldId
	 * @return
	 */
	private String changeId(String oldId) {
		KeyID keyId = new KeyID(oldId).deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(keyId.getKeyID());
		} else {
			return oldId;
		}
	}
	/**
	 * 判断是否是间隔
	 * @param tables
	 * @return
	 */
	private int isBay(ArrayList tables) {
		// Returns the index of the first table name whose text is 407, 412 or 419, or -1 when none
		// is; entries are compared through toString.
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).toString().equals("407") ||
					tables.get(i).toString().equals("412") ||
					tables.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 判断是否是间隔
	 * @param figId
	 * @return
	 */
	private boolean isBay(long figId) {
		// Same three table IDs as the list form, but read from the key that getKeyValue resolves
		// for the figure.
		boolean isBay = false;
		String keyValue = getKeyValue(figId);
		KeyID keyId = new KeyID(keyValue).deriveID(null);
		if (keyId.getTableID() == 407 ||
				keyId.getTableID() == 412 ||
				keyId.getTableID() == 419) {
			isBay = true;
		}
		return isBay;
	}
	
	public String getTitle() {
		// The dialog title follows the mode chosen at construction.
		if(mode == EDIT_MODE) {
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
	
	/**
	 * The help button is relabelled as select-all; helpActionProformed does the ticking.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// Clears the current equipment before the batch starts.
		currentEqui = null;
		// The work runs on its own thread because openIntervalTemplet uses
		// SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread.
		final Thread thread = new Thread(new Runnable() {
			private int k;
			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is cleared after
				// the row loop.
				TopologyMethod.sampleSave = true;
				boolean csIsQH = false;
				// In region "QH" the YB section is skipped for tables 410 and 419.
				if("QH".equals(SystemConfig.getLocalRegion())){
					csIsQH =true;
				}
				// Every row is visited but only ticked ones are generated; each row sits in its
				// own try, so an exception is printed and the loop moves on to the next row.
				for (int i=0; i<intervalTableModel.getRowCount(); i++) {
					TableBean tableBean1;
					try {
						tableBean1 = (TableBean)intervalTableModel.getValueAt(i, 0);
						if (((Boolean)intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							boolean flag = false;
							// Only in regions "CP" and "SY", and only for table 407, can the arc
							// template be chosen, and then only when checkArcEquip reports arc
							// equipment.
							if(("CP".equals(SystemConfig.getLocalRegion()) 
									|| "SY".equals(SystemConfig.getLocalRegion()))
									&& (tableBean1.table+"").equals("407")){
								flag = checkArcEquip(tableBean1);
							}
							FileInfo templetFile;
							if (!flag) {
								System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
								templetFile = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
							} else {
								System.out.println(AutoGenIntervalDefines_jk.getCbWithArcIntervalTempletPath());
								templetFile = new FileInfo(AutoGenIntervalDefines_jk.getCbWithArcIntervalTempletPath());
							}
							j++;
							String templetPath = intervalTableModel.getValueAt(i, 4).toString();
							// Create mode opens the template; edit mode opens the picture named in
							// column 4. That file is the one saved further down.
							openIntervalTemplet(mode == CREATE_MODE ? templetFile : new FileInfo(templetPath));//打开一张模板图
							// openIntervalTemplet has just loaded the file into the hidden frame,
							// so this panel is the one drawn on and saved.
							DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
							// delefig must run before the section lookups: it trims the template,
							// and when measurements are not redrawn it also sets equipBorderFig.
							delefig(); //删除多余图形
							try {
								IntervalConfig.drawTitle(panel, tableBean1.key+"");//绘制标题
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The arc layout is used only when checkArcEquip returned true and the
							// template has a rectangle tagged 消弧量测边界; in every other case the
							// plain equipment drawing runs.
							FigRectangle figRe = getArcRect(panel);
							if (!(flag && figRe != null)) {
								try {
									//绘制回路
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										IntervalConfig.drawEquipForBay(getEquipRect(panel), panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									} else {
										IntervalConfig.drawEquip(getEquipRect(panel), panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// The arc-aware drawing returns an offset that moves the arc
								// rectangle before the arc equipment is drawn into it; if the
								// drawing throws, the offset stays (0,0).
								FloatPoint p = new FloatPoint(0, 0);
								try {
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										p = IntervalConfig.drawEquipForBayIfHaveArc(getEquipRect(panel), panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									} else {
										p = IntervalConfig.drawEquipIfHaveArc(getEquipRect(panel), panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									figRe.move(p.getX(), p.getY());
									figRe.adjust();
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										IntervalConfig.drawEquipArcForBay(figRe, panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									} else {
										IntervalConfig.drawArcEquip(figRe, panel, tableBean1.table, tableBean1.key+"", tableBean1.id+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The YFJD drawing returns an offset that shifts the YB rectangle. It
							// stays (0,0) when YFJD is not drawn, that is for tables 410 and 419
							// or when isDrawYFJD is off.
							FloatPoint point = new FloatPoint(0, 0);
							if(!tableBean1.table.equals("410") && !tableBean1.table.equals("419")) {
								try {
									if(IntervalConfig.isDrawYFJD){
										point = IntervalConfig.drawYFJD(getYFJDRect(panel), panel, tableBean1.key+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Deliberately empty: region "QH" draws no YB section for tables 410
							// and 419.
							if (csIsQH && (tableBean1.table.equals("410") || tableBean1.table.equals("419"))) {
								
							} else {
								try {
									if(IntervalConfig.isDrawYB){
										FigRectangle figYB = getYBRect(panel);
										figYB.move(point.getX(), point.getY());
										figYB.adjust();
										IntervalConfig.drawYB(figYB, panel, tableBean1.key+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Offset returned by the TXZT drawing; it shifts the protection
							// rectangle and stays (0,0) when TXZT is off or fails.
							FloatPoint point1 = new FloatPoint(0, 0);
							try {
								if(IntervalConfig.isDrawTXZT){
									point1 = IntervalConfig.drawTXZT(getTXZTRect(panel), panel, tableBean1.key+"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								FigRectangle figPropnt = getPropntRect(panel);
								figPropnt.move(point1.getX(), point1.getY());
								figPropnt.adjust();
								IntervalConfig.drawPropnt(figPropnt, panel, tableBean1.key+"", 2);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The three column borders get a common bottom edge; the middle column
							// is the arc border when the arc layout was used and the measurement
							// border otherwise.
							if (flag && figRe != null) {
								adjustBorderFig(ybBorderFig, arcBorderFig, propntBorderFig);
							} else {
								adjustBorderFig(ybBorderFig, equipBorderFig, propntBorderFig);
							}
							// The panel is at least 945 high; otherwise it is the protection
							// border's bottom plus 10. For example a bottom of 900 gives 945, and
							// a bottom of 1000 gives 1010.
							if (propntBorderFig.getRightLowY()+10 < 945) {
								panel.getFileProperty().setDrawPanelHeight(945);
							} else {
								panel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
							}
							panel.setPreferredSize(new Dimension((int)panel.getFileProperty().getDrawPanelWidth(), (int)panel.getFileProperty().getDrawPanelHeight()));
							try {
								// The picture is saved under the column 4 name, so in edit mode it
								// overwrites the file that was opened above.
								String netTapFile = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fileInfo = new FileInfo(netTapFile);
								boolean isSave = SaveOpenMethod.save(panel, fileInfo, InetAddress.getLocalHost().getHostName());
								
								System.out.println("保存文件返回结果 ："+isSave+fileInfo.getFileName());
							} catch(UnknownHostException exp) {
								exp.printStackTrace();
							}
							// After each save, baseFrame's own picture is closed and reopened on
							// the event thread; its name, type, graphics configuration and display
							// kind are read before closing.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {
									FileInfo file = new FileInfo(baseFrame.getPictureName());
									String type = baseFrame.getFileType();
									GraphicsConfiguration config = baseFrame.getGraphicsConfiguration();
									String dis = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(file, type, config, dis);
									System.out.println(file+" "+type);
								}
							});
							
						} 
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
				// After the loop the hidden frame is closed, removed from SyriLia's frame list and
				// counter, disposed and set to null, so the next openIntervalTemplet call creates
				// a fresh one.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false;
				// The completion message is queued after the frame cleanup, so it appears once the
				// hidden frame is gone.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		
		// Starting the worker is deferred to the event thread; at this point it has only been
		// queued.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				thread.start();
			}
		});
		
		// Pauses the calling thread for 500 ms when j is even, with j read as it stands before
		// this batch's worker has run.
		if(j % 2 ==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Moves all three bottom edges to the largest of the three and calls adjust on each. For
	 * example bottoms of 500, 620 and 580 all become 620.
	 */
	private void adjustBorderFig(FigRectangle ybBorderFig, FigRectangle equipBorderFig, FigRectangle propntBorderFig) {
		if (ybBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()) {
			if (propntBorderFig.getRightLowY() >= ybBorderFig.getRightLowY()) {
				ybBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				ybBorderFig.adjust();
				equipBorderFig.adjust();
				propntBorderFig.adjust();
			} else {
				propntBorderFig.setRightLowY(ybBorderFig.getRightLowY());
				equipBorderFig.setRightLowY(ybBorderFig.getRightLowY());
				ybBorderFig.adjust();
				equipBorderFig.adjust();
				propntBorderFig.adjust();
			}
		} else {
			if (propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()) {
				ybBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				ybBorderFig.adjust();
				equipBorderFig.adjust();
				propntBorderFig.adjust();
			} else {
				propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
				ybBorderFig.setRightLowY(equipBorderFig.getRightLowY());
				ybBorderFig.adjust();
				equipBorderFig.adjust();
				propntBorderFig.adjust();
			}
		}
	}
	
	/**
	 * Maps each figure's key table ID to a type: 415 stays 415, 410 stays 410, and 412, 417 and
	 * 419 all become 412. Other IDs add nothing, so the result can be shorter than the input; null
	 * input gives an empty list.
	 */
	private List<Integer> getEquipType(ArrayList selectedFigs) {
		List typeList = new ArrayList();
		int i = 0;
		if (selectedFigs != null) {
			for (i = 0; i < selectedFigs.size(); i++) {
				Fig fig = (Fig)selectedFigs.get(i);
				KeyID keyId = new KeyID(getKeyValue(fig.getId())).deriveID(null);
				if (keyId.getTableID() == 415) {
					typeList.add(new Integer("415"));
				} else if (keyId.getTableID() == 412) {
					typeList.add(new Integer("412"));
				} else if (keyId.getTableID() == 417) {
					typeList.add(new Integer("412"));
				} else if (keyId.getTableID() == 419) {
					typeList.add(new Integer("412"));
				} else if (keyId.getTableID() == 419) {
					typeList.add(new Integer("412"));
				} else if (keyId.getTableID() == 410) {
					typeList.add(new Integer("410"));
				}
			}
		}
		return typeList;
	}
	
	private synchronized void timeDelay() {
		Timer t = new Timer(500, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
			}
			
		});
		t.start();
	}
	
	/**
	 * Must be called off the event thread, because it blocks on invokeAndWait. The hidden frame is
	 * created only when none exists, and is reused for every row of a batch.
	 */
	public static void openIntervalTemplet(final FileInfo templetFile) {
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Marks the new frame as an interval-template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			// The frame size is capped at the screen size for the centring calculation.
			if (size.height > screenSize.height) {
				size.height = screenSize.height;
			}
			if (size.width > screenSize.width) {
				size.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation(((screenSize.width - size.width) / 2), ((screenSize.height - size.height) / 2));
			// This second call overrides the centred position and places the window far off
			// screen, so it can be shown without being visible to the user.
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
		// Any picture left from the previous row is closed before the next file is opened.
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
					// Opens the file with its subset name as the type and the display kind "dis".
					SyriLia.newBaseFrame.openPerform(templetFile, templetFile.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	
	public void helpActionProformed(ActionEvent e) {
		// Ticks every row whose flag is "0"; locked rows are left alone and existing ticks are not
		// cleared.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	/**
	 * 获得关键字对应的表
	 * @param figId
	 * @param iconType
	 * @return
	 */
	private String getTableId(long figId, IconType iconType) {
		// Looks the figure up by ID and reads its record name. A record in table 419 is reported
		// as "407"; otherwise the icon's first table name is returned.
		Fig fig = getRealFig(figId);
		KeyID keyId = new KeyID(fig.getRecordname());
		if (keyId.getTableID() == 419) {
			return "407";
		} else {
			return iconType.getTableNames().get(0).toString();
		}
	}
	
	private Fig getRealFig(long figId) {
		// Linear search by figure ID; returns the first match, or null when no figure has that ID.
		ArrayList allFigs= baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		Fig returnFig = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getId() == figId) {
				returnFig = fig;
				break;
			}
		}
		return returnFig;
	}
	
	public String getKeyValue(long figId) {
		// Falls back to the figure ID as text. When the figure has a DB linkage with at least one
		// record and one field, the key is built from the first record's table ID, that record's
		// first field ID and its record ID. For example, figure 123 with no linkage gives "123".
		String keyValue = figId+"";
		DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if (linkage != null) {
			Vector dbRecordLinkage = linkage.getDBRecordlinkageList();
			if (dbRecordLinkage.size() > 0) {
				DBRecordlinkage dbLinkage = (DBRecordlinkage)dbRecordLinkage.get(0);
				Iterator iterator = dbLinkage.getDbFieldLinkage().iterator();
				if (iterator.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage)iterator.next();
					KeyID key = new KeyID(dbLinkage.getTableID(), fieldLinkage.getFieldID(), dbLinkage.getRecordID());
					keyValue = key.getKeyID();
				}
			}
		}
		return keyValue;
	}
	
	private FigRectangle getYBRect(DrawPanel panel) {
		// Scans every figure for the template attribute 压板边界; the last match wins, and with no
		// match the field keeps its earlier value.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		return ybBorderFig;
	}
	
	private FigRectangle getTSYBRect(DrawPanel panel) {
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("特殊边界")){
					specialBorderFig = (FigRectangle)fig;
				}
			}
		}
		return specialBorderFig;
	}
	
	private FigRectangle getTXZTRect(DrawPanel panel) {
		// Besides finding the 通信状态 rectangle, this lookup refreshes ybBorderFig as a side effect.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle)fig;
				}
				if(obj != null && obj.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		return txztBorderFig;
	}
	
	private FigRectangle getYFJDRect(DrawPanel panel) {
		// Finds the rectangle tagged 远方就地; the last match wins.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	
	private FigRectangle getEquipRect(DrawPanel panel) {
		// Finds the 量测边界 rectangle and also refreshes ybBorderFig; the tag value is cast to String
		// here instead of using toString.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && ((String)obj).equals("量测边界")){
					equipBorderFig = (FigRectangle)fig;
				}
				if(obj != null && obj.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		return equipBorderFig;
	}
	
	private FigRectangle getPropntRect(DrawPanel panel) {
		// Finds the 保护边界 rectangle and also refreshes yfjdBorderFig.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)fig;
				}
				if(obj != null && obj.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		return propntBorderFig;
	}
	
	/**
	 * 显示对话框
	 */
	public static void showCreateDialog(BaseFrame baseFrame1) { 
        // Opens the panel in create mode with the help (select-all) button shown and the apply
        // button hidden.
        UIPlainDialog dialog=new UIPlainDialog(baseFrame1, true);
        dialog.addUIPlainDialogContent(new CB_EditGenInterval(baseFrame1, CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
	}
	/**
	 * 显示对话框
	 */
	public static void showEditDialog(BaseFrame baseFrame1) { 
        // Same dialog as showCreateDialog, but the panel is built in edit mode.
        UIPlainDialog dialog=new UIPlainDialog(baseFrame1, true);
        dialog.addUIPlainDialogContent(new CB_EditGenInterval(baseFrame1, EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
	}
	
	/**
	 * Runs in three passes over the working picture. The first keeps the tagged template frames
	 * and the legend figures tagged 光敏点 or 返回主站. The second keeps figures whose centre lies inside
	 * the frame border, and also inside the measurement border when measurements are not redrawn.
	 * The third deletes everything else.
	 */
	private void delefig() {
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList figs = new ArrayList();
		ArrayList unusedFigs = new ArrayList();
		FigRectangle rjgtBorder = null;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && obj.toString().equals("压板边界")){
					// These locals shadow the fields of the same names, so these branches leave
					// the fields unchanged; only the 量测边界 branch assigns a field.
					FigRectangle ybBorderFig = (FigRectangle)fig;
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("通信状态")){
					FigRectangle txztBorderFig = (FigRectangle)fig;
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("远方就地")){
					FigRectangle yfjdBorderFig = (FigRectangle)fig;
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("量测边界")){
					if(!IntervalConfig.isReDrawMeasure){
						equipBorderFig = (FigRectangle)fig;
					}
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("消弧量测边界")){
					FigRectangle arcBorderFig = (FigRectangle)fig;
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("保护边界")){
					FigRectangle propntBorderFig = (FigRectangle)fig;
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("间隔图边界")){
					rjgtBorder =  (FigRectangle)fig;
					rectanglejgtY = rjgtBorder.getLeftTopY();
					figs.add(fig);
				}else if(obj != null && obj.toString().equals("特殊边界")){
					FigRectangle ybBorderFig = (FigRectangle)fig;
					// The 特殊边界 rectangle's bottom edge is reset to 140 on every run.
					ybBorderFig.setRightLowY(140);
					ybBorderFig.adjust();
					figs.add(fig);
				}
				Object obj1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj1 != null && (obj1.toString().equals("光敏点") || obj1.toString().equals("返回主站"))){
					figs.add(fig);
				}
			}
		}
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig)allFigs.get(i);
			// The comparisons are strict, so a figure centred exactly on the border edge is not
			// kept; the frame border itself is excluded from txfigs.
			if (fig.getCenterX() > rjgtBorder.getLeftTopX() && fig.getCenterY() > rjgtBorder.getLeftTopY()
					&& fig.getCenterX() < rjgtBorder.getRightLowX() && fig.getCenterY() < rjgtBorder.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(obj != null && obj.toString().equals("间隔图边界")){
						
					} else {
						txfigs.add(fig);
					}
				} else {
					txfigs.add(fig);
				}
			}
			// When measurements are redrawn, the old measurement content is not kept and is
			// deleted in the third pass.
			if (!IntervalConfig.isReDrawMeasure) {
				if (fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(obj != null && obj.toString().equals("量测边界")){
							
						} else {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
			}
		}
		// A figure is deleted only when neither pass kept it.
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig)allFigs.get(i);
			if (!figs.contains(fig) && !txfigs.contains(fig)) {
				unusedFigs.add(fig);
			} 
		}
		processDeleteKeyPressed(unusedFigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(unusedFigs.size());
	}
	
	/**
	 * 将给定图元（间隔图元连同其内部图元）标记为不存在，并通知观察者
	 */
	protected void processDeleteKeyPressed(ArrayList unusedFigs) {
		// Each bay expands into its member figures followed by the bay itself, so deleting a bay
		// also removes its contents.
		ArrayList doDeleteFigs = new ArrayList();
		for (int i = 0; i < unusedFigs.size(); i++) {
			Fig fig = (Fig)unusedFigs.get(i);
			if(fig instanceof FigBay){
				doDeleteFigs.addAll(((FigBay)fig).getBayFigs());
			}
			doDeleteFigs.add(fig);
		}
		// selectedFigs is the same list as doDeleteFigs, so the clear at the end empties that list
		// and not the caller's unusedFigs.
		ArrayList selectedFigs = doDeleteFigs;
		for (int i = 0; i < doDeleteFigs.size(); i++) {
			Fig fig = (Fig) doDeleteFigs.get(i);
			
			// 获得图元在模块表中的数据
			Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if(currentMode instanceof GroupSelectMode) {
				HisDBLink originalFigs = ((GroupSelectMode)currentMode).getHisDBLink();
				for (int x = 0; x < originalFigs.getRow(); x++) {
					for (int y = 0; y < originalFigs.getCol(); y++) {
						Fig subFig = (Fig) originalFigs.getFig(x, y);
						if (null != subFig) {
							// 当图元对象存在时
							subFig.setExistFlag(false);
						}
					}
				}
			}
			
			// Connectors and connect points use their own open-time flag setter; every other
			// figure uses setExistFlag.
			if(fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			}else if(fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			}else {
				fig.setExistFlag(false);
			}
			// Observers receive "exist" so they can react to the changed flag.
			Observable informer = fig.getInformer();
			if (null != informer) {
				informer.notifyObservers("exist");
			}
		}

		selectedFigs.clear();
	}
	
	/**
	 * Returns true only when the bay has exactly one breaker or line row and the arc query returns
	 * a non-empty vector under "421".
	 */
	public boolean checkArcEquip(TableBean tableBean) {
		String table = tableBean.table;
		String key = tableBean.key+"";
		new KeyID(key).deriveID(null).getKeyID();
		HashMap map = null;
		Vector handCarts = SQLAction_jk.queryBreakersOrLnByBayId(table, key);
		if (handCarts.size() == 1) {
			map = SQLAction_jk.queryArcByBayId(table, key);
			Vector hashVector = (Vector)map.get("421");
			if(hashVector != null) {
				if(hashVector.size() > 0) {
					return true;
				} 
			}
		} 
		return false;
	}
	
	private FigRectangle getArcRect(DrawPanel panel) {
		// Finds the 消弧量测边界 rectangle; without a match the field keeps its earlier value, so the
		// caller's null check only applies until one template has set it.
		ArrayList list = panel.getManager().getAllFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && ((String)obj).equals("消弧量测边界")){
					arcBorderFig = (FigRectangle)fig;
				}
			}
		}
		return arcBorderFig;
	}
	
	/**
	 * Per-row payload kept in hidden column 0. Equality compares table, picture name, flag and
	 * selected state, and ignores id and key.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean bean = (TableBean)obj;
				if (bean.table.equals(table) && bean.picture.equals(picture) && bean.sign.equals(sign) && bean.selected == this.selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}
	
	class IntervalTableModel extends javax.swing.table.DefaultTableModel{

		public IntervalTableModel() {
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}
		
		/**
		 * The class comes from row 0, so column 1 reports Boolean and JTable edits it as a
		 * checkbox.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Locked rows (flag "1") are not editable at all, and columns 2 to 4 never are. For
		 * example row flag "0" with column 1 is editable, while flag "1" with column 1 is not.
		 */
		public boolean isCellEditable(int row, int column) {
			String flag = (String)getValueAt(row, 5);
			boolean b = true;
			if (flag.equals("1")) {
				b = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				b = false;
			}
			return b;
		}
	}
	
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color color) {
			this.bColor = color;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}

		/**
		 * Locked rows are painted light blue with black text; other rows use the table colours,
		 * and null shows as unticked.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String flag = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		
		public IntervalCellRender(Color color) {
			this.bColor = color;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// For columns other than 0, the table colours replace the selection colours that super
			// set, so selected rows show no highlight here; locked rows are then painted light
			// blue.
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String flag = table.getValueAt(row, 5).toString();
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
	

	
}
