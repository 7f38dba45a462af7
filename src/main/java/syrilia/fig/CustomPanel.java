/*
 * Shows one realtime database table as a self-refreshing Swing table, with its layout read from an
 * XML file under the working directory's customtablecfg folder. The constructor parses that file
 * into column names, width fractions, colors, step limits and sort settings, builds the table,
 * loads rows and starts a timer. On each tick the timer thread reloads and sorts rows into the
 * shared data vector, then queues resetData on the event thread, which rebuilds the model to
 * maxCount rows sized to the panel. The column chosen by barindex is drawn as a bar whose gradient
 * depends on two step limits.
 */
package syrilia.fig;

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
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Pattern;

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

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

public class CustomPanel extends EmbeddablePanel{
	/**
	 * Matches only unsigned decimals that have a fraction part and no leading zero: "12.5" and
	 * "0.5" match, while "12", "-1.5" and "01.5" do not, so whole numbers pass through getData
	 * unchanged.
	 */
	public static final String DOUBLE = "^((0)|([1-9][0-9]*))\\.[0-9]+$";
	private String filePath = SystemConfig.getSystemWorkingDir()+"customtablecfg/";
	private String dbid = "";
	private String tablename = "";
	private Color tableBgColor = null;
	private Color tableFgColor = null;
	private Color tableGridColor = null;
	private Color oddColumnColor = null;
	private Color evenColumnColor = null;
	private Font font = null;
	
	/**
	 * Column positions from the config: barIndex picks the bar-rendered column and orderIndex the
	 * column DataComparator sorts on; orderAction "desc" in any case sorts descending, and any
	 * other value sorts ascending.
	 */
	private int barIndex;
	private int orderIndex;
	private String orderAction = "";
	private int maxCount = 0;							//最大显示行
	/**
	 * Each field name maps to its share of the panel width, so a fraction of 0.25 on a 600 px
	 * panel gives a 150 px column in resetData.
	 */
	private Map<String, Double> fieldWidthMap = new HashMap<String, Double>();
	private Vector<String> fieldNames = new Vector<String>();
	/**
	 * Replaced as a whole by each getData call on the timer thread and read by resetData on the
	 * event thread.
	 */
	private Vector<Vector<String>> data = null;
	
	private DefaultTableModel model = new DefaultTableModel();
	private Timer timer = null;
	private JTable table;
	/**
	 * Panel width captured by resetData; the bar renderer reuses it to size each bar to its
	 * column.
	 */
	private int totalWidth = 0;
	private double barLimit1 = 0;						//步进限值1
	private double barLimit2 = 0;						//步进限值2
	/**
	 * Start and end gradient colors for bars below barLimit1, between the two limits, and at or
	 * above barLimit2.
	 */
	public Color[] GradientCr1 = {null,null};
	public Color[] GradientCr2 = {null,null};
	public Color[] GradientCr3 = {null,null};
	
	
	/**
	 * The path is appended to the customtablecfg folder; parsing and the first data load finish
	 * before the timer starts.
	 */
	public CustomPanel(String path){
		filePath += path;
		init(filePath);
		startRefresher();
	}
	
