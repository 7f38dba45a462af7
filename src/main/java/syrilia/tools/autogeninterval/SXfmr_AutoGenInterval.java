/*
 * Builds a dialog table of bay and transformer records taken from the open station diagram, then
 * generates one interval diagram file for each checked row by filling in a template. The
 * constructor first lists the interval picture names already on the file server, then builds the
 * table model from the selected figures, or from all figures if none are selected. Each row is
 * flagged as available or blocked according to the create or edit mode. Confirming starts a worker
 * thread that, for each checked row, reopens the template, locates its border rectangles, copies
 * the connected wiring from the source diagram, adds dispatch numbers and status blocks, saves the
 * file and reopens the source picture. The border rectangle fields are shared state: the locating
 * methods set them and later drawing steps read them, so the order of steps inside the worker
 * matters.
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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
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
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * <p>Title: 自动生成间隔图主界面</p>
 *
 * <p>Description: 变压器和变电站图时使用该类</p>
 */
public class SXfmr_AutoGenInterval extends UIPlainDialogPanel
{
	private JScrollPane intervalScrollPane = null; //滚动面板

	private JTable intervalTable = null; //表格

	private DefaultTableModel intervalTableModel = null; //表格模型

	/**
	 * Source station diagram: selection, figure keys and the picture name are read from it, and it
	 * is closed and reopened after each generated file is saved.
	 */
	private BaseFrame baseFrame = null;

  /**
   * Names of interval pictures that already exist, filled by initData; the model build tests the
   * derived picture name of each row against it, and it stays an empty Vector if the listing
   * fails.
   */
  private Vector allPictrue = new Vector();

  /**
   * Set by searchFig when a visited linked figure's key starts with one of three fixed prefixes;
   * cleared when the user confirms.
   */
  private String currentEqui = null;

  /**
   * Mode values passed to the constructor; mode decides whether an existing picture file blocks a
   * row (create) or enables it (edit).
   */
  private static int CREATE_MODE = 1;

  private static int EDIT_MODE = 2;

  private int mode;  //模式标识

  /**
   * Template border rectangles, each found by its "间隔图模板属性" relationship value and shared between
   * drawing steps; a locating method reassigns its field only when a match is found, otherwise the
   * earlier value remains.
   */
  private FigRectangle propntBorderFig = null;  //保护边界线框

  private FigRectangle ybBorderFig = null; //压板边界线框

  private FigRectangle txztBorderFig = null; //通信状态边界线框

  private FigRectangle yfjdBorderFig = null; //远方就地边界线框

  private FigRectangle picBorderFig = null; //图边界线框

  private FigRectangle equipBorderFig = null; //电流电压边界线框

  private FigRectangle tagBorderFig = null; //档位边界线框

  private FigRectangle specialBorderFig = null; //特殊边界线框

  /**
   * Visited set for searchFig, keyed by figure id as a string; drawPic replaces it with an empty
   * map before each search, so figures are revisited for every generated diagram.
   */
  private HashMap<String,Fig> figMap = new HashMap<String, Fig>();  //保存图元的哈希表，键：图元ID，值：图元

  /**
   * Visited set for connection lines in searchFig, reset together with figMap before each search
   * so a line is expanded at most once per diagram.
   */
  private HashMap<String,Fig> lineMap = new HashMap<String, Fig>(); //保存间隔图图元连接线哈希表，键：连接线图元ID，值：连接线图元

  /**
   * Pasted copies of the searched figures inside the template panel, set by drawPic; adjustFig
   * appends dispatch number textboxes to it and then recentres and rescales the whole list.
   */
  ArrayList<Fig> newFigs;   //移动后的图元集合

	/**
	 * Dispatch number textboxes created by the most recent adjustFig call; replaced with a new
	 * list on every call and also merged into newFigs.
	 */
	public static ArrayList<Fig> textList;  //调度号数组

	private static final String TAPNAME = "tap";  //档位名

  /**
   * Menu entry name looked up in sys_menu_info by getWindTypeValue to obtain the winding value
   * used when drawEquip resolves the high winding id.
   */
  private static final String HIGHWINDING = "HIGH_WINDING";

	/**
	 * Incremented by the worker thread once for each checked row it processes;
	 * confirmActionProformed reads its parity after queuing the thread.
	 */
	int j = 0;

  /**
   * 构造方法
   * @param baseFrame BaseFrame 主面板
   * @param mode int 模式：1--创建模式； 2--编辑模式
   */
  public SXfmr_AutoGenInterval(BaseFrame baseFrame,int mode)
  {
		this.baseFrame = baseFrame;
    this.mode = mode;
    // initData must run first, because building the table model reads allPictrue. If the listing
    // fails, allPictrue stays empty.
    initData();
		// Builds the table as part of the layout, so the model is created only after allPictrue
		// has been loaded.
		initUI();
  }

