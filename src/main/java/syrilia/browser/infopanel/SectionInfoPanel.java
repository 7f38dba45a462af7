/*
 * Shows a three-column Swing table of records read from the realtime database table "secinfo",
 * keeping only the names in a fixed list and showing them in that list's order. startRefresher
 * starts a Timer that calls RefreshTask every five seconds. The task reads rows into the shared
 * data field on the timer thread, then queues resetData on the event thread. resetData turns the
 * rows into SectionDataSet objects through parseData and rebuilds the model; the three cell
 * renderers then draw each column from the same object. The status bit positions that the
 * constructor loads are used later by the 运行状况 renderer to flag rows.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.MenuTool;

import java.util.Hashtable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class SectionInfoPanel extends EmbeddablePanel
{
	private static final long serialVersionUID = 1011940883245929396L;
	private JTable ta = null;
	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Raw rows from the last successful RTDBRead; the timer thread replaces it and the event
	 * thread reads it in parseData.
	 */
	private Vector<Vector<DataUnit>> data = new Vector<Vector<DataUnit>>();

	//表头背景
	private Color headerBgColor = new Color(0, 36, 49);
	//表头文字颜色
	private Color headerFgColor = new Color(255, 170, 0);
	//表头文字字体
	private Font headerFont = new Font("仿宋", Font.BOLD, 33);

	//表格背景
	private Color tableBgColor = new Color(0, 36, 49);
	//表格文字颜色
	private Color tableFgColor = new Color(255, 254, 0);
	//表格文字字体
	private Font tableFont = new Font("仿宋", Font.PLAIN, 20);
	//网格线
	private Color gridColor = new Color(1, 157, 218);
	//行高
	private int rowHeight = 33;
	private Timer timer = null;

	/**
	 * Menu labels whose configured values give the status bits that count as over-limit;
	 * initStatusData resolves them into the status array at the same indexes.
	 */
	private static final String[] STATUS_SHOW_VALUES = { "越上限1", "越下限1", "越上限2", "越下限2", "越上限3", "越下限3",
			"越上限4", "越下限4" };
	private static final String DOMAIN = "local";
	private static final String MENU_NAME = "遥测状态";

	/**
	 * Column identifiers; initTableColumnWidth and resetData look columns up by these exact
	 * strings, so renaming one here means changing those lookups too.
	 */
	private static Vector<String> IDENTIFIER = new Vector<String>();

	static {
		IDENTIFIER.add("断面名称");
		IDENTIFIER.add("运行状况");
		IDENTIFIER.add("当前值/限值");
	}

	//各个断面状态的位index
	private int[] status;

	/**
	 * Both the filter and the display order for parseData; a record whose name is not listed never
	 * reaches the table.
	 */
	private static List<String> nameList;

	static {

		nameList = new ArrayList<String>();

		nameList.add("华北－华中联络线（1000kV长南）");
		//各个断面的名称
		nameList.add("渝鄂断面");
		nameList.add("盘龙断面");
		nameList.add("三龙断面");
		nameList.add("三江断面");
		nameList.add("龙斗断面");
		nameList.add("林江断面");
		nameList.add("峡江断面");
		nameList.add("峡葛断面");
		nameList.add("荆林断面");
		nameList.add("荆斗断面");
		nameList.add("峡江+峡都断面");
		nameList.add("峡都断面");
		nameList.add("峡林断面");
		nameList.add("三龙+三江断面");
		nameList.add("三江+龙斗断面");
		nameList.add("月普断面");
	}

	public SectionInfoPanel()
	{
		initUI();
		// Must run before the first refresh, because isContainStatus reads the status array this
		// fills.
		initStatusData();
	}

	private void initUI()
	{
		this.setBackground(tableBgColor);

		ta = new JTable(model);
		model.setColumnIdentifiers(IDENTIFIER);
		// Disabling the table blocks selection and editing, so cells are only ever drawn by the
		// custom renderers.
		ta.setEnabled(false);

		ta.setBackground(tableBgColor);
		ta.setForeground(tableFgColor);
		ta.setFont(tableFont);

		ta.getTableHeader().setBackground(headerBgColor);
		ta.getTableHeader().setForeground(headerFgColor);
		ta.getTableHeader().setFont(headerFont);
		ta.getTableHeader().setEnabled(false);
		ta.getTableHeader().setBorder(new LineBorder(gridColor));

		ta.setGridColor(gridColor);
		ta.setBorder(new LineBorder(gridColor));
		ta.setRowHeight(rowHeight);

		JScrollPane pane = new JScrollPane(ta);
		pane.setBackground(tableBgColor);
		pane.getViewport().setBackground(tableBgColor);
		pane.setBorder(BorderFactory.createLineBorder(Color.gray, 10));
		pane.getVerticalScrollBar().setBackground(tableBgColor);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		this.setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);
	}

	/**
	 * Splits the panel's current width as 42/28/30 percent; at 640 px this gives minimum widths of
	 * 268, 179 and 192. Before layout the width is 0, so every minimum is 0.
	 */
	private void initTableColumnWidth()
	{
		//设置列宽
		ta.getColumn("断面名称").setMinWidth((int) (this.getWidth() * 0.42));
		ta.getColumn("运行状况").setMinWidth((int) (this.getWidth() * 0.28));
		ta.getColumn("当前值/限值").setMinWidth((int) (this.getWidth() * 0.30));
	}

	/**
	 * Asks MenuTool for the value of each label under the 遥测状态 menu in the local domain;
	 * isContainStatus treats each value as a 1-based bit position.
	 */
	private void initStatusData()
	{
		int length = STATUS_SHOW_VALUES.length;
		status = new int[length];
		for (int i = 0; i < length; i++) {
			status[i] = MenuTool.getActualValue(DOMAIN, MENU_NAME, STATUS_SHOW_VALUES[i]);
		}
	}

	/**
	 * Of the embedding hooks from here to setScaleY, only startRefresher and stopRefresher do
	 * anything; the others return null or 0, or ignore their arguments.
	 */
	public JPanel getEmbeddablePanelConfigPanel()
	{
		return null;
	}

	@Override
	public float getScaleX()
	{
		return 0;
	}

	@Override
	public float getScaleY()
	{
		return 0;
	}

	@Override
	public void initPanelEveryTime()
	{

	}

	public void restoreScreenScale()
	{
	}

	@Override
	public void setAffineTransform(AffineTransform arg0)
	{
	}

	@Override
	public void setImageSize(float arg0, float arg1)
	{
	}

	@Override
	public void setProperties(ObjectProperties arg0)
	{
	}

	public void setProperty(String arg0, Object arg1)
	{
	}

	@Override
	public void setScale(float arg0, float arg1)
	{
	}

	@Override
	public void setScaleX(float arg0)
	{
	}

	@Override
	public void setScaleY(float arg0)
	{
	}

	@Override
	public void startRefresher()
	{
		timer = new Timer();
		// First run happens at once (the current Date), then every 5000 ms on the Timer's own
		// thread.
		timer.schedule(new RefreshTask(), new Date(), 5 * 1000);
	}

	@Override
	public void stopRefresher()
	{
		if (timer != null) {
			// A cancelled Timer cannot be rescheduled, so the field is cleared and startRefresher
			// builds a new one.
			timer.cancel();
			timer = null;
		}
	}

	private void getData()
	{
		// The order of these names fixes the column indexes parseData reads: 0 name, 1 sec_no, 2
		// isubarea_id, 3 limit_value, 4 reverse_limit, 5 sec_value, 6 sec_status, 7
		// max_over_degree.
		Vector fields = new Vector();
		fields.add("name");
		fields.add("sec_no");
		fields.add("isubarea_id");
		fields.add("limit_value");
		fields.add("reverse_limit");
		fields.add("sec_value");
		fields.add("sec_status");
		fields.add("max_over_degree");
		try {
			data = DataClient.RTDBRead("local,realtime,scada,null", "secinfo", fields);
		}
		catch (MidLayerAccessException e) {
			// On failure data keeps its previous rows, so the following resetData redraws the last
			// good read.
			e.printStackTrace();
		}
	}

	private void resetData()
	{
		// Removes rows from last to first so each index is still valid when it is removed.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}

		// Renderers are installed again on every refresh, each as a new instance.
		ta.getColumn("断面名称").setCellRenderer(new SectionNameCellRenderer());
		ta.getColumn("运行状况").setCellRenderer(new SectionDegreeCellRenderer());
		ta.getColumn("当前值/限值").setCellRenderer(new SectionLimitCellRenderer());

		Vector<Vector<SectionDataSet>> parseData = parseData();

		for (int i = 0; i < parseData.size(); i++) {
			model.addRow(parseData.get(i));
		}

		initTableColumnWidth();
	}

	private Vector<Vector<SectionDataSet>> parseData()
	{
		Vector<Vector<SectionDataSet>> result = new Vector<Vector<SectionDataSet>>();
		List<Vector<SectionDataSet>> temp = new ArrayList<Vector<SectionDataSet>>();
		List<String> dupName = new ArrayList<String>();
		Hashtable temp1 = new Hashtable();
		// A value that does not parse throws NumberFormatException; nothing catches it here, so it
		// escapes resetData on the event thread.
		for (int i = 0; i < data.size(); i++) {
			Vector<DataUnit> vector = data.get(i);
			Vector<SectionDataSet> vector2 = new Vector<SectionDataSet>();

			@SuppressWarnings("unused")
			long isubareaId = Long.parseLong(vector.get(2).toString());

			String name = vector.get(0).toString();
			if (nameList.contains(name)) {
				@SuppressWarnings("unused")
				int no = Integer.parseInt(vector.get(1).toString());
				double value = Double.valueOf(vector.get(5).toString());
				double limit = Double.valueOf(vector.get(3).toString());
				double reverse_limit = Double.valueOf(vector.get(4).toString());
				long status = Long.valueOf(vector.get(6).toString());
				double degree = Double.valueOf(vector.get(7).toString());

				SectionDataSet item = new SectionDataSet();

				item.setName(name);
				item.setCurrentValue(value);
				item.setLimitValue(limit);
				item.setReverse_limit(reverse_limit);
				item.setStatus(status);
				item.setDegree(degree);

				// The same object goes into every cell of the row, so each column's renderer reads
				// whichever fields it needs from it.
				vector2.add(item);
				vector2.add(item);
				vector2.add(item);
				vector2.add(item);

				temp.add(vector2);
			}
		}

		//temp每一项都有4个重复的数据
		for (int i = 0; i < nameList.size(); i++) {
			for (Vector<SectionDataSet> vector : temp) {
				SectionDataSet section = vector.get(0);
				String name = section.getName();
				if (nameList.get(i).equals(name)) {

					// The rename changes the shared object in place, so the row shows the short
					// name, and the later nameList passes no longer match it.
					if(name.equals("华北－华中联络线（1000kV长南）")){
						section.setName("特高压");
					}
					
					result.add(vector);

				}
			}
		}

		return result;
	}

	/**
	 * Joins the menu display values for a status with "/": values "A" and "B" give "A/B", and an
	 * empty list gives "".
	 */
	private String getDiaplayName(long status)
	{
		ArrayList multiMenuDisplayValue = MenuTool.getMultiMenuDisplayValue(DOMAIN, MENU_NAME, status);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < multiMenuDisplayValue.size(); i++) {
			if (i == 0) {
				sb.append(multiMenuDisplayValue.get(i).toString());
			}
			else {
				sb.append("/");
				sb.append(multiMenuDisplayValue.get(i).toString());
			}
		}
		return sb.toString();
	}

	/**
	 * True if any configured bit is set. For example, if a configured value is 3, it tests bit 2,
	 * so status 5 (binary 101) matches.
	 */
	private boolean isContainStatus(long status)
	{
		for (int i = 0; i < this.status.length; i++) {
			if (1 == getBitValue(status, this.status[i] - 1)) {
				return true;
			}
		}
		return false;
	}

	class RefreshTask extends TimerTask
	{

		@Override
		public void run()
		{
			// The database read happens off the event thread; only the model update is handed to
			// invokeLater, because Swing models must change on the event thread.
			getData();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					resetData();
				}
			});
		}
	}

	public int getBitValue(long value, int bit)
	{
		// Masks one bit and shifts it down to 0 or 1; for value 6 and bit 1, (6 & 2) >>> 1 = 1.
		// The mask 1 << bit is an int shift, so Java uses only the low five bits of bit.
		return (int) ((value & (1 << bit)) >>> bit);
	}

	/**
	 * 运行状况
	 *
	 */
	class SectionDegreeCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 7147889105376126405L;
		private LimitValuePanel panel;

		public SectionDegreeCellRenderer()
		{
			// One LimitValuePanel is reused for every row; each call sets it up again before
			// returning it.
			panel = new LimitValuePanel();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof SectionDataSet) {
				SectionDataSet dataSet = (SectionDataSet) value;
				// The panel receives the actual column width and row height so it can size its
				// drawing to the cell.
				int w = table.getColumn("运行状况").getWidth();
				int h = table.getRowHeight(row);
				long status = dataSet.getStatus();
				// over-limit is decided only by the configured status bits, not by comparing
				// current with limit.
				panel.setOverLimit(isContainStatus(status));
				panel.setW(w);
				panel.setH(h);
				panel.setLimitValue(dataSet.getLimitValue());
				panel.setPlanValue(dataSet.getLimitValue());
				panel.setCurrentValue(dataSet.getCurrentValue());
			}
			return panel;
		}
	}

	/**
	 * 当前值/限值
	 *
	 */
	class SectionLimitCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 8907038078062368339L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof SectionDataSet) {
				SectionDataSet data = (SectionDataSet) value;
				this.setHorizontalAlignment(SwingConstants.CENTER);
				this.setForeground(new Color(255, 255, 0));
				// Pattern "0" prints whole numbers; DecimalFormat rounds half-even by default, so
				// 12.5 shows as 12 and 13.5 as 14.
				DecimalFormat df = new DecimalFormat("0");

				String currentValue = df.format(data.getCurrentValue());

				String limitValue = null;

				// A negative current value is shown against reverse_limit: current -123.6 with
				// reverse_limit -200 shows "-124 / -200". Zero and positive values use limitValue.
				if (data.getCurrentValue() >= 0) {
					limitValue = df.format(data.getLimitValue());
				}
				else {
					limitValue = df.format(data.getReverse_limit());
				}

				this.setText(currentValue + " / " + limitValue);
			}
			return this;
		}

	}

	/***
	 * 断面
	 *
	 */
	class SectionNameCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -7837531625554268680L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof SectionDataSet) {
				SectionDataSet data = (SectionDataSet) value;
				this.setForeground(new Color(255, 170, 0));
				this.setText(data.getName());
				this.setHorizontalAlignment(SwingConstants.CENTER);

			}
			return this;
		}
	}

	/**
	 * Holds one parsed record for all three renderers; fields keep their zero or empty defaults
	 * until parseData sets them.
	 */
	class SectionDataSet
	{

		private String name = "";

		private double limitValue = 0;

		private double currentValue = 0;

		private double reverse_limit = 0;

		private long status = 0;

		private double degree = 0;

		@SuppressWarnings("unused")
		int sec_no = 0;

		public double getReverse_limit()
		{
			return reverse_limit;
		}

		public void setReverse_limit(double reverse_limit)
		{
			this.reverse_limit = reverse_limit;
		}

		public int getSec_no()
		{
			return sec_no;
		}

		public void setSec_no(int sec_no)
		{
			this.sec_no = sec_no;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public double getDegree()
		{
			return degree;
		}

		public void setDegree(double degree)
		{
			this.degree = degree;
		}

		public long getStatus()
		{
			return status;
		}

		public void setStatus(long status)
		{
			this.status = status;
		}

		public double getLimitValue()
		{
			return limitValue;
		}

		public void setLimitValue(double limitValue)
		{
			this.limitValue = limitValue;
		}

		public double getCurrentValue()
		{
			return currentValue;
		}

		public void setCurrentValue(double currentValue)
		{
			this.currentValue = currentValue;
		}

		/**
		 * Gives access to the SectionInfoPanel that encloses this instance.
		 */
		private SectionInfoPanel getOuterType()
		{
			return SectionInfoPanel.this;
		}

	}

	/**
	 * Runs the panel alone in a 640x480 frame; refreshing starts before the frame is shown, and
	 * closing the frame ends the process.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		SectionInfoPanel infoPanel = new SectionInfoPanel();
		frame.setContentPane(infoPanel);
		infoPanel.startRefresher();
		frame.setVisible(true);
	}
}
