/*
 * Builds a dialog table of 500kV bay candidates from the diagram open in baseFrame and, on
 * confirm, generates an interval picture for each ticked row on a background thread. Rows come
 * from the selected figures, or from every layer figure when nothing is selected; SQLAction_jk
 * supplies each key's code, description and voltage, and searchFig traces connected figures to
 * count breakers. For each ticked row the template is opened in the shared SyriLia.newBaseFrame,
 * then the title, plates, signal board, communication status, copied topology and measurements are
 * drawn and the file is saved. After that one protection signal picture is built for each traced
 * breaker, transformer or line end. The fields figMap, lineMap, newFigs and the border rectangles
 * are shared between the search methods, drawPic and adjustFig, so drawPic must run before
 * adjustFig on the same panel.
 */
package syrilia.tools.autogeninterval.LN;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 自动生成间隔图类(自动处理流程为先调函数加载模板,然后加载间隔图图形,再根据设备类型参数生成间隔图)
 * */
public class CB_500kVAutoGenInterval extends UIPlainDialogPanel
{
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Filled once by initData and only read afterwards; getIntervalTableModel checks each row's
	 * picture name against it to decide the sign column.
	 */
	private Vector allPictrue = new Vector(); //间隔图目录下所有图形文件名
	/**
	 * Set by searchFig and searchFigForLN when a traced device's key matches one of their
	 * prefixes, and reset to null at the start of every confirm.
	 */
	private String currentEqui = null;//某一间隔图对应的电气ID

	/**
	 * The two dialog modes; the mode picks the title and reverses how an existing picture file
	 * maps to the sign column.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	
	//保护小间隔框图形实例
	private FigRectangle propntBorderFig = null;
	//压板间隔框图形实例
	private FigRectangle ybBorderFig = null;
	//通信状态间隔框图形实例
	private FigRectangle txztBorderFig = null;
	//远方就地间隔框图形实例
	private FigRectangle yfjdBorderFig = null;
	//图形边框指标实例
	private FigRectangle picBorderFig = null;
	//量测间隔框图形实例
	private FigRectangle equipBorderFig = null;

	/**
	 * figMap and lineMap are visited sets keyed by figure id as text; each trace replaces them
	 * with new maps first, so a previous row's visits cannot cut a new search short.
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();//已搜索的设备表
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();//已搜索的线表
	
	/**
	 * Holds the figures pasted into the bay panel by the latest drawPic; adjustFig reads and
	 * extends it, so the two calls must work on the same panel in that order.
	 */
	ArrayList<Fig> newFigs;//设备图形(间隔图图元)集合
	/**
	 * Rebuilt by each adjustFig call with the dispatch-number text boxes it creates, which are
	 * then appended to newFigs.
	 */
	public static ArrayList<Fig> textList;//调度号文字图形集合(在间隔图图元上)
	/**
	 * Counts ticked rows handled by the worker thread across all confirms; confirmActionProformed
	 * reads it to decide whether to pause. The per-device loop declares its own j, which shadows
	 * this field inside that loop.
	 */
	int j = 0;
	/**
	 * initData must run before initUI, because building the table model inside initUI compares
	 * picture names against allPictrue.
	 */
	public CB_500kVAutoGenInterval(BaseFrame baseFrame, int mode)
	{
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}
	
