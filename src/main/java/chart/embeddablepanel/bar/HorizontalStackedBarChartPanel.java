/*
 * Shows SQL rows as animated horizontal stacked bars, one stack per row and one segment per
 * configured series. The constructor builds the chart, keeps the plot, range axis and renderer in
 * fields, and ties an AnimateTimer to the renderer's painter. resetProperties reads every setting
 * from string-keyed properties and rebuilds the dataset. It colours each series from a
 * name-to-colour map and rebuilds legend, unit title and value labels before replaying the
 * animation. It relies on the fields set during construction.
 */
package chart.embeddablepanel.bar;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.bar.painter.AnimateBarPainter;
import chart.embeddablepanel.bar.renderer.StackedBarRenderer;
import chart.embeddablepanel.bar.support.AnimateTimer;
import chart.embeddablepanel.bar.support.StyleManager;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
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
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;

/**
 * 堆叠效果
 */
public class HorizontalStackedBarChartPanel extends DefaultPanel {
    private ChartPanel panel = null;
    private JFreeChart chart = null;
    private CategoryPlot plot;
    private NumberAxis rAxis;
    private StackedBarRenderer renderer;
    private StyleManager styleManager;
    private TextTitle unitTitle;

    public HorizontalStackedBarChartPanel() {
        initPanel();
    }

