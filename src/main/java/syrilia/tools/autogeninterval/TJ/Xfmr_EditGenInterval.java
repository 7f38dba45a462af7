/*
 * A Swing dialog panel that lists the transformer bays found in the open drawing and, for each row
 * the user ticks, builds and saves interval diagrams. The table is built once, from the selected
 * figures or from every figure when nothing is selected, and each row carries a TableBean with the
 * ids that the later steps need. On confirm, a background thread opens each ticked picture in a
 * hidden second frame (SyriLia.newBaseFrame) and trims it with delefig. It then fills the title,
 * status and measurement sections, saves it, and repeats this for a companion report sheet. The
 * border-rectangle fields, txfigs and bayidHashMap are shared state: the table build, delefig and
 * the get…Rect helpers fill them, and the drawing steps read them, so the call order inside the
 * worker loop matters.
 */
package syrilia.tools.autogeninterval.TJ;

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
import syrilia.fig.FigRectangle;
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
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Hosted inside a UIPlainDialog, which calls back into the overridden button-text and action
 * methods; the panel itself only holds the table and the generation logic.
 */
public class Xfmr_EditGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	/**
	 * Created on first call to getIntervalTableModel; the worker thread reads rows straight from
	 * this field, so it must already exist when confirm runs, which initUI guarantees.
	 */
	private DefaultTableModel intervalTableModel = null;
	
	private BaseFrame baseFrame = null;
	
	/**
	 * Compared with contains against names of the form region + "." + code + interval type, to
	 * decide whether a row's picture already exists.
	 */
	private Vector allPictrue = new Vector();
	
	private String currentEqui = null;

	/**
	 * The mode passed to the constructor is compared against these two values; only the table-flag
	 * logic and getTitle depend on it.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;
	
	/**
	 * 当前模式（新建、编辑）
	 */
	private int mode;
	
	/**
	 * Section borders located in the opened template by their template tag; they are fields so
	 * that one helper can find a border and a later step can position against it within the same
	 * row.
	 */
	private FigRectangle ybBorderFig = null; 
	
	private FigRectangle txztBorderFig = null; 
	
	private FigRectangle yfjdBorderFig = null; 
	
	private FigRectangle picBorderFig = null; 
	
	private FigRectangle equipBorderFig = null; 
	
	/**
	 * Second and third measurement columns: either taken from the template by delefig (when
	 * measurements are not redrawn) or created by drawEquip when a transformer has two or three
	 * rows.
	 */
	private FigRectangle equipBorderFig1 = null; 
	
	private FigRectangle equipBorderFig2 = null; 
	
	private FigRectangle propntBorderFig = null; 
	
	/**
	 * Top Y of the interval border as it was in the template, recorded by delefig before the
	 * sections above it are resized; confirm subtracts it from the new top to get the shift
	 * applied to txfigs.
	 */
	private float rectanglejgtY = 0f;
	
	/**
	 * Figures inside the interval border (and inside the measurement borders when they are not
	 * redrawn) that delefig keeps; the worker moves each by the same vertical offset so the
	 * diagram follows its border.
	 */
	private ArrayList txfigs = new ArrayList();
	
	private HashMap<String,Fig> figMap = new HashMap<String, Fig>();
	
	private HashMap<String,Fig> lineMap = new HashMap<String, Fig>();
	
	private boolean isXmfrSplit = true; // 变压器是否拆分
	/**
	 * Maps the string placed in the table as the equipment key back to the transformer or winding
	 * id it came from; drawEquip and drawEquipForTransWind look up tb.key here. Rows built from
	 * multi-table icons add no entry.
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	ArrayList<Fig> newFigs;

	// 已生成的间隔图计数
	int j = 0;

	/**
	 * initData runs before initUI because building the table model inside initUI compares each row
	 * against allPictrue.
	 */
	public Xfmr_EditGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {

		this.baseFrame = baseFrame;

		this.mode = mode;

		this.isXmfrSplit = isXmfrSplit;
		
		initData();

		initUI();

	}

	/**
	 * Loads the existing interval picture names from the file service; each failure type is only
	 * printed, leaving allPictrue empty so every row is treated as having no file.
	 */
	private void initData() {

		try {

			// allPictrue holds the file names already in this region's interval directory. If
			// listing fails, the exception is only printed and the field stays empty.
			allPictrue = FileServ.listFileName(DomainManager

					.getLocalDomain(), "data/graph/"

							+ SystemConfig.getLocalRegion()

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

	/**
	 * Uses absolute positioning: the scroll pane is placed at (4,47) with size 700x410 inside the
	 * 707x459 panel.
	 */
	private void initUI() {

		this.setLayout(null);

		this.setSize(new Dimension(707, 459));

		this.add(getIntervalScrollPane(), null);

	}

	/**
	 * Supplies the dialog's confirm button label.
	 */
	public String getConfirmButtonText() {

		return "确定";

	}

	public String getCancelButtonText() {

		return "取消";

	}

	/**
	 * Created lazily; intervalScrollPane is assigned before getIntervalTable runs because that
	 * method reads this pane's background.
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
	 * Columns 0 (TableBean), 2 (device code) and 5 (flag) get zero width, so they stay in the
	 * model for the worker and renderers but are not visible; the visible widths 50 + 300 + 345 =
	 * 695 fit the 700-wide pane.
	 */
	private JTable getIntervalTable() {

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

			// Both renderers take the scroll pane background, so this getter must only be first
			// called after intervalScrollPane is assigned.
			IntervalCellRender interlockTableCellRender

			= new IntervalCellRender(

					this.intervalScrollPane.getBackground());

			BooleanRenderer booleanRender = new BooleanRenderer(	

					this.intervalScrollPane.getBackground());

			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRender);

			// Column 1 gets the checkbox renderer; columns 2 to 5 share the shading renderer,
			// while hidden column 0 keeps the default.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {

				intervalTable.getColumnModel().getColumn(i).setCellRenderer(

						interlockTableCellRender);

			}

		}

		return intervalTable;

	}

	/**
	 * Builds three parallel lists, bayAndEquipIds, bayids and idList, where index n of each
	 * describes one table row. Icons with several table names contribute the key at the index
	 * found by isBay(ArrayList). Single-table icons that pass isBay(long) contribute one row per
	 * transformer row when split, or one changed id when not. Rows with an empty code or
	 * description are dropped.
	 */
	private DefaultTableModel getIntervalTableModel() {

		if (intervalTableModel == null) {

			Vector rows = new Vector();

			// 遍历选中图元,如果为间隔则取其下所有图元;

			// 没有选中图元时遍历图中所有图元

			ArrayList bayAndEquipIds = new ArrayList();

			ArrayList bayids = new ArrayList();

			ArrayList idList = new ArrayList();

			// A non-empty selection restricts the scan to selected figures, and selected bays are
			// expanded to their children; otherwise every figure on the layers is scanned.
			ArrayList<Fig> figList = baseFrame.getDrawPanel().getManager()

			.getSelectedFigs();

			if (figList.size() > 0){

				for(int n=0;n<figList.size();n++){

					Fig fig = figList.get(n);	

					if (fig instanceof FigBay) {

						// Only FigIcon children of a selected bay are examined; other child types
						// add nothing.
						ArrayList bays = ((FigBay) fig).getBayFigs();
						for (int i = 0; i < bays.size(); i++) {

							Fig f = (Fig) bays.get(i);

							if (f instanceof FigIcon) {

								FigIcon icon = (FigIcon) f;

								IconType iconType = icon.getIconType();
								if (iconType.getTableNames().size() > 0){
									if(iconType.getTableNames().size()>1){
										// For multi-table icons, k is the position of the matching
										// table name, and the same position in the icon's key list
										// gives the equipment key.
										int k = isBay(iconType.getTableNames());
										if(k!=-1){
											bayAndEquipIds.add(icon.getKeysList().get(k));
											bayids.add(icon.getId());
											idList.add(iconType.getTableNames().get(k).toString());
										}

									}else{
										// Inside a selected bay, single-table icons are keyed as
										// the same icons outside a bay below.
										if(isBay(icon.getId())){	
											if (isXmfrSplit()) {
												// Resolves the icon's linked key to a transformer
												// id, then lists its rows; column 0 of each row is
												// an id that gets its own table row and its own
												// bayidHashMap entry.
												Vector Xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
												for(int m=0;m<Xmfrs.size();m++){
													String id = ((Vector)Xmfrs.get(m)).get(0).toString();
													String bayId = getBayId(id);
													bayAndEquipIds.add(bayId);
													bayids.add(icon.getId());
													// The table name comes from the row id itself rather
													// than from the icon, because each split row may
													// belong to a different table.
													idList.add(new KeyID(id).deriveID(null).getTableName());
													bayidHashMap.put(bayId, id);
												}
											} else {
												// Unsplit: one row per icon, keyed by changeId, and
												// the icon's single table name is used.
												String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
												String bayId = changeId(id);
												bayAndEquipIds.add(bayId);

												bayids.add(icon.getId());
												idList.add(iconType.getTableNames().get(0).toString());
											
												bayidHashMap.put(bayId, id);
											}
										}
									}
								}

							}

						}

					} else if (fig instanceof FigIcon) {

						FigIcon icon = (FigIcon) fig;

						IconType iconType = icon.getIconType();	

						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size()>1){
								int k = isBay(iconType.getTableNames());
								if(k!=-1){
									bayAndEquipIds.add(icon.getKeysList().get(k));
									bayids.add(icon.getId());
									idList.add(iconType.getTableNames().get(k).toString());
								}

							}else{
								if(isBay(icon.getId())){
									if (isXmfrSplit()) { // 变压器拆分标志
										// 单个变压器显示间隔
										Vector Xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for(int i=0;i<Xmfrs.size();i++){
											String id = ((Vector)Xmfrs.get(i)).get(0).toString();
											String bayId = getBayId(id);

											bayAndEquipIds.add(bayId);
											bayids.add(icon.getId());
											idList.add(new KeyID(id).deriveID(null).getTableName());
											
											bayidHashMap.put(bayId, id);
										}
									} else {
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bayId = changeId(id);
										bayAndEquipIds.add(bayId);

										bayids.add(icon.getId());
										idList.add(iconType.getTableNames().get(0).toString());
										
										bayidHashMap.put(bayId, id);
									}
								}
							}
						}

					} 

				}

			} else {

				// No selection: every figure on the layers is scanned, but only FigIcon instances
				// are considered; bays are not expanded here.
				ArrayList AllSort = baseFrame.

				getDrawPanel().getManager().getLayManager().getAllFigs(false);

				for (int k = 0; k < AllSort.size(); k++) {

					Fig fig = (Fig) AllSort.get(k);

					if (fig instanceof FigIcon) {

						FigIcon icon = (FigIcon) fig;

						IconType iconType = icon.getIconType();

						if (iconType.getTableNames().size() > 0){
							if(iconType.getTableNames().size()>1){
								int n = isBay(iconType.getTableNames());
								if(n!=-1){
									bayAndEquipIds.add(icon.getKeysList().get(n));
									bayids.add(icon.getId());
									idList.add(iconType.getTableNames().get(n).toString());
								}

							}else{
								if(isBay(icon.getId())){
									if (isXmfrSplit()) { // 变压器拆分标志
										// 单个变压器显示间隔
										Vector Xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for(int i=0;i<Xmfrs.size();i++){
											String id = ((Vector)Xmfrs.get(i)).get(0).toString();
											String bayId = getBayId(id);

											bayAndEquipIds.add(bayId);
											bayids.add(icon.getId());
											idList.add(new KeyID(id).deriveID(null).getTableName());
											
											bayidHashMap.put(bayId, id);
										}
									} else {
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bayId = changeId(id);
										bayAndEquipIds.add(bayId);

										bayids.add(icon.getId());
										idList.add(iconType.getTableNames().get(0).toString());
										
										bayidHashMap.put(bayId, id);
									}
								}
							}
						}

					} 

				}	

			}

			baseFrame.getPictureName();

			for (int n = 0; n < bayAndEquipIds.size(); n++) {

				// Each collected id must parse as a long; a non-numeric id throws
				// NumberFormatException out of the table build.
				long equipId = Long.parseLong(bayAndEquipIds.get(n).toString());

				long bayid = Long.parseLong(bayids.get(n).toString());

				String bay = (String)idList.get(n);

				//-------------取名称-----------------

				String descId =  SQLAction_jk
				.queryCodeByKeyValue(equipId+""); 

				// Strips every slash and then only the first dot from the code; for example
				// "a/b.c.d" becomes "ab.c.d" after the slashes and "abc.d" after the dot.
				descId = descId.replaceAll("/","");

				int a = descId.indexOf('.');
				if(a!=-1){
					descId = descId.substring(0,a)+descId.substring(a+1);
				}

				String descr = null;
				// Split mode asks for a winding description, unsplit mode for a general one,
				// matching the kind of id collected above.
				if (isXmfrSplit()) {
					descr = SQLAction_jk
					.queryDescrForTransWind(equipId	+ "");
				} else {
					descr = SQLAction_jk
					.queryDescrByKeyValue(equipId + "");
				}

				// A row whose code or description is empty is only logged and skipped, so the
				// table can have fewer rows than collected ids.
				if (descId.equals("") || descr.equals("")) {
					System.out.println("表名或者描述为空，key===" + equipId);
					continue;
				}

				Vector row = new Vector();

				String templet = "0";

				// Picture name: local region, a dot, the cleaned code, then the interval picture
				// type, for example region "R" and code "T1" give "R.T1" followed by the type
				// text.
				String temp = SystemConfig.getLocalRegion()+

				"."+descId+	FileType.INTERVAL_PIC_TYPE.toString();

				// Flag "1" marks a row that is shaded, not editable and ignored by select-all. In
				// create mode that means the picture already exists; in edit mode it means the
				// picture is missing, so each mode only offers rows it can act on.
				if (mode == CREATE_MODE) {//　新建需要过滤存在的图形

					if (allPictrue.contains(temp)) {

						templet = "1";

					}

				} else if (mode == EDIT_MODE) {//编辑显示所有

					if(!allPictrue.contains(temp)){
						templet = "1";
					}else{
						templet = "0";
					}

				}

				// The bean in hidden column 0 carries the figure id and equipment key to the
				// worker thread, which reads it back with getValueAt(i, 0).
				TableBean tb = new TableBean();

				tb.id = bayid;

				tb.key = equipId;

				tb.table = bay;

				tb.picture = temp;

				tb.sign = templet;

				row.add(tb);

				// Every row starts unticked; the user or select-all sets column 1 to true.
				row.add(new Boolean(false));

				row.add(descId);

				row.add(descr);

				row.add(temp);

				row.add(templet);

				rows.add(row);

			}

			// Six headers matching the six row cells; the first two are blank because column 0 is
			// hidden and column 1 is the checkbox.
			Vector column = new Vector();

			column.add(" ");
			
			column.add(" ");

			column.add("设备ID");

			column.add("设备描述");

			column.add("间隔图名称");

			column.add("标注");
			
			this.intervalTableModel = new IntervalTableModel();
			
			this.intervalTableModel.setDataVector(rows, column);

		}

		return this.intervalTableModel;

	}
	
	/**
	 * A derived table id of 417 is replaced by the transformer id looked up for its key; when
	 * SQLAction_jk.IS_WITH_BAY_ID is set, the result is further mapped to its bay foreign key.
	 */
	private String changeId(String id){
		KeyID keyid=new KeyID(id).deriveID(null);
		if(keyid.getTableID() == 417){ // 修改id
			id = SQLAction_jk.queryXmfrId(keyid.getKeyID());
		}
		
		if(SQLAction_jk.IS_WITH_BAY_ID){
			id = getBayId(id); // 取得bay 外键
		}
		
		return id;
	}

	private String getBayId(String id){

		return SQLAction_jk.getBayId(id);

	}

	/**
	 * Returns the first index whose table name is "407" or "412", or -1; for example
	 * ["405","412","407"] gives 1.
	 */
	private int isBay(ArrayList ids){

		for(int n=0;n<ids.size();n++){

			if (  ids.get(n).toString().equals("407") ||  ids.get(n).toString().equals("412"))
				return n;

		}

		return -1;

	}

	/**
	 * Resolves the figure id through getKeyValue and accepts only keys whose derived table id is
	 * 416 or 417.
	 */
	private boolean isBay(long id){

		KeyID keyID = new KeyID(getKeyValue(id)).deriveID(null);

		if (keyID.getTableID() != 417
				&& keyID.getTableID() != 416)
			return false;

		return true;

	}

	/**
	 * Edit mode gets the edit title; any other mode value gets the auto-generate title.
	 */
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
	 * The dialog's help button is relabelled as select-all; helpActionProformed implements it.
	 */
	public String getHelpButtonText() {

		return "全选";

	}

	/**
	 * Generation runs on a separate thread because openIntervalTemplet uses
	 * SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread. The
	 * thread itself is started from the event queue.
	 */
	public void confirmActionProformed(ActionEvent evt) {

		super.confirmActionProformed(evt);
		
		this.currentEqui = null;
		
		final Thread th = new Thread(new Runnable(){
			private int k;
			public void run() {
				// Raised for the whole batch and lowered after the loop, so saves made while it is
				// true see it set.
				TopologyMethod.sampleSave = true;	

				String path = AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath();
				FileInfo openFileInfo = new FileInfo(path);
				// Each row sits in its own try, so an exception on one row is printed and the loop
				// moves on to the next.
				for(int i=0;i<intervalTableModel.getRowCount();i++){
					
						try{
							
						TableBean tb = (TableBean)intervalTableModel.getValueAt(i, 0);
							
						if(((Boolean)(intervalTableModel.getValueAt(i, 1))).booleanValue()){
							
							j++;
							
							// Column 4 holds the picture name built in the table model; that same
							// name is opened here and saved over at the end of the row.
							String picName = intervalTableModel.getValueAt(i, 4).toString();
					
							openIntervalTemplet(new FileInfo(
									picName));
							
							// Read after opening, because openPerform replaces the draw panel held
							// by the hidden frame.
							DrawPanel temple_p = SyriLia.newBaseFrame.getDrawPanel();
							
							// Must run before any section is drawn: it resets the section
							// rectangles to fixed positions, records rectanglejgtY, fills txfigs
							// and deletes everything else.
							delefig();
							
							//绘制标题
							try {
								// Title, YB and TXZT each have their own try, so a failure in one
								// section still lets the others be drawn.
								IntervalConfig.drawTitle(temple_p,tb.key+"");	
							} catch(Exception e){
								e.printStackTrace();
							}
							try {
								if(IntervalConfig.isDrawYB){
									IntervalConfig.drawYB(getYBRect(temple_p),temple_p,tb.key+"");		
								}
							} catch(Exception e){
								e.printStackTrace();
							}	
							try {
								if(IntervalConfig.isDrawTXZT){
									// getTXZTRect also moves the TXZT border below the YB border
									// when YB drawing is on, so YB must be drawn first.
									IntervalConfig.drawTXZT(getTXZTRect(temple_p),temple_p,tb.key+"");		
								}
							} catch(Exception e){
								e.printStackTrace();
							}	
							
							// Picks the template's interval border; if no figure carries that tag,
							// picBorderFig keeps the value from the previous row.
							ArrayList allfig = temple_p.getManager().getAllFigs();
							for(int j=0;j<allfig.size();j++){
								Fig fig = (Fig)allfig.get(j);								
								if(fig.getFigsRelationship() != null){
									Object figType = fig.getFigsRelationship()
									.getRelationHash().get("间隔图模板属性");
								
									if(figType != null && figType.toString().equals("间隔图边界")){
										picBorderFig = (FigRectangle)fig;
									}
									
								}
							}
							// With TXZT drawn, the interval border starts 10 below the TXZT
							// bottom; for example a TXZT bottom of 400 puts the top at 410.
							if(IntervalConfig.isDrawTXZT){
								picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10f);
								picBorderFig.adjust();	
							}
							// Shift applied to every kept figure: with a recorded top of 300 and a
							// new top of 410, moveY is 110 and each figure moves down 110;
							// observers are told "move" before the figure adjusts.
							float moveY = picBorderFig.getLeftTopY() - rectanglejgtY;
							for(int f=0;f<txfigs.size();f++){
								Fig fig = (Fig)txfigs.get(f);
								fig.move(0,moveY);
								if(fig.getInformer() != null)
									fig.getInformer().notifyObservers("move");
								fig.adjust();
							}
							//绘制运方就地
							try {
								// Drawn after the interval border is placed, because getYFJDRect
								// supplies the border that drawEquip later positions the
								// measurement area below.
								if(IntervalConfig.isDrawYFJD){
									IntervalConfig.drawYFJD(getYFJDRect(temple_p),temple_p,tb.key+"");									
								}
							} catch(Exception e){
								e.printStackTrace();
							}		
							//绘制设备量测
							if(IntervalConfig.isReDrawMeasure){
								try {

									// Split rows draw one winding's measurements, unsplit rows two
									// or three columns, keyed through bayidHashMap by tb.key.
									if (isXmfrSplit()) {// 如果变压器拆分则绘制的量测不同
										drawEquipForTransWind(temple_p,tb.key+"",tb.id+"");
									} else {
										drawEquip(temple_p,tb.key+"",tb.id+"");
									}
								} catch(Exception e){
									e.printStackTrace();
								}
							}	
							
							//修改下线大小使每个间隔图的底线一样
							if(picBorderFig.getRightLowY()>equipBorderFig.getRightLowY()){
								equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
								if(equipBorderFig1!=null)
									equipBorderFig1.setRightLowY(picBorderFig.getRightLowY());
								if(equipBorderFig2!=null)
									equipBorderFig2.setRightLowY(picBorderFig.getRightLowY());
								equipBorderFig.adjust();
								if(equipBorderFig1!=null)
									equipBorderFig1.adjust();
								if(equipBorderFig2!=null)
									equipBorderFig2.adjust();
							} else {
								picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								picBorderFig.adjust();
							}
							
							// The preferred size comes from the file property's panel width and
							// height, so it reflects any size change the drawing steps made.
							temple_p.setPreferredSize(new Dimension(
									(int) (temple_p.getFileProperty()
											.getDrawPanelWidth()),
											(int) (temple_p.getFileProperty()
													.getDrawPanelHeight())));

							try {
								
								String tempFilePath = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo info = new FileInfo(tempFilePath);
								// Saved under the column-4 name with the local host name; an
								// unknown host is printed, and the row then continues to the
								// report sheet.
								boolean state = SaveOpenMethod.save(temple_p, info, InetAddress
										.getLocalHost().getHostName());
								
								System.out.println("保存文件返回结果 ：" + state + info.getFileName());
							} catch (UnknownHostException e3) {

								e3.printStackTrace();
							}
							//绘制汇报表
							String sheetName =  new StringBuffer().
							append(SystemConfig.getLocalRegion()).append(".").
							append(intervalTableModel.getValueAt(i, 2).toString()).
							append("-2").append(FileType.INTERVAL_PIC_TYPE
									.toString()).toString();
							FileInfo fileInfo = new FileInfo(sheetName);

							openIntervalTemplet(fileInfo);
							DrawPanel sheet_p = SyriLia.newBaseFrame.getDrawPanel();
							// The sheet template is stripped down to the protection border and the
							// listed legend figures before the protection content is drawn.
							deleAllPropnt();
							//绘制标题
							try {
								IntervalConfig.drawTitle(sheet_p,tb.key+"");	
							} catch(Exception e){
								e.printStackTrace();
							}
							
							try {
								IntervalConfig.drawPropnt(getPropntRect(sheet_p),sheet_p,tb.key+"",4);		
							} catch(Exception e){
								e.printStackTrace();
							}
							
							// Sheet height is at least 945 and otherwise the protection bottom
							// plus 10: a bottom of 900 gives 945, a bottom of 980 gives 990.
							if(propntBorderFig.getRightLowY()+10f < 945f){
								
								sheet_p.getFileProperty().setDrawPanelHeight(945f);
								
							} else {																														
								sheet_p.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10f);	
							}
							
							sheet_p.setPreferredSize(new Dimension(
									(int) (sheet_p.getFileProperty()
											.getDrawPanelWidth()),
											(int) (sheet_p.getFileProperty()
													.getDrawPanelHeight())));
							
							try {
								
								boolean state = SaveOpenMethod.save(sheet_p, fileInfo, InetAddress
										.getLocalHost().getHostName());
								
								System.out.println("保存文件返回结果 ：" + state  + fileInfo.getFileName());
							} catch (UnknownHostException e3) {

								e3.printStackTrace();
							}
							
							//重新打开告诉前台打开的是当前文件 
							SwingUtilities.invokeLater(new Runnable() { 

								public void run() {

									FileInfo fileInfo=new FileInfo(baseFrame.getPictureName());

									String fileType = baseFrame.getFileType();  

									GraphicsConfiguration configuration = baseFrame
											.getGraphicsConfiguration();

									String disOrBay = baseFrame.getDisOrBay();   

									baseFrame.closeCurrentPicture();

									baseFrame.openPerform(fileInfo, fileType,
											configuration, disOrBay);    

									System.out.println(fileInfo + " " + fileType);

								} });
						}
					}catch(Exception e){
						e.printStackTrace();
					}	
				}
				
				// After the loop, the hidden frame is closed, removed from the window list and
				// nulled, so the next openIntervalTemplet call builds a new one.
				SwingUtilities.invokeLater(new Runnable(){
				
					public void run(){
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){                                        
							SyriLia.newBaseFrame.closeCurrentPicture();

							SyriLia.numberWindows--;

							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();

							SyriLia.newBaseFrame = null;

						}
				
					}
				});
				
				TopologyMethod.sampleSave = false;	
				
				// The completion message is queued after the cleanup above, so it appears once the
				// hidden frame is disposed.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {

						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");

					}
				});
				
			}
			
		});
		SwingUtilities.invokeLater(new Runnable(){
			
			public void run(){
				th.start();
			}
		});
		// Reads the counter right after scheduling the worker, so it usually sees the value left
		// by earlier runs; when that value is even (including 0) the caller sleeps 500 ms.
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The measurement border is found by its tag; without one the method returns and draws
	 * nothing. s holds the name-rule rows (column 0 field, column 1 label) shared by every column.
	 * The transformer row count chooses the layout: two rows split the border into two columns,
	 * three rows into three, and any other count draws nothing further.
	 */
	private void drawEquip(DrawPanel temple_p,String key,String id){
		
		// 通过间隔id取回对应的变压器id
		key = bayidHashMap.get(key);

		ArrayList equip_maxfigs=temple_p.getManager().getAllFigs();

		for(int i=0;i<equip_maxfigs.size();i++){
	        Fig fig1 = (Fig)equip_maxfigs.get(i);
	        if(fig1.getFigsRelationship() != null){
	        	Object figType =fig1.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			    if(figType != null && ((String) figType).
			      equals("量测边界")){
			        equipBorderFig = (FigRectangle)fig1;
			   }
		   }
	     }
		if(equipBorderFig == null)
			return;
		
		// When YFJD is drawn, the measurement area starts 10 below the YFJD border's bottom.
		if(IntervalConfig.isDrawYFJD)
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10f);
		
		Vector s = SQLAction_jk.queryNameRule_xfmr(key);
		Map busLines = null;
		// Bus-line rows are fetched only when the flag is set; the map is keyed by the bus key in
		// column 3 of each transformer row, and each entry is a list of rows (field, label, record
		// key).
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			busLines = SQLAction_jk.queryNameRule_xfmx_busLine(
				equip_maxfigs);
		}

		Vector xfmrs = SQLAction_jk.queryXfmrsById(key);
		// Original right edge, saved before any resize, so the third column in the three-row
		// layout can end where the template border ended.
		float nrw = equipBorderFig.getRightLowX();
		if(xfmrs!=null){

			// Two columns: for a border from 100 to 500, cfw is 400, the new border spans 305 to
			// 500, and the original right edge shrinks to 295, leaving a 10-unit gap.
			if(xfmrs.size()==2){
				float cfw = equipBorderFig.getRightLowX()-
				equipBorderFig.getLeftTopX();

				equipBorderFig1 = PicRobotMethod.create_Rectangle(temple_p,
						equipBorderFig.getRightLowX()-
						cfw/2f+5f, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

				// The new rectangle is tagged "量测边界1", so delefig can find it when this template
				// is reused.
				Hashtable rmap = new Hashtable();

				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);

				rmap.put("间隔图模板属性", 
				"量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(rmap);
				equipBorderFig1.redraw();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-cfw/2f-5f);
				equipBorderFig.adjust();			

				String dyidOne = "";
				String dyidTwo = "";

				// Each transformer row gives its id in column 0, its name in column 1 and its bus
				// key in column 3.
				dyidOne = ((Vector)xfmrs.get(0)).get(0).toString();
				dyidTwo = ((Vector)xfmrs.get(1)).get(0).toString();
				String dyNameOne = ((Vector)xfmrs.get(0)).get(1).toString();

				// Keeps only the text after the last dot: "x.y.HV" becomes "HV"; a name without a
				// dot is used whole.
				int st = dyNameOne.toString().lastIndexOf('.');
				if (st !=-1){
					StringBuffer one = new StringBuffer(dyNameOne.substring(st+1));
					dyNameOne = one.toString();
				}
				String dyNameTwo = ((Vector)xfmrs.get(1)).get(1).toString();
				int st1 = dyNameTwo.toString().lastIndexOf('.');
				if (st1 !=-1){
					StringBuffer one = new StringBuffer(dyNameTwo.substring(st1+1));
					dyNameTwo = one.toString();
				}
				String busKeyOne = ((Vector)xfmrs.get(0)).get(3).toString();
				String busKeyTwo = ((Vector)xfmrs.get(1)).get(3).toString();

				if(equipBorderFig == null)
					return;
				float x = equipBorderFig.getX();
				float y = equipBorderFig.getY();
				
				System.out.println("量测_x"+x+" _y = "+y);
				
				 // Padding added below the last measurement row when the border bottom is set.
				 float moveYOne = 40f;
				 float moveYTwo = 40f;
				 
				 SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
				 svgAttribute.setStokeColor(
						 equipBorderFig.getOriginalColor());
				 svgAttribute.setLineWidth(
						equipBorderFig.getLineWidth());
				 svgAttribute.setLineStyle(
						 equipBorderFig.getLineStyle());
				
				 float yOne = equipBorderFig.getLeftTopY();
				 
				 // Labels start 10 inside the left edge; value boxes start 10 + half the width +
				 // 40 from the left edge, so in a 400-wide border they sit 250 from the left.
				 float x1 = equipBorderFig.getLeftTopX() + 10f;
				 float x2 = equipBorderFig.getLeftTopX() + 10f + 
				 equipBorderFig.getW()/2f * 1f + 40f;
				 
				 float y3 = yOne;
					
				 // Measures with the configured equipment font so the name can be centred: left +
				 // (width − text width) / 2.
				 FontMetrics fs = temple_p.getFontMetrics(new Font(
							AutoGenIntervalDefines_jk.getEquipFontName(),// 字体名称 
							AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, // 字体样式 加粗？ 常规？ PLAIN(常规)  BOLD(加粗)
							AutoGenIntervalDefines_jk.getEquipFontSize()// 字体大小
						)); // 以便取出字符串高宽
				int kdFsOne = fs.stringWidth(dyNameOne);
				PicRobotMethod.create_Textbox(temple_p, 
							equipBorderFig.getLeftTopX()+(
									equipBorderFig.getW()-kdFsOne)/2f, 
								y3+10f, dyNameOne, 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(temple_p, equipBorderFig.getLeftTopX()+2f, 
						equipBorderFig.getLeftTopY()+34f, equipBorderFig.getRightLowX(), 
						equipBorderFig.getLeftTopY()+34f,svgAttribute);
				int countOne = 0;
				for(int k=0;k<s.size();k++){	
					// Rows are 35 apart starting 45 below the top: k = 0 sits at top + 45, k = 2
					// at top + 115.
					y = yOne+25f+20f+k*35;
									
					PicRobotMethod.create_Textbox(temple_p, x1, y, 
							((Vector)s.get(k)).get(1).toString(), 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
					// A "*" value box whose record name is the winding id combined with the row's
					// field, binding the box to that measurement.
					FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft.setRecordname(new KeyID(dyidOne).deriveID(
						((Vector)s.get(k)).get(0).toString()).getKeyID());
					ft.setDotLength(2);
					// Holds the last name-rule index, so bus rows continue one slot below it; with
					// no name rules, the first bus row goes to slot 1.
					countOne = k;
					
				}	
				FigDTextbox ftlineOne = null;
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List l = (List)busLines.get(busKeyOne);
					if(l != null){
						for(int m=0;m<l.size();m++){
							countOne++;
							y = yOne+25f+20f+countOne*35;
							
							PicRobotMethod.create_Textbox(temple_p, x1, y, 
								((Vector)l.get(m)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
							ftlineOne = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
							// Bus rows bind to their own record key in column 2 combined with the
							// field in column 0, not to the winding id.
							ftlineOne.setRecordname
							(new KeyID(((Vector)l.get(m)).get(2).toString()).deriveID(
							((Vector)l.get(m)).get(0).toString()).getKeyID());
							ftlineOne.setDotLength(2);
						}
					}
				}												

				//第二个间隔量测
				
				float x21 = equipBorderFig1.getLeftTopX() + 10f;
				float x22 = equipBorderFig1.getLeftTopX() + 10f + 
				equipBorderFig1.getW()/2f * 1f + 40f;
				float y21 = equipBorderFig1.getY();

				// Both columns share the original border's top, so the second column's rows line
				// up with the first.
				float y23 = yOne;
				int countTWo = 0;
				
				int kdFsTwo = fs.stringWidth(dyNameTwo);
				PicRobotMethod.create_Textbox(temple_p, 
						equipBorderFig1.getLeftTopX()+(
								equipBorderFig1.getW()-kdFsTwo)/2f, 
							y23+10f, dyNameTwo, 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(temple_p, equipBorderFig1.getLeftTopX()+2f, 
						equipBorderFig1.getLeftTopY()+34f, equipBorderFig1.getRightLowX(), 
						equipBorderFig1.getLeftTopY()+34f,svgAttribute);
				for(int p=0;p<s.size();p++){	
					y21 = y23+25f+20f+p*35;
					
					PicRobotMethod.create_Textbox(temple_p, x21, y21, 
							((Vector)s.get(p)).get(1).toString(), 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x22, y21, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft.setRecordname(new KeyID(dyidTwo).deriveID(
						((Vector)s.get(p)).get(0).toString()).getKeyID());
					ft.setDotLength(2);
					
					countTWo = p;
					
				}
				
				FigDTextbox ftlineTwo = null;
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List l = (List)busLines.get(busKeyTwo);
					if(l != null){
						for(int q=0;q<l.size();q++){
							countTWo++;
							y21 = y23+25f+20f+countTWo*35;
							
							PicRobotMethod.create_Textbox(temple_p, x21, y21, 
								((Vector)l.get(q)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
							ftlineTwo = PicRobotMethod.create_DTextbox(temple_p, x22, y21, "*",
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
							ftlineTwo.setRecordname
							(new KeyID(((Vector)l.get(q)).get(2).toString()).deriveID(
							((Vector)l.get(q)).get(0).toString()).getKeyID());
							ftlineTwo.setDotLength(2);
						}
					}
				}
				// y holds the last row's Y; with 3 rows from top 300 the last is 415 and the
				// bottom becomes 455. When y is 0, a fixed 200-high area is used instead.
				if(y == 0f){
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200f);
					equipBorderFig.adjust();
				}else{
					equipBorderFig.setRightLowY(y+moveYOne);
					equipBorderFig.adjust();
				}
				
				if(y21 == 0f){
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200f);
					equipBorderFig1.adjust();
				}else{
					equipBorderFig1.setRightLowY(y21+moveYTwo);
					equipBorderFig1.adjust();
				}
				// Both columns end at the lower of their two bottoms.
				if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
					equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
					equipBorderFig.adjust();
				}

			}else if(xfmrs.size()==3){
				// Three columns: for a border from 100 to 700, cfw is 600, the first column ends
				// at 293, the second spans 303 to 496, and the third spans 506 to the saved right
				// edge 700.
				float cfw = equipBorderFig.getRightLowX()-
				equipBorderFig.getLeftTopX();

				equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-
						cfw/3f*2f-7f);
				equipBorderFig.adjust();	
				
				equipBorderFig1 = PicRobotMethod.create_Rectangle(temple_p,
						equipBorderFig.getRightLowX()+10f, equipBorderFig.getLeftTopY(),
						equipBorderFig.getRightLowX()+cfw/3f+3f,  
						equipBorderFig.getRightLowY());

				equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				
				Hashtable rmap = new Hashtable();

				rmap.put("间隔图模板属性", 
				"量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(rmap);

				equipBorderFig1.redraw();
				
				equipBorderFig2 = PicRobotMethod.create_Rectangle(temple_p,
						equipBorderFig1.getRightLowX()+10f, equipBorderFig.getLeftTopY(),
						nrw,  equipBorderFig.getRightLowY());

				equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
				equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

				FigsRelationship figsRelationship2 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship2);

				Hashtable rmap2 = new Hashtable();

				rmap2.put("间隔图模板属性", 
				"量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(rmap2);

				equipBorderFig2.redraw();

				String dyidOne = "";
				String dyidTwo = "";
				String dyidThree = "";

				dyidOne = ((Vector)xfmrs.get(0)).get(0).toString();
				dyidTwo = ((Vector)xfmrs.get(1)).get(0).toString();
				dyidThree = ((Vector)xfmrs.get(2)).get(0).toString();
			
				String dyNameOne = ((Vector)xfmrs.get(0)).get(1).toString();

				int st = dyNameOne.toString().lastIndexOf('.');
				if (st !=-1){
					StringBuffer one = new StringBuffer(dyNameOne.substring(st+1));
					dyNameOne = one.toString();
				}
				String dyNameTwo = ((Vector)xfmrs.get(1)).get(1).toString();
				int st1 = dyNameTwo.toString().lastIndexOf('.');
				if (st1 !=-1){
					StringBuffer one = new StringBuffer(dyNameTwo.substring(st1+1));
					dyNameTwo = one.toString();
				}
				String dyNameThree = ((Vector)xfmrs.get(2)).get(1).toString();
				int st2 = dyNameThree.toString().lastIndexOf('.');
				if (st2 !=-1){
					StringBuffer one = new StringBuffer(dyNameThree.substring(st2+1));
					dyNameThree = one.toString();
				}

				String busKeyOne = ((Vector)xfmrs.get(0)).get(3).toString();
				String busKeyTwo = ((Vector)xfmrs.get(1)).get(3).toString();
				String busKeyThree = ((Vector)xfmrs.get(2)).get(3).toString();
				
				if(equipBorderFig == null)
					return;
				float x = equipBorderFig.getX();
				// y starts at the border's Y; it changes only when at least one row is drawn.
				float y = equipBorderFig.getY();
				
				System.out.println("量测_x"+x+" _y = "+y);
				
				 float moveYOne = 40f;
				 float moveYTwo = 40f;
				 float moveYThree = 40f;
				 
				 SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
				 svgAttribute.setStokeColor(
						 equipBorderFig.getOriginalColor());
				 svgAttribute.setLineWidth(
						equipBorderFig.getLineWidth());
				 svgAttribute.setLineStyle(
						 equipBorderFig.getLineStyle());
				
				 float yOne = equipBorderFig.getLeftTopY();
				 
				 float x1 = equipBorderFig.getLeftTopX() + 10f;
				 float x2 = equipBorderFig.getLeftTopX() + 10f + 
				 equipBorderFig.getW()/2f * 1f + 40f;
				 
				 float y3 = yOne;
					
				 FontMetrics fs = temple_p.getFontMetrics(new Font(
							AutoGenIntervalDefines_jk.getEquipFontName(),// 字体名称 
							AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, // 字体样式 加粗？ 常规？ PLAIN(常规)  BOLD(加粗)
							AutoGenIntervalDefines_jk.getEquipFontSize()// 字体大小
						)); // 以便取出字符串高宽
				int kdFsOne = fs.stringWidth(dyNameOne);
				PicRobotMethod.create_Textbox(temple_p, 
							equipBorderFig.getLeftTopX()+(
									equipBorderFig.getW()-kdFsOne)/2f, 
								y3+10f, dyNameOne, 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(temple_p, equipBorderFig.getLeftTopX()+2f, 
						equipBorderFig.getLeftTopY()+34f, equipBorderFig.getRightLowX(), 
						equipBorderFig.getLeftTopY()+34f,svgAttribute);
				int countOne = 0;
				for(int k=0;k<s.size();k++){	
					y = yOne+25f+20f+k*35;
									
					PicRobotMethod.create_Textbox(temple_p, x1, y, 
							((Vector)s.get(k)).get(1).toString(), 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft.setRecordname(new KeyID(dyidOne).deriveID(
						((Vector)s.get(k)).get(0).toString()).getKeyID());
					ft.setDotLength(2);
					countOne = k;
					
				}	
				FigDTextbox ftlineOne = null;
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List l = (List)busLines.get(busKeyOne);
					if(l != null){
						for(int m=0;m<l.size();m++){
							countOne++;
							y = yOne+25f+20f+countOne*35;
							
							PicRobotMethod.create_Textbox(temple_p, x1, y, 
								((Vector)l.get(m)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
							ftlineOne = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
							ftlineOne.setRecordname
							(new KeyID(((Vector)l.get(m)).get(2).toString()).deriveID(
							((Vector)l.get(m)).get(0).toString()).getKeyID());
							ftlineOne.setDotLength(2);
						}
					}
				}												

				//第二个间隔量测
				
				if(equipBorderFig1 == null)
					return;
				// Unlike the two-column layout, the second column reads its own top here, although
				// it is created with the same top as the first.
				float yTwo = equipBorderFig1.getLeftTopY();
				float x21 = equipBorderFig1.getLeftTopX() + 10f;
				float x22 = equipBorderFig1.getLeftTopX() + 10f + 
				equipBorderFig1.getW()/2f * 1f + 40f;
				float y21 = equipBorderFig1.getY();

				float y23 = yTwo;
				int countTWo = 0;
				
				int kdFsTwo = fs.stringWidth(dyNameTwo);
				PicRobotMethod.create_Textbox(temple_p, 
						equipBorderFig1.getLeftTopX()+(
								equipBorderFig1.getW()-kdFsTwo)/2f, 
							y23+10f, dyNameTwo, 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(temple_p, equipBorderFig1.getLeftTopX()+2f, 
						equipBorderFig1.getLeftTopY()+34f, equipBorderFig1.getRightLowX(), 
						equipBorderFig1.getLeftTopY()+34f,svgAttribute);
				for(int p=0;p<s.size();p++){	
					y21 = yTwo+25f+20f+p*35;
					
					PicRobotMethod.create_Textbox(temple_p, x21, y21, 
							((Vector)s.get(p)).get(1).toString(), 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x22, y21, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft.setRecordname(new KeyID(dyidTwo).deriveID(
						((Vector)s.get(p)).get(0).toString()).getKeyID());
					ft.setDotLength(2);
					
					countTWo = p;
					
				}
				FigDTextbox ftlineTwo = null;
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List l = (List)busLines.get(busKeyTwo);
					if(l != null){
						for(int q=0;q<l.size();q++){
							countTWo++;
							y21 = yTwo+25f+20f+countTWo*35;
							
							PicRobotMethod.create_Textbox(temple_p, x21, y21, 
								((Vector)l.get(q)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
							ftlineTwo = PicRobotMethod.create_DTextbox(temple_p, x22, y21, "*",
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
							ftlineTwo.setRecordname
							(new KeyID(((Vector)l.get(q)).get(2).toString()).deriveID(
							((Vector)l.get(q)).get(0).toString()).getKeyID());
							ftlineTwo.setDotLength(2);
						}
					}
				}

				//第三个间隔量测
				
				if(equipBorderFig2 == null)
					return;
				float yFour = equipBorderFig2.getLeftTopY();
				
				float x31 = equipBorderFig2.getLeftTopX() + 10f;
				float x32 = equipBorderFig2.getLeftTopX() + 10f + 
				equipBorderFig2.getW()/2f * 1f + 40f;
				float y31 = equipBorderFig2.getY();

				int countTHree = 0;

				int kdFsThree = fs.stringWidth(dyNameThree);
				PicRobotMethod.create_Textbox(temple_p, 
						equipBorderFig2.getLeftTopX()+(
								equipBorderFig2.getW()-kdFsThree)/2f, 
							yFour+10f, dyNameThree, 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(temple_p, equipBorderFig2.getLeftTopX()+2f, 
						equipBorderFig2.getLeftTopY()+34f, equipBorderFig2.getRightLowX(), 
						equipBorderFig2.getLeftTopY()+34f,svgAttribute);
				for(int p=0;p<s.size();p++){	
					y31 = yFour+25f+20f+p*35;
									
					PicRobotMethod.create_Textbox(temple_p, x31, y31, 
							((Vector)s.get(p)).get(1).toString(), 
							AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical(), 
							AutoGenIntervalDefines_jk.getEquipFontColor());
					FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x32, y31, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
							AutoGenIntervalDefines_jk.getEquipFontSize(), 
							AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
							AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
							AutoGenIntervalDefines_jk.getEquipIsVertical());
					ft.setRecordname(new KeyID(dyidThree).deriveID(
						((Vector)s.get(p)).get(0).toString()).getKeyID());
					ft.setDotLength(2);
					
					countTHree = p;
					
				}
				FigDTextbox ftlineThree = null;
				if(IntervalConfig.isDrawBusMeasureForXfmr){
					List l = (List)busLines.get(busKeyThree);
					if(l != null){
						for(int q=0;q<l.size();q++){
							countTHree++;
							y31 = yFour+25f+20f+countTHree*35;
							
							PicRobotMethod.create_Textbox(temple_p, x31, y31, 
								((Vector)l.get(q)).get(1).toString(), 
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipFontColor());
							ftlineThree = PicRobotMethod.create_DTextbox(temple_p, x32, y31, "*",
								AutoGenIntervalDefines_jk.getEquipFontName(), 
								AutoGenIntervalDefines_jk.getEquipFontSize(), 
								AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipIsVertical());
							ftlineThree.setRecordname
							(new KeyID(((Vector)l.get(q)).get(2).toString()).deriveID(
							((Vector)l.get(q)).get(0).toString()).getKeyID());
							ftlineThree.setDotLength(2);
						}
					}
				}
				
				// Each of the three columns first gets its own bottom (last row + 40, or top + 200
				// when its Y is 0).
				if(y == 0f){
					equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200f);
					equipBorderFig.adjust();
				}else{
					equipBorderFig.setRightLowY(y+moveYOne);
					equipBorderFig.adjust();
				}
				
				if(y21 == 0f){
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200f);
					equipBorderFig1.adjust();
				}else{
					equipBorderFig1.setRightLowY(y21+moveYTwo);
					equipBorderFig1.adjust();
				}
				
				if(y31 == 0f){
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()+200f);
					equipBorderFig2.adjust();
				}else{
					equipBorderFig2.setRightLowY(y31+moveYThree);
					equipBorderFig2.adjust();
				}
				// Then all three are stretched to the lowest bottom among them.
				if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
					if(equipBorderFig.getRightLowY()>equipBorderFig2.getRightLowY()){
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
					if(equipBorderFig1.getRightLowY()>equipBorderFig2.getRightLowY()){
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
	 * Split variant: a single column for one winding. The winding info row supplies the name at
	 * index 0 and the bus key at index 2, and the winding id itself is the record prefix for value
	 * boxes. Uses the same row spacing, centring and bottom rule as drawEquip. The separator line
	 * is drawn in white instead of the border colour.
	 */
	private void drawEquipForTransWind(DrawPanel temple_p,String key,String id){
		
		key = bayidHashMap.get(key);
		
		ArrayList equip_maxfigs=temple_p.getManager().getAllFigs();

		for(int i=0;i<equip_maxfigs.size();i++){
	        Fig fig1 = (Fig)equip_maxfigs.get(i);
	        if(fig1.getFigsRelationship() != null){
	        	Object figType =fig1.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			    if(figType != null && ((String) figType).
			      equals("量测边界")){
			        equipBorderFig = (FigRectangle)fig1;
			   }
		   }
	     }
		if(equipBorderFig == null)
			return;
		
		if(IntervalConfig.isDrawYFJD)
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10f);
		
		Vector s = SQLAction_jk.queryNameRule_xfmr(key);
		Map busLines = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			busLines = SQLAction_jk.queryNameRule_xfmx_busLine(
				equip_maxfigs);
		}

		// Queried with the mapped id; index 0 is the displayed name, index 2 the bus key used for
		// bus-line rows.
		Vector transWind = SQLAction_jk.queryTransWindInfo(key);
		String dyidOne = key;
		String dyNameOne = transWind.get(0).toString();
		String busKeyOne = transWind.get(2).toString();
		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		
		System.out.println("量测_x"+x+" _y = "+y);
		 
		 SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
		 svgAttribute.setStokeColor(
				 Color.white);
		 svgAttribute.setLineWidth(
				equipBorderFig.getLineWidth());
		 svgAttribute.setLineStyle(
				 equipBorderFig.getLineStyle());
		
		 float yOne = equipBorderFig.getLeftTopY();
		 
		 float x1 = equipBorderFig.getLeftTopX() + 10f;
		 float x2 = equipBorderFig.getLeftTopX() + 10f + 
		 equipBorderFig.getW()/2f * 1f + 40f;
		 
		 float y3 = yOne;
			
		 FontMetrics fs = temple_p.getFontMetrics(new Font(
					AutoGenIntervalDefines_jk.getEquipFontName(),// 字体名称 
					AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, // 字体样式 加粗？ 常规？ PLAIN(常规)  BOLD(加粗)
					AutoGenIntervalDefines_jk.getEquipFontSize()// 字体大小
				)); // 以便取出字符串高宽
		int kdFsOne = fs.stringWidth(dyNameOne);
		PicRobotMethod.create_Textbox(temple_p, 
					equipBorderFig.getLeftTopX()+(
							equipBorderFig.getW()-kdFsOne)/2f, 
						y3+10f, dyNameOne, 
						AutoGenIntervalDefines_jk.getEquipFontName(), 
						AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical(), 
						AutoGenIntervalDefines_jk.getEquipFontColor());
		PicRobot.create_Line(temple_p, equipBorderFig.getLeftTopX()+2f, 
				equipBorderFig.getLeftTopY()+34f, equipBorderFig.getRightLowX(), 
				equipBorderFig.getLeftTopY()+34f,svgAttribute);
		int countOne = 0;
		for(int k=0;k<s.size();k++){	
			y = yOne+25f+20f+k*35;
							
			PicRobotMethod.create_Textbox(temple_p, x1, y, 
					((Vector)s.get(k)).get(1).toString(), 
					AutoGenIntervalDefines_jk.getEquipFontName(), 
					AutoGenIntervalDefines_jk.getEquipFontSize(), 
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
					AutoGenIntervalDefines_jk.getEquipIsVertical(), 
					AutoGenIntervalDefines_jk.getEquipFontColor());
			FigDTextbox ft = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",AutoGenIntervalDefines_jk.getEquipFontName(), 
					AutoGenIntervalDefines_jk.getEquipFontSize(), 
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			ft.setRecordname(new KeyID(dyidOne).deriveID(
				((Vector)s.get(k)).get(0).toString()).getKeyID());
			ft.setDotLength(2);
			countOne = k;
			
		}	
		FigDTextbox ftlineOne = null;
		if(IntervalConfig.isDrawBusMeasureForXfmr){
			List l = (List)busLines.get(busKeyOne);
			if(l != null){
				for(int m=0;m<l.size();m++){
					countOne++;
					y = yOne+25f+20f+countOne*35;
					
					PicRobotMethod.create_Textbox(temple_p, x1, y, 
						((Vector)l.get(m)).get(1).toString(), 
						AutoGenIntervalDefines_jk.getEquipFontName(), 
						AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical(), 
						AutoGenIntervalDefines_jk.getEquipFontColor());
					ftlineOne = PicRobotMethod.create_DTextbox(temple_p, x2, y, "*",
						AutoGenIntervalDefines_jk.getEquipFontName(), 
						AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical());
					ftlineOne.setRecordname
					(new KeyID(((Vector)l.get(m)).get(2).toString()).deriveID(
					((Vector)l.get(m)).get(0).toString()).getKeyID());
					ftlineOne.setDotLength(2);
				}
			}
		}								
		
		// Bottom is last row + 40, or top + 200 when y is 0.
		if(y == 0f){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200f);
			equipBorderFig.adjust();
		}else{
			equipBorderFig.setRightLowY(y+40f);
			equipBorderFig.adjust();
		}
	}

	/**
	 * Reads actual_value from sys_menu_info where menu_micro_name equals the argument, from the
	 * real-time database; returns "" when no row comes back or the read fails.
	 */
	private String getWindTypeValue(String nutId){

		String windTypeValue = "";

		String region = "local,realtime,scada,null";

		Vector fields = new Vector();

		fields.add("actual_value");

		Vector values = new Vector();

		try {

			values = DataClient.RTDBRead(region, "sys_menu_info",

					fields, "menu_micro_name", nutId);

		} catch (MidLayerAccessException e) {

			e.printStackTrace();

		}

		if (values.size() > 0) {

			windTypeValue = ((DataUnit) ((Vector) values.get(0)).get(0))

			.toString();

		}

		return windTypeValue;

	}

	/**
	 * Reads the key's "vlcolor" field and parses it as an integer RGB; a null result or a failed
	 * read leaves 0, which gives black, and a non-numeric value throws NumberFormatException.
	 */
	private Color switchColor(String key) {

		String region = "local,realtime,scada,null";

		int rgb = 0;

		KeyID compKeyID = new KeyID(key);

		compKeyID = compKeyID.deriveID("vlcolor");

		try {

			DataUnit dataUnit = DataClient.RTDBRead(region, compKeyID);

			if (dataUnit != null) {

				rgb = Integer.parseInt(dataUnit.toString());

			}

		} catch (MidLayerAccessException exc) {

			exc.printStackTrace();

		}

		return new Color(rgb);

	}

	/**
	 * Opens a file in the shared hidden frame, creating that frame on first use. Every step that
	 * touches Swing goes through invokeAndWait, so this must be called from a thread other than
	 * the event dispatch thread, and it returns only after the picture is open.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {

		if (SyriLia.newBaseFrame == null) {

			try {

				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}

				});

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Marks the frame as an interval-template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			//根据当前屏幕的分辨率，将Frame 的大小进行调整

			Dimension screensize = StartApplication.getCurrentScreenSize();

			Dimension framesize = SyriLia.newBaseFrame.getSize();

			if (framesize.height > screensize.height) {

				framesize.height = screensize.height;

			}

			if (framesize.width > screensize.width) {

				framesize.width = screensize.width;

			}

			SyriLia.newBaseFrame.setLocation((screensize.width - framesize.width) / 2,

					(screensize.height - framesize.height) / 2);

			// Overrides the centring just computed and places the frame far off-screen, so it can
			// be shown and drawn without being visible.
			SyriLia.newBaseFrame.setLocation(-10000,-1000);

			try {

				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {

						SyriLia.newBaseFrame.show();

					}

				});

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		// Any picture left from the previous row is closed before the next one is opened.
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

					// The subset name of the FileInfo is passed as the file type, and the display
					// kind is "dis".
					SyriLia.newBaseFrame
					.openPerform(
							fileInfo,
							fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");

				}

			});

		} catch (Exception e1) {

			e1.printStackTrace();

		}

	}

	/**
	 * 按取消按钮
	 */

	public void cancelActionProformed(ActionEvent e) {

		super.cancelActionProformed(e);

	}

	/**
	 * 全选
	 */

	public void helpActionProformed(ActionEvent e) {

		// Select-all ticks only rows whose flag is "0"; shaded rows stay unticked, and already
		// ticked rows stay ticked.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {

			if (this.getIntervalTableModel().getValueAt(i, 5).toString()

					.equals("0")) {

				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);

			}

		}

		this.getIntervalTable().repaint();

	}

	/**
	 * Linear search of all layer figures by id; returns null when none matches.
	 */
	private Fig getRealFig(long figID){	

		ArrayList AllSort = baseFrame.

		getDrawPanel().getManager().getLayManager().getAllFigs(false);

		Fig realfig = null;

		for (int i = 0; i < AllSort.size(); i++) {

			Fig fig = (Fig) AllSort.get(i);

			if(fig.getId() == figID ){

				realfig = fig;	

				break;

			}

		}	

		return realfig ;

	}	

	/**
	 * Returns the key of the first field link in the first record link of the figure's database
	 * linkage; without a linkage or a record link, it returns the figure id as a string.
	 */
	public String getKeyValue(long id) {

		String key = id+"";

		DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);

		if (linkage != null) {

			Vector DBRecordlinkageList = linkage.getDBRecordlinkageList();

			if (DBRecordlinkageList.size() > 0) {

				DBRecordlinkage DBRecordlinkage = (DBRecordlinkage) DBRecordlinkageList.get(0);

				for (Iterator j = DBRecordlinkage.getDbFieldLinkage().iterator(); j.hasNext();) {

					DBfieldlinkage DBfieldlinkage = (DBfieldlinkage) j.next();

					KeyID keyID = new KeyID(DBRecordlinkage.getTableID(),

							DBfieldlinkage.getFieldID(), DBRecordlinkage

							.getRecordID());

					key = keyID.getKeyID();

					break;

				}

			}

		}

		return key;

	}

	/**
	 * Scans every figure and keeps the last one tagged "压板边界"; when none matches, the field keeps
	 * its earlier value.
	 */
	private FigRectangle getYBRect(DrawPanel temple_p){
		
		ArrayList allfig = temple_p.getManager().getAllFigs();
		for(int j=0;j<allfig.size();j++){
			Fig fig = (Fig)allfig.get(j);								
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			
				if(figType != null && figType.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		return ybBorderFig;
	}
		
	/**
	 * Besides finding the TXZT border, it moves it to start 10 below the YB border's bottom when
	 * YB drawing is on.
	 */
	private FigRectangle getTXZTRect(DrawPanel temple_p){
		
		ArrayList allfig = temple_p.getManager().getAllFigs();
		for(int j=0;j<allfig.size();j++){
			Fig fig = (Fig)allfig.get(j);								
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			
				if(figType != null && figType.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle)fig;
				}
			}
		}
		if(txztBorderFig !=null && IntervalConfig.isDrawYB){
			txztBorderFig.setLeftTopY(getYBRect(temple_p).getRightLowY()+10f);
			txztBorderFig.adjust();	
		}
		return txztBorderFig;
	}
	
	/**
	 * Finds the border the YFJD content is drawn into; drawEquip later places the measurement area
	 * below it.
	 */
	private FigRectangle getYFJDRect(DrawPanel temple_p){
		
		ArrayList allfig = temple_p.getManager().getAllFigs();
		for(int j=0;j<allfig.size();j++){
			Fig fig = (Fig)allfig.get(j);								
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			
				if(figType != null && figType.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	
	/**
	 * Finds the protection border of the report sheet; confirm later reads its bottom to size the
	 * sheet.
	 */
	private FigRectangle getPropntRect(DrawPanel temple_p){
		
		ArrayList allfig = temple_p.getManager().getAllFigs();
		for(int j=0;j<allfig.size();j++){
			Fig fig = (Fig)allfig.get(j);								
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
			
				if(figType != null && figType.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)fig;
				}
			}
		}
		return propntBorderFig;
	}
	
	/**
	 * Opens a modal dialog in edit mode, with the help button shown (it acts as select-all) and
	 * the apply button hidden.
	 */
	public static void showEditDialog(BaseFrame baseFrame, boolean isXmfrSplit) {

		final UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);

		Xfmr_EditGenInterval dialogPanel = new Xfmr_EditGenInterval(baseFrame, EDIT_MODE, isXmfrSplit);

		dialog.addUIPlainDialogContent(dialogPanel);
		
		dialog.setHelpButtonVisible(true);

		dialog.setApplyButtonVisible(false);

		dialog.setVisible(true);

	}
	
	/**
	 * Three passes over the template figures. The first resets the YB (96–140), TXZT (150–260) and
	 * YFJD (96–260) borders to fixed ranges, and gives the measurement border a bottom of 320 when
	 * it is redrawn. It keeps tagged borders and the listed legend figures, and records the
	 * interval border top. The second collects figures whose centre lies strictly inside the
	 * interval border, and inside the measurement borders when they are not redrawn, into txfigs.
	 * The third deletes the rest.
	 */
	private void delefig(){		
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList newFigs = new ArrayList();
		ArrayList dele = new ArrayList();
		FigRectangle bord = null;
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i)	;	
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
				if(figType != null && figType.toString().equals("压板边界")){
					FigRectangle rect = (FigRectangle)fig;
					rect.setLeftTopY(96f);
					rect.setRightLowY(140f);
					rect.adjust();
					newFigs.add(fig);
				}else if(figType != null && figType.toString().equals("通信状态")){
					FigRectangle rect = (FigRectangle)fig;
					rect.setLeftTopY(150f);
					rect.setRightLowY(260f);
					rect.adjust();
					newFigs.add(fig);
				}else if(figType != null && figType.toString().equals("远方就地")){
					FigRectangle rect = (FigRectangle)fig;
					rect.setLeftTopY(96f);
					rect.setRightLowY(260f);
					rect.adjust();
					newFigs.add(fig);	
				}else if(figType != null && figType.toString().equals("量测边界")){
					if(!IntervalConfig.isReDrawMeasure)
						equipBorderFig = (FigRectangle)fig;
					else{
						FigRectangle rect = (FigRectangle)fig;
						rect.setRightLowY(320f);
						rect.adjust();
					}
					newFigs.add(fig);
				}else if(figType != null && figType.toString().equals("量测边界1")){
					if(!IntervalConfig.isReDrawMeasure)
						equipBorderFig1 = (FigRectangle)fig;
					newFigs.add(fig);	
				}else if(figType != null && figType.toString().equals("量测边界2")){
					if(!IntervalConfig.isReDrawMeasure)
						equipBorderFig2 = (FigRectangle)fig;
					newFigs.add(fig);	
				}else if(figType != null && figType.toString().equals("间隔图边界")){
					bord = (FigRectangle)fig;
					rectanglejgtY = bord.getLeftTopY();
					newFigs.add(fig);	
				}
				// Legend figures with these three values survive even though they carry no section
				// tag.
				Object legStatus = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(legStatus != null && (legStatus.toString().equals("光敏点") 
						|| legStatus.toString().equals("间隔图二")
						|| legStatus.toString().equals("返回主站")))
					newFigs.add(fig);
				
			}
		}
		
		// Containment uses the figure centre with strict comparisons, so a figure centred exactly
		// on an edge is not kept; the border itself is excluded from txfigs because the first pass
		// already keeps it.
		for(int j=0;j<figs.size();j++){
			Fig fig = (Fig)figs.get(j);
			if(fig.getCenterX()>bord.getLeftTopX() && fig.getCenterY()>bord.getLeftTopY() && 
					fig.getCenterX()<bord.getRightLowX() && fig.getCenterY()<bord.getRightLowY()){
				
				if(fig.getFigsRelationship() != null){
					Object figType = fig.getFigsRelationship()
					.getRelationHash().get("间隔图模板属性");
					if(figType == null || !figType.toString().equals("间隔图边界")){
						txfigs.add(fig);
					}
				}else{
					txfigs.add(fig);
				}				
				
			}
		
			// Requires the measurement border and both extra columns to exist in the template when
			// measurements are not redrawn, since their edges are read here.
			if(!IntervalConfig.isReDrawMeasure){
				if(fig.getCenterX()>equipBorderFig.getLeftTopX() && fig.getCenterY()>equipBorderFig.getLeftTopY() && 
						fig.getCenterX()<equipBorderFig.getRightLowX() && fig.getCenterY()<equipBorderFig.getRightLowY()){
					if(fig.getFigsRelationship() != null){
						Object figType = fig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
						if(figType == null || !figType.toString().equals("量测边界"))
							txfigs.add(fig);
					}else{
						txfigs.add(fig);
					}
					
				}
				if(fig.getCenterX()>equipBorderFig1.getLeftTopX() && fig.getCenterY()>equipBorderFig1.getLeftTopY() && 
						fig.getCenterX()<equipBorderFig1.getRightLowX() && fig.getCenterY()<equipBorderFig1.getRightLowY()){
					
					if(fig.getFigsRelationship() != null){
						Object figType = fig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
						if(figType == null || !figType.toString().equals("量测边界1"))
							txfigs.add(fig);
					}else{
						txfigs.add(fig);
					}
				}if(fig.getCenterX()>equipBorderFig2.getLeftTopX() && fig.getCenterY()>equipBorderFig2.getLeftTopY() && 
						fig.getCenterX()<equipBorderFig2.getRightLowX() && fig.getCenterY()<equipBorderFig2.getRightLowY()){
					
					if(fig.getFigsRelationship() != null){
						Object figType = fig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
						if(figType == null || !figType.toString().equals("量测边界2"))
							txfigs.add(fig);
					}else{
						txfigs.add(fig);
					}
				}		
			}
			
		}		
		
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i)	;	
		
			// A figure is deleted only when neither pass kept it.
			if(!newFigs.contains(fig)  && !txfigs.contains(fig)){
				
				dele.add(fig);
			}
		}
		processDeleteKeyPressed(dele);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(dele.size());
	}
	
	/**
	 * Keeps the protection border and the legend figures tagged with the three listed values;
	 * every other figure on the report sheet is deleted.
	 */
	private void deleAllPropnt() {		
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList newFigs = new ArrayList();
		ArrayList dele = new ArrayList();

		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i)	;	
			if(fig.getFigsRelationship() !=null){
				Object figType = fig.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
				if(figType != null && figType.toString().equals("保护边界")){
					newFigs.add(fig);
				}
				
				Object legStatus = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(legStatus != null && (legStatus.toString().equals("光敏点") 
						|| legStatus.toString().equals("返回主站")
						|| legStatus.toString().equals("间隔图一")))
					newFigs.add(fig);
			}
		}
		
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i)	;	
		
			if(!newFigs.contains(fig) ){
				
				dele.add(fig);
			}
		}
		processDeleteKeyPressed(dele);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(dele.size());
	}

    /**
     * Deletes figures by marking them as not existing rather than removing them from the list:
     * bays add their children first, connectors and connect points use their open-time flag, and
     * observers are told "exist". When the current mode is GroupSelectMode, every figure in its
     * grid is also marked, once for each figure deleted.
     */
    protected void processDeleteKeyPressed(ArrayList List) {
    
        ArrayList selectedFigs = new ArrayList();

        int iSize = List.size();

        for (int i = 0; i < iSize; i++) {
            Fig f = (Fig) List.get(i);

            if (f instanceof FigBay) {
                selectedFigs.addAll(((FigBay) f).getBayFigs());
            }
            selectedFigs.add(f);
        }

        ArrayList listTemp = selectedFigs;

        for (int i = 0; i < listTemp.size(); i++) {

            Fig f = (Fig) listTemp.get(i);

            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();

            if (mode instanceof GroupSelectMode) {
            	HisDBLink his = ((GroupSelectMode)mode).getHisDBLink();

    	   		for (int iRow = 0; iRow < his.getRow(); iRow++) {

    	   			for (int iCol = 0; iCol < his.getCol(); iCol++) {

    	   				Fig f2 = (Fig) his.getFig(iRow, iCol);

    	   				if (f2 != null) {

    	   					f2.setExistFlag(false); 

    	   				}

    	   			}

    	   		} 
            }

            if (f instanceof Connector) {

                ((Connector) f).setExistFlagWhenOpen(false);

            } else if (f instanceof FigConnectPoint) {

                ((FigConnectPoint) f).setExistFlagWhenOpen(false);

            }else{

                f.setExistFlag(false);

            }

            Observable informer = f.getInformer();

            if (informer != null) {
                informer.notifyObservers("exist");
            }

        }

        // Clears the working list built here; the caller's list is left unchanged.
        listTemp.clear();

    }

	/**
	 * Read by the table build and the worker to choose between per-winding rows and
	 * whole-transformer rows.
	 */
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	 /**
	  * Checkbox renderer for column 1; it resets colours on every call because Swing reuses the
	  * same component for all rows, then shades rows whose hidden flag in column 5 is "1".
	  */
	 class BooleanRenderer extends JCheckBox implements TableCellRenderer{

		Color bColor;

	    public BooleanRenderer(Color bColor)

	    {

	        this.bColor = bColor;

	        setHorizontalAlignment(CENTER);

	    }

	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
	    	// The flag is read by view column 5, which lines up with the model only while columns
	    	// keep their order.
	    	String rowbg = table.getValueAt(row, 5).toString();
	    	
	    	super.setBackground(table.getBackground());

		    super.setForeground(table.getForeground());
	    	
	    	if(rowbg.equals("1")){
	    		super.setBackground(new Color(186,201,235));    	
			   	super.setForeground(Color.BLACK);  
			}
	    	
	        setSelected((value != null && ((Boolean) value).booleanValue()));
	
	        return this;
	
	    }

	}
	
	 /**
	  * Renderer for columns 2 to 5: it lets the default renderer set up the label, then replaces
	  * the colours for non-zero columns, so selection highlighting is overridden, and shades
	  * flagged rows light blue.
	  */
	 class IntervalCellRender extends DefaultTableCellRenderer{

		Color bColor;

	    public IntervalCellRender(Color bColor)

	    {

	        this.bColor = bColor;
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
	    	Component com = super.getTableCellRendererComponent (table, value, 

                    isSelected, 

                    hasFocus, row, column); 
	    	String rowbg = table.getValueAt(row, 5).toString();

	    	if(column != 0){
	    		super.setBackground(table.getBackground());

	    		super.setForeground(table.getForeground());
	    	}
	    	
			if (rowbg.equals("1")) {
				super.setBackground(new Color(186,201,235));    	
		    	super.setForeground(Color.BLACK);  
			}
	
	        return com;
	
	    }

	}

	/**
	 * Column types come from row 0, so the Boolean in column 1 is edited as a checkbox; rows
	 * flagged "1" and columns 2 to 4 are read-only, which leaves the checkbox and the hidden
	 * columns editable.
	 */
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {

			super();

		}

		public IntervalTableModel(Object[][] o, Object[] obj) {

			super(o, obj);

		}

		public Class getColumnClass(int c) {

			return getValueAt(0, c).getClass();

		}

		public boolean isCellEditable(int row, int col) {

			String sign = (String)getValueAt(row, 5);

			boolean flag = true;

			if(sign.equals("1")){

				return false;

			}

			if(col == 2 ||col == 3 ||col == 4){

				return false;

			}

			return flag;

		}

	}

	/**
	 * Row data for the worker: id is the source figure id, key the equipment key used for drawing,
	 * table the table name, picture the column-4 name, sign the row flag.
	 */
	class TableBean {

		long id;

		long key;

		String table;

		String picture;

		String sign;

		boolean selected = false;
	}

}
