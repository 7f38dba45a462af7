/*
 * Offers a dialog that lists the bay diagrams that can be built from the open station diagram, and
 * builds and saves the rows the user ticks. The table model walks the selected figures, or every
 * figure when none is selected, and keeps those whose database linkage resolves to certain table
 * IDs. It traces each one's connected topology, and filters rows by description, voltage and
 * breaker count. On confirm, a worker thread opens a template in a hidden second frame for each
 * ticked row. It then draws the title, strap table, signal board, communication status, copied
 * topology, measurements and protection signals, and rescales and saves the diagram. The visited
 * maps `figMap` and `lineMap` are reset before every search. `drawPic` must run before
 * `adjustFig`, because it sets `newFigs` and `picBorderFig`.
 */
package syrilia.tools.autogeninterval.OLD_LN;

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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog content panel. It is shown through `showCreateDialog` or `showEditDialog`, which pass
 * `CREATE_MODE` or `EDIT_MODE`. The mode decides which rows count as already handled (flag "1").
 */
public class CB_220kVAutoGenInterval extends UIPlainDialogPanel
{
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names found in the region's interval display directory by `initData`. Each row's file
	 * name is checked against it to set the row flag.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;

	private static int CREATE_MODE = 1; // 创建时的对话框
	private static int EDIT_MODE = 2; // 编辑时的对话框
	
	/**
	 * Read when building rows to decide the row flag, and by `getTitle` to choose the dialog
	 * title.
	 */
	private int mode; // 取值为CREATE_MODE或EDIT_MODE

	/**
	 * Template rectangles cached by the `get...Rect` lookups. A lookup that finds no match returns
	 * whatever an earlier call stored.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	
	// 某个节点或图元是否已经被访问的标志Map
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();

	// 某个线路是否已经被访问过的标志map
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();
    
	/**
	 * Pasted copies of the traced topology, assigned by `drawPic` for the current row and then
	 * moved, labelled and scaled by `adjustFig`.
	 */
	ArrayList<Fig> newFigs ;  //要生成间隔图图元
	
	/**
	 * Rebuilt by every `adjustFig` call with the dispatch-number text boxes it creates. Those
	 * boxes are then appended to `newFigs`.
	 */
	public static ArrayList<Fig> textList; //文本图元列表
	 