    /**
     * The legend sits top right; the ChartPanel has no buffering, zoom or popup menu.
     */
    private void initPanel() {
        chart = createChart();
        LegendUtil.setLegendItemDefaultHGap(chart);
        chart.getLegend().setPosition(RectangleEdge.TOP);
        chart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
        panel = new ChartPanel(chart, false);
        panel.setMouseZoomable(false);
        panel.setPopupMenu(null);
        this.setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    /**
     * The plot and rAxis fields are set here as a side effect so resetProperties can reach them.
     * The painter is shared by renderer and timer, which is how the timer animates bars.
     */
    private JFreeChart createChart() {
        JFreeChart chart = ChartFactory.createStackedBarChart(null, null, null, null,
                PlotOrientation.HORIZONTAL, true, false, false);
        plot = (CategoryPlot) chart.getPlot();
        rAxis = (NumberAxis) plot.getRangeAxis();
        styleManager.createStyle1(chart);
        renderer = new StackedBarRenderer();
        AnimateBarPainter painter = new AnimateBarPainter();
        renderer.setBarPainter(painter);
        renderer.setDrawBarOutline(false);
        plot.setRenderer(renderer);
        timer = new AnimateTimer(painter);
        return chart;
    }

    /**
     * Each row is [key, v1, v2, ...]: the key is the category and value j belongs to series
     * yearList[j-1]. The row [2001, 100, 300, 400] yields category 2001 with segments 100, 300 and
     * 400. yearList needs at least as many names as a row has values, or get throws.
     */
    private DefaultCategoryDataset createDataset(Vector vector, Vector<String> yearList) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i = 0; i < vector.size(); i++) {
            Vector vv = (Vector) vector.get(i);
            String key = vv.get(0).toString();
            for (int j = 1; j < vv.size(); j++) {
                dataset.addValue(Double.valueOf(vv.get(j).toString()), yearList.get(j - 1), key);
            }
        }
        return dataset;
    }

    @Override
    protected void resetProperties() {
        // TABLE_MAP maps a series name to its colour, and VERTICALINTERVAL_VALUE must be a numeric
        // string for the tick unit.
        Vector yearList = (Vector) getProperty("LIST_YEAR");
        Font legendFont = (Font) getProperty("P_LEGENDFONT");
        Color legendColor = (Color) getProperty("P_LEGENDCOLOR");
        chart.getLegend().setItemFont(legendFont);
        chart.getLegend().setItemPaint(legendColor);
        BlockBorder legendBorder = new BlockBorder((Color) getProperty("OUTER_COLOR"));
        chart.getLegend().setBorder(legendBorder);
        Map<String, Color> tableMap = (Map) getProperty("TABLE_MAP");
        Color[] colors = new Color[tableMap.size()];
        Object jjj = null;
        String sql = (String) getProperty("TABLE_SQL");
        double tickUnit = Double.valueOf((String) getProperty("VERTICALINTERVAL_VALUE"));
        rAxis.setTickUnit(new NumberTickUnit(tickUnit));
        rAxis.setNumberFormatOverride(new DecimalFormat("#"));
        rAxis.setUpperMargin(0.1);
        rAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        rAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        CategoryAxis cAxis = plot.getDomainAxis();
        cAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        cAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        Vector vector;
        // Any query failure leaves an empty dataset, so the chart draws no bars.
        try {
            vector = DataClient.RDBCommand(sql);
        } catch (Exception e) {
            vector = new Vector();
            e.printStackTrace();
        }
        DefaultCategoryDataset dataset = createDataset(vector, yearList);
        // Colours are taken in yearList order, one per TABLE_MAP entry, so yearList must hold at
        // least that many names. A name absent from the map gives a null colour for that series
        // index.
        for (int i = 0; i < tableMap.size(); i++) {
            colors[i] = tableMap.get(yearList.get(i));
            renderer.setSeriesPaint(i, colors[i]);
            LegendUtil.setDefaultLegendShape(i, this.renderer);
        }
        renderer.setPaints(colors);
        chart.setBackgroundPaint((Color) getProperty("OUTER_COLOR"));
        chart.getLegend().setBackgroundPaint((Color) getProperty("OUTER_COLOR"));
        plot.setDataset(dataset);
        timer.setDataset(dataset);
        Object mouseEnable = getProperty("MOUSE_ENABLE");
        if (mouseEnable == null || Boolean.valueOf(mouseEnable.toString()).booleanValue()) {
            panel.addChartMouseListener(this);
        }
        // The wrapper starts empty and frameless; legend items are added only when P_ISLEGEND is
        // true, otherwise the legend shows nothing.
        BlockContainer bc = new BlockContainer(new BorderArrangement());
        bc.setFrame(new BlockBorder(0D, 0D, 0D, 0D));
        if (Boolean.valueOf(getProperty("P_ISLEGEND").toString())) {
            bc.add(chart.getLegend().getItemContainer(), RectangleEdge.TOP);
        }
        // The previous unit title is removed first so repeated resets don't pile up titles; the
        // new one goes in at subtitle index 1.
        if (unitTitle != null) {
            chart.removeSubtitle(unitTitle);
            unitTitle = null;
        }
        if (Boolean.valueOf(getProperty("P_ISUNIT").toString())) {
            Object unitText = getProperty("P_UNITTEXT");
            Font unitFont = (Font) getProperty("P_UNITFONT");
            Color unitColor = (Color) getProperty("P_UNITCOLOR");
            TextTitle unit = new TextTitle();
            unit.setPosition(RectangleEdge.TOP);
            unit.setHorizontalAlignment(HorizontalAlignment.LEFT);
            unit.setPadding(Constants.unitInsets);
            unit.setPaint(unitColor);
            unit.setFont(unitFont);
            unit.setText(unitText.toString());
            chart.addSubtitle(1, unit);
            unitTitle = unit;
        }
        chart.getLegend().setWrapper(bc);
        // Per-series labels sit above the bar end and are formatted as whole numbers without
        // grouping. With P_ISMARKED false, label settings from an earlier call stay on the
        // renderer.
        if (Boolean.valueOf(getProperty("P_ISMARKED").toString())) {
            Font markedFont = (Font) getProperty("P_MARKEDFONT");
            Color markedColor = (Color) getProperty("P_MARKEDCOLOR");
            for (int i = 0; i < tableMap.size(); i++) {
                renderer.setSeriesItemLabelFont(i, markedFont);
                renderer.setSeriesItemLabelPaint(i, markedColor);
                renderer.setSeriesPositiveItemLabelPosition(i, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
                renderer.setSeriesItemLabelsVisible(i, true);
                renderer.setMaximumBarWidth(0.08);
            }
            StandardCategoryItemLabelGenerator scig = new StandardCategoryItemLabelGenerator();
            NumberFormat format = scig.getNumberFormat();
            format.setGroupingUsed(false);
            format.setParseIntegerOnly(true);
            format.setMaximumFractionDigits(0);
            renderer.setBaseItemLabelGenerator(scig);
        }
        plot.setRenderer(renderer);
        // Replays the animation at once; this panel has no delayed start.
        timer.refreshAll();
    }

    /**
     * Four fixed rows in the [key, values...] layout that createDataset reads.
     */
    public Vector getSqlValues() {
        Vector returnVector = new Vector();
        Vector rowVector = new Vector();
        rowVector.add(Integer.valueOf(2001));
        rowVector.add(Double.valueOf(100));
        rowVector.add(Double.valueOf(300));
        rowVector.add(Double.valueOf(400));
        returnVector.add(rowVector);
        Vector rowVector2 = new Vector();
        rowVector2.add(Integer.valueOf(2002));
        rowVector2.add(Double.valueOf(150));
        rowVector2.add(Double.valueOf(335));
        rowVector2.add(Double.valueOf(600));
        returnVector.add(rowVector2);
        Vector rowVector3 = new Vector();
        rowVector3.add(Integer.valueOf(2003));
        rowVector3.add(Double.valueOf(200));
        rowVector3.add(Double.valueOf(500));
        rowVector3.add(Double.valueOf(650));
        returnVector.add(rowVector3);
        Vector rowVector4 = new Vector();
        rowVector4.add(Integer.valueOf(2004));
        rowVector4.add(Double.valueOf(230));
        rowVector4.add(Double.valueOf(300));
        rowVector4.add(Double.valueOf(350));
        returnVector.add(rowVector4);
        return returnVector;
    }

    /**
     * Scaling is not supported: setters ignore the value and getters report 0.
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
     * Returns the given ObjectProperties itself rather than an entry inside it.
     */
    protected SkinProperties getSkinProperties(ObjectProperties properties) {
        return properties;
    }
}
