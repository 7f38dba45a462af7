/*
 * Shows yearly values loaded by SQL as animated horizontal bars, each labelled with its value and
 * a percentage change. The constructor builds the chart, the renderer and the animation timer
 * once. resetProperties then reads the HorizontalBarProperties stored under "properties", runs the
 * query and splits its rows into shown bars and a side dataset. It also restyles the axes, legend
 * and labels. The label generator reads the restDataset field when bars are drawn, so it uses
 * whatever the latest resetProperties stored; mouse clicks replay one bar or the whole delayed
 * run.
 */
package chart.embeddablepanel.bar;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.bar.painter.AnimateBarPainter;
import chart.embeddablepanel.bar.properties.HorizontalBarProperties;
import chart.embeddablepanel.bar.renderer.GradientBarRenderer;
import chart.embeddablepanel.bar.support.AnimateTimer;
import chart.embeddablepanel.bar.support.StyleManager;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;

public class HorizontalBarChartPanel extends DefaultPanel implements ChartMouseListener {
    private ChartPanel panel = null;
    private JFreeChart chart = null;
    private GradientBarRenderer renderer = null;
    private DefaultCategoryDataset dataset = null;
    private StandardCategoryItemLabelGenerator scig = null;
    /**
     * Used for the panel, chart, border and legend whenever the properties give no background
     * colour.
     */
    private final Color defaultBackgroundColor = new Color(12, 78, 110);
    private final ObjectProperties properties = new ObjectProperties();
    
    
    public HorizontalBarChartPanel() {
        initPanel();
    }
    
    /**
     * The legend stays hidden until resetProperties decides its layout; the ChartPanel is
     * unbuffered, with zoom and popup menu off.
     */
    private void initPanel() {
        chart = createChart();
        chart.getLegend().setVisible(false);
        panel = new ChartPanel(chart, false);
        panel.setMouseZoomable(false);
        panel.setPopupMenu(null);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }
    
    /**
     * The chart starts with no titles or data but with a legend, which resetProperties later
     * reuses. The same AnimateBarPainter goes to both the renderer and the AnimateTimer, which is
     * how the timer drives bar drawing.
     */
    private JFreeChart createChart() {
        JFreeChart newChart = ChartFactory.createBarChart(null, null, null, null, PlotOrientation.HORIZONTAL, true, false, false);
        StyleManager.createStyle1(newChart);
        CategoryPlot plot = (CategoryPlot) newChart.getPlot();
        if (renderer == null) {
            renderer = new GradientBarRenderer();
        }
        AnimateBarPainter painter = new AnimateBarPainter();
        painter.setDrawMark(true);
        renderer.setBarPainter(painter);
        plot.setRenderer(renderer);
        plot.getRangeAxis().setUpperMargin(0.2);
        timer = new AnimateTimer(painter);
        return newChart;
    }
    
    private DefaultCategoryDataset createDataset() {
        String s = "图例";
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        dataset.addValue(60.0d, s, "2008");
        dataset.addValue(72.0d, s, "2009");
        dataset.addValue(110.0d, s, "2010");
        dataset.addValue(120.0d, s, "2011");
        dataset.addValue(170.0d, s, "2012");
        return dataset;
    }
    
    /**
     * Rows whose year has no colour in the year-colour map. The last bar's label compares against
     * the previous-year value held here, and each resetProperties replaces it.
     */
    private DefaultCategoryDataset restDataset;
    
