/*
 * Shows AC line-end measurements in a read-only striped table, sorted by active power and
 * refreshed on a timer. getData reads the aclinesegment and aclineend tables through
 * DataClient.RTDBRead. It keeps end rows whose st_id matches a segment ist_id with default_f1 of
 * zero, and puts that segment's amprating in column 6. combineData turns these into string rows
 * with a load percentage, sorts them and numbers them into the data field, which resetData copies
 * into the shared model with blank padding rows. RefreshTask runs getData on the Timer thread and
 * posts resetData to the Swing event thread, and a resize also calls resetData.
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
import javax.swing.ScrollPaneConstants;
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
 * 线路信息面板表格
 *
 */
public class AclineendInfoAllPanel extends EmbeddablePanel{
	private static final long serialVersionUID = -4764322759016699739L;
	
	private Color headerBgColor = new Color(0,36,49);
	private Color headerFgColor = Color.WHITE;
	private Font headerFont = new Font("仿宋",Font.BOLD,30);
	private Color tableBgColor = new Color(0,36,49);
	private Color tableFgColor = Color.WHITE;
	private Font tableFont = new Font("仿宋",Font.PLAIN,25);
	private Color gridColor = new Color(1,157,218);
	
	
	int rowNum = 1;
	private Object [] columnIdentifiers = {"序号","中文名称","有功功率","无功功率","电流值","负载率","运行状况"};
	/**
	 * The one model behind the table; every refresh empties and refills it instead of creating a
	 * new model.
	 */
	private DefaultTableModel model = new DefaultTableModel();
	/**
	 * Set by getData on the Timer thread and read by resetData on the event thread; initUI fills
	 * it before the first resetData, so it is not null there.
	 */
	private Vector<Vector<String>> data = null;
	//定时刷新功能
	private Timer timer =null;
	private JTable table;
	
