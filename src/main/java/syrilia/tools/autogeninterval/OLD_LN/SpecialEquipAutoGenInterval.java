/*
 * Builds a dialog that lists equipment from the open diagram and generates an interval picture for
 * each row the user ticks, plus protection-signal pictures for that row's breakers, line ends and
 * transformers. The table model is filled once, from the selected figures or from every figure
 * when nothing is selected, and a row is kept only when the database returns both a code and a
 * description. On confirm, a worker thread opens each template in the shared frame
 * SyriLia.newBaseFrame and draws titles, pokes and signal blocks. It copies the figures connected
 * to the source figure into the template, labels and scales them, saves the result and reopens the
 * source diagram. The search methods share the visited maps figMap and lineMap, and drawPic must
 * run before adjustFig because it sets newFigs and picBorderFig.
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 批量生成部分电器设备间隔图的对话框
 */
public class SpecialEquipAutoGenInterval extends UIPlainDialogPanel{

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of the interval pictures that already exist for the local region, filled by initData;
	 * getIntervalTableModel compares each candidate picture name against it to set the row remark.
	 */
	private Vector allPictrue = new Vector();
	/** 需要生成间隔图的设备id */
	private String currentEqui = null;
	
	/**
	 * The two dialog modes; mode decides which rows are marked "1" and which title getTitle
	 * returns.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Template rectangles found by the getXRect lookups through the "间隔图模板属性" relationship
	 * attribute. Each lookup keeps the last match and leaves the old value when nothing matches.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	/**
	 * Set by drawPic from the current template and read by adjustFig for centring and scaling, so
	 * adjustFig must follow drawPic on the same panel.
	 */
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	/** 图元与Map的映射，防止重复 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	/** 连接线与MAp的映射，防止重复 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * The figures pasted into the template by the last drawPic call; adjustFig appends the
	 * dispatch-number text boxes to this list so they move and scale with the figures.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Static, and replaced with a new list on every adjustFig call, so it holds only the text
	 * boxes of the last picture adjusted.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * Counts the checked rows handled by the generation thread; confirmActionProformed reads it
	 * once the thread is scheduled. The loops inside the thread declare their own local j, which
	 * hides this field.
	 */
	int j = 0;
	
	/**
	 * initData must run before initUI, because initUI builds the table model and the row remarks
	 * depend on allPictrue.
	 */
	public SpecialEquipAutoGenInterval(BaseFrame baseFrame,int mode){
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}
	
