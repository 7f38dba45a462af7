package syrilia.tools.autogeninterval.LN;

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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog panel that lists bay-level devices of the current diagram. On confirm, it builds an
 * interval picture from a template for each ticked row, then one protection-signal picture per
 * breaker, transformer or line end found in that bay. The template is loaded into the shared
 * SyriLia.newBaseFrame, which is kept off screen.
 */
public class SpecialEquipAutoGenInterval extends UIPlainDialogPanel{
	
	
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    private Vector allPictrue = new Vector();
    private String currentEqui = null;
    /**
     * The mode decides how column 5 ("标注") is filled and which title is shown.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;
    private int mode;
    private FigRectangle propntBorderFig = null;  //保护边界
    private FigRectangle ybBorderFig = null;      //压板边界
    private FigRectangle txztBorderFig = null;    //通信状态边界
    private FigRectangle yfjdBorderFig = null;    //远方就地边界
    private FigRectangle picBorderFig = null;     //间隔图边界（间隔图模板属性）
    private FigRectangle equipBorderFig = null;   //量测边界
    /**
     * figMap and lineMap are visited sets keyed by the figure id as a string. The search methods
     * consult them to avoid walking a figure or line twice, which also stops loops through connect
     * lines. drawPic and getMeasureFig replace both with empty maps before each search.
     */
    private HashMap<String,Fig> figMap = new HashMap<String,Fig>();//已搜索到的设备
    private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();//已搜索到的连接线
    /**
     * newFigs holds the copies pasted by drawPic. adjustFig moves and labels exactly these, so it
     * must run after drawPic on the same panel.
     */
    ArrayList<Fig> newFigs;
    /**
     * Rebuilt on every adjustFig call, and holds only the labels made for the last generated
     * picture.
     */
    public static ArrayList<Fig> textList;

