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
import java.awt.Font;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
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
import syrilia.fig.FigCircuitry;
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
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Dialog content panel: the confirm button starts generation, the help button is relabelled and
 * ticks every row whose status is "0", and the title depends on mode.
 */
public class CB_220kVEditInterval extends UIPlainDialogPanel{

	/**
	 * The scroll pane, table and model are created lazily by their getters and kept in these
	 * fields, so each getter builds its component at most once.
	 */
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	/**
	 * Main frame whose draw panel supplies the source figures, DB linkages and selection; it is
	 * closed and reopened after each picture is saved.
	 */
	private BaseFrame baseFrame = null;
	/**
	 * Names of interval pictures already present on the file server, compared with each derived
	 * file name to set a row's status.
	 */
	private Vector allPictrue = new Vector();
	/**
	 * Set during searchFig and searchFigForLN when a figure's key starts with one of three fixed
	 * prefixes; cleared at the start of confirmActionProformed.
	 */
	private String currentEqui = null;
	/**
	 * Mode constants compared with mode; they select the status rule in getIntervalTableModel and
	 * the text returned by getTitle.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	
	/**
	 * Template rectangles found by the get*Rect methods; each getter stores its match here, and a
	 * getter that finds nothing returns the value left by an earlier call.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	
	/**
	 * Visited sets for the graph walks, keyed by the figure id as a decimal string; drawPic and
	 * getMeasureFig replace both maps before each walk.
	 */
	private HashMap<String,Fig> figMap = new HashMap<String,Fig>();//记录遍历到的fig
	private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();//记录遍历到的连接线
	
	/**
	 * Figures pasted into the interval picture by drawPic; adjustFig moves, labels and scales this
	 * list.
	 */
	ArrayList<Fig> newFigs;//记录复制到无名picture中的fig
	/**
	 * Dispatch-number text boxes created by the latest adjustFig call; the list is replaced on
	 * every call and shared by all instances because it is static.
	 */
	public static ArrayList<Fig> textList;//文本列表
	/**
	 * Count of ticked rows processed by the worker thread; it is never reset, so it keeps growing
	 * across confirm clicks on the same panel.
	 */
	int j = 0;
	
	
	/**
	 * initData must run before initUI, because initUI builds the table model through the scroll
	 * pane and the model reads allPictrue to compute each row's status.
	 */
	public CB_220kVEditInterval(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.initData();
		this.initUI();
	}
	
