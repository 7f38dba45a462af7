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


		jButtonAppend.setFont(new java.awt.Font("宋体", 0, 12));

		jButtonUpdate.setText("修改");

		jButtonUpdate.setBounds(new Rectangle(160, 3, 66, 25));

		jButtonUpdate.setFont(new java.awt.Font("宋体", 0, 12));



		jButtonCancel.setVisible(false);
		jButtonCancel.setFont(new java.awt.Font("宋体", 0, 12));


		jButtonDelete.setBounds(new Rectangle(230, 3, 66, 25));
		jButtonDelete.setFont(new java.awt.Font("宋体", 0, 12));


		// These two buttons share the x = 160 and x = 230 slots with the update and delete
		// buttons.
		jButtonUpdate2.setBounds(new Rectangle(160, 3, 66, 25));
		jButtonUpdate2.setFont(new java.awt.Font("宋体", 0, 12));


		jButtonCancel2.setBounds(new Rectangle(230, 3, 66, 25));
		jButtonCancel2.setText("删除");


		voltTextFieldLabel.setFont(new java.awt.Font("宋体", 0, 12));

		voltTextFieldLabel.setText("电压:");

		voltTextFieldLabel.setBounds(new Rectangle(215, 6, 60, 20));
		voltTextField.setBounds(new Rectangle(270, 6, 48, 20));
		jPanelHeader.add(voltTextFieldLabel, null);


		vlNameJComboBox.setBounds(new Rectangle(236, 6, 60, 20));
		jPanelHeader.add(vlNameJComboBox, null);

		stNameTextFieldLabel.setFont(new java.awt.Font("宋体", 0, 12));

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

		PartCodingCheckBox.setFont(new java.awt.Font("宋体", 0, 12));
		PartCodingCheckBox.setText("调度号");

		PartCodingCheckBox.setBounds(new Rectangle(370, 6, 80, 18));
		PartCodingCheckBox.setSelected(false);
		PartCodingCheckBox.setEnabled(false);

		ObjectPartCodingCheckBox.setFont(new java.awt.Font("宋体", 0, 12));
		ObjectPartCodingCheckBox.setText("调度号");
		ObjectPartCodingCheckBox.setBounds(new Rectangle(340, 6, 80, 18));
		ObjectPartCodingCheckBox.setSelected(false);
		ObjectPartCodingCheckBox.setEnabled(false);

		this.partNamingCheckBox.setFont(new java.awt.Font("宋体", 0, 12));
		this.partNamingCheckBox.setText("命名");

		this.partNamingCheckBox.setBounds(new Rectangle(320, 6, 55, 18));

		this.partNamingCheckBox.setSelected(false);
		this.partNamingCheckBox.setEnabled(false);

		this.objectPartNamingCheckBox.setFont(new java.awt.Font("宋体", 0, 12));

		this.objectPartNamingCheckBox.setText("命名");
		this.objectPartNamingCheckBox.setBounds(new Rectangle(280, 6, 60, 18));
		this.objectPartNamingCheckBox.setSelected(false);
		this.objectPartNamingCheckBox.setEnabled(false);

		jPanelHeader.remove(jCheckBoxFixed);

		jPanelHeader.remove(jLabelMainStatus);

		jCheckBoxExpanded.setText("扩展");
		jCheckBoxExp.setFont(new java.awt.Font("宋体", 0, 12));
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
		jCheckBoxWarehouse.setFont(new java.awt.Font("宋体", 0, 12));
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

}
