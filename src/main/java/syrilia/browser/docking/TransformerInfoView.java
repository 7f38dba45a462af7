/*
 * Docked table view that lists the open drawing's transformers with name, rated capacity, 1.4
 * times that capacity and a live load rate. getTransformerIds collects pairs of element id and
 * transformer key, either from transformer icons on a substation drawing or from every station on
 * a main wiring drawing. startRefreshData then runs this view on a background thread, which builds
 * the rows from real-time reads, registers one load-rate field per row and starts a
 * ViewDataRefresher that feeds values back through refreshData. rowHash and typeHash map each
 * subscription index to its row and column, and stopRefreshData ends both the thread and the
 * refresher.
 */
package syrilia.browser.docking;

import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.topics.TopicUtil;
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

public class TransformerInfoView extends DockingTableTopicView implements
		Runnable, ViewRefresherInterface {
	/**
	 * Real-time table names used to look up transformers and the stations that own them.
	 */
	private static String TABLE_XFMR = "transformerwinding", TABLE_ANALOG = "analog",
			TABLE_ST = "st";

	/**
	 * SUFFIX_ST and SUFFIX_FLOW are drawing file-name endings that decide how transformers are
	 * found, both here and when filtering dropped figures.
	 */
	private static String FIELD_DESCR = "describe", FIELD_PERCENT = "percent",
			FIELD_FULFIL_QUOTA = "fulfil_quota",// 额定容量
			FIELD_FULFIL_QUOTA_14 = "fulfil_quota_14",// 额定容量X1.4
			FIELD_EARTHING_MODE = "earthing_mode", FIELD_ALGPH = "algph",
			
			FIELD_FIGID = "figId",
			FIELD_ID = "id",
			SUFFIX_ST = ".fac.pic.g", SUFFIX_FLOW = ".lwc";
	
	
	/**
	 * mvanom is read once as the rated capacity, and p_rate is the field subscribed for live
	 * updates in the load-rate column.
	 */
	private static String FIELD_PMAX = "mvanom"; //额定容量
	private static String FIELD_P = "p_rate"; //主变负载率

	private Vector tableHeader = null;
	/**
	 * These are the same objects held in tableHeader, so tableHeader.indexOf on one of them gives
	 * that column's position.
	 */
	private RTDBAttribute rtdDescr,rtdPercent,rtdFulFilQuota,rtdQuota14, rtdEarthingMode,trdFigId;
	
	/**
	 * Thread running run(); it is interrupted and cleared by stopRefreshData.
	 */
	private Thread runner = null;

	/**
	 * RefreshItem pairs of figure id and transformer key. getTransformerIds rebuilds this list and
	 * initRefreshParams reads it.
	 */
	private ArrayList transformerIds = new ArrayList();

    /**
     * Maps a table id to the record linkages to subscribe; run stores the transformer table's list
     * here before handing the map to ViewDataRefresher.
     */
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
	private Vector tableData = new Vector();
	/**
	 * rowHash and typeHash share keys: the decimal position at which a record linkage was added,
	 * for example "0" for the first. refreshData uses these keys to find the row and column to
	 * update.
	 */
	private HashMap rowHash = new HashMap();
	private HashMap typeHash = new HashMap();
	
	DBlinkage db = null;
	private String currentContext;
	
	/**
	 * Handle returned by RTDBOpen for the current context and app, used by getXfmrInfo.
	 */
	String dbid = null;
	
	

	public TransformerInfoView(IBrowser browser) {
		this("变压器信息", null, null, browser);
	}

	/**
	 * Opens the real-time database for the current context and app and registers this view for
	 * drops. On a drawing that isCanShowAll accepts, it also starts loading, so the refresh thread
	 * may be running before the constructor returns.
	 */
	public TransformerInfoView(String title, Icon icon,
			Component component, IBrowser browser) {
		super(title, icon, component, browser);
		currentContext = browser.getContextManager()
				.getCurrentContext().getContextName();
		String currentAppName = browser.getContextManager()
			.getCurrentApp().getAppName();
		dbid = DataClient.RTDBOpen(currentContext, currentAppName, null);
		
		if (browser != null)
			browser.registorDropReceiver(this);
		getAllTransInfoInSt();
	}

	/**
	 * Built once. Columns in order are figure id, name, load rate, rated capacity and 1.4 times
	 * rated capacity, at indices 0 to 4.
	 */
	protected Vector getTableHeader() {
		if (tableHeader == null) {
			tableHeader = new Vector();
			
			tableHeader.add(trdFigId = new RTDBAttribute(FIELD_FIGID,FIELD_FIGID, 1, "char",30,0, false, FIELD_FIGID));
			
			tableHeader
					.add(rtdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_XFMR,
							1, "char", 51,
							1, false, "变压器名称"));
			
			tableHeader
			        .add(rtdPercent = new RTDBAttribute(FIELD_P, TABLE_XFMR,
			                3, "float", 51,
			                0, false, "主变负载率"));
			
			tableHeader
					.add(rtdFulFilQuota = new RTDBAttribute(FIELD_PMAX,
							TABLE_XFMR, 3, "float", 200,
							0, false, "额定容量"));
			tableHeader.add(rtdQuota14 = new RTDBAttribute(FIELD_FULFIL_QUOTA_14,
					TABLE_XFMR, 3,//1.4倍
					   "float", 200, 0, false, "额定容量的1.4倍"));
		}
		return tableHeader;
	}

	/**
	 * Only rebuilds transformerIds from the given figures. Rows are produced later by
	 * initRefreshParams into tableData, not into this returned vector.
	 */
	public Vector getTableData(ArrayList list) {
		getTransformerIds(list);
		return new Vector();
	}

	/**
	 * Scans every linkage and, on an id match, stores that linkage in db. It builds a key from its
	 * first record linkage's table and record ids, with 0 in the middle part. The scan does not
	 * stop, so a later match overwrites an earlier one; with no match or no record linkage, the
	 * fixed default string is returned.
	 */
	public String getRecordName(long id) {
		String reocrdId = "117375065288344167";
		ArrayList dblinkageList = browser
				.get_All_DBLinkages();
		for (int i = 0; i < dblinkageList.size(); i++) {
			DBlinkage linkage = (DBlinkage) dblinkageList.get(i);
			if (linkage.getId() == id) {
				db = linkage;
				Vector recordLinkages = linkage.getDBRecordlinkageList();
				if (recordLinkages.size() != 0) {
					DBRecordlinkage re = (DBRecordlinkage) recordLinkages
							.get(0);
					reocrdId  = new KeyID(re.getTableID(),
							(short) 0, re.getRecordID()).getKeyID();
				}
			}
		}
		return reocrdId;
	}

	/**
	 * Synchronised with initRefreshParams, so the list is not rebuilt while rows are built from
	 * it. A file name ending in neither suffix leaves the list empty.
	 */
	private synchronized void getTransformerIds(ArrayList figs) {
		//清除原有的数据
		transformerIds.clear();
		String FileName = browser.getFileInfo().getFileName();
		if (FileName.endsWith(SUFFIX_ST))
		{//如果是变电所接线图，直接获取两卷或三卷变压器的ID
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				// Figures with shape id 112 whose icon type name is one of the two transformer
				// names qualify. Each key such a figure carries becomes one item, and contains
				// skips an exact repeat; two figures sharing key 5 still give two items because
				// their figure ids differ.
				if (fig.getShapeID() == 112&&((((FigIcon)fig).getIconType().getType_name().equals("两卷变压器"))||(((FigIcon)fig).getIconType().getType_name().equals("三卷变压器")))) {
					ArrayList keysVector = fig.getKeysList();
					for (Iterator iterator = keysVector.iterator(); iterator.hasNext();) {
						long key = ((Long) iterator.next()).longValue();
						RefreshItem tmp = new RefreshItem(fig.getId(), String.valueOf(key));
						if (!transformerIds.contains(tmp))
							transformerIds.add(tmp);
					}
				}
			}	
		}
		//如果为电气主接线图时，需要根据变电所ID获取该变电所下的变压器ID
		else if (FileName.endsWith(SUFFIX_FLOW)){
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if (fig.getStationInfo() != null){
					String stationId = fig.getStationInfo().getStationId();
					//根据变电所ID获取该变电所下的变压器ID
					Vector xfmrVector = TopicUtil.getOoData(new String[]{ FIELD_ID },
							TABLE_XFMR, TABLE_ST, FIELD_ID,stationId);
					for (int j = 0; j < xfmrVector.size(); j++) {
						RefreshItem tmp = 
							new RefreshItem(fig.getId(),((Vector)xfmrVector.get(j)).get(0).toString());
						transformerIds.add(tmp);
					}
				}
			}	
		}
	}

	/**
	 * With an empty list nothing starts and the table keeps its previous contents; otherwise run()
	 * starts on a new thread.
	 */
	public void startRefreshData() {
		if (transformerIds.size() == 0)
			return;
		runner = new Thread(this);
		runner.start();
	}

	public void run() {
		//初始化刷新参数，注意tableData已经被填充
		Vector recordLinkages = initRefreshParams();
		
		// Checked after setup, so a stopRefreshData() call during setup prevents the subscription
		// from starting.
		if (Thread.interrupted())
			return;
		//构建新的消息，开始刷新数据
		ContextManager contextManager = browser
				.getContextManager();
		MMIInformation info = null;
		KeyID keyID = null;
		String currentContextName = contextManager.getCurrentContext()
				.getContextName();
		String setName = browser.getFileInfo().getSetName();
		String FileName = browser.getFileInfo().getFileName();
		int cycle = browser.getFlushCycle();
		// The flush cycle is clamped to 1 to 30: for example, 0 becomes 1 and 45 becomes 30.
		if (cycle < 1)
			cycle = 1;
		if (cycle > 30)
			cycle = 30;
		String currentAppName = contextManager.getCurrentApp().getAppName();

		//设置MMIInformation
		info = new MMIInformation();
		info.setDomain("local");
		info.setAppName(currentAppName);

		// A fresh call id is allocated on each run, so each restart sends a new subscription
		// request.
		info.setCallID(MMITool.allocCallID());
		info.setCommand((byte) 1);
		info.setPicName(FileName);
		info.setSetName(setName);
		info.setSysName(currentContextName);
		info.setFlushCycle(cycle);
		// Only the transformer table's linkages are subscribed. Their order matches the rowHash
		// keys, because each key is the linkage's position in this list.
		tableName_recordLinkages.put(IDTool.getTableID(TABLE_XFMR),
				recordLinkages);
		// Kept in the inherited viewDataRefresher field so that refreshData and stopRefreshData
		// can stop it. A LocatorException on start is only printed.
		viewDataRefresher = new ViewDataRefresher(info,
				tableName_recordLinkages, this);
		try {
			viewDataRefresher.start();
		} catch (LocatorException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * 初始化刷新参数，同时初始化刷新时要填充的表格数据，限制数据列不需要刷新
	 * 
	 * @return Vector
	 */
	private synchronized Vector initRefreshParams() {
		// Runs one at a time, and getTransformerIds waits for the run in progress, which a
		// stopRefreshData ends at its next transformer.
		//首先清除原有数据
		tableData.clear();
		//清除原有的实时库信息
		tableName_recordLinkages.clear();
		//重置表格行及刷新参数的对应关系
		rowHash.clear();
		typeHash.clear();
		//将要刷新的参数列表
		Vector recordLinkages = new Vector();
		browser.getContextManager().getCurrentContext().getContextName();
		//逐个处理选择的变压器IDS
		for (int i = 0; i < transformerIds.size() && !Thread.currentThread().isInterrupted(); i++) {
			//新建的表格行
			Vector tableRow = new Vector();
			//设置填充列的数量（与表头行列数相一致）
			tableRow.setSize(getTableHeader().size());
			//获取当前要刷新的某个变压器ID
			RefreshItem item = (RefreshItem)transformerIds.get(i);
			//根据变压器ID获取变压器名称及额定容量
			String[] xfmrInfo = getXfmrInfo(item.getItemValue());
			// Transformers whose name and rated capacity can't both be read, or whose name or
			// capacity is empty, get no row.
			if (xfmrInfo.length<2) continue;
			// An empty name or an empty capacity also skips the transformer.
			if (xfmrInfo[0].length()<=0) continue;
			if (xfmrInfo[1].length()<=0) continue;
			//获取额定容量X1.4的值
			double k = 1.4d;
			// The capacity text must parse as a float; for example, "100" gives 140.0 for the 1.4
			// column.
			Float fulFilQuota = Float.parseFloat(xfmrInfo[1]);
			float rate14 = (float)(fulFilQuota * k);
			//设置图形ID值
			tableRow.set(tableHeader.indexOf(trdFigId),String.valueOf(item.getFigId()));
			//设置变压器名称
			tableRow.set(tableHeader.indexOf(rtdDescr), xfmrInfo[0]);
			//设置额定容量
			tableRow.set(tableHeader.indexOf(rtdFulFilQuota),xfmrInfo[1]);
			//设置额定容量X1.4
			tableRow.set(tableHeader.indexOf(rtdQuota14), String.valueOf(rate14));
			// A row is kept only when its load-rate subscription was added, that is, when the
			// transformer key is not blank and not the text null.
			int j = 0;
			//根据变压器ID添加刷新参数
			j += addRefreshParam(tableRow, TABLE_XFMR, item.getItemValue(),
					FIELD_P,tableHeader.indexOf(rtdPercent),recordLinkages);//负载率
			if (j > 0)
				tableData.add(tableRow);
		}
		//创建表格，已停止的不创建
		if (!Thread.currentThread().isInterrupted()) {
			// The table is created from the shared tableData vector itself, not a copy, so later
			// changes to rows show up in it.
			RunnableSwingTask.runSwingTask(new Runnable() {
				public void run() {
					createDockingTopicTable(getTableHeader(), tableData);
				}
			}, 0);
		}
		return recordLinkages;
	}

	/**
	 * Returns {name, rated capacity} as strings only when the query gives exactly two values.
	 * Otherwise it returns an empty array, which initRefreshParams skips.
	 */
	private String[] getXfmrInfo(String xfmrId){
		Vector retData = TopicUtil.getData(dbid, TABLE_XFMR,new String[]{FIELD_DESCR,FIELD_PMAX},FIELD_ID,xfmrId);
		if ((retData!=null)&&(retData.size()==2)){
			return new String[]{retData.get(0).toString(),retData.get(1).toString()};
		}
		else return new String[]{};
	}
	
	/**
	 * 添加刷新参数
	 * 
	 * @param row
	 *            Vector
	 * @param tableName
	 *            String
	 * @param recordValue
	 *            String
	 * @param fieldName
	 *            String
	 * @param columnIndex
	 *            int
	 * @param recordLinkages
	 *            Vector
	 * @return int
	 */
	private int addRefreshParam(Vector row, String tableName,
			String recordValue, String fieldName, int columnIndex,
			Vector recordLinkages) {
		// A blank key, a null key or the text "null" adds nothing and returns 0. Otherwise the key
		// is the number of linkages added before this one, so the third one added gets "2". The
		// linkage carries the record id and a single field id for fieldName in tableName.
		if ((recordValue == null) || recordValue.equalsIgnoreCase("null")
				|| recordValue.trim().length() == 0)
			return 0;
		String key = "" + recordLinkages.size();
		rowHash.put(key, row);
		typeHash.put(key, new Integer(columnIndex));
		KeyID keyID = new KeyID(recordValue);
		DBRecordlinkage re = new DBRecordlinkage();
		re.setRecordID(keyID.getRecordID());
		DBfieldlinkage field = new DBfieldlinkage();
		field.setFieldID(IDTool.getAttrID(fieldName, tableName));
		re.getDbFieldLinkage().add(field);
		recordLinkages.add(re);
		return 1;
	}

	/**
	 * Each received element is a vector of subscription key, value text and field name; the key
	 * leads back to the row and column stored by addRefreshParam.
	 */
	public void refreshData(Vector allReceiveData) {
		if (allReceiveData == null || allReceiveData.isEmpty())
			return;

		 // If checkReturnedData rejects the batch, the subscription is stopped and the table is
		 // left unchanged.
		 if (!TopicUtil.checkReturnedData(allReceiveData)) {
			 //取消刷新
			 viewDataRefresher.stop();
			 return;
		 }
		try {
			//根据接收到的数据进行刷新
			for (int i = 0; i < allReceiveData.size(); i++) {
				Vector receiveData = (Vector) allReceiveData.get(i);
				String key = (String) receiveData.get(0);
				String value = (String) receiveData.get(1);
				String fieldName = (String) receiveData.get(2);
				String keyID = "";
				Vector row = (Vector) rowHash.get(key);
				Integer type = (Integer) typeHash.get(key);
				int pos = -1;
				if (type != null)
					pos = type.intValue();
				// An unknown key gives pos -1 and is skipped before row is used; row.size() is the
				// header width.
				if (pos < 0 || pos >= row.size())
					continue;
				// The view position is used only to look up the column identifier for value
				// conversion; the model is updated at pos.
				int columnIndex = _table.convertColumnIndexToView(pos);
				// The table was created from tableData, so this is the row's index in that data.
				int rowIndex = tableData.indexOf(row);
				
				//负载率的计算需要额定容量
				Float flFulFilQuota = Float.parseFloat((String) row.get(tableHeader.indexOf(rtdFulFilQuota)));
				
				if (rowIndex < _table.getRowCount()) {
					Object tmpValue = null;
					// The text "error" leaves the cell null.
					if (value.equals("error") == false) {
						tmpValue = CustomUtilities
								.convertDBValue(value, _table.getColumnIdentifier(columnIndex));
					}
					//负载率需要转换
					if (tmpValue instanceof Double) {
						tmpValue = new Double(
						        ((Double) tmpValue) / flFulFilQuota);
					}
					// Both the table model and the row vector get the new value.
					_model.setValueAt(tmpValue, rowIndex, pos);
					row.set(pos, tmpValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			//取消刷新过程
			stopRefreshData();
		}
		_table.repaint();
	}

	/**
	 * Null gives 0.0; otherwise the value's text is parsed and multiplied by 1.4, so "50" gives
	 * 70.0.
	 */
	private Object getQuota14Value(Object fpValue){
		if (null == fpValue){
			return new Double(0);
		}
		return new Double(new Double(fpValue.toString()).doubleValue() * 1.4);
	}	
	/**
	 * 设置表格列绘制器
	 */
	public void setTableRender() {
		for (int i = 0; i < _table.getColumnCount(); i++)
			_table.getColumn(_table.getColumnIdentifier(i)).setCellRenderer(
					protectCellRenderer);
	}

	/**
	 * Both references are cleared, so a second call does nothing and the next startRefreshData
	 * creates a new thread.
	 */
	public void stopRefreshData() {
		if (runner != null) {
			runner.interrupt();
			runner = null;
		}

		if (viewDataRefresher != null) {
			viewDataRefresher.stop();
			viewDataRefresher = null;
		}
	}

	    /**
	     * 浏览器事件：模式切换时重新获取并刷新变压器信息
	    */
	    public void browserEventPerformed(BrowserEvent browserevent) {
		super.browserEventPerformed(browserevent);
		int branchId = browserevent.getEventType();
		// Event type 2 rebuilds the transformer list and starts a new refresh, still only on
		// drawings that isCanShowAll accepts.
		if (branchId == 2) {
		getAllTransInfoInSt();
		}
	
		}
	    
		/**
		 * Uses the selected figures when there are any, otherwise every visible figure.
		 */
		private void getAllTransInfoInSt() {
			if(isCanShowAll()){
				ArrayList figList = browser.getSelectedFigs();
				if(figList.isEmpty()){
					figList = browser.getAllVisibledFigs();
				}
				this.getTransformerIds(figList);
				this.startRefreshData();
			}
		}
	    
		/**
		 * 判断当前图形是否为厂站图，是则显示全部变压器信息
		 */
		private boolean isCanShowAll(){
			// True when the drawing's file type has the same sub type as FAC_PIC_TYPE.
			return (FileType.getFiletype(browser.getFileInfo().getFileName()).getSubType().equals(FileType.FAC_PIC_TYPE.getSubType()));
		}
		
		/**
		 * 实现与图形工区之间的拖动操作（只针对“变电所接线图”和“电气主接线图”）
		 * 
		 */
		public void drop(DropTargetDropEvent e) {
			// A drop with no usable figures is left unaccepted. Figures not already in _figList
			// are appended, and the table is reloaded once if any were added; the drop is then
			// completed and the drawing redrawn.
			ArrayList dragFigs = getDragFigs(e);
			ArrayList usefulDragFigs = filterAvailableFigs(dragFigs);
			if (usefulDragFigs.isEmpty()) {
				return;
			}
			e.acceptDrop(DnDConstants.ACTION_COPY);
			boolean flag = false;
			if (usefulDragFigs != null)
				for (int i = 0; i < usefulDragFigs.size(); i++) {
					Fig fig = (Fig) usefulDragFigs.get(i);
					if (!TopicUtil.contains(_figList, fig)) {
						_figList.add(fig);
						flag = true;
					}
				}
			if (flag)
				reloadTable();
			e.dropComplete(true);
			browser.redrawAndRepaint();
		}
		
		 /**
		  * 过滤出可以拖入本插件的有效图元。
		  * @param figs ArrayList：原始的来自拖动操作的图元列表
		  * @return ArrayList：过滤出来的有效图元清单
		  */
		public ArrayList filterAvailableFigs(ArrayList figs){
			ArrayList usefulDragFigs = new ArrayList();
			//取得当前图形的名称
			String FileName = browser.getFileInfo().getFileName();		
			for (int i = 0; i < figs.size(); i++) {
				// Each dragged entry is a Long figure id, resolved to its figure through
				// getDragFig.
				Fig fig = getDragFig((Long) figs.get(i));
				
				if (FileName.endsWith(SUFFIX_ST) && fig instanceof FigIcon)	
					//如果是变电所接线图,允许拖动icon,比如变压器等
					usefulDragFigs.add(fig);
				else if (FileName.endsWith(SUFFIX_FLOW) && 
						fig.getStationInfo() != null)
					//如果为电气主接线图,只允许变电站
					usefulDragFigs.add(fig);
			}
			return usefulDragFigs;
		}
	// 单元格绘制器：额定容量、1.4倍额定容量及负载率列的值经转换后显示，所有单元格居中。
	public DefaultTableCellRenderer protectCellRenderer = 

	new DefaultTableCellRenderer() {

		public Component getTableCellRendererComponent


		(JTable table, Object value,

				boolean isSelected, boolean hasFocus, int row, int column) {

			JLabel renderer = (JLabel)super.getTableCellRendererComponent

			 (table, value, isSelected, hasFocus, row, column);

			// Compares the view column with each header index minus one, so rated capacity at
			// header index 3 matches view column 2.
			if (column == (tableHeader.indexOf(rtdFulFilQuota)-1)
							|| column == (tableHeader.indexOf(rtdQuota14)-1)
							|| column == (tableHeader.indexOf(rtdPercent)-1)
							) {

				// The value's text is passed to translate with 2, and its result replaces the
				// label text.
				String str = TopicUtil.translate(String.valueOf(value), 2);

				renderer.setText(str);

			}

			renderer.setHorizontalAlignment(SwingConstants.CENTER);

			// Returns this, which is the same label the superclass call configured.
			return this;

		}

	};

}
