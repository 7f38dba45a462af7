/*
 * Builds a dialog panel that lists bays, lines and buses taken from the current diagram and, on
 * confirm, generates or regenerates one interval picture for each checked row.
 * getIntervalTableModel turns the selected figures, or every bus when nothing is selected, into
 * rows whose hidden first cell is a TableBean. confirmActionProformed then runs a worker thread
 * that handles each checked row in turn. For each row it opens a template or an existing picture
 * in the shared off-screen work frame and prunes it with delefig. In create mode it also copies
 * the connected figures found by the recursive search methods and adds dispatch-number labels. It
 * then draws the template's annotation blocks, aligns the borders and saves. The search methods
 * share lineMap, figMap and the static getBusNum as visited sets and a counter, so drawPic resets
 * them before each pass; the border fields filled by the get...Rect lookups are read again by
 * later steps of the same row.
 */
package syrilia.tools.autogeninterval.OLD_LN;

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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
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
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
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
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for UIPlainDialog. Instances come from showCreateDialog or showEditDialog. The
 * mode passed in decides two things: the rule for each row's status, and whether the worker copies
 * wiring or only redraws annotation blocks.
 */
public class CB_EditGenInterval extends UIPlainDialogPanel{

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;//保存基本工作区框架   所有自动查询到的图元都在该图上 
	private Vector allPictrue = new Vector();//数据库中已经存在的所有站内图名称
	private String currentEqui = null;//记录当前搜索到的设备key（以116812、115967、117375开头的设备）
	/**
	 * Compared against mode by getIntervalTableModel, getTitle and the worker thread. A mode equal
	 * to neither value leaves every row's status at "0", and the worker then opens the existing
	 * picture without copying any wiring.
	 */
	private static int CREATE_MODE = 1;//创建间隔图
	private static int EDIT_MODE = 2;//修改间隔图 
	private int mode;
	
	//间隔图模板中的各个边界
	private  FigRectangle propntBorderFig = null;//保护边界
	private  FigRectangle ybBorderFig = null;//压板边界
	private  FigRectangle txztBorderFig = null; //通信状态边界
	private  FigRectangle yfjdBorderFig =null;  //远方就地
	private  FigRectangle picBorderFig = null; //间隔图边界
	private  FigRectangle equipBorderFig = null; //量测边界
	private  FigRectangle specialBorderFig = null; //特殊边界
	
	//间隔图边界的上边界Y值
	private  float rectanglejgtY = 0;
	 
	//需要保留的间隔图边界和量测边界内的图元
	private ArrayList txfigs = new ArrayList();
	
	/**
	 * Visited sets for the search methods, keyed by the figure id as decimal text. figMap holds
	 * device figures already expanded and lineMap holds connecting lines already followed. drawPic
	 * replaces both with new maps before each search pass, so figures visited by one pass can
	 * still be reached by the next.
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();
	/**
	 * delefig appends the figures kept inside the picture border. In create mode drawPic then
	 * replaces the list with the pasted copies, and adjustFig appends the label text boxes before
	 * re-centering.
	 */
	ArrayList<Fig> newFigs ;//存放所有被拷贝到主图的图元（用来应用自动生成调度编号坐标时使用）
	/**
	 * Rebuilt by adjustFig on every call. It holds only the dispatch-number text boxes created for
	 * the current picture, which are then appended to newFigs.
	 */
	public static ArrayList<Fig> textList;
	
	/**
	 * Incremented by the worker thread once per checked row and not reset elsewhere in this class.
	 * confirmActionProformed reads it on the calling thread to decide whether to pause.
	 */
	int selectedCount = 0; //已处理的选中间隔图个数
	
	/**
	 * initData must run before initUI. initUI builds the scroll pane, which builds the table and
	 * its model, and the model reads allPictrue to set each row's status.
	 */
	public CB_EditGenInterval(BaseFrame baseFrame,int mode){
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
		
	}
	
	/**
	 * searchPTFig increments this counter each time it reaches a bus and stops that branch once
	 * the count exceeds maxTime. With maxTime 1, the first bus reached is expanded and the second
	 * stops the branch. With maxTime 0, the first bus stops the branch and is left out of the
	 * list. Callers set it to 0 before each search.
	 */
	static private int getBusNum = 0;//母线个数 控制电压互感器到母线的边搜索边访问次数
	
