/*
 * Shows a radar (spider web) chart with JFreeChart and keeps it current. setProperties passes the
 * RadarProperty stored under EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY to resetProperties.
 * That method builds the dataset either from the most loaded rows of the secinfo table or from one
 * real-time read per configured id, copies it into baseDataset, and styles the plot, legend and
 * unit title. startRefresher rebuilds the data every five seconds and swaps it in on the event
 * thread. embedRadarPanelFlash swings each value up, down and back to its baseDataset value. The
 * volatile timerIsRunning and animating flags coordinate the two timers.
 */
package chart.embeddablepanel.jfcRadar;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.jfcRadar.model.RadarDataSet;
import chart.embeddablepanel.jfcRadar.model.RadarProperty;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.SpiderWebPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class EmbedRadarPanel extends EmbeddablePanel implements ChartMouseListener {

    private static final long serialVersionUID = 1L;
    /**
     * Period in ms between RefreshTask runs; startRefresher waits 1000 ms before the first run.
     */
    private static final int DEFAULT_REFRESH_PERIOD = 5000;

    private ObjectProperties properties = null;

    private JFreeChart jfreechart;

    private DefaultCategoryDataset dataset;
    /**
     * Copy taken each time dataset is replaced. AnimatorTask reads it by row and column key as the
     * value each point settles back to, so it must hold the same keys as dataset.
     */
    private DefaultCategoryDataset baseDataset;

    private ChartPanel chartpanel;

    private Timer freshTimer;

    private TextTitle unitTitle = null;

    /**
     * Axis maximum taken from RadarProperty. It is also the animation ceiling and the step base:
     * each tick moves a value by maxValue/100.
     */
    private double maxValue;
    
    /**
     * Animation floor, computed in the AnimatorTask constructor. Being a field, it keeps its value
     * between animations, so each new computation starts from the previous floor.
     */
    public double minValue;
    
    
    /**
     * startRefresher and embedRadarPanelFlash both return early while this is true. It is cleared
     * when an animation finishes and after each refresh swap.
     */
    private volatile boolean timerIsRunning;

    /**
     * Set while an AnimatorTask is running. RefreshTask reads it on the EDT.
     */
    private volatile boolean animating;

    public EmbedRadarPanel() {
        initPanel();
    }

    private void initPanel() {
        jfreechart = createChart();
        // Chart panel without an off-screen buffer. The raised maximum draw size keeps JFreeChart
        // drawing at the real panel size instead of scaling up an image drawn at its default
        // maximum.
        chartpanel = new ChartPanel(jfreechart, false);
        chartpanel.setMaximumDrawHeight(10000 * 2);
        chartpanel.setMaximumDrawWidth(10000 * 2);
        // Zoom and the context menu are turned off, so mouse gestures cannot change the view.
        chartpanel.setMouseZoomable(false);
        chartpanel.setPopupMenu(null);

        setLayout(new BorderLayout());
        add(chartpanel, BorderLayout.CENTER);
    }

    @SuppressWarnings("deprecation")
    private JFreeChart createChart() {
        // RadarPlot is a SpiderWebPlot subclass. Its dataset is only set in resetProperties, so
        // the plot has no data until setProperties is called with non-null properties.
        SpiderWebPlot plot = new RadarPlot(null);

        plot.setToolTipGenerator(new StandardCategoryToolTipGenerator());
        plot.setOutlineVisible(false);
        // A start angle of 90 degrees puts the first category at the top of the web.
        plot.setStartAngle(90);
        plot.setInteriorGap(0.20);
        plot.setWebFilled(false);
        plot.setForegroundAlpha(1.0f);

        // The final true creates the legend. createChart and resetProperties both call getLegend()
        // without null checks and depend on it.
        JFreeChart chart = new JFreeChart(null,
                org.jfree.chart.title.TextTitle.DEFAULT_FONT, plot, true);

        // 设置间距
        LegendUtil.setLegendItemDefaultHGap(chart);
        chart.getLegend().setPosition(RectangleEdge.TOP);
        chart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);

        return chart;
    }

    public void initPanelEveryTime() {
    }

    public void restoreScreenScale() {
    }

    public void setAffineTransform(AffineTransform transform) { //not implement !
    }

    public void setImageSize(float width, float height) {
    }

    public void setProperties(ObjectProperties properties) {
        this.properties = properties;
        if (this.properties != null) { 
            resetProperties();
        } 
    }

    /**
     * if the properties be reset ,set the properties into the view.
     */
    private void resetProperties() {
        // Falls back to a fresh RadarProperty when nothing is stored under the key.
        RadarProperty pty = new RadarProperty();
        Object obj = properties.getProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
        if (null != obj) {
            pty = (RadarProperty) obj;
        }
        pty.getDatasetMap();
        dataset = createDataset(pty);
        try {
            // Snapshot used as the animation's target values; if cloning fails, baseDataset keeps
            // its previous value.
            baseDataset = (DefaultCategoryDataset) dataset.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        RadarPlot plot = (RadarPlot) jfreechart.getPlot();
        maxValue = pty.getMaxValue();
        plot.setMaxValue(pty.getMaxValue());
        plot.setMinValue(0);
        
        plot.setBackgroundPaint(pty.getChartBackground());
        plot.setLabelPaint(pty.getCategoryLabel().getColor());
        plot.setLabelFont(pty.getCategoryLabel().getFont());
        
        plot.setAxisLinePaint(pty.getCategoryLineColor());

        plot.setDataset(dataset);

        plot.setArcAxisLineStroke(new BasicStroke(pty.getCircleLineWidth().floatValue()));
        plot.setArcAxisLinePaint(pty.getCircleLineColor());
        plot.setAxisLineStroke(new BasicStroke(pty.getCategoryLineWidth().floatValue()));
        // 点到中心连线
        plot.setLinkLinePaint(pty.getLinkLineColor());
        plot.setLinkLineStroke(new BasicStroke(pty.getLinkLineWidth().floatValue()));
        plot.setDrawLinkLine(pty.isShowLinkLine());
        // 可设置是否显示数值及字体颜色等属性
        plot.setCircleLabelFont(pty.getCircleLabel().getFont());
        plot.setCircleLabelPaint(pty.getCircleLabel().getColor());
        plot.setShowCircleLabel(pty.isShowCircleLabel());
        plot.setCircleCount(10);

        chartpanel.setBackground(pty.getChartBackground());

        jfreechart.setBackgroundPaint(pty.getChartBackground());
        jfreechart.setBorderPaint(pty.getChartBackground());
        jfreechart.getLegend().setBackgroundPaint(pty.getChartBackground());
        jfreechart.getLegend().setItemPaint(pty.getLegend().getColor());
        jfreechart.getLegend().setFrame(BlockBorder.NONE);
        jfreechart.getLegend().setItemFont(pty.getLegend().getFont());

        boolean legendvisible = pty.getLegend().isVisible();
        boolean unitvisible = pty.getUnit().isVisible();
        RadarProperty.WordStyle unit = pty.getUnit();

        // The legend block stays visible at all times. Its item entries are put into the wrapper
        // container only when the legend setting is on, so turning the setting off shows an empty
        // block instead of removing the legend.
        LegendTitle legend = jfreechart.getLegend();
        legend.setVisible(true);
        BlockContainer container = new BlockContainer(new BorderArrangement());
        container.setFrame(new BlockBorder(0, 0, 0, 0));

        // Removes the previous unit subtitle first, so repeated setProperties calls leave at most
        // one.
        if (unitTitle != null) {
            jfreechart.removeSubtitle(unitTitle);
            unitTitle = null;
        }
        if (unitvisible) {
            TextTitle title = new TextTitle();
            title.setPosition(RectangleEdge.TOP);
            title.setHorizontalAlignment(HorizontalAlignment.LEFT);
            title.setPadding(Constants.unitInsets);
            title.setFont(unit.getFont());
            title.setPaint(unit.getColor());
            title.setText(pty.getUnitsName());
            jfreechart.addSubtitle(title);
            unitTitle = title;
        }
        if (legendvisible) {
            container.add(legend.getItemContainer(), RectangleEdge.TOP);
        }
        legend.setWrapper(container);

        if (pty.isMouseAmination()) {
            // 注册当鼠标停留时的动画
            chartpanel.addChartMouseListener(this);
        }
        if (dataset != null) {
            int count = dataset.getRowCount();
            for (int i = 0; i < count; i++) {
                plot.setLegendItemShape(LegendUtil.getDefaultLegendShape());
            }
        }
        // Text, font and colour the plot shows when the dataset holds no values, for example when
        // every real-time read failed.
        plot.setNoDataMessageFont(new java.awt.Font("微软雅黑", Font.PLAIN, 16));
        plot.setNoDataMessagePaint(Color.white);
        plot.setNoDataMessage("无数据");
    }

    /**
     * create dataset for clr. it will get value according to the setting data
     * source.
     * 
     * @return
     */
    private DefaultCategoryDataset createDataset(RadarProperty property) {
        // Section mode lists the most loaded sections from the secinfo table. Otherwise each
        // configured map entry becomes one category holding one real-time value.
        if(property.getIsSectionRadar()) {
            return createSectionDataset(property);
        } else {
            return createSpecificDataset(property.getDatasetMap());
        }
        
    }

    /**
     * 按数据源设置读取各项的实时值
     * @param dataSetMap
     * @return
     */
    private DefaultCategoryDataset createSpecificDataset(HashMap<String, RadarDataSet> dataSetMap) {
        DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
        if (null != dataSetMap) {
            // Each map key becomes a column of the single series "". Its value is the double read
            // for that entry's id, parsed as a long key. An entry whose id does not parse or whose
            // read fails is printed and left out, so the web has fewer spokes.
            for (String key : dataSetMap.keySet()) {
                String id = dataSetMap.get(key).getId();
                try {
                    dataSet.addValue(DataClient.RTDBRead("local,realtime,scada,null", new KeyID(Long.parseLong(id)))
                            .getDoubleData(), "", key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dataSet;
    }
    
    /**
     * create section dataset
     * data format is:section name / load percentage 
     * sample:["海竹一线", 100],["海陈一线", 100],["布录线",66]
     */
    private DefaultCategoryDataset createSectionDataset(RadarProperty property) {
        DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
        
        Vector<String> field = new Vector<String>();
        field.add("name");
        field.add("sec_value");
        field.add("limit_value");
        field.add("reverse_limit");
        
        
        try {
            @SuppressWarnings("unchecked")
            Vector<Vector<DataUnit>> readBackVector = DataClient.RTDBRead("local,realtime,scada,null", "secinfo", field, "run_flag", 3);
            Integer loadNum = property.getSectionNum();
            // Picks up to getSectionNum rows in descending load order by repeatedly taking the
            // maximum and removing it. It stops early when rows run out or no remaining row has a
            // load factor above zero.
            for(int i = 0; i < loadNum; i ++) {
                if(readBackVector.isEmpty()) {
                    break;
                }
                Vector<DataUnit> max = getMaxLoadFactorSection(readBackVector);
                if(max == null) {
                    break;
                }
                readBackVector.remove(max);
                // When getShowConnectLineDiff is false, the row whose name equals the fixed string
                // below is dropped and i is decremented, so that row does not use up a section
                // slot.
                if(!property.getShowConnectLineDiff()) {//如果联络线偏差不显示则不显示且不置空出
                    if(max.get(0).getStringData().equals("联络线偏差")) {
                        i--;
                        continue;
                    }
                }
                createLoadDataset(dataSet, max);
            }
        } catch (MidLayerAccessException e1) {
            // On a read failure the dataset built so far is returned, possibly empty; RefreshTask
            // skips empty results.
            e1.printStackTrace();
        }

        return dataSet;
    }

    /**
     * 找出一个vector中负载最大的的一项
     * @param vec
     * @return
     */
    private Vector<DataUnit> getMaxLoadFactorSection(Vector<Vector<DataUnit>> vec) {
        // Starting at 0 with a strict greater-than means rows with a load factor of 0 or below, or
        // NaN, are never chosen. Ties keep the earlier row, and null is returned when no row
        // qualifies.
        double maxLoadFactor = 0;
        double currentLoadFactor = 0;
        Vector<DataUnit> maxLoadFactorSection = null;
        for(Vector<DataUnit> v : vec) {
            currentLoadFactor = calcLoadFactor(v);
            if(currentLoadFactor > maxLoadFactor) {
                maxLoadFactor = currentLoadFactor;
                maxLoadFactorSection = v;
            }
        }
        return maxLoadFactorSection;
    }
    
    /**
     * 计算负载百分比
     * @param v 包含name, sec_value, limit_value, reverse_limit的vector
     * @return
     */
    private double calcLoadFactor(Vector<DataUnit> v) {
        // Divides the current value by the forward limit when the value is zero or positive, and
        // by the reverse limit when negative. For example, 66 against limit 100 gives 0.66, and
        // -50 against reverse limit -100 gives 0.5. A zero limit yields an infinite or NaN double,
        // not an exception.
        double tmp = v.get(1).getDoubleData();
        double loadFactor = 0;
        if(tmp >= 0) {
            tmp = v.get(2).getDoubleData();
        } else {
            tmp = v.get(3).getDoubleData();
        }
        //计算负载占比
        loadFactor = v.get(1).getDoubleData() / tmp;
        return loadFactor;                    
    }
    
    private void createLoadDataset(DefaultCategoryDataset dataSet, Vector<DataUnit> v) {
        double loadFactor = 0;
        // Scales the factor to a percentage, so 0.66 is stored as 66.0 under the section name as
        // column, in the series keyed by the fixed label below.
        loadFactor = calcLoadFactor(v) * 100;
        dataSet.addValue(loadFactor, "负荷百分比", v.get(0).getStringData());
    }

    /**
     * create the demo dataset , just for testing
     * 
     * @return
     */
    private static DefaultCategoryDataset createDataset() {
        String series1 = "First";

        String type1 = "断面 A";
        String type2 = "断面 B";
        String type3 = "断面 C";
        String type4 = "断面 D";
        String type5 = "断面 E";

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        dataset.addValue(100.0, series1, type1);
        dataset.addValue(85, series1, type2);
        dataset.addValue(60.0, series1, type3);
        dataset.addValue(45.0, series1, type4);
        dataset.addValue(20.0, series1, type5);

        return dataset;
    }

    /**
     * Stores a value without calling resetProperties, so the chart shows the change only after the
     * next setProperties call or refresh.
     */
    public void setProperty(String name, Object value) {
        if (null == properties) {
            properties = new ObjectProperties();
        }
        properties.setProperty(name, value);
    }

    @SuppressWarnings("deprecation")
	public void setScale(float arg0, float arg1) {
    }

    /**
     * @msg 数据刷新
     */
    public void startRefresher() {
        if (timerIsRunning) {
            return;
        }
        timerIsRunning = true;
        long delay = 1000;
        long period = DEFAULT_REFRESH_PERIOD;
        // A new Timer is made on each start, since a cancelled java.util.Timer cannot be scheduled
        // again.
        freshTimer = new Timer("Radar Refresh");
        freshTimer.schedule(new RefreshTask(), delay, period);
    }

    public void stopRefresher() {
        // Cancelling discards every pending RefreshTask run of this timer.
        if (freshTimer != null){
            freshTimer.cancel();
        }
    }

    public void chartMouseClicked(ChartMouseEvent event) {
    }

    public void embedRadarPanelFlash() {
        if (timerIsRunning) {
            return;
        }
        // Both flags are set before scheduling. timerIsRunning blocks another start, and animating
        // makes queued refresh swaps skip, so dataset and baseDataset stay paired during the
        // animation.
        timerIsRunning = true;
        animating = true;
        long delay = 0;
        long period = 50;
        // The timer is handed to the task, which cancels it itself once all values are back at
        // their base.
        Timer animatorTimer = new Timer();
        animatorTimer.schedule(new AnimatorTask(animatorTimer), delay, period);
    }

    public void chartMouseMoved(ChartMouseEvent event) {
    }

    public void setScaleX(float scaleX) {
    }

    public void setScaleY(float scaleY) {
    }

    public float getScaleX() {
        return 0;
    }

    public float getScaleY() {
        return 0;
    }

    public JPanel getEmbeddablePanelConfigPanel() {
        return null;
    }

    protected SkinProperties getSkinProperties(ObjectProperties properties) {
        // Returns the object stored under the radar key, cast to SkinProperties; properties must
        // not be null.
        return (SkinProperties) properties.getProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
    }

    private class RefreshTask extends TimerTask {
        public void run() {
            try {
                // Runs on the timer thread: reads the current settings and builds the new dataset
                // there, off the event thread, before the swap.
                RadarProperty pty = new RadarProperty();
                Object obj = properties.getProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
                if (null != obj) {
                    pty = (RadarProperty) obj;
                }
                pty.getDatasetMap();
                final DefaultCategoryDataset ds = createDataset(pty);
                // An empty result (no columns) leaves the chart on its last data rather than
                // switching to the no-data message.
                if (ds == null || ds.getColumnCount() == 0) {
                    return;
                }
                // The swap happens on the EDT and is skipped while an animation is running.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (animating) {
                            return;
                        }
                        dataset = ds;
                        try {
                            // baseDataset is renewed together with dataset, so the next animation
                            // returns to the new values.
                            baseDataset = (DefaultCategoryDataset) dataset.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        ((RadarPlot) jfreechart.getPlot()).setDataset(dataset);
                
                        // Clearing the flag here lets a later embedRadarPanelFlash or
                        // startRefresher call proceed once a refresh has been applied.
                        timerIsRunning = false;
                    }
                });
            } catch (Exception e) {
                // Here is time task will throw exception to stop.
                // So we catch all possible exceptions and recovery .
               System.out.println(e.getMessage());
            }
        }
    }

    /**
     * @Description: 动画
     */
    private class AnimatorTask extends TimerTask {

        private Timer timer;
        /**
         * sign holds each column's direction, +1 or -1. rising marks a column once it has turned
         * upward at the floor. Both are shared by all rows of that column, while done is tracked
         * per cell.
         */
        private int[] sign;
        private boolean[] rising;
        private boolean[][] done;

        /**
         * Reads dataset on the calling thread to size the arrays and derive the floor. Every
         * column starts moving upward.
         */
        public AnimatorTask(Timer t) {
            timer = t;
            sign = new int[dataset.getColumnCount()];
            for (int j = 0; j < dataset.getColumnCount(); j++) {
                sign[j] = 1;
            }
            rising = new boolean[dataset.getColumnCount()];
            done = new boolean[dataset.getRowCount()][dataset.getColumnCount()];
            //取数据中的最大整数值
            for(int k=0;k<dataset.getRowCount();k++){
                for (int j = 0; j < dataset.getColumnCount(); j++) {
                    Number num = dataset.getValue(k, j);
                    // Starting from the current minValue, keeps the largest integer part of any
                    // value. For example, values 66 and 85 give 85, which the cap below lowers to
                    // 10 when maxValue is 100.
                    if(minValue<num.intValue()){
                        minValue = num.intValue();
                    }
                }
            }
            //下限不超过最大值的10%
            if(minValue>maxValue*0.1){
                minValue =  Double.valueOf(maxValue*0.1).intValue();
            }
        }

        public void run() {
            // Each tick posts the update to the event thread, where dataset is changed in place;
            // setValue notifies the plot, which then redraws.
            SwingUtilities.invokeLater(new Runnable() { 
                public void run() {
                        boolean finished = true;
                        for (int k = 0; k < dataset.getRowCount(); k++) {
                            for (int j = 0; j < dataset.getColumnCount(); j++) {
                                if (done[k][j]) {
                                    continue;
                                }
                                double currvalue = dataset.getValue(k, j).doubleValue();
                                // With maxValue 100 the step is 1. A point with base 66 and floor
                                // 10 goes 67 up to 101, turns, falls to 9, turns upward and stops
                                // at 66: 184 ticks, about 9.2 seconds.
                                currvalue = currvalue + maxValue/100 * sign[j];//sign[j]控制增长或下降
                                //设置标记
                                if (currvalue > maxValue) {
                                    sign[j] = -1;//控制使数据开始下降
                                } else if (currvalue < minValue) {
                                    // rising is set only on a turn from falling to rising, so the
                                    // first climb from the start value does not end the cycle.
                                    if (sign[j] < 0) {
                                        rising[j] = true;
                                    }
                                    sign[j] = 1;//控制使数据开始上升
                                }
                                // After the turn at the lower bound, a value that climbs back to its base stays there.
                                double base = baseDataset.getValue(dataset.getRowKey(k), dataset.getColumnKey(j)).doubleValue();
                                if (rising[j] && currvalue >= base) {
                                    currvalue = base;
                                    done[k][j] = true;
                                } else {
                                    finished = false;
                                }
                                dataset.setValue(currvalue, dataset.getRowKey(k), dataset.getColumnKey(j));
                            }
                        }
                        
                        // Stops once every value has completed its cycle and is back at its baseDataset value.
                        if(finished){
                            timer.cancel();
                            timerIsRunning = false;
                            animating = false;
                        }
                }
            });
        }
    }
}
