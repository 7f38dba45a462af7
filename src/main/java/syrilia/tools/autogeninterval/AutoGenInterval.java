/*
 * Builds a dialog that lists the bay (interval) devices found on the current diagram and generates
 * one interval picture file for each row the user ticks. Rows come from the selected figures, with
 * bays expanded to their children, or from every figure when nothing is selected. Each icon is
 * mapped to a bay key through its table names or its database linkage. On confirm, a background
 * thread walks the ticked rows and opens the interval template in one hidden shared frame for each
 * row. It fills the template's tagged border areas with a title, protection signals, plate
 * signals, a copy of the connected wiring and a measurement grid, then saves the result under the
 * row's picture name. Drawing order matters: the wiring search in drawPic sets currentEqui, which
 * drawEquip then reads, and every section can raise the shared maxHeight used as the saved panel
 * height.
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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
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
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.action.SQLAction;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * The panel fills a UIPlainDialog, which calls back into its title, button-text and
 * confirm/cancel/help methods.
 */
public class AutoGenInterval extends UIPlainDialogPanel{
	private JScrollPane intervalScrollPane= null;
	private JTable intervalTable= null;
	private DefaultTableModel intervalTableModel= null;
	private BaseFrame baseFrame=null;
	/**
	 * Names of interval pictures that already exist. Each row's picture name is checked against
	 * this list to decide whether the row can be ticked.
	 */
	private Vector allPictrue;
	
	private Fig figPropnt=null;
	private Fig figAnalog=null;
	private Fig figPicName=null;
	private Fig figYB=null;
	private Fig figCZX=null;
	private String currentEqui=null;
	private static Hashtable gdiEleName=null;
	
	private ArrayList newfigs=null;
	
	private static Hashtable allEquipAnalogMsg=null;
	private static Hashtable equipAnalogMsg=null;
	
    /**
     * Mode constants passed by showCreateDialog and showEditDialog. They decide whether an
     * existing picture locks a row or a missing picture does.
     */
    private static int CREATE_MODE=1;
    private static int EDIT_MODE=2;
    
    private int mode;
    
