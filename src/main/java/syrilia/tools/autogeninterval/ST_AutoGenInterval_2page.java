/*
 * Builds a modal dialog panel that shows the interval picture for one key and can generate or
 * regenerate it. Optionally, it also builds a second page when the key has more points than the
 * first page holds. The key's code and description come from SQLAction_jk. The code is turned into
 * a picture file name, and that name is checked against the listing in allPictrue to set a lock
 * flag for the single table row. On confirm, a worker thread takes each checked row in turn and
 * loads a template or the existing picture into the shared SyriLia.newBaseFrame. It then places
 * link buttons, title and points, resizes the panel, saves the file, and repeats these steps for a
 * "-2" file when a second page is needed. The border lookups read whatever picture was opened
 * last, so openIntervalTemplet must run before them, and each getPropntRect call must come before
 * the height step that reads the border it stores.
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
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
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 生成间隔图的对话框面板,点数超过第一页容量时生成间隔图二
 */
public class ST_AutoGenInterval_2page extends UIPlainDialogPanel{

	/**
	 * Created lazily by their getters, so each is built once per dialog.
	 */
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	
	private BaseFrame baseFrame = null;
	/**
	 * Filled by initData with the file names listed in the interval display folder. It stays an
	 * empty Vector if that listing throws.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	
	/**
	 * Fixed mode codes, 1 for create and 2 for edit. showCreateDialog and showEditDialog pass one
	 * of them as mode, which picks the title, the lock rule and the generation path.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode ;
	
	/**
	 * Cached by getPropntRect: the scan runs only while this is null, so after the first row the
	 * same border object is reused. The height step reads it directly.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Written by getTSYBRect whenever it finds a match. It is never reset, so a call that finds no
	 * match returns the last one found, or null before any match.
	 */
	private FigRectangle specialBorderFig = null;
	
	private static Hashtable stNameHashtable = null;
	
	/**
	 * Set by getPropntRect2 on every call that finds a matching border, then read by the
	 * second-page height steps.
	 */
	private FigRectangle propntBorderFig2 = null;
	
	/**
	 * Key passed to the SQLAction_jk lookups and stored in the row's TableBean, which the
	 * generation steps use to fetch points.
	 */
	private String id;
	/**
	 * Counts checked rows processed by the worker thread. It is incremented on that thread and
	 * read in confirmActionProformed after the thread is queued to start.
	 */
	int j = 0;

	/**
	 * initData must run before initUI, because building the table model inside initUI compares the
	 * computed file name with allPictrue.
	 */
	public ST_AutoGenInterval_2page(BaseFrame baseFrame,String key,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id = key;
		this.mode = mode;

		initData();
		initUI();
	}
	
	/**
	 * Any of the four listed exceptions only prints a trace and leaves allPictrue empty. With an
	 * empty list, create mode never locks the row and edit mode always does.
	 */
	private void initData(){
		try {
			allPictrue =FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
		} catch (DataFaultException e1) {
			e1.printStackTrace(); 
		} catch (ServiceConnectionException e1) {
			e1.printStackTrace();
		} catch (LocatorException e1) {
			e1.printStackTrace();
		} catch (ProxyFaultException e1) {
			e1.printStackTrace();
		}	
	}
	
	/**
	 * Null layout, so every child needs explicit bounds; the scroll pane sets its own in
	 * getIntervalScrollPane.
	 */
	private void initUI(){
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}
	
	/**
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getConfirmButtonText()
	 */
	public String getConfirmButtonText() {
		 return "确定";
	}

