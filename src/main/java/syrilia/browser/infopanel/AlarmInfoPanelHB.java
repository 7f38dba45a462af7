/*
 * Reads two realtime database tables, merges their rows into four-column string rows and shows
 * them in a dark table with no visible header, where a DegreeValuePanel draws the percentage
 * column. getData fills the shared data field and resetData copies it into the table model, so
 * getData must always run first. The constructor runs both once, each resize reruns resetData, and
 * after startRefresher a background timer repeats both every five minutes. Rows are ordered by
 * percentage, highest first, except rows from the first table whose second field matches a fixed
 * string, which go on top. Column widths are fixed fractions of the panel width.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class AlarmInfoPanelHB extends EmbeddablePanel {

	private static final long serialVersionUID = -4764322759016699739L;

	private Color headerBgColor = new Color(0, 36, 49);  // 表头背景色
	private Color headerFgColor = Color.WHITE;           // 表头前景色
	private Font headerFont = new Font("仿宋", Font.BOLD, 30); // 表头字体

	private Color tableBgColor = new Color(0, 36, 49);  // 表格背景色
    private Color tableFgColor = Color.WHITE;           // 表格前景色
	private Font tableFont = new Font("仿宋", Font.PLAIN, 25); // 表格字体
	private Color gridColor = new Color(1, 157, 218); // 表格线颜色
	
	private Object[] columnIdentifiers = { "预想故障", "故障形态", "越限百分比", "辅助措施" };
	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Rows built by combineData. It is null until the first getData call, and each refresh
	 * replaces it whole rather than editing it.
	 */
	private Vector<Vector<String>> data = null;
	private JTable table;
    /**
     * The running refresh timer, or null when stopped.
     */
    private Timer timer = null;
	
	public AlarmInfoPanelHB() {
		initUI();
	}

	private void initUI() {
		this.setBackground(tableBgColor);
		
		table = new JTable(model);
		
		model.setColumnIdentifiers(columnIdentifiers);
		// 设置单元格显示样式
		table.getColumn("预想故障").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("故障形态").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());
		table.getColumn("辅助措施").setCellRenderer(new AlarmMeasureCellRenderer());
		
		// Disabling the table blocks mouse selection and editing. The renderers also ignore the
		// selected flag and always use fixed colors.
		table.setEnabled(false);
		
		table.setBackground(tableBgColor);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);

		table.getTableHeader().setEnabled(false);
		// 隐藏列头
		table.getTableHeader().setVisible(false);
		// 列头的单元格渲染器，宽高设置为0，这样就看不见列头了
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setPreferredSize(new Dimension(0, 0));
	    table.getTableHeader().setDefaultRenderer(renderer);
	    // 隐藏列头结束
	    
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		
		// OverLimitCellRenderer reads this row height to size its drawing panel.
		table.setRowHeight(45);
		
		JScrollPane pane = new JScrollPane(table);

		pane.getViewport().setBackground(tableBgColor); //设置JScrollPane的背景色
		pane.setBackground(tableBgColor);
		pane.getVerticalScrollBar().setBackground(tableBgColor); //设置滚动块的背景色
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		this.setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);
		
		// 获取数据源
		this.getData();
		// 加载数据
		this.resetData();

		// Column widths depend on the panel width, which is 0 while the constructor runs. This
		// listener rebuilds the rows and widths once the panel is laid out, and again on every
		// later resize.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	private void setColumnWidth() {
		TableColumn col1 = table.getColumnModel().getColumn(0);
		TableColumn col2 = table.getColumnModel().getColumn(1);
		TableColumn col3 = table.getColumnModel().getColumn(2);
		TableColumn col4 = table.getColumnModel().getColumn(3);
		
		int width = this.getWidth();
		// The fractions add up to 1.0. For a 1000-pixel panel the widths are 280, 400, 120 and
		// 200; the int casts truncate, so the total can fall a few pixels short.
		double w1 = width * 0.28;
		double w2 = width * 0.40;
		double w3 = width * 0.12;
		double w4 = width * 0.20;
		this.setColumenWidthImpl(col1, (int)w1);
		this.setColumenWidthImpl(col2, (int)w2);
		this.setColumenWidthImpl(col3, (int)w3);
		this.setColumenWidthImpl(col4, (int)w4);
	}
	
	private void setColumenWidthImpl(TableColumn col, int w) {
		table.getTableHeader().setResizingColumn(col);
		col.setWidth(w);
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is offered. The scale, transform and property hooks below do
		// nothing, and both scale getters report 0.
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
	public void setAffineTransform(AffineTransform oldATF) {

	}

	@Override
	public void setImageSize(float imageWidth, float imageHeight) {
	}

	@Override
	public void setProperties(ObjectProperties prop) {

	}

	public void setProperty(String p_strName, Object p_objPara) {
	}

	@Override
	public void setScale(float per_x, float per_y) {
	}

	@Override
	public void setScaleX(float per_x) {

	}

	@Override
	public void setScaleY(float per_y) {

	}

	@Override
	public void startRefresher() {
		// The start time is now, so the first run happens at once. It then repeats every 5*60*1000
		// = 300000 ms (five minutes) on the Timer's own background thread.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 5*60*1000);
	}

	@Override
	public void stopRefresher() {
		if(timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and the next
			// startRefresher builds a fresh one.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Reads both tables through DataClient.RTDBRead and stores the merged rows in data. A failed
	 * read is only printed and leaves that source as an empty vector, so the table then shows only
	 * the other source's rows. The field order matters because combineData reads each row by
	 * position.
	 */
	private void getData() {
		Vector < String > fields = new Vector < String > ();
		fields.add("id_name");
		fields.add("c_range");
		fields.add("perc");
		fields.add("salimit");
		
		Vector <Vector <DataUnit> > data1 = new Vector < Vector < DataUnit >>();
		try {
			data1 = DataClient.RTDBRead("local,realtime,dsa,null", "vis_saout_over", fields);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		Vector < String > fields2 = new Vector < String > ();
		fields2.add("kdid");
		fields2.add("yxdescr");
		fields2.add("yxperlim");
		fields2.add("calimit");
		fields2.add("value");
		
		Vector <Vector <DataUnit> > overDatas = new Vector < Vector < DataUnit >>();
		try {
			overDatas = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "canlist", fields2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		data = combineData(data1, overDatas);
	}

	/**
	 * Must run after getData, because data.size() fails while data is null. Rows are removed from
	 * the last index down, so each removal leaves the indexes still to be removed unchanged.
	 */
	private void resetData() {
		for(int i=model.getRowCount()-1;i>=0;i--) {
			model.removeRow(i);
		}
		
		table.getColumn("预想故障").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("故障形态").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());
		table.getColumn("辅助措施").setCellRenderer(new AlarmMeasureCellRenderer());
		
		for(int i=0;i<data.size();i++) {
			model.addRow(data.get(i));
		}
		
		this.setColumnWidth();
	}

	/**
	 * 合并两类数据为表格行，功角失稳的数据排在最前
	 * @param data1
	 * @param overDatas
	 * @return
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> data1, Vector<Vector<DataUnit>> overDatas) {
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		
		if(null != overDatas) {
			for(Vector<DataUnit> v : overDatas) {
				// Positions follow fields2: 0 kdid, 1 yxdescr, 2 yxperlim, 3 calimit, 4 value.
				// String.valueOf turns a null unit into the text "null" instead of failing.
				String f1 = String.valueOf(v.get(0));
				String f2 = String.valueOf(v.get(1));
				String f3 = String.valueOf(v.get(2));
				String yuxian = String.valueOf(v.get(3));
				String jihuo = String.valueOf(v.get(4));
				
				Vector<String> value = new Vector<String>();
				StringBuffer sb = new StringBuffer();
				sb.append(f2);
				DecimalFormat df = new DecimalFormat("0");
				// The "0" pattern prints whole numbers with half-even rounding. For example, limit
				// 1234.56 and value 1300.4 append " / 限值:1235 / 计算值:1300". A non-numeric field
				// makes Double.valueOf throw NumberFormatException, which aborts the whole merge.
				sb.append(" / 限值:").append(df.format(Double.valueOf(yuxian))).append(" / 计算值:").append(df.format(Double.valueOf(jihuo)));
				
				value.add(f1);
				value.add(sb.toString());
				value.add(f3);
				value.add(new String(""));
				
				data.add(value);
			}
		}
		
		// 存放功角失稳数据的集合
		Vector<Vector<String>> vector2 = new Vector<Vector<String>>();
		
		if(null != data1) {
			for(Vector<DataUnit> v : data1) {
				Vector<String> value = new Vector<String>();
				// Positions follow fields: 0 id_name, 1 c_range, 2 perc, 3 salimit. Here the limit
				// is appended as raw text, not rounded as above.
				value.add(v.get(0).toString());
				StringBuffer sb = new StringBuffer();
				sb.append(v.get(1).toString()).append(" / 限值:").append(v.get(3).toString());
				value.add(sb.toString());
				value.add(v.get(2).toString());
				value.add("");
				
				String tem1 = "功角失稳";
				String tem2 = v.get(1).toString();
				// Matching rows are held out of the sort.
				if(tem1.equals(tem2)) {
					vector2.add(value);
				} else {
					data.add(value);
				}
			}
		}
		
		/*
		 * 四个参数的顺序要和data中的Vector<String>保持一致
		 * 因为下面的代码使用了data中的Vector<String>中的第3个
		 * 参数，因此需要保证其位置一致
		 */
		DataComparator comparator = new DataComparator();
		
		// Sorts only the rows not held out; DataComparator defines the order.
		Collections.sort(data, comparator);
		
		for(int i=0;i<vector2.size();i++) {
			// Inserting each held row at index 0 reverses their read order. Held rows A then B end
			// up as B, A, followed by the sorted rows, and held rows are never sorted among
			// themselves.
			data.add(0, vector2.get(i));
		}
		
		return data;
	}
	
	
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			this.setForeground(new Color(255, 255, 255));
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			
			return this;
		}
	}
	
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			this.setForeground(new Color(195, 195, 000));
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			
			return this;
		}
	}

	class OverLimitCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1427942083837846303L;

		private DegreeValuePanel panel;

		public OverLimitCellRenderer() {
			panel = new DegreeValuePanel();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// One DegreeValuePanel serves every cell of this column. It is resized and refilled
			// before each cell is painted, taking the current column width and the row height.
			int w = table.getColumn("越限百分比").getWidth();
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			
			if(value != null && !"".equals(value.toString())) {
				// A null or empty value draws as 0.0, while any other non-numeric text throws
				// NumberFormatException during painting.
				double v = Double.valueOf(value.toString());
				panel.setCurrentValue(v);
			} else {
				panel.setCurrentValue(0.0);
			}
			
			return panel;
		}
	}
	
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(195, 195, 000));
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			return this;
		}
	}
	
	/**
	 * Orders rows by column 2 as a number, highest first, treating null or blank as 0. For
	 * example, "12.5", "30" and "" sort as 30, 12.5, "". The raw Comparator casts both arguments
	 * to Vector<String>.
	 */
	class DataComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			Vector<String> v1 = (Vector<String>)o1;
			Vector<String> v2 = (Vector<String>)o2;
			
			String s1 = v1.get(2);
			String s2 = v2.get(2);
			
			double d1 = 0;
			double d2 = 0;
			
			if(null != s1 && !"".equals(s1.trim())) {
				d1 = Double.valueOf(v1.get(2));
			}
			if(null != s2 && !"".equals(s2.trim())) {
				d2 = Double.valueOf(v2.get(2));
			}
			
			return Double.compare(d2, d1);
		}
	}

	public static void main(String[] args) {
		// Opens a 640x480 window that ends the JVM when closed.
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new AlarmInfoPanel());
		frame.setVisible(true);
	}
	
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			// The database reads run on the Timer thread, so the UI does not block while they
			// wait. Only the model rebuild is handed to the Swing event thread, where table model
			// changes belong.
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
