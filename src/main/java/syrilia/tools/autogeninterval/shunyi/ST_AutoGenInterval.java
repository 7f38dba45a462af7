/*
 * Builds a dialog panel listing the interval picture for one device and, on confirm, produces that
 * picture from a template on a worker thread. The constructor loads the existing interval file
 * names first. The table model then derives the picture name from the device code and marks the
 * row "1" when it cannot be processed in the current mode. Confirm opens the template (create
 * mode) or the existing picture (edit mode) in the shared hidden frame SyriLia.newBaseFrame. It
 * then draws the title, pressure-plate, communication-status and protection figures, sizes the
 * panel and saves it. Border figures found by their template attribute are cached in fields
 * between the lookup helpers.
 */
package syrilia.tools.autogeninterval.shunyi;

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
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.tools.autogeninterval.shunyi.util.IntervalConfig;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 类说明
 * 变电站间隔图表的生成工具
 */
public class ST_AutoGenInterval extends UIPlainDialogPanel {
	//表格左侧勾选部分
	private JScrollPane intervalScrollPane = null;	
	/**
	 * Columns 0 and 4 are shrunk to zero width, so only the checkbox, description and picture name
	 * are visible.
	 */
	private JTable intervalTable = null;
	/**
	 * Created once by getIntervalTableModel. Each row holds five cells: TableBean, Boolean
	 * checkbox, description, picture name and the "0"/"1" mark.
	 */
	private DefaultTableModel intervalTableModel = null;
	
	/**
	 * The frame the dialog was opened from. Confirm uses its picture name for the
	 * return-to-main-station poke, and getRealFig and getKeyValue search its draw panel.
	 */
	private BaseFrame baseFrame = null;
	
	/**
	 * 已存在的间隔图文件名
	 */
	private Vector allPictrue = new Vector();
	/**
	 * 当前选中的电网设备
	 */
	private String currentEqui = null;
	
	/**
	 * 生成模式还是编辑模式
	 */
	private static int CREATE_MODE = 1;
	/**
	 * Plain static ints compared against the mode field. showCreateDialog and showEditDialog pass
	 * one of them to the constructor.
	 */
	private static int EDIT_MODE = 2;
	
	/**
	 * Chosen at construction. It decides what mark "1" means and which file confirm opens for each
	 * row.
	 */
	private int mode ;
	
	/**
	 * 保护边界
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * 特殊边界
	 */
	private FigRectangle specialBorderFig = null;
	
	//用于存放变电站的id和名称信息哈希表
	private static Hashtable stNameHashtable = null;
	
	/**
	 * Set by getTXZTRect; when several figures match, the last one wins, and a previous value
	 * stays if none match.
	 */
	private FigRectangle txztBorderFig;
	/**
	 * Set by getYBRect. Confirm compares its bottom edge with the protection border to line the
	 * two up.
	 */
	private FigRectangle ybBorderFig;
	/**
	 * 设备id
	 */
	private String id;
	/**
	 * 选的满足条件的图的个数 
	 */
	int j = 0;
	
