/*
 * Holds the query settings for one curve point (curve type, key id, interval, sample type), turns
 * a string array of date and time parts into a single instant, fetches that point from
 * MidhsService and keeps the answer as text. The constructor and every requstData call rebuild
 * startTime and endTime from the stored array. Both therefore hold the same instant, and anything
 * passed to setStartTime or setEndTime is replaced on the next request. requstData drops the first
 * two entries of the returned vector and reads the value from the next one. toString prints the
 * settings, both times and the current value.
 */
package syrilia.dynamic;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.midhs.MidhsCurveStaticFinals;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import context.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import syrilia.browser.control.AppSwitch;

public class HisDataLinkage
{
    private long id; //记录id,主要为了找图形
    private AppSwitch appSwitch = new AppSwitch();
    private String appName;

    private String curveType = MidhsCurveStaticFinals.DAYLOAD; //曲线类型
    /**
     * Starts at -1, but the constructor always replaces it; the value is sent unchanged as the key
     * of the curve query.
     */
    private long keyId = - 1;
    /**
     * Sent unchanged as the interval argument of the query; stays 300 until setInterval is called.
     */
    private int interval = 300;

    /**
     * Kept after construction so each request recomputes the instant against the clock at that
     * moment; only indexes 1, 2, 3, 6, 7 and 8 are read, so the array needs at least nine entries.
     */
    private String[] calendar = null;

    private long startTime; //开始时间
    private long endTime; //结束时间
    private int sampleDataType = 4; //采样值类型

    //设置数据值，值应该对应于服务对象MidhsData里的值
    private String dataValue = null;

    public HisDataLinkage(long id, long keyId, String[] calendar)
    {
        this.id = id;
        this.keyId = keyId;
        this.calendar = calendar;
        reSetStartAndEndTime();
    }

