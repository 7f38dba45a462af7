/*
 * Builds a Swing panel that shows records in five tabs. Four tabs are filled from
 * realtime-database queries filtered on status flags, and one ("其他") is read from the relational
 * table sysconfig.landmine, where users can also add and delete rows. A station combo box filters
 * the rows. Switching tabs, picking a station or pressing refresh runs refreshData through
 * runRefresh inside a progress dialog, and only the selected tab's table is rebuilt. Every row has
 * four columns (time, station, device, content), and the time is usually taken from the newest
 * matching OPERRECORD entry. Station names and abbreviations are resolved against stData, which
 * getST caches.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;
import agency.util.SortChineseStr;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.CustomTable;
import support.DataClient;
import support.FileUtility;
import support.RTDBAttribute;
import support.appdisplayconfig.AppDisplayConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * Components are created lazily by their getters. refreshData and refreshButtonStatus use
 * jTabbedPane, jButtonNew and jButtonDelete directly, so they rely on initialize having called
 * both getJPanelNorth and getJTabbedPane first.
 */
public class InformationLandMinePanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JTabbedPane jTabbedPane = null;  
	private JPanel jPanelNorth = null;
	private JLabel jLabel = null;
	private JComboBox jComboBox = null;
	private JButton jButtonClose = null;
	private JButton jButtonNew = null;
	private JButton jButtonDelete = null;
	/**
	 * Rows read from realtime table "st" with fields id, descr and abb, so index 0 is the station
	 * id, 1 its description and 2 its abbreviation. The three lookup methods below depend on these
	 * positions. The field stays null if the read fails.
	 */
	private Vector stData;//所有厂站信息
	private JButton jButtonRefresh = null;
	private JScrollPane jScrollPaneOutofService = null;  //设备停役
	/**
	 * Each tab keeps its table and model in fields. refreshData replaces both with new instances,
	 * so a reference to an older table or model no longer matches what is shown.
	 */
	private CustomTable tableOutofService = null;
	private InforTableModel tableModelOutofService = null;
	private JScrollPane jScrollPanePowerOperation = null;  //线路带电
	private CustomTable tablePowerOperation = null;
	private InforTableModel tableModelPowerOperation = null;
	private JScrollPane jScrollPaneReplace = null;  //旁路替代
	private CustomTable tableReplace = null;
	private InforTableModel tableModelReplace = null;
	private JScrollPane jScrollPaneSDIS = null;  //保护退出
	private CustomTable tableSDIS = null;
	private InforTableModel tableModelSDIS = null;
	private JScrollPane jScrollPaneOther = null;  //其他信息
	private CustomTable tableOther = null;
	private InforTableModel tableModelOther = null;
    /**
     * Opened during field initialization, before the constructor body runs. Every realtime query
     * in this class except getST uses this handle.
     */
    String dbId = DataClient.RTDBOpen(Context.REALTIME, "scada", null);//实时库ID
    /**
     * Assigned in the constructor before initialize adds the listeners, so the null branches in
     * those listeners are only a fallback that runs refreshData in place with no dialog.
     */
    ProgressTask runRefresh = null;
    private static final int LNBITTAG = 2;
    private static final int LNBITREAPAIR = 8;
    private JButton jButtonExport = null;
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		// Built once. Later calls return the same pane.
		if (jTabbedPane == null) 
		{
			jTabbedPane = new JTabbedPane();
			//设备停役
			jTabbedPane.addTab("设备停役",new ImageIcon(getClass().getResource("/syrilia/images/outofservice.gif"))
					,getJScrollPaneOutofService(), null);	
			//线路带电
			jTabbedPane.addTab("线路带电",new ImageIcon(getClass().getResource("/syrilia/images/poweroperation.gif"))
					, getJScrollPanePowerOperation(), null);	
			//旁路替代
			jTabbedPane.addTab("旁路替代",new ImageIcon(getClass().getResource("/syrilia/images/replace.gif"))
					, getJScrollPaneReplace(), null);	
			//保护退出
			jTabbedPane.addTab("保护退出",new ImageIcon(getClass().getResource("/syrilia/images/sdis.gif"))
					, getJScrollPaneSDIS(), null);	
			//其他信息
			jTabbedPane.addTab("其他",new ImageIcon(getClass().getResource("/syrilia/images/landmineother.png"))
					, getJScrollPaneOther(), null);	
		    // Registered after all five tabs are added. Adding the first tab changes the
		    // selection, and attaching the listener earlier would start a refresh during
		    // construction.
		    jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) 
				{
					// With runRefresh set, the refresh runs through UIProgressDialog so
					// refreshData receives a dialog whose task text it updates. The else branch
					// passes null, and every data method skips its progress messages when the
					// dialog is null.
					if (runRefresh!=null)
						UIProgressDialog.executeBackground(runRefresh,
								getParentContainer(),
								"信息地雷", "正在读取信息地雷,请稍候...", true,
								true,
								50L);
					else
						refreshData(null);
				}
			});
		}
		return jTabbedPane;
	}
	
	//刷新
	public void refreshData(UIProgressDialog dialog)
	{
		// Picks the tab by comparing the selected component against each scroll pane field by
		// identity. A selection that matches none of them rebuilds nothing and only updates the
		// buttons.
		Component lSelectedComponet = jTabbedPane.getSelectedComponent();
		// All five tabs share the same four column definitions. Every row vector built by the data
		// methods follows this column order.
		Vector columnNames = getTableAttributes();
		//根据不同情况获取不同的数据
		if(lSelectedComponet == jScrollPaneOutofService)
		{
			//重新读取tableModel
			Vector rowData = getDataOutofService(dialog);
			// Installs a freshly built table and model instead of updating the old model. This
			// reassigns tableOutofService and tableModelOutofService, which export then reads.
			jScrollPaneOutofService.setViewportView(getTableOutofService(rowData,columnNames));
		}
		else if(lSelectedComponet == jScrollPanePowerOperation)
		{
			//重新读取tableModel
			Vector rowData = getDataPowerOperation(dialog);
			jScrollPanePowerOperation.setViewportView(getTablePowerOperation(rowData,columnNames));
		}
		else if(lSelectedComponet == jScrollPaneReplace)
		{
			//重新读取tableModel
			Vector rowData = getDataTableReplace(dialog);
			jScrollPaneReplace.setViewportView(getTableReplace(rowData,columnNames));
		}
		else if(lSelectedComponet == jScrollPaneSDIS)
		{
			//重新读取tableModel
			Vector rowData = getDataSDIS(dialog);
			jScrollPaneSDIS.setViewportView(getTableSDIS(rowData,columnNames));
		}
		else if(lSelectedComponet == jScrollPaneOther)
		{
			//重新读取tableModel
			Vector rowData = getDataOther(dialog);
			jScrollPaneOther.setViewportView(getTableOther(rowData,columnNames));
		}
		//刷新按钮状态
		refreshButtonStatus();
		// Re-applies the look and feel to the whole panel so the replaced viewport views are
		// redrawn.
		updateUI();
	}

	/**获取设备停役信息*/
	private Vector getDataOutofService(UIProgressDialog dialog)
	{
		Vector rowData = new Vector();
		Vector retVal = new Vector();
		String stationAbb = "";
		String stationID = "all";
		String stationName = "";
		// The combo's first item has id "all" and means no station filter. Every other item
		// carries a station id from stData.
		stationID = ((IDDescrItem)getJComboBox().getSelectedItem()).getId();
		//如果只查询某一个厂站，则只返回该厂站的符合条件的停电信息
		if(!stationID.equals("all"))
			stationAbb = getStationAbbById(stationID);
		// Realtime results come back as row vectors in field order, so index 0 is the id and index
		// 1 the descr for the tables queried with these fields.
		Vector fieldsName = new Vector();
		Vector conditions = new Vector();
		fieldsName.add("id");
		fieldsName.add("descr");
		Vector condition1 = new Vector();
		// A condition is a field name, an operator and a value. Here "point" rows are matched on
		// tagflag$REPAIR, while the later tables use status$REPAIR.
		condition1.add("tagflag$REPAIR");
		condition1.add("=");
		condition1.add("1");
		conditions.add(condition1);
		try
		{
			//断路器
			if(dialog != null)
				dialog.setTaskName("正在检索断路器(开关、刀闸)停役信息,请稍候...");
			// retVal starts as an empty Vector, so if this first query fails nothing is added for
			// "point".
			retVal = DataClient.oodbFuzzyquery(dbId, "point",fieldsName,conditions);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		// Appends matching rows straight into rowData. The returned vector is the same object and
		// is not needed.
		arrangeDataOutofService(rowData,retVal,"point");
		Vector condition2 = new Vector();
		Vector conditions2 = new Vector();
		condition2.add("status$REPAIR");
		condition2.add("=");
		condition2.add("1");
		conditions2.add(condition2);
		try
		{
			//母线
			if(dialog != null)
				dialog.setTaskName("正在检索母线停役信息,请稍候...");
			// Cleared before each query. A failed query then leaves null, which
			// arrangeDataOutofService skips, instead of re-adding the previous table's results.
			retVal = null;
			retVal = DataClient.oodbFuzzyquery(dbId, "bus",fieldsName,conditions2);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		arrangeDataOutofService(rowData,retVal,"bus");
		try
		{
			//变压器
			if(dialog != null)
				dialog.setTaskName("正在检索变压器停役信息,请稍候...");
			retVal = null;
			retVal = DataClient.oodbFuzzyquery(dbId, "xfmr",fieldsName,conditions2);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		arrangeDataOutofService(rowData,retVal,"xfmr");
		try
		{
			//发电机
			if(dialog != null)
				dialog.setTaskName("正在检索发电机停役信息,请稍候...");
			retVal = null;
			retVal = DataClient.oodbFuzzyquery(dbId, "un",fieldsName,conditions2);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		arrangeDataOutofService(rowData,retVal,"un");
		Vector fieldsNameLn = new Vector();
		Vector conditionsLn = new Vector();
		fieldsNameLn.add("id");
		fieldsNameLn.add("descr");
		// "ln" rows also carry st and zst. Index 2 (st) is compared with the combo's station id
		// and resolved to a station name.
		fieldsNameLn.add("st");
		fieldsNameLn.add("zst");
		Vector condition3 = new Vector();
		condition3.add("status$REPAIR");
		condition3.add("=");
		condition3.add("1");
		conditionsLn.add(condition3);
		try
		{
			//线路
			if(dialog != null)
				dialog.setTaskName("正在检索线路停役信息,请稍候...");
			retVal = null;
			retVal = DataClient.oodbFuzzyquery(dbId, "ln",fieldsNameLn,conditionsLn);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		if(retVal != null)
		{
			for(int index = 0; index < retVal.size(); index++)
			{
				try
				{
					Vector record = (Vector)retVal.get(index);
					//如果需要查询某一个厂站的数据
					if(stationID.equals("all") || (stationID.equals(record.get(2).toString())))
					{
						//用抽象厂站名称代替厂站ID
						stationName = getStationDescrByID(record.get(2).toString());
						// Row layout is time, station, device, state text. The time starts as ""
						// and stays empty unless the lookup below finds a record.
						Vector data  = new Vector();
						data.add("");
						data.add(stationName);
						data.add(record.get(1));
						data.add("检修");
						rowData.add(data);
						// Fetches the newest "设备挂牌" operation record whose CONTENT contains the
						// device description. escapeSql doubles embedded quotes, so a description
						// such as a'b is sent as a''b inside the literal.
						Vector row = DataClient.RDBCommand("select  RECTIME,CONTENT from sysconfig.OPERRECORD where " 
								+ "TYPE='设备挂牌' and instr(CONTENT,'" + escapeSql(String.valueOf(record.get(1))) + "') > 0 and ROWNUM <=1 order by RECTIME desc");
						if((row != null) && (row.size() > 0))
							data.setElementAt(((Vector)row.get(0)).get(0), 0);
					}
				}
				catch (MidLayerAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		return rowData;
	}
	/**整理设备停役信息并加入结果*/
	private Vector arrangeDataOutofService(Vector rowData,Vector retVal,String recordType)
	{
		String stationAbb = "";
		String stationID = "all";
		stationID = ((IDDescrItem)getJComboBox().getSelectedItem()).getId();
		//如果只查询某一个厂站，则只返回该厂站的符合条件的停电信息
		if(!stationID.equals("all"))
			stationAbb = getStationAbbById(stationID);
		if((retVal != null) && (retVal.size() > 0))
		{
			for(int index = 0; index < retVal.size(); index++)
			{
				try
				{
					Vector record = (Vector)retVal.get(index);
					// The station abbreviation is taken as the first three characters of the
					// record id, so each id must be at least three characters long. For example,
					// "ABC123" gives "ABC".
					String oldStationAbb = record.get(0).toString().substring(0,3);//原始厂站简称
					//如果需要查询某一个厂站的数据
					if((stationAbb.length() <= 0) || (stationAbb.equals(oldStationAbb)))
					{
						//用抽象厂站名称代替厂站ID
						String stationName = getStationDescrByABB(oldStationAbb);
						Vector data  = new Vector();
						data.add("");
						data.add(stationName);
						data.add(record.get(1));
						data.add("检修");
						rowData.add(data);
						Vector row = DataClient.RDBCommand("select  RECTIME,CONTENT from sysconfig.OPERRECORD where "
								+ "TYPE='设备挂牌' and instr(CONTENT,'" + escapeSql(String.valueOf(record.get(1))) + "') > 0 and ROWNUM <=1 order by RECTIME desc");
						if((row != null) && (row.size() > 0))
							data.setElementAt(((Vector)row.get(0)).get(0), 0);
					}
				}
				catch (MidLayerAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		return rowData;
	}
	
	/**获取线路带电信息*/
	private Vector getDataPowerOperation(UIProgressDialog dialog)
	{
		Vector rowData = new Vector();
		Vector retVal = null;
		String stationID = "all";
		Vector fieldsName = new Vector();
		Vector conditions = new Vector();
		fieldsName.add("id");
		fieldsName.add("descr");
		fieldsName.add("st");
		fieldsName.add("zst");
		Vector condition = new Vector();
		// Selects "ln" rows whose status$NIS flag is 1. These become rows with state text "带电".
		condition.add("status$NIS");
		condition.add("=");
		condition.add("1");
		conditions.add(condition);
		// Filtering is done on the client after the query, by comparing this id with each record's
		// st field.
		stationID = ((IDDescrItem)getJComboBox().getSelectedItem()).getId();
		try
		{
			if(dialog != null)
				dialog.setTaskName("正在检索线路带电工作信息,请稍候...");
			retVal = DataClient.oodbFuzzyquery(dbId, "ln",fieldsName,conditions);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		if(retVal != null)
		{
			for(int index = 0; index < retVal.size(); index++)
			{
				try
				{
					Vector record = (Vector)retVal.get(index);
					//如果需要查询某一个厂站的数据
					if(stationID.equals("all") || (stationID.equals(record.get(2).toString())))
					{
						//用抽象厂站名称代替厂站ID
						String stationName = getStationDescrByID(record.get(2).toString());
						Vector data  = new Vector();
						data.add("");
						data.add(stationName);
						data.add(record.get(1));
						data.add("带电");
						rowData.add(data);
						// index is zero-based, so the first lookup reads "已完成 0 项" out of
						// retVal.size().
						if(dialog != null)
							dialog.setTaskName("正在检索线路带电工作时间,请稍候..." + "(已完成 " + index + " 项共 " + retVal.size()+ " 项)");
						// Compared with the stop-of-service lookup, this also requires CONTENT to
						// start with "线路" before searching for the line description.
						Vector row = DataClient.RDBCommand("select  RECTIME,CONTENT from sysconfig.OPERRECORD where TYPE='设备挂牌' and CONTENT like '线路%'" 
								+ " and instr(CONTENT,'" + escapeSql(String.valueOf(record.get(1))) + "') > 0 and ROWNUM <=1 order by RECTIME desc");
						if((row != null) && (row.size() > 0))
							data.setElementAt(((Vector)row.get(0)).get(0), 0);
					}
				}
				catch (MidLayerAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		return rowData;
	}
	/**获取旁路替代信息*/
	private Vector getDataTableReplace(UIProgressDialog dialog)
	{
		String stationAbb = "";
		String stationID = "all";
		Vector rowData = new Vector();
		Vector retVal = null;
		Vector repDataVector = null;
		Vector fieldsName = new Vector();
		Vector conditions = new Vector();
		stationID = ((IDDescrItem)getJComboBox().getSelectedItem()).getId();
		//如果只查询某一个厂站，则只返回该厂站的符合条件的停电信息
		if(!stationID.equals("all"))
			stationAbb = getStationAbbById(stationID);
		try
		{
			fieldsName.add("id");
			DataClient dataclient = DataClient.getDataClient();
			//替代表中处于替代状态的点
			repDataVector = dataclient.getFirstColumn(DataClient.RTDBRead(dbId, "repds", fieldsName));
			// The same field vector is reused for the point query, so it is cleared before id and
			// descr are added again.
			fieldsName.clear();
			fieldsName.add("id");
			fieldsName.add("descr");
			Vector condition = new Vector();
			condition.add("flags$REPLACE");
			condition.add("=");
			condition.add("1");
			conditions.add(condition);
			try
			{
				if(dialog != null)
					dialog.setTaskName("正在检索旁路替代信息,请稍候...");
				// Matches points with flags$REPLACE equal to 1. These are then checked against
				// repDataVector.
				retVal = DataClient.oodbFuzzyquery(dbId, "point",fieldsName,conditions);
			}
			catch(MidLayerAccessException e)
			{
				e.printStackTrace();
			}
			if(retVal != null && retVal.size() > 0)
			{
				for(int index = 0; index < retVal.size(); index++)
				{
					try
					{
						Vector record = (Vector)retVal.get(index);
						String oldStationAbb = record.get(0).toString().substring(0,3);//原始厂站简称
						// Both conditions must hold: the station prefix matches (or "all" is
						// selected), and the point id is in repDataVector, found by a linear
						// contains scan.
						if(((stationAbb.length() <= 0) || (stationAbb.equals(oldStationAbb)))&&(repDataVector.contains(record.get(0))))
						{
							//用抽象厂站名称代替厂站ID
							String stationName = getStationDescrByABB(oldStationAbb);
							Vector data  = new Vector();
							data.add("");
							data.add(stationName);
							data.add(record.get(1));
							data.add("旁代");
							rowData.add(data);
							if(dialog != null)
								dialog.setTaskName("正在检索旁路替代时间,请稍候..." + "(已完成 " + index + " 项共 " + retVal.size()+ " 项)");
							// Looks up the newest "旁路代替/恢复" operation record that mentions the
							// device description.
							Vector row = DataClient.RDBCommand("select  RECTIME,CONTENT from sysconfig.OPERRECORD where TYPE='旁路代替/恢复' "
									+ " and instr(CONTENT,'" + escapeSql(String.valueOf(record.get(1))) + "') > 0 and ROWNUM <=1 order by RECTIME desc");
							if((row != null) && (row.size() > 0))
								data.setElementAt(((Vector)row.get(0)).get(0), 0);
						}
					}
					catch (MidLayerAccessException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return rowData;
	}
	/**获取保护退出信息*/
	private Vector getDataSDIS(UIProgressDialog dialog)
	{
		Vector rowData = new Vector();
		Vector retVal = new Vector();
		String stationAbb = "";
		String stationID = "all";
		Vector fieldsName = new Vector();
		Vector conditions = new Vector();
		fieldsName.add("id");
		fieldsName.add("descr");
		// timealm is read so the time column can be taken from the record itself. This tab makes
		// no OPERRECORD lookups.
		fieldsName.add("timealm");
		Vector condition = new Vector();
		// Two conditions are sent together: datatype$PROTECT equal to 1 and value$SDIS equal to 0.
		condition.add("datatype$PROTECT");
		condition.add("=");
		condition.add("1");
		conditions.add(condition);
		Vector condition2 = new Vector();
		condition2.add("value$SDIS");
		condition2.add("=");
		condition2.add("0");
		conditions.add(condition2);
		stationID = ((IDDescrItem)getJComboBox().getSelectedItem()).getId();
		//如果只查询某一个厂站，则只返回该厂站的符合条件的停电信息
		if(!stationID.equals("all"))
			stationAbb = getStationAbbById(stationID);
		try
		{
			if(dialog != null)
				dialog.setTaskName("正在检索保护退出信息,请稍候...");
			// If the query fails, retVal keeps its initial empty Vector and the tab shows no rows.
			retVal = DataClient.oodbFuzzyquery(dbId, "point",fieldsName,conditions);
		}
		catch(MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		if(retVal != null)
		{
			for(int index = 0; index < retVal.size(); index++)
			{
				Vector record = (Vector)retVal.get(index);
				String oldStationAbb = record.get(0).toString().substring(0,3);//原始厂站简称
				if((stationAbb.length() <= 0) || (stationAbb.equals(oldStationAbb)))
				{
					//用抽象厂站名称代替厂站ID
					String stationName = getStationDescrByABB(oldStationAbb);
					Vector data  = new Vector();
					// Index 2 is the timealm field requested above, used directly as the time
					// column.
					data.add(record.get(2));
					data.add(stationName);
					data.add(record.get(1));
					data.add("保护退出");
					rowData.add(data);
				}
			}
		}
		return rowData;
	}
	/**获取其他信息*/
	private Vector getDataOther(UIProgressDialog dialog)
	{
		Vector rowData = new Vector();
		// Every column is read as stored. The table's column order must match the four display
		// columns, the same order the insert in newOther_actionPerformed writes.
		String sql = "select * from sysconfig.landmine";
		try 
		{
			rowData = DataClient.RDBCommand(sql);
		} 
		catch (MidLayerAccessException e) 
		{
			// On failure the empty vector created above is returned, and the error goes only to
			// standard error.
			System.err.println("信息地雷,读取其他信息地雷失败.错误信息："+e.getMessage());
		}
		return rowData;
	}
	//用厂站ID获取厂站抽象名称
	private String getStationDescrByID(String ID)
	{
		// Linear search on column 0 of stData that returns column 1 of the first match. The input
		// id is returned when stData is null or has no match.
		String retFieldValue = ID;
		if(stData != null)
		{
			for(int index = 0; index < stData.size(); index++)
			{
				Vector record = (Vector)stData.get(index);
				if(record.get(0).equals(ID))
				{
					retFieldValue = record.get(1).toString();
					return retFieldValue;
				}
			}
		}
		return retFieldValue;
	}
	//用厂站abb获取厂站名称
	private String getStationDescrByABB(String ABB)
	{
		// Matches column 2 (abb) and returns column 1. For a row ["1001","Station X","ABC"], "ABC"
		// gives "Station X", and an unknown abb comes back unchanged.
		String retFieldValue = ABB;
		if(stData != null)
		{
			for(int index = 0; index < stData.size(); index++)
			{
				Vector record = (Vector)stData.get(index);
				if(record.get(2).equals(ABB))
				{
					retFieldValue = record.get(1).toString();
					return retFieldValue;
				}
			}
		}
		return retFieldValue;
	}
	//用厂站ID获取厂站abb
	private String getStationAbbById(String ID)
	{
		// Matches column 0 and returns column 2. With the same row, "1001" gives "ABC". An unknown
		// id is returned as is and then compared against three-character prefixes.
		String retFieldValue = ID;
		if(stData != null)
		{
			for(int index = 0; index < stData.size(); index++)
			{
				Vector record = (Vector)stData.get(index);
				if(record.get(0).equals(ID))
				{
					retFieldValue = record.get(2).toString();
					return retFieldValue;
				}
			}
		}
		return retFieldValue;
	}
	//判断是否需要刷新按钮状态
	private void refreshButtonStatus()
	{
		// New and Delete are shown only while the "其他" tab is selected.
		if(jTabbedPane.getSelectedComponent() == jScrollPaneOther)
		{
			jButtonNew.setVisible(true);
			jButtonDelete.setVisible(true);
		}
		else
		{
			jButtonNew.setVisible(false);
			jButtonDelete.setVisible(false);
		}
	}
	/**
	 * This method initializes jPanelNorth	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelNorth() {
		// The order of the add calls sets the left-to-right order of the controls. getJComboBox
		// here triggers the first station read.
		if (jPanelNorth == null) {
			jLabel = new JLabel();
			jLabel.setText("厂站");
			jPanelNorth = new JPanel();
			jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
			jPanelNorth.add(jLabel, null);
			jPanelNorth.add(getJComboBox(), null);
			jPanelNorth.add(getJButtonClose(), null);
			jPanelNorth.add(getJButtonRefresh(), null);
			jPanelNorth.add(getJButtonExport(),null);
			jPanelNorth.add(getJButtonNew(), null);
			jPanelNorth.add(getJButtonDelete(), null);
		}
		return jPanelNorth;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			// Columns 0 and 1 of each station row (id, descr) become the combo items.
			Vector allStations = getST();//所有厂站
			Vector sourceVector  = new Vector();
			for (int i = 0; i < allStations.size(); i++)
			{
				Vector record = (Vector) allStations.get(i);
				sourceVector.add(new IDDescrItem((String) record.get(0), (String) record.get(1)));
			}
			// The station items are ordered by SortChineseStr before being added.
			Vector comboVector = getSortedSTNode(sourceVector);
			jComboBox.removeAllItems();
			// The "all" entry is always item 0. NewMinePanel copies items from index 1 so this
			// entry is left out.
			jComboBox.addItem(new IDDescrItem("all", "所有厂站"));
			for (int i = 0; i < comboVector.size(); i++)
				jComboBox.addItem(comboVector.get(i));
			jComboBox.setRenderer(new CustomComboBoxRenderer());
		
			// Attached after the items are added. Adding the first item selects it, and listening
			// earlier would refresh while the combo is still being built.
			jComboBox.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) 
				{
					// A selection change also fires DESELECTED for the old item, so only SELECTED
					// triggers a refresh.
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						if (runRefresh!=null)
							UIProgressDialog.executeBackground(runRefresh,
									getParentContainer(),
									"信息地雷", "正在读取信息地雷,请稍候...", true,
									true,
									50L);
						else
							refreshData(null);
					}
				} 
			});
		}
		return jComboBox;
	}
	
	/*对象按拼音排序*/
	public Vector getSortedSTNode(Vector sourceVector)
	{
		 SortChineseStr sortChineseStr = SortChineseStr.getInstance();
		 return sortChineseStr.getComparedChineseString(sourceVector);
	}
	/**
	 * This method initializes jButtonClose	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText("关闭");
			jButtonClose.setIcon(new ImageIcon(getClass().getResource("/StandardButtonGraphics/file/16/Close16.gif")));
			jButtonClose.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					close();
				} 
			});
		}
		return jButtonClose;
	}
	
	/**关闭信息地雷窗口*/
	private void close()
	{
		// Disposes the nearest Dialog or Frame ancestor. When the panel is not inside one, nothing
		// happens.
		Container parent = getParentContainer();
		if(parent != null)
		{
			if(parent instanceof Dialog)
			{
				((Dialog)parent).dispose();
			}
			else if(parent instanceof Frame)
			{
				((Frame)parent).dispose();
			}
			else
				return;
		}
	}
	
	/**获取窗口容器*/
	private Container getParentContainer()
	{
		// Walks up the parent chain and returns the first Dialog or Frame, which includes JDialog
		// and JFrame. Returns null when the top is reached without one.
		Container parent = this;
		while(parent != null)
		{
			parent = parent.getParent();
			if(parent instanceof Dialog)
			{
				return parent;
			}
			else if(parent instanceof Frame)
			{
				return parent;
			}
		}
		return null;
	}
	/**
	 * This method initializes jButtonNew	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonNew() {
		if (jButtonNew == null) {
			jButtonNew = new JButton();
			jButtonNew.setText("新增");
			jButtonNew.setIcon(new ImageIcon(getClass().getResource("/StandardButtonGraphics/file/16/New16_1.gif")));
			jButtonNew.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					if(jTabbedPane.getSelectedComponent() == jScrollPaneOther)
						newOther_actionPerformed();
				} 
			});
		}
		return jButtonNew;
	}
	
	private void newOther_actionPerformed()
	{
		// A new input panel is built on each click, so closeOption always starts at -1.
		NewMinePanel NewPanel = new NewMinePanel();
			
		UIPlainDialog phdDialog = null;
			
		Container parent = getParentContainer();
		// getParentContainer returns only null, a Frame or a Dialog, so one of these three
		// branches always creates the dialog.
		if(parent == null)
			phdDialog = new UIPlainDialog((Frame)null, true);
		else if(parent instanceof Frame)
			phdDialog = new UIPlainDialog((Frame)parent, true);
		else if(parent instanceof Dialog)
			phdDialog = new UIPlainDialog((Dialog)parent, true);
			
		phdDialog.addUIPlainDialogContent(NewPanel);
		phdDialog.setApplyButtonVisible(false);
		phdDialog.setHelpButtonVisible(false);
		phdDialog.setTitle("新信息地雷");
		// Modal, so setVisible blocks until the dialog closes. Reading closeOption afterwards
		// gives the user's choice.
		phdDialog.setModal(true);
		phdDialog.setVisible(true);
		//0表示用户点击了确定
		if(NewPanel.getCloseOption() == 0)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String occurTM = format.format(new Date(System.currentTimeMillis()));
			// The station's description is stored, not its id. Device is always "^" for rows added
			// here.
			String station = ((IDDescrItem)NewPanel.getJComboBox().getSelectedItem()).getDescr();
			String device = "^";
			String content = NewPanel.getJTextArea().getText();
			// Values are inserted by position in the order time, station, device, content. The
			// time has second resolution in yyyy-MM-dd HH:mm:ss form.
			String sql = "insert into sysconfig.landmine values('" + escapeSql(occurTM) 
			+ "','" + escapeSql(station) + "','" + escapeSql(device) + "','" + escapeSql(content) + "')";
			try 
			{
				DataClient.RDBCommand(sql);
				Vector data = new Vector();
				data.add(occurTM);data.add(station);data.add(device);data.add(content);
				// The row is added to the shown table only after the insert succeeds. A failed
				// insert skips this line through the catch.
				tableOther.insertRow(data);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**SQL字符串常量中的单引号转义*/
	private static String escapeSql(String value)
	{
		// Doubles each single quote so the value stays inside one SQL string literal. For example,
		// O'Neil becomes O''Neil. Null is returned unchanged.
		if(value == null)
			return null;
		return value.replace("'", "''");
	}
	/**
	 * This method initializes jButtonDelete	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonDelete() {
		if (jButtonDelete == null) {
			jButtonDelete = new JButton();
			jButtonDelete.setText("删除");
			jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/StandardButtonGraphics/file/16/Delete16.gif")));
			jButtonDelete.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					if(jTabbedPane.getSelectedComponent() == jScrollPaneOther)
						deleteOther_actionFormed();
				} 
			});
		}
		return jButtonDelete;
	}
	
	private void deleteOther_actionFormed()
	{
		// Returns -1 when no row is selected, and the method then does nothing.
		int currentSelectedRow = tableOther.getSelectedRow();
		if(currentSelectedRow >= 0)
		{
			String occurTM = (String)tableOther.getValueAt(currentSelectedRow,0);//发生时间
			String stationDescr = (String)tableOther.getValueAt(currentSelectedRow,1);//厂站描述
			String deviceDescr = (String)tableOther.getValueAt(currentSelectedRow,2);//设备描述
			int nConfirm = JOptionPane.showConfirmDialog(getParentContainer(),"确定删除吗","信息地雷",JOptionPane.YES_NO_OPTION);
			if(nConfirm == JOptionPane.YES_OPTION)
			{
				// Rows are matched on time, station description and device description only.
				// Content is not part of the condition.
				String sql = "delete from sysconfig.landmine where occurtm='" + escapeSql(occurTM) + "' and stdescr='" + escapeSql(stationDescr) + "' and devdescr='" + escapeSql(deviceDescr) + "'";
				try 
				{
					DataClient.RDBCommand(sql);
					// The row is dropped from the model only after the delete succeeds.
					tableModelOther.removeRow(currentSelectedRow);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method initializes jButtonRefresh	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRefresh() {
		if (jButtonRefresh == null) {
			jButtonRefresh = new JButton();
			jButtonRefresh.setText("刷新");
			jButtonRefresh.setMnemonic(KeyEvent.VK_UNDEFINED);
			jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/StandardButtonGraphics/file/16/refresh16_1.gif")));
			jButtonRefresh.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					if (runRefresh!=null)
						UIProgressDialog.executeBackground(runRefresh,
								getParentContainer(),
								"信息地雷", "正在读取信息地雷,请稍候...", true,
								true,
								50L);
					else
						refreshData(null);
				} 
			});
		}
		return jButtonRefresh;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneOutofService() {
		// Starts with an empty table so the tab shows its column headers before the first refresh.
		if (jScrollPaneOutofService == null) 
		{
			jScrollPaneOutofService = new JScrollPane();
			Vector rowData = new Vector();
			Vector columnNames = getTableAttributes();
			jScrollPaneOutofService.setViewportView(getTableOutofService(rowData,columnNames));
		}
		return jScrollPaneOutofService;
	}
	
	/**获取显示表的属性*/
	private Vector getTableAttributes()
	{
		// Every attribute uses table name "mine" and the same col value. The list order defines
		// positions 0 to 3 in each row vector.
		String tablename = "mine";
		int col = 1;
		Vector attributes = new Vector();
		attributes.add(new RTDBAttribute("occurtm",tablename,col,"char",20,1,true,"发生时间"));
		attributes.add(new RTDBAttribute("station",tablename,col,"char",31,1,true,"厂站"));
		attributes.add(new RTDBAttribute("device",tablename,col,"char",31,1,true,"元件"));
		attributes.add(new RTDBAttribute("content",tablename,col,"char",100,1,true,"内容"));
		return attributes;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return support.CustomTable	
	 */
	private CustomTable getTableOutofService(Vector rowData,Vector columnNames) 
	{
		// Each call builds a new model and table and stores both in the tab's fields. Single
		// selection is set.
		tableModelOutofService = new InforTableModel(rowData,columnNames);
		tableOutofService = new CustomTable(tableModelOutofService);
		tableOutofService.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return tableOutofService;
	}
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPanePowerOperation() {
		if (jScrollPanePowerOperation == null) 
		{
			jScrollPanePowerOperation = new JScrollPane();
			Vector rowData = new Vector();
			Vector columnNames = getTableAttributes();
			jScrollPanePowerOperation.setViewportView(getTablePowerOperation(rowData,columnNames));
		}
		return jScrollPanePowerOperation;
	}
	/**获取table*/
	private CustomTable getTablePowerOperation(Vector rowData,Vector columnNames) 
	{
		tableModelPowerOperation = new InforTableModel(rowData,columnNames);
		tablePowerOperation = new CustomTable(tableModelPowerOperation);
		tablePowerOperation.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return tablePowerOperation;
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneReplace() {
		if (jScrollPaneReplace == null) 
		{
			jScrollPaneReplace = new JScrollPane();
			Vector rowData = new Vector();
			Vector columnNames = getTableAttributes();
			jScrollPaneReplace.setViewportView(getTableReplace(rowData,columnNames));
		}
		return jScrollPaneReplace;
	}
	/**获取table*/
	private CustomTable getTableReplace(Vector rowData,Vector columnNames) 
	{
		tableModelReplace = new InforTableModel(rowData,columnNames);
		tableReplace = new CustomTable(tableModelReplace);
		tableReplace.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return tableReplace;
	}
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneSDIS() {
		if (jScrollPaneSDIS == null) 
		{
			jScrollPaneSDIS = new JScrollPane();
			Vector rowData = new Vector();
			Vector columnNames = getTableAttributes();
			jScrollPaneSDIS.setViewportView(getTableSDIS(rowData,columnNames));
		}
		return jScrollPaneSDIS;
	}
	/**获取table*/
	private CustomTable getTableSDIS(Vector rowData,Vector columnNames) 
	{
		tableModelSDIS = new InforTableModel(rowData,columnNames);
		tableSDIS = new CustomTable(tableModelSDIS);
		tableSDIS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return tableSDIS;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneOther() {
		if (jScrollPaneOther == null) 
		{
			jScrollPaneOther = new JScrollPane();
			Vector rowData = new Vector();
			Vector columnNames = getTableAttributes();
			jScrollPaneOther.setViewportView(getTableOther(rowData,columnNames));
		}
		return jScrollPaneOther;
	}
	
	/**获取table*/
	private CustomTable getTableOther(Vector rowData,Vector columnNames) 
	{
		tableModelOther = new InforTableModel(rowData,columnNames);
		tableOther = new CustomTable(tableModelOther);
		tableOther.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return tableOther;
	}
	
	/**
	 * This method initializes jButtonExport	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonExport() {
		if (jButtonExport == null) {
			jButtonExport = new JButton();
			jButtonExport.setText("导出");
			jButtonExport.setIcon(new ImageIcon(getClass().getResource("/StandardButtonGraphics/file/16/export16.gif")));
			jButtonExport.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) 
				{
					export();
				} 
			});
		}
		return jButtonExport;
	}
	private void export()
	{
		// Exports the table held in the field for the selected tab. A refresh reassigns that
		// field, so export always uses the newest table.
		Component lSelectedComponet = jTabbedPane.getSelectedComponent();
		if(lSelectedComponet == jScrollPaneOutofService)
			FileUtility.exportTable(getParentContainer(),tableOutofService);
		else if(lSelectedComponet == jScrollPanePowerOperation)
			FileUtility.exportTable(getParentContainer(),tablePowerOperation);
		else if(lSelectedComponet == jScrollPaneReplace)
			FileUtility.exportTable(getParentContainer(),tableReplace);
		else if(lSelectedComponet == jScrollPaneSDIS)
			FileUtility.exportTable(getParentContainer(),tableSDIS);
		else if(lSelectedComponet == jScrollPaneOther)
			FileUtility.exportTable(getParentContainer(),tableOther);
	}
    /**
     * 测试入口：在对话框中显示信息地雷面板
     * 
     * @param args
     *            java.lang.String[]
     */
	public static void main(String[] args) 
	{
		// Display preferences are applied before any component is created.
		AppDisplayConfig.loadFromPreference("画面浏览器").apply();
		InformationLandMinePanel informationLandMinePanel = new InformationLandMinePanel();
		JDialog dialog =new JDialog();
		dialog.setSize(800, 600);
		dialog.setTitle("信息地雷");
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setContentPane(informationLandMinePanel);
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}
	/**
	 * This is the default constructor
	 */
	public InformationLandMinePanel() {
		super();
		// Created before initialize so the tab, combo and refresh listeners find it set and use
		// the progress dialog path.
		runRefresh = new ProgressTask()
		{
			public void run(UIProgressDialog pd) 
			{
				refreshData(pd);
			}
		};
		initialize();
	}

	/**
	 * This method initializes this
	 * 	
	 * @return void
	 */
	private void initialize() {
		// The fixed 800x600 size also becomes the preferred size, so a container that honors
		// preferred sizes lays the panel out at that size.
		this.setLayout(new BorderLayout());
		this.setSize(800, 600);
		this.setPreferredSize(this.getSize());
		// Added before the tabbed pane because creating the north panel builds the combo and the
		// New/Delete buttons that refreshData uses.
		this.add(getJPanelNorth(), BorderLayout.NORTH);
		this.add(getJTabbedPane(), BorderLayout.CENTER);
	}
	
	private Vector getST()
	{
		// Reads again only when the cache is null or empty, so a failed or empty read is retried
		// on the next call.
		if(stData == null || stData.size() == 0)
		{
			// Reads "st" through its own RTDBOpen handle, not through dbId.
			String instancyId = DataClient.RTDBOpen(Context.REALTIME, "scada", null);
			Vector fieldsName = new Vector();
			fieldsName.add("id");
			fieldsName.add("descr");
			fieldsName.add("abb");		
			try
			{
				DataClient.getDataClient();
				stData = DataClient.RTDBRead(instancyId, "st", fieldsName);
			}
			catch (MidLayerAccessException e1)
			{
				e1.printStackTrace();
			}
		}
		return stData;
	}
	/**
	 * @category 新增信息地雷
	 * */
	class NewMinePanel extends UIPlainDialogPanel
	{
		private JLabel jLabel = null;
		private JComboBox jComboBox = null;
		private JLabel jLabel1 = null;
		private JTextArea jTextArea = null;
		private JScrollPane jScrollPane = null;
		/**
		 * -1 until closed, 0 after a valid confirm, 2 after cancel. The outer panel acts only on
		 * 0.
		 */
		private int closeOption = -1;
		public NewMinePanel()
		{
			super();
			initialize();
		}
		public void aboutToDisplayPanel()
		{
			super.aboutToDisplayPanel();
		}
		public String getTitle()
		{
			return "信息地雷";
		}
		public String getTitleAddtionalInfo()
		{
			return "请选择厂站并输入信息内容并点击确定生成信息地雷";
		}
		public String getTitlePanelTitle()
		{
			return "新建信息地雷";
		}
		public void confirmActionProformed(ActionEvent evt)
		{
			String content = jTextArea.getText();
			// Empty text, or the literal text "null" in any case, is rejected. super is not
			// called, so the dialog stays open.
			if(content == null || content.length() == 0 || content.equalsIgnoreCase("null"))
			{
				JOptionPane.showMessageDialog(getParentComponent(),"请输入信息地雷内容");
			}
			else
			{
				// Set before delegating so the value is ready when the modal dialog returns.
				closeOption = 0;
				super.confirmActionProformed(evt);
			}
		}
		public void cancelActionProformed(ActionEvent evt)
		{
			closeOption = 2;
			super.cancelActionProformed(evt);
		}
		private void initialize()
		{
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(25, 40, 75, 27));
			jLabel1.setFont(new Font("宋体", Font.PLAIN, 14));
			jLabel1.setText("内容");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(25, 9, 75, 27));
			jLabel.setFont(new Font("宋体", Font.PLAIN, 14));
			jLabel.setText("厂站");
			// A null layout places every child at the absolute bounds set in this class, inside a
			// 346x225 panel.
			this.setLayout(null);
			this.setSize(new Dimension(346, 225));
			this.add(jLabel, null);
			this.add(getJComboBox(), null);
			this.add(jLabel1, null);
			this.add(getJScrollPane(), null);
		}

		/**
		 * This method initializes jComboBox	
		 * 	
		 * @return javax.swing.JComboBox	
		 */
		public JComboBox getJComboBox() {
			if (jComboBox == null) {
				jComboBox = new JComboBox();
				// Reuses the outer panel's station combo so both lists hold the same items in the
				// same order.
				JComboBox mComboBox = InformationLandMinePanel.this.getJComboBox();
				jComboBox.setBounds(new Rectangle(105, 9, 216, 27));
				jComboBox.setFont(new Font("宋体", Font.PLAIN, 14));
				if(mComboBox.getItemCount() > 1)
				{
					// Starts at 1 to skip the "all" entry. Items are shared, not copied.
					for(int index  = 1;index < mComboBox.getItemCount();index++)
					{
						jComboBox.addItem(mComboBox.getItemAt(index));
					}
					// Preselects the outer combo's station when a specific station is chosen
					// there. With "all" chosen, the combo's own default selection is kept.
					if(mComboBox.getSelectedIndex() > 0)
						jComboBox.setSelectedItem(mComboBox.getSelectedItem());
				}
				jComboBox.setRenderer(new CustomComboBoxRenderer());
			}
			return jComboBox;
		}

		/**
		 * This method initializes jTextArea	
		 * 	
		 * @return javax.swing.JTextArea	
		 */
		public JTextArea getJTextArea() {
			if (jTextArea == null) {
				jTextArea = new JTextArea();
				// Wraps long text inside the fixed-width scroll pane instead of scrolling
				// sideways.
				jTextArea.setLineWrap(true);
			}
			return jTextArea;
		}

		/**
		 * This method initializes jScrollPane	
		 * 	
		 * @return javax.swing.JScrollPane	
		 */
		private JScrollPane getJScrollPane() {
			if (jScrollPane == null) {
				jScrollPane = new JScrollPane();
				jScrollPane.setBounds(new Rectangle(25, 70, 303, 146));
				jScrollPane.setViewportView(getJTextArea());
			}
			return jScrollPane;
		}
		
		/**获取关闭操作序列*/
		public int getCloseOption()
		{
			return closeOption;
		}

   }
}
