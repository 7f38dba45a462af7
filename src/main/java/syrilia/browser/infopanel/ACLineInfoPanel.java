/*
 * Swing panel that lists up to seven AC lines whose chosen end has 220kV or 500kV in its name,
 * ranked by load rate from highest down. initLineData reads line segments and line ends once from
 * the realtime database and pairs each segment with one matching end. getData then reads the ends'
 * active power and load rate, filters and formats them, and writes the result into the shared data
 * vector. resetData copies that vector into the table model. startRefresher repeats getData every
 * five minutes on a timer thread and hands resetData to the event thread, and each resize also
 * reruns resetData so column widths and row heights follow the panel.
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

public class ACLineInfoPanel extends EmbeddablePanel {
	private static final long serialVersionUID = -4764322759016699739L;
	
	private Color tableBgColor = new Color(0, 36, 49);
	private Color tableFgColor = Color.WHITE;
	private Font tableFont = new Font("微软雅黑", Font.PLAIN, 33);
	private Color lineColor = new Color(73, 73, 73);
	private Color fontColor = ColorTool.fontCr1;
	
	private JTable table;
	
	int rowNum = 1;
	private Object[] columnIdentifiers = { "中文名称",  "功率限值", "有功负荷","负载率"}; 
	/**
	 * Rows of four display strings (name, power limit, active power, load rate), rebuilt by each
	 * getData and read by resetData.
	 */
	private Vector<Vector<String>> data = null; 
	private DefaultTableModel model = new DefaultTableModel(); 
	/**
	 * One entry per matched segment, holding name, end id and smax in that order; built once by
	 * initLineData and read again by every getData.
	 */
	private Vector<Vector<DataUnit>> lineData ;
	private Timer timer = null ;
	
	public ACLineInfoPanel() {
		super();
		initUI();
	}

	private void initUI() {
		table = new JTable(model);
		model.setColumnIdentifiers(columnIdentifiers);
		table.getColumn("中文名称").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("功率限值").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功负荷").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
	
		// With the table disabled, the header hidden and a zero-size header renderer, only the
		// cell grid appears on screen.
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(false);
		final DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();
		defaultTableCellRenderer.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(defaultTableCellRenderer);
		table.setGridColor(lineColor);
		table.setBorder(new LineBorder(lineColor));

		JScrollPane scroll = new JScrollPane(table);
		scroll.getViewport().setBackground(tableBgColor);
		scroll.setBackground(tableBgColor);
		
		scroll.getVerticalScrollBar().setBackground(tableBgColor);
		scroll.getVerticalScrollBar().setVisible(false);
		// No vertical scroll bar is shown, so resetData instead caps the model at seven rows and
		// sets each row to a seventh of the panel height.
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		this.setLayout(new BorderLayout());
		this.add(scroll, BorderLayout.CENTER);
		
		// Order matters: getData reads lineData, so initLineData must run first, and resetData
		// needs data to be non-null.
		initLineData();
		getData();
		
		resetData();
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	/** 设置列宽*/
	private void setColumnWidth() {
		TableColumn col0 = table.getColumnModel().getColumn(0);
		TableColumn col1 = table.getColumnModel().getColumn(1);
		TableColumn col2 = table.getColumnModel().getColumn(2);
		TableColumn col3 = table.getColumnModel().getColumn(3);
		
		int totalWidth = this.getWidth();
		double col0Width = 0.0;
		double col1Width = 0.0;
		double col2Width = 0.0;
		double col3Width = 0.0;
		
		// The 30/20/20/30 percent shares add up to the full width; a 640-pixel panel, for example,
		// gives 192, 128, 128 and 192. Before the first layout the width is 0, so every column
		// gets 0 until a resize calls resetData again.
		col0Width = totalWidth * 0.3;
		col1Width = totalWidth* 0.2;
		col2Width =totalWidth* 0.2;
		col3Width =totalWidth* 0.3;
		
		setColumenWidthImpl(col0, (int) col0Width);
		setColumenWidthImpl(col1, (int) col1Width);
		
		setColumenWidthImpl(col2, (int) col2Width);
		setColumenWidthImpl(col3, (int) col3Width);
	}
	

	
	private void setColumenWidthImpl(TableColumn col, int width) {
		// Marking the column as the header's resizing column makes the table's next layout keep
		// this width the way it would after a drag.
		table.getTableHeader().setResizingColumn(col);
		col.setWidth(width);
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
	public void setAffineTransform(AffineTransform arg0) {
	}
	@Override
	public void setImageSize(float arg0, float arg1) {
	}
	@Override
	public void setProperties(ObjectProperties arg0) {
	}

	public void setProperty(String arg0, Object arg1) {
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
	@Override
	public void startRefresher() {
		// The first run fires at once and then every 300000 ms (five minutes), on the
		// java.util.Timer thread rather than the event thread.
		timer = new Timer();
		timer.schedule(new RefreshTask(),new Date(),1000*60*5) ;
	}
	@Override
	public void stopRefresher() {
		// Nulling the timer makes a second stopRefresher call do nothing and lets startRefresher
		// build a new Timer, because a cancelled Timer cannot schedule again.
		if(timer!=null){
			timer.cancel();
			timer = null ;
		}
	}
	
	private void initLineData(){
		
		Vector linesegDatas  = new Vector() ;
		Vector aclineEndDatas = new Vector() ;
		// 所有交流线
		lineData = new Vector<Vector<DataUnit>>();
		//查询的值ID
		Vector<String> columnCol = new Vector<String>() ;
		columnCol.add("id") ;
		columnCol.add("name") ;
		columnCol.add("ist_id") ;
		columnCol.add("smax") ;
		// If the read throws, linesegDatas stays the empty vector created above, so no lines are
		// listed.
		try {
			linesegDatas = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", columnCol);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		columnCol.clear();
		columnCol.add("id");
		columnCol.add("st_id");
		columnCol.add("aclnseg_id");
		columnCol.add("name");
		try {
			aclineEndDatas = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", columnCol);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		for(Object obj:linesegDatas){
			// linesegDatas 返回 id name ist_id smax
			Vector linesegData = (Vector) obj ;
			
			String id = linesegData.get(0).toString();
			String name = linesegData.get(1).toString();
			String ist_id = linesegData.get(2).toString();
			String smax = linesegData.get(3).toString();
			for(Object obj2:aclineEndDatas){
				// aclineEndDatas 返回 id st_id aclnseg_id name
				Vector aclineEndData = (Vector) obj2 ;
				String endid = aclineEndData.get(0).toString();
				String st_id = aclineEndData.get(1).toString();
				String aclnseg_id = aclineEndData.get(2).toString();
				String endName = aclineEndData.get(3).toString();
				
				// A segment is kept only when an end row belongs to it (aclnseg_id equals its id),
				// sits at the segment's ist_id station and has 220kV or 500kV in its name. The
				// break keeps just the first such end, so each segment gives at most one entry.
				if((endName.contains("220kV") || endName.contains("500kV"))
						&& id.equals(aclnseg_id)
						&& ist_id.equals(st_id)
						){
					// 首端在220KV/500KV的交流线
					Vector r = new Vector() ;
					r.add(name);
					r.add(endid) ;
					r.add(smax) ;
					lineData.add(r) ;
					break ;
				}
			}
		}
		
	}
	
	private void getData(){
		
		data = new Vector<Vector<String>>();
		//查询的测点ID
		Vector<String> columnCol = new Vector<String>();
		Vector aclineEndDatas = new Vector() ;
		DecimalFormat decimalFormat = new DecimalFormat("0");
		columnCol.add("p");
		columnCol.add("load_rate");
		columnCol.add("id");
		try {
			// If this read fails, aclineEndDatas stays empty, so data ends up empty and the next
			// resetData leaves the table with no rows.
			aclineEndDatas = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", columnCol);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		for (Object obj : lineData) {
			Vector aclinSegData = (Vector) obj ;
			String name = aclinSegData.get(0).toString() ;
			String endId = aclinSegData.get(1).toString() ;
			String smax = aclinSegData.get(2).toString() ;
			
			// aclineEndDatas 返回 p load_rate id
			for (Object obj2:aclineEndDatas) {
				Vector aclineEndData = (Vector) obj2 ;
				String p = aclineEndData.get(0).toString();
				String load_rate = aclineEndData.get(1).toString();
				String aclineEndDataId = aclineEndData.get(2).toString() ;
				// Rows are matched on end id, so each lineData entry takes the p and load_rate of
				// the end that initLineData chose for it.
				if(endId.equals(aclineEndDataId)){
					
					double pow ;
					double load_rate_d ;
					try {
						pow = Double.parseDouble(p) ;
						load_rate_d = Double.parseDouble(load_rate) ;
					} catch (NumberFormatException e) {
						// An end whose p or load_rate is not a number is dropped like a filtered one.
						break ;
					}
					// An end with |p| below 1.0 or |load rate| above 120.0 is dropped, and the
					// break stops scanning ends for this line. For example, p -0.4 is dropped, p
					// 85 with load rate 130 is dropped, and p 85 with load rate 42.5 is kept.
					if(Math.abs(pow)<1.0 || Math.abs(load_rate_d)>120.0){
						break ;
					}
					Vector row = new Vector<String>() ;
					// The regex removes those two characters together with whichever single
					// character follows them, wherever they occur in the name.
					name = name.replaceAll("河北.", "") ;
					row.add(name) ;// 中文名称
					// The "0" pattern rounds the absolute value to a whole number, so smax -350.6
					// shows as 351 and p 123.4 as 123. load_rate is kept as the raw string so the
					// comparator and renderer can parse it.
					row.add(decimalFormat.format(Math.abs(Double.parseDouble(smax)))) ;// 功率限值
					row.add(decimalFormat.format(Math.abs(Double.parseDouble(p))));// 有功负荷
					row.add(load_rate) ; // 负载率
					
					data.add(row) ;
				}
			}
		}
		
		//根据第四列--负载率--排序
		Collections.sort(data,new DataComparator());
	}
	
	class DataComparator implements Comparator{
		@Override
		public int compare(Object o1, Object o2) {
			Vector Vector1 = (Vector) o1;
			Vector Vector2 = (Vector) o2 ;
			// 取出每个Vector的第四个参数,都被转成string类型的,在进行比较
			String LoadRate1 = (String) Vector1.get(3) ;
			String LoadRate2 = (String) Vector2.get(3) ;
			double LoadRate1D = 0.0 ;
			double LoadRate2D = 0.0 ;
			if(null != LoadRate1 && !"".equals(LoadRate1.trim())) {
				LoadRate1D = Double.valueOf((String) Vector1.get(3)) ;
			}
			if(null != LoadRate2 && !"".equals(LoadRate2.trim())) {
				LoadRate2D = Double.valueOf((String) Vector2.get(3)) ;
			}
			// The arguments are swapped so that higher load rates sort first, and a null or blank
			// rate counts as 0.0. For example, rates 80, blank and 95 sort as 95, 80, blank.
			return Double.compare(LoadRate2D,LoadRate1D);
		}
	}
	
	private void resetData(){
		int rowCount = model.getRowCount();
		// Removing from the last index down keeps the indexes still waiting to be removed from
		// shifting.
		for(int i=rowCount-1;i>=0;i--){
			model.removeRow(i);
		}
		table.getColumn("中文名称").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("功率限值").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功负荷").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());
		int dataSize = data.size() ;
		// Only the first seven rows are shown, which after sorting are the highest load rates.
		if(data.size()>=7){
			dataSize = 7 ;
		}
		for(int i=0;i<dataSize;i++){
			model.addRow(data.get(i));
		}
		setColumnWidth();
		// Each row gets a seventh of the panel height, so 490 pixels give 70-pixel rows. A height
		// of 0 or 1 keeps the current row height.
		if(this.getHeight()>1)table.setRowHeight(this.getHeight()/7);
	}
	/**
	 * Standalone window for viewing the panel. No refresher is started, so the data is read only
	 * once, at construction.
	 */
	public static void main(String[] args) {
		JFrame frame=new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new ACLineInfoPanel()) ;
		frame.setVisible(true);
	}
	
	
	/**
	 * Draws the load rate column as a DegreeValuePanel with setChangeBarCr(true) and limit values
	 * 40 and 70. One panel instance serves every cell and is resized to the column width and row
	 * height before each use.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;

		
		private DegreeValuePanel base = new DegreeValuePanel() ;
		
		public OverLimitCellRenderer() {
			base.setChangeBarCr(true) ;
			base.setLimitValue1(40) ;
			base.setLimitValue2(70) ;
			}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			setBackground(new Color(32, 32, 32));
			
			// 负载率为空则不进面板
			if("".equals(value.toString())){
				return this ;
			}
			
			int w = table.getColumn("负载率").getWidth() ;
			int h = table.getRowHeight(row) ;
			base.setW(w) ;
			base.setH(h) ;
			if(value==null || "".equals(value.toString())){
				base.setCurrentValue(0) ;
			}else{
				Double valueD = Double.valueOf(value.toString()) ;
				base.setCurrentValue(valueD) ;
			}
			
			
			return base;
			
			
		}
	}
	
	//告警量测列的渲染器
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(new Color(195, 195, 0));
			setHorizontalAlignment(JLabel.CENTER);
			setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	//中文名称列的渲染器
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(fontColor);
			setHorizontalAlignment(JLabel.CENTER);
			setFont(tableFont);
			setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	//其他(除告警量测、中文名称)列的渲染器
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 8667355587889379595L;
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(fontColor);
			setHorizontalAlignment(JLabel.CENTER);
			setFont(tableFont);
			setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	
	/**
	 * getData runs on the timer thread and replaces data. Only the table update is passed to the
	 * event thread through invokeLater, because Swing models must be changed there.
	 */
	class RefreshTask extends TimerTask{
		@Override
		public void run() {
			getData() ;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					resetData() ;
				}
			}) ;
		}
	}
	
}
