/*
 * Generates interval pictures for one key, either from a shared template (create mode) or by
 * redrawing the saved picture (edit mode). It fills each picture with signal and measurement boxes
 * built from SQLAction_jk queries, then saves it. The dialog panel shows at most one table row for
 * the key, and the row is greyed out when the action cannot apply to it. Confirming with the row
 * ticked starts a worker thread. That thread loads the file into an off-screen BaseFrame held in
 * SyriLia.newBaseFrame, draws the title and each bordered section in a fixed top-to-bottom order,
 * stretches the picture border and panel height to fit, saves the file, and closes the frame on
 * the event thread. Section rectangles are found by their "间隔图模板属性" tag and cached in fields, and
 * each getter moves its rectangle's top just below the one above it, so the order of the calls
 * decides the layout.
 */
package syrilia.tools.autogeninterval.LN;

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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 交流间隔图批量生成
 *
 */
public class AlternatingCurrent_AutoGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	
	/**
	 * Names of the files listed in the region's interval folder; getIntervalTableModel checks the
	 * computed picture name against it to decide the row's sign.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	
	/**
	 * Mode values given to the constructor. CREATE_MODE opens the shared template and adds the
	 * "返回主站" label. EDIT_MODE reopens the row's saved picture and trims it with delefig before
	 * redrawing.
	 */
	private static int CREATE_MODE= 1;
	private static int EDIT_MODE = 2;
	private int mode;
	
	/**
	 * Each border field below is set by its getter's scan of the open picture and keeps its value
	 * across rows and calls, so a later getter reads the position an earlier step left behind.
	 */
	private FigRectangle ybBorderFig = null;//压板的模板边界在图上的图元信息
	private FigRectangle txztBorderFig = null;//通信状态的模板边界在图上的图元信息
	private FigRectangle picBorderFig = null;//间隔图边界的模板边界在图上的图元信息
	private FigRectangle yfjdBorderFig = null;//远方就地的模板边界在图上的图元信息
	private FigRectangle propntBorderFig = null;//保护测控装置的模板边界在图上的图元信息
	private FigRectangle equipBorderFig = null;//交流电气量边界的模板边界在图上的图元信息
	/**
	 * Extra measurement boxes that drawEquip creates when the key has two or three buses; they are
	 * new figures tagged "量测边界1" and "量测边界2", not template figures.
	 */
	private FigRectangle equipBorderFig1 = null;//交流电气量边界的模板边界在图上的图元信息
	private FigRectangle equipBorderFig2 = null;//交流电气量边界的模板边界在图上的图元信息
	private FigRectangle specialBorderFig = null;
	
	/**
	 * Key stored by the constructor before initData and initUI run; getIntervalTableModel looks up
	 * the row's code and description with it, and the worker reads it back from the TableBean.
	 */
	private String id;//读取断路器关键字使用
	
	/**
	 * Counts ticked rows handled by the worker thread, summed over every confirm on this panel;
	 * confirmActionProformed also reads it to decide whether to pause.
	 */
	int j = 0;


	private static Hashtable stNameHashtable = null;


	/**
	 * 构造函数
	 * @param baseFrame 当前主窗口
	 * @param id 关键字
	 * @param mode 创建或修改模式
	 */
	public AlternatingCurrent_AutoGenInterval(BaseFrame baseFrame, String id, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id  = id;
		this.mode = mode;
		// initData must come before initUI, because building the table model compares the computed
		// picture name with allPictrue, which initData fills.
		initData();
		initUI();
	}
	
	/**
	 * 获取间隔图库数据
	 */
	private void initData() {
		try {
			// Lists the names in the region's interval picture folder; they are used only to tell
			// whether a row's picture already exists. If the listing throws, the error is printed
			// and allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);		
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
	 * 初始化UI
	 */
	private void initUI() {		
		// Null layout, so each child is placed by its absolute bounds; the scroll pane below sits
		// at (4, 47) inside the 707 by 459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/**
	 * 获取确定按钮文字
	 */
	public String getConfirmButtonText() {		
		return "确定";
	}

	/**
	 * 获取取消按钮文字
	 */
	public String getCancelButtonText() {		
		return "取消";
	}

	/**
	 * 获取间隔图表格的滚动面板
	 * @return JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		if(intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// The field is assigned before setViewportView builds the table, because
			// getIntervalTable reads intervalScrollPane's background for its renderers and would
			// meet a null field if the order were swapped.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	
	/**
	 * 获取构建间隔图的电厂
	 * @return
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}
	
	/**
	 * 设置构建间隔图的电厂
	 * @param currentEqui
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * 获取间隔图表格
	 * @return JTable
	 */
	private JTable getIntervalTable() {
		if(intervalTable == null) {			
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);		
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
			// Columns 0 and 4 are pinned to zero width so the TableBean and the sign stay in the
			// model for code to read without being seen; the visible widths 50 + 300 + 345 = 695
			// fit the 700-wide scroll pane.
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
			
			// Column 1 gets the check-box renderer and columns 2 to 4 the text renderer; both
			// shade rows whose sign in column 4 is "1".
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for(int i = 2; i < intervalTable.getColumnCount(); i ++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	
	
	/**
	 * 获取间隔图表格模型
	 * @return DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		if(intervalTableModel == null) {		
			Vector vector = new Vector();
			// The table has at most one row: it is added only when the code and the description
			// looked up for id are both non-empty, and otherwise the model gets its five columns
			// and no rows.
			String key = SQLAction_jk.queryCodeByKeyValue(id+"");
			String desc = SQLAction_jk.queryDescrByKeyValue(id+"");
			if(!(key.equals("")) && !(desc.equals(""))) {
				Vector info = new Vector();
				String sign = "0";
				// Picture name: every "/" is stripped from the code, then only the first "." is
				// removed. For example "ab/c.d.e" becomes "abc.d.e", then "abcd.e", and the file
				// name is region + "." + "abcd.e" + the interval picture suffix.
				String dianzheng = key.replaceAll("/", "");
				int num = (dianzheng.indexOf('.'));
				String tem;
				if (num != -1){	 
					String sheng = dianzheng.substring(0,num);		 
					String houzhui = dianzheng.substring(num+1);
					tem = sheng + houzhui;
				}else{
					tem = dianzheng;
				}
				String picture = SystemConfig.getLocalRegion()+"."+tem+FileType.INTERVAL_PIC_TYPE.toString();
				// Sign "1" marks a row that cannot be processed. In create mode its picture
				// already exists; in edit mode it does not. Any other mode leaves "0".
				if(mode == CREATE_MODE){			
					if(allPictrue.contains(picture)){
						sign = "1";
					}
				}else if(mode == EDIT_MODE){
					if(!(allPictrue.contains(picture))){
						sign = "1";
					}else{
						sign = "0";
					}
				}
				// Row layout: column 0 holds the TableBean, 1 the tick state (initially false), 2
				// the description, 3 the picture name and 4 the sign. The worker takes the key
				// from column 0 and the file name from column 3.
				TableBean bean = new TableBean();		
				bean.key = id;		
				bean.picture = picture;		
				bean.sign = sign;		
				info.add(bean);
				info.add(new Boolean(false));
				info.add(desc);
				info.add(picture);
				info.add(sign);
				vector.add(info);				
			}
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			// setDataVector fills the custom model, whose editability and column classes are
			// defined in IntervalTableModel, with this row and these five headers.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vector, columnNames);
		}
		return intervalTableModel;
	}

	/**
	 * 获取间隔图标题
	 */
	public String getTitle() {	
		if(mode == EDIT_MODE){	
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}

	/**
	 * 获取间隔图面板标题
	 * @return
	 */
	public String getTitlePanelTitle() {		
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * 获取间隔图面板内容
	 * @return
	 */
	public String getTitlePanelContent() {		
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * 获取帮助按钮文字
	 * @return
	 */
	public String getHelpButtonText() {		
		// The dialog's help button carries the select-all label; its action is
		// helpActionProformed.
		return "全选";
	}

	


	/**
	 * 确定
	 * @param e ActionEvent
	 */
	public void confirmActionProformed(ActionEvent e) {
		// After the superclass handling, drawing and saving run on a new thread so they do not
		// hold up the event thread; that thread is started later from a task queued with
		// invokeLater.
		super.confirmActionProformed(e);	
		currentEqui = null;
		Thread thread = new Thread(new Runnable(){
			private int k;

			public void run() {
				// TopologyMethod.sampleSave stays true while rows are drawn and saved, and is set
				// back to false after the loop, once the close task has been queued.
				TopologyMethod.sampleSave = true;
				int ii = 0;
				// ii is 1 only in region "QH". That region skips the special, pressing-plate,
				// communication and local/remote sections, lists measurements in one box, and
				// places the protection box under it.
				if ("QH".equals(SystemConfig.getLocalRegion())){ //为了让QH可以在图上显示量测信息
					ii = 1;
				}
				// The template path is read once before the loop; only create mode opens it.
				FileInfo intervalTemplet = new FileInfo(AutoGenIntervalDefines_jk.getAcIntervalTempletPath());//读取公共模板路径
				// Each row has its own try, so an exception in one row is printed and the loop
				// moves on to the next row.
				for(int i = 0; i < intervalTableModel.getRowCount(); i++) {	
					try{
						TableBean tableBean = (TableBean)intervalTableModel.getValueAt(i, 0);
						// Only ticked rows are drawn; column 1 holds the Boolean that the check
						// box edits.
						if(((Boolean)intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							j ++;
							//打开公共模板
							if(mode == CREATE_MODE){
								// Create mode starts from the shared template, and edit mode
								// reopens the row's own picture named in column 3. Either way the
								// file lands in SyriLia.newBaseFrame, whose draw panel is used
								// next.
								openIntervalTemplet(intervalTemplet);
							}else{
								String pic = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo intervalPic = new FileInfo(pic);
								openIntervalTemplet(intervalPic);
							}							
							String text = (String) intervalTableModel.getValueAt(i,2);//标题另存	
							
							// The draw panel comes from the off-screen frame that
							// openIntervalTemplet just loaded; baseFrame, the calling window, is
							// still used for its picture name.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

							//创建模式下才添加返回主站标注
							if(mode == CREATE_MODE)
							{	
								//在电压等级下方增加一个标注说明：返回主站方向	左测点
								IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
							}
							
							// delefig keeps only the section borders, legend marks and figures
							// inside the picture border, and resets several border heights, so the
							// sections below are drawn again into the trimmed picture.
							if(mode == EDIT_MODE)
							{
								//删掉该选中的间隔图的部分图元
								delefig();
							}
							
							
							//标题
							try {
								// The title is drawn in its own try so that a failure here does
								// not stop the sections below.
								drawTitle(drawPanel, text);//标题
							} catch (Exception e) {		
								e.printStackTrace();
							}
							//判定
							if(ii == 0){	//为了让QH可以在图上显示量测信息
								//特殊边界
								if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
									try {
										// The special section is drawn only in region "FJ" and
										// only when AutoGenIntervalDefines_jk.getIsDrawTSYB() is
										// true.
										FigRectangle rect = getTSYBRect(drawPanel);
										if(rect != null) {					
											IntervalConfig.drawTSYB(rect, drawPanel, tableBean.key+"");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}	
								}
								
								//压板边界
								try {
									// getYBRect is evaluated before drawYB runs, so the rectangle
									// is placed first and then filled; the same holds for the
									// communication and local/remote calls.
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, tableBean.key);
								} catch (Exception e) {		
									e.printStackTrace();
								}
								//通信状态边界
								try {
									
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tableBean.key);
								} catch (Exception e) {		
									e.printStackTrace();
								}
								//远方就地边界
								try {								
									IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, tableBean.key);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							//量测边界
							try {
								// Measurement layout depends on region. QH lists the bay's
								// measurements in one box. FJ splits the box into one column per
								// bus and adds breaker and transformer boxes under it. Other
								// regions split it into two or three bus boxes.
								if(ii != 0){	//为了让QH可以在图上显示量测信息
									drawEquipQH(drawPanel, tableBean.key);
								}else {
									//FJ根据主接线图来描绘
									if ("FJ".equals(SystemConfig.getLocalRegion())){										
										drawEquip4FJ(getEquipRect(drawPanel), drawPanel, tableBean.key);
									}else {
										drawEquip(getEquipRect(drawPanel), drawPanel, tableBean.key);
									}									
								}
							} catch (Exception e) {			
								e.printStackTrace();
							}
							//保护边界
							try {
								// The protection rectangle goes 10 below the measurement box in
								// QH, and 10 below the communication box elsewhere; the constant 2
								// is passed through unchanged.
								if(ii != 0){	//为了让QH可以在图上显示量测信息
									IntervalConfig.drawPropnt(getPropntRectQH(drawPanel), drawPanel, tableBean.key, 2);
								}else{
									IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, tableBean.key, 2);
								}
							} catch (Exception e) {		
								e.printStackTrace();
							}
							
							//间隔图边界，根据间隔图边界和保护边界大小不同控制间隔图面板延拓到最大范围。
							if(getPicBorder(drawPanel).getRightLowY() >= propntBorderFig.getRightLowY()) {
									propntBorderFig.setRightLowY(getPicBorder(drawPanel).getRightLowY());
									propntBorderFig.adjust();
								
								
								
							} else {
								getPicBorder(drawPanel).setRightLowY(propntBorderFig.getRightLowY());
								getPicBorder(drawPanel).adjust();
								
							}
							
							
							//根据间隔图边界大小调整DrawPanel的大小
							if(propntBorderFig.getRightLowY()+10<945f ) {
								drawPanel.getFileProperty().setDrawPanelHeight(945f);								
							}else {
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
							}
								
							

							// The preferred size follows the file property's float width and
							// height, truncated to int, so the scroll area matches the saved size.
							drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(), (int)drawPanel.getFileProperty().getDrawPanelHeight()));
							//保存另存
							try {
								// Saves under the column 3 name and passes the local host name. If
								// the host name cannot be resolved, the exception is thrown before
								// save is called, so that row is not saved.
								String pic = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo intervalPic = new FileInfo(pic);
								
								boolean flag = SaveOpenMethod.save(drawPanel, intervalPic, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+flag+intervalPic.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
					}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}

				// After all rows, closing the off-screen frame is queued on the event thread. It
				// also decrements SyriLia.numberWindows, drops the frame from
				// SyriLia.baseFrameVector and clears SyriLia.newBaseFrame, so the next
				// openIntervalTemplet builds a fresh frame.
				SwingUtilities.invokeLater(new Runnable(){

					public void run() {						
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							//关闭当前打开的baseFrame窗口,为以后打开新的窗口补充空的窗口
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;					
						}
					}					
				});

				TopologyMethod.sampleSave = false;


				// Queued after the close task, and invokeLater runs tasks in order, so the
				// completion message appears once the frame has been closed.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");		
					}
				});
			}
		});		
					// The worker is started from a task on the event thread rather than directly
					// from this method.
					SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						thread.start();
					}
				});
					
					// When j is even, zero included, the calling thread sleeps for 500 ms. j is
					// read right after the start was queued, so it holds the rows counted before
					// this point.
					if(j%2==0){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}

			
	
	}
	
	/**
	 * Centres the title horizontally: the text is measured with the configured title font and
	 * placed at (panel width − text width) / 2, so a 1000-wide panel and 200-pixel text give x
	 * 400. The y position and style come from AutoGenIntervalDefines_jk.
	 */
	public static void drawTitle(DrawPanel drawPanel, String value) {		
		FontMetrics metrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getTitleFontSize()));
		int width = metrics.stringWidth(value);

				PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth()-width)/2, AutoGenIntervalDefines_jk.getTitleY(), value, 
						AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(), 
						AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(), AutoGenIntervalDefines_jk.getTitleIsVertical(),
						AutoGenIntervalDefines_jk.getTitleFontColor());
				
		
	}

	/**
	 * 创建四遥描述,测量信息在此画图
	 * 功能说明：在间隔中添加四遥描述,测量信息
	 * @param drawPanel DrawPanel
	 * @param keyValue String
	 */
	private void drawEquipQH(DrawPanel drawPanel, String keyValue) {
		//获取一个标记的量测边界
		ArrayList list = drawPanel.getManager().getAllFigs();
		// Keeps the last figure tagged "量测边界". The field keeps its earlier value when this picture
		// has none, so the early return below happens only while the field has never been set.
		for(int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && ((String)o).equals("量测边界")) {
					equipBorderFig = (FigRectangle)fig;					
				}
			}
		}
		// The measurements are queried before the border check, so the query runs even when the
		// method then returns.
		Vector vector = SQLAction_jk.queryCurrentMeasure(keyValue);
		if (equipBorderFig == null){
			return;
		}
		// Layout from the border's y and left edge. The header "量测信息" sits at x left + 195, y +
		// 10, with a separator at y + 40. Rows then start at y + 50, 40 apart, with labels at left
		// + 10 and values at left + width/2 + 100. With y 100, two rows land at 150 and 190.
		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x" + x + " _y = " + y);
		SVGExchangeAttribute attribute = new SVGExchangeAttribute(); 
		attribute.setStokeColor(equipBorderFig.getOriginalColor());
		attribute.setLineWidth(equipBorderFig.getLineWidth());	
		attribute.setLineStyle(equipBorderFig.getLineStyle());	

		//量测边界添加量测
		float leftX = equipBorderFig.getLeftTopX();
		float width = equipBorderFig.getW();
		float x1 = leftX + 10;	
		float x2 = leftX + (width / 2) * 1 + 100;
		float y1 = y + 10;
		PicRobotMethod.create_Textbox(drawPanel, x1 + 185, y1, "量测信息",
		AutoGenIntervalDefines_jk.getEquipFontName(),
		AutoGenIntervalDefines_jk.getEquipFontSize(),
		AutoGenIntervalDefines_jk.getEquipIsBOLD(),
		AutoGenIntervalDefines_jk.getEquipIsITALIC(),
		AutoGenIntervalDefines_jk.getEquipIsVertical(),
		AutoGenIntervalDefines_jk.getEquipFontColor());	
		y1 += 30;
		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2, y1, equipBorderFig.getRightLowX() - 2, y1, attribute);		
		float y2 = y1 + 10;
		for(int i = 0; i < vector.size(); i ++) {
			y1 = y2 + i * 40;
			// The label is column 1 cut to the text after its last "/", with the first "." then
			// removed: "a/b/c.d" gives "c.d" and then "cd".
			StringBuffer buffer = new StringBuffer(((Vector)vector.get(i)).get(1).toString());
			
			if(buffer.lastIndexOf("/") != -1) {
				buffer = new StringBuffer(buffer.substring(buffer.lastIndexOf("/") + 1));
			}
			int k = buffer.toString().indexOf('.');
			
			if (k != -1){
				buffer = new StringBuffer(buffer.substring(0,k) + buffer.substring(k+1));
			}
			PicRobotMethod.create_Textbox(drawPanel, x1, y1, buffer.toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
			FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x2, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			// The value box starts with text "*" and is bound to the column 0 key extended with
			// "value" through KeyID.deriveID.
			dtextbox.setRecordname(new KeyID(((Vector)vector.get(i)).get(0).toString()).deriveID("value").getKeyID());
			dtextbox.setDotLength(2);
		}		
		// y1 holds the last row's y, or the separator's y when there are no rows, and the border
		// ends 40 below it. With y 100 that is 230 for two rows and 180 for none; the top + 200
		// branch applies only when that y is exactly 0.
		if(y1 == 0) {
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		} else {		
			equipBorderFig.setRightLowY(y1 + 40);
			equipBorderFig.adjust();
		}
	}
	
	/**
	 * 创建量测信息，悬着式的在此画图
	 * @param rectangle FigRectangle
	 * @param drawPanel DrawPanel
	 * @param keyValue String
	 */
	private void drawEquip(FigRectangle rectangle, DrawPanel drawPanel, String keyValue) {
		// No measurement rectangle in the picture means nothing is drawn for it.
		if (rectangle == null){
			return;
		}
		// Each bus element is a Vector with the bus id at 0 and its name at 1. bayVector lists the
		// measurement kinds drawn under every bus: a suffix derived from the bus id at 0 and the
		// label at 1.
		Vector vector = SQLAction_jk.getBusInfos("busbarsection", keyValue);
			Vector bayVector = SQLAction_jk.getBusMeasures();
		
		
		// x keeps the template's right edge before any split; in the three-bus case it is the
		// right edge of the last box.
		float x = rectangle.getRightLowX();
		if(vector != null){
			// Only two or three buses are laid out; any other count, including none, leaves the
			// measurement area empty.
			if(vector.size() == 2){
				String tid0 = ((Vector)vector.get(0)).get(0).toString();
				String tid1 = ((Vector)vector.get(1)).get(0).toString();
				String busName1 = ((Vector)vector.get(0)).get(1).toString();
				String busName2 = ((Vector)vector.get(1)).get(1).toString();
				

				
				// Two buses: a new box covers the right half from right − w/2 + 5, and the
				// template box is cut to end at right − w/2 − 5, leaving a 10-wide gap. With left
				// 0 and right 400 the boxes span 0–195 and 205–400.
				float w = rectangle.getRightLowX() - rectangle.getLeftTopX();
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, rectangle.getRightLowX() - w/2 + 5,
						rectangle.getLeftTopY(), rectangle.getRightLowX(), rectangle.getRightLowY());
				equipBorderFig1.setLineWidth(rectangle.getLineWidth());
				equipBorderFig1.setColor(rectangle.getOriginalColor());
				Hashtable relationHash = new Hashtable();
				FigsRelationship figsRelationship = new FigsRelationship();
				// The new box is tagged "量测边界1", which does not equal "量测边界", so getEquipRect and
				// drawEquipQH still match only the template box.
				equipBorderFig1.setFigsRelationship(figsRelationship);				
				relationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);
				equipBorderFig1.redraw();
					
				
				//原来边界的调整和新边界的生成
				rectangle.setRightLowX(rectangle.getRightLowX() - w/2 - 5);
				rectangle.adjust();

				if(rectangle == null){
					return;
				}
				float x1 = rectangle.getX();
				float y1 = rectangle.getY();
				
				SVGExchangeAttribute attribute = new SVGExchangeAttribute(); 
				attribute.setStokeColor(rectangle.getOriginalColor());
				attribute.setLineWidth(rectangle.getLineWidth());	
				attribute.setLineStyle(rectangle.getLineStyle());	
	
				//量测边界添加量测
				float leftX = rectangle.getLeftTopX();
	
				float leftY = rectangle.getLeftTopY();
	
				float width = rectangle.getW();
	
				float x2 = leftX + 10;
	
				// Inside each box, labels go at left + 10 and values at left + 10 + width/2 + 40.
				// The bus name is centred using its measured width, and a separator runs at top +
				// 34.
				float x3 = leftX + 10 + (width / 2) * 1 + 40;
	
	
				
	
				FontMetrics metric = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
				int width0 = metric.stringWidth(busName1);
				
				PicRobotMethod.create_Textbox(drawPanel, rectangle.getLeftTopX() + (rectangle.getW()-width0)/2, leftY + 10, busName1,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
				
				PicRobot.create_Line(drawPanel, rectangle.getLeftTopX() + 2, rectangle.getLeftTopY() + 34, rectangle.getRightLowX(), rectangle.getLeftTopY() + 34, attribute);
				for(int i = 0; i < bayVector.size(); i ++) {
					// Rows start 45 below the box top and are 35 apart. With top 100 and three
					// kinds they sit at 145, 180 and 215, and the box later ends at 255.
					y1 = leftY + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, x2, y1, ((Vector)bayVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					// Each value box is bound to its bus id extended with the kind's suffix, so
					// the same kinds repeat under every bus with different keys.
					dtextbox.setRecordname(new KeyID(tid0).deriveID(((Vector)bayVector.get(i)).get(0).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				
				float x12 = equipBorderFig1.getLeftTopX() + 10;
	
				float width1 = equipBorderFig1.getW();
	
				float x13 = equipBorderFig1.getLeftTopX() + 10 + (width1 / 2) * 1 + 40;
	
				float y11 = equipBorderFig1.getY();
				
	
				int width12 = metric.stringWidth(busName2);
			
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW()-width12)/2, leftY + 10, busName2,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
				
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);
				
				for(int i = 0; i < bayVector.size(); i ++) {				
					//当前添加值的y坐标
					y11 = leftY + 25 + 20 + i * 35;			
	
					PicRobotMethod.create_Textbox(drawPanel, x12, y11, ((Vector)bayVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x13, y11, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(tid1).deriveID(((Vector)bayVector.get(i)).get(0).toString()).getKeyID());	
					dtextbox.setDotLength(2);
					
				}
				
				// Each box ends 40 below its last row. y1 and y11 start at the box's y, so with no
				// kinds the bottom is that y plus 40; only a value of exactly 0 takes the top +
				// 200 branch.
				if(y1 == 0) {
					rectangle.setRightLowY(rectangle.getLeftTopY() + 200);
					rectangle.adjust();
				} else {		
					rectangle.setRightLowY(y1 + 40);
					rectangle.adjust();
				}
				if(y11 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {		
					equipBorderFig1.setRightLowY(y11 + 40);
					equipBorderFig1.adjust();
				}
				// Both boxes are then given the lower of the two bottoms so they line up.
				if(rectangle.getRightLowY() > equipBorderFig1.getRightLowY()){
					equipBorderFig1.setRightLowY(rectangle.getRightLowY());
					equipBorderFig1.adjust();
				}else{
					rectangle.setRightLowY(equipBorderFig1.getRightLowY());
					rectangle.adjust();
				}
			}else if(vector.size() == 3){
				
				// Three buses: the template box is cut to end at right − 2w/3 − 7. The second box
				// runs from 10 past that to right − 2w/3 − 7 + w/3 + 3, and the third from 10 past
				// the second to the old right edge x. With left 0 and width 600 the boxes span
				// 0–193, 203–396 and 406–600.
				float w = rectangle.getRightLowX() - rectangle.getLeftTopX();
				rectangle.setRightLowX(rectangle.getRightLowX()- w/3*2 - 7);
				rectangle.adjust();
				
				equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, rectangle.getRightLowX()+10, 
						rectangle.getLeftTopY(), rectangle.getRightLowX() + w/3 + 3, rectangle.getRightLowY());
				equipBorderFig1.setLineWidth(rectangle.getLineWidth());
				equipBorderFig1.setColor(rectangle.getOriginalColor());
				FigsRelationship figsRelationship = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship);
				Hashtable relationHash = new Hashtable();
				relationHash.put("间隔图模板属性", "量测边界1");
				equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);
				equipBorderFig1.redraw();
				
				// The third box is tagged "量测边界2"; like box 1, it is not matched by the getters'
				// "量测边界" test.
				equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig1.getRightLowX()+10,rectangle.getLeftTopY(),x,rectangle.getRightLowY());
				equipBorderFig2.setLineWidth(rectangle.getLineWidth());
				equipBorderFig2.setColor(rectangle.getOriginalColor());
				FigsRelationship figsRelationship1 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship1);				
				Hashtable relationHash1 = new Hashtable();
				relationHash1.put("间隔图模板属性", "量测边界2");
				equipBorderFig2.getFigsRelationship().setRelationHash(relationHash1);
				equipBorderFig2.redraw();
				
				
				
				
				String tid0 = ((Vector)vector.get(0)).get(0).toString();
				String tid1 = ((Vector)vector.get(1)).get(0).toString();
				String tid2 = ((Vector)vector.get(2)).get(0).toString();
				String busName1 = ((Vector)vector.get(0)).get(1).toString();
				String busName2= ((Vector)vector.get(1)).get(1).toString();
				String busName3= ((Vector)vector.get(2)).get(1).toString();
	
				//这里的rectangle是原来调整之后的边界
				if(rectangle == null){
					return;
				}
				float x1 = rectangle.getX();
				float y1 = rectangle.getY();
				
				SVGExchangeAttribute attribute = new SVGExchangeAttribute(); 
				attribute.setStokeColor(rectangle.getOriginalColor());
				attribute.setLineWidth(rectangle.getLineWidth());	
				attribute.setLineStyle(rectangle.getLineStyle());	
	
				//量测边界添加量测
				float leftX = rectangle.getLeftTopX();
	
				float leftY = rectangle.getLeftTopY();
	
				float width = rectangle.getW();
	
				float x2 = leftX + 10;
	
				float x3 = leftX + 10 + (width / 2) * 1 + 40;
	
	
				
	
				FontMetrics metric = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
				int width0 = metric.stringWidth(busName1);
				
				PicRobotMethod.create_Textbox(drawPanel, rectangle.getLeftTopX() + (rectangle.getW()-width0)/2, leftY + 10, busName1,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
				
				PicRobot.create_Line(drawPanel, rectangle.getLeftTopX() + 2, rectangle.getLeftTopY() + 34, rectangle.getRightLowX(), rectangle.getLeftTopY() + 34, attribute);
				for(int i = 0; i < bayVector.size(); i ++) {
					y1 = leftY + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, x2, y1, ((Vector)bayVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(tid0).deriveID(((Vector)bayVector.get(i)).get(0).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				if(equipBorderFig1 == null){
					return;
				}
				float x12 = equipBorderFig1.getX();
				float y12 = equipBorderFig1.getY();			
				float leftY1 = equipBorderFig1.getLeftTopY();
				float x112 = equipBorderFig1.getLeftTopX() + 10;
	
				float x123 = equipBorderFig1.getLeftTopX() + 10 + (equipBorderFig1.getW() / 2) * 1 + 40;
	
				int width01 = metric.stringWidth(busName2);
				
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW()-width01)/2, leftY1 + 10, busName2,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
				
				PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);
				for(int i = 0; i < bayVector.size(); i ++) {
					y12 = leftY1 + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, x112, y12, ((Vector)bayVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x123, y12, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(tid1).deriveID(((Vector)bayVector.get(i)).get(0).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				if(equipBorderFig2 == null){
					return;
				}
				float x13 = equipBorderFig2.getX();
				float y13 = equipBorderFig2.getY();			
				float leftY2 = equipBorderFig2.getLeftTopY();
				float x113 = equipBorderFig2.getLeftTopX() + 10;
	
				float x133 = equipBorderFig2.getLeftTopX() + 10 + (equipBorderFig2.getW() / 2) * 1 + 40;
	
				int width2 = metric.stringWidth(busName3);
				
				PicRobotMethod.create_Textbox(drawPanel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW()-width2)/2, leftY2 + 10, busName3,
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
				
				PicRobot.create_Line(drawPanel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attribute);
				for(int i = 0; i < bayVector.size(); i ++) {
					y13 = leftY2 + 25 + 20 + i * 35;
					PicRobotMethod.create_Textbox(drawPanel, x113, y13, ((Vector)bayVector.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x133, y13, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(tid2).deriveID(((Vector)bayVector.get(i)).get(0).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				if(y1 == 0) {
					rectangle.setRightLowY(rectangle.getLeftTopY() + 200);
					rectangle.adjust();
				} else {		
					rectangle.setRightLowY(y1 + 40);
					rectangle.adjust();
				}
				if(y12 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
					equipBorderFig1.adjust();
				} else {		
					equipBorderFig1.setRightLowY(y12 + 40);
					equipBorderFig1.adjust();
				}
				if(y13 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
					equipBorderFig2.adjust();
				} else {		
					equipBorderFig2.setRightLowY(y13 + 40);
					equipBorderFig2.adjust();
				}
				
				// All three bottoms are set to the lowest one. For bottoms 300, 255 and 340 the
				// else branch moves the template box and box 1 down to 340.
				if(rectangle.getRightLowY() > equipBorderFig1.getRightLowY()){
					if(rectangle.getRightLowY() > equipBorderFig2.getRightLowY()){
						equipBorderFig1.setRightLowY(rectangle.getRightLowY());
						equipBorderFig2.setRightLowY(rectangle.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig2.adjust();	
					}else{
						equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
						rectangle.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						rectangle.adjust();
					}

				}else{
					if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()){
						equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
						rectangle.setRightLowY(equipBorderFig1.getRightLowY());
						equipBorderFig2.adjust();
						rectangle.adjust();
					}else{
						equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
						rectangle.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						rectangle.adjust();
					}

				}

			}
			
		}
}
	
	/**
	 * 获得间隔图边界，该画图对象是PicBorder
	 * @return FigRectangle
	 */
	private FigRectangle getPicBorder(DrawPanel drawPanel) {
		// The picture border is looked up only on the first call and then kept in the field, so
		// later rows use the figure found on the first picture that set it.
		if(picBorderFig == null) {
			ArrayList list = drawPanel.getManager().getAllFigs();
			for(int i = 0; i < list.size(); i++) {
				Fig fig = (Fig)list.get(i);
				if(fig.getFigsRelationship() != null) {
					Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(o != null && o.toString().equals("间隔图边界")) {
						picBorderFig = (FigRectangle)fig;					
					}
				}
			}		
		}
		
		// Outside QH every call moves the top to 10 below the measurement box's bottom, which
		// needs equipBorderFig to have been set by a measurement step first.
		if (!"QH".equals(SystemConfig.getLocalRegion())){
			picBorderFig.setLeftTopY(equipBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}
			
		return picBorderFig;
	}	
	

	/**
	 * 根据DataTID分类颜色
	 * @param dataTID
	 * @return
	 */
	private Color switchColor(String dataTID) {
		// Reads the "vlcolor" value derived from dataTID from the real-time database under this
		// station string and parses it as an RGB integer. A null unit or a read error leaves 0,
		// which new Color(0) gives as black.
		String stationName = "local,realtime,scada,null";
	
		int color = 0;
		
		KeyID key = 
			new KeyID(dataTID).deriveID("vlcolor");
		try {
			DataUnit unit = DataClient.RTDBRead(stationName, key);
			if(unit != null) {				
				color = Integer.parseInt(unit.toString());
			}
		} catch (MidLayerAccessException e) {		
			e.printStackTrace();
		}		
		
		return new Color(color);
	}

	/**
	 * 打开间隔图公共模板
	 */
	public static void openIntervalTemplet(final FileInfo intervalTemplet) {		
		// The shared frame is created on the event thread only when none exists. Every Swing step
		// here uses invokeAndWait, so the method blocks until each step is done and must run on a
		// thread other than the event dispatch thread, which invokeAndWait rejects.
		if(SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable(){ 
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {		
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			//设置窗口中出现的具体位置
			Dimension sSize = StartApplication.getCurrentScreenSize();//屏幕大小
			Dimension wSize = SyriLia.newBaseFrame.getSize();//窗口大小	
			// The window size is clamped to the screen size before the centred position is
			// computed.
			if(wSize.height > sSize.height){
				wSize.height = sSize.height;
			}
			if(wSize.width > sSize.width){
				wSize.width = sSize.width;
			}
			SyriLia.newBaseFrame.setLocation((sSize.width - wSize.width) / 2, (sSize.height - wSize.height) / 2);
			// The centred position is at once replaced by a far off-screen one, so the generation
			// frame is shown but stays out of view.
			SyriLia.newBaseFrame.setLocation(-10000, -1000);			
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});				
			} catch (Exception e) {		
				e.printStackTrace();
			} 
		} 
		// Any picture still open in the frame is closed before the next file is opened, which lets
		// consecutive rows share one frame.
		if(SyriLia.newBaseFrame.getDrawPanel() != null) {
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
					// Opens the file into the frame with its subset name, the frame's graphics
					// configuration and mode "dis"; exceptions are printed and the caller carries
					// on.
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
	 * 取消
	 * @param e ActionEvent
	 */
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	
	/**
	 * 全选
	 * @param e ActionEvent
	 */
	public void helpActionProformed(ActionEvent e) {
		// Ticks every row whose sign is "0" and leaves greyed rows unticked; rows already ticked
		// stay ticked.
		for(int i = 0; i < getIntervalTableModel().getRowCount(); i ++) {
			if(getIntervalTableModel().getValueAt(i, 4).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	/**
	 * Searches all layer figures of baseFrame, the calling window rather than the off-screen one,
	 * for the id; returns the first match or null.
	 */
	private Fig getRealFig(long figid) {
		Fig fig = null;
		ArrayList list = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0; i < list.size(); i ++) {
			Fig fig1 = (Fig)list.get(i);
			if(fig1.getId() == figid) {
				fig = fig1;
				break;
			}
		}		
		return fig;
	}
	
	//由原图获取关键字
	public String getKeyValue(long figID){
		// Falls back to the figure id as text. When the figure has a database link with at least
		// one record, the key is built from that first record's table and record ids and its first
		// field id; the loop stops after that one field.
		String key = figID + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);		
		if(dbLinkage != null){
		
		Vector vector = dbLinkage.getDBRecordlinkageList();
		
		
		
		if(vector.size() > 0) {
			DBRecordlinkage recordLinkage = (DBRecordlinkage)vector.get(0);
			for(Iterator iter = recordLinkage.getDbFieldLinkage().iterator(); iter.hasNext();) {
				DBfieldlinkage fieldlinkage = (DBfieldlinkage)iter.next();
				KeyID keyID = new KeyID(recordLinkage.getTableID(), fieldlinkage.getFieldID(), recordLinkage.getRecordID());
				key = keyID.getKeyID();
				break;
			}
		}}
		return key;
	}
	
	//删除不是间隔部分部分和面板部分图元
	private void delefig(){
		
		//在打开新的画布中删除间隔图上不该有的图元
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		// list gathers figures to keep and del the rest. A figure may enter list twice, which does
		// no harm because only contains is checked.
		ArrayList list = new ArrayList();
		ArrayList del = new ArrayList();
		FigRectangle BAYFigRect = null;
		//遍历预生成间隔图中所有图元
			for(int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig)allFigs.get(i);
				if(fig.getFigsRelationship() != null) {
					Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(o != null && o.toString().equals("压板边界")) {
						FigRectangle rectangle = (FigRectangle)fig;//fig转成rectangle找属性值
						// The pressing-plate and communication borders are reset to span 96–140,
						// local/remote to end at 260 and the special border to end at 140, so the
						// redraw grows them again from these heights.
						rectangle.setLeftTopY(96);
						rectangle.setRightLowY(140);					
						rectangle.adjust();
						list.add(fig);
						
					} else  if(o != null && o.toString().equals("通信状态")) {
						FigRectangle rectangle = (FigRectangle)fig;//fig转成rectangle找属性值
						rectangle.setLeftTopY(96);
						rectangle.setRightLowY(140);					
						rectangle.adjust();
						list.add(fig);
						
					}else if(o != null && o.toString().equals("远方就地")) {					
						FigRectangle rectangle = (FigRectangle)fig;//fig转成rectangle找属性值
						rectangle.setRightLowY(260);
						rectangle.adjust();
						list.add(fig);
					}
					
					if(o != null && o.toString().equals("保护边界")) {
						list.add(fig);				
					}else if(o != null && o.toString().equals("间隔图边界")) {
						list.add(fig);
						// The picture must hold a figure tagged "间隔图边界": its bounds are read by
						// the loop below without a null check.
						BAYFigRect = (FigRectangle)fig;
					}else if(o != null && o.toString().equals("量测边界")) {
						
						System.err.println("------------->");
						FigRectangle rectangle = (FigRectangle)fig;//fig转成rectangle找属性值
							list.add(fig);
					}else if(o != null && o.toString().equals("特殊边界")) {
						
						FigRectangle rectangle = (FigRectangle)fig;//fig转成rectangle找属性值
						rectangle.setRightLowY(140);
						rectangle.adjust();
						list.add(fig);
					}
					//bay左测点
					Object t = fig.getFigsRelationship().getRelationHash().get("图例属性");
					if(t != null && (t.toString().equals("光敏点") || t.toString().equals("返回主站"))) {
						list.add(fig);				
					}
				}
			}
			//保留间隔图边界内的图元
			for(int i = 0; i<allFigs.size(); i++) {
				Fig fig = (Fig)allFigs.get(i);
				// Any figure whose centre lies strictly inside the picture border is kept; a
				// centre exactly on an edge is not.
				if((fig.getCenterX() > BAYFigRect.getLeftTopX()) &&
				   (fig.getCenterY() > BAYFigRect.getLeftTopY()) &&
				   (fig.getCenterX() < BAYFigRect.getRightLowX()) &&
				   (fig.getCenterY() < BAYFigRect.getRightLowY())){
					if(fig.getFigsRelationship() != null) {
						Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(o == null || !o.toString().equals("间隔图边界")) {
							list.add(fig);
						}
					}else{
						list.add(fig);
					}
				}
			}
		
			for(int i = 0; i < allFigs.size(); i ++) {
				Fig fig = (Fig)allFigs.get(i);
				if(!list.contains(fig)) {
					del.add(fig);	
				}
			}
			
		// Everything not kept is marked deleted, then the manager redraws and the panel repaints
		// so the trimmed picture is current before drawing starts.
		processDeleteKeyPressed(del);
		
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
			
	}
	
	
	protected void processDeleteKeyPressed(ArrayList del){
		
		ArrayList selectedFigs = new ArrayList();
		
		// A FigBay is expanded into its member figures followed by the bay itself, so members are
		// marked before their bay.
		for(int i = 0; i < del.size(); i ++) {
			Fig selectedFig = (Fig)del.get(i);
			if(selectedFig instanceof FigBay) {
				FigBay bay = (FigBay)selectedFig;
				selectedFigs.addAll(bay.getBayFigs());
			}
			selectedFigs.add(selectedFig);
		}
	
		
		ArrayList tempFigs = selectedFigs;
		
		
		for(int i = 0; i < selectedFigs.size(); i ++) {
			Fig selectedFig = (Fig)selectedFigs.get(i);
			
			//也许选择框框框住了多个图元,需要从模式管理器中获得这样的图元
			
			Mode tempMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			
			// When the current mode is GroupSelectMode, every figure in its HisDBLink grid is also
			// marked as not existing; this repeats for each figure in the list.
			if(tempMode instanceof GroupSelectMode) {
				HisDBLink tempHisDBLink = ((GroupSelectMode)tempMode).getHisDBLink();
				for(int row = 0; row < tempHisDBLink.getRow(); row++) {
					for(int col = 0; col < tempHisDBLink.getCol(); col++) {
						Fig hashFig = (Fig)tempHisDBLink.getFig(row, col);
						if(hashFig != null) {
							hashFig.setExistFlag(false);
						}
					}
				}
			}
			
			// Deletion here means clearing the exist flag: connectors and connect points use
			// setExistFlagWhenOpen(false), and all other figures use setExistFlag(false).
			// Observers of the figure's informer are then sent "exist".
			if(selectedFig instanceof Connector){
				((Connector)selectedFig).setExistFlagWhenOpen(false);
			}else if(selectedFig instanceof FigConnectPoint){
				((FigConnectPoint)selectedFig).setExistFlagWhenOpen(false);
			}else{
				selectedFig.setExistFlag(false);
			}			
			Observable informer = selectedFig.getInformer();
			if(informer != null){
				informer.notifyObservers("exist");
			}				
		}
		// tempFigs is the same list as selectedFigs, so this empties it; the caller's del list is
		// not cleared.
		tempFigs.clear();
		
	}
	
	
	/**
	 * 获取压板边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		// Keeps the last figure tagged "压板边界". In FJ with the special section enabled, its top
		// moves to 10 below the special border, a step that needs this field to be set.
		ArrayList list = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle)fig;					
				}					
			}
		}
			
		if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
			FigRectangle rect = getTSYBRect(drawPanel);
			if(rect != null) {
				ybBorderFig.setLeftTopY(rect.getRightLowY() + 10);
				ybBorderFig.adjust();	
			}						
		}
		
		return ybBorderFig;
	}
	
	/**
	 * 获取特殊边界的FigRectangle
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		// Returns the last figure tagged "特殊边界", or the earlier value of the field when this
		// picture has none.
		ArrayList list = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle)fig;					
				}
			}
		}
		return specialBorderFig;
	}
	
	/**
	 * 获取通信状态的FigRectangle
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList list = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle)fig;					
				}					
			}
		}
			
		// Tops are applied in order: first 10 below the special border (FJ with the special
		// section on), then, when IntervalConfig.isDrawYB is set, 10 below the pressing-plate
		// border. The second wins when both apply, and calling getYBRect re-runs its own
		// placement.
		if(txztBorderFig != null) {
			if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				FigRectangle rect = getTSYBRect(drawPanel);
				if(rect != null) {
					txztBorderFig.setLeftTopY(rect.getRightLowY() + 10);
					txztBorderFig.adjust();	
				}						
			}
			
			if(IntervalConfig.isDrawYB) {
				txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}
	
	/**
	 * 获取远方就地的FigRectangle
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		// Only finds the local/remote rectangle; unlike the other getters it does not move it.
		ArrayList list = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list.size(); i ++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("远方就地")) {					
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}		
		return yfjdBorderFig;
	}
	
	/**
	 * 获取量测边界的FigRectangle
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		//获取一个标记的量测边界
		ArrayList list = drawPanel.getManager().getAllFigs();
		// The same scan also refreshes yfjdBorderFig. The equip tag is compared through a String
		// cast, and the box moves to 10 below local/remote only when both were found and
		// IntervalConfig.isDrawYFJD is set.
		for(int i = 0; i < list.size(); i++) {
			Fig fig = (Fig)list.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && ((String)o).equals("量测边界")) {
					equipBorderFig = (FigRectangle)fig;					
				}
				if(o != null && o.toString().equals("远方就地")) {					
					yfjdBorderFig = (FigRectangle)fig;
				}
			}
		}
		if(equipBorderFig!=null && yfjdBorderFig != null){
				if (IntervalConfig.isDrawYFJD){
					if(getYFJDRect(drawPanel) != null) {
					equipBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
					equipBorderFig.adjust();
					}
				}
		}
		
		return equipBorderFig;
	}
	
	/**
	 * 根据绘图框获得其保护图元边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		
		//获取一个标记的保护边界
		ArrayList list1 = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list1.size(); i++) {
			Fig fig = (Fig)list1.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle)fig;				
				}
			}
		}
			
		// Uses txztBorderFig as the communication step left it. When that is set and
		// IntervalConfig.isDrawTXZT is true, getTXZTRect runs again, placing that border once
		// more, and the protection top goes 10 below its bottom.
		if(propntBorderFig!=null&&txztBorderFig != null ) {
			if (IntervalConfig.isDrawTXZT){
				if(getTXZTRect(drawPanel)!= null) {
				propntBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
				propntBorderFig.adjust();		
				}
			}
		} 
		
		return propntBorderFig;
	}
	
	/**
	 * 保护边界放在量测边界之下
	 * 
	 */
	private FigRectangle getPropntRectQH(DrawPanel drawPanel) {
		//获取一个标记的保护边界
		ArrayList list1 = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < list1.size(); i++) {
			Fig fig = (Fig)list1.get(i);
			if(fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(o != null && o.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle)fig;				
				}
			}
		}

		// QH layout: the protection top goes 10 below the measurement box, with getEquipRect
		// re-run to obtain it; this needs equipBorderFig to be set already.
		if(propntBorderFig!=null&&equipBorderFig != null ) {
			if(getEquipRect(drawPanel) != null) {
				propntBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY() + 10);
				propntBorderFig.adjust();		
			}			

		} 
		
		return propntBorderFig;
	}
	
	/**
	 * 显示创建对话框
	 * @param baseFrame BaseFrame
	 * @param figID String
	 */
	public static void showCreateDialog(BaseFrame baseFrame, String figID) {
		// Builds the panel in create mode for figID, shows the help button (select all) and hides
		// the apply button before making the dialog visible.
		UIPlainDialog planDialog = new UIPlainDialog(baseFrame, true);
		planDialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval(baseFrame, figID, CREATE_MODE));		
		planDialog.setHelpButtonVisible(true);
		planDialog.setApplyButtonVisible(false);
		planDialog.setVisible(true);
	}	
	
	/**
	 * 显示修改对话框
	 * @param baseFrame BaseFrame
	 * @param figID String
	 */
	public static void showEditDialog(BaseFrame baseFrame, String figID) {
		// Same as showCreateDialog but in edit mode, so rows are greyed out when their picture is
		// missing.
		UIPlainDialog planDialog = new UIPlainDialog(baseFrame, true);
		planDialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval(baseFrame, figID, EDIT_MODE));		
		planDialog.setHelpButtonVisible(true);
		planDialog.setApplyButtonVisible(false);
		planDialog.setVisible(true);
	}

	/**
	 * 创建FJ电气量，悬着式的在此画图
	 * 该方法根据主接线图来描绘电气量图元
	 * @param keyValue String
	 */
	private void drawEquip4FJ(FigRectangle rectangle, DrawPanel drawPanel,
			String keyValue) {
		if(rectangle == null){
			return;
		}
		// w is the full measurement width, taken before drawEquip4FJBus narrows the template
		// rectangle to its first column; the breaker row uses it to span the whole width again.
		float w = rectangle.getRightLowX() - rectangle.getLeftTopX();
		
		//1.画母线量测
		drawEquip4FJBus(rectangle,drawPanel);
		
		//2.画开关、主变高侧
		drawEquip4FJCBAndSXfmr(rectangle,drawPanel,w);	
		
	}
	
	private void drawEquip4FJCBAndSXfmr(FigRectangle rectangle, DrawPanel drawPanel, float w) {
		// Breakers of the current picture come first, and transformers are appended after them, so
		// transformers take the rightmost boxes. Each element is a Vector with the name at 0, then
		// one Vector per measurement holding its label at 0 and key id at 1.
		Vector cb = SQLAction_jk.getDataFromBreaker(baseFrame.getPictureName());
		Vector sxfm = SQLAction_jk.getDataFromTrans(baseFrame.getPictureName());
		for(int i=0; i< sxfm.size() ; i++){
			cb.add(sxfm.get(i));//合并主变和开关，把主变放到开关后面
		}
		float downRectY = 0;
		if(cb != null){
			FigRectangle[] cbRects = new FigRectangle[cb.size()];
			// Boxes share the width equally with 5 left between neighbours, start 10 below the bus
			// row's bottom, and are first 40 high. With w 600 and three items they span 0–195,
			// 200–395 and 400–595 from the left edge.
			float borderW = w/cb.size();
			
			for(int i=0 ; i<cb.size();i++){
				cbRects[i] =  PicRobotMethod.create_Rectangle(drawPanel, 
						rectangle.getLeftTopX()+i*borderW,
						rectangle.getRightLowY()+10, 
						rectangle.getLeftTopX()+(i+1)*borderW-5, 
						rectangle.getRightLowY()+50);//创建开关边界
				
				cbRects[i].setLineWidth(rectangle.getLineWidth());
				cbRects[i].setColor(rectangle.getOriginalColor());
				FigsRelationship figsRelationship = new FigsRelationship();
				cbRects[i].setFigsRelationship(figsRelationship);
				Hashtable relationHash = new Hashtable();
				// Tags run "量测边界0", "量测边界1" and so on, none equal to "量测边界", so the getters never
				// pick these boxes up.
				relationHash.put("间隔图模板属性", "量测边界"+i);
				cbRects[i].getFigsRelationship().setRelationHash(relationHash);
				cbRects[i].redraw();	
			}
			
			FigRectangle cbRect = cbRects[0];
			FontMetrics metric = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
			
			SVGExchangeAttribute attribute = new SVGExchangeAttribute();
			attribute.setStokeColor(cbRect.getOriginalColor());
			attribute.setLineWidth(cbRect.getLineWidth());	
			attribute.setLineStyle(cbRect.getLineStyle());	
			
			for(int i=0; i< cb.size(); i++){
				Vector temp = (Vector)cb.get(i);
				String cbName = temp.get(0).toString();
				if(cbRects[i] == null){
					return;
				}
				float x1 = cbRects[i].getX();
				float y1 = cbRects[i].getY();
				
				//量测边界添加量测
				float leftX = cbRects[i].getLeftTopX();
	
				float leftY = cbRects[i].getLeftTopY();
	
				float width = cbRects[i].getW();
	
				float x2 = leftX + 10;
	
				float x3 = leftX + 10 + (width / 2) * 1 + 40;
	
				int width0 = metric.stringWidth(cbName);
				
				PicRobotMethod.create_Textbox(drawPanel, cbRects[i].getLeftTopX() + (cbRects[i].getW()-width0)/2, leftY + 10, cbName,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, cbRects[i].getLeftTopX() + 2, cbRects[i].getLeftTopY() + 34, cbRects[i].getRightLowX(), cbRects[i].getLeftTopY() + 34, attribute);
				// This loop's j hides the field j, so the confirm counter is left untouched.
				for(int j=1; j < temp.size(); j++) {
					// Rows start 45 below the box top, 35 apart, and each value is bound directly
					// to the row's key id with no derived suffix.
					y1 = leftY + 45 + (j-1) * 35;
					PicRobotMethod.create_Textbox(drawPanel, x2, y1, ((Vector)temp.get(j)).get(0).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(((Vector)temp.get(j)).get(1).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				// downRectY tracks the lowest bottom over all boxes. With one row at top 300 the
				// row is at 345 and the box ends at 385.
				if(y1 == 0) {
					cbRects[i].setRightLowY(cbRects[i].getLeftTopY() + 200);
					if(downRectY < cbRects[i].getLeftTopY() + 200) downRectY = cbRects[i].getLeftTopY()+200;
					cbRects[i].adjust();
				} else {		
					cbRects[i].setRightLowY(y1 + 40);
					if(downRectY < y1 + 40) downRectY = y1+40;
					cbRects[i].adjust();
				}
			}
			// Boxes 1 onward and then box 0, through cbRect, are all stretched to downRectY so the
			// row lines up.
			for(int i=1; i< cb.size(); i++){
				//把所有的CbRect的退缩到相同长度
				cbRects[i].setRightLowY(downRectY);
				cbRects[i].adjust();
			}
			cbRect.setRightLowY(downRectY);
			cbRect.adjust();
		}
		
		
	}

	private void drawEquip4FJBus(FigRectangle rectangle, DrawPanel drawPanel) {
		// Splits the template measurement box into one column per bus. Column 0 is the template
		// rectangle itself, narrowed, and the rest are new boxes with the same top and bottom,
		// tagged "量测边界1" onward. Each bus element holds its name at 0, then Vectors of label and
		// key id.
		Vector bus = SQLAction_jk.getDataFromBus(baseFrame.getPictureName());
		float downRectY = 0;
		if(bus != null){
			FigRectangle[] busRects = new FigRectangle[bus.size()];
			// borderW is computed before column 0 is narrowed, so it is a share of the full width.
			// With width 600 and two buses the columns span 0–295 and 300–595 from the left edge.
			float borderW = (rectangle.getRightLowX()-rectangle.getLeftTopX())/bus.size();
			busRects[0] = rectangle;
			busRects[0].setRightLowX(rectangle.getLeftTopX()+borderW-5);
			busRects[0].adjust();
			
			for(int i=1 ; i<bus.size();i++){
				busRects[i] =  PicRobotMethod.create_Rectangle(drawPanel, 
						rectangle.getLeftTopX()+i*borderW, 
						rectangle.getLeftTopY(), 
						rectangle.getLeftTopX()+(i+1)*borderW-5, 
						rectangle.getRightLowY());//创建母线边界
				
				busRects[i].setLineWidth(rectangle.getLineWidth());
				busRects[i].setColor(rectangle.getOriginalColor());
				FigsRelationship figsRelationship = new FigsRelationship();
				busRects[i].setFigsRelationship(figsRelationship);
				Hashtable relationHash = new Hashtable();
				relationHash.put("间隔图模板属性", "量测边界"+i);
				busRects[i].getFigsRelationship().setRelationHash(relationHash);
				busRects[i].redraw();	
			}
			
			FontMetrics metric = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
			
			SVGExchangeAttribute attribute = new SVGExchangeAttribute();
			attribute.setStokeColor(rectangle.getOriginalColor());
			attribute.setLineWidth(rectangle.getLineWidth());	
			attribute.setLineStyle(rectangle.getLineStyle());	
			
			for(int i=0; i< bus.size(); i++){
				Vector temp = (Vector)bus.get(i);
				String busName = temp.get(0).toString();
				if(busRects[i] == null){
					return;
				}
				float x1 = busRects[i].getX();
				float y1 = busRects[i].getY();
				
				//量测边界添加量测
				float leftX = busRects[i].getLeftTopX();
	
				float leftY = busRects[i].getLeftTopY();
	
				float width = busRects[i].getW();
	
				float x2 = leftX + 10;
	
				float x3 = leftX + 10 + (width / 2) * 1 + 40;
	
				int width0 = metric.stringWidth(busName);
				
				PicRobotMethod.create_Textbox(drawPanel, busRects[i].getLeftTopX() + (busRects[i].getW()-width0)/2, leftY + 10, busName,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(drawPanel, busRects[i].getLeftTopX() + 2, busRects[i].getLeftTopY() + 34, busRects[i].getRightLowX(), busRects[i].getLeftTopY() + 34, attribute);
				for(int j=1; j < temp.size(); j++) {
					y1 = leftY + 45 + (j-1) * 35;
					PicRobotMethod.create_Textbox(drawPanel, x2, y1, ((Vector)temp.get(j)).get(0).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor()); 
					FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
					dtextbox.setRecordname(new KeyID(((Vector)temp.get(j)).get(1).toString()).getKeyID());
					dtextbox.setDotLength(2);
				}
				if(y1 == 0) {
					busRects[i].setRightLowY(busRects[i].getLeftTopY() + 200);
					if(downRectY < busRects[i].getLeftTopY() + 200) downRectY = busRects[i].getLeftTopY()+200;
					busRects[i].adjust();
				} else {		
					busRects[i].setRightLowY(y1 + 40);
					if(downRectY < y1 + 40) downRectY = y1+40;
					busRects[i].adjust();
				}
			}
			// Every box, box 0 included, is stretched to downRectY so the columns line up.
			for(int i=0; i< bus.size(); i++){
				//把所有的busRects的退缩到相同长度
				busRects[i].setRightLowY(downRectY);
				busRects[i].adjust();
			}
		}
		
	}
	
	/**
	 * 创建选择列的JCheckBox,在此可以设置自定义的Cell操作
	 * 具体Cell的操作功能由自己定义即可
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;
		
		/**
		 * 构造函数
		 * @param c Color
		 */
		public BooleanRenderer(Color c) {
			// The check box is centred in its cell.
			bColor = c;
			setHorizontalAlignment(SwingConstants.CENTER);
		}
				
		/**
		 * 获取Cell
		 * @param table JTable
		 * @param value Object
		 * @param isSelected boolean
		 * @param hasFocus boolean
		 * @param rowIndex int
		 * @param vColIndex int
		 * @return Component
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {   				
			// Starts from the table's colours, then switches to the light blue shade with black
			// text when the row's sign in column 4 is "1". The box is ticked only for a non-null
			// true value.
			String cellString = table.getValueAt(rowIndex, 4).toString();   		
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());	
			if(cellString.equals("1")) {					
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}			
			setSelected((value != null && ((Boolean)value).booleanValue()));
	   		return this;
			
		}
	}	
	
	class IntervalTableModel extends DefaultTableModel {
		
		/**
		 * 默认构造器
		 */
		public IntervalTableModel() {
			super();
		}
		
		/**
		 * 构造函数
		 * @param cellData Object[][]
		 * @param columnNames Object[]
		 */
		public IntervalTableModel(Object[][] cellData, Object[] columnNames) {
			super(cellData, columnNames);
		}
		
		/**
		 * 获取ColumnClass类型
		 * @param columnIndex int
		 * @return Class
		 */
		public Class getColumnClass(int columnIndex) {			
			// The column class comes from the value in row 0, so column 1 reports Boolean and the
			// table edits it as a check box.
			return getValueAt(0, columnIndex).getClass();
		}
		
		/**
		 * 根据rowIndex和columnIndex判断是否可以编辑
		 * @param rowIndex int
		 * @param columnIndex int
		 * @return boolean
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {				
			// Rows with sign "1" are fully read-only, and columns 2 to 4 are read-only for every
			// row, which leaves the tick in column 1 as the only editable cell.
			boolean value = true;
			String value1 = (String)getValueAt(rowIndex, 4);	
			if(value1.equals("1")){
				value = false;
			}
			if(columnIndex == 2 || columnIndex ==3 ||columnIndex == 4) {
				value = false;	
			}	
			return value;
		}
	}

	/**
	 * 创建Cell,该Cell是关于所有的Cell自定义的即所有
	 */		
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;
		
		/**
		 * 构造函数
		 * @param c Color
		 */
		public IntervalCellRender(Color c) {
			bColor = c;	
		}
				
		/**
		 * 获取Cell
		 * @param table JTable
		 * @param value Object
		 * @param isSelected boolean
		 * @param hasFocus boolean
		 * @param rowIndex int
		 * @param vColIndex int
		 * @return Component
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {   				
			// super runs first to get the component and its text. For columns other than 0 its
			// colours are then reset to the table's own, which replaces any selection colouring,
			// and rows with sign "1" are shaded.
			Component cell = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, rowIndex, vColIndex);
			String cellString = table.getValueAt(rowIndex, 4).toString();   
			if(vColIndex != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());				
			}			
			if(cellString.equals("1")) {						
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}					
	    	return cell;						
		}
	}	
	
	/**
	 * 该类为间隔图表格记录类
	 */
	class TableBean {		
		/**
		 * Stored in the hidden column 0. The worker reads only key from it, while picture and sign
		 * are also copied into columns 3 and 4.
		 */
		String key;
		String picture;
		String sign;
		boolean selected = false;	
	}
}
