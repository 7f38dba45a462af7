/*
 * Draws candlesticks through the JFreeChart CandlestickRenderer and then, for a CustomKDataset,
 * adds markers on top of the candle just drawn. The constructor sets transparent candle outlines,
 * a half-width auto candle width and a KTooltipGenerator. For each item, drawItem lets the
 * superclass draw the candle. It then compares the dataset's MAX and MIN strings with the item
 * index, drawing a red dot above or a green dot below the candle body. Finally it calls
 * drawItemFlag, which boxes the label found for that index in the peak flag map.
 */
package chart.renderer;

import chart.kdataset.CustomKDataset;
import chart.tooltip.KTooltipGenerator;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.TreeMap;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 自定义K线图渲染类，此类继承jfree中K线图渲染类
 * 并在继承类中重写drawitem方法，实现自定义绘制效果
 */
public class KCandleRender extends CandlestickRenderer
{

	private static final long serialVersionUID = -812288126483089576L;

	public KCandleRender()
	{
		// Outline paint is turned on, but the next line gives it alpha 0, so candle outlines are
		// drawn fully transparent.
		this.setUseOutlinePaint(true);
		this.setBaseOutlinePaint(new Color(0,0,0,0));
		// Candle width is derived as this fraction of the automatic spacing between neighbouring
		// items.
		this.setAutoWidthFactor(0.5);
		this.setBaseToolTipGenerator(new KTooltipGenerator());
	}
	