	public  AclineendInfoAllPanel(){
		initUI();
	}
	private void initUI(){
		table=new JTable(model);
		

		// The identifiers must be in place before the getColumn calls below, which find columns by
		// these header strings.
		model.setColumnIdentifiers(columnIdentifiers);
		
		//设置列风格
		table.getColumn("序号").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("电流值").setCellRenderer( new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		table.getTableHeader().setBackground(new Color(6,86,74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(true);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(true);
		// JTableHeader asks its renderer with row -1, so (row+1)%2 is 0 and every header cell
		// takes the darker stripe colour, covering the header background set above.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
		
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		// resetData uses the same 45 pixel height to count blank rows, so the two values must
		// change together.
		table.setRowHeight(45);

		
		
		
		
		
		JScrollPane pane=new JScrollPane(table);
		pane.getViewport().setBackground(tableBgColor);
		pane.setBackground(tableBgColor);
		pane.getVerticalScrollBar().setBackground(tableBgColor);
		//水平滚动条按需显示
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.setLayout(new BorderLayout());
		this.add(pane,BorderLayout.CENTER);
		// The first load runs on the constructing thread. The panel has no size yet, so
		// getHeight() is 0 and no blank rows are added; the resize listener fills them in once the
		// panel is laid out.
		this.getData();
		resetData();
		
		// A resize rebuilds the rows from the cached data without reading the database again, so
		// padding and column widths follow the new size.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	//设置各列的宽度
	private void setColumnWidth() {
		//获取列对象
		TableColumn no=table.getColumnModel().getColumn(0);
		TableColumn name=table.getColumnModel().getColumn(1);
		TableColumn p=table.getColumnModel().getColumn(2);
		TableColumn q=table.getColumnModel().getColumn(3);
		TableColumn i=table.getColumnModel().getColumn(4);
		TableColumn rate=table.getColumnModel().getColumn(5);
		TableColumn status=table.getColumnModel().getColumn(6);
		//动态获取当前面板大小
		int screenWidth=this.getWidth();
		//设置各列的宽度
		double noWidth=screenWidth*0.1;
		double nameWidth=screenWidth*0.2;
		double pWidth=screenWidth*0.125;
		double qWidth=screenWidth*0.125;
		double iWidth=screenWidth*0.125;
		double rateWidth=screenWidth*0.125;
		double statusWidth=screenWidth*0.200;
		//设置各列的宽度
		setColumenWidthImpl(no, (int)noWidth);
		setColumenWidthImpl(name, (int)nameWidth);
		setColumenWidthImpl(p, (int)pWidth);
		setColumenWidthImpl(q, (int)qWidth);
		setColumenWidthImpl(i, (int)iWidth);
		setColumenWidthImpl(rate, (int)rateWidth);
		setColumenWidthImpl(status, (int)statusWidth);
	}
	
	private void setColumenWidthImpl(TableColumn column,int columnWidth) {
		// JTable layout treats the header's resizing column as the one being dragged, so marking
		// it first lets the width set next hold when the table lays out again.
		table.getTableHeader().setResizingColumn(column);
		column.setWidth(columnWidth);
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
	public void setAffineTransform(AffineTransform arg0) {
		
	}

	@Override
	public void setImageSize(float arg0, float arg1) {
		
		
	}

	@Override
	public void setProperties(ObjectProperties arg0) {
		
		
	}

	public void setProperty(String arg0, Object arg1) {
		
		
	}

	@Override
	public void setScale(float arg0, float arg1) {
		
		
	}

	@Override
	public void setScaleX(float scaleX) {
		
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
		
	}

	
	@Override
	public void startRefresher() {
		// The first run is immediate, because the start time is the current Date, and then repeats
		// every 5*60*1000 = 300000 ms.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(),5*60*1000);
	}
	@Override
	public void stopRefresher() {
		// The null check allows a stop before any start. Clearing the field lets a later
		// startRefresher make a new Timer, because a cancelled Timer cannot schedule again.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}	
	}
	
	
	
	class RefreshTask extends TimerTask{

		@Override
		public void run() {
			// The database reads stay on the Timer thread. Only the model update is posted to the
			// event thread, where Swing models must be changed.
			getData();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					//刷新数据
					resetData();
				}
			});
		}	
	}
	
	/*****
	 * 获取实时数据。
	 * segment表为查询条件表。
	 * End表为数据表。
	 * 只保留segment表中default_f1为0且ist_id与end表st_id相同的记录，并把第7列换成amprating。
	 * ****/
	private void getData() {
		// The loop below reads segment rows by these positions: default_f1 at 0, ist_id at 1,
		// amprating at 2.
		Vector segWhereKeyVect=new Vector();
		segWhereKeyVect.add("default_f1");
		segWhereKeyVect.add("ist_id");
		segWhereKeyVect.add("amprating");

		
		Vector segWhereValVect=new Vector();
		try {
			segWhereValVect=DataClient.RTDBRead("local,realtime,scada,null",
					"aclinesegment", segWhereKeyVect);
		} catch (Exception e) {
			// If the read fails, the empty Vector stays, no end row matches, and the table shows
			// only blank rows; the read below falls back the same way.
			e.printStackTrace();
		}
		
		Vector EndWhereKeyVect=new Vector();
		Vector EndWhereValVect=new Vector();
		
		//end表的键
		EndWhereKeyVect.add("st_id");
		EndWhereKeyVect.add("name");
		EndWhereKeyVect.add("p");
		EndWhereKeyVect.add("q");
		EndWhereKeyVect.add("i");
		EndWhereKeyVect.add("load_rate");
		// Slot 6 reads st_id a second time; the matching loop overwrites it with the segment's
		// amprating, which combineData uses as column 6.
		EndWhereKeyVect.add("st_id");
		
		try {
			//获得所有的end值，包括没有数据的
			EndWhereValVect=DataClient.RTDBRead("local,realtime,scada,null",
					"aclineend", EndWhereKeyVect);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
			
		//选择的default_f1的值，默认是0，不用改
		double valueChoseKey = 0.0;
		Vector EndWhereValVect1=new Vector();
		// Holds the column 6 text of each row already taken; a row whose column 6 text is in it is
		// skipped.
		ArrayList list = new ArrayList();
		// Each end row is tested against every segment. Once taken, its column 6 holds the
		// amprating whose text was just recorded, so later matching segments skip it and each end
		// row is taken at most once.
		for (int i = 0; i < EndWhereValVect.size(); i++)
			for (int j = 0; j < segWhereValVect.size();j++ ) {
				// A match needs DataUnit equality of ist_id and st_id, and default_f1 text parsing
				// to 0.0; default_f1 text that is not numeric throws NumberFormatException out of
				// getData.
				if(((DataUnit)((Vector) segWhereValVect.get(j)).get(1)).equals((((Vector)EndWhereValVect.get(i)).get(0)))
						&&(Double.valueOf((((DataUnit)((Vector) segWhereValVect.get(j)).get(0)).toString())).doubleValue()==valueChoseKey)){
					if(!list.contains(((DataUnit)((Vector) EndWhereValVect.get(i)).get(6)).toString())){
						((Vector) EndWhereValVect.get(i)).set(6, ((Vector) segWhereValVect.get(j)).get(2));
						EndWhereValVect1.add(EndWhereValVect.get(i));
						list.add(((DataUnit)((Vector) EndWhereValVect.get(i)).get(6)).toString());
					}
				}
			}
		
		list.clear();
		
		data = combineData(EndWhereValVect1);
	}


	
	private void resetData(){
		//清除数据方式
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		
		table.getColumn("序号").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("无功功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("电流值").setCellRenderer( new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
		for (int i = 0; i < data.size(); i++){
			model.addRow(data.get(i));
		}
	
		//空行
		int emptyRowCount = (getHeight()-model.getRowCount()*45)/45;
		for (int i = 0; i < emptyRowCount; i++){
			// Seven empty strings, one for each column; the empty status text makes
			// OverLimitCellRenderer return its plain panel.
			Vector emptyRow = new Vector();
			emptyRow.add("");
			emptyRow.add("");
			emptyRow.add("");
			emptyRow.add("");
			emptyRow.add("");
			emptyRow.add("");
			emptyRow.add("");
			model.addRow(emptyRow);
		}
		//设置列宽
		setColumnWidth();
	}
	
	/*****
	 * 将数据按有功功率降序排序，添加到一个列表里
	 * *******/
	
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> vector) {
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		List listSort = new ArrayList();
		if (null != vector) 
		{
			// This count is provisional; column 0 is rewritten after sorting.
			int Number = 0;
			for (Vector rvect : vector) 
			{
				Number++;
				String no = String.valueOf(Number);
				
				// String.valueOf uses each DataUnit's toString, so that text is what the table
				// shows and what the percentage parses.
				String name = String.valueOf(rvect.get(1));
				String p = String.valueOf(rvect.get(2));
				String q = String.valueOf(rvect.get(3));
				String i = String.valueOf(rvect.get(4));
				String rate = String.valueOf(rvect.get(5));
				String ampRating = String.valueOf(rvect.get(6));
				
				
				Vector<String> rowData = new Vector<String>();
				rowData.add(no);
				rowData.add(name);
				rowData.add(p);
				rowData.add(q);
				rowData.add(i);
				rowData.add(rate);
				// The status column is current over amprating as a percentage. For example, i=400
				// and amprating=500 give 80.0. A zero amprating gives Infinity or NaN, and both
				// render red. A row whose current or amprating is not numeric is left out.
				try {
					rowData.add(String.valueOf((Double.valueOf(i)/Double.valueOf(ampRating))*100));
				} catch (NumberFormatException e) {
					continue;
				}
				listSort.add(rowData);
			}
		}
		// After the sort, column 0 is rewritten as 1..n, so numbers follow the sorted order and
		// skipped rows leave no gaps.
		if (listSort.size()!=0){
			//根据有功功率的值降序排列
			Collections.sort(listSort, new DataComparator());
			List list = new ArrayList();
			for (int i = 0; i < listSort.size(); i++)
				list.add((Vector)listSort.get(i));
			//按顺序排号
			  for (int i = 0; i < list.size(); i++){
				  ((Vector) list.get(i)).set(0, String.valueOf(i+1));
			  }	  	
			data.addAll(list);
		}
		return data;

	}
	
	/**
	 * Sorts by column 2, active power, largest first, since Double.compare(B, A) reverses the
	 * natural order; a null or blank value counts as 0, so 12.5, blank and -3 sort in that order.
	 */
	class DataComparator implements Comparator{

		@Override
		public int compare(Object arg0, Object arg1) {
			Vector vector0=(Vector)arg0;
			Vector vector1=(Vector)arg1;
			String dataA = (String)vector0.get(2);
			String dataB = (String)vector1.get(2);
			double A=0;
			double B=0;
			if (null!=dataA&&!"".equals(dataA.trim())) {
				A = Double.valueOf((String)vector0.get(2));
			}
			if (null!=dataB&&!"".equals(dataB.trim())) {
				B = Double.valueOf((String)vector1.get(2));
			}
			return Double.compare(B, A);
			
		}
		
	}
	//量测信息颜色设置
	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1306491850339195997L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(195,195,0));
			this.setHorizontalAlignment(SwingConstants.CENTER);
			// Yellow centred text; odd row indices 1, 3, 5 get the lighter green-toned stripe and
			// even ones the darker.
			if ((row+1)%2==0) {
				this.setBackground(new Color(6,86,74));
			}else{
				this.setBackground(new Color(6,48,31));
			}
			return this;
		}
	}
	//警信息颜色设置
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 8667355587889379595L;
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// super sets the text from value; the lines after it replace the colours and alignment
			// it chose.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(255,255,255));
			this.setHorizontalAlignment(SwingConstants.CENTER);
			
