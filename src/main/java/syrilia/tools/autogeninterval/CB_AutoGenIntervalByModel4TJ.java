/*
 * Builds a dialog panel that generates bay (interval) pictures from the one-line diagram open in
 * baseFrame. When the panel is created, the table is filled from the selected figures, or from
 * every figure if none is selected, keeping only records that pass the table-ID checks, and the
 * picture names already stored on the file server decide which rows may be checked. On confirm, a
 * worker thread runs through each checked row in turn. For each one it loads an interval template
 * into the shared hidden frame SyriLia.newBaseFrame, fills the template's tagged border rectangles
 * (plates, communication status, equipment picture, measurements, remote/local, protection) one
 * below another, and then saves the result. The border fields, figMap/lineMap and newFigs are
 * shared state that must be set in that order: the get*Rect lookups place each border below the
 * previous one, and drawPic must run before adjustFig.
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
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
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
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 自动生成间隔图类
 * 
 */
public class CB_AutoGenIntervalByModel4TJ extends UIPlainDialogPanel {

	/** 主表记录存放容器 */
	private JScrollPane intervalScrollPane = null;

	/** 主表格 */
	private JTable intervalTable = null;

	/** 主表格的数据模型 */
	private DefaultTableModel intervalTableModel = null;

	/** 主框架窗口句柄 */
	private BaseFrame baseFrame = null;

	/** 所有已经生成好的图片名称 */
	private Vector allPictrue;

	/** 当前主变的KeyID */
	private String currentEqui = null;

	/**
	 * Mode value passed by showCreateDialog; compared with mode when each row's lock flag and the
	 * dialog title are chosen.
	 */
	private static int CREATE_MODE = 1;

	/**
	 * Mode value passed by showEditDialog; in this mode only rows whose picture already exists can
	 * be checked.
	 */
	private static int EDIT_MODE = 2;

	/** 界面模式  */
	private int mode;

	/** 保护边界 */
	private FigRectangle propntBorderFig = null;

	/** 压板边界 */
	private FigRectangle ybBorderFig = null;
	
	/** 通信状态边界 */
	private FigRectangle txztBorderFig = null;
	
	/** 远方就地边界 */
	private FigRectangle yfjdBorderFig = null;

	/** 图形边界 */
	private FigRectangle picBorderFig = null;
	
	/** 量测边界 */
	private FigRectangle equipBorderFig = null;



	/** 存放所有图元 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();	
	
	/** 存放所有线 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	
	/** 存放一次接线图中该间隔下面的所有设备 */
	ArrayList<Fig> newFigs;
	
	/** 打开的间隔图的数量 */
	int openCount = 0;	
	
	/** 警告信息 */
	String warnMessage = "";
	
	/** 是否由模板产生间隔图 */
	private boolean isIntervalModel = false;

	/**
	 * Optional template path typed by the user or filled by the "..." button; when it is empty or
	 * names no remote file, confirm uses the default template path.
	 */
	private JTextField graphPathTextField = null;

	
	

	/**
	 * Opens a picture filter dialog whose callback writes the chosen file path into
	 * graphPathTextField.
	 */
	private JButton selectGraphButton = null;

	/**
	 * Titled box at the top of the panel holding the template path field and its browse button.
	 */
	private JPanel jPanel = null;
	
