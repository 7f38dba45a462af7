package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import modelmaintain.MainForm;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.XmlSocket;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.picture.BaseFrame;

import support.DataClient;
import agency.message.base.KeyID;
import java.util.StringTokenizer;
import javax.swing.JTable;
import modelmaintain.MyFunc;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.FigBay;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;
import support.ReadGDIOper;
import java.util.Collection;
import support.version.VersionConfigure;
import javax.swing.JOptionPane;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.action.ActionRecordName;
import java.awt.Color;
import syrilia.tools.FTPTool;
import galnomex.EqpSetDialog;
import java.awt.Point;
import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableCellRenderer;
import modelmaintain.listener.EditorSubTableCellListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.PictureCellRenderer;
import modelmaintain.renderer.RowCellRenderer;
import syrilia.fig.AutoClingAble;
import syrilia.networktopology.Equipment;
import syrilia.picture.DBModifyTool;
import agency.RDBDataAccess;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.BayMethod;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import support.SystemConfig;
import support.SystemConfig_back;
import java.awt.event.ComponentEvent;
import java.awt.HeadlessException;
import java.util.Enumeration;
import modelmaintain.infodialog.DeleteDialog;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.math.BigDecimal;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigOval;
import syrilia.fig.FigZigLine;

public class DataBasePanelData extends PanelData {
	Fig selectFig = null;

	private boolean sameFlag = false;

	String stname;

	int voltage;

	int bus_voltage = 0;

	String devType;

	String partCoding;
	String objectPartCoding = "";
	String oldObjectPartCoding;
	String idKey;

	JTextField voltTextField = new JTextField();

	JLabel voltTextFieldLabel = new JLabel();

	JComboBox stNameJComboBox = new JComboBox<>();

	JComboBox vlNameJComboBox = new JComboBox<>();

	private ArrayList<String> staids = new ArrayList<>();

	private String fileType = "";

	private String stationName = "";

	JTextField stNameTextField = new JTextField();

	JLabel stNameTextFieldLabel = new JLabel();

	JCheckBox PartCodingCheckBox = new JCheckBox();

	JCheckBox ObjectPartCodingCheckBox = new JCheckBox();

	BaseFrame baseFrame;

	Hashtable bayInfoHashTable = new Hashtable<>();

	public XmlSocket xmlSocket = null;

	int resultStat = 0;

	int connectFlag;

	boolean bDBTFileOpen = false;

	int iPackageSelectedItem = -1;

	public DataNodeMsg curMsgTemp = null;

	String objectType;

	public static Hashtable hEmmodelMsg = new Hashtable<>();

	Hashtable hHeader;

	Vector vFieldname;

	Hashtable hMsg;

	public JTabbedPane jTabbedPane3 = new JTabbedPane();

	public JSplitPane jSplitPaneDataExp = new JSplitPane();

	private JCheckBox jCheckBoxWarehouse = new JCheckBox();

	private JCheckBox jCheckBoxExp = new JCheckBox();

	String sTbname;

	String partNaming;

	String objectPartNaming;

	JCheckBox objectPartNamingCheckBox = new JCheckBox();

	JCheckBox partNamingCheckBox = new JCheckBox();

	private String str_cb_id = new String();

	private Map<String, String> volLevelIdCache = new HashMap<>();

	private boolean isRelSameBay = false;

	private Vector vMaskbyte = new Vector<>();

	/**
	 * This value is read once, when the panel is created.
	 */
	private String isZmeter = DataBasePanelDataZertu.getApp_is_zmeter();

	public static Vector<Hashtable<String, String>> stValue = new Vector<>();

	protected Vector vIsnullAll;


	/**
	 * The five static lists below run in parallel with 17 entries each, so index i in every list
	 * refers to the same column. Index 9 ("brk_type", type "mask[10]") is the only one with a
	 * non-empty default: "1" in dbFiledValues and "0" in relaValues and fieldCodeValues. Adding or
	 * removing a column means editing all five lists at the same position.
	 */
	public static final List<String> dbFiledNames = Arrays.asList("id", "name", "st_id",
			"coding",
			"naming",
			"code",

			"describe",
			"bv_id",
			"vl_id",
			"brk_type",
			"inom",
			"vnom",
			" pnom",
			"qnom",
			"record_app",
			"point",
			"region_id");

	public static final List<String> dbFiledValues = Arrays.asList("",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"1",
			"",
			"",
			"",
			"",
			"",
			"",
			"");

	public static final List<String> waresignValues = Arrays.asList("null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null",
			"null"
	);

	public static final List<String> relaValues = Arrays.asList("",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"0",
			"",
			"",
			"",
			"",
			"",
			"",
			"");

	public static final List<String> fieldCodeValues = Arrays.asList("",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"0",
			"",
			"",
			"",
			"",
			"",
			"",
			"");

	public static final List<String> fieldTypes = Arrays.asList("long",
			"char[64]",
			"long",
			"char[32]",

			"char[64]",
			"char[32]",
			"char[64]",
			"long",
			"long",
			"mask[10]",

			"float",
			"float",
			"float",
			"float",
			"mask[10]",
			"int",
			"int");

	private HashMap<String, Fig> figMap = new HashMap<>();

	private HashMap<String, Fig> lineMap = new HashMap<>();


