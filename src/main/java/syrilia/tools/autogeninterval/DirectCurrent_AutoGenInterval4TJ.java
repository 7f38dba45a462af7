/*
 * Builds one interval diagram for a given key from a template or an existing picture, and saves
 * it, behind a modal dialog with a single tickable row. The constructor first lists the interval
 * pictures that already exist; the table model then derives a picture name from the key's code and
 * marks the row "1" (locked) or "0" depending on the mode and whether that picture exists. On
 * confirm, a worker thread opens the template (create) or the existing picture (edit) in the
 * shared hidden SyriLia.newBaseFrame. It then draws the title, the protection points and the
 * measurement grid, aligns the border bottoms and saves under the row's picture name, finally
 * disposing the frame on the event thread. Border rectangles are found by a tag in each figure's
 * relation hash and cached in fields that these steps share, so getPropntRect must run before
 * drawEquip.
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
import syrilia.fig.FigRectangle;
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
 * Content panel for UIPlainDialog; it overrides the panel's title, button-label and button-action
 * hooks.
 */
public class DirectCurrent_AutoGenInterval4TJ extends UIPlainDialogPanel{
	
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names from the region's interval display directory, filled by initData; left as an
	 * empty Vector if that listing throws.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	/**
	 * Mode flags passed in by showCreateDialog and showEditDialog and compared against mode.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Measurement-border rectangle, set by drawEquip or delefig and read when the worker aligns
	 * border bottoms.
	 */
	private FigRectangle equipBorderFig = null;
	/**
	 * Outer picture border, cached by getPicBorder on its first successful search and reused for
	 * later rows.
	 */
	private FigRectangle picBorderFig = null;
	/**
	 * Border tagged as the protection border, set by getPropntRect; drawEquip places the
	 * measurement border below it.
	 */
	private FigRectangle propntBorderFig = null;
	private static Hashtable stNameHashtable = null;
	private String id;
	/**
	 * Count of ticked rows, advanced by the worker thread and read by confirmActionProformed.
	 */
	int j = 0;

