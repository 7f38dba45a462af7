/*
 * Shows one read-only view of real-time database rows for a single type code, with a numbered row
 * header beside the table. readData opens a handle with the browser's domain, context and app
 * names, reads a fixed field list from a database table chosen by type, and passes the rows to
 * buildTable. buildTable reuses one CustomTable and model, replacing the data and choosing the
 * Monitor column set by type. When refresh is enabled, a Swing Timer calls readData every
 * Monitor.refreshTime milliseconds, but only while the run flag set through setRun is true.
 */
package showTable;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.IBrowser;

import support.CustomTable;
import support.CustomTableModel;
import support.DataClient;

public class TableValuePanel extends JPanel implements ItemListener, ActionListener
{
	/**
	 * Groups by thousands and always shows two decimals: 1234567.891 becomes "1,234,567.89", and 0
	 * becomes "0.00".
	 */
	private static final DecimalFormat numberFormat=new DecimalFormat("##,###,##0.00");
	//表格的类型
	private int type = Monitor.changzhan;//type:厂站 区域 机组的标志
	private boolean isRefresh = false;//是否刷新
	private boolean isRun = false;
	
	private Timer timer;
	
	private BorderLayout borderLayout1 = new BorderLayout();
	
	private JPanel centerPanel = new JPanel();
	private BorderLayout centerPanelLayout= new BorderLayout();
	
	/**
	 * Created lazily by the first buildTable call. It is the same instance for the panel's whole
	 * life, so the scroll pane never needs the table re-added.
	 */
	private CustomTable jTable = null;//展示表格
	private CustomTableModel tableModel = null;
	
	private DefaultTableModel rowTableModel = new DefaultTableModel();
	private JTable rowHeaderTable = new JTable(rowTableModel);
	IBrowser browser=null;	
	
	/**
	 * An exception from init or initTimer is printed, and the constructor still returns normally.
	 */
	public TableValuePanel(IBrowser browser,int type, boolean isRefresh)
	{
		try
		{
			this.type = type;
			this.browser=browser;
			this.isRefresh = isRefresh;
			init();		
			// The timer starts here even for panels not yet selected. Its ticks do nothing until
			// setRun(true).
			initTimer();
		}catch(Exception e)
		{
			e.printStackTrace();	
		}
	}
	
	private void init() throws Exception
	{
		//布局管理器
		this.setLayout(borderLayout1);		
		//边框
		this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		rowTableModel.setColumnCount(1);

		rowHeaderTable.getTableHeader().setReorderingAllowed(false);
		rowHeaderTable.getTableHeader().setVisible(true);
		// The row header needs its own preferred viewport width, or the scroll pane sizes it from
		// the table's default.
		rowHeaderTable.setPreferredScrollableViewportSize(new Dimension(40,0));
		TableColumn column = rowHeaderTable.getColumnModel().getColumn(0);
		
		DefaultTableCellRenderer cellRender = new DefaultTableCellRenderer();
		cellRender.setBackground(this.getBackground());
		column.setCellRenderer(cellRender);
		column.setHeaderValue("\u5e8f\u53f7");
		column.setMinWidth(50);
		column.setPreferredWidth(50);
		// The empty vector creates the table and model with headers but no rows. This must follow
		// the row-header setup, because buildTable also resizes rowTableModel.
		CustomTable table=buildTable(new Vector<Vector<DataUnit>>());
		JScrollPane scroll = new JScrollPane();
		scroll.setRowHeaderView(rowHeaderTable);
		scroll.getViewport().add(table); //数据表格	加入一个带滚动条的面板		
		
		centerPanel.setLayout(centerPanelLayout);
		centerPanel.add(scroll,BorderLayout.CENTER);	
		this.add(centerPanel,BorderLayout.CENTER);
	}
	
