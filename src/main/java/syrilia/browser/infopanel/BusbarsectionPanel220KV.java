/*
 * Shows a live table of busbar sections from the realtime database: name, running voltage, upper
 * and lower voltage limit, and a status cell drawn from voltage as a percentage of the upper
 * limit. getData reads the busbarsection rows through DataClient, and combineData filters them to
 * one voltage source, truncates the numbers, sorts by voltage and keeps at most 20 in the data
 * field. resetData, run on the Swing thread, rebuilds the model from that field, pads the view
 * with blank rows and sizes the columns. A java.util.Timer repeats the fetch every five seconds
 * off the Swing thread and hands the redraw back through invokeLater, and a resize also triggers
 * resetData.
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

public class BusbarsectionPanel220KV extends EmbeddablePanel{
	
	private static final long serialVersionUID = -4764322759016699739L;
	
	// 表头背景色
	private Color headerBgColor     = new Color(0, 36, 49);
	// 表头前景色
	private Color headerFgColor     = Color.WHITE;
	// 表头字体
	private Font  headerFont        = new Font("仿宋", Font.BOLD, 30);
	// 表数据背景颜色
	private Color tableBgColor      = new Color(0, 36, 49);
	// 表数据前景颜色
	private Color tableFgColor      = Color.WHITE;
	// 表数据字体
	private Font  tableFont         = new Font("仿宋", Font.PLAIN, 25);
	// 表格边线颜色
	private Color gridColor         = new Color(1,157,218);
    
	int rowNum = 1;
	
    /**
     * Header texts, which initUI and resetData also use to look up columns by name;
     * JTable.getColumn throws IllegalArgumentException if a name here changes without those
     * lookups changing too.
     */
    private Object[] columnIdentifiers = {"中文名称","运行电压","电压上限","电压下限","运行状况"};
    
    
	public Object[] getColumnIdentifiers() {
		return columnIdentifiers;
	}

	/**
	 * Only initUI reads this array, during construction, so a later call changes what the getter
	 * returns but not the table header.
	 */
	public void setColumnIdentifiers(Object[] columnIdentifiers) {
		this.columnIdentifiers = columnIdentifiers;
	}

	private DefaultTableModel model = new DefaultTableModel();
	private JTable table;

	/**
	 * Latest converted rows, replaced whole by getData on the timer thread and read by resetData
	 * on the Swing thread; never null after construction because combineData always returns a
	 * vector.
	 */
	private Vector<Vector<String>> data=null;
	
	private Timer timer = null;

	public BusbarsectionPanel220KV() {
		initUI();
	}
	/**
	 * Order matters: the model needs its column identifiers before columns can be looked up by
	 * name, and getData must fill data before resetData reads it.
	 */
	private void initUI(){
		//表格
		table = new JTable(model);
		
		//设置结构
		model.setColumnIdentifiers(columnIdentifiers);
		
		//设置响应数据
		//中文名称
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		//运行电压
		table.getColumn("运行电压").setCellRenderer(new AlarmStyleCellRenderer());
		//电压上限
		table.getColumn("电压上限").setCellRenderer(new AlarmStyleCellRenderer());
		//电压下限
		table.getColumn("电压下限").setCellRenderer(new AlarmStyleCellRenderer());
		//运行状态
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		
		
		//设置不可编辑
		table.setEnabled(false);
		
		//字体
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		//表头
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		//表头设置
		table.getTableHeader().setEnabled(true);
		//表头边框
		table.getTableHeader().setBorder( new LineBorder(gridColor));
		//表头可见
		table.getTableHeader().setVisible(true);
		//表头字体居中
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
		
		// 表格边框设置
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		

		//每行的高度
		table.setRowHeight(45);
		
		//表格滚动面板
		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(tableBgColor);
		pane.setBackground(tableBgColor);
		pane.getVerticalScrollBar().setBackground(tableBgColor);
		// 水平滚动条不可见
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		setLayout(new BorderLayout());
		add(pane,BorderLayout.CENTER);
	
		// The first fetch runs on the constructing thread so the table has rows at once; the
		// timer's first run then repeats it immediately.
		getData();
		resetData();
		
		//定时刷新
		startRefresher();

		
		// 增加事件
		addComponentListener(new ComponentAdapter() {

			// A new size changes how many blank rows fit and the column widths, both of which
			// resetData derives from getWidth and getHeight.
			public void componentResized(ComponentEvent e) {
				//刷新表格
				resetData();
			}
		});
	}
	
	/**
	 * 设置列的宽度
	 */
	private void setColumnWidth(){
		TableColumn col1 = table.getColumnModel().getColumn(0);
		TableColumn col2 = table.getColumnModel().getColumn(1);
		TableColumn col3 = table.getColumnModel().getColumn(2);
		TableColumn col4 = table.getColumnModel().getColumn(3);
		TableColumn col5 = table.getColumnModel().getColumn(4);

		// Splits the width 40/15/15/15/15 percent, truncating each share; width 640 gives 256 for
		// the name and 96 for each other column. Before layout the width is 0 and every column
		// gets 0.
		int w = getWidth();
		double w1 = w * 0.4;
		double w2 = w * 0.15;
		double w3 = w * 0.15;
		double w4 = w * 0.15;
		double w5 = w * 0.15;
		setColumenWidthImpl(col1, (int) w1);
		setColumenWidthImpl(col2, (int) w2);
		setColumenWidthImpl(col3, (int) w3);
		setColumenWidthImpl(col4, (int) w4);
		setColumenWidthImpl(col5, (int) w5);
	}

	/**
	 * Registering the column as the header's resizing column makes JTable's next layout absorb any
	 * width difference in the columns after it, rather than resetting all widths from their
	 * preferred sizes.
	 */
	private void setColumenWidthImpl(TableColumn col, int i) {
		table.getTableHeader().setResizingColumn(col);
		col.setWidth(i);
	}
	
	/**
	 * 设置表的数据显示
	 */
	private void resetData(){
		//数据清空
		for(int i=model.getRowCount()-1;i>=0;i--){
			// Rows are removed from the last index down so the indices still to remove stay valid.
			model.removeRow(i);
		}
		//设置响应数据
		//中文名称
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		//运行电压
		table.getColumn("运行电压").setCellRenderer(new AlarmStyleCellRenderer());
		//电压上限
		table.getColumn("电压上限").setCellRenderer(new AlarmStyleCellRenderer());
		//电压下限
		table.getColumn("电压下限").setCellRenderer(new AlarmStyleCellRenderer());
		//运行状态
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		
		//添加数据
		for(int i=0;i<data.size();i++){
			model.addRow(data.get(i));
		}
		// 用空行填满剩余高度
		int rowNum = (this.getHeight() - model.getRowCount() * 45) / 45;
		// Pads with empty rows to fill the height at the fixed 45-pixel row height: height 500
		// with 5 data rows gives (500 - 225) / 45 = 6 blank rows. When rows already exceed the
		// height, or the height is still 0, the count is zero or negative and nothing is added.
		for (int i = 0; i < rowNum; i++) {
			Vector<String> info = new Vector<String>();
			info.add("");
			info.add("");
			info.add("");
			info.add("");
			info.add("");
			// Empty strings make OverLimitCellRenderer return its plain panel instead of parsing a
			// number.
			model.addRow(info);
		}
		
		//设置列的宽度
		setColumnWidth();
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		
		return null;
	}

	/**
	 * The scale and transform hooks return 0 or do nothing; rows and columns are sized only from
	 * the panel's own width and height in resetData.
	 */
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
	public void setAffineTransform(AffineTransform transform) {
		
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		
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


	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run happens immediately, then every 5000 ms on the timer's own background
		// thread, so the database read never blocks the Swing thread.
		timer.schedule(new RefreshTask(),new Date(),5*1000);
	}

	@Override
	public void stopRefresher() {
		if(timer != null){
			// Nulling the field lets startRefresher create a fresh timer later, since a cancelled
			// Timer throws IllegalStateException when asked to schedule again.
			timer.cancel();
			timer = null;
		}
		
	}
	/** 获取运行电压数据 */
	private void getData() {
		
		// Starts empty so that if the read throws, combineData gets an empty vector and the table
		// shows only blank padding rows.
		Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
		//查询字段
		Vector<String> ponitVec = new Vector<String>();
		// combineData reads the returned fields by index 0 to 4, so reordering these adds shifts
		// which value lands in which cell.
		ponitVec.add("name");
		ponitVec.add("v");
		ponitVec.add("vmax");
		ponitVec.add("vmin");
		ponitVec.add("bv_id");
		try {
			result = DataClient.RTDBRead("local,realtime,scada,null", "busbarsection",
					ponitVec);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		data = combineData(result);
	}


	/**
	 * 定时任务
	 */
	class RefreshTask extends TimerTask{

		/**
		 * Only the model and table updates are queued to the Swing event thread, where Swing
		 * components must be touched; the fetch stays on the timer thread.
		 */
		@Override
		public void run() {
			//刷新数据
			getData();
			//刷新页面
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					resetData();
				}
			});
		}
	}

	/**
	 * 组装数据、排序
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> orgData) {
		Vector<Vector<String>> result = new Vector<Vector<String>>();
		
		// Collects converted rows in a list so they can be sorted before the top ones are copied
		// out.
		List<Vector<String>> data = new ArrayList<Vector<String>>();
		String name;
		String vurr;
		String vmax;
		
		Vector<String> row = null;
		if(null != orgData){
			
			// Each source row is name, v, vmax, vmin, bv_id. The three voltages keep only the text
			// before the first dot, so "231.7" becomes "231". The status cell is v / vmax * 100
			// taken from those truncated strings, e.g. 231 / 252 * 100 = 91.66…. A vmax of 0 gives
			// Infinity or NaN rather than an exception, and a row whose voltage or upper limit is
			// not numeric is skipped.
			for(Vector<DataUnit> ele : orgData){
				//获取源数据
				//中文名称
				if(ele.get(0).toString().contains("山东.")){
					// Drops the first three characters, the length of the checked prefix, from the
					// displayed name.
					name = ele.get(0).toString().substring(3,ele.get(0).toString().length());
				}else{
					name = ele.get(0).toString();
				}
				//运行电压
				vurr = String.valueOf(ele.get(1).toString().split("\\.")[0]);
				//电压上限
				vmax = String.valueOf(ele.get(2).toString().split("\\.")[0]);
				//电压下限
				String vMIn = String.valueOf(ele.get(3).toString().split("\\.")[0]);
				//电压源
				String bv_id = String.valueOf(ele.get(4));
				// Keeps only rows whose fifth field, as text, equals one fixed voltage-source id;
				// all others are dropped after their strings have been built.
				if(bv_id == null || !bv_id.equals("112871465660973058")){
					continue;
				}
				
				//组装结果
				row = new Vector<String>();
				//中文名称
				row.add(name);
				//运行电压
				row.add(vurr);
				//电压上限
				row.add(vmax);
				//电压下限
				row.add(vMIn);
				//运行状态
				try {
					row.add(String.valueOf((Double.valueOf(vurr).doubleValue() / Double.valueOf(vmax).doubleValue()) * 100));
				} catch (NumberFormatException e) {
					continue;
				}
				
				data.add(row);
			}
		}
		
		// 排序
		Collections.sort(data,new DataComparator());
		// 取前20条数据
		int length = Math.min(20, data.size());
		// Keeps at most the first 20 sorted rows: 35 rows leave 20, 8 rows leave all 8, an empty
		// list leaves none.
		result.addAll(data.subList(0, length));
		return result;
	}

	/**
	 * 按运行电压降序排序
	 */
	class DataComparator implements Comparator {
		/**
		 * Orders rows by running voltage at index 1, high to low, by passing the arguments to
		 * Double.compare swapped; 231 sorts before 228. A row whose upper-limit cell at index 2 is
		 * null or blank counts as 0.
		 */
		public int compare(Object o1, Object o2) {
			Vector rs1 = (Vector) o1;
			Vector rs2 = (Vector) o2;
			String ele1 = (String) rs1.get(2);
			String ele2 = (String) rs2.get(2);

			double r1 = 0.0f;
			double r2 = 0.0f;
			if (null != ele2 && !"".equals(ele2.trim())) {
				r2 = Double.valueOf((String) rs2.get(1));
			}
			if (null != ele1 && !"".equals(ele1.trim())) {
				r1 = Double.valueOf((String) rs1.get(1));
			}
			return Double.compare(r2, r1);
		}
	}
	
	/**
	 * White centred text on alternating backgrounds; row 0 gives (0+1)%2 = 1, so the first row
	 * takes the else colour and every second row the darker one.
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 8667355587889379595L;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			// 设置文本
			this.setForeground(Color.white);
			// 设置剧中
			this.setHorizontalAlignment(JLabel.CENTER);
			//设置背景色
			if((row+1)%2==0){
				this.setBackground(new Color(1, 3, 28));
			}else{
				this.setBackground(new Color(8, 11, 66));
			}
			return this;
		}
	}
	/**
	 * Same pattern as AlarmStyleCellRenderer with a green pair of backgrounds.
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = -2204793963386195317L;
		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			// 设置文本
			this.setForeground(new Color(255, 255, 255));
			// 设置剧中
			this.setHorizontalAlignment(JLabel.CENTER);
			//设置背景色
			if((row+1)%2==0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	/**
	 * Same pattern with yellow text on the green alternating backgrounds.
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 1306491850339195997L;
		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			// 设置文本
			this.setForeground(new Color(195, 195, 0));
			// 设置剧中
			this.setHorizontalAlignment(JLabel.CENTER);
			//设置背景色
			if((row+1)%2==0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	/* 运行状况列 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1427942083837846303L;
		
		/**
		 * One DegreeValuePanel and one plain JPanel serve every cell, so each call resets their
		 * colour and size before returning one of them.
		 */
		private DegreeValuePanel panel = new DegreeValuePanel();
		
		private JPanel defauttPanel = new JPanel();
		
		public OverLimitCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			//设置背景色、尺寸
			if((row+1)%2==0){
				panel.setBackground(new Color(1, 3, 28));
				defauttPanel.setBackground(new Color(1, 3, 28));
			}else{
				panel.setBackground(new Color(8, 11, 66));
				defauttPanel.setBackground(new Color(8, 11, 66));
			}
			// Size comes from the current status column width and the row height, set by
			// setColumnWidth and setRowHeight(45).
			int w =   table.getColumn("运行状况").getWidth(); 
			int h =  table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			defauttPanel.setSize(w, h);

			if (null == value || "".equals(value.toString())) {
				return defauttPanel;
			}
			// Double.valueOf also accepts the Infinity and NaN texts a zero upper limit produces
			// in combineData; any other non-numeric text throws NumberFormatException here.
			double d = Double.valueOf(value.toString() );

			panel.setCurrentValue(d);
			return panel;
		}


	}

	/**
	 * Standalone preview in a 640 by 480 frame; building the panel already queries DataClient and
	 * starts the five-second timer, and closing the frame exits the JVM.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new BusbarsectionPanel220KV());
		frame.setVisible(true);

	}

}
