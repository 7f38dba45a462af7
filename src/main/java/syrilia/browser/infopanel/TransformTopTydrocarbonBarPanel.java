/*
 * Draws a live bar chart of one measurement for six devices, sorted from highest to lowest.
 * Construction fills a single-series DefaultCategoryDataset through initData, then aspect styles a
 * JFreeChart over it, and the chart is placed in this panel. getData reads one record per id in
 * keyIds through DataClient and orders the records by element 5. That element, rounded, is the bar
 * height, and keyMap turns element 0 into the bar's label. The chart and the RefreshThread timer
 * share defaultSet, which the timer rebuilds every ten seconds after startRefresher.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class TransformTopTydrocarbonBarPanel extends EmbeddablePanel {

	/**
	 * Sets only the order of reads, because getData sorts afterwards. Every id must also be a
	 * keyMap key, since the bar label is looked up there.
	 */
	private String[] keyIds = new String[] { "122723089862632805",
			"122723089862632819",
			"122723089862632833", "122723089862632847",
			"122723089862632897", "122723089862632911"
	};

	private JFreeChart chart;

	private DefaultCategoryDataset defaultSet;

	private RefreshThread thread;

	private NumberFormat nf = NumberFormat.getInstance();

	/**
	 * Keys are record ids as decimal text, compared with String.valueOf of element 0's long value.
	 * Values are the labels drawn under the bars.
	 */
	private Map<String, String> keyMap = new HashMap<String, String>();

	
	public DefaultCategoryDataset getDefaultSet() {
		return defaultSet;
	}

	/**
	 * The chart stays bound to the dataset it was built with. After this call the timer clears and
	 * refills the new dataset rather than the displayed one.
	 */
	public void setDefaultSet(DefaultCategoryDataset defaultSet) {
		this.defaultSet = defaultSet;
	}

	/**
	 * The constructor passes its chart directly to the ChartPanel and never stores it, so this
	 * returns what setChart last set, or null.
	 */
	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public TransformTopTydrocarbonBarPanel()  {
		keyMap.put("122723089862632805", "南阳站/#1主变");
		keyMap.put("122723089862632819", "南阳站/#2主变");
		keyMap.put("122723089862632833", "荆门站/#1主变");
		keyMap.put("122723089862632847", "荆门站/#2主变");
		keyMap.put("122723089862632897", "长治站/#1主变");
		keyMap.put("122723089862632911", "长治站/#2主变");

		// Formatting rounds to a whole number and keeps every integer digit. For
		// example, 12.5 becomes "12" and 1234.6 becomes "1235". No grouping separator or decimal
		// point can appear, so Double.valueOf parses the text back.
		nf.setMaximumIntegerDigits(Integer.MAX_VALUE);
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(0);

		// 初始化数据
		initData();

		// initData must come first, because aspect uses whatever defaultSet holds at this point.
		ChartPanel chartPanel = new ChartPanel(aspect());

		chartPanel.setPreferredSize(new Dimension(this.getWidth(), this
				.getHeight()));

		this.setLayout(new BorderLayout());
		this.add(chartPanel, BorderLayout.CENTER);

		// Not started here; startRefresher turns on the repeating 10000 ms refresh.
		thread = new RefreshThread(10000, null);
	}

	/**
	 * Builds a vertical bar chart with empty title and axis labels, no legend, tooltips on and no
	 * URLs. The value axis is fixed at 0 to 200, with ticks every 20.
	 */
	private JFreeChart aspect() {
		JFreeChart ct = ChartFactory.createBarChart("", "", "", defaultSet,
				PlotOrientation.VERTICAL, false, true, false); // 创建图表

		ct.setBackgroundPaint(Color.black);

		CategoryPlot catPlot = (CategoryPlot) ct.getPlot();
		catPlot.setNoDataMessage("NO DATA!");
		CustomBarRenderer br = new CustomBarRenderer(createPaints());

		// Black axis lines on a black background leave only the white tick labels visible.
		catPlot.getDomainAxis().setAxisLinePaint(Color.black);
		catPlot.getRangeAxis().setAxisLinePaint(Color.black);

		catPlot.getDomainAxis().setTickMarksVisible(false);
		catPlot.getRangeAxis().setTickMarksVisible(false);
		catPlot.getDomainAxis().setTickLabelFont(
				new Font("微软雅黑", Font.BOLD, 16));
		catPlot.getRangeAxis().setTickLabelFont(
				new Font("微软雅黑", Font.BOLD, 14));
		catPlot.getRangeAxis().setTickLabelPaint(Color.white);
		catPlot.getDomainAxis().setTickLabelPaint(Color.white);

		// Dashed horizontal lines at 180 and 150 mark levels on the value axis. {15, 15} means
		// 15-unit dashes with 15-unit gaps.
		ValueMarker marker = new ValueMarker(180);
		marker.setPaint(new Color(157, 0, 47));
		marker.setAlpha(1F);
		marker
				.setStroke((new BasicStroke(3, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_MITER, 2.0f, new float[] { 15, 15 },
						1f)));
		catPlot.addRangeMarker(marker);

		ValueMarker marker1 = new ValueMarker(150);
		marker1.setPaint(new Color(144, 245, 253));
		marker1.setAlpha(1F);
		marker1
				.setStroke((new BasicStroke(3, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_MITER, 2.0f, new float[] { 15, 15 },
						1f)));
		catPlot.addRangeMarker(marker1);

		catPlot.getRangeAxis().setUpperBound(200);
		catPlot.getRangeAxis().setLowerBound(0);

		catPlot.setBackgroundPaint(Color.black);
		catPlot.setDomainGridlinesVisible(false);
		catPlot.setRangeGridlinesVisible(false);

		((NumberAxis) (catPlot.getRangeAxis())).setTickUnit(new NumberTickUnit(
				20));

		br.setBarPainter(new GradientBarPainter(0, 0, 0));

		br.setMaximumBarWidth(0.09);
		br.setDrawBarOutline(false);
		br.setShadowVisible(false);
		br.setBaseItemLabelsVisible(true);
		br.setBaseItemLabelPaint(new Color(166, 195, 69));
		// Bar labels show each value, which nf has already rounded to a whole number.
		br.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		br.setBaseItemLabelFont(new Font("", Font.PLAIN, 26));

		catPlot.setRenderer(br);

		return ct;
	}

	/**
	 * Colours follow column position, meaning rank after sorting, not device. Ranks one and two
	 * share a colour, as do three and four, and five and six.
	 */
	private Paint[] createPaints() {
		Paint[] paints = new Paint[6];

		paints[0] = new Color(220, 81, 14);
		paints[1] = new Color(220, 81, 14);

		paints[2] = new Color(255, 251, 58);
		paints[3] = new Color(255, 251, 58);

		paints[4] = new Color(144, 174, 0);
		paints[5] = new Color(144, 174, 0);

		return paints;

	}

	/**
	 * One series with the empty-string key holds every bar, so categories alone distinguish the
	 * devices.
	 */
	private void initData() {

		String seriesName = "";

		defaultSet = new DefaultCategoryDataset();

		Vector<Vector<DataUnit>> datas = getData();
		for (Vector<DataUnit> vector : datas) {

			// For example, element 5 of 87.6 formats to "88" and parses back to 88.0. An element 0
			// that is not in keyMap yields a null category key.
			defaultSet.addValue(Double.valueOf(nf.format(vector.get(5).getDoubleData())),
					seriesName, keyMap.get(String.valueOf(vector.get(0)
							.getLongData())));
		}
	}

	/**
	 * A failed read is printed and left out, so fewer than six records, or none, may come back.
	 */
	private Vector<Vector<DataUnit>> getData() {
		Vector<Vector<DataUnit>> recVector = new Vector<Vector<DataUnit>>();
		for (int i = 0; i < keyIds.length; i++) {
			try {
				recVector.add(DataClient.RTDBRead("local,realtime,scada,null",
						"measure", keyIds[i]));
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// Double.compare with reversed arguments gives descending order, so 120.0 precedes 95.0.
		// Insertion order in the dataset then draws the bars from highest to lowest.
		Collections.sort(recVector, new Comparator() {
			public int compare(Object o1, Object o2) {

				Vector<DataUnit> v1 = (Vector<DataUnit>) o1;
				Vector<DataUnit> v2 = (Vector<DataUnit>) o2;

				double oc1 = v1.get(5).getDoubleData();
				double oc2 = v2.get(5).getDoubleData();

				return Double.compare(oc2, oc1);
			}
		});

		return recVector;
	}

	/**
	 * 内部类:自定义柱状图颜色
	 */
	class CustomBarRenderer extends BarRenderer {

		private Paint[] colors;

		/**
		 * column must be under 6, the length of the createPaints array. row is ignored because
		 * there is one series.
		 */
		@Override
		public Paint getItemPaint(int row, int column) {
			return colors[column];
		}

		public CustomBarRenderer(Paint[] paints) {
			this.colors = paints;
		}

	}

	/**
	 * 内部类:实现label显示百分号
	 */
	class CustomLabelGenerator extends StandardCategoryItemLabelGenerator {

		/**
		 * intValue truncates, so 37.9 yields "37%". A null value cannot be parsed here.
		 */
		protected String generateLabelString(CategoryDataset dataset, int row,
				int column) {
			Double d = new Double(dataset.getValue(row, column).toString());
			int i = d.intValue();
			return i + "%";
		}
	}

	/**
	 * Offers no configuration panel. The scale getters return 0, and the remaining interface
	 * methods are empty.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	public void setAffineTransform(AffineTransform at) {

	}

	public void setImageSize(float width, float height) {

	}

	public void setProperties(ObjectProperties op) {

	}

	public void setProperty(String id, Object object) {

	}

	public void setScale(float scaleX, float scaleY) {

	}

	public void setScaleX(float scaleX) {

	}

	public void setScaleY(float scaleY) {

	}

	/**
	 * Must be called for the chart to update after construction.
	 */
	public void startRefresher() {

		thread.start();
	}

	public void stopRefresher() {
		thread.stop();
	}

	// 定时刷新线程
	class RefreshThread extends Timer implements ActionListener {

		/**
		 * Adding itself as a listener makes each tick call the refresh below on the Swing event
		 * dispatch thread.
		 */
		public RefreshThread(int delay, ActionListener listener) {
			super(delay, listener);

			this.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {

			// Clearing drops bars whose read fails on this tick. The loop then re-adds the sorted
			// records as initData does.
			defaultSet.clear();

			String seriesName = "";

			Vector<Vector<DataUnit>> datas = getData();
			for (Vector<DataUnit> vector : datas) {

				defaultSet.addValue(Double.valueOf(nf.format(vector.get(5).getDoubleData())),
						seriesName, keyMap.get(String.valueOf((vector.get(0)
								.getLongData()))));
			}
		}
	}

	/**
	 * Opens a 500 by 400 demo frame with only the construction-time values, since the refresher is
	 * never started.
	 */
	public static void main(String[] args) {

		JFrame f = new JFrame();

		

		TransformTopTydrocarbonBarPanel panel = new TransformTopTydrocarbonBarPanel();
		panel.setOpaque(false);
		
		
		f.setSize(500, 400);
		f.add(panel);

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);

	}

	/**
	 * Removes the first three characters, then every occurrence of two fixed substrings. Input
	 * shorter than three characters throws StringIndexOutOfBoundsException.
	 */
	private String processStr(String nodeName) {
		String baseName = nodeName.substring(3);
		baseName = baseName.replace("换流站/800kV", "");
		baseName = baseName.replace("换流器", "");
		return baseName;
	}
}
