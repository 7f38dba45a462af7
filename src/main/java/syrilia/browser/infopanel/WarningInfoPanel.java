/*
 * Shows up to five data rows merged from two realtime tables, sorted by their third column from
 * highest to lowest, then padded with blank rows to fill the panel height. getData reads both
 * tables through DataClient and passes them to combineData, which stores the merged rows in data.
 * resetData then rebuilds the table model from data and sets the column widths. Data is read and
 * shown once at construction and shown again on each resize. startRefresher repeats the read every
 * five minutes on a java.util.Timer thread and hands the table rebuild to the event thread through
 * invokeLater.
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

/**
 * 告警信息面板，显示预想故障信息
 *
 */
public class WarningInfoPanel extends EmbeddablePanel {

	private static final long serialVersionUID = -4764322759016699739L;

	private Color headerFgColor = Color.WHITE;                 //表头前景色
	private Font headerFont = new Font("微软雅黑", Font.BOLD, 30); //表头字体
	private Color tableBgColor = new Color(0,36,49);       //表格背景色
	private Color tableFgColor = Color.WHITE;                 //表格前景色
	private Color fontColor = ColorTool.fontCr1;   //表格字体颜色
	private Font tableFont = new Font("微软雅黑", Font.PLAIN, 28); //表格字体
	private Color gridColor = new Color(73, 73, 73);           //表格网格颜色

	int rowNum = 1;
	
	private Object[] columnIdentifiers = 
		new Object[]{"预想故障", "故障形态", "越限百分比"};
	
	/**
	 * data stays null until getData runs; resetData calls data.size(), so getData must come first,
	 * as both the constructor and RefreshTask arrange.
	 */
	private Vector<Vector<String>> data = null;
	
	private DefaultTableModel model = new DefaultTableModel();
	private Timer timer = null;

	private JTable table = null;
	/**
	 * 构造函数
	 */
	public WarningInfoPanel(){
		super();
		initUI();
	}
	
