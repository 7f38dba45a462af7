/*
 * Makes category item labels show the value truncated toward zero to a whole number. For example,
 * 12.7 becomes "12" and -3.9 becomes "-3".
 */
package chart.allchart;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * 功能描述:自定义坐标点显示格式
 */
public class CustomLabelGenerator extends StandardCategoryItemLabelGenerator {

	/**
	 * 功能描述:自定义显示格式
	 * @param dataset
	 * @param series
	 * @param category
	 * @return
	 */
	protected String generateLabelString(CategoryDataset dataset, int series,
			int category) {
		Double d = new Double(dataset.getValue(series, category).toString());
		
		return d.intValue() + "";
	}
	
}
