/*
 * Builds a dialog panel that lists the monitoring devices of one station in a table and, on
 * confirm, generates an interval picture file for each ticked row. Data enters through initData,
 * which collects the names of interval pictures already stored, and getIntervalTableModel, which
 * reads device rows and gives each one a sign of "0" or "1" by comparing its target file name with
 * that list. The sign drives the renderers, the editing rule and select-all, so rows marked "1"
 * are highlighted and cannot be ticked. Confirm starts a background job that handles each ticked
 * row in turn: it deletes the old file, opens the template into a shared hidden frame through
 * openIntervalTemplet, draws the title and saves. Once all rows are done, the job disposes that
 * frame.
 */
package syrilia.tools.autogeninterval.md;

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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class MonitorDeviceAutoGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	
	
	private BaseFrame baseFrame = null;
	/**
	 * Holds the file names of the interval pictures already present under the region's
	 * display/interval directory, and stays an empty Vector if the listing fails.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	/**
	 * These mode constants are passed by showCreateDialog and showEditDialog, and mode decides
	 * both the sign rule in getIntervalTableModel and the dialog title.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	
	private FigRectangle titleBorderFig = null;
	private FigRectangle  moitorDeviceEquipBorderFig = null;

	public MonitorDeviceAutoGenInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}
	/**
	 * Keeps a running count of the rows this panel has generated across all confirms. It is never
	 * reset, and confirm sleeps 500 ms after starting the job whenever the count is even.
	 */
	int j = 0;
	private void initData() {
		try {
			// Listing failures are only printed. The panel still opens with no existing pictures
			// known, so in create mode every row gets sign "0" and in edit mode every row gets
			// sign "1".
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+ SystemConfig.getLocalRegion()+"/display/interval", false);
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
		// Uses absolute layout, so the scroll pane is placed at (4,47) with a size of 700x410
		// inside the 707x459 panel.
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
	
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// getIntervalTable reads intervalScrollPane's background for its renderers, so it must
			// first be reached from here, after the pane has been assigned.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	public String getCurrentEqui(){
		return this.currentEqui;
	}
	public void setCurrentEqui(String equi){
		this.currentEqui = equi;;
	}
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 (TableBean), 2 (label) and 5 (sign) are hidden by pinning their widths to
			// 0. They stay in the model because the renderers, the editing rule and the confirm
			// job read them by index.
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
			// Column 1 gets the checkbox renderer and columns 2 to 5 share the highlight renderer.
			// Column 0 keeps the default renderer because it is hidden.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer r = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1)
	        .setCellRenderer(r);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i)
			        .setCellRenderer(render);
			}
			
		}
		return intervalTable;
	}
	
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector dataV = new Vector();
			// Fetches the device rows for one fixed station id, and each row vector is read as
			// [key, label, stid, devid].
			Vector intervalV = MDAutoGenIntervalDBTool.getmonitoring_deviceDataBystid("113997365567815681");
			for (int i = 0; i < intervalV.size(); i++) {
				Vector dv = (Vector) intervalV.get(i);
				long key = Long.parseLong(dv.get(0).toString());
				long id = key;
				short table;
				
				// KeyID decodes the table id from the same numeric key that also serves as the
				// row's id.
				table = new KeyID(key).getTableID();
				String slabelvalue = dv.get(1).toString();
				String sdescription = dv.get(1).toString();
				// Rows with an empty label are logged and dropped, so they never appear in the
				// table.
				if(slabelvalue.equals("") || sdescription.equals("")){
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				// Any '.' or '/' in the label becomes '_' before the label is used in a file name.
				// For example, "A.B/C" becomes "A_B_C", giving the file region + ".A_B_C" + the
				// interval picture type suffix.
				if(slabelvalue.indexOf(".")>-1){
					slabelvalue= slabelvalue.replace(".", "_");
				}
				if(slabelvalue.indexOf("/")>-1){
					slabelvalue= slabelvalue.replace("/", "_");
				}
				Vector v = new Vector();
				String sign = "0";
				String file = SystemConfig.getLocalRegion() +"." +slabelvalue + FileType.INTERVAL_PIC_TYPE.toString();
				// Sign "1" marks a row that cannot be chosen. In create mode that means its
				// picture already exists; in edit mode it means the picture does not exist yet. So
				// create only offers new pictures and edit only offers existing ones.
				if(mode == CREATE_MODE){
					if(allPictrue.contains(file)){
						sign = "1";
					}
				}else if(mode == EDIT_MODE){
					if(!allPictrue.contains(file)){
						sign = "1";
					}else{
						sign = "0";
					}
				}
				// The row layout is fixed: 0 TableBean, 1 tick Boolean, 2 label, 3 description, 4
				// file name, 5 sign. The confirm job, both renderers and isCellEditable all read
				// these indexes.
				TableBean tableBean = new TableBean();
				tableBean.id = id;
				tableBean.key = key;
				tableBean.table = table;
				tableBean.picture = file;
				tableBean.sign = sign;
				tableBean.stid = dv.get(2).toString();
				tableBean.devid = dv.get(3).toString();
				v.add(tableBean);
				
				v.add(new Boolean(false));
				v.add(slabelvalue);
				v.add(sdescription);
				v.add(file);
				v.add(sign);

				dataV.add(v);
			}
			Vector columnV = new Vector();
			columnV.add(" ");
			columnV.add(" ");
			columnV.add("设备ID");
			columnV.add("设备描述");
			columnV.add("间隔图名称");
			columnV.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(dataV, columnV);
		}
		return intervalTableModel;
	}
	
	public String getTitle() {
		if(mode == EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}
	
	@Override
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}
	
	@Override
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}
	
	public String getHelpButtonText(){
		return "全选";
	}
	
	@Override
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		// Generation runs in a worker thread under a progress dialog. Rows are processed one at a
		// time because every row reuses the single SyriLia.newBaseFrame.
		UIProgressDialog.executeForeground(new Thread(new Runnable() {
			private int k;
			public void run() {
			// sampleSave stays true for the whole batch and is set back to false only after the
			// loop ends.
			TopologyMethod.sampleSave = true;
			for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
				try{
				TableBean id = (TableBean) intervalTableModel.getValueAt(i, 0);
				// Only ticked rows are generated. A failure on one row is printed and the loop
				// moves on to the next row.
				if((boolean) ((Boolean) intervalTableModel.getValueAt(i, 1))){
					try{
						//删除已存在的间隔图，再重新生成
						String path  = intervalTableModel.getValueAt(i, 4).toString();
						// Deletion failures are caught on their own, so a row whose old file
						// cannot be removed is still regenerated.
						FileInfo mainBar = new FileInfo(path);
						if(DataClient.IsRemoteFileExist(mainBar)){
							DataClient.deleteFile(mainBar.getAbsolutePath(), -1, 0);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					j++;
					FileInfo intervalTemplet = new FileInfo(MDAutoGenIntervalDefinesTool.getMonitordeviceIntervalTempletPath());
					System.out.println(intervalTemplet.getFileName());
					// The template must be opened first, because this creates or reuses the hidden
					// frame and loads a fresh copy of the template. The following steps draw into
					// that frame's draw panel.
					openIntervalTemplet(intervalTemplet);
					DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
					try{
					    drawTitle(drawPanel, intervalTableModel.getValueAt(i, 3).toString());
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						  // id.id is the device key taken from the hidden TableBean in column 0.
						  drawMonitorDeviceEquip(drawPanel, id.id + "");
						}catch(Exception e){
							e.printStackTrace();
						}
					
					/*****保存******/
					try{
						String path  = intervalTableModel.getValueAt(i, 4).toString();
						FileInfo intervalDH = new FileInfo(path);
						// The picture is saved under the file name shown in column 4, with the
						// local host name passed to the save call, and the result is only printed.
						boolean ret = SaveOpenMethod.save(drawPanel,intervalDH,
								java.net.InetAddress.getLocalHost().getHostName());
						System.out.println("保存文件返回结果 ："+ret + intervalDH.getFileName());
					}catch(java.net.UnknownHostException netE){
						netE.printStackTrace();
					}
					
				   }
				 }catch(Exception e){
					 e.printStackTrace();
				 }
			}
			// Frame teardown runs later on the event dispatch thread. It closes the picture,
			// removes the frame from SyriLia's window list and count, and nulls the field so the
			// next batch's openIntervalTemplet builds a new frame.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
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
			
		}
		}), baseFrame, "生成中。。", "正在生成间隔,请稍后。。。", true, true);
		if(j%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	/*****************绘制************************/
	/**
	 * 只显示标题
	 *
	 */
	private void drawTitle(DrawPanel drawPanel,String offsGroupName){
		System.out.println(
				"title " + offsGroupName
				);
		Font tempFont1 = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
						AutoGenIntervalDefines_jk.getTitleFontSize());
		// The title is centered horizontally with x = (panel width - text width) / 2. For example,
		// a 1000-wide panel and 200-wide text give x = 400.0, and y comes from the fixed title
		// setting.
		int titleWidth = drawPanel.getFontMetrics(tempFont1).stringWidth(offsGroupName);
		System.out.println(
				"title x=" + (drawPanel.getFileProperty().getDrawPanelWidth()- titleWidth)/2f
				);
		PicRobotMethod.create_Textbox(drawPanel,
				(drawPanel.getFileProperty().getDrawPanelWidth()- titleWidth)/2f,
				AutoGenIntervalDefines_jk.getTitleY(),
				offsGroupName,
				AutoGenIntervalDefines_jk.getTitleFontName(),AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),AutoGenIntervalDefines_jk.getTitleFontColor());
	
	}
	private void drawMonitorDeviceEquip(DrawPanel drawPanel, String id){
	    Vector equipTData = null;
	    if(equipTData == null || equipTData.size() == 0){
	    	return;
	    }
	    // Scans every figure of the template for the relationship property that marks the
	    // measurement border. If several figures match, the last one wins.
	    ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0; i<figs.size(); i++){
		    Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship() != null){
			    Object ggxo = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			    if(ggxo != null && ggxo.toString().equals("监测设备量测")){
			    	moitorDeviceEquipBorderFig = (FigRectangle)fig;
			    }
			}
		}
		if(null == moitorDeviceEquipBorderFig){
			return;
		}
	    drawMonitorDeviceEquipTableData(drawPanel, moitorDeviceEquipBorderFig, equipTData);
	}
	
	
	private static void drawMonitorDeviceEquipTableData(DrawPanel drawPanel,
			FigRectangle equipTableBorderFig, Vector<Vector> equipTData){		
	}
	
	private Color switchColor(String key){
        String userId = "local,realtime,scada,null";
        int i = 0;
        // Reads a derived "vlcolor" value for the key from the realtime database and uses it as a
        // packed RGB int; for example, 16711680 (0xFF0000) gives red. A null reading or a read
        // failure leaves 0, which gives black.
        KeyID iKey = new KeyID(key).deriveID("vlcolor");
        try {
            DataUnit myDataUnit = DataClient.RTDBRead(userId, iKey);
            if (myDataUnit != null) {
                    i = Integer.parseInt(myDataUnit.toString());
            }
        }
        catch (MidLayerAccessException ex) {
        	ex.printStackTrace();
        }
        return new Color(i);
	}
	/**
	 * A single shared frame, SyriLia.newBaseFrame, is reused across calls and created only
	 * when it is null. This method blocks on invokeAndWait, so it must be called off the event
	 * dispatch thread; invokeAndWait throws if called on that thread.
	 */
	public static void openIntervalTemplet(final FileInfo file) {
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
			// The setup below runs only when a new frame has just been created, so a reused frame
			// keeps its offscreen position.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			//居中后再移到屏幕外，生成过程中窗口不可见
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			// The frame size is clamped to the screen before centering. For example, a 1200x900
			// frame on a 1024x768 screen is treated as 1024x768 and placed at (0,0).
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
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
		// Any picture left open from the previous row is closed first, so each row draws onto a
		// freshly loaded template.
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
					SyriLia.newBaseFrame.openPerform(file, file.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}
	
	//全选
	public void helpActionProformed(ActionEvent e) {
		// Select-all only ticks rows whose sign is "0". Rows that are already ticked stay ticked,
		// and no tick is ever cleared.
		for(int i = 0; i< getIntervalTableModel().getRowCount(); i++){
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	
	public static void showCreateDialog(BaseFrame baseFrame) {
		// The help button is shown because getHelpButtonText turns it into the select-all button,
		// while the apply button is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new MonitorDeviceAutoGenInterval(baseFrame, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new MonitorDeviceAutoGenInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	
	/**
	 * 内部类
	 */
	class TableBean {
		/**
		 * id and key hold the same value, and sign copies the value of column 5 at the time the
		 * table was built.
		 */
		long id;
		long key;
		int table;
		String picture;
		String sign;
		boolean selected = false;
		String devid = "-1";
		String stid = "-1";
	}
	/**
	 * Colors cells by sign. Cells in non-zero columns first take the table's own colors, which
	 * replace the selection colors set by the superclass, and then sign "1" rows turn light blue
	 * with black text.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;
		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object color,
                boolean isSelected, boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, color,
	                isSelected, hasFocus, row, column);
			String sign = table.getValueAt(row, 5).toString();
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if(sign.equals("1")){
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cell;
			
		}
		
		
	}
	
	/**
	 * Draws column 1 as a centered checkbox, with one component reused for every cell and the same
	 * sign-based coloring. A null value shows as unticked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		
		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus,
				int row, int column) {

			String sign = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(sign.equals("1")){
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && (Boolean) value));
			return this;
		}
		
	}
	
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data,
				Object[] columnNames) {
			super(data, columnNames);
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			// The column class comes from row 0, so column 1 reports Boolean and JTable edits it
			// with a checkbox.
			return getValueAt(0, columnIndex).getClass();
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Rows with sign "1" are read-only in every column, and columns 2 to 4 are read-only
			// in every row. This leaves the tick box as the only visible editable cell.
			boolean isCellEditable = true;
			String sign =  (String)getValueAt(rowIndex, 5);
			if(sign.equals("1")){
				isCellEditable = false;
			}
			if(columnIndex == 2 || columnIndex == 3 || columnIndex == 4){
				isCellEditable = false;
			}
			return isCellEditable;
		}
	}
}