	private void initData()
	{
		try
		{
			// These file names decide each row's sign. If the listing fails, the exception is only
			// printed and allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
            "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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

	private void initUI()
	{
		// With a null layout every child relies on explicit bounds; the scroll pane's 4,47 700x410
		// box fits inside the 707x459 panel.
		setLayout(null);
		setSize(new Dimension(707, 459));
		add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText()
	{
		return "确定";
	}

	public String getCancelButtonText()
	{
		return "取消";
	}

	private JScrollPane getIntervalScrollPane()
	{
		// The scroll pane is created before the table, and the order matters: getIntervalTable
		// reads intervalScrollPane.getBackground, so the pane must already exist when
		// setViewportView calls it.
		if(intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	
	public String getCurrentEqui()
	{
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui)
	{
		this.currentEqui = currentEqui;
	}

	/**
	 * 间隔图表格
	 * */
	private JTable getIntervalTable()
	{
		if(intervalTable == null)
		{
			// Column layout: 0 holds the hidden TableBean, 1 the check box, 2 the hidden code, 3
			// the description, 4 the picture name, 5 the hidden sign. Hidden columns get min, max
			// and preferred width 0 so they cannot be dragged open.
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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

			// Column 1 draws check boxes; columns 2 up to the last use IntervalCellRender, which
			// shades locked rows. Column 0 keeps the default renderer.
			IntervalCellRender r = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer b = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(b);
			for(int i = 2; i < intervalTable.getColumnCount(); i++)
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(r);
		}
		return intervalTable;
	}

	/**
	 * 间隔图表格模型
	 * */
	private DefaultTableModel getIntervalTableModel()
	{
		if(intervalTableModel == null)
		{
			// Each element of rowVector is one row Vector with six cells in the column order set
			// up in getIntervalTable.
			Vector rowVector = new Vector();
			int k = 0;
			
			// keys, ids and tableName are parallel lists: entry i of each describes the same
			// candidate. Bay children record getId, standalone figures record getFigName, and both
			// are later parsed as long and passed to getRealFig.
			ArrayList keys = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tableName = new ArrayList();
			// A non-empty selection limits candidates to the selected figures; with nothing
			// selected, every layer figure is scanned instead. Line ends and bus lines are
			// considered only in the selection branch.
			ArrayList<Fig> allFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();//选中图元集合
			if(allFigs.size() > 0)
			{
				for(int m = 0; m < allFigs.size(); m++)
				{
					Fig fig = allFigs.get(m);
					if(fig instanceof FigBay)
					{
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for(int i = 0; i < bayFigs.size(); i++)
						{
							Fig bayFig = (Fig) bayFigs.get(i);
							if(bayFig instanceof FigIcon)//拓扑子图元集合
							{
								FigIcon icon = (FigIcon) bayFig;
								IconType iconType = icon.getIconType();
								if((iconType.getTableNames().size() > 0))
								{

									// When the icon type lists several tables and the icon has
									// several keys, isBay(list) returns the index of the first
									// table named 407, 412 or 419, and the same index picks the
									// key. A result of -1 skips the icon; other icons are tested
									// by table ID on their own key.
									if((iconType.getTableNames().size() > 1)
											&& (icon.getKeysList().size() > 1))
									{
										k = isBay(iconType.getTableNames());
										if(k == -1)
											continue;
										ids.add(icon.getId());
										keys.add(changeId(icon.getKeysList().get(k) + ""));
										tableName.add(iconType.getTableNames().get(k)
												.toString());
									}
									else if(isBay(icon.getId()))
									{
										ids.add(icon.getId());
										keys.add(changeId(getKeyValue(icon.getId())));
										tableName
												.add(iconType.getTableNames().get(0)
														.toString());
									}
								}
							}
						}
					}
					else if(fig instanceof FigIcon)
					{
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if((iconType.getTableNames().size() > 0))
						{

							if((iconType.getTableNames().size() > 1)
									&& (icon.getKeysList().size() > 1))
							{
								k = isBay(iconType.getTableNames());
								if(k == -1)
									continue;
								ids.add(icon.getFigName());
								keys.add(changeId(icon.getKeysList().get(k) + ""));
								tableName.add(iconType.getTableNames().get(k)
										.toString());
							}
							//根据拓扑
							else if(isBay(icon.getId()))
							{
								ids.add(icon.getFigName());
								keys.add(changeId(getKeyValue(icon.getId())));
								tableName
										.add(iconType.getTableNames().get(0).toString());
							}
						}
					}
					else if(fig instanceof FigCircuitryEnd)//拓扑线段集合
					{
						FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
						//拓扑父图元
						KeyID keyid = (new KeyID(getKeyValue(circuitryEnd.getId())))
								.deriveID(null);
						// A line end counts only when the key derived from its figure id has table
						// ID 415; the table ID is stored as text in tableName.
						if(keyid.getTableID() == 415)
						{
							ids.add(circuitryEnd.getFigName());
							keys.add(changeId(getKeyValue(circuitryEnd.getId())));
							tableName.add(String.valueOf(keyid.getTableID()));
						}
					}
					else if(fig instanceof FigBusLine)
					{
						// Bus lines are candidates only when IntervalConfig.isBusDrawPic is set
						// and their derived key has table ID 410; drawPic and adjustFig later
						// treat table "410" through a separate path.
						if(IntervalConfig.isBusDrawPic)
						{
							FigBusLine icon = (FigBusLine) fig;
							//拓扑父图元
							KeyID keyid = (new KeyID(getKeyValue(icon.getId())))
									.deriveID(null);
							if(keyid.getTableID() == 410)
							{
								ids.add(icon.getFigName());
								keys.add(changeId(getKeyValue(icon.getId())));
								tableName.add(String.valueOf(keyid.getTableID()));
							}
						}
					}
				}
			}
			else
			{

				ArrayList<Fig> all = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int i = 0; i < all.size(); i++)
				{
					Fig fig = all.get(i);
					if(fig instanceof FigBay)
					{

						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for(int j = 0; j < bayFigs.size(); j++)
						{
							Fig bayFig = (Fig) bayFigs.get(j);
							if(bayFig instanceof FigIcon)//拓扑子图元集合
							{
								FigIcon icon = (FigIcon) bayFig;
								IconType iconType = icon.getIconType();
								if((iconType.getTableNames().size() > 0))
								{
									if((iconType.getTableNames().size() > 1)
											&& (icon.getKeysList().size() > 1))
									{
										k = isBay(iconType.getTableNames());
										if(k == -1)
											continue;
										ids.add(icon.getId());
										keys.add(changeId(icon.getKeysList().get(k) + ""));
										tableName.add(iconType.getTableNames().get(k)
												.toString());
									}
									//根据拓扑
									else if(isBay(icon.getId()))
									{
										ids.add(icon.getId());
										keys.add(changeId(getKeyValue(icon.getId())));
										tableName.add(iconType.getTableNames().get(0)
												.toString());
									}
								}
							}
						}
					}
					else if(fig instanceof FigIcon)
					{
						FigIcon icon = (FigIcon) fig;
						IconType iconType = icon.getIconType();
						if((iconType.getTableNames().size() > 0))
						{

							if((iconType.getTableNames().size() > 1)
									&& (icon.getKeysList().size() > 1))
							{
								k = isBay(iconType.getTableNames());
								if(k == -1)
									continue;
								ids.add(icon.getFigName());
								keys.add(changeId(icon.getKeysList().get(k) + ""));
								tableName.add(iconType.getTableNames().get(k)
										.toString());
							}
							else if(isBay(icon.getId()))
							{
								ids.add(icon.getFigName());
								keys.add(changeId(getKeyValue(icon.getId())));
								tableName
										.add(iconType.getTableNames().get(0).toString());
							}
						}
					}
				}
			}
			// temp removes repeated keys: the first figure that produced a key supplies the row's
			// id and table, and later figures with the same key are ignored.
			List<Long> temp = new ArrayList<Long>();
			for(int i = 0; i < keys.size(); i++)//{{-----定义为：间隔图元素集合：元素主键、元素名称、间隔图图名称、是否已生成、（间隔图图元id）}}
			{
				long key = Long.parseLong(keys.get(i).toString());
				long id = Long.parseLong(ids.get(i).toString());
				if(!temp.contains(key)) {
					temp.add(key);
					String tableName1 = (String) tableName.get(i);//表名
					// Rows are dropped when the description contains "#", when code or description
					// is empty, or when the voltage text is null or lacks "500kV".
					String name = SQLAction_jk.queryCodeByKeyValue(key + "");//名称
					String dec = SQLAction_jk.queryDescrByKeyValue(key + "");//描述
					if(dec.indexOf("#") != -1) {
						continue;
					}
					if(name.equals("") || dec.equals("")) {
						System.out.println("表名或者描述为空，key===" + key);
						continue;
					}
					//筛选500kV间隔图
					String Va = SQLAction_jk.getkV(String.valueOf(key));
					if(Va == null || Va.indexOf("500kV") == -1) {
						continue;
					}
					// 根据设备图形id获得所有相互关联的图形
					Fig fig = getRealFig(id);
					ArrayList figs = new ArrayList();
					lineMap = new HashMap<String, Fig>();
					figMap = new HashMap<String, Fig>();
					searchFig(figs, fig);

					// Breakers are counted by icon type postfix "dlq". Exactly one breaker drops
					// the row; zero, two or more keep it.
					int kgNum = 0;
					for(int n = 0; n < figs.size(); n++) {
						Fig ff = (Fig) figs.get(n);
						if(ff instanceof FigIcon) {
							if("dlq".equals(((FigIcon) ff).getIconType().getType_postfix())) {
								kgNum++;
							}
						}
					}
					System.out.println("*************************************************************************************************"
							+ dec + ":" + kgNum);
					if(kgNum == 1) {
						continue;
					}

					Vector tmpVec = new Vector();
					String sign = "0";
					// replaceAll removes every slash before split, so temps always has one
					// element, the code without slashes; then the first dot is removed. Example:
					// "A/B.C.1" becomes "AB.C.1", then "ABC.1", and the picture name is region +
					// ".ABC.1" + the interval picture suffix.
					String[] temps = name.replaceAll("/","").split("\\/");
					int ix = temps[0].indexOf('.');
					if(ix != -1) {
						temps[0] = temps[0].substring(0, ix) + temps[0].substring(ix + 1);
					}

					String aa = SystemConfig.getLocalRegion() + "." + temps[0]
							+ FileType.INTERVAL_PIC_TYPE.toString();
					// Sign "1" locks a row: in create mode rows whose picture already exists are
					// locked, in edit mode rows whose picture is missing are locked; every other
					// row gets "0".
					if(mode == CREATE_MODE)
					{
						if((allPictrue.contains(aa)))
						{
							sign = "1";
						}
					}
					else if(mode == EDIT_MODE)
					{
						if(allPictrue.contains(aa))
						{
							sign = "0";
						}
						else
						{
							sign = "1";
						}
					}
					// The TableBean in column 0 carries id, key and table to the confirm thread,
					// which reads them back by casting column 0.
					TableBean tcb = new TableBean();
					tcb.id = id;
					tcb.key = key;//keyvalue
					tcb.table = tableName1;
					tcb.picture = aa;
					tcb.sign = sign;
					tmpVec.add(tcb);
					tmpVec.add(new Boolean(false));
					tmpVec.add(temps[0]);//名称
					tmpVec.add(dec);//描述
					tmpVec.add(aa);//间隔图名称
					tmpVec.add(sign);
					// Vector.contains compares rows cell by cell, with TableBean.equals used for
					// column 0, so a row matching an existing one in table, picture, sign and
					// every other cell is not added twice.
					if(!(rowVector.contains(tmpVec)))
						rowVector.add(tmpVec);
				}
			}

			// Headers for the six columns; the first two are blank because column 0 is hidden and
			// column 1 only holds check boxes.
			Vector colverctor = new Vector();
			colverctor.add(" ");
			colverctor.add(" ");
			colverctor.add("设备ID"); 
			colverctor.add("设备描述");
			colverctor.add("间隔图名称");
			colverctor.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowVector, colverctor);
		}
		return intervalTableModel;
	}
	/**
	 * 转化主键ID,当不使用bayid时，应采取默认id
	 * */
	private String changeId(String keyvalue)
	{
		// With SQLAction_jk.IS_WITH_BAY_ID set, the derived key is swapped for the bay ID that
		// SQLAction_jk returns; otherwise the key is returned unchanged. The result must parse as
		// a long, since getIntervalTableModel applies Long.parseLong to it.
		KeyID keyid = (new KeyID(keyvalue)).deriveID(null);
        if(SQLAction_jk.IS_WITH_BAY_ID)
           return SQLAction_jk.getBayId(keyid.getKeyID());
        else return keyvalue;
	}
	private int isBay(ArrayList list)
	{
		// Returns the index of the first table name equal to "407", "412" or "419", or -1 when
		// none matches; callers use that index to pick the matching key.
		for(int i=0;i<list.size();i++)
		{
			if((list.get(i).toString().equals("407"))||(list.get(i).toString().equals("412"))||(list.get(i).toString().equals("419")))
			{
				return i;
			}
		}
		return -1;
	}

	//判断设备的拓扑信息
	private boolean isBay(long id)
	{
		// The same three table IDs as the list overload, but tested on the key that getKeyValue
		// resolves from the figure id through its database linkage.
		KeyID keyid = (new KeyID(getKeyValue(id))).deriveID(null);
		if((keyid.getTableID() == 407)
				|| (keyid.getTableID() == 412)
				|| (keyid.getTableID() == 419))
			return true;
		else return false;
	}

	public String getTitle()
	{
		if(mode == EDIT_MODE)
			return "修改间隔图";
		else return "自动生成间隔图";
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
	 * The help button is used as select-all; its handler ticks every unlocked row.
	 */
	public String getHelpButtonText()
	{
		return "全选";
	}

	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);
		// Clearing currentEqui here means the traces run during this batch are what set it again.
		currentEqui = null;//电气ID重置为空
		// All generation runs on a separate thread, so the many SwingUtilities.invokeAndWait calls
		// and openIntervalTemplet are made off the event dispatch thread, where invokeAndWait
		// would throw.
		final Thread thread = new Thread(new Runnable()
		{
			private int k;

			public void run()
			{
				// sampleSave stays true for the whole batch and is reset only after every row has
				// been handled.
				TopologyMethod.sampleSave = true;
				Object ob = null;
				//判断模板
				System.out.println(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
				// The 500kV bay template is described once and reopened for every ticked row,
				// because each row's drawing replaces the template frame's content.
				FileInfo open = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
				
				// Each row has its own try, so an exception in one row is printed and the loop
				// moves on to the next row.
				for(int a = 0; a < intervalTableModel.getRowCount(); a++)
				{
					
					try
					{
						TableBean tcb = (TableBean) intervalTableModel.getValueAt(a, 0);
						// Column 1 holds the check box value; unboxing it means each row must hold
						// a Boolean there, which the model builder always puts.
						if((Boolean) intervalTableModel.getValueAt(a, 1) == true)
						{
							j++;
							// openIntervalTemplet closes whatever picture the shared template
							// frame holds and opens the template into it; its draw panel is then
							// read from SyriLia.newBaseFrame.
							openIntervalTemplet(open);//打开间隔图模板
							DrawPanel intervalPanel = SyriLia.newBaseFrame.getDrawPanel();//获取窗体绘图板
							// The source diagram's picture name becomes the link target of the
							// "main wiring diagram" poke in both the bay picture and each
							// protection picture.
							String inputPath = baseFrame.getPictureName();
							//添加本站主接线图链接
							IntervalConfig.createFigPoke(intervalPanel,
									inputPath, "本站主接线图");
							//设置间隔图标题
							try
							{
								IntervalConfig.drawTitle(intervalPanel, tcb.key + "");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							//获取间隔图测量信息图元集合
							HashMap<String,ArrayList<Fig>> figGroupsMap = getMeasureFig(intervalPanel, tcb.table, tcb.id);
						
							//绘制间隔图压板
							try
							{
								// The plate width setting is switched to its 500kV value only
								// while drawYB runs, then set back to the saved width as text.
								int width = AutoGenIntervalDefines_jk.getYBWidth();//暂存原压板宽度
								AutoGenIntervalDefines_jk.setYBWidth(AutoGenIntervalDefines_jk.getYB500kVWidth());
								IntervalConfigLN.drawYB(getYBRect(intervalPanel),
										intervalPanel, tcb.key + "");
								AutoGenIntervalDefines_jk.setYBWidth(width + "");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							//绘制间隔图光字牌
							try
							{
								ArrayList figs = new ArrayList();
								// The signal board receives the breaker figures first and the
								// other devices after them, each group already in position order.
								figs.addAll(figGroupsMap.get("CBreaker"));
								figs.addAll(figGroupsMap.get("Other"));
								IntervalGzGenerator.draw(getGZRect(intervalPanel), intervalPanel,
										figs, tcb.key + "");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							// 绘制间隔图通信状态
							try
							{
								// The communication status width gets the same temporary switch to
								// the 500kV value as the plate width above.
								int width = AutoGenIntervalDefines_jk.getTXZTWidth();
								AutoGenIntervalDefines_jk.setTXZTWidth(AutoGenIntervalDefines_jk.getTXZT500kVWidth());
								IntervalConfigLN.drawTXZT(getTXZTRect(intervalPanel), intervalPanel,
										figGroupsMap, tcb.key + "");
								AutoGenIntervalDefines_jk.setTXZTWidth(width + "");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							// 绘制间隔图图元
							try
							{
								// drawPic pastes copies of the traced figures into the template
								// panel and sets picBorderFig and newFigs, which adjustFig below
								// depends on.
								drawPic(intervalPanel, tcb.table, tcb.key + "", tcb.id + "");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							// 绘制量测信息
							try
							{
								//获取量测信息图形框
								ArrayList<FigRectangle> equipbox = getEquipMeasureRect(intervalPanel);
								// getEquipMeasureRect sorts the boxes by top edge, then left edge,
								// so box 0 is the upper one and receives breaker measurements
								// parsed for category "dlq", while box 1 receives "other". Nothing
								// is drawn unless IS_WITH_BAY_ID is set.
								if(equipbox.size() == 2) //断路器和其他设备各一个量测框
								{
									if(SQLAction_jk.IS_WITH_BAY_ID)
									{
										IntervalConfigParserLN ipParser = IntervalConfigParserLN
												.getInstance();
										ipParser.setMeasureCategory("dlq");
										//过滤量测信息
										ArrayList<LNIntervalCfgBean> measureKeys = ipParser.parser();
										IntervalConfigLN.drawEquipForBayForLN(
												equipbox.get(0), intervalPanel, 
												figGroupsMap.get("CBreaker"), measureKeys, String.valueOf(tcb.key));
										ipParser.setMeasureCategory("other");
										measureKeys = ipParser.parser();
										IntervalConfigLN.drawEquipForBayForLN(
												equipbox.get(1), intervalPanel,
												figGroupsMap.get("Other"), measureKeys, String.valueOf(tcb.key));
									}
									
								}
								else System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							//调整间隔图图元与图元编辑框(图元编辑框边框)的比例
							adjustFig(intervalPanel, tcb);
							try
							{
								// Column 4 holds the picture name chosen when the table was built,
								// so the bay picture is saved under it, with the local host name
								// passed to the save.
								FileInfo fi = new FileInfo(intervalTableModel.getValueAt(a, 4)
										.toString());
								boolean onsave = SaveOpenMethod.save(intervalPanel, fi, InetAddress
										.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + onsave + fi.getFileName());
							}
							catch(UnknownHostException e)
							{
								e.printStackTrace();
							}
							// The source diagram is closed without saving and reopened from its
							// file with its type, graphics configuration and display flag.
							// invokeAndWait makes the thread wait until the reopen finishes,
							// because later steps read baseFrame's draw panel.
							SwingUtilities.invokeAndWait(new Runnable()
							{
								public void run()
								{
									FileInfo fi = new FileInfo(baseFrame.getPictureName());
									String type = baseFrame.getFileType();
									GraphicsConfiguration g = baseFrame.getGraphicsConfiguration();
									String d = baseFrame.getDisOrBay();
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(fi, type, g, d);//重新打开原图
									System.out.println(fi + " " + type);
								}
							});
							//--------------------------------生成光字牌小间隔图----------------------------------------------
							List<Fig> converFigs = figGroupsMap.get("CBreaker");
							converFigs.addAll(figGroupsMap.get("Other"));
							
							for(int j=0; j<converFigs.size(); j++)
							{
								String relate = "";
								Fig fig = converFigs.get(j);
								KeyID keyidLN = null;
								
								// The protection link ID comes from a breaker's record name, from
								// the second entry of getTransformerInfo for a transformer when it
								// returns exactly two entries, or from a line end's record name.
								// Other figures leave keyidLN null.
								if(fig instanceof FigIcon)
								{
									FigIcon bay = ((FigIcon) fig);
									if(bay.getIconType().getType_postfix().equals("dlq"))
									{
										keyidLN = new KeyID(((FigIcon) fig).getRecordname());
										relate = keyidLN.deriveID("id").getKeyIDLong()+"";//开关关联id
									}
									else
									{
										if(((FigIcon) fig).getIconType().getType_name().indexOf("变压器")!= -1)
										{
											ArrayList trans = IntervalConfigLN.getTransformerInfo(fig,String.valueOf(tcb.key));
											if(trans.size() == 2){
												keyidLN = new KeyID((String) trans.get(1));
												relate = keyidLN.deriveID("id").getKeyIDLong()+"";
											}
										}
									}
								}
								else if (fig instanceof FigCircuitryEnd)
								{
									FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
									keyidLN = new KeyID(circuitryEnd.getRecordname());
									relate = keyidLN.deriveID("id").getKeyIDLong()+"";
								}
								// The protection template is opened and both pokes, to the main
								// diagram and to the bay picture just saved, are added before the
								// null check below. A device without a key therefore still leaves
								// the template open before the loop moves on.
								String picPath = AutoGenIntervalDefines_jk
										.getPropntIntervalTempletPath();
								FileInfo open1 = new FileInfo(picPath);
								openIntervalTemplet(open1);//打开模板
								DrawPanel intervalPanelPR = SyriLia.newBaseFrame.getDrawPanel();
								IntervalConfig.createFigPoke(intervalPanelPR, inputPath, "本站主接线图");
								IntervalConfig.createFigPoke(intervalPanelPR, intervalTableModel.getValueAt(a, 4)
										.toString(), "间隔图");
								String deviceName = intervalTableModel.getValueAt(a, 4)
										.toString();
								if(keyidLN == null)
								{
									System.out.println("keyid == null");
									continue;
								}
								// The name key is derived from the same key as the link ID. If the
								// realtime read or trimming fails, deviceName keeps the column 4
								// picture name set just above.
								KeyID keyidDevName = keyidLN.deriveID("name");
								
								try
								{
									deviceName = DataClient.RTDBRead("local,realtime,scada,null", keyidDevName).toString();
									int lastIndex = deviceName.lastIndexOf("/");
									// When the last "/" segment contains "位置.", the name is cut at
									// lastIndex. This drops that segment and its
									// slash: "abc/位置.1" becomes "abc". A name
									// without "/" makes substring(-1) throw, and the catch below
									// then keeps the raw name read above.
									if(deviceName.substring(lastIndex).contains("位置.")){
										deviceName = deviceName.substring(0,lastIndex);
									}
								}
								catch(Exception e)
								{
									System.out.println("获取设备名称出错！");
									e.printStackTrace();
								}
								try
								{
									IntervalConfigLN.drawTitle(intervalPanelPR, deviceName + "间隔光字");//绘制标题
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								try
								{
									// Each protection picture gets the same bay topology as the
									// bay picture, because drawPic and adjustFig run with the
									// row's table, key and id rather than the device's.
									drawPic(intervalPanelPR, tcb.table, tcb.key + "", tcb.id + "");
									adjustFig(intervalPanelPR, tcb);
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								
								// Dots and slashes become underscores, and a region set to the
								// text "null" drops the prefix. Example: region "R" and device
								// "S.T/1" give "R.S_T_1" plus the interval picture suffix.
								String name2 = deviceName.replaceAll("\\.", "_").replaceAll("\\/",
										"_");//厂站间隔名称替换点号
								String pic;
								if(SystemConfig.getLocalRegion().equals("null"))
									pic = name2 + FileType.INTERVAL_PIC_TYPE.toString();
								else
									pic = SystemConfig.getLocalRegion() + "." + name2
											+ FileType.INTERVAL_PIC_TYPE.toString();
								// Flat "a" is opened and the static isPage and fileName of
								// IntervalConfigLN are set before flat "b" receives the protection
								// signals; flat "a" is then made current again. The constant 3 is
								// passed through to drawPropnt unchanged.
								IntervalManager intervalManager = new IntervalManager();
								intervalManager.OpenFlat(intervalPanelPR.getBaseFrame(), "a");
								IntervalConfigLN.isPage = true;
								IntervalConfigLN.fileName = pic;
								int a1 = 3;
								try
								{
									intervalManager.OpenFlat(intervalPanelPR.getBaseFrame(), "b");
									Vector relayToGzPlate = IntervalConfigLN.query_new_RelaysigNamesByDevId(relate, deviceName, String.valueOf(tcb.key));
									IntervalConfigLN.drawPropnt(getPropntRect(intervalPanelPR),
											intervalPanelPR, a1, relayToGzPlate);
									intervalManager.setCurrentFlat(intervalPanelPR.getBaseFrame(), "a");
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								// path is built by the same rule as pic. Existing remote files
								// under it, and under the name with "interval.pic.g" turned into
								// "interval.pic.s", are deleted first. A failed delete is only
								// printed, and the save still runs.
								String path;
								try
								{
									String name3 = deviceName.replaceAll("\\.", "_").replaceAll("\\/",
											"_");//厂站间隔名称替换点号
									//保存修改过或新增的图形
									
									if(SystemConfig.getLocalRegion().equals("null"))
										path = name3 + FileType.INTERVAL_PIC_TYPE.toString();
									else
										path = SystemConfig.getLocalRegion() + "." + name3
												+ FileType.INTERVAL_PIC_TYPE.toString();
									FileInfo fi2 = new FileInfo(path);
									try
									{
										// 删除图形文件
										FileInfo fi3 = new FileInfo(path);
										if(DataClient.IsRemoteFileExist(fi3)) {
											DataClient.deleteFile(fi3.getAbsolutePath(), -1, 0);
										}
										// 删除图形文件
										fi3 = new FileInfo(path.replace("interval.pic.g", "interval.pic.s"));
										if(DataClient.IsRemoteFileExist(fi3)) {
											DataClient.deleteFile(fi3.getAbsolutePath(), -1, 0);
										}
									}
									catch(Exception e)
									{
										System.out.println("删除文件" + path + "失败：" + e.getMessage());
									}
									boolean onsave1 = SaveOpenMethod.save(intervalPanelPR, fi2, InetAddress.getLocalHost().getHostName());
									System.out.println("保存文件返回结果 ：" + onsave1 + fi2.getFileName());
								}
								catch(UnknownHostException e)
								{
									e.printStackTrace();
								}
								// The source diagram is reopened again after each protection
								// picture, here through closeCurrentPicture, so the next device's
								// getRealFig lookups read a freshly loaded diagram.
								SwingUtilities.invokeAndWait(new Runnable()
								{
									public void run()
									{
										FileInfo fi = new FileInfo(baseFrame.getPictureName());
										String type = baseFrame.getFileType();
										GraphicsConfiguration g = baseFrame.getGraphicsConfiguration();
										String d = baseFrame.getDisOrBay();
										baseFrame.closeCurrentPicture();
										baseFrame.openPerform(fi, type, g, d);//重新打开原图
										System.out.println(fi + " " + type);
									}
								});
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				// After the batch, the shared template frame is closed and
				// SyriLia.newBaseFrame is cleared, so the next openIntervalTemplet builds a
				// new frame.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
						{
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// This runs right after the close task is queued, not after it has run, so
				// sampleSave is already false when the template frame is disposed.
				TopologyMethod.sampleSave = false;
				// Queued after the frame cleanup, so the completion message appears only once that
				// task has run.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		// The worker starts from a queued task, so it runs only after this handler has returned.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				thread.start();
			}
		});
		// The worker has not started yet, so j still holds the count from earlier batches; when it
		// is even, including zero on the first confirm, this call sleeps 500 ms.
		if(j%2 == 0)
		{
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/*
	 * 根据选中值,确定绘制的Figs
	 */
	@SuppressWarnings("unused")
	private void drawPic(DrawPanel bayPanel, String tableName, String keyId, String bayid)
	{
		// Finds the template's picture border and plate rectangle by the "间隔图模板属性" relation value;
		// when several figures match, the last one found wins. adjustFig needs picBorderFig.
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++)
		{
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object obj = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if(obj != null)
				{
					if(obj.toString().equals("间隔图边界"))
					{
						picBorderFig = (FigRectangle) fig;
					}
					if(obj != null && obj.toString().equals("压板边界"))
					{
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		//获取间隔图指标图元
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList figs = new ArrayList();
		// Table "410" uses searchFigForBus, which keeps grounding switches as leaves; every other
		// table uses searchFig, which stops at bus lines and non-starting transformers.
		if(!tableName.equals("410"))
		{
			/***********************for test************************/
			ArrayList<Fig> all1 = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
			System.out.println("allFigs.size() = " + all1.size());
			for(int i = 0; i < all1.size(); i++){
				Fig f1 = all1.get(i);
				System.out.println(f1.getId());
			}
			/***********************for test************************/
			
			Fig fig = getRealFig(Long.parseLong(bayid));
			searchFig(figs, fig);
		}
		else
		{
			Fig fig = getRealFig(Long.parseLong(bayid));
			searchFigForBus(figs, fig);
		}
		
		for(int i = 0; i < figs.size(); i++){
			Fig f = (Fig) figs.get(i);
			if(f instanceof FigZigLine)
				System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) f).getNodePoints().size());
		}

		// filterOnePinDevice receives the row key and the traced list before copying, so the copy
		// works on whatever list it leaves.
		IntervalConfig.filterOnePinDevice(keyId, figs);
		// The traced figures are copied from the source panel and pasted into the template panel;
		// newFigs holds the pasted copies, not the originals.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
		newFigs = CutPanel.paste(bayPanel);
		
		for(int i = 0; i < newFigs.size(); i++){
			Fig f = newFigs.get(i);
			if(f instanceof FigEnergyComsumer)
				System.out.println("fig.getId() = " + f.getId());
		}

		// Dispatch numbers on the pasted copies are adjusted when either the adjust flag or the
		// auto-set flag is enabled.
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
				|| AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);

		float picRightLowX = 0;
		float picRightLowY = 0;
		float miny = Float.MAX_VALUE;
		float maxY = 0;
		float minx = Float.MAX_VALUE;
		float maxX = 0;
		float yMin = 0;
		float yMax = 0;
		float yy = 0;
		float yx = 0;
		float centerX = 0;
		float centerY = 0;

		for(int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig) figs.get(i);
			if(fig instanceof FigBusLine) continue;
			if(fig.getLeftTopY() < miny)
			{
				miny = fig.getLeftTopY();
			}
			if(fig.getRightLowY() > maxY)
			{
				maxY = fig.getRightLowY();
			}
			if(fig.getLeftTopX() < minx)
			{
				minx = fig.getLeftTopX();
			}
			if(fig.getRightLowX() > maxX)
			{
				maxX = fig.getRightLowX();
			}
		}
		picRightLowX = maxX - minx;
		picRightLowY = maxY - miny;
		yx = picRightLowX;
		yy = picRightLowY;
		centerX = minx + picRightLowX / 2;
		centerY = miny + picRightLowY / 2;
		yMin = Float.MAX_VALUE;
		yMax = 0;

		//设置引线的长度
		if(tableName.equals("410"))
			CopyTool.limitBusLineLengthWithDis(newFigs,100);
		else
			CopyTool.limitBusLineLength(newFigs, 30);
	}

	/**
	 * 根据选中值,设置绘制Figs尺寸
	 */
	private void adjustFig(DrawPanel bayPanel, TableBean tcb)
	{
		// picBorderFig must already be set by drawPic; its centre is the target for every
		// re-centering below.
		float yX = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float yY = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float centerX = picBorderFig.getLeftTopX() + yX / 2;
		float centerY = picBorderFig.getLeftTopY() + yY / 2;

		// The figures are centred before labels are made, so each label is placed against its
		// device's final centred position.
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
		textList = new ArrayList<Fig>();
		// keyMap maps each pasted figure id to its dispatch number, or to null when no label was
		// made; only the bus scaling path reads it.
		Map<String,String> keyMap = new HashMap<String,String>();
		for(int i = 0; i < newFigs.size(); i++)
		{
			Fig fig = newFigs.get(i);
			if(fig.getId() == 159){
				System.out.println();
			}
			String deviceNo = null;
			if(fig instanceof FigIcon)
			{
				FigIcon icon = (FigIcon) fig;
				// Breaker numbers: a "xck" icon takes its number from its first key, other
				// breakers from their record name. In region "FS" the label moves 12 down. Left
				// placement puts the text's right edge 15 left of centre: centre x 200 and text
				// width 30 give x 155.
				if(icon.gettablename().trim().equals("breaker"))
				{
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					//小车开关需要根据关联ID确定开关的调度号
					if("xck".equals(icon.getIconType().getType_postfix())) {
						deviceNo = IntervalConfigLN.getDispatchNumber("breaker",icon.getKeysList().get(0).toString());
					} else {
						deviceNo = IntervalConfigLN.getDispatchNumber("breaker",icon.getRecordname());
					}
					
					if(deviceNo != null)
					{
						if("FS".equals(SystemConfig.getLocalRegion())) 
						{
							tmpY += 12;
						}
						if(IntervalConfig.isBreakerNumLeft)
						{
							FontMetrics meters = bayPanel.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
											: Font.PLAIN,
									AutoGenIntervalDefines_jk.getEquipPic500kVFontSize()));
							int numberWidth = meters.stringWidth(deviceNo);
							textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX - 15
									- numberWidth, tmpY - 6, deviceNo,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
						else
						{
							textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 15, tmpY - 6, deviceNo,
									AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}
				else if(icon.gettablename().trim().equals("powertransformer"))
				{
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					
					deviceNo = SQLAction_jk.getDispatchNumber("powertransformer",icon.getKeysList().get(0).toString());
					if(deviceNo != null)
					{
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 8, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
				else if(icon.gettablename().trim().equals("disconnector") || icon.gettablename().trim().equals("grounddisconnector"))
				{
					//刀闸和接地刀闸不标注调度号
				}
				else if(icon.gettablename().trim().equals("compensator_p"))
				{
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					deviceNo = SQLAction_jk.getDispatchNumber("compensator_p",icon.getRecordname());
					if(deviceNo != null)
					{
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 8, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
				else if(icon.getFileInfo().indexOf("网门") >= 0) {
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					deviceNo = SQLAction_jk.getDispatchNumber("baydoor",icon.getRecordname());
					if(deviceNo != null)
					{
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 8, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
					
			}
			else if(fig instanceof FigBusLine)
			{
				FigBusLine icon = (FigBusLine) fig;
				if(icon.gettablename().equals("busbarsection"))
				{
					// Bus labels start at the bus line's end point plus 25, not at a centre.
					float tmpX = icon.getLineEndX();
					float tmpY = icon.getLineEndY();
					deviceNo = SQLAction_jk.getDispatchNumber("busbarsection",icon.getRecordname());
					if(deviceNo != null)
					{
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 25, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					
					}
				}
			}
			else if(fig instanceof FigCircuitryEnd)
			{
				FigCircuitryEnd icon = (FigCircuitryEnd) fig;
				if(icon.gettablename().equals("aclineend"))
				{
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					deviceNo = SQLAction_jk.getDispatchNumber("aclineend",icon.getRecordname());
					if(deviceNo != null) {
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 20, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
				
			} 
			else if(fig instanceof FigEnergyComsumer)
			{
				FigEnergyComsumer icon = (FigEnergyComsumer) fig;
				if(icon.gettablename().equals("energyconsumer"))
				{
					float tmpX = icon.getCenterX();
					float tmpY = icon.getCenterY();
					deviceNo = SQLAction_jk.getDispatchNumber("energyconsumer",icon.getRecordname());
					if(deviceNo != null) {
						textList.add(PicRobotMethod.create_Textbox(bayPanel, tmpX + 20, tmpY - 6, deviceNo,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
				
			}
			// Every pasted figure gets an entry, labelled or not.
			keyMap.put(fig.getId() + "", deviceNo);
		}
		// The labels join newFigs before the second centering, so they move and scale together
		// with their devices.
		newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);
		
		// Bus pictures scale with the label map and then straighten the lines against the border;
		// every other bay scales to the border's width and height about its centre.
		if(tcb.table.equals("410")) {
			CopyTool.ajustBusLineToScale(newFigs, yX, yY, centerX, centerY,keyMap);
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} 
		else
			CopyTool.ajustFigToScale(newFigs, yX, yY, centerX, centerY);
	}

	/**
	 * 递归获取所有相关图元信息
	 * @param figs 图元集合
	 * @param fig 设备图元
	 */
	private void searchFig(ArrayList<Fig> figs, Fig fig)
	{
		// A line is added to figs when reached, but only its first visit, tracked in lineMap,
		// continues into unvisited end owners and its connect points.
		if(fig instanceof FigZigLine)
		{
			figs.add(fig);
			if(lineMap.get(fig.getId() + "") == null){
				lineMap.put(fig.getId() + "", fig);
					if(figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null){
				searchFig(figs, ((FigZigLine) fig).getSrcOwner());
					}
					if(figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null){
				searchFig(figs, ((FigZigLine) fig).getDstOwner());
					}	
				for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
				{
					searchFig(figs, connectPoint);
				}
			}
		}
		else if(fig instanceof FigConnectLine)
		{
			figs.add(fig);
			if(lineMap.get(fig.getId() + "") == null){
				lineMap.put(fig.getId() + "",  fig);
				if(figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null){
					searchFig(figs, ((FigConnectLine) fig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null){
					searchFig(figs, ((FigConnectLine) fig).getDstOwner());
				}	
			
				for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
				{
					searchFig(figs, connectPoint);
				}
			}
			
		}
		else if(fig instanceof FigConnectPoint)
		{
			if(!figs.contains(fig)) figs.add(fig);
			Fig f = ((FigConnectPoint) fig).getConnectLine();
			if(f instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(zigLine != null && lineMap.get(zigLine.getId() + "") == null)
				{
					searchFig(figs, zigLine);
				}
			}
			else if(f instanceof FigConnectLine)
			{
				FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(connectLine != null && lineMap.get(connectLine.getId() + "") == null)
				{
					searchFig(figs, connectLine);
				}
			}
		}
		else if(fig instanceof FigOval)
		{
			if(!figs.contains(fig)) figs.add(fig);
			FigOval figOval = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
			{
				searchFig(figs, connectPoint.getFig());
			}
		}
		else
		{
			//搜索起点之外的变压器作为边界
			if((fig instanceof FigIcon)
					&& ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1)
			{
				if(figs.size() != 0)
				{
					System.out.println("搜索到变压器了");
					return;
				}
			}

			if(getKeyValue(fig.getId()) == null) {
				System.out.println();
			}
			// currentEqui is set only when the key resolved through linkage differs from the bare
			// id and starts with one of the three listed prefixes.
			if(!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375")))
				setCurrentEqui(getKeyValue(fig.getId()));

			if(!figs.contains(fig))
			{
				figs.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			// The device goes into figMap before its connect points are followed, so lines reached
			// from it do not walk back into it.
			figMap.put(fig.getId() + "", fig);
			// Bus lines are kept in figs but never expanded, which keeps the trace inside the bay.
			if(fig instanceof FigBusLine)
			{
				System.out.println("搜索到母线了");
				return;
			}
			else
			{
				ArrayList<FigConnectPoint> connectPoints = fig.getConnectPointsArrayList();
				for(int i = 0; i < connectPoints.size(); i++)
				{
					searchFig(figs, (Fig) connectPoints.get(i));
				}
			}
			
		}

	}

	/**
	 * 搜索母线关联设备，通过连接点逐个探查相连设备，接地刀闸只加入不继续搜索
	 * @param figs 搜索到的设备集合
	 * @param fig 开始搜索的图形
	 */
	public void searchFigForBus(ArrayList<Fig> figs,Fig fig) {
		
		// fig->pointDev->point->pointDev->otherDev
		if(!figs.contains(fig)) {
			// Only devices are added to figs on this path; lines and points are added only for
			// grounding-switch leaves.
			figs.add(fig);
		}
		figMap.put(fig.getId() + "", fig);
		Fig otherDev = null;	
		//获得fig对应的点集合pointDev
		ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
		
		Fig pLine, srcDev, dstDev;
		//遍历点
		for(int i = 0; i < points.size(); i++) {
			FigConnectPoint tmpPoint = points.get(i);
			// Points without a zig line or connect line are skipped; otherwise the neighbour is
			// whichever end of the line is not this figure, by id.
			pLine = tmpPoint.getConnectLine();
			srcDev = dstDev =  null;
			if(pLine instanceof FigZigLine){
				srcDev = ((FigZigLine)pLine).getSrcOwner();
				dstDev = ((FigZigLine)pLine).getDstOwner();
			} else if(pLine instanceof FigConnectLine){
				srcDev = ((FigConnectLine)pLine).getSrcOwner();
				dstDev = ((FigConnectLine)pLine).getDstOwner();
			} else continue;
			
			otherDev = null;
			otherDev = srcDev.getId() == fig.getId() ? dstDev : srcDev;
			//若不是探查过的设备则进行探查
			if((figMap.get(otherDev.getId() + "") == null) && (otherDev instanceof FigIcon)) {
				String t = ((FigIcon)otherDev).getIconType().getType_name();
				if(t.indexOf("接地刀闸") != -1) {
					if(!figs.contains(tmpPoint)) {
						figs.add(tmpPoint);
					}
					if(!figs.contains(pLine)) {
						figs.add(pLine);
					}
					lineMap.put(pLine.getId() + "", pLine);
					if(!figs.contains(otherDev)) {						
						figs.add(otherDev);
					}
					figMap.put(otherDev.getId() + "", otherDev);
					System.out.println("搜索到接地刀闸了" + otherDev.getId());
				} else {
					searchFigForBus(figs, otherDev);
				}
			}
		
		}
	}

	/**
	 * 打开间隔图模板
	 * @param open 间隔图模板文件信息
	 */
	public static void openIntervalTemplet(FileInfo open)
	{
		//判断要新开窗口的大小
		if(SyriLia.newBaseFrame == null)
		{
			// Call this only off the event dispatch thread. SwingUtilities.invokeAndWait throws an
			// Error when called from that thread, and these catch blocks handle only Exception.
			// The frame in SyriLia.newBaseFrame is created once and then reused. Each call
			// closes whatever picture the frame holds and opens the template into it.
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}

			// The frame is marked as a template holder, and the size clamp keeps the window within
			// the current screen.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
			Dimension winSize = SyriLia.newBaseFrame.getSize();
			if(winSize.height > currentScreenSize.height)
				winSize.height = currentScreenSize.height;
			if(winSize.width > currentScreenSize.width)
				winSize.width = currentScreenSize.width;
			// The centred location is replaced at once by -10000, -1000, so the frame is shown but
			// stays off the visible screen while pictures are built.
			SyriLia.newBaseFrame.setLocation((currentScreenSize.width - winSize.width) / 2,
					(currentScreenSize.height - winSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame.show();
					}
				});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		//如果窗口不空，先关闭
		if(SyriLia.newBaseFrame.getDrawPanel() != null)
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// The template opens with its subset name as the file type, the frame's own
					// graphics configuration and the "dis" flag.
					SyriLia.newBaseFrame.openPerform(open, open.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);
		return;
	}

	public void helpActionProformed(ActionEvent e)
	{
        // Only rows with sign "0" are ticked; locked rows stay unticked, matching isCellEditable.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++)
        {
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
            {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
		getIntervalTable().repaint();

	}

	private Fig getRealFig(long fid)
	{
		Fig realFig = null;
		// Linear scan of the source diagram's layer figures for the first one whose figure name
		// equals the decimal id; returns null when none matches.
		ArrayList<Fig> all = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i = 0; i < all.size(); i++)
		{
			Fig f = all.get(i);
			if(f.getFigName().equals(String.valueOf(fid)))
			{
				realFig = f;
				break;
			}
		}
		return realFig;
	}

	public String getKeyValue(long id)
	{
		// By default the key is the figure id as text. With a linkage that has at least one
		// record, the key is built from the first record's table and record IDs and its first
		// field ID; an empty field list keeps the default.
		String keyValue = id + "";
		DBlinkage dbLink = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		//判断是否有关联字段 当判断到连接关系的图元的时候 则主可用不用等于图元id
		if(dbLink != null)
		{
			Vector vec = dbLink.getDBRecordlinkageList();
			if(vec.size() > 0)
			{
				DBRecordlinkage recordLink = (DBRecordlinkage) vec.get(0);
				for(Iterator dbtmp = recordLink.getDbFieldLinkage().iterator(); dbtmp.hasNext();)
				{
					DBfieldlinkage dbField = (DBfieldlinkage) dbtmp.next();
					KeyID keyIdNew = new KeyID(recordLink.getTableID(), dbField.getFieldID(),
							recordLink.getRecordID());
					keyValue = keyIdNew.getKeyID();
					break;
				}
			}
		}
		return keyValue;
	}

	/**
	 * 根据图形导向确定间隔框图形参数
	 * */
	private FigRectangle getYBRect(DrawPanel bayPanel)
	{
		// The last figure tagged "压板边界" wins; when none is found, the field keeps the rectangle
		// from an earlier panel.
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++)
		{
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object obj = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if(obj != null)
				{
					if(obj != null && obj.toString().equals("压板边界"))
					{

						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return ybBorderFig;
	}

	private FigRectangle getGZRect(DrawPanel bayPanel)
	{
		// Unlike the other getters this result is local, so a template without "光字牌边框" yields
		// null.
		FigRectangle gzBorderFig = null;
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++)
		{
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object obj = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if(obj != null)
				{
					if(obj != null && obj.toString().equals("光字牌边框"))
					{
						gzBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return gzBorderFig;
	}

	//获取通信状态和间隔框图形
	private FigRectangle getTXZTRect(DrawPanel bayPanel) {
		// Besides the "通信状态" rectangle, this scan also refreshes ybBorderFig from any "压板边界"
		// rectangle.
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++) {
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if(obj != null) {
					if(obj != null && obj.toString().equals("通信状态")) {
						txztBorderFig = (FigRectangle) fig;
					}
					if(obj != null && obj.toString().equals("压板边界")) {
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}	
		return txztBorderFig;
	}
	
	private FigRectangle getYFJDRect(DrawPanel bayPanel)
	{
		// Sets yfjdBorderFig from the last "远方就地" rectangle; with no match, the field keeps its
		// previous value.
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++)
		{
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object obj = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if(obj != null)
				{
					if(obj != null && obj.toString().equals("远方就地"))
					{
						yfjdBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

	private FigRectangle getEquipRect(DrawPanel bayPanel)
	{
		ArrayList<Fig> allFig = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < allFig.size(); i++)
		{
			Fig fig = allFig.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object object = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				// The cast assumes a String relation value; the last "量测边界" rectangle found is
				// kept.
				if(object != null &&( (String)object).equals("量测边界"))
				{
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		return equipBorderFig;
	}

	private FigRectangle getPropntRect(DrawPanel bayPanel)
	{
		ArrayList<Fig> allFig = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < allFig.size(); i++)
		{
			Fig fig = allFig.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object object = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				// The last "保护边界" rectangle is kept; the confirm thread passes it to drawPropnt as
				// the area for protection signals.
				if(object != null && object.toString().equals("保护边界"))
				{
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}

	public static void showCreateDialog(BaseFrame baseFrame)
	{
		// Both dialogs are modal with the help button shown as select-all and no apply button;
		// only the mode passed to the panel differs.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new CB_500kVAutoGenInterval(baseFrame, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame baseFrame)
	{
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new CB_500kVAutoGenInterval(baseFrame, EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Carries one row's figure id, key, table, picture name and sign in hidden column 0 for the
	 * confirm thread.
	 */
	class TableBean
	{
		long id;
		long key;
		String table;//0
		String picture;//1
		String sign;//2
		boolean selected = false;

		/**
		 * Equality uses table, picture, sign and selected only; two beans with different id or key
		 * but the same other fields compare equal.
		 */
		public boolean equals(Object object)
		{
			if((object instanceof TableBean))
			{
				TableBean tcb = (TableBean) object;
				if(tcb.table.equals(table) && tcb.picture.equals(picture) && tcb.sign.equals(sign)
						&& tcb.selected == selected)
					return true;

			}
			else
				return false;
			return false;
		}
	}

	class IntervalTableModel extends DefaultTableModel
	{
		public IntervalTableModel()
		{
			super();
		}

		public IntervalTableModel(Object[][] object, Object[] name)
		{
			super(object, name);
		}

		/**
		 * The column class comes from row 0's value, so column 0 reports TableBean and column 1
		 * Boolean.
		 */
		public Class getColumnClass(int columnIndex)
		{
			return getValueAt(0, columnIndex).getClass();
		}

		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// Rows with sign "1" are never editable, and columns 2 to 4 never are, so on an
			// unlocked row only the check box and the hidden columns can be edited.
			String flag = (String) getValueAt(rowIndex, 5);
			boolean b = true;
			if(flag.equals("1"))
			{
				b = false;
			}

			if((columnIndex == 2) || (columnIndex == 3) || (columnIndex == 4))
			{
				b = false;
			}

			return b;
		}
	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		Color bColor;

		public BooleanRenderer(Color background)
		{
			this.bColor = background;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Row state comes from hidden column 5: sign "1" paints the check box cell with the
			// locked colour 186,201,235 and black text.
			String flag = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());

			if(flag.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor;

		public IntervalCellRender(Color background)
		{
			this.bColor = background;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component cell = super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Colours are reset to the table's own before the locked check, so a renderer reused
			// from a locked row does not carry its shading onto the next row.
			String flag = table.getValueAt(row, 5).toString();
			if(column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}


			if(flag.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cell;
		}
	}
	/**
	 * 获取间隔图的图元集合,包含一次设备和开关
	 * @param bayPanel 图元所在的窗体
	 * @param tableName 图元的SourceRef
	 * @param bayid 图元Id
	 * @return 按"CBreaker"和"Other"分组的图元集合
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel bayPanel, String tableName, long bayid)
	{
		// The trace uses searchFigForLN with fresh visited maps, so transformers are included and
		// the search ends there.
		ArrayList figs = new ArrayList();
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();

		Fig fig = getRealFig(bayid);
		searchFigForLN(figs, fig);
		
		//========================for test============================
		for(int i = 0; i < figs.size(); i++){
			Fig f = (Fig) figs.get(i);
			if(f instanceof FigZigLine)
				System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) f).getNodePoints().size());
		}
		//========================for test============================
		HashMap<String,ArrayList<Fig>> figsGroups = new HashMap<String,ArrayList<Fig>>();
		figsGroups.put("CBreaker", new ArrayList<Fig>());
		figsGroups.put("Other", new ArrayList<Fig>());
		
		for(int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			// Breakers are icons whose type id is "0"; "Other" receives line ends and circuitries
			// first, then transformers, before both lists are sorted.
			if(f instanceof FigIcon && "0".equals(((FigIcon)f).getIconType().getType_id())) {
				figsGroups.get("CBreaker").add(f);
			}
		}
		for(int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if(f instanceof FigCircuitryEnd || f instanceof FigCircuitry) {
				figsGroups.get("Other").add(f);
			}
		}
		for(int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if((f instanceof FigIcon) && ((FigIcon) f).getIconType().getType_name().indexOf("变压器") != -1) {
				figsGroups.get("Other").add(f);
			}
		}
		
		// Sorting fixes the order that measurement boxes, signal boards and the per-device loop
		// rely on.
		srotFigsFotMeasure(figsGroups.get("CBreaker"));
		srotFigsFotMeasure(figsGroups.get("Other"));
		return figsGroups;
	}
	/**
	 * 对图形进行排序(用于500kV间隔图的量测排序)
	 * @param figs  ArrayList<Fig> 需要排序的图形集合
	 * @return  ArrayList<Fig>  排序的图形集合
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> figs)
	{
		// Sorts in place by top edge, then left edge, both ascending, and returns the same list
		// object.
		Collections.sort(figs, new Comparator<Fig>()
		{
			public int compare(Fig fig1, Fig fig2)
			{
				if(fig1.getLeftTopY() < fig2.getFig().getLeftTopY()) return -1;
				else if(fig1.getLeftTopY() > fig2.getFig().getLeftTopY()) return 1;
				else {
					if(fig1.getLeftTopX() < fig2.getFig().getLeftTopX()) {
						return -1;
					} else if(fig1.getLeftTopX() > fig2.getFig().getLeftTopX()) return 1;
					else return 0;
				}
			}
		});
		return figs;
	}
	/**
	 * 获取量测信息矩形框(图形编辑框)
	 * @param bayPanel 图形所在窗体
	 * @return ArrayList<FigRectangle> 量测编辑框集合
	 */
	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel bayPanel)
	{
		ArrayList<FigRectangle> equipBoxs = new ArrayList<FigRectangle>();
		ArrayList<Fig> all = bayPanel.getManager().getAllFigs();
		for(int i = 0; i < all.size(); i++)
		{
			Fig fig = all.get(i);
			if(fig.getFigsRelationship() != null)
			{
				Object object = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				// Collects every rectangle tagged "量测边界"; the sort below puts the upper one first,
				// or the left one when both tops are equal.
				if(object != null &&( (String)object).equals("量测边界"))
				{
					equipBoxs.add((FigRectangle) fig);
				}
			}
		}
		
		Collections.sort(equipBoxs,new Comparator<Fig>()
		{
			public int compare(Fig fig1, Fig fig2)
			{
				if(fig1.getLeftTopY() < fig2.getFig().getLeftTopY()) return -1;
				else if(fig1.getLeftTopY() > fig2.getFig().getLeftTopY()) return 1;
				else {
					if(fig1.getLeftTopX() < fig2.getFig().getLeftTopX()) {
						return -1;
					} else if(fig1.getLeftTopX() > fig2.getFig().getLeftTopX()) return 1;
					else return 0;
				}
			}
		});
		return equipBoxs;
	}
	/**
	 * 递归获取所有相关图元信息(以变压器和母线为边界)
	 * @param figs 图元集合
	 * @param fig 需要递归的图元
	 */
	private void searchFigForLN(ArrayList<Fig> figs, Fig fig)
	{

		if(fig instanceof FigZigLine)
		{
			figs.add(fig);
			if(lineMap.get(fig.getId() + "") == null){
				lineMap.put(fig.getId() + "", fig);
					if(figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null){
				searchFigForLN(figs, ((FigZigLine) fig).getSrcOwner());
					}
					if(figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null){
				searchFigForLN(figs, ((FigZigLine) fig).getDstOwner());
					}	
				
				for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
				{
					searchFigForLN(figs, connectPoint);
				}
			}
		}
		else if(fig instanceof FigConnectLine)
		{
			figs.add(fig);
			if(lineMap.get(fig.getId() + "") == null){
				lineMap.put(fig.getId() + "",  fig);
				if(figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null){
					searchFigForLN(figs, ((FigConnectLine) fig).getSrcOwner());
				}
				if(figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null){
					searchFigForLN(figs, ((FigConnectLine) fig).getDstOwner());
				}	
				
				for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
				{
					searchFigForLN(figs, connectPoint);
				}
			}
		}
		else if(fig instanceof FigConnectPoint)
		{
			if(!figs.contains(fig)) figs.add(fig);
			Fig f = ((FigConnectPoint) fig).getConnectLine();
			if(f instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(zigLine != null && lineMap.get(zigLine.getId() + "") == null)
				{
					searchFigForLN(figs, zigLine);
				}
			}
			else if(f instanceof FigConnectLine)
			{
				FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(connectLine != null && lineMap.get(connectLine.getId() + "") == null)
				{
					searchFigForLN(figs, connectLine);
				}
			}
		}
		else if(fig instanceof FigOval)
		{
			if(!figs.contains(fig)) figs.add(fig);
			FigOval figOval = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			for(FigConnectPoint connectPoint : fig.getConnectPointsArrayList())
			{
				searchFigForLN(figs, connectPoint.getFig());
			}
		}
		else
		{
			// Unlike searchFig, a transformer is always added before the search stops there, even
			// when it is not the starting figure.
			if((fig instanceof FigIcon)
					&& ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1)
			{
				if(!figs.contains(fig)) figs.add(fig);
				System.out.println("搜索到变压器了");
				return;
			}
			
			// Same currentEqui rule as in searchFig: a linked key differing from the bare id and
			// starting with one of the listed prefixes.
			if(!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(
							fig.getId()).startsWith("117375")))
				setCurrentEqui(getKeyValue(fig.getId()));

			if(!figs.contains(fig))
			{
				figs.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			
			// A bus line is kept in figs and marked visited but not expanded, so the trace ends at
			// the bus.
			if(fig instanceof FigBusLine)
			{
				System.out.println("搜索到母线了");
				return;
			}
			else
			{
				ArrayList<FigConnectPoint> connectPoints = fig.getConnectPointsArrayList();
				for(int i = 0; i < connectPoints.size(); i++)
				{
					searchFigForLN(figs, (Fig) connectPoints.get(i));
				}
			}
		}

	}

	/**
	 * 去除图形集合中的变压器
	 * @param figs 图形集合
	 * @return 不含变压器的图形集合
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figs)
	{
		// Works on a copy, so the input list is unchanged; each transformer found in the input is
		// removed once from the copy.
		ArrayList<Fig> result = new ArrayList<Fig>(figs);
		for(int i = 0; i < figs.size(); i++)
		{
			Fig fig = figs.get(i);
			if((fig instanceof FigIcon)
					&& ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1)
			{
				result.remove(fig);
			}
		}
		return result;
	}
}
