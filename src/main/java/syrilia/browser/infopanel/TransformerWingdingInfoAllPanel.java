/*
 * Shows transformer winding data from a realtime database as a striped Swing table whose last
 * column draws a coloured bar. getData reads rows through DataClient.RTDBRead, filters and sorts
 * them, and stores the result in `data`; resetData rebuilds the table model from `data`, pads it
 * with blank rows to fill the panel height, and then sets the column widths. The constructor does
 * one fetch and fill, and each resize runs resetData again. startRefresher runs RefreshTask every
 * five minutes: it fetches on the timer thread and hands resetData to the event thread, so `data`
 * is shared between the two threads.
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
 * 变压器实时负载监视信息一览表
 */
public class TransformerWingdingInfoAllPanel extends EmbeddablePanel {

	private static final long serialVersionUID = -4764322759016699739L;
	
	/** 表头背景色 */
	private Color headerBgColor = new Color(0, 36, 49);
	
	/** 表头前景色 */
	private Color headerFgColor = Color.WHITE;
	
	/** 表头的字体设置 */
	private Font headerFont = new Font("仿宋", Font.BOLD, 30);
	
	/** 表格背景色 */
	private Color tableBgColor = new Color(0, 36, 49);
	
	/** 表格前景色 */
	private Color tableFgColor = Color.WHITE;
	
	/** 表格的字体设置 */
	private Font tableFont = new Font("仿宋", Font.PLAIN, 25);
	
	/** 表格的边框颜色 */
	private Color gridColor = new Color(1, 157, 218);
	
	/** 表格的行号开始线 */
	int rowNum = 1;

	/** 表头 */
	private Object[]  columnIdentifiers= new Object[]{
			"中文名称", 
			"绕组正常额定功率", 
			"负载率",
			"有功功率",
			"运行状况"
	};
	
	public Object[] getColumnIdentifiers() {
		return columnIdentifiers;
	}

	public void setColumnIdentifiers(Object[] columnIdentifiers) {
		this.columnIdentifiers = columnIdentifiers;
	}

	/** 数据模型 */
	private DefaultTableModel model = new DefaultTableModel();

	// 数据
	private Vector<Vector<String>> data = null;

	// 刷新任务
	private Timer timer = null;
	
	// 表格
	private JTable table;

	/**
	 * 构造函数
	 */
	public TransformerWingdingInfoAllPanel() {
		initUI();
	}

	
	/**
	 * 初始化UI
	 */
	private void initUI() {
		// 表格
		table = new JTable(model);
		// The identifiers must be set before the getColumn lookups below, because JTable.getColumn
		// finds columns by identifier and throws IllegalArgumentException for an unknown name.
		model.setColumnIdentifiers(columnIdentifiers);
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("绕组正常额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		// The status column gets a bar-drawing renderer instead of text.
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		table.setEnabled(false);

		// 表格字体色
		table.setForeground(tableFgColor);
		// 表格字体
		table.setFont(tableFont);

		// 表头背景色
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		// 表头前景色
		table.getTableHeader().setForeground(headerFgColor);
		// 表头字体
		table.getTableHeader().setFont(headerFont);
		// 表头是否可操作
		table.getTableHeader().setEnabled(true);
		// 表头边框颜色
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		// 表头设置
		table.getTableHeader().setVisible(true);
		DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
		hr.setPreferredSize(new Dimension(0,0));
		// The header calls its renderer with row -1, so (row + 1) % 2 == 0 picks the darker stripe
		// colour, which replaces the header background set above.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());

		// 表格线颜色
		table.setGridColor(gridColor);
		// 表格边框颜色
		table.setBorder(new LineBorder(gridColor));
		// resetData divides by this row height to work out how many blank filler rows fit.
		table.setRowHeight(45);

		// 滚动面板
		JScrollPane sp = new JScrollPane(table);// 滚动
		// 背景色
		sp.getViewport().setBackground(tableBgColor);
		// 滚动条背景色
		sp.setBackground(tableBgColor);
		sp.getVerticalScrollBar().setBackground(tableBgColor);
		// 横向滚动条按需显示
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// 布局
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);

		// 获取数据 (从DB取得)
		getData();
		// At construction getHeight() is still 0, so the blank-row count is negative and no filler
		// rows are added until the first resize.
		resetData();

		//===================================================
		// 窗口大小改变事件
		addComponentListener(new ComponentAdapter() {

			// A resize recomputes the filler rows and column widths for the new size, reusing the
			// `data` already fetched.
			@Override
			public void componentResized(ComponentEvent e) {
				// 重置数据
				resetData();
			}
		});
		//===================================================
	}

