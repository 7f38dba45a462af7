/*
 * Lists equipment from the diagram open in a BaseFrame and, for each row the user ticks, builds
 * and saves one interval picture from a template. The table model is built once from the selected
 * figures, or from all bus lines when nothing is selected. It keeps one row per distinct key and a
 * column 5 flag that locks rows in the current mode. On confirm, a worker thread opens a template
 * in the frame held in SyriLia.newBaseFrame through openIntervalTemplet. It strips surplus figures
 * with delefig, fills each bordered area through IntervalConfig, aligns the borders with
 * adjustBorderFig and saves under the row's picture name. The border rectangles, figMap, lineMap,
 * newFigs and the static getBusNum are state shared by these steps and by the recursive searches.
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel placed in a UIPlainDialog by showCreateDialog or showEditDialog; the dialog's
 * confirm, cancel and help buttons arrive through the *ActionProformed overrides, and the help
 * button works as select-all.
 */
public class CB_EditGenInterval extends UIPlainDialogPanel {	
	// 间隔图显示的面板
	private JScrollPane intervalScrollPane = null;
	// 间隔图表格显示
	private JTable intervalTable = null;
	// 间隔图表格数据模型
	private DefaultTableModel intervalTableModel = null;
	
	// 基本绘图面板
	private BaseFrame baseFrame = null;
	
	// 所有间隔图名称集
	private Vector allPictrue = new Vector();
	
	// 当前的设备id
	private String currentEqui = null;
	
	// 创建模式
	private static int CREATE_MODE = 1;
	// 编辑模式
	private static int EDIT_MODE = 2;
	// 模式（创建或编辑）
	private int mode;
	
	// 模板里的保护边界图元(FigRectangle)
	private FigRectangle propntBorderFig = null;
	// 模板里的压板边界图元(FigRectangle)
	private FigRectangle ybBorderFig = null;
	// 模板里的通信状态边界图元(FigRectangle)
	private FigRectangle txztBorderFig = null;
	// 模板里的远方就地边界图元(FigRectangle)
	private FigRectangle yfjdBorderFig = null;
	// 模板里的间隔边界图元(FigRectangle)
	private FigRectangle picBorderFig = null;
	// 模板里的量测边界图元(FigRectangle)
	private FigRectangle equipBorderFig = null;
	/**
	 * Rectangle tagged "特殊边界", set by getTSYBRect; when the region is FJ and getIsDrawTSYB is on,
	 * other border getters move their top edge to 10 below its bottom.
	 */
	private FigRectangle specialBorderFig = null;
	
	/**
	 * Top Y of the template's "间隔图边界" rectangle, recorded each time delefig finds it.
	 */
	private float rectanglejgtY = 0;
	
	// 存放需保留的模板图元的集合
	private ArrayList txfigs = new ArrayList();
	
	// 以图元id为键，图元为值的哈希
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();
	/**
	 * Lines already entered by the recursive searches, keyed by figure id as text; with figMap it
	 * keeps a walk from re-entering a line or device, and callers replace both maps before each
	 * new walk.
	 */
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();
	
	/**
	 * Figures of the open template: delefig appends those whose centre is inside the interval
	 * border, drawPic replaces the list with the pasted copies, and adjustFig moves and labels
	 * them.
	 */
	ArrayList<Fig> newFigs;
	/**
	 * Dispatch-number text boxes made by the latest adjustFig or adjustFigForBus call; static, so
	 * all instances see one list.
	 */
	public static ArrayList<Fig> textList;

	/**
	 * Count of ticked rows the worker thread has started; confirmActionProformed also reads it on
	 * the calling thread to decide whether to pause.
	 */
	int j = 0;
	
	/**
	 * Number of bus lines met by searchPTFig during the current walk; static, and callers set it
	 * to 0 before each walk so the limit passed as i counts from zero.
	 */
	private static int getBusNum = 0;