    /**
     * Uses one instant for both ends, so the query covers a single point in time rather than a
     * range.
     */
    private void reSetStartAndEndTime()
    {
        startTime = convertTime(calendar);
        endTime = startTime;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public AppSwitch getAppSwitch()
    {
        return appSwitch;
    }

    public void setAppSwitch(AppSwitch appSwitch)
    {
        this.appSwitch = appSwitch;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getCurveType()
    {
        return curveType;
    }

    public void setCurveType(String curveType)
    {
        this.curveType = curveType;
    }

    public long getKeyId()
    {
        return keyId;
    }

    public void setKeyId(long keyId)
    {
        this.keyId = keyId;
    }

    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public int getSampleDataType()
    {
        return sampleDataType;
    }

    public void setSampleDataType(int sampleDataType)
    {
        this.sampleDataType = sampleDataType;
    }

    public String getDataValue()
    {
        return dataValue;
    }

    public void setDataValue(String dataValue)
    {
        this.dataValue = dataValue;
    }

    //将calendar格式的时间转换为long
    //calendar[1]、calendar[2]、calendar[3]、calendar[6]、calendar[7]、calendar[8]
    //分别为年、月、日、时、分、秒的相对值
    private long convertTime(String[] calendar)
    {
        // The base is the current date and time; each part below is either an absolute value or an
        // offset from this base, and a part that does not parse as an integer throws
        // NumberFormatException.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());

        //年
        int year;
        String iyear = calendar[1];
        // The year value is an offset: "0" gives the current year and "-1" the previous one.
        year = calendar1.get(Calendar.YEAR) + Integer.valueOf(iyear).intValue();

        // Any three-character value is instead read as years since 1900, so "123" gives 2023; the
        // length includes a sign, so "-12" also takes this branch and gives 1888.
        if (iyear.length() == 3)
        {
            year = 1900 + Integer.valueOf(iyear).intValue();
        }
        //月
        int month;
        int Imonth = calendar1.get(Calendar.MONTH);
        // Values of 0 or less are offsets from the current month. Values 1 to 12 are absolute
        // months, lowered by one because Calendar counts months from 0. Values above 12 are offsets,
        // so 14 gives the current month plus 2.
        int Cmonth = Integer.valueOf(calendar[2]); //相对值

        if (Cmonth <= 0)
        {
            // Calendar is lenient by default, so a negative result rolls back a year when set
            // below: in March (month 2) a value of -3 gives -1, which becomes December of the year
            // before.
            month = Imonth + Cmonth;
        }
        else if (Cmonth >= 1 && Cmonth <= 12)
        {
            month = Cmonth - 1;
        }
        else
        {
            month = Imonth + (Cmonth - 12);
        }

        //日
        int day;
        int Iday = calendar1.get(Calendar.DAY_OF_MONTH);
        int Cday = Integer.valueOf(calendar[3]); //相对值

        // Days follow the month scheme: 0 or less is an offset from today, 1 to 31 is the day of
        // the month, and above 31 is an offset by the excess, so 33 means two days ahead; day 31
        // in a 30-day month rolls into the next month.
        if (Cday <= 0)
        {
            day = Iday + Cday;
        }
        else if (Cday >= 1 && Cday <= 31)
        {
            day = Cday;
        }
        else
        {
            day = Iday + (Cday - 31);
        }

        //时
        int hour;
        int Ihour = calendar1.get(Calendar.HOUR_OF_DAY);
        int Chour = Integer.valueOf(calendar[6]); //相对值

        // A negative hour value is raised by one before it is added, so -1 means the current hour
        // and -3 means two hours back; 0 to 23 is an absolute hour, so 0 is midnight rather than
        // an offset, and above 23 is an offset by the excess, so 25 means two hours ahead.
        if (Chour < 0)
        {
            Chour = Chour + 1;
            hour = Ihour + Chour;
        }
        else if (Chour >= 0 && Chour <= 23)
        {
            hour = Chour;
        }
        else
        {
            hour = Ihour + (Chour - 23);
        }

        //分
        int minute;
        int Iminute = calendar1.get(Calendar.MINUTE);
        int Cminute = Integer.valueOf(calendar[7]); //相对值

        // Minutes follow the hour scheme with 59 as the top: -1 keeps the current minute, 0 to 59
        // is absolute, and 61 means two minutes ahead.
        if (Cminute < 0)
        {
            Cminute = Cminute + 1;
            minute = Iminute + Cminute;
        }
        else if (Cminute >= 0 && Cminute <= 59)
        {
            minute = Cminute;
        }
        else
        {
            minute = Iminute + (Cminute - 59);
        }

        //秒
        int second;
        int Isecond = calendar1.get(Calendar.SECOND);
        int Csecond = Integer.valueOf(calendar[8]); //相对值

        // Seconds use the same scheme as minutes, so -1 keeps the current second and 62 means
        // three seconds ahead.
        if (Csecond < 0)
        {
            Csecond = Csecond + 1;
            second = Isecond + Csecond;
        }
        else if (Csecond >= 0 && Csecond <= 59)
        {
            second = Csecond;
        }
        else
        {
            second = Isecond + (Csecond - 59);
        }

        // set leaves the millisecond field untouched, so the result keeps the millisecond of the
        // clock reading taken above; out-of-range parts such as minute 75 are carried into the
        // next hour when the time is read.
        calendar1.set(year, month, day, hour, minute, second);

        long time = calendar1.getTimeInMillis();

        return time;
    }

    //默认是REALTIME 参数
    public void requstData(String remoteServiceHostName)
    {
        Vector result = null;
        // Recomputing here makes relative parts follow the clock at each call, so repeated
        // requests ask for successive points.
        reSetStartAndEndTime();

        //获取数据
        try
        {
            // The mode is always Context.REALTIME, whatever the curve type; any of the four caught
            // exceptions leaves result null, so the stored value below stays as it was.
            result =
                    MidhsService.receiveCurveData(remoteServiceHostName,
                    //选择是实时数据还是历史数据
                    Context.REALTIME,
                    getCurveType(), getKeyId(), getInterval(),
                    getStartTime(), getEndTime(), getSampleDataType() //采样值类型
            );
        }
        catch (DataFaultException e)
        {
            e.printStackTrace();
        }
        catch (ServiceConnectionException e)
        {
            e.printStackTrace();
        }
        catch (LocatorException e)
        {
            e.printStackTrace();
        }
        catch (ProxyFaultException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The first two entries of the returned vector are removed here, so the entry read
            // below is the third one the service returned.
            if(result != null && result.size()!=0)
            {
                result.remove(0);
                result.remove(0);
            }



            // Only a MidhsData at that position updates the value; an empty vector or another type
            // keeps the previous value, which is null until the first successful request.
            if (result != null && result.size() > 0 &&
                (result.get(0) instanceof MidhsData))
            {
                MidhsData data = (MidhsData) result.get(0);
                // Any flag other than 0 stores the literal string "NULL". That string differs from
                // a null value, which means nothing was ever read.
                if (data.getValidFlag() == 0) //有效值
                {
                    setDataValue(data.getYValue() + "");
                }
                else
                {
                    setDataValue("NULL");
                }

            }
        }
    }

    /**
     * Both times are shown in the default time zone with second precision, so the milliseconds
     * kept by convertTime do not appear; the value prints as null before any successful request.
     */
    public String toString()
    {
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        startTime.setTimeInMillis(getStartTime());
        endTime.setTimeInMillis(getEndTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        StringBuffer buffer = new StringBuffer();
        buffer.append("CurveType: ").append(getCurveType());
        buffer.append(", KeyId: ").append(getKeyId());
        buffer.append(", Interval: ").append(getInterval());
        buffer.append(", StartTime: ").append(df.format(startTime.getTime()));
        buffer.append(", EndTime: ").append(df.format(endTime.getTime()));
        buffer.append(", SampleDataType: ").append(getSampleDataType());
        buffer.append(", Value: ").append(getDataValue());
        return buffer.toString();
    }
}