	public DirectCurrent_AutoGenInterval4TJ(BaseFrame baseFrame,String id,int mode)
	{
		super();
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		// initData must precede initUI, because building the table model compares the derived
		// picture name against allPictrue.
		initData();
		initUI();
	}
	private void initData()
	{
		try {
			// Each failure is only printed, so allPictrue stays empty: in create mode every row is
			// then generatable, and in edit mode every row is locked.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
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
	private void initUI()
	{
		// Null layout means the scroll pane's bounds are absolute; the 707x459 size fits its
		// 700x410 box at (4,47).
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(),null);
	}
	/***
	 * Set the text of OK button.
	 */
	public String getConfirmButtonText()
	{
		return "确定";
	}
	/***
	 * Set the text of Cancel button.
	 */
	public String getCancelButtonText()
	{
		return "取消";
	}
	//====================================================================
	private JScrollPane getIntervalScrollPane() 
	{
		if (intervalScrollPane == null) 
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// getIntervalTable reads intervalScrollPane's background, so the pane must be assigned
			// (line above) before this call.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
    	return intervalScrollPane;
	}
	/**
	 * @return Returns the currentEqui.
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}
	/**
	 * @param currentEqui The currentEqui to set.
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}
	/**
	 * Five columns: 0 holds the TableBean and 4 holds the sign, both hidden by zero widths; 1 is
	 * the checkbox, and 2 and 3 are the description and picture name.
	 */
	private JTable getIntervalTable() 
	{
		if (intervalTable == null) 
		{
			intervalTable = new JTable(getIntervalTableModel());

			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// Pinning max, min and preferred width to 0 hides the column while keeping its value
			// readable through the model; AUTO_RESIZE_OFF keeps these widths from being
			// redistributed.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);	//标志
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);	//标志
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);	//标志
			
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			// Both renderers colour a row by its column-4 sign, so that column must stay in the
			// model even though it is hidden.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());	//自定义元素渲染器
			BooleanRenderer renderer = this.new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for( int i = 2 ; i < intervalTable.getColumnCount();i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}
	/**
	 * Builds the model once, with at most one row: the row is added only when both the code and
	 * the description looked up for id are non-empty; otherwise the table is empty.
	 */
	private DefaultTableModel getIntervalTableModel() 
	{
		if(intervalTableModel == null)
		{
	    	Vector datas = new Vector();
	    	String code = SQLAction_jk.queryCodeByKeyValue(id+"");
			String descr = SQLAction_jk.queryDescrByKeyValue(id+"");
	    	if(!code.equals("") && !descr.equals(""))
	    	{
		    	Vector data = new Vector();
	    		String sign = "0";	// 1不可生成	0可生成
		    	
	    		// Slashes are removed, then only the first dot; e.g. code "x/y.z.w" becomes
	    		// "xy.z.w" then "xyz.w", giving the picture name region + ".xyz.w" + the interval
	    		// picture type suffix.
	    		code = code.replaceAll("/", "");
				int idx = code.indexOf('.');
				if(idx != -1)
				{
					code = code.substring(0, idx)+code.substring(idx+1);
				}
				String picture  = SystemConfig.getLocalRegion()+"."+code+FileType.INTERVAL_PIC_TYPE.toString();
	    		// Create mode locks the row when the picture already exists; edit mode locks it
	    		// when the picture is missing. Only rows with "0" are editable and get ticked by
	    		// the select-all button.
	    		if(mode == CREATE_MODE)
	    		{
	    			if(allPictrue.contains(picture)) // 模式为自动生成
	    			{
	    				sign = "1";
	    			}
	    		}else if(mode == EDIT_MODE) // 模式为编辑
	    		{
	    			if(!allPictrue.contains(picture))
	    			{
	    				sign = "1";
	    			}else {
						sign = "0";
					}
	    		}
				// Row layout: bean, Boolean tick, description, picture name, sign. The renderers
				// and isCellEditable read the sign from column 4, not from the bean.
				TableBean bean = new TableBean();
				bean.key = id;
				bean.picture = picture;
				bean.sign = sign;
				data.add(bean);
				data.add(new Boolean(false));
				data.add(descr);
				data.add(picture);
				data.add(sign);
				datas.add(data);
	    	}
			
		    Vector identifiers = new Vector();
		    identifiers.add(" ");
			identifiers.add(" ");
			identifiers.add("公用信号描述");
			identifiers.add("间隔图名称");
			identifiers.add("标注");
		    intervalTableModel = new IntervalTableModel();
		    intervalTableModel.setDataVector(datas, identifiers);
		}
		  	
		return intervalTableModel;
	} 
	
	public String getTitle(){
		if(mode == EDIT_MODE)
		{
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
	/**
	 * The help button is relabelled as select-all; helpActionProformed implements that behaviour.
	 */
	public String getHelpButtonText(){
		return "全选";
	}
	/**
	 * Calls the superclass handler, then starts the generation thread from the event queue, so
	 * this method returns before any diagram is built.
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);
		currentEqui = null;
		final Thread ti = new Thread(new Runnable()
				{
					private int k; 
					
					public void run()
					{
						// sampleSave is held true for the whole batch and set back to false after
						// the close has been queued.
						TopologyMethod.sampleSave = true;
						// The template FileInfo is built once and reused for every ticked row in
						// create mode.
						FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());
						for( int i = 0 ; i < intervalTableModel.getRowCount() ; i++){
							try{
								// Each row runs in its own try, so an exception on one row is
								// printed and the loop moves on to the next row.
								TableBean bean = (TableBean)intervalTableModel.getValueAt(i, 0);
								// The cast requires column 1 to hold a Boolean, which the table
								// model puts there; unticked rows are skipped.
								if( !(boolean)(Boolean)intervalTableModel.getValueAt(i, 1) )
									continue;
								
								j++;
								if (mode == CREATE_MODE) {
									// Create mode opens the template, edit mode the existing
									// picture named in column 3; either way the result lands in
									// SyriLia.newBaseFrame.
									openIntervalTemplet(fileInfo);
								}else {
									String picture = intervalTableModel.getValueAt(i, 3).toString();
									FileInfo info = new FileInfo(picture);
									openIntervalTemplet(info);
								}
								String descr = (String)intervalTableModel.getValueAt(i, 2);
								// The drawing targets the hidden frame's panel, not this dialog's
								// baseFrame, which only supplies the picture name for the poke
								// figure.
								DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
								
								if(mode == CREATE_MODE){
									IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
								}
								if(mode == EDIT_MODE){
									// Edit mode first strips the figures that are about to be
									// redrawn; when isReDrawMeasure is false, delefig also caches
									// equipBorderFig.
									delefig();
								}
								try {
									// Title, protection points and measurement grid each have
									// their own try, so a failure in one still lets the later
									// steps and the save run.
									drawTitle(drawPanel,descr);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// Must run before drawEquip: it sets propntBorderFig, which
									// drawEquip uses to place the measurement border.
									FigRectangle rect = getPropntRect(drawPanel);
									IntervalConfig.drawPropnt(rect, drawPanel, bean.key, 2);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// In the QH region, whichever bottom is lower wins: e.g. picture
								// border bottom 800 and protection border bottom 600 moves the
								// protection bottom to 800; with 500 instead, the picture border
								// grows to 600.
								if("QH".equals(SystemConfig.getLocalRegion())){
									//重新调整边界大小
									if( getPicBorder(drawPanel).getRightLowY() >= propntBorderFig.getRightLowY() ){
										propntBorderFig.setRightLowY(getPicBorder(drawPanel).getRightLowY());
										propntBorderFig.adjust();
									}else {
										getPicBorder(drawPanel).setRightLowY(propntBorderFig.getRightLowY());
										getPicBorder(drawPanel).adjust();
									}
									drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
								}
								
								try {
									drawEquip(drawPanel,bean.key);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								//重新调整边界大小
								if( getPicBorder(drawPanel).getRightLowY() >= equipBorderFig.getRightLowY() ){
									equipBorderFig.setRightLowY(getPicBorder(drawPanel).getRightLowY());
									equipBorderFig.adjust();
								}else {
									getPicBorder(drawPanel).setRightLowY(equipBorderFig.getRightLowY());
									getPicBorder(drawPanel).adjust();
								}
								// Resets the panel's preferred size from the file property's
								// drawing size after the borders have moved.
								drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
								
								try {
									String picture = intervalTableModel.getValueAt(i, 3).toString();
									FileInfo newInfo = new FileInfo(picture);
									// Saved under the column-3 picture name, tagged with the local
									// host name; the result flag is only printed.
									boolean b = SaveOpenMethod.save(drawPanel, newInfo, InetAddress.getLocalHost().getHostName());
									System.out.println("保存文件返回结果 ："+b+ newInfo.getFileName());
								} catch (UnknownHostException e) {
									e.printStackTrace();
								}
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
						
						// Once all rows are done, the shared frame is closed and disposed, removed
						// from the window bookkeeping, and nulled so that the next
						// openIntervalTemplet builds a fresh one.
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {

									SyriLia.newBaseFrame.closeCurrentPicture();
									SyriLia.numberWindows--;
									SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
									SyriLia.newBaseFrame.dispose();
									SyriLia.newBaseFrame = null;
								}
							}
						});
						
						TopologyMethod.sampleSave = false;
						// Queued after the close task, so the completion message appears only
						// after the frame has been disposed.
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
							}
						});
					}
				});
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				ti.start();
			}
		});
		// Sleeps 500 ms on the calling thread when j is even; j changes only inside worker
		// threads.
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Centres the title horizontally: with a 1000-unit panel and text 200 px wide, x =
	 * (1000-200)/2 = 400; the font, y and colour come from AutoGenIntervalDefines_jk.
	 */
	public static void drawTitle(final DrawPanel drawPanel,String descr){
		FontMetrics fm = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getTitleFontSize()));
		int len = fm.stringWidth(descr);
		PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth()-len)/2.0F, AutoGenIntervalDefines_jk.getTitleY(), descr, AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleFontSize(), AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(), AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	/**
	 * Finds the figure tagged as the measurement border; if several are tagged, the last one wins.
	 * It then fills the border with the key's measurements in two columns and moves the border
	 * bottom below the last row.
	 */
	private void drawEquip(DrawPanel drawPanel, String key) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int k = 0; k < figs.size(); k++) {
			Fig fig = (Fig) figs.get(k);
			if(fig.getFigsRelationship() != null)
			{
				Object elementType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(elementType != null && ((String)elementType).equals("量测边界"))
				{
					equipBorderFig = (FigRectangle)fig;
				}
			}
		}
		
