/*
 * Shows overload log entries from a realtime database as an eight-column table that refreshes
 * every five seconds. getData reads the rows, filters them using MemoryData name lookups and an
 * exclusion list, and stores the result of combineData in the shared data field. resetData then
 * copies data into the table model, adds blank rows to fill the panel height, and sets column
 * widths from the panel width. The constructor runs getData and resetData once and starts a timer.
 * Each timer tick runs getData on the timer thread and posts resetData to the Swing event thread.
 * A resize also reruns resetData.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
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

/**
 * 断面潮流越限信息总浏
 */
public class OvrlogPanel extends EmbeddablePanel{

	private static final long serialVersionUID = -4764322759016699739L;
	private Color headerBgColor = new Color(0, 36, 49);
	private Color headerFgColor = Color.WHITE;
	private Font headerFont = new Font("仿宋", Font.BOLD, 30);
	private Color tableBgColor = new Color(0, 36, 49);
	private  Color tableFgColor = Color.WHITE;
	private  Font tableFont = new Font("仿宋", Font.PLAIN, 25);
	
	private Color gridColor = new Color(1, 157, 218);
	/**
	 * Used as the table name when getStationName queries the scada substation table.
	 */
	private static final String SUBSTATION = "substation";// 厂站
	@SuppressWarnings("unused")
	private static final String ACLINEEND = "aclineend";// 线路
	@SuppressWarnings("unused")
	private static final String POWERTRANSFORMER = "powertransformer";// 变压器
	@SuppressWarnings("unused")
	private static final String GENERATINGUNIT = "generatingunit";// 发电机组
	@SuppressWarnings("unused")
	private static final String BUSBARSECTION = "busbarsection";// 母线
	@SuppressWarnings("unused")
	private static final String SECINFO = "secinfo";// 断面

	int rowNum = 1;

	/**
	 * initUI and resetData look up columns by these exact header strings. The order must match the
	 * eight cells built by combineData, and DataComparator reads index 6, the max load rate
	 * column.
	 */
	private Object[] columnIdentifiers = {"厂站名称", "设备名称", "越限类型", "初始值", "最大值",
			"正常限值", "最大负载率", "最大开断设备" };
	

	
	public Object[] getColumnIdentifiers() {
		return columnIdentifiers;
	}


	/**
	 * Only replaces the field. initUI already copied the array into the model during construction,
	 * so a later call leaves the visible headers unchanged.
	 */
	public void setColumnIdentifiers(Object[] columnIdentifiers) {
		this.columnIdentifiers = columnIdentifiers;
	}


	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Holds the latest sorted rows from combineData. getData writes it on the constructing thread
	 * and on the timer thread, and resetData reads it on the event thread. It stays null until the
	 * first getData.
	 */
	private Vector<Vector<String>> data = null;
	private JTable table;
	/**
	 * Null when no refresher is running; stopRefresher resets it to null.
	 */
	private Timer timer = null;
	
	public OvrlogPanel(){
		initUI();
	}
	
