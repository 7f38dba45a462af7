/*
 * Shows a table of transformer data for the figures of the current diagram and keeps the load
 * column updated from the real-time database. Figures from a selection, from all visible figures
 * or from a drop are turned into transformer record ids by getTransformerIds. startRefreshData
 * then runs this object on a thread: initRefreshParams reads each transformer's description and
 * rated value, builds one row and one subscription per transformer, and run hands the
 * subscriptions to a ViewDataRefresher, with this view as its ViewRefresherInterface. Results
 * passed to refreshData carry a subscription id, which rowHash and typeHash turn into a row and a
 * column.
 */
package syrilia.browser.docking.topics;

import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.RefreshItem;
import syrilia.browser.docking.ViewDataRefresher;
import syrilia.browser.docking.ViewRefresherInterface;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.filemanager.FileType;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

/**
 * <p>
 * Title:变压器信息
 * </p>
 * <p>
 * Description: 变压器参数展示
 * </p>
 */
public class TransformerInfoView extends DockingTableTopicView implements
		Runnable, ViewRefresherInterface
{
	private static String TABLE_XFMR = "transformerwinding";
	private static String TABLE_ANALOG = "analog";
	private static String TABLE_ST = "st";

	private static String FIELD_DESCR = "describe";
	private static String FIELD_PERCENT = "percent";
	private static String FIELD_FULFIL_QUOTA = "fulfil_quota";
	private static String FIELD_FULFIL_QUOTA_14 = "fulfil_quota_14";
	private static String FIELD_EARTHING_MODE = "earthing_mode";
	private static String FIELD_ALGPH = "algph";
	private static String FIELD_FIGID = "figId";

	private static String FIELD_ID = "id";
	/**
	 * File name endings that choose how figures become transformers: the first keeps individual
	 * transformer icons, the second expands each figure's station into all of its transformers.
	 */
	private static String SUFFIX_ST = ".fac.pic.g";
	private static String SUFFIX_FLOW = ".lwc";
	private static String FIELD_PMAX = "pmax";
	private static String FIELD_P = "p";

	/**
	 * Built once by getTableHeader with the columns figure id, description, load percent, rated
	 * value (pmax) and 1.4 times rated value, in that order; indexOf on the attribute fields below
	 * gives each column's position.
	 */
	private Vector tableHeader = null; // 表头
	/**
	 * Assigned only inside getTableHeader, so they are null until it has run; the renderer and
	 * initRefreshParams find columns by these objects.
	 */
	private RTDBAttribute rtdDescr, rtdPercent, rtdFulFilQuota, rtdQuota14,
	rtdEarthingMode, trdFigId;

	/**
	 * Worker started by startRefreshData; its interrupt flag is how stopRefreshData cancels
	 * initRefreshParams and run.
	 */
	private Thread runner = null;
	// 存变压器id与其对应的图元id的映射；通过它获取running的变压器Id，并获取变压器id,图元id在表格中的row 
	private ArrayList transformerIds = new ArrayList();

	/**
	 * Maps a table id to the subscriptions for that table; run stores a single entry, for the
	 * transformer winding table, and passes the map to the ViewDataRefresher.
	 */
	LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
	/**
	 * Row vectors in display order; refreshData gets a row index from the position of a row vector
	 * in this list.
	 */
	private Vector tableData = new Vector();

	// 存id与其对应的行，用于刷新时确定行
	private HashMap rowHash = new HashMap();
	// 存id与其对应的列，用于刷新时确定列
	private HashMap typeHash = new HashMap();
	/**
	 * Set by getRecordName to the last linkage whose id matched.
	 */
	DBlinkage db = null;

	private String currentContext;
	/**
	 * Handle returned by RTDBOpen in the constructor; getXfmrInfo reads through it.
	 */
	String dbid = null;

	/**
	 * Installed on every column by setTableRender; formats the three numeric columns to two
	 * decimals and centers every cell.
	 */
	public DefaultTableCellRenderer protectCellRenderer = new DefaultTableCellRenderer()
	{
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			JLabel component = (JLabel) super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
			// 如果是额定容量、1.4*额定容量、百分比时，将给出保留两位小数点
			if (column == tableHeader.indexOf(rtdFulFilQuota) - 1
					|| column == tableHeader.indexOf(rtdQuota14) - 1
					|| column == tableHeader.indexOf(rtdPercent) - 1
			)
			{
				setText(TopicUtil.translate(String.valueOf(value), 2));
			}
			component.setHorizontalAlignment(SwingConstants.CENTER);

			return this;
		}
	};

	public TransformerInfoView(IBrowser browser)
	{
		this("变压器信息", null, null, browser);
	}

	public TransformerInfoView(String pTitle, Icon pIcon, Component pComponent,
			IBrowser browser)
	{
		super(pTitle, pIcon, pComponent, browser);
		currentContext = (browser.getContextManager().getCurrentContext())
				.getContextName();
		String appName = (browser.getContextManager().getCurrentApp())
				.getAppName();
		dbid = DataClient.RTDBOpen(currentContext, appName, null);
		if (browser != null)
			browser.registorDropReceiver(this);
		// Collects transformers and starts the first refresh at construction, but only when the
		// open file is a station picture.
		getAllTransInfoInSt();
	}

	protected Vector getTableHeader()
	{
		if (tableHeader == null)
		{
			tableHeader = new Vector();
			tableHeader.add(trdFigId = new RTDBAttribute(FIELD_FIGID,
					FIELD_FIGID, 1, "char", 30,
					0, false,
					FIELD_FIGID));
			tableHeader.add(rtdDescr = new RTDBAttribute(FIELD_DESCR,
					TABLE_XFMR, 1, "char", 51,
					1, false, "变压器名称"));
			tableHeader.add(rtdPercent = new RTDBAttribute(FIELD_PERCENT,
					TABLE_XFMR, 3, "float", 51,
					0, false,
					"主变负载率"));
			tableHeader.add(rtdFulFilQuota = new RTDBAttribute(FIELD_PMAX,
					TABLE_XFMR, 3, "float", 200,
					0, false,
					"额定容量"));
			tableHeader.add(rtdQuota14 = new RTDBAttribute(FIELD_FULFIL_QUOTA_14,
					TABLE_XFMR, 3, "float", 200,
					0, false,
					"额定容量的1.4倍"));
		}

		return tableHeader;
	}

	public Vector getTableData(ArrayList figures)
	{
		
		// Only collects transformer ids; rows are filled later by initRefreshParams on the refresh
		// thread, so an empty vector is returned here.
		getTransformerIds(figures);
		return new Vector();
	}
	
	/**
	 * Returns the key of the first record of the last linkage whose id equals eid, and keeps that
	 * linkage in db; with no match null is returned.
	 */
	public String getRecordName(long eid){
		String recordName = null;
		ArrayList dbLinkageList = browser.get_All_DBLinkages();
		for(int i = 0;i < dbLinkageList.size(); i++){
        	DBlinkage dbLinkage = (DBlinkage)dbLinkageList.get(i);
        	if(dbLinkage.getId() == eid){
        		db = dbLinkage;
        		Vector recordList = dbLinkage.getDBRecordlinkageList();
        		if(recordList.size() != 0){
        			DBRecordlinkage r = (DBRecordlinkage)recordList.get(0);
        			KeyID keyid = null;
        			keyid = new KeyID(r.getTableID(), (short)0, r.getRecordID());
        			recordName = keyid.getKeyID();
        		}
        	}
        }
		
		return recordName;
	}
	
	/**
	 * 根据图纸拖拽过来的图元获取需要实时获取数据的变压器id
	 * 
	 * @param figures
	 */
	private synchronized void getTransformerIds(ArrayList figures)
	{
		// Cleared first, so each call replaces the list that the next run reads instead of adding
		// to it.
		transformerIds.clear();
		String fileName = browser.getFileInfo().getFileName();
		if (fileName.endsWith(SUFFIX_ST))
		{
			// 变电站主接线图
			for (int i = 0; i < figures.size(); i++)
			{
				Fig f = (Fig) figures.get(i);
				// Figures with any shape id other than 112 are skipped before the cast to FigIcon
				// below.
				if (f.getShapeID() != 112)
				{
					continue;
				}
				// Keeps icons whose type name equals one of the two transformer type names; a
				// figure whose record name is not found is then dropped.
				if ((((FigIcon) f).getIconType().getType_name().equals("两卷变压器"))
						|| (((FigIcon) f).getIconType().getType_name()
								.equals("三卷变压器")))
				{

					String recordName = getRecordName(((FigIcon) f).getId());
					if (recordName == null)
						continue;
					RefreshItem refreshItem = new RefreshItem(f.getId(), recordName);
					transformerIds.add(refreshItem);
				}
			}
		} else if (fileName.endsWith(SUFFIX_FLOW))
		{
			for (int i = 0; i < figures.size(); i++)
			{
				Fig f = (Fig) figures.get(i);
				if (f.getStationInfo() == null)
				{
					continue;
				}
				String stationId = f.getStationInfo().getStationId();
				// Reads the id of each transformer linked to the figure's station; every one
				// becomes its own item tied to the same figure id, so one figure can yield several
				// rows.
				Vector vXfmr = TopicUtil.getOoData(new String[]
				{ FIELD_ID }, TABLE_XFMR, TABLE_ST, FIELD_ID, stationId);
				for (int j = 0; j < vXfmr.size(); j++)
				{
					RefreshItem refreshItem = new RefreshItem(f.getId(),
							((Vector) vXfmr.get(j)).get(0).toString());
					transformerIds.add(refreshItem);
				}

			}
		}
	}

	public void startRefreshData()
	{
		// With no transformers no thread starts and the table is left as it was.
		if (transformerIds.size() == 0)
			return;

		runner = new Thread(this);
		runner.start();
	}

	public void run()
	{
		// 表格数据行的初始化
		Vector refreshParams = initRefreshParams();
		// Lets stopRefreshData cancel before any subscription is made.
		if (Thread.interrupted())
			return;

		ContextManager contextMngr = browser.getContextManager();

		String sysName = null;
		String contextName = contextMngr.getCurrentContext().getContextName();
		String setName = browser.getFileInfo().getSetName();
		String picName = browser.getFileInfo().getFileName();
		int flushCycle = browser.getFlushCycle();
		// Clamped to 1..30: a cycle of 0 becomes 1 and one of 45 becomes 30.
		if (flushCycle < 1)
			flushCycle = 1;
		if (flushCycle > 30)
			flushCycle = 30;

		String appName = (contextMngr.getCurrentApp()).getAppName();
		MMIInformation mmiInfo = new MMIInformation();
		mmiInfo.setDomain("local");
		mmiInfo.setAppName(appName);
		mmiInfo.setCallID(MMITool.allocCallID());
		mmiInfo.setCommand((byte) 1);
		mmiInfo.setPicName(picName);
		mmiInfo.setSetName(setName);
		mmiInfo.setSysName(contextName);
		mmiInfo.setFlushCycle(flushCycle);
		// Every subscription built in initRefreshParams is for a field of this one table.
		tableName_recordLinkages.put(
				IDTool.getTableID(TABLE_XFMR), refreshParams);

		viewDataRefresher = new ViewDataRefresher(mmiInfo,
				tableName_recordLinkages, this);

		try
		{
			viewDataRefresher.start();
		} catch (LocatorException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化refreshParams
	 */
	private synchronized Vector initRefreshParams()
	{
		// Request ids restart at "0" on every run, so the old row and column maps must be emptied
		// or new ids would point to old rows. Runs one at a time, and getTransformerIds waits for
		// the run in progress, which a stopRefreshData ends at its next transformer.
		tableData.clear();
		tableName_recordLinkages.clear();
		rowHash.clear();
		typeHash.clear();
		Vector refreshParams = new Vector();
		String contextName = browser.getContextManager().getCurrentContext()
				.getContextName();

		for (int i = 0; i < transformerIds.size() && !Thread.currentThread().isInterrupted(); i++)
		{
			Vector vData = new Vector();
			// Sized to the five header columns so cells can be set by index; the percent cell
			// stays null until refreshData fills it.
			vData.setSize(this.getTableHeader().size());
			RefreshItem xfmr = (RefreshItem) transformerIds.get(i);

			String[] xfmrInfo = getXfmrInfo(xfmr.getItemValue());
			// getXfmrInfo gives an empty array unless the read returns exactly two values; a blank
			// name or rated value also skips the transformer with no row.
			if ((xfmrInfo.length != 2) || (xfmrInfo[0].length() <= 0)
					|| (xfmrInfo[1].length() <= 0))
			{
				continue;
			}
			
			// The rated value must parse as a float, or a NumberFormatException ends the run; for
			// example a pmax of "100" puts 140.0 in the last column.
			float fulfilQuota = Float.parseFloat(xfmrInfo[1]);
			float quota14 = (float) (fulfilQuota * 1.4);

			vData.set(tableHeader.indexOf(trdFigId),String.valueOf(xfmr.getFigId()));
			vData.set(tableHeader.indexOf(rtdDescr), xfmrInfo[0]);
			vData.set(tableHeader.indexOf(rtdFulFilQuota), xfmrInfo[1]);
			vData.set(tableHeader.indexOf(rtdQuota14), String.valueOf(quota14));

			int count = 0;
			// One subscription per row, for the winding's p field, aimed at the percent column; a
			// row whose record id is rejected gets none and is not shown.
			count += addRefreshParam(vData, TABLE_XFMR, xfmr.getItemValue(),
					FIELD_P, tableHeader.indexOf(rtdPercent), refreshParams);

			if (count > 0)
				tableData.add(vData);
		}

		// The table is built on the Swing thread, so refreshData can see fewer rows than tableData
		// until this has run. A stopped run builds none.
		if (!Thread.currentThread().isInterrupted())
		{
			RunnableSwingTask.runSwingTask(new Runnable()
			{
				public void run()
				{
					createDockingTopicTable(getTableHeader(), tableData);
				}
			}, 0);
		}

		return refreshParams;
	}

	/**
	 * 获取变压器信息
	 * 
	 * @param id
	 * @return
	 */
	private String[] getXfmrInfo(String id)
	{
		// 变压器名称及额定容量
		Vector refreshData = TopicUtil.getData(dbid, TABLE_XFMR,
				new String[]
				{ FIELD_DESCR, FIELD_PMAX }, FIELD_ID, id);

		// Values arrive in the order requested: description first, then pmax.
		if (refreshData != null && refreshData.size() == 2)
		{
			return new String[]
		{ refreshData.get(0).toString(), refreshData.get(1).toString() };
		}

		return new String[]
		{};
	}

	private int addRefreshParam(Vector vData, String tableName, String recordId,
			String fieldName, int typeField, Vector refreshParams)
	{
		// Null, the text "null" in any case, or a blank id means there is no record to subscribe
		// to, so nothing is registered and 0 is returned.
		if (recordId == null || recordId.equalsIgnoreCase("null")
				|| recordId.trim().length() == 0)
		{
			return 0;
		}

		// The id is the position this linkage takes in refreshParams, for example "2" for the
		// third subscription; refreshData looks results up by the same string.
		String id = refreshParams.size() + "";
		rowHash.put(id, vData);
		typeHash.put(id, new Integer(typeField));

		KeyID kid = new KeyID(recordId);
		DBRecordlinkage rLinkage = new DBRecordlinkage();
		rLinkage.setRecordID(kid.getRecordID());
		DBfieldlinkage fLinkage = new DBfieldlinkage();
		fLinkage.setFieldID(IDTool.getAttrID(fieldName, tableName));
		rLinkage.getDbFieldLinkage().add(fLinkage);
		refreshParams.add(rLinkage);

		return 1;
	}

	/**
	 * 刷新表格数据
	 * 
	 * @param results
	 */

	public void refreshData(Vector results)
	{
		if (results == null || results.isEmpty())
			return;

		// Data that fails TopicUtil.checkReturnedData stops the refresher for good instead of
		// skipping one batch.
		if (!TopicUtil.checkReturnedData(results))
		{
			viewDataRefresher.stop();
			return;
		}

		try
		{
			for (int i = 0; i < results.size(); i++)
			{
				Vector result = (Vector) results.elementAt(i);
				String id = (String) result.elementAt(0);
				String value = (String) result.elementAt(1);
				String flag = (String) result.elementAt(2);

				int column = -1;

				Vector vData = (Vector) rowHash.get(id);
				Integer iColumn = (Integer) typeHash.get(id);

				if (iColumn != null)
					column = iColumn.intValue();

				// An id not in typeHash leaves column at -1 and is skipped before its row vector
				// is used.
				if ((column < 0) || (column >= vData.size()))
					continue;

				int viewColumn = _table.convertColumnIndexToView(column);
				// Results that arrive before the Swing thread has built the table fail the row
				// count check below and are dropped.
				int row = tableData.indexOf(vData);
				
				float fulfilQuota = Float.parseFloat((String)vData.get(tableHeader.indexOf(rtdFulFilQuota)));

				if (row < _table.getRowCount())
				{
					Object newValue = null;
					// The text "error" leaves the cell null.
					if (!value.equals("error"))
					{
						newValue = CustomUtilities.convertDBValue(value,
								_table.getColumnIdentifier(viewColumn));
					}
					
					// Only Double values are divided by the rated value: a p of 50 with a rated
					// value of 200 stores 0.25, which the renderer shows to two decimals.
					if(newValue instanceof java.lang.Double){
						newValue = ((Double)newValue)/fulfilQuota;
					}
					_model.setValueAt(newValue, row, column);

					// Model and row vector are both updated so tableData matches what is shown.
					vData.set(column, newValue);
				}

			}
		} catch (Exception e2)
		{
			// Any failure in the batch, such as a rated value that is not a number, stops both the
			// thread and the refresher.
			e2.printStackTrace();
			this.stopRefreshData();
		}
		_table.repaint();
	}

	/**
	 * 获取额定容量的1.4倍的值
	 * 
	 * @param value
	 * @return
	 */
	private Object getQuota14Value(Object value)
	{
		if (value == null)
			return new Double(0);

		return new Double(new Double(value.toString()).doubleValue() * 1.4);
	}

	public void setTableRender()
	{
		// Affects only the columns that exist when called, so the table has to be built first.
		for (int i = 0; i < _table.getColumnCount(); i++)
		{
			_table.getColumn(_table.getColumnIdentifier(i)).setCellRenderer(
					protectCellRenderer);
		}
	}

	public void stopRefreshData()
	{
		// Interrupting ends initRefreshParams at its next transformer and makes run return before
		// subscribing; clearing the field lets a later start create a new thread.
		if (runner != null)
		{
			runner.interrupt();
			runner = null;
		}
		if (viewDataRefresher != null)
		{
			viewDataRefresher.stop();
			viewDataRefresher = null;
		}
	}

	// 重写此方法，处理browser发起的事件
	public void browserEventPerformed(BrowserEvent pEvent)
	{
		super.browserEventPerformed(pEvent);
		int type = pEvent.getEventType();
		switch (type)
		{
		// Event type 2 collects transformers again from the selection or visible figures and
		// restarts the refresh.
		case 2:
			getAllTransInfoInSt();
			break;
		}
	}

	/**
	 * 获取当前电网当前图元
	 */
	private void getAllTransInfoInSt()
	{
		if (!isCanShowAll())
			return;

		ArrayList selectedFigs = browser.getSelectedFigs();

		// With nothing selected, every visible figure is scanned.
		if (selectedFigs.isEmpty())
		{
			selectedFigs = browser.getAllVisibledFigs();
		}
		getTransformerIds(selectedFigs);
		this.startRefreshData();
	}

	private boolean isCanShowAll()
	{
		String suffix = FileType.getFiletype(browser.getFileInfo()
				.getFileName()).getSubType();
		return suffix.equals(FileType.FAC_PIC_TYPE.getSubType());
	}

	public void drop(DropTargetDropEvent e)
	{
		// An empty result after filtering returns without accepting the drop.
		ArrayList dragFigs = filterAvailableFigs(getDragFigs(e));

		if (dragFigs.isEmpty())
			return;

		e.acceptDrop(DnDConstants.ACTION_COPY);
		boolean hasNewFig = false;
		if (dragFigs != null)
		{
			for (int i = 0; i < dragFigs.size(); i++)
			{
				Fig f = (Fig) dragFigs.get(i);
				// Figures already listed are not added again, and the table reloads only when
				// something new arrived.
				if (!TopicUtil.contains(_figList, f))
				{
					_figList.add(f);
					hasNewFig = true;
				}
			}
		}
		if (hasNewFig)
			this.reloadTable();
		e.dropComplete(true);
		browser.redrawAndRepaint();
	}

	/**
	 * 筛选订阅有效的图元
	 * 
	 * @param dragFigs
	 * @return
	 */
	public ArrayList filterAvailableFigs(ArrayList dragFigs)
	{
		ArrayList selectedFigs = new ArrayList();
		String fileName = browser.getFileInfo().getFileName();

		for (int i = 0; i < dragFigs.size(); i++)
		{
			// Each dragged entry is a Long figure id; the two file checks below mirror
			// getTransformerIds, keeping icons on a station picture and figures with station info
			// on a flow diagram.
			Fig dragFig = getDragFig((Long) dragFigs.get(i));
			if (fileName.endsWith(SUFFIX_ST))
			{
				if (dragFig instanceof FigIcon)
				{
					selectedFigs.add(dragFig);
				}
			}
			if (fileName.endsWith(SUFFIX_FLOW))
			{
				if (dragFig.getStationInfo() != null)
				{
					selectedFigs.add(dragFig);
				}
			}
		}

		return selectedFigs;
	}
}
