/*
 * Builds one- or two-page interval pictures for a single key and shows it as a one-row tick table
 * in a modal dialog. The constructor lists the existing interval pictures, then builds the row,
 * marking it by mode. On confirm, a worker thread handles each ticked row. It opens a template or
 * the existing picture in the shared hidden frame SyriLia.newBaseFrame, then draws the title,
 * measurement area and protection area, aligns the borders, sets the canvas height and saves. When
 * IntervalConfig says a second page is needed, it repeats this for a "-2" picture. The border
 * fields are set as side effects of the lookup methods, so drawEquip and getPropntRect must run
 * before the border alignment reads them.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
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
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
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
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Content panel placed in a UIPlainDialog by showCreateDialog or showEditDialog. The mode passed
 * in decides which rows are locked and whether pages start from a template or from the saved
 * picture.
 */
public class DirectCurrent_AutoGenInterval_2page extends UIPlainDialogPanel{
	//**自动生成两页间隔图例需要变量初始化
	
	private JScrollPane intervalScrollPane = null;
	/**
	 * The model holds one row per key. Column 0 is the TableBean, 1 the tick Boolean, 2 the
	 * description, 3 the picture file name and 4 the "0"/"1" flag. Columns 0 and 4 stay in the
	 * model but are hidden in the view.
	 */
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame=null;
	/**
	 * Holds the names returned by initData; getIntervalTableModel tests membership to decide the
	 * flag. If the listing throws, this initial empty Vector stays, so every picture counts as
	 * absent.
	 */
	private Vector allPictrue = new Vector();//间隔图所有图形名 
	private String currentEqui=null;//当前量测 
	/**
	 * Only these two values are compared against mode; any other mode leaves the row flag at "0".
	 */
	private static int CREATE_MODE=1;
	private static int EDIT_MODE=2;
	private int mode;
	/**
	 * The border fields below are assigned by the lookup methods, which keep the last matching
	 * fig. A lookup that finds no match leaves the previous value in place, since nothing resets
	 * them between rows.
	 */
	private FigRectangle equipBorderFig = null;
	private FigRectangle specialBorderFig = null;
	private FigRectangle propntBorderFig = null;
	 private FigRectangle propntBorderFig2 =null;
	private static Hashtable stNameHashtable = null;
	private String id;
	
	/**
	 * Counts ticked rows as the generation thread processes them; confirmActionProformed reads it
	 * afterwards to decide whether to pause.
	 */
	int j=0;//分组刷新
	
	/**
	 * initData must come before initUI, because building the table model checks the file list that
	 * initData fills.
	 */
	public DirectCurrent_AutoGenInterval_2page(BaseFrame baseFrame,String id,int mode){
		this.baseFrame=baseFrame;
		this.id=id;
		this.mode=mode;
		this.initData();
		this.initUI();
	}

