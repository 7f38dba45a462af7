/*
 * Shows a live table of section values that refreshes on a timer. The constructor builds the frame
 * and starts a background thread. Every period, that thread rebuilds the table on the Swing event
 * thread. For each section, the rebuild reads the section's formula and its ordered analog list
 * from the relational store, and reads the current analog values from the real-time store. It then
 * adds up the signed, weighted values. The id/description maps for analogs are cached in fields
 * once the first read succeeds. The refresh interval comes from a properties file.
 */
package syrilia.browser.ui.section;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.UtilIcon;

import support.DataClient;
import support.SystemConfig;

import uiframework.tools.UIProperties;
import uiframework.ui.UIFrame;
import uiframework.ui.UIToolBar;

/**
 * 断面实时浏览主windows，主要方法startRefresher()和stopRefresher()，同时也含有启动main
 */
public class SectionViewFrame extends UIFrame {

	private javax.swing.JPanel sectionPanel = null;

	private JScrollPane sectionScrollPane = null;

	private JTable sectionTable = null;

	private DefaultTableModel sectionTableModel = null;

	// formula作为SectionViewFrame类变量
	private Vector formula = null;

	private Hashtable analogHash = null;

	private Hashtable analogReverseHash = null;

	/**
	 * The current refresh thread, or null once stopped; startRefresher replaces it, and
	 * stopRefresher interrupts it and clears it.
	 */
	private Thread refreshTread = null;

	// 定时刷新时间间隔，由配置文件读取
	private int sleepInterval = 0;
	

	private UIToolBar toolBar = null;

	private JButton stopRefreshButton = null;

	private JButton startRefreshButton = null;

	private JButton sectionConfigButton = null;

	Properties prop = new Properties();

	public SectionViewFrame() {
		super();
		initialize();
		// The refresher uses sectionTable, so it must start after initialize has built the panel,
		// scroll pane and table.
		startRefresher();
	}

