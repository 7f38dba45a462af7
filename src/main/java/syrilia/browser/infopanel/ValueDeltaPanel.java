/*
 * Shows a single-column table of percentage differences for a fixed list of named entries read
 * from the realtime database. getData queries cur_value, sub_value and name, walks strNames in
 * order and stores a "percent,sub_value" string for each matching row. resetData clears the model,
 * calls getData and reloads the rows. It runs in the constructor, on every resize and, once
 * startRefresher is called, every five seconds on the event thread. OverLimitCellRenderer splits
 * each string back into two numbers for a shared SubValueComponent.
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
import java.text.DecimalFormat;
import java.util.Date;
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

public class ValueDeltaPanel extends EmbeddablePanel {

	private static final long serialVersionUID = -6568114837941897121L;

	private JTable table;
	private DefaultTableModel m;
	/**
	 * Holds one-element rows of "percent,value" strings, cleared and refilled by getData; the
	 * timer thread and resetData both call it, so the two methods are synchronized.
	 */
	private Vector<Vector<DataUnit>> data;
	private Timer timer = null;

	// header, grid color setting
	private Color headerBgColor = new Color(0, 36, 49);
	private Color headerFgColor = new Color(255, 170, 0);
	private Font headerFont = new Font("仿宋", Font.BOLD, 33);
	private Color gridColor = new Color(1, 157, 218);

	// table etc
	private Color tableBgColor = new Color(0, 36, 49);
	private Color tableFgColor = Color.WHITE;

	/**
	 * This list fixes the row order; a name with no matching database row produces no row.
	 */
	private final String[] strNames = { "长南荆特高压", "辛洹线", "川渝送出", "三峡左岸送出", "三峡右岸送出", "三峡右三送出", "三峡电厂",
			"华东华中联络线(葛南直流)", "龙政直流", "宜华直流", "复奉直流", "林枫直流", "江城直流", "灵宝单元一", "灵宝单元二", "灵宝直流", "德宝直流",
			"高岭直流", "YC", "锦界电厂外送", "府谷电厂外送", "银东直流", "青藏直流", };

	/**
	 * Loads data once but does not start the timer; at this point the width is 0, so the column
	 * width is only set properly when the resize listener fires.
	 */
	public ValueDeltaPanel() {
		data = new Vector<Vector<DataUnit>>();

		m = new DefaultTableModel();
		m.addColumn("△P(MW)");

		table = new JTable(m);
		table.getColumn("△P(MW)").setCellRenderer(new OverLimitCellRenderer());
		table.setEnabled(false);
		table.setBackground(tableBgColor);
		table.setForeground(tableFgColor);
		table.getTableHeader().setBackground(headerBgColor);
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(true);
		table.getTableHeader().setBorder(new LineBorder(gridColor));

		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		table.setRowHeight(33);

		JScrollPane js = new JScrollPane(table);
		js.setBackground(tableBgColor);
		js.getViewport().setBackground(tableBgColor);
		js.getVerticalScrollBar().setBackground(tableBgColor);
		js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		resetData();
		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
		setLayout(new BorderLayout());
		add(js, BorderLayout.CENTER);
	}

	/**
	 * -1 for either dimension means use the component's current maximum in that axis.
	 */
	public static void setFixedSize(Component component, int width, int height) {

		int w = width == -1 ? component.getMaximumSize().width : width;
		int h = height == -1 ? component.getMaximumSize().height : height;

		setFixedSize(component, new Dimension(w, h));
	}

	/**
	 * Maximum and preferred size become dim, and the minimum is one pixel less per axis: 100x50
	 * gives 99x49.
	 */
	public static void setFixedSize(Component component, Dimension dim) {

		component.setMaximumSize(dim);
		component.setMinimumSize(new Dimension(dim.width - 1, dim.height - 1));
		component.setPreferredSize(dim);
	}

	/**
	 * 重置数据
	 */
	private synchronized void resetData() {

		for (int i = m.getRowCount() - 1; i >= 0; i--) {
			m.removeRow(i);
		}

		// Every call re-queries the database, including each resize.
		getData();
		table.getColumn("△P(MW)").setCellRenderer(new OverLimitCellRenderer());
		// 添加新数据
		for (int i = 0; i < data.size(); i++) {
			m.addRow(data.get(i));
		}

		setColumnWidth();
	}

	/**
	 * 设置列宽度为总宽度的 28%
	 */
	private void setColumnWidth() {

		TableColumn column1 = table.getColumnModel().getColumn(0);

		// 调整列宽
		int columnWidth = (int) (getWidth() * 0.28);

		// The single column gets 28% of the panel width, e.g. (int) (600 * 0.28) = 168.
		setColumenWidthImpl(column1, columnWidth);

	}

	private void setColumenWidthImpl(TableColumn tableColumn, int width) {
		table.getTableHeader().setResizingColumn(tableColumn);
		tableColumn.setWidth(width);
	}

	/**
	 * 查询数据
	 * 
	 * @return
	 */
	private Vector<Vector<DataUnit>> queryData() {
		// Property order fixes the indices getData reads: 0 cur_value, 1 sub_value, 2 name.
		Vector<Object> property = new Vector<Object>();

		property.add("cur_value");
		property.add("sub_value");
		property.add("name");

		Vector<Vector<DataUnit>> res = null;
		// res stays null if the read throws, and getData treats that as no data.
		try {
			res = DataClient.RTDBRead("local,realtime,scada,null", "plandefine", property);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 获取数据
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private synchronized void getData() {

		// Clearing first means a failed query leaves the table empty.
		data.clear();
		Vector<Vector<DataUnit>> res = queryData();
		if (res == null) {
			return;
		}

		// 添加
		DecimalFormat df = new DecimalFormat("0.00");

		for (String str : strNames) {
			for (Vector<DataUnit> v : res) {
				// Each matching row adds its own entry, so a name found twice appears twice.
				if (str.equals(v.get(2).toString())) {
					double maxValue = Double.parseDouble(v.get(0).toString());
					double minValue = Double.parseDouble(v.get(1).toString());
					double deta = 0;

					double absMaxValue = Math.abs(maxValue);
					double absMinValue = Math.abs(minValue);

					Vector dataVector = new Vector();

					// Cur 200 and sub 150 give (200 - 150) / 200 * 100 = 25.00, stored as
					// "25.00,150.0"; the sign of sub_value is kept, so -150 gives "25.00,-150.0".
					if (absMaxValue != 0 && absMinValue != 0) {
						deta = (absMaxValue - absMinValue) / absMaxValue * 100;
						String daeString = df.format(deta);

						dataVector.add(daeString + "," + minValue);
					} else {
						// If either value is zero the cell is "0,0", which avoids dividing by a
						// zero cur_value.
						dataVector.add(0 + "," + 0);

					}

					data.add(dataVector);
				}
			}

		}

	}

	/**
	 * 开始刷新数据
	 */
	@Override
	public void startRefresher() {
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 5 * 1000); // 5S
	}

	/**
	 * 刷新数据
	 *
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			// getData fills data on the timer thread, and resetData then clears the rows and
			// queries again on the event thread before loading them.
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
	 * 停止刷新数据
	 */
	@Override
	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public JPanel getEmbeddablePanelConfigPanel() {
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
	public void setImageSize(float width, float height) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {

	}

	public void setProperty(String variableID, Object value) {

	}

	@Override
	public void setScale(float scaleX, float scaleY) {

	}

	@Override
	public void setScaleX(float scaleX) {

	}

	@Override
	public void setScaleY(float scaleY) {

	}

	/**
	 * One SubValueComponent is reused for every cell and reconfigured on each call.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;
		private SubValueComponent panel = new SubValueComponent();

		public OverLimitCellRenderer() {

		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			int w = table.getColumn("△P(MW)").getWidth();
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);

			DecimalFormat df = new DecimalFormat("0.00");

			if (value != null && !"".equals(value.toString())) {
				String deltaAndRate = value.toString();
				String[] deltaAndRateArray = new String[2];
				// Splits at the first comma: "25.00,-150.0" yields 25.00 as the current value and
				// -150.0 as the displayed number.
				deltaAndRateArray[0] = deltaAndRate.substring(0, deltaAndRate.indexOf(","));
				deltaAndRateArray[1] = deltaAndRate.substring(deltaAndRate.indexOf(",") + 1);

				double deltaValue = Double.valueOf(deltaAndRateArray[0]);
				double powerRate = Double.parseDouble(deltaAndRateArray[1]);

				// The flag is true for a zero or positive second value; the word is that value to
				// two decimals, e.g. "-150.00".
				if (powerRate >= 0) {
					panel.setValueFlg(true);
				} else {
					panel.setValueFlg(false);
				}
				panel.setWord(df.format(powerRate));
				panel.setCurrentValue(deltaValue);
			} else {
				panel.setWord("0.00");
				panel.setCurrentValue(0.0);
			}

			return panel;
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();

		f.setLayout(new BorderLayout());
		f.getContentPane().add(new ValueDeltaPanel());
		f.setSize(new Dimension(600, 500));
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