	/**
	 * 构造器
	 * 
	 * @param baseFrame
	 * @param mode
	 */
	public CB_AutoGenIntervalByModel4TJ(BaseFrame baseFrame, int mode) {
		// mode and allPictrue must be set before initUI, because initUI builds the table model
		// lazily and that model reads both to compute each row's lock flag.
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * 初始化本地数据
	 */
	private void initData() {
		/** 已经生成的图片 */
		allPictrue = new Vector();
		try {
			// Lists the picture names already stored under this region's interval folder. On any
			// listed failure only a stack trace is printed and allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
	 * 界面初始化
	 * 
	 */
	private void initUI() {
		// Absolute layout: every child is placed with setBounds, so sizes and positions here and
		// in the getters must be kept in step by hand.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
		this.add(getJPanel());
	}

	/**
	 * Label for the dialog framework's confirm button.
	 */
	public String getConfirmButtonText() {
		return "确定";
	}
	
	/**
	 * Label for the dialog framework's cancel button.
	 */
	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * 主表记录存放容器
	 * 
	 * @return
	 */
	private JScrollPane getIntervalScrollPane() {
		// Created lazily once; later calls return the same scroll pane.
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));			
			// intervalScrollPane is assigned before this call because getIntervalTable reads the
			// scroll pane's background colour to build its renderers.
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	/**
	 * Bay key found during the last traversal; searchFig sets it and confirmActionProformed clears
	 * it before each run.
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}
	
	/**
	 * 主表格
	 * 
	 * @return
	 */
	private JTable getIntervalTable() {
		// Column layout: 0 holds the hidden TableBean, 1 the check box, 2 the hidden picture code,
		// 3 the description, 4 the picture name, and 5 the hidden lock flag. Widths of 0 hide
		// columns 0, 2 and 5 while keeping their values readable through the model.
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);		// 用来存放id等值了
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);			
			intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			// Whole rows are selected; single columns cannot be.
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			
			/** 设置表格渲染器 */
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Columns 2 onward share the colouring renderer; column 0 keeps the default renderer,
			// which is hidden anyway.
			for(int i=2; i<intervalTable.getColumnCount(); i++){				
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * 主表模型
	 * 
	 * @return
	 */
	private DefaultTableModel getIntervalTableModel() {

		// Built once. Three parallel lists gather, for each accepted figure, its figure ID
		// (kkkeyID), its key converted by changeId (kkeyValue) and the table name it was accepted
		// under (kkTablename). Index i in all three lists describes the same figure, so anything
		// added to one list must be added to the other two.
		if (intervalTableModel == null) {
			Vector tabRows = new Vector();
			int keyValueBayId = 0;
			ArrayList kkeyValue = new ArrayList();
			ArrayList kkkeyID = new ArrayList();
			ArrayList kkTablename = new ArrayList();
			ArrayList sfigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection, only the selected figures are examined, and a selected FigBay is
			// expanded into its member figures. Without a selection, every figure on the diagram
			// is examined.
			if(sfigs.size()>0){
				for(int ii = 0; ii<sfigs.size(); ii++){
					Fig fig = (Fig)sfigs.get(ii);
					// Inside a bay only FigIcon members are considered; bus lines and circuit ends
					// that belong to a bay are not looked at here.
					if(fig instanceof FigBay){
						ArrayList bayeq = ((FigBay)fig).getBayFigs();
						for(int jj = 0; jj<bayeq.size(); jj++){
							Fig sss = (Fig)bayeq.get(jj);
							
							if(sss instanceof FigIcon){
								FigIcon ycgdtp = (FigIcon)sss;
								IconType type = ycgdtp.getIconType();						
								if(type.getTableNames().size()>0){
									// An icon bound to several tables and several keys is matched
									// by position: isBay gives the index of the first table name
									// equal to 407, 412 or 419, and the key at that same index is
									// used. Example: names ["401","412"] with keys [k0,k1] gives
									// index 1, so key k1 is kept with table "412".
									if(type.getTableNames().size() > 1 && ycgdtp.getKeysList().size() > 1){
										int index_ = isBay(type.getTableNames());
										if(index_!=-1){
											kkkeyID.add(ycgdtp.getId());						
											kkeyValue.add(changeId(ycgdtp.getKeysList().get(index_)+""));
											kkTablename.add(type.getTableNames().get(index_).toString());
										}
									}else{
										// Single-table icon: the figure's own database linkage is
										// resolved and accepted only when its derived table ID is
										// 407, 412 or 419, and the first table name is recorded.
										boolean isBay = isBay(ycgdtp.getId());
										if(isBay == true){
											kkkeyID.add(ycgdtp.getId());
											kkeyValue.add(changeId(getKeyValue(ycgdtp.getId())));
											kkTablename.add(type.getTableNames().get(0).toString());								
										}
									}
								}
								
							}
						}
					}else if(fig instanceof FigIcon){
						FigIcon ycgdtp = (FigIcon)fig;
						IconType type = ycgdtp.getIconType();					
						if(type.getTableNames().size()>0){
							if(type.getTableNames().size() > 1 && ycgdtp.getKeysList().size() > 1){
								int index_ = isBay(type.getTableNames());
								if(index_!=-1){
									kkkeyID.add(ycgdtp.getId());						
									kkeyValue.add(changeId(ycgdtp.getKeysList().get(index_)+""));
									kkTablename.add(type.getTableNames().get(index_).toString());
								}
							}else{
								boolean isBay = isBay(ycgdtp.getId());
								if(isBay == true){
									kkkeyID.add(ycgdtp.getId());
									kkeyValue.add(changeId(getKeyValue(ycgdtp.getId())));
									kkTablename.add(type.getTableNames().get(0).toString());								
								}
							}
						}
					}else if(fig instanceof FigCircuitryEnd){
						// Circuit ends are accepted only when their derived table ID is 415; the
						// table name stored is that number as text, "415".
						FigCircuitryEnd ycgdtp = (FigCircuitryEnd)fig;
						KeyID ycgdtpKey = new KeyID(getKeyValue(ycgdtp.getId()));						
						int p407TID = ycgdtpKey.deriveID(null).getTableID();
						// 开始结束点
						if(p407TID == 415){						
							kkkeyID.add(ycgdtp.getId());
							kkeyValue.add(changeId(getKeyValue(ycgdtp.getId())));
							kkTablename.add(String.valueOf(p407TID));
						}
					}else if(fig instanceof FigBusLine){
						// Bus lines are accepted only when their derived table ID is 410, stored
						// as "410"; drawPic later switches to searchFigForBus for that table name.
						FigBusLine BusLine = (FigBusLine)fig;
						KeyID ycgdtpKey = new KeyID(getKeyValue(BusLine.getId()));						
						int p410TID = ycgdtpKey.deriveID(null).getTableID();
						if(p410TID == 410){						
							kkkeyID.add(BusLine.getId());
							kkeyValue.add(changeId(getKeyValue(BusLine.getId())));
							kkTablename.add(String.valueOf(p410TID));
						}
					}										
				}
			}else{
				// No selection: every figure on every layer is scanned. This branch has no FigBay
				// case, so bays are only expanded when they are selected.
				ArrayList allfigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int ii = 0; ii<allfigs.size(); ii++){
					Fig fig = (Fig)allfigs.get(ii);
					if(fig instanceof FigIcon){
						FigIcon ycgdtp = (FigIcon)fig;
						IconType type = ycgdtp.getIconType();					
						if(type.getTableNames().size()>0){
							if(type.getTableNames().size() > 1 && ycgdtp.getKeysList().size() > 1){
								int index_ = isBay(type.getTableNames());
								if(index_!=-1){
									kkkeyID.add(ycgdtp.getId());						
									kkeyValue.add(changeId(ycgdtp.getKeysList().get(index_)+""));
									kkTablename.add(type.getTableNames().get(index_).toString());									
								}
							}else{
								boolean isBay = isBay(ycgdtp.getId());
								if(isBay == true){
									kkkeyID.add(ycgdtp.getId());
									kkeyValue.add(changeId(getKeyValue(ycgdtp.getId())));
									kkTablename.add(type.getTableNames().get(0).toString());																	
								}
							}
						}
						
					}else if(fig instanceof FigCircuitryEnd){
						FigCircuitryEnd ycgdtp = (FigCircuitryEnd)fig;
						KeyID ycgdtpKey = new KeyID(getKeyValue(ycgdtp.getId()));						
						int p407TID = ycgdtpKey.deriveID(null).getTableID();
						// 开始结束点
						if(p407TID == 415){						
							kkkeyID.add(ycgdtp.getId());
							kkeyValue.add(changeId(getKeyValue(ycgdtp.getId())));
							kkTablename.add(String.valueOf(p407TID));
						}
					}else if(fig instanceof FigBusLine){
						FigBusLine BusLine = (FigBusLine)fig;
						KeyID ycgdtpKey = new KeyID(getKeyValue(BusLine.getId()));						
						int p410TID = ycgdtpKey.deriveID(null).getTableID();
						if(p410TID == 410){						
							kkkeyID.add(BusLine.getId());
							kkeyValue.add(changeId(getKeyValue(BusLine.getId())));
							kkTablename.add(String.valueOf(p410TID));
						}
					}										
				}
			}
			
			String curCBName = baseFrame.getPictureName();
			
			// Each stored key and figure ID must parse as a long, so changeId has to return a
			// plain numeric key string.
			for (int i = 0; i < kkeyValue.size(); i++) {				
				long cbId = Long.parseLong(kkeyValue.get(i).toString());
				long figId = Long.parseLong(kkkeyID.get(i).toString());
				String table = (String)kkTablename.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(cbId+"");
				String descr = SQLAction_jk.queryDescrByKeyValue(cbId+"");
				// Rows whose code or description query returns an empty string are skipped and
				// only logged, so they never appear in the table.
				if(code.equals("") || descr.equals("")){
					System.out.println("表名或者描述为空，key===" + cbId);
					continue;
				}
				
				Vector vector = new Vector();
							
				String sign = "0";
				
				// 表记录
				String code_tep = code.replaceAll("/", "");
				int temp = code_tep.indexOf('.');				
				if(temp!=-1){
					code_tep = code_tep.substring(0, temp) + code_tep.substring(temp+1);
				}
				String pictrueName = SystemConfig.getLocalRegion() + "." + code_tep + FileType.INTERVAL_PIC_TYPE.toString();
				// Lock flag "1" makes a row uncheckable and highlighted. In create mode, rows
				// whose picture already exists are locked; in edit mode, rows whose picture does
				// not exist yet are locked; any other mode value leaves every row at "0".
				if (mode == CREATE_MODE) {
					/** 在创建模式下，已经生成的间隔图不允许勾选 */
					if (allPictrue.contains(pictrueName)) {
						sign = "1";
					}
				} else if (mode == EDIT_MODE) {
					/** 在编辑模式下，只能勾选已经生成的间隔图 */
					if (!allPictrue.contains(pictrueName)) {
						sign = "1";
					} else {
						sign = "0";
					}
				}
				
				// The bean in hidden column 0 carries the figure ID, key, table and picture name
				// that the worker thread reads back for each checked row.
				TableBean tableBean = new TableBean();
				

				tableBean.id = figId;
				tableBean.key = cbId;
				tableBean.table = table;
				tableBean.picture = pictrueName;
				tableBean.sign = sign;

				// Row element order must match the column headers added below, because the model,
				// renderers and worker thread all read cells by column index.
				vector.add(tableBean);

				/** 是否被选中 */
				vector.add(new Boolean(false));

				/** ID */
				vector.add(code_tep);
				/** 描述 */
				vector.add(descr);
				/** 间隔图 */
				vector.add(pictrueName);

				// The same flag is stored both in the bean and in visible-index column 5, which
				// the renderers and isCellEditable read.
				vector.add(sign);

				// Vector.contains compares rows element by element, and TableBean.equals ignores
				// id and key. Two figures that produce the same table, code, description and
				// picture therefore give a single row; the first figure's ID is kept.
				if (!tabRows.contains(vector)) {
					tabRows.add(vector);
				}
				
			}

			// Headers for columns 0 and 1 are blank; the other headers match the columns described
			// above.
			Vector columnFlag = new Vector();
			columnFlag.add(" ");
			columnFlag.add(" ");
			columnFlag.add("设备ID");
			columnFlag.add("设备描述");
			columnFlag.add("间隔图名称");
			columnFlag.add("标注");
			// The custom model lets JTable treat column 1 as Boolean so that clicks edit it as a
			// check box, and it locks the rows flagged "1".
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(tabRows, columnFlag);
		}
		return intervalTableModel;
	}
	
	/**
	 * 按配置把设备的KeyID转换为间隔ID
	 * 
	 * @param key
	 * @return
	 */
	private String changeId(String key){
		// The key is normalised with deriveID(null) only for the bay lookup; when bay IDs are
		// switched off, the original key string is returned unchanged.
		KeyID kk = new KeyID(key);
		kk = kk.deriveID(null);
		
		if(SQLAction_jk.IS_WITH_BAY_ID){
			return SQLAction_jk.getBayId(kk.getKeyID());
		}else{
			return key;
		}		
	}
	
	/**
	 * 返回表名列表中间隔类表的位置，没有则返回-1
	 * 
	 * @param table
	 * @return
	 */
	private int isBay(ArrayList table){
		// Returns the position of the first entry equal to "407", "412" or "419". Example:
		// ["410","419","407"] returns 1. Returns -1 when no entry matches or the list is empty.
		for(int i=0; i<table.size(); i++){
			if(table.get(i).toString().equals("407")){
				return i;
			}
			if(table.get(i).toString().equals("412")){
				return i;
			}
			if(table.get(i).toString().equals("419")){
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断是否是间隔
	 * 
	 * @param id
	 * @return
	 */
	private boolean isBay(long id) {
		// The figure's linked key is resolved through getKeyValue; a figure with no linkage falls
		// back to its own numeric ID, which is then parsed as a KeyID.
		KeyID kk = new KeyID(getKeyValue(id));
		kk = kk.deriveID(null);

		int tableId = kk.getTableID();
		if (tableId == 407) {
			return true;
		} else if( tableId == 412){
			return true;
		} else if( tableId == 419){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 自定义的表头模型
	 * 
	 */
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class is taken from row 0's value in that column, so column 1 reports Boolean and
		 * column 0 reports TableBean.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		public boolean isCellEditable(int row, int column) {

			// Rows flagged "1" are read-only everywhere. The code, description and picture columns
			// are read-only on every row, which leaves the check box as the only visible editable
			// cell.
			String sign = (String) getValueAt(row, 5);
			boolean flag = true;
			if (sign.equals("1")) {
				flag = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				flag = false;
			}

			return flag;
		}
	}

	/**
	 * 自定义cell渲染器
	 * 
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		/**
		 * The renderer component is reused for every cell, so colours are reset on each call.
		 * Otherwise one highlighted row would leave its colour on the cells drawn after it.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component rComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// The lock flag is read from column 5 of the same row, so the highlight follows the
			// row rather than the cell's own value.
			String key = table.getValueAt(row, 5).toString();

			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			// Locked rows get a fixed light blue background with black text, whether or not they
			// are selected.
			if (key.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return rComponent;
		}
	}

	/**
	 * 勾选列的渲染器
	 * 
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(JLabel.CENTER);
		}

		/**
		 * Check-box renderer for column 1; it uses the same lock-flag colouring as the text cells.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			String key = table.getValueAt(row, 5).toString();
			
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (key.equals("1")) {				
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			// A null value is drawn unchecked; a non-null value must be a Boolean.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * 根据模式不同显示不同的标题
	 * 
	 * @return
	 */
	public String getTitle() {
		// Only edit mode gets the edit title; create mode and any other value get the generate
		// title.
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
	}

	/**
	 * Heading text shown in the dialog's title panel.
	 */
	public String getTitlePanelTitle() {		
		return "批量或者单独生成厂站间隔图";
	}
	
	/**
	 * Instruction text shown under the title, asking the user to tick the pictures to generate.
	 */
	public String getTitlePanelContent() {		
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The framework's help button is relabelled "select all"; helpActionProformed does the
	 * selecting.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * 当点击确定按钮时，执行该方法
	 */
	public void confirmActionProformed(ActionEvent e) {
		// The parent handler runs before the template check and before the worker thread is
		// started.
		super.confirmActionProformed(e);

		// A non-empty path switches to template mode only when the remote file exists. If the file
		// is missing or the check throws, isIntervalModel keeps its current value; an empty path
		// always resets it to false.
		final String inputFileName = getGraphPathTextField().getText().trim();
		if(inputFileName != null && !"".equals(inputFileName)){
			try{
				if(!DataClient.IsRemoteFileExist(new FileInfo(inputFileName))){
					System.out.println("指定模板" + inputFileName + "不存在。。。用默认模板生成间隔图");
				} else {
					isIntervalModel = true;
				}
			}catch (Exception ex){
				System.out.println("判断模板" + inputFileName + "是否存在失败：" + ex.getMessage());
			}
			
		}else {
			isIntervalModel = false;
		}
		
		// Cleared so that the traversals of this run alone decide its value.
		currentEqui = null;
		// All generation runs off the calling thread. Each checked row is wrapped in its own
		// try/catch, so a row that fails is logged and the loop continues with the next row.
		final Thread trd = new Thread(new Runnable() {
			private int k;

			public void run() {
				// Raised for the whole batch and lowered again after the loop, while the cleanup
				// and message runnables are still only queued.
				TopologyMethod.sampleSave = true;
				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());			
				FileInfo file = null;
				// The template file is chosen once per batch: the user's path in template mode,
				// otherwise the configured default.
				if(isIntervalModel){
					file = new FileInfo(inputFileName);
				}else{
					file = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				}
				for (k = 0; k < intervalTableModel.getRowCount(); k++) {
					try {
						// Cells are read by model index: column 0 holds the bean and column 1
						// holds the Boolean check state.
						TableBean tBean = (TableBean) intervalTableModel.getValueAt(k, 0);

						/** 获取是否勾选状态 */
						Boolean flag = (Boolean) intervalTableModel.getValueAt(k, 1);

						/** 如果当前记录被打钩，则生成一个 */
						if (flag.booleanValue()) {								
							// Counted on the worker thread; the calling thread reads this field
							// after confirm has started the thread.
							openCount++;
							// Blocks until the template is open in SyriLia.newBaseFrame. The frame
							// is created on first use and reused for the following rows.
							openIntervalTemplet(file);
							// The new frame is switched to flat "a" for the main drawing, to flat
							// "b" only for the protection part, and back to "a" before the borders
							// are adjusted.
							IntervalManager run = new IntervalManager();		
							run.OpenFlat(SyriLia.newBaseFrame, "a");
							// The page flag and the target file name are stored in
							// IntervalConfig's static fields before its drawing calls for this
							// row.
							IntervalConfig.isPage = true;
							String fileName = intervalTableModel.getValueAt(k, 4).toString();
							IntervalConfig.fileName = fileName;
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();									
							IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
							// 间隔图中最上面的那个标题名称
							try {
								IntervalConfig.drawTitle(drawPanel, tBean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try{
								if(IntervalConfig.isDrawYB){
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, tBean.key + "");
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}
							
							try{
								if(IntervalConfig.isDrawTXZT){
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, tBean.key + "");
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}
														
							try {
								// Sets picBorderFig and newFigs, which adjustFig relies on later
								// in this row.
								drawPic(drawPanel, tBean.table, tBean.key + "", tBean.id + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try{
								// With bay IDs on, measurements are drawn for the whole bay;
								// otherwise they are drawn for the single device key.
								if(SQLAction_jk.IS_WITH_BAY_ID){									
									IntervalConfig.drawEquipForBay(getEquipRect(drawPanel), drawPanel, tBean.table, tBean.key + "", tBean.id + "");
								} else {
									IntervalConfig.drawEquip(getEquipRect(drawPanel), drawPanel, tBean.table, tBean.key + "", tBean.id + "");									
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try{
								/** 远方就地 */								
								if(IntervalConfig.isDrawYFJD){																		
									// getYFJDRect first moves the remote/local border 10 units
									// below the measurement border, then drawYFJD fills it and
									// grows its bottom.
									drawYFJD(getYFJDRect(drawPanel), drawPanel, tBean.key + "");
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}
							
							
							
							try{
								// Region "JB" draws protection with argument 3. Other regions use
								// argument 2 and set isCB_BUS_Circuitry to true only around that
								// call.
								run.OpenFlat(SyriLia.newBaseFrame, "b");
								if("JB".equals(SystemConfig.getLocalRegion())){
									IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel,tBean.key + "",3);
								}else {
									IntervalConfig.isCB_BUS_Circuitry = true;
									IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, tBean.key + "",2);							
									IntervalConfig.isCB_BUS_Circuitry = false;
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}
							run.setCurrentFlat(SyriLia.newBaseFrame, "a");					
							
							
																								
							// 将边框进行调整
							adjustBorderFig(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig, picBorderFig, propntBorderFig);
							
							// 将图形调整到边框之内
							adjustFig(drawPanel);
														
							// Panel height is the protection border's bottom plus 10, with 945 as
							// the minimum. Example: bottom 1000 gives 1010; bottom 900 gives 945.
							// A template without a protection-border rectangle makes this throw;
							// the row's catch absorbs it, and that row is not saved.
							if((propntBorderFig.getRightLowY() + 10) < 945){
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							}else{
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							
							// The preferred size follows the file property so the saved picture
							// covers the enlarged drawing area.
							drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(), (int)drawPanel.getFileProperty().getDrawPanelHeight()));
							try {
								FileInfo fileInfo = new FileInfo(fileName);
								// The local host name is passed to the save call; the returned
								// flag is only printed, and a failed save does not stop the batch.
								boolean bSuccess = SaveOpenMethod.save(drawPanel,fileInfo,InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + bSuccess + fileInfo.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							
							// After each generated row, the source picture in baseFrame is closed
							// and reopened on the event thread with its original file, type,
							// graphics configuration and display mode.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration graphicsConfigs = baseFrame.getGraphicsConfiguration();									
									String disOrBay =  baseFrame.getDisOrBay();
									
									/** 关闭主站端间隔图 */
									baseFrame.closeCurrentPicture();							
									/** 重新打开主站端间隔图 */
									baseFrame.openPerform(fileInfo, fileType, graphicsConfigs,disOrBay);
									System.out.println(fileInfo + " " + fileType);	
								}
							});
							
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} // end for

				// Once every row is done, the hidden frame is closed, removed from SyriLia's frame
				// list and disposed. newBaseFrame is set to null so that the next run creates a
				// fresh frame.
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
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// warnMessage holds only the last mismatch text from template mode
						// (drawPic resets it for each template row), so earlier row warnings are
						// not shown.
						JOptionPane.showMessageDialog(null, "间隔图生成完毕..." + warnMessage);
					}
				});
				
			}
		});
		
		// The thread is started from a queued event-thread task, so confirm returns without
		// waiting for generation.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {				
				trd.start();
			}
		});
		
		// Because the worker has not started yet, openCount here still holds the count from
		// earlier runs of this panel. Example: on the first confirm it is 0, so the calling thread
		// sleeps for 500 ms.
		if(openCount%2 == 0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 根据设备图形的实际高度，调节外边控件的高度
	 */
	private void adjustBorderFig(FigRectangle yfjdBorderFig,FigRectangle borderFig,FigRectangle propntBorderFig){	
		// Sets the bottom edge of all three rectangles to the largest of their three bottoms, then
		// re-lays each one out. Example: bottoms of 500 (remote/local), 620 (picture) and 580
		// (protection) all become 620. When the caller has no remote/local border, it passes the
		// picture border as both of the first two arguments, so only the picture and protection
		// borders are aligned.
		if(yfjdBorderFig.getRightLowY()>=borderFig.getRightLowY()){
			if(propntBorderFig.getRightLowY()>=yfjdBorderFig.getRightLowY()){
				yfjdBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				borderFig.setRightLowY(propntBorderFig.getRightLowY());
				yfjdBorderFig.adjust();
				borderFig.adjust();			
				propntBorderFig.adjust();
			}else{
				propntBorderFig.setRightLowY(yfjdBorderFig.getRightLowY());
				borderFig.setRightLowY(yfjdBorderFig.getRightLowY());
				yfjdBorderFig.adjust();
				borderFig.adjust();			
				propntBorderFig.adjust();
			}
		}else{			
			if(propntBorderFig.getRightLowY()>=borderFig.getRightLowY()){				
				yfjdBorderFig.setRightLowY(propntBorderFig.getRightLowY());
				borderFig.setRightLowY(propntBorderFig.getRightLowY());
				yfjdBorderFig.adjust();
				borderFig.adjust();			
				propntBorderFig.adjust();
			}else{
				propntBorderFig.setRightLowY(borderFig.getRightLowY());
				yfjdBorderFig.setRightLowY(borderFig.getRightLowY());
				yfjdBorderFig.adjust();
				borderFig.adjust();			
				propntBorderFig.adjust();		
			}
		}
	}
	
	
	
	/**
	 * 获取设备集合的的类型集合
	 * @return
	 */
	private List<Integer> getEquipType(ArrayList<Fig> newFigs){
		
		// Maps each figure's derived table ID to a type code: 415 stays 415, 412/417/419 become
		// 412, 410 stays 410, and any other ID adds nothing. A null list gives an empty result.
		List<Integer> equipTypeList = new ArrayList<Integer>();
		
		if(newFigs!=null){
			for(int i=0; i<newFigs.size(); i++){
				Fig fig = newFigs.get(i);		
				KeyID mainKeyID = new KeyID(getKeyValue(fig.getId()));		
								
							
				int p410TID = mainKeyID.deriveID(null).getTableID();
				if(p410TID == 415){
					equipTypeList.add(Integer.valueOf(415));
				} else if (p410TID == 412){
					equipTypeList.add(Integer.valueOf(412));
				} else if(p410TID == 417){
					equipTypeList.add(Integer.valueOf(412));
				} else if(p410TID == 419){
					equipTypeList.add(Integer.valueOf(412));
				} else if(p410TID == 419){
					equipTypeList.add(Integer.valueOf(412));
				} else if(p410TID == 410){
					equipTypeList.add(Integer.valueOf(410));
				}
			}
		}
		return equipTypeList;
	}
	
	/**
	 * Starts a Swing Timer with a 500 ms period whose action does nothing. The call returns at
	 * once and does not delay its caller.
	 */
	private synchronized void timeDelay(){
		Timer tmp = new Timer(500,new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				
			}}
		);
		tmp.start();
	}
	
	/**
	 * Reads the "vlcolor" field of the key from the real-time database and uses the integer as an
	 * RGB value. If the read returns null or throws the access exception, the colour stays 0,
	 * which is black.
	 */
	private Color switchColor(String key){		
		final String source =  "local,realtime,scada,null";			
		KeyID keyID = new KeyID(key);
		keyID = keyID.deriveID("vlcolor");
		int color = 0;
		try {
			DataUnit dataUnit0 = DataClient.RTDBRead(source,keyID);	
			if(dataUnit0 != null){	
				color = Integer.parseInt(dataUnit0.toString());			
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return new Color(color);	
	}
	
	
	/**
	 * 绘制远方就地
	 * @param yfjdBorderFig
	 */
	private void drawYFJD(FigRectangle yfjdBorderFig, DrawPanel drawPanel,String key){
		// Each remote/local signal of the device gets one icon and a wrapped label. Rows are 130
		// units apart, starting 10 units below the border top, and icons start 20 units from the
		// left edge. Example: the third signal (i=2) sits at top + 10 + 260 = top + 270.
		Vector<Relaysig> relaysigVector = new Vector<Relaysig>();
		relaysigVector = SQLAction_jk.queryYFJDRelaysigByDevId(key);
		
		
		float borderStartY = yfjdBorderFig.getY();	
		float borderStartX = yfjdBorderFig.getLeftTopX();	
		float startCol = borderStartX + 20;
		float startRow = borderStartY + 10;
		int relaysigSpace = 130;
		// Labels are anchored at the horizontal centre of the border, to the right of the icon
		// column.
		float worldX = borderStartX + yfjdBorderFig.getW()/2;
		float worldY = borderStartY;
		for(int i=0; i<relaysigVector.size(); i++){
			worldY = startRow + i*(relaysigSpace);
			String descr = "";
			/** 远方就地光字图片路径  */
			String path = AutoGenIntervalDefines_jk.getYFJDIconPath();
			
			/** 生成光字 */
			FileInfo fip = new FileInfo(path); 
			FigIcon ycgdtp = PicRobotMethod.create_FigIcon(drawPanel, fip, startCol, worldY);	
			
			// The icon is bound to the signal's "value" field key, so it shows that signal's live
			// state.
			ycgdtp.setRecordname(new KeyID(relaysigVector.get(i).getId()).deriveID("value").getKeyID());
			String typeFileName = null;
			if (fip != null) {            	
				typeFileName = GConvertFromStr.convertIconTypeFileName(fip.getFileName());
			}
			// The icon type is looked up with a leading '.' added to the type file name derived
			// from the icon file.
			ycgdtp.setIconType(IconTypeParser.getIconType('.' + typeFileName));
			
			
						
			/** 设置图形属性 */
			descr = relaysigVector.get(i).getName();
			Font ttest = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
			FontMetrics metrics = drawPanel.getFontMetrics(ttest);
			// Planned line count = ceil(text width / configured width). Example: text 130 px wide
			// with a 60 px limit gives 3 lines; an empty description gives 0 lines and no text.
			int allLetterNum = (int) Math.ceil((double) metrics.stringWidth(descr) / AutoGenIntervalDefines_jk.getYFJDWidth());					
			String allLetterStr[] = new String[allLetterNum];
			
			
			// Greedy wrap: each line takes characters until its width reaches at least the limit,
			// so a line can end one character past the limit. If the text runs out early, the
			// array is cut to the lines already filled, which also ends the loop.
			for (int jj = 0; jj < allLetterStr.length; jj++) {
				if (descr.length() != 0) {
					/** 按宽度把描述拆分成多行显示 */
					String letter = descr.substring(0, 1);
					descr = descr.substring(1, descr.length());

					while (metrics.stringWidth(letter) < AutoGenIntervalDefines_jk.getYFJDWidth()) {
						if (descr.length() == 0) {
							break;
						} else {
							letter = letter + descr.substring(0, 1);
							descr = descr.substring(1, descr.length());
						}
					}
					allLetterStr[jj] = letter;
				} else {
					/** 把行数组的长度变短 */
					String[] adjustStrArray = new String[jj];
					for (int jjj = 0; jjj < adjustStrArray.length; jjj++) {
						adjustStrArray[jjj] = allLetterStr[jjj];
					}
					allLetterStr = adjustStrArray;					
				}
			}

			// The first line starts one font height above the icon's vertical centre, and each
			// further line is one font height lower. Example: icon height 40 and font height 16
			// give first line y = worldY + 4.
			float modifyY = worldY + ycgdtp.getH()/2 - metrics.getHeight();
			// Text boxes are created only for one to four lines; a description that needs more
			// lines gets no text.
			if(allLetterStr.length == 1){
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY, allLetterStr[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());																
			}
			if(allLetterStr.length == 2){
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY, allLetterStr[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight(), allLetterStr[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());											
			}
			if(allLetterStr.length == 3){
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY, allLetterStr[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight(), allLetterStr[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight()*2, allLetterStr[2], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
			if(allLetterStr.length == 4){
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY, allLetterStr[0], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight(), allLetterStr[1], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight()*2, allLetterStr[2], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
				PicRobotMethod.create_Textbox(drawPanel, worldX, modifyY+metrics.getHeight()*3, allLetterStr[3], AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(), AutoGenIntervalDefines_jk.getYFJDIsBOLD(), AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(), AutoGenIntervalDefines_jk.getYFJDFontColor());
			}
												
		}	
		// The border bottom becomes the larger of its current bottom and the last row's y, plus
		// 140. With no signals this still adds 140 to the existing bottom.
		if(yfjdBorderFig.getRightLowY() > worldY){
			worldY = yfjdBorderFig.getRightLowY();
		}
		yfjdBorderFig.setRightLowY(worldY + 140);		
		yfjdBorderFig.adjust();	
		yfjdBorderFig.redraw();	
	}
	
	/**
	 * 绘制间隔内的设备图形
	 */
	private void drawPic(DrawPanel drawPanel, String table, String key, String keyID) {
		// Finds the template rectangle tagged as the picture border. If several are tagged, the
		// last one wins; if none is found, the field keeps the value from an earlier row.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && flag.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
			
		}		
		/** 间隔图调整到 压板和通信状态下面 */
		if(IntervalConfig.isDrawTXZT){
			// The picture border starts 10 units below the communication-status border when that
			// section is drawn, otherwise 10 units below the plate border, and otherwise it stays
			// where it is.
			picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
			picBorderFig.adjust(); 			
		}else if(IntervalConfig.isDrawYB){
			picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
			picBorderFig.adjust();
		}
						
		// Visited maps are reset so the traversal for this row starts from nothing; searchFig and
		// searchFigForBus stop revisiting figures through them.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> newFigs_ = new ArrayList<Fig>();
		// Bus records ("410") collect only the bus and one grounding switch; every other record
		// walks the whole connected network from its figure on the source diagram.
		if(!table.equals("410")){
			Fig rootfig = getRealFig(Long.parseLong(keyID));			
			searchFig(newFigs_, rootfig);
		}else{
			Fig rootfig = getRealFig(Long.parseLong(keyID));			
			searchFigForBus(newFigs_, rootfig);
		}		
		
		
		// Default mode copies the collected figures from the source diagram and pastes them into
		// the template; newFigs then holds the pasted copies, not the originals.
		if(!isIntervalModel){
			CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), newFigs_);
			newFigs = CutPanel.paste(drawPanel);
			
			float maxY = 0;
			float minY = Float.MAX_VALUE;
			float maxX = 0;
			float minX = Float.MAX_VALUE;

			float copyHeight = 0;
			float copyWidth = 0;
			float middleX = 0;
			float middleY = 0;
			
			float borderHeight = 0;
			float borderWidth = 0;
			float picLeftTopX =0;
			float picLeftY =0;
			float picRightLowY =0;
			
			for(int t = 0;t<newFigs_.size();t++){
				Fig ff = newFigs_.get(t);
				if(ff instanceof FigBusLine){
	            	continue;
				}				
				if (ff.getLeftTopY() < minY) {
					minY = ff.getLeftTopY();
				}
				if (ff.getRightLowY() > maxY) {
					maxY = ff.getRightLowY();
				}
				if(ff.getLeftTopX() < minX) {
					minX = ff.getLeftTopX();
				}
				if(ff.getRightLowX() > maxX) {
					maxX = ff.getRightLowX();
				}
			}
			copyHeight = maxY - minY;
			copyWidth = maxX - minX;
			middleX = minX + copyWidth/2;
			middleY = minY + copyHeight/2;						
			
			if(table.equals("410")){
				// Bus-line length is limited to 100 for bus records and 30 for others before
				// adjustFig fits the figures into the border.
				CopyTool.limitBusLineLength(newFigs, 100);
			} else {
				CopyTool.limitBusLineLength(newFigs, 30);
			}
		} else {
			// Template mode keeps the template's own figures and pairs them by position with
			// devices taken from the collected source figures. A count or type mismatch sets
			// warnMessage, empties newFigs and stops, so adjustFig then has nothing to label.
			ArrayList<Fig> oldFigs = IntervalConfig.getDeviceFromFac(newFigs_);
			newFigs = IntervalConfig.getAllFigsFromModel(drawPanel);	
			warnMessage = "";
			if(oldFigs.size() != newFigs.size()){
				warnMessage = "一次接线图中设备个数和间隔图模板中设备个数不一致";
				System.out.println(warnMessage);
				newFigs = new ArrayList<Fig>();
				return;		
			}
			
			for(int kk=0; kk<newFigs.size(); kk++){
				Fig fig_f = newFigs.get(kk);
				Fig fig_s = oldFigs.get(kk);
				System.out.println("一次接线图中设备KeyID:" + fig_s.getRecordname() + "<设备基本属性ID>" + fig_s.getId());
				System.out.println("间隔图模板中设备基本属性ID:" +fig_f.getId());
				if(!IntervalConfig.isSameDevice(fig_f, fig_s)){
					warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
					System.out.println(warnMessage);
					newFigs = new ArrayList<Fig>();
					return;
				}				
				// Only the data binding is copied onto each template figure (record name, keys
				// list and, by figure type, description); the template's geometry is kept.
				fig_f.setRecordname(fig_s.getRecordname());
				fig_f.setKeysList(fig_s.getKeysList());
				if(fig_f instanceof FigIcon){
					((FigIcon)fig_f).setRecordDescr(((FigIcon)fig_s).getRecordDescr());
				} else if(fig_f instanceof FigBusLine){
					((FigBusLine)fig_f).setRecordDescr(((FigBusLine)fig_s).getRecordDescr());
				} else if(fig_f instanceof FigEnergyComsumer){
					((FigEnergyComsumer)fig_f).setRecordDescr(((FigEnergyComsumer)fig_s).getRecordDescr());
				}  else if(fig_f instanceof FigCircuitryEnd){
					((FigCircuitryEnd)fig_f).setRecordDescr(((FigCircuitryEnd)fig_s).getRecordDescr());
				}
			}
			return;			
		}	
	}
	
	/**
	 * 调整一些特殊的符号，如开关、接地刀闸等
	 * @param drawPanel
	 */
	private void adjustFig(DrawPanel drawPanel){
		// 对设备进行调整
		if(!isIntervalModel){
			// In default mode the pasted figures are first centred on the picture border and then
			// scaled to its size. Example: border (100,200)–(700,600) gives width 600, height 400
			// and centre (400,400).
			ArrayList<Fig> specialFigs = newFigs;
			
			float maxY = 0;
			float minY = Float.MAX_VALUE;
			float maxX = 0;
			float minX = Float.MAX_VALUE;

			float copyHeight = 0;
			float copyWidth = 0;
			float middleX = 0;
			float middleY = 0;
			
			float borderHeight = 0;
			float borderWidth = 0;
			float picLeftTopX =0;
			float picLeftY =0;
			float picRightLowY =0;

			borderWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
			borderHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
			middleX = picBorderFig.getLeftTopX() + borderWidth/2;		// 边框中心X
			middleY = picBorderFig.getLeftTopY() + borderHeight/2;
			
			CopyTool.ajustFigsToBorder(specialFigs, middleX, middleY);
			CopyTool.ajustFigToScale(specialFigs, borderWidth, borderHeight, middleX, middleY);
		}	
		
		// Dispatch-number labels are added next to breakers, transformers, disconnectors,
		// grounding switches, capacitors, busbars and line ends. A null number means no label for
		// that figure.
		for (int k = 0; k < newFigs.size(); k++) {
			Fig fig = newFigs.get(k);
			if (fig instanceof FigIcon) {
				FigIcon ycgdtp = (FigIcon) fig;
				// Table names are compared after trimming; bus lines and line ends below are
				// compared without trimming.
				if (ycgdtp.gettablename().trim().equals("breaker")) {
					/** 断路器 */
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = null;
					/** 如果是新的光字文件 */
					if("xck".equals(ycgdtp.getIconType().getType_postfix())){
						// Icons with the "xck" type postfix are looked up by their first key in
						// the keys list; other breakers by their record name.
						descr = SQLAction_jk.getDispatchNumber("breaker", ycgdtp.getKeysList().get(0).toString());
					}else {
						descr = SQLAction_jk.getDispatchNumber("breaker", ycgdtp.getRecordname());
					}
					
					
					if (descr != null) {
						if (IntervalConfig.isBreakerNumLeft) {
							// Left placement subtracts the text width, so the label ends 15 units
							// left of the icon centre. Right placement starts 15 units right of
							// the centre.
							PicRobotMethod.create_Textbox(drawPanel, strX - 15 - drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(descr),
									strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(drawPanel, strX + 15, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (ycgdtp.gettablename().trim().equals("powertransformer")) {
					/** 变压器 */
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = SQLAction_jk.getDispatchNumber("powertransformer", ycgdtp.getKeysList().get(0).toString());
					if (descr != null) {
						PicRobotMethod.create_Textbox(drawPanel, strX + 8, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (ycgdtp.gettablename().trim().equals("disconnector")) {
					/** 刀闸 */
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = SQLAction_jk.getDispatchNumber("disconnector", ycgdtp.getRecordname());
					if (descr != null) {
						PicRobotMethod.create_Textbox(drawPanel, strX + 8, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				} else if (ycgdtp.gettablename().trim().equals("grounddisconnector")) {
					/** 接地刀闸 */
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = SQLAction_jk.getDispatchNumber("grounddisconnector", ycgdtp.getRecordname());
					if (descr != null) {
						if (IntervalConfig.isGroundDisNumLeft) {
							// Grounding switch labels follow the same left/right rule as breakers
							// but sit 3 units above centre instead of 6.
							PicRobotMethod.create_Textbox(drawPanel, strX -15 - drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(descr),
									strY - 3, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
						} else {
							PicRobotMethod.create_Textbox(drawPanel, strX + 15, strY - 3, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
						}
					}
				} else if (ycgdtp.gettablename().trim().equals("compensator_p")) {
					/** 电容器 */
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = SQLAction_jk.getDispatchNumber("compensator_p", ycgdtp.getRecordname());
					if (descr != null) {
						PicRobotMethod.create_Textbox(drawPanel, strX + 8, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine ycgdtp = (FigBusLine) fig;

				/** 设置母线名称 */
				/** 母线 */
				if (ycgdtp.gettablename().equals("busbarsection")) {
					// Busbar labels are placed 20 units past the line's end point rather than at
					// its centre.
					float strX = ycgdtp.getLineEndX();
					float strY = ycgdtp.getLineEndY();
					String descr = SQLAction_jk.getDispatchNumber("busbarsection", ycgdtp.getRecordname());
					if (descr != null) {
						PicRobotMethod.create_Textbox(drawPanel, strX + 20, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			} else if (fig instanceof FigCircuitryEnd) {
				FigCircuitryEnd ycgdtp = (FigCircuitryEnd) fig;
				if (ycgdtp.gettablename().equals("aclineend")) {
					float strX = ycgdtp.getCenterX();
					float strY = ycgdtp.getCenterY();
					String descr = SQLAction_jk.getDispatchNumber("aclineend", ycgdtp.getRecordname());
					if (descr != null) {
						PicRobotMethod.create_Textbox(drawPanel, strX + 20, strY - 6, descr, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor());
					}
				}
			}						
		} // end
	}

	
	/**
	 * 递归查找所有连接的图元
	 * @param newFigs
	 * @param sKeyFig
	 */
	private void searchFig(ArrayList<Fig> newFigs, Fig sKeyFig){
		
		// Depth-first walk over connectivity. lineMap and figMap record visited lines and devices
		// so that cycles end. Connect points and ovals are added only once through the contains
		// checks.
		if(sKeyFig instanceof FigZigLine){
			newFigs.add(sKeyFig);
			FigZigLine line = (FigZigLine)sKeyFig;			
			if(lineMap.get(sKeyFig.getId() + "") == null){
				lineMap.put(sKeyFig.getId() + "", sKeyFig);
				
				// Both ends of a line are followed unless that device is already in figMap.
				if(figMap.get(line.getSrcOwner().getId() + "") == null){
					searchFig(newFigs, line.getSrcOwner());
				}
				if(figMap.get(line.getDstOwner().getId() + "") == null){
					searchFig(newFigs, line.getDstOwner());
				}
				
				List<FigConnectPoint> lineConnectPoint = sKeyFig.getConnectPointsArrayList();
				for (FigConnectPoint figConnectPoint : lineConnectPoint){
					searchFig(newFigs, figConnectPoint);
				}
			}
		} else if(sKeyFig instanceof FigConnectPoint){
			
				if(!newFigs.contains(sKeyFig)){
					newFigs.add(sKeyFig);
				}
			
				// A connect point leads to its line, which is walked only if it has not been
				// visited yet.
				FigZigLine line = (FigZigLine)((FigConnectPoint)sKeyFig).getConnectLine();							
				if(line != null && lineMap.get(line.getId() + "") == null){
					searchFig(newFigs, line);
				}

		} else if(sKeyFig instanceof FigOval){
			
				if(!newFigs.contains(sKeyFig)){
					newFigs.add(sKeyFig);
				}
			
				FigOval oval = (FigOval)sKeyFig;
				// The oval's connect points are gathered first, then the walk continues into the
				// figure that owns each point.
				oval.getFigAllExistConnectPoints();			
				for(FigConnectPoint fcp : sKeyFig.getConnectPointsArrayList()){
					searchFig(newFigs, fcp.getFig());					
				}
			
		} else {
			if(sKeyFig instanceof FigIcon){
				FigIcon fig = (FigIcon)sKeyFig;
				// A transformer icon reached after the start is not added and not walked past. A
				// transformer that is the starting figure (newFigs empty) is walked normally.
				if(fig.getIconType().getType_name().indexOf("变压器") != -1 && newFigs.size() != 0){
                	System.out.println("搜索到变压器了");                	
                	return;
                }
			}
			
			// Only figures with a database linkage are checked: their key is compared against
			// three fixed prefixes, and a match is recorded as the current equipment.
			String keyValue = getKeyValue(sKeyFig.getId());
			if(!keyValue.equals(sKeyFig.getId() + "")){
				String tableName = "";				
				tableName = keyValue;
				if(tableName.startsWith("116812") || tableName.startsWith("115967") || tableName.startsWith("117375")){
					setCurrentEqui(getKeyValue(sKeyFig.getId()));																
				}
			}
							
			if(!newFigs.contains(sKeyFig)){
				newFigs.add(sKeyFig);
			}
			
			// The device is marked visited before its connect points are walked, so recursion
			// through them cannot re-enter it.
			figMap.put(sKeyFig.getId() + "", sKeyFig);
			
			// A bus line is kept but its connect points are not walked, so the collected network
			// stops at buses.
			if(sKeyFig instanceof FigBusLine){
				System.out.println("搜索到母线了");				
				return;
			}
			
			ArrayList<FigConnectPoint> points = sKeyFig.getConnectPointsArrayList();
			for(int k=0; k<points.size(); k++){				
				searchFig(newFigs, (FigConnectPoint)points.get(k));
			}
		 }
	}
	
	/**
	 * 直接查找母线下的设备
	 */
	private void searchFigForBus(ArrayList<Fig> newFigs, Fig busFig){
		// Collects the bus, then looks at the device at the far end of each connected line. The
		// first unvisited icon whose type name contains the grounding-switch text is added with
		// its connect point and line, and the search stops there, so at most one switch is
		// collected.
		if(!newFigs.contains(busFig)){
			newFigs.add(busFig);
		}
		figMap.put(busFig.getId() + "", busFig);
		
		ArrayList<FigConnectPoint> points = busFig.getConnectPointsArrayList();
		for(int k=0; k<points.size(); k++){
			FigConnectPoint connectPoint = points.get(k);
			FigZigLine line = (FigZigLine)(connectPoint).getConnectLine();				
			if(line == null)
				continue;
			Fig temp = line.getDstOwner();
			/** 如果存在图元，并且是接地刀闸，则需要把线也添加进去  */
			if(figMap.get(temp.getId()+"") == null){
				if(temp instanceof FigIcon && ((FigIcon)temp).getIconType().getType_name().indexOf("接地刀闸") != -1){					
					if(!newFigs.contains(connectPoint)){
						newFigs.add(connectPoint);
					}
					if(!newFigs.contains(line)){
						newFigs.add(line);
					}					
					lineMap.put(line.getId()+"", line);					
					if(!newFigs.contains(temp)){
						newFigs.add(temp);
					}
					figMap.put(temp.getId()+"", temp);
					System.out.println("搜索到接地刀闸了");
					return;
				}
			}		
		}
	}
	
	/**
	 * 打开间隔图模板
	 * 
	 * @param fileInfo
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// Must be called off the event thread, because SwingUtilities.invokeAndWait cannot be
		// called from the event dispatch thread. The worker thread in confirmActionProformed meets
		// this rule.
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
			// The frame is marked as an interval-template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension windowSize = SyriLia.newBaseFrame.getSize();

			if (windowSize.height > screenSize.height) {
				windowSize.height = screenSize.height;
			}
			if (windowSize.width > screenSize.width) {
				windowSize.width = screenSize.width;
			}
			// The centred position is replaced at once by an off-screen one, so the frame is shown
			// without being visible on screen.
			SyriLia.newBaseFrame.setLocation((screenSize.width - windowSize.width) / 2, (screenSize.height - windowSize.height) / 2);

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
		// Any picture left from the previous row is closed before the next template opens.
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
					// The template opens with its own subset name and display mode "dis". Failures
					// are only printed, so the caller's drawing then runs on whatever the frame
					// holds.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}			
	}

	/**
	 * 不做任何操作
	 */
	public void cancelActionProformed(ActionEvent e) {
		// Cancelling only delegates to the dialog framework; no generation state is touched.
		super.cancelActionProformed(e);
	}

	/**
	 * 单击帮助按钮的时候执行该方法
	 * 
	 * @param e
	 */
	public void helpActionProformed(ActionEvent e) {
		// Checks every unlocked row (flag "0"). Locked rows and rows that are already checked are
		// left as they are; nothing is ever unchecked here.
		int rows = getIntervalTableModel().getRowCount();

		for (int i = 0; i < rows; i++) {
			String flag = getIntervalTableModel().getValueAt(i, 5).toString();
			if (flag.equals("0")) {
				Boolean selected = new Boolean(true);
				getIntervalTableModel().setValueAt(selected, i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	/**
	 * Linear search of all figures on the source diagram; the first figure with the ID is
	 * returned, or null when none matches.
	 */
	private Fig getRealFig(long id){
		Fig fig = null;
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig ff = (Fig) figs.get(i);
			/** 如果查找到了，退出查找 */
			if (ff.getId() == id) {				
				fig = ff;
				break;
			}			
		}
		return fig;
	}

	/**
	 * 获取设备图形关联的数据库表中的 id
	 * 
	 * @return
	 */
	public String getKeyValue(long figId) {
		/** 如果没有，就使用默认的id */
		String str = figId + "";
		// Builds the key from the first record linkage and its first field linkage (table, field,
		// record). Example: figure 123 with no linkage returns "123".
		DBlinkage recordLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if (recordLinkage != null) {
			Vector records = recordLinkage.getDBRecordlinkageList();
			if (records.size() > 0) {
				DBRecordlinkage dbRecordlinklage = (DBRecordlinkage) records.get(0);
				Iterator iter = dbRecordlinklage.getDbFieldLinkage().iterator();
				if (iter.hasNext()) {
					DBfieldlinkage dbFieldlinkage = (DBfieldlinkage) iter.next();
					KeyID key = new KeyID(dbRecordlinklage.getTableID(), dbFieldlinkage.getFieldID(), dbRecordlinklage.getRecordID());
					str = key.getKeyID();
				}
			}
		}
		return str;
	}
	
	/**
	 * The last figure tagged as the plate border wins; the field keeps its earlier value if none
	 * is found in this template.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && flag.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}

		}
		return ybBorderFig;
	}
	
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && flag.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig;
				}
			}

		}
		// 根据压板情况，进行一次调整
		if(txztBorderFig != null && IntervalConfig.isDrawYB){
			// The communication-status border starts 10 units below the plate border when plates
			// are drawn. Example: plate bottom 300 gives a top of 310.
			txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
			txztBorderFig.adjust();
		}
		
		return txztBorderFig;
	}
	
	/**
	 * 获取远方就地的边界图形
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && flag.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		// 根据量测边界进行一次调整
		if( yfjdBorderFig != null){
			// The remote/local border starts 10 units below the measurement border, which is
			// itself placed first by getEquipRect.
			yfjdBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY() + 10);
			yfjdBorderFig.adjust();
		}
		return yfjdBorderFig;		
	}
	
	/**
	 * 获取量测边界(间隔)
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel){
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && ((String) flag).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}		
		// 根据通信状态或压板情况进行一次调整
		if( equipBorderFig != null){
			// The measurement border starts 10 units below communication status when that is
			// drawn, otherwise below the plates. Example: communication-status bottom 400 gives a
			// top of 410.
			if(IntervalConfig.isDrawTXZT){
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}else if(IntervalConfig.isDrawYB){
				equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
		}
		return equipBorderFig;
	}
	
	
	/**
	 * Protection border lookup only; unlike the other borders it is not moved here, and its height
	 * is aligned later by adjustBorderFig.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int jj = 0; jj < allFigs.size(); jj++) {
			Fig fig = (Fig) allFigs.get(jj);
			if (fig.getFigsRelationship() != null) {
				Object flag = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (flag != null && flag.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}
	
	/**	 
	 * 表格第一列存放的记录信息
	 * 
	 */
	class TableBean {
		/**
		 * Row equality compares table, picture, sign and selected but ignores id and key, which is
		 * why duplicate rows collapse in the table model.
		 */
		boolean selected = false;

		/** 图元ID */
		long id;

		/** 设备KeyID */
		long key;

		/** 表名*/
		String table;
		/** 间隔图名字 */
		String picture;

		/** 标注 */
		String sign;

		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean tBean = (TableBean) obj;
				if (tBean.table.equals(table) && tBean.picture.equals(picture) && tBean.sign.equals(sign) && tBean.selected == selected) {
					return true;
				}
			}
			return false;
		}
	}	
	
	
	/**
	 * 创建对话框
	 * 
	 * @param frame
	 */
	public static void showCreateDialog(BaseFrame frame) {	
		// Builds a modal dialog in create mode, showing the select-all (help) button and hiding
		// the apply button.
		UIPlainDialog uiDialog = new UIPlainDialog(frame, true);	
		CB_AutoGenIntervalByModel4TJ panel = new CB_AutoGenIntervalByModel4TJ(frame, CB_AutoGenIntervalByModel4TJ.CREATE_MODE);
		uiDialog.addUIPlainDialogContent(panel);
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);		
	}
	
	

	/**
	 * 编辑对话框
	 * 
	 * @param frame
	 */
	public static void showEditDialog(BaseFrame frame) {
		// Same setup as showCreateDialog but in edit mode, so only rows whose picture already
		// exists can be checked.
		UIPlainDialog uiDialog = new UIPlainDialog(frame, true);					
		CB_AutoGenIntervalByModel4TJ panel = new CB_AutoGenIntervalByModel4TJ(frame, CB_AutoGenIntervalByModel4TJ.EDIT_MODE);
		uiDialog.addUIPlainDialogContent(panel);
		uiDialog.setHelpButtonVisible(true);
		uiDialog.setApplyButtonVisible(false);
		uiDialog.setVisible(true);
		
	}

	private JTextField getGraphPathTextField() {
		// Created lazily, so getJPanel and the browse button callback share the same field.
		if (graphPathTextField == null) {
			graphPathTextField = new EditPopupMenuTextField();
			graphPathTextField.setEditable(true);
			graphPathTextField.setBounds(new Rectangle(10, 20, 350, 31));
		}
		return graphPathTextField;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSelectGraphButton() {
		if (selectGraphButton == null) {
			selectGraphButton = new JButton();
			selectGraphButton.setBounds(new Rectangle(370, 20, 40, 30));
			selectGraphButton.setText("...");
			selectGraphButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the chosen file path is used; the picture name and date passed to the
					// callback are ignored.
					FilterDialog.showDialog(null, new OpenAction() {
						@Override						
						public void openPicture(String picName, String dateStr, String filePath) {													
							getGraphPathTextField().setText(filePath);							
						}
					});					
				}
			});
		}
		return selectGraphButton;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Placed at the top of the panel, above the table's scroll pane, which starts at y = 67.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(5, 5, 421, 60));
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel.add(getGraphPathTextField(), null);
			jPanel.add(getSelectGraphButton(), null);
		}
		return jPanel;
	}
}