	/**
	 * MemoryData.init must come before getData because the filtering depends on its name lookups.
	 * The first getData and resetData calls fill the table before the timer starts. The timer's
	 * first run is scheduled for the current time, so the data loads again right away.
	 */
	private void initUI(){
		/*初始化内存数据并创建表格*/
		MemoryData.init();
		table = new JTable(model);
		model.setColumnIdentifiers(columnIdentifiers) ;
		/*设置表格渲染器*/
		table.getColumn("厂站名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("设备名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("越限类型").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("初始值").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("最大值").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("正常限值").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("最大负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("最大开断设备").setCellRenderer(new AlarmStyleCellRenderer());
		// A disabled JTable does not let users select or edit cells, so the table is display-only.
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setBackground(new Color(6, 86, 74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(true);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(true);
		// The header uses the same renderer as the cells. The header renderer gets row -1, so
		// (-1+1)%2 is 0 and the header takes the darker even-row colour.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// resetData also divides by 45 when it counts padding rows, so this height and that
		// constant must stay equal.
		table.setRowHeight(45);

		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(tableBgColor);
		pane.setBackground(tableBgColor);
		pane.getVerticalScrollBar().setBackground(tableBgColor);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setLayout(new BorderLayout());
		add(pane, BorderLayout.CENTER);
		long startTime = System.currentTimeMillis();
		getData();
		resetData();
		// 设置刷新定时器
		startRefresher();
		// A resize changes both the number of blank padding rows and the column widths, so
		// resetData runs again.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	/**
	 * 设置数据承载表格每列的宽度
	 */
	private void setColumnWidth(){
		TableColumn stationColumn = table.getColumnModel().getColumn(0);
		TableColumn equCloumn = table.getColumnModel().getColumn(1);
		TableColumn typeColumn = table.getColumnModel().getColumn(2);
		TableColumn initValColumn = table.getColumnModel().getColumn(3);
		TableColumn maxValColumn = table.getColumnModel().getColumn(4);
		TableColumn lmtColumn = table.getColumnModel().getColumn(5);
		TableColumn pcntColumn = table.getColumnModel().getColumn(6);
		TableColumn maxEquCol = table.getColumnModel().getColumn(7);
		
		/*窗体总宽度*/
		int panelWidth = this.getWidth();
		/*初始化表格宽度*/
		double stationWidth = panelWidth * 0.10;
		// The eight fractions add up to 1.0 of the panel width. For a 640 px panel, the casts give
		// 64, 153, 64, 51, 51, 64, 64 and 128, which total 639 because of truncation. If the panel
		// has width 0 before layout, every column gets 0.
		double equWidth = panelWidth * 0.24;
		double typeWidth = panelWidth * 0.10;
		double initValWidth = panelWidth * 0.08;
		double maxValWidth = panelWidth * 0.08;
		double lmtWidth = panelWidth * 0.10;
		double pcntWidth = panelWidth * 0.1;
		double maxEquWidth = panelWidth * 0.20;
		
		setColumenWidthImpl(stationColumn, (int)stationWidth);
		setColumenWidthImpl(equCloumn, (int)equWidth);
		setColumenWidthImpl(typeColumn, (int)typeWidth);
		setColumenWidthImpl(initValColumn, (int)initValWidth);
		setColumenWidthImpl(maxValColumn, (int)maxValWidth);
		setColumenWidthImpl(lmtColumn, (int)lmtWidth);
		setColumenWidthImpl(pcntColumn, (int)pcntWidth);
		setColumenWidthImpl(maxEquCol, (int)maxEquWidth);
	}
	
	/**
	 * 重置数据表指定列的宽度
	 * @param column
	 * @param width
	 */
	private void setColumenWidthImpl(TableColumn column, int width){
		// Marking the column as being resized makes JTable's layout keep the new width and adjust
		// the other columns, instead of recomputing all widths from the preferred widths.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}

	/**
	 * No configuration panel is offered; callers get null.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	public float getScaleX() {
		// Both scale getters report 0, and the scale, transform, image size and property setters
		// below do nothing, so they have no effect on this table.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void initPanelEveryTime() {
		
	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
		
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void setProperties(ObjectProperties op) {
		
	}

	public void setProperty(String key, Object newValue) {
		
	}

	@Override
	public void setScale(float scaleX, float scaley) {
		
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}

	@Override
	public void startRefresher() {
		// Each call creates a new Timer, but the field keeps only the newest one. Call
		// stopRefresher before starting again.
		timer = new Timer();
		// Timer.schedule with a period uses fixed delay: the first run is now, and each later run
		// starts 5000 ms after the previous run was scheduled.
		timer.schedule(new RefreshTask(), new Date(), 5 * 1000);// 5秒刷一次
	}

	@Override
	public void stopRefresher() {
		// Cancelling lets a task that is already running finish. Setting the field to null makes
		// repeated calls do nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 将查询后的结果再进行处理后缓存
	 */
	@SuppressWarnings({ "null", "unused" })
	private void getData() {
		// FromDB
		Vector<String> types = new Vector<String>();
		// Starts as an empty vector, so if the read throws, the loop below sees zero rows and data
		// becomes empty.
		Vector<Vector<DataUnit>> result_netca_ems = new Vector<Vector<DataUnit>>();
		// The field order fixes the row indices used later: 0 station id, 1 device id, 2 type, 3
		// initial value, 4 max value, 5 limit, 6 max load rate, 7 max breaking device id, 8 id.
		// combineData reads indices 0 to 7.
		types.add("stid");
		types.add("devid");
		types.add("type");
		types.add("initval");
		types.add("maxval");
		types.add("lmt");
		types.add("maxpcnt");
		types.add("maxdevid");
		types.add("id");
			try {
				
				// A failed read prints the stack trace and leaves the rows empty.
				result_netca_ems = DataClient.RTDBRead("local,realtime,pas_netca,null",
						"ovrlog_netca_ems", types);
				
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
		
		long startTime = System.currentTimeMillis();
		
		Vector<Vector<DataUnit>> realTimeData_netca_ems = result_netca_ems;
		// Station names on this list are excluded. Each entry is six characters long, which is why
		// the max device name's first six characters are compared with the list below.
		List<String> gubjectList = new ArrayList<String>();
		gubjectList.add("山东.彭村站");
		gubjectList.add("山东.潞城站");
		gubjectList.add("山东.辛安站");
		gubjectList.add("山东.蔺河站");
		gubjectList.add("山东.洹安站");
		gubjectList.add("山东.武邑站");
		gubjectList.add("山东.辛集站");
		gubjectList.add("山东.清苑站");
		gubjectList.add("山东.沧西站");
		gubjectList.add("山东.黄骅站");
		gubjectList.add("山东.板桥站");
		gubjectList.add("山东.沧东站");
		
		Vector<Vector<DataUnit>> realTimeData = new Vector<Vector<DataUnit>>();
		List<Vector<DataUnit>> targetList = new ArrayList<Vector<DataUnit>>();
		for(int i =0;i < realTimeData_netca_ems.size();i++){
			/*跳过未知厂站及排除列表中的厂站*/
			if(MemoryData.getStationName(realTimeData_netca_ems.get(i).get(0).toString()) == null)
				continue;
			// A row is skipped when its station id has no name in MemoryData or when the name is
			// on the exclusion list. A type value that is not numeric makes Integer.valueOf throw
			// out of getData.
			if(gubjectList.contains(MemoryData.getStationName(realTimeData_netca_ems.get(i).get(0).toString())))
				continue;
			/*如果数据类型为 1:线路电流,2:变压器功率*/
			if(Integer.valueOf(realTimeData_netca_ems.get(i).get(2).toString()).equals(2)||
					Integer.valueOf(realTimeData_netca_ems.get(i).get(2).toString()).equals(1)){
				/*越限设备和最大开断设备名称*/
				String shortVal = MemoryData.getDeviceName(realTimeData_netca_ems.get(i).get(1).toString());
				// Index 1 is the overloaded device and index 7 is the max breaking device. Only
				// types 1 (line current) and 2 (transformer power) reach this point.
				String longVal = MemoryData.getDeviceName(realTimeData_netca_ems.get(i).get(7).toString());
				// A row takes this branch when it has a non-empty breaking device name and the
				// overloaded device name is not a busbar, contains "500" or ends in "线", and does
				// not occur anywhere inside the semicolon-joined string. Because of contains, a
				// name matching only part of that string is excluded too.
				if(longVal!=null && !"".equals(longVal) && shortVal!=null
						&& !shortVal.contains("母线") && (shortVal.contains("500") || shortVal.endsWith("线"))
						&& !"山东.万九Ⅱ线;山东.万九Ⅰ线;山东.万盐线;山东.九孤线;山东.盐孤线".contains(shortVal) )
					
				{
					// subSequence(0, 6) cuts the device name to the six-character station form,
					// for example "山东.彭村站…" becomes "山东.彭村站". A name shorter than six characters
					// throws here.
					if(!gubjectList.contains(MemoryData.getDeviceName(realTimeData_netca_ems.get(i).get(7).toString())
								.subSequence(0, 6).toString()))
						targetList.add(realTimeData_netca_ems.get(i));
				}else{
					// Rows that fail the name test are still kept when their breaking device id
					// maps to a prefit group name.
					if(MemoryData.getPrefitGroupName(realTimeData_netca_ems.get(i).get(7).toString())!=null)
						targetList.add(realTimeData_netca_ems.get(i));
				}
			}
		}
		realTimeData = new Vector<Vector<DataUnit>>(targetList);
		
		/*对数据进行综合*/
		data = combineData(realTimeData);
		
		
	}
	/**
	 * 数据加载至表格中
	 */
	private void resetData(){
		
		// Rows are removed from the last one down so the remaining indices stay valid during
		// removal.
		for (int i = model.getRowCount()-1; i >= 0; i--) {
			model.removeRow(i);
		}
		//设置 "厂站名称" 单元渲染
		table.getColumn("厂站名称").setCellRenderer(new AlarmStyleCellRenderer());
		//设置 "越限类型" 单元渲染
		table.getColumn("越限类型").setCellRenderer(new AlarmStyleCellRenderer());
		//设置 "初始值" 单元渲染
		table.getColumn("初始值").setCellRenderer(new AlarmStyleCellRenderer());
		//设置 "最大值" 单元渲染
		table.getColumn("最大值").setCellRenderer(new AlarmStyleCellRenderer());
		//设置 "正常限值" 单元渲染
		table.getColumn("正常限值").setCellRenderer(new AlarmStyleCellRenderer());
		//设置 "最大负载率" 单元渲染
		table.getColumn("最大负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("最大开断设备").setCellRenderer(new AlarmStyleCellRenderer());
		// Each combined row vector is passed straight to the model as one table row.
		for (int j = 0; j < data.size(); j++) {
			model.addRow(data.get(j));
		}
		// Integer division gives the number of blank rows that fit below the data. For example, a
		// 480 px height with 3 rows gives (480-135)/45 = 7. If the rows already overflow the
		// height, count is negative and no padding is added.
		int count = (this.getHeight() - model.getRowCount() * 45) / 45;
		for (int i = 0; i < count; i++) {
			// Padding rows have seven cells. DefaultTableModel extends each row to the column
			// count, so the eighth cell is null.
			Vector<String> dataRow = new Vector<String>();
			dataRow.add("");
			dataRow.add("");
			dataRow.add("");
			dataRow.add("");
			dataRow.add("");
			dataRow.add("");
			dataRow.add("");
			model.addRow(dataRow);
		}
		// Widths are applied after every refill so they follow the current panel width.
		this.setColumnWidth();

	}
	
	/**
	 * 将查询结果组合为表格行数据，并按最大负载率倒序排列
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> realTimeData) {

		Vector<Vector<String>> resultData = new Vector<Vector<String>>();
		List<Vector<String>> overlogList2 = new ArrayList<Vector<String>>();
		
		// A null input produces an empty, sorted result.
		if(null != realTimeData){
			
			String nodeNums = null;
			String maxNodeNums = null;
			String type = null;
			String sta_miNodeName = null;
			String devName = null;
			String maxDevName = null;
			for(Vector<DataUnit> item : realTimeData){
				nodeNums = String.valueOf(item.get(0));
				maxNodeNums = String.valueOf(item.get(1));
				type = String.valueOf(item.get(2));
				// Splitting on the dot keeps only the whole-number text, for example "123.75"
				// becomes "123". This truncates rather than rounds, and a value without a dot
				// stays as it is.
				String maxLoadF = String.valueOf(item.get(3).toString().split("\\.")[0]);
				String stdDvl = String.valueOf(item.get(4).toString().split("\\.")[0]);
				String staliDis = String.valueOf(item.get(5).toString().split("\\.")[0]);
				String cutDisLoadF = String.valueOf(item.get(6).toString().split("\\.")[0]);
				String miId = String.valueOf(item.get(7));
				Vector<String> combineRow = new Vector<String>();
				// 厂站名称
				if(MemoryData.getStationName(nodeNums) != null && MemoryData.getStationName(nodeNums).contains("山东."))
					sta_miNodeName = MemoryData.getStationName(nodeNums).substring(3, MemoryData.getStationName(nodeNums).length());
				else
					sta_miNodeName = MemoryData.getStationName(nodeNums);
				// The station name loses its first three characters when it contains "山东.", so
				// "山东.彭村站" is shown as "彭村站". Because the check uses contains, not startsWith, the
				// first three characters are removed wherever the prefix appears. A missing name
				// stays null.
				combineRow.add(sta_miNodeName);
				// 越限设备名称
				if (MemoryData.getDeviceName(maxNodeNums) != null && MemoryData.getDeviceName(maxNodeNums).contains("山东.")){
					devName = MemoryData.getDeviceName(maxNodeNums).substring(3, MemoryData.getDeviceName(maxNodeNums).length());
				} else {
					devName = MemoryData.getDeviceName(maxNodeNums);
				}
				combineRow.add(devName);
				// 类型
				/*
				 * type = 1:线路电流, 2:变压器功率, 3:发电机功率, 4:母线电压, 5:稳定断面,
				 */
				switch (Integer.valueOf(type)) {
				// An unmatched type adds no cell, which shifts the following values one column
				// left. getData only passes types 1 and 2.
				case 1:
					combineRow.add("线路电流");
					break;
				case 2:
					combineRow.add("变压器功率");
					break;
				case 3:
					combineRow.add("发电机功率");
					break;
				case 4:
					combineRow.add("母线电压");
					break;
				case 5:
					combineRow.add("稳定断面");
					break;

				default:
					break;
				}
				// Fields 3 to 6 fill the initial value, max value, normal limit and max load rate
				// columns. DataComparator sorts on the last of these, at index 6.
				combineRow.add(maxLoadF);
				combineRow.add(stdDvl);
				combineRow.add(staliDis);
				combineRow.add(cutDisLoadF);

				// 最大开断设备名称
				if (!miId.equals("0")) {
					// An id of "0" means there is no breaking device and gives a blank cell.
					// Otherwise the lookup tries the device name with its three-character prefix
					// removed, then the prefit group name, then the raw device name, which may be
					// null.
					if (MemoryData.getDeviceName(miId) != null
							&& MemoryData.getDeviceName(miId).contains("山东."))
						maxDevName = MemoryData.getDeviceName(miId).substring(3, MemoryData.getDeviceName(miId).length());
					else if (MemoryData.getPrefitGroupName(miId) != null)
						maxDevName = MemoryData.getPrefitGroupName(miId);
					else
						maxDevName = MemoryData.getDeviceName(miId);
					combineRow.add(maxDevName);
				} else {
					combineRow.add("");
				}
				overlogList2.add(combineRow);
			}
			
		}
		// Collections.sort is stable, so rows with equal load rates keep the order they came from
		// the query.
		Collections.sort(overlogList2, new DataComparator());
		resultData.addAll(overlogList2);
		return resultData;
	}
	
	/**
	 * 根据厂站id查询厂站名称
	 */
	private Vector<Vector<DataUnit>> getStationName(Vector<Vector<DataUnit>> result){
		
		//根据厂站id拼凑查询条件
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		// Builds one single-key condition row per station id and reads the "name" field from the
		// substation table. It returns null when the read throws.
		for(Vector<DataUnit> item : result){
			Vector<String> rowData = new Vector<String>();
			rowData.add(String.valueOf(item.get(0)));
			data.add(rowData);
		}
		//要查询的属性
		Vector<String> types	= new Vector<String>();
		types.add("name");
		Vector<Vector<DataUnit>> realTimeData = null;
		try {
			realTimeData = DataClient.RTDBRead("local,realtime,scada,null", 
					SUBSTATION, data, types);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return realTimeData;
	}

	/**
	 * 执行查询
	 * @param types 查询类型
	 * @param tableName 表名
	 * @param regExp 查询的cim内容
	 * @return
	 */
	private String execute(Vector<String> types, String tableName, String regExp){
		
		//返回的结果
		Vector<Vector<DataUnit>> result = null;
		// Reads the table filtered by regExp and returns the string form of the first result row,
		// so the query must match at least one row.
		try {
			result = DataClient.RTDBRead("local,realtime,scada,null", 
					tableName, regExp, types);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		return String.valueOf(result.get(0));
	}
	/**
	 * 模拟测试
	 * @param args
	 */
	public static void main(String[] args) {
		// The constructor starts the refresh timer on a non-daemon thread, and EXIT_ON_CLOSE ends
		// the process when the window closes.
		JFrame jf = new JFrame();
		jf.setSize(new Dimension(640, 480));
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setLayout(new BorderLayout());
		jf.setContentPane(new OvrlogPanel());
		jf.setVisible(true);
	}
	
	/**
	 * 单元格显示为告警样式
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 8667355587889379595L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Foreground and centring are forced on every call, which overrides the selection
			// colours. Row 0 gives (0+1)%2 = 1 and takes the lighter odd colour; row 1 takes the
			// darker even colour.
			this.setForeground(Color.white);
			this.setHorizontalAlignment(CENTER);
			//设置奇数行与偶数行的颜色
			if ((row + 1) % 2 == 0) {
				this.setBackground(new Color(1, 3, 28));
			} else {
				this.setBackground(new Color(8, 11, 66));
			}
			return this;
		}
	}
	
	/**
	 * 单元格显示为告警样式 (设备负荷名称)
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Same alternating scheme as AlarmStyleCellRenderer, but with a yellow foreground on
			// two green backgrounds.
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				this.setBackground(new Color(6, 86, 74));
			} else {
				this.setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	/**
	 * 单元格显示为告警样式 (设备负荷名称)
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = -2204793963386195317L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Same as AlarmMeasureCellRenderer, except the foreground is white.
			this.setForeground(new Color(255, 255, 255));
			this.setHorizontalAlignment(CENTER);
			if ((row + 1) % 2 == 0) {
				this.setBackground(new Color(6, 86, 74));
			} else {
				this.setBackground(new Color(6, 48, 31));
			}
			return this;
		}
	}
	
	/**
	 * 单元格显示为越限管理图形化样式
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = -1427942083837846303L;
		/**
		 * One DegreeValuePanel serves every cell and is reconfigured on each call, following the
		 * usual Swing practice of reusing renderers.
		 */
		private DegreeValuePanel panel;
		
		public OverLimitCellRenderer() {
			panel = new DegreeValuePanel();
		}
		

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			//设置隔行变色
			if ((row + 1) % 2 == 0) {
				this.setBackground(new Color(6, 86, 74));
			} else {
				this.setBackground(new Color(6, 48, 31));
			}
			
			// Blank cells, such as the padding rows, return the plain label without drawing the
			// gauge.
			if("".equals(value.toString())){
				return this;
			}
			// The gauge width comes from the column headed "越限百分比", and the height comes from the
			// current row height.
			int width = table.getColumn("越限百分比").getWidth();
			int height = table.getRowHeight(row);
			panel.setW(width);
			panel.setH(height);
			
			if(value != null && !"".equals(value.toString())){
				// The value must parse as a double; other text throws NumberFormatException during
				// painting.
				double charNum = Double.valueOf(value.toString());
				panel.setCurrentValue(charNum);
			}else{
				panel.setCurrentValue(0.0);
			}
			return panel;
		}
	}
	/**
	 * 刷新定时任务
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			// The database read runs on the timer thread so it does not block the UI. The model
			// update is posted to the event thread because Swing components must be changed there.
			getData();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					resetData();
				}
			});
		}
	}
	/**
	 * 排序（倒序）
	 */
	class DataComparator implements Comparator<Object>{
		@Override
		public int compare(Object arg0, Object arg1) {
			// Compares the max load rate at index 6 as a double, with null or blank counting as
			// 0.0. Swapping the arguments gives descending order: for "85" against "120",
			// compare(120, 85) is positive, so "120" comes first.
			Vector<String> dataRow1 = (Vector<String>)arg0;
			Vector<String> dataRow2 = (Vector<String>)arg1;
			// 按第7列（最大负载率）比较
			String dataRow11 = dataRow1.get(6);
			String dataRow22 = dataRow2.get(6);
			
			double first = 0.0;
			double second = 0.0;
			if(null != dataRow11 && !"".equals(dataRow11.trim())){
				first = Double.valueOf(dataRow1.get(6));
			}
			if(null != dataRow22 && !"".equals(dataRow22.trim())){
				second = Double.valueOf(dataRow2.get(6));
			}
			return Double.compare(second, first);
		}
		
	}
}
