/*
 * Lists transformer equipment from the open one-line diagram in a checkbox table and, for each
 * ticked row, builds and saves a two-page interval picture in a hidden second frame. The table
 * model is built once, from the selected figures or from all figures when none are selected. Each
 * row's TableBean keeps the source figure id and the equipment key, and bayidHashMap maps that key
 * back to a transformer or winding id. On confirm a worker thread fills page one and then page
 * two. Border rectangles found by template tags are kept in fields, so each drawing step depends
 * on positions that earlier steps set.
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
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
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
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

/**
 * Content panel hosted by a UIPlainDialog (see showCreateDialog). The dialog drives it through the
 * title and button-text getters and through the confirm, cancel and help hooks; the help button is
 * relabelled as select-all.
 */
public class Xfmr_AutoGenIntervalByModel4TJ extends UIPlainDialogPanel {
	
		private JScrollPane intervalScrollPane = null;

		private JTable intervalTable = null;

		private DefaultTableModel intervalTableModel = null;

		/**
		 * Frame showing the source one-line diagram. Its draw panel supplies the selected or all
		 * figures, the database linkage read by getKeyValue, and the figures copied into page one.
		 * After each generated row it is closed and reopened on the EDT.
		 */
		private BaseFrame baseFrame = null;
		
		/**
		 * Names of the interval pictures currently on the file server. It stays empty when the
		 * listing in initData throws.
		 */
		private Vector allPictrue = new Vector();
		
		/**
		 * Set by searchFig when a visited figure's linked key starts with one of three fixed
		 * prefixes, so the last such figure wins. confirmActionProformed clears it to null before
		 * each batch.
		 */
		private String currentEqui=null;

		/**
		 * The two mode values compared against mode. In CREATE_MODE a row is locked when its
		 * picture already exists, and in EDIT_MODE when it does not; showCreateDialog always
		 * passes CREATE_MODE.
		 */
		private static int CREATE_MODE = 1;

		private static int EDIT_MODE = 2;

		private int mode;

		/**
		 * Template rectangles located by scanning a page's figures for a tag in their relation
		 * hash. Each getter assigns its field only on a match, and the last matching figure wins.
		 * They are fields because later steps read them: drawPic reads txzt and yb, drawEquip
		 * reads yfjd, the worker levels the pic and equip bottoms, and getTapRect reads pic.
		 */
		private FigRectangle ybBorderFig = null;
		private FigRectangle txztBorderFig = null;
		private FigRectangle yfjdBorderFig = null;
		private FigRectangle picBorderFig = null;
		private FigRectangle equipBorderFig = null;
		/**
		 * equipBorderFig1 and equipBorderFig2 are new rectangles that drawEquip creates when it
		 * splits the measurement border into two or three winding columns. equipBorderFig2 is only
		 * assigned for three windings, which is why the worker null-checks both before using them.
		 */
		private FigRectangle equipBorderFig1 = null;
		private FigRectangle equipBorderFig2 = null;
		private FigRectangle propntBorderFig = null;
		private FigRectangle tagBorderFig = null;
		
		/**
		 * Visited sets for searchFig, keyed by figure id as a string: figMap holds non-line
		 * figures already collected and lineMap holds zig lines already followed. drawPic replaces
		 * both with empty maps before each walk, so the previous row's walk cannot block this one.
		 */
		private HashMap<String,Fig> figMap = new HashMap<String, Fig>();
		private HashMap<String,Fig> lineMap = new HashMap<String, Fig>();
		/**
		 * Chooses the per-winding path. True gives one table row per winding, descriptions from
		 * queryDescrForTransWind and measurements from drawEquipForTransWind. False gives one row
		 * per transformer, drawn by drawEquip with two or three columns.
		 */
		private boolean isXmfrSplit = true;	//是否是变压器拆分
		/**
		 * Maps the key written into a table row to the id the measurement drawing queries with:
		 * split mode stores bay id to winding id, and unsplit mode stores changeId's result to the
		 * original transformer id. drawEquip looks this map up with the row key after a round trip
		 * through Long.parseLong, so only keys whose decimal text is canonical match; "0123" comes
		 * back as "123" and misses.
		 */
		private HashMap<String,String> bayidHashMap = new HashMap<String, String>();
		/**
		 * Figures standing for the primary diagram on page one. drawPic sets them either from the
		 * pasted copy or from the template's own devices, and adjustFig reads them for scaling and
		 * dispatch-number labels. An empty list means adjustFig adds no labels.
		 */
		ArrayList <Fig> newFigs;
		
		private boolean isNewFlat = true;	//是否使用了新的模板文件
		
		private static final String TAPNAME = "tap";	//档位表名称
		private static final String HIGHWINDING = "HIGH_WINDING";	//高压侧绕组
		private static final String MIDWINDING = "MID_WINDING";	//中压侧绕组
		private static final String LOWWINDING = "LOW_WINDING";	//低压侧绕组
		
		/**
		 * Counts the ticked rows processed by the worker thread; it is never reset, so it
		 * accumulates across confirms.
		 */
		int j = 0;
		
		/**
		 * Appended to the completion message. drawPic sets it in template mode when the device
		 * count or a device type does not match, and clears it at the start of each template-mode
		 * pairing.
		 */
		String warnMessage = "";
		
		/**
		 * True only when the path field names a remote file that exists. In that case drawPic maps
		 * the template's devices instead of pasting a copy, and adjustFig skips centring and
		 * scaling.
		 */
		private boolean isIntervalModel = false;	//是否使用模板
		
		private JTextField graphPathTextField = null;
		private JButton selectGraphButton = null;
		private JPanel jPanel = null;

		/**
		 * initData must run before initUI. initUI builds the table model, and each row's lock
		 * state is decided by looking up its picture name in allPictrue.
		 */
		public Xfmr_AutoGenIntervalByModel4TJ(BaseFrame baseFrame, int mode ,boolean isXmfrSplit) {		
			this.baseFrame = baseFrame;
			this.mode = mode;
			this.isXmfrSplit = isXmfrSplit;
			initData();
			initUI();
		}