		// The query runs before the null check, so it is issued even when no border is found.
		Vector equip = SQLAction_jk.queryCurrentMeasure(key);
		
		if(equipBorderFig == null)
		{
			return;
		}
		// Outside QH, the border top is moved to 10 units below the protection border's bottom,
		// provided that border was found.
		if( !"QH".equals(SystemConfig.getLocalRegion()) ){	//青海不是固定的
			if( propntBorderFig != null ){
				equipBorderFig.setLeftTopY(propntBorderFig.getRightLowY() + 10);
				equipBorderFig.adjust();
			}
		}
		float border_x = equipBorderFig.getX();
		float border_y = equipBorderFig.getY();
		System.out.println("量测_x"+border_x+" _y = "+border_y);
		System.out.println("量测边界：H=" + equipBorderFig.getH());
		SVGExchangeAttribute att = new SVGExchangeAttribute();
		att.setStokeColor(equipBorderFig.getOriginalColor());
		att.setLineWidth(equipBorderFig.getLineWidth());
		att.setLineStyle(equipBorderFig.getLineStyle());
		
		//从边框X，Y开始绘图
		float padding_x = 10;
		float padding_y = 10;
		float x = equipBorderFig.getLeftTopX();
		float fig_width = equipBorderFig.getW();
		float rowHeight = 40;
		float textfigWidth = fig_width/4;
		float xUL = x + padding_x;
		float xUC = ( x + fig_width/4 ) + padding_x;
		float y = border_y + padding_y;
		