	/**
	 * Lists the picture names under the local region's interval display directory. If any of the
	 * four caught exceptions occurs, the trace is printed and allPictrue stays an empty Vector. In
	 * that case no row is marked as existing in create mode, and every row is marked "1" in edit
	 * mode.
	 */
	private void initData(){
		
		try {
			allPictrue =  FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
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
	 * @Title: initUI
	 * @Description: 初始化UI界面 
	 */
	private void initUI(){
		// With a null layout, the scroll pane is placed by the absolute bounds set in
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
	 * The field is assigned before getIntervalTable is called, because that method reads
	 * intervalScrollPane's background when it creates its renderers.
	 */
	private JScrollPane getIntervalScrollPane(){
		if(intervalScrollPane == null){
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
	 * The column layout matches the row vectors built in getIntervalTableModel: 0 holds the
	 * TableBean, 2 the interval code and 5 the status flag. Those three are shrunk to zero width,
	 * so code can still read them but users cannot see them. The visible widths 50 + 300 + 345 =
	 * 695 fit the 700-pixel scroll pane with auto-resize off.
	 */
	private JTable getIntervalTable(){
			if(intervalTable == null){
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
				IntervalCellRender intervalCellRender = 	new IntervalCellRender(intervalScrollPane.getBackground());
				BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
				intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
				// Every column from 2 onward, hidden ones included, uses the status-aware
				// renderer. Column 0 keeps the default renderer and column 1 keeps the check box
				// set just above.
				for(int i = 2 ;i < intervalTable.getColumnCount();i++){
					intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalCellRender);
				}
			}
			return intervalTable;
		}

	/**
	 * Builds the model once and caches it. Candidates are gathered into three parallel lists at
	 * matching indexes: diagram figure id, record key (possibly converted to a bay id), and table
	 * id text. They are then de-duplicated by key, filtered on empty code or description, and
	 * turned into six-cell rows.
	 */
	private DefaultTableModel getIntervalTableModel(){
			if(intervalTableModel == null){
				Vector items = new Vector();
				//设备名称 简称 简称状态（是否已经生成间隔图）
				
				int i = 0;
				
				ArrayList valueArrID = new ArrayList();//存放图上所有设备的ID
				ArrayList relateBayId = new ArrayList();//存放图上所有设备的间隔ID
				ArrayList tableNameArr = new ArrayList();//存放图上所有设备的tableName
				
				ArrayList selectfigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
				// With a selection, each FigBay contributes its qualifying icon members. Selected
				// icons, line ends and, when IntervalConfig.isBusDrawPic is set, buses contribute
				// themselves. Other selected figure types add nothing.
				if(selectfigs.size() > 0){
					
				for(int k = 0 ;k < selectfigs.size();k++){
					Fig fig = (Fig)selectfigs.get(k);
					if(fig instanceof FigBay){
						FigBay bay = (FigBay)fig;
						ArrayList  bayFigs = bay.getBayFigs();
						for(int m = 0;m <bayFigs.size(); m++){
							
							Fig bayFig = (Fig)bayFigs.get(m);
							if(bayFig instanceof FigIcon){
								
								FigIcon icon = (FigIcon)bayFig;
								IconType iconType = icon.getIconType();
								if(iconType.getTableNames().size()>0){
									// An icon with several table ids and several keys is a
									// candidate when isBay finds a bay table among its table ids,
									// and the key at that same index is used. Example: table ids
									// ["x","412"] with keys [k0,k1] give j = 1, key k1 and table
									// "412". Otherwise the icon's own derived key must belong to a
									// bay table, and the first table id is recorded.
									if(iconType.getTableNames().size() > 1 && icon.getKeysList().size()>1 ){
										int j = isBay(iconType.getTableNames());
										if(j != -1){
											relateBayId.add(Long.valueOf(icon.getId()));
											valueArrID.add(changeId(icon.getKeysList().get(j)+""));
											tableNameArr.add(iconType.getTableNames().get(j).toString());
										}
									}else if(isBay(icon.getId())){ //1级设备
										relateBayId.add(Long.valueOf(icon.getId()));
										valueArrID.add(changeId(getKeyValue(icon.getId())));
										tableNameArr.add(iconType.getTableNames().get(0).toString());
									}
								}
							}
						}
						
					}else if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon)fig;
						IconType iconType = figIcon.getIconType();
						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size() > 1 && figIcon.getKeysList().size()>1 ){
								int j = isBay(iconType.getTableNames());
								if(j != -1){
									relateBayId.add(Long.valueOf(figIcon.getId()));
									valueArrID.add(changeId(figIcon.getKeysList().get(j)+""));
									tableNameArr.add(iconType.getTableNames().get(j).toString());
								}
							}else if(isBay(figIcon.getId())){//1级设备
								relateBayId.add(Long.valueOf(figIcon.getId()));
								valueArrID.add(changeId(getKeyValue(figIcon.getId())));
								tableNameArr.add(iconType.getTableNames().get(0).toString());
							}
							
							
						}
					}else if(fig instanceof FigCircuitryEnd){//只处理线路
						FigCircuitryEnd end = (FigCircuitryEnd)fig;
						// Line ends are kept only when their derived key's table id is 415. The
						// table id is stored as decimal text, so later string comparisons such as
						// "410" match it.
						KeyID destKey = new KeyID(getKeyValue(end.getId())).deriveID(null);
			   			if(destKey.getTableID() == 415){//线路
			   				relateBayId.add(Long.valueOf(end.getId()));
			   				valueArrID.add(changeId(getKeyValue(end.getId())));
			   				tableNameArr.add(destKey.getTableID()+"");
			   			}
						
					}else if(fig instanceof FigBusLine){//母线
						
						if(IntervalConfig.isBusDrawPic){
							
						FigBusLine busLine = (FigBusLine)fig;
						KeyID destKey = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
			   			if(destKey.getTableID() == 410){//母线
			   				relateBayId.add(Long.valueOf(busLine.getId()));
			   				valueArrID.add(changeId(getKeyValue(busLine.getId())));
			   				tableNameArr.add(destKey.getTableID()+"");
			   			}
						}
					}
				}
			}else{//没有选中图元时，在整幅图上搜索母线
				// Without a selection, only buses are candidates, and only when
				// IntervalConfig.isBusDrawPic is set. Every figure returned by the layer manager
				// is scanned.
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int k = 0 ;k < allFigs.size();k++){
					Fig fig = (Fig)allFigs.get(k);
					if(fig instanceof FigBusLine){//母线
						
						if(IntervalConfig.isBusDrawPic){
							
							FigBusLine busLine = (FigBusLine)fig;
							KeyID destKey = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
				   			if(destKey.getTableID() == 410){//母线
				   				relateBayId.add(Long.valueOf(busLine.getId()));
				   				valueArrID.add(changeId(getKeyValue(busLine.getId())));
				   				tableNameArr.add(destKey.getTableID()+"");
				   			}
						}
					}
				}
			}
				
						
			baseFrame.getPictureName();
			//去掉重复的ID值
				List recordList = new ArrayList();
				// Keys are de-duplicated on their long value. The first figure with a given key
				// decides the row's diagram id and table id, and later figures with the same key
				// are dropped.
				for(i = 0 ;i<valueArrID.size();i++){
					
					long value = Long.parseLong(valueArrID.get(i).toString());
					long bayID = Long.parseLong(relateBayId.get(i).toString());
					
					if(!recordList.contains(value)){
						recordList.add(value);
						String tableName = (String)tableNameArr.get(i);
						String code = SQLAction_jk.queryCodeByKeyValue(value+"");
						String descr = SQLAction_jk.queryDescrByKeyValue(value+"");
						//如果编号或者描述为空，那么就不在的推算间隔图中出现
						if(code.equals("")||descr.equals("")){
							System.out.println("表名或者描述为空，key==="+value);
							continue;
						}
						
						Vector line = new Vector();
						String statue = "0";
						
						//计算间隔图名称
						String intervalCode = code.replaceAll("/", "");
						// The interval code drops every "/" but only the first ".". The picture
						// name is the region, then ".", then the code, then the interval picture
						// type text. Example: code "A/B.1.2" gives "AB1.2", and region R gives
						// "R.AB1.2" followed by the type text.
						int index = intervalCode.indexOf('.');
						if(-1 != index)
						{
							intervalCode = intervalCode.substring(0, index)+intervalCode.substring(index+1);
						}
						String intervalName = SystemConfig.getLocalRegion()+"."+intervalCode+FileType.INTERVAL_PIC_TYPE.toString();
						
						// Status "1" marks a row as filtered. In create mode this happens when the
						// picture already exists; in edit mode it happens when the picture does
						// not exist. Filtered rows are highlighted, are read-only in
						// IntervalTableModel, and are skipped by the select-all button.
						if(mode == CREATE_MODE){//创建模式下如果图已经存在那么就把界面设置为滤过并可以手动更改
							if(allPictrue.contains(intervalName)){
								statue = "1";
							}
						}else if (mode == EDIT_MODE){
							if(!allPictrue.contains(intervalName)){//修改模式下，如果图不存在那么也是屏蔽
								statue = "1";
							}else{
								statue = "0";
							}
						}
						
						
						// The bean carries what the worker needs for each row. id locates the
						// figure in the main diagram through getRealFig, key drives the database
						// queries, and table selects templates and drawing branches.
						TableBean bean = new TableBean();
						bean.id = bayID;//图上设备ID
						bean.key= value;//主记录ID
						bean.table= tableName;
						bean.picture = intervalName;
						bean.sign = statue;
						// Cell order must match the column indexes read elsewhere: 0 bean, 1 check
						// state, 2 code, 3 description, 4 picture name (also used as the save
						// name), 5 status.
						line.add(bean);//放置这个对象输出的时候可以进行处理
						line.add(new Boolean(false));//是否选中
						line.add(intervalCode);
						line.add(descr);
						line.add(intervalName);
						line.add(statue); // 标注：1表示该项被过滤
						// Vector equality compares cell by cell, and for cell 0 it uses
						// TableBean.equals. That method compares table, picture, sign and
						// selected, but not id or key. A row is skipped only when all six cells
						// match an earlier row.
						if(!items.contains(line)){ //去掉重复的表项
							items.add(line);
						}
						
					}
				}
			
				Vector header = new Vector();
				header.add(" ");
				header.add(" ");
				header.add("设备ID");
				header.add("设备描述");
				header.add("间隔图名称");
				header.add("标注");
				
				// IntervalTableModel reports each column's class from row 0. Column 1 therefore
				// reports Boolean, and JTable gives it its standard check-box editor.
				intervalTableModel = new IntervalTableModel();
				intervalTableModel.setDataVector(items, header);
			}
			return intervalTableModel;
		}

	/**
	 * 开启间隔ID时，把设备ID转换为间隔ID
	 */
	private String changeId(String keyID){
		// The result is later parsed with Long.parseLong, so both branches must yield numeric
		// text. Without IS_WITH_BAY_ID the input is returned unchanged.
		KeyID keyId = new KeyID(keyID).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){
			return SQLAction_jk.getBayId(keyId.getKeyID());
		}
		return keyID;
	}
	
	/**
	 * 根据表名来判断是否是间隔，返回间隔表名所在位置
	 */
	private int isBay(ArrayList tables){
		// Returns the index of the first entry whose text is "407", "412" or "419", or -1 if there
		// is none. Callers reuse that index to pick the matching key from the icon's key list.
		for(int i = 0;i < tables.size() ;i++){
			String table = tables.get(i).toString();
			if(table.equals("407")||table.equals("412")||table.equals("419")){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Tests the same three table ids, this time on the KeyID derived from getKeyValue. A figure
	 * without database linkage is tested on its own id text.
	 */
	private boolean isBay(long id){
		//如果图形上选中的设备为正式的间隔，那么只处理间隔
		KeyID keyId = new KeyID(getKeyValue(id)).deriveID(null);
		if(keyId.getTableID() == 407 ||keyId.getTableID() == 412||keyId.getTableID() == 419 ){
			return true;
		}else{
			return false;
		}
	}
	
	public String getTitle() {
		if(mode == EDIT_MODE)
			return "修改间隔图";
		else 
			return "自动生成间隔图";
		
	}
	
	
	@Override
	public String getTitlePanelTitle() {		
		
		return "批量或者单独生成厂站间隔图";
		
	}

	@Override
	public String getTitlePanelContent() {
		return   "请在需生成的间隔图上打勾";
	}
	
	
	/**
	 * 全选按钮（选择所有没有被过滤掉的表项）
	 */
	public String getHelpButtonText() {		
		return "全选";		
	}
	
	/**
	 * Generation runs on a separate thread because openIntervalTemplet uses
	 * SwingUtilities.invokeAndWait, which throws an Error when called from the event dispatch
	 * thread. The superclass handling runs first, and the thread is started through invokeLater.
	 */
	@Override
	public void confirmActionProformed(ActionEvent event) {		
		super.confirmActionProformed(event);				
		
		currentEqui = null;
		final Thread th = new Thread(new Runnable(){

			private int k;

			@Override
			public void run() {
				
				// The flag stays set for the whole batch and is cleared after the row loop. Each
				// row's exceptions are caught inside the loop, so a failing row does not skip the
				// reset.
				TopologyMethod.sampleSave = true;//设置为进行取样动作
				
			        boolean isQH = false;
					FileInfo controlfileInfo = null;
					// Regions other than QH start from the getCb220IntervalTempletPath template.
					// QH starts from its own template and sets IntervalConfig.isDrawABC, which is
					// not cleared in this class.
					if(!"QH".equals(SystemConfig.getLocalRegion()))
					{
						System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
						controlfileInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
					}
					else
					{
						isQH = true;//青海使用单独的模板，并画ABC三相
						controlfileInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
						IntervalConfig.isDrawABC = true;
					}
					// Kept so that each checked row restarts from the region default at the top of
					// its iteration. Without it, a row would inherit a special template chosen for
					// the previous row.
					FileInfo defaultfileInfo = controlfileInfo;
					
				//逐行生成选中的间隔图
				for(int i = 0 ;i < intervalTableModel.getRowCount();i++){
					// Each row has its own try block. An exception prints its trace and the loop
					// moves on to the next row.
					try{
						TableBean tableBean = (TableBean)intervalTableModel.getValueAt(i, 0);
						Boolean selected = (Boolean)intervalTableModel.getValueAt(i, 1);
						if(selected.booleanValue()){
							selectedCount++;
							controlfileInfo = defaultfileInfo;
							//青海的母线和高抗使用单独的模板
							if(isQH)
							{
								String tableStr = tableBean.table;
								if(tableStr.equals("410") || tableStr.equals("419"))
								{
									System.out.println("青海母线/高抗模板:--->"+AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
									controlfileInfo = new FileInfo(AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
								}
							}
							
							//只为500kV开关加特殊模板
							boolean haveSpecialPic = false;
							// Template overrides are applied in the order QH, then 500 kV, then SC
							// bus, so a later match replaces an earlier one. The 500 kV template
							// needs three things: a configured non-empty path, table "407", and a
							// voltage text from getkV that contains "500". When it is chosen,
							// haveSpecialPic later switches SC protection drawing to the 4-column
							// variant.
							String canUseSpecialPicStation = AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath();
							if(canUseSpecialPicStation != null && !"".equals(canUseSpecialPicStation))
							{
								if(tableBean.table.equals("407") && SQLAction_jk.getkV(tableBean.key+"").indexOf("500") != -1)
								{
									System.out.println("500kV开关使用特定模板:--->"+AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
									controlfileInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
									haveSpecialPic = true;
								}
							}
							//保存原有的保护列数，生成完成后恢复
							Integer PROPNT_COL = AutoGenIntervalDefines_jk.getPropntCol();
							//SC地区的母线特殊处理
							if("SC".equals(SystemConfig.getLocalRegion()) && tableBean.table.equals("410"))
							{
								// For an SC bus, isNeedDraw4RowPropnt decides between the SC bus
								// template with 4 protection columns and the current template with
								// 2. The captured column count is put back after the save at the
								// end of the row.
								if(IntervalConfig.isNeedDraw4RowPropnt(tableBean.key+""))
								{
									controlfileInfo = new FileInfo(AutoGenIntervalDefines_jk.getScbusIntervalTempletPath());
									//特此为有特殊需求的母线设置列数为4
									AutoGenIntervalDefines_jk.setPropntCol(4);
								}
								else
								{
									//其他母线设置列数为2
									AutoGenIntervalDefines_jk.setPropntCol(2);
								}
							}
							// Column 4 holds the picture name. In edit mode it is the file that
							// gets opened, and in both modes it is the name the picture is saved
							// under.
							String picName = intervalTableModel.getValueAt(i, 4).toString();
							FileInfo fileInfo = new FileInfo(picName);
							//创建时打开间隔图模板，修改时打开已有的间隔图
							openIntervalTemplet(mode == CREATE_MODE ? controlfileInfo : fileInfo);
							// All drawing goes to the work frame's panel. baseFrame stays the main
							// diagram, and its picture name is passed to createFigPoke along with
							// the label text.
							DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
							String intervalPicName = baseFrame.getPictureName();
							
							//清除模板中不需要保留的图元
							delefig();
							// delefig must follow the open, because it reads the freshly opened
							// figures. It also fills newFigs and equipBorderFig and fixes the
							// protection and special border bottoms used below. Only create mode
							// copies wiring; edit mode keeps the picture's existing wiring and
							// redraws only the annotation blocks.
							if(mode == CREATE_MODE)
							{
								drawPic(panel, tableBean.table, tableBean.key+"", tableBean.id+"");
								adjustFig(panel, tableBean);
							}
							IntervalConfig.createFigPoke(panel, intervalPicName,"本站主接线图");
							
							//增加标题图形
							try{
								// Each annotation block has its own try, so a failure in one block
								// still lets the remaining blocks be drawn and the picture be
								// saved.
								IntervalConfig.drawTitle(panel, tableBean.key+"");
							}catch(Exception e){
								e.printStackTrace();
							}
							//增加福建新图的特殊边界
							if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
							{
								try{
									FigRectangle tsyb = getTSYBRect(panel);
									if(tsyb != null){
										IntervalConfig.drawTSYB(tsyb,panel,tableBean.key+"");
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
								//青海省的母线和高抗不画压板
							if(!isQH || (!tableBean.table.equals("410") && !tableBean.table.equals("419")))
							{
								//增加压板
								try{
									if(IntervalConfig.isDrawYB){
										IntervalConfig.drawYB(getYBRect(panel), panel,tableBean.key+"");
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							//增加通信状态
							try{
								if(IntervalConfig.isDrawTXZT){
									IntervalConfig.drawTXZT(getTXZTRect(panel),panel,tableBean.key+"");
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							//增加远方就地
							//青海省的母线和高抗不画远方就地
							if(!isQH || (!tableBean.table.equals("410") && !tableBean.table.equals("419")))
							{
								try{
									if(IntervalConfig.isDrawYFJD){
										IntervalConfig.drawYFJD(getYFJDRect(panel),panel,tableBean.key+"");
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							
							
							
							//增加量测
							try{
								// The list holds the main-diagram figure located by the bean's id.
								// getRealFig returns null when no figure has that id, and the list
								// then holds null.
								ArrayList vec = new ArrayList();
								vec.add(getRealFig(Long.parseLong(tableBean.id+"")));
								//开启间隔ID时按间隔绘制量测
								if(SQLAction_jk.IS_WITH_BAY_ID){
									
									IntervalConfig.drawEquipTableForBay(getEquipRect(panel),panel,vec,tableBean.table,tableBean.key+"",tableBean.id+"");
									
								}else{
									
									IntervalConfig.drawEquipTable(getEquipRect(panel),panel,vec,tableBean.table,tableBean.key+"",tableBean.id+"");
									
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							//增加保护
							try{
								// Protection is drawn with 2 columns, except for SC rows that took
								// the 500 kV template, which use the SC 500 kV variant with 4.
								if("SC".equals(SystemConfig.getLocalRegion()))
								{
									//500kV开关使用特殊模板时按4列绘制
									if(haveSpecialPic)
									{
										IntervalConfig.drawPropntSC500kVCB(getPropntRect(panel),panel,tableBean.key+"",4);
									}
									else
									{
										IntervalConfig.drawPropnt(getPropntRect(panel),panel,tableBean.key+"",2);
									}
								}
								else	
									IntervalConfig.drawPropnt(getPropntRect(panel),panel,tableBean.key+"",2);
							}catch(Exception e){
								e.printStackTrace();
							}
							
							//调整边界范围，使三个边界下边界对齐
							adjustBorderFig(equipBorderFig,picBorderFig,propntBorderFig);
							
							//先设置间隔图的高度
		 					if(propntBorderFig.getRightLowY()+10 < 945)
		 					{
		 						// After adjustBorderFig, the protection border ends at the largest
		 						// of the three bottoms. The panel height is that bottom plus 10,
		 						// but never below 945: a bottom of 1000 gives 1010, and a bottom
		 						// of 900 gives 945.
		 						panel.getFileProperty().setDrawPanelHeight(945);
		 					}
		 					else
		 					{
		 						panel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
		 					}
		 					 
		 					//同步设置首选尺寸
		 					panel.setPreferredSize(new Dimension((int)panel.getFileProperty().getDrawPanelWidth(),(int)panel.getFileProperty().getDrawPanelHeight()));
		 					
		 					
							try{
								// Saved under the column 4 name together with the local host name.
								// If the host name cannot be resolved, the trace is printed, the
								// file is not saved, and the column count below is still restored.
								String saveFileName = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fileInfo1 = new FileInfo(saveFileName);
								boolean result = SaveOpenMethod.save(panel,fileInfo1 ,InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+result+fileInfo1.getFileName());
								
							}catch(UnknownHostException e){
								e.printStackTrace();
							}
							
							// Restores the protection column count captured before the SC
							// adjustments, so the next row starts from the configured value.
							AutoGenIntervalDefines_jk.setPropntCol(PROPNT_COL);
						}
						}catch(Exception e){
							e.printStackTrace();
					
					
				}
				}
				
				//生成完成后关闭工作窗口
				SwingUtilities.invokeLater(
		          		new Runnable() {
			          		@Override
			          		public void run() {
			          			// After the loop, the work frame is closed and disposed on the
			          			// event dispatch thread, and the window count and frame list are
			          			// updated. SyriLia.newBaseFrame is then set to null, so the next
			          			// openIntervalTemplet call creates a fresh frame.
			          			if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
			          				
			          				SyriLia.newBaseFrame.closeCurrentPicture();
			          				SyriLia.numberWindows--;
			          				SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
			          				SyriLia.newBaseFrame.dispose();
			          				SyriLia.newBaseFrame = null;
			          				
			          			}
			          		}
		          		});
				
				// Runs on the worker thread, so the flag is cleared before the queued close and
				// the completion message are processed.
				TopologyMethod.sampleSave = false;//设置为取样动作结束
				
				SwingUtilities.invokeLater(
		          		new Runnable() {
			          		@Override
			          		public void run() {
			          			JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
			          		}
		          		});
			}
			
		});
		
    	SwingUtilities.invokeLater(
          		new Runnable() {
	          		@Override
	          		public void run() {
	          			th.start();
	          		}
          		}); 
    	
    	// selectedCount is written by the worker thread, so this reads whatever count it holds at
    	// this moment, zero included. When the count is even, the calling thread sleeps 500 ms.
    	if(selectedCount % 2 == 0)
    	try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Aligns the bottoms of fig2 and fig3 to the largest bottom of the three; fig1's bottom is not
	 * changed in any branch. Example with bottoms a = 500, b = 400, c = 450: since a >= b and c <
	 * a, fig2 and fig3 both become 500. With a = 400, b = 500, c = 450, the last branch sets fig3
	 * to 500 and fig2 stays at 500. Every branch re-adjusts all three.
	 */
	private void adjustBorderFig(FigRectangle fig1,FigRectangle fig2,FigRectangle fig3){
		
		if(fig1.getRightLowY() >= fig2.getRightLowY()){
			if(fig3.getRightLowY() >= fig1.getRightLowY()){
				fig2.setRightLowY(fig3.getRightLowY());
				fig1.adjust();
				fig2.adjust();
				fig3.adjust();
			}else{
				fig3.setRightLowY(fig1.getRightLowY());
				fig2.setRightLowY(fig1.getRightLowY());
				fig1.adjust();
				fig2.adjust();
				fig3.adjust();
			}
		}else{
			if(fig3.getRightLowY() >= fig2.getRightLowY()){
				fig2.setRightLowY(fig3.getRightLowY());
				fig1.adjust();
				fig2.adjust();
				fig3.adjust();
			}else{
				fig3.setRightLowY(fig2.getRightLowY());
				fig1.adjust();
				fig2.adjust();
				fig3.adjust();
			}
		}
		
		
	}
	
	/**
	 * Copies the electrical surroundings of one candidate from the main diagram into the work
	 * panel. It places the picture border, runs three search passes that fill figs, pastes the
	 * copies as newFigs and limits bus line lengths. tableName "410" selects the bus search, value
	 * is the record key and intervalValue is the diagram figure id.
	 */
	private void drawPic(DrawPanel panel,String tableName,String value,String intervalValue){
		
		//查找间隔图边界和压板边界
		ArrayList allFigs = panel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("间隔图边界")){
				picBorderFig = (FigRectangle)fig;
			}
			if(name != null && name.toString().equals("压板边界"))
				ybBorderFig = (FigRectangle)fig;
			}
		}
		
		// When communication status is not drawn, the picture border's top moves 10 units below
		// the YB border if YB is drawn. Otherwise, in FJ, it moves below the special border, using
		// whatever value an earlier getTSYBRect call stored in specialBorderFig.
		if(!IntervalConfig.isDrawTXZT){
			if(ybBorderFig!= null && IntervalConfig.isDrawYB){
				picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig != null){
				picBorderFig.setLeftTopY(specialBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
		}

	
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>();
		
		ArrayList  figs = new ArrayList();//存放最近一次数据库取样的所有图元
		System.out.println("sezrch bean.id---->"+intervalValue);
		if(!tableName.equals("410"))
			searchFig(figs,getRealFig(Long.parseLong(intervalValue)));
		else
			searchFigForBus(figs,getRealFig(Long.parseLong(intervalValue)));
		
		ArrayList ptFigs = new ArrayList();//存放电压互感二次
		ArrayList matchPTFigs = new ArrayList();//存放所有与bean对应的电压互感二次元素
		
		// Second pass. It starts from the same figure with fresh visited maps and getBusNum reset,
		// and collects into ptFigs rather than figs. searchPTFig with maxTime 1 crosses the first
		// bus it reaches, so it can find voltage transformers on the far side.
		getBusNum = 0 ;
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>();
		
		searchPTFig(ptFigs,getRealFig(Long.parseLong(intervalValue)),1);
		
		// Only icons whose type name contains the voltage transformer text are kept, and each one
		// only once.
		for(Fig fig:(ArrayList<Fig>)ptFigs){
			if(fig instanceof FigIcon){
				FigIcon icon = (FigIcon)fig;
				
				if(icon.getIconType().getType_name().indexOf("电压互感器")!= -1){
					if(!matchPTFigs.contains(fig)){
						matchPTFigs.add(fig);
					}
				}
			}
		}
		//基于以上得到的所有电压互感器继续搜索
		lineMap = new HashMap<String,Fig>();
		// Third pass, again with fresh maps. searchFig runs from each voltage transformer and
		// appends its surroundings to figs, so the copy includes them alongside the first pass's
		// figures.
		figMap = new HashMap<String,Fig>();
		
		for(Fig fig:(ArrayList<Fig>)matchPTFigs){
			searchFig(figs,fig);
		}
		
		//搜索到的线在拷贝期间设置为不可滑动，拷贝完成后恢复
		setGlide(figs,false);
		// In FJ, bay door figures for the key are added to figs before single-connection devices
		// are filtered out and the copy is made.
		if("FJ".equals(SystemConfig.getLocalRegion()))
			IntervalConfig.getFJBayDoor(figs,value,baseFrame);
		//过滤单端设备
		IntervalConfig.filterOnePinDevice(value,figs);
		
		// The figures are copied from the main panel and pasted into the work panel. From here on
		// newFigs holds the pasted copies, which adjustFig positions. figs still holds the
		// originals in the main diagram, whose glide flags are restored below.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
		newFigs =	CutPanel.paste(panel);
		
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);//调整调度编号
		}

		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;
		float figCenterX = 0;
		float figCenterY = 0;
		float figWidth = 0;
		float figHeigh = 0;
		
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if(!(fig instanceof FigBusLine)){
				if(fig.getLeftTopY() < minY)
					minY = fig.getLeftTopY();
				if(fig.getRightLowY() > maxY)
					maxY = fig.getRightLowY();
				if(fig.getLeftTopX() < minX)
					minX = fig.getLeftTopX();
				if(fig.getRightLowX() > maxX)
					maxX = fig.getRightLowX();
			}
		}
		figWidth = maxX - minX;
		figHeigh = maxY - minY;
		figCenterX =  minX +  figWidth/2;
		figCenterY =  minY +  figHeigh/2;
		
		// Bus rows use limitBusLineLengthWithDis with 100, and other rows use limitBusLineLength
		// with 30; both operate on the pasted copies.
		if(tableName.equals("410")){
			//对PT调整 
			CopyTool.limitBusLineLengthWithDis(newFigs,100);
		}else{
			CopyTool.limitBusLineLength(newFigs,30);
		}
		
		
		setGlide(figs,true);
		
	
	}
	
	/**
	 * Places the pasted figures and their dispatch-number labels inside the picture border. It
	 * centers the figures on the border center and creates one label per recognised device type.
	 * The labels are added to newFigs and everything is centered again. Bus rows then get
	 * bus-specific stretching, and other rows get proportional scaling.
	 */
	private void adjustFig(DrawPanel panel,TableBean bean){
		
		float figWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float figHeigh = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		
		float figCenterX = figWidth/2 + picBorderFig.getLeftTopX();
		float figCenterY = figHeigh/2 + picBorderFig.getLeftTopY();
		
		CopyTool.ajustFigsToBorder(newFigs, figCenterX, figCenterY);
		
		textList = new ArrayList();//置空
		Map dispatchNumbers = new HashMap();//存放图元ID和调度编号，为母线调度编号坐标调整做映射准备
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			String dispatchNumber = null;
			if(fig instanceof FigIcon){
				FigIcon icon = (FigIcon)fig;
				// Breaker labels start 15 units right of the icon center, or with isBreakerNumLeft
				// they end 15 units left of it. For example, with center x 200 and a text width of
				// 30, the box starts at 155. FS shifts these labels 12 units down. Icons with type
				// postfix "xck" look up their number by first key, and all others by record name.
				if(icon.gettablename().trim().equals("breaker")){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					
					if("xck".equals(icon.getIconType().getType_postfix()))
					{
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
					}
					else
					{
						//此处为正常
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
					}
					
					if(dispatchNumber != null){
						//FS地区调度编号显示在设备下面
						if("FS".equals(SystemConfig.getLocalRegion()))
						{
							y += 12;
						}
						
						//按配置将标注显示在断路器左边，否则显示在右边
						if(IntervalConfig.isBreakerNumLeft)
						{
							FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									(AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int strLen = fm.stringWidth(dispatchNumber);
							FigTextbox textbox =PicRobotMethod.create_Textbox(panel, x-15-strLen,y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}
						else
						{
							FigTextbox textbox =PicRobotMethod.create_Textbox(panel, x+15,y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}
						
					}
				}else if (icon.gettablename().trim().equals("powertransformer")){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
				
					dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());

					if(dispatchNumber != null){
						FigTextbox textbox =PicRobotMethod.create_Textbox(panel, x+8, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}else if (icon.gettablename().trim().equals("disconnector")){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
							
					if(dispatchNumber != null){
						
						// The shortened number may be empty. The continue then skips the rest of
						// the iteration, including the dispatchNumbers entry at the end of the
						// loop.
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						//调度编号为空时跳过该图元
						if(dispatchNumber == null || "".equals(dispatchNumber))
							continue;
						
						if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
							
							FigTextbox textbox = IntervalDispatcherNumber.setDispatchNumberPos(panel, icon, dispatchNumber);
							textList.add(textbox);
						}else{
							FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+8,y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}
					}
				}else if (icon.gettablename().trim().equals("grounddisconnector")){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					float recX = icon.getRightLowX();
					float leftX = icon.getLeftTopX();
					dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
					
					if(dispatchNumber != null){
						
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						//调度编号为空时跳过该图元
						if(dispatchNumber == null || "".equals(dispatchNumber))
							continue;
						
						// Auto-positioned ground-disconnector labels record their mapping here,
						// because the continue skips the shared put at the end of the loop.
						if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
							
							FigTextbox textbox = IntervalDispatcherNumber.setGDispatchNumberPos(panel, icon, dispatchNumber);
							textList.add(textbox);
							dispatchNumbers.put(fig.getId()+"",dispatchNumber); //调整母线坐标时可能有调度编号
							continue;
						}
						if(IntervalConfig.isGroundDisNumLeft)
						{
							// Left placement ends the text 8 units left of the icon's left edge,
							// and right placement starts 8 units right of its right edge. Both sit
							// 8 units below the center.
							FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									(AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize()));
							int strLen = fm.stringWidth(dispatchNumber);
							FigTextbox textbox = PicRobotMethod.create_Textbox(panel, leftX-strLen-8,y+8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}
						else
						{
							FigTextbox textbox = PicRobotMethod.create_Textbox(panel, recX+8,y+8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}
					}
				}else if (icon.gettablename().trim().equals("compensator_p")){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					
					dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
					
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+8,y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						
						textList.add(textbox);
					}
				
				//网门显示调度编号
				}else if(icon.getFileInfo().indexOf("网门")>=0){
					float x = icon.getCenterX();
					float y = icon.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+8, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}
			}else if(fig instanceof FigBusLine){
				FigBusLine busline = (FigBusLine)fig;
				if(busline.gettablename().equals("busbarsection")){
					float x = busline.getLineEndX();
					float y = busline.getLineEndY();

					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", busline.getRecordname());
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+25, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}
			}else if(fig instanceof FigCircuitryEnd){
				FigCircuitryEnd end = (FigCircuitryEnd)fig;
				if(end.gettablename().equals("aclineend")){
					float x = end.getCenterX();
					float y = end.getCenterY();

					dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", end.getRecordname());
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+20, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}
			}else if(fig instanceof FigEnergyComsumer){
				FigEnergyComsumer energyComsumer = (FigEnergyComsumer)fig;
				if(energyComsumer.gettablename().equals("energyconsumer")){
					float x = energyComsumer.getCenterX();
					float y = energyComsumer.getCenterY();

					dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", energyComsumer.getRecordname());
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+20, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}
			}
			// Every figure that reaches this line gets an entry, with a null value when no number
			// was found. The bus stretching methods skip null entries.
			dispatchNumbers.put(fig.getId()+"",dispatchNumber); //调整母线坐标时可能有调度编号
		}
	
		
		newFigs.addAll(textList);//和所有的无挂接信息字符串集合
		
		CopyTool.ajustFigsToBorder(newFigs, figCenterX, figCenterY);
		// Bus rows stretch each bus to the border with ajustBusLineToScaleForPT, which moves the
		// attached figures and labels, and then make lines parallel. Other rows go through
		// CopyTool.ajustFigToScale with the border size and center.
		if(bean.table.equals("410")){
			//对PT调整 
			ajustBusLineToScaleForPT(newFigs,figWidth,figHeigh,figCenterX,figCenterY,dispatchNumbers);//对母线调整
			
			CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);//最后设置线平行
		}else{
			CopyTool.ajustFigToScale(newFigs,figWidth,figHeigh,figCenterX,figCenterY);
		}
			
	}
	
	
	
	/**
	 * Centers the figures the same way as adjustFig, but creates only bus-section labels. For bus
	 * rows it makes lines parallel and then calls CopyTool.adjustSelectedFigs on the panel.
	 */
	private void adjustFigForBus(DrawPanel panel,TableBean bean){
		
		float figWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float figHeigh = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		
		float figCenterX = figWidth/2 + picBorderFig.getLeftTopX();
		float figCenterY = figHeigh/2 + picBorderFig.getLeftTopY();
		
		CopyTool.ajustFigsToBorder(newFigs, figCenterX, figCenterY);
		textList = new ArrayList();//置空
		Map dispatchNumbers = new HashMap();//存放图元ID和调度编号，为母线调度编号坐标调整做映射准备
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			String dispatchNumber = null;
			if(fig instanceof FigBusLine){
				FigBusLine busline = (FigBusLine)fig;
				if(busline.gettablename().equals("busbarsection")){
					float x = busline.getLineEndX();
					float y = busline.getLineEndY();

					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", busline.getRecordname());
					if(dispatchNumber != null){
						FigTextbox textbox = PicRobotMethod.create_Textbox(panel, x+25, y-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textbox);
					}
				}
			}
			dispatchNumbers.put(fig.getId()+"",dispatchNumber); //调整母线坐标时可能有调度编号
		}
	
		
		newFigs.addAll(textList);//和所有的无挂接信息字符串集合
		
		CopyTool.ajustFigsToBorder(newFigs, figCenterX, figCenterY);
		if(bean.table.equals("410")){
			CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);//设置线平行
			// 母线调整大小
			CopyTool.adjustSelectedFigs(panel);
		}else{
			CopyTool.ajustFigToScale(newFigs,figWidth,figHeigh,figCenterX,figCenterY);
		}
			
	}
	
	/**
	 * Depth-first walk that appends to list every figure electrically reachable from fig. Lines
	 * are appended on every visit but expanded only once, through lineMap, following their two
	 * owners (skipping those in figMap) and their own connect points. Any other figure is added
	 * once, marked in figMap and expanded through its connect points. A bus is added but not
	 * expanded. A transformer stops the branch without being added, unless the list is still
	 * empty.
	 */
	private void searchFig(ArrayList<Fig> list,Fig fig){
		
		System.out.println("id == "+fig.getId() +"   "+fig.getClass().getName());
		if(fig instanceof FigZigLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
					searchFig(list,((FigZigLine)fig).getSrcOwner());
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
					searchFig(list,((FigZigLine)fig).getDstOwner());
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchFig(list,child);
				}
			}
		}else if(fig instanceof FigConnectLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"") == null)
					searchFig(list,((FigConnectLine)fig).getSrcOwner());
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"") == null)
					searchFig(list,((FigConnectLine)fig).getDstOwner());
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchFig(list,child);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!list.contains(fig))
			list.add(fig);
			Fig outLine = ((FigConnectPoint)fig).getConnectLine();
			if(outLine instanceof FigZigLine){
				FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchFig(list,line);
				}
			}else if(outLine instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchFig(list,line);
				}
			}
		}else if (fig instanceof FigOval){
			
			if(!list.contains(fig))
				list.add(fig);
			FigOval oval = (FigOval)fig;
			Vector pointVec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+pointVec.size());
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
				searchFig(list,child.getFig());
			}
		}else{
			
			//如果当前设备为变压器且list存放的图元个数不为0，那么就是再次到达变压器，停止搜索
			if(fig instanceof FigIcon){
				FigIcon icon = (FigIcon)fig;
				if(icon.getIconType().getType_name().indexOf("变压器")!= -1){
					if(list.size()!=0){
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}
			
			//记录key以116812、115967、117375开头的设备
			if(!(getKeyValue(fig.getId()).equals(fig.getId()+"")) && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")|| getKeyValue(fig.getId()).startsWith("117375"))){
				// Figures whose key differs from their plain id text and starts with one of the
				// three listed prefixes are remembered through setCurrentEqui; the last one
				// reached wins.
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			
			if(!list.contains(fig))
				list.add(fig);
			
			System.out.println(fig+"  id = "+fig.getId());
			
			

			figMap.put(fig.getId()+"",fig);


			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(int i = 0;i <childPoints.size() ;i++){
				searchFig(list,(Fig)childPoints.get(i));
			}
		}
	}
	
	/**
	 * Same walk as searchFig, with a bus limit added. Each bus reached increments the shared
	 * getBusNum; once the count exceeds maxTime, that bus is neither added nor expanded. A bus
	 * within the limit is added and its connect points are followed, so the walk can cross it.
	 */
	private void searchPTFig(ArrayList<Fig> list,Fig fig,int maxTime){
		

		System.out.println("id == "+fig.getId() +"   "+fig.getClass().getName());
		if(fig instanceof FigZigLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
					searchPTFig(list,((FigZigLine)fig).getSrcOwner(),maxTime);
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
					searchPTFig(list,((FigZigLine)fig).getDstOwner(),maxTime);
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchPTFig(list,child,maxTime);
				}
			}
		}else if(fig instanceof FigConnectLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"") == null)
					searchPTFig(list,((FigConnectLine)fig).getSrcOwner(),maxTime);
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"") == null)
					searchPTFig(list,((FigConnectLine)fig).getDstOwner(),maxTime);
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchPTFig(list,child,maxTime);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!list.contains(fig))
			list.add(fig);
			Fig outLine = ((FigConnectPoint)fig).getConnectLine();
			if(outLine instanceof FigZigLine){
				FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchPTFig(list,line,maxTime);
				}
			}else if(outLine instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchPTFig(list,line,maxTime);
				}
			}
		}else if (fig instanceof FigOval){
			
			if(!list.contains(fig))
				list.add(fig);
			FigOval oval = (FigOval)fig;
			Vector pointVec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+pointVec.size());
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
				searchPTFig(list,child.getFig(),maxTime);
			}
		}else{

			//如果当前设备为变压器且list存放的图元个数不为0，那么就是再次到达变压器，停止搜索
			if(fig instanceof FigIcon){
				FigIcon icon = (FigIcon)fig;
				if(icon.getIconType().getType_name().indexOf("变压器")!= -1){
					if(list.size()!=0){
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}
			
			//记录key以116812、115967、117375开头的设备
			if(!(getKeyValue(fig.getId()).equals(fig.getId()+"")) && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")|| getKeyValue(fig.getId()).startsWith("117375"))){
				setCurrentEqui(getKeyValue(fig.getId()));
			}

			System.out.println(fig+"  id = "+fig.getId());
			
			

			figMap.put(fig.getId()+"",fig);

			//访问到的母线个数超过maxTime时停止搜索
			if(fig instanceof FigBusLine){
				getBusNum ++;
				if(getBusNum > maxTime){
					System.out.println("搜索到"+getBusNum+"条母线，超出规定获取次数");
					return;
				}
			}
			
			if(!list.contains(fig))
				list.add(fig);
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(int i = 0;i <childPoints.size() ;i++){
					searchPTFig(list,(Fig)childPoints.get(i),maxTime);
			}
		}
	}
	
	/**
	 * Variant whose lines and points continue through searchFigForBus instead of recursing into
	 * itself. It has no transformer stop, and a bus ends the branch without being added to the
	 * list or marked in figMap.
	 */
	private void searchFigForBusPT(ArrayList<Fig> list,Fig fig){
		
		System.out.println("id == "+fig.getId() +"   "+fig.getClass().getName());
		if(fig instanceof FigZigLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
					searchFigForBus(list,((FigZigLine)fig).getSrcOwner());
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
					searchFigForBus(list,((FigZigLine)fig).getDstOwner());
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchFigForBus(list,child);
				}
			}
		}else if(fig instanceof FigConnectLine){
			list.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"") == null)
					searchFigForBus(list,((FigConnectLine)fig).getSrcOwner());
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"") == null)
					searchFigForBus(list,((FigConnectLine)fig).getDstOwner());
				ArrayList childPoints = fig.getConnectPointsArrayList();
				for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
					searchFigForBus(list,child);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!list.contains(fig))
			list.add(fig);
			Fig outLine = ((FigConnectPoint)fig).getConnectLine();
			if(outLine instanceof FigZigLine){
				FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchFigForBus(list,line);
				}
			}else if(outLine instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
				if(line != null){
					if(lineMap.get(line.getId()+"")==null)
						searchFigForBus(list,line);
				}
			}
		}else if (fig instanceof FigOval){
			
			if(!list.contains(fig))
				list.add(fig);
			FigOval oval = (FigOval)fig;
			Vector pointVec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+pointVec.size());
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(FigConnectPoint child:(ArrayList<FigConnectPoint>)childPoints){
				searchFigForBus(list,child.getFig());
			}
		}else{

			//记录key以116812、115967、117375开头的设备
			if(!(getKeyValue(fig.getId()).equals(fig.getId()+"")) && (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")|| getKeyValue(fig.getId()).startsWith("117375"))){
				setCurrentEqui(getKeyValue(fig.getId()));
			}

			System.out.println(fig+"  id = "+fig.getId());
			
			
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			
			if(!list.contains(fig))
				list.add(fig);
			
			figMap.put(fig.getId()+"",fig);

			
			ArrayList childPoints = fig.getConnectPointsArrayList();
			for(int i = 0;i <childPoints.size() ;i++){
					searchFigForBus(list,(Fig)childPoints.get(i));
			}
		}
	}
	/**
	 * One-step collection around a bus. It adds fig, then for each connect point looks at the
	 * figure on the far end of that point's line. Only an icon not yet in figMap whose type name
	 * contains the ground disconnector text is taken, together with the point and the line. The
	 * picture for a bus therefore holds the bus and its ground disconnectors.
	 */
	private void searchFigForBus(ArrayList<Fig> list,Fig fig){
		System.out.println("id == "+fig.getId() +"   "+fig.getClass().getName());
		if(!list.contains(fig))
			list.add(fig);
		figMap.put(fig.getId()+"",fig);
		ArrayList childPoints = fig.getConnectPointsArrayList();
		for(int i = 0;i <childPoints.size() ;i++){
			FigConnectPoint child = (FigConnectPoint)childPoints.get(i);
			Fig outLine = child.getConnectLine();
			Fig srcOwn = null;
			Fig dstOwn = null;
			
			if(outLine instanceof FigZigLine){
				FigZigLine line = (FigZigLine)outLine;
				srcOwn = line.getSrcOwner();
				dstOwn = line.getDstOwner();
			}else if(outLine instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine)outLine;
				srcOwn = line.getSrcOwner();
				dstOwn = line.getDstOwner();
			}
			// The far end is whichever owner does not share fig's id. If the source owner matches,
			// the destination owner is taken; otherwise the source is.
			Fig outFig = null;
			if(srcOwn.getId() == fig.getId()){
				outFig = dstOwn;
			}else{
				outFig = srcOwn;
			}
			System.out.println(outFig);
			if(figMap.get(outFig.getId()+"") == null && outFig instanceof FigIcon){
				FigIcon icon = (FigIcon)outFig;
				if(icon.getIconType().getType_name().indexOf("接地刀闸")!= -1){
					if(!list.contains(child))
						list.add(child);
					if(!list.contains(outLine))
						list.add(outLine);
					lineMap.put(outLine.getId()+"", outLine);
					if(!list.contains(outFig))
						list.add(outFig);
					figMap.put(outFig.getId()+"",outFig);
					System.out.println("搜索到接地刀闸了"+outFig.getId());
				}
			}
		}
	}
	

	
	/**
	 * 在工作窗口中打开间隔图模板，窗口不存在时先创建并放到屏幕之外
	 * @param fileInfo
	 */
	public static void openIntervalTemplet(FileInfo fileInfo){
		// The frame is created once and reused until the worker disposes it, and
		// setIntervalTemplet(true) is applied before it is first shown. Creation, showing, closing
		// and opening each wait on the event dispatch thread, so the opened picture is in place
		// when this method returns. For the same reason the method must be called from another
		// thread.
		if(SyriLia.newBaseFrame == null){
			try {
				SwingUtilities.invokeAndWait( 
						new Runnable() {
							@Override
							public void run() {
								
									// 生成新的绘制窗口
										
										SyriLia.newBaseFrame = new BaseFrame(null);
										
									}
								
							}
						);
		        }
		        catch(Exception e){
					e.printStackTrace();
				}
					SyriLia.newBaseFrame.setIntervalTemplet(true);
					
					//在显示前设置尺寸位置
					Dimension dim = StartApplication.getCurrentScreenSize();
					Dimension mainFrameDim = SyriLia.newBaseFrame.getSize();
					if(mainFrameDim.height > dim.height){
						mainFrameDim.height = dim.height;
					}
					if(mainFrameDim.width > dim.width){
						mainFrameDim.width = dim.width;
					}
					SyriLia.newBaseFrame.setLocation((dim.width-mainFrameDim.width)/2,(dim.height-mainFrameDim.height)/2);
					
					//初始显示在屏幕之外
					SyriLia.newBaseFrame.setLocation(-10000,-1000);
					try {
						SwingUtilities.invokeAndWait(	
								new Runnable() {
									@Override
									public void run() {
										
										SyriLia.newBaseFrame.show();
										 

										}
									
								}
							);
					}catch (Exception e) {
							e.printStackTrace();
							}
				
					
				}
		//当前已建立有绘图板
		if(SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {//关闭当前图
				SwingUtilities.invokeAndWait(
                        new Runnable() {
                            @Override
                            public void run() {
                            	SyriLia.newBaseFrame.closeCurrentPicture();
                                
                            }
                        }
                );
            }
            catch(Exception e){
                e.printStackTrace();
            }
		}
		//开启选择图
        try {
            SwingUtilities.invokeAndWait(
                    new Runnable() {
                        @Override
                        public void run() {
                        	
	                    	SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
                            
                        }
                    }
            );
        }
        catch(Exception e){
            e.printStackTrace();
        }
	}

	@Override
	public void cancelActionProformed(ActionEvent event) {		
		super.cancelActionProformed(event);		
	}

	/**
	 * Checks every row whose status is "0". It leaves filtered rows alone and does not clear any
	 * existing check.
	 */
	public void helpActionProformed(ActionEvent event) {
		for (int i = 0 ;i<getIntervalTableModel().getRowCount();i++){
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	/**
	 * 根据图元ID，获取主图中实际对象
	 * @param keyID 图元ID
	 * @return 找到的图元，没有则为null
	 */
	private Fig getRealFig(long keyID){
		Fig result = null;
		// Linear scan of the layer manager's figures that returns the first figure whose id
		// matches.
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0 ;i < figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getId() == keyID){				
				result =  fig;
				break;
			}
		}
		return result;
	}	
	
	/**
	 * 根据一个元素，查找它在本图中的key，如果没有则取自己的ID
	 * @param id
	 * @return
	 */
	public String getKeyValue(long id){
		String value = id+"";
		// Only the first record linkage and its first field linkage are used to build the key. A
		// figure without linkage, records or fields yields its id as decimal text, and searchFig
		// compares against that text to tell linked figures from unlinked ones. Example: id 123
		// with no linkage returns "123".
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if(dbLinkage != null){
			Vector dbRecordLinkages = dbLinkage.getDBRecordlinkageList();
			if(dbRecordLinkages.size() > 0){
				DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) dbRecordLinkages.get(0);
				
				Iterator iterator = dbRecordLinkage.getDbFieldLinkage().iterator();				
			    if (iterator.hasNext()) {
					DBfieldlinkage dbFieldLinkage = (DBfieldlinkage) iterator.next();						
					KeyID keyID = new KeyID( dbRecordLinkage.getTableID(),dbFieldLinkage.getFieldID(),
								dbRecordLinkage.getRecordID());
					value=keyID.getKeyID();	
					
				}
			}		
		}
		return value;
	}
	
	
	/**
	 * 画图之前找到对应的压板外边界
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel){
				
		// Keeps the last figure tagged as the YB border in ybBorderFig; if no figure is tagged,
		// the field keeps its earlier value. In FJ with the special border enabled, the YB
		// border's top is moved to 10 below the special border's bottom before the border is
		// returned.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("压板边界"))
				ybBorderFig = (FigRectangle)fig;
			}
		
		}
		//有特殊边界时，压板边界紧贴在特殊边界下方
		if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
		{
			FigRectangle spRect = getTSYBRect(drawPanel);
			if(null != spRect)
			{
				ybBorderFig.setLeftTopY(spRect.getRightLowY()+10);
				ybBorderFig.adjust();
			}
		}
		
		return ybBorderFig;
	}
	/**
	 * 查找特殊边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel)
	{
		// Stores the last figure tagged as the special border in specialBorderFig, which drawPic
		// also reads. If no figure is tagged, the earlier value is returned.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("特殊边界"))
				specialBorderFig = (FigRectangle)fig;
			}
		
		}
		return specialBorderFig;
	}
	/**
	 * 画图之前找到对应的通信状态边界
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel){
				
		// The same scan also refreshes ybBorderFig. In FJ with the special border enabled, the
		// communication-status border's top moves to 10 below the special border's bottom.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("通信状态"))
				txztBorderFig = (FigRectangle)fig;
			if(name != null && name.toString().equals("压板边界"))
				ybBorderFig = (FigRectangle)fig;
			}
		
		}
		//FJ地区有特殊边界时的处理
		if(null != txztBorderFig && "FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
		{
			FigRectangle spRect = getTSYBRect(drawPanel);
			if(null != spRect)
			{
				txztBorderFig.setLeftTopY(spRect.getRightLowY()+10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}
	
	/**
	 * 画图之前找到对应的远方就地边界
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
				
		// Returns the last figure tagged as the YFJD border, or the earlier field value when no
		// figure is tagged.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("远方就地"))
				yfjdBorderFig = (FigRectangle)fig;
			}
		
		}
		return yfjdBorderFig;
	}
	
	/**
	 * 画图之前找到对应的量测边界
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel){
				
		// The scan also refreshes the YB and picture border fields. When communication status is
		// not drawn, the measurement border's top moves 10 below the YB border if YB is drawn and
		// the region is not QH. Otherwise, in FJ, it moves 10 below the special border. getYBRect
		// runs again here, so in FJ the YB border is repositioned before its bottom is read.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && ((String)name).equals("量测边界"))
				equipBorderFig = (FigRectangle)fig;
			if(name != null && name.toString().equals("压板边界"))
				ybBorderFig = (FigRectangle)fig;
			if(name != null && name.toString().equals("间隔图边界"))
				picBorderFig = (FigRectangle)fig;
			}
		}
		if(equipBorderFig != null){
			if(!IntervalConfig.isDrawTXZT){
				if(ybBorderFig!= null && IntervalConfig.isDrawYB && !"QH".equals(SystemConfig.getLocalRegion())){
					equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY()+10);
					equipBorderFig.adjust();
				}else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
					FigRectangle spRect = getTSYBRect(drawPanel);
					if(null != spRect)
					{
						equipBorderFig.setLeftTopY(spRect.getRightLowY()+10);
						equipBorderFig.adjust();
					}
				}
			}
		}
		return equipBorderFig;
	}
	
	/**
	 * 画图之前找到对应的保护边界
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		
		// When both borders are found and YFJD is drawn, the protection border's top moves 10
		// below the YFJD border's bottom.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0 ;i < allFigs.size();i++){
			
			Fig fig = (Fig)allFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
			Object name = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(name != null && name.toString().equals("保护边界"))
				propntBorderFig = (FigRectangle)fig;
			if(name != null && name.toString().equals("远方就地"))
				yfjdBorderFig = (FigRectangle)fig;
			}
		}
		if(propntBorderFig != null && yfjdBorderFig != null){
			if(IntervalConfig.isDrawYFJD){
				propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY()+10);
				propntBorderFig.adjust();
			}
		}
		return propntBorderFig;
	}
	
	/**
	 * Opens the dialog in create mode. The help button is shown because it acts as select-all, and
	 * the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame inWindow) {
		
		UIPlainDialog dialog = new UIPlainDialog(inWindow,true);	
		
		CB_EditGenInterval createPanel = new CB_EditGenInterval(inWindow,CREATE_MODE);		
		dialog.addUIPlainDialogContent(createPanel);
		
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);

		dialog.setVisible(true);
	}
	
	/**
	 * Same as showCreateDialog, but in edit mode, so rows whose picture is missing are filtered
	 * and the worker opens existing pictures.
	 */
	public static void showEditDialog(BaseFrame inWindow) {
		
		UIPlainDialog dialog = new UIPlainDialog(inWindow,true);	
		
		CB_EditGenInterval createPanel = new CB_EditGenInterval(inWindow,EDIT_MODE);		
		dialog.addUIPlainDialogContent(createPanel);
		
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);

		dialog.setVisible(true);
	}
	
	/**
	 * 删除模板中不需要保留的图元
	 * 1 收集模板中各个边界及其文字等需要保留的图元
	 * 2 收集间隔图边界内和量测边界内的图元
	 * 3 把其余图元设置成不存在
	 */
	private void delefig()
	{
		// Works on the shared work frame, which must already hold the opened template. Phase 1
		// also sets the protection border bottom to 320 and the special border bottom to 140. It
		// stores the measurement border in equipBorderFig unless IntervalConfig.isReDrawMeasure is
		// set.
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList tmpsFigs = new ArrayList();
		ArrayList noSelectftigs = new ArrayList();//存放要删除的图元
		//1 收集需要保留的边界图元
		FigRectangle spfig = null;
		for(int i=0;i<figs.size();i++){
			Fig f = (Fig)figs.get(i);
			if(f.getFigsRelationship() != null)
			{
				Object name = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(name != null && name.toString().equals("压板边界"))
				{
					FigRectangle bf = (FigRectangle)f;
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("压板文字"))
				{
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("通信状态"))
				{
					FigRectangle bf = (FigRectangle)f;
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("通信状态文字"))
				{
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("远方就地"))
				{
					FigRectangle bf = (FigRectangle)f;
					
					
					tmpsFigs.add(f);
				}else if(name != null && name.toString().equals("量测外边界"))
				{
					FigRectangle bf = (FigRectangle)f;
					
					
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("量测文字"))
				{
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("量测边界"))
				{
				
					if(!IntervalConfig.isReDrawMeasure)
					{
						equipBorderFig = (FigRectangle)f;
					}
					else
					{
						FigRectangle bf = (FigRectangle)f;
						bf.adjust();
					}
					//只收集
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("保护边界"))
				{
		
					FigRectangle bf = (FigRectangle)f;
					
					bf.setRightLowY(320);
					bf.adjust();
					
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("光字牌文字"))
				{
					tmpsFigs.add(f);
				}
				//间隔图边界内的元素在下面循环中处理
				else if(name != null && name.toString().equals("间隔图边界"))
				{
					spfig = (FigRectangle)f;
					rectanglejgtY = spfig.getLeftTopY();
					
					tmpsFigs.add(f);
				}
				else if(name != null && name.toString().equals("特殊边界"))
				{
		
					FigRectangle bf = (FigRectangle)f;
						bf.setRightLowY(140);
						bf.adjust();
					
					//只收集
					tmpsFigs.add(f);
				}

				else if(name != null && name.toString().equals("主接线文字"))
				{
					tmpsFigs.add(f);
				}
				// Figures with the listed legend values are kept as well. This check runs for
				// every figure with a relationship, whatever its template attribute.
				Object legendValue = f.getFigsRelationship().getRelationHash().get("图例属性");
				if(legendValue != null &&(legendValue.toString().equals("光敏点") || 
						legendValue.toString().equals("返回主站") )){
					tmpsFigs.add(f);
				}
				
				if(legendValue != null &&(legendValue.toString().equals("光敏点") || 
						legendValue.toString().equals("本站主接线图") )){
						tmpsFigs.add(f);
					}
			}
		}
		
		//2 收集间隔图边界内和量测边界内的图元
		for(int i=0;i<figs.size();i++){
			if(newFigs == null)
				newFigs = new ArrayList();
			Fig f = (Fig)figs.get(i);
			// A figure is kept when its center lies strictly inside the picture border, so spfig
			// must have been found in phase 1. Kept figures are also appended to newFigs, which
			// drawPic later replaces in create mode.
			if(f.getCenterX()>spfig.getLeftTopX()&&f.getCenterY()>spfig.getLeftTopY()&&
					f.getCenterX()<spfig.getRightLowX()&&f.getCenterY()<spfig.getRightLowY())
			{
				if(f.getFigsRelationship() != null)
				{
					Object name = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(name == null || !name.toString().equals("间隔图边界"))
					{
						txfigs.add(f);
						newFigs.add(f);
					}
				}
				else
				{
					txfigs.add(f);
					
					newFigs.add(f);

					
				}
			
			}
			
			// Without measurement redrawing, the contents of the measurement border are kept too,
			// but they go only into txfigs and not into newFigs.
			if(!IntervalConfig.isReDrawMeasure)
			{
				if(f.getCenterX()>equipBorderFig.getLeftTopX()&&f.getCenterY()>equipBorderFig.getLeftTopY()&&
						f.getCenterX()<equipBorderFig.getRightLowX()&&f.getCenterY()<equipBorderFig.getRightLowY())
				{
					if(f.getFigsRelationship() != null)
					{
						Object name = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(name == null || !name.toString().equals("量测边界"))
						{
							txfigs.add(f);
							
						}
					}
					else
					{
						txfigs.add(f);	
					}
				
				}
			}
		}
		
		//3 收集工作准备完成就可以把不要的取出来删除掉了
		for(int i=0;i<figs.size();i++){
			Fig f = (Fig)figs.get(i);
			
			//需要保留的图元跳过
			if(tmpsFigs.contains(f) || txfigs.contains(f)   )
			{
				continue;
			}
			else
			{
				noSelectftigs.add(f);
			}
		
		}
		//执行删除
		processDeleteKeyPressed(noSelectftigs);
		
		//最后刷新
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(noSelectftigs.size());
	}
	
	/**
	 * Removes figures by clearing their exist flag rather than taking them out of the manager's
	 * lists. Bays are expanded into their members, which are listed before the bay itself.
	 * Connectors and connect points use setExistFlagWhenOpen, and every other figure uses
	 * setExistFlag. Each figure's informer, when present, is notified with "exist".
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		ArrayList tempList = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig SelectedFig = (Fig) selectedFigs.get(i);
			if (SelectedFig instanceof FigBay)
				tempList.addAll(((FigBay) SelectedFig).getBayFigs());
			tempList.add(SelectedFig);
		}
		selectedFigs = tempList;

		Observable observable = null;
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig f = (Fig) selectedFigs.get(i);
			observable = null;

			// 组选模式下，把冻结标注的图元存在性置为false
			Mode tMode = SyriLia.newBaseFrame.getDrawPanel().getManager()
					.getModeManager().getCurrentMode();
			// In group select mode, every non-null figure in the mode's HisDBLink grid is also
			// flagged as not existing. The grid is walked once for each deleted figure.
			if (tMode instanceof GroupSelectMode) {
				HisDBLink tHisDBLink = ((GroupSelectMode) tMode).getHisDBLink();
				for (int row = 0; row < tHisDBLink.getRow(); row++) {
					for (int col = 0; col < tHisDBLink.getCol(); col++) {
						Fig nodeFig = (Fig) tHisDBLink.getFig(row, col);
						if (nodeFig != null)
							nodeFig.setExistFlag(false);
					}// for col
				}// for row
			}// if

			if (f instanceof Connector) {
				((Connector) f).setExistFlagWhenOpen(false);
			} else if (f instanceof FigConnectPoint) {
				((FigConnectPoint) f).setExistFlagWhenOpen(false);
			} else {
				f.setExistFlag(false);
			}
			observable = f.getInformer();
			
			if (observable != null) {
				observable.notifyObservers("exist");
			}
		}
		// This clears the expanded list, because selectedFigs was rebound to tempList. The
		// caller's list keeps its contents, and delefig prints its size afterwards.
		selectedFigs.clear();
		return;
	}
	
	
	/**
	 * 设置线是否允许滑动，连接母线的连接线始终允许滑动
	 * @param figs
	 * @param flag 是否允许滑动
	 */
	private void setGlide(ArrayList<Fig>figs,boolean flag)
	{
		// Only zig lines and connect lines with at least one owner are changed. A connect line
		// with a bus at either end ends up allowing glide even when flag is false; zig lines get
		// no bus exception.
		Fig so = null;
		Fig eo = null;
		for(int i=0;i<figs.size();i++){
			Fig f = figs.get(i);
			if(f instanceof FigZigLine)
			{
				so = ((FigZigLine) f).getSrcOwner();
				eo = ((FigZigLine) f).getDstOwner();
				
				
 				 if(so != null)
				 {
					 ((FigZigLine) f).setAllowGlide(flag);
				 }
				 if(eo != null)
				{
					((FigZigLine) f).setAllowGlide(flag);
				}

			
			}
			else if(f instanceof FigConnectLine)
			{
				so = ((FigConnectLine) f).getSrcOwner();
				eo = ((FigConnectLine) f).getDstOwner();
				
				if(so != null)
					{
						((FigConnectLine) f).setAllowGlide(flag);
					}
				if(eo != null)
					{
						((FigConnectLine) f).setAllowGlide(flag);
					}
				
				//放开母线
				if(so != null && so instanceof FigBusLine)
				{
					((FigConnectLine) f).setAllowGlide(true);
				}
				
				if(eo != null && eo instanceof FigBusLine)
				{
					((FigConnectLine) f).setAllowGlide(true);
				}
			}
			
			
		}
	}
	
	/**
	 * 主要是为了调整后的间隔图不要越出边界
	 * @param newFigs  拷贝过来的所有图元
	 * @param picBorderWidth 边界尺寸
	 * @param picBorderHeigh 边界尺寸
	 * @param picBorderCenterX  边界中心位置
	 * @param picBorderCenterY  边界中心位置
	 * @param dispatchNumbers  存放图元ID和调度编号映射关系
	 */
	public void ajustBusLineToScale(ArrayList newFigs,float picBorderWidth,float picBorderHeigh,float picBorderCenterX,float picBorderCenterY,Map<String,String> dispatchNumbers)
	{
		// Stretches each bus in newFigs to the picture border size minus 200 along its long axis,
		// centered on the border center. It moves the bus label to 10 past the bus end, then
		// shifts the figures hanging from each bus connection. A bus whose begin and end X are
		// equal is treated as vertical. Example: a border width of 800 centered at x 500 gives a
		// horizontal bus from 200 to 800.
		float offsetY = 0f;//用来记录Y移动的位置
		float offsetX = 0f;//用来记录X移动的位置
		float busWidth = picBorderWidth-200;//暂时设置一个缺省值
		for(int i = 0 ; i< newFigs.size();i++) {
			Fig fig = (Fig) newFigs.get(i);
			if (fig instanceof FigBusLine) {
				FigBusLine line = (FigBusLine) fig;
				if(line.getLineBeginX() == line.getLineEndX())//纵向母线
				{
					float busHeigh = picBorderHeigh-200;//暂时设置一个缺省值
					float binX = picBorderCenterY-busHeigh/2;
					float endX = picBorderCenterY+busHeigh/2;
					
					line.setLineBeginY(binX);
					line.setLineEndY(endX);
					line.adjust();
					
					//根据线ID取出线上调度编号字符串并作位移调整
					String busNumberKey = dispatchNumbers.get(line.getId()+"");
					if(null != busNumberKey)
					{
						FigTextbox busNumber = CopyTool.searchFigTextboxbyDispatchNumber(newFigs,busNumberKey);
						if(null != busNumber)
						{
							busNumber.move(0,line.getLineEndY()+10-busNumber.getY());
							busNumber.adjust();
						}
											
					
					}
					GeometryObservable informer = line.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					
					//挂接图元及其线的位置微调
					ArrayList cpList = line.getValidConnectPoints();
					for(FigConnectPoint cp : (ArrayList<FigConnectPoint>)cpList)
					{
						if(null == cp)
							continue;
						Connector conn = (Connector)cp.getConnectLine();
						Fig belongF = null;
						if(line==conn.getSrcOwner())
						{
							belongF = conn.getDstOwner();
						}
						else
						{
							belongF = conn.getSrcOwner();
						}
						//挂接图元相对连接点的偏移
						offsetY = cp.getY() - belongF.getCenterY() ;
						ArrayList listCp = belongF.getValidConnectPoints();
						for(FigConnectPoint connectFigCp:(ArrayList<FigConnectPoint>)listCp)
						{
							//挂接的元素上点重合就不管了 
							if(connectFigCp.getId() == cp.getId())
							{
								continue;
							}

							// The offset first measures from the attached figure's center. Each of
							// that figure's other valid connect points then overwrites it, so the
							// last such point decides the value. Example for a horizontal bus:
							// cp.x 450 with the figure's other point at x 430 gives offsetX 20.
							offsetY = cp.getY() - connectFigCp.getY();
						}
						 ArrayList lineList = new ArrayList();
						 // With getBusNum reset and maxTime 0, searchPTFig stops at the first bus
						 // it reaches and leaves it out of the list. The branch hanging from
						 // belongF therefore moves while the bus stays where it was stretched.
						 getBusNum = 0;
						 //先把当前点可以到达的图元取过来（搜索到母线就直接返回）
						 searchPTFig(lineList,belongF,0);
						
						 for(Fig lineFig : (ArrayList<Fig>)lineList)
						 {
							 //把所有图元的Y调整，同时调整标注
							 lineFig.move(0,offsetY);
							 lineFig.adjust();
							 
							//根据线ID取出线上调度编号字符串并作位移调整
							String busNumberKeyT = dispatchNumbers.get(lineFig.getId()+"");
							if(null != busNumberKeyT)
							{
								FigTextbox busNumberT = CopyTool.searchFigTextboxbyDispatchNumber(newFigs, busNumberKeyT);
								if(null != busNumberT )
								{
									busNumberT.move(0,offsetY);
									busNumberT.adjust();
								}
							}
						 }
					}
				
				}
				else 
				{
					float binX = picBorderCenterX-busWidth/2;
					float endX = picBorderCenterX+busWidth/2;
					line.setLineBeginX(binX);
					line.setLineEndX(endX);
					line.adjust();
					
					//根据线ID取出线上调度编号字符串并作位移调整
					String busNumberKey = dispatchNumbers.get(line.getId()+"");
					if(null != busNumberKey)
					{
						FigTextbox busNumber = CopyTool.searchFigTextboxbyDispatchNumber(newFigs,busNumberKey);
						if(null != busNumber)
						{
							busNumber.move(line.getLineEndX()+10-busNumber.getX(),0);
							busNumber.adjust();
						}
					
					}
					//挂接图元及其线的位置微调
					GeometryObservable informer = line.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					ArrayList cpList = line.getValidConnectPoints();
					for(FigConnectPoint cp : (ArrayList<FigConnectPoint>)cpList)
					{
						if(null == cp)
							continue;
						Connector conn = (Connector)cp.getConnectLine();
						Fig belongF = null;
						if(line==conn.getSrcOwner())
						{
							belongF = conn.getDstOwner();
						}
						else
						{
							belongF = conn.getSrcOwner();
						}
						//挂接图元相对连接点的偏移
						offsetX = cp.getX() - belongF.getCenterX() ;
						ArrayList listCp = belongF.getValidConnectPoints();
						for(FigConnectPoint connectFigCp:(ArrayList<FigConnectPoint>)listCp)
						{
							//挂接的元素上点重合就不管了 
							if(connectFigCp.getId() == cp.getId())
							{
								continue;
							}

							offsetX = cp.getX() - connectFigCp.getX();
						}
						 ArrayList lineList = new ArrayList();
						 getBusNum = 0;
						 //先把当前点可以到达的图元取过来（搜索到母线就直接返回）
						 searchPTFig(lineList,belongF,0);
						 
						 for(Fig lineFig : (ArrayList<Fig>)lineList)
						 {
							 //把所有图元的X调整，同时调整标注
							 lineFig.move(offsetX,0);
							 lineFig.adjust();
							 
							//根据线ID取出线上调度编号字符串并作位移调整
							String busNumberKeyT = dispatchNumbers.get(lineFig.getId()+"");
							if(null != busNumberKeyT)
							{
								FigTextbox busNumberT = CopyTool.searchFigTextboxbyDispatchNumber(newFigs, busNumberKeyT);
								if(null != busNumberT)
								{
									busNumberT.move(offsetX,0);
									busNumberT.adjust();
								}
							}
						 }
					}
					
				}
				
				
				
			} 
		}
	
	}
	
	/**
	 * Does the same stretching as ajustBusLineToScale, but moves the hanging figures with
	 * moveFigsFromCp, which follows connect points outward from each bus connection instead of
	 * running a search. It is static and uses no instance state, so adjustFig passes it only the
	 * pasted figures and the label map.
	 */
	public static void ajustBusLineToScaleForPT(ArrayList newFigs,float picBorderWidth,float picBorderHeigh,float picBorderCenterX,float picBorderCenterY,Map<String,String> dispatchNumbers)
	{
		float offsetY = 0f;//用来记录Y移动的位置
		float offsetX = 0f;//用来记录X移动的位置
		float busWidth = picBorderWidth-200;//暂时设置一个缺省值
		for(int i = 0 ; i< newFigs.size();i++) {
			Fig fig = (Fig) newFigs.get(i);
			if (fig instanceof FigBusLine) {
				FigBusLine line = (FigBusLine) fig;
				if(line.getLineBeginX() == line.getLineEndX())//纵向母线
				{
					float busHeigh = picBorderHeigh-200;//暂时设置一个缺省值
					float binX = picBorderCenterY-busHeigh/2;
					float endX = picBorderCenterY+busHeigh/2;
					
					line.setLineBeginY(binX);
					line.setLineEndY(endX);
					line.adjust();
					
					//根据线ID取出线上调度编号字符串并作位移调整
					String busNumberKey = dispatchNumbers.get(line.getId()+"");
					if(null != busNumberKey)
					{
						FigTextbox busNumber = CopyTool.searchFigTextboxbyDispatchNumber(newFigs,busNumberKey);
						if(null != busNumber)
						{
							busNumber.move(0,line.getLineEndY()+10-busNumber.getY());
							busNumber.adjust();
						}
											
					
					}
					GeometryObservable informer = line.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					
					//挂接图元及其线的位置微调
					ArrayList cpList = line.getValidConnectPoints();
					for(FigConnectPoint cp : (ArrayList<FigConnectPoint>)cpList)
					{
						if(null == cp)
							continue;
						Connector conn = (Connector)cp.getConnectLine();
						Fig belongF = null;
						if(line==conn.getSrcOwner())
						{
							belongF = conn.getDstOwner();
						}
						else
						{
							belongF = conn.getSrcOwner();
						}
						//挂接图元相对连接点的偏移
						offsetY = cp.getY() - belongF.getCenterY() ;
						ArrayList listCp = belongF.getValidConnectPoints();
						for(FigConnectPoint connectFigCp:(ArrayList<FigConnectPoint>)listCp)
						{
							//挂接的元素上点重合就不管了 
							if(connectFigCp.getId() == cp.getId())
							{
								continue;
							}

							offsetY = cp.getY() - connectFigCp.getY();
						}
						//从连接点递归移动挂接图元
						moveFigsFromCp(line,cp,new FloatPoint(0,offsetY),newFigs,dispatchNumbers);
					}
				
				}
				else 
				{
					float binX = picBorderCenterX-busWidth/2;
					float endX = picBorderCenterX+busWidth/2;
					line.setLineBeginX(binX);
					line.setLineEndX(endX);
					line.adjust();
					
					//根据线ID取出线上调度编号字符串并作位移调整
					String busNumberKey = dispatchNumbers.get(line.getId()+"");
					if(null != busNumberKey)
					{
						FigTextbox busNumber = CopyTool.searchFigTextboxbyDispatchNumber(newFigs,busNumberKey);
						if(null != busNumber)
						{
							busNumber.move(line.getLineEndX()+10-busNumber.getX(),0);
							busNumber.adjust();
						}
					
					}
					//挂接图元及其线的位置微调
					GeometryObservable informer = line.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					ArrayList cpList = line.getValidConnectPoints();
					for(FigConnectPoint cp : (ArrayList<FigConnectPoint>)cpList)
					{
						if(null == cp)
							continue;
						Connector conn = (Connector)cp.getConnectLine();
						Fig belongF = null;
						if(line==conn.getSrcOwner())
						{
							belongF = conn.getDstOwner();
						}
						else
						{
							belongF = conn.getSrcOwner();
						}
						//挂接图元相对连接点的偏移
						offsetX = cp.getX() - belongF.getCenterX() ;
						ArrayList listCp = belongF.getValidConnectPoints();
						for(FigConnectPoint connectFigCp:(ArrayList<FigConnectPoint>)listCp)
						{
							//挂接的元素上点重合就不管了 
							if(connectFigCp.getId() == cp.getId())
							{
								continue;
							}

							offsetX = cp.getX() - connectFigCp.getX();
						}
						//从连接点递归移动挂接图元
						moveFigsFromCp(line,cp,new FloatPoint(offsetX,0),newFigs,dispatchNumbers);
					}
					
				}
			} 

		}
	
	}
	
	/**
	 * 从连接点出发，沿连接线递归移动相连的图元及其调度编号
	 * @param fig 连接点所属图元
	 * @param cp 连接点
	 * @param point 移动的偏移量
	 * @param newFigs
	 * @param dispatchNumbers
	 */
	public static void moveFigsFromCp(Fig fig,FigConnectPoint cp,FloatPoint point,ArrayList newFigs,Map<String,String> dispatchNumbers)
	{
		 // Moves the line on cp by point, then moves the figure at the line's other end and that
		 // figure's label, and notifies its informer with "move". It then recurses through each of
		 // that figure's connect points except the one on the incoming line. A connect point
		 // without a line ends the branch.
		 Connector line = (Connector) (cp.getConnectLine());
		 if(line == null)
			 return;
		 
		 if (line instanceof FigZigLine)
         {
			 
			 ((FigZigLine) line).move(point.getX(),point.getY());
             ((FigZigLine) line).adjust();
         }
         else if (line instanceof FigConnectLine)
         {
        	 ((FigConnectLine) line).move(point.getX(),point.getY());
             ((FigConnectLine) line).adjust();
         }

		 Fig ofg;
		 if(fig == line.getSrcOwner())
		 {
			 ofg = line.getDstOwner();
		 }
		 else
		 {
			 ofg = line.getSrcOwner();
		 }
         
		 
         ofg.move(point.getX(),point.getY());
         ofg.adjust();

		 //根据图元ID取出调度编号字符串并作位移调整
			GeometryObservable informer = ofg.getInformer();
			if (informer != null) {
				informer.notifyObservers("move");
			}
			String busNumberKeyT = dispatchNumbers.get(ofg.getId()+"");
			if(null != busNumberKeyT)
			{
				FigTextbox busNumberT = CopyTool.searchFigTextboxbyDispatchNumber(newFigs, busNumberKeyT);
				if(null != busNumberT)
				{
					busNumberT.move(point.getX(),point.getY());
					busNumberT.adjust();
				}
			}
         
         
         
         ArrayList listCp = ofg.getConnectPointsArrayList();
			for(int i = 0 ;i<listCp.size();i++)    
			{
				FigConnectPoint nextCp = (FigConnectPoint)listCp.get(i);
				if(nextCp.getConnectLine()!=cp.getConnectLine())
				{
					moveFigsFromCp(ofg,nextCp,point,newFigs,dispatchNumbers);
				}
			}
		 
         
	}
	
	/**
	 * Check-box renderer for column 1. Colors are reset to the table's on every call, and status
	 * "1" rows then get a fixed highlight background with black text. A null value renders as
	 * unchecked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		Color bColor;
		public BooleanRenderer(Color c){
			super();
			bColor = c;
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			String isExist = table.getValueAt(row, 5).toString() ;

				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
	
			if(isExist.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			
			setSelected((value!=null&&((Boolean) value).booleanValue()));
			return this;
		}	
	}
	
	/**
	 * 表格单元颜色绘制
	 *
	 */
	class IntervalCellRender extends DefaultTableCellRenderer{
		/**
		 * Label renderer for columns 2 onward. For any column other than 0 it replaces the default
		 * selection colors with the table's own colors, so selected rows look unselected here.
		 * Status "1" rows get the same highlight as the check box.
		 */
		Color bColor;
		public IntervalCellRender(Color c){
			super();
			bColor = c;
		}
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component component = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String isExist = table.getValueAt(row, 5).toString() ;
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if(isExist.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			return component;
		}	
	}
	
	class IntervalTableModel extends DefaultTableModel{
		
		
		public IntervalTableModel() {
			super();
			
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
			
		}
		
		@Override
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}
		
		
		/**
		 * Rows with status "1" are entirely read-only. In other rows columns 2 to 4 are read-only,
		 * leaving the check box in column 1 and the zero-width columns 0 and 5 editable.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			String suits = (String)getValueAt(row, 5);
			boolean flag = true ;
			if(suits.equals("1"))
				flag = false;
			if(column == 2 || column == 3 || column == 4){
				flag = false;
			}
			return  flag;
		}
	}
	
	/**
	 * Per-row data held in hidden column 0. equals compares only table, picture, sign and
	 * selected, so beans for different diagram figures with the same key-derived picture name and
	 * status compare equal.
	 */
	class TableBean {
		long id;//存放的图中设备的ID
		long key;//设备ID
		String table;
		String picture;
		String sign;
		boolean selected = false;
		public TableBean(){
		}
		@Override
		public  boolean equals(Object object) {
			if(object instanceof TableBean){
				TableBean temp = (TableBean)object;
				if(temp.table.equals(table)&&temp.picture.equals(picture)&&temp.sign.equals(sign)&&temp.selected == selected)
					return true;
				else 
					return false;
			}else {
				return false;
			}
		}
	}
	
	
}
