/*
 * Shows a dialog table of interval-diagram candidates taken from the figures of the open drawing,
 * and on confirm builds and saves one diagram for each ticked row. The constructor first lists the
 * existing interval files (initData) and then builds the table model, which marks each row with a
 * sign of "0" or "1" by comparing its target file name against that list. Each row keeps a
 * TableBean in the hidden column 0 and a Boolean tick in column 1; the confirm handler reads both.
 * For every ticked row, a background thread opens the template in the hidden frame
 * SyriLia.newBaseFrame, strips it with deleteFlat and delefig, draws each section through
 * IntervalConfig, stacks and aligns the border rectangles, and saves the result. The
 * border-rectangle finder methods store what they find in instance fields that later steps reuse,
 * so they must run in the order used by the confirm handler.
 */
package syrilia.tools.autogeninterval.TJ;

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
import java.awt.Font;
import java.awt.FontMetrics;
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
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 批量生成或修改间隔图的对话框面板
 */
public class CB_EditGenInterval extends UIPlainDialogPanel{
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	
	/**
	 * Names of the interval files already on the file server. It stays an empty Vector if listing
	 * fails, so in create mode no row is then flagged, and in edit mode every row is.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;//选中的设备
	/**
	 * Possible values of mode. In create mode a row whose file already exists is flagged; in edit
	 * mode a row whose file is absent is flagged.
	 */
	private static int CREATE_MODE = 1;//批量生成模式
	private static int EDIT_MODE = 2;//批量修改模式
	private int mode;
	
	/**
	 * Border boxes found in the template by the getXxxRect methods. Each finder keeps its last
	 * match in one of these fields, and later steps read them without searching again.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	/**
	 * Top y of the template's interval border, recorded by delefig before any box moves. The
	 * confirm loop subtracts it from the border's new top to get the shift for kept figures.
	 */
	private float rectanglejgtY = 0f;
	/**
	 * Figures kept by delefig because their centres lie inside the interval border (or inside the
	 * measure box when measures are not redrawn). The confirm loop shifts them by the border's y
	 * offset.
	 */
	private ArrayList txfigs = new ArrayList();
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();
	
