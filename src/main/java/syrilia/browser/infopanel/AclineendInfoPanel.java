/*
 * Shows a table of up to ten line ends ranked by load rate, refreshed every five seconds. getData
 * reads two realtime tables through DataClient and pairs each line end with a segment that has the
 * same id and name and a positive rating. It hands the pairs to combineData, which formats the
 * values, computes current over rating as a percentage, sorts descending and keeps the top ten in
 * the data field. resetData then rebuilds the table model from data, pads it with blank rows to
 * fill the panel and sets the column widths. A java.util.Timer repeats this fetch-then-redraw
 * cycle.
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
import javax.swing.JLabel;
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

/**
 * Description: 线路负载率面板</p>
 */
@SuppressWarnings({ "serial", "rawtypes", "deprecation", "unchecked" })
public class AclineendInfoPanel extends EmbeddablePanel {
	private static final long serialVersionUID = -4764322759016699739L;
	
	//设置表头相应颜色
	private Color headerBgColor = new Color(0, 36, 49);
	private Color headerFgColor = Color.WHITE;
	private Font  headerFont = new Font("仿宋", Font.BOLD, 30);
	//设置表格字体颜色
	private Color tableBgColor = new Color(0, 36, 49);
	private Color tableFgColor = Color.WHITE;
	private Font  tableFont = new Font("仿宋", Font.PLAIN, 25);
	//设置表格线条颜色
	private Color gridColor = new Color(1, 157, 218);
	
	int rowNum = 1; //行号
	//表头
	private Object[] columnIdentifiers = {"中文名称", "有功功率", "无功功率", "运行电流", "额定电流", "负载率"};
	
	//设置表格模型
	private DefaultTableModel model = new DefaultTableModel();
	//存放查询到的值
	private Vector<Vector<String>> data = null;
	//定时器
	private Timer timer = null;
	
	private JTable table;
						
	public AclineendInfoPanel() {
		initUI();
	}
	
