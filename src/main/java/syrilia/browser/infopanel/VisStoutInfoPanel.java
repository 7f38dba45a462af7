/*
 * Shows a six-column table of records read from the vis_stout table. The columns are fault
 * description, stability, maximum power-angle difference, minimum generator, lowest voltage and
 * lowest-voltage bus. getData reads the records into data. resetData clears the model, copies each
 * record in with the stability code turned into a label, and sizes the columns from the panel
 * width. initUI runs both once, a resize listener reruns resetData alone, and startRefresher
 * repeats fetch and rebuild every five seconds. AlarmNameCellRenderer draws every column with
 * centred text on alternating grey rows.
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

public class VisStoutInfoPanel extends EmbeddablePanel{
	
	private static final long serialVersionUID = -4764322759016699739L;
	
	private Color tableBgColor = new Color(0, 36, 49);
	private Color tableFgColor = Color.WHITE;
	private Font tableFont = new Font("微软雅黑",Font.PLAIN,28);
	
	private Color lineColor = new Color(73, 73, 73);
	
	private JTable table = null;
	
	/**
	 * Foreground for every cell; the renderer applies it and so overrides the table's white.
	 */
	private Color fontColor = ColorTool.fontCr1;
	
	/**
	 * These header texts are also the keys that table.getColumn looks up, so renaming one here
	 * breaks those lookups.
	 */
	private Object[] columnIdentifiers = new Object[]{
			"故障描述","稳定情况","最大功角差","最小功角发电机","最低电压(pu)","最低电压母线"
	};
	
	/**
	 * getData replaces this list on each call; resetData only reads it.
	 */
	private Vector<Vector<DataUnit>> data = null;
	
	private DefaultTableModel model = new DefaultTableModel();
	
	private Timer timer = null;
	
	public VisStoutInfoPanel() {
		super();
		initUI();
	}
	
	private void initUI() {
		table = new JTable(model);
		model.setColumnIdentifiers(columnIdentifiers);
		
		table.getColumn("故障描述").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("稳定情况").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最大功角差").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最小功角发电机").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最低电压(pu)").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最低电压母线").setCellRenderer(new AlarmNameCellRenderer());
		
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(false);

		// The header is already hidden, and its renderer is also given a zero preferred size, so
		// it takes no space above the rows.
		DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
		// 设置一个列头的宽度，也可以设置高度
		hr.setPreferredSize(new Dimension(0, 0));
		//设置表头渲染
		table.getTableHeader().setDefaultRenderer(hr);
		
		table.setGridColor(lineColor);
		table.setBorder(new LineBorder(lineColor));
		table.setRowHeight(45);
		
		JScrollPane jScrollPane=new JScrollPane(table);
		jScrollPane.getViewport().setBackground(tableBgColor);
		
		jScrollPane.setBackground(tableBgColor);
		jScrollPane.getVerticalScrollBar().setBackground(tableBgColor);//修改滚动条南北箭头颜色
		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);//不显示水平滑动条
		
		this.setLayout(new BorderLayout());
		this.add(jScrollPane,BorderLayout.CENTER);
		
		//获取数据并显示
		getData();
		// The read must come first because resetData only copies data and never fetches. At this
		// point the panel width is still 0, so every column starts at width 0 until the resize
		// listener sizes them again.
		resetData();
		
		this.addComponentListener(new ComponentAdapter() 
        { 
            public void componentResized(ComponentEvent e) 
            { 
            	// A resize rebuilds from the data already held and does not query again.
            	resetData();
            } 
        });
	}
	
	private void setColumnWidth() {
		TableColumn col0 = table.getColumnModel().getColumn(0);
		TableColumn col1 = table.getColumnModel().getColumn(1);
		TableColumn col2 = table.getColumnModel().getColumn(2);
		TableColumn col3 = table.getColumnModel().getColumn(3);
		TableColumn col4 = table.getColumnModel().getColumn(4);
		TableColumn col5 = table.getColumnModel().getColumn(5);
		
		// 20% for the description and 16% for each of the other five columns add up to 100%; a
		// 640-pixel panel gives 128, then five columns of 102 (102.4 truncated).
		int width = this.getWidth();
		//根据当前面板宽度设置每一列的宽度
		double a = width * 0.20;
		double b = width * 0.16;
		double c = width * 0.16;
		double d = width * 0.16;
		double e = width * 0.16;
		double f = width * 0.16;
		
		setColumenWidthImpl(col0,(int)a);
		setColumenWidthImpl(col1,(int)b);
		setColumenWidthImpl(col2,(int)c);
		setColumenWidthImpl(col3,(int)d);
		setColumenWidthImpl(col4,(int)e);
		setColumenWidthImpl(col5,(int)f);
		
	}
	
	private void setColumenWidthImpl(TableColumn column, int width) {
		// JTable's layout treats the column registered here as the one being resized when it
		// distributes widths.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);	
	}
	
	public JPanel getEmbeddablePanelConfigPanel() {
		
		return null;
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
	public float getScaleX() {
		
		return 0;
	}

	@Override
	public float getScaleY() {
		
		return 0;
	}
	
	class RefreshTask extends TimerTask{

		@Override
		public void run() {
			// Fetches on the timer thread, then rebuilds on the Swing event thread from the newly
			// stored data.
			getData();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					resetData();
				}
			});
		}
	}
	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run is immediate, then one every 5000 ms.
		timer.schedule(new RefreshTask(), new Date(), 1000 * 5);
	}

	@Override
	public void stopRefresher() {
		if(timer != null){
			timer.cancel();
			// A cancelled Timer cannot be reused, so a later startRefresher creates a new one.
			timer = null;
		}
	}
	
	private void getData() {
		// Starts from an empty list, so if the read throws, the table is rebuilt with no rows.
		data = new Vector<>();
		Vector<String> fields = new Vector<>();
		// The fields are listed in column order, and resetData relies on that when it reads
		// istable at index 1.
		fields.add("fault_desc");
		fields.add("istable");
		fields.add("gena_max_crit");
		fields.add("gen_min_crit");
		fields.add("vol_min_crit");
		fields.add("bus_min_crit");
		try {
			data = DataClient.RTDBRead("local,realtime,dsa,null", "vis_stout", fields);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private void resetData() {
		for (int index = model.getRowCount()-1; index >= 0; index--) {
			model.removeRow(index);
		}
		//通过设置cellRenderer实现单元格样式设置
		table.getColumn("故障描述").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("稳定情况").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最大功角差").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最小功角发电机").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最低电压(pu)").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("最低电压母线").setCellRenderer(new AlarmNameCellRenderer());
		
		for (Vector<DataUnit> vd : data) {
			// istable "0" shows as 稳定, "1" as 失稳, and anything else as empty text. The label is
			// shown at index 1 of a copy of the row, in place of the raw value.
			Vector<DataUnit> row = new Vector<>(vd);
			if("0".equals(vd.get(1).toString())) {
				row.set(1, new DataUnit("稳定"));
			} else if("1".equals(vd.get(1).toString())) {
				row.set(1, new DataUnit("失稳"));
			} else {
				row.set(1, new DataUnit(""));
			}
			model.addRow(row);
		}
		
		setColumnWidth();
	}
	
	public static void main(String[] args) {
		JFrame jFrame = new JFrame();
		jFrame.setSize(new Dimension(640, 480));
		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jFrame.setLayout(new BorderLayout());
		jFrame.setContentPane(new VisStoutInfoPanel());
		jFrame.setVisible(true);
	}
	
	/**
	 * Styles every cell by row index: with row 0, (0+1)%2 is 1, so it gets (53,53,53); row 1 gets
	 * (32,32,32), and so on alternately.
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			setForeground(fontColor);
		    setHorizontalAlignment(CENTER);
		    
		    setFont(tableFont);
		    if ((row + 1) % 2 == 0){
		    	setBackground(new Color(32, 32, 32));
			}else{
				setBackground(new Color(53, 53, 53));
			}
			return this;
		}
	}
	/**
	 * Applies the same centred font, foreground and alternating row backgrounds as
	 * AlarmNameCellRenderer.
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			setForeground(fontColor);
		    setHorizontalAlignment(CENTER);
		    
		    setFont(tableFont);
		    if ((row + 1) % 2 == 0){
		    	setBackground(new Color(32, 32, 32));
			}else{
				setBackground(new Color(53, 53, 53));
			}
			return this;
		}
	}
}
