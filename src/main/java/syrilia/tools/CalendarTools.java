package syrilia.tools;

import java.util.Calendar;

/**
 * 日历工具类，用于报表计算
 */
public class CalendarTools {

    /**
     * 全局常量，定义了天的毫秒数。
     */
    private static final long DAYMILLIS = 1000 * 60 * 60 * 24;
    /**
     * 全局常量，定义了一个每周为7天，
     */
    private static final int WEEKDAY = 7;
    /**
     * Monday is 1 and Sunday is 7, unlike Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    public static final int WEEK_MON = 1;
    public static final int WEEK_TUE = 2;
    public static final int WEEK_WES = 3;
    public static final int WEEK_THU = 4;
    public static final int WEEK_FRI = 5;
    public static final int WEEK_SAT = 6;
    public static final int WEEK_SUN = 7;
    /**
     * 获取指定时间戳的年周
     */
    private static int getSpecifyWeekOfYear(long milllis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milllis);
        // Week numbering follows the default locale's rules.
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取指定日期上一周中的某一天
     */
    private static Calendar getSpecifyLastWeekDay(long milllis, int day) {
        Calendar currCal = Calendar.getInstance();
        currCal.setTimeInMillis(milllis);
        // Steps back to the latest past Sunday and then 7 - day more days. On a Wednesday, Monday
        // lies 3 + 6 = 9 days back. Calendar day steps keep the time of day.
        currCal.add(Calendar.DAY_OF_MONTH,
                    -(countLastSunDay(currCal) +
                      (WEEKDAY - day)));
        return currCal;
    }

    /**
     * 获取当前日期距离上一个星期日的天数
     */
    private static int countLastSunDay(Calendar currCal) {
        // Maps Monday to Saturday onto 1 to 6 and Sunday onto 7, so on a Sunday the result reaches
        // back to the Sunday a week earlier.
        int day = currCal.get(Calendar.DAY_OF_WEEK);
        day = (day == 1 ? 7 : (day - 1));
        return day;
    }

    /**
     * 获取上周日
     *
     * @return Calendar
     */
    public static Calendar getCurrentLastWeekSunDay() {
        return getSpecifyLastWeekDay(System.currentTimeMillis(), WEEK_SUN);
    }

    /**
     * 获取上周一
     *
     * @return Calendar
     */
    public static Calendar getCurrentLastWeekMonDay() {
        return getSpecifyLastWeekDay(System.currentTimeMillis(), WEEK_MON);
    }

    public static int getCurrentWeekOfYear() {
        return getSpecifyWeekOfYear(System.currentTimeMillis());
    }
}