	/**
	 * Any exception from Init is printed and swallowed, so the panel can come out only partly
	 * built.
	 */
	public DataBasePanelData(BaseFrame baseFrame, String fileType, MainForm mainForm) {
		super(mainForm);
		try {
			this.baseFrame = baseFrame;
			this.fileType = fileType;

			Init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Init() throws Exception {
		System.err.println("调试信息：初始化方法被调用！");
		startFlag = 1;
		jLabelRow.setVisible(false);

		jLabelSum.setVisible(false);
		jLabelCol.setVisible(false);

		jCheckBoxRow.setVisible(false);
		jCheckBoxCol.setVisible(false);

		jCheckBoxDrag.setVisible(false);
		jLabelSubSum.setVisible(false);

		jButtonMoreAdd.setVisible(false);

		// Buttons are 66 px wide at x = 90, 160 and 230, which leaves a 4 px gap between them.
		jButtonAppend.setBounds(new Rectangle(90, 3, 66, 25));
		jButtonAppend.setEnabled(true);


		jButtonAppend.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		jButtonUpdate.setText("修改");

		jButtonUpdate.setBounds(new Rectangle(160, 3, 66, 25));

		jButtonUpdate.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));



		jButtonCancel.setVisible(false);
		jButtonCancel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));


		jButtonDelete.setBounds(new Rectangle(230, 3, 66, 25));
		jButtonDelete.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));


		// These two buttons share the x = 160 and x = 230 slots with the update and delete
		// buttons.
		jButtonUpdate2.setBounds(new Rectangle(160, 3, 66, 25));
		jButtonUpdate2.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));


		jButtonCancel2.setBounds(new Rectangle(230, 3, 66, 25));
		jButtonCancel2.setText("删除");


		voltTextFieldLabel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		voltTextFieldLabel.setText("电压:");

		voltTextFieldLabel.setBounds(new Rectangle(215, 6, 60, 20));
		voltTextField.setBounds(new Rectangle(270, 6, 48, 20));
		jPanelHeader.add(voltTextFieldLabel, null);


		vlNameJComboBox.setBounds(new Rectangle(236, 6, 60, 20));
		jPanelHeader.add(vlNameJComboBox, null);

		stNameTextFieldLabel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		stNameTextFieldLabel.setText("厂站:");
		stNameTextFieldLabel.setBounds(new Rectangle(60, 6, 70, 20));

		stNameTextField.setBounds(new Rectangle(90, 6, 120, 20));
		jPanelHeader.add(stNameTextFieldLabel, null);
		jPanelHeader.add(stNameTextFieldLabel, null);
		stNameJComboBox.setBounds(new Rectangle(90, 6, 100, 20));
		// The match is exact and case-sensitive. Only ".pic" files get the station combo; every
		// other type gets the free-text station field.
		if (fileType.equals(".pic")) {
			jPanelHeader.add(stNameJComboBox);

			HashMap stationsMap = baseFrame.getStationsMap();
			if (stationsMap != null && stationsMap.size() > 0) {
				// Station ids are added to staids in the same order as the combo items, so a combo
				// index maps straight back to its station key. Both must always be filled
				// together.
				for (Object key : stationsMap.keySet()) {
					stNameJComboBox.addItem(stationsMap.get(key));
					staids.add(key.toString());
				}
			}
			stNameJComboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					vlNameJComboBox.removeAllItems();
					// The cache is swapped for the newly selected station's map, keyed by nominal
					// voltage text.
					Map<String, String> volLevel = getVolLevel(staids.get(stNameJComboBox.getSelectedIndex()));
					volLevelIdCache = volLevel;
					if (volLevel != null && volLevel.size() > 0) {
						// The first key in HashMap iteration order becomes the selection, so which
						// voltage shows first is not fixed.
						boolean flag = false;
						for (String str : volLevel.keySet()) {
							vlNameJComboBox.addItem(str);
							if (!flag) {
								vlNameJComboBox.setSelectedItem(str);
								flag = true;
							}
						}
					}
				}
			});
			vlNameJComboBox.setBounds(new Rectangle(236, 6, 60, 20));
			jPanelHeader.add(vlNameJComboBox);
			Map<String, String> volLevel = getVolLevel(staids.get(stNameJComboBox.getSelectedIndex()));
			volLevelIdCache = volLevel;
			if (volLevel != null && volLevel.size() > 0) {
				boolean flag = false;
				for (String str : volLevel.keySet()) {
					vlNameJComboBox.addItem(str);
					if (!flag) {
						vlNameJComboBox.setSelectedItem(str);
						flag = true;
					}
				}
			}
		} else {
			jPanelHeader.add(stNameTextField, null);
		}

		PartCodingCheckBox.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		PartCodingCheckBox.setText("调度号");

		PartCodingCheckBox.setBounds(new Rectangle(370, 6, 80, 18));
		PartCodingCheckBox.setSelected(false);
		PartCodingCheckBox.setEnabled(false);

		ObjectPartCodingCheckBox.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		ObjectPartCodingCheckBox.setText("调度号");
		ObjectPartCodingCheckBox.setBounds(new Rectangle(340, 6, 80, 18));
		ObjectPartCodingCheckBox.setSelected(false);
		ObjectPartCodingCheckBox.setEnabled(false);

		this.partNamingCheckBox.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		this.partNamingCheckBox.setText("命名");

		this.partNamingCheckBox.setBounds(new Rectangle(320, 6, 55, 18));

		this.partNamingCheckBox.setSelected(false);
		this.partNamingCheckBox.setEnabled(false);

		this.objectPartNamingCheckBox.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		this.objectPartNamingCheckBox.setText("命名");
		this.objectPartNamingCheckBox.setBounds(new Rectangle(280, 6, 60, 18));
		this.objectPartNamingCheckBox.setSelected(false);
		this.objectPartNamingCheckBox.setEnabled(false);

		jPanelHeader.remove(jCheckBoxFixed);

		jPanelHeader.remove(jLabelMainStatus);

		jCheckBoxExpanded.setText("扩展");
		jCheckBoxExp.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		// A zero minimum and preferred size lets the divider hide this tab pane completely.
		jTabbedPane3.setMinimumSize(new Dimension(0, 0));
		jTabbedPane3.setPreferredSize(new Dimension(0, 0));
		jSplitPaneData.add(jSplitPaneDataExp, JSplitPane.BOTTOM);
		jSplitPaneDataExp.add(jTabbedPane2, JSplitPane.TOP);
		jSplitPaneDataExp.add(jTabbedPane3, JSplitPane.BOTTOM);
		jSplitPaneDataExp.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPaneDataExp.setContinuousLayout(true);
		jSplitPaneDataExp.setDividerSize(5);
		jCheckBoxExp.setText("扩展");
		jSplitPaneDataExp.setDividerSize(5);
		jSplitPaneData.setDividerSize(5);
		// A divider position of 1000 starts with the expansion tabs off-screen, and position 0
		// collapses the top of the data split.
		jSplitPaneDataExp.setDividerLocation(1000);
		jSplitPaneData.setDividerLocation(0);

		jLabelSub1.setVisible(false);
		jCheckBoxWarehouse.setText("入库");
		jCheckBoxWarehouse.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		jCheckBoxWarehouse.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				if (jCheckBoxWarehouse.isSelected())
				{
					// Both layouts add up to 400 px (170+170+60 and 200+200+0). The min width of
					// column 2 is set to 0 first so that a preferred width of 0 can hide it.
					dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(170);
					dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(170);
					dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
					dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(60);
				} else if (dataSubTable != null && dataSubTable.getRowCount() != 0) {
					dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
					dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
					dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
					dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);
				}
			}
		});

		jCheckBoxExp.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The height is read before any divider moves. Setting the lower divider to the
				// full height pushes the expansion tabs out of view.
				int jSplitPaneHeight = new Double(jSplitPaneData.getSize().getHeight()).intValue();
				if (jCheckBoxExp.isSelected()) {
					// Figures with shape ID 89 also open the upper split to 280 when expanded and
					// to 420 when collapsed. All other figures keep it at 0.
					if (selectFig.getShapeID() == 89) {
						jSplitPaneDataExp.setDividerLocation(280);
						jSplitPaneData.setDividerLocation(280);
					} else {
						jSplitPaneDataExp.setDividerLocation(420);
						jSplitPaneData.setDividerLocation(0);
					}
					int selectMainRow = dataSubTable.getSelectedRow();
					showExpanded(selectMainRow);
				} else {
					if (selectFig.getShapeID() == 89) {
						jSplitPaneDataExp.setDividerLocation(jSplitPaneHeight);
						jSplitPaneData.setDividerLocation(420);
					} else {
						jSplitPaneDataExp.setDividerLocation(jSplitPaneHeight);
						jSplitPaneData.setDividerLocation(0);
					}
				}
				jSplitPaneDataExp.repaint();
				jSplitPaneData.repaint();
			}
		});
		{
			// keep the voltage of the last bus line that has one
			ArrayList objs = baseFrame.getDrawPanel().getManager().getLayManager()
					.getAllFigs(true);
			// If no bus line carries a non-zero voltage, or the list is null, bus_voltage stays 0.
			if (objs != null) {
				for (Object object : objs) {
					Fig fig = (Fig) object;
					if (fig instanceof FigBusLine && fig.get__voltage() != 0) {
						this.bus_voltage = fig.get__voltage();
					}
				}
			}
		}
		System.err.println("调试信息：面板高度" + jSplitPaneData.getHeight());
	}

	private Map<String, String> getVolLevel(String stid) {
		Map<String, String> map = new HashMap<String, String>();
		// quotes are doubled so the station id cannot break out of the literal
		String sql = "select a.id,b.nomvol from EMS.EMS.VOLTAGELEVEL a,EMS.EMS.BASEVOLTAGE b where a.bv_id = b"
				+ ".id and a.st_id = '" + String.valueOf(stid).replace("'", "''") + "'";

		try {
			Vector v = DataClient.RDBCommand(sql);
			// A null or empty result, or any exception, gives an empty map, never null.
			if (v != null && v.size() > 0) {
				for (Object object : v) {
					Vector vector = (Vector) object;
					// The map goes from nominal voltage text (column 1) to voltage level id
					// (column 0). If a station has two levels with the same nominal voltage, only
					// the last row returned is kept.
					map.put(((DataUnit) vector.get(1)).toString(), ((DataUnit) vector.get(0)).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	 /**
	  * Loads and shows the database properties of the selected figure, and sets the header layout,
	  * station name, voltage and button state. Returns the query result table, or null when a
	  * query throws or returns nothing. Shape IDs not handled below get an empty table.
	  */
	 public Hashtable displaySelectObjectInfo(Fig selectFig)
	 {	 
		 System.err.println("调试信息：面板高度" + jSplitPaneData.getHeight());		 
		 System.err.println("调试信息：执行  显示被选中对象 方法    displaySelectObjectInfo(Fig figure)");		 
		 this.selectFig = selectFig;
		 Hashtable returnTable = new Hashtable();
		 queryButton.setVisible(false);
		 hTemp2.clear();
		 // Only these six shape IDs query the database. Any other figure goes straight to the
		 // station name and voltage handling.
		 if (selectFig.getShapeID() == 112 // 图元
				 || selectFig.getShapeID() == 119 // 母线
				 || selectFig.getShapeID() == 127 // 线路
				 || selectFig.getShapeID() == 89 // 间隔
				 || selectFig.getShapeID() == 125 // 线路端
				 || selectFig.getShapeID() == 126){ // 负荷
			 if(selectFig.getShapeID() == 127){
					FigCircuitry tempfc = (FigCircuitry)selectFig;
					System.err.println("fc.gettablename==" + tempfc.gettablename());
			 }			 		
			 jTabbedPane2.removeAll();
			 jTabbedPane2.repaint();
			 jTabbedPane3.removeAll();
			 jTabbedPane3.repaint();
			 jCheckBoxExp.setSelected(false);
			 jCheckBoxWarehouse.setSelected(false);
			 dataSubTable = new JTable();
			 // The size is 0 before the panel has been laid out. The dividers move only once it
			 // has a real height.
			 int height = new Double(this.jSplitPaneData.getSize().getHeight()).intValue();		 			 
			 if (height != 0) {
			 jSplitPaneDataExp.setDividerLocation(height);
			 jSplitPaneData.setDividerLocation(0);
			 }
			 // Widgets are taken off jPanelHeader1 first. Swing's add() also detaches a component
			 // from its previous parent, so each selection moves them between the two headers
			 // without duplicates.
			 jPanelHeader1.remove(jCheckBoxExp);
			 jPanelHeader1.remove(jCheckBoxWarehouse);
			 jPanelHeader1.remove(stNameJComboBox);
			 jPanelHeader1.remove(vlNameJComboBox);
			 jPanelHeader1.remove(stNameTextFieldLabel);
			 jPanelHeader1.remove(voltTextFieldLabel);
			 jPanelHeader1.remove(voltTextField);
			 jPanelHeader1.repaint();
			 // Only a ".pic" file gets the station combo box. Any other fileType, including the
			 // initial "", gets the free text field.
			 if (fileType.equals(".pic")) {
			 jPanelHeader.add(stNameJComboBox);
			 }else{
			 jPanelHeader.add(stNameTextField);
			 } 
			 jCheckBoxExp.setBounds(new Rectangle(20, 6, 60, 20));		
			 jPanelHeader.add(stNameTextFieldLabel);
			 jPanelHeader.add(voltTextFieldLabel);
			 jPanelHeader.add(vlNameJComboBox);			
			 jPanelHeader1.setPreferredSize(new Dimension(419, 32));	
			 jCheckBoxExp.setBounds(new Rectangle(5, 6, 50, 20));
			 stNameTextFieldLabel.setBounds(new Rectangle(60, 6, 30, 20));			 
			 voltTextFieldLabel.setBounds(new Rectangle(205, 6, 38, 20));
			 voltTextField.setBounds(new Rectangle(245, 6, 50, 20));
			 vlNameJComboBox.setBounds(new Rectangle(236, 6, 60,20));
			 objectPartNamingCheckBox.setBounds(new Rectangle(295, 6, 50, 20));
			 partNamingCheckBox.setBounds(new Rectangle(300, 6, 55, 20));			
			 jCheckBoxWarehouse.setBounds(new Rectangle(210, 30, 317, 18));			
			 // Bay edit mode hides the editing controls and turns the append button into the "测试"
			 // button.
			 if (baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				 jCheckBoxWarehouse.setVisible(false);				 
				 objectPartNamingCheckBox.setVisible(false);
				 ObjectPartCodingCheckBox.setVisible(false);
				 partNamingCheckBox.setVisible(false);
				 PartCodingCheckBox.setVisible(false);
				 jButtonUpdate.setVisible(false);
				 jButtonDelete.setVisible(false);
				 jButtonUpdate2.setVisible(false);
				 jButtonCancel2.setVisible(false);				 
				 jButtonAppend.setText("测试");				
				 jButtonAppend.setBounds(new Rectangle(170, 3, 66, 25));
				 voltTextFieldLabel.setBounds(new Rectangle(225, 6, 60, 20));
				 voltTextField.setBounds(new Rectangle(275, 6, 48, 20));
				 vlNameJComboBox.setBounds(new Rectangle(236, 6, 60, 20));	
			   }
			 
			 Vector vtFields = new Vector();		
			 if (selectFig.getShapeID() == 89) { // 间隔
			  // lineId is refreshed only when the bay has a line; otherwise the previous value
			  // stays.
			  haveLineFlag = getHaveLineFlag(this.selectFig);
			 	if (haveLineFlag == 1) {
			 		lineId = getLineId(this.selectFig);
			 	  }
			 	  FigBay figPri = (FigBay)selectFig;			 	  
				  // DataNodeMsg receives these five entries in this order. The fourth is the
				  // string "null" when there is no keyword value.
				  vtFields.add("Branch");
				  vtFields.add(ReadGDIOper.getBgroup());	  
				  vtFields.add("kv");
				  if (figPri.getRecordStoreForBay().getKeywordValue() == null) {					   
					  vtFields.add("null");
					} else {						
						vtFields.add(figPri.getRecordStoreForBay().getKeywordValue());
					}
					vtFields.add("描述描述");
					DataNodeMsg curMsg = new DataNodeMsg(vtFields);
					try {
					  returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
					  curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
					} catch (Exception eConSql) {
					  eConSql.printStackTrace();
					  // Any query failure ends the method with null, and the panel keeps the
					  // rearranged layout from above.
					  return null;
					}
					
					if (returnTable == null || returnTable.isEmpty()) {  
					  return null;
					}
					Vector vtOrder = (Vector) returnTable.get("order");
					if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式					
						Vector v = baseFrame.getDrawPanel().getManager().getLayManager().getBayPathInfo();						
						// The bay path is used only when it has exactly four entries, in the order
						// class, root, part, branch.
						if(v != null && v.size() == 4) {
							String clz = v.get(0).toString();
							String root = v.get(1).toString();
							String part = v.get(2).toString();
							String branch = v.get(3).toString();
						    openFile(clz, root, part, branch, curMsg);
						}
					}else{								
						SavedFile sFile = PicTool.getBaySavedFile(this.baseFrame.getDrawPanel(), (FigBay)this.selectFig);					
						if (sFile.getBay_infos() != null) {
							Object bgType = sFile.getBay_infos().get("group_type");
							String bayType = "";
							if(bgType != null)
								bayType = bgType.toString();
						    Hashtable hsBay
					    	  = (Hashtable) returnTable.get("bay");
							// The query result must contain a "bay" table here. group_type becomes
							// "" when the saved file has none.
							hsBay.put("group_type", bayType);
							returnTable.put("bay", hsBay);
						}
					  // dbBayName is split on "/" and must hold at least four parts (class, root,
					  // part, branch), or nextToken throws NoSuchElementException. The file is
					  // opened only when the query returned no "order".
					  if (sFile.dbBayName != null && vtOrder == null) {
					    StringTokenizer stTemp = new StringTokenizer(sFile.dbBayName,"/");
					    String clss = stTemp.nextToken();
					    String root = stTemp.nextToken();
					    String part = stTemp.nextToken();
					    String branch = stTemp.nextToken();
					    openFile(clss, root, part, branch, curMsg);
					  } 
			 	   } 
				  if (hEmmodelMsg != null) {
				    curMsg.setMemo(new Hashtable(hEmmodelMsg));
				  } 
				  if (curMsg.getMemo() != null) { 
					    // An empty Hashtable prints as "{}", so only a non-empty memo is copied
					    // into the result under "emmodelmsg".
					    if ( !curMsg.getMemo().toString().trim().equals("{}")) {
						      returnTable.put("emmodelmsg", new Hashtable(curMsg.getMemo()));
						    }
					    // hEmmodelMsg is consumed once. After one bay selection it is null, so
					    // later bay selections attach no emmodel message until it is assigned
					    // again.
					    hEmmodelMsg = null;
					  }
					  	curMsgTemp = curMsg;
					    // Bus voltage fills in only when the figure has none. When both are set
					    // the figure's voltage wins, and when both are 0 the fields keep their old
					    // values. Example: bus_voltage 110 with figure voltage 0 gives text "110"
					    // and combo item "110.0".
					    if((bus_voltage != 0 && (figPri.get__voltage() ==0))){
					    	voltTextField.setText(bus_voltage + "");
	                        // Combo items are matched as double strings, so 110 must be selected
	                        // as "110.0".
	                        vlNameJComboBox.setSelectedItem((double) bus_voltage+"");
					    }
					    else if(bus_voltage != 0 || (figPri.get__voltage() != 0)){
					    	voltTextField.setText(Integer.toString(figPri.get__voltage()));
	                        vlNameJComboBox.setSelectedItem((double) figPri.get__voltage()+""); 
					    }
					    
					    setVoltageByConnectBusLine();
					    jScrollPaneSubTable.getViewport().removeAll();
					    vtFields = (Vector) returnTable.get("fieldname");
					    Hashtable hsBay = (Hashtable)returnTable.get("bay");
					    
					    for(int i = 0; i < vtFields.size(); i++){					    	
					    } 
					    showBayProperty(returnTable);
					    
					    if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
					    	jCheckBoxExp.setBounds(new Rectangle(150, 6, 60, 18));
					    }else{
					    	jCheckBoxExp.setBounds(new Rectangle(230, 6, 60, 18));
					    }
					    jCheckBoxExpanded.setSelected(true);					    
					    jCheckBoxWarehouse.setBounds(new Rectangle(165, 6, 60, 18));
					    // Bay figures place the divider at 420; the element figures below set it
					    // to 0.
					    jSplitPaneData.setDividerLocation(420);
					    jSplitPaneData.repaint();
			 } 		  
	    // 图元类型10按小车开关显示
	    if(selectFig.getShapeID() == 112  && "10".equals(((FigIcon)selectFig).getIconType().getType_id())){
	    	jPanelHeader.remove(stNameJComboBox);
	   	    jPanelHeader.remove(stNameTextFieldLabel);
	   	    jPanelHeader.remove(voltTextFieldLabel);
	   	    jPanelHeader.remove(voltTextField);
	   	    jPanelHeader.remove(vlNameJComboBox);	   	    
	   	    jPanelHeader.add(stNameJComboBox);
	   	    jPanelHeader.add(vlNameJComboBox);		   	    
	   	    jLabelSub1.setText("");
	   	    jLabelSub.setText("");	   	    
		    FigIcon figPri = (FigIcon)selectFig;		      
		   returnTable = new Hashtable();
		   // Without stored keys, a blank breaker template is queried with the id "null".
		   if(figPri.getKeysList() == null || figPri.getKeysList().isEmpty()){
			   returnTable = constructDbMsg(returnTable);
				 Hashtable hValue = new Hashtable();
				 try {
				   hValue = ResultFormGdi.getSelfAllMsg("common", "breaker", "null", "breaker", "null", pFrame.getPackageName());
				   initDollyBreakerSubTable(hValue);
				} catch (Exception eConSql) {
				   eConSql.printStackTrace();
				   return null;
				} 				 
				 jScrollPaneSubTable.getViewport().removeAll();
				 jCheckBoxExpanded.setSelected(true);
				 System.out.println(returnTable);
				 showDollyBreakerProperty(returnTable);
		   }else if(figPri.getKeysList().size() > 0){
			 String curFigDb = figPri.getKeysList().get(0).toString();
			 Hashtable hValue = new Hashtable();
			 try {
				String idTemp = new KeyID(curFigDb).deriveID(null).getKeyID();				   
				hValue = ResultFormGdi.getSelfAllMsg("common", "breaker", idTemp, "breaker", idTemp, pFrame.getPackageName());
				initDollyBreakerSubTable(hValue);
			 } catch (Exception eConSql) {
			   eConSql.printStackTrace();
			   return null;
			 } 
			 
			 returnTable = constructDbMsg(returnTable);
			 Vector vtFieldch = (Vector) hValue.get("fieldchname");
			 Vector fieldname = (Vector) hValue.get("fieldname");
			 Hashtable logvalue = (Hashtable) hValue.get("value");	
			 // Entries go in a fixed order: 调度号, 双重命名, 电压类型, 电压等级, application, then the derived
			 // ids of the first and second keys, seven in all.
			 Vector DollyBreakerValue = new Vector();
			 // Each label must occur in fieldchname. indexOf returns -1 for a missing label,
			 // fieldname.get(-1) then throws, and nothing here catches it.
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("调度号"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("双重命名"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("电压类型"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("电压等级"))));
			 // The application field is read from "记录所属应用" if present, else from "所属应用", and
			 // defaults to "1" when neither exists.
			 if(vtFieldch.indexOf("记录所属应用") != -1){
			    DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("记录所属应用"))));
			 }else if(vtFieldch.indexOf("所属应用") != -1){
				 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("所属应用"))));
			  }else{
				 DollyBreakerValue.add("1");
			  }				
			 String str = new KeyID(figPri.getKeysList().get(0).toString()).deriveID(null).getKeyID();
			 DollyBreakerValue.add(str); 
			 // keysList must hold at least two Long keys here. The second key's derived id is the
			 // last entry of dollyBreakerValue.
			 str = new KeyID(figPri.getKeysList().get(1).toString()).deriveID(null).getKeyID();
			 DollyBreakerValue.add(str);
			 returnTable.put("dollyBreakerValue",  DollyBreakerValue);			 
			 
			 jScrollPaneSubTable.getViewport().removeAll();
			 jCheckBoxExpanded.setSelected(true);
			 System.out.println(returnTable);
			 showDollyBreakerProperty(returnTable);
			 // Row index 5 must exist in the data table, or setRowSelectionInterval throws
			 // IllegalArgumentException.
			 this.getDataTable().setRowSelectionInterval(5,5);
			 showDollyBreakerSubProperty(hValue);
		   }			 
			 jSplitPaneData.setDividerLocation(420);
			 jSplitPaneData.repaint();				  
		} 
		// Header widgets move into jPanelHeader1, sized 600x50, which leaves room for the second
		// row of labels at y = 30.
		if (selectFig.getShapeID() == 112  && !"10".equals(((FigIcon)selectFig).getIconType().getType_id())){
		 jPanelHeader.remove(stNameJComboBox);
		 jPanelHeader.remove(stNameTextFieldLabel);
		 jPanelHeader.remove(voltTextFieldLabel);
		 jPanelHeader.remove(voltTextField);
		 jPanelHeader.remove(vlNameJComboBox);		 
		 if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);
		 }
		else{
			jPanelHeader1.add(stNameTextField);
		}		 		 
		 jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(5, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
		 jLabelSub1.setFont(new Font("宋体", Font.PLAIN, 12));
		 FigIcon figPri = (FigIcon)selectFig;
		  vtFields.add("Leaf");	  
		  vtFields.add(figPri.gettablename());
		  vtFields.add(figPri.gettablename());
		  if (figPri.getRecordname() == null) {		    
		    vtFields.add("null");
		  } else {
		    // recordname goes through KeyID before the lookup; the raw name is not used as the id.
		    KeyID idTemp = new KeyID(figPri.getRecordname());
		    vtFields.add(idTemp.deriveID(null).getKeyID());
		  } 
		  vtFields.add("遥信");	  
		  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
		    try {
		    returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
				    curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
		  } catch (Exception eConSql) {
		    eConSql.printStackTrace();
		    return null;
		  } 
		  if (returnTable == null || returnTable.isEmpty()) {		   
		    return null;
		  }
		  if (FCPTool.isTransform2(figPri)) { // 图元是2绕组变压器，增加绕组类型选项	
			Hashtable value = (Hashtable)returnTable.get("value"); 
		    value.put("tr_type", "0");		    
	        Vector fieldNames = (Vector)returnTable.get("fieldname");	        
	        for (int i = 0; i < fieldNames.size(); i++){
	          if ("mid_bv_id".equals(fieldNames.get(i))) {	        	
	        	  Vector v  = (Vector)returnTable.get("isnull");
	        	  v.set(i, "4");	// 屏蔽mid_bv_id
	          }
	          if ("low_bv_id".equals(fieldNames.get(i))) {	        		 	
	        	  Vector v  = (Vector)returnTable.get("maskbyte");
	        	  // add(i, ...) inserts rather than replaces, so every maskbyte entry after i
	        	  // moves up by one position.
	        	  v.add(i,getCurrentStationMaskVector()); 	        		        	  
	          }
	        }  
		  }
		  if (FCPTool.isTransform3(figPri)) {  // 图元是3绕组变压器，增加绕组类型选项		  
		    Hashtable value = (Hashtable) returnTable.get("value");
		    value.put("tr_type", "1");	        
	        Vector fieldNames = (Vector)returnTable.get("fieldname");
	        for (int i = 0; i < fieldNames.size(); i++){
	        	 if ("low_bv_id".equals(fieldNames.get(i)) || "mid_bv_id".equals(fieldNames.get(i))) {
	        		 Vector v  = (Vector)returnTable.get("maskbyte");
	        		 // For a three-winding transformer this insert runs for both mid_bv_id and
	        		 // low_bv_id, so entries after the second match move up by two.
	        		 v.add(i , getCurrentStationMaskVector()); 
	        	  }
	        }	        
		  }  
		  // The type id must be numeric; otherwise Integer.valueOf throws NumberFormatException,
		  // which is not caught. Types 0, 4 and 11 get a type field of "0"; type 1 gets none.
		  if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 0) {  // 断路器类型取0
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("brk_type", "0");		  
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 1){		  
			  Hashtable value = (Hashtable)returnTable.get("value");
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 4){			  
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("gn_type", "0");
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 11){		  
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("gddiscr_type", "0");
		  }	  
		  if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 41){	
			  Hashtable value = (Hashtable)returnTable.get("value");
			  String ertuCode = value.get("ertu_code").toString();
			  if(ertuCode == null || "".equals(ertuCode.trim())){
				  // Looks up the ertu code through the first station in the frame's station map.
				  // The map must not be empty, or iterator().next() throws NoSuchElementException.
				  String sql = "select ERTU_CODE,ERTU_NO from EMS.EMS.ZERTU a where exists(select 1 from EMS.EMS.ZST b where a.st_code = b.st_code and b.id = " + baseFrame.getStationsMap().keySet().iterator().next() + ")";				  
				  try{
					  Vector v = DataClient.RDBCommand(sql);
					  if(v != null && v.size() > 0){					
						 String ertu_code =  (((DataUnit)((Vector)v.get(0)).get(0)).toString());
						 String ertu_no = (((DataUnit)((Vector)v.get(0)).get(1)).toString());
						 // Only keys already in the value table are overwritten, and coding takes
						 // the same value as ertu_code. A failed query is printed and leaves the
						 // fields blank.
						 if(value.containsKey("ertu_code")) value.put("ertu_code", ertu_code);
						 if(value.containsKey("ertu_no")) value.put("ertu_no", ertu_no);		
						 if(value.containsKey("coding")) value.put("coding", ertu_code);						 
					  }					  
				  }catch(Exception ex){
					  ex.printStackTrace();
				  }				
			  }			  
		  }			  
		  System.out.println(returnTable);
		  showBaySubProperty(returnTable);
		  jSplitPaneData.setDividerLocation(0);
		  jSplitPaneData.repaint();
		  System.err.println("元件类型编号：" + figPri.getIconType().getType_id());
		}
		if (selectFig.getShapeID() == 119){ // 母线		  
		  jPanelHeader.remove(stNameJComboBox);
		  jPanelHeader.remove(stNameTextFieldLabel);
		  jPanelHeader.remove(voltTextFieldLabel);
		  jPanelHeader.remove(voltTextField);
		  jPanelHeader.remove(vlNameJComboBox);		  
		  if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);					 
		  }else{
			 jPanelHeader1.add(stNameTextField);
		 }		 
		  		  
		 jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
	    FigBusLine figPri = (FigBusLine)selectFig;
	    System.err.println("slfslf " + figPri.getRecordname());
	    String str = figPri.getRecordname();

	    vtFields.add("Leaf");	  
	    vtFields.add(figPri.gettablename());
	    vtFields.add(figPri.gettablename());
	    if (figPri.getRecordname() == null) {	      
	      vtFields.add("null");
	    } else {
	      KeyID idTemp = new KeyID(figPri.getRecordname());
	      vtFields.add(idTemp.deriveID(null).getKeyID());
	    } 
	    vtFields.add("遥信");
	    System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	    DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	    try {
		      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
				    curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	    }  
	    catch (Exception eConSql) {
		      eConSql.printStackTrace();
		      return null;
	    }
	    
	    if ((returnTable == null) || (returnTable.isEmpty()))	      
	      return null;
	    System.out.println(returnTable);
	    Hashtable value = (Hashtable)returnTable.get("value"); 			
	    // Bus lines always start with bs_type "0".
	    value.put("bs_type", "0");
	    showBaySubProperty(returnTable); 
	    jSplitPaneData.setDividerLocation(0);
	    jSplitPaneData.repaint();
	}  
		
		if (selectFig.getShapeID() == 127) { // 线路
		  jPanelHeader.remove(stNameJComboBox);
		  jPanelHeader.remove(stNameTextFieldLabel);
		  jPanelHeader.remove(voltTextFieldLabel);
		  jPanelHeader.remove(voltTextField);
		  jPanelHeader.remove(vlNameJComboBox);		  
		  if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);					 
		  }else{
			 jPanelHeader1.add(stNameTextField);
		 }		 		  		  
	     jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
		 
		  FigCircuitry figPri = (FigCircuitry)selectFig;
		  System.err.println("slfslf " + figPri.getRecordname());
		  String str = figPri.getRecordname();
		  vtFields.add("Leaf");
		  vtFields.add(figPri.gettablename());
		  vtFields.add(figPri.gettablename());
		  if (figPri.getRecordname() == null) {
		    vtFields.add("null");
		  } else {
		    KeyID idTemp = new KeyID(figPri.getRecordname());
		    vtFields.add(idTemp.deriveID(null).getKeyID());
		  }
		  vtFields.add("遥信");
		  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
		  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
		  try {
		      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
		  } 
		  catch (Exception eConSql) {
		    eConSql.printStackTrace();
		    return null;
		  }
		  if ((returnTable == null) || (returnTable.isEmpty())) {
			  return null;
		  }
		  System.out.println(returnTable);
		  showBaySubProperty(returnTable);		  
		  jSplitPaneData.setDividerLocation(0);
		  jSplitPaneData.repaint();
	}
	
	if (selectFig.getShapeID() == 125) { // 线路端
	  jPanelHeader.remove(stNameJComboBox);
	  jPanelHeader.remove(stNameTextFieldLabel);
	  jPanelHeader.remove(voltTextFieldLabel);
	  jPanelHeader.remove(voltTextField);
	  jPanelHeader.remove(vlNameJComboBox);		  
	  if (fileType.equals(".pic")) {
		 jPanelHeader1.add(stNameJComboBox);					 
	  }else{
		 jPanelHeader1.add(stNameTextField);
	 }			 
	 jPanelHeader1.add(stNameTextFieldLabel);
	 jPanelHeader1.add(voltTextFieldLabel);
	 jPanelHeader1.add(vlNameJComboBox);	
	 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
	 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
	 jLabelSub1.setText("间隔元件");
	 jLabelSub.setText("提示：");		 
	 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
	 
	  FigCircuitryEnd figPri = (FigCircuitryEnd)selectFig;
	  System.err.println("slfslf " + figPri.getRecordname());
	  String str = figPri.getRecordname();
	  vtFields.add("Leaf");
	  vtFields.add(figPri.gettablename());
	  vtFields.add(figPri.gettablename());
	  if (figPri.getRecordname() == null) {
	    vtFields.add("null");
	  } else {
	    KeyID idTemp = new KeyID(figPri.getRecordname());
	    vtFields.add(idTemp.deriveID(null).getKeyID());
	  }
	  vtFields.add("遥信");
	  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	  try {
	      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	  } 
	  catch (Exception eConSql) {
	    eConSql.printStackTrace();
	    return null;
	  }
	  if ((returnTable == null) || (returnTable.isEmpty())) {
		  return null;
	  }
	  System.out.println(returnTable);
	  showBaySubProperty(returnTable);		  
	  jSplitPaneData.setDividerLocation(0);
	  jSplitPaneData.repaint();
}
	// 负荷
	if (selectFig.getShapeID() == 126) {			  
	  jPanelHeader.remove(stNameJComboBox);
	  jPanelHeader.remove(stNameTextFieldLabel);
	  jPanelHeader.remove(voltTextFieldLabel);
	  jPanelHeader.remove(voltTextField);
	  jPanelHeader.remove(vlNameJComboBox);		  
	  if (fileType.equals(".pic")) {
		 jPanelHeader1.add(stNameJComboBox);					 
	  }else{
		 jPanelHeader1.add(stNameTextField);
	 }		 		  		  
	 jPanelHeader1.add(stNameTextFieldLabel);
	 jPanelHeader1.add(voltTextFieldLabel);
	 jPanelHeader1.add(vlNameJComboBox);	
	 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
	 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
	 jLabelSub1.setText("间隔元件");	
	 jLabelSub.setText("提示：");		 
	 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));	
	  FigEnergyComsumer figPri = (FigEnergyComsumer)selectFig;
	  System.err.println("slfslf " + figPri.getRecordname());
	  String str = figPri.getRecordname();
	  vtFields.add("Leaf");
	  vtFields.add(figPri.gettablename());
	  vtFields.add(figPri.gettablename());
	  if (figPri.getRecordname() == null) {
	    vtFields.add("null");
	  } else {
	    KeyID idTemp = new KeyID(figPri.getRecordname());
	    vtFields.add(idTemp.deriveID(null).getKeyID());
	  }
	  vtFields.add("遥信");
	  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	  try {
	      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	  } 
	  catch (Exception eConSql) {
	    eConSql.printStackTrace();
	    return null;
	  }
	  if ((returnTable == null) || (returnTable.isEmpty())) {
		  return null;
	  }
	  System.out.println(returnTable);
	  Hashtable value = (Hashtable)returnTable.get("value");
	  // Loads always start with ld_type "0".
	  value.put("ld_type", "0");
	  showBaySubProperty(returnTable);		  
	  jSplitPaneData.setDividerLocation(0);
	  jSplitPaneData.repaint();
}
		}	
		// Voltage is filled here only when the figure is not connected to a bus, that is,
		// connectFlag is anything but 1.
		if(connectFlag != 1){	// 没有连接母线
			if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				// testKv must parse as a double, or parseDouble throws NumberFormatException.
				voltTextField.setText(MyFunc.testKv);
				vlNameJComboBox.setSelectedItem(Double.parseDouble(MyFunc.testKv)+"");
			}else {	
				// 间隔内的对象取所属间隔的电压
				if(selectFig.getIsBaySubFig()){
					ArrayList<Fig> arList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(true);
					long ownerId = selectFig.getBayOwnerId();
					for(Fig fig : arList){
						if(ownerId == fig.getId()){
							selectFig.set__voltage(fig.get__voltage());
							System.err.println("调试信息：取得BAY电压成功" + fig.get__voltage());
							break;
						}
					}
				}
				if((bus_voltage != 0 && (selectFig.get__voltage() ==0))){
			    	voltTextField.setText(bus_voltage + "");
                    vlNameJComboBox.setSelectedItem((double) bus_voltage+"");
			    }
			    else if(bus_voltage != 0 || (selectFig.get__voltage() != 0)){
			    	voltTextField.setText(Integer.toString(selectFig.get__voltage()));
                    vlNameJComboBox.setSelectedItem((double) selectFig.get__voltage()+"");
			    }
			    
			    setVoltageByConnectBusLine();
			}		
		
		}
		
		if(selectFig instanceof FigBay) {
			// This null check governs the whole if/else below, so a null station name leaves both
			// station widgets untouched, even in bay edit mode.
			if(((FigBay)selectFig).getEquipStName() != null)
			if (fileType.equals(".pic") ) {	
					stNameJComboBox.setSelectedItem(((FigBay)selectFig).getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(((FigBay)selectFig).getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigBusLine) {
			FigBusLine bt = (FigBusLine)selectFig;
			if(bt.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(bt.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(bt.getEquipStName());
				}
			 }
			// The first bus line seen with a voltage sets bus_voltage, and later selections fall
			// back to that value.
			if(bus_voltage == 0&& (selectFig.get__voltage() != 0)){
				bus_voltage = selectFig.get__voltage();					
			}			
		}
		else if(selectFig instanceof FigCircuitry) {
			FigCircuitry Figcit =(FigCircuitry)selectFig;
			if(Figcit.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(Figcit.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(Figcit.getEquipStName());
				}
			 }
		}
		// 负荷
		else if(selectFig instanceof FigEnergyComsumer) {
			FigEnergyComsumer egc =(FigEnergyComsumer)selectFig;
			if(egc.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(egc.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(egc.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigCircuitry) {
			FigCircuitry fct =(FigCircuitry)selectFig;
			if(fct.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fct.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fct.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigCircuitryEnd) {
			FigCircuitryEnd fct =(FigCircuitryEnd)selectFig;
			if(fct.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fct.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fct.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigIcon) {
			FigIcon fIcon = (FigIcon)selectFig;
			if(fIcon.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fIcon.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fIcon.getEquipStName());
				}
			 }
		}
		
		// In bay edit mode the station text is always testSt, whatever the figure type.
		if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
			stNameTextField.setText(MyFunc.testSt);
		}
		// A non-empty currentId other than "null" enables both buttons; otherwise only append is
		// enabled. A null currentId leaves the buttons as they were.
		if (currentId != null) {	
			if ((!"null".equals(currentId)) && (!"".equals(currentId))) {
				if(!baseFrame.getDrawPanel().isBayEditMode())	jButtonAppend.setEnabled(false);	
				jButtonAppend.setEnabled(true);
				jButtonUpdate.setEnabled(true);
			} else {
				jButtonAppend.setEnabled(true);
				jButtonUpdate.setEnabled(false);				
			}
		}
		return returnTable;
	  }


    private Collection getCurrentStationMaskVector() {
        Collection resultVector = new Vector();
        // staids must run parallel to the combo box items, since the selected index is used to
        // pick the station id.
        String id = staids.get(this.stNameJComboBox.getSelectedIndex());
        String querysql =
                "select b.name from EMS.EMS.VOLTAGELEVEL a,EMS.EMS.BASEVOLTAGE b where a.bv_id = b.id and a.st_id = '"
                + id.replace("'", "''") + "'";
        
        try {
            Vector result = DataClient.RDBCommand(querysql);
            if (result != null && result.size() > 0) {
                for (int row = 0; row < result.size(); row++) {
                    //电压描述
                    Vector rv = (Vector) result.get(row);
                    Hashtable htTemp = new Hashtable();
                    htTemp.put("descr", ((DataUnit) rv.get(0)).toString());
                    htTemp.put("modify", "1");
                    // pos is a bit value per voltage level, 2 to the power of the row index: rows
                    // 0, 1 and 3 give "1", "2" and "8", so levels can be combined into one mask.
                    htTemp.put("pos", (int) Math.pow(2, row) + "");
                    resultVector.add(htTemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a query error the levels collected so far are returned, which may be an empty
            // collection.
            return resultVector;
        }

        return resultVector;
    }

    /**
     * 显示被选择对象的信息，信息从服务器读取。
     * @param id String
     */
    public void displaySelectObjectInfo(String id) {
        System.err.println("调试信息：执行  显示被选中对象 方法 displaySelectObjectInfo(String id)");
        Vector msgs = new Vector();
        msgs.add("Branch");
        msgs.add(ReadGDIOper.getBgroup());
        msgs.add("kv");
        msgs.add(id);
        msgs.add("描述描述");
        // The request is sent as a Branch of type kv for the given id; the description is a
        // placeholder.
        DataNodeMsg tempMsg = new DataNodeMsg(msgs);
        Hashtable result = new Hashtable();
        try {
            result = ResultFormGdi.getSelfAllMsg("common", tempMsg.getDtype(), tempMsg.getId(),
                    tempMsg.getDtype(), tempMsg.getId(),
                    pFrame.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            // On a server error the current display is left unchanged.
            return;
        }
        // The sub-table is replaced only when the server returns data; an empty result keeps what
        // is shown.
        if (result != null && !result.isEmpty()) {
            jScrollPaneSubTable.getViewport().removeAll();
            System.out.println(result);
            showBayProperty(result);
            jSplitPaneData.setDividerLocation(420);
            jSplitPaneData.repaint();
        }
    }

    public JSplitPane getJSplitPaneData(){
        return jSplitPaneData;
    }
    /**
     * 取得最后一个节点的路径，目前作为空方法处理。
     * @return String
     */
    public String getTreeLastPath() {
        // Always returns "".
        return "";
    }
    
    public Vector createConfigData() {
        Hashtable hTemp = new Hashtable();
        Vector vConfigData = new Vector();
        //下面找出有elename配置的行的数据
        for (int i = 0; i < vCurrentIftable2.size(); i++) {
            if (vCurrentIftable2.elementAt(i) != null) {
                hTemp = (Hashtable) vCurrentIftable2.elementAt(i);
                // Only rows with a non-empty elename become config entries. Rows without the key,
                // or with "", are skipped.
                if (hTemp.containsKey("elename")) { //若属性中包含elename这个字段，
                    if (hTemp.get("elename").equals("")) { //若elename的字段值为空，
                        continue; //跳过，进行下一行数据判断
                    }
                } else {
                    continue;
                }

                String tempstr = "";
                // vCurrentIftable2, vCurrentFieldchname2 and vCurrentFieldname2 are parallel:
                // index i is the same field in each.
                String fieldchname = vCurrentFieldchname2.elementAt(i).toString().trim(); //字段中文名
                String fieldvalue = (String) hCurrentValue2.get(vCurrentFieldname2.
                        elementAt(i).toString().
                        trim());

                //组装数据
                tempstr = (String) hTemp.get("elename") + "";
                // Each entry is {Chinese field name, current value, elename}. Here the value is
                // kept even when empty.
                Vector vTemp = new Vector(Arrays.asList(new String[] {fieldchname, fieldvalue, tempstr}));
                vConfigData.add(vTemp);
            }
        }

        //下面找出符合条件的配置表数据
        for (int i = 0; i < vCurrentReltable2.size(); i++) {
            if (vCurrentReltable2.elementAt(i) != null) {
                hTemp = (Hashtable) vCurrentReltable2.elementAt(i);
                if (hTemp.containsKey("elename")) { //若属性中包含elename这个字段，
                    if (hTemp.get("elename").equals("")) { //若elename的字段值为空，说明没有配置值
                        continue; //跳过，进行下一行数据判断
                    }
                } else {
                    continue;
                }
                String tempstr = "";
                String fieldchname = vCurrentFieldchname2.elementAt(i).toString().trim(); //字段中文名
                String fieldvalue = (String) hCurrentValue2.get(vCurrentFieldname2.
                        elementAt(i).toString().trim());
                // Unlike the loop above, relation-table rows are kept only when the field has a
                // non-empty value.
                if (!fieldvalue.equals("")) {
                    //组装数据
                    tempstr = (String) hTemp.get("elename") + "";
                    Vector vTemp = new Vector(Arrays.asList(new String[] {fieldchname, fieldvalue, tempstr}));
                    vConfigData.add(vTemp);
                }
            }
        }

        //总信号的处理：配置数据为总信号，加入到配置数据Vector中。
        if (VersionConfigure.getInstance().getVersionInfo("modelmaintran_DataBasePanelData_JDialog").getValue().toString().equals("1")) {
            String tbname = hHeader.get("tbname").toString().trim();
            if (tbname.equals("cb") || tbname.equals("xfmr") || tbname.equals("kv") || tbname.equals("busbarsection")) {
                Vector vTemp = new Vector(Arrays.asList(new String[] {"总信号", this.str_cb_id, tbname}));
                vConfigData.add(vTemp);
            }
        }

        return vConfigData;
    }

    /**
     * 删除当前选中对象的数据记录，成功后清空图形中对应的记录标识并刷新显示。
     */
    public void jButtonDelete_actionPerformed(ActionEvent e) {
        System.err.println("调试信息：执行 数据删除方法");
        if (selectFig instanceof FigIcon
            && "10".equals(((FigIcon) selectFig).getIconType().getType_id())) {
            // For icon type "10" the breaker and disconnector records are deleted in turn by
            // selecting column 5 and then column 6 of row 1. Only the disconnector result decides
            // whether the figure's keys and record name are cleared.
            this.actionSpecColRowSelection(5, 1);
            this.buttonDelDollyBreaker("breaker");
            this.actionSpecColRowSelection(6, 1);
            boolean isSuccess = this.buttonDelDollyBreaker("disconnector");
            if (isSuccess) {
                selectFig.getKeysList().clear();
                selectFig.setRecordname(null);
            }
            // 刷新 右侧 数据表格信息
            Hashtable hTemp_t = displaySelectObjectInfo(selectFig);
            // Redraw happens only when the refreshed info is non-empty; otherwise the drawing
            // keeps its old look.
            if (hTemp_t == null || hTemp_t.isEmpty()) {
                return;
            }
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
            return;
        }

        int i = -1, col = -1;
        String searchid = ""; //查询标识
        if (getDataTable() != null) {
            if (! (getDataTable().getRowCount() > 0)) {
                tPrintln("系统提示：没有选取有效的记录。");
                JOptionPane.showMessageDialog(this, "没有选取有效的记录！", "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            searchid = "";
            DataNodeMsg msg = null;
            // A delete needs a connected Job; with an empty job name nothing is sent.
            if (MyFunc.xml_JobName.equals("")) {
                JOptionPane.showMessageDialog(this, "请先连接Job，然后再进行此操作！", "系统提示",
                           JOptionPane.WARNING_MESSAGE);
                tPrintln("系统提示：请先连接Job，然后再进行此操作！");
                return;
            }

            Vector vNodeInfo = new Vector();
            vNodeInfo.add("Branch");
            vNodeInfo.add(ReadGDIOper.getBgroup());
            vNodeInfo.add("kv");
            vNodeInfo.add("fzbcb5001");
            vNodeInfo.add("描述描述");
            msg = new DataNodeMsg(vNodeInfo);
            String baseid = "";
            if (fileType.equals(".pic")) {
                baseid = this.getVoltId();
            } else {
                baseid = this.getVoltId();
            }
            if (msg.getKey().equals("Subroot") || msg.getKey().equals("Subtree") ||
                msg.getKey().equals("Leaf") || msg.getKey().equals("Branch")) {
                int j = 0;
                String id = "";
                // The user sent with the commit is the picture name and the station name joined by
                // "__".
                String user = baseFrame.getPictureName() + "__" + this.getStName();
                String bgroup = ReadGDIOper.getBgroup();
                //组装要请求的信息
                Vector vTemp = new Vector();
                Hashtable hTemp = new Hashtable();
                Hashtable hfieldTemp = new Hashtable();
                Hashtable hresult = new Hashtable();
                String ctype = msg.getDtype();
                //header信息
                hTemp.put("dbname",
                          hCurrentHeader.get("dbname").toString().trim());
                hTemp.put("tbname",
                          hCurrentHeader.get("tbname").toString().trim());
                hTemp.put("keyname",
                          hCurrentHeader.get("keyname").toString().trim());
                hTemp.put("father",
                          hCurrentHeader.get("father").toString().trim());
                hTemp.put("fid", baseid);
                hTemp.put("naming", hCurrentHeader.get("naming").toString().trim());
                // recordid and precordid are sent as the literal string "null", not as absent
                // values.
                hTemp.put("recordid","null");
                hTemp.put("precordid", "null");
                vTemp.add(hTemp);
                String name = "";
                String group_type = "";
                //表体数据信息部分
                if (msg.getKey().equals("Branch")) { //若为Branch类型时，获取所有字段值
                    for (j = 0; j < vCurrentFieldname.size(); j++) {
                        hfieldTemp.put("fieldname",
                                       vCurrentFieldname.elementAt(j).toString().trim());
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("descr")) {
                            //得到选中对象的名字
                            name = getDataTable().
                                   getValueAt(j, 1).
                                   toString().
                                   trim();
                        }
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("group_type")) {
                            group_type = getDataTable().getValueAt(j, 1).toString()
                                    .trim();
                        } else if (vCurrentFieldname.elementAt(j).toString().trim().equals("id")) {
                            id = getDataTable().getValueAt(j, 1).toString().trim();
                        }

                        hfieldTemp.put("fieldvalue",
                                       getDataTable().getValueAt(j, 1).toString().
                                       trim());
                        hfieldTemp.put("fieldtype",
                                       vCurrentFieldtype.elementAt(j).toString().
                                       trim());

                        // The map is copied before clear() so each field entry in vTemp keeps its
                        // own values.
                        vTemp.add(new Hashtable(hfieldTemp));
                        hfieldTemp.clear();
                    }
                } else { //若为Branch类型以外，获取当前行的字段值
                    for (j = 0; j < vCurrentFieldname.size(); j++) {
                        hfieldTemp.put("fieldname",
                                       vCurrentFieldname.elementAt(j).toString().trim());
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("descr")) {
                            //得到选中对象的名字
                            name = getDataTable().
                                   getValueAt(i, j).
                                   toString().
                                   trim();
                        }
                        if (vCurrentFieldname.elementAt(j).toString().trim().equals("id")) {
                            id = getDataTable().
                                 getValueAt(i, j).
                                 toString().
                                 trim();
                        }
                        hfieldTemp.put("fieldvalue",getDataTable().getValueAt(i, j).toString().
                                       trim());
                        hfieldTemp.put("fieldtype",vCurrentFieldtype.elementAt(j).toString().
                                       trim());
                        vTemp.add(new Hashtable(hfieldTemp));
                        hfieldTemp.clear();
                    }
                }

                //给出提示信息，并根据输入执行删除操作
                int flag = 1;
                if (msg.getKey().equals("Branch")) {
                    String[] str2 = {"标识：" + id,
                                    "节点：" + name,
                                    "系统将删除此节点的信息，是否继续？"};
                    flag = JOptionPane.showConfirmDialog(jScrollPaneTable,
                            str2,
                            "系统提示：",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    // Only an explicit No cancels. Closing the dialog returns CLOSED_OPTION, and
                    // the delete still goes ahead.
                    if (flag == JOptionPane.NO_OPTION) {
                        tPrintln("系统提示：系统删除当前行的数据被取消！");
                        return;
                    }
                    try {
                        // Branch deletes send the group_type and id read from the table; other
                        // kinds send "null" for both.
                        hresult = ResultFormGdi.dataCommit2("common", group_type,
                                id, ctype, id, user, "delete", vTemp, "",
                                pFrame.getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                } else {
                    String[] str2 = {"行号：" + String.valueOf(i+1), "节点：" + name,
                                    "系统将删除此节点的信息，是否继续？"};
                    flag = JOptionPane.showConfirmDialog(jScrollPaneTable, str2, "系统提示：",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (flag == JOptionPane.NO_OPTION) {
                        tPrintln("系统提示：系统删除当前行的数据被取消！");
                        return;
                    }
                    try {
                        hresult = ResultFormGdi.dataCommit2("common", "null",
                                "null", ctype, id, user, "delete", vTemp, "",
                                pFrame.getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                if (hresult == null || hresult.isEmpty()) {
                    return;
                }
                Hashtable header = (Hashtable) hresult.get("header");
                // The server marks failure with 结果 = 失败 and gives 代码 and 原因 for the message; any
                // other result counts as success.
                if (header.get("结果").toString().trim().equals("失败")) {
                    String str[] = {
                            "代码：" + header.get("代码").toString().trim(),
                            "原因：" + header.get("原因").toString().trim()
                    };
                    JOptionPane.showMessageDialog(this, str, "系统提示：",
                                                  JOptionPane.WARNING_MESSAGE);
                    tPrintln("系统提示：系统删除当前行的数据失败！");
                    return;
                } else {
                    tPrintln("系统提示：系统删除" + msg.toString() + "成功！");
                    if(selectFig instanceof FigBay){
                        // This runs before delFigBayId, while the bay still holds the ids that
                        // delFigBayId clears.
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),(FigBay)selectFig, ((FigBay)selectFig).getCenterEquipmentIdInModel());
                    }
                    this.delFigBayId(selectFig, null);
                    if(selectFig instanceof FigBay) {
                        FigBay figBay = (FigBay)selectFig;
                        figBay.setRecordname(null);
                        ArrayList<Fig> bayFigs = figBay.getBayFigs();
                        for(int k = 0; k < bayFigs.size(); k++){
                            Fig fig = bayFigs.get(k);
                            if(fig instanceof FigIcon){
                                FigIcon figIcon = (FigIcon)fig;
                                figIcon.setRecordname(null);
                                figIcon.setRecordDescr(null);
                            }
                        }
                    }
                    // 刷新 右侧 数据表格信息
                    Hashtable hTemp_t = displaySelectObjectInfo(selectFig);
                    if (hTemp_t == null || hTemp_t.isEmpty()) {
                        return;
                    }
                    // The record is gone, so only Append stays enabled and Update is turned off.
                    jButtonAppend.setEnabled(true);
                    jButtonUpdate.setEnabled(false);
                    baseFrame.getDrawPanel().getManager().redraw();
                    baseFrame.getDrawPanel().repaint();
                }

                //若为Branch类型时，清空当前的数据显示
                if (msg.getKey().equals("Branch")) {
                    // this.vTemp is the inherited field, not the local request vector of the same
                    // name declared above; clearing it empties the panel's shown data, while the
                    // request already sent is left alone.
                    this.vTemp.clear();
                    hTemp2.clear();
                    this.jLabelSum.setText("合计：");
                    if(this.jCheckBoxExpanded.isSelected()) { // 是Expand
                        this.jScrollPaneSubTable.getViewport().removeAll();
                        // The click sets the expanded check box back to unchecked after the
                        // sub-table is emptied.
                        this.jCheckBoxExpanded.doClick();
                    }
                }
            }
        } else {
            tPrintln("系统提示：没有选取有效的对象。");
            JOptionPane.showMessageDialog(this, "没有选取有效的对象！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
    }
    
    /**
     * Returns the first FigIcon in the bay whose record name equals recordname, or null. Figures
     * that are not icons are never matched.
     */
    private Fig searchBayInfig(FigBay figBay, String recordname) {
        Fig result_t = null;
        ArrayList<Fig> bayFigs = figBay.getBayFigs();
        for (int i = 0; i < bayFigs.size(); i++) {
            Fig fig = bayFigs.get(i);
            if (fig instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) fig;
                if(figIcon.getRecordname() != null && figIcon.getRecordname().equals(recordname)) {
                    result_t = fig;
                    break;
                }
            }
        }
        return result_t;
    }

    /**
     * 清空 figBay 中对象的Id
     * @param figBay_fig Fig
     * @param recordname String 为null时清空全部
     */
    private void delFigBayId(Fig figBay_fig, String recordname) {
        // A figure that is not a bay has only its own id cleared.
        if (figBay_fig instanceof FigBay) {
            FigBay figBay = (FigBay) figBay_fig;
            // 是否是全部删除，不用遍历传入参数名字
            if (recordname == null) {
                // 删除间隔记录Id
                figBay.getRecordStoreForBay().setKeywordValue(null);
                ArrayList<Fig> bayFigs = figBay.getBayFigs();
                figBay.setDispatchNumber(null); //清空间隔调度号
                for (int i = 0; i < bayFigs.size(); i++) {
                    delFigId(bayFigs.get(i));
                }
            } else {
                Fig selectFig = this.searchBayInfig(figBay, recordname);
                if (selectFig != null) {
                    delFigId(selectFig);
                } else {
                    // An unmatched record name is only logged; no figure is changed.
                    System.err.println("not found fig id=" + recordname + " !");
                }
            }
        } else {
            delFigId(figBay_fig);
        }
    }

    /**
     * Clears the dispatch number and record names of an icon, circuit or bus line and records the
     * old record name for undo. Any other figure type is left untouched.
     */
    private void delFigId(Fig fid) {
        if (fid instanceof FigIcon) {
            FigIcon fid_icon = (FigIcon) fid;

            fid_icon.setDispatchNumber(null);
            // The undo action must be built from the record name before it is set to null below,
            // or the step could not be restored.
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_icon.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);
            fid_icon.setRecordname(null);
            fid_icon.getKeysList().clear();
        }
        else if (fid instanceof FigCircuitry) {
            FigCircuitry fid_Circuitry = (FigCircuitry) fid;

            fid_Circuitry.setDispatchNumber(null);
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_Circuitry.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);

            fid_Circuitry.setRecordname(null);
            fid_Circuitry.setRecordDesc(null);
            fid_Circuitry.setRecordname1(null);
            fid_Circuitry.setRecord1Desc(null);
            fid_Circuitry.setRecordname2(null);
            fid_Circuitry.setRecord2Desc(null);
        }
        else if (fid instanceof FigBusLine) {
            FigBusLine fid_busLine = (FigBusLine) fid;

            fid_busLine.setDispatchNumber(null);
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_busLine.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);

            fid_busLine.setRecordname(null);
        }
    }

    /***************************************************************************************************************
     * 设置JTable的属性，包括字体、行高和列头
     */
    public void setDataTableStyle() {
        // Replaces any earlier table with a new one over tm. tm must have at least two columns for
        // the header and width settings.
        setDataTable(new JTable(tm));
        getDataTable().setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        getDataTable().setRowHeight(20);
        getDataTable().setSelectionForeground(Color.white);
        getDataTable().getTableHeader().setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        getDataTable().setRowSelectionAllowed(false);
        getDataTable().setCellSelectionEnabled(true);
        getDataTable().getTableHeader().setReorderingAllowed(false);
        getDataTable().getColumnModel().getColumn(0).setHeaderValue("名称");
        getDataTable().getColumnModel().getColumn(1).setHeaderValue("值域");
        getDataTable().getColumnModel().getColumn(0).setPreferredWidth(100);
        getDataTable().getColumnModel().getColumn(1).setPreferredWidth(120);
    }

    //设置数据库间隔名称
    public void setDBBayName() {
        //获取对应间隔
        Fig fBay = this.selectFig;
        SavedFile tempSavedFile = PicTool.getBaySavedFile(baseFrame.getDrawPanel(), (FigBay) fBay);
        // Row 4, column 1 holds the bay name. selectFig must be a bay figure, since it is cast
        // without a check.
        getDataTable().setValueAt(tempSavedFile.dbBayName, 4, 1);
    }

    /**
     * Returns an empty list when the listing fails, so callers see no files rather than an
     * exception.
     */
    public Vector getListFromServer(){
        Vector vSelFiles = new Vector();
        try {
            vSelFiles = FTPTool.listFileNames(MyFunc.sys_serveraddr, "osa", "<FTP_PASSWORD>", "/data/users/osa/adm/gdi/DataBaseBay");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return vSelFiles;
    }

    public void showBaySubProperty(Hashtable hash) {
        System.err.println("调试信息：执行   显示间隔类节点中的某一元件的详细属性");
        ObjectPartCodingCheckBox.setSelected(false);
        jButtonUpdate2.setEnabled(true);
        jButtonCancel2.setEnabled(true);
        Hashtable htGridCoding = new Hashtable();
        String str_field_coding = "";
        Hashtable htRealIndex = new Hashtable();
        hHeader = new Hashtable();
        vFieldname = new Vector();
        Vector vFieldchname = new Vector();
        Vector vDefaultvalue = new Vector();
        Vector vFieldtype = new Vector();
        Vector vTemp = new Vector();
        Vector vTemp1 = new Vector();
        Hashtable table = new Hashtable();
        Vector vTemp2 = new Vector();
        Hashtable hashtable = new Hashtable();
        Hashtable hTemp = new Hashtable();
        Hashtable htCodingDescr = new Hashtable();


        // All per-field lists in the hash are indexed by the same field position as the table
        // rows.
        Hashtable ht = hash;
        vFieldchname = (Vector) ht.get("fieldchname");
        vCurrentIftable2 = (Vector) ht.get("iftable");
        vFieldname = (Vector) ht.get("fieldname");
        vFieldtype = (Vector) ht.get("fieldtype");
        vCurrentDefaultvalue2 = (Vector) ht.get("defaultvalue");
        vCurrentFieldname2 = (Vector) ht.get("fieldname");
        vCurrentFieldchname2 = (Vector) ht.get("fieldchname");
        vCurrentFieldtype2 = (Vector) ht.get("fieldtype");
        vCurrentIsnull2 = (Vector) ht.get("isnull");
        vCurrentIftable2 = (Vector) ht.get("iftable");
        vCurrentReltable2 = (Vector) ht.get("reltable");
        Vector tIsnull = (Vector) ht.get("isnull");
        table = (Hashtable) ht.get("value");
        hHeader = (Hashtable) ht.get("header");
        hCurrentHeader2 = (Hashtable) ht.get("header");
        hCurrentValue2 = table;
        vMaskbyte = (Vector) ht.get("maskbyte");
        // The header must contain "tbname", "tbchname" and "keyname"; a missing one throws here or
        // below.
        sTbname = hHeader.get("tbname").toString().trim();
        vCurrentFieldCode2 = (Vector) ht.get("fieldcode");
        vCurrentFieldRelaValue2 = (Vector) ht.get("relavalue");

        initDataView();

        jTabbedPane2.removeAll();
        try {
            jTabbedPane2.add(jPanelSub, "元件");
        } catch (Exception ex) {
        }
        jLabelSub.setText("元件：" + hHeader.get("tbchname").toString().trim() + "（" + hHeader.get("tbname").toString().trim() + "）");
        jLabelSub.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        objectType = hHeader.get("tbname").toString().trim();
        String str_key_name = hHeader.get("keyname").toString().trim();
        int iKeyField = 0;
        // If no field matches the key name, row 0 is treated as the key.
        for (int i = 0; i < vFieldname.size(); i++) {
            //记录主键字段所在的行
            if (vFieldname.elementAt(i).toString().trim().equals(str_key_name)) {
                iKeyField = i;
                myFunc.iKeyField = i;
                break;
            }
        }
        for (int i = 0; i < vFieldname.size(); i++) {
        }
        tmSub = new ReadOnlyTableModel("Branch", tIsnull, vCurrentIftable2);

        tmSub.setColumnCount(3);
        // Rows come from the Chinese name list while the loops use the field name list, so both
        // lists, and every per-field list read above, must have the same length and order.
        tmSub.setRowCount(vFieldchname.size());

        dataSubTable = new JTable(tmSub);
        dataSubTable.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        dataSubTable.setRowHeight(20);
        dataSubTable.setSelectionForeground(Color.white);
        dataSubTable.getTableHeader().setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        dataSubTable.getTableHeader().setReorderingAllowed(false);
        dataSubTable.setRowSelectionAllowed(false);
        dataSubTable.setCellSelectionEnabled(true);
        dataSubTable.setSelectionForeground(Color.white);
        // Keeps the headers, widths and renderers set below from being rebuilt if the model's
        // columns change.
        dataSubTable.setAutoCreateColumnsFromModel(false);
        dataSubTable.setAutoResizeMode(dataSubTable.AUTO_RESIZE_OFF);
        dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Column 2 is shrunk to zero width so the flags exist in the model without being seen.
        dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
        dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);



        //隐藏扩展选项和入库标识
        jCheckBoxExp.setEnabled(false);
        jCheckBoxExp.setSelected(false);
        jCheckBoxWarehouse.setEnabled(false);
        jCheckBoxWarehouse.setSelected(false);

        RowCellRenderer rd = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1);
        // Analog and point tables never offer the extension and warehouse options. Other tables
        // enable them and use the row-aware renderer only when at least one field has a table
        // link.
        if (!(sTbname.equals("analog") || sTbname.equals("point"))) {
            for (int i = 0; i < vCurrentIftable2.size(); i++) {
                if (vCurrentIftable2.get(i) != null) {
                    jCheckBoxExp.setEnabled(true);
                    jCheckBoxWarehouse.setEnabled(true);
                    rd = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1, vCurrentIftable2);
                    break;
                }
            }
        } else {
            jCheckBoxExp.setEnabled(false);
            jCheckBoxExp.setSelected(false);
            jCheckBoxWarehouse.setEnabled(false);
            jCheckBoxWarehouse.setSelected(false);
        }
        dataSubTable.getColumnModel().getColumn(0).setCellRenderer(rd);
        RowCellRenderer rd1 = new RowCellRenderer(0, 2, jScrollPaneTable.getBackground(), tIsnull, 0);
        dataSubTable.getColumnModel().getColumn(1).setCellRenderer(rd1);

        if (dataSubTable != null) {
            EditorSubTableCellListener fsTcl = new EditorSubTableCellListener();
            fsTcl.addListenTo(dataSubTable);
            fsTcl.getMask(vMaskbyte);
        }


        DefaultTableCellRenderer tabletotal = new DefaultTableCellRenderer(); //设置前景色、背景色与字体
        tabletotal.setForeground(Color.blue);
        tabletotal.setBackground(Color.green);
        tabletotal.setFont(new java.awt.Font("宋体", Font.BOLD, 12));

        DefaultTableCellRenderer tablecenter = new DefaultTableCellRenderer();
        tablecenter.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        tablecenter.setForeground(Color.blue);
        String strTemp = "";
        for (int i = 0; i < vFieldname.size(); i++) {
            String sFieldName = vFieldname.elementAt(i).toString().trim();

            if (sFieldName.equals("id")) {
                str_cb_id = table.get(sFieldName).toString().trim();
            }

            String sValue = "";
            try {
                sValue = table.get(sFieldName).toString().trim();
            } catch (Exception exc) {
                // A field absent from the value table fails on toString. The key row then shows
                // "null" so it stays distinguishable, and other rows show blank.
                if (i == iKeyField) {
                    sValue = "null";
                } else {
                    sValue = "";
                }
            }

            if (vFieldname.elementAt(i).toString().trim().equals("coding")) {
                oldObjectPartCoding = sValue;
            }

            if (sTbname.equals("analog") || sTbname.equals("point")) {
                dataSubTable.setValueAt("", i, 2);
            } else {
                Object o = vCurrentIftable2.get(i);
                //对扩展字段的值域判断
                String relavalue = vCurrentFieldRelaValue2.get(i).toString();
                // Column 2 holds the warehouse flag: "" means no flag, "2" means the field has a
                // value and "1" means it is empty. Fields with no table link, or whose related
                // value is "YES", never get a flag.
                if (o == null || relavalue.equals("YES")) {
                    dataSubTable.setValueAt("", i, 2);
                } else if (!sValue.equals("")) {
                    dataSubTable.setValueAt("2", i, 2);
                } else {
                    dataSubTable.setValueAt("1", i, 2);
                }
            }
            //按掩码位把数值转换为描述文字

            if (isZmeter.equals("1") && vMaskbyte.get(i) != null) {
                // The raw value is kept, keyed by row index, before the cell text is replaced by
                // descriptions. The list is static and shared by every instance, and nothing here
                // clears it, so entries from earlier calls stay.
                Hashtable<String, String> tmp = new Hashtable<String, String>();
                tmp.put("key", String.valueOf(i));
                tmp.put("value", sValue);
                stValue.add(tmp);
                Vector<Hashtable<String, String>> tmpVector = (Vector<Hashtable<String, String>>) vMaskbyte.get(i);
                String tmpStr = sValue;
                sValue = "";
                int tmpIndex = 0;
                for (Hashtable<String, String> ht1 : tmpVector) {

                    if (isNumber(tmpStr)) {
                        // An empty value that gets this far counts as 0, so no description is
                        // shown.
                        if (tmpStr == null || tmpStr.equals("")) //空值按0处理
                        {
                            tmpStr = "0";
                        }
                        // Each entry of the mask list stands for one bit, starting at bit 0. The
                        // value "5" (binary 101) sets bits 0 and 2, so the cell shows the first
                        // and third descriptions joined by a comma.
                        if ((Integer.parseInt(tmpStr) & (1 << tmpIndex)) == (1 << tmpIndex)) { //掩码位为1时显示对应描述
                            if (sValue.equals("")) {
                                sValue = ht1.get("descr");
                            } else {
                                sValue = sValue + "," + ht1.get("descr");
                            }
                        }
                    }
                    tmpIndex++;
                }
            }


            dataSubTable.setValueAt(sValue, i, 1);
            dataSubTable.setValueAt(vFieldchname.get(i), i, 0);

        }

        PictureCellRenderer prc = new PictureCellRenderer(0, 0, jScrollPaneTable.getBackground());
        dataSubTable.getColumnModel().getColumn(2).setCellRenderer(prc);

        // Clears any remembered row ids so they cannot point into the previous table.
        curRowId.clear();
        jLabelSubSum.setText("合计：" + vFieldname.size() + " 个属性");
        jScrollPaneSubTable.getViewport().removeAll();
        jScrollPaneSubTable.getViewport().add(dataSubTable);
        //添加鼠标响应事件
        dataSubTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                int iModifiers = e.getModifiers();
                // Requires a double click with only the right button's modifier set; any extra
                // modifier key held makes the equality fail.
                if (e.getClickCount() == 2 && iModifiers == MouseEvent.BUTTON3_MASK) {
                    //获取元件的配置信息
                    Vector vectDatas = createConfigData();
                    //如果是间隔类元件
                    if (selectFig instanceof FigBay) {
                        //按描述获取间隔中的元件
                        Fig fig = DBModifyTool.getFigByEquipDescr((FigBay) selectFig, sOrderDescr);
                        //如果当前对象存在并且是实现了可自动吸附接口的对象
                        if (vectDatas.size() > 0 && fig != null && fig instanceof AutoClingAble) {
                            EqpSetDialog.showDialog(baseFrame, vectDatas, (AutoClingAble) fig);
                        }
                    }
                    //如果是设备元件
                    if (selectFig instanceof Equipment) {
                        //获取当前元件
                        Fig fig = selectFig;
                        //如果当前对象存在并且是实现了可自动吸附接口的对象
                        if (vectDatas.size() > 0 && fig != null && fig instanceof AutoClingAble) {
                            EqpSetDialog.showDialog(baseFrame, vectDatas, (AutoClingAble) fig);
                        }
                    }
                } else if ((iModifiers & MouseEvent.BUTTON1_MASK) != 0) {
                    Point pti = e.getPoint();
                    // A left click on column 2 toggles the selected row's flag between "1" and
                    // "2". Rows holding "" stay as they are.
                    if (dataSubTable.columnAtPoint(pti) == 2) {
                        String value = (String) dataSubTable.getValueAt(dataSubTable.getSelectedRow(), 2);
                        if (value.equals("2")) {
                            dataSubTable.setValueAt("1", dataSubTable.getSelectedRow(), 2);
                        } else if (value.equals("1")) {
                            dataSubTable.setValueAt("2", dataSubTable.getSelectedRow(), 2);
                        }
                    }
                }

                // After every click the expand and warehouse boxes are set again. Analog and point
                // tables always keep them off; other tables follow the selected row.
                if (sTbname.equals("analog") || sTbname.equals("point")) {
                    jCheckBoxExp.setSelected(false);
                    jCheckBoxExp.setEnabled(false);
                    jCheckBoxWarehouse.setSelected(false);
                    jCheckBoxWarehouse.setEnabled(false);
                } else {
                    int selRow = dataSubTable.getSelectedRow();
                    showExpanded(selRow);
                }
            }
        });

        // Every cell of the sub table is edited through the same text field editor.
        DefaultCellEditor typeEd = new DefaultCellEditor(new TextFieldMenu());
        dataSubTable.setDefaultEditor(Object.class, typeEd);
    }

	/**
	 * 判断str是否为数字
	 * @param str String
	 * @return boolean
	 */
	private  boolean isNumber(String str) {
		// Only '0' to '9' pass; an empty string returns true.
		for(int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			if(c<=47||c>=58) {
				return false;
			}
		}
		return true;
	}

	public void showExpanded(int row){
		System.err.println("调试信息：执行   显示扩展");
		 this. getMsg() ;
		 String sid= hMsg.get("sid").toString();
		 if(sid.equals("") || sid==null || sid.equals("null"))return;
		if (row < 0)return;
		int col = 1;
		String optName = "";
		String hpktTable = "";
		String hpktFpro = "";
		String relaFieldValue = "";
		String expMask = "";
		int len = 0;

		// The map is emptied before the checkbox test, so views from an earlier row are dropped
		// even when nothing new is shown.
		hIftableProperty.clear();

		Hashtable ifVstruct = null;
        Object objTemp=null;
		// With the box unchecked the method returns before removeAll, so the pane keeps the tabs
		// from the previous call.
		if (!jCheckBoxExp .isSelected()) {
			return;
		}
		// 清空显示扩展面板
		jTabbedPane3.removeAll();
		// An entry is either a Vector of mapping tables or a single mapping Hashtable; any other
		// type shows nothing.
		Object objIftable = vCurrentIftable2.get(row);
                if(objIftable != null) {
                  String ss=vCurrentFieldtype2.get(row).toString();
                }
                  String ss=vCurrentFieldtype2.get(row).toString();
    	if (objIftable == null) return;
                    if (objIftable instanceof Vector) {
                    // Without a "mask[" type, only the mapping whose "ifvalue" equals the cell in
                    // column 1 is used; if several match, the last one wins.
                    if ( !(ss.startsWith("mask[")))
                    {
                      // 解析映射定义数据结构到中
                      Vector v = (Vector) objIftable;
                        for (int i = 0; i < v.size(); i++) {
                                      Hashtable tmpht = (Hashtable) v.get(i);
                                      if (dataSubTable.getValueAt(row, col).toString().trim().equals(tmpht.get("ifvalue").toString())){
                                              ifVstruct = new Hashtable(tmpht);
                                      }
                                }
                     optName = ifVstruct.get("condattr").toString().trim();
                      String mainField = ifVstruct.get("mainfield").toString().trim(); // 字段名称
                    String relaField = ifVstruct.get("relafield").toString().trim(); // 映射字段
                      int mapType = Integer.parseInt(ifVstruct.get("map").toString().trim()); // 映射对应关系

                       String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                     // Finds the row whose field name equals the mapped field and reads its value
                     // from column 1; if none matches, relaFieldValue stays empty.
                     for(int s=0;s<vCurrentFieldname2.size();s++)
                       {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                          if (temp.equals(relaField))
                            {
                              int s1=1;
                              relaFieldValue=dataSubTable.getValueAt(s,s1).toString().trim();
                              break;
                             }
                        }
                    // The view is stored under its condattr before the query, so it stays in the
                    // map even when no tab is added.
                    hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    iMap = mapType;

                   Hashtable etable =queryExpanded(ifVstruct,relaFieldValue);
                   // An empty or null query result leaves the pane empty.
                   if (etable == null || etable.isEmpty())return;
                   if (isEnabledViewExpanded(ifVstruct,relavalue,relaField,relaFieldValue)) {
                   jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim())
                        ;
                        // Update and delete are hidden on the first tab, so the expanded view is
                        // read-only.
                        DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);
                        tempDataPanelDataView.getJButtonUpdate().setVisible(false);
                        tempDataPanelDataView.getJButtonDelete().setVisible(false);
                        ((DataPanelDataView) hIftableProperty.get(optName)).
                            showExpandedAllProperty(etable,hMsg);
                      }
            return;
         }

                      // For a "mask[" field every mapping becomes its own tab.
                      Vector v = (Vector) objIftable;
                      for (int i = 0; i < v.size(); i++) {
                              Hashtable tmpht = (Hashtable) v.get(i);
                             optName = tmpht.get("condattr").toString().trim();

                         String mainField =tmpht.get("mainfield").toString().trim(); // 字段名称
                         String relaField =tmpht.get("relafield").toString().trim(); // 映射字段
                         int mapType = Integer.parseInt(tmpht.get("map").toString().trim()); // 映射对应关系
                         String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                      for(int s=0;s<vCurrentFieldname2.size();s++)
                       {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                          if (temp.equals(relaField))
                            {
                               int s1=1;
                               relaFieldValue=dataSubTable.getValueAt(s1,s).toString().trim();
                               break;
                           }

                        }

                    Hashtable  etable =queryExpanded(tmpht,relaFieldValue);
                    String bitsName="";
                     // An empty result for any bit returns at once; tabs added for earlier bits
                     // stay and later bits are skipped.
                     if(etable==null||etable.isEmpty()) return;
                    // A missing "maskbitchname" throws inside the try and leaves the suffix empty;
                    // otherwise it is wrapped in full-width brackets.
                    try{
                      bitsName=tmpht.get("maskbitchname").toString().trim();
                      bitsName="（"+bitsName+"）";
                    }catch(Exception e){
                    }

                       // Bits sharing a condattr replace each other in the map, but each tab
                       // already added remains in the pane.
                       hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
                         ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    iMap = mapType;


                   if (isEnabledViewExpanded(tmpht,relavalue,relaField,relaFieldValue)) {
                   jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim()+bitsName)
                        ;



                        DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);

                        tempDataPanelDataView.getJButtonUpdate().setVisible(false);
                        tempDataPanelDataView.getJButtonDelete().setVisible(false);
                        ((DataPanelDataView) hIftableProperty.get(optName)).
                        showExpandedAllProperty(etable,hMsg);
                      }
              }
     } else if (objIftable instanceof Hashtable) {
                Hashtable ht = (Hashtable) objIftable;
                 optName = ht.get("condattr").toString().trim();

               String mainField = ht.get("mainfield").toString().trim(); // 字段名称
              String relaField = ht.get("relafield").toString().trim(); // 映射字段
                int mapType = Integer.parseInt(ht.get("map").toString().trim()); // 映射对应关系
               String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                for(int s=0;s<vCurrentFieldname2.size();s++)
                {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                    if (temp.equals(relaField))
                        {
                         int s1=1;
                         relaFieldValue=dataSubTable.getValueAt(s,s1).toString().trim();
                         break;
                        }
                }

            hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
            ((DataPanelDataView) hIftableProperty.get(optName)).iMap = mapType;
             Hashtable etable =queryExpanded(ht,relaFieldValue) ;
             if (etable == null || etable.isEmpty())return;
            if(isEnabledViewExpanded(ht,relavalue,relaField,relaFieldValue)){
            jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim()
                        );

             DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);

            tempDataPanelDataView.getJButtonUpdate().setVisible(false);
            tempDataPanelDataView.getJButtonDelete().setVisible(false);
            ((DataPanelDataView) hIftableProperty.get(optName)).
                        showExpandedAllProperty(etable,hMsg);
        }
          return;
    }
	}

    /**
	 * 设置保护
	 */
	public void autoSetProtect(Vector tempvintname1) {
		FigBay fb = null;
		if (selectFig instanceof FigBay) {
			fb = (FigBay) selectFig;
		}
		System.err.println("autoSetProtectautoSetProtect" + tempvintname1);
		// The dialog opens only for a non-empty list; selectFig must then be a FigBay or null,
		// since other types fail the cast.
		if (tempvintname1.size() > 0) {
			Vector vdescr=getProtectDescr(tempvintname1);
			EqpSetDialog.showDialog(baseFrame, tempvintname1, (FigBay) selectFig, vdescr);
		}
	}
	/**
	 * 从point表取到对应的id,descr
	 * @param vIntNames Vector
	 * @return Vector
	 */
	public Vector getProtectDescr(Vector vIntNames) {
		Vector tempV = new Vector();
		String idV = null;
		for (int i = 0; i < vIntNames.size(); i++) {
			// Each entry must hold at least two comma-separated tokens; the second is the point id
			// and the first is discarded. Fewer tokens throw outside the try and end the whole
			// call.
			StringTokenizer tokens = new StringTokenizer(vIntNames.get(i).
					toString(), ",");
			idV = tokens.nextToken().trim();
			idV = tokens.nextToken().trim();
			// Only the first row of the result is kept. A failed query skips that entry, so the
			// result can be shorter than the input and its positions need not match.
			try {
				// 转义单引号，防止SQL注入
				tempV.add(RDBDataAccess.
						  RDBCommand("weihu", "",
									 "select id,descr from " +
									 "psbob_" + MyFunc.xml_ContextName +
									 ".point where id='" + idV.replace("'", "''") + "'", null).get(0));

			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		return tempV;
	}

	public void jButtonAppend_actionPerformed(ActionEvent e) {
		try {
	        if ( selectFig instanceof FigBay) {
        		// The "null" call must return true before the "confirm" call runs.
        		if ( buttonAppenSave( "null" ) ) {
	            	buttonAppenSave( "confirm" );
	            }
			} else if (selectFig instanceof FigIcon) {
				// Among icons only those whose type id is "10" are saved; other figures do
				// nothing.
				if ("10".equals(((FigIcon)selectFig).getIconType().getType_id())) {
					if (buttonAppenSaveDollyBreaker("null")) {
						buttonAppenSaveDollyBreaker("confirm");
					}
				}
			}
		} catch ( Exception ce ) {
            // Save errors are printed and not passed to the caller.
            ce.printStackTrace();
        }
    }

/**
 * 功能：修改、保存记录
 */
 private boolean  buttonAppenSave(String ackOper){
     System.err.println("调试信息：执行保存方法（一）");
     stopEditor(getDataTable());                        //终止数据表格正在编辑的状态
     Vector memoTemp = new Vector();
     if (MyFunc.xml_JobName.equals("")) {                                               //Job
         JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！",
                                       "系统提示", JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：请先连接Job，然后再进行此操作！");
         return false;
     }
     int iis = -1;
     if (getDataTable() == null) {                                                      //记录
         JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效！",
                                       "系统提示", JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：没有数据对象，当前的操作无效。");
         return false;
     }
     int curRow = getDataTable().getSelectedRow();
     
     if (curRow < 0) {
         JOptionPane.showMessageDialog(jSplitPaneData, "没有选取有效的记录！", "系统提示",
                                       JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：请选取需要编辑的行！");
         return false;
     }
     //记录传输消息
     Hashtable hCurrentTemp = new Hashtable();                                          //用于GDI数据信息传送
     Vector vCurrentTemp = new Vector();                                                //缓存Vector
     Hashtable meterInfo = new  Hashtable();
     String protanme = "";
     String chanel = "0";
     String table= "null";
     String  cmd = "null";
     String id = "null";
     Hashtable    hCurrentOperationAdd = new Hashtable();
     Vector vRootCurrentKeyAdd=new Vector();
     vRootCurrentKeyAdd.add("Branch");
     vRootCurrentKeyAdd.add(ReadGDIOper.getBgroup());                             //当前工程编号
     vRootCurrentKeyAdd.add("kv");
     vRootCurrentKeyAdd.add(table);                                          //当前表名
     vRootCurrentKeyAdd.add("描述描述");
     DataNodeMsg msg = new DataNodeMsg(vRootCurrentKeyAdd);
      String ka="";
     if(fileType.equals(".pic")){
        ka = this.getVoltId();
     }else{
        ka = this.getVoltId();
     }
     
     if(msg.getKey().equals("Subroot")||msg.getKey().equals("Subtree")|| msg.getKey().equals("Leaf")
        || msg.getKey().equals(
            "Branch")) {
         /*****************************父对象******************************************/
         String dbname = "";
         String tbname = "";
         String keyname = "init";
         String father = "";
         Vector vOperInfo = new Vector();                                               //用于GDI数据信息传送
         Vector vCurrentKeyInfo = new Vector();                                         //缓存Vector
         Hashtable hCurrentOperation = new Hashtable();

         String modelname = baseFrame.getPictureName() + "__" + getStName();           //图形名称
         String prog_no = ReadGDIOper.getBgroup();                               //当前工程编号
         msg.getId();
         keyname = hCurrentHeader.get("keyname").toString().trim();
         hCurrentHeader.get("naming").toString().trim();                                //命名
         /*****************************定义Hashtable用于记录字段信息Hashtable**********************************/
         Hashtable table1 = new Hashtable();                                            //record记录
         Hashtable table2 = new Hashtable();                                            //父对象中的当前对象
         Vector table3 = new Vector();                                                  //总表
         table1.put("dbname", hCurrentHeader.get("dbname").toString().trim());          //所属数据库
         table1.put("tbname", hCurrentHeader.get("tbname").toString().trim());          //所属表
         table1.put("keyname", hCurrentHeader.get("keyname").toString().trim());        //编码字段
         table1.put("father", hCurrentHeader.get("father").toString().trim());          //父对象
         table1.put("fid", ka);                                                         //所属区域
         table1.put("naming", hCurrentHeader.get("naming").toString().trim());          //命名
         table1.put("recordid", "null");
         table1.put("precordid", "null");
         table1.put("ackoper", ackOper);//表示此条信息需要操作员确认
         table3.add(table1);
         if(msg.getKey().equals("Subroot")||msg.getKey().equals("Subtree")|| msg.getKey().equals("Leaf")) {
             for (int i = 0; i < vCurrentFieldname.size(); i++) {                       //字段信息
                 table2.put("fieldname", vCurrentFieldname.elementAt(i).toString().trim());
                 String s = getDataTable().getValueAt(curRow, i).toString().trim();
                 if(vCurrentIsnull.elementAt(i).toString().trim().equals("2") &&
                    s.equals("")) {
                     //提示该字段不能为空
                     String sa[] = {"行=" + String.valueOf(i + 1) + "         列=" + "2",
                                   "字段：" +
                                   vCurrentFieldchname.elementAt(i).toString().trim() +
                                   "（" + vCurrentFieldname.elementAt(i).toString().trim() +
                                   "）",
                                   "错误：不能为空，请重新填写后再执行此操作！"};
                     JOptionPane.showMessageDialog(jSplitPaneData, sa, "系统提示",
                                                   JOptionPane.WARNING_MESSAGE);
                     System.out.println("系统提示：" +
                                        vCurrentFieldname.elementAt(i).toString().
                                        trim() + "不能为空。");
                     return false;
                 }
                 
                 table2.put("fieldvalue", s);                                           //数值
                 table2.put("fieldtype", vCurrentFieldtype.elementAt(i).toString().trim());     //类型
                 table2.put("fieldcode", vCurrentFieldCode.elementAt(i).toString().trim());     //编码
                 table2.put("relavalue", vCurrentFieldRelaValue.elementAt(i).toString().trim()); //关联
                 if(!preIsnullVerify(i, s)) {                                                  //检验此字段是否能为空
                     return false;
                 }
                 //重要数据,DDH、英文字母检验
                 if(!isDDHEnglish(true, i, 1, vCurrentFieldname.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 //字符类型长度检验
                 if(!isCharLength(true, i, 1, vCurrentFieldtype.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 if(!isFloat(true, i, 1, vCurrentFieldtype.elementAt(i).toString().trim(),
                             s,
                             vCurrentFieldchname, vCurrentFieldname)) {                                //浮点类型检验
                     return false;
                 }

                 if(!intSyn(i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                            vCurrentFieldchname.get(i).toString())) { //整数检验
                     return false;
                 }
                 table3.add(new Hashtable(table2));
                 table2.clear();
             }
         } else if(msg.getKey().equals("Branch")) {
             //数据更新
             for (int i = 0; i < vCurrentFieldname.size(); i++) {                       //字段信息
                 table2.put("fieldname", vCurrentFieldname.elementAt(i).toString().trim());
                 String s = getDataTable().getValueAt(i, 1).toString().trim();
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("group_type")) {
                     cmd = s;
                 } else{
                     if(vCurrentFieldname.elementAt(i).toString().trim().equals("id")) {
                         id = s;
                     }
                 }
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("coding")) { //给零部件编号赋值
                     
                         partCoding = s;                                                        //零部件
                     
                 }
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("naming")) { //给零部件命名赋值
                 
                     partNaming = s;                                                        //零部件
                 
             }
                 table2.put("fieldvalue", s);                                           //数值
                 table2.put("fieldtype", vCurrentFieldtype.elementAt(i).toString().trim());     //类型
                 table2.put("fieldcode", vCurrentFieldCode.elementAt(i).toString().trim());     //编码
                 table2.put("relavalue", vCurrentFieldRelaValue.elementAt(i).toString().trim()); //关联
                 if(!preIsnullVerify(i, s)) {                                                  //检验此字段是否能为空
                     return false;
                 }
                 //重要数据,DDH、英文字母检验
                 if(!isDDHEnglish(true, i, 1, vCurrentFieldname.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }
                 //字符类型长度检验
                 if(!isCharLength(true, i, 1, vCurrentFieldtype.elementAt(i).toString().
                                  trim(), s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 if(!isFloat(true, i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                             vCurrentFieldchname, vCurrentFieldname)) { //浮点类型检验
                     return false;
                 }

                 if(!intSyn(i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                            vCurrentFieldchname.get(i).toString())) { //整数检验
                     return false;
                 }
                 table3.add(new Hashtable(table2));
                 table2.clear();
             }
         }

         if(msg.getKey().equals(
             "Branch")) {
             Vector vBayInfo = new Vector();

             if(fileType.equals(".pic")) {
                 vBayInfo.add(staids.get(stNameJComboBox.getSelectedIndex()));
             } else{
                 vBayInfo.add(stNameTextField.getText());
             }

             vBayInfo.add(vlNameJComboBox.getSelectedItem().toString());
             vBayInfo.add(partCoding);
             if((new BayMethod(baseFrame.getDrawPanel(), (FigBay)this.selectFig, vBayInfo)).repeatBayTestTool().size() != 0){
                  JOptionPane.showMessageDialog(jSplitPaneData,
                                        "输入bay信息在画面里重复，请重新输入！",
                                        "系统提示：",
                                        JOptionPane.WARNING_MESSAGE);
                  return  false;
             }
             if(fileType.equals(".pic")) {
                 try {
                     hCurrentTemp = ResultFormGdi.bayQueryCommit("common", cmd, id, prog_no, id,
                                                                     modelname,
                                                                     "update", table3, "Branch",
                                                                     this.getVoltId(),
                                                                     this.getPartCoding(),staids.get(stNameJComboBox.getSelectedIndex()),pFrame.getPackageName());
                 } catch (Exception e) {
                     e.printStackTrace();
                     return false;
                 }
             } else{
                 try {
                     hCurrentTemp = ResultFormGdi.bayQueryCommit("common", cmd, id, prog_no, id,
                                                                     modelname,
                                                                     "update", table3, "Branch",
                                                                     this.getVoltId(),
                                                                     this.getPartCoding(),stNameTextField.getText(),pFrame.getPackageName());
                 } catch (Exception e) {
                     e.printStackTrace();
                     return false;
                 }
             }

             if(hCurrentTemp != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentTemp.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     try {
                         if(tm.getRowCount() != vCurrentFieldname.size()) {

                             if(curMsgTemp.getMemo() != null) {
                                 Vector vEmmodelCom = ( (Vector)curMsgTemp.getMemo().
                                                       get("vEmmodelCom"));
                                 memoTemp.clear();
                                 for (int i = 0; i < vEmmodelCom.size(); i++) {
                                     Vector vs = (Vector)vEmmodelCom.elementAt(i);
                                     String s = "";
                                     for (int j = 0; j < vs.size(); j++) {
                                         s += vs.elementAt(j).toString().trim() + "#_#";
                                     }
                                     if(!s.equals(""))
                                     s = s.substring(0, s.length() - 3);
                                     memoTemp.add(s);
                                 }
                             } else{
                                 if(curMsgTemp.vMemo != null) {
                                     memoTemp = curMsgTemp.vMemo;
                                 }
                             }

                             int ii = 0;
                             String strInfo = "";                                                 //字符串
                             for (int i = vCurrentFieldname.size();
                                   i < vCurrentFieldname.size() + memoTemp.size(); i++) {
                                 table2.put("fieldname",
                                            tm.getValueAt(i, 0).toString().trim());
                                 table2.put("fieldvalue",
                                            tm.getValueAt(i, 1).toString().trim());
                                 table2.put("fieldtype", "char[150]");
                                 try {
                                     table2.put("fieldcode",
                                                vCurrentFieldCode.elementAt(i)
                                                .toString().trim());
                                     table2.put("relavalue",
                                                vCurrentFieldRelaValue.elementAt(i)
                                                .toString().trim());
                                 } catch (RuntimeException ex) {
                                     ex.printStackTrace();
                                 }


                                 try {
                                     if(memoTemp != null) {
                                         String sTemp = memoTemp.elementAt(ii).toString().
                                                        trim();                             //由Vector转变为字符串
                                         ii++;
                                         table2.put("dbset", sTemp);
                                     }

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                                 vOperInfo.add(new Hashtable(table2)); //原始模型结构信息
                                 table2.clear();
                             }

                         } else{
                             vOperInfo = null;
                         }
                     } catch (Exception e1) {
                         e1.printStackTrace();
                     }                     
                     for(int ii=1; ii<table3.size();ii++){
                         Hashtable tempT = (Hashtable)table3.elementAt(ii);
                         if(tempT.get("fieldname").toString().equals("id")){
                               tempT.put("fieldvalue", "null");
                         }
                     }
                     try {
                         hCurrentTemp = ResultFormGdi.dataCommit2("common", cmd, id,
                                                                      prog_no, id,
                                                                      modelname,
                                                                      "insert", table3,
                                                                      vOperInfo, "Branch",pFrame.getPackageName());
                     } catch (Exception e) {
                         e.printStackTrace();
                         return false;
                     }

                 } else if(hCurrentTemp != null) {//对已存在的bay进行关联
                     
                     if(isRelSameBay){   
                         int sta = JOptionPane.showConfirmDialog(this, "bay在数据库中已经存在，是否关联？", "系统提示：", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                         if(sta==1){
                             return false;
                         }
                         
                         this.selectFig.set__voltage(
              (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
                          ((FigBay)this.selectFig).getRecordStoreForBay().setKeywordValue(headerTemp.get("原因").toString().trim());
                          this.connectFlag = 1;
                          Hashtable is = displaySelectObjectInfo(selectFig);
                          if(is == null || is.isEmpty()){
                              return false;
                          }
                          jButtonUpdate_actionPerformed(null); 
                      }else{
                          JOptionPane.showMessageDialog(this, "bay在数据库中已经存在!");
                      }
                     
                 }
             }
             if(hCurrentTemp != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentTemp.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     if(Integer.parseInt(headerTemp.get("代码").toString().
                                         trim()) >= 3000) {
                         int ii = JOptionPane.showConfirmDialog(this, new String[]{"代码：" +
                             headerTemp.get("代码").toString().trim(),
                             "原因：" + headerTemp.get("原因").toString().trim(),
                             "您是否进行该操作？"}, "系统提示:",
                                                                JOptionPane.
                                                                YES_NO_OPTION);
                         if(ii == 0) {
                             return true;
                         }
                         return false;
                     } else{
                         resultStat = 0;
                         String sTemp1[] = {"代码：" +
                                            headerTemp.get("代码").toString().
                                            trim(),
                                            "原因：" + headerTemp.get("原因").toString().trim()};
                         JOptionPane.showMessageDialog(jSplitPaneData,
                                                       sTemp1, "系统提示：",
                                                       JOptionPane.
                                                       WARNING_MESSAGE);
                         System.err.println("系统提示：" + "系统保存当前行的数据失败！");
                         setButton_AppendFailed();
                     }
                 } else{                                               //设置
                     resultStat = 1;
                     System.err.println("系统提示：" + "系统保存当前行的数据成功！");
                     Hashtable headerValue = (Hashtable)hCurrentTemp.get("bay");
                     Vector carid = (Vector)hCurrentTemp.get("order");
                     Vector emmodelValue = (Vector)hCurrentTemp.get("emmodel");
                     if(headerValue == null || headerValue.size() == 0) {
                         System.err.println("系统提示：" + "没有取到间隔类记录！");
                         return false;
                     } else{
                        
                        Vector vTemp1 = new Vector();
                        vTemp1.addAll(vCurrentIsnull);
                        if(emmodelValue != null){
                             for(int i=0; i<emmodelValue.size(); i++)
                                vTemp1.add("2");
                        }
                        if(carid != null){
                             for(int i=0; i<carid.size(); i++)
                                vTemp1.add("4");
                        }
                         vTemp.clear();

                          if(emmodelValue == null){
                             vTemp.add(new Integer(vCurrentFieldname.size()));
                          }else{
                              vTemp.add(new Integer(vCurrentFieldname.size() + emmodelValue.size()));
                          }
                         vTemp.add(new Hashtable(headerValue));

                         if(carid != null){
                             Vector vCarid = new Vector(carid);
                              for(int i = 0; i < vCarid.size(); i++){
                                  Hashtable htemp = (Hashtable)vCarid.elementAt(i);
                                  if(htemp.containsKey("car_id")){
                                      Hashtable htempc = new Hashtable(htemp);
                                      htempc.put("id", htemp.get("car_id"));
                                      htempc.put("tbname", "disconnector");
                                      htempc.put("orderdescr", "小车刀闸");
                                      vCarid.add(i +1, htempc);
                                      i = i+ 1;
                                  }
                              }
                              vTemp.add(new Vector(vCarid));
                         }
                         String  stash="";
                         for (int i = 0; i < vCurrentFieldname.size(); i++) { //字段信息
                             Object objs = headerValue.get(vCurrentFieldname.elementAt(i).
                                                           toString().
                                                           trim());
                             String s = objs.toString().trim();
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("group_type")) {
                                 stash = s;
                             } else{
                                 if(vCurrentFieldname.elementAt(i).toString().trim().
                                    equals("id")) {
                                     stash = s;
                                     if(this.selectFig.getShapeID() == 89){
                                         System.err.println("上图后BAYID:"+this.selectFig.getId());
                                         FigBay figBayTemp = (FigBay)this.selectFig;  
                                         baseFrame.getDrawPanel().getManager().getAllFigs();
                                         figBayTemp.getRecordStoreForBay().setKeywordValue(stash);
                                         figBayTemp.setRecordname(stash);
                                         figBayTemp.set__voltage(voltage);
                                         //----------------------------文本框设置-------------------------------------//
                                         for(int it=0;it<carid.size();it++){
                                              if(carid.get(it)==null){
                                                 continue;
                                                  
                                              }
                                               if(((Hashtable)carid.get(it)).get("id")!=null){
                                                         
                                                    Fig tempFig = null;
                                                    for(int idc = 0; idc<figBayTemp.getBayFigs().size(); idc++){
                                                           if(((Hashtable)carid.get(it)).get("orderdescr").equals((figBayTemp.getBayFigs().get(idc).getIdInModel())))
                                                           {
                                                              tempFig = figBayTemp.getBayFigs().get(idc);
                                                               break;
                                                           }
                                                    }                                                    
                                                    if(tempFig== null){
                                                        tempFig = figBayTemp.getBayFigs().get(it);
                                                    }
                                                      if(tempFig instanceof FigIcon){
                                                          System.err.println("上图后ICON:"+tempFig.getId());
                                                          String kda=((Hashtable)carid.get(it)).get("id").toString();
                                                          String type_id =((FigIcon)tempFig).getIconType().getType_id();
                                                        try{
                                       ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                       for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(kda);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              kda=keyID.getKeyID();
                                              break;
                                           }  
                                       } 
                                       Vector mVector =null;
                                       if("41".equals(type_id))
                                       {
                                           String meterno=meterInfo.get("meter_no").toString().trim();
                                           mVector=DataClient.
                                              RDBCommand("select id, devtype from zpcount1 where meter_no = " + meterno);
                                       }
                                       for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           
                                           if("dtext".equals(auto.getChildType()))                                        
                                           {
                                             if(mVector!=null)
                                             {
                                               for(int k=0;k<mVector.size();k++)
                                               {
                                                 Vector iVector=(Vector)mVector.get(k);
                                                 String pid=auto.getID();
                                                 
                                                 FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                    this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                 if(display4==null)
                                                 {
                                                       continue;
                                                 }
                                                 
                                                     String[] sid=(auto.getFieldName().split("-"));
                                                     if(sid.length!=2)
                                                     {
                                                          System.err.println("表域名定义有误");
                                                          continue;
                                                     }
                                                     String type1=sid[0];
                                                     String namestr=sid[1];
                                                     if(!namestr.equals(((DataUnit)iVector.get(1)).getStringData()))
                                                        continue;
                                                     KeyID keyID=new KeyID((((DataUnit)iVector.get(0)).getLongData()));
                                                       keyID=keyID.deriveID(type1);
                                                     display4.setKeyIdInfo(keyID.getKeyID());
                                                     display4.setDotLength(auto.getPoint()); //设置显示状况
                                                     display4.setShowSign(auto.getPlusminus());
                                                     display4.setIsSign_opp((auto.getReverse()==1));
                                               }
                                             }
                                             continue ;
                                            }
                                           else
                                           {
                                              String pid=auto.getID();
                                             
                                              FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                 this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                              if(display4!=null)
                                              {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(kda);
                                              keyID = keyID.deriveID(ka1);
                                               display4.setKeyIdInfo(keyID.getKeyID());
                                               display4.setDotLength(auto.getPoint()); //设置显示状况
                                               display4.setShowSign(auto.getPlusminus());
                                               display4.setIsSign_opp((auto.getReverse()==1));
                                              }
                                            
                                           } 
                                           if("text".equals(auto.getChildType()))
                                           {
                                               
                                              String pid=auto.getID();
                                              String tp=((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                 this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid;
                                              System.err.println("查找元件ID："+tp);
                                              FigTextbox disply2=this.findTextBoxByPid(tp);
                                                if(disply2==null ||auto.getFieldName()==null||
                                                   "".equals(auto.getFieldName()))
                                                {
                                                    continue;
                                                } 
                                                disply2.setTextString(auto.getFieldName());
                                                if("coding".equals(auto.getFieldName()))
                                                {
                                                    try{
                                                    KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                    String tablename=id1.getTableName();
                                                    Vector compent_comm_info=DataClient.
                                                       RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                    if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                    {
                                                          if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                          disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                    }
                                                    }
                                                    catch(Exception ex)
                                                    {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                                if("naming".equals(auto.getFieldName()))
                                                {
                                                    try{
                                                    KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                    String tablename=id1.getTableName();
                                                    Vector compent_comm_info=DataClient.
                                                       RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                    if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                    {
                                                          if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                          disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                    }
                                                    }
                                                    catch(Exception ex)
                                                    {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                           }
                                       }
                                       }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                                        
                                                        if("10".equals(((FigIcon)tempFig).getIconType().getType_id())){
                                                            String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                                            String   car_id= ((Hashtable)carid.get(it)).get("car_id").toString();
                                                           

                                                           ArrayList figs1 = AutoUpPicTool.readConsumer("0");
                                                            for(int index=0;index<figs1.size();index++)
                                                            {
                                                               AutoUpPicFig auto = (AutoUpPicFig)figs1.get(index);
                                                               if("self".equals(auto.getChildType()))
                                                               {
                                                                  String ka1=auto.getFieldName();
                                                                  KeyID  keyID= new KeyID(keyid);
                                                                  keyID = keyID.deriveID(ka1);
                                                                  System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                                  keyid=keyID.getKeyID();
                                                                   break ;
                                                               }
                                                           } 
                                                           ArrayList figs2 = AutoUpPicTool.readConsumer("1");
                                                           for(int index=0;index<figs2.size();index++)
                                                           {
                                                           AutoUpPicFig auto = (AutoUpPicFig)figs2.get(index);
                                                           if("self".equals(auto.getChildType()))
                                                           {
                                                              String ka1=auto.getFieldName();
                                                              KeyID  keyID= new KeyID(car_id);
                                                              keyID = keyID.deriveID(ka1);
                                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                              car_id=keyID.getKeyID();
                                                              break;
                                                           } 
                                                           }

                                                           ((FigIcon)tempFig).getKeysList().add(Long.parseLong(keyid));
                                                           ((FigIcon)tempFig).getKeysList().add(Long.parseLong(car_id));

                                                           
                                                            continue;
                                                        }
                                                        if(kda!=null&&!"".equals(kda))
                                                        ((FigIcon)tempFig).setKeyIdInfo(kda);
                                                        else
                                                            ((FigIcon)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                                    }else if(tempFig instanceof FigBusLine){
                                                          String   keyid=((Hashtable)carid.get(it)).get("id").toString();
                                                          String type_id ="101";
                                                        try{
                                                    ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                                                for(int index=0;index<figs.size();index++)
                                                                {
                                                                    AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                                    if("self".equals(auto.getChildType()))
                                                                    {
                                                                       String ka1=auto.getFieldName();
                                                                       KeyID  keyID= new KeyID(keyid);
                                                                       keyID = keyID.deriveID(ka1);
                                                                       System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                                       keyid=keyID.getKeyID();
                                                                        break ;
                                                                    }  
                                                                } 
                                                                                                         for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                                 }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                   if(keyid!=null&&!"".equals(keyid))  
                                     ((FigBusLine)tempFig).setKeyIdInfo(keyid);
                                   else
                                      ((FigBusLine)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                   continue;
                                   }else if(tempFig instanceof FigCircuitry){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                        String type_id ="102";
                                         try{
                                  ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                     for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break ;
                                           }  
                                       } 
                                  for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                       if(keyid!=null&&!"".equals(keyid))  
                                        ((FigCircuitry)tempFig).setKeyIdInfo(keyid);
                                       else
                                        ((FigCircuitry)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }else if(tempFig instanceof FigEnergyComsumer){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                        String type_id ="103";
                                         try{
                                 ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                  for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break ;
                                           }  
                                       } 
                                  for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                        if(keyid!=null&&!"".equals(keyid))
                                        ((FigEnergyComsumer)tempFig).setKeyIdInfo(keyid);
                                       else
                                            ((FigEnergyComsumer)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }else if(tempFig instanceof FigCircuitryEnd){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                      String type_id ="104";
                                         try{
                                ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break;
                                           }  
                                       } 
                              for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                       if(keyid!=null&&!"".equals(keyid))
                                            ((FigCircuitryEnd)tempFig).setKeyIdInfo(keyid);
                                       else
                                            ((FigCircuitryEnd)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }
                                    }
                        }
                                     }
                                 }
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals(keyname)) {
                                 msg.sId = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("descr")) {
                                 msg.sDescr = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("devtype")) {
                                 devType = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("coding")) {                                        //零部件编码
                                 partCoding = "";
                                 partCoding = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("naming")) {                                        //零部件命名
                                 partNaming = "";
                                 partNaming = s;
                             }
                             getDataTable().setValueAt(s, i, 1);
                         }
                         if(msg.getMemo()!= null){
                             try{
                                msg.setMemo2(new Vector(memoTemp));
                                 msg.getMemo().clear();
                                 msg.setMemo(null);
                              }catch(Exception eee){
                              
                            } 
                         }
                         
                         if(carid == null || carid.size() == 0) {
                             System.err.println("系统提示：" + "没有取到元件记录！");
                             return false;
                         } 
                         int rowMax = tm.getRowCount();
                         int totalMax = 0;
                          if(emmodelValue == null){ 
                           totalMax = vCurrentFieldname.size();
                          }else{
                              totalMax = vCurrentFieldname.size() + emmodelValue.size();
                          }
                         if(rowMax > totalMax){
                             for(int i = totalMax; i < rowMax; i++){
                                tm.removeRow(totalMax);
                                try{
                                vTemp1.set(i, "1");
                                }catch(Exception eee){
                                }
                             }
                         }
                         JTextField ss = new JTextField();
                         DefaultCellEditor defaultcelleditor = new
                                 DefaultCellEditor(ss);
                         getDataTable().getColumnModel().getColumn(1).
                                 setCellEditor(defaultcelleditor);
                        Vector vTemp2 = new Vector();
                        BayIdInfomaition bayIdTemp = new BayIdInfomaition();
                        bayInfoHashTable.clear();
                        protectInfo.clear();
                         for(int i=0; i<carid.size(); i++){             //数据刷新
                             Hashtable htempe = (Hashtable)carid.elementAt(i);
                             vTemp2.clear();
                              if(htempe.containsKey("orderdescr")){
                                   vTemp2.add(htempe.get("orderdescr").toString().trim());
                              }else{
                                  vTemp2.add("");
                              }
                              if(htempe.containsKey("id")){
                                   vTemp2.add(htempe.get("id").toString().trim());
                                   bayIdTemp.setId(htempe.get("id").toString().trim());
                              }else{
                                  bayIdTemp.setId("null");
                                  vTemp2.add("");
                              }
                              tm.addRow(new Vector(vTemp2));
                              tm.getvIsnull2().add("4");
                              if(htempe.containsKey("car_id")){
                                    vTemp2.clear();
                                   if(htempe.containsKey("orderdescr")){
                                        vTemp2.add("小车刀闸");
                                   }else{
                                       vTemp2.add("");
                                   }
                                   if(htempe.containsKey("car_id")){
                                        vTemp2.add(htempe.get("car_id").toString().trim());
                                        bayIdTemp.setId(htempe.get("car_id").toString().trim());
                                   }else{
                                       bayIdTemp.setId("null");
                                       vTemp2.add("");
                                   }
                                    tm.addRow(new Vector(vTemp2));
                                    tm.getvIsnull2().add("4");
                               }
                             bayInfoHashTable.put(htempe.get("orderdescr").toString().trim(), bayIdTemp.getId());
                             if(htempe.get("tbname").toString().equals("point")){
                                 protectInfo.add(new Vector(Arrays.asList(new String[]{htempe.get("orderdescr").toString(),
                                                                          htempe.get("id").toString().trim(), "protect"})));
                             }
                        }
                          this.jLabelSum.setText("合计：共有" + carid.size() + "个元件。");
                          this.setButton_AppendSucceed();
                     }
                 }
             }
         } 
         else if(msg.getKey().equals("Subroot") ||
                 msg.getKey().
                 equals("Subtree")|| msg.getKey().equals("Leaf")) {
             if(hCurrentOperationAdd != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentOperationAdd.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     if(Integer.parseInt(headerTemp.get("代码").toString().
                                         trim()) >= 3000) {
                         int ii = JOptionPane.showConfirmDialog(this, new String[]{"代码：" +
                             headerTemp.get("代码").toString().trim(),
                             "原因：" + headerTemp.get("原因").toString().trim(),
                             "您是否进行该操作？"}, "系统提示:",
                                                                JOptionPane.
                                                                YES_NO_OPTION);
                         if(ii == 0) {
                             return true;
                         }
                         return false;
                     } else{
                         String sTemp1[] = {"代码：" +
                                            headerTemp.get("代码").toString().
                                            trim(),
                                            "原因：" + headerTemp.get("原因").toString().trim()};
                         JOptionPane.showMessageDialog(jSplitPaneData,
                                                       sTemp1, "系统提示：",
                                                       JOptionPane.
                                                       WARNING_MESSAGE);
                         System.err.println("系统提示：" + "系统保存当前行的数据失败！");
                     }
                 } else{
                     System.err.println("系统提示：" + "系统保存当前行的数据成功！");
                     Hashtable headerValue = (Hashtable)hCurrentOperationAdd.get("value");
                     if(headerValue == null || headerValue.size() == 0) {
                         System.err.println("系统提示：" + "没有取到记录！");
                         return false;
                     } else{
                         hCurrentValue = headerValue;
                         String s = "";
                         for (int i = 0; i < vCurrentFieldname.size(); i++) { //字段信息
                             Object objs = headerValue.get(vCurrentFieldname.elementAt(i).
                                                           toString().
                                                           trim());
                             String ss = objs.toString().trim();
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                 equals(keyname)&&(msg.getKey().
                                                      toString().trim().
                                                      equals("Subroot") ||
                                                      msg.getKey().
                                                      toString().trim().
                                                      equals("Subtree"))) {
                                     msg.sId = ss;
                                 }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("descr")&&(msg.getKey().
                                                      toString().trim().
                                                      equals("Subroot") ||
                                                      msg.getKey().
                                                      toString().trim().
                                                      equals("Subtree"))) {
                                 msg.sDescr = ss;
                             }
                             getDataTable().setValueAt(ss, curRow, i);

                         }
                         if(!curRowId.contains(curRow + ""))
                             curRowId.add(curRow + "");
                         if(!msg.getKey().toString().trim().
                            equals("Subroot") &&
                            !msg.getKey().toString().trim().equals("Subtree") &&
                            msg.getKey().toString().trim().equals("Leaf")) {

                             this.jLabelSum.setText("合计：共有" + tmMain.getRowCount() +
                                                    "条记录。");
                         }
                     }
                 }
             }
         }
     }
     
     if(baseFrame.getDrawPanel().isBayEditMode()){
              return false;
     }
        if(resultStat ==1){                                 
            if(sameFlag){                                 
               System.err.println("sameFlag");
            }else{
                System.err.println("==========操作成功,可以设置画面信息==============");
                if(fileType.equals(".pic")) {
                    stname = staids.get(stNameJComboBox.getSelectedIndex());
                }else{
                    stname = stNameTextField.getText().trim();
                } 
                voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
                if(this.selectFig instanceof FigBusLine)
                    bus_voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
          
                boolean flag = false;
                if("xfmr".equals(devType))
                {
                    flag = true; 
                }
                if(flag){
                      DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig, getIsSelectObjectInfo(selectFig), voltage, stname);
                }else{
                      DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig, getIsSelectObjectInfo(selectFig), voltage, stname);
                }
                System.err.println("selectFig = "+ selectFig);
              
                Fig bayMainFig = null;
                if(this.selectFig instanceof FigBay){
                   bayMainFig = DBModifyTool.getBayMainFig((FigBay)this.selectFig);
                }else{
                    bayMainFig = this.selectFig;
                }
                //设置零部件编号与命名：
               SystemConfig.loadPartCodingConfig(); 
               if(bayMainFig != null){                   
                   if(PartCodingCheckBox.isSelected()){
                         IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(), (FigBay)this.selectFig,((FigBay)this.selectFig).getCenterEquipmentIdInModel(),
                             getObjectPartCodingNum(this.getPartCoding(), SystemConfig.getPartCodingNumFromBack()),
                                                   SystemConfig_back.getPartCodingFont(),
                                                   SystemConfig_back.getPartCodingSize(),
                                                   SystemConfig_back.getPartCodingStyle(),
                                                   SystemConfig_back.getPartCodingColor(),
                                                   SystemConfig_back.getPartCodingPlace(),
                                                   SystemConfig_back.getPartCodingSpace());
                     }else if((!PartCodingCheckBox.isSelected())&&(!partNamingCheckBox.isSelected())){
                         IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),  (FigBay)this.selectFig, ((FigBay)this.selectFig).getCenterEquipmentIdInModel());
                     }
                    if(partNamingCheckBox.isSelected()){
                          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(), (FigBay)this.selectFig, ((FigBay)this.selectFig).getCenterEquipmentIdInModel(),
                              getObjectPartCodingNum(partNaming, SystemConfig.getPartNamingNumFromBack()),
                                                    SystemConfig_back.getPartNamingFont(),
                                                    SystemConfig_back.getPartNamingSize(),
                                                    SystemConfig_back.getPartNamingStyle(),
                                                    SystemConfig_back.getPartNamingColor(),
                                                    SystemConfig_back.getPartNamingPlace(),
                                                    SystemConfig_back.getPartNamingSpace());
                      }else if((!PartCodingCheckBox.isSelected())&&(!partNamingCheckBox.isSelected())){
                          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(), (FigBay)this.selectFig,  ((FigBay)this.selectFig).getCenterEquipmentIdInModel());
                      }
                }
                //调度号：
                ((FigBay)this.selectFig).setDispatchNumber(this.getPartCoding());
                ((FigBay)this.selectFig).setEquipStName(staids.get(stNameJComboBox.getSelectedIndex())); //设置他的厂站名称
                baseFrame.getDrawPanel().getManager().redraw(); 
                baseFrame.getDrawPanel().repaint(); 
            }
            
        }
        return false;
 }
 /**
  * SQL字符串常量（单引号转义）
  */
 private static String sqlLiteral(String value){
     return "'" + value.replace("'", "''") + "'";
 }
 /**
  * 修改保存
  */
 public void jButtonUpdate_actionPerformed(ActionEvent event){
	 if((baseFrame.getDrawPanel().isBayEditMode())&&!dataTable.getValueAt(0, 1).toString().equals("null")){
		      jButtonDelete_actionPerformed(null);		      			       			 
	 }
	 
	 if(selectFig instanceof FigBay){
		  if(this.buttonUpdateSave("null"))
		       this.buttonUpdateSave("confirm");
	}else if(selectFig instanceof FigIcon &&
			  "10".equals(((FigIcon)selectFig).getIconType().getType_id())){
		           this.actionSpecColRowSelection(5, 1); 
		              if(buttonUpdateDollyBreaker("null", "breaker"))
		                   buttonUpdateDollyBreaker("confirm", "breaker");
		          this.actionSpecColRowSelection(6, 1);
		             if(buttonUpdateDollyBreaker("null", "disconnector"))
		            	 buttonUpdateDollyBreaker("confirm", "disconnector");
		               Hashtable is = displaySelectObjectInfo(selectFig);
		               if(is == null || is.isEmpty()){
		                   return;
		               }
		             baseFrame.getDrawPanel().getManager().redraw(); 
		             baseFrame.getDrawPanel().repaint();
		 }//判断对象
	 
} 



  //更新
  private boolean buttonUpdateSave(String ackOper) {
    System.err.println("调试信息：执行更新保存方法（一）");
    // Editing is stopped before any cell of the table is read below.
    stopEditor(getDataTable());

    // Nothing can be saved without a connected job.
    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "请先连接Job，然后再进行此操作！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.err.println("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    if (getDataTable() == null) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "没有数据对象，当前的操作无效！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.out.println("系统提示：没有数据对象，当前的操作无效。");
      return false;
    }

    // The selected row must be valid even on the bay path, which reads column 1 of each field row
    // rather than this row.
    final int rows = getDataTable().getSelectedRow();
    if (rows < 0) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "没有选取有效的记录！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.out.println("系统提示：请选取需要编辑的行！");
      return false;
    }

    String devname = "null";
    String devvalue = "null";
    Hashtable msgT = new Hashtable();

    final DataNodeMsg msgs;

    Vector msgVector = new Vector();
    msgVector.add("Branch");
    msgVector.add(ReadGDIOper.getBgroup());
    msgVector.add("kv");
    msgVector.add("null");
    msgVector.add("描述描述");
    msgs = new DataNodeMsg(msgVector);

    String fidStr ="";
    // Both file types take the fid from getVoltId.
    if(fileType.equals(".pic")){
      fidStr = getVoltId();
    }else{
      fidStr = getVoltId();
    }

    if (msgs.getKey().equals("Subroot") || msgs.getKey().equals("Subtree") ||
        msgs.getKey().equals("Leaf") || msgs.getKey().equals("Branch")) {
      Vector vCmd = new Vector();
      Hashtable hConnect = new Hashtable();
      Hashtable hTemp1 = new Hashtable();

      // Station key: picture name, "__", station name. For example "main" and "st1" give
      // "main__st1".
      String stid = baseFrame.getPictureName() + "__" + getStName();
      String group = ReadGDIOper.getBgroup();
      String keyName = hCurrentHeader.get("keyname").toString().trim();

      // The first element of vCmd is this connection header. One entry per field follows, in
      // vCurrentFieldname order.
      hConnect.put("dbname", hCurrentHeader.get("dbname").toString().trim());
      hConnect.put("tbname", hCurrentHeader.get("tbname").toString().trim());
      hConnect.put("keyname", hCurrentHeader.get("keyname").toString().trim());
      hConnect.put("father", hCurrentHeader.get("father").toString().trim());
      hConnect.put("fid", fidStr);
      hConnect.put("naming", hCurrentHeader.get("naming").toString().trim());
      hConnect.put("recordid", "null");
      hConnect.put("precordid", "null");
      hConnect.put("ackoper", ackOper);
      vCmd.add(hConnect);

      if (!msgs.getKey().equals("Subroot") && !msgs.getKey().equals("Subtree") &&
          !msgs.getKey().equals("Leaf")) {
        if (msgs.getKey().equals("Branch")) {
          // In this layout row b holds field b, and its value sits in column 1. The group_type,
          // id, coding and naming values are captured for the commit and for the marker below.
          for (int b = 0; b < vCurrentFieldname.size(); b++) {
            hTemp1.put("fieldname", vCurrentFieldname.elementAt(b).toString().trim());
            String value = getDataTable().getValueAt(b, 1).toString().trim();
            if (vCurrentFieldname.elementAt(b).toString().trim().equals(
                "group_type")) {
              devname = value;
            }
            else if (vCurrentFieldname.elementAt(b).toString().trim().equals(
                "id")) {
              devvalue = value;
            }
            if (vCurrentFieldname.elementAt(b).toString().trim().equals("coding")){
              partCoding = value;
            }
            if (vCurrentFieldname.elementAt(b).toString().trim().equals("naming")){
              partNaming = value;
            }
            hTemp1.put("fieldvalue", value);
            hTemp1.put("fieldtype", vCurrentFieldtype.elementAt(b).toString().trim());

            // The checks run in this order. The first one that fails ends the method before
            // anything is sent, so no partial record reaches the server.
            if (preIsnullVerify(b, value) == false) {
              return false;
            }

            if (isDDHEnglish(true, b, 1, vCurrentFieldname.elementAt(b).toString().trim(), value,
                             vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }

            if (isCharLength(true, b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                             vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }

            if (isFloat(true, b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                        vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }
            if (intSyn(b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                       vCurrentFieldchname.get(b).toString()) == false) {
              return false;
            }

            // hTemp1 is reused and cleared for the next field, so a copy is stored. Otherwise
            // every entry would be the same emptied map.
            vCmd.add(new Hashtable(hTemp1));

            hTemp1.clear();
          }
        }
      }
      else {
        for (int z = 0; z < vCurrentFieldname.size(); z++) {
          hTemp1.put("fieldname",
                     vCurrentFieldname.elementAt(z).toString().trim());
          // Here the selected row holds the record with one field per column. This path also sends
          // each field's code and related value.
          String value = getDataTable().getValueAt(rows, z).toString().trim();
          // Isnull flag "2" marks a required field, and an empty value stops the save. The message
          // shows the field position as the row and 2 as the column.
          if (vCurrentIsnull.elementAt(z).toString().trim().equals("2") && value.equals("")) {
            JOptionPane.showMessageDialog(
                jSplitPaneData,
                new String[] {
                "行=" + String.valueOf(z + 1) + "         列=" + "2",
                "字段：" + vCurrentFieldchname.elementAt(z).toString().trim() + "（"
                + vCurrentFieldname.elementAt(z).toString().trim() + "）",
                "错误：不能为空，请重新填写后再执行此操作！"
            }, "系统提示",
                JOptionPane.WARNING_MESSAGE);
            System.out.println("系统提示：" + vCurrentFieldname.elementAt(z).toString().trim()
                               + "不能为空。");
            return false;
          }

          hTemp1.put("fieldvalue", value);
          hTemp1.put("fieldtype", vCurrentFieldtype.elementAt(z).toString().trim());
          hTemp1.put("fieldcode",vCurrentFieldCode.elementAt(z).toString().trim());
          hTemp1.put("relavalue",vCurrentFieldRelaValue.elementAt(z).toString().trim());
          if (preIsnullVerify(z, value) == false) {
            return false;
          }

          if (isDDHEnglish(true, z, 1, vCurrentFieldname.elementAt(z).toString().trim(), value,
                           vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }

          if (isCharLength(true, z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                           vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }

          if (isFloat(true, z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                      vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }
          if (intSyn(z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                     vCurrentFieldchname.get(z).toString()) == false) {
            return false;
          }

          vCmd.add(new Hashtable(hTemp1));

          hTemp1.clear();
        }
      }

      // selectFig must be a FigBay here. For a ".pic" file the station id is taken from staids at
      // the selected combo index; otherwise the text field is used. The bay test tool runs before
      // the commit.
      if (msgs.getKey().equals("Branch")) {
        Vector bayVector = new Vector();
        if (fileType.equals(".pic")) {
          bayVector.add(staids.get(stNameJComboBox.getSelectedIndex()));
        }
        else {
          bayVector.add(stNameTextField.getText());
        }
        bayVector.add(vlNameJComboBox.getSelectedItem().toString());
        bayVector.add(partCoding);
        new BayMethod(baseFrame.getDrawPanel(), (FigBay) selectFig, bayVector).repeatBayTestTool();

        Hashtable msgT2;
        try {
          // devvalue is passed in two argument positions. Any exception ends the save with false
          // and leaves resultStat unchanged.
          msgT2 = ResultFormGdi.dataCommit2("common", devname, devvalue, group, devvalue, stid,
                                            "update", vCmd, "modifyBay", pFrame.getPackageName());
        }
        catch (Exception e) {
          e.printStackTrace();
          return false;
        }

        if (msgT2 != null) {
          //判断是否成功
          Hashtable tempT2 = (Hashtable) msgT2.get("header");
          if (tempT2 != null) {
            if (tempT2.get("结果").toString().trim().equals("失败")) {
              // A code that is not an integer throws here. Codes of 3000 or higher ask the user
              // instead of only warning, and Yes makes the method return true.
              if (Integer.parseInt(tempT2.get("代码").toString().trim()) >= 3000) {
                int result = JOptionPane.showConfirmDialog(
                    this,
                    new String[] {
                    "代码："+tempT2.get("代码").toString().trim(),
                    "原因："+tempT2.get("原因").toString().trim(),
                    "您是否进行该操作？"
                }, "系统提示:",
                    JOptionPane.YES_NO_OPTION);

                if (result == 0) {
                  return true;
                }
                else {
                  return false;
                }
              }

              // A lower code is a plain failure. resultStat 0 blocks the picture update at the
              // end.
              resultStat = 0;
              JOptionPane.showMessageDialog(
                  jSplitPaneData,
                  new String[] {
                  "代码："+tempT2.get("代码").toString().trim(),
                  "原因："+tempT2.get("原因").toString().trim()
              }, "系统提示：",
                  JOptionPane.WARNING_MESSAGE);

              System.err.println("系统提示：系统保存当前行的数据失败！");
            }
            else {
              // resultStat is set before the bay record is checked. An early return below still
              // skips the picture update, because that update only runs at the end of the method.
              resultStat = 1;
              System.err.println("系统提示：系统保存当前行的数据成功！");
              //解析msg
              Hashtable hBayTemp = (Hashtable) msgT2.get("bay");
              Vector orderVector = (Vector) msgT2.get("order");
              Vector vectorList = (Vector) msgT2.get("emmodel");
              if (hBayTemp == null || hBayTemp.size() == 0) {
                System.err.println("系统提示：没有取到间隔类记录！");
                return false;
              }
              // Nullness flags for the extended table: the field flags, then "2" for each emmodel
              // entry, then "4" for each order entry.
              Vector emmodelIsnull = new Vector();
              emmodelIsnull.addAll(vCurrentIsnull);
              if(vectorList!=null){
                for(int i=0;i<vectorList.size();i++){
                  emmodelIsnull.add("2");
                }
              }
              if(orderVector!=null){
                for(int i=0;i<orderVector.size();i++){
                  emmodelIsnull.add("4");
                }
              }
              // vTemp is rebuilt as: total row count (fields plus emmodel entries, e.g. 5 + 2 =
              // 7), the bay map, the order list if present, and the order list with cart rows if
              // present.
              vTemp.clear();
              if(vectorList!=null){
                vTemp.add(new Integer(vCurrentFieldname.size()+vectorList.size()));
              }
              else{
                vTemp.add(new Integer(vCurrentFieldname.size()));
              }

              vTemp.add(new Hashtable(hBayTemp));
              if(orderVector!=null){
                vTemp.add(new Vector(orderVector));
              }
              if(orderVector!=null){
                Vector orderVector1=new Vector(orderVector);
                // The copy made for a cart disconnector keeps car_id, so without x++ the loop
                // would reach the copy, insert another one and never end. For example [A(car_id),
                // B] becomes [A, A-cart, B].
                for(int x=0;x<orderVector1.size();x++){
                  Hashtable orderHs=(Hashtable)orderVector1.elementAt(x);
                  if(orderHs.containsKey("car_id")){
                    // 小车刀闸作为单独的一项插在其元件之后
                    Hashtable orderHs1=new Hashtable(orderHs);
                    orderHs1.put("id",orderHs.get("car_id"));
                    orderHs1.put("tbname","disconnector");
                    orderHs1.put("orderdescr","小车刀闸");

                    orderVector1.add(x+1,orderHs1);
                    x++;
                  }
                }
                vTemp.add(new Vector(orderVector1));
              }

              for (int a = 0; a < vCurrentFieldname.size(); a++) {

                // Every field name must be a key in the returned bay map, or this throws.
                String end = hBayTemp.
                    get(vCurrentFieldname.elementAt(a).toString().trim()).
                    toString().trim();

                if (vCurrentFieldname.elementAt(a).toString().trim().equals(
                    "group_type")) {}
                else if (vCurrentFieldname.elementAt(a).toString().trim().equals(
                    "id")) {

                  // Child figures are re-keyed only for shape id 89. The FigBay cast relies on
                  // that.
                  if (selectFig.getShapeID() == 89) {

                    System.err.println("上图后BAYID:" + selectFig.getId());

                    FigBay fb = (FigBay) selectFig;
                    baseFrame.getDrawPanel().getManager().getAllFigs();
                    fb.getRecordStoreForBay().setKeywordValue(end);
                    fb.setRecordname(end);
                    fb.set__voltage(voltage);
                    // Entry g of the server's order list is paired by index with figure g of the
                    // bay, so both must be in the same order. The bay must also hold at least as
                    // many figures as the order list has entries. This uses the unexpanded order
                    // list, not the copy with cart rows.
                    for (int g = 0; g < orderVector.size(); g++) {

                      if (orderVector.get(g) != null &&
                          ( (Hashtable) orderVector.get(g)).get("id") != null) {

                        if (fb.getBayFigs().get(g) instanceof FigIcon) { //修改综合编号为KEY_ID

                          System.err.println("上图后ICON:" +
                                             fb.getBayFigs().get(g).getId());

                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = ((FigIcon)fb.getBayFigs().get(g)).getIconType().getType_id();
                          try {
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            // The first "self" entry turns the raw id into the main figure's key
                            // id. The data-box loop below derives from that result, not from the
                            // raw id, so the two loops must stay in this order.
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  // The lookup key is bay name (or bay id when the name is null),
                                  // child figure name and entry id joined by "@". For example
                                  // "bay1", "sw1" and "3" give "bay1@sw1@3".
                                  pid2 = selectFig.getId()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;

                                System.err.println("查找元件ID："+pid2);

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  // The field name is shown first. For coding and naming it is
                                  // replaced by the database value only when the query returns a
                                  // non-null first cell, so a failed query leaves the field name
                                  // visible.
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      // The table name comes from the key id. Single quotes in the
                                      // id are doubled before it goes inside the quoted literal.
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }

                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            // Any failure above leaves keyIdInfo at the value it last had, which
                            // is the raw order id if the "self" step did not finish. The icon is
                            // still keyed from that value below.
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }

                          Fig fig = fb.getBayFigs().get(g);
                          // Icons of type "10" get a two-entry key list instead of a key id: the
                          // consumer id derived through consumer type "0", then the car_id derived
                          // through type "1". The order entry must have car_id, and both derived
                          // ids must parse as long. A parse error here is not caught.
                          if("10".equals(((FigIcon)fig).getIconType().getType_id())){
                            String consumerId1 = ( (Hashtable) orderVector.get(
                                g)).
                                get("id").toString();
                            String end2=((Hashtable)orderVector.get(g)).get("car_id").toString();
                            String table = consumerId1;
                            ArrayList ai = AutoUpPicTool.readConsumer("0");

                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(table);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                consumerId1 = kid.getKeyID();
                                break;
                              }
                            }

                            ai = AutoUpPicTool.readConsumer("1");

                            for (int i = 0; i < ai.size(); i++) { //计算小车刀闸信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(end2);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                end2 = kid.getKeyID();
                                break;
                              }
                            }
                            ((FigIcon)fig).getKeysList().clear();
                            ((FigIcon)fig).getKeysList().add(Long.valueOf(Long.parseLong(consumerId1)));
                            ((FigIcon)fig).getKeysList().add(Long.valueOf(Long.parseLong(end2)));

                          }else{

                            // An empty derived id falls back to the raw id from the order entry.
                            if (keyIdInfo != null &&
                                ! ("").equals(keyIdInfo)) {
                              ( (FigIcon) fb.getBayFigs().get(g)).setKeyIdInfo(
                                  keyIdInfo);
                            }
                            else {
                              ( (FigIcon) fb.getBayFigs().get(g)).setKeyIdInfo(
                                  ( (Hashtable) orderVector.get(g)).get("id").
                                  toString());
                            }
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigBusLine) {
                          // Same steps as for icons, but with a fixed consumer type instead of one
                          // read from the figure.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "101";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  else if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigBusLine) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigBusLine) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigCircuitry) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "102";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigCircuitry) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigCircuitry) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigEnergyComsumer) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "103";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigEnergyComsumer) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigEnergyComsumer) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigCircuitryEnd) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "104";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + fb.getBayFigs().get(g).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigCircuitryEnd) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigCircuitryEnd) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                      }
                    }
                  }
                }
                // The server values replace the coding and naming captured from the table before
                // the commit. devType decides nothing beyond its own check further down.
                if (vCurrentFieldname.elementAt(a).toString().trim().equals(keyName)) {
                  msgs.sId = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("descr")) {
                  msgs.sDescr = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("devtype")) {
                  devType = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("coding")) {
                  partCoding = "";
                  partCoding = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("naming")) {
                  partNaming = "";
                  partNaming = end;
                }
                // The server value overwrites column 1 of the field row, so the table shows what
                // was stored.
                getDataTable().setValueAt(end, a, 1);
              }

              // This is checked only after the field rows were rewritten and the figures re-keyed,
              // so those changes stay when it returns false.
              if (orderVector == null || orderVector.size() == 0) {
                System.err.println("系统提示：没有取到元件记录！");
                return false;
              }

              // 去掉表格中原有的元件行
              int rowCount = tm.getRowCount();
              int size = vCurrentFieldname.size();
              if (vectorList != null) {
                size += vectorList.size();
              }
              if (rowCount > size) {
                // Rows shift up after each removal, so index size is removed every time. With 10
                // rows and size 7, index 7 is removed three times.
                for (int r = size; r < rowCount; r++) {
                  tm.removeRow(size);
                  try {
                    // r can exceed the length of emmodelIsnull. The exception is swallowed so that
                    // removing rows continues.
                    emmodelIsnull.set(r, "1");
                  }
                  catch (Exception e) {
                  }
                }
              }

              // 在表格中为每个元件添加一行
              Vector rowVector = new Vector();
              BayIdInfomaition bayIdInfo = new BayIdInfomaition();
              bayInfoHashTable.clear();
              for (int r = 0; r < orderVector.size(); r++) {
                Hashtable orderHs = (Hashtable) orderVector.elementAt(r);
                rowVector.clear();
                if (orderHs.containsKey("orderdescr")) {
                  rowVector.add(orderHs.get("orderdescr").toString().trim());
                }
                else {
                  rowVector.add("");
                }
                if (orderHs.containsKey("id")) {
                  rowVector.add(orderHs.get("id").toString().trim());
                  bayIdInfo.setId(orderHs.get("id").toString().trim());
                }
                else {
                  bayIdInfo.setId("null");
                  rowVector.add("");
                }
                tm.addRow(new Vector(rowVector));
                tm.getvIsnull2().add("4");
                if (orderHs.containsKey("car_id")) {
                  rowVector.clear();
                  if (orderHs.containsKey("orderdescr")) {
                    rowVector.add("小车刀闸");
                  }
                  else {
                    rowVector.add("");
                  }
                  if (orderHs.containsKey("car_id")) {
                    rowVector.add(orderHs.get("car_id").toString().trim());
                    bayIdInfo.setId(orderHs.get("car_id").toString().trim());
                  }
                  else {
                    bayIdInfo.setId("null");
                    rowVector.add("");
                  }
                  tm.addRow(new Vector(rowVector));
                  tm.getvIsnull2().add("4");
                }
                // orderdescr is read without a check, so an order entry without it throws here.
                // When car_id is present, the stored id is the car_id, because bayIdInfo was
                // overwritten above. A repeated description keeps the last id.
                bayInfoHashTable.put(orderHs.get("orderdescr").toString().trim(),
                                     bayIdInfo.getId());
              }
              jScrollPaneTable.getViewport().removeAll();
              jScrollPaneTable.getViewport().add(getDataTable());
              // The count is the number of server order entries and does not include the cart
              // rows. Three elements, one with car_id, add four rows but report three.
              jLabelSum.setText("合计：共有" + orderVector.size() + "个元件。");
            }
          }
        }
      }
      else if (msgT != null) {
        Hashtable tempT2 = (Hashtable) msgT.get("header");
        if (tempT2.get("结果").toString().trim().equals("失败")) {
          if (Integer.parseInt(tempT2.get("代码").toString().trim()) >= 3000) {
            int result = JOptionPane.showConfirmDialog(
                this,
                new String[] {
                "代码："+tempT2.get("代码").toString().trim(),
                "原因："+tempT2.get("原因").toString().trim(),
                "您是否进行该操作？"
            }, "系统提示:",
                JOptionPane.YES_NO_OPTION);

            if (result == 0) {
              return true;
            }
            else {
              return false;
            }
          }

          JOptionPane.showMessageDialog(
              jSplitPaneData,
              new String[] {
              "代码："+tempT2.get("代码").toString().trim(),
              "原因："+tempT2.get("原因").toString().trim()
          }, "系统提示：",
              JOptionPane.WARNING_MESSAGE);

          System.err.println("系统提示：系统保存当前行的数据失败！");
        }
        else {
          System.err.println("系统提示：系统保存当前行的数据成功！");
          Hashtable hValue = (Hashtable) msgT.get("value");
          if (hValue == null || hValue.size() == 0) {
            System.err.println("系统提示：没有取到记录！");
            return false;
          }
          hCurrentValue = hValue;
          for (int a = 0; a < vCurrentFieldname.size(); a++) {
            String end = hValue.get(vCurrentFieldname.elementAt(a).toString().trim()).toString().trim();
            if (vCurrentFieldname.elementAt(a).toString().trim().equals(keyName) &&
                (msgs.getKey().toString().trim().equals("Subroot") ||
                 msgs.getKey().toString().trim().equals("Subtree"))) {
              msgs.sId = end;
            }
            if (vCurrentFieldname.elementAt(a).toString().trim().equals("descr") &&
                (msgs.getKey().toString().trim().equals("Subroot") ||
                 msgs.getKey().toString().trim().equals("Subtree"))) {
              msgs.sDescr = end;
            }
            // The returned values are written back into the selected row, one per column.
            getDataTable().setValueAt(end, rows, a);
          }
          // Row indexes are stored as strings, each one only once.
          if (!curRowId.contains(rows + "")) {
            curRowId.add("" + rows);
          }
          if (!msgs.getKey().toString().trim().equals("Subroot") &&
              !msgs.getKey().toString().trim().equals("Subtree") &&
              msgs.getKey().toString().trim().equals("Leaf")) {
            jLabelSum.setText("合计：共有" + tmMain.getRowCount() + "条记录。");
          }
        }
      }
    }

    // This runs only after a successful bay commit that reached the end of the method.
    if (resultStat == 1) { //保存成功后更新画面信息
      if (sameFlag) {
        System.err.println("sameFlag");
      }
      else {
        System.err.println("==========操作成功,可以设置画面信息==============");
        if(fileType.equals(".pic")){
          // staids must stay index-aligned with the station combo items.
          stname = staids.get(stNameJComboBox.getSelectedIndex());
        }else{
          stname = stNameTextField.getText().trim();
        }
        // The voltage item is parsed as a double and truncated. "110.0" gives 110 and "10.5" gives
        // 10.
        voltage = (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().
                                           toString());
        boolean bypassFlag = false;
        if ("xfmr".equals(devType)) {
          bypassFlag = true;
        }
        System.err.println("=========" +
                           getIsSelectObjectInfo(selectFig).size());
        System.err.println("voltage 222==============="+voltage);
        if (bypassFlag == false) {
          DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay) selectFig,
                                        getIsSelectObjectInfo(selectFig),
                                        voltage, stname);
        }
        else {
          DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay) selectFig,
                                        getIsSelectObjectInfo(selectFig),
                                        voltage, stname);
        }
        System.err.println("selectFig = " + selectFig);
        Fig owner=null;
        if (selectFig instanceof FigBay) {
          owner= DBModifyTool.getBayMainFig((FigBay) selectFig);
        }else{
          owner = selectFig;
        }
        System.err.println("owner===" + owner);
        // The part-coding settings are reloaded before the marker is built from them.
        SystemConfig.loadPartCodingConfig();
        // A checked coding box adds the coding marker and a checked naming box adds the naming
        // marker. Only when both are unchecked is the marker removed; the removal runs once in
        // each branch.
        if (PartCodingCheckBox.isSelected()) {
          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                                              (FigBay) selectFig,
                                              ( (FigBay) selectFig).
                                              getCenterEquipmentIdInModel(),
                                              getObjectPartCodingNum(
              getPartCoding(),
              SystemConfig.getPartCodingNumFromBack()),
                                              SystemConfig.
                                              getPartCodingFont(),
                                              SystemConfig_back.
                                              getPartCodingSize(),
                                              SystemConfig_back.
                                              getPartCodingStyle(),
                                              SystemConfig_back.
                                              getPartCodingColor(),
                                              SystemConfig_back.getPartCodingPlace(),
                                              SystemConfig_back.getPartCodingSpace());

        }
        else if(!PartCodingCheckBox.isSelected()&&!partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
              (FigBay) selectFig,
              ( (FigBay) selectFig).getCenterEquipmentIdInModel());

        }
        if (partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                                              (FigBay) selectFig,
                                              ( (FigBay) selectFig).
                                              getCenterEquipmentIdInModel(),
                                              getObjectPartCodingNum(
              partNaming,
              SystemConfig.getPartNamingNumFromBack()),
                                              SystemConfig.
                                              getPartNamingFont(),
                                              SystemConfig_back.
                                              getPartNamingSize(),
                                              SystemConfig_back.
                                              getPartNamingStyle(),
                                              SystemConfig_back.
                                              getPartNamingColor(),
                                              SystemConfig_back.getPartNamingPlace(),
                                              SystemConfig_back.getPartNamingSpace());

        }
        else if(!PartCodingCheckBox.isSelected()&&!partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
              (FigBay) selectFig,
              ( (FigBay) selectFig).getCenterEquipmentIdInModel());

        }
        ((FigBay)selectFig).setDispatchNumber(getPartCoding()); //设置调度编号
        // The figure manager redraws before the panel repaints.
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();

      }
    }
    // Success also returns false. Only the confirm dialogs return true.
    return false;
  }



  /**
   * Builds the message map with the record id ("sid"), object type ("sType") and station key
   * ("sStid").
   */
  public Hashtable getMsg() {
     hMsg = new Hashtable();
     String stid = "";
     String sType = "";
     stid = baseFrame.getPictureName() + "__" +
               getStName();
    try {
        // Any exception leaves sType as "". A figure of another class also gets "".
        if (selectFig instanceof FigBay) {
          sType = hTemp2.get("objecttype").toString().trim();
        }
        else if (selectFig instanceof FigIcon) {
          sType = ( (FigIcon) selectFig).gettablename();
        }
        else if (selectFig instanceof FigBusLine) {
          sType = "busbarsection";
        }
        else if (selectFig instanceof FigCircuitry) {
          sType = "aclinesegment";
        }
        else if (selectFig instanceof FigCircuitryEnd) {
          sType = "aclineend";
        }
        else if (selectFig instanceof FigEnergyComsumer) {
          sType = "energyconsumer";
        }
    }
    catch (Exception e) {
    }

      if (selectFig instanceof FigBay) {
        getVoltId();
      }
      else if (selectFig instanceof FigIcon) {
        FigIcon fIcon = (FigIcon) selectFig;
        System.err.println("connectpinttable   " + fIcon.gettablename());
        if (fIcon.gettablename() != null) {
          if (fIcon.gettablename().equals("xfmr")) {
            getVoltId();
          }
          else {
            getVoltId();
          }
        }
        else {
          getVoltId();
        }
      }
      else {
        getVoltId();
      }

    String key = hHeader.get("keyname").toString().trim();
    // If the key field is not found, index 0 is used and the first field's value becomes the id.
    int kindex = 0;
    for (int a = 0; a < vFieldname.size(); a++) {
      if (vFieldname.elementAt(a).toString().trim().equals(key)) {
        kindex = a;
        break;
      }
    }
    // Row kindex, column 1 holds the key field's value.
    String sid = dataSubTable.getValueAt(kindex, 1).toString();

    hMsg.put("sid", sid);
    hMsg.put("sType", sType);
    hMsg.put("sStid", stid);

    return hMsg;
  }

  public void jButtonUpdate2_actionPerformed(ActionEvent e) {

    // The first call sends "null". Only when it returns true, meaning the user accepted a
    // warning-level failure, is the save repeated with "confirm".
    if (buttonUpdate2Save("null")) {
      buttonUpdate2Save("confirm");
    }
  }
    
    // 校验并保存当前元件的数据行，成功后刷新画面上的相关图元
    private boolean buttonUpdate2Save(String ackOper) {
        System.err.println("调试信息：执行更新保存方法（二）");
    	
        stopEditor(dataSubTable);// 停止编辑

        String keyFieldValue = null;

        if (MyFunc.xml_JobName.equals("")) {
            JOptionPane.showMessageDialog(this.jSplitPaneData,
                    "请先连接Job，然后再进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
            System.err.println("系统提示：请先连接Job，然后再进行此操作！");
            return false;
        }

        int selectedRow = -1;

        if (dataSubTable == null) {
            System.out.println("系统提示：没有数据对象，当前的操作无效。");
            JOptionPane.showMessageDialog(this.jSplitPaneData,
                    "没有数据对象，当前的操作无效。", "系统提示", JOptionPane.WARNING_MESSAGE);
            return false;

        } else {
            selectedRow = dataSubTable.getSelectedRow();
        }

        String objectFather = "";
        String VoltageLevel = "0";
        String objectid = "null";
        String baytype = "null";
        String bayid = "null";

        // A missing baytype or bayid throws inside the try and leaves the text "null".
        try {
            baytype = (hTemp2.get("baytype"))
                    .toString().trim();
            bayid = (hTemp2.get("bayid")).toString()
                    .trim();

        } catch (Exception ex) {

        }

        String objecttype = "";
        try {
         	//支路
        	if (selectFig instanceof FigBay) {
                objecttype = (hTemp2.get("objecttype"))
                        .toString().trim();
                objectid = (hTemp2.get("objectid"))
                        .toString().trim();
            }else if(selectFig instanceof FigIcon){
            	objecttype =((FigIcon)selectFig).gettablename();
            	
            }else if(selectFig instanceof FigBusLine){
            	objecttype="busbarsection";
            }else if(selectFig instanceof FigCircuitry){
            	objecttype="aclinesegment";
            	baytype="Line";
            }else if(selectFig instanceof FigCircuitryEnd){
            	objecttype="aclineend";
            }else if(selectFig instanceof FigEnergyComsumer){
            	objecttype="energyconsumer";
            }else {
            	objecttype="zertu";
            }
        } catch (Exception e) {
            System.err.println("错误："+e.getMessage());
        }
        
        Vector leafdata = new Vector();
        DataNodeMsg leafmsg;
        leafdata.add("Leaf");
        leafdata.add("sType");
        leafdata.add("sType");
        leafdata.add("null");
        leafdata.add("遥信");
        leafmsg = new DataNodeMsg(leafdata);

        String dowenhandle = "init";
        String webipname = "";
        // 第一项为表头，其后每项为一个字段
        Vector eaData = new Vector();
        Hashtable eaHeader = new Hashtable();
        Hashtable one = new Hashtable();

        // For picture "main" and station "st1" this gives "main__st1".
        String formName = baseFrame.getPictureName() + "__" + getStName();

        String pkeyname = (hCurrentHeader2
                .get("keyname")).toString().trim();
        String naming = (hCurrentHeader2
                .get("naming")).toString().trim();

        String frecorid = "null";
        String fprecordid = "null";

        eaHeader.put("dbname",
                (hCurrentHeader2.get("dbname")).toString().trim());
        eaHeader.put("tbname",
                (hCurrentHeader2.get("tbname")).toString().trim());
        eaHeader.put("keyname",
                (hCurrentHeader2.get("keyname")).toString().trim());
        eaHeader.put("father",
                (hCurrentHeader2.get("father")).toString().trim());
        
        // For an xfmr icon the fid is the station ID at the selected station index; staids must
        // stay in step with the combo items, and index -1 (nothing selected) throws. Every other
        // element uses getVoltId().
        if (selectFig instanceof FigBay) {
            eaHeader.put("fid", getVoltId());
        } else if(selectFig instanceof FigIcon){
        	FigIcon f = (FigIcon)selectFig;
        	System.err.println("connectpinttable:" + f.gettablename());
        if(f.gettablename()!=null){
        	if(f.gettablename().equals("xfmr")){//目前只有变压器处理
        		eaHeader.put("fid", staids.get(stNameJComboBox.getSelectedIndex()));
        	}else{
        		eaHeader.put("fid", getVoltId());
        	}
        }else{
        	eaHeader.put("fid", getVoltId());
        }
        }else{
        	eaHeader.put("fid", getVoltId());
        }
        
        eaHeader.put("naming",
                (hCurrentHeader2.get("naming")).toString().trim());
        eaHeader.put("recordid", frecorid);
        eaHeader.put("precordid", fprecordid);
        eaHeader.put("ackoper", ackOper);
        eaData.add(eaHeader);
        
        // Row i of dataSubTable belongs to field i of vCurrentFieldname2 and of the other
        // vCurrent*2 vectors; column 1 holds the value, column 2 the waresign. All these vectors
        // must be at least as long as the field list.
        for (int i = 0; i < vCurrentFieldname2.size(); i++) {
            one.put("fieldname",
                    (vCurrentFieldname2.elementAt(i)).toString()
                            .trim());
            String fieldvalue = (dataSubTable
                    .getValueAt(i, 1)).toString().trim();
            // These two fields pass through getVolID before validation and sending.
            if (vCurrentFieldname2.elementAt(i).toString()
                    .trim().equals("mid_bv_id")
                    || vCurrentFieldname2.elementAt(i).toString()
                            .trim().equals("low_bv_id")) {
                fieldvalue = getVolID(fieldvalue);
            }
            
            // When isZmeter is "1", a row with a mask entry sends the value stored in the shared
            // stValue under its row index as key (row 3 uses key "3"), not the table text. The
            // last match wins, no match keeps the table text, and a null stValue sends "0".
            // vMaskbyte needs an entry for every field row.
            if (isZmeter.equals("1")) {
				if (vMaskbyte.get(i) != null) {
					if (stValue != null) {
						for (Hashtable h : stValue) {
							if (String.valueOf(i).equals(h.get("key"))) {
								fieldvalue = (String) h.get("value");
							}
						}
					} else {
						fieldvalue = "0";
					}
				}
			}
            
            // Taken after the mask substitution, so the key matches the value actually sent.
            if (vCurrentFieldname2.elementAt(i).toString()
                    .trim().equals(pkeyname)) {
                keyFieldValue = fieldvalue;
            }

            // isnull codes "2" and "3" reject an empty value. The message shows a 1-based row, so
            // field 0 is reported as 行=1.
            if ((vCurrentIsnull2.elementAt(i)
                    .toString().trim()).equals("2")
                    || (vCurrentIsnull2.elementAt(i)
                            .toString().trim()).equals("3")) {
                if (fieldvalue.equals("")) {
                    String[] databoxkind = {"行=" + String.valueOf(i+1)+"         列=" + "2",
                            "字段：" + vCurrentFieldchname2.elementAt(i).toString().trim()
                            		+ "（"+vCurrentFieldname2.elementAt(i).toString().trim()+"）",
                            "错误：不能为空，请重新填写后再执行此操作！"};
                    JOptionPane
                            .showMessageDialog(
                                    this.jSplitPaneData,
                                    databoxkind,
                                    "系统提示",
                                    JOptionPane.WARNING_MESSAGE);
                    
                    System.out.println("系统提示：" + vCurrentFieldname2.elementAt(i).toString().trim() + "不能为空。");
                    return false;
                }
            }

            // 检查英语字段
            if (!isDDHEnglish(true, i, 1, vCurrentFieldname2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }
            // 检查字段长度
            if (!isCharLength(true, i, 1, vCurrentFieldtype2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }

            // 检查是否小数
            if (!isFloat(true, i, 1, vCurrentFieldtype2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }
            // 检查是否整数型
            if (!intSyn(i, 1, vCurrentFieldtype2.elementAt(i)
                    .toString().trim(), fieldvalue,
                    vCurrentFieldchname2.get(i).toString())) {
                return false;
            }
            
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("coding")){
            	objectPartCoding = fieldvalue;
            }
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("naming")){
            	objectPartNaming = fieldvalue;
            }
            
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("id")){
            	idKey = fieldvalue;
            }

            one.put("fieldvalue", fieldvalue);
            one.put("fieldtype", vCurrentFieldtype2.elementAt(i)
                    .toString().trim());
            one.put("fieldcode", vCurrentFieldCode2.elementAt(i)
                    .toString().trim());
            one.put("relavalue",
                    vCurrentFieldRelaValue2.elementAt(i)
                            .toString().trim());
            one.put("relavalue",vCurrentFieldRelaValue2.elementAt(i).toString().trim());
            String waresign = (dataSubTable.getValueAt(
                    i, 2)).toString().trim();

            if (waresign.equals("")) {
                waresign = "null";
            }
            one.put("waresign", waresign);
            // The copy is what goes into eaData; one is cleared and reused for the next field, so
            // adding one itself would leave every entry empty.
            eaData.add(new Hashtable(one));
            one.clear();
        }
        
        String groupkeyword ="";
             
        //只插入支路的时候有，其他没有
        if (selectFig instanceof FigBay) {
        	// Only a bay carries a group keyword, read from column 0 of the bay's row in the data
        	// table; for every other element it stays empty.
        	groupkeyword =  getDataTable().getValueAt(
                    iBayOrderPosition, 0).toString().trim();
        }else {
        	groupkeyword = "";
        }
        
        String firstValue = "";
        sameFlag = false;
        Hashtable oneComponentRecord;
        if (getObjectPartCoding() != null && "".equals(getObjectPartCoding())
                && !getObjectPartCoding().equals(oldObjectPartCoding)) {
        	try {
        		oneComponentRecord = ResultFormGdi.bayQueryCommit("common", baytype, bayid, objecttype, bayid,
        				formName, "update", eaData, "", getVoltId(), getObjectPartCoding(), getStName(),
        				pFrame.getPackageName());
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        	if (oneComponentRecord != null) {
        		Hashtable header = (Hashtable) oneComponentRecord.get("header");
        		String htvalue = (header
        				.get("结果")).toString().trim();
        		// Any result other than 失败 means a component with this coding already exists.
        		if (!htvalue.equals("失败")) {
        			System.err.println("===重复的id ＝＝ "
        					+ (header.get("原因"))
        					.toString().trim());
        			if (JOptionPane.showConfirmDialog(this,
        					"输入的元件信息重复，是否关联！", "系统提示：",
        					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        				return false;
        			}
        			//ID重复处理
        			System.err.println("===displayselectobjectinfo");
        			if(selectFig instanceof FigBusLine){
        				FigBusLine f = (FigBusLine) selectFig;
        				//记录撤销动作
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			if(selectFig instanceof FigCircuitry){
        				FigCircuitry f = (FigCircuitry) selectFig;
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			
        			if(selectFig instanceof FigIcon){
        				FigIcon f = (FigIcon) selectFig;
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			try {
        				// After linking, an update is still sent and the method returns false
        				// either way, so the picture update at the end does not run on this path.
        				ResultFormGdi.dataCommit3("common",baytype, bayid,
        						objecttype, groupkeyword, idKey,
        						formName, "update", eaData,
        						pFrame.getPackageName());
        				return false;
        			} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		}

        		// The text "null" in the key field means the record has no key yet, so it is
        		// inserted directly. pkeyname must be one of the field names, or keyFieldValue is
        		// still null here.
        		if (keyFieldValue.equals("null")) {
        			try {
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		} else if (JOptionPane
        					.showConfirmDialog(
        							this,
        							"元件已经修改！是否删除元件("+idKey+")的信息，插入新的元件信息！",
        							"系统提示：", JOptionPane.YES_NO_OPTION,
        							JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        			// 不删除原元件，作为新元件插入
        			System.err.println("===insert");
        			// Entry 0 of eaData is the header, so field entries start at 1. The old
        			// component is kept on this path, so descr and id are sent as "null".
        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("descr")) {
        					System.err.println("descr is here ");
        					table.put("fieldvalue", "null");
        				}
        			}

        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("id")) {
        					table.put("fieldvalue", "null");
        				}
        			}
        			try {
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		} else {
        			// 先删除原元件，再插入新的信息
        			System.err.println("===delete");
        			try {
						// The delete is sent with idKey and eaData while id still holds its old
						// value; the id is blanked only afterwards, so this order must hold.
						ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "delete", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}

        			// Only id is blanked on this path; descr keeps the entered value.
        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("id")) {
        					table.put("fieldvalue", "null");
        				}
        			}
        			System.err.println("===insert");
        			try {
						// 重新插入到表当中
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		}
        	}
        } else {
        	try {
        		oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
        				objecttype, groupkeyword, idKey, formName,
        				"update", eaData,
        				pFrame.getPackageName());
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        }
        
        if (oneComponentRecord != null) {
        	Hashtable header = (Hashtable) oneComponentRecord
        			.get("header");
            String htvalue = (header
                    .get("结果")).toString().trim();
            if (htvalue.equals("失败")) {
                // Codes of 3000 and above ask the user; answering yes is the only way this method
                // returns true. A non-numeric 代码 throws NumberFormatException out of the method.
                if (Integer.parseInt(header.get("代码").toString().trim()) >= 3000) {
                    String[] confirmbox = {
                            "代码：" + header.get("代码").toString().trim(),
                            "原因：" + header.get("原因").toString().trim(),
                            "您是否进行该操作？"};
                    if (JOptionPane.showConfirmDialog(this, confirmbox, "系统提示:",
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        return true;
                    }
                    return false;
                }
                // Keeps the picture update at the end from running after a failed save.
                resultStat = 0;
                // For code 1004 the element is looked up again; a non-failed answer offers to link
                // it to that existing record instead.
                if ("1004".equals(header.get("代码").toString().trim())) {
                	String webNameId = "Branch";

                   try {
                	   Hashtable queryHeader = (Hashtable) ResultFormGdi.figQueryCommit("common",baytype, bayid, objecttype,
								bayid, formName, "update",eaData,webNameId,getVoltId(),getObjectPartCoding(),staids
  								.get(stNameJComboBox.getSelectedIndex()),
  								pFrame.getPackageName()).get("header");
                      String queryValue = (queryHeader.get("结果"))
                               .toString().trim();
                      if (!queryValue.equals("失败")) {
                              if (JOptionPane
                                      .showConfirmDialog(
                                              this,
                                              "该记录已经存在，是否关联？",
                                              "系统提示：",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
                          
                                  return false;
                              }
                          	// The voltage item is parsed as a double and truncated: "110.0" gives
                          	// 110, "35.5" gives 35. A combo with no selection gives a null item
                          	// and throws.
                          	selectFig.set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
                          	String reStr = (queryHeader
                                          .get("原因"))
                                          .toString()
                                          .trim();
                          	if (selectFig instanceof FigBay) {
                          		((FigBay) selectFig).getRecordStoreForBay().setKeywordValue(
                                          reStr);
                                  
                          	}else if(selectFig instanceof FigIcon){
                          		((FigIcon)selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigBusLine){
                          		((FigBusLine) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigCircuitry){
                          		((FigCircuitry) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigCircuitryEnd){
                          		((FigCircuitryEnd) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigEnergyComsumer){
                          		((FigEnergyComsumer) selectFig).setKeyIdInfo(reStr);
                          	}
                          	connectFlag = 1;

                              Hashtable hDisplay = displaySelectObjectInfo(selectFig);
                              if (hDisplay == null || hDisplay.isEmpty()) {
                                  return false;
                              }
                              baseFrame.getDrawPanel().getManager().redraw();
                              baseFrame.getDrawPanel().repaint();
                              // Returns false even after a successful link; the picture has been
                              // redrawn just above.
                              return false;
                          }
                      } catch (Exception ex) {
                          ex.printStackTrace();
                          return false;
                    }
                }

                String[] outbox = {
                        "代码：" + header.get("代码").toString().trim(),
                        "原因：" + header.get("原因").toString().trim()};
                JOptionPane.showMessageDialog(this.jSplitPaneData,
                        outbox, "系统提示：",
                        JOptionPane.WARNING_MESSAGE);
                System.err.println("系统提示：系统保存当前行的数据失败！");
            } else {
            	resultStat = 1;
            	System.err.println("系统提示：系统保存当前行的数据成功！");
            	
            	Hashtable value = (Hashtable) oneComponentRecord.get("value");

            	if (value == null || value.size() == 0) {
            		System.err.println("系统提示：没有取到记录！");
            		return false;
            	}

            	// clear() empties the previous table object itself before the field is pointed at
            	// the server's table.
            	hCurrentValue2.clear();
            	hCurrentValue2 = value;

            	for (int iRecord = 0; iRecord < vCurrentFieldname2.size(); iRecord++) {
            		String jf;
            		String fieldname = (vCurrentFieldname2.elementAt(iRecord))
            				.toString().trim();
            		// A field missing from the response shows as the text "null".
            		if (value.get(fieldname) == null) {
            			jf = "null";
            		} else {
            			jf = (value.get(fieldname))
            					.toString().trim();
            		}
            		if((vCurrentFieldname2.elementAt(iRecord)
            				.toString().trim()).equals("coding")){
            			// Unlike jf, this reads coding directly, so the response must contain it.
            			// Both copies are set, so the next save compares against the saved coding.
            			objectPartCoding = (value.get(fieldname)).toString().trim();
            			oldObjectPartCoding = (value.get(fieldname)).toString().trim();
            		}
        			if (selectFig instanceof FigIcon) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigIcon) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					//若存在子元件关联则将元件配置设为子元件
        					String type_id=((FigIcon)selectFig).getIconType().getType_id();  
        						String consumer_id = "";
        						try{
        							// Each child config either derives this element's own key (the
        							// first "self" entry) or fills a dynamic text box found as
        							// "<fig name, or id when unnamed>@<child id>"; for name "T1"
        							// and child "3" that is "T1@3".
        							ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
            							for (int i = 0; i < arraylist.size(); i++) {
            								AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
            								if ("self".equals(p.getChildType())) {
            									String fieldName = p.getFieldName();
            									KeyID childEquipKeyID = new KeyID(jf).deriveID(fieldName);
            									System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
            									consumer_id = childEquipKeyID.getKeyID();// 得到关联量测值域转换后的KEYID
            			            			
            									break;
            								}
            		        			}
            							
            							// For type 41 the text boxes are filled from zpcount1 rows
            							// found by meter_no instead of from jf.
            							if("41".equals(type_id)){
                									String meter_no = value.get("meter_no").toString().trim();
           											// meter_no goes through Long.parseLong, so only a
           											// number reaches the query; a non-numeric value
           											// throws into the catch below and skips the
           											// remaining text boxes.
           											Vector metervec = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = "+Long.parseLong(meter_no)	);//通过子表查询
           											for (int i1 = 0; i1 < metervec.size(); i1++) {
           												Vector record = (Vector) metervec.get(i1);
           												for (int x = 0; x < arraylist.size(); x++) {
           													AutoUpPicFig p = (AutoUpPicFig) arraylist.get(x);
          													if ("dtext".equals(p.getChildType())) {
           														String id = p.getID();
           														FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())+ "@" + id);
           														if (figDTB != null) {
           															String fieldName = p.getFieldName();
           															// Field names here take the form "key-devtype": for
           															// "p-2" a box is linked only to a row whose devtype
           															// is 2, using key "p". Any other form is logged and
           															// skipped.
           															String[] names = fieldName.split("-");
           															if(names.length==2){
           																String nkey = names[0];
           																if(names[1].equals(String.valueOf(((DataUnit)record.get(1)).getLongData()))){
           																	figDTB.setKeyIdInfo(new KeyID(((DataUnit)record.get(0)).getLongData()).deriveID(nkey).getKeyID());
               															figDTB.setDotLength(p.getPoint());
               															figDTB.setShowSign(p.getPlusminus());
               															figDTB.setIsSign_opp(p.getReverse()==1);
           																}
           															}else{
           																System.err.println("表域名定义有误");
           															}
           														}
          													}
           												}
           											}
        								
        						}else{
        							for (int i1 = 0; i1 < arraylist.size(); i1++) {
        								AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        								if ("dtext".equals(p.getChildType())) {
        									String id = p.getID();
        									FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        											.getFigName())
        											+ "@" + id);
        									if (figDTB != null) {
        										final int tableNo = p.getTableNo();
        										// 关联变压器绕组时，按绕组类型查出对应绕组的ID
        										if (tableNo == 417 && p.getSpeAttribute()!=null && !"-".equals(p.getSpeAttribute())) {
        											String winding = p.getSpeAttribute();
        											// Any attribute other than the two named ones,
        											// including unknown text, maps to type 2.
        											String windingType = null;
        											if ("高压侧绕组".equals(winding)){
        												windingType = "0";
        											}else if ("中压侧绕组".equals(winding)){
        												windingType = "1";
        											}else {
        												windingType = "2";
        											}
        											// The winding lookup keys on the transformer ID from
        											// the freshly saved record, not on jf.
        											String id2 = (new KeyID(String.valueOf(hCurrentValue2.get("id")))).deriveID(null)
        													.getKeyID();
        											try {
        												String windingSql = "select id from ems.ems.transformerwinding where tr_id='"+ escapeSqlLiteral(id2) +"' and wind_type='" + escapeSqlLiteral(windingType) +"'";
        												System.out.println("查询变压器高中低绕组sql："+ windingSql );
        												Vector windingVector = DataClient.RDBCommand(windingSql);
        												// Reassigning jf carries over: later dtext children,
        												// the icon's fallback key and the table cell written
        												// after this loop all get the winding ID instead of
        												// the record ID. An empty result throws, is caught
        												// below and leaves jf unchanged.
        												jf = ((DataUnit) ((Vector) windingVector.get(0)).get(0)).toString();
        											} catch (Exception e) {
        												e.printStackTrace();
        											}
        										}
        										String fieldName = p.getFieldName();
												KeyID oldID = new KeyID(jf),
														newID = oldID.deriveID(fieldName);
												// A non-positive derived key is only logged; the box
												// still receives it.
												if(newID.getKeyIDLong()<=0){
													System.err.println("获取元件:"+oldID.getTableName()+"关联量测值域:"+fieldName+"失败");
												}
        										figDTB.setKeyIdInfo(newID.getKeyID());
        										figDTB.setDotLength(p.getPoint());
        										figDTB.setShowSign(p.getPlusminus());
        										figDTB.setIsSign_opp(p.getReverse()==1);
        									}
        								}
        							}
        						}
            						
            					} catch(Exception e){
                                		// Any failure ends the lookups early; consumer_id keeps
                                		// whatever the self entry already set.
                                		System.err.println("调试信息：KEYID转换出现错误！");
                                }
            					// A self entry wins; without one the element takes the record ID
            					// as is.
            					if(consumer_id != null && !"".equals(consumer_id)){
            						((FigIcon) selectFig).setKeyIdInfo(consumer_id);
            					}else{
            						//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            						((FigIcon) selectFig).setKeyIdInfo(jf);
            					}
            					((FigIcon)selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));

        				} 
        			}
        			if (selectFig instanceof FigBusLine) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigBusLine) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					// Bus lines follow the same self/dtext pattern with a fixed type id.
        					String type_id ="101";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigBusLine) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigBusLine) selectFig).setKeyIdInfo(jf);
            				}
        					((FigBusLine) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				}
        			} 
        			
        			
        			if (selectFig instanceof FigCircuitry) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigCircuitry) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					String type_id ="102";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									KeyID	oldID = new KeyID(jf);
        									// 关联交流线段表时，改用该线段在当前厂站的端点ID
        									if (p.getTableNo() == 415) {
        										// The last matching endpoint row wins; with none,
        										// the line's own ID is kept. stationID needs a
        										// selected station.
        										KeyID endPointID 	= null;
        										String stationID 	= staids.get(stNameJComboBox.getSelectedIndex()),
        											   cableID		= jf;
        										Vector<String> cableID2Select = new Vector<String>();
        										cableID2Select.add("id");
        										Vector<String> filterFields 	 = new Vector<String>(),
        											   filterFieldValues = new Vector<String>();
        										filterFields.add("st_id");filterFields.add("aclnseg_id");
        										filterFieldValues.add(stationID);filterFieldValues.add(cableID);
        										try {
        											// Both values sit inside quoted literals, so their
        											// quotes are doubled first.
        											String endPointSql = "select id from ems.ems.aclineend where st_id='" + escapeSqlLiteral(stationID) + "' and aclnseg_id='" + escapeSqlLiteral(cableID) + "'";
        											Vector endPointVector = DataClient.RDBCommand(endPointSql);
        											for (int i3 = 0; i3 < endPointVector.size(); i3++) {
        												Vector endPointData = (Vector) endPointVector.get(i3);
        												endPointID 		=  new KeyID(endPointData.get(0).toString());
        												System.out.println("对应的端点 ID：" + endPointID);
        											}
        										} catch (Exception e) {
        											e.printStackTrace();
        										}
        										
        										if(endPointID != null)
        											oldID = endPointID;
        									}
        									
        									figDTB.setKeyIdInfo(oldID.deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch(Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				// Lines also take the station name with their key.
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigCircuitry) selectFig).setKeyIdInfo(consumer_id,getStName());
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigCircuitry) selectFig).setKeyIdInfo(jf,getStName());
            				}
        					((FigCircuitry) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));

        				}
        			}
        			if (selectFig instanceof FigCircuitryEnd) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigCircuitryEnd) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				}if(vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")){
        					String type_id ="103";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigCircuitryEnd) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigCircuitryEnd) selectFig).setKeyIdInfo(jf);
            				}
        					((FigCircuitryEnd) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				} 
        			}			
        			if (selectFig instanceof FigEnergyComsumer) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigEnergyComsumer) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				}if(vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")){
        					String type_id ="104";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigEnergyComsumer) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigEnergyComsumer) selectFig).setKeyIdInfo(jf);
            				}
        					((FigEnergyComsumer) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				} 
        			}
        			
        			if(vCurrentFieldname2.elementAt(iRecord).toString().trim().equals("naming")){
        				objectPartNaming = (value.get(fieldname))
    							.toString().trim();
                	}
        			// 按位掩码把数值转换成描述文字
					if (isZmeter.equals("1")) {
						if (vMaskbyte.get(iRecord) != null) {
							Vector vtemp = (Vector) vMaskbyte.get(iRecord);
							String maskbyte = jf;
							// Bit positions follow the order of this row's entries in vMaskbyte,
							// starting at bit 0. jf is rebuilt from scratch, so a mask with no
							// matching bit leaves it empty.
							int beginpos = 0;  
							jf = "";
							for (Object sthh : vtemp) {
								Hashtable ha = (Hashtable) sthh;
								if (isNumber(maskbyte)) {
									if(maskbyte==null||maskbyte.equals("")){
										maskbyte = "0";
									}
									// Tests bit beginpos of the raw number; the shift binds
									// tighter than &. With mask 5 and entries A, B, C, bits 0 and
									// 2 are set, giving "A,C". Shift distances wrap at 32, so
									// entries past the 32nd test low bits again.
									if ((Integer.parseInt(maskbyte) & 1 << beginpos) == 1 << beginpos) {
										if (jf.equals("")) {
											jf = (String) ha.get("descr");
										} else {
											jf = jf + ","
													+ (String) ha.get("descr");
										}
									}
								}
								beginpos = beginpos + 1;
							}
						}
					}
                	// After this, mask rows show description text in column 1; the send path above
                	// takes their values from stValue instead.
                	dataSubTable.setValueAt(jf, iRecord, 1);
                	Object witable = vCurrentIftable2.get(iRecord);
                    String vfieldRelaValue2 = vCurrentFieldRelaValue2.get(iRecord).toString();
                    // The else belongs to the inner test. Rows failing the outer test keep their
                    // column 2 as is; the others get "2" when the value is non-empty and "1" when
                    // it is empty.
                    if(witable!=null&&!vfieldRelaValue2.equals("YES"))
	                	if(!jf.equals(""))
		                	dataSubTable
		                       .setValueAt("2",iRecord,2);
	                	else
	                		dataSubTable
	                       .setValueAt("1",iRecord,2);
                	if(iRecord==0){
                    	firstValue=jf;
                    }
                }
            }
        
        if(resultStat == 1 ){
        	System.err.println("==========操作成功,可以设置画面信息==============");
        	//添加编号名称显示
            SystemConfig.loadPartCodingConfig();
        	System.err.println("objectPartNaming === "+objectPartNaming);
        	String devPartCoding = objectPartCoding;
            // Bays are labelled through the group keyword; other elements are labelled directly
            // with the current coding and naming.
            if(selectFig instanceof FigBay) {
                //关键字为支路的id号
                DBModifyTool.getFigByEquipDescr((FigBay) selectFig, groupkeyword);
                // Labels are removed only when neither PartCodingCheckBox nor partNamingCheckBox
                // is ticked; these are separate from the two boxes tested here.
                if (ObjectPartCodingCheckBox.isSelected()) {
                    //设备部件名
                    IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                            (FigBay) selectFig, groupkeyword,
                            getObjectPartCodingNum(devPartCoding, SystemConfig.getPartCodingNumFromBack()),
                            SystemConfig_back.getPartCodingFont(),
                            SystemConfig_back.getPartCodingSize(),
                            SystemConfig_back.getPartCodingStyle(),
                            SystemConfig_back.getPartCodingColor(),
                            SystemConfig_back.getPartCodingPlace(),
                            SystemConfig_back.getPartCodingSpace());
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(
                                baseFrame.getDrawPanel(),(FigBay) selectFig,groupkeyword);
                }
                if (objectPartNamingCheckBox.isSelected()) {
                    //设备部件名
                	String devPartNaming = objectPartNaming;
                    IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                            (FigBay) selectFig, groupkeyword,
                            getObjectPartCodingNum(devPartNaming, SystemConfig.getPartNamingNumFromBack()),
                            SystemConfig_back.getPartNamingFont(),
                            SystemConfig_back.getPartNamingSize(),
                            SystemConfig_back.getPartNamingStyle(),
                            SystemConfig_back.getPartNamingColor(),
                            SystemConfig_back.getPartNamingPlace(),
                            SystemConfig_back.getPartNamingSpace());
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(
                                baseFrame.getDrawPanel(),(FigBay) selectFig,groupkeyword);
                }
            }else {
                // Outside bays, removal covers all figures of the layer manager with an empty
                // groupkeyword.
                if (ObjectPartCodingCheckBox.isSelected()) {
                	//设备部件名
                	devPartCoding = getObjectPartCoding();
                    IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                            selectFig, devPartCoding,
                            SystemConfig_back.getPartCodingFont(),
                            SystemConfig_back.getPartCodingSize(),
                            SystemConfig_back.getPartCodingStyle(),
                            SystemConfig_back.getPartCodingColor(),
                            SystemConfig_back.getPartCodingPlace(),
                            SystemConfig_back.getPartCodingSpace(), groupkeyword);
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                                baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),groupkeyword);
                }
                if (objectPartNamingCheckBox.isSelected()) {
                	//设备部件名
                	String devPartNaming = objectPartNaming;
                    IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                            selectFig, devPartNaming,
                            SystemConfig_back.getPartNamingFont(),
                            SystemConfig_back.getPartNamingSize(),
                            SystemConfig_back.getPartNamingStyle(),
                            SystemConfig_back.getPartNamingColor(),
                            SystemConfig_back.getPartNamingPlace(),
                            SystemConfig_back.getPartNamingSpace(), groupkeyword);
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                                baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),groupkeyword);
                }
            }
            if(selectFig instanceof FigIcon) {  
            	String type_id=((FigIcon)selectFig).getIconType().getType_id();  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								// The field name is shown as literal text unless it is coding
    								// or naming, which are replaced by the saved values; "descr"
    								// would show as "descr".
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigBusLine) {  
            	String type_id="101";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigCircuitry) {  
            	String type_id="102";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigCircuitryEnd) {  
            	String type_id="103";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }			
            if(selectFig instanceof FigEnergyComsumer) {  
            	String type_id="104";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }					
            baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            // Truncated like the other voltage reads; bus lines also keep it in bus_voltage.
            voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
            if (selectFig instanceof FigBusLine) {
            	bus_voltage =  (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()); 
            	selectFig.setStrokeWhichColor(baseFrame.getDrawPanel().getColorMode());
            	DBModifyTool.modifyEquipDB(baseFrame, selectFig,firstValue,bus_voltage,getStName());
            }
            
            if(selectFig instanceof FigIcon){
            	DBModifyTool.modifyEquipDB(baseFrame, selectFig,firstValue,voltage,getStName());
            }
            
            System.err.println("voltage 333==============="+voltage);
            // When objectName is "Line", selectFig must be a FigBay, or the cast throws.
            if(!objectName.equals("")){
            	if(objectName.equals("Line")){
            	 Hashtable names = new Hashtable();
                 names.put(objectName, firstValue);
            	 DBModifyTool.modifyEquipBayDB(baseFrame,(FigBay)selectFig,names,voltage,getStName());
            	}
             }
        }
        }
        return false;

    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal: "a'b" becomes "a''b". null is
     * returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Single quotes in volName are doubled before it goes into the SQL literal, so O'B is sent as
     * O''B. Blank names and "0" return "" without a query; no matching row or a failed query
     * returns null, so callers must tell "" apart from null.
     */
    private String getVolID(String volName) {
        if (volName == null || volName.trim().equals("") || volName.trim().equals("0")) {
            return "";
        }

        //查询电压等级信息，获取其id
        String strSql = "select id from EMS.EMS.BASEVOLTAGE where name ='" + volName.replace("'", "''") + "'";
        try {
            Vector v = DataClient.RDBCommand(strSql);
            if (v == null || v.size() <= 0) {
                return null;
            }
            // Only the first column of the first row is used, so if several voltage rows share the
            // name, only the first id is returned.
            DataUnit dataUnit = (DataUnit) ( (Vector)v.get(0)).get(0);
            return dataUnit.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getStName() {
        System.err.println("调试信息：执行取厂站名称方法");
        // The name is read from baseFrame once and kept; spaces become "__", so "North Sub" is
        // stored as "North__Sub". A non-empty name is never re-read.
        if (stationName.equals("")) {
            stationName = baseFrame.getStationName().replaceAll(" ", "__");
        }
        return stationName;
    }

    public String getVolt() {

        // A voltage must be selected: getSelectedItem() returns null on an empty combo box, and
        // toString() then throws.
        return vlNameJComboBox.getSelectedItem().toString();

    }

    public String getVoltId() {
        // Returns null when the selected voltage name has no entry in volLevelIdCache.
        return volLevelIdCache.get(getVolt());

    }

    /**
     * The argument is ignored; every call returns the same shared table.
     */
    public Hashtable getIsSelectObjectInfo(Fig selectobject) {
        return bayInfoHashTable;
    }

    public String getPartCoding() {
        return partCoding;
    }

    public String getObjectPartCoding() {
        return objectPartCoding;
    }

    /**
     * Keeps the last m characters, e.g. ("110kV1234", 4) gives "1234". When m is 0 or at least the
     * length, the whole string is returned. m must not be negative, or substring gets a start
     * index past the end.
     */
    public String getObjectPartCodingNum(String str, int m) {
        String str2 = "";
        if (m == 0) {
            return str;
        }
        if (str.length() > m) {
            str2 = str.substring(str.length() - m, str.length());
        } else {
            str2 = str;
        }
        return str2;
    }

    /**
     * The return values are discarded, so this method has an effect only through whatever those
     * getters do when called.
     */
    public void getPartCodInfo() {

        SystemConfig.getPartCodingFont();
        SystemConfig.getPartCodingSize();
        SystemConfig.getPartCodingPlace();
        SystemConfig.getPartCodingSpace();
        SystemConfig.getPartCodingColor();
        SystemConfig.getPartCodingNumFromBack();
    }

    /**
     * 子表数据展示 -- 两个界面的分界线设置
     */
    public void subTableSetDividerLocation() {
        // The divider is placed at an absolute 420 pixels, not a proportion.
        jSplitPaneData.setDividerLocation(420);
    }

    public void jSplitPaneData_componentResized(ComponentEvent e) {
    }

    /**
     * 判断图元的 厂站,电压,公共编码是否被修改
     * @param obj Fig
     * @return boolean
     */
    public boolean modifyFlag(Fig obj) {
        System.err.println("调试信息：执行判断 厂站，电压，公共编码是否被修改 方法");

        boolean bModifyFlag = false;

        // obj must be a FigBay, or the cast throws ClassCastException.
        FigBay figBay = (FigBay) obj;

        //判断电压是否被修改
        System.err.println("getVolt = " + getVolt());
        System.err.println("figBay.get__voltage() = " + figBay.get__voltage());

        // Voltage is compared as text, so a value whose String.valueOf form differs from the combo
        // entry counts as modified.
        final int iVoltModify = getVolt().equals(String.valueOf(figBay.get__voltage())) == false ? 1 : 0;

        // staids must stay in the same order as stNameJComboBox, and a station must be selected
        // (index -1 throws). For ".pic" files the selected station id is compared; for other types
        // the free text in stNameTextField is compared.
        System.err.println("this.getStName() = " + staids.get(stNameJComboBox.getSelectedIndex())); //staid
        System.err.println("figBay.getEquipStName() = " + figBay.getEquipStName());

        //判断厂站是否被修改
        int iStationModify = fileType.equals(".pic") ?
                staids.get(stNameJComboBox.getSelectedIndex()).equals(figBay.getEquipStName()) == false ? 1 : 0 :
                stNameTextField.getText().equals(figBay.getEquipStName()) == false ? 1 : 0;

        //判断公共编码是否被修改
        System.err.println("this.getPartCoding() = " + this.getPartCoding());
        System.err.println("figBay.getDispatchNumber() = " + figBay.getDispatchNumber());

        // partCoding starts as null and must be set before this runs, or equals() throws.
        final int ipartCodingModify = getPartCoding().equals(figBay.getDispatchNumber()) == false ? 1 : 0;

        // A change in any one of voltage, station or coding makes the result true.
        if (iVoltModify == 0 && iStationModify == 0 && ipartCodingModify == 0) {
            bModifyFlag = false;
        } else {
            bModifyFlag = true;
        }

        return bModifyFlag;
    }

    /**
     * 子表数据展示 --添加按钮控件点击后执行
     */
    public void setButton_AppendSucceed() {
        // In bay edit mode Append stays enabled so further data can be added; Update is enabled in
        // both cases.
        if (!baseFrame.getDrawPanel().isBayEditMode()) {
            jButtonAppend.setEnabled(false);
        }
        jButtonUpdate.setEnabled(true);
    }

    /**
     * 子表数据展示 --添加按钮控件点击后执行 无数据返回或数据缺少 则执行本函数！ 因为数据没有保存成功！
     */
    public void setButton_AppendFailed() {
        jButtonAppend.setEnabled(true);
        jButtonUpdate.setEnabled(false);
    }

    /**
     * 判断要展开的开关是否有线控件－有返回1，无则返回0
     * @param obj Fig
     * @return int
     */
    public int getHaveLineFlag(Fig obj) {
        // Returns 1 when any member is a FigCircuitry, but the one-member check below overrides
        // this to 0 even if that member is a circuitry.
        int iHaveLineFlag = 0;
        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                iHaveLineFlag = 1;
            }
        }
        if (bayCons.size() == 1) { //只有数据控件
            iHaveLineFlag = 0;
        }
        return iHaveLineFlag;
    }

    /**
     * 取得线的id  若没有线，则返回null，有则返回最后一个线的id
     * @param obj Fig
     * @return String
     */
    public String getLineId(Fig obj) {
        // When several circuitry figs exist, the last one in bay order wins.
        String lineid = null;
        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                lineid = ( (FigCircuitry) fig).getRecordname();
            }
        }
        return lineid;
    }

    public void setLineIdInModel(Fig obj) {

        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                FigCircuitry figCircuitry = (FigCircuitry) fig;
                // Both a Java null and the literal text "null" count as unset and become "Line";
                // ids already set are left alone.
                if (figCircuitry.getIdInModel() == null || "null".equals(figCircuitry.getIdInModel())) {
                    figCircuitry.setIdInModel("Line");
                }

            }
        }

    }

    /**
     * The reply is requested in "simple" form. The result goes into the static hEmmodelMsg, which
     * all instances share. A failed request or an empty reply returns early and leaves
     * bDBTFileOpen and hEmmodelMsg as they were.
     */
    public void openFile(String fileName, String tempFile, String sModelType,
                         String sFileName, DataNodeMsg rootDataNode) { //自建库模板

        String strstatus = "";
        String sPathName = fileName + "/" + tempFile + "/" + sModelType + "/"
                + sFileName;

        //根据  所在目录， 库模板名称 查询 库模板的结构
        if (sPathName.equals(""))
            return;
        Hashtable hshSendMsg = new Hashtable();
        Vector param = new Vector();
        param.add(sFileName);
        param.add(sPathName);
        param.add("simple");

        Hashtable hshResultMsg = null;
        try {
            hshResultMsg = ResultFormGdi.dbmodelCommit("Dbt_Req_Dbmodel",
                                                       sPathName, param);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        if (hshResultMsg == null || hshResultMsg.isEmpty())
            return;

        try {
            Vector Vec = (Vector) (hshResultMsg.get("nodes"));

            if (Vec == null) {
                System.err.println("警告：　　库模板文件不存在，打开库模板失败！");
                bDBTFileOpen = false;
                // hEmmodelMsg is nulled on failure, so readers must check it for null.
                DataBasePanelData.hEmmodelMsg = null;
            } else {
                bDBTFileOpen = true;
                DataBasePanelData.hEmmodelMsg = getEmmodelMsg(Vec);

            }
        } catch (HeadlessException ex) {
            System.err.println("警告：　　库模板文件不存在，打开库模板失败！");
            bDBTFileOpen = false;
            DataBasePanelData.hEmmodelMsg = null;
        }

    }

    /**
     * Builds "sModelName" from the id of the dbmodel node (the last one wins), "vEmmodelName" as
     * [alias, appset] pairs and "vEmmodelCom" as table-name lists. For example, dbset "A #_# B"
     * gives [A, B]. Nodes without msg are skipped; emmodel nodes must carry memo.header.
     */
    public Hashtable getEmmodelMsg(Vector vec) {
        Hashtable hshReturn = new Hashtable();

        Hashtable hshMsg = new Hashtable();
        Vector AppsetNameVec = new Vector();
        Vector AppsetVec = new Vector();
        Vector DbsetNameVec = new Vector();
        Vector DbsetVec = new Vector();
        Vector TableName = null;
        String sLineId = "";
        Hashtable vhshTemp = new Hashtable();

        for (int i = 0; i < vec.size(); i++) {
            Hashtable hshNodes = (Hashtable) vec.elementAt(i);
            hshMsg = (Hashtable) hshNodes.get("msg");
            Hashtable hshMemo = (Hashtable) hshNodes.get("memo");
            if (hshMsg != null &&
                hshMsg.get("key").toString().trim().equals("dbmodel")) { //库模板名称
                hshReturn.put("sModelName", hshMsg.get("id").toString().trim());
            }
            if (hshMsg != null &&
                hshMsg.get("key").toString().trim().equals("emmodel")) {

                Hashtable hshHeader = (Hashtable) hshMemo.get("header");

                String sDbsetTemp = hshHeader.get("dbset").toString().trim();
                String[] sDbset = sDbsetTemp.split("#_#"); //表分隔符
                TableName = new Vector();
                for (int k = 0; k < sDbset.length; k++) { //表分割后，再去空格
                    TableName.add(sDbset[k].trim());
                }
                if (hshHeader != null) {
                    AppsetNameVec.add(hshNodes.get("alias").toString().trim()); //库模板名称＝》　前面点击看到的
                    AppsetNameVec.add(hshHeader.get("appset").toString().trim()); //库模板中对应的文件
                    // The same AppsetNameVec is reused for every node, so it is copied before
                    // clear(); without the copy every entry would be the same emptied vector.
                    AppsetVec.add(new Vector(AppsetNameVec)); //vector在遍历过程中，必须为重新生成的
                    AppsetNameVec.clear();
                }
                // An empty dbset splits to one empty string, which prints as "[]" and is skipped.
                // vEmmodelCom can therefore be shorter than vEmmodelName, so equal indexes in the
                // two lists need not belong to the same node.
                if (TableName != null &&
                    !TableName.toString().trim().equals("[]")) {
                    DbsetVec.add(new Vector(TableName)); //shemodel中的表个数
                    TableName.clear();
                }
            }

        }
        hshReturn.put("vEmmodelName", new Vector(AppsetVec));
        hshReturn.put("vEmmodelCom", new Vector(DbsetVec));
        return hshReturn;
    }

    public void showDbModel(Vector vec, DataNodeMsg rootDataNode) {
        System.err.println(vec);
        DataNodeMsg nodeMsg = null;
        DataNodeMsg parNodeMsg = null;
        String key = "";
        String descr = "";
        Hashtable hshMsg = new Hashtable();
        Vector vec1 = new Vector();
        Vector rowVec = new Vector();
        Vector vec2 = new Vector();
        Vector title = new Vector();
        String packagename = "";
        String componentname = "";
        String parentname = "";
        String packageid = "";
        String componentptype = "";
        String  parentid="";

        title.add("包");
        title.add("元件");
        title.add("参数");
        title.add("");
        title.add("");
        title.add("");
        title.add("");

        for (int i = 0; i < vec.size(); i++) {
            Hashtable hshNodes = (Hashtable) vec.elementAt(i);
            // A null entry stops processing of all remaining nodes.
            if (hshNodes == null) return;

            Enumeration e = hshNodes.keys();
            Enumeration k = hshNodes.elements();
            String temp = "";
            while (e.hasMoreElements()) {
                temp = (String) e.nextElement();
                Object mmm = k.nextElement();
                System.out.println("name:" + temp + "  value:" + mmm);
            }

            String parent = hshNodes.get("parent").toString().trim();
            descr = hshNodes.get("alias").toString().trim();
            hshMsg = (Hashtable) hshNodes.get("msg");
            Hashtable hshMemo = (Hashtable) hshNodes.get("memo");

            System.out.println("All  alias:" + descr + "   memo:" + hshMemo);
            System.out.println("");

            vec2 = new Vector();
            vec2.add("" + hshMsg.get("key").toString().trim());
            // parentname/parentid and componentname/componentptype carry over to later nodes, so
            // vec must list a package before its orders, and an order before its parameter nodes.
            if (hshMsg.get("key").toString().trim().equals("package")) {
                parentname = hshMsg.get("descr").toString().trim();
                parentid = hshMsg.get("id").toString().trim(); //id 字符串
            } else if (hshMsg.get("key").toString().trim().equals("order")) {
                componentname = hshMsg.get("descr").toString().trim();
                componentptype = hshMsg.get("dtype").toString().trim();

            }
            // vec2 is positional (key, dtype, ptype, id, descr, status), and msg must hold all of
            // these keys, or toString() throws.
            vec2.add(""
                          + hshMsg.get("dtype").toString().trim());
            vec2.add("" + hshMsg.get("ptype").toString().trim());

            vec2.add(hshMsg.get("id").toString().trim());
            vec2.add("" + hshMsg.get("descr").toString().trim());
            vec2.add("" + hshMsg.get("status").toString().trim());
            nodeMsg = new DataNodeMsg(vec2);

            Hashtable vhshTemp = new Hashtable();
            Hashtable vhshTemp2 = new Hashtable();
            Hashtable vhshHeader = new Hashtable();
            String FieldTable = "";
            String sDbsetTemp = "";
            Vector TableName = null;
            if (hshMemo != null) {
                // For emmodel nodes, relation and header are copied, and dbset is split into a
                // table-name list before being stored as the memo.
                if (hshMsg.get("key").toString().trim().equals("emmodel")) { //memo缓存数据
                    vhshTemp.put("relation",
                                 new Vector( ( (Vector)
                                              hshMemo.get("relation"))));
                    Hashtable hshHeader = (Hashtable) hshMemo.get("header");
                    vhshHeader.put("index", hshHeader.get("index").toString().trim());
                    vhshHeader.put("appset",
                                   hshHeader.get("appset").toString().trim());
                    sDbsetTemp = hshHeader.get("dbset").toString().trim();
                    String[] sDbset = sDbsetTemp.split("#_#");
                    TableName = new Vector();
                    for (int k1 = 0; k1 < sDbset.length; k1++) {
                        TableName.add(sDbset[k1].trim());
                    }

                    vhshHeader.put("dbset", new Vector(TableName));
                    vhshTemp.put("emmodel", new Hashtable(vhshHeader));
                    nodeMsg.setMemo(vhshTemp);
                } else {
                    nodeMsg.setMemo(hshMemo);
                }

            }

            //收集exparam标记为1的参数行
            if (hshMsg.get("status").toString().trim().equals("10")) {
                Hashtable vhshTemp1 = (Hashtable) hshMemo.get("header");
                if (vhshTemp1.get("exparam").toString().trim().equals("1")) {
                    rowVec.clear();
                    rowVec.add(parentname);
                    rowVec.add(componentname);
                    rowVec.add("父节点");
                    rowVec.add(parentid);
                    rowVec.add(componentptype);
                    rowVec.add("fid");
                    rowVec.add("char[30]");
                    vec1.add(new Vector(rowVec));
                    rowVec.clear();
                }

                Vector v1field = (Vector) hshMemo.get("fieldname");
                Vector v2field = (Vector) hshMemo.get("fieldchname");
                Vector v3field = (Vector) hshMemo.get("fieldtype");
                Vector vTemp = (Vector) hshMemo.get("exparam");
                // fieldname, fieldchname and fieldtype are read in parallel with exparam and must
                // be at least as long.
                for (int temp2 = 0; temp2 < vTemp.size(); temp2++) {
                    if (vTemp.get(temp2).toString().trim().equals("1")) {
                        rowVec.add(parentname);
                        rowVec.add(componentname);
                        rowVec.add(v2field.get(temp2).toString().trim());
                        rowVec.add(parentid);
                        rowVec.add(componentptype);
                        rowVec.add(v1field.get(temp2).toString().trim());
                        rowVec.add(v3field.get(temp2).toString().trim());
                        vec1.add(new Vector(rowVec));
                        rowVec.clear();
                    }
                }
            }

            // The first node's id is replaced by its dbtpath.
            if (i == 0) {
                nodeMsg.setId(hshNodes.get("dbtpath").toString().trim());
            }
            parNodeMsg = nodeMsg;

        }

    }

    /**
     * Same request in "all" form. On failure it shows a dialog and does not touch bDBTFileOpen or
     * hEmmodelMsg.
     */
    public void openFile(String fileName, String tempFile, String sModelType,
                         String sFileName) { //自建库模板

        String strstatus = "";
        String sPathName = fileName + "/" + tempFile + "/" + sModelType + "/"
                + sFileName;

        //根据  所在目录， 库模板名称 查询 库模板的结构
        if (sPathName.equals(""))
            return;
        Hashtable hshSendMsg = new Hashtable();
        Vector param = new Vector();
        param.add(sFileName);
        param.add(sPathName);
        param.add("all");

        Hashtable hshResultMsg = null;
        try {
            hshResultMsg = ResultFormGdi.dbmodelCommit("Dbt_Req_Dbmodel",
                                                       sPathName, param);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        if (hshResultMsg == null || hshResultMsg.isEmpty())
            return;

        try {
            Vector Vec = (Vector) (hshResultMsg.get("nodes"));

            if (Vec == null) {
                JOptionPane.showMessageDialog(this, "打开库模板失败！", "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
            } else {
                this.showDbModel(Vec);

            }
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(this, "打开库模板失败！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
        }

    }

	   // 显示db数据模型
	  public void showDbModel(Vector allModel)
	  {
		// Entries are read in order, and package and order values carry over from one entry to the
		// next. A package entry must come before the order or center entries that reuse its descr
		// and id. A null entry ends the whole method, so later entries are skipped.
		String alias="";
	    Vector vtData = new Vector();
	    Vector vData = new Vector();
	    Vector vTitle = new Vector();

	    String packagedescr="";
	    String orderdescr="";
	    String packageid="";
	    String orderdtype="";

	    vTitle.add("包");
	    vTitle.add("元件");
	    vTitle.add("参数");
	    vTitle.add("");
	    vTitle.add("");
	    vTitle.add("");
	    vTitle.add("");
		for(int j = 0; j < allModel.size(); j++) {
		Hashtable aclineSeg = (Hashtable)allModel.elementAt(j);
		if(aclineSeg==null) return;
	    Enumeration FieldName = aclineSeg.keys();
	    Enumeration FieldValue = aclineSeg.elements();
	    String rname="";
	    
	    while(FieldName.hasMoreElements())
	    {
	    	rname = (String)FieldName.nextElement();
	    	Object rvalue = FieldValue.nextElement();
	      System.out.println("name:"+rname+"  value:"+rvalue);
	    }
	    // dbmodel信息
	    String parent = (aclineSeg.get("parent")).toString().trim();// 父节点
	    alias=(aclineSeg.get("alias")).toString().trim();// 别名
	    Hashtable msg1=(Hashtable)aclineSeg.get("msg");
	    Hashtable memo=(Hashtable)aclineSeg.get("memo");
	    System.out.println("All  alias:" + alias +"   memo:"+memo);
	    System.out.println("");
	    
	  //   msg信息
		  Vector allnodemsg=new Vector();
		  // DataNodeMsg takes these values by position: key, dtype, ptype, id, descr, status. Keep
		  // that order. A missing key in msg throws NullPointerException on toString().
		  allnodemsg.add(msg1.get("key").toString().trim());//key
	 	  // A dbmodel entry leaves the package and order values unchanged.
	 	  if (msg1.get("key").toString().trim().equals("dbmodel"));
	 	  else if (msg1.get("key").toString().trim().equals("package")){
		 	packagedescr=msg1.get("descr").toString().trim();
		 	packageid=msg1.get("id").toString().trim();
	 	  }
		  else if (msg1.get("key").toString().trim().equals("order")){
		    orderdescr=msg1.get("descr").toString().trim();
		    orderdtype=msg1.get("dtype").toString().trim();
		  }
		  else if (msg1.get("key").toString().trim().equals("center")){
		    orderdescr=msg1.get("descr").toString().trim();
		    orderdtype=msg1.get("dtype").toString().trim();
		  }
	      allnodemsg.add(msg1.get("dtype").toString().trim());//dtype
		  allnodemsg.add(msg1.get("ptype").toString().trim());//ptype
		  allnodemsg.add(msg1.get("id").toString().trim());// id
		  allnodemsg.add(msg1.get("descr").toString().trim());//descr
	
		  allnodemsg.add(msg1.get("status").toString().trim());//status
		  DataNodeMsg curNodemsg=new DataNodeMsg(allnodemsg);//msg
	
		  //   memo信息
		   Hashtable memo2=new Hashtable();
		  
		   Hashtable headtemp = new Hashtable();
		   Vector fieldtemp = new Vector();
	       Vector fieldname = new Vector();
		   Vector fieldtype = new Vector();
		   String[] relation=new String[0];
		   Vector exparam = new Vector();
		   if (memo!=null){
			// An emmodel memo is rebuilt, not stored as given. dbset is split on "#_#" and
			// trimmed, so "a#_# b" becomes [a, b].
			if (msg1.get("key").toString().trim().equals("emmodel")){
			   memo2.put("relation", new Vector((Vector)memo.get("relation")));
			   Hashtable header=(Hashtable)memo.get("header");

			   headtemp.put("index",header.get("index").toString().trim());
			   headtemp.put("appset",header.get("appset").toString().trim());
			   relation=header.get("dbset").toString().trim().split("#_#");
			   fieldtemp.clear();
			   for(int i1=0;i1<relation.length;i1++){
			      fieldtemp.add(relation[i1].trim());
			   }
			   headtemp.put("dbset",new Vector(fieldtemp));
			   memo2.put("emmodel",new Hashtable(headtemp));
		
			   curNodemsg.setMemo(memo2);
			}
			else  curNodemsg.setMemo(memo);
		   }
		   
		   // Status "10" needs a non-null memo holding fieldname, fieldtype, fieldchname and
		   // exparam.
		   if(msg1.get("status").toString().trim().equals("10")){
		   fieldname = (Vector)memo.get("fieldname");
		   fieldtype = (Vector)memo.get("fieldtype");
		   Vector fieldchname=new Vector();
	
		   fieldchname = (Vector)memo.get("fieldchname");
		   exparam = (Vector)memo.get("exparam");
	
		   // A header exparam of "1" adds a leading fid row of type char[30] before the field
		   // rows.
		   if (((Hashtable)memo.get("header")).get("exparam").toString().trim().equals("1")){
			   vData.clear();
			   vData.add(packagedescr);
			   vData.add(orderdescr);
			   vData.add("父节点");
			   vData.add(packageid);
			   vData.add(orderdtype);
			   vData.add("fid");
			   vData.add("char[30]");
			   vtData.add(new Vector(vData));
			   vData.clear();
	
		   }
		   // Index i of exparam also indexes fieldchname, fieldname and fieldtype, so those lists
		   // must be at least as long as exparam.
		   for(int i1=0;i1<exparam.size();i1++){
		      if (exparam.get(i1).toString().trim().equals("1")){
			      vData.add(packagedescr);
			      vData.add(orderdescr);
			      vData.add(fieldchname.get(i1).toString().trim());
			      vData.add(packageid);
			      vData.add(orderdtype);
			      vData.add(fieldname.get(i1).toString().trim());
			      vData.add(fieldtype.get(i1).toString().trim());
			      vtData.add(new Vector(vData));
			      vData.clear();
		      }
	
		   }}
	  }
	  }
  
	  public void setCurMsgMemo2(Vector memo2temp) {
		    
		    // curMsgTemp must be set first. The vector is copied, so later changes to the caller's
		    // vector do not reach the message.
		    curMsgTemp.setMemo2(new Vector(memo2temp));
		  }

	public void clearSelectBay(Fig fig){
	}
	
	/*---------------------------------删除按钮------------------------------------*/
	  
	public void jButtonCancel2_actionPerformed(ActionEvent e)
   {
	 	System.err.println("删除..");
		// Nothing is built or sent until a job is connected.
		if (MyFunc.xml_JobName.equals("")){
			JOptionPane.showMessageDialog(this,"请先连接Job，然后再进行此操作！","系统提示",JOptionPane.WARNING_MESSAGE) ;
			tPrintln("系统提示：请先连接Job，然后再进行此操作！");
			return;
		}
   		Vector msg = new Vector();
   		msg.add("Branch");
	    msg.add("ln111"); // 设备id,name
		msg.add("kv");// 元件关键字
	    msg.add("fzbcb5001"); // 所属id
	  	msg.add("描述描述");// 设备描述
	  	DataNodeMsg curNodemsg=new DataNodeMsg(msg);

	   	String recordid = "";
	   	String records = "init";
	   	Vector vTemp2=new Vector();
	   	Hashtable head = new Hashtable();
	   	Hashtable field = new Hashtable();
	  	String objectType2=objectType;
	  	head.put("dbname",hCurrentHeader2.get("dbname").toString().trim());
        head.put("tbname",hCurrentHeader2.get("tbname").toString().trim());//元件类型名
	    head.put("keyname",hCurrentHeader2.get("keyname").toString().trim()); // 元件关键字
	    head.put("father",hCurrentHeader2.get("father").toString().trim());   // 所属元件
	    head.put("fid","");   // fid
	    head.put("naming",hCurrentHeader2.get("naming").toString().trim());
	    head.put("recordid","null");
	    head.put("precordid","null");
	  	String filevalue="";
	   	String filename="";
	   	String filetype="";
	   	vTemp2.add(head);
	  	// Row i of dataSubTable column 1 pairs with vCurrentFieldname2[i] and
	  	// vCurrentFieldtype2[i].
	  	for (int i=0;i<vCurrentFieldname2.size();i++){
	   			field.put("fieldname",vCurrentFieldname2.elementAt(i).toString().trim());

	   			if (vCurrentFieldname2.elementAt(i).toString().trim().equals("descr")){
	   				filevalue=dataSubTable.getValueAt(i, 1).toString().trim();
	   			}
	   			if (vCurrentFieldname2.elementAt(i).toString().trim().equals("id"))
	   				recordid=dataSubTable.getValueAt(i, 1).toString().trim();
			   field.put("fieldvalue",dataSubTable.getValueAt(i, 1).toString().trim());
	   		   field.put("fieldtype", vCurrentFieldtype2.elementAt(i).toString().trim());
	   		   // A copy is stored because the same field map is cleared and reused for each row.
	   		   vTemp2.add(new Hashtable(field));
	   		   field.clear();
	  	}
	  	String[] str1 =
	     {
	       "系统将删除此节点的信息，是否继续？"
	     };
	  	int delData = JOptionPane.showConfirmDialog(jScrollPaneTable,
				str1, "系统提示：", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	   	// 用户取消删除
		if(delData==1){
			tPrintln("系统提示：系统删除当前行的数据被取消！");
			return;
		}

		 Hashtable hSubTable=null;
	   	// 发送到服务器
	    if (curNodemsg.getDtype().trim().equals("st")||curNodemsg.getDtype().trim().equals("kv")){
	     	// Reset first so a model left by an earlier delete is not reused. The dialog fills it,
	     	// and an empty value means the user backed out, so nothing is sent.
	     	MyFunc.sDeleteModel = "";
			DeleteDialog dlg=new DeleteDialog(pFrame,"删除",true);
			myFunc.openFrmDia(pFrame, dlg, 50, 20);
		    String records2=("delet")+(MyFunc.sDeleteModel);
		    if (MyFunc.sDeleteModel.equals(""))
		    	  return ;

		    try {
		    hSubTable=ResultFormGdi.dataCommit2("common",filename,filetype,objectType2,filetype,records,records2,vTemp2,"",pFrame.getPackageName());
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    	return;
		    }
	    }
	    else{
	    try {
	    hSubTable=ResultFormGdi.dataCommit2("common","null","null",objectType2,recordid,records,"delete",vTemp2,"",pFrame.getPackageName());
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    	return;
	    }
	    }

	     // 若操作成功
	    if (hSubTable==null) {
	       return ;
	    }
	    if (hSubTable.isEmpty()) {
	      return ;
	    }
	    else{
	    		Hashtable headSubTable=(Hashtable)hSubTable.get("header");
	    		// The server reports failure in the header; its code and reason are shown to the
	    		// user.
	    		if (headSubTable.get("结果").toString().trim().equals("失败")){
	    			String[] str =
	    		     {
	    		       "代码：" + headSubTable.get("代码").toString().trim()
	    		       ,"原因：" + headSubTable.get("原因").toString().trim()
	    		     };
	    			JOptionPane.showMessageDialog(this, str,
	    		            "系统提示：", JOptionPane.WARNING_MESSAGE);
	    			tPrintln("系统提示：系统删除当前行的数据失败！");
	    			return;
	    		}
	    		tPrintln("系统提示：系统删除"+curNodemsg.toString()+"成功！");
	    	}
	    System.out.println("selectFig"+selectFig);
	   	    
	    // The drawing is cleaned up only after the server delete succeeds. selectFig must be
	    // non-null here.
	    if(selectFig instanceof FigBay){
					
			IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(), (FigBay)selectFig,(String)dataTable.getValueAt(dataTable.getSelectedRow(), 0));
	    }
	    delFigBayId(selectFig,(String)dataSubTable.getValueAt(0, 1));
	    
	    selectFig.setRecordname(null);
	    if (selectFig instanceof FigIcon)
	    {
	    	((FigIcon)selectFig).setKeysList(null);
		}
	    Hashtable hashtable3=displaySelectObjectInfo(selectFig);
	    // The redraw is skipped when the figure yields no object info.
	    if(hashtable3==null||hashtable3.isEmpty())
	    	return;
	    
	    baseFrame.getDrawPanel().getManager().redraw();
	    baseFrame.getDrawPanel().repaint();
	}
	
	/**
	 * 鼠标点击数据表
	 */ 
	public void mouseDataTableClick(MouseEvent e)
	{
		int temp= e.getModifiers();
		
			
		// A bit test, so a left click still counts when other modifier bits are set.
		if((temp&InputEvent.BUTTON1_MASK)!=0)//捕获按下左键事件
		{
			if (jCheckBoxExpanded.isSelected())
			{
				jTabbedPane2.removeAll();
				jTabbedPane2.repaint();
				jTabbedPane3.removeAll();
				jTabbedPane3.repaint();
			}
			
			Point pt = e.getPoint();
			int col = getDataTable().columnAtPoint(pt);
			int row = getDataTable().rowAtPoint(pt);
			try
			{
			 jLabelRow.setText(String.valueOf(row+1));
			 jLabelCol.setText(String.valueOf(col+1));
			}
			catch(Exception exc)
			{
				
			}
			
			int start = -1;
			
			// vTemp[0] holds the first data row, and rows above it are header rows. With vTemp
			// empty, start is -1, and only a click outside any column stops here.
			if(vTemp.size()>0)
				start = ((Integer)vTemp.elementAt(0)).intValue();
			
			if(col<0||row<start)//数据表头
				return;

			// The table is locked under a wait cursor (3). Both are restored after the try below,
			// which absorbs its exceptions.
			pFrame.tableLocked = true;
			getDataTable().setCursor(new Cursor(Cursor.WAIT_CURSOR));
						
            sOrderDescr="";
			sOrderDescr = getDataTable().getValueAt(row, 0).toString().trim();
			 objectName=sOrderDescr;
            try {
				  
  
				  if(vTemp.size()>=2)
				  {
					  	iBayOrderPosition=row; // 记录用户当前点击的父节点
						String baytype = "";
						String baybid = "";
						String objecttype = "";
						String objectid = "";

						baytype = ((Hashtable)vTemp.elementAt(1)).get("group_type").toString().trim();
						baybid = ((Hashtable)vTemp.elementAt(1)).get("id").toString().trim();
						String pname=getDataTable().getValueAt(row, 0).toString().trim() ;
						// With haveLineFlag set, a row named Line maps to aclinesegment instead of
						// a vTemp[2] lookup.
						if(haveLineFlag==1&&pname.equals("Line")){
							  objecttype = "aclinesegment";
						}
						else{
						  	// vTemp[2] holds data rows only, so it is indexed by row - start.
						  	objecttype = ((Hashtable)((Vector)vTemp.elementAt(2)).elementAt(row-start)).get("tbname").toString().trim();
						}
						try{
				            objectid = getDataTable().getValueAt(row, 1).toString().trim();
						}
						catch(Exception et){
					        	// A missing column-1 value becomes an empty object id.
					        	objectid="";
						}

						
						hTemp2.clear();
						hTemp2.put("baytype", baytype);
						hTemp2.put("bayid", baybid);
						hTemp2.put("objecttype", objecttype);
						hTemp2.put("objectid", objectid);
						
						Hashtable allmsg=ResultFormGdi.getSelfAllMsg("common",baytype,baybid,objecttype,objectid, pFrame.getPackageName());
						if(allmsg!=null&&!allmsg.isEmpty())
						{
						  	// 打开元件页
						  	if (jCheckBoxExpanded.isSelected())
	                        {
		                        try
		                        {
		                           jTabbedPane2.add(jPanelSub, "元件");
		                        }
		                        catch (Exception ex)
		                        {
		                        }//end catch
		                            showBaySubProperty(allmsg);
	                        }//end if
						}
				  }
				}
                catch (Exception exe)
                {
                	
                } 
				getDataTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				pFrame.tableLocked = false;

	}//end e.getModifiers()
	
	// An exact match, so a right click fires only with no other modifier bits set.
	if(temp==InputEvent.BUTTON3_MASK)//捕获按下右键事件
	{
		autoSetProtect(protectInfo);
	}
	
	}
	   protected void jCheckBoxExpanded_actionPerformed(ActionEvent e)
	   {
		   int sizeDataTree;
	     if (jCheckBoxExpanded.isSelected())
	     {

	    	 // The lower pane gets 400 pixels. With a 900-pixel-high split pane, the divider goes
	    	 // to 500.
	    	 jSplitPaneDataExp.setDividerLocation(400);

	      int sizeData = new Double(jSplitPaneData.getSize().getHeight()).intValue();
	      int sizeDataSub = sizeData - 400;
	      jSplitPaneData.setDividerLocation(sizeDataSub);
	      jSplitPaneData.setDividerSize(5);
	      if(jCheckBoxExpanded.getText().equals("扩展"))
	      {
	    	  jTabbedPane2.removeAll();
	    	  try
        	  {
	    	     showExpanded(getDataTable().getSelectedRow());
        	  }
        	  catch(Exception exe)
        	  {     		
        	  }
	      }
	      else if(jCheckBoxExpanded.getText().equals("元件"))
	      {
	    	  jTabbedPane2.removeAll();
	    	  try
        	  {
                  jTabbedPane2.add(jPanelSub, "元件");
        	  }
        	  catch(Exception ex)
        	  {
        	  }           	    
	      }
	      
	      bExpend = true;
	    }
	    else
	    {
	      jCheckBoxExp.setSelected(false);

	      sizeDataTree = new Double(jSplitPaneData.getSize().getHeight()).
	          intValue();
	      // A divider at the full height with size 0 hides the lower pane.
	      jSplitPaneData.setDividerLocation(sizeDataTree);//数据表不可见
	      jSplitPaneData.setDividerSize(0);
	      bExpend = false;
	    }
	  }
	   public BaseFrame getBaseFrame(){
			return this.baseFrame;
		}
		@SuppressWarnings("unchecked")
		public FigDTextbox findDTextBoxByPid(String pid){
			
			// Returns the first text box whose parent id equals pid, or null when none matches.
			// pid must be non-null.
			for (Fig fig : baseFrame.getDrawPanel().getManager().getAllFigs()) {
				if(fig instanceof FigDTextbox){
					
					if(pid.equals(((FigDTextbox)fig).getParentId()))
						return (FigDTextbox)fig;
				}
			}
			return null;
		}
    /**
     * 通过FigTextbox的parentId查找FigTextbox,用于文本编辑状态的目标元素是文本框时
     *
     * @param parentId String
     * @return FigTextbox
     */
    public FigTextbox findTextBoxByPid(String parentId){
    	for (Fig fig : baseFrame.getDrawPanel().getManager().getAllFigs()) {
    		if(fig instanceof FigTextbox){
    			FigTextbox figText = (FigTextbox)fig;
    			// parentId must not be null, since equals is called on it; a figure whose parent
    			// id is null simply never matches.
    			if(parentId.equals(figText.getParentId())){
    				return figText;
    			}
    		}
    	}
    	// The first matching text box in the order getAllFigs returns wins; with no match the
    	// caller gets null.
    	return null;
    }

  //显示调度支路属性
    public void showDollyBreakerProperty(Hashtable dollybreaker) {
       int iGridNumber5Big = 0;
       Hashtable hConsult = new Hashtable();
       Hashtable hConsult2 = new Hashtable();
       Hashtable hConsult3 = new Hashtable();
       Vector vDefault = new Vector();
       Vector vDefaultvalue = new Vector();
       Vector vFieldname = new Vector();
       Vector vFieldchname = new Vector();
       Vector vFieldtype = new Vector();
       Vector vIsnull = new Vector();
       Vector vPrev_value = new Vector();
       Vector vNext_value = new Vector();
       Vector vIftable = new Vector();
       Vector vReltable = new Vector();
       Hashtable hIsnullDescr = new Hashtable();
       Vector vFieldCode = new Vector();
       Hashtable hCode = new Hashtable();
       Hashtable hValue = new Hashtable();
       Vector vRelaValue = new Vector();
       Hashtable hValue2 = new Hashtable();
       Hashtable header = new Hashtable();
       Vector vButList = new Vector();
       vButList.add("1");
       vButList.add("3");
       vButList.add("4");
       vButtonsState = vButList;
       this.setOperationButtons(vButList);
       this.jButtonPreferred.setEnabled(false);
       this.jCheckBoxRow.setSelected(true);
       this.jCheckBoxCol.setSelected(true);
       this.jCheckBoxExpanded.setEnabled(true);
       this.jCheckBoxExpanded.setLabel("元件");
       this.jCheckBoxDrag.setEnabled(true);
       // doClick rather than setSelected(false), so the drag box's own listeners run when it is
       // cleared.
       if (this.jCheckBoxDrag.isSelected()) {
           this.jCheckBoxDrag.doClick();
       }
       initDataView();
       //初始化子表数据显示
       this.jTabbedPane2.removeAll();
       try{
       this.jTabbedPane2.add(this.jPanelSub, "元件");
       }catch(Exception e){
       }
       // Putting the divider at the full pane height gives all of the split to the top component.
       int iHeight1 = new Double(jSplitPaneData.getSize().getHeight()).intValue();
       jSplitPaneData.setDividerLocation(iHeight1);
       jLabelMainStatus.setText("当前对象：" + getTreeLastPath());
       Hashtable props = dollybreaker;
       // The entries used here must all be present: a missing fieldchname, isnull or
       // dollyBreakerValue throws at the first use.
       vFieldchname = (Vector) props.get("fieldchname");
       vFieldtype = (Vector) props.get("fieldtype");
       vIsnull = (Vector) props.get("isnull");
       vPrev_value = (Vector) props.get("dollyBreakerValue");
       vNext_value = (Vector) props.get("defaultvalue");
       Vector vMask = (Vector) props.get("maskbyte");

       // isnull is copied into vIsnullAll, and that one vector is shared by the table model and
       // the value-column renderer.
       vIsnullAll=new Vector();
       vIsnullAll.addAll(vIsnull);
       this.tm = new ReadOnlyTableModel("Branch", vIsnullAll);
       this.tm.setRowCount(vFieldchname.size());
       this.tm.setColumnCount(2);
       //显示数据
       setDataTableStyle(); //初始化表的总体风格和标题
       int iRow2 = 0;
       int iDefault3 = -1;
       // dollyBreakerValue must have at least as many non-null entries as fieldchname, or this
       // loop throws.
       for (int i = 0; i < vFieldchname.size(); i++) {
           //设定名称列和值列
           this.getDataTable().setValueAt(vFieldchname.elementAt(i).toString().trim(), i, 0);
           this.getDataTable().setValueAt(vPrev_value.get(i).toString().trim(), i, 1);
       }
       RowCellRenderer rowCellRenderer1 = new RowCellRenderer(0, 0,
           this.jScrollPaneTable.getBackground(), null, -1);
       this.getDataTable().getColumnModel().getColumn(0).
           setCellRenderer(rowCellRenderer1);
       RowCellRenderer rowCellRenderer2 = new RowCellRenderer(0, 2,
           this.jScrollPaneTable.getBackground(), vIsnullAll, iDefault3);
       this.getDataTable().getColumnModel().getColumn(1).
           setCellRenderer(rowCellRenderer2);

       //使第一项处于选中状态
       this.getDataTable().setRowSelectionInterval(0, 0);
       jScrollPaneTable.getViewport().removeAll();
       jScrollPaneTable.getViewport().add(getDataTable());
       // The column box was just set to selected, so this click always clears it and fires its
       // listeners.
       this.jCheckBoxCol.doClick();

       // iRow2 is never changed, so the row label always starts at 0.
       jLabelRow.setText(String.valueOf(iRow2));
       jLabelCol.setText(String.valueOf(0));
       //初始化监听器
       getDataTable().addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               dataTable_keyPressed(e);
           }

           public void keyReleased(KeyEvent e) {
               dataTable_keyReleased(e);
           }
       });
       getDataTable().addMouseMotionListener(new MouseMotionAdapter() {
           public void mouseMoved(MouseEvent e) {
               dataTable_mouseMoved(e);
           }
       });
       getDataTable().addMouseListener(new MouseAdapter() {
           public void mousePressed(MouseEvent e) {
               dataTable_mousePressed(e);
           }
           public void mouseClicked(MouseEvent e){
        	   mouseDataTableClickDollyBreaker(e);
           }

       });

       if (getDataTable() != null) {
           EditorSubTableCellListener etcl = new EditorSubTableCellListener();
           etcl.addListenTo(this.getDataTable()); //加细节安全控制的监听器
           //处理字符型细节安全;
           etcl.getMask(vMask);
       }
       this.getDataTable().setDefaultEditor(Object.class, new DefaultCellEditor(new TextFieldMenu()));
    }
    
  //初始化调度支路子表数据：第一列为名称，第二列为值域
    private void initDollyBreakerSubTable(Hashtable dollySubTableInfo) {
        vFieldname = (Vector) dollySubTableInfo.get("fieldname");//数据库字段名
        vCurrentDefaultvalue2 = (Vector) dollySubTableInfo.get("defaultvalue");//默认值
        vCurrentFieldname2 = (Vector) dollySubTableInfo.get("fieldname");
        vCurrentFieldchname2 = (Vector) dollySubTableInfo.get("fieldchname"); //字段的名称
        vCurrentFieldtype2 = (Vector) dollySubTableInfo.get("fieldtype");
        vCurrentIsnull2 = (Vector) dollySubTableInfo.get("isnull");
        vCurrentIftable2 = (Vector) dollySubTableInfo.get("iftable");
        vCurrentReltable2 = (Vector) dollySubTableInfo.get("reltable");
        hCurrentValue2 = (Hashtable) dollySubTableInfo.get("value");
        hCurrentHeader2 = (Hashtable) dollySubTableInfo.get("header");
        hHeader = (Hashtable) dollySubTableInfo.get("header");
        vMaskbyte = (Vector) dollySubTableInfo.get("maskbyte");
        // The header must contain "tbname", or this line throws.
        sTbname = hHeader.get("tbname").toString().trim();
        /**
         * 取出相关表信息
         */
        vCurrentFieldCode2 = (Vector) dollySubTableInfo.get("fieldcode"); //取得各个字段ID
        vCurrentFieldRelaValue2 = (Vector) dollySubTableInfo.get("relavalue");
        Vector isNullMsg = (Vector) dollySubTableInfo.get("isnull");

        // The column count is set right after the model is built, so the three columns below exist
        // before the table is made.
        this.tmSub = new ReadOnlyTableModel("Branch", isNullMsg, vCurrentIftable2);
        this.tmSub.setColumnCount(3);
        this.tmSub.setRowCount(vCurrentFieldchname2.size());
        this.dataSubTable = new JTable(this.tmSub);
        this.dataSubTable.setFont(new Font("宋体", Font.PLAIN, 12));
        this.dataSubTable.setRowHeight(20);
        this.dataSubTable.setSelectionForeground(Color.white);
        this.dataSubTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        this.dataSubTable.getTableHeader().setReorderingAllowed(false);
        this.dataSubTable.setRowSelectionAllowed(false);
        this.dataSubTable.setCellSelectionEnabled(true);
        this.dataSubTable.setSelectionForeground(Color.white);
        // Turning auto-creation off keeps the three column headers and widths below if the model's
        // structure changes later.
        this.dataSubTable.setAutoCreateColumnsFromModel(false);
        this.dataSubTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        this.dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        this.dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        this.dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // The minimum width is lowered first because a TableColumn clamps its preferred width to
        // its minimum (15 by default). This leaves column 2 in the model but gives it no visible
        // width.
        this.dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
        this.dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);
    }

  //构造默认的调度支路信息
    private Hashtable constructDbMsg(Hashtable dollybreaker) {
    //默认值
    Vector vDefaultvalue = new Vector();
    // defaultvalue, isnull, fieldchname and dollyBreakerValue are parallel lists of 7 entries, one
    // per row; keep their lengths and order in step.
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("0");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    dollybreaker.put("defaultvalue", vDefaultvalue);

    Vector vIsnull = new Vector();
    vIsnull.add("2");
    vIsnull.add("2");
    vIsnull.add("4");
    vIsnull.add("4");
    vIsnull.add("2");
    vIsnull.add("4");
    vIsnull.add("4");
    dollybreaker.put("isnull", vIsnull);

    Vector vFieldchname = new Vector(); //字段的名称
    vFieldchname.add("调度号");
    vFieldchname.add("双重命名");
    vFieldchname.add("电压类型");
    vFieldchname.add("电压等级");
    vFieldchname.add("所属应用");
    vFieldchname.add("断路器");
    vFieldchname.add("刀闸");
    dollybreaker.put("fieldchname", vFieldchname);

    Vector vPrev_value = new Vector();
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    dollybreaker.put("dollyBreakerValue", vPrev_value);

    Vector vMask = new Vector(); //掩码

    //掩码的描述
    Vector hMaskdescr = new Vector();
    Hashtable hIsnullDescr = new Hashtable();
    hIsnullDescr.put("descr", "小车开关");
    hIsnullDescr.put("bytename", "普通开关");
    hIsnullDescr.put("modify", "1");
    hIsnullDescr.put("pos", "1");
    hMaskdescr.add(hIsnullDescr);

    //掩码2的描述
    Vector hMaskdescr2 = new Vector();
    Hashtable hIsnullDescr2 = new Hashtable();
    hIsnullDescr2.put("descr", "scada");
    hIsnullDescr2.put("bytename", "1");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "1");
    // A copy is added because hIsnullDescr2 is cleared and reused for the next entry. Adding the
    // instance itself would leave every list element pointing at the last, cleared table.
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "pas");
    hIsnullDescr2.put("bytename", "scada");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "2");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dts");
    hIsnullDescr2.put("bytename", "1");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "4");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "fes");
    hIsnullDescr2.put("bytename", "2");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "8");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "agc");
    hIsnullDescr2.put("bytename", "pas");
    hIsnullDescr2.put("modify", "1");
    // The pos values are distinct powers of two: 1 through 128, then 4096 and 32768.
    hIsnullDescr2.put("pos", "16");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "avc");
    hIsnullDescr2.put("bytename", "0");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "32");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "wams");
    hIsnullDescr2.put("bytename", "4");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "64");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dscada");
    hIsnullDescr2.put("bytename", "dts");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "128");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dsa");
    hIsnullDescr2.put("bytename", "0");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "4096");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "public");
    hIsnullDescr2.put("bytename", "8");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "32768");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));
    hIsnullDescr2.clear();

    // The list ends up with 12 slots. setSize(10) gives ten nulls (0-9), add puts hMaskdescr at
    // 10, and add(4, ...) inserts hMaskdescr2 at 4, shifting the old 4-10 up by one. The result is
    // hMaskdescr2 at 4, hMaskdescr at 11, and null everywhere else. Index 4 lines up with the
    // fifth field row.
    vMask.setSize(10);
    vMask.add(hMaskdescr);
    vMask.add(4, hMaskdescr2);
    dollybreaker.put("maskbyte", vMask);

    return dollybreaker;
  }

  /**
   * 监听双列数据列表表格上的鼠标单击动作
   * 左键：设置当前参数表的焦点 (行，列) 号，显示当前元件的子表信息；
   * 右键：处理字符型细节安全
   */
  public void mouseDataTableClickDollyBreaker(MouseEvent e){
		int modifiers = e.getModifiers();
		// This tests a bit, so a left click still matches with modifier keys held.
		if(((modifiers & InputEvent.BUTTON1_MASK) != 0)) {//单击鼠标左键
			int iRow, iCol;
			iRow = iCol = -1;
			//改变按钮状态
			if (this.jCheckBoxExpanded.isSelected()) {
				this.jTabbedPane2.removeAll();
				this.jTabbedPane2.repaint();
				this.jTabbedPane3.removeAll();
				this.jTabbedPane3.repaint();
			}
			//获取行列位置坐标
			Point p = e.getPoint();
			iCol = getDataTable().columnAtPoint(p);
			iRow = getDataTable().rowAtPoint(p);
			try {
				// Shown 1-based; a click outside any cell gives -1 and is shown as 0.
				jLabelRow.setText(String.valueOf(iRow + 1));
				jLabelCol.setText(String.valueOf(iCol + 1));
			}
			catch (Exception ex) {
			}

			//跳出不必要的部分
			if (iCol < 0 || iRow < 0) {
				return;
			}
			//处理选中的行列
			actionSpecColRowSelection(iRow, iCol);
		}
	     // The test is equality, so a right click with Shift or Ctrl held does not match.
	     if(modifiers == InputEvent.BUTTON3_MASK ){  //点右健
	        //处理字符型细节安全
	        autoSetProtect(protectInfo);
	     }
  }

  //指定行列选中操作
  private void actionSpecColRowSelection(int iRow, int iCol) {
    // Each exit below must clear tableLocked and restore the cursor; both the early return and the
    // normal path do so.
    pFrame.tableLocked = true; //表锁

    getDataTable().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    //现正在选中的行中的名称用于区分是“断路器”还是“刀闸”
    sOrderDescr = this.getDataTable().getValueAt(iRow, 0).toString().trim();
    objectName =sOrderDescr;
    String sType=null;
    // Only the rows named 断路器 and 刀闸 lead to a lookup; any other row only updates sOrderDescr and
    // objectName.
    if ("断路器".equals(sOrderDescr)) {
        sType="breaker";
     }
     else if ("刀闸".equals(sOrderDescr)) {
     sType="disconnector";
     }

    String sDollyBreakerName = this.getDataTable().getValueAt(iRow, 1).toString().trim();
 	if(sType!=null && sDollyBreakerName!=null && !sDollyBreakerName.trim().equals("")){
 		 try {
 		     Hashtable dollybreaker;
 		    dollybreaker = ResultFormGdi.getSelfAllMsg("common", sType, sDollyBreakerName, sType, sDollyBreakerName, pFrame.getPackageName());
 		    // A null or empty result leaves the sub-table as it was.
 		    if (dollybreaker==null || dollybreaker.isEmpty()){
 		    	getDataTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 		    	pFrame.tableLocked = false;
 		    	return;
 		    }
 		    //初始化子表数据显示
 		   if (this.jCheckBoxExpanded.isSelected()) {
	 		   try{
	                // The left-click handler emptied jTabbedPane2 when the expanded box is
	                // selected, so the panel is added back before it is filled.
	                this.jTabbedPane2.add(this.jPanelSub, "元件");
	                }catch(Exception e1){
	                }
 		       showDollyBreakerSubProperty(dollybreaker);
 		   }
         }
 		 catch (Exception e) {e.printStackTrace();}
 	}

    getDataTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    //互斥进入表格数据点击操作自定义标示
    pFrame.tableLocked = false; //解锁
  }

    /**
     * 显示间隔类节点中的某一元件的详细属性
     * @param abc 元件的域信息、值和表头
     */
    public void showDollyBreakerSubProperty(Hashtable abc){
        System.err.println("调试信息：执行   显示间隔类节点中的某一元件的详细属性");

        // The update and cancel buttons stay disabled until something is edited in the newly shown
        // data.
        ObjectPartCodingCheckBox.setSelected(false);
        jButtonUpdate2.setEnabled(false);
        jButtonCancel2.setEnabled(false);

        hHeader=new Hashtable();
        vFieldname=new Vector();

        //所有域的isnull标识统一置为"4"
        Vector vCurrentIsnull3 = (Vector) abc.get("isnull");
        // This clears and refills the same vector the caller passed in, so every field's isnull
        // flag becomes "4". vCurrentIsnull2 below points to this same vector, and the table model
        // and the column 1 renderer both use it.
        int vCurrentIsnullLength=vCurrentIsnull3.size();
        vCurrentIsnull3.clear();
        for (int i = 0; i < vCurrentIsnullLength; i++) {
            vCurrentIsnull3.add("4");
        }
        vFieldname=(Vector)abc.get("fieldname");
        vCurrentDefaultvalue2=(Vector)abc.get("defaultvalue");
        vCurrentFieldname2=(Vector)abc.get("fieldname");
        vCurrentFieldchname2=(Vector)abc.get("fieldchname");
        vCurrentFieldtype2=(Vector)abc.get("fieldtype");
        vCurrentIsnull2=(Vector)abc.get("isnull");
        vCurrentIftable2=(Vector)abc.get("iftable");
        vCurrentReltable2=(Vector)abc.get("reltable");
        hHeader=(Hashtable)abc.get("header");
        hCurrentHeader2=(Hashtable)abc.get("header");
        hCurrentValue2=(Hashtable)abc.get("value");
        vMaskbyte=(Vector)abc.get("maskbyte");
        sTbname=hHeader.get("tbname").toString().trim();
        vCurrentFieldCode2=(Vector)abc.get("fieldcode");//得到子实体
        vCurrentFieldRelaValue2 = (Vector)abc.get("relavalue");

        initDataView();//初始化界面

        // Any earlier tabs are dropped so that only the component tab shows.
        jTabbedPane2.removeAll();

        try {
            jTabbedPane2.add(jPanelSub, "元件");
        } catch (Exception e) {}

        jLabelSub.setText("元件：" + hHeader.get("tbchname").toString().trim() + "（" +
                          hHeader.get("tbname").toString().trim() + "）");
        jLabelSub.setFont(new Font("宋体",Font.PLAIN,12));

        objectType=hHeader.get("tbname").toString().trim();

        //keyid
        String sKeyField = hHeader.get("keyname").toString().trim();

        //计算关键字段序号
        int keyIndex=0;
        // If no field name matches keyname, keyIndex stays 0 and myFunc.iKeyField keeps its
        // previous value.
        for (int i = 0; i < vFieldname.size(); i++) {
            if (vFieldname.elementAt(i).toString().trim().equals(sKeyField)) {
                keyIndex = i;

                myFunc.iKeyField = i;
                break;
            }
        }

//以下表格内容

        tmSub = new ReadOnlyTableModel("Branch", vCurrentIsnull2, vCurrentIftable2);

        tmSub.setColumnCount(3);
        tmSub.setRowCount(vCurrentFieldchname2.size());
        dataSubTable = new JTable(tmSub);
        dataSubTable.setFont(new Font("宋体",Font.PLAIN,12));
        dataSubTable.setRowHeight(20);
        dataSubTable.setSelectionForeground(Color.white);//设置所选的行的前景颜色
        dataSubTable.getTableHeader().setFont(new Font("宋体",Font.PLAIN,12));//设置表头的字体
        dataSubTable.getTableHeader().setReorderingAllowed(false);
        dataSubTable.setRowSelectionAllowed(false);
        dataSubTable.setCellSelectionEnabled(true);
        dataSubTable.setSelectionForeground(Color.white);
        // This keeps the table from rebuilding its columns from the model, which would drop the
        // headers, widths and renderers set below.
        dataSubTable.setAutoCreateColumnsFromModel(false);//防止自动创建每一列
        dataSubTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		// Minimum and preferred width 0 keep the flag column hidden, though it still holds values
		// and reacts to clicks.
		dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
		dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);

        //初始化表格右侧展开按钮
        jCheckBoxExp.setEnabled(false);
        jCheckBoxExp.setSelected(false);
        jCheckBoxWarehouse.setEnabled(false);
        jCheckBoxWarehouse.setSelected(false);

        RowCellRenderer cellRender = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1);
        // The expand checkboxes and the iftable-aware renderer are enabled only outside
        // analog/point tables, and only when at least one field has a related table.
        if (!sTbname.equals("analog") && !sTbname.equals("point")) {
            for (int i = 0; i < vCurrentIftable2.size(); i++) {
                if (vCurrentIftable2.get(i) != null) {
                    jCheckBoxExp.setEnabled(true);
                    jCheckBoxWarehouse.setEnabled(true);
                    cellRender = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1,vCurrentIftable2);
                    break;
                }
            }
        }
		else{
            jCheckBoxExp.setEnabled(false);
            jCheckBoxExp.setSelected(false);
            jCheckBoxWarehouse.setEnabled(false);
            jCheckBoxWarehouse.setSelected(false);
        }//if(!sTbname.equals("analog"))
        dataSubTable.getColumnModel().getColumn(0).setCellRenderer(cellRender);
        RowCellRenderer cellRender2 = new RowCellRenderer(0, 2, jScrollPaneTable.getBackground(), vCurrentIsnull2, 0);
        dataSubTable.getColumnModel().getColumn(1).setCellRenderer(cellRender2);
		DefaultTableCellRenderer tipRenderer = new DefaultTableCellRenderer();
        tipRenderer.setForeground(Color.blue);
        tipRenderer.setBackground(Color.green);
        tipRenderer.setFont(new Font("宋体", Font.BOLD, 12));
        DefaultTableCellRenderer tRenderer = new DefaultTableCellRenderer();
        tRenderer.setFont(new Font("宋体", Font.PLAIN, 12));
        tRenderer.setForeground(Color.blue);

        //得到相应的值，写入表中
        String string_temp = "";
        for(int i = 0; i < vFieldname.size(); i++){
            String valueTemp = vFieldname.elementAt(i).toString().trim();
            if(valueTemp.equals("id")){
                str_cb_id = hCurrentValue2.get(valueTemp).toString().trim();
            }
            try {
                string_temp = this.hCurrentValue2.get(valueTemp).toString().trim();
            } catch (Exception e) {
                // A missing value makes toString throw. The key field then shows "null" and any
                // other field shows an empty string.
                if (i == keyIndex) { //出错进入错误处理：关键字段则为默认值"null",其他字段为空
                    string_temp = "null";
                } else {
                    string_temp = "";
                }
            }

            if (vFieldname.elementAt(i).toString().trim().equals("coding")) {
                oldObjectPartCoding = string_temp;

            }
            if (!sTbname.equals("analog") && !sTbname.equals("point")) {
                Object tblName = vCurrentIftable2.get(i);
                String relaVal = vCurrentFieldRelaValue2.get(i).toString();
                // Column 2 flag meanings: "" means no related table, or relavalue is "YES". "2"
                // means the field has a value, and "1" means it is empty. Only "1" and "2" are
                // toggled by a click.
                if ( tblName == null || relaVal.equals("YES") ) {

                    dataSubTable.setValueAt("", i, 2);

                } else {
                    if (!string_temp.equals("")) {
                        dataSubTable.setValueAt("2", i, 2);
                    } else {
                        dataSubTable.setValueAt("1", i, 2);
                    }
                }
            }
			else {
                dataSubTable.setValueAt("", i, 2);
            }
            //中特：按掩码位把数值转成描述文字
            if(this.isZmeter.equals("1")){
                if(vMaskbyte.get(i) != null){
                    Hashtable fff=new Hashtable();
                    fff.put("key",String.valueOf(i));
                    fff.put("value",string_temp);
                    // The untranslated value is stored under the field index before it is replaced
                    // by its description text. This method only appends to the static stValue, so
                    // entries from earlier calls stay in it.
                    DataBasePanelData.stValue.add(fff);//当前表中相关域值放入stValue（静态变量）

                    Vector vvv = (Vector)vMaskbyte.get(i);
                    int F=0;
                    String ttt=string_temp;
                    string_temp="";
                    for(Iterator it=vvv.iterator();it.hasNext();){
                        Hashtable rrr=(Hashtable)it.next();
                        // The mask entries are matched to bits in order: bit F of the value picks
                        // the F-th entry's descr. For example, value "5" (bits 0 and 2) with
                        // entries A, B, C displays "A,C". A value that isNumber rejects displays
                        // as empty.
                        if(isNumber(ttt)){
                            if(ttt==null || ttt.equals("")){//当前为空时按0处理
                                ttt="0";
                            }
                            if( (Integer.parseInt(ttt)&(1<<F)) == (1<<F) ){
                                if(string_temp.equals("")){
                                    string_temp=(String)rrr.get("descr");
                                }else{
                                    string_temp=string_temp+","+(String)rrr.get("descr");
                                }
                            }
                        }
                        F++;
                    }
                }
            }
            dataSubTable.setValueAt(string_temp, i, 1);

            dataSubTable.setValueAt(vCurrentFieldchname2.get(i),i,0);

        }

        PictureCellRenderer cellRenderB = new PictureCellRenderer(0, 0, jScrollPaneTable.getBackground());

        dataSubTable.getColumnModel().getColumn(2).setCellRenderer(cellRenderB);

        curRowId.clear();

        //显示记录数
        jLabelSubSum.setText("合计：" + vFieldname.size() + " 个属性");

        jScrollPaneSubTable.getViewport().removeAll();
        jScrollPaneSubTable.getViewport().add(dataSubTable);

        //设置选择
        dataSubTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e) {
                int tempmodifiers = e.getModifiers();//用来判断是左（单，双）击还是右击
                // This needs an exact right-button double click. Any extra modifier bit in the
                // mask makes the equality fail, and the click falls through to the left-click
                // branch.
                if(e.getClickCount() == 2 && tempmodifiers == MouseEvent.BUTTON3_MASK){
                    Vector vConf=createConfigData();

                    if(selectFig instanceof FigBay){//双母线间隔中的刀闸
                        //对话框显示。
                        Fig o2=DBModifyTool.getFigByEquipDescr((FigBay)selectFig,sOrderDescr);

                        if(vConf.size()>0 && o2!=null && o2 instanceof AutoClingAble){
                            EqpSetDialog.showDialog(baseFrame,vConf,(AutoClingAble)o2);
                        }

                    }

                    if(selectFig instanceof Equipment){//普通的可以连接的设备

                        //对话框显示。
                        Fig o2=selectFig;

                        if(vConf.size()>0 && o2!=null && o2 instanceof AutoClingAble){
                            EqpSetDialog.showDialog(baseFrame,vConf,(AutoClingAble)o2);
                        }
                    }
               }
               else{
                   if( (tempmodifiers & MouseEvent.BUTTON1_MASK) != 0 ){//左击
                       Point p = e.getPoint();
                       int col = dataSubTable.columnAtPoint(p);
                       if(col == 2){
                           // The flag is read from the selected row, not the row under the
                           // pointer. Rows flagged "" are left unchanged.
                           String markFlag = (String)dataSubTable.getValueAt(dataSubTable.getSelectedRow(),2);
                            if(markFlag.equals("2")){
                                dataSubTable.setValueAt("1",dataSubTable.getSelectedRow(),2);
                            }
                            else if(markFlag.equals("1")){
                                dataSubTable.setValueAt("2",dataSubTable.getSelectedRow(),2);
                            }
                       }
                   }
               }
               // This runs after every click, so the expand checkboxes stay off for analog and
               // point tables whatever was selected.
               if(sTbname.equals("analog") || sTbname.equals("point") ){
                   jCheckBoxExp.setSelected(false);
                   jCheckBoxExp.setEnabled(false);
                   jCheckBoxWarehouse.setSelected(false);
                   jCheckBoxWarehouse.setEnabled(false);
               }
               else{
                   int selectRowOne = dataSubTable.getSelectedRow();
                   showExpanded(selectRowOne);
               }
            }
        });

        //采用新的编辑方式
        DefaultCellEditor defaultEditor = new DefaultCellEditor(new TextFieldMenu());
        dataSubTable.setDefaultEditor(Object.class,defaultEditor);
    }

    /*
    ******************************************************************************************
    * 保存双母线间隔中的某一个刀闸的方法；
    */
    private boolean buttonAppenSaveDollyBreaker(String InsertOrUpdate){
        System.err.println("调试信息：执行保存方法（一）");
        // Any edit in progress is committed first, so the save reads the value the user typed.
        stopEditor(getDataTable());

        // An empty job name means no job is loaded, so nothing can be saved.
        if(MyFunc.xml_JobName.equals("")){//基表中没有装入任何job
            JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！", "系统提示107", JOptionPane.WARNING_MESSAGE);
            System.out.println("系统提示：请先连接Job，然后再进行此操作！");
            return false;
        }
        else{
            if(getDataTable()==null){//没有数据表格
                JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效！", "系统提示108", JOptionPane.WARNING_MESSAGE);
                System.out.println("系统提示：没有数据对象，当前的操作无效。");
                return false;
            }
            else if(getDataTable().getSelectedRow()<0){//没有选中的记录
                JOptionPane.showMessageDialog(jSplitPaneData, "没有选取有效的记录！", "系统提示109", JOptionPane.WARNING_MESSAGE);
                System.out.println("系统提示：请选取需要编辑的行！");
                return false;
            }
            else{
                // The "confirm" pass runs only if the first "null" pass on the breaker table
                // succeeds.
                if (buttonSaveNewDb("null","breaker")) {
                    buttonSaveNewDb("confirm","breaker");
                }
            }
            return false;
        }
    }

	 /**
	  * Saves the breaker record (with its car id) from the data table and then syncs the selected
	  * figure, its labels and bound text boxes with the stored record. It returns true only when
	  * the user confirms a result with code 3000 or above. Success, failure and cancel all return
	  * false, and success is reported through resultStat.
	  */
	 private boolean buttonSaveNewDb(String ackOper,
                                     String reCordKind) {
		    System.err.println("调试信息：执行更新保存方法（二）,小车开关");
        
			stopEditor(dataTable);
			String idValue = null;
			// A connected job is required before anything is sent.
			if (MyFunc.xml_JobName.equals("")) {
				JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！",
						"系统提示127", 2);
				System.err.println("系统提示：请先连接Job，然后再进行此操作！");
				return false;
			}

			int selectedRow = -1;
			if (dataTable == null) {
				System.out.println("系统提示：没有数据对象，当前的操作无效。");
				JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效。",
						"系统提示128", 2);
				return false;
			} else {
				selectedRow = dataTable.getSelectedRow();
			}

			String Reason = "null";
			String baytype = "null";
			String bayid = "null";
			Hashtable dataHashtable1 = new Hashtable();
			try {
				// If either bay key is missing, the exception is ignored and both keep the text
				// "null".
				baytype = hTemp2.get("baytype").toString().trim();
				bayid = hTemp2.get("bayid").toString().trim();
			} catch (Exception e) {
			}

			String colKind = reCordKind;
			String elementID = "";
			String elementKey = "";
			String father = "";
			Vector dataNotOwnerNodeMsg = new Vector();
			dataNotOwnerNodeMsg.add("Leaf");
			dataNotOwnerNodeMsg.add("sType");
			dataNotOwnerNodeMsg.add("sType");
			dataNotOwnerNodeMsg.add("null");
			dataNotOwnerNodeMsg.add("遥信");
			DataNodeMsg ownerNodeMsg = new DataNodeMsg(dataNotOwnerNodeMsg);
			String paraKey = "init";

			String datastr = "";
			Vector vTable = new Vector();
			Hashtable recordHeadField = new Hashtable();
			Hashtable vField = new Hashtable();
			Hashtable vOwnerHead = new Hashtable();
			// The expected id is the picture name, "__", then the station name.
			String expectID = baseFrame.getPictureName() + "__" + getStName();
			recordHeadField.put("dbname", "ems");
			recordHeadField.put("tbname", "breaker");
			recordHeadField.put("keyname", "id");
			recordHeadField.put("father", "voltagelevel%");
			recordHeadField.put("fid", getVoltId());
			recordHeadField.put("naming", "1");
			recordHeadField.put("recordid", "null");
			recordHeadField.put("precordid", "null");
			recordHeadField.put("ackoper", ackOper);
			vTable.add(recordHeadField);

			for (int i = 0; i < dbFiledNames.size(); i++) {
				vField.put("fieldname", dbFiledNames.get(i));
				vField.put("fieldvalue", dbFiledValues.get(i));
				vField.put("waresign", waresignValues.get(i));
				vField.put("relavalue", relaValues.get(i));
				vField.put("fieldcode", fieldCodeValues.get(i));
				vField.put("fieldtype", fieldTypes.get(i));
				// Values come from fixed rows of the data table: row 0 is coding, row 1 is naming
				// and row 4 is record_app. All other fields keep the defaults from the lists.
				if (dbFiledNames.get(i).equals("coding")) {
					String tt2 = getDataTable().getValueAt(0, 1).toString();
					vField.put("fieldvalue", tt2);
					objectPartCoding = tt2;
				} else if (dbFiledNames.get(i).equals("naming")) {
					vField.put("fieldvalue", getDataTable().getValueAt(1, 1)
							.toString());
				} else if (dbFiledNames.get(i).equals("record_app")) {
					vField.put("fieldvalue", getDataTable().getValueAt(4, 1)
							.toString());
				}
					
				// idValue comes from the default list, not from the data table.
				if("id".equals(dbFiledNames.get(i))){
					idValue=dbFiledValues.get(i);
				}
				
				// vField is reused and cleared on each pass, so a copy is stored. Element 0 of
				// vTable is the record header, and field rows start at index 1.
				vTable.add(new Hashtable(vField));
				vField.clear();
			}

			Hashtable dataHashtable = null;
			String guidStr = "";
			String firstSubValue = "";
			sameFlag = false;
			// The query-and-insert path runs only when the current coding is the empty string and
			// differs from oldObjectPartCoding. Every other case goes to the single update call
			// further down.
			if (getObjectPartCoding() != null
					&& "".equals(getObjectPartCoding())
					&& !getObjectPartCoding().equals(oldObjectPartCoding)) {

				try {
					dataHashtable = ResultFormGdi.bayQueryCommit("common",
							baytype, bayid, colKind, bayid, expectID, "update",
							vTable, "", getVoltId(), getObjectPartCoding(),
							getStName(),pFrame.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (dataHashtable == null) {
					return false;
				}

				Hashtable dataHead = (Hashtable) dataHashtable.get("header");
				// Here a result other than "失败" means a matching record already exists. "原因"
				// carries that record's name, which the selected figure is then linked to.
				if (!dataHead.get("结果").toString().trim().equals("失败")) {
					System.err
							.println("===重复的id ＝＝ " + dataHead.get("原因").toString().trim());
					if (JOptionPane.showConfirmDialog(this, "输入的元件信息重复，是否关联！",
							"系统提示131：", javax.swing.JOptionPane.YES_NO_OPTION,
							javax.swing.JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
						return false;
					} else {
						System.err.println("===displayselectobjectinfo");
						if (selectFig instanceof FigBusLine) {
							FigBusLine TempFigBusLine = (FigBusLine) selectFig;
							// The action is built before setRecordname, so it captures the
							// figure's previous record name together with the new one.
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						if (selectFig instanceof FigCircuitry) {
							FigCircuitry TempFigBusLine = (FigCircuitry) selectFig;
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						if (selectFig instanceof FigIcon) {
							FigIcon TempFigBusLine = (FigIcon) selectFig;
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						try {
							ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "update", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
						// After linking to an existing record, the method returns false even when
						// the commit succeeded.
						return false;
					}
				}
				if (idValue.equals("null")) {
					try {
						dataHashtable = ResultFormGdi.dataCommit3("common",
								baytype, bayid, colKind, guidStr, idKey,
								expectID, "insert", vTable,pFrame.getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				} else {
					if (JOptionPane.showConfirmDialog(this, "元件已经修改！是否删除元件("
							+ idKey + ")的信息，插入新的元件信息！", "系统提示130：",
							javax.swing.JOptionPane.YES_NO_OPTION,
							javax.swing.JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
						System.err.println("===insert");

						// Index 0 is the header, so the scan starts at 1. Setting id to "null"
						// makes the following call an insert of a new record rather than a reuse
						// of the old id.
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("descr")) {
								System.err.println("descr is here ");
								tempTable.put("fieldvalue", "null");
							}
						}
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("id")) {
								tempTable.put("fieldvalue", "null");
							}
						}
						try {
							dataHashtable = ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "insert", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					} else {
						// A "yes" answer deletes the old record first and then inserts with a
						// cleared id. If the delete throws, the insert is not attempted.
						System.err.println("===delete");
						try {
							ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "delete", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("id")) {
								tempTable.put("fieldvalue", "null");
							}
						}
						System.err.println("===insert");
						try {
							dataHashtable = ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "insert", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}
				}
			} else {
				try {
					dataHashtable = ResultFormGdi.dataCommitNewDollyBreaker(
							"common", baytype, bayid, colKind, guidStr, "", expectID,
							"update", vTable,pFrame.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			if (dataHashtable != null) {
				Hashtable dataHead = (Hashtable) dataHashtable.get("header");
				if (!dataHead.get("结果").toString().trim().equals("失败")) {// 保存为成功

					resultStat = 1;
					System.err.println("系统提示：系统保存当前行的数据成功！");

					Hashtable valueTable = (Hashtable) dataHashtable.get("value");
					// An empty "value" table counts as a failure even though the header reported
					// success.
					if (valueTable == null || valueTable.size() == 0) {
						System.err.println("系统提示：没有取到记录！");
						return false;
					}
					hCurrentValue2
							.clear();
					hCurrentValue2 = valueTable;

					String strNewCoding = (String) hCurrentValue2.get("coding");
					String strNewName = (String) hCurrentValue2.get("naming");
					String bv_id = (String) hCurrentValue2.get("bv_id");
					String vl_id = (String) hCurrentValue2.get("vl_id");
					String app_id = (String) hCurrentValue2.get("record_app");
					String tmp_id = (String) hCurrentValue2.get("id");

					String car_id = (String) hCurrentValue2.get("car_id");
					// Rows 0–6 of the data table are refilled from the returned record in this
					// order: coding, naming, bv_id, vl_id, record_app, id, car_id.
					getDataTable().setValueAt(strNewCoding, 0, 1);
					getDataTable().setValueAt(strNewName, 1, 1);
					getDataTable().setValueAt(bv_id, 2, 1);
					getDataTable().setValueAt(vl_id, 3, 1);
					getDataTable().setValueAt(app_id, 4, 1);
					getDataTable().setValueAt(tmp_id, 5, 1);
					getDataTable().setValueAt(car_id, 6, 1);

					// Consumer "0" converts the breaker id and consumer "1" the car id. Only the
					// first "self" entry is applied.
					ArrayList<AutoUpPicFig> ary = AutoUpPicTool
							.readConsumer("0");

					for (int i = 0; i < ary.size(); i++) {
						AutoUpPicFig figTmp = ary.get(i);

						if ("self".equals(figTmp.getChildType())) {
							KeyID keyID = new KeyID(tmp_id);
							String fieldName = figTmp.getFieldName();
							KeyID keyID2 = keyID.deriveID(fieldName);
							System.err.println("调试信息：转换成功"
									+ keyID2.getFieldID());
							tmp_id = keyID2.getKeyID();
							break;
						}
					}

					ary = AutoUpPicTool.readConsumer("1");

					for (int i = 0; i < ary.size(); i++) {
						AutoUpPicFig figTmp = ary.get(i);

						if ("self".equals(figTmp.getChildType())) {
							KeyID keyID = new KeyID(car_id);
							String fieldName = figTmp.getFieldName();
							KeyID keyID2 = keyID.deriveID(fieldName);
							System.err.println("调试信息：转换成功"
									+ keyID2.getFieldID());
							car_id = keyID2.getKeyID();
							break;
						}
					}
					// Long.decode also accepts hex ("0x…") and leading-zero octal forms. A null or
					// non-numeric key throws, and that exception leaves this method.
					selectFig.getKeysList().add(Long.decode(tmp_id));
					selectFig.getKeysList().add(Long.decode(car_id));
					String strTemp = "";
					for (int i = 0; i < vCurrentFieldname2.size(); i++) {
						strTemp = hCurrentValue2.get(
								vCurrentFieldname2.elementAt(i).toString()
										.trim()).toString().trim();
						if (null == strTemp) {
							strTemp = "null";
						}

						if (vCurrentFieldname2.elementAt(i).toString().trim()
								.equals("coding")) {
							objectPartCoding = hCurrentValue2.get(
									vCurrentFieldname2.elementAt(i).toString()
											.trim()).toString().trim();
							oldObjectPartCoding = hCurrentValue2.get(
									vCurrentFieldname2.elementAt(i).toString()
											.trim()).toString().trim();
						}

						if (selectFig instanceof FigIcon) {
							if (vCurrentFieldname2.elementAt(i).toString()
									.trim().equals("record_app")) {
								((FigIcon) selectFig)
										.setAppID(Integer.parseInt(strTemp));
							}

							if (vCurrentFieldname2.elementAt(i).toString()
									.trim().equals("id")) {
								String typeId = ((FigIcon) selectFig)
										.getIconType().getType_id();

								String KeyID = "";
								try {
									ArrayList<AutoUpPicFig> ary2 = AutoUpPicTool
											.readConsumer(typeId);
									for (int y = 0; y < ary2.size(); y++) {
										AutoUpPicFig figTmp = ary2
												.get(y);
										if ("self".equals(figTmp.getChildType())) {
											KeyID keyID = new KeyID(strTemp);
											String fieldName = figTmp
													.getFieldName();
											KeyID keyID2 = keyID
													.deriveID(fieldName);
											System.err.println("调试信息：转换成功"
													+ keyID2.getFieldID());
											KeyID = keyID2.getKeyID();
											break;
										}
									}
									// Type "41" goes through the metering-point table instead of
									// deriving from the record id. toPlainString turns a value
									// like "1.2E+3" into "1200", so the SQL gets a plain number.
									if ("41".equals(typeId)) {
										String strNewNo = new BigDecimal(hCurrentValue2.get("meter_no")
												.toString().trim()).toPlainString();
										Vector vecTmp = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = "
														+ strNewNo);
										// Each row is one metering point (id, devtype), and every
										// row is tried against every dtext template entry.
										for(int i1=0;i1<vecTmp.size();i1++){
											//一个元件会有多个计量点
											Vector vectemp = (Vector) vecTmp.get(i1);
									    	for (int i6 = 0; i6 < ary2.size(); i6++) {
												AutoUpPicFig figTmp = ary2.get(i6);
												// textbox
												if ("dtext".equals(figTmp.getChildType())) {
													String strID=figTmp.getID();
													// Text boxes are found by the figure name, or the
													// figure id when the name is null, plus "@" and the
													// template child id.
													String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
													FigDTextbox feFig = findDTextBoxByPid(keyID + "@"
																	+ strID);
													
													if(feFig!=null){
														//判断模板中的intid是否和zpcount1中的一致
														String field=figTmp.getFieldName();
														// The template field name must have the form
														// "objfield-devtype", e.g. "P-3" splits into "P" and
														// "3". A box is bound only when devtype equals the
														// devtype column of the queried row.
														String []s=field.split("-");
														if(s.length==2){
															 String objfield=s[0];
															 String devtype=s[1];
															 if(devtype.equals(String.valueOf(((DataUnit)vectemp.get(1)).getLongData()))){
																 //驱动一致
																 KeyID keyIDA = new KeyID(((DataUnit)vectemp.get(0)).getLongData());
																 KeyID keyIDB = keyIDA.deriveID(objfield);
																 //将计量点信息关联在图元上
																 feFig.setKeyIdInfo(keyIDB.getKeyID());
																 //关联点数信息
																 feFig.setDotLength(figTmp.getPoint());
																 //关联正负号
																 feFig.setShowSign(figTmp.getPlusminus());
																 //关联信号取反信息
																 feFig.setIsSign_opp(figTmp.getReverse()==1?true:false);
															 }
														}else{
															System.err.println("表域名定义有误");
														}
													}
												}
									    	}
										}
									}else{

										for (int y = 0; y < ary2.size(); y++) {
											AutoUpPicFig figTmp = ary2
													.get(y);
											// textbox
											if ("dtext".equals(figTmp.getChildType())) {
												String strID=figTmp.getID();
												String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
												FigDTextbox feFig = findDTextBoxByPid(keyID + "@"
																+ strID);
												
												if(feFig!=null){
													//判断所属绕组
													if(figTmp.getTableNo()==417 && figTmp.getSpeAttribute()!=null&&!"-".equals(figTmp.getSpeAttribute())){
														String fRfield=figTmp.getSpeAttribute();
														String highlow="";
														if("高压侧绕组".equals(fRfield))
															highlow="0";
														else if("中压侧绕组".equals(fRfield))
															highlow="1";
														else
															highlow="2";
														String kidTmp=new KeyID(String.valueOf(hCurrentValue2.get("id"))).deriveID(null).getKeyID();
														String sql="select id from ems.ems.transformerwinding where tr_id='"+kidTmp+"' and wind_type='"+highlow+"'";
														
														try
														{
															System.out.println("查询变压器高中低绕组sql："+sql);
															Vector sth = DataClient
																	.RDBCommand(sql);
															strTemp=((DataUnit) ((Vector) sth.get(0)).get(0)).toString();
														}
														catch (Exception x)
														{
															x.printStackTrace();
														} 	
													}
													//通过关联量获得opc点信息
													String strFieldFunc = figTmp
															.getFieldName();
													KeyID keyIDBase = new KeyID(strTemp);
													KeyID keyIDNew = keyIDBase
															.deriveID(strFieldFunc);
													
													// A non-positive derived key is only logged; the
													// text box is still bound to it.
													if (keyIDNew.getKeyIDLong() <= 0) {
														System.err
																.println("获取元件:"
																		+ keyIDBase.getTableName() + "关联量测值域:" + strFieldFunc
																		+ "失败");
													}
													//将计量点信息关联在图元上
													feFig.setKeyIdInfo(keyIDNew.getKeyID());
													//关联点数信息
													feFig.setDotLength(figTmp.getPoint());
													//关联正负号
													feFig.setShowSign(figTmp.getPlusminus());
													//关联信号取反信息
													feFig.setIsSign_opp(figTmp.getReverse()==1?true:false);
												}
											}
										}
									}
								} catch (Exception e) {
									System.err.println("调试信息：KEYID转换出现错误！");
								}

								((FigIcon) selectFig).set__voltage((int) Double
										.parseDouble(vlNameJComboBox
												.getSelectedItem().toString()));
							}
						}

						if (vCurrentFieldname2.elementAt(i).toString().trim()
								.equals("naming")) {
							objectPartNaming = hCurrentValue2
									.get(vCurrentFieldname2.elementAt(i)
											.toString().trim()).toString()
									.trim();
						}

						// With the meter flag "1", a numeric value is shown as a bit mask: bit n
						// set adds the descr of the n-th mask entry. For example, value 5 (binary
						// 101) with entries A, B, C shows "A,C". vMaskbyte is read with the same
						// index i as the field names, so both must stay in the same order.
						if (isZmeter.equals("1")) {
							Vector tempMask = (Vector) vMaskbyte.get(i);
							if (tempMask != null) {
								String isNumber = strTemp;
								String murmu = "";
								int num = 0;
								for (Iterator it = tempMask.iterator(); it
										.hasNext();) {
									Hashtable tempHashtable = (Hashtable) it
											.next();
									if (isNumber(isNumber)) {
										if (isNumber == null
												|| isNumber.equals("")) {
											isNumber = "0";
										}
										if ((Integer.parseInt(isNumber) & (1 << num)) == (1 << num)) {
											if (murmu.equals("")) {
												murmu = (String) tempHashtable
														.get("descr");
											} else {
												murmu = murmu
														+ ","
														+ (String) tempHashtable
																.get("descr");
											}
										}
									}
									num++;
								}
								strTemp = murmu;
							}
						}
						dataSubTable.setValueAt(strTemp, i, 1);

						// Column 2 is set only for rows that have a table entry and whose rela
						// value is not "YES": "2" when the value is non-empty, "1" when it is
						// empty.
						String relaValue = vCurrentFieldRelaValue2.get(i).toString();
						if (vCurrentIftable2.get(i) != null
								&& !relaValue.equals("YES")) {
							if (!strTemp.equals("")) {
								dataSubTable.setValueAt("2", i, 2);
							} else {
								dataSubTable.setValueAt("1", i, 2);
							}
						}
						// The first sub-table value is kept for the equipment and bay updates
						// after the save.
						if (i == 0) {
							firstSubValue = strTemp;
						}
					}

				}

				else {

					int codeTmp = Integer.parseInt(dataHead.get("代码").toString()
							.trim());
					// Codes of 3000 and above ask the user. A "yes" here is the only path on which
					// this method returns true. Code 1004 is below 3000, so it falls through to
					// the duplicate check.
					if (codeTmp >= 3000) {

						String[] sTemp3 = {
								"代码：" + dataHead.get("代码").toString().trim(),
								"原因：" + dataHead.get("原因").toString().trim(),
								"您是否进行该操作？" };
						int tempd = JOptionPane.showConfirmDialog(this, sTemp3,
								"系统提示132:", JOptionPane.YES_NO_OPTION);
						if (tempd == 0) {
							return true;
						} else {
							return false;
						}
					}
					else {
						resultStat = 0;
					}

					// For 1004, a second query checks by station. A non-failure result means the
					// record already exists, and the method stops with a message.
					if ("1004".equals(dataHead.get("代码").toString().trim())) {
						try {

							Hashtable htRet = ResultFormGdi.figQueryCommit("common", baytype,
									bayid, colKind, bayid, expectID, "update",
									vTable, "Branch", getVoltId(),
									getObjectPartCoding(), staids.get(stNameJComboBox
											.getSelectedIndex()),pFrame.getPackageName());

							Hashtable dataHeader = (Hashtable) htRet.get("header");
							if (dataHeader.get("结果").toString().trim().equals("失败")) {
								
							} else {
								JOptionPane.showMessageDialog(this, "该记录已经存在!");
								return false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}

					String[] sTemp3 = {
							"代码：" + dataHead.get("代码").toString().trim(),
							"原因：" + dataHead.get("原因").toString().trim() };
					JOptionPane.showMessageDialog(jSplitPaneData, sTemp3,
							"系统提示134：", 2);
					System.err.println("系统提示：系统保存当前行的数据失败！");

				}
				// 在所有修改完成后，重新设置魔图显示
				if (resultStat == 1) {
					System.err.println("==========操作成功,可以设置画面信息==============");
					SystemConfig.loadPartCodingConfig();
					System.err.println("objectPartNaming === " + objectPartNaming);

					String objectPartCoding0 = objectPartCoding;
					// A label is created when its own box is checked. Labels are removed only when
					// both PartCodingCheckBox and partNamingCheckBox are unchecked.
					if (ObjectPartCodingCheckBox.isSelected()) {
						IdentifierInfoObject.createInstanceForFig(baseFrame
								.getDrawPanel(), selectFig, getObjectPartCoding(),
								SystemConfig_back.getPartCodingFont(),
								SystemConfig_back.getPartCodingSize(),
								SystemConfig_back.getPartCodingStyle(),
								SystemConfig_back.getPartCodingColor(),
								SystemConfig_back.getPartCodingPlace(),
								SystemConfig_back.getPartCodingSpace(), guidStr);
					} else if ((!PartCodingCheckBox.isSelected())
							&& (!partNamingCheckBox.isSelected())) {
						IdentifierInfoObject.removeFigIdentifierInfoObject(
								baseFrame.getDrawPanel(), baseFrame.getDrawPanel()
										.getManager().getLayManager()
										.getAllFigs(), guidStr);
					}
					if (objectPartNamingCheckBox.isSelected()) {
						IdentifierInfoObject.createInstanceForFig(baseFrame
								.getDrawPanel(), selectFig, objectPartNaming,
								SystemConfig_back.getPartNamingFont(),
								SystemConfig_back.getPartNamingSize(),
								SystemConfig_back.getPartNamingStyle(),
								SystemConfig_back.getPartNamingColor(),
								SystemConfig_back.getPartNamingPlace(),
								SystemConfig_back.getPartNamingSpace(), guidStr);
					} else if ((!PartCodingCheckBox.isSelected())
							&& (!partNamingCheckBox.isSelected())) {
						IdentifierInfoObject.removeFigIdentifierInfoObject(
								baseFrame.getDrawPanel(), baseFrame.getDrawPanel()
										.getManager().getLayManager()
										.getAllFigs(), guidStr);
					}

					if (selectFig instanceof FigIcon) {
						ArrayList<AutoUpPicFig> ary = AutoUpPicTool
								.readConsumer(((FigIcon) selectFig).getIconType()
										.getType_id());

						for (int i = 0; i < ary.size(); i++) {
							AutoUpPicFig figTmp = ary.get(i);

							// textbox
							if ("text".equals(figTmp.getChildType())) {
								String strID=figTmp.getID();
								String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
								FigTextbox feFig = findTextBoxByPid(keyID + "@"
												+ strID);
								
								if(feFig!=null){
									// The box first gets the field name as its text. Only the
									// "coding" and "naming" fields are then replaced with the
									// actual values.
									if(figTmp.getFieldName()!=null&&!"".equals(figTmp.getFieldName())){
										feFig.setTextString(figTmp.getFieldName());
								        if("coding".equals(figTmp.getFieldName()))
								        	feFig.setTextString(objectPartCoding);
								        if("naming".equals(figTmp.getFieldName()))
								        	feFig.setTextString(objectPartNaming);
									}
								}
							}

						}

					}
					// Redraw runs after all labels and text boxes are updated so the picture shows
					// the saved values.
					baseFrame.getDrawPanel().getManager().getRedrawManager()
							.redraw();

					voltage = (int) Double.parseDouble(vlNameJComboBox
							.getSelectedItem().toString());
					if(selectFig instanceof FigIcon)
	                {
	    				DBModifyTool
	    						.modifyEquipDB(baseFrame, selectFig, firstSubValue,
	    								voltage, getStName());
	                }

					System.err.println("voltage 333===============" + voltage);
					// For a "Line" object the selected figure is cast to FigBay, so it must be a
					// FigBay here.
					if (!objectName.equals("") && objectName.equals("Line")) {
						Hashtable dataForHashtable1 = new Hashtable();
						dataForHashtable1.put(objectName, firstSubValue);
						DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig,
								dataForHashtable1, voltage, getStName());
					}
				}
			}

			return false; 
		}

  /**
   * 更新数据
   */
  private boolean buttonUpdateDollyBreaker(String type, String naming) {
    // Validates every field row, checks whether the element coding matches an existing record, and
    // commits an insert, update or delete. On success it reloads the table from the reply and
    // updates the figure's keys and labels.
    System.err.println("调试信息：执行更新保存方法（二）");
    // 防止编辑正在进行的编辑
    stopEditor(dataSubTable);
    String idValue = null;

    // Without a connected job, nothing is read or committed.
    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(jSplitPaneData,
                                    "请先连接Job，然后再进行此操作！", "系统提示127",
                                    JOptionPane.WARNING_MESSAGE);
      System.err.println("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    int sRow = -1;

    // 数据对象不存在
    if (dataSubTable == null) {
      System.out.println("系统提示：没有数据对象，当前的操作无效。");
      JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效。",
                                    "系统提示128",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }

    sRow = dataSubTable.getSelectedRow(); // 取得当前行
    String gdType = "";
    String deviType = "0";
    String tmRegdev = "null";
    String baytype = "null";
    String bayid = "null";
    Hashtable stationInfo = new Hashtable();

    // If a key is missing, the NullPointerException is swallowed. baytype and bayid then keep the
    // string "null", or whichever of them was already read.
    try {
      // 从hTemp2中得到baytype和bayid
      baytype = hTemp2.get("baytype").toString().trim();
      bayid = hTemp2.get("bayid").toString().trim();
    }
    catch (Exception ex) {
    }

    String bayname = naming;
    String description = "";
    String sStatus = "";
    String version = "";
    Vector baseDataVector = new Vector();
    baseDataVector.add("Leaf");
    baseDataVector.add("sType");
    baseDataVector.add("sType");
    baseDataVector.add("null");
    baseDataVector.add("遥信");
    DataNodeMsg baseData = new DataNodeMsg(baseDataVector);
    String deviceLog = "init";
    String deviceDis = "";
    Vector data = new Vector();
    Hashtable sHTemp = new Hashtable();
    Hashtable sHTemp2 = new Hashtable();
    Hashtable re = new Hashtable();

    // The picture name is joined to the station name, e.g. picture "main" and station "A" give
    // "main__A".
    String pictureName = baseFrame.getPictureName() + "__" + getStName();
    String recordid = "null";
    String precordid = "null";

    //rec的主键
    String keyname = hCurrentHeader2.get("keyname").toString().trim();
    String tableName = hCurrentHeader2.get("naming").toString().trim();

    sHTemp.put("dbname",
               hCurrentHeader2.get("dbname").toString().trim());
    sHTemp.put("tbname",
               hCurrentHeader2.get("tbname").toString().trim());
    sHTemp.put("keyname",
               hCurrentHeader2.get("keyname").toString().trim());
    sHTemp.put("father",
               hCurrentHeader2.get("father").toString().trim());
    // fid is the selected voltage id, not a header value.
    sHTemp.put("fid", getVoltId());

    sHTemp.put("naming",
               hCurrentHeader2.get("naming").toString().trim());

    sHTemp.put("recordid", recordid);
    sHTemp.put("precordid", precordid);
    // The operation type passed in is forwarded to the server as ackoper.
    sHTemp.put("ackoper", type);
    data.add(sHTemp);
    //对字段提交部分进行处理
    for (int i = 0; i < vCurrentFieldname2.size(); i++) {
      sHTemp2.put("fieldname",
                  vCurrentFieldname2.elementAt(i).toString().trim());
      // Row i of dataSubTable holds field i of vCurrentFieldname2, with its value in column 1. The
      // coding, naming and record_app fields instead take their values from rows 0, 1 and 4 of
      // getDataTable.
      String tmp = dataSubTable.getValueAt(i, 1).toString().trim();
      String fieldName = vCurrentFieldname2.elementAt(i).toString().trim();
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("coding")) {
        tmp = this.getDataTable().getValueAt(0, 1).toString();
      }
      else if (vCurrentFieldname2.elementAt(i).toString().trim().equals("naming")) {
        tmp = this.getDataTable().getValueAt(1, 1).toString();
      }
      else if (vCurrentFieldname2.elementAt(i).toString().trim().equals("record_app")) {
        tmp = this.getDataTable().getValueAt(4, 1).toString();
      }

      // When isZmeter is "1" and the field has a mask, the submitted value is taken from stValue,
      // whose "key" is the field index as a string. If several entries match, the last one wins. A
      // null stValue submits "0". stValue is static, so it is shared by every instance.
      if (this.isZmeter.equals("1")) {
        if (vMaskbyte.get(i) != null) {
          if (stValue != null) {
            for (Hashtable h: stValue) {
              if (  String.valueOf(i).equals(h.get("key"))  ) {
                tmp = (String)h.get("value");
              }
            }
          }
          else {
            tmp = "0";
          }
        }
      }

      // idValue stays null unless some field name equals keyname. The duplicate branch compares it
      // with the string "null".
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(keyname)) {
        idValue = tmp;
      }
      // Isnull codes "2" and "3" mark required fields. An empty value stops the save before
      // anything is committed.
      if ( ( vCurrentIsnull2.elementAt(i).toString().trim().equals("2") ||
            vCurrentIsnull2.elementAt(i).toString().trim().equals("3"))
          &&  tmp.equals(""))
      {

        // The row number is shown 1-based, so i = 0 appears as "行=1".
        String s = "行=" + String.valueOf(i + 1) + "         列=" + "2";
        String[] options = new String[] {
            s,
            "字段：" +
            vCurrentFieldchname2.elementAt(i).toString().trim() + "（" +
            vCurrentFieldname2.elementAt(i).toString().trim() + "）",
            "错误：不能为空，请重新填写后再执行此操作！"};

        JOptionPane.showMessageDialog(jSplitPaneData, options, "系统提示129",
                                      JOptionPane.WARNING_MESSAGE);
        System.out.println("系统提示：" +
                           vCurrentFieldname2.elementAt(i).toString().trim() +
                           "不能为空。");
        return false;
      }
      else if (!isDDHEnglish(true, i, 1,
                             vCurrentFieldname2.elementAt(i).toString().trim(),
                             tmp,
                             vCurrentFieldchname2, vCurrentFieldname2)) {
        return false;
      }
      else if (!isCharLength(true, i, 1,
                             vCurrentFieldtype2.elementAt(i).toString().trim(),
                             tmp,
                             vCurrentFieldchname2, vCurrentFieldname2)) {
        return false;
      }

    // 判断字段类型中为浮点型数字是否格式正确
      else  if (!isFloat(true, i, 1,
                        vCurrentFieldtype2.elementAt(i).toString().trim(),
                        tmp, vCurrentFieldchname2,
                        vCurrentFieldname2))
        return false;
      else if (!intSyn(i, 1,
                       vCurrentFieldtype2.elementAt(i).toString().trim(),
                       tmp,
                       vCurrentFieldchname2.get(i).toString())) {
        return false;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "coding")) {
        objectPartCoding = tmp;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "naming")) {
        objectPartNaming = tmp;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "id")) {
        idKey = tmp;
      }
      sHTemp2.put("fieldvalue", tmp);
      sHTemp2.put("fieldtype",
                  vCurrentFieldtype2.elementAt(i).toString().trim());
      sHTemp2.put("fieldcode",
                  vCurrentFieldCode2.elementAt(i).toString().trim());
      sHTemp2.put("relavalue",
                  vCurrentFieldRelaValue2.elementAt(i).toString().trim());
      //若为复杂域 后台需要此信息获取非实体表的数据

      sHTemp2.put("relavalue",
                  vCurrentFieldRelaValue2.elementAt(i).toString().trim());
      // 取颜色信息
      dataSubTable.getValueAt(i, 2);

      // Column 2 carries the colour for the submit, and an empty cell is sent as "null". The
      // reload below writes the confirm flag into the same column.
      String color = dataSubTable.getValueAt(i,2).toString().trim();
      if (color.equals("")) {
       color = "null";
      }

      sHTemp2.put("waresign", color);

      // A copy is stored because sHTemp2 is cleared and reused for the next field.
      data.add(new Hashtable(sHTemp2));
      sHTemp2.clear();
    }
    //判断元件编码重复性
    sameFlag = false;
    Hashtable oResult = null;

    if (getObjectPartCoding() != null && "".equals(getObjectPartCoding()) &&
        !getObjectPartCoding().equals(oldObjectPartCoding)) {
      try {
        oResult = ResultFormGdi.bayQueryCommit(
            "common",
            baytype,
            bayid,
            bayname,
            bayid,
            pictureName,
            "update", data,
            "",
            getVoltId(),
            getObjectPartCoding(),
            this.getStName(), pFrame.getPackageName());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }

      //接收后处理回来的信息
      Hashtable inputHash = new Hashtable();
      // A null reply from the duplicate query skips the commit entirely and leads to the return
      // false at the end.
      if (oResult != null) {
        inputHash = (Hashtable) oResult.get("header");
        if (!inputHash.get("结果").toString().trim().equals("失败")) {
          System.err.println("===重复的id ＝＝ " +
                             inputHash.get("原因").toString().trim());
          // Declining the link aborts the save. Closing the dialog returns -1 and counts as yes.
          if (JOptionPane.showConfirmDialog(this,
                                               "输入的元件信息重复，是否关联！",
                                               "系统提示131：",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {

            return false;
          }
          else {
            System.err.println("===displayselectobjectinfo");
            if (selectFig instanceof FigBusLine) {
              FigBusLine selectFig2 = (FigBusLine) selectFig;

              // The undo action is added before setRecordname, so it captures the old record name.
              // It carries the name returned in "原因" as the new one.
              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(),
                  inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);
              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            if (selectFig instanceof FigCircuitry) {
              FigCircuitry selectFig2 = (FigCircuitry) selectFig;

              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(),
                  inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);
              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            if (selectFig instanceof FigIcon) {
              FigIcon selectFig2 = (FigIcon) selectFig;

              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(), inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);

              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            try {
              oResult = ResultFormGdi.
                  dataCommit3("common", baytype, bayid,
                              bayname, description, idKey,
                              pictureName, "update", data,
                              pFrame.getPackageName());
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
            // This link path always returns false after its update, whatever the commit returned.
            // The reload and redraw below never run for it.
            return false;
          }
        }
        else {
          // The string "null" as the key value means the record was never saved, so it is inserted
          // without asking.
          if (idValue.equals("null")) {
            try {
              oResult = ResultFormGdi.
                  dataCommit3("common", baytype, bayid,
                              bayname, description, idKey,
                              pictureName, "insert", data,
                              pFrame.getPackageName());
            }
            catch (Exception ex) {
              ex.printStackTrace();
              return false;
            }
          }
          else {
            // 1 is NO_OPTION. Declining clears "descr" and "id" and inserts a new record.
            // Accepting deletes the record idKey and then inserts.
            if (JOptionPane.showConfirmDialog(this, "元件已经修改！是否删除元件(" +
                                              idKey +
                                              ")的信息，插入新的元件信息！",
                                                 "系统提示130：",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == 1) {
              System.err.println("===insert");

              // Index 0 of data is the header table sHTemp, so field rows start at 1.
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "descr")) {
                  System.err.println("descr is here ");
                  rowData.put("fieldvalue", "null");
                }
              }
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "id")) {
                  rowData.put("fieldvalue", "null");
                }
              }

              try {
                oResult = ResultFormGdi.
                    dataCommit3("common", baytype, bayid,
                                bayname, description, idKey,
                                pictureName, "insert", data,
                                pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }
            }
            else {
              System.err.println("===delete");
              try {
                ResultFormGdi.dataCommit3(
                    "common", baytype, bayid, bayname,
                    description, idKey, pictureName, "delete", data,
                    pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }

              // The id is cleared after the delete so that the insert gets a new id. In this
              // branch descr keeps its value.
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "id")) {
                  rowData.put("fieldvalue", "null");
                }
              }

              System.err.println("===insert");
              try {
                oResult = ResultFormGdi.
                    dataCommit3("common", baytype, bayid,
                                bayname, description, idKey,
                                pictureName, "insert", data,
                                pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }
            }
          }

        }

      }
    }
    else {
      try {
        oResult = ResultFormGdi.
            dataCommit3("common", baytype, bayid, bayname,
                        description, idKey, pictureName, "update", data,
                        pFrame.getPackageName());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }

    }

    //接收后台返回的信息
    if (oResult != null) {
      Hashtable inputHash = new Hashtable();
      inputHash = (Hashtable) oResult.get("header");
      if (inputHash.get("结果").toString().trim().equals("失败")) {
        // Codes of 3000 or above are offered to the user as overridable. A non-numeric code makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (Integer.parseInt(inputHash.get("代码").toString().trim()) >= 3000) {
          int confirm = JOptionPane.showConfirmDialog(this, new String[] {
              "代码：" + inputHash.get("代码").toString().trim(),
              "原因：" + inputHash.get("原因").toString().trim(),
              "您是否进行该操作？"},
                                                      "系统提示132:",
                                                      JOptionPane.YES_NO_OPTION);
          if (confirm == JOptionPane.YES_OPTION) {
            return true;
          }
          else {
            return false;
          }
        }
        // resultStat is 0 after a failure and 1 after a success. The label refresh below runs only
        // when it is 1.
        resultStat = 0;

        // 代码为1004时再按分支查询该记录是否已存在
        if ( ("1004").equals(inputHash.get("代码").toString().trim()) ) {
          try {
            // staids must be in the same order as the items of stNameJComboBox. With no selection
            // the index is -1; get then throws, and the catch returns false.
            Hashtable oResult2 = ResultFormGdi.figQueryCommit(
                "common",
                baytype,
                bayid,
                bayname,
                bayid,
                pictureName,
                "update",
                data,
                "Branch",
                getVoltId(),
                getObjectPartCoding(),
                staids.get(stNameJComboBox.getSelectedIndex()),
                pFrame.getPackageName());

            //接收后处理回来的信息
            Hashtable branchHash = (Hashtable) oResult2.get("header");
            if (!branchHash.get("结果").toString().trim().equals("失败")) {
              JOptionPane.showMessageDialog(this, "该记录已经存在!");
              return false;
            }
          }
          catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
          }
        }

        String[] options = new String[] {
            "代码：" +
            inputHash.get("代码").toString().trim(),
            "原因：" +
            inputHash.get("原因").toString().trim()};
        JOptionPane.showMessageDialog(jSplitPaneData, options,
                                      "系统提示134：",
                                      JOptionPane.WARNING_MESSAGE);
        System.err.println("系统提示：系统保存当前行的数据失败！");
      }
      else {

        resultStat = 1;
        System.err.println("系统提示：系统保存当前行的数据成功！");
        Hashtable re2 = (Hashtable) oResult.get("value");
        // An empty value table returns false even though the save reported success. resultStat
        // stays 1.
        if (re2 == null || re2.size() == 0) {
          System.err.println("系统提示：没有取到记录！");
          return false;
        }
        else {
          // hCurrentValue2 now points to the server record, and the winding lookup below reads its
          // "id".
          hCurrentValue2.clear();
          hCurrentValue2 = re2;

          String firstFieldValue = "";
          String mask="";
          for (int c = 0; c < vCurrentFieldname2.size(); c++) {
            String value = "";
            // A field missing from the reply is shown as the string "null".
            if (re2.get(vCurrentFieldname2.elementAt(c).toString().trim()) == null) {
              value = "null";
            }
            else {
              value = re2.get(vCurrentFieldname2.elementAt(c).toString().
                                    trim()).toString().trim();
            }

            if (vCurrentFieldname2.elementAt(c).toString().trim().equals(
                keyname)) {}

            if (vCurrentFieldname2.elementAt(c).toString().trim().equals(
                "coding")) {
              objectPartCoding = re2.get(vCurrentFieldname2.
                                        elementAt(c).toString().trim())
                  .toString().trim();
              // Both values take the saved coding, so the next duplicate check compares against
              // what is stored.
              oldObjectPartCoding = re2.get(vCurrentFieldname2.
                                            elementAt(c).toString().
                                            trim()).
                  toString().trim();
            }

            if (selectFig instanceof FigIcon) {
              if (vCurrentFieldname2.elementAt(c).toString().trim().equals("record_app")) {
                ( (FigIcon) selectFig).setAppID(
                    Integer.parseInt(value));
              }
              if (vCurrentFieldname2.elementAt(c).toString().trim().equals("id")) {
                String equipType = ((FigIcon)selectFig).getIconType().getType_id();
                String keyId = "";
                try {
                  ArrayList figs = AutoUpPicTool.readConsumer(equipType);
                  for (int j = 0; j < figs.size(); j++) {
                    AutoUpPicFig auFig = (AutoUpPicFig) figs.get(j);
                    if("self".equals(auFig.getChildType())){
                      String field = auFig.getFieldName();
                      KeyID gid = new KeyID(value);
                      gid = gid.deriveID(field);
                      System.err.println("调试信息：转换成功" + gid.getFieldID());
                      keyId = gid.getKeyID();
                      break;
                    }
                  }
                  if("41".equals(equipType)){
                   // toPlainString writes meter_no without an exponent, e.g. "1.0E+3" becomes
                   // "1000", before it is placed into the SQL.
                   String meterNo = new BigDecimal(re2.get("meter_no").toString().trim()).toPlainString();
                   Vector vec = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = " + meterNo);
                   for (int i = 0; i < vec.size(); i++) {
                     Vector sub = (Vector) vec.get(i);
                     for (int j = 0; j < figs.size(); j++) {
                       AutoUpPicFig afig = (AutoUpPicFig) figs.get(j);
                       if ("dtext".equals(afig.getChildType())) {
                         String pid = afig.getID();
                         // Dynamic text boxes are looked up by "<fig name or numeric id>@<child
                         // id>", e.g. "15@3".
                         String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                         FigDTextbox fd = findDTextBoxByPid(keyval + "@" + pid);
                         if (fd != null) {
                           // The field name must have the form "table-devtype". A child is bound
                           // only to meter rows whose devtype equals the second part, and its key
                           // is derived from that row's id.
                           String[] str = afig.getFieldName().split("-");
                           if (str.length == 2) {
                             String tablename = str[0];
                             if (str[1].equals(String.valueOf( ((DataUnit) sub.get(1)).getLongData()))) {
                               KeyID eftkey = new KeyID( ((DataUnit) sub.get(0)).getLongData()).deriveID(tablename);
                               fd.setKeyIdInfo(eftkey.getKeyID());
                               fd.setDotLength(afig.getPoint());
                               fd.setShowSign(afig.getPlusminus());
                               fd.setIsSign_opp(afig.getReverse() == 1 ? true : false);
                             }
                           }
                           else {
                             System.err.println("表域名定义有误");
                           }

                         }
                       }
                     }
                   }
                  }
                  else{
                   for (int j = 0; j < figs.size(); j++) {
                     AutoUpPicFig afig = (AutoUpPicFig) figs.get(j);
                     if ("dtext".equals(afig.getChildType())) {
                       String pid = afig.getID();
                       String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                       FigDTextbox fd = findDTextBoxByPid(keyval + "@" + pid);
                       if (fd != null) {
                         // For table 417 with a special attribute other than "-", the bound value
                         // becomes the winding id.
                         if (afig.getTableNo() == 417 &&
                             afig.getSpeAttribute() != null &&
                             !"-".equals(afig.getSpeAttribute())) {
                           //这是变压器绕组的特殊情况
                           String speAttr = afig.getSpeAttribute();

                           String winding ="";
                           // The high side maps to "0" and the middle side to "1". Any other
                           // attribute maps to "2".
                           if ("高压侧绕组".equals(speAttr)) {
                             winding = "0";
                           }
                           else if ("中压侧绕组".equals(speAttr)) {
                             winding = "1";
                           }
                           else {
                             winding = "2";
                           }
                           String str = (String.valueOf(hCurrentValue2.get("id")));
                           KeyID gid = new KeyID(str);
                           gid = gid.deriveID(null);
                           try {
                             String windingSql = "select id from ems.ems.transformerwinding where tr_id='" +
                                 gid.getKeyID() + "' and wind_type='" + winding + "'";
                             System.out.println("查询变压器高中低绕组sql：" + windingSql);
                             Vector windingVec = DataClient.RDBCommand(windingSql);
                             //取第一条数据
                             Vector windingRow = (Vector) windingVec.get(0);
                             value =  ( (DataUnit) windingRow.get(0)).toString();
                           }
                           catch (Exception ex) {
                             ex.printStackTrace();
                           }
                         }

                         String field = afig.getFieldName();
                         KeyID gid = new KeyID(value);
                         gid = gid.deriveID(field);
                         // A non-positive key is only logged and is still assigned to the text
                         // box.
                         if (gid.getKeyIDLong() <= 0) {
                           System.err.println("获取元件:" + gid.getTableName() + "关联量测值域:"
                                              + field + "失败");
                         }
                         fd.setKeyIdInfo(gid.getKeyID());
                         fd.setDotLength(afig.getPoint());
                         fd.setShowSign(afig.getPlusminus());
                         fd.setIsSign_opp(afig.getReverse() == 1 ? true : false);
                       }
                     }
                   }
                  }
                }
                catch (Exception ex2) {
                  System.err.println("调试信息：KEYID转换出现错误！");
                }

                // The key derived from the "self" child is preferred over the raw record id.
                if (keyId != null && !"".equals(keyId)) {
                  ( (FigIcon) selectFig).setKeyIdInfo(keyId);
                } else{
                  ((FigIcon) selectFig).setKeyIdInfo(value);
                }
                ( (FigIcon) selectFig).set__voltage(
                    (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
              }
            }
            if (vCurrentFieldname2.elementAt(c).toString().trim().equals("naming")) {
              objectPartNaming = re2.get(vCurrentFieldname2.
                                         elementAt(c).toString().trim()).
                  toString().trim();
            }

            // When isZmeter is "1" and the field has mask entries, the stored number is shown as a
            // bit set. Bit j selects the "descr" of the j-th mask entry, and the picked
            // descriptions are joined with commas. For example, 5 (binary 101) with entries A, B,
            // C shows "A,C". A non-numeric value skips every entry, so the cell ends up empty.
            if (this.isZmeter.equals("1")) {
              if (vMaskbyte.get(c) != null) {
                Vector sys = (Vector) vMaskbyte.get(c);
                String f = value;
                int j = 0;
               value="";
              for (Hashtable h : (Vector<Hashtable>) sys) {
               int p;
               if(!isNumber(f)) continue;
               if(f==null||f.equals("")) f="0";
               p=Integer.parseInt(f);
               if ( (p & (1 << j)) == (1 << j)) {
                 if (value.equals("")) {
                  value= (String)h.get("descr");
                 }
                 else {
                   value += ","+(String)h.get("descr");
                  }
                }
               j++;
              }
              }

            }

            dataSubTable.setValueAt(value, c, 1);
            // 确认区标识
            Object vCurrelementAt=vCurrentIftable2.get(c);
            String relaElementAt=vCurrentFieldRelaValue2.get(c).toString();
            // The confirm flag is set only for rows that have an iftable entry and whose relavalue
            // is not "YES". It is "2" when a value is present and "1" when the value is empty.
            if (vCurrelementAt != null && !relaElementAt.equals("YES") ) {
              if (!value.equals("")) {
                dataSubTable.setValueAt("2", c, 2);
              }
              else {
                dataSubTable.setValueAt("1", c, 2);
              }
            }
            // The first field's value is passed to modifyEquipDB and, for lines, to
            // modifyEquipBayDB.
            if (c == 0) {
              firstFieldValue = value;
            }
          }
          if (this.resultStat == 1) {
            System.err.println("==========操作成功,可以设置画面信息==============");
            SystemConfig.loadPartCodingConfig();
            System.err.println("objectPartNaming === " +
                               objectPartNaming);
            if (ObjectPartCodingCheckBox.isSelected()) {
              IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                  selectFig,
                  getObjectPartCoding(),
                  SystemConfig_back.getPartCodingFont(),
                  SystemConfig_back.getPartCodingSize(),
                  SystemConfig_back.getPartCodingStyle(),
                  SystemConfig_back.getPartCodingColor(),
                  SystemConfig_back.getPartCodingPlace(),
                  SystemConfig_back.getPartCodingSpace(),
                  description
                  );
            }
            else {
              // Labels are removed only when neither the part-coding nor the part-naming checkbox
              // is selected.
              if (!PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected()) {
                IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                    baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),
                    description);
              }
            }

            if (objectPartNamingCheckBox.isSelected()) {
              IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                  selectFig,
                  objectPartNaming,
                  SystemConfig_back.getPartNamingFont(),
                  SystemConfig_back.getPartNamingSize(),
                  SystemConfig_back.getPartNamingStyle(),
                  SystemConfig_back.getPartNamingColor(),
                  SystemConfig_back.getPartNamingPlace(),
                  SystemConfig_back.getPartNamingSpace(),
                  description
                  );
            }
            else {
              if (!PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected()) {
                IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                    baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),
                    description);
              }
            }

            if (selectFig instanceof FigIcon) {
              String equipType = ((FigIcon)selectFig).getIconType().getType_id();
              ArrayList figs = AutoUpPicTool.readConsumer(equipType);
              for (int j = 0; j < figs.size(); j++) {
                AutoUpPicFig auFig = (AutoUpPicFig) figs.get(j);
                if("text".equals(auFig.getChildType())){
                  String pid = auFig.getID();
                  String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                  FigTextbox fd = findTextBoxByPid(keyval + "@" + pid);
               // A text child first shows its field name. The "coding" and "naming" children show
               // the saved coding and naming instead.
               if(fd!=null&&auFig.getFieldName()!=null&&!"".equals(auFig.getFieldName())){
                 String msg=auFig.getFieldName();
                 fd.setTextString(msg);
                 if("coding".equals(auFig.getFieldName())){
                   fd.setTextString(objectPartCoding);
                 }
                 if("naming".equals(auFig.getFieldName())){
                   fd.setTextString(objectPartNaming);
                 }
               }
                }

              }
            }
            baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            voltage = (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
            if (selectFig instanceof FigIcon) {
              DBModifyTool.modifyEquipDB(baseFrame, selectFig, firstFieldValue, voltage, getStName());
            }
            System.err.println("voltage 333===============" + voltage);
          // With objectName "Line", selectFig must be a FigBay, because the cast throws
          // ClassCastException otherwise.
          if (!objectName.equals("") && objectName.equals("Line")) {
            Hashtable modifiedFields = new Hashtable();
            modifiedFields.put(objectName, firstFieldValue);
            DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay) selectFig, modifiedFields, voltage, getStName());
          }

          }
        }
      }
    }
    else {
      return false;
    }

    // A successful save also ends here with false. The only true return is when the user accepts a
    // failure whose code is 3000 or above.
    return false;
  }
  
  public boolean buttonDelDollyBreaker(String modelName) {
    System.err.println("删除..");

    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(this, "请先连接Job，然后再进行此操作！", "系统提示137", JOptionPane.WARNING_MESSAGE);
      
      tPrintln("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    Vector topRowData = new Vector(); //用户将要操作的数据
    topRowData.add("Branch");
    topRowData.add("ln111");
    topRowData.add("kv");
    topRowData.add("fzbcb5001");
    topRowData.add("描述描述");
    DataNodeMsg dataNodeMsg = new DataNodeMsg(topRowData); //生成结点数据

    String precordid = "";

    String recordid = "";

    String External_Key = "";


    String operate = "init"; // 操作 add modify select init


     Vector data_list =  new Vector(); //传送的数据  名称 类型等


    String id = "";

    Hashtable head = new Hashtable();

    Hashtable row = new Hashtable();

    Hashtable result = new Hashtable();

    String tableName = modelName;

    String modifymodel = "";

    // hCurrentHeader2 must hold dbname, keyname, father and naming, or toString() fails on a
    // missing key.
    head.put("dbname", hCurrentHeader2.get("dbname").toString().trim());

    head.put("tbname", tableName);

    head.put("keyname", hCurrentHeader2.get("keyname").toString().trim());

    head.put("father", hCurrentHeader2.get("father").toString().trim());
    head.put("fid", "");
    head.put("naming", hCurrentHeader2.get("naming").toString().trim());
    head.put("recordid", "null");
    head.put("precordid", "null");

// 添加首栏
    data_list.add(head);
    
    String key = "";
    // Field names, field types and table rows are matched by index, and column 1 of dataSubTable
    // holds the value.
    for (int i = 0; i < vCurrentFieldname2.size(); i++) {
      row.put("fieldname", vCurrentFieldname2.elementAt(i).toString().trim());
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("descr")) {
        key = dataSubTable.getValueAt(i, 1).toString().trim();
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("id")) {
        id = dataSubTable.getValueAt(i, 1).toString().trim();
      }
      row.put("fieldvalue", dataSubTable.getValueAt(i, 1).toString().trim());
      row.put("fieldtype", vCurrentFieldtype2.elementAt(i).toString().trim());
      // row is reused and cleared each pass. Without the copy, every entry would be the same
      // emptied table.
      data_list.add(new Hashtable(row));
      row.clear();
    }

//     删除操作
    Object[] options = {"系统将删除此节点的信息，是否继续？"};
    int op = JOptionPane.showConfirmDialog(jScrollPaneTable, options, "系统提示138：", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    // Only a no answer cancels here.
    if (op == JOptionPane.NO_OPTION) {
      tPrintln("系统提示：系统删除当前行的数据被取消！");
      return false;
    }
    Hashtable regHashtable;
    if (dataNodeMsg.getDtype().trim().equals("st") || dataNodeMsg.getDtype().trim().equals("kv")) {
      
      modifymodel = "";
      // The reset before the dialog makes an empty value afterwards mean no delete mode was
      // chosen.
      MyFunc.sDeleteModel = "";
      DeleteDialog dialog = new DeleteDialog(pFrame, "删除", true);
      myFunc.openFrmDia(pFrame, dialog,50,20);
      // The mode sent is "delet" followed by the chosen delete model.
      modifymodel = "delet" + MyFunc.sDeleteModel;

      if (MyFunc.sDeleteModel.equals("")) {
        return false;
      }
      try {
        
        regHashtable = ResultFormGdi.dataCommit2("common", precordid, External_Key, objectType, External_Key, operate,
            modifymodel, data_list, "", pFrame.getPackageName());
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } else {
      try {
        regHashtable = ResultFormGdi.dataCommit2("common", "null", "null", objectType, id, operate, "delete",
            data_list, "", pFrame.getPackageName());
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    

    // A null or empty reply counts as failure.
    if (regHashtable == null) {
      return false;
    }
    if (regHashtable.isEmpty()) {
      return false;
    }
    Hashtable regHeadTb = (Hashtable) regHashtable.get("header");

    // A header result of "失败" marks a failed delete, and its code and reason are shown.
    if (regHeadTb.get("结果").toString().trim().equals("失败")) {
      Object[] options1 = {"代码：" + regHeadTb.get("代码").toString().trim(),
          "原因：" + regHeadTb.get("原因").toString().trim()};
      JOptionPane.showMessageDialog(this, options1, "系统提示139：", JOptionPane.WARNING_MESSAGE);
      tPrintln("系统提示：系统删除当前行的数据失败！");
      return false;
    }
    tPrintln("系统提示：系统删除" + dataNodeMsg.toString() + "成功！");
    System.out.println("selectFig"+selectFig);
    
    // Row 0, column 1 of the table must hold a String. selectFig must not be null here.
    delFigBayId(selectFig, (String) dataSubTable.getValueAt(0, 1));
    
    selectFig.setRecordname(null);
    return true;
  }

  @Override
  public void showBayProperty(Hashtable dataHashtable) {
    super.showBayProperty(dataHashtable);
    // Every Object cell of the data table now edits through a TextFieldMenu.
    DefaultCellEditor defaultCellEditor = new DefaultCellEditor(new TextFieldMenu());
    getDataTable().setDefaultEditor(Object.class, defaultCellEditor);
    
  }
  
  /**
   * For a bay, the search starts from its first figure, so the bay must hold at least one. If any
   * bus line is reached and its voltage is not zero, the voltage is shown. When several are
   * reached, HashMap order decides which one is shown last.
   */
  public void setVoltageByConnectBusLine(){
    //查找和此BAY相连的母线
    ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(true);
    Fig f = selectFig;
    if(selectFig instanceof FigBay){
      f = ((FigBay) selectFig).getBayFigs().get(0);
    }
    if(f instanceof FigBusLine){
      // 选中的就是母线，无需查找
    }else{
      // Both maps act as visited sets for searchFig and would otherwise carry marks from the
      // previous search.
      figMap.clear();
      lineMap.clear();
      this.searchFig(allFigs, f); 
      
      Set s = figMap.entrySet();
      Iterator it = s.iterator();
      while(it.hasNext()){
        Map.Entry entry = (Map.Entry) it.next();
        Fig fig = (Fig) entry.getValue();
        if(fig instanceof FigBusLine){
          FigBusLine bus = (FigBusLine)fig;
          if (bus != null) {
            if(bus.get__voltage() != 0){
              voltTextField.setText(Integer.toString(bus.get__voltage()));//将电压值放入textfield
              // The combo item is the voltage as a double string, e.g. 110 gives "110.0".
              vlNameJComboBox.setSelectedItem((double)bus.get__voltage() + "");
            }
          }
        }
      }
    }
  }
  /**
   * Depth-first walk over connected figures. lineMap marks lines already expanded and figMap marks
   * other figures already reached, so the caller must clear both first. A bus line is recorded but
   * not expanded, and a transformer icon is not entered unless figs is still empty.
   */
  private void searchFig(ArrayList<Fig> figs, Fig curFig) {
      if (curFig instanceof FigZigLine) {
          figs.add(curFig);
          // The line is marked before its ends are followed, so recursing back through an endpoint
          // or connect point cannot reach this line again.
          if (lineMap.get(curFig.getId() + "") == null) {
            lineMap.put(curFig.getId() + "", curFig);
            if (figMap.get(((FigZigLine) curFig).getSrcOwner().getId() + "") == null) {
                searchFig(figs, ((FigZigLine) curFig).getSrcOwner());
            }
            if (figMap.get(((FigZigLine) curFig).getDstOwner().getId() + "") == null) {
                searchFig(figs, ((FigZigLine) curFig).getDstOwner());
            }
            ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
            for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
                searchFig(figs, (FigConnectPoint) it.next());
            }
        }
    } else if (curFig instanceof FigConnectLine) {
        figs.add(curFig);
        if (lineMap.get(curFig.getId() + "") == null) {
            lineMap.put(curFig.getId() + "", curFig);
            if (figMap.get(((FigConnectLine) curFig).getSrcOwner().getId() + "") == null) {
                searchFig(figs, ((FigConnectLine) curFig).getSrcOwner());
            }
            if (figMap.get(((FigConnectLine) curFig).getDstOwner().getId() + "") == null) {
                searchFig(figs, ((FigConnectLine) curFig).getDstOwner());
            }
            ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
            for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
                searchFig(figs, (FigConnectPoint) it.next());
            }
        }
    } else if (curFig instanceof FigConnectPoint) {
        // Connect points are not marked in either map; the walk is bounded only by the lineMap
        // check on the parent line below.
        if (!figs.contains(curFig)) {//如果容器中没有curFig
            figs.add(curFig);
        }
        //fig是connectPoint
        Fig parent = ((FigConnectPoint)curFig).getConnectLine();
        if(parent instanceof FigZigLine){
          FigZigLine parentLine = (FigZigLine) ((FigConnectPoint) curFig).getConnectLine();
          if (parentLine != null&& lineMap.get(parentLine.getId() + "") == null) {
            searchFig(figs, parentLine);
          }
        }else if(parent instanceof FigConnectLine){
          FigConnectLine parentLine2 = (FigConnectLine) ((FigConnectPoint) curFig).getConnectLine();
          if (parentLine2 != null&& lineMap.get(parentLine2.getId() + "") == null) {
            searchFig(figs, parentLine2);
          }
        }
    } else if (curFig instanceof FigOval) {
        if (!figs.contains(curFig)) {
            figs.add(curFig);
        }
        FigOval figIcon = (FigOval) curFig;
        Vector vec = curFig.getFigAllExistConnectPoints();
        System.out.println("vec.size() " + vec.size());
        ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
        for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
            FigConnectPoint conPoint = (FigConnectPoint) it.next();
            searchFig(figs, conPoint.getFig());
        }
    } else {
      // The transformer stop applies only when figs already holds entries.
      if (curFig instanceof FigIcon && ((FigIcon) curFig).getIconType().getType_name()
        .indexOf("变压器") != -1 && figs.size() != 0) {
        System.out.println("搜索到变压器了");
        return;
      }
      if (!figs.contains(curFig)) {
        figs.add(curFig);
      }
      // Record the figure before any return below, so a bus line is visible to the caller through
      // figMap.
      figMap.put(curFig.getId() + "", curFig);
      if (curFig instanceof FigBusLine) {
        System.out.println("搜索到母线了");
        return;
      }
      ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
      for (int i = 0; i < connectPointsArrayList.size(); i++) {
        searchFig(figs, (Fig) connectPointsArrayList.get(i));
      }
    }
  }

}
