/*
 * Shows a one-row table for the equipment key it is given, and on confirm generates (create mode)
 * or regenerates (edit mode) that key's bay diagram in a background thread. The constructor first
 * lists the bay-diagram files that already exist, then builds the table; a hidden status column
 * holds "1" for rows that must not be ticked. For each ticked row, the worker opens a template or
 * the existing file into the shared SyriLia.newBaseFrame, then draws the title, measurements and
 * protection content, sizes the canvas and saves. It also builds or removes a second page named
 * "-2.interval.pic.g". The border rectangles are found by lookup methods that store them in
 * fields, and later steps read those fields, so the lookups must run before the resizing that uses
 * them.
 */
package syrilia.tools.autogeninterval.LN;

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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Content panel hosted by a UIPlainDialog; the dialog's buttons call the confirm, cancel and help
 * overrides below, and the help button is relabelled as a select-all action.
 */
public class DirectCurrent_AutoGenInterval_2page extends UIPlainDialogPanel
{
	private JScrollPane  intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names already present in the region's interval display directory; getIntervalTableModel
	 * compares the generated file name against this list to decide the row status.
	 */
	private Vector<String> allPictrue = new Vector<String>();
	/**
	 * Cleared on confirm; otherwise only read and written through its accessors.
	 */
	private String	currentEqui = null;

	/**
	 * Mode constants passed by showCreateDialog and showEditDialog; create mode starts from a
	 * template, edit mode reopens the saved diagram.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Set by drawEquip to the fig tagged "量测边界"; it keeps its previous value when the current
	 * picture has no such fig.
	 */
	private FigRectangle equipBorderFig = null;
	/**
	 * Set by getTSYBRect to the last fig tagged "通信状态"; like the other border fields, it is only
	 * overwritten when a match is found.
	 */
	private FigRectangle specialBorderFig = null;
	/**
	 * Page-one protection border, set by getPropntRect and read after drawing to align the bottoms
	 * of the borders and size the canvas.
	 */
	private FigRectangle propntBorderFig = null;
	/**
	 * Page-two protection border, kept apart from propntBorderFig so that drawing page two does
	 * not overwrite page one's bounds.
	 */
	private FigRectangle propntBorderFig2 = null;
	private static Hashtable stNameHashtable = null;
	private String keyValue;
	/**
	 * Incremented by the worker thread once for each ticked row; confirmActionProformed reads it
	 * right after queuing the worker.
	 */
	int j = 0;

