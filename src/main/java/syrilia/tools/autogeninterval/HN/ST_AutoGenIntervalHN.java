/*
 * Shows a dialog with at most one table row for a record id and, on confirm, builds or rebuilds
 * that record's interval picture. When the dialog is built, the code and description for the id
 * are looked up, the picture file name is derived from the code, and the row is marked by checking
 * that name against the region's interval file list for the current mode. Confirm starts a worker
 * thread that handles each checked row in turn. For each one it opens the template or the existing
 * picture in the shared SyriLia.newBaseFrame, draws the title and the signal names inside the
 * protection border, sizes the panel and saves it. The worker then closes that frame and reports
 * completion. The rows share TopologyMethod.sampleSave, the IntervalConfigHN statics and the
 * cached border figures.
 */
package syrilia.tools.autogeninterval.HN;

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
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 生成变电站具体间隔图的对话框
 */
public class ST_AutoGenIntervalHN extends UIPlainDialogPanel
{

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * Names of the picture files in the region's interval display folder. initData fills this
	 * before the table model is built, and the model checks each derived file name against it.
	 */
	private Vector allPictrue = new Vector();

	private String currentEqui = null;
	
	/**
	 * Any mode other than CREATE_MODE or EDIT_MODE leaves the row mark at "0", and confirm handles
	 * such a mode like edit by opening the file named in column 3.
	 */
	private static int CREATE_MODE = 1;
	
	private static int EDIT_MODE = 2;
	
	private int mode;
	
	/**
	 * Found by getPropntRect on its first call and reused after that. Confirm reads its bottom
	 * edge to size the panel, so a null here throws inside the row's try and that row is not
	 * saved.
	 */
	private FigRectangle propntBorderFig = null;
	
	/**
	 * Holds the last figure found by getTSYBRect whose template attribute equals 特殊边界.
	 */
	private FigRectangle specialBorderFig = null;
	
	private static Hashtable stNameHashtable = null;
		
	//当前的记录id
	private String id;
		
	//已经处理的个数
	int processedCount = 0;
	
	/**
	 * 自动生成间隔图
	 * @param baseFrame BaseFrame
	 */
	public ST_AutoGenIntervalHN (BaseFrame baseFrame,String id,int mode)
	{
		super();
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		// initData must run first, because initUI builds the table model, which compares the
		// derived file name with allPictrue.
		initData();
		initUI();
	}
	
