/*
 * Abstract Swing panel showing bar charts as JFreeChart category subplots that share one domain
 * axis. createChart must run first: every other method reaches the subplots through the chart's
 * CombinedDomainCategoryPlot, addressing each by its index plotId in the order addSubPlot added
 * it. Series are also numbered globally across subplots, in subplot order then row order, which
 * setData uses to route incoming values; renaming and parameter processing rebuild a subplot's
 * dataset because its row keys cannot be changed in place. A right-click menu item opens the data
 * source dialog, and yMark tracks the background range marker.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.dialog.CategoryDataSourcePropertyDialog;
import chart.parameter.parser.ParameterParser;
import chart.tools.ColorConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainCategoryPlot;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * 柱形图画面的显示。在此处进行柱形图画面显示调整。
 * 
 */
public abstract class AbstractCategoryPanel extends AbstractPanel {

	private static final long serialVersionUID = 1675079387769999407L;

	/**
	 * Set when setIsYMark shows a marker and cleared when it is removed; getYMark also creates one
	 * lazily, which makes getIsYMark true even though no plot holds it.
	 */
	private IntervalMarker yMark;
	
	/**
	 * Column keys for setData: value j of each series goes to column columKey.get(j), so this list
	 * needs at least as many entries as the longest value list.
	 */
	private ArrayList  columKey = new ArrayList();

	public AbstractCategoryPanel(ChartController controller) {

		super(controller);

	}