	private void initData() {
		//**存放当前目录所有图形文件名列表
		try {
			// Lists the region's interval picture directory on the local domain. Names are
			// compared with the full region-prefixed picture name built in getIntervalTableModel.
			this.allPictrue=FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",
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

	private void initUI() {
		// Absolute layout, so the scroll pane's fixed bounds decide placement inside the 707x459
		// panel.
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
	 * Created lazily and only once; the scroll pane is assigned before getIntervalTable runs, so
	 * the renderers can read its background.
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
	 * Column widths hide columns 0 and 4 by setting their max, min and preferred widths to 0. The
	 * visible widths 50+300+345 = 695 fit the 700-wide viewport with auto-resize off.
	 */
	private JTable getIntervalTable() {
		if(intervalTable==null){
			intervalTable = new JTable(this.getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			IntervalCellRender intervalCellRender = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer selectRender = new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 shows the tick box; columns 2 onward share IntervalCellRender, which
			// highlights locked rows.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(selectRender);
			for(int i=2;i<intervalTable.getColumnCount();i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalCellRender);
			}
			
		}
		return intervalTable;
	}
	
	/**
	 * Builds at most one row, from the code and description stored for id; if either query returns
	 * an empty string, the table has no rows.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if(intervalTableModel==null){
			Vector data = new Vector();
			String a=SQLAction_jk.queryCodeByKeyValue(this.id+"");
			String b=SQLAction_jk.queryDescrByKeyValue(this.id+"");			
			if(!a.equals("") && !b.equals("")){
				Vector v=new Vector();
				String isExist="0";
				// Derives the file name from the code by dropping every "/" and then the first
				// ".". For example "x/y.1.2" becomes "xy.1.2", then "xy1.2".
				a=a.replaceAll("/", "");
				int k= a.indexOf('.');
				if(k!=-1) a=a.substring(0,k)+a.substring(k+1);
				// Prefixes the region and a dot only when the region is non-empty. Region "FJ" and
				// code "xy1" give "FJ.xy1" followed by FileType.INTERVAL_PIC_TYPE.
				String pic=(SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+a+FileType.INTERVAL_PIC_TYPE.toString();
				// Flag "1" locks the row. In create mode a picture that already exists is locked;
				// in edit mode a picture that does not exist is locked, because there is nothing
				// to edit.
				if(this.mode==CREATE_MODE){//自动生成状态：已有图形已打勾
					if(this.allPictrue.contains(pic)) isExist="1";
				}
				else if(this.mode==EDIT_MODE){//修改状态：没有图形已打勾
					if(this.allPictrue.contains(pic)) isExist="0";
					else isExist="1";
				}
				// The TableBean in column 0 carries the key back to the generation thread; the
				// flag is stored both in the bean and in column 4.
				TableBean tb=new TableBean();
				tb.key=this.id;
				tb.picture=pic;
				tb.sign=isExist;
				v.add(tb);
				// The tick starts false whatever the flag, so nothing is generated until the user
				// ticks it or presses the help button.
				v.add(new Boolean(false));
				v.add(b);//公用信号描述
				v.add(pic);
				v.add(isExist);
				data.add(v);
			}
			Vector title = new Vector();
			title.add(" ");
			title.add(" ");
			title.add("公用信号描述");
			title.add("间隔图名称");
			title.add("标注");
			// IntervalTableModel supplies per-column classes and the lock rule on top of
			// DefaultTableModel.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, title);
		}
		return intervalTableModel;
	}
	

	public String getTitle() {
		if(this.mode==EDIT_MODE)
			return "修改间隔图";
		else return "自动生成间隔图";
	}
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}
	/**
	 * The dialog's help button acts as select-all; helpActionProformed performs the ticking.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Runs the dialog's own confirm handling, then starts generation on a separate thread so the
	 * dialog returns at once. Every per-row step has its own try/catch, so one failing step is
	 * printed and the rest of that row still continues.
	 */
	public void confirmActionProformed(ActionEvent arg0) {
		super.confirmActionProformed(arg0);
		// Cleared because generation from the dialog does not come from a table double-click.
		currentEqui=null;//没有双击表格，此项赋值空
		final Thread thread=new Thread(new Runnable(){
			private int k=0;
			public void run(){
				// Held true for the whole batch and set back to false after the loop.
				TopologyMethod.sampleSave=true;
				// First-page template path, used only in create mode.
				FileInfo sourcePoke = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());
				for(int i=0;i<intervalTableModel.getRowCount();i++){
					try{
						TableBean tb=(TableBean)intervalTableModel.getValueAt(i,0);
						boolean isGenByMan=((Boolean)intervalTableModel.getValueAt(i,1)).booleanValue();
						// Rows whose tick is off are skipped; the row's other columns are ignored.
						if(!isGenByMan) continue;
						++j;
						// Create mode always starts from the template. Edit mode reopens the saved
						// picture named in column 3, so existing hand edits outside the cleared
						// areas survive.
						if(mode==CREATE_MODE)
							openIntervalTemplet(sourcePoke);
						else{
							String picName1=intervalTableModel.getValueAt(i,3).toString();
							FileInfo f=new FileInfo(picName1);
							openIntervalTemplet(f);
						}
						String strName=(String)intervalTableModel.getValueAt(i,2);
						// The panel must be fetched after openIntervalTemplet, because each open
						// replaces the picture held by the shared frame.
						DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();//自动生成定义类

						if(mode==CREATE_MODE){
							//绘制光敏点
							IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
							//间隔图二
							String pn= intervalTableModel.getValueAt(i,3).toString();
							// The second page name inserts "-2" before the suffix. For example
							// "FJ.xy1.interval.pic.g" becomes "FJ.xy1-2.interval.pic.g"; a name
							// without that suffix stays unchanged.
							pn=pn.replace(".interval.pic.g", "-2.interval.pic.g");
								// The decision depends on the key and on how many items fit on the
								// first page. When no second page is needed, the "间隔图二" link is
								// hidden rather than removed.
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage())) {
									//绘制间隔图二光敏点
									IntervalConfig.createFigPoke(drawPanel, pn, "间隔图二");
								}
								else {
									delFig("间隔图二");	//根据参数隐藏间隔图二光敏点
								}
						}
						if(mode==EDIT_MODE){
							// Edit mode first removes the previous generated content via delefig,
							// then re-creates or hides the second-page link, because it may now be
							// needed or no longer needed.
							delefig(); //删除信号量所对应的框内所有图元
							//重绘图元
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage())){
									//显示间隔图二光敏点
									displayFig("间隔图二");
									// The poke is re-created after displayFig, so it points at the
									// current "-2" name.
									IntervalConfig.createFigPoke(drawPanel, intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g"), "间隔图二");
								}
								else {
									//隐藏间隔图二光敏点
									delFig("间隔图二");
									// When the second page is no longer needed, the stale "-2"
									// picture is deleted together with its matching ".s" file.
									String pn= intervalTableModel.getValueAt(i,3).toString();
									pn=pn.replace(".interval.pic.g", "-2.interval.pic.g");
									try {
										FileInfo f=new FileInfo(pn);
										if(DataClient.IsRemoteFileExist(f)) {//存在该文件
											//将非保护侧间隔图删除
											DataClient.deleteFile(f.getAbsolutePath(), -1, 0);
										}
										// "FJ.xy1-2.interval.pic.g" becomes
										// "FJ.xy1-2.interval.pic.s". Only the .g suffix changes,
										// so both files share the stem.
										pn=pn.replace("interval.pic.g", "interval.pic.s");
										f=new FileInfo(pn);
										if(DataClient.IsRemoteFileExist(f)) {//存在该文件
											//将非保护侧间隔图删除
											DataClient.deleteFile(f.getAbsolutePath(), -1, 0);
										}
									} catch (Exception e) {
										System.out.println("删除文件"+pn+"失败："+e.getMessage());
									}
								}
						}
						//绘制间隔图名衔接
						try {
							// The title text is the row's description from column 2, centred by
							// drawTitle.
							drawTitle(drawPanel,strName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The communication-status box is filled only for the "FJ" region, and
						// only when the template contains the "通信状态" rect.
						if("FJ".equals(SystemConfig.getLocalRegion())){
							try{
								//绘制通信状态框
								FigRectangle specialFigRect = getTSYBRect(drawPanel);
								if(specialFigRect!=null)
									IntervalConfig.drawTXZT(specialFigRect,drawPanel,tb.key+"");
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						//绘制开关站设备信息区
						try{
							// drawEquip sets equipBorderFig, which the border alignment below
							// reads.
							drawEquip(drawPanel,tb.key);
						}catch(Exception e){
							e.printStackTrace();
						}
						//绘制间隔图保护信息(画光敏点)
						try{
							// getPropntRect sets propntBorderFig as a side effect before
							// drawPropntFor1Page fills it. The same first-page count is passed
							// here as to isNeedDrawPropnt2Page, so the split between the pages
							// stays consistent.
							IntervalConfig.drawPropntFor1Page(getPropntRect(drawPanel),drawPanel,tb.key,3,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
						}catch(Exception e){
							e.printStackTrace();
						}
						
						//调整大框
						if(propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()){
							equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
							equipBorderFig.adjust();
						}else{
							propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
							propntBorderFig.adjust();
						}
						// Canvas height is the protection bottom plus 10, but never below 945.
						// Bottom 1000 gives 1010, while bottom 900 gives 945.
						if (propntBorderFig.getRightLowY()+10< 945) {// 不小于演示图高度
							drawPanel.getFileProperty().setDrawPanelHeight(945);
						} else
							drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
						// The preferred size is refreshed from the file property so the panel
						// matches the stored height before saving.
						drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),
								(int)drawPanel.getFileProperty().getDrawPanelHeight()));
						//*保存
						try{
							String picName=intervalTableModel.getValueAt(i,3).toString();
							FileInfo f = new FileInfo(picName);
							// The local host name is passed as the saver; if it cannot be
							// resolved, this page is not saved and the trace is printed.
							boolean saveResult=SaveOpenMethod.save(drawPanel,f,java.net.InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ："+saveResult+ f.getFileName());
						}catch(java.net.UnknownHostException e){
							e.printStackTrace();
						}
						
						
						//新开间隔图二
						if(mode==CREATE_MODE){
							
							// The second page can only be opened once the first page has been
							// saved, because opening it closes the first one in the shared frame.
							if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage())){
								openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getDirectCurrentPropntIntervalTempletPath()));
								DrawPanel DrawPanel1 = SyriLia.newBaseFrame.getDrawPanel();//自动生成定义类
								//绘制光敏点
								IntervalConfig.createFigPoke(DrawPanel1, baseFrame.getPictureName(), "返回主站");
								// The second page gets two links: back to the main picture and to
								// page one under column 3's name.
								IntervalConfig.createFigPoke(DrawPanel1, intervalTableModel.getValueAt(i,3).toString(), "间隔图一");
								//调整标题
								try {
									IntervalConfig.drawTitle(DrawPanel1,tb.key+"");
								} catch (Exception e) {
									e.printStackTrace();
								}
								//画间隔图中部遥测表
								try{
									// getPropntRect2 stores the second-page border in
									// propntBorderFig2, so the height step below reads the border
									// of this page, not the first.
									IntervalConfig.drawPropntFor2Page(getPropntRect2(DrawPanel1),DrawPanel1,tb.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
								}catch(Exception e){
									e.printStackTrace();
								}
								
								//调整大框
								if (propntBorderFig2.getRightLowY()+10< 945) {// 不小于演示图高度
									DrawPanel1.getFileProperty().setDrawPanelHeight(945);
								} else
									DrawPanel1.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY()+10);
								DrawPanel1.setPreferredSize(new Dimension((int)DrawPanel1.getFileProperty().getDrawPanelWidth(),
										(int)DrawPanel1.getFileProperty().getDrawPanelHeight()));
								//*保存
								try{
									String picName=intervalTableModel.getValueAt(i,3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
									FileInfo f = new FileInfo(picName);
									boolean saveResult=SaveOpenMethod.save(DrawPanel1,f,java.net.InetAddress.getLocalHost().getHostName());
									System.out.println("保存文件返回结果 ："+saveResult+ f.getFileName());
								}catch(java.net.UnknownHostException e){
									e.printStackTrace();
								}
							}	
						}
						else {
							// In edit mode an existing second page is reopened and cleared by
							// deleAllPropnt, while a missing one is built from the template
							// exactly as in create mode.
							if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage())){
								try{
									String pn= intervalTableModel.getValueAt(i,3).toString();
									pn=pn.replace(".interval.pic.g", "-2.interval.pic.g");
									FileInfo f=new FileInfo(pn);
									if(DataClient.IsRemoteFileExist(new FileInfo(pn))){
									//间隔图二存在该图
										
										openIntervalTemplet(f);
										// deleAllPropnt also removes the old title, which is why
										// drawTitle runs again right after it.
										DrawPanel DrawPanel11 = SyriLia.newBaseFrame.getDrawPanel();//自动生成定义类
										//删除原来所有图元
										deleAllPropnt();
										//恢复标题
										try {
											IntervalConfig.drawTitle(DrawPanel11,tb.key+"");
										} catch (Exception e) {
											e.printStackTrace();
										}
										//画间隔图中部遥测表
										try{
											IntervalConfig.drawPropntFor2Page(getPropntRect2(DrawPanel11),DrawPanel11,tb.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
										}catch(Exception e){
											e.printStackTrace();
										}
										
										//调整大框
										if (propntBorderFig2.getRightLowY()+10< 945) {// 不小于演示图高度
											DrawPanel11.getFileProperty().setDrawPanelHeight(945);
										} else
											DrawPanel11.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY()+10);
										DrawPanel11.setPreferredSize(new Dimension((int)DrawPanel11.getFileProperty().getDrawPanelWidth(),
												(int)DrawPanel11.getFileProperty().getDrawPanelHeight()));
										//*保存
										try{
											boolean saveResult=SaveOpenMethod.save(DrawPanel11,f,java.net.InetAddress.getLocalHost().getHostName());
											System.out.println("保存文件返回结果 ："+saveResult+ f.getFileName());
										}catch(java.net.UnknownHostException e){
											e.printStackTrace();
										}
									}
									else{//不存在这个图
										//新建
										openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getDirectCurrentPropntIntervalTempletPath()));
										DrawPanel DrawPanel1 = SyriLia.newBaseFrame.getDrawPanel();//自动生成定义类
										
										//绘制光敏点
										IntervalConfig.createFigPoke(DrawPanel1, baseFrame.getPictureName(), "返回主站");
										IntervalConfig.createFigPoke(DrawPanel1, intervalTableModel.getValueAt(i,3).toString(), "间隔图一");
										//调整标题
										try {
											IntervalConfig.drawTitle(DrawPanel1,tb.key+"");
										} catch (Exception e) {
											e.printStackTrace();
										}
										//画间隔图中部遥测表
										try{
											IntervalConfig.drawPropntFor2Page(getPropntRect2(DrawPanel1),DrawPanel1,tb.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
										}catch(Exception e){
											e.printStackTrace();
										}
										//调整大框
										if (propntBorderFig2.getRightLowY()+10< 945) {// 不小于演示图高度
											DrawPanel1.getFileProperty().setDrawPanelHeight(945);
										} else
											DrawPanel1.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY()+10);
										DrawPanel1.setPreferredSize(new Dimension((int)DrawPanel1.getFileProperty().getDrawPanelWidth(),
												(int)DrawPanel1.getFileProperty().getDrawPanelHeight()));
										//*保存
										try{
											FileInfo f1= new FileInfo(pn);
											boolean saveResult=SaveOpenMethod.save(DrawPanel1,f1,java.net.InetAddress.getLocalHost().getHostName());
											System.out.println("保存文件返回结果 ："+saveResult+ f1.getFileName());
										}catch(java.net.UnknownHostException e){
											e.printStackTrace();
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//最后关闭画面
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							--SyriLia.numberWindows;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				
				TopologyMethod.sampleSave=false;
				// The completion message is shown on the event thread even when rows failed,
				// because failures are only printed.
				SwingUtilities.invokeLater(
				    new Runnable(){
				    	public void run(){
				    		   JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
				    	}
				    }
				);
			
			}
		});
		// The thread is started from an event-thread callback, so its work begins only after this
		// handler returns.
		SwingUtilities.invokeLater(new Runnable(){//用另外一个线程执行，不影响界面响应。
			public void run(){
				thread.start();
			}
		});
		// Pauses the calling thread 500 ms whenever j is even at this point, including when it is
		// still 0.
		if(j%2==0)
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * Centres the text horizontally on the panel width measured with the configured title font.
	 * For example, width 1200 and text width 200 give x = 500; y comes from the configuration.
	 */
	static public void drawTitle(DrawPanel panel ,String titileValue) {//绘制标题
		FontMetrics fm = panel.getFontMetrics( new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		int stringWidth = fm.stringWidth( titileValue );
		PicRobotMethod.create_Textbox(panel,(panel.getFileProperty().getDrawPanelWidth() - stringWidth)/2,
				AutoGenIntervalDefines_jk.getTitleY() , //居中
				titileValue,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());	
	}
	
	
	
	/**
	 * Finds the "量测边界" rect, optionally moves its top below the communication box, and lists each
	 * measurement as a name plus a live value box. It then stretches the border's bottom to fit
	 * the rows.
	 */
	private void drawEquip(DrawPanel drawPanel,String indexKey) {//绘制开关站设备信息区，信号量
		ArrayList arrayList = drawPanel.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			if(fig.getFigsRelationship()!=null){
				Object obj  = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && ((String) obj).equals("量测边界")) 
					equipBorderFig = (FigRectangle)fig;
			}
		}
		if(equipBorderFig != null && "FJ".equals(SystemConfig.getLocalRegion())
				 && AutoGenIntervalDefines_jk.getIsDrawTSYB()){//大框调整，使间隔图名称与通信状态等统一
			final FigRectangle tsybRect = this.getTSYBRect(drawPanel);
			if(tsybRect != null){
				// The border's top is placed 10 below the communication box. With that box's
				// bottom at 140 (as set by delefig), the measurement area starts at 150.
				equipBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10);
				equipBorderFig.adjust();
			}
		}
		
		// Measurements are queried, and the FJ hook runs, even when no border exists; drawing
		// stops at the null check after them.
		Vector v = SQLAction_jk.queryCurrentMeasure(indexKey);
		if("FJ".equals(SystemConfig.getLocalRegion()))
			IntervalConfig.getEquip4FJDirsctCurrent(v,baseFrame.getPictureName());
		if(equipBorderFig==null) return;
		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测"+"_x" +x +" _y = "+y);
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
		svgExchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
		svgExchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());
		
		// Names go 10 right of the border's left edge, and values at left + W/2 + 100. With left
		// 20 and W 600 these are 30 and 420, and the heading sits at 30 + 185 = 215.
		float rightPlaceX = equipBorderFig.getLeftTopX();
		float Width = equipBorderFig.getW();
		float stringX1 = rightPlaceX + 10;
		float stringX2 = (float) (rightPlaceX + (Width/2) * 1.0 + 100);
		// Starting from the border's y value y0, the heading is at y0+10, the separator at y0+40
		// and the first row at y0+50. Each following row adds 40.
		y = y +10;
		PicRobotMethod.create_Textbox(drawPanel,stringX1+185, y, //居中
				"量测信息",
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		y=y+30;
		PicRobot.create_Line(drawPanel,equipBorderFig.getLeftTopX()+2, y, equipBorderFig.getRightLowX()-2,y, svgExchangeAttribute);
		// 没有量测时以分隔线位置作为末行高度
		float height = y;
		y = y + 10;
		
		for(int i=0;i<v.size();i++){
			
			// height ends as the y of the last row drawn. With y0 = 100 and three rows, the rows
			// sit at 150, 190 and 230, so height is 230.
			height = y + i * 40;
			//画名称，如UAB
			StringBuffer name=new StringBuffer(((Vector)v.get(i)).get(1).toString());
			
			if(name.lastIndexOf("/")!=-1) {
				name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
			}
			int p=name.toString().indexOf('.');
			if(p!=-1) name=new StringBuffer(name.substring(0,p)+name.substring(p+1));
			PicRobotMethod.create_Textbox(drawPanel,stringX1,y + i * 40,name.toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			//画框，如104.05
			FigDTextbox dtb=PicRobotMethod.create_DTextbox(drawPanel,stringX2,y + i * 40,"*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			dtb.setRecordname(new KeyID(((Vector)v.get(i)).get(0).toString()).deriveID("value").getKeyID());
			dtb.setDotLength(2);
		}
		//间隔图边界适应量测信息
		if(height ==0){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
			equipBorderFig.adjust();
		}
		else{
			equipBorderFig.setRightLowY(height + 40);
			equipBorderFig.adjust();
		}
	}
	
	/**
	 * Returns the last fig tagged "通信状态", and remembers it in specialBorderFig; it returns null
	 * only if no such fig has ever been found.
	 */
	private FigRectangle getTSYBRect(DrawPanel sldDrawPanel){
		ArrayList arrayList = sldDrawPanel.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			if(fig.getFigsRelationship()!=null){
				Object obj  = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && obj.toString().equals("通信状态")) specialBorderFig = (FigRectangle)fig;
			}
		}
		return specialBorderFig;
	}
	
	

	/**
	 * Before an edit-mode redraw, keeps the tagged borders, the communication box, the legend
	 * pokes and every fig whose centre lies strictly inside the "间隔图边界" rect. It marks every other
	 * fig as deleted. The picture must contain that rect; otherwise the centre test throws, and
	 * the caller's catch skips this row's remaining steps.
	 */
	private void delefig() {
		ArrayList fl=SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList keepList = new ArrayList();//存放边框图元及边框内与此边框无关的图元
		ArrayList deleteList = new ArrayList();
		FigRectangle intervalFramefig=null;
		for(int i = 0; i < fl.size(); i++){
			Fig fig = (Fig)fl.get(i);
			if(fig.getFigsRelationship()!=null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && obj.toString().equals("量测边界")) keepList.add(fig);
				else if(obj !=null && obj.toString().equals("保护边界")) keepList.add(fig);
				else if(obj !=null && obj.toString().equals("间隔图边界")) 
				{
					intervalFramefig=(FigRectangle)fig;
					keepList.add(fig);
				}
				else if(obj !=null && obj.toString().equals("通信状态")){ //调整通信状态框,否则出现框重叠
					FigRectangle specialFigRect = (FigRectangle)fig;
					// The communication box is reset to end at 140, so drawEquip can place the
					// measurement border directly below it without the two overlapping.
					specialFigRect.setRightLowY(140);
					specialFigRect.adjust();
					keepList.add(fig);
				}
				Object obj1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj1 !=null && (obj1.toString().equals("光敏点") || obj1.toString().equals("返回主站") )){
					keepList.add(fig);
				}
			}
		}
		for(int i = 0; i < fl.size(); i++){
			Fig fig = (Fig)fl.get(i);
			if(fig.getCenterX()>intervalFramefig.getLeftTopX()&&fig.getCenterY()>intervalFramefig.getLeftTopY()
				&&fig.getCenterX()<intervalFramefig.getRightLowX()&&fig.getCenterY()<intervalFramefig.getRightLowY()){
				if(fig.getFigsRelationship()!=null){
					Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(obj ==null || ! obj.toString().equals("间隔图边界")) keepList.add(fig);
				}
				else keepList.add(fig);
			}
		}
		// Only figs that none of the keep rules matched are deleted; a fig matching several rules
		// is simply kept.
		for(int i = 0; i < fl.size(); i++){							///把需要删除的所有图元加到list
			Fig fig = (Fig)fl.get(i);
			if(!keepList.contains(fig)){
				deleteList.add(fig);
			}
		}
		this.processDeleteKeyPressed(deleteList);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deleteList.size());
	}
	
	
	/**
	 * Marks figs as no longer existing instead of removing them from the manager, and expands each
	 * FigBay into its bay figs first. Observers of each fig receive "exist" so dependants can
	 * react.
	 */
	protected void processDeleteKeyPressed(ArrayList figs) {
		ArrayList list = new ArrayList();
		for(int i=0;i<figs.size();i++){
			Fig f = (Fig)figs.get(i);
			if(f instanceof FigBay)						//添连间关系
				list.addAll(((FigBay)f).getBayFigs());
			list.add(f);
		}
		ArrayList tempall = list;
		for(int i=0;i<list.size();i++){
			Fig f = (Fig)list.get(i);
			DBlinkage db = null;
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			// When the current mode is group select, every fig in its HisDBLink grid is also
			// marked not existing; this is repeated for each fig in the list.
			if(mode instanceof GroupSelectMode){
				HisDBLink hd = ((GroupSelectMode)mode).getHisDBLink();
				for(int j=0;j<hd.getRow();j++){
					for(int k=0;k<hd.getCol();k++){
						Fig fgg = (Fig)hd.getFig(j,k);
						if(fgg != null)
							fgg.setExistFlag(false);
					}
				}
			}
			// Connectors and connect points use the open-time flag setter; every other fig uses
			// setExistFlag.
			if(f instanceof Connector)
				((Connector)f).setExistFlagWhenOpen(false);
			else if(f instanceof FigConnectPoint){
				((FigConnectPoint)f).setExistFlagWhenOpen(false);
			}else{
				f.setExistFlag(false);
			}
			Observable o = f.getInformer();
			if(o != null){
				o.notifyObservers("exist");
			}
		}
		// tempall refers to the same local list, so this empties only the copy; the caller's list
		// keeps its contents.
		tempall.clear();
	}
	/**
	* 功能：打开间隔图模板:封装PictureEditor.newBaseFrame.openPerform操作
	*/
	public static void openIntervalTemplet(final FileInfo fileInfo){
			// Creates the shared hidden frame once, on the event thread, and reuses it while
			// newBaseFrame stays non-null. The frame is centred and then moved off screen to
			// (-10000,-1000) before it is shown.
			if(SyriLia.newBaseFrame == null){
					//**新建一个基本框
					try{
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								SyriLia.newBaseFrame = new BaseFrame(null);
							}
						});
					}catch(Exception e){
						e.printStackTrace();
					}
					SyriLia.newBaseFrame.setIntervalTemplet(true);
					Dimension frameSize = SyriLia.newBaseFrame.getSize();
					Dimension screenSize = StartApplication.getCurrentScreenSize();
					if (frameSize.height > screenSize.height) {
						frameSize.height = screenSize.height;
					}
					if (frameSize.width > screenSize.width) {
						frameSize.width = screenSize.width;
					}
					SyriLia.newBaseFrame.setLocation(
						(screenSize.width - frameSize.width) / 2,
						(screenSize.height - frameSize.height) / 2);
					SyriLia.newBaseFrame.setLocation(-10000,-1000);
					try{
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								SyriLia.newBaseFrame.show();
							}
						});
					}catch(Exception e){
						e.printStackTrace();
					}
			}
			// Closes whatever picture is already open, so the frame holds only the file opened
			// next.
			if(SyriLia.newBaseFrame.getDrawPanel() != null){
				try{
					SwingUtilities.invokeAndWait(new Runnable() {
						  public void run() {
							   SyriLia.newBaseFrame.closeCurrentPicture();
						  }
					 });
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			try{
				// invokeAndWait blocks until the picture is open, and it cannot be called from the
				// event dispatch thread; that is why confirmActionProformed calls this from a
				// worker thread.
				SwingUtilities.invokeAndWait(new Runnable() {
					  public void run() {
							SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(),SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
					  }
				 });
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	public void cancelActionProformed(ActionEvent arg0) {
		super.cancelActionProformed(arg0);
	}

	/**
	 * Ticks only rows whose flag is "0", so locked rows stay unticked.
	 */
	public void helpActionProformed(ActionEvent arg0) {
	    //将标注为0的全标记为可用状态
		for(int i=0;i<getIntervalTableModel().getRowCount();i++){
			String st=getIntervalTableModel().getValueAt(i,4).toString();
			if(st.equals("0")) getIntervalTableModel().setValueAt(new Boolean(true),i,1);
		}
		getIntervalTable().repaint();
	}
	/**********************以下是一些通过返回的id得到图元的keyid*****************************/
	private Fig getRealFig(long figId){
		Fig fig = null;
		ArrayList figList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0; i < figList.size(); i++){
			Fig cfig = (Fig)figList.get(i);
			if(cfig.getId() == figId){
				fig = cfig;
				break;
			}
		}
		return fig;
	}
	/**
	 * Starts from the id as text and replaces it with the KeyID built from the first record
	 * linkage and its first field. If the fig has no linkage, no records or no fields, the plain
	 * id is returned.
	 */
	public String getKeyValue(long figId){
		String keyValue = figId+"";
		DBlinkage db = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if(db != null){
			Vector vr = db.getDBRecordlinkageList();
			if(vr.size() > 0){
				DBRecordlinkage dbre = (DBRecordlinkage)vr.get(0);	
				Iterator it = dbre.getDbFieldLinkage().iterator();
				if(it.hasNext()){
					DBfieldlinkage dbf  = (DBfieldlinkage)it.next();
					keyValue = new KeyID(dbre.getTableID(),dbf.getFieldID(),dbre.getRecordID()).getKeyID();
				}
			}
		}
		return keyValue;
	}
	/**********************以下是从实时库中读取厂站名称的方法*****************************/
	private static Hashtable getStNameHashtable(){
		if(stNameHashtable == null){
			String pool="local,realtime,scada,null";
			Vector field_v=new Vector();
			field_v.add("id");						//返回主键id		
	    field_v.add("name");
			field_v.add("code");
			Object result_t = null;
			try {
				DataClient.RTDBRead(pool,"substation",field_v);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return stNameHashtable;
	}
	/**
	 * 
	 * 得到保护信息框。
	 */
	private FigRectangle getPropntRect(DrawPanel sldDrawPanel){
		// Stores the last fig tagged "保护边界" in propntBorderFig and returns it; the first-page
		// alignment in confirmActionProformed reads that field.
		ArrayList arrayList = sldDrawPanel.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			if(fig.getFigsRelationship()!=null){
				Object obj  = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && obj.toString().equals("保护边界")) propntBorderFig = (FigRectangle)fig;
			}
		}
		return propntBorderFig;
	}
	/**
	 * Modal dialog in create mode; the help button is kept visible because it serves as
	 * select-all, and the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame,String id) {
		UIPlainDialog d4 = new UIPlainDialog(baseFrame, true);
		d4.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval_2page(baseFrame,id,CREATE_MODE));
		d4.setHelpButtonVisible(true);		
		d4.setApplyButtonVisible(false);
		d4.setVisible(true);
	}
	/**
	 * Same dialog in edit mode, which changes the lock rule, the title and the source of each
	 * page.
	 */
	public static void showEditDialog(BaseFrame baseFrame,String id) {
		UIPlainDialog d4 = new UIPlainDialog(baseFrame, true);
		d4.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval_2page(baseFrame,id,EDIT_MODE));
		d4.setHelpButtonVisible(true);
		d4.setApplyButtonVisible(false);
		d4.setVisible(true);
	}
	
	/**
	 * Table model used by getIntervalTableModel; the rows are supplied later through
	 * setDataVector.
	 */
	class IntervalTableModel extends DefaultTableModel {
			public IntervalTableModel(){
				
			}
		  public IntervalTableModel(Object[][] data,Object[] columnNames) {
		    super(data,columnNames);
		  }
		  /**
		   * The class of each column comes from row 0's value, so column 1's Boolean gives the
		   * check-box editor.
		   */
		  public Class getColumnClass(int column) {
			    return getValueAt(0, column).getClass();
		   }
		  /**
		   * Locked rows (flag "1") allow no editing, and columns 2–4 are never editable. That
		   * leaves only the tick (and the hidden column 0) editable on unlocked rows.
		   */
		  public boolean isCellEditable(int rowIndex, int columnIndex) {
					String isModify= (String)getValueAt(rowIndex,4);
					boolean b=true;
					if(isModify.equals("1")) b=false;//已修改
					if(columnIndex==2||columnIndex==3||columnIndex==4) b=false;
					return b;
				}
		}
	
	
	/**
	 * Renderer for columns 2 onward: it resets to the table colours, then paints rows flagged "1"
	 * with the highlight colour and black text.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		public IntervalCellRender(Color c){
			bColor = c;
		}
		public Component getTableCellRendererComponent(
			JTable table,
			Object obj,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column){
				Component g =super.getTableCellRendererComponent(table,obj,isSelected,hasFocus,row,column);
				String firstColUM = table.getValueAt(row,4).toString();
				if(column != 0){
					super.setBackground(table.getBackground());
					super.setForeground(table.getForeground());
				}
				if(firstColUM.equals("1")){
					super.setBackground(new Color(186,201,235));
					super.setForeground(Color.BLACK);
				}
				return g;
		}	
	}

	/**
	 * Check-box renderer for column 1, with the same highlight for locked rows; a null value shows
	 * as unticked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		
		Color bColor;
		public BooleanRenderer(Color c) {
			bColor = c;
			setHorizontalAlignment(JLabel.CENTER);
		}
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
				String firstColUM = table.getValueAt(row,4).toString();
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
				if(firstColUM.equals("1")){
					super.setBackground(new Color(186,201,235));
					super.setForeground(Color.BLACK);
				}
				setSelected((value != null && ((Boolean) value).booleanValue()));
				return this;
	    }
	}
	
	/**
	 * Row payload in column 0; of its fields, only key is read back, by the generation thread.
	 */
	class TableBean{
		String key;
		String picture;
		String sign;
		boolean selected=false;
	}
	/**
	 * Same "保护边界" lookup as getPropntRect, but stores the result in propntBorderFig2. This way a
	 * second-page lookup never overwrites the first page's border.
	 */
	private FigRectangle getPropntRect2(DrawPanel sldDrawPanel){
		ArrayList arrayList = sldDrawPanel.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			if(fig.getFigsRelationship()!=null){
				Object obj  = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && obj.toString().equals("保护边界")) propntBorderFig2 = (FigRectangle)fig;
			}
		}
		return propntBorderFig2;
	}
	/**
	 * Hides the legend figs tagged with attr by giving them a view range with byte 3 (displayFig
	 * uses 1). It also colours any textbox whose text equals attr black, then redraws the shared
	 * panel.
	 */
	private void delFig(String attr) {
		ArrayList keepList = new ArrayList();
		DrawPanel DrawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList arrayList = DrawPanel2.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			//根绝属性隐藏指定值
			if(fig.getFigsRelationship()!=null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj !=null && obj.toString().equals(attr)) {
					FigPropertiesOnMap m = new FigPropertiesOnMap();
					m.addViewRange(0,16,(byte)3);
					fig.setPropertiesOnMap(m);
				}
			}
			//根绝内容隐藏指定值
			if(fig instanceof FigTextbox){
				String value = ((FigTextbox)fig).getTextString();
				if(attr.equals(value))
					fig.setOriginalColor(new Color(0,0,0));
			}
		}
		 DrawPanel2.getManager().redraw();																		//重绘
		    DrawPanel2.repaint();		
	}
	
	/**
	 * Counterpart of delFig: gives matching figs a view range with byte 1 and colours matching
	 * textboxes white.
	 */
	private void displayFig(String attr) {
		ArrayList keepList = new ArrayList();
		DrawPanel DrawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList arrayList = DrawPanel2.getManager().getAllFigs();
		for(int j=0;j<arrayList.size();j++){
			Fig fig = (Fig) arrayList.get(j);
			//根绝属性显示指定值
			if(fig.getFigsRelationship()!=null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj !=null && obj.toString().equals(attr)) {
					FigPropertiesOnMap m = new FigPropertiesOnMap();
					m.addViewRange(0,16,(byte)1);
					fig.setPropertiesOnMap(m);
				}
			}
			//根绝内容显示指定值
			if(fig instanceof FigTextbox){
				String value = ((FigTextbox)fig).getTextString();
				if(attr.equals(value))
					fig.setOriginalColor(new Color(255,255,255));
			}
		}
		 DrawPanel2.getManager().redraw();
		    DrawPanel2.repaint();
	}
	/**
	 * Clears a reopened second page. It keeps only the "保护边界" rect and the "光敏点", "返回主站" and
	 * "间隔图一" legend figs, and marks everything else, the title included, as deleted.
	 */
	private void deleAllPropnt() {
		ArrayList fl=SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList keepList = new ArrayList();//存放边框图元及边框内与此边框无关的图元
		ArrayList deleteList = new ArrayList();
		for(int i = 0; i < fl.size(); i++){
			Fig fig = (Fig)fl.get(i);
			if(fig.getFigsRelationship()!=null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj !=null && obj.toString().equals("保护边界")) keepList.add(fig);
				Object obj1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(obj1 !=null && (obj1.toString().equals("光敏点") || obj1.toString().equals("返回主站") || obj1.toString().equals("间隔图一") )){
					keepList.add(fig);
				}
			}
		}
		for(int i = 0; i < fl.size(); i++){							///把需要删除的所有图元加到list
			Fig fig = (Fig)fl.get(i);
			if(!keepList.contains(fig)){
				deleteList.add(fig);
			}
		}
		this.processDeleteKeyPressed(deleteList);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deleteList.size());
	}
	
	
}
