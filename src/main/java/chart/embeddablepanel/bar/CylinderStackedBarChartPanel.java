/*
 * Shows a vertical 3D stacked bar chart, drawn by a CylinderRenderer, inside a Swing ChartPanel.
 * The chart is built empty in the constructor. Each resetProperties call, reached through
 * DefaultPanel.setProperties, reads the series map under "horizontaldatamap" and a query under
 * "SQL_TEXT" and fills a category dataset through createDataset. It then styles the series colors,
 * axes, labels, legend and an optional unit subtitle. createDataset must run before the color
 * loops because it sets the static colorsA, colorsB and colorSize, which all instances share; each
 * reset ends by handing the dataset to a fresh AnimateTimer and refreshing every column.
 */
package chart.embeddablepanel.bar;

import agency.message.base.DataUnit;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.bar.model.HorizontalDataSet;
import chart.embeddablepanel.bar.properties.CylinderStackedBarProperties;
import chart.embeddablepanel.bar.renderer.CylinderRenderer;
import chart.embeddablepanel.bar.support.AnimateTimer;
import chart.embeddablepanel.bar.support.StyleManager;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Label;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;

public class CylinderStackedBarChartPanel extends DefaultPanel {

	/**
	 * Swing wrapper around the chart; its mouse listener and background are set in
	 * resetProperties.
	 */
	private ChartPanel panel = null;
	private JFreeChart chart = null;

	// 设置每一个颜色,最后一个数予以特殊颜色表示
	public static Color[] colorsA = null;
	// 颜色B
	public static Color[] colorsB = null;

	// 数据集的列数，即SQL语句中的需要查询的列数目
	public static int colorSize;

	public static Set<String> legendSet;

	/**
	 * Value axis taken from the plot on each reset, where its bounds, tick unit and number format
	 * are set again.
	 */
	private NumberAxis rAxis;

	private Label label;

	/**
	 * Unit subtitle currently on the chart, or null; kept so the next reset can remove it before
	 * adding a new one.
	 */
	private TextTitle unitTitle;

	// 指标图形属性信息
	private final ObjectProperties properties = new ObjectProperties();

	/**
	 * 图表构造函数
	 */
	public CylinderStackedBarChartPanel() {
		initPanel();
	}

	/*
	 * 指标初始化图表
	 */
	private void initPanel() {
		chart = createChart();
		// The false argument turns off the ChartPanel's off-screen image buffer.
		panel = new ChartPanel(chart, false);
		panel.setMouseZoomable(false);
		panel.setPopupMenu(null);

		this.setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}

	/*
	 * 指标图表构建
	 */
	private JFreeChart createChart() {

		/*
		 * 创建ChartFactory实例 使用ChartFactory类可以方便地创建单独的图表
		 */

		JFreeChart chart = ChartFactory.createStackedBarChart3D(null, // 图表标题
				null, // categoryAxisLabel (category axis, horizontal)
				null, // valueAxisLabel (value axis, vertical)
				null, // dataset
				PlotOrientation.VERTICAL, // orientation
				true, // include legend
				false, // tooltips
				false);

		// 减小legend中的间隔
		LegendUtil.setLegendItemDefaultHGap(chart);
		StyleManager.createStyle1(chart);

		// 获得用于显示顶部水平坐标轴Plot
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// 设置渲染效果Renderer为CylinderRenderer
		CylinderRenderer renderer = new CylinderRenderer();

		// 设置是否忽略0值,如果为true则不会绘制单元格,默认是false
		renderer.setIgnoreZeroValues(true);
		plot.setRenderer(renderer);

		// Gives the panel a timer at once, so chartMouseClicked has one even before the first
		// reset replaces it.
		timer = new AnimateTimer(renderer);

		// 设置图例的位置
		chart.getLegend().setPosition(RectangleEdge.TOP);
		chart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
		// The returned chart has no dataset yet; resetProperties supplies it.
		return chart;
	}

