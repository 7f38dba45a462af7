/*
 * Reads section rows (name, current value, limit) from the realtime database through DataClient.
 * It keeps only a fixed set of names and turns each one into a table row: the name, the
 * current-to-limit ratio, and a "current/limit" text. getData builds the shared data vector and
 * sorts it by ratio, highest first. resetData then copies that vector into the table model,
 * reapplies the renderers, and sizes columns and rows from the panel's size. The constructor runs
 * both once, each resize reruns resetData, and startRefresher repeats getData on a timer thread
 * while handing resetData to the Swing event thread.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;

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
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 断面信息面板类
 **/

public class JBSectionInfoPanel extends EmbeddablePanel {
	private static final long serialVersionUID = -5368797160961357873L;
	private static Font headerFont = new Font("微软雅黑", Font.BOLD, 30);
	// 设置表格背景颜色
	private Color tableBgColor = new Color(0, 36, 49);
	// 表格前景颜色
	private Color tableFgColor = Color.WHITE;
	// 表格字体颜色
	private Color headerFgColor = ColorTool.fontCr1;
	// 表格字体
	private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 33);
	// 表格线条颜色
	private Color gridColor = new Color(73, 73, 73);
	int rowNum = 1;
	/**
	 * Set once in the static block; the same objects serve as the keys that table.getColumn uses
	 * to find each column.
	 */
	private static Object[] columnIdentifiers;// 列名
	/**
	 * Rows built by getData, each holding the name, the ratio string and the "current/limit"
	 * string; getData replaces the whole vector on every call instead of editing it.
	 */
	private Vector<Vector<String>> data = null;// 数据值
	private DefaultTableModel model = new DefaultTableModel();// 表格模型
	private JTable table;
	private Timer timer = null;
	private static int paddingValue = 10;

	static {
		String iswebsx = "2";
		if ("1".equals(iswebsx)) {
			JBSectionInfoPanel.columnIdentifiers = new Object[] { "断面名称", "当前值", "限值" };
		} else {
			JBSectionInfoPanel.columnIdentifiers = new Object[] { "断面名称", "运行状况", "当前值/限值" };
		}
		String s = "16";
		String tableSize = "22";
		tableFont = new Font("微软雅黑", Font.PLAIN, Integer.valueOf(s));
		headerFont = new Font("微软雅黑", Font.BOLD, Integer.valueOf(tableSize));
		String strRowCount = "8";
		paddingValue = Integer.valueOf(strRowCount);
	}

	public JBSectionInfoPanel() {
		this.initUI();
	}

	/**
	 * 初始化页面
	 */
	private void initUI() {
		// 设置表格数据
		this.table = new JTable(this.model);// 填充表格
		// 设置表头样式
		model.setColumnIdentifiers(columnIdentifiers);

		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());

		// Columns 0 and 2 draw centered text; column 1 gets the JBSectionCellRenderer because
		// iswebsx is not "1".
		String iswebsx = "2";
		if ("1".equals(iswebsx)) {
			table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmNameCellRenderer());
			table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmNameCellRenderer());
		} else {
			table.getColumn(columnIdentifiers[1]).setCellRenderer(new JBSectionCellRenderer());
			table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmNameCellRenderer());
		}

		this.table.setEnabled(false);// 不能选择表格
		this.table.setForeground(this.tableFgColor);
		this.table.setFont(tableFont);
		this.table.getTableHeader().setBackground(new Color(32, 32, 32));
		this.table.getTableHeader().setFont(headerFont);
		this.table.getTableHeader().setEnabled(false);
		this.table.getTableHeader().setBorder(new LineBorder(gridColor));
		this.table.getTableHeader().setVisible(true);
		this.table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer());// 设置标题居中
		this.table.setGridColor(this.gridColor);// 设置网格颜色
		this.table.setBorder(new LineBorder(gridColor));
		JScrollPane scrollPane = new JScrollPane(this.table);
		scrollPane.getViewport().setBackground(new Color(32, 32, 32));
		scrollPane.setBackground(new Color(32, 32, 32));
		scrollPane.getVerticalScrollBar().setBackground(new Color(32, 32, 32));
		scrollPane.getVerticalScrollBar().setVisible(true);
		// 首页
		String indexOn = "1";
		if ("0".equals(indexOn)) {
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}

		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		// Data is read once here, synchronously, before the panel is shown; until layout gives the
		// panel a height, resetData skips the row-height step.
		this.getData();
		this.resetData();

		// Each resize rebuilds the rows and recomputes column widths and row height from the new
		// size.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}

	//设置表格中的每一列宽度
	private void setColumnWidth() {
		TableColumn tc0 = this.table.getColumnModel().getColumn(0);
		TableColumn tc1 = this.table.getColumnModel().getColumn(1);
		TableColumn tc2 = this.table.getColumnModel().getColumn(2);


		// Widths split the panel width 40/30/30 and are truncated to int, so a 500-pixel panel
		// gives 200, 150 and 150.
		int w = this.getWidth();
		double w0 = w * 0.4;
		double w1 = w * 0.3;
		double w2 = w * 0.3;

		setColumenWidthImpl(tc0, (int)w0);
		setColumenWidthImpl(tc1, (int)w1);
		setColumenWidthImpl(tc2, (int)w2);
	}

	private void setColumenWidthImpl(TableColumn tc, int width) {
		// Marking the column as the header's resizing column before setWidth makes the table's
		// auto-resize layout treat the change like a user drag on that column.
		this.table.getTableHeader().setResizingColumn(tc);// 此行很重要
		tc.setWidth(width);
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	/**
	 * The scale and transform hooks from EmbeddablePanel do nothing here, and both scale getters
	 * report 0.
	 */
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
	public void setAffineTransform(AffineTransform transform) {

	}

	@Override
	public void setImageSize(float iw, float ih) {

	}

	@Override
	public void setProperties(ObjectProperties op) {

	}

	public void setProperty(String key, Object proNode) {

	}

	@Override
	public void setScale(float scalex, float scaley) {

	}

	@Override
	public void setScaleX(float scalex) {

	}

	@Override
	public void setScaleY(float scaley) {

	}

	@Override
	public void startRefresher() {
		// The first run happens at once, then every 300000 ms (five minutes); the field holds only
		// the latest Timer, so stopRefresher cancels only that one.
		this.timer = new Timer();
		this.timer.schedule(new RefreshTask(), new Date(), 300000);
	}

	@Override
	public void stopRefresher() {
		// Does nothing when no timer is running; clearing the field lets startRefresher make a
		// fresh Timer, since a cancelled java.util.Timer cannot be rescheduled.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}


	// 获取数据
	private void getData() {
		// 存放表格数据
		this.data = new Vector<Vector<String>>();
		// 发送请求，获取后台数据
		Vector<String> veckey = new Vector<String>();
		// 取整格式
		DecimalFormat decimalFormat = new DecimalFormat("0");
		// 设置要取的值
		veckey.add("name");
		// Returned rows follow this key order: index 0 is the name, 1 the current value, 2 the
		// limit.
		veckey.add("sec_value");
		veckey.add("limit_value");
		// 读取断面名称、当前值和限值
		Vector<Vector<String>> retValues = new  Vector<Vector<String>>();
		try {
			retValues = DataClient.RTDBRead("local,realtime,scada,null",
			        "secinfo", veckey);
		} catch (MidLayerAccessException e) {
			// On MidLayerAccessException the trace is printed and retValues stays the empty
			// vector, so the table ends up with no rows rather than the old ones.
			e.printStackTrace();
		}
		if (null != retValues) {
			// 得到节点名
			int sectionNameIndex = 0;
			// 断面当前值
			int secValueIndex = 1;
			int rangeValueIndex = 2;

			for (Vector<String> tempValue : retValues) {
				String sectionName = String.valueOf(tempValue.get(sectionNameIndex));
				// Only these names become rows; every other section from the read is dropped.
				if (sectionName.equals("安宋双") || sectionName.equals("安奔双") || sectionName.equals("韩山双")
						|| sectionName.equals("贾山双") || sectionName.equals("陡洼双+雷吕")
						|| sectionName.equals("姜兴双") || sectionName.equals("万顺三回")
						|| sectionName.equals("万顺三回+沽太双回") || sectionName.equals("隆木双")||sectionName.equals("滦河电厂＃1机+＃2机")
			  			||sectionName.equals("秦皇岛热电/秦皇岛热电厂")||sectionName.equals("陡河电厂有功总加")
			  			||sectionName.equals("三河电厂有功总加")||sectionName.equals("沽源1,2#变(总加)")) {
					String secValue=String.valueOf(tempValue.get(secValueIndex));
					String rangeValue=String.valueOf(tempValue.get(rangeValueIndex));
					// A limit of 99999.0 is replaced by a fixed limit for four of the names; for
					// the rest it stays, so for example 500/99999 gives a ratio near 0.005.
					if (rangeValue.equals("99999.0")) {
						if(sectionName.equals("秦皇岛热电/秦皇岛热电厂")){
							rangeValue="1660";
						}
						if(sectionName.equals("陡河电厂有功总加")){
							rangeValue="1300";
						}
						if(sectionName.equals("滦河电厂＃1机+＃2机")){
							rangeValue="1190";
						}
						if(sectionName.equals("三河电厂有功总加")){
							rangeValue="700";
						}
					}

					Vector<String> vec = new Vector<String>();
					String str1 = "0";
					String str2 = "0";
					//添加表格数据（断面名称）
					vec.add(sectionName);
					// The literal comparison is false, so the else branch always runs and column 1
					// holds a ratio, not a rounded current value.
					if("2".equals("1")){
						str1 = decimalFormat.format(Math.abs(Double.parseDouble(secValue)));
						str2 = decimalFormat.format(Math.abs(Double.parseDouble(rangeValue)));
					}else{
						// Example: a current value of -830.6 and a limit of 1000 give the ratio
						// "0.8306" and the text "831/1000", since Math.abs drops the sign and
						// DecimalFormat("0") rounds. A zero limit sets the ratio to "0" instead of
						// Infinity or NaN. Text that is not numeric makes parseDouble throw
						// NumberFormatException out of getData.
						if(Double.parseDouble(rangeValue)!=0){
							str1=String.valueOf(Math.abs(Double.parseDouble(secValue))/Math.abs(Double.parseDouble(rangeValue)));
							str2 = decimalFormat.format(Math.abs(Double.parseDouble(secValue)))+"/"+decimalFormat.format(Math.abs(Double.parseDouble(rangeValue)));
						}else{
							str1= "0";
							str2 = decimalFormat.format(Math.abs(Double.parseDouble(secValue)))+"/"+decimalFormat.format(Math.abs(Double.parseDouble(rangeValue)));
						}
					}
					vec.add(str1);
					// For these two names the limit part of the text is masked with asterisks; the
					// ratio in column 1 still uses the real limit.
					if(sectionName.equals("姜兴双")||sectionName.equals("陡洼双+雷吕")){
						str2 = decimalFormat.format(Math.abs(Double.parseDouble(secValue))) + "/" +"***";
					}
					vec.add(str2);
					this.data.add(vec);
				}
			}
		}
		//对Vector<Vector<String>>  data按第二列（当前值与限值之比）降序排序
		Collections.sort(data,new DataComparator());
	}

	// 刷新数据
	private void resetData() {
		// 重置首先要移除模型中的所有数据-否则原有数据还存在
		for (int i = this.model.getRowCount() - 1; i >= 0; --i) {
			// Rows are removed from the last index down, so each removal leaves the remaining
			// indices valid.
			this.model.removeRow(i);
		}
		// Renderers are set again on every refresh with the same choice as initUI, and column 1
		// gets a new JBSectionCellRenderer each time.
		table.getColumn(columnIdentifiers[0]).setCellRenderer(new AlarmNameCellRenderer());
		String iswebsx="2";
		if("1".equals(iswebsx)){
			table.getColumn(columnIdentifiers[1]).setCellRenderer(new AlarmNameCellRenderer());
			table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmNameCellRenderer());
		}else{
			table.getColumn(columnIdentifiers[1]).setCellRenderer(new JBSectionCellRenderer());
			table.getColumn(columnIdentifiers[2]).setCellRenderer(new AlarmNameCellRenderer());
		}

		int size = this.data.size();
		for (int i = 0; i < size; ++i) {
			this.model.addRow((Vector<?>) this.data.get(i));
		}
		setColumnWidth();
		//设置行高，可用高度按10行平分
		if (getHeight() > 1) {
			// Row height is the space under the header divided into 10 rows: a 480-pixel panel
			// with a 38-pixel header gives (480-38)/10 = 44 pixels. The guard skips this step
			// before layout, while the height is still 0.
			this.table.setRowHeight((getHeight() - this.table.getTableHeader().getHeight()) / Integer.valueOf("10"));
		}
	}

	/**
	 * Opens a 640x480 test window; the refresher is not started, so the window shows only the data
	 * read in the constructor.
	 */
	public static void main(String [] args){
		JFrame frame=new JFrame();
		frame.setSize(new Dimension(640,480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		JBSectionInfoPanel panel=new JBSectionInfoPanel();
		frame.setContentPane(panel);
		frame.setVisible(true);
	}

	/**
	 * 重写表格的AlarmNameCellRenderer
	 * 
	 */
	class AlarmNameCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -973193384264643594L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(headerFgColor);
			this.setHorizontalAlignment(SwingConstants.CENTER);// 居中
			this.setFont(tableFont);
			setBackground(new Color(32, 32, 32));
			return this;
		}
	}
	/**
	 * 重写表格的JBSectionCellRenderer
	 *
	 */
	class JBSectionCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 3061983925189007205L;

		private JBBusDegreeValuePanel busDegreeValuePanel=new JBBusDegreeValuePanel();

		public JBSectionCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBackground(new Color(32, 32, 32));
			String values=null;
			double cl=0.0;
			// A null or empty value draws as ratio 0.0; any other text must parse as a double, or
			// Double.valueOf throws.
			if(value!=null&&!"".equals(value.toString())){
				values=value.toString();
				cl=Double.valueOf(values);
			}
			// A single JBBusDegreeValuePanel is reused for every cell, so it is given column 1's
			// width, this row's height and the value right before it is returned for painting.
			int w=table.getColumn(columnIdentifiers[1]).getWidth();
			int h=table.getRowHeight(row);
			busDegreeValuePanel.setW(w);
			busDegreeValuePanel.setH(h);
			busDegreeValuePanel.setCurrentValue(cl);
			return busDegreeValuePanel;
		}
	}
	/**
	 * 重写表头的渲染器
	 * 
	 */
	class TableHeaderRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -973193384264643594L;
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(headerFgColor);// 设置表头字体颜色
			setHorizontalAlignment(SwingConstants.CENTER);// 设置标题中心对齐
			setVerticalAlignment(SwingConstants.CENTER);
			this.setFont(headerFont);// 设置字体
			setBackground(new Color(32, 32, 32));
			setBorder(new LineBorder(gridColor));
			// Header height is the header font's line height plus paddingValue above and below, so
			// a padding of 8 adds 16 pixels; the width follows the table.
			this.setPreferredSize(new Dimension(JBSectionInfoPanel.this.table.getWidth(), this.getFontMetrics(headerFont).getHeight() + paddingValue * 2));
			return this;
		}

	}

	/**
	 *定时器任务类
	 *
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			// getData runs on the timer thread and replaces data; only the model update is passed
			// to the Swing event thread.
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
	 * Orders rows by the ratio at index 1, highest first, and counts a null or blank ratio as 0,
	 * so 0.9, blank, 0.5 sorts to 0.9, 0.5, blank. Collections.sort is stable, so equal ratios
	 * keep their read order.
	 */
	class DataComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			Vector vec1 = (Vector)obj1;// 一行表格数据
			Vector vec2 = (Vector)obj2;
			String firstvalue = (String)vec1.get(1);//Vector<Vector<String>>  data的第2位 status
			String secondvalue = (String)vec2.get(1);
			double firstV =0;
			double secondV =0;
			if(null != firstvalue && !"".equals(firstvalue.trim())){
				firstV = Double.valueOf((String)vec1.get(1));
			}
			if(null != secondvalue && !"".equals(secondvalue.trim())){
				secondV = Double.valueOf((String)vec2.get(1));//表格数据都是字符串格式,需要转换
			}
			return Double.compare(secondV, firstV);// 降序；即是对后者与前者比较
		}
	}
}
