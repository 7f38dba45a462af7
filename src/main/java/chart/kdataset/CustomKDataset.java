/*
 * Extends the JFreeChart high-low dataset with per-item high and low time strings, averages and
 * dates, and computes two kinds of statistics. keyStatistic and calStatistic scan high and low
 * values for the extreme items, format their times, and record their indexes under MAX and MIN in
 * a lazily created Properties that getMAX and getMIN read. A separate path runs setPeakFlagList,
 * then keyFlagStatistic, which calls getKFlagLabel to fill the TreeMap that click handlers query
 * by item index.
 */
package chart.kdataset;

import chart.allchart.KPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import org.jfree.data.xy.DefaultHighLowDataset;

public class CustomKDataset extends DefaultHighLowDataset {
	
	private static final long serialVersionUID = 3804510426950428010L;
	
	private String[] highTime;

	private String[] lowTime;

	private Number[] avg;

	private Date[] date;

	/**
	 * Maps MAX and MIN to the index, as a string, of the extreme item found by the last statistic
	 * run.
	 */
	private Properties statistic;

	private static final String MAX = "MAX";

	private static final String MIN = "MIN";

	private String[] highDate;

	private String[] lowDate;

	private String maxValue;

	private String minValue;

	private String maxTime;

	private String minTime;
	
	/**
	 * The panel's flag list, stored by setPeakFlagList; while it is null, keyFlagStatistic does
	 * nothing.
	 */
	private List flagList;
	
	private SimpleDateFormat sdf;
	
	/**
	 * Item indexes, as strings, whose flag entry is labelled "1"; keyFlagStatistic adds them in
	 * ascending order.
	 */
	private List flag;
	
	/**
	 * Maps an item index string to its rank string; getKFlagLabel builds it from the last five
	 * entries of flag.
	 */
	private TreeMap tm;

	public CustomKDataset(final Comparable key, final Date[] date,
			final double[] high, final double[] low, final double[] open,
			final double[] close, final double[] volume, String[] highDate,
			String[] lowDate, double[] average) {

		super(key, date, high, low, open, close, volume);

		this.statistic = null;

		this.flagList = null;
		
		this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		this.flag = null;
		
		this.tm = null;
		
		// highTime and lowTime are element copies, while highDate, lowDate and date keep the
		// caller's arrays, so later changes to those arrays show through the getters.
		this.highTime = createStringArray(highDate);

		this.lowTime = createStringArray(lowDate);

		this.avg = createNumberArray(average);

		this.date = date;

		this.highDate = highDate;

		this.lowDate = lowDate;

	}
	/**
	 * 获得重点标注标记集合
	 * @param date
	 * @param label
	 * @param kPanel
	 * @return
	 */
	public List setPeakFlagList(Date[] date , String[] label , KPanel kPanel){
		// Each entry is the item's epoch milliseconds, a dash and its label, and existing entries
		// are skipped. The loop runs over label, so date must be at least as long. The dataset
		// keeps the panel's own list rather than a copy.
		for(int i = 0 ; i < label.length ; i ++){
			String l = label[i];
			if (!kPanel
					.getListFlag().contains(
							date[i]
									.getTime()
									+ "-" + l)) {
				kPanel.getListFlag().add(
						date[i].getTime()
								+ "-" + l);
			}
		}
		this.flagList = kPanel.getListFlag();
		return flagList;
	}
	/**
	 * 获得重点标注标记集合
	 * @return
	 */
	public List getPeakFlagList(){
		return flagList;
	}
	/**
	 * 高点低点统计
	 * @param range
	 */
	public void keyFlagStatistic(int[] range){
		// Treats list position i as data item i, so the panel list must hold one entry per item,
		// in item order; range covers range[0] up to but not including range[1].
		if(getPeakFlagList() != null && !getPeakFlagList().isEmpty()){
			getFlag().clear();
			for(int i = range[0] ; i < range[1] ; i ++){
				// Index 1 after splitting on the dash is the label part, so only entries labelled
				// "1" are kept.
				if(getPeakFlagList().get(i).toString().split("-")[1].equals("1")){
					if(!getFlag().contains(i + "")){
						getFlag().add(i + "");	
					} 
				} 
			}
			getKFlagLabel();
		}
	}
	/**
	 * 获得默认高点低点统计属性
	 */
	public List getFlag() {
		if(this.flag == null){
			this.flag = new ArrayList();
		}
		return flag;
	}
	/**
	 * 统计map
	 * @return
	 */
	public TreeMap getPeakFlagMap(){
		if(tm == null){
			this.tm = new TreeMap();
		}
		return this.tm;
	}
	