	public void initialize() {
		setUIApplicationFrame(this);
		setSize(new java.awt.Dimension(691, 471));
		setContentPane(getSectionPanel());
		setTitle("断面实时浏览");

		InputStream in = SystemConfig
				.getConfigFileInputStream("pro_PublicParamConfig.properties");
		try {
			// If loading fails, the error is only printed, and the missing key then surfaces when
			// the next line parses it.
			prop.load(in);
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
				}
			}
		}
		// Parsed as an int count of milliseconds; a value of 0 makes the refresh loop redo the
		// table with no pause.
		sleepInterval=Integer.parseInt(prop.getProperty("SectionRefreshPeroid").toString());
		

		this.initialize(getUIMenuBar(), this.getToolBar(), null, null, this
				.getSectionPanel());

		// 重写退出菜单项处理方法
		this.overwriteExitMenu();

	}

	/*
	 * 重写退出菜单项处理方法
	 */
	private void overwriteExitMenu() {
		JMenu fileMenu = this.getUIMenuBar().getMenuFile();
		// Drops the File menu's current last item and appends an exit item that disposes only this
		// frame.
		fileMenu.remove(fileMenu.getItemCount() - 1);
		JMenuItem exitMenu = new JMenuItem();
		exitMenu.setText("退出");
		exitMenu.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				exitActionPerform();
			}
		});
		fileMenu.add(exitMenu);
	}

	private void exitActionPerform() {
		this.dispose();
	}

	private JButton getStopRefreshButton() {
		if (stopRefreshButton == null) {
			stopRefreshButton = new JButton(UtilIcon.createIcon("stop.gif"));
			stopRefreshButton.setText("停止刷新");
			stopRefreshButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					stopRefresher();
					// Start and stop are toggled so that only the action that is valid for the
					// current state is enabled.
					startRefreshButton.setEnabled(true);
					stopRefreshButton.setEnabled(false);

				}
			});
		}
		return stopRefreshButton;
	}

	private JButton getStartRefreshButton() {
		if (startRefreshButton == null) {
			startRefreshButton = new JButton(UtilIcon.createIcon("start.gif"));
			startRefreshButton.setText("开始刷新");
			startRefreshButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					startRefresher();
					startRefreshButton.setEnabled(false);
					stopRefreshButton.setEnabled(true);

				}
			});
		}
		return startRefreshButton;
	}

	private JButton getSectionConfigButton() {
		if (sectionConfigButton == null) {
			sectionConfigButton = new JButton(UtilIcon.createIcon("modify.gif"));
			sectionConfigButton.setText("断面配置");
			sectionConfigButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens the section configuration window through its main entry point;
					// refreshing here keeps running.
					SectionConfigMainFrame.main(null);
				}
			});
		}
		return sectionConfigButton;
	}

	public static void main(String args[]) {
		// 设置界面属性
		UIProperties.getInstance().setStatusBarAvailable(false);
		UIProperties.getInstance().setMessagePanelAvailable(false);
		UIProperties.getInstance().setToolbarAvailable(true);
		UIProperties.getInstance().setTreeAvailable(false);
		SectionViewFrame aSectionViewFrame;
		try {
			// 设置本界面显示风格
			UIManager.setLookAndFeel(UIProperties.getInstance()
					.getLookAndFeel());
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} catch (InstantiationException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (javax.swing.UnsupportedLookAndFeelException e) {

			e.printStackTrace();
		}
		aSectionViewFrame = new SectionViewFrame();
		Dimension screeSize1 = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = (screeSize1.width);
		int screenHeight = (screeSize1.height);
		// Centres a 1050x730 window; on a 1920x1080 screen, for example, this gives location (435,
		// 175).
		aSectionViewFrame.setLocation((screenWidth - 1050) / 2,
				(screenHeight - 730) / 2);
		aSectionViewFrame.setSize(1050, 730);

		aSectionViewFrame.setVisible(true);

	}

	public void rebootApp() {

	}

	private UIToolBar getToolBar() {

		if (toolBar == null) {
			toolBar = new UIToolBar();
			toolBar.setSize(new Dimension(677, 24));
			toolBar.add(getStopRefreshButton());
			toolBar.add(getStartRefreshButton());
			toolBar.add(getSectionConfigButton());
			// Start is disabled at first because the constructor has already started refreshing.
			startRefreshButton.setEnabled(false);
		}
		return toolBar;
	}

	private JPanel getSectionPanel() {
		if (sectionPanel == null) {
			sectionPanel = new JPanel();
			sectionPanel.setLayout(new BorderLayout());
			sectionPanel.add(getSectionScrollPane(), BorderLayout.CENTER);
		}
		return sectionPanel;
	}

	private JScrollPane getSectionScrollPane() {
		if (sectionScrollPane == null) {
			sectionScrollPane = new JScrollPane();
			sectionScrollPane.setViewportView(getSectionTable());
		}
		return sectionScrollPane;
	}

	private JTable getSectionTable() {

		if (sectionTable == null) {

			sectionTable = new JTable(getSectionTableModel());

			// Sets each column's minimum width to its widest cell text in pixels plus 10; a column
			// of empty or null cells gets 10.
			for (int column_index = 0; column_index < sectionTable
					.getColumnCount(); column_index++) {

				// Resize column.
				ViewTableCellRenderer aLabel = new ViewTableCellRenderer();
				sectionTable.getColumnModel().getColumn(column_index)
						.setCellRenderer(aLabel);
				int prefwidth = 0;
				for (int row = 0; row < sectionTable.getRowCount(); row++) {

					if (sectionTable.getValueAt(row, column_index) != null) {
						String rowValue = sectionTable.getValueAt(row,
								column_index).toString();

						int temp = aLabel.getFontMetrics(aLabel.getFont())
								.charsWidth(rowValue.toCharArray(), 0,
										rowValue.toCharArray().length);

						prefwidth = (prefwidth > temp) ? prefwidth : temp;
					}

				}

				sectionTable.getColumnModel().getColumn(column_index)
						.setMinWidth(prefwidth + 10);
			}
			// With auto-resize off, the minimum widths hold and a wide table scrolls sideways
			// inside the scroll pane.
			sectionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		}
		return sectionTable;
	}

	/**
	 * Builds a new read-only model each call and stores it in sectionTableModel. Each section
	 * becomes two rows: a header row ("section name", "section value", then each analog's
	 * description) and a value row (the name, the computed value, then each analog's current
	 * value).
	 */
	private DefaultTableModel getSectionTableModel() {

		sectionTableModel = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		Vector data = new Vector();
		int maxColumn = 0;
		Vector sections = getSection();
		Hashtable analogValueHash = getAnalogValueHash();
		// Each getSection call queries the database again and also rewrites the formula field.
		for (int i = 0; i < getSection().size(); i++) {
			String sectionName = getSection().get(i).toString();
			Vector rowTemp2 = new Vector();
			rowTemp2.add("断面名称");
			rowTemp2.add("断面值");
			Vector analogs = getSectionAnalog(sectionName);
			Vector serialNums = getSectionSerialNum(sectionName);
			String formula = this.getFormula(sections.get(i).toString());
			for (int l = 0; l < analogs.size(); l++) {
				rowTemp2.add(analogs.get(l));
			}
			Vector rowTemp = new Vector();
			rowTemp.add(sections.get(i));
			float value = calSectionValue(analogs, serialNums, formula,
					analogValueHash, sectionName);
			rowTemp.add(new Float(value));
			// Pads the row to n+2 nulls, and the inserts below push those nulls rightward.
			// setDataVector later trims every row to the column count, which leaves name, value
			// and the n analog values.
			rowTemp.setSize((analogs.size() + 2));

			for (int temp_anaX = 0; temp_anaX < analogs.size(); temp_anaX++) {
				rowTemp.insertElementAt(analogValueHash.get(
						analogs.get(temp_anaX)).toString(), 2 + temp_anaX);

			}

			data.add(rowTemp2);
			data.add(rowTemp);
			if (maxColumn < analogs.size()) {
				maxColumn = analogs.size();
			}
		}
		Vector columnNames = new Vector();
		// The column count fits the section with the most analogs; for sections with 3 and 5
		// analogs it is 7, and shorter rows are padded with nulls, which render as blank.
		int columnCount = maxColumn + 2;
		for (int i = 0; i < columnCount; i++) {
			columnNames.add("");
		}
		sectionTableModel.setDataVector(data, columnNames);
		return sectionTableModel;
	}

	/**
	 * Reads column 0 (name) and column 1 (formula) of every section row. It returns the names and,
	 * as a side effect, replaces the formula field with the matching formulas in the same order.
	 */
	private Vector getSection() {

		String sql = "select * from sysconfig.section";
		Vector returnVec = new Vector();
		formula = new Vector();
		try {

			Vector temp = DataClient.RDBCommand(sql);
			for (int l = 0; l < temp.size(); l++) {
				returnVec.add(((Vector) temp.get(l)).get(0).toString());
				formula.add(((Vector) temp.get(l)).get(1).toString());
			}

		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}
		return returnVec;
	}

	// 返回断面所含遥测的描述
	private Vector getSectionAnalog(String sectionName) {

		Vector returnVec = new Vector();

		String sql = "select analog_id from sysconfig.section_analog where section_name='"
				+ sectionName.replace("'", "''") + "' order by serial_num asc";
		try {

			String aDescr = null;
			Vector temp = DataClient.RDBCommand(sql);
			for (int l = 0; l < temp.size(); l++) {
				String anAnalogID = ((Vector) temp.get(l)).get(0).toString();
				aDescr = getDescrFromID(anAnalogID);
				if (aDescr != null) {
					returnVec.add(aDescr);
				} else {
					// An unknown id gets a warning dialog and is left out, so the returned list
					// can be shorter than the serial number list.
					JOptionPane.showMessageDialog(this.sectionPanel,
							"遥测量" + anAnalogID + "不存在,请停止刷新" + ",返回断面配置界面修改相应计算公式!",
							"系统提示", JOptionPane.WARNING_MESSAGE);
				}

			}

		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}

		return returnVec;
	}

	private Vector getSectionSerialNum(String sectionName) {

		Vector returnVec = new Vector();
		
		String sql = "select serial_num from sysconfig.section_analog where section_name='"
				+ sectionName.replace("'", "''") + "' order by serial_num asc";
		try {

			Vector temp = DataClient.RDBCommand(sql);

			for (int l = 0; l < temp.size(); l++) {

				returnVec.add(((Vector) temp.get(l)).get(0).toString());
			}

		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}

		return returnVec;
	}

	private String getFormula(String sectionName) {
		String returnStr = new String();
		String sql = "select formula from sysconfig.section where name='"
				+ sectionName.replace("'", "''") + "'";
		try {

			Vector temp = DataClient.RDBCommand(sql);
			// Takes the first matching row; if the query throws, an empty string is returned.
			returnStr = ((Vector) temp.get(0)).get(0).toString();

		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}
		return returnStr;
	}

	/**
	 * Context entries are read as node, component and database, and then passed to RTDBOpen in the
	 * order node, database, component. If there is no context, all three are empty strings.
	 */
	private String getDBid() {
		String dbid = null;
		Vector vec =  DataClient.getCurrentContextInfomation();
		String nodeName = "";
		String compName = "";
		String dbName = "";
		if(vec!=null){
			nodeName=vec.get(0).toString();
			compName=vec.get(1).toString();
			dbName=vec.get(2).toString();
		}
		dbid = DataClient.RTDBOpen(nodeName,dbName,compName);
		return dbid;		
	}

	/**
	 * Maps each analog description to its current value as a string; if the read fails, the map is
	 * empty.
	 */
	private Hashtable getAnalogValueHash() {

		// 用来取遥测当前值
		Vector vec = new Vector();
		Vector fieldNames = new Vector();
		fieldNames.add("descr");
		fieldNames.add("value");
		try {
			DataClient.getDataClient();
			vec = DataClient.RTDBRead(this.getDBid(), "analog", fieldNames);
		}

		catch (agency.MidLayerAccessException exception) {
			exception.printStackTrace();
		}
		Hashtable analogValueHash = new Hashtable();
		for (int m = 0; m < vec.size(); m++) {
			analogValueHash.put(((Vector) vec.get(m)).get(0).toString(),
					((Vector) vec.get(m)).get(1).toString());

		}

		return analogValueHash;
	}

	/*
	 * 获取描述、名称双向Hash表,reverse为true,返回描述为key、名称为value的hash表,否则返回名称为key、描述为value的hash表
	 */
	private Hashtable getAnalogHash(boolean reverse) {

		// 两个hash表在首次读取成功时建立，读取失败则下次调用再读
		if (this.analogHash == null || this.analogReverseHash == null) {

			Vector vec = new Vector();
			Vector fieldNames = new Vector();
			fieldNames.add("id");
			fieldNames.add("descr");
			try {
				DataClient.getDataClient();
				vec = DataClient.RTDBRead(this.getDBid(), "analog", fieldNames);
			}

			catch (agency.MidLayerAccessException exception) {
				exception.printStackTrace();
				return new Hashtable();
			}
			analogHash = new Hashtable();
			for (int i = 0; i < vec.size(); i++) {
				String analog_id = ((Vector) vec.get(i)).get(0).toString();
				String analog_descr = ((Vector) vec.get(i)).get(1).toString();
				analogHash.put(analog_id, analog_descr);
			}
			analogReverseHash = new Hashtable();
			for (int i = 0; i < vec.size(); i++) {
				String analog_id = ((Vector) vec.get(i)).get(0).toString();
				String analog_descr = ((Vector) vec.get(i)).get(1).toString();
				analogReverseHash.put(analog_descr, analog_id);
			}
		}
		if (!reverse) {
			return this.analogHash;
		} else {
			return this.analogReverseHash;
		}
	}

	/*
	 * 根据遥测名称id返回描述
	 */
	private String getDescrFromID(String id) {

		String descr = null;
		if (getAnalogHash(false).containsKey(id)) {
			descr = getAnalogHash(false).get(id).toString();
		}

		return descr;
	}

	/*
	 * 根据遥测描述返回名称id
	 */
	private String getIDFromDescr(String descr) {

		String id = null;
		if (getAnalogHash(true).containsKey(descr)) {
			id = getAnalogHash(true).get(descr).toString();
		}

		return id;
	}

	// 根据断面公式及各遥测系数计算断面值
	private float calSectionValue(Vector serialAnalog, Vector serialNum,
			String formula, Hashtable analogValueHash, String sectionName) {

		float value = 0;
		String sql = "select param from sysconfig.section_analog where section_name='"
				+ sectionName.replace("'", "''") + "' order by serial_num asc";
		Vector temp = new Vector();
		try {

			temp = DataClient.RDBCommand(sql);
		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}

		// If a description has no id, it is removed from the caller's list, a warning is shown,
		// and the loop stops, so analogs at lower indexes are not summed.
		for (int k = serialAnalog.size() - 1; k >= 0; k--) {
			String descrStr = serialAnalog.get(k).toString();
			// 根据遥测描述验证遥测名称是否存在
			if (getIDFromDescr(descrStr) == null) {
				serialAnalog.remove(k);
				JOptionPane.showMessageDialog(this.sectionPanel,
						"遥测量" + descrStr + "不存在,请返回断面配置界面修改相应计算公式!",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				break;
			}

			float valueTemp = Float.parseFloat(analogValueHash.get(descrStr)
					.toString());
			String serialNumTemp = serialNum.get(k).toString();
			int getNumIndex = formula.indexOf(serialNumTemp);
			float resultTemp = 0;

			// An analog whose serial number is not found in the formula adds nothing to the value.
			if (formula.indexOf(serialNumTemp) != -1) {
				if (formula.charAt(getNumIndex - 1) == '|') {
					if (valueTemp < 0) {
						valueTemp = 0 - valueTemp;
					}
					if ((formula.charAt(getNumIndex - 2)) == '-') {
						valueTemp = 0 - valueTemp;
					}

				} else if (formula.charAt(getNumIndex - 1) == '-') {
					valueTemp = 0 - valueTemp;
				}
				value += valueTemp
						* Float.parseFloat(((Vector) temp.get(k)).get(0)
								.toString());
			}

		}

		return value;
	}

	/**
	 * 启动定时刷新线程
	 */
	private void startRefresher() {

		// Interrupting the old thread first means that two loops never keep refreshing at once.
		if (refreshTread != null) {
			refreshTread.interrupt();
		}
		refreshTread = new Thread() {
			public void run() {

				while (!isInterrupted()) {
					try {
						// invokeAndWait runs the rebuild on the event thread and blocks this loop
						// until it finishes. The Thread object here is used only as its Runnable,
						// and super.run() does nothing because it has no target.
						SwingUtilities.invokeAndWait(new Thread() {
							public void run() {
								super.run();
								sectionTableModel = getSectionTableModel();
								sectionTable.setModel(sectionTableModel);
								for (int column_index = 0; column_index < sectionTable
										.getColumnCount(); column_index++) {

									// Resize column.
									ViewTableCellRenderer aLabel = new ViewTableCellRenderer();
									sectionTable.getColumnModel().getColumn(
											column_index).setCellRenderer(
											aLabel);
									int prefwidth = 0;
									for (int row = 0; row < sectionTable
											.getRowCount(); row++) {

										if (sectionTable.getValueAt(row,
												column_index) != null) {
											String rowValue = sectionTable
													.getValueAt(row,
															column_index)
													.toString();
											int temp = aLabel.getFontMetrics(
													aLabel.getFont())
													.charsWidth(
															rowValue
																	.toCharArray(),
															0,
															rowValue
																	.toCharArray().length);

											prefwidth = (prefwidth > temp) ? prefwidth
													: temp;
										}
									}

									sectionTable.getColumnModel().getColumn(
											column_index).setMinWidth(
											prefwidth + 10);
								}
								sectionTable
										.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

							}
						});
					} catch (InterruptedException interrEx) {
						interrEx.printStackTrace();
						// keep the stop request so the loop ends
						interrupt();
					} catch (InvocationTargetException invocatEx) {
						invocatEx.printStackTrace();
					}

					try {
						// An interrupt during the pause ends the loop at once.
						sleep(SectionViewFrame.this.sleepInterval);
					} catch (InterruptedException interrEx) {
						break;
					}

				}
			}
		};
		refreshTread.start();
	}

	private void stopRefresher() {
		if (refreshTread != null) {
			refreshTread.interrupt();
			// Clearing the field lets a later startRefresher create a new thread without
			// interrupting this one again.
			refreshTread = null;
		}
	}

	/**
	 * Renders cells as centred labels, with blank text for null. Unselected even rows (0, 2, ...),
	 * which are the header rows in this table's layout, get black on beige; odd rows use the
	 * table's colours.
	 */
	class ViewTableCellRenderer extends JLabel implements TableCellRenderer {
		private Color evenForeground = Color.black;

		private Color evenBackground = new Color(226, 225, 209);

		public ViewTableCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int rowIndex,
				int vColIndex) {
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
				setOpaque(true);
			} else {
				// Even rows get their own colours.
				setForeground((rowIndex % 2) == 0 ? evenForeground : table
						.getForeground());
				setBackground((rowIndex % 2) == 0 ? evenBackground : table
						.getBackground());

				setOpaque(true);
			}
			setHorizontalAlignment(JLabel.CENTER);
			if (value != null)
				setText(value.toString());
			else
				setText("");
			return this;
		}

	}

}
