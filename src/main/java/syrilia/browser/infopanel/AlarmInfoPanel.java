/*
 * Shows a four-column table of contingency over-limit records read from a realtime database
 * through DataClient, with the largest over-limit percentage first. getData reads the source
 * tables and stores the result of combineData in the shared data field. resetData then rebuilds
 * the table model from that field, pads it with blank rows to fill the panel height, and sizes the
 * columns from the panel width. Both steps run once in the constructor, and resetData runs again
 * on every resize. After startRefresher is called, both also run periodically: reads happen on the
 * timer thread and the model rebuild on the Swing event thread.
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
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/*
 * Table panel listing contingency faults with their over-limit percentages.
 */
public class AlarmInfoPanel extends EmbeddablePanel
{
	private static final long serialVersionUID = -4764322759016699739L;
	
	
	private Color headerBgColor       = new Color(0x00, 0x24, 0x31);
	
	private Color headerFgColor       = Color.WHITE;
	
	private Font  headerFont          = new Font("\u4eff\u5b8b", Font.BOLD, 30);

	private Color tableBgColor        = new Color(0x00, 0x24, 0x31);
	
	private Color tableFgColor        = Color.WHITE;
	
	private Font  tableFont           = new Font("\u4eff\u5b8b", Font.PLAIN, 25);
	
	private Color gridColor           = new Color(1, 0x9d, 0xda);
	
	int rowNum = 1;
	
	/**
	 * Column identifiers; initUI and resetData look columns up by these exact strings, so any
	 * change here must be made there as well.
	 */
	private Object[] columnIdentifiers = {"\u9884\u60f3\u6545\u969c", "\u6545\u969c\u5f62\u6001",
			"\u8d8a\u9650\u767e\u5206\u6bd4", "\u8f85\u52a9\u63aa\u65bd"};
	
	private DefaultTableModel model = new DefaultTableModel();
	
	private JTable table;
	
	/**
	 * Rows built by combineData, each holding four strings. The field is replaced on every getData
	 * and read by resetData. It is null only until the first getData, which the constructor runs
	 * before resetData.
	 */
	private Vector<Vector<String>> data = null; 
	
	/**
	 * Holds a timer only between startRefresher and stopRefresher.
	 */
	private Timer timer = null;
	
	public AlarmInfoPanel()
	{
		initUI();
	}
	
