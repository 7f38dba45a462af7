/*
 * Lists interval-diagram candidates found in the open drawing and generates one interval picture
 * per checked row. The table model gathers qualifying figures, looks up each figure's code and
 * description through SQLAction_jk, and builds a picture file name for it. A state flag, set from
 * whether that file already exists, locks the row. On confirm, a worker thread opens a template
 * into a shared hidden frame for each checked row, fills the template's tagged border regions,
 * aligns and labels the copied wiring, and saves the result. The border fields, newFigs, figMap
 * and lineMap are instance state written by one step and read by later ones, so the steps must run
 * in the order confirmActionProformed uses.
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
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.TJ.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Panel content for a UIPlainDialog; showCreateDialog and showEditDialog wrap a new instance in a
 * modal dialog. The confirm, cancel and help hooks of UIPlainDialogPanel are overridden below.
 */
public class CB_AutoGenIntervalByModel extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names already present in the region's display/interval folder. Each row's picName is
	 * checked against this list to set the row's state flag.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Cleared on each confirm. searchFig sets it when a figure it walks through has a key starting
	 * with one of three fixed prefixes.
	 */
	private String currentEqui=null;
    /**
     * The two mode values are passed in by showCreateDialog and showEditDialog. They decide how
     * the row state flag is computed and which title getTitle returns.
     */
    private static int CREATE_MODE = 1; //创建模式
    private static int EDIT_MODE = 2;  //修改模式
	/**
	 * Template rectangles, each found by its 间隔图模板属性 tag. Each getter rewrites its field on every
	 * call and some getters also move the rectangle's top below the region above it. A field keeps
	 * its previous value when the current template has no rectangle with that tag.
	 */
	private FigRectangle propntBorderFig=null;
    private FigRectangle ybBorderFig=null;
    private FigRectangle txztBorderFig=null;
    private FigRectangle yfjdBorderFig=null;
    private FigRectangle picBorderFig=null;
    private FigRectangle equipBorderFig=null;
    private int mode;  //  访问模式--创建或修改
    /**
     * Visited sets for searchFig and searchFigForBus, keyed by the figure id as a string. drawPic
     * replaces both maps at the start of each row so no visit carries over between rows.
     */
    private HashMap<String,Fig> figMap=new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Figures placed in the generated picture by drawPic. adjustFig later moves, scales and labels
	 * them. An empty list means nothing gets labelled.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Incremented once per checked row on the worker thread. It is never reset while this panel
	 * exists.
	 */
	int generatedCount = 0;
	/**
	 * Set by drawPic when template matching fails and appended to the completion message. Only the
	 * template branch of drawPic clears it.
	 */
	String warnMessage = "";
	/**
	 * Set to true only when the path field is non-blank and the remote file exists. A blank field
	 * sets it to false. A missing file or a failed check leaves it unchanged.
	 */
	private boolean isIntervalModel = false;//是否使用自定义间隔图模板
	private JTextField graphPathTextField = null;
	private JButton selectGraphButton = null;
	private JPanel jPanel = null;
    
    /**
     * initData must run before initUI, because building the table model reads allPictrue to
     * compute each row's state.
     */
    public CB_AutoGenIntervalByModel(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }
    
    /**
     * 说明:读取已有间隔图文件列表
     */
    private void initData(){
        // Lists files under data/graph/<local region>/display/interval in the local domain.
        try {
			// If listing fails, allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+ "/display/interval",false) ;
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

	/** This method initializes this   */
	private void initUI() {
		// Uses a null layout, so each child places itself with its own setBounds.
		this.setLayout(null);
		this.setSize(new java.awt.Dimension(707,459));
		// The scroll pane is added first. Building it builds the table and its model, which means
		// the selection or drawing is scanned at this point.
		this.add(getIntervalScrollPane(), null);
		this.add(getJPanel());
	}
	

	/**
	 * Label for the confirm button; getCancelButtonText supplies the cancel label.
	 */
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
			// The field is assigned before getIntervalTable runs because that method reads
			// intervalScrollPane's background for its renderers.
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	public String getCurrentEqui(){
		return currentEqui;
	}
	public void setCurrentEqui(String key){
		this.currentEqui=key;
	}
	/**
	 * This method initializes intervalTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getIntervalTable() {
		//表格内容
		if (intervalTable == null) {
			// Built once. Later calls return the same table wired to the cached model.
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //禁止 resize 列
			// 0:TableBean 1:选择 2:设备编码 3:设备描述 4:间隔图名称 5:标注(1为不可选)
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
			// Both renderers tint rows whose column-5 state is "1", so locked rows show up on
			// screen.
			IntervalCellRender cr = new IntervalCellRender(this.intervalScrollPane.getBackground());
			BooleanRenderer br = new BooleanRenderer(this.intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(br);
			// Columns 2 through 5 share one text renderer; column 1 uses the checkbox renderer.
			for(int i = 2; i < intervalTable.getColumnCount(); i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(cr);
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
		// The model is built on first call and cached. Changes to the drawing or selection made
		// afterwards do not reach the table.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			Vector v = null;
			ArrayList<Fig> selectedFigs;
			// ids, keys and tableIds are filled in parallel: entry i of each list describes the
			// same figure.
			selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			ArrayList ids = new ArrayList();
			ArrayList keys = new ArrayList();
			ArrayList tableIds = new ArrayList();
            // With a non-empty selection only the selected figures are scanned, including the
            // members of selected FigBay groups. Otherwise every figure from the layer manager is
            // scanned.
            if (selectedFigs.size() > 0){
            	for(int i = 0; i < selectedFigs.size(); i++){
            		Fig f = selectedFigs.get(i);
            		// Within a bay, only FigIcon members are considered. Bus lines and circuit
            		// ends inside a bay are not picked up.
            		if (f instanceof FigBay){
            			ArrayList fs = ((FigBay)f).getBayFigs();
            			for (int j = 0; j < fs.size(); j++){
            				Fig f1 = (Fig)fs.get(j);
            				if ((f1 instanceof FigIcon)){
            					FigIcon icon = (FigIcon)f1;
            					IconType it = icon.getIconType();
            					// Icons with no table names are skipped. An icon with several
            					// tables and several keys uses the key whose index matches the
            					// first qualifying table name. Any other icon is tested by its own
            					// id through isBay(long).
            					if (it.getTableNames().size() > 0){
            						if (it.getTableNames().size() > 1 && icon.getKeysList().size() > 1){
            							int index = isBay(it.getTableNames());
            							if (index != -1){
            								// The row id is "bayOwnName@figName" when both are
            								// set, otherwise figName alone. getRealFig later
            								// accepts either form.
            								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
            									ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
            								}else{
            									ids.add(icon.getFigName());
            								}
            								// The key at the matching table index goes through
            								// changeId, which can swap it for a bay id.
            								keys.add(changeId(icon.getKeysList().get(index)+""));
        									tableIds.add(it.getTableNames().get(index).toString());
            							}
            						}
            						else {
            							if (isBay(icon.getId())){
            								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
            									ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
            								}else{
            									ids.add(icon.getFigName());
            								}
            								keys.add(changeId(getKeyValue(icon.getId())));
            								tableIds.add(it.getTableNames().get(0).toString());
            							}
            						}
            					} 
            				}
            			}
            		}else if ((f instanceof FigIcon)){
    					FigIcon icon = (FigIcon)f;
    					IconType it = icon.getIconType();
    					if (it.getTableNames().size() > 0){
    						if (it.getTableNames().size() > 1 && icon.getKeysList().size() > 1){
    							int index = isBay(it.getTableNames());
    							if (index != -1){
    								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
    	    							ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
    	    						}else{
    	    							ids.add(icon.getFigName());
    	    						}
    								keys.add(changeId(icon.getKeysList().get(index)+""));
        							tableIds.add(it.getTableNames().get(index).toString());
    							}
    						}else {
    							if (isBay(icon.getId())){
    								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
    	    							ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
    	    						}else{
    	    							ids.add(icon.getFigName());
    	    						}
        							keys.add(changeId(getKeyValue(icon.getId())));
        							tableIds.add(it.getTableNames().get(0).toString());
    							}
    						}
    					} 
            		}
            		else if (f instanceof FigCircuitryEnd){
            			FigCircuitryEnd fc = (FigCircuitryEnd)f;
            			
            			// The figure id is resolved to a database key, then derived; the figure is
            			// kept only when the derived table id equals 415.
            			KeyID key = new KeyID(getKeyValue(fc.getId()));
            			key = key.deriveID(null);
            			if (key.getTableID() == 415){
            				if(fc.getFigName()!=null && fc.getBayOwnName()!=null){
    	    					ids.add(fc.getBayOwnName()+"@"+fc.getFigName());
    	    				}else{
    	    					ids.add(fc.getFigName());
    	    				}
    						keys.add(changeId(getKeyValue(fc.getId())));
    						tableIds.add(String.valueOf(key.getTableID()));
            			}
            		}
            		else if (f instanceof FigBusLine){
            			FigBusLine fc = (FigBusLine)f;
            			
            			// Bus lines follow the same steps as circuit ends but are kept only for
            			// table id 410.
            			KeyID key = new KeyID(getKeyValue(fc.getId()));
            			key = key.deriveID(null);
            			if (key.getTableID() == 410){
            				if(fc.getFigName()!=null && fc.getBayOwnName()!=null){
    	    					ids.add(fc.getBayOwnName()+"@"+fc.getFigName());
    	    				}else{
    	    					ids.add(fc.getFigName());
    	    				}
    						keys.add(changeId(getKeyValue(fc.getId())));
    						tableIds.add(String.valueOf(key.getTableID()));
            			}
            		}

            	}
            }else{
            	// In this branch bays are not expanded. Only figures returned directly by the
            	// layer manager are tested.
            	ArrayList fs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
            	for(int i =0; i< fs.size(); i++){
            		Fig f = (Fig)fs.get(i);
            		if ((f instanceof FigIcon)){
    					FigIcon icon = (FigIcon)f;
    					IconType it = icon.getIconType();
    					if (it.getTableNames().size() > 0){
    						if (it.getTableNames().size() > 1 && icon.getKeysList().size() > 1){
    							int index = isBay(it.getTableNames());
    							if (index != -1){
    								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
    	    							ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
    	    						}else{
    	    							ids.add(icon.getFigName());
    	    						}
    								keys.add(changeId(icon.getKeysList().get(index)+""));
        							tableIds.add(it.getTableNames().get(index).toString());
    							}
    							
    						}else {
    							if (isBay(icon.getId())){
    								if(icon.getFigName()!=null && icon.getBayOwnName()!=null){
    	    							ids.add(icon.getBayOwnName()+"@"+icon.getFigName());
    	    						}else{
    	    							ids.add(icon.getFigName());
    	    						}
        							keys.add(changeId(getKeyValue(icon.getId())));
        							tableIds.add(it.getTableNames().get(0).toString());
        							
    							}
    						}
    					} 
            		}
            		else if (f instanceof FigCircuitryEnd){
            			FigCircuitryEnd fc = (FigCircuitryEnd)f;
            			
            			KeyID key = new KeyID(getKeyValue(fc.getId()));
            			key = key.deriveID(null);
            			if (key.getTableID() == 415){
            				if(fc.getFigName()!=null && fc.getBayOwnName()!=null){
    	    					ids.add(fc.getBayOwnName()+"@"+fc.getFigName());
    	    				}else{
    	    					ids.add(fc.getFigName());
    	    				}
    						keys.add(changeId(getKeyValue(fc.getId())));
    						tableIds.add(String.valueOf(key.getTableID()));
            			}
            		}
            		else if (f instanceof FigBusLine){
            			FigBusLine fc = (FigBusLine)f;
            			
            			KeyID key = new KeyID(getKeyValue(fc.getId()));
            			key = key.deriveID(null);
            			if (key.getTableID() == 410){
            				if(fc.getFigName()!=null && fc.getBayOwnName()!=null){
    	    					ids.add(fc.getBayOwnName()+"@"+fc.getFigName());
    	    				}else{
    	    					ids.add(fc.getFigName());
    	    				}
    						keys.add(changeId(getKeyValue(fc.getId())));
    						tableIds.add(String.valueOf(key.getTableID()));
            			}
            		}

            	}
            }
            baseFrame.getPictureName();
            // Rows are built from the three parallel lists; the key list decides the count.
            for(int i = 0; i < keys.size(); i++){
            	// Keys must be decimal text. A non-numeric key throws, and nothing in this method
            	// catches it.
            	long key = Long.parseLong(keys.get(i).toString());
            	String id = ids.get(i).toString();
            	String table = (String)tableIds.get(i);//设备表号
            	String equiCode = SQLAction_jk.queryCodeByKeyValue(key+"");
            	String equiDesc = SQLAction_jk.queryDescrByKeyValue(key+"");
            	// A key with an empty code or an empty description produces no row, and only a
            	// console line is printed.
            	if(equiCode.equals("") || equiDesc.equals("")){
            		System.out.println("表名或者描述为空，key==="+key);
            		continue;
            	}
            	v = new Vector();
            	String state = "0";
            	// Builds the picture name from the code: every "/" is removed, then only the first
            	// "." is removed. For example "AB/12.3" becomes "AB123", and "A.B.C" becomes
            	// "AB.C". The name is then region + "." + keyValue + the interval file suffix.
            	String keyValue = equiCode.replaceAll("/","");
            	int idx=keyValue.indexOf('.');
            	if(idx!=-1){
            		//去掉.
            		keyValue=keyValue.substring(0,idx)+keyValue.substring(idx+1);
            	}
            	String picName=SystemConfig.getLocalRegion()+"."+keyValue+FileType.INTERVAL_PIC_TYPE.toString();
            	// In create mode a row is locked ("1") when its picture already exists. In edit
            	// mode a row is locked when its picture does not exist. In any other mode the
            	// state stays "0".
            	if(mode == CREATE_MODE){
            		if(allPictrue.contains(picName)){
            			state = "1";
            		}
            	}else if(mode == EDIT_MODE){
            		if(!allPictrue.contains(picName)){
            			state = "1";
            		}else{
            			state = "0";
            		}
            	}
            	// The bean rides in hidden column 0 so the worker thread can recover the id, key
            	// and table for each row.
            	TableBean tb = new TableBean();
            	tb.id = id;
            	tb.key = key;
            	tb.table = table;
            	tb.picture = picName;
            	tb.sign = state;
				v.add(tb);
				v.add(new Boolean(false));
            	v.add(keyValue);
            	v.add(equiDesc);
            	v.add(picName);
            	v.add(state);
            	// Vector.equals compares element by element, and TableBean equality ignores id and
            	// key. So two figures with the same table, picture, state, code and description
            	// yield only one row.
            	if(!data.contains(v)){
            		data.add(v);
            	}
            }
            // Header names in model column order; the two leading blanks are the hidden bean
            // column and the checkbox column.
            v = new Vector();
			v.add(" ");
			v.add(" ");
			v.add("设备ID");
			v.add("设备描述");
			v.add("间隔图名称");
			v.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data,v);
		}
		return intervalTableModel;
	}
	
	/**
	 * Derives a KeyID from the key. When IS_WITH_BAY_ID is set, returns the bay id for the derived
	 * key; otherwise returns the input unchanged.
	 */
	private String changeId(String key){
		KeyID eKey = new KeyID(key);
		eKey = eKey.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){
			key = SQLAction_jk.getBayId(eKey.getKeyID());
		}
		return key;
	}
	
	/**
	 * Returns the index of the first entry whose text is 407, 412 or 419, or -1 when there is none
	 * or the list is empty. For example ["300","412","419"] gives 1.
	 */
	private int isBay(ArrayList al){
		for(int i = 0; i < al.size(); i++){
			if (al.get(i).toString().equals("407") || al.get(i).toString().equals("412") || al.get(i).toString().equals("419"))
				return i;
		}
		return -1;
	}
	/**
	 * Resolves the figure id to its database key with getKeyValue, derives it, and tests the table
	 * id against the same three values as the list overload.
	 */
	private boolean isBay(long key){
		KeyID eKey = new KeyID(getKeyValue(key));
		eKey = eKey.deriveID(null);
		if (eKey.getTableID() == 407 || 
				eKey.getTableID() == 412 ||
				eKey.getTableID() == 419)
			return true;
		else
			return false;
	}
	
	/**
	 * In edit mode returns the edit title; any other mode falls through to the auto-generate
	 * title.
	 */
	public String getTitle(){
		if(mode == EDIT_MODE){
			return "修改间隔图";
		}
		return "自动生成间隔图";
	}
	public String getTitlePanelTitle(){
		return "批量或者单独生成厂站间隔图";
	}
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}
	
	//全选
	public String getHelpButtonText(){
		return "全选";
	}
	/**
	 * The parent handler runs first. Template checking and thread setup follow in this method.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		
		// A blank path means the default template from AutoGenIntervalDefines_jk is used.
		final String inputFileName=getGraphPathTextField().getText().trim();
		if(inputFileName==null||"".equals(inputFileName)){
			isIntervalModel = false;
		}else{
			try {
				// Checks on the remote file service whether the chosen template exists before
				// switching to template mode.
				if(!DataClient.IsRemoteFileExist(new FileInfo(inputFileName))){
					System.out.println("指定模板"+inputFileName+"不存在。。。用默认模板生成间隔图");
				}else{
					isIntervalModel = true;
				}
			} catch (Exception e1) {
				System.out.println("判断模板"+inputFileName+"是否存在失败："+e1.getMessage());
			}
		}
		this.currentEqui = null;
		
		// All generation runs on this thread. It reads intervalTableModel directly and writes the
		// border fields, newFigs and warnMessage while it runs.
		final Thread autoNewThread = new Thread(new Runnable(){
			private int k;
			public void run() {
			// TopologyMethod.sampleSave is raised for the whole batch and lowered again after the
			// loop.
			TopologyMethod.sampleSave=true;
			System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
			FileInfo newModelFileInfo = null;
			// In template mode every row uses the user's file; otherwise every row uses the
			// configured default template.
			if(isIntervalModel){
				newModelFileInfo = new FileInfo(inputFileName);
			}else{
				newModelFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
			}
			
			// Each row sits in its own try block, so an exception skips only that row and the loop
			// continues.
			for(int i = 0; i < intervalTableModel.getRowCount(); i++){
				try{
					TableBean tb = (TableBean)intervalTableModel.getValueAt(i,0);
					Boolean state = (Boolean)intervalTableModel.getValueAt(i,1);
					// Only rows whose checkbox is ticked are generated. Locked rows cannot be
					// ticked, because isCellEditable refuses them and select-all skips them.
					if(state.booleanValue()){
						generatedCount ++;
						// The template is reopened for every row, so each picture starts from a
						// clean copy in the shared hidden frame.
						openIntervalTemplet(newModelFileInfo);
						DrawPanel dp = null;
						// Flat "a" is opened before drawing, flat "b" before the protection
						// region, and the current flat is set back to "a" before borders and
						// figures are adjusted.
						IntervalManager im = new IntervalManager();
						im.OpenFlat(SyriLia.newBaseFrame, "a");
						// The IntervalConfig statics carry the target file name to the drawing
						// helpers for this row.
						IntervalConfig.isPage=true;
						String fName=intervalTableModel.getValueAt(i,4).toString();
						IntervalConfig.fileName=fName;
						dp = SyriLia.newBaseFrame.getDrawPanel();
						IntervalConfig.createFigPoke(dp, baseFrame.getPictureName(), "返回主站");
						// Each region is drawn inside its own try block, so a failure in one
						// region leaves the others drawn and the row is still saved.
						try{
							IntervalConfig.drawTitle(dp, tb.key+"");
						}catch(Exception ex){
							ex.printStackTrace();
						}
						try{
							// drawYB, drawTXZT and drawEquip receive their rectangle from the
							// getters. Those getters also restack the rectangles: YB bottom+10 →
							// TXZT top, and TXZT (or YB) bottom+10 → measurement top.
							if(IntervalConfig.isDrawYB)
							IntervalConfig.drawYB(getYBRect(dp),dp, tb.key+"");
						}catch(Exception ex){
							ex.printStackTrace();
						}
						try{
							if(IntervalConfig.isDrawTXZT){
								IntervalConfig.drawTXZT(getTXZTRect(dp),dp, tb.key+"");
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
						try{
						// drawPic reads txztBorderFig and ybBorderFig set by the getters above, so
						// it must run after them. It leaves picBorderFig and newFigs set for
						// adjustFig.
						drawPic(dp,tb.table,tb.key+"",tb.id+"");
						}catch(Exception ex){
							ex.printStackTrace();
						}
						try{
						// With IS_WITH_BAY_ID set, the bay-aware variant draws the measurements.
						if(SQLAction_jk.IS_WITH_BAY_ID){
							IntervalConfig.drawEquipForBay(getEquipRect(dp),dp, tb.table, tb.key+"",tb.id+"");
						}else{
							IntervalConfig.drawEquip(getEquipRect(dp),dp, tb.table, tb.key+"",tb.id+"");
						}
						}catch(Exception ex){
							ex.printStackTrace();
						}
						
						try{
							if(IntervalConfig.isDrawYFJD){
								drawYFJD(getYFJDRect(dp),dp,tb.key+"");
							}else{
								// The getter runs even when the region is not drawn, so
								// yfjdBorderFig is found and placed below the measurement region
								// before the borders are aligned.
								getYFJDRect(dp);
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
						try{
						im.OpenFlat(SyriLia.newBaseFrame, "b");
						
						// The local region decides the last argument to drawPropnt. Every region
						// except "JB" also raises isCB_BUS_Circuitry for the duration of the call.
						if("JB".equals(SystemConfig.getLocalRegion())){
							IntervalConfig.drawPropnt(getPropntRect(dp),dp,tb.key+"",3);
						}else{
							IntervalConfig.isCB_BUS_Circuitry=true;
							IntervalConfig.drawPropnt(getPropntRect(dp),dp,tb.key+"",2);
							IntervalConfig.isCB_BUS_Circuitry=false;
						}
						}catch(Exception ex){
							ex.printStackTrace();
						}
						im	.setCurrentFlat(SyriLia.newBaseFrame, "a");
						// When no YFJD rectangle was found, picBorderFig is passed twice and the
						// bottoms of the two regions are still aligned.
						adjustBorderFig(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig,picBorderFig,propntBorderFig);
						
						
						// Runs after the bottoms are aligned, because it scales newFigs to
						// picBorderFig's final size.
						adjustFig(dp);
						// The panel height is the larger of 945 and the protection bottom plus 10.
						// A bottom of 800 gives 945; a bottom of 1200 gives 1210.
						if(propntBorderFig.getRightLowY()+10<945){//面板高度至少为945
							dp.getFileProperty().setDrawPanelHeight(945);
						}else{
							dp.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
						}
						dp.setPreferredSize(new Dimension((int)dp.getFileProperty().getDrawPanelWidth(),(int)dp.getFileProperty().getDrawPanelHeight()));
						FileInfo fi;
						try {
							fi = new FileInfo(fName);
							// Saves under the row's picture name, tagged with the local host name.
							// If the host name cannot be resolved, the row is not saved.
							boolean k = SaveOpenMethod.save(dp,fi, InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ："+k+fi.getFileName());
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
						// Queued after each row: reopens the source picture on the event thread,
						// keeping its name, type, graphics configuration and dis/bay kind. The
						// worker does not wait for it.
						javax.swing.SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								FileInfo info = new FileInfo(baseFrame.getPictureName());
								String fileType =baseFrame.getFileType();
								GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
								String disOrBay = baseFrame.getDisOrBay();
								baseFrame.closeCurrentPicture();
								baseFrame.openPerform(info,fileType,graphicsConfiguration,disOrBay);
								System.out.println(info+" "+fileType);
							}	
						});
						
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			// After all rows, the hidden frame is closed, disposed and cleared, so the next
			// openIntervalTemplet call creates a new one.
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					if(SyriLia.newBaseFrame!=null && SyriLia.newBaseFrame.getDrawPanel()!=null){
						SyriLia.newBaseFrame.closeCurrentPicture();
						SyriLia.numberWindows--;
						SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
					}
				}	
			});
			TopologyMethod.sampleSave=false;
			// The completion message shows the last warnMessage, which is empty when no template
			// match failed.
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					JOptionPane.showMessageDialog(null, "间隔图生成完毕..."+warnMessage);	
				}	
			});
			
		}});
		
		// The worker is started from a task queued on the event thread.
		javax.swing.SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				    autoNewThread.start();
				}	
				});
			
			// Runs on the calling thread right after the start is queued. It pauses for half a
			// second whenever generatedCount is even, including zero on the first confirm.
			if(generatedCount%2 == 0){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
	}
	
	
	/**
	 * Sets all three bottoms to the largest of the three, then calls adjust on each. For bottoms
	 * yfjd 500, pic 620 and propnt 580, all three become 620. The third argument must not be null.
	 */
	private void adjustBorderFig(FigRectangle yfjdBorderFig2,
			FigRectangle picBorderFig2, FigRectangle propntBorderFig2) {
		// 三个边框的下边界统一取最大值
		if(yfjdBorderFig2.getRightLowY()>=picBorderFig2.getRightLowY()){
			if(propntBorderFig2.getRightLowY()>=yfjdBorderFig2.getRightLowY()){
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
			
		}else if(propntBorderFig2.getRightLowY()>=picBorderFig2.getRightLowY()){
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
	/**
	 * 说明:根据设备获得设备类型。
	 *@param figs
	 */
	private List<Integer> getEquipType(ArrayList<Fig> figs){
		List<Integer> list = new ArrayList<Integer>();
		if (figs != null){
			for(int j = 0 ; j < figs.size(); j++){
				Fig fig = figs.get(j);
		
				KeyID eKey = new KeyID(getKeyValue(fig.getId()));
				eKey = eKey.deriveID(null);
				if (eKey.getTableID() == 415){
					list.add(415);
				}
				else if (eKey.getTableID() == 412){
					list.add(412);
				} 
				else if (eKey.getTableID() == 417){
					list.add(412);
				}
				else if (eKey.getTableID() == 419){
					list.add(412);
				}
				else if (eKey.getTableID() == 419){
					list.add(412);
				}else if (eKey.getTableID() == 410){
					list.add(410);
				}
			}
		}
		return list;
	}
	
	
	private synchronized void timeDelay(){
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			}
		});
		timer.start();
	}
	
	/**
	 * Reads a derived "vlcolor" value for the device from the realtime database and returns it as
	 * an RGB colour. A failed read or a null result gives colour 0.
	 */
	private Color switchColor(String devicekey){
		Color color = null;
		int colorValue = 0;
		String productor = "local,realtime,scada,null";
		KeyID eKey = new KeyID(devicekey);
		eKey = eKey.deriveID("vlcolor");		
		DataUnit data = null;
		try {
			data = DataClient.RTDBRead(productor,eKey);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		if (data != null){
			colorValue = Integer.parseInt(data.toString());
		}	    
		color = new Color(colorValue);
		return color;
	}
	
	/**
	 * 说明:画远方就地及动态属性等。
	 *@param yfjdBorderFig 远方就地边框
	 */
	private void drawYFJD(FigRectangle yfjdBorderFig, DrawPanel dp, String deviceKey){

		Vector<Relaysig> allRelaysigs = new Vector<Relaysig>();
		allRelaysigs = SQLAction_jk.queryYFJDRelaysigByDevId(deviceKey);
		
		float maxY = yfjdBorderFig.getY();//矩形的y值
		// Icons sit 20 to the right of the rectangle's left edge and start 10 below its top; text
		// starts at the horizontal midpoint.
		float iconX = yfjdBorderFig.getLeftTopX()+20;//设备symbol整体左x（因symbol中是有间距的，并不是从0开始的）
		float stringX = yfjdBorderFig.getLeftTopX()+yfjdBorderFig.getW()/2 ;//文字x坐标，取边框水平中点
		float iconY = yfjdBorderFig.getY()+10;//设备symbol整体上Y值
		for(int i = 0; i < allRelaysigs.size(); i++){
			
			// Icons are spaced 130 apart. With a top of 300 the icons land at y 310, 440 and 570.
			maxY = iconY + i * 130;

			String iconName = "";
			String iconTypePath = AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo relEquipIconTypeFile = new FileInfo(iconTypePath);
			FigIcon iconFig = PicRobotMethod.create_FigIcon(dp, relEquipIconTypeFile, iconX, maxY);
			
			KeyID key= new KeyID(allRelaysigs.get(i).getId());
			// The icon is bound to the "value" field derived from the signal id.
			iconFig.setRecordname(key.deriveID("value").getKeyID());
			
			String iconTypeFileName = null;
			if (relEquipIconTypeFile != null){
				iconTypeFileName = GConvertFromStr.convertIconTypeFileName(relEquipIconTypeFile.getFileName());
			}
			iconFig.setIconType(IconTypeParser.getIconType("." + iconTypeFileName));
			
			iconName = allRelaysigs.get(i).getName();
			
			Font font = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
			FontMetrics metrics = dp.getFontMetrics(font);
			//计算行数
			String[] strings = new String[(int)Math.ceil((double)metrics.stringWidth(iconName) / AutoGenIntervalDefines_jk.getYFJDWidth())];
			for(int j=0;j<strings.length;j++){
				// When the name runs out before the slots are filled, the array is trimmed to the
				// lines actually built.
				if(iconName.length() == 0){
						String[] temp = new String[j];
						for (int k=0;k<temp.length;k++){
							temp[k] = strings[k];
						}
						strings = temp;
						break;
				}
				String str = iconName.substring(0,1);//从工程描述第一个字符开始看起
				iconName = iconName.substring(1,iconName.length());
				int width = metrics.stringWidth(str);
				// Characters are added one at a time until the line reaches the wrap width, so a
				// line can exceed the width by its last character.
				while(width < AutoGenIntervalDefines_jk.getYFJDWidth() && iconName.length() != 0){
					str += iconName.substring(0,1);
					width = metrics.stringWidth(str);
					iconName = iconName.substring(1,iconName.length());
				}
				strings[j] = str;
			}
			//写文本
			float textY = maxY + iconFig.getH()/2 - metrics.getHeight();
			// Only names that wrap to between one and four lines are written. A fifth or later
			// line is not drawn.
			if(strings.length == 1){
				PicRobotMethod.create_Textbox(dp, stringX, textY, strings[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if(strings.length == 2){
				PicRobotMethod.create_Textbox(dp, stringX, textY, strings[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight(), strings[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if(strings.length == 3){
				PicRobotMethod.create_Textbox(dp, stringX, textY, strings[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight(), strings[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight()*2, strings[2], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if(strings.length == 4){
				PicRobotMethod.create_Textbox(dp, stringX, textY, strings[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight(), strings[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight()*2, strings[2], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(dp, stringX, textY+metrics.getHeight()*3, strings[3], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), 
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(), AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
		}
		// The new bottom is 140 below whichever is lower, the current bottom or the last icon's
		// top. For a bottom of 600 and a last icon at 570, the bottom becomes 740.
		if(yfjdBorderFig.getRightLowY() > maxY ){
			maxY = yfjdBorderFig.getRightLowY();
		}
		yfjdBorderFig.setRightLowY(maxY+140);
		yfjdBorderFig.adjust();
		yfjdBorderFig.redraw();
	}

	/**
	 * 说明:画一次接线图内容。
	 *@param dp
	 */
	private void drawPic(DrawPanel dp, String table, String deviceKey, String id){
		ArrayList oever=dp.getManager().getAllFigs();
		for(int i=0;i<oever.size();i++){
			Fig f=(Fig) oever.get(i);
		  // The last figure tagged 间隔图边界 becomes picBorderFig.
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&link.toString().equals("间隔图边界")){
		    	  picBorderFig=(FigRectangle) f;
		      }
		  }
		}
		// The picture region starts 10 below the TXZT region when that region is drawn, otherwise
		// 10 below the YB region. With neither drawn, the template position is kept.
		if(IntervalConfig.isDrawTXZT){
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}else if(IntervalConfig.isDrawYB){
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}
		
		Fig etdfig = null;
		// The visited maps are reset so each row's search starts fresh.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
        ArrayList newFig=new ArrayList(); //copy的图元

        // Rows with table 410 collect only the figure and its first attached ground disconnector.
        // All other rows walk the connected wiring through searchFig.
        if(!table.equals("410")){
			etdfig = getRealFig(id);
			searchFig(newFig, etdfig);
		}else{
			etdfig = getRealFig(id);
			searchFigForBus(newFig, etdfig);
		}
        
		// Default mode copies the collected figures from the source panel and pastes them into the
		// template; the pasted copies become newFigs.
		if(!isIntervalModel){//NOT指定模板生成
			//将显示图拷贝于此，然后限制母线长度
			//复制
			CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), newFig);
			//粘贴
			newFigs=CutPanel.paste(dp);
			
			//得到拷贝新增的图的边界
			float leftTopY = Float.MAX_VALUE;
			float rightLowY = 0;
			float leftTopX = Float.MAX_VALUE;
			float rightLowX = 0;
			float copyLeftTopX = 0;
			float copyLeftTopY = 0;
			float copyRightLowX = 0;
			float copyRightLowY = 0;
			
			float busH = 0;
			float busW = 0;
			
			for(int i=0;i<newFig.size();i++){
				Fig f = null;
				f = (Fig)newFig.get(i);
				if(!(f instanceof FigBusLine)){//母线不计入边界
					if(f.getLeftTopY() < leftTopY){
						leftTopY = f.getLeftTopY();
					}
					if(f.getRightLowY() > rightLowY){
						rightLowY = f.getRightLowY();
					}
					if(f.getLeftTopX() < leftTopX){
						leftTopX = f.getLeftTopX();
					}
					if(f.getRightLowX() > rightLowX){
						rightLowX = f.getRightLowX();
					}
				}
			}
			
			//拷贝图元的宽高及中心
			float copyW = rightLowX - leftTopX;
			float copyH = rightLowY - leftTopY;
			float centerX = leftTopX + copyW/2;
			float centerY = leftTopY + copyH/2;
			
			// Bus lines in the copy are limited to 100 for table 410 rows and to 30 for all other
			// rows.
			if(table.equals("410")){
				CopyTool.limitBusLineLength(newFigs, 100);
			}else{
				CopyTool.limitBusLineLength(newFigs, 30);
			}
		}else{//根据指定模板生成
			
			//获取一次接线图内设备信息
			ArrayList deviceFromFac = IntervalConfig.getDeviceFromFac(newFig);
			
			//获取模板中设备信息、链接信息等
			newFigs = IntervalConfig.getAllFigsFromModel(dp);
			
			//比对设备个数及依次对应的设备
			warnMessage = "";
			// The counts must match; for example 3 source devices against 4 template figures sets
			// the warning and leaves newFigs empty.
			if(deviceFromFac.size() == newFigs.size()){
				for(int i=0;i<newFigs.size();i++){
					Fig newFig1 = newFigs.get(i);
					Fig oldFig = (Fig)deviceFromFac.get(i);
					System.out.println("一次接线图中设备KeyID:"+oldFig.getRecordname()+"<设备基本属性ID>"+oldFig.getId());
					System.out.println("间隔图模板中设备基本属性ID:"+newFig1.getId());
					// For each pair that passes isSameDevice, the template figure takes the
					// source's record name, keys and description. The description is copied
					// according to the figure type.
					if(IntervalConfig.isSameDevice(newFig1,oldFig)){
						newFig1.setRecordname(oldFig.getRecordname());
						newFig1.setKeysList(oldFig.getKeysList());
						if(newFig1 instanceof FigIcon){
							((FigIcon)newFig1).setRecordDescr(((FigIcon)oldFig).getRecordDescr());
						}else if(newFig1 instanceof FigBusLine){
							((FigBusLine)newFig1).setRecordDescr(((FigBusLine)oldFig).getRecordDescr());
						}else if(newFig1 instanceof FigEnergyComsumer){
							((FigEnergyComsumer)newFig1).setRecordDescr(((FigEnergyComsumer)oldFig).getRecordDescr());
						}else if(newFig1 instanceof FigCircuitryEnd){
							((FigCircuitryEnd)newFig1).setRecordDescr(((FigCircuitryEnd)oldFig).getRecordDescr());
						}
					}else{
						// On the first pair that fails the check, the method stops and empties
						// newFigs, so adjustFig labels nothing for this row.
						warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
						System.out.println(warnMessage);
						newFigs = new ArrayList<Fig>();
						return;
					}
				}
			}else{
				//无法完成模板生成，记录警告
				warnMessage = "一次接线图中设备个数和间隔图模板中设备个数不一致";
				System.out.println(warnMessage);
				newFigs = new ArrayList<Fig>();
				return;
			}
		}
	}
	
	/**
	 * Default mode first centres and scales newFigs into picBorderFig. Both modes then add
	 * dispatch-number labels, looked up by table name, for each figure in newFigs.
	 */
	private void adjustFig(DrawPanel dp){
		if(!isIntervalModel){//非指定模板生成
			//调整图内容大小和位置
			float copyW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
			float copyH = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
			float centerX = picBorderFig.getLeftTopX() + copyW/2;
			float centerY = picBorderFig.getLeftTopY() + copyH/2;
			//位置调整
			CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
			
			//缩放调整
			CopyTool.ajustFigToScale(newFigs, copyW, copyH, centerX, centerY);
		}
		//为开关、变压器、刀闸、电容器、母线、线路端添加调度编号文字
		for(int i=0;i<newFigs.size();i++){
			Fig f = newFigs.get(i);
			if(f instanceof FigIcon){
				FigIcon fig = null;
				fig = (FigIcon)f;
				if(fig.gettablename().trim().equals("breaker")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String rName = null;
					String dn = null;
					// Breakers whose icon type postfix is "xck" look up the number by their first
					// key instead of by their record name.
					if("xck".equals(fig.getIconType().getType_postfix())){
						rName = fig.getKeysList().get(0).toString();
						dn = SQLAction_jk.getDispatchNumber("breaker", rName);
					}else{
						dn = SQLAction_jk.getDispatchNumber("breaker", fig.getRecordname());
					}
					if(dn != null){
						// When placed on the left, the text's right edge sits 15 px left of the
						// centre. For a centre at x 200 and a 30 px wide number, x becomes 155.
						if(IntervalConfig.isBreakerNumLeft){
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD : Font.PLAIN, 
									AutoGenIntervalDefines_jk.getEquipPicFontSize());
							FontMetrics metrics = dp.getFontMetrics(font);
							stringX = iconX - 15 - metrics.stringWidth(dn);
							stringY = iconY - 6;
							PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}else{
							stringX = iconX +15;
							stringY = iconY - 6;
							PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				}else if(fig.gettablename().trim().equals("powertransformer")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					// Transformers always look up the number by their first key.
					String rName = fig.getKeysList().get(0).toString();
					dn = SQLAction_jk.getDispatchNumber("powertransformer", rName);
					if(dn != null){
						stringX = iconX + 8;
						stringY = iconY - 6;
						PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}else if(fig.gettablename().trim().equals("disconnector")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					dn = SQLAction_jk.getDispatchNumber("disconnector", fig.getRecordname());
					if(dn != null){
						stringX = iconX + 8;
						stringY = iconY - 6;
						PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
				else if(fig.gettablename().trim().equals("grounddisconnector")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					dn = SQLAction_jk.getDispatchNumber("grounddisconnector", fig.getRecordname());
					if(dn != null){
						// Ground disconnectors use the same left/right rule as breakers but sit 3
						// above centre instead of 6.
						if(IntervalConfig.isGroundDisNumLeft){
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD : Font.PLAIN, 
											AutoGenIntervalDefines_jk.getEquipPicFontSize());
							FontMetrics metrics = dp.getFontMetrics(font);
							stringX = iconX - 15 - metrics.stringWidth(dn);
							stringY = iconY - 3;
							PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}else{
							stringX = iconX + 15;
							stringY = iconY - 3;
							PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				}else if(fig.gettablename().trim().equals("compensator_p")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					dn = SQLAction_jk.getDispatchNumber("compensator_p", fig.getRecordname());
					if(dn != null){
						stringX = iconX + 8;
						stringY = iconY - 6;
						PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}else if(f instanceof FigBusLine){
				FigBusLine fig = (FigBusLine)f;
				if(fig.gettablename().equals("busbarsection")){
					// Bus-section labels are anchored 20 to the right of the line's end point, not
					// at a centre.
					float iconX = fig.getLineEndX();
					float iconY = fig.getLineEndY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					dn = SQLAction_jk.getDispatchNumber("busbarsection", fig.getRecordname());
					if(dn != null){
						stringX = iconX + 20;
						stringY = iconY - 6;
						PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}else if(f instanceof FigCircuitryEnd){
				FigCircuitryEnd fig = (FigCircuitryEnd)f;
				// Line ends get their label 20 to the right of the figure centre.
				if(fig.gettablename().equals("aclineend")){
					float iconX = fig.getCenterX();
					float iconY = fig.getCenterY();
					float stringX = 0;
					float stringY = 0;
					String dn = null;
					dn = SQLAction_jk.getDispatchNumber("aclineend", fig.getRecordname());
					if(dn != null){
						stringX = iconX + 20;
						stringY = iconY - 6;
						PicRobotMethod.create_Textbox(dp, stringX, stringY, dn, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}
		}
	}
	
	/**
	 * 说明:根据设备搜索其下方的线等元素
	 *@param newFig
	 *@param fig
	 */
	private void searchFig(ArrayList<Fig> newFig, Fig fig){
		if(fig instanceof FigZigLine){
			newFig.add(fig);
			if(lineMap.get(fig.getId()+"")==null){//如果已有的线Map中没有查询到此线则放入并查询其连接的设备
				lineMap.put(fig.getId()+"", fig);
				// Both owners of a line are searched unless they are already in figMap, and then
				// every connect point on the line is searched.
				if(figMap.get((((FigZigLine)fig).getSrcOwner().getId())+"")==null){
					searchFig(newFig, ((FigZigLine)fig).getSrcOwner());
				}
				if(figMap.get((((FigZigLine)fig).getDstOwner().getId())+"")==null){
					searchFig(newFig, ((FigZigLine)fig).getDstOwner());
				}
				ArrayList fcps=fig.getConnectPointsArrayList();
				for(FigConnectPoint fcp: (ArrayList<FigConnectPoint>)fcps){
					searchFig(newFig, fcp);
				}
			}
		}else if(fig instanceof FigConnectPoint){//若是双绕组变压器等与线通过连接点连接仍需接着查线等
			// A connect point is added once and leads on to its attached line when that line has
			// not been visited.
			if(!newFig.contains(fig))
				newFig.add(fig);
			FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
			if(line!=null){
				if((lineMap.get(line.getId()+""))==null){
					searchFig(newFig, line);
				}
			}
		}else if(fig instanceof FigOval){
			if(!newFig.contains(fig))
				newFig.add(fig);
			FigOval f =(FigOval)fig;
			//查询连接点
			fig.getFigAllExistConnectPoints();
			//查询连接点的连接图元
			ArrayList cfcps = fig.getConnectPointsArrayList();
			for(FigConnectPoint fcp: (ArrayList<FigConnectPoint>)cfcps){
				searchFig(newFig, fcp.getFig());
			}
		}else {
			// A transformer icon ends the walk without being added, unless it is the starting
			// figure (newFig still empty).
			if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1 && newFig.size()!=0){//非起始图元遇到变压器则停止搜索
				System.out.println("搜索到变压器了");
				return;
			}else if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){
				//得到设备的key值
				if(getKeyValue(fig.getId()).startsWith("116812") || 
						getKeyValue(fig.getId()).startsWith("115967") ||
						getKeyValue(fig.getId()).startsWith("117375")){
					this.setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			//非双绕组变压器则加入图元集合自拷贝
			if(!newFig.contains(fig))
				newFig.add(fig);
			figMap.put(fig.getId()+"", fig);
			// A bus line is added but not expanded, so the walk stops at bus lines.
			if(fig instanceof FigBusLine){ 
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList cfcps = fig.getConnectPointsArrayList();//继续沿连接点搜索，遇到母线时停止
			for(int i = 0; i < cfcps.size(); i ++){
				searchFig(newFig, (Fig)cfcps.get(i));
			}
		}
	}
	
	/**
	 * 说明:搜索母线所连的接地刀闸
	 *@param newFig
	 *@param fig
	 */
	private void searchFigForBus(ArrayList<Fig> newFig, Fig fig){
		if(!newFig.contains(fig))
			newFig.add(fig);
		figMap.put(fig.getId()+"", fig);
		ArrayList cfcps = fig.getConnectPointsArrayList();
		for(int i = 0; i < cfcps.size(); i++){
			FigConnectPoint fcp = (FigConnectPoint)cfcps.get(i);
			FigZigLine line = (FigZigLine)fcp.getConnectLine();
			// Points without a line are skipped. Only the destination end of each line is
			// examined.
			if(line == null)
				continue;
			Fig busF = line.getDstOwner();
			if(figMap.get(busF.getId()+"") == null && busF instanceof FigIcon){//找到接地刀闸则加入并返回
				String name = ((FigIcon)busF).getIconType().getType_name();
				if(name.indexOf("接地刀闸")!=-1){
					if(!newFig.contains(fcp))
						newFig.add(fcp);
					if(!newFig.contains(line))
						newFig.add(line);
					lineMap.put(line.getId()+"", line);
					if(!newFig.contains(busF))
						newFig.add(busF);
					figMap.put(busF.getId()+"", busF);
					System.out.println("搜索到接地刀闸了");
					return;
				}
			}
		}
	}
	
	/**
	 * Must not run on the Swing event thread, because every step goes through
	 * SwingUtilities.invokeAndWait, which throws when called from that thread. This is why
	 * generation runs on its own thread. A single hidden frame in SyriLia.newBaseFrame is
	 * created on first use and reused by every later call. Each call closes whatever that frame
	 * holds and then opens the template.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo){
		if(SyriLia.newBaseFrame == null){
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame = new BaseFrame(null);
					}	
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Marks the new frame as a template frame so it holds interval templates.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			//先将窗体居中，再移到屏幕外
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension windowSize = SyriLia.newBaseFrame.getSize();
			if(windowSize.height > screenSize.height) windowSize.height=screenSize.height;
			if(windowSize.width > screenSize.width) windowSize. width = screenSize.width;
			
			// The frame is centred first and then moved to (-10000, -1000). The second call
			// decides where it ends up, off screen.
			SyriLia.newBaseFrame.setLocation((screenSize.width - windowSize.width)/2,((screenSize.height - windowSize.height)/2));
			SyriLia.newBaseFrame.setLocation(-10000,-1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.show();
					}	
				});
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
		// Whatever picture the frame holds from the previous row is closed before the template is
		// opened.
		if(SyriLia.newBaseFrame.getDrawPanel() !=null){
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.closeCurrentPicture();
					}	
				});
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
		
		try {
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					// Opens the template with its own subset name as the file type and "dis" as
					// the kind.
					SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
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
	 * Renderer for columns 2 to 5; the colour argument is stored but not used to paint.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;
		public IntervalCellRender(Color c) {
			super();
			bColor = c;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String state  = table.getValueAt(row, 5).toString();
			// The renderer is shared across all cells, so the colours are reset to the table's
			// defaults on every call. Without this, a tint from one locked row would carry over
			// into other rows.
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			// Locked rows (state "1") get a light blue background and black text, which also
			// replaces the selection highlight.
			if(state.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			return com;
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
		 * Reports each column's class from the value in row 0, so column 1 is Boolean and JTable
		 * edits it with a checkbox.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0,col).getClass() ;
		}
		
		/**
		 * A locked row (state "1") cannot be edited in any cell. Model columns 2, 3 and 4 are
		 * never editable. So on an open row only the checkbox and the two hidden columns accept
		 * edits.
		 */
		public boolean isCellEditable(int row, int col) {
			String state = (String)this.getValueAt(row,5);
			boolean b = false;
			int	column = 1;
			if(state.equals("1")){
				b = false;
			}else{
				b = true;
			}
			if(col == 1+column || col == 2+column || col == 3+column){
				b = false;
			}
			return (b);
		}
	}
	
	/**
	 * Checkbox renderer for column 1, centred in its cell; it uses the same lock tint as the text
	 * renderer.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		Color bColor;
		public BooleanRenderer(Color c) {
			super();
			bColor = c;
			this.setHorizontalAlignment(CENTER);
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			String state = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(state.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			// A null value renders as unchecked.
			this.setSelected((value == null) ? false : ((Boolean) value).booleanValue());
			return this;
		}
	}
	
	/**
	 * Ticks every row whose state is "0" and leaves locked rows unticked. Rows that are already
	 * ticked stay ticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for(int i = 0; i < this.getIntervalTableModel().getRowCount(); i++){
			String state = this.getIntervalTableModel().getValueAt(i,5).toString();
			if(state.equals("0")){
				this.getIntervalTableModel().setValueAt(new Boolean(true),i,0+1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	/**
	 * Returns the first figure in the source drawing whose id text, figure name, or
	 * "bayOwnName@figName" equals the key, or null when none matches. These are the same forms
	 * getIntervalTableModel writes as row ids.
	 */
	private Fig getRealFig(String key){
		Fig f = null;
		ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int j = 0; j < al.size(); j++){
			Fig fig = (Fig)al.get(j);
			String Bay = "";
		    if(fig.getFigName()!=null && fig.getBayOwnName()!=null){
		    	Bay = fig.getBayOwnName()+"@"+fig.getFigName();
		    }
			if(String.valueOf(fig.getId()).equals(String.valueOf(key))||String.valueOf(key).equals(fig.getFigName())||Bay.equals(String.valueOf(key))){
				f = fig;
				break;
			}
		}
		return f;
	}
	
	/**
	 * Builds a KeyID from the first record linkage's table id, its first field id and its record
	 * id. Without a linkage, record or field, the id is returned as decimal text; for example
	 * 12345 gives "12345".
	 */
	public String getKeyValue(long id){
		String key = String.valueOf(id);
		DBlinkage dbl = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbl!=null){
			Vector dbRecordList = dbl.getDBRecordlinkageList();
			if (dbRecordList.size() > 0){
				DBRecordlinkage dbRecord = (DBRecordlinkage)dbRecordList.get(0);
				for (Iterator itera = dbRecord.getDbFieldLinkage().iterator(); itera.hasNext();){
					DBfieldlinkage dbfield = (DBfieldlinkage)itera.next();
					KeyID deviceKey = new KeyID(dbRecord.getTableID(), dbfield.getFieldID(), dbRecord.getRecordID());
					return  deviceKey.getKeyID();
				}
			}
		}
		return key;
	}

	
	/**
	 * 说明:获取压板
	 */
	private FigRectangle getYBRect(DrawPanel dp){
		ArrayList allF=dp.getManager().getAllFigs();
		for(int i=0;i<allF.size();i++){
			Fig f=(Fig) allF.get(i);
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&link.toString().equals("压板边界")){
		    	  ybBorderFig=(FigRectangle) f;
		      }
		  }
		}
		return ybBorderFig;
	}
	/**
	 * 说明:获取通信状态
	 */
	private FigRectangle getTXZTRect(DrawPanel dp){
		ArrayList allF=dp.getManager().getAllFigs();
		for(int i=0;i<allF.size();i++){
			Fig f=(Fig) allF.get(i);
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&link.toString().equals("通信状态")){
		    	  txztBorderFig=(FigRectangle) f;
		      }
		  }
		}
		if(txztBorderFig!=null&&IntervalConfig.isDrawYB){
			txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY()+10);
			txztBorderFig.adjust();
		}
		
		return txztBorderFig;
	}
	/**
	 * 说明:获取远方就地
	 */
	private FigRectangle getYFJDRect(DrawPanel dp){
		ArrayList allF=dp.getManager().getAllFigs();
		for(int i=0;i<allF.size();i++){
			Fig f=(Fig) allF.get(i);
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&link.toString().equals("远方就地")){
		    	  yfjdBorderFig=(FigRectangle) f;
		      }
		  }
		}
		if(yfjdBorderFig!=null){
			yfjdBorderFig.setLeftTopY(getEquipRect(dp).getRightLowY()+10);
			yfjdBorderFig.adjust();
		}
		return yfjdBorderFig;
	}
	/**
	 * 说明:获取测量方框
	 */
	private FigRectangle getEquipRect(DrawPanel dp){
		
		ArrayList allF=dp.getManager().getAllFigs();
		for(int i=0;i<allF.size();i++){
			Fig f=(Fig) allF.get(i);
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&((String)link).equals("量测边界")){
		    	  equipBorderFig=(FigRectangle) f;
		    	  
		      }
		  }
		}
		// The measurement rectangle starts 10 below TXZT when TXZT is drawn, otherwise 10 below
		// YB. With neither drawn, it keeps its template position.
		if(equipBorderFig!=null){
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY(getTXZTRect(dp).getRightLowY()+10);
				equipBorderFig.adjust();
			}else if(IntervalConfig.isDrawYB){
				equipBorderFig.setLeftTopY(getYBRect(dp).getRightLowY()+10);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}
	/**
	 * 说明:获取保护方框
	 */
	private FigRectangle getPropntRect(DrawPanel dp){
		ArrayList allF=dp.getManager().getAllFigs();
		for(int i=0;i<allF.size();i++){
			Fig f=(Fig) allF.get(i);
		  if(f.getFigsRelationship()!=null){
		      Object link=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
		      if(link!=null&&link.toString().equals("保护边界")){
		    	  propntBorderFig=(FigRectangle) f;
		      }
		  }
		}
		return propntBorderFig;
	}
	
	/**
	 * Opens the modal dialog in create mode with the select-all button shown and the apply button
	 * hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame){
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new CB_AutoGenIntervalByModel(baseFrame, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
    	dialog.setVisible(true);
	}
	
	/**
	 * Same dialog as showCreateDialog but in edit mode, which inverts the row-locking rule.
	 */
	public static void showEditDialog(BaseFrame baseFrame){
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new CB_AutoGenIntervalByModel(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
    	dialog.setVisible(true);
	}

	/**
	 * This method initializes graphPathTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getGraphPathTextField() {
		if (graphPathTextField == null) {
			graphPathTextField = new EditPopupMenuTextField();
			graphPathTextField.setEditable(true);
			graphPathTextField.setBounds(new Rectangle(10, 20, 350, 31));
		}
		return graphPathTextField;
	}

	/**
	 * This method initializes selectGraphButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSelectGraphButton() {
	if (selectGraphButton == null) {
			selectGraphButton = new JButton();
			selectGraphButton.setBounds(new Rectangle(370, 20, 40, 30));
			selectGraphButton.setText("...");
			// Opens a file chooser dialog and writes the chosen path into the template field.
			selectGraphButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FilterDialog.showDialog(null, new OpenAction(){
						public void openPicture(String ext, String caption, String path) {
							getGraphPathTextField().setText(path);
						}});
				}
			});
		}
		return selectGraphButton;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Top strip holding the template path field and the browse button, placed above the table.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(5, 5, 421, 60));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel.add(getGraphPathTextField(), null);
			jPanel.add(getSelectGraphButton(), null);
		}
		return jPanel;
	}
	/**
	 * Hidden per-row record. Two beans are equal when table, picture, sign and selected match; id
	 * and key are not compared.
	 */
	class TableBean {
		public boolean equals(Object obj){
			if (obj instanceof TableBean){
				TableBean bean = (TableBean)obj;
				if (bean.table.equals(this.table) &&
						bean.picture.equals(this.picture) &&
						bean.sign.equals(this.sign) &&
						bean.selected == this.selected){
					return true;
				}
				else {
					return false;
				}
			}else
				return false;
		}
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}
	
}