	/**
	 * 获得高点低点（最终显示的）
	 */
	public void getKFlagLabel(){
		int flag = 0;
		getPeakFlagMap().clear();
		// Walks flag from its end so the newest index gets rank 1; e.g. flag ["3","7","9"] gives
		// {"9":"1","7":"2","3":"3"}. At most five entries are mapped.
		for(int i = getFlag().size() - 1 ; i >= 0 ; i --){
			flag ++;
			getPeakFlagMap().put(getFlag().get(i).toString(), flag+"");
			if(flag == 5){
				break;
			}
		}
	}
	/**
	 * 获取最大值
	 */
	public String getMaxValue() {
		return maxValue;
	}
	/**
	 * 设置最大值
	 */
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	/**
	 * Sorts dateArray in place, then counts the distinct times at or before each bound; e.g. times
	 * [10,20,20,30] with start 20 and end 30 give {2,3}. A null or empty array returns a
	 * one-element array holding 0.
	 */
	public int[] equalesStringArray(Date[] dateArray, double starttime,
			double endtime) {
		int[] intArray = new int[2];
		if (dateArray != null && dateArray.length > 0) {
			Arrays.sort(dateArray);
			int flag = 0;
			int flag1 = 0;
			for (int i = 0; i < dateArray.length; i++) {
				if (dateArray[i].getTime() <= starttime) {
					if (i > 0) {
						if (dateArray[i].getTime() != dateArray[i - 1].getTime()) {
							flag++;
						}
					} else {
						flag++;
					}
				} else {
					break;
				}
			}
			for (int i = 0; i < dateArray.length; i++) {
				if (dateArray[i].getTime() <= endtime) {
					if (i > 0) {
						if (dateArray[i].getTime() != dateArray[i - 1].getTime()) {
							flag1++;
						}
					} else {
						flag1++;
					}
				} else {
					break;
				}
			}
			flag = flag - 1 < 0 ? 0 : flag;
			flag1 = flag1 - 1 < 0 ? 0 : flag1;
			intArray[0] = flag;
			intArray[1] = flag1;
			return intArray;
		} else {
			return new int[1];
		}
	}
	/**
	 * 统计当前区间内的high和low的最大值和最小值
	 */
	public String[] keyStatistic(int[] range){
		
		String[] str = new String[4];
		
		int indexmax = -1;

        int indexmin = -1;

        // Long.MIN_VALUE as a double is about -9.2e18, so the first item's value replaces it.
        double max = Long.MIN_VALUE;

        double min = Double.MAX_VALUE;

        double currentHigh;

        double currentLow;

        double minmin;
        
        double maxH;
        
        // Both high and low feed each extreme, so max is the largest of either field and min the
        // smallest; strict comparisons keep the first index on ties.
        for ( int i = range[0] ; i < range[1] ; i++ ) {

            currentHigh = getHighValue(0, i);

            currentLow = getLowValue(0, i);
            
            maxH = Math.max(currentHigh , currentLow);
            
            minmin = Math.min(currentHigh , currentLow);
            
            if (maxH > max) {
                max = maxH;
                indexmax = i;
            }
            if (minmin < min) {
                min = minmin;
                indexmin = i;
            }
        }
        // Result slots are 0 max value, 1 min value, 2 max time, 3 min time; an empty range leaves
        // all four empty and keeps the stored MAX and MIN.
        if (indexmax != -1) {
        	 str[0] = String.valueOf(max);
        	 if(getDate() != null && getHighDate() != null){
        		 // The time label is the date part of the formatted item date, a space, and the
        		 // first space-separated token of that item's high date string.
        		 str[2] = sdf.format(getDate()[indexmax]).toString().split(" ")[0] + " " + getHighDate()[indexmax].toString().split(" ")[0];
        	 } else {
        		 str[2] = "";
        	 }
            // 将最大值下标放入statistic
            getStatistic().put(CustomKDataset.MAX, String.valueOf(indexmax));
        } else {
        	 str[0] = "";
        	 str[2] = "";
        }
        if (indexmin != -1) {
        	if(getDate() != null && getHighDate() != null){
        		str[3] = sdf.format(getDate()[indexmin]).toString().split(" ")[0] + " " + getLowDate()[indexmin].toString().split(" ")[0];
        	} else {
        		str[3] = "";
        	}
        	str[1] = String.valueOf(min);
            // 将最小值下标放入statistic
            getStatistic().put(CustomKDataset.MIN, String.valueOf(indexmin));
        } else {
        	str[3] = "";
        	str[1] = "";
        }
        return str;
	}
	/**
	 * 获取一组给定的Dates给CustomKDataset
	 * @return
	 */
	public Date[] getDate(){
		return this.date;
	}