	/**
	 * Incremented by the worker thread once per ticked row. `confirmActionProformed` reads it to
	 * decide whether to sleep.
	 */
	int j=0;
	/**
	 * `initData` must run before `initUI`, because `initUI` builds the table model, and the model
	 * reads `allPictrue` to flag existing diagrams.
	 */
	public CB_220kVAutoGenInterval(BaseFrame baseFrame, int mode)
	{
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * If the listing throws, the exception is only printed and `allPictrue` stays an empty Vector.
	 * Create mode then flags no row, and edit mode flags every row.
	 */
	private void initData()
	{
		// 初始化已存在的间隔图列表
		try
		{
			this.allPictrue = FileServ
					.listFileName(DomainManager.getLocalDomain(),
							"data/graph/" + SystemConfig.getLocalRegion()
									+ "/display/interval", false);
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
	 * Uses absolute layout, so the scroll pane relies on the fixed bounds set in
	 * `getIntervalScrollPane`.
	 */
	private void initUI()
	{
		this.setLayout(null);
		setSize(new Dimension(707, 459));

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
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane()
	{
		if (intervalScrollPane == null)
		{
			// The field is assigned before `getIntervalTable` is called. This matters because the
			// table's renderers read `intervalScrollPane.getBackground()`.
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
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable()
	{
		// Lazily built once. Columns 0 (`TableBean`), 2 (draw name) and 5 (flag) are collapsed to
		// zero width but still hold the data the renderers and the confirm action read.
		if (intervalTable == null)
		{
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// 隐藏KEY列
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			// 设置选择列的宽度
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			// 隐藏ID列
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			// 设置设备描述列的宽度
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			// 设置图名称列的宽度
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			// 隐藏标注列
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

			// 行选择
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			// 表列的渲染
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer booleanRender = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRender);
			// Every column from 2 onward gets the row-shading renderer. Column 0 keeps the default
			// one and column 1 uses the checkbox renderer.
			for (int i = 2; i < intervalTable.getColumnCount(); i++)
			{
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel 确保表中选择设备图元对应的设备有唯一对应的空白间隔图
	 * 
	 * @return javax.swing.table.DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel()
	{
		// Built once. Later calls, such as the select-all handler, get the same model and see the
		// user's ticks.
		if (intervalTableModel == null)
		{
			// 初始化表数据：
			Vector<Vector> values = new Vector<Vector>();

			// 1、首先将选择的设备及其对应的间隔图筛选出来
			int i = 0;
			// These three lists run in parallel: entry i of each describes the same figure.
			// `idList` entries are later parsed as long through `toString()`.
			ArrayList keyList = new ArrayList(); // 设备对应的标识列表
			ArrayList idList = new ArrayList(); // 设备之标识
			ArrayList tableList = new ArrayList(); // 设备对应的数据库表列表
			// 2、如果已经选择了设备图元，那么就当已经选择了要生成间隔图的图元来处理
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager()
					.getSelectedFigs();
			// A non-empty selection takes priority. Only with nothing selected are all figures of
			// the layer manager scanned.
			if (selectedFigs.size() > 0)
			{
				for (int k = 0; k < selectedFigs.size(); k++)
				{
					Fig tempFig = (Fig)selectedFigs.get(k);
					// FigBay的过滤
					if (tempFig instanceof FigBay)
					{
						// A bay group is expanded into its member figures, and only its `FigIcon`
						// members are considered.
						ArrayList bayFigs = ((FigBay)tempFig).getBayFigs();
						for (int m = 0; m < bayFigs.size(); m++)
						{
							Fig figb = (Fig)bayFigs.get(m);
							if (figb instanceof FigIcon)
							{
								FigIcon icon = (FigIcon)figb;
								IconType icType = icon.getIconType();
								if (icType.getTableNames().size() > 0)
								{
									// An icon linked to several tables with several keys is
									// matched by position. `isBay` returns the index of the first
									// table name equal to "407", "412" or "419", and the key at
									// that same index is taken. Example: tables ["404", "412"]
									// give index 1, so `getKeysList().get(1)` is used.
									if (icType.getTableNames().size() > 1 && icon
											.getKeysList().size() > 1)
									{
										int index = isBay(icType
												.getTableNames());
										if (index != -1)
										{
											idList
													.add(new Long(icon
															.getId()));
											keyList
													.add(changeId(icon
															.getKeysList()
															.get(index)
														+ ""));
											tableList
													.add(icType
															.getTableNames()
															.get(index)
															.toString());
										}
									}
									else
									{
										// A single-table icon is tested through its own database
										// linkage. The table recorded for the row is the icon
										// type's first table name.
										if (isBay(icon.getId()))
										{
											idList.add(new Long(icon.getId()));
											keyList.add(changeId(getKeyValue(icon
													.getId())));
											tableList.add(icType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}
					}
					else if (tempFig instanceof FigIcon)
					{
						FigIcon icon = (FigIcon)tempFig;
						IconType icType = icon.getIconType();
						if (icType.getTableNames().size() > 0)
						{
							if (icType.getTableNames().size() > 1 && icon
									.getKeysList().size() > 1)
							{
								int index = isBay(icType.getTableNames());
								if (index != -1)
								{
									idList.add(new Long(icon.getId()));
									keyList.add(changeId(icon.getKeysList()
											.get(index)
											+ ""));
									tableList.add(icType.getTableNames().get(
											index).toString());
								}
							}
							else
							{
								if (isBay(((FigIcon)tempFig).getId()))
								{
									idList.add(new Long(icon.getId()));
									keyList.add(changeId(getKeyValue(icon
											.getId())));
									tableList.add(icType.getTableNames().get(0)
											.toString());
								}

							}
						}
					}
					else if (tempFig instanceof FigCircuitryEnd)
					{
						// A circuitry end is kept only when its derived key has table ID 415. The
						// row's table is then that number as a string.
						FigCircuitryEnd temp = (FigCircuitryEnd)tempFig;
						KeyID kid = new KeyID(getKeyValue(temp.getId()))
								.deriveID(null);
						if (kid.getTableID() == 415)
						{
							idList.add(new Long(temp.getId()));
							keyList
									.add(changeId(getKeyValue(temp.getId())));
							tableList.add(String.valueOf(kid.getTableID()));
						}
					}
					else if (tempFig instanceof FigBusLine)
					{
						// Bus lines become rows only when `IntervalConfig.isBusDrawPic` is set,
						// and only when their table ID is 410. Table "410" later switches
						// `drawPic` and `adjustFig` to bus handling.
						if (IntervalConfig.isBusDrawPic)
						{
							FigBusLine temp = (FigBusLine)tempFig;
							KeyID kid = new KeyID(getKeyValue(temp.getId()))
									.deriveID(null);
							if (kid.getTableID() == 410)
							{
								idList.add(new Long(temp.getId()));
								keyList
										.add(changeId(getKeyValue(temp.getId())));
								tableList.add(String.valueOf(kid.getTableID()));
							}
						}
					}
					else if (tempFig instanceof FigCircuitry)
					{
						// For table ID 414 the figure name, not the numeric id, goes into
						// `idList`.
						FigCircuitry temp = (FigCircuitry)tempFig;
						KeyID kid = new KeyID(getKeyValue(temp.getId()))
								.deriveID(null);
						if (kid.getTableID() == 414)
						{
							idList.add(temp.getFigName());
							keyList
									.add(changeId(getKeyValue(temp.getId())));
							tableList.add(String.valueOf(kid.getTableID()));
						}
					}
				}
			}
			else
			{
				// The unselected scan handles only bays and icons. Icons with postfix "ljb" or
				// "sjb" are skipped, and no circuitry or bus-line branch exists here.
				ArrayList allFigs = baseFrame.getDrawPanel().getManager()
						.getLayManager(). getAllFigs(false);
				for (int k = 0; k < allFigs.size(); k++)
				{
					Fig tempFig = (Fig)allFigs.get(k);
					if (tempFig instanceof FigBay)
					{
						ArrayList bayFigs = ((FigBay)tempFig).getBayFigs();
						for (int m = 0; m < bayFigs.size(); m++)
						{
							Fig figb = (Fig)bayFigs.get(m);
							if (figb instanceof FigIcon)
							{
								FigIcon icon = (FigIcon)figb;
								IconType icType = icon.getIconType();
								if (icType.getTableNames().size() > 0)
								{
									if (icType.getTableNames().size() > 1 && icon
											.getKeysList().size() > 1)
									{
										int index = isBay(icType
												.getTableNames());
										if (index != -1)
										{
											idList
													.add(new Long(icon
															.getId()));
											keyList
													.add(changeId(icon
															.getKeysList()
															.get(index)
														+ ""));
											tableList
													.add(icType
															.getTableNames()
															.get(index)
															.toString());
										}
									}
									else
									{
										if (isBay(icon.getId()))
										{
											idList.add(new Long(icon.getId()));
											keyList.add(changeId(getKeyValue(icon
													.getId())));
											tableList.add(icType
													.getTableNames().get(0)
													.toString());
										}
									}
								}
							}
						}
					}
					else if (tempFig instanceof FigIcon)
					{
						FigIcon icon = (FigIcon)tempFig;
						IconType icType = icon.getIconType();
						if (icType.getTableNames().size() > 0)
						{
							
							// 过滤掉线夹
							String type_post = icType.getType_postfix();
							if("ljb".equals(type_post) || "sjb".equals(type_post))
							{
								continue;
							}
							
							if (icType.getTableNames().size() > 1 && icon
									.getKeysList().size() > 1)
							{
								int index = isBay(icType.getTableNames());
								if (index != -1)
								{
									idList.add(new Long(icon.getId()));
									keyList.add(changeId(icon.getKeysList()
											.get(index)
											+ ""));
									tableList.add(icType.getTableNames().get(
											index).toString());
								}
							}
							else
							{
								if (isBay(((FigIcon)tempFig).getId()))
								{
									idList.add(new Long(icon.getId()));
									keyList.add(changeId(getKeyValue(icon
											.getId())));
									tableList.add(icType.getTableNames().get(0)
											.toString());
								}
							}
						}
					}
				}
			}

			baseFrame.getPictureName();

			// 2、对选择的设备根据对应关系处理，得到间隔图列表
			List<Long> point = new ArrayList();
			// The same key can come from several figures. The `point` list keeps the first
			// occurrence of each key and skips the rest, so each key yields at most one candidate
			// row.
			for (i = 0; i < keyList.size(); i++)
			{
				
				long key = Long.parseLong((String)keyList.get(i));
				long id = Long.parseLong(idList.get(i).toString());// 实际图元的ID
				if (point.contains(key))
				{
					continue;
				}
				point.add(key);
				String tableName = (String)tableList.get(i);
				
				// The code becomes the diagram's file name and the description is shown in the
				// table. A description containing "#", or an empty code or description, drops the
				// key.
				String stringName = SQLAction_jk.queryCodeByKeyValue(key+"");
				
				String parent = SQLAction_jk.queryDescrByKeyValue(key+"");
				// 描述中含有#的不生成间隔图
				 if(parent.indexOf("#")!=-1)
				 {
					 continue;
				 }
				if (stringName.equals("") || parent.equals(""))
				{
					 System.out.println("表名或者描述为空，key==="+key);
					continue;
				}
				
				String voltagelist = SQLAction_jk.getkV(String.valueOf(key));
				if(voltagelist!=null && voltagelist.indexOf("500kV")!=-1)
				{
				}
				
				// Traces the topology from the real figure to count the figures whose icon postfix
				// is "dlq". Both visited maps are reset first, so marks left by the previous key
				// cannot cut this search short.
				Fig figs = getRealFig(id);
				ArrayList<Fig> realFigs = new ArrayList<Fig>();
				
				lineMap = new HashMap();
				figMap = new HashMap();
				
				this.searchFig(realFigs,figs);
				// 统计断路器的个数
				int breakerCount = 0;
				for (Fig cFig : realFigs)
				{
					if(cFig instanceof FigIcon)
					{
						if("dlq".equals(((FigIcon)cFig).getIconType().getType_postfix()))
						{
							breakerCount++;
						}
					}
				}
				System.out.println("*************************************************************************************************"+parent+":"+breakerCount);
				// A row is added only when a voltage list was returned and it either has no
				// "500kV" entry or at most one "dlq" figure was found. Example: "220kV" is always
				// added, while "500kV" with 2 such figures is not.
				if (voltagelist != null && (voltagelist.indexOf("500kV")==-1 || breakerCount<=1))
				{
					// 数据结构 KEY 选择 设备描述 图名称 标注
					Vector rows = new Vector();
					// Flag "1" means the row is shaded, locked and left out of select-all. In
					// create mode it marks an existing file, and in edit mode a missing one.
					String isNo = "0";
					// Removes every "/" and the first "." of the code. Example: "A/B.1.2" becomes
					// "AB12". The file name is then the local region, a ".", the draw name and the
					// interval picture type suffix.
					String drawName = stringName.replaceAll("/", "");
					int dotIndex = drawName.indexOf('.');
					if (dotIndex != -1)
					{
						drawName = drawName.substring(0, dotIndex)
								+ drawName.substring(dotIndex + 1);
					}
					String fileName = SystemConfig.getLocalRegion() + "."
							+ drawName + FileType.INTERVAL_PIC_TYPE.toString();
					// Names containing "主变.interval" get no row.
					if(fileName.matches(".*主变\\.interval.*"))
					{
						continue;
					}
					if (mode == CREATE_MODE)
					{
						if (allPictrue.contains(fileName))
							isNo = "1";
					}
					else if (mode == EDIT_MODE)
					{
						if (!allPictrue.contains(fileName))
						{
							isNo = "1";
						}
						else
						{
							isNo = "0";
						}
					}

					// Column order is bean, tick, draw name, description, file name, flag,
					// matching the header built below. Columns 0, 2 and 5 are hidden.
					TableBean bean = new TableBean();
					bean.id = id;
					bean.key = key;
					bean.table = tableName;
					bean.picture = fileName;
					bean.sign = isNo;
					
					rows.add(bean);
					rows.add(new Boolean(false));
					rows.add(drawName);
					rows.add(parent);
					rows.add(fileName);
					rows.add(isNo);
					// Vector equality compares element by element, and `TableBean.equals` ignores
					// id and key. Two keys that produce the same table, file name and flag
					// therefore collapse into one row.
					if (!values.contains(rows))
					{
						values.add(rows);
					}
				}

			}

			Vector tableField = new Vector();
			tableField.add(" ");
			tableField.add(" ");
			tableField.add("设备ID");
			tableField.add("设备描述");
			tableField.add("间隔图名称");
			tableField.add("标注");

			// `getColumnClass` takes each column's class from row 0, so column 1 gets a Boolean
			// checkbox editor.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(values, tableField);
		}
		return intervalTableModel;
	}

	/**
	 * The key is derived with a null field. When `IS_WITH_BAY_ID` is set, the bay ID found for the
	 * derived key is returned; otherwise the input string comes back unchanged. The result is
	 * parsed as a long when rows are built.
	 */
	private String changeId(String stringId)
	{
		KeyID kid = new KeyID(stringId);
		kid = kid.deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID)
		{
			return SQLAction_jk.getBayId(kid.getKeyID());
		}
		else
			return stringId;
	}

	/**
	 * Returns the index of the first entry whose string form is "407", "412" or "419", or -1 when
	 * there is none. An empty list gives -1.
	 */
	private int isBay(ArrayList table)
	{
		for (int i = 0; i < table.size(); i++)
		{
			if (table.get(i).toString().equals("407")
					|| table.get(i).toString().equals("412")
					|| table.get(i).toString().equals("419"))
				return i;
		}
		return -1;
	}

	/**
	 * Resolves the figure's linkage key with `getKeyValue`, which falls back to the plain id
	 * string when no linkage exists, and then tests the derived table ID against the same three
	 * values.
	 */
	private boolean isBay(long id)
	{
		KeyID kid = new KeyID(getKeyValue(id)).deriveID(null);
		if (kid.getTableID() == 407 || kid.getTableID() == 412
				|| kid.getTableID() == 419)
			return true;
		return false;
	}

	public String getTitle()
	{
		if (this.mode == EDIT_MODE)
			return "修改间隔图";
		else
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

	public String getHelpButtonText()
	{
		return "全选";
	}

	/**
	 * The super call runs first, then the generation runs on a separate thread. That thread moves
	 * Swing work onto the event thread with `invokeAndWait`, which it could not do if it ran on
	 * the event thread itself.
	 */
	public void confirmActionProformed(ActionEvent evt)
	{
		super.confirmActionProformed(evt);
		currentEqui = null;
		final Thread thread = new Thread(new Runnable()
		{
			private int k;

			public void run()
			{
				// `TopologyMethod.sampleSave` stays true for the whole batch and is reset after
				// the loop, once the cleanup tasks have been queued.
				TopologyMethod.sampleSave = true;
				System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
				FileInfo templetInfo = new FileInfo(
						AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
				// Each row has its own try block, so an exception in one diagram is printed and
				// the loop moves on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++)
				{
					try
					{
						TableBean bean = (TableBean)intervalTableModel
								.getValueAt(i, 0);
						Boolean selectedValue = (Boolean)intervalTableModel
								.getValueAt(i, 1);
						if (selectedValue.booleanValue())
						{
							j++;
							// The template is reopened for every ticked row, so each diagram
							// starts from an empty template in the shared hidden frame.
							openIntervalTemplet(templetInfo);

							IntervalManager interval = new IntervalManager();
							interval.OpenFlat(SyriLia.newBaseFrame, "a");
							IntervalConfigLN.isPage = true;
							// The row's file name (column 4) is stored in static config so the
							// `IntervalConfigLN` helpers can use it while drawing.
							IntervalConfigLN.fileName = intervalTableModel
									.getValueAt(i, 4).toString();

							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							// The template frame gets the source frame's station map before any
							// drawing that may need it.
							HashMap stationsMap = baseFrame
									.getStationsMap();
							drawPanel.getBaseFrame().setStationsMap(stationsMap);

							IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"本站主接线图");
							
							// 画标题
							try
							{
								{
									IntervalConfig.drawTitle(drawPanel, bean.key + "");
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							// 参数：表名(绘制间隔图的类型)、间隔ID
							HashMap equipMap = getMeasureFig(drawPanel, bean.table, bean.id);

							//画压板表格
							try
							{
								{
									// The strap-table width is set to the 220kV width for `drawYB`
									// and then written back from the saved value. The
									// communication-status width is handled the same way further
									// down.
									int ybWidth=AutoGenIntervalDefines_jk.getYBWidth();
									AutoGenIntervalDefines_jk.setYBWidth(AutoGenIntervalDefines_jk.getYB220kVWidth());
									IntervalConfigLN.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
									AutoGenIntervalDefines_jk.setYBWidth(ybWidth+"");
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
														
							//画光字牌
							try
							{
								{
									// `equipMap` comes from `getMeasureFig`: breakers under
									// "CBreaker" and other equipment under "Other", each sorted
									// top to bottom. Both lists are copied into a new list for the
									// signal board.
									ArrayList measures = new ArrayList();
									measures.addAll((ArrayList)equipMap.get("CBreaker"));
									measures.addAll((ArrayList)equipMap.get("Other"));
									IntervalGzGenerator.draw(getGZRect(drawPanel), drawPanel, measures, bean.key + "");
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							//画通信状态
							try
							{
								{
									int txztWidth=AutoGenIntervalDefines_jk.getTXZTWidth();
									AutoGenIntervalDefines_jk.setTXZTWidth(AutoGenIntervalDefines_jk.getTXZT220kVWidth());
									IntervalConfigLN.drawTXZT(getTXZTRect(drawPanel), drawPanel,
										equipMap, bean.key + "");
									AutoGenIntervalDefines_jk.setTXZTWidth(txztWidth+"");
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
					
							// Must run before `adjustFig`. It finds the template's border
							// rectangle and fills `newFigs` with the pasted copies that
							// `adjustFig` moves.
							try
							{
								// 图纸绘制函数
								drawPic(drawPanel, bean.table, bean.key + "", bean.id
										+ "");
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// 画量测值
							try
							{
								{
									// Requires exactly one measurement rectangle in the template,
									// and draws only when `IS_WITH_BAY_ID` is set.
									ArrayList measureRect = getEquipMeasureRect(drawPanel);
									if (measureRect.size() == 1)
									{
										if (SQLAction_jk.IS_WITH_BAY_ID)
										{
											IntervalConfigParserLN parser = IntervalConfigParserLN.getInstance();
											parser.setMeasureCategory("other");
											// Picks circuitry figures and icons whose type name
											// contains "电容", "电抗" or "小车开关" from the "Other" list.
											// When none match, all breakers are used instead.
											ArrayList measureFigs = new ArrayList();
											
											for(int k=0;k<((ArrayList)equipMap.get("Other")).size();k++)
											{
												if(((ArrayList)equipMap.get("Other")).get(k) instanceof FigCircuitry || ((ArrayList)equipMap.get("Other")).get(k) instanceof FigCircuitryEnd)
												{
													measureFigs.add(((ArrayList)equipMap.get("Other")).get(k));
												}
												if(((ArrayList)equipMap.get("Other")).get(k) instanceof FigIcon)
												{
													String tname=((FigIcon)(((ArrayList)equipMap.get("Other")).get(k))).getIconType().getType_name();
													if(tname.indexOf("电容")!=-1 || tname.indexOf("电抗")!=-1 || tname.indexOf("小车开关")!=-1)
													{
														measureFigs.add(((ArrayList)equipMap.get("Other")).get(k));
													}
												}
											}
											if(measureFigs.size()==0)
											{
												measureFigs.addAll((ArrayList)equipMap.get("CBreaker"));
												
											}
											ArrayList ygList = parser.parser();
											IntervalConfigLN.drawEquipForBayForLN220KV((FigRectangle)measureRect.get(0),
													drawPanel, measureFigs, ygList, String
													.valueOf(bean.key));
										}
									}
									else
									{
										System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是1个。");
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							//画保护信号
							try
							{
								// Drawing switches to flat "b" for the protection signals. Flat
								// "a" is made current again before adjusting and saving.
								interval.OpenFlat(SyriLia.newBaseFrame, "b");
								{
									// `allFigs` is the map's own "CBreaker" list, so the "Other"
									// entries are appended to it in place.
									List allFigs=(List)equipMap.get("CBreaker");
									allFigs.addAll((List)equipMap.get("Other"));
									
									for (int j2=0;j2<allFigs.size();j2++)
									{
										// The record id is derived with field "id" from the record
										// name for "dlq" and "xck" icons and for circuitry ends.
										// For a transformer icon it comes from the second entry of
										// its transformer info. Any other figure keeps an empty
										// id, which is still passed to the query.
										String recordid="";
										Fig tempFig=(Fig)allFigs.get(j2);
										if(tempFig instanceof FigIcon)
										{
											FigIcon icon=(FigIcon)tempFig;
											if(icon.getIconType().getType_postfix().equals("dlq") || icon.getIconType().getType_postfix().equals("xck"))
											{
												KeyID kid=new KeyID(icon.getRecordname());
												kid=kid.deriveID("id");
												recordid=kid.getKeyIDLong()+"";
											}
											else 
											{
												if(((FigIcon)tempFig).getIconType().getType_name().indexOf("变压器")!=-1)
												{
													ArrayList transInfo=IntervalConfigLN.getTransformerInfo(tempFig,String.valueOf(bean.key));
													if(transInfo.size()==2)
													{
														recordid=(String)transInfo.get(1);
														KeyID kid=new KeyID(recordid);
														kid=kid.deriveID("id");
														recordid=kid.getKeyIDLong()+"";
													}
												}
											}
										}
										else if(tempFig instanceof FigCircuitryEnd)
										{
											FigCircuitryEnd circuitry=(FigCircuitryEnd)tempFig;
											KeyID kid=new KeyID(circuitry.getRecordname());
											kid=kid.deriveID("id");
											recordid=kid.getKeyIDLong()+"";
										}
										String stationOfPic=intervalTableModel.getValueAt(i,4).toString();
										
										Vector ygNames=IntervalConfigLN.query_new_RelaysigNamesByDevId(recordid, intervalTableModel.getValueAt(i,4).toString(),String.valueOf(bean.key));
										IntervalConfigLN.draw220kVPropnt(getPropntRect(drawPanel), drawPanel, 3, ygNames);
									}
								}
								
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							
							// Centring, labelling and scaling need the border found by `drawPic`
							// for this row, and the result is saved under the row's file name.
							interval.setCurrentFlat(SyriLia.newBaseFrame,
									"a");
							adjustFig(drawPanel, bean);

							// 保存图纸
							String fileName = intervalTableModel.getValueAt(i, 4)
									.toString();

							// The local host name goes to the save call. An unknown host is
							// printed and the file is not saved.
							try
							{
								FileInfo fInfo = new FileInfo(fileName);
								boolean f = SaveOpenMethod.save(drawPanel, fInfo,
										InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+ f + fInfo.getFileName());
							}
							catch (UnknownHostException e)
							{
								e.printStackTrace();
							}

						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
					
				try
				{
					// Runs on the event thread and waits. The source picture's file info, type,
					// graphics configuration and display/bay mode are captured before it is closed
					// without saving, and are then used to reopen it.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							FileInfo ff = new FileInfo(baseFrame.getPictureName());
							String type_ = baseFrame.getFileType();
							GraphicsConfiguration conf = baseFrame.getGraphicsConfiguration();
							String str = baseFrame.getDisOrBay();
							baseFrame.getDrawPanel().getManager()
									.getActionManager().setCount(0);

							baseFrame.closePictureWithoutSave();
							baseFrame.openPerform(ff, type_, conf, str);
							System.out.println(ff + " "  + type_);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// 关闭临时的模板窗口
				SwingUtilities.invokeLater(new Runnable()
				{
					// Closes and disposes the hidden template frame, updates the window count and
					// list, and nulls `SyriLia.newBaseFrame` so the next `openIntervalTemplet`
					// builds a fresh frame.
					public void run()
					{
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
						{
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;

							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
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
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});

			}
		});

		// The worker is started from a task queued on the event thread, so it begins only after
		// the current event, including the dialog's confirm handling, has finished.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				thread.start();
			}
		});

		// This check runs on the calling thread right after the start is queued and reads whatever
		// count the worker has reached by then.
		if (j % 2 == 0)
		{
			try
			{
				// 睡眠0.5秒钟
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}

	}

	private void drawPic(DrawPanel drawPanel, String table, String key,
			String figId)
	{
		// Finds the template rectangles tagged "间隔图边界" and "压板边界" in the template's attribute map.
		// If several match, the last one wins.
		ArrayList mainFigList = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < mainFigList.size(); i++)
		{
			Fig tempFig = (Fig)mainFigList.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("间隔图边界"))
					this.picBorderFig = (FigRectangle)tempFig;
				if (figName != null && figName.toString().equals("压板边界"))
					this.ybBorderFig = (FigRectangle)tempFig;
			}
		}
		// 图纸绘制
		this.lineMap = new HashMap();
		// Both visited maps are reset so the marks left by `getMeasureFig` do not block this
		// search.
		this.figMap = new HashMap();
		ArrayList<Fig> figs = new ArrayList<Fig>();
		// For table "410" only the bus and its directly attached "接地刀闸" icons are collected. Any
		// other table gets the full connected search.
		if (table.equals("410"))
		{

			searchFigForBus(figs,this.getRealFig(Long
					.parseLong(figId)));
		}
		else
		{

			this.searchFig(figs,this.getRealFig(Long
							.parseLong(figId)));
		}
		// 过滤只有一个关联设备的图元
		IntervalConfig.filterOnePinDevice(key,figs);
		
		// The figures are copied from the source panel and pasted into the template panel.
		// `newFigs` holds the pasted copies, not the originals in `figs`.
		CutPanel.copyIntervalFig(this.baseFrame.getDrawPanel(), figs);
		newFigs = CutPanel.paste(drawPanel);
		for(int i=0;i< newFigs.size();i++)
		{
			Fig fig = newFigs.get(i);
			if(fig instanceof FigEnergyComsumer)
			{
				System.out.println("fig.getId() = "+ fig.getId());
			}
		}

		// Dispatch numbers are adjusted when either the adjust flag or the auto-set flag is on.
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()||AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
		{
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		
		float figMinY = Float.MAX_VALUE;
		
		float figMaxY = 0;
		
		float figMinX = Float.MAX_VALUE;
		
		float figMaxX = 0;
		
		float figWidth = 0;
		
		float figHeight = 0;
		
		float figSymX = 0;
		
		float figSymY = 0;
		
		float centerX = 0;
		
		float centerY = 0;
		// 母线不参与范围计算
		for (int k = 0; k < figs.size(); k++)
		{
			Fig fig = figs.get(k);
			if (!(fig instanceof FigBusLine))
			{
				if (fig.getLeftTopY() < figMinY)
					figMinY = fig.getLeftTopY();
				if (fig.getRightLowY() > figMaxY)
					figMaxY = fig.getRightLowY();
				if (fig.getLeftTopX() < figMinX)
					figMinX = fig.getLeftTopX();
				if (fig.getRightLowX() > figMaxX)
					figMaxX = fig.getRightLowX();
			}
		}
		
		figWidth = figMaxX - figMinX;
		
		figHeight = figMaxY - figMinY;
		
		figSymX = figMinX + figWidth / 2;
		
		figSymY = figMinY + figHeight / 2;
		
		centerX=figSymX;
		centerY=figSymY;
		
		
		// Bus diagrams limit line lengths with 100, and all other diagrams with 30.
		if (table.equals("410"))
		{
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		}
		else
		{
			CopyTool.limitBusLineLength(newFigs, 30); //限制线的长度
		}
	}
	
	class TableBean
	{
		long id;	//图元id
		long key;	//keyvalue
		String table;//图元所在的表
		String picture;	//间隔图名称
		String sign;	//标注
		boolean selected = false;
		/**
		 * Two beans are equal when table, picture, flag and `selected` match; id and key are
		 * ignored. Row de-duplication relies on this.
		 */
		public boolean equals(Object obj)
		{
			if(obj instanceof TableBean)
			{
				TableBean bean = (TableBean)obj;
				if(bean.table.equals(this.table) 
						&& bean.picture.equals(this.picture)
						&& bean.sign.equals(this.sign)
						&& bean.selected==this.selected)
					return true;
				else
					return false;
			}
			else
				return false;
		}
	}

	private void adjustFig(DrawPanel drawPanel, TableBean bean)
	{
		// 调整

		float borderWidth = this.picBorderFig.getRightLowX()
				- this.picBorderFig.getLeftTopX();
		// The border's centre is the target point. Example: a border from (0,0) to (800,600) gives
		// centre (400,300).
		float borderHeight = this.picBorderFig.getRightLowY()
				- this.picBorderFig.getLeftTopY();
		float centerX = this.picBorderFig.getLeftTopX() + borderWidth / 2;
		float centerY = this.picBorderFig.getLeftTopY() + borderHeight / 2;

		// The pasted figures are centred on the border first, so the label positions below are
		// worked out from the centred coordinates.
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

		// Each figure's dispatch number is looked up by its table name and placed as a text box
		// beside it. The lookup result, or null when none is found, is kept in `dispatchNumMap`
		// under the figure id.
		textList = new ArrayList();
		// 标注调度编号
		Map dispatchNumMap = new HashMap();
		for (int i = 0; i < newFigs.size(); i++)
		{
			Fig f = newFigs.get(i);
			if (f.getId()==159)
			{
				System.out.println();
			}
			String drawDispatchNum = null;
			if (f instanceof FigIcon)
			{
				FigIcon figIcon = (FigIcon)f;
				// An "xck" breaker is looked up by its first key and any other breaker by its
				// record name.
				if (figIcon.gettablename().trim().equals("breaker"))
				{
					float leftX, leftY;
					leftX = figIcon.getCenterX();
					leftY = figIcon.getCenterY();
					if ("xck".equals(figIcon.getIconType().getType_postfix()))
					{
						drawDispatchNum = IntervalConfigLN.getDispatchNumber("breaker",
								figIcon.getKeysList().get(0).toString());
					}
					else
					{
						
						drawDispatchNum = IntervalConfigLN.getDispatchNumber("breaker", figIcon
								.getRecordname());
					}
					if (drawDispatchNum != null)
					{
						// For region "FS" the label moves 12 down before the -6 offset is applied.
						if("FS".equals(SystemConfig.getLocalRegion()))
						{
							leftY += 12f;
						}
						// Left placement right-aligns the text 15 left of the centre, using the
						// font width. Example: centre (100,50) with a text 30 wide gives a
						// top-left of (55,44). Right placement gives (115,44).
						if (IntervalConfig.isBreakerNumLeft)
						{
							float leftTopY = leftY-6f;
							FontMetrics fm = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipPic220kVFontSize()));
							int stringWidth = fm.stringWidth(drawDispatchNum);
							float leftTopX = leftX-15f-stringWidth;
							
							textList.add(PicRobotMethod.create_Textbox(drawPanel, leftTopX, leftTopY, drawDispatchNum, 
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
						else
						{
							textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX+15f, leftY-6f, drawDispatchNum, 
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}
				else if (figIcon.gettablename().trim().equals(
						"powertransformer"))
				{
					// Transformer labels use the first key and sit at centre +8 in x and -6 in y.
					float leftX, leftY;
					leftX = figIcon.getCenterX();
					leftY = figIcon.getCenterY();
					drawDispatchNum = SQLAction_jk.getDispatchNumber(
							"powertransformer", (figIcon.getKeysList()
									.get(0)).toString());
					if (drawDispatchNum != null)
					{
						textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX+8f, leftY-6f, drawDispatchNum, 
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
				else if (!figIcon.gettablename().trim().equals("disconnector")
						&& !figIcon.gettablename().trim().equals(
								"grounddisconnector"))
				{
					// Disconnectors and ground disconnectors get no label. Of the remaining icons,
					// only "compensator_p" icons and icons whose file info contains "网门" (looked
					// up as "baydoor") are labelled.
					if (figIcon.gettablename().trim().equals("compensator_p"))
					{
						float leftX, leftY;
						leftX = figIcon.getCenterX();
						leftY = figIcon.getCenterY();
						drawDispatchNum = SQLAction_jk.getDispatchNumber(
								"compensator_p", figIcon.getRecordname());
						if (drawDispatchNum != null)
						{
							textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX+8f, leftY-6f, drawDispatchNum, 
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}

					}
					else if (figIcon.getFileInfo().indexOf("网门") >= 0)
					{
						float leftX, leftY;
						leftX = figIcon.getCenterX();
						leftY = figIcon.getCenterY();
						drawDispatchNum = SQLAction_jk.getDispatchNumber(
								"baydoor", figIcon.getRecordname());
						if (drawDispatchNum != null)
						{
							textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX+8f, leftY-6f, drawDispatchNum, 
									AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				}

			}
			else if (f instanceof FigBusLine)
			{
				FigBusLine figBusLine = (FigBusLine)f;
				// Bus labels are placed at the line's end point +25 in x and -6 in y, not at its
				// centre.
				if (figBusLine.gettablename().equals("busbarsection"))
				{
					float x2, y2;
					x2 = figBusLine.getLineEndX();
					y2 = figBusLine.getLineEndY();
					drawDispatchNum = SQLAction_jk.getDispatchNumber(
							"busbarsection", figBusLine.getRecordname());
					if (drawDispatchNum != null)
					{
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x2+25f, y2-6f, drawDispatchNum, 
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			else if (f instanceof FigCircuitryEnd)
			{

				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)f;
				// Line-end labels sit 20 right of the centre and 6 up. Energy consumer labels use
				// the same offsets.
				if (figCircuitryEnd.gettablename().equals("aclineend"))
				{
					float leftX, leftY;
					leftX = figCircuitryEnd.getCenterX();
					leftY = figCircuitryEnd.getCenterY();
					drawDispatchNum = SQLAction_jk.getDispatchNumber(
							"aclineend", figCircuitryEnd.getRecordname());
					if (drawDispatchNum != null)
					{
						textList.add(PicRobotMethod.create_Textbox(drawPanel, leftX + 20, leftY-6f, drawDispatchNum, 
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}else if(f instanceof FigEnergyComsumer)
			{
				FigEnergyComsumer figEc = (FigEnergyComsumer)f;
				if (figEc.gettablename().equals("energyconsumer"))
				{
					float x3, y3;
					x3 = figEc.getCenterX();
					y3 = figEc.getCenterY();
					drawDispatchNum = SQLAction_jk.getDispatchNumber(
							"energyconsumer", figEc.getRecordname());
					if (drawDispatchNum != null)
					{
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x3+20f, y3-6f, drawDispatchNum, 
								AutoGenIntervalDefines_jk.getEquipPicFont(), 
								AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), 
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), 
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), 
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			// A figure with no label still gets an entry, with a null value.
			dispatchNumMap.put(f.getId() + "", drawDispatchNum);			
		}
		// 添加文本图元入数组
		this.newFigs.addAll(textList);

		// The figures are re-centred after the text boxes are added, so the labels move together
		// with their figures.
		CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

		// 图元缩放
		if (bean.table.equals("410"))
		{
			// Bus diagrams scale with the dispatch-number map and then make the lines parallel
			// against the border. Other diagrams use the plain scaling.
			CopyTool.ajustBusLineToScale(newFigs, borderWidth, borderHeight, centerX, centerY, dispatchNumMap);
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		}
		else
		{
			CopyTool.ajustFigToScale(newFigs, borderWidth, borderHeight, centerX, centerY);
		}

	}

	private void searchFig(ArrayList<Fig> arrayList,Fig fig)
	{		
		// Recursive depth-first walk over the diagram's connectivity. `lineMap` makes each line
		// expand only once, and `figMap` marks device figures as visited.
		if(fig == null)
			return;
		// A line is appended on every visit, but its owners and connect points are walked only on
		// the first visit, when its id enters `lineMap`.
		if (fig instanceof FigZigLine)
		{
			arrayList.add(fig);
			{
				if(lineMap.get(fig.getId() + "") == null)
				{
					lineMap.put(fig.getId() + "", fig);
					// 防止数据错误导的死循环
					if (figMap.get(((FigZigLine)fig).getSrcOwner().getId()
							+ "") == null)
						searchFig(arrayList,((FigZigLine)fig).getSrcOwner());

					if (figMap.get(((FigZigLine)fig).getDstOwner().getId() + "") == null)
						searchFig(arrayList,((FigZigLine)fig).getDstOwner());

					// 折线上的所有折点
					for (FigConnectPoint connectPoint : fig
							.getConnectPointsArrayList())
					{
						searchFig(arrayList,connectPoint);
					}
				}
			}
		}
		else if (fig instanceof FigConnectLine)
		{
			arrayList.add(fig);
			{
				if(lineMap.get(fig.getId() + "") == null)
				{
					lineMap.put(fig.getId() + "", fig);
					// 防止数据错误导的死循环
					if (figMap.get(((FigConnectLine)fig).getSrcOwner().getId()
							+ "") == null)
						searchFig(arrayList,((FigConnectLine)fig).getSrcOwner());

					if (figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "") == null)
						searchFig(arrayList,((FigConnectLine)fig).getDstOwner());

					// 直线上的所有折点
					for (FigConnectPoint connectPoint : fig
							.getConnectPointsArrayList())
					{
						searchFig(arrayList,connectPoint);
					}
				}
			}
		}
		else if (fig instanceof FigConnectPoint)
		{			
			// A connect point leads back to its owning line, and the line is followed only when
			// `lineMap` has not marked it yet.
			if(!arrayList.contains(fig))
				arrayList.add(fig);
			{
				Fig tempFig = ((FigConnectPoint)fig).getConnectLine();
				if (tempFig instanceof FigZigLine)
				{
					FigZigLine connectLine = (FigZigLine)((FigConnectPoint)fig)
							.getConnectLine();
					if (connectLine != null && lineMap.get(connectLine.getId()
							+ "") == null)
					{
						searchFig(arrayList,connectLine);
					}
				}
				else if (tempFig instanceof FigConnectLine)
				{
					FigConnectLine connectLine = (FigConnectLine)((FigConnectPoint)fig)
							.getConnectLine();
					if (connectLine != null && lineMap.get(connectLine.getId()
							+ "") == null)
					{
						searchFig(arrayList,connectLine);
					}
				}
			}
		}
		else if (fig instanceof FigOval)
		{
			// An oval is not entered into `figMap`. Its neighbours are reached through the figures
			// owning its connect points.
			if(!arrayList.contains(fig))
				arrayList.add(fig);
			{
				FigOval oval = (FigOval)fig;

				Vector vec = fig.getFigAllExistConnectPoints();
				System.out.println("vec.size() " + vec.size());

				// 连接点
				for (FigConnectPoint i : fig.getConnectPointsArrayList())
				{
					searchFig(arrayList,i.getFig());
				}
			}
		}
		else
		{
			// 不查找变压器的低压侧
			if (fig instanceof FigIcon
					&& ((FigIcon)fig).getIconType().getType_name().indexOf(
							"变压器") != -1)
			{
				// A transformer icon ends the walk unless the list is still empty. A transformer
				// used as the starting figure is therefore expanded, while one reached later is
				// not even added.
				if (arrayList.size() != 0)
				{
					System.out.println("搜索到变压器了");
					
					return;
				}
			}
			try
			{
				
				// A different result from `getKeyValue` means the figure has a database linkage.
				// Keys starting with one of the three listed prefixes are stored as `currentEqui`.
				if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
				{
					if (getKeyValue(fig.getId()).startsWith("116812")
							|| (getKeyValue(fig.getId()).startsWith("115967"))
							|| (getKeyValue(fig.getId()).startsWith("117375")))
						this.setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			if(!arrayList.contains(fig))
				arrayList.add(fig);
			System.out.println(fig + "  id = " +fig.getId());
			figMap.put(fig.getId() + "", fig);

			 // A bus line is added and marked but not expanded, so the walk stops at buses instead
			 // of spreading over the whole station.
			 if(fig instanceof FigBusLine)
			 {
			
			 System.out.println("搜索到母线了");
			 return;
			 }

			// 遍历所有连接点
			ArrayList pts = fig.getConnectPointsArrayList();
			for (int i = 0; i < pts.size(); i++)
			{
				searchFig(arrayList,(Fig)pts.get(i));
			}
		}
	
	}

	private void searchFigForBus(ArrayList arrayList,Fig fig)
	{
		// Walks only one level: for each connect point of the bus, the figure at the other end of
		// its line is found.
		if (!arrayList.contains(fig))
			arrayList.add(fig);
		figMap.put(fig.getId() + "", fig);

		// 遍历所有连接点
		ArrayList pts = fig.getConnectPointsArrayList();
		for (int i = 0; i < pts.size(); i++)
		{
			FigConnectPoint point = (FigConnectPoint)pts.get(i);
			Fig temp = point.getConnectLine();
			Fig srcOwner = null;
			Fig dstOwner = null;
			Fig link = null;
			if (temp instanceof FigZigLine)
			{
				srcOwner = ((FigZigLine)temp).getSrcOwner();
				dstOwner = ((FigZigLine)temp).getDstOwner();
			}
			else if (temp instanceof FigConnectLine)
			{
				srcOwner = ((FigConnectLine)temp).getSrcOwner();
				dstOwner = ((FigConnectLine)temp).getDstOwner();
			}
			// Takes the owner at the other end. If the source owner is the bus itself, the
			// destination owner is used.
			link = srcOwner;
			if (srcOwner.getId() == fig.getId())
				link = dstOwner;
			// Only an unvisited icon whose type name contains "接地刀闸" is added, together with the
			// connect point and the line. Every other neighbour is ignored.
			if (figMap.get(link.getId() + "") == null)
			{
				if (link instanceof FigIcon
						&& ((FigIcon)link).getIconType().getType_name()
								.indexOf("接地刀闸") != -1)
				{
					if (!arrayList.contains(point))
						arrayList.add(point);
					if (!arrayList.contains(temp))
						arrayList.add(temp);
					lineMap.put(temp.getId() + "", temp);
					if (!arrayList.contains(link))
						arrayList.add(link);
					figMap.put(link.getId() + "", link);
					System.out.println("搜索到接地刀闸了" + link.getId());
				}
			}
		}
	}
	

	/**
	 * 打开一个模板，用于生成空白间隔图
	 */
	public static void openIntervalTemplet(final FileInfo ff)
	{
		// Must be called off the event thread, because it uses `invokeAndWait`. The hidden frame
		// is created only once and reused until the worker's cleanup disposes it.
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
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The frame is centred within the screen size and then moved far off screen at
			// (-10000,-1000), so it can be shown and drawn in without being seen.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension sreenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > sreenSize.height)
			{
				frameSize.height = sreenSize.height;
			}
			if (frameSize.width > sreenSize.width)
			{
				frameSize.width = sreenSize.width;
			}
			SyriLia.newBaseFrame.setLocation(
					(sreenSize.width - frameSize.width) / 2,
					(sreenSize.height - frameSize.height) / 2);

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
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Any picture already open in the frame is closed before the template is opened in display
		// mode "dis".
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
			catch (Exception e)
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
					SyriLia.newBaseFrame.openPerform(ff, ff.getSubSetName(),
						SyriLia.newBaseFrame.getGraphicsConfiguration(),
						"dis");

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void cancelActionProformed(ActionEvent evt)
	{
		super.cancelActionProformed(evt);
	}

	public void helpActionProformed(ActionEvent evt)
	{

		// Ticks every row flagged "0". Rows flagged "1" stay unchanged.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
		{
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals(
					"0"))
			{
				this.getIntervalTableModel().setValueAt(new Boolean(true),i, 1);
			}
		}
		this.getIntervalTable().repaint();

	}

	private Fig getRealFig(long id)
	{
		// Linear search over the source panel's figures. Returns the first figure with a matching
		// id, or null.
		Fig figs = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager()
				.getLayManager(). getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig fig = (Fig)allFigs.get(i);
			if (fig.getId() == id)
			{
				figs = fig;
				break;
			}
		}
		return figs;
	}

	public String getKeyValue(long id)
	{
		// Uses the first field linkage of the first record linkage to build the key from table,
		// field and record IDs. With no linkage, or empty lists, it returns the id as a string,
		// which callers compare against to detect unlinked figures.
		String strRecordname = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (dbLinkage != null)
		{
			Vector linkageList = dbLinkage.getDBRecordlinkageList();
			if (linkageList.size() > 0)
			{
				DBRecordlinkage dbRecordlinkage = (DBRecordlinkage)linkageList
						.get(0);
				Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator();
				while (it.hasNext())
				{
					DBfieldlinkage dbFieldlinkage = (DBfieldlinkage)it.next();
					KeyID temps = new KeyID(dbRecordlinkage.getTableID(),
							dbFieldlinkage.getFieldID(), dbRecordlinkage
									.getRecordID());
					strRecordname = temps.getKeyID();
					break;
				}
			}
		}
		return strRecordname;
	}

	private FigRectangle getYBRect(DrawPanel drawPanel)
	{
		// Also called after `drawPic` has already stored the strap rectangle. The last match wins,
		// and with no match the earlier value is returned.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("压板边界"))
					this.ybBorderFig = (FigRectangle)tempFig;
			}
		}

		return this.ybBorderFig;
	}

	private FigRectangle getGZRect(DrawPanel drawPanel)
	{
		// Unlike the other lookups, this one does not cache and returns null when the template has
		// no "光字牌边框" rectangle.
		FigRectangle tempFigRectangle = null;
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("光字牌边框"))
				{
					tempFigRectangle = (FigRectangle)tempFig;
				}

			}
		}

		return tempFigRectangle;
	}

	private FigRectangle getTXZTRect(DrawPanel drawPanel)
	{
		// Refreshes the strap rectangle as a side effect while looking for the "通信状态" rectangle.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("通信状态"))
					this.txztBorderFig = (FigRectangle)tempFig;
				if (figName != null && figName.toString().equals("压板边界"))
					this.ybBorderFig = (FigRectangle)tempFig;
			}
		}

		return this.txztBorderFig;
	}

	private FigRectangle getYFJDRect(DrawPanel drawPanel)
	{
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("远方就地"))
					this.yfjdBorderFig = (FigRectangle)tempFig;
			}
		}

		return this.yfjdBorderFig;
	}

	private FigRectangle getEquipRect(DrawPanel drawPanel)
	{
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null
						&& ((String)figName).equals("量测边界"))
				{
					this.equipBorderFig = (FigRectangle)tempFig;
				}
			}
		}

		return this.equipBorderFig;
	}

	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig tempFig = (Fig)allFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null && figName.toString().equals("保护边界"))
					this.propntBorderFig = (FigRectangle)tempFig;
			}
		}

		return this.propntBorderFig;
	}
	
	
	public static void showCreateDialog(BaseFrame baseFrame)
	{
		// Modal dialog: the help button acts as select-all and the apply button is hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		dialog.addUIPlainDialogContent (new CB_220kVAutoGenInterval(baseFrame,CB_220kVAutoGenInterval.CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame baseFrame)
	{
		UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		dialog.addUIPlainDialogContent (new CB_220kVAutoGenInterval(baseFrame,CB_220kVAutoGenInterval.EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String table,long id)
	{
		// Uses the search variant that stops at transformers and "小车开关" icons. Bays are then
		// flattened into their members before sorting them into groups.
		ArrayList<Fig> realFigs = new ArrayList<Fig>();
		this.lineMap = new HashMap();
		this.figMap = new HashMap();
		this.searchFigForLN(realFigs,this.getRealFig(id));
		ArrayList figList = this.getAllBayFigs(realFigs);
		for(int k=0;k<figList.size();k++)
		{
			Fig tempFig= (Fig)figList.get(k);
			if(tempFig instanceof FigZigLine)
			{
				System.out.println("fig.getId() = " + tempFig.getId() + ",((FigZigLine)fig).getNodePoints().size()="
						+ ((FigZigLine)tempFig).getNodePoints().size());
			}
		}
		HashMap<String,ArrayList<Fig>> equipFig = new HashMap();
		equipFig.put("CBreaker", new ArrayList());
		equipFig.put("Other", new ArrayList());
		
		// "CBreaker" holds the icons whose type id is "0".
		for(int k=0;k<figList.size();k++)
		{
			Fig tempFig= (Fig)figList.get(k);
			if(tempFig instanceof FigIcon)
			{
				if("0".equals(((FigIcon)tempFig).getIconType().getType_id()))
				{
					equipFig.get("CBreaker").add(tempFig);
				}
			}
		}
		
		// "Other" collects circuitry figures first, then icons whose type name contains "变压器",
		// "电容", "电抗" or "小车开关". An icon matching several words is added once per match.
		for(int k=0;k<figList.size();k++)
		{
			Fig tempFig= (Fig)figList.get(k);
			if((tempFig instanceof FigCircuitryEnd) || (tempFig instanceof FigCircuitry))
			{
				equipFig.get("Other").add(tempFig);
			}
		}
		for(int k=0;k<figList.size();k++)
		{
			Fig tempFig= (Fig)figList.get(k);
			if(tempFig instanceof FigIcon)
			{
				String type_name=((FigIcon)tempFig).getIconType().getType_name();
				if(type_name.indexOf("变压器")!=-1)
				{
					equipFig.get("Other").add(tempFig);
				}
				if(type_name.indexOf("电容")!=-1)
				{
					equipFig.get("Other").add(tempFig);
				}
				if(type_name.indexOf("电抗")!=-1)
				{
					equipFig.get("Other").add(tempFig);
				}
				if(type_name.indexOf("小车开关")!=-1)
				{
					equipFig.get("Other").add(tempFig);
				}
				
			}
		}
		
		
		// 过程量按从上到下的顺序排列
		this.srotFigsFotMeasure(equipFig.get("CBreaker"));
		// Both lists are sorted in place by top-left Y, then X, so measurements are drawn from top
		// to bottom.
		this.srotFigsFotMeasure(equipFig.get("Other"));
		return equipFig;
	}
	
	private ArrayList<Fig> getAllBayFigs(ArrayList<Fig> figs)
	{
		try
		{
			// Replaces each bay with its members and keeps other figures as they are. If an
			// exception occurs, the input list is returned unchanged.
			ArrayList<Fig> measureFigs = new ArrayList();
			for(int i=0;i< figs.size(); i++)
			{
				Fig tempFig = figs.get(i);
				if (tempFig instanceof FigBay)
				{
					ArrayList bayListFigs = ((FigBay)tempFig).getBayFigs();
					for (int j = 0; j < bayListFigs.size(); j++)
					{
						measureFigs.add((Fig)bayListFigs.get(j));
					}
				}
				else
				{
					measureFigs.add(tempFig);
				}				
			}
			return measureFigs;
		}
		catch(Exception ee)
		{
			return figs;
		}
	}
	
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> listFigsForMeasure)
	{
		// Sorts the given list in place and returns that same list. Ties in Y are ordered by X.
		Collections.sort(listFigsForMeasure, new Comparator<Fig>()
		{
			public int compare(Fig a, Fig b)
			{
				if (a.getLeftTopY() < b.getFig().getLeftTopY())
					return -1;
				else if (a.getLeftTopY() > b.getFig().getLeftTopY())
					return 1;
				else
				{
					if (a.getLeftTopX() < b.getFig().getLeftTopX())
						return -1;
					else if ((a.getLeftTopX() > b.getFig().getLeftTopX()))
						return 1;
					else
						return 0;
				}
			}
		});
		return listFigsForMeasure;
	}

	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel drawPanel)
	{
		// Collects every "量测边界" rectangle, sorted top to bottom. The confirm action accepts only a
		// result of size 1.
		ArrayList<FigRectangle> figs = new ArrayList();
		ArrayList drawFigs = drawPanel.getManager().getAllFigs();
		FigRectangle tempFigRectangle = null;
		for (int i = 0; i < drawFigs.size(); i++)
		{
			Fig tempFig = (Fig)drawFigs.get(i);
			if (tempFig.getFigsRelationship() != null)
			{
				Object figName = tempFig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (figName != null
						&& ((String)figName).equals("量测边界"))
				{
					tempFigRectangle = (FigRectangle)tempFig;
					figs.add(tempFigRectangle);
				}
			}

		}
		// 过程量按从上到下的顺序排列
		Collections.sort(figs, new Comparator<Fig>()
		{
			public int compare(Fig a, Fig b)
			{
				if (a.getLeftTopY() < b.getFig().getLeftTopY())
					return -1;
				else if (a.getLeftTopY() > b.getFig().getLeftTopY())
					return 1;
				else
				{
					if (a.getLeftTopX() < b.getFig().getLeftTopX())
						return -1;
					else if ((a.getLeftTopX() > b.getFig().getLeftTopX()))
						return 1;
					else
						return 0;
				}
			}
		});
		return figs;
	}
	
	
	private void searchFigForLN(ArrayList<Fig> arrayList,Fig fig)
	{		

		// Same walk as `searchFig`, except that transformer and "小车开关" icons are always added but
		// never expanded, even when one is the starting figure.
		if (fig instanceof FigZigLine)
		{
			arrayList.add(fig);
			{
				if(lineMap.get(fig.getId() + "") == null)
				{
					lineMap.put(fig.getId() + "", fig);
					// 防止数据错误导的死循环
					if (figMap.get(((FigZigLine)fig).getSrcOwner().getId()
							+ "") == null)
						searchFigForLN(arrayList,((FigZigLine)fig).getSrcOwner());

					if (figMap.get(((FigZigLine)fig).getDstOwner().getId() + "") == null)
						searchFigForLN(arrayList,((FigZigLine)fig).getDstOwner());

					// 折线上的所有折点
					for (FigConnectPoint connectPoint : fig
							.getConnectPointsArrayList())
					{
						searchFigForLN(arrayList,connectPoint);
					}
				}
			}
		}
		else if (fig instanceof FigConnectLine)
		{
			arrayList.add(fig);
			{
				if(lineMap.get(fig.getId() + "") == null)
				{
					lineMap.put(fig.getId() + "", fig);
					// 防止数据错误导的死循环
					if (figMap.get(((FigConnectLine)fig).getSrcOwner().getId()
							+ "") == null)
						searchFigForLN(arrayList,((FigConnectLine)fig).getSrcOwner());

					if (figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "") == null)
						searchFigForLN(arrayList,((FigConnectLine)fig).getDstOwner());

					// 直线上的所有折点
					for (FigConnectPoint connectPoint : fig
							.getConnectPointsArrayList())
					{
						searchFigForLN(arrayList,connectPoint);
					}
				}
			}
		}
		else if (fig instanceof FigConnectPoint)
		{			
			if(!arrayList.contains(fig))
				arrayList.add(fig);
			{
				Fig tempFig = ((FigConnectPoint)fig).getConnectLine();
				if (tempFig instanceof FigZigLine)
				{
					FigZigLine connectLine = (FigZigLine)((FigConnectPoint)fig)
							.getConnectLine();
					if (connectLine != null && lineMap.get(connectLine.getId()
							+ "") == null)
					{
						searchFigForLN(arrayList,connectLine);
					}
				}
				else if (tempFig instanceof FigConnectLine)
				{
					FigConnectLine connectLine = (FigConnectLine)((FigConnectPoint)fig)
							.getConnectLine();
					if (connectLine != null && lineMap.get(connectLine.getId()
							+ "") == null)
					{
						searchFigForLN(arrayList,connectLine);
					}
				}
			}
		}
		else if (fig instanceof FigOval)
		{
			if(!arrayList.contains(fig))
				arrayList.add(fig);
			{
				FigOval oval = (FigOval)fig;

				Vector vec = fig.getFigAllExistConnectPoints();
				System.out.println("vec.size() " + vec.size());

				// 连接点
				for (FigConnectPoint i : fig.getConnectPointsArrayList())
				{
					searchFigForLN(arrayList,i.getFig());
				}
			}
		}
		else
		{
			// 不查找变压器的低压侧
			if (fig instanceof FigIcon
					&& ((FigIcon)fig).getIconType().getType_name().indexOf(
							"变压器") != -1)
			{
				if (!arrayList.contains(fig))
				{
					arrayList.add(fig);
				}

				System.out.println("搜索到变压器了");

				return;
				
			}
			if (fig instanceof FigIcon
					&& ((FigIcon)fig).getIconType().getType_name().indexOf(
							"小车开关") != -1)
			{
				if (!arrayList.contains(fig))
				{
					arrayList.add(fig);
				}
				System.out.println("搜索到小车开关了");
				return;
			}
			// A null figure fails every `instanceof` test and reaches this branch, where it is
			// ignored.
			if(fig!=null)
			{
				if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
				{
					if (getKeyValue(fig.getId()).startsWith("116812")
							|| (getKeyValue(fig.getId()).startsWith("115967"))
							|| (getKeyValue(fig.getId()).startsWith("117375")))
						this.setCurrentEqui(getKeyValue(fig.getId()));
				}
				if(!arrayList.contains(fig))
				{
					arrayList.add(fig);
				}
				System.out.println(fig + "  id = " +fig.getId());
				figMap.put(fig.getId() + "", fig);

				 if(fig instanceof FigBusLine)
				 {
				
				 System.out.println("搜索到母线了");
				 return;
				 }

				// 遍历所有连接点
				ArrayList pts = fig.getConnectPointsArrayList();
				for (int i = 0; i < pts.size(); i++)
				{
					searchFigForLN(arrayList,(Fig)pts.get(i));
				}
			}
			
		}
	}
	
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> measureFigs)
	{
		// Works on a copy, so the caller's list is left unchanged. Transformer icons are removed
		// from the copy only.
		ArrayList<Fig> tempList = new ArrayList<Fig>(measureFigs);
		for (int i = 0; i < measureFigs.size(); i++)
		{
			Fig tempFig = measureFigs.get(i);
			if (tempFig instanceof FigIcon
					&& ((FigIcon)tempFig).getIconType().getType_name()
							.indexOf("变压器") != -1)
			{
				tempList.remove(tempFig);
			}
		}
		return tempList;
	}

	/**
	 * Draws column 1 as a centred checkbox. Rows flagged "1" in column 5 get the highlight
	 * background, and a null value shows as unticked.
	 */
	class BooleanRenderer extends JCheckBox implements
			TableCellRenderer
	{
		Color bColor;

		public BooleanRenderer(Color backColor)
		{
			super();

			bColor = backColor;
			this.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}

		public java.awt.Component getTableCellRendererComponent(JTable table,
				java.lang.Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			String result = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (result.equals("1"))
			{
				super.setBackground(new Color(186, 201, 235));

				super.setForeground(Color.BLACK);
			}
			this.setSelected((value != null && (((Boolean)value)
					.booleanValue())));
			return this;
		}
	}

	/**
	 * Resets colours for every column except column 0, and then shades rows flagged "1".
	 */
	class IntervalCellRender extends DefaultTableCellRenderer
	{
		Color bColor;

		public IntervalCellRender(Color backColor)
		{
			super();
			bColor = backColor;
		}

		public java.awt.Component getTableCellRendererComponent(JTable table,
				java.lang.Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			Component cellC = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String result = table.getValueAt(row, 5).toString();
			if (column != 0)
			{
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (result.equals("1"))
			{

				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return cellC;
		}
	}

	class IntervalTableModel extends DefaultTableModel
	{

		public IntervalTableModel()
		{
			super();
		}

		public IntervalTableModel(Object rowData[][], Object columnNames[])
		{
			super(rowData, columnNames);
		}

		/**
		 * The class comes from row 0, so column 1 is seen as Boolean.
		 */
		public Class getColumnClass(int column)
		{
			return getValueAt(0, column).getClass();
		}

		/**
		 * Rows flagged "1" are fully locked. Columns 2–4 are never editable, so the tick box is
		 * the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int column)
		{
			String s = (String)getValueAt(row, 5);
			boolean isVisible = true;

			int i = 1;// 选择列
			if (s.equals("1"))
			{
				isVisible = false;
			}
			if(column==2 || column==3 || column==4)
			{
				isVisible=false;
			}
			return isVisible;
		}
	}
}
