/*
 * Lists interval equipment from the picture open in a BaseFrame and generates one interval picture
 * for each checked row. The table model is built once, from the selected figures or from all
 * figures when nothing is selected, and each row carries a TableBean with the record key, table
 * number and target picture name. On confirm, a worker thread opens a template in a hidden frame
 * and fills its bordered sections. It then copies the equipment found by searchFig or
 * searchFigForBus into the template, lays it out, saves it under the row's picture name and
 * reopens the source picture. The border fields are shared state: each get…Rect lookup both finds
 * its border and moves it below the one above, so drawPic must run before adjustFig and the
 * sections must be drawn in the order confirm uses.
 */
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
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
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
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 自动生成间隔图
 */
public class CB_AutoGenInterval extends UIPlainDialogPanel{
	private JScrollPane  intervalScrollPane = null;
	private JTable  intervalTable = null;
	
	/**
	 * Built once by getIntervalTableModel. In each row, column 0 holds the TableBean, 1 the check
	 * Boolean, 2 the cleaned code, 3 the description, 4 the picture name and 5 the sign; the
	 * renderers, editability and confirm all read these fixed column indexes.
	 */
	private DefaultTableModel intervalTableModel = null;
	
	/**
	 * baseFrame--对话框始终把basefrm当作他的父对象
	 */
	private BaseFrame baseFrame = null;
	/**
	 * File names listed by initData from the region's interval directory; each row's sign compares
	 * its picture name against this list. If listing throws, it stays an empty Vector, so in
	 * create mode no row is marked and in edit mode every row is marked.
	 */
	private Vector allPictrue;
	
	/**
	 * 间隔设备编号
	 */
	private String currentEqui = null;
	
	/**
	 * Mode values passed by showCreateDialog and showEditDialog; mode decides the dialog title and
	 * how each row's sign is derived.
	 */
	private static int CREATE_MODE = 1;//生成间隔子图
	private static int EDIT_MODE = 2;//修改间隔子图
	
	private int mode;
	
	/**
	 * 保护界面背景
	 */
	private FigRectangle propntBorderFig = null;

	/**
	 * 保护设备控制区域背景,仅SC区域使用
	 */
	private FigRectangle propntDeviceControltBorderFig = null;


	/**
	 * 压板界面背景
	 */
	private FigRectangle ybBorderFig = null;
	
	/**
	 * 通讯状态界面背景
	 */
	private FigRectangle txztBorderFig = null;	

	/**
	 * 远方就地界面背景
	 */
	private FigRectangle yfjdBorderFig = null;	

	/**
	 * 图片背景 
	 */
	private FigRectangle picBorderFig = null;
	/**
	 * 遥测间隔图背景
	 */
	private FigRectangle equipBorderFig = null;

	/**
	 * 特殊间隔图背景
	 */
	private FigRectangle specialBorderFig = null;
	
	/**
	 * 整个间隔图内设备<String key,Fig>
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();
	/**
	 * 整个间隔图内连线<String key,Fig>
	 */
	private HashMap<String,Fig>  lineMap  = new HashMap<String,Fig>();
	
	/**
	 * Figures pasted into the template by drawPic. adjustFig reads and extends this list, so it
	 * holds the current row's figures only after drawPic has run for that row.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Dispatch-number text figures; adjustFig replaces this list on every call before filling it.
	 */
	public static ArrayList<Fig> textList;
	/**
	 * 对话框构造
	 */
	public CB_AutoGenInterval(BaseFrame baseFrame, int mode){
		// baseFrame must be set before initUI, because building the table model reads its selected
		// figures. initData must run first, because the model marks rows against allPictrue.
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}
	
	private void initData() {
		allPictrue = new Vector();
		try {
			 // On any of the four caught exceptions the stack trace is printed and the empty
			 // Vector assigned above is kept.
			 allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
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
	 * 初始化UI界面
	 */
	private void initUI(){
		// With a null layout, the scroll pane is placed only by the fixed bounds set in
		// getIntervalScrollPane.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}
	
	/**
	 * 返回"确定"按钮上的文字
	 * @return
	 */
	public String getConfirmButtonText(){
		return "确定";
	}
	
	/**
	 * 返回"取消"按钮上的文字
	 * @return
	 */
	public String getCancelButtonText(){
		return "取消";
	}
	
	/**
	 * 返回”间隔维护“中的滚动窗口
	 * @return
	 */
	private JScrollPane getIntervalScrollPane(){
		if(intervalScrollPane ==null){
			// intervalScrollPane is assigned before getIntervalTable runs; this order matters
			// because the table's renderers read the scroll pane's background.
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(this.getIntervalTable());	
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
	 * 返回间隔列表表格
	 * @return
	 */
	private JTable getIntervalTable(){
		if(intervalTable == null){
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by zero widths, but they still hold the TableBean, the
			// code and the sign that confirm, the renderers and the model read.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0); //TableBean
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0); 
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);  //选择
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);			
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300); //设备描述
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345); //间隔图名称
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);    //标注
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);	 
			