	/**
	 * initData must run before initUI, because building the table model reads allPictrue for every
	 * row. If the listing fails, its exception is only printed and allPictrue stays empty.
	 */
	public CB_EditGenInterval(BaseFrame baseFrame ,int mode) {
		// mode is expected to be CREATE_MODE or EDIT_MODE; with any other value every row keeps
		// flag "0", and the confirm handler opens the row's own picture as in edit mode.
		this.baseFrame = baseFrame; 
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * Fetches the names already stored in the local region's interval folder on the local domain;
	 * getIntervalTableModel compares each row's generated picture name against this list to set
	 * the lock flag.
	 */
	private void initData() {
		try {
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

	private void initUI() {
		// With a null layout the scroll pane's fixed bounds of 4,47 and 700x410 must fit inside
		// the 707x459 panel size set here.
		setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}


	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * This method initializes intervalScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// getIntervalTable reads this pane's background for its renderers, so the pane has to
			// be assigned before that call.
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
	 * This method initializes intervalTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are squeezed to zero width, which hides the TableBean, the device
			// number and the lock flag while keeping them in the model for the renderers, the help
			// action and the worker thread.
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
			// Column 1 gets the checkbox renderer and columns 2 onward the text renderer; both
			// paint a row light blue when its column 5 flag is "1", and column 0 keeps the table's
			// default renderer.
			IntervalCellRender rend = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer boolRender = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRender);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(rend);
			}
		}
		
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel	
	 * 	
	 * @return javax.swing.table.DefaultTableModel	
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built only on the first call; later calls, including those from helpActionProformed,
		// return the cached model.
		if (intervalTableModel == null) {
			Vector data = new Vector();
			int num = 0;
			// 存放主设备主键的集合
			ArrayList keyList = new ArrayList();
			// keyList, idList and tableNameList are parallel, so index i holds the key, figure id
			// and table name of one candidate device; every add below appends to all three
			// together.
			ArrayList idList = new ArrayList();
			ArrayList tableNameList = new ArrayList();
			// The selection decides the source: selected figures are examined, including every
			// member of a selected FigBay, and with nothing selected only bus lines from the layer
			// manager are taken.
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (figs.size() > 0) {
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = (Fig) figs.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay)fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig fg = (Fig)bayFigs.get(j);
							if (fg instanceof FigIcon) {
								FigIcon ricon = (FigIcon) fg;
								IconType type = ricon.getIconType();
								if (type.getTableNames().size()>0) {
									// An icon linked to more than one table and more than one key
									// uses the key at the same index as the first table name that
									// isBay(ArrayList) accepts; otherwise the icon's own linked
									// key is tested by table id and the first table name is
									// recorded.
									if (type.getTableNames().size()>1&&ricon.getKeysList().size()>1) {
										int k = isBay(type.getTableNames());
										if (k!= -1) {
											idList.add(ricon.getId());
											// changeId may replace the key with a bay id when
											// SQLAction_jk.IS_WITH_BAY_ID is set, so several
											// devices can end up with one key and then share one
											// row.
											keyList.add(changeId(ricon.getKeysList().get(k)+""));
											tableNameList.add(type.getTableNames().get(k).toString());
										}
									}else {
										if (isBay(ricon.getId())) {
											idList.add(ricon.getId());
											keyList.add(changeId(getKeyValue(ricon.getId())));
											tableNameList.add(type.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					}
					else if (fig instanceof FigIcon) {
						FigIcon ricon = (FigIcon) fig;
						IconType type = ricon.getIconType();
						if (type.getTableNames().size()>0) {
							// Same rule as for icons found inside a FigBay.
							if (type.getTableNames().size()>1&&ricon.getKeysList().size()>1) {
								int k = isBay(type.getTableNames());
								if (k!= -1) {
									idList.add(ricon.getId());
									keyList.add(changeId(ricon.getKeysList().get(k)+""));
									tableNameList.add(type.getTableNames().get(k).toString());
								}
							}else {
								if (isBay(ricon.getId())) {
									idList.add(ricon.getId());
									keyList.add(changeId(getKeyValue(ricon.getId())));
									tableNameList.add(type.getTableNames().get(0).toString());
								}
							}
						}
					}else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fce = (FigCircuitryEnd) fig;
						// The linked key goes through KeyID.deriveID(null) and only table id 415
						// is accepted; the table name kept for the row is that id as text.
						KeyID cidPrime = new KeyID(getKeyValue(fce.getId())).deriveID(null);
						if (cidPrime.getTableID() == 415) {
							idList.add(fce.getId());
							keyList.add(changeId(getKeyValue(fce.getId())));
							tableNameList.add(cidPrime.getTableID() + "");
						}
					}else if (fig instanceof FigBusLine&&IntervalConfig.isBusDrawPic) {
						FigBusLine busfig = (FigBusLine) fig;
						KeyID cidPrime = new KeyID(getKeyValue(busfig.getId())).deriveID(null);
						if (cidPrime.getTableID() == 410) {
							idList.add(busfig.getId());
							keyList.add(changeId(getKeyValue(busfig.getId())));
							tableNameList.add(cidPrime.getTableID() + "");
						}
					}
				}
			}else {
				ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
				for (int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig) allFigs.get(i);
				if (fig instanceof FigBusLine&&IntervalConfig.isBusDrawPic) {
					FigBusLine busfig = (FigBusLine) fig;
					KeyID cidPrime = new KeyID(getKeyValue(busfig.getId())).deriveID(null);
					if (cidPrime.getTableID() == 410) {
						idList.add(busfig.getId());
						keyList.add(changeId(getKeyValue(busfig.getId())));
						tableNameList.add(cidPrime.getTableID() + "");
					}
				}
			}
		}
		baseFrame.getPictureName();
		
		// Keys repeated after changeId are dropped, so the first figure met with a given key
		// supplies the row's figure id.
		List repeatKey = new ArrayList();
		for (int i = 0; i < keyList.size(); i++) {
			// Every key and id is parsed as a long; a non-numeric key throws NumberFormatException
			// out of the model build and so out of the constructor.
			long key =Long.parseLong(keyList.get(i).toString());
			long id = Long.parseLong(idList.get(i).toString());
					if (!repeatKey.contains(key)) {
						// 所选的元件
						repeatKey.add(key);
						// 所选的表名
						String selectTableName = (String) tableNameList.get(i);
						String name = SQLAction_jk.queryCodeByKeyValue(key + "");
						String cname = SQLAction_jk.queryDescrByKeyValue(key + "");
						
						// Rows whose code or description lookup returns an empty string are
						// skipped with a console message and produce no row.
						boolean flag = (name.equals("") || cname.equals(""));
						if (flag) {
							System.out.println("表名或者描述为空，key==="+key);
							continue;
						}
						
						// 每行依次为 TableBean、勾选框、设备编号、描述、间隔图名称、标注
						Vector row = new Vector();

						String pic = "0";
						
						// Every slash and then the first dot are removed to form the device number
						// used in the file name; for example "A/B.1.2" becomes "AB.1.2" and then
						// "AB1.2".
						String name1 = name.replaceAll("/", "");
						int flagNum = name1.indexOf('.');
						if (flagNum != -1) {
							name1 = name1.substring(0, flagNum) + name1.substring(flagNum + 1);
						}
						
						// 间隔图名称：地区.设备编号 + 间隔图类型后缀
						String IntervalName = SystemConfig.getLocalRegion() + "." + name1
								+ FileType.INTERVAL_PIC_TYPE.toString();
						
						// Flag "1" locks the row: in create mode when the picture name is already
						// listed, in edit mode when it is not listed yet, so each mode offers only
						// the rows it can act on.
						if (mode == CREATE_MODE) {
							
							if (allPictrue.contains(IntervalName)) {
								pic = "1";
							}
							
						} else if (mode == EDIT_MODE) {
							
							if (!allPictrue.contains(IntervalName)) {
								pic = "1";
							} else {
								pic = "0";
							}
							
						}
						// The bean carries the same row data for the worker thread, which reads it
						// back from column 0.
						TableBean temp = new TableBean();
						temp.id = id;
						temp.key = key;
						temp.table = selectTableName;
						temp.picture = IntervalName;
						temp.sign = pic;

						row.add(temp);
						row.add(new Boolean(false));
						row.add(name1);
						row.add(cname);
						row.add(IntervalName);
						row.add(pic);
						// Vector equality compares element by element, and TableBean.equals
						// ignores id and key, so a row matching an earlier one in table, picture
						// name, flag, code and description is not added again.
						if (!data.contains(row)) {
							data.add(row);
						}
						
					}
				
			}

			// Columns 0 and 1 have blank headers; the order here must match the column indexes
			// used by getIntervalTable, the renderers, the help action and the worker.
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, columnNames);
			
		}
		return intervalTableModel;
	}
	/**
	 * With SQLAction_jk.IS_WITH_BAY_ID set, returns the bay id that SQLAction_jk.getBayId gives
	 * for the derived key; otherwise the key comes back unchanged.
	 */
	private String changeId(String key) {
		KeyID cidPrime = new KeyID(key).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(cidPrime.getKeyID());
		}else {
			return key;
		}
	}
	
	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches; for example ["401", "412", "419"] gives 1. The loop variable shadows the field j.
	 */
	private int isBay(ArrayList tableNames) {
		for (int j = 0; j < tableNames.size(); j++) {
			if (tableNames.get(j).toString().equals("407")||tableNames.get(j).toString().equals("412")||tableNames.get(j).toString().equals("419")) {
				return j;
			}
		}
		return -1;
		
	}
	/**
	 * Resolves the figure's linked key through getKeyValue, derives its KeyID and tests the table
	 * id against 407, 412 and 419; with no linkage the raw id is what gets derived.
	 */
	private boolean isBay(long id) {
		KeyID cidPrime = new KeyID(getKeyValue(id)).deriveID(null);
		if (cidPrime.getTableID() == 407||cidPrime.getTableID() == 412||cidPrime.getTableID() == 419) {
			return true;
		}
		return false;
		
	}
	
	public String getTitle() {
		// Only EDIT_MODE gets the edit title; every other mode gets the auto-generate title.
		if(mode == EDIT_MODE) {
			return "修改间隔图";
		}else {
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
	
	/**
	 * The help button is relabelled as select-all; helpActionProformed does the selecting.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
	
	/**
	 * The superclass handling runs first, then the generation thread is built and started from an
	 * invokeLater task, so this method returns before any picture is drawn. The work runs on that
	 * plain thread because openIntervalTemplet uses invokeAndWait, which must not be called on the
	 * event dispatch thread.
	 */
	@Override
	public void confirmActionProformed(ActionEvent arg0) {
		super.confirmActionProformed(arg0);
		currentEqui = null;
		
		final Thread draw = new Thread(new Runnable() {
			private int k;

			public void run() {
				// TopologyMethod.sampleSave is held true for the whole run and set back to false
				// after the last row.
				TopologyMethod.sampleSave = true;
				
				boolean isQH = false;
				FileInfo genPicFile = null;
				// Regions other than QH start from the Cb220 template; QH starts from the cb
				// template and also sets IntervalConfig.isDrawABC, which this code does not reset.
				if (!"QH".equals(SystemConfig.getLocalRegion())) {
					
					System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
					genPicFile = new FileInfo(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
					isQH = false;
				}
				else {
					isQH = true;
					genPicFile = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
					IntervalConfig.isDrawABC = true;
					
				}
				FileInfo defaultGenPicFile = genPicFile;

				// Each row runs inside its own try, so an exception in one row is printed and the
				// loop goes on with the next.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);

						if ((Boolean) intervalTableModel.getValueAt(i, 1)) {

							j++;	
							// The template is chosen per row in this order: the region default,
							// then the QH template for tables 410 and 419, then the 500kV template
							// for table 407 when one is configured and the kV text contains "500",
							// then the SC template for table 410 when four propnt rows are needed.
							genPicFile = defaultGenPicFile;
							if (isQH&&(bean.table.equals("410")||bean.table.equals("419"))) {
								System.out.println("青海母线/高抗模板:--->"+AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
								genPicFile = new FileInfo(AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
							}
							boolean is500kV = false;
							// 如果是500kV的开关则采用特定的模板
							if (AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath() != null && !"".equals(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath()) && bean.table.equals("407")&&(SQLAction_jk.getkV(bean.key+"")).indexOf("500") != -1) {
								System.out.println("500kV开关使用特定模板:--->"+AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
								genPicFile = new FileInfo(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath());
								is500kV = true;
							}
							
							// The propnt column setting is saved here and restored after the save,
							// because the SC branch overwrites it with 4 or 2 for this row.
							Integer col = AutoGenIntervalDefines_jk.getPropntCol();

							if ("SC".equals(SystemConfig.getLocalRegion()) && bean.table.equals("410")) {
								if (IntervalConfig.isNeedDraw4RowPropnt(bean.key+"")) {
									genPicFile = new FileInfo(AutoGenIntervalDefines_jk.getScbusIntervalTempletPath());
									AutoGenIntervalDefines_jk.setPropntCol(4);
								} else {
									AutoGenIntervalDefines_jk.setPropntCol(2);
								}
							}
							// Column 4 holds the picture name that the row is saved as. In
							// create mode the chosen template opens in the shared frame, in edit
							// mode that picture itself.
							String path = intervalTableModel.getValueAt(i, 4).toString();
							FileInfo fileInfo = new FileInfo(path);
							//打开模板界面
							openIntervalTemplet(mode == CREATE_MODE ? genPicFile : fileInfo);
							// After openIntervalTemplet the frame in SyriLia.newBaseFrame holds
							// the opened picture, and all drawing below targets its panel; bayName
							// comes from the source frame's picture name instead.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							String bayName = baseFrame.getPictureName();
							// delefig has to run before any drawing: it removes surplus template
							// figures, resets the protect and special border heights and may set
							// equipBorderFig.
							delefig();
							IntervalConfig.createFigPoke(drawPanel,bayName, "本站主接线图");
							try {
								IntervalConfig.drawTitle(drawPanel,bean.key+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
									FigRectangle temp;
									try {
										temp = getTSYBRect(drawPanel);
										if (temp != null) {
											IntervalConfig.drawTSYB(temp,drawPanel,bean.key+"");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// QH rows with table 410 or 419 skip the YB and YFJD areas; the TXZT
							// area is drawn for every row whenever its flag is set.
							if (!(isQH&&(bean.table.equals("410")||bean.table.equals("419")))) {
								try {
									if (IntervalConfig.isDrawYB) {
										IntervalConfig.drawYB(getYBRect(drawPanel),drawPanel, bean.key+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							try {
								if (IntervalConfig.isDrawTXZT) {
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel),drawPanel,bean.key+"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!(isQH&&(bean.table.equals("410")||bean.table.equals("419")))) {
								try {
									if (IntervalConfig.isDrawYFJD) {
										IntervalConfig.drawYFJD(getYFJDRect(drawPanel),drawPanel, bean.key+"");
									}
								}  catch (Exception e) {
									e.printStackTrace();
								}
							}

							try {
								// getRealFig searches the source frame, not the template, so the
								// list holds the row's original figure, or null if it is no longer
								// present.
								ArrayList figList = new ArrayList(); 
								Fig fig = getRealFig(Long.parseLong(bean.id+""));
								figList.add(fig);
								if(SQLAction_jk.IS_WITH_BAY_ID) {
									IntervalConfig.drawEquipTableForBay(getEquipRect(drawPanel),drawPanel,figList,bean.table,bean.key+"",bean.id+"");
								}else {
									IntervalConfig.drawEquipTable(getEquipRect(drawPanel),drawPanel,figList,bean.table,bean.key+"",bean.id+"");
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// In SC a 500kV row uses the 4-column SC variant; every other row,
								// in any region, is drawn with 2 columns.
								if ("SC".equals(SystemConfig.getLocalRegion())) {
									if (is500kV) {
										IntervalConfig.drawPropntSC500kVCB(getPropntRect(drawPanel),drawPanel,bean.key+"",4);
									}else {
										IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel,bean.key+"",2);
									}
								}else {
									IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel,bean.key+"",2);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							// adjustBorderFig needs equipBorderFig, picBorderFig and
							// propntBorderFig, which the getter calls above set.
							adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
							// The page height becomes 10 below the propnt border's bottom with 945
							// as the minimum; a bottom of 900 gives 945, a bottom of 1200 gives
							// 1210.
							if (propntBorderFig.getRightLowY()+10 < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945);	
							}
							else {
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
							}
							
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
							try {
								// The picture is saved under the row's column 4 name together with
								// the local host name; if the host name cannot be resolved the
								// save for that row is skipped.
								String str = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fi = new FileInfo(str);
								boolean isSave = SaveOpenMethod.save(drawPanel, fi,InetAddress.getLocalHost().getHostName());// 保存文件
								System.out.println("保存文件返回结果 ：" + isSave + fi.getFileName());

							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
							AutoGenIntervalDefines_jk.setPropntCol(col);
							} 
						}catch (Exception e) {
							e.printStackTrace();
						}
					
				}
				
				// After the last row the frame in SyriLia.newBaseFrame is closed, removed from the
				// window list and count, and set to null, so the next run has openIntervalTemplet
				// build a new one.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--; //窗口计数减一
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave=false;
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				draw.start();
			}
		});
		
		// j is read on the calling thread just after the worker is queued, so it usually holds the
		// count from earlier runs; the half-second pause happens whenever that value is even, zero
		// included.
		if (j%2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Brings picBorderFig and propntBorderFig down to the lowest bottom edge of the three
	 * rectangles, while equipBorderFig keeps its own bottom. For example, bottoms of 600, 500 and
	 * 700 for equip, pic and propnt leave equip at 600 and set pic and propnt to 700. Every branch
	 * then calls adjust on all three.
	 */
	private void adjustBorderFig(FigRectangle equipBorderFig, FigRectangle picBorderFig,
			FigRectangle propntBorderFig) {
		if (equipBorderFig.getRightLowY() >= picBorderFig.getRightLowY()) {
			if (propntBorderFig.getRightLowY()>=  equipBorderFig.getRightLowY()) {
				picBorderFig.setRightLowY(propntBorderFig.getRightLowY()); 
				
				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}
			else {
				propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
				picBorderFig.setRightLowY(equipBorderFig.getRightLowY()); 
				
				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}
		}
		else {
			if (propntBorderFig.getRightLowY()>=  picBorderFig.getRightLowY()) {
				picBorderFig.setRightLowY(propntBorderFig.getRightLowY()); 
				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}
			else {
				propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
				equipBorderFig.adjust();
				picBorderFig.adjust();
				propntBorderFig.adjust();
			}

			
		}
		
		
	}

	/**
	 * 从主接线图中复制间隔相关图元并粘贴到模板绘图面板中
	 * @param drawPanel
	 * @param tableName
	 * @param key
	 * @param id 设备Id
	 */
	private void drawPic(DrawPanel drawPanel, String tableName, String key, String id) {
		// Scans the template for the interval and YB borders by their "间隔图模板属性" value; the last
		// match of each wins, and a field keeps its earlier value when the template has no match.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
				if (borderType != null && borderType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		// Only when TXZT is off: the interval border's top moves to 10 below the YB border when YB
		// is drawn, or otherwise, in FJ with TSYB on, to 10 below the special border.
		if (!IntervalConfig.isDrawTXZT) {
			if (ybBorderFig != null && IntervalConfig.isDrawYB) {
				picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
			else {
				if ("FJ".equals(SystemConfig.getLocalRegion())) {
					if (AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig!=null) {
						picBorderFig.setLeftTopY(specialBorderFig.getRightLowY()+10);
						picBorderFig.adjust();
					}
				}
			}
		}

		// Fresh maps so that this walk does not skip figures visited by an earlier search.
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>(); 
		//搜索到的图元都加在这个集合里面
		ArrayList<Fig> figs = new ArrayList<Fig>();
		System.out.println("sezrch bean.id---->"+id);
		
		// Table 410 uses searchFigForBus, which takes only the start figure and icons directly
		// linked to it whose type name contains "接地刀闸"; other tables use the full searchFig walk.
		if (!tableName.equals("410")) {
			searchFig(figs,getRealFig(Long.parseLong(id)));
		}
		else {
			searchFigForBus(figs, getRealFig(Long.parseLong(id)));
		}
		ArrayList figss=new ArrayList();
		ArrayList sss=new ArrayList();
		
		// A second walk, with a bus limit of 1, gathers figures up to the second bus reached;
		// icons in it whose type name contains "电压互感器" are kept once each, and searchFig then adds
		// each one's surroundings to figs.
		getBusNum = 0;
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>(); 
		searchPTFig(figss, getRealFig(Long.parseLong(id)),1);
		Iterator it = figss.iterator();
		while(it.hasNext()) {
		Fig fig = (Fig) it.next();
			if (fig instanceof FigIcon) {
				FigIcon fg = (FigIcon) fig;
				if (fg.getIconType().getType_name().indexOf("电压互感器")!=-1) {
					if (!sss.contains(fig)) {
						sss.add(fig);
					}
				}
				
			}
		}
		
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>(); 
		Iterator iter = sss.iterator();
		while(iter.hasNext()) {
			Fig fig  = (Fig) iter.next();
			searchFig(figs,fig);
		}
		// Lines are stopped from sliding while they are copied, then released again at the end;
		// lines ending on a bus line always keep sliding enabled.
		setGlide(figs, false);
		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			
			IntervalConfig.getFJBayDoor(figs, key, baseFrame);
		}
		
		IntervalConfig.filterOnePinDevice(key, figs);
		// The figures are copied out of the source frame and pasted into the template panel; the
		// pasted copies become newFigs.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
		newFigs = CutPanel.paste(drawPanel); 
		
		// 调整粘贴后图元的调度号
		if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		//求最小外接矩形
		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;
		
		float minZigY = 0;
		float maxZigY = 0;
		float minZigX = 0;
		float maxZigX = 0;
		
		// Bounding box of the non-bus source figures, taken before the paste.
		for (int n = 0; n < figs.size(); n++) {
			Fig fig = figs.get(n);
			if (!(fig instanceof FigBusLine)) {
				if (fig.getLeftTopY() < minY) {
					minY = fig.getLeftTopY();
				}
				if (fig.getRightLowY() > maxY) {
					maxY = fig.getRightLowY();
				}
				if (fig.getLeftTopX() < minX) {
					minX = fig.getLeftTopX();
				}
				if (fig.getRightLowX() > maxX) {
					maxX = fig.getRightLowX();
				}
				
			}
		}
		float w = maxX - minX;
		float h = maxY - minY;
		
		//包围框的几何中心
		float center_x = minX + w / 2;
		float center_y = minY + h / 2;
		
		// Pasted bus lines are limited by two different CopyTool methods, with 100 for table 410
		// and 30 for other tables.
		if (tableName.equals("410")) {
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		}else {
			CopyTool.limitBusLineLength(newFigs,30);
		}
		setGlide(figs, true);
	}
	
	/**
	 * 调整图元
	 * @param drawPanel
	 * @param bean
	 */
	private void adjustFig(DrawPanel drawPanel,TableBean bean) {
		
		// Centres the pasted figures on the interval border, adds dispatch-number text boxes
		// beside each recognised device, and centres again with the text included. Then table 410
		// goes through ajustBusLineToScaleForPT and line straightening, and other tables are
		// scaled to the border size.
		float w = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float h = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		
		//包围框的几何中心
		float center_x = picBorderFig.getLeftTopX() + w / 2;
		float center_y = picBorderFig.getLeftTopY() + h / 2;
		
		CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);
		textList = new ArrayList();
		// Maps each figure id to its dispatch number, or to null when none was found, so later
		// moves can find the matching text box by its text.
		Map<String, String> figDispatchNumberMap = new HashMap<String, String>();
		
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			String dispatchNumber = null;
			if (fig instanceof FigIcon) {
				FigIcon fi = (FigIcon) fig;
				// 如果是断路器
				if (fi.gettablename().trim().equals("breaker")) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					// Breakers with type postfix "xck" are looked up by their first key, all
					// others by record name.
					if("xck".equals(fi.getIconType().getType_postfix())){
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",fi.getKeysList().get(0).toString());
					}else{
						dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",fi.getRecordname());
					}
					if (dispatchNumber != null) {
						// In FS the breaker label is placed 12 lower.
						if ("FS".equals(SystemConfig.getLocalRegion())) {
							y = y + 12;
						}
						// 断路器调度号在左边
						if (IntervalConfig.isBreakerNumLeft) {
							// Left placement subtracts the measured text width; with centre x 100
							// and a text width of 30 the box starts at 100 - 15 - 30 = 55.
							int zth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x - 15 - zth, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 15, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							
						}
						
					}
				}
				// 如果是主变
				else if (fi.gettablename().trim().equals("powertransformer")) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer",fi.getKeysList().get(0).toString());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						
					}
				}
				// 如果是隔刀
				else if (fi.gettablename().trim().equals("disconnector")) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector",fi.getRecordname());
					if (dispatchNumber != null) {
						
						// With dispatch-number adjustment on, disconnector labels use the
						// shortened form.
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						}
						// An empty number skips the figure entirely, including its map entry at
						// the end of the loop body.
						if (dispatchNumber == null || "".equals(dispatchNumber)) {
							continue;
						}
						
						if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
							textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel,fi,dispatchNumber));
						}
						else {
							textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
						
					}
				}
				// 如果是接地刀闸
				else if (fi.gettablename().trim().equals("grounddisconnector")) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					float rx = 0;
					float lx = 0;
					rx = fi.getRightLowX();
					lx = fi.getLeftTopX();
					dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector",fi.getRecordname());
					if (dispatchNumber != null) {
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							dispatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(dispatchNumber);
						}
						
						if (dispatchNumber == null || "".equals(dispatchNumber)) {
							continue;
						}
						
						// With automatic placement on, IntervalDispatcherNumber positions the
						// ground-switch label; otherwise it goes 8 units outside the icon's left
						// or right edge and 8 below its centre.
						if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
							
							textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel,fi,dispatchNumber));
							figDispatchNumberMap.put(fig.getId()+"", dispatchNumber);
						}
						else {
							// 接地刀闸调度号在左边
							if (IntervalConfig.isGroundDisNumLeft) {
								int zth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), 
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(dispatchNumber);
								textList.add(PicRobotMethod.create_Textbox(drawPanel, lx - zth - 8, y + 8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}else {
								textList.add(PicRobotMethod.create_Textbox(drawPanel, rx + 8, y + 8, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
							
						}
						
					}
				}
				// 如果是电容器
				else if (fi.gettablename().trim().equals("compensator_p")) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p",fi.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x+8, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
	
					}
				}
				// 如果是网门
				else if (fi.getFileInfo().indexOf("网门")>= 0) {
					float x = fi.getCenterX();
					float y = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor",fi.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			else if (fig instanceof FigBusLine) {
				// 母线上写上母线段的调度号
				FigBusLine blf = (FigBusLine) fig;
				// Bus-section labels sit 25 past the line's end point.
				if (blf.gettablename().equals("busbarsection")) {
					float x = blf.getLineEndX();
					float y = blf.getLineEndY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection",blf.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 25, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			else if (fig instanceof FigCircuitryEnd) {
				// 如果是线路端点 则写上调度号
				FigCircuitryEnd fe = (FigCircuitryEnd) fig;
				if (fe.gettablename().equals("aclineend")) {
					float x = fe.getCenterX();
					float y = fe.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend",fe.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			else if (fig instanceof FigEnergyComsumer) {
				// 如果是站用变 则写上调度号
				FigEnergyComsumer fec = (FigEnergyComsumer) fig;
				if (fec.gettablename().equals("energyconsumer")) {
					float x = fec.getCenterX();
					float y = fec.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer",fec.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}
			
			// Every figure that reaches this point gets an entry, null when no number was found.
			figDispatchNumberMap.put(fig.getId()+"", dispatchNumber);
			
		}
		// The text boxes join newFigs so the following centring and scaling move them with their
		// devices.
		newFigs.addAll(textList);
		
		CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);
		if (bean.table.equals("410")) {
			ajustBusLineToScaleForPT(newFigs, w, h, center_x, center_y, figDispatchNumberMap);
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
		} else {
			CopyTool.ajustFigToScale(newFigs, w, h, center_x, center_y);
		}
	}
	
	/**
	 * 调整母线间隔图元
	 * @param drawPanel
	 * @param bean
	 */
	private void adjustFigForBus(DrawPanel drawPanel,TableBean bean) {
		
		// Labels only bus sections; for table 410 it then straightens lines against the interval
		// border and adjusts the selection on drawPanel, and other tables are scaled to the border
		// size.
		float w = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float h = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		
		//包围框的几何中心
		float center_x = picBorderFig.getLeftTopX() + w / 2;
		float center_y = picBorderFig.getLeftTopY() + h / 2;
		
		// Centring runs before and after the labels are added so that the text boxes are placed
		// relative to the figures' final position.
		CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);
		textList = new ArrayList();
		Map<String, String> figDispatchNumberMap = new HashMap<String, String>();
		
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			String dispatchNumber = null;

			if (fig instanceof FigBusLine) {
				// 母线上写上母线段的调度号
				FigBusLine blf = (FigBusLine) fig;
				if (blf.gettablename().equals("busbarsection")) {
					float x = blf.getLineEndX();
					float y = blf.getLineEndY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection",blf.getRecordname());
					if (dispatchNumber != null) {
						textList.add(PicRobotMethod.create_Textbox(drawPanel, x + 25, y - 6, dispatchNumber, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), 
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
		
					}
				}
			}
			
			figDispatchNumberMap.put(fig.getId()+"", dispatchNumber);
			
		}
		newFigs.addAll(textList);
		
		CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);
		if (bean.table.equals("410")) {
			CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
			CopyTool.adjustSelectedFigs(drawPanel);
		} else {
			CopyTool.ajustFigToScale(newFigs, w, h, center_x, center_y);
		}
	}
	
	
	/**
	 * 深度搜索 绘图面板中的图元
	 * @param figs 已经找到的图元
	 * @param fig 当前图元
	 */
	private void searchFig(ArrayList<Fig> figs,Fig fig) {
		
		// Depth-first walk over connectivity. Lines are entered once each through lineMap, devices
		// are recorded in figMap, and a path ends at a bus line or at a transformer icon reached
		// when figs is not empty. A line is added to figs before the lineMap check, so a line
		// reached twice appears twice.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		// For a line, each owner not yet in figMap is visited, then every connect point on the
		// line.
		if (fig instanceof FigZigLine) {
			
			figs.add(fig);
			if (lineMap.get(fig.getId()+"") == null) {
				lineMap.put(fig.getId()+"",fig);
				// 判段是不是导线两端有其余的导线
				if (figMap.get((((FigZigLine) fig).getSrcOwner()).getId()+"") == null) {
					searchFig(figs,((FigZigLine) fig).getSrcOwner());
				}
				if (figMap.get((((FigZigLine) fig).getDstOwner()).getId()+"") == null) {
					searchFig(figs,((FigZigLine) fig).getDstOwner());
				}
				ArrayList connects = fig.getConnectPointsArrayList();
				for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
					searchFig(figs,f);
				}
			}
		}
		else if (fig instanceof FigConnectLine) {
			figs.add(fig);
			if (lineMap.get(fig.getId()+"") == null) {
				lineMap.put(fig.getId()+"",fig);
				// 判段是不是导线两端有其余的导线
				if (figMap.get((((FigConnectLine) fig).getSrcOwner()).getId()+"") == null) {
					searchFig(figs,((FigConnectLine) fig).getSrcOwner());
				}
				if (figMap.get((((FigConnectLine) fig).getDstOwner()).getId()+"") == null) {
					searchFig(figs,((FigConnectLine) fig).getDstOwner());
				}
				ArrayList connects = fig.getConnectPointsArrayList();
				for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
					searchFig(figs,f);
				}
			}
		}
		else if (fig instanceof FigConnectPoint) {
				// 防止一个图元的连接点之间相互搜索时造成的死循环
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			if (((FigConnectPoint)fig).getConnectLine() instanceof FigZigLine) {
				FigZigLine fzl = (FigZigLine) ((FigConnectPoint)fig).getConnectLine();
				if (fzl != null && lineMap.get(fzl.getId()+"") == null) {
					searchFig(figs,fzl);
				}
			}
			else if (((FigConnectPoint)fig).getConnectLine() instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) ((FigConnectPoint)fig).getConnectLine();
				if (fcl != null && lineMap.get(fcl.getId()+"") == null) {
					searchFig(figs,fcl);
				}
			}
			
		} else if (fig instanceof FigOval) {
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			FigOval fovl = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList connects = fig.getConnectPointsArrayList();
			for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
				searchFig(figs,f.getFig());
			}
		}else {
			
			// 如果搜索到了并且不是开始搜索到的第一个主变就结束该搜索路径
			if (fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1 && figs.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// 寻找设备的主键，用于对照
			
			if (!(getKeyValue(fig.getId())).equals(fig.getId()+"")&&(getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") ||getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"",fig);
			// 如果搜索到母线则结束该搜索路径
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList connects = fig.getConnectPointsArrayList();
			for (int i = 0; i < connects.size(); i++) {
				searchFig(figs,(Fig) connects.get(i));
			}
		}
		
	}
	
	/**
	 * 深度搜索 绘图面板中的图元，最多经过指定数量的母线
	 * @param figs 已经找到的图元
	 * @param fig 当前图元
	 * @param i 允许经过的母线数量
	 */
	private void searchPTFig(ArrayList<Fig> figs,Fig fig, int i) {
		
		// Same walk as searchFig, except that a bus line ends a path only once the static
		// getBusNum exceeds i. With i = 0 the first bus stops the walk, and with i = 1 the first
		// bus is passed and the second stops it. The counter covers the whole walk, not each path,
		// and a bus that stops the walk goes into figMap but not into figs.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		
		if (fig instanceof FigZigLine) {
			
			figs.add(fig);
			if (lineMap.get(fig.getId()+"") == null) {
				lineMap.put(fig.getId()+"",fig);
				// 判段是不是导线两端有其余的导线
				if (figMap.get((((FigZigLine) fig).getSrcOwner()).getId()+"") == null) {
					searchPTFig(figs,((FigZigLine) fig).getSrcOwner(),i);
				}
				if (figMap.get((((FigZigLine) fig).getDstOwner()).getId()+"") == null) {
					searchPTFig(figs,((FigZigLine) fig).getDstOwner(),i);
				}
				ArrayList connects = fig.getConnectPointsArrayList();
				for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
					searchPTFig(figs,f,i);
				}
			}
		}
		else if (fig instanceof FigConnectLine) {
			figs.add(fig);
			if (lineMap.get(fig.getId()+"") == null) {
				lineMap.put(fig.getId()+"",fig);
				// 判段是不是导线两端有其余的导线
				if (figMap.get((((FigConnectLine) fig).getSrcOwner()).getId()+"") == null) {
					searchPTFig(figs,((FigConnectLine) fig).getSrcOwner(),i);
				}
				if (figMap.get((((FigConnectLine) fig).getDstOwner()).getId()+"") == null) {
					searchPTFig(figs,((FigConnectLine) fig).getDstOwner(),i);
				}
				ArrayList connects = fig.getConnectPointsArrayList();
				for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
					searchPTFig(figs,f,i);
				}
			}
		}
		else if (fig instanceof FigConnectPoint) {
				// 防止一个图元的连接点之间相互搜索时造成的死循环
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			if (((FigConnectPoint)fig).getConnectLine() instanceof FigZigLine) {
				FigZigLine fzl = (FigZigLine) ((FigConnectPoint)fig).getConnectLine();
				if (fzl != null && lineMap.get(fzl.getId()+"") == null) {
					searchPTFig(figs,fzl,i);
				}
			}
			else if (((FigConnectPoint)fig).getConnectLine() instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) ((FigConnectPoint)fig).getConnectLine();
				if (fcl != null && lineMap.get(fcl.getId()+"") == null) {
					searchPTFig(figs,fcl,i);
				}
			}
			
		} else if (fig instanceof FigOval) {
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			FigOval fovl = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList connects = fig.getConnectPointsArrayList();
			for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
				searchPTFig(figs,f.getFig(),i);
			}
		}else {
			
			// 如果搜索到了并且不是开始搜索到的第一个主变就结束该搜索路径
			if (fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1 && figs.size() != 0) {
				System.out.println("搜索到变压器了");
				return;
			}
			// 寻找设备的主键，用于对照
			
			if (!(getKeyValue(fig.getId())).equals(fig.getId()+"")&&(getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"",fig);
			// 如果母线大于所设定数则返回
			if (fig instanceof FigBusLine) {
				getBusNum++;
				if (getBusNum>i) {
					System.out.println("搜索到"+getBusNum+"条母线，超出规定获取次数");
					return;
				}
			}
			
			if (!figs.contains(fig)) {
				figs.add(fig);
			}
			ArrayList connects = fig.getConnectPointsArrayList();
			for (int j = 0; j < connects.size(); j++) {
				searchPTFig(figs,(Fig) connects.get(j),i);
			}
		}
		
	
	}
	// 搜索并挑选所需的接地刀闸	
	private void searchFigForBusPT(ArrayList<Fig> figs,Fig fig) {
			
			// Handles lines, connect points and ovals as searchFig does, but every recursive call
			// goes to searchFigForBus; a bus line returns before it is added to figs or figMap,
			// and there is no transformer stop.
			System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
			
			if (fig instanceof FigZigLine) {
				
				figs.add(fig);
				if (lineMap.get(fig.getId()+"") == null) {
					lineMap.put(fig.getId()+"",fig);
					// 判段是不是导线两端有其余的导线
					if (figMap.get((((FigZigLine) fig).getSrcOwner()).getId()+"") == null) {
						searchFigForBus(figs,((FigZigLine) fig).getSrcOwner());
					}
					if (figMap.get((((FigZigLine) fig).getDstOwner()).getId()+"") == null) {
						searchFigForBus(figs,((FigZigLine) fig).getDstOwner());
					}
					ArrayList connects = fig.getConnectPointsArrayList();
					for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
						searchFigForBus(figs,f);
					}
				}
			}
			else if (fig instanceof FigConnectLine) {
				figs.add(fig);
				if (lineMap.get(fig.getId()+"") == null) {
					lineMap.put(fig.getId()+"",fig);
					// 判段是不是导线两端有其余的导线
					if (figMap.get((((FigConnectLine) fig).getSrcOwner()).getId()+"") == null) {
						searchFigForBus(figs,((FigConnectLine) fig).getSrcOwner());
					}
					if (figMap.get((((FigConnectLine) fig).getDstOwner()).getId()+"") == null) {
						searchFigForBus(figs,((FigConnectLine) fig).getDstOwner());
					}
					ArrayList connects = fig.getConnectPointsArrayList();
					for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
						searchFigForBus(figs,f);
					}
				}
			}
			else if (fig instanceof FigConnectPoint) {
					// 防止一个图元的连接点之间相互搜索时造成的死循环
				if (!figs.contains(fig)) {
					figs.add(fig);
				}
				if (((FigConnectPoint)fig).getConnectLine() instanceof FigZigLine) {
					FigZigLine fzl = (FigZigLine) ((FigConnectPoint)fig).getConnectLine();
					if (fzl != null && lineMap.get(fzl.getId()+"") == null) {
						searchFigForBus(figs,fzl);
					}
				}
				else if (((FigConnectPoint)fig).getConnectLine() instanceof FigConnectLine) {
					FigConnectLine fcl = (FigConnectLine) ((FigConnectPoint)fig).getConnectLine();
					if (fcl != null && lineMap.get(fcl.getId()+"") == null) {
						searchFigForBus(figs,fcl);
					}
				}
				
			} else if (fig instanceof FigOval) {
				if (!figs.contains(fig)) {
					figs.add(fig);
				}
				FigOval fovl = (FigOval) fig;
				Vector vec = fig.getFigAllExistConnectPoints();
				System.out.println("vec.size() " + vec.size());
				ArrayList connects = fig.getConnectPointsArrayList();
				for (FigConnectPoint f: (ArrayList<FigConnectPoint>)connects) {
					searchFigForBus(figs,f.getFig());
				}
			}else {
				
				// 寻找设备的主键，用于对照
				
				if (!(getKeyValue(fig.getId())).equals(fig.getId()+"")&&(getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375"))) {
					setCurrentEqui(getKeyValue(fig.getId()));
				}
				System.out.println(fig+"  id = "+fig.getId());
				
				if (fig instanceof FigBusLine) {
					System.out.println("搜索到母线了");
					return;
				}
				
				if (!figs.contains(fig)) {
					figs.add(fig);
				}
				figMap.put(fig.getId()+"",fig);
				ArrayList connects = fig.getConnectPointsArrayList();
				for (int i = 0; i < connects.size(); i++) {
					searchFigForBus(figs,(Fig) connects.get(i));
				}
			}
			
		}
	
	/**
	 * 搜索与当前图元直接相连的接地刀闸
	 * @param figs 已经找到的图元
	 * @param fig 当前图元
	 */
	private void searchFigForBus(ArrayList<Fig> figs,Fig fig) {
		
		// Adds fig, then looks across each of its connect points' lines to the figure at the other
		// end. When that figure is not in figMap and is an icon whose type name contains "接地刀闸",
		// the point, the line and that icon are added and recorded. Nothing beyond that first hop
		// is visited.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		
		if (!figs.contains(fig)) {
			figs.add(fig);
		}
		figMap.put(fig.getId()+"",fig);
		ArrayList connects = fig.getConnectPointsArrayList();
		for (int i = 0; i < connects.size(); i++) {
			FigConnectPoint cp = (FigConnectPoint) connects.get(i);
			Fig connectLine = cp.getConnectLine();
			Fig srcOwner = null;
			Fig dstOwner = null;
			// Each connect point is expected to carry a FigZigLine or a FigConnectLine; any other
			// case leaves both owners null, and the id comparison below then throws.
			if (connectLine instanceof FigZigLine) {
				srcOwner = (((FigZigLine)connectLine).getSrcOwner());
				dstOwner = (((FigZigLine)connectLine).getDstOwner());
			}
			else if (connectLine instanceof FigConnectLine) {
				srcOwner = (((FigConnectLine)connectLine).getSrcOwner());
				dstOwner = (((FigConnectLine)connectLine).getDstOwner());
			}
			
			Fig fg = null;
			
			// Owners are matched by id, so the end whose id is not fig's is taken as the
			// neighbour.
			if (srcOwner.getId() == fig.getId()) {
				fg = dstOwner;
			}else {
				fg = srcOwner;
			}
			
			System.out.println(fg);
			
			if (figMap.get(fg.getId()+"") == null) {
				if (fg instanceof FigIcon) {
					if (((FigIcon)fg).getIconType().getType_name().indexOf("接地刀闸") != -1) {
						if (!figs.contains(cp)) {
							figs.add(cp);
						}
						if (!figs.contains(connectLine)) {
							figs.add(connectLine);
						}
						lineMap.put(connectLine.getId()+"",connectLine);
						if (!figs.contains(fg)) {
							figs.add(fg);
						}
						figMap.put(fg.getId()+"",fg);
						System.out.println("搜索到接地刀闸了"+fg.getId());
					}
				}
			}
		}
		
	}
	
	/**
	 * 根据模板名称打开界面
	 * 
	 * @param fileInfo
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		
		// 第一次进行编辑间隔图时创建 newBaseFrame
		if (SyriLia.newBaseFrame == null) {

			// Must be called off the event dispatch thread, because invokeAndWait called from that
			// thread throws an Error, which these catch blocks do not catch. The frame is created
			// once and shared through SyriLia.newBaseFrame across rows.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 标志这是个间隔图模板
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			// 先居中，再移到屏幕外
			Dimension currentWindowSize = StartApplication.getCurrentScreenSize();
			// The frame size is clamped to the screen before centring; a 1920x1080 screen with a
			// 2000x900 frame gives width 1920 and position (0, 90). The frame is then moved off
			// screen, so it is shown but stays out of view.
			Dimension baseFrameSize = SyriLia.newBaseFrame.getSize();

			if (baseFrameSize.height > currentWindowSize.height) {
				baseFrameSize.height = currentWindowSize.height;
			}

			if (baseFrameSize.width > currentWindowSize.width) {
				baseFrameSize.width = currentWindowSize.width;
			}

			SyriLia.newBaseFrame.setLocation((currentWindowSize.width - baseFrameSize.width) / 2,
					(currentWindowSize.height - baseFrameSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000,-1000);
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
		// Any picture already open in the frame is closed before the next one opens, so each row
		// starts from an untouched template.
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
					// Opens the file with its subset name and the "dis" argument on the event
					// dispatch thread and waits for it, so the caller sees the loaded picture on
					// return.
					SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(),SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void cancelActionProformed(ActionEvent arg0) {
		super.cancelActionProformed(arg0);
	}
	public void helpActionProformed(ActionEvent arg0) {
		// Ticks every row whose flag is "0" and leaves locked rows alone; it never clears a tick.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			String select = getIntervalTableModel().getValueAt(i, 5).toString();
			if (select.equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	/**
	 * Linear scan over the source frame's figures from its layer manager; returns the first figure
	 * with the given id, or null when none matches.
	 */
	private Fig getRealFig(long figId) {
		Fig fig = null;
		
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fi = (Fig) allFigs.get(i);
			if (fi.getId() == figId) {
				fig = fi;
				break;
			}
		}
		
		return fig;
	}

	/**
	 * 得到主键
	 * @param id
	 * @return
	 */
	public  String getKeyValue(long id) {
		// Falls back to the id as text when there is no DB linkage, no record linkage or no field
		// linkage. Otherwise it builds a KeyID from the first record's table id, that record's
		// first field id and the record id. The searches rely on this fallback and compare the
		// result with the raw id to tell whether a figure is linked.
		String keyValue = id+"";
		DBlinkage dbl = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbl != null) {
			Vector DBRecordlinkageList = dbl.getDBRecordlinkageList();
			if (DBRecordlinkageList.size() > 0) {
				DBRecordlinkage DBRecordlinkage0 = (DBRecordlinkage) DBRecordlinkageList.get(0);
				for (Iterator i = DBRecordlinkage0.getDbFieldLinkage().iterator(); i.hasNext();) {
					DBfieldlinkage ff = (DBfieldlinkage) i.next();
					KeyID cid = new KeyID(DBRecordlinkage0.getTableID(), ff.getFieldID(), DBRecordlinkage0.getRecordID());
					// 得到三要素的key值
					keyValue = cid.getKeyID();
					break;
				}
			}
		}
		return keyValue;
	}
	/**
	 * 得到压板边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		// Like every border getter here, the field is assigned only on a match, so a template
		// without the border keeps the value found in an earlier template.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		// In FJ with TSYB on and a special border present, the YB top moves to 10 below that
		// border's bottom.
		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				FigRectangle temp = getTSYBRect(drawPanel);
				if (temp != null) {
					ybBorderFig.setLeftTopY(temp.getRightLowY()+10);
					ybBorderFig.adjust();
				}
			}
		}
		return ybBorderFig;
	}
	
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		// Returns the last rectangle tagged "特殊边界", or the earlier value when this template has
		// none.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle) fig;
				}
			}
		}
		return specialBorderFig;
	}
	
	/**
	 * 得到通信状态的边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		// Also refreshes ybBorderFig; the TXZT top moves below the special border only in FJ with
		// TSYB on.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig;
				}
				if (borderType != null && borderType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		if (txztBorderFig != null && "FJ".equals(SystemConfig.getLocalRegion())) {
			if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				FigRectangle temp = getTSYBRect(drawPanel);
				if (temp != null) {
					txztBorderFig.setLeftTopY(temp.getRightLowY()+10);
					txztBorderFig.adjust();
				}
			}
		}
		return txztBorderFig;
	}
	/**
	 * 得到远方就地的边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		// Returns the last rectangle tagged "远方就地"; getPropntRect calls this again to read its
		// bottom.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	
	/**
	 * 得到量测的边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		// Refreshes the measure, YB and interval borders in one pass. When TXZT is off, the
		// measure top moves to 10 below the YB bottom, through getYBRect, when YB is drawn outside
		// QH, or otherwise in FJ with TSYB on below the special border.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && ((String)borderType).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
				if (borderType != null && borderType.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
				if (borderType != null && borderType.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		if (equipBorderFig!=null) {
			if (!IntervalConfig.isDrawTXZT) {
				if (ybBorderFig != null && IntervalConfig.isDrawYB&&!"QH".equals(SystemConfig.getLocalRegion())) {
					equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY()+10);
					equipBorderFig.adjust();
				}else {
					if ("FJ".equals(SystemConfig.getLocalRegion())) {
						if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
							FigRectangle temp = getTSYBRect(drawPanel);
							if (temp != null) {
								equipBorderFig.setLeftTopY(temp.getRightLowY()+10);
								equipBorderFig.adjust();
							}
						}
					}
				}
			}
		}
		return equipBorderFig;
	}
	
	/**
	 * 得到保护的边界
	 * @param drawPanel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		// The propnt top moves to 10 below the YFJD bottom when YFJD is drawn; a YFJD bottom of
		// 300 gives a propnt top of 310.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null) {
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
				if (borderType != null && borderType.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		if (propntBorderFig!=null&&yfjdBorderFig!=null&&IntervalConfig.isDrawYFJD) {
			propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY()+10);
			propntBorderFig.adjust();
		}
		
		return propntBorderFig;
	}
	/**
	 * 显示批量生成间隔图对话框
	 * @param base
	 */
	public static void showCreateDialog(BaseFrame base) {
		// The help button is shown because it acts as select-all; the apply button has no handler
		// here and is hidden.
		UIPlainDialog dialog = new UIPlainDialog(base,true);
		CB_EditGenInterval pnl = new CB_EditGenInterval(base,CREATE_MODE);
		dialog.addUIPlainDialogContent(pnl);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * 显示修改间隔图对话框
	 * @param base
	 */
	public static void showEditDialog(BaseFrame base) {
		// Same set-up as the create dialog, with the panel in EDIT_MODE.
		UIPlainDialog dialog = new UIPlainDialog(base,true);
		CB_EditGenInterval pnl = new CB_EditGenInterval(base,EDIT_MODE);
		dialog.addUIPlainDialogContent(pnl);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	/**
	 * 删除绘图页面中的多余图元
	 * 
	 * **/
	private void delefig() 
	{
		// Works on the template in SyriLia.newBaseFrame. Figures tagged with a listed "间隔图模板属性"
		// value or a listed "图例属性" legend are kept, as are figures whose centre lies inside the
		// interval border or, with isReDrawMeasure off, inside the measure border. Everything else
		// goes to processDeleteKeyPressed.
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList overFigs = new ArrayList();
		ArrayList figs = new ArrayList();
		FigRectangle jgtBorderFig = null;
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship()!=null)
			{
				Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (borderType != null && borderType.toString().equals("压板边界"))
				{
					FigRectangle ybBorderFig21 =  (FigRectangle) fig;
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("压板文字"))
				{  
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("通信状态"))
				{
					FigRectangle txztBorderFig2 =  (FigRectangle) fig;
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("通信状态文字"))
				{  

					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("远方就地"))
				{
					FigRectangle yfjdBorderFig2 =  (FigRectangle) fig;
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("量测外边界"))
				{
					FigRectangle jgtBorderFig2 =  (FigRectangle) fig;
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("量测文字"))
				{

					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("量测边界"))
				{
					// With isReDrawMeasure off this rectangle becomes equipBorderFig, which the
					// second loop needs; with it on, equipBorderFig is left as it was.
					if(!IntervalConfig.isReDrawMeasure)
					equipBorderFig =  (FigRectangle) fig;
					else
					{
						FigRectangle equipBorderFig2 =  (FigRectangle) fig;
						equipBorderFig2.adjust();
					}
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("保护边界"))
				{
					// The protect border's bottom is reset to 320 and the special border's bottom
					// to 140, so each row starts from those heights whatever the template held.
					FigRectangle bhBorderFig2 =  (FigRectangle) fig;
					bhBorderFig2.setRightLowY(320);
					bhBorderFig2.adjust();
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("光字牌文字"))
				{
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("间隔图边界"))
				{
					jgtBorderFig =  (FigRectangle) fig;
					rectanglejgtY= jgtBorderFig.getLeftTopY();
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("特殊边界"))
				{
					FigRectangle propntBorderFig2 = (FigRectangle) fig;
					propntBorderFig2.setRightLowY(140);
					propntBorderFig2.adjust();
					overFigs.add(fig);
				}
				else if(borderType != null&&borderType.toString().equals("主接线文字"))
				{
					overFigs.add(fig);
				}
				
				// A figure can be added to overFigs more than once; only membership matters for
				// the delete test below.
				Object legend = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if (legend != null && (legend.toString().equals("光敏点") || legend.toString().equals("返回主站")))
				{
					overFigs.add(fig);
				}
				if (legend != null && (legend.toString().equals("光敏点") || legend.toString().equals("本站主接线图")))
				{
					overFigs.add(fig);
				}
				
			}
		}
		//收集间隔边界和量测边界内需保留的图元
		for (int i = 0; i < allFigs.size(); i++) 
		{
			// Figures inside the interval border are appended to newFigs and txfigs, and neither
			// list is cleared here, so entries from earlier rows stay.
			if(newFigs==null)
			{
			newFigs=new ArrayList();
			}			
			Fig fig = (Fig) allFigs.get(i);
			//判断图元是否在间隔边界内
			boolean tx = (fig.getCenterX()>jgtBorderFig.getLeftTopX()&&fig.getCenterY()>jgtBorderFig.getLeftTopY()&&fig.getCenterX()<jgtBorderFig.getRightLowX()&&fig.getCenterY()<jgtBorderFig.getRightLowY());
			if(tx)
			{
				if(fig.getFigsRelationship() != null)
				{
					Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (borderType== null||!(borderType.toString().equals("间隔图边界")))
					{
						txfigs.add(fig);
						newFigs.add(fig);
					}
				}
				else
				{
					txfigs.add(fig);
					newFigs.add(fig);
				}

			}
			//是否重构量测边界
			if(!IntervalConfig.isReDrawMeasure)
			{
				//判断图元是否在量测边界内
				boolean rb= (fig.getCenterX()>equipBorderFig.getLeftTopX()&&fig.getCenterY()>equipBorderFig.getLeftTopY()&&fig.getCenterX()<equipBorderFig.getRightLowX()&&fig.getCenterY()<equipBorderFig.getRightLowY());
				if(rb)
				{
					if(fig.getFigsRelationship() != null)
					{
						Object borderType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if (borderType== null||!(borderType.toString().equals("量测边界")))
								{
							txfigs.add(fig);
								}
					}
					else
					{
						txfigs.add(fig);
					}
				}
			}

		}
		for (int i = 0; i < allFigs.size(); i++) 
		{
			Fig fig = (Fig) allFigs.get(i);
			if (!(overFigs.contains(fig))&&!(txfigs.contains(fig)))
			{
				figs.add(fig);
			}
		}
		// Deletion marks figures as non-existent rather than removing them from the list, and the
		// redraw and repaint then show the result.
		processDeleteKeyPressed(figs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(figs.size());


	}
	
	/**
	 * Marks each figure, plus every member of any FigBay, as no longer existing and sends "exist"
	 * to its informer. Connectors and connect points use setExistFlagWhenOpen instead. When the
	 * frame's current mode is GroupSelectMode, every figure in its HisDBLink grid is also marked
	 * absent, once for each figure processed.
	 */
	protected void processDeleteKeyPressed(ArrayList overFigs) {
		ArrayList allSelectedFig = new ArrayList();
        // 如果选中fig是bay
		for (int i = 0; i < overFigs.size(); i++)
		{
			Fig tfig = (Fig) overFigs.get(i); 

			if (tfig instanceof FigBay)
			{
				allSelectedFig.addAll(((FigBay)tfig).getBayFigs());
			}
			allSelectedFig.add(tfig);
		}
		final ArrayList figs = allSelectedFig;
		for (int i = 0; i < allSelectedFig.size(); i++){

			Fig tempFig = (Fig) allSelectedFig.get(i);
			Mode currentmode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();

			if (currentmode instanceof GroupSelectMode) 
			{
				HisDBLink tempHisDBLink = ((GroupSelectMode) currentmode).getHisDBLink();

				for(int m = 0;m < tempHisDBLink.getRow(); m++)
				{
					for(int n = 0; n < tempHisDBLink.getCol(); n++)
					{
						Fig tFig = (Fig) tempHisDBLink.getFig(m, n);
						if(tFig != null)
						{
							tFig.setExistFlag(false);
						}
					}
				}
			}
			if (tempFig instanceof Connector) ((Connector) tempFig).setExistFlagWhenOpen(false);
			else
			{
				if (tempFig instanceof FigConnectPoint) ((FigConnectPoint) tempFig).setExistFlagWhenOpen(false);
				else tempFig.setExistFlag(false);
			}
			
			Observable informer = tempFig.getInformer();

			if (informer != null)
			{
				informer.notifyObservers("exist");
			}
			
		
		}
		allSelectedFig.clear();
	}
	/**
	 * 设置线的属性（这里只设置了AllowGlide）
	 * @param figs
	 * @param allowGlide
	 */
	private void setGlide(ArrayList<Fig> figs,boolean allowGlide) {
		// Sets AllowGlide on each FigZigLine and FigConnectLine in figs that has at least one
		// owner; a FigConnectLine with a FigBusLine at either end always ends up allowing glide,
		// whatever the argument.
		FigZigLine fzl = null;
		FigConnectLine fcl = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig instanceof FigZigLine) {
				Fig srcOwner = ((FigZigLine) fig).getSrcOwner();
				Fig dstOwner = ((FigZigLine) fig).getDstOwner();
				if (srcOwner != null) {
					((FigZigLine) fig).setAllowGlide(allowGlide);
				}
				if (dstOwner != null) {
					((FigZigLine) fig).setAllowGlide(allowGlide);
				}
			}
			else if(fig instanceof FigConnectLine){
				Fig srcOwner = ((FigConnectLine) fig).getSrcOwner();
				Fig dstOwner = ((FigConnectLine) fig).getDstOwner();
				if (srcOwner != null) {
					((FigConnectLine) fig).setAllowGlide(allowGlide);
				}
				if (dstOwner != null) {
					((FigConnectLine) fig).setAllowGlide(allowGlide);
				}
				if (srcOwner != null&&srcOwner instanceof FigBusLine) {
					((FigConnectLine) fig).setAllowGlide(true);
				}
				if (dstOwner != null&&dstOwner instanceof FigBusLine) {
					((FigConnectLine) fig).setAllowGlide(true);
				}
			}
		}
	}
	
	/**
	 * 按边界尺寸调整母线长度，并移动母线所连接的图元及其调度号
	 * @param figs
	 * @param w 边界宽度
	 * @param h 边界高度
	 * @param center_x 边界中心x
	 * @param center_y 边界中心y
	 * @param figDispatchNumberMap 图元id与调度号的对应
	 */
	public void ajustBusLineToScale(ArrayList figs, float w, float h, float center_x, float center_y, Map<String, String> figDispatchNumberMap) {
		// Resizes each bus to the border size minus 200. A vertical bus, with equal begin and end
		// X, spans h - 200 around center_y; a horizontal bus spans w - 200 around center_x, so w
		// 800 and center_x 500 give X 200 to 800. The bus label moves to 10 past the new end, and
		// each neighbour at a bus connect point is shifted with what searchPTFig reaches from it.
		float busWidth = w - 200;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigBusLine) {
				FigBusLine blf = (FigBusLine) fig;
				// 竖直母线
				if (blf.getLineBeginX() == blf.getLineEndX()) {
					float busHeight = h - 200;
					float beginY = center_y - busHeight / 2;
					float endY = center_y + busHeight / 2;
					blf.setLineBeginY(beginY);
					blf.setLineEndY(endY);
					blf.adjust();
					String dispatchNumber = figDispatchNumberMap.get(blf.getId()+"");
					if (dispatchNumber != null) {
						FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, dispatchNumber);
						if (textbox != null) {
							textbox.move(0, blf.getLineEndY() + 10 - textbox.getY());
							textbox.adjust();
						}
					}
					GeometryObservable informer = blf.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					for (FigConnectPoint cp : blf.getValidConnectPoints()) {
						if (cp != null) {
							Connector connectLine = (Connector) cp.getConnectLine();
							Fig dstOwner;
							if (blf == connectLine.getSrcOwner()) {
								dstOwner = connectLine.getDstOwner();
							} else {
								dstOwner = connectLine.getSrcOwner();
							}
							// The offset starts as the point minus the neighbour's centre, then
							// each of the neighbour's connect points with a different id
							// overwrites it, so the last one wins; a point at Y 300 with neighbour
							// points at 250 and then 350 gives -50.
							float offsetY = cp.getY() - dstOwner.getCenterY();
							for (FigConnectPoint otherCp : dstOwner.getValidConnectPoints()) {
								if (otherCp.getId() == cp.getId()) {
									continue;
								}
								offsetY = cp.getY() - otherCp.getY();
							}
							ArrayList<Fig> connectFigs = new ArrayList<Fig>();
							// Limit 0 stops at the first bus. figMap and lineMap are not reset
							// here, so figures visited by an earlier search are not reached again.
							getBusNum = 0;
							searchPTFig(connectFigs, dstOwner, 0);
							for (Fig connectFig : connectFigs) {
								connectFig.move(0, offsetY);
								connectFig.adjust();
								String number = figDispatchNumberMap.get(connectFig.getId()+"");
								if (number != null) {
									FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, number);
									if (textbox != null) {
										textbox.move(0, offsetY);
										textbox.adjust();
									}
								}
							}
						}
					}
				} else {
					// 水平母线
					float beginX = center_x - busWidth / 2;
					float endX = center_x + busWidth / 2;
					blf.setLineBeginX(beginX);
					blf.setLineEndX(endX);
					blf.adjust();
					String dispatchNumber = figDispatchNumberMap.get(blf.getId()+"");
					if (dispatchNumber != null) {
						FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, dispatchNumber);
						if (textbox != null) {
							textbox.move(blf.getLineEndX() + 10 - textbox.getX(), 0);
							textbox.adjust();
						}
					}
					GeometryObservable informer = blf.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					for (FigConnectPoint cp : blf.getValidConnectPoints()) {
						if (cp != null) {
							Connector connectLine = (Connector) cp.getConnectLine();
							Fig dstOwner;
							if (blf == connectLine.getSrcOwner()) {
								dstOwner = connectLine.getDstOwner();
							} else {
								dstOwner = connectLine.getSrcOwner();
							}
							// Horizontal case of the same offset rule, using X coordinates.
							float offsetX = cp.getX() - dstOwner.getCenterX();
							for (FigConnectPoint otherCp : dstOwner.getValidConnectPoints()) {
								if (otherCp.getId() == cp.getId()) {
									continue;
								}
								offsetX = cp.getX() - otherCp.getX();
							}
							ArrayList<Fig> connectFigs = new ArrayList<Fig>();
							getBusNum = 0;
							searchPTFig(connectFigs, dstOwner, 0);
							for (Fig connectFig : connectFigs) {
								connectFig.move(offsetX, 0);
								connectFig.adjust();
								String number = figDispatchNumberMap.get(connectFig.getId()+"");
								if (number != null) {
									FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, number);
									if (textbox != null) {
										textbox.move(offsetX, 0);
										textbox.adjust();
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 按边界尺寸调整母线长度，并沿连接点递归移动母线所连接的图元及其调度号
	 * @param figs
	 * @param w 边界宽度
	 * @param h 边界高度
	 * @param center_x 边界中心x
	 * @param center_y 边界中心y
	 * @param figDispatchNumberMap 图元id与调度号的对应
	 */
	public static void ajustBusLineToScaleForPT(ArrayList figs, float w, float h, float center_x, float center_y,
			Map<String, String> figDispatchNumberMap) {
		// Static counterpart of ajustBusLineToScale with the same sizing and offset rules, but the
		// neighbours are shifted by following connect points through moveFigsFromCp instead of a
		// searchPTFig walk.
		float busWidth = w - 200;
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigBusLine) {
				FigBusLine blf = (FigBusLine) fig;
				// 竖直母线
				if (blf.getLineBeginX() == blf.getLineEndX()) {
					float busHeight = h - 200;
					float beginY = center_y - busHeight / 2;
					float endY = center_y + busHeight / 2;
					blf.setLineBeginY(beginY);
					blf.setLineEndY(endY);
					blf.adjust();
					String dispatchNumber = figDispatchNumberMap.get(blf.getId()+"");
					if (dispatchNumber != null) {
						FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, dispatchNumber);
						if (textbox != null) {
							textbox.move(0, blf.getLineEndY() + 10 - textbox.getY());
							textbox.adjust();
						}
					}
					GeometryObservable informer = blf.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					for (FigConnectPoint cp : blf.getValidConnectPoints()) {
						if (cp != null) {
							Connector connectLine = (Connector) cp.getConnectLine();
							Fig dstOwner;
							if (blf == connectLine.getSrcOwner()) {
								dstOwner = connectLine.getDstOwner();
							} else {
								dstOwner = connectLine.getSrcOwner();
							}
							// Same last-point-wins offset as in ajustBusLineToScale.
							float offsetY = cp.getY() - dstOwner.getCenterY();
							for (FigConnectPoint otherCp : dstOwner.getValidConnectPoints()) {
								if (otherCp.getId() == cp.getId()) {
									continue;
								}
								offsetY = cp.getY() - otherCp.getY();
							}
							moveFigsFromCp(blf, cp, new FloatPoint(0f, offsetY), figs, figDispatchNumberMap);
						}
					}
				} else {
					// 水平母线
					float beginX = center_x - busWidth / 2;
					float endX = center_x + busWidth / 2;
					blf.setLineBeginX(beginX);
					blf.setLineEndX(endX);
					blf.adjust();
					String dispatchNumber = figDispatchNumberMap.get(blf.getId()+"");
					if (dispatchNumber != null) {
						FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, dispatchNumber);
						if (textbox != null) {
							textbox.move(blf.getLineEndX() + 10 - textbox.getX(), 0);
							textbox.adjust();
						}
					}
					GeometryObservable informer = blf.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}
					for (FigConnectPoint cp : blf.getValidConnectPoints()) {
						if (cp != null) {
							Connector connectLine = (Connector) cp.getConnectLine();
							Fig dstOwner;
							if (blf == connectLine.getSrcOwner()) {
								dstOwner = connectLine.getDstOwner();
							} else {
								dstOwner = connectLine.getSrcOwner();
							}
							float offsetX = cp.getX() - dstOwner.getCenterX();
							for (FigConnectPoint otherCp : dstOwner.getValidConnectPoints()) {
								if (otherCp.getId() == cp.getId()) {
									continue;
								}
								offsetX = cp.getX() - otherCp.getX();
							}
							moveFigsFromCp(blf, cp, new FloatPoint(offsetX, 0f), figs, figDispatchNumberMap);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 从连接点出发，把连接线、对端图元及其调度号按偏移量移动，并沿对端图元的其它连接点继续移动
	 * @param fig 起始图元
	 * @param cp 起始连接点
	 * @param offset 偏移量
	 * @param figs
	 * @param figDispatchNumberMap 图元id与调度号的对应
	 */
	public static void moveFigsFromCp(Fig fig, FigConnectPoint cp, FloatPoint offset, ArrayList figs,
			Map<String, String> figDispatchNumberMap) {
		// Moves the line on cp, the figure at its far end and that figure's label by offset, then
		// repeats from each of that figure's connect points whose line differs from cp's line.
		// Only a point without a line ends a branch and no visited set is kept, so the figures
		// hanging off the bus must form a tree.
		Connector connectLine = (Connector) cp.getConnectLine();
		if (connectLine == null) {
			return;
		}
		if (connectLine instanceof FigZigLine) {
			((FigZigLine) connectLine).move(offset.getX(), offset.getY());
			((FigZigLine) connectLine).adjust();
		} else if (connectLine instanceof FigConnectLine) {
			((FigConnectLine) connectLine).move(offset.getX(), offset.getY());
			((FigConnectLine) connectLine).adjust();
		}
		Fig dstOwner;
		// The far end is whichever owner is not fig, compared by reference.
		if (fig == connectLine.getSrcOwner()) {
			dstOwner = connectLine.getDstOwner();
		} else {
			dstOwner = connectLine.getSrcOwner();
		}
		dstOwner.move(offset.getX(), offset.getY());
		dstOwner.adjust();
		GeometryObservable informer = dstOwner.getInformer();
		if (informer != null) {
			informer.notifyObservers("move");
		}
		String dispatchNumber = figDispatchNumberMap.get(dstOwner.getId()+"");
		if (dispatchNumber != null) {
			FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(figs, dispatchNumber);
			if (textbox != null) {
				textbox.move(offset.getX(), offset.getY());
				textbox.adjust();
			}
		}
		ArrayList connects = dstOwner.getConnectPointsArrayList();
		for (int i = 0; i < connects.size(); i++) {
			if (((FigConnectPoint) connects.get(i)).getConnectLine() != cp.getConnectLine()) {
				moveFigsFromCp(dstOwner, (FigConnectPoint) connects.get(i), offset, figs, figDispatchNumberMap);
			}
		}
	}
	
	/**
	 * Checkbox renderer for column 1: ticked when the value is Boolean true, table colours by
	 * default, and light blue for rows whose column 5 flag is "1".
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		Color bColor;
		
		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}
		
		/**
		 * isSelected and hasFocus are not used, so selection does not change the checkbox's
		 * colours.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			String pic = table.getValueAt(row,5).toString();
			
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			
			if (pic.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			
			setSelected((value != null && ((Boolean) value).booleanValue()));
			
			return this;
		}
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;
		
		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Colours are reset to the table's for every column except 0, then rows flagged "1"
			// are painted light blue.
			Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String pic = table.getValueAt(row,5).toString();
			if(column != 0){

				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
				
			}
			
			if (pic.equals("1"))
			{
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			
					return cellComponent;
		}
	}
	
	class IntervalTableModel extends DefaultTableModel {
		
		public IntervalTableModel() {
		}
		
		public IntervalTableModel(Object[][] cells, Object[] title) {
			super(cells, title);
		}

		/**
		 * Reports the class of row 0's value, so column 1 reports Boolean and gets checkbox
		 * editing; it needs at least one row.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0, col).getClass();
		}
		
		/**
		 * Rows flagged "1" are not editable at all, and columns 2 to 4 never are; on other rows
		 * columns 0, 1 and 5 pass this test, though 0 and 5 are zero width.
		 */
		public boolean isCellEditable(int row, int col) {
			
			String str = (String)getValueAt(row, 5);
			boolean flag = true;
			if (str.equals("1"))
				flag = false;
			
			//单元格 不可编辑
			if (col == 2 || col == 3 || col == 4)
			{
				flag = false;
			}
			return flag;
		}
	}
	
	/********
	 * 
	 * 表单格所在数据（主设备id，设备主键，设备表名，间隔图所命名的图片名称，显示的标志（0，1））
	 ********/
	class TableBean {
		/**
		 * Figure id in the source frame, used by getRealFig to find the original figure when the
		 * row is generated.
		 */
		long id;
		long key;
		String table;
		String picture;
		String sign;
		/**
		 * The tick shown in the table is kept in column 1, not in this field.
		 */
		boolean selected = false;
		
		/**
		 * Compares table, picture, sign and selected and leaves id and key out, so two beans for
		 * different devices with the same picture name and flag compare equal; the duplicate-row
		 * check in getIntervalTableModel relies on this.
		 */
		public boolean equals(Object obj) {
			
			if (obj instanceof TableBean) {
				
				TableBean oth = (TableBean) obj;
				
				if (oth.table.equals(table)
				&&oth.picture.equals(picture)
				&&oth.sign.equals(sign)
				&&oth.selected == selected) {
					return true;
				}
			}
			return false;
			
		}
	}
}
