/*
 * Generates random sample data for a K-line chart as string lists, printing each list to standard
 * output. getTimeX returns 50 daily timestamps, each repeated five times, for 250 entries.
 * getDataY returns three values per item (high, low and their floored midpoint), for 150 entries.
 */
package chart.test;

import java.util.ArrayList;

public class KData {
	private static int length = 50;
	
	/**
	 * 读取时间数据
	 * @return ArrayList
	 */
	public static ArrayList getTimeX()
	{
		long length2 = 60*1000*60*24;
		ArrayList al = new ArrayList();
		for(int i = 0; i < length; i ++){
			// Each of the five adds reads the clock again, so copies of the same day can differ by
			// a few milliseconds.
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
		}
		System.out.println("timeList= " + al);
		return al;
	}
	
	public static ArrayList getDataY()
	{
		double[] high = new double[length];
		double[] low = new double[length];
		double[] open = new double[length];
		double[] close = new double[length];

		ArrayList dataListTmp = new ArrayList();
		int a = 15000;
		for(int i = 0; i < length; i ++)
		{
			double tmp1 = a*Math.random();
			double tmp2 = a*Math.random();
			// high and low are the larger and smaller of two uniform draws in [0, 15000).
			high[i] = Math.max(tmp1,tmp2);
			low[i] = Math.min(tmp1,tmp2);
			double tmp3 = high[i] - low[i];
			double tmp4 = high[i] - tmp3*Math.random();
			double tmp5 = low[i] + tmp3*Math.random();
			// When the first draw is larger, close takes the upper random point and open the lower
			// one; otherwise they swap.
			if(tmp1-tmp2 > 0)
			{
				close[i] = tmp4;
				open[i] = tmp5;
			}
			else
			{
				close[i] = tmp5;
				open[i] = tmp4;
			}
			dataListTmp.add(String.valueOf(Math.floor(high[i])));
			dataListTmp.add(String.valueOf(Math.floor(low[i])));
			// For example, high 900.7 and low 100.2 give the entries "900.0", "100.0" and "500.0".
			dataListTmp.add(String.valueOf(Math.floor((high[i]+low[i])/2)));
		}
		System.out.println("dataListTmp= " + dataListTmp);
		return dataListTmp;
	}
	
	public static void main(String[] args)
	{
		ArrayList al = getTimeX();
		ArrayList al2 = getDataY();
	}
	
}
