/*
 * Stateless static helpers for topic views. They build combo box items from maps, test for blank
 * strings and empty lists, and format the date and time. They also turn row vectors into column
 * vectors, build hour and minute keys, format decimals through TopicUtil, and build SQL IN
 * clauses. Each date method creates its own SimpleDateFormat on every call.
 */
package syrilia.browser.docking.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import syrilia.browser.docking.topics.TopicUtil;

public class DockingTopicUtility {

    /**
     * Makes one item per map entry whose value is non-null, using the key's string and the value's
     * string. The item order follows HashMap iteration, so it can differ between runs; a null map
     * gives an empty list.
     */
    public static List getComboxItemList(HashMap valueMap)
    {
        List valueList = new ArrayList();
        String valueStr = "";
        if (valueMap != null)
        {
            Iterator keyIte = valueMap.keySet().iterator();
            while (keyIte.hasNext())
            {
                String value = keyIte.next().toString();
                if (valueMap.get(value) == null)
                {
                    continue;
                }
                valueStr = (valueMap.get(value) + "");
                DockingComboxItem item = new DockingComboxItem(value,valueStr);
                valueList.add(item);
            }
        }
        return valueList;
    }
    public static Object[] getComoxItems(HashMap valueMap)
    {
        return getComboxItemList(valueMap).toArray();
    }

    public static boolean isBlank(String value)
    {
        if (value==null || value.trim().equals(""))
        {
            return true;
        }
        return false;
    }

	public static boolean isEmptyList(List list)
	{
		if (list == null || list.isEmpty())
		{
			return true;
		}
		return false;
	}

    public static String getTodayFmtStr()
    {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        return formatter.format(currentTime);
    }
    /**
     * The hh pattern gives the hour as 01-12, with no AM/PM marker.
     */
    public static String getCurrentTime()
    {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "hh:mm");
        return formatter.format(currentTime);
    }

    /**
     * Turns rows into columns. Example: rows [a, b] and [c, d, e] give [a, c], [b, d], [e]. The
     * first row sets the size to 2; the second grows it to 3 and starts the third column. Rows of
     * uneven length give shorter columns, and null input gives an empty vector.
     */
    public static Vector transformVectorData(Vector valueVector)
    {
        if (valueVector == null)
        {
            return new Vector();
        }
        Vector dataVector = new Vector();
        for (int i = 0; i < valueVector.size(); i++)
        {
            Vector singRow = (Vector)valueVector.get(i);
            if (dataVector.size() < singRow.size())
            {
                dataVector.setSize(singRow.size());
            }
            for (int c = 0; c < singRow.size(); c++)
            {
                if (dataVector.get(c) == null)
                {
                    Vector nullVector = new Vector();
                    nullVector.add(singRow.get(c));
                    dataVector.set(c,nullVector);
                }
                else
                {
                    ( (Vector) dataVector.get(c)).add(singRow.get(c));
                }
            }
        }
        return dataVector;
    }

    /**
     * Example: ("V", "8", "5") gives "VH08M05".
     */
    public static String getAssessVolKeyStr(String paramName,String timeHour,String timeMin)
    {
        return paramName + "H" + alignKeyElementIn2Chars(timeHour) +
        	"M" + alignKeyElementIn2Chars(timeMin);
    }

    public static String getCurrentTimeAssessVolKey(String paramName,String topicType)
    {
        String timeStr = new SimpleDateFormat("HH:mm").format(new Date());
        String[] timeArr = timeStr.split(":");
        // round the minute down to a quarter hour
        int minValue = 15*(Integer.parseInt(timeArr[1])/15);
        // For the bus and st types only, minute 0 becomes 60. For example, 10:07 gives H10M60 for
        // "bus" and H10M00 for other types, while 10:37 gives M30 for all.
        if (topicType.equals("bus") && minValue==0)
        {
            minValue = 60;
        }
        if (topicType.equals("st") && minValue==0)
        {
            minValue = 60;
        }
        return getAssessVolKeyStr(paramName,timeArr[0],minValue+"");
    }
    /**
     * Examples: "7" becomes "07", "123" becomes "12", and null or blank becomes "00".
     */
    public static String alignKeyElementIn2Chars(String value)
	{
		if (isEmptyStr(value))
		{
			return "00";
		}
		if (value.length() == 1)
		{
			value = "0" + value;
		}
		else if (value.length() > 2)
		{
			value = value.substring(0, 2);
		}
		return value;
	}

	public static boolean isEmptyStr(String value)
	{
		if (value == null || value.trim().equals(""))
		{
			return true;
		}
		return false;
	}

	public static boolean isNullStrObj(Object obj)
	{
		if (obj == null || isEmptyStr(obj.toString()))
		{
			return true;
		}
		return false;
	}
	public static String formatdecimalStr(Object value, int n)
	{
		// Null, "" and the string "0.0" are all replaced with "0.00" before TopicUtil.translate
		// rounds to n places.
		if (value==null || (value + "").equals("") || value.equals("0.0") )
		{
			value = "0.00";
		}
		return TopicUtil.translate(value + "", n);
	}
	/**
	 * Examples: [1, 2, 3] gives "IN (1, 2, 3)" and [7] gives "IN (7)". A null or empty list gives
	 * "" with no IN, and values are written without quotes.
	 */
	public static String consistSQLConditionInStr(List dataList)
	{
		String inArrayStr = "";

        String in = "IN (";
		if (isEmptyList(dataList))
		{
			return inArrayStr;
		}
		if (dataList.size() == 1)
		{
			inArrayStr = dataList.get(0).toString();
		}
		else
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				if (i == dataList.size() - 1)
				{
					inArrayStr += dataList.get(i).toString();
				}
				else
				{
					inArrayStr += dataList.get(i).toString() +
						", ";
				}
			}
		}
		return in + inArrayStr + ")";
	}

	public static void main(String[] args)
	{
        System.out.println(getCurrentTime());
	}
}