	/**
	 * On any of the four listed exceptions the stack trace is printed and allPictrue stays an
	 * empty Vector. In create mode no row is then marked; in edit mode every row is marked "1".
	 */
	private void initData(){
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval",false);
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
	 * Absolute positioning: the scroll pane is placed at (4,47) with size 700x410 inside this
	 * 707x459 panel.
	 */
	private void initUI(){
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
	 * Lazily creates the scroll pane once and then returns the cached one.
	 */
	private JScrollPane getIntervalScrollPane(){
        if(intervalScrollPane == null){
        	intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // Must come after the assignment above, because getIntervalTable reads
            // intervalScrollPane's background for its renderers.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
	}
	
	/**
	 * currentEqui is set during the searches when a figure's key starts with one of the listed
	 * prefixes, and is reset to null when confirm starts.
	 */
	public String getCurrentEqui() {
		return this.currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * Column layout: 0 holds the TableBean, 1 the tick box, 2 the code, 3 the description, 4 the
	 * picture name and 5 the remark. Columns 0, 2 and 5 are hidden by forcing their widths to 0
	 * but stay in the model for the generation thread.
	 */
	private JTable getIntervalTable(){
		if(intervalTable == null){
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Setting max, min and preferred width all to 0 hides the column in the view without
			// removing it from the model.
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
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Columns 2 to 5 share the remark-aware text renderer; column 1 uses the check-box
			// renderer, and column 0 keeps the default renderer.
			for(int i=2;i<intervalTable.getColumnCount();i++){
			intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}
	
	/**
	 * Built only once and cached. It collects three parallel lists (figIds, keyValues, keyIDs),
	 * each index being one accepted figure, then turns them into table rows.
	 */
	private DefaultTableModel getIntervalTableModel(){
		if(intervalTableModel == null) {
			Vector datas = new Vector();
			ArrayList keyIDs = new ArrayList();
			ArrayList keyValues = new ArrayList();
			int j = 0;
			ArrayList figIds = new ArrayList();
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// A non-empty selection takes precedence; only when nothing is selected are all
			// figures of the layer manager scanned.
			if(selectedFigs.size()>0){
				for(int i=0;i<selectedFigs.size();i++){
					Fig fig =(Fig)selectedFigs.get(i);
					// For a bay figure only its child FigIcon figures are examined, not the bay
					// itself.
					if(fig instanceof FigBay){
		                ArrayList bayFigs = ((FigBay)fig).getBayFigs();
		                for(int k = 0; k < bayFigs.size(); k++){
		                	Fig bayFig = (Fig)bayFigs.get(k);
		                	if(bayFig instanceof FigIcon){
		            			FigIcon figIcon =(FigIcon)bayFig;
		        				IconType iconType = figIcon.getIconType();
		        				if(iconType.getTableNames().size()>0){
		        					// When an icon has more than one table and more than one key,
		        					// the key at the index of the first table name accepted by
		        					// isBay(ArrayList) is used. If no table name matches, the icon
		        					// is skipped.
		        					if(iconType.getTableNames().size() > 1 && figIcon.getKeysList().size()>1){
		        						int index = isBay(iconType.getTableNames());
		        						if(index != -1){
		        							figIds.add(new Long(figIcon.getId()));
				        					keyValues.add(changeId(figIcon.getKeysList().get(index)+""));
				        					keyIDs.add(iconType.getTableNames().get(index).toString());
		        						}
		        					}else{
		        						// Otherwise the figure's own linkage key decides, and the
		        						// first table name is recorded as its table.
		        						if(isBay(figIcon.getId())){
				        					figIds.add(new Long(figIcon.getId()));
		        							keyValues.add(changeId(getKeyValue(figIcon.getId())));
				        					keyIDs.add(iconType.getTableNames().get(0).toString());
		        						}
		        					}
		        					
		        				}
		            		}
		                }
					}else if(fig instanceof FigIcon){
						FigIcon figIcon =(FigIcon)fig;
						IconType iconType = figIcon.getIconType();
						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size() > 1 && figIcon.getKeysList().size()>1){
		        			    int index = isBay(iconType.getTableNames());
		        				if(index != -1){
			        				figIds.add(new Long(figIcon.getId()));
			        				keyValues.add(changeId(figIcon.getKeysList().get(index)+""));
			        				keyIDs.add(iconType.getTableNames().get(index).toString());
		        				}
		        			}else{
		        				if(isBay(figIcon.getId())){
		        					figIds.add(new Long(figIcon.getId()));
		        					keyValues.add(changeId(getKeyValue(figIcon.getId())));
		        					keyIDs.add(iconType.getTableNames().get(0).toString());
		        				}
		        			}
		        					
		        		}
					}else if(fig instanceof FigCircuitryEnd){
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
						// A line end is accepted only when its derived table id is 415; its key
						// comes from getKeyValue and is passed through changeId like the icons'
						// keys.
						KeyID keyId0 = new KeyID(getKeyValue(figCircuitryEnd.getId()));
						KeyID keyID = keyId0.deriveID(null);
						if(keyID.getTableID()==415){
							figIds.add(new Long(figCircuitryEnd.getId()));
							keyValues.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							keyIDs.add(String.valueOf(keyID.getTableID()));
						}
					}else if(fig instanceof FigBusLine && IntervalConfig.isBusDrawPic){
						FigBusLine figBusLine = (FigBusLine)fig;
						KeyID keyId0 = new KeyID(getKeyValue(figBusLine.getId()));
						KeyID keyID = keyId0.deriveID(null);
						if(keyID.getTableID() == 410){
							figIds.add(new Long(figBusLine.getId()));
							keyValues.add(changeId(getKeyValue(figBusLine.getId())));
							keyIDs.add(String.valueOf(keyID.getTableID()));
						}
					}
				}
			}else{
			    // Same rules as the selection branch, except that bay figures are not expanded
			    // here.
			    ArrayList beans = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int v=0;v<beans.size();v++){
					Fig fig = (Fig)beans.get(v);
					if(fig instanceof FigIcon){
						FigIcon figIcon =(FigIcon)fig;
						IconType iconType = figIcon.getIconType();
						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size() > 1 && figIcon.getKeysList().size()>1){
		        			    int index = isBay(iconType.getTableNames());
		        				if(index != -1){
			        				figIds.add(new Long(figIcon.getId()));
		        					keyValues.add(changeId(figIcon.getKeysList().get(index)+""));
		        					keyIDs.add(iconType.getTableNames().get(index).toString());
		        				}
		        			}else{
		        				if(isBay(figIcon.getId())){
		        					figIds.add(new Long(figIcon.getId()));
		        					keyValues.add(changeId(getKeyValue(figIcon.getId())));
		        					keyIDs.add(iconType.getTableNames().get(0).toString());
		        				}
		        			}
		        					
		        				}
					}else if(fig instanceof FigCircuitryEnd){
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
						KeyID keyId0 = new KeyID(getKeyValue(figCircuitryEnd.getId()));
						KeyID keyID = keyId0.deriveID(null);
						if(keyID.getTableID()==415){
							figIds.add(new Long(figCircuitryEnd.getId()));
							keyValues.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							keyIDs.add(String.valueOf(keyID.getTableID()));
						}
					}else if(fig instanceof FigBusLine && IntervalConfig.isBusDrawPic){
						FigBusLine figBusLine = (FigBusLine)fig;
						KeyID keyId0 = new KeyID(getKeyValue(figBusLine.getId()));
						KeyID keyID = keyId0.deriveID(null);
						if(keyID.getTableID() == 410){
							figIds.add(new Long(figBusLine.getId()));
							keyValues.add(changeId(getKeyValue(figBusLine.getId())));
							keyIDs.add(String.valueOf(keyID.getTableID()));
						}
					}
				}
			}
			baseFrame.getPictureName();
			/**
			 * 1、调用数据库查询编码、描述
			 * 2、图名=区域+"."+编码+间隔图类型
			 * 3、判断是否含有重复项
			 */
			List<Long> keys = new ArrayList<Long>();
			for(int i=0;i<keyValues.size();i++){
				// Both lists hold values that must parse as long; changeId and getKeyValue return
				// numeric key strings on the paths used here.
				long keyValue = Long.parseLong(keyValues.get(i).toString());
				long figId = Long.parseLong(figIds.get(i).toString());
				
				if(!keys.contains(keyValue)){
					keys.add(keyValue);
				    String keyIDsName = (String)keyIDs.get(i);
				    /****************************************
				     * 调用数据库查询数据
				     */
				    String sbsName = SQLAction_jk.queryCodeByKeyValue(keyValue + "");
				    String interval = SQLAction_jk.queryDescrByKeyValue(keyValue + "");
				    // When either the code or the description is empty the key only gets a console
				    // message and produces no row.
				    if(!sbsName.equals("") && !interval.equals("")){
				    	boolean filter = false;
				    	// Figures for which IntervalConfigLN.isSpecialEquip returns true are left
				    	// out of the table.
				    	if(IntervalConfigLN.isSpecialEquip(baseFrame.getDrawPanel(), figId)){
				    		filter = true;
				    	}
				    	if(!filter){
				    		Vector rowVec = new Vector();
				    		String remark = "0";
				    		// All "/" are removed, then only the first "." is dropped. For
				    		// example, code "AB.C/D.E" becomes "AB.CD.E" and then "ABCD.E", so
				    		// with region "R" the picture name is "R.ABCD.E" followed by the
				    		// interval picture type.
				    		String strSbsName = sbsName.replaceAll("/", "");
				    		int postion = strSbsName.indexOf('.');
				    		if(postion!=-1){
				    			strSbsName = strSbsName.substring(0,postion) + strSbsName.substring(postion+1);
				    		}
				    		String picName = SystemConfig.getLocalRegion() + "." + strSbsName + FileType.INTERVAL_PIC_TYPE.toString();
				    		// Remark "1" makes a row read-only, highlighted and skipped by
				    		// select-all. Create mode marks pictures that already exist; edit mode
				    		// marks pictures that do not exist yet.
				    		if(mode == CREATE_MODE){//间隔图已存在则标注
				    			if(allPictrue.contains(picName)){
				    				remark = "1";//不可选
				    			}
				    		}else if(mode == EDIT_MODE){//间隔图不存在则标注
				    			if(!allPictrue.contains(picName)){
				    				remark = "1";//不可选
				    			}else{
				    				remark = "0";
				    			}
				    		}
				    		// The bean in column 0 carries the figure id, key and table to the
				    		// generation thread.
				    		TableBean bean = new TableBean();
				    		bean.id = figId;
				    		bean.key = keyValue;
				    		bean.table = keyIDsName;
				    		bean.picture = picName;
				    		bean.sign = remark;
				    		rowVec.add(bean);
				    		rowVec.add(new Boolean(false));
				    		rowVec.add(strSbsName);
				    		rowVec.add(interval);
				    		rowVec.add(picName);
				    		rowVec.add(remark);
				    		// Vector.contains compares rows element by element, and
				    		// TableBean.equals ignores id and key. So two rows count as equal when
				    		// table, picture, remark, code and description all match.
				    		if(!datas.contains(rowVec)){
				    			datas.add(rowVec);
				    		}
				    	}
				    }else{
				    	System.out.println("表名或者描述为空，key===" + keyValue);
				    }
				}
			}
			
			Vector<String> columns = new Vector<String>();
			columns.add(" ");
			columns.add(" ");
			columns.add("设备ID");
			columns.add("设备描述");
			columns.add("间隔图名称");
			columns.add("标注");
			// The subclass supplies column classes and the remark-based rules for editing cells.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(datas, columns);
			
		}
		return intervalTableModel;
	}
	/**
	 * 返回单元所在的间隔id
	 * @param id
	 * @return
	 */
	private String changeId(String id){
		KeyID keyId0 = new KeyID(id);
		KeyID keyID = keyId0.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){
			return SQLAction_jk.getBayId(keyID.getKeyID());
		}
		return id;
	}
	
	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches; for example ["400","412","407"] gives 1.
	 */
	private int isBay(ArrayList bayKeyIds){
		for(int i=0;i<bayKeyIds.size();i++){
			if(bayKeyIds.get(i).toString().equals("407")
					|| bayKeyIds.get(i).toString().equals("412")
					|| bayKeyIds.get(i).toString().equals("419")){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Applies the same three table ids to the table id derived from the figure's linkage key. A
	 * figure with no linkage gets its own id as key from getKeyValue.
	 */
	private boolean isBay(long id){
		KeyID keyId0 = new KeyID(getKeyValue(id));
		KeyID keyID = keyId0.deriveID(null);
		if(keyID.getTableID()==407 || keyID.getTableID()==412 || keyID.getTableID()==419){
			return true;
		}
		return false;
	}
	
	
	public String getTitle() {
		if(this.mode == EDIT_MODE){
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
     * The help button is relabelled and acts as select-all through helpActionProformed.
     */
    public String getHelpButtonText(){
        return "全选";
    }
	

	/**
	 * The super call runs first, then the work moves to a new thread started from the event
	 * thread. Each row is handled in its own try block, so a failure on one row is printed and the
	 * next row still runs.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		Thread thread = new Thread(new Runnable(){
			public void run(){
				// The flag stays true for the whole generation loop and is set back to false after
				// it.
				TopologyMethod.sampleSave = true;
				Fig f = null;
				System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
				// The main interval template is resolved once and reopened for every checked row.
				FileInfo fileinfoBus = new FileInfo(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
				for(int k=0;k<intervalTableModel.getRowCount();k++){
					try{
						// Column 0 holds the row's TableBean and column 1 the tick-box Boolean, as
						// built in getIntervalTableModel.
						TableBean bean = (TableBean)intervalTableModel.getValueAt(k, 0);
						Boolean isChecked = (Boolean)(intervalTableModel.getValueAt(k, 1));
						if(isChecked){
							j++;
							//打开间隔的模板
							openIntervalTemplet(fileinfoBus);
							DrawPanel p = SyriLia.newBaseFrame.getDrawPanel();
							// The source diagram's name, used as the target of the navigation poke
							// and again for the protection pictures.
							String pName = baseFrame.getPictureName();
							//加上脚点
							IntervalConfig.createFigPoke(p, pName, "本站主接线图");
							//画标题
							try{
								IntervalConfig.drawTitle(p, bean.key + "");
								}catch(Exception ee){
								ee.printStackTrace();
							}
							//获取需要画图的元件
							HashMap<String,ArrayList<Fig>> map = getMeasureFig(p, bean.table,bean.id);
							//压板
							try{
								// Each optional drawing step is guarded by its configuration flag
								// and its own try block, so one failing step does not stop the
								// others.
								if(IntervalConfig.isDrawYB){
									IntervalConfigLN.drawYB(getYBRect(p), p, bean.key + "");
								}
							}catch(Exception ee){
								ee.printStackTrace();
							}
							//通信状态
							try{
								if(IntervalConfig.isDrawTXZT){
									IntervalConfigLN.drawTXZT(getTXZTRect(p), p, map, bean.key + "");
								}
							}catch(Exception ee){
								ee.printStackTrace();
							}
							//核心的主画线
							try{
								// Copies the connected figures into the template and sets newFigs
								// and picBorderFig, which adjustFig below depends on.
								drawPic(p, bean.table, bean.key + "", bean.id + "");
							}catch(Exception ee){
								ee.printStackTrace();
							}
							try{
								//画220kV的量测信息
								ArrayList<FigRectangle> rects = getEquipMeasureRect(p);
								// Measurements are drawn only when the template has exactly one
								// "量测边界" rectangle, and only in bay-id mode.
								if(rects.size() == 1){//这个矩形框就是量测信息所使用的矩形框
									if(SQLAction_jk.IS_WITH_BAY_ID){//带间隔ID
										IntervalConfigParserLN cp = IntervalConfigParserLN.getInstance();
										cp.setMeasureCategory("dlq");
										ArrayList datas = cp.parser();
										IntervalConfigLN.drawEquipForBayForLN220KV(rects.get(0), p, map.get("CBreaker"), datas, String.valueOf(bean.key));
									}
								}else{
									System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是1个。");
								}
							}catch(Exception ee){
								ee.printStackTrace();
							}
							
							//新的保护信号配置
							try{
								// map.get returns the stored list itself, so addAll appends the
								// "Other" figures to the map's "CBreaker" list in place.
								List<Fig> matchedFigs = map.get("CBreaker");
								matchedFigs.addAll(map.get("Other"));
								for (int j = 0; j < matchedFigs.size(); j++) {
									String devId = "";
									Fig o = matchedFigs.get(j);
									KeyID keyId = null;
									// The device id comes from the record name for icons with
									// postfix "dlq" and for line ends, and from the second element
									// of getTransformerInfo for transformers. Any other figure
									// keeps an empty devId.
									if(o instanceof FigIcon){
										FigIcon figIcon = (FigIcon)o;
										String type_postfix = figIcon.getIconType().getType_postfix();
										if(type_postfix.equals("dlq")){
											keyId = new KeyID(figIcon.getRecordname());
											KeyID tmp = keyId.deriveID("id");
											devId = tmp.getKeyIDLong() + "";
										}else if(((FigIcon) o).getIconType().getType_name().indexOf("变压器") != -1){
											ArrayList<String> transformerInfo = IntervalConfigLN.getTransformerInfo(o,String.valueOf(bean.key));//1、变压器名称；2、变压器的KeyID。
											if(transformerInfo.size() == 2){
												keyId = new KeyID(transformerInfo.get(1));
												KeyID tmp = keyId.deriveID("id");
												devId = tmp.getKeyIDLong() + "";
											}
										}
									}else if(o instanceof FigCircuitryEnd){
										FigCircuitryEnd f2 = (FigCircuitryEnd)o;
										keyId = new KeyID(f2.getRecordname());
										KeyID tmp = keyId.deriveID("id");
										devId = tmp.getKeyIDLong() + "";
									}
									String devDescr = intervalTableModel.getValueAt(k, 4).toString();
									Vector relaysv = IntervalConfigLN.query_new_RelaysigNamesByDevId(devId, intervalTableModel.getValueAt(k, 4).toString(),String.valueOf(bean.key));
									// The signal names are queried with the picture name from
									// column 4 as the description and drawn into the template's
									// "保护边界" rectangle.
									IntervalConfigLN.draw220kVPropnt(getPropntRect(p), p, 3, relaysv);
								}
							}catch(Exception ee){
								ee.printStackTrace();
							}
							
							// Runs after all drawing steps, so centring and scaling act on the
							// final set of pasted figures.
							adjustFig(p,bean);
							//保存
							try {
								String picname = intervalTableModel.getValueAt(k, 4).toString();
								FileInfo fileinfo = new FileInfo(picname);
								// Saved under the picture name shown in column 4, with the local
								// host name passed to the save call.
								boolean saved = SaveOpenMethod.save(p, fileinfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+ saved +fileinfo.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							//重新打开原图
							SwingUtilities.invokeAndWait(new Runnable(){
								public void run(){
									FileInfo oldFileInfo = new FileInfo(baseFrame.getPictureName());
									String disOrBay = baseFrame.getFileType();
									GraphicsConfiguration configuration = baseFrame.getGraphicsConfiguration();
									String disOrBay2 = baseFrame.getDisOrBay();
									baseFrame.closePictureWithoutSave();//关闭当前图，不再保存
									baseFrame.openPerform(oldFileInfo, disOrBay , configuration, disOrBay2);
									System.out.println(oldFileInfo + " "+ disOrBay);
								}
							});
							//*************************************************************************************************************
							//保护间隔生成
							//*************************************************************************************************************
							List<Fig> matchedFigs = map.get("CBreaker");
							matchedFigs.addAll(map.get("Other"));
							for (int j = 0; j < matchedFigs.size(); j++) {
								String devId = "";
								Fig o = matchedFigs.get(j);
								KeyID keyId = null;
								if(o instanceof FigIcon){
									FigIcon figIcon = (FigIcon)o;
									String type_postfix = figIcon.getIconType().getType_postfix();
									if(type_postfix.equals("dlq")){
										keyId = new KeyID(figIcon.getRecordname());
										KeyID tmp = keyId.deriveID("id");
										devId = tmp.getKeyIDLong() + "";
									}else if(((FigIcon) o).getIconType().getType_name().indexOf("变压器") != -1){
										ArrayList<String> transformerInfo = IntervalConfigLN.getTransformerInfo(o,String.valueOf(bean.key));//1、变压器名称；2、变压器的KeyID。
										if(transformerInfo.size() == 2){
											keyId = new KeyID(transformerInfo.get(1));
											KeyID tmp = keyId.deriveID("id");
											devId = tmp.getKeyIDLong() + "";
										}
									}
								}else if(o instanceof FigCircuitryEnd){
									FigCircuitryEnd f2 = (FigCircuitryEnd)o;
									keyId = new KeyID(f2.getRecordname());
									KeyID tmp = keyId.deriveID("id");
									devId = tmp.getKeyIDLong() + "";
								}
								String interal = AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
								openIntervalTemplet(new FileInfo(interal));
								DrawPanel pp = SyriLia.newBaseFrame.getDrawPanel();
								//加上脚点
								IntervalConfig.createFigPoke(pp, pName, "本站主接线图");
								IntervalConfig.createFigPoke(pp, intervalTableModel.getValueAt(k, 4).toString(), "间隔图");

								//默认使用间隔图名称
								String devDescr = intervalTableModel.getValueAt(k, 4).toString();
								// Without a key no device name can be read, so nothing is drawn or
								// saved for that figure.
								if(keyId == null){
									System.out.println("keyid == null");
								}else{
									KeyID desId = keyId.deriveID("name");
									try {
										// The device name is read from the realtime database; if
										// the read fails, devDescr keeps the picture name taken
										// from column 4.
										devDescr = DataClient.RTDBRead("local,realtime,scada,null", desId).toString();
									} catch (Exception e1) {
										System.out.println("获取设备名称出错！");
										e1.printStackTrace();
									}
									//画表名
									try{
										IntervalConfigLN.drawTitle(pp, devDescr + "间隔光字");
									}catch(Exception ee){
										ee.printStackTrace();
									}
									//核心的主画线
									try{
										// Re-runs the search and copy from the same source figure,
										// this time into the protection template panel pp.
										drawPic(pp, bean.table, bean.key + "", bean.id + "");
										adjustFig(pp, bean);
									}catch(Exception ee){
										ee.printStackTrace();
									}
									//新的保护信号配置
									try{
										Vector relaysv = IntervalConfigLN.query_new_RelaysigNamesByDevId(devId, devDescr,String.valueOf(bean.key));
										IntervalConfigLN.drawPropnt(getPropntRect(pp), pp, 3, relaysv);
									}catch(Exception ee){
										ee.printStackTrace();
									}
									//保存
									try {
										// Dots and slashes become underscores, and the region
										// prefix is skipped when the region string is "null". For
										// example, devDescr "A.B/C" with region "R" gives
										// "R.A_B_C" plus the interval picture type.
										String picname = devDescr.replaceAll("\\.", "_").replaceAll("\\/", "_");
										if(SystemConfig.getLocalRegion().equals("null")){
											picname = picname + FileType.INTERVAL_PIC_TYPE;
										}else{
											picname = SystemConfig.getLocalRegion() + "." + picname + FileType.INTERVAL_PIC_TYPE;
										}
										FileInfo fileinfo = new FileInfo(picname);
										// Any existing remote file with this name is deleted
										// before saving, and so is its counterpart with
										// "interval.pic.g" replaced by "interval.pic.s". A failed
										// delete is only logged and the save still runs.
										try{
											String filename = picname;
											FileInfo file = new FileInfo(filename);
											if (DataClient.IsRemoteFileExist(file)) {
											    DataClient.deleteFile(file.getAbsolutePath(), -1, 0);
											}
											filename = filename.replace("interval.pic.g", "interval.pic.s");
											FileInfo sfile=new FileInfo(filename);
											if (DataClient.IsRemoteFileExist(sfile)) {
											    DataClient.deleteFile(sfile.getAbsolutePath(), -1, 0);
											}
										}catch(Exception e1){
											System.out.println("删除文件" + picname + "失败：" + e1.getMessage());
										}
										boolean saved = SaveOpenMethod.save(pp, fileinfo ,InetAddress.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ："+ saved +fileinfo.getFileName());
									} catch (UnknownHostException e1) {
										e1.printStackTrace();
									}
									//重新打开原图
									SwingUtilities.invokeAndWait(new Runnable(){
										public void run(){
											FileInfo oldFileInfo = new FileInfo(baseFrame.getPictureName());
											String disOrBay = baseFrame.getFileType();
											GraphicsConfiguration configuration = baseFrame.getGraphicsConfiguration();
											String disOrBay2 = baseFrame.getDisOrBay();
											// This reopen uses closeCurrentPicture, where the
											// interval-picture pass above uses
											// closePictureWithoutSave.
											baseFrame.closeCurrentPicture();
											baseFrame.openPerform(oldFileInfo, disOrBay , configuration, disOrBay2);
											System.out.println(oldFileInfo + " "+ disOrBay);
										}
									});
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//关闭间隔图模板
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!=null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						// Shown only after the loop ends; errors on single rows were only printed,
						// so this message appears even when some rows failed.
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");;
					}
				});
			}
		});
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				// The thread is started from the event thread; confirmActionProformed itself
				// returns without waiting for generation.
				thread.start();
			}
		});
		
	// Sleeps 500 ms on the calling thread when the field j is even, including 0.
	if(j%2==0){
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
	}
	/**
	 * 画间隔图的主线
	 * @param p
	 * @param key
	 * @param deviceID
	 */
	private void drawPic(DrawPanel p,String key,String deviceID,String id){
		/** 1、提出图纸的边界，分别是左边界、右边界。 */
		ArrayList figs = p.getManager().getAllFigs();
		// Scans the template for the border rectangles marked through the relationship attribute;
		// if several match, the last one found is kept.
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				/** 提出图纸的边界，分别是左边界、右边界。 */
				String key0 = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key0);
				if(value != null && value.toString().equals("间隔图边界")){
					picBorderFig = (FigRectangle) fig;
				}
				if(value != null && value.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		/** 将所有相关连接的元件提取出来 */
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList result = new ArrayList();
		// Here key is the row's table. Table "410" only collects the ground disconnectors attached
		// to the bus, while every other table gets the full two-way search.
		if(!key.equals("410")){
			long realid = Long.parseLong(id);
			// getRealFig scans the source diagram and returns null when no figure has that id.
			Fig realfig = this.getRealFig(realid);
			this.searchFig(result, realfig);
		}else{
			long realid = Long.parseLong(id);
			Fig realfig = this.getRealFig(realid);
			this.searchFigForBus(result, realfig);
		}
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if(fig instanceof FigZigLine){
				System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine)fig).getNodePoints().size());
			}
		}
		
		/** 将此对象放到复制队列中 */
		IntervalConfig.filterOnePinDevice(deviceID,result);
		/** 将队列中的所有元件复制到现在的新图中 */
		CutPanel.copyIntervalFig(this.baseFrame.getDrawPanel(), result);
		/** 粘贴到模板图中 */
		newFigs = CutPanel.paste(p);
		for(int i=0;i<newFigs.size();i++){
			Fig fig = newFigs.get(i);
			if(fig instanceof FigEnergyComsumer){
				System.out.println("fig.getId() = " + fig.getId());
			}
		}
		//调度号调整
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		
		/** 2、提出所有图元的最大高度、宽度、所占Rect的最左边 */
		float y_min = Float.MAX_VALUE;
		float y_max = 0f;
		float x_min = Float.MAX_VALUE;
		float x_max = 0f;
		float rect_x_min = 0f;
		float rect_x_max = 0f;
		float rect_y_min = 0f;
		float rect_y_max = 0f;
		float rect_centry_x = 0f;
		float rect_centry_y = 0f;
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if(fig instanceof FigBusLine){
				//如果是母线则不作处理
			}else{
				if(fig.getLeftTopY() < y_min){
					y_min = fig.getLeftTopY();
				}
				if(fig.getRightLowY() > y_max){
					y_max = fig.getRightLowY();
				}
				
				if(fig.getLeftTopX() < x_min){
					x_min = fig.getLeftTopX();
				}
				if(fig.getRightLowX() > x_max){
					x_max = fig.getRightLowX();
				}
			}
			
		}
		
		float fig_width = x_max - x_min;
		float fig_high = y_max - y_min;
		float coord_x = x_min + fig_width/2;
		float coord_y = y_min + fig_high/2;
		// Bus lines in the pasted copy are limited with limitBusLineLengthWithDis and 100 for
		// table "410", and with limitBusLineLength and 30 for every other table.
		if(key.equals("410")){
			//母线间隔按距离限制母线长度
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		}else{
			//其它间隔限制母线长度
			CopyTool.limitBusLineLength(newFigs, 30);
		}
	}
	/**
	 * 1、首先调整相对坐标位移
	 * 2、其次调整大小，与原始图形对齐
	 */
	private void adjustFig(DrawPanel p,TableBean bean){
		//生成图形的矩形框大小和位置
		float pic_width = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float pic_high = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float pic_coord_x = picBorderFig.getLeftTopX()+pic_width/2;
		float pic_coord_y = picBorderFig.getLeftTopY()+pic_high/2;
		// Centres the pasted figures first so the label positions below are computed from their
		// final offsets.
		CopyTool.ajustFigsToBorder(this.newFigs, pic_coord_x, pic_coord_y);
		textList = new ArrayList<Fig>();
		//存储元件和ID调度号
		Map<String, String> matchedFigs = new HashMap<String, String>();
		// Each pasted figure may get a text box with its dispatch number, placed beside it
		// according to its table; figures without a number get no box.
		for(int i=0;i<this.newFigs.size();i++){
			Fig fig = this.newFigs.get(i);
			if(fig.getId() == 159){
				System.out.println();
			}
			String FISRM = null;
			if(fig instanceof FigIcon){
				FigIcon f= (FigIcon)fig;
				// Breaker icons with postfix "xck" are looked up by their first key; other
				// breakers are looked up by record name.
				if(f.gettablename().trim().equals("breaker")){
					float x = f.getCenterX();
					float y = f.getCenterY();
					if("xck".equals(f.getIconType().getType_postfix())){
						FISRM = IntervalConfigLN.getDispatchNumber("breaker", f.getKeysList().get(0).toString());
					}else{
						FISRM = IntervalConfigLN.getDispatchNumber("breaker", f.getRecordname());
					}
					if(FISRM != null){
						// For region "FS" the breaker label is moved 12 units down.
						if("FS".equals(SystemConfig.getLocalRegion())){
							y += 12;
						}
						// Left placement ends the text 15 units left of the centre. For example,
						// centre x 200 and text width 30 give a box at x 155; right placement uses
						// x + 15.
						if(IntervalConfig.isBreakerNumLeft){
							DrawPanel pp = p;
							Font f1 = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN,
											AutoGenIntervalDefines_jk.getEquipPicFontSize());
							
							// The text width is measured with the same font settings the text box
							// is created with, so the left-placed box ends at the intended offset.
							int w = pp.getFontMetrics(f1).stringWidth(FISRM);
							Fig textbox = null;
							textbox = PicRobotMethod.create_Textbox(p, x - 15 - w, y - 6,
									FISRM,
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(textbox);
						}else{
							textList.add(PicRobotMethod.create_Textbox(p, x + 15, y - 6,
									FISRM,
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}else if(f.gettablename().trim().equals("powertransformer")){
					//主变压器的调度号
					float x = f.getCenterX();
					float y = f.getCenterY();
					FISRM = SQLAction_jk.getDispatchNumber("powertransformer",f.getKeysList().get(0).toString());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 8, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}else if(f.gettablename().trim().equals("disconnector")
						|| f.gettablename().trim().equals("grounddisconnector")){
					//刀闸不标调度号
				}else if(f.gettablename().trim().equals("compensator_p")){//电容补偿器
					float x = f.getCenterX();
					float y = f.getCenterY();
					FISRM = SQLAction_jk.getDispatchNumber("compensator_p",f.getRecordname());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 8, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}else if(f.getFileInfo().indexOf("网门") >= 0){//网门
					float x = f.getCenterX();
					float y = f.getCenterY();
					FISRM = SQLAction_jk.getDispatchNumber("baydoor",f.getRecordname());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 8, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}else if(fig instanceof FigBusLine){
				FigBusLine f = (FigBusLine)fig;
				// The bus label is anchored at the line's end point, 25 units to the right.
				if(f.gettablename().equals("busbarsection")){
					float x = f.getLineEndX();
					float y = f.getLineEndY();
					FISRM = SQLAction_jk.getDispatchNumber("busbarsection",f.getRecordname());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 25, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}else if(fig instanceof FigCircuitryEnd){
				FigCircuitryEnd f = (FigCircuitryEnd)fig;
				if(f.gettablename().equals("aclineend")){
					float x = f.getCenterX();
					float y = f.getCenterY();
					FISRM = SQLAction_jk.getDispatchNumber("aclineend",f.getRecordname());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 20, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}else if(fig instanceof FigEnergyComsumer){
				FigEnergyComsumer f = (FigEnergyComsumer)fig;
				if(f.gettablename().equals("energyconsumer")){
					float x = f.getCenterX();
					float y = f.getCenterY();
					FISRM = SQLAction_jk.getDispatchNumber("energyconsumer",f.getRecordname());
					if(FISRM != null){
						textList.add(PicRobotMethod.create_Textbox(p, x + 20, y - 6,
								FISRM,
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			// Maps every figure id to its dispatch number, or to null when none was found; only
			// the bus-interval scaling uses this map.
			matchedFigs.put(fig.getId() + "",FISRM);
		}
		// The text boxes join newFigs so the re-centring and scaling below move them together with
		// their figures.
		this.newFigs.addAll(textList);
		
		/** 将图形对齐到边界中心 */
		CopyTool.ajustFigsToBorder(this.newFigs, pic_coord_x, pic_coord_y);
		/** 通过调整每个线段的长度对边界进行缩放调整 */
		if(bean.table.equals("410")){
			//母线间隔重新缩放
			CopyTool.ajustBusLineToScale(newFigs, pic_width, pic_high, pic_coord_x, pic_coord_y,matchedFigs);
			/** 通过调整每个线段的角度进行调整 */
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		}else{
			CopyTool.ajustFigToScale(newFigs, pic_width, pic_high, pic_coord_x, pic_coord_y);
		}
	}
	
	/**
	 * 双向检索元件
	 */
	private void searchFig(ArrayList<Fig> result,Fig fig){
		
		System.out.println("id == "+ fig.getId() + "   " + fig.getClass().getName());
		// A line is added to result on every visit, but its owners and connect points are expanded
		// only on the first visit.
		if(fig instanceof FigZigLine){
			result.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId() + "") == null){
					this.searchFig(result,((FigZigLine)fig).getSrcOwner());
				}
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId() + "") == null){
					this.searchFig(result,((FigZigLine)fig).getDstOwner());
				}
				/**
				 * 检查图元所有的连接端口,检索出所有的连接线
				 */
				ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : points) {
					this.searchFig(result,point);
				}
			}
		}else if(fig instanceof FigConnectLine){
			result.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId() + "") == null){
					this.searchFig(result,((FigConnectLine)fig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "") == null){
					this.searchFig(result,((FigConnectLine)fig).getDstOwner());
				}
				/**
				 * 检查图元所有的连接端口,检索出所有的连接线
				 */
				ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : points) {
					this.searchFig(result,point);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!result.contains(fig)){
				result.add(fig);
			}
			Fig figLine = ((FigConnectPoint) fig).getConnectLine();
			/**
			 * 如果存在对应的线，则进行判断，线是否已经进栈
			 */
			if(figLine instanceof FigZigLine){
				FigZigLine zig = (FigZigLine) (((FigConnectPoint) fig).getConnectLine());
				if(zig != null && lineMap.get(zig.getId()+"")==null){
					this.searchFig(result,zig);
				}
			}else if(figLine instanceof FigConnectLine){
				FigConnectLine connect = (FigConnectLine) (((FigConnectPoint) fig).getConnectLine());
				if(connect != null && lineMap.get(connect.getId()+"")==null){
					this.searchFig(result,connect);
				}
			}
			
		}else if(fig instanceof FigOval){
			if(!result.contains(fig)){
				result.add(fig);
			}
			FigOval o = (FigOval)fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : points) {
				this.searchFig(result,point.getFig());
			}
		}else{
			// A transformer reached after the start is neither added nor expanded. When the search
			// starts on a transformer, result is still empty, so the transformer is kept.
			if((fig instanceof FigIcon) && (((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!= -1) && result.size()!=0){
				System.out.println("搜索到变压器了");
				return;
			}
			//生成间隔图的设备
			if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){
				if((getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
						|| getKeyValue(fig.getId()).startsWith("117375"))){
					this.setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if(!result.contains(fig)){
				result.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId()+"", fig);
			// A bus line is kept but not expanded, so the search stops at buses instead of
			// spreading through the whole substation.
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
			for(int i=0;i<points.size();i++){
				this.searchFig(result,(FigConnectPoint) points.get(i));
			}
			
		}
	}
	
	/**
	 * 检索母线上连接的接地刀闸
	 */
	private void searchFigForBus(ArrayList<Fig> result,Fig fig){
		System.out.println("id == "+ fig.getId() + "   " + fig.getClass().getName());
		if(!result.contains(fig)){
			result.add(fig);
		}
		figMap.put(fig.getId()+"", fig);
		ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
		for(int i=0;i<points.size();i++){
			FigConnectPoint figConnectPoint = points.get(i);
			Fig line = figConnectPoint.getConnectLine();
			Fig src = null;
			Fig dst = null;
			if(line instanceof FigZigLine){
				src = ((FigZigLine)line).getSrcOwner();
				dst = ((FigZigLine)line).getDstOwner();
			}else if(line instanceof FigConnectLine){
				src = ((FigConnectLine)line).getSrcOwner();
				dst = ((FigConnectLine)line).getDstOwner();
			}
			Fig connectFig = null;
			// The far end is whichever line owner is not the bus itself.
			if(src.getId() == fig.getId()){
				connectFig = dst;
			}else{
				connectFig = src;
			}
			if(figMap.get(connectFig.getId()+"") == null){
				if((connectFig instanceof FigIcon) && (((FigIcon)connectFig).getIconType().getType_name().indexOf("接地刀闸") != -1)){
					if(!result.contains(figConnectPoint)){
						result.add(figConnectPoint);
					}
					if(!result.contains(line)){
						result.add(line);
					}
					lineMap.put(line.getId()+"", line);
					if(!result.contains(connectFig)){
						result.add(connectFig);
					}
					figMap.put(connectFig.getId()+"", connectFig);
					System.out.println("搜索到接地刀闸了" + connectFig.getId());
				}
			}
		}
		
	}
	
	/**
	 * Linear scan over all figures of the source diagram; returns null when no figure has that id.
	 */
	private Fig getRealFig(long id){
		Fig fig = null;
		ArrayList beans = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int v=0;v<beans.size();v++){
			Fig temp2 = (Fig)beans.get(v);
			if(temp2.getId() == id){
				fig = temp2;
				break;
			}
		}
		return fig;
	}
	
	/**
	 * Uses the first record linkage and its first field to build the KeyID string; a figure
	 * without linkage, records or fields gets its own id as a string.
	 */
	public String getKeyValue(long id){
		
		String kL = id + "";
		DBlinkage linkage = this.baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if(linkage != null){
			Vector vector = linkage.getDBRecordlinkageList();
			if(vector.size()>0){
				DBRecordlinkage recordlinkage = (DBRecordlinkage)vector.get(0);
				Iterator iterator = recordlinkage.getDbFieldLinkage().iterator();
				if(iterator.hasNext()){
					DBfieldlinkage fieldinkage = (DBfieldlinkage)iterator.next();
					return new KeyID(recordlinkage.getTableID(),fieldinkage.getFieldID(),recordlinkage.getRecordID()).getKeyID();
				}
			}
		}
		return kL;
	}
	

	/**
	 * Reuses the shared template frame, creating it only when it is missing, then closes any open
	 * picture in it and opens the given template. Exceptions are printed and the method returns
	 * normally.
	 */
	public static void openIntervalTemplet(FileInfo fileInfo){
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
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension dimension = StartApplication.getCurrentScreenSize();
			Dimension frameDimension = SyriLia.newBaseFrame.getSize();
		    if(frameDimension.height>dimension.height) {
			    frameDimension.height=dimension.height; 	
			}
		    if(frameDimension.width>dimension.width) {
			    frameDimension.width=dimension.width; 	
			}
		    // The centred location is overwritten at once by an off-screen position, so the frame
		    // works on-screen without being visible to the user.
		    SyriLia.newBaseFrame.setLocation((dimension.width-frameDimension.width)/2, (dimension.height-frameDimension.height)/2);
		    SyriLia.newBaseFrame.setLocation(-10000,-1000);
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
					// The file's subset name is passed as the picture type when opening, with
					// "dis" as the last argument.
					String bay = fileInfo.getSubSetName();
					SyriLia.newBaseFrame
							.openPerform(
									fileInfo,
									bay,
									SyriLia.newBaseFrame
											.getGraphicsConfiguration(), "dis");

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only delegates to the dialog base class; nothing set by this panel is reset.
	 */
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);

	}
	
    /**
     * Ticks every row whose remark is "0"; rows marked "1" are left as they are.
     */
    public void helpActionProformed(ActionEvent actionEvent){
        for(int i=0;i<this.getIntervalTableModel().getRowCount();i++){
        	Object value = getIntervalTableModel().getValueAt(i, 5);
        	if(value.toString().equals("0")){
        		getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
        	}
        }
        this.getIntervalTable().repaint();
    }
	
	class IntervalTableModel extends DefaultTableModel{
        public IntervalTableModel(){
        	super();
        }
        public IntervalTableModel(Object[][] data,Object[] column){
        	super(data,column);
        }
        /**
         * The class of a column is taken from row 0, so column 1 reports Boolean and gets a
         * tick-box editor.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
        /**
         * A row marked "1" is entirely read-only, and columns 2 to 4 are always read-only; in a
         * row marked "0" this leaves columns 0, 1 and 5 editable.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
        	String remark = (String)getValueAt(rowIndex, 5);
        	boolean isTrue = true;
        	if(remark.equals("1")){
        		isTrue = false;
        	}
        	if(columnIndex == 2 || columnIndex == 3 || columnIndex == 4){
        		isTrue = false;
        	}
        	return isTrue;
        }
    }
	class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;
        public IntervalCellRender(Color color){
        	this.bColor = color;
        }
        public Component getTableCellRendererComponent(JTable table,Object obj,boolean isSelected,boolean hasFocus,int row,int column){
        	Component comp = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        	String remark = table.getValueAt(row, 5).toString();
        	// Columns other than 0 first take the table's normal colours, which replaces the
        	// selection highlight.
        	if(column != 0){
        		super.setBackground(table.getBackground());
        		super.setForeground(table.getForeground());
        	}
        	// Rows marked "1" are painted light blue with black text.
        	if(remark.equals("1")){
        		super.setBackground(new Color(0xba,0xc9,0xeb));
        		super.setForeground(Color.BLACK);
        	}
        	return comp;
        }
    }
	/**
	 * Row payload kept in hidden column 0. equals compares table, picture, sign and selected, and
	 * ignores id and key.
	 */
	class TableBean{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		public boolean equals(Object obj){
			if(obj instanceof TableBean){
				TableBean bean = (TableBean)obj;
				if(bean.table.equals(table)
						&& bean.picture.equals(picture)
							&& bean.sign.equals(sign) && bean.selected == selected){
					return true;
				}else{
					return false;
				}
			}
			return false;
		}
	}
	
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		Color bColor;
		public BooleanRenderer(Color color) {
		      this.bColor = color;
		      setHorizontalAlignment(CENTER);
		}
		/**
		 * A null cell value is shown unticked; rows marked "1" get the same light blue as in the
		 * text renderer.
		 */
		public Component getTableCellRendererComponent(JTable jtable,Object obj,boolean isSelected,boolean hasFocus,int row,int column){
			String remark = jtable.getValueAt(row, 5).toString();
			super.setBackground(jtable.getBackground());
    		super.setForeground(jtable.getForeground());
			if(remark.equals("1")){
        		super.setBackground(new Color(0xba,0xc9,0xeb));
        		super.setForeground(Color.BLACK);
			}
			setSelected((obj!=null && (Boolean)obj));
			return this;
		}
	}
	/**
	 * Returns the last "压板边界" rectangle found, or the previously cached one when the template has
	 * none.
	 */
	private FigRectangle getYBRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				String key = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key);
				if(value != null && value.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		return this.ybBorderFig;
	}
	/**
	 * Unlike the other lookups, it keeps nothing in a field and returns null when no "光字牌边框"
	 * rectangle exists.
	 */
	private FigRectangle getGZRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		FigRectangle rect = null;
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				String key = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key);
				if(value != null && value.toString().equals("光字牌边框")){
					rect = (FigRectangle) fig;
				}
			}
		}
		return rect;
	}
	
	/**
	 * Also refreshes ybBorderFig while scanning, and returns the cached value when no "通信状态"
	 * rectangle is found.
	 */
	private FigRectangle getTXZTRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				String key = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key);
				if(value != null && value.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle) fig;
				}
				
				if(value != null && value.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle) fig;
				}
				
			}
		}
		return this.txztBorderFig;
	}
	
	private FigRectangle getYFJDRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				String key = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key);
				if(value != null && value.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	private FigRectangle getEquipRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(value != null && ((String)value).equals("量测边界")){
					this.equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		return equipBorderFig;
	}
	
	/**
	 * Returns the last "保护边界" rectangle found, or the previously cached one.
	 */
	private FigRectangle getPropntRect(DrawPanel dp){
		
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				String key = "间隔图模板属性";
				Object value = fig.getFigsRelationship().getRelationHash().get(key);
				if(value != null && value.toString().equals("保护边界")){
					this.propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}
	
	/**
	 * 自动生成间隔图对话框的行为
	 * */
	public static void showCreateDialog(BaseFrame parent){
		UIPlainDialog dialog = new UIPlainDialog(parent, true);
		dialog.addUIPlainDialogContent(new SpecialEquipAutoGenInterval(parent, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
    /**
    	 * 编辑间隔图对话框行为
    	 * */
	public static void showEditDialog(BaseFrame parent){
		UIPlainDialog dialog = new UIPlainDialog(parent, true);
		dialog.addUIPlainDialogContent(new SpecialEquipAutoGenInterval(parent, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * 
	 * @param p
	 * @param table
	 * @param id
	 * @return <名称,对象>
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel p,String table,long id){
		/** 将所有相关连接的元件提取出来 */
		ArrayList result = new ArrayList();
			long realid = id;
			Fig realfig = this.getRealFig(realid);
			this.searchFigForLN(result, realfig);
		
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if(fig instanceof FigZigLine){
				System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine)fig).getNodePoints().size());
			}
		}
		HashMap<String,ArrayList<Fig>> map = new HashMap<String,ArrayList<Fig>>();
		map.put("CBreaker", new ArrayList<Fig>());
		map.put("Other", new ArrayList<Fig>());
		//只针对开关
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if(fig instanceof FigIcon){
				FigIcon fi = (FigIcon)fig;
				if("0".equals(fi.getIconType().getType_id())){
					map.get("CBreaker").add(fig);
				}
			}
		}
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if (fig instanceof FigCircuitryEnd ) {
				map.get("Other").add(fig);
			}
		}
		//只针对变压器添加到Other中
		for(int i=0;i<result.size();i++){
			Fig fig = (Fig)result.get(i);
			if(fig instanceof FigIcon){
				FigIcon figIcon = (FigIcon)fig;
				if(figIcon.getIconType().getType_name().indexOf("变压器") != -1){
					map.get("Other").add(fig);
				}
			}
		}
		
		
		/** 按从上到下、从左到右排序 */
		srotFigsFotMeasure(map.get("CBreaker"));
		srotFigsFotMeasure(map.get("Other"));
		return map;
	}
	/**
	 * 将图形排列顺序编排，使图形画线的时候不会在画面中显得交叉混乱而导致分析困难
	 * 排列规则按照从上而下、从左到右
	 * @param inputFigs 待排序的图元
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> inputFigs){
		Collections.sort(inputFigs,new Comparator<Fig>(){
			public int compare(Fig f1,Fig f2){
				if(f1.getLeftTopY() < f2.getFig().getLeftTopY()){
					return -1;
				}else if(f1.getLeftTopY() > f2.getFig().getLeftTopY()){
					return 1;
				}
				
				//按照X坐标排序
				if(f1.getLeftTopX() < f2.getFig().getLeftTopX()){
					return -1;
				}else if(f1.getLeftTopX() > f2.getFig().getLeftTopX()){
					return 1;
				}
				
				return 0;
			}
		}
	);
		
		
		
		return inputFigs;
	}
	
	
	/**
	 * Collects every "量测边界" rectangle of the template in top-to-bottom, left-to-right order; the
	 * caller draws measurements only when exactly one exists.
	 */
	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel dp){
		
		ArrayList<FigRectangle> result = new ArrayList<FigRectangle>();
		ArrayList figs = dp.getManager().getAllFigs();
		//首先取出矩形框
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(value != null && ((String)value).equals("量测边界")){
					result.add((FigRectangle) fig);
				}
			}
		}
		//排序
		Collections.sort(result, new Comparator<Fig>(){
            public int compare(Fig f1,Fig f2){
            	if(f1.getLeftTopY() < f2.getFig().getLeftTopY()){
            		return -1;
            	}else if(f1.getLeftTopY() > f2.getFig().getLeftTopY()){
            		return 1;
            	}
            	
            	//按照X坐标排序
            	if(f1.getLeftTopX() < f2.getFig().getLeftTopX()){
            		return -1;
            	}else if(f1.getLeftTopX() > f2.getFig().getLeftTopX()){
            		return 1;
            	}
				return 0;
			}
        });
		return result;
	}
	
	
	/**
	 * 双向检索元件
	 */
	private void searchFigForLN(ArrayList<Fig> result,Fig fig){
		
		System.out.println("id == "+ fig.getId() + "   " + fig.getClass().getName());
		if(fig instanceof FigZigLine){
			result.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId() + "") == null){
					this.searchFigForLN(result,((FigZigLine)fig).getSrcOwner());
				}
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId() + "") == null){
					this.searchFigForLN(result,((FigZigLine)fig).getDstOwner());
				}
				/**
				 * 检查图元所有的连接端口,检索出所有的连接线
				 */
				ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : points) {
					this.searchFigForLN(result,point);
				}
			}
		}else if(fig instanceof FigConnectLine){
			result.add(fig);
			if(lineMap.get(fig.getId()+"") == null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId() + "") == null){
					this.searchFigForLN(result,((FigConnectLine)fig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "") == null){
					this.searchFigForLN(result,((FigConnectLine)fig).getDstOwner());
				}
				/**
				 * 检查图元所有的连接端口,检索出所有的连接线
				 */
				ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : points) {
					this.searchFigForLN(result,point);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!result.contains(fig)){
				result.add(fig);
			}
			Fig figLine = ((FigConnectPoint) fig).getConnectLine();
			/**
			 * 如果存在对应的线，则进行判断，线是否已经进栈
			 */
			if(figLine instanceof FigZigLine){
				FigZigLine zig = (FigZigLine) (((FigConnectPoint) fig).getConnectLine());
				if(zig != null && lineMap.get(zig.getId()+"")==null){
					this.searchFigForLN(result,zig);
				}
			}else if(figLine instanceof FigConnectLine){
				FigConnectLine connect = (FigConnectLine) (((FigConnectPoint) fig).getConnectLine());
				if(connect != null && lineMap.get(connect.getId()+"")==null){
					this.searchFigForLN(result,connect);
				}
			}
			
		}else if(fig instanceof FigOval){
			if(!result.contains(fig)){
				result.add(fig);
			}
			FigOval o = (FigOval)fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : points) {
				this.searchFigForLN(result,point.getFig());
			}
		}else{
			if((fig instanceof FigIcon) && (((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!= -1)){
				if(!result.contains(fig)){
					result.add(fig);
				}
				System.out.println("搜索到变压器了");
				return;
			}
			//生成间隔图的设备
			if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){
				if((getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967")
						|| getKeyValue(fig.getId()).startsWith("117375"))){
					this.setCurrentEqui(getKeyValue(fig.getId()));

				}
			}
			if(!result.contains(fig)){
				result.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
			for(int i=0;i<points.size();i++){
				this.searchFigForLN(result,(FigConnectPoint) points.get(i));
			}
			
		}
	}
	
	/**
	 * Returns a new list without the transformer icons and leaves the input list unchanged.
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figs){
		ArrayList<Fig> result = new ArrayList<Fig>(figs);
		for(int i=0;i<figs.size();i++){
			Fig f = figs.get(i);
			if((f instanceof FigIcon) && (((FigIcon)f).getIconType().getType_name().indexOf("变压器") != -1)){
				result.remove(f);
			}
		}
		return result;
	}
	
}