	private void initData(){
		// A failure of any of the four caught kinds is printed and leaves allPictrue empty, so in
		// create mode every row gets status 0 and in edit mode every row gets status 1.
		try {
			// Names of the existing interval pictures in this region's display directory. If
			// listing fails, allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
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
	 * Null layout, so the panel size and the scroll pane bounds set below fix the whole geometry.
	 */
	private void initUI(){
		this.setLayout(null);
		this.setSize(new Dimension(707,459));
		this.add(getIntervalScrollPane(), null);
		
	}
	
	/**
	 * Button captions shown by the enclosing UIPlainDialog; the confirm caption labels the button
	 * that triggers confirmActionProformed.
	 */
	public String getConfirmButtonText() {
		return "确定";
	}
	
	public String getCancelButtonText() {
		return "取消";
	}
	
	/**
	 * The scroll pane is assigned to the field before getIntervalTable is called, because the
	 * table getter reads intervalScrollPane.getBackground() for its renderers.
	 */
	private JScrollPane getIntervalScrollPane() {
		if (null == intervalScrollPane) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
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
	 * Columns 0, 2 and 5 are squeezed to zero width, which hides the TableBean, the device code
	 * and the status string while keeping them readable through the model.
	 */
	private JTable getIntervalTable() {
		if (null == intervalTable) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Column widths are set by index, so they depend on the six-column order built in
			// getIntervalTableModel: 0 bean, 1 tick box, 2 code, 3 description, 4 file name, 5
			// status.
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
			
			// Both renderers take the scroll pane background, which works only because
			// getIntervalScrollPane has already stored the pane in its field.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			
			// Columns 2 to 5 use the text renderer; column 0 keeps the table default and column 1
			// the check box renderer set above.
			for( int i = 2; i < intervalTable.getColumnCount(); i ++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
			
		}
		return intervalTable;
	}
	
	/**
	 * Collects candidates into three parallel lists that share one index (figure id, key or bay
	 * id, table id), then turns each new key into a row; the model is built once and cached.
	 */
	private DefaultTableModel getIntervalTableModel(){
		if(null == intervalTableModel){
			Vector data = new Vector();
			int j = 0;
			ArrayList bayId = new ArrayList();// 存放选中图元的ID
			ArrayList bayIdMeasure = new ArrayList();// 存放选中设备的key值(带间隔ID时为间隔ID)
			ArrayList recordId = new ArrayList();// 存放选中设备的表ID
			// With a selection only the selected figures are examined and FigBay containers are
			// expanded to their members; without one the layer manager's figures are scanned
			// instead.
			ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if(selectFigs.size() > 0){
				for (int i = 0; i < selectFigs.size(); i++) {
					Fig fig = (Fig) selectFigs.get(i);
					// A FigBay contributes each member icon that passes the same table checks used
					// for a loose FigIcon below.
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int q = 0; q < bayFigs.size(); q++) {
							Fig bayfig = (Fig) bayFigs.get(q);
							if (bayfig instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) bayfig;
								IconType iconType = figIcon.getIconType();
								// 判断设备图形是否捆绑表
								if (iconType.getTableNames().size() > 0) {
									// 判断设备图形捆绑表中的表是否是开关表
									if (iconType.getTableNames().size() > 1
											&& figIcon.getKeysList().size() > 1) {
										// For an icon bound to several tables with several keys,
										// the first table named 407, 412 or 419 wins and the key
										// at the same index is used; for tables ["401","412"] with
										// keys [k0,k1] the index is 1, so k1 and "412" are
										// recorded.
										int isBayIndex = isBay(iconType.getTableNames());
										if (isBayIndex != -1) {
											bayId.add(Long.valueOf(figIcon.getId()));
											//获取key值
											bayIdMeasure.add(changeId(figIcon
													.getKeysList().get(isBayIndex) + ""));
											//获取keyID的表ID
											recordId.add(iconType.getTableNames().get(
															isBayIndex).toString());
										} 
									} else if (isBay(figIcon.getId())) {
										// An icon with one table or one key is tested through its
										// own DB link, and its first bound table name is recorded
										// as the table id.
										bayId.add(Long.valueOf(figIcon.getId()));
										bayIdMeasure.add(changeId(getKeyValue(figIcon
												.getId())));
										recordId.add(iconType.getTableNames().get(0).toString());
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						// 判断设备图形是否捆绑表
						if (iconType.getTableNames().size() > 0) {
							// 判断设备图形捆绑表中的表是否是开关表
							if (iconType.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								// Same selection rule as for FigBay members, applied to a selected
								// icon that is not inside a bay.
								int isBayIndex = isBay(iconType.getTableNames());
								if (isBayIndex != -1) {
									bayId.add(Long.valueOf(figIcon.getId()));
									//获取key值
									bayIdMeasure.add(changeId(figIcon
											.getKeysList().get(isBayIndex) + ""));
									//获取keyID的表ID
									recordId.add(iconType.getTableNames().get(
													isBayIndex).toString());
								}
							} else if (isBay(figIcon.getId())) {
								bayId.add(Long.valueOf(figIcon.getId()));
								bayIdMeasure.add(changeId(getKeyValue(figIcon
										.getId())));
								recordId.add(iconType.getTableNames().get(0).toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						// A feeder end is accepted only when its linked key has table id 415; the
						// figure's own id is stored and its key passes through changeId.
						FigCircuitryEnd fie = (FigCircuitryEnd)fig;
						KeyID kid = new KeyID(getKeyValue(fie.getId())).deriveID(null);
						if(kid.getTableID() == 415)
						{
							bayId.add(Long.valueOf(fie.getId()));
							bayIdMeasure.add(changeId(getKeyValue(fie.getId())));
							recordId.add(String.valueOf(kid.getTableID()));
						}
						
					}else if(fig instanceof FigBusLine && IntervalConfig.isBusDrawPic){
						// Bus lines are considered only while IntervalConfig.isBusDrawPic is set,
						// and only when their linked key has table id 410.
						FigBusLine busLine = (FigBusLine)fig;
						KeyID kid = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
						if(kid.getTableID() == 410)
						{
							bayId.add(Long.valueOf(busLine.getId()));
							bayIdMeasure.add(changeId(getKeyValue(busLine.getId())));
							recordId.add(String.valueOf(kid.getTableID()));
						}
					}
				}
			}else{//没选中时
				// Without a selection the whole layer is scanned with the same icon, feeder-end
				// and bus-line rules; FigBay is not matched in this branch.
				ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = (Fig) figs.get(i);
					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						// 判断设备图形是否捆绑表
						if (iconType.getTableNames().size() > 0) {
							// 判断设备图形捆绑表中的表是否是开关表
							if (iconType.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								int isBayIndex = isBay(iconType.getTableNames());
								if (isBayIndex != -1) {
									bayId.add(Long.valueOf(figIcon.getId()));
									//获取key值
									bayIdMeasure.add(changeId(figIcon
											.getKeysList().get(isBayIndex) + ""));
									//获取keyID的表ID
									recordId.add(iconType.getTableNames().get(
													isBayIndex).toString());
								}
							} else if (isBay(figIcon.getId())) {
								bayId.add(Long.valueOf(figIcon.getId()));
								bayIdMeasure.add(changeId(getKeyValue(figIcon
										.getId())));
								recordId.add(iconType.getTableNames().get(0).toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fie = (FigCircuitryEnd)fig;
						KeyID kid = new KeyID(getKeyValue(fie.getId())).deriveID(null);
						if(kid.getTableID() == 415)
						{
							bayId.add(Long.valueOf(fie.getId()));
							bayIdMeasure.add(changeId(getKeyValue(fie.getId())));
							recordId.add(String.valueOf(kid.getTableID()));
						}
						
					}else if(fig instanceof FigBusLine && IntervalConfig.isBusDrawPic){
						FigBusLine busLine = (FigBusLine)fig;
						KeyID kid = new KeyID(getKeyValue(busLine.getId())).deriveID(null);
						if(kid.getTableID() == 410)
						{
							bayId.add(Long.valueOf(busLine.getId()));
							bayIdMeasure.add(changeId(getKeyValue(busLine.getId())));
							recordId.add(String.valueOf(kid.getTableID()));
						}
					}
				}
				
			}
			
			// Each key is parsed with Long.parseLong, so a key or bay id that is not a decimal
			// number throws NumberFormatException and stops the model build.
			long keyID = 0;
			long id = 0;
			baseFrame.getPictureName();
			List selekeyID = new ArrayList();
			// A key seen before is skipped, so the first figure found for a key supplies the row's
			// id and table id.
			for (int i = 0; i < bayIdMeasure.size(); i++) {
				keyID = Long.parseLong(bayIdMeasure.get(i).toString());
				id = Long.parseLong(bayId.get(i).toString());
				if (!selekeyID.contains(keyID)) {
					selekeyID.add(keyID);
					String kid = recordId.get(i).toString();
					String szh = SQLAction_jk.queryCodeByKeyValue(keyID + "");
					String szh_name = SQLAction_jk.queryDescrByKeyValue(keyID + "");
	
					if (!szh.equals("") && !szh_name.equals("")) {
						// 只针对220kV棒路生成间隔图,否则过滤掉.
						String kV_st = SQLAction_jk.getkV(String.valueOf(keyID));
						// Rows are kept only when the voltage text from getkV contains 220kV; a
						// null text also skips the key.
						if (kV_st == null || kV_st.indexOf("220kV") == -1) {
							continue;
						}
						
						// Row layout: TableBean, tick box (false), name_temp, description, file
						// name, status string; the table's column indexes depend on this order.
						Vector ySelect = new Vector();
						// 图名由编号去掉"/"以及第一个"."得到
						String name_temp = szh.replaceAll("/", "");
						// Example: code "A/B.C.D" loses its slash to give "AB.C.D", then loses the
						// first dot to give "ABC.D".
						int index = name_temp.indexOf(".");
						if (index != -1) {
							name_temp = name_temp.substring(0, index)
									+ name_temp.substring(index + 1);
						}
						// The picture file name is the local region, a dot, name_temp and the
						// interval picture suffix, and it is matched exactly against allPictrue.
						String xmlfile = SystemConfig.getLocalRegion() + "." + name_temp
								+ FileType.INTERVAL_PIC_TYPE.toString();
						
						//判断图是否存在
						int status = 0;
						if(mode == CREATE_MODE){
							if(allPictrue.contains(xmlfile)){
								status = 1;
							}
						}else if(mode == EDIT_MODE){
							if(!allPictrue.contains(xmlfile)){
								status = 1;
							}else{
								status = 0;
							}
						}
						
						// The bean in hidden column 0 carries the figure id, key and table id that
						// the worker thread needs; sign repeats the status from column 5.
						TableBean model = new TableBean();
						model.id = id;
						model.key = keyID;
						model.table = kid;
						model.picture = xmlfile;
						model.sign = status + "";
						ySelect.add(model);
						ySelect.add(new Boolean(false));
						ySelect.add(name_temp);
						ySelect.add(szh_name);
						ySelect.add(xmlfile);
						ySelect.add(status+"");
						// Vector.contains compares whole rows element by element; TableBean.equals
						// ignores id and key, so rows with the same table, picture, status, code
						// and description are added once.
						if (!data.contains(ySelect)) {
							data.add(ySelect);
						}

					} else {
						System.out.println("表名或者描述为空，key===" + keyID);
					}

				}

			}

			// Header order must match the row order above; the blank headers belong to the hidden
			// bean column and the tick-box column.
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			// IntervalTableModel supplies the editing rules and column classes; setDataVector
			// installs the rows and headers in one step.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, columnNames);
		}
		
		return intervalTableModel;
	}
	
	/**
	 * 启用间隔ID时将设备key转换为间隔ID
	 */
	private String changeId(String id) {
		KeyID kId = new KeyID(id).deriveID(null);
		// When bay ids are enabled the key is parsed and its bay id returned; otherwise the input
		// string is returned unchanged and the parsed KeyID is not used.
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(kId.getKeyID());
		} else {
			return id;
		}
	}
	
	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches; the index is reused to pick the matching key.
	 */
	private int isBay(ArrayList tabNames) {
		for (int i = 0; i < tabNames.size(); i++) {
			if (tabNames.get(i).toString().equals("407")||tabNames.get(i).toString().equals("412")||tabNames.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	// 判断选择的对象是否是开关图形
	private boolean isBay(long id) {
		// Resolves the figure's DB key through getKeyValue; a figure with no linkage falls back to
		// its own id string, whose derived table id then decides the result.
		KeyID keyID_a = new KeyID(getKeyValue(id)).deriveID(null);
		if(keyID_a.getTableID() == 407||
				keyID_a.getTableID() == 412||
				keyID_a.getTableID() == 419 )
			return true;
		else
			return false;
	}
	
	/**
	 * Title text depends only on mode; any value other than EDIT_MODE gets the create title.
	 */
	public String getTitle(){
		if(mode == EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
		
	}
	
	
	
	public String getTitlePanelTitle(){
		return "批量或者单独生成厂站间隔图";
	}
	
	public String getTitlePanelContent(){
		return "请在需生成的间隔图上打勾";
	}
	
	
	/**
	 * The help button is reused as a select-all action, implemented in helpActionProformed.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
	
	/**
	 * Clears currentEqui, builds the worker thread and schedules its start on the event thread, so
	 * all picture generation runs off the event thread.
	 */
	public void confirmActionProformed(ActionEvent e){
		super.confirmActionProformed(e);
		this.currentEqui = null;
		// The worker reads the table model and draws on the hidden frame; every Swing frame
		// operation it needs goes through invokeAndWait or invokeLater.
		Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is set back to
				// false after the loop; each row's exceptions are caught inside the loop so the
				// reset is reached.
				TopologyMethod.sampleSave = true;

				// One iteration per table row; unticked rows are skipped, and any exception in a
				// ticked row is printed and the next row continues.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						// Column 0 holds the TableBean and column 1 the Boolean tick, matching the
						// row layout built in getIntervalTableModel.
						TableBean bean = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						boolean isSelected = ((Boolean) intervalTableModel
								.getValueAt(i, 1)).booleanValue();
						if (isSelected) {
							String fileName;
							j++;
							fileName = intervalTableModel.getValueAt(i, 4)
									.toString();

							// The picture named in column 4 is opened in the hidden frame;
							// openIntervalTemplet blocks until the frame exists and the file is
							// open.
							FileInfo file = new FileInfo(fileName);
							openIntervalTemplet(file);
							DrawPanel intervalPicDrawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							
							// Template clean-up must follow the open and precede all drawing,
							// otherwise leftovers outside the border would remain in the saved
							// picture.
							delefigs();
							
							try {

								// A title failure is printed and generation goes on without it.
								IntervalConfig.drawTitle(intervalPicDrawPanel,bean.key+"");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							
							// v tracks the lowest bottom edge of the YFJD and protection blocks
							// and later sets the panel height.
							FloatPoint v = new FloatPoint(0,0);

							// The walk starts from bean.id in the main frame's diagram, because
							// getMeasureFig looks figures up through getRealFig on baseFrame
							// rather than on the panel passed in.
							HashMap<String,ArrayList<Fig>> measure = getMeasureFig(
									intervalPicDrawPanel, bean.table,bean.id);

							// The first feeder end after sorting wins, else the first breaker;
							// when both lists are empty get(0) throws and the row is abandoned
							// before saving.
							String equipKey = null;
							if(measure.get("ACLineEnd").size()>0){
								equipKey = measure.get("ACLineEnd").get(0).getRecordname();
							}else{
								equipKey = measure.get("CBreaker").get(0).getRecordname();
							}
							
							// equipFig is null when no icon or feeder end has this record name;
							// with several matches the last one in the layer is used.
							Fig equipFig = getRealFigByKeyid(equipKey);   
							ArrayList<Fig> equipFigs = new ArrayList<Fig>();
							equipFigs.add(equipFig);
							
							// reference carries the accumulated vertical offset; each block is
							// moved by it and then adds its own height, so blocks stack top to
							// bottom.
							FloatPoint reference = new FloatPoint();
							
							try {
									// Only rows whose table id is "407" get the equipment
									// measurement block; other tables only print an error and skip
									// this block.
									if("407".equals(bean.table)){
										FigRectangle rect = getEquipRect(intervalPicDrawPanel);
										if(rect != null){
											IntervalConfigParser parser = IntervalConfigParser
													.getInstance();
											// The parser is a shared instance whose file name and
											// category are set just before parser() is called, so
											// those two calls must stay before it.
											parser.setCfgFileName("interval_hn.xml");
											// Keys with table id 415 or 414 use the "acline-220"
											// category, all others "dlq-220".
											if(new KeyID(equipKey).getTableID() == 415
													 || new KeyID(equipKey).getTableID() == 414 ){
												parser.setMeasureCategory("acline-220");
											}else{
												parser.setMeasureCategory("dlq-220");
											}
											
											// Example: if the measurement block reports an offset
											// of 80, reference.y becomes 80 and the YB rectangle
											// below is moved down by 80.
											FloatPoint offset = IntervalConfigHN
											.draw220KVEquipMeasure(rect,
													intervalPicDrawPanel, equipFigs, parser.parser(),equipKey);
											
											reference.setY(reference.getY() + offset.getY());
										}else{
											System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
										}
										
									}else{
										
										System.err.println("选中的设备错误： 该设备不是开关");
									}

							} catch (Exception e) {
								e.printStackTrace();
							}  

							
							// Taken outside any try, so a row without a breaker throws here and is
							// abandoned without saving.
							String labelKey = measure.get("CBreaker").get(0).getRecordname();
							try {
								// The YB block is drawn only when IntervalConfig.isDrawYB is set;
								// a missing YB rectangle makes rect.move throw, which is caught
								// here and leaves reference unchanged.
								if(IntervalConfig.isDrawYB){
									FigRectangle rect = getYBRect(intervalPicDrawPanel);
									// reference.x is never changed from 0, so blocks shift only
									// vertically.
									rect.move(reference.getX(), reference.getY());
									
									FloatPoint offset = IntervalConfigHN.drawYB(
												rect,
												intervalPicDrawPanel, labelKey,String.valueOf(bean.key));
									reference.setY(reference.getY() + offset.getY());
								}
									
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								//画通信状态
								if(IntervalConfig.isDrawTXZT){
									FigRectangle rect = getTXZTRect(intervalPicDrawPanel);
									rect.move(reference.getX(), reference.getY());
									
									FloatPoint offset = IntervalConfigHN.drawTXZT(
												rect,
												intervalPicDrawPanel, labelKey,String.valueOf(bean.key));
									reference.setY(reference.getY() + offset.getY());
								}
									
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// The YFJD block is skipped for tables "410" and "419"; when drawn,
							// its bottom edge may raise v.
							if((!bean.table.equals("410") && !bean.table.equals("419"))){

								   //画远方就地
								try {
									if(IntervalConfig.isDrawYFJD){
										FigRectangle rect = getYFJDRect(intervalPicDrawPanel);
										rect.move(reference.getX(), reference.getY());
										rect.adjust();
										
										IntervalConfigHN.drawYFJD(
												rect, intervalPicDrawPanel, labelKey);

										if(rect.getRightLowY() > v.getY()){
											v.setY(rect.getRightLowY());
										}
									}
										
									} catch (Exception e) {
										e.printStackTrace();
									}
							}
							
							
							try {
								// Protection names are the new relay signals of the bay followed
								// by the reserved ones, both queried by bean.key.
								Vector measureNames = SQLAction_jk.query_new_RelaysigNamesByBayId(String.valueOf(bean.key));
								measureNames.addAll(SQLAction_jk.queryReservedRelaysigNamesByBayId(String.valueOf(bean.key)));
								
								// Column count for the protection block defaults to 3 unless
								// AutoGenIntervalDefines_jk configures one.
								int col = 3;
								if(AutoGenIntervalDefines_jk.getPropntCol() != null){
									col = AutoGenIntervalDefines_jk.getPropntCol();
								}

								IntervalConfigHN.drawPropnt(
										getPropntRect(intervalPicDrawPanel),
										intervalPicDrawPanel,col,measureNames);
								
								// propntBorderFig is read only after getPropntRect, called as the
								// argument above, has set it for this picture.
								if(propntBorderFig.getRightLowY() > v.getY()){
									v.setY(propntBorderFig.getRightLowY());
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							// The panel height becomes the lowest block edge plus 10 only when v
							// moved off 0; otherwise the template height is kept.
							if(v.getY() != 0){
								intervalPicDrawPanel.getFileProperty().setDrawPanelHeight(v.getY()+10);
								intervalPicDrawPanel.setPreferredSize(new Dimension((int)intervalPicDrawPanel.getFileProperty().getDrawPanelWidth(),(int)intervalPicDrawPanel.getFileProperty().getDrawPanelHeight()));
							}
							// Runs outside any try, so a missing YFJD or protection rectangle
							// throws here and the row is not saved.
							adjustBorderFig(getPicRect(intervalPicDrawPanel), getYFJDRect(intervalPicDrawPanel), propntBorderFig);

							try {
								// 按表中的间隔图名称保存
								fileName = intervalTableModel.getValueAt(i, 4)
										.toString();
								// The picture is saved under the same column-4 name it was opened
								// from, with the local host name passed to the save call.
								FileInfo fi = new FileInfo(fileName);
								boolean isSave = SaveOpenMethod
										.save(
												intervalPicDrawPanel,
												fi,
												InetAddress.getLocalHost()
														.getHostName());

								System.out.println("保存文件返回结果 ：" + isSave
										+ fi.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							// Closes the main picture without saving and reopens the same file,
							// type and attachment; invokeAndWait keeps the worker waiting until
							// this finishes, so the next row walks the reloaded diagram.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									FileInfo fi = new FileInfo(baseFrame.getPictureName());
									String fileKind = baseFrame.getFileType();
									GraphicsConfiguration configuration = baseFrame
											.getGraphicsConfiguration();
									String attachment = baseFrame.getDisOrBay();
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(fi,
											fileKind, configuration,
											attachment);
									System.out.println(fi + " " + fileKind);

								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 关闭用于生成间隔图的隐藏窗口
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						// After the loop the hidden frame is closed, removed from SyriLia's window
						// list and the static reference nulled, so the next run builds a fresh
						// frame.
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// Set on the worker thread, possibly before the queued close of the hidden frame
				// has run.
				TopologyMethod.sampleSave = false;

				// The completion message is queued after the close, so it appears once the hidden
				// frame has been removed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
					}
				});
				
			}
		});
		// The thread is started from the event thread, after this method has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		
		// Pauses the event thread for 500 ms when j is even; j is shared with the worker, which at
		// this point has normally not yet started.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Finds the border and YB rectangles, walks the source graph from the figure with this id,
	 * copies the walked figures out of the main panel and pastes them into drawPanel, leaving the
	 * pasted figures in newFigs.
	 */
	private void drawPic(DrawPanel drawPanel, String ypSystem,String deviceType, String id) {
		
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			// The relation value "间隔图模板属性" tags template parts; the last rectangle tagged 间隔图边界 or
			// 压板边界 becomes picBorderFig or ybBorderFig.
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("间隔图边界"))
			    {
			    	picBorderFig = (FigRectangle)fig;
			    }
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("压板边界"))
			    {
			    	ybBorderFig = (FigRectangle)fig;
			    }
			}
		}
		
		// Fresh visited sets, so ids seen by an earlier walk do not block this one.
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>();
		ArrayList<Fig> newfigs = new ArrayList<Fig>();
		ArrayList<Fig> selectedFigs = new ArrayList<Fig>();
		
		
		// Table "410" uses the bus-specific walk; every other table uses the general connectivity
		// walk.
		if(!ypSystem.equals("410"))
		{
			searchFig(selectedFigs, getRealFig(Long.parseLong(id)));
		}else
		{
			searchFigForBus(selectedFigs, getRealFig(Long.parseLong(id)));//专门为母线遍历图元定制的方法
		}
		
		for(int i=0;i<selectedFigs.size();i++)
		{
			Fig fig=selectedFigs.get(i);	
			if(fig instanceof FigZigLine)
			System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)fig).getNodePoints().size());
		}
		
		//过滤单端子设备
		IntervalConfig.filterOnePinDevice(deviceType, selectedFigs);
		
		// Copying from the main panel and pasting into drawPanel gives new figures; the selection
		// itself stays in the main diagram.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),
				selectedFigs);
		
		
		// newFigs is replaced here and later read by adjustFig, so adjustFig must follow drawPic.
		newFigs = CutPanel
				.paste(drawPanel);
		
		for(int i=0;i<newFigs.size();i++)
		{
			Fig fig=newFigs.get(i);
			
			if(fig instanceof FigEnergyComsumer){
				System.out.println("fig.getId() = " + fig.getId());
			}
		}
		
		// Dispatch numbers are adjusted when either the adjust or the auto-set option is on.
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);//调整调度号
		}
		
		// The bounding box skips bus lines; the minimums start at Float.MAX_VALUE and the maximums
		// at 0 so the first figure replaces them.
		float left_top_y = Float.MAX_VALUE;
		float rifht_low_y = 0;
		float left_top_x = Float.MAX_VALUE;
		float right_low_x = 0;
		float fig_center_x,fig_center_y;
		float w,h;
		float center_x = 0,center_y = 0;
		for(int i=0;i<selectedFigs.size();i++)
		{
			Fig fig=selectedFigs.get(i);
			if(fig instanceof FigBusLine){
				continue;
			}
			
			if(fig.getLeftTopY()<left_top_y)
				left_top_y=fig.getLeftTopY();
			if(fig.getRightLowY()>rifht_low_y)
				rifht_low_y=fig.getRightLowY();
			if(fig.getLeftTopX()<left_top_x)
				left_top_x=fig.getLeftTopX();
			if(fig.getRightLowX()>right_low_x)
				right_low_x=fig.getRightLowX();
		}
		
		
		w = right_low_x - left_top_x;// 原始选择图形的宽度
		h = rifht_low_y - left_top_y;// 原始选择图形的高度
		
		center_x = left_top_x+w/2;// 原始图形的中心x点
		center_y = left_top_y+h/2;// 原始图形的中心y点
		
		// Bus pictures limit bus line length with the 100 value through the dis variant; other
		// pictures use 30.
		if(ypSystem.equals("410")){
			CopyTool.limitBusLineLengthWithDis(newFigs, 100);
		}else{
			CopyTool.limitBusLineLength(newFigs, 30);
		}

	}
	
	/**
	 * Sets the three rectangles to one shared bottom edge: for bottoms 400, 520 and 480 all three
	 * end at 520; none of the arguments may be null.
	 */
	private void adjustBorderFig(FigRectangle pic,FigRectangle rect2,FigRectangle rect3){
		float bottomY = pic.getRightLowY();
		
		if(rect2.getRightLowY() > bottomY){
			bottomY = rect2.getRightLowY();
		}
		
		if(rect3.getRightLowY() > bottomY){
			bottomY = rect3.getRightLowY();
		}
		
		// adjust() is called after each setRightLowY so each rectangle recomputes from its new
		// corner.
		pic.setRightLowY(bottomY);
		rect2.setRightLowY(bottomY);
		rect3.setRightLowY(bottomY);
		
		pic.adjust();
		rect2.adjust();
		rect3.adjust();
	}
	
	
	/**
	 * Returns the first rectangle tagged 间隔图边界; when none is found, the border cached from an
	 * earlier picture is returned.
	 */
	private FigRectangle getPicRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("间隔图边界"))
			    {
			    	picBorderFig = (FigRectangle)fig;
			    	break;
			    }
			  
			}
		}
		
