/*
 * Embeds a JFreeChart pie chart in a platform panel. Construction builds a two-section chart whose
 * values a background thread reads from the realtime database every 500 ms. The chart is wrapped
 * in a ChartPanel with zoom and popup off, and a horizontal-move animator starts on section 0.
 * Section clicks, both flash methods and the static Linkage lookup all drive the shared animator
 * by setting a section index (or -1) and calling start. The PieDataProperty stored under
 * "keyPieProperty" feeds the SQL query in createDataSet and the styling in resetProperties, which
 * also fills sectionnameMap for the flash methods.
 */
package chart.embeddablepanel.pie;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.pie.propertyPanel.DataPanel;
import chart.embeddablepanel.pie.propertyPanel.PieDataProperty;
import chart.embeddablepanel.pie.renderer.EpPiePlot;
import chart.embeddablepanel.pie.renderer.IPieAnimator;
import chart.embeddablepanel.pie.renderer.PieAnimator;
import chart.embeddablepanel.pie.renderer.PieHorizMoveAnimator;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PieLabelLinkStyle;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.Rotation;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;
import syrilia.fig.FigPanel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class EpPiePanel extends EmbeddablePanel implements ChartMouseListener {
	private static final long serialVersionUID = 6382199965739664297L;

	/**
	 * Property bag filled by the hosting platform through setProperty; resetProperties,
	 * createDataSet and the click handler read the PieDataProperty stored under "keyPieProperty".
	 */
	private ObjectProperties properties = new ObjectProperties();
	private ChartPanel chartpanel;
	private JFreeChart jfreechart = null;
	/**
	 * Shared by the click handler, the flash methods and stopRefresher; resetProperties can
	 * replace it with a new animator, which those methods then use through this field.
	 */
	IPieAnimator animator;
	/**
	 * Maps section key to dataset index in insertion order; only resetProperties fills it, so
	 * before that call the flash methods find no sections and fall back to index -1.
	 */
	private final Map<Comparable, Integer> sectionnameMap = new LinkedHashMap<Comparable, Integer>();

	private PieDataProperty pieProperty;

	public EpPiePanel() {
		initPanel();

	}

	private EpPiePlot pieplot;

	/**
	 * Order matters: the chart must exist before the ChartPanel wraps it, and initAnamator casts
	 * the chart's plot to EpPiePlot, which createSelfPieChart supplies.
	 */
	private void initPanel() {
		jfreechart = createPie();
		chartpanel = new ChartPanel(jfreechart);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);
		chartpanel.addChartMouseListener(this);
		// 增加背景色
		jfreechart.setBackgroundPaint(Color.black);
		initAnamator();
		chartpanel.setSize(300, 300);
		setLayout(new BorderLayout());
		add(chartpanel, BorderLayout.CENTER);

	}

	private void initAnamator() {
		animator = new PieHorizMoveAnimator((EpPiePlot) jfreechart.getPlot());
		// Index 0 targets the first section; the flash methods pass -1 to return to the reset
		// state.
		animator.setSectionIndex(0);
		animator.start();
	}

	/**
	 * Builds an EpPiePlot with two fixed starting sections and passes it to a new JFreeChart: s is
	 * the title, flag the createLegend switch, flag1 adds tooltips and flag2 adds URL generation.
	 */
	private JFreeChart createSelfPieChart(String s, boolean flag, boolean flag1, boolean flag2) {
		EpPiePlot mpiePlot = new EpPiePlot();
		mpiePlot.setBackgroundPaint(null);
		mpiePlot.setSimpleLabels(true);
		mpiePlot.setShowLabels(true);
		mpiePlot.setDisplayTotalLabel(false);
		DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
		defaultpiedataset.setValue("稳定极限", new Double(65D));
		defaultpiedataset.setValue("裕度", new Double(35D));
		// Polling thread started once per chart: every 500 ms it reads the VSL and VSUBSL fields
		// of PSASP_VS_STATIC and writes into the same dataset the plot shows, so the pie updates
		// in place; it loops without an exit condition.
		new Thread() {
			public void run() {
				while (true) {
					ArrayList vector = new ArrayList();
					Vector rtnVector = null;
					Vector<String> vCon = new Vector<String>();
					vCon.add("VSL");
					vCon.add("VSUBSL");
					try {
						rtnVector = DataClient.RTDBRead(
								"local" + "," + "realtime" + ",dsa,null",
								"PSASP_VS_STATIC", vCon);
						// The last element of the returned vector is taken as the row; its unit 0
						// feeds the first key and unit 1 the second, each parsed from its string
						// form.
						Vector<DataUnit> ve = (Vector<DataUnit>) rtnVector.get(rtnVector.size() - 1);
						defaultpiedataset.setValue("稳定极限", Double.parseDouble(ve
								.get(0).toString()));
						defaultpiedataset.setValue("裕度", Double.parseDouble(ve
								.get(1).toString()));
					} catch (MidLayerAccessException e1) {
						e1.printStackTrace();

					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		mpiePlot.setDataSet(defaultpiedataset);
		// RectangleInsets order is top, left, bottom, right, so the pie keeps 75 units above and
		// below and 25 at each side.
		mpiePlot.setInsets(new RectangleInsets(75D, 25D, 75D, 25D));
		if (flag1)
			mpiePlot.setToolTipGenerator(new StandardPieToolTipGenerator());
		if (flag2)
			mpiePlot.setURLGenerator(new StandardPieURLGenerator());
		return new JFreeChart(s, JFreeChart.DEFAULT_TITLE_FONT, mpiePlot, flag);
	}

	/**
	 * Returns fixed texts: the key "稳定极限" gets one string and any other key the second, without
	 * reading the dataset values.
	 */
	class CustomGenerator extends StandardPieSectionLabelGenerator {
		public String generateSectionLabel(PieDataset dataset, Comparable key) {
			if (key.equals("稳定极限")) {
				return "稳定极限35%";
			}
			else
			{
				return "裕度65%";
			}
		}

	}

	/**
	 * Applies the default look: hides the legend, labels sections with key and percentage, colours
	 * the two starting sections, and sets start angle 245 and zoom rate 0.4 on the EpPiePlot.
	 */
	private JFreeChart createPie() {
		JFreeChart jfreechart = createSelfPieChart(null, true, true, false);
		LegendUtil.setLegendItemDefaultHGap(jfreechart);
		jfreechart.getLegend().setVisible(false);
		pieplot = (EpPiePlot) jfreechart.getPlot();
		NumberFormat.getPercentInstance().setMinimumFractionDigits(1);
		NumberFormat numberformat = NumberFormat.getNumberInstance();
		numberformat.setGroupingUsed(false);
		numberformat.setMaximumFractionDigits(1);
		pieplot.setLabelGenerator(null);
		pieplot.setNoDataMessage("No data to display");
		pieplot.setSectionPaint("稳定极限", new Color(205, 236, 73));
		pieplot.setLabelLinksVisible(true);
		pieplot.setLabelLinkStyle(PieLabelLinkStyle.QUAD_CURVE);
		pieplot.setSimpleLabels(true);
			// {0} is the section key and {2} its share formatted by the percent instance, so
			// values 65 and 35 give labels "稳定极限 (65%)" and "裕度 (35%)".
			StandardPieSectionLabelGenerator standardpiesectionlabelgenerator = new StandardPieSectionLabelGenerator(
		                  "{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat
		                          .getPercentInstance());
		pieplot.setLabelGenerator(standardpiesectionlabelgenerator);
		Font lableFont = new Font("", Font.PLAIN, 12);
		pieplot.setLabelFont(lableFont);
		pieplot.setSectionPaint("裕度", new Color(244, 202, 30));
		pieplot.setStartAngle(245D);
		pieplot.setZoomRate(0.4D);
		return jfreechart;
	}

	/**
	 * 增加监听事件
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		PieDataProperty pieProperty = (PieDataProperty) properties.getProperty("keyPieProperty");
		final ChartEntity e = event.getEntity();
		// Only clicks on a pie section react, restarting the animator on that section's index;
		// clicks elsewhere do nothing.
		if (e instanceof PieSectionEntity) {
			final PieSectionEntity entity = (PieSectionEntity) e;
			animator.setSectionIndex(entity.getSectionIndex());
			animator.start();
		}
	}

	public void chartMouseMoved(ChartMouseEvent e) {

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
	public void setImageSize(float arg0, float arg1) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {

	}

	/**
	 * Rebuilds the chart from the PieDataProperty under "keyPieProperty", which must already be
	 * set: loads a new dataset, records key indices, replaces the animator by the configured type,
	 * then styles legend, unit subtitle, backgrounds, labels, section colours and the total label.
	 */
	private void resetProperties() {
		EpPiePlot piePlot = (EpPiePlot) jfreechart.getPlot();
		PieDataset dataset = createDataSet();
		final int count = dataset.getItemCount();
		for (int i = 0; i < count; i++) {
			sectionnameMap.put(dataset.getKey(i), dataset.getIndex(dataset.getKey(i)));
		}
		piePlot.setDataSet(dataset);
		PieDataProperty pieProperty = (PieDataProperty) properties.getProperty("keyPieProperty");

		// 支持设置顺时针还是逆时针转动
		piePlot.setStartAngle(pieProperty.getStartAngle());
		piePlot.setDirection(pieProperty.isClockWise() ? Rotation.CLOCKWISE
				: Rotation.ANTICLOCKWISE);
		piePlot.setDepthFactor(pieProperty.getDefaultDepthFactor());
		piePlot.setSectionFactor(pieProperty.getDefaultSectonFactor());

		// Vertical animation moves the depth factor from its default to the popup value; any other
		// type moves the section factor from its default to the configured section factor, both by
		// the configured step.
		if (pieProperty.getDefaultAutoType() == PieDataProperty.VERTICAL_ANIMATION) {
			animator = new PieAnimator((EpPiePlot) jfreechart.getPlot());
			// 获得动画初始 DepthFactor
			animator.setBaseFactor(pieProperty.getDefaultDepthFactor());
			// 计算动画运行过程中应用的 趋近值
			animator.setStep(pieProperty.getAnimatorStep());
			// 获得动画运行结束后 DepthFactor值
			animator.setFactor(pieProperty.getPopupDepthFactor());
		} else {
			animator = new PieHorizMoveAnimator((EpPiePlot) jfreechart.getPlot());
			// 获得动画初始 SectionFactor
			animator.setBaseFactor(pieProperty.getDefaultSectonFactor());
			// 计算动画运行过程中应用的 趋近值
			animator.setStep(pieProperty.getAnimatorStep());
			// 获得动画运行结束后 SectionFactor值
			animator.setFactor(pieProperty.getSectonFactor());
		}

		// 在legentTitle加container设置背景色
		LegendTitle legenttitle = jfreechart.getLegend();
		legenttitle.setPosition(RectangleEdge.TOP);
		legenttitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legenttitle.setBorder(BlockBorder.NONE);
		legenttitle.setBackgroundPaint(pieProperty.getBackColor());

		// An empty-framed container; legend items are placed in it only when the legend is
		// selected, and the legend title then wraps itself in it.
		BlockContainer blockcontainer = new BlockContainer(new BorderArrangement());
		blockcontainer.setFrame(new BlockBorder(0D, 0D, 0D, 0D));
		if (pieProperty.getLegendSelect()) {
			legenttitle.setItemPaint(pieProperty.getLegendColor());
			legenttitle.setBackgroundPaint(pieProperty.getBackColor());
			legenttitle.setItemFont(pieProperty.getLegendFontType());

			blockcontainer.add(legenttitle.getItemContainer(), RectangleEdge.TOP);
			piePlot.setLegendItemShape(LegendUtil.getDefaultLegendShape());
		}

		if (pieProperty.getUintSelect()) {
			TextTitle subtitle = new TextTitle();
			subtitle.setPosition(RectangleEdge.TOP);
			subtitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			subtitle.setPadding(Constants.unitInsets);
			subtitle.setFont(pieProperty.getUintFontType());
			subtitle.setPaint(pieProperty.getUnitColor());
			subtitle.setText(pieProperty.getUnitsName());
			jfreechart.addSubtitle(subtitle);
		}
		legenttitle.setWrapper(blockcontainer);

		// 设置绘制图 的背景色,包含图外的背景
		piePlot.setBackgroundPaint(pieProperty.getBackColor());
		// Panel, chart, plot, border and legend all get the same colour so no area keeps a
		// different background.
		chartpanel.setBackground(pieProperty.getBackColor());
		jfreechart.setBackgroundPaint(pieProperty.getBackColor());
		jfreechart.setBorderPaint(pieProperty.getBackColor());
		// 图例的背景色设置
		jfreechart.getLegend().setBackgroundPaint(pieProperty.getBackColor());

		// 背景色 设置为透明
		piePlot.setLabelBackgroundPaint(null);
		piePlot.setLabelOutlinePaint(null);
		piePlot.setLabelShadowPaint(null);

		piePlot.setZoomRate(pieProperty.getZoomRate());

		if (pieProperty.getMarkedSelect()) {
			// 设置标签label的颜色，显示属性
			piePlot.setLabelPaint(pieProperty.getMarkedColor());
			piePlot.setLabelFont(pieProperty.getMarkedFontType());

			// 设置外部隔离引导线
			piePlot.setLabelLinksVisible(true);
			piePlot.setLabelLinkPaint(new Color(255, 103, 0));
			piePlot.setLabelLinkStroke(new BasicStroke(3.0f));

		} else {
			// Without marked labels the generator is removed, so no section labels are drawn.
			piePlot.setLabelGenerator(null);
		}

		for (int i = 0; i < dataset.getItemCount(); i++) {
			Comparable key = dataset.getKey(i);
			// Every dataset key needs an entry in the colour map; colour A fills the section and
			// colour B, set by index, is its darker paint.
			DataPanel.PieColor pieColor = pieProperty.getColorMap().get(key);
			Color abppearanceColor = pieColor.getColorA();
			Color deeperColor = pieColor.getColorB();
			piePlot.setSectionPaint(key, abppearanceColor);
			piePlot.setSectionDarkerPaint(dataset.getIndex(key), deeperColor);
		}

		// 设置total
		piePlot.setDisplayTotalLabel(pieProperty.isDisplayTotalLabel());
		piePlot.setTotalLabelFont(pieProperty.getTotalLabelFont());
		piePlot.setTotalLabelPosXMargin(pieProperty.getTotalLabelPosXMargin());
		piePlot.setTotalLabelPosYMargin(pieProperty.getTotalLabelPosYMargin());
		piePlot.setTotalLabelPaint(pieProperty.getTotalLabelPaint());
		piePlot.setTotalLabelFormat(pieProperty.getTotalLabelFormat());
	}

	/**
	 * 获得数据集
	 */
	private PieDataset createDataSet() {
		// Runs the configured SQL; a failed, null or empty result falls back to five fixed sample
		// sections. Otherwise only the first row is read, as name, value pairs: [A, 10, B, 0.4, C,
		// 5] gives A=10 and C=5, since B truncates to 0 and values whose int part is 0 or less are
		// skipped; an odd trailing cell is ignored and a non-numeric value throws
		// NumberFormatException.
		DefaultPieDataset defaultpiedataset = new DefaultPieDataset();

		PieDataProperty pieProperty = (PieDataProperty) properties.getProperty("keyPieProperty");
		String sql = pieProperty.getSql();
		Vector<Vector<Object>> vector = new Vector();
		try {
			vector = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (vector == null || vector.size() == 0) {
			defaultpiedataset.setValue("水电", new Double(400.0D));
			defaultpiedataset.setValue("风电", new Double(160D));
			defaultpiedataset.setValue("火电", new Double(68D));
			defaultpiedataset.setValue("核电", new Double(30D));
			defaultpiedataset.setValue("气电", new Double(196D));
			return defaultpiedataset;
		}

		Vector vector1 = vector.get(0);

		// 第一行按 名称,数值 成对排列
		for (int i = 0; i < vector1.size() / 2; i++) {
			Double double1 = Double.valueOf(vector1.get(2 * i + 1).toString());
			if (double1 == null || double1.intValue() <= 0) {
				continue;
			}
			defaultpiedataset.setValue(vector1.get(2 * i).toString(), double1);
		}
		return defaultpiedataset;
	}

	/**
	 * 集成平台的接口方法
	 * 
	 * @param name
	 * @param value
	 */
	public void setProperty(String name, Object value) {
		// The bag is created lazily, so the platform can set properties before anything else has
		// run.
		if (null == properties)
			properties = new ObjectProperties();
		properties.setProperty(name, value);
	}

	/**
	 * 集成平台的接口方法
	 */
	@Override
	public void setScale(float sx, float sy) {

	}

	/**
	 * 集成平台的接口方法
	 */
	@Override
	public void startRefresher() {
	}

	/**
	 * 集成平台的接口方法
	 */
	@Override
	public void stopRefresher() {
		// Only the animator is stopped, and only when it is running.
		if (animator.isRunning()) {
			animator.stop();
		}
	}

	/**
	 * Flashes each section in turn on a named thread: for each key in map order it starts the
	 * animator on that index, polls every 100 ms until it stops, then starts it on -1 and waits
	 * again before moving on; with an empty map the thread ends at once.
	 */
	public void epPiePanelInitFlash() {
		new Thread("epPiePanelInitFlash") {
			@Override
			public void run() {
				int sectionIndex = -1;
				Iterator iterator = sectionnameMap.keySet().iterator();
				while (iterator.hasNext()) {
					Comparable comparable = (Comparable) iterator.next();
					if (sectionnameMap.containsKey(comparable)) {
						 sectionIndex = sectionnameMap.get(comparable);
						animator.setSectionIndex(sectionIndex);
						animator.start();
						while (animator.isRunning()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
						animator.setSectionIndex(-1);
						animator.start();
						while (animator.isRunning()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
					}
				}
			}
		}.start();

	}

	/**
	 * 启动指定分块的动画，分块名称为空或不存在时复位
	 * 
	 * @param section
	 */
	public void epPiePanelInitFlash(String section) {

		// Null or empty names and names missing from sectionnameMap start the animator with -1; a
		// known name starts it on its recorded index, so with A→0 and B→1, "B" starts 1 and "C"
		// starts -1.
		int sectionIndex;
		if ("".equals(section) || null == section) {
			animator.setSectionIndex(-1);
			animator.start();
		} else {
			if (sectionnameMap.containsKey(section)) {
				sectionIndex = sectionnameMap.get(section);
				animator.setSectionIndex(sectionIndex);
				animator.start();
			} else {
				animator.setSectionIndex(-1);
				animator.start();
			}
		}

	}

	/**
	 * 轮询找到相应的EPPiePanel并联动
	 * 
	 * @param fileName
	 * @param section
	 */
	public static void Linkage(String fileName, String section) {
		// Walks every browser frame, keeps BaseFrame instances whose drawing panel shows fileName,
		// and in each finds the first visible FigPanel holding an EpPiePanel, flashes the section
		// there, then redraws and repaints before moving to the next frame.
		int maxBaseFrameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < maxBaseFrameCount; i++) {
			BrowserBaseFrame bBaseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(
					i);
			if (!(bBaseFrame instanceof BaseFrame)) {
				continue;
			}
			BaseFrame baseFrame = (BaseFrame) bBaseFrame;
			String ids = baseFrame.getGraphicsConfiguration().getDevice().getIDstring();
			String id = baseFrame.browser.getDrawPanel().getFileInfo().getFileName();
			if (!id.equals(fileName)) {
				continue;
			}
			ArrayList<Fig> figs = baseFrame.browser.getDrawPanel().getManager().getAllVisibledFigs();
			for (int j = 0; j < figs.size(); j++) {
				Fig fig = figs.get(j);
				if (fig instanceof FigPanel) {
					FigPanel figPanel = (FigPanel) fig;
					EmbeddablePanel embPanel = figPanel.getEmbeddablepanel();
					if (embPanel instanceof EpPiePanel) {
						EpPiePanel piePanel = (EpPiePanel) embPanel;
						piePanel.epPiePanelInitFlash(section);
						baseFrame.browser.getDrawPanel().getManager().redraw();
						baseFrame.browser.getDrawPanel().repaint();
						break;
					}
				}
			}
		}
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	public float getScaleX() {
		// The scale getters return 0 and the setters ignore their input; the panel keeps no scale
		// state.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float scalex) {

	}

	@Override
	public void setScaleY(float arg0) {

	}

	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same "keyPieProperty" entry as skin properties, so the stored object must be a
		// SkinProperties or the cast throws ClassCastException.
		return (SkinProperties) properties.getProperty("keyPieProperty");
	}

	public static void main(String[] args) {
		// Standalone run in a 600 by 400 frame; building the panel also starts the polling thread
		// and the first animation.
		JFrame frame = new JFrame();
		frame.setContentPane(new EpPiePanel());
		frame.setSize(600, 400);
		frame.setVisible(true);
	}

}