    public SpecialEquipAutoGenInterval(BaseFrame baseFrame,int mode) {
    	this.baseFrame = baseFrame;
    	this.mode = mode;
        // initData must come before initUI, because building the table model looks up existing
        // picture names in allPictrue. Failures in initData are only printed.
        initData();
        initUI();
    }

    
    private void initData(){
    	try {
    		allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion()
                    + "/display/interval",
                    false);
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
    
    private void initUI(){
    	this.setLayout(null);
        // With a null layout the bounds are absolute. The scroll pane at (4,47) sized 700x410 ends
        // at x 704 and y 457, inside this 707x459 panel.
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
     * This method initializes jScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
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
     * This method initializes jTable
     *
     * @return javax.swing.JTable
     */
    private JTable getIntervalTable() {
        // Column layout: 0 holds the TableBean (hidden), 1 the checkbox, 2 the device code
        // (hidden), 3 the description, 4 the picture name, and 5 the sign "0"/"1" (hidden). A
        // column is hidden by setting its max, min and preferred width to 0. Other code reads
        // these columns by index, so their order must not change. With AUTO_RESIZE_OFF the visible
        // widths 50+300+345 = 695 fit the 700-wide viewport.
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
            // Both renderers take intervalScrollPane's background, so intervalScrollPane has to be
            // assigned before this method runs. getIntervalScrollPane does that before it sets the
            // viewport.
            IntervalCellRender ir = new IntervalCellRender(intervalScrollPane.getBackground());
            //Only the Checkbox Column has the Boolean Render
            BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
            // Column 0 keeps the default renderer; only columns 2 to 5 get IntervalCellRender.
            for(int i = 2; i < intervalTable.getColumnCount(); i++)
            	intervalTable.getColumnModel().getColumn(i).setCellRenderer(ir);
        }
        return intervalTable;
    }

    /**
     * This method initializes intervalTableModel
     *
     * @return javax.swing.table.DefaultTableModel
     */
    private DefaultTableModel getIntervalTableModel() {
        // Builds one row per distinct bay key. The three lists below are parallel: every branch
        // adds to all three or to none, and index i in one matches index i in the others.
        if (intervalTableModel == null) {
        	
        	Vector rows = new Vector();
        	int j = 0;
        	//间隔Key、设备图元ID、设备表名称，三个列表按下标一一对应
        	ArrayList<String> recordIdList = new ArrayList();
        	ArrayList<String> devIdArrayList = new ArrayList<String>();
        	ArrayList<String> devTableNameArrayList  = new ArrayList<String>();
        	
        	ArrayList<Fig> selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        	// With a selection, only the selected figures count. A bay figure is expanded into its
        	// icons. Icons are accepted when they resolve to a bay table. Circuitry ends are
        	// accepted when the derived table id is 415, and bus lines when
        	// IntervalConfig.isBusDrawPic is set and the table id is 410.
        	if(selectedFigs.size()>0){            //选择了设备
	        	for(int k=0; k<selectedFigs.size(); k++){
	        		Fig fig = selectedFigs.get(k);
	        		//间隔图元，遍历其中的设备
	        		if(fig instanceof FigBay){
	        				ArrayList<Fig> pengFigs = ((FigBay)fig).getBayFigs();
	 			        	for(int l=0; l<pengFigs.size(); l++){
	 			        		Fig fig2 = pengFigs.get(l);
	 			        		if(fig2 instanceof FigIcon ){
	 			        			
	 			        			FigIcon figIcon = (FigIcon)fig2;
			        				//获得设备所属的表
				                    IconType devIconType = figIcon.getIconType();
				                    if(devIconType.getTableNames().size() > 0){
				                    	//图元关联多个表时，取其中间隔类型的表
				                        if(devIconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1){
				                        	// The bay path applies only when the icon has more
				                        	// than one table and more than one key. The key is
				                        	// taken at the same index as the bay table, so table
				                        	// names and keys are taken to be index-aligned. Icons
				                        	// with a single table are checked through isBay(figId)
				                        	// and use table name 0.
				                        	int bayIndex = isBay(devIconType.getTableNames());
				                        	if(bayIndex != -1){
				                        		//关联表名称
				                    			devTableNameArrayList.add(devIconType.getTableNames().get(bayIndex).toString());
				                    			//如果是间隔，设备id为间隔id
				                    			devIdArrayList.add(String.valueOf(figIcon.getId()));
				                    			//如果是间隔，那么设备Key为间隔的Key
				                    			recordIdList.add(changeId(String.valueOf(figIcon.getKeysList().get(bayIndex))));
				                        	}
				                        }else {
												if (isBay(figIcon.getId())) {
													// 关联表名称
													devTableNameArrayList.add(devIconType.getTableNames().get(0).toString());
													// 如果是间隔，设备id为间隔id
													devIdArrayList.add(String.valueOf(figIcon.getId()));
													// 如果是间隔，那么设备Key为间隔的Key
													recordIdList.add(changeId(getKeyValue(figIcon.getId())));
												}
										}
				                    }
	 			        		}
	 			        	}
	        				
	        		}else if(fig instanceof FigIcon ){
	        			
	        			FigIcon figIcon = (FigIcon)fig;
        				//获得设备所属的表
	                    IconType devIconType = figIcon.getIconType();
	                    if(devIconType.getTableNames().size() > 0){
	                    	//图元关联多个表时，取其中间隔类型的表
	                        if(devIconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1){
	                        	int bayIndex = isBay(devIconType.getTableNames());
	                        	if(bayIndex != -1){
	                        		//关联表名称
	                    			devTableNameArrayList.add(devIconType.getTableNames().get(bayIndex).toString());
	                    			//如果是间隔，设备id为间隔id
	                    			devIdArrayList.add(String.valueOf(figIcon.getId()));
	                    			//如果是间隔，那么设备Key为间隔的Key
	                    			recordIdList.add(changeId(String.valueOf(figIcon.getKeysList().get(bayIndex))));
	                        	}
	                        }else {
									if (isBay(figIcon.getId())) {
										// 关联表名称
										devTableNameArrayList.add(devIconType.getTableNames().get(0).toString());
										// 如果是间隔，设备id为间隔id
										devIdArrayList.add(String.valueOf(figIcon.getId()));
										// 如果是间隔，那么设备Key为间隔的Key
										recordIdList.add(changeId(getKeyValue(figIcon.getId())));
									}
							}
	                    }
	        			
	        		}else if(fig instanceof FigCircuitryEnd){
	        			FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
	        			
	        			KeyID kid = new KeyID(getKeyValue(figCircuitryEnd.getId()));
	        			
	        			// The table id is read from the derived key, not from the key string as
	        			// returned by getKeyValue.
	        			kid = kid.deriveID(null);
	        			
	        			if(kid.getTableID()==415){
		        			// 关联表名称
		        			devTableNameArrayList.add(String.valueOf(kid.getTableID()));
		        			// 如果是间隔，设备id为间隔id
		        			devIdArrayList.add(String.valueOf(figCircuitryEnd.getId()));
		        			// 如果是间隔，那么设备Key为间隔的Key
		        			recordIdList.add(changeId(getKeyValue(figCircuitryEnd.getId())));
	        			} 
	        			
	        		}else if(fig instanceof FigBusLine ){
	        			if(IntervalConfig.isBusDrawPic){
		        			FigBusLine figBusLine = (FigBusLine)fig;
		        			KeyID kid = new KeyID(getKeyValue(figBusLine.getId()));
		        			kid = kid.deriveID(null);
		        			if(kid.getTableID()==410){
			        			// 关联表名称
			        			devTableNameArrayList.add(String.valueOf(kid.getTableID()));
			        			// 如果是间隔，设备id为间隔id
			        			devIdArrayList.add(String.valueOf(figBusLine.getId()));
			        			// 如果是间隔，那么设备Key为间隔的Key
			        			recordIdList.add(changeId(getKeyValue(figBusLine.getId())));
		        			}
	        			}
	        		}
	        		
	        	}
        	}
        	
        	//未选择设备时遍历整个图
        	if(selectedFigs.size()<=0 ){
        		// Without a selection, every figure of the layer manager is scanned. Here only
        		// FigIcon, FigCircuitryEnd and FigBusLine are handled; bay figures are not
        		// expanded.
        		ArrayList<Fig> layFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        		for(int k=0; k<layFigs.size(); k++){
	        		Fig fig = layFigs.get(k);
	        		if(fig instanceof FigIcon){
	        			FigIcon figIcon = (FigIcon)fig;
        				//获得设备所属的表
	                    IconType devIconType = figIcon.getIconType();
	                    if(devIconType.getTableNames().size() > 0){
	                    	//图元关联多个表时，取其中间隔类型的表
	                        if(devIconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1){
	                        	int bayIndex = isBay(devIconType.getTableNames());
	                        	if(bayIndex != -1){
	                        		//关联表名称
	                    			devTableNameArrayList.add(devIconType.getTableNames().get(bayIndex).toString());
	                    			//如果是间隔，设备id为间隔id
	                    			devIdArrayList.add(String.valueOf(figIcon.getId()));
	                    			//如果是间隔，那么设备Key为间隔的Key
	                    			recordIdList.add(changeId(String.valueOf(figIcon.getKeysList().get(bayIndex))));
	                        	}
	                        }else {
									if (isBay(figIcon.getId())) {
										// 关联表名称
										devTableNameArrayList.add(devIconType.getTableNames().get(0).toString());
										// 如果是间隔，设备id为间隔id
										devIdArrayList.add(String.valueOf(figIcon.getId()));
										// 如果是间隔，那么设备Key为间隔的Key
										recordIdList.add(changeId(getKeyValue(figIcon.getId())));
									}
							}
	                    }
	        			
	        		}else if(fig instanceof FigCircuitryEnd){
	        			FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
	        			
	        			KeyID kid = new KeyID(getKeyValue(figCircuitryEnd.getId()));
	        			
	        			kid = kid.deriveID(null);
	        			
	        			if(kid.getTableID()==415){
		        			// 关联表名称
		        			devTableNameArrayList.add(String.valueOf(kid.getTableID()));
		        			// 如果是间隔，设备id为间隔id
		        			devIdArrayList.add(String.valueOf(figCircuitryEnd.getId()));
		        			// 如果是间隔，那么设备Key为间隔的Key
		        			recordIdList.add(changeId(getKeyValue(figCircuitryEnd.getId())));
	        			} 
	        		}else if(fig instanceof FigBusLine ){
	        			if(IntervalConfig.isBusDrawPic){
		        			FigBusLine figBusLine = (FigBusLine)fig;
		        			KeyID kid = new KeyID(getKeyValue(figBusLine.getId()));
		        			kid = kid.deriveID(null);
		        			if(kid.getTableID()==410){
			        			// 关联表名称
			        			devTableNameArrayList.add(String.valueOf(kid.getTableID()));
			        			// 如果是间隔，设备id为间隔id
			        			devIdArrayList.add(String.valueOf(figBusLine.getId()));
			        			// 如果是间隔，那么设备Key为间隔的Key
			        			recordIdList.add(changeId(getKeyValue(figBusLine.getId())));
		        			}
	        			}
	        		}
	        		
	        	}
        	}
		    
            	// Deduplicates by bay key: the first figure that yields a key wins, and later
            	// figures with the same key are ignored even if their figure id differs.
            	String baseFrameName = baseFrame.getPictureName();
            	List<Long> devIdList = new ArrayList<Long>();
            	for (int i = 0; i < recordIdList.size(); i++) {
            		// A key that is not a decimal number throws NumberFormatException here, which
            		// aborts building the model.
            		long devID = Long.parseLong(recordIdList.get(i).toString());
            		long devekyid = Long.parseLong(devIdArrayList.get(i).toString());
            		if (!devIdList.contains(devID)) {
            			devIdList.add(devID);
            			String devTableName = devTableNameArrayList.get(i);
            			
            			String devCode = SQLAction_jk.queryCodeByKeyValue(
            					devID+"");
            			String devDescription = SQLAction_jk.queryDescrByKeyValue(
            					devID+"");
            			// A key whose code or description is empty is skipped. Its key is already
            			// in devIdList, so another figure with the same key is not tried again.
            			if(devCode.equals("") || devDescription.equals("")){
            				System.out.println("表名或者描述为空，key==="+
            						devID);
            				continue;
            			}
            			// Devices that IntervalConfigLN.isSpecialEquip reports for this figure id
            			// get no row.
            			if(!IntervalConfigLN.isSpecialEquip(baseFrame.getDrawPanel(),devekyid)){
            			
	            			Vector rowVector = new Vector();
	            			String checkBoxValue = "0";
	            			// The picture name drops every '/' from the code and only its first
	            			// '.'. For example, with region "R" the code "ab/c.d.e" becomes
	            			// "abcd.e", and the picture name is "R.abcd.e" followed by
	            			// INTERVAL_PIC_TYPE.
	            			String devCodeTemp = devCode.replaceAll("/", "");
	            			
	            			int index0 = devCodeTemp.indexOf('.');
	            			if(index0 != -1)
	            				devCodeTemp = devCodeTemp.substring(0, index0) + 
	            					devCodeTemp.substring(index0 + 1);
	            			String pictureName = SystemConfig.getLocalRegion()+"."+devCodeTemp +
            					FileType.INTERVAL_PIC_TYPE.toString();
	            			// Sign "1" marks a row that may not be generated. In create mode that
	            			// is a picture that already exists; in edit mode, a picture that does
	            			// not exist yet. Such rows are highlighted, read-only, and skipped by
	            			// select-all.
	            			if(mode == CREATE_MODE){
		            			if(allPictrue.contains(pictureName)){
		            				checkBoxValue = "1";
		            			}
	            			}else if(mode == EDIT_MODE){
	            				if(!allPictrue.contains(pictureName)){
	            					checkBoxValue = "1";
		            			}else
		            				checkBoxValue = "0";
	            			}
	            			TableBean table = new TableBean();
	            			table.id = devekyid;
	            			table.key = devID;
	            			table.table = devTableName;
	            			table.picture = pictureName;
	            			table.sign = checkBoxValue;
		            		rowVector.add(table);
		            		rowVector.add(new Boolean(false));
		            		rowVector.add(devCodeTemp);
		            		rowVector.add(devDescription);
		            		rowVector.add(pictureName);
		            		rowVector.add(checkBoxValue);
		            		// Vector.equals compares element by element, and the TableBean in
		            		// column 0 compares through its own equals, so only rows equal in
		            		// every column are dropped as duplicates.
		            		if(!rows.contains(rowVector))
		            			rows.add(rowVector);
            			}
            		}
            	}
            
            Vector tableHead = new Vector();
            tableHead.add(" ");
            tableHead.add(" ");
            tableHead.add("设备ID");
            tableHead.add("设备描述");
            tableHead.add("间隔图名称");
            tableHead.add("标注");
            // The header has six entries to match the column indices used by the renderers, the
            // editor rules and confirmActionProformed.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, tableHead);
        }
        return intervalTableModel;
    }
    
    /**
	 * 函数说明：   启用间隔ID时，将设备Key转换为间隔ID
	 * 参数: lValue 设备Key
	 */
	private String changeId(String  lValue) {
		// When IS_WITH_BAY_ID is set, the device key is replaced by the bay id looked up for the
		// derived key. Otherwise the input string comes back unchanged.
		KeyID kid = new KeyID(lValue);
		kid = kid.deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(kid.getKeyID());
		}
		
		return lValue;
	}
    
    /**
     * 函数说明：判断表列表中是否有间隔类型的表（407、412、419）
     * 参数说明：idList - TableId列表
     * 返回说明：间隔类型表在列表中的下标，没有则返回 -1
     */
    private int isBay(ArrayList idList){
    	// Returns the index of the first entry equal to 407, 412 or 419. Entries are compared
    	// through toString, so numeric and string entries both match.
    	for(int i = 0; i<idList.size(); i++){
    		if(idList.get(i).toString().equals("407") ||
    		   idList.get(i).toString().equals("412") ||
    		   idList.get(i).toString().equals("419")){
    		   return i;
    		}
    	}
    	return -1;
    }

    /**
     * 函数说明：判断图元关联的表是否为间隔类型的表（407、412、419）
     * 参数说明：figid - 图元ID
     * 返回说明： true - 是，false - 否
     */
    private boolean isBay(long figid){
    	// A figure without a database linkage yields its own id from getKeyValue, and that id is
    	// then parsed as a KeyID.
    	KeyID kid = new KeyID(getKeyValue(figid));
    	kid = kid.deriveID(null);
    	if(kid.getTableID()==407 ||
 		   kid.getTableID()==412 ||
 		   kid.getTableID()==419){
    		return true;
    	}
    	return false;
    }
        
