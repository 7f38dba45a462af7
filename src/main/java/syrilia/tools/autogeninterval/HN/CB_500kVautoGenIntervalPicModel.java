/*
 * Builds a dialog panel that lists bay equipment (icons linked to tables 407, 412 or 419), circuit
 * ends and buses from the drawing open in baseFrame and, for each row the user ticks, generates a
 * template picture from it. The table model is filled once, from the selected figures or, with
 * none selected, from every figure, and each row's sign column locks it when the template file's
 * presence does not suit the create or edit mode. Confirming starts a worker thread that opens the
 * interval template in the shared SyriLia.newBaseFrame, walks the figures connected to each ticked
 * row's figure with searchFig or searchFigForBus, pastes them into the template, fits them to its
 * border rectangle and saves the result. figMap, lineMap, picBorderFig and newFigs are instance
 * state shared by drawPic and its helpers, so only one drawing may be built at a time.
 */
package syrilia.tools.autogeninterval.HN;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

public class CB_500kVautoGenIntervalPicModel extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of the files found under the region's fac display folder; each row's template name is
	 * looked up here to decide its sign.
	 */
	private Vector allPictrue = new Vector() ;
	// 图纸中选择的设备（间隔图）
	private String currentEqui = null;

	
	
	/**
	 * 模式
	 * 创建  |  修改
	 */
	private  static  int CREATE_MODE = 1;
	private  static  int EDIT_MODE = 2;
	/**
	 * Either CREATE_MODE or EDIT_MODE; it selects the dialog title and how an existing template
	 * file sets a row's sign.
	 */
	private  int mode ;
	// 模板中的间隔图边界
	private  FigRectangle picBorderFig = null;
	/**
	 * 已搜索过的图元，按图元ID存放
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>() ;
	/**
	 * Lines already visited by searchFig, keyed by figure ID as a string; drawPic replaces both
	 * maps before each search so visits never carry over between rows.
	 */
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>() ;
	/**
	 * Figures pasted into the template panel by drawPic, which adjustFig then moves and scales.
	 */
	ArrayList<Fig> newFigs ;
	/**
	 * Counts ticked rows handled by the worker across every confirm on this panel;
	 * confirmActionProformed reads its parity.
	 */
	int  openCount = 0 ;
	/**
	 * Data must be loaded before the UI, because building the table model reads allPictrue to set
	 * each row's sign.
	 */
	public CB_500kVautoGenIntervalPicModel(BaseFrame baseFrame, int mode) {
		this.baseFrame = baseFrame;
		this.mode = mode ;
		initData();
		initUI();
	}
	/**
	 * 初始化数据 : 获取所有的间隔图模板名字
	 */
	private  void  initData(){
		// If listing fails, allPictrue stays empty.
		try {
		    // An empty list means that in create mode every row gets sign 0 and in edit mode every
		    // row gets sign 1.
		    allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph/"	
					+ SystemConfig
							.getLocalRegion()+"/display/fac", false);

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
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initUI() {
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getConfirmButtonText()
	 */
	public String getConfirmButtonText() {
		return "确定";
	}

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getCancelButtonText()
	 */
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
			// The scroll pane is assigned to the field before its table is built, because
			// getIntervalTable reads intervalScrollPane's background for its renderers.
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

			// Columns 0, 2 and 5 hold the TableBean, the stripped code and the sign; zero widths
			// hide them while getValueAt still reads them.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			intervalTable.getColumnModel().getColumn(1)
					.setPreferredWidth(50);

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
			
			// Column 1 gets a checkbox renderer and columns 2 to 5 a text renderer; both shade
			// rows whose sign is 1.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer brender = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(brender);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes jTableModel	
	 * 	
	 * @return javax.swing.JTableModel	
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built once: collects parallel lists of figure ID, record key and table ID, one entry per
		// matching figure, then turns each entry into a row.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			
			
			ArrayList<Long> recordVec =new ArrayList<Long>();
			ArrayList<Long> figVect = new ArrayList<Long>() ;
			ArrayList<String> tableNameVec = new ArrayList<String>() ;
			// 选中的图元
			ArrayList checkedFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			// With figures selected, bay figures are opened up to the icons they contain; with
			// none selected, every figure of the drawing is scanned instead.
			if (checkedFigs.size() > 0) {
				for (int i = 0; i < checkedFigs.size(); i++) {
					// 间隔图对应的图元
					Fig fig = (Fig) checkedFigs.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig tempFig = (Fig) bayFigs.get(j);
							if (tempFig instanceof FigIcon) {
								FigIcon icon = (FigIcon) tempFig;
								IconType iconMod = icon.getIconType();
								if (iconMod.getTableNames().size() > 0) {
									// 开关对象
									
									if(iconMod.getTableNames().size()>1&&icon.getKeysList().size()>1){
										int  flag = isBay(iconMod.getTableNames()) ;
										if(flag!=-1){
											figVect.add(icon.getId());
											// changeId may turn the key into a bay ID; a
											// non-numeric result makes Long.parseLong throw, which
											// nothing here catches, so the constructor fails.
											recordVec.add(Long.parseLong(changeId(icon.getKeysList().get(flag)+"")));
											tableNameVec.add(iconMod.getTableNames().get(flag).toString());
										}
									}else {
										if (isBay(icon.getId())) {
											figVect.add(icon.getId());
											recordVec.add(Long.parseLong(changeId(getKeyValue(icon.getId()))));
											tableNameVec.add(iconMod.getTableNames().get(0).toString());
										}
									}
								}
							}

						}
					} else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconMod = icon.getIconType();
						if (iconMod.getTableNames().size() > 0) {
							// 开关对象
							
							if(iconMod.getTableNames().size()>1&&icon.getKeysList().size()>1){
								int  flag = isBay(iconMod.getTableNames()) ;
								if(flag!=-1){
									figVect.add(icon.getId());
									recordVec.add(Long.parseLong(changeId(icon.getKeysList().get(flag)+"")));
									tableNameVec.add(iconMod.getTableNames().get(flag).toString());
								}
							}else {
								if (isBay(icon.getId())) {
									figVect.add(icon.getId());
									recordVec.add(Long.parseLong(changeId(getKeyValue(icon.getId()))));
									tableNameVec.add(iconMod.getTableNames().get(0).toString());
								}
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						// 回路头端
						FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
						KeyID keyId = new KeyID(getKeyValue(circuitryEnd.getId())).deriveID(null);
						// Circuit ends are kept only when their linked table ID is 415;
						// getKeyValue returns the figure ID itself when no linkage exists, and
						// that string goes through KeyID the same way.
						if (keyId.getTableID() == 415) {
							figVect.add(circuitryEnd.getId());
							recordVec.add(Long.parseLong(changeId(getKeyValue(circuitryEnd.getId()))));
							tableNameVec.add(keyId.getTableID() + "");
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine busLine = (FigBusLine) fig;
						KeyID keyId = new KeyID(getKeyValue(busLine.getId()))
								.deriveID(null);
						if (keyId.getTableID() == 410) {
							// 母线
							figVect.add(busLine.getId());
							recordVec.add(Long.parseLong(changeId(getKeyValue(busLine.getId()))));
							tableNameVec.add(keyId.getTableID() + "");
						}
					}
				}
			} else {//没有选中任何图元
				// Nothing selected: the same tests as above run over every figure, but FigBay
				// groups are not opened here.
				ArrayList result = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int  i = 0 ;i<result.size();i++){
					Fig  fig = (Fig)result.get(i);
					
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType iconMod = icon.getIconType();
						if (iconMod.getTableNames().size() > 0) {
							// 开关对象
							
							if(iconMod.getTableNames().size()>1&&icon.getKeysList().size()>1){
								int  flag = isBay(iconMod.getTableNames()) ;
								if(flag!=-1){
									figVect.add(icon.getId());
									recordVec.add(Long.parseLong(changeId(icon.getKeysList().get(flag)+"")));
									tableNameVec.add(iconMod.getTableNames().get(flag).toString());
								}
							}else {
								if (isBay(icon.getId())) {
									figVect.add(icon.getId());
									recordVec.add(Long.parseLong(changeId(getKeyValue(icon.getId()))));
									tableNameVec.add(iconMod.getTableNames().get(0).toString());
								}
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						// 回路头端
						FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
						KeyID keyId = new KeyID(getKeyValue(circuitryEnd.getId())).deriveID(null);
						if (keyId.getTableID() == 415) {
							figVect.add(circuitryEnd.getId());
							recordVec.add(Long.parseLong(changeId(getKeyValue(circuitryEnd.getId()))));
							tableNameVec.add(keyId.getTableID() + "");
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine busLine = (FigBusLine) fig;
						KeyID keyId = new KeyID(getKeyValue(busLine.getId()))
								.deriveID(null);
						if (keyId.getTableID() == 410) {
							// 母线
							figVect.add(busLine.getId());
							recordVec.add(Long.parseLong(changeId(getKeyValue(busLine.getId()))));
							tableNameVec.add(keyId.getTableID() + "");
						}
					}
				}
			}
			baseFrame.getPictureName();
			
			for (int i = 0; i < recordVec.size(); i++) {
				long key=Long.parseLong(recordVec.get(i).toString());
				long figid = Long.parseLong(figVect.get(i).toString());
				String tableName = tableNameVec.get(i);
				String eqCode = SQLAction_jk.queryCodeByKeyValue(key+"");
				String equDesc = SQLAction_jk.queryDescrByKeyValue(key+"");
				String equPic = "";// 对应间隔图的名字
				// Rows need both a code and a description; records lacking either are logged and
				// left out.
				if(eqCode.equals("")||equDesc.equals("")){//跳过
					System.out.println("表名或者描述为空，key==="+key);
					continue ;
				}
				// 开关图形
				Vector dataBean = new Vector();
				String  sign = "0" ;
				// Example: code 5011/1.2 loses its slashes to give 50111.2, then its first dot to
				// give 501112; a second dot would stay.
				String  strNoSplit = eqCode.replaceAll("/", "");
				//除去小数点
				int index = strNoSplit.indexOf('.');
				if(index!=-1){
					strNoSplit=strNoSplit.substring(0,index)+strNoSplit.substring(index+1);
				}
				// The template name is the region, a dot, the stripped code, the _模板 suffix and
				// the fac file type, matched as a whole against allPictrue.
				equPic =SystemConfig.getLocalRegion() + "."+strNoSplit+ "_" + "模板" + FileType.FAC_PIC_TYPE.toString() ;
				// Sign 1 locks the row: in create mode when the template already exists, in edit
				// mode when it does not.
				if(mode == CREATE_MODE){
					if(allPictrue.contains(equPic)){//设备的图纸已存在 标记为包含的 不再让画
						sign = "1" ;
					}
				}else if(mode == EDIT_MODE){// 修改模式 ,待修改的图
					if(allPictrue.contains(equPic)){//设备的图纸存在 标记为不包含的 可让画
						sign = "0" ;
					}else{// 不存在的不能修改 标记不能画
						sign = "1" ;
					}
				}
				
				TableBean record = new TableBean();
				record.id = figid ;
				record.key = key ;
				record.table = tableName ;
				record.picture = equPic ;
				record.sign = sign ;
				
				// Row layout: TableBean, tick box starting false, stripped code, description,
				// template name, sign; column indexes used elsewhere depend on this order.
				dataBean.add(record);
				dataBean.add(new Boolean(false));
				dataBean.add(strNoSplit);
				dataBean.add(equDesc);
				dataBean.add(equPic);
				dataBean.add(sign);
				
				// Vector.contains compares rows element by element and TableBean.equals ignores id
				// and key, so two figures linked to the same code, description and template
				// produce one row.
				if(!data.contains(dataBean)){
					data.add(dataBean);
				}
			}

			Vector intervalTableTitle = new Vector();
			intervalTableTitle.add(" ");
			intervalTableTitle.add(" ");
			intervalTableTitle.add("设备ID");
			intervalTableTitle.add("设备描述");
			intervalTableTitle.add("模板名称");
			intervalTableTitle.add("标注");

			// IntervalTableModel adds the per-row edit lock and per-column classes to
			// DefaultTableModel.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, intervalTableTitle);

		}
		return intervalTableModel;
	}
	/**
	 * 修改ID值
	 * @param id
	 * @return
	 */
	private String  changeId(String id){
		
	
		// When SQLAction_jk.IS_WITH_BAY_ID is set, the key is swapped for the ID getBayId returns;
		// otherwise the input string comes back unchanged.
		KeyID  keyId = new KeyID(id).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID)
			return SQLAction_jk.getBayId(keyId.getKeyID());
		else
			return  id ;
	}
	/**
	 * 判断表ID列表中是否包含间隔表(407、412、419),返回其下标,没有则返回-1
	 * @param keyList
	 * @return
	 */
	private int isBay(ArrayList keyList){
		// Returns the first match only. Example: tables 410, 412, 407 give index 1.
		int index = -1 ;
		for(int i =0 ;i<keyList.size();i++)
		{
			if(keyList.get(i).toString().equals("407")||keyList.get(i).toString().equals("412")||keyList.get(i).toString().equals("419")){
				index = i ;
				break ;
			}
		}
		return index ;
		
	}
	
	/**
	 * 判断该图元是否为间隔对象
	 * @param id
	 * @return
	 */
	private boolean  isBay(long id){
		// 判断表ID是否为407、412、419
		KeyID  keyId = new KeyID(getKeyValue(id)).deriveID(null);
		// The table ID comes from the figure's first database linkage through getKeyValue.
		if (keyId.getTableID() == 407||keyId.getTableID() == 412||keyId.getTableID() == 419){
			return true ;
		}else {
			return false ;
		}
	}
	public  String getTitle(){
		if(mode == EDIT_MODE)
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
	public String getHelpButtonText() {
		return "全选";
	}
	/**
	 * 线程执行
	 */
	public void confirmActionProformed(java.awt.event.ActionEvent event) {	
		// currentEqui is cleared before the worker runs, so afterwards it only holds a value found
		// by searchFig during this batch.
		super.confirmActionProformed(event) ;
		currentEqui = null ;
		Thread  thread = new Thread(new Runnable() {
			public void run() {
				// The static sampleSave flag stays set for the whole batch and is cleared once
				// every row has been tried.
				TopologyMethod.sampleSave = true ;
				System.out.println(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
				FileInfo templetFile = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
				// Each row is handled inside its own try, so one failing row is logged and the
				// remaining rows still run.
				for(int  i = 0 ;i<intervalTableModel.getRowCount();i++){
					
					try {
						TableBean record = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						if(((Boolean)intervalTableModel
								.getValueAt(i, 1)).booleanValue()==true){ 

								// For each ticked row the template is reopened, so each drawing is
								// pasted into a fresh copy; openIntervalTemplet blocks on the
								// event dispatch thread, which is why this loop runs on its own
								// thread.
								openCount++ ;
				
								// 打开间隔图模板
								openIntervalTemplet(templetFile);
								// 创建
								DrawPanel pane  =  SyriLia.newBaseFrame.getDrawPanel();
								boolean drawn = true ;
								try {
									drawPic(pane,record.table,record.key+"",record.id+"");
								} catch (Exception e) {
									e.printStackTrace();
									// A failed drawing is not saved, but the original picture is
									// still reopened below.
									drawn = false ;
								}

								// Sizes the panel from the template's stored drawing area before
								// it is saved.
								pane.setPreferredSize(new Dimension((int)pane.getFileProperty().getDrawPanelWidth(),(int)pane.getFileProperty().getDrawPanelHeight()));
								
								
								//保存fac模板
								try {
									String filename = intervalTableModel
											.getValueAt(i, 4)
											.toString();
									// Output name: the template name from column 4 with any
									// .interval text replaced by _模板.fac.
									filename=filename.replace(".interval","_模板.fac");
									if(drawn){
										FileInfo fileInfo = new FileInfo(filename);
										// Saved under the local host name; an unknown host is
										// logged and skips only this save.
										boolean result =SaveOpenMethod.save(pane, fileInfo, InetAddress
												.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ："+result+fileInfo.getFileName());
									}
								} catch (UnknownHostException e) {
									e.printStackTrace();
								}
								SwingUtilities.invokeLater(new Runnable(){

									@Override
									public void run() {
										
										
										// Name, type, graphics configuration and disOrBay are read
										// before closing so the same picture can be reopened in
										// baseFrame from them.
										FileInfo fileInfo = new  FileInfo(baseFrame.getPictureName());
										String  fileType = baseFrame.getFileType() ;
										GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
										String disOrBay = baseFrame.getDisOrBay();
										baseFrame.closeCurrentPicture();
										baseFrame.openPerform(fileInfo , fileType,graphicsConfiguration,disOrBay );
										System.out.println(fileInfo+" "+fileType);
									}
									
								});

							
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				
				SwingUtilities.invokeLater(new Runnable(){

					@Override
					public void run() {
						// After the last row, the off-screen template frame is closed, removed
						// from the window list, disposed and set to null, so the next batch
						// creates a new one.
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							/**先关闭已打开的图元*/
							SyriLia.newBaseFrame.closeCurrentPicture(); 
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
					
				});
				
				
				TopologyMethod.sampleSave = false ;
				
				SwingUtilities.invokeLater(new Runnable(){

					@Override
					public void run() {
						JOptionPane.showMessageDialog(null,"间隔图模板生成完毕...");
					}
					
				});

			}
		});

		SwingUtilities.invokeLater(new Runnable(){

			@Override
			public void run() {
				// The worker is started from a task queued on the event dispatch thread rather
				// than directly.
				thread.start();
			}
			
		});

		// Pauses the calling thread for 500 ms whenever openCount is even, including zero before
		// any row has been handled.
		if(openCount%2==0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			
		
		
		
	}
	// 在新的窗口中创建间隔图
	private void drawPic(DrawPanel panel,String tableName,String key,String id ){
		/**
		 * 间隔图选出边界
		 */
		// 图纸上所有图元
		ArrayList  figs = panel.getManager().getAllFigs();
		// The last figure whose 间隔图模板属性 relation is 间隔图边界 becomes the border; if the template has
		// none, picBorderFig keeps the previous row's value, or null on the first, and a null
		// border makes adjustFig throw, which confirm turns into an unsaved row.
		for(int  i = 0 ;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig.getFigsRelationship()!= null){
				Object object = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(object!=null&&object.toString().equals("间隔图边界")){
					picBorderFig = (FigRectangle) fig ;
				}

			}

		}
		// Fresh visited maps for each row, so figures reached for one row can be reached again for
		// the next.
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>() ;
		ArrayList<Fig>  sels = new ArrayList<Fig>() ;

		// Bus records (table 410) use the shallow bus search and all others the full connectivity
		// walk; the start figure is found by ID in baseFrame's drawing, not in the template panel.
		if(!tableName.equals("410")){
			searchFig(sels,getRealFig(Long.parseLong(id)));
		}else{//母线方式搜索节点
			searchFigForBus(sels,getRealFig(Long.parseLong(id)));
		}
		// The collected figures are sorted against the border, copied from baseFrame's panel and
		// pasted into the template panel, and the pasted copies are kept in newFigs.
		ArrayList target = IntervalConfigHN.adjustSortByLeftXY(sels,picBorderFig);
		
		
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),target);
		// 在panel剪切板中粘贴
		newFigs = CutPanel.paste(panel);
		
		// 确定边界
		float topY = Float.MAX_VALUE ;
		float bottomY = 0f;
		float leftX = Float.MAX_VALUE ;
		float rightX = 0f;
		
		for (int  i = 0 ;i<target.size();i++ ){
				Fig fig = (Fig)target.get(i);
				if(!(fig instanceof FigBusLine)){
					if(fig.getLeftTopY()<topY){
						topY = fig.getLeftTopY();
					}
					if(fig.getRightLowY()>bottomY){
						bottomY = fig.getRightLowY();
					}
					if(fig.getLeftTopX()<leftX){
						leftX = fig.getLeftTopX();
					}
					if(fig.getRightLowX()>rightX){
						rightX = fig.getRightLowX();
					}
				}
		}
		
		float  width = rightX-leftX ;
		float  height = bottomY - topY  ;
		
		float centerX = leftX+width/2;
		float centerY = topY+height/2;

		// 限制母线长度
		if(tableName.equals("410")){
			// Bus rows allow a limit of 100 for pasted bus lines, other rows 20.
			CopyTool.limitBusLineLength(newFigs, 100);
		}else{
			CopyTool.limitBusLineLength(newFigs, 20);
		}
		
		adjustFig(panel);
		
	}
	// 调整图元
	private void  adjustFig(DrawPanel panel){
		// Example: a border from (100, 50) to (500, 350) gives width 400, height 300 and centre
		// (300, 200).
		float width = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
		float height = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();

		float centerX = picBorderFig.getLeftTopX()+width/2.0f;
		float centerY = picBorderFig.getLeftTopY()+height/2.0f;
		
		// Moving runs before scaling, and both calls use the same centre.
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
		// 放大还是缩小
		CopyTool.ajustFigToScale(newFigs, width, height, centerX, centerY);
		
		
		
	}
	/**
	 * Depth-first walk that collects into loopList every line, connection point, oval and device
	 * reached from srcFig. lineMap and figMap stop revisits of lines and devices; a transformer
	 * ends a branch unless it is the start figure, and a bus line is collected but not walked
	 * past.
	 */
	private void  searchFig(ArrayList<Fig> loopList , Fig srcFig ){
		if(srcFig  instanceof FigZigLine){
			loopList.add(srcFig);
			
			// 该线是否已经遍历过
			if(lineMap.get(srcFig.getId()+"")==null){
				// A line already in lineMap ends the branch here, which is what stops cycles
				// through lines.
				lineMap.put(srcFig.getId()+"", srcFig);
			}else {
				return ;
			}
			// 两个连接图元是否已搜索过
			Fig srcOwner1 = ((FigZigLine)srcFig).getSrcOwner();
			if(figMap.get(srcOwner1.getId()+"")==null){
				searchFig(loopList,srcOwner1);
			}
			Fig dstFig = ((FigZigLine)srcFig).getDstOwner();
			if(figMap.get(dstFig.getId()+"")==null){
				searchFig(loopList,dstFig);
			}
			// 连接点
			ArrayList<FigConnectPoint> pointsList = srcFig.getConnectPointsArrayList();
			for (FigConnectPoint point : pointsList) {
				searchFig(loopList,point);
			}
		}else if(srcFig  instanceof FigConnectPoint){
			if(!loopList.contains(srcFig)){
				loopList.add(srcFig);
			}
			// A connection point continues only through its attached line, and only when that line
			// has not been walked yet.
			FigZigLine connectLine = (FigZigLine) ((FigConnectPoint)srcFig).getConnectLine();
			if(connectLine!=null){	
				if(lineMap.get(connectLine.getId()+"")==null){
					searchFig(loopList,connectLine);
				}else {
					return ;
				}
			}
		}else if(srcFig instanceof FigOval){
			if(!loopList.contains(srcFig)){
				loopList.add(srcFig);
			}
			FigOval ovalFig = (FigOval) srcFig;
			Vector oValFigs = srcFig.getFigAllExistConnectPoints();
			
			ArrayList<FigConnectPoint> pointsList = srcFig.getConnectPointsArrayList();
			for (FigConnectPoint point : pointsList) {
				// An oval is followed through the figure owning each of its connection points.
				searchFig(loopList,point.getFig());
			}
		}else{
			// 变压器后面的不要
			if(srcFig instanceof FigIcon&&((FigIcon)srcFig).getIconType().getType_name().indexOf("变压器")!=-1&&loopList.size()!=0){
				System.out.println("搜索到变压器了");
				return ;
			}
			
			// 设备的方式 直接根节点
			if(!getKeyValue(srcFig.getId()).equals(srcFig.getId()+"")){
				if(getKeyValue(srcFig.getId()).startsWith("116812")||//主M
						getKeyValue(srcFig.getId()).startsWith("115967")||//主M
						getKeyValue(srcFig.getId()).startsWith("117375")//始端
						){
					
					
					setCurrentEqui(getKeyValue(srcFig.getId())) ;
					
				}
			}
			
			if(!loopList.contains(srcFig)){
				loopList.add(srcFig);
			}
			
			System.out.println(srcFig+"  id = "+srcFig.getId()) ;

			// Marked before its connection points are walked, so lines leading back to it do not
			// re-enter it.
			figMap.put(srcFig.getId()+"", srcFig);
			if(srcFig instanceof FigBusLine){//母线
				System.out.println("搜索到母线了");
				return ;
			}
			
			ArrayList connectPoints = srcFig.getConnectPointsArrayList();
			for (int i = 0; i < connectPoints.size(); i++) {
				Fig connectFig = (Fig) connectPoints.get(i);
				searchFig(loopList,connectFig);
			}
			
		}
		
	}
/**
 * 母线节点搜索方式,接地刀闸也是母线的
 * @param loopList
 * @param srcFig
 */
	private void  searchFigForBus(ArrayList<Fig> loopList , Fig srcFig ){
		
	     // Collects the bus and, along the first connection point whose line leads to an unvisited
	     // grounding switch (type name containing 接地刀闸), that point, line and switch, then stops;
	     // points without a line are skipped, and only a line's destination owner is checked.
	     System.out.println("id == "+srcFig.getId()+"   "+srcFig.getClass().getName());

	     if(!loopList.contains(srcFig)){
				loopList.add(srcFig);
		}
		figMap.put(srcFig.getId()+"", srcFig);
		ArrayList connectPoints = srcFig.getConnectPointsArrayList();
		for (int i = 0; i < connectPoints.size(); i++) {
			FigConnectPoint figConnectPoint = (FigConnectPoint) connectPoints.get(i);
			FigZigLine connectline = (FigZigLine) figConnectPoint.getConnectLine();
			if(connectline==null){
				continue ;
			}
			Fig dstOwner = connectline.getDstOwner();
			// 该图元还未搜索,并且是接地刀闸 ,则不再继续搜索
			if(figMap.get(dstOwner.getId()+"")==null&&dstOwner instanceof FigIcon&&((FigIcon)dstOwner).getIconType().getType_name().indexOf("接地刀闸")!=-1){
				if(!loopList.contains(figConnectPoint)){
					loopList.add(figConnectPoint);
				}
				if(!loopList.contains(connectline)){
					loopList.add(connectline);
				}
				lineMap.put(connectline.getId()+"", connectline);
				if(!loopList.contains(dstOwner)){
					loopList.add(dstOwner);
				}
				figMap.put(dstOwner.getId()+"", dstOwner);
				System.out.println("搜索到接地刀闸了");
				return ;
			}
			
			
		}

	}
	
/**
 * 打开间隔图
 */
	public static void openIntervalTemplet(final FileInfo fileInfo ){
		
		
		// The template frame is shared through SyriLia.newBaseFrame and created only when absent;
		// creation and display run on the event dispatch thread through invokeAndWait, so this
		// method must not be called from that thread.
		if(SyriLia.newBaseFrame ==null){
            try {
            	SwingUtilities.invokeAndWait(new Runnable(){
					@Override
					public void run() {
						SyriLia.newBaseFrame=new BaseFrame(null);
					}
            		
            	});
            	
			} catch (Exception e) {
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true) ;
	        Dimension screenSize = StartApplication.getCurrentScreenSize();
	        Dimension frameSize = SyriLia.newBaseFrame.getSize();
	        if (frameSize.height > screenSize.height)
	            frameSize.height = screenSize.height;
	        if (frameSize.width > screenSize.width)
	            frameSize.width = screenSize.width;
	        SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	        // This second location overrides the centred one and puts the frame far off-screen, so
	        // template work is not shown.
	        SyriLia.newBaseFrame.setLocation(-10000, -1000);
	        try {
	        	SwingUtilities.invokeAndWait(new Runnable(){

					@Override
					public void run() {
						SyriLia.newBaseFrame.show();
						
					}
	        		
	        	});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any picture still open in the template frame is closed before the template is opened
		// again.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			/*先关闭已打开的图元*/
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					@Override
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

				@Override
				public void run() {
					// Opens with the file's subset name as the type and the string dis as the last
					// argument.
					SyriLia.newBaseFrame.openPerform(fileInfo,
							fileInfo.getSubSetName(), SyriLia.newBaseFrame
									.getGraphicsConfiguration(),
							"dis");	
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void cancelActionProformed(java.awt.event.ActionEvent event) {
		super.cancelActionProformed(event);
	}
	public void helpActionProformed(java.awt.event.ActionEvent event) {
		// 全选 ticks every row whose sign is 0 and leaves locked rows unchanged.
		for(int i=0;i<this.getIntervalTableModel().getRowCount();i++){
			if(this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();			
	}
	/**
	 * 获取真实图元
	 * @param id
	 * @return
	 */
	private  Fig getRealFig(long id){
		// Linear search over every figure in baseFrame's drawing; returns null when no figure has
		// that ID.
		Fig fig = null;
		ArrayList figs  = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int  i = 0;i<figs.size();i++){
			Fig tempFig = (Fig)figs.get(i);
			if(tempFig.getId()==id)
			{
				fig = tempFig ;
				break ;
			}
		}
		return fig ;
	}

	/**
	 * 根据图元ID获取到数据库中的key
	 * 
	 * @return String
	 */
	public String getKeyValue(long id) {
		// Falls back to the figure ID as a string; with a linkage, the key is built from the first
		// record's table ID, its first field ID and its record ID, and later records or fields are
		// ignored.
		String key = id + "";

		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager()
				.getDBLinkage(id);
		if (dbLinkage != null) {
			Vector vector = dbLinkage.getDBRecordlinkageList();
			if (vector.size() > 0) {
				DBRecordlinkage dbrecord = (DBRecordlinkage) vector.get(0);

				Iterator fieldIt = dbrecord.getDbFieldLinkage().iterator();
				if (fieldIt.hasNext()) {
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) fieldIt
							.next();
					key = new KeyID(dbrecord.getTableID(),
							dbfieldlinkage.getFieldID(), dbrecord.getRecordID())
							.getKeyID();
				}
			}
		}
		return key;
	}

	public static void showCreateDialog(BaseFrame frame) {
		// Modal, so setVisible returns only after the dialog closes; the help button serves as
		// select all.
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new CB_500kVautoGenIntervalPicModel(frame, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame frame) {
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new CB_500kVautoGenIntervalPicModel(frame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	/**
	 * 
	 * 创建对话框中的 toogle渲染
	 *
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {  
	    
		Color bColor ;
	    
	    public  BooleanRenderer(Color c) { 
	    	super();
	    	bColor = c ;
	         setHorizontalAlignment(JLabel.CENTER); 
	    } 

	    public Component getTableCellRendererComponent(JTable table, 
	                                                   Object value, boolean isSelected, boolean hasFocus, 
	                                                   int row, int column) { 
	    	// Reads the sign from column 5 of the same row: colours are reset to the table's, then
	    	// rows with sign 1 get the shaded background.
	    	String state = table.getValueAt(row, 5).toString();
		    super.setBackground(table.getBackground());
		    super.setForeground(table.getForeground());
	    	if(state.equals("1")){
	    		super.setBackground(new Color(186, 201, 235));
	    	    super.setForeground(Color.BLACK);
	    	}
	        setSelected((value == null)? false : ((Boolean) value).booleanValue()); 
	  
	        return this; 
	    } 
	} 

	/**
	 * 单元表渲染
	 *
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		
		Color bColor ;
		
		public  IntervalCellRender(Color c) {
			super();
			bColor = c ;
		}

		public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
			// The default renderer runs first for text and selection; the colours set after it
			// replace selection colours for every column but 0, and locked rows are shaded.
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String state = table.getValueAt(row, 5).toString();
			if(column!=0){
				super.setBackground(table.getBackground());
	    		super.setForeground(table.getForeground());
			}
	    	if(state.equals("1")){
	    		super.setBackground(new Color(186, 201, 235));
	    	    super.setForeground(Color.BLACK);
	    	}
			return c;
		}

		
	} 

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object data[][], Object columnNames[]) {
			super(data, columnNames);
		}

		/**
		 * Column classes come from row 0, which lets JTable edit column 1 as a Boolean checkbox.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		public boolean isCellEditable(int row, int column) {
			boolean b;
			
			// Locked rows (sign 1) are read-only; in other rows only columns 0, 1 and 5 are
			// editable, and of those only column 1 is visible.
			String state = (String)this.getValueAt(row, 5);
			if(state.equals("1"))
				b = false;
			else 
				b = true;
			// 第2、3、4列不能编辑
			if(column == 2 || column ==3||column==4)
				b = false;
			
			return b;
		}
	}
	/**
	 * 间隔图
	 *
	 */
	class TableBean {
		long id ; //图元ID
		long key ; //数据ID
		String  table ; // 表ID
		String  picture ; // 间隔图名字
		String  sign ;
		boolean  selected = false ;
		/**
		 * Equality uses table, picture, sign and selected only, so beans for different figures or
		 * keys can be equal; the row de-duplication in the table model relies on this.
		 */
		public boolean equals(Object object ){
			if(object instanceof TableBean){
				TableBean  bean = (TableBean)object ;
				if(bean.table.equals(table)&&
						bean.picture.equals(picture) 
						&&bean.sign.equals(sign)
						&&bean.selected ==selected ){
					return true ;
				}else {
					return false ;
				}
			}else {
				return false ;
			}
		}
	}

}