	private void initUI(){
	 
		table = new JTable(model);
		// Identifiers must be set before columns are looked up by name; JTable.getColumn throws
		// IllegalArgumentException for an unknown name.
		model.setColumnIdentifiers(columnIdentifiers);
		
		//设置表格渲染器
		table.getColumn("预想故障").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("故障形态").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());
		
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setBackground(new Color(6,86,74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		// The header is hidden, and its renderer gets a zero preferred size so the header row
		// takes no height.
		table.getTableHeader().setVisible(false);
		DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
		hr.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(hr);
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// resetData uses this same 45-pixel row height to work out how many blank rows are needed,
		// so the two values must stay in step.
		table.setRowHeight(45);
		JScrollPane jsp = new JScrollPane(table);
		jsp.getViewport().setBackground(tableBgColor);
		jsp.setBackground(tableBgColor);
		jsp.getVerticalScrollBar().setBackground(tableBgColor);
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		this.setLayout(new BorderLayout());
		this.add(jsp,BorderLayout.CENTER);
		
		getData();
		resetData();
		
		this.addComponentListener(new ComponentAdapter(){

			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
			
		});
		
	}
	
	/**
	 * Columns take fixed fractions of the panel width; at a width of 1000 they get 280, 400 and
	 * 120 pixels. The panel width is zero before layout, so every column then gets zero.
	 */
	private void setColumnWidth(){
		TableColumn c0 = table.getColumnModel().getColumn(0);
		TableColumn c1 = table.getColumnModel().getColumn(1);
		TableColumn c2 = table.getColumnModel().getColumn(2);
		int width = this.getWidth();
		double w0 = width * 0.28;
		double w1 = width * 0.4;

		double w2 = width * 0.12;
		
		setColumenWidthImpl(c0, (int)w0);
		setColumenWidthImpl(c1, (int)w1);
		setColumenWidthImpl(c2, (int)w2);
		
	}
	
	private void setColumenWidthImpl(TableColumn column, int width){
		// The column is marked as the header's resizing column before its width is set; JTable's
		// layout reads that column when it redistributes widths.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}

	/**
	 * 自定义数据对比器，用于排序
	 *
	 */
	class DataComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			Vector<String> v1 = (Vector<String>)o1;
			Vector<String> v2 = (Vector<String>)o2;
			
			String s1 = v1.get(2);
			String s2 = v2.get(2);
			
			double p1 = 0.0, p2 = 0.0;
			if(null != s1 && !"".equals(s1.trim())){
				p1 = Double.valueOf(v1.get(2));
			}
			
			if(null != s2 && !"".equals(s2.trim())){
				p2 = Double.valueOf(v2.get(2));
			}
			
			return Double.compare(p2, p1);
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
	public void setAffineTransform(AffineTransform affinetrans) {
		

	}

	@Override
	public void setImageSize(float width, float height) {
		

	}

	@Override
	public void setProperties(ObjectProperties properties) {
		

	}

	public void setProperty(String propertyName, Object property) {
		

	}

	@Override
	public void setScale(float xScale, float yScale) {
		

	}

	@Override
	public void setScaleX(float xScale) {
		

	}

	@Override
	public void setScaleY(float yScale) {
		

	}

	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run happens immediately, then every 300000 ms, on the timer's own background
		// thread.
		timer.schedule(new RefreshTask(), new Date(), 5 * 60 * 1000);
	}

	@Override
	public void stopRefresher() {
		// The null check lets stopRefresher run before startRefresher or twice in a row.
		if(null != timer){
			timer.cancel();
			timer = null;
		}
	}
	
	class RefreshTask extends TimerTask{

		@Override
		public void run() {
			// The read runs on the timer thread, and only the model rebuild is moved onto the
			// event thread.
			getData();
			//在事件线程中执行UI刷新
			SwingUtilities.invokeLater(new Runnable(){

				@Override
				public void run() {
					resetData();
					
				}
				
			});
			
		}
		
	}

	/**
	 * 从实时库中提取数据，保存到data
	 */
	private void getData(){
		Vector columnName = new Vector();
		columnName.add("istable");
		Vector<Vector<DataUnit>> istables = new Vector<Vector<DataUnit>>();
		try {
			// If this read fails, istables stays an empty vector and combineData adds no flag row.
			istables = DataClient.RTDBRead("local,realtime,dsa,null", "vis_stout", columnName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Vector overColumnName = new Vector();
		Vector<Vector<DataUnit>> sainfos = new Vector<Vector<DataUnit>>();
		overColumnName.add("id_name");
		overColumnName.add("c_range");
		overColumnName.add("perc");
		overColumnName.add("salimit");
		try {
			// Only MidLayerAccessException is caught here, so any other exception leaves getData
			// and data keeps its previous rows.
			sainfos = DataClient.RTDBRead("local,realtime,dsa,null", "vis_saout_over", overColumnName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		data = combineData(istables, sainfos);
		
	}
	

	private void resetData(){
	
		//清空表格
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		
		table.getColumn("预想故障").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("故障形态").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());
		
		// The local rowNum hides the field. Only the first five merged rows are shown, and any
		// flag row is among them because it sits first.
		int rowNum = data.size();
		if(rowNum > 5){
			rowNum = 5;
		}
		for(int j = 0; j < rowNum; j++){
			model.addRow(data.get(j));
		}
		
		//根据表格高度调整行间距, 表格空行填充
		int divNum = (this.getHeight() - (model.getRowCount() * 45))/45;
		for(int h = 0; h < divNum; h++){
			Vector<String> vec = new Vector<String>();
			vec.add("");
			vec.add("");
			vec.add("");
			model.addRow(vec);
		}
		
		setColumnWidth();
		
	}
	
	/**
	 * 合并两个Vector,按越限百分比排序,暂态失稳时在首行插入提示
	 * @param istables
	 * @param sainfos
	 * @return
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> istables, Vector<Vector<DataUnit>> sainfos){
		
		Vector<Vector<String>> vec = new Vector<Vector<String>>();
		if(null != sainfos && sainfos.size() != 0){
			for(Vector<DataUnit> row : sainfos){
				
				Vector<String> newRow = new Vector<String>();
				// From each row, only the first three units are read, in the order of the
				// requested columns id_name, c_range and perc.
				String name = row.get(0).toString();
				String type = row.get(1).toString();
				String over_per = row.get(2).toString();
				
				// Because "." in the regex matches any character, the literal prefix plus one
				// following character is removed wherever it appears.
				newRow.add(name.replaceAll("河北.", ""));
				newRow.add(type.replaceAll("河北.", ""));
				newRow.add(over_per);
				
				vec.add(newRow);
			}			
		}
		
		// Sorting happens before the flag row is inserted, so that row always stays on top.
		Collections.sort(vec, new DataComparator());

		 if(istables.size() != 0){
			 // Any first istable value other than "0" adds a row with a blank third cell, which
			 // OverLimitCellRenderer shows as background only.
			 if(!"0".equals(istables.get(0).get(0).toString())){
				 Vector<String> v = new Vector<String>();
				 v.add("暂态稳定");
				 v.add("失稳");
				 v.add("");
				 vec.add(0, v);
			 }
		 }
		 
		 return vec;
		
	}
	
	public static void main(String[] args) {
		
		JFrame f = new JFrame();
		f.setSize(new Dimension(640, 480));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLayout(new BorderLayout());
		f.setContentPane(new WarningInfoPanel());
		f.setVisible(true);

	}
	
	class AlarmNameCellRenderer extends DefaultTableCellRenderer{
		
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(fontColor);
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			this.setFont(tableFont);
			// Rows with an odd index get the darker shade and rows with an even index the lighter
			// one, starting with the lighter shade on row 0.
			if((row + 1) % 2 == 0){
				this.setBackground(new Color(32, 32, 32));
			}
			else{
				this.setBackground(new Color(53, 53, 53));
			}
			return this;
		}
	}
	
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer{
		
		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(fontColor);
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			this.setFont(tableFont);
			if((row + 1) % 2 == 0){
				this.setBackground(new Color(32, 32, 32));
			}
			else{
				this.setBackground(new Color(53, 53, 53));
			}
			
			return this;
		}
	}
	
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer{
		
		private static final long serialVersionUID = 1306491850339195997L;
		

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			if((row + 1) % 2 == 0){
				this.setBackground(new Color(0, 153, 204));
			}
			else{
				this.setBackground(new Color(0, 102, 153));
			}
			return this;
		}
	}
	
	/**
	 * A single DegreeValuePanel is reused for every cell and reconfigured on each call. This works
	 * because JTable paints a renderer's component right after asking for it.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer{

		private static final long serialVersionUID = -1427942083837846303L;
		
		private DegreeValuePanel panel = new DegreeValuePanel();
	
		/**
		 * 构造函数
		 */
		public OverLimitCellRenderer(){}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if((row + 1) % 2 == 0){
				this.setBackground(new Color(32, 32, 32));
			}
			else{
				this.setBackground(new Color(53, 53, 53));
			}
			
			// Blank cells, such as padding rows and the flag row, return the plain label so that
			// only the stripe colour shows.
			if("".equals(value.toString())){
				return this;
			}
			
			int col_width = table.getColumn("越限百分比").getWidth();
			int row_height = table.getRowHeight(row);
			// The panel is sized to the current column width and row height before it is given the
			// parsed value.
			panel.setW(col_width);
			panel.setH(row_height);
			
			if(null != value && !"".equals(value.toString())){
				double current_value = Double.valueOf(value.toString());
				panel.setCurrentValue(current_value);
			}else{
				panel.setCurrentValue(0.0);
			}
			return panel;
		}
		
	}


}