    @Override
    protected void resetProperties() {
        // The this.properties field is final and initialised, so the "properties" lookup always
        // runs; without an entry, default HorizontalBarProperties apply.
        HorizontalBarProperties properties = new HorizontalBarProperties();
        if(null != this.properties){
            Object value = getProperty("properties");
            if(null != value){
                properties = (HorizontalBarProperties) value;
            }
        }

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        CategoryAxis domainAxis = plot.getDomainAxis();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        Color backgroundColor = properties.getBackgroundColor();
        if(null != backgroundColor){
            panel.setBackground(backgroundColor);
            chart.setBackgroundPaint(backgroundColor);
            chart.setBorderPaint(backgroundColor);
            chart.getLegend().setBackgroundPaint(backgroundColor);
        }else{
            panel.setBackground(defaultBackgroundColor);
            chart.setBackgroundPaint(defaultBackgroundColor);
            chart.setBorderPaint(defaultBackgroundColor);
            chart.getLegend().setBackgroundPaint(defaultBackgroundColor);
        }
        // All bars share one series keyed "r1"; the label generator reads restDataset with the
        // same key, so the two must match.
        String s = "r1";
        Vector rs = new Vector<>();
        // On a data-layer failure rs stays empty, leaving both datasets empty.
        try{
            rs = DataClient.RDBCommand(properties.getSql());
        }catch (MidLayerAccessException e){
            e.printStackTrace();
        }
        // One paint slot per coloured year; paints[j] follows the j-th coloured row in query
        // order, which is that bar's column index when years are distinct.
        HashMap yearColorMap = properties.getYearColorMap();
        Paint[] paints = new Paint[yearColorMap.size()];
        int j = 0;
        //set rest data
        restDataset = new DefaultCategoryDataset();
        // Each row is read as [year, value], with column 1 parsed as a double. A coloured year
        // becomes a visible bar with a white-to-colour gradient; any other year goes only to
        // restDataset.
        for(int k = 0;k< rs.size();k++){
            Vector vv = (Vector) rs.get(k);
            int num = 0;
            String year = vv.get(num).toString();
            Color color = (Color) yearColorMap.get(year);
            if(color == null){
                restDataset.setValue(Double.valueOf(vv.get(num + 1).toString()), s, year);
            } else {
                dataset.setValue(Double.valueOf(vv.get(num + 1).toString()), s, year);
                paints[j++] = new GradientPaint(0.0F, 0.0F, Color.WHITE, 0.0F, 0.0F, color);
            }
        }
        this.dataset = dataset;
        GradientBarRenderer renderer = (GradientBarRenderer) ((CategoryPlot) chart.getPlot()).getRenderer();
        renderer.setPaints(paints);
        domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        double max = properties.getMaxValue();
        double min = properties.getMinValue();
        double tick = properties.getUnitValue();
        rangeAxis.setRange(min, max);
        rangeAxis.setTickUnit(new NumberTickUnit(tick));
        rangeAxis.setNumberFormatOverride(new DecimalFormat("#"));
        rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        // With the legend flag, the wrapper holds the legend items plus an optional unit label on
        // the right. With only the unit flag, it holds just the unit label, so no legend items
        // show. With neither flag, the legend is hidden.
        chart.getLegend().setVisible(true);
        if (properties.isLegendButton()) {
            LegendTitle legend = chart.getLegend();
            BlockContainer container = new BlockContainer(new BorderArrangement());
            container.add(legend.getItemContainer());
            if (properties.isUnitButton()) {
                LabelBlock block = new LabelBlock("单位：" + properties.getUnitText());
                block.setFont(properties.getUnitFont());
                block.setPaint(properties.getUnitColor());
                block.setPadding(2.0d, 2.0d, 2.0d, 2.0d);
                container.add(block, RectangleEdge.RIGHT);
            }
            legend.setWrapper(container);
            legend.setPosition(RectangleEdge.TOP);
            legend.setHorizontalAlignment(HorizontalAlignment.RIGHT);
            legend.setItemFont(properties.getLegendFont());
            legend.setItemPaint(properties.getLegendColor());
            legend.setBorder(BlockBorder.NONE);
        } else if(properties.isUnitButton()) {
            LegendTitle legend = chart.getLegend();
            BlockContainer container = new BlockContainer(new BorderArrangement());
            LabelBlock block = new LabelBlock("单位：" + properties.getUnitText());
            block.setFont(properties.getUnitFont());
            block.setPaint(properties.getUnitColor());
            block.setPadding(2.0d, 2.0d, 2.0d, 2.0d);
            container.add(block, RectangleEdge.RIGHT);
            legend.setWrapper(container);
            legend.setPosition(RectangleEdge.TOP);
            legend.setHorizontalAlignment(HorizontalAlignment.RIGHT);
            legend.setItemFont(properties.getLegendFont());
            legend.setItemPaint(properties.getLegendColor());
            legend.setBorder(BlockBorder.NONE);
        } else {
            chart.getLegend().setVisible(false);
        }
        plot.setDataset(dataset);
        timer.setDataset(dataset);
        timer.setIncreaseState(true);
        // A missing MOUSE_ENABLE counts as enabled.
        Object mouseEnable = getProperty("MOUSE_ENABLE");
        if (mouseEnable == null || Boolean.valueOf(mouseEnable.toString()).booleanValue()) {
            panel.addChartMouseListener(this);
        }
        // Without DELAY_TIME the animation starts now; with it, bars are only refreshed here and
        // the run waits for horizontalBarChartPanelInitFlash.
        if (getProperty("DELAY_TIME") == null) {
            timer.start();
        } else {
            timer.refreshAll();
        }
        renderer.setBaseItemLabelFont(properties.getMarkedFont());
        renderer.setBaseItemLabelPaint(properties.getMarkedColor());
        renderer.setBaseItemLabelsVisible(properties.isMarkedButton());
        // Label shows the value and its growth against the next column;
        // the last column is compared with the previous year kept in restDataset.
        StandardCategoryItemLabelGenerator generator = new StandardCategoryItemLabelGenerator() {
            // Growth is (value - other) / value, rounded up to two decimals, times 100. For a
            // middle bar, other is the next column: 110 against 120 gives -0.0909, which rounds up
            // to -0.09, so -9%. For the last bar, other is restDataset's value for the year
            // before: 170 against 120 gives 0.294, which rounds up to 0.30, so 30%.
            protected String generateLabelString(CategoryDataset data, int i, int j) {
                if (data == null) {
                    throw new IllegalArgumentException("Null 'dataset' argument.");
                }
                String t = null;
                Object[] values = super.createItemArray(data, i, j);
                // {2} takes the formatted value from the item array; the number format set below
                // yields a plain integer string that BigDecimal can parse.
                String s = MessageFormat.format("{2}", values).replace(",", "");
                // Zero returns early because the growth divides by the value itself.
                if (new BigDecimal(s).signum() == 0) {
                    return s;
                }
                if(j == data.getColumnCount() - 1 ){
                    // The last column's key must parse as an integer year, or
                    // NumberFormatException is thrown outside the try. A year missing from
                    // restDataset makes getValue throw, and the label becomes empty.
                    String temp = String.valueOf(Integer.valueOf((String) data.getColumnKey(j)) - 1);
                    Number rest = null;
                    try{
                        rest = restDataset.getValue("r1",temp);
                    }catch (Exception e){
                        e.printStackTrace();
                        return "";
                    }
                    BigDecimal jj = new BigDecimal(s);
                    BigDecimal result = (jj.subtract(new BigDecimal(rest.doubleValue()))).divide(jj, 2, RoundingMode.CEILING);
                    return s +  ", 增长 " + result.multiply(new BigDecimal(100)).intValue() + "%";
                }
                else{
                    String rs_v = MessageFormat.format("{2}", super.createItemArray(data, i, j + 1));
                    BigDecimal jj = new BigDecimal(s);
                    BigDecimal result = (jj.subtract(new BigDecimal(rs_v))).divide(jj, 2, RoundingMode.CEILING);
                    return s +  ", 增长 " + result.multiply(new BigDecimal(100)).intValue() + "%";
                }
            }
        };
        // No grouping and no fraction digits, so 1234.6 renders as 1235 and parses back above.
        generator.getNumberFormat().setGroupingUsed(false);
        generator.getNumberFormat().setParseIntegerOnly(true);
        generator.getNumberFormat().setMaximumFractionDigits(0);

        // Labels for positive values sit right of the bar end; labels for negative values sit
        // left.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT));
        renderer.setBaseNegativeItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE9, TextAnchor.CENTER_RIGHT));

        renderer.setBaseItemLabelGenerator(generator);
    }
    
    public void horizontalBarChartPanelInitFlash() {
        // DELAY_TIME is a whole number of milliseconds; without it the run starts at once. Each
        // call starts a new java.util.Timer that runs DelayTask once.
        Object delayTime = getProperty("DELAY_TIME");
        new Timer().schedule(new DelayTask(), delayTime == null ? 0 : Long.valueOf(delayTime.toString()).longValue());
    }
    
    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
        // A click on a bar replays that column's animation; a click on empty plot area schedules
        // the whole delayed run again.
        if (event.getEntity() instanceof CategoryItemEntity) {
            CategoryItemEntity item = (CategoryItemEntity) event.getEntity();
            timer.refreshColumn(item.getColumnKey());
        } else if (event.getEntity() instanceof PlotEntity) {
            horizontalBarChartPanelInitFlash();
        }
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
     * Casts the "properties" entry to SkinProperties.
     */
    protected SkinProperties getSkinProperties(ObjectProperties properties) {
        return (SkinProperties) properties.getProperty("properties");
    }
}
