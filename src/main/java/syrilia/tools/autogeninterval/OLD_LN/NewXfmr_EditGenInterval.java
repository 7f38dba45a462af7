/*
 * Lists candidate bay (interval) diagrams for figures on the open main picture in a modal dialog
 * table, then builds or rewrites the checked ones on a worker thread. The table is built once,
 * either from the selected figures or, when none are selected, from every figure. For each it
 * resolves the database key, description and target picture name. Each checked row opens a
 * template in a hidden second BaseFrame, strips it with delefig, draws titles and signal blocks
 * and saves it. It then makes one protection picture per transformer or line-end key by copying
 * the connected graph through drawPic, doCopy and adjustFig. Shared visited maps and border fields
 * make call order matter.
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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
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
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsFigAgg;
import syrilia.tools.autogeninterval.LN.figsAgg.AbsoluteFigsAgg;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.LN.util.PicVolToolForLN;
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
 * Dialog content panel. The host UIPlainDialog shows the confirm, cancel and help buttons, whose
 * texts and handlers are overridden here. The help button acts as select-all.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel{
	
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	/**
	 * Built lazily by getIntervalTableModel and never rebuilt. The rows therefore reflect the
	 * figures and files as they were when the dialog opened.
	 */
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names of existing interval pictures for the local region, filled by initData.
	 * getIntervalTableModel tests membership against it to set each row's flag.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui=null;
	/**
	 * Mode codes compared against mode. They choose the template (the shared template versus the
	 * existing picture) and decide which rows are flagged.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	private FigRectangle propntBorderFig=null;//保护边框矩形
	private FigRectangle ybBorderFig=null;//压板边框矩形
	private FigRectangle txztBorderFig=null;//通信状态矩形
	private FigRectangle yfjdBorderFig=null;//远方就地矩形
	private FigRectangle picBorderFig=null;//图形边框矩形
	private FigRectangle equipBorderFig=null;//量测边框矩形
	private FigRectangle equipBorderFig1=null;//量测边框矩形
	private FigRectangle equipBorderFig2=null;//量测边框矩形
	private FigRectangle propntBorderFig2=null;//保护边框矩形
	/**
	 * Visited sets for the graph searches, keyed by figure id as text. figMap holds device figures
	 * already expanded and lineMap holds lines already followed. drawPic replaces both before its
	 * search, but getMeasureFig does not, so its search skips figures that an earlier search in
	 * this instance already expanded.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Top Y of the 间隔图边界 rectangle, recorded by delefig.
	 */
	private float rectanglejgtY = 0.0f;
	/**
	 * Figures inside the diagram or measurement borders that delefig keeps. It only grows, so
	 * entries from earlier pictures stay, and delefig uses it only for containment tests.
	 */
	private ArrayList txfigs = new ArrayList();
	private boolean isXmfrSplit = true;
	private HashMap<String, String> bayidHashMap = new HashMap<String,String>();//间隔id与变压器id的对应关系
	 	 /**
	 	  * Figures to position. delefig adds the template figures inside the diagram border,
	 	  * doCopy then replaces the list with the freshly pasted copies, and the adjust methods
	 	  * move and label those copies.
	 	  */
	 	 ArrayList<Fig> newFigs;
	 	 /**
	 	  * Dispatch-number text boxes created by the latest adjustFig or adjustFigSplit call. The
	 	  * field is static, so every instance shares it.
	 	  */
	 	 public static ArrayList<Fig> textList;
	 	/**
	 	 * Field names given to transformer connection points by autoSetXfmrNodeByVoltage, in
	 	 * rising voltage order. searchTransformWithSplit uses them as map keys.
	 	 */
	 	private static final String HND = "hnd";
        private static final String MND = "mnd";
        private static final String LND = "lnd";
        /**
         * Figure name of the last figure matched by getRealFig. Once set, drawPic searches from
         * this name instead of the id it is given.
         */
        private String targetFigName = null;
	/**
	 * Count of checked rows processed by the worker thread, kept across confirm actions.
	 * confirmActionProformed sleeps when the count is even.
	 */
	int j =0;
	HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();
	String VolType=null;
	ArrayList<Fig> removeConnectLineCache=new ArrayList<Fig>();//连接线集合
	float WIDTH_HEIGHT_SIZE=0.9f;
	boolean isSplit;
	/**
	 * Written by isSplitMoveFigs and read by initSplitPicBorderFig. false stacks equal-height
	 * strips; true puts equal-width strips side by side.
	 */
	boolean splitWidth;//true 将横向划分
	/**
	 * Transformer side lists from searchTransformWithSplit. Winding points are keyed lnd, mnd or
	 * hnd, and neutral points by their index as text.
	 */
	HashMap<String, ArrayList<Fig>> splitLists;
	/**
	 * Equal sub-rectangles of picBorderFig made by initSplitPicBorderFig. adjustFigSplit centres
	 * copy number i in entry i.
	 */
	List<FigRectangle> splitPicBorderFig;

	/**
	 * initData must run before initUI, because building the table model reads allPictrue to set
	 * each row's flag.
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame,int mode,boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}
	
	/**
	 * Leaves isXmfrSplit at its default of true, so transformer windings are listed as separate
	 * rows.
	 */
	public NewXfmr_EditGenInterval(BaseFrame baseFrame,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * Lists the region's interval pictures. Any service failure is only printed, which leaves
	 * allPictrue empty.
	 */
	private void initData(){
		try{
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
				"data/graph/"+SystemConfig.getLocalRegion()+"/display/interval",false);
		}catch(DataFaultException dfe){
			dfe.printStackTrace();
		}catch(ServiceConnectionException sce){
			sce.printStackTrace();
		}catch(LocatorException le){
			le.printStackTrace();
		}catch(ProxyFaultException pfe){
			pfe.printStackTrace();
		}
	}
	
	private void initUI() {
        // Absolute layout: the fixed bounds set on the scroll pane are the only placement.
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
	 * Creates the scroll pane and assigns the field before building the table. This order matters
	 * because getIntervalTable reads intervalScrollPane's background for its renderers.
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}
	/**
	 * Last linked device key met by searchFig or searchFigForLN, under the prefix test they apply.
	 */
	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}
	/**
	 * Columns 0, 2 and 5 (TableBean, code and flag) are hidden by zero widths but stay in the
	 * model. The renderers, edit rules and confirm handler read them by index.
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			
			// The visible widths 50 + 300 + 345 = 695 fit inside the 700-wide scroll pane, since
			// auto-resize is off.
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
			// Column 1 gets the checkbox renderer and every column from 2 on gets the text
			// renderer. Both shade rows whose flag column is "1".
			final IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			final BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for(int i=2;i<intervalTable.getColumnCount();i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}

		}
		return intervalTable;
	}
	
	/**
	 * Builds the rows in three stages. First it collects parallel lists of figure id or name, key
	 * and table name for each candidate figure. It then drops repeated keys. Finally it queries
	 * code and description and forms the picture name.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if(intervalTableModel == null) {
			Vector vector = new Vector();
			Vector v = null;
			int t = 0;
			// key_all, Id_all and table_all are parallel: index i of each describes the same
			// candidate. Every branch below must therefore add to all three together.
			ArrayList key_all=new ArrayList();
			ArrayList Id_all=new ArrayList();
			ArrayList table_all=new ArrayList();
			// Selected figures take priority. Only when nothing is selected does the else branch
			// scan every figure in the picture, and that branch considers FigIcon only.
			ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if(selectedFigs.size()>0){
				for(int i=0;i<selectedFigs.size();i++)
				{
					Fig fig = (Fig)selectedFigs.get(i);
					// A bay group is searched member by member. Unlike a lone icon, its
					// transformer members are never split into windings.
					if(fig instanceof FigBay){
						ArrayList bayfigs = ((FigBay) fig).getBayFigs();
						for(int j=0;j<bayfigs.size();j++)
						{
							Fig tb = (Fig)bayfigs.get(j);
							if(tb instanceof FigIcon){
								FigIcon figIcon = (FigIcon) tb;
								IconType iconType = figIcon.getIconType();
								if(iconType.getTableNames().size()>0){
									// Icons linked to several tables, with several keys, use the
									// key at the index of the first table name that
									// isBay(ArrayList) accepts. For example, table names
									// ["x","412"] with keys [a,b] select b, which then goes
									// through changeId.
									if(iconType.getTableNames().size()>1&&figIcon.getKeysList().size()>1){
										int j2 = isBay(iconType.getTableNames());
										if(j2!=-1){
											Id_all.add(figIcon.getFigName());
											key_all.add(changeId(figIcon.getKeysList().get(j2)+""));
											table_all.add(iconType.getTableNames().get(j2).toString());
										}
									}else{
										// Single-table icons qualify when their linked key derives
										// to table 416 or 417 (see isBay(long)).
										boolean isBay = isBay(figIcon.getId());
										if(isBay){
											Id_all.add(figIcon.getFigName());
											key_all.add(changeId(getKeyValue(figIcon.getId())));
											table_all.add(iconType.getTableNames().get(0).toString());
										}	
									}
								}
							}
						}
					}else if(fig instanceof FigIcon)//判断是不是间隔图元
					{
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size()>1&&figIcon.getKeysList().size()>1){
								int j2 = isBay(iconType.getTableNames());
								if(j2!=-1){
									Id_all.add(figIcon.getFigName());
									key_all.add(changeId(figIcon.getKeysList().get(j2)+""));
									table_all.add(iconType.getTableNames().get(j2).toString());
								}
							}else{
								boolean isBay = isBay(figIcon.getId());
								if(isBay){
									// In this selected-icon branch, both split and unsplit, the
									// figure id is stored in Id_all, while the other branches
									// store the figure name. getRealFig later matches either.
									if(isXmfrSplit){//拆分
										// Split mode maps the icon's key through queryXmfrId and
										// queryXfmrsById. Every returned row becomes its own
										// candidate, using the row's first column as the winding
										// id, its bay id as key and its derived table name.
										Vector conductorVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));			
										for (int j2 = 0; j2 < conductorVec.size(); j2++) {
											String Xmfr_id = ((Vector)conductorVec.get(j2)).get(0).toString();
											String bayid = getBayId(Xmfr_id);
											Id_all.add(Long.valueOf(figIcon.getId()));
											key_all.add(bayid);
											table_all.add(new KeyID(Xmfr_id).deriveID(null).getTableName());
											bayidHashMap.put(bayid, Xmfr_id);
										}
									}else{
										// Unsplit mode keeps one candidate per transformer.
										// bayidHashMap maps the changed id back to the queryXmfrId
										// result.
										Id_all.add(Long.valueOf(figIcon.getId()));
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String id = changeId(xmfrId);
										key_all.add(id);
										table_all.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(id, xmfrId);
									}
									
								}	
							}
						}
					}else if(fig instanceof FigCircuitryEnd){//外接图元
						// Line-end figures qualify only when their derived key table is 415.
						FigCircuitryEnd fce = (FigCircuitryEnd) fig;
						KeyID tempKeyId = new KeyID(getKeyValue(fce.getId()));
						tempKeyId = tempKeyId.deriveID(null);
						if(tempKeyId.getTableID()==415){
							Id_all.add(fce.getFigName());
							key_all.add(changeId(getKeyValue(fce.getId())));
							table_all.add(String.valueOf(tempKeyId.getTableID()));
						}
					}else if(fig instanceof FigBusLine){//母线图元
						// Bus figures are offered only when IntervalConfig.isBusDrawPic is set and
						// their table is 410. drawPic then uses the bus-specific search for them.
						if(IntervalConfig.isBusDrawPic){
							FigBusLine fbl = (FigBusLine) fig;
							KeyID tempKeyId = new KeyID(getKeyValue(fbl.getId()));
							tempKeyId = tempKeyId.deriveID(null);
							if(tempKeyId.getTableID()==410){
								Id_all.add(fbl.getFigName());
								key_all.add(changeId(getKeyValue(fbl.getId())));
								table_all.add(String.valueOf(tempKeyId.getTableID()));
							}
						}
					}
					
				}
			}else{
				// getAllFigs(false) on the layer manager is also what getRealFig scans, so every
				// figure found here can be found again by name.
				ArrayList all_Figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false); 
				for(int i=0;i<all_Figs.size();i++)
				{
					Fig fig = (Fig)all_Figs.get(i);
					if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon) fig;
						IconType iconType = figIcon.getIconType();
						if(iconType.getTableNames().size()>0){
							if(iconType.getTableNames().size()>1&&figIcon.getKeysList().size()>1){
								int j = isBay(iconType.getTableNames());
								if(j!=-1){
									Id_all.add(figIcon.getFigName());
									key_all.add(changeId(figIcon.getKeysList().get(j)+""));
									table_all.add(iconType.getTableNames().get(j).toString());
								}
							}else{
								boolean isBay = isBay(figIcon.getId());
								if(isBay){
									if(isXmfrSplit){//拆分
										Vector conductorVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId())));			
										for (int j = 0; j < conductorVec.size(); j++) {
											String Xmfr_id = ((Vector)conductorVec.get(j)).get(0).toString();
											String bayid = getBayId(Xmfr_id);
											Id_all.add(figIcon.getFigName());
											key_all.add(bayid);
											table_all.add(new KeyID(Xmfr_id).deriveID(null).getTableName());
											bayidHashMap.put(bayid, Xmfr_id);
										}
									}else{
										Id_all.add(figIcon.getFigName());
										String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(figIcon.getId()));
										String id = changeId(xmfrId);
										key_all.add(id);
										table_all.add(iconType.getTableNames().get(0).toString());
										bayidHashMap.put(id, xmfrId);
									}
								}	
							}
						}
					}
				}
			}
			baseFrame.getPictureName();
			List l = new ArrayList();
			// Dedup by key: the first candidate for a key wins and later ones are skipped, so two
			// figures linked to the same device give one row.
			for(int i=0;i<key_all.size();i++)
			{	
				// Both lists hold text or Long values. A figure name that is not numeric makes
				// Long.parseLong throw NumberFormatException, which ends the table build.
				long keyvalue = Long.parseLong(key_all.get(i).toString());
				long id = Long.parseLong(Id_all.get(i).toString());
				if(!l.contains(keyvalue)){
					l.add(keyvalue);
				}else{
					continue;
				}
				String tablename = (String)table_all.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(keyvalue+"");
				SQLAction_jk.queryDescrByKeyValue(keyvalue+"");
				String descr;
				// In split mode the description comes from the winding query; otherwise it comes
				// from the plain device description.
				if(isXmfrSplit){
					descr = SQLAction_jk.queryDescrForTransWind(keyvalue+"");//变压器绕组描述
				}else{
					descr = SQLAction_jk.queryDescrByKeyValue(keyvalue+"");
				}

				// Both queries must return non-null text. An empty code or description drops the
				// key with a console message.
				if(!code.equals("") && !descr.equals("")){
				
					v = new Vector();
					
					String tmp = "0";
					
					// Cleanup removes every slash but only the first dot. For example, "A/B.C.D"
					// becomes "AB.C.D" and then "ABC.D".
					code = code.replaceAll("/", "");
					int index = code.indexOf('.');
					if(index!=-1)
						code = code.substring(0,index)+code.substring(index+1);
					
					// The picture name is region + "." + cleaned code + the interval picture
					// suffix. The flag check, the edit-mode open and the save all use this name.
					String pictrue = SystemConfig.getLocalRegion()+
								"." +
								code+FileType.INTERVAL_PIC_TYPE.toString();	
					// Flag "1" marks a row that does not fit the mode. In create mode the picture
					// already exists; in edit mode it does not. Flagged rows are shaded, their
					// checkbox cannot be edited and select-all skips them.
					if(mode == CREATE_MODE){
						if(allPictrue.contains(pictrue)){
							tmp = "1";
						}
					}else if(mode == EDIT_MODE){
						if(!allPictrue.contains(pictrue)){
							tmp = "1";
						}else{
							tmp = "0";
						}
					}
					// The bean travels in hidden column 0, so the worker can get the figure id,
					// key and table name back for each checked row.
					TableBean tb = new TableBean();
					tb.id = id;
					tb.key = keyvalue;
					tb.table = tablename;
					tb.picture = pictrue;
					tb.sign = tmp;
					
					v.add(tb);
					v.add(new Boolean(false));
					v.add(code);
					v.add(descr);
					v.add(pictrue);
					v.add(tmp);
					// Vector.contains compares rows element by element, and TableBean.equals
					// ignores id and key. A row matching an earlier one in table, picture, flag
					// and text is therefore not added again.
					if(!vector.contains(v)){
						vector.add(v);
					}
					
				}else{
					System.out.println("表名或者描述为空，key==="+keyvalue);
				}
				
			}
			
			Vector column = new Vector();
			column.add(" ");
			column.add(" ");//选择
			column.add("设备ID");
			column.add("设备描述");
			column.add("间隔图名称");
			column.add("标注");
			// IntervalTableModel supplies the Boolean column class and the per-row edit rules.
			intervalTableModel = new IntervalTableModel();//设置cell不可编辑
			intervalTableModel.setDataVector(vector,column);
		}
		
		
		return intervalTableModel;
	}
	
	/*
	 * 判断是否需要更换id
	 * return a changed id
	 */
	private String changeId(String old){
		// Normalises a linked key. A key whose derived table is 417 is replaced by the queryXmfrId
		// result for it. When SQLAction_jk.IS_WITH_BAY_ID is set, the value is then replaced by
		// its bay id; other keys pass through unchanged unless that switch is on.
		String s = old;
		//如果关联的是变压器  则取变压器整站的ID
		KeyID id = new KeyID(old).deriveID(null);
		if(id.getTableID()==417){
			s = SQLAction_jk.queryXmfrId(id.getKeyID());
		}
		if(SQLAction_jk.IS_WITH_BAY_ID){
			s = getBayId(s);
		}
		return s;
	}
	
	/**
	 * Delegates to SQLAction_jk.getBayId. changeId and the split branches use it to turn a
	 * transformer or winding id into a bay id.
	 */
	private String getBayId(String id){
		
		return SQLAction_jk.getBayId(id);
	}

	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches. The caller uses that index to pick the matching entry in the icon's key list.
	 */
	private int isBay(ArrayList a){
		for(int j=0;j<a.size();j++){
			if(a.get(j).toString().equals("407")||a.get(j).toString().equals("412")
					||a.get(j).toString().equals("419"))
			return j;
		}
		return -1;
	}
	
	/**
	 * Resolves the figure's linked key through getKeyValue and accepts derived tables 416 and 417.
	 * An unlinked figure yields its own id as text, which is parsed as a KeyID the same way.
	 */
	private boolean isBay(long id){
		KeyID tempKeyId = new KeyID(getKeyValue(id));
		tempKeyId = tempKeyId.deriveID(null);
		if(tempKeyId.getTableID()==417||tempKeyId.getTableID()==416){
			return true;
		}
		return false;
	}
	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getTitle()
	 */
	public String getTitle() {
		// Edit mode gets the edit title; any other mode value gets the auto-generate title.
		if(mode == EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成间隔图";
		}
	}

	
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾" ;
	}

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#getHelpButtonText()
	 */
	public String getHelpButtonText() {
		
		// The help button is relabelled as select-all, and helpActionProformed implements it.
		return "全选";
	}
	
	

	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#confirmActionProformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void confirmActionProformed(ActionEvent e) {
		
		// The superclass confirm handling runs first. Generation then runs on a separate thread,
		// which leaves the Swing thread free to service the invokeAndWait calls the worker makes.
		super.confirmActionProformed(e);
		// Cleared here and set again by the searches when they meet a linked figure whose key
		// starts with one of the prefixes they check.
		currentEqui = null;
		final Thread t = new Thread(new Runnable() {
			public void run() {
				// TopologyMethod.sampleSave stays true for the whole batch and is reset after the
				// row loop.
				TopologyMethod.sampleSave = true;
				DrawPanel scadaDrawPanel = null;
				System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
				// Create mode opens this one template for every row; edit mode instead opens the
				// existing picture named in column 4.
				FileInfo templetFileInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
				for (int i=0;i < NewXfmr_EditGenInterval.this.intervalTableModel.getRowCount();i++){
					try{
						// Each row has its own try, so an exception skips the rest of that row and
						// the loop moves on to the next one.
						TableBean tb = (TableBean) NewXfmr_EditGenInterval.this.intervalTableModel.getValueAt(i,0)  ;
						Boolean isCreate = ((Boolean) (NewXfmr_EditGenInterval.this.intervalTableModel.getValueAt(i,1)))  ;
						if(isCreate.booleanValue())
						{
							j=j+1;
							
							String intervalPathName = NewXfmr_EditGenInterval.this.intervalTableModel.getValueAt(i,4).toString();
							// openIntervalTemplet loads the file into the hidden frame
							// SyriLia.newBaseFrame. scadaDrawPanel below therefore refers to that
							// frame, not to the dialog's owner.
							NewXfmr_EditGenInterval.openIntervalTemplet(mode == CREATE_MODE ? templetFileInfo : new FileInfo(intervalPathName));
							scadaDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// Name of the main picture. The poke created next links the new
							// diagram back to it.
							String pictrue = NewXfmr_EditGenInterval.this.baseFrame.getPictureName();
							// delefig must run right after opening. It deletes template parts that
							// are not kept and records picBorderFig, equipBorderFig and newFigs,
							// which the drawing and adjust steps read.
							delefig();
							//添加主接线图字样
							IntervalConfig.createFigPoke(scadaDrawPanel,pictrue,"本站主接线图");
							//绘制标题
							try{
								// The title is drawn from the row key; a failure only prints its
								// stack trace.
								IntervalConfig.drawTitle(scadaDrawPanel,tb.key+"");
							}catch(Exception e1){
								e1.printStackTrace();
							}
							// Collects the breakers (CBreaker) and the line ends plus transformers
							// (Other) reached from the row's figure on the main picture. Each list
							// is sorted top to bottom, then left to right. This local map shadows
							// the hm field.
							HashMap<String, ArrayList<Fig>> hm = getMeasureFig(scadaDrawPanel,tb.table,tb.id);
							
							try{
								// The plate and communication-status blocks are drawn only when
								// their IntervalConfig switches are on. Each block has its own
								// try, so one failure does not stop the others.
								if(IntervalConfig.isDrawYB){
									IntervalConfigLN.drawYB(getYBRect(scadaDrawPanel),scadaDrawPanel,tb.key+"");
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}

							try{
								ArrayList ll = new ArrayList();
								// getMeasureFig always puts both keys, so these lists exist,
								// though they may be empty. Signal plates get the breakers first,
								// then the other devices.
								ll.addAll(hm.get("CBreaker")) ;
								ll.addAll(hm.get("Other")) ;
								IntervalGzGenerator.drawGZ(getGZRect(scadaDrawPanel),scadaDrawPanel,ll,tb.key+"");
							}catch(Exception e1){
								e1.printStackTrace();
							}

							try{
								if(IntervalConfig.isDrawTXZT){
									IntervalConfigLN.drawTXZT(getTXZTRect(scadaDrawPanel),scadaDrawPanel,hm,tb.key+"");
								}
							}catch(Exception e1){
								e1.printStackTrace();
							}
							try{
								// Measurements are drawn only for rows whose table is "416", and
								// only when the template has exactly two 量测边界 rectangles and
								// IS_WITH_BAY_ID is set. After sorting, the upper rectangle gets
								// drawEquipForBayForLN1 and the lower one drawEquipForBayForLN2.
								if("416".equals(tb.table)){
									//取得量测信息所使用的矩形框
									ArrayList<FigRectangle> rectList = getEquipMeasureRect(scadaDrawPanel);
									if(rectList.size()==2){
										if(SQLAction_jk.IS_WITH_BAY_ID){
											IntervalConfigParserLN cp= IntervalConfigParserLN.getInstance();
											cp.setMeasureCategory("byqrz");
											ArrayList params=cp.parser();
											IntervalConfigLN.drawEquipForBayForLN1(rectList.get(0),scadaDrawPanel,hm.get("Other"),params,String.valueOf(tb.key));
											IntervalConfigLN.drawEquipForBayForLN2(rectList.get(1),scadaDrawPanel,hm.get("Other"),params,String.valueOf(tb.key));
										}
									}
									else
									{
										System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");	
									}
								}else{
									System.err.println("选中的设备错误： 该设备不是变压器");	
								}
							}catch(Exception ex){
								ex.printStackTrace();
							}
							
							if(!isSplit){
							}

							//保存图形
							try{
								// Saves to the picture name in column 4, tagged with the local
								// host name. An UnknownHostException from the host lookup skips
								// only the save.
								String interval = NewXfmr_EditGenInterval.this.intervalTableModel.getValueAt(i,4).toString();
								FileInfo intervalFileInfo = new FileInfo(interval);
								boolean result = SaveOpenMethod.save(scadaDrawPanel,intervalFileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+result+intervalFileInfo.getFileName());
							}catch(UnknownHostException uhe){
								uhe.printStackTrace();
							}
							
							
							// Reloads the main picture on the Swing thread and waits. The action
							// counter is zeroed and the picture is closed without saving, so
							// in-memory changes are dropped and the following searches run against
							// the stored picture.
							SwingUtilities.invokeAndWait(new Runnable(){
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String subSetName = baseFrame.getFileType();
									GraphicsConfiguration scadaGConfiguration = baseFrame.getGraphicsConfiguration();
									String scadaBay = baseFrame.getDisOrBay();
									baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
									baseFrame.closePictureWithoutSave();
									baseFrame.openPerform(fileInfo,subSetName,scadaGConfiguration,scadaBay);
									System.out.println(fileInfo+" "+subSetName);
								}
							});
							
							
							// figs is the CBreaker list itself, so addAll also appends the Other
							// list into the map's list.
							List figs = hm.get("CBreaker");
							figs.addAll(hm.get("Other"));
							for(int h = 0;h<figs.size();h++){
								String id = "" ;
								Fig fig = (Fig) figs.get(h);
								Vector vecKey =  new Vector();
								Vector vecId =  new Vector();
								// The signal-table list plus the transformer pair are read as
								// (table, key) pairs, with the key strings at odd indices. For
								// example, four entries give keys at indices 1 and 3.
								ArrayList GZTableNames=IntervalConfigLN.getTransformerInfoGZ(fig,String.valueOf(tb.key));
								ArrayList powertableandid = IntervalConfigLN.getPowerTransformer(fig,String.valueOf(tb.key));
								GZTableNames.add(powertableandid.get(0));
								GZTableNames.add(powertableandid.get(1));
								
								if(fig instanceof FigIcon){
									FigIcon figicon = (FigIcon) fig;	
									// Breaker icons only set id and add nothing to vecKey. Only
									// transformer icons and line ends therefore lead to a
									// protection picture below.
									if (figicon.getIconType().getType_postfix().equals("dlq") ){
										KeyID key = new KeyID(figicon.getRecordname());
										id = key.deriveID("id").getKeyIDLong()+"";
									}else if(((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!= -1){
										for(int g=0; g<GZTableNames.size()/2;g++){
											KeyID key = new KeyID(((String)GZTableNames.get(g*2+1)).toString());
											vecKey.add(key);
											vecId.add(((KeyID)vecKey.get(g)).deriveID("id").getKeyIDLong()+"");
										}
										// With exactly one pair, id comes from that pair's key.
										if(GZTableNames.size()==2){
											KeyID key1 = new KeyID((String)GZTableNames.get(1));
											id = key1.deriveID("id").getKeyIDLong()+"";
										}
									}
								}else if(fig instanceof FigCircuitryEnd){
									FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
									KeyID key = new KeyID(figCircuitryEnd.getRecordname());
									id = key.deriveID("id").getKeyIDLong()+"";
									vecKey.add(new KeyID(figCircuitryEnd.getRecordname()));
									vecId.add(key.deriveID("id").getKeyIDLong()+"");
								}
								
								// One protection picture per collected key. A fresh template is
								// opened each time, so figures from the previous key do not carry
								// over.
								for(int r=0;r<vecKey.size();r++){
									KeyID keyID = (KeyID)vecKey.get(r);
									String devId = (String)vecId.get(r);
									String interPath = AutoGenIntervalDefines_jk.getPropntIntervalTempletPath();
									NewXfmr_EditGenInterval.openIntervalTemplet(new FileInfo(interPath));
									scadaDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
									IntervalConfig.createFigPoke(scadaDrawPanel,pictrue,"本站主接线图");
									// Two pokes are added: one back to the main picture and one to
									// the bay diagram just saved.
									IntervalConfig.createFigPoke(scadaDrawPanel,intervalTableModel.getValueAt(i,4).toString(),"间隔图");
									//绘制标题需要查询设备名称
									String interval99 = intervalTableModel.getValueAt(i,4).toString();
									if(keyID == null){
										System.out.println("keyid == null");
									}else{
										KeyID nameKey = keyID.deriveID("name");
										try {
											// The device name read from the realtime database
											// replaces the diagram name. If the read throws, the
											// diagram name stays and is used for the title and
											// file name.
											interval99=DataClient.RTDBRead("local,realtime,scada,null", nameKey).toString();
										} catch (Exception e1) {
											System.out.println("获取设备名称出错！");
											e1.printStackTrace();
										}
										try{
											IntervalConfigLN.drawTitle(scadaDrawPanel,interval99+"间隔光字");
										}catch(Exception e1){
											e1.printStackTrace();
										}
										
										//将主图图形信息画到图内
										try{
											// drawPic copies the row's figure graph from the main
											// picture into this template. adjustFig then centres,
											// scales and labels it within picBorderFig, which
											// drawPic has just located.
											drawPic(scadaDrawPanel,tb.table,tb.key+"",tb.id+"",tb);
											adjustFig(scadaDrawPanel,tb);
										}catch(Exception e1){
											e1.printStackTrace();
										}
									
										// Dots and slashes become underscores, so "1.2/3" gives
										// "1_2_3". A region equal to the text "null" means no
										// region prefix.
										String FigIcon99 = interval99.replaceAll("\\.","_").replaceAll("\\/", "_");
										
										String interval1;
										if(SystemConfig.getLocalRegion().equals("null")){
											interval1 = FigIcon99 + FileType.INTERVAL_PIC_TYPE.toString();
										}else{
											interval1 = SystemConfig.getLocalRegion() +
											"." +
											FigIcon99 + FileType.INTERVAL_PIC_TYPE.toString();
										}
										// Opens flat "a" and sets IntervalConfigLN's static page
										// flag and file name. It then opens flat "b" for the
										// protection signals and makes "a" current again
										// afterwards.
										IntervalManager im = new IntervalManager();
										im.OpenFlat(scadaDrawPanel.getBaseFrame(), "a");
										IntervalConfigLN.isPage=true;
										IntervalConfigLN.fileName=interval1;
										try {
											im.OpenFlat(scadaDrawPanel.getBaseFrame(), "b");
											// Signal names are queried by the device id derived
											// from the key, the device name and the row key. They
											// are drawn into the 保护边界 rectangle found by
											// getPropntRect, with 3 passed as the third argument.
											Vector relaySigNames=IntervalConfigLN.query_new_RelaysigNamesByDevId(devId,interval99,String.valueOf(tb.key));
											IntervalConfigLN.drawPropnt(getPropntRect(scadaDrawPanel),scadaDrawPanel, 3,relaySigNames);
											
											im.setCurrentFlat(scadaDrawPanel.getBaseFrame(), "a");
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										//保存图形
										try{
											String saveName = interval99.replaceAll("\\.", "_").replaceAll("\\/", "_");
											String suffix;
											if(SystemConfig.getLocalRegion().equals("null")){
												suffix  = saveName+ FileType.INTERVAL_PIC_TYPE.toString();
											}else{
												suffix  = SystemConfig.getLocalRegion() +
												"." +
												saveName+ FileType.INTERVAL_PIC_TYPE.toString();
											}
											FileInfo intervalFileInfo = new FileInfo(suffix);
											// Before saving, removes any existing file of that
											// name and the one whose name has "interval.pic.g"
											// replaced by "interval.pic.s". Failures are only
											// logged, and the save still runs.
											try{
												String oldFile = suffix;
												FileInfo old = new FileInfo(oldFile);
												if(DataClient.IsRemoteFileExist(old)){
													DataClient.deleteFile(old.getAbsolutePath(), -1, 0);}
												oldFile = oldFile.replace("interval.pic.g", "interval.pic.s");
												old = new FileInfo(oldFile);
												if(DataClient.IsRemoteFileExist(old)){
													DataClient.deleteFile(old.getAbsolutePath(), -1, 0);}
											}catch(Exception e1){
												System.out.println("删除文件"+suffix+"失败："+e1.getMessage());
											}
											boolean result = SaveOpenMethod.save(scadaDrawPanel,intervalFileInfo, InetAddress.getLocalHost().getHostName());
											System.out.println("保存文件返回结果 ："+result+intervalFileInfo.getFileName());
										}catch(UnknownHostException uhe){
											uhe.printStackTrace();
										}
										
										SwingUtilities.invokeAndWait(new Runnable(){
											public void run() {
												FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
												String subSetName = baseFrame.getFileType();
												GraphicsConfiguration scadaGConfiguration = baseFrame.getGraphicsConfiguration();
												String scadaBay = baseFrame.getDisOrBay();
												baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
												baseFrame.closeCurrentPicture();
												baseFrame.openPerform(fileInfo,subSetName,scadaGConfiguration,scadaBay);						
												System.out.println(fileInfo+" "+subSetName);
											}
										});
									}
								}
							}
								
						}
					}catch(Exception e1){
						e1.printStackTrace();
					}
					
				}
				
				//关闭图形
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The null checks cover runs where no hidden frame exists, for example
						// when no row was checked.
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!=null){
							SyriLia.newBaseFrame.closeCurrentPicture();	
							SyriLia.numberWindows=SyriLia.numberWindows-1;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame=null;
						}
					}
				});
				
				// Reset on the worker thread, which can happen before the queued close above has
				// run.
				TopologyMethod.sampleSave = false;
				
				//显示提示
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
					}
				});
			}
		});


		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.start();
			}
		});

		// An even row count, zero included, pauses the calling thread for 500 ms.
		if (this.j % 2 == 0) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Finds the diagram and plate borders in the target panel, resets the visited maps, resolves
	 * the start figure on the main picture and copies the connected figures into the target. For
	 * an LN-region transformer icon of type "2" or "3", it gathers each side from the
	 * transformer's points and passes them to AbsFigAgg first. Any other figure is gathered with
	 * searchFig, or with searchFigForBus when the table is "410".
	 */
	private void drawPic(DrawPanel scadaDrawPanel, String tablename, String keyid, String id,TableBean tb) {

		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			// Template parts are recognised by their 间隔图模板属性 relation value. If several figures
			// carry the same value, the last one in the list wins.
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("间隔图边界"))
			{
				picBorderFig = (FigRectangle)fig;
			}
			if(temp!=null&&temp.toString().equals("压板边界"))
			{
				ybBorderFig = (FigRectangle)fig;
			}
			
		}
		// Fresh visited maps keep this search from being cut short by figures met in an earlier
		// search.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		 ArrayList<Fig> removeTemp = new ArrayList<Fig>();
		 ArrayList<Fig> figList = new ArrayList<Fig>();
		 	// targetFigName holds the name matched by the last getRealFig call; in the confirm
		 	// flow that is the same row figure, found by getMeasureFig. It replaces the id passed
		 	// in, so parseLong needs that name to be numeric text, or the exception ends drawPic
		 	// and the caller's try logs it.
		 	if(targetFigName != null){
		 		id = targetFigName;
		 	}
		 	Fig figByName = getRealFig(Long.parseLong(id));
			if(("LN".equals(SystemConfig.getLocalRegion()))&&figByName instanceof FigIcon
					&&(((FigIcon)figByName).getIconType().getType_id().equals("2") ||((FigIcon)figByName).getIconType().getType_id().equals("3"))){
				splitLists = searchTransformWithSplit(figByName);
				System.out.println("***********************************splitLists*****************************************");
				System.out.println(splitLists);
				// AbsFigAgg is a shared instance whose picRect and drawPanel are set before
				// aggregation. Its drawPanel is the main picture's panel, not the target.
				AbsFigAgg afa = AbsFigAgg.getAbsFigAgg();
				afa.picRect = picBorderFig;
				afa.drawPanel = baseFrame.getDrawPanel();
				afa.figsAggrate2FigIcon(figByName, splitLists);
				isSplit=false;
				if(isSplit){
					List<String> intervaltemplet = new ArrayList<String>(splitLists.keySet());
					//将一次设备加入主图中
					figList.add(figByName);
					
					//生成分开的拆分布置
					initSplitPicBorderFig(scadaDrawPanel,splitLists);
					for(int i=0;i<intervaltemplet.size();i++){
						//将各部分的设备拷贝
						doCopy(scadaDrawPanel,splitLists.get(intervaltemplet.get(i)),keyid,tablename);
						adjustFigSplit(scadaDrawPanel,tb,i);
					}
				}else{
					// Combined copy: the transformer goes first, then every side list in HashMap
					// iteration order, all pasted in one doCopy call.
					Iterator i = splitLists.entrySet().iterator();
					//将一次设备加入主图中
					figList.add(figByName);
					while(i.hasNext()){
						Map.Entry entry = (Map.Entry)i.next();
						figList.addAll((Collection)entry.getValue());
					}

					//将各侧的设备和一次设备拷贝
					doCopy(scadaDrawPanel,figList,keyid,tablename);
				}
			}else{
				// Non-bus rows search the full connected graph. Bus rows ("410") take only the bus
				// and the grounding switches directly attached to it.
				if (!tablename.equals("410"))
					searchFig(figList,getRealFig(Long.parseLong(id)));
				else
					searchFigForBus(figList,getRealFig(Long.parseLong(id)));
				for(int i = 0;i<figList.size();i++){
					Fig f = figList.get(i);
					if(f instanceof FigZigLine){
						System.out.println("fig.getId() = " + f.getId() +",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)f).getNodePoints().size());
					}
				}
				doCopy(scadaDrawPanel,figList,keyid,tablename);
			}
	}
	
	/**
	 * 初始化划分的图形
	 * @param scadaDrawPanel
	 * @param splitLists
	 */
	private void initSplitPicBorderFig(DrawPanel scadaDrawPanel,HashMap<String, ArrayList<Fig>> splitLists){
		// Cuts picBorderFig into one equal strip per side list: top to bottom when splitWidth is
		// false, left to right when true. For example, a border 400 high with three lists gives
		// strips about 133.3 high. Each strip is created as a rectangle in the target panel and
		// stored in the same order as the map's key set.
		splitPicBorderFig = new ArrayList<FigRectangle>();
		//先得到所有key到list里
		List<String> splitKey = new ArrayList<String>(splitLists.keySet());
		//得到图形的坐标点
		float x1 = picBorderFig.getLeftTopX();
		float x2 = picBorderFig.getLeftTopY();
		float splitWidth1 = picBorderFig.getW();
		float splitHeight = picBorderFig.getH();
		float splitSize = 0;//均分后的图形矩形框的尺寸

		if(!splitWidth){
			splitSize = splitHeight/splitLists.size();//均分高 由图拆分的map的数量决定
			float a = picBorderFig.getLeftTopY();//开始点y
			float b = picBorderFig.getLeftTopY()+splitSize;//结束点y
			
			for(int i=0;i<splitKey.size();i++){
				// a and b track the current strip's start and end, and both advance by splitSize
				// after each rectangle.
				FigRectangle rectangle_3D = PicRobotMethod.create_Rectangle(scadaDrawPanel,picBorderFig.getLeftTopX(), a, picBorderFig.getRightLowX(), b);
				// Only the horizontal-strip branch sets line style 0 on its rectangles.
				rectangle_3D.setLineStyle((byte) 0);
				splitPicBorderFig.add(rectangle_3D);
				
				b+=splitSize;
				a+=splitSize;
				
			}
		}else{
			splitSize = splitWidth1/splitLists.size();//均分宽 由图拆分的map的数量决定
			float a = picBorderFig.getLeftTopX();//开始点x
			float b = picBorderFig.getLeftTopX()+splitSize;//结束点x
			for(int i=0;i<splitKey.size();i++){
				FigRectangle rectangle_3D = PicRobotMethod.create_Rectangle(scadaDrawPanel,a, picBorderFig.getLeftTopY(), b, picBorderFig.getRightLowY());
				splitPicBorderFig.add(rectangle_3D);
				
				b+=splitSize;
				a+=splitSize;
			}
		}
	}
	/**
	 * Passes l through IntervalConfig.filterOnePinDevice with the key, copies it from the main
	 * panel and pastes it into the target, keeping the pasted copies in newFigs. Dispatch numbers
	 * are adjusted when either dispatch-number option is on. Bus lines are then limited to 100
	 * through the distance-aware call for table "410", or to 30 otherwise.
	 */
	private void doCopy(DrawPanel scadaDrawPanel, ArrayList<Fig> l, String keyid, String tablename) {
		//过滤单端子设备
		IntervalConfig.filterOnePinDevice(keyid, l);
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),l);
		newFigs = CutPanel.paste(scadaDrawPanel);
		for(int i=0;i<newFigs.size();i++){
			Fig fig = newFigs.get(i);
			if(fig instanceof FigEnergyComsumer){
				System.out.println("fig.getId() = " + fig.getId());
			}
		}
		if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
			IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
		}
		float minY = Float.MAX_VALUE;
		float maxY = 0;
		float minX = Float.MAX_VALUE;
		float maxX = 0;
		float x1 = 0f;
		float x2 = 0f;
		float x3 = 0f;
		float x4 = 0f;
		float x5 = 0f;
		float x6 = 0f;
		// Bounding box of the source figures, with bus lines left out.
		for(int i=0;i<l.size();i++){
			Fig fig = l.get(i);
			if(fig instanceof FigBusLine){
				continue;
			}
			if(fig.getLeftTopY() < minY){
				minY = fig.getLeftTopY();
			}
			if(fig.getRightLowY() > maxY){
				maxY = fig.getRightLowY();
			}
			if(fig.getLeftTopX() < minX){
				minX = fig.getLeftTopX();
			}
			if(fig.getRightLowX() > maxX){
				maxX = fig.getRightLowX();
			}
		}
		x3 = maxX - minX;
		x4 = maxY - minY;
		x5 = minX + x3/2;
		x6 = minY + x4/2;
		if(tablename.equals("410")){
			CopyTool.limitBusLineLengthWithDis(newFigs,100);
		}else{
			CopyTool.limitBusLineLength(newFigs,30);
		}
	}
	
	/**
	 * 以变压器的各连接点为起点，分别收集各侧的图元
	 * @param fig
	 * @return
	 */
	private HashMap<String, ArrayList<Fig> >  searchTransformWithSplit(Fig fig){
		// Names the transformer's winding points by voltage, then searches outward from each point
		// separately. This gives one figure list per side, keyed by its field name, and one per
		// neutral point. The visited maps are shared across these searches, so a device expanded
		// for one side is not expanded again for a later side, and each search stops at any
		// transformer icon it meets.
		System.out.println("*******************************变压器连接点对应FIG获取***********************************");
		HashMap<String, ArrayList<Fig> > intervaltemplet = new HashMap<String, ArrayList<Fig>>();
		ArrayList<FigConnectPoint> points = fig.getConnectPointsArrayList();
		ArrayList<FigConnectPoint> pointsReal = new ArrayList<FigConnectPoint>();	
		ArrayList<FigConnectPoint> pointsCenter = new ArrayList<FigConnectPoint>();
		// The names must be set before the searches, since the field names become the map keys.
		autoSetXfmrNodeByVoltage(points);
		//分离变压器的连接点情况
		for(int i=0;i<points.size();i++){
			FigConnectPoint p = points.get(i);
			if(p.getIsXfmrCenterPoint()){
				pointsCenter.add(p);
			}else{
				pointsReal.add(p);
			}
		}
		System.out.println("points的个数"+points.size());
		System.out.println("pointsReal的个数"+pointsReal.size());
		System.out.println("pointsCenter的个数"+pointsCenter.size());
		for(int i=0;i<pointsReal.size();i++){
			ArrayList<Fig> fl = new ArrayList<Fig>();
			searchFig(fl, pointsReal.get(i));
			//去掉与连接点相连的连接线 并将连接线保存起来
			if(pointsReal.get(i).getConnectLine()!=null){
				// The point's own line is kept in removeConnectLineCache and
				// AbsoluteFigsAgg.connectList and removed from the side list. The copy therefore
				// leaves out the link to the transformer.
				removeConnectLineCache.add(pointsReal.get(i).getConnectLine());
				AbsoluteFigsAgg.connectList.add(pointsReal.get(i).getConnectLine());
				fl.remove(pointsReal.get(i).getConnectLine());
			}
			// A search started at a point adds that point first to the new list, so index 0 is the
			// point itself and is dropped here.
			if(fl.get(0) instanceof FigConnectPoint){
				fl.remove(0);
			}
			System.out.println("高中低压侧的个数:"+pointsReal.get(i).getFieldName()+":"+fl.size());
			// If autoSetXfmrNodeByVoltage left two points with the same field name, the later put
			// replaces the earlier side list.
			intervaltemplet.put(pointsReal.get(i).getFieldName(), fl);
		}
		for(int i=0;i<pointsCenter.size();i++){
			ArrayList<Fig> fl = new ArrayList<Fig>();
			searchFig(fl, pointsCenter.get(i));
			if(pointsCenter.get(i).getConnectLine()!=null){
				removeConnectLineCache.add(pointsCenter.get(i).getConnectLine());
				AbsoluteFigsAgg.connectList.add(pointsCenter.get(i).getConnectLine());
				fl.remove(pointsCenter.get(i).getConnectLine());
			}
			if(fl.get(0) instanceof FigConnectPoint){
				fl.remove(0);
			}
			System.out.println("中性点:"+fl.size());
			// Neutral points are keyed "0", "1" and so on, by their position among the neutral
			// points.
			intervaltemplet.put(i+"", fl);
		}
		return intervaltemplet;
	}
	
	/**
	 * 判断是否需要拆分图形
	 */
	private boolean isSplitMoveFigs(FigIcon fig ,HashMap<String, ArrayList<Fig> > intervaltemplet){
		// Compares the width/height ratio of all side figures with that of picBorderFig and
		// returns false when they differ by less than 0.1. Otherwise it returns true after setting
		// splitWidth: a wide border with wide content, or a tall border with tall content, gives
		// false (stack by height), and mixed shapes give true. For example, a border of 800×400
		// (2.0) and content of 300×600 (0.5) give splitWidth true.
		ArrayList<Fig> fs = new ArrayList<Fig>();
		Iterator i = intervaltemplet.entrySet().iterator();
		while(i.hasNext()){
			Map.Entry entry = (Map.Entry)i.next();
			fs.addAll((Collection)entry.getValue());
		}
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = 0;
		float maxY = 0;
		Iterator fss= fs.iterator();
		while(fss.hasNext()){
			Fig f = (Fig) fss.next() ;
			minX = minX>f.getLeftTopX()?f.getLeftTopX():minX;
			minY = minY>f.getLeftTopY()?f.getLeftTopY():minY;
			maxX = maxX<f.getRightLowX()?f.getRightLowX():maxX;
			maxY = maxY<f.getRightLowY()?f.getRightLowY():maxY;
		}
		
		
		//判断分割图形后的 比例 和底图比例 是否需要分割
		float widthHeightRate = (maxX-minX)/(maxY-minY);//得到分图比例
		float widthHeightRate1 = picBorderFig.getW()/picBorderFig.getH();
		if(Math.abs(widthHeightRate-widthHeightRate1)<0.1f){
			return false;
		}else{
			//判断需要如何分割 true 按宽分 false 按高分
			if(widthHeightRate1>1){
				if(widthHeightRate>1){
					splitWidth = false;
				}else{
					splitWidth = true;
				}
			}else{
				if(widthHeightRate>1){
					splitWidth = true;
				}else{
					splitWidth = false;
				}
			}
			return true;
		}
	}
	
	
	/**
	 * Centres newFigs on strip index of splitPicBorderFig and adds dispatch-number text boxes next
	 * to breaker, powertransformer, compensator_p, 网门, busbarsection, aclineend and energyconsumer
	 * figures. It appends those boxes to newFigs and re-centres. Bus rows ("410") are then scaled
	 * with the text map and ajustAllFigLineParallel against the strip; other rows use plain
	 * scaling.
	 */
	private void adjustFigSplit(DrawPanel scadaDrawPanel,TableBean tb,int index) {
		
		FigRectangle fr = splitPicBorderFig.get(index);
		
		
		float x1 = fr.getLeftTopX();
		float x2 = fr.getLeftTopY();
		float x3 = fr.getRightLowX();
		float x4 = fr.getRightLowY();
		float x = x3 - x1;
		float y = x4 - x2;
		float x5 = x1 + x/2;
		// x5,y5 is the strip centre; for example, a strip from (0,100) to (800,200) gives
		// (400,150).
		float y5 = x2 + y/2;
		
		CopyTool.ajustFigsToBorder(newFigs,x5,y5);
		textList = new ArrayList<Fig>();
		Map<String,String> textMap = new HashMap<String, String>();
		for(int h = 0;h<newFigs.size();h++){
			Fig f = newFigs.get(h);
			if(f.getId()==159){
				System.out.println();
			}
			String text = null;
			if(f instanceof FigIcon){
				FigIcon fi = (FigIcon)f;
				if(fi.gettablename().trim().equals("breaker")){
					float width = fi.getCenterX();
					float height = fi.getCenterY();
					// Icons with type postfix "xck" take the dispatch number from their first key;
					// others take it from their record name.
					if ("xck".equals(fi.getIconType().getType_postfix())){
						text = IntervalConfigLN.getDispatchNumber("breaker",fi.getKeysList().get(0).toString());
					}else{
						text = IntervalConfigLN.getDispatchNumber("breaker",fi.getRecordname());
					}
					if(text!=null){
						//FS地区开关编号往下移动
						if("FS".equals(SystemConfig.getLocalRegion())){
							float heightUpdate = height+12f;
							height = heightUpdate;
						}
						// Left placement ends the text 15 units left of the centre. With centre x
						// 200 and a text 30 pixels wide, the box starts at 155; otherwise it
						// starts at 215.
						if(IntervalConfig.isBreakerNumLeft){
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),(AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN),AutoGenIntervalDefines_jk.getEquipPicFontSize());
							
							int widthFontPX = scadaDrawPanel.getFontMetrics(font).stringWidth(text);
							Fig hn = PicRobotMethod.create_Textbox(scadaDrawPanel,
									(width-15)-widthFontPX, height-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
									,AutoGenIntervalDefines_jk.getEquipPicFontSize()
									,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
									,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
									,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
									,AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(hn);
						}
						else{
							Fig hn = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width+15, height-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(hn);
						}
					}
				}else if(fi.gettablename().trim().equals("powertransformer")){
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					text = SQLAction_jk.getDispatchNumber("powertransformer", fi.getKeysList().get(0).toString());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+8, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
					
				}else if(fi.gettablename().trim().equals("disconnector")){
				}else if(fi.gettablename().trim().equals("grounddisconnector")){
				}else if(fi.gettablename().trim().equals("compensator_p")){
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					text = SQLAction_jk.getDispatchNumber("compensator_p", fi.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+8, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
				else if(fi.getFileInfo().indexOf("网门")>= 0){
					//网门
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					
					text = SQLAction_jk.getDispatchNumber("baydoor", fi.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+8, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigBusLine){
				FigBusLine fbl = (FigBusLine)f;
				if(fbl.gettablename().equals("busbarsection")){
					float width1 = fbl.getLineEndX();
					float height1 = fbl.getLineEndY();
					text = SQLAction_jk.getDispatchNumber("busbarsection",fbl.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+25, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigCircuitryEnd){
				FigCircuitryEnd fcen = (FigCircuitryEnd)f;
				if(fcen.gettablename().equals("aclineend")){
					float width1 = fcen.getCenterX();
					float height1 = fcen.getCenterY();
					text = SQLAction_jk.getDispatchNumber("aclineend", fcen.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+20, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigEnergyComsumer){
				FigEnergyComsumer fec = (FigEnergyComsumer)f;
				if(fec.gettablename().equals("energyconsumer")){
					float width1 = fec.getCenterX();
					float height1 = fec.getCenterY();
					text = SQLAction_jk.getDispatchNumber("energyconsumer", fec.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+20, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}
			
				// textMap records every figure id, with null where no text was made. Only the bus
				// scaling receives it.
				textMap.put(f.getId()+"",text);
			}
			// The labels are added before the second centring and the scaling, so they move
			// together with the device figures.
			newFigs.addAll(textList);
			
		//调整图形
			CopyTool.ajustFigsToBorder(newFigs,x5,y5);
		if(tb.table.equals("410")){
			CopyTool.ajustBusLineToScale(newFigs,x,y,x5,y5,textMap);
			CopyTool.ajustAllFigLineParallel(newFigs,fr);
		}else{
			CopyTool.ajustFigToScale(newFigs,x,y,x5,y5);
			System.out.println("TTTTTT");
		}	
		
	}
	
	
	/**
	 * Centres newFigs on picBorderFig and scales them (bus rows, "410", are only aligned against
	 * the border), then creates dispatch-number text boxes beside the devices. Unlike
	 * adjustFigSplit, the boxes are made after scaling and are kept only in textList, not added to
	 * newFigs.
	 */
	private void adjustFig(DrawPanel scadaDrawPanel,TableBean tb) {
		
		float x1 = picBorderFig.getLeftTopX();
		float x2 = picBorderFig.getLeftTopY();
		float x3 = picBorderFig.getRightLowX();
		float x4 = picBorderFig.getRightLowY();
		float x = x3 - x1;
		float y = x4 - x2;
		// x5,y5 is the border centre. For example, a border from (10,20) to (610,420) gives x 600,
		// y 400 and centre (310,220).
		float x5 = x1 + x/2;
		float y5 = x2 + y/2;
		
		CopyTool.ajustFigsToBorder(newFigs,x5,y5);
		
		if(tb.table.equals("410")){
			CopyTool.ajustAllFigLineParallel(newFigs,picBorderFig);
		}else{
			CopyTool.ajustFigToScale(newFigs,x,y,x5,y5);
		}
		
		textList = new ArrayList<Fig>();
		Map<String,String> textMap = new HashMap<String, String>();
		for(int h = 0;h<newFigs.size();h++){
			Fig f = newFigs.get(h);
			if(f.getId()==159){
				System.out.println();
			}
			String text = null;
			if(f instanceof FigIcon){
				FigIcon fi = (FigIcon)f;
				if(fi.gettablename().trim().equals("breaker")){
					float width = fi.getCenterX();
					float height = fi.getCenterY();
					if ("xck".equals(fi.getIconType().getType_postfix())){
						text = IntervalConfigLN.getDispatchNumber("breaker",fi.getKeysList().get(0).toString());
					}else{
						text = IntervalConfigLN.getDispatchNumber("breaker",fi.getRecordname());
					}
					if(text!=null){
						//FS地区开关编号往下移动
						if("FS".equals(SystemConfig.getLocalRegion())){
							float heightUpdate = height+12f;
							height = heightUpdate;
						}
						if(IntervalConfig.isBreakerNumLeft){
							Font font = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),(AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN),AutoGenIntervalDefines_jk.getEquipPicFontSize());
							
							int widthFontPX = scadaDrawPanel.getFontMetrics(font).stringWidth(text);
							Fig hn = PicRobotMethod.create_Textbox(scadaDrawPanel,
									(width-15)-widthFontPX, height-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
									,AutoGenIntervalDefines_jk.getEquipPicFontSize()
									,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
									,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
									,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
									,AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(hn);
						}
						else{
							Fig hn = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width+15, height-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
							textList.add(hn);
						}
					}
				}else if(fi.gettablename().trim().equals("powertransformer")){
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					text = SQLAction_jk.getDispatchNumber("powertransformer", fi.getKeysList().get(0).toString());
					if(text!=null){
						// Transformer numbers sit 50 units right of and 50 below the icon centre,
						// farther out than in adjustFigSplit.
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+50, height1+50,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
					
				}else if(fi.gettablename().trim().equals("disconnector")){
				}else if(fi.gettablename().trim().equals("grounddisconnector")){
				}else if(fi.gettablename().trim().equals("compensator_p")){
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					text = SQLAction_jk.getDispatchNumber("compensator_p", fi.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+8, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
				else if(fi.getFileInfo().indexOf("网门")>= 0){
					//网门
					float width1 = fi.getCenterX();
					float height1 = fi.getCenterY();
					
					text = SQLAction_jk.getDispatchNumber("baydoor", fi.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+8, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigBusLine){
				FigBusLine fbl = (FigBusLine)f;
				if(fbl.gettablename().equals("busbarsection")){
					float width1 = fbl.getLineEndX();
					float height1 = fbl.getLineEndY();
					text = SQLAction_jk.getDispatchNumber("busbarsection",fbl.getRecordname());
					// Bus numbers are cut to their first two characters and placed at +6 from the
					// line end rather than -6.
					if(text!=null && text.length()>2)
						text = text.substring(0, 2);
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+25, height1+6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigCircuitryEnd){
				FigCircuitryEnd fcen = (FigCircuitryEnd)f;
				if(fcen.gettablename().equals("aclineend")){
					float width1 = fcen.getCenterX();
					float height1 = fcen.getCenterY();
					text = SQLAction_jk.getDispatchNumber("aclineend", fcen.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+20, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}else if(f instanceof FigEnergyComsumer){
				FigEnergyComsumer fec = (FigEnergyComsumer)f;
				if(fec.gettablename().equals("energyconsumer")){
					float width1 = fec.getCenterX();
					float height1 = fec.getCenterY();
					text = SQLAction_jk.getDispatchNumber("energyconsumer", fec.getRecordname());
					if(text!=null){
						Fig atl = PicRobotMethod.create_Textbox(scadaDrawPanel,
								width1+20, height1-6,text,AutoGenIntervalDefines_jk.getEquipPicFont()
								,AutoGenIntervalDefines_jk.getEquipPicFontSize()
								,AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
								,AutoGenIntervalDefines_jk.getEquipPicIsITALIC()
								,AutoGenIntervalDefines_jk.getEquipPicIsVertical()
								,AutoGenIntervalDefines_jk.getEquipPicFontColor());
						textList.add(atl);
					}
				}
			}
			
				textMap.put(f.getId()+"",text);
			}
	}

	/**
	 * Depth-first walk of the main picture's connectivity from fig, appending what it reaches to
	 * figListTemp. Lines are appended on every visit but followed only the first time, and devices
	 * are expanded once. A bus line is added but not passed through. A transformer icon ends its
	 * branch without being added, unless it is the start figure and the list is still empty.
	 */
	private void searchFig(ArrayList<Fig> figListTemp, Fig fig) {
		if(fig instanceof FigZigLine){
			figListTemp.add(fig);
			// After marking, both owners of the line are visited unless already expanded, then any
			// connection points on the line itself.
			if(lineMap.get(fig.getId()+"")==null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null)
					searchFig(figListTemp, ((FigZigLine) fig).getSrcOwner());
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null)
					searchFig(figListTemp, ((FigZigLine) fig).getDstOwner());
				
				Iterator iterator = fig.getConnectPointsArrayList().iterator();
				while(iterator.hasNext()){
					FigConnectPoint p = (FigConnectPoint) iterator.next();
					searchFig(figListTemp, p);
				}
			}
		}
		else if(fig instanceof FigConnectLine){
			figListTemp.add(fig);
			if(lineMap.get(fig.getId()+"")==null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null)
					searchFig(figListTemp, ((FigConnectLine) fig).getSrcOwner());
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null)
					searchFig(figListTemp, ((FigConnectLine) fig).getDstOwner());
				
				Iterator iterator = fig.getConnectPointsArrayList().iterator();
				while(iterator.hasNext()){
					FigConnectPoint p = (FigConnectPoint) iterator.next();
					searchFig(figListTemp, p);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			Fig f = ((FigConnectPoint)fig).getConnectLine();
			if(f instanceof FigZigLine){
				FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(line!=null)
				if(lineMap.get(line.getId()+"")==null){
					searchFig(figListTemp, line);
				}
			}else if(f instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(line!=null)
				if(lineMap.get(line.getId()+"")==null){
					searchFig(figListTemp, line);
				}
			}
		}
		else if(fig instanceof FigOval){
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			FigOval ov = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			// For an oval, the walk recurses on getFig() of each of its connection points, without
			// a visited check.
			Iterator iterator = fig.getConnectPointsArrayList().iterator();
			while(iterator.hasNext()){
				FigConnectPoint p = (FigConnectPoint) iterator.next();
				searchFig(figListTemp, p.getFig());
			}
		}else{
			if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1&&figListTemp.size()!=0)
			{
				System.out.println("搜索到变压器了");
				return;
			}
			// A linked figure (one whose key differs from its own id) with a key starting with one
			// of the three listed prefixes becomes currentEqui. The last such figure reached wins.
			if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){//设备关联了
				if(getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375")){
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;

			}
			
			ArrayList l = fig.getConnectPointsArrayList();
			
			for(int i=0;i<l.size();i++){
				searchFig(figListTemp, (Fig) l.get(i));
			}
		}
		
	}
	
	
	/**
	 * One-level search from a bus. For each of its points, the owner at the far end of the point's
	 * line is taken. Only an unvisited icon whose type name contains 接地刀闸 is added, together with
	 * that point and line; other neighbours are ignored and nothing beyond them is followed.
	 */
	private void searchFigForBus(ArrayList<Fig> figListTemp, Fig fig) {
		if(!figListTemp.contains(fig)){
			figListTemp.add(fig);
		}
		figMap.put(fig.getId()+"", fig);
		ArrayList l = fig.getConnectPointsArrayList();
		for(int i=0;i<l.size();i++){
			FigConnectPoint p = (FigConnectPoint) l.get(i);
			Fig line = p.getConnectLine();
			Fig left = null;
			Fig right = null;
			if(line instanceof FigZigLine){
				left = ((FigZigLine)line).getSrcOwner();
				right = ((FigZigLine)line).getDstOwner();
			}else if(line instanceof FigConnectLine){
				left = ((FigConnectLine)line).getSrcOwner();
				right = ((FigConnectLine)line).getDstOwner();
			}
			Fig temp = null;
			// The far end is whichever owner is not the bus itself, compared by id.
			if(left.getId()==fig.getId()){
				temp = right;
			}else{
				temp = left;
			}
			if(figMap.get(temp.getId()+"")==null){
				if(temp instanceof FigIcon&&((FigIcon)temp).getIconType().getType_name().indexOf("接地刀闸")!=-1)
				{
					if(!figListTemp.contains(p)){
						figListTemp.add(p);
					}
					if(!figListTemp.contains(line)){
						figListTemp.add(line);
					}
					lineMap.put(line.getId()+"", line);
					if(!figListTemp.contains(temp)){
						figListTemp.add(temp);
					}
					figMap.put(temp.getId()+"", temp);
					System.out.println("搜索到接地刀闸了"+temp.getId());
				}
			}
		}
	}
	/**
	 * Opens fileInfo in the shared hidden frame SyriLia.newBaseFrame, creating the frame first if
	 * needed and closing any picture it holds. Every Swing step goes through invokeAndWait, which
	 * throws an Error when called on the Swing thread. This method must therefore be called from a
	 * worker thread, such as the one started by confirmActionProformed.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		if(SyriLia.newBaseFrame == null)
		{
				try {
					SwingUtilities.invokeAndWait(new Runnable(){
					public void run() {
							SyriLia.newBaseFrame = new BaseFrame(null);							
					}
					});
				}catch(Exception ie){
					ie.printStackTrace();
				}
				// The new frame is marked as an interval template and centred to fit the screen.
				// It is then moved to (-10000,-1000), far left of and above the screen area
				// computed here, before being shown.
				SyriLia.newBaseFrame.setIntervalTemplet(true);
				Dimension screenSize = StartApplication.getCurrentScreenSize();
				Dimension frameSize = SyriLia.newBaseFrame.getSize();
				if (frameSize.height > screenSize.height) {
					frameSize.height = screenSize.height;
				}
				if (frameSize.width > screenSize.width) {
					frameSize.width = screenSize.width;
				}
				SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
				SyriLia.newBaseFrame.setLocation(-10000,-1000);
				try
				{
					SwingUtilities.invokeAndWait(new Runnable() {
		                   public void run() { 
		                	   SyriLia.newBaseFrame.show();
		                   }
		                });
				}catch(Exception ie){
					ie.printStackTrace();
				}
		}
		// An open picture is closed first, so the template opens into an empty frame.
		if(SyriLia.newBaseFrame.getDrawPanel()!=null){
			try{
				SwingUtilities.invokeAndWait(new Runnable() {
		              public void run() {
		            	  SyriLia.newBaseFrame.closeCurrentPicture();
		              }
				});
			}catch(Exception ie){
				ie.printStackTrace();
			}
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable() {
	              public void run() {
	            	 // The subset name comes from the file info, and the display type passed is
	            	 // the literal "dis".
	            	 SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(),
		        			 SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
	            	  
	              }
			});
		}catch(Exception ie){
			ie.printStackTrace();
		}
	}
	
	
	
	/* (non-Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#cancelActionProformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);

	}
	
	/**
	 * Skips rows flagged "1", matching the edit rule in IntervalTableModel. getIntervalTable
	 * returns the table built at startup, which is then repainted.
	 */
	public void helpActionProformed(ActionEvent arg0){
		for (int i=0;i < intervalTableModel.getRowCount();i++){
			if(intervalTableModel.getValueAt(i, 5).toString().equals("0")){//如果第5列为0，第1列置为true
				intervalTableModel.setValueAt(new Boolean(true), i, 1);
				 
			}
		}
		getIntervalTable().repaint();
	}
	
	
	/**
	 * Linear scan of the main picture's figures for one whose name or id equals the given number
	 * as text. The first match is returned and its name is stored in targetFigName, which drawPic
	 * reads later. When nothing matches it returns null and leaves targetFigName unchanged.
	 */
	private Fig getRealFig(long id){
		Fig temp = null;
		ArrayList all_Figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false); 
		for(int i=0;i<all_Figs.size();i++)
		{
			Fig fig = (Fig)all_Figs.get(i);
			if(fig.getFigName().equals(String.valueOf(id))||String.valueOf(fig.getId()).equals(String.valueOf(id))){
				temp = fig;
				targetFigName = fig.getFigName();
				break;
			}
		}
		return temp;
	}
	
	/**
	 * 获取关联的id
	 * @param id
	 * @return
	 */
	public String getKeyValue(long id) {
		// Returns the figure id as text when the figure has no database record link. Otherwise it
		// returns a KeyID built from the first record's table and record ids and that record's
		// first field. Callers compare the result with the plain id to tell whether a figure is
		// linked.
		DBlinkage dbLinkage = null;
		String key = id+"";
		dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dbLinkage != null) {
			{

				Vector dbRecordLinkList = dbLinkage.getDBRecordlinkageList();
				if (dbRecordLinkList.size() > 0) {
					DBRecordlinkage temp = (DBRecordlinkage) dbRecordLinkList.get(0);
					for (Iterator iterator1 = temp.getDbFieldLinkage().iterator(); iterator1.hasNext();) {
						DBfieldlinkage d = (DBfieldlinkage) iterator1.next();
						KeyID dkeyid = new KeyID(temp.getTableID(), d.getFieldID(), temp.getRecordID());
						key = dkeyid.getKeyID();
						break;//只考虑第一个
					}
				}
			}
		}
		
		return key;
		
	}
	
	/**
	 * Returns the last 压板边界 rectangle in the panel, stored in ybBorderFig. If none is found, the
	 * field keeps whatever an earlier lookup stored.
	 */
	private FigRectangle getYBRect(DrawPanel scadaDrawPanel){

		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("压板边界"))
			{
				ybBorderFig = (FigRectangle)fig;
			}
			
		}
		
		return ybBorderFig;
	}

	/**
	 * Unlike the lookups backed by fields, this one returns null when the panel has no 光字牌边框
	 * rectangle.
	 */
	private FigRectangle getGZRect(DrawPanel scadaDrawPanel){
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		FigRectangle gzrect=null;
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("光字牌边框"))
			{
				gzrect = (FigRectangle)fig;
			}
			
		}
		return gzrect;
	}
	
	/**
	 * Besides the last 通信状态 rectangle, this lookup also refreshes ybBorderFig when the panel has a
	 * 压板边界 rectangle.
	 */
	private FigRectangle getTXZTRect(DrawPanel scadaDrawPanel){
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("通信状态"))
			{
				txztBorderFig = (FigRectangle)fig;
			}
			if(temp!=null&&temp.toString().equals("压板边界"))
			{
				ybBorderFig = (FigRectangle)fig;
			}
			
		}
		return txztBorderFig;
	}
	
	/**
	 * Last 远方就地 rectangle, kept in yfjdBorderFig; an earlier value stays when none is found.
	 */
	private FigRectangle getYFJDRect(DrawPanel scadaDrawPanel){
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("远方就地"))
			{
				yfjdBorderFig = (FigRectangle)fig;
			}
			
		}
		return yfjdBorderFig;
	}

	/**
	 * Last 量测边界 rectangle, kept in equipBorderFig. The relation value is cast to String here, so a
	 * non-text value throws ClassCastException.
	 */
	private FigRectangle getEquipRect(DrawPanel scadaDrawPanel){
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&((String)temp).equals("量测边界"))
			{
				equipBorderFig = (FigRectangle)fig;
			}
			
		}
		return equipBorderFig;
	}
	/**
	 * Last 保护边界 rectangle, kept in propntBorderFig. confirmActionProformed draws the protection
	 * signals into it.
	 */
	private FigRectangle getPropntRect(DrawPanel scadaDrawPanel){
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("保护边界"))
			{
				propntBorderFig = (FigRectangle)fig;
			}
			
		}
		return propntBorderFig;
	}
	/**
	 * Opens the modal create dialog. setVisible blocks the caller until the dialog closes, while
	 * generation itself runs on the worker thread.
	 */
	public static void showCreateDialog(BaseFrame baseFrame,boolean isXmfrSplit){
		UIPlainDialog uipd = new UIPlainDialog(baseFrame, true);
		uipd.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame,CREATE_MODE,isXmfrSplit));
		uipd.setHelpButtonVisible(true);
		uipd.setApplyButtonVisible(false);
		uipd.setVisible(true);
	}
	/**
	 * Edit dialog with the default split setting of true.
	 */
	public static void showEditDialog(BaseFrame baseFrame){
		UIPlainDialog uipd = new UIPlainDialog(baseFrame, true);
		uipd.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame,EDIT_MODE));
		uipd.setHelpButtonVisible(true);
		uipd.setApplyButtonVisible(false);
		uipd.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame baseFrame,boolean isXmfrSplit){
		UIPlainDialog uipd = new UIPlainDialog(baseFrame, true);
		uipd.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame,EDIT_MODE,isXmfrSplit));
		uipd.setHelpButtonVisible(true);
		uipd.setApplyButtonVisible(false);
		uipd.setVisible(true);
	}
	/**
	 * Prepares the freshly opened template. It reshapes some template frames and keeps the named
	 * template frames, texts and legend items. It also keeps everything whose centre lies strictly
	 * inside the diagram border and, unless measurements are redrawn, inside the three measurement
	 * borders, then deletes every other figure. Along the way it records picBorderFig,
	 * rectanglejgtY and the measurement borders, and adds figures inside the diagram border to
	 * newFigs.
	 */
	private void delefig()
	{
		ArrayList arraylist = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList templist = new ArrayList();
		ArrayList templist1 = new ArrayList();
		FigRectangle picfig=null;
		FigRectangle gzfig=null;
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("保护边界"))
			{
				FigRectangle propntBorderFig1 = (FigRectangle)fig;
				// The protection border is forced to span y 325 to 370 before being kept.
				propntBorderFig1.setLeftTopY(325);
				propntBorderFig1.setRightLowY(370);
				propntBorderFig1.adjust();
				
				
				templist.add(fig);
			}
			
		}
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&temp.toString().equals("压板边界"))
			{
				FigRectangle fr = (FigRectangle)fig;
				templist.add(fig);
			}	
			else if(temp!=null&&temp.toString().equals("压板文字"))
			{
				templist.add(fig);
			}	
			else if(temp!=null&&temp.toString().equals("通信状态"))
			{
				FigRectangle fig1 = (FigRectangle)fig;
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("通信状态文字"))
			{
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("远方就地"))
			{
				FigRectangle yaofangjiudi1 = (FigRectangle)fig;
				// 远方就地 is forced to span y 96 to 260.
				yaofangjiudi1.setLeftTopY(96);
				yaofangjiudi1.setRightLowY(260);
				yaofangjiudi1.adjust();
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("量测边界"))
			{
				if(!IntervalConfig.isReDrawMeasure){
					equipBorderFig = (FigRectangle)fig;
				}
				else{
					FigRectangle fis = (FigRectangle)fig;
				}
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("量测外边界"))
			{
				FigRectangle fis = (FigRectangle)fig;
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("量测文字"))
			{
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("量测边界1"))
			{
				if(!IntervalConfig.isReDrawMeasure){
					equipBorderFig1 = (FigRectangle)fig;
				}
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("量测边界2"))
			{
				if(!IntervalConfig.isReDrawMeasure){
					equipBorderFig2 = (FigRectangle)fig;
				}
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("光字牌边框"))
			{
				FigRectangle fis = (FigRectangle)fig;
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("光字牌文字"))
			{
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("间隔图边界"))
			{
				picBorderFig = (FigRectangle)fig;
				picfig = (FigRectangle)fig;
				rectanglejgtY = picfig.getLeftTopY();
				templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("特殊边界"))
			{
				FigRectangle fis = (FigRectangle)fig;
				// 特殊边界 and 本体边界 both get their bottom edge moved to y 140.
				fis.setRightLowY(140);
				fis.adjust();
			templist.add(fig);
			}
			else if(temp!=null&&temp.toString().equals("本体边界"))
			{
				FigRectangle fis = (FigRectangle)fig;
				fis.setRightLowY(140);
				fis.adjust();
			templist.add(fig);
			}
			
			else if(temp!=null&&temp.toString().equals("主接线文字"))
			{
			templist.add(fig);
			}
			Object preroteflag = fig.getFigsRelationship().getRelationHash().get("图例属性");
			// Legend items are kept by their 图例属性 value. 光敏点 matches both tests and is added
			// twice, which changes nothing because templist is only used for contains checks.
			if(preroteflag!=null&&(preroteflag.toString().equals("光敏点")||preroteflag.toString().equals("间隔图二")||preroteflag.toString().equals("返回主站")))
			{
			templist.add(fig);
			}
			if(preroteflag!=null&&(preroteflag.toString().equals("光敏点")||preroteflag.toString().equals("本站主接线图")))
			{
			templist.add(fig);
			}
		}
		for(int i=0;i<arraylist.size();i++){
			// newFigs is created here only when no earlier step has set it; otherwise figures are
			// appended to the existing list.
			if(newFigs == null)
			newFigs = new ArrayList<Fig>();
			Fig fig = (Fig)arraylist.get(i);
			// The inequalities are strict, so a figure whose centre lies exactly on a border edge
			// counts as outside. The template must contain a 间隔图边界 rectangle, or picfig is null
			// here and this throws, ending the row in the caller's try.
			if(fig.getCenterX()>picfig.getLeftTopX()&&fig.getCenterY()>picfig.getLeftTopY()&&fig.getCenterX()<picfig.getRightLowX()&&fig.getCenterY()<picfig.getRightLowY()){
				if (fig.getFigsRelationship()!=null)
				{
					Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if(temp!=null&&temp.toString().equals("间隔图边界"))
					{
						//剔除掉这个矩形框
					}else{
						txfigs.add(fig);
						newFigs.add(fig);
					}
				}else{
					txfigs.add(fig);
					newFigs.add(fig);

				}
			}
			
			// With measurements not redrawn, equipBorderFig, equipBorderFig1 and equipBorderFig2
			// are read for every figure. The template needs 量测边界, 量测边界1 and 量测边界2 rectangles
			// unless earlier calls have already set those fields.
			if(!IntervalConfig.isReDrawMeasure){
				if(fig.getCenterX()>equipBorderFig.getLeftTopX()&&fig.getCenterY()>equipBorderFig.getLeftTopY()&&fig.getCenterX()<equipBorderFig.getRightLowX()&&fig.getCenterY()<equipBorderFig.getRightLowY()){
					if (fig.getFigsRelationship()!=null)
					{
						Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(temp!=null&&temp.toString().equals("量测边界"))
						{
							//剔除掉这个矩形框
						}else{
							txfigs.add(fig);
							
						}
					}else{
						txfigs.add(fig);
					}
				}
				if(fig.getCenterX()>equipBorderFig1.getLeftTopX()&&fig.getCenterY()>equipBorderFig1.getLeftTopY()&&fig.getCenterX()<equipBorderFig1.getRightLowX()&&fig.getCenterY()<equipBorderFig1.getRightLowY()){
					if (fig.getFigsRelationship()!=null)
					{
						Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(temp!=null&&temp.toString().equals("量测边界1"))
						{
							//剔除掉这个矩形框
						}else{
							txfigs.add(fig);
							
						}
					}else{
						txfigs.add(fig);
					}
				}
				if(fig.getCenterX()>equipBorderFig2.getLeftTopX()&&fig.getCenterY()>equipBorderFig2.getLeftTopY()&&fig.getCenterX()<equipBorderFig2.getRightLowX()&&fig.getCenterY()<equipBorderFig2.getRightLowY()){
					if (fig.getFigsRelationship()!=null)
					{
						Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if(temp!=null&&temp.toString().equals("量测边界2"))
						{
							//剔除掉这个矩形框
						}else{
							txfigs.add(fig);
							
						}
					}else{
						txfigs.add(fig);
					}
				}
			}
			
		}
		
		// Whatever is neither kept by name nor inside a kept border is deleted.
		for (int i=0;i < arraylist.size();i++){
			Fig fig = (Fig)arraylist.get(i);
			if(!templist.contains(fig)&&!txfigs.contains(fig)){
				templist1.add(fig);
			}
				
		}
		// Deletion works through exist flags in processDeleteKeyPressed and is followed by a
		// redraw and repaint of the hidden frame's panel.
		processDeleteKeyPressed(templist1);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(templist1.size());
	}

	/**
	 * Marks figures as deleted rather than removing them from lists. Bay groups are expanded to
	 * their members, and each figure's exist flag is cleared (connectors and connection points
	 * through setExistFlagWhenOpen). Each figure's informer is then sent "exist". When the hidden
	 * frame's current mode is GroupSelectMode, every figure in that mode's HisDBLink grid is also
	 * cleared, once per deleted figure.
	 */
	protected void processDeleteKeyPressed(ArrayList delArr) {

		ArrayList tempFigs = new ArrayList();

		for (int a = 0; a < delArr.size(); a++) {

			Fig temp = (Fig) delArr.get(a);
			
			if(temp instanceof FigBay){
				tempFigs.addAll(((FigBay)temp).getBayFigs());
			}

			// The bay group itself is flagged too, after its members.
			tempFigs.add(temp);
		}

		for (int i = 0; i < tempFigs.size(); i++) {

			Fig temp = (Fig) tempFigs.get(i);

			DBlinkage linkage = null;

			Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if (currentMode instanceof GroupSelectMode) {
				HisDBLink db = ((GroupSelectMode) currentMode).getHisDBLink();
				for (int r = 0; r < db.getRow(); r++) {
					for (int c = 0; c < db.getCol(); c++) {
						Fig fig = (Fig) db.getFig(r, c);
						if (fig != null) {
							fig.setExistFlag(false);
						}
					}
				}
			}

				if(temp instanceof Connector){
					((Connector)temp).setExistFlagWhenOpen(false);

				}
				else if(temp instanceof FigConnectPoint){
					((FigConnectPoint)temp).setExistFlagWhenOpen(false);
				}
				else{
					temp.setExistFlag(false);
				}
				Observable observable = temp.getInformer();
				if (observable != null) {
					// java.util.Observable delivers this only if the informer has been marked
					// changed.
					observable.notifyObservers("exist");
				}
			}
		
		tempFigs.clear();

	}
	
	/**
	 * Walks from the row figure with searchFigForLN, which includes any transformer it meets, and
	 * sorts the result into two lists. CBreaker holds icons of type id "0". Other holds line ends
	 * followed by icons whose type name contains 变压器. Both lists are ordered by
	 * srotFigsFotMeasure.
	 */
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel panel, String tableId , long id){
		ArrayList figList = new ArrayList();
		// lineMap and figMap keep their contents from the previous search here, and that decides
		// which figures get expanded.
		searchFigForLN(figList, getRealFig(id));
		for(int i = 0;i<figList.size();i++){
			Fig f = (Fig) figList.get(i);
			if(f instanceof FigZigLine){
				System.out.println("fig.getId() = " + f.getId() +",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)f).getNodePoints().size());
				
			}
		}
		
		HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();
		hm.put("CBreaker", new ArrayList<Fig>());
		hm.put("Other", new ArrayList<Fig>());
	
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if(fig instanceof FigIcon){
				IconType iconType = ((FigIcon)fig).getIconType();
				if("0".equals(iconType.getType_id())){
					List l = hm.get("CBreaker");
					l.add(fig);
				}
			}
		}
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if(fig instanceof FigCircuitryEnd){	
				List l = hm.get("Other");
				l.add(fig);
			}
		}
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if((fig instanceof FigIcon)&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){	
				List l = hm.get("Other");
				l.add(fig);
			}
		}
		hm.put("CBreaker", srotFigsFotMeasure(hm.get("CBreaker")));
		hm.put("Other", srotFigsFotMeasure(hm.get("Other")));
		return hm;
	}
	
	private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel panel, String tableId , long id,long xmfrId){		
		// Same classification as the three-argument version, but the map also gets two extra empty
		// lists, HighAndMidRZ and LowRZ. xmfrId is looked up as text in bayidHashMap for the
		// winding query.
		SQLAction_jk.queryXfmrsById(bayidHashMap.get(xmfrId+""));
		Vector condColumn = new Vector();
		condColumn.add("id");
		condColumn.add("nomvol");
		condColumn.add("name");
		ArrayList figList = new ArrayList();
		searchFigForLN(figList, getRealFig(id));
		for(int i = 0;i<figList.size();i++){
			Fig f = (Fig) figList.get(i);
			if(f instanceof FigZigLine){
				System.out.println("fig.getId() = " + f.getId() +",((FigZigLine)fig).getNodePoints().size()="+((FigZigLine)f).getNodePoints().size());
				
			}
		}
		
		HashMap<String, ArrayList<Fig>> hm = new HashMap<String, ArrayList<Fig>>();
		hm.put("CBreaker", new ArrayList<Fig>());
		hm.put("Other", new ArrayList<Fig>());
		hm.put("HighAndMidRZ", new ArrayList<Fig>());
		hm.put("LowRZ", new ArrayList<Fig>());

		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if(fig instanceof FigIcon){
				IconType iconType = ((FigIcon)fig).getIconType();
				if("0".equals(iconType.getType_id())){
					List l = hm.get("CBreaker");
					l.add(fig);
				}
			}
		}
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if(fig instanceof FigCircuitryEnd){	
				List l = hm.get("Other");
				l.add(fig);
			}
		}
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if((fig instanceof FigIcon)&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){	
				List l = hm.get("Other");
				l.add(fig);
			}
		}
		hm.put("CBreaker", srotFigsFotMeasure(hm.get("CBreaker")));
		hm.put("Other", srotFigsFotMeasure(hm.get("Other")));
		return hm;
	}
	
	/**
	 * Sorts the list in place by top edge, then by left edge, and returns the same list. The
	 * right-hand figure is compared through its getFig() result.
	 */
	public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list){
		Collections.sort(list, new java.util.Comparator<Fig>(){
			public int compare(Fig f1,Fig f2){
				if(f1.getLeftTopY()<f2.getFig().getLeftTopY())
					return -1;
				else if(f1.getLeftTopY()>f2.getFig().getLeftTopY())
					return 1;
				else if(f1.getLeftTopX()<f2.getFig().getLeftTopX())
					return -1;
				else if(f1.getLeftTopX()>f2.getFig().getLeftTopX())
					return 1;
				else 
					return 0;
			}
		});
		return list;
	}
	
	/**
	 * Collects every 量测边界 rectangle in the panel, ordered top to bottom and then left to right, so
	 * index 0 is the upper one. confirmActionProformed expects exactly two.
	 */
	private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel scadaDrawPanel){
		ArrayList<FigRectangle> frs=new ArrayList<FigRectangle>();
		ArrayList arraylist = scadaDrawPanel.getManager().getAllFigs();
		for (int i=0;i < arraylist.size();i++)
		{
			Fig fig = (Fig)arraylist.get(i);
			if (fig.getFigsRelationship()==null)
			{
				continue;
			}
			Object temp = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if(temp!=null&&((String)temp).equals("量测边界"))
			{
				frs.add((FigRectangle)fig);
			}
		
		}
		//兼容多个量测框
		Collections.sort(frs, new java.util.Comparator<Fig>(){
			public int compare(Fig f1,Fig f2){
				if(f1.getLeftTopY()<f2.getFig().getLeftTopY())
					return -1;
				else if(f1.getLeftTopY()>f2.getFig().getLeftTopY())
					return 1;
				else if(f1.getLeftTopX()<f2.getFig().getLeftTopX())
					return -1;
				else if(f1.getLeftTopX()>f2.getFig().getLeftTopX())
					return 1;
				else 
					return 0;
			}
		});
		return frs;
	}
	
	/**
	 * Same walk as searchFig, except that a transformer icon is always added to the list before
	 * its branch ends. Measurement collection therefore sees the transformers that border the bay.
	 */
	private void searchFigForLN(ArrayList<Fig> figListTemp, Fig fig) {
		if(fig instanceof FigZigLine){
			figListTemp.add(fig);
			if(lineMap.get(fig.getId()+"")==null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"")==null)
					searchFigForLN(figListTemp, ((FigZigLine) fig).getSrcOwner());
				if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"")==null)
					searchFigForLN(figListTemp, ((FigZigLine) fig).getDstOwner());
				
				Iterator iterator = fig.getConnectPointsArrayList().iterator();
				while(iterator.hasNext()){
					FigConnectPoint p = (FigConnectPoint) iterator.next();
					searchFigForLN(figListTemp, p);
				}
			}
		}
		else if(fig instanceof FigConnectLine){
			figListTemp.add(fig);
			if(lineMap.get(fig.getId()+"")==null){
				lineMap.put(fig.getId()+"", fig);
				if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"")==null)
					searchFigForLN(figListTemp, ((FigConnectLine) fig).getSrcOwner());
				if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"")==null)
					searchFigForLN(figListTemp, ((FigConnectLine) fig).getDstOwner());
				
				Iterator iterator = fig.getConnectPointsArrayList().iterator();
				while(iterator.hasNext()){
					FigConnectPoint p = (FigConnectPoint) iterator.next();
					searchFigForLN(figListTemp, p);
				}
			}
		}else if(fig instanceof FigConnectPoint){
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			Fig f = ((FigConnectPoint)fig).getConnectLine();
			if(f instanceof FigZigLine){
				FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
				if(line!=null)
				if(lineMap.get(line.getId()+"")==null){
					searchFigForLN(figListTemp, line);
				}
			}else if(f instanceof FigConnectLine){
				FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
				if(line!=null)
				if(lineMap.get(line.getId()+"")==null){
					searchFigForLN(figListTemp, line);
				}
			}
		}
		else if(fig instanceof FigOval){
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			FigOval ov = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			Iterator iterator = fig.getConnectPointsArrayList().iterator();
			while(iterator.hasNext()){
				FigConnectPoint p = (FigConnectPoint) iterator.next();
				searchFigForLN(figListTemp, p.getFig());
			}
		}else{
			if(fig instanceof FigIcon&&((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1)
			{
				if(!figListTemp.contains(fig)){
					figListTemp.add(fig);
				}
				
				System.out.println(getKeyValue(fig.getId()));
				System.out.println("搜索到变压器了");
				return;
			}
			if(!getKeyValue(fig.getId()).equals(fig.getId()+"")){//设备关联了
				if(getKeyValue(fig.getId()).startsWith("116812")||getKeyValue(fig.getId()).startsWith("115967")||getKeyValue(fig.getId()).startsWith("117375")){
					setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if(!figListTemp.contains(fig)){
				figListTemp.add(fig);
			}
			System.out.println(fig+"  id = "+fig.getId());
			figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;

			}
			
			ArrayList l = fig.getConnectPointsArrayList();
			
			for(int i=0;i<l.size();i++){
				searchFigForLN(figListTemp, (Fig) l.get(i));
			}
		}
		
	}
	
		public static ArrayList<Fig> removeTransformer(ArrayList<Fig> list){
			ArrayList<Fig> arrayList = new ArrayList<Fig>();
			for(int i=0;i<list.size();i++){
				Fig figIcon = list.get(i);
				if((figIcon instanceof FigIcon)&&((FigIcon)figIcon).getIconType().getType_name().indexOf("变压器")!=-1){
					arrayList.remove(figIcon);
				}
			}
			return arrayList;
		}

		public boolean isXmfrSplit() {
			return isXmfrSplit;
		}

		public void setXmfrSplit(boolean isXmfrSplit) {
			this.isXmfrSplit = isXmfrSplit;
		}
		
		/**
		 * 按电压等级从低到高给变压器非中性点的连接点设置字段名（lnd、mnd、hnd）
		 * @param points
		 */
		private void autoSetXfmrNodeByVoltage(ArrayList points){
			// Neutral points are left out. The rest are sorted by voltage, taken from the point
			// itself when it has no line and from PicVolToolForLN otherwise (cast to int). Three
			// points get lnd, mnd, hnd and two get lnd, hnd; any other count is printed and leaves
			// the names unchanged. For example, voltages 220, 10 and 66 sort to 10, 66, 220 and
			// get lnd, mnd, hnd.
			ArrayList points1 = new ArrayList();//真实节点
			for(int i=0;i<points.size();i++){
				FigConnectPoint point = (FigConnectPoint)points.get(i);
				if(!point.getIsXfmrCenterPoint()){
					points1.add(point);
				}
			}
			String[] field_name = {LND,MND,HND};
			String[] field_name1 = {LND,HND};
			Collections.sort(points1,new Comparator(){

				public boolean equals(Object o1) {
					return false;
				}

				public int compare(Object o1, Object o2) {
					return new Integer(getVoltageFromConnectPoint((FigConnectPoint)o1)).compareTo(new Integer(getVoltageFromConnectPoint((FigConnectPoint)o2)));
				}
				
				private int getVoltageFromConnectPoint(FigConnectPoint point){
					if(point.getConnectLine()==null){
						//从点上取电压等级
						return point.getXfmrVoltage();
					}else{
						return (int)PicVolToolForLN.serachVolLevel(point);
					}
				}

			});
			
			int length = points1.size();
			String[] f ;
			if(length==3){
				f = field_name;
			}else if(length==2){
				f = field_name1;
			}else{
				System.out.println("xfmr node number error!"+length);
				return;
			}
			for(int i=0;i<length;i++){
				FigConnectPoint point = (FigConnectPoint)points1.get(i);
				point.setfieldName(f[i]);
			}
			
		}
		
		/**
		 * 表格重写 以实现复选框出现
		 */
		class BooleanRenderer extends JCheckBox implements TableCellRenderer {
            Color bColor;

            public BooleanRenderer(Color background){
                   bColor = background;
                   setHorizontalAlignment(CENTER);
            }
            /**
             * One checkbox instance paints every cell of column 1, so its colours are reset to the
             * table's on each call. Flagged rows (column 5 "1") then get the highlight. The tick
             * follows the Boolean value, and null is shown unticked.
             */
            public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected,
                            boolean hasFocus, int row, int column){
                   String flag = table.getValueAt(row, 5).toString();
                   super.setBackground(table.getBackground());
                   super.setForeground(table.getForeground());
                   
                   if(flag.equals("1")){
                	   super.setBackground(new Color(0xBAC9EB));
                	   super.setForeground(Color.BLACK);
                   }    
                   setSelected((value != null && ((Boolean) value).booleanValue()));
                   return this;
            }
           }
		
		/**
		 * 表格重写
		 */
		
		class IntervalCellRender extends DefaultTableCellRenderer{
            Color bColor;

            public IntervalCellRender(Color background){
                   bColor = background;
            }
            
            /**
             * Colours are reset for every column except 0 on each call, because the same component
             * paints many cells. Flagged rows then get the highlight colour and black text. The
             * component returned is the one the superclass prepared.
             */
            public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected, boolean hasFocus,
                            int row, int column) {

            	Component render = super.getTableCellRendererComponent(
                           table, value, isSelected, hasFocus,
                           row, column);
                   
                   String flag = table.getValueAt(row, 5).toString();
                 
                   if(column!=0){
                   super.setBackground(table.getBackground());
                   super.setForeground(table.getForeground());
                   }
                   
                   if(flag.equals("1")){
                	   super.setBackground(new Color(0xBAC9EB));
                	   super.setForeground(Color.BLACK);
                   }        
                 
                   return render;
            }
     }
		
		/**
		 * Table model whose column classes come from row 0 and whose editing is refused for
		 * flagged rows and for columns 2 to 4.
		 */
		class IntervalTableModel extends DefaultTableModel {
	        public IntervalTableModel() {
			}
		public IntervalTableModel(Object[][] dataVector, Object[] columnIdentifiers) {
			super(dataVector, columnIdentifiers);
		}
		
		 /**
		  * Taking the class from row 0 gives column 1 the Boolean class, so JTable uses a checkbox
		  * editor there.
		  */
		 public Class getColumnClass(int col) {
			 return getValueAt(0, col).getClass();
		 }
		 
		 /**
		  * A row flagged "1" is read-only throughout. On other rows, columns 2, 3 and 4 are
		  * read-only, which leaves the checkbox in column 1 and the hidden columns 0 and 5
		  * editable.
		  */
		 public boolean isCellEditable(int row, int col){
			 String s = (String)getValueAt(row,5);
			 boolean b = true;
			 b = s.equals("1")?false:true;
			 
			 if (col == 2|| col == 3||col == 4 ) {
				 b = false;
				 }
			 return b;
		 }
		 
	}
	

		/**
		 * Per-row carrier kept in hidden column 0. It holds the figure id or numeric name, the
		 * linked key, its table name, the picture file name and the row flag.
		 */
		class TableBean {
			long id;
			long key;
			String table;
			String picture;
			String sign;
			boolean selected = false;
			
			/* (non-Javadoc)
			 * @see java.lang.Object#equals(java.lang.Object)
			 */
			@Override
			public boolean equals(Object obj) {
				// Equality uses table, picture, flag and selected only. Two beans for different
				// keys but the same picture name therefore compare equal.
				if(obj instanceof TableBean){
					TableBean temp = (TableBean)obj;
					
					if(temp.table.equals(table) && temp.picture.equals(picture)
					&& temp.sign.equals(sign) && temp.selected==selected){
						return true;
					}
					return false;
				}
				return false;
			}
		}

}
