/*
 * Builds and manages a JFreeChart pie chart that has one plot and one keyed dataset. createChart
 * must run first, because every other accessor reaches the PiePlot and DefaultPieDataset through
 * getChart() and casts them. Values arrive through setData by position, against keys that are
 * already present. proccessChangeablyDataset rewrites the keys through the controller's
 * ParameterParser and drops items whose parsed key still carries parameters, and deleteDataset
 * removes one item while keeping colours aligned. The multi-plot methods of the base panel return
 * fixed values, and three flags gate mouse explosion, legend removal and label hiding.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.listener.PieMouseControl;
import chart.parameter.parser.ParameterParser;
import chart.tools.ColorConfig;

import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public abstract class AbstractPiePanel extends AbstractPanel {

    private static final long serialVersionUID = -1300336292758487524L;

    // 是否允许鼠标点击响应
    private boolean pieMouseEnable;
    // 为真时移除图例
    private boolean legendEnable;
    // 为真时隐藏扇形上的标签
    private boolean descrEnable;

    /**
     * 构造器
     */
    public AbstractPiePanel(ChartController controller) {
        super(controller);
    }

    /**
     * 确保图表生成，新建一个图表JFreeChart;<br>
     * PiePlot(?Dataset)<br>
     * JFreeChart(?PiePlot)<br>
     * 设置背景色
     */
    public void createChart() {
        // 此图用类的私有变量chart记录，是否生成，判断chart是否空
        if (getChart() == null) {
            setChart(new JFreeChart(new PiePlot(new DefaultPieDataset())));
            getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);
            // The one-argument JFreeChart constructor creates a legend, so getLegend() is not null
            // at this point.
            getChart().getLegend().setBackgroundPaint(
                    ColorConfig.DEFAULT_LEGEND_BACKGROUND);
            getChart().getLegend().setItemPaint(ColorConfig.DEFAULT_LEGEND_ITEM);

            PiePlot piePlot = (PiePlot) getChart().getPlot();
            piePlot.setBackgroundPaint(ColorConfig.DEFAULT_PLOT_BACKGROUND);
            piePlot
                    .setLabelLinkPaint(ColorConfig.DEFAULT_PIE_LINKLINE_COLOR);
            piePlot.setOutlineVisible(false);
        }
    }

    /**
     * 为整个控制器安排PieMouseControl监听器，监听器控制面板上的鼠标事件
     */
    public void setPanelListener() {
        // One PieMouseControl instance receives both click and motion events. getChartPanel() must
        // already return a panel when this runs.
        PieMouseControl mouseControl = new PieMouseControl(this);
        getChartPanel().addMouseListener(mouseControl);
        getChartPanel().addMouseMotionListener(mouseControl);
    }

    // 在圆饼和散发图中，此方法体应为空
    public void addSubPlot(LegendItemSource source) {
    }

    public void removeSubPlot(int i) {
    }

    /**
     * Callers get null, not an empty list, because a pie keeps no subplot list.
     */
    public List getAllSubPlot() {
        return null;
    }

    public int getSubPlotCount() {
        // A pie always counts as exactly one plot.
        return 1;
    }

    /**
     * 取圆饼的Plot<br>
     *
     * @return : PiePlot
     */
    public PiePlot getPiePlot() {
        // Throws NullPointerException if createChart has not run yet, and ClassCastException if
        // the chart's plot is not a PiePlot.
        return (PiePlot) getChart().getPlot();
    }

    /**
     * 圆饼只有一个DATASET，所以当用此方法时，应该返回数据集的项数，而且此项数同该Dataset
     * 下的Series数<br>
     *
     * @param plotId , datasetId
     * @return : int
     */
    public int getDatasetSeriesCount(int plotId, int datasetId) {
        // Both arguments are ignored, and the answer is the number of sections, e.g. 4 for a pie
        // with keys A to D.
        return getPieDataset().getItemCount();
    }

    /**
     * 当选中圆饼Key时，运行这个值<br>
     *
     * @param s
     *            圆饼数据集的key
     */
    public void showOutPie(String s) {
        PiePlot pp = this.getPiePlot();
        // 只有在鼠标点击可换的情况下才突出扇形
        if (this.pieMouseEnable) {
            // Toggles the section: a flush section moves out by 0.30 of the radius, and any
            // non-zero offset resets to 0, so a second click restores it.
            if (pp.getExplodePercent(s) == 0) {
                pp.setExplodePercent(s, 0.30d); // 30%
            } else {
                pp.setExplodePercent(s, 0);
            }

        }
    }

    /**
     * 设置圆盘是否响应鼠标点击控制<br>
     *
     * @param b
     *            :boolean
     */
    public void setPieMouseEnable(boolean b) {
        this.pieMouseEnable = b;
    }

    /**
     * 取圆盘是否响应鼠标点击控制<br>
     *
     * @return : boolean
     */
    public boolean getPieMouseEnable() {
        return this.pieMouseEnable;
    }

    /**
     * 按索引为圆饼数据集中已有的key设置数值<br>
     *
     * @param list
     *            接口数据
     */
    public void setData(List list) {
        // Each element must be an ArrayList whose element 1 is an ArrayList holding the value text
        // at index 0. Element i updates the section at index i, so the dataset must already hold
        // at least list.size() keys. For example [[x, ["12.5"]]] sets the first key to 12.5.
        // Non-numeric text throws NumberFormatException from parseDouble.
        for (int i = 0; i < list.size(); i++) {
            String string = (String) ((ArrayList) ((ArrayList) list.get(i)).get(1))
                    .get(0);
            DefaultPieDataset theDataSet = this.getPieDataset();
            theDataSet.setValue(theDataSet.getKey(i), Double
                    .parseDouble(string));
        }
        // Fired once after all values are written, so listeners redraw with the complete set.
        this.getChart().fireChartChanged();// 通知监听器图表已更新

    }

    public void dataRequest() {
    }

    /**
     * 取数据集<br>
     *
     * @return : DefaultPieDataset
     */
    public DefaultPieDataset getPieDataset() {

        // Only valid while the plot's dataset is a DefaultPieDataset, as created in createChart.
        return (DefaultPieDataset) this.getPiePlot().getDataset();
    }

    /**
     * 取圆饼数据集中的某部分的KEY<br>
     *
     * @param index
     * @return : String
     */
    public String getPiePartName(int index) {
        return (String) this.getPieDataset().getKey(index);
    }

    /**
     * 删除一个数据集,分别以圆饼的索引和数据集的系列为索引
     */
    public void deleteDataset(int plotId, int datasetId) {

        // plotId is used as the section index and datasetId is ignored, since the pie has a single
        // dataset.
        DefaultPieDataset theDataSet = this.getPieDataset();
        int itemCount = theDataSet.getItemCount();
        // 先获得所有扇形的色彩列表
        List paintList = new ArrayList();
        // Paints are read by index before the removal, because removing an item shifts every later
        // item down one index.
        for (int i = 0; i < itemCount; i++) {
            paintList.add(this.getPiePlot().getSectionPaint(i));
        }

        // 然后从数据集中删除第INDEX项
        theDataSet.remove(theDataSet.getKey(plotId));
        paintList.remove(plotId);
        // 最后按删除后的顺序还原色彩
        for (int i = 0; i < paintList.size(); i++) {
            this.getPiePlot().setSectionPaint(i, (Paint) paintList.get(i));
        }

    }

    /**
     * 取数据集中所有数据，应用于统计表格中，这个表格是一种默认的类型，数据 列值和数据列名
     */
    public List getDisplayData() {
        // Each row is [value text, key], value first. For example key "A" with value 12.5 gives
        // ["12.5", "A"]. An empty dataset yields an empty list.
        List allData = new ArrayList();
        PieDataset d = this.getPieDataset();
        int count = d.getItemCount();
        for (int i = 0; i < count; i++) {
            String rowName = (String) d.getKey(i);
            String value = d.getValue(i).toString();
            List wholeRowList = new ArrayList();
            wholeRowList.add(value);// 注意应值在前，名在后
            wholeRowList.add(rowName);
            allData.add(wholeRowList);
        }
        return allData;

    }

    // 那方法无法用于PIE因为PIE中，每个系列只能有一项
    public int getAllSeriesCount() {
        return 0;
    }

    // 那方法无法用于PIE因为PIE只有一个DATASET
    public int getDatasetCount(int plotId) {
        return 0;
    }

    // 那方法无法用于PIE因为PIE中没子PLOT，即每个PLOT中的SERIES数就是项的数
    public int getPlotSeriesCount(int plotId) {
        return 0;
    }

    /**
     * 作用：解析数据集各key中的参数，并按解析后的key重建数据集
     */
    public void proccessChangeablyDataset(int curveIndex,
                                          ChartController controller) {
        // Snapshots each item's value and paint, empties the dataset, then reinserts each item
        // under its parsed key in its original order. An item is reinserted only when the parsed key
        // yields an empty parameter list.
        ParameterParser tp = controller.getParameterParser();
        DefaultPieDataset theDataSet = this.getPieDataset();
        int itemCount = theDataSet.getItemCount();
        List valueList = new ArrayList();
        PiePlot piePlot = (PiePlot) this.getChart().getPlot();
        List paintList = new ArrayList();
        // 先把未增加Legend和表名的数据集和数值、色彩等加入相应列表
        for (int i = 0; i < itemCount; i++) {
            valueList.add(theDataSet.getValue(i));
            paintList.add(piePlot.getSectionPaint(theDataSet.getKey(i)));
        }
        // 清除原有数据
        List keyList = theDataSet.getKeys();
        // paramList is a separate list filled with the keys, so replacing its entries with parsed
        // keys leaves keyList as the source of the raw keys read below.
        List paramList = new ArrayList();
        paramList.addAll(keyList);
        // The dataset is emptied first, so each kept item can be reinserted at a computed position
        // under its new key.
        for (int j = 0; j < itemCount; j++) {
            theDataSet.remove((Comparable) keyList.get(j));
        }
        int valid = 0;
        for (int i = 0; i < itemCount; i++) {
            // The raw key's text is parsed, and the result serves both as the new section key and
            // as the input from which getParamList derives leftover parameters.
            String key = tp.parser((keyList.get(i)).toString());
            // 参数变列表，
            paramList.set(i, key);
            List ptList = tp.getParamList(key);
            // 设置相应索引的颜色
            piePlot.setSectionPaint((Comparable) paramList.get(i),
                    (Paint) paintList.get(i));
            // 控制显示数值的%
            piePlot
                    .setLabelGenerator(new StandardPieSectionLabelGenerator(
                            "{0}={2}", new DecimalFormat("0"),
                            new DecimalFormat("0.00%")));
            // valid counts the items kept so far, so insertValue(valid - 1) appends each kept item
            // after the previous ones and the original order holds. With keys A, B, C where only B
            // yields parameters, A lands at 0 and C at 1.
            if (ptList.isEmpty()) {
                valid++;
                // 重新加入数据集
                theDataSet.insertValue(valid - 1, (Comparable) paramList.get(i),
                        ((Number) valueList.get(i)));
            } else {
                // A dropped item removes the controller collection's data entity at index valid,
                // the position the item would have taken. In the example above, B removes entity
                // 1.
                controller.getCollection().removeDataEntity(
                        controller.getCollection().getDataEntity(valid));
            }
        }
        // These checks run after the loop, so they override the legend and label generator set
        // above. Once removed, the legend is not rebuilt by createChart, because the chart already
        // exists.
        if (this.isLegendEnable()) {
            this.getChart().removeLegend();
        }
        if (this.isDescrEnable()) {
            piePlot.setLabelGenerator(null);
        }
    }

    /**
     * 取是否可设置Descr属性<br>
     * return : boolean
     */
    public boolean isDescrEnable() {
        return descrEnable;
    }

    /**
     * 设置DESCR属性<br>
     * parameter : @param descrEnable
     */
    public void setDescrEnable(boolean descrEnable) {
        this.descrEnable = descrEnable;
    }

    /**
     * 取是否可设置图例属性<br>
     * return : boolean
     */
    public boolean isLegendEnable() {
        return legendEnable;
    }

    /**
     * 设置图例属性<br>
     * parameter : @param legendEnable
     */
    public void setLegendEnable(boolean legendEnable) {
        this.legendEnable = legendEnable;
    }

}
