/*
 * Builds interval pictures for equipment picked from the open picture. The panel lists one row per
 * matching icon and lets the user tick rows. A background thread then handles each ticked row. It
 * opens the template (create mode) or the existing picture (edit mode) in one shared off-screen
 * frame, then strips the old content. Next it draws the title, plate, communication, remote/local,
 * measurement and protection blocks, stacking their border rectangles downward. It copies the
 * bay's connected figures from the source picture and saves the result. The border fields, txfigs
 * and rectanglejgtY are shared between the steps, so delefig must run before the border getters.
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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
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
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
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
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 修改和自动生成变压器间隔图类
 * 所有界面上的事件都在此处理
 */
public class SXfmr_EditGenInterval extends UIPlainDialogPanel
{
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	/**
	 * Source picture the dialog was opened from; its selection and layers feed the table, its DB
	 * links give keys, its figures are copied into each generated picture, and it is closed and
	 * reopened after every save.
	 */
	private BaseFrame baseFrame = null;
	/** 间隔图目录下的所有图名称 */
	private Vector allPictrue = new Vector();
	/** 当前操作的设备 */
	private String currentEqui = null;
	/** 创建模式 */
	private static int CREATE_MODE = 1;
	/** 修改模式 */
	private static int EDIT_MODE = 2;
	
	/** 当前模式 */
	private int mode;
	
	/** 保护边界图元 */
	private FigRectangle propntBorderFig=null;
	/** 压板边界图元 */
	private FigRectangle ybBorderFig=null;
	/** 通信状态边界图元 */
	private FigRectangle txztBorderFig=null;
	/** 远方就地边界图元 */
	private FigRectangle yfjdBorderFig=null;
	/** 间隔图边界图元 */
	private FigRectangle picBorderFig=null;
	/** 量测边界图元 */
	private FigRectangle equipBorderFig=null;
	/** 挡位边界图元 */
	private FigRectangle tagBorderFig=null;
	/** 特殊边界图元 */
	private FigRectangle specialBorderFig=null;
	
	/** 间隔图模板边界的Y坐标 */
	private float rectanglejgtY= 0.0f;
	
	/** 标记需要移动的元素 */
	private ArrayList txfigs = new ArrayList();
	
	/** 变压器线圈电压档位调节信息获取系统菜单模板的名称 */
	private static final String TAPNAME = "tap";
	/** 变压器线圈高压侧类型 */
	private static final String HIGHWINDING = "HIGH_WINDING";
	
	/**
	 * Visited set for searchFig, keyed by figure id as text; device and oval figures are recorded
	 * here so lines do not walk back into them.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	/**
	 * Visited set of lines for searchFig; the walk ends because a line already present here is
	 * never expanded again. Both maps are replaced at the start of each drawPic call.
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	
	/**
	 * Counts ticked rows handled by the worker thread; it is never reset, so it grows across
	 * confirmations, and its parity is tested at the end of confirmActionProformed.
	 */
	int j  = 0;
	/**
	 * Figures that adjustFig labels; it reads this list and appends the text boxes it creates, so
	 * the list must be assigned before that call.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * initData must come before initUI, because building the table model compares each row's
	 * picture name against allPictrue. A mode other than CREATE_MODE or EDIT_MODE leaves every
	 * row's sign at "0".
	 */
	public SXfmr_EditGenInterval(BaseFrame baseFrame, int mode)
	{
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();		
	}
	
	/**
	 * A listed name counts only when it equals the built picture name exactly, including the
	 * region prefix and the type suffix.
	 */
	private void initData()
	{
		try
		{
			// These names decide each row's sign. Failures are only printed, which leaves
			// allPictrue empty.
			allPictrue = FileServ.listFileName(
							DomainManager.getLocalDomain(), 
							"data/graph/" +
							SystemConfig.getLocalRegion() +
							"/display/interval",
							false
					);
		} catch(DataFaultException e)
		{
			e.printStackTrace();
		} catch(ServiceConnectionException e)
		{
			e.printStackTrace();
		} catch(LocatorException e)
		{
			e.printStackTrace();
		} catch(ProxyFaultException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Absolute layout: the panel is fixed at 707x459 and the scroll pane at 700x410 from (4,47),
	 * so resizing the dialog does not reflow the table.
	 */
	private void initUI()
	{
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);		
	}

	public String getConfirmButtonText()
	{
		return "确定";
	}
	
	public String getCancelButtonText()
	{
		return "取消";
	}
	
	/**
	 * Built once; creating it also builds the table, which in turn builds the model from the
	 * current selection.
	 */
	private JScrollPane getIntervalScrollPane()
	{
		if (intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());			
		}
		return intervalScrollPane;
	}

	/**
	 * Returns the currentEqui.
	 * @return String
	 */
	public String getCurrentEqui()
	{
		return currentEqui;
	}

	/**
	 * Sets the currentEqui.
	 * @param currentEqui The currentEqui to set
	 */
	public void setCurrentEqui(String currentEqui)
	{
		this.currentEqui = currentEqui;
	}
	