	/**
	 * initData must run before initUI, because building the table model inside initUI reads
	 * allPictrue to set each row's sign.
	 */
	public CB_EditGenInterval(BaseFrame mBaseFrame,int mMode){
		this.baseFrame = mBaseFrame;
		this.mode = mMode;
		initData();
		initUI();
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Lists the file names under data/graph/<local region>/display/interval. Each of the four
		// service exceptions is only printed, and allPictrue then keeps its initial empty Vector.
		try {
			allPictrue = FileServ.listFileName(
					DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion()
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
	 * 初始化界面
	 *
	 */
	private void initUI(){
		// With a null layout, the scroll pane is placed by its absolute bounds inside the 707 by
		// 459 panel.
		setLayout(null);
		setSize(new Dimension(707, 459));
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
		if (intervalScrollPane == null) {
			// The pane is assigned to the field before getIntervalTable runs, because that method
			// reads intervalScrollPane.getBackground() for its renderers.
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
		if (intervalTable == null) {
		  intervalTable = new JTable(getIntervalTableModel());	
		  intervalTable.setRowHeight(20);
		  intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		  
		  // Columns 0, 2 and 5 get zero width, which hides the TableBean, the code and the sign.
		  // The visible widths 50 + 300 + 345 = 695 fit inside the 700-wide pane.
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
		  
		  // The check-box column 1 gets BooleanRenderer, and columns 2 to 5 get
		  // IntervalCellRender. Column 0 keeps the default renderer because it is hidden.
		  IntervalCellRender tcr = new IntervalCellRender(intervalScrollPane.getBackground());
		  
		  BooleanRenderer br =  new BooleanRenderer(intervalScrollPane.getBackground());
          intervalTable.getColumnModel().getColumn(1).setCellRenderer(br); 
          for (int i = 2; i < intervalTable.getColumnCount(); i++) {
        		  intervalTable.getColumnModel().getColumn(i).setCellRenderer(tcr);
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

		// Built only once, lazily. keysList, idsList and tableNameList are parallel lists: index i
		// in each describes the same candidate figure.
		if (intervalTableModel == null) {
			Vector tableData = new Vector();

			int keyID_Number = 0;
			ArrayList<String> keysList = new ArrayList();
			ArrayList<Long> idsList = new ArrayList();
			ArrayList<String> tableNameList = new ArrayList();
			
			// When figures are selected, only the selection is scanned, with bays opened to their
			// child icons. Otherwise every figure of the layer manager is scanned, and bays are
			// not opened.
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			//如果画布上面有选中的图形
			if(figs.size() > 0){
				for (int s = 0; s < figs.size(); s++) {
					Fig fig = (Fig)figs.get(s);
					if(fig instanceof FigBay){
						FigBay figBay = (FigBay)fig;
						ArrayList subFigs = figBay.getBayFigs();
						for (int k = 0; k < subFigs.size(); k++) {
							Fig bfig = (Fig)subFigs.get(k);
							if (bfig instanceof FigIcon) {
								FigIcon icon = (FigIcon) bfig;
								IconType iconType = icon.getIconType();
								// An icon with several table names and several keys uses the key
								// at the position of the first table name among 407, 412 or 419.
								// Any other icon with table names is accepted only if its own
								// linked key has one of those table IDs.
								if(iconType.getTableNames().size() > 0){
									if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
										int bay_id_File = isBay(iconType.getTableNames());
										if (bay_id_File != -1) {
										    idsList.add(Long.valueOf(icon.getId()));
											// changeId turns the key into a bay id when
											// SQLAction_jk.IS_WITH_BAY_ID is set, so several
											// devices of one bay end up with the same key.
											keysList.add(changeId(icon.getKeysList().get(bay_id_File) + ""));
											tableNameList.add(iconType.getTableNames().get(bay_id_File).toString());
								
										}
									}else{
										if (isBay(icon.getId())) {
											idsList.add(Long.valueOf(icon.getId()));
											keysList.add(changeId(getKeyValue(icon.getId())));
											tableNameList.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					}else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if(iconType.getTableNames().size() > 0){
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int bay_id_File = isBay(iconType.getTableNames());
								if (bay_id_File != -1) {
								    idsList.add(Long.valueOf(icon.getId()));
									keysList.add(changeId(icon.getKeysList().get(bay_id_File) + ""));
									tableNameList.add(iconType.getTableNames().get(bay_id_File).toString());
								}
							}else{
								if (isBay(icon.getId())) {
									idsList.add(Long.valueOf(icon.getId()));
									keysList.add(changeId(getKeyValue(icon.getId())));
									tableNameList.add(iconType.getTableNames().get(0).toString());
								}
							}
						}
		
						
					}  else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd endJoint = (FigCircuitryEnd) fig;
						KeyID key_new = new KeyID(this.getKeyValue(endJoint.getId())).deriveID(null);
						if (key_new.getTableID() == 415) {
							idsList.add(Long.valueOf(endJoint.getId()));
							keysList.add(changeId(getKeyValue(endJoint.getId())));
							tableNameList.add(String.valueOf(key_new.getTableID()));
						}
					} else if (fig instanceof FigBusLine ) {
						FigBusLine figLine = (FigBusLine) fig;
						KeyID key_new = new KeyID(this.getKeyValue(figLine.getId())).deriveID(null);
						if (key_new.getTableID() == 410) {
						    idsList.add(Long.valueOf(figLine.getId()));
							keysList.add(changeId(getKeyValue(figLine.getId())));
							tableNameList.add(String.valueOf(key_new.getTableID()));
						}
					}
				}
			}else{//如果画布上没有选中任何图形
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int k = 0; k < allFigs.size(); k++) {
					Fig bfig = (Fig)allFigs.get(k);
					if (bfig instanceof FigIcon) {
						FigIcon icon = (FigIcon) bfig;
						IconType iconType = icon.getIconType();
						if(iconType.getTableNames().size() > 0){
							if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
								int bay_id_File = isBay(iconType.getTableNames());
								if (bay_id_File != -1) {
								    idsList.add(Long.valueOf(icon.getId()));
									keysList.add(changeId(icon.getKeysList().get(bay_id_File) + ""));
									tableNameList.add(iconType.getTableNames().get(bay_id_File).toString());
						
								}
							}else{
								if (isBay(icon.getId())) {
									idsList.add(Long.valueOf(icon.getId()));
									keysList.add(changeId(getKeyValue(icon.getId())));
									tableNameList.add(iconType.getTableNames().get(0).toString());
								}
							}
							
						}
						
					} else if (bfig instanceof FigCircuitryEnd) {
						FigCircuitryEnd endJoint = (FigCircuitryEnd) bfig;
						KeyID key_new = new KeyID(this.getKeyValue(endJoint.getId())).deriveID(null);
						if (key_new.getTableID() == 415) {
							idsList.add(Long.valueOf(endJoint.getId()));
							keysList.add(changeId(getKeyValue(endJoint.getId())));
							tableNameList.add(String.valueOf(key_new.getTableID()));
						}
					} else if (bfig instanceof FigBusLine ) {
						FigBusLine figLine = (FigBusLine) bfig;
						KeyID key_new = new KeyID(this.getKeyValue(figLine.getId())).deriveID(null);
						if (key_new.getTableID() == 410) {
						    idsList.add(Long.valueOf(figLine.getId()));
							keysList.add(changeId(getKeyValue(figLine.getId())));
							tableNameList.add(String.valueOf(key_new.getTableID()));
						}
					}
				}
			}
			//得到每个元件的关键字，图名等信息
			String pictureName = baseFrame.getPictureName();
			//遍历每个设备，确定其在表格中的位置
			for (int i = 0; i < keysList.size(); i++) {
				//得到查询设备的keyid值
				long keyid = Long.parseLong(keysList.get(i).toString());
				
				long figid = Long.parseLong(idsList.get(i).toString());
				
				String tableName = tableNameList.get(i);
				//根据设备的keyid值查询CODE
				String code = SQLAction_jk.queryCodeByKeyValue(keyid + "");
				//根据设备的keyid值查询设备的名称(DESCR)
				String DESCR = SQLAction_jk.queryDescrByKeyValue(keyid + "");
				// A candidate whose code or description query returns an empty string gets no row.
				// It is only logged.
				if(code.equals("") || DESCR.equals("")){
					System.out.println("表名或者描述为空，key===" + keyid);
					continue;
				}
				Vector rowData = new Vector();
				String sign = "0";//图形是否标亮显示
				//格式化code编码
				String code_new = code.replaceAll("/", "");
				int index = code_new.indexOf('.');
				if (index != -1) {
					code_new = code_new.substring(0, index)
							+ code_new.substring(index + 1);
				}
				//构造间隔图的名称
				String intervalNmae = SystemConfig.getLocalRegion() + "." + code_new + FileType.INTERVAL_PIC_TYPE.toString();
				
				// Sign "1" marks a row that cannot be processed in this mode: in create mode its
				// file already exists, in edit mode it does not. Flagged rows are highlighted,
				// locked against editing, and skipped by select-all.
				if (mode==CREATE_MODE) {
					if(allPictrue.contains(intervalNmae)){
						sign = "1";
					}
				}else if(mode==EDIT_MODE){
					if(!allPictrue.contains(intervalNmae)){
						sign = "1";
					}else{
						sign = "0";
					}
				}

				// The bean carries the figure id, key, table name and file name that the confirm
				// thread reads back from hidden column 0.
				TableBean bean = new TableBean();
				bean.id = figid;
				bean.key = keyid;
				bean.table = tableName;
				bean.picture = intervalNmae;
				bean.sign = sign;
				
				
				rowData.add(bean);
				rowData.add(new Boolean(false));
				rowData.add(code_new);
				rowData.add(DESCR);
				rowData.add(intervalNmae);
				rowData.add(sign);
				
				//如果画布上设备图形得到的keyid重复，则不添加进表格
				if (!tableData.contains(rowData)) {
					tableData.add(rowData);
				}
			
			}
			
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			
			// IntervalTableModel supplies per-column classes, so column 1 gets a check-box editor,
			// and it also applies the editability rules tied to the sign.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(tableData,columnNames);

		}
		return intervalTableModel;
	}

	/**
	 * Derives a KeyID from the string. In bay mode it returns the bay id that SQLAction_jk looks
	 * up for that key; otherwise it returns the input unchanged.
	 */
	private String changeId(String figId){
		KeyID key= new KeyID(figId).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){//如果是以间隔为单位
			return SQLAction_jk.getBayId(key.getKeyID());
		}
		return figId;
	}
	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 if there is
	 * none. For example ["405","412"] gives 1.
	 */
	private int isBay(ArrayList tableArr) {
		for (int i = 0; i < tableArr.size(); i++) {
			String table_id = tableArr.get(i).toString();
			if (table_id.equals("407") || table_id.equals("412")
					|| table_id.equals("419")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Resolves the figure's linked key through getKeyValue. An unlinked figure falls back to its
	 * own id, which is then parsed as a KeyID.
	 */
	private boolean isBay(long keyId) {
		KeyID key_temp = new KeyID(this.getKeyValue(keyId)).deriveID(null);
		if (key_temp.getTableID() == 407 || key_temp.getTableID() == 412
				|| key_temp.getTableID() == 419) {
			return true;
		}
		return false;
	}
	public String getTitle(){
		if(mode == EDIT_MODE){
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
	 * The help button is relabelled as select-all; its click is handled in helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
	
	/**
	 * Counts the ticked rows handled by the worker thread. It is incremented once per processed
	 * row.
	 */
	int processedCount = 0;// 间隔图生成的数量计数器
	@Override
	public void confirmActionProformed(ActionEvent e) {
		// The base dialog handling runs first. The batch work then runs on a separate thread so
		// that the invokeAndWait calls inside openIntervalTemplet never run on the event thread.
		super.confirmActionProformed(e);
		currentEqui = null;
		
		Thread t = new Thread(new Runnable(){
			private int counter;
			public void run(){
		   // sampleSave stays true for the whole batch and is reset only after the loop has
		   // finished.
		   TopologyMethod.sampleSave = true;
		   // The template FileInfo is built once and reopened for every row. openIntervalTemplet
		   // first closes whatever the hidden frame currently shows.
		   FileInfo fileInfo_jk = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
		   for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
			try {
				TableBean ta = (TableBean) intervalTableModel.getValueAt(i, 0);
				boolean isSelect = (Boolean)intervalTableModel.getValueAt(i, 1);
				if(isSelect){
					processedCount = processedCount + 1;
					String intervalPicName = intervalTableModel.getValueAt(i, 4).toString();
					openIntervalTemplet(fileInfo_jk);
					
					IntervalManager intervalManager = new IntervalManager();
					// Makes plane "a" current for the title, plate, status, measure and
					// local/remote drawing. Plane "b" is reopened later for the protection
					// drawing.
					intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");
					// These static IntervalConfig settings are read by the drawing calls below, so
					// they must be set before those calls.
					IntervalConfig.isPage = true;
					IntervalConfig.fileName = intervalTableModel.getValueAt(i, 4).toString();
					
					DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
					//判断当前画布里面有多少模板
					deleteFlat();
					//遍历所有的图元，进行相应规则处理
					delefig();
					//在标题框里面添加标题内容
					try {
						// Each section is drawn inside its own try block, so a failure in one
						// section still lets the later sections and the save run.
						IntervalConfig.drawTitle(drawPanel, ta.key + "");
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					//对压板和通信状态的配置
					try {
						if(IntervalConfig.isDrawYB){
							IntervalConfig.drawYB(getYBRect(drawPanel),drawPanel, ta.key+ "");
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					try {
						if(IntervalConfig.isDrawTXZT){
							IntervalConfig.drawTXZT(getTXZTRect(drawPanel),drawPanel, ta.key+ "");
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					//获取图所有的图元规则框图
					ArrayList figs = drawPanel.getManager().getAllFigs();
					// Searches the interval border again after drawing. When several figures carry
					// the attribute, the last match wins.
					for (int s = 0; s < figs.size(); s++) {
						Fig f = (Fig)figs.get(s);
						if(f.getFigsRelationship() != null){
							Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
							if(obj != null){
								String value = obj.toString();
								if(value.equals("间隔图边界")){
									picBorderFig = (FigRectangle)f;
								}
							}
						}
					}
					
					// When the status box is drawn, the interval border starts 10 units below that
					// box's bottom. txztBorderFig was set by the getTXZTRect call guarded by the
					// same flag.
					if(IntervalConfig.isDrawTXZT){
						//更改间隔图边界y坐标
						picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
						picBorderFig.adjust();
					}

					//保证新生成的图形和生成好的相关框图位置偏移量相同
					float jgtY = picBorderFig.getLeftTopY() -  rectanglejgtY;
					for (int ff = 0; ff < txfigs.size(); ff++) {
						Fig txfig = (Fig)txfigs.get(ff);
						txfig.move(0, jgtY);
						if(txfig.getInformer() != null){
							txfig.getInformer().notifyObservers("move");
						}
						txfig.adjust();
					}
					//画量测
					if(IntervalConfig.isReDrawMeasure){
						try {
							// In bay mode the measures are drawn for the whole bay through
							// drawEquipForBay; otherwise they are drawn per circuit through
							// drawEquip with the same arguments.
							if(SQLAction_jk.IS_WITH_BAY_ID){//以间隔为单位
								IntervalConfig.drawEquipForBay(getEquipRect(drawPanel),drawPanel, ta.table, ta.key + "",ta.id +  "" );
							}else{//以回路为单位
								IntervalConfig.drawEquip(getEquipRect(drawPanel),drawPanel, ta.table, ta.key + "",ta.id + "");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					
					//绘制远方就地信息
					try {
						if(IntervalConfig.isDrawYFJD) {
							// getYFJDRect also re-stacks the measure box through getEquipRect, so
							// equipBorderFig is current when drawYFJD places its box below it.
							drawYFJD(getYFJDRect(drawPanel),drawPanel, ta.key + "");
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					//绘制保护关系
					try {
						intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");
						//按所在地区选择保护关系的绘制方式
						if("JB".equals(SystemConfig.getLocalRegion())){
							IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel, ta.key + "",3);
						}else{
							IntervalConfig.isCB_BUS_Circuitry = true;
							IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel, ta.key + "",2);
							IntervalConfig.isCB_BUS_Circuitry = false;
						}
						
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					// Plane "a" becomes current again before alignment. When the template has no
					// local/remote box, the interval border is passed in its place, so only two
					// bottoms are aligned.
					intervalManager.setCurrentFlat(SyriLia.newBaseFrame, "a");
					adjustBorderFig(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig,picBorderFig,propntBorderFig);
					// The panel is at least 945 high, otherwise 10 below the protection box. For
					// example, a bottom of 1200 gives 1210, and a bottom of 900 gives 945.
					if(propntBorderFig.getRightLowY() + 10 < 945){
						drawPanel.getFileProperty().setDrawPanelHeight(945);
					}else{
						drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
					}
					drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
					try{
						String name = intervalTableModel.getValueAt(i, 4).toString();
						FileInfo info = new FileInfo(name);
						// Saves under the row's file name, tagged with the local host name. If the
						// host name cannot be resolved, this row is not saved.
						boolean isSave = SaveOpenMethod.save(drawPanel,info, InetAddress.getLocalHost().getHostName());
						System.out.println("保存文件返回结果 ："+ isSave + info.getFileName());
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
					}
					// Queued on the event thread for each processed row: the original drawing is
					// closed and reopened from its own file with its saved type, graphics
					// configuration and display kind.
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
							String fileType = baseFrame.getFileType();
							GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
							String disOrBay =baseFrame.getDisOrBay();
							baseFrame.closeCurrentPicture();
							baseFrame.openPerform(fileInfo,fileType,graphicsConfiguration, disOrBay);
							System.out.println(fileInfo+" "+fileType);
						}
					});
				}
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
			}
			// After the last row, the hidden frame is closed, disposed, removed from SyriLia's
			// frame list and cleared, so the next batch creates a new one.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					//间隔图生成完毕
					if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!=null) {
						SyriLia.newBaseFrame.closeCurrentPicture();
						SyriLia.numberWindows --;
						SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
					}
				}
			});
			TopologyMethod.sampleSave = false;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
				}
			});
		}
	});
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				t.start();
			}
		});
		
		
	 if (processedCount % 2 == 0) {
		try {
			Thread.sleep(500);// 已生成数量为偶数时休眠0.5秒
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}	
			
	}
	
	/**
	 * 将远方就地、间隔图边界、保护边界三个框的底边对齐到其中最低的一个
	 * @param yfjdBorderFig2
	 * @param picBorderFig2
	 * @param propntBorderFig2
	 */
	private void adjustBorderFig(FigRectangle yfjdBorderFig2,
			FigRectangle picBorderFig2, FigRectangle propntBorderFig2) {
		// Moves the three bottoms to the lowest one. For example, local/remote 500, border 450 and
		// protection 600 all become 600. The branches differ only in which box's bottom is copied,
		// and all three are adjusted afterwards.
		if(yfjdBorderFig2.getRightLowY() >= picBorderFig2.getRightLowY()){
			if(propntBorderFig2.getRightLowY() >= yfjdBorderFig2.getRightLowY()){
				yfjdBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				picBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				yfjdBorderFig2.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			}else{
				propntBorderFig2.setRightLowY(yfjdBorderFig2.getRightLowY());
				picBorderFig2.setRightLowY(yfjdBorderFig2.getRightLowY());
				yfjdBorderFig2.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
			}
		}else{
			if(propntBorderFig2.getRightLowY() >= picBorderFig2.getRightLowY()){
				yfjdBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				picBorderFig2.setRightLowY(propntBorderFig2.getRightLowY());
				yfjdBorderFig2.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
				
			}else{
				propntBorderFig2.setRightLowY(picBorderFig2.getRightLowY());
				yfjdBorderFig2.setRightLowY(picBorderFig2.getRightLowY());
				yfjdBorderFig2.adjust();
				picBorderFig2.adjust();
				propntBorderFig2.adjust();
				
				
			}
		}
	}
	
	/**
	 * 查看量测中的设备元素
	 * @param equipFigList
	 * @return
	 */
	private List<Integer> getEquipType(ArrayList<Fig> equipFigList) {
		// Maps each figure's derived table ID to a group: 415 and 410 keep their value, 412, 417
		// and 419 become 412, and any other ID adds nothing.
		List<Integer> strList = new ArrayList<Integer>();
		if(equipFigList != null){
			for (int i = 0; i < equipFigList.size(); i++) {
				Fig fig = equipFigList.get(i);
				KeyID key_temp = new KeyID(this.getKeyValue(fig.getId())).deriveID(null);
				if(key_temp.getTableID() == 415){
					strList.add(415);
				}else if(key_temp.getTableID() == 412){
					strList.add(412);
				}else if(key_temp.getTableID() == 417){
					strList.add(412);
				}else if(key_temp.getTableID() == 419){
					strList.add(412);
				}else if(key_temp.getTableID() == 419){
					strList.add(412);
				}else if(key_temp.getTableID() == 410){
					strList.add(410);
				}
			}
		}
		return strList;
	}

		
	/**
	 * Starts a repeating 500 ms Swing timer whose listener does nothing. The caller is not
	 * blocked.
	 */
	private synchronized void timeDelay(){
		 Timer timer = new Timer(500,new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			}
		});
		 timer.start();
	}

	/**
	 * 绘制远方就地指示框信息
	 * @param keyid
	 */
	private void drawYFJD(FigRectangle yfjdBorderFig,DrawPanel drawPanel,String keyid){
		//对边界的相关处理
		if(null == yfjdBorderFig) return;
		// Needs equipBorderFig from getEquipRect. The local/remote box top goes 10 below the
		// measure box bottom.
		yfjdBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
		yfjdBorderFig.adjust();
		//获取绘制远方就地所需的相关信息
		List<Relaysig> yfjdList = new Vector<Relaysig>();
		//根据设备keyid查询远方就地信号
		yfjdList = SQLAction_jk.queryYFJDRelaysigByDevId(keyid);
		// Icons sit 20 in from the box's left edge, and names are placed at the box's horizontal
		// middle. Each signal takes a 130-unit slot.
		float xp = yfjdBorderFig.getX();
		float yp = yfjdBorderFig.getY();
		
		float leftTopX = yfjdBorderFig.getLeftTopX();
		float leftTopY = yfjdBorderFig.getLeftTopY();
		float rightLowY = yfjdBorderFig.getRightLowY();
		float bf_width = yfjdBorderFig.getW();
		float bf_height = yfjdBorderFig.getH();
		
		
		float tempRx = leftTopX + 10;
		float tempTx = tempRx+30;
		float textxInc = tempTx+15;
		//图元放置的x坐标
		float tempIx = leftTopX + 20;
		
		float tempNx = (leftTopX + bf_width/2);
		float texty = yp;
		String fileName = "";
		
		int index = 0;
		float textyInc = texty + 10;
		for (int i = 0; i < yfjdList.size(); i++) {
			// Slot i starts at box y + 10 + i*130. For example, with y = 400 the slots start at
			// 410, 540 and 670.
			texty = textyInc + i*130;
			String name = "";
			
			//图元加载部分
			fileName = AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo fileInfo = new FileInfo(fileName);
			FigIcon newIcon = PicRobotMethod.create_FigIcon(drawPanel,
					fileInfo, tempIx, texty);
			// The icon is bound to the "value" field of the signal's key, and its icon type is
			// taken from the template file name.
			newIcon.setRecordname(new KeyID(yfjdList.get(i).getId()).deriveID("value").getKeyID());//绑定VALUE字段对应的图元
			String iconTypeName = null;
			if (fileInfo != null)
				iconTypeName = GConvertFromStr
						.convertIconTypeFileName(fileInfo.getFileName());
			newIcon.setIconType(IconTypeParser.getIconType("." + iconTypeName));
			
			//获得yfjdList中的描述
			name = yfjdList.get(i).getName();
			//得到指定字体的基本信息，用于换行处理
			FontMetrics fm = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYFJDFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getYFJDFontSize()));
			//限制构造每行最大的宽度，得到需要换行的数量
			String strs[] = new String[(int) Math.ceil(((double)fm.stringWidth(name)) / AutoGenIntervalDefines_jk.getYFJDWidth())];
			//进行换行字符串分割处理
			for (int k = 0; k < strs.length; k++) {
				
				// 如果源字符串长度为0的时候
				// 清除字符串空白地方
				if (name.length() == 0) {
					String newStrs[] = new String[k];
					for (int m = 0; m < newStrs.length; m++) {
						newStrs[m] = strs[m];
					}
					strs = newStrs;
					break;
				} else {
					// 在换行数组中分别添加字符
					String temStr = name.substring(0, 1);
					name = name.substring(1, name.length());
					int len = fm.stringWidth(temStr);
					// Characters are added while the line is still narrower than the limit, so a
					// line may end one character past the limit. Leftover slots are trimmed if the
					// name runs out early.
					while (len < AutoGenIntervalDefines_jk.getYFJDWidth() && name.length() != 0) {
						temStr += name.substring(0, 1);
						len = fm.stringWidth(temStr);
						name = name.substring(1, name.length());
						
					}
					strs[k] = temStr;
				}
			}
			//根据换行数量确定放置点的位置
			float namey = texty + newIcon.getH()/2 - fm.getHeight();
		    if(strs.length == 1){
		    	PicRobotMethod.create_Textbox(drawPanel, tempNx, namey, strs[0], AutoGenIntervalDefines_jk.getYFJDFontName(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
		    			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
		    }
		    if(strs.length == 2){
		    	PicRobotMethod.create_Textbox(drawPanel, tempNx, namey, strs[0], AutoGenIntervalDefines_jk.getYFJDFontName(), 
		   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
		   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight(), strs[1], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
		    }
		    
		    if(strs.length == 3){
		    	PicRobotMethod.create_Textbox(drawPanel, tempNx, namey, strs[0], AutoGenIntervalDefines_jk.getYFJDFontName(), 
		   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
		   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight(), strs[1], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight()*2, strs[2], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
		    }
		    
		    if(strs.length == 4){
		    	PicRobotMethod.create_Textbox(drawPanel, tempNx, namey, strs[0], AutoGenIntervalDefines_jk.getYFJDFontName(), 
		   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
		   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight(), strs[1], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
	    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight()*2, strs[2], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
				
				PicRobotMethod.create_Textbox(drawPanel, tempNx, namey + fm.getHeight()*3, strs[3], AutoGenIntervalDefines_jk.getYFJDFontName(), 
				   			 AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), 
				   			 AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), 
		    			 AutoGenIntervalDefines_jk.getYFJDFontColor());
		    }
		    
		}	
		
		//------------自识别边界框长度--------------
		float H = 0f;
		// The bottom becomes the larger of its current bottom and the last slot's top, plus 140.
		// For example, 500 and 670 give 810. With no signals, texty is still the box's y.
		if(yfjdBorderFig.getRightLowY() > texty){
			H = yfjdBorderFig.getRightLowY();
		}else{
			H = texty;
		}
		
		yfjdBorderFig.setRightLowY(H+140);
		
		yfjdBorderFig.adjust();
		yfjdBorderFig.redraw();
	}
	
	/**
	 * 打开间隔图模板
	 * @param fi
	 */
	public static void openIntervalTemplet(final FileInfo fi){
		//1、打开一个窗口
		if(SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
				  public void run() {
				    SyriLia.newBaseFrame = new BaseFrame(null);
				  }
				});
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			// Show it.
			Dimension screenDime = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenDime.height)
				frameSize.height = screenDime.height;
			if (frameSize.width > screenDime.width)
				frameSize.width = screenDime.width;
			SyriLia.newBaseFrame.setLocation( (screenDime.width - frameSize.width) / 2,
			    (screenDime.height - frameSize.height) / 2);

			// The frame is first centred, then moved to (-10000, -1000), so it is shown and laid
			// out while staying outside the visible screen.
			SyriLia.newBaseFrame.setLocation( -10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
				  public void run() {
				    SyriLia.newBaseFrame.show();
				  }
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}



		//打开文件之前 判断 baseFrame中是否有图形存在,如果有则关闭
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		//2、打开文件
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(fi, fi.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks only the rows whose sign is "0". It never unticks, and flagged rows stay unticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			String sign = this.getIntervalTableModel().getValueAt(i, 5).toString();
			if(sign.equals("0")){
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	
	/**
	 * 根据图形id查找画布上的图形
	 * @param id
	 */
	private Fig getRealFig(long id) {
		// Linear search of every figure in the layer manager. Returns null when no figure has the
		// id.
		Fig fig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int s = 0; s < allFigs.size(); s++) {
			Fig f = (Fig) allFigs.get(s);
			long id_temp = f.getId();
			if (id_temp == id) {
				fig = f;
				break;
			}
		}
		return fig;
	}

	/*
	 * 根据图形的id得到其关联的keyid值，没有关联时返回图形id
	 */
	public String getKeyValue(long id) {
		// Uses only the first record link and its first field link to build KeyID(tableID,
		// fieldID, recordID). With no link at all, the figure id is returned as text.
		String keyValue = id + "";
		DBlinkage dblinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dblinkage != null) {
			Vector re = dblinkage.getDBRecordlinkageList();
			if (re.size() > 0) {
				DBRecordlinkage r1 = (DBRecordlinkage) re.get(0);
				Iterator it_ff = r1.getDbFieldLinkage().iterator();
				if (it_ff.hasNext()) {
					DBfieldlinkage f1 = (DBfieldlinkage) it_ff.next();
					keyValue = new KeyID(r1.getTableID(), f1.getFieldID(), r1.getRecordID()).getKeyID();
				}
			}
		}
		return keyValue;
	}

	//压板框
	private FigRectangle getYBRect(DrawPanel drawPanel){
		// Keeps the last figure tagged with the plate-border attribute. If none is found, the
		// field keeps its earlier value.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int s = 0; s < figs.size(); s++) {
			Fig f = (Fig)figs.get(s);
			if(f.getFigsRelationship() != null){
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("压板边界")){
						ybBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		return ybBorderFig;
	}
	
	//通信状态
	private FigRectangle getTXZTRect(DrawPanel drawPanel){
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int s = 0; s < figs.size(); s++) {
			Fig f = (Fig)figs.get(s);
			if(f.getFigsRelationship() != null){
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("通信状态")){
						txztBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		
		// When plates are drawn, the status box starts 10 below the plate box. For example, a
		// plate bottom of 140 gives a status top of 150.
		if(txztBorderFig != null && IntervalConfig.isDrawYB){
			txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		return txztBorderFig;
	}
	
	//远方就地
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
		
		
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int s = 0; s < figs.size(); s++) {
			Fig f = (Fig)figs.get(s);
			if(f.getFigsRelationship() != null){
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("远方就地")){
						yfjdBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		//设置远方就地框的Y坐标
		if(yfjdBorderFig != null){
			// Each call re-stacks the whole column in order: plates, then status, then measures,
			// then local/remote, each one 10 below the one before.
			yfjdBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY() + 10);
			yfjdBorderFig.adjust();
		}
		return yfjdBorderFig;
	}
	
	//量测
	private FigRectangle getEquipRect(DrawPanel drawPanel){
	
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int s = 0; s < figs.size(); s++) {
			Fig f = (Fig)figs.get(s);
			if(f.getFigsRelationship() != null){
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("量测边界")){
						equipBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		
		//设置量测框的Y坐标
		if(equipBorderFig != null){
			// The measure box goes 10 below the status box when status is drawn, else 10 below the
			// plate box when plates are drawn; otherwise it stays where it is.
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}else if(IntervalConfig.isDrawYB){
				equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
			
		}
		
		
		return equipBorderFig;
	}
	
	//保护
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		// Unlike the other finders, this one only locates the protection box and does not move it.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int s = 0; s < figs.size(); s++) {
			Fig f = (Fig)figs.get(s);
			if(f.getFigsRelationship() != null){
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("保护边界")){
						propntBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		
		return propntBorderFig;
	}
	
	
	
	public static void showCreateDialog(BaseFrame baseframe){
		// The dialog is modal. The help button is shown because it carries the select-all action,
		// and the apply button is hidden.
		UIPlainDialog pd = new UIPlainDialog(baseframe,true);
		pd.addUIPlainDialogContent(new CB_EditGenInterval(baseframe,CREATE_MODE));
		pd.setHelpButtonVisible(true);
		pd.setApplyButtonVisible(false);
		pd.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame baseframe){
		UIPlainDialog pd = new UIPlainDialog(baseframe,true);
		pd.addUIPlainDialogContent(new CB_EditGenInterval(baseframe,EDIT_MODE));
		pd.setHelpButtonVisible(true);
		pd.setApplyButtonVisible(false);
		pd.setVisible(true);
	}

	//删除图元(按照规则去掉一些图元)
	private void delefig() {
		// Needs a template figure tagged as the interval border; it is used as newFigRec in the
		// second pass.
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList deletefigs = new ArrayList();
		ArrayList valiedFigs = new ArrayList();
		FigRectangle newFigRec = null;
		for(int i = 0;i<allFigs.size();i++){
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null){
					String value = obj.toString();
					if(value.equals("压板边界")){
						FigRectangle rect = (FigRectangle)fig;
						// Resets each template box to a fixed vertical range before redrawing:
						// plates and status 96 to 140, local/remote 96 to 260, protection bottom
						// 320.
						rect.setLeftTopY(96);
						rect.setRightLowY(140);
						rect.adjust();
						valiedFigs.add(fig);
					}else if(value.equals("通信状态")){
						FigRectangle rect = (FigRectangle)fig;
						rect.setLeftTopY(96);
						rect.setRightLowY(140);
						rect.adjust();
						valiedFigs.add(fig);
					}else if(value.equals("远方就地")){
						FigRectangle rect = (FigRectangle)fig;
						rect.setLeftTopY(96);
						rect.setRightLowY(260);
						rect.adjust();
						valiedFigs.add(fig);
					}else if(value.equals("量测边界")){
						// Without measure redraw, the box is only remembered and left as it is.
						// With redraw, it spans 270 to 320 when both plates and status are drawn,
						// otherwise 96 to 320.
						if(!IntervalConfig.isReDrawMeasure){
							equipBorderFig = (FigRectangle)fig;
						}else{
							FigRectangle rect = (FigRectangle)fig;
							//通信状态和压板都要画
							if(IntervalConfig.isDrawYB && IntervalConfig.isDrawTXZT){  
								rect.setLeftTopY(270);
								rect.setRightLowY(320);
							}else if(!IntervalConfig.isDrawYB && IntervalConfig.isDrawTXZT){
								rect.setLeftTopY(96);
								rect.setRightLowY(320);
							}else{
								rect.setLeftTopY(96);
								rect.setRightLowY(320);
							}
							rect.adjust();			
						}
						valiedFigs.add(fig);
					}else if(value.equals("保护边界")){
						FigRectangle rect = (FigRectangle)fig;
						rect.setRightLowY(320);
						rect.adjust();
						valiedFigs.add(fig);
						
					}else if(value.equals("间隔图边界")){
						newFigRec = (FigRectangle)fig;
						rectanglejgtY = newFigRec.getLeftTopY();
						valiedFigs.add(fig);
					}
					
				}
				
				// Legend figures tagged "光敏点" or "返回主站" are kept in place and are not shifted.
				Object objtx = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(objtx != null){
					String value = objtx.toString();
					if(value.equals("光敏点")){
						valiedFigs.add(fig);
					}else if(value.equals("返回主站")){
						valiedFigs.add(fig);
					}
					
					
				}
				
			}
		}
		
		for(int n = 0;n<allFigs.size();n++){
			Fig fig = (Fig)allFigs.get(n);
			// A figure is kept when its centre lies strictly inside the interval border. The
			// border itself is excluded so that it is not shifted twice.
			if(fig.getCenterX() > newFigRec.getLeftTopX() && fig.getCenterY() > newFigRec.getLeftTopY() 
				&& fig.getCenterX() < newFigRec.getRightLowX() && fig.getCenterY() < newFigRec.getRightLowY()){
				if(fig.getFigsRelationship() != null){
					Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(obj != null){
						String value = obj.toString();
						if(value.equals("间隔图边界")){
							
						}else{
							txfigs.add(fig);
						}
					}else{
						txfigs.add(fig);
					}
				}else{
					txfigs.add(fig);
				}
			}
			//不重画量测时，保留量测框内的图形
			if(!IntervalConfig.isReDrawMeasure){
				if(fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY() 
						&& fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY()){
							if(fig.getFigsRelationship() != null){
								Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
								if(obj != null){
									String value = obj.toString();
									if(value.equals("量测边界")){
										
									}else{
										txfigs.add(fig);
									}
								}else{
									txfigs.add(fig);
								}
							}else{
								txfigs.add(fig);
							}
						}
			}
			
		}
		
		// Every figure that is neither a template box, a kept legend nor one of txfigs is deleted.
		for(int f = 0;f<allFigs.size();f++){
			Fig fig = (Fig)allFigs.get(f);
			if(!valiedFigs.contains(fig) && !txfigs.contains(fig)){
				deletefigs.add(fig);
			}
		}
		
		//删除不需保留的图形
		processDeleteKeyPressed(deletefigs);
			
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deletefigs.size());
		 
	}
	
	/**
	 * "Deletes" figures by clearing their existence flags and notifying observers with "exist",
	 * rather than removing them from any list. A bay is handled together with its child figures.
	 */
	protected void processDeleteKeyPressed(ArrayList validFigList) {
		ArrayList realValidFigList = new ArrayList();
		for (int j = 0; j < validFigList.size(); j++) {
			Fig fig_val = (Fig) validFigList.get(j);
			if (fig_val instanceof FigBay) {
				realValidFigList.addAll(((FigBay) fig_val).getBayFigs());
			}
			realValidFigList.add(fig_val);
		}
		ArrayList currentValidFigList = realValidFigList;
		for (int s = 0; s < realValidFigList.size(); s++) {
			Fig fig = (Fig) realValidFigList.get(s);
			HisDBLink his_dblink = null;
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			// While the current mode is group selection, every figure in its linkage grid is also
			// marked as not existing. This is repeated for each figure in the list.
			if (mode instanceof GroupSelectMode) {
				his_dblink = ((GroupSelectMode)mode).getHisDBLink();
				for (int i = 0; i < his_dblink.getRow(); i++) {
					for (int j = 0; j < his_dblink.getCol(); j++) {
						Fig it_ff = (Fig) his_dblink.getFig(i, j);
						if (it_ff != null) {
							it_ff.setExistFlag(false);
						}
					}
				}
			}
			// Connectors and connection points use setExistFlagWhenOpen; all other figures use
			// setExistFlag.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
				
			} else {
				fig.setExistFlag(false);
			}
			Observable informer = fig.getInformer();
			if (informer != null) {
				informer.notifyObservers("exist");
			}
		}
			// currentValidFigList is the same list as realValidFigList, so the expanded working
			// list is emptied. The caller's list is left as it is.
			currentValidFigList.clear();
	}
	
	/**
	 * 删除名称中含有b的平面
	 */
	private void deleteFlat(){
		// Every existing plane whose name contains "b" is dropped, and the remaining planes are
		// set back on the manager. The before/after output lists the plane names.
		ArrayList igs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllExistFlats();
		ArrayList newlist = new ArrayList();
		if(null != igs){
			for (int f = 0; f < igs.size(); f++) {
				Flat fg = (Flat)igs.get(f);
				System.out.println("before-->" + fg.getName());
				if(fg.getName().contains("b")){
					System.out.println("delete--->" + fg.getName());
					newlist.add(fg);
				}
			}
			
		}
		igs.removeAll(newlist);
		//重新设置当前活动标签的Flats
		SyriLia.newBaseFrame.getDrawPanel().getManager().setFlats(igs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		//测试验证
		ArrayList igs_val = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllExistFlats();
		if(null != igs_val){
			for (int f = 0; f < igs_val.size(); f++) {
				Flat fgt = (Flat)igs_val.get(f);
				System.out.println("after-->" + fgt.getName());
				
			}
			
		}
	}

	
	/*
	 * 复选框列的渲染器，已标注的行变色
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{

		Color bColor;
        public BooleanRenderer(Color bcolor){
        	bColor = bcolor;
            setHorizontalAlignment(CENTER);
        }
        //对单元格装饰
        public Component getTableCellRendererComponent
                            (JTable table, Object color,
                             boolean isSelected, boolean hasFocus,
                             int row, int column) {
        	// The colour comes from the sign in column 5, which is read through the table's own
        	// values. Rows with "1" get the highlight colour with black text.
        	String draw = table.getValueAt(row, 5).toString();
        	super.setBackground(table.getBackground());	//设置背景颜色
    		super.setForeground(table.getForeground());	//设置前景颜色
        	if(draw.equals("1")){
        		super.setBackground(new Color(186, 201, 235));
        		super.setForeground(Color.black);
        	}
            setSelected((color!= null && ((Boolean) color).booleanValue()));
            return this;
        }
    }
	
	/**
	 * getColumnClass uses the value in row 0, so column 1 reports Boolean and column 0 reports
	 * TableBean.
	 */
	class IntervalTableModel extends DefaultTableModel{
		public IntervalTableModel() {
		}
		
		/**
		 * @param data
		 * @param columnNames
		 */
		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}
		@Override
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// A row with sign "1" is fully locked, and columns 2 to 4 are always read-only. That
			// leaves the tick column editable on unflagged rows.
			boolean flag = true;
			String value = (String)getValueAt(row,5);
			
			if(value.equals("1")){
				flag = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				flag = false;
			}
			return flag;
		}
	}
	
	/*
	 * 颜色显示
	 */
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		public IntervalCellRender(Color bcolor){
			bColor = bcolor;
		}
		
		public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column){
			// The base renderer runs first, then the colours are reset to the table defaults for
			// columns other than 0. Flagged rows are then given the highlight colour.
			Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String draw = table.getValueAt(row, 5).toString();
			
			if(column != 0){
				super.setBackground(table.getBackground());	//设置背景颜色
				super.setForeground(table.getForeground());	//设置前景颜色
			}
			
			if(draw.equals("1")){
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.black);
			}
			
			return cellComponent;
		}
	}
	
	/**
	 * Row payload stored in hidden column 0. Its equality covers table, picture, sign and selected
	 * but not id or key, and the duplicate-row check in the table model depends on that.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof TableBean){
				TableBean bean =(TableBean)obj;
				if(bean.table.equals(this.table) && bean.picture.equals(this.picture) && bean.sign.equals(this.sign) && bean.selected == this.selected){
					return true;
				}else{
					return false;
				}
			}
			return false;
		}
		
		
	}
	
}
