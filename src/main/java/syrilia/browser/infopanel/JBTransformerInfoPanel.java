/*
 * Shows a table of main-transformer high-voltage windings with rated power, active power and load
 * rate, read from the realtime SCADA database. getData reads the transformerwinding table and
 * keeps windings of a fixed set of stations whose name marks the high-voltage side. It builds one
 * display row per winding and sorts the rows by load rate, highest first. resetData copies those
 * rows into the table model and recomputes column widths and row height. Both run once in the
 * constructor, resetData again on every resize, and a timer started by startRefresher reruns
 * getData off the Swing thread every five minutes and queues resetData on the Swing thread, so the
 * data field is the state shared between them.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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
import support.embedinterface.EmbeddablePanel;

/**
 * 说明：主变负荷率面板
 */
public class JBTransformerInfoPanel extends EmbeddablePanel {
	private static final long serialVersionUID = -4764322759016699739L;

	// 表头字体颜色
	private Color headerFgColor = Color.WHITE;
	// 表头字体
	private static Font headerFont = new Font("微软雅黑", Font.BOLD, 30);

	// 表格背景色
	private Color tableBgColor = new Color(0, 36, 49);
	// 表格字体颜色
	private Color tableFgColor = Color.WHITE;
	// 表格内容字体颜色
	private Color fontColor = ColorTool.fontCr1;
	// 表格字体
	private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 33);

	/**
	 * Used for the table grid, the table border and every header cell border.
	 */
	private Color gridColor = new Color(0x49, 0x49, 0x49);
	int rowNum = 1;

	// 列头
	private Object[] columnIdentifiers = new Object[] { "名称", "额定功率", "有功值", "负载率" };

	// 保存主变数据结果集
	private Vector<Vector<String>> data = null;
	// 定义TableModel对象
	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Built over model in initUI; the renderers and column-width code look columns up by the
	 * header texts in columnIdentifiers.
	 */
	private JTable table;

	/**
	 * Non-null only while a refresh schedule is running; stopRefresher cancels it and sets it back
	 * to null.
	 */
	private Timer timer = null;

	// 表头与表格内容padding垂直值
	private static int paddingValue = 10;

	static {
		// Runs after the field initializers above, so the fonts actually used are 16 pt plain for
		// cells and 22 pt bold for the header, with 8 px header padding.
		tableFont = new Font("微软雅黑", Font.PLAIN, Integer.valueOf("16").intValue());
		headerFont = new Font("微软雅黑", Font.BOLD, Integer.valueOf("22").intValue());
		paddingValue = Integer.valueOf("8");
	}

	public JBTransformerInfoPanel() {
		// Reads the database synchronously, so constructing the panel blocks until the first read
		// returns.
		initUI();
	}

	private void initUI() {
		table = new JTable(model);

		// 初始化表格数据
		model.setColumnIdentifiers(columnIdentifiers);
		// The first three columns render plain centered text; the load-rate column is drawn by a
		// bar panel.
		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[3]).setCellRenderer(new OverLimitCellRenderer());

		// Disabled so cells cannot be selected or edited.
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);

		// 初始化表头色彩
		table.getTableHeader().setBackground(new Color(0x06, 0x56, 0x4A));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(true);
		// 设置表头定制
		TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
		// The header renderer overrides the colors and font set just above for each header cell.
		table.getTableHeader().setDefaultRenderer(headerRenderer);

		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// The dark background is set on the viewport as well, so the area below the last row
		// matches the cells.
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(new Color(0x20, 0x20, 0x20));
		scrollPane.setBackground(new Color(0x20, 0x20, 0x20));

		scrollPane.getVerticalScrollBar().setBackground(new Color(0x20, 0x20, 0x20));
		scrollPane.getVerticalScrollBar().setVisible(true);
		if ("0".equals("1"))
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		// getData must run first: resetData reads data, which is null until getData fills it.
		getData();
		resetData();

		// Column widths and row height depend on the panel size, so every resize rebuilds the
		// table contents.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});

	}

	/**
	 * 设置列宽
	 * 
	 */
	private void setColumnWidth() {
		// Splits the current panel width 30/20/20/30 percent; at 640 px that is 192, 128, 128 and
		// 192 px.
		TableColumn nameColumn = table.getColumnModel().getColumn(0);
		TableColumn ratedColumn = table.getColumnModel().getColumn(1);
		TableColumn activeColumn = table.getColumnModel().getColumn(2);
		TableColumn loadColumn = table.getColumnModel().getColumn(3);

		int totalWidth = getWidth();
		double nameWidth = totalWidth * 0.3;
		double ratedWidth = totalWidth * 0.2;
		double activeWidth = totalWidth * 0.2;
		double loadWidth = totalWidth * 0.3;

		setColumenWidthImpl(nameColumn, (int) nameWidth);
		setColumenWidthImpl(ratedColumn, (int) ratedWidth);
		setColumenWidthImpl(activeColumn, (int) activeWidth);
		setColumenWidthImpl(loadColumn, (int) loadWidth);

	}

	private void setColumenWidthImpl(TableColumn tableColumn, int width) {
		// Registers the column as the header's resizing column, which JTable's layout consults
		// when it redistributes widths.
		table.getTableHeader().setResizingColumn(tableColumn);
		tableColumn.setWidth(width);

	}

	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is offered.
		return null;
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	@Override
	public void setAffineTransform(AffineTransform at) {

	}

	@Override
	public void setImageSize(float dx, float dy) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {
	}

	public void setProperty(String property, Object object) {
	}

	@Override
	public void setScale(float sx, float sy) {
	}

	@Override
	public void setScaleX(float scaleX) {

	}

	@Override
	public void setScaleY(float scaleY) {

	}

	@Override
	public void startRefresher() {
		// First run is immediate (new Date()), then every 5 * 60 * 1000 = 300000 ms.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 5 * 60 * 1000);
	}

	@Override
	public void stopRefresher() {
		// Safe to call when no refresher was started.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void getData() {
		// A fresh vector is assigned before the read; if the read fails, data ends up empty and
		// the table is cleared on the next reset.
		data = new Vector<Vector<String>>();
		Vector fieldVector = new Vector();
		DecimalFormat df = new DecimalFormat("0");
		fieldVector.add("name");
		fieldVector.add("mvanom");
		fieldVector.add("p");
		fieldVector.add("p_rate");
		// Field order here fixes the column indexes 0 to 4 read from each returned row below.
		fieldVector.add("st_id");
		
		Vector ret = new Vector();

		try {
			// On an access exception the stack trace is printed and ret stays the empty vector, so
			// no rows are added.
			ret = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding", fieldVector);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if (null != ret) {
			for (Object obj : ret) {
				Vector vec = (Vector) obj;
				// String.valueOf turns a null field into the text "null".
				String name = String.valueOf(vec.get(0));
				String mvanom = String.valueOf(vec.get(1));
				String p = String.valueOf(vec.get(2));
				String prate = String.valueOf(vec.get(3));
				String st_id = String.valueOf(vec.get(4));
				// 只保留以下厂站的绕组
				if (st_id.equals("113997365735587858") ||
						st_id.equals("113997365735587859") ||
						st_id.equals("113997365735587861") ||
						st_id.equals("113997365735587877") ||
						st_id.equals("113997365735587941") ||
						st_id.equals("113997365735587943") ||
						st_id.equals("113997365735587944") ||
						st_id.equals("113997365735587995") ||
						st_id.equals("113997365735587975") ||
						st_id.equals("113997365735587842") ||
						st_id.equals("113997365735588127") ||
						st_id.equals("113997365735588070") ||
						st_id.equals("113997365735587857") ||
						st_id.equals("113997365735588015")) {
					
				}else {
					// Windings of stations outside the ID list above are dropped.
					continue;
				}
				// 第一个"-"后面的部分用于判断是否为高压绕组
				String tem = name.substring(name.indexOf("-") + 1);
				// Each name needs a '-': the part before the first '-' gives the display name, the
				// part after it is tested for the high-voltage mark.
				String voltageLevel = name.substring(0, name.indexOf("-"));
				if (tem.indexOf("高") > -1) {
					Vector row = new Vector();
					voltageLevel = voltageLevel.substring(voltageLevel.indexOf(".") + 1);
					// After removing the text up to the first '.', names containing the
					// power-plant marker are skipped.
					if (voltageLevel.indexOf("电厂") != -1) {
						continue;
					}
					if ("1".equals("1")) {
						voltageLevel = voltageLevel.replace('/', ' ');
						voltageLevel = voltageLevel.replace('.', ' ');
						voltageLevel = voltageLevel.replaceAll(" ", "");
					}
					// For 500 kV windings the voltage text is removed and the name is cut after
					// its last '#', then "变压器" is appended; "甲站#1主变" becomes "甲站#变压器".
					if (voltageLevel.indexOf("500kV") != -1) {
						voltageLevel = voltageLevel.replaceAll("500kV", "");
						if (voltageLevel.lastIndexOf("#") != -1) {
							voltageLevel = voltageLevel.substring(0, voltageLevel.lastIndexOf("#") + 1);
							voltageLevel = voltageLevel + "变压器";
						}
					}
					row.add(voltageLevel);
					// Rated and active power are shown as whole absolute values, so -123.6 becomes
					// "124".
					row.add(df.format(Math.abs(Double.parseDouble(mvanom))));
					row.add(df.format(Math.abs(Double.parseDouble(p))));
					// The load rate stays the raw string; the sorter and the bar renderer parse
					// it.
					row.add(prate);
					data.add(row);
				}
			}
		}
		// Sorted by load rate, highest first.
		Collections.sort(data, new DataComparator());
	}

	private void resetData() {
		// 清空表格数据
		int rowCount = model.getRowCount();
		// Rows are removed from last to first, so the remaining indexes stay valid.
		for (int i = rowCount - 1; i >= 0; i--) {
			model.removeRow(i);
		}

		// New renderer instances replace the previous ones on every reset.
		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[3]).setCellRenderer(new OverLimitCellRenderer());

		rowCount = data.size();
		for (int i = 0; i < rowCount; i++) {
			model.addRow(data.get(i));
		}

		setColumnWidth();

		// Skipped before the panel is laid out (height 0); at 480 px with a 40 px header each row
		// gets (480 - 40) / 10 = 44 px, so about ten rows fill the view.
		if (getHeight() > 1) {
			table.setRowHeight((getHeight() - table.getTableHeader().getHeight()) / Integer.valueOf("10").intValue());
		}
	}

	/**
	 * Standalone demo: a 640x480 window holding the panel, which reads the database on
	 * construction.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new JBTransformerInfoPanel());
		frame.setVisible(true);
	}

	class TableHeaderRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -973193384264643594L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			this.setForeground(fontColor);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setVerticalAlignment(SwingConstants.CENTER);
			this.setFont(headerFont);
			this.setBackground(new Color(0x20, 0x20, 0x20));
			this.setBorder(new LineBorder(gridColor));

			// Header height is the font line height plus 8 px padding above and below; with a 30
			// px line that gives 46 px.
			this.setPreferredSize(new Dimension(JBTransformerInfoPanel.this.table.getWidth(),
					this.getFontMetrics(headerFont).getHeight() + paddingValue * 2));
			return this;
		}
	}

	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);

			// Centered text in a fixed yellow on the dark background.
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setBackground(new Color(0x20, 0x20, 0x20));
			return this;
		}
	}

	class OverLimitCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1427942083837846303L;
		/**
		 * One bar panel is shared by every load-rate cell; it is resized and given the cell's
		 * value before it is returned.
		 */
		private JBDegreeValuePanel panel = new JBDegreeValuePanel();

		public OverLimitCellRenderer() {
			panel.setChangeBarCr(true);
			panel.setLimitValue1(50.0);
			panel.setLimitValue2(80.0);
			panel.setLimitValue3(80.0);
			panel.setLimitValue4(80.0);
		}

		@Override
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
			this.setBackground(new Color(0x20, 0x20, 0x20));
			// A blank load rate renders as an empty dark cell instead of a bar.
			if ("".equals(value.toString())) {
				return this;
			}
			// The bar fills the load-rate column width and the current row height.
			int w = t.getColumn(columnIdentifiers[3]).getWidth();
			int h = t.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			if (value != null && !"".equals(value.toString())) {
				// The cell text is parsed as a number, so "85.2" sets the bar to 85.2.
				double changeValue = Double.valueOf(value.toString());
				panel.setCurrentValue(changeValue);
			} else {
				panel.setCurrentValue(0.0);
			}
			return panel;
		}
	}

	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);

			this.setForeground(fontColor);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setFont(tableFont);
			this.setBackground(new Color(0x20, 0x20, 0x20));
			return this;
		}
	}

	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			this.setForeground(fontColor);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setFont(tableFont);
			this.setBackground(new Color(0x20, 0x20, 0x20));
			return this;
		}
	}

	/**
	 * Orders rows by the load-rate string at index 3, descending; null or blank counts as 0.
	 */
	class DataComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			Vector s1 = (Vector) o1;
			Vector s2 = (Vector) o2;

			String p1 = (String) s1.get(3);
			String p2 = (String) s2.get(3);
			double v1 = 0;
			double v2 = 0;
			if (null != p1 && !"".equals(p1.trim()))
				v1 = Double.valueOf((String) s1.get(3));
			if (null != p2 && !"".equals(p2.trim()))
				v2 = Double.valueOf((String) s2.get(3));
			// Arguments are swapped to sort descending: v1 = 40 and v2 = 85.2 gives a positive
			// result, so the 85.2 row comes first.
			return Double.compare(v2, v1);
		}
	}

	/**
	 * The database read runs on the timer thread; only the table update is passed to the Swing
	 * thread.
	 */
	class RefreshTask extends TimerTask {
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
}
