/*
 * Shows up to five rows of overload data in a styled table that is filled from a realtime
 * database. getData reads six fields per record into the shared data list. resetData copies at
 * most five of those rows into the table model, pads the model to five rows, and sizes columns and
 * rows to fit the panel. The constructor runs both once, and every resize reruns resetData.
 * startRefresher schedules a task that rereads the data every 30 seconds and reapplies it on the
 * Swing event thread. The last column is drawn as a gauge by a reused panel, and the other columns
 * as centered striped text.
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

public class NetCAInfoPanel extends EmbeddablePanel
{

	private static final long serialVersionUID = -4764322759016699739L;
	
	
	private Color headerFgColor ;
	
	private Font headerFont ;
	
	private Color tableBgColor  ;

	private Color tableFgColor ;
	
	private Color fontColor = ColorTool.fontCr1;
	
	private Font tableFont ;
	
	private Color gridColor ;
	
	int rowNum = 1;
	
	/**
	 * Column names, which also serve as lookup keys: initUI, resetData and OverLimitCellRenderer
	 * find columns by these exact strings.
	 */
	private Object[] columnIdentifiers = null;	
	
	/**
	 * Rows built by getData, six strings each, in column order; each read assigns a new Vector
	 * here, and resetData reads whichever one was assigned last.
	 */
	private Vector<Vector<String>> data = null;
	
	private DefaultTableModel model = new DefaultTableModel();
	
	/**
	 * Set by startRefresher and reset to null by stopRefresher.
	 */
	private Timer timer = null;
	
	private JTable table;
	
	public NetCAInfoPanel()
	{
		super();
		headerFgColor = Color.WHITE;
		headerFont = new Font("微软雅黑", Font.BOLD, 30);
		tableBgColor = new Color(0,36,49);
		tableFgColor = Color.WHITE;
		tableFont = new Font("微软雅黑", Font.PLAIN, 38);
		gridColor = new Color(73, 73, 73);
		// Renaming an entry here requires changing every getColumn call that uses the old text.
		columnIdentifiers = new Object[]{"引起越线的元件","越线设备","电压等级","计算值","限值","越限百分比"};
		initUI();
	}

	/**
	 *初始化数据
	 */
	private void initUI()
	{
		table = new JTable(model);

		model.setColumnIdentifiers(columnIdentifiers);
		
		table.getColumn("引起越线的元件").setCellRenderer(new AlarmNameCellRenderer());	
		table.getColumn("越线设备").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("电压等级").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("计算值").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("限值").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());

		// A disabled table accepts no selection or editing, so it acts purely as a display.
		table.setEnabled(false);

		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		
		
		table.getTableHeader().setBackground(new Color(6,86,74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);		
		table.getTableHeader().setEnabled(false);
		
		table.getTableHeader().setBorder(new LineBorder(gridColor));//每个cell边框颜色
		
		// The header is hidden and gets a zero-size renderer so that it takes no vertical space
		// and the five data rows fill the whole height.
		table.getTableHeader().setVisible(false);
		
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(renderer);
		
		table.setGridColor(gridColor);	
		table.setBorder(new LineBorder(gridColor));
		
		JScrollPane scrollPane = new JScrollPane(table	);
		scrollPane.getViewport().setBackground(tableBgColor);
		scrollPane.setBackground(tableBgColor);
		scrollPane.getVerticalScrollBar().setBackground(tableBgColor);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);		
		
		// getData runs here on the constructing thread, so creating the panel performs a database
		// read before the first fill.
		getData();
		
		resetData();
		
		// Column widths and row height both come from the panel size, so each resize rebuilds the
		// rows and recomputes both.
		this.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				resetData();
			}
		});
	}
	
	/**
	 * 设置每一列的宽度
	 */
	private void setColumnWidth()
	{
		TableColumn column0 =  table.getColumnModel().getColumn(0);
		TableColumn column1 =  table.getColumnModel().getColumn(1);
		TableColumn column2 =  table.getColumnModel().getColumn(2);
		TableColumn column3 =  table.getColumnModel().getColumn(3);
		TableColumn column4 =  table.getColumnModel().getColumn(4);
		TableColumn column5 =  table.getColumnModel().getColumn(5);
		
		
		// The six fractions add up to 1.0. For a width of 640 the columns get 176, 176, 64, 64, 64
		// and 96 pixels, which also add up to 640.
		int sumWidth = this.getWidth();
		
		double w0 = sumWidth * 0.275;
		double w1 = sumWidth * 0.275;
		double w2 = sumWidth * 0.1;
		double w3 = sumWidth * 0.1;
		double w4 = sumWidth * 0.1;
		double w5 = sumWidth * 0.15;
		
		setColumenWidthImpl(column0,(int)w0);
		setColumenWidthImpl(column1,(int)w1);
		setColumenWidthImpl(column2,(int)w2);
		setColumenWidthImpl(column3,(int)w3);
		setColumenWidthImpl(column4,(int)w4);
		setColumenWidthImpl(column5,(int)w5);
	}
	
	/**
	 * 具体对于每一列的宽度进行设置
	 * @param column 具体的某一列
	 * @param width 该列要设置的宽度
	 */
	private void setColumenWidthImpl(TableColumn column,int width)
	{
		// Marks the column with the header as the one being resized, which JTable's auto-resize
		// layout consults the next time it lays out the columns.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}
	
	
	public JPanel getEmbeddablePanelConfigPanel()
	{
		return null;
	}

	@Override
	public void initPanelEveryTime()
	{
	}

	public void restoreScreenScale()
	{
	}

	@Override
	public void setAffineTransform(AffineTransform at)
	{
	}

	@Override
	public void setImageSize(float width, float height)
	{
	}

	@Override
	public void setProperties(ObjectProperties properties)
	{
	}

	public void setProperty(String propertyName, Object value)
	{
	}

	@Override
	public void setScale(float scaleX, float scaleY)
	{
	}

	@Override
	public void setScaleX(float scaleX)
	{
	}

	@Override
	public void setScaleY(float scaleY)
	{
	}

	@Override
	public float getScaleX()
	{
		return 0;
	}

	@Override
	public float getScaleY()
	{
		return 0;
	}

	@Override
	public void startRefresher()
	{
		timer = new Timer();
		// The first refresh runs immediately and then every 30 000 ms. Call stopRefresher before
		// calling this again, because a second call replaces the reference and the earlier timer
		// can then no longer be cancelled here.
		timer.schedule(new RefreshTask(), new Date(), 30 * 1000);
	}

	@Override
	public void stopRefresher()
	{
		if (timer != null)
		{
			// Cancelling drops all pending runs, but a refresh that is already executing still
			// finishes.
			timer.cancel();
			timer = null;
		}
	}
	
	private void getData()
	{
		data = new Vector<Vector<String>>();
		
		// These field names give the order in which each returned row is read back, by index 0 to
		// 5.
		Vector<String> vec = new Vector<String>();
		vec.add("mdescr");
		vec.add("mxpdescr");		
		vec.add("mxkv");
		vec.add("value");
		vec.add("limitvalue");
		vec.add("mxperlim");
		
		Vector netcaData = new Vector();
		
		try
		{
			// If the read throws, netcaData keeps the empty Vector, data stays empty, and the
			// table shows five blank rows.
			netcaData = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "ca_can", vec);
		}
		catch (MidLayerAccessException e)
		{			
			e.printStackTrace();
		}
		
		// The "#" pattern rounds to a whole number without grouping, so 220.6 becomes "221". A
		// non-numeric or empty value is shown as an empty cell.
		DecimalFormat format = new DecimalFormat("#");
		if(null != netcaData)
		{
			// Each row needs at least six entries. String.valueOf turns a null entry into the text
			// "null", which formatNumber then shows as blank.
			for(Vector rowData : (Vector<Vector>) netcaData)
			{
				String mdescr = String.valueOf(rowData.get(0));						//引起越线的元件
				String mxpdescr = String.valueOf(rowData.get(1));					//越线设备
				String mxkv = String.valueOf(rowData.get(2));							//电压等级
				String value = String.valueOf(rowData.get(3));						//计算值
				String limitvalue = String.valueOf(rowData.get(4));				//限值
				String mxperlim = String.valueOf(rowData.get(5));					//越限百分比
				
				Vector<String> tableData = new Vector<String>();
				
				// replaceAll takes a regex, so "." matches any single character, and the prefix
				// plus the character after it is removed wherever it occurs.
				tableData.add(mdescr.replaceAll("河北.", ""));
				tableData.add(mxpdescr.replaceAll("河北.", "").replaceAll("-高", ""));
				tableData.add(formatNumber(format, mxkv));
				tableData.add(formatNumber(format, value));
				tableData.add(formatNumber(format, limitvalue));
				// The percentage is kept as raw text because OverLimitCellRenderer parses it
				// itself to drive the gauge.
				tableData.add(mxperlim);
				
				data.add(tableData);
			}			
		}
	}

	
	/**
	 * Parses and then reformats the text, so "110.0" becomes "110" and "abc" becomes "".
	 */
	private static String formatNumber(DecimalFormat format, String text)
	{
		try
		{
			return format.format(Double.parseDouble(text));
		}
		catch (NumberFormatException e)
		{
			return "";
		}
	}
	
	private void resetData()
	{		

		// Rows are removed from the last to the first so that the remaining indices stay valid
		// during removal.
		for(int i = model.getRowCount() -1; i >= 0; i--)
		{
			model.removeRow(i);
		}
		
		table.getColumn("引起越线的元件").setCellRenderer(new AlarmNameCellRenderer());	
		table.getColumn("越线设备").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("电压等级").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("计算值").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("限值").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("越限百分比").setCellRenderer(new OverLimitCellRenderer());
		
		// Only the first five rows are shown, in the order they were read, and any further rows
		// are ignored.
		int dataSize = data.size();
		if(dataSize > 5)
		{
			dataSize = 5;
		}
		for (int i = 0; i < dataSize; i++)
		{
			model.addRow(data.get(i));
		}
		// Pads the model with blank rows so it always holds exactly five; for example, two data
		// rows get three blank rows.
		if(model.getRowCount() < 5)
		{
			int count = 5-model.getRowCount();
			
			for(int k = 0; k < count; k++)
			{
				Vector<String> tableData = new Vector<String>();
				tableData.add("");
				tableData.add("");
				tableData.add("");
				tableData.add("");
				tableData.add("");
				tableData.add("");
				model.addRow(tableData);
			}
		}
		setColumnWidth();		
		
		// Five rows fill the visible height, so a height of 480 gives rows 96 pixels tall. Heights
		// of 0 or 1, as before the first layout, are skipped.
		if(getHeight() > 1)
		{
			table.setRowHeight(getHeight() / 5);
		}
	}
	
	
	/**
	 * Reads on the Timer thread, then hands the model update to the event thread, where Swing
	 * components are changed.
	 */
	class RefreshTask extends TimerTask
	{		
		@Override
		public void run()
		{
			getData();
			
			SwingUtilities.invokeLater(new Runnable() {

				public void run()
				{			
					resetData();
				}
				
			});
		}
	}
	/**
	 * 升降序
	 * 
	 */
	class DataComparator implements Comparator
	{
		/**
		 * Orders rows by the parsed value at index 5, largest first. A row whose index-2 text is
		 * null or blank counts as 0.
		 */
		public int compare(Object o1, Object o2)
		{
			Vector<String> temp1 = (Vector<String>) o1;
			Vector<String> temp2 = (Vector<String>) o2;
			String num1 = temp1.get(2);
			String num2 = temp2.get(2);
			double value1 = 0d;
			double value2 = 0d;
			if(null != num1 && !"".equals(num1.trim()))
			{
				value1 = Double.valueOf(temp1.get(5));
			}
			if(null != num2 && !"".equals(num2.trim()))
			{
				value2 = Double.valueOf(temp2.get(5));
			}
			return Double.compare(value2, value1);
			
		}
	}
	
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 8667355587889379595L;
		
		
		public AlarmStyleCellRenderer()
		{
		
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			setForeground(fontColor);
			setHorizontalAlignment(JLabel.CENTER);
			
			setFont(tableFont);
			
			// Rows are striped by parity: rows 0, 2 and 4 get the lighter gray (53) and rows 1 and
			// 3 get the darker one (32).
			if ((row+1)%2 == 0)
			{
				setBackground(new Color(32, 32, 32));
			}
			else
			{
				setBackground(new Color(53, 53, 53));
			}
			
			return this;
		}
	}

	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer
	{		
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Draws yellow text on alternating blue shades and keeps the table's own font rather
			// than setting tableFont.
			setForeground(new Color(195,195,0));
			setHorizontalAlignment(JLabel.CENTER);
			
			
			if ((row+1)%2 == 0)
			{
				setBackground(new Color(0, 153, 204));
			}
			else
			{
				setBackground(new Color(0, 102, 153));
			}
			return this;
		}
	}
	
	/**
	 * AlarmName颜色
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer
	{		
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			// Draws centered text in fontColor and tableFont on the same gray striping as
			// AlarmStyleCellRenderer.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(fontColor);
			setHorizontalAlignment(JLabel.CENTER);
			
			setFont(tableFont);
			
			if ((row+1)%2 == 0)
			{
				setBackground(new Color(32, 32, 32));
			}
			else
			{
				setBackground(new Color(53, 53, 53));
			}
			return this;
		}
	}
	
	/**
	 * 越限百分比
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -1427942083837846303L;
		
		/**
		 * One gauge panel is shared by every cell of the column, so each call reconfigures it
		 * before returning it to be painted.
		 */
		private DegreeValuePanel panel = new DegreeValuePanel();
		
		public OverLimitCellRenderer()
		{
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if ((row + 1) % 2 == 0)
			{
				setBackground(new Color(32, 32, 32));
			}
			else
			{
				setBackground(new Color(53, 53, 53));
			}
			
			// Blank padding rows get the plain striped label instead of a gauge.
			if (null == value || "".equals(value.toString()))
			{
				return this;
			}
			
			// The gauge takes the column's current width and this row's height, so it follows the
			// sizes set by resetData.
			int w = table.getColumn("越限百分比").getWidth();
			int h = table.getRowHeight(row);

			panel.setW(w);
			panel.setH(h);

			if (null != value && !"".equals(value.toString()))
			{
				double dValue = Double.valueOf(value.toString());
				panel.setCurrentValue(dValue);
			}
			else
			{		
				panel.setCurrentValue(0d);
			}
			
			return panel;
		}
	}

	/**
	 * Opens the panel alone in a 640 by 480 window, which runs the database read in the
	 * constructor.
	 */
	public static void main(String [] args)
	{
		JFrame frame = new JFrame();
		
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.setLayout(new BorderLayout());
		
		frame.setContentPane(new NetCAInfoPanel());
		frame.setVisible(true);
	}

}
