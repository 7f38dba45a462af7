/*
 * Shows one table row per desulphrizer record that has at least one point id and keeps its
 * measurement cells updated from a background refresher. initializeParams builds the rows and
 * registers one refresh parameter per point id, keyed by the parameter's position as a string.
 * rowHash and typeHash map that key back to the row and its column. run must come after
 * initializeParams, because the new DefaultMMIRefresher is built from vRefreshParam. The receive
 * methods then use the two maps to write each returned value into its cell.
 */
package syrilia.browser.docking.topics.desulphrize;

import agency.MMIRefresher;
import agency.MidLayerAccessException;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.control.DefaultMMIRefresher;
import syrilia.browser.control.MMIReceiverInterface;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;

import support.CustomTableModel;
import support.CustomUtilities;
import support.DataClient;
import support.DBAttribute;
import support.RTDBAttribute;

public class DesulphrizerListView extends DockingTableTopicView implements
		Runnable, MMIReceiverInterface
{
	/**
	 * Replaced on each run and set to null by stopRefreshData; while it is null, receivedMMIData
	 * drops incoming data.
	 */
	DefaultMMIRefresher		defaultMMIRefresher			= null;
	private static final String	fieldName			= "value";
	private static final String	tableName			= "analog";
	private static final String	dbName				= "psbob";
	private Thread				runner				= null;
	private ArrayList			refreshFigList		= new ArrayList();
	/**
	 * Keys are parameter positions as text ("0", "1", ...), the same for rowHash and typeHash;
	 * typeHash holds the DesulphrizerInfo column index of each parameter.
	 */
	private HashMap				rowHash				= new LinkedHashMap();
	private HashMap				typeHash			= new LinkedHashMap();
	/**
	 * Each entry is app name, database name, table name, point id and field name.
	 */
	private Vector				vRefreshParam		= new Vector();
	/**
	 * Cleared in place rather than replaced, so the table model and the refresher callbacks keep
	 * working on the same Vector.
	 */
	private Vector				tableData			= new Vector();
	private Vector				tableHeader			= null;
	// 关键字到刷新参数序号的对照，run 中登记记录域时建立
	private HashMap				keyParamIndex		= new HashMap();

	/**
	 * @param browser
	 */
	public DesulphrizerListView(IBrowser browser)
	{
		// Fixed title, with no icon or component.
		this("\u73af\u4fdd\u4fe1\u606f", null, null, browser);
	}

	public DesulphrizerListView(String title, Icon icon, Component component,
			IBrowser browser)
	{
		super(title, icon, component, browser);
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	/**
	 * Nine columns, looked up by name: st and descr first, then jksond, jkyqll, cksond, ckyqll,
	 * tlxl, dbkd and meihao at positions 2 to 8; DesulphrizerInfo column 10 has no column.
	 */
	protected Vector getTableHeader()
	{
		if (tableHeader == null)
		{
			tableHeader = new Vector();
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(2), tableName, 1, "char", 51, 1, false, "\u5382\u7ad9"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(1), tableName, 1, "char", 51, 1, false, "\u673a\u7ec4"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(4), tableName, 4, "double", 200, 0, false, "\u5165\u53e3\u6d53\u5ea6"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(5), tableName, 4, "double", 200, 0, false, "\u5165\u53e3\u6d41\u91cf"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(6), tableName, 4, "double", 200, 0, false, "\u51fa\u53e3\u6d53\u5ea6"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(7), tableName, 4, "double", 200, 0, false, "\u51fa\u53e3\u6d41\u91cf"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(8), tableName, 4, "double", 200, 0, false, "\u8131\u786b\u6548\u7387"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(9), tableName, 4, "double", 200, 0, false, "\u6321\u677f\u5f00\u5ea6"));
			tableHeader.add(new RTDBAttribute(DesulphrizerInfo.getColName(11), tableName, 4, "double", 200, 0, false, "\u7164\u8017"));
		}
		return tableHeader;
	}

	/**
	 * The paths argument is not read; rows and parameters are rebuilt on every call.
	 */
	public Vector getTableData(ArrayList paths)
	{
		initializeParams();
		return tableData;

	}

	protected Vector getInitTableData()
	{
		return tableData;
	}

	public void run()
	{
		initializeParams();

		// Thread.interrupted also clears the flag; a runner interrupted by startRefreshData during
		// initialization stops here.
		if (Thread.interrupted()){
			return;
		}

		ContextManager contextManager = browser.getContextManager();
		String contextName = contextManager.getCurrentContext().getContextName();
		String setName = browser.getFileInfo().getSetName();
		String fileName = browser.getFileInfo().getFileName();

		int flushCycle = browser.getFlushCycle();

		// Keeps the cycle within 1 to 30: 0 becomes 1 and 45 becomes 30.
		if (flushCycle < 1)
			flushCycle = 1;

		if (flushCycle > 30)
		{
			flushCycle = 30;
		}

		String appName = contextManager.getCurrentApp().getAppName();

		// linkParams fills this map from the current vRefreshParam; the single-argument receive
		// methods pass it to toParamRows.
		keyParamIndex = new HashMap();
		LinkedHashMap linkages = DockingTopicElementView.linkParams(vRefreshParam, keyParamIndex);
		// Stopping the old refresher first keeps two refreshers from writing into the same rows.
		if (defaultMMIRefresher != null)
			defaultMMIRefresher.stopGetBOBData();
		defaultMMIRefresher = new DefaultMMIRefresher(DataClient.getLocalHostName(), contextName, setName, fileName,
				flushCycle, appName, null, linkages, this);
		defaultMMIRefresher.startGetBOBData();

		CustomNumberRenderer renderer = new CustomNumberRenderer(2);
		_table.setDefaultRenderer(Float.class, renderer);
		_table.setDefaultRenderer(Double.class, renderer);
		// The model wraps the same tableData Vector that the receive methods update.
		_table.setModel(new CustomTableModel(tableData, getTableHeader()));
	}
	/**
	 * Fresh maps and parameter vector, so keys restart at "0" and stay in line with vRefreshParam
	 * positions.
	 */
	private Vector initializeParams()
	{
		rowHash = new LinkedHashMap();
		typeHash = new LinkedHashMap();
		vRefreshParam = new Vector();
		tableData.clear();

		Vector treeInfos = DesulphrizerInfo.getAllDesulphrizerInfos();

		int indexOfField = 0;
		int indexOfStation = 0;
		// With the fixed header, the station goes to column 0 and the unit description to column
		// 1.
		indexOfStation = indexOfField(getTableHeader(), DesulphrizerInfo.indexSt);
		indexOfField = indexOfField(getTableHeader(), DesulphrizerInfo.indexUnitDescr);
		DesulphrizerInfo dInfo = null;
		if (treeInfos != null && treeInfos.size() > 0){
			for (int i = 0; i < treeInfos.size(); i++)
			{
				
				dInfo = (DesulphrizerInfo)treeInfos.get(i);
				Vector vRowData = new Vector();

				// setSize pads the row with nulls so set can fill any column; measurement cells
				// stay null until data arrives.
				vRowData.setSize(getTableHeader().size());
				vRowData.set(indexOfStation, dInfo.getSt());
				vRowData.set(indexOfField, dInfo.getUnitDescr());

				// A row is shown only if at least one of its values can be refreshed
				if (0 + addRefreshParam(vRowData, dInfo, dInfo.getCksondId(), DesulphrizerInfo.indexCksondId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getJksondId(), DesulphrizerInfo.indexJksondId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getCkyqllId(), DesulphrizerInfo.indexCkyqllId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getJkyqllId(), DesulphrizerInfo.indexJkyqllId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getTlxlId(), DesulphrizerInfo.indexTlxlId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getDbkdId(), DesulphrizerInfo.indexDbkdId)
					 + addRefreshParam(vRowData, dInfo, dInfo.getMeihaoId(), DesulphrizerInfo.indexMeihaoId) > 0)
			 			tableData.add(vRowData);
			}
		}
		// Table creation is posted to the Swing thread, because this method also runs on the
		// runner thread.
		RunnableSwingTask.runSwingTask(new Runnable() {

			public void run()
			{
				createDockingTopicTable(getTableHeader(), tableData);
			}
		}, 0);
		return vRefreshParam;
	}
	// Position in the table header of the given DesulphrizerInfo column, or -1
	private int indexOfField(Vector tableHeader, int fieldIndex)
	{
		int result = -1;
		// Example: fieldIndex 11 gives the name meihao, found at header position 8.
		String fieldName = DesulphrizerInfo.getColName(fieldIndex);
		if (fieldName != null)
		{
			Vector tHeader = this.getTableHeader();
			DBAttribute attr = null;
			for(int i=0;i<tHeader.size();i++){
				attr = (DBAttribute)tHeader.get(i);
				if(attr.getName().equals(fieldName)){
					result = i;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * Registers a refresh parameter for the given point id.
	 * 
	 * @param vRowData
	 *            row that receives the refreshed value
	 * @param dInfo
	 *            desulphrizer the row belongs to
	 * @param key
	 *            point id to refresh
	 * @param fieldIndex
	 *            DesulphrizerInfo column index of the value
	 * @return 1 if a parameter was added, otherwise 0
	 */
	private int addRefreshParam(Vector vRowData, DesulphrizerInfo dInfo, String key,
			int fieldIndex)
	{
		int result = 0;
		// Null ids, the text "null" in any case, and blank ids register nothing and return 0.
		if (key != null && !key.equalsIgnoreCase("null") && key.trim().length() != 0)
		{
			Vector vParam = new Vector();
			vParam.add(browser.getContextManager().getCurrentApp().getAppName());
			vParam.add(dbName);
			vParam.add(tableName);
			vParam.add(key);
			vParam.add(fieldName);
			// The key is the position the parameter is about to take, so the first parameter gets
			// "0".
			String keyStr = "" + vRefreshParam.size();
			vRefreshParam.add(vParam);
			rowHash.put(keyStr, vRowData);
			typeHash.put(keyStr, new Integer(fieldIndex));
			result = 1;
		}
		return result;
	}
	public void startRefreshData()
	{
		// run checks the interrupt flag only once, after initialization.
		if (runner != null && runner.isAlive())
		{
			runner.interrupt();
			runner = null;
		}
		runner = new Thread(this);
		runner.start();
	}
	public void stopRefreshData()
	{
		super.stopRefreshData();
		// 停止取数，下次刷新时重新登记
		if (defaultMMIRefresher != null)
		{
			// Cleared so a later run starts with a new refresher.
			defaultMMIRefresher.stopGetBOBData();
			defaultMMIRefresher = null;
		}
	}

	public void browserEventPerformed(BrowserEvent event)
	{
		super.browserEventPerformed(event);
		// Event type 2 rebuilds the rows and parameters and restarts the refresher thread.
		if (event.getEventType() == 2)
		{
			initializeParams();
			startRefreshData();
		}
	}

	public void receivedMMIAllData(Vector mappedData, Vector replacedParams, Vector clusteredParams, MMIRefresher refresher)
	{
		// Full data is handled like an update. The report methods do nothing.
		receivedMMIData(mappedData, null, null, null);

	}
	public void receivedMMIAllData(Vector mappedData)
	{
		// Raw data is first turned into parameter rows through keyParamIndex.
		receivedMMIAllData(DockingTopicElementView.toParamRows(mappedData, keyParamIndex), null, null, null);
	}
	public void receivedMMIData(Vector mappedData)
	{
		receivedMMIData(DockingTopicElementView.toParamRows(mappedData, keyParamIndex), null, null, null);
	}
	public void reportException(MidLayerAccessException e)
	{
	}
	public void receivedMMIData(Vector mappedData, Vector replacedParams, Vector clusteredParams, MMIRefresher refresher)
	{

		if (mappedData != null && !mappedData.isEmpty())
		{

			// Data that comes after stopRefreshData is ignored.
			if (this.defaultMMIRefresher == null)
				return;

			if (!TopicUtil.checkReturnedData(mappedData))
			{
				// If TopicUtil.checkReturnedData rejects the batch, fetching stops and no cell is
				// changed.
				defaultMMIRefresher.stopGetBOBData();
				return;
			}
			for (int i = 0; i < mappedData.size(); i++)
			{
				Vector row = (Vector) mappedData.get(i);
				// Each returned row holds the parameter key, the value text and the point's key id.
				// The key id is not used.
				String componentID = (String) row.get(0);
				String pvalue = (String) row.get(1);
				String ptime = (String) row.get(2);
				Vector rowData = (Vector) rowHash.get(componentID);
				Integer typeInteger = (Integer)typeHash.get(componentID);
				// Example: a key whose type is 5 (jkyqll) resolves to header column 3.
				int indexOfField = indexOfField(getTableHeader(), typeInteger.intValue());
		
				// Skips columns missing from the header and columns beyond the row's length.
				if (indexOfField < 0 || indexOfField>=rowData.size())
				{
					continue;
				}
				int columnIndex = _table.convertColumnIndexToView(indexOfField);
		
				// The row's position is found by searching tableData.
				int rowIndex = tableData.indexOf(rowData);
				
				// Skips rows the current table does not show yet.
				if (rowIndex >= _table.getRowCount())
					continue;
				Object whichValue = null;
				// A value of "error" leaves whichValue null, so the cell is blanked.
				if (!pvalue.equals("error"))
				{
					int tableHeaderIndex = _table.convertColumnIndexToView(indexOfField);
					Object enhObj = _table.getColumnIdentifier(tableHeaderIndex);
					// The text is converted using the column's header attribute.
					whichValue = CustomUtilities.convertDBValue(pvalue, enhObj);

				}
				// Writes to the table's model.
				_table.getAriginModel().setValueAt(whichValue, rowIndex, columnIndex);
				// Also stored in the row Vector itself, so a model rebuilt from tableData keeps
				// the latest value.
				rowData.set(indexOfField, whichValue);
			}
		}
		
	}
	/**
	 * Mid-layer errors are ignored.
	 */
	public void reportException(MidLayerAccessException e, Vector desc, Vector viewKey, MMIRefresher refresher)
	{

	}

	public void drop(DropTargetDropEvent dtde)
	{
		// Drops are handled entirely by the parent view.
		super.drop(dtde);
	}

}