	/**
	 * 创建柱形图图像，柱形图图像使用CombinedDomainCategoryPlot作载体
	 */
	public void createChart() {
		// Builds the chart only once, so repeated calls keep the existing subplots and settings;
		// the JFreeChart constructor used here creates a legend, which is then colored.
		if(getChart() == null){
			setChart(new JFreeChart(new CombinedDomainCategoryPlot()));
			getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);
			getChart().getLegend().setBackgroundPaint(ColorConfig.DEFAULT_LEGEND_BACKGROUND);
			getChart().getLegend().setItemPaint(ColorConfig.DEFAULT_LEGEND_ITEM);
		}
	}

	public void setPanelListener() {

	}

	public CombinedDomainCategoryPlot getCDCPlot() {
		return (CombinedDomainCategoryPlot) getChart().getPlot();
	}

	/**
	 * Builds a category subplot with an auto-ranging number axis and registers it with the
	 * combined plot; rangeAxis is passed as the subplot's weight, so weights 1 and 2 give the
	 * second subplot two thirds of the space.
	 */
	public void addSubPlot(int dataPosition, int rangeAxis,
			CategoryDataset dataset, LegendItemSource renderer) {
		CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxis("\u5206\u7c7bx\u8f74"),
				new NumberAxis(), (CategoryItemRenderer) renderer);
		plot.getRangeAxis().setAutoRange(true);
		plot.setBackgroundPaint(ColorConfig.DEFAULT_PLOT_BACKGROUND);
		// The shared domain axis belongs to the combined plot, so its tick color is set again for
		// every added subplot.
		this.getCDCPlot().getDomainAxis().setTickLabelPaint(ColorConfig.DEFAULT_X_AXIS); 
		plot.getRangeAxis().setTickLabelPaint(ColorConfig.DEFAULT_Y_AXIS); 
		plot.setDomainGridlinePaint(ColorConfig.DEFAULT_X_AXIS_GRID);   
		plot.setRangeGridlinePaint(ColorConfig.DEFAULT_Y_AXIS_GRID); 
		this.getCDCPlot().add(plot, rangeAxis);
	}

	// 当在画面上按下右键时，出现的右键菜单
	@Override
	protected void addExtendPopupMenuItem(JPopupMenu menu, int x, int y) {
		super.addExtendPopupMenuItem(menu, x, y);
		super.addExtendPopupMenuItem();
		// 添加数据源项
		JMenuItem item = new JMenuItem("\u67f1\u56fe\u6570\u636e\u6e90");
		item.addActionListener(new ActionListener() {
			// 选择后弹出柱图数据源设置对话框
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The dialog's owner is the nearest enclosing JFrame; SwingUtilities returns null
				// when the panel has none.
				JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
						javax.swing.JFrame.class, AbstractCategoryPanel.this);
				CategoryDataSourcePropertyDialog.showDialog(frame,
						AbstractCategoryPanel.this);
			}
		});

		menu.add(item);
	}

	public void removeSubPlot(int plotId) {
		// Removing a subplot shifts every later subplot's index down by one.
		getCDCPlot().remove(getPlot(plotId));
	}

	// 返回所有的子图
	public List getAllSubPlot() {
		return getCDCPlot().getSubplots();
	}

	public CategoryPlot getPlot(int plotId) {
		// plotId is a position in the combined plot's subplot list; an index outside it throws
		// IndexOutOfBoundsException.
		return (CategoryPlot) getAllSubPlot().get(plotId);
	}

	public int getSubPlotCount() {
		return getAllSubPlot().size();
	}

	public CategoryItemRenderer getRenderer(int plotId) {
		return this.getPlot(plotId).getRenderer();
	}

	public CategoryAxis getDomainAxis(int plotId) {
		return this.getPlot(plotId).getDomainAxis();
	}

	public ValueAxis getRangeAxis(int plotId) {
		return this.getPlot(plotId).getRangeAxis();
	}

	// 设置Y轴的范围
	public void setYAxisSize(int plotId, double lower, double upper) {
		getRangeAxis(plotId).setRange(lower, upper);
	}

	// 创建IntervalMarker
	public IntervalMarker createMarker(double aStart, double aEnd,
			Color aColor, String aLable) {
		IntervalMarker marker = new IntervalMarker(aStart, aEnd);
		marker.setLabelOffsetType(LengthAdjustmentType.EXPAND);// 区域扩展
		marker.setPaint(aColor); // 填充标志区域的颜色
		marker.setLabel(aLable); // Marker区域名称
		marker.setLabelFont(new Font("SansSerif", Font.PLAIN, 14));
		marker.setLabelPaint(Color.black);// 区域名称颜色
		marker.setLabelAnchor(RectangleAnchor.TOP_LEFT); // 名称在区域的显示位置
		marker.setLabelTextAnchor(TextAnchor.TOP_LEFT); // 文本相对于名称的位置

		return marker;
	}

	public void setIsYMark(boolean isYMark, double aStart, double aEnd,
			int plotId) {

		CategoryPlot plot = getPlot(plotId);		
		if (isYMark) {
			yMark = createMarker(aStart, aEnd, java.awt.Color.yellow, "Y_Mark"); // 一条黄色的标记
			// The marker goes on range axis index 0 in the background layer, behind the bars.
			plot.addRangeMarker(0, yMark, Layer.BACKGROUND); // 在值轴处添加水平标记
		} else {
			// Removes every range marker on axis index 0, not just yMark.
			plot.clearRangeMarkers(0); // 清除Y轴上的标记

			yMark = null;
		}

	}

	public boolean getIsYMark() {
		if (yMark != null){
			return true;
		}
		else{
			return false;
		}
	}
	
	public IntervalMarker getYMark() {
		if (yMark == null){
			yMark = createMarker(0, 0, java.awt.Color.red, "Y_Marker");
		}
		return yMark;

	}

	public void addDomaniAxis(String domainAxisName, int rangeAxisId,
			int plotId) {

		CategoryPlot plot = getPlot(plotId);
		// The axis label gets the index appended, so "Time" with index 1 becomes "Time 1"; it is
		// placed top or left depending on orientation.
		plot.setDomainAxis(rangeAxisId,
				new CategoryAxis(domainAxisName + " " + rangeAxisId));
		plot.setDomainAxisLocation(rangeAxisId, AxisLocation.TOP_OR_LEFT);
	}

	public void addRangeAxis(String rangeAxisName, int rangeAxisId, int plotId) {
		CategoryPlot plot = getPlot(plotId);
		// The primary range axis gets a fixed dimension of 15.0 before the extra axis is added
		// beside it.
		plot.getRangeAxis().setFixedDimension(15.0);
		NumberAxis rangeAxis = new NumberAxis(rangeAxisName + " " + rangeAxisId);
		plot.setRangeAxis(rangeAxisId, rangeAxis);
		// Location is set for axis index 1 whatever rangeAxisId is.
		plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
		// The slot starts with no dataset, is mapped to the axis of the same index and is drawn by
		// its own BarRenderer.
		plot.setDataset(rangeAxisId, (CategoryDataset) null);
		plot.setRangeAxis(rangeAxisId, rangeAxis);
		plot.mapDatasetToRangeAxis(rangeAxisId, rangeAxisId);
		BarRenderer renderer2 = new BarRenderer();
		plot.setRenderer(rangeAxisId, renderer2);

	}

	public void setIsVertical(boolean isVertical, int plotId) {
		// Passing false leaves the orientation unchanged; setIsHorizontal(true) is the way to
		// switch back.
		if (isVertical) {
			getPlot(plotId).setOrientation(PlotOrientation.VERTICAL);
		}
	}

	public boolean getIsVertical(int plotId) {
		if (getPlot(plotId).getOrientation() == PlotOrientation.VERTICAL){
			return true;
		}
		else {
			return false;
		}
	}

	public void setIsHorizontal(boolean isHorizontal, int plotId) {
		if (isHorizontal) {
			getPlot(plotId).setOrientation(PlotOrientation.HORIZONTAL);
		}
	}

	public boolean getIsHorizontal(int plotId) {
		if (getPlot(plotId).getOrientation() == PlotOrientation.HORIZONTAL){
			return true;
		}
		else {
			return false;
		}
	}	
	
	public void setIsInvert(boolean isInvert, int plotId) {
		getPlot(plotId).getRangeAxis().setInverted(isInvert);
	}

	public boolean getIsInvert(int plotId) {		
		return getPlot(plotId).getRangeAxis().isInverted();
	}	
	
	
	public void setLabelHorV(boolean islabelHorV) {
			
	}

	public boolean getIsLabelHorV() {
		return false;
	}
	
	public double getYLowerBounder(int plotId) {
		return getRangeAxis(plotId).getLowerBound();
	}	
	
	public double getYUpperBounder(int plotId) {
		return getRangeAxis(plotId).getUpperBound();
	}
	
	public int getDatasetSeriesCount(int plotId, int type) {
		return getPlot(plotId).getDatasetCount();
	}	
	
	// 得到索引为subId的图的原始数据
	public DefaultCategoryDataset getCollection(int subId) {
		// Returns the subplot's primary dataset, index 0, which must be a DefaultCategoryDataset
		// for the cast to succeed.
		return (DefaultCategoryDataset) getPlot(subId).getDataset();
	}

	// 删除某个静态数据集,plotId为子图索引
	public void deleteStaticDataset(int plotId, int rowKey) {
		// rowKey is a row index. The renderer ties colors to row positions, so they are saved, the
		// row removed and the rest reassigned in order: with rows A, B, C painted red, green,
		// blue, deleting 1 leaves A red and C blue.
		int rowCount = getCollection(plotId).getRowCount();
		ArrayList paints = new ArrayList();

		// 先把每个row的颜色保存
		for (int index = 0; index < rowCount; index++) {
			paints.add(getRenderer(plotId).getSeriesPaint(index));
		}

		getCollection(plotId).removeRow(rowKey);
		paints.remove(rowKey);
		for (int i = 0; i < paints.size(); i++) {
			getRenderer(plotId).setSeriesPaint(i, (Paint) paints.get(i));
		}

	}

	public int getSeriesCount(int plotId) {
		// A subplot without a dataset counts as zero series.
		if (getCollection(plotId) != null){
			return getCollection(plotId).getRowCount();
		}
		else{
			return 0;
		}
	}

	/**
	 * Maps a global series index to the dataset holding it by numbering every row of every subplot
	 * in order: with 2 rows in subplot 0 and 3 in subplot 1, index 3 is subplot 1's dataset; an
	 * index past the total gives null.
	 */
	private DefaultCategoryDataset getDatasetBySeriesIndex(int index) {

		int subPlotCount = getSubPlotCount();
	
		
		// 存放画面中同一索引的所有变量曲线
		Hashtable allDataset = new Hashtable();

		int serialNum = 0;
		for (int i = 0; i < subPlotCount; i++) {
			int seriesCount = getSeriesCount(i);
			DefaultCategoryDataset dataset = getCollection(i);
			for (int j = 0; j < seriesCount; j++) {
				allDataset.put(String.valueOf(serialNum), dataset);
				serialNum++;
			}
		}
		return (DefaultCategoryDataset) allDataset.get(String.valueOf(index));
	}

	/**
	 * Same numbering as getDatasetBySeriesIndex but yields the row key, so index 3 in that example
	 * is subplot 1's row 1; null past the end.
	 */
	private String getRowKeyBySeriesIndex(int index) {

		int subPlotCount = getSubPlotCount();

		// 存放画面中同一索引的所有变量曲线
		Hashtable allDataset = new Hashtable();

		int serialNum = 0;
		for (int i = 0; i < subPlotCount; i++) {
			int seriesCount = getSeriesCount(i);
			DefaultCategoryDataset dataset = getCollection(i);
			for (int j = 0; j < seriesCount; j++) {
				allDataset.put(String.valueOf(serialNum), dataset.getRowKey(j));
				serialNum++;
			}
		}
		return (String) allDataset.get(String.valueOf(index));
	}
	
	public ArrayList getColumKey() {
		return columKey;
	}

	public void setColumKey(ArrayList columKey) {
		this.columKey = columKey;
	}

	/**
	 * Each element of dataList is a list whose element 1 is a list of numeric strings; element i
	 * fills global series i, value j going to column columKey.get(j). Elements beyond the series
	 * count stop the loop, and a non-numeric string throws NumberFormatException.
	 */
	public void setData(List dataList) {
		
		for(int i = 0; i < dataList.size(); i++) {
			ArrayList valueList = (ArrayList)(((ArrayList)dataList.get(i)).get(1));			
			String rowKey = getRowKeyBySeriesIndex(i);
			if (rowKey == null) {
				break;
			}
			DefaultCategoryDataset dataset = getDatasetBySeriesIndex(i);
			for (int j = 0; j < valueList.size(); j++) {				
				dataset.setValue(Double.parseDouble((String)valueList.get(j)), rowKey, (String)columKey.get(j));
			}
						
		}
		this.repaint();
	}

	public void dataRequest() {

		
		
	}
	
	/**
	 * Collects the primary dataset of each subplot in subplot order.
	 */
	private List getAllDataset() {
		// 得到各个子图的dataset，组成一个列表
		List allCollection = new ArrayList();

		// 整个画面的数据集
		int plotCount = getCDCPlot().getSubplots().size();
		for (int i = 0; i < plotCount; i++) {
			allCollection.add(((CategoryPlot) getCDCPlot().getSubplots().get(i))
					.getDataset());
		}
		return allCollection;
	}
	
	// 获得表格中展示的所有数据
	public List getDisplayData() {
		// Each row becomes [column, rowKey], where column holds one [value, columnKey] pair per
		// column with values as strings; a row "A" with column "x" at 5.0 gives [[["5.0", "x"]],
		// "A"], and a missing value becomes the string "null".
		List allData = new ArrayList();

		List allCollection = getAllDataset();
		// 整个画面的数据集
		int plotCount = allCollection.size();
		for (int i = 0; i < plotCount; i++) {
			CategoryDataset dataset = getPlot(i).getDataset();

			int rowCount = dataset.getRowCount(); // 某个子图的曲线数
			int columCount = dataset.getColumnCount(); // 某个子图曲线的数据个数

			for (int j = 0; j < rowCount; j++) {
				List column = new ArrayList(); // 将数据保存到一个列表中

				for (int k = 0; k < columCount; k++) {

					String  variaName = (String)dataset.getColumnKey(k);
					String value = String.valueOf(dataset.getValue(j, k));
					ArrayList variaValue = new ArrayList();
					variaValue.add(value) ;
					variaValue.add(variaName) ;
					column.add(variaValue);
				}

				// 增加变量名
				
				List lineDate = new ArrayList();
				String variaName = (String)dataset.getRowKey(j) ;				
				lineDate.add(column);
				lineDate.add(variaName);
				allData.add(lineDate);
				
			}
		}

		return allData;
	
	}
	
	public int getAllSeriesCount() {
		return 0;// 未实现，固定返回0
	}

	public int getDatasetCount(int column) {
	
		return 0;// 未实现，固定返回0
	}

	public int getPlotSeriesCount(int plotId) {
		return 0;// 未实现，固定返回0
	}


	// 替换曲线名字
	public void replaceDatasetName(String newVariaName, String oldVariaName, int plotId) {

		// DefaultCategoryDataset offers no way to rename a row, so keys and values are copied out,
		// the dataset emptied and rebuilt in the same order with every row matching oldVariaName
		// renamed.
		DefaultCategoryDataset dataset = this.getCollection(plotId);
	
		int rowCount = dataset.getRowCount();
		int columCount = dataset.getColumnCount();
		
		double[][] value = new double[rowCount][columCount];
		String[]  rowKey = new String[rowCount];	
		String[]  columKey = new String[columCount];		
		
		for (int i = 0; i < rowCount; i++) {	
			rowKey[i] = (String)dataset.getRowKey(i);		
		}
		
		for (int i = 0; i < columCount; i++) {	
			columKey[i] = (String)dataset.getColumnKey(i);		
		}
		
		for (int i = 0; i < rowCount; i++) {			
			for (int j = 0; j < columCount; j++) {
				value[i][j] = dataset.getValue(i, j).doubleValue();
			}
		}
		
		// 清空dataset
		for (int i = rowCount - 1; i >= 0; i--) {
			// Rows are removed from the last index down so the indices still to be removed do not
			// shift.
			dataset.removeRow(i);
		}

		for (int i = columCount - 1; i >= 0; i--) {
			dataset.removeColumn(i);
		}
		
		for (int i = 0; i < rowKey.length; i++) {
			if (rowKey[i].equals(oldVariaName)) {
				rowKey[i] = newVariaName;
			}
			for (int j = 0; j < columKey.length; j++) {
				dataset.addValue(value[i][j], rowKey[i], columKey[j]);	
			}
		}
	}
	
		
		/**
		 * Rebuilds the subplot's dataset with each row key passed through the controller's
		 * parameter parser. Rows whose parsed key has no parameters are put back; a row that still
		 * has parameters is dropped, and the controller's data entity at processIndex, the number
		 * of parameterless rows seen before it, is removed. Rows [P, X, Q] with only X
		 * parameterised keep P and Q and remove entity 1.
		 */
		public void proccessChangeablyDataset(int plotId,
				ChartController controller) {

			// 将坐标轴参数变量去除
			ParameterParser parser = controller.getParameterParser();

			DefaultCategoryDataset dataset = getCollection(plotId);

			int rowCount = dataset.getRowCount();
			int columCount = dataset.getColumnCount();

			double[][] value = new double[rowCount][columCount];
			String[] rowKey = new String[rowCount];
			String[] columKey = new String[columCount];

			for (int i = 0; i < rowCount; i++) {
				rowKey[i] = (String) dataset.getRowKey(i);
			}

			for (int i = 0; i < columCount; i++) {
				columKey[i] = (String) dataset.getColumnKey(i);
			}

			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columCount; j++) {
					value[i][j] = dataset.getValue(i, j).doubleValue();
				}
			}

			// 清空dataset
			for (int i = rowCount - 1; i >= 0; i--) {
				dataset.removeRow(i);
			}

			for (int i = columCount - 1; i >= 0; i--) {
				dataset.removeColumn(i);
			}

			int processIndex = 0;
			for (int i = 0; i < rowKey.length; i++) {

				rowKey[i] = parser.parser(rowKey[i]);

				// 无参变量
				if (parser.getParamList(rowKey[i]).isEmpty()) {
					processIndex++;
					for (int j = 0; j < columKey.length; j++) {

						dataset.addValue(value[i][j], rowKey[i], columKey[j]);

					}
				} else {
					controller.getCollection().removeDataEntity(
							controller.getCollection().getDataEntity(
									processIndex));
				}
			}

		}

}