    /**
     * 绘制K线图内容
     * @param g2 绘图使用的图形对象
     * @param state 图形渲染的状态对象
     * @param dataArea 数据绘制区间
     * @param info 画板渲染信息
     * @param plot 绘图板
     * @param domainAxis 通用轴对象
     * @param rangeAxis 数值轴对象
     * @param dataset 数据集对象
     * @param series 当前序列对象
     * @param item 该序列中ID
     * @param crosshairState 鼠标位置信息
     * @param pass 轮流
     */
    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state,
            Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
            ValueAxis domainAxis, ValueAxis rangeAxis, 
            XYDataset dataset, int series, int item,
            CrosshairState crosshairState, 
            int pass) {
            // The candle itself is drawn first, so the markers below are painted over it and stay
            // visible.
            super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis,
                dataset, series, item, crosshairState, pass);

        //判断数据集是否为自定义K线图数据集
        if(dataset instanceof CustomKDataset)
		{
            //转型为自定义数据集
			CustomKDataset customDataset = (CustomKDataset)dataset;
            //获取当前数据集中用于标注的内容
			String toDomainMAX = customDataset.getMAX();
			// MAX and MIN hold item indexes as strings. They are matched against
			// String.valueOf(item), so a MAX of "7" marks only the eighth item of the series.
			String toDomainMIN = customDataset.getMIN();
            // 0表示不用标记
			int needSignedFlagMAX = 0;
			// Each flag stays 0 unless the matching index test below sets it to 1; a null MAX or
			// MIN leaves its flag at 0.
			int needSignedFlagMIN = 0;
            //显示最大值信息
			if(toDomainMAX != null && toDomainMAX.equals(String.valueOf(item)))
			{
				needSignedFlagMAX = 1;
			}
            //显示最小值
			if(toDomainMIN != null && toDomainMIN.equals(String.valueOf(item)))
			{
				needSignedFlagMIN = 1;
			}
            //最大、最小指定点
			if(needSignedFlagMIN != 0 || needSignedFlagMAX != 0)
			{
                //获取绘制点位置
				OHLCDataset highLowDataset = (OHLCDataset) dataset;
				// This cast needs CustomKDataset to also be an OHLCDataset; otherwise it throws
				// ClassCastException.
				double xd = highLowDataset.getXValue(series, item);
				double yd = highLowDataset.getOpenValue(series, item);
				double yd2 = highLowDataset.getCloseValue(series, item);
				RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
				double transX = domainAxis.valueToJava2D(xd, dataArea,
					xAxisLocation);
				RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
				double transOpen = rangeAxis.valueToJava2D(yd, dataArea, yAxisLocation);
				double transClose = rangeAxis.valueToJava2D(yd2, dataArea, yAxisLocation);
				Stroke s = getItemStroke(series, item);
				g2.setStroke(s);
				// In Java2D, y grows downward on a normally oriented plot. So transHigh is the
				// lower screen edge of the body and transLow the upper one, whichever of open and
				// close is larger.
				double transHigh = Math.max(transOpen,transClose);
				double transLow = Math.min(transOpen,transClose);
				TreeMap flagMap = customDataset.getPeakFlagMap();
				// The red max dot is drawn only when the peak flag map is empty. When the map has
				// entries, the labelled squares from drawItemFlag are used instead.
				if(needSignedFlagMAX != 0 && flagMap.isEmpty())
				{
					g2.setColor(Color.red);
					// The 6x6 dot is centred on the candle's x and spans from 12 to 6 pixels above
					// the top of the body.
					g2.fillOval((int)(transX - 3), (int)(transLow - 12), 6, 6);
				}
				if(needSignedFlagMIN != 0)
				{
					g2.setColor(Color.green);
					// The green min dot spans from 6 to 12 pixels below the bottom of the body,
					// mirroring the red dot above.
					g2.fillOval((int)(transX - 3), (int)(transHigh + 6), 6, 6);
				}
			}
            //标记提示信息
			drawItemFlag(g2, state, dataArea, info, plot, domainAxis, rangeAxis,
                dataset, series, item, crosshairState, pass);
		}
    }
    
    /**
     * 标注效值的提示信息
     * @param g2 绘图使用的图形对象
     * @param state 图形渲染的状态对象
     * @param dataArea 数据绘制区间
     * @param info 画板渲染信息
     * @param plot 绘图板
     * @param domainAxis 通用轴对象
     * @param rangeAxis 数值轴对象
     * @param dataset 数据集对象
     * @param series 当前序列对象
     * @param item 该序列中ID
     * @param crosshairState 鼠标位置信息
     * @param pass 轮流
     */
    public void drawItemFlag(Graphics2D g2, XYItemRendererState state,
            Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
            ValueAxis domainAxis, ValueAxis rangeAxis, 
            XYDataset dataset, int series, int item,
            CrosshairState crosshairState, 
            int pass)
    {
    	Font oldfont = g2.getFont();
    	// Switches to a bold 12-point version of the current font for the label text; the previous
    	// font is kept in oldfont.
    	g2.setFont(new Font(oldfont.getFontName(),Font.BOLD,12));
    	if(dataset instanceof CustomKDataset)
		{
			CustomKDataset customDataset = (CustomKDataset)dataset;
            //取得标注数据集
			TreeMap flagMap = customDataset.getPeakFlagMap();
            //判断要标注的数值信息是否在当前显示数据中
			if(flagMap.containsKey(item + ""))
			{
                //标记数据的位置
				OHLCDataset highLowDataset = (OHLCDataset) dataset;
				double xd = highLowDataset.getXValue(series, item);
				double yd = highLowDataset.getOpenValue(series, item);
				double yd2 = highLowDataset.getCloseValue(series, item);
				RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
				double transX = domainAxis.valueToJava2D(xd, dataArea,
					xAxisLocation);
				RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
				double transOpen = rangeAxis.valueToJava2D(yd, dataArea, yAxisLocation);
				double transClose = rangeAxis.valueToJava2D(yd2, dataArea, yAxisLocation);
				Stroke s = getItemStroke(series, item);
				g2.setStroke(s);
				double transHigh = Math.max(transOpen,transClose);
				double transLow = Math.min(transOpen,transClose);
                //要显示的信息
				String showlabel = flagMap.get(item + "").toString();
                //获取绘制的信息
                FontMetrics fm = g2.getFontMetrics();
				int len = fm.stringWidth(showlabel);
				int leftedge;
				// The label must also parse as an int, or Integer.parseInt throws
				// NumberFormatException. Its numeric value only chooses the horizontal offset.
				int signedValue = Integer.parseInt(flagMap.get(item + "").toString());
                //两位及以上的数字向左偏移半个字宽
				if(signedValue < 10)
				{
					leftedge = (int)(transX - 2);
				}
				else
				{
					// Wider labels are shifted left by half their pixel width. For example, a
					// label 14 pixels wide starts at transX - 2 - 7 + 2 = transX - 7.
					leftedge = (int)(transX - 2) - len / 2 + 2;
				}
				g2.setColor(Color.yellow);
                //绘制一个正方形
				g2.fillRect((int)(transX - 7), (int)(transLow - 15) - 2, 15, 15);
				g2.setColor(Color.red);
                //绘制标注数字
				g2.drawString(flagMap.get(item + "").toString(), leftedge, (int)(transLow - 5));
			}
		}
    }
}
