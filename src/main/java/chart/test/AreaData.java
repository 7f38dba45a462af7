/*
 * Generates random sample data for an area chart: 100 timestamps one day apart and 100 random
 * values, each returned as a list of strings.
 */
package chart.test;

import java.util.ArrayList;

public class AreaData
{
	private static int length = 100;
	
	/**
	 * 读取时间数据
	 * @return ArrayList
	 */
	public static ArrayList getTimeX()
	{
		// One day in milliseconds (86,400,000), which still fits in an int before being widened to
		// long.
		long length2 = 60*1000*60*24;
		long now = 1000;
		ArrayList al = new ArrayList();
		for(int i = 0; i < length; i ++)
			al.add(String.valueOf(System.currentTimeMillis() - length2*length + length2*i));
		return al;
	}
	
	public static ArrayList getDataY()
	{
		ArrayList dataList = new ArrayList();
		int a = 200;
		for(int i = 0; i < length; i ++)
		{
			// Each value is uniform in [0, 200) and stored as its decimal string.
			dataList.add(String.valueOf(a*Math.random()));
		}
		
		return dataList;
	}
	
	public static void main(String[] args)
	{
		ArrayList al = getDataY();
	}
	
}