    public String getTitle(){
    	if(mode == EDIT_MODE)
    		return "修改间隔图";
    	else return "自动生成间隔图";
    }
    
    public String getTitlePanelTitle(){
    	return "批量或者单独生成厂站间隔图";
    }
    
    public String getTitlePanelContent(){
    	return "请在需生成的间隔图上打勾";
    }
    
    public String getHelpButtonText(){
    	return "全选";
    }
    
    int j = 0;
    //多线程执行
    public void confirmActionProformed(final ActionEvent e){
    	// Generation runs on a separate thread. Every step that opens, closes or shows a window is
    	// handed to the event thread with invokeAndWait, so steps within a row stay in order. The
    	// thread itself is started from the event thread through invokeLater.
    	super.confirmActionProformed(e);
    	currentEqui = null;
    	Thread run = new Thread(new Runnable(){
    		private int k;
			public void run() {
		            	// sampleSave stays true for the whole batch. Each row has its own
		            	// try/catch, so a failing row does not skip the reset after the loop.
		            	TopologyMethod.sampleSave = true;
						 String templetPath = AutoGenIntervalDefines_jk.getCb220IntervalTempletPath();
						 System.out.println(templetPath);
						 FileInfo filein = new FileInfo(templetPath);
						
		            	// Only rows whose column 1 is Boolean true are generated. Column 0
		            	// supplies the TableBean with figure id, key and table.
		            	for (int i=0; i < SpecialEquipAutoGenInterval.this.intervalTableModel.getRowCount(); i++){
		            		try{
		            			TableBean bean = (TableBean)SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 0);
		            			if((Boolean)SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 1)){

		            				j++;
													
									// Each row reopens the template into the shared scratch frame,
									// replacing what it showed before. dp is therefore read again
									// after every open.
									openIntervalTemplet(filein);
									
									DrawPanel dp = SyriLia.newBaseFrame.getDrawPanel();
									
			            			//create FigPoke
		            				String pictureName = SpecialEquipAutoGenInterval.this.baseFrame.getPictureName();
		            				IntervalConfig.createFigPoke(dp, pictureName, "本站主接线图");

			            			//画（间隔名称和Title）
			            			try{
			            				IntervalConfig.drawTitle(dp, bean.key+"");
			            			}catch(Exception e){
			            				e.printStackTrace();
			            			}
			            			// The grouping comes from the source diagram and is computed
			            			// once per row. The measurement step and both protection steps
			            			// all read it.
			            			HashMap<String, ArrayList<Fig>> map = getMeasureFig(dp, bean.table, bean.id);
			            			//画压板边框
			            			try{
			            				if(IntervalConfig.isDrawYB)
			            			    	IntervalConfigLN.drawYB(getYBRect(dp), dp, bean.key+"");
			            			}catch(Exception e){
			            				e.printStackTrace();
			            			}
		            				//画通信状态
		            				try{
		            					if(IntervalConfig.isDrawTXZT)
		            						IntervalConfigLN.drawTXZT(getTXZTRect(dp), dp, map,bean.key+"");
			            			}catch(Exception e){
			            				e.printStackTrace();
			            			}
		            				//绘制主图
		            				try{
		            					drawPic(dp, bean.table, bean.key+"",bean.id+"");
		            				}catch(Exception e){
	            				    	 e.printStackTrace();
	            				    }
		            				//绘制量测信息
	            				    try {
		            					List<FigRectangle> equipRectList =getEquipMeasureRect(dp);
										// Measurement drawing requires exactly one rectangle
										// tagged "量测边界" in the template, and only happens when
										// IS_WITH_BAY_ID is set.
										if(equipRectList.size()==1){
											if(SQLAction_jk.IS_WITH_BAY_ID){
												
												IntervalConfigParserLN icpln = IntervalConfigParserLN.getInstance();
												icpln.setMeasureCategory("dlq");
												ArrayList measureList = icpln.parser();
												IntervalConfigLN.drawEquipForBayForLN220KV(equipRectList.get(0),dp,map.get("CBreaker"),
														measureList,String.valueOf(bean.key));
												
											}
										
										}else {
	            					    	System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是1个。");
	            					    }
	            				    } catch (Exception e1) {
	            				    	e1.printStackTrace();
	            				    }
			            			// 绘制保护信息
		            				try{
			                        	// addAll appends into the list stored under "CBreaker"
			                        	// itself; the list is not copied.
			                        	List<Fig> controlFigs =(List<Fig>)map.get("CBreaker");
			                        	controlFigs.addAll((ArrayList<Fig>)map.get("Other"));
			                        	
			                        	for(int f=0; f<controlFigs.size(); f++){
				                        	//保护线关联keyid
				                        	String keyidTemp = "";
				                        	Fig controlFig = controlFigs.get(f);
				                        	KeyID controlKeyid=null;
				                        	// Where the key comes from depends on the figure. A
				                        	// breaker icon (postfix "dlq") uses its record name. A
				                        	// transformer icon uses element 1 of
				                        	// getTransformerInfo, and only when that list has
				                        	// exactly two entries. A circuitry end uses its record
				                        	// name. Any other figure leaves keyidTemp empty.
				                        	if(controlFig instanceof FigIcon){
				                        		FigIcon controlFigIcon = (FigIcon)controlFig;
				                        		if(controlFigIcon.getIconType().getType_postfix().equals("dlq")){
				                        			controlKeyid = new KeyID(controlFigIcon.getRecordname());
					                        	    keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
				                        		}
				                        		else if(((FigIcon)controlFig).getIconType().getType_name().indexOf("变压器")!=-1){
				                        			ArrayList transformerInfoList = IntervalConfigLN.getTransformerInfo(controlFig,String.valueOf(bean.key));
				                        			if(transformerInfoList.size()==2){
					                        			controlKeyid = new KeyID((String)transformerInfoList.get(1));
					                        			keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
													}
				                        		}
				                        	}else if(controlFig instanceof FigCircuitryEnd ){
				                        		FigCircuitryEnd controlFigCircuitryEnd = (FigCircuitryEnd)controlFig;
				                                controlKeyid = new KeyID(controlFigCircuitryEnd.getRecordname());
                                    		    keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
				                        	}
				                        	   
				                        	String devName = SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 4).toString();
				                        	Vector sigVector = IntervalConfigLN.query_new_RelaysigNamesByDevId(keyidTemp,
            								    SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 4).toString(),String.valueOf(bean.key));
			                        	    IntervalConfigLN.draw220kVPropnt(getPropntRect(dp), dp, 3, sigVector);
			                        	   
		                        	   }
			            			}catch(Exception e){
			            				e.printStackTrace();
			            			}
		            				// adjustFig depends on picBorderFig and newFigs, which drawPic
		            				// sets from this panel's template.
		            				adjustFig(dp,bean);
		            				
		            				String name;
		            				try {
			            				name = SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 4).toString();

		            				    // The interval picture is saved under the name shown in
		            				    // column 4.
		            				    FileInfo info = new FileInfo( name);

		            				    boolean boo = SaveOpenMethod.save(dp, info, InetAddress.getLocalHost().getHostName());
		            				    System.out.println("保存文件返回结果 ："+boo +info.getFileName());
		            				} catch (UnknownHostException e1) {
		            					e1.printStackTrace();
		            				}
	                        	 // The source diagram is closed and reopened from its own name.
	                        	 // Later steps in this row and in the following rows search the
	                        	 // reopened diagram, because getRealFig and getKeyValue always
	                        	 // read baseFrame's current draw panel.
	                        	 SwingUtilities.invokeAndWait(new Runnable(){
		            				public void run(){
		            					FileInfo info= new FileInfo(SpecialEquipAutoGenInterval.this.baseFrame.getPictureName());
		            					String fileType = SpecialEquipAutoGenInterval.this.baseFrame.getFileType();
		            					GraphicsConfiguration gc =SpecialEquipAutoGenInterval.this.baseFrame.getGraphicsConfiguration(); 
		            					String sym = SpecialEquipAutoGenInterval.this.baseFrame.getDisOrBay();
		            					SpecialEquipAutoGenInterval.this.baseFrame.closePictureWithoutSave();
		            					SpecialEquipAutoGenInterval.this.baseFrame.openPerform(info,fileType,gc,sym);
		            					System.out.println(info+" "+fileType);
		            				}
		            			});
		                        
		                        // 为每个设备生成保护信息图
		                        List<Fig> controlFigsJDX =(List<Fig>)map.get("CBreaker");
		                        controlFigsJDX.addAll((ArrayList<Fig>)map.get("Other"));
		                        
		                        // One protection picture is made per control figure. A figure
		                        // whose key could not be derived is skipped at the null check,
		                        // after the template has already been opened and the pokes
		                        // created.
		                        for(int f=0; f<controlFigsJDX.size(); f++){
			                        	//保护线关联keyid
			                        	String keyidTemp = "";
			                        	Fig controlFig = controlFigsJDX.get(f);
			                        	KeyID controlKeyid = null;
			                        	if(controlFig instanceof FigIcon){
			                        		FigIcon controlFigIcon = (FigIcon)controlFig;
			                        		if(controlFigIcon.getIconType().getType_postfix().equals("dlq")){
			                        			controlKeyid = new KeyID(controlFigIcon.getRecordname());
				                        	    keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
			                        		}else if(((FigIcon)controlFig).getIconType().getType_name().indexOf("变压器")!=-1){
			                        			ArrayList transformerInfoList = IntervalConfigLN.getTransformerInfo(controlFig,String.valueOf(bean.key));
			                        			if(transformerInfoList.size()==2){
				                        			controlKeyid = new KeyID((String)transformerInfoList.get(1));
				                        			keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
			                        			}
			                        		}
			                        	}else if(controlFig instanceof FigCircuitryEnd ){
			                        		FigCircuitryEnd controlFigCircuitryEnd = (FigCircuitryEnd)controlFig;
			                        		controlKeyid = new KeyID(controlFigCircuitryEnd.getRecordname());
			                        	    keyidTemp = controlKeyid.deriveID("id").getKeyIDLong()+"";
			                        	}

			                        	//生成保护信息图
			                        	String intervalPrpontList = AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
			                        	FileInfo infoIL = new FileInfo(intervalPrpontList);
			                        	openIntervalTemplet(infoIL);
			                        	DrawPanel dpIL = SyriLia.newBaseFrame.getDrawPanel();
			                        	// pictureName is the source diagram name captured before
			                        	// the interval picture was drawn.
			                        	IntervalConfig.createFigPoke(dpIL, pictureName, "本站主接线图");
			                        	IntervalConfig.createFigPoke(dpIL, SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 4).toString(), "间隔图");
			                        	String name2 = SpecialEquipAutoGenInterval.this.intervalTableModel.getValueAt(i, 4).toString();
			                        	
			                        	    if( controlKeyid == null ){
					                        		System.out.println("keyid == null");
					                                continue;    // 如果没有则跳过
					                        	}else{
					                        		// name2 starts as the interval picture name from
					                        		// column 4. It is replaced by the "name" field read
					                        		// from the real-time database; if that read fails,
					                        		// the default is kept.
					                        		controlKeyid = controlKeyid.deriveID("name");
							                   	 try{
								                        name2 = DataClient.RTDBRead("local,realtime,scada,null", controlKeyid).toString();
							                        }catch(Exception e){
							                        	System.out.println("获取设备名称出错！");
							                        	e.printStackTrace();
							                        }
					                        	}

		                            	 //画（间隔名称和Title）
		                            	    try{
		                            		 IntervalConfigLN.drawTitle(dpIL, name2+"间隔光字");
		                            	    }catch(Exception e){
		                            		 e.printStackTrace();
		                            	 }
		                            	    // 绘制主图
	                                        try{
	                                        	drawPic(dpIL, bean.table, bean.key+"",bean.id+"");
		                                        adjustFig(dpIL,bean);
			                            	}catch(Exception e){
			                            		e.printStackTrace();
			                            	}
	                                        //绘制保护信息
	                                        try{
		                        	    	    Vector sigVector = IntervalConfigLN.query_new_RelaysigNamesByDevId(keyidTemp,name2,String.valueOf(bean.key));
	                                        	IntervalConfigLN.drawPropnt(getPropntRect(dpIL), dpIL, 3, sigVector); 
			                            	}catch(Exception e){
			                            		e.printStackTrace();
			                            	}
		                            	    
		                            	    String fileName="";
		                            	    
		                            	    try{
			                            	    // 保存图片
			                            	    name2 = name2.replaceAll("\\.","_").replaceAll("\\/","_");

			                            	    // Dots and slashes in name2 have already become
			                            	    // underscores, so "A.B/C" turns into "A_B_C". With
			                            	    // region "R" the file is "R.A_B_C" followed by
			                            	    // INTERVAL_PIC_TYPE. A region equal to the text
			                            	    // "null" means no prefix.
			                            	    if( SystemConfig.getLocalRegion().equals("null") ){
			                            	    	fileName = name2+FileType.INTERVAL_PIC_TYPE.toString();
			                            	    }else{
			                            	    	fileName = SystemConfig.getLocalRegion()+"."+name2+
        			                            	    	FileType.INTERVAL_PIC_TYPE.toString();
			                            	    }
			                            	    FileInfo info = new FileInfo(fileName);

			                            	    // 先删除已存在的同名图形文件
		                            	    try{
		                            	    	String pictemp = fileName;
		                            	    	FileInfo oldInfo = new FileInfo(pictemp);
		                            	    	if( DataClient.IsRemoteFileExist( oldInfo ) ){
		                            	    		DataClient.deleteFile(oldInfo.getAbsolutePath(), -1, 0);
		                            	    	}
		                            	    	// The companion file name replaces "interval.pic.g"
		                            	    	// with "interval.pic.s". Both files are deleted
		                            	    	// before saving if they exist. A failed delete is
		                            	    	// only logged and the save still runs.
		                            	    	pictemp = pictemp.replace("interval.pic.g", "interval.pic.s");
		                            	    	FileInfo sizeFile = new FileInfo(pictemp);
		                            	    	if( DataClient.IsRemoteFileExist( sizeFile ) ){
		                            	    		DataClient.deleteFile(sizeFile.getAbsolutePath(), -1, 0);
		                            	    	}
		                            	    }catch(Exception e){
		                            	    	System.out.println("删除文件"+fileName+"失败："+e.getMessage());
		                            	    }

	                            	     boolean boo2 = SaveOpenMethod.save(dpIL, info, InetAddress.getLocalHost().getHostName());
	                            	      System.out.println("保存文件返回结果 ："+boo2 +info.getFileName());
		                            	    }catch(UnknownHostException e){
		                            	    	e.printStackTrace();
		                            	    }

	                            	     SwingUtilities.invokeAndWait(new Runnable(){
			                				public void run(){
			                					FileInfo info= new FileInfo(SpecialEquipAutoGenInterval.this.baseFrame.getPictureName());
			                					String fileType = SpecialEquipAutoGenInterval.this.baseFrame.getFileType();
			                					GraphicsConfiguration gc =SpecialEquipAutoGenInterval.this.baseFrame.getGraphicsConfiguration(); 
			                					String sym = SpecialEquipAutoGenInterval.this.baseFrame.getDisOrBay();
			                					SpecialEquipAutoGenInterval.this.baseFrame.closeCurrentPicture();
			                					SpecialEquipAutoGenInterval.this.baseFrame.openPerform(info,fileType,gc,sym);
			                					System.out.println(info+" "+fileType);
			                				}
	                            	    });
	                            	     
			                        }
		                        }
			            	}catch(Exception e){
			            		e.printStackTrace();
			            	}
		            	}
		            	
		            	//批量生成保存之后关闭新窗口
		            	SwingUtilities.invokeLater(new Runnable(){
		            		public void run(){
		            			// This block is queued after every invokeAndWait of the worker, so
		            			// it runs once the batch is done. Setting newBaseFrame to null
		            			// makes the next openIntervalTemplet build a new scratch frame.
		            			if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!= null){
		            				SyriLia.newBaseFrame.closeCurrentPicture();
		            				SyriLia.numberWindows--;
		        					SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
		        					SyriLia.newBaseFrame.dispose();
		        					SyriLia.newBaseFrame = null;
		            			}
		            		}
		            	});
		            	// This reset runs on the worker right away and may come before the queued
		            	// close above.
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
    			run.start();
    		}
    	});
    	
    	if(j%2 == 0){
    		try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
    	}
    }
    
    /**
     * 绘制接线图
     * @param tableName 间隔图类型
     * @param key 间隔Id
     * @param id 设备Id
     */
    private void drawPic(DrawPanel dp, String tableName,  String key, String id){
    	
		    // Picks the border and pressure-plate rectangles out of the template by their
		    // "间隔图模板属性" value. When several figures match, the last one wins.
		    ArrayList<Fig> figs = dp.getManager().getAllFigs();
		    ArrayList li = figs ;
		    for (int i = 0; i < li.size(); i++) {
					Fig rf = (Fig)li.get(i);
					if (rf.getFigsRelationship()!=null) {
						Object obj_sx = rf.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if (obj_sx!=null && obj_sx.toString().equals("间隔图边界"))
							picBorderFig = (FigRectangle)rf;
						if(obj_sx!=null && obj_sx.toString().equals("压板边界")){
							ybBorderFig = (FigRectangle)rf;
						}
					}		
			    }
        // Each row searches from scratch; without this reset, figures visited for an earlier row
        // would be skipped.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList<Fig> list = new ArrayList<Fig>();
		ArrayList<Fig> busLineList = new ArrayList<Fig>();	
		// Table "410" uses the one-hop bus search; any other table uses the full connectivity
		// walk. The id must exist in the source diagram, because getRealFig returns null
		// otherwise.
		if(!tableName.equals("410")){
        	searchFig(list,getRealFig(Long.parseLong(id)));
        }else{
        	searchFigForBus(list,getRealFig(Long.parseLong(id)));
        }
		for(int i=0; i<list.size(); i++){
			Fig fig = list.get(i);
			if(fig instanceof FigZigLine)
			System.out.println("fig.getId() = "+fig.getId()+",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)fig).getNodePoints().size());
		}
        // Filtering has to happen before the copy, since only what is left in list is copied and
        // pasted.
        IntervalConfig.filterOnePinDevice(key, list);
		// The figures are copied from the source diagram and pasted into the template panel;
		// newFigs receives the pasted copies, not the originals.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), list);
		newFigs = CutPanel.paste(dp);
		for(int i=0; i<newFigs.size(); i++){
			Fig fig = newFigs.get(i);
			if(fig instanceof FigEnergyComsumer)
			System.out.println("fig.getId() = "+fig.getId());
		}
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        float figH = 0;//图元高度
		float figW = 0;//图元宽度
		float midx = 0;//图元中心点X坐标
		float midy = 0;//图元中心点Y坐标
		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;
        for(int i=0; i<list.size(); i++){
        	Fig fig = list.get(i);
        	if(fig instanceof FigBusLine){//母线不需要进行处理
        		continue;
        	}
        	if(fig.getLeftTopY() < minY){
        		minY = fig.getLeftTopY();
        	}
        	if(fig.getRightLowY() > maxY){
        		maxY = fig.getRightLowY();
        	}
        	if(fig.getLeftTopX() < minX){
        		minX = fig.getLeftTopX();
        	}
        	if(fig.getRightLowX() > maxX){
        		maxX = fig.getRightLowX();
        	}	
        }
        figW = maxX - minX;//图元宽度
        figH = maxY - minY;//图元高度
        midx = minX + figW/2;//图元中心点X坐标
		midy = minY + figH/2;//图元中心点Y坐标
        //限制母线长度
        	if(tableName.equals("410")){
        		CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        	}else{
        		CopyTool.limitBusLineLength(newFigs, 30);
        	}
          
    }
    
    /**
     * 调整图元大小，位置，文字标注
     * @param dp
     * @param tableBean
     */
    private void adjustFig(DrawPanel dp, TableBean tableBean){
    	//在已有的接线图位置调整
    	float figH = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float figW = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float midx = picBorderFig.getLeftTopX() + figH/2;
		float midy = picBorderFig.getLeftTopY()+ figW/2;
		// The pasted figures are centred on the template border before labels are created. Labels
		// placed from figure centres are then already in position, and the second centring below
		// moves figures and labels together.
		CopyTool.ajustFigsToBorder( newFigs, midx, midy);
		
        textList=new ArrayList<Fig>();
        Fig textFig=null;
        float txtposX,txtposY;
        Map map = new HashMap(); //用来存放所有给设备生成的文字 设备ID -> 文字
        for(int i=0; i<newFigs.size(); i++){
        	Fig fig = newFigs.get(i);
        	if(fig.getId()==159l){
				System.out.println();
			}
        	String aValue = null;
        	if(fig instanceof FigIcon){
        		FigIcon tempFig = (FigIcon)fig;
        		if("breaker".equals(tempFig.gettablename().trim())){
        			txtposX = tempFig.getCenterX();
        			txtposY =  tempFig.getCenterY();
        			if("xck".equals( tempFig.getIconType().getType_postfix() )){
        				// Breakers with postfix "xck" are looked up by their first key, which is
        				// cast to Long. All other breakers are looked up by record name.
        				aValue = IntervalConfigLN.getDispatchNumber("breaker", tempFig.getKeysList().get(0).toString());
        			}else {
        				aValue = IntervalConfigLN.getDispatchNumber("breaker", tempFig.getRecordname());
					}
        			if(aValue!=null){
        				// In region "FS" the breaker label moves 12 px down before the usual -6
        				// offset.
        				if("FS".equals(SystemConfig.getLocalRegion())){
        					txtposY +=12;
        				}
        				if(IntervalConfig.isBreakerNumLeft){
        					FontMetrics fm = dp.getFontMetrics(new Font(
										AutoGenIntervalDefines_jk
										.getEquipPicFont(),
										AutoGenIntervalDefines_jk
										.getEquipPicIsBOLD() ? 1
										: 0, AutoGenIntervalDefines_jk
										.getEquipPicFontSize()));
        					// Left placement ends the text 15 px left of the centre. For a centre
        					// at (200,100) and a text width of 24, the box starts at (161,94).
        					// Right placement starts at (215,94).
        					int len = fm.stringWidth(aValue);
        					textFig = PicRobotMethod.create_Textbox(dp, txtposX-15-len, txtposY-6, aValue,
        							AutoGenIntervalDefines_jk.getEquipPicFont(),
							        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
							        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
							        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
							        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
							        AutoGenIntervalDefines_jk.getEquipPicFontColor());
        				}else {
        					textFig = PicRobotMethod.create_Textbox(dp, txtposX+15, txtposY-6, aValue,
        							AutoGenIntervalDefines_jk.getEquipPicFont(),
							        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
							        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
							        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
							        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
							        AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
        				textList.add(textFig);
        				
        			}
        		}
        		else if("powertransformer".equals(tempFig.gettablename().trim())){
        			txtposX = tempFig.getCenterX();
					txtposY = tempFig.getCenterY();						    
					aValue = SQLAction_jk.getDispatchNumber("powertransformer",tempFig.getKeysList().get(0).toString());
					if(aValue!=null){
						textFig = PicRobotMethod.create_Textbox(dp, txtposX+8, txtposY-6, aValue,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textFig);
					}
        		}
        		else if("disconnector".equals(tempFig.gettablename().trim())
        				|| "grounddisconnector".equals(tempFig.gettablename().trim())) {
        			// 隔离开关、接地开关不生成标注
        		}
        		//补偿器
        		else if("compensator_p".equals(tempFig.gettablename().trim())) {
        			txtposX = tempFig.getCenterX();
					txtposY =  tempFig.getCenterY();
					aValue = SQLAction_jk.getDispatchNumber("compensator_p",tempFig.getRecordname());
					if(aValue!=null){
						textFig = PicRobotMethod.create_Textbox(dp, txtposX+8, txtposY-6, aValue,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(textFig);
					}
				}
        		//生成网门名称
        		else if(tempFig.getFileInfo().indexOf("网门")>=0) {
        			txtposX = tempFig.getCenterX();
        			txtposY =  tempFig.getCenterY();
        			aValue = SQLAction_jk.getDispatchNumber("baydoor",tempFig.getRecordname());
        			if(aValue!=null){
        				textFig = PicRobotMethod.create_Textbox(dp, txtposX+8, txtposY-6, aValue,
        						AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
        				textList.add(textFig);
        			}
        		}
        	}else if(fig instanceof FigBusLine){
        		FigBusLine lineFig = (FigBusLine)fig;
        		if(lineFig.gettablename().equals("busbarsection")){
        			txtposX = lineFig.getLineEndX();
        			txtposY = lineFig.getLineEndY();

        			aValue = SQLAction_jk.getDispatchNumber("busbarsection",lineFig.getRecordname());
        			if(aValue!=null){
        				textFig = PicRobotMethod.create_Textbox(dp, txtposX+25, txtposY-6, aValue,
        						AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
        				textList.add(textFig);
        			}
        		}
        	}else if(fig instanceof FigCircuitryEnd){
        		FigCircuitryEnd circuitryFig = (FigCircuitryEnd)fig;
        		if(circuitryFig.gettablename().equals("aclineend")){
        			txtposX = circuitryFig.getCenterX();
        			txtposY = circuitryFig.getCenterY();

        			aValue = SQLAction_jk.getDispatchNumber("aclineend",circuitryFig.getRecordname());
        			if(aValue!=null){
        				textFig = PicRobotMethod.create_Textbox(dp, txtposX+20, txtposY-6, aValue,
        						AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
        				textList.add(textFig);
        			}
        		}
        	}else if(fig instanceof FigEnergyComsumer){
        		FigEnergyComsumer energyComsumerFig = (FigEnergyComsumer)fig;
        		if(energyComsumerFig.gettablename().equals("energyconsumer")){
        			txtposX = energyComsumerFig.getCenterX();
        			txtposY = energyComsumerFig.getCenterY();

        			aValue = SQLAction_jk.getDispatchNumber("energyconsumer",energyComsumerFig.getRecordname());
        			if(aValue!=null){
        				textFig = PicRobotMethod.create_Textbox(dp, txtposX+20, txtposY-6, aValue,
        						AutoGenIntervalDefines_jk.getEquipPicFont(),
						        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						        AutoGenIntervalDefines_jk.getEquipPicFontColor());
        				textList.add(textFig);
        			}
        		}
        	}
        	// Every figure gets an entry, with null when no label was made. ajustBusLineToScale
        	// receives this map.
        	map.put(fig.getId()+"", aValue);
        }
        newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder( newFigs, midx, midy);
		// Table "410" scales bus lines and makes lines parallel inside the border; every other
		// table uses plain scaling.
		if(tableBean.table.equals("410")){//母线
			CopyTool.ajustBusLineToScale( newFigs, figH, figW, midx, midy,map);
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		}else 
			CopyTool.ajustFigToScale( newFigs, figH, figW, midx, midy);
    }
    

    
  
    /**
     * Depth-first walk over the source diagram starting at fig. A line is added each time it is
     * reached but expanded only once, through lineMap. Connect points and ovals are added once. A
     * transformer ends the branch without being added, unless it is the start figure (arr still
     * empty). A bus line is added and ends its branch.
     */
    private void searchFig(ArrayList<Fig> arr,Fig fig){
    	System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
    	
    	//If the fig refer to FigZigLine
    	if(fig instanceof FigZigLine){	
    		
    		arr.add(fig);
    		
        	if(lineMap.get(fig.getId()+"") == null){
        		lineMap.put(fig.getId()+"", fig);
        		
        		if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null){
            		searchFig(arr, ((FigZigLine)fig).getSrcOwner());
            	}
        		
            	if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null){
            		searchFig(arr, ((FigZigLine)fig).getDstOwner());
            	}
            	

            	ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
            	for(FigConnectPoint fcp : lineArr){
            		searchFig(arr, fcp);
            	}
        	}

    	}
    	//If the fig refer to a FigConnectLine
    	else if(fig instanceof FigConnectLine){
    		
    		arr.add(fig);
        	
        	if(lineMap.get(fig.getId()+"") == null){
        		lineMap.put(fig.getId()+"", fig);
        		
        		if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null){
            		searchFig(arr, ((FigConnectLine)fig).getSrcOwner());
            	}
        		
            	if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null){
            		searchFig(arr, ((FigConnectLine)fig).getDstOwner());
            	}
            	

            	ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
            	for(FigConnectPoint fcp : lineArr){
            		searchFig(arr, fcp);
            	}
        	}

    	}
    	//if the figConnectPoint has been searched,then before search the other,it will search the connectLine
    	else if(fig instanceof FigConnectPoint){
    		
    		// A connect point only leads on to its line when that line has not been expanded yet.
    		if(!arr.contains(fig)) arr.add(fig);
    		Fig f =  ((FigConnectPoint)fig).getConnectLine();
    		if(f instanceof FigZigLine){
    			FigZigLine fcl = (FigZigLine) (( (FigConnectPoint)fig).getConnectLine() );
        		if(fcl != null){
        				if(lineMap.get(fcl.getId()+"") == null){
        					searchFig(arr, fcl);
        				}
        		}
    		}else if(f instanceof FigConnectLine){
        		FigConnectLine fcl = (FigConnectLine) (( (FigConnectPoint)fig).getConnectLine() );
        		if(fcl != null){
        				if(lineMap.get(fcl.getId()+"") == null){
        					searchFig(arr, fcl);
        				}
        		}
    		}
    	}
    	else if(fig instanceof FigOval){
    		
    		if(!arr.contains(fig)) arr.add(fig);
            
            FigOval fr = (FigOval)fig;
            
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() "+ vec.size());
            ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
        	for(FigConnectPoint fcp : lineArr){
        		searchFig(arr, fcp.getFig());
        	}
    	}
    	else{
    			//搜索到变压器即停止
    			if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1 && arr.size()!=0){
    				System.out.println("搜索到变压器了");
    				return;
    			}

    			// A key equal to the plain figure id means the figure has no linkage (see
    			// getKeyValue). Only linked keys with one of the three prefixes become
    			// currentEqui, and the last one reached wins.
    			if(!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375"))){
    				setCurrentEqui(getKeyValue(fig.getId()));
    			}
    			if(!arr.contains(fig)) arr.add(fig);
    	        
    	        System.out.println(fig+"  id = "+fig.getId());
    	        
    	        figMap.put(fig.getId()+"", fig);
    	        
    	        //搜索到母线即停止
    	        if(fig instanceof FigBusLine){
    	        	System.out.println("搜索到母线了");
    	        	return;
    	        }
    	        
    	        //To search the fig connectPoint
    	        ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
    	        for(int i=0; i<lineArr.size(); i++){
    	        	searchFig(arr, lineArr.get(i));
    	        }	        
       }
 }
    
    /**
     * Looks only one hop from the bus. For each connect point it follows the line to the far end,
     * found by comparing the source end's id with the bus id. The far end is taken only when it is
     * an icon whose type name contains "接地刀闸"; then the point, the line and the icon are added.
     * Other neighbours are ignored.
     */
    private void searchFigForBus(ArrayList<Fig> arr,Fig fig){
    	System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
			if(!arr.contains(fig)) arr.add(fig);
	        
	        figMap.put(fig.getId()+"", fig);
	        
	        //To search the fig connectPoint
	        {
		        ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
		        for(int i=0; i<lineArr.size(); i++){
		        	FigConnectPoint connectPoint = lineArr.get(i);
		        	Fig connectLine = connectPoint.getConnectLine(); // 连接线
		        	Fig src = null;        // 起点
		        	Fig dest = null;		//终点
		        	if( connectLine instanceof FigZigLine ){
		        		src = ((FigZigLine) connectLine).getSrcOwner(); //获取起点
		        		dest = ((FigZigLine) connectLine).getDstOwner();  // 获取终点
		        	}else if( connectLine instanceof FigConnectLine ){
		        		src = ((FigConnectLine) connectLine ).getSrcOwner();
		        		dest = ((FigConnectLine) connectLine ).getDstOwner();
		        	}
		        	Fig fig2 = null;
		        	Fig figone = null;
		        	if( src.getId() ==  fig.getId()){
		        		figone = dest;
		        	}else{
		        		figone = src;
		        	}
		        	if( figMap.get(figone.getId()+"") == null ){
		        		if(  figone instanceof FigIcon){
		        			FigIcon figIcon  = (FigIcon) figone;
		        			//根据图源信息判断是否是接地刀闸
		        			if( figIcon.getIconType().getType_name().indexOf("接地刀闸")!=-1 ){
		        				fig2 = figone;
		        				if(!arr.contains(connectPoint)) arr.add(connectPoint);
		        				if(!arr.contains(connectLine)) arr.add(connectLine);
		        				lineMap.put(connectLine.getId()+"", connectLine);
		        				if(!arr.contains(fig2)) arr.add(fig2);
			        			figMap.put(fig2.getId()+"", fig2);
			        			//搜索到接地刀闸
			        			System.out.println("搜索到接地刀闸了"+figone.getId());
		        			}
		        		}
		        		
		        	}
		        }	
	        }
    }
    
    
    
    /**
     * Must be called off the event thread: every window step goes through invokeAndWait, which
     * throws an Error when called on the event thread. The scratch frame is created only once and
     * reused until the batch closes it.
     */
    public static void openIntervalTemplet(final FileInfo info){
    	
    	if(SyriLia.newBaseFrame == null){
    		try {
    			SwingUtilities.invokeAndWait(new Runnable(){
    				public void run(){
    					SyriLia.newBaseFrame= new BaseFrame(null);
    	    		}
    	    	});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
    		
    		//设置打开的窗体为间隔图模板窗体
    		SyriLia.newBaseFrame.setIntervalTemplet(true);
            // The centring below is followed by a move to (-10000,-1000), so only the off-screen
            // location applies.
            Dimension dm = StartApplication.getCurrentScreenSize();
            Dimension dm2 = SyriLia.newBaseFrame.getSize();
            //窗体大小超过屏幕大小时，限制为屏幕大小
            if (dm2.height > dm.height) {
                dm2.height = dm.height;
            }
            if (dm2.width > dm.width) {
                dm2.width = dm.width;
            }
            //显示这个工作区到当前屏幕的中间
            SyriLia.newBaseFrame.setLocation( (dm.width - dm2.width) / 2,
                    (dm.height - dm2.height) / 2);
            //将窗体移到屏幕之外
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
	            
	        try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
	            		SyriLia.newBaseFrame.show();
	            	}
				});

			} catch (Exception e1) {
				e1.printStackTrace();
			}
				
    	}
    	
    	// Any picture still open in the scratch frame is closed first. The template then opens
    	// with its subset name as the file type and "dis" as the display kind.
    	if(SyriLia.newBaseFrame.getDrawPanel()!=null){
    		try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
			    		SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
    	}
    	
    	try {
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run() {
					SyriLia.newBaseFrame.openPerform(info, info.getSubSetName(), 
				    		SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	
	/**
	 * Select-all ticks every row whose sign is "0"; rows marked "1" are left as they are.
	 */
	public void helpActionProformed(ActionEvent e) {
		for(int i=0; i< this.getIntervalTableModel().getRowCount();i++){
			if(this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	    /**
	     * Linear search over the source diagram's layer. Returns null when no figure has this id.
	     */
	    private Fig getRealFig(long id){
	    	Fig fig = null;
	    	ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
	    	for(int i=0; i<figs.size(); i++){
	    		Fig ft = (Fig)figs.get(i);
	    		if(ft.getId() == id){
	    			fig = ft;
	    			break;
	    		}
	    	}
	    	return fig;
	    }
	    
		/**
		 * Only the first record and its first field are used. Without a linkage, record or field,
		 * the figure id is returned as a decimal string, which the key check in the search methods
		 * relies on.
		 */
		public String getKeyValue(long figId){
	    	String recID = figId +"";
	    	DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
	    	if(dbLinkage != null){
				Vector dbRecords = dbLinkage.getDBRecordlinkageList();
				if(dbRecords.size() > 0){
					DBRecordlinkage dbr = (DBRecordlinkage) dbRecords.get(0);//只取第一条
					Iterator fieldItr = dbr.getDbFieldLinkage().iterator();
					if (fieldItr.hasNext()){
						DBfieldlinkage fieldlinkage = (DBfieldlinkage) fieldItr.next();
						recID = new KeyID(dbr.getTableID(), fieldlinkage.getFieldID(), dbr.getRecordID()).getKeyID();
					}
				}		
			}
	    	return recID;
	    }
	    
	    /**
	     * 获得压板边界
	     * @param dp
	     * @return
	     */
	    private FigRectangle getYBRect(DrawPanel dp){
	    	
	    	// The field is never cleared. When this panel has no match, the rectangle found on an
	    	// earlier panel is returned.
	    	ArrayList figs = dp.getManager().getAllFigs();
	        for (int i = 0; i < figs.size(); i++) {
				Fig rf = (Fig)figs.get(i);
				if (rf.getFigsRelationship()!=null) {
					Object obj_sx = rf.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (obj_sx!=null && obj_sx.toString().equals("压板边界"))
						ybBorderFig = (FigRectangle)rf;
				}
	        }
	  		return ybBorderFig;
	    }
	    
	    /**
	     * 光字牌边界框
	     * @param dp
	     * @return
	     */
	    private FigRectangle getGZRect(DrawPanel dp){
	    	
	    	ArrayList<Fig> figs = dp.getManager().getAllFigs();
	    	 FigRectangle gzRectangle=null;
	    	for(int i=0; i<figs.size(); i++){
	  			Fig fig = figs.get(i);
	  			if (fig.getFigsRelationship()!=null) {
					Object obj_sx = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (obj_sx!=null && obj_sx.toString().equals("光字牌边框"))
						gzRectangle = (FigRectangle)fig;
				}
	  			
	  		}
	  		return gzRectangle;
	    }
	    
	    /**
	     * 获得通信状态边界，同时记录压板边界
	     * @param dp
	     * @return
	     */
	    private FigRectangle getTXZTRect(DrawPanel dp){
	    	
	    	// Besides the communication-status rectangle, this also refreshes ybBorderFig.
	    	ArrayList figs = dp.getManager().getAllFigs();
	        for (int i = 0; i < figs.size(); i++) {
				Fig rf = (Fig)figs.get(i);
				if (rf.getFigsRelationship()!=null) {
					Object obj_sx = rf.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (obj_sx!=null && obj_sx.toString().equals("通信状态"))
						txztBorderFig = (FigRectangle)rf;
					if(obj_sx!=null && obj_sx.toString().equals("压板边界")){
						ybBorderFig = (FigRectangle)rf;
					}
				}
	        }
	  		return txztBorderFig;
	    }
	    
	    /**
	     * 远方就地边界框
	     * @param dp
	     * @return
	     */
	    private FigRectangle getYFJDRect(DrawPanel dp){
	    	
	    	ArrayList figs = dp.getManager().getAllFigs();
	    	 for (int i = 0; i < figs.size(); i++) {
					Fig rf = (Fig)figs.get(i);
					if (rf.getFigsRelationship()!=null) {
						Object obj_sx = rf.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if (obj_sx!=null && obj_sx.toString().equals("远方就地"))
							yfjdBorderFig = (FigRectangle)rf;
					}
		        }
	  		return yfjdBorderFig;
	    }
	    
	    private FigRectangle getEquipRect(DrawPanel dp){
	    	
	    	ArrayList figs = dp.getManager().getAllFigs();
	    	for(int i=0; i<figs.size(); i++){
	    		Fig fig = (Fig)figs.get(i);
	  			if (fig.getFigsRelationship()!=null) {
					Object obj_sx = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (obj_sx!=null && ((String)obj_sx).equals("量测边界"))
						equipBorderFig = (FigRectangle)fig;
	  			}
	    	}
	  		return equipBorderFig;
	    }
	    
	    
	    /**
	     * 获得保护边界
	     * @param dp
	     * @return
	     */
	    private FigRectangle getPropntRect(DrawPanel dp){

	    	ArrayList figs = dp.getManager().getAllFigs();
	    	 for(int i=0; i<figs.size(); i++){
			  			Fig fig = (Fig)figs.get(i);
			  			if (fig.getFigsRelationship()!=null) {
							 Object obj_sx = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
							  if (obj_sx!=null && obj_sx.toString().equals("保护边界"))
								  propntBorderFig = (FigRectangle)fig;
					    }
					}	  			
	  		return propntBorderFig;
	    	
	    }
	    
		/**
	    * 函数说明：   创建自动生成间隔图对话框
	    * 参数：frame－主持类；
	    */
	   public static void showCreateDialog(BaseFrame frame){
		   UIPlainDialog dialog = new UIPlainDialog(frame, true);
	       dialog.addUIPlainDialogContent(new SpecialEquipAutoGenInterval(frame, CREATE_MODE));
	       dialog.setHelpButtonVisible(true);
	       dialog.setApplyButtonVisible(false);
	       dialog.setVisible(true);
	   }
	   
	   /**
	    * 函数说明：   编辑自动生成间隔图对话框
	    * 参数：frame－主持类；
	    */
	   public static void showEditDialog(BaseFrame frame){
		   UIPlainDialog dialog = new UIPlainDialog(frame, true);
	       dialog.addUIPlainDialogContent(new SpecialEquipAutoGenInterval(frame, EDIT_MODE));
	       dialog.setHelpButtonVisible(true);
	       dialog.setApplyButtonVisible(false);
	       dialog.setVisible(true);
	   }
	   
	    //获得量测Fig
	    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel dp, String tableName,long id){
	    	
	    	//汇集设备Fig
	    	ArrayList figs = new ArrayList();
	    	// Collects the bay with the transformer-inclusive walk, so transformers can be grouped
	    	// under "Other".
	    	lineMap = new HashMap<String, Fig>();
	    	figMap = new HashMap<String, Fig>();
	    	searchFigForLN(figs,getRealFig(id));
			
	    	for(int i=0; i<figs.size(); i++){
				Fig fig = (Fig)figs.get(i);
				if(fig instanceof FigZigLine)
				System.out.println("fig.getId() = "+fig.getId()+",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)fig).getNodePoints().size());
			}
	    	
	    	// Both keys are always present, even with empty lists, so callers can call addAll
	    	// without a null check. "CBreaker" holds icons with type id "0". "Other" holds
	    	// circuitry ends followed by transformer icons. Both lists are then sorted top to
	    	// bottom and left to right.
	    	HashMap<String, ArrayList<Fig>> eqMeasureFig = new HashMap<String, ArrayList<Fig>>();
	    	eqMeasureFig.put("CBreaker", new ArrayList<Fig>());
	    	eqMeasureFig.put("Other", new ArrayList<Fig>());
	    	
	    	//放置断路器
	    	for(int i=0; i<figs.size(); i++){
				Fig fig = (Fig)figs.get(i);
				if(fig instanceof FigIcon){
					if("0".equals(( (FigIcon) fig).getIconType().getType_id())){
						eqMeasureFig.get("CBreaker").add(fig);
					}
				}
			}
	    	
	    	//放置线路端点
	  		for(int i=0; i<figs.size(); i++){
				Fig fig = (Fig)figs.get(i);
				if(fig instanceof FigCircuitryEnd){
					eqMeasureFig.get("Other").add(fig);
				}
	    	}
	  		
	  		//变压器
	  		for(int i=0; i<figs.size(); i++){
				Fig fig = (Fig)figs.get(i);
				if(fig instanceof FigIcon){
					if(((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
						eqMeasureFig.get("Other").add(fig);
					}
				}
	    	}
	  		//按照Y，X坐标，从上到下，从左到右依次排序
	  		eqMeasureFig.put("CBreaker", srotFigsFotMeasure(eqMeasureFig.get("CBreaker")));
	  		eqMeasureFig.put("Other", srotFigsFotMeasure(eqMeasureFig.get("Other")));
	  		return eqMeasureFig;
	    }
	    
	    /**
	     * Orders by top Y, with ties broken by left X. Sorts in place and returns the same list.
	     */
	    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> fl){
	    	Collections.sort(fl, new Comparator<Fig>(){
	    		public int compare(Fig o1, Fig o2) {
	    			if (o1.getLeftTopY() < o2.getFig().getLeftTopY())
						return -1;
					else if (o1.getLeftTopY() > o2.getFig().getLeftTopY())
						return 1;
					else {
						if (o1.getLeftTopX() < o2.getFig()
								.getLeftTopX())
							return -1;
						else if (o1.getLeftTopX() > o2
								.getFig().getLeftTopX())
							return 1;
						else
							return 0;
					}
				}});
	    	return fl;
	    }
	    
	    /**
	     * Returns every rectangle tagged "量测边界", ordered top to bottom and then left to right. The
	     * confirm step needs exactly one.
	     */
	    private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel dp){
	    	ArrayList<FigRectangle> measureRectList = new ArrayList<FigRectangle>();
	    	ArrayList figs = dp.getManager().getAllFigs();
	    	
	  		for(int i=0; i<figs.size(); i++){
	  			Fig fig = (Fig)figs.get(i);
	  			if (fig.getFigsRelationship()!=null) {
				Object obj_sx = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj_sx!=null && ((String)obj_sx).equals("量测边界"))
					measureRectList.add((FigRectangle)fig);
	  			}
	    	}
	  		//排序
	  		Collections.sort(measureRectList, new Comparator<Fig>(){
	    		public int compare(Fig o1, Fig o2) {
	    			if (o1.getLeftTopY() < o2.getFig().getLeftTopY())
						return -1;
					else if (o1.getLeftTopY() > o2.getFig().getLeftTopY())
						return 1;
					else {
						if (o1.getLeftTopX() < o2.getFig().getLeftTopX())
							return -1;
						else if (o1.getLeftTopX() > o2
								.getFig().getLeftTopX())
							return 1;
						else
							return 0;
					}
				}});
	  		return measureRectList;
	    }
		
	    /**
	     * Same walk as searchFig, except that a transformer is added to arr and ends its branch,
	     * including when it is the start figure.
	     */
	    private void searchFigForLN(ArrayList<Fig> arr,Fig fig){
	    	
	    	//搜索到第一个变压器即停止
	    	System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
	    	
	    	//If the fig refer to FigZigLine
	    	if(fig instanceof FigZigLine){
	    		
	    		arr.add(fig);
	    		
	        	if(lineMap.get(fig.getId()+"") == null){
	        		lineMap.put(fig.getId()+"", fig);
	        		
	        		if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null){
	            		searchFigForLN(arr, ((FigZigLine)fig).getSrcOwner());
	            	}
	        		
	            	if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null){
	            		searchFigForLN(arr, ((FigZigLine)fig).getDstOwner());
	            	}
	            	
	
	            	ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
	            	for(FigConnectPoint fcp : lineArr){
	            		searchFigForLN(arr, fcp);
	            	}
	        	}
	
	    	}
	    	//If the fig refer to a FigConnectLine
	    	else if(fig instanceof FigConnectLine){
	    		
	    		arr.add(fig);
	        	
	        	if(lineMap.get(fig.getId()+"") == null){
	        		lineMap.put(fig.getId()+"", fig);
	        		
	        		if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null){
	            		searchFigForLN(arr, ((FigConnectLine)fig).getSrcOwner());
	            	}
	        		
	            	if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null){
	            		searchFigForLN(arr, ((FigConnectLine)fig).getDstOwner());
	            	}
	            	
	
	            	ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
	            	for(FigConnectPoint fcp : lineArr){
	            		searchFigForLN(arr, fcp);
	            	}
	        	}
	
	    	}
	    	//if the figConnectPoint has been searched,then before search the other,it will search the connectLine
	    	else if(fig instanceof FigConnectPoint){
	    		
	    		if(!arr.contains(fig)) arr.add(fig);
	    		Fig tempFig =  ((FigConnectPoint)fig).getConnectLine();
	    		if(tempFig instanceof FigZigLine){
	    			FigZigLine fcl = (FigZigLine) (( (FigConnectPoint)fig).getConnectLine() );
	        		if(fcl != null){
	        				if(lineMap.get(fcl.getId()+"") == null){
	        					searchFigForLN(arr, fcl);
	        				}
	        		}
	    		}else if(tempFig instanceof FigConnectLine){
	        		FigConnectLine fcl = (FigConnectLine) (( (FigConnectPoint)fig).getConnectLine() );
	        		if(fcl != null){
	        				if(lineMap.get(fcl.getId()+"") == null){
	        					searchFigForLN(arr, fcl);
	        				}
	        		}
	    		}
	    	}
	    	else if(fig instanceof FigOval){
	    		
	    		if(!arr.contains(fig)) arr.add(fig);
	            
	            FigOval fr = (FigOval)fig;
	            
	            Vector vec = fig.getFigAllExistConnectPoints();
	            System.out.println("vec.size() "+ vec.size());
	            ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
	        	for(FigConnectPoint fcp : lineArr){
	        		searchFigForLN(arr, fcp.getFig());
	        	}
	    	}
	    	else{
	    			//搜索到变压器时加入并停止
	    			if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
	    				if(!arr.contains(fig)) arr.add(fig);
	    				System.out.println("搜索到变压器了");
	    				return;
	    			}
	
	    			if(!getKeyValue(fig.getId()).equals(fig.getId()+"") && (getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375"))){
	    				setCurrentEqui(getKeyValue(fig.getId()));
	    			}
	    			if(!arr.contains(fig)) arr.add(fig);
	    	        
	    	        System.out.println(fig+"  id = "+fig.getId());
	    	        
	    	        figMap.put(fig.getId()+"", fig);
	    	        
	    	        //搜索到母线即停止
	    	        if(fig instanceof FigBusLine){
	    	        	System.out.println("搜索到母线了");
	    	        	return;
	    	        }
	    	        
	    	        //To search the fig connectPoint
	    	        ArrayList<FigConnectPoint> lineArr = fig.getConnectPointsArrayList();
	    	        for(int i=0; i<lineArr.size(); i++){
	    	        	searchFigForLN(arr, lineArr.get(i));
	    	        }	        
	       }
	 }
	    
	    /**
	     * Returns a new list without transformer icons; the input list is not changed.
	     */
	    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figs){
	    	ArrayList<Fig> figNo = new ArrayList<Fig>(figs);
	    	for(int i=0; i<figs.size(); i++){
				Fig fig = figs.get(i);
				
    			if(fig instanceof FigIcon){
    				if(((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
    					figNo.remove(fig);
    				}
    			}
			}
	    	return figNo;
	    }
	    
	 // 自定义单元格显示方式
	 	class IntervalCellRender extends DefaultTableCellRenderer {
	 		Color bColor;

	 		public IntervalCellRender(Color c) {
	 			this.bColor = c;
	 		}

	 		/**
	 		 * Rows with sign "1" are painted light blue with black text. For every other column
	 		 * than 0 the colours are first reset to the table's own, which also covers the
	 		 * selection colours.
	 		 */
	 		public Component getTableCellRendererComponent(JTable table,
	 				Object value,
	 				boolean isSelected, boolean hasFocus, int row, int column) {
	 			Component c = super.getTableCellRendererComponent(table, value,
	 					isSelected, hasFocus, row, column);

	 			String check = table.getValueAt(row, 5).toString();

	 			if (column != 0) {
	 				super.setBackground(table.getBackground());
	 				super.setForeground(table.getForeground());
	 			}
	 			
	 			if (check.equals("1")) {
	 				super.setBackground(new Color(186, 201, 235));
	 				super.setForeground(Color.BLACK);
	 			}
	 			return c;
	 		}
	 	}
	 	
	 	//我的表单元格渲染显示Check
	 	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
	 		Color bColor;
	 		public BooleanRenderer(Color c) {
	 			this.bColor = c;
	 			setHorizontalAlignment(CENTER);
	 		}
	 		public Component getTableCellRendererComponent(JTable table,
					Object value, 
					boolean isSelected,
					boolean hasFocus, 
					int row, 
					int column){
	 			// The same sign rule as IntervalCellRender, so the checkbox column matches the
	 			// rest of the row.
	 			String check = table.getValueAt(row, 5).toString();

				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
	 			if (check.equals("1")) {
	 				super.setBackground(new Color(186, 201, 235));
	 				super.setForeground(Color.BLACK);
	 			}
				// A null value is shown unchecked.
				setSelected((value != null && ((Boolean) value).booleanValue()));
				return this; 
			}
	 	}

	    class IntervalTableModel extends DefaultTableModel{
	    	
	    	public IntervalTableModel(){
	    		super();
	    	}
	    	
	    	public IntervalTableModel(Object[][] data, Object[] columnNames){
	    		super(data, columnNames);
	    	}
	    	
	    	/**
	    	 * The column class comes from row 0's values; the Boolean in column 1 is what gives
	    	 * that column a checkbox editor.
	    	 */
	    	public Class getColumnClass(int columnIndex) {
	            return this.getValueAt(0, columnIndex).getClass();
	        }
	    	
	        /**
	         * Columns 2 to 4 are always read-only, and a row with sign "1" is read-only in every
	         * column.
	         */
	        public boolean isCellEditable(int row, int column) {
	        	String check = (String) getValueAt(row, 5);
	        	boolean editable = true;
	        	if(check.equals("1")){
	        		editable = false;
	        	}
	        	if(column==2||column==3||column==4){
	        		editable = false;
	        	}
	            return editable;
	        }
	     
	    }
	    
	   /**
	    * Row payload kept in hidden column 0. It carries the figure id and key used to draw, and
	    * the table name used to choose the search and the scaling.
	    */
	   class TableBean{
		   
		   long id;//设备图元id
		   long key;//设备Key
		   boolean selected;//复选框选择情况
		   String table;//设备表名称
		   String picture;//间隔图名称
		   String sign;//标注，"1" 表示该行不可选
		   
		   public TableBean(){
			   selected = false;
		   }
		   
		   /**
		    * Equality ignores id and key: it compares only table, picture, sign and selected, and
		    * needs the three strings to be non-null.
		    */
		   public boolean equals(Object object){
			   if(object instanceof TableBean){
				   TableBean tb = (TableBean)object;
				   if(tb.table.equals(table) && tb.picture.equals(picture)
						   && tb.sign.equals(sign) && tb.selected == selected)
					   return true;
				   else return false;
			   }else
				   return false;
		   }
	}
   
}