	/**
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getCancelButtonText()
	 */
	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * @return
	 */
	private JScrollPane getIntervalScrollPane() {
		// intervalScrollPane is assigned before setViewportView calls getIntervalTable. That order
		// matters because getIntervalTable reads intervalScrollPane's background for its
		// renderers.
		if(intervalScrollPane == null){
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	
    
    /**
	 * @return the currentEqui
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * @param currentEqui the currentEqui to set
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}



	/**
     * This method initializes intervalTable	
     * 	
     * @return javax.swing.JTable	
     */    
    private JTable getIntervalTable() {
    	// Builds the table over IntervalTableModel, so editability and column classes follow that
    	// model's rules.
    	if (intervalTable == null) {
    		intervalTable = new JTable(getIntervalTableModel());
    		
    		
    		//设置table显示属性
    		intervalTable.setRowHeight(20);
    		// With auto-resize off, the preferred widths hold as set. The visible columns total 50
    		// + 300 + 345 = 695 pixels inside the 700-pixel scroll pane.
    		intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    		
    		
    		//隐藏key的列
    		intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
    		intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
    		intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
    		
    		intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
    		intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
    		intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
    		// Column 4 holds the "0"/"1" lock flag. It is hidden like column 0, but the renderers,
    		// isCellEditable and helpActionProformed still read it through the model.
    		intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
    		intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
    		intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0); 
    		
    		
    		
    		intervalTable.setRowSelectionAllowed(true);
    		intervalTable.setColumnSelectionAllowed(false);  		
    		
    		// Column 1 draws through the checkbox renderer, and columns 2 to 4 through
    		// IntervalCellRender. Column 0 keeps the default renderer, which is harmless because
    		// it has zero width.
    		IntervalCellRender ir = new IntervalCellRender(intervalScrollPane.getBackground());
    		BooleanRenderer checkBoxRender = new BooleanRenderer(intervalScrollPane.getBackground());
    		intervalTable.getColumnModel().getColumn(1).setCellRenderer(checkBoxRender);
    		for(int i = 2;i<intervalTable.getColumnCount();i++){
    			intervalTable.getColumnModel().getColumn(i).setCellRenderer(ir);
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
		// Builds at most one row, for this dialog's key. If the lookup finds no code or no
		// description, the model has headers but no rows, and confirm then generates nothing.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			
			String name = "";
			String desc = "";
			
			// Both lookups take the key as a string. The empty check below calls equals on their
			// results directly.
			name = SQLAction_jk.queryCodeByKeyValue(id+"");
			desc = SQLAction_jk.queryDescrByKeyValue(id+"");
			
			if(name.equals("")||desc.equals("")){
				
			}else{
				
				Vector vsub = new Vector();
				
				String existPicFlag = "0"; //行标注标志
				// Slashes are removed, then only the first dot. For example, code "a/b.c.d"
				// becomes "ab.c.d" and then "abc.d".
				String intervalPicName2 = name.replaceAll("/", "");
				int index = intervalPicName2.indexOf('.');
				if (index!=-1) {
					intervalPicName2 = intervalPicName2.substring(0, index)+intervalPicName2.substring(index+1);
				}
				// The region and a dot are prefixed only when the region is non-empty; region "FJ"
				// turns "abc.d" into "FJ.abc.d" before the picture type suffix is appended.
				intervalPicName2 = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+intervalPicName2+FileType.INTERVAL_PIC_TYPE.toString();
				//判断间隔图是否已经存在
				if(mode == CREATE_MODE){
					// In create mode the row is locked ("1") when the picture already exists. In
					// edit mode it is locked when the picture does not exist, so only missing
					// pictures can be created and only existing ones can be edited.
					if(allPictrue.contains(intervalPicName2)) existPicFlag="1";
				}else if(mode == EDIT_MODE){
					if(!allPictrue.contains(intervalPicName2)) 
						existPicFlag="1";
					else 
						existPicFlag = "0";
				}
			
				// Row layout read by confirm: column 0 holds the TableBean, 1 the unchecked
				// Boolean, 2 the description, 3 the picture file name and 4 the flag. The flag
				// appears both in the bean and in column 4.
				TableBean tab = new TableBean();
				tab.key = id;
				tab.picture = intervalPicName2;
				tab.sign = existPicFlag;
				vsub.add(tab);
				vsub.add(new Boolean(false));
				vsub.add(desc);
				vsub.add(intervalPicName2);
				vsub.add(existPicFlag);
				data.add(vsub);
			
			}
			
			// Five headers to match the five values in each row; columns 0 and 1 get a blank
			// title.
			Vector columName = new Vector();
			columName.add(" ");
			columName.add(" ");
			columName.add("公用信号描述");
			columName.add("间隔图名称");
			columName.add("标注");
			
			// setDataVector replaces the empty content the no-argument constructor starts with.
			intervalTableModel = new IntervalTableModel(); 
			intervalTableModel.setDataVector(data,columName);
		}
		return intervalTableModel;
	}
    
    
    /**
     * 表格行数据
     */
    class TableBean{
    	/**
    	 * Carries the row's key, picture name and lock flag in hidden column 0. The worker thread
    	 * reads key from it.
    	 */
    	String key;
    	String picture;
    	String sign;
    	boolean selected=false;
    }
    
    /**
     * 间隔图table表格model
     *
     */
    class IntervalTableModel extends DefaultTableModel{
		public IntervalTableModel(){
			super();
		}
		
		public IntervalTableModel(Object[][] datas, Object[] columnNames) {
			super(datas, columnNames);
		}

		/**
		 * The class is taken from row 0's value, so column 1 reports Boolean. With no editor set
		 * on that column, JTable then edits it with its Boolean checkbox editor.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0, col).getClass();
		}
		
		/**
		 * A row flagged "1" has no editable cells. Otherwise columns 2 to 4 are read-only, which
		 * leaves the hidden key column and the checkbox column.
		 */
		public boolean isCellEditable(int row, int col) {
			String sign = (String)getValueAt(row, 4);
			boolean flag = true;
			if(sign.equals("1")){ //标注为1的行不允许编辑
				flag = false;
			}
			if(col==2 || col==3|| col==4) flag=false;//第2、3、4列不允许编辑
			return flag;
		}
	}
    
    /**
     * DefaultTableCellRenderer hands back the same component for every cell. Colours therefore
     * have to be reset on each call, or a locked row's colour would carry over into the next cell
     * painted.
     */
    class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		
		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isCellSelected, boolean isCellEdit, int row, int col){
			Component result = super.getTableCellRendererComponent(table, value, isCellSelected, isCellEdit, row, col);
			//获取规则标示
			String sign = table.getValueAt(row, 4).toString();
			//恢复表格默认颜色
			if(col!=0) {
				// Restoring the table's own colours also replaces the selection highlight that
				// super just applied. Every column using this renderer is 2 or higher, so this
				// branch always runs here.
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if(sign.equals("1")){
				// A locked row (flag "1") is drawn with background (186, 201, 235) and black text,
				// whether or not it is selected.
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);	
			}
			return result;
		}
		
		
	}
    
	
	/**
	 * Check Box
	 * 
	 *
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		/**
		 * One JCheckBox instance paints every cell of column 1. The colours and checked state are
		 * therefore set again on every call.
		 */
		Color bColor;
        public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			this.setHorizontalAlignment(JLabel.CENTER);
		}
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			//获取第4列的标注
			String sign =  table.getValueAt(row, 4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(sign.equals("1")){
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null value paints unchecked. A non-null value must be a Boolean, which
			// getIntervalTableModel always stores in this column.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
    }
    
	
    /**
     * Any mode other than EDIT_MODE gets the create title.
     */
    public String getTitle(){
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
    }

	/**
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getTitlePanelTitle()
	 */
	public String getTitlePanelTitle() {
	    return "批量或者单独生成厂站间隔图";
	}

	/**
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getTitlePanelContent()
	 */
	public String getTitlePanelContent() {
	    return "请在需生成的间隔图上打勾";
	}
	
	/**
	 * The help button is used as "select all" and is handled in helpActionProformed.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	

	/**
	 * super runs first; generation then runs on a separate thread so this method can return while
	 * pictures are built.
	 */
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		
		// Cleared at the start of each confirm; nothing in this method sets it again.
		currentEqui=null;
		
		// Generation runs on its own thread because openIntervalTemplet blocks on invokeAndWait.
		// Every row draws into the shared SyriLia.newBaseFrame, so rows are handled strictly
		// one after another.
		Thread autoGenIntervalThread = new Thread(new Runnable(){
			private int k;
			public void run(){
				
					// sampleSave stays true for the whole batch, and is set back to false after
					// the loop.
					TopologyMethod.sampleSave = true;                    
					// The first-page template path is resolved once, and that FileInfo is reused
					// for every created row.
					FileInfo templetInfo = new FileInfo(AutoGenIntervalDefines_jk.getStIntervalTempletPath());
                    
					// Each row has its own try, so an exception on one row prints a trace and the
					// loop moves on to the next row.
					for(int i=0;i<ST_AutoGenInterval_2page.this.intervalTableModel.getRowCount();i++){
						try{
							// Column 0 holds the TableBean built in getIntervalTableModel; its key
							// drives the point queries below.
							TableBean tab = (TableBean)ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,0);
							//如果被选中,则生成间隔图
							if(((Boolean)ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,1)).booleanValue()){
								j++;
								//打开生成图像所需的模板
								if(mode==CREATE_MODE){
									// Create mode starts from the template. Edit mode reopens the
									// saved picture named in column 3, keeping its existing
									// figures for delefig to filter.
									openIntervalTemplet(templetInfo);
								}else{
									String picName = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString();
									openIntervalTemplet(new FileInfo(picName));
								}
								IntervalManager intervalManager = new IntervalManager(); 
								String picName = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString();
								// Only in region "TJ": flat "a" is opened and cleared, and
								// IntervalConfig's static fileName and isPage are set for the page
								// being drawn.
								if(SystemConfig.getLocalRegion().equals("TJ")){//天津特殊，打开和关闭以及设置flat属性
									intervalManager.OpenFlat(SyriLia.newBaseFrame,"a");
									intervalManager.clearFlat(SyriLia.newBaseFrame);
									//设置属性
									IntervalConfig.fileName = picName;
									IntervalConfig.isPage = true;
								}
	
								String intervalName = (String)ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,2);  
								// The panel of the shared frame, holding whatever
								// openIntervalTemplet just loaded.
								DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
								//设置光敏点属性
								if(mode == CREATE_MODE) {//如果第一次created
									// Adds a "返回主站" button that targets the dialog frame's current
									// picture. The second-page name inserts "-2" before the
									// suffix, e.g. "FJ.x.interval.pic.g" becomes
									// "FJ.x-2.interval.pic.g".
									IntervalConfig.createFigPoke(panel,ST_AutoGenInterval_2page.this.baseFrame.getPictureName(),"返回主站");
									String picName2 = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
									//判断图元点是否超过换页标准
									if(IntervalConfig.isNeedDrawPropnt2Page(tab.key+"",AutoGenIntervalDefines_jk.getStPropntNumInFirstPage())){
										// When the key's points exceed the first-page capacity, a
										// "间隔图二" button pointing at the "-2" file is added.
										// Otherwise delFig restyles any figure carrying that
										// legend.
										IntervalConfig.createFigPoke(panel, picName2, "间隔图二");
									}else{
										delFig("间隔图二");
									}
									
				                }
					
							//如果修改
							if(mode == EDIT_MODE){//首先删除上次生成的图元
								// delefig keeps only border and button figures, clearing the
								// points drawn last time so they can be redrawn.
								delefig();
								//判断图元点是否超过换页标准
								if(IntervalConfig.isNeedDrawPropnt2Page(tab.key+"",AutoGenIntervalDefines_jk.getStPropntNumInFirstPage())){
									// With overflow, the existing "间隔图二" figures are restyled for
									// display and a new button to the "-2" file is added.
									displayFig("间隔图二");
									IntervalConfig.createFigPoke(panel,ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g"),"间隔图二");									

								}else{
									// Without overflow, the page-two figures are restyled by
									// delFig. Any remote "-2" .g file and its matching .s file are
									// then deleted.
									delFig("间隔图二");
									String picName2 = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
									try{
										FileInfo localfile = new FileInfo(picName2);
										if(DataClient.IsRemoteFileExist(localfile)){		
											DataClient.deleteFile(localfile.getAbsolutePath(),-1,0);
										}
										// Replacing "interval.pic.g" with "interval.pic.s" gives
										// the companion file, e.g. "FJ.x-2.interval.pic.s".
										picName2 = picName2.replace("interval.pic.g", "interval.pic.s");	
										localfile = new FileInfo(picName2);
										if(DataClient.IsRemoteFileExist(localfile)){		
											DataClient.deleteFile(localfile.getAbsolutePath(),-1, 0);
										}
									}catch (Exception e) {
										System.out.println("删除文件"+picName2+"失败："+e.getMessage());
									}
								}
								
							}
								
								//绘画图形化标题
								try{
									// The title is the description from column 2, centred
									// horizontally by drawTitle.
									drawTitle(panel,intervalName);
								}catch (Exception ex) {
									ex.printStackTrace();
								}
								//添加通用信号入库
								if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
									// Only for region "FJ" with the TSYB option on. The special
									// border found in the current picture bounds the drawing, and
									// nothing is drawn if the template has no such border.
									try{
										//通过特殊边界获取绘制位置
										FigRectangle propntRect = getTSYBRect(panel);
										if(propntRect!=null){
											IntervalConfig.drawTSYB(propntRect,panel,tab.key+"");
										}
									}catch(Exception ee){
										ee.printStackTrace();
									}
								}
									
									
								//获取签名以及绘画点
								try{
									// In "TJ" the points go into flat "b". Afterwards
									// setCurrentFlat "a" is called on the dialog's own frame, not
									// the generation frame.
									if(SystemConfig.getLocalRegion().equals("TJ")) intervalManager.OpenFlat(SyriLia.newBaseFrame,"b");
									// getPropntRect is evaluated as an argument before drawing,
									// which caches propntBorderFig for the height step below. In
									// "FJ" with TSYB on, it also moves the border below the
									// special border.
									IntervalConfig.drawPropntFor1Page(ST_AutoGenInterval_2page.this.getPropntRect(panel),panel,tab.key,4,AutoGenIntervalDefines_jk.getStPropntNumInFirstPage());
								}catch(Exception ee){
									ee.printStackTrace();
								}	
								//特殊Flat属性区域值为a
								if(SystemConfig.getLocalRegion().equals("TJ"))intervalManager.setCurrentFlat(ST_AutoGenInterval_2page.this.baseFrame,"a"); //恢复环境
							
								//重新给定生成图片大小
								if((ST_AutoGenInterval_2page.this.propntBorderFig.getRightLowY()+10)<945){
									panel.getFileProperty().setDrawPanelHeight(945);
								}else{
									panel.getFileProperty().setDrawPanelHeight(ST_AutoGenInterval_2page.this.propntBorderFig.getRightLowY()+10);
								}
								// Preferred size is synced to the stored file dimensions so the
								// saved panel uses the new height.
								panel.setPreferredSize(new Dimension((int)panel.getFileProperty().getDrawPanelWidth(),
										   (int)panel.getFileProperty().getDrawPanelHeight()));
								//保存生成的图片
								try{
									// Saved under the column 3 name with the local host name. The
									// returned flag is only printed, and an UnknownHostException
									// skips this save.
									FileInfo file = new FileInfo(picName);
									//保存文件
				                    boolean flag = SaveOpenMethod.save(panel,file,java.net.InetAddress.getLocalHost().getHostName());
				                    System.out.println("保存文件返回结果 ："+flag+file.getFileName());
								}catch(UnknownHostException ex){
									ex.printStackTrace();
								}
								//绘画间隔图二
								if(mode==CREATE_MODE){//创建生成
									// Create mode with overflow builds page two from its own
									// template. It gets a "返回主站" button and a "间隔图一" button back
									// to the page-one file just saved.
									if(IntervalConfig.isNeedDrawPropnt2Page(tab.key+"",AutoGenIntervalDefines_jk.getStPropntNumInFirstPage())){									
		                    			openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getStPropntIntervalTempletPath()));//读入模板
										DrawPanel panel2 = SyriLia.newBaseFrame.getDrawPanel();
										//读入返回按钮
										IntervalConfig.createFigPoke(panel2,ST_AutoGenInterval_2page.this.baseFrame.getPictureName(),"返回主站");
										//读入间隔图一按钮
										IntervalConfig.createFigPoke(panel2,picName,"间隔图一");
										try{
											IntervalConfig.drawTitle(panel2,tab.key+"");
										}catch (Exception ex) {
											ex.printStackTrace();
										}
										//获取签名以及绘画点
										try{
											// The title on page two is drawn from the key string,
											// not the description. drawPropntFor2Page receives the
											// same first-page capacity, and getPropntRect2 sets
											// propntBorderFig2 as the argument is evaluated.
											IntervalConfig.drawPropntFor2Page(ST_AutoGenInterval_2page.this.getPropntRect2(panel2),panel2,tab.key+"",4,AutoGenIntervalDefines_jk.getStPropntNumInFirstPage());
										}catch(Exception ee){
											ee.printStackTrace();
										}	
										//重新给定生成图片大小
										if((ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10)<945){
											// Same 945-pixel minimum height rule as page one,
											// measured from the page-two border.
											panel2.getFileProperty().setDrawPanelHeight(945);
										}else{
											panel2.getFileProperty().setDrawPanelHeight(ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10);
										}
										panel2.setPreferredSize(new Dimension((int)panel2.getFileProperty().getDrawPanelWidth(),
												   (int)panel2.getFileProperty().getDrawPanelHeight()));
										//保存生成的图片
										try{
											// Page two is saved under the "-2" name derived from
											// column 3.
											String picName2 = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
											FileInfo file2 = new FileInfo(picName2);
											//保存文件
						                    boolean flag = SaveOpenMethod.save(panel2,file2,java.net.InetAddress.getLocalHost().getHostName());
						                    System.out.println("保存文件返回结果 ："+flag+file2.getFileName());
										}catch(UnknownHostException ex){
											ex.printStackTrace();
										}
									}
								}else{//修改
									//修改间隔图二
									if(IntervalConfig.isNeedDrawPropnt2Page(tab.key+"",AutoGenIntervalDefines_jk.getStPropntNumInFirstPage())){									
										//间隔图2名称为:间隔图名称中的.interval.pic.g替换为-2.interval.pic.g
										String picName2 = ST_AutoGenInterval_2page.this.intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
										// Edit mode with overflow: the "-2" file is checked
										// remotely to choose between updating it and building it
										// fresh.
										FileInfo file2 = new FileInfo(picName2);
										try{
											//如果存在间隔图2,则只修改点
											if(DataClient.IsRemoteFileExist(new FileInfo(picName2))){									
												// Existing page two is reopened. deleAllPropnt keeps
												// its border and its "光敏点", "返回主站" and "间隔图一"
												// figures, and the points are then redrawn.
												openIntervalTemplet(file2); //读入模板
												DrawPanel panel2 = SyriLia.newBaseFrame.getDrawPanel();
												//先清除所有点属性
												deleAllPropnt();
												try{
													IntervalConfig.drawTitle(panel2,tab.key+"");
												}catch (Exception ex) {
													ex.printStackTrace();
												}
												//获取签名以及绘画点
												try{
													IntervalConfig.drawPropntFor2Page(ST_AutoGenInterval_2page.this.getPropntRect2(panel2),panel2,tab.key+"",4,AutoGenIntervalDefines_jk.getStPropntNumInFirstPage());
												}catch(Exception ee){
													ee.printStackTrace();
												}	
												//重新给定生成图片大小
												if((ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10)<945){
													panel2.getFileProperty().setDrawPanelHeight(945);
												}else{
													panel2.getFileProperty().setDrawPanelHeight(ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10);
												}
												panel2.setPreferredSize(new Dimension((int)panel2.getFileProperty().getDrawPanelWidth(),
														   (int)panel2.getFileProperty().getDrawPanelHeight()));
												//保存生成的图片
												try{
													//保存文件
								                    boolean flag = SaveOpenMethod.save(panel2,file2,java.net.InetAddress.getLocalHost().getHostName());
								                    System.out.println("保存文件返回结果 ："+flag+file2.getFileName());
												}catch(UnknownHostException ex){
													ex.printStackTrace();
												}
											}else{
												//如果间隔图2不存在,初始化其属性
							                    openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getStPropntIntervalTempletPath()));//读入模板
												// Missing page two is built from the page-two
												// template exactly as in create mode, including both
												// link buttons.
												DrawPanel panel2 = SyriLia.newBaseFrame.getDrawPanel();
												//读入返回按钮
												IntervalConfig.createFigPoke(panel2,ST_AutoGenInterval_2page.this.baseFrame.getPictureName(),"返回主站");
												//读入间隔图一按钮
												IntervalConfig.createFigPoke(panel2,picName,"间隔图一");
												try{
													IntervalConfig.drawTitle(panel2,tab.key+"");
												}catch (Exception ex) {
													ex.printStackTrace();
												}
												//获取签名以及绘画点
												try{
													IntervalConfig.drawPropntFor2Page(ST_AutoGenInterval_2page.this.getPropntRect2(panel2),panel2,tab.key+"",4,AutoGenIntervalDefines_jk.getStPropntNumInFirstPage());
												}catch(Exception ee){
													ee.printStackTrace();
												}	
												//重新给定生成图片大小
												if((ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10)<945){
													panel2.getFileProperty().setDrawPanelHeight(945);
												}else{
													panel2.getFileProperty().setDrawPanelHeight(ST_AutoGenInterval_2page.this.propntBorderFig2.getRightLowY()+10);
												}
												panel2.setPreferredSize(new Dimension((int)panel2.getFileProperty().getDrawPanelWidth(),
														   (int)panel2.getFileProperty().getDrawPanelHeight()));
												//保存生成的图片
												try{
													//保存文件
													FileInfo fileInfo2 = new FileInfo(picName2);
								                    boolean flag = SaveOpenMethod.save(panel2,fileInfo2,java.net.InetAddress.getLocalHost().getHostName());
								                    System.out.println("保存文件返回结果 ："+flag+fileInfo2.getFileName());
												}catch(UnknownHostException ex){
													ex.printStackTrace();
												}
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									
									}
								}
							}
						}catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// Queued on the event thread after the loop: the working frame is closed,
					// uncounted and disposed, and the field is nulled so the next
					// openIntervalTemplet builds a fresh frame.
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){					
							if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() !=null){
								SyriLia.newBaseFrame.closeCurrentPicture();
								SyriLia.numberWindows--;
								SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
								SyriLia.newBaseFrame.dispose();
								SyriLia.newBaseFrame = null;
							}
						}
					});
	
					// Reset right after the close is queued, possibly before the close has run.
					TopologyMethod.sampleSave = false; 
	
					// Shown once per batch, after all rows, whatever each row's outcome was.
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
						}
					});
				
			}
		});
		
		
		// The worker thread is started from the event queue rather than directly from this method.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				autoGenIntervalThread.start();
			}
		});
		//  j为偶数时休眠500毫秒
		if(j%2==0){
			try{
				Thread.sleep(500);
			}catch(InterruptedException ee){
				ee.printStackTrace();
			}
		}		
	} 
	
	/**
	 * 绘制标题
	 * @param panel
	 * @param title
	 */
	public static void drawTitle(DrawPanel panel,String title){
	//	 计算标题的长度
		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?1:0,AutoGenIntervalDefines_jk.getTitleFontSize()));
		// Width comes from the configured title font, with style 1 (Font.BOLD) when bold and 0
		// (Font.PLAIN) otherwise. x is (panel width minus text width) / 2; for example, 1600 and
		// 400 give 600.
		int titleLength = fm.stringWidth(title);		
		PicRobotMethod.create_Textbox(panel,
				(panel.getFileProperty().getDrawPanelWidth()-titleLength)/2,
				AutoGenIntervalDefines_jk.getTitleY(), 
				title,AutoGenIntervalDefines_jk.getTitleFontName(),AutoGenIntervalDefines_jk.getTitleFontSize(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());		
	}
