/*
 * Shows up to ten rows with the highest load rate in a five-column table that refreshes every five
 * seconds. getData reads name, active power, reactive power, rated power and load rate from the
 * realtime database. It passes the rows to combineData, which filters names, truncates numbers to
 * integers, drops rates under 1, sorts by rate descending and keeps the top ten. resetData, on the
 * event thread, copies that shared data field into the model, pads the view with blank rows and
 * resizes the columns. The constructor runs getData, resetData and startRefresher in that order,
 * and each resize calls resetData again.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class TransformerWingdingInfoPanel extends EmbeddablePanel {

	private static final long serialVersionUID = -4764322759016699739L;

	private Color headerBgColor = new Color(0, 36, 49);

	private Color headerFgColor = Color.WHITE;

	private Font headerFont = new Font("仿宋", Font.BOLD, 30);

	private Color tableBgColor = new Color(0, 36, 49);

	private Color tableFgColor = Color.WHITE;

	private Font tableFont = new Font("仿宋", Font.PLAIN, 25);

	private Color gridColor = new Color(1, 157, 218);
	
	int rowNum = 1;

	/**
	 * 表头标题
	 */
	private Object[] columnIdentifiers = { "中文名称", "有功功率", "无功功率", "额定功率", "负载率" };

	public Object[] getColumnIdentifiers() {
		return columnIdentifiers;
	}

	public void setColumnIdentifiers(Object[] columnIdentifiers) {
		this.columnIdentifiers = columnIdentifiers;
	}

	/**
	 * 表格模型
	 */
	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Rows built by combineData. getData replaces the field on the timer thread and resetData
	 * reads it on the event thread; it stays null until the first getData.
	 */
	private Vector<Vector<String>> data = null;
	private Timer timer = null;
	private JTable table;

	public TransformerWingdingInfoPanel() {

		initUI();
	}

	private void initUI() {

		// Column identifiers must reach the model before the getColumn lookups below, which find
		// columns by these header names and throw if none matches.
		table = new JTable(model);
		model.setColumnIdentifiers(columnIdentifiers);
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
		// Disabling the table stops mouse selection and editing, so the renderers' alternating
		// backgrounds are not swapped for selection colors.
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(true);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(true);
		new DefaultTableCellRenderer().setPreferredSize(new Dimension(0, 0));
		// Header cells are painted through this renderer with row -1, so (-1 + 1) % 2 == 0 gives
		// them the (1, 3, 28) background.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());

		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// resetData's padding divides by this same 45 pixels, so the two must change together.
		table.setRowHeight(45);
		JScrollPane js = new JScrollPane(table);
		js.getViewport().setBackground(tableBgColor);
		js.setBackground(tableBgColor);
		js.getVerticalScrollBar().setBackground(tableBgColor);
		js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setLayout(new BorderLayout());
		add(js, BorderLayout.CENTER);
		// getData must run before resetData, which iterates the data field.
		getData();
		resetData();
		startRefresher();

		// During construction getWidth() and getHeight() are 0, so the first resetData adds no
		// padding and sets zero widths; real sizes arrive when this listener fires.
		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}

	/**
	 * Splits the panel width 40/15/15/15/15 across the columns by position: a 640-pixel panel
	 * gives 256 for the name and 96 for each other column, truncated by the int casts.
	 */
	private void setColumnWidth() {

		TableColumn comuumStationName = table.getColumnModel().getColumn(0);
		TableColumn columnRatePower = table.getColumnModel().getColumn(1);
		TableColumn columnFutherRatePower = table.getColumnModel().getColumn(2);
		TableColumn columnPowerLimit = table.getColumnModel().getColumn(3);
		TableColumn comuumnRateFactor = table.getColumnModel().getColumn(4);

		// 调整列宽
		int totalWidth = getWidth();

		double column0 = totalWidth * 0.4; // 设置第一列宽度为总宽度的 40%
		double column1 = totalWidth * 0.15; // 设置第二列宽度为总宽度的 15%
		double column2 = totalWidth * 0.15; // 设置第三列宽度为总宽度的 15%
		double column3 = totalWidth * 0.15; // 设置第四列宽度为总宽度的 15%
		double column4 = totalWidth * 0.15; // 设置第五列宽度为总宽度的 15%

		setColumenWidthImpl(comuumStationName, (int) column0);
		setColumenWidthImpl(columnRatePower, (int) column1);
		setColumenWidthImpl(columnFutherRatePower, (int) column2);
		setColumenWidthImpl(columnPowerLimit, (int) column3);
		setColumenWidthImpl(comuumnRateFactor, (int) column4);

	}

	/**
	 * The column is registered as the header's resizing column before its width is set, so the
	 * table layout treats it as the column being changed.
	 */
	private void setColumenWidthImpl(TableColumn tableColumn, int width) {
		table.getTableHeader().setResizingColumn(tableColumn);
		tableColumn.setWidth(width);
	}

	/**
	 * The embedding hooks from here on do nothing: no configuration panel, both scales report 0,
	 * and the setters ignore their arguments.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	public void setAffineTransform(AffineTransform at) {

	}

	public void setImageSize(float width, float height) {

	}

	public void setProperties(ObjectProperties properties) {

	}

	public void setProperty(String variableID, Object value) {

	}

	public void setScale(float scaleX, float scaleY) {

	}

	public void setScaleX(float scaleX) {

	}

	public void setScaleY(float scaleY) {

	}

	public void startRefresher() {
		timer = new Timer();
		// java.util.Timer runs RefreshTask on its own background thread, first immediately (new
		// Date()) and then every 5000 ms.
		timer.schedule(new RefreshTask(), new Date(), 5 * 1000);
	}

	/**
	 * Does nothing when no timer is held; nulling the field lets startRefresher create a fresh
	 * one.
	 */
	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 获取数据
	 */
	@SuppressWarnings("unchecked")
	private void getData() {
		// Property order fixes the indices combineData reads: 0 name, 1 p, 2 q, 3 mvanom, 4
		// p_rate. If the read throws, res stays this empty vector, so data becomes empty and only
		// blank rows show.
		Vector<Object> properties = new Vector<Object>();
		Vector<Vector<DataUnit>> res = new Vector<Vector<DataUnit>>();

		properties.add("name");
		properties.add("p");
		properties.add("q");
		properties.add("mvanom");
		properties.add("p_rate");

		try {
			res = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding", properties);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		data = combineData(res);
	}

	/**
	 * 重置数据
	 */
	private void resetData() {
		// 清空表格数据
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			// Rows are removed from the last index down so the remaining indices stay valid.
			model.removeRow(i);
		}
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
		// 添加新数据
		for (int i = 0; i < data.size(); i++) {
			model.addRow(data.get(i));
		}

		// 根据表格高度与表格一行的高度来看还差多少行，用空行补齐
		int more = (this.getHeight() - model.getRowCount() * 45) / 45;
		// Fills leftover height with 45-pixel blank rows: a 900-pixel panel with 10 data rows gets
		// (900 - 450) / 45 = 10 blanks; when data already fills the height the count is 0 or
		// negative and nothing is added.
		for (int i = 0; i < more; i++) {
			Vector<String> v = new Vector<String>();
			v.add("");
			v.add("");
			v.add("");
			v.add("");
			v.add("");
			model.addRow(v);
		}
		setColumnWidth();
	}

	/**
	 * 混合数据, 获取电站名称, 有功功率, 无功功率, 额定功率, 负载率
	 * 
	 * @param res 原始查询数据
	 * @return 存储排序后的数据结构
	 */

	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> res) {

		Vector<Vector<String>> data = new Vector<Vector<String>>();
		List<Vector<String>> temp = new ArrayList<>();
		Vector<String> row = null;
		Vector<Vector<DataUnit>> afterFilteredData = new Vector<>();
		List<Vector<String>> after = new ArrayList<>();

		// First pass drops every row whose name contains any of the three substrings tested below;
		// the rest go on to the second pass.
		for (int i = 0; i < res.size(); i++) {
			
			if (res.get(i).get(0).toString() != null) {
				
				if (res.get(i).get(0).toString().contains("厂")) {
					continue;
				} else if (res.get(i).get(0).toString().contains("热电")) {
					continue;
				} else {
					if (res.get(i).get(0).toString().contains("齐鲁乙烯")) {
						continue;
					} else { 
						afterFilteredData.add(res.get(i));
					}
				}
			}
		}

		if (null != afterFilteredData) {
			for (Vector<DataUnit> element : afterFilteredData) {
				String stationName = null;
				// When the name contains the prefix string, its first three characters, the
				// prefix's length, are cut off.
				if (element.get(0).toString().contains("山东.")) {
					stationName = element.get(0).toString().substring(3, element.get(0).toString().length());
				} else {
					stationName = element.get(0).toString();
				}
				// Power is cut to its integer text, parsed, made absolute and printed back without
				// the decimal: "-123.7" becomes "-123", then -123.0, 123.0, "123".
				String currentPower = String.valueOf(Math.abs(Double.valueOf(element.get(1).toString().split("\\.")[0]))).split("\\.")[0];
				String futherCurrentPower = String.valueOf(Math.abs(Double.valueOf(element.get(2).toString().split("\\.")[0]))).split("\\.")[0];
				// Rated power and load rate are only truncated and keep their sign: "85.6" becomes
				// "85".
				String qualifiedpower = String.valueOf(element.get(3).toString().split("\\.")[0]);
				String currentPowerRate = String.valueOf(element.get(4).toString().split("\\.")[0]);

				// The rate is already an integer string, so this keeps only rates of 1 or more:
				// "0.9" truncates to "0" and is dropped, and "-5" fails the > 0.01 test.
				if (currentPowerRate != null && !currentPowerRate.equals("0") && Double.valueOf(currentPowerRate) > 0.01) {
					row = new Vector<>();
					row.add(stationName);
					row.add(currentPower);
					row.add(futherCurrentPower);
					row.add(qualifiedpower);
					row.add(currentPowerRate);
					temp.add(row);
				}
			}
		}

		// DataComparator orders by column 4 descending, then subList keeps the first min(10, size)
		// rows; an empty list yields an empty table.
		DataComparator comparator = new DataComparator();
		Collections.sort(temp, comparator);
		// 只保留负载率最高的前 10 条
		after.addAll(temp.subList(0, Math.min(10, temp.size())));
		data.addAll(after);

		return data;
	}

	/**
	 * Same coloring as AlarmStyleCellRenderer.
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1306491850339195997L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(Color.white);
			setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(1, 3, 28));
			} else {
				setBackground(new Color(8, 11, 66));
			}

			return this;
		}
	}

	/**
	 * Like the other text renderers but with green stripes: (6, 86, 74) where row + 1 is even, (6,
	 * 48, 31) otherwise.
	 */
	@SuppressWarnings("unused")
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2204793963386195317L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(new Color(255, 255, 255));
			setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(6, 86, 74));
			} else {
				setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}

	/**
	 * White, centered text for every text column and the header. Rows 0, 2, 4 get (8, 11, 66) and
	 * rows 1, 3, 5 get (1, 3, 28), since (row + 1) % 2 is 0 only for odd indices. It returns
	 * itself, so one label paints every cell.
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 8667355587889379595L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(Color.white);
			setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(1, 3, 28));
			} else {
				setBackground(new Color(8, 11, 66));
			}
			return this;
		}
	}

	/**
	 * Draws the load-rate column with one DegreeValuePanel and one plain JPanel shared by all
	 * cells and reconfigured on each call.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;

		private DegreeValuePanel panel = new DegreeValuePanel();

		private JPanel defauttPanel = new JPanel();

		public OverLimitCellRenderer() {

		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if ((row + 1) % 2 == 0) {
				panel.setBackground(new Color(1, 3, 28));
				defauttPanel.setBackground(new Color(1, 3, 28));
			} else {
				panel.setBackground(new Color(8, 11, 66));
				defauttPanel.setBackground(new Color(8, 11, 66));
			}
			// The returned panel is sized to the column's current width and the row's height.
			int w = table.getColumn("负载率").getWidth();
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			defauttPanel.setSize(w, h);
			// resetData's blank padding rows arrive as empty strings and get the bare background
			// panel; other values must parse as doubles, which holds for combineData's integer
			// strings.
			if (value == null || "".equals(value.toString())) {
				// 默认空值显示
				return defauttPanel;
			} else {
				double currentPower = Double.valueOf(value.toString());
				panel.setCurrentValue(currentPower);
				return panel;
			}

		}
	}

	/**
	 * 用于对数据进行排序
	 */
	class DataComparator implements Comparator<Object> {

		/**
		 * Blank or null rates count as 0 when sorting.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			Vector<String> v1 = (Vector<String>) o1;
			Vector<String> v2 = (Vector<String>) o2;

			String v14 = v1.get(4);
			String v24 = v2.get(4);

			double v14Dou = 0;
			double v24Dou = 0;

			if (null != v14 && !"".equals(v14.trim())) {
				v14Dou = Double.valueOf(v1.get(4));
			}

			if (null != v24 && !"".equals(v24.trim())) {
				v24Dou = Double.valueOf(v2.get(4));
			}

			// The arguments are swapped for descending order: rates 85 and 40 give
			// Double.compare(40, 85) = -1, so 85 sorts first.
			return Double.compare(v24Dou, v14Dou);
		}
	}

	/**
	 * 刷新数据
	 *
	 */
	class RefreshTask extends TimerTask {
		/**
		 * The database read runs on the timer thread, and only the table update is handed to the
		 * event dispatch thread.
		 */
		@Override
		public void run() {
			getData();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					resetData();
				}
			});
		}
	}

	/**
	 * 用于测试面板效果
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// A 640x480 test frame; the panel fills the content pane, so the padding follows the
		// frame's content height.
		JFrame f = new JFrame();
		f.setSize(new Dimension(640, 480));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLayout(new BorderLayout());

		f.setContentPane(new TransformerWingdingInfoPanel());

		f.setVisible(true);

	}
}