		PicRobotMethod.create_Textbox(drawPanel,  x+fig_width/2 -40, y, "量测信息", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		y += rowHeight/4*3;
		PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX() + 2, y, equipBorderFig.getRightLowX() - 2, y, att);
		y += rowHeight-rowHeight/4*3;
		// A new row starts at every even index after the first; e.g. five entries give rows at y0,
		// y0+40 and y0+80, and the border bottom becomes y0+120.
		for (int i = 0; i < equip.size(); i++) {
			if( i%2 == 0 ){
				xUL = x + padding_x;
				// The value box sits a quarter width right of its label: x+w/4+10 for the left
				// entry, x+3w/4+10 for the right one.
				xUC = ( x + textfigWidth ) + padding_x;
			}else if( i%2 == 1 ){
				xUL = x + fig_width/2 + padding_x;
				xUC = ( x + textfigWidth*3 ) + padding_x; 
			}
			if( i != 0 ){		//不是第一行,换行
				if(i%2 == 0 ){
					y += rowHeight;
				}
			}
			// Column 1 of each measurement supplies the label: only text after the last '/' is
			// kept, then the first '.' is dropped; e.g. "a/b/c.d.e" becomes "cd.e".
			StringBuffer name = new StringBuffer(((Vector)equip.get(i)).get(1).toString());
			
			int tmp1 = name.lastIndexOf("/");
			if( tmp1 != -1 )
				name = new StringBuffer(name.substring(tmp1+1));
			int idx = name.toString().indexOf('.');
			if(idx != -1)
			{
				name = new StringBuffer(name.substring(0, idx)+name.substring(idx+1));
			}
			PicRobotMethod.create_Textbox(drawPanel, xUL, y, name.toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			// Dynamic text box showing "*", bound to the key derived from column 0 with "value",
			// and shown with two decimal places.
			FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(drawPanel, xUC, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
			dtextbox.setRecordname(
					new KeyID(((Vector)equip.get(i)).get(0).toString()).deriveID("value").getKeyID()
					);
			dtextbox.setDotLength(2);
		}
		if( y == 0 ){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+rowHeight*5);
			equipBorderFig.adjust();
		}else {
			// For an empty measurement list, y is still border y+50, so the bottom becomes border
			// y+90.
			equipBorderFig.setRightLowY(y+rowHeight);
			equipBorderFig.adjust();
		}
		
	}
	/**
	 * Searches only while the cache is null, so a panel with no tagged border is searched again on
	 * every call.
	 */
	private FigRectangle getPicBorder(DrawPanel drawPanel)
	{
		if(picBorderFig == null)
		{
			ArrayList figs = drawPanel.getManager().getAllFigs();
			for (int k = 0; k < figs.size(); k++) {
				Fig fig = (Fig) figs.get(k);
				if(fig.getFigsRelationship() != null)
				{
					Object elementType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(elementType != null && elementType.toString().equals("间隔图边界"))
					{
						picBorderFig = (FigRectangle)fig;
					}
				}
			}
		}
		return picBorderFig;
	}
	/**
	 * Keeps the border figures, the legend figures with the two listed legend types, every figure
	 * whose centre lies strictly inside the interval border and, when isReDrawMeasure is false,
	 * every figure inside the measurement border. It flags everything else as deleted.
	 */
	private void delefig(){
		ArrayList allfigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList relationfigs = new ArrayList();
		ArrayList removefigs = new ArrayList();
		FigRectangle relationfig = null;
		for( int i = 0 ; i < allfigs.size() ; i++ ){
			Fig fig = (Fig)allfigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
				//在线设备边界
				Object elementType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(elementType != null && elementType.toString().equals("量测边界"))
				{
					// When isReDrawMeasure is true, the border is only adjusted and equipBorderFig
					// is not refreshed; the measurement-border pass below is then skipped.
					if( !IntervalConfig.isReDrawMeasure ){
						equipBorderFig = (FigRectangle)fig;
					}else{
						((FigRectangle) fig).adjust();
					}
					relationfigs.add(fig);
				}else if(elementType != null && elementType.toString().equals("保护边界")){
					relationfigs.add(fig);
				}else if(elementType != null && elementType.toString().equals("间隔图边界")){
					relationfig = (FigRectangle)fig;
					relationfigs.add(fig);
				}
				
				//图例
				Object recordType = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(recordType != null)
				{
					if(recordType.toString().equals("光敏点") || recordType.toString().equals("返回主站") ){
						relationfigs.add(fig);
					}
				}
			}
		}
		for( int i = 0 ; i < allfigs.size() ; i++ ){
			Fig fig = (Fig) allfigs.get(i);
			//图例的中心点在边界内
			if(fig.getCenterX() > relationfig.getLeftTopX() && fig.getCenterY() > relationfig.getLeftTopY()
					&& fig.getCenterX() < relationfig.getRightLowX() && fig.getCenterY() < relationfig.getRightLowY()){
				if(fig.getFigsRelationship() != null)
				{
					Object elementType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					// A nested figure tagged as the interval border is not added here, though the
					// first loop already kept it; in QH, continue also skips the measurement test
					// for it.
					if(elementType != null && elementType.toString().equals("间隔图边界"))
					{
						if( "QH".equals(SystemConfig.getLocalRegion()) )
							continue;
					}else{
						relationfigs.add(fig);
					}
				}else{
					relationfigs.add(fig);
				}
			}
			if( !IntervalConfig.isReDrawMeasure ){
				//在线设备中心点
				if(fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY() 
						){
					if (fig.getFigsRelationship() != null) {
						Object elementType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(elementType != null && elementType.toString().equals("量测边界")){ //在线设备不能删除
							continue;
						}else{
							relationfigs.add(fig);
						}
					}else{
						relationfigs.add(fig);
					}
				}
			}
		}
		// Removal is the complement of the keep list; duplicates in relationfigs are harmless
		// because only contains() is used.
		for( int i = 0 ; i < allfigs.size() ; i++ ){
			Fig fig = (Fig) allfigs.get(i);
			if( !relationfigs.contains(fig) ){
				removefigs.add(fig);
			}
		}
		processDeleteKeyPressed(removefigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(removefigs.size());
	}
	//====================================================================		
	// 封装删除图元事件开始
	protected void processDeleteKeyPressed(ArrayList fig_s)
	{
		ArrayList figs = new ArrayList();
		for (int i = 0; i < fig_s.size(); i++) {
			Fig fig = (Fig) fig_s.get(i);
			if (fig instanceof FigBay) {
				figs.addAll(((FigBay) fig).getBayFigs());
			}
			figs.add(fig);
		}
		
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			Fig realFig = null;
			Mode mode = SyriLia.newBaseFrame
					.getDrawPanel().getManager().getModeManager().getCurrentMode();
			// In GroupSelectMode, every figure in the mode's HisDBLink grid is flagged as not
			// existing; this repeats once per figure being deleted.
			if (mode instanceof GroupSelectMode) {
				HisDBLink hisDBLink = ((GroupSelectMode) mode).getHisDBLink();
				for (int m = 0; m < hisDBLink.getRow(); m++)
					for (int n = 0; n < hisDBLink.getCol(); n++) {
						realFig = (Fig) hisDBLink.getFig(m, n);
						if (realFig == null)
							continue;
						realFig.setExistFlag(false);
					}
			}

			// 删除连线
			if (fig instanceof Connector)
				((Connector) fig).setExistFlagWhenOpen(false);
			else if (fig instanceof FigConnectPoint)
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			else
				fig.setExistFlag(false);
			Observable o = fig.getInformer();
			if (o != null)
				o.notifyObservers("exist");
		}
		figs.clear();
	}
	// 封装删除图元事件结束
	//====================================================================
	public static void openIntervalTemplet(final FileInfo fileInfo)
	{
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait((new Runnable() {

					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}

				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
	
			if (frameSize.height > screenSize.height)
				frameSize.height = screenSize.height;
	
			if (frameSize.width > screenSize.width)
				frameSize.width = screenSize.width;
	
			// The centred location is immediately replaced by an off-screen one, so the frame is
			// shown but stays out of view.
			SyriLia.newBaseFrame.setLocation(
					(screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait((new Runnable() {

					public void run() {
						SyriLia.newBaseFrame.show();
					}

				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		
		// Any picture already open in the shared frame is closed before the new file is opened in
		// display mode.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait((new Runnable() {

					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}

				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			SwingUtilities.invokeAndWait((new Runnable() {

				public void run() {
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), 
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}

			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//取消按钮事件
	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);
	}
	//帮助按钮事件
	public void helpActionProformed(ActionEvent arg0){
		// Select-all ticks only rows whose sign is "0"; locked rows stay unticked.
		for( int i = 0 ; i < getIntervalTableModel().getRowCount();i++){
			if( getIntervalTableModel().getValueAt(i, 4).toString().equals("0") ){	//可生成的,勾中
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1); 
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search of the layer manager's figures on this dialog's baseFrame; returns the first
	 * figure whose id matches, or null.
	 */
	private Fig getRealFig(long figId) {
		Fig picFig = null;
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for (int j = 0; j < figs.size(); j++) {
			Fig fig = (Fig) figs.get(j);
			long id = fig.getId();
			if (id != figId)
				continue;
			picFig = fig;
			break;
		}
		return picFig;
	}

	/**
	 * Defaults to the id as text, e.g. 42 gives "42"; when a DB linkage has records, the first
	 * record's first field builds a KeyID from the table, field and record.
	 */
	public String getKeyValue(long id) {
		String keyValue = id + "";
		DBlinkage db = baseFrame.getDrawPanel().getManager().
				getLayManager().getDBLinkage(id);
		if (db != null) {
			Vector DBrecordlinkData = db.getDBRecordlinkageList();
			if (DBrecordlinkData.size() > 0) {
				DBRecordlinkage rl = (DBRecordlinkage) DBrecordlinkData.get(0);

				Iterator i = rl.getDbFieldLinkage().iterator();
				while (i.hasNext()) {
					DBfieldlinkage fl = (DBfieldlinkage) i.next();
					KeyID keyID = new KeyID(rl.getTableID(), fl.getFieldID(), rl
							.getRecordID());
					keyValue = keyID.getKeyID();
					break;
				}
			}

		}
		return keyValue;

	}
	/**
	 * When the cache is null, issues an RTDB read of id, name and code from the substation table
	 * across the listed domains, then returns the cached table.
	 */
	private static Hashtable getStNameHashtable() {
		if (stNameHashtable == null) {
			String domains = "local,realtime,scada,null";
			String tableName = "substation";
			Vector fields = new Vector();
			fields.add("id");
			fields.add("name");
			fields.add("code");
			Object command = null;
			try {
				DataClient.RTDBRead(domains, tableName, fields);
			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
			}
		}
		return stNameHashtable;
	}
	/*
	 * 获取保护边界
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int k = 0; k < figs.size(); k++) {
			Fig fig = (Fig) figs.get(k);
			if (fig.getFigsRelationship() != null) {
				Object elementType = fig.getFigsRelationship()
						.getRelationHash().get(
								"间隔图模板属性");
				if (elementType != null
						&& elementType.toString().equals(
								"保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}
	
	//====================================================================
	public static void showCreateDialog(BaseFrame baseFrame,String id)
	{
		UIPlainDialog d = new UIPlainDialog(baseFrame,true);
		d.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval4TJ(baseFrame,id,CREATE_MODE));
		d.setHelpButtonVisible(true);
		d.setApplyButtonVisible(false);
		d.setVisible(true);
	}
	public static void showEditDialog(BaseFrame baseFrame,String id)
	{
		UIPlainDialog d = new UIPlainDialog(baseFrame,true);
		d.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval4TJ(baseFrame,id,EDIT_MODE));
		d.setHelpButtonVisible(true);
		d.setApplyButtonVisible(false);
		d.setVisible(true);
	}	
	
	/**
	 * key feeds drawPropnt and drawEquip; picture and sign repeat columns 3 and 4.
	 */
	class TableBean {
		String key;
		String picture;
		String sign;
		boolean selected = false;
	}
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;
		
		public BooleanRenderer(Color c){
			bColor = c;
			setHorizontalAlignment(JLabel.CENTER);
		}
		/**
		 * Starts from the table's colours, then paints locked rows (sign "1") light blue with
		 * black text; a null value shows unticked.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus,
             int row, int column){
			String sign = table.getValueAt(row, 4).toString();
			super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if( sign.equals("1") ){
            	super.setBackground ( new Color(186,201,235) );
                super.setForeground (Color.BLACK);
            }
            setSelected((value==null)?false:((Boolean)value).booleanValue());
            return this;
		}
	}
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		
		public IntervalCellRender(Color c){
			bColor = c;
		}
		/**
		 * Columns other than 0 are reset to the table's colours before the locked-row highlight is
		 * applied.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) { 
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				String sign = table.getValueAt(row, 4).toString();
				if(column != 0){
					super.setBackground(table.getBackground());
		            super.setForeground(table.getForeground());
				}
                if( sign.equals("1") ){
                	super.setBackground ( new Color(186,201,235) );
                    super.setForeground ( Color.BLACK );
                }
                return c;
        } 
	}
	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel()
		{
			super();
		}
		public IntervalTableModel(Object[][] x,Object[] y)
		{
			super(x,y);
		}
		/**
		 * Each column's class is taken from row 0's value, so column 1 reports Boolean.
		 */
		public Class getColumnClass(int columnIndex)
	    {
	        return getValueAt(0, columnIndex).getClass();
	    }
	    /**
	     * Locked rows are fully read-only, and columns 2–4 are never editable, so in practice only
	     * the hidden bean column and the tick can be edited.
	     */
	    public boolean isCellEditable(int row, int col)
	    {
	    	String sign = (String)getValueAt(row,4);
	    	boolean isEdit = true;
	    	if(sign.equals("1"))
	    	{
	    		isEdit = false;
	    	}
	    	if(col==2||col==3||col==4)
	    	{
	    		isEdit = false;
	    	}
	    	return isEdit;
	    }
	}

}