	/**
	 * 构造方法
	 */
	public ST_AutoGenInterval(BaseFrame baseFrame,String id,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		
		// Must run before initUI, because building the table model checks allPictrue to compute
		// each row's mark.
		initData();
		initUI();
	}
	//获得已存在的间隔图片名称
	private void initData(){
		try {
			// Lists the names under data/graph/<region>/display/interval. If any listed exception
			// is thrown, allPictrue keeps its empty initial Vector. In that case create mode marks
			// nothing as existing and edit mode marks every row "1".
			allPictrue=FileServ.listFileName(DomainManager.getLocalDomain(),
	                "data/graph/" + SystemConfig.getLocalRegion() +"/display/interval", false);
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
		// Absolute layout, so the scroll pane needs the explicit bounds given in
		// getIntervalScrollPane.
		setLayout(null);
        setSize(new Dimension(707, 459));
        add(getIntervalScrollPane(), null);
	}
	
	/**
	 * 获得“确定”按钮的标签
	 */
	public String getConfirmButtonText() {
		return "确定";
	}
	
	public String getCancelButtonText() {
		return "取消";
	}
	
	/**
	 * 获得属性栏滚动面板
	 */
	private JScrollPane getIntervalScrollPane() {
		// The scroll pane is assigned before getIntervalTable runs, which matters because that
		// method reads intervalScrollPane.getBackground() for its renderers.
		if(intervalScrollPane == null){
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	
	/**
	 * 获得当前选中的电网设备
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}
	
	/**
	 * 设置当前选中的电网设备
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}
	
	/**
	 * 获得属性栏的表
	 */
	private JTable getIntervalTable() {
		if(intervalTable == null){
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			// Setting min, max and preferred width to 0 hides the column holding the TableBean
			// while keeping it in the model.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			
			// The visible widths 50 + 300 + 345 = 695 fit inside the 700-pixel scroll pane, since
			// auto-resize is off.
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			// Hides the mark column. Both renderers and the model still read it through
			// getValueAt(row, 4).
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);

			intervalTable.setRowSelectionAllowed(true); 
			intervalTable.setColumnSelectionAllowed(false);
			
			// The background colour is stored in each renderer's bColor, but painting uses the
			// table's own colours plus the highlight tint.
			IntervalCellRender render = new  IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground()) ;
			
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
			// This local j shadows the counter field j.
			for(int j=2;j<intervalTable.getColumnCount();j++){
				intervalTable.getColumnModel().getColumn(j).setCellRenderer(render);
			}
		}
		return intervalTable;
	}
	
	/**
	 * 获得属性栏表数据模型
	 */
	private DefaultTableModel getIntervalTableModel() {
		if(intervalTableModel == null){
			Vector allVector = new Vector();
			// id+"" yields "null" for a null id. A row is added only when both the code and the
			// description lookups return non-empty strings.
			String equiCode = SQLAction_jk.queryCodeByKeyValue(id+"");
			String equiName = SQLAction_jk.queryDescrByKeyValue(id+"");
			
			if(!equiCode.equals("") && !equiName.equals("")){
				Vector curVector = new Vector();			
				String mark ="0";
				// Removes every "/" and then only the first ".". For example, code "AB/C.D.E"
				// becomes "ABC.D.E", then "ABCD.E". In region FJ the name would be "FJ.ABCD.E"
				// followed by the interval picture type suffix.
				equiCode = equiCode.replaceAll("/","");
				
				int commaPosition = equiCode.indexOf('.');
				if(commaPosition != -1){
					equiCode = equiCode.substring(0,commaPosition) + equiCode.substring(commaPosition + 1);
				}
				String picName = SystemConfig.getLocalRegion() + "." + equiCode + FileType.INTERVAL_PIC_TYPE.toString();
				
				// Mark "1" locks the row: in create mode the picture already exists, in edit mode
				// it does not. Locked rows are tinted, not editable, and skipped by select-all.
				if(mode == CREATE_MODE)
				{
					//创建图元
					if(allPictrue.contains(picName))	//假如存在同名间隔图，标识为“1”
						mark = "1";	
				}
				else if(mode == EDIT_MODE)
				{
					//编辑图元
					if(!allPictrue.contains(picName)) //假如不存在同名间隔图，标识为“1”
						mark = "1";
					else
						mark = "0";
				}
				
				// Only key, picture and sign are filled. The selected flag keeps its default
				// false, because the checkbox state lives in column 1.
				TableBean tableBean = new TableBean();
				tableBean.key = id;
				tableBean.picture = picName;
				tableBean.sign = mark;
				curVector.add(tableBean);	//第一列是没有显示的，用来存放tablebean
				curVector.add(new Boolean(false));	//第二列是CheckBox，用来选择间隔图
				curVector.add(equiName);
				curVector.add(picName);
				curVector.add(mark);
				allVector.add(curVector);
			}
			//title
			Vector titleVector = new Vector();
			titleVector.add(" ");
			titleVector.add(" ");
			titleVector.add("公用信号描述");
			titleVector.add("间隔图名称");
			titleVector.add("标注");
			
			// Column classes come from row 0, so column 1 reports Boolean and JTable gives it a
			// checkbox editor.
			intervalTableModel  = new IntervalTableModel();
			intervalTableModel.setDataVector(allVector, titleVector);			
		}
		return intervalTableModel;
	}
	
	/**
	 * 获得标题信息
	 */
	public String getTitle() {
		// The same title logic applies whichever dialog method created the panel; only the mode
		// field is consulted.
		if(mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}
	
	/**
	 * 获得标签面板标题
	 */
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}
	
	/**
	 * 获得标签面板内容
	 */
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}
	/**
	 * The help button is reused as "select all"; helpActionProformed does the selecting.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	
	/**
	 * Renders column 1 as a centred checkbox. It is reset to the table colours on every call
	 * because one instance paints every row, and it is tinted when the row's mark is "1". The
	 * isSelected argument is ignored, so selected rows show no selection colour here.
	 */
	class BooleanRenderer extends JCheckBox implements
	TableCellRenderer {

		 Color bColor ;
	
	     public BooleanRenderer(Color c) {
	          bColor = c;
	          setHorizontalAlignment(JCheckBox.CENTER);
	     }
	     
	     public Component getTableCellRendererComponent(JTable table,
	             Object value, boolean isSelected, boolean hasFocus, int row,
	             int column) {
			String mark = table.getValueAt(row,4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(mark.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			// A null value is shown as unchecked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
	     }
	}
	/**
	 * 重载table的renderer，实现标注的颜色
	 */
	 class IntervalCellRender extends DefaultTableCellRenderer{
            Color bColor ;
            public IntervalCellRender(Color c) {
                 bColor = c;
            }
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column) {
    			// DefaultTableCellRenderer returns itself, so the colour changes below apply to c.
    			// Resetting to the table colours overrides the selection colours the super call
    			// set.
    			Component c =  super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    			String mark = table.getValueAt(row,4).toString();
    			
    			if(column != 0){
    			super.setBackground(table.getBackground());
    			super.setForeground(table.getForeground());
    			}
    			if(mark.equals("1")){
    				super.setBackground(new Color(186,201,235));
    				super.setForeground(Color.BLACK);
    			}
    			return c;
            }
	 }
	 
	 class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel(){
			super();	
		}	
		public IntervalTableModel(Object[][]data,Object[]columnNames){
			super(data,columnNames);
		}
		/**
		 * Reads row 0 of the model, so the class reported is that of the first row's cell.
		 */
		public Class getColumnClass(int col){
			return getValueAt(0,col).getClass();
		}
		/**
		 * A cell is editable only when its row's mark is not "1" and the column is 0 or 1. Column
		 * 0 is hidden, so in practice only the checkbox can be edited.
		 */
		public boolean isCellEditable(int row,int column){
			String mark = (String)getValueAt(row,4);
			boolean cellEditable = false;
			if(mark.equals("1"))
				cellEditable = false;
			else
				cellEditable = true;
			
			if(column == 2 || column == 3 || column == 4)	
				cellEditable = false;
			return cellEditable;
		}
	 }
	
