/*
 * Reads one numeric column per day for a given id from a historical statistics table through
 * DataClient.RDBCommand. It returns parallel lists with one Y value and one midnight timestamp per
 * row. excute turns a millisecond range from a ShellParameter into a wrapped X/Y pair, and its
 * two-id overload joins two such series into one list.
 */
package chart.test;

import agency.MidLayerAccessException;

import chart.beanSell.ShellParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import support.DataClient;

public class Ktest1
{
	
	public static final boolean DEBUG = false;
	
	/**
	 * 下面是自己测试的数据
	 * 
	 * @return ArrayList
	 */
	public static ArrayList getYvalue( String value, String startDate, String endDate)
	{
		ArrayList list = new ArrayList();
		Vector result=null;
		try
		{
			// Selects only the zdz column, ordered by date, so the list holds one string per
			// matching day in ascending order.
			String strSQL = "select zdz from  hisdb2.pdstatic@orahis where id='"+ quote(value) +"' and ddate>=to_date('"+quote(startDate)+"', 'yyyy-mm-dd') and ddate<=to_date('"+quote(endDate)+"' ,'yyyy-mm-dd') order by ddate asc";
			result = DataClient.RDBCommand(strSQL);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		for(int i = 0; i < result.size(); i ++)
		{
			Vector v = (Vector)result.get(i);

			// Each row's first column is added as a string; the list index matches the same row's
			// index in getXvalue.
			list.add(v.get(0).toString());
		}
		return list;
	}
	
	public static ArrayList getYvalue( String value, long start, long end)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = sdf.format(new Date(start));
		String endDate = sdf.format(new Date(end));
		return getYvalue(value, startDate, endDate);
	}
	
	public static ArrayList getXvalue( String value, String startDate, String endDate)
	{
		ArrayList list = new ArrayList();
		Vector result=null;
		try
		{
			String strSQL = "select to_char(ddate,'yyyy-MM-dd') from  hisdb2.pdstatic@orahis where id='"+ quote(value) +"' and ddate>=to_date('"+quote(startDate)+"', 'yyyy-mm-dd') and ddate<=to_date('"+quote(endDate)+"' ,'yyyy-mm-dd') order by ddate asc";
			result = DataClient.RDBCommand(strSQL);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		for(int i = 0; i < result.size(); i ++)
		{
			Vector v = (Vector)result.get(i);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				// The column value is cast to String, so a non-String value here throws
				// ClassCastException.
				date = sdf.parse((String)v.get(0));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Local midnight of the row's day in milliseconds, stored as a string to match the Y
			// list's string entries.
			long rightdate = date.getTime();
			list.add(String.valueOf(rightdate));
		}
		return list;
	}
	
	public static ArrayList getXvalue( String value, long start, long end)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = sdf.format(new Date(start));
		String endDate = sdf.format(new Date(end));
		// Dates are reduced to yyyy-MM-dd, so any time of day in start or end is ignored.
		return getXvalue(value, startDate, endDate);
	}
	
	public static ArrayList getYvalue( String value, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay)
	{
		return getYvalue( value, getTime( startYear, startMonth, startDay), getTime( endYear, endMonth, endDay));
	}
	
	public static ArrayList getXvalue( String value, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay)
	{
		return getXvalue( value, getTime( startYear, startMonth, startDay), getTime( endYear, endMonth, endDay));
	}
	
	private static long getTime( int year, int month, int day, int hour, int minute, int second)
	{
		Calendar date = Calendar.getInstance();
		date.set( Calendar.YEAR, year);
		// Month is 1-based on input, so one is subtracted for Calendar's 0-based months.
		date.set( Calendar.MONTH, month - 1);
		date.set( Calendar.DATE, day);
		date.set( Calendar.HOUR_OF_DAY, hour);
		date.set( Calendar.MINUTE, minute);
		date.set( Calendar.SECOND, second);
		
		return date.getTimeInMillis();
	}
	
	private static long getTime( int year, int month, int day)
	{
		return getTime( year, month, day, 0, 0, 0);
	}
	
	private static String quote( String text)
	{
		// Doubling each single quote keeps the value inside its quoted SQL literal; null is passed
		// through unchanged.
		return text == null ? null : text.replace("'", "''");
	}
	
	public static ArrayList excute( ShellParameter sp, String value)
	{
		// The first two entries of sp.getData() must parse as numbers and are read as the start
		// and end times in milliseconds.
		ArrayList data = (ArrayList)sp.getData();
		double minX = Double.parseDouble( data.get( 0).toString());
		double maxX = Double.parseDouble( data.get( 1).toString());
		ArrayList yList = getYvalue( value, (long)minX, (long)maxX);
		ArrayList xList = getXvalue( value, (long)minX, (long)maxX);
		ArrayList al = new ArrayList();
		al.add( xList);
		al.add( yList);
		ArrayList alResult = new ArrayList();
		// Wraps the pair so the caller receives a list of series, here holding exactly one [xList,
		// yList] entry.
		alResult.add( al);
		return alResult;
	}
	
	public static ArrayList excute( ShellParameter sp, String value1, String value2)
	{
		ArrayList s1 = excute( sp, value1);
		ArrayList s2 = excute( sp, value2);
		ArrayList result = new ArrayList();
		result.addAll( s1);
		// Both queries use the same range from sp. The result holds two series, for value1 then
		// value2, each an [xList, yList] pair.
		result.addAll( s2);
		return result;
	}

	public static void main(String[] args)
	{
		Ktest1.getYvalue("syllsyp", "2008-1-1", "2008-1-1");
	}

}