			// Both renderers receive the scroll pane background. The checkbox renderer serves
			// column 1 and the text renderer serves columns 2 through 5, while hidden column 0
			// keeps the default renderer.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booRender = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booRender);
			for(int i=2;i<intervalTable.getColumnCount();i++)
			   intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			
		}
		return intervalTable;
	}
	
    /**
     * 构建间隔记录表格模型
     * @return
     */
	private DefaultTableModel getIntervalTableModel(){
		if(intervalTableModel == null){
			Vector rows = new Vector();//存放表格内容
			String table = null;//向量表名

			// keys, ids and tables are parallel lists: every accepted figure appends to all three
			// in the same branch, so index m names one candidate in each.
			ArrayList keys = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tables = new ArrayList();
			
			// Candidates come from the selection when there is one. Otherwise the else branch
			// scans every figure of the layer manager, and there bays are not expanded.
			ArrayList chooseFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (chooseFigs.size() > 0) {
				for (int i = 0; i < chooseFigs.size(); i++) {
					Fig fig = (Fig) chooseFigs.get(i);
					// For a bay, only its FigIcon members are examined, using the same rules as a
					// directly selected icon.
					if (fig instanceof FigBay){
						FigBay figBay = (FigBay)fig;
						ArrayList baysData = figBay.getBayFigs();
						for(int j = 0;j<baysData.size();j++){
							fig = (Fig)baysData.get(j);
							if (fig instanceof FigIcon) {
								FigIcon fig2 = (FigIcon) fig;
								IconType type = fig2.getIconType();
								if (type.getTableNames().size() > 0) {
									// An icon with several table names and several keys uses the
									// first table among 407, 412 and 419, and the key at that same
									// index. For tables ["x", "412", "407"] the index is 1, so the
									// second key and table "412" are kept.
									if(type.getTableNames().size() > 1 && fig2.getKeysList().size() > 1){
										int index = isBay(type.getTableNames());
										if(index != -1){
											// The display id is "bayOwnName@figName" when both
											// names exist, else the figure name alone; getRealFig
											// later matches either form.
											if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
												ids.add(fig2.getFigName());
											else
												ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
											keys.add(changeId(fig2.getKeysList().get(index) +""));
											tables.add(type.getTableNames().get(index).toString());
										}							
									}else{
										// Otherwise the figure's own database link decides: the
										// figure is kept when its derived table id is 407, 412 or
										// 419, and the first table name is recorded.
										if(isBay(fig2.getId())){
											if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
												ids.add(fig2.getFigName());
											else
												ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
											keys.add(changeId(getKeyValue(fig2.getId())));
											tables.add(type.getTableNames().get(0).toString());										
										}
									}

								}
								
							}
						}
					
					} else if (fig instanceof FigIcon) {
						// A directly selected icon follows the same table and key rules as an icon
						// inside a bay.
						FigIcon fig2 = (FigIcon) fig;
						IconType type = fig2.getIconType();
						if (type.getTableNames().size() > 0) {
							if(type.getTableNames().size() > 1 && fig2.getKeysList().size() > 1){
								int index = isBay(type.getTableNames());
								if(index != -1){
									if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
										ids.add(fig2.getFigName());
									else
										ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
									keys.add(changeId(fig2.getKeysList().get(index) +""));
									tables.add(type.getTableNames().get(index).toString());
								}							
							}else{
								if(isBay(fig2.getId())){
									if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
										ids.add(fig2.getFigName());
									else
										ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
									keys.add(changeId(getKeyValue(fig2.getId())));
									tables.add(type.getTableNames().get(0).toString());										
								}
							}

						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fig2 = (FigCircuitryEnd) fig;
						// A circuitry end is kept only when the table id derived from its link is
						// 415, and that number is recorded as its table.
						KeyID keyID = new KeyID(getKeyValue(fig2.getId()));							
						keyID = keyID.deriveID(null);
						if(keyID.getTableID() == 415) {
							if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
								ids.add(fig2.getFigName());
							else
								ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
							keys.add(changeId(getKeyValue(fig2.getId())));
							tables.add(keyID.getTableID()+"");
						}
					} else if (fig instanceof FigBusLine) {
						// Bus lines are candidates only when IntervalConfig.isBusDrawPic is set
						// and their derived table id is 410.
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine fig2 = (FigBusLine) fig;
							KeyID keyID = new KeyID(getKeyValue(fig2.getId()));
							keyID = keyID.deriveID(null);
							if (keyID.getTableID() == 410) {
								if (fig2.getFigName() == null
										|| fig2.getBayOwnName() == null)
									ids.add(fig2.getFigName());
								else
									ids.add(fig2.getBayOwnName() + "@"
											+ fig2.getFigName());
							    keys.add(changeId(getKeyValue(fig2.getId())));
								tables.add(keyID.getTableID() + "");
							}
						}
					}
				}
			}else{				
				ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);

				for (int m = 0; m < figs.size(); m++) {
					Fig fig = (Fig)figs.get(m);
					if (fig instanceof FigIcon) {
						FigIcon fig2 = (FigIcon) fig;
						IconType type = fig2.getIconType();
						if (type.getTableNames().size() > 0) {
							if(type.getTableNames().size() > 1 && fig2.getKeysList().size() > 1){
								int index = isBay(type.getTableNames());
								if(index != -1){
									if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
										ids.add(fig2.getFigName());
									else
										ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
									keys.add(changeId(fig2.getKeysList().get(index) +""));
									tables.add(type.getTableNames().get(index).toString());
								}							
							}else{
								if(isBay(fig2.getId())){
									if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
										ids.add(fig2.getFigName());
									else
										ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
									keys.add(changeId(getKeyValue(fig2.getId())));
									tables.add(type.getTableNames().get(0).toString());										
								}
							}

						}										
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fig2 = (FigCircuitryEnd) fig;
						KeyID keyID = new KeyID(getKeyValue(fig2.getId()));							
						keyID = keyID.deriveID(null);
						if(keyID.getTableID() == 415) {
							if(fig2.getFigName() == null || fig2.getBayOwnName() == null)
								ids.add(fig2.getFigName());
							else
								ids.add(fig2.getBayOwnName()+"@"+fig2.getFigName());
							keys.add(changeId(getKeyValue(fig2.getId())));
							tables.add(keyID.getTableID()+"");
						}
					} else if (fig instanceof FigBusLine) {
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine fig2 = (FigBusLine) fig;
							KeyID keyID = new KeyID(getKeyValue(fig2.getId()));
							keyID = keyID.deriveID(null);
							if (keyID.getTableID() == 410) {
								if (fig2.getFigName() == null
										|| fig2.getBayOwnName() == null)
									ids.add(fig2.getFigName());
								else
									ids.add(fig2.getBayOwnName() + "@"
											+ fig2.getFigName());
							    keys.add(changeId(getKeyValue(fig2.getId())));
								tables.add(keyID.getTableID() + "");
							}
						}
					}							
				}
			}
			
			String path = baseFrame.getPictureName();//当前模板名称
			// listKey drops repeated keys: the first candidate with a given key builds the row,
			// and later candidates with the same key are skipped along with their id and table.
			List listKey = new ArrayList();//此向量是为了去掉重复的记录
			for (int m = 0; m < keys.size(); m++) {
					// Each key must parse as a long, and an empty key string is treated as 0; on
					// the next line, a null or empty id becomes "0".
					long key = Long.parseLong(keys.get(m).toString().equals("")?"0":keys.get(m).toString());
					String id = (ids.get(m) == null || ids.get(m).toString().equals(""))?"0":ids.get(m).toString();
					if (!listKey.contains(key)) {					
						listKey.add(key);
						table = tables.get(m).toString();
						//查询设备编码和描述
						String code = SQLAction_jk.queryCodeByKeyValue("" + key);//返回设备编码
						String descr = SQLAction_jk.queryDescrByKeyValue("" + key);//返回设备描述
						// A key whose code or description query returns empty gets no row; it is
						// only logged.
						if (code.equals("") || descr.equals("")) {
							System.out.println("表名或者描述为空，key===" + key);
						}else{
							Vector rowValue = new Vector();//一个向量表示一行记录
							String sign = "0";//标注
							// Every slash is removed, then only the first dot: code "A/B.C.D"
							// becomes "AB.C.D" and then "ABC.D".
							code = code.replaceAll("/", "");//去掉“/”
							int dotIndex = code.indexOf('.');//去掉省略点
							if(dotIndex != -1)
								code = code.substring(0, dotIndex)+code.substring(dotIndex+1);
							// The picture name is the region, a dot, the cleaned code and the
							// interval type suffix. For region "SC" and code "ABC" it is "SC.ABC"
							// followed by that suffix; with no region it is "ABC" and the suffix,
							// as the picture is saved and listed.
							String curPicture = (SystemConfig.getLocalRegion().length() == 0 ? ""
									: SystemConfig.getLocalRegion() + ".")
									+ code
									+ FileType.INTERVAL_PIC_TYPE.toString();//本次生成的间隔图名称;
							
							// In create mode, a row whose picture already exists is marked "1"; in
							// edit mode, a row whose picture does not exist is marked "1". Marked
							// rows are tinted by both renderers, cannot be edited, and are left
							// alone by select all.
							if(mode == CREATE_MODE){								
								if (allPictrue.contains(curPicture))
									sign = "1";
							}else if(mode == EDIT_MODE){
								if (!allPictrue.contains(curPicture))
									sign = "1";
								else
								    sign = "0";
							}
							
							// The bean in hidden column 0 gives confirm the key, table and display
							// id it needs without re-reading the visible columns.
							TableBean tableBean = new TableBean();
							tableBean.id = id;
							tableBean.key = key;
							tableBean.table = table;
							tableBean.picture = curPicture;
							tableBean.sign = sign;

							rowValue.add(tableBean);//包括设备所有属性	
							rowValue.add(new Boolean(false));//选择标志							
							rowValue.add(code);//设备编码
							rowValue.add(descr);//具体的设备描述
							rowValue.add(curPicture);//生成文件名字
							rowValue.add(sign);//标注
							// Vector equality compares element by element, and the first element
							// uses TableBean.equals. A row is therefore dropped only when an equal
							// bean and equal code, description, name and sign are already present.
							if(!rows.contains(rowValue))
								rows.add(rowValue);
						}
					}					

			}
			
			Vector columns = new Vector();//存放表格标题
			columns.add(" ");
			columns.add(" ");
			columns.add("设备ID");
			columns.add("设备描述");
			columns.add("间隔图名称");
			columns.add("标注");
			
			// IntervalTableModel takes column classes from row 0, so the Boolean in column 1 gets
			// JTable's checkbox editor.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rows,columns);
		}
		return intervalTableModel;
	}
	
	/**
	 * Builds the KeyID from the given string and derives it. With SQLAction_jk.IS_WITH_BAY_ID set,
	 * the derived key is exchanged for the bay id that SQLAction_jk returns; otherwise the input
	 * string comes back unchanged.
	 */
	private String changeId(String id){
		KeyID keyID = new KeyID(id);	
		keyID = keyID.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID)
			return SQLAction_jk.getBayId(keyID.getKeyID());
		return id;
	}
	
	/**
	 * 表名列表中包含407、412或419时返回其index值，否则返回-1
	 * @param tables
	 * @return
	 */
	private int isBay(ArrayList tables){
		// Compares by toString, so table names may be strings or numbers; the first matching
		// position is returned.
		for(int index = 0;index < tables.size();index ++){
			if(tables.get(index).toString().equals("407") || tables.get(index).toString().equals("412") || tables.get(index).toString().equals("419"))
				return index;
		}
		return -1;
	}
	
	/**
	 * 图元对应的表号为407、412或419时返回true
	 * @param figId
	 * @return
	 */
	private boolean isBay(long figId){
		// The table id comes from the KeyID built by getKeyValue and then derived, so a figure
		// without a database link is judged on its own id.
		KeyID keyID = new KeyID(getKeyValue(figId));	
		keyID = keyID.deriveID(null);
		if(keyID.getTableID() == 407 || keyID.getTableID() == 412 || keyID.getTableID() == 419)
			return true;
		return false;
	}
	
	public String getTitle() {
		if(mode == EDIT_MODE) 
			return "修改间隔图";
		return "自动生成间隔图";
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}
	
	/**
	 * The help button is reused as the select-all toggle that helpActionProformed implements.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
	
	/**
	 * Counts checked rows handled by the worker. The closing message uses it to tell "nothing
	 * checked" apart from "done", and confirm reads it to decide on a pause.
	 */
	int j=0;
	/**
	 * 确定按钮
	 */
	public void confirmActionProformed( ActionEvent e){
		// currentEqui is cleared before generation because searchFig sets it while walking each
		// row's equipment.
		super.confirmActionProformed(e);
		currentEqui = null;
		// Generation runs off the event thread because openIntervalTemplet uses
		// SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread.
		final Thread thread = new Thread(new Runnable(){
			private int k;
			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is set back to
				// false once the row loop ends.
				TopologyMethod.sampleSave = true;
				boolean qhFlag = false;
				// 选择默认模板
				FileInfo temp = null;
				// Both branches load the same default template. The QH branch also sets qhFlag and
				// IntervalConfig.isDrawABC, which change the template choice and which sections
				// are drawn.
				if(!("QH".equals(SystemConfig.getLocalRegion()))){
					System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
					temp = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				}
				else{
					qhFlag = true;
					temp = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
					IntervalConfig.isDrawABC =true;
				}
				//组合模板
				List advCancelList = new ArrayList();
				// flag starts true for each row. Any failing step sets it false, but the remaining
				// steps and the save still run, and the finally block then records the row's
				// description as an error.
				for (int k = 0; k < intervalTableModel.getRowCount(); k++) {
					boolean flag = true;					
					try {
						TableBean bean = (TableBean) intervalTableModel.getValueAt(k, 0);
						if (((Boolean) intervalTableModel.getValueAt(k, 1))
								.booleanValue()) { // 打勾的间隔图
							j++;
							// The template is reset to the default for each row and then
							// overridden in this order. QH rows of table 410 or 419 take the bus
							// template. Table 407 rows whose voltage text contains "500" take the
							// 500kV template when one is configured. SC rows of table 410 take the
							// SC bus template when four protection columns are needed.
							temp = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
							if(qhFlag && (bean.table.equals("410") || bean.table.equals("419"))) {
								System.out.println("青海母线/高抗模板:--->"+AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
								temp = new FileInfo(AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
							}
							
							// 绘制接线图
							// 1.选择模板
							boolean is500kVCG = false;
							if(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath() != null && !"".equals(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath())) {
								if(bean.table.equals("407")) {
									if(SQLAction_jk.getkV(bean.key+"").indexOf("500") != -1) {
										System.out.println("500kV开关使用特定模板:--->"+AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
										temp = new FileInfo(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());// 500kV开关模板
										is500kVCG = true;
									}
								}
							}
							
							/* 2.将模板加载到BaseFrame里面 */
							//保存原保护列数
							Integer oldPropntType = AutoGenIntervalDefines_jk.getPropntCol();
							
							//SC区域母线图:根据是否需要绘制4列保护选择模板和保护列数
							if("SC".equals(SystemConfig.getLocalRegion()) && bean.table.equals("410")){
								boolean isNeedDrawFourRowNew = IntervalConfig.isNeedDraw4RowPropnt(bean.key+"");
								if(isNeedDrawFourRowNew){
									//保护列,按4列设置
									temp = new FileInfo(AutoGenIntervalDefines_jk.getScbusIntervalTempletPath());
									AutoGenIntervalDefines_jk.setPropntCol(4);
								}else{
									//保护列,按2列设置
									AutoGenIntervalDefines_jk.setPropntCol(2);
								}  
							}  
							// This must run before SyriLia.newBaseFrame is read below. It
							// creates the hidden template frame on the first row, and on every row
							// it closes the previous picture and reopens the template.
							openIntervalTemplet(temp);
							
							// 3.绘制标题
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();//得到模板的panel
							//创建返回标志
							IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"返回主站");
							
							// 处理分页
							IntervalManager intervalManager = new IntervalManager();
							// With paging on, flat "a" holds the main page; protection is later
							// drawn in flat "b", and the panel is then switched back to "a".
							if(AutoGenIntervalDefines_jk.getIsPage()) {
								intervalManager.OpenFlat(SyriLia.newBaseFrame,"a");
							}
							
							/**标题*/
							try {
								// Each section has its own try, so one failure does not stop the
								// rest; a failure only marks the row through flag.
								IntervalConfig.drawTitle(drawPanel,bean.key+"");
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}

							/**
							 * 特殊压板界面(FJ区域)
							 */
							if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){// 福建绘制～～
								try {
									FigRectangle fig = getTSYBRect(drawPanel);
									if(fig != null)
										IntervalConfig.drawTSYB(fig,drawPanel,bean.key+"");
								}catch(Exception e){
									e.printStackTrace();
									flag = false;
								}
							}

							/**
							 * 压板
							 */
							if(!(qhFlag && (bean.table.equals("410") || bean.table.equals("419")))){
								try {
									if (IntervalConfig.isDrawYB) {
										IntervalConfig.drawYB(getYBRect(drawPanel),drawPanel,bean.key+"");
								   }
								} catch (Exception e) {
									e.printStackTrace();
									flag = false;
								}
							}

							/**
							 * 通信状态
							 */ 
							try {
								// Border placements chain: getTXZTRect puts the communication
								// border below the YB border, and getEquipRect and drawPic put
								// theirs below the communication border, so each lookup sees the
								// positions set by the calls before it.
								if(IntervalConfig.isDrawTXZT)
								    IntervalConfig.drawTXZT(getTXZTRect(drawPanel),drawPanel,bean.key+"");
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}
							// 远方就地
							if(!(qhFlag && (bean.table.equals("410") || bean.table.equals("419")))){
								try {
						      		if(IntervalConfig.isDrawYFJD)
									    IntervalConfig.drawYFJD(getYFJDRect(drawPanel),drawPanel,bean.key+"");
								} catch (Exception e) {
									e.printStackTrace();
									flag = false;
								}
							}
							
							/** 图形*/
							try {
								// drawPic locates the picture border, copies the equipment into
								// the template and fills newFigs for adjustFig.
								drawPic(drawPanel, bean.table, bean.key + "",bean.id + "");

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}
							/**
							 * 测量
							 */
							try {
								// In bay-id mode the measurement section is drawn with
								// drawEquipForBay; both calls receive the row's table, key and
								// display id.
								if (SQLAction_jk.IS_WITH_BAY_ID)
									IntervalConfig.drawEquipForBay(getEquipRect(drawPanel),drawPanel, bean.table, bean.key + "",bean.id + "");
								else
									IntervalConfig.drawEquip(getEquipRect(drawPanel),drawPanel, bean.table, bean.key + "",bean.id + "");
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}
							
							//绘制保护设备控制区域
							try {
								System.out.println("***************区域号是："+SystemConfig.getLocalRegion()+"bean.key:"+bean.key);
								// The device control area is drawn before protection because, in
								// SC, getPropntRect places the protection border 10 below
								// propntDeviceControltBorderFig.
								if("SC".equals(SystemConfig.getLocalRegion())){
									FigRectangle propntDeviceControlRect = getPropntDeviceControlRect(drawPanel);
									if (propntDeviceControlRect != null) {
										System.out.println("***************开始绘制保护设备控制区域");
										// Area type 2 is used, or 3 for a row that took the 500kV
										// template.
										int scType = 2;
										if(is500kVCG)
											scType = 3;
		
										IntervalConfig.drawPropntDeviceControlArea(propntDeviceControlRect,drawPanel, bean.key+"",scType);
									} else {
										System.out.println("***************保护设备控制边界不存在，因此不进行保护设备控制区域的绘制");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}
							
							// 保护
							try {
								
								if("SC".equals(SystemConfig.getLocalRegion())){
									// SC protection uses drawPropntSC500kVCB with 4 columns for
									// 500kV rows, and drawPropnt with 2 columns otherwise.
									if(is500kVCG)
										IntervalConfig.drawPropntSC500kVCB(getPropntRect(drawPanel),drawPanel, bean.key+"",4);
									else
										IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel, bean.key+"",2);
								}else{
									//分页
									if (AutoGenIntervalDefines_jk.getIsPage()) {
										// Called for its side effect of locating and placing
										// propntBorderFig. The bottom is then raised to the
										// greatest of top plus 500 and the equipment, picture and
										// protection bottoms. With top 300, equipment bottom 900
										// and protection bottom 700, minYF is 900 and the
										// protection border is stretched to 900.
										getPropntRect(drawPanel);
										float minYF = propntBorderFig.getLeftTopY()+ 500;
										if(equipBorderFig != null 
												&& equipBorderFig.getRightLowY() > minYF)
											minYF = equipBorderFig.getRightLowY();
										if(picBorderFig != null 
												&& picBorderFig.getRightLowY() > minYF)
											minYF = picBorderFig.getRightLowY();
										if(propntBorderFig != null 
												&& propntBorderFig.getRightLowY() > minYF)
											minYF = propntBorderFig.getRightLowY();
										if(propntBorderFig != null && propntBorderFig.getRightLowY() < minYF){
											propntBorderFig.setRightLowY(minYF);
											propntBorderFig.adjust();
										}
										
										IntervalConfig.isPage = true;
										intervalManager.OpenFlat(SyriLia.newBaseFrame,"b");
										
										// IntervalConfig.fileName takes the row's picture name
										// from column 4 while flat "b" is active.
										IntervalConfig.fileName = intervalTableModel.getValueAt(k,4).toString();
									}
									IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel, bean.key+"",2);
									
									if (AutoGenIntervalDefines_jk.getIsPage()) {
										intervalManager.setCurrentFlat(SyriLia.newBaseFrame,"a");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
							}
							
							// 调整大小
							adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
							adjustFig(drawPanel, bean);
							//设置画板大小与间隔图大小了一致
							if(propntBorderFig.getRightLowY()+10 < 945){
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							}else 
							    drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
							drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
							// 保存文件
							try {
								// The picture is saved under the name in column 4, passing the
								// local host name; an unknown host marks the row as failed.
								String filePath = intervalTableModel.getValueAt(k,4).toString();
								FileInfo pictureFileInfo = new FileInfo(filePath);
								boolean saveResult = SaveOpenMethod.save(drawPanel, pictureFileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+saveResult+pictureFileInfo.getFileName());
							} catch (UnknownHostException ee) {
								ee.printStackTrace();
								flag = false;
							}
							
							//保护设备类型置回
				            AutoGenIntervalDefines_jk.setPropntCol(oldPropntType);
							
							// 打开当前画面
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									String currentPicName = baseFrame.getPictureName();
									FileInfo fileInfo = new FileInfo(currentPicName);
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo,fileType,gc,disOrBay);
									System.out.println(fileInfo + " " +fileType);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						flag = false;
					} finally {
						// A failed row adds its description to advCancelList and resets the
						// template frame's action manager count to 0.
						if (!flag) {
							TableBean bean = (TableBean) intervalTableModel.getValueAt(k, 0);
							String desc = SQLAction_jk.queryDescrByKeyValue(bean.key + "");
							advCancelList.add(desc);
							SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
						}
					}
				}

				// 关闭
				SwingUtilities.invokeLater(new Runnable() {
					// After the loop, the hidden template frame is closed, removed and disposed on
					// the event thread. The null checks cover a run where no row was checked and
					// no frame was created.
					public void run() {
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
				// With no failures the message depends on j: 0 means no row was checked, and any
				// other value reports the batch as complete. Failures are listed one description
				// per line.
				if (advCancelList == null || advCancelList.size() == 0) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if(j == 0)
							    JOptionPane.showMessageDialog(null, "没有选中间隔记录");
							else
								JOptionPane.showMessageDialog(null, "间隔图生成完毕");
						}
					});
					
				} else {
					String message = "";
					for (int k = 0; k < advCancelList.size(); k++) {
						message += (String) advCancelList.get(k);
						if (k != advCancelList.size() - 1) {
							message += "\n";
						}
					}
					final String finalMessage = message;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(null,finalMessage + "\n生成错误...");
						}
					});
				}
			}
		});
		
		// The worker is started from the event queue, after this confirm handler returns.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				thread.start();//启动线程
			}
		});
	
		// Pauses the calling thread for 500 ms whenever j is even at this point, including the
		// first confirm, when j is still 0.
		if(j%2 == 0){
			try{
				Thread.sleep(500);
			}catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		
	}
	/*
	 * 调整间隔图大小,使各边界底部一致
	 */
	private void adjustBorderFig(FigRectangle equipFig, FigRectangle picFig,
			FigRectangle propFig2) {
		// All three bottoms are set to the largest of the three Y values, and every rectangle is
		// adjusted. With equipment 700, picture 650 and protection 900, all become 900; with
		// protection 600, all become 700. On a tie the shared value is used.
		if (equipFig.getRightLowY() >= picFig.getRightLowY()) {
			if (propFig2.getRightLowY() >= equipFig.getRightLowY()) {
				equipFig.setRightLowY(propFig2.getRightLowY());
				picFig.setRightLowY(propFig2.getRightLowY());
				equipFig.adjust();
				picFig.adjust();
				propFig2.adjust();
			} else {
				propFig2.setRightLowY(equipFig.getRightLowY());
				picFig.setRightLowY(equipFig.getRightLowY());
				equipFig.adjust();
				picFig.adjust();
				propFig2.adjust();
			}
		} else {
			if (propFig2.getRightLowY() >= picFig.getRightLowY()) {
				equipFig.setRightLowY(propFig2.getRightLowY());
				picFig.setRightLowY(propFig2.getRightLowY());
				equipFig.adjust();
				picFig.adjust();
				propFig2.adjust();
			} else {
				propFig2.setRightLowY(picFig.getRightLowY());
				equipFig.setRightLowY(picFig.getRightLowY());
				equipFig.adjust();
				picFig.adjust();
				propFig2.adjust();
			}
		}
	}
	/**
	 * 图形操作
	 */
	private void drawPic(DrawPanel newDrawPanel, String table, String key,String id) {
		// 查询图形
		ArrayList picFigs = newDrawPanel.getManager().getAllFigs();

		// Borders are found by the template attribute value; when several figures carry the same
		// value, the last one wins.
		for (int i = 0; i < picFigs.size(); i++) {
			Fig fig = (Fig) picFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null
						&& // 间隔图边界
						obj.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
				if (obj != null
						&& // 压板边界
						obj.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		// The picture border's top goes 10 below the communication-state border when that section
		// is drawn, else below the YB border, else below the FJ special border. A communication
		// border ending at 240 gives a top of 250. This reads txztBorderFig and specialBorderFig
		// as earlier lookups in confirm left them.
		if (IntervalConfig.isDrawTXZT) {
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}else if(ybBorderFig != null && IntervalConfig.isDrawYB){
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig != null){
			picBorderFig.setLeftTopY(specialBorderFig.getRightLowY() + 10);
			picBorderFig.adjust();
		}
		// Fresh visited maps for each row, so one interval's search does not stop at figures
		// reached for the previous one.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		
		ArrayList allFigs = new ArrayList();
		// Table 410 rows collect only the start figure and its directly attached ground switches;
		// other rows walk the whole connected interval.
		if(!table.equals("410")){
			Fig fig = this.getRealFig(id);
			searchFig(allFigs, fig);
		}else{
			Fig fig = this.getRealFig(id);
			searchFigForBus(allFigs, fig);
		}
		//allFigs中的连线均置为不可移动
		setGlide(allFigs, false);
		//FJ区域搜索网门
		if("FJ".equals(SystemConfig.getLocalRegion())){
			IntervalConfig.getFJBayDoor(allFigs,key,this.baseFrame);
		}
		// IntervalConfig filters single-pin devices for this key out of the collected list before
		// it is copied.
		IntervalConfig.filterOnePinDevice(key,allFigs);
		// 复制图形
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), allFigs);
		//粘贴图形
		newFigs = CutPanel.paste(newDrawPanel);
		//调度编号调整
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
				|| AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		// 查找最大、最小x,y坐标
		float e1 = Float.MAX_VALUE, e2 = 0.0f, e3 = Float.MAX_VALUE, e4 = 0.0f, busLineTop = 0.0f, busLineDown = 0.0f, busLineLeft = 0.0f, busLineRight = 0.0f;
		for (int i = 0; i < allFigs.size(); i++) {
			Fig figOne = (Fig) allFigs.get(i);
			if (!(figOne instanceof FigBusLine)) {// 母线除外
				if (figOne.getLeftTopY() < e1) {
					e1 = figOne.getLeftTopY();
				}
				if (figOne.getRightLowY() > e2) {
					e2 = figOne.getRightLowY();
				}
				if (figOne.getLeftTopX() < e3) {
					e3 = figOne.getLeftTopX();
				}
				if (figOne.getRightLowX() > e4) {
					e4 = figOne.getRightLowX();
				}
			}
		}
		float realWidth = e4 - e3;
		float realHeight = e2 - e1;
		float ajustRealWidth = e3 + realWidth / 2;
		float ajustRealHeight = e1 + realHeight / 2;
		
		// Bus line length is limited through CopyTool: to 100 for table 410 rows and to 30
		// otherwise.
		if(table.equals("410")){
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		}else{
		    CopyTool.limitBusLineLength(newFigs, 30);
		}
        
		//allFigs中的连线均置为可移动
		setGlide(allFigs, true);
	}
	private void adjustFig(DrawPanel newDrawPanel,TableBean bean){
	   //调整newFigs位置
	   float realWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
	   float realHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
	   float ajustRealWidth = picBorderFig.getLeftTopX()+realWidth/2;
	   float ajustRealHeight = picBorderFig.getLeftTopY()+realHeight/2;
	   CopyTool.ajustFigsToBorder(newFigs,ajustRealWidth,ajustRealHeight);
	   //调度编号摆放和设备摆放在一起
	   textList = new ArrayList<Fig>();
	   Map dispatchNumbers = new HashMap();
	   if(IntervalConfig.isDrawDispatchNumber){
		   for(int i = 0;i < newFigs.size();i ++){
			   Fig fig = newFigs.get(i);
			   String dispatchNumber = null;
			   float iconX = 0f,iconY = 0f;
			   if(fig instanceof FigIcon){
				   FigIcon fig2 = (FigIcon)fig;
				   // Breakers with type postfix "xck" are looked up by their first key; other
				   // breakers are looked up by record name.
				   if(fig2.gettablename().trim().equals("breaker")){
					   iconX = fig2.getCenterX();
					   iconY = fig2.getCenterY();
					   //调度编号
					   if("xck".equals(fig2.getIconType().getType_postfix())) {
						   dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",fig2.getKeysList().get(0)+"");
					   } else {
						   dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",fig2.getRecordname());
					   }						
					   if(dispatchNumber != null){
						   // The FS region moves breaker text 12 lower. Left placement ends the
						   // text 15 left of the centre, so centre x 200 with text width 30 gives
						   // x 155; right placement starts at the centre plus 15.
						   if("FS".equals(SystemConfig.getLocalRegion()))
							 iconY+=12;
						   if(IntervalConfig.isBreakerNumLeft){
								// The text width is measured with the same font settings the text
								// box will use.
								int stringlength = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),(AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN),AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
								Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX-15-stringlength, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
								textList.add(textFig);
							}else{
								Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+15, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
								textList.add(textFig);
							}
					   }
				   }else if(fig2.gettablename().trim().equals("powertransformer")){
					   iconX = fig2.getCenterX();
					   iconY = fig2.getCenterY();
					   dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", fig2.getKeysList().get(0)+"");
					   if(dispatchNumber != null){
						   Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+8, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						   textList.add(textFig);
					   }	
				   }else if(fig2.gettablename().trim().equals("disconnector")){
					   iconX = fig2.getCenterX();
					   iconY = fig2.getCenterY();
					   //调度编号
					   dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector",fig2.getRecordname());
					   if(dispatchNumber != null){
						   // A disconnector number may be shortened. If that leaves it empty,
						   // continue skips the rest of the loop body, including the
						   // dispatchNumbers entry for this figure.
						   if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							 dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						   }
						   if(dispatchNumber == null || "".equals(dispatchNumber)){
							 continue;
						   }
						   // Auto placement hands the position to IntervalDispatcherNumber;
						   // otherwise the text sits 8 right of and 6 above the centre.
						   if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
							    Fig textFig = IntervalDispatcherNumber.setDispatchNumberPos(newDrawPanel,fig2,dispatchNumber);
							    textList.add(textFig);
						   }else{
								   Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+8, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
							       textList.add(textFig);
						   }
					    }
				      }else if(fig2.gettablename().trim().equals("grounddisconnector")){
					      iconX = fig2.getCenterX();
					      iconY = fig2.getCenterY();
					      float rightX = fig2.getRightLowX();
					      float leftX = fig2.getLeftTopX();
					      //调度编号
					      dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector",fig2.getRecordname());
					      if(dispatchNumber != null){
						     if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							   dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						    }
						    if(dispatchNumber == null || "".equals(dispatchNumber)){
							  continue;
						    }
						    // Unless auto placement is on, ground switch text sits 8 below the
						    // centre, either ending 8 left of the icon's left edge or starting 8
						    // right of its right edge.
						    if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
						     //自动调整接地编号位置
						       Fig textFig = IntervalDispatcherNumber.setGDispatchNumberPos(newDrawPanel,fig2,dispatchNumber);
						       textList.add(textFig);
					        }else{
					        	if(IntervalConfig.isGroundDisNumLeft){
									int stringlength = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),(AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN),AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
									Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, leftX-stringlength-8, iconY+8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
									textList.add(textFig);
								}else{
									Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, rightX+8, iconY+8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
									textList.add(textFig);
								}
						    }
				        }
				    }else if(fig2.gettablename().trim().equals("compensator_p")){
					       iconX = fig2.getCenterX();
					       iconY = fig2.getCenterY();
					       dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", fig2.getRecordname());
					       if(dispatchNumber != null){
						      Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+8, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						      textList.add(textFig);
					       }	
				    }else if(fig2.getFileInfo().indexOf("网门") >=0 ){
					      iconX = fig2.getCenterX();
					      iconY = fig2.getCenterY();
					      dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor", fig2.getRecordname());
					      if(dispatchNumber != null){
						      Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+8, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						      textList.add(textFig);
					       }
				    }
			   }else if(fig instanceof FigBusLine){
				   FigBusLine fig3 = (FigBusLine)fig;
				   if(fig3.gettablename().equals("busbarsection")){
					   // Bus line text is placed 25 right of the line's end point.
					   iconX = fig3.getLineEndX();
					   iconY = fig3.getLineEndY();
					   dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", fig3.getRecordname());
					   if(dispatchNumber != null){
						   Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+25, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						   textList.add(textFig);
					   }
				   }
			   }else if(fig instanceof FigCircuitryEnd){
				   FigCircuitryEnd fig4 = (FigCircuitryEnd)fig;
				   // Line ends and, below, energy consumers put their text 20 right of the centre.
				   if(fig4.gettablename().equals("aclineend")){
					   iconX = fig4.getCenterX();
					   iconY = fig4.getCenterY();
					   dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", fig4.getRecordname());
					   if(dispatchNumber != null){
						   Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+20, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						   textList.add(textFig);
					   }
				   }
			   }else if(fig instanceof FigEnergyComsumer){
				   FigEnergyComsumer fig5 = (FigEnergyComsumer)fig;
				   if(fig5.gettablename().equals("energyconsumer")){
					   iconX = fig5.getCenterX();
					   iconY = fig5.getCenterY();
					   dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", fig5.getRecordname());
					   if(dispatchNumber != null){
						   Fig textFig = PicRobotMethod.create_Textbox(newDrawPanel, iconX+20, iconY-6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						   textList.add(textFig);
					   }
				   }
			   }
			   // An entry is recorded for every figure examined, with null when no number applies.
			   dispatchNumbers.put(fig.getId()+"",dispatchNumber);
		   }
	   }
	   //调度编号加入图元一起调整位置
	   newFigs.addAll(textList);
	   CopyTool.ajustFigsToBorder(newFigs,ajustRealWidth,ajustRealHeight);
	   //调整图形(去掉母联，调整大小)
	   if(bean.table.equals("410")){
   		  CopyTool.ajustBusLineToScale(newFigs,realWidth, realHeight, ajustRealWidth,ajustRealHeight, dispatchNumbers);
   		  //相同的数据平行线
   		  CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
   	   }else
   	   {
   		    CopyTool.ajustFigToScale(newFigs,realWidth, realHeight, ajustRealWidth,ajustRealHeight);
   	   }
   }
	/**
	 * 数据搜索
	 * @param allFigs
	 */
	private void searchFig(ArrayList allFigs, Fig fig) {
		// Depth-first walk over connected figures. Lines are marked in lineMap and devices in
		// figMap before recursing, so each is expanded once. A line expands to both of its owners
		// and its connection points, and a point expands to its line.
		System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			allFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
					searchFig(allFigs, ((FigZigLine) fig).getSrcOwner());
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
					searchFig(allFigs, ((FigZigLine) fig).getDstOwner());
				ArrayList<FigConnectPoint> connectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint fig2 : connectPoints) {
					searchFig(allFigs, fig2);
				}
			}
		} else if (fig instanceof FigConnectLine) {
			allFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "")== null)
					searchFig(allFigs, ((FigConnectLine) fig).getSrcOwner());
				if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "")== null)
					searchFig(allFigs, ((FigConnectLine) fig).getDstOwner());
				ArrayList<FigConnectPoint> connectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint fig2 : connectPoints) {
					searchFig(allFigs, fig2);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			// A connection point is added once, and it leads to its line unless that line is
			// already in lineMap.
			if (!allFigs.contains(fig))
				allFigs.add(fig);
			Fig fig2 = ((FigConnectPoint) fig).getConnectLine();
			if(fig2 instanceof FigZigLine){
				FigZigLine figZig = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if (figZig != null)
					if (lineMap.get(figZig.getId() + "") == null)
						searchFig(allFigs, figZig);
			}else if(fig2 instanceof FigConnectLine){
				FigConnectLine figLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (figLine != null)
					if (lineMap.get(figLine.getId() + "") == null)
						searchFig(allFigs, figLine);
			}
			
		} else if(fig instanceof FigOval){
			// An oval is not recorded in figMap; the walk continues through the figure that each
			// of its connection points belongs to.
			if(!allFigs.contains(fig))
				allFigs.add(fig);
			FigOval ova = (FigOval)fig;
			Vector conn = fig.getFigAllExistConnectPoints();
				System.out.println("vec.size() "+conn.size());
			ArrayList<FigConnectPoint> connectPoints = fig.getConnectPointsArrayList();
			for(FigConnectPoint fig3:connectPoints){
				Fig figs = fig3.getFig();
				searchFig(allFigs,figs);
			}
			 
		}else {
			//搜索到变压器截止
			if (fig instanceof FigIcon) {
				// A transformer ends the walk without being added, unless it is the first figure
				// reached, so the interval stops at the transformer.
				if(((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1){
					if(allFigs.size() != 0){
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}
			
				//有数据库关联且关联值以指定前缀开头时记录为当前间隔设备
				if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){
					if(getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375"))
						 setCurrentEqui(getKeyValue(fig.getId()));
				}
				if (!allFigs.contains(fig))
					allFigs.add(fig);
				System.out.println(fig+"  id = "+fig.getId());
				figMap.put(fig.getId() + "", fig);
				
				// A bus line is added but not walked through, so the search stops at the busbar.
				if(fig instanceof FigBusLine){
					System.out.println("搜索到母线了");
					return;
				}
				ArrayList connectPoints = fig.getConnectPointsArrayList();
				for (int i = 0; i < connectPoints.size(); i++) {
					searchFig(allFigs, (Fig)connectPoints.get(i));
				}
		}
	}
	
	/**
	 * 只针对母线图，搜索跟母线相连的接地刀闸
	 * @param allFigs
	 * @param fig
	 */
	private void searchFigForBus(ArrayList allFigs, Fig fig) {
		// Adds the starting figure, then, for each of its connection points, looks at the other
		// owner of the attached line. Only ground switch icons not yet in figMap are added,
		// together with the point and the line, and nothing further is walked.
		System.out.println("id == "+fig.getId()+"   "+fig.getClass().getName());
		if (!allFigs.contains(fig))
			allFigs.add(fig);
		figMap.put(fig.getId() + "", fig);
		
	    ArrayList connectPoints = fig.getConnectPointsArrayList();
	    for (int i = 0; i < connectPoints.size(); i++) {
		   FigConnectPoint point = (FigConnectPoint)connectPoints.get(i);
		   Fig line = point.getConnectLine();
		   Fig src = null,dst = null;
		   if(line instanceof FigZigLine){
			  src = ((FigZigLine)line).getSrcOwner();
			  dst = ((FigZigLine)line).getDstOwner();
		   }else if(line instanceof FigConnectLine){
			   src = ((FigConnectLine)line).getSrcOwner();
			  dst = ((FigConnectLine)line).getDstOwner();
		   }
		   KeyID keyID = null;
		    // The far end is chosen by id: if the source owner is the starting figure, the
		    // destination owner is taken.
		    Fig temp = src.getId() == fig.getId()? dst :src;
		   if(figMap.get(temp.getId()+"") == null && temp instanceof FigIcon 
				   && ((FigIcon)temp).getIconType().getType_name().indexOf("接地刀闸") != -1){
			   if (!allFigs.contains(point))
					allFigs.add(point);   
		     if (!allFigs.contains(line))
			       allFigs.add(line);
		     lineMap.put(line.getId() + "", line);
		     if (!allFigs.contains(temp))
			      allFigs.add(temp);
			   figMap.put(temp.getId()+"", temp);
			   System.out.println("搜索到接地刀闸了"+temp.getId());
		    }
	    }
	}	
	

	/**
	 * 打开模板
	 */
	public static void openIntervalTemplet(final FileInfo intervalTemplet) {
		// The hidden frame is created once, on the event thread, and reused for later rows until
		// confirm disposes of it.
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
			Dimension rscreenSize = StartApplication.getCurrentScreenSize();// 获取当前屏幕分辨率
			Dimension d = SyriLia.newBaseFrame.getSize();
			if (d.height > rscreenSize.height) {
				d.height = rscreenSize.height;
			}
			if (d.width > rscreenSize.width) {
				d.width = rscreenSize.width;

			}
			SyriLia.newBaseFrame.setLocation((rscreenSize.width - d.width) / 2,
					(rscreenSize.height - d.height) / 2);
			// The centred location just computed is replaced at once by an off-screen one, so the
			// frame is shown without appearing on screen.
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
		
		// Any picture left from a previous row is closed before the template is opened again, so
		// each row starts from a fresh template.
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

		// Opening waits for the event thread, so a caller such as the worker sees the loaded
		// template in SyriLia.newBaseFrame.getDrawPanel() as soon as this returns.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(intervalTemplet,
							intervalTemplet.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * 取消按钮
	 */
	public void cancelActionProformed(ActionEvent e){
		super.cancelActionProformed(e);
	}
	/**
	 * 帮助按钮(全选/全不选)
	 */
	public void helpActionProformed(ActionEvent evt){

		// Only rows whose sign is "0" count. If all of them are checked, they are all unchecked;
		// otherwise all of them are checked, so with 3 eligible rows and 2 checked, all 3 become
		// checked. Rows marked "1" are never changed.
		int count = 0;//总记录数
		int count1 = 0;//选中个数
		for (int j = 0; j < this.getIntervalTableModel().getRowCount(); j++) {
			if(this.getIntervalTableModel().getValueAt(j, 5).toString().equals("0"))
			   count++;
			if (this.getIntervalTableModel().getValueAt(j, 1).toString().equals("true")  
					&& this.getIntervalTableModel().getValueAt(j, 5).toString().equals("0"))
				count1++;
		}
		if(count == count1){
		   for (int j = 0; j < this.getIntervalTableModel().getRowCount(); j++) {
		      if(this.getIntervalTableModel().getValueAt(j, 5).toString().equals("0"))
			      this.getIntervalTableModel().setValueAt(new Boolean(false), j, 1);
		    }
		}else{
		    for (int j = 0; j < this.getIntervalTableModel().getRowCount(); j++) {
		        if(this.getIntervalTableModel().getValueAt(j, 5).toString().equals("0"))
			       this.getIntervalTableModel().setValueAt(new Boolean(true), j, 1);
		    }
	    }
		
		this.getIntervalTable().repaint();
	}
	
	/**
	 * 在当前画面中按图元ID、名称或“间隔名@名称”查找图元
	 * @param key 图元ID或名称
	 * @return	找到的图元,找不到返回null
	 */
	private Fig getRealFig(String key){
		// Returns the first figure whose id string, figure name or "bayOwnName@figName" equals
		// key, matching the id forms stored in the table rows.
		Fig fig = null;
		
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i=0;i<figs.size();i++){
			Fig temp = (Fig)figs.get(i);
			String id = "";
			if(temp.getFigName() != null && temp.getBayOwnName() != null)
				id = temp.getBayOwnName()+"@"+temp.getFigName();
			if(String.valueOf(temp.getId()).equals(String.valueOf(key))||
					String.valueOf(key).equals(temp.getFigName())||
					id.equals(String.valueOf(key))){
				fig = temp;
				break;
			}
		}
		return fig;
	}
	
	/**
	 * With a database link, the KeyID is built from the first record's table id, its first field
	 * id and its record id; a record with no field gives the record's own key. Without a link, or
	 * with no records, the fig id is returned as a string.
	 */
	public String getKeyValue(long figID) {
		String keyValue =  figID+"";
		//有数据库关联时,用第一条记录及其第一个字段组成KeyID
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);
		if (dbLinkage != null) {
			Vector recordLinages = dbLinkage.getDBRecordlinkageList();
			if (recordLinages.size() > 0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) recordLinages.get(0);
				keyValue = new KeyID(recordlinkage.getTableID(), (short) 0, recordlinkage.getRecordID()).getKeyID();//无字段链接时取记录关键字
				Iterator iterator = recordlinkage.getDbFieldLinkage().iterator();
				if (iterator.hasNext()) {
					DBfieldlinkage fielLinkage = (DBfieldlinkage) iterator.next();
					keyValue = new KeyID(recordlinkage.getTableID(), fielLinkage.getFieldID(), recordlinkage.getRecordID()).getKeyID();	
				}
			}
		}
		return keyValue;
	}
	
	/**
	 * 获取压板子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel){
		// Every call rescans the template. In FJ with special pressure plates, it also moves the
		// YB border 10 below the special border, so that position is reapplied on each call.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 压板边界
						obj.toString().equals("压板边界")){
				    ybBorderFig = (FigRectangle)fig;
				}
			}
		}
			if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){// 福建绘制～～
			     FigRectangle fig = getTSYBRect(drawPanel);
				  if(fig != null){
				     ybBorderFig.setLeftTopY(fig.getRightLowY()+10); //压板在特殊界面下
				     ybBorderFig.adjust();
				  }
			  }
		return ybBorderFig;
	}
	
	/**
	 * 获取福建特殊压板界面边界图元
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel){
		// The last figure with the special border attribute wins; when none is found, the field
		// keeps its previous value.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 特殊边界
						obj.toString().equals("特殊边界")){
				    specialBorderFig = (FigRectangle)fig;
				}
			}
		}
		return specialBorderFig;
	}
	
	/**
	 * 获取通信状态子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel){
		// Also refreshes ybBorderFig. The communication border is first put below the FJ special
		// border, then below the YB border when YB is drawn, so the YB placement wins when both
		// apply.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 通信状态边界
						obj.toString().equals("通信状态")){
				    txztBorderFig = (FigRectangle)fig;
				}
				if(obj != null && // 压板边界
						obj.toString().equals("压板边界")){
				    ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		if(txztBorderFig != null){
			if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){// 福建绘制～～
			     FigRectangle fig = getTSYBRect(drawPanel);
				  if(fig != null){
				     txztBorderFig.setLeftTopY(fig.getRightLowY()+10); //通信状态在特殊界面下
				     txztBorderFig.adjust();
				  }
			  }
			if(ybBorderFig != null && IntervalConfig.isDrawYB){
			    txztBorderFig.setLeftTopY(this.getYBRect(drawPanel).getRightLowY()+10);
			    txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}

	/**
	 * 获取远方就地子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
		// Only locates the 远方就地 border; unlike the other lookups, it does not move it.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 远方就地边界
						obj.toString().equals("远方就地")){
				    yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * 获取测量子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel){
		// Placement priority: below the communication border when that section is drawn, else
		// below YB outside QH, else below the FJ special border, each with a gap of 10.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 量测边界
						((String)obj).equals("量测边界")){
				    equipBorderFig = (FigRectangle)fig;
				}
				if(obj != null && // 压板边界
						obj.toString().equals("压板边界")){
				    ybBorderFig = (FigRectangle)fig;
				}
			}
		}
		if(equipBorderFig!= null){
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY(this.getTXZTRect(drawPanel).getRightLowY()+10);
				equipBorderFig.adjust();
			}else if(ybBorderFig != null && IntervalConfig.isDrawYB && !"QH".equals(SystemConfig.getLocalRegion())){
				equipBorderFig.setLeftTopY(this.getYBRect(drawPanel).getRightLowY()+10);
				equipBorderFig.adjust();
			}else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){// 福建绘制
				  FigRectangle fig = getTSYBRect(drawPanel);
				  if(fig != null){
				     equipBorderFig.setLeftTopY(fig.getRightLowY()+10);
				     equipBorderFig.adjust();
				  }
			  }
		}
	
		return equipBorderFig;
	}
	/**
	 * 获取保护子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		// The protection border goes 10 below the 远方就地 border when that section is drawn. In SC,
		// once the device control border has been found, it goes 10 below that border instead.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 保护边界
						obj.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle) fig;
				}
				if(obj != null && // 远方就地边界
						obj.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		if(propntBorderFig != null){
			if (yfjdBorderFig != null && IntervalConfig.isDrawYFJD) {
				propntBorderFig.setLeftTopY(this.getYFJDRect(drawPanel)
						.getRightLowY() + 10);
				propntBorderFig.adjust();
			}
		}
		
		if("SC".equals(SystemConfig.getLocalRegion()) && propntDeviceControltBorderFig != null){//SC区域保护边界放在保护设备控制边界下方
			propntBorderFig.setLeftTopY(propntDeviceControltBorderFig.getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}
	
	
	/**
	 * 获取保护设备控制子图边界图元
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel){
		// The device control border is placed 10 below the 远方就地 border when that section is drawn,
		// and the field keeps it for getPropntRect.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null && // 保护设备控制边界
						obj.toString().equals("保护设备控制边界")){
					propntDeviceControltBorderFig = (FigRectangle) fig;
				}
				if(obj != null && // 远方就地边界
						obj.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		if(propntDeviceControltBorderFig != null && yfjdBorderFig != null && IntervalConfig.isDrawYFJD){
			propntDeviceControltBorderFig.setLeftTopY(this.getYFJDRect(drawPanel).getRightLowY() + 10);
			propntDeviceControltBorderFig.adjust();
		}
		return propntDeviceControltBorderFig;
	}

	
	/**
	 * 绘出所有间隔图
	 */
	public static void showCreateDialog(BaseFrame baseFrame2) {
		// The dialog is modal, so setVisible returns only after it closes; the help button is
		// shown so that it can serve as select all.
		UIPlainDialog uiDialog = new UIPlainDialog(baseFrame2, true);
		uiDialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFrame2, CREATE_MODE));
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
	}
	/**
	 * 修改间隔图
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog uiDialog = new UIPlainDialog(baseFrame, true);
		uiDialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFrame, EDIT_MODE));
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
	}
	
	/**
	 * Both owner checks set the same flag, so a line with at least one owner gets isGlide; a
	 * connect line with a bus line at either end is always left movable.
	 */
	private void setGlide(ArrayList figs, boolean isGlide) {
		Object g = null;
		Object g2 = null;
		for (int i = 0; i < figs.size(); i++) {

			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigZigLine) {
				Fig srcFig = ((FigZigLine) fig).getSrcOwner();
				Fig dstFig = ((FigZigLine) fig).getDstOwner();
				if (srcFig != null) {
					((FigZigLine) fig).setAllowGlide(isGlide);
				}
				if (dstFig != null) {
					((FigZigLine) fig).setAllowGlide(isGlide);
				}
			} else if (fig instanceof FigConnectLine) {
				Fig fig2 = ((FigConnectLine) fig).getSrcOwner();
				Fig fig3 = ((FigConnectLine) fig).getDstOwner();
				if (fig2 != null) {
					((FigConnectLine) fig).setAllowGlide(isGlide);
				}
				if (fig3 != null) {
					((FigConnectLine) fig).setAllowGlide(isGlide);
				}
				if (fig2 != null && fig2 instanceof FigBusLine) {
					((FigConnectLine) fig).setAllowGlide(true);
				}
				if (fig3 != null && fig3 instanceof FigBusLine) {
					((FigConnectLine) fig).setAllowGlide(true);
				}

			}
		}
	}
	/**
	 * 数据列表控制类
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {		
		Color bColor;
		public IntervalCellRender(Color bColor){			
			this.bColor = bColor;
		}
		/*
		 * getRenderCompont
		 */
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column){
			// Columns other than 0 are reset to the table's colours on every call; rows signed "1"
			// then get a light blue background and black text.
			Component c = super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			if(column!= 0){
				((DefaultTableCellRenderer)c).setBackground(table.getBackground());
				((DefaultTableCellRenderer)c).setForeground(table.getForeground());
			}
			if(sign.equals("1")){
				((DefaultTableCellRenderer)c).setBackground(new Color(186,201,235));
				((DefaultTableCellRenderer)c).setForeground(Color.BLACK);
			}
			return c;
	   }
    }
	
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;
		public BooleanRenderer(Color bColor){
		    this.bColor = bColor;
			setHorizontalAlignment(JCheckBox.CENTER);
		}
		/**
		 * One component is reused for every cell: colours are reset on each call, rows signed "1"
		 * are tinted, and the box is checked only for a non-null true value.
		 */
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
		{
			String sign = t.getValueAt(row, 5).toString();
			super.setBackground(t.getBackground());
			super.setForeground(t.getForeground());
			if(sign.equals("1")){
			   super.setBackground(new Color(186,201,235));
			   super.setForeground(Color.BLACK);
		    }
		    setSelected((value != null && ((Boolean) value).booleanValue()));
		    return this;
		}
	}
	/**
	 * Row data that confirm reads from hidden column 0.
	 */
	class TableBean{
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		/**
		 * 只要picture,table,sign和selected一样，则判定为同一
		*/
		public boolean equals(Object obj){
			if(obj instanceof TableBean){
				TableBean bean = (TableBean) obj;
				if(bean.table.equals(this.table) && bean.picture.equals(this.picture) && bean.sign.equals(this.sign) && bean.selected == this.selected )return true;
				else return false;
			}
			return false;
		}
	}
	
	class IntervalTableModel extends DefaultTableModel{
		public IntervalTableModel(){
			super();
		}
		
		public IntervalTableModel(Object[][] data, Object[] columnNames){
			super(data,columnNames);
		}
		/**
		 * Column classes come from row 0, so Boolean column 1 is edited as a checkbox.
		 */
		public Class getColumnClass(int columnIndex){
			return getValueAt(0,columnIndex).getClass();
		}
		/**
		 * Rows signed "1" cannot be edited, and columns 2, 3 and 4 cannot be edited on any row,
		 * which leaves column 1 as the only visible editable cell.
		 */
		public boolean isCellEditable(int rowIndex,int columnIndex){
			String sign = (String) getValueAt(rowIndex, 5);
			boolean flag = true;
			if(sign.equals("1"))
				flag = false;
			if(columnIndex == 2 || columnIndex ==3 || columnIndex ==4){
				flag =false;
			}
			return flag;
		}
     
    }
}