	/*
	 * 创建并赋值数据集
	 */
	private DefaultCategoryDataset createDataset() {

		// 获得数据存储实例(DefaultCategoryDataset):提供了一种灵活的机制用于存储和引用那些以行 key
		// 和列 key
		// 为索引的数据项
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// The map's keys are series names in iteration order; each value is a HorizontalDataSet
		// holding that series' two gradient colors.
		Object mapObj = getProperty("horizontaldatamap");
		Object sql = getProperty("SQL_TEXT");
		if (mapObj != null) {

			Map map = (Map) mapObj;
			Iterator iter = map.keySet().iterator();
			String key;
			List<String> legendList = new LinkedList<String>();
			HorizontalDataSet ds = null;
			int count = 0;
			// Colors are stored by position, so colorsA[i] and colorsB[i] belong to the i-th key,
			// the same order later used for series paints.
			colorSize = map.size();
			colorsA = new Color[colorSize];
			colorsB = new Color[colorSize];
			while (iter.hasNext()) {
				key = (String) iter.next();
				legendList.add(key);
				ds = (HorizontalDataSet) map.get(key);
				colorsA[count] = ds.getColorA();
				colorsB[count] = ds.getColorB();
				count++;
			}

			// Each record is one category: column 0 is the category key and columns 1..n are
			// values for the series in key order. Example: keys A, B and record ["2005", "20",
			// "35"] give (A, 2005) = 20 and (B, 2005) = 35, stacked in one bar. A record needs no
			// more value columns than the map has keys, and every value must parse as a double.
			Vector<Vector<String>> values = getDataBySQL(sql.toString());
			Vector<String> record = null;
			String rowStr;
			for (int i = 0; i < values.size(); i++) {
				record = values.get(i);
				rowStr = record.get(0).toString(); // row key

				for (int j = 1; j < record.size(); j++) {
					dataset.setValue(Double.valueOf(record.get(j).toString()),
							legendList.get(j - 1), rowStr);
				}
			}
		}

		// Without a map the dataset comes back empty.
		return dataset;
	}

	/*
	 * 通过SQL语句获得需要的数据
	 */
	private Vector<Vector<String>> getDataBySQL(String sql) {

		Vector<Vector<String>> values = null;
		// Any failure in the query yields an empty result, so the chart shows no bars instead of
		// failing the reset.
		try {
			// 根据sql语句和dataClient从数据库中获取需要的number
			values = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			values = new Vector<Vector<String>>();
			e.printStackTrace();
		}

		return values;
	}

	/**
	 * Rebuilds the chart state from the current properties and can run again on each
	 * setProperties, since it drops the previous unit subtitle and fixed legend items before
	 * adding new ones. Besides the keys read in createDataset it reads "OUTER_COLOR",
	 * "OUTER_CROSS_COLOR", "properties" and "MOUSE_ENABLE".
	 */
	@Override
	protected void resetProperties() {
		// 获得用于显示顶部水平坐标轴Plot
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// 获得Plot中的水平坐标轴实例
		CategoryAxis domainAxis = plot.getDomainAxis();
		// Must come first: it refreshes colorSize and the color arrays used below.
		DefaultCategoryDataset dataset = createDataset();
		chart.getLegend().setBackgroundPaint(
				(Color) getProperty("OUTER_COLOR"));
		plot.setDataset(dataset);
		
		CylinderRenderer renderer = (CylinderRenderer) plot.getRenderer();
		
		chart.getLegend().setBorder(
				new BlockBorder((Color) getProperty("OUTER_CROSS_COLOR")));
		// The outer cross color paints both the legend border and the chart background; the
		// transparent option below can clear it.
		chart.setBackgroundPaint((Color) getProperty("OUTER_CROSS_COLOR"));

		// 初始化每一组数据的颜色
		final Paint[] paints = new Paint[colorSize];

		for (int i = 0; i < colorSize; i++) {
			// One gradient per series, from colorsA[i] to colorsB[i], indexed like the dataset
			// rows.
			paints[i] = new GradientPaint(0.0f, 0.0f, colorsA[i], 0.0f, 0.0f,
					colorsB[i]);
		}

		renderer.setPaints(paints);
		for (int i = 0; i < colorSize; i++) {
			renderer.setSeriesPaint(i, paints[i]);
		}

		// Falls back to default label, legend and unit settings when no "properties" entry is set.
		CylinderStackedBarProperties pro = new CylinderStackedBarProperties();
		if (properties != null) {
			Object obj = getProperty("properties");
			if (obj != null)
				pro = (CylinderStackedBarProperties) obj;
		}
		renderer.setFont(pro.getIncreaseLabelFont());
		if (dataset != null) {
			int legendSize = dataset.getRowCount();
			for (int i = 0; i < legendSize; i++) {
				// Each series' legend symbol is a 12 by 12 square.
				LegendUtil.setLegendShape(i, renderer, new Rectangle2D.Double(0, 0, 12, 12));
			}
		}

		// Only the last series, index colorSize - 1 and so the top of each stack, gets item
		// labels, drawn above the bar in the marked font and color and shown only when the marked
		// option is on.
		renderer.setSeriesItemLabelFont(colorSize - 1, pro.getMarkedFont());
		renderer.setSeriesItemLabelPaint(colorSize - 1, pro.getMarkedColor());
		renderer.setSeriesItemLabelsVisible(colorSize - 1, pro.isMarkedButton());
		renderer.setSeriesPositiveItemLabelPosition(colorSize - 1,
				new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
						TextAnchor.BOTTOM_CENTER));