			// (row+1)%2==0 gives odd row indices 1, 3, 5 the darker colour and rows 0, 2, 4 the
			// lighter one.
			if ((row+1)%2==0) {
				this.setBackground(new Color(12,20,29));
			}else{
				this.setBackground(new Color(32,41,68));
			}
			return this;
		}
		
	}
	//故障信息
	class AlarmNameCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setForeground(new Color(255,255,255));
			this.setHorizontalAlignment(SwingConstants.CENTER);
			// Same stripes as AlarmMeasureCellRenderer, with white text.
			if ((row+1)%2==0) {
				this.setBackground(new Color(6,86,74));
			}else{
				this.setBackground(new Color(6,48,31));
			}
			
			return this;
		}
	}
	
	
	
   
	
	//过载
			class OverLimitCellRenderer extends DefaultTableCellRenderer {
				private static final long serialVersionUID = -1427942083837846303L;

				/**
				 * One DegreeValuePanel is reused for every status cell; it is reconfigured and
				 * returned for each cell, so anything not set again here carries over from the
				 * previous cell.
				 */
				private DegreeValuePanel panel = new DegreeValuePanel();
				/**
				 * Returned for blank status cells, so padding rows show only the stripe colour.
				 */
				private JPanel defauttPanel = new JPanel();

				public OverLimitCellRenderer() {

				}

				@Override
				public Component getTableCellRendererComponent(
						JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
					// These stripes match AlarmStyleCellRenderer, so the status column lines up
					// with the others.
					if ((row+1)%2==0) {
						panel.setBackground(new Color(12,20,29));
						this.defauttPanel.setBackground(new Color(12,20,29));
					}else{
						panel.setBackground(new Color(32,41,68));
						this.defauttPanel.setBackground(new Color(32,41,68));
					}
					// The bar panel takes the status column's current width and this row's height.
					int w = table.getColumn("运行状况").getWidth();
					int h = table.getRowHeight(row);
					
					panel.setW(w);
					panel.setH(h);
					this.defauttPanel.setSize(w,h);
						if (null != value && (!"".equals(value.toString()))) { 
							double actValue = Math.abs(Double.valueOf(value.toString()));
							// The absolute value picks the colour: up to 80 is green, above 80
							// through 99.99 is yellow, anything higher is red. So 85.0 is yellow
							// and -90 counts as 90.
							if (actValue <= 80){
								panel.setBarColor(Color.green);
							} 
							else if(actValue<=99.99){
								panel.setBarColor(Color.yellow);
							} else{
								panel.setBarColor(Color.red);
							} 
							System.out.println(actValue);
							panel.setCurrentValue(actValue);
							
							return panel;
						} else {
							return defauttPanel;
						}
					
				}

			}
	
	
	//测试用主函数
	public static void main(String[] args) {
		// A stand-alone 640x480 test window; the refresher is not started, so it shows only the
		// data read in the constructor.
		JFrame jf=new JFrame();
		jf.setSize(new Dimension(640,480));
		
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setLayout(new BorderLayout());
		jf.setContentPane(new AclineendInfoAllPanel());
		jf.setVisible(true);
	}

}
