/*
 * Shows a five-column table of plan, actual and delta values with a deviation factor for a list of
 * configured names, and keeps it current from a realtime database. At class load, the static block
 * reads names, key ids, fonts, colors and spacing from a properties file into static fields.
 * getData reads the values and limits, then rebuilds the shared `data` vector of row strings.
 * resetData copies `data` into the table model and sizes the columns and rows to the panel.
 * startRefresher runs getData on a timer thread each second and then queues resetData on the Swing
 * event thread; resizing the panel also calls resetData.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

/**
 * 
 * 实时数据刷新面板
 */
public class DirectControlMonitoringPanel extends EmbeddablePanel {
	
	
	private static final long serialVersionUID = 1364185254150395400L;
	/**
	 * Stays null until startRefresher creates it; stopRefresher cancels it and sets it back to
	 * null.
	 */
	private Timer timer = null;
	private JTable table;
	/**
	 * Shared by the table and resetData, which empties and refills it on every reset.
	 */
	private DefaultTableModel model = new DefaultTableModel();
	
	/** 定义 表头信息 */
	private Object[] columnIdentifiers = { "名称", "计划(MW)", "实际(MW)", "△P(MW)", "偏差状态" };
	
	/** 表格数据字体颜色*/
	private Color tableFgColor = Color.WHITE;
	/** 表格数据字体*/
	private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 36);
	/** 表格标题字体颜色*/
	private static Color headerFgColor = Color.WHITE;
	/** 表格标题字体*/
	private static Font headerFont = new Font("微软雅黑", Font.BOLD, 40);
	/** 表格表线颜色*/
	private Color gridColor = Color.BLACK;
	/** 配置文件属性*/
	private static Properties properties = SystemConfig.getConfigFileProperties("anyPanelSetting.properties");
	/** 表格数据*/
	private Vector<Vector<String>> data = new Vector<Vector<String>>();
	/** 实时数值组件字体颜色*/
	private static Color fontColor = new Color(128,191,255);
	/** 客户需要显示的信息 */
	private static String showNames = "";
	/** 客户需要显示的计划点keyid信息 */
	private static String showPlanKeys = "";
	/**客户需要显示的虚拟utp的keyid信息(△P)*/
	private static String showPKeys = "";
	/**
	 * Comma-separated key ids for the actual values, read in the static block; entry i belongs to
	 * name i.
	 */
	private static String showRealKeys = "";
	/** 需要显示的数量 */
	private static int count = 1;
	/**
	 * Number of spaces appended after each numeric cell; stays 2 when the property is missing.
	 */
	private static int spaceCount = 2;
	/**
	 * Passed unchanged to every TableInsertPanel the cell renderers build; stays 0 when the
	 * property is missing.
	 */
	private static int barHightGap = 0;
	/**
	 * Split from showNames; its size becomes `count`, and index i in every key list and data
	 * vector refers to the same row.
	 */
	private static Vector<String> names = new Vector<String>();
	private static Vector<String> planKeyids = new Vector<String>();
	private static Vector<String> realKeyids = new Vector<String>();
	
	private static Vector<String> pKeyids = new Vector<String>();
	
	/**
	 * One record per plan key holding up_limit, low_limit and limit_type, in that order, as
	 * getData reads them.
	 */
	private Vector<Vector<DataUnit>> limitData = new Vector<Vector<DataUnit>>();
	/** 定义 组件背景颜色 */
	private Color background = Color.BLACK;
	
	static {
		
		// Concatenating the Object from get with "" turns a missing key into the text "null",
		// which is what the checks below test for.
		showNames = properties.get("showNames") + "";
		showPlanKeys = properties.get("showPlanKeys") + "";
		showRealKeys = properties.get("showRealKeys") + "";
		showPKeys = properties.get("showPKeys") + "";
		// 设置字体和字体大小
		String fontStr = properties.get("headerFont") + "";
		// Expected as "name,style,size"; for example, style 1 (Font.BOLD) with size 40 gives a
		// bold 40-point header. A malformed value throws during class initialisation.
		if (!fontStr.equals("null")) {
			String[] fontStrs = fontStr.split(",");
			headerFont = new Font(fontStrs[0], Integer.valueOf(fontStrs[1]),Integer.valueOf(fontStrs[2]));
		}
		
		String fontColorStr = properties.get("headerColor") + "";
		// Expected as "r,g,b" with integer components.
		if (!fontColorStr.equals("null")) {
			String[] fontColorStrs = fontColorStr.split(",");
			headerFgColor = new Color(Integer.valueOf(fontColorStrs[0]),Integer.valueOf(fontColorStrs[1]), Integer
					.valueOf(fontColorStrs[2]));
		}
		
		String fontStr2 = properties.get("rowsFont") + "";
		if (!fontStr2.equals("null")) {
			String[] fontStrs2 = fontStr2.split(",");
			tableFont = new Font(fontStrs2[0], Integer.valueOf(fontStrs2[1]),Integer.valueOf(fontStrs2[2]));
		}
		
		String fontColorStr2 = properties.get("rowsColor") + "";
		// rowsColor goes into fontColor, which the value-column renderer uses; it does not change
		// tableFgColor.
		if (!fontColorStr2.equals("null")) {
			String[] fontColorStrs2 = fontColorStr2.split(",");
			fontColor = new Color(Integer.valueOf(fontColorStrs2[0]),Integer.valueOf(fontColorStrs2[1]), Integer
					.valueOf(fontColorStrs2[2]));
		}
		
		String spaceCountStr = properties.get("spaceCount") + "";
		if (!spaceCountStr.equals("null")) {
			// A non-integer value makes Integer.valueOf throw, which fails initialisation of the
			// class.
			spaceCount = Integer.valueOf(spaceCountStr);
		} else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少spaceCount属性");
		}
		
		String distance = properties.get("barHightGap") + "";
		if (!distance.equals("null")) {
			barHightGap = Integer.valueOf(distance);
		} else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少barHightGap属性");
		}
		
		// Runs after the show* strings are read; `count` comes from the names alone, so each key
		// list needs at least as many entries for getData's row loop.
		names = getNames();
		planKeyids = getKeyids(showPlanKeys);
		realKeyids = getKeyids(showRealKeys);
		pKeyids = getKeyids(showPKeys);
		
		count = names.size();
	}
	
	/**
	 * Loads data once during construction; periodic updates begin only when startRefresher is
	 * called.
	 */
	public DirectControlMonitoringPanel() {
		initUI();
	}
	
	private void initUI() {
		table = new JTable(model);
		// 重新设置表头信息
		model.setColumnIdentifiers(columnIdentifiers);
		
		/** 设置列渲染器 */
		table.getColumn("名称").setCellRenderer(new DirectControlMonitoringNameCellRenderer());
		table.getColumn("计划(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("实际(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("△P(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("偏差状态").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		// 设置table组件属性
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		
		// 表头美化
		table.getTableHeader().setBackground(Color.BLACK);
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(true);
		TableHeaderRenderer tableHeaderRenderer = new TableHeaderRenderer();
		// The header renderer replaces the default one so the header takes the configured header
		// font and color and a height fitted to that font.
		table.getTableHeader().setDefaultRenderer(tableHeaderRenderer);
		table.setGridColor(Color.BLACK);
		
		JScrollPane spInfo = new JScrollPane(table);
		
		spInfo.getViewport().setBackground(background);
		spInfo.setBackground(background);
		spInfo.getVerticalScrollBar().setBackground(background);
		spInfo.getVerticalScrollBar().setVisible(true);
		// Rows are sized in resetData to fill the visible height, so vertical scrolling is
		// switched off.
		spInfo.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		
		// 添加 table 边框效果
		LineBorder border = new LineBorder(gridColor, 6, true);
		spInfo.setBorder(border);
		
		/** 设置布局管理器 */
		setBackground(background);
		setLayout(new BorderLayout());
		add(spInfo, BorderLayout.CENTER);
		// Fills `data` and then copies it into the model; at construction the height is still 0,
		// so row heights are set only after the first resize event.
		getData();
		resetData();
		// Recomputes the column widths and row heights whenever the panel changes size.
		this.addComponentListener(new ComponentAdapter() {
			
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	/**
	 * JLabel渲染器
	 */
	class TableHeaderRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = -1827322544370714009L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The super call sets the cell text from the value; the lines after it override the
			// styling.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(headerFgColor);
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
			setFont(headerFont);
			setBackground(background);
			// Header height is the header font's line height plus 4 px; the width follows the
			// table's current width.
			setPreferredSize(new Dimension(DirectControlMonitoringPanel.this.table.getWidth(), getFontMetrics(headerFont).getHeight() + 4));
			return this;
		}
		
	}
	
	/**
	 * 重新最新数据
	 */
	private void resetData() {
		// 清空table所有的数据
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			// Removes from the last index downward so the remaining indices do not shift during
			// the loop.
			model.removeRow(i);
		}
		// 设置列渲染器
		table.getColumn("名称").setCellRenderer(new DirectControlMonitoringNameCellRenderer());
		// Installs fresh renderer instances on every reset.
		table.getColumn("计划(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("实际(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("△P(MW)").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		table.getColumn("偏差状态").setCellRenderer(new DirectControlMonitoringInformationCellRenderer());
		// 重新设置数据
		int size = data.size();
		for (int i = 0; i < size; i++) {
			// Each inner Vector becomes one model row, in column order.
			model.addRow(data.get(i));
		}
		// 设置table组件最优化布局
		// 设置列宽
		setColumnWidth();
		// Skipped while the panel has no height yet. Example: height 650, header 50 and count 5
		// gives (650-50-6)/5 = 118 px per row.
		if (getHeight() > 1) {
			table.setRowHeight((this.getHeight() - table.getTableHeader().getHeight()-6) / count);
		}
		
	}
	
	/**
	 * 调整列宽
	 */
	private void setColumnWidth() {
		
		// Column indices follow the order of columnIdentifiers.
		TableColumn nameColumn = table.getColumnModel().getColumn(0);// 设备名称的那一列
		TableColumn planValueColumn = table.getColumnModel().getColumn(1);// 计划值的那一列
		TableColumn realValueColumn = table.getColumnModel().getColumn(2);// 实际值的那一列
		TableColumn pValueColumn = table.getColumnModel().getColumn(3);// △P值的那一列
		TableColumn flagColumn = table.getColumnModel().getColumn(4);// 偏差的那一列
		
		// Each column gets a fifth of the panel width, truncated; a width of 1203 gives 240 px per
		// column.
		int width = this.getWidth();
		double nameColumnWidth = width * 0.2;
		double planValueColumnWidth = width * 0.2;
		double realValueColumnWidth = width * 0.2;
		double pValueColumnWidth = width * 0.2;
		double flagColumnWidth = width * 0.2;
		
		setColumenWidthImpl(nameColumn, (int) nameColumnWidth);
		setColumenWidthImpl(planValueColumn, (int) planValueColumnWidth);
		setColumenWidthImpl(realValueColumn, (int) realValueColumnWidth);
		setColumenWidthImpl(pValueColumn, (int) pValueColumnWidth);
		setColumenWidthImpl(flagColumn, (int) flagColumnWidth);
	}
	
	private void setColumenWidthImpl(TableColumn column, int width) {
		// Marks the column on the header as the one being resized before its width is set, so
		// JTable's layout treats the change like a header drag.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}
	
	/**
	 * 重新获取数据
	 */
	private void getData() {
		// Each read returns null when the middle layer throws, which the check below turns into an
		// early return.
		Vector<Vector<DataUnit>> planData = getDataList(planKeyids);
		Vector<Vector<DataUnit>> realData = getDataList(realKeyids);
		Vector<Vector<DataUnit>> pData = getDataList(pKeyids);
		// Limits are read from the records of the plan keys, not the actual or delta keys.
		limitData = getLimitDataList(planKeyids);
		// If any read fails or there are fewer limit rows than names, `data` is left as it was, so
		// the table keeps showing the last good values.
		if (planData == null || realData == null || pData == null || limitData.size() < count) {
			return;
		}
		
		NumberFormat format = NumberFormat.getInstance();
		data.clear();
		for (int i = 0; i < count; i++) {
			Vector<String> v = new Vector<String>();
			v.add(names.get(i));// 名称
			// Each cell is the first DataUnit of its row, parsed from its string form; non-numeric
			// text makes Double.valueOf throw.
			double planValue = Double.valueOf(planData.get(i).get(0).toString());// 计划值
			double realValue = Double.valueOf(realData.get(i).get(0).toString());// 实际值
			double pValue = Double.valueOf(pData.get(i).get(0).toString());// △P值
			double upLimit = Double.valueOf(limitData.get(i).get(0).toString());// 上限
			double lowLimit = Double.valueOf(limitData.get(i).get(1).toString());// 下限
			int limitType = Integer.valueOf(limitData.get(i).get(2).toString());// 限值类型
			
			// Factor 1 means within limits or limit type 0. With up 100 and low 100: delta 90
			// exceeds 80, giving 1.15; delta 120 gives 1.5; delta -90 gives 0.85; delta -120 gives
			// 0.5. A negative delta is compared by magnitude against the lower limit.
			double flag = 1;
			if (limitType==0){
				flag = 1;
			}else {
				if(pValue>0){
					if(pValue > upLimit){//严重过载
						flag = 1.5;
					} else if(pValue > upLimit * 0.8){//过载
						flag = 1.15;
					}
				} else if(pValue < 0) {
					if(Math.abs(pValue) > lowLimit){//过载
						flag = 0.5;
					} else if(Math.abs(pValue) > lowLimit * 0.8){//过载
						flag = 0.85;
					}
				}
			}

			// The "######" pattern below rounds to whole numbers with no grouping, so 1234.6 is
			// shown as "1235".
			format.setMaximumFractionDigits(0);
			String space = "";
			// Builds a pad of spaceCount spaces; with 2, 1235 becomes "1235  ".
			for (int j = 0; j < spaceCount; j++) {
				space += " ";
			}
			((DecimalFormat)format).applyLocalizedPattern("######");
			v.add(format.format(planValue) + space);
			v.add(format.format(realValue) + space);
			// A value such as -0.3 would otherwise print as "-0"; taking its absolute value prints
			// "0".
			if(pValue < 0 && pValue > -1) {
				pValue = Math.abs(pValue);//处理负数零点的显示问题
			}
			// The delta cell gets one space more than the plan and actual cells.
			v.add(format.format(pValue) + space + " ");
			// The factor keeps up to three decimals: 1.15 prints "1.15" and 1 prints "1".
			format.setMaximumFractionDigits(3);
			v.add(format.format(flag));
			data.add(v);
		}
	}
	
	
	/**
	 * Reads all three limit fields for every key in one call, using the table name of the first
	 * key for all of them, so the list needs at least one entry. Each key is sent wrapped in its
	 * own vector. On any exception the trace is printed and an empty vector is returned, which
	 * getData's size check rejects.
	 */
	private Vector<Vector<DataUnit>> getLimitDataList(Vector<String> keyids) {
		Vector<Vector<DataUnit>> rt = new Vector<Vector<DataUnit>>();
		String opr = "local,realtime,scada,null";
		String tableName = new KeyID(keyids.get(0)).getTableName();
		Vector<String> fields = new Vector<String>();
		fields.add("up_limit");
		fields.add("low_limit");
		fields.add("limit_type");
		Vector<Vector<String>> keyidsVec = new Vector<Vector<String>>();
		for(String keyid : keyids){
			Vector<String> v = new Vector<String>();
			v.add(keyid);
			keyidsVec.add(v);
		}
		try {
			rt = DataClient.RTDBRead(opr, tableName, keyidsVec, fields);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rt;
	}
	/**
	 * 根据KeyID 获取对应的实迹值
	 */
	private Vector<Vector<DataUnit>> getDataList(Vector<String> keyids) {
		Vector<Vector<DataUnit>> rt = new Vector<Vector<DataUnit>>();
		HashMap<String, Vector<DataUnit>> hashMap = new HashMap<String, Vector<DataUnit>>();
		String tableName = null;
		/** 表名和对应的keyid映射表 */
		HashMap<String, Vector<String>> keyToidsMap = new HashMap<String, Vector<String>>();
		/** 读调权限 */
		String opr = "local,realtime,scada,null";
		// Groups the keys by table name so each table is read once; keys keep their input order
		// within a group.
		for (int i = 0; i < keyids.size(); i++) {
			KeyID keyID = new KeyID(keyids.get(i));
			tableName = keyID.getTableName();
			if (keyToidsMap.containsKey(tableName)) {
				keyToidsMap.get(tableName).add(keyids.get(i));
			}
			else {
				Vector<String> v = new Vector<String>();
				v.add(keyids.get(i));
				keyToidsMap.put(tableName, v);
			}
		}
		for (String tableNameKey : keyToidsMap.keySet()) {
			Vector<Vector<DataUnit>> dataList = null;
			try {
				// 字段名
				Vector<String> fields = new Vector<String>();
				// The field name comes from the group's first key and is used for every key in
				// that table.
				fields.add(new KeyID(keyToidsMap.get(tableNameKey).get(0)).getFieldName());
				
				dataList = DataClient.RTDBReadMultiRecord(opr, tableNameKey, keyToidsMap.get(tableNameKey), fields);
				
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				// Null tells getData to abandon this refresh; exceptions of other types are not
				// caught here.
				return null;
			}
			for (int i = 0; i < keyToidsMap.get(tableNameKey).size(); i++) {
				// Results are paired with keys by position within the group.
				hashMap.put(keyToidsMap.get(tableNameKey).get(i), dataList.get(i));
			}
		}
		
		// Rebuilds the results in the caller's key order; a repeated key gets the same record
		// vector twice.
		for (String keyid : keyids) {
			rt.add(hashMap.get(keyid));
		}
		return rt;
	}
	
	/**
	 * 获取keyids
	 * 
	 * @param str 以逗号分隔的keyid串
	 */
	private static Vector<String> getKeyids(String str) {
		Vector<String> keyid = new Vector<String>();
		// An empty string gives an empty list; text without a comma gives one entry; "a,b" gives
		// [a, b]. Entries are not trimmed.
		if (!str.equals("")) {
			if (str.indexOf(",") != -1) {
				String[] dl = str.split(",");
				for (String d : dl) {
					keyid.add(d);
				}
				
			}
			else {
				keyid.add(str);
			}
		}
		return keyid;
	}
	
	/**
	 * 获取显示名称
	 */
	private static Vector<String> getNames() {
		// Splits showNames by the same rules getKeyids uses.
		Vector<String> names = new Vector<String>();
		if (!showNames.equals("")) {
			if (showNames.indexOf(",") != -1) {
				String[] dl = showNames.split(",");
				for (String d : dl) {
					names.add(d);
				}
				
			}
			else {
				names.add(showNames);
			}
		}
		return names;
	}
	
	/**
	 * The scaling and property hooks of EmbeddablePanel have empty bodies here; the getters return
	 * 0.
	 */
	@Override
	public float getScaleX() {
		return 0;
	}
	
	@Override
	public float getScaleY() {
		return 0;
	}
	
	public void restoreScreenScale() {
		
	}
	
	@Override
	public void setAffineTransform(AffineTransform arg0) {
		
	}
	
	@Override
	public void setImageSize(float arg0, float arg1) {
		
	}
	
	public void setProperty(String arg0, Object arg1) {
		
	}
	
	@Override
	public void setProperties(ObjectProperties arg0) {
		
	}
	
	@Override
	public void setScale(float arg0, float arg1) {
		
	}
	
	@Override
	public void setScaleX(float arg0) {
		
	}
	
	@Override
	public void setScaleY(float arg0) {
		
	}
	
	/**
	 * Returns null, so this panel supplies no configuration panel.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	/**
	 * 名称列渲染器
	 */
	class DirectControlMonitoringNameCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = -5084913919574128862L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			int width = table.getColumn("名称").getWidth();
			int height = table.getRowHeight(row);
			boolean flag = false;
			// True for rows 1, 3, 5 and so on (even when counted from 1); the value is passed on
			// to TableInsertPanel.
			if ((row + 1) % 2 == 0) {
				flag = true;
			}
			// The new panel is returned as the cell's component; it gets the fixed green color,
			// the table font, 0, the column index and barHightGap.
			TableInsertPanel panel = new TableInsertPanel(width, height, flag, value, new Color(171, 216, 70), tableFont, 0, column, barHightGap);
			setHorizontalAlignment(SwingConstants.CENTER);
			add(panel);
			return panel;
		}
	}
	
	class DirectControlMonitoringInformationCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 5006135027445769846L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Columns 1 and 4 fall to the default and take the plan column's width; all widths are
			// equal after setColumnWidth.
			String name = "计划(MW)";
			switch (column) {
			case 2:
				name = "实际(MW)";
				break;
			case 3:
				name = "△P(MW)";
				break;
			default:
				break;
			}
			int width = table.getColumn(name).getWidth();
			int height = table.getRowHeight(row);
			boolean flag = false;
			if ((row + 1) % 2 == 0) {
				flag = true;
			}
			// Value cells use the configured rows color and pass 4 where the name renderer passes
			// 0.
			TableInsertPanel panel = new TableInsertPanel(width, height, flag, value, fontColor, tableFont, 4, column, barHightGap);
			setHorizontalAlignment(SwingConstants.RIGHT);
			add(panel);
			return panel;
		}
		
	}
	
	@Override
	public void initPanelEveryTime() {
		
	}
	
	/**
	 * Standalone 1200×650 window; the refresher is not started, so the data is loaded only once.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(1200, 650));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new DirectControlMonitoringPanel());
		frame.setVisible(true);
	}
	
	/**
	 * 定时刷新数据
	 */
	class RefreshTask extends TimerTask {
		
		@Override
		public void run() {
			// The database reads run on the timer thread; only the model update is queued to the
			// event thread.
			getData();
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					resetData();
				}
			});
		}
	}
	
	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run starts immediately, then runs every 1000 ms.
		timer.schedule(new RefreshTask(), new Date(), 1000);
	}
	
	@Override
	public void stopRefresher() {
		if (timer != null) {
			// Cancel stops all further runs; clearing the field lets a later start create a new
			// timer.
			timer.cancel();
			timer = null;
		}
	}
}