	private void initUI()
	{
		// The renderers are attached by column identifier, so the identifiers must be set on the
		// model before these lookups.
		table = new JTable(model);
		
		model.setColumnIdentifiers(columnIdentifiers);
		
		
		table.getColumn("\u9884\u60f3\u6545\u969c").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("\u6545\u969c\u5f62\u6001").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("\u8d8a\u9650\u767e\u5206\u6bd4").setCellRenderer(new OverLimitCellRenderer());
		table.getColumn("\u8f85\u52a9\u63aa\u65bd").setCellRenderer(new AlarmMeasureCellRenderer());
		
		table.setEnabled(false);
				
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
	    
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		// hide the header: invisible and rendered with zero size
		table.getTableHeader().setVisible(false);
		DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
		renderer.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(renderer);
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// The 45-pixel row height must match the 45 used in resetData's blank-row arithmetic.
		table.setRowHeight(45);
		
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(tableBgColor);
	    scrollPane.setBackground(tableBgColor);
	    scrollPane.getVerticalScrollBar().setBackground(tableBgColor);
	    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		
		// getData has to come first because resetData iterates the data field and would fail while
		// it is still null.
		getData();
		resetData();
		
		// A resize only re-lays out the existing rows: blank-row padding and column widths follow
		// the new size, and no database read happens.
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				resetData();
			}
		});
	}
	
	/**
	 * Splits the panel width 28/40/12/20 percent across the four columns. For example, a width of
	 * 1000 gives 280, 400, 120 and 200; the int casts truncate any fraction.
	 */
	private void setColumnWidth()
	{
		TableColumn column0 = table.getColumnModel().getColumn (0);
		TableColumn column1 = table.getColumnModel().getColumn (1);
		TableColumn column2 = table.getColumnModel().getColumn (2);
		TableColumn column3 = table.getColumnModel().getColumn (3);
		
		int width = getWidth();
		double column0Width = width * 0.28;
		double column1Width = width * 0.40;
		double column2Width = width * 0.12;
		double column3Width = width * 0.20;
		
		setColumenWidthImpl(column0, (int)column0Width);
		setColumenWidthImpl(column1, (int)column1Width);
		setColumenWidthImpl(column2, (int)column2Width);
		setColumenWidthImpl(column3, (int)column3Width);
			
	}
	
	/**
	 * Marking the column as the header's resizing column makes JTable's layout treat the new width
	 * like a user drag, adjusting the other columns around it instead of overriding it.
	 */
	private void setColumenWidthImpl(TableColumn column, int width)
	{
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}

	/**
	 * The scale, transform, property and configuration hooks required by EmbeddablePanel do
	 * nothing here, and both scale getters report 0.
	 */
	public void setAffineTransform(AffineTransform tran)
	{
	}

	public JPanel getEmbeddablePanelConfigPanel()
	{
		return null;
	}

	public void initPanelEveryTime()
	{
		
	}

	public void restoreScreenScale()
	{
	}

	public void setProperty(String market, Object obj)
	{
	}

	public void setImageSize(float imgWidth, float imgHeight)
	{
	}

	public void setScale(float scaleX, float scaleY)
	{
	}

	public void setScaleX(float scaleX)
	{
	}

	public void setScaleY(float scaleY)
	{
	}
	
	public float getScaleX()
	{
		return 0;
	}

	public float getScaleY()
	{
		return 0;
	}

	@Override
	public void setProperties(ObjectProperties properties)
	{
		
	}

	@Override
	public void startRefresher()
	{
		// The first run is scheduled for the current time and later runs every 300 seconds. Each
		// call creates a new Timer, and stopRefresher cancels only the one held in the field.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 300 * 1000);
	}

	@Override
	public void stopRefresher()
	{
		// The null check lets stopRefresher run before startRefresher or more than once.
		if (timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	
	/**
	 * Each table is read in its own try block, so one failing read does not stop the others. A
	 * failed read prints its stack trace and leaves that Vector empty.
	 */
	private void getData()
	{
		Vector stoutFields = new Vector();
		stoutFields.add("istable");
		
		Vector stoutData = new Vector();
		
		try
		{
			stoutData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_stout", stoutFields);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Vector vsoutFields = new Vector();
		Vector vsoutData = new Vector();
		vsoutFields.add("fault_ele");
		vsoutFields.add("fault_desc");
		vsoutFields.add("vsl");
		vsoutFields.add("bus_min_crit");
		vsoutFields.add("vol_min_crit");
		
		try
		{
			vsoutData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_vsout", vsoutFields);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		
		// contingency over-limit data
		Vector canFields = new Vector();
		canFields.add("kdid");
		canFields.add("yxdescr");
		canFields.add("yxperlim");
		canFields.add("calimit");
		canFields.add("value");
		
		Vector canData = new Vector();
		
		try
		{
			canData = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "canlist", canFields);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		data = combineData(stoutData, vsoutData, canData);
	}
	
	/**
	 * Removes every row, reinstalls the column renderers, appends the data rows and then blank
	 * padding rows, and finally resizes the columns.
	 */
	private void resetData()
	{
		// Removing from the last index down keeps the indices of the rows still to be removed
		// valid.
		for (int i = model.getRowCount() - 1; i >= 0; i--)
		{
			model.removeRow(i);
		}
		
		table.getColumn("\u9884\u60f3\u6545\u969c").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("\u6545\u969c\u5f62\u6001").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("\u8d8a\u9650\u767e\u5206\u6bd4").setCellRenderer(new OverLimitCellRenderer());
		table.getColumn("\u8f85\u52a9\u63aa\u65bd").setCellRenderer(new AlarmMeasureCellRenderer());
		
		
		for(int i = 0; i < data.size(); i++)
		{
			model.addRow(data.get(i));
		}
		// pad with empty rows to fill the visible height
		int blankRows = (getHeight() - model.getRowCount() * 45)/ 45 ;
		for (int i = 0; i < blankRows; i++){
			// Empty strings in every cell make OverLimitCellRenderer skip its gauge and show only
			// the striped background.
			Vector row = new Vector();
			row.add("");
			row.add("");
			row.add("");
			row.add("");
			model.addRow(row);
		}
		
		// The widths come from the current getWidth, which is 0 before the panel is laid out; the
		// first resize event reapplies them.
		setColumnWidth();
	}
	
	
	/**
	 * Turns each canlist row (kdid, yxdescr, yxperlim, calimit, value) into a record of kdid, a
	 * text built from yxdescr with calimit and value rounded to whole numbers, yxperlim unchanged,
	 * and an empty fourth cell. For example, calimit 1200.4 and value 1350.6 appear as 1200 and
	 * 1351. A calimit or value that does not parse as a number throws NumberFormatException out of
	 * this method.
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> stoutData, 
			Vector<Vector<DataUnit>> vsoutData, Vector<Vector<DataUnit>> canData)
	{
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		// A null canData yields an empty list, so resetData shows only blank rows.
		if (null != canData)
		{
			for (Vector row : canData)
			{
				// String.valueOf turns a null cell into the text "null".
				String kdid = String.valueOf(row.get(0));
				String yxdescr  = String.valueOf(row.get(1));
				String yxperlim = String.valueOf(row.get(2));
				String calimit  = String.valueOf(row.get(3));
				String value    = String.valueOf(row.get(4));
				
				Vector record = new Vector();
				StringBuffer text = new StringBuffer();
				text.append(yxdescr);
				DecimalFormat format = new DecimalFormat("0");
				text.append(" / \u9650\u503c:");
				text.append(format.format(Double.valueOf(calimit)));
				text.append(" / \u8ba1\u7b97\u503c:");
				text.append(format.format(Double.valueOf(value)));
				record.add(kdid);
				record.add(text.toString());
				record.add(yxperlim);
				record.add(new String(""));
				data.add(record);
			}
		}
		
		// highest over-limit percentage first
		Collections.sort(data, new DataComparator());
		
		if(data.size() != 0)
		{			
			// When the top record's first field is anything other than "0", a fixed marker row
			// with two labels and empty percentage and measure cells is inserted above it. With no
			// records, nothing is inserted.
			if(!"0".equals((data.get(0)).get(0).toString()))
			{
				Vector rowVec = new Vector();
				rowVec.add("\u6682\u6001\u7a33\u5b9a");	
				rowVec.add("\u5931\u7a33");
				rowVec.add("");
				rowVec.add("");
				data.add(0, rowVec);
			}
		}
		
		return data;
	}
	
	/**
	 * Opens the panel alone in a 640x480 window. No refresher is started, so the data comes only
	 * from the read done in the constructor.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new AlarmInfoPanel());
		frame.setVisible(true);
	}
	
	
	/**
	 * Runs on the Timer's background thread, where the database reads happen. Only the model
	 * rebuild is posted to the Swing event thread, since Swing models are meant to be changed
	 * there.
	 */
	class RefreshTask extends TimerTask
	{

		@Override
		public void run()
		{
			getData();
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					resetData();
				}
				
			});
		}
		
	}

	/**
	 * Renders white, centered text on alternating stripes: odd zero-based rows get (6, 86, 74) and
	 * even rows get (6, 48, 31).
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -2204793963386195317L;

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			this.setForeground(new Color(255, 255, 255));
			this.setHorizontalAlignment(JTextField.CENTER);
			if ((row + 1) % 2 == 0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			
			return this;
		}

	}
	
	/**
	 * Uses the same striping as the name column but with (195, 195, 0) text.
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 8667355587889379595L;

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(JTextField.CENTER);
			if ((row + 1) % 2 == 0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			
			return this;
		}

	}
	
	
	/**
	 * Paints the stripe background through the superclass. A non-empty value instead returns a
	 * DegreeValuePanel sized to the column width and row height and set to the parsed percentage.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -1427942083837846303L;

		/**
		 * One panel instance serves every cell, because the table paints each returned component
		 * before asking for the next.
		 */
		private DegreeValuePanel panel = new DegreeValuePanel();
		
		public OverLimitCellRenderer()
		{
			
		}
		
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			
			if ((row + 1) % 2 == 0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			
			// Blank padding rows and the marker row carry "" here, so they fall back to the plain
			// striped label.
			if ("".equals(value.toString())){
				return this;
			}
			
			int w = table.getColumn("\u8d8a\u9650\u767e\u5206\u6bd4").getWidth();
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			
			if (value != null && !"".equals(value.toString()))
			{
				double val = Double.valueOf(value.toString());
				panel.setCurrentValue(val);
			}else{
				panel.setCurrentValue(0);
			}
			return panel;
		}

	}

	
	/**
	 * Uses the same text color and stripes as the style column.
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1306491850339195997L;

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(JTextField.CENTER);
			if ((row + 1) % 2 == 0){
				this.setBackground(new Color(6, 86, 74));
			}else{
				this.setBackground(new Color(6, 48, 31));
			}
			
			return this;
		}

	}
	
	 /**
	  * Orders records by the third field parsed as a double, from high to low:
	  * Double.compare(num1, num0) reverses the natural order, so 120.5 sorts before 98. A null or
	  * blank field counts as 0.0.
	  */
	 class DataComparator implements Comparator
	{

		public int compare(Object o0, Object o1)
		{
			Vector v0 = (Vector)o0;
			Vector v1 = (Vector)o1;
			String varvalue0 = (String) v0.get(2);
			String varvalue1 = (String) v1.get(2);
			double num0 = 0.0;
			double num1 = 0.0;
			if (null != varvalue0 && !"".equals(varvalue0.trim()))
				num0 = Double.valueOf((String) v0.get(2));
			if (null != varvalue1 && !"".equals(varvalue1.trim()))
				num1 = Double.valueOf((String) v1.get(2));
			return Double.compare(num1, num0);
		} 

	}

	
}