		// 设置纵坐标的最上面一个单位的标签和数轴最上面一个单位的距离.
		renderer.setItemLabelAnchorOffset(15.0);

		rAxis = (NumberAxis) plot.getRangeAxis();
		rAxis.setAutoRange(true);
		// Takes the auto-computed top and raises it by a fifth, e.g. 200 becomes 240, leaving
		// space above the highest stack for its label.
		rAxis.setUpperBound(rAxis.getUpperBound() * 1.2);
		// Ticks are fixed at every 1000 units whatever the data range.
		rAxis.setAutoTickUnitSelection(false);
		rAxis.setTickUnit(new NumberTickUnit(1000.0));

		// 把图形中的数字格式化,不管多大的数字都不转成科学技术法表示
		DecimalFormat df6 = new DecimalFormat("############");
		// The pattern has no grouping and no decimals, so 1234567.8 is shown as 1234568.
		rAxis.setNumberFormatOverride(df6);

		// 设定不同系列的标签的颜色
		// 设置标签的颜色
		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		rAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		rAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);

		// The label on the top series shows the running total of its column, which for the last
		// row is the full stack height.
		renderer
				.setSeriesItemLabelGenerator(
						colorSize - 1, new StandardCategoryItemLabelGenerator() {
							protected String generateLabelString(CategoryDataset dataset, int row, int column) {
								if (dataset == null) {
									throw new IllegalArgumentException(
											"Null 'dataset' argument.");
								}
								// MessageFormat renders the number with grouping commas and up to
								// three decimals; the commas are stripped below, so 1234.5 becomes
								// "1,234.5" and then "1234.5" before the fraction is cut.
								Object[] items = null;
								// 获取指定系列 指定值得名称
								String str = MessageFormat.format("{2}",
										createItemArray(dataset, row, column))
										.replace(",", "");
								// Cuts at the first dot instead of rounding, so 55.9 shows as 55.
								if (str.indexOf(".") != -1) {
									str = str.substring(0, str.indexOf("."));
								}
								return str;
							}

							@Override
							protected Object[] createItemArray(
									CategoryDataset dataset, int row, int column) {

								// Starts from the standard item array and replaces index 2 with
								// the sum of rows 0 through row in this column. Example: values
								// 20, 35 and 15 in rows 0 to 2 give 70 for row 2.
								Object[] result = super.createItemArray(dataset,
										row, column);
								Object[] xxx = new Object[4];
								xxx[0] = dataset.getRowKey(row).toString();
								xxx[1] = dataset.getColumnKey(column).toString();

								// 标签的值为该列到当前系列为止的累加值
								double sum = 0d;
								for (int i = 0; i <= row; i++) {
									sum += dataset.getValue(i, column)
											.doubleValue();
								}
								result[2] = sum;
								return result;
							}
						});

		// Positive and negative fallbacks share one position: anchored above the bar and rotated
		// by 1.57 - 3.14 radians, close to minus a quarter turn.
		ItemLabelPosition p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
				TextAnchor.BASELINE_LEFT, TextAnchor.HALF_ASCENT_LEFT, 1.57 - 3.14);
		renderer.setPositiveItemLabelPositionFallback(p);
		renderer.setNegativeItemLabelPositionFallback(p);

		// Drops the unit subtitle from the previous reset so repeated resets don't stack several.
		if (unitTitle != null) {
			chart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		LegendTitle legend = chart.getLegend();
		if (pro.isLegendButton()) {
			// The legend's items go into a border-arranged wrapper at the top; a unit subtitle is
			// inserted at subtitle index 1, right after the legend.
			BlockContainer container = new BlockContainer(
					new BorderArrangement());
			container.add(legend.getItemContainer(), RectangleEdge.TOP);
			if (pro.isUnitButton()) {
				// 单位
				TextTitle unit = new TextTitle();
				unit.setPosition(RectangleEdge.TOP);
				unit.setHorizontalAlignment(HorizontalAlignment.LEFT);
				unit.setPadding(Constants.unitInsets);
				unit.setFont(pro.getUnitFont());
				unit.setPaint(pro.getUnitColor());
				unit.setText(pro.getUnitText());
				chart.addSubtitle(1, unit);
				unitTitle = unit;
			}

			legend.setWrapper(container);
			legend.setPosition(RectangleEdge.TOP);
			legend.setHorizontalAlignment(HorizontalAlignment.RIGHT);
			legend.setItemFont(pro.getLegendFont());
			legend.setItemPaint(pro.getLegendColor());
		} else if (pro.isUnitButton()) {
			// With only the unit option on, the wrapper stays empty: unlike the branch above, the
			// legend's item container is never added to it.
			BlockContainer container = new BlockContainer(
					new BorderArrangement());
			// 单位
			TextTitle unit = new TextTitle();
			unit.setPosition(RectangleEdge.TOP);
			unit.setHorizontalAlignment(HorizontalAlignment.LEFT);
			unit.setPadding(Constants.unitInsets);
			unit.setFont(pro.getUnitFont());
			unit.setPaint(pro.getUnitColor());
			unit.setText(pro.getUnitText());
			chart.addSubtitle(1, unit);
			unitTitle = unit;

			legend.setWrapper(container);
			legend.setPosition(RectangleEdge.TOP);
			legend.setHorizontalAlignment(HorizontalAlignment.RIGHT);
			legend.setItemFont(pro.getLegendFont());
			legend.setItemPaint(pro.getLegendColor());
		} else {
			// With neither option on, the legend is hidden and no unit subtitle is added.
			legend.setVisible(false);
		}
		LegendItemCollection c;
		LegendItemSource[] ss = legend.getSources();
		HorizontalDataSet ds;

		LegendItemCollection ccc = new LegendItemCollection();
		// The property must hold a LinkedHashMap keyed by series name for this cast to succeed.
		LinkedHashMap<String, HorizontalDataSet> ddd = (LinkedHashMap) getProperty("horizontaldatamap");
		// Clearing the fixed items first makes the plot, as a legend source, generate its items
		// from the current dataset instead of returning the list fixed by the last reset.
		plot.setFixedLegendItems(null);

		for (int i = 0; i < ss.length; i++) {
			c = ss[i].getLegendItems();
			if (c != null) {
				for (int j = 0; j < c.getItemCount(); j++) {
					LegendItem item = c.get(j);
					item.setLineVisible(false);
					item.setShape(LegendUtil.getDefaultLegendShape());
					item.setShapeVisible(true);
					// The legend fill uses the series' second gradient color, matched by label;
					// labels not in the map keep their generated paint.
					ds = ddd.get(item.getLabel());
					if (ds != null) {
						item.setFillPaint(ds.getColorB());
					}

				}
			}
			// The edited items are pinned as the plot's fixed legend; with several sources, the
			// last one's collection wins.
			plot.setFixedLegendItems(c);

		}
		
		// The transparent option clears every background painted above.
		if(pro.isBackgroundTransparent()){
			chart.setBackgroundPaint(null);
			chart.getPlot().setBackgroundPaint(null);
			panel.setBackground(Constants.TRANSPARENT_WHITE);
			chart.getLegend().setBackgroundPaint(null);
		}

		// 更新渐变返回的位置
		timer = new AnimateTimer(renderer);
		// A new timer on each reset, bound to the renderer and the fresh dataset;
		// chartMouseClicked and DelayTask use this one.
		timer.setDataset(dataset);

		Object o = getProperty("MOUSE_ENABLE");
		// Mouse clicks are on when "MOUSE_ENABLE" is absent or its text is "true" in any letter
		// case; any other text leaves them off.
		if (o==null||Boolean.valueOf(o.toString())) {
			panel.addChartMouseListener(this);
		}

		// Starts the full animation for the new data.
		timer.refreshAll();

		DelayTask delayTask =  new DelayTask();
	}
	
	/**
	 * Builds a fixed six-row table that ignores the properties: each row starts with a long unit
	 * of kind 4 (2005 to 2010), followed by five double units of kind 7.
	 */
	public Vector<Vector<DataUnit>> getValues() {
		Vector<Vector<DataUnit>> cValues = new Vector<Vector<DataUnit>>();
		Vector<DataUnit> value0 = new Vector<DataUnit>();
		value0.add(new DataUnit((short) 4, 2005L));
		value0.add(new DataUnit((short) 7, 20.0));
		value0.add(new DataUnit((short) 7, 20.0));
		value0.add(new DataUnit((short) 7, 23.0));
		value0.add(new DataUnit((short) 7, 35.0));
		value0.add(new DataUnit((short) 7, 15.0));
		cValues.add(value0);
		Vector<DataUnit> value1 = new Vector<DataUnit>();
		value1.add(new DataUnit((short) 4, 2006L));
		value1.add(new DataUnit((short) 7, 10.0));
		value1.add(new DataUnit((short) 7, 31.0));
		value1.add(new DataUnit((short) 7, 15.0));
		value1.add(new DataUnit((short) 7, 35.0));
		value1.add(new DataUnit((short) 7, 35.0));
		cValues.add(value1);
		Vector<DataUnit> value2 = new Vector<DataUnit>();
		value2.add(new DataUnit((short) 4, 2007L));
		value2.add(new DataUnit((short) 7, 10.0));
		value2.add(new DataUnit((short) 7, 32.0));
		value2.add(new DataUnit((short) 7, 35.0));
		value2.add(new DataUnit((short) 7, 15.0));
		value2.add(new DataUnit((short) 7, 65.0));
		cValues.add(value2);
		Vector<DataUnit> value3 = new Vector<DataUnit>();
		value3.add(new DataUnit((short) 4, 2008L));
		value3.add(new DataUnit((short) 7, 15.0));
		value3.add(new DataUnit((short) 7, 20.0));
		value3.add(new DataUnit((short) 7, 15.0));
		value3.add(new DataUnit((short) 7, 25.0));
		value3.add(new DataUnit((short) 7, 65.0));
		cValues.add(value3);
		Vector<DataUnit> value4 = new Vector<DataUnit>();
		value4.add(new DataUnit((short) 4, 2009L));
		value4.add(new DataUnit((short) 7, 30.0));
		value4.add(new DataUnit((short) 7, 50.0));
		value4.add(new DataUnit((short) 7, 27.0));
		value4.add(new DataUnit((short) 7, 20.0));
		value4.add(new DataUnit((short) 7, 30.0));
		cValues.add(value4);
		Vector<DataUnit> value5 = new Vector<DataUnit>();
		value5.add(new DataUnit((short) 4, 2010L));
		value5.add(new DataUnit((short) 7, 25.0));
		value5.add(new DataUnit((short) 7, 30.0));
		value5.add(new DataUnit((short) 7, 52.0));
		value5.add(new DataUnit((short) 7, 55.0));
		value5.add(new DataUnit((short) 7, 15.0));
		cValues.add(value5);
		return cValues;
	}

	/**
	 * The scale setters ignore their argument, and getScaleX and getScaleY return 0.
	 */
	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		
		return null;
	}

	/**
	 * Hands the given properties back unchanged as this panel's skin properties.
	 */
	protected SkinProperties getSkinProperties(ObjectProperties goc) {
		return goc;
	}
}