	/**
	 * Clears currentEqui, then builds a worker thread that processes every checked row, and hands
	 * its start to the event thread.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		
		currentEqui = null;
		//在后台线程中逐行生成间隔图
		Thread t = new Thread(new Runnable(){
			// Loop index held as a field of the anonymous Runnable rather than as a local.
			private int k;
		public void run(){
		// Raised for the whole batch and lowered again after the loop at the end of run.
		TopologyMethod.sampleSave = true;
		FileInfo fileInfo = null;
		// The template path is read once. In create mode each checked row reopens this same
		// template so it starts from a fresh copy.
		fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getStIntervalTempletPath());
		for(k = 0;k < intervalTableModel.getRowCount();k++){
			try{
				TableBean itemBean = (TableBean)intervalTableModel.getValueAt(k,0);
				Boolean isSelect = (Boolean)intervalTableModel.getValueAt(k,1);
				// Unchecked rows are skipped; the shared field j counts the checked ones.
				if(isSelect.booleanValue()){
					j ++;
					if(mode == CREATE_MODE)
					{
						//重新打开间隔图模板
						ST_AutoGenInterval.openIntervalTemplet(fileInfo);
					}
					else
					{
						//编辑间隔图
						String saveName = intervalTableModel.getValueAt(k,3).toString();
						FileInfo file = new FileInfo(saveName);
						ST_AutoGenInterval.openIntervalTemplet(file);						
					}
					
						IntervalManager intervalManager = new IntervalManager();
						
						String strFileName = intervalTableModel.getValueAt(k,3).toString();
						String strFigName = (String)intervalTableModel.getValueAt(k,2);
						
						// openIntervalTemplet leaves the opened picture in SyriLia.newBaseFrame,
						// so all drawing for this row goes to that frame's panel.
						DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();				
						
						//放供光点(只有在创建间隔图的情况下需要添加光点)
						if(mode == CREATE_MODE){
							// Only new pictures get the poke, using the source frame's picture
							// name and the label "返回主站".
							IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"返回主站");
						}
						
						//编辑模式下删除模板边界以外的图形
						if(mode == EDIT_MODE)
						{
							// Clears the old picture down to its borders and legend points before
							// redrawing.
							delefig();
						}
						
						//绘制Title						
						try {
							drawTitle(drawPanel,strFigName);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						//绘制ybbj						
						try {
							 if(IntervalConfig.isDrawYB) {
								IntervalConfig.drawYB(
										            getYBRect(drawPanel),
										            drawPanel,
										            itemBean.key+"");
							 }
						} catch (Exception e1) {
							e1.printStackTrace();
						}

						//txzt
						FloatPoint txztCompensate = new FloatPoint(0,0);
						try {
							if(IntervalConfig.isDrawTXZT) {
								txztCompensate = IntervalConfig.drawTXZT(
										  getTXZTRect(drawPanel),
										  drawPanel,
										  itemBean.key+"");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}


						//绘制保护边界内的图形
						try {
							// The protection border is moved down by the vertical offset drawTXZT
							// returned, so its content starts below the communication-status
							// block.
							FigRectangle rectFigWhite = getPropntRect(drawPanel);
							rectFigWhite.move(0,txztCompensate.getY());
							IntervalConfig.drawPropnt(rectFigWhite,
										              drawPanel,
										              itemBean.key,4
										              );
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Gives both borders the lower of the two bottom edges. For example, a
						// plate bottom of 800 and a protection bottom of 760 extend protection to
						// 800.
						if (ybBorderFig != null) {
							if (ybBorderFig.getRightLowY() > propntBorderFig.getRightLowY()) {
								propntBorderFig.setRightLowY(ybBorderFig.getRightLowY());
							} else {
								ybBorderFig.setRightLowY(propntBorderFig.getRightLowY());
							}
						}
						// The panel height is the protection bottom plus 10, with a minimum of
						// 945. A bottom of 900 gives 910, which is less than 945, so the height is
						// 945. A bottom of 1200 gives 1210.
						if(propntBorderFig.getRightLowY() + 10 < 945) {
							drawPanel.getFileProperty().setDrawPanelHeight(945);
						}
						else {
							drawPanel.getFileProperty().setDrawPanelHeight(
									propntBorderFig.getRightLowY() + 10);
						}
						
						// The preferred size follows the file property, so scrolling matches the
						// new height.
						drawPanel.setPreferredSize(
                    				new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),
												  (int)drawPanel.getFileProperty().getDrawPanelHeight()));
						//保存图片
						try {
							// Saves under the column 3 name with the local host name. An
							// UnknownHostException skips only this row's save.
							FileInfo file = new FileInfo(strFileName);
							boolean resultFlag = SaveOpenMethod.save(
																	drawPanel,
																	file,
																	InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ："+resultFlag + file.getFileName());
						} catch (UnknownHostException e1) {
							e1.printStackTrace();
						}
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			
			// After all rows, the hidden frame is closed and disposed on the event thread, and the
			// static is set to null so the next openIntervalTemplet builds a new frame.
			SwingUtilities.invokeLater(
					new Runnable() {
					public void run() {
					if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
						SyriLia.newBaseFrame.closeCurrentPicture();

						SyriLia.numberWindows--;
						SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
						}
					}
				}
			);
			// Runs on the worker thread right after queuing the close, not after the close itself
			// has executed.
			TopologyMethod.sampleSave = false;
					SwingUtilities.invokeLater(
							new Runnable() {
							public void run() {
								// Queued after the close runnable, so the completion message
								// appears once the frame is disposed.
								JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
							}
						}
					);
					}

				});
			// The worker is started from the event thread; confirm itself returns without waiting
			// for it.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					t.start();
				}
			});
			//计数为偶数时等待500毫秒
			if(j %2==0){
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
	}
	/**
	 * Scans every figure for the template attribute "压板边界". The last match is cached in
	 * ybBorderFig; with no match, the earlier value (possibly null) is returned.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		//通过FigRelationship获得图形
		ArrayList figList = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figList.size();i++) {
			Fig fig = (Fig)figList.get(i);
			if(fig.getFigsRelationship() != null) {
				Object objVScaView = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(objVScaView != null && objVScaView.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle)fig;
				}

			}
		}
		return ybBorderFig;
	}

	/**
	 * Same scan as getYBRect for the attribute "通信状态", cached in txztBorderFig.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		//通过FigRelationship获得图形
		ArrayList figList = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figList.size();i++) {
			Fig fig = (Fig)figList.get(i);
			if(fig.getFigsRelationship() != null) {
				Object objVScaView = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(objVScaView != null && objVScaView.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle)fig;
				}

			}
		}
		return txztBorderFig;
	}
    /**
     * 在图的上方居中输出显示title的文本框
     * @param drawPanel 要进行输出的画图面版
     * @param figName 要显示的标题
     */
    public static void drawTitle(DrawPanel drawPanel,
    		                     String figName) {

    	// Measures the title in the configured font, then centres it: panel width 1200 and text
    	// width 300 give x = 450. The Y position comes from the configuration.
    	FontMetrics fontMetric3 = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
                AutoGenIntervalDefines_jk.getTitleFontSize()));
    	int nameWidth=fontMetric3.stringWidth(figName);

    	PicRobotMethod.create_Textbox(
    		drawPanel,
    		(drawPanel.getFileProperty().getDrawPanelWidth()-nameWidth)/2,
    		(float)AutoGenIntervalDefines_jk.getTitleY(),
    		figName,
    		AutoGenIntervalDefines_jk.getTitleFontName(),
    		AutoGenIntervalDefines_jk.getTitleFontSize(),
    		AutoGenIntervalDefines_jk.getTitleIsBOLD(),
    		AutoGenIntervalDefines_jk.getTitleIsITALIC(),
    		AutoGenIntervalDefines_jk.getTitleIsVertical(),
    		AutoGenIntervalDefines_jk.getTitleFontColor());

    }

	/**
	 * 删除间隔图内除保护边界，压板边界、通信状态、特殊边界、光敏点、返回主站之外的所有图形
	 * */
	private void delefig(){

		// Works on SyriLia.newBaseFrame, the picture being edited, not the dialog's own baseFrame.
		ArrayList allList = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
			ArrayList retainList = new ArrayList();
			ArrayList deleteList = new ArrayList();
			for(int i=0;i<allList.size();i++){
				Fig fig = (Fig) allList.get(i);
				if(fig.getFigsRelationship() != null){
					Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					// Kept figures have template attribute 保护边界, 特殊边界, 压板边界 or 通信状态, or legend
					// attribute 光敏点 or 返回主站. Figures without a relationship are all deleted.
					if(relationship != null && relationship.toString().equals("保护边界")){
						retainList.add(fig);
					}
					else if(relationship != null && relationship.toString().equals("特殊边界")){
						FigRectangle beforPropntBorderFig = (FigRectangle) fig;
						// Pulls the special border's bottom edge back to Y 140 before content is
						// redrawn. In region FJ, getPropntRect then places the protection border
						// 10 below it.
						beforPropntBorderFig.setRightLowY(140);
						beforPropntBorderFig.adjust();
						retainList.add(fig);

					}else if(relationship != null && relationship.toString().equals("压板边界"))
						retainList.add(fig);
					else if(relationship != null && relationship.toString().equals("通信状态"))
						retainList.add(fig);
					// Checked separately from the first attribute, so a figure can be added twice
					// to retainList. The contains test below makes duplicates harmless.
					Object relationship1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
					if(relationship1 != null && (relationship1.toString().equals("光敏点") || relationship1.toString().equals("返回主站")))
						retainList.add(fig);
				}
			}
			for(int j=0;j<allList.size();j++){
			    Fig fig = (Fig)allList.get(j);
				if(!retainList.contains(fig)){
					deleteList.add(fig);
				}
			}
			// Deletion is followed by a redraw and repaint, so the panel shows the cleared picture
			// before new figures are drawn.
			processDeleteKeyPressed(deleteList);
			SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
			SyriLia.newBaseFrame.getDrawPanel().repaint();
			System.out.println(deleteList.size());
	}
	
	
	//删除所选的图形
	protected  void processDeleteKeyPressed(ArrayList deleteList) {
		//收集需要删除的图元及关联图元
		ArrayList allDeleteFigs=new ArrayList();
		// Each FigBay contributes its member figures as well as itself.
		for (int i = 0; i < deleteList.size(); i++) {
			Fig fig = (Fig)deleteList.get(i);
			//将关联图元一块加入到list中
			if(fig instanceof FigBay){
				allDeleteFigs.addAll(((FigBay)fig).getBayFigs());
			}
			allDeleteFigs.add(fig);
		}
		deleteList = allDeleteFigs;
		//最终执行删除
		for (int i = 0; i < deleteList.size(); i++) {
			Fig fig = (Fig)deleteList.get(i);
			Fig delFig = null;
			// When the current mode is group selection, every figure in its HisDBLink grid is also
			// marked non-existent, once per deleted figure.
			Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if(currentMode instanceof GroupSelectMode){
				HisDBLink hisDbLink = ((GroupSelectMode)currentMode).getHisDBLink();
				for(int row=0; row<hisDbLink.getRow(); row++){
					for(int col=0; col<hisDbLink.getCol(); col++){
						Fig selectFig = (Fig)hisDbLink.getFig(row, col);
						if(selectFig != null)
							selectFig.setExistFlag(false);
					}
				}
			}
				// Figures are not removed from the manager's list. Connectors and connect points
				// use their open-time flag, and all others use setExistFlag(false).
				if(fig instanceof Connector){
					((Connector)fig).setExistFlagWhenOpen(false);
				}
				else if(fig instanceof FigConnectPoint){
					((FigConnectPoint)fig).setExistFlagWhenOpen(false);
				}
				else 
				{
					fig.setExistFlag(false);
				}

			// Under java.util.Observable rules, observers receive "exist" only if the informer's
			// changed flag is set.
			Observable graphInformer = fig.getInformer();
			if (graphInformer != null) {
				graphInformer.notifyObservers("exist");
			}
		}
		
		// deleteList now refers to the expanded local list, so the caller's list is left
		// untouched.
		deleteList.clear();
	}
	
	//读取颜色属性
	private Color switchColor(String key) {
		// Reads the "vlcolor" field derived from key and parses it as an RGB int. For example,
		// 16711680 gives red. A null read or a MidLayerAccessException leaves 0, which is black.
		String drect = "local,realtime,scada,null";
		
		DataUnit dataValue=null;
		int colorInt=0;
		KeyID colorKey = (new KeyID(key)).deriveID("vlcolor");	
		try {			
			dataValue = DataClient.RTDBRead(drect, colorKey);
			if(dataValue != null) {
				colorInt = Integer.parseInt(dataValue.toString());
			} 
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return new Color(colorInt);
	}
	//open间隔模板用来生成间隔图
	public static void openIntervalTemplet(final FileInfo fileInfo){

		// Uses invokeAndWait, so it must be called off the event thread, as the confirm worker
		// does. The hidden frame is created only when the static is null.
		if(SyriLia.newBaseFrame == null ) {
			 try {
	                SwingUtilities.invokeAndWait(
                    		new Runnable(){
                    			public void run(){
                    				SyriLia.newBaseFrame=new BaseFrame(null);
                    			}
                    		}
                    );
			 }catch(Exception e) {
				 e.printStackTrace();
			 }
				SyriLia.newBaseFrame.setIntervalTemplet(true);

	            //居中显示
	            Dimension screenSize = StartApplication.getCurrentScreenSize();
	            Dimension frameSize = SyriLia.newBaseFrame.getSize();
	            // The centring is computed, but the next call moves the frame to (-10000, -1000),
	            // so it is shown off-screen.
	            if(frameSize.height > screenSize.height) {
	            	frameSize.height = screenSize.height;
	            }
	            if(frameSize.width > screenSize.width) {
	            	frameSize.width = screenSize.width;
	            }
	            SyriLia.newBaseFrame.setLocation(
	            		(screenSize.width - frameSize.width) / 2,
                        (screenSize.height - frameSize.height) / 2);
	            //移出可见区域
	            SyriLia.newBaseFrame.setLocation(-10000,-1000);
	            
	            try {
	                    SwingUtilities.invokeAndWait(
	            		new Runnable() {
	                    	public void run() {
	                    		SyriLia.newBaseFrame.show();
	            				}
	            		}
                                                     );
	                    }
	            catch(Exception e) {
	            	 e.printStackTrace();
	            }
		}

		// Closes whatever picture is open so the next file loads into an empty frame.
		if(SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(
	        		new Runnable() {
						public void run() {
							SyriLia.newBaseFrame.closeCurrentPicture();
	        			}
	        		}
	            );
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(
            		new Runnable() {
						public void run() {
							// Opens the file in the frame using the file's subset name, the
							// frame's graphics configuration and the "dis" argument.
							SyriLia.newBaseFrame.openPerform(
								fileInfo,
								fileInfo.getSubSetName(),
								SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis"
							);
	        			}
	        		}
	            );
	        }
		catch(Exception e) {
			e.printStackTrace();
	    }
	}
	
	/**
	 * 当点击“取消”按钮时，触发的函数
	 */
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	/**
	 * Checks only rows marked "0", then repaints so the checkboxes update.
	 */
	public void helpActionProformed(ActionEvent event){
		for(int k = 0;k < getIntervalTableModel().getRowCount();k++){
			if((getIntervalTableModel()).getValueAt(k,4).toString().equals("0")){
				(getIntervalTableModel()).setValueAt(new Boolean(true),k,1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search by id over every figure of the source frame's layers. Returns null if no
	 * figure matches.
	 */
	private Fig getRealFig(long figId){
		Fig fig = null;
		ArrayList graphElements = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i=0; i<graphElements.size(); i++){
			Fig tempFig = (Fig)graphElements.get(i);
			if(tempFig.getId() == figId){
				fig = tempFig;
				break;
			}
		}
		return fig;
	}
	
	/**
	 * Builds a key from the first record linkage and its first field linkage. Otherwise it returns
	 * figId as a string.
	 */
	public String getKeyValue(long figId){
		String equiID = figId + "";
		DBlinkage db = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId); 
		if(db != null){
			Vector linkageVector = db.getDBRecordlinkageList();
			if(linkageVector.size() > 0){
				DBRecordlinkage dbRecordLinkage = (DBRecordlinkage)linkageVector.get(0);
				for(Iterator it = dbRecordLinkage.getDbFieldLinkage().iterator(); it.hasNext(); ){
					DBfieldlinkage dbFieldLinkage = (DBfieldlinkage)it.next();
					equiID = new KeyID(dbRecordLinkage.getTableID(), dbFieldLinkage.getFieldID(), dbRecordLinkage.getRecordID()).getKeyID();
					break;
				}
			}
		}
		return equiID;
	}
	
	/**
	 * Issues the substation read of id, name and code only while the static field is null, and
	 * returns that field.
	 */
	private static Hashtable getStNameHashtable(){
		if(stNameHashtable == null){
			String drect = "local,realtime,scada,null";
			Vector nameVector = new Vector();
			nameVector.add("id");
			nameVector.add("name");
			nameVector.add("code");
			
			Object vecValue = null;
			try{
				DataClient.RTDBRead(drect, "substation", nameVector);
			}
			catch(MidLayerAccessException ex){
				ex.printStackTrace();
			}
		}
		return stNameHashtable;
	}
	/**
	 * The protection border is looked up once and cached. In region FJ with TSYB drawing enabled,
	 * its top is set 10 below the special border, so a bottom edge of 140 gives a top of 150.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		//通过FigRelationship获得图形
		if(propntBorderFig == null) {
			ArrayList figList = drawPanel.getManager().getAllFigs();
			
			for(int i = 0;i < figList.size();i ++){
				Fig fig = (Fig)figList.get(i);
				if(fig.getFigsRelationship() !=null){
				Object objVScaView = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(objVScaView != null && objVScaView.toString().equals("保护边界")) {
						propntBorderFig = (FigRectangle)fig;
					}
				}
			}
		}
		if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			FigRectangle specialRect = getTSYBRect(drawPanel);
			if(specialRect != null)
			{
				propntBorderFig.setLeftTopY(specialRect.getRightLowY() + 10);
				propntBorderFig.adjust();
			}				

		}
		return propntBorderFig;
	}
	
	/**
	 * Last figure with attribute "特殊边界" wins. The cached field is returned unchanged if nothing
	 * matches.
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		//通过FigRelationship获得图形
		ArrayList figList = drawPanel.getManager().getAllFigs();
		for(int i=0;i<figList.size();i++) {
			Fig fig = (Fig)figList.get(i);
			if(fig.getFigsRelationship() != null) {
				Object objVScaView = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(objVScaView != null && objVScaView.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle)fig;
				}
			}
		}
		return specialBorderFig;
	}
	
	/**
	 * 构造间隔图生成对话框
	 */
	public static void showCreateDialog(BaseFrame frame,String keyid ) {
		// Modal dialog: setVisible blocks until it closes. The help button serves as select-all
		// and the apply button is hidden.
		UIPlainDialog dialog = new  UIPlainDialog(frame, true);
		
		// 添加面板。
		dialog.addUIPlainDialogContent(new ST_AutoGenInterval(frame,keyid,CREATE_MODE));
		
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);			
	}
	
	/**
	 * 构造间隔图修改对话框
	 */
	public static void showEditDialog(BaseFrame frame,String keyid ) {
		UIPlainDialog dialog = new  UIPlainDialog(frame, true);
		
		// 添加面板。
		dialog.addUIPlainDialogContent(new ST_AutoGenInterval(frame,keyid,EDIT_MODE));
		
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);		
	}
	
	
	/**
	 * Stored in hidden column 0. Confirm reads its key for the drawing calls.
	 */
	class TableBean {
		String key;
		String picture;
		String sign;
		boolean selected = false;	//是否选中
	}
}