	/**
	 * The table is built from inside getIntervalScrollPane after intervalScrollPane is assigned,
	 * which is why the pane's background can be read below; calling this first would find the pane
	 * still null.
	 */
	private JTable getIntervalTable()
	{
		if (intervalTable == null)
		{
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

			// Columns 0, 2 and 5 are hidden by forcing all three widths to zero; they hold the
			// TableBean, the device ID and the sign, which code reads by index even though the
			// user cannot see them.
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

			// bColor is handed to both renderers, but the colours they paint come from the table
			// and a fixed light blue.
			IntervalCellRender color = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanColor = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanColor);

			// Column 0 keeps the default renderer; columns 2 to the last column share the shading
			// renderer, and column 1 shows a check box.
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(color);
			}
		}		
		return intervalTable;
	}
	
	/**
	 * Collects three parallel lists (figure ids, device keys, table names) that stay aligned by
	 * index, then turns each entry into one table row. The model is built once and cached, so
	 * later selection changes in the source picture are not reflected.
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		if (intervalTableModel == null)
		{
			Vector datav = new Vector();
			ArrayList iconKeys = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tableNames = new ArrayList();
			
			// With a selection, bays and directly selected icons are considered; with no selection
			// every icon on every layer is.
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (selectedFigs.size() > 0)
			{
				for (int i = 0; i < selectedFigs.size(); i++)
				{
					Fig fig = (Fig) selectedFigs.get(i);
					// For a bay, only member icons whose key belongs to table ID 407 or 412 are
					// taken. For a directly selected icon, any icon with a table name is taken.
					if (fig instanceof FigBay)
					{
						ArrayList arrayList = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < arrayList.size(); j++)
						{
							Fig ifig = (Fig) arrayList.get(j);
							if (ifig instanceof FigIcon)
							{								
									FigIcon iconfig = (FigIcon) ifig;
									IconType type = iconfig.getIconType();
									
									if (type.getTableNames().size() > 0)
									{
										// With several table names, the key is taken from the
										// icon's key list at the same index as the first name
										// equal to "407" or "412"; for example, names [x, 412]
										// give index 1, so the second key is used.
										if (type.getTableNames().size() > 1)
										{
											int index = isBay(type.getTableNames());
											if (index != -1)
											{												
												ids.add(Long.valueOf(iconfig.getId()));
												iconKeys.add(iconfig.getKeysList().get(index));
												tableNames.add(type.getTableNames().get(index).toString());
											}
										} else 
										{
											// With one table name, the table ID is checked on the
											// key from the figure's DB link instead, and that key
											// goes through changeId only, without queryXmfrId.
											if (isBay(iconfig.getId()))
											{
												ids.add(Long.valueOf(iconfig.getId()));
												iconKeys.add(changeId(getKeyValue(iconfig.getId())));
												tableNames.add(type.getTableNames().get(0).toString());
											}	
										}
									}									
							}
							
						}
					} else if (fig instanceof FigIcon)
					{						
							// A directly selected icon needs no table ID check; its linked key is
							// first mapped through SQLAction_jk.queryXmfrId, then changeId.
							FigIcon iconfig = (FigIcon) fig;
							IconType type = iconfig.getIconType();
							
							if (type.getTableNames().size() > 0)
							{			
								ids.add(Long.valueOf(iconfig.getId()));
								iconKeys.add(
										changeId(SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId()))
										));
								tableNames.add(type.getTableNames().get(0).toString());
								
							}							
					}
				}
				
			} else 
			{
				// getAllFigs(false) is called on the layer manager here, while the border searches
				// use the manager's getAllFigs() on the target panel.
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				
				for (int j = 0; j < allFigs.size(); j++)
				{
					Fig fig = (Fig) allFigs.get(j);
					
					if (fig instanceof FigIcon)
					{						
							FigIcon iconfig = (FigIcon) fig;
							IconType type = iconfig.getIconType();
							
							if (type.getTableNames().size() > 0)
							{			
								ids.add(Long.valueOf(iconfig.getId()));
								iconKeys.add(
										changeId(SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId()))
										));
								tableNames.add(type.getTableNames().get(0).toString());
								
							}							
					}
				}
			}
			
			baseFrame.getPictureName();
			// Each key and id must parse as a long; a non-numeric key throws NumberFormatException
			// out of the model build and so out of the constructor.
			for (int j = 0; j < iconKeys.size(); j++)
			{
				long key = Long.parseLong(iconKeys.get(j).toString());
				long id = Long.parseLong(ids.get(j).toString());
				String table = (String)tableNames.get(j);

				// 获取key对应的库code
				String deviceID = SQLAction_jk.queryCodeByKeyValue(key + "");
				// 修改设备编码去掉'/'
				deviceID = deviceID.replaceAll("/", "");
				// 去掉第一个'.'
				int index = deviceID.indexOf('.');
				// Only the first dot is dropped after all slashes are removed; for example,
				// "ST/1.T1.x" becomes "ST1.T1.x" and then "ST1T1.x".
				if (index != -1)
				{
					String tmp = deviceID.substring(0, index);
					deviceID = tmp + deviceID.substring(index + 1);
				}
				// 取得描述
				String deviceName = SQLAction_jk.queryDescrByKeyValue(key + "");				
				
				// Rows with an empty code or description are skipped, so table row numbers need
				// not match indexes in the three lists.
				if (deviceID.equals("") || deviceName.equals(""))
				{
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}

				Vector bean = new Vector();
				// Sign "1" marks a row that cannot be generated in this mode. In create mode that
				// means a picture with this name already exists; in edit mode it means none
				// exists. Sign "1" rows are shaded, locked, and skipped by select-all.
				String sign = "0";
				// For example, region "FJ" and device ID "ST1T1.x" give "FJ.ST1T1.x" followed by
				// the interval picture type text; an empty region adds no prefix or dot.
				String name = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + deviceID + FileType.INTERVAL_PIC_TYPE.toString();
				if (mode == CREATE_MODE)
				{
					if (allPictrue.contains(name))
					{
						sign = "1";
					}
				} else if (mode == EDIT_MODE)
				{
					if (allPictrue.contains(name))
					{
						sign = "0";
					} else 
					{
						sign = "1";
					}
				}

				// The bean in hidden column 0 carries the figure id, numeric key and table name
				// that the worker thread needs later.
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = key;
				tb.table = table;
				tb.picture = name;
				tb.sign = sign;

				// Column order is fixed: 0 bean, 1 tick box, 2 device ID, 3 description, 4 picture
				// name, 5 sign. Other methods read columns 1, 4 and 5 by these indexes.
				bean.add(tb);				
				bean.add(new Boolean(false));
				bean.add(deviceID);
				bean.add(deviceName);
				bean.add(name);
				bean.add(sign);
				
				datav.add(bean);
			}

			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");

			// Column classes come from row 0, so column 1 is reported as Boolean and edited as a
			// check box.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(datav, columnNames);
		}
		return intervalTableModel;
	}
	
	/**
	 * 回复原id的方法
	 * 
	 * @param id
	 * @return
	 */
	private String changeId(String id)
	{
		// The derived key is used only when SQLAction_jk.IS_WITH_BAY_ID is set, to look up the bay
		// ID; otherwise the input string is returned unchanged.
		KeyID keyID = new KeyID(id);
		keyID = keyID.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID) return SQLAction_jk.getBayId(keyID.getKeyID());
		return id;
	}
	
	/**
	 * 是否是间隔的判断方法
	 * 
	 * @param tableNames
	 * @return 间隔表名的下标，没有则为 -1
	 */
	private int isBay(ArrayList tableNames)
	{
		// Names are compared as text, and the first match wins: ["100", "412", "407"] returns 1,
		// and a list with neither value returns -1.
		for (int i = 0; i < tableNames.size(); i++)
		{
			if (tableNames.get(i).toString().equals("407")
					|| tableNames.get(i).toString().equals("412"))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Uses the figure's linked key; if the figure has no DB link, getKeyValue returns the bare id
	 * text, and that is what gets parsed as a KeyID.
	 */
	private boolean isBay(long id)
	{
		String key = this.getKeyValue(id);
		KeyID keyID = new KeyID(key);
		keyID = keyID.deriveID(null);
		if (keyID.getTableID() == 407 ||
				keyID.getTableID() == 412)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Any mode other than EDIT_MODE gets the create title.
	 */
	public String getTitle()
	{
		if (mode == EDIT_MODE)
		{
			return "修改间隔图";
		} else 
		{
			return "自动生成间隔图";	
		}
		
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
	 * The help button is relabelled and its handler performs select-all.
	 */
	public String getHelpButtonText()
	{
		return "全选";
	}
	
	/**
	 * The row work runs on a separate thread because openIntervalTemplet uses
	 * SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread.
	 * currentEqui is cleared first so searchFig can set it fresh during copying.
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);
		/////////////////////////////////////////////
		// 读取指定的图模板文件
		// 打开指定的图
		// 修改间隔图单线图信息（厂站名称），电压信息
		// 保存图模板到指定的文件
		/////////////////////////////////////////////

		currentEqui = null;

		// Rows are handled in table order, one at a time, all in the same hidden frame, so each
		// row's picture is finished and saved before the next one is opened.
		final Thread thread = new Thread(new Runnable() {
			private int k;
			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is set back to
				// false after the row loop.
				TopologyMethod.sampleSave = true;
			
				// 找到指定的图存放的路径
				FileInfo fi = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());

				// The loop reads the model directly, so rows ticked while the thread runs may also
				// be picked up.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
		
					try{
						// Any exception in a row is caught at the end of the loop body, so one
						// failing picture does not stop the rest of the batch.
						TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);
						Boolean flag = (Boolean) intervalTableModel.getValueAt(i, 1);
					    if(flag.booleanValue())
			            {
							j++;
					                   
		                    // The template (create mode) or the picture named in column 4 (edit
		                    // mode) is opened into the shared hidden frame. The result is saved
		                    // under the name in column 4.
		                    String fileName= intervalTableModel.getValueAt(i, 4).toString();
				            // 打开指定名称的间隔图模板
				            FileInfo currentPictureInfo = (mode == CREATE_MODE) ? new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath()) : new FileInfo(fileName);
				            // After this call, the hidden frame shows only the picture for this
				            // row; any earlier picture in it has been closed.
				            openIntervalTemplet(currentPictureInfo);
				                
				            // drawPanel belongs to SyriLia.newBaseFrame, which
				            // openIntervalTemplet fills. It is fetched again for each row.
				            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
				                
				            // 图形存在有关联的图元进行删除
				            delefig();			            
				            
				            // 标注
				            try{
					            // delefig has just reset the border rectangles to fixed template
					            // positions, recorded the picture border's top and marked the
					            // figures to move. Every drawing step below depends on that state.
					            IntervalConfig.drawTitle(drawPanel, tb.key+"");
				            }catch(Exception e)
				            {
				            	e.printStackTrace();
				            }

							//先画压板信息
							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								// In the FJ region the special plate block is drawn first, so the
								// plate, communication and measurement borders can be placed below
								// its bottom edge.
								if(AutoGenIntervalDefines_jk.getIsDrawTSYB())
								{
									try {
										// 特殊边界图元
										FigRectangle ybRect = getTSYBRect(drawPanel);
										if (ybRect != null) {
											IntervalConfig.drawTSYB(ybRect, drawPanel, tb.key + "");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// getYBRect also moves the plate border under the special border when
							// one is drawn.
							try{
							    // 如果需要画压板图元
								if (IntervalConfig.isDrawYB)
								{
									// 压板边界图元
									FigRectangle ybRect = getYBRect(drawPanel);
									IntervalConfig.drawYB(ybRect, drawPanel,tb.key+"");
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						    //再画通信状态信息表格
							try {
								// 如果需要画通信状态图元
								if (IntervalConfig.isDrawTXZT)
								{
									// 通信状态边界图元
									FigRectangle txztRect = getTXZTRect(drawPanel);
									// getTXZTRect places the communication border under the plate
									// border when plates are drawn, so the blocks stack in drawing
									// order.
									IntervalConfig.drawTXZT(txztRect, drawPanel, tb.key + "");
								}
							}catch (Exception e)
							{
								e.printStackTrace();
							}
							try {
								if (IntervalConfig.isDrawYFJD) {

									// 远方就地图元
									FigRectangle yfjdRect = getYFJDRect(drawPanel);
									// The remote/local border keeps its reset top of 96; only its
									// contents are drawn here.
									IntervalConfig.drawYFJD(yfjdRect, drawPanel, tb.key + "");
										}
							}catch (Exception e)
							{
								e.printStackTrace();
							}
							// Evens out the two side-by-side blocks: for example, a communication
							// bottom of 180 and a remote/local bottom of 260 make the
							// communication bottom 260.
							if (IntervalConfig.isDrawTXZT && IntervalConfig.isDrawYFJD) {
								// 重新设置通信状态框的距离（Y）
								if (txztBorderFig.getRightLowY() < yfjdBorderFig.getRightLowY()) {
									txztBorderFig.setRightLowY(yfjdBorderFig.getRightLowY());
									txztBorderFig.adjust();
								}
							}

							// 查找间隔图边界
							ArrayList arrList = drawPanel.getManager().getAllFigs();
							for (int j = 0; j < arrList.size(); j++) {

								Fig fig = (Fig) arrList.get(j);
								if (fig.getFigsRelationship() != null) {
									String proName = "间隔图模板属性";
									Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
									if (pro != null) {
										if (pro.toString().equals("间隔图边界")) {
											picBorderFig = (FigRectangle) fig;
										}
									}
								}
							}
							// Puts the picture border 10 below the communication block, so figures
							// inside it must follow by the same amount.
							if(IntervalConfig.isDrawTXZT) {
								//间隔图边界的左上Y坐标
								picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
								picBorderFig.adjust();
							}

							// For example, if delefig recorded a top of 300 and the border now
							// starts at 350, deltaY is 50 and every kept figure moves down 50.
							float deltaY = picBorderFig.getLeftTopY() - rectanglejgtY;

							// 移动元素
							for (int j = 0; j < txfigs.size(); j++) {

								Fig tmp = (Fig) txfigs.get(j);

								// Observers are told "move" after each shift so linked figures can
								// follow.
								tmp.move(0, deltaY);
								if(tmp.getInformer() != null){
									tmp.getInformer().notifyObservers("move");
								}
								tmp.adjust();
							}

							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								try{
									// Only the FJ region copies the bay's figures from the source
									// picture into this picture.
									drawPic(drawPanel, tb.table, tb.key + "", tb.id + "");
								}catch (Exception e)
								{
									e.printStackTrace();
								}
							}                         
								// 如果需要画量测
							if (IntervalConfig.isReDrawMeasure)
							{
							// getEquipRect stacks the measurement border under the lowest drawn
							// upper block. Column 4's picture name is passed for the FJ extra
							// measurements.
							try{
							 // 量测边界图元
							     FigRectangle equipRect = getEquipRect(drawPanel);
									                    
							 // 量测
                                drawEquip(equipRect, drawPanel, 
									// 表名
										tb.table, 
									// KEY值
										tb.key + "", intervalTableModel
											.getValueAt(i, 4)
													.toString());
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							}
							// getPropntRect puts the protection border 10 below the remote/local
							// border when that block is drawn.
							try{
								    // 保护边界图元
									FigRectangle propntRect = getPropntRect(drawPanel);

									// 保护
									IntervalConfig.drawPropnt(propntRect, drawPanel, tb.key
												+ "", 2);							
							}catch(Exception e)
					        {
								e.printStackTrace();
					        }
							//检查边界图元之间的距离
							adjustBorderFig(equipBorderFig,picBorderFig,propntBorderFig);
							//最终调整间隔图纸框的大小
							if (propntBorderFig.getRightLowY()+10 < 945) {
							drawPanel.getFileProperty().setDrawPanelHeight(945);
								}
							else{ drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY()+10);
							}
			                // The preferred size is kept in step with the file property so the
			                // scroll area matches the saved size.
			                drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel
									.getFileProperty().getDrawPanelHeight()));
						    // 保存最终设置好后的图模板
			                try{
							String path = intervalTableModel.getValueAt(i, 4).toString();
			                fi = new FileInfo(path);
							
							// The picture is saved under column 4's name, with the local host name
							// as the last argument. If the host name cannot be resolved, only the
							// save is skipped.
							boolean result = SaveOpenMethod.save(drawPanel, fi, InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ：" + result + fi.getFileName());	

			                }catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							// The source picture is closed and reopened on the event thread after
							// each save. Its name, type, graphics configuration and display kind
							// are read before closing so the same picture can be opened again.
							SwingUtilities.invokeLater(
									new Runnable()
									{
										public void run()
										{
											
											// 关闭当前已打开的图，然后重新打开
									  FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									  String deviceType = baseFrame.getFileType();
									  GraphicsConfiguration gc =baseFrame.getGraphicsConfiguration();
									  String disOrBay = baseFrame.getDisOrBay();
									  baseFrame.closeCurrentPicture();
									  baseFrame.openPerform(fileInfo,deviceType,gc,disOrBay);	 					
				  System.out.println(fileInfo+" "+deviceType);
									}
							}
							);						     
										                    
						} 
			      }catch (Exception e)
		          {
						e.printStackTrace();
					}
			  }			
				// Runs once, after all rows. It closes and disposes the hidden frame, drops it
				// from SyriLia's window list and count, and clears the static reference so the
				// next openIntervalTemplet builds a fresh frame.
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
					    // 关闭间隔图模板					
						  if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
						  {
							 SyriLia.newBaseFrame.closeCurrentPicture();
							 SyriLia.numberWindows = SyriLia.numberWindows - 1;
							 SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							 SyriLia.newBaseFrame.dispose();
							 SyriLia.newBaseFrame = null;
						  }		
					   }
					} 
				  );
				// Reset on the worker thread, so it can run before the queued close above has
				// executed.
				TopologyMethod.sampleSave = false;
				  // 生成结束后画面对话框提示结果
				  SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
						  JOptionPane.showMessageDialog(null,"间隔图生成完毕...");				
						}
					});
										
				}
			});			
	      
	      // The worker is started from the event thread; this method returns without waiting for
	      // it.
	      SwingUtilities.invokeLater(new Runnable(){
				  public void run()
				  {
						thread.start();
				  }
		});
	      // Pauses the calling thread for 500 ms whenever the shared counter is even, including
	      // zero on first use.
	      if(j%2==0)
	      {
	    	  try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
	      }
	}
	/**
	 * 调整边界图元的Y坐标，使其之间靠在一起，避免由于生成设备图元大小不一样而产生的间隙
	 * @param rect 量测边界图元
	 * @param pic 间隔图边界图元
	 * @param prot 保护边界图元
	 */
	private void adjustBorderFig(FigRectangle rect,FigRectangle pic,FigRectangle prot)
	{
		// Sets all three bottom edges to the largest of the three, leaving the tops alone. For
		// example, measurement 400, picture 350 and protection 380 all become 400; measurement
		// 300, picture 450 and protection 380 all become 450.
		float picY;
		if(rect.getRightLowY() >= pic.getRightLowY())
		{
			if(prot.getRightLowY() >= rect.getRightLowY())
			{
				picY=prot.getRightLowY();
				//正好靠在一起
				rect.setRightLowY(picY);
				pic.setRightLowY(picY);				
				rect.adjust();
				pic.adjust();
				prot.adjust();
			}
			else
			{
				//将保护边界图元的Y坐标设置成量测边界的Y坐标
				prot.setRightLowY(rect.getRightLowY());
				pic.setRightLowY(rect.getRightLowY());				
				rect.adjust();
				pic.adjust();
				prot.adjust();
			}			
			}
		else
		{
			if(prot.getRightLowY() >= pic.getRightLowY())
			{
				//正好靠在一起
				picY=prot.getRightLowY();
				rect.setRightLowY(picY);
				pic.setRightLowY(picY);
				rect.adjust();
				pic.adjust();
				prot.adjust();
			}
			else
			{
				//将保护边界和量测边界的Y坐标设置成间隔图边界的Y坐标
				prot.setRightLowY(pic.getRightLowY());
				rect.setRightLowY(pic.getRightLowY());	
				rect.adjust();
				pic.adjust();
				prot.adjust();
			}
		}
	}
	/**
	 * 画量测信息
	 * @param rect 量测边界图元
	 * @param drawPanel
	 * @param table
	 * @param key
	 * @param name 间隔图名称
	 */
	private void drawEquip(FigRectangle rect, DrawPanel drawPanel, 
							String table, String key,String name)
	{
		// A template without a measurement border gets no measurement block and keeps its border
		// unchanged.
		if (rect == null)
		{
			return;
		}
				
		// Every figure of the target picture is passed to the rule query together with the
		// high-voltage winding key.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		
		// 找到该设备高压侧关联设备 id
	    String transformerwindingId = SQLAction_jk.getHighWindId(key, getWindTypeValue(HIGHWINDING));

		// 找到详细配置表中的规则

		Vector vec = SQLAction_jk.queryNameRule_new(transformerwindingId,arrList);
		// index records how many rows came from the naming rules before the FJ extras are
		// appended; only those rows derive their record name from the winding key.
		int index=vec.size();		
		// 福建地区追加变压器的量测
		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			IntervalConfig.getEquip4FJSXfmr(vec, baseFrame.getPictureName(), name,key);
		}
		float startX = rect.getX();//x坐标
		float startY = rect.getY();//y坐标
		System.out.println("量测_x" + startX + " _y = " + startY);
		float width = 0;
		float deltaX = 0;
		// Separator lines copy the border's colour, width and style.
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(rect.getOriginalColor());
		attr.setLineWidth(rect.getLineWidth());
		attr.setLineStyle(rect.getLineStyle());		
		
		// 制造信息标题
		// 右偏移量
		float offsetX = 10;
		// 上偏移量
		float offsetY = 10;
		// 计算静态文本框的x
		deltaX = rect.getLeftTopX() + offsetX;
		// 计算动态文本框的x
		width = rect.getLeftTopX() + rect.getW() / 2 * 1;
		// Static labels start at deltaX and values at the border's horizontal middle plus 55. For
		// example, left 20 and width 400 put the title at x 135, labels at 30 and values at 275.
		PicRobotMethod.create_Textbox(drawPanel, 
										deltaX + 105, 
										startY + offsetY, 
										// 静标
										"量测信息", 
										// 字体
										AutoGenIntervalDefines_jk.getEquipFontName(), 
										AutoGenIntervalDefines_jk
												.getEquipFontSize(), 
										AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
										AutoGenIntervalDefines_jk
												.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk
												.getEquipIsVertical(),
												AutoGenIntervalDefines_jk
												.getEquipFontColor());

		// Moves 30 below the border's top for the separator line, which runs from 2 inside the
		// left edge to the right edge.
		startY += offsetY + 20;
		PicRobot.create_Line(drawPanel, rect.getLeftTopX() + 2, startY, rect.getRightLowX(), 
					startY, attr);
		
	
		// 右偏移量2
		offsetX = 10 + 45;
		// 上偏移量
		offsetY = 10;//开始y+10的偏移
		// Rows are 40 apart, starting 10 below the separator; for example, a separator at 130 puts
		// rows at 140, 180 and 220.
		float firstY = startY + offsetY;
		for (int i = 0; i < vec.size(); i++)
		{
			startY = firstY + i * 40;
			// 制造相应标题的静标信息
			PicRobotMethod.create_Textbox(drawPanel, 
											deltaX, 
											startY, 
											((Vector)vec.get(i)).get(1).toString(),
											AutoGenIntervalDefines_jk
													.getEquipFontName(),
											AutoGenIntervalDefines_jk
													.getEquipFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipFontColor());
			// 制造相应标题的动态信息
			
			FigDTextbox dynTextBox = PicRobotMethod.create_DTextbox(drawPanel, 
										width + offsetX, 
										startY,
										"*", 
										// 字体
										AutoGenIntervalDefines_jk.getEquipFontName(), 
										AutoGenIntervalDefines_jk.getEquipFontSize(),
										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipIsVertical());
			
			// In FJ, rule rows build their record name by deriving the rule's field from the
			// winding key; appended extra rows already hold a full key and use it directly.
			if ("FJ".equals(SystemConfig.getLocalRegion())) {
				if (i < index) {
					dynTextBox.setRecordname(((new KeyID(transformerwindingId))
							.deriveID(((Vector) vec.get(i)).get(0).toString()))
							.getKeyID());
				} else {
					dynTextBox.setRecordname((new KeyID(((Vector) 
							vec.get(i)).get(0).toString()))
							.getKeyID());
				}
			} else {
				dynTextBox.setRecordname(((new KeyID(transformerwindingId))
						.deriveID(((Vector) vec.get(i)).get(0).toString()))
						.getKeyID());
			}

			dynTextBox.setDotLength(2);
		}
		// The bottom ends 40 below the last row; with no rows, startY is the separator's Y, so the
		// box ends 40 below that. A final Y of exactly 0 gives a fixed height of 200 instead.
		if(startY == 0) {
			rect.setRightLowY(rect.getLeftTopY() +200);
			rect.adjust();
		}else {
			rect.setRightLowY(startY + 40);
			rect.adjust();
		}
	}
	/**
	 * 获取高压侧类型值
	 * @param key String
	 * @return String
	 */
	private String getWindTypeValue(String key)
	{
		// Reads actual_value from sys_menu_info where menu_micro_name equals key, trying the
		// listed data sources.
		String types="local,realtime,scada,null";
		String columns="actual_value";
		Vector values = new Vector();
		Vector result = new Vector();
		String type ="";

		values.add(columns);
		try
		{
			result = DataClient.RTDBRead(types, "sys_menu_info", 
									values, 
									"menu_micro_name", 
									key);
		} catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		// Returns the first cell of the first row, or the empty string when nothing is found or
		// the read fails.
		if (result.size() > 0)
		{
			type = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
		}		
		return type;
	}
	/**
	 * 读取节点颜色
	 *
	 * @param key String
	 * @return Color 节点颜色
	 */
	private Color switchColor(String key)
	{
		// Reads the "vlcolor" field of the key's record as a packed RGB integer; a missing value
		// or a read failure gives 0, which is black.
		KeyID keyID = null;
		int color;

		String types = "local,realtime,scada,null";

		// 设置节点KeyID,读取设备颜色
		keyID = new KeyID(key);
		keyID = keyID.deriveID("vlcolor");
		color = 0;
		try
		{
			DataUnit dataUnit = DataClient.RTDBRead(types, keyID);
			if(dataUnit != null)
			{
				// A value that is not an integer throws NumberFormatException, which is not caught
				// here.
				color = Integer.parseInt(dataUnit.toString());
			}
		} catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return new Color(color);
	}
	/**
	 * 打开间隔图模板，并在画面上显示
	 *
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo)
	{		
		// The hidden frame is created once and shared through the static SyriLia.newBaseFrame, on
		// the event thread. The caller must not be on the event thread, because invokeAndWait is
		// used throughout.
		if (SyriLia.newBaseFrame == null)
        {
            try
            {
                SwingUtilities.invokeAndWait(
                    new Runnable()
                    {
                        public void run()
                        {
                            SyriLia.newBaseFrame = new BaseFrame(null);
                        }
                    }
                );
            }

            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }

            // Marks the frame as an interval template frame before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension frameSize = SyriLia.newBaseFrame.getSize();
            if (frameSize.height > screenSize.height)
            {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width)
            {
                frameSize.width = screenSize.width;
            }
            SyriLia.newBaseFrame.setLocation(
                ((screenSize.width - frameSize.width) / 2),
                ((screenSize.height - frameSize.height) / 2)
            );

            // The centred position is then replaced by an off-screen one, so the frame is shown
            // but not visible to the user.
            SyriLia.newBaseFrame.setLocation(-10000,-1000);
            try
            {
                SwingUtilities.invokeAndWait(
                    new Runnable()
                    {
                        public void run()
                        {
                            SyriLia.newBaseFrame.show();
                        }
                    }
                );
            }

            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
        }

        // Any picture already open in the frame is closed before the next one opens, so the frame
        // holds only one picture at a time.
        if (SyriLia.newBaseFrame.getDrawPanel() != null)
        {
            try
            {
                SwingUtilities.invokeAndWait(
                    new Runnable()
                    {
                        public void run()
                        {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                        }
                    }
                );
            }

            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
        }
        
        // The picture opens as a "dis" picture, typed by the file's subset name; because this
        // waits, the caller can use the draw panel at once.
        try
        {
            SwingUtilities.invokeAndWait(
                new Runnable()
                {
                    public void run()
                    {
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

        catch (Exception ex1)
        {
            ex1.printStackTrace();
        }
	}
	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);
	}
	
	public void helpActionProformed(ActionEvent e)
	{
		// Ticks every row with sign "0" and leaves other rows unchanged; rows already ticked stay
		// ticked.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
		{
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
			{
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	private Fig getRealFig(long id)
	{
		// Linear search of all layers of the source picture; returns null when no figure has the
		// id.
		Fig realFig = null;
		ArrayList allFigs = 
			baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getId() == id)
			{
				realFig = fig;
				break;
			}
		}
		return realFig;
	}
	
	/**
	 * 获取图元 id 对应的 key
	 * 
	 * @param id
	 * @return KeyValue
	 */
	public String getKeyValue(long id)
	{
		// Without a DB link the id itself is returned as text. searchFig tells linked figures
		// apart by comparing the result with that text.
		String kValue = id + "";
		DBlinkage link = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (link != null)
		{
			Vector vec = link.getDBRecordlinkageList();
			if (vec.size() > 0)
			{
				DBRecordlinkage rLink = (DBRecordlinkage) vec.get(0);
				// Only the first field of the first record link is used; the loop always exits
				// after one pass.
				for (Iterator k = rLink.getDbFieldLinkage().iterator(); k.hasNext();)
				{
					DBfieldlinkage tmp = (DBfieldlinkage) k.next();
					KeyID dKey = new KeyID(rLink.getTableID(), tmp.getFieldID(), rLink.getRecordID());
					kValue = dKey.getKeyID();
					break;
				}
			}
		}

		return kValue;
	}
	/**
	 * 根据属性找到相应的压板边界框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel)
	{					
		// All border getters scan the whole panel and keep the last match; with no match the field
		// keeps its value from an earlier row or call.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("压板边界"))
					{
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}
		// In FJ with the special plate drawn, the plate border's top moves to 10 below the special
		// border's bottom.
		if ("FJ".equals(SystemConfig.getLocalRegion()))
		{
			if(AutoGenIntervalDefines_jk.getIsDrawTSYB())
			{
				// 特殊边界图元
				FigRectangle tsybRect = getTSYBRect(drawPanel);
				if (tsybRect != null)
				{
					ybBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10);
					ybBorderFig.adjust();
				}
			}
		}
		return ybBorderFig;	
	}
	/**
	 * 根据属性找到相应的压板特殊边界框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel)
	{					
		// Finds the special border and returns it without moving it; the others are placed
		// relative to it.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("特殊边界"))
					{
						specialBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}		
		return specialBorderFig;	
	}
	/**
	 * 根据属性找到相应的量测框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel)
	{					
		// The attribute is cast to String here, where the other searches call toString.
		ArrayList arrList = drawPanel.getManager().getAllFigs();		
		for(int j = 0; j < arrList.size(); j++)
		{			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{				
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(((String)pro).equals("量测边界"))
					{
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}		
		// The measurement top follows one block, checked in this order: communication, then
		// plates, then the FJ special border. Each getter called here also re-applies its own
		// placement first.
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				// 获得通信状态边界图元
				FigRectangle txztRect = getTXZTRect(drawPanel);
				equipBorderFig.setLeftTopY(txztRect.getRightLowY() + 10);
				equipBorderFig.adjust();
			}
			else if (IntervalConfig.isDrawYB) {
				// 获得压板边界图元
				FigRectangle ybRect = getYBRect(drawPanel);
				equipBorderFig.setLeftTopY(ybRect.getRightLowY() + 10);
				equipBorderFig.adjust();
			}
         else if ("FJ".equals(SystemConfig.getLocalRegion()))
			{
				if(AutoGenIntervalDefines_jk.getIsDrawTSYB())
				{
					// 特殊边界图元
					FigRectangle tsybRect = getTSYBRect(drawPanel);
					if (tsybRect != null)
					{
						equipBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10);
						equipBorderFig.adjust();
					}
				}
			}
		}
		return equipBorderFig;	
	}
	/**
	 * 根据属性找到相应的通信状态框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel)
	{					
		// The FJ special placement is applied first, then overridden by the plate placement when
		// plates are drawn; so with both drawn, the communication box sits under the plates.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("通信状态"))
					{
						txztBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}	
		if(txztBorderFig != null) {
			if ("FJ".equals(SystemConfig.getLocalRegion())) {
				if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
					FigRectangle tsybRect = getTSYBRect(drawPanel);
					if (tsybRect != null) {
						txztBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10);
						txztBorderFig.adjust();
					}
				}
			}
			// getYBRect both finds and repositions the plate border before its bottom is read.
			if (IntervalConfig.isDrawYB) {
				// 获得压板边界图元
				FigRectangle ybRect = getYBRect(drawPanel);
				txztBorderFig.setLeftTopY(ybRect.getRightLowY() + 10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;	
	}
	/**
	 * 根据属性找到相应的远方就地框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel)
	{					
		// Unlike the other getters, this one only finds the border and never moves it.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("远方就地"))
					{
						yfjdBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}			
		return yfjdBorderFig;	
	}
	/**
	 * 根据属性找到相应的保护边界框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{					
		// The protection top follows the remote/local bottom only when that block is drawn;
		// otherwise it keeps the position set by delefig.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("保护边界"))
					{
						propntBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}	
		// The protection border's top is moved to 10 below the remote/local border's bottom.
		if(propntBorderFig != null && IntervalConfig.isDrawYFJD) {
			propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
			propntBorderFig.adjust();
			
		}
		return propntBorderFig;	
	}
	/**
	 * 根据属性找到相应的挡位边界框
	 *
	 * @return FigRectangle
	 */
	private FigRectangle getTapRect(DrawPanel drawPanel)
	{					
		// The match is on the legend attribute key, not the template attribute key used by the
		// other searches.
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		for(int j = 0; j < arrList.size(); j++)
		{
			
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "图例属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(((String)pro).equals("档位边界"))
					{
						tagBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}	
		if(tagBorderFig != null)
		{
			// Keeps the box height and places its bottom 50 above the picture border's bottom; for
			// example, a bottom of 900 and height 60 give 790 to 850. picBorderFig must already be
			// set.
			float height = tagBorderFig.getRightLowY() - tagBorderFig.getLeftTopY();
			tagBorderFig.setLeftTopY(picBorderFig.getRightLowY() - height - 50);
			tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + height);
		}
		return tagBorderFig;	
	}
	
	/**	 
	 * 静态函数自动生成间隔图对话框
	 *
	 * @param baseFrame BaseFrame
	 */
	public static void showCreateDialog(BaseFrame baseFrame)
	{
		// Both dialogs show the help button, since it acts as select-all, and hide the apply
		// button.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new SXfmr_EditGenInterval(baseFrame, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**	 
	 * 静态函数编辑间隔图对话框
	 *
	 * @param baseFrame BaseFrame
	 */
	public static void showEditDialog(BaseFrame baseFrame)
	{
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new SXfmr_EditGenInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	//在图上删除先修改原图
	//删除重叠图形
	private void delefig(){
		// Works in three passes. The first resets the template borders and collects the figures to
		// keep. The second collects into txfigs the figures whose centre lies inside the picture
		// border, or inside the measurement border when measurements are not redrawn. The third
		// marks every other figure deleted.
		ArrayList allfigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList delefigs = new ArrayList();
		ArrayList tempfigs = new ArrayList();	    		    	
		FigRectangle deldzg=null;
		for(int i =0;i<allfigs.size();i++){
			Fig tempfig = (Fig) allfigs.get(i);
			if(tempfig.getFigsRelationship() !=null ){
				String rel = "间隔图模板属性";
				Object tempg = tempfig.getFigsRelationship().getRelationHash().get(rel);
				if( tempg != null && tempg.toString().equals("压板边界"))
				{//压板边界图元
					FigRectangle delybjtsg=(FigRectangle) tempfig;
					delybjtsg.setLeftTopY(96);
					delybjtsg.setRightLowY(96+44);
					delybjtsg.adjust();	
					tempfigs.add(tempfig);
				}
				else  if( tempg != null && tempg.toString().equals("通信状态"))
				{//通信状态边界图元
					FigRectangle delybjtsg=(FigRectangle) tempfig;
					delybjtsg.setLeftTopY(96);
					delybjtsg.setRightLowY(96+44);
					delybjtsg.adjust();	
					tempfigs.add(tempfig);
				}
				else  if( tempg != null && tempg.toString().equals("远方就地"))
				{//远方就地边界图元
					FigRectangle delybjtsg=(FigRectangle) tempfig;
					delybjtsg.setLeftTopY(96);
					delybjtsg.setRightLowY(96+164);
					delybjtsg.adjust();	
					tempfigs.add(tempfig);
				}
				else  if( tempg != null && tempg.toString().equals("量测边界"))
				{//量测边界图元
					// When measurements are not redrawn, the measurement border keeps its size and
					// is stored in the field, so its contents are kept in the second pass.
					if(!IntervalConfig.isReDrawMeasure){
						equipBorderFig= (FigRectangle) tempfig;
					} else {
						FigRectangle delybjtsg=(FigRectangle) tempfig;
						delybjtsg.setRightLowY(196+124);
						delybjtsg.adjust();
					}
					tempfigs.add(tempfig);
				}
				else  if( tempg != null && tempg.toString().equals("保护边界"))
				{//保护边界图元
					FigRectangle delybjtsg=(FigRectangle) tempfig;
					delybjtsg.setLeftTopY(270);
					delybjtsg.setRightLowY(270+50);
					delybjtsg.adjust();	
					tempfigs.add(tempfig);
				}
				else  if( tempg != null && tempg.toString().equals("间隔图边界"))
				{//间隔图边界
					deldzg=(FigRectangle) tempfig;
					// Records the picture border's top before anything moves;
					// confirmActionProformed measures the later shift against it.
					rectanglejgtY = deldzg.getLeftTopY();
					tempfigs.add(tempfig);
				}
				else if(tempg != null && tempg.toString().equals("特殊边界")) {
					FigRectangle delybjtsg=(FigRectangle) tempfig;
					delybjtsg.setRightLowY(96+44);
					delybjtsg.adjust();
					tempfigs.add(tempfig);
				}
				// Figures marked in the legend attribute as one of these two values are kept,
				// whatever their template attribute.
				Object tempg2 = tempfig.getFigsRelationship().getRelationHash().get("图例属性");
				if( tempg2 != null && (tempg2.toString().equals("光敏点") || tempg2.toString().equals("返回主站")))
				{
					tempfigs.add(tempfig);
				}
			}	    			
		}
		for(int j =0;j<allfigs.size();j++){
			Fig tempfig = (Fig) allfigs.get(j);
			// Centres are tested with strict bounds, so a figure centred exactly on an edge is
			// deleted. The picture border itself is excluded because it is already kept.
			if(tempfig.getCenterX()> deldzg.getLeftTopX() && tempfig.getCenterY()> deldzg.getLeftTopY() && tempfig.getCenterX()< deldzg.getRightLowX() && tempfig.getCenterY()< deldzg.getRightLowY()){
				if(tempfig.getFigsRelationship() !=null ){	    					
					Object tempg = tempfig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if( tempg == null || !tempg.toString().equals("间隔图边界"))
						txfigs.add(tempfig);
				}else
					txfigs.add(tempfig);
			}
			// equipBorderFig here was set in the first pass of this call, because measurements are
			// not redrawn.
			if(!IntervalConfig.isReDrawMeasure)
				if(tempfig.getCenterX()> equipBorderFig.getLeftTopX() && tempfig.getCenterY()> equipBorderFig.getLeftTopY() && tempfig.getCenterX()< equipBorderFig.getRightLowX() && tempfig.getCenterY()< equipBorderFig.getRightLowY()){
					if(tempfig.getFigsRelationship() !=null ){	    					
						Object tempg = tempfig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if( tempg == null || !tempg.toString().equals("量测边界"))
							txfigs.add(tempfig);
					}else
						txfigs.add(tempfig);						
				}
		}
		// Anything neither kept nor marked to move is deleted.
		for(int kk =0;kk<allfigs.size();kk++){
			Fig tempfig = (Fig) allfigs.get(kk);
			if(tempfigs.contains(tempfig))
				continue;
			else if(txfigs.contains(tempfig)){
				continue;
			}
			else {
				delefigs.add(tempfig);
			}
		}	    					
		// The panel is redrawn after the flags change so the deleted figures disappear.
		processDeleteKeyPressed(delefigs);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delefigs.size());
	}

	protected void processDeleteKeyPressed(ArrayList delefigs)
	{
		// A bay is expanded into its member figures as well as itself. Figures are flagged as not
		// existing rather than removed from lists.
		ArrayList localFigList = new ArrayList();
		// 获得需要删除图元的列表，间隔图元连同其包含的图元
		for (int i = 0; i < delefigs.size(); i++)
		{
			Fig fig = (Fig) delefigs.get(i);
			if (fig instanceof FigBay)
			{
				ArrayList arrayList = ((FigBay) fig).getBayFigs();
				localFigList.addAll(arrayList);
			}
			localFigList.add(fig);
		}

		// 需要修改关联的图元列表
		ArrayList relatingFigArrayList = null;

		relatingFigArrayList = localFigList;
		for (int i = 0; i < localFigList.size(); i++)
		{
			Fig fig = (Fig) localFigList.get(i);

			// When the current mode is group select, every figure in its history grid is flagged
			// as not existing. This runs once for each deleted figure.
			Mode currentMode= SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if(currentMode instanceof GroupSelectMode )
			{
				HisDBLink hLink = ((GroupSelectMode)currentMode).getHisDBLink();
				for(int j =0 ;j< hLink.getRow();j++)
				{
					for(int h = 0;h<hLink.getCol();h++)
					{
						Fig tFig = (Fig)hLink.getFig(j ,h);
						if(tFig != null)
						tFig.setExistFlag(false);						
					}
				}
			}			
			// Connectors and connect points use setExistFlagWhenOpen; all other figures use
			// setExistFlag.
			if (fig instanceof Connector)
			{
				Connector connector = (Connector) fig;
				connector.setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint)
			{
				FigConnectPoint point = (FigConnectPoint) fig;
				point.setExistFlagWhenOpen(false);
			} else
			{
				fig.setExistFlag(false);
			}
			
			// Observers receive "exist" so dependent figures can react to the removal.
			Observable ob = fig.getInformer();
			
			if(ob != null) {
				fig.getInformer().notifyObservers("exist");
			}
			
		}

		// relatingFigArrayList is the same list object as localFigList, so only the local list is
		// emptied; delefigs is untouched.
		relatingFigArrayList.clear();
	}
	
	/**
	 * 从原图复制间隔相关图元到间隔图
	 * @param drawPanel DrawPanel
	 * @param tableID String
	 * @param kKey String
	 * @param id String 原图图元 id
	 */
	private void drawPic(DrawPanel drawPanel, String tableID, String kKey, String id)
	{
		// 查找间隔图边界
		ArrayList arrList = drawPanel.getManager().getAllFigs();
		// Finds the target picture's border again so that picBorderFig points into this panel
		// before copying.
		for(int j = 0; j < arrList.size(); j++)
		{		
			Fig fig = (Fig) arrList.get(j);
			if (fig.getFigsRelationship() != null)
			{
				String proName = "间隔图模板属性";
				Object pro = fig.getFigsRelationship().getRelationHash().get(proName);
				if (pro != null)
				{
					if(pro.toString().equals("间隔图边界"))
					{
						picBorderFig = (FigRectangle) fig;
					}
				}
			}			
		}			
		// Fresh visited maps for each row, so a figure found for one row is walked again for the
		// next.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		
		ArrayList<Fig> figsArr = new ArrayList<Fig>();
        Fig fig = null;
		// The start is the row's figure in the source picture; the walk collects the figures
		// connected to it.
		fig = getRealFig(Long.parseLong(id));
		
		searchFig(figsArr,fig);
		if("FJ".equals(SystemConfig.getLocalRegion()))
			IntervalConfig.getFJBayDoor(figsArr, kKey, baseFrame);
		// The collected list is turned into the figures to paste by IntervalConfig, copied from
		// the source panel, then pasted into the target panel.
		ArrayList al = IntervalConfig.getNewDeviceListForFJWF(figsArr, drawPanel);
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), al);
		CutPanel.paste(drawPanel);
	}
	
	private void searchFig(ArrayList<Fig> ret,Fig root)
	{
		// The walk is depth first and visits lines, connect points, ovals and other figures by
		// type. Each figure is added to ret at most once, except lines, which are added before
		// their visited check.
		System.out.println("id == " + root.getId()+"   "+root.getClass().getName());
			
		// A line is expanded once: both owners (unless already recorded in figMap), then each of
		// its connect points.
		if(root instanceof FigZigLine)
		{
			ret.add(root);
			if(lineMap.get(root.getId() + "") == null)
			{
				lineMap.put(root.getId() + "", root);
				
				if(figMap.get(((FigZigLine) root).getSrcOwner().getId()+"") == null)
					this.searchFig(ret, ((FigZigLine) root).getSrcOwner());
				if(figMap.get(((FigZigLine) root).getDstOwner().getId() + "") == null)
					this.searchFig(ret, ((FigZigLine) root).getDstOwner());			
			
				FigZigLine linefig = (FigZigLine) root;
				for(FigConnectPoint tmp : linefig.getConnectPointsArrayList())
				{
					this.searchFig(ret, tmp);
				}
			}
		}	
		else if(root instanceof FigConnectPoint)
		{
			// A connect point leads on to its line if that line has not yet been expanded.
			if(!ret.contains(root))
				ret.add(root);
			FigConnectPoint connectPoint = (FigConnectPoint) root;
			FigZigLine line = (FigZigLine) connectPoint.getConnectLine();
			if(line != null)
			{
				if(lineMap.get(line.getId() + "") == null)
					this.searchFig(ret, line);				
			}		
		}
		else if(root instanceof FigOval)
		{
			// Ovals are recursed through every connect point each time they are reached; the line
			// check stops repeats.
			if(!ret.contains(root))
				ret.add(root);
			FigOval tmp = (FigOval) root;
				Vector list = root.getFigAllExistConnectPoints();
				System.out.println("vec.size() " +  list.size());	
						
			// The oval is recorded, and the walk continues through each of its connect points.
			figMap.put(root.getId()+"", root);
			for(FigConnectPoint temp : root.getConnectPointsArrayList())
			{
				this.searchFig(ret, temp);
			}
		}else
		{
			// A transformer icon other than the first figure is neither added nor expanded, so the
			// walk stays within one transformer's bay.
			if(root instanceof FigIcon && ((FigIcon) root).getIconType().getType_name().indexOf("变压器") != -1 && ret.size() != 0)
			{
				System.out.println("搜索到变压器了");
				return;
			}
			// Only figures with a DB link are checked. A key with one of these three prefixes
			// becomes currentEqui, and the last such key met wins.
			if(!getKeyValue(root.getId()).equals(root.getId() + "")){
				if((getKeyValue(root.getId())).startsWith("116812") ||
			(getKeyValue(root.getId())).startsWith("115967") ||
			(getKeyValue(root.getId())).startsWith("117375")){
			setCurrentEqui(getKeyValue(root.getId()));
				}
			}
			if(!ret.contains(root))
				ret.add(root);
			
  		    
  		 System.out.println(root + "  id = " + root.getId());
  		
			figMap.put(root.getId()+"", root); 		
			//将其与其他设备相关联的图元也加入
			if(root instanceof FigBusLine)
			{
				// A bus is added but not expanded, so the walk stops there.
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList list = root.getConnectPointsArrayList();
			for(int i = 0; i < list.size(); i++)
			{
				this.searchFig(ret,(Fig) list.get(i));
			}
			
		}
	}

	private void adjustFig(DrawPanel drawPanel)
	{
		// Labels each figure in newFigs with its dispatch number, chosen by table name. The new
		// text boxes are collected separately and appended after the loop, so they are never
		// labelled themselves.
		ArrayList arrList = new ArrayList();
		Fig figures = null;
		Fig fig = null;
		
		for(int i = 0; i < newFigs.size(); i++)
		{
			 fig =newFigs.get(i);
			if(fig instanceof FigIcon)
			{
				FigIcon icon = (FigIcon) fig ;
				// Table names are compared after trimming. A figure whose table name matches none
				// of the branches gets no label.
				if(( icon.gettablename()).trim().equals("breaker"))
				{
					float _x = icon.getCenterX();
					float _y = icon.getCenterY();
					float width =6.0f;
					String rectanglenamecode=" ";
				    // 开关图元
				  if("xck".equals(icon.getIconType().getType_postfix())) {
					  // Breakers whose icon postfix is "xck" look up by their first key; all other
					  // breakers use the record name.
					  rectanglenamecode = SQLAction_jk
					  	.getDispatchNumber("breaker",
					  			icon.getKeysList().get(0).toString());
				  }else{
					  rectanglenamecode =SQLAction_jk
					  	.getDispatchNumber("breaker",
					  			icon.getRecordname());
				  }

					if (rectanglenamecode != null)
					{
						// In region "FS", breaker labels sit 12 lower.
						if ("FS".equals(SystemConfig.getLocalRegion()))
						{
							_y = _y + 12;
						}
						if (IntervalConfig.isBreakerNumLeft) {
							Font font = new Font(
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ?
											Font.BOLD
											: Font.PLAIN,
									AutoGenIntervalDefines_jk
											.getEquipPicFontSize());
							FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
							// The right edge of a left-placed label ends 15 before the centre; for
							// example, centre x 200 and text width 40 give x 145.
							float offset = _x - 15 - fontMetrics.stringWidth(rectanglenamecode);
							figures = PicRobotMethod
									.create_Textbox(
											drawPanel, offset,
											_y - width, rectanglenamecode,
											AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
						else {
							// Otherwise the label starts 15 right of the centre and 6 above it.
							figures = PicRobotMethod
									.create_Textbox(drawPanel,
											_x + 8 + 7, _y - width,
											rectanglenamecode, AutoGenIntervalDefines_jk
											.getEquipPicFont(),
											AutoGenIntervalDefines_jk
													.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk
													.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk
													.getEquipPicFontColor());
						}
					    arrList.add(figures);

					}
				}else if(( icon.gettablename()).trim().equals("powertransformer")){
					float _x = icon.getCenterX();
					float _y = icon.getCenterY();
					float width =6.0f;
					float offsetX =8.0f;
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("powertransformer", 
							icon.getKeysList().get(0).toString());

					if (rectanglenamecode != null)
					{
						figures = PicRobotMethod.create_Textbox(drawPanel, 
						_x + offsetX , 
						_y - width, rectanglenamecode,
						// 字体
						AutoGenIntervalDefines_jk.getEquipPicFont(), 
						AutoGenIntervalDefines_jk.getEquipPicFontSize(),
						AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
						AutoGenIntervalDefines_jk.getEquipPicFontColor());
					    arrList.add(figures);
					}
				}else if((icon.gettablename()).trim().equals("disconnector")){
					float _x = icon.getCenterX();
					float _y = icon.getCenterY();
					float width =6.0f;
					float offsetX =8.0f;
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("disconnector", 
							icon.getRecordname());
					if(rectanglenamecode != null)
					{
						// 进行厂站开关调度名称的特殊处理
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							// The name may be shortened first. An empty result after shortening
							// gives no label.
							rectanglenamecode =	
								IntervalDispatcherNumber.getShortDispatchNumber(rectanglenamecode);
						}
						// Either automatic placement or a fixed offset of 8 right and 6 up from
						// the centre.
						if(rectanglenamecode != null 
							&& !"".equals(rectanglenamecode)){
							// 自动设置厂站调度名称
						if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
							figures = IntervalDispatcherNumber.setDispatchNumberPos(drawPanel,icon,rectanglenamecode);										
						} else {
							figures = PicRobotMethod.create_Textbox(drawPanel, 
									_x + offsetX 	, 
									_y - width, rectanglenamecode,
									// 字体
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());	
							}
							arrList.add(figures);
						}						
					}					
				}else if( (icon.gettablename()).trim().equals("grounddisconnector")){
					float _x = icon.getCenterX();
					float _y = icon.getCenterY();
					float _right = icon.getRightLowX();
					float _left = icon.getLeftTopX();
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("grounddisconnector", 
							icon.getRecordname());
					if(rectanglenamecode != null)
					{
						// 进行厂站开关调度名称的特殊处理
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							rectanglenamecode =	
								IntervalDispatcherNumber.getShortDispatchNumber(rectanglenamecode);
						}
						if(rectanglenamecode != null 
							&& !"".equals(rectanglenamecode)){
							// 自动设置厂站调度名称										
							if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
								figures = IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel,icon,rectanglenamecode);
							} else {
								// Ground disconnector labels go 15 outside the icon's left or
								// right edge, 3 above the centre; a left label ends 15 before the
								// left edge after measuring the text width.
								if (IntervalConfig.isGroundDisNumLeft) {
									Font font = new Font(
											AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ?
													Font.BOLD
													: Font.PLAIN,
											AutoGenIntervalDefines_jk
													.getEquipPicFontSize());
									FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
									float offset = _left - fontMetrics.stringWidth(rectanglenamecode) - 15;
									figures = PicRobotMethod.create_Textbox(drawPanel, 
											offset ,
											_y - 3, rectanglenamecode,
											// 字体
											AutoGenIntervalDefines_jk.getEquipPicFont(), 
											AutoGenIntervalDefines_jk.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk.getEquipPicFontColor());
								} else {
									figures = PicRobotMethod.create_Textbox(drawPanel,
											_right + 15,
											_y - 3, rectanglenamecode,
											// 字体
											AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk.getEquipPicFontColor());
								}
							}
							arrList.add(figures);
						}						
					}		
				}else if( (icon.gettablename()).trim().equals("compensator_p")){
					float _x = icon.getCenterX();
					float _y = icon.getCenterY();
					float width =6.0f;
					float offsetX =8.0f;
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("compensator_p", 
							icon.getRecordname());
					if(rectanglenamecode != null)
					{
						figures = PicRobotMethod.create_Textbox(drawPanel, 
									_x + offsetX , 
									_y - width, rectanglenamecode,
									// 字体
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());

						    arrList.add(figures);
					}
				}
			}
			else if(fig instanceof FigBusLine){
				FigBusLine figbs= (FigBusLine) fig;
				// Bus labels sit 20 right of the line end point and 6 above it.
				if(figbs.gettablename().equals("busbarsection"))
				{
					float _x = figbs.getLineEndX ();
					float _y = figbs.getLineEndY();
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("busbarsection", 
							figbs.getRecordname());
					if(rectanglenamecode != null)
					{
						figures = PicRobotMethod.create_Textbox(drawPanel, _x + 14 + 6, _y - 6 , 
									rectanglenamecode,
									// 字体
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());					
					    arrList.add(figures);
					}
				}
			}else if(fig instanceof FigCircuitryEnd){
				FigCircuitryEnd figbs= (FigCircuitryEnd) fig;
				if((figbs.gettablename()).equals("aclineend"))
				{
					float _x =figbs.getCenterX ();
					float _y =figbs.getCenterY();
					String rectanglenamecode =SQLAction_jk
					.getDispatchNumber("aclineend", 
							figbs.getRecordname());
					if(rectanglenamecode != null)
					{
						// Line end labels sit 20 right of the centre and 6 above it.
						figures = PicRobotMethod.create_Textbox(drawPanel, _x + 14 + 6, _y - 6 , 
									rectanglenamecode,
									// 字体
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());

					    arrList.add(figures);
					}
				}
			}		
		}
		// The new labels are appended only after the loop, so the loop never reaches them.
		newFigs.addAll(arrList);
		
	}
	// 内部类

	class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		Color bColor = null;
		public BooleanRenderer(Color bColor)
		{
			super();
			this.bColor = bColor;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		/**
		 * Paints the tick box with the table's colours, or light blue with black text when the
		 * row's sign is "1". isSelected is not used, and a null value shows as unticked.
		 */
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean isFocused,
				int row,
				int column) 
		{
			// Reads the sign from column 5 of the same row on every paint.
			String tip = table.getValueAt(row, 5).toString();

			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
				
			if (tip.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			this.setSelected(value != null && ((Boolean) value).booleanValue());

			return this;
		}
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor = null;
		public IntervalCellRender(Color bColor)
		{
			super();
			this.bColor = bColor;
		}
		
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean isFocused,
				int row,
				int column) 
		{

			// The superclass applies the usual selection colours first; the lines below then
			// override them.
			Component cell =
				super.getTableCellRendererComponent(
						table, value, isSelected, isFocused, row, column);

			String tip = table.getValueAt(row, 5).toString();

			// Columns other than 0 are reset to the table's colours, so selection is not
			// highlighted in them; rows with sign "1" then get the fixed shading.
			if (column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			
			if (tip.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return cell;
		}		
	}

	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel() { }

		public IntervalTableModel(java.lang.Object[][] data, java.lang.Object[] columnNames)
		{
			super(data, columnNames);
		}

		/**
		 * Reads row 0, so the model needs at least one row when a class is asked for. Column 1
		 * reports Boolean, which gives a check box editor.
		 */
		public Class getColumnClass(int column)
		{
			return getValueAt(0, column).getClass();
		}

		/**
		 * Rows with sign "1" are locked entirely. Columns 2 to 4 are always locked. On sign "0"
		 * rows the tick column is editable, along with the hidden columns 0 and 5.
		 */
		public boolean isCellEditable(int row, int col)
		{
			String tip = (String) getValueAt(row, 5);
			boolean flag = true;

			if (tip.equals("1"))
				flag = false;

			if (col == 2 || col == 3 || col == 4)
				flag = false;
						
			return flag;
		}
	}

	class TableBean
	{
		long key;
		long id;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		/**
		 * Equality compares table, picture, sign and selected only; two beans with different ids
		 * or keys can be equal.
		 */
		public boolean equals(Object bean)
		{
			if (bean instanceof TableBean)
			{
				TableBean tableBean = (TableBean) bean;
				if (tableBean.table.equals(this.table) && 
					tableBean.picture.equals(this.picture) &&
					tableBean.sign.equals(this.sign) && 
					tableBean.selected == this.selected)
				{
					return true;
				} else
				{
					return false;
				}
			} else 
			{
				return false;
			}
		}
	}	
}