	public String getHighTime(final int series, final int item) {
		return this.highTime[item];
	}

	public String getLowTime(final int series, final int item) {
		return this.lowTime[item];
	}

	public Number getAverage(int series, int item) {
		return this.avg[item];
	}

	public double getAverageValue(final int series, final int item) {
		double result = Double.NaN;
		final Number avg = getAverage(series, item);
		if (avg != null) {
			result = avg.doubleValue();
		}
		return result;
	}

	/**
	 * 创建String[] array
	 * 
	 * @param data
	 *            String[]数据
	 * @return String[] array 数据
	 */
	public static String[] createStringArray(final String[] data) {
		// A null array or a null element throws NullPointerException.
		final String[] result = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = new String(data[i]);
		}
		return result;
	}

	private Properties getStatistic() {
		if (this.statistic == null) {
			this.statistic = new Properties();
		}
		return this.statistic;
	}

	/**
	 * 统计当前区间内的high和low的最大值和最小值
	 */
	public void calStatistic() {
		int indexmax = -1;

		int indexmin = -1;

		double max = Long.MIN_VALUE;

		double min = Double.MAX_VALUE;

		double currentHigh;

		double currentLow;

		double minmin;

		double maxH;

		// Scans every item up to highTime's length. Unlike keyStatistic it formats times without
		// null checks, so date, highDate and lowDate must be non-null and at least that long.
		for (int i = 0; i < this.highTime.length; i++) {

			currentHigh = getHighValue(0, i);

			currentLow = getLowValue(0, i);

			maxH = Math.max(currentHigh,  currentLow);

			minmin = Math.min(currentHigh, currentLow);

			if (maxH > max) {
				max = maxH;
				indexmax = i;
			}
			if (minmin < min) {
				min = minmin;
				indexmin = i;
			}
		}
		// With no items neither branch runs, and earlier values and times remain.
		if (indexmax != -1) {
			setMaxValue(max + "");
			setMaxTime(sdf.format(
							getDate()[indexmax])
							.toString().split(" ")[0]
							+ " "
							+ getHighDate()[indexmax].toString()
									.split(" ")[0]);
			// 将最大值下标放入statistic
			getStatistic().put(CustomKDataset.MAX, String.valueOf(indexmax));
		}
		if (indexmin != -1) {
			setMinValue(min + "");
			setMinTime(sdf.format(
							getDate()[indexmin])
							.toString().split(" ")[0]
							+ " "
							+ getLowDate()[indexmin].toString()
									.split(" ")[0]);
			// 将最小值下标放入statistic
			getStatistic().put(CustomKDataset.MIN, String.valueOf(indexmin));
		}
	}

	/**
	 * 获取最高点
	 * 
	 * @return 最高点
	 */
	public String getMAX() {
		return getStatistic().getProperty(CustomKDataset.MAX);
	}

	/**
	 * 获取最低点
	 * 
	 * @return 最低点
	 */
	public String getMIN() {
		return getStatistic().getProperty(CustomKDataset.MIN);
	}

	/**
	 * 获得K线左上角最大值时间
	 * 
	 * @return the maxTime
	 */
	public String getMaxTime() {
		return this.maxTime;
	}

	/**
	 * 设置K线左上角最大值时间
	 * 
	 * @param maxTime
	 *            the maxTime to set
	 */
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}

	/**
	 * 获得K线左上角最小值时间
	 * 
	 * @return the minTime
	 */
	public String getMinTime() {
		return this.minTime;
	}

	/**
	 * 设置K线左上角最小值时间
	 * 
	 * @param minTime
	 *            the minTime to set
	 */
	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}

	public String[] getHighDate() {
		return highDate;
	}

	public String[] getLowDate() {
		return lowDate;
	}
}
