/*
 * Builds a table of transformer bays from the open single-line picture and, on confirm, generates
 * an interval picture for each ticked row. The table comes from the selected figures, or from
 * every figure when nothing is selected, and each row carries a TableBean with the source figure
 * id, bay key, table name and target file name. A worker thread opens a template in the hidden
 * frame SyriLia.newBaseFrame and fills one group of template boxes for each transformer winding
 * plus the body. drawPic then copies the connected figures from the source picture, adjustFig
 * labels them with dispatch numbers and scales them into the border, and the result is saved. A
 * second protection-signal picture is then built for the transformer. drawPic must run before
 * adjustFig, because it sets the shared fields newFigs and picBorderFig and resets the visited
 * maps figMap and lineMap.
 */
package syrilia.tools.autogeninterval.HN;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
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
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParserGZ;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 变压器自动生成间隔图
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	private Vector allPictrue = new Vector();// 所有图形名称列表
	private String currentEqui = null;// 用来存放台帐模式下当前间隔所对应的开关设备
	/**
	 * The mode values compared against mode in getIntervalTableModel; they decide whether an
	 * existing or a missing picture file marks a row as locked.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode ;
	/**
	 * The rectangle fields below are filled by the get*Rect lookups and kept between rows, so a
	 * lookup that finds nothing returns the rectangle left over from an earlier template.
	 */
	private FigRectangle propntBorderFig = null;// 保护边框
	private FigRectangle ybBorderFig = null;// 压板边框
	private FigRectangle txztBorderFig = null;// 通信状态边框
	private FigRectangle yfjdBorderFig = null;// 远方就地边框
	private FigRectangle picBorderFig = null;// 图形边框
	private FigRectangle equipBorderFig = null;// 量测边框
	private FigRectangle tagBorderFig = null;//档位边框
	/**
	 * figMap and lineMap are reset in drawPic and act as visited sets for searchFig and
	 * searchFigForLN. figMap is keyed by device figure id and lineMap by line id, both as decimal
	 * strings.
	 */
	private HashMap<String,Fig> figMap=new HashMap<String,Fig>();//存放figMap，用来避免重复搜索
	private HashMap<String,Fig> lineMap=new HashMap<String,Fig>();//存放lineMap，用来避免重复搜索
	/**
	 * When true, a transformer icon yields one row per winding; the two-argument constructor
	 * leaves it at this default.
	 */
	private boolean isXmfrSplit=true;
	/**
	 * Maps the bay id shown in a row to the transformer or winding key it was derived from; filled
	 * while the table model is built and read only by the four-argument getMeasureFig.
	 */
	private HashMap<String,String> bayidHashMap=new HashMap<String,String>();
	/**
	 * Figures pasted into the template by drawPic; adjustFig appends the dispatch-number text
	 * boxes to it before scaling.
	 */
	ArrayList<Fig> newFigs;//复制过来新产生的FigList
	
	/**
	 * Rebuilt on every adjustFig call with the text boxes created for the current picture.
	 */
	public static ArrayList<Fig> textList;// 存放所有的文本fig，这些fig是需要平移的

	/**
	 * Incremented on the worker thread for each ticked row and read in confirmActionProformed to
	 * decide whether to pause.
	 */
	int pictureCount=0;

	/**
	 * initData must run before initUI, because building the table model checks each candidate file
	 * name against allPictrue.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame,int mode,boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode=mode;
		this.isXmfrSplit=isXmfrSplit;
		initData();
		initUI();
	}

	/**
	 * Used for edit mode, so isXmfrSplit keeps its default of true and transformers are listed per
	 * winding.
	 */
	public NewXfmr_AutoGenInterval(BaseFrame baseFrame,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode=mode;
		initData();
		initUI();
	}
	/**
	 * Lists the interval pictures under data/graph/<region>/display/interval. If the listing
	 * fails, it is only printed, and allPictrue stays empty.
	 */
	private void initData(){
		// 找到所有图形名称,并存放在allPictrue中
		try {
			allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph" + "/"
					+ SystemConfig.getLocalRegion() + "/display/interval" , false);
		} catch (DataFaultException e) {
			// On any listing failure allPictrue stays empty. In create mode every row is then
			// marked 0 (not yet generated), and in edit mode every row is marked 1 (locked).
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
	}
	private void initUI(){
		// Absolute layout: the scroll pane is placed by explicit bounds inside the 707x459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}
	public String  getConfirmButtonText(){
		return "确定";
	}
	public String  getCancelButtonText(){
		return "取消";
	}
	/**
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// Lazy creation. intervalScrollPane is assigned before getIntervalTable runs, because the
		// table's renderers read this pane's background colour.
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
		// Row layout is [TableBean, Boolean, device code, description, file name, sign]. Columns
		// 0, 2 and 5 are shrunk to width 0, which hides the bean, the code and the sign while they
		// stay readable through the model.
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
			// Column 1 gets the checkbox renderer and columns 2 through 5 the tinting renderer.
			// Column 0 keeps the default renderer because it is hidden.
			IntervalCellRender render = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer=new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						render);
			}
		}
		return intervalTable;
	}
	/**
	 *  获得表格该TableModel
	 *  
	 * @return javax.swing.table.DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built once. keyIDs, figIDs and tableNames are parallel lists: every branch below adds to
		// all three together, so index j in each describes the same candidate row.
		if (intervalTableModel == null) {
			Vector tableRows = new Vector();
			int vi = 0;
			/** 选中图形的keyID */
			ArrayList keyIDs = new ArrayList();			
			/** 选中图形的figID */
			ArrayList figIDs = new ArrayList();
			/** 选中图形的tableName */
			ArrayList tableNames = new ArrayList();			
			ArrayList<Fig> allBayFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();//存放选中的所有fig
			if(allBayFigs.size()>0){	//如果选中了fig，则对选中fig进行间隔定义或者编辑
				for(int i=0;i< allBayFigs.size();i++){
					Fig f = allBayFigs.get(i);	
					// A selected bay area is expanded into its contained icons. Only multi-table
					// icons and icons whose own key is in table 416 or 417 contribute, and
					// transformer splitting is not applied here.
					if(f instanceof FigBay){//选中bay区域
						ArrayList figs=((FigBay)f).getBayFigs();
						for (int j = 0; j < figs.size(); j++) {
							Fig subfig=(Fig) figs.get(j);
							if (subfig instanceof FigIcon) {
								IconType  iconType= ((FigIcon) subfig).getIconType();
								 // An icon linked to several tables with several keys contributes
								 // the key at the index isBay(list) returns. For example, table
								 // names [410, 412] with keys [k0, k1] select index 1, so k1 goes
								 // through changeId and "412" is recorded.
								 if (iconType.getTableNames().size()>0) {									//同一图元有可能映射到多个表中，如刀闸方面
									if((iconType.getTableNames().size()>1) && (((FigIcon) subfig).getKeysList().size()>1)){ //bay内图元为刀闸方面
										int temp =isBay(iconType.getTableNames());
										if(temp!=-1){
											figIDs.add(((FigIcon) subfig).getId());
											String sssid =changeId(((FigIcon) subfig).getKeysList().get(temp)+""); 
											keyIDs.add(sssid);//得到刀闸方面keyID
											tableNames.add(iconType.getTableNames().get(temp).toString());//得到刀闸方面tableName
										}
									} else if(isBay(((FigIcon) subfig).getId())){
										figIDs.add(((FigIcon) subfig).getId());
										String sssid =changeId(getKeyValue(((FigIcon) subfig).getId())); 
										keyIDs.add(sssid);
										tableNames.add(iconType.getTableNames().get(0).toString());										
									}
								}
							} 
						}
					}
					else if (f instanceof FigIcon) {//单图元选中
						FigIcon icon = (FigIcon) f;
						IconType  iconType= ((FigIcon) f).getIconType();
						 if (iconType.getTableNames().size()>0) {
							if((iconType.getTableNames().size()>1) && (((FigIcon) f).getKeysList().size()>1)){ //所选图元为刀闸方面
								int temp =isBay(iconType.getTableNames());
								if(temp!=-1){
									figIDs.add(icon.getId());
									String sssid =changeId(((FigIcon) f).getKeysList().get(temp)+""); 
									keyIDs.add(sssid);
									tableNames.add(iconType.getTableNames().get(temp).toString());//得到刀闸方面相应的tableName
								}
							} else if(isBay(icon.getId()))
							{
								// In split mode the icon key is mapped to a transformer id, and
								// each winding returned by queryXfmrsById becomes its own row with
								// the same figure id. The table name comes from the winding key
								// itself.
								if(isXmfrSplit){
									// 按变压器绕组分别列出
									Vector Xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
									for(int k=0;k<Xmfrs.size();k++){
										String keyId=((Vector)Xmfrs.get(k)).get(0).toString();
										String sssid=getBayId(keyId);	
										figIDs.add(icon.getId());
										keyIDs.add(sssid);
										tableNames.add(new KeyID(keyId).deriveID(null).getTableName());
										bayidHashMap.put(sssid, keyId);
									}
								}else{
									figIDs.add(icon.getId());
									String keyId=SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
									String sssid=changeId(keyId);
									keyIDs.add(sssid);
									tableNames.add(iconType.getTableNames().get(0).toString());
									bayidHashMap.put(sssid, keyId);
								}
								
							}
						}							
					} 
				     else if(f instanceof FigCircuitryEnd){//终端杆塔
						 FigCircuitryEnd busLine = (FigCircuitryEnd)f;
							KeyID bus = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
						    if (bus.getTableID() == 415) {
						    	figIDs.add(busLine.getId());
								String sssid = changeId(getKeyValue(busLine.getId())); 
								keyIDs.add(sssid);
								tableNames.add(bus.getTableID()+"");
						    }
				    }
				    else if(f instanceof FigBusLine&&IntervalConfig.isBusDrawPic){
					      FigBusLine busLine = (FigBusLine)f;
					      KeyID bus = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
					      if(bus.getTableID() == 410){
					    	  	figIDs.add(busLine.getId());
								String sssid = changeId(getKeyValue(busLine.getId())); 
								keyIDs.add(sssid);
								tableNames.add(bus.getTableID()+"");
					      }
					}
			}
			}else{//如果没有选中fig，则直接对整个画面执行间隔定义或编辑
				// No selection: the same tests run over every figure in the picture. FigBay areas
				// are not expanded in this branch.
				ArrayList<Fig> allFig = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int m =0;m<allFig.size();m++){
					Fig fig =allFig.get(m);
					if (fig instanceof FigIcon) {						
						 FigIcon icon = (FigIcon) fig;
						 IconType  iconType= icon.getIconType();
						 if (iconType.getTableNames().size()>0) {
							if((iconType.getTableNames().size()>1) && (icon.getKeysList().size()>1)){ //所选图元为刀闸方面
								int temp =isBay(iconType.getTableNames());
								if(temp!=-1){
									figIDs.add(icon.getId());
									String sssid =changeId(icon.getKeysList().get(temp)+""); 
									keyIDs.add(sssid);
									tableNames.add(iconType.getTableNames().get(temp).toString());//得到刀闸方面相应的tableName
								}
							} else if(isBay(icon.getId())){
								if(isXmfrSplit){
									Vector Xmfrs = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
									for(int i=0;i<Xmfrs.size();i++){
										String keyId=((Vector)Xmfrs.get(i)).get(0).toString();
										String sssid=getBayId(keyId);	
										figIDs.add(icon.getId());
										keyIDs.add(sssid);
										tableNames.add(new KeyID(keyId).deriveID(null).getTableName());
										bayidHashMap.put(sssid, keyId);
									}
								}else{
									figIDs.add(icon.getId());
									String keyId=SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
									String sssid=changeId(keyId);
									keyIDs.add(sssid);
									tableNames.add(iconType.getTableNames().get(0).toString());
									bayidHashMap.put(sssid, keyId);
								}
							}
						}
				     }else if(fig instanceof FigCircuitryEnd){//终端杆塔
				    	 FigCircuitryEnd busLine = (FigCircuitryEnd)fig;
							KeyID bus = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
						    if (bus.getTableID() == 415) {
						    	figIDs.add(busLine.getId());
								String sssid = changeId(getKeyValue(busLine.getId())); 
								keyIDs.add(sssid);
								tableNames.add(bus.getTableID()+"");
						    }
				    }
				     else if(fig instanceof FigBusLine&&IntervalConfig.isBusDrawPic){
					      FigBusLine busLine = (FigBusLine)fig;
					      KeyID bus = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
					      if(bus.getTableID() == 410){
					    	  	figIDs.add(busLine.getId());
								String sssid = changeId(getKeyValue(busLine.getId())); 
								keyIDs.add(sssid);
								tableNames.add(bus.getTableID()+"");
					      }
					}				}
			}
			String imageName = baseFrame.getPictureName();
			List keys = new ArrayList();
			// keyIDs and figIDs must hold decimal strings, since each is parsed to a long here.
			// The keys list drops repeated bay keys, so the first figure seen for a bay supplies
			// the row.
			for (int j = 0; j < keyIDs.size(); j++) {
				// 此处所有数据均从数据库中获取的
				long keyVal = Long.parseLong(keyIDs.get(j).toString());
				long figid = Long.parseLong(figIDs.get(j).toString());
				if (!keys.contains(keyVal)) {
					keys.add(keyVal);

					String str = (String) tableNames.get(j);
					String devID = SQLAction_jk.queryCodeByKeyValue(keyVal + "");
					String devDescr = SQLAction_jk.queryDescrByKeyValue(keyVal + "");
					// In split mode the description comes from queryDescrForTransWind and replaces
					// the one queried just above.
					if(isXmfrSplit){
						devDescr = SQLAction_jk.queryDescrForTransWind(keyVal + "");
					}else{
						devDescr =SQLAction_jk.queryDescrByKeyValue(keyVal + "");
					}
					
					int temp = 0;
					// Rows with an empty code or description are only logged. Whatever branch
					// collected a candidate, it becomes a row only if its figure's own key is in
					// table 416 or 417 (see isBay(long)).
					if (devID.equals("") || devDescr.equals("")) {
						System.out.println("表名或者描述为空，key==="+keyVal);
					}else if(isBay(figid)){
						Vector ssss = new Vector(); // 每一行
						// 获取文件名
						devID=devID.replaceAll("/", "");
						int point=devID.indexOf('.');
						if(point!=-1){	
							String str1=devID.substring(0,point);
							String str2=devID.substring(point+1);
							devID=str1+str2;
						}

						String getFileName = SystemConfig.getLocalRegion()+ "." + devID+ FileType.INTERVAL_PIC_TYPE.toString();
						// Sign 1 locks a row. In create mode that happens when the file already
						// exists, in edit mode when it does not, and for any other mode temp stays
						// 0. Locked rows are tinted, cannot be ticked and are skipped by
						// select-all.
						if (mode ==CREATE_MODE) {
							if (!allPictrue.contains(getFileName)) {
								temp = 0;
							} else {
								temp = 1;
							}
						}else if (mode ==EDIT_MODE) {
							if (allPictrue.contains(getFileName)) {
								temp = 0;
							} else {
								temp = 1;
							}
						}							
						TableBean table = new TableBean();
						table.id=figid;
						table.key=keyVal;
						table.table=str;
						table.picture=getFileName;
						table.sign=temp+"";
						ssss.add(table);							
						ssss.add(new Boolean(false));// 为table提供boolean列
						ssss.add(devID);
						ssss.add(devDescr);
						ssss.add(getFileName);
						ssss.add(temp+"");
						// Vector.contains compares rows element by element. TableBean.equals
						// ignores id and key, so two candidates with the same table, file name,
						// sign, code and description collapse into one row.
						if (!tableRows.contains(ssss))
							tableRows.add(ssss);
					}
				}

			}

			Vector ss = new Vector(); // 表头
			ss.add(" ");
			ss.add(" ");
			ss.add("设备ID");
			ss.add("设备描述");
			ss.add("间隔图名称");
			ss.add("标注");

			// setDataVector on the custom model gives the table its per-row editability and
			// class-from-row-0 behaviour.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(tableRows, ss);
		}

		return intervalTableModel;
	}
	/**
	 * Derives the id form of the key with deriveID(null) and asks SQLAction_jk for its bay id.
	 * getBayId below passes the key through unchanged, which the winding rows use.
	 */
	private String changeId(String roundId){		
		return SQLAction_jk.getBayId(new KeyID(roundId).deriveID(null).getKeyID());
	}
	private String getBayId(String roundId){
		return SQLAction_jk.getBayId(roundId);
	}
	/**
	 * Returns the index of the first table name that is 407, 412 or 419, or -1 when none is.
	 * Callers use the index to pick the key at the same position in the icon's key list.
	 */
	private int isBay(ArrayList list){
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals("407")
					|| list.get(i).toString().equals("412")
					|| list.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Tests the figure's own key from getKeyValue, so an unlinked figure is checked against its
	 * bare numeric id.
	 */
	private boolean isBay(long figId){
		KeyID bay = new KeyID(getKeyValue(figId)).deriveID(null);
		if (bay.getTableID() == 417||bay.getTableID() == 416) {
			return true;
		}
		return false;
	}
	public String getTitle(){
		if (mode==EDIT_MODE) {
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}
	@Override
	public String getTitlePanelTitle(){
		return "批量或者单独生成厂站间隔图";
	}
	@Override
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}
	/**
	 * The help button is repurposed as select-all; see helpActionProformed.
	 */
	public String  getHelpButtonText(){
		return "全选";
	}
	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// Cleared here so that searchFig and searchFigForLN can record the matching device key
		// found during this run.
		currentEqui=null;
		// Generation runs on its own thread because openIntervalTemplet and the reload steps use
		// SwingUtilities.invokeAndWait, which needs a thread other than the event thread.
		final Thread thread = new Thread(new Runnable() {
			private int k;
			
			public void run() {
				// Set for the whole batch and cleared after the row loop.
				TopologyMethod.sampleSave = true;
				Object fileName = null;
				System.out.println(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				FileInfo fileInfoOfTemplet = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				// Each row has its own try block, so an exception abandons only that row and the
				// loop continues with the next.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean table = (TableBean) intervalTableModel.getValueAt(i, 0);
						boolean selected = ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue();
						if (selected) {
							pictureCount+=1;
							// 打开间隔图模板
							openIntervalTemplet(fileInfoOfTemplet);
							(new IntervalManager()).OpenFlat(SyriLia.newBaseFrame, "a");
							// These static fields carry the row's target file name to the
							// IntervalConfigHN drawing helpers.
							IntervalConfigHN.isPage = true;
							IntervalConfigHN.fileName = intervalTableModel.getValueAt(i, 4).toString();

							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
						    String fileName1 =  baseFrame.getPictureName();

							String defTitle =  "本站主接线图";
							IntervalConfig.createFigPoke(drawPanel, fileName1,defTitle);
				            try {
								IntervalConfigHN.drawTitleWithKey(drawPanel, table.key+"");
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							// measureFigs always has the keys CBreaker, ACLineEnd and Trans, each
							// list sorted top-to-bottom then left-to-right.
							HashMap<String, ArrayList<Fig>> measureFigs = getMeasureFig(drawPanel, table.table, table.id);//获取所有间隔量测fig
							// 只处理单台变压器
							if(!measureFigs.get("Trans").isEmpty()&&measureFigs.get("Trans").size()<=1){
								FloatPoint maxPoint = new FloatPoint(0.0F, 0.0F);
								FigIcon figIcon=(FigIcon) measureFigs.get("Trans").get(0);
								ArrayList transIconList=new ArrayList();
								transIconList.add(figIcon);
								// One queue of template boxes per winding key plus one for the
								// transformer body. windMap is a HashMap, so the order the
								// windings are drawn in is not fixed.
								HashMap<String, LinkedList<FigRectangle>> windMap = getTranWinding(drawPanel, figIcon);
								for (String windKey : windMap.keySet()) {
									// 每个绕组依次取出光字、量测、压板、通信状态、远方就地边框
									LinkedList<FigRectangle> winding = windMap.get(windKey);
									// offset accumulates the heights drawn so far in this group,
									// and each later box is moved down by the total. For example,
									// a signal block 40 high followed by a measurement block 60
									// high moves the plate box down by 100.
									FloatPoint offset = new FloatPoint();
									//画光字
									try {
										// The polls consume the queue in the order getTranWinding
										// filled it: signals, measurements, plates, communication,
										// remote/local. Adding or skipping a poll shifts which box
										// every later step receives.
										FigRectangle rect = winding.poll();
										IntervalConfigParserGZ gzParser = IntervalConfigParserGZ.getInstance();
										gzParser.setCfgFileName("interval_hn.xml");
										gzParser.setMeasureCategory("gz");
										ArrayList gzConfigs = gzParser.parser();
										new GzConfigBean();
										if (!gzConfigs.isEmpty()) {
											FloatPoint size = IntervalConfigHN.drawGz(drawPanel, rect, windKey,
													(GzConfigBean) gzConfigs.get(0));
											offset.setY(offset.getY() + size.getY());
										} else {
											System.err.println("没有对光字进行配置，使用默认设置");
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									//画量测
									try {
										// Measurements are drawn only when the row's table name is
										// 416.
										if ("416".equals(table.table)) {
											FigRectangle rect = winding.poll();
											if (rect != null) {
												rect.move(offset.getX(), offset.getY());
												IntervalConfigParser parser = IntervalConfigParser.getInstance();
												parser.setCfgFileName("interval_hn.xml");
												// The body group is matched first, then the first
												// key as high side, then the last key as low side,
												// and anything else as mid. With keys [A, B, C], A
												// is high, C is low and B is mid; with [A, B] there
												// is no mid.
												if (figIcon.getRecordname().equals(windKey)) {
													parser.setMeasureCategory("byq-body");
												} else if (figIcon.getKeysList().get(0).equals(Long.parseLong(windKey))) {
													parser.setMeasureCategory("byq-high");
												} else if (figIcon.getKeysList().get(figIcon.getKeysList().size() - 1)
														.equals(Long.parseLong(windKey))) {
													parser.setMeasureCategory("byq-low");
												} else {
													parser.setMeasureCategory("byq-mid");
												}
												FloatPoint size = IntervalConfigHN.drawTransEquipMeasure(rect,
														drawPanel, transIconList, parser.parser(), windKey);
												offset.setY(offset.getY() + size.getY());
											} else {
												System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
											}
										} else {
											System.err.println("选中的设备错误： 该设备不是变压器");
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									//画压板图形
						            try {
						            	if (IntervalConfig.isDrawYB) {
						            		FigRectangle rect = winding.poll();
						            		rect.move(offset.getX(), offset.getY());
						            		FloatPoint size = IntervalConfigHN.drawYB(rect, drawPanel, windKey,
						            				String.valueOf(table.key));
						            		offset.setY(offset.getY() + size.getY());
							        	}
									} catch (Exception e2) {
										e2.printStackTrace();
									}
									//画通信状态
									try {
						            	if (IntervalConfig.isDrawTXZT) {
						            		FigRectangle rect = winding.poll();
						            		rect.move(offset.getX(), offset.getY());
						            		FloatPoint size = IntervalConfigHN.drawTXZT(rect, drawPanel, windKey,
						            				String.valueOf(table.key));
						            		offset.setY(offset.getY() + size.getY());
						            	}	
									} catch (Exception e2) {
										e2.printStackTrace();
									}
									//画远方就地
									if (!table.table.equals("410") && !table.table.equals("419")) {
									    try {
						            		if (IntervalConfig.isDrawYFJD){
						            			FigRectangle rect = winding.poll();
						            			rect.move(offset.getX(), offset.getY());
						            			IntervalConfigHN.drawYFJD(rect, drawPanel, windKey);
						            			if (rect.getRightLowY() > maxPoint.getY()) {
						            				maxPoint.setY(rect.getRightLowY());
						            			}
								        	}
									    }
									    catch (Exception e2) {
									      e2.printStackTrace();
									    }
									}
								}
								//间隔自动延长
								Fig borderFig = getPicBorderRect(drawPanel);
								if (borderFig.getRightLowY() > maxPoint.getY()) {
									maxPoint.setY(borderFig.getRightLowY());
								} else {
									borderFig.setRightLowY(maxPoint.getY());
									borderFig.adjust();
								}
								for (FigRectangle yfjdRect : getYFJDRectFromIntervalPic(drawPanel)) {
									yfjdRect.setRightLowY(maxPoint.getY());
									yfjdRect.adjust();
								}
						
								try {
									// drawPic must precede adjustFig, which reads the newFigs and
									// picBorderFig that drawPic sets.
									drawPic(drawPanel,table.table,table.key+"",table.id+"");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								try {
									IntervalConfigHN.drawTap(getTapRect(drawPanel), drawPanel, table.key+"",table.id+"");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								adjustFig(drawPanel,table);
								//重新设定画面大小
								if(maxPoint.getY()>0){
									drawPanel.getFileProperty().setDrawPanelHeight(maxPoint.getY()+10);									
								}
								drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
								try {
									// The file is saved under the row's column-4 name. Only
									// UnknownHostException is caught here; other failures fall to
									// the row-level catch.
									String saveFileName =intervalTableModel.getValueAt(i, 4).toString();
									//保存图形
									FileInfo fileInfo=new FileInfo(saveFileName);
									boolean isSaveOK = SaveOpenMethod.save(drawPanel,fileInfo
													, InetAddress.getLocalHost()
													.getHostName());
									System.out.println("保存文件返回结果 ："+isSaveOK+fileInfo.getFileName());
								} catch (UnknownHostException e2) {
									e2.printStackTrace();
								}
							      // 重绘
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
										String type=baseFrame.getFileType();
										GraphicsConfiguration config = baseFrame.getGraphicsConfiguration();
										String pageOrBay =baseFrame.getDisOrBay();
										baseFrame.closePictureWithoutSave();
										baseFrame.openPerform(fileInfo, type, config,pageOrBay);
										System.out.println(fileInfo+" "+type);
									}
								});
							
								// Second output: a protection-signal picture for each transformer
								// in the Trans list, which the guard above limits to one.
								List figName =(List)measureFigs.get("Trans");
								//画变压器保护光字
								for (int i1 = 0; i1 < figName.size(); i1++) {
									String keyID = "";
									String keyValue = null;
									ArrayList keyIDList = new ArrayList();

									FigIcon figIcon1 = (FigIcon)figName.get(i1);
									keyValue= figIcon1.getRecordname();
									System.out.println("1111 keyvalue ="+keyValue);
									// A record key outside table 416 is mapped to its transformer
									// id, so the protection query always uses the transformer key.
									if(new KeyID(keyValue).getTableID()!=416){
										keyValue=SQLAction_jk.queryXmfrId(keyValue);
										System.out.println("2222 keyvalue ="+keyValue);
									}
									// keyIDList holds exactly one key, so the inner loop runs
									// once.
									keyIDList.add(Long.parseLong(keyValue));
									for (int j = 0; j < keyIDList.size(); j++) {

										KeyID keyID1 = new KeyID(((Long) keyIDList.get(j)).longValue());
										String devKeyID = keyID1.deriveID("id").getKeyID();
																		
										// The protection template is opened into the same hidden
										// frame, replacing the interval picture that was just
										// saved.
										String getFileName = AutoGenIntervalDefines_jk.getTranBodyPropntIntervalTempletPath();
										openIntervalTemplet(new FileInfo(getFileName));

										DrawPanel newDrawPanel1 = SyriLia.newBaseFrame.getDrawPanel();
										defTitle = "本站主接线图";
										// Two links are created: one back to the source picture
										// and one to the interval picture saved above.
										IntervalConfig.createFigPoke(newDrawPanel1, fileName1,defTitle);
										defTitle = "间隔图";
										IntervalConfig.createFigPoke(newDrawPanel1, intervalTableModel.getValueAt(i, 4).toString(),defTitle);
									    // Falls back to the interval file name if the real-time
									    // read of the device name fails.
									    String busbarName = intervalTableModel.getValueAt(i, 4).toString();
										KeyID idKey2 = keyID1;
										if(idKey2 == null){
											System.out.println("keyid == null");
										}else{
											FloatPoint maxPoint1 = new FloatPoint(0.0F, 0.0F);
											KeyID idKey = idKey2.deriveID("name");
											try {
												busbarName = DataClient.RTDBRead("local,realtime,scada,null", idKey).toString();
											} catch (Exception e1) {
												System.out.println("获取设备名称出错！");
												e1.printStackTrace();
											}
											try {
												IntervalConfigHN.drawTitleWithDescr(newDrawPanel1, busbarName+"间隔光字");
											} catch (Exception e2) {
												e2.printStackTrace();
											}
											try {
												// The signals are the named relay signals for the
												// device followed by its reserved ones.
												Vector devPropnt = SQLAction_jk.query_new_RelaysigNamesByDevId(
														devKeyID, busbarName,
														String.valueOf(table.key));
												devPropnt.addAll(
														SQLAction_jk.queryReservedRelaysigByDevId(devKeyID, busbarName,
		                                                		String.valueOf(table.key)));

												FigRectangle propntFig=getPropntRect(newDrawPanel1);
												// Three signal columns unless
												// AutoGenIntervalDefines_jk configures a count.
												int col=3;
												if(AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null){
													col=AutoGenIntervalDefines_jk.getXfmr2PropntCol();
												}
												IntervalConfigHN.drawPropnt(propntFig,newDrawPanel1, col, devPropnt);
											
												// The signal count varies, so the protection box's
												// drawn bottom sets the page height; the box is then
												// given that bottom explicitly.
												if(propntFig.getRightLowY()>maxPoint1.getY())
													maxPoint1.setY(propntFig.getRightLowY());//枚举开关量个数不确定，确定最大值
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										
											getPropntRect(newDrawPanel1).setRightLowY(maxPoint1.getY());
											//重新设定画面大小
											if(maxPoint1.getY()>0){
												newDrawPanel1.getFileProperty().setDrawPanelHeight(maxPoint1.getY()+10);
												newDrawPanel1.setPreferredSize(new Dimension((int)newDrawPanel1.getFileProperty().getDrawPanelWidth(),(int)newDrawPanel1.getFileProperty().getDrawPanelHeight()));
											}
											try {
												// Dots and slashes in the device name become
												// underscores; for example, "T1.A/B" becomes
												// "T1_A_B". A region equal to the string "null"
												// means no region prefix is added.
												String picName = busbarName.replaceAll("\\.", "_").replaceAll("\\/", "_");
												String saveFileName1;
												if (SystemConfig.getLocalRegion().equals("null")) {
													saveFileName1 = picName + FileType.INTERVAL_PIC_TYPE.toString();
												} else {
													saveFileName1 = SystemConfig.getLocalRegion() + "." + picName
															+ FileType.INTERVAL_PIC_TYPE.toString();
												}
												FileInfo fileInfo=new FileInfo(saveFileName1);
												// 先删除已存在的同名图形文件
												try {
													String oldName = saveFileName1;
													FileInfo oldInfo = new FileInfo(oldName);
													if (DataClient.IsRemoteFileExist(oldInfo)) {
														DataClient.deleteFile(oldInfo.getAbsolutePath(), -1, 0);
													}
													String oldSName = oldName.replace("interval.pic.g", "interval.pic.s");
													FileInfo oldSInfo = new FileInfo(oldSName);
													if (DataClient.IsRemoteFileExist(oldSInfo)) {
														DataClient.deleteFile(oldSInfo.getAbsolutePath(), -1, 0);
													}
												} catch (Exception e1) {
													System.out.println("删除文件" + saveFileName1
															+ "失败：" + e1.getMessage());
												}
												//保存图形
												boolean isSaveOK = SaveOpenMethod.save(newDrawPanel1,fileInfo
																, InetAddress.getLocalHost()
																.getHostName());
												System.out.println("保存文件返回结果 ："+isSaveOK+fileInfo.getFileName());
											} catch (UnknownHostException e2) {
												e2.printStackTrace();
											}
										      // 重绘
											SwingUtilities.invokeAndWait(new Runnable() {
												public void run() {
													FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
													String type=baseFrame.getFileType();
													GraphicsConfiguration config = baseFrame.getGraphicsConfiguration();
													String pageOrBay =baseFrame.getDisOrBay();
													baseFrame.closeCurrentPicture();
													baseFrame.openPerform(fileInfo, type, config,pageOrBay);
													System.out.println(fileInfo+" "+type);
												}
											});
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// After all rows, the hidden frame is closed and disposed on the event thread and
				// the window count and list are updated. Setting it to null makes the next
				// openIntervalTemplet create a new frame.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
				           if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() !=null){
                                SyriLia.newBaseFrame.closeCurrentPicture();
                                SyriLia.numberWindows--;
                                SyriLia.baseFrameVector
                                                .remove(SyriLia.newBaseFrame);
                                SyriLia.newBaseFrame.dispose();
                                SyriLia.newBaseFrame=null;
                        }
					}
				});	
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}});
				
		}});
  	    // Starting the thread from invokeLater defers it until the current event handler has
  	    // returned.
  	    SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
		  	    thread.start();
			}
		});
  	    // The worker has only been scheduled at this point, so the count reflects earlier runs. On
  	    // the first confirm it is 0, so the handler pauses 500 ms.
  	    if(pictureCount%2==0){
	  	    try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
  	    }
  			
	}
	private FigRectangle getPicBorderRect(DrawPanel drawPanel)
	{
		// Returns the first figure whose template attribute is the interval border and caches it
		// in picBorderFig. If none matches, the previously cached value is returned, which may be
		// null.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Fig f;
		for (int i = 0; i < figs.size(); i++) {
			f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");

				if (objAttr != null && objAttr.toString().equals("间隔图边界")) {
					picBorderFig = ((FigRectangle) f);

					break;

				}
			}
		}
		return picBorderFig;
		
	}
	private void drawPic(DrawPanel drawPanel,String table,String newKeyID,String idID) {
		// The border is looked up again here, with the last match winning, so that adjustFig has
		// picBorderFig for this template.
		ArrayList<Fig> allFigs = ((ArrayList)drawPanel.getManager().getAllFigs());
		Fig fig;
		for (int i = 0; i < allFigs.size(); i++) {
			fig = allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object objAttr = fig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");

				if (objAttr != null && objAttr.toString().equals("间隔图边界")) {
					picBorderFig = ((FigRectangle) fig);
				}
			}
		}
		// Fresh visited maps for this copy; the searches treat ids already in them as explored.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> allfigs = new ArrayList<Fig>();

        ArrayList<Fig> figList = new ArrayList<Fig>();
		// Bus rows (table 410) take the bus and its directly attached ground disconnectors only.
		// Other rows walk the connectivity until they reach transformers or bus lines.
		if(!table.equals("410")){
			searchFig(figList, getRealFig(Long.parseLong(idID)));//添加搜索所选Fig的所有连接fig
		}
		else{
			searchFigForBus(figList, getRealFig(Long.parseLong(idID)));//添加搜索所选Fig的所有连接fig
		}
		for (int i = 0; i < figList.size(); i++) {
			fig = figList.get(i);
			if (fig instanceof FigZigLine) {
				System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()="  + ((FigZigLine)fig).getNodePoints().size());
			}
		}
		
		//针对只有一个连接点的屏
		IntervalConfig.filterOnePinDevice(newKeyID, figList);
		
		// The collected figures are copied out of the source panel and pasted into the template.
		// newFigs holds the pasted copies, not the source figures.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figList);
		newFigs = CutPanel.paste(drawPanel);
		for (int i = 0; i < newFigs.size(); i++) {
			Fig ff = newFigs.get(i);
			if (ff instanceof FigEnergyComsumer) {
				System.out.println("fig.getId() = " + ff.getId());
			}
		}
		
		//调整调度编号
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		// 算所有fig的边框
			float minLeftX = Float.MAX_VALUE;
			float maxLeftX = 0;
			float minLeftY = Float.MAX_VALUE;
			float maxLeftY = 0;
			float minRightLowX = 0;
			float maxRightLowX = 0;
			float minRightLowY = 0;
			float maxRightLowY = 0;
			float xOffset = 0;
			float yOffset = 0;
			for (int i = 0; i < figList.size(); i++) {
				fig = figList.get(i);
				if (fig instanceof FigBusLine) {
					continue;
				}
				if (fig.getLeftTopY() < minLeftY) {
					minLeftY = fig.getLeftTopY();
				}
				if(fig.getRightLowY()>maxRightLowY){
					maxRightLowY =  fig.getRightLowY();
				}
				if(fig.getLeftTopX()<minLeftX){
					minLeftX = fig.getLeftTopX();
				}
				if(fig.getRightLowX()>maxRightLowX){
					maxRightLowX = fig.getRightLowX();
				}
			}
			float xInterval = maxRightLowX-minLeftX;//图元宽度
			float yInterval = maxRightLowY-minLeftY;//图元高度
			float figcenterX = minLeftX+xInterval/2;//图元中点x轴坐标
			float figcenterY = minLeftY+yInterval/2;//图元中点Y轴坐标
			
			// Bus lines in the copy are limited by CopyTool, with 100 passed for bus pictures and
			// 30 otherwise.
			if(table.equals("410")){
				CopyTool.limitBusLineLengthWithDis(newFigs, 100);
			}
			else{
				CopyTool.limitBusLineLength(newFigs, 30);
			}
	}
	/**
	 * Expects drawPic to have set newFigs and picBorderFig. For example, a border from (100,50) to
	 * (700,450) gives a 600x400 area centred at (400,250).
	 */
	private void adjustFig(DrawPanel drawPanel,TableBean tableBean) {
		Fig fig;
		float picWidth = picBorderFig.getRightLowX()
				- picBorderFig.getLeftTopX();
		float picHeight = picBorderFig.getRightLowY()
				- picBorderFig.getLeftTopY();
		float picBorderCenterX = picBorderFig.getLeftTopX() + picWidth / 2;
		float picBorderCenterY = picBorderFig.getLeftTopY() + picHeight / 2;
		
		//居中到间隔图边框
		CopyTool.ajustFigsToBorder(newFigs, picBorderCenterX, picBorderCenterY);
		
		//对图元进行编号
			textList = new ArrayList<Fig>();
			Map<String,String> dispCodeMap=new HashMap<String,String>();
			String dispCode =null;
			for (int i = 0; i < newFigs.size(); i++) {
				fig = newFigs.get(i);
				if(fig.getId()==159){
					System.out.println();
				}
				dispCode = null;
				if (fig instanceof FigIcon) {
					FigIcon icon = (FigIcon) fig;
					// Breakers with the xck icon postfix look up their number by their first key,
					// and all others by record name. On the left, the box starts 15 units plus the
					// text width before the centre: centre x 200 with text width 30 gives x 155.
					if ((icon.gettablename().trim()).equals("breaker")) { // 处理开关
							float x = icon.getCenterX();
							float y = icon.getCenterY();
					
							if("xck".equals(icon.getIconType().getType_postfix())) {
								dispCode = SQLAction_jk.getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
							}
							else {
								dispCode = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());								
							}
							if(dispCode != null){
								//显示在图元左边
								if(IntervalConfig.isBreakerNumLeft) {
									java.awt.FontMetrics fontMetrics = drawPanel.getFontMetrics(
										      new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize()));
									int strWidth=fontMetrics.stringWidth(dispCode);	
									textList.add(PicRobotMethod.create_Textbox(drawPanel, x-15-strWidth, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
								//显示在图元右边
								else {
									textList.add(PicRobotMethod.create_Textbox(drawPanel, x+15, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
							}								
					}
					else if ((icon.gettablename().trim()).equals("powertransformer")) { // 变压器
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					dispCode = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());
					if(dispCode != null){
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}								
					}
					else if ((icon.gettablename().trim()).equals("disconnector")) { // 刀闸
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						dispCode = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
						if(dispCode != null){
							if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
								dispCode = IntervalDispatcherNumber.getShortDispatchNumber(dispCode);
							}
							if(dispCode==null||"".equals(dispCode)) continue;
							if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
								textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, icon, dispCode));
							}else{
								textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
						}								
					}
					else if ((icon.gettablename().trim()).equals("grounddisconnector")) { // 接地刀闸
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						float rightX = icon.getRightLowX();
						float leftX = icon.getLeftTopX();
						dispCode = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
						if(dispCode != null){
							if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
								dispCode = IntervalDispatcherNumber.getShortDispatchNumber(dispCode);
							}
							if(dispCode==null||"".equals(dispCode)) continue;
							if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
								textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, icon, dispCode));
								continue;
							}
							//显示在图元左边
							if(IntervalConfig.isGroundDisNumLeft) {
								java.awt.FontMetrics fontMetrics = drawPanel.getFontMetrics(
									      new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize()));
								int strWidth=fontMetrics.stringWidth(dispCode);								
								textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX-strWidth-15, y-3, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
							//显示在图元右边
							else {
								textList.add(PicRobotMethod.create_Textbox(drawPanel, rightX+15, y-3, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
						}								
					}
					else if ((icon.gettablename().trim()).equals("compensator_p")) { // 补偿器
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						dispCode = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
						if(dispCode != null){
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}								
					}
					else if(icon.getFileInfo().indexOf("网门")>=0){//网门
						float x = icon.getCenterX();
						float y = icon.getCenterY();
						dispCode = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
						if(dispCode != null){
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}else if (fig instanceof FigBusLine) {
					FigBusLine fbline=(FigBusLine) fig;
					if (fbline.gettablename().equals("busbarsection")) {
						float x = fbline.getLineEndX();
						float y = fbline.getLineEndY();
						dispCode = SQLAction_jk.getDispatchNumber("busbarsection", fbline.getRecordname());
						if(dispCode != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+25, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}else if (fig instanceof FigCircuitryEnd) {
					FigCircuitryEnd fbline=(FigCircuitryEnd) fig;
					if (fbline.gettablename().equals("aclineend")) {
						float x = fbline.getCenterX();
						float y = fbline.getCenterY();
						dispCode = SQLAction_jk.getDispatchNumber("aclineend", fbline.getRecordname());
						if(dispCode != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+20, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}else if (fig instanceof FigEnergyComsumer) {
					FigEnergyComsumer fbline=(FigEnergyComsumer) fig;
					if (fbline.gettablename().equals("energyconsumer")) {
						float x = fbline.getCenterX();
						float y = fbline.getCenterY();
						dispCode = SQLAction_jk.getDispatchNumber("energyconsumer", fbline.getRecordname());
						if(dispCode != null) {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x+20, y-6, dispCode,AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}
				// Every other figure gets an entry, null when it has no number.
				// ajustBusLineToScale receives this map for bus pictures.
				dispCodeMap.put(fig.getId()+"", dispCode);
			}
			// The labels join newFigs so that the second centring and the scaling move them
			// together with their devices.
			newFigs.addAll(textList);
			//按比例居中放大
			CopyTool.ajustFigsToBorder(newFigs, picBorderCenterX, picBorderCenterY);
			if(tableBean.table.equals("410")){
				CopyTool.ajustBusLineToScale(newFigs, picWidth,  picHeight,picBorderCenterX, picBorderCenterY,dispCodeMap);	
				CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);
			}else{
				CopyTool.ajustFigToScale(newFigs, picWidth,  picHeight,picBorderCenterX, picBorderCenterY);				
			}		
	}
	/**
	 * Depth-first walk of the connectivity graph. A line is marked in lineMap before its owners
	 * and points are explored, which ends cycles. A line is appended to figList before that check,
	 * so a line reached twice appears twice.
	 */
	private void searchFig(ArrayList<Fig> figList, Fig startFig) {
		System.out.println("id == "+startFig.getId() + "   "+startFig.getClass().getName());
		if (startFig instanceof FigZigLine) {// 折线处理
			figList.add(startFig);
			if(lineMap.get(startFig.getId()+"") == null){
				lineMap.put(startFig.getId()+"",startFig);
				if(figMap.get(((FigZigLine) startFig).getSrcOwner().getId()+"") == null){
					searchFig(figList, ((FigZigLine) startFig).getSrcOwner());
				}
				if(figMap.get(((FigZigLine) startFig).getDstOwner().getId()+"") == null){
					searchFig(figList, ((FigZigLine) startFig).getDstOwner());
				}
				ArrayList cpList = startFig.getConnectPointsArrayList();
				for (int i = 0; i < cpList.size(); i++) {
					FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
					searchFig(figList, cp);
				}
			}
		} else if (startFig instanceof FigConnectLine) {// 直线处理
			figList.add(startFig);
			if(lineMap.get(startFig.getId()+"") == null){
				lineMap.put(startFig.getId()+"",startFig);
				if(figMap.get(((FigConnectLine) startFig).getSrcOwner().getId()+"") == null){
					searchFig(figList, ((FigConnectLine) startFig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine) startFig).getDstOwner().getId()+"") == null){
					searchFig(figList, ((FigConnectLine) startFig).getDstOwner());
				}
				ArrayList cpList = startFig.getConnectPointsArrayList();
				for (int i = 0; i < cpList.size(); i++) {
					FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
					searchFig(figList, cp);
				}
			}
		} else if (startFig instanceof FigConnectPoint) {// 连接端口处理
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			Fig line=((FigConnectPoint) startFig).getConnectLine();
			if(line instanceof FigZigLine){
				FigZigLine fzline = (FigZigLine) ((FigConnectPoint) startFig)
				.getConnectLine();
				if(fzline!=null&&lineMap.get(fzline.getId()+"") == null)
					searchFig(figList, (Fig) fzline);
			}
			else if (line instanceof FigConnectLine){
				FigConnectLine fzline = (FigConnectLine) ((FigConnectPoint) startFig)
					.getConnectLine();
				if(fzline!=null&&lineMap.get(fzline.getId()+"") == null)
					searchFig(figList, (Fig) fzline);
			}
		} else if (startFig instanceof FigOval) {
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			FigOval oval=(FigOval) (startFig);
			Vector vec=oval.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			
			ArrayList cpList = startFig.getConnectPointsArrayList();
			for (int i = 0; i < cpList.size(); i++) {
				FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
				searchFig(figList, cp.getFig());
			}
		} else {
			// 搜索到变压器即停止
			if (startFig instanceof FigIcon
					&& ((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1
					&& figList.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// A key different from the bare id means the figure is linked to a record. Only keys
			// with one of these prefixes are stored as currentEqui, and the last one found wins.
			if (!getKeyValue(startFig.getId()).equals(startFig.getId()+"")
					&& (getKeyValue(startFig.getId()).startsWith("116812")||getKeyValue(startFig.getId()).startsWith("115967")||getKeyValue(startFig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(startFig.getId()));
			}
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			System.out.println(startFig+"  id = "+startFig.getId());
			figMap.put(startFig.getId()+"", startFig);
			// A bus line is kept in the result but its connections are not followed, which bounds
			// the walk at the busbar.
			if(startFig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList connectPointList = startFig.getConnectPointsArrayList();
			for (int i = 0; i < connectPointList.size(); i++) {
				searchFig(figList, (Fig)connectPointList.get(i));
			}
		}
	}
	/**
	 * One level only. For each connect point of the bus, the figure at the other end of its line
	 * is taken, and only an unseen ground disconnector is added, together with that point and
	 * line. Each point's line must be a FigZigLine or FigConnectLine, since the ends are read from
	 * it.
	 */
	private void searchFigForBus(ArrayList<Fig> figList,Fig startFig) {
		System.out.println("id == "+startFig.getId() + "   "+startFig.getClass().getName());
		if (!figList.contains(startFig)) {
			figList.add(startFig);
		}
		figMap.put(startFig.getId()+"", startFig);
		ArrayList connectPointList = startFig.getConnectPointsArrayList();
		for (int i = 0; i < connectPointList.size(); i++) {
			FigConnectPoint cp = (FigConnectPoint) connectPointList.get(i);
			Fig line = cp.getConnectLine();
			Fig fig = null;
			Fig endFig = null;
			if (line instanceof FigZigLine) {
				fig = ((FigZigLine) line).getSrcOwner();
				endFig = ((FigZigLine) line).getDstOwner();
			} else if (line instanceof FigConnectLine) {
				fig = ((FigConnectLine) line).getSrcOwner();
				endFig = ((FigConnectLine) line).getDstOwner();

			}
			// 取连线另一端的fig
			Fig fig1 = null;
			// Ids are compared to tell which end of the line is the bus itself.
			if(fig.getId() == startFig.getId()){
				fig1 = endFig;
			}
			else{
				fig1 = fig;
			}
			//判断是否与接地刀闸连接，若连接则加入结果集
			if(figMap.get(fig1.getId()+"") == null && fig1 instanceof FigIcon
					&& ((FigIcon)fig1).getIconType().getType_name().indexOf("接地刀闸") != -1) {
				if (!figList.contains(cp)) {
					figList.add(cp);
				}
				if (!figList.contains(line)) {
					figList.add(line);
				}
				//添加到线hash中
				lineMap.put(line.getId() + "", line);
				if (!figList.contains(fig1)) {
					figList.add(fig1);
				}
				//记录已保存fig
				figMap.put(fig1.getId() + "", fig1);
				System.out.println("搜索到接地刀闸了" + fig1.getId());
			}
		}
	}
	/**
	 * Opens the template into the shared hidden frame SyriLia.newBaseFrame, creating that
	 * frame on first use. Every Swing step goes through SwingUtilities.invokeAndWait, so this must
	 * not be called on the event thread: invokeAndWait throws an Error there, and the catch blocks
	 * below do not catch Errors.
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
			// Runs only when the frame is first created.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// The centred position is overwritten at once by the off-screen one below, which is
			// the position that takes effect.
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// 模板窗口放到屏幕之外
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
		// The previous picture is closed before opening, so the frame holds a single picture at a
		// time.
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
					// The template is opened with its subset name as the type and "dis" as the
					// display/bay flag.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	/**
	 * Ticks every row whose hidden sign is "0" and leaves the others unchanged; locked rows stay
	 * unticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		// 全选未生成的行
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	/**
	 * Linear search of the source picture by figure id; returns null when the id is absent.
	 */
	private Fig getRealFig(long figId) {
		Fig fig = null;
		ArrayList allFig = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFig.size(); i++) {
			Fig f = (Fig) allFig.get(i);
			if (getKeyValue(f.getId()).startsWith("117375")) {
				System.out.println(f);
			}
			if (f.getId() == figId) {
				fig = f;
				break;
			}
		}
		return fig;
	}
	/**
	 * The key is built from the first record linkage and its first field. An unlinked figure
	 * yields its own id as text, for example 159 yields "159", which the searches use to detect
	 * unlinked figures.
	 */
	public String getKeyValue(long figId) {
		String keyValue = figId + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if (dbLinkage != null) {
			Vector recordList = dbLinkage.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				DBRecordlinkage recordLinkage = (DBRecordlinkage) recordList.get(0);
				Iterator it = recordLinkage.getDbFieldLinkage().iterator();
				if (it.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) it.next();
					keyValue = new KeyID(recordLinkage.getTableID(), fieldLinkage.getFieldID(), recordLinkage.getRecordID())
							.getKeyID();
				}
			}
		}
		return keyValue;
	}
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		// The last matching figure wins and is cached in ybBorderFig. With no match, the cached
		// value from an earlier template is returned.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}
		return ybBorderFig;
	}
	private FigRectangle getGZRect(DrawPanel drawPanel) {
		// Unlike the other lookups, this one keeps nothing between calls and returns null when no
		// signal box exists.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		FigRectangle figRectangle = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("光字牌边框")) {
					figRectangle = (FigRectangle) f;
				}
			}
		}
		return figRectangle;
	}
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		// Besides the communication box, this scan also refreshes ybBorderFig.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) f;
				}
				if (objAttr != null && objAttr.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}
		return txztBorderFig;
	}
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) f;
				}
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * Collects every remote/local box, including the shifted copies that getTranWinding added to
	 * the panel, so each one can be stretched to the common bottom.
	 */
	private ArrayList<FigRectangle> getYFJDRectFromIntervalPic(DrawPanel drawPanel) {
		ArrayList<FigRectangle> rects = new ArrayList<FigRectangle>();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("远方就地")) {
					rects.add((FigRectangle) f);
				}
			}
		}
		return rects;
	}
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && ((String) objAttr).equals("量测边界")) {
					equipBorderFig = (FigRectangle) f;
				}
			}
		}
		return equipBorderFig;
	}
	private FigRectangle getTapRect(DrawPanel drawPanel) {
		// The last tap box wins and is cached in tagBorderFig, which is passed to
		// IntervalConfigHN.drawTap.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && ((String) objAttr).equals("档位边界")) {
					tagBorderFig = (FigRectangle) f;
				}
			}
		}
		return tagBorderFig;
	}
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		// The last protection box wins; the protection-picture step reads it twice, before and
		// after drawing.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (objAttr != null && objAttr.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) f;
				}
			}
		}
		return propntBorderFig;
	}
	/**
	 * Modal dialog: setVisible blocks until it is closed. The help button is shown because it
	 * serves as select-all.
	 */
	public static void showCreateDialog(BaseFrame frame, boolean isXmfrSplit) {
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(frame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	public static void showEditDialog(BaseFrame frame) {
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new NewXfmr_AutoGenInterval(frame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Walks from the row's source figure with searchFigForLN. When that figure is itself a
	 * transformer icon, the walk returns just that icon, so Trans holds exactly one entry.
	 */
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String table,long id){
		ArrayList<Fig> measureFigList = new ArrayList<Fig>();
		searchFigForLN(measureFigList, getRealFig(id));
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigZigLine) {
				System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()="  + ((FigZigLine)fig).getNodePoints().size());
			}
		}
		
		HashMap<String,ArrayList<Fig>> measureFigs = new HashMap<String,ArrayList<Fig>>();
		measureFigs.put("CBreaker", new ArrayList<Fig>());
		measureFigs.put("ACLineEnd",new ArrayList<Fig>());
		measureFigs.put("Trans",new ArrayList<Fig>());
		//添加开关量
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			// Icons whose type id is "0" go into CBreaker; line ends and icons named as
			// transformers get their own buckets.
			if (fig instanceof FigIcon && ("0".equals(((FigIcon)fig).getIconType().getType_id())) ) {
				measureFigs.get("CBreaker").add(fig);
			}
		}
		//添加线路
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigCircuitryEnd ) {
				measureFigs.get("ACLineEnd").add(fig);
			}
		}
		//添加变压器
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1) {
				measureFigs.get("Trans").add(fig);
			}
		}
		
		//各列fig排序
		srotFigsFotMeasure(measureFigs.get("CBreaker"));
		srotFigsFotMeasure(measureFigs.get("ACLineEnd"));
		srotFigsFotMeasure(measureFigs.get("Trans"));
		
		return measureFigs;
	}
	/**
	 * Variant that puts line ends and transformers together in Other and adds empty HighAndMidRZ
	 * and LowRZ buckets.
	 */
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String table,long id,long bayId){
		SQLAction_jk.queryXfmrsById(bayidHashMap.get(bayId+""));
		Vector columns=new Vector();
		columns.add("id");
		columns.add("nomvol");
		columns.add("name");

		ArrayList<Fig> measureFigList = new ArrayList<Fig>();
		
		searchFigForLN(measureFigList, getRealFig(id));
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigZigLine) {
				System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()="  + ((FigZigLine)fig).getNodePoints().size());
			}
		}
		
		HashMap<String,ArrayList<Fig>> measureFigs = new HashMap<String,ArrayList<Fig>>();
		measureFigs.put("CBreaker", new ArrayList<Fig>());
		measureFigs.put("Other",new ArrayList<Fig>());
		measureFigs.put("HighAndMidRZ", new ArrayList<Fig>());
		measureFigs.put("LowRZ", new ArrayList<Fig>());
		//添加开关量
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigIcon && ("0".equals(((FigIcon)fig).getIconType().getType_id())) ) {
				measureFigs.get("CBreaker").add(fig);
			}
		}
		//添加线路
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigCircuitryEnd ) {
				measureFigs.get("Other").add(fig);
			}
		}
		//添加变压器
		for (int i = 0; i < measureFigList.size(); i++) {
			Fig fig = measureFigList.get(i);
			if (fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1) {
				measureFigs.get("Other").add(fig);
			}
		}
		//各列fig排序
		srotFigsFotMeasure(measureFigs.get("CBreaker"));
		srotFigsFotMeasure(measureFigs.get("Other"));
		
		return measureFigs;
	}
	/**
	 * Sorts in place by top edge and then by left edge, both ascending, and returns the same list.
	 * For example, a figure at (10,50) sorts before one at (5,60) because 50 < 60.
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> figList) {
		Collections.sort(figList, new Comparator<Fig>(){
			public int compare(Fig fig1, Fig fig2) {
				if (fig1.getLeftTopY()<fig2.getFig().getLeftTopY()) return -1;
				if (fig1.getLeftTopY()>fig2.getFig().getLeftTopY()) return 1;
				if (fig1.getLeftTopX()<fig2.getFig().getLeftTopX()) return -1;
				if (fig1.getLeftTopX()>fig2.getFig().getLeftTopX()) return 1;
				return 0;
			}					
		});
		return figList;
	}
	/**
	 * Returns the first measurement box found, or null, without caching it.
	 */
	private FigRectangle getEquipMeasureRect(DrawPanel drawPanel)
	{
		ArrayList<Fig> figList=new ArrayList<Fig>();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Fig f;
		for (int i = 0; i < figs.size(); i++) {
			f = (Fig) figs.get(i);
			if (f.getFigsRelationship() != null) {
				Object objAttr = f.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");

				if (objAttr != null&& (((String)objAttr).equals("量测边界"))) {
					return ((FigRectangle) f);
				}
			}
		}
		return null;
	}
	/**
	 * Same walk as searchFig, except that a transformer is added and ends the branch even when it
	 * is the starting figure.
	 */
	private void searchFigForLN(ArrayList<Fig> figList, Fig startFig) {
		System.out.println("id == "+startFig.getId() + "   "+startFig.getClass().getName());
		if (startFig instanceof FigZigLine) {// 折线处理
			figList.add(startFig);
			if(lineMap.get(startFig.getId()+"") == null){
				lineMap.put(startFig.getId()+"",startFig);
				if(figMap.get(((FigZigLine) startFig).getSrcOwner().getId()+"") == null){
					searchFigForLN(figList, ((FigZigLine) startFig).getSrcOwner());
				}
				if(figMap.get(((FigZigLine) startFig).getDstOwner().getId()+"") == null){
					searchFigForLN(figList, ((FigZigLine) startFig).getDstOwner());
				}
				ArrayList cpList = startFig.getConnectPointsArrayList();
				for (int i = 0; i < cpList.size(); i++) {
					FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
					searchFigForLN(figList, cp);
				}
			}
		} else if (startFig instanceof FigConnectLine) {// 直线处理
			figList.add(startFig);
			if(lineMap.get(startFig.getId()+"") == null){
				lineMap.put(startFig.getId()+"",startFig);
				if(figMap.get(((FigConnectLine) startFig).getSrcOwner().getId()+"") == null){
					searchFigForLN(figList, ((FigConnectLine) startFig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine) startFig).getDstOwner().getId()+"") == null){
					searchFigForLN(figList, ((FigConnectLine) startFig).getDstOwner());
				}
				ArrayList cpList = startFig.getConnectPointsArrayList();
				for (int i = 0; i < cpList.size(); i++) {
					FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
					searchFigForLN(figList, cp);
				}
			}
		} else if (startFig instanceof FigConnectPoint) {// 连接端口处理
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			Fig line=((FigConnectPoint) startFig).getConnectLine();
			if(line instanceof FigZigLine){
				FigZigLine fzline = (FigZigLine) ((FigConnectPoint) startFig)
				.getConnectLine();
				if(fzline!=null&&lineMap.get(fzline.getId()+"") == null)
					searchFigForLN(figList, (Fig) fzline);
			}
			else if (line instanceof FigConnectLine){
				FigConnectLine fzline = (FigConnectLine) ((FigConnectPoint) startFig)
					.getConnectLine();
				if(fzline!=null&&lineMap.get(fzline.getId()+"") == null)
					searchFigForLN(figList, (Fig) fzline);
			}
		} else if (startFig instanceof FigOval) {
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			FigOval oval=(FigOval) (startFig);
			Vector vec=oval.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			
			ArrayList cpList = startFig.getConnectPointsArrayList();
			for (int i = 0; i < cpList.size(); i++) {
				FigConnectPoint cp = (FigConnectPoint) cpList.get(i);
				searchFigForLN(figList, cp.getFig());
			}
		} else {
			// 变压器加入结果后停止搜索
			if(startFig instanceof FigIcon
					&& ((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1) {
				if (!figList.contains(startFig)) {
					figList.add(startFig);
				}
				System.out.println(getKeyValue(startFig.getId()));
				System.out.println("搜索到变压器了");
				return;
			}
			if (!getKeyValue(startFig.getId()).equals(startFig.getId()+"")
					&& (getKeyValue(startFig.getId()).startsWith("116812")||getKeyValue(startFig.getId()).startsWith("115967")||getKeyValue(startFig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(startFig.getId()));
			}
			if (!figList.contains(startFig)) {
				figList.add(startFig);
			}
			System.out.println(startFig+"  id = "+startFig.getId());
			figMap.put(startFig.getId()+"", startFig);
			if(startFig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList connectPointList = startFig.getConnectPointsArrayList();
			for (int i = 0; i < connectPointList.size(); i++) {
				searchFigForLN(figList, (Fig)connectPointList.get(i));
			}
		}
	}
	 /**
	  * 去除变压器的fig
	  * @param figList
	  * @return
	  */
	 public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figList) {
		 // Builds a new list, so the caller's list is left unchanged.
		 ArrayList<Fig> list=new ArrayList<Fig>();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig=figList.get(i);
			if(!(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1))
				list.add(fig);
		}
		return list;
	}
	
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}
	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}
	
	/**
	 * 为变压器每个绕组及本体准备一组边框，后一组依次向右平移
	 */
	public HashMap<String,LinkedList<FigRectangle>> getTranWinding(DrawPanel drawPanel,FigIcon figIcon){
		FigRectangle gzFigRectangle=getGZRect(drawPanel);
		FigRectangle equipMeasureRectangle = getEquipMeasureRect(drawPanel);
		FigRectangle ybFigRectangle=getYBRect(drawPanel);
		FigRectangle txztFigRectangle=getTXZTRect(drawPanel);
		FigRectangle yfjdFigRectangle=getYFJDRect(drawPanel);

		// Each queue holds five boxes in the order signals, measurements, plates, communication,
		// remote/local. The first key reuses the template boxes; key i gets clones moved right by
		// i*(width+20), where width is each box's own. With width 200 the shifts are 220 and 440,
		// and the body group for three keys lands at 660.
		HashMap windMap=new HashMap<String,LinkedList<FigRectangle>>();
		LinkedList<FigRectangle> temp =new LinkedList<FigRectangle>();
		temp.add(gzFigRectangle);
		temp.add(equipMeasureRectangle);
		temp.add(ybFigRectangle);
		temp.add(txztFigRectangle);
		temp.add(yfjdFigRectangle);
		
		for (int i = 0; i < figIcon.getKeysList().size(); i++) {
			LinkedList<FigRectangle> winding=new LinkedList<FigRectangle>();
			for (int j = 0; j < temp.size(); j++) {
				if(i==0){
					FigRectangle fg=temp.get(j);
					addIntoDrawpanel(fg,drawPanel);
					winding.add(fg);
				}else {
					FigRectangle fg=(FigRectangle) temp.get(j).clone();
					fg.move(i*(fg.getW()+20), 0);
					addIntoDrawpanel(fg,drawPanel);
					winding.add(fg);
				}
			}
			windMap.put(String.valueOf(figIcon.getKeysList().get(i)), winding);
		}
		LinkedList<FigRectangle> tmp=new LinkedList<FigRectangle>();	
		for (int j = 0; j < temp.size(); j++) {
				FigRectangle fig=temp.get(j);
				FigRectangle fg=(FigRectangle) fig.clone();
					fg.move(figIcon.getKeysList().size()*(fg.getW()+20), 0);
					addIntoDrawpanel(fg,drawPanel);
					tmp.add(fg);
			}
		// The body group is keyed by the transformer id, looked up when the icon's own key is
		// outside table 416.
		String transKey=getKeyValue(figIcon.getId());
		if(new KeyID(transKey).getTableID()!=416) transKey=SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
		windMap.put(transKey,tmp);	
		return windMap;
	}
	/**
	 * The figure is added only if the panel does not already hold it, and it is registered in the
	 * id index so that lookups by id find the clone.
	 */
	public void addIntoDrawpanel(Fig fig,DrawPanel drawPanel){
		if(!drawPanel.getManager().getAllFigs().contains(fig)){
			drawPanel.getManager().addFig(fig);
			drawPanel.getManager().getIndexFigs().put(new Long(fig.getId()),fig);
		}
	}
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
	    Color bColor;
		public BooleanRenderer(Color bColor) {
	        super();
			this.bColor=bColor;
	        setHorizontalAlignment(SwingConstants.CENTER);
		}

	    public Component getTableCellRendererComponent(JTable table,
	                                                   Object value,
	                                                   boolean isSelected,
	                                                   boolean hasFocus,
	                                                   int row,
	                                                   int column) {
			// The row's hidden sign in column 5 decides the colour: "1" gets a light blue
			// background with black text, and any other value gets the table's colours.
			String s=table.getValueAt(row,5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(s.equals("1")){
				super.setBackground(new Color(0xBA,0xC9,0xEB));
				super.setForeground(Color.BLACK);
			}
	    	setSelected((value != null && ((Boolean)value).booleanValue()));
	        return this;
	    }
	}
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		public IntervalCellRender(Color bColor){
			this.bColor=bColor;
		}
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String s=table.getValueAt(row,5).toString();
			// Every column other than 0 first reverts to the table colours; locked rows are then
			// tinted like the checkbox column.
			if(column!=0){
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			}
			if(s.equals("1")){
				super.setBackground(new Color(0xBA,0xC9,0xEB));
				super.setForeground(Color.BLACK);
			}
			return c;
		}
	}
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}
		public IntervalTableModel(Object rowData[][], Object columnNames[]) {
			super(rowData, columnNames);
		}
		/**
		 * The class is taken from row 0, so column 1 reports Boolean and JTable edits it with a
		 * checkbox.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}
		/**
		 * Rows with sign "1" are read-only. Columns 2 to 4 are never editable, so on open rows
		 * only the checkbox can be changed.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			boolean b=true;
			String s=(String)getValueAt(rowIndex,5);
			if(s.equals("1"))b=false;
			else b=true;
			if(columnIndex==2||columnIndex==3||columnIndex==4)
				b=false;
			return b;
		}
	}
	
	class TableBean{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected=false;
		/**
		 * Equality compares table, picture, sign and selected, but not id or key; the row
		 * de-duplication in the table model relies on this.
		 */
		public boolean equals(Object obj) {
			if(obj instanceof TableBean){
				TableBean bean=(TableBean)obj;
				if(bean.table.equals(table)&&bean.picture.equals(picture)&&bean.sign.equals(sign)&&bean.selected==selected)
					return true;
				else return false;
			}
			return false;
		}
	}
}
