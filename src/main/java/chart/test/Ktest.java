/*
 * Reads daily statistics for one data id from a historical database through DataClient.RDBCommand
 * and builds parallel X and Y lists for a chart. getYvalue emits six values per day: max, min,
 * time of max, time of min, average and a trailing column. getXvalue emits six copies of that
 * day's timestamp, so each Y entry has its own X. excute reads a millisecond range from a
 * ShellParameter, runs both queries and wraps the two lists for the caller. createSql only prints
 * sample INSERT statements.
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

public class Ktest
{
	
	/**
	 * 下面是自己测试的数据
	 * @return ArrayList
	 */
	public static ArrayList getYvalue( String data_id, String startDate, String endDate)
	{
		ArrayList list = new ArrayList();
		Vector result=null;
		Date now = new Date(System.currentTimeMillis());
		//判断当前年是奇数年还是偶数年,应该取对应年的数据库
		int year = now.getYear();
		String dbStr="";
		if (year%2==0)
		{
			dbStr = "hisdb2";	
		}
		else
		{
			dbStr = "hisdb1";
		}
		// The constant '0' column fills the sixth slot of each row. The to_char formats put the
		// max and min times in 'YYYY-MM-DD HH24:MI:SS' form for the substring calls below.
		String strSQL = "select max_mi,min_mi,to_char(max_time_mi,'YYYY-MM-DD HH24:MI:SS'),to_char(min_time_mi,'YYYY-MM-DD HH24:MI:SS'),avg_mi,'0' from  " + dbStr +
		".YXFX.MANALOG_DATA_SCADA_C where data_id='" + quote(data_id) + "' and ddate>=to_date('" + quote(startDate) + "', 'yyyy-mm-dd') and ddate<=to_date('"
		+ quote(endDate) + "' ,'yyyy-mm-dd') order by ddate asc";
		try
		{
			result = DataClient.RDBCommand(strSQL);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		for(int i = 0; i < result.size(); i ++)
		{
			Vector v = (Vector)result.get(i);
			boolean errorFlag=false;
			// An empty max marks the whole row as faulty. The min and average are then also
			// written as "0", so no half-valid row reaches the chart.
			if (v.get(0).toString()==null || v.get(0).toString().equals(""))
			{
				list.add("0");
				errorFlag=true;
			}
			else
			{
				list.add(v.get(0).toString());
			}
			if (v.get(1).toString()==null || v.get(1).toString().equals(""))
			{
				list.add("0");
			}
			else
			{
				if (errorFlag)
				{
					list.add("0");
				}
				else
				{
					list.add(v.get(1).toString());	
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			if (v.get(2).toString()==null || v.get(2).toString().equals(""))
			{
				list.add("0");
			}
			else
			{
				// Characters 11 to 15 of 'YYYY-MM-DD HH24:MI:SS' are the HH:MI part, so only hour
				// and minute are kept.
				list.add(v.get(2).toString().substring(11, 16));
			}
			if (v.get(3).toString()==null || v.get(3).toString().equals(""))
			{
				list.add("0");
			}
			else
			{
				list.add(v.get(3).toString().substring(11, 16));
			}
			if (v.get(4).toString()==null || v.get(4).toString().equals(""))
			{
				if (errorFlag==false)
				{
					double midAVG=0.0;
					// A missing average is derived from max and min. For example, max 100 and min
					// 80 give 90.0. This slot then holds a Double, while every other entry is a
					// String.
					midAVG=(Double.parseDouble(v.get(0).toString())+Double.parseDouble(v.get(1).toString()))/2;
					list.add(new Double(midAVG));
				}
				else
				{
					list.add("0");
				}
			}
			else
			{
				if (errorFlag)
				{
					list.add("0");
				}
				else
				{
					list.add(v.get(4).toString());
				}
			}
			String maxDesp=v.get(5).toString();
			if (maxDesp.trim().equals(""))
				maxDesp="0";
			// The sixth entry is the trailing column with blanks turned into "0", keeping exactly
			// six entries per row.
			list.add(maxDesp);
		}
		return list;
	}
	
	public static ArrayList getYvalue( String data_id, long start, long end)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Only the calendar day of each bound is kept; the time of day is dropped before the
		// query.
		String startDate = sdf.format(new Date(start));
		String endDate = sdf.format(new Date(end));
		return getYvalue(data_id, startDate, endDate);
	}
	
	public static ArrayList getXvalue( String data_id, String startDate, String endDate)
	{
		ArrayList list = new ArrayList();
		Vector result=null;
		Date now = new Date(System.currentTimeMillis());
		//判断当前年是奇数年还是偶数年,应该取对应年的数据库
		int year = now.getYear();
		String dbStr="";
		if (year%2==0)
		{
			dbStr = "hisdb2";	
		}
		else
		{
			dbStr = "hisdb1";
		}
		String strSQL = "select to_char(ddate,'yyyy-MM-dd') from  " + dbStr +
			".YXFX.MANALOG_DATA_SCADA_C where data_id='" + quote(data_id) + "' and ddate>=to_date('" + quote(startDate) + "', 'yyyy-mm-dd') and ddate<=to_date('"
			+ quote(endDate) + "' ,'yyyy-mm-dd') order by ddate asc";
			try
			{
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
				date = sdf.parse(v.get(0).toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Parsed in the default time zone, so rightdate is local midnight of the row's day in
			// milliseconds.
			long rightdate = date.getTime();
			// 第一个是最大值的横坐标
			list.add(String.valueOf(rightdate));
			// 第二个是最小值的横坐标
			list.add(String.valueOf(rightdate));
			// 第三个是最大值出现时间的横坐标
			list.add(String.valueOf(rightdate));
			// 第四个是最小值出现时间的横坐标
			list.add(String.valueOf(rightdate));
			// 第五个是平均值的横坐标
			list.add(String.valueOf(rightdate));
			// 第六个是最后一列的横坐标
			list.add(String.valueOf(rightdate));
		}
		return list;
	}
	
	public static ArrayList getXvalue( String data_id, long start, long end)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = sdf.format(new Date(start));
		String endDate = sdf.format(new Date(end));
		return getXvalue(data_id, startDate, endDate);
	}
	
	public static ArrayList getYvalue( String data_id, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay)
	{
		// Month is 1-based here; getTime converts it to Calendar's 0-based month.
		return getYvalue( data_id, getTime( startYear, startMonth, startDay), getTime( endYear, endMonth, endDay));
	}
	
	public static ArrayList getXvalue( String data_id, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay)
	{
		return getXvalue( data_id, getTime( startYear, startMonth, startDay), getTime( endYear, endMonth, endDay));
	}
	
	private static long getTime( int year, int month, int day, int hour, int minute, int second)
	{
		Calendar date = Calendar.getInstance();
		date.set( Calendar.YEAR, year);
		// Calendar months count from 0, so January is passed as 1 and stored as 0. MILLISECOND is
		// not set and keeps the current value from getInstance.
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
		// Doubles each single quote so the text stays inside its quoted SQL literal; null is
		// passed through as null.
		return text == null ? null : text.replace("'", "''");
	}
	
	public static ArrayList excute( ShellParameter sp, String value)
	{
		// sp.getData() must be an ArrayList whose first two entries parse as numbers: the start
		// and end of the range in epoch milliseconds.
		ArrayList data = (ArrayList)sp.getData();
		double minX = Double.parseDouble( data.get( 0).toString());
		double maxX = Double.parseDouble( data.get( 1).toString());
		ArrayList yList = getYvalue( value, (long)minX, (long)maxX);
		ArrayList xList = getXvalue( value, (long)minX, (long)maxX);
		ArrayList al = new ArrayList();
		al.add( xList);
		al.add( yList);
		ArrayList alResult = new ArrayList();
		// The result holds one series, itself a two-element list of the X list followed by the Y
		// list.
		alResult.add( al);
		return alResult;
	}
	
	public static void main(String[] args)
	{
		ArrayList a=Ktest.getXvalue("31","2010-10-01","2010-11-05");
	}
	
	public static void  createSql()
	{
		String[] data={
		"'2010-10-27','106708.3','88938.5','2010-10-27 20:00','2010-10-27 04:00','98684.4'",
		"'2010-10-28','109453.8','84794.3','2010-10-28 11:00','2010-10-28 04:00','99064.5'",
		"'2010-10-29','114684.6','87199.7','2010-10-29 11:00','2010-10-29 03:00','103015.3'",
		"'2010-10-30','113564.4','87392.9','2010-10-30 11:00','2010-10-30 04:00','102455.5'",
		"'2010-10-31','112531.1','88050.6','2010-10-31 20:00','2010-10-31 04:00','102355.9'",
		"'2010-11-01','114632.2','89232.4','2010-11-01 11:00','2010-11-01 04:00','104659.9'",
		"'2010-11-02','117084.1','91016.7','2010-11-02 11:00','2010-11-02 04:00','106664.8'",
		"'2010-11-03','118054.2','93254.5','2010-11-03 11:00','2010-11-03 04:00','107202.8'",
		"'2010-11-04','115356.8','91974.9','2010-11-04 11:00','2010-11-04 04:00','105475.6'",
		"'2010-11-05','8348.2','90576.4','2010-11-05 11:00','2010-11-05 04:00','106524.8'"
		};
		String value="";
		String result="";
		
		for (int i=0;i<data.length;i++)
		{
			// Only prints each statement with data_id '1'; nothing is executed here.
			result="insert into YXFX.MANALOG_DATA_SCADA_C(data_id,ddate,max_mi,min_mi,max_time_mi,min_time_mi,avg_mi) values('1',"+data[i]+");";
			System.out.println(result);
		}
	}
	

}
