/*
 * Shows a table of AC lines ranked by load rate, each row with a name, a current rating, an active
 * power and a load-rate bar. The constructor reads line segments and their matching ends from the
 * realtime database once into lineData. getData then reads live end measurements, turns each
 * matched line into four formatted strings and sorts them. resetData copies those rows into the
 * table model and sizes the columns and rows to the panel, and it runs again whenever the panel is
 * resized. After startRefresher, a timer repeats getData off the Swing thread and hands resetData
 * to the event thread, until stopRefresher cancels it.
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
import java.util.Iterator;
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

public class JBACLineInfoPanel extends EmbeddablePanel{

	private static final long serialVersionUID = -4764322759016699739L;

	private static Font headerFont = new Font("微软雅黑", Font.BOLD, 30);

	private Color tableBgColor = new Color(0,36,49);

	private Color tableFgColor = Color.WHITE;

	private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 33);

	private Color lineColor = new Color(73,73,73);

	private Color fontColor = ColorTool.fontCr1;

	int rowNum = 1;

	/**
	 * Header labels, also used as keys in getColumn to attach renderers, so they must stay
	 * distinct.
	 */
	private Object[] columnIdentifiers = {"名称", "电流上限", "有功",  "负载率"};

	/**
	 * Rows of four display strings built by getData: trimmed name, rating, absolute active power
	 * and load-rate percent. getData assigns a fresh vector here at its start and fills it in
	 * place.
	 */
	private Vector<Vector<String>> data = null;

	private DefaultTableModel model = new DefaultTableModel();

	private Timer timer = null;

	private JTable table;

	/**
	 * Built once by initLineData: one row per matched segment, holding the segment name, the
	 * matched end id and the current rating as strings.
	 */
	private Vector<Vector<DataUnit>> lineData;

	private static int paddingValue  = 10;// 单元格上下边距，用于计算


	static {
		// The static block runs after the field initializers above, so the table font becomes size
		// 16, the header font size 22 and the padding 8.
		String tableFontSize = "16";
		String headerFontSize = "22";
		tableFont = new Font("微软雅黑", Font.PLAIN, Integer.valueOf(tableFontSize));
		headerFont  = new Font("微软雅黑", Font.BOLD, Integer.valueOf(headerFontSize));
		String paddingStr = "8";
		paddingValue = Integer.valueOf(paddingStr);
	}

	public JBACLineInfoPanel(){
		initUI();
	}

	private void initUI() {

		table = new JTable(model);

		// 设置表头
		model.setColumnIdentifiers(columnIdentifiers);

		// Renderers are looked up by header label; resetData attaches fresh instances again on
		// every refresh.
		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());

		table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmStyleCellRenderer());

		table.getColumn(columnIdentifiers[3]).setCellRenderer(new OverLimitCellRenderer());

		// Disabling the table stops selection and cell editing, so the panel is display only.
		table.setEnabled(false);

		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(true);

		TableHeaderRenderer renderer = new TableHeaderRenderer();
		table.getTableHeader().setDefaultRenderer(renderer);

		// 设置网格线颜色
		table.setGridColor(lineColor);
		// 设置表格的边框
		table.setBorder(new LineBorder(lineColor));

		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(new Color(32, 32, 32));
		pane.setBackground(new Color(32, 32, 32));
		pane.getVerticalScrollBar().setBackground(new Color(32, 32, 32));
		pane.getVerticalScrollBar().setForeground(new Color(32, 32, 32));

		String scrollStr =  "0";
		// 是否隐藏滚动条
		if("1".equals(scrollStr)){
			pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}

		pane.getVerticalScrollBar().setVisible(true);

		this.setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);

		// Order matters: getData iterates lineData, and resetData copies the data that getData has
		// just built.
		initLineData();

		getData();
		resetData();

		this.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				// Column widths and row height depend on the panel size, so they are recomputed on
				// every resize.
				resetData();
			}
		});
	}

	/**
	 * Splits the panel width 30/20/20/30 percent among the four columns, truncating each share; a
	 * 640 pixel wide panel gives 192, 128, 128 and 192.
	 */
	private void setColumnWidth() {
		TableColumn column0 = table.getColumnModel().getColumn(0);
		TableColumn column1 = table.getColumnModel().getColumn(1);
		TableColumn column2 = table.getColumnModel().getColumn(2);
		TableColumn column3 = table.getColumnModel().getColumn(3);

		int w = this.getWidth();
		double w0 = 0.3 * w;
		double w1 = 0.2 * w;
		double w2 = 0.2 * w;
		double w3 = 0.3 * w;

		setColumenWidthImpl(column0, (int) w0);
		setColumenWidthImpl(column1, (int) w1);
		setColumenWidthImpl(column2, (int) w2);
		setColumenWidthImpl(column3, (int) w3);
	}

	private void setColumenWidthImpl(TableColumn column, int width) {
		// Marking the column as the one being resized makes JTable's layout treat the width change
		// like a header drag on that column.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	public float getScaleX() {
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
	public void setAffineTransform(AffineTransform affineTransform) {

	}

	@Override
	public void setImageSize(float width, float height) {

	}

	@Override
	public void setProperties(ObjectProperties props) {

	}

	public void setProperty(String name, Object obj) {

	}

	@Override
	public void setScale(float xS, float yS) {

	}

	@Override
	public void setScaleX(float xS) {

	}

	@Override
	public void setScaleY(float yS) {

	}

	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first refresh runs at once, then every 1000*60*5 = 300000 ms; the Timer's own
		// background thread runs RefreshTask.
		timer.schedule(new RefreshTask(), new Date(), 1000 * 60 * 5);
	}

	@Override
	public void stopRefresher() {
		if (null != timer) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and
			// startRefresher creates a new one.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Builds lineData once by pairing each AC line segment with one end record from the realtime
	 * database. Rows are read by position, in the order the fields were requested. If a read
	 * throws, the error is printed and that vector stays empty, which yields no lines. The break
	 * keeps only the first matching end, so a segment appears at most once.
	 */
	private void initLineData(){

		Vector lineSegment = new Vector();
		Vector lineEnd = new Vector();
		this.lineData = new Vector<Vector<DataUnit>>();

		Vector fds = new Vector();
		fds.add("id");
		fds.add("name");
		fds.add("ist_id");
		fds.add("amprating");

		try {
			lineSegment = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", fds);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		// The same field list is cleared and refilled for the end table read.
		fds.clear();
		fds.add("id");
		fds.add("st_id");
		fds.add("aclnseg_id");
		fds.add("name");

		try {
			lineEnd = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", fds);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		for(Iterator it = lineSegment.iterator();it.hasNext();){
			Vector tmpV = (Vector)it.next();
			String segId = tmpV.get(0).toString();
			String segName = tmpV.get(1).toString();
			String segIstId = tmpV.get(2).toString();
			String amprating = tmpV.get(3).toString();
			for(Iterator itt = lineEnd.iterator(); itt.hasNext();){
				Vector tt =  (Vector)itt.next();
				String endId = tt.get(0).toString();
				String endStId = tt.get(1).toString();
				String endSegId = tt.get(2).toString();
				String endName = tt.get(3).toString();

				// 判断是否为电网线路以及是否为外网线路
				String isDianwang =  "1";

				if("1".equals(isDianwang)){
					// An end matches when its name has a 220kV or 500kV tag and the 冀北 tag, its
					// aclnseg_id points to this segment and its st_id equals the segment's ist_id.
					if((endName.contains("220kV")||endName.contains("500kV")) && endName.contains("冀北") && segId.equals(endSegId)
							&& segIstId.equals(endStId)){
						Vector v = new Vector();
						v.add(segName);
						// The end id, not the segment id, is stored; getData compares it with the
						// id column of aclineend.
						v.add(endId);
						v.add(amprating);
						lineData.add(v);
						break;
					}
				}else{
					if(endName.contains("冀北") && segId.equals(endSegId) && segIstId.equals(endStId)) {
						Vector v = new Vector();
						v.add(segName);
						v.add(endId);
						v.add(amprating);
						lineData.add(v);
						break;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the display rows from live aclineend values for every line in lineData, then sorts
	 * them. It runs from the constructor on the event thread and from RefreshTask on the timer
	 * thread.
	 */
	private void getData() {

		data = new Vector<Vector<String>>();

		Vector aclineEnd = new Vector();
		Vector basevoltage = null;

		DecimalFormat df = new DecimalFormat("0.00");

		Vector aclineEndFs = new Vector();
		DecimalFormat df1 = new DecimalFormat("0");
		aclineEndFs.add("p");
		aclineEndFs.add("i");
		aclineEndFs.add("id");
		aclineEndFs.add("bv_id");

		// 读取基准电压
		Vector basevoltageFs = new Vector();
		basevoltageFs.add("id");
		basevoltageFs.add("name");


		try {
			// Both reads share one try, so if the first throws the second is skipped; aclineEnd
			// then stays empty and no rows are produced.
			basevoltage = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", basevoltageFs);

			aclineEnd = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", aclineEndFs);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		for(Iterator it = lineData.iterator();it.hasNext();){
			Vector temp = (Vector)it.next();

			String name = temp.get(0).toString();
			String id = temp.get(1).toString();
			String amprating = temp.get(2).toString();

			// Lines rated zero are skipped, so the load-rate division below never divides by a
			// zero rating.
			if(Float.parseFloat(amprating) == 0 ){
				continue;
			}
			// Fields come back by position as p, i, id, bv_id; the third is the end id matched
			// against the one saved in lineData.
			for(Iterator itt = aclineEnd.iterator();itt.hasNext();){
				Vector ttt = (Vector)itt.next();
				String p = ttt.get(0).toString();
				String i = ttt.get(1).toString();
				String segId = ttt.get(2).toString();
				if(id.equals(segId)) {
					// Zero active power drops the whole line, because break ends the search
					// through the end records.
					if(Double.parseDouble(p) == 0){
						break;
					}
					// Names containing 電厂-style marker 电厂 skip this end record and the search goes
					// on.
					if(name.indexOf("电厂") != -1){
						continue;
					}
						Vector vec = new Vector();
						String tmpName = name;
						// Keeps only the text after the first dot, so "A.B-line" becomes "B-line".
						if(tmpName.indexOf(".") != -1){
							tmpName = name.substring(name.indexOf(".") + 1);
						}
						if("1".equals("0")){
							String degInfo = "";
							if (null != basevoltage) {
								for (Iterator ittt = basevoltage.iterator(); ittt.hasNext();) {
									Vector bv = (Vector)ittt.next();
									if (bv.get(0).toString().equals(ttt.get(3).toString())) {
										String bv_name = bv.get(1).toString();
										tmpName = tmpName + bv_name;
									}
								}
							}
						}
						vec.add(tmpName);
						// Rating: absolute value with no decimals, so 1000.0 shows as "1000".
						// Power: absolute value with two decimals, so -123.456 shows as "123.46".
						vec.add(new DecimalFormat("0").format(Math.abs(Double.parseDouble(amprating))));
						vec.add(df.format(Math.abs(Double.parseDouble(p))));
						// Load rate is current over rating times 100 with three decimals; current
						// 450 and rating 1000 give "45.000". The sign of the current is kept.
						vec.add(new DecimalFormat("0.000").format(Float.parseFloat(i)/Float.parseFloat(amprating)*100));
						data.add(vec);
					}
				}
			}

			// Highest load rate first, see DataComparator.
			Collections.sort(data, new DataComparator());
	}

	/**
	 * Replaces the table rows with the current data and fits columns and rows to the panel; it
	 * touches Swing components, so RefreshTask posts it to the event thread.
	 */
	private void resetData(){

		// 清除原有数据
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			// Rows are removed from the last index down, so the remaining indices stay valid
			// during removal.
			model.removeRow(i);
		}

		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());

		table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn(columnIdentifiers[3]).setCellRenderer(new OverLimitCellRenderer());

		int length = data.size();

		for (int i = 0; i < length; i++) {
			model.addRow(data.get(i));
		}
		setColumnWidth();

		// Before layout the height is 0 and the default row height stays; afterwards the space
		// under the header is split into ten rows, e.g. (480 - 46) / 10 = 43 pixels with integer
		// division.
		if (this.getHeight() > 1){
			table.setRowHeight((this.getHeight() - table.getTableHeader().getHeight())/Integer.valueOf("10"));
		}
	}

	/**
	 * Shows the panel in a 640 by 480 window; without startRefresher it shows only the data loaded
	 * at construction.
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new JBACLineInfoPanel());
		frame.setVisible(true);

	}

	/**
	 * 自定义表头渲染器
	 */
	class TableHeaderRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -973193384264643594L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(fontColor);
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setVerticalAlignment(JLabel.CENTER);
			this.setFont(headerFont);
			this.setBackground(new Color(32, 32, 32));
			this.setBorder(new LineBorder(lineColor));
			// Preferred height is the header font's line height plus padding above and below, so
			// with padding 8 the header is 16 pixels taller than one text line.
			this.setPreferredSize(new Dimension(JBACLineInfoPanel.this.table.getWidth(),
					this.getFontMetrics(headerFont).getHeight() + paddingValue * 2));
			return this;
		}

	}

	/**
	 * 负责报警测量列的渲染
	 */
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(195, 195, 0));
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	/**
	 * 负责负载率渲染
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;

		private JBDegreeValuePanel panel;

		/**
		 * Each renderer owns one JBDegreeValuePanel and reuses it for every cell of the load-rate
		 * column, with limits 30 and 80 set once here.
		 */
		public OverLimitCellRenderer() {
			this.panel = new JBDegreeValuePanel();
			this.panel.setChangeBarCr(true);
			this.panel.setLimitValue1(30.0);
			this.panel.setLimitValue2(80.0);
			this.panel.setLimitValue3(80.0);
			this.panel.setLimitValue4(80.0);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setBackground(new Color(32, 32, 32));
			// An empty value falls back to the plain label with only the dark background.
			if("".equals(value.toString())){
				return this;
			}
			// The bar panel is sized to the cell from the column width and this row's height, then
			// given the value as a double; the panel, not the label, is returned.
			int w = table.getColumn(columnIdentifiers[3]).getWidth();
			int h = table.getRowHeight(row);
			this.panel.setW(w);
			this.panel.setH(h);
			if (null != value && !"".equals(value.toString())) {
				double d = Double.valueOf(value.toString());
				this.panel.setCurrentValue(d);
			} else {
				this.panel.setCurrentValue(0.0);
			}
			return panel;
		}
	}

	/**
	 * 负责数值列的渲染
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 8667355587889379595L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(fontColor);
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setFont(tableFont);
			// Preferred height uses the header font metrics plus twice the padding, the same
			// formula as the header row.
			this.setPreferredSize(new Dimension(table.getWidth(),
					this.getFontMetrics(headerFont).getHeight() + paddingValue * 2));
			this.setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	/**
	 * 负责名称列的渲染
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(fontColor);
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setFont(tableFont);
			this.setBackground(new Color(32, 32, 32));
			return this;
		}
	}

	/**
	 * 按第四列数值倒序排序
	 */
	class DataComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			Vector v1 = (Vector) o1;
			Vector v2 = (Vector) o2;

			// Column 3 holds the load-rate string; null or blank values count as 0, so they sort
			// after every positive rate.
			String value1 = (String) v1.get(3);
			String value2 = (String) v2.get(3);
			double d1 = 0;
			double d2 = 0;
			if (null != value1 && !"".equals(value1.trim())) {
				d1 = Double.valueOf((String) v1.get(3));
			}

			if (null != value2 && !"".equals(value2.trim())) {
				d2 = Double.valueOf((String) v2.get(3));
			}

			// 比较两个double使用此类更加安全
			return Double.compare(d2, d1);
		}
	}

	/**
	 * The database reads in getData run on the timer thread; only resetData, which changes the
	 * Swing table, is posted to the event thread.
	 */
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			getData();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					resetData();
				}
			});
		}
	}
}