		/**
		 * Fills allPictrue with the names listed under the region's display/interval folder on the
		 * local domain. Any of the four caught exceptions is printed and leaves the empty vector,
		 * so in CREATE_MODE no row is locked and in EDIT_MODE every row is.
		 */
		private void initData(){	//初始化所有的间隔图
			try {
				allPictrue = FileServ.listFileName(DomainManager
						.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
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
		 * Null layout, so every child is placed with absolute bounds: the template chooser band at
		 * the top (y 5 to 65) and the table's scroll pane starting just below it at y 67.
		 */
		private void initUI() {
			setLayout(null);
			this.setSize(new Dimension(707, 459));
			this.add(getIntervalScrollPane(), null);
			this.add(getJPanel());
		}

		public String getConfirmButtonText() {
			return "确定";
		}

		public String getCancelButtonText() {
			return "取消";
		}

		private JScrollPane getIntervalScrollPane() {
			if (intervalScrollPane == null) {

				// The scroll pane must be assigned before getIntervalTable runs, because the
				// table's renderers take their colour from intervalScrollPane.getBackground().
				// Calling setViewportView first would read a null field.
				intervalScrollPane = new JScrollPane();
				
				intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));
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
		   * Columns in model order are: 0 the TableBean, 1 the tick box, 2 the equipment code, 3
		   * the description, 4 the picture name and 5 the lock state. Columns 0, 2 and 5 are
		   * squeezed to width 0, so they stay in the model for the worker and renderers without
		   * showing. With AUTO_RESIZE_OFF, the visible widths 50 + 300 + 345 = 695 fit the
		   * 700-wide scroll pane.
		   */
		  private JTable getIntervalTable() {
		        if (intervalTable == null) {
		            intervalTable = new JTable(getIntervalTableModel());
		            intervalTable.setRowHeight(20);
		            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		            // Max, min and preferred width all have to be 0. A TableColumn clamps its
		            // preferred width to its minimum (15 by default), so setting only the
		            // preferred width would leave a visible sliver.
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

		            IntervalCellRender render = new IntervalCellRender(intervalScrollPane
		                    .getBackground());
		            BooleanRenderer rend = new BooleanRenderer(intervalScrollPane
		            		.getBackground());
		            // The checkbox renderer goes on column 1 only. Columns 2 to 5, the hidden ones
		            // included, use IntervalCellRender, so every text cell shares the lock-state
		            // highlight.
		            intervalTable.getColumnModel().getColumn(1).setCellRenderer(rend);

		            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
		                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
		                        render);
		            }
		        }
		        return intervalTable;
		    }

		/**
		 * Built once and cached, so later calls, including each iteration of helpActionProformed,
		 * return the same model. keysId, keysList and table are parallel lists filled in lockstep,
		 * one entry each per candidate row. Index j in the final loop therefore reads the figure
		 * id, equipment key and table name of the same candidate.
		 */
		private DefaultTableModel getIntervalTableModel() {
			
			if (intervalTableModel == null) {
				Vector bodyV = new Vector();// 表的每行的结果集
				Vector tempV = null;// 单位临时数据

				int i = 0;
				ArrayList keysList = new ArrayList();
				ArrayList keysId = new ArrayList();
				ArrayList table = new ArrayList();
				
				// The selected figures decide the candidates. A selected FigBay contributes its
				// member icons, a selected FigIcon contributes itself, and other figure types are
				// ignored. With nothing selected, the else branch scans every figure on the layer
				// manager instead.
				ArrayList connectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
				if (connectedFigs.size() > 0) {
					for (int j = 0; j < connectedFigs.size(); j++) {
						Fig connectedFig = (Fig) connectedFigs.get(j);
						if(connectedFig instanceof FigBay){
							ArrayList bayFigs  =((FigBay)connectedFig).getBayFigs();

							for (int k = 0; k < bayFigs.size(); k++) {
								Fig bayFig = (Fig) bayFigs.get(k);
								if (bayFig instanceof FigIcon) {
									FigIcon icon = (FigIcon) bayFig;
									IconType type = icon.getIconType();
									// Icons whose type has no table names are skipped. A type with
									// several table names uses isBay(list) to find the first "407"
									// or "412" entry and takes the key and table name at that same
									// index. A type with one table name is tested through its
									// linked key instead.
									if (type.getTableNames().size() > 0) {
										
										if(type.getTableNames().size()>1){
											int num = isBay(type.getTableNames());
											if(num!=-1){
												 keysId.add(new Long(icon.getId()));
				                                 keysList.add(icon.getKeysList().get(num));
				                                 table.add(type.getTableNames().get(num).toString());
											}
										}else{
										   // Inside a FigBay, the single-table case adds changeId
										   // of the linked key with no per-winding split. Unlike
										   // the plain FigIcon branch, it records nothing in
										   // bayidHashMap.
										   if (isBay(icon.getId())) {
		                                   	keysId.add(new Long(icon.getId()));
		                                   	keysList.add(changeId(getKeyValue(icon.getId())));
		                                   	table.add(type.getTableNames().get(0).toString());
		                                   	}
										}
									}
								}
							}
						} else if (connectedFig instanceof FigIcon) {
							FigIcon icon = (FigIcon) connectedFig;
							IconType type = icon.getIconType();
							if (type.getTableNames().size() > 0) {
								
								if(type.getTableNames().size()>1){
									int num = isBay(type.getTableNames());
									if(num!=-1){
										 keysId.add(new Long(icon.getId()));
		                                 keysList.add(icon.getKeysList().get(num));
		                                 table.add(type.getTableNames().get(num).toString());
									}
								}else{
								   if (isBay(icon.getId())) {
									// Split mode: the icon's key gives a transformer id,
									// queryXfmrsById lists its windings, and column 0 of each
									// result row is one winding id. Each winding becomes its own
									// row keyed by its bay id, and all of these rows share the
									// icon's figure id. bayidHashMap remembers which winding each
									// bay id stands for.
									if( isXmfrSplit()){	//拆分变压器
										Vector xfmr = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for(int m=0;m<xfmr.size();m++){
											String xmfr = ((Vector)xfmr.get(m)).get(0).toString();
											String bid =  getBayId(xmfr);
	                                    	keysId.add(new Long(icon.getId()));
	                                    	keysList.add(bid);
	                                    	
	                                    	KeyID figId = new KeyID(xmfr);
	                                    	// The winding id passed through deriveID(null)
	                                    	// supplies the row's table name. changeId and
	                                    	// isBay(long) use the same derivation to read a key's
	                                    	// table id.
	                                    	figId = figId.deriveID(null);
	                                    	table.add(figId.getTableName());
	                                    	
	                                    	
	                                    	bayidHashMap.put(bid, xmfr);
										}
									}else{	//没有拆分变压器
										// Unsplit mode gives one row per transformer icon. The row
										// is keyed by changeId of the transformer id, which is
										// that id itself or its bay id when
										// SQLAction_jk.IS_WITH_BAY_ID is set. bayidHashMap points
										// back to the original transformer id for drawEquip.
										keysId.add(new Long(icon.getId()));
			                           	String xmfr = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));	//原来的ID
			                           	String newXmfr = changeId(xmfr);
			                           	keysList.add(newXmfr);
			                           	table.add(type.getTableNames().get(0).toString());
			                           	bayidHashMap.put(newXmfr, xmfr);
									}
                                 	
                                 	}
								}
							}
						}
					}
				} else {
					// 如果没有选中设备则默认为选择所有的变压器
					ArrayList figs = baseFrame.getDrawPanel()
							.getManager().getLayManager().getAllFigs(false);
					// Same per-icon logic as the selected-FigIcon branch, applied to every figure.
					// FigBay figures are not expanded here, so only top-level icons become
					// candidates.
					for (int j = 0; j < figs.size(); j++) {
						Fig connectedFig = (Fig) figs.get(j);
						if (connectedFig instanceof FigIcon) {
							FigIcon icon = (FigIcon) connectedFig;
							IconType type = icon.getIconType();
							if (type.getTableNames().size() > 0) {
								
								if(type.getTableNames().size()>1){
									int num = isBay(type.getTableNames());
									if(num!=-1){
										 keysId.add(new Long(icon.getId()));
		                                 keysList.add(icon.getKeysList().get(num));
		                                 table.add(type.getTableNames().get(num).toString());
									}
								}else{
								   if (isBay(icon.getId())) {
									if( isXmfrSplit()){	//拆分变压器
										Vector xfmr = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for(int m=0;m<xfmr.size();m++){
											String xmfr = ((Vector)xfmr.get(m)).get(0).toString();
											String bid =  getBayId(xmfr);
	                                    	keysId.add(new Long(icon.getId()));
	                                    	keysList.add(bid);
	                                    	
	                                    	KeyID figId = new KeyID(xmfr);
	                                    	figId = figId.deriveID(null);
	                                    	table.add(figId.getTableName());
	                                    	
	                                    	
	                                    	bayidHashMap.put(bid, xmfr);
										}
									}else{	//没有拆分变压器
										keysId.add(new Long(icon.getId()));
			                           	String xmfr = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
			                           	String newXmfr = changeId(xmfr);
			                           	keysList.add(newXmfr);
			                           	table.add(type.getTableNames().get(0).toString());
			                           	bayidHashMap.put(newXmfr, xmfr);
									}
                                 	
                                 	}
								}
							}
						}
					}
				}

				String pictureName = baseFrame.getPictureName();
				// Each key and figure id is parsed with Long.parseLong, so every collected key
				// must be decimal text. A non-numeric or null key throws here, and nothing in this
				// method catches it, so the model is not built.
				for (int j = 0; j < keysList.size(); j++) {
					long key = Long.parseLong(keysList.get(j).toString());
					long id = Long.parseLong(keysId.get(j).toString());
					String tablename = (String) table.get(j);
					String equip = SQLAction_jk.queryCodeByKeyValue(key + "");// 设备
					// The equipment code becomes part of a file name: every '/' is removed, then
					// only the first '.' is cut out. For example, "A.B/1.C" becomes "A.B1.C" and
					// then "AB1.C".
					equip = equip.replaceAll("/", "");
					
					//去掉第一个点号
					int currentIndex = equip.indexOf('.');
					if(currentIndex!=-1){
						equip = equip.substring(0,currentIndex)+equip.substring(currentIndex+1);
					}
					String descr = null;;
					if(isXmfrSplit()){
						descr = SQLAction_jk.queryDescrForTransWind(key + "");// 描述
					}else{
						descr = SQLAction_jk.queryDescrByKeyValue(key + "");// 描述
					}
					
					// Rows with an empty code or description are dropped and only logged. Each
					// row's TableBean carries its own ids, so later steps never rely on the list
					// index matching the table row index.
					if (equip.equals("") || descr.equals("")) {
						System.out.println("表名或者描述为空，key==="
								+ key);

						continue;
					}
					
					tempV = new Vector();
					String state = "0";

					// The picture name is region + "." + code + the interval extension. The same
					// string is checked against allPictrue, shown in column 4 and used by the
					// worker as page one's save name.
					String picName = SystemConfig.getLocalRegion()+"."+equip
							+ FileType.INTERVAL_PIC_TYPE.toString();

					// Lock state "1" means the row cannot be ticked (see isCellEditable), is
					// skipped by select-all and is highlighted. In CREATE_MODE a row locks when
					// its picture already exists, and in EDIT_MODE when it does not; any other
					// mode value leaves every row at "0".
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(picName)) {
							state = "1";
						}

					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(picName)) {
							state = "1";
						} else {
							state = "0";
						}

					}
					// The bean rides in hidden column 0 so the worker can read back id and key for
					// a ticked row. id is the source figure, used by getRealFig; key is used for
					// SQL lookups and for bayidHashMap.
					TableBean tableBean = new TableBean();
					tableBean.id = id;
					tableBean.key = key;
					tableBean.table = tablename;
					tableBean.picture = picName;
					tableBean.sign = state;

					// Value order must match the six titles below and the column indexes used
					// elsewhere: 1 is read as a Boolean, 2 builds the page-two name, 4 is page
					// one's name and 5 is the lock state.
					tempV.add(tableBean);
					tempV.add(new Boolean(false));
					tempV.add(equip);
					tempV.add(descr);
					tempV.add(picName);
					tempV.add(state);
					bodyV.add(tempV);
				}

				Vector title = new Vector();
				title.add(" ");
				title.add(" ");
				title.add("设备ID");
				title.add("设备描述");
				title.add("间隔图名称");
				title.add("标注");

				// IntervalTableModel is used rather than a plain DefaultTableModel so that
				// isCellEditable enforces the lock state and the read-only text columns.
				intervalTableModel = new IntervalTableModel();
				intervalTableModel.setDataVector(bodyV, title);

			}
			return intervalTableModel;
			
		}
		/**
		 * 把变压器绕组ID换成变压器ID，需要时再换成间隔ID
		 * @param id
		 * @return
		 */
		private String changeId(String id){
			KeyID keyid = new KeyID(id);
	    	keyid = keyid.deriveID(null);
	    	// Only a key whose derived table id is 417 is replaced through queryXmfrId. Any other
	    	// key passes through unchanged to the optional bay-id step.
	    	if(keyid.getTableID()==417){
	    		id = SQLAction_jk.queryXmfrId(keyid.getKeyID());
	    	}
	    	// With IS_WITH_BAY_ID set, the result is the bay id, which the model loop later parses
	    	// as a long.
	    	if(SQLAction_jk.IS_WITH_BAY_ID){
	    		id = getBayId(id);
	    	}
	    	return id;
		}
		
		private String getBayId(String xmfr){
			return SQLAction_jk.getBayId(xmfr);
		}
		
		
		/**
		 * Returns the index of the first table name whose text is "407" or "412", or -1 when there
		 * is none. Callers use this index to pick the matching entry from the icon's keys list, so
		 * both lists must line up position for position.
		 */
		private int  isBay(ArrayList type) {
			for(int i=0;i<type.size();i++){
				 if (type.get(i).toString().equals("407") || type.get(i).toString().equals("412") ) {
					return i;
				 }
			}
			return -1;
		}
		/**
		 * Resolves the figure's linked key and tests its derived table id for 417 or 416. A figure
		 * without database linkage gets its own id as text from getKeyValue, and that text is then
		 * parsed as a KeyID.
		 */
		private boolean  isBay(long id) {
				KeyID figId = new KeyID(getKeyValue(id));
				figId = figId.deriveID(null);
				if (figId.getTableID() == 417 || figId.getTableID() == 416 ) {
					return true;
				}
			return false;
		}
		

		public String getTitle() {
			return mode == EDIT_MODE ? "修改间隔图" : "自动生成间隔图";
		}

		public String getTitlePanelTitle() {

			return "批量或者单独生成厂站间隔图";
		}

		public String getTitlePanelContent() {

			return "请在需生成的间隔图上打勾";
		}

		/**
		 * The dialog's help button is relabelled as select-all; helpActionProformed performs the
		 * selection.
		 */
		public String getHelpButtonText() {

			return "全选";
		}

		@Override
		public void confirmActionProformed(ActionEvent e) {
			
			super.confirmActionProformed(e);
			
			// Read on the EDT before the worker starts, so the worker uses the text as it was when
			// the button was pressed. It is final because the anonymous Runnable captures it.
			final String inputFileName = this.getGraphPathTextField().getText().trim();
			if(inputFileName!=null && !"".equals(inputFileName)){	//填写了模板文件
				try {
					// Only an existing remote file sets isIntervalModel to true. When the file is
					// absent or the check throws, the path is logged and the flag keeps its
					// previous value; an empty field sets it to false.
					if (!DataClient.IsRemoteFileExist(new FileInfo(inputFileName))) {	//模板文件不存在
						System.out.println("指定模板"+inputFileName+"不存在。。。用默认模板生成间隔图");
					}else{
						isIntervalModel = true;
					}
				} catch (Exception e1) {
					System.out.println("判断模板"+inputFileName+"是否存在失败："+e1.getMessage());
				}
			}else{
				isIntervalModel = false;
			}
			
			// Cleared before each batch; searchFig sets it again while walking each row's diagram.
			currentEqui =null;
			// All drawing and saving runs on this worker so the EDT stays free.
			// openIntervalTemplet uses SwingUtilities.invokeAndWait, which throws if called on the
			// EDT. UI changes that must happen on the EDT are posted with invokeLater.
			final Thread intervalThread = new Thread(new Runnable() {
				public void run() {
					int k = 0;
					// sampleSave is held true for the whole batch and set back to false after the
					// loop. Each row's exceptions are caught inside the loop, so the reset is
					// reached even when rows fail.
					TopologyMethod.sampleSave = true;
					FileInfo f = null;
					// The page-one template is chosen once per batch: the user's file when it was
					// found, otherwise the default transformer template from
					// AutoGenIntervalDefines_jk.
					if(isIntervalModel){
						f = new FileInfo(inputFileName);
					}else{
						f = new FileInfo(AutoGenIntervalDefines_jk
								.getXfmrIntervalTempletPath());
					}
					// Every model row is visited, but only ticked rows are drawn. Locked rows can
					// never be ticked, so they are skipped.
					for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
						// Exceptions that escape the per-step try blocks end in the catch at the
						// bottom of this loop body. That catch abandons the rest of the row,
						// including its saves, and moves on to the next row.
						try {
							final TableBean id = (TableBean) intervalTableModel.getValueAt(i, 0);

							// 只有选上需要保存的t图才保存
							boolean isSelected = ((Boolean) intervalTableModel
									.getValueAt(i, 1)).booleanValue();

							if (isSelected) {
								j++;
								// Each ticked row starts from a freshly opened page-one template.
								// openIntervalTemplet closes whatever picture the hidden frame
								// holds and opens f again, so drawings from the previous row do
								// not carry over.
								openIntervalTemplet(f);
								IntervalManager intervalManager = new IntervalManager();

								intervalManager.OpenFlat(SyriLia.newBaseFrame,"a");
								// IntervalConfig keeps static state that its draw methods read.
								// isPage and fileName are set here before any page-one drawing and
								// are changed again before page two.
								IntervalConfig.isPage = true;
								
								String fileName = intervalTableModel.getValueAt(i, 4).toString();
								
								//==============在第一页画图=================================
								//在第一頁創建返回主網文字框
								IntervalConfig.fileName = fileName;
								
								DrawPanel drawPanel1 = SyriLia.newBaseFrame.getDrawPanel();
								String drawfileName = baseFrame.getPictureName();
								IntervalConfig.createFigPoke(drawPanel1, drawfileName, "返回主站");
								// Page two's name uses the same region and equipment code as page
								// one's, with "-2" before the extension. For region "R" and code
								// "T1", page one is "R.T1" and page two is "R.T1-2", each followed
								// by the interval extension.
								String twoPicName =  SystemConfig.getLocalRegion()+"."+intervalTableModel.getValueAt(i, 2).toString()+"-2"+FileType.INTERVAL_PIC_TYPE.toString();	//间隔图2名称
								// Page one gets links to the source diagram by its picture name
								// and to page two by twoPicName; page two is created later in this
								// same row.
								IntervalConfig.createFigPokeOpenSpecialFlat(drawPanel1, twoPicName, "间隔图二");
								//在第一頁畫標題
								try{
									// Each drawing step has its own try, so a failing step loses
									// only its own part and the rest of the page is still drawn
									// and saved. The order matters: getTXZTRect places the status
									// block under the plate block, drawPic puts the picture border
									// under whichever of them is drawn, and drawEquip starts the
									// measurement border under the remote/local block.
									IntervalConfig.drawTitle(drawPanel1, id.key+"");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								//在第一頁畫壓板
								try {
									if(IntervalConfig.isDrawYB)
										IntervalConfig.drawYB(getYBRect(drawPanel1),drawPanel1, id.key+"");//壓板
								} catch (Exception e1) {
									e1.printStackTrace();
									
								}
								//在第一頁畫通訊狀態
								try {
									if(IntervalConfig.isDrawTXZT)
										IntervalConfig.drawTXZT(getTXZTRect(drawPanel1),drawPanel1, id.key+"");//通信狀態
								} catch (Exception e1) {
									e1.printStackTrace();
									
								}
								//在第一頁貼一次圖
								try {
								// drawPic receives the equipment key and the source figure id. It
								// finds the picture border, collects the connected figures from
								// the source diagram and fills newFigs for adjustFig.
								drawPic(drawPanel1,id.key+"",id.id+"");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								//在第一頁畫遠方就地
								try {
									if(IntervalConfig.isDrawYFJD)
										IntervalConfig.drawYFJD(getYFJDRect(drawPanel1),drawPanel1, id.key+"");//遠方就地
								} catch (Exception e1) {
									e1.printStackTrace();
									
								}
								//在第一页画量测
								try {
									// Split rows draw a single winding column; unsplit rows draw
									// two or three columns, one per winding of the transformer.
									if(isXmfrSplit()){
										drawEquipForTransWind(drawPanel1, id.key+"", id.id+"");
									}else{
										drawEquip(drawPanel1, id.key+"",id.id+"");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								
								//防止重粘量测边界覆盖一次图
								if(picBorderFig.getRightLowY()>equipBorderFig.getRightLowY()){
									// The copied diagram and the measurement block sit side by
									// side and must end at the same height, so the higher of the
									// two bottoms is lowered to match the other. In this case the
									// winding columns follow the main measurement border. For
									// example, a picture bottom of 700 and a measurement bottom of
									// 600 give 700 for every measurement border.
									equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
									if(equipBorderFig1!=null){
										equipBorderFig1.setRightLowY(picBorderFig.getRightLowY());
									}
									
									if(equipBorderFig2!=null){
										equipBorderFig2.setRightLowY(picBorderFig.getRightLowY());
									}
									equipBorderFig.adjust();
									if(equipBorderFig1!=null){
										equipBorderFig1.adjust();
									}
									if(equipBorderFig2!=null){
										equipBorderFig2.adjust();
									}
									
								}else{
									// Here the measurement block is at least as tall, so only the
									// picture border grows to its bottom. The winding columns
									// already match after drawEquip's own levelling.
									picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
									picBorderFig.adjust();
									
								}
								//调整一次图图元的位置并标注调度编号
								adjustFig(drawPanel1);
								//在第一页画TAP档位
								try {
									// Runs after the bottom levelling and after adjustFig, because
									// getTapRect positions the tap legend from the picture
									// border's final bottom.
									IntervalConfig.drawTap(getTapRect(drawPanel1),drawPanel1, id.key+"", id.id+"");//档位表
								} catch (Exception e1) {
									e1.printStackTrace();
									
								}
								// The Swing preferred size is set from the file property's panel
								// width and height before saving.
								drawPanel1.setPreferredSize(new Dimension((int)drawPanel1.getFileProperty().getDrawPanelWidth(),
				    					(int)drawPanel1.getFileProperty().getDrawPanelHeight()));
								try {
									FileInfo newfile = new FileInfo(fileName);
									// Page one is saved under the name shown in column 4, with the
									// local host name as the third argument. Only
									// UnknownHostException from the host lookup is caught here.
									boolean flag1 = SaveOpenMethod.save(drawPanel1,
											newfile, InetAddress.getLocalHost()
													.getHostName());
									System.out.println("保存文件返回结果 ："+flag1+newfile.getFileName());
								} catch (UnknownHostException e1) {
									
									e1.printStackTrace();
								}
								
								//====================================在第一頁画圖完成=================
								//====================================在第二页画图=================
								
								openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath2()));
								
								DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
								//在第二頁創建返回主網文字框
								IntervalConfig.createFigPoke(drawPanel2,drawfileName, "返回主站");
								IntervalConfig.createFigPoke(drawPanel2, fileName, "间隔图一");
								//在第二頁画标题
								try{
									IntervalConfig.drawTitle(drawPanel2, id.key+"");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								try {
									// IntervalConfig's static file name and flags are switched to
									// page two before OpenFlat "b" and the protection-point
									// drawing, so those calls see page two's settings.
									IntervalConfig.fileName = twoPicName;
									IntervalConfig.isShowFlatA = false;		//第二个模板的第一页不展示出来
									IntervalConfig.isSecondTemplat = true;	//第二个模板画图
									intervalManager.OpenFlat(SyriLia.newBaseFrame,"b");
									IntervalConfig.drawPropnt(getPropntRect(drawPanel2), drawPanel2, id.key+"",4);//保护压板信息
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								//防止重粘量测边界覆盖一次图，设置二次模板的大小
								if((propntBorderFig.getRightLowY()+10) < 945){
									//数据点无法显示全部，设置面板的高度为945
									drawPanel2.getFileProperty().setDrawPanelHeight(945);
								}else{
									// The height chosen is the larger of 945 and 10 below the
									// protection border. A border bottom of 800 gives the 945
									// floor; a bottom of 1200 gives 1210.
									drawPanel2.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
								}
								drawPanel2.setPreferredSize(new Dimension((int)drawPanel2.getFileProperty().getDrawPanelWidth(),
				    					(int)drawPanel2.getFileProperty().getDrawPanelHeight()));
								try {
									FileInfo newfile = new FileInfo(twoPicName);
									boolean flag = SaveOpenMethod.save(drawPanel2,
											newfile, InetAddress.getLocalHost()
													.getHostName());
									System.out.println("保存文件返回结果 ："+flag+newfile.getFileName());
								} catch (UnknownHostException e1) {
									
									e1.printStackTrace();
								}
								
								//================在第二页画圖完成==============================
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										FileInfo binaryfile = new FileInfo(baseFrame
										.getPictureName());
										String binPicName = baseFrame.getFileType();
										GraphicsConfiguration binDefaultscreen = baseFrame
												.getGraphicsConfiguration();
										String binDisOrBay = baseFrame.getDisOrBay();
										baseFrame.closeCurrentPicture();
										baseFrame.openPerform(binaryfile, binPicName,
												binDefaultscreen, binDisOrBay);
										System.out.println(binaryfile+" "+binPicName);
									}
								});

							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// After the loop the hidden template frame is closed and disposed on the EDT,
					// and the window count and frame list are updated. The static reference is
					// nulled so that the next openIntervalTemplet creates a new frame.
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
							// warnMessage holds the last template-mode mismatch, if any, and is
							// appended to the completion message.
							JOptionPane.showMessageDialog(null, "间隔图生成完毕..."+warnMessage);
						}
					});
				}
			});

			// The worker is started from a later EDT event rather than directly here; its body
			// still runs on its own thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					intervalThread.start();
				}
			});
			if(j%2==0){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			
		}

		/**
		 * 量测
		 */
		private void drawEquip(DrawPanel drawPanel1,String id,String figid) {
			String xfmr = bayidHashMap.get(id);
			ArrayList allfigs= drawPanel1.getManager().getAllFigs();
			int figNum = 0;	//量测个数
			for(int i=0;i<allfigs.size();i++){
				Fig fig = (Fig) allfigs.get(i);
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(((String)value).equals("量测边界")){
							equipBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			if(equipBorderFig==null){
				return ;
			}
			
			// When remote/local is drawn, the measurement border starts 10 below that block, so
			// getYFJDRect must already have run on this page.
			if(IntervalConfig.isDrawYFJD && yfjdBorderFig!=null){
				equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
			}
			
			// Rule rows hold the measurement key in column 0 and the label in column 1. The same
			// rules are used for every winding, so each column lists the same labels, bound to a
			// different winding id.
			Vector rule = SQLAction_jk.queryNameRule_xfmr(xfmr);
			Map busLineVector = null;
			// The bus-line measurement map is queried only when the flag is on. Every later use of
			// busLineVector sits behind the same flag, so it is never read while null.
			if(IntervalConfig.isDrawBusMeasureForXfmr){
				busLineVector = SQLAction_jk.queryNameRule_xfmx_busLine(allfigs);	//查找母线线的测点
			}
			// Result rows are read as high winding at index 0, low at 1 and, for three windings,
			// mid at 2. In each row, column 0 is the winding id, 1 its name and 3 the key into the
			// bus-line map. Any other result size draws no columns.
			Vector trans = SQLAction_jk.queryXfmrsById(xfmr);
			float yb_border_w = equipBorderFig.getRightLowX();
			if(trans!=null){
				// Two windings: the border is cut into two halves with a 10-unit gap. For example,
				// left 0 and right 400 give w 400, a new right column from 205 to 400, and the
				// original border shrunk to 0 to 195.
				if(trans.size()==2){	//两绕组变压器
					
					//设置边框原来的宽度
					float w = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
					//第二个边框占原来边框的右半部分
					equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel1, equipBorderFig.getRightLowX()-w/2+5, equipBorderFig.getLeftTopY(),
							 equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
					
					//设置第二个边框的边框大小 ，与第一个量测边界相同
					equipBorderFig1.setLineWidth( equipBorderFig.getLineWidth());
					equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
					
					// The new column gets its own relation hash tagged as measurement border 1, so
					// it carries the same kind of template attribute as the original border when
					// the page is saved.
					Hashtable hash1  = new Hashtable();
					FigsRelationship relation = new FigsRelationship();
					equipBorderFig1.setFigsRelationship(relation);
					hash1.put("间隔图模板属性", "量测边界1");
					equipBorderFig1.getFigsRelationship().setRelationHash(hash1);
					equipBorderFig1.redraw();
					
					//给第一个量测边框设置新的边框线，与第二个边框共同构成原来的大边框
					equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-w/2-5);
					equipBorderFig.adjust();
					
					String high = ((Vector)trans.get(0)).get(0).toString();
					String low = ((Vector)trans.get(1)).get(0).toString();
					// Winding names keep only the text after the last '.', so "S.T1.HV" becomes
					// "HV"; a name without a dot is kept whole.
					String highName = ((Vector)trans.get(0)).get(1).toString();
					int ii = highName.toString().lastIndexOf('.');
					if(ii!=-1){
							highName = new StringBuffer(highName.substring(ii+1)).toString();
					}
					String lowName = ((Vector)trans.get(1)).get(1).toString();
					//增加截取
					int jj = lowName.toString().lastIndexOf('.');
					if(jj!=-1){
						lowName = new StringBuffer(lowName.substring(jj+1)).toString();
					}
					
					String busLineHighKey = ((Vector)trans.get(0)).get(3).toString();
					String busLineLowKey = ((Vector)trans.get(1)).get(3).toString();
					
									
					
					FigRectangle figRect = equipBorderFig;
					if(figRect==null){
						return ;
					}
					float circle_x = figRect.getX();
					float circle_y = figRect.getY();
					System.out.println("量测_x"+circle_x+" _y = "+circle_y);
					
					SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
					svgAttr.setStokeColor(figRect.getOriginalColor());
					svgAttr.setLineWidth(figRect.getLineWidth());
					svgAttr.setLineStyle(figRect.getLineStyle());
					// figRect is the shrunk left column. The label x is its left edge + 10, and
					// the "*" x is left + 10 + getW()/2 + 40, computed from the column's new
					// width.
					float yb_x_top = figRect.getLeftTopX()+10;
					float yb_y_top = figRect.getLeftTopY();
					float yb_dot_x = yb_x_top + figRect.getW()/2*1 +40;
					float yb_y_text = yb_y_top;
					Font mft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD :Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
					FontMetrics fmt = drawPanel1.getFontMetrics(mft);
					int nameWidth = fmt.stringWidth(highName);
					// The name is centred using the font's measured width: x = left + (column
					// width - text width) / 2. A 195-wide column and a 55-wide name put it at left
					// + 70.
					PicRobotMethod.create_Textbox(drawPanel1, figRect.getLeftTopX() + (figRect.getW() - nameWidth)/2, yb_y_text + 10, highName, 
							             		AutoGenIntervalDefines_jk.getEquipFontName(),
							             		AutoGenIntervalDefines_jk.getEquipFontSize(), 
							             		AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							             		AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							             		AutoGenIntervalDefines_jk.getEquipIsVertical(),
							             		AutoGenIntervalDefines_jk.getEquipFontColor());
					
					
					
					PicRobot.create_Line(drawPanel1, figRect.getLeftTopX()+2, figRect.getLeftTopY()+34, figRect.getRightLowX(), figRect.getLeftTopY()+34, svgAttr);
					
					float yb_y = circle_y;		
					for(int n =0;n<rule.size();n++){
						// Row n sits at top + 45 + 35n, so with the border top at 100 the rows
						// land at 145, 180, 215 and so on. The separator line at top + 34 stays
						// above the first row.
						yb_y = yb_y_text + 25 + 20 + n*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
														 			  ((Vector)rule.get(n)).get(1).toString(),
														 			  AutoGenIntervalDefines_jk.getEquipFontName(),
														 			  AutoGenIntervalDefines_jk.getEquipFontSize(),
														 			  AutoGenIntervalDefines_jk.getEquipIsBOLD(),
														 			  AutoGenIntervalDefines_jk.getEquipIsITALIC(),
														 			  AutoGenIntervalDefines_jk.getEquipIsVertical(),
														 			  AutoGenIntervalDefines_jk.getEquipFontColor());
						//------------create dot------------------------
						
						FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
								 									"*", 
								 									AutoGenIntervalDefines_jk.getEquipFontName(),
								 									AutoGenIntervalDefines_jk.getEquipFontSize(),
								 									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 									AutoGenIntervalDefines_jk.getEquipIsVertical());
						KeyID keyID = new KeyID(high);
						String key = ((Vector)rule.get(n)).get(0).toString();
						// The "*" text's record name is the winding id derived with this rule's
						// key, which ties the dot to that winding's measurement.
						keyID = keyID.deriveID(key);
						fb1.setRecordname(keyID.getKeyID());
						fb1.setDotLength(2);
						// figNum ends as the last rule index, so bus-line rows continue at index
						// figNum + 1, below the rule rows. With no rules it stays 0, and the first
						// bus-line row goes to index 1.
						figNum = n;
					}
					//增加线路量测
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						// Bus-line measurements are looked up by the winding's bus-line key; a key
						// with no entry in the map adds nothing.
						List<Vector> lineHighVector = (List) busLineVector.get(busLineHighKey);
						if(lineHighVector!=null){
							for(int lx=0;lx<lineHighVector.size();lx++){
								figNum++;
								
								yb_y = yb_y_text + 25 + 20 + figNum*35;
								PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
								 			  lineHighVector.get(lx).get(1).toString(),
								 			  AutoGenIntervalDefines_jk.getEquipFontName(),
								 			  AutoGenIntervalDefines_jk.getEquipFontSize(),
								 			  AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 			  AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 			  AutoGenIntervalDefines_jk.getEquipIsVertical(),
								 			  AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
										 									"*", 
										 									AutoGenIntervalDefines_jk.getEquipFontName(),
										 									AutoGenIntervalDefines_jk.getEquipFontSize(),
										 									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 									AutoGenIntervalDefines_jk.getEquipIsVertical());
								// Bus-line dots bind to the id in column 2 of the bus-line row,
								// derived with its column-0 key, rather than to the winding id.
								KeyID keyID = new KeyID(lineHighVector.get(lx).get(2).toString());
								String key = lineHighVector.get(lx).get(0).toString();
								keyID = keyID.deriveID(key);
								fb1.setRecordname(keyID.getKeyID());
								fb1.setDotLength(2);
							}
						}
						
					}
					equipBorderFig1.getLeftTopY();
					// The second column repeats the layout using its own left edge and width but
					// the shared top, since both columns start at the same height.
					float yb_x_top1 = equipBorderFig1.getLeftTopX()+10;
					float yb_dot_x1 = equipBorderFig1.getLeftTopX() +10 + equipBorderFig1.getW()/2*1 +40;
					float yb_y_text1 = yb_y_top;
					float yb_y1_1 = equipBorderFig1.getY();		
					int figNum1 = 0;
					int lowNameWidth = fmt.stringWidth(lowName);
					PicRobotMethod.create_Textbox(drawPanel1, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - lowNameWidth)/2, yb_y_text + 10, lowName, 
				             	AutoGenIntervalDefines_jk.getEquipFontName(),
				             	AutoGenIntervalDefines_jk.getEquipFontSize(), 
				             	AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				             	AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				             	AutoGenIntervalDefines_jk.getEquipIsVertical(),
				             	AutoGenIntervalDefines_jk.getEquipFontColor());
					
					
				
					PicRobot.create_Line(drawPanel1, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY()+34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY()+34, svgAttr);
					
					for(int n =0;n<rule.size();n++){
						yb_y1_1 = yb_y_text1 + 25 + 20 + n*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top1, yb_y1_1,
														 			    ((Vector)rule.get(n)).get(1).toString(),
														 			    AutoGenIntervalDefines_jk.getEquipFontName(),
														 			    AutoGenIntervalDefines_jk.getEquipFontSize(),
														 			    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
														 			    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
														 			    AutoGenIntervalDefines_jk.getEquipIsVertical(),
														 			    AutoGenIntervalDefines_jk.getEquipFontColor());
						//------------create dot------------------------
						
						FigDTextbox fb1_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x1, yb_y1_1,  
								 										   "*", 
								 										   AutoGenIntervalDefines_jk.getEquipFontName(),
								 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
								 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
						KeyID keyID = new KeyID(low);
						String key = ((Vector)rule.get(n)).get(0).toString();
						keyID = keyID.deriveID(key);
						fb1_1.setRecordname(keyID.getKeyID());
						fb1_1.setDotLength(2);
						figNum1 = n;
					}
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						List<Vector> lineLowVector = (List) busLineVector.get(busLineLowKey);
						if(lineLowVector!=null){
							for(int ly = 0;ly<lineLowVector.size();ly++){
								figNum1++;
								
								yb_y1_1 = yb_y_text1 + 25 + 20 + figNum1*35;
								PicRobotMethod.create_Textbox(drawPanel1, yb_x_top1, yb_y1_1,
																 			    lineLowVector.get(ly).get(1).toString(),
																 			    AutoGenIntervalDefines_jk.getEquipFontName(),
																 			    AutoGenIntervalDefines_jk.getEquipFontSize(),
																 			    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
																 			    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
																 			    AutoGenIntervalDefines_jk.getEquipIsVertical(),
																 			    AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb1_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x1, yb_y1_1,  
										 										   "*", 
										 										   AutoGenIntervalDefines_jk.getEquipFontName(),
										 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
								KeyID keyID = new KeyID(lineLowVector.get(ly).get(2).toString());
								String key = lineLowVector.get(ly).get(0).toString();
								keyID = keyID.deriveID(key);
								fb1_1.setRecordname(keyID.getKeyID());
								fb1_1.setDotLength(2);
								
							}
						}
					}
					
					//=======
					if(yb_y==0){
						// Each bottom becomes the last row's y + 40; the top + 200 fallback
						// applies only when the tracked y is exactly 0. For example, a last row at
						// 215 gives a bottom of 255.
						equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
						equipBorderFig.adjust();
					}else{
						equipBorderFig.setRightLowY(yb_y+40);
						equipBorderFig.adjust();
					}
					if(yb_y1_1==0){
						equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
						equipBorderFig1.adjust();
					}else{
						equipBorderFig1.setRightLowY(yb_y1_1+40);
						equipBorderFig1.adjust();
					}
					
					// The two columns are then both given the lower of the two bottoms, so they
					// end level.
					if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
						equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
						equipBorderFig1.adjust();
					}else{
						equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
						equipBorderFig.adjust();
					}
					
					
					
				}else if(trans.size()==3){	//三绕组变压器
					// Three windings: the border keeps about a third of its width, and two new
					// columns follow with 10-unit gaps, the last reaching the original right edge
					// saved in yb_border_w. For example, left 0 and right 600 give w 600; the
					// original becomes 0 to 193, column 1 spans 203 to 396 and column 2 spans 406
					// to 600.
					float w = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
					//原先的大边界变小
					equipBorderFig.setRightLowX(equipBorderFig.getRightLowX()-w/3*2-7);
					equipBorderFig.adjust();
					
					equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel1, equipBorderFig.getRightLowX()+10, equipBorderFig.getLeftTopY(), 
							equipBorderFig.getRightLowX()+w/3+3, equipBorderFig.getRightLowY());
					
					//将第一个边框的线宽赋值给第二个边框的线宽
					equipBorderFig1.setLineWidth( equipBorderFig.getLineWidth());
					equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
					
					FigsRelationship relation = new FigsRelationship();
					equipBorderFig1.setFigsRelationship(relation);
					Hashtable hashtable = new Hashtable();
					hashtable.put("间隔图模板属性", "量测边界1");
					equipBorderFig1.getFigsRelationship().setRelationHash(hashtable);
					equipBorderFig1.redraw();
					
					// equipBorderFig2 ends at yb_border_w, the right edge read before any
					// shrinking, so the three columns together span the original border.
					equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel1, equipBorderFig1.getRightLowX()+10, equipBorderFig.getLeftTopY(), 
							yb_border_w , equipBorderFig.getRightLowY());
					equipBorderFig2.setLineWidth( equipBorderFig.getLineWidth());
					equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
					FigsRelationship relation1 = new FigsRelationship();
					equipBorderFig2.setFigsRelationship(relation1);
					Hashtable hash = new Hashtable();
					hash.put("间隔图模板属性", "量测边界2");
					equipBorderFig2.getFigsRelationship().setRelationHash(hash);
					equipBorderFig2.redraw();
					
					
					String high = ((Vector)trans.get(0)).get(0).toString();
					String low = ((Vector)trans.get(1)).get(0).toString();
					// In the three-winding case the columns are filled high, low, mid from left to
					// right, using result rows 0, 1 and 2.
					String mid = ((Vector)trans.get(2)).get(0).toString();
					String highName = ((Vector)trans.get(0)).get(1).toString();
					int ii = highName.toString().lastIndexOf('.');
					if(ii!=-1){
						highName = new StringBuffer(highName.substring(ii+1)).toString();
					}
					String lowName = ((Vector)trans.get(1)).get(1).toString();
					//增加截取
					int jj = lowName.toString().lastIndexOf('.');
					if(jj!=-1){
						lowName = new StringBuffer(lowName.substring(jj+1)).toString();
					}
					String midName = ((Vector)trans.get(2)).get(1).toString();
					//增加截取
					int m = midName.toString().lastIndexOf('.');
					if(m!=-1){
						midName = new StringBuffer(midName.substring(m+1)).toString();
					}
					
					String busLineHighKey = ((Vector)trans.get(0)).get(3).toString();
					String busLineLowKey = ((Vector)trans.get(1)).get(3).toString();
					String busLineMiddleKey = ((Vector)trans.get(2)).get(3).toString();
					
					
					FigRectangle figRect = equipBorderFig;
					if(figRect==null){
						return ;
					}
					float circle_x = figRect.getX();
					float circle_y = figRect.getY();
					System.out.println("量测_x"+circle_x+" _y = "+circle_y);
					
					SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
					svgAttr.setStokeColor(figRect.getOriginalColor());
					svgAttr.setLineWidth(figRect.getLineWidth());
					svgAttr.setLineStyle(figRect.getLineStyle());
					float yb_x_top = figRect.getLeftTopX()+10;
					float yb_y_top = figRect.getLeftTopY();
					float yb_dot_x = yb_x_top + figRect.getW()/2*1 +40;
					float yb_y_text = yb_y_top;
					Font mft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD :Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
					FontMetrics fmt = drawPanel1.getFontMetrics(mft);
					int nameWidth = fmt.stringWidth(highName);
					PicRobotMethod.create_Textbox(drawPanel1, figRect.getLeftTopX() + (figRect.getW() - nameWidth)/2, yb_y_text + 10, highName, 
							             		AutoGenIntervalDefines_jk.getEquipFontName(),
							             		AutoGenIntervalDefines_jk.getEquipFontSize(), 
							             		AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							             		AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							             		AutoGenIntervalDefines_jk.getEquipIsVertical(),
							             		AutoGenIntervalDefines_jk.getEquipFontColor());
					
					
					
					PicRobot.create_Line(drawPanel1, figRect.getLeftTopX()+2, figRect.getLeftTopY()+34, figRect.getRightLowX(), figRect.getLeftTopY()+34, svgAttr);
					
					float yb_y = circle_y;		
					for(int n =0;n<rule.size();n++){
						yb_y = yb_y_text + 25 + 20 + n*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
														 			  ((Vector)rule.get(n)).get(1).toString(),
														 			 AutoGenIntervalDefines_jk.getEquipFontName(),
														 			 AutoGenIntervalDefines_jk.getEquipFontSize(),
														 			 AutoGenIntervalDefines_jk.getEquipIsBOLD(),
														 			 AutoGenIntervalDefines_jk.getEquipIsITALIC(),
														 			 AutoGenIntervalDefines_jk.getEquipIsVertical(),
														 			 AutoGenIntervalDefines_jk.getEquipFontColor());
						//------------create dot------------------------
						
						FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
								 										 "*", 
								 										 AutoGenIntervalDefines_jk.getEquipFontName(),
								 										 AutoGenIntervalDefines_jk.getEquipFontSize(),
								 										 AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 										 AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 										 AutoGenIntervalDefines_jk.getEquipIsVertical());
						KeyID keyID = new KeyID(high);
						String key = ((Vector)rule.get(n)).get(0).toString();
						keyID = keyID.deriveID(key);
						fb1.setRecordname(keyID.getKeyID());
						fb1.setDotLength(2);
						figNum = n;
					}
					//画母线线路量测
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						List<Vector> lineHighVector = (List) busLineVector.get(busLineHighKey);
						if(lineHighVector!=null){
							for(int lx=0;lx<lineHighVector.size();lx++){
								figNum++;
								
								yb_y = yb_y_text + 25 + 20 + figNum*35;
								PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
								 			  lineHighVector.get(lx).get(1).toString(),
								 			 AutoGenIntervalDefines_jk.getEquipFontName(),
								 			 AutoGenIntervalDefines_jk.getEquipFontSize(),
								 			 AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 			 AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 			 AutoGenIntervalDefines_jk.getEquipIsVertical(),
								 			 AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
										 										 "*", 
										 										 AutoGenIntervalDefines_jk.getEquipFontName(),
										 										 AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										 AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										 AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										 AutoGenIntervalDefines_jk.getEquipIsVertical());
								KeyID keyID = new KeyID(lineHighVector.get(lx).get(2).toString());
								String key = lineHighVector.get(lx).get(0).toString();
								keyID = keyID.deriveID(key);
								fb1.setRecordname(keyID.getKeyID());
								fb1.setDotLength(2);
								
							}
						}
					}
					//==========
					if(equipBorderFig1==null){
						return ;
					}
					equipBorderFig1.getX();
					float yb_y1_1 = equipBorderFig1.getY();
					float yb_y_top1 = equipBorderFig1.getLeftTopY();
					float yb_x_top1 = equipBorderFig1.getLeftTopX()+10;
					float yb_dot_x1 = equipBorderFig1.getLeftTopX()+10 + equipBorderFig1.getW()/2*1 +40;
					float yb_y_text1 = yb_y_top1;
					int lowNameWidth = fmt.stringWidth(lowName);
					PicRobotMethod.create_Textbox(drawPanel1, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - lowNameWidth)/2, yb_y_text1 + 10, lowName, 
																					AutoGenIntervalDefines_jk.getEquipFontName(),
																					AutoGenIntervalDefines_jk.getEquipFontSize(), 
																					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
																					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
																					AutoGenIntervalDefines_jk.getEquipIsVertical(),
																					AutoGenIntervalDefines_jk.getEquipFontColor());
					
					
					
					PicRobot.create_Line(drawPanel1, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY()+34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY()+34, svgAttr);
					// figNum1 and figNum2 count rows for each column independently, so each
					// column's bus-line rows continue right after that column's own rule rows.
					int figNum1 = 0;
					for(int n =0;n<rule.size();n++){
						yb_y1_1 = yb_y_text1 + 25 + 20 + n*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top1, yb_y1_1,
														 			    ((Vector)rule.get(n)).get(1).toString(),
														 				AutoGenIntervalDefines_jk.getEquipFontName(),
														 				AutoGenIntervalDefines_jk.getEquipFontSize(),
														 				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
														 				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
														 				AutoGenIntervalDefines_jk.getEquipIsVertical(),
														 				AutoGenIntervalDefines_jk.getEquipFontColor());
						//------------create dot------------------------
						
						FigDTextbox fb1_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x1, yb_y1_1,  
								 										   "*", 
								 										   AutoGenIntervalDefines_jk.getEquipFontName(),
								 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
								 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
								 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
								 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
						KeyID keyID = new KeyID(low);
						String key = ((Vector)rule.get(n)).get(0).toString();
						keyID = keyID.deriveID(key);
						fb1_1.setRecordname(keyID.getKeyID());
						fb1_1.setDotLength(2);
						figNum1 = n;
					}
					
					//画低压侧母线线路量测
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						List<Vector> lineLowVector = (List) busLineVector.get(busLineLowKey);
						if(lineLowVector!=null){
							for(int ly = 0;ly<lineLowVector.size();ly++){
								figNum1++;
								yb_y1_1 = yb_y_text1 + 25 + 20 + figNum1*35;
								PicRobotMethod.create_Textbox(drawPanel1, yb_x_top1, yb_y1_1,
										 										lineLowVector.get(ly).get(1).toString(),
										 										AutoGenIntervalDefines_jk.getEquipFontName(),
										 										AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										AutoGenIntervalDefines_jk.getEquipIsVertical(),
										 										AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb1_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x1, yb_y1_1,  
										 										   "*", 
										 										   AutoGenIntervalDefines_jk.getEquipFontName(),
										 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
								KeyID keyID = new KeyID(lineLowVector.get(ly).get(2).toString());
								String key = lineLowVector.get(ly).get(0).toString();
								keyID = keyID.deriveID(key);
								fb1_1.setRecordname(keyID.getKeyID());
								fb1_1.setDotLength(2);
								
							}
						}
						
					}
					
					
					//====================
					if(equipBorderFig2==null){
						return ;
					}
					equipBorderFig2.getX();
					float yb_y1_2 = equipBorderFig2.getY();
					float yb_y_top2 = equipBorderFig2.getLeftTopY();
					float yb_x_top3 = equipBorderFig2.getLeftTopX()+10;
					float yb_dot_x2 = equipBorderFig2.getLeftTopX()+10 + equipBorderFig2.getW()/2*1 +40;
					float yb_y_text2 = yb_y_top2;
					
					int midNameWidth = fmt.stringWidth(midName);
					PicRobotMethod.create_Textbox(drawPanel1, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - midNameWidth)/2, yb_y_text2 + 10, midName, 
							             		AutoGenIntervalDefines_jk.getEquipFontName(),
							             		AutoGenIntervalDefines_jk.getEquipFontSize(), 
							             		AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							             		AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							             		AutoGenIntervalDefines_jk.getEquipIsVertical(),
							             		AutoGenIntervalDefines_jk.getEquipFontColor());
					
					
					
					PicRobot.create_Line(drawPanel1, equipBorderFig2.getLeftTopX()+2, equipBorderFig2.getLeftTopY()+34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY()+34, svgAttr);
					int figNum2 = 0;
					for(int n =0;n<rule.size();n++){
						yb_y1_2 = yb_y_text2 + 25 + 20 + n*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top3, yb_y1_2,
																 			    ((Vector)rule.get(n)).get(1).toString(),
																 			    AutoGenIntervalDefines_jk.getEquipFontName(),
																 			    AutoGenIntervalDefines_jk.getEquipFontSize(),
																 			    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
																 			    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
																 			    AutoGenIntervalDefines_jk.getEquipIsVertical(),
																 			    AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb2_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x2, yb_y1_2,  
										 										   "*", 
										 										   AutoGenIntervalDefines_jk.getEquipFontName(),
										 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
								KeyID keyID = new KeyID(mid);
								String key = ((Vector)rule.get(n)).get(0).toString();
								keyID = keyID.deriveID(key);
								fb2_1.setRecordname(keyID.getKeyID());
								fb2_1.setDotLength(2);
								figNum2 = n;
					}
					//画中压母线线路
					if(IntervalConfig.isDrawBusMeasureForXfmr){
						List<Vector> lineLowVector = (List) busLineVector.get(busLineMiddleKey);
						if(lineLowVector!=null){
							for(int ly = 0;ly<lineLowVector.size();ly++){
								figNum2++;
								yb_y1_2 = yb_y_text2 + 25 + 20 + figNum2*35;
								PicRobotMethod.create_Textbox(drawPanel1, yb_x_top3, yb_y1_2,
																 			    lineLowVector.get(ly).get(1).toString(),
																 			    AutoGenIntervalDefines_jk.getEquipFontName(),
																 			    AutoGenIntervalDefines_jk.getEquipFontSize(),
																 			    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
																 			    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
																 			    AutoGenIntervalDefines_jk.getEquipIsVertical(),
																 			    AutoGenIntervalDefines_jk.getEquipFontColor());
								//------------create dot------------------------
								
								FigDTextbox fb2_1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x2, yb_y1_2,  
										 										   "*", 
										 										   AutoGenIntervalDefines_jk.getEquipFontName(),
										 										   AutoGenIntervalDefines_jk.getEquipFontSize(),
										 										   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 										   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 										   AutoGenIntervalDefines_jk.getEquipIsVertical());
								KeyID keyID = new KeyID(lineLowVector.get(ly).get(2).toString());
								String key = lineLowVector.get(ly).get(0).toString();
								keyID = keyID.deriveID(key);
								fb2_1.setRecordname(keyID.getKeyID());
								fb2_1.setDotLength(2);
							}
						}
						
					}
					//=======
					//==========================重设大边框=========================
					//提取最大边框
					if(yb_y==0){
						equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
						equipBorderFig.adjust();
						
					}else{
						equipBorderFig.setRightLowY(yb_y+40);
						equipBorderFig.adjust();
					}
					if(yb_y1_1==0){
						equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
						equipBorderFig1.adjust();
					}else{
						equipBorderFig1.setRightLowY(yb_y1_1+40);
						equipBorderFig1.adjust();
					}
					if(yb_y1_2==0){
						equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()+200);
						equipBorderFig2.adjust();
					}else{
						equipBorderFig2.setRightLowY(yb_y1_2+40);
						equipBorderFig2.adjust();
					}
					
					// The three bottoms are levelled to the lowest of them: for example, 300, 420
					// and 380 all become 420.
					if(equipBorderFig.getRightLowY()>equipBorderFig1.getRightLowY()){
						if(equipBorderFig.getRightLowY()>equipBorderFig2.getRightLowY()){	//equip最大
							equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
							equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
							equipBorderFig1.adjust();
							equipBorderFig2.adjust();
						}else{
							equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
							equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
							equipBorderFig1.adjust();
							equipBorderFig.adjust();
						}
					}else{
						if(equipBorderFig1.getRightLowY()>equipBorderFig2.getRightLowY()){	//1最大
							equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
							equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
							equipBorderFig2.adjust();
							equipBorderFig.adjust();
						}else{
							equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
							equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
							equipBorderFig1.adjust();
							equipBorderFig.adjust();
						}
					}
					
				}
			}
		}
		
		/**
		 * 量测
		 */
		private void drawEquipForTransWind(DrawPanel drawPanel1,String id,String figid) {
			// Draws one measurement column for a single winding; the border is not split. The row
			// key maps through bayidHashMap to the winding id, and queryTransWindInfo supplies the
			// heading (index 0) and the bus id (index 2). Rule rows are bound to the winding id
			// derived with each rule key, and bus-line rows are looked up by that bus id. The
			// bottom is set from the last row, as in drawEquip.
			String xfmr = bayidHashMap.get(id);
			ArrayList allfigs= drawPanel1.getManager().getAllFigs();
			int figNum = 0;	//量测个数
			for(int i=0;i<allfigs.size();i++){
				Fig fig = (Fig) allfigs.get(i);
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(((String)value).equals("量测边界")){
							equipBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			if(equipBorderFig==null){
				return ;
			}
			
			
			if(IntervalConfig.isDrawYFJD && yfjdBorderFig!=null){
				equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
			}
			
			Vector rule = SQLAction_jk.queryNameRule_xfmr(xfmr);
			Map busLineVector = null;
			if(IntervalConfig.isDrawBusMeasureForXfmr){
				busLineVector = SQLAction_jk.queryNameRule_xfmx_busLine(allfigs);	//查找母线线的测点
			}
			
			//设置边框原来的宽度
			float w = equipBorderFig.getRightLowX()-equipBorderFig.getLeftTopX();
			
			// Indexes 0 and 2 of the info vector are read without a size check, so the query must
			// return at least three entries.
			Vector transWindInfo = SQLAction_jk.queryTransWindInfo(xfmr);
			String transWindName = transWindInfo.get(0).toString();
			String busid = transWindInfo.get(2).toString();

			float circle_x = equipBorderFig.getX();
			float circle_y = equipBorderFig.getY();
			System.out.println("量测_x"+circle_x+" _y = "+circle_y);
			
			SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
			svgAttr.setStokeColor(equipBorderFig.getOriginalColor());
			svgAttr.setLineWidth(equipBorderFig.getLineWidth());
			svgAttr.setLineStyle(equipBorderFig.getLineStyle());
			float yb_x_top = equipBorderFig.getLeftTopX()+10;
			float yb_y_top = equipBorderFig.getLeftTopY();
			float yb_dot_x = yb_x_top + equipBorderFig.getW()/2*1 +40;	//打点的位置
			float yb_y_text = yb_y_top;
			Font mft = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD :Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
			FontMetrics fmt = drawPanel1.getFontMetrics(mft);
			int nameWidth = fmt.stringWidth(transWindName);
			PicRobotMethod.create_Textbox(drawPanel1, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth)/2, yb_y_text + 10, transWindName, 
					             		AutoGenIntervalDefines_jk.getEquipFontName(),
					             		AutoGenIntervalDefines_jk.getEquipFontSize(), 
					             		AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					             		AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					             		AutoGenIntervalDefines_jk.getEquipIsVertical(),
					             		AutoGenIntervalDefines_jk.getEquipFontColor());
			
			
			//画一条线	
			PicRobot.create_Line(drawPanel1, equipBorderFig.getLeftTopX()+2, equipBorderFig.getLeftTopY()+34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY()+34, svgAttr);
			
			float yb_y = circle_y;		
			for(int n =0;n<rule.size();n++){
				yb_y = yb_y_text + 25 + 20 + n*35;
				PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
												 			  ((Vector)rule.get(n)).get(1).toString(),
												 			  AutoGenIntervalDefines_jk.getEquipFontName(),
												 			  AutoGenIntervalDefines_jk.getEquipFontSize(),
												 			  AutoGenIntervalDefines_jk.getEquipIsBOLD(),
												 			  AutoGenIntervalDefines_jk.getEquipIsITALIC(),
												 			  AutoGenIntervalDefines_jk.getEquipIsVertical(),
												 			  AutoGenIntervalDefines_jk.getEquipFontColor());
				//------------create dot------------------------	
				/*打点*/
				FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
										 								"*", 
										 								AutoGenIntervalDefines_jk.getEquipFontName(),
										 								AutoGenIntervalDefines_jk.getEquipFontSize(),
										 								AutoGenIntervalDefines_jk.getEquipIsBOLD(),
										 								AutoGenIntervalDefines_jk.getEquipIsITALIC(),
										 								AutoGenIntervalDefines_jk.getEquipIsVertical());
				KeyID keyID = new KeyID(xfmr);	//变压器的ID
				String key = ((Vector)rule.get(n)).get(0).toString();
				keyID = keyID.deriveID(key);
				fb1.setRecordname(keyID.getKeyID());
				fb1.setDotLength(2);
				figNum = n;
			}
			//增加线路量测
			if(IntervalConfig.isDrawBusMeasureForXfmr){
				List<Vector> lineHighVector = (List) busLineVector.get(busid);
				if(lineHighVector!=null){
					for(int lx=0;lx<lineHighVector.size();lx++){
						figNum++;
						
						yb_y = yb_y_text + 25 + 20 + figNum*35;
						PicRobotMethod.create_Textbox(drawPanel1, yb_x_top, yb_y,
						 			  lineHighVector.get(lx).get(1).toString(),
						 			  AutoGenIntervalDefines_jk.getEquipFontName(),
						 			  AutoGenIntervalDefines_jk.getEquipFontSize(),
						 			  AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						 			  AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						 			  AutoGenIntervalDefines_jk.getEquipIsVertical(),
						 			  AutoGenIntervalDefines_jk.getEquipFontColor());
						//------------create dot------------------------
						
						FigDTextbox fb1 = PicRobotMethod.create_DTextbox(drawPanel1, yb_dot_x, yb_y,  
												 						 "*", 
												 						 AutoGenIntervalDefines_jk.getEquipFontName(),
												 						 AutoGenIntervalDefines_jk.getEquipFontSize(),
												 						 AutoGenIntervalDefines_jk.getEquipIsBOLD(),
												 						 AutoGenIntervalDefines_jk.getEquipIsITALIC(),
												 						 AutoGenIntervalDefines_jk.getEquipIsVertical());
						KeyID keyID = new KeyID(lineHighVector.get(lx).get(2).toString());
						String key = lineHighVector.get(lx).get(0).toString();
						keyID = keyID.deriveID(key);
						fb1.setRecordname(keyID.getKeyID());
						fb1.setDotLength(2);
					}
				}
				
			}
			if(yb_y==0){
				equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
				equipBorderFig.adjust();
			}else{
				equipBorderFig.setRightLowY(yb_y+40);
				equipBorderFig.adjust();
			}
		}
		
		/**
		 * 根据模拟量value 值获取属性名称
		 * @param windType
		 * @return
		 */
		private String getWindTypeValue(String windType){
			String result = "";
			
			String regionID = "local,realtime,scada,null";
			Vector tables = new Vector();
			tables.add("actual_value");
			Vector linkage = new Vector();
			try {
				linkage = DataClient.RTDBRead(regionID, "sys_menu_info", tables, "menu_micro_name", windType);
			
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if(linkage.size()>0){
				 result = ((DataUnit)((Vector)linkage.get(0)).get(0)).toString();
			}
			
			return result;
		}
		private Color switchColor(String key){
			String regionID = "local,realtime,scada,null";
			int value = 0;
			KeyID figId = new KeyID(key);
			
			figId = figId.deriveID("vlcolor");
			try {
				DataUnit unit = DataClient.RTDBRead(regionID, figId);
				if (unit != null) {
					value = Integer.parseInt(unit.toString());
				} 
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			return new Color(value);
		}
		
		/**
		 * Locates the picture border on page one and moves its top below the communication-status
		 * block or, when that is not drawn, below the plate block. It then gathers every figure
		 * connected to the source figure with searchFig. Without a user template, the gathered
		 * figures are copied from the source diagram and pasted into page one. With a template,
		 * the template's own devices are paired with them by position and receive their record
		 * names, keys and descriptions.
		 */
		private void drawPic(DrawPanel drawPanel1,String id,String figid) {
			ArrayList figs= drawPanel1.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(value.toString().equals("间隔图边界")){
							picBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			if(picBorderFig==null){
				return ;
			}
			// Status is checked before plates because getTXZTRect already placed the status block
			// beneath the plate block, so the status bottom is the lower of the two.
			if(IntervalConfig.isDrawTXZT && txztBorderFig!=null){
				picBorderFig.setLeftTopY(txztBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}else if(IntervalConfig.isDrawYB && ybBorderFig!=null){
				picBorderFig.setLeftTopY(ybBorderFig.getRightLowY()+10);
				picBorderFig.adjust();
			}
			// Fresh visited maps for this row's walk.
			lineMap = new HashMap<String, Fig>();
			figMap = new HashMap<String, Fig>();
			ArrayList figs1= new ArrayList();
			searchFig(figs1,getRealFig(Long.parseLong(figid)));
			
			//使用模板时，根据模板找到一次接线图对应的设备，如果不一致，提示错误信息
			if(!isIntervalModel){
				//复制初始元件
				CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),figs1);
				//粘贴
				newFigs = CutPanel.paste(drawPanel1);
				//遍历图元列表获取左上角和右下角最大最小值
				float max_top = Float.MAX_VALUE;
				float max_bottom = 0;
				float max_left = Float.MAX_VALUE; 
				float max_right = 0;
				
				float bourder_left = 0;
				float bourder_right = 0;
				float bourder_Width = 0;
				float bourder_Height = 0;
				float bourder_center_X = 0;
				float bourder_center_Y = 0;
				
				
				
				for(int i=0;i<figs1.size();i++){
					Fig fig = (Fig)figs1.get(i);	
					if(fig instanceof FigBusLine){
						continue ; 
					}
					//取图元数组中上边的最小值
					if(fig.getLeftTopY()<max_top){
						max_top = fig.getLeftTopY();
					}
					//取图元数组中下边的最大值
					if(fig.getRightLowY()>max_bottom){
						max_bottom = fig.getRightLowY();
					}
					//取图元数组中左边的最小值
					if(fig.getLeftTopX()<max_left){
						max_left = fig.getLeftTopX();
					}
					//取图元组中右边的最大值
					if(fig.getRightLowX()>max_right){
						max_right = fig.getRightLowX();
					}
	
				}
				//计算图元组的(左，右边精确到点的值)
				bourder_left = max_left;
				bourder_right = max_right;
				bourder_Width = bourder_right - bourder_left;	//宽度
				bourder_Height = max_bottom - max_top;
				
				bourder_center_X = bourder_left + bourder_Width / 2;	//形心x坐标
				bourder_center_Y = max_top + bourder_Height / 2;		//形心y坐标
				
				// The pasted figures' bus lines are limited, with 30 as the length argument,
				// before adjustFig scales everything.
				CopyTool.limitBusLineLength(newFigs,30);
			}else{
				
				   // Pairing is by index: the i-th device from the source walk is matched with the
				   // i-th device of the template, so both lists must give their devices in
				   // corresponding order.
				   ArrayList deviceFromFac = IntervalConfig.getDeviceFromFac(figs1);
				   newFigs = IntervalConfig.getAllFigsFromModel(drawPanel1);
				   warnMessage = "";
					//判断Pic中设备个数和间隔图模板中个数是否相等
					if(deviceFromFac.size()==newFigs.size()){
						//依次复制设备信息
						for(int i = 0;i<newFigs.size();i++){
							Fig newFig = newFigs.get(i);
							Fig devicefig = (Fig) deviceFromFac.get(i);
							System.out.println("一次接线图中设备KeyID:"+devicefig.getRecordname()+"<设备基本属性ID>"+devicefig.getId());
							System.out.println("间隔图模板中设备基本属性ID:"+newFig.getId());
							// A count or type mismatch stores the warning, empties newFigs and
							// returns. adjustFig then adds no labels, and the page is saved
							// without mapped devices.
							if(!IntervalConfig.isSameDevice(newFig,devicefig)){//判断过滤后的是否是同一个类型的设备
								warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
								System.out.println(warnMessage);
								newFigs = new ArrayList();
								return;
							}
							
							// The template figure takes over the source device's record name and
							// keys. Icons, bus lines, loads and line ends also take its
							// description; other figure types keep only the name and keys.
							newFig.setRecordname(devicefig.getRecordname());	//设置本身的设备ID信息
							newFig.setKeysList(devicefig.getKeysList());
							if(newFig instanceof FigIcon){	//设置图标的设备描述信息
								((FigIcon)newFig).setRecordDescr(((FigIcon)devicefig).getRecordDescr());
							}else if(newFig instanceof FigBusLine){	//设置母线的设备描述信息
								((FigBusLine)newFig).setRecordDescr(((FigBusLine)devicefig).getRecordDescr());
							}else if(newFig instanceof FigEnergyComsumer){	//设置负荷的设备描述信息
								((FigEnergyComsumer)newFig).setRecordDescr(((FigEnergyComsumer)devicefig).getRecordDescr());
							}else if(newFig instanceof FigCircuitryEnd){	//设置线路终端的设备描述信息
								((FigCircuitryEnd)newFig).setRecordDescr(((FigCircuitryEnd)devicefig).getRecordDescr());
							}
						}
					}else{
						warnMessage = "一次接线图中设备个数和间隔图模板中设备个数不一致";
						System.out.println(warnMessage);
						newFigs = new ArrayList();
						return ;
					}
					return;
		    }
		}
		/**
		 * 把粘贴到间隔图内的图元适配到间隔图边界，并为设备标注调度编号
		 */
		private void adjustFig(DrawPanel drawPanel1) {
			// Without a user template, the pasted figures are first centred on the picture border
			// and scaled to its width and height; template figures keep their drawn positions.
			// Every figure in newFigs is then labelled with its dispatch number, chosen by table
			// name. A null number adds no label.
			float circle_x1 = 0,circle_y1 = 0;
			float circle_x2 = 0,circle_y2 = 0;
			
			
			if(!isIntervalModel){
				
				//边框宽度
				float border_width = picBorderFig.getRightLowX()-picBorderFig.getLeftTopX();
				
				//边框高度
				float border_height = picBorderFig.getRightLowY()-picBorderFig.getLeftTopY();
				
				//边框中心点X轴
				float border_x = picBorderFig.getLeftTopX()+border_width/2;
				
				//边框的中心点Y轴
				float border_y = picBorderFig.getLeftTopY()+border_height/2;
				
				
				CopyTool.ajustFigsToBorder(newFigs,border_x,border_y);
				CopyTool.ajustFigToScale(newFigs,border_width,border_height,border_x,border_y);
				
			}
			for(int i=0;i<newFigs.size();i++){
				Fig f = newFigs.get(i);
				if(f instanceof FigIcon){
					FigIcon fi = (FigIcon) f;
					// Breaker labels sit 6 above the icon's centre, either 15 to the right or,
					// when isBreakerNumLeft is set, 15 to the left of the measured text width. For
					// example, a centre x of 200 and a 30-wide number give x 155 on the left or
					// 215 on the right.
					if(fi.gettablename().trim().equals("breaker")){	//断路器 调度编号
						circle_x1 = fi.getCenterX();
						circle_y1 = fi.getCenterY();
							String dispatchNumber = null;
							// For this icon postfix the number is looked up with the icon's first
							// key instead of its record name.
							if("xck".equals(fi.getIconType().getType_postfix())){
								//是小车刀，取刀闸的断路器调度编号
								String key = fi.getKeysList().get(0).toString();
								dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", key);
							}else{
								dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", fi.getRecordname());
								
							}
							if(dispatchNumber!=null){
								if(IntervalConfig.isBreakerNumLeft)	{
									
									FontMetrics fs =drawPanel1.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD :Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize()));
									int width = fs.stringWidth(dispatchNumber);
									PicRobotMethod.create_Textbox(drawPanel1, circle_x1 -width- 15, circle_y1 - 6, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());
								}else{
									
									PicRobotMethod.create_Textbox(drawPanel1, circle_x1+15, circle_y1 - 6, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());
								}
							}
					}else if(fi.gettablename().trim().equals("powertransformer")){	//变压器 编号
						circle_x1 = fi.getCenterX();
						circle_y1 = fi.getCenterY();
							// Transformers are looked up by their first key. Disconnectors, ground
							// disconnectors, compensators and breakers (apart from the postfix
							// case) use the record name.
							String key = fi.getKeysList().get(0).toString();
							String dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", key);
							if(dispatchNumber!=null){
								PicRobotMethod.create_Textbox(drawPanel1, circle_x1 + 8, circle_y1 - 6, dispatchNumber, 
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor());
							}
					}else if(fi.gettablename().trim().equals("disconnector")){	//刀闸 调度编号
						circle_x1 = fi.getCenterX();
						circle_y1 = fi.getCenterY();
							String dispatchNumber = SQLAction_jk.getDispatchNumber("disconnector", fi.getRecordname());
							if(dispatchNumber!=null){
								PicRobotMethod.create_Textbox(drawPanel1, circle_x1 + 8, circle_y1 -6, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());

							}
					}else if(fi.gettablename().trim().equals("grounddisconnector")){	//地刀 调度编号
						circle_x1 = fi.getCenterX();
						circle_y1 = fi.getCenterY();
							String dispatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", fi.getRecordname());
							if(dispatchNumber!=null){
								// Ground disconnector labels follow the breaker rule, 15 to the
								// left or right, but sit only 3 above the centre.
								if(IntervalConfig.isGroundDisNumLeft)	{
									FontMetrics fs =drawPanel1.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD :Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize()));
									int width = fs.stringWidth(dispatchNumber);
									PicRobotMethod.create_Textbox(drawPanel1, circle_x1 -width-15, circle_y1 - 3, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());

								}else{
									PicRobotMethod.create_Textbox(drawPanel1, circle_x1 +15, circle_y1 - 3, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());

								}
							}
					}else if(fi.gettablename().trim().equals("compensator_p")){	//电容器 编号
						circle_x1 = fi.getCenterX();
						circle_y1 = fi.getCenterY();
							String dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", fi.getRecordname());
							if(dispatchNumber!=null){
								PicRobotMethod.create_Textbox(drawPanel1, circle_x1+8, circle_y1 - 6, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());

							}
					 }
				}else if(f instanceof FigBusLine){
					FigBusLine fbl = (FigBusLine)f;
					if(fbl.gettablename().equals("busbarsection")){	//母线 调度编号
						// Bus bar labels are placed from the line's end point, 20 to the right and
						// 8 up, rather than from a centre.
						circle_x2 = fbl.getLineEndX();
						circle_y2 = fbl.getLineEndY();
							String dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", fbl.getRecordname());
							if(dispatchNumber!=null){
								PicRobotMethod.create_Textbox(drawPanel1, circle_x2 + 20, circle_y2 - 8, dispatchNumber, 
														 AutoGenIntervalDefines_jk.getEquipPicFont(),
														 AutoGenIntervalDefines_jk.getEquipPicFontSize(),
														 AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
														 AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
														 AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
														 AutoGenIntervalDefines_jk.getEquipPicFontColor());

							}
					}
				}
			}

		}
		
		/**
		 * Depth-first walk over connectivity that adds figures to figs1. Zig lines are marked in
		 * lineMap and lead to both owners and to their connect points; connect points lead to
		 * their line; ovals lead to the figures of their connect points. Other figures are marked
		 * in figMap and lead through their connect points. A branch stops at a bus line, which is
		 * kept, or at a transformer icon other than the starting figure, which is not kept.
		 */
		private void searchFig(ArrayList figs1, Fig f) {
			if(f instanceof FigZigLine){
				figs1.add(f);
				// Checking lineMap before marking means each line is expanded once, which stops
				// the walk from looping back and forth between a line and the figures at its ends.
				if(lineMap.get(f.getId()+"")==null){
					lineMap.put(f.getId()+"", f);
					if(figMap.get(((FigZigLine)f).getSrcOwner().getId()+"")==null)
						searchFig(figs1,((FigZigLine)f).getSrcOwner());
					if(figMap.get(((FigZigLine)f).getDstOwner().getId()+"")==null)
						searchFig(figs1,((FigZigLine)f).getDstOwner());
					for(FigConnectPoint cp : f.getConnectPointsArrayList()){
						searchFig(figs1,cp);
					}
				}
			}else if(f instanceof FigConnectPoint){
				if(!figs1.contains(f))
					figs1.add(f);
				FigZigLine fl = (FigZigLine)((FigConnectPoint)f).getConnectLine();
				if(fl!=null){
					if(lineMap.get(fl.getId()+"")==null){
						searchFig(figs1,fl);
					}
				}
			}else if(f instanceof FigOval){
				if(!figs1.contains(f))
					figs1.add(f);
				FigOval fo = (FigOval)f;
				f.getFigAllExistConnectPoints();
				for(FigConnectPoint fc : f.getConnectPointsArrayList()){
					searchFig(figs1,fc.getFig());
				}
				
			}else{
				//搜索到变压器时停止（起点除外）
				if(f instanceof FigIcon && ((FigIcon)f).getIconType().getType_name().indexOf("变压器")!=-1
						&& figs1.size()!=0){
					// Reached only for a transformer icon found after the walk started, that is,
					// with figs1 already non-empty. The starting transformer arrives with an empty
					// list, so it is kept and expanded.
					System.out.println("搜索到变压器了");
					return;
				}
				// getKeyValue returns the plain id text when a figure has no database linkage, so
				// the inequality limits the prefix test to linked figures.
				if(!getKeyValue(f.getId()).equals(f.getId()+"") &&(getKeyValue(f.getId()).startsWith("116812")
						|| getKeyValue(f.getId()).startsWith("115967")
						|| getKeyValue(f.getId()).startsWith("117375"))){
					setCurrentEqui(getKeyValue(f.getId()));
				}
				if(!figs1.contains(f))
					figs1.add(f);
				figMap.put(f.getId()+"", f);
				if(f instanceof FigBusLine){
					System.out.println("搜索到母线了");
					return;
				}else{
					ArrayList<FigConnectPoint> cps = f.getConnectPointsArrayList();
					for(int m=0;m<cps.size();m++){
						FigConnectPoint mp = cps.get(m);
						searchFig(figs1,(Fig)mp);
					}
				}
			}
		
		}
		
		


		/**
		 * 打开间隔图模板
		 * 
		 * @param f
		 */
		public static void openIntervalTemplet(final FileInfo f) {
			
			// Creates the shared hidden frame SyriLia.newBaseFrame only once, constructing and
			// showing it on the EDT with invokeAndWait; later calls reuse it until the worker
			// disposes it after the batch. Because invokeAndWait is used, this must be called from
			// a thread other than the EDT.
			if(SyriLia.newBaseFrame==null){
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							SyriLia.newBaseFrame = new BaseFrame(null);
						}
					});
				} catch (Exception e2) {
					e2.printStackTrace();
				}


				SyriLia.newBaseFrame.setIntervalTemplet(true);
				// 将显示器的分辨率作为参照物
				Dimension dim = StartApplication.getCurrentScreenSize();
				// 设置窗口居中
				Dimension size = SyriLia.newBaseFrame.getSize();
				if (size.height > dim.height) {
					size.height = dim.height;
				}
				if (size.width > dim.width) {
					size.width = dim.width;
				}
				// The centred location is replaced at once by a position far off-screen, so the
				// frame is shown and able to draw while staying out of view.
				SyriLia.newBaseFrame.setLocation((dim.width - size.width) / 2, (dim.height - size.height) / 2);
				// 设置在屏幕之外
				SyriLia.newBaseFrame.setLocation(-10000, -1000);
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							SyriLia.newBaseFrame.show();
						}
					});
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			// Whatever picture the frame holds is closed first, so f is always opened into an
			// empty frame, with the "dis" argument.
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
						SyriLia.newBaseFrame.openPerform(f, f.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
					}
				});
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void cancelActionProformed(ActionEvent e) {
			super.cancelActionProformed(e);
		}

		public void helpActionProformed(ActionEvent e) {

			// Select-all ticks every row whose lock state is "0" and leaves locked rows alone; it
			// never unticks rows.
			for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
				String value = getIntervalTableModel().getValueAt(i, 5)
						.toString();
				if (value.equals("0")) {
					getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
				}
			}
			getIntervalTable().repaint();
		}

		class IntervalTableModel extends DefaultTableModel {
			public IntervalTableModel() {

			}

			public IntervalTableModel(Object[][] data, Object[] columnNames) {
				super(data, columnNames);
			}

			/**
			 * The column class is taken from row 0, so every row must hold the same types in each
			 * column.
			 */
			public Class getColumnClass(int columnIndex) {
				return getValueAt(0, columnIndex).getClass();
			}

			/**
			 * A row with lock state "1" is read-only in every column. Columns 2 to 4 are always
			 * read-only, which leaves the hidden columns 0 and 5 and the tick box editable on open
			 * rows.
			 */
			public boolean isCellEditable(int row, int column) {
				String state = (String) getValueAt(row, 5);
				boolean canEdit = true;

				if (state.equals("1")) {
					canEdit = false;
				}

				if (column == 2 || column == 3 || column == 4) {
					canEdit = false;
				}

				return canEdit;
			}
		}

		class IntervalCellRender extends DefaultTableCellRenderer {
			Color bColor;

			public IntervalCellRender(Color color) {
				this.bColor = color;
			}

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				// One renderer instance is reused for every cell. Each call therefore resets the
				// colours to the table's own before a locked row gets its light-blue highlight;
				// otherwise a highlight would carry over to the next cell painted.
				Component comp = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				String state = table.getValueAt(row, 5).toString();

				if (column != 0) {
					super.setBackground(table.getBackground());
					super.setForeground(table.getForeground());
				}

				if (state.equals("1")) {
					super.setBackground(new Color(186, 201, 235));
					super.setForeground(Color.BLACK);
				}

				return comp;
			}
		}

		/*
		 * 在JTable表格中显示checkbox
		 */
		class BooleanRenderer extends JCheckBox implements TableCellRenderer {
			Color bColor;

			public BooleanRenderer(Color color) {
				this.bColor = color;
				setHorizontalAlignment(CENTER);
			}

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				// Follows the same reuse rule as the text renderer: colours are reset on each
				// call, locked rows are highlighted, and a null value shows an empty box.
				String state = table.getValueAt(row, 5).toString();

				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
				if (state.equals("1")) {
					super.setBackground(new Color(186, 201, 235));
					super.setForeground(Color.BLACK);
				}

				setSelected((value != null && ((Boolean) value).booleanValue()));
				return this;
			}
		}

		/**
		 * id is the source figure's id, passed to drawPic and getRealFig. key is the numeric
		 * equipment key used for the title, plate, tap and measurement lookups and for
		 * bayidHashMap. The other fields copy the row's table name, picture name and lock state.
		 */
		class TableBean {
			long id;
			long key;
			String table;
			String picture;
			String sign;
			boolean selected = false;

			public TableBean() {

			}
		}
				
		/**
		 * 根据图元ID在一次接线图中查找图元
		 * @param id
		 * @return
		 */
		private Fig getRealFig(long id) {
			// Linear search over all figures for the given id; returns null when none matches.
			ArrayList figs = baseFrame.getDrawPanel()
					.getManager().getLayManager().getAllFigs(false);
			Fig f = null;
			for (int j = 0; j < figs.size(); j++) {
				Fig connectedFig = (Fig) figs.get(j);
				if (connectedFig.getId() ==  id){
					f = connectedFig;
					break;
				}
			}
			return f;
		}
		
		/**
		 * 根据图元ID获取图元对应的RecordName
		 * @param figID
		 * @return
		 */
		public String getKeyValue(long figID){
			
			// Falls back to the figure id as text when the figure has no linkage, no record
			// linkage or no field linkage. Otherwise only the first record linkage and its first
			// field are used, building the KeyID from table id, field id and record id.
			String recordName = figID+"";
			
			DBlinkage linkage = baseFrame.getDrawPanel()
			.getManager().getLayManager().getDBLinkage(figID);
		DBRecordlinkage linkageRecord = null;
		DBfieldlinkage linkageField = null;
		if (linkage != null) {
			Vector recordList = linkage
					.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				linkageRecord = (DBRecordlinkage) recordList
						.get(0);
				Iterator iter = linkageRecord
						.getDbFieldLinkage().iterator();
				if (iter.hasNext()) {
					linkageField = (DBfieldlinkage) iter.next();
					recordName = (new KeyID(linkageRecord.getTableID(), 
							linkageField.getFieldID(),
							linkageRecord.getRecordID()))
							.getKeyID();
				}
			}
		}
			
			return recordName;
		}
		
		
		/**
		 * The last figure carrying the plate-border tag wins. With no match, the field, and so the
		 * result, keeps whatever it held before.
		 */
		private FigRectangle getYBRect(DrawPanel drawPanel1){
			ArrayList figs= drawPanel1.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(value.toString().equals("压板边界")){
							ybBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			return ybBorderFig;
		}
		
		private FigRectangle getTXZTRect(DrawPanel drawPanel1){
			ArrayList figs= drawPanel1.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(value.toString().equals("通信状态")){
							txztBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			// With plates drawn, the status block is moved to start 10 below the plate border's
			// bottom. getYBRect is called again here to read that bottom.
			if(txztBorderFig!=null && IntervalConfig.isDrawYB){
				txztBorderFig.setLeftTopY(getYBRect(drawPanel1).getRightLowY()+10);
				txztBorderFig.adjust();
			}
			return txztBorderFig;
		}
		
		private FigRectangle getYFJDRect(DrawPanel drawPanel1){
			ArrayList figs= drawPanel1.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(value.toString().equals("远方就地")){
							yfjdBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			return yfjdBorderFig;
		}
		
		private FigRectangle getPropntRect(DrawPanel drawPanel){
			ArrayList figs= drawPanel.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(value!=null){
						if(value.toString().equals("保护边界")){
							propntBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			return propntBorderFig;
		}
		
		/**
		 * The tap legend is tagged under a different relation key from the other borders. When
		 * found, it keeps its height and moves so its bottom sits 50 above the picture border's
		 * bottom: with a picture bottom of 900 and a height of 120, the top becomes 730 and the
		 * bottom 850.
		 */
		private FigRectangle getTapRect(DrawPanel drawPanel){
			ArrayList figs= drawPanel.getManager().getAllFigs();
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig) figs.get(i); 
				if(fig.getFigsRelationship()!=null){
					Object value = fig.getFigsRelationship().getRelationHash().get("图例属性");
					if(value!=null){
						if(((String)value).equals("档位边界")){
							tagBorderFig = (FigRectangle) fig;
						}
					}
				}
			}
			//图例的位置在间隔图模板文件的底部
			if(tagBorderFig!=null){
				float h = tagBorderFig.getRightLowY()-tagBorderFig.getLeftTopY();	//高
				tagBorderFig.setLeftTopY(picBorderFig.getRightLowY()-h-50);
				tagBorderFig.setRightLowY(tagBorderFig.getLeftTopY()+h);
			}
			return tagBorderFig;
		}
		
		/**
		 * 打开选择对话框
		 * @param baseFrame
		 */
		public static void showCreateDialog(BaseFrame baseFrame,boolean isSplit) {
			// Always opens the panel in CREATE_MODE with the caller's split choice; the help
			// button is shown as select-all and the apply button is hidden.
			UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
			dialog.addUIPlainDialogContent(new Xfmr_AutoGenIntervalByModel4TJ(baseFrame,
					Xfmr_AutoGenIntervalByModel4TJ.CREATE_MODE,isSplit));
			dialog.setHelpButtonVisible(true);
			dialog.setApplyButtonVisible(false);
			dialog.setVisible(true);
		}

		public boolean isXmfrSplit() {
			return isXmfrSplit;
		}

		public void setXmfrSplit(boolean isXmfrSplit) {
			this.isXmfrSplit = isXmfrSplit;
		}
		
		/**
		 * This method initializes jTextField	
		 * 	
		 * @return javax.swing.JTextField	
		 */    
		private JTextField getGraphPathTextField() {
			// Holds the template path, which is read and trimmed on confirm. It can be typed into
			// or filled by the "..." button.
			if (graphPathTextField == null) {
				//选择框中 要显示弹出菜单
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
				selectGraphButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The chooser callback writes only its fileName argument into the field,
						// and that text is what confirm checks for on the remote file server.
						FilterDialog.showDialog(null, new OpenAction(){
							public void openPicture(String openName, String openPath, String fileName){
								getGraphPathTextField().setText(fileName);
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
			if (jPanel == null) {
				jPanel = new JPanel();
				jPanel.setLayout(null);
				// Top band titled as the template-name box, sized to hold the field (x 10 to 360)
				// and the button (x 370 to 410) within its 421-wide bounds.
				jPanel.setBounds(new Rectangle(5, 5, 421, 60));
				jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
				jPanel.add(getGraphPathTextField(), null);
				jPanel.add(getSelectGraphButton(), null);
			}
			return jPanel;
		}
}