    /**
     * initData must run before initUI, because building the table model reads allPictrue.
     */
    public AutoGenInterval(BaseFrame baseFrame,int mode){
    	this.baseFrame=baseFrame;
    	this.mode=mode;
    	initData();
    	initUI();
	}
    //查询已存在的间隔图，用于判断哪些图形要覆盖，或者不显示
    private void initData(){
    	// Starts as an empty vector, so if the listing throws, contains() still works. In that
    	// case every row is open in create mode and every row is locked in edit mode.
    	allPictrue=new Vector();
    	try {
			allPictrue=FileServ.listFileName(DomainManager.getLocalDomain(),
										"data/graph/display/interval", false);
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
    	// Absolute layout; the scroll pane is placed with fixed bounds.
    	this.setLayout(null);
    	this.setSize(new Dimension(707, 459));
    	this.add(getIntervalScrollPane(),null);
    }
    
	public String getConfirmButtonText(){
		return "确定";
	}
	 
	public String getCancelButtonText(){
		return "取消";
	}

    /**
     * Created lazily. intervalScrollPane is assigned before getIntervalTable runs, which needs the
     * pane's background colour.
     */
    private JScrollPane getIntervalScrollPane(){
    	if(intervalScrollPane==null){
    		intervalScrollPane=new JScrollPane();
    		intervalScrollPane.setBounds(new Rectangle(4,47, 700, 410));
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
  * Columns are: 0 the hidden TableBean, 1 the tick box, 2 the hidden device code, 3 the
  * description, 4 the picture name, 5 the hidden lock flag. Renderers and the confirm thread read
  * the hidden columns by index.
  */
 private JTable getIntervalTable(){
    	if(intervalTable==null){
    	   intervalTable=new JTable(getIntervalTableModel());
    	   intervalTable.setRowHeight(20);
    	   intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	   // A zero min, max and preferred width hides a column while keeping its value in the
    	   // model.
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
    	   // intervalScrollPane is non-null here only because getIntervalScrollPane assigns it
    	   // before calling this method.
    	   IntervalCellRender cellRender=new IntervalCellRender(intervalScrollPane.getBackground());
    	   BooleanRenderer renderer=new BooleanRenderer(intervalScrollPane.getBackground());
    	   intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
    	   // Column 1 gets the checkbox renderer and columns 2 onward get the lock-aware text
    	   // renderer. Column 0 keeps the default renderer, which is fine because it is hidden.
    	   for(int i=2;i<intervalTable.getColumnCount();i++){
    		   intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
    	   }
    	}
    	return intervalTable;
    }
    /**
     * Built once. Three parallel lists collect, for each qualifying icon, the icon id (icons), the
     * bay key (l1) and the table name (names). Each match adds to all three, so index i refers to
     * the same icon in every list.
     */
    private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector rowData=new Vector();
			int row=0;
			ArrayList l1=new ArrayList();
			ArrayList icons=new ArrayList();
			ArrayList names=new ArrayList();
			DrawPanel drawPanel = baseFrame.getDrawPanel();
			// With a selection, only the selected figures are scanned. Otherwise every figure in
			// the layer manager is scanned, and bays are not expanded because their children are
			// already in that list.
			ArrayList selectFig=drawPanel.getManager().getSelectedFigs();
			if(selectFig.size()>0){
				for(int i=0;i<selectFig.size();i++){
					Fig f=(Fig)selectFig.get(i);
					// A FigBay is expanded to its child figures. Each child icon goes through the
					// same table-name test used for plain icons below.
					if(f instanceof FigBay){
						ArrayList bayTempFigs = ((FigBay) f).getBayFigs();
						for(int j=0;j<bayTempFigs.size();j++){
							Fig tempFig=(Fig) bayTempFigs.get(j);
							if (tempFig instanceof FigIcon) {
								FigIcon icon=(FigIcon) tempFig;
								IconType iconType = icon.getIconType();
								// An icon with several table names is a bay only if one of them is
								// 407 or 416, and its key is taken from the keys list at that same
								// index. An icon with a single table name is tested through its
								// database linkage instead, and its key is passed through
								// changeId.
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										int isBayPostion = isBay(iconType.getTableNames());
										if (isBayPostion != -1) {//取出图元对应的每一个间隔
											icons.add(icon.getId());
											l1.add(icon.getKeysList().get(isBayPostion));
											names.add(iconType.getTableNames().get(isBayPostion)
														.toString());
										} 
									} else {
										if (isBay(icon.getId())) {
											icons.add(icon.getId());
											l1.add(changeId(getKeyValue(icon.getId())));
											names.add(iconType.getTableNames().get(0)
													.toString());
										}
									}
								}

							}

						}
						
					}
					else{
					if (f instanceof FigIcon) {
						FigIcon icon=(FigIcon) f;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int isBayPostion = isBay(iconType.getTableNames());
								if (isBayPostion != -1) {//取出图元对应的每一个间隔
									icons.add(icon.getId());
									l1.add(icon.getKeysList().get(isBayPostion));
									names.add(iconType.getTableNames().get(isBayPostion)
												.toString());
								} 
							} else {
								if (isBay(icon.getId())) {
									icons.add(icon.getId());
									l1.add(changeId(getKeyValue(icon.getId())));
									names.add(iconType.getTableNames().get(0)
											.toString());
								}
							}
						}

					}
					}
				}
			}
			else{
				// getAllFigs(false) is the same flat figure list that getRealFig searches by id.
				ArrayList figs=drawPanel.getManager().getLayManager().getAllFigs(false);
				for(int i=0;i<figs.size();i++){
					Fig figTemp=(Fig) figs.get(i);
					if(figTemp instanceof FigIcon){
						FigIcon icon=(FigIcon) figTemp;
						IconType iconType = icon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								int isBayPostion = isBay(iconType.getTableNames());
								if (isBayPostion != -1) {//取出图元对应的每一个间隔
									icons.add(icon.getId());
									l1.add(icon.getKeysList().get(isBayPostion));
									names.add(iconType.getTableNames().get(isBayPostion)
												.toString());
								} 
							} else {
								if (isBay(icon.getId())) {
									icons.add(icon.getId());
									l1.add(changeId(getKeyValue(icon.getId())));
									names.add(iconType.getTableNames().get(0)
											.toString());
								}
							}
						}
					}
				}
			}
			String curPictureName = baseFrame.getPictureName();
			// The key and icon id must parse as longs, or parseLong throws and no model is built.
			for(row=0;row<l1.size();row++){
				long keyid=Long.parseLong(l1.get(row).toString());
				long icon_keyid=Long.parseLong(icons.get(row).toString());
				String ename=(String) names.get(row);
				String code=SQLAction.queryCodeByKeyValue(keyid+"");
				String descr=SQLAction.queryDescrByKeyValue(keyid+"");
				// A key with no code or no description gives no row, so the table can have fewer
				// rows than the lists.
				if(code.equals("")||descr.equals("")){
					continue;
				}
				Vector rowVector=new Vector();
				//标注：1 表示该行不可勾选
				String type="0";
				// The picture name is the device code plus the interval picture file suffix, and
				// it is compared against the existing names.
				String picure_name=code+FileType.INTERVAL_PIC_TYPE.toString();
				// Create mode locks a row whose picture already exists, so nothing is overwritten.
				// Edit mode locks a row whose picture does not exist yet. For example, with code C
				// and a file C plus the suffix already present, create mode gives "1" and edit
				// mode gives "0".
				if(mode==CREATE_MODE){
					if(allPictrue.contains(picure_name))
						type="1";
				}
				else if(mode==EDIT_MODE){
					if(allPictrue.contains(picure_name))
						type="0";
					else
						type="1";
				}
				// The bean in hidden column 0 carries the icon id and bay key that
				// confirmActionProformed passes to the draw methods.
				TableBean bean=new TableBean();
				bean.id=icon_keyid;
				bean.key=keyid;
				bean.table=ename;
				bean.picture=picure_name;
				bean.sign=type;
				rowVector.add(bean);//贮存数据信息，
				rowVector.add(new Boolean(false));
				rowVector.add(code);
				rowVector.add(descr);
				rowVector.add(picure_name);
				rowVector.add(type);
				rowData.add(rowVector);
				
			}
			Vector columnNames=new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			// IntervalTableModel adds lock-aware editing and per-column classes, so column 1 shows
			// and edits as a checkbox.
			intervalTableModel=new IntervalTableModel();
			intervalTableModel.setDataVector(rowData,columnNames);
		}
		return intervalTableModel;
	}
    /**
     * If the key's derived table id is 417, the key is swapped for the bay id found by
     * SQLAction.queryBayId. Any other key comes back unchanged.
     */
    private String changeId(String ID){
		String realKeyID = ID;
		KeyID id = new KeyID(realKeyID);
		KeyID klid = id.deriveID(null);
		if (klid.getTableID() == 417) {// 表417时，查询对应的间隔ID
			String bayid = klid.getKeyID();
			realKeyID = SQLAction.queryBayId(bayid);
		} 
		return realKeyID;
    }
    // 返回表名列表中间隔表(407或416)的位置，没有则返回-1
    private int isBay(ArrayList tNames) {
		for (int i = 0; i < tNames.size(); i++) {
			if (tNames.get(i).toString().equals("407")||tNames.get(i).toString().equals("416")) {
				return i;
			}
		}
		return -1;
    }
    // 判断该图元是否为间隔，判断依据为表407、417、416；true:为间隔
    private boolean isBay(long id) {
		boolean isBay = false;
		KeyID iconID = new KeyID(getKeyValue(id));
		KeyID klid = iconID.deriveID(null);
		if (klid.getTableID() == 407 || klid.getTableID() == 417 || klid.getTableID() == 416) {
			isBay = true;
		} 
		return isBay;
    }

	/**
	 * Only the dialog title differs between modes; the panel title and content text are shared.
	 */
	public String getTitle() {
		if(mode==this.EDIT_MODE)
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
	 * The help button is relabelled as "select all", and helpActionProformed does the ticking.
	 */
	public String getHelpButtonText() {
		
		return "全选";
	}
 
	 /**
	  * Calls the superclass confirm first, then resets currentEqui so no value from an earlier run
	  * reaches drawEquip before drawPic sets it again.
	  */
	 public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui=null;
		// Generation runs off the Swing thread. The template opening and dialog work inside it go
		// through invokeAndWait and invokeLater.
		final Thread thread=new Thread(new Runnable(){
			public void run() {
		        // sampleSave stays true for the whole batch and is reset after the loop, before
		        // the completion message.
		        TopologyMethod.sampleSave = true; 
				FileInfo fileInfo=new FileInfo(AutoGenIntervalDefines.getIntervalTempletPath());
				for(int i=0;i<intervalTableModel.getRowCount();i++){
					try{
					// Column 0 holds the TableBean and column 1 the Boolean tick. Unticked rows
					// are skipped entirely.
					TableBean tbean=(TableBean) intervalTableModel.getValueAt(i, 0);
					Boolean bValue=(Boolean) intervalTableModel.getValueAt(i, 1);
					if(bValue.booleanValue()){
						j++;
					// The template is reopened for every ticked row, so each picture starts from a
					// fresh copy of the template.
					openIntervalTemplet(fileInfo);
					DrawPanel drawPanel=SyriLia.newBaseFrame.getDrawPanel();
					 try{
						 // Each section has its own try block, so an exception in one section
						 // still lets the later sections draw and the file save. drawPic has to
						 // run before drawEquip, because the wiring search sets currentEqui for
						 // the measurement query.
						 drawTitle(drawPanel,tbean.key+"",tbean.id+"");
					 }
					 catch(Exception ex){
						 ex.printStackTrace();
					 }
					 try{
						 drawPropnt(drawPanel,tbean.key+"",tbean.id+"");
					 }
					 catch(Exception ex){
						 ex.printStackTrace();
					 }
					 try{
						 drawYB(drawPanel,tbean.key+"",tbean.id+"");
					 }
					 catch(Exception ex){
						 ex.printStackTrace();
					 }
					 try{
						 drawPic(drawPanel,tbean.key+"",tbean.id+"");
					 }
					 catch(Exception ex){
						 ex.printStackTrace();
					 }
					 try{
						 drawEquip(drawPanel,tbean.key+"",tbean.id+"");
					 }
					 catch(Exception ex){
						 ex.printStackTrace();
					 }
					 // maxHeight is a field that the draw methods only raise and this loop never
					 // resets. A later picture in the same batch is therefore at least as tall as
					 // an earlier one.
					 drawPanel.getFileProperty().setDrawPanelHeight(maxHeight);
					 drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
					 try {
						 //全路径操作
						String  intervalPicPath=intervalTableModel.getValueAt(i, 4).toString();
						 FileInfo save_fileInfo= new FileInfo(intervalPicPath);
						 boolean saveValue = SaveOpenMethod.save(drawPanel,save_fileInfo,InetAddress.getLocalHost().getHostName());
						 System.out.println("保存文件返回结果 ："+saveValue+save_fileInfo.getFileName());
					 } catch (UnknownHostException e1) {
						 e1.printStackTrace();
					 }
					 // After each save, the source diagram in baseFrame is closed and reopened on
					 // the Swing thread with the same name, file type, graphics configuration and
					 // prefix.
					 SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							String pictureName=baseFrame.getPictureName();
							FileInfo info=new FileInfo(pictureName);
							String type=baseFrame.getFileType();
							GraphicsConfiguration graphicsConfiguration=baseFrame.getGraphicsConfiguration();
							String prefix=baseFrame.getDisOrBay();
							baseFrame.closeCurrentPicture();
							baseFrame.openPerform(info, type, graphicsConfiguration, prefix);
							System.out.println(info+" "+type);
						}
						
					});
					 
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
				// After all rows are done, the hidden template frame is closed, removed from the
				// window list and disposed, and the shared reference is cleared.
				// openIntervalTemplet will then create a new frame on the next run.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(
							SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false; 
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
					}
				});
				
				
			}
			
		});
		// Starting the thread is posted to the Swing thread, so this method returns before any
		// picture is generated.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				thread.start();
			}
			
		});
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	private synchronized void timeDelay(){
		Timer a=new Timer(500,new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			
			}
			
		});
		a.start();
	}
	/**
	 * Template rectangles found by their relation tag. Each draw method overwrites its field on
	 * every call, and the last figure with a matching tag wins.
	 */
	private FigRectangle propntBorderFig=null;
	private FigRectangle ybBorderFig=null;
	private FigRectangle picBorderFig=null;
	private FigRectangle equipBorderFig=null;
	/**
	 * Saved panel height. Each section sets it to its border's bottom plus 10 whenever that bottom
	 * passes the current value.
	 */
	private int maxHeight=800;
	/**
	 * Visited sets for searchFig, keyed by figure id as a string. figMap holds device figures and
	 * lineMap holds lines. drawPic replaces both before each search.
	 */
	private HashMap<String,Fig> figMap=new HashMap<String,Fig>();
	private HashMap<String,Fig> lineMap=new HashMap<String,Fig>();
	int j=0;
	/**
	 * Fills the border tagged "measurement info border" with a grid: one block for each equipment
	 * id, and within it one row for each name rule. Both lists are queried with the bay key and
	 * the currentEqui that searchFig set. The method returns without drawing if the template has
	 * no such border.
	 */
	private void drawEquip(DrawPanel drawPanel,final String key,final String relationKey){
		//取出量测信息边框
		ArrayList figs=drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig f=(Fig) figs.get(i);
			if(f.getFigsRelationship()!=null){
				Object obj=f.getFigsRelationship().getRelationHash().get("附加描述值");
				System.out.println("附加描述值");
				if(obj!=null&&((String)obj).equals("量测信息边框")){
					equipBorderFig=(FigRectangle) f;
				}
			}
		}
		//取出相关规则
		Vector rules=SQLAction.queryNameRule(key,this.getCurrentEqui());
		Vector ids=SQLAction.queryAllEquipId(key,this.getCurrentEqui());
		System.out.println("得到遥测信息rules = "+rules.size()+" ids = "+ids.size());
		if(equipBorderFig==null)
			return ;
		//确定边框
		float x=equipBorderFig.getX();
		float y=equipBorderFig.getY();
		System.out.println("量测_x"+x+" _y = "+y);
		float width=equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
		SVGExchangeAttribute exchange=new SVGExchangeAttribute();
		exchange.setStokeColor(Color.white);
		exchange.setLineWidth(2);
		exchange.setLineStyle(1);
		// Each equipment block takes rules+1 rows of equipHeight: a header with the equipment text
		// (ids[i][1]) and then one row for each rule. With 3 rules, block i=1 starts at row 4, and
		// its first rule sits on row 5.
		for(int i=0;i<ids.size();i++){
			PicRobotMethod.create_Textbox(drawPanel, x+10,y+10+AutoGenIntervalDefines.getEquipHeight()*(i*(rules.size()+1)), (String)((Vector)ids.get(i)).get(1), AutoGenIntervalDefines.getEquipFontName(), AutoGenIntervalDefines.getEquipFontSize(), AutoGenIntervalDefines.getEquipIsBOLD(),AutoGenIntervalDefines.getEquipIsITALIC(), AutoGenIntervalDefines.getEquipIsVertical(),AutoGenIntervalDefines.getEquipFontColor());
			// A full-width line under each header row separates it from its rule rows.
			PicRobot.create_Line(drawPanel, x, y+AutoGenIntervalDefines.getEquipHeight()*(i*(rules.size()+1)+1), x+width, y+AutoGenIntervalDefines.getEquipHeight()*(i*(rules.size()+1)+1), exchange);
			for(int j=0;j<rules.size();j++){
				NameRule rule=(NameRule) rules.get(j);
				PicRobotMethod.create_Textbox(drawPanel, x+10,y+10+AutoGenIntervalDefines.getEquipHeight()*(j+i*(rules.size()+1)+1), rule.getDescr(), AutoGenIntervalDefines.getEquipFontName(), AutoGenIntervalDefines.getEquipFontSize(), AutoGenIntervalDefines.getEquipIsBOLD(),AutoGenIntervalDefines.getEquipIsITALIC(), AutoGenIntervalDefines.getEquipIsVertical(),AutoGenIntervalDefines.getEquipFontColor());
				// The "*" value box sits one equipWidth to the right of the rule text. It is bound
				// to the record formed from the equipment key (ids[i][0]) and the rule's attribute
				// name.
				PicRobotMethod.create_DTextbox(drawPanel, x+10+AutoGenIntervalDefines.getEquipWidth(),y+10+AutoGenIntervalDefines.getEquipHeight()*(j+i*(rules.size()+1)+1), "*", AutoGenIntervalDefines.getEquipFontName(), AutoGenIntervalDefines.getEquipFontSize(), AutoGenIntervalDefines.getEquipIsBOLD(),AutoGenIntervalDefines.getEquipIsITALIC(), AutoGenIntervalDefines.getEquipIsVertical())
						.setRecordname((new KeyID((String)((Vector)ids.get(i)).get(0))).deriveID(rule.getAttrName()).getKeyID());
				// A vertical divider at half the border width spans each rule row, and a
				// full-width line closes the row below it.
				PicRobot.create_Line(drawPanel, x+width/2,y+AutoGenIntervalDefines.getEquipHeight()*(j+i*(rules.size()+1)+1),x+width/2, y+AutoGenIntervalDefines.getEquipHeight()*(j+1+i*(rules.size()+1)+1), exchange);
				PicRobot.create_Line(drawPanel, x, y+AutoGenIntervalDefines.getEquipHeight()*(j+1+i*(rules.size()+1)+1), x+width, y+AutoGenIntervalDefines.getEquipHeight()*(j+1+i*(rules.size()+1)+1), exchange);	
			}
		}
		// Border bottom is top + (rules+1) * equipments * height; 3 rules, 2 equipments and height
		// 20 give top + 160. Like the other sections, this one raises maxHeight.
		equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+(rules.size()+1)*ids.size()*AutoGenIntervalDefines.getEquipHeight());
		if(equipBorderFig.getRightLowY()>maxHeight)
			maxHeight=(int) (equipBorderFig.getRightLowY()+10);
	}
	
	/**
	 * Groups the bay's relay signals by priority and lists each group inside the border tagged
	 * "protection info border". Priority flags are expected to be 0 to 4: 0 goes to the last name
	 * ("no type"), and 1 to 4 go to index flag-1.
	 */
	private void drawPropnt(DrawPanel drawPanel,final String key,final String relationKey){
		 String[] pri_flagNames= new String[]{ "Ⅰ类","Ⅱ类","Ⅲ类","Ⅳ类","无类型"};
		ArrayList figs=drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig f=(Fig) figs.get(i);
			if(f.getFigsRelationship()!=null){
				Object obj=f.getFigsRelationship().getRelationHash().get("附加描述值");
				if(obj!=null&&obj.toString().equals("保护信息边框")){
					propntBorderFig=(FigRectangle) f;
				}
			}
		}
		Vector propntMsgs=new Vector();
		// Signals are queried with changeId(key), so a key from table 417 is replaced by its bay
		// id.
		Vector pris=SQLAction.queryRelaysigNamesByDevId(changeId(key));
		HashMap map=new HashMap();
		//保护信息分类
		for(int i=0;i<pris.size();i++){
			Relaysig relaysig=(Relaysig) pris.get(i);
			if(Integer.parseInt(relaysig.getPri_flags())==0){
				if(map.get(pri_flagNames[4])==null){
					Vector relaysigs=new Vector();
					relaysigs.add(relaysig);
					map.put(pri_flagNames[4], relaysigs);
				}
				else{
					Vector relaysigs=(Vector) map.get(pri_flagNames[4]);
					relaysigs.add(relaysig);
				}				
			}
			else{
				if(map.get(pri_flagNames[Integer.parseInt(relaysig.getPri_flags())-1])==null){
					Vector relaysigs=new Vector();
					relaysigs.add(relaysig);
					map.put(pri_flagNames[Integer.parseInt(relaysig.getPri_flags())-1], relaysigs);
				}
				else{
					Vector relaysigs=(Vector) map.get(pri_flagNames[Integer.parseInt(relaysig.getPri_flags())-1]);
					relaysigs.add(relaysig);
				}
			}
		}
		//在边框内逐类绘制
		float x=propntBorderFig.getX();
		float y=propntBorderFig.getY();
		int currentHeight=0;
		// Groups are drawn in the fixed order I, II, III, IV, then no-type, and empty groups are
		// skipped. currentHeight counts text lines across all groups. A group label is placed on
		// the current line but does not advance it, so the label shares a line with the group's
		// first signal.
		for(int i=0;i<pri_flagNames.length;i++){
			String typeName=pri_flagNames[i];
			Vector relaysigs=(Vector) map.get(typeName);
			if(relaysigs==null)
				continue;
			else{
				PicRobotMethod.create_Textbox(drawPanel, x+10, propntBorderFig.getY()+currentHeight*AutoGenIntervalDefines.getPropntHeight()+10, typeName, AutoGenIntervalDefines.getPropntCgFontName(i), AutoGenIntervalDefines.getPropntCgFontSize(i), AutoGenIntervalDefines.getPropntCgIsBOLD(i),AutoGenIntervalDefines.getPropntCgIsITALIC(i),AutoGenIntervalDefines.getPropntCgIsVertical(i), AutoGenIntervalDefines.getPropntCgFontColor(i));
				for(int j=0;j<relaysigs.size();j++){
					float tempY=propntBorderFig.getY()+currentHeight*AutoGenIntervalDefines.getPropntHeight();
					String iconPath="";
					// The icon image depends on the group index, not on the signal itself.
					if(i==0)
						iconPath=AutoGenIntervalDefines.getPropntIconPathI();
					else if(i==1)
						iconPath=AutoGenIntervalDefines.getPropntIconPathII();
					else if(i==2)
						iconPath=AutoGenIntervalDefines.getPropntIconPathIII();
					else if(i==3)
						iconPath=AutoGenIntervalDefines.getPropntIconPath4();
					else if(i==4)
						iconPath=AutoGenIntervalDefines.getPropntIconPath0();
					
					FileInfo info=new FileInfo(iconPath);
					
					FigIcon propntfig=PicRobotMethod.create_FigIcon(drawPanel, info, x+10+AutoGenIntervalDefines.getPropntCgWidth()+10,
							tempY+10);
					// Each icon is bound to its signal's confirm_flags field.
					propntfig.setRecordname((new KeyID((((Relaysig)relaysigs.get(j)).getId()))).deriveID("confirm_flags").getKeyID());
					
					String cName = null;
					if (info != null) {
						cName = GConvertFromStr
								.convertIconTypeFileName(info.getFileName());
					}
					// The icon type is looked up with the converted file name prefixed by a dot.
					IconType iconType = IconTypeParser.getIconType("." + cName);
					propntfig.setIconType(iconType);
					
					String status="local,realtime,scada,null";
					String sihao="";
					String shebeiCOM="";
					KeyID sid=new KeyID(((Relaysig)relaysigs.get(j)).getId()).deriveID("name");
					try {
						// The signal name is read from the realtime database. If the read returns
						// null or throws, the name stays empty.
						DataUnit data_temp=DataClient.RTDBRead(status, sid);
						if(data_temp != null)
						{
							sihao=data_temp.toString(); // 信号名称
						}
						DataUnit data_temp1=DataClient.RTDBRead(status, new KeyID(((Relaysig)relaysigs.get(j)).getId()).deriveID("bv_id"));
						if(data_temp1 != null)
						{
							shebeiCOM=data_temp1.toString();
						}
					} catch (MidLayerAccessException e2) {
						e2.printStackTrace();
					}
					//创建描述框
					//确定每行的宽度
					FontMetrics da=drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines.getPropntFontName(),Font.BOLD,AutoGenIntervalDefines.getPropntFontSize()));
					int length=da.stringWidth(sihao);
					String[] array=new String[(int)Math.ceil((double)length/AutoGenIntervalDefines.getPropntWidth())];
					String temp=sihao;
					for(int k=0;k<array.length;k++){
						if(temp.length()==0){
							String[] tempArray=new String[k];
							for(int q=0;q<tempArray.length;q++){
								tempArray[q]=array[q];
							}
							array=tempArray;
							break;
						}
						String subFirstStr=temp.substring(0,1);
						temp=temp.substring(1,temp.length());
						int width=da.stringWidth(subFirstStr);
						while(width<AutoGenIntervalDefines.getPropntWidth()&&temp.length()!=0){
							subFirstStr=subFirstStr+temp.substring(0,1);
							temp=temp.substring(1,temp.length());
							width=da.stringWidth(subFirstStr);
						}
						array[k]=subFirstStr;
					}
					for(int k=0;k<array.length;k++){
						// The text starts after the group-label width plus 85 pixels, which leaves
						// room for the icon drawn at label width plus 20.
						PicRobotMethod.create_Textbox(drawPanel, x+10+AutoGenIntervalDefines.getPropntCgWidth()+80+5, tempY+10+10+k*AutoGenIntervalDefines.getPropntHeight(), array[k], AutoGenIntervalDefines.getPropntFontName(), AutoGenIntervalDefines.getPropntFontSize(), AutoGenIntervalDefines.getPropntIsBOLD(), AutoGenIntervalDefines.getPropntIsITALIC(), AutoGenIntervalDefines.getPropntIsVertical(),AutoGenIntervalDefines.getPropntFontColor());
						currentHeight++;
					}
				 }
				}
		}
		// The border bottom becomes top + lines × (propntHeight + 2). For example, 5 lines at
		// height 20 gives top + 110.
		propntBorderFig.setRightLowY(propntBorderFig.getLeftTopY()+currentHeight*(AutoGenIntervalDefines.getPropntHeight()+2));
		if(propntBorderFig.getRightLowY()>maxHeight)
			maxHeight=(int) (propntBorderFig.getRightLowY()+10);
	}
	/**
	 * Reads the integer vlcolor field of the given key and uses it as a packed RGB value. When no
	 * value is read, the colour is black (0).
	 */
	private Color switchColor(String iconid){
		String status="local,realtime,scada,null";
		int sss=0;
		KeyID sid=new KeyID(iconid).deriveID("vlcolor");
		try {
			DataUnit data_temp=DataClient.RTDBRead(status, sid);
			if(null!=data_temp)
			 sss=Integer.parseInt(data_temp.toString());
			
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		return new Color(sss);
	}
	/**
	 * Lists plate signals, each as an icon bound to its value field with the name wrapped beside
	 * it, inside the border tagged "reclosing plate info border". The method returns if the
	 * template has no such border.
	 */
	private void drawYB(DrawPanel drawPanel,final String key,final String relationKey){
		ArrayList figs=drawPanel.getManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig f=(Fig) figs.get(i);
			if(f.getFigsRelationship()!=null){
				Object obj=f.getFigsRelationship().getRelationHash().get("附加描述值");
				if(obj!=null&&obj.toString().equals("重合闸压板信息边框")){
					ybBorderFig=(FigRectangle) f;
				}
			}
		}
		if(null==ybBorderFig)
			return ;
		// The border's top is moved 15 pixels below its current bottom, and the rows are laid out
		// from that new top.
		ybBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+15);
		Vector pris=new Vector();
		pris=SQLAction.queryYBRelaysigByDevId(changeId(key));
		
		float x=ybBorderFig.getX();
		float y=ybBorderFig.getY();
		int currentHeight=0;
			for(int j=0;j<pris.size();j++){
				float tempY=ybBorderFig.getY()+currentHeight*AutoGenIntervalDefines.getYBHeight();
				//画图元
				String iconPath=AutoGenIntervalDefines.getYBIconPath();
				
				FileInfo info=new FileInfo(iconPath);
				FigIcon propntfig=PicRobotMethod.create_FigIcon(drawPanel, info, x+10, tempY+10);
				propntfig.setRecordname((new KeyID((((Relaysig)pris.get(j)).getId()))).deriveID("value").getKeyID());
				//设置图元类型
				String cName = null;
				if (info != null) {
					cName = GConvertFromStr
							.convertIconTypeFileName(info.getFileName());
				}
				IconType iconType = IconTypeParser.getIconType("." + cName);
				propntfig.setIconType(iconType);
				//获取名称
				String status="local,realtime,scada,null";
				String sihao="";
				KeyID sid=new KeyID(((Relaysig)pris.get(j)).getId()).deriveID("name");
				try {
					DataUnit data_temp=DataClient.RTDBRead(status, sid);
					if(data_temp != null)
					{
						sihao=data_temp.toString(); // 信号名称
					}
				} catch (MidLayerAccessException e2) {
					e2.printStackTrace();
				}
				//创建描述框
				//确定每行的宽度
				FontMetrics da=drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines.getYBFontName(),Font.BOLD,AutoGenIntervalDefines.getYBFontSize()));
				int length=da.stringWidth(sihao);
				// Same greedy wrap as in drawPropnt, with the YB width limit. An empty name gives
				// zero lines and does not advance currentHeight.
				String[] array=new String[(int)Math.ceil((double)length/AutoGenIntervalDefines.getYBWidth())];
				String temp=sihao;
				for(int k=0;k<array.length;k++){
					if(temp.length()==0){
						String[] tempArray=new String[k];
						for(int q=0;q<tempArray.length;q++){
							tempArray[q]=array[q];
						}
						array=tempArray;
						break;
					}
					String subFirstStr=temp.substring(0,1);
					temp=temp.substring(1,temp.length());
					int width=da.stringWidth(subFirstStr);
					while(width<AutoGenIntervalDefines.getYBWidth()&&temp.length()!=0){
						subFirstStr=subFirstStr+temp.substring(0,1);
						temp=temp.substring(1,temp.length());
						width=da.stringWidth(subFirstStr);
					}
					array[k]=subFirstStr;
				}
				for(int k=0;k<array.length;k++){
					PicRobotMethod.create_Textbox(drawPanel, x+80, tempY+10+10+k*AutoGenIntervalDefines.getYBHeight(), array[k], AutoGenIntervalDefines.getYBFontName(), AutoGenIntervalDefines.getYBFontSize(), AutoGenIntervalDefines.getYBIsBOLD(), AutoGenIntervalDefines.getYBIsITALIC(), AutoGenIntervalDefines.getYBIsVertical(),AutoGenIntervalDefines.getYBFontColor());
					currentHeight++;
				}
		}
		// The border bottom becomes the new top + lines × (YBHeight + 2), and maxHeight grows with
		// it.
		ybBorderFig.setRightLowY(ybBorderFig.getLeftTopY()+currentHeight*(AutoGenIntervalDefines.getYBHeight()+2));
		if(ybBorderFig.getRightLowY()>maxHeight)
			maxHeight=(int) (ybBorderFig.getRightLowY()+10);
		}
	
   /**
    * Copies the wiring connected to the bay's icon into the border tagged "wiring diagram border".
    * It then fits the copy to the border and labels breakers, transformers and busbars with the
    * short numbers from getDispatchNumber.
    */
   private void drawPic(DrawPanel drawPanel,final String key,final String relationKey){
	   ArrayList figs=drawPanel.getManager().getAllFigs();
		
		for(int i=0;i<figs.size();i++){
			Fig f=(Fig) figs.get(i);
			if(f.getFigsRelationship()!=null){
				Object obj=f.getFigsRelationship().getRelationHash().get("附加描述值");
				if(obj!=null&&obj.toString().equals("接线图边框")){
					picBorderFig=(FigRectangle) f;
				}	
			}
		}
		lineMap=new HashMap<String, Fig>();
		figMap=new HashMap<String, Fig>();
		ArrayList copyFigs=new ArrayList();
		// relationKey is the icon figure id from the row's TableBean, and it is looked up in the
		// source diagram. The search also sets currentEqui as a side effect.
		searchFig(copyFigs,this.getRealFig(new Long(relationKey).longValue()));
		//根据规则选择
		IntervalConfig.filterOnePinDevice(key,copyFigs);
		// The collected figures are copied from the source panel and pasted into the template.
		// Only the pasted copies are moved and scaled below.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),copyFigs);
		ArrayList patchedFigs = CutPanel.paste(drawPanel);
		//确定图元真实边框
		float maxY=Float.MAX_VALUE;
		float minY=0;
		float maxX=Float.MAX_VALUE;
		float minX=0;
		//各个管母的位置
		float mu1Y=0;
		float mu2Y=0;
		float mu3Y=0;
		float mu4Y=0;
		float mu5Y=0;
		float mu6Y=0;
		for(int i=0;i<copyFigs.size();i++){
			Fig f=(Fig) copyFigs.get(i);
			if(f instanceof FigBusLine){
				continue;
			}
			if(f.getLeftTopY()<maxY){
				maxY=f.getLeftTopY();
			}
			if(f.getRightLowY()>minY){
				minY=f.getRightLowY();
			}
			if((f.getLeftTopX())<maxX){
				maxX=f.getLeftTopX();
			}
			if((f.getRightLowX())>minX){
				minX=f.getRightLowX();
			}
		}
		float imageWidth=minX-maxX;
		float imageHeight=minY-maxY;
		float imageCenterX=maxX+imageWidth/2;
		float imageCenterY=maxY+imageHeight/2;
		//调整图形显示区域的位置
		picBorderFig.setRightLowY(picBorderFig.getRightLowY()+imageHeight+50);
		if(picBorderFig.getRightLowY()>maxHeight)
			maxHeight=(int) (picBorderFig.getRightLowY()+10);
		float rectangeWidth=picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
		float rectangeHeight=picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();
		float rectangeCenterX=picBorderFig.getLeftTopX()+rectangeWidth/2;
		float rectangeCenterY=picBorderFig.getLeftTopY()+rectangeHeight/2;
		//限制母线长度
		CopyTool.limitBusLineLength(patchedFigs,30);
		//调整到中心位置
		CopyTool.ajustFigsToBorder(patchedFigs, rectangeCenterX, rectangeCenterY);
		//对图元大小进行自动换算
		CopyTool.ajustFigToScale(patchedFigs,rectangeWidth,rectangeHeight, rectangeCenterX, rectangeCenterY);
        //设置名称
		for(int i=0;i<patchedFigs.size();i++){
			Fig f=(Fig) patchedFigs.get(i);
			if(f instanceof FigIcon){
				FigIcon icon=(FigIcon) f;
				// For breakers of type postfix "xck", the label uses the first key in the keys
				// list; other breakers use the record name. The label goes 20 pixels right of and
				// 10 pixels above the icon centre.
				if(icon.gettablename().trim().equals("breaker")){
					float tempX=icon.getCenterX();
					float tempY=icon.getCenterY();
					String name="";
					if ("xck".equals(icon.getIconType().getType_postfix())){
						name=getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
					}else{
						name=getDispatchNumber("breaker", icon.getRecordname());
					}
					if(name!=null){
					 PicRobotMethod.create_Textbox(drawPanel, tempX+20, tempY-10, name, AutoGenIntervalDefines.getEquipPicFont(), AutoGenIntervalDefines.getEquipPicFontSize(),  AutoGenIntervalDefines.getEquipPicIsBOLD(),AutoGenIntervalDefines.getEquipPicIsITALIC(), AutoGenIntervalDefines.getEquipPicIsVertical(),AutoGenIntervalDefines.getEquipPicFontColor());}
				}
				else if(icon.gettablename().trim().equals("powertransformer")){
					float tempX=icon.getCenterX();
					float tempY=icon.getCenterY();
					String name=getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());
					if(name!=null){
					PicRobotMethod.create_Textbox(drawPanel, tempX+30, tempY-6, name, AutoGenIntervalDefines.getEquipPicFont(), AutoGenIntervalDefines.getEquipPicFontSize(),AutoGenIntervalDefines.getEquipPicIsBOLD(),AutoGenIntervalDefines.getEquipPicIsITALIC(), AutoGenIntervalDefines.getEquipPicIsVertical(),AutoGenIntervalDefines.getEquipPicFontColor());}
				}
			}
			else if(f instanceof FigBusLine){
				FigBusLine line=(FigBusLine) f;
				// Busbar labels are placed beside the line's end point.
				if(line.gettablename().equals("busbarsection")){
					float tempX=line.getLineEndX();
					float tempY=line.getLineEndY();
					String name=getDispatchNumber("busbarsection", line.getRecordname());
					if(name!=null){
					PicRobotMethod.create_Textbox(drawPanel, tempX+42, tempY-8, name, AutoGenIntervalDefines.getEquipPicFont(), AutoGenIntervalDefines.getEquipPicFontSize(),AutoGenIntervalDefines.getEquipPicIsBOLD(),AutoGenIntervalDefines.getEquipPicIsITALIC(), AutoGenIntervalDefines.getEquipPicIsVertical(),AutoGenIntervalDefines.getEquipPicFontColor());}
				}
			}
		}
	   
   }
   /**
    * Reads the device name from the realtime database and extracts a short number from it. A name
    * that reads as the text "null" gives null, and so does a failed read or an unknown table.
    */
   private  String getDispatchNumber(String tableName,String keyid){
   	  String status="local,realtime,scada,null";
		KeyID sid=new KeyID(keyid).deriveID("name");
		
		DataUnit data_temp;
		try {
			data_temp = DataClient.RTDBRead(status, sid);
			StringBuffer buffer=new StringBuffer();
			if(data_temp != null)
			{
				if(data_temp.toString().equals("null"))
					return null;
				StringBuffer buffer_=new StringBuffer(data_temp.toString());
				// For breakers, the method returns the last run of digits in the name. For
				// "AB123C", the scan from the end finds "3", walks back through "2" and "1", stops
				// at "B", and the reversed buffer gives "123". A name with no digits gives an
				// empty string.
				if(tableName.equals("breaker")){
					int start=buffer_.length()-1;
					for(int i=buffer_.length();i>=1;i--){
						String sub=buffer_.substring(i-1,i);
						if(Pattern.matches("[0-9]", sub)){
							start=i;
							break;
						}
					}
					for(int i=start;i>0;i--){
						String single=buffer_.substring(i-1,i);
						if(Pattern.matches("[0-9]", single)){
							buffer.append(single);
						}
						else
							break;
					}
					buffer.reverse();
					return buffer.toString();
				}
				else if(tableName.equals("busbarsection")){
				  int i=buffer_.length();
				  while(i>=1){
					  String single=buffer_.substring(i-1,i);
					  // For busbars, the method returns the last Unicode Roman-numeral character
					  // (U+2160 to U+216B) in the name, or null if there is none.
					  if(Pattern.matches("[\u2160-\u216B]", single)){
						  return single;
					  }
					  i--;
				  }
				  return null;
				}
				else if(tableName.equals("powertransformer")){
				   // For transformers, the method returns the character before the last '#'
				   // followed by '#'. For "X1#", it collects "#1" and reverses it to "1#". A '#'
				   // at the start of the name is never reached, so the result is an empty string.
				   int i=buffer_.length();
					while(i>=2){
						String single=buffer_.substring(i-1,i);
						if(Pattern.matches("#", single)){
							buffer.append(single);
							String pre=buffer_.substring(i-2,i-1);
							buffer.append(pre);
							break;
						}
						i--;
					}
					buffer.reverse();
					return buffer.toString();
				}
				else{
					 return null;
				}
				
			}
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		}
		return null;
   }
	/**
	 * Depth-first walk of connectivity from a start figure, collecting every reached figure into
	 * dstFigs. A line is added, recorded in lineMap, and then followed to its source and
	 * destination owners (unless they are already in figMap) and to each of its connect points. A
	 * connect point follows its line unless the line was already visited.
	 */
	private void searchFig(ArrayList<Fig> dstFigs,Fig f){
		System.out.println("id == "+f.getId()+"   "+f.getClass().getName());
		if(f instanceof FigZigLine){
			dstFigs.add(f);
			if(lineMap.get(f.getId()+"")==null){
				lineMap.put(f.getId()+"", f);
				//query source
				if(figMap.get(((FigZigLine) f).getSrcOwner().getId()+"")==null)
					searchFig(dstFigs,((FigZigLine) f).getSrcOwner());
				if(figMap.get(((FigZigLine) f).getDstOwner().getId()+"")==null)
				    searchFig(dstFigs,((FigZigLine) f).getDstOwner());
				ArrayList<FigConnectPoint> points=f.getConnectPointsArrayList();
				for(FigConnectPoint point:points){
					searchFig(dstFigs,point);					
			}	
		   }
		   return ;
		}
		else if(f instanceof FigConnectPoint){
			if(!dstFigs.contains(f))
				dstFigs.add(f);
			FigZigLine line=(FigZigLine) ((FigConnectPoint)f).getConnectLine();
			
			if(line!=null&&lineMap.get(line.getId()+"")==null){
				searchFig(dstFigs,line);
			}
			return ;
		}
		else if(f instanceof FigOval){//取得连接点，继续搜索连接点所属的图元
			if(!dstFigs.contains(f))
				dstFigs.add(f);
			FigOval oval=(FigOval) f;
			Vector vec=f.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> points=f.getConnectPointsArrayList();
			for(FigConnectPoint point:points){
				searchFig(dstFigs,point.getFig());
			}
			return ;
		}
		else{//非变压器图元，并且将图元进行存储，并且包括了所有的FigBusLine
			     if (f instanceof FigIcon) {
				    // A transformer icon ends that branch without being collected, unless it is
				    // the starting figure, that is, when dstFigs is still empty.
				    if(((FigIcon)f).getIconType().getType_name().indexOf("变压器")!=-1&&dstFigs.size()!=0){
						System.out.println("搜索到变压器了");
						return ;
					}
			     }
			     // getKeyValue returns the bare id when there is no linkage, so this inequality
			     // means the figure is linked to a device. Keys with one of the three listed
			     // prefixes become currentEqui, and the last one reached wins.
			     if (!(getKeyValue(f.getId())).equals(f.getId()+"")) { // 如果存在Key值，记录设备信息
						if (getKeyValue(f.getId()).startsWith("116812")
								|| getKeyValue(f.getId()).startsWith("115967")
								|| getKeyValue(f.getId()).startsWith("117375")) {
							setCurrentEqui(getKeyValue(f.getId()));
						}
				 } 
					if(!dstFigs.contains(f))
					   dstFigs.add(f);
					System.out.println(f+"  id = "+f.getId());
						figMap.put(f.getId()+"", f);
							// A bus line is collected but the search stops there, which keeps the
							// walk inside the bay.
							if(f instanceof FigBusLine){
								System.out.println("搜索到母线了");
								return ;
							}
							ArrayList<FigConnectPoint> points=f.getConnectPointsArrayList();
							for(int k=0;k<points.size();k++){
							   	searchFig(dstFigs,(Fig)points.get(k));
							}
							return ;
				   }
			}

	/**
	 * Centres the bay description horizontally on the panel: x = (panel width − text width) / 2.
	 * For example, a width of 1200 with text 300 wide gives x = 450. The y position comes from the
	 * defines.
	 */
	private void drawTitle(DrawPanel drawPanel,final String key,final String relationKey){
		String descr=SQLAction.queryDescrByKeyValue(changeId(key));
		System.out.println("title "+descr);
		FontMetrics da=drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines.getTitleFontName(),(AutoGenIntervalDefines.getTitleIsBOLD()?Font.BOLD:0),AutoGenIntervalDefines.getTitleFontSize()));
		int length=da.stringWidth(descr);
		
		System.out.println("title x="+((drawPanel.getFileProperty().getDrawPanelWidth()-length)/2));
		PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth()-length)/2, AutoGenIntervalDefines.getTitleY(), descr, AutoGenIntervalDefines.getTitleFontName(), AutoGenIntervalDefines.getTitleFontSize(),  AutoGenIntervalDefines.getTitleIsBOLD(),AutoGenIntervalDefines.getTitleIsITALIC(), AutoGenIntervalDefines.getTitleIsVertical(),AutoGenIntervalDefines.getTitleFontColor());
	}
	
	/**
	 * Keeps one shared template frame in SyriLia.newBaseFrame and creates it only when the field
	 * is null. Because it uses invokeAndWait, it must be called off the Swing thread, as the
	 * confirm thread does.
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
			SyriLia.newBaseFrame.setIntervalTemplet(true); // 标记为间隔图模板窗口
			Dimension curScreen = StartApplication.getCurrentScreenSize();
			Dimension frmSize = SyriLia.newBaseFrame.getSize();
			if (frmSize.height > curScreen.height)
				frmSize.height = curScreen.height;
			if (frmSize.width > curScreen.width)
				frmSize.width = curScreen.width;
			// The frame is first centred with its size clamped to the screen, and then moved far
			// off screen so the template work stays hidden.
			SyriLia.newBaseFrame.setLocation(
					(curScreen.width - frmSize.width) / 2,
					(curScreen.height - frmSize.height) / 2);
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
		// Any picture still open in the shared frame is closed before the template is opened.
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
					// The template opens with the file's subset name as its type and the "dis"
					// prefix.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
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
	 * Ticks only rows whose column-5 flag is "0", so locked rows stay unticked.
	 */
	public void helpActionProformed(ActionEvent e){
		for(int i=0;i<this.getIntervalTableModel().getRowCount();i++){
			if(this.getIntervalTableModel().getValueAt(i,5).toString().equals("0")){
				this.getIntervalTableModel().setValueAt(new Boolean(true), i,1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	//在当前图形的所有图元中按ID查找
	private Fig getRealFig(long id){
		Fig figTemp=null;
		ArrayList figs=baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i=0;i<figs.size();i++){
			Fig f=(Fig) figs.get(i);
			if(f.getId()==id){
				figTemp=f;
				break;
			}
		}
		return figTemp;
	}
	//获取图元关联的设备key值，没有关联时返回图元ID
	public  String getKeyValue(long figInfoID){
		String keyValue=figInfoID+"";
		DBlinkage tempDBLinkage = baseFrame.getDrawPanel()
		.getManager().getLayManager().getDBLinkage(
				figInfoID);
			if (tempDBLinkage != null) { // 若存在DBlinkage
			  Vector vector = tempDBLinkage.getDBRecordlinkageList();
			  if (vector.size() > 0) {
					 long tableID = ((DBRecordlinkage) vector.get(0))
									.getTableID();
					 int recordID = ((DBRecordlinkage) vector.get(0))
									.getRecordID();
					 Iterator itertemp = ((DBRecordlinkage) vector.get(0))
									.getDbFieldLinkage().iterator();

					 while (itertemp.hasNext()) {
						DBfieldlinkage dbflink = (DBfieldlinkage) itertemp
										.next();
						 int fieldID = dbflink.getFieldID();
						 KeyID keyID = new KeyID(tableID, fieldID, recordID); // 取设备id与未经处理的复制图元的key值一致
						 keyValue=keyID.getKeyID();
						 break;
					 }

				 }
			 }
		return keyValue;
	 }
	 
	 /**
	  * Opens the modal dialog in create mode. The help button is shown for "select all" and the
	  * apply button is hidden.
	  */
	 public static void showCreateDialog(BaseFrame baseFrame){
	      	UIPlainDialog dialog=new UIPlainDialog(baseFrame,true);
	         AutoGenInterval interval=new AutoGenInterval(baseFrame,AutoGenInterval.CREATE_MODE);
	         dialog.addUIPlainDialogContent(interval);
	         dialog.setHelpButtonVisible(true);
	         dialog.setApplyButtonVisible(false);
	         dialog.setVisible(true);		
	   }
	   
	 /**
	  * Same as the create dialog but in edit mode, which locks rows whose picture does not exist
	  * yet.
	  */
	 public static void showEditDialog(BaseFrame baseFrame){
	      	UIPlainDialog dialog=new UIPlainDialog(baseFrame,true);
	         AutoGenInterval interval=new AutoGenInterval(baseFrame,AutoGenInterval.EDIT_MODE);
	         dialog.addUIPlainDialogContent(interval);
	         dialog.setHelpButtonVisible(true);
	         dialog.setApplyButtonVisible(false);
	         dialog.setVisible(true);		
	   }
	   
	   /**
	    * Paints rows flagged "1" in light blue with black text and all other rows in the table's
	    * own colours, so locked rows stand out.
	    */
	   class IntervalCellRender extends DefaultTableCellRenderer{
		     Color bColor;
			 public IntervalCellRender(Color color){
				 bColor  =color;
			 }
			 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		             boolean hasFocus, int row, int column){
				 Component c=super.getTableCellRendererComponent(table, value, isSelected,
			             hasFocus, row, column);
				 String flag=table.getValueAt(row,5).toString();
				 if(column!=0){
				 super.setBackground(table.getBackground());
				 super.setForeground(table.getForeground());
				 }
		
				 if(flag.equals("1")){
					    super.setBackground(new Color(186,201,235));
					    super.setForeground(Color.BLACK);
				  }
				 return c;
			 }
		   
	   }
	   /**
	    * A checkbox renderer for column 1 that uses the same lock colouring as the text renderer.
	    * A null value shows as unticked.
	    */
	   class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		   Color bColor;
		   public BooleanRenderer(Color color){
			   super();
			   bColor=color;
			   setHorizontalAlignment(CENTER);
		   }
		   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			     String flag=table.getValueAt(row,5).toString();
			     super.setBackground(table.getBackground());
			     super.setForeground(table.getForeground());
			     if(flag.equals("1")){
			    	 super.setBackground(new Color(186,201,235));
			         super.setForeground(Color.BLACK);
			     }
			     setSelected((value!=null&&((Boolean)value).booleanValue()));
			     return this;
		   }
		 } 
	   /**
	    * Column classes are read from row 0, which gives column 1 a Boolean editor.
	    */
	   class IntervalTableModel extends DefaultTableModel{
		    public IntervalTableModel(){
		    	super();
		    }
		    public IntervalTableModel(Object[][] data, Object[] columnNames) {
		    	super(data, columnNames);
		    }
		    public Class getColumnClass(int c) {
		            return getValueAt(0, c).getClass();
		    }
		    /**
		     * Locked rows are read-only in every column, and columns 2 to 4 are always read-only.
		     * Only the tick box is meant to change.
		     */
		    public boolean isCellEditable(int row, int col) {
			        boolean temp = true;
			        String flag=(String)getValueAt(row,5);
			        if(flag.equals("1")){
			        	temp=false;
			        }
			        if(col==2||col==3||col==4)
			        	temp=false;
			        return temp;
			}
	   }
	   /**
	    * Row payload stored in hidden column 0: id is the icon figure id, key is the bay key, and
	    * sign repeats the lock flag from column 5.
	    */
	   class TableBean{
		    long id;
		    long key;
		    String table;
		    String picture;
		    String sign;
		    boolean selected=false;
	   }
}