	private void initUI() {
		table = new JTable(model);
		
		// Must come before the getColumn lookups below. They find columns by this header text, and
		// JTable.getColumn throws IllegalArgumentException when no column has that identifier.
		model.setColumnIdentifiers(columnIdentifiers);
		
		//隔行设置表格颜色
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("运行电流").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("额定电流").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
		
		//设置表格不可编辑
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		
		//设置表格标题内容和样式
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(true);
		//设置表格边框
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(true);
		
		// Header cells are drawn by this renderer with row -1. Since (-1 + 1) % 2 is 0, the header
		// takes the (1, 3, 28) shade used for the darker rows.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
		
		//设置表格边框颜色
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		//表格行高
		table.setRowHeight(45);
		
		JScrollPane scrollPane = new JScrollPane(table);
		//滚动条
		scrollPane.getViewport().setBackground(tableBgColor);
		scrollPane.setBackground(tableBgColor);
		scrollPane.getVerticalScrollBar().setBackground(tableBgColor);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		//添加组件
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		
		// Runs once synchronously so that data is non-null before resetData reads it. The panel
		// has not been laid out yet, so getHeight() is 0, the padding count comes out zero or
		// negative and no blank rows are added. The resize listener below repeats resetData once
		// the real size is known.
		getData();
		resetData();
		startRefresher();
		
		//监听 面板大小变化
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Each resize recomputes both the blank-row padding from the new height and the
				// column widths from the new width.
				resetData();
			}
		});
	}
	
	//重新设置列宽
	private void setColumnWidth() {
		TableColumn column1 = table.getColumnModel().getColumn(0);
		TableColumn column2 = table.getColumnModel().getColumn(1);
		TableColumn column3 = table.getColumnModel().getColumn(2);
		TableColumn column4 = table.getColumnModel().getColumn(3);
		TableColumn column5 = table.getColumnModel().getColumn(4);
		TableColumn column6 = table.getColumnModel().getColumn(5);
		
		// Widths come from the panel's width, not the table's: 25% for the name and 15% for each
		// of the five value columns, which sum to 100%. A 640-pixel panel gives 160 and five
		// columns of 96, each truncated to int.
		int tableWidth = this.getWidth();
		
		double column1Width = tableWidth * 0.25;
		double column2Width = tableWidth * 0.15;
		double column3Width = tableWidth * 0.15;
		double column4Width = tableWidth * 0.15;
		double column5Width = tableWidth * 0.15;
		double column6Width = tableWidth * 0.15;
		
		setColumenWidthImpl(column1, (int)column1Width);
		setColumenWidthImpl(column2, (int)column2Width);
		setColumenWidthImpl(column3, (int)column3Width);
		setColumenWidthImpl(column4, (int)column4Width);
		setColumenWidthImpl(column5, (int)column5Width);
		setColumenWidthImpl(column6, (int)column6Width);
	}
	
	private void setColumenWidthImpl(TableColumn column, int width) {
		// Marking the column as the header's resizing column makes JTable's layout treat the new
		// width as a user drag of that column, rather than redistributing widths on its own.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}
	
	// The embedding hooks for scale, transform and properties do nothing here; the layout follows
	// the componentResized listener instead.
	public JPanel getEmbeddablePanelConfigPanel() { return null; }
	@Override
	public float getScaleX() { return 0;}
	@Override
	public float getScaleY() { return 0; }
	@Override
	public void initPanelEveryTime() { }
	public void restoreScreenScale() { }
	@Override
	public void setAffineTransform(AffineTransform affineTransform) { }
	@Override
	public void setImageSize(float iw, float ih) { }
	@Override
	public void setProperties(ObjectProperties properties) { }
	
	public void setProperty(String name, Object value)  { }
	@Override
	public void setScale(float scalex, float scaley) { }
	@Override
	public void setScaleX(float scalex) { }
	@Override
	public void setScaleY(float scaley) { }

	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run starts at once, then repeats with a fixed 5000 ms delay between runs.
		timer.schedule(new RefreshTask(), new java.util.Date(), 5000);
	}

	@Override
	public void stopRefresher() {
		if(timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so the field is cleared and startRefresher
			// builds a new one.
			timer = null;
		}
	}
	
	/** 从数据库查询数据方法 **/
	private void getData() {
		// Reads id, name and rated current from the segment table. If this read throws,
		// arrayResults stays the empty vector, no line end is matched and the table ends up empty.
		Vector columnNames = new Vector(); 
		columnNames.add("ist_id");
		columnNames.add("name");
		columnNames.add("amprating");
		Vector arrayResults = new Vector();
		try {
			arrayResults = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", columnNames);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		Vector columnNames2 = new Vector<Vector>(); 
		Vector arrayResults2 = new Vector();
		columnNames2.add("st_id");
		columnNames2.add("name");
		columnNames2.add("p");
		columnNames2.add("q");
		columnNames2.add("i");
		columnNames2.add("bv_id");
		
		// Unlike the first read, only MidLayerAccessException is caught here; any other exception
		// leaves getData before data is replaced.
		try {
			arrayResults2 = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", columnNames2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		//存放合并数据
		Vector combinationData = new Vector();
		double ampRating = 0;
		//已添加名称，防止负载率重复显示
		List<String> listResults = new ArrayList<String>();
		// Pairs every line-end row i with every segment row j. In a row, index 0 is the id and
		// index 1 is the name; index 5 is overwritten with the rating on a match.
		for(int i = 0; i < arrayResults2.size(); i ++) {
			for(int j = 0; j < arrayResults.size(); j ++ ) {
				// Parsed for every candidate before the match test. A non-numeric rating counts as 0,
				// so that segment row is never matched.
				try {
					ampRating = Double.valueOf(((DataUnit)(((Vector)arrayResults.get(j))).get(2)).toString());
				} catch (NumberFormatException e) {
					ampRating = 0;
				}
				//查询aclinesegment表和 aclineend表中是否有相同记录
				if(((DataUnit)(((Vector)arrayResults.get(j))).get(0)).equals(((Vector)arrayResults2.get(i)).get(0))
						&& ((DataUnit)(((Vector)arrayResults.get(j))).get(1)).equals(((Vector)arrayResults2.get(i)).get(1))
						&& ampRating > 0) { //额定电流须大于0
					//如果已经添加
					if(listResults.contains(((DataUnit)(((Vector)arrayResults2.get(i))).get(1)).toString())){ //名称相同不叠加
						// Skips only this segment j. The first match for a name wins, and later
						// line ends with the same name are dropped as well.
						continue;
					}
					//未包括
				    ((Vector)arrayResults2.get(i)).set(5, (((Vector)arrayResults.get(j))).get(2));
				    // By now index 5 of this line-end row, read from bv_id, holds the segment's
				    // rating DataUnit, and combineData reads the rating from that index.
				    combinationData.add(arrayResults2.get(i));
				    listResults.add(((DataUnit)(((Vector)arrayResults2.get(i))).get(1)).toString());
				}
			}
		}
		listResults.clear();
		
		// On refresh this runs on the timer thread, while resetData reads the field on the Swing
		// thread.
		this.data = combineData(combinationData);
	}
	
	/** 设置数据方法 **/
	private void resetData() {
		// Removing from the last row down keeps the indexes of the rows still to remove from
		// shifting.
		for(int i = model.getRowCount() - 1; i >= 0; i --) {
			model.removeRow(i);
		}
		
		//隔行设置表格颜色
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("运行电流").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("额定电流").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
		
		// data holds at most ten rows, each six strings in header order.
		for(int i = 0; i < data.size(); i ++) {
			model.addRow(data.get(i));
		}
		
		// Fills the rest of the panel with blank 45-pixel rows. For a height of 480 and 3 data
		// rows: (480 - 135) / 45 = 7. When the rows already exceed the height, the count is
		// negative and the loop adds none.
		int emptyRowCount = (this.getHeight() - model.getRowCount() * 45) / 45;
		for(int i = 0; i < emptyRowCount; i ++) {
			//添加无数据列
			Vector vector = new Vector();
			vector.add("");
			vector.add("");
			vector.add("");
			vector.add("");
			vector.add("");
			vector.add("");
			model.addRow(vector);
		}
		
		setColumnWidth();
	}
	
	// Draws the load-rate column. Cells with a value get a DegreeValuePanel sized to the cell;
	// blank padding cells get a plain panel.
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;
		
		private DegreeValuePanel panel = new DegreeValuePanel();
		private JPanel defauttPanel = new JPanel();
		
		public OverLimitCellRenderer() {
		}
		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Row indexes 1, 3, 5… take (1, 3, 28) and rows 0, 2, 4… take (8, 11, 66), matching
			// AlarmStyleCellRenderer so the stripes line up across the row.
			if((row + 1) % 2 == 0) {
				panel.setBackground(new Color(1, 3, 28));
				defauttPanel.setBackground(new Color(1, 3, 28));
			} else {
				panel.setBackground( new Color(8, 11, 66));
				defauttPanel.setBackground( new Color(8, 11, 66));
			}
			
			// The shared panels are resized for every cell, since one instance paints all rows of
			// the column.
			int width = table.getColumn("负载率").getWidth();
			int height = table.getRowHeight(row);
			panel.setW(width);
			panel.setH(height);
			defauttPanel.setSize(width, height);
			
			// Padding rows hold "", so only real rows reach the parse. The value is the percentage
			// string built in combineData.
			if(value != null && !"".equals(value.toString())) {
				double d = Double.valueOf(value.toString());
				panel.setCurrentValue(d);
				return panel;
			}
			
			return defauttPanel;
		}
	}
	
	// Centred white text on the same two alternating dark blues as the load-rate column.
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 8667355587889379595L;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			setForeground(new Color(255, 255, 255));
			setHorizontalAlignment(JLabel.CENTER);
			if((row + 1) % 2 == 0) {
				setBackground(new Color(1, 3, 28));
			} else {
				setBackground(new Color(8, 11, 66));
			}
			return this;
		}
	}
	
	
	// Same row-parity scheme as AlarmStyleCellRenderer, but with yellow text on two greens.
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1306491850339195997L;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			setForeground(new Color(195, 195, 0));
			setHorizontalAlignment(JLabel.CENTER);
			if((row + 1) % 2 == 0) {
				setBackground(new Color(6, 86, 74));
			} else {
				setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	// White centred text on the two greens of AlarmMeasureCellRenderer.
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2204793963386195317L;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			setForeground(new Color(255, 255, 255));
			setHorizontalAlignment(JLabel.CENTER);
			if((row + 1) % 2 == 0) {
				setBackground(new Color(6, 86, 74));
			} else {
				setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	/**
	 * 重刷数据任务
	 */
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			// The database reads run on the timer thread. Only the model rebuild is posted with
			// invokeLater, since Swing components must be changed on the event dispatch thread.
			getData();
			
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					resetData();
				}
			});
		}
		
	}
	
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> vecData) {
		Vector<Vector<String>> result = new Vector<Vector<String>>();
		List<Vector> records = new ArrayList<Vector>();
		//获取前10条数据
		String p = null;
		String q = null;
		if(null != vecData) {
			for(Vector record : vecData) {
				String name;
				// When the name contains the prefix anywhere, the first three characters are cut,
				// e.g. "山东.甲线" becomes "甲线".
				if(record.get(1).toString().contains("山东.")) {
					name = record.get(1).toString().substring(3, record.get(1).toString().length());
				} else {
					name = record.get(1).toString();
				}
				String displayName = name;
				// Drops the fraction, then the sign: "-123.45" splits to "-123", becomes -123.0,
				// then abs gives "123.0", which the next split trims to "123".
				String  val1 = String.valueOf(Math.abs(Double.valueOf(record.get(2).toString().split("\\.")[0])));
				val1 = val1.split("\\.")[0];
				
				String  val2 = String.valueOf(Math.abs(Double.valueOf(record.get(3).toString().split("\\.")[0])));
				val2 = val2.split("\\.")[0];
				
				// Current and rating are also cut at the decimal point but keep their sign, e.g. a
				// rating of "600.8" becomes "600".
				String i = String.valueOf(record.get(4).toString().split("\\.")[0]);
				String rate = String.valueOf(record.get(5).toString().split("\\.")[0]);
				Vector temp = new Vector();
				temp.add(displayName);
				temp.add(val1);
				temp.add(val2);
				temp.add(i);
				temp.add(rate);
				// Load rate as a percentage of the truncated values: current "450" over rating
				// "600" gives 75.0, stored as the string "75.0".
				double resultRate = Double.valueOf(i) / Double.valueOf(rate) * 100;
				temp.add(String.valueOf(resultRate));
				
				records.add(temp);
			}
			
		}
		//进行大小比较
		if(records.size() != 0) { // 数据不为空
			// Sorts all records by load rate, highest first, then keeps the first ten or fewer.
			Collections.sort(records, new DataComparator());
			List subList = records.subList(0, Math.min(10, records.size()));
			result.addAll(subList);
		}
		return result;
	}
	
	//按负载率进行由大到小排序
	class DataComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Vector obj1 = (Vector)o1;
			Vector obj2 = (Vector)o2;
			
			String rateStr1 = (String)obj1.get(5);
			String rateStr2 = (String)obj2.get(5);
			double rate1 = 0;
			double rate2 = 0;
			if(null != rateStr1 && !"".equals(rateStr1.trim())) {
				rate1 = Double.valueOf((String)obj1.get(5));
			}
			if(null != rateStr2 && !"".equals(rateStr2.trim())) {
				rate2 = Double.valueOf((String)obj2.get(5));
			}
			return Double.compare(rate2 , rate1);
		}
	}

	// Standalone demo: shows the panel in a 640×480 frame, which also starts the refresh timer
	// from the constructor.
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new AclineendInfoPanel());
		frame.setVisible(true);
	}
	
}