  /**
   * 初始化数据
   */
  private void initData()
  {
    // Lists the file names under data/graph/<local region>/display/interval in the local domain;
    // each of the four checked exceptions is only printed, leaving allPictrue as the empty Vector
    // created at declaration.
    try
    {
      //已生成的间隔图文件名信息
      allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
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
	 * 初始化主界面
	 */
	private void initUI()
	{
		// Absolute layout: the scroll pane is placed at (4, 47) with size 700 x 410 inside the 707
		// x 459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

  /**
   * 获取"确定"按钮文本的信息
   * @return String "确定"
   */
  public String getConfirmButtonText()
  {
    return "确定";
  }

  /**
   * 获取"取消"按钮文本的信息
   * @return String "取消"
   */
  public String getCancelButtonText()
  {
    return "取消";
  }

  /**
   * 获取表格滚动面板
   * @return JScrollPane
   */
  private JScrollPane getIntervalScrollPane()
	{
		// Created lazily; the field is assigned before setViewportView calls getIntervalTable,
		// which reads intervalScrollPane's background while building its renderers.
		if (intervalScrollPane == null)
		{
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

  /**
   * 获取当前选中设备编号
   * @return String 当前设备key
   */
  public String getCurrentEqui()
  {
    return currentEqui;
  }

  /**
   * 设置当前选中设备编号
   * @param currentEqui String 当前设备key
   */
  public void setCurrentEqui(String currentEqui)
  {
    this.currentEqui = currentEqui;
  }

  /**
   * 获取表格
   * @return JTable
   */
  private JTable getIntervalTable()
	{
		if (intervalTable == null)
		{
			// Creating the table triggers the one-time model build, including the file server and
			// database lookups for every candidate row.
			intervalTable = new JTable(getIntervalTableModel());

			intervalTable.setRowHeight(20);
			// Resizing is off so the fixed widths hold: columns 0, 2 and 5 are collapsed to zero
			// width to hide the bean, table code and flag, while the visible widths of 50, 300 and
			// 345 add up to 695 and fit the 700-wide scroll pane.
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

			// Relies on getIntervalScrollPane having assigned intervalScrollPane before calling
			// this method; reached first from anywhere else, the field would still be null here.
			IntervalCellRender renderer = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer rendererb = new BooleanRenderer(intervalScrollPane.getBackground());

			// Column 1 gets the checkbox renderer; the loop starts at 2, so hidden column 0 keeps
			// the default renderer.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(rendererb);
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
			}
		}
		return intervalTable;
	}

  /**
   * 生成表格数据模型对象
   * @return DefaultTableModel
   */
  private DefaultTableModel getIntervalTableModel()
	{
		// Built once and then cached. The three lists are parallel: for each candidate, list holds
		// the record key, vBayIds holds the figure id and vBayTableNames holds the bay table name,
		// all at the same index.
		if (intervalTableModel == null)
		{
			Vector vec = new Vector();
			ArrayList list = new ArrayList();
			ArrayList vBayIds = new ArrayList();//保存间隔的
			ArrayList vBayTableNames = new ArrayList();
			// When something is selected only those figures, and the members of selected bays, are
			// examined; otherwise the else branch scans every figure of the layer manager.
			ArrayList vKeys = baseFrame.getDrawPanel().getManager().getSelectedFigs();
      if(vKeys.size()>0)
      {
        for(int i=0;i<vKeys.size();i++)
        {
          Fig fig = (Fig)vKeys.get(i);
          if (fig instanceof FigBay)
          {
            // Inside a bay only icons with table names count. An icon with several table names
            // uses the index of the first name equal to "407" or "412" to choose both its key and
            // table name; an icon with one name is kept only if its derived key's table id is 407
            // or 412.
            ArrayList vKeysInBay=((FigBay)fig).getBayFigs();
            for(int j=0;j<vKeysInBay.size();j++)
            {
              Fig bayFig=(Fig)vKeysInBay.get(j);
              if(bayFig instanceof FigIcon)
              {
                FigIcon figIcon=(FigIcon)bayFig;
                IconType iconType=((FigIcon)bayFig).getIconType();
                if(iconType.getTableNames().size()>0)
                {
                  if(iconType.getTableNames().size()>1)
                  {
                    int index=isBay(iconType.getTableNames());
                    if(index!=-1)
                    {
                      vBayIds.add(figIcon.getId()+"");
                      // In the multi-table case the key is taken as stored in the icon's key list,
                      // without passing through changeId as the single-table branch does.
                      list.add(figIcon.getKeysList().get(index));
                      vBayTableNames.add(iconType.getTableNames().get(index).toString());
                    }
                  }
                  else
                  {
                    if(isBay(figIcon.getId()))
                    {
                      vBayIds.add(figIcon.getId()+"");
                      list.add(changeId(getKeyValue(figIcon.getId())));
                      vBayTableNames.add(iconType.getTableNames().get(0).toString());
                    }
                  }
                }
              }
            }
          }
          else if(fig instanceof FigIcon)
          {
            // A directly selected icon with any table name always yields a row candidate: its key
            // is mapped through SQLAction_jk.queryXmfrId and then changeId, and its first table
            // name is used.
            FigIcon figIcon=(FigIcon)fig;
            IconType iconType=((FigIcon)fig).getIconType();
            if(iconType.getTableNames().size()>0)
            {
              vBayIds.add(figIcon.getId()+"");
              list.add(changeId(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()))));
              vBayTableNames.add(iconType.getTableNames().get(0).toString());
            }
          }
        }
      }
      else
      {
        // With nothing selected, every icon on the layer that has table names becomes a candidate,
        // using the same key mapping as a selected icon.
        vKeys = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < vKeys.size(); i++)
        {
          Fig fig = (Fig) vKeys.get(i);
          if (fig instanceof FigIcon)
          {
            FigIcon figIcon = (FigIcon) fig;
            IconType iconType = ((FigIcon) fig).getIconType();
            if (iconType.getTableNames().size() > 0)
            {
              vBayIds.add(figIcon.getId() + "");
              list.add(changeId(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()))));
              vBayTableNames.add(iconType.getTableNames().get(0).toString());
            }
          }
        }
      }
			String pictrue = baseFrame.getPictureName();
			for (int i = 0; i < list.size(); i++)
			{
				// Each collected key and figure id must parse as a long; a non-numeric value
				// throws NumberFormatException out of the model build.
				long key = Long.parseLong(list.get(i).toString());
				long bayId = Long.parseLong(vBayIds.get(i).toString());
				String bayTableName = vBayTableNames.get(i).toString();

				String desc = "";
        //调用查询表名的方法
				String table = SQLAction_jk.queryCodeByKeyValue(key + "").replaceAll("/", "");

        int index = table.indexOf('.');
				if (index != -1)
				{
					table = table.substring(0, index) + table.substring(index + 1);
				}

        //调用查询名称的方法
				desc = SQLAction_jk.queryDescrByKeyValue(key + "");
				// A candidate becomes a row only when both the table code and the description are
				// non-empty; otherwise the key is printed and skipped, so row numbers need not
				// match list indexes.
				if (!table.equals("") && !desc.equals(""))
				{
					Vector vec0 = new Vector();
					String IsCreated = "0";
					// Picture name is region + "." + table code + the interval picture type, with
					// the region part omitted when the region is empty; for region "R" and code
					// "abc" it starts "R.abc".
					String intervalPicName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + table + FileType.INTERVAL_PIC_TYPE.toString();
					// Flag "1" marks a blocked row: in create mode when the picture already
					// exists, in edit mode when it does not; blocked rows are shaded, not editable
					// and skipped by select-all.
					if (mode == CREATE_MODE)
					{
						if (allPictrue.contains(intervalPicName))
						{
							IsCreated = "1"; //间隔图已存在
						}
					}
					else if (mode == EDIT_MODE)
					{
						if (!allPictrue.contains(intervalPicName))
						{
							IsCreated = "1"; //间隔图不存在
						}
						else
						{
							IsCreated = "0"; //间隔图已存在
						}
					}

					// Row layout: column 0 the TableBean, 1 the checkbox (initially false), 2 the
					// table code, 3 the description, 4 the picture name, 5 the flag; the worker
					// reads columns 0, 1 and 4, the renderers and the model read column 5.
					TableBean bean = new TableBean();
					bean.id = bayId;
					bean.key = key;
					bean.table = bayTableName;
					bean.picture = intervalPicName;
					bean.sign = IsCreated;
					vec0.add(bean);
					vec0.add(new Boolean(false));
					vec0.add(table);
					vec0.add(desc);
					vec0.add(intervalPicName);
					vec0.add(IsCreated);
					vec.add(vec0);
				}
				else
				{
					System.out.println("表名或者描述为空，key===" + key);
				}
			}

			Vector col = new Vector();
			col.add(" ");
			col.add(" ");
			col.add("设备ID");
			col.add("设备描述");
			col.add("间隔图名称");
			col.add("标注");

			// IntervalTableModel supplies the column classes and the editable rules for this data.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vec, col);
		}
		return intervalTableModel;
	}

  /**
   * 转换得到间隔
   * @param xmfrID String 变压器id
   * @return String id
   */
  private String changeId(String xmfrID)
  {
    // Parses the key string and derives it with a null field; when SQLAction_jk.IS_WITH_BAY_ID is
    // set the bay id for the derived key is returned, otherwise the input string is returned
    // unchanged and the derived key goes unused.
    KeyID keyID=new KeyID(xmfrID);
    keyID=keyID.deriveID(null);
    if(SQLAction_jk.IS_WITH_BAY_ID)
    {
      return SQLAction_jk.getBayId(keyID.getKeyID());
    }
    return xmfrID;
  }

  /**
   * 判断是间隔还是串
   * @param vTableName ArrayList
   * @return int
   */
  private int isBay(ArrayList vTableName)
  {
    // Returns the index of the first table name equal to "407" or "412", or -1 when the list is
    // empty or has no such name.
    for(int i=0;i<vTableName.size();i++)
    {
      String tableName=vTableName.get(i).toString();
      if(tableName.equals("407")||tableName.equals("412"))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * 判断图元对应记录的表号是否为407或412
   *
   * @param keyID long 图元ID
   */
  private boolean isBay(long keyID)
  {
    // The figure id is first mapped to its record key; a figure with no database linkage yields
    // its id digits, which KeyID then parses as the key.
    String key = getKeyValue(keyID);
    KeyID keyid = new KeyID(key);
    keyid = keyid.deriveID(null);
    if (keyid.getTableID() != 407 && keyid.getTableID() != 412)
    {
      return false;
    }
    return true;
  }

  /**
   * 获取弹出对话框标题的信息
   * @return String 标题
   */
  public String getTitle()
  {
    // Edit mode gets the edit title, any other mode value gets the create title.
    if(mode==EDIT_MODE)
    {
      return "修改间隔图";
    }
    return "自动生成间隔图";
  }

  /**
   * 获取标题面板标题的信息
   * @return String
   */
  public String getTitlePanelTitle()
  {
    return "批量或者单独生成厂站间隔图";
  }

  /**
   * 获取标题面板内容的信息
   * @return String
   */
  public String getTitlePanelContent()
  {
    return "请在需生成的间隔图上打勾";
  }

	/**
	 * 获取帮助按钮上的文本信息
	 * @return String 帮助
	 */
	public String getHelpButtonText()
	{
		// The help button is labelled select-all and helpActionProformed performs the select-all.
		return "全选";
	}

  /**
   * 确定按钮事件接口
   * @param event ActionEvent
   */
  public void confirmActionProformed(ActionEvent event)
  {
    // The superclass handler runs first; the generation work then runs on a separate thread, and
    // each Swing-side step inside it goes through invokeLater or invokeAndWait.
    super.confirmActionProformed(event);
    currentEqui = null;
    //生成间隔图文件
    Thread th = new Thread(new Runnable()
    {
      private int k;

      public void run()
      {
        // TopologyMethod.sampleSave stays true for the whole loop and is set back to false on the
        // worker right after it, without waiting for the queued close and message tasks.
        TopologyMethod.sampleSave = true;
        //生成间隔图
        System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
        // The template file info is created once and reopened for each checked row, so every
        // diagram starts from the same template.
        FileInfo intervalTemplet = new FileInfo(AutoGenIntervalDefines_jk.
                                                getSxfmrIntervalTempletPath());
        // Each row has its own try block, so an exception in one row is printed and the loop goes
        // on with the next row.
        for (int i = 0; i < intervalTableModel.getRowCount(); i++)
        {
          try
          {
            TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
            boolean isSelect = ( (Boolean) intervalTableModel.getValueAt(i, 1)).
                booleanValue();
            if (isSelect)
            {
              j++;
              //生成间隔图
              openIntervalTemplet(intervalTemplet);
              DrawPanel dp = SyriLia.newBaseFrame.getDrawPanel();
              //生成返回主站标记
              IntervalConfig.createFigPoke(dp,
                                           baseFrame.getPictureName(), "返回主站");
              //绘制标题
              try
              {
                IntervalConfig.drawTitle(dp, bean.key + "");
              }
              catch (Exception ex)
              {
                ex.printStackTrace();
              }
              //FJ地区标题缩印牌显示专用
              if ("FJ".equals(SystemConfig.getLocalRegion()) &&
                  AutoGenIntervalDefines_jk.getIsDrawTSYB())
              {
                try
                {
                  FigRectangle tsybFig = getTSYBRect(dp);
                  if (tsybFig != null)
                  {
                    IntervalConfig.drawTSYB(tsybFig, dp, bean.key + "");
                  }
                }
                catch (Exception ex)
                {
                  ex.printStackTrace();
                }
              }
              //压板状态
              try
              {
                // Each status block is drawn only when its IntervalConfig flag is set; the
                // locating methods also move each box below the one drawn before it.
                if (IntervalConfig.isDrawYB)
                {
                  IntervalConfig.drawYB(getYBRect(dp), dp, bean.key + "");
                }
              }
              catch (Exception ex1)
              {
                ex1.printStackTrace();
              }
              //通信状态
              try
              {
                if (IntervalConfig.isDrawTXZT)
                {
                  IntervalConfig.drawTXZT(getTXZTRect(dp), dp, bean.key + "");
                }
              }
              catch (Exception ex1)
              {
                ex1.printStackTrace();
              }
              //远方就地
              try
              {
                if (IntervalConfig.isDrawYFJD)
                {
                  IntervalConfig.drawYFJD(getYFJDRect(dp), dp, bean.key + "");
                }
              }
              catch (Exception ex2)
              {
                ex2.printStackTrace();
              }
              //调整通信状态和远方就地的边界线框
              if (IntervalConfig.isDrawTXZT && IntervalConfig.isDrawYFJD &&
                  txztBorderFig.getRightLowY() < yfjdBorderFig.getRightLowY())
              {
                txztBorderFig.setRightLowY(yfjdBorderFig.getRightLowY());
                txztBorderFig.adjust();
              }
              //绘制间隔图接线图
              try
              {
                // Passes the bay table name, record key and source figure id; drawPic also sets
                // picBorderFig and newFigs, which the later steps need.
                drawPic(dp, bean.table, bean.key + "", bean.id + "");
              }
              catch (Exception ex3)
              {
                ex3.printStackTrace();
              }
              //绘制电流电压文字信息
              try
              {
                // getEquipRect places the measurement box below the last status block; column 4,
                // the target picture name, is passed for the region "FJ" handling.
                drawEquip(getEquipRect(dp), dp,
                          bean.table, bean.key + "",
                          intervalTableModel.getValueAt(i, 4).toString());
              }
              catch (Exception ex4)
              {
                ex4.printStackTrace();
              }
              //绘制保护文字信息
              try
              {
                // getPropntRect moves the protection box below the remote/local box when that
                // block is drawn.
                IntervalConfig.drawPropnt(getPropntRect(dp), dp, bean.key + "",2);
              }
              catch (Exception ex4)
              {
                ex4.printStackTrace();
              }
              //调整边界符号
              adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
              adjustFig(dp);
              //绘制档位
              try
              {
                // Taps are drawn after the borders are aligned because getTapRect places the tap
                // box relative to picBorderFig's bottom edge.
                if("FJ".equals(SystemConfig.getLocalRegion()))
                {
                  IntervalConfig.drawTap4FJSXfmr(getTapRect(dp), dp, bean.key + "",
                                                 bean.id + "");
                }
                else
                {
                  IntervalConfig.drawTap(getTapRect(dp), dp, bean.key + "",
                                         bean.id + "");
                }
              }
              catch (Exception ex5)
              {
                ex5.printStackTrace();
              }
              //调整画板大小
              if ( (propntBorderFig.getRightLowY() + 10) < 945)
              {
                dp.getFileProperty().setDrawPanelHeight(945);
              }
              else
              {
                dp.getFileProperty().setDrawPanelHeight(propntBorderFig.
                    getRightLowY() + 10);
              }
              // The panel's preferred size is synced from the file property so the saved diagram
              // uses the new height.
              dp.setPreferredSize(new Dimension( (int) dp.getFileProperty().
                  getDrawPanelWidth(),
                  (int) dp.getFileProperty().getDrawPanelHeight()));
              //保存生成间隔图
              try
              {
                // Saves under the column 4 picture name with the local host name;
                // UnknownHostException is printed here, and any other exception falls through to
                // the row's outer catch.
                String fileName = intervalTableModel.getValueAt(i, 4).toString();
                FileInfo info = new FileInfo(fileName);
                boolean b = SaveOpenMethod.save(dp, info,
                                                InetAddress.getLocalHost().
                                                getHostName());
                System.out.println("保存文件返回结果 ：" + b + info.getFileName());
              }
              catch (UnknownHostException ex5)
              {
                ex5.printStackTrace();
              }
              // Queued and not awaited, so the worker can move on to the next row before the
              // source picture is reopened; file type, graphics configuration and display mode are
              // read before closeCurrentPicture and passed back to openPerform.
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  //重新打开全站接线图
                  FileInfo f = new FileInfo(baseFrame.getPictureName());
                  String str = null;
                  str = baseFrame.getFileType();
                  GraphicsConfiguration gc = null;
                  gc = baseFrame.getGraphicsConfiguration();
                  String str2 = baseFrame.getDisOrBay();
                  baseFrame.closeCurrentPicture();
                  baseFrame.openPerform(f, str, gc, str2);
                  System.out.println(f + " " + str);
                }
              });
            }
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        }
        //关闭间隔图模板
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
            {
              //关闭模板
              SyriLia.newBaseFrame.closeCurrentPicture();
              //关闭框架
              --SyriLia.numberWindows;
              SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
              SyriLia.newBaseFrame.dispose();
              SyriLia.newBaseFrame = null;
            }
          }
        });
        TopologyMethod.sampleSave = false;
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // The Swing event queue runs invokeLater tasks in order, so this message shows after
            // the template frame has been closed.
            JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
          }
        });
      }
    });
    // The worker is started from the event dispatch thread, and this method returns without
    // waiting for it.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        th.start();
      }
    });
    if (j % 2 == 0)
    {
      try
      {
        Thread.sleep(500);
      }
      catch (InterruptedException ex7)
      {
        ex7.printStackTrace();
      }
    }
  }

  /**
   * 自动调整相关图元边界符号，使其垂直
   * @param figEdit FigRectangle
   * @param figDraw FigRectangle
   * @param figPropnt FigRectangle
   */
  private void adjustBorderFig(FigRectangle figEdit,FigRectangle figDraw,FigRectangle figPropnt)
  {
    // Sets all three bottom edges to the largest of the three: for example edit 500, draw 400,
    // protection 450 takes the first branch, finds protection below edit, and sets draw and
    // protection to 500; adjust() runs on every box in each branch.
    if(figEdit.getRightLowY()>=figDraw.getRightLowY())
    {
      if(figPropnt.getRightLowY()>=figEdit.getRightLowY())
      {
        figEdit.setRightLowY(figPropnt.getRightLowY());
        figDraw.setRightLowY(figPropnt.getRightLowY());
        figEdit.adjust();
        figDraw.adjust();
        figPropnt.adjust();
      }
      else
      {
        figPropnt.setRightLowY(figEdit.getRightLowY());
        figDraw.setRightLowY(figEdit.getRightLowY());
        figEdit.adjust();
        figDraw.adjust();
        figPropnt.adjust();
      }
    }
    else
    {
      if(figPropnt.getRightLowY()>=figDraw.getRightLowY())
      {
        figEdit.setRightLowY(figPropnt.getRightLowY());
        figDraw.setRightLowY(figPropnt.getRightLowY());
        figEdit.adjust();
        figDraw.adjust();
        figPropnt.adjust();
      }
      else
      {
        figPropnt.setRightLowY(figDraw.getRightLowY());
        figEdit.setRightLowY(figDraw.getRightLowY());
        figEdit.adjust();
        figDraw.adjust();
        figPropnt.adjust();
      }
    }
  }

  /**
   * 绘制电流电压文字信息
   * @param fig FigRectangle
   * @param dp DrawPanel
   * @param table String 表名
   * @param id String
   * @param fileName String
   */
  private void drawEquip(FigRectangle fig,DrawPanel dp, String table,String id,String fileName)
  {
    // Does nothing when the template has no measurement box. The high winding id comes from the
    // record key and the winding value, and queryNameRule_new returns rows whose column 0 is a
    // field name and column 1 a display name.
    if(fig==null) return;
    ArrayList vFigs=dp.getManager().getAllFigs();
    String windID=SQLAction_jk.getHighWindId(id,this.getWindTypeValue(HIGHWINDING));
    //查询电流电压
    Vector vec = SQLAction_jk.queryNameRule_new(windID, vFigs);
    // size is captured before the "FJ"-only call so the loop can tell rows present at that point
    // from any at or beyond that index.
    int size = vec.size();
    if("FJ".equals(SystemConfig.getLocalRegion()))
    {
      IntervalConfig.getEquip4FJSXfmr(vec,baseFrame.getPictureName(),fileName,id);
    }
    float x=fig.getX();
    float y=fig.getY();
    System.out.println("量测_x"+x+" _y = "+y);
    SVGExchangeAttribute attr = new SVGExchangeAttribute();
    attr.setStokeColor(fig.getOriginalColor());
    attr.setLineWidth(fig.getLineWidth());
    attr.setLineStyle(fig.getLineStyle());
    // Label column starts at leftTopX + 10 and value column at leftTopX + w/2 + 55; the heading
    // goes at y + 10, the separator 30 below it and rows 10 below that, 40 apart, so for y = 100
    // the heading is at 110, the line at 140 and the rows at 150, 190 and so on.
    float float_1=fig.getLeftTopX()+10;
    float float_2=fig.getLeftTopX()+1*fig.getW()/2+55;
    float float_3=y+10;
    PicRobotMethod.create_Textbox(dp,float_1+105,float_3,"量测信息",
                                  AutoGenIntervalDefines_jk.getEquipFontName(),
                                  AutoGenIntervalDefines_jk.getEquipFontSize(),
                                  AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                  AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                  AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                  AutoGenIntervalDefines_jk.getEquipFontColor());
    float_3+=30;
    PicRobot.create_Line(dp,fig.getLeftTopX() + 2 , float_3,
                          fig.getRightLowX() , float_3,
                          attr);
    float float_4=float_3+10;
    for(int j=0;j<vec.size();j++)
    {
      float_3=float_4+j*40;
      String tempName=((Vector)vec.get(j)).get(1).toString();
      PicRobotMethod.create_Textbox(dp,float_1,float_3,tempName,
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());

      // Each value is a "*" dynamic textbox bound to a record: normally the winding id derived
      // with the row's field name; in region "FJ", rows at or beyond size use column 0 as the
      // whole key.
      FigDTextbox fig_q = PicRobotMethod.create_DTextbox(dp, float_2,
          float_3, "*",AutoGenIntervalDefines_jk.getEquipFontName(),
          AutoGenIntervalDefines_jk.getEquipFontSize(),
          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
          AutoGenIntervalDefines_jk.getEquipIsVertical());
      if("FJ".equals(SystemConfig.getLocalRegion()))
      {
        if(j<size)
        {
          fig_q.setRecordname(new KeyID(windID).deriveID(((Vector)vec.get(j)).
                                                         get(0).toString()).
                              getKeyID());
        }
        else
        {
          fig_q.setRecordname(new KeyID(((Vector)vec.get(j)).get(0).toString()).
                              getKeyID());
        }
      }
      else
      {
        fig_q.setRecordname(new KeyID(windID).deriveID(((Vector)vec.get(j)).
                                                         get(0).toString()).
                              getKeyID());
      }
      fig_q.setDotLength(2);
    }
    if(float_3==0)
    {
      fig.setRightLowY(fig.getLeftTopY()+200);
      fig.adjust();
    }
    else
    {
      // The box bottom is set 40 below the last row; with y = 100 and two rows the last row is at
      // 190 and the bottom at 230, and with no rows float_3 stays y + 40, giving a bottom of y +
      // 80.
      fig.setRightLowY(float_3+40);
      fig.adjust();
    }
  }

  /**
   * 获取间隔主变的绕组值
   * @param windType String
   * @return String
   */
  private String getWindTypeValue(String windType)
  {
    // Reads actual_value from sys_menu_info where menu_micro_name equals windType, and returns the
    // first field of the first row as text; returns an empty string when no row matches or the
    // read fails.
    String windValue = "";
    String source = "local,realtime,scada,null";
    Vector field = new Vector();
    field.add("actual_value");
    Vector vec = new Vector();

    try
    {
      vec = DataClient.RTDBRead(source, "sys_menu_info", field,
                                "menu_micro_name", windType);
    }
    catch (MidLayerAccessException e)
    {
      e.printStackTrace();
    }
    if(vec.size()>0)
    {
      Vector vvec = (Vector) vec.get(0);
      windValue = ( (DataUnit) vvec.get(0)).toString();
    }
    return windValue;
  }

  /**
   * 根据色彩表，得到相应的色彩
   * @param key String
   * @return Color
   */
  private Color switchColor(String key)
  {
    // Reads the "vlcolor" field derived from the key and uses it as a packed RGB int, for example
    // 16711680 gives pure red; if no value is found or the read fails, i stays 0 and black is
    // returned, while a non-numeric value throws NumberFormatException.
    String source = "local,realtime,scada,null";
    KeyID keyID = new KeyID(key);
    keyID = keyID.deriveID("vlcolor");
    DataUnit d = null;
    int i = 0;
    try
    {
      d = DataClient.RTDBRead(source, keyID);
      if (d != null)
      {
        i = Integer.parseInt(d.toString());
      }
    }
    catch (MidLayerAccessException e1)
    {
      e1.printStackTrace();
    }

    return new Color(i);
  }

  /**
   * 获取绘制接线图边框符号,移动选中的图元到图中，并移动到对应的位置
   * @param dp DrawPanel
   * @param table String
   * @param id String
   * @param id1 String
   */
  private void drawPic(DrawPanel dp, String table, String id, String id1)
	{
    // Takes the last figure whose template property is "间隔图边界" as the wiring box, then moves its
    // top 10 below the communication box, else the plate box, else the region "FJ" special box, in
    // that order of precedence.
    ArrayList vFigs=dp.getManager().getAllFigs();
    for(int i=0;i<vFigs.size();i++)
    {
      Fig f=(Fig)vFigs.get(i);
      if(f.getFigsRelationship()!=null)
      {
        Object o=f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        if(o!=null)
        {
          if(o.toString().equals("间隔图边界"))
          {
            picBorderFig=(FigRectangle)f;
          }
        }
      }
    }
    if(IntervalConfig.isDrawTXZT)
    {
      picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
      picBorderFig.adjust();
    }
    else if(IntervalConfig.isDrawYB)
    {
      picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
      picBorderFig.adjust();
    }
    else if("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()&&specialBorderFig!=null)
    {
      picBorderFig.setLeftTopY(specialBorderFig.getRightLowY()+10);
      picBorderFig.adjust();
    }
    // Fresh visited maps for each diagram, so the search is not cut short by figures seen while
    // building an earlier row.
    lineMap = new HashMap<String, Fig>();
    figMap = new HashMap<String, Fig>();
    //图元数组
    ArrayList vector = new ArrayList();
    //搜索与设备相关联的图元
    long longId = Long.parseLong(id1);
    Fig oldFig = getRealFig(longId);
    searchFig(vector, oldFig);
    //过滤单端设备
    IntervalConfig.filterOnePinDevice(id,vector);
    CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), vector);
    newFigs = CutPanel.paste(dp);
    //自动调整调度号位置
    if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
    {
      IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
    }
    //计算接线图的中心点坐标
    float topY = Float.MAX_VALUE;
    float bottomY = 0;
    float leftX = Float.MAX_VALUE;
    float rightX = 0;
    float gridH = 0;
    float gridW = 0;
    float gridX = 0;
    float gridY = 0;
    //求出非母线图元的上下左右边界
    for (int i = 0; i < vector.size(); i++)
    {
      Fig fig = (Fig) vector.get(i);
      if(fig instanceof FigBusLine)
        continue;
      if (fig.getLeftTopY() < topY)
      {
        topY = fig.getLeftTopY();
      }
      if (fig.getRightLowY() > bottomY)
      {
        bottomY = fig.getRightLowY();
      }
      if (fig.getLeftTopX() < leftX)
      {
        leftX = fig.getLeftTopX();
      }
      if (fig.getRightLowX() > rightX)
      {
        rightX = fig.getRightLowX();
      }
    }
    gridH = bottomY - topY; //原始图高度
    gridW = rightX - leftX; //原始图宽度
    gridX = leftX + gridW / 2; //原始图的中间坐标X
    gridY = topY + gridH / 2; //原始图的中间坐标Y
    // table here is the bay table name from the bean, not the code shown in column 2; it selects
    // the bus line length limit passed to CopyTool.
    if (table.equals("410")) //当是主变时，为了增大间距，进行以下特殊处理(增加主变母线图元间的距离)
    {
      CopyTool.limitBusLineLength(newFigs, 100);
    }
    else
    {
      //以下是限制母线图元的长度(如果该母线图元连接了多个开关，则距离加大，为了有足够的空间容纳各个开关)
      CopyTool.limitBusLineLength(newFigs, 30);
    }
  }

  /**
   * 调整间隔图元到边界内
   * @param dp DrawPanel
   */
  private void adjustFig(DrawPanel dp)
  {
    // Centres the pasted wiring on the wiring box, adds dispatch number textboxes for each
    // recognised device type, then recentres and scales everything including the new texts to fit
    // the box's width and height.
    float width = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
    float height = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();
    float centerX=picBorderFig.getLeftTopX()+width/2;
    float centerY=picBorderFig.getLeftTopY()+height/2;
    CopyTool.ajustFigsToBorder(newFigs,centerX,centerY);
    textList=new ArrayList();
    for(int i=0;i<newFigs.size();i++)
    {
      Fig fig=newFigs.get(i);
      if(fig instanceof FigIcon)
      {
        FigIcon figIcon=(FigIcon)fig;
        // Breakers with the "xck" postfix look up their number by the first key in the key list,
        // others by record name. Region "FS" moves the text 12 down. Left placement measures the
        // text width so it ends 15 left of centre, for example centre 200 and width 30 start the
        // text at 155.
        if(figIcon.gettablename().trim().equals("breaker"))
        {
          Fig textboxFig = null;
          float x=figIcon.getCenterX();
          float y=figIcon.getCenterY();
          String dispatchNumber=null;
          if("xck".equals(figIcon.getIconType().getType_postfix()))
          {
            dispatchNumber=SQLAction_jk.getDispatchNumber("breaker",figIcon.getKeysList().get(0).toString());
          }
          else
          {
            dispatchNumber=SQLAction_jk.getDispatchNumber("breaker",figIcon.getRecordname());
          }
          if(dispatchNumber!=null)
          {
            if("FS".equals(SystemConfig.getLocalRegion())) //FS地区开关调度号下移
            {
              y=y+12;
            }
            if(IntervalConfig.isBreakerNumLeft)
            {
              Font font=new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                 AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN,
                                 AutoGenIntervalDefines_jk.getEquipPicFontSize());
              int widthTemp = dp.getFontMetrics(font).stringWidth(dispatchNumber);
              textboxFig = PicRobotMethod.create_Textbox(dp,x-15-widthTemp,y-6,
                                                         dispatchNumber,
                                                         AutoGenIntervalDefines_jk.getEquipPicFont(),
                                                         AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                                         AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                                         AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                                         AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                                         AutoGenIntervalDefines_jk.getEquipPicFontColor());
              textList.add(textboxFig);
            }
            else
            {
              textboxFig = PicRobotMethod.create_Textbox(dp, x + 15, y - 6,
                  dispatchNumber,
                  AutoGenIntervalDefines_jk.getEquipPicFont(),
                  AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                  AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                  AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                  AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                  AutoGenIntervalDefines_jk.getEquipPicFontColor());
              textList.add(textboxFig);
            }
          }
        }
        else if(figIcon.gettablename().trim().equals("powertransformer"))
        {
          // Transformer numbers use the first key in the key list and are placed 8 right of and 6
          // above the icon centre.
          float x=figIcon.getCenterX();
          float y=figIcon.getCenterY();
          String dispatchNumber=SQLAction_jk.getDispatchNumber("powertransformer",figIcon.getKeysList().get(0).toString());
          if(dispatchNumber!=null)
          {
            Fig textboxFig = PicRobotMethod.create_Textbox(dp, x + 8, y - 6,
                dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                AutoGenIntervalDefines_jk.getEquipPicFontColor());
            textList.add(textboxFig);
          }
        }
        else if(figIcon.gettablename().trim().equals("disconnector"))
        {
          float x=figIcon.getCenterX();
          float y=figIcon.getCenterY();
          // Disconnector numbers may be shortened first; a null or empty result is skipped with
          // continue, otherwise the text is placed automatically or at a fixed offset from the
          // centre.
          String dispatchNumber=SQLAction_jk.getDispatchNumber("disconnector",figIcon.getRecordname());
          if(dispatchNumber!=null)
          {
            //针对调度号进行缩写操作
            if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
            {
              dispatchNumber=IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
            }
            if(dispatchNumber==null||"".equals(dispatchNumber))
            {
              continue;
            }
            if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
            {
              Fig textboxFig = IntervalDispatcherNumber.setDispatchNumberPos(
                  dp, figIcon, dispatchNumber);

              textList.add(textboxFig);
            }
            else
            {
              Fig textboxFig = PicRobotMethod.create_Textbox(dp, x + 8, y - 6,
                  dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                  AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                  AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                  AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                  AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                  AutoGenIntervalDefines_jk.getEquipPicFontColor());

              textList.add(textboxFig);
            }
          }
        }
        else if(figIcon.gettablename().trim().equals("grounddisconnector"))
        {
          float x=figIcon.getCenterX();
          float y=figIcon.getCenterY();
          // Ground disconnector numbers go on the left, right-aligned 15 before the icon's left
          // edge, or 15 after its right edge, 3 above the centre, unless automatic placement is
          // on.
          float rightLowX=figIcon.getRightLowX();
          float leftTopX=figIcon.getLeftTopX();
          String disconnector = "grounddisconnector";
          String dispatchNumber=SQLAction_jk.getDispatchNumber(disconnector,figIcon.getRecordname());
          if(dispatchNumber!=null)
          {
            //针对调度号进行缩写操作
            if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
            {
              dispatchNumber=IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
            }
            if(dispatchNumber==null||"".equals(dispatchNumber))
            {
              continue;
            }
            if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
            {
              Fig textboxFig = IntervalDispatcherNumber.setGDispatchNumberPos(
                  dp, figIcon, dispatchNumber);
              textList.add(textboxFig);
            }
            else if(IntervalConfig.isGroundDisNumLeft)
            {
              Font font=new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                 AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN,
                                 AutoGenIntervalDefines_jk.getEquipPicFontSize());
              int widthTemp = dp.getFontMetrics(font).stringWidth(dispatchNumber);
              Fig textboxFig = PicRobotMethod.create_Textbox(dp,
                  leftTopX - widthTemp - 15, y - 3,
                  dispatchNumber,
                  AutoGenIntervalDefines_jk.getEquipPicFont(),
                  AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                  AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                  AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                  AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                  AutoGenIntervalDefines_jk.getEquipPicFontColor());
              textList.add(textboxFig);
            }
            else
            {
              Fig textboxFig = PicRobotMethod.create_Textbox(dp,
                  rightLowX + 15, y - 3,
                  dispatchNumber,
                  AutoGenIntervalDefines_jk.getEquipPicFont(),
                  AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                  AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                  AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                  AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                  AutoGenIntervalDefines_jk.getEquipPicFontColor());
              textList.add(textboxFig);
            }
          }
        }
        else if(figIcon.gettablename().trim().equals("compensator_p"))
        {
          // Compensator numbers are found by record name and use the same fixed offset as
          // transformers.
          float x=figIcon.getCenterX();
          float y=figIcon.getCenterY();
          String compensator_p = "compensator_p";
          String dispatchNumber=SQLAction_jk.getDispatchNumber(compensator_p,figIcon.getRecordname());
          if(dispatchNumber!=null)
          {
            Fig textboxFig = PicRobotMethod.create_Textbox(dp, x + 8, y - 6,
                dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                AutoGenIntervalDefines_jk.getEquipPicFontColor());
            textList.add(textboxFig);
          }
        }
      }
      else if(fig instanceof FigBusLine)
      {
        FigBusLine figBusLine=(FigBusLine)fig;
        if(figBusLine.gettablename().equals("busbarsection"))
        {
          // Busbar section numbers are anchored to the bus line's end point, 20 to the right.
          float x=figBusLine.getLineEndX();
          float y=figBusLine.getLineEndY();
          String busbarsection = "busbarsection";
          String dispatchNumber = SQLAction_jk.getDispatchNumber(busbarsection,
              figBusLine.getRecordname());
          if(dispatchNumber!=null)
          {
            Fig textboxFig = PicRobotMethod.create_Textbox(dp, x + 20, y - 6,
                dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                AutoGenIntervalDefines_jk.getEquipPicFontColor());
            textList.add(textboxFig);
          }
        }
      }
      else if(fig instanceof FigCircuitryEnd)
      {
        FigCircuitryEnd figCircuitryEnd=(FigCircuitryEnd)fig;
        if(figCircuitryEnd.gettablename().equals("aclineend"))
        {
          // Line end numbers sit 20 right of the figure centre.
          float x=figCircuitryEnd.getCenterX();
          float y=figCircuitryEnd.getCenterY();
          String aclineend = "aclineend";
          String dispatchNumber = SQLAction_jk.getDispatchNumber(aclineend,
              figCircuitryEnd.getRecordname());
          if(dispatchNumber!=null)
          {
            Fig textboxFig = PicRobotMethod.create_Textbox(dp, x + 20, y - 6,
                dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                AutoGenIntervalDefines_jk.getEquipPicFontColor());
            textList.add(textboxFig);
          }
        }
      }
    }
    // The texts join newFigs so the second centring and the scaling move them together with the
    // wiring.
    newFigs.addAll(textList);
    //调整图
    CopyTool.ajustFigsToBorder(newFigs,centerX,centerY);
    //进行缩放，以适应间隔图的大小
    CopyTool.ajustFigToScale(newFigs,width,height,centerX,centerY);
	}

  /**
   * 搜索和指定图元相关联的其他图元
   * @param vec ArrayList
   * @param fig Fig 指图元
   */
  private void searchFig(ArrayList<Fig> vec, Fig fig)
	{
		// Depth-first search that appends every reached figure to vec. Lines are recorded in
		// lineMap and expanded into their two owners, unless those are already in figMap, and into
		// their connection points. A connection point leads to its line if that line is not in
		// lineMap. An oval leads to the figures of its connection points.
		System.out.println("id == " + fig.getId()+"   "+fig.getClass().getName());
		if (fig instanceof FigZigLine)
		{
      vec.add(fig);
      if (lineMap.get(fig.getId() + "") == null)
      {
        lineMap.put(fig.getId() + "", fig);
        if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
				{
          searchFig(vec, ( (FigZigLine) fig).getSrcOwner());
        }
        if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
        {
          searchFig(vec, ( (FigZigLine) fig).getDstOwner());
        }
        ArrayList arr = fig.getConnectPointsArrayList();
        for (int i = 0; i < arr.size(); i++)
        {
          FigConnectPoint figCP = (FigConnectPoint) arr.get(i);
          searchFig(vec, figCP);
        }
      }
		}
		else if (fig instanceof FigConnectLine)
		{
			vec.add(fig);
			if (lineMap.get(fig.getId() + "") == null)
			{
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null)
				{
					searchFig(vec, ( (FigConnectLine) fig).getSrcOwner());
				}
				if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null)
				{
					searchFig(vec, ( (FigConnectLine) fig).getDstOwner());
				}
				ArrayList arr = fig.getConnectPointsArrayList();
				for (int i = 0; i < arr.size(); i++)
				{
					FigConnectPoint figCP = (FigConnectPoint) arr.get(i);
					searchFig(vec, figCP);
				}
			}
		}
		else if (fig instanceof FigConnectPoint)
		{
      if (!vec.contains(fig))
      {
        vec.add(fig);
      }
      Fig tempFig = ((FigConnectPoint) fig).getConnectLine();
      if (tempFig instanceof FigZigLine)
      {
        FigZigLine figLine = (FigZigLine) ( (FigConnectPoint) fig).getConnectLine();
        if (figLine != null)
        {
          if (lineMap.get(figLine.getId() + "") == null)
          {
            searchFig(vec, figLine);
          }
        }
      }
      else if (tempFig instanceof FigConnectLine)
      {
        FigConnectLine figLine = (FigConnectLine) ( (FigConnectPoint) fig).getConnectLine();
        if (figLine != null)
        {
          if (lineMap.get(figLine.getId() + "") == null)
          {
            searchFig(vec, figLine);
          }
        }
      }
		}
		else if (fig instanceof FigOval)
		{
      if (!vec.contains(fig))
      {
        vec.add(fig);
      }
      FigOval figO = (FigOval) fig;
      java.util.Vector vtemp = fig.getFigAllExistConnectPoints();
      System.out.println("vec.size() " + vtemp.size());
      ArrayList arrayList = fig.getConnectPointsArrayList();
      for (Iterator it = arrayList.iterator(); it.hasNext(); )
      {
        FigConnectPoint o = (FigConnectPoint) it.next();
        searchFig(vec, o.getFig());
      }
		}
		else
		{
      // Stops at a figure whose icon type name contains "变压器" unless vec is still empty, so the
      // search can start from a transformer but never continues through another one.
      if (fig instanceof FigIcon &&
          ( (FigIcon) fig).getIconType().getType_name().indexOf("变压器") !=
				-1 &&
        vec.size() != 0)
			{
        System.out.println("搜索到变压器了");
        return;
      }
      else
      {
        // A figure has database linkage when its key differs from its id digits; only then are the
        // three key prefixes tested.
        if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
        {
          if (getKeyValue(fig.getId()).startsWith("116812") ||
              getKeyValue(fig.getId()).startsWith("115967") ||
              getKeyValue(fig.getId()).startsWith("117375"))
          {
            setCurrentEqui(getKeyValue(fig.getId()));
          }
        }
        if (!vec.contains(fig))
        {
          vec.add(fig);
        }
        System.out.println(fig + "  id = " + fig.getId());
        // The figure is recorded in figMap before recursing, so lines reached from it do not enter
        // it again as an owner.
        figMap.put(fig.getId() + "", fig);
        // Busbars are added but not expanded, which keeps the search inside the bay.
        if (fig instanceof FigBusLine)
        {
          System.out.println("搜索到母线了");
          return;
        }
        ArrayList arrayList = fig.getConnectPointsArrayList();
        for (int i = 0; i < arrayList.size(); i++)
        {
          searchFig(vec, (Fig) arrayList.get(i));
        }
      }
		}
	}

  /**
   * 打开间隔图模板文件
   * @param fileInfo FileInfo 间隔图模板
   */
  public static void openIntervalTemplet(final FileInfo fileInfo)
	{
		// Called from the worker thread; invokeAndWait throws an Error when called on the event
		// dispatch thread. The template frame is created only once and reused until the worker's
		// final task disposes of it.
		if (SyriLia.newBaseFrame == null)
		{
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
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension d = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > d.height)
			{
				frameSize.height = d.height;
			}
			if (frameSize.width > d.width)
			{
				frameSize.width = d.width;
			}
			SyriLia.newBaseFrame.setLocation( (d.width - frameSize.width) / 2,
					(d.height - frameSize.height) / 2);
      // Moves the frame to (-10000, -1000), replacing the centred location computed just before,
      // so it opens far outside the usual screen area.
      SyriLia.newBaseFrame.setLocation( -10000, -1000);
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
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// Any picture already open in the template frame is closed first, so each row starts from
		// the unmodified template.
		if (SyriLia.newBaseFrame.getDrawPanel() != null)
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
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// Opens the template with its own subset name and display mode "dis", waiting
					// until the open completes.
					SyriLia.newBaseFrame.openPerform(fileInfo,
									  fileInfo.getSubSetName(),
									  SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

  /**
   * 关闭事件接口
   * @param event ActionEvent
   */
  public void cancelActionProformed(ActionEvent event)
  {
    super.cancelActionProformed(event);
  }

  /**
   * 全选表格行事件接口方法
   * @param event ActionEvent
   */
  public void helpActionProformed(ActionEvent event)
	{
		// Checks column 1 for every row flagged "0"; blocked rows are left untouched, and rows
		// already checked stay checked.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
		{
			if (getIntervalTableModel().getValueAt(i, 5).
				toString().equals("0"))
			{
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * 根据id得到图元对象
	 * @param id long
	 * @return Fig 图元对象，找不到时为null
	 */
	private Fig getRealFig(long id)
	{
		// Linear search over all figures of the source layer; returns the first figure with this
		// id, or null if there is none.
		Fig fig = null;
		ArrayList v = baseFrame.getDrawPanel().getManager().getLayManager().
						  getAllFigs(false);
		for (int i = 0; i < v.size(); i++)
		{
			Fig tempFig = (Fig) v.get(i);
			if (tempFig.getId() == id)
			{
				fig = tempFig;
				break;
			}
		}
		return fig;
	}

  /**
   * 根据图元的ID号查询数据库对应的key值
   * @param figID long
   * @return String
   */
  public String getKeyValue(long figID)
	{
		// Falls back to the figure id digits, so 42 without linkage gives "42"; with linkage the
		// key is built from the first record's table id, its first field id and its record id.
		String str = figID + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().
							  getLayManager().getDBLinkage(figID);
		if (dbLinkage != null)
		{
			Vector vec = dbLinkage.getDBRecordlinkageList();
			if (vec.size() > 0)
			{
				DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) vec.get(0);
				Vector vecTemp = dbRecordLinkage.getDbFieldLinkage();

				Iterator it = vecTemp.iterator();
				if (it.hasNext())
				{
					DBfieldlinkage dbField = (DBfieldlinkage) it.next();
					KeyID keyId = new KeyID(dbRecordLinkage.getTableID(),
											dbField.getFieldID(),
											dbRecordLinkage.getRecordID());
					str = keyId.getKeyID();
				}
			}
		}
		return str;
	}

  /**
   * 获取压板边界的Rect
   * @param dp DrawPanel
   * @return FigRectangle
   */
  private FigRectangle getYBRect(DrawPanel dp)
	{
    // The loop does not stop at a match, so the last "压板边界" figure wins; in region "FJ" with the
    // special block enabled, the box is moved 10 below the special box.
    ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
								"间隔图模板属性");
				if (o != null)
				{
					if (o.toString().equals("压板边界"))
					{
						ybBorderFig = (FigRectangle) f;
					}
				}
			}
		}
    if ("FJ".equals(SystemConfig.getLocalRegion())&& AutoGenIntervalDefines_jk.getIsDrawTSYB())
    {
      FigRectangle tsybFig = getTSYBRect(dp);
      if (tsybFig != null)
      {
        ybBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
        ybBorderFig.adjust();
      }
    }
		return ybBorderFig;
	}

  /**
   * 获取特殊边界的Rect
   * @param dp DrawPanel
   * @return FigRectangle
   */
  private FigRectangle getTSYBRect(DrawPanel dp)
  {
    // Returns the last "特殊边界" rectangle found, or the earlier value of specialBorderFig when this
    // template has none.
    ArrayList vFigs = dp.getManager().getAllFigs();
    for (int i = 0; i < vFigs.size(); i++)
    {
      Fig f = (Fig) vFigs.get(i);
      if (f.getFigsRelationship() != null)
      {
        Object o = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
        if (o != null)
        {
          if (o.toString().equals("特殊边界"))
          {
            specialBorderFig = (FigRectangle) f;
          }
        }
      }
    }
    return specialBorderFig;
  }

	/**
	 * 获取电流电压的Rect
	 * @param dp DrawPanel
	 * @return FigRectangle
	 */
	private FigRectangle getEquipRect(DrawPanel dp)
	{
		// Positions the measurement box 10 below the communication box, else the plate box, else
		// the region "FJ" special box; calling getTXZTRect or getYBRect here also repositions
		// those boxes again.
		ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
								"间隔图模板属性");
				if (o != null)
				{
					if (((String)o).equals("量测边界"))
					{
						equipBorderFig = (FigRectangle) f;
					}
				}
			}
		}
    if (equipBorderFig != null)
    {
      if (IntervalConfig.isDrawTXZT)
      {
        equipBorderFig.setLeftTopY(getTXZTRect(dp).getRightLowY() + 10);
        equipBorderFig.adjust();
      }
      else if (IntervalConfig.isDrawYB)
      {
        equipBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
        equipBorderFig.adjust();
      }
      else if ("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB())
      {
        FigRectangle tsybFig = getTSYBRect(dp);
        if (tsybFig != null)
        {
          equipBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
          equipBorderFig.adjust();
        }
      }
    }
		return equipBorderFig;
	}

	/**
	 * 获取通信状态Rect
	 * @param dp DrawPanel
	 * @return FigRectangle
	 */
	private FigRectangle getTXZTRect(DrawPanel dp)
	{
		// The special-box placement runs first and the plate placement afterwards, so when plates
		// are drawn the communication box ends up below the plate box.
		ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
								"间隔图模板属性");
				if (o != null)
				{
					if (o.toString().equals("通信状态"))
					{
						txztBorderFig = (FigRectangle) f;
					}
				}
			}
		}
		if(txztBorderFig != null)
		{
      if ("FJ".equals(SystemConfig.getLocalRegion())&&
          AutoGenIntervalDefines_jk.getIsDrawTSYB())
      {
        FigRectangle tsybFig = getTSYBRect(dp);
        if (tsybFig != null)
        {
          txztBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
          txztBorderFig.adjust();
        }
      }
			if(IntervalConfig.isDrawYB)
			{
				txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}

	/**
	 * 获取远方就地Rect
	 * @param dp DrawPanel
	 * @return FigRectangle
	 */
	private FigRectangle getYFJDRect(DrawPanel dp)
	{
		// Only locates the remote/local box; unlike the other boxes it keeps the template's
		// position.
		ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
								"间隔图模板属性");
				if (o != null)
				{
					if (o.toString().equals("远方就地"))
					{
						yfjdBorderFig = (FigRectangle) f;
					}
				}
			}
		}
		return yfjdBorderFig;
	}

  /**
   * 获取保护边框的Rect
   * @param dp DrawPanel
   * @return FigRectangle
   */
  private FigRectangle getPropntRect(DrawPanel dp)
	{
		// The protection box is moved 10 below the remote/local box only when that block is drawn.
		ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null)
				{
					if (o.toString().equals("保护边界"))
					{
						propntBorderFig = (FigRectangle) f;
					}
				}
			}
		}
    if (propntBorderFig != null)
    {
      if (IntervalConfig.isDrawYFJD)
      {
        propntBorderFig.setLeftTopY(getYFJDRect(dp).getRightLowY() + 10);
        propntBorderFig.adjust();
      }
    }
		return propntBorderFig;
	}

	/**
	 * 获取档位值的Rect
	 * @param dp DrawPanel
	 * @return FigRectangle
	 */
	private FigRectangle getTapRect(DrawPanel dp)
	{
    // Matched by the "图例属性" property, not the template property. The box keeps its height and is
    // moved so its bottom is 50 above the wiring box bottom, for example height 80 and wiring
    // bottom 900 give top 770 and bottom 850.
    ArrayList vFigs = dp.getManager().getAllFigs();
		for (int i = 0; i < vFigs.size(); i++)
		{
			Fig f = (Fig) vFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object o = f.getFigsRelationship().getRelationHash().get(
								"图例属性");
				if (o != null)
				{
					if (((String)o).equals("档位边界"))
					{
						tagBorderFig = (FigRectangle) f;
					}
				}
			}
		}
    if (tagBorderFig != null)
    {
      float float_2 = tagBorderFig.getRightLowY()-tagBorderFig.getLeftTopY();
      tagBorderFig.setLeftTopY(picBorderFig.getRightLowY()-float_2-50);
      tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY() + float_2);
    }
    return tagBorderFig;
  }

  /**
   * 创建SXfmr_AutoGenInterval实例对象，并弹出对话框面板
   * @param baseFrame BaseFrame 主面板
   */
  public static void showCreateDialog(BaseFrame baseFrame)
  {
    // Modal dialog in create mode; the help button is shown as select-all and the apply button is
    // hidden.
    UIPlainDialog upd = new UIPlainDialog(baseFrame, true);
    SXfmr_AutoGenInterval ai = new SXfmr_AutoGenInterval(baseFrame,
        CREATE_MODE);
    upd.addUIPlainDialogContent(ai);
    upd.setHelpButtonVisible(true);
    upd.setApplyButtonVisible(false);
    upd.setVisible(true);

  }

  /**
   * 以编辑模式创建SXfmr_AutoGenInterval实例对象，并弹出对话框面板
   * @param baseFrame BaseFrame 主面板
   */
  public static void showEditDialog(BaseFrame baseFrame)
  {
    // Same dialog in edit mode, where the row flags are inverted so only existing pictures can be
    // chosen.
    UIPlainDialog upd = new UIPlainDialog(baseFrame, true);
    SXfmr_AutoGenInterval ai = new SXfmr_AutoGenInterval(baseFrame,
        EDIT_MODE);
    upd.addUIPlainDialogContent(ai);
    upd.setHelpButtonVisible(true);
    upd.setApplyButtonVisible(false);
    upd.setVisible(true);
  }

	/**
	 * <p>Title: SXfmr_AutoGenInterval </p>
	 *
	 * <p>Description: 映射列是是否选择的表格内部类 </p>
	 *
	 */
	class BooleanRenderer
			extends JCheckBox
			implements TableCellRenderer
	{
		Color bColor;

		/**
		 * 构造方法
		 * @param color 颜色
		 */
		public BooleanRenderer(Color color)
		{
			bColor = color;
			setHorizontalAlignment(CENTER);
		}

		/**
		 * 获取表格列渲染控件
		 * @param table JTable 表格对象
		 * @param value Object 值
		 * @param isSelected boolean 是否选中
		 * @param hasFocus boolean 是否有焦点
		 * @param row int 行索引号
		 * @param column int 列索引号
		 * @return Component
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			// Reads the row's flag from column 5: blocked rows are shaded light blue with black
			// text, other rows use the table colours; isSelected is not consulted, and a null
			// value shows unchecked.
			String lastColumnValue = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (lastColumnValue.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected( (value != null && ( (Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * <p>Title: SXfmr_AutoGenInterval </p>
	 *
	 * <p>Description: 自定义表格文字渲染器类 </p>
	 *
	 */
	class IntervalCellRender
			extends DefaultTableCellRenderer
	{
		Color bColor;

		/**
		 * 构造方法
		 * @param color Color
		 */
		public IntervalCellRender(Color color)
		{
			bColor = color;
		}

		/**
		 * 获取表格列渲染控件
		 * @param table JTable 表格对象
		 * @param value Object 值
		 * @param isSelected boolean 是否选中
		 * @param hasFocus boolean 是否有焦点
		 * @param row int 行索引号
		 * @param column int 列索引号
		 * @return Component
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			// The superclass sets the usual colours, including selection highlighting; columns
			// other than 0 are then reset to the table colours, and blocked rows get the same
			// light blue shading as the checkbox column.
			Component component = super.
								  getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row,
					column);

			String lastColumnValue = table.getValueAt(row,
								  5).toString();

			if (column != 0)
			{
				super.setBackground(table.getBackground());

				super.setForeground(table.getForeground());
			}

			if (lastColumnValue.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));

				super.setForeground(Color.BLACK);
			}

			return component;
		}
	}

	/**
	 * <p>Title: SXfmr_AutoGenInterval </p>
	 *
	 * <p>Description: 自定义的表格模型 </p>
	 *
	 */
	class IntervalTableModel
			extends DefaultTableModel
	{
    /**
     * 默认构造函数
     */
    public
        IntervalTableModel()
		{}

    /**
     * 构造函数
     * @param data Object[][]
     * @param columnNames Object[]
     */
    public
        IntervalTableModel(Object[][] data,
						   Object columnNames[])
		{
			super(data, columnNames);
		}

    /**
     * 获取列Class类型
     * @param col int 列索引号
     * @return Class
     */
    public Class
        getColumnClass(int col)
		{
			// The class comes from row 0, so column 1 reports Boolean and JTable gives it a
			// checkbox editor.
			return getValueAt(0, col).getClass();
		}

    /**
     * 判断单元格是否可以编辑属性
     * @param row int
     * @param col int
     * @return boolean
     */
    public boolean
        isCellEditable(int row,
					   int col)
		{
			// Blocked rows are fully read-only and columns 2 to 4 are always read-only; on other
			// rows only columns 0, 1 and 5 can be edited, and 0 and 5 are hidden at zero width.
			String str = (String) getValueAt(row, 5);

			boolean state = true;

			if (str.equals("1"))
			{
				//不可生成的行
				state = false;
			}

			if (col == 2 || col == 3 || col == 4)
			{
				state = false;
			}

			return state;
		}
	}

	/**
	 * <p>Title: SXfmr_AutoGenInterval </p>
	 *
	 * <p>Description: 表格数据内部类 </p>
	 *
	 */
	class TableBean
	{
		/**
		 * Row data: id is the source figure id, key the record key, table the bay table name,
		 * picture the target file name and sign the row flag.
		 */
		long id;

		long key;

    String table;

    String picture;

    String sign; //0--可选；1--不可选；

		boolean selected = false; //是否选中

    /**
     * 重写类的equals方法，判断对象的member变量是否都相等，都相等，则认为两个对象是相同的
     * @param obj Object
     * @return boolean 相同--true；不相同--false
     */
    public boolean
        equals(Object obj)
		{
			// Compares table, picture, sign and selected only, so two beans that differ only in id
			// or key are equal.
			if (obj instanceof TableBean)
			{
				TableBean tb = (TableBean) obj;

				if (tb.table.equals(this.table) &&
						tb.picture.equals(this.picture) &&
						tb.sign.equals(this.sign) &&
						tb.selected == this.selected)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
	}
}