	@SuppressWarnings("unchecked")
	public void init(String filePath){
		File infile = new File(filePath);
		SAXBuilder builder = new SAXBuilder();
		Element e = null;
		try {
			Element root = builder.build(infile).getRootElement();
			e = root.getChild("table");
			List<Element> fields = root.getChildren("row");
			dbid = e.getAttributeValue("dbid");
			tablename = e.getAttributeValue("tablename");
			tableBgColor = parseColor(e.getAttributeValue("bgcolor"));
			tableFgColor = parseColor(e.getAttributeValue("fgcolor"));
			tableGridColor = parseColor(e.getAttributeValue("gridColor"));
			oddColumnColor = parseColor(e.getAttributeValue("oddcolumncolor"));
			evenColumnColor = parseColor(e.getAttributeValue("evencolumncolor"));
			font = parseFont(e.getAttributeValue("font"), e.getAttributeValue("fontsize"));
			
			barIndex = Integer.parseInt(e.getAttributeValue("barindex"));
			orderIndex = Integer.parseInt(e.getAttributeValue("orderindex"));
			orderAction = e.getAttributeValue("orderaction");
			maxCount = Integer.parseInt(e.getAttributeValue("maxcount"));
			barLimit1 = Double.parseDouble(e.getAttributeValue("limitValue1"));
			barLimit2 = Double.parseDouble(e.getAttributeValue("limitValue2"));
			// Each gradient attribute holds two colors separated by "/", each in "r,g,b" form,
			// e.g. "0,128,0/0,255,0"; the local array is reused for all three attributes.
			String[] GradientCr1 = e.getAttributeValue("GradientCr1").split("/");
			this.GradientCr1[0] = parseColor(GradientCr1[0]);this.GradientCr1[1] = parseColor(GradientCr1[1]);
			GradientCr1 = e.getAttributeValue("GradientCr2").split("/");
			this.GradientCr2[0] = parseColor(GradientCr1[0]);this.GradientCr2[1] = parseColor(GradientCr1[1]);
			GradientCr1 = e.getAttributeValue("GradientCr3").split("/");
			this.GradientCr3[0] = parseColor(GradientCr1[0]);this.GradientCr3[1] = parseColor(GradientCr1[1]);
			
			// The order of row elements in the file sets the column order.
			for (Element field : fields) {
				String fieldName = field.getAttributeValue("fieldname");
				Double width = Double.parseDouble(field.getAttributeValue("width"));
				fieldNames.add(fieldName);
				fieldWidthMap.put(fieldName, width);
			}
		} catch (JDOMException e1) {
			e1.printStackTrace();
		}catch (IOException io) {
			io.printStackTrace();
		}
		
		table = new JTable(model);
		
		// Renderers are attached only after the identifiers exist, because getColumn looks columns
		// up by field name.
		model.setColumnIdentifiers(fieldNames);
		for (int i = 0; i < fieldNames.size(); i++) {
			if (i == barIndex) {
				table.getColumn(fieldNames.get(i)).setCellRenderer(new OverLimitCellRenderer());
			}else {
				table.getColumn(fieldNames.get(i)).setCellRenderer(new NormalCellRenderer());
			}
		}
		
		table.setEnabled(false);
		table.setForeground(tableFgColor);
		table.setFont(font);
		DefaultTableCellRenderer hr = new DefaultTableCellRenderer();
		// A zero preferred size collapses the header so only data rows show.
		hr.setPreferredSize(new Dimension(0,0)) ;//修改表头高度
		table.getTableHeader().setDefaultRenderer(hr);  
		
		table.setGridColor(tableGridColor);
		table.setBorder(new LineBorder(tableGridColor));
		
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(tableBgColor);
		scrollPane.setBackground(tableBgColor);
		scrollPane.getVerticalScrollBar().setBackground(tableBgColor);
	    scrollPane.setHorizontalScrollBarPolicy(
	    		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		this.setLayout(new BorderLayout());
		this.add(scrollPane,BorderLayout.CENTER);
		// Loads rows once before display; the model itself is filled only by resetData, which runs
		// on the first resize or timer tick.
		getData(); 
		
		// Any resize rebuilds rows and widths, since column widths and row height are computed
		// from the current panel size.
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private void getData(){
		data = new Vector<Vector<String>>();
		// Field names are passed in config order, and the returned cells are indexed by position,
		// so orderIndex and barIndex assume that same order.
		Vector inputProperties = new Vector();
		for(String field : fieldNames){
			inputProperties.add(field);
		}
		Vector contentVector = new Vector();
		try {
			contentVector = DataClient.RTDBRead(dbid, tablename, inputProperties);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Decimal strings are rounded to whole numbers with DecimalFormat's default half-even
		// rounding: "12.6" becomes "13" and "0.5" becomes "0".
		DecimalFormat df = new DecimalFormat("0");
		if(null != contentVector){
			for (Vector row : (Vector<Vector>)contentVector) {
				Vector<String> oneRow = new Vector<String>();
				for (DataUnit dataUnit : (Vector<DataUnit>)row) {
					String data = dataUnit.toString();
					if (isNumber(data)) {
						oneRow.add(df.format(Double.parseDouble(data)));
					}else {
						oneRow.add(data);
					}
				}
				data.add(oneRow);
			}
		}
		// Sorting needs orderIndex within each row's size, and every non-blank cell in that column
		// must parse as a double.
		Collections.sort(data, new DataComparator());
	}
	
	/**
	 * Clears the model, reapplies renderers and widths for the current size, then refills it with
	 * the first maxCount sorted rows, padding with blank rows so the table shows maxCount lines.
	 */
	private void resetData(){
		totalWidth = getWidth();
		// Rows are removed from the end so the remaining indices stay valid during removal.
		for(int i = model.getRowCount()-1; i >= 0; i--){
			model.removeRow(i);
		}
		
		for (int i = 0; i < fieldNames.size(); i++) {
			String fieldName = fieldNames.get(i);
			TableColumn column = table.getColumn(fieldName);
			if (i == barIndex) {
				column.setCellRenderer(new OverLimitCellRenderer());
			}else {
				column.setCellRenderer(new NormalCellRenderer());
			}
			// Width is the configured fraction times the panel width, truncated: 0.3 of 640 px
			// gives 192 px.
			setColumenWidthImpl(column, (int)(totalWidth*fieldWidthMap.get(fieldName)));
		}
		int rowCount = data.size();
		// With 12 sorted rows and maxCount 5, only the first five are shown; with 3 rows, two
		// blank rows follow.
		if(rowCount > maxCount){
			rowCount = maxCount;
		}
		for(int i = 0; i < rowCount; i++){
			model.addRow(data.get(i));
		}
		if (model.getRowCount() < maxCount) {
			int num = maxCount-model.getRowCount();
			for (int i = 0; i < num; i++) {
				Vector temp = new Vector();
				// Padding rows carry empty strings, which the bar renderer leaves without a bar.
				temp.add(""); temp.add(""); temp.add(""); temp.add(""); temp.add(""); temp.add("");
				model.addRow(temp);
			}
		}
		// Row height is a fifth of the panel height, e.g. 500 px gives 100 px rows; it is skipped
		// until the panel has been laid out.
		if (getHeight()>1) {
			//设置行高
			table.setRowHeight(getHeight()/5);
		}
	}
	
	/**
	 * Marking the column as the header's resizing column lets the table's layout treat this as a
	 * resize of that column, so the new width is kept.
	 */
	private void setColumenWidthImpl(TableColumn column, int width){
	    table.getTableHeader().setResizingColumn(column);
	    column.setWidth(width);
	}
	
	/**
	 * Expects "r,g,b" decimal components from 0 to 255, e.g. "255,255,255" for white; a missing
	 * attribute, fewer than three parts or an out-of-range value throws.
	 */
	private Color parseColor(String color){
		String[] colors = color.split(",");
		return new Color(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
	}
	
	private Font parseFont(String fontName, String fontSize){
		return new Font(fontName, Font.PLAIN, Integer.parseInt(fontSize));
	}
	
	public static boolean isNumber(String s){
		return Regular(s,DOUBLE);
	}
	/**
	 * Null or blank input is rejected before matching; the pattern is compiled again on every
	 * call.
	 */
	private static boolean Regular(String str, String rex){
		if( null==str || str.trim().length()<=0 )
			return false;
		Pattern pattern=Pattern.compile(rex);
		return pattern.matcher(str).matches();
	}
	
	/* (non-Javadoc)
	 * @see support.embedinterface.EmbeddablePanel#startRefresher()
	 */
	@Override
	public void startRefresher(){
		// The first run is immediate and later runs follow every 30 seconds; each call creates a
		// new Timer thread.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 30*1000);
	}
	
	/* (non-Javadoc)
	 * @see support.embedinterface.EmbeddablePanel#stopRefresher()
	 */
	@Override
	public void stopRefresher(){
		// Nulling the field makes later stop calls no-ops.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	class RefreshTask extends TimerTask{
		/**
		 * Data is fetched on the timer thread so a slow read does not block the interface; only
		 * the model rebuild is queued on the event thread, as Swing requires.
		 */
		public void run() {
			getData();
            SwingUtilities.invokeLater( new Runnable() {
	            public void run() {
					resetData();
	            }
	         });
		}
	}
	
	class DataComparator implements Comparator{
		/**
		 * Blank or null cells count as 0. Ascending order turns 3, 10, 7 into 3, 7, 10, and "desc"
		 * swaps the arguments to give 10, 7, 3.
		 */
		public int compare(Object arg0, Object arg1) {
			Vector data1 = (Vector) arg0;
			Vector data2 = (Vector) arg1;
			String str1 = (String) data1.get(orderIndex);
			String str2 = (String) data2.get(orderIndex);
			double result1 = 0;
			double result2 = 0;
			if(null != str1 && !"".equals(str1.trim())){
				result1 = Double.valueOf(str1);
			}
			if(null != str2 && !"".equals(str2.trim())){
				result2 = Double.valueOf(str2);
			}
			
			if("desc".equals(orderAction.trim().toLowerCase())){
				return Double.compare(result2, result1);
			}else{
				return Double.compare(result1, result2);
			}
		}
	}
	
	
	/**
	 * Property hooks ignore their input; the panel's settings come only from its XML file.
	 */
	public void setProperty(String propertyName, Object propertyValue) {
		
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		
	}

	/**
	 * Returns null because no configuration panel is offered.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		//不需要
		return null;
	}
		
	/**
	 * Opens the panel alone in a 640 by 480 frame, using customtablecfg.xml from the
	 * customtablecfg folder.
	 */
	public static void main(String[] sd){
		
		JFrame f = new JFrame();
		f.setSize(new Dimension(640, 480));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLayout(new BorderLayout());
		f.setContentPane(new CustomPanel("customtablecfg.xml"));
		f.setVisible(true);
	}

	@Override
	public void initPanelEveryTime() {
		
	}

	@Override
	public void setImageSize(float imageWidth, float imageHeight) {
		
	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform transform) {
		
	}

	@Override
	public void setScale(float sx, float sy) {
		
	}

	@Override
	public void setScaleX(float scalex) {
		
	}

	@Override
	public void setScaleY(float scaley) {
		
	}

	/**
	 * Reports 0 because the scale setters store nothing.
	 */
	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}
	
	/**
	 * Draws the bar column. Each renderer owns one CustomValueBarPanel and reconfigures it for
	 * every non-blank cell; the panel's limits are fixed from barLimit1 and barLimit2 when the
	 * renderer is built.
	 */
	class OverLimitCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -1427942083837846303L;
		private CustomValueBarPanel panel = new CustomValueBarPanel();
		public OverLimitCellRenderer() {
			panel.setChangeBarCr(true);
			panel.setLimitValue1(barLimit1);
			panel.setLimitValue2(barLimit2);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Rows alternate by index: the first row (index 0) gets oddColumnColor and the second
			// gets evenColumnColor.
			if ((row+1)%2 == 0) setBackground(evenColumnColor);
			else setBackground(oddColumnColor);
			// Blank cells, including padding rows, return the plain label with only its stripe
			// color.
			if (value == null || "".equals(value.toString())) {
				return this;
			}
			// The bar width is the column's configured fraction of totalWidth, so it matches the
			// width resetData gave the column.
			int width = (int) (totalWidth*fieldWidthMap.get(fieldNames.get(column)));
			int height = table.getRowHeight(row);
			panel.setW(width);
			panel.setH(height);
			
			if (value != null && !"".equals(value.toString())) {
				double currentValue = Double.valueOf(value.toString());
				// With limits 50 and 80, a value of 30 uses the first gradient, 65 the second, and
				// 80 or more the third.
				if (currentValue < barLimit1) {
					panel.setBarColor1(GradientCr1[0]); panel.setBarColor2(GradientCr1[1]);
				}else if (currentValue >= barLimit1&&currentValue < barLimit2) {
					panel.setBarColor1(GradientCr2[0]); panel.setBarColor2(GradientCr2[1]);
				}else if (currentValue >= barLimit2) {
					panel.setBarColor1(GradientCr3[0]); panel.setBarColor2(GradientCr3[1]);
				}
				panel.setCurrentValue(currentValue);
				
			}else {
				panel.setCurrentValue(0.0);
			}
			return panel;
		}
	}
	
	/**
	 * Centers the text and applies the same odd/even row striping as the bar column.
	 */
	class NormalCellRenderer extends DefaultTableCellRenderer{

		private static final long serialVersionUID = -2204793963386195317L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			
			if ((row+1)%2 == 0) setBackground(evenColumnColor);
			else setBackground(oddColumnColor);
			return this;
		}
		
	}
	
}