	/**
	 * initData must run before initUI, because building the table model compares the generated
	 * file name against allPictrue.
	 */
	public DirectCurrent_AutoGenInterval_2page(BaseFrame baseFrame,String keyValue,int mode)
	{
		this.baseFrame 	= baseFrame;
		this.keyValue = keyValue;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * 读取已有的间隔图文件列表
	 */
	private void initData()
	{
		try
		{
			// On any of the caught failures, allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/" + "interval",false);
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
	 * Uses absolute positioning: the scroll pane is placed at (4,47) with size 700x410 inside the
	 * 707x459 panel.
	 */
	private void initUI()
	{
		this.setLayout( null );
		this.setSize(new Dimension(707, 459));
		add(getIntervalScrollPane(), null);
	}

	/**
	 * Label the enclosing dialog shows on its confirm button; getCancelButtonText below supplies
	 * the cancel label in the same way.
	 */
	public String getConfirmButtonText()
	{
		return "确定";
	}

	public String getCancelButtonText()
	{
		return"取消";
	}

	/**
	 * Lazily built. The field is assigned before getIntervalTable is called, so the renderers
	 * created there can read this pane's background.
	 */
	private JScrollPane getIntervalScrollPane()
	{
		if(intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * 用于获取当前图的设备描述
	 * @return 当前图的设备描述
	 */
	public String getCurrentEqui()
	{
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui)
	{
		this.currentEqui = currentEqui;
	}

	/**
	 * Columns 0 (the TableBean) and 4 (the status flag) are squeezed to zero width. They stay in
	 * the model, because confirm and the renderers read them by index.
	 */
	private JTable getIntervalTable()
	{
		if(intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight( 20 );
			intervalTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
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
			// The text renderer covers columns 2 up to the last column; column 1 gets the checkbox
			// renderer.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for(int i = 2; i < intervalTable.getColumnCount(); i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * Builds at most one row, with these columns: 0 TableBean, 1 Boolean tick, 2 description, 3
	 * target file name, 4 status "0" or "1". If either query returns an empty string, the table is
	 * left with no rows.
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		if(intervalTableModel == null) {
			Vector values = new Vector();
			/**
			 * 取出所有 数据,以便填充表格
			 */
			String equieDescr = SQLAction_jk.queryCodeByKeyValue(keyValue+"");//编码
			String equieZ = SQLAction_jk.queryDescrByKeyValue(keyValue+"");//描述

			if(!equieDescr.equals("") && !equieZ.equals(""))
			{
				Vector tmp = new Vector();
				String temp = "0";
				// The file name comes from the code: every '/' is removed, then only the first '.'
				// is dropped. For example, "ab/c.d.e" becomes "abc.d.e" and then "abcd.e", which
				// is prefixed with the region and a dot and followed by the INTERVAL_PIC_TYPE
				// suffix.
				String compareEquiPcitrue = equieDescr.replaceAll("/","");
				int ind = compareEquiPcitrue.indexOf('.');
				if(ind != -1)
				{
					compareEquiPcitrue = compareEquiPcitrue.substring(0,ind)+compareEquiPcitrue.substring(ind + 1);
				}
				String tempEqui =  SystemConfig.getLocalRegion()  + "." + compareEquiPcitrue + FileType.INTERVAL_PIC_TYPE.toString();
				// In create mode, a row whose file already exists is locked ("1"). In edit mode, a
				// row whose file is missing is locked. Any other mode leaves the status "0".
				if(mode == CREATE_MODE)
				{
					if(allPictrue.contains(tempEqui))
					{
						temp = "1";
					}
				}
				else
				{
					if(mode == EDIT_MODE)
					{
						if(!allPictrue.contains(tempEqui))
						{
							temp = "1";
						}
						else
						{
							temp = "0";
						}
					}
				}
				// The bean in column 0 carries the key that the confirm worker uses for all of its
				// queries; picture and sign copy columns 3 and 4.
				TableBean  bean = new  TableBean();
				bean.key = keyValue;
				bean.picture = tempEqui;
				bean.sign=temp;
				tmp.add(bean);
				// A Boolean must sit in column 1 of row 0, because IntervalTableModel takes each
				// column's class from row 0; that is what gives the column a checkbox editor.
				tmp.add(new  Boolean(false));
				tmp.add(equieZ);
				tmp.add(tempEqui);
				tmp.add(temp);
				values.add(tmp);
			}

			Vector header = new Vector();
			header.add(" ");
			header.add(" ");
			header.add("公用信号描述");
			header.add("间隔图名称");
			header.add("标注");
			// The custom model is used so that its getColumnClass and isCellEditable apply; the
			// data is loaded afterwards with setDataVector.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(values, header);
		}
		return intervalTableModel;
	}

	/**
	 *返回对话框的标题
	 */
	public String getTitle()
	{
		if(mode == EDIT_MODE)
			return "修改间隔图";
		return "自动生成间隔图";
	}

	public String getTitlePanelTitle()
	{
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent()
	{
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is repurposed; helpActionProformed ticks every unlocked row.
	 */
	public String getHelpButtonText()
	{
		return "全选";
	}
	//click确定按钮后激发的动作
	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);
		currentEqui = null;
		final Thread add = new Thread(new Runnable() {
			private int k;

			public void run(){
				// The topology save flag stays set for the whole batch and is cleared after the
				// loop.
				TopologyMethod.sampleSave = true;
				// The template FileInfo is built once and reused for every create-mode row.
				FileInfo fileinfo = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());
				for(int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
					// Each row has its own catch, so an exception in one row does not stop the
					// rows after it.
					try
					{
						TableBean keyBean = (TableBean)intervalTableModel.getValueAt(i,0);
						if ( ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue() )
						{
							j++;
							if(mode == CREATE_MODE)
							{
								// Create mode opens the blank template; edit mode reopens the
								// saved file named in column 3.
								openIntervalTemplet(fileinfo);
							}
							else
							{
								FileInfo openInterFileinfo = new FileInfo(intervalTableModel.getValueAt(i,3).toString());

								openIntervalTemplet(openInterFileinfo);
							}
							String equipShow = (String) intervalTableModel.getValueAt(i, 2);
							// The panel is fetched again after every open, because
							// openIntervalTemplet replaces the picture inside the same shared
							// frame.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							if(mode == CREATE_MODE)
							{
								// Adds a link figure labelled "返回主站" that points back to the
								// picture the dialog was opened from.
								IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"返回主站");
								// The page-two name comes from the page-one name:
								// "X.interval.pic.g" becomes "X-2.interval.pic.g". A name without
								// that substring is left unchanged.
								String propnt2PicName = intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
								// The page-two link is created only when IntervalConfig reports
								// that the protection entries overflow page one; otherwise the
								// template's "间隔图二" figures are hidden.
								if(IntervalConfig.isNeedDrawPropnt2Page(keyBean.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage()))
								{
									IntervalConfig.createFigPoke(drawPanel,propnt2PicName,"间隔图二");
								}
								else
								{
									delFig("间隔图二");
								}
							}
							if(mode == EDIT_MODE)
							{
								// In edit mode the previous generated content is deleted first,
								// keeping only the borders, link figures and figures inside the
								// bay boundary.
								delefig();
								if(IntervalConfig.isNeedDrawPropnt2Page(keyBean.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage()))
								{
									displayFig("间隔图二");
									IntervalConfig.createFigPoke(drawPanel,intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g"),"间隔图二");
								}
								else
								{
									// When page two is no longer needed, its link is hidden, and
									// both its ".g" file and the matching ".s" file are deleted if
									// they exist. For example, "X-2.interval.pic.g" leads to
									// "X-2.interval.pic.s".
									delFig("间隔图二");
									String cacheOldFigPath = intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
									try
									{
										FileInfo intps2Info = new FileInfo(cacheOldFigPath);
										if(DataClient.IsRemoteFileExist(intps2Info))
											DataClient.deleteFile(intps2Info.getAbsolutePath(),-1,0);

										cacheOldFigPath = cacheOldFigPath.replace("interval.pic.g","interval.pic.s");
										FileInfo intps2InfoS = new FileInfo(cacheOldFigPath);
										if(DataClient.IsRemoteFileExist(intps2InfoS))
											DataClient.deleteFile(intps2InfoS.getAbsolutePath(),-1,0);
									}
									catch(Exception e) {
										System.out.println("删除文件"+cacheOldFigPath+"失败："+e.getMessage());
									}
								}
							}
							// Each drawing step has its own try block, so a failure in the title,
							// communication box, measurements or protection still lets the later
							// steps and the save run.
							try
							{
								drawTitle(drawPanel,equipShow);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							try
							{
								// Only the "FJ" region draws the communication-status block, and
								// only when the template has a "通信状态" rectangle.
								if("FJ".equals(SystemConfig.getLocalRegion()))
								{
									FigRectangle txztBorderFig = getTSYBRect(drawPanel);
									if(txztBorderFig != null){
										IntervalConfig.drawTXZT(txztBorderFig, drawPanel, keyBean.key+"");
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							try
							{
								drawEquip(drawPanel,keyBean.key);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							try
							{
								// getPropntRect also stores propntBorderFig, which the alignment
								// below reads; the numbers 3 and the page-one count are passed
								// through to IntervalConfig unchanged.
								IntervalConfig.drawPropntFor1Page(getPropntRect(drawPanel), drawPanel, keyBean.key,3,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
							}
							catch (Exception error)
							{
								error.printStackTrace();
							}
							// Both borders are stretched to the lower of the two bottoms. For
							// example, a protection bottom of 800 and a measurement bottom of 600
							// set the measurement border's bottom to 800.
							if( propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY())
							{
								equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
								equipBorderFig.adjust();
							}
							else
							{
								propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
								propntBorderFig.adjust();
							}
							// The canvas height is the larger of 945 and the border bottom plus
							// 10. A bottom of 900 gives 945; a bottom of 1000 gives 1010.
							if(propntBorderFig.getRightLowY() + 10.0f < 945.0f)
							{
								drawPanel.getFileProperty().setDrawPanelHeight(945.0f);
							}
							else
							{
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10.0f);
							}
							// The preferred size truncates the float width and height to int.
							drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
							try
							{
								String saifilename = intervalTableModel.getValueAt(i, 3).toString();

								FileInfo file = new FileInfo(saifilename);

								// Saved under the local host name; if getLocalHost fails, this
								// save is skipped and only the stack trace is printed.
								boolean a =  SaveOpenMethod.save(drawPanel,file,InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+a+file.getFileName());
							}
							catch (UnknownHostException e1)
							{
								e1.printStackTrace();
							}

							// In create mode, page two is built from its own template, with links
							// back to the calling picture and to page one ("间隔图一"), a title drawn
							// from the key, and the remaining protection entries.
							if(mode == CREATE_MODE)
							{
								//判断是否需要绘制第二个间隔图
								if(IntervalConfig.isNeedDrawPropnt2Page(keyBean.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage()))
								{
									openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getDirectCurrentPropntIntervalTempletPath()));
									DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
									IntervalConfig.createFigPoke(drawPanel2,baseFrame.getPictureName(),"返回主站");
									IntervalConfig.createFigPoke(drawPanel2,intervalTableModel.getValueAt(i, 3).toString(),"间隔图一");
									try
									{
										IntervalConfig.drawTitle(drawPanel2,keyBean.key + "");
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
									try
									{
										IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, keyBean.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
									}
									catch (Exception error)
									{
										error.printStackTrace();
									}
									// Uses the same 945-or-bottom-plus-10 height rule, this time
									// with the page-two border found by getPropntRect2.
									if(propntBorderFig2.getRightLowY() + 10.0f < 945.0f)
									{
										drawPanel2.getFileProperty().setDrawPanelHeight(945.0f);
									}
									else
									{
										drawPanel2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10.0f);
									}
									drawPanel2.setPreferredSize(new Dimension((int)drawPanel2.getFileProperty().getDrawPanelWidth(),(int)drawPanel2.getFileProperty().getDrawPanelHeight()));
									try
									{
										String saifilename = intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
										FileInfo file = new FileInfo( saifilename );
										boolean a =  SaveOpenMethod.save(drawPanel2,file,InetAddress.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ："+a+file.getFileName());
									}
									catch (UnknownHostException e1)
									{
										e1.printStackTrace();
									}
								}
							}
							// 如果当前为编辑模式，需要重新判断。
							else
							{
								// In edit mode, an existing page two is reopened and stripped down
								// by deleAllPropnt before it is redrawn. A missing page two is
								// built from the template exactly as in create mode.
								if(IntervalConfig.isNeedDrawPropnt2Page(keyBean.key+"",AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage()))
								{
									String saifilename = intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g");
									FileInfo file = new FileInfo( saifilename );
									try
									{
										boolean fileIsExist = DataClient.IsRemoteFileExist( new FileInfo(saifilename) );
										if(fileIsExist)
										{
											// The same FileInfo is used to open this file and,
											// further down, to save over it.
											openIntervalTemplet(file);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
											deleAllPropnt();
											try
											{
												IntervalConfig.drawTitle(drawPanel2,keyBean.key + "");
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											try
											{
												IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, keyBean.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
											}
											catch (Exception error)
											{
												error.printStackTrace();
											}
											if(propntBorderFig2.getRightLowY() + 10.0f < 945.0f)
											{
												drawPanel2.getFileProperty().setDrawPanelHeight(945.0f);
											}
											else
											{
												drawPanel2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10.0f);
											}
											drawPanel2.setPreferredSize(new Dimension((int)drawPanel2.getFileProperty().getDrawPanelWidth(),(int)drawPanel2.getFileProperty().getDrawPanelHeight()));
											try
											{
												boolean a =  SaveOpenMethod.save(drawPanel2,file,InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+a+file.getFileName());
											}
											catch (UnknownHostException e1)
											{
												e1.printStackTrace();
											}
										}
										else //不存在
										{
											openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getDirectCurrentPropntIntervalTempletPath()));
											DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
											IntervalConfig.createFigPoke(drawPanel2,baseFrame.getPictureName(),"返回主站");
											IntervalConfig.createFigPoke(drawPanel2,intervalTableModel.getValueAt(i, 3).toString(),"间隔图一");
											try
											{
												IntervalConfig.drawTitle(drawPanel2,keyBean.key + "");
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											try
											{
												IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, keyBean.key+"",4,AutoGenIntervalDefines_jk.getDirectCurrentPropntNumInFirstPage());
											}
											catch (Exception error)
											{
												error.printStackTrace();
											}
											if(propntBorderFig2.getRightLowY() + 10.0f < 945.0f)
											{
												drawPanel2.getFileProperty().setDrawPanelHeight(945.0f);
											}
											else
											{
												drawPanel2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10.0f);
											}
											drawPanel2.setPreferredSize(new Dimension((int)drawPanel2.getFileProperty().getDrawPanelWidth(),(int)drawPanel2.getFileProperty().getDrawPanelHeight()));
											try
											{
												FileInfo file2 = new FileInfo( saifilename );
												boolean a =  SaveOpenMethod.save(drawPanel2,file2,InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+a+file2.getFileName());
											}
											catch (UnknownHostException e1)
											{
												e1.printStackTrace();
											}
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
						}
					}
					catch (Exception ee)
					{
						ee.printStackTrace();
					}
				}
				// After the loop, the working frame is closed and disposed on the event thread,
				// and newBaseFrame is set back to null, so the next openIntervalTemplet call
				// builds a fresh frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if( SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null )
						{
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove( SyriLia.newBaseFrame );
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// Cleared on the worker thread right after the close is queued, so the flag can
				// become false before the close has run.
				TopologyMethod.sampleSave = false;
				// Queued after the close, so the completion message appears once the frame is
				// gone.
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from the event thread; the generation work itself runs off it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				add.start();
			}
		});

		// Sleeps 500 ms on the calling thread whenever j is even, including zero.
		if(j%2 == 0)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	//绘制水平居中的标题
	public static void drawTitle(DrawPanel drawpanel,String name)
	{
		// The title is centred horizontally: x = (panelWidth - textWidth) / 2. A panel width of
		// 1000 and a text width of 200 give x = 400.
		int x = drawpanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(),AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getTitleFontSize())).stringWidth(name);
		float titleX = (drawpanel.getFileProperty().getDrawPanelWidth()-x)/2;
		PicRobotMethod.create_Textbox(drawpanel,titleX,AutoGenIntervalDefines_jk.getTitleY(),name,
				AutoGenIntervalDefines_jk.getTitleFontName(),AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),AutoGenIntervalDefines_jk.getTitleFontColor());
	}

	/**
	 * Finds the measurement border, optionally moves its top below the communication block,
	 * queries the key's measurements and writes a heading, a rule line and one row per
	 * measurement. Each row has a static label and a dynamic "*" value; the border's bottom is
	 * then fitted to the rows.
	 */
	private void drawEquip(DrawPanel panel,String key)
	{
		ArrayList AllFigs = panel.getManager().getAllFigs();
		for(int i = 0; i < AllFigs.size(); i++)
		{
			Fig fig = (Fig)AllFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object serialName = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null && ((String)serialName).equals("量测边界") )
				{
					// The last matching figure wins; if none matches, the field keeps its value
					// from an earlier call.
					equipBorderFig = (FigRectangle)fig;
				}
			}
		}

		if(equipBorderFig != null)
		{
			//FJ地区需要将量测边界顶端移到通信状态边界下方
			if("FJ".equals(SystemConfig.getLocalRegion()))
			{
				if(AutoGenIntervalDefines_jk.getIsDrawTSYB())
				{
					FigRectangle tsybFig = getTSYBRect(panel);
					if(tsybFig != null)
					{
						// In FJ, the border's top is moved 10 below the communication block's
						// bottom; for example, a bottom of 140 puts the top at 150.
						equipBorderFig.setLeftTopY(tsybFig.getRightLowY()+10);
						equipBorderFig.adjust();
					}
				}
			}
		}

		// The query and the FJ hook run even when no border was found; only the drawing below is
		// skipped.
		Vector V  = SQLAction_jk.queryCurrentMeasure(key);
		if ("FJ".equals(SystemConfig.getLocalRegion()))
		{
			IntervalConfig.getEquip4FJDirsctCurrent(V, baseFrame.getPictureName());
		}

		if(equipBorderFig == null)
			return;

		float x = equipBorderFig.getX();
		float y = equipBorderFig.getY();
		System.out.println("量测_x"+x+" _y = "+y);
		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(equipBorderFig.getOriginalColor());
		attribute.setLineWidth(equipBorderFig.getLineWidth());
		attribute.setLineStyle(equipBorderFig.getLineStyle());

		//计算title X坐标偏移
		float boundleX     = equipBorderFig.getLeftTopX();
		float boundleWidth = equipBorderFig.getW();
		float leftWidth    = 10; //量测数值距离左边框的距离
		float titleXOff    = 1;
		float valueXOff    = 100;
		//计算量测数据X坐标偏移
		float titleX = boundleX + leftWidth;
		// With a border left of 20 and width 600, titleX is 30 and the value column titleX1 is 20
		// + 300 + 100 = 420; the heading then sits at 30 + 185 = 215.
		float titleX1 = boundleX + (boundleWidth / 2 * titleXOff) + valueXOff;
		float value_x = 0;
		float value_y = 0;

		//标题：量测信息
		y += 10;
		value_x = titleX + 185;
		value_y = y;
		PicRobotMethod.create_Textbox(panel,value_x,value_y,"量测信息",
				AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

		//标题下横线：
		float startx = equipBorderFig.getLeftTopX()+2;
		// The rule line is drawn 30 below the heading and runs from left+2 to right-2; the rows
		// start 10 below it at a 40-px pitch. For example, with y = 110 the rule is at 140 and the
		// rows at 150, 190, and so on.
		float starty = y + 30;
		value_x = equipBorderFig.getRightLowX()-2;
		value_y = starty;
		PicRobot.create_Line(panel,startx,starty,value_x,value_y,attribute);
		starty += 10;

		for(int i = 0; i < V.size(); i++)
		{
			value_x = titleX;
			value_y = starty + i * (40);

			// Column 1 gives the label: the text after the last '/' is kept, then the first '.' is
			// removed, so "a/b/c.d" becomes "c.d" and then "cd".
			StringBuffer sb = new StringBuffer(((Vector)V.get(i)).get(1).toString());
			if( sb.lastIndexOf("/") != -1 )
				sb = new StringBuffer(sb.substring(sb.lastIndexOf("/")+1));
			int ind = sb.toString().indexOf('.');
			if(ind != -1)
				sb = new StringBuffer(sb.substring(0,ind)+sb.substring(ind + 1));

			PicRobotMethod.create_Textbox(panel,value_x,value_y,sb.toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

			FigDTextbox dTextbox = PicRobotMethod.create_DTextbox(panel,titleX1,value_y,"*",
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());

			// The dynamic text is bound to the record key in column 0, derived with "value", and
			// shows 2 decimal places.
			dTextbox.setRecordname( new KeyID( ((Vector)V.get(i)).get(0).toString() ).deriveID("value").getKeyID());
			dTextbox.setDotLength(2);
		}


		// value_y was set to the rule's y before the loop, so with no measurements the bottom ends
		// 40 below the rule. The 200-px branch applies only when that value is 0; otherwise the
		// last row at 190, for example, gives a bottom of 230.
		if(value_y == 0)
		{
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
			equipBorderFig.adjust();
		}
		else
		{
			equipBorderFig.setRightLowY(value_y +40);
			equipBorderFig.adjust();
		}
	}

	//获取间隔图模板中的通信状态边界
	private FigRectangle getTSYBRect(DrawPanel drawPanel)
	{
		ArrayList AllFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < AllFigs.size(); i++)
		{
			Fig fig = (Fig)AllFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object serialName = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null)
				{
					if(serialName.toString().equals("通信状态"))
					{
						specialBorderFig = (FigRectangle)fig;
					}
				}
			}
		}
		return specialBorderFig;
	}

	/**
	 *功能：删除间隔图中不必要的图形<br>
	 *保留量测边界、保护边界、间隔图边界、通信状态边界、光敏点、返回主站<br>
	 *以及位于间隔图边界内的图形，删除其它图元。
	 */
	private void delefig()
	{
		DrawPanel drawpanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allF = drawpanel.getManager().getAllFigs();
		ArrayList exceptDeleFig = new ArrayList();
		ArrayList realDeleFig = new ArrayList();
		FigRectangle lancaster=null;
		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(f.getFigsRelationship() != null)
			{
				Object serialName = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null)
				{
					if(serialName.toString().equals("量测边界"))
					{
						exceptDeleFig.add(f);
					}
					else if(serialName.toString().equals("保护边界"))
					{
						exceptDeleFig.add(f);
					}
					else if(serialName.toString().equals("间隔图边界"))
					{
						lancaster=(FigRectangle)f;
						exceptDeleFig.add(f);
					}
					else if(serialName.toString().equals("通信状态"))
					{
						FigRectangle txzt=(FigRectangle)f;
						txzt.setRightLowY(140);
						txzt.adjust();
						exceptDeleFig.add(f);
					}
				}

				Object figType = f.getFigsRelationship().getRelationHash().get("图例属性");
				if( figType!= null )
				{
					if(figType.toString().equals("光敏点"))
					{
						exceptDeleFig.add(f);
					}
					else if(figType.toString().equals("返回主站"))
					{
						exceptDeleFig.add(f);
					}
				}
			}
		}

		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			// The inequalities are strict, so a figure centred exactly on the boundary's edge (for
			// example x = 100 with a right edge of 100) is not kept by this pass.
			if(f.getCenterX()>lancaster.getLeftTopX()&&f.getCenterY()>lancaster.getLeftTopY()&&
				f.getCenterX()<lancaster.getRightLowX()&&f.getCenterY()<lancaster.getRightLowY()
			){
				if( f.getFigsRelationship() != null)
				{
					Object serialName = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(serialName != null)
					{
						if(!serialName.toString().equals("间隔图边界"))
							exceptDeleFig.add(f);
					}
					else
					{
						exceptDeleFig.add(f);
					}
				}
				else
				{
					exceptDeleFig.add(f);
				}
			}
		}

		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(!exceptDeleFig.contains(f))
				realDeleFig.add(f);
		}

		processDeleteKeyPressed( realDeleFig );
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(realDeleFig.size());


	}

	/**
	 *功能：删除给定的图元（间隔图元连同其包含的图元），<br>
	 *将其存在标记置为false并通知观察者。
	 */
	protected void processDeleteKeyPressed(ArrayList allDeleteFigs)
	{
		ArrayList allF = new ArrayList();
		int fi, figNum, i, rNum, cNum;
		for(fi =0; fi < allDeleteFigs.size(); fi ++)
		{
			Fig f = (Fig)allDeleteFigs.get(fi);

			if(f instanceof FigBay)
			{
				allF.addAll(((FigBay)f).getBayFigs());
			}

			allF.add(f);
		}

		ArrayList figs = allF;
		figNum = figs.size();
		for(i = 0; i < figNum; i++)
		{
			Fig f = (Fig)figs.get(i);
			Connector conn;
			FigConnectPoint fcp;
			String eventName = null;

			// While the group-select mode is active, every cell of its history link has its exist
			// flag cleared again for each deleted figure.
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();//数据关联点
			if (mode instanceof GroupSelectMode )
			{
				HisDBLink selectHisDBLink = ( (GroupSelectMode)mode).getHisDBLink();
				for(rNum = 0; rNum < selectHisDBLink.getRow(); rNum++)
				{
					for(cNum = 0; cNum < selectHisDBLink.getCol(); cNum++)
					{
						Fig pic = (Fig)selectHisDBLink.getFig(rNum,cNum);
						if(pic != null)
						{
							pic.setExistFlag(false);//关联点存在标记
						}
					}
				}
			}

			// Connectors and connect points use their open-time exist setter; every other figure
			// uses setExistFlag.
			if(f instanceof Connector)//连接线
			{
				conn = (Connector)f;
				conn.setExistFlagWhenOpen(false);
				eventName = "exist";

			}
			else if(f instanceof FigConnectPoint)//连接点
			{
				fcp = (FigConnectPoint)f;
				fcp.setExistFlagWhenOpen(false);//连接点关联点
				eventName = "exist";
			}
			else
			{
				f.setExistFlag(false);						//关联点存在标记
				eventName = "exist";
			}

			Observable o = f.getInformer();
			if(o != null)
			{
				o.notifyObservers(eventName);
			}

		}
		figs.clear();
	}

	/**
	 * Opens the given file into the single shared frame, creating it first if needed, and closes
	 * the current picture before opening. It uses SwingUtilities.invokeAndWait, which Swing
	 * rejects on the event dispatch thread, so it has to be called from a worker thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileinfo)
	{
		if(SyriLia.newBaseFrame == null)
		{
			//图形窗口还没有打开
			try
			{
				SwingUtilities.invokeAndWait( new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screensize = StartApplication.getCurrentScreenSize();
			Dimension windowSize = SyriLia.newBaseFrame.getSize();
			if(windowSize.height > screensize.height)
				windowSize.height = screensize.height;
			if(windowSize.width > screensize.width)
				windowSize.width = screensize.width;
			SyriLia.newBaseFrame.setLocation((screensize.width - windowSize.width)/2,(screensize.height - windowSize.height)/2);
			// This second setLocation replaces the centred one, leaving the working frame off
			// screen while it is shown.
			SyriLia.newBaseFrame.setLocation(-10000,-1000);

			try
			{
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if( SyriLia.newBaseFrame.getDrawPanel() != null )
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The file is opened with its own subset name, the frame's graphics
					// configuration and the "dis" argument.
					SyriLia.newBaseFrame.openPerform(fileinfo,
							fileinfo.getSubSetName(), SyriLia.newBaseFrame.
							getGraphicsConfiguration(), "dis");
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed( e );
	}

	/**
	 * Ticks only rows whose status is "0"; locked rows are left unchanged.
	 */
	public void helpActionProformed(ActionEvent e)
	{
		for(int i = 0; i < getIntervalTableModel().getRowCount(); i ++)
		{
			if(getIntervalTableModel().getValueAt(i,4).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Searches the calling frame's layer manager by id and returns the first match, or null when
	 * there is none.
	 */
	private Fig getRealFig(long figId)
	{
		Fig fig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0; i < allFigs.size(); i++)
		{
			Fig f = (Fig)allFigs.get(i);
			if(f.getId() == figId)
			{
				fig = f;
				break;
			}
		}
		return fig;
	}

	/**
	 * Falls back to the id as text; for example, 42 with no linkage returns "42". When a linkage
	 * exists, it builds a KeyID from the first record's table and record ids and its first field.
	 */
	public String getKeyValue(long figId)
	{
		String keyValue = figId + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if(dbLinkage != null)
		{
			Vector dbRecordLinkage = dbLinkage.getDBRecordlinkageList();
			if(dbRecordLinkage.size() > 0)
			{
				DBRecordlinkage record = (DBRecordlinkage) dbRecordLinkage.get(0);
				Iterator dbFieldsIt = record.getDbFieldLinkage().iterator();
				if (dbFieldsIt.hasNext())
				{
					DBfieldlinkage fieldLinkage = (DBfieldlinkage)dbFieldsIt.next();
					KeyID keyId = new KeyID(record.getTableID(), fieldLinkage.getFieldID(), record.getRecordID());
					keyValue = keyId.getKeyID();
				}
			}
		}
		return keyValue;
	}

	private static Hashtable getStNameHashtable()
	{
		if(stNameHashtable == null)
		{
			String dbNameList="local,realtime,scada,null";
			Vector argvColNameList=new Vector();
			argvColNameList.add("id");
			argvColNameList.add("name");
			argvColNameList.add("code");
			Object dbTableContents = null;
			try
			{
				DataClient.RTDBRead(dbNameList, "substation", argvColNameList);
			}
			catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
	 *功能:获取间隔图中的保护边界,为了绘制保护
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{
		ArrayList AllFigs = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < AllFigs.size(); i++)
		{
			Fig fig= (Fig)AllFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object serialName = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null && serialName.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)fig;
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * 显示自动生成间隔图对话框
	 */
	public static void showCreateDialog(BaseFrame baseFrame,String keyId)
	{
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval_2page(baseFrame,keyId,CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * 修改间隔图
	 */
	public static void showEditDialog(BaseFrame baseFrame,String keyId)
	{
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenInterval_2page(baseFrame,keyId,EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * 获得保护边界
	 * @param panel 远图
	 * @return 保护边界
	 */
	private FigRectangle getPropntRect2(DrawPanel panel)
	{
		ArrayList AllFigs = panel.getManager().getAllFigs();
		for(int i = 0; i < AllFigs.size(); i++)
		{
			Fig fig = (Fig)AllFigs.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object serialName = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null && serialName.toString().equals("保护边界")){
					propntBorderFig2 = (FigRectangle)fig;
				}
			}
		}
		return propntBorderFig2;

	}

	/**
	 * 隐藏特定图元
	 * @param deleteType 图元图例属性
	 */
	private void delFig(String deleteType)
	{
		ArrayList allDeleteFigs =  new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allF = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(f.getFigsRelationship() != null)
			{
				Object figType = f.getFigsRelationship().getRelationHash().get("图例属性");
				if( figType!= null && figType.toString().equals(deleteType))
				{
					 FigPropertiesOnMap map = new FigPropertiesOnMap();
					 map.addViewRange(0,16,(byte) 3);
					 f.setPropertiesOnMap(map);
				}
			}
			if(f instanceof FigTextbox)
			{
				FigTextbox tb = (FigTextbox)f;
				if(deleteType.equals(tb.getTextString()))
				{
					f.setOriginalColor(new Color(0,0,0));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * 显示特定图元
	 * @param deleteType 图元图例属性
	 */
	private void displayFig(String deleteType)
	{
		ArrayList allDeleteFigs =  new ArrayList();
		DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allF = drawPanel.getManager().getAllFigs();
		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(f.getFigsRelationship() != null)
			{
				Object figType = f.getFigsRelationship().getRelationHash().get("图例属性");
				if( figType!= null && figType.toString().equals(deleteType))
				{
					 FigPropertiesOnMap map = new FigPropertiesOnMap();
					 map.addViewRange(0,16,(byte) 1);
					 f.setPropertiesOnMap(map);
				}
			}
			if(f instanceof FigTextbox)
			{
				FigTextbox tb = (FigTextbox)f;
				if(deleteType.equals(tb.getTextString()))
				{
					f.setOriginalColor(new Color(255,255,255));
				}
			}
		}
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * 删除除保护边界、光敏点、返回主站、间隔图一以外的所有图元
	 */
	private void deleAllPropnt()
	{
		ArrayList allF = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList exceptDeleFig = new ArrayList();
		ArrayList realDeleFig = new ArrayList();
		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(f.getFigsRelationship() != null)
			{
				Object serialName = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if( serialName != null)
				{
					if(serialName.toString().equals("保护边界"))
					{
						exceptDeleFig.add(f);
					}
				}

				Object figType = f.getFigsRelationship().getRelationHash().get("图例属性");
				if( figType!= null )
				{
					if(figType.toString().equals("光敏点"))
					{
						exceptDeleFig.add(f);
					}
					else if(figType.toString().equals("返回主站"))
					{
						exceptDeleFig.add(f);
					}
					else if(figType.toString().equals("间隔图一"))
					{
						exceptDeleFig.add(f);
					}
				}
			}
		}
		for(int i = 0; i < allF.size(); i++)
		{
			Fig f = (Fig)allF.get(i);
			if(!exceptDeleFig.contains(f))
				realDeleFig.add(f);
		}
		processDeleteKeyPressed( realDeleFig );
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(realDeleFig.size());
	}


	/**
	 * The model behind the table; its overrides decide each column's editor and which cells can be
	 * edited.
	 */
	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel(){
			super();
		}

		public IntervalTableModel(Object[][] data,Object[] obj){
			super(data,obj);
		}

		/**
		 * Each column's class is taken from row 0, so the Boolean in column 1 gets a checkbox
		 * editor.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * Locked rows (status "1") and columns 2 to 4 are read-only, so only the tick of an
		 * unlocked row can be changed.
		 */
		public boolean isCellEditable(int row, int column) {
			boolean flag = true;
			String str = (String)getValueAt(row,4);
			if(str.equals("1"))
				flag  = false;
			if(column == 2 || column == 3 || column == 4)
				flag  = false;
			return flag;
		}
	}

	/**
	 * Checkbox renderer for column 1. Locked rows get the background (186,201,235) with black
	 * text, and other rows use the table's colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		Color bColor;
		public BooleanRenderer(Color bColor)
		{
			this.bColor = bColor;
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			String str = table.getValueAt(row,4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(str.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			if (value == null)
				setSelected(false);
			else
				setSelected((Boolean) value);
			return this;
		}
	}

	/**
	 * Text renderer for columns 2 and up. The table's colours replace the superclass's selection
	 * colours for every column but 0, and locked rows get the same tint as the checkbox.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor;
		public IntervalCellRender(Color bColor)
		{
			this.bColor = bColor;

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,int row, int column)
		{
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String str = table.getValueAt(row,4).toString();
			if(column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if(str.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			return component;
		}
	}

	/**
	 * Object stored in column 0; the confirm worker reads key, while picture and sign copy the
	 * row's file name and status.
	 */
	class TableBean
	{
		String key ;//表关联id
		String picture;//相关图
		String sign;//标记
		boolean selected = false;
	}
}
