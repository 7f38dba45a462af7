/*
 * Shows one column of rows read from the plandefine table. Each cell pairs the percentage by which
 * |sub_value| falls short of |cur_value| with the signed sub_value. getData queries the realtime
 * database through queryData and turns each record into a "percent,sub_value" string. resetData
 * empties the model, refills it from that list and sizes the column. OverLimitCellRenderer splits
 * the string apart again and hands both parts to the one SubValueComponent it holds. The rows are
 * rebuilt on creation, on every resize and, between startRefresher and stopRefresher, every five
 * seconds.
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
import java.util.Date;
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

public class ValueDeltaPanelHB extends EmbeddablePanel{
	private static final long serialVersionUID = -6568114837941897121L;
	private JTable table;
	private DefaultTableModel model;
	/**
	 * Holds one single-cell row per database record; getData rebuilds it and resetData copies it
	 * into the model.
	 */
	private Vector<Vector<DataUnit>> data;
	/**
	 * Set only while refreshing is active; null means no timer is running.
	 */
	private Timer timer = null;
	
	private Color headerBgColor = new Color(0, 36, 49);//表头背景色
	private Color headerFgColor = new Color(255, 170, 0);//表头前景色
	private Font headerFont = new Font("仿宋",Font.BOLD,33);//表头字体
	private Color gridColor = new Color(1, 157, 218);//格子颜色
	private Color tableBgColor = new Color(0, 36, 49);//表格背景色
	private Color tableFgColor = Color.WHITE;//表格前景色
	
	private final String[] strNames = new String[] {"长南荆特高压", "辛洹线", "川渝送出", "三峡左岸送出", "三峡右岸送出", "三峡右三送出"
			, "三峡电厂", "华东华中联络线(葛南直流)", "龙政直流", "宜华直流", "复奉直流", "林枫直流", "江城直流", "灵宝单元一", "灵宝单元二", "灵宝直流", "德宝直流"
			, "高岭直流","YC", "锦界电厂外送", "府谷电厂外送", "银东直流", "青藏直流"};
	
	public ValueDeltaPanelHB() {
		data = new Vector<>();
		
		model = new DefaultTableModel();
		
		model.addColumn("△P(MW)");
		
		table = new JTable(model);
		
		table.getColumn("△P(MW)").setCellRenderer(new OverLimitCellRenderer());
		
		// Disabling the table blocks user selection and editing of the cells.
		table.setEnabled(false);
		table.setBackground(tableBgColor);
		table.setForeground(tableFgColor);
		
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setVisible(false);

		// The header is already hidden, and its renderer is also given a zero preferred size, so
		// it takes no space above the rows.
		DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
		// 设置一个列头的宽度，也可以设置高度
		hr.setPreferredSize(new Dimension(0, 0));
		//设置表头渲染
		table.getTableHeader().setDefaultRenderer(hr);
		
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		table.setRowHeight(33);
		
		JScrollPane jScrollPane=new JScrollPane(table);
		jScrollPane.setBackground(tableBgColor);
		jScrollPane.getViewport().setBackground(tableBgColor);
		jScrollPane.getVerticalScrollBar().setBackground(tableBgColor);//修改滚动条南北箭头颜色
		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);//不显示水平滑动条
		
		// Runs before the panel is laid out, so getWidth is still 0 and the column gets width 0
		// here; the resize listener below sizes it again once the panel has a real size.
		resetData();
		
		// Each resize queries the database again and rebuilds every row, not just the column
		// width.
		this.addComponentListener(new ComponentAdapter() 
        { 
            public void componentResized(ComponentEvent e) 
            { 
            	resetData();
            } 
        });
		
		this.setLayout(new BorderLayout());
		this.add(jScrollPane,BorderLayout.CENTER);
	}
	
	/** 
     * 组件固定大小只需指定width和height中的一个即可,另一项为-1 
     *  
     * @param component 
     * @param width 
     * @param height 
     */  
    public static void setFixedSize(Component component, int width, int height)  
    {  
        // Example: width 300 and height -1 give 300 by the component's current maximum height.
        int w = width == -1 ? component.getMaximumSize().width : width;  
  
        int h = height == -1 ? component.getMaximumSize().height : height;  
  
        ValueDeltaPanelHB.setFixedSize(component, new Dimension(w, h));  
    }  
  
    /** 
     * 按指定尺寸固定组件大小 
     *  
     * @param component 
     * @param dimension 
     */  
    public static void setFixedSize(Component component, Dimension dimension)  
    {  
        component.setMaximumSize(dimension);  
        // The minimum is one pixel smaller in each direction, so 300x40 gives a minimum of 299x39.
        component.setMinimumSize(new Dimension(dimension.width - 1, dimension.height - 1));  
        component.setPreferredSize(dimension);  
    }
	
	/**
	 * Synchronized on the panel like getData, so a fetch on the refresh timer thread and a rebuild
	 * cannot change data at the same time; the nested getData call re-enters the same lock. Rows
	 * are removed from the last index down.
	 */
	private synchronized void resetData() {
		for (int index = model.getRowCount() - 1; index >= 0; index--) {
			model.removeRow(index);
		}
		
		getData();
		// A fresh renderer each rebuild, which brings its own new SubValueComponent.
		table.getColumn("△P(MW)").setCellRenderer(new OverLimitCellRenderer());
		int length = data.size();
		for (int index = 0; index < length; index++) {
			model.addRow(data.get(index));
		}
		
		setColumnWidth();
	}
	
	private void setColumnWidth() {
		TableColumn col0 = table.getColumnModel().getColumn(0);
		
		// 28% of the panel width, truncated, so a 600-pixel panel gives 168.
		int width0 = (int)(this.getWidth() * 0.28);
		
		setColumenWidthImpl(col0,width0);
		
	}
	
	private void setColumenWidthImpl(TableColumn column, int width) {
		// JTable's layout treats the column registered here as the one being resized when it
		// distributes widths.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(width);	
	}
	
	/**
	 * Asks for cur_value, sub_value and name, and getData reads each record by position in this
	 * order. If the read throws, the stack trace is printed and null is returned.
	 */
	private Vector<Vector<DataUnit>> queryData() {
		Vector fields=new Vector();
        fields.add("cur_value");
        fields.add("sub_value");
        fields.add("name");
        Vector result=null;
        try {
        	result=DataClient.RTDBRead("local,realtime,scada,null", 
					"plandefine", fields);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private synchronized void getData() {
		data.clear();
		Vector<Vector<DataUnit>> res =queryData();
		// A failed query leaves data empty, so resetData then shows no rows.
		if (res == null) {
			return;
		}
		for (Vector<DataUnit> tmp: res) {
			String name = tmp.get(2).toString();
			double curValue = Double.parseDouble(tmp.get(0).toString());
			double subValue = Double.parseDouble(tmp.get(1).toString());
			
			// Both values are compared by magnitude; the sign of sub_value survives only in the
			// second half of the cell text.
			Double absCurValue = Math.abs(curValue);
			Double absSubValue = Math.abs(subValue);
			
			// 每行只有一个单元格，内容为 "百分比,sub_value"
			Vector vector = new Vector();
			// A zero in either value gives "0,0", which also keeps the division below from
			// dividing by zero.
			if(absCurValue == 0 || absSubValue == 0) {
				vector.add("0"+","+"0");
			}else {
				// Example: cur_value 200 and sub_value -150 give (200-150)/200*100, so the cell is
				// "25.00,-150.0".
				DecimalFormat df = new DecimalFormat("0.00");//格式化小数
				String str = df.format((absCurValue-absSubValue)/absCurValue*100);
				
				vector.add(str+","+subValue);
			}
			data.add(vector);
		}
	}
	
	/**
	 * Draws the "percent,sub_value" cell text through a single SubValueComponent, setting it to
	 * the current column width and row height on each call.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -1427942083837846303L;
		
		private SubValueComponent panel = new SubValueComponent();
		
		public OverLimitCellRenderer() {
			super();
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			int w = table.getColumn("△P(MW)").getWidth();
			int h = table.getRowHeight(row);
			panel.setW(w);
			panel.setH(h);
			DecimalFormat df = new DecimalFormat("0.00");//格式化小数
			if(value!=null && !"".equals(value.toString())){
				String str = value.toString();
				String[] args = new String[2];
				// Splits at the first comma, so "25.00,-150.0" gives 25.00 as the current value
				// and -150.0 as the shown word.
				args[0] = str.substring(0, str.indexOf(","));
				args[1] = str.substring(str.indexOf(",") + 1);
				
				double realWV = Double.valueOf(args[0]);
				double realState = Double.parseDouble(args[1]);
				
				// The flag is true for zero or a positive sub_value and false for a negative one;
				// the word shows the value with two decimals, e.g. "-150.00".
				if(realState >= 0) {
					panel.setValueFlg(true);
				} else {
					panel.setValueFlg(false);
				}
				panel.setWord(df.format(realState));
				panel.setCurrentValue(realWV);
			}else{
				panel.setWord("0.00");
				panel.setCurrentValue(0.0);
			}
			return panel;
		}

	}
	
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		
		frame.setLayout(new BorderLayout());
		
		frame.getContentPane().add(new ValueDeltaPanelHB());
		
		frame.setSize(new Dimension(600, 500));
		
		frame.setVisible(true);
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	public void setAffineTransform(AffineTransform arg0) {

	}

	@Override
	public void setImageSize(float arg0, float arg1) {

	}

	@Override
	public void setProperties(ObjectProperties arg0) {

	}

	@Override
	public void setScale(float arg0, float arg1) {

	}
	
	public void setProperty(String key,Object value){
		
	}
	
	public void restoreScreenScale(){
		
	}

	@Override
	public void setScaleX(float x) {
		
	}

	@Override
	public void setScaleY(float y) {
		
	}

	@Override
	public float getScaleX() {
		
		return 0;
	}

	@Override
	public float getScaleY() {
		
		return 0;
	}

	class RefreshTask extends TimerTask{

		@Override
		public void run() {
			// Fetches on the timer thread, then rebuilds on the Swing event thread, where
			// resetData fetches again before refilling the model.
			getData();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					resetData();
				}
			});
		}
	}
	@Override
	public void startRefresher() {
		timer = new Timer();
		// The first run is immediate, then one every 5000 ms.
		timer.schedule(new RefreshTask(), new Date(), 1000 * 5);
	}

	@Override
	public void stopRefresher() {
		if(timer != null){
			// A cancelled Timer cannot be reused, so a later startRefresher creates a new one.
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void initPanelEveryTime() {
		
	}
}
