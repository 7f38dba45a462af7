/*
 * Shows a one-row table of five summed statistics for the region picked in a combo box, and keeps
 * it updated from live data. Picking a region loads its station list into stList and calls
 * startRefreshData, whose thread runs run(). run() builds one refresh parameter per station data
 * source, records in refreshIndex which column and which slot each parameter feeds, sizes the
 * per-column vectors in dataMap, creates the table and starts a DefaultMMIRefresher. Each
 * delivered row names a parameter index and a value string; the value is stored in its slot, then
 * every column's slots are summed into row 0. stList must be set before run(), either by dvChanged
 * or by getTableData.
 */
package syrilia.browser.docking.topics;

import agency.MMIRefresher;
import agency.MidLayerAccessException;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.control.DefaultMMIRefresher;
import syrilia.browser.control.MMIReceiverInterface;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingComboxItem;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.data.DvTopicdata;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;
import syrilia.browser.docking.topics.desulphrize.CustomNumberRenderer;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;

import support.DataClient;
import support.RTDBAttribute;

public class DockingDVTopicView extends DockingTableTopicView implements
		Runnable, MMIReceiverInterface {

	/**
	 * Item keys of the five columns; getColIndexViaItem maps them to columns 0 to 4, and
	 * getTableHeader adds them in the same order.
	 */
	public static String ITEM_TRMST_PSUM = "TRMST_PSUM";

	public static String ITEM_TRMST_QSUM = "TRMST_QSUM";

	public static String ITEM_PWRST_PSUM = "PWRST_PSUM";

	public static String ITEM_PWRST_QSUM = "PWRST_QSUM";

	public static String ITEM_PWRST_BAKSUM = "PWRST_BAKSUM";

	/**
	 * Header titles, paired one to one with the item keys in getTableHeader.
	 */
	private static String TABLE_HEADER1 = "变电站总有功";

	private static String TABLE_HEADER2 = "变电站总无功";

	private static String TABLE_HEADER3 = "发电厂总有功";

	private static String TABLE_HEADER4 = "发电厂总无功";

	private static String TABLE_HEADER5 = "发电厂总备用";

	private static String OPTION_BORDER_TITLE = "请从区域列表选择";

	private static String OPTION_LABEL = "区域列表";

	/**
	 * Region selector; currentDvId holds the item id of the selected entry, set to the first entry
	 * at construction.
	 */
	protected JComboBox dvOptions;

	protected String currentDvId;

	// save the index, so can replace the corresponding element when get the
	// refreshed data
	protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();

	/**
	 * Refresher that currently feeds this view; run() replaces it and stopRefreshData clears it,
	 * and receivedMMIData discards data while it is null.
	 */
	DefaultMMIRefresher defaultMMIRefresher = null;

	/**
	 * Thread executing run(); a live one is interrupted before a new one is created.
	 */
	private Thread runner = null;

	// 关键字到刷新参数序号的对照，run 中登记记录域时建立
	private HashMap keyParamIndex = new HashMap();

	/**
	 * Static, so it is shared by every instance: maps a column index to a Vector holding one value
	 * slot per refresh parameter of that column.
	 */
	protected static HashMap dataMap;

	/**
	 * Station ids of the current region, as returned by DvTopicdata.getSTListInDV.
	 */
	protected List stList;

	/**
	 * Static and built only once, on the first getTableHeader call, then reused by all instances.
	 */
	private static DockingTableHeader tableHeader;

	/**
	 * Table rows; initializeDataMap adds the single row this view shows.
	 */
	private Vector tableData = new Vector();

	/**
	 * Each entry is a five-element Vector of app name, "psbob", table name, key and column name;
	 * an entry's position here is the parameter index that refreshIndex and the delivered data
	 * use.
	 */
	private Vector vRefreshParam = new Vector();

	public DockingDVTopicView(IBrowser browser) {
		this("区域统计", null, null, browser);
	}

	public DockingDVTopicView(String name, Icon icon, Component comp,
			IBrowser browser) {
		super(name, icon, comp, browser);
		// Builds the region selector as the top pane once the base view exists.
		initializeDvOptionsPanel();
	}

	protected void initializeDvOptionsPanel() {
		// An empty region map gives an empty combo box and leaves currentDvId null.
		HashMap dvHashMap = DockingStatisticRTDBIndex.getDVMap();
		JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		optionPanel.setPreferredSize(new Dimension(180, 50));

		optionPanel.setBorder(BorderFactory
				.createTitledBorder(OPTION_BORDER_TITLE));
		JLabel dvLabel = new JLabel(OPTION_LABEL);
		dvOptions = new JComboBox(DockingTopicUtility
				.getComoxItems(dvHashMap));
		if (dvOptions.getItemCount() != 0) {
			currentDvId = ((DockingComboxItem) dvOptions.getItemAt(0))
					.getItemId();
		}
		dvOptions.setPreferredSize(new Dimension(120, 20));
		dvOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dvChanged(e);
			}
		});
		optionPanel.add(dvLabel);
		optionPanel.add(dvOptions);
		setTop(optionPanel);
	}

	/**
	 * Reacts only when the selection differs from currentDvId; it then reloads the station list
	 * and restarts the refresh, so re-selecting the same region does nothing.
	 */
	protected void dvChanged(ActionEvent e) {
		String currentDvId = ((DockingComboxItem) dvOptions.getSelectedItem())
				.getItemId();
		if (!this.currentDvId.equals(currentDvId)) {
			this.currentDvId = currentDvId;
			this.stList = DvTopicdata.getSTListInDV(this.currentDvId);
			startRefreshData();
		}
	}

	/**
	 * Column order here must match the positions from getColIndexViaItem, because receivedMMIData
	 * writes each sum at the column equal to its position.
	 */
	protected Vector getTableHeader() {
		if (tableHeader == null) {
			tableHeader = new DockingTableHeader();
			tableHeader.addHeaderItem(new DockingTableHeaderItem(
					DockingDVTopicView.ITEM_TRMST_PSUM,
					new RTDBAttribute("", "", 3, "float", 30, 1, false,
							TABLE_HEADER1)));
			tableHeader.addHeaderItem(new DockingTableHeaderItem(
					DockingDVTopicView.ITEM_TRMST_QSUM,
					new RTDBAttribute("", "", 3, "float", 30, 0, false,
							TABLE_HEADER2)));
			tableHeader.addHeaderItem(new DockingTableHeaderItem(
					DockingDVTopicView.ITEM_PWRST_PSUM,
					new RTDBAttribute("", "", 3, "float", 200, 0, false,
							TABLE_HEADER3)));
			tableHeader.addHeaderItem(new DockingTableHeaderItem(
					DockingDVTopicView.ITEM_PWRST_QSUM,
					new RTDBAttribute("", "", 3, "float", 200, 0, false,
							TABLE_HEADER4)));
			tableHeader.addHeaderItem(new DockingTableHeaderItem(
					DockingDVTopicView.ITEM_PWRST_BAKSUM,
					new RTDBAttribute("", "", 3, "float", 200, 0, false,
							TABLE_HEADER5)));
		}
		return tableHeader.getTableHeader();
	}

	/**
	 * fList is not consulted; the list is filled only by initMMIRefreshParams, so before run()
	 * this returns an empty Vector.
	 */
	public Vector getTableData(ArrayList fList) {
		if (stList == null) {
			stList = DvTopicdata.getSTListInDV(currentDvId);
		}
		return tableData;
	}

	public void run() {
		initMMIRefreshParams();
		// With no parameters, run() returns before touching defaultMMIRefresher, so a refresher
		// from an earlier run keeps its state.
		if (vRefreshParam.isEmpty()) {
			return;
		}

		// startRefreshData interrupts an older runner; Thread.interrupted lets that runner quit
		// here after building parameters instead of starting a refresher, and it clears the flag.
		if (Thread.interrupted()) {
			return;
		}
		ContextManager conMgr = browser.getContextManager();
		String layerName = null;
		String channelName = conMgr.getCurrentContext().getContextName();
		String modelType = browser.getFileInfo().getSetName();
		String fileName = browser.getFileInfo().getFileName();
		// The flush cycle is clamped to 1..30, e.g. 0 becomes 1 and 45 becomes 30.
		int cycle = browser.getFlushCycle();
		if (cycle < 1) {
			cycle = 1;
		}
		if (cycle > 30) {
			cycle = 30;
		}
		String appName = conMgr.getCurrentApp().getAppName();
		// Rebuilt on every run; linkParams fills it, and the single-argument receive methods use
		// it to turn raw rows into parameter rows.
		keyParamIndex = new HashMap();
		LinkedHashMap linkages = DockingTopicElementView.linkParams(vRefreshParam, keyParamIndex);
		// The old refresher is stopped before being replaced so two refreshers do not feed the
		// same table.
		if (defaultMMIRefresher != null) {
			defaultMMIRefresher.stopGetBOBData();
		}
		defaultMMIRefresher = new DefaultMMIRefresher(DataClient.getLocalHostName(), channelName, modelType, fileName,
				cycle, appName, layerName, linkages, this);
		defaultMMIRefresher.startGetBOBData();
		
		
		// 支持数字格式
		CustomNumberRenderer numberRenderer = new CustomNumberRenderer(2);
		// Set after initMMIRefreshParams has created the table, so it applies to the current
		// _table; receivedMMIData writes Double sums, which this renderer then draws.
		_table.setDefaultRenderer(Float.class, numberRenderer);
		_table.setDefaultRenderer(Double.class, numberRenderer);

	}

	/**
	 * Resets all refresh state, then for each station's data sources adds a parameter and records
	 * its column and slot. For example, two stations each with a TRMST_PSUM source give parameters
	 * 0 and 1, mapped to column 0 slots 0 and 1, and column 0's size becomes 2.
	 */
	private void initMMIRefreshParams() {
		tableData.clear();
		vRefreshParam.clear();
		refreshIndex.clearSizeMap();
		for (int i = 0; i < stList.size(); i++) {
			String stId = stList.get(i).toString();
			List stDataSrcList = getDVDataSrcList(stId);
			for (int j = 0; j < stDataSrcList.size(); j++) {
				RTDBTopicdata.TopicDataSrc topicDataSrc = (RTDBTopicdata.TopicDataSrc) stDataSrcList
						.get(j);
				RTDBIndexData.MetaItem metaItem = topicDataSrc.getMetaItem();
				List keyList = topicDataSrc.getKeyVList();
				// skip the error configNo
				if (DockingTopicUtility.isEmptyList(keyList)) {
					continue;
				}
				// Any item not among the five keys falls into column 0.
				int pos = getColIndexViaItem(metaItem.getMetaItem());
				
				// use the col size in position as the data index
				int arraySize = refreshIndex.getSetSize(pos);
				//add a TopicData; a null-like key adds none and gets no slot
				if (addRefreshParam(metaItem.getTableName(), keyList.get(0)
						.toString(), metaItem.getSrcColumnName(), pos) == 0) {
					// A rejected key records no index and leaves the column size unchanged, so the
					// slots of a column stay numbered 0, 1, 2 without gaps.
					continue;
				}
				// add refresh data index to dataIndexMap
				refreshIndex.putIndexMap(vRefreshParam.size() - 1, pos, arraySize);
				// put size data map
				refreshIndex.putSizeMap(pos, arraySize+1);
			}
		}
		// Must run after the loop, because the vector sizes come from the sizes just recorded in
		// refreshIndex.
		initializeDataMap();
		createDockingTopicTable(getTableHeader(), tableData);
	}

	/**
	 * Replaces the vector of each column that got parameters with a new one of that many empty
	 * slots; entries for other columns are left as they are in the shared map.
	 */
	private void initializeDataMap() {
		if (dataMap == null) {
			dataMap = new HashMap();
		}
		List keyList = refreshIndex.getSizeMapKeySet();
		for (int i = 0; i < keyList.size(); i++) {
			Integer key = (Integer) keyList.get(i);
			int setSize = refreshIndex.getSetSize(key);
			Vector setVal = new Vector();
			setVal.setSize(setSize);
			dataMap.put(key, setVal);
		}

		// The single row has one cell per column that got parameters, which is five only when
		// every column has a source.
		Vector aDvTopicData = new Vector();
		aDvTopicData.setSize(keyList.size());
		tableData.add(aDvTopicData);
	}

	private int getColIndexViaItem(String item) {
		int pos = 0;
		if (item.equals(ITEM_TRMST_PSUM)) {
			pos = 0;
		} else if (item.equals(ITEM_TRMST_QSUM)) {
			pos = 1;
		} else if (item.equals(ITEM_PWRST_PSUM)) {
			pos = 2;
		} else if (item.equals(ITEM_PWRST_QSUM)) {
			pos = 3;
		} else if (item.equals(ITEM_PWRST_BAKSUM)) {
			pos= 4;
		}
		return pos;
	}

	/**
	 * Rejects a null key, the text "null" in any case, or a blank key and returns 0; otherwise it
	 * appends the parameter and returns 1.
	 */
	private int addRefreshParam(String tableName, String keyValue,
			String itemName, int row) {
		if (keyValue == null || keyValue.equalsIgnoreCase("null")
				|| (keyValue.trim().length() == 0)) {
			return 0;
		}
		Vector v = new Vector();
		v.add(browser.getContextManager().getCurrentApp().getAppName());
		v.add("psbob");
		v.add(tableName);
        v.add(keyValue);
        v.add(itemName);
		vRefreshParam.add(v);
		return 1;
	}

	/**
	 * 失败的值是由String "error"表示, transform to double value and sum，
	 * 
	 * @param vals
	 * @return
	 */
	private double getSumValues(Vector vals) {
		// A null vector sums to 0. Null and "error" entries are skipped after their index is
		// printed, and other entries go through Double.parseDouble, so non-numeric text throws and
		// reaches the catch in receivedMMIData. Example: "1.5", "error", null, "2" sums to 3.5.
		double dSum = 0.0;
		if (vals == null) {
			return dSum;
		}

		for (int i = 0; i < vals.size(); i++) {
			Object value = vals.get(i);
			if (value == null || value.toString().equals("error")) {
				System.out.println(" " + i);
			}
			if (value != null && !(value.toString().equals("error"))) {
				dSum += Double.parseDouble(value.toString());
			}
		}
		return dSum;
	}

	// test function
	public static void main(String args[]) {
		DockingDVTopicView topic = new DockingDVTopicView(null, null, null,
				null);
		topic.getTableHeader();
	}

	/**
	 * initMMIRefreshParams passes a station id here, which is looked up under the "DVSTA"
	 * category.
	 */
	public List getDVDataSrcList(String dvId) {
		return DvTopicdata.getDVDataSrc("DVSTA", dvId);
	}

	/**
	 * Each data row holds a parameter index and a value string; refreshIndex turns the index into
	 * a column and slot, and the value is stored there. Then every column's sum is rewritten in
	 * row 0. Any exception stops the whole refresh.
	 */
	public void receivedMMIData(Vector data, Vector vIndex,
			Vector vInfoObject, MMIRefresher refresher) {
		try {
			if (data == null || data.isEmpty() || this.defaultMMIRefresher == null) {
				return;
			}
			// When TopicUtil rejects the data, only the refresher is stopped; the runner field is
			// left unchanged.
			if (!TopicUtil.checkReturnedData(data)) {
				defaultMMIRefresher.stopGetBOBData();
				return;
			}
			for (int i = 0; i < data.size(); i++) {
				Vector vData = (Vector) data.get(i);
				int vIndexEle = Integer.parseInt(vData.get(0).toString());
				String val = (String) vData.get(1);
				DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex
						.getDataIndex(vIndexEle);
				Vector v = (Vector) dataMap.get(dataIndex.getSetIndexInteger());
				v.set(dataIndex.getIndex(), val);
			}
			List keyList = refreshIndex.getSizeMapKeySet();
			for (int i = 0; i < keyList.size(); i++) {
				Integer key = (Integer) keyList.get(i);
				double dSum = getSumValues((Vector) dataMap.get(key));
				// The column index used here is the same position key that the slot vectors are
				// stored under in dataMap.
				_table.setValueAt(new Double(dSum), 0, key);
			}
			// 刷新所有数据
			_table.repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
			stopRefreshData();
		}

	}

	public void receivedMMIAllData(Vector data, Vector vIndex,
			Vector vInfoObject, MMIRefresher refresher) {
		// Full data is handled the same way as an update; the index, info and refresher arguments
		// are dropped.
		receivedMMIData(data, null, null, null);
	}

	public void reportException(MidLayerAccessException exception,
			Vector vRefreshParam, Vector vInfoObject, MMIRefresher refresher) {

	}

	public void browserEventPerformed(BrowserEvent event) {
		super.browserEventPerformed(event);
		if (event.getEventType() == 2) {
		}
	}

	public void setTableRender() {
	}

	/**
	 * A live runner is interrupted so that its run() stops at the interrupted check; the new
	 * thread is then handed to RunnableSwingTask.
	 */
	public void startRefreshData() {
		// interrupt the previous runner before starting a new one

		if (runner != null && runner.isAlive()) {
			runner.interrupt();
		}
		runner = new Thread(this);
		RunnableSwingTask task = new RunnableSwingTask(runner);
		task.run();
	}

	/**
	 * Clearing both fields makes receivedMMIData discard any later delivery and lets
	 * startRefreshData begin from scratch.
	 */
	public void stopRefreshData() {
		if (runner != null) {
			runner.interrupt();
			runner = null;
		}
		if(defaultMMIRefresher!=null){
			defaultMMIRefresher.stopGetBOBData();
			defaultMMIRefresher = null;
		}
		
	}

	/**
	 * Converts the raw rows through keyParamIndex, which run() fills, so this is only meaningful
	 * after a run.
	 */
	public void receivedMMIAllData(Vector arg0) {
		receivedMMIAllData(DockingTopicElementView.toParamRows(arg0, keyParamIndex), null, null, null);
	}

	public void receivedMMIData(Vector arg0) {
		receivedMMIData(DockingTopicElementView.toParamRows(arg0, keyParamIndex), null, null, null);
	}

	public void reportException(MidLayerAccessException arg0) {
		
	}
}
