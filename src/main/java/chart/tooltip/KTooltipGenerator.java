/*
 * Builds HTML tooltips for candlestick-style items from a CustomKDataset: the item's date, then
 * its maximum, minimum and average as truncated integers, with the times of the extremes.
 * generateToolTip reads all values from the dataset and formats them with the two formatter
 * fields. Any other dataset type yields only the empty font wrapper. No item labels are produced.
 * equals compares the formatters, and clone copies them so clones do not share formatter state.
 */
package chart.tooltip;

import chart.kdataset.CustomKDataset;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.data.xy.XYDataset;
import org.jfree.util.PublicCloneable;

public class KTooltipGenerator implements XYItemLabelGenerator,org.jfree.chart.labels.XYToolTipGenerator,Cloneable,PublicCloneable,Serializable{

	/** 序列化ID*/
	private static final long serialVersionUID = 5617111754832211830L;
	
	/** 用于格式化日期数据的DateFormat实例 */
    private DateFormat dateFormatter;

    /** 用于格式化数值数据的NumberFormat实例 */
    private NumberFormat numberFormatter;

    /**
     * 在没有参数的情况下，创建一个默认的构造函数。
     */
    public KTooltipGenerator() {
        // Uses the default formatters for the current locale and passes them to the two-argument
        // constructor.
        this(DateFormat.getInstance(), NumberFormat.getInstance());
    }

    /**
     * 创建一个新的实例。
     */
    public KTooltipGenerator(DateFormat dateFormatter,
                                    NumberFormat numberFormatter) {
        // Both arguments must be non-null or an IllegalArgumentException is thrown; the date
        // formatter field is then set to a fixed yyyy-MM-dd pattern.
        if (dateFormatter == null) {
            throw new IllegalArgumentException(
                    "Null 'dateFormatter' argument.");
        }
        if (numberFormatter == null) {
            throw new IllegalArgumentException(
                    "Null 'numberFormatter' argument.");
        }
        this.numberFormatter = numberFormatter;        
        this.dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        
    }
    
	public String generateToolTip(XYDataset dataset, int series, int item) {
		String toolTip = "";
		String fontStart = "<html><font  >";
		String fontEnd = "</font></html>";
		String pStart = "<p>";
		String pEnd = "</p>";
		toolTip = toolTip + fontStart; 
		if(dataset instanceof CustomKDataset)
		{
			CustomKDataset kDataset = (CustomKDataset)dataset;
			Number highValue = kDataset.getHigh(series, item);
			Number lowValue = kDataset.getLow(series, item);
			kDataset.getOpen(series, item);
			kDataset.getClose(series, item);
			Number x = kDataset.getX(series, item);
			String highTime = kDataset.getHighTime(series, item);
			String lowTime = kDataset.getLowTime(series, item);
			Number averageValue = kDataset.getAverage(series, item);
			// With no x value only the wrapper is returned; x is read as epoch milliseconds.
			if(x != null)
			{
				Date date = new Date(x.longValue());
				toolTip = toolTip + pStart + " 日期: " + this.dateFormatter.format(date) + pEnd;
				// Values are compared after truncation to int. If high truncates above low, they
				// are shown as labelled; if below, the two are swapped so the larger is shown as
				// maximum with its own time. Example: high 12.7 and low 12.2 both truncate to 12,
				// neither branch runs, and only the date line appears.
				if((int)highValue.doubleValue() > (int)lowValue.doubleValue()){
					if(highValue != null && highTime != null)
					{
						toolTip = toolTip + pStart + " 最大值: " + this.numberFormatter.format((int)highValue.doubleValue()) 
						+ "    (" +highTime +")"+pEnd;
					}
					if(lowValue != null && lowTime != null)
					{
						toolTip = toolTip + pStart + " 最小值: " + this.numberFormatter.format((int)lowValue.doubleValue())
						+ "    (" +lowTime +")"+pEnd;
					}
					if(averageValue != null)
					{
						toolTip = toolTip + pStart + " 平均值: " + this.numberFormatter.format((int)averageValue.doubleValue())+pEnd;
					}
				}
				else if((int)highValue.doubleValue() < (int)lowValue.doubleValue()){
					if(highValue != null && highTime != null)
					{
						toolTip = toolTip + pStart + " 最大值: " + this.numberFormatter.format((int)lowValue.doubleValue()) 
						+ "    (" +lowTime +")"+pEnd;
					}
					if(lowValue != null && lowTime != null)
					{
						toolTip = toolTip + pStart + " 最小值: " + this.numberFormatter.format((int)highValue.doubleValue()) 
						+ "    (" +highTime +")"+pEnd;
					}
					if(averageValue != null)
					{
						toolTip = toolTip + pStart + " 平均值: " + this.numberFormatter.format((int)averageValue.doubleValue())+pEnd;
					}
				}
			}
		}
		toolTip = toolTip + fontEnd;
		return toolTip;
	}
	/*******************************************************
	 * 生成用于对齐的空格串
	 * @param str	要对齐的字符串
	 * @return		补足14个字符宽度所需的空格
	 ****************************************************/	
	private static String regularString(String str) {
		// Null counts as width 4. The result is 14 minus the width in spaces, so "abc" gives 11
		// spaces, and any string of 14 or more characters gives an empty string.
		int len = 0;
		if(str == null)
		{
			len = 4;
		}
		else if(str.equals("")){
			len = 0;
		}
		else
		{
			len = str.length();
		}
		String returnStr = "";
		for(int i=0;i<(14-len);i++)
		{
			returnStr = returnStr + " ";
		}
		return returnStr;
	}
	@Override
	public String generateLabel(XYDataset dataset, int series, int item) {
		// Returning null means no item label text for any item.
		return null;
	}

    /**
     * 测试该对象是否等于另一个对象。 这个方法只返回'true'，如果另一个对象是KTooltipGenerator的实例，该类提供的日期，并且数字格式化
     * 是相等的。
     *
     * @param o  其他人反对测试。
     *
     * @return 'true'或'false'
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KTooltipGenerator)) {
            return false;
        }
        KTooltipGenerator that = (KTooltipGenerator) o;
        if (!this.dateFormatter.equals(that.dateFormatter)) {
            return false;
        }
        if (!this.numberFormatter.equals(that.numberFormatter)) {
            return false;
        }
        return true;
    }

    /**
     * 返回此实例的克隆
     *
     * @return 克隆对象。
     *
     * @throws CloneNotSupportedException 如果实例的一个字段不支持克隆操作
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	// super.clone copies field references; the formatters are cloned because DateFormat and
    	// NumberFormat are mutable and would otherwise be shared.
    	KTooltipGenerator clone = (KTooltipGenerator) super.clone();
        if (this.dateFormatter != null) {
            clone.dateFormatter = (DateFormat) dateFormatter.clone();
        }
        if (this.numberFormatter != null) {
            clone.numberFormatter = (NumberFormat) numberFormatter.clone();
        }
        return clone;
    }
}