	/**
	 * 初始化定时器
	 *
	 */
	public void initTimer()
	{
		// Panels built without refresh get no timer; stopTime checks the same flag.
		if(!isRefresh)return;
		
		ActionListener timerListener = new ActionListener() 
		{
	        public void actionPerformed(ActionEvent e)
	        {
	            try
				{
	            	// javax.swing.Timer fires on the event dispatch thread, so readData and the
	            	// table update run there too.
	            	if(isRun)readData();
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
	        }
	    };
	    timer = new Timer(Monitor.refreshTime, timerListener);
	    timer.start(); 
	}
	
	public void stopTime()
	{
		if(!isRefresh)return;
		
		if(timer != null)timer.stop();
	}

	public void itemStateChanged(ItemEvent e) {
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	
	/**
	 * 读取数据
	 * 
	 */
	public void readData()
	{		
		// Stays null if RTDBRead throws, and is then passed to buildTable as it is.
		Vector<Vector<DataUnit>> values=null;		
		if(type == Monitor.jizu)
		{//机组
			String rtdbHandle =DataClient.RTDBOpen(		
					browser.getDomainName(),
					browser.getContextManager().getCurrentContext().getContextName(),
					browser.getContextManager().getCurrentApp().getAppName(),null);		
			// Each field list has the same count as its Monitor column set: 6 here, 7 for
			// substation and 18 for subcontrolarea.
			Vector<String> colNames = new Vector<String>();	
			colNames.add("id");colNames.add("name");colNames.add("p_up");colNames.add("p_dn");
			colNames.add("p_hurry_up");colNames.add("p_hurry_dn");
			try {		
				values= DataClient.RTDBRead(rtdbHandle,"generatingunit",colNames);		
				// A null result becomes an empty vector, which clears the table to zero rows.
				if(values==null)values=new Vector<Vector<DataUnit>>();		
			} catch (MidLayerAccessException e) {		
				e.printStackTrace();		
			}
		}
		else if(type == Monitor.changzhan)
		{//厂站
				String rtdbHandle =DataClient.RTDBOpen(		
						browser.getDomainName(),
						browser.getContextManager().getCurrentContext().getContextName(),
						browser.getContextManager().getCurrentApp().getAppName(),null);		
						
				Vector<String> colNames = new Vector<String>();	
				colNames.add("id");colNames.add("name");colNames.add("p_up");colNames.add("p_dn");
				colNames.add("p_hurry_up");colNames.add("p_hurry_dn");
				colNames.add("mvarate");
				try {
					values= DataClient.RTDBRead(rtdbHandle,"substation",colNames);		
					if(values==null)values=new Vector<Vector<DataUnit>>();		
				} catch (MidLayerAccessException e) {		
					e.printStackTrace();		
				}
		}else
		{//区域
			String rtdbHandle =DataClient.RTDBOpen(		
					browser.getDomainName(),
					browser.getContextManager().getCurrentContext().getContextName(),
					browser.getContextManager().getCurrentApp().getAppName(),null);		
			Vector<String> colNames = new Vector<String>();	
			colNames.add("id");colNames.add("name");colNames.add("p_up");colNames.add("p_dn");
			colNames.add("p_hurry_up");colNames.add("p_hurry_dn");
			colNames.add("mvarate_therm");colNames.add("mvarate_hydro");colNames.add("mvarate_nuclear");colNames.add("mvarate_fengdian");
			colNames.add("mvarate_energy");colNames.add("mvarate_chuneng");
			colNames.add("p_therm");colNames.add("p_hydro");colNames.add("p_nuclear");colNames.add("p_fengdian");
			colNames.add("p_energy");colNames.add("p_chuneng");
			try {		
				values= DataClient.RTDBRead(rtdbHandle,"subcontrolarea",colNames);		
				if(values==null)values=new Vector<Vector<DataUnit>>();		
			} catch (MidLayerAccessException e) {		
				e.printStackTrace();		
			}
		}
		 
		buildTable(values);
	}
	
	private String  formatNumber(double value){
		
		return numberFormat.format(value);
	}
	/**
	 * 根据值构造一个表格
	 * @param values
	 */
	private CustomTable buildTable(Vector<Vector<DataUnit>> values)
	{
		if(jTable == null)
		{
			tableModel = new CustomTableModel();		
			jTable = new CustomTable(tableModel);			
		}
		// Any type other than quyu or changzhan falls through to the jizu column set.
		if( type==Monitor.quyu)
		{
			tableModel.setDataVector(values,Monitor.quyu_tableColumn_HZ);
		}
		else if(type==Monitor.changzhan)
		{
			tableModel.setDataVector(values,Monitor.changzhan_tableColumn_HZ);
		}
		else
		{
			tableModel.setDataVector(values,Monitor.jizu_tableColumn_HZ);
		}
		// Keeps the row header's row count equal to the table's after every data replacement.
		this.setRowTableRowCount(rowHeaderTable,rowTableModel,jTable);
		return jTable;
	}
	
	private void setRowTableRowCount(JTable rowTable,DefaultTableModel rowModel,CustomTable realTable)
	{	
		// Rows are numbered from 1. For three data rows, cells 0 to 2 get "1", "2" and "3". A
		// failure on one cell is printed and the loop continues.
		rowModel.setRowCount(realTable.getRowCount());	
		for(int i=1;i<=realTable.getRowCount();i++)
		{
			try
			{	
				rowTable.setValueAt(i+"",i-1,0);
			}catch(Exception ex)
			{
				ex.printStackTrace();	
			}
		}
	}
	
	/**
	 * Only gates the timer's ticks. The timer itself keeps running until stopTime.
	 */
	public void setRun(boolean isRun)
	{
		this.isRun = isRun;
	}
	
	/**
	 * Fixed at construction; the frame checks it before touching the run flag or stopping the
	 * timer.
	 */
	public boolean isRefresh()
	{
		return this.isRefresh;
	}
}