	/**
	 * 私有方法：设置列
	 */
	private void setColumnWidth() {
		TableColumn colume1 = table.getColumnModel().getColumn(0);
		TableColumn colume2 = table.getColumnModel().getColumn(1);
		TableColumn colume3 = table.getColumnModel().getColumn(2);
		TableColumn colume4 = table.getColumnModel().getColumn(3);
		TableColumn colume5 = table.getColumnModel().getColumn(4);

		// The fractions add up to 0.9 of the panel width; with a width of 1000 this gives 450,
		// 100, 100, 100 and 150, and the int casts truncate.
		int width = this.getWidth();
		double w1 = width * 0.45;
		double w2 = width * 0.1;
		double w3 = width * 0.1;
		double w4 = width * 0.1;
		double w5 = width * 0.15;

		setColumenWidthImpl(colume1, (int)w1);
		setColumenWidthImpl(colume2, (int)w2);
		setColumenWidthImpl(colume3, (int)w3);
		setColumenWidthImpl(colume4, (int)w4);
		setColumenWidthImpl(colume5, (int)w5);
	}
	
	/**
	 * 特定某列的宽度实装
	 * @param column 特定某列对象
	 * @param width  宽度
	 */
	private void setColumenWidthImpl(TableColumn column, int width){
		// The column is marked as the header's resizing column before setWidth, which JTable's
		// layout treats as a user resize of that column.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}
	
	/**
	 * 获取内嵌型面板的设置面板
	 * @return JPanel对象
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		// 无设置面板情况：返回null
		return null;
	}

	public float getScaleX() {
		return 0;
		
	}

	public float getScaleY() {
		return 0;
	}

	/**
	 * These EmbeddablePanel hooks have empty bodies and the scale getters return 0, so scale,
	 * transform and property settings do not change this panel.
	 */
	@Override
	public void initPanelEveryTime() {
		
	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform transform) {
		
	}

	@Override
	public void setImageSize(float arg0, float arg1) {
		
	}

	@Override
	public void setProperties(ObjectProperties props) {
		
	}

	public void setProperty(String key, Object value) {
		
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
	 * 内部类：刷新处理
	 */
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			// 获取数据
			getData();
			// 表格数据写入
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// 重置数据
					resetData();
				}
			});
		}

	}
	
	/**
	 * 内部方法：启动刷新器
	 */
	public void startRefresher() {
		//数据获取定时器  5min
		timer = new Timer();
		// The first run is immediate because the start time is new Date(), and later runs follow
		// every 300000 ms (5 × 60 × 1000).
		timer.schedule(new RefreshTask(),new Date(),5*60*1000);

	}

	/**
	 * 内部方法：关闭刷新器
	 */
	public void stopRefresher() {
		// The null check lets stop be called more than once; clearing the field lets a later
		// startRefresher create a new Timer, since a cancelled Timer cannot schedule again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 内部方法：获取数据(从RTDB中取得)
	 */
	private void getData() {
		// This local `table` hides the JTable field and holds the raw result rows.
		Vector table = new Vector();
		Vector searchElement = new Vector();
		// The order of these field names sets the indices 0 to 5 that combineData reads from each
		// row.
		searchElement.add("name");
		searchElement.add("mvanom");
		searchElement.add("load_rate");
		searchElement.add("p");
		searchElement.add("wind_type");
		searchElement.add("p_rate");
		try {
			// If the read throws, `table` stays the empty vector, so `data` becomes empty and the
			// next resetData leaves only blank rows.
			table = DataClient.RTDBRead("local,realtime,scada,null","transformerwinding",searchElement);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		data = combineData(table);
	}

	/**
	 * 内部方法：重置数据
	 */
	private void resetData() {
		
		// 删除行数据
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			// Rows are removed from the last index down so that each removal does not shift the
			// rows still to be removed.
			model.removeRow(i);
		}
		
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("绕组正常额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		
		// 重新设置行数据
		for (int i = 0; i < data.size(); i++) {
			model.addRow(data.get(i));
		}
		
		// 获取空白行数
		int blankRowCount = (getHeight() - model.getRowCount() * table.getRowHeight()) / table.getRowHeight();
		
		// 添加（空白行）
		for (int i = 0; i < blankRowCount; i++) {
			Vector v = new Vector();
			
			// There is one empty string per column, and the status renderer shows its plain panel
			// for "".
			v.add("");
			v.add("");
			v.add("");
			v.add("");
			v.add("");
			
			model.addRow(v);
		}
		
		// 设置列宽度
		setColumnWidth();
	}
	
	/**
	 * 内部方法：数据组合
	 */
	@SuppressWarnings("rawtypes")
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> table){
		
		Vector<Vector<String>> dataReturn = new Vector<Vector<String>>();
		List<Vector<String>> series = new ArrayList<Vector<String>>();
		
		if (null != table) {
			for (Vector v : table) {

				// String.valueOf turns each cell into text, including a null cell, which becomes
				// "null".
				String name = String.valueOf(v.get(0));
				String mvanom = String.valueOf(v.get(1));
				String load_rate = String.valueOf(v.get(2));
				String p = String.valueOf(v.get(3));
				String wind_type = String.valueOf(v.get(4));
				String p_rate = String.valueOf(v.get(5));

				// A row is kept only when wind_type is "0" and p_rate parses above 0.01. A p_rate
				// that is not numeric throws NumberFormatException out of combineData.
				if(wind_type!=null && wind_type.equals("0"))
				{
					if(p_rate!=null && Double.valueOf(p_rate)>0.01)
					{
						Vector<String> item = new Vector<String>();
						item = new Vector<String>();
						item.add(name);
						item.add(mvanom);
						item.add(load_rate);
						item.add(p);
						// The status cell is p / mvanom × 100; for example, p = 80 and mvanom =
						// 100 give "80.0". p_rate is used only as the filter and is not shown.
						item.add(String.valueOf(Double.valueOf(p)/Double.valueOf(mvanom) * 100));
						series.add(item);
						
					}
				}
				
				
			}
		}

		
		// Rows are sorted by active power (index 3), largest first.
		Collections.sort(series, new DataComparator());//排序,按有功功率从大到小
		
		dataReturn.addAll(series);

		return dataReturn;
	}

	
	
	/**
	 * 内部类：比较器
	 *
	 */
	class DataComparator implements Comparator {

		public int compare(Object elem0, Object elem1) {
			Vector e0 = (Vector) elem0;
			Vector e1 = (Vector) elem1;
			
			// A null or blank value counts as 0. Any other text must parse as a double, or compare
			// throws.
			String temp0=(String)e0.get(3);
			String temp1=(String)e1.get(3);
			double val0=0,val1=0;
			if(null != temp0 && !"".equals(temp0.trim())){
		          val0 = Double.valueOf((String)e0.get(3));
		      }
			if(null != temp1 && !"".equals(temp1.trim())){
		          val1 = Double.valueOf((String)e1.get(3));
		      }

			// The arguments are swapped to sort in descending order: with values 120 and 50,
			// compare returns a positive result for (50, 120), so 120 comes first.
			return Double.compare(val1, val0);
		}
	}
	
	/**
	 * 内部类：当前告警表的单元格渲染类
	 *
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(Color.white);
			setHorizontalAlignment(CENTER);
			// Odd row indices (1, 3, …) get the darker colour and even indices get the lighter
			// one, which stripes both data and filler rows.
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(12, 20, 29));
			} else {
				setBackground(new Color(32, 41, 68));
			}
			
			return this;
		}
	}

	/**
	 * 内部类：当前告警表的单元格渲染类
	 *
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(Color.white);
			setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(12, 20, 29));
			} else {
				setBackground(new Color(32, 41, 68));
			}
			return this;
		}
	}
	
	/**
	 * 内部类：实时告警表的单元格渲染类
	 *
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1427942083837846303L;

		/**
		 * One panel of each kind is reused for every cell, so every field it paints from is set
		 * again on each call before it is returned.
		 */
		private DegreeValuePanel panel = new DegreeValuePanel();
		private JPanel defauttPanel = new JPanel();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if ((row + 1) % 2 == 0) {
				panel.setBackground(new Color(12, 20, 29));
				defauttPanel.setBackground(new Color(12, 20, 29));
			} else {
				panel.setBackground(new Color(32, 41, 68));
				defauttPanel.setBackground(new Color(32, 41, 68));
			}
			// The bar is sized to the current width of the status column and the height of this
			// row.
			int w = table.getColumn("运行状况").getWidth();// 从表格中获取的现有的列
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			defauttPanel.setSize(w, h);
			if (null == value || "".equals(value.toString()))
				return defauttPanel;
			// The sign is dropped, so -90 and 90 get the same bar.
			double rate = Math.abs(Double.valueOf(value.toString()));
			// For example, 80 is green, 85 is yellow, and 99.995 is red because it is above 99.99.
			if (rate <= 80.0) {
				panel.setBarColor(Color.GREEN);
			} else if (rate <= 99.99) {
				panel.setBarColor(Color.YELLOW);
			} else {
				panel.setBarColor(Color.RED);
			}
			panel.setCurrentValue(rate);
			return panel;
		}
	}
	
	/**
	 * 内部类：当前单元格渲染类
	 *
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -2204793963386195317L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(new Color(255,255,255));
			setHorizontalAlignment(CENTER);
			// This uses the same odd/even test as the other renderers, but with a green palette;
			// the odd-row colour matches the header background set in initUI.
			if ((row + 1) % 2 == 0) {
				setBackground(new Color(6, 86, 74));
			} else {
				setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	 /**
	  * This stand-alone launcher never calls startRefresher, so the table shows only the single
	  * fetch done in the constructor, plus whatever resizes redraw from it.
	  */
	 public static void main(String args[]){
		 JFrame frame=new JFrame();
		 frame.setSize(new Dimension(640,480));
		 frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 
		 frame.setLayout(new BorderLayout());
		 TransformerWingdingInfoAllPanel gpsmp=new TransformerWingdingInfoAllPanel();
		 frame.setContentPane(gpsmp);
		 frame.setVisible(true);		
	 }
}