	/**
	 * Lists the interval picture file names of the local region. If any of the caught exceptions
	 * occurs, allPictrue stays empty.
	 */
	private void initData()
	{
        try
        {
           // The folder path is built from the local region, as in
           // data/graph/<region>/display/interval.
           allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" +
                 SystemConfig.getLocalRegion() + "/display/interval", false);
        }
        catch (DataFaultException e)
        {
           e.printStackTrace();
        }
        catch (ServiceConnectionException e)
        {
           e.printStackTrace();
        }
        catch (LocatorException e)
        {
           e.printStackTrace();
        }
        catch (ProxyFaultException e)
        {
           e.printStackTrace();
        }
	}
	/**
	 * 初始化界面
	 */
	private void initUI ()
	{
		// With the null layout, children keep the absolute bounds they are given. The scroll pane
		// is placed at (4,47), 700x410, inside this 707x459 panel.
		this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);

	}

	/**
	 * 重写父类方法
	 * @return String
	 */
	public String getConfirmButtonText ()
	{
		return "确定";
	}

	/**
	 * 重写父类方法
	 * @return String
	 */
	public String getCancelButtonText ()
	{
		return "取消";
	}

	/**
	 * 初始化变电站的滚动条JScrollPane
	 * @return JScrollPane
	 */
	private JScrollPane getIntervalScrollPane ()
	{
		if (intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// intervalScrollPane is assigned before getIntervalTable runs, which matters because
			// the table's renderers read the scroll pane's background.
			intervalScrollPane.setViewportView(getIntervalTable());

		}
		return intervalScrollPane;
	}

	public String getCurrentEqui ()
	{
		return currentEqui;
	}

	public void setCurrentEqui (String currentEqui)
	{
		this.currentEqui = currentEqui;
	}

	/**
	 * 初始化变电站的JTable
	 * @return JTable
	 */
	private JTable getIntervalTable ()
	{
		if (intervalTable == null)
		{
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			// Column 0 holds the TableBean and column 4 holds the "0"/"1" mark. Setting their
			// widths to zero hides them, while the model and the renderers can still read their
			// values.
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
			
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            
            //加打勾框
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
            // Column 1 holds the Boolean selection flag and is drawn as a centred checkbox.
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
            
			// Every column from index 2 up, including hidden column 4, uses the highlighting
			// renderer.
			for(int i= 2;i<intervalTable.getColumnCount() ;i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
				
		}
		return intervalTable;
	}

	/**
	 * 初始化变电站的JDefaultTableModel
	 * @return DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		if (intervalTableModel == null)
		{			
			Vector vector = new Vector();
			
			//查询KeyID与该信号对应的记录id描述和记录id名称
			String code = SQLAction_jk.queryCodeByKeyValue(id+"");
			String descr = SQLAction_jk.queryDescrByKeyValue(id+"");		
			
			// At most one row is added. If either the code or the description is empty, the table
			// has no rows and confirm does nothing.
			if(!code.equals("") && !descr.equals(""))
			{
				Vector v = new Vector();		
				
				//是否已经存在
				String sign = "0";//0为没有,1为有
				//文件名称
				String fileName ;
				
				// The file name comes from the code with all slashes removed and only the first
				// dot removed. For example, code "A/B.1.2" becomes "AB1.2", giving
				// "<region>.AB1.2" plus the interval picture suffix.
				String s = code.replaceAll("/","") ;
				int k = s.indexOf('.');
				if (k != -1)
					s = s.substring(0, k) + s.substring(k + 1);
					
				fileName = SystemConfig.getLocalRegion()+"."+ s +FileType.INTERVAL_PIC_TYPE.toString();
				
				// The mark means "needs attention". In create mode it is "1" when the file already
				// exists; in edit mode it is "1" when the file is missing. Rows marked "1" are
				// highlighted, cannot be edited, and are skipped by select-all.
				if(mode == CREATE_MODE)
				{//如果已经存在，则加亮
					if(allPictrue.contains(fileName))
						sign = "1";
				}
				else if(mode == EDIT_MODE)
				{//如果不存在，则加亮
					if(!allPictrue.contains(fileName))
						sign = "1";
					else
						sign = "0";
				}
					
				// The row layout is: 0 TableBean, 1 selection flag (starts unchecked), 2
				// description, 3 picture file name, 4 mark. Confirm and the renderers read the row
				// by these indexes.
				TableBean fb = new TableBean();
				fb.key = id;
				fb.picture = fileName;
				fb.sign = sign;
				v.add(fb);
				v.add(new Boolean(false));
				v.add(descr);		
				v.add(fileName);
				v.add(sign);
			
				vector.add(v);
			}
					
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
		
			// IntervalTableModel reports each column's class from row 0, so column 1 is seen as
			// Boolean and edited with a checkbox.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vector, columnNames);
			
		}
		return intervalTableModel;
	}

	/**
	 * 重写父类方法，返回对话框标题
	 */
	public String getTitle ()
	{
		if(mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}
	
	/**
	 * 重写父类方法，返回父类的panel标题
	 */

	public String getTitlePanelTitle ()
	{
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * 重写父类方法，返回父类的panel内容
	 */
	public String getTitlePanelContent ()
	{
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * 重写父类方法，修改帮助按钮信息
	 */
	public String getHelpButtonText ()
	{
		// The help button is used as "select all". See helpActionProformed.
		return "全选";
	}

	/**
	 * 重写父类方法,点击确定按钮,时触发
	 * @param event ActionEvent
	 */
	public void confirmActionProformed (ActionEvent event)
	{

		super.confirmActionProformed(event);

		currentEqui = null;
		
		// Generation runs on its own thread. openIntervalTemplet moves frame creation, closing and
		// opening onto the event thread with invokeAndWait. The final close and the completion
		// message are posted with invokeLater.
		Thread t = new Thread(new Runnable()
		{

			private int counter;

			public void run ()
			{
                // Set once for the whole batch and cleared after the loop. Each row's exceptions
                // are caught inside the loop, so the flag is reset even when rows fail.
                TopologyMethod.sampleSave = true;
                
			    // Built once from the configured template path and reused for every row in create
			    // mode.
			    FileInfo info = new FileInfo(AutoGenIntervalDefines_jk.getStIntervalTempletPath());
                for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
					try
					{
						/**
						 * 在这里进行间隔图的创建
						 */
						TableBean fb = (TableBean) intervalTableModel.getValueAt(i, 0);
						// Only rows whose column 1 flag is true are processed. Any exception is
						// printed and the loop goes on to the next row.
						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue())
						{
							processedCount++;
							if (mode== CREATE_MODE)
							{	
								// Create mode starts from the template. The other path reopens the
								// existing picture named in column 3, so its old content must be
								// cleared by delefig before drawing.
								openIntervalTemplet(info);
							}
							else
							{
								String fileNeedOpen = intervalTableModel.getValueAt(i, 3).toString();
								openIntervalTemplet(new FileInfo(fileNeedOpen));
							}
							new IntervalManager().OpenFlat(SyriLia.newBaseFrame, "a");

                            // Static settings read by the drawing code. fileName receives the
                            // row's mark from column 4, not the picture name.
                            IntervalConfigHN.isPage = true;
							IntervalConfigHN.fileName = intervalTableModel.getValueAt(i, 4).toString();//用来查看是否存在
							String picture = intervalTableModel.getValueAt(i, 3).toString();
							String title = (String)intervalTableModel.getValueAt(i, 2);
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							
			                if(mode == CREATE_MODE) {
			                    // Only in create mode, a back-link figure is added that points to
			                    // the calling frame's picture name.
			                    IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
			                }
							
			                if(mode == EDIT_MODE)
			                    delefig();
			                try
			                {
								// Title errors are caught separately, so the signals are still
								// drawn and the picture is still saved.
								drawTitle( drawPanel,title);
							}
							catch (Exception e1)
							{
								e1.printStackTrace();
							}		
							
							try
							{
								//查询该记录ID下通信信号名称
								Vector signalName = SQLAction_jk.query_new_RelaysigNamesByBayId(fb.key);
								// The signal list is the relay signal names for the record id
								// followed by its reserved signal names. They are laid out in 2
								// columns unless the configuration gives a column count.
								signalName.addAll(SQLAction_jk.queryReservedRelaysigNamesByBayId(
                                        String.valueOf(fb.key)));
								
								int number = 2;				        
				                //绘制信号，默认两列
								if(AutoGenIntervalDefines_jk.getPropntCol() != null)
								{
									number = AutoGenIntervalDefines_jk.getPropntCol();				                	
								}				                
				                IntervalConfigHN.drawPropnt(getPropntRect(drawPanel),drawPanel,number,signalName);							
								

							}
							catch (Exception e1)
							{
								e1.printStackTrace();
							}
							
							// The panel height is at least 945, or else 10 below the protection
							// border. A bottom edge of 900 gives 910, which is below 945, so the
							// height is 945; a bottom edge of 1000 gives 1010.
							if(propntBorderFig.getRightLowY() + 10 < 945)
							{
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							}
							else
							{
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							
							// The preferred size is kept equal to the file property's width and
							// height, so the component's size matches the stored drawing size.
							drawPanel.setPreferredSize(
	                        		new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth()
    	                            ,(int)drawPanel.getFileProperty().getDrawPanelHeight()));
							
		                 		
							try
		                  {
								FileInfo fileInfo = new FileInfo(picture);
								// The file is saved under the local host name. If the host name
								// cannot be resolved, only this save is skipped and the row ends.
								boolean b = SaveOpenMethod.save(drawPanel, fileInfo, InetAddress.getLocalHost()
										                        .getHostName());
								System.out.println("保存文件返回结果 ："+ b+ fileInfo.getFileName());
		                  } catch (UnknownHostException e1)
		                  {
			                  e1.printStackTrace();
		                  }
		                  
						}
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
				
				// 生成间隔图完后, 关闭画面
                SwingUtilities.invokeLater(new Runnable(){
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
				SwingUtilities.invokeLater(new Runnable(){
				    public void run() {
				        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
				    }
				});
			}

		});
		// Starting the thread is posted to the event queue, so it starts only after the current
		// event handling has returned.
		SwingUtilities.invokeLater(new Runnable(){
		    public void run() {
		        t.start();
		    }
		});
		if (processedCount % 2 == 0) {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * 在图形上画标题
	 * @param drawPanel DrawPanel
	 * @param name String
	 */
	public static void drawTitle(DrawPanel drawPanel,String name)
	{		
		Font f = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getTitleFontSize());
		FontMetrics fm = drawPanel.getFontMetrics(f);
		int len = fm.stringWidth(name);
		// The title is centred across the panel width using the title font's bold flag and size;
		// the italic and vertical flags are not part of this measurement. For example, a panel
		// width of 1200 and a text width of 300 give x = 450.
		float x = (drawPanel.getFileProperty().getDrawPanelWidth() - len) / 2.0F;
		float y = AutoGenIntervalDefines_jk.getTitleY();
		
		PicRobotMethod.create_Textbox(drawPanel,x,y
				,name
				,AutoGenIntervalDefines_jk.getTitleFontName()
				,AutoGenIntervalDefines_jk.getTitleFontSize()
				,AutoGenIntervalDefines_jk.getTitleIsBOLD()
				,AutoGenIntervalDefines_jk.getTitleIsITALIC()
				,AutoGenIntervalDefines_jk.getTitleIsVertical()
				,AutoGenIntervalDefines_jk.getTitleFontColor());
		
	}
	
	private void delefig()
	{
		// Two passes over all figures on the generation frame. The first pass keeps figures whose
		// template attribute equals 保护边界 or 特殊边界, and figures whose legend attribute equals 光敏点 or
		// 返回主站. The second pass collects every other figure for deletion.
		ArrayList allFig = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		
		ArrayList saveFig = new ArrayList();
		
		ArrayList delFig = new ArrayList();
		
		for (int x = 0; x < allFig.size(); x++)
		{
			Fig f = (Fig) allFig.get(x);
			
			if(f.getFigsRelationship() != null)
			{	
				Object obj1 = f.getFigsRelationship()
				                 .getRelationHash().get("间隔图模板属性");
				if(obj1 != null && obj1.toString().equals("保护边界"))	
				{
						saveFig.add(f);
				}
				else if(obj1 != null && obj1.toString().equals("特殊边界"))	
				{
						FigRectangle fr = (FigRectangle)f;
						// The special border's bottom edge is reset to 140 before it is kept, then
						// adjust is called on the rectangle.
						fr.setRightLowY(140);
						fr.adjust();
						saveFig.add(f);
				}		  
				
				Object obj = f.getFigsRelationship()
				                 .getRelationHash().get("图例属性");
				if(obj != null)	
				{
					if(obj.toString().equals("光敏点") || obj.toString().equals("返回主站"))
					{
						saveFig.add(f);
					}
				}	
			}
		}
		
		for (int x = 0; x < allFig.size(); x++)
		{
			Fig f = (Fig) allFig.get(x);
			
			if(!saveFig.contains(f))
			{
				delFig.add(f);
			}
		}
		
		// Figures are deleted by clearing their existence flags rather than removing them from the
		// list, so a redraw and repaint follow.
		processDeleteKeyPressed(delFig);
		
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delFig.size());
		
	}
	
    protected void processDeleteKeyPressed(ArrayList figs) {

        // Each FigBay's member figures are added before the bay itself, so deleting a bay also
        // deletes its contents.
        ArrayList delliclist = new ArrayList();

        for (int x = 0; x < figs.size(); x++) {
            Fig f = (Fig) figs.get(x);
            if (f instanceof FigBay) {
                FigBay fb = (FigBay) f;
                delliclist.addAll(fb.getBayFigs());
            }
            delliclist.add(f);
        }
        for (int x = 0; x < delliclist.size(); x++) {
            Fig fig = (Fig) delliclist.get(x);
            // 先去除组选中图元中的样本
            Object temp = null;
            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().
                        getModeManager().getCurrentMode();
            // When the current mode is group select, every figure in its HisDBLink grid has its
            // existence flag cleared. This runs once for each figure being deleted, and empty grid
            // cells are skipped.
            if (mode instanceof GroupSelectMode) {
                HisDBLink hisdb = ( (GroupSelectMode) mode).getHisDBLink();
                for (int t = 0; t < hisdb.getRow(); t++) {
                    for (int r = 0; r < hisdb.getCol(); r++) {
                        Fig f = (Fig) hisdb.getFig(t, r);
                        if (f == null) {
                            continue;
                        }
                        f.setExistFlag(false);
                    }
                }
            }
            // 先去除组选中图元中的样本, end
            if (fig instanceof Connector) {
                Connector conn = (Connector) fig;
                conn.setExistFlagWhenOpen(false);
            } else if (fig instanceof FigConnectPoint) {
                FigConnectPoint fpoint = (FigConnectPoint) fig;
                fpoint.setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }
            Observable obser = fig.getInformer();
            if (obser != null) {
                // Observers of the figure are notified with "exist" so they can respond to the
                // flag change.
                obser.notifyObservers("exist");
            }
        }
        delliclist.clear();
    }


    private Color switchColor(String substationName) {
        
        String region = "local,realtime,scada,null";
        KeyID vlcolorKey = new KeyID(substationName).deriveID("vlcolor");
        DataUnit data;
        int value = 0;
        try {
            data = DataClient.RTDBRead(region,vlcolorKey);
            if(data!=null) {
                value = Integer.parseInt(data.toString());
            }
        }
        catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return new Color(value);
    }
	/**
	 * 打开基础文件 
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo)
	{
		// Called from confirm's worker thread. invokeAndWait cannot be called from the event
		// dispatch thread. The frame is created only when none exists and is then reused for later
		// rows.
		if (SyriLia.newBaseFrame == null)
		{		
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
		
			Dimension paneldim = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			if (size.height > paneldim.height)
				size.height = paneldim.height;
			if (size.width > paneldim.width)
				size.width = paneldim.width;
			SyriLia.newBaseFrame.setLocation((paneldim.width - size.width) / 2,
					(paneldim.height - size.height) / 2);

			// 刚创建画面，出现在屏幕外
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
		
		// Any picture already open is closed first, so the frame holds only the file being
		// generated.
		if (SyriLia.newBaseFrame.getDrawPanel() != null)
        {			
            try {
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run() {
                    // Opens the given file in the frame, passing along the file's subset name.
                    SyriLia.newBaseFrame.openPerform(fileInfo,
                        fileInfo.getSubSetName(),
                        SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        
	}
	/**
	 * 重写方法
	 * @param event ActionEvent
	 */
	public void cancelActionProformed (ActionEvent event)
	{
		super.cancelActionProformed(event);
	}

	/**
	 * 重写该方法，全选：勾选所有可生成的间隔图
	 * @param event ActionEvent
	 */
	public void helpActionProformed (ActionEvent event)
	{
    	for(int i = 0;i<getIntervalTableModel().getRowCount();i++)
    	{
    		// Only rows marked "0" are checked; rows marked "1" keep their current flag.
    		if(getIntervalTableModel().getValueAt(i,4).toString().equals("0"))
    		{
    			getIntervalTableModel().setValueAt(new Boolean(true),i,1);
    		}
    	}
    	getIntervalTable().repaint();
	}
		
	private Fig getRealFig(long id)
	{
		Fig realfig = null;		
		ArrayList layfig = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for(int x = 0;x < layfig.size(); x++)
        {
        	Fig f =(Fig) layfig.get(x);
        	if(f.getId() == id)
        	{
        		realfig = f;
        		break;
        	}
        }
		return realfig;
	}

	public String getKeyValue(long id)
	{
		
		// The default result is the id as a string. If the layer manager has a linkage with at
		// least one record, the key is built from the first record's table id, its first field id
		// and its record id; the loop exits after the first field.
		String key = id+"";

		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if(dbLinkage != null)
		{
            Vector vector = dbLinkage.getDBRecordlinkageList();
            if(vector.size()>0)
	        {
            	DBRecordlinkage obj = (DBRecordlinkage)vector.get(0);
				DBRecordlinkage dbR = obj;
				Iterator iter = dbR.getDbFieldLinkage().iterator();

				while(iter.hasNext())
				{
					DBfieldlinkage dbfl = (DBfieldlinkage) iter.next();
					key = new KeyID(dbR.getTableID()
			                   , dbfl.getFieldID()
			                   , dbR.getRecordID()).getKeyID();
			 	    break;
				}
	      }
      }
	 return key;
	}
	
	
	/**
	 * 读取厂站的id、名称和代码
	 */
	private static Hashtable getStNameHashtable()
	{
		if(stNameHashtable == null)
		{
            String region = "local,realtime,scada,null";
			String table = "substation";
			Vector ids = new Vector();
			ids.add("id");
			ids.add("name");
			ids.add("code");
			Hashtable table2 = null;
			try {
                DataClient.RTDBRead(region,table,ids);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
		}
		return stNameHashtable;
	}
	

	
	
	/**
	 * 得到保护边界的Fig
	 * @return FigRectangle
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{
		if(propntBorderFig == null)
		{		
			// The scan runs only while the field is null. If several figures are tagged 保护边界, the
			// last one wins.
			ArrayList allFig = drawPanel.getManager().getAllFigs();
			
			for (int x = 0; x < allFig.size(); x++)
			{
				Fig f = (Fig) allFig.get(x);
				
				if(f.getFigsRelationship() != null)
				{	
					Object obj1 = f.getFigsRelationship()
					                 .getRelationHash().get("间隔图模板属性");
					if(obj1 != null && obj1.toString().equals("保护边界"))	
					{
						propntBorderFig = (FigRectangle)f;
					}
				}
			}
		}
		// For region "FJ" with the flag enabled, the protection border's top edge is moved to 10
		// below the special border on every call. A special border bottom of 140, as set by
		// delefig, puts the top edge at 150.
		if("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB())
		{//福建单独处理
			FigRectangle figRect = getTSYBRect(drawPanel);
			if(figRect != null)
			{			
				//保护边界移到特殊边界下方
				propntBorderFig.setLeftTopY(figRect.getRightLowY() + 10);
				propntBorderFig.adjust();
			}
		}
		return propntBorderFig;
	}
	
	/**
	 * 得到特殊边框的Fig
	 * @return FigRectangle
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel)
	{	
		// Rescans on every call but returns the field. If nothing matches, an earlier result is
		// kept, or null if none was ever found.
		ArrayList allFig = drawPanel.getManager().getAllFigs();
		
		for (int x = 0; x < allFig.size(); x++)
		{
			Fig f = (Fig) allFig.get(x);
			
			if(f.getFigsRelationship() != null)
			{	
				Object obj1 = f.getFigsRelationship()
				                 .getRelationHash().get("间隔图模板属性");
				if(obj1 != null && obj1.toString().equals("特殊边界"))	
				{
					specialBorderFig = (FigRectangle)f;
				}
			}
		}
		
		return specialBorderFig;
	}
	
	public static void showCreateDialog (BaseFrame baseFrame, String id)
	{
		// Opens the dialog for create mode with the help button (select-all) shown and the apply
		// button hidden. showEditDialog does the same for edit mode.
		UIPlainDialog uidialog = new UIPlainDialog(baseFrame, true);
		ST_AutoGenIntervalHN maintainRTBD = new ST_AutoGenIntervalHN(baseFrame,id,CREATE_MODE);
		uidialog.addUIPlainDialogContent(maintainRTBD);
		uidialog.setHelpButtonVisible(true);
		uidialog.setApplyButtonVisible(false);
		uidialog.setVisible(true);
	}
	
	public static void showEditDialog (BaseFrame baseFrame, String id)
	{
		UIPlainDialog uidialog = new UIPlainDialog(baseFrame, true);
		ST_AutoGenIntervalHN maintainRTBD = new ST_AutoGenIntervalHN(baseFrame,id,EDIT_MODE);
		uidialog.addUIPlainDialogContent(maintainRTBD);
		uidialog.setHelpButtonVisible(true);
		uidialog.setApplyButtonVisible(false);
		uidialog.setVisible(true);
	}
	
	/**
	 * Table填充信息实体
	 */
	class TableBean
	{
		/**
		 * Confirm passes this as the bay id to both signal-name queries.
		 */
		String key;//记录ID
		String picture;//间隔图文件名称
		String sign;//间隔图文件的标注
		boolean selected = false;
	}
	
	/**
	 * 自定义打勾列的renderer
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
	
		Color bColor;
	
		public BooleanRenderer(Color bColor) {
			super();
			this.bColor=bColor;
			setHorizontalAlignment(CENTER);
		}
		
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			String key = table.getValueAt(row,4).toString();
			// The renderer component is shared by every cell, so its colours are reset to the
			// table defaults each time before rows marked "1" get the fixed highlight colour.
			super.setBackground(table.getBackground());//设置背景，
			super.setForeground(table.getForeground());
	
			if (key.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			// A null value is drawn as an unchecked box.
			if (value==null){
				setSelected(false);  
			} else {     
				setSelected((Boolean) value);
			}
			return this;
		}
	
	}
	
	
	/**
	 * 完全表格化呈现
	 */
	
	class IntervalCellRender extends DefaultTableCellRenderer{
	
		Color bColor;
	
		public IntervalCellRender(Color bColor) {
			super();
			this.bColor=bColor;
		}
	
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)	{
			// 先调用父类的方法
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	
			// The mark is read from column 4 of the same row, as in the checkbox renderer, so the
			// whole row is highlighted together.
			String key = table.getValueAt(row,4).toString();
			if(column !=0)
			{
				super.setBackground(table.getBackground());//设置背景，
				super.setForeground(table.getForeground());
			}
			
			if (key.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
	
	    	return component;
		}
	}
	
	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel ()
		{
			super();
		}
		public IntervalTableModel (Object [][]  data , Object[] columnNames)
		{
			super(data,columnNames);
		}
		public Class getColumnClass(int column)
		{
			// The class comes from the value in row 0, so column 1 reports Boolean and is edited
			// with a checkbox.
			return getValueAt(0, column).getClass();
		}
	
		public boolean isCellEditable(int row, int column) {
			// Rows marked "1" cannot be edited at all, and columns 2–4 can never be edited. On
			// rows marked "0", only columns 0 and 1 stay editable.
			String tempCheck = (String)getValueAt(row, 4);
			boolean tempBool = true;
			if (tempCheck.equals("1"))
			{
				tempBool = false;
			}
			
			if(column ==2 || column == 3 || column == 4)
			{
				tempBool = false;
			}
			return tempBool;
		}
	}
	
}
