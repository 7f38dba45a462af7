/*
 * Builds a one-row table for a single device id and, on confirm, generates or regenerates that
 * device's interval picture from a drawing template. The row text comes from SQLAction_jk lookups,
 * and a flag marks whether the target picture already appears in the server's interval directory
 * listing. A worker thread loads the template (create mode) or the existing picture (edit mode)
 * into the shared hidden frame SyriLia.newBaseFrame. It draws the title, the measurement rows, an
 * optional communication status block and the public signal block into bordered rectangles found
 * by their template attribute, then equalizes their bottoms, sizes the panel and saves. The border
 * fields are set by the lookup helpers and must be set before the bottom equalization reads them.
 */
package syrilia.tools.autogeninterval.shunyi;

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
 * Content panel for a UIPlainDialog: it supplies the button labels and titles and overrides the
 * confirm, cancel and help hooks; the help button acts as "select all".
 */
public class DirectCurrent_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;
	
	private BaseFrame baseFrame = null;

	/**
	 * File names listed from the server interval directory; if the listing throws, this stays an
	 * empty Vector, so every picture counts as not existing.
	 */
	private Vector allPictrue = new Vector();
	
	private String currentEqui = null;	
	
	/**
	 * Mode constants compared against mode; any other value gets the create title but loads the
	 * existing picture on confirm, with flag "0" and no figure deletion.
	 */
	private static int CREATE_MODE = 1;
	
	private static int EDIT_MODE = 2;
	
	private int mode;
	
	/**
	 * Set by drawEquip from the rectangle tagged "量测边界"; its bottom is read and adjusted in the
	 * confirm worker.
	 */
	private FigRectangle equipBorderFig = null; 
	
	/**
	 * Set by getTSYBRect; keeps the last match found, even from an earlier picture, because it is
	 * never cleared.
	 */
	private FigRectangle specialBorderFig = null;
	
	/**
	 * Set by getPropntRect; the confirm worker needs it non-null, together with equipBorderFig, to
	 * equalize the two bottoms.
	 */
	private FigRectangle propntBorderFig = null;
	
	/**
	 * Static cache returned by getStNameHashtable and shared by all instances of this panel.
	 */
	private static Hashtable stNameHashtable = null;
	
	/**
	 * Set by getTXZTRect from the rectangle tagged "通信状态"; like the other border fields, it is not
	 * reset between rows.
	 */
	private FigRectangle txztBorderFig;
	
	private String id;
	
	/**
	 * Counts checked rows handled by the worker thread; confirmActionProformed reads it to decide
	 * whether to sleep.
	 */
	int j = 0;
	
	/**
	 * initData must run before initUI, because building the table model in initUI reads allPictrue
	 * to compute each row's flag.
	 */
	public DirectCurrent_AutoGenInterval(BaseFrame baseFrame,String id,int mode){
		this.baseFrame = baseFrame;	
		this.id = id;
		this.mode=mode;
		initData();	
		initUI();
	}
	
	private void initData(){
		try {
			// The directory path is built from the local region, and the listing is not recursive.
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
		
	private void initUI(){
		
		// Null layout, so the fixed bounds set on the scroll pane decide where the table appears.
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
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// The scroll pane is assigned before getIntervalTable runs, which lets the renderers
			// created there read its background colour.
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
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 and 4 are collapsed to zero width: they hold the TableBean and the flag,
			// which are read by code but not shown.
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
			// The colour passed in is stored by both renderers; the highlight they apply depends
			// only on column 4.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Columns 2 through 4 share one IntervalCellRender; column 1 uses the centred check
			// box.
			for(int i=2;i<intervalTable.getColumnCount();i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}
	
	/**
	 * This method initializes the interval table model	
	 * 	
	 * @return javax.swing.table.DefaultTableModel	
	 */
	private DefaultTableModel getIntervalTableModel() {
		
		if (intervalTableModel == null) {
			Vector rowData = new Vector();
			// Both lookups use the id; if either result is empty, no row is added and the table
			// stays empty, so confirm does nothing.
			String field_value = SQLAction_jk.queryCodeByKeyValue(this.id+"");
			String devicedecsr = SQLAction_jk.queryDescrByKeyValue(this.id+"");
			if (field_value.equals("") || devicedecsr.equals("")) {
				
			}else {
				Vector row = new Vector();	
				String actionFlag = "0";
				// Removes every '/' and then only the first '.', e.g. "A/B.C.D" becomes "AB.C.D"
				// and then "ABC.D"; the picture name is region + "." + that + the interval picture
				// suffix.
				String field = field_value.replaceAll("/", "");
				int iPointIndex = field.indexOf('.');
				if (iPointIndex != -1){
					field = field.substring(0, iPointIndex) + field.substring(iPointIndex+1);
				}
				// 不加站名
				String picture = SystemConfig.getLocalRegion()+"."+field+FileType.INTERVAL_PIC_TYPE.toString();
				// Flag "1" marks a row that cannot act: in create mode the picture already exists,
				// and in edit mode it does not. Such rows are read-only and highlighted, and
				// select-all skips them.
				if(this.mode == this.CREATE_MODE) {
					if(allPictrue.contains(picture)) {
						actionFlag = "1"; // 已存在
					}				
				}else if(this.mode == this.EDIT_MODE) {
					if(!allPictrue.contains(picture)) {
						actionFlag = "1"; // 不存在
					}else {
						actionFlag = "0"; // 存在
					}
				}
				
				// Column 0 carries the bean; the worker reads bean.key as the device key for the
				// measurement, status and public signal drawing.
				TableBean bean=new TableBean();
				bean.key=this.id;
				bean.picture=picture;
				bean.sign=actionFlag;
				row.add(bean);						
				// Starts unchecked; because getColumnClass reports Boolean for this column, JTable
				// gives it a check box editor.
				row.add(new Boolean(false));
				row.add(devicedecsr);
				row.add(picture);
				row.add(actionFlag);
				rowData.add(row);
			}
			
			Vector columnName = new Vector();
			columnName.add(" ");
			columnName.add(" ");
			columnName.add("公用信号描述");
			columnName.add("间隔图名称");
			columnName.add("标注");
			
			// The subclass supplies per-column classes from row 0 and the flag-based edit rules.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowData, columnName);
		}
		return intervalTableModel;
	}
	
	
//	被调由模式界定
	public String getTitle(){
		// Edit mode gets the modify title; every other mode value gets the auto-generate title.
		if(this.mode == EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}
	
	public String getTitlePanelTitle(){
		return "批量或者单独生成厂站间隔图";
	}
	
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}
	
	
	/**
	 * The help button is relabelled as select all; helpActionProformed implements it.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	

	/**
	 * 确定响应函数
	 */
	public void confirmActionProformed(ActionEvent e) {
		// Clears currentEqui, then builds a worker thread that handles every checked row in turn
		// and afterwards disposes of the hidden frame.
		super.confirmActionProformed(e);
		this.currentEqui = null;
		
		Thread thread = new Thread(new Runnable() {
			
			private int k;
			public void run() {
				// Set true for the whole batch and set back to false after the loop.
				TopologyMethod.sampleSave = true;
		
				// One template FileInfo is reused for every checked row in create mode.
				FileInfo f = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());		
				
				// 统一处理模板文件				
				for(int i=0;i<intervalTableModel.getRowCount();i++){
					try {
						// Each row has its own catch, so an exception skips only that row's
						// remaining steps and the next row still runs.
						TableBean bean = (TableBean)intervalTableModel.getValueAt(i, 0);
						// 选中							
						if(((Boolean)intervalTableModel.getValueAt(i, 1)).booleanValue()){
							j++;
							// Create mode starts from the template; otherwise the existing picture
							// named in column 3 is opened.
							if (mode == CREATE_MODE){
								// 加载模板
								openIntervalTemplet(f);
							}else{
							    String name = intervalTableModel.getValueAt(i, 3).toString();
							    FileInfo fi = new FileInfo(name);
							    openIntervalTemplet(fi);
							}
							// 画标题
							String devicename = (String)intervalTableModel.getValueAt(i, 2);
							// openIntervalTemplet leaves the loaded picture in
							// SyriLia.newBaseFrame, so all drawing and saving target that frame,
							// not this.baseFrame.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							
							// Only in create mode: adds a figure carrying the caller frame's
							// picture name and the "返回主站" label.
							if (mode == CREATE_MODE)
							    IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"返回主站");
							if (mode == EDIT_MODE){
								// Edit mode soft-deletes previously generated figures, keeping the
								// template borders and legend figures, before redrawing.
								delefig();
							}
							// Each drawing step has its own try, so a failed title still lets
							// measurements and signals be drawn and the picture saved.
							try{
							    drawTitle(drawPanel,devicename);
							}catch(Exception ex1){
							    ex1.printStackTrace();
							}	
//							画量测
							try {
							    drawEquip(drawPanel,bean.key);
							}catch(Exception ex3) {
								ex3.printStackTrace();
							}
							
							// Stays (0,0) when status drawing is off or fails, so the public
							// signal rectangle is then not shifted.
							FloatPoint fp = new FloatPoint(0,0);
							try {
//								画通信状态
								boolean isDrawTXZT = IntervalConfig.isDrawTXZT;
								if(isDrawTXZT){
									// The Y of the returned point becomes the downward offset of
									// the public signal rectangle.
									fp = IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							try{
							    // 画公用信号
							    FigRectangle rect = getPropntRect(drawPanel);
							    // If getPropntRect finds nothing, this throws and the catch below
							    // skips the public signal block.
							    rect.move(0,fp.getY());
							    IntervalConfig.drawPropnt(rect,drawPanel,bean.key,3);							
							}catch(Exception ex2){
							    ex2.printStackTrace();
							}
							// Whichever border reaches lower (larger Y) sets both bottoms, e.g.
							// measurement bottom 600 and public signal bottom 720 both become 720.
							// If either field is still null, this throws and the row's catch skips
							// saving.
							if(propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()) {							
								equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								equipBorderFig.adjust();
							}else {							
								propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								propntBorderFig.adjust();							
							}
						
							// The panel height is at least 945: a bottom of 700 gives 945, and a
							// bottom of 1000 gives 1010.
							if((propntBorderFig.getRightLowY()+10)<945){							
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							}else{							
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
							}
							// The preferred size follows the file property, so the scroll extent
							// matches the adjusted height.
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(),(int) drawPanel.getFileProperty().getDrawPanelHeight()));
						
							// 保存图形
							try {
								// Saves under the picture name from column 3 with the local host
								// name; if host lookup fails, the row is not saved.
								String file = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo fileInfo = new FileInfo(file);
								boolean state = SaveOpenMethod
								.save(drawPanel, fileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+state+fileInfo.getFileName());
							}catch(UnknownHostException ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// After all rows, on the EDT: closes and disposes of the hidden frame, updates the
				// window count and list, and nulls it so the next openIntervalTemplet creates a
				// new one.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							--(SyriLia.numberWindows);
							(SyriLia.baseFrameVector).remove(SyriLia.newBaseFrame);
							
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}						
					}
				});
				// Runs on the worker thread, possibly before the queued cleanup has executed.
				TopologyMethod.sampleSave=false;
				try {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			
		});

		try {
			// Starting the thread is queued on the EDT, so it begins only after this handler
			// returns.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					thread.start();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The worker has not started yet, so this reads j as left by earlier confirms; for
		// instance, on the first confirm j is 0 and the handler sleeps 500 ms.
		if(j%2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Scans every figure; the last one tagged "通信状态" wins and is cast to FigRectangle. If none is
	 * tagged, the previous field value is returned.
	 */
	private FigRectangle getTXZTRect(DrawPanel dp){
		ArrayList figs = dp.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null &&obj.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle)fig;
				}			
			}
		}	
		return txztBorderFig;
	}
	
	/**
	 * Static and independent of instance state. The text width is measured with a bold or plain
	 * font from the defines, and x = (panel width - width) / 2, e.g. 1200 and 400 give 400.
	 */
	public static void  drawTitle(DrawPanel drawPanel,String title){		
		
		float titleY = AutoGenIntervalDefines_jk.getTitleY();
		String fontName = AutoGenIntervalDefines_jk.getTitleFontName();
		boolean isBold = AutoGenIntervalDefines_jk.getTitleIsBOLD();
		boolean isItalic = AutoGenIntervalDefines_jk.getTitleIsITALIC();
		boolean isVertical = AutoGenIntervalDefines_jk.getTitleIsVertical();
		int fontSize = AutoGenIntervalDefines_jk.getTitleFontSize();
		int fontStyle;
		if (isBold){
			fontStyle = Font.BOLD;
		}else{
			fontStyle = Font.PLAIN;
		}
		Font f = new Font(fontName,fontStyle,fontSize);
		FontMetrics fm = drawPanel.getFontMetrics(f);
		int length = fm.stringWidth(title);
		
		// 标题水平居中
		PicRobotMethod.create_Textbox(
				drawPanel,
                (drawPanel.getFileProperty().getDrawPanelWidth() - length) / 2f, titleY,
				title,
				fontName,
				fontSize,
				isBold,
				isItalic,
				isVertical,
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/**
	 * 画量测信号
	 * @param drawPanel
	 * @param field
	 */
	private void drawEquip(DrawPanel drawPanel,String field){
		// Picks the last figure tagged "量测边界" as the measurement border; with none found, the
		// field keeps any earlier value.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null &&((String)obj).equals("量测边界")){
					equipBorderFig = (FigRectangle)fig;
				}			
			}
		}
		if(equipBorderFig != null){
			// Only for region "FJ" with the TSYB option on: the border top moves to 10 below the
			// special border's bottom.
			if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				FigRectangle fr = getTSYBRect(drawPanel); 
				if(fr != null){
					this.equipBorderFig.setLeftTopY(fr.getRightLowY()+10);
					this.equipBorderFig.adjust();
				}
			}
		}
		// Each element is a row Vector with the measure id at index 0 and its name at index 1. The
		// query runs even when no border exists.
		Vector spicString = SQLAction_jk.queryCurrentMeasure(field);
		
		if(equipBorderFig == null){
		    return;
		}
		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x" + x + " _y = " + y);
		SVGExchangeAttribute groupAtrribute = new SVGExchangeAttribute();
		groupAtrribute.setStokeColor(equipBorderFig.getOriginalColor());
		groupAtrribute.setLineWidth(equipBorderFig.getLineWidth());
		groupAtrribute.setLineStyle(equipBorderFig.getLineStyle());
		
        // Labels sit 35 right of the border's left edge, and values sit at half the width plus
        // 100, e.g. left 20 and width 600 give 55 and 420.
        float startX = equipBorderFig.getLeftTopX();
		
		float textboxX = startX + 35f;
		float fig_dtextboxX = startX + equipBorderFig.getW() / 2f * 1f + 100f;
		/**************画标题量测信号*****************/
		float textboxY = y + 10f;
		
		// Created at a provisional x, then moved horizontally so its centre matches the border
		// centre.
		FigTextbox figTextboxTitle = PicRobotMethod.create_Textbox(
				drawPanel,
                textboxX + 185f, textboxY,
				"量测信息",
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		figTextboxTitle.move(equipBorderFig.getCenterX()-figTextboxTitle.getCenterX(), 0);
		// The divider line sits 30 below the heading, and rows start 10 below the line, 40 apart:
		// y+50, y+90 and so on.
		textboxY += 30F;
		/**************画直线*****************/
		PicRobot.create_Line(
				drawPanel,
				equipBorderFig.getLeftTopX()+2,
				textboxY,
                equipBorderFig.getRightLowX() - 2f,
                textboxY,
				groupAtrribute);
		float firstRowY = textboxY + 10f;
		/**************量测信息*****************/
		for(int i=0;i<spicString.size();i++){
			
			textboxY = firstRowY + i * 40;
			
			StringBuffer measureString = new StringBuffer(((Vector)spicString.get(i)).get(1).toString());
			
			// Keeps the text after the later of the last '/' and the last '.', e.g. "a.b/电压" gives
			// "电压", which then gets "(V)" appended.
			int index1 = measureString.toString().lastIndexOf('/');
			int index2 = measureString.toString().lastIndexOf('.');
			int realIndex = index1>index2?index1:index2;
			
			if (realIndex != -1){
				measureString=new StringBuffer(measureString.substring(realIndex+1));
			}
			
			if(measureString.toString().contains("电压")){
			    measureString.append("(V)");
			}else if(measureString.toString().contains("电流")){
			    measureString.append("(A)");
			}
			PicRobotMethod.create_Textbox(
					drawPanel,
			        textboxX, textboxY,
					measureString.toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());
			// A "*" dynamic text box placed level with its label; its record name is the measure
			// id's "value" derivation, so it shows the live value.
			FigDTextbox fig_dtextbox = PicRobotMethod.create_DTextbox(
					drawPanel,
			        fig_dtextboxX, textboxY,
					"*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			String id = ((Vector)spicString.get(i)).get(0).toString();
			// 量测
			fig_dtextbox.setRecordname(new KeyID(id).deriveID("value").getKeyID());
			fig_dtextbox.setDotLength(2);
		}
		
		// 伸缩量测边框
		if ((textboxY + 40f) > equipBorderFig.getRightLowY()){
			equipBorderFig.setRightLowY(textboxY + 40f);
			equipBorderFig.adjust();
		}
	}
	
	/**
	 * Same scan as getTXZTRect, for the last figure tagged "特殊边界".
	 */
	private FigRectangle getTSYBRect(DrawPanel dp){
		ArrayList figs = dp.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null &&obj.toString().equals("特殊边界")){
					specialBorderFig = (FigRectangle)fig;
				}			
			}
		}	
		return specialBorderFig;
	}

	/**
	 * 删除图形
	 */
	private void delefig(){
		// 生成好的图形
		ArrayList all = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();		
		// 保留对象
		ArrayList retainFigs = new ArrayList();
		// 删除对象
		ArrayList deleteFigs = new ArrayList();
        Object obj = null;
		for(int i=0;i<all.size();i++){
			Fig fig = (Fig)all.get(i);
			if(fig.getFigsRelationship() != null){
				obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null &&obj.toString().equals("量测边界")){
					retainFigs.add(fig);
				}else if(obj != null &&obj.toString().equals("保护边界")){
					retainFigs.add(fig);
				}else if(obj != null &&obj.toString().equals("间隔图边界")){
					FigRectangle boundary1 = (FigRectangle)fig;
					retainFigs.add(fig);
				}else if(obj != null &&obj.toString().equals("特殊边界")){
					FigRectangle boundary = (FigRectangle)fig;
					// The special border is shrunk back to a bottom of 140 before the new content
					// is drawn.
					boundary.setRightLowY(140);
					boundary.adjust();
					retainFigs.add(fig);
				}else if(obj != null &&obj.toString().equals("通信状态")){
					retainFigs.add(fig);
				}
				Object obj1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if( obj1!= null && 
					(obj1.toString().equals("光敏点") ||
					 obj1.toString().equals("返回主站"))
				){
					retainFigs.add(fig);
				}
			}
		}
		// 删除其余图对象
		for(int i=0;i<all.size();i++){
			Fig fig = (Fig)all.get(i);
			if(!retainFigs.contains(fig)){
				deleteFigs.add(fig);
			}
		}
		// Deletion only clears existence flags, then the manager redraws and the panel repaints.
		processDeleteKeyPressed(deleteFigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(deleteFigs.size());
	}
	
	/**
	 * 批量删除图元
	 * 
	 * @param figs
	 *            ArrayList
	 */
	protected void processDeleteKeyPressed(ArrayList figs) {
	    
	    // FigBay members are added ahead of the bay itself, so a bay's contents are hidden along
	    // with it.
	    ArrayList allSelectedWithBay = new ArrayList();
      
	    for (int j = 0; j < figs.size(); j++) {
	        Fig fig = (Fig) figs.get(j);
	        if (fig instanceof FigBay) {
	            allSelectedWithBay.addAll(((FigBay) fig).getBayFigs());
	        }	        
	        allSelectedWithBay.add(fig);
	    }
	          
        
       ArrayList selected = allSelectedWithBay;

        for (int i = 0; i < selected.size(); i++) {
            Fig fig = (Fig) selected.get(i);
            Observable informer = null;
            Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            // While the draw panel is in group select mode, every figure in its HisDBLink grid is
            // also marked non-existent; this runs once per figure in the list.
            if(currentMode instanceof GroupSelectMode){
            	HisDBLink hisDBLink=((GroupSelectMode)currentMode).getHisDBLink();//得到组选择里面的HisDBLink
            	// 使组选择框中的图形假删除
            	for (int ii=0;ii<hisDBLink.getRow();ii++){
            		for(int jj=0;jj<hisDBLink.getCol();jj++){
            			Fig f=(Fig)hisDBLink.getFig(ii,jj);
            			if(f!=null){
            				f.setExistFlag(false);
            			}
            		}
            	}
            }
            // Connectors and connect points use the "when open" variant of the flag; every other
            // figure uses setExistFlag.
            if (fig instanceof Connector) {//连接线
                Connector hisConnector = (Connector) fig;
                hisConnector.setExistFlagWhenOpen(false);
            }else if(fig instanceof FigConnectPoint){
            	FigConnectPoint cp=(FigConnectPoint)fig;
            	cp.setExistFlagWhenOpen(false);     //只假删除图形
            }
             else {
                fig.setExistFlag(false);
            }//非连接线

            informer = fig.getInformer();
            if (informer != null) {
                // java.util.Observable delivers this only if the informer was marked changed
                // beforehand.
                informer.notifyObservers("exist");
            }
        }
        // Clears only the local expanded list; the caller's list is left as passed.
        selected.clear();        
    
	}
	
	/**
	 * 加载模板图形
	 * 
	 * @param fileInfo
	 */
	public static void openIntervalTemplet(FileInfo fileInfo) {
		// 首次打开间隔图模板
		if (SyriLia.newBaseFrame == null) {
			// 创建BaseFrame
			try {
				// Runs once, creating the shared hidden frame on the EDT. Later calls reuse
				// SyriLia.newBaseFrame until the worker thread disposes of it and sets it to
				// null.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Marks the shared frame as an interval-template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			Dimension localDim = StartApplication.getCurrentScreenSize();
			Dimension frameDim = SyriLia.newBaseFrame.getSize();
			// The size is clamped to the screen and the frame centred, but the next setLocation
			// moves it to (-10000, -1000), so it is shown off screen.
			if (frameDim.height > localDim.height)
				frameDim.height = localDim.height;

			if (frameDim.width > localDim.width)
				frameDim.width = localDim.width;

			SyriLia.newBaseFrame.setLocation((localDim.width - frameDim.width) / 2,
					(localDim.height - frameDim.height) / 2);

			SyriLia.newBaseFrame.setLocation(-10000, -1000);

			// 显示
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

		// 关闭模板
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
					// 打开模板
					SyriLia.newBaseFrame.openPerform(fileInfo, 
							fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 取消响应函数
	 */
	public void cancelActionProformed(ActionEvent e) {
		// Cancel only delegates to the dialog panel; no state here is touched.
		super.cancelActionProformed(e);
	}
	
	/**
	 * 全选
	 */
	public void helpActionProformed(ActionEvent e) {
	
		
		// Only rows flagged "0" are checked; rows flagged "1" stay unchecked.
		for(int i=0;i<this.getIntervalTableModel().getRowCount();i++){
			// 只选标注为"0"的行
			if("0".equals(this.getIntervalTableModel().getValueAt(i, 4).toString())){
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();	
		
	}
	
	
	/**
	 * Linear search by id over every figure of the caller's frame, not the hidden frame; returns
	 * null when no figure matches.
	 */
	private Fig getRealFig(long id){
		Fig realFig = null;
		ArrayList allFigs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i=0;i<allFigs.size();i++){
			Fig appFig = (Fig)allFigs.get(i);
			if(appFig.getId() == id){
				realFig = appFig;
				break;
			}
		}
		return realFig;
	}
	
	public String getKeyValue(long figid){
		// Defaults to the fig id as text. If a linkage exists, the first record's first field
		// gives a KeyID of table, field and record.
		String keyValue = figid + "";
		
		DBlinkage dBlinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figid);
		if (dBlinkage != null) {
			Iterator iterator;
			Vector dBRecordlinkages = dBlinkage.getDBRecordlinkageList();
			if (dBRecordlinkages.size() >0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) dBRecordlinkages.get(0);
				
				iterator = recordlinkage.getDbFieldLinkage().iterator();
				if(iterator.hasNext()){
					DBfieldlinkage dBfieldlinkage = (DBfieldlinkage) iterator.next();
					
					KeyID keyID = null;
					keyID = new KeyID(
								recordlinkage.getTableID(),
								dBfieldlinkage.getFieldID(),
								recordlinkage.getRecordID());
					keyValue=keyID.getKeyID();
				}			
			}
		}
			
		
		return keyValue;
		
	}
	
	
	/**
	 * While the cache is null, reads id, name and code for "substation" through
	 * DataClient.RTDBRead; read failures are printed, and the current cache value is returned.
	 */
	private static Hashtable getStNameHashtable(){
		if(stNameHashtable == null){
			String keys = "local,realtime,scada,null";		
			Vector field = new Vector();
			field.add("id");
			field.add("name");
			field.add("code");
			Object data = null;
			try {
				DataClient.RTDBRead(keys, "substation",field);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		return stNameHashtable;
	}
	
	
	/**
	 * Same scan as getTXZTRect, for the last figure tagged "保护边界".
	 */
	private FigRectangle getPropntRect(DrawPanel dp){
		ArrayList figs = dp.getManager().getAllFigs();
		
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if(fig.getFigsRelationship() != null){
				Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(obj != null &&obj.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)fig;
				}			
			}
		}	
		return propntBorderFig;
	}
	
	public static void showCreateDialog(BaseFrame frame,String id) {
		// Modal dialog with the help (select all) button shown and the apply button hidden; edit
		// mode is built the same way.
		UIPlainDialog dialog = new UIPlainDialog( frame ,true);
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval(frame,id,DirectCurrent_AutoGenInterval.CREATE_MODE));
		dialog.setHelpButtonVisible( true );
		dialog.setApplyButtonVisible( false ); 
		dialog.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame frame,String id) {
		UIPlainDialog dialog = new UIPlainDialog( frame ,true);
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval(frame,id,DirectCurrent_AutoGenInterval.EDIT_MODE));
		dialog.setHelpButtonVisible( true );
		dialog.setApplyButtonVisible( false ); 
		dialog.setVisible(true);
	}
	
	//使Table中的复选框居中显示
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		
			Color bColor;
			
			public BooleanRenderer(Color bColor){
				this.bColor = bColor;
				setHorizontalAlignment(SwingConstants.CENTER);		
			}
			
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				
				// Reads the flag from column 4 of the same row, so flagged rows are highlighted in
				// the check box column too.
				String actionFlag = table.getValueAt(row,4).toString();		
				
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
				
				if (actionFlag.equals("1")){ //设置背景颜色
					super.setBackground(new Color(186,201,235));
					super.setForeground(Color.BLACK);
				}
				// A null value shows as unchecked.
				setSelected((value != null && ((Boolean) value).booleanValue()));
			  
				return this;
			}
		}
	
	class IntervalTableModel extends DefaultTableModel{
		
		public IntervalTableModel(){
			super();
		}
		
		public IntervalTableModel(Object[][] data, Object[] columnName) {
			super(data, columnName);
		}

		public Class getColumnClass(int column) {
			// Each column's class comes from row 0's value, so column 1 reports Boolean and column
			// 0 reports TableBean.
			return getValueAt(0, column).getClass();
		}
		
		public boolean isCellEditable(int row, int column){
			boolean ret = true;
			// Flag "1" rows are read-only, and columns 2 to 4 always are; e.g. a "0" row lets only
			// columns 0 and 1 be edited, and column 0 is hidden.
			String actionFlag=(String)this.getValueAt(row,4);
			if (actionFlag.equals("1")){
				ret = false;
			}
			if (column == 2 || column == 3 || column == 4){ ret = false; }

			return ret;
		}
	}
	
	class TableBean{
		String key;
		String picture;
		String sign;
		boolean selected=false;
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer{
		
		Color bColor;

		public IntervalCellRender(Color bColor){
			this.bColor = bColor;			
		}

		// 重载getTableCellRendererComponent函数
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The superclass may set selection colours; columns other than 0 then have them
			// replaced by the table's normal colours, so selection is not highlighted there.
			Component cellComponent = super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);		
			
			String actionFlag = table.getValueAt(row,4).toString();	
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
							
			if (actionFlag.equals("1")) //设置背景颜色
			{
				// Flag "1" rows get the light blue background with black text.
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			return cellComponent;
		}

	}
}
