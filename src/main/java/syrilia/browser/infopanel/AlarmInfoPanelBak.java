/*
 * Shows a three-column table that lists contingency over-limit records from canlist followed by
 * the rows of vis_fault, both read through DataClient. Reading starts only after startRefresher is
 * called; the constructor loads nothing, so the table stays empty until the first timer run. On
 * each run, getData stores both tables in fields on the timer thread. resetData then runs on the
 * Swing event thread, replacing the model's data with combineData's rows, reinstalling the column
 * renderers and setting the column widths.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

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
 * Earlier table panel listing contingency faults and fault records.
 */
public class AlarmInfoPanelBak extends EmbeddablePanel
{
	private static final long serialVersionUID = -4764322759016699739L;
	
	
	private Color headerBgColor       = new Color(0x00, 0x24, 0x31);
	
	private Color headerFgColor       = Color.WHITE;
	
	private Font  headerFont          = new Font("\u4eff\u5b8b", Font.BOLD, 30);

	private Color tableBgColor        = new Color(0x00, 0x24, 0x31);
	
	private Color tableFgColor        = Color.WHITE;
	
	private Font  tableFont           = new Font("\u4eff\u5b8b", Font.PLAIN, 25);
	
	private Color gridColor           = new Color(1, 0x9d, 0xda);
	
	/**
	 * Three identifiers; resetData builds a matching Vector each time it replaces the model data.
	 */
	private Object[] columnIdentifiers = {"\u9884\u60f3\u6545\u969c", "\u6545\u969c\u5f62\u6001",
			"\u8f85\u52a9\u63aa\u65bd"};
	
	private DefaultTableModel model = new DefaultTableModel();
	
	private JTable table;
	
	/**
	 * Both fields keep their last read value, because getData assigns them only when a read
	 * returns.
	 */
	private Vector canData    = null;
	private Vector<Vector<DataUnit>> faultData = null; 
	
	private Timer timer = null;
	
	public AlarmInfoPanelBak()
	{
		initUI();
	}
	
	private void initUI()
	{
		table = new JTable(model);
		model.setColumnCount(3);
		model.setColumnIdentifiers(columnIdentifiers);
		
		table.setEnabled(false);
				
		table.setBackground(tableBgColor);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
	    
		table.getTableHeader().setBackground(headerBgColor);
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		table.setRowHeight(45);
		
		JScrollPane scrollPane = new JScrollPane(table);
		
	    scrollPane.setBackground(tableBgColor);
	    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * Splits the panel width 30/40/30 percent across the three columns; for example, a width of
	 * 800 gives 240, 320 and 240.
	 */
	private void setColumnWidth()
	{
		TableColumn column0 = table.getColumnModel().getColumn (0);
		TableColumn column1 = table.getColumnModel().getColumn (1);
		TableColumn column2 = table.getColumnModel().getColumn (2);
		
		int width = getWidth();
		double column0Width = width * 0.3;
		double column1Width = width * 0.4;
		double column2Width = width * 0.3;
		
		setColumenWidthImpl(column0, (int)column0Width);
		setColumenWidthImpl(column1, (int)column1Width);
		setColumenWidthImpl(column2, (int)column2Width);
		
		
	}
	
	/**
	 * Sets the minimum width rather than the width, so a column cannot become narrower than its
	 * share of the panel width at the last resetData.
	 */
	private void setColumenWidthImpl(TableColumn column, int width)
	{
		table.getTableHeader().setResizingColumn(column);
		column.setMinWidth(width);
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
		timer = new Timer();
		// The first run is scheduled for the current time and later runs every 5 seconds.
		timer.schedule(new RefreshTask(), new Date(), 5 * 1000);
	}

	@Override
	public void stopRefresher()
	{
		timer.cancel();
		timer = null;
	}
	
	
	/**
	 * On a failed read the exception is printed and the field keeps its previous rows, so the
	 * table shows the last good data.
	 */
	private void getData()
	{
		// fault records from vis_fault
		Vector faultFields = new Vector();
		// The three vis_fault fields fill the three columns, since combineData appends these rows
		// unchanged.
		faultFields.add("bak1");
		faultFields.add("bak2");
		faultFields.add("bak3");
		try
		{
			faultData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_fault", faultFields);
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
		
		try
		{
			canData = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "canlist", canFields);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
	}
	
	private void resetData()
	{
		for (int i = model.getRowCount() - 1; i >= 0; i--)
		{
			model.removeRow(i);
		}
		
		Vector columnIdentifiers = new Vector();
		columnIdentifiers.add("\u9884\u60f3\u6545\u969c");
		columnIdentifiers.add("\u6545\u969c\u5f62\u6001");
		columnIdentifiers.add("\u8f85\u52a9\u63aa\u65bd");
		
		
		// setDataVector with identifiers makes JTable recreate its columns, which drops any
		// renderers set on the old columns. That is why the renderers and widths are applied again
		// afterwards.
		model.setDataVector(combineData(), columnIdentifiers);
		table.getColumn("\u9884\u60f3\u6545\u969c").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("\u6545\u969c\u5f62\u6001").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("\u8f85\u52a9\u63aa\u65bd").setCellRenderer(new AlarmMeasureCellRenderer());
		
		setColumnWidth();
	}
	
	
	/**
	 * Each canlist row becomes kdid, a text combining yxdescr, yxperlim to two decimals with a
	 * percent sign, and calimit and value as read, plus an empty third cell. For example, a
	 * yxperlim of 105.456 appears as 105.46%.
	 */
	private Vector combineData()
	{
		Vector data = new Vector();
		if (null != canData)
		{
			for (Vector row : (Vector<Vector>)canData)
			{
				String kdid = String.valueOf(row.get(0));
				String yxdescr  = String.valueOf(row.get(1));
				String yxperlim = String.valueOf(row.get(2));
				String calimit  = String.valueOf(row.get(3));
				String value    = String.valueOf(row.get(4));
				
				Vector record = new Vector();
				StringBuffer text = new StringBuffer();
				text.append(yxdescr);
				text.append(" / \u8d8a\u9650\u767e\u5206\u6bd4:");
				text.append(new DecimalFormat("0.00").format(Double.valueOf(yxperlim)));
				text.append("%");
				text.append(" / \u9650\u503c:");
				text.append(calimit);
				text.append(" / \u8ba1\u7b97\u503c:");
				text.append(value);
				
				
				record.add(kdid);
				record.add(text.toString());
				record.add(new String(""));
				data.add(record);
			}
		}
		
		// vis_fault rows are added as they are, so their cells hold DataUnit objects, which the
		// renderers show through toString.
		if(faultData != null){
			for (Vector row : faultData){
				data.add(row);
			}
		}
		
		return data;
	}
	
	/**
	 * Cyan, centered text with no row striping; the other two renderers below do the same.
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
			this.setForeground(new Color(0, 255, 255));
			this.setHorizontalAlignment(JTextField.CENTER);
			
			return this;
		}

	}
	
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
			this.setForeground(new Color(0, 255, 255));
			this.setHorizontalAlignment(JTextField.CENTER);
			
			return this;
		}

	}
	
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
			this.setForeground(new Color(0, 255, 255));
			this.setHorizontalAlignment(JTextField.CENTER);
			
			return this;
		}

	}
	
	/**
	 * Database reads run on the Timer thread, and only the model rebuild is handed to the Swing
	 * event thread.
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
	
}