		return picBorderFig;
	}
	
/**
 * Centres newFigs on the picture border, adds dispatch-number text next to each device, then
 * recentres and scales everything to the border; picBorderFig and newFigs must already be set by
 * drawPic.
 */
private void adjustFig(DrawPanel drawPanel, TableBean tableBean){
		
		
		ArrayList<FigTextbox> xckTextPicForAdjust = new ArrayList<FigTextbox>();//隔离开关调度号文本,按0.8缩放
		ArrayList<FigTextbox> mizhutouTextPicForAdjust = new ArrayList<FigTextbox>();//接地刀闸调度号文本,按0.6缩放
		float grect_left = 0;
		float grect_right = 0;
		float grect_top = 0;
		float grect_bottom = 0;
        float c_x, c_y;
        
        // The border's centre (c_x, c_y) and size drive both recentring calls and the final
        // scaling.
        grect_left = picBorderFig.getLeftTopX();
		grect_right = picBorderFig.getRightLowX();
		grect_top = picBorderFig.getLeftTopY();
        grect_bottom = picBorderFig.getRightLowY();
        float rect_width = grect_right - grect_left;
        float rect_height = grect_bottom - grect_top;
        c_x = grect_left + rect_width/2;
        c_y = grect_top + rect_height/2;
        // Devices are centred before the text boxes are placed, so label positions are computed
        // from the recentred device coordinates.
        CopyTool.ajustFigsToBorder(newFigs, c_x, c_y); 
		// textList is replaced, so it holds only labels created by this call.
		textList = new ArrayList<Fig>();
		
		//记录dpFig与dispatchNumber映射关系
		Map<String,String> dpAndDisPatchMapping = new HashMap<String,String>();
		
		//遍历新图元,为设备加上调度号文本
		for (int i = 0; i < newFigs.size(); i++) {
			// afterText stays null for figures without a label and is stored that way in the
			// mapping at the end of the loop.
			Fig fig = newFigs.get(i);
			if(fig.getId() == 159 ){
				System.out.println();
			}
			String afterText = null;
			if(fig instanceof FigIcon){
				FigIcon figIcon = (FigIcon) fig;
				// Breaker labels: icons whose type postfix is "xck" look up the number by their
				// first key, others by their record name.
				if(figIcon.gettablename().trim().equals("breaker"))
				{
		
		              float posx = figIcon.getCenterX();
		              float posy = figIcon.getCenterY();
		              if("xck".equals(figIcon.getIconType().getType_postfix())){
		            	  afterText = SQLAction_jk.getDispatchNumber("breaker",figIcon.getKeysList().get(0)+"");
		              }else{
		            	  afterText = SQLAction_jk.getDispatchNumber("breaker",figIcon.getRecordname());
		              }
					if (null != afterText) {
						// In region "FS" breaker labels sit 12 units lower.
						if("FS".equals(SystemConfig.getLocalRegion())){
							posy += 12;
						}
						if(IntervalConfig.isBreakerNumLeft){
							// Left placement ends the text 15 units before the icon centre: centre 200
							// with text width 40 gives x = 145.
							Font  afontHN = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipPicFontSize());
							int awidthHN = drawPanel.getFontMetrics(afontHN).stringWidth(afterText);
							FigTextbox textFig = PicRobotMethod.create_Textbox(
									drawPanel, posx - 15 - awidthHN,
									posy - 6, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add((Fig) textFig);
						}else{
							// Right placement puts the text start 15 units to the right of the
							// icon centre.
							FigTextbox textFig = PicRobotMethod.create_Textbox(
									drawPanel, posx + 15,
									posy - 6, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add((Fig) textFig);
						}
					}
				}
				else if(figIcon.gettablename().trim().equals("powertransformer")){
					
					// Transformer labels use the first key and start 8 units right of the centre
					// and 6 above it.
					float posx = figIcon.getCenterX();
					float posy = figIcon.getCenterY();
					
					afterText = SQLAction_jk
							.getDispatchNumber("powertransformer",
									figIcon.getKeysList().get(0) + "");
					if(afterText != null){
						FigTextbox textFig = PicRobotMethod.create_Textbox(
								drawPanel, posx + 8, posy - 6,
								afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						textList.add((Fig) textFig);
					}
				}else if(figIcon.gettablename().trim().equals("disconnector")){
					// Disconnector labels may be shortened; an empty or null short form skips the
					// figure with continue, so it gets no entry in dpAndDisPatchMapping either.
					float posx = figIcon.getCenterX();
					float posy = figIcon.getCenterY();
					afterText = SQLAction_jk
							.getDispatchNumber("disconnector",
									figIcon.getRecordname() );
					if (null != afterText ) {
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							afterText = IntervalDispatcherNumber.getShortDispatchNumber(afterText);
						}
						if(afterText == null || "".equals(afterText)){
							continue;
						}
						// In auto-set mode IntervalDispatcherNumber positions the text; otherwise
						// the text starts 13 left of the centre and is collected for 0.8 scaling.
						if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
							textList.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, figIcon, afterText));
						}else{
							FigTextbox textFig = PicRobotMethod.create_Textbox(
									drawPanel,  posx - 13,
									posy - 6, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());

							textList.add((Fig) textFig);
							xckTextPicForAdjust.add(textFig);
						}
					}
				}			
				else if(figIcon.gettablename().trim().equals("grounddisconnector"))
				{
					
					// Ground disconnector labels use the icon's left or right edge rather than its
					// centre.
					float posx = figIcon.getCenterX();
					float posy = figIcon.getCenterY();
					float RightLowX=figIcon.getRightLowX();
					float TopX = figIcon.getLeftTopX();
					afterText = SQLAction_jk.getDispatchNumber(
					                                   "grounddisconnector",figIcon.getRecordname());
					if (null != afterText) {
						if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()){
							afterText = IntervalDispatcherNumber.getShortDispatchNumber(afterText);
						}
						if(afterText == null || "".equals(afterText)){
							continue;
						}
						
						// Auto-set mode hands placement to IntervalDispatcherNumber and continues,
						// which also skips the mapping entry for this figure.
						if(AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()){
							textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, figIcon, afterText));
							continue;
						}
						// Left placement starts 8 units left of the icon's left edge and 18 below
						// its centre, and the text is collected for 0.6 scaling.
						if(IntervalConfig.isGroundDisNumLeft){
							Font  afont = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1:0,AutoGenIntervalDefines_jk.getEquipPicFontSize());
							int awidth = drawPanel.getFontMetrics(afont).stringWidth(afterText);
							FigTextbox textFig = PicRobotMethod.create_Textbox(
									drawPanel, TopX - 8,
									posy + 18, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add((Fig) textFig);
							mizhutouTextPicForAdjust.add(textFig);
						}
						else{
							// Right placement starts 8 units past the right edge and 8 below the
							// centre, and this text is not rescaled.
							FigTextbox textFig = PicRobotMethod.create_Textbox(
									drawPanel, RightLowX + 8, posy + 8,
									afterText,  AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add((Fig) textFig);
						}
					}
					
				}else if(figIcon.gettablename().trim().equals("compensator_p")){
					// Compensator and bay-door labels start 8 units right of the centre and 6
					// above it.
					float posx = figIcon.getCenterX();
					float posy = figIcon.getCenterY();
					afterText = SQLAction_jk.getDispatchNumber(
                            "compensator_p", figIcon.getRecordname());
		            if(afterText != null){
		            	FigTextbox textFig = PicRobotMethod.create_Textbox(
								drawPanel, posx + 8,
								posy - 6, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						textList.add((Fig) textFig);
		            }
				}else if(figIcon.getFileInfo().indexOf("网门") >= 0){
					// Icons are treated as bay doors when their file info contains "网门", checked
					// only after every table-name test above has failed.
					float posx = figIcon.getCenterX();
					float posy = figIcon.getCenterY();
					afterText = SQLAction_jk.getDispatchNumber(
                            "baydoor", figIcon.getRecordname());
		            if(afterText != null){
		            	FigTextbox textFig = PicRobotMethod.create_Textbox(
								drawPanel, posx + 8,
								posy - 6, afterText,AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());

						textList.add((Fig) textFig);
		            }
				}
				
			}else if(fig instanceof FigBusLine){
				// Bus section labels are placed 25 units past the line's end point rather than at
				// its centre.
				FigBusLine figBusLine = (FigBusLine) fig;
				if(figBusLine.gettablename().equals("busbarsection")){
					float posx = figBusLine.getLineEndX();
					float posy = figBusLine.getLineEndY();
					afterText = SQLAction_jk
							.getDispatchNumber("busbarsection",
									figBusLine.getRecordname());
					
					if(afterText != null){
						FigTextbox textFig = PicRobotMethod.create_Textbox(
								drawPanel, posx + 25, posy - 6,
								afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add((Fig) textFig);
					}
				}
			}else if(fig instanceof FigCircuitryEnd){		
								
				// Feeder end labels sit 26 left of the centre and 30 below it.
				FigCircuitryEnd fig1 = (FigCircuitryEnd) fig;
				
				if (fig1.gettablename().equals("aclineend")){
					float posx = fig1.getCenterX();
					float posy = fig1.getCenterY();
					// In the chain below, only the first matching pattern is rewritten; for
					// example "甲1线" becomes "甲Ⅰ线".
					afterText =  SQLAction_jk.getDispatchNumber("aclineend",fig1.getRecordname());
					
					//将线路调度号中的1~4线、I~IV线换成罗马数字
					
					 if(afterText.contains("1线")){
						 afterText = afterText.replace("1线", "Ⅰ线");
					 }
					 else if(afterText.contains("2线")){
						 afterText = afterText.replace("2线", "Ⅱ线");
					}
					 else if(afterText.contains("3线")){
						 afterText = afterText.replace("3线", "Ⅲ线");
					}
					 else if(afterText.contains("4线")){
						 afterText = afterText.replace("4线", "Ⅳ线");
					}
					 else if(afterText.contains("I线")){
						 afterText = afterText.replace("I线", "Ⅰ线");
					 }
					 else if(afterText.contains("II线")){
						 afterText = afterText.replace("II线", "Ⅱ线");
					}
					 else if(afterText.contains("4线")){
						 afterText = afterText.replace("III线", "Ⅲ线");
					}
					 else if(afterText.contains("IV线")){
						 afterText = afterText.replace("IV线", "Ⅳ线");
					}
					
					if (null != afterText) {
						FigTextbox textFig = PicRobotMethod.create_Textbox(
								drawPanel, posx - 26, posy + 30,
								 afterText, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add((Fig) textFig);
					}
				}
			}else if(fig instanceof FigEnergyComsumer){
				// Energy consumer labels start 20 units right of the centre.
				FigEnergyComsumer fe = (FigEnergyComsumer)fig;
				if(fe.gettablename().equals("energyconsumer"))
				{
					
					float posx  = fe.getCenterX();
					float posy  = fe.getCenterY();
					afterText = SQLAction_jk.getDispatchNumber("energyconsumer", fe.getRecordname());
					if(afterText != null)
					{
						FigTextbox textFig = PicRobotMethod.create_Textbox(drawPanel, posx +20, posy - 6, afterText, AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add((Fig) textFig);
					} 
				}
				
			}
			
			//保存fig id与标号映射信息
			dpAndDisPatchMapping.put(fig.getId()+"", afterText);
		}
		
		//调整隔离开关调度号文本
		CopyTool.ajustFigToScale2(xckTextPicForAdjust, (float)0.8);
		
		//调整接地刀闸调度号文本
		CopyTool.ajustFigToScale2(mizhutouTextPicForAdjust, (float)0.6);
		
		// Labels join newFigs before the second recentring so they move together with their
		// devices.
		newFigs.addAll(textList);
		CopyTool.ajustFigsToBorder(newFigs, c_x, c_y);
		
        // Bus pictures scale bus lines using the id-to-number mapping and then align lines
        // parallel to the border; other pictures get plain scaling to the border size.
        if(tableBean.table.equals("410")){
        	CopyTool.ajustBusLineToScale(newFigs, rect_width, rect_height,
        			c_x, c_y, dpAndDisPatchMapping);
        	CopyTool.ajustAllFigLineParallel(newFigs, this.picBorderFig);
        }else{
        	CopyTool.ajustFigToScale(newFigs, rect_width, rect_height,
        			c_x, c_y);
        }
		}

	/**
	 * Marks for deletion every figure of the hidden picture except those whose centre lies
	 * strictly inside the border and those tagged as legend or template parts.
	 */
	private void delefigs(){
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList newFigs = new ArrayList();
		ArrayList deleteFigs = new ArrayList();
		// The border comes from getPicRect, so a template without a 间隔图边界 rectangle reuses an
		// earlier border or fails here on null.
		Fig border = getPicRect(SyriLia.newBaseFrame.getDrawPanel());
		
		for(int i=0;i<figs.size();i++)
		{
			Fig fig = (Fig)figs.get(i);
			// Strict comparisons: a figure whose centre lies exactly on the border edge is kept
			// only if one of the tags below matches.
			if(fig.getCenterX() > border.getLeftTopX() && fig.getCenterY() > border.getLeftTopY()
					&& fig.getCenterX() < border.getRightLowX()  && fig.getCenterY() < border.getRightLowY()){
				newFigs.add(fig);
			}
			// Figures tagged 光敏点, 本站主接线图 or 返回主站 under "图例属性" are kept wherever they lie.
			if(fig.getFigsRelationship() != null){
				Object figType = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(figType == null){
					System.out.println();
				}else{
					if(figType!=null&&figType.toString().equals("光敏点")){
						newFigs.add(fig);
					}else if(figType!=null&&figType.toString().equals("本站主接线图")){
						newFigs.add(fig);
					}else if(figType!=null&&figType.toString().equals("返回主站")){
						newFigs.add(fig);
					}
				}
				
				// Template rectangles such as the measurement, YB, TXZT, YFJD and protection boxes
				// are kept even outside the border, because the drawing steps look them up
				// afterwards.
				Object propertyType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(propertyType == null){
					System.out.println();
				}else{
					if(propertyType!=null&&propertyType.toString().equals("量测标题")){
						newFigs.add(fig);
					}else if(propertyType!=null&&propertyType.toString().equals("量测边界")){
						newFigs.add(fig);
					}else if(propertyType!=null&&propertyType.toString().equals("压板边界")){
						newFigs.add(fig);
					}else if(propertyType!=null&&propertyType.toString().equals("通信状态")){
						newFigs.add(fig);
					}else if(propertyType!=null&&propertyType.toString().equals("远方就地")){
						newFigs.add(fig);
					}else if(propertyType!=null&&propertyType.toString().equals("保护边界")){
						newFigs.add(fig);
					}
				}
			}
		}
		// Everything not collected as kept is handed to processDeleteKeyPressed.
		for(Object obj:figs){
			Fig fig = (Fig)obj;
			if(!newFigs.contains(fig)){
				deleteFigs.add(fig);
			}
		}
		
		// Deletion only clears existence flags; the redraw and repaint make the change visible in
		// the hidden frame.
		processDeleteKeyPressed(deleteFigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(deleteFigs.size());
	}
	
	/**
	 * Hides figures by clearing their existence flags and notifying their informers with "exist";
	 * nothing is removed from the manager's lists.
	 */
	protected void processDeleteKeyPressed(ArrayList src){

		// A FigBay is expanded so its member figures are hidden along with the bay itself.
		ArrayList deletedFigs = new ArrayList();
		for (int i = 0; i < src.size(); i++) {
			Fig fig = (Fig) src.get(i);
			//如果要删除的是Bay类型图，则将Bay的图元都加到源上去
			if(fig instanceof FigBay)
				deletedFigs.addAll(((FigBay)fig).getBayFigs());
			deletedFigs.add(fig);
		}
		// Rebinding src means the clear at the end empties this method's expanded list, not the
		// caller's list.
		src = deletedFigs;

		// For each figure, if the current mode is GroupSelectMode every figure in its HisDBLink
		// grid is also flagged as absent; the inner j is local and shadows the field j.
		for (int i = 0; i < src.size(); i++) {
			Fig fig = (Fig) src.get(i);
			HashMap deleteMap = null;
			//将历史数据链接中的图元置为不存在
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager()
							.getCurrentMode();
			if(mode instanceof GroupSelectMode){
				HisDBLink link = ((GroupSelectMode)mode).getHisDBLink();
				for(int t = 0; t<link.getRow(); t++)
					for(int j = 0; j<link.getCol(); j++){
						Fig preFig = (Fig)link.getFig(t,j);
						if(preFig != null) 
							preFig.setExistFlag(false);
					}	
			}
			// Connectors and connect points use setExistFlagWhenOpen; every other figure uses
			// setExistFlag.
			if (fig instanceof Connector)
				((Connector) fig).setExistFlagWhenOpen(false);
			else if (fig instanceof FigConnectPoint)
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			else
				fig.setExistFlag(false);
			// Informers are told "exist" so observers can react to the changed flag; a figure
			// without an informer is skipped.
			Observable informer = fig.getInformer();
			if(informer != null)
				informer.notifyObservers("exist");
		}
		src.clear();
	}
	
	/**
	 * Depth-first walk over connectivity: lines lead to both owners and their own points, points
	 * lead to their line, devices lead to their points; lineMap and figMap stop repeats.
	 */
	private void searchFig(ArrayList<Fig> headFigs, Fig fig) {
		System.out.println("id == " + fig.getId()+"   "+fig.getClass().getName());

		// Lines are added on every entry but expanded only the first time, when their id is
		// recorded in lineMap.
		if (fig instanceof FigZigLine) {
			headFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFig(headFigs, ((FigZigLine) fig).getSrcOwner());
				
				// drawPic and getMeasureFig replace figMap and lineMap before each walk, so an
				// id is treated as visited only within that walk.
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFig(headFigs, ((FigZigLine) fig).getDstOwner());
				
				ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : SRCconnectPoints) {
					searchFig(headFigs, point);
				}
			}
		} else if (fig instanceof FigConnectLine) {
			// Plain connect lines follow the same rule as zig lines.
			headFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFig(headFigs, ((FigConnectLine) fig).getSrcOwner());
				
				if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFig(headFigs, ((FigConnectLine) fig).getDstOwner());
				
				ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : SRCconnectPoints) {
					searchFig(headFigs, point);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			// A point is added once and then leads to its line, which is entered only if not yet
			// in lineMap.
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			if (((FigConnectPoint) fig).getConnectLine() instanceof FigZigLine) {
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if ( zigLine != null) {
					if(lineMap.get(zigLine.getId() + "")==null)
						searchFig(headFigs, zigLine);
				}
			} else if (((FigConnectPoint) fig).getConnectLine() instanceof FigConnectLine) {
				FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (connectLine != null) {
					if(lineMap.get(connectLine.getId() + "")==null)
						searchFig(headFigs, connectLine);
				}
			}
		} else if (fig instanceof FigOval) {
			// Ovals are added but not recorded in figMap; each connect point leads on to
			// point.getFig().
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			FigOval figoval = (FigOval)fig;  
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : SRCconnectPoints) {
				searchFig(headFigs, point.getFig());
			}
		} else {
			// A transformer stops the walk without being added, unless it is the start figure,
			// when headFigs is still empty.
			if((fig instanceof FigIcon )&&((FigIcon) fig).getIconType().getType_name().indexOf("变压器")!=-1&&headFigs.size()!=0){
				System.out.println("搜索到变压器了");
				return;
			}
			// A key that differs from the bare id means the figure has a DB linkage; keys starting
			// with one of the three prefixes are stored as currentEqui.
			if((!getKeyValue(fig.getId()).equals(fig.getId() + ""))&&(getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967") ||
					getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			// The device is recorded as visited before its points are followed, which stops line
			// owners from re-entering it.
			figMap.put(fig.getId()+"", fig);
			// A bus line is included but ends the walk, so branches beyond the bus are not
			// collected.
			if(fig instanceof FigBusLine ){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList SRCconnectPoints = (ArrayList) fig.getConnectPointsArrayList();
			for (int i = 0; i < SRCconnectPoints.size(); i++) {
				searchFig(headFigs, (Fig) SRCconnectPoints.get(i));
			}
		}

	}

	//查找母线时用到
	private void searchFigForBus(ArrayList<Fig> headFigs, Fig fig) {
		// One-level walk from a bus: only the bus itself plus each unvisited icon directly
		// attached to it whose type name contains "接地刀闸", with that icon's point and line.
		System.out.println("id == " + fig.getId()+"   "+fig.getClass().getName());
		if (!headFigs.contains(fig)) {
			headFigs.add(fig);
		}
		
		// The bus is marked visited so a line whose other end is the bus is not taken as a
		// neighbour.
		figMap.put(fig.getId()+"", fig);
		
		ArrayList SRCconnectPoints = (ArrayList) fig.getConnectPointsArrayList();
		for (int i = 0; i < SRCconnectPoints.size(); i++) {
			FigConnectPoint point = (FigConnectPoint)SRCconnectPoints.get(i);
			
			Fig conLine = point.getConnectLine();
			Fig src = null;
			Fig dst = null;
			if (conLine instanceof FigZigLine) {
				src = ((FigZigLine)conLine).getSrcOwner();
				dst = ((FigZigLine)conLine).getDstOwner();
			}else if(conLine instanceof FigConnectLine){
				src = ((FigConnectLine)conLine).getSrcOwner();
				dst = ((FigConnectLine)conLine).getDstOwner();
			}
			
			// The neighbour is whichever owner of the line is not the bus, compared by id.
			Fig otherFig = null;
			if(src.getId() == fig.getId()){
				otherFig = dst;
			}else{
				otherFig = src;
			}
			
			if(figMap.get(otherFig.getId()+"") == null && otherFig instanceof FigIcon){
				FigIcon otherIcon = (FigIcon)otherFig;
				if(otherIcon.getIconType().getType_name().indexOf("接地刀闸") != -1 ){
					if (!headFigs.contains(point)) {
						headFigs.add(point);
					}
					if (!headFigs.contains(conLine)) {
						headFigs.add(conLine);
					}
					lineMap.put(conLine.getId()+"", conLine);
					if (!headFigs.contains(otherFig)) {
						headFigs.add(otherFig);
					}
					figMap.put(otherFig.getId()+"", otherFig);
					System.out.println("搜索到接地刀闸了"+otherFig.getId());
				}
			}
			
			
		}
	}

	/**
	 * Opens a picture in the shared hidden frame SyriLia.newBaseFrame, creating and showing it
	 * first if needed; it uses invokeAndWait and so must be called off the event thread, where
	 * invokeAndWait throws.
	 */
	public static void openIntervalTemplet(FileInfo file) {

		// The frame is created only when the static reference is null; the worker nulls it after
		// each batch, so each batch builds its own frame.
		if (SyriLia.newBaseFrame == null) {
			
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {

						// 主框架窗口
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 获得屏幕大小,先将主框架居中,再移到屏幕外
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			// The frame is clamped to the screen and centred, then immediately moved to (-10000,
			// -1000) so it stays off screen.
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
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
		// A picture already open in the hidden frame is closed before the next one is opened.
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
					// The file's subset name is passed as the file kind and "dis" as the
					// attachment argument.
					SyriLia.newBaseFrame.openPerform(file, file.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void cancelActionProformed(ActionEvent e){
			super.cancelActionProformed(e);
		}
	
	
	
	/**
	 * Ticks every row whose status column reads "0"; rows with status "1" keep their value.
	 */
	public void helpActionProformed(ActionEvent e){
		
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true),i,1);
			}
		}
		this.getIntervalTable().repaint();
	}
	
	/**
	 * Linear search by figure id over the layer; returns the first match, or null when no figure
	 * has this id.
	 */
	private Fig getRealFig(long id) {

		Fig resultFig = null;
		ArrayList tempFigs = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		for (int i = 0; i < tempFigs.size(); i++) {

			Fig fig = (Fig) tempFigs.get(i);
			if (fig.getId() == id) {
				resultFig = fig;
				break;
			}
		}

		return resultFig;
	}

	/**
	 * Unlike getRealFig there is no break, so with several icons or feeder ends sharing the record
	 * name the last one wins; other figure types are ignored.
	 */
	private Fig getRealFigByKeyid(String key) {

		Fig resultFig = null;
		ArrayList tempFigs = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		for (int i = 0; i < tempFigs.size(); i++) {

			Fig fig = (Fig) tempFigs.get(i);
			if(fig instanceof FigIcon)
			{
				if(key.equals(((FigIcon)fig).getRecordname()))
				{
					resultFig = fig;
				}
				
			}else if(fig instanceof FigCircuitryEnd){
				if(key.equals(((FigCircuitryEnd)fig).getRecordname())){
					resultFig = fig;
				}
			}
		}
		
		return resultFig;
	}

	
	/**
	 * Builds the key from the first record linkage's table id, its first field id and its record
	 * id; with no linkage, no records or no fields it returns the id as a decimal string, such as
	 * "12345" for id 12345.
	 */
	public String getKeyValue(long id) {
		String keyID = id + "";
		DBlinkage dBlinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (dBlinkage != null) {
			Vector linkageRecords = dBlinkage.getDBRecordlinkageList();
			if (linkageRecords.size() > 0) {
				DBRecordlinkage record = (DBRecordlinkage) linkageRecords.get(0);
				Iterator iterField = record.getDbFieldLinkage().iterator();
				if (iterField.hasNext()) {
					DBfieldlinkage fieldLink = (DBfieldlinkage) iterField.next();
					keyID = new KeyID(record.getTableID(), fieldLink
							.getFieldID(), record.getRecordID()).getKeyID();
				}
			}
		}
		return keyID;
	}
	
	/**
	 * Returns the last rectangle tagged "压板边界"; when none is found, ybBorderFig keeps whatever an
	 * earlier call stored.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("压板边界"))
			    {
			    	ybBorderFig = (FigRectangle)fig;
			    }
			}
		}
		return ybBorderFig;
	}
	
	/**
	 * Unlike the other getters this keeps its result in a local variable, so it returns null when
	 * no "光字牌边框" rectangle exists.
	 */
	private FigRectangle getGZRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		FigRectangle gzBorder = null;
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("光字牌边框"))
			    {
			    	gzBorder = (FigRectangle)fig;
			    }
			}
		}
		return gzBorder;
	}
	
	/**
	 * Last "通信状态" rectangle, cached in txztBorderFig with the same carry-over rule as getYBRect.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("通信状态"))
			    {
			    	txztBorderFig = (FigRectangle)fig;
			    }
			}
		}
		return txztBorderFig;
	}
	
	/**
	 * Last "远方就地" rectangle, cached in yfjdBorderFig; the worker moves it and adjustBorderFig
	 * extends it.
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("远方就地"))
			    {
			    	yfjdBorderFig = (FigRectangle)fig;
			    }
			}
		}
		return yfjdBorderFig;
	}
	
	/**
	 * Returns the first "量测边界" rectangle and caches it; the relation value is cast to String, so a
	 * non-String value throws ClassCastException.
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(((String)fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")).equals("量测边界"))
			    {
			    	equipBorderFig = (FigRectangle)fig;
			    	break;
			    }
			}
		}
		
		return equipBorderFig;
		
	}
	
	/**
	 * Last "保护边界" rectangle; the worker reads propntBorderFig right after drawPropnt, relying on
	 * this call having set it.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("保护边界"))
			    {
			    	propntBorderFig = (FigRectangle)fig;
			    }
			}
		}
		
		return propntBorderFig;
		
	}
	
	
	/**
	 * Opens a dialog in create mode; the help button is shown because it serves as select-all, and
	 * the apply button is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame){
		UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		CB_220kVEditInterval panel = new CB_220kVEditInterval(baseFrame, CREATE_MODE);
		dialog.addUIPlainDialogContent(panel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * Same dialog in edit mode, which inverts the status rule and changes the title.
	 */
	public static void showEditDialog(BaseFrame baseFrame){
		UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
		CB_220kVEditInterval panel = new CB_220kVEditInterval(baseFrame, EDIT_MODE);
		dialog.addUIPlainDialogContent(panel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * Walks the main diagram from the figure with this id and sorts the walked figures into three
	 * lists; all three keys are always present, possibly with empty lists.
	 */
	private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,String ypSystem, long id) {
		ArrayList figs = new ArrayList<Fig>();
		lineMap = new HashMap<String,Fig>();
		figMap = new HashMap<String,Fig>();
		// getRealFig searches baseFrame, so the walk covers the source diagram even though a
		// drawPanel argument is passed in.
		searchFigForLN(figs, getRealFig(id));
		HashMap<String,ArrayList<Fig>> measure = new HashMap<String,ArrayList<Fig>>();
		measure.put("CBreaker", new ArrayList<Fig>());
		measure.put("ACLineEnd", new ArrayList<Fig>());
		measure.put("Trans", new ArrayList<Fig>());
		
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			// Breakers are icons whose type id is "0".
			if(fig instanceof FigIcon && "0".equals(((FigIcon)fig).getIconType().getType_id())){
				measure.get("CBreaker").add(fig);
			}
			
		}
		
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			// Both FigCircuitryEnd and FigCircuitry count as feeder ends.
			if(fig instanceof FigCircuitryEnd||fig instanceof FigCircuitry){
				measure.get("ACLineEnd").add(fig);
			}
		}
		
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig)figs.get(i);
			if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
				measure.get("Trans").add(fig);
			}
		}
		
		// Sorting makes index 0 the top-left figure of each category, which the worker relies on
		// when it takes get(0).
		srotFigsFotMeasure(measure.get("CBreaker"));
		srotFigsFotMeasure(measure.get("ACLineEnd"));
		srotFigsFotMeasure(measure.get("Trans"));
		
		return measure;
		
	}
	
	/**
	 * Sorts the list in place and returns the same list: top to bottom, then left to right, so (x
	 * 50, y 100) precedes (x 80, y 100), which precedes (x 10, y 120).
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> fig_list)
	{
		Collections.sort(fig_list, new Comparator<Fig>(){
		    public int compare(Fig s1, Fig s2){
		    	// s1's own coordinates are compared with those of s2.getFig().
		    	if(s1.getLeftTopY()<s2.getFig().getLeftTopY())
		    	{
		    		return -1; //按y坐标从小到大排列
		    	}
		    	else if(s1.getLeftTopY()>s2.getFig().getLeftTopY())
		    	{
		    		return 1;
		    	}
		    	else
		    	{
		    		if(s1.getLeftTopX()<s2.getFig().getLeftTopX())
		    		{
		    			return -1;//y坐标相等时按x坐标从小到大排列
		    		}
		    		else if(s1.getLeftTopX()>s2.getFig().getLeftTopX())
		    		{
		    			return 1;
		    		}
		    	}
		        return 0;
		    }           
		});
		return fig_list;
	}
	
	/**
	 * Returns the first "量测边界" rectangle without caching it, or null when the template has none.
	 */
	private FigRectangle getEquipMeasureRect(DrawPanel drawPanel){
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(((String)fig.getFigsRelationship().getRelationHash().get("间隔图模板属性")).equals("量测边界"))
			    {
			    	return (FigRectangle)fig;
			    }
			}
		}
		
		return null;
		
	}
	
	/**
	 * Same walk as searchFig except that a transformer is always added and then ends the branch,
	 * even when it is the start figure.
	 */
	private void searchFigForLN(ArrayList<Fig> headFigs, Fig fig) {
		System.out.println("id == " + fig.getId()+"   "+fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			headFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFigForLN(headFigs, ((FigZigLine) fig).getSrcOwner());
				
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFigForLN(headFigs, ((FigZigLine) fig).getDstOwner());
				
				ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : SRCconnectPoints) {
					searchFigForLN(headFigs, point);
				}
			}
		} else if (fig instanceof FigConnectLine) {
			headFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFigForLN(headFigs, ((FigConnectLine) fig).getSrcOwner());
				
				if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null)//没有遍历过的才进行遍历
					searchFigForLN(headFigs, ((FigConnectLine) fig).getDstOwner());
				
				ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
				for (FigConnectPoint point : SRCconnectPoints) {
					searchFigForLN(headFigs, point);
				}
			}
		} else if (fig instanceof FigConnectPoint) {
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			if (((FigConnectPoint) fig).getConnectLine() instanceof FigZigLine) {
				FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if ( zigLine != null) {
					if(lineMap.get(zigLine.getId() + "")==null)
						searchFigForLN(headFigs, zigLine);
				}
			} else if (((FigConnectPoint) fig).getConnectLine() instanceof FigConnectLine) {
				FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if (connectLine != null) {
					if(lineMap.get(connectLine.getId() + "")==null)
						searchFigForLN(headFigs, connectLine);
				}
			}
		} else if (fig instanceof FigOval) {
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			FigOval figoval = (FigOval)fig;  
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> SRCconnectPoints = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : SRCconnectPoints) {
				searchFigForLN(headFigs, point.getFig());
			}
		} else {
			// Example: starting from a transformer returns a list holding only that transformer.
			if((fig instanceof FigIcon )&&((FigIcon) fig).getIconType().getType_name().indexOf("变压器")!=-1){
				if (!headFigs.contains(fig)) {
					headFigs.add(fig);
				}
				System.out.println("搜索到变压器了");
				return;
			}
			if((!getKeyValue(fig.getId()).equals(fig.getId() + ""))&&(getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967") ||
					getKeyValue(fig.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}
			if (!headFigs.contains(fig)) {
				headFigs.add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine ){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList SRCconnectPoints = (ArrayList) fig.getConnectPointsArrayList();
			for (int i = 0; i < SRCconnectPoints.size(); i++) {
				searchFigForLN(headFigs, (Fig) SRCconnectPoints.get(i));
			}
		}

	}
	
	/**
	 * Returns a copy without the transformer icons; the list passed in is left unchanged.
	 */
	public static ArrayList<Fig> removeTransformer(ArrayList<Fig> newfigs)
	{
		ArrayList<Fig> figs = new ArrayList<Fig>(newfigs);
		for(int i=0;i<newfigs.size();i++)
		{
			Fig fig = newfigs.get(i);
			if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1)
			{
				figs.remove(fig);
			}
		}
		return figs;
	}
	
	
	/**
	 * Gives each feeder end, or each breaker when there is no feeder end, its own set of the four
	 * block rectangles keyed by record name; a repeated record name overwrites the earlier entry.
	 */
	public HashMap<String,LinkedList<FigRectangle>> getIntervalRects(DrawPanel drawPanel,HashMap<String,ArrayList<Fig>> measureFigs){
		
		FigRectangle equipMeasureRect = getEquipMeasureRect(drawPanel);
		FigRectangle ybRect = getYBRect(drawPanel);
		FigRectangle txztRect = getTXZTRect(drawPanel);
		FigRectangle yfjdRect = getYFJDRect(drawPanel);
		
		HashMap<String,LinkedList<FigRectangle>> result = new HashMap<String,LinkedList<FigRectangle>>();
		LinkedList<FigRectangle> list = new LinkedList<FigRectangle>();
		list.add(equipMeasureRect);
		list.add(ybRect);
		list.add(txztRect);
		list.add(yfjdRect);
		
		
		// Feeder ends take priority; breakers are used only when the feeder list is empty.
		if(measureFigs.get("ACLineEnd").size()>0){
			
			for(int i=0;i<measureFigs.get("ACLineEnd").size();i++){
				LinkedList<FigRectangle> rectCopy = new LinkedList<FigRectangle>();
				for(int j=0;j<list.size();j++){
					// The first device reuses the template rectangles; each later one gets clones
					// shifted right by i times (width + 20), so with width 200 the second set
					// moves 220 and the third 440.
					if(i == 0){
						FigRectangle rect = list.get(j);
						addIntoDrawpanel(rect, drawPanel);
						rectCopy.add(rect);
					}else{
						FigRectangle rect = (FigRectangle)list.get(j).clone();
						rect.move(i*(list.get(j).getW()+20), 0);
						addIntoDrawpanel(rect, drawPanel);
						rectCopy.add(rect);
					}
				}
				result.put(measureFigs.get("ACLineEnd").get(i).getRecordname(), rectCopy);
			}
		}else{
		
			for(int i=0;i<measureFigs.get("CBreaker").size();i++){
				FigIcon fig = (FigIcon)measureFigs.get("CBreaker").get(i);
				LinkedList<FigRectangle> rectCopy = new LinkedList<FigRectangle>();
				for(int j=0;j<list.size();j++){
					if(i == 0){
						FigRectangle rect = list.get(j);
						addIntoDrawpanel(rect, drawPanel);
						rectCopy.add(rect);
					}else{
						FigRectangle rect = (FigRectangle)list.get(j).clone();
						rect.move(i*(list.get(j).getW()+20), 0);
						addIntoDrawpanel(rect, drawPanel);
						rectCopy.add(rect);
					}
				}
				result.put(fig.getRecordname(), rectCopy);
			}
		}
		
		return result;
	}
	
	/**
	 * Adds the figure and indexes it by id only when the manager does not already hold it, so
	 * repeated calls with the same figure are harmless.
	 */
	public void addIntoDrawpanel(Fig fig,DrawPanel drawPanel){
		if(!drawPanel.getManager().getAllFigs().contains(fig)){
			drawPanel.getManager().addFig(fig);
			drawPanel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		}
	}
	
	/**
	 * Returns the last rectangle tagged "遥信边界", or null when none exists.
	 */
	private FigRectangle getPointRect(DrawPanel drawPanel,Fig fig){
		FigRectangle pointRect = null;
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<allfigs.size();i++)
		{
			Fig afig=(Fig)allfigs.get(i);
			if(afig.getFigsRelationship()!=null&&afig.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null)
			{		    
			    if(((String)afig.getFigsRelationship().getRelationHash().get("间隔图模板属性")).equals("遥信边界"))
			    {
			    	pointRect = (FigRectangle)afig;
			    }
			}
		}
		return pointRect;
	}
	
	/**
	 * Takes the last breaker icon (type id "0") in the panel and draws its three phase indications
	 * next to it; with no breaker or no name found it draws nothing.
	 */
	private void drawYX(DrawPanel drawPanel){
		FigIcon breaker = null;
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<allfigs.size();i++)
		{
			Fig fig=(Fig)allfigs.get(i);
			if(fig instanceof FigIcon && "0".equals(((FigIcon)fig).getIconType().getType_id())) {
				breaker = (FigIcon)fig;
			}
		}
		
		if(breaker == null){
			return;
		}
		
		// The breaker name is the text between the last "." and the last "断路器" of the queried
		// name, so the name must contain "断路器" after its last dot.
		KeyID kid = new KeyID(breaker.getRecordname()).deriveID(null);
        String breakName = null;
        String temp = SQLAction_jk.queryNameByKeyid(kid.getKeyID());
        if (temp == null){
        	breakName = "无ID";
        	return;
        }else {
        	breakName = temp.substring(temp.lastIndexOf(".")+1, temp.lastIndexOf("断路器"));
        }
        drawYXInPic(breaker,drawPanel,breakName);
	}
	
	/**
	 * Builds a three-row table of phase text and phase icon inside the point rectangle, grows the
	 * rectangle to fit, draws the separator lines, then moves the whole group next to the breaker.
	 */
	private void drawYXInPic(Fig breaker,DrawPanel drawPanel,String breakerName){
		FigRectangle rect = getPointRect(drawPanel,breaker);
		if(rect == null){
			return;
		}
		KeyID  kidA = null;
		KeyID  kidB= null;
		KeyID  kidC = null;
		Fig  pointFigA= null;
        Fig pointFigB= null;
        String iconName = null;
        FigIcon breakerFig = null;
		// Each row starts 10 units below the previous one, and each icon starts 40 units right of
		// its text.
		float offsetX = 10;//文本距离pointrect的x坐标 
		float offsetY = 10;//图标距离pointRect的y坐标
		float textPosX = (rect.getLeftTopX()+offsetX);
		float textPosY = (rect.getLeftTopY()+offsetY);
		float breakerWidth = 40;
		int fontSize = 30;
		SVGExchangeAttribute a = new SVGExchangeAttribute();
		a.setStokeColor(new Color(255,255,255));
		a.setLineWidth(2);
		a.setLineStyle(1);
		
		List newFigs = new ArrayList();
		
		newFigs.add(rect);
		//处理A相
		kidA = kidB = kidC = new KeyID(breaker.getRecordname());
		// Each phase's icon is bound to the breaker key derived with pnt_value_1, pnt_value_2 or
		// pnt_value_3.
		kidA = kidA.deriveID("pnt_value_1");
		kidB = kidB.deriveID("pnt_value_2");
		kidC  = kidC.deriveID("pnt_value_3");
		
		//画文本
		FigTextbox atext = PicRobotMethod.create_Textbox(drawPanel, textPosX, textPosY, breakerName+"A相", "宋体",
				fontSize, false, false, false, 7);
		//画描述图标
		String file_Name = AutoGenIntervalDefines_jk.getBreakA();
		// The icon file names for phases A, B and C come from configuration and are trimmed before
		// use.
		FileInfo fi = new FileInfo(file_Name.trim());
		breakerFig = PicRobotMethod.create_FigIcon(drawPanel, fi, atext.getRightLowX()+breakerWidth, textPosY);
		breakerFig.setRecordname(kidA.getKeyID());
		if (fi != null) {
            iconName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                }
        breakerFig.setIconType(IconTypeParser.getIconType("." + iconName));
		
        newFigs.add(atext);
        newFigs.add(breakerFig);
        
		// The next row starts 10 units below the bottom of this row's text.
		textPosY  = atext.getRightLowY()+offsetY;
		
		//处理B相
		//画文本
		FigTextbox btext = PicRobotMethod.create_Textbox(drawPanel, textPosX, textPosY, breakerName+"B相", "宋体",
				fontSize, false, false, false, 7);
		//画描述图标
		file_Name = AutoGenIntervalDefines_jk.getBreakB();
		fi =new FileInfo(file_Name.trim());
		breakerFig = PicRobotMethod.create_FigIcon(drawPanel, fi, btext.getRightLowX()+breakerWidth, textPosY);
		breakerFig.setRecordname(kidB.getKeyID());
		if (fi != null) {
            iconName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                }
        breakerFig.setIconType(IconTypeParser.getIconType("." + iconName));
        newFigs.add(btext);
        newFigs.add(breakerFig);
		
		textPosY = btext.getRightLowY()+offsetY;
		
		
		//处理C相
		//画文本
		FigTextbox ctext = PicRobotMethod.create_Textbox(drawPanel, textPosX, textPosY, breakerName+"C相", "宋体",
				fontSize, false, false, false, 7);
		//画描述图标
		file_Name = AutoGenIntervalDefines_jk.getBreakC();
		fi = new FileInfo(file_Name.trim());
		breakerFig = PicRobotMethod.create_FigIcon(drawPanel, fi, ctext.getRightLowX()+breakerWidth, textPosY);
		breakerFig.setRecordname(kidC.getKeyID());
		if (fi != null) {
            iconName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                }
        breakerFig.setIconType(IconTypeParser.getIconType("." + iconName));
		
        // The rectangle's bottom-right corner is set 10 units beyond the last icon, so it encloses
        // all three rows.
        rect.setRightLowX(breakerFig.getRightLowX()+offsetX);
        rect.setRightLowY(breakerFig.getRightLowY()+offsetY);
        rect.adjust();
        
        newFigs.add(ctext);
        newFigs.add(breakerFig);
        
		//画平行线
        float AH_y = (btext.getLeftTopY()+atext.getRightLowY())/2;
        // Horizontal separators sit halfway between adjacent rows of text, and the vertical one
        // halfway between the text column and the C-phase icon.
        Fig AHfig = PicRobot.create_Line(drawPanel, rect.getLeftTopX(), AH_y, rect.getRightLowX(), AH_y, a);
        
        float BH_y = (ctext.getLeftTopY()+btext.getRightLowY())/2;
        Fig BHfig = PicRobot.create_Line(drawPanel, rect.getLeftTopX(), BH_y, rect.getRightLowX(), BH_y, a);
        
        float LH_x = (breakerFig.getLeftTopX()+ctext.getRightLowX())/2;
        Fig LHfig = PicRobot.create_Line(drawPanel, LH_x, rect.getLeftTopY(), LH_x, rect.getRightLowY(), a);
       
        newFigs.add(AHfig);
        newFigs.add(BHfig);
        newFigs.add(LHfig);
       
        
        // Horizontal shift happens only when the box would pass 10 units inside the border's right
        // edge: with border right 1000, box centre 950 and width 200, the shift is 990 - 100 - 950
        // = -60, putting the right edge at 990.
        float ft_x = 0;
        if(rect.getRightLowX() > (picBorderFig.getRightLowX()-10)){
        	ft_x = (picBorderFig.getRightLowX()-10) - rect.getW()/2 - rect.getCenterX();
        }
        // The vertical shift centres the box on the breaker's centre line.
        float ft_y = breaker.getCenterY()-rect.getCenterY();
        
        // Every figure in the group gets the same shift, so their relative layout is kept.
        for(Object obj:newFigs){
        	Fig fig = (Fig)obj;
        	fig.move(ft_x, ft_y);
        }
	}
	
	
	/**
	 * Row model for the interval table; column classes and the editable cells are derived from the
	 * row contents.
	 */
	class IntervalTableModel extends DefaultTableModel{
		
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data,Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The column class comes from row 0, which makes column 1 a Boolean column and gives it a
		 * check-box editor.
		 */
		public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
		}
		
		/**
		 * Rows with status "1" are read-only; columns 2, 3 and 4 are never editable, which leaves
		 * the tick box of status-0 rows as the only visible editable cell.
		 */
		public boolean isCellEditable(int row, int column) {
			String sign = (String)getValueAt(row, 5);
			boolean flag = true;
			if(sign.equals("1")){
				flag = false;
			}
			
			if(column == 2 || column == 3 || column == 4){
				flag = false;
			}
			
			return flag;
			
		}
		
	}
	
	/**
	 * Check-box renderer for the tick column; colours follow the status column, not row selection.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {	
		Color bColor;
		
		public BooleanRenderer(Color b) {
			super();
			bColor = b;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}

		/**
		 * Colours are reset to the table defaults on each call because the same component is
		 * reused for every row.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				
				String sign = table.getValueAt(row, 5).toString();
				
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
				
			
			    // Status-1 rows get a blue-grey background with black text, matching
			    // IntervalCellRender.
			    if(sign.equals("1")){		
			    	 super.setBackground(new Color(186,201,235));
			         super.setForeground(Color.BLACK);
			     }
			
			    // A null value shows as unticked.
			    this.setSelected((value != null && ((Boolean) value).booleanValue()));
			    
			    return this;
		}

	}
	
	
	
	/**
	 * Text renderer for columns 2 to 5; for any column other than 0 it resets colours to the table
	 * defaults, so selection colouring is replaced there.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;
		
		public IntervalCellRender(Color b) {
			super();
			bColor = b;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The default renderer configures the text first; the colour changes below act on that
			// same component.
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			String sign = table.getValueAt(row, 5).toString();
			
			if(column != 0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
		
		    if(sign.equals("1")){		
		    	 super.setBackground(new Color(186,201,235));
		         super.setForeground(Color.BLACK);
		     }
		
		     return cell;
		}

	}
	
	/**
	 * Per-row data read by the worker: the start figure id, the key or bay id, the table id
	 * string, the picture file name and the status string.
	 */
	class TableBean{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		
		/**
		 * Equality compares table, picture, sign and selected, but not id or key; this is what the
		 * duplicate-row check in getIntervalTableModel relies on.
		 */
		public boolean equals(Object obj){
			if(obj instanceof TableBean){
				TableBean bean = (TableBean)obj;
				if(bean.table.equals(table) && bean.picture.equals(picture) && bean.sign.equals(sign) && bean.selected == selected){
					return true;
				}else{
					return false;
				}
			}
			return false;
		}
	
	}
	
}
