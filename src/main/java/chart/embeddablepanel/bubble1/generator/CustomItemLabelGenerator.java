/*
 * Formats bubble item labels with the z value shown as a whole number.
 */
package chart.embeddablepanel.bubble1.generator;

import org.jfree.chart.labels.BubbleXYItemLabelGenerator;
import org.jfree.data.xy.XYZDataset;

/**
 * 自定义气泡标签生成器，将标签显示数组的第四个元素（气泡的z值）设置为其整数形式
 */
public class CustomItemLabelGenerator extends BubbleXYItemLabelGenerator {

	private static final long serialVersionUID = 6410072486499605056L;

	
	@Override
	protected Object[] createItemArray(XYZDataset dataset, int series, int item) {
		Object[] result = super.createItemArray(dataset, series, item);
        // intValue truncates toward zero, so z 12.9 shows as "12" and -2.5 as "-2".
        result[3] = String.valueOf(dataset.getZ(series, item).intValue());
        return result;
    }

}