//	删除其他图元点和边框等东西
	private void delefig(){
		// Builds a keep list from template attributes and passes every other figure to
		// processDeleteKeyPressed. The two loops are separate so membership is tested against the
		// finished keep list.
		ArrayList v = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList vDelaySet = new ArrayList();
		ArrayList v1 = new ArrayList();
		for(int i = 0;i<v.size();i++){
			Fig figForUse = (Fig) v.get(i);
			if(figForUse.getFigsRelationship() == null){
				
			}else{//保护边界和特殊边界加入保护队列,特殊边界先调整高度
			   // "保护边界" figures are kept unchanged. "特殊边界" figures are kept, but their lower edge
			   // is first reset.
			   Object stringSpecialBorder = figForUse.getFigsRelationship().getRelationHash().get("间隔图模板属性"); 
			   if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("保护边界")){
			   	v1.add(figForUse);
			   }else if (stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("特殊边界")){
			   	FigRectangle fr = (FigRectangle)figForUse;
			   	// The special border's lower-right Y is fixed at 140 and adjust() is called. A
			   	// later getPropntRect in "FJ" then places the point border from this edge.
			   	fr.setRightLowY(140);
			   	fr.adjust();
			   	v1.add(figForUse);
			   }
			   // Figures with legend "光敏点" or "返回主站" are also kept, so the buttons survive
			   // regeneration.
			   Object stringExistPoke = figForUse.getFigsRelationship().getRelationHash().get("图例属性"); 
			   if(stringExistPoke!=null&&(stringExistPoke.toString().equals("光敏点")||stringExistPoke.toString().equals("返回主站"))){
			   	v1.add(figForUse);
			   }			   
			}
		}
		//不在保护队列里的图元加入删除队列
		for(int i = 0;i<v.size();i++){
			Fig figForUse = (Fig) v.get(i);
			if(!v1.contains(figForUse)){
				vDelaySet.add(figForUse);
			}
		}
		
		
		// The removal count is printed after redraw and repaint refresh the shared panel.
		processDeleteKeyPressed(vDelaySet);	
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(vDelaySet.size());
		
	}

	/**
	 * Nothing is taken out of any list. Each figure, plus the members of any FigBay, has its exist
	 * flag cleared and its informer notified with "exist".
	 */
	protected void processDeleteKeyPressed(ArrayList figSetForDelay) { 

		
        ArrayList allFigsSelected = new ArrayList();
        for(int i=0;i<figSetForDelay.size();i++)
        {
            Fig figfordel = (Fig)figSetForDelay.get(i);
            // A FigBay adds its member figures as well as itself, so a bay and its contents are
            // flagged together.
            if(figfordel instanceof FigBay) allFigsSelected.addAll(((FigBay)figfordel).getBayFigs()); 
            
            allFigsSelected.add(figfordel) ; 
        }

 
        ArrayList allFigsForMove = allFigsSelected;
        
        for(int i=0; i<allFigsSelected.size(); i++)
        {
            Fig theFig = (Fig) allFigsSelected.get(i);

            //组选模式下,将选中的图元的存在标志位清除
            Mode md = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            // In GroupSelectMode, every figure in the mode's HisDBLink grid is also flagged as not
            // existing. This is repeated for each figure in the batch.
            if(md instanceof GroupSelectMode)
            {
            	HisDBLink embedRel = ((GroupSelectMode)md).getHisDBLink();
            	for (int m = 0; m < embedRel.getRow(); m++) {
            		for (int n = 0; n < embedRel.getCol(); n++) {
            			Fig fig = (Fig) embedRel.getFig(m, n);
            			if (fig != null) 
            			{
            				fig.setExistFlag(false);
            			}
            		}
            	}
            }
            // Connectors and connect points use setExistFlagWhenOpen; every other figure uses
            // setExistFlag.
            if(theFig instanceof Connector)
            {
            	((Connector)theFig).setExistFlagWhenOpen(false);
            }
            else if(theFig instanceof FigConnectPoint)
            {
            	((FigConnectPoint)theFig).setExistFlagWhenOpen(false);
            }
            else
            {
            	theFig.setExistFlag(false);
            }
            
            Observable tempObservable=theFig.getInformer();
            if(tempObservable!=null) { tempObservable.notifyObservers("exist"); }
            
        }
        
        // allFigsForMove is the same list object as allFigsSelected, so this empties the selection
        // list after the loop.
        allFigsForMove.clear();
    }


	/**
	 * 读取实时库中的颜色值
	 * @param keyID
	 * @return Color
	 */
	private Color switchColor(String keyID){
		// Reads the key's "vlcolor" field from the realtime domain and parses it as a packed RGB
		// int. On a null unit or a read exception the value stays 0, giving black.
		String domain = "local,realtime,scada,null";
		int pointTypeColor = 0;
		
		KeyID id = new KeyID(keyID).deriveID("vlcolor");
		
		try {
			DataUnit du = DataClient.RTDBRead(domain,id);
			if(du!=null)
				pointTypeColor = Integer.parseInt(du.toString());

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		} 
		
		Color color = new Color(pointTypeColor);
		
		return color;
	}

	
	/**
	 * Every Swing step goes through invokeAndWait, which throws an Error if called on the event
	 * dispatch thread. That is why this runs only from the worker thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo){
		// A frame is created only when none exists, so the rows of a batch share one frame until
		// the close queued after the loop.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			}catch(Exception ex){
				ex.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 屏幕大小
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			// 缺省的窗口大小
			Dimension frameSize = SyriLia.newBaseFrame.getSize();

			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
			(screenSize.height - frameSize.height) / 2);
			// The centred location is overridden by (-10000, -1000), placing the shown frame
			// off-screen while it is drawn into.
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();//显示窗口
					}
				});
			}catch(Exception ex){
				ex.printStackTrace();
			}		
			
		}

		// The previous picture is closed first, so the panel afterwards holds only the file opened
		// next.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try{
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// 准备打开的文件,这个语句是一个耗时语句
		try{
			// openPerform loads the file in "dis" mode with the file's subset name; exceptions are
			// printed and not rethrown.
			SwingUtilities.invokeAndWait(new Runnable(){

				public void run(){
					SyriLia.newBaseFrame.openPerform(fileInfo,
							fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}
	
	
	/**
	 * Checks every row whose flag is "0". Locked rows and rows already checked are left as they
	 * are.
	 */
	public void helpActionProformed(ActionEvent event){
		for(int i=0;i<getIntervalTableModel().getRowCount();i++){
			if(getIntervalTableModel().getValueAt(i, 4).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	
    /**
     * 根据图元ID查找原始的图元对象
     * @param figId
     * @return
     */
    private Fig getRealFig(long figId){

		// Linear scan of the dialog frame's layer figures, including all layers with argument
		// false; returns the first with a matching id, or null.
		Fig reFig = null;
		ArrayList allFig = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i=0;i<allFig.size();i++){
			Fig figAtom = (Fig)allFig.get(i);
			if(figAtom.getId()==figId){
				reFig = figAtom;
				break;
			}
		}
		return reFig;
    }
    
    /**
     * 查找图元对象的KEY值,没有关联时返回图元ID
     * @param figID
     * @return
     */
    public String getKeyValue(long figID){
    	
    	// Defaults to the id as decimal text, e.g. 42 gives "42". Only the first record linkage
    	// and its first field linkage build the KeyID from table, field and record.
    	String keyValue = figID+"";
		DBlinkage objectDBLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);
		//查找KeyID,对应实体关联该图元的KEYID
		if (objectDBLinkage != null) {
			Vector dbRecordLinkages = objectDBLinkage.getDBRecordlinkageList();

			if (dbRecordLinkages.size() > 0) {
				DBRecordlinkage dblinkage = (DBRecordlinkage)dbRecordLinkages.get(0);
				Iterator keyIter = dblinkage.getDbFieldLinkage().iterator();
				if(keyIter.hasNext()){
					
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) keyIter.next();
					KeyID keyID = new KeyID(dblinkage.getTableID(),
							dbfieldlinkage.getFieldID(),
							dblinkage.getRecordID());
					keyValue = keyID.getKeyID();
				}
			}
		}	
		return keyValue;
    }

    
	/**
	 * Reads id, name and code of "substation" from the realtime domain only while the static table
	 * is null, then returns stNameHashtable as it stands.
	 */
	private static Hashtable getStNameHashtable(){
		if(stNameHashtable ==null ){
			String domain = "local,realtime,scada,null";

			Vector vFiledID = new Vector();
			vFiledID.add("id");
			vFiledID.add("name");
			vFiledID.add("code");
			try {
				DataClient.RTDBRead(domain, "substation", vFiledID);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
     * 获取保护边界矩形
     * @param panel
     * @return FigRectangle
     */
	private FigRectangle  getPropntRect(DrawPanel panel){
		
		// Scans only while nothing is cached. If several figures carry "保护边界", the last one in
		// list order is kept.
		if( propntBorderFig == null){
			ArrayList allFigs = panel.getManager().getAllFigs();
			for(int i=0;i<allFigs.size();i++){
				Fig holdFig = (Fig)allFigs.get(i);
				//FigRectangle图元的特殊属性
				if(holdFig.getFigsRelationship() == null){
					
				}else{
				   Object stringSpecialBorder = holdFig.getFigsRelationship().getRelationHash().get("间隔图模板属性"); 
				   if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("保护边界")){
				   	propntBorderFig = (FigRectangle) holdFig;
				   }
				}
			}
			
		}
		//如果FJ地区需绘制特殊边界,则自动调整位置
		if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			// This adjustment runs on every call, cached or not, in "FJ" with TSYB on.
			FigRectangle tsybRect = getTSYBRect(panel);
			if (tsybRect != null) {
				// The top edge goes 10 below the special border. After delefig sets its bottom to
				// 140, the point border starts at 150.
				propntBorderFig.setLeftTopY(tsybRect.getRightLowY()+10);
				propntBorderFig.adjust(); //重新调用属性对象值
			}
		}
		
		
		return propntBorderFig;
	}
	/**
     * 获取特殊边界矩形
     * @param panel
     * @return FigRectangle
     */
	private FigRectangle getTSYBRect(DrawPanel panel){
		// Rescans the whole panel each call, keeping the last "特殊边界" figure found.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			Fig holdFig = (Fig)allFigs.get(i);
			//FigRectangle图元的特殊属性
			if(holdFig.getFigsRelationship() == null){
				
			}else{
			   Object stringSpecialBorder = holdFig.getFigsRelationship().getRelationHash().get("间隔图模板属性"); 
			   if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("特殊边界")){
			   	specialBorderFig = (FigRectangle) holdFig;
			   }
			}
		}		
		return specialBorderFig;
	}
	
	/**
     * 获取间隔图二的保护边界矩形
     * @param panel
     * @return FigRectangle
     */
	private FigRectangle  getPropntRect2(DrawPanel panel){
	     
		// Unlike getPropntRect, this rescans on every call, so each page-two panel gets its own
		// border; the last match wins.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			Fig holdFig = (Fig)allFigs.get(i);
			//FigRectangle图元的特殊属性
			if(holdFig.getFigsRelationship() == null){
				
			}else{
			   Object stringSpecialBorder = holdFig.getFigsRelationship().getRelationHash().get("间隔图模板属性"); 
			   if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("保护边界")){
			   	propntBorderFig2 = (FigRectangle) holdFig;
			   }
			}
		}
		
		
		return propntBorderFig2;
	}
	
	
	/**
	 * 设置指定图例属性图元的显示范围,并将同名文本设为黑色
	 * @param s
	 */
	private void delFig(String s){
		// Nothing is removed. Figures whose "图例属性" equals s get view range (0.0, 16.0, 3), and
		// text boxes whose text equals s are set to black.
		ArrayList allFigs = new ArrayList();  
		DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
		allFigs = panel.getManager().getAllFigs();	
		
		for(int i=0;i<allFigs.size();i++){
			Fig holdFig = (Fig)allFigs.get(i);
			if(holdFig.getFigsRelationship()!=null){
				//光敏点和描述
				Object stringSpecialBorder = holdFig.getFigsRelationship().getRelationHash().get("图例属性"); 
				if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals(s)){
				FigPropertiesOnMap fp = new FigPropertiesOnMap();
				// A fresh FigPropertiesOnMap replaces each matching figure's previous properties.
				fp.addViewRange(0.0, 16.0, (byte) 3);
				holdFig.setPropertiesOnMap(fp);
				}
			}
			if(holdFig instanceof FigTextbox ){
				String textStr = ((FigTextbox)holdFig).getTextString();
				 if(s.equals(textStr)){
				 	holdFig.setOriginalColor(new Color(0, 0, 0)); //设置制定点的颜色
				}
			}
			
		}
		panel.getManager().redraw();
	    panel.repaint();
	}
	
	
	/**
	 * 设置指定图例属性图元的显示范围,并将同名文本设为白色
	 * @param s
	 */
	private void displayFig(String s){
		// The counterpart of delFig: matching figures get view range (0.0, 16.0, 1), and matching
		// text boxes are set to white.
		ArrayList allFigs = new ArrayList();  
		DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
		allFigs = panel.getManager().getAllFigs();	
		
		for(int i=0;i<allFigs.size();i++){
			Fig holdFig = (Fig)allFigs.get(i);
			if(holdFig.getFigsRelationship()!=null){
				//光敏点和描述
				Object stringSpecialBorder = holdFig.getFigsRelationship().getRelationHash().get("图例属性"); 
				if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals(s)){
				FigPropertiesOnMap fp = new FigPropertiesOnMap();
				fp.addViewRange(0.0, 16.0, (byte) 1); 
				holdFig.setPropertiesOnMap(fp);
				}
			}
			if(holdFig instanceof FigTextbox ){
				String textStr = ((FigTextbox)holdFig).getTextString();
				 if(s.equals(textStr)){
				 	holdFig.setOriginalColor(new Color(255, 255, 255)); //设置制定点的颜色 
				}
			}
			
		}
		panel.getManager().redraw();
	    panel.repaint();
	}
	
	
	
	/**
	 * 删除所有自动生成的点表
	 */
	private void deleAllPropnt(){
		// Page-two version of delefig. It keeps "保护边界" and the "光敏点", "返回主站" and "间隔图一" buttons,
		// and leaves any special border unadjusted and unkept.
		ArrayList v = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList vDelaySet = new ArrayList();
		ArrayList v1 = new ArrayList();
		for(int i = 0;i<v.size();i++){
			Fig figForUse = (Fig) v.get(i);
			if(figForUse.getFigsRelationship() == null){
				
			}else{//保护边界加入保护队列
			   Object stringSpecialBorder = figForUse.getFigsRelationship().getRelationHash().get("间隔图模板属性"); 
			   if(stringSpecialBorder!=null&&stringSpecialBorder.toString().equals("保护边界")){
			   	v1.add(figForUse);
			   }
			   Object stringExistPoke = figForUse.getFigsRelationship().getRelationHash().get("图例属性"); 
			   if(stringExistPoke!=null&&(stringExistPoke.toString().equals("光敏点")||stringExistPoke.toString().equals("返回主站")||stringExistPoke.toString().equals("间隔图一"))){
			   	v1.add(figForUse);
			   }			   
			}
		}
		//不在保护队列里的图元加入删除队列
		for(int i = 0;i<v.size();i++){
			Fig figForUse = (Fig) v.get(i);
			if(!v1.contains(figForUse)){
				vDelaySet.add(figForUse);
			}
		}
		
		
		processDeleteKeyPressed(vDelaySet);	
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(vDelaySet.size());
		
	}
	
	/**
	 * Modal dialog in create mode, so setVisible blocks until it closes. The help button is shown
	 * for select-all, and apply is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame, String key) {
	     UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
	     dialog.addUIPlainDialogContent(new ST_AutoGenInterval_2page(baseFrame,key,CREATE_MODE));
	     dialog.setHelpButtonVisible(true);
	     dialog.setApplyButtonVisible(false);
	         dialog.setVisible(true);
    }
  	
  	/**
  	 * Same dialog in edit mode, which flips the lock rule and switches generation to the edit
  	 * path.
  	 */
  	public static void showEditDialog(BaseFrame baseFrame, String key) {
	     UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
	     dialog.addUIPlainDialogContent(new ST_AutoGenInterval_2page(baseFrame,key,EDIT_MODE));
	     dialog.setHelpButtonVisible(true);
	     dialog.setApplyButtonVisible(false);
	         dialog.setVisible(true);
	    }
  	
}
