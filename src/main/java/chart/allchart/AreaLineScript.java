/*
 * Reads hourly samples for several measure ids and hands them to the chart panel's setData as a
 * list of [times, values] pairs, with both lists holding text and times given as epoch
 * milliseconds. The history paths build SQL over one day's hour columns V00 to V23 and run it
 * through DataClient.RDBCommand. query covers today up to the current hour, and yesterdayQuery
 * with getYesterdayTime covers yesterday's remaining hours. The realtime path fetches curves from
 * MidhsService and filters them in getSampleData. Every path except getData stacks the measures
 * with add, so each series becomes a running sum of itself and those before it.
 */
package chart.allchart;

import agency.Debug;
import agency.MidLayerAccessException;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import chart.beanSell.ShellParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import support.DataClient;

/**
 * 功 能:【区域响应曲线】脚本类
 */
public class AreaLineScript {
    /**
     * Hours under 10 get a leading zero. At 13:xx the result is V00,V01,...,V13 (14 columns), and
     * at 0:xx just V00.
     */
    public static String query() // 拼接从0时到当前小时的字段,以逗号隔开(V00,V01,V02,...)
    {
        String sqlselect = "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY); // 获取当前小时

        for (int i = 0; i <= hour; i++) {
            if (i < 10) {
                sqlselect += "V" + "0" + i + ",";
            } else if (i >= 10) {
                sqlselect += "V" + i + ",";
            }
        }
        // The loop always runs at least once, so there is always a trailing comma to cut.
        sqlselect = sqlselect.substring(0, sqlselect.length() - 1);
        return sqlselect;
    }

    /**
     * 描述:获取当日0时至当前时刻各测点的数据
     */
    public static List getData(ShellParameter parameter, String params) {
        // Entries containing $ are skipped, and an entry containing ; keeps only the text before
        // the first ;. For example "a;b,c$,d" yields the measures a and d.
        String[] mps = params.split(",");
        List measureList = new ArrayList();
        for (int i = 0; i < mps.length; i++) {
            String mp = mps[i];
            if (mp.indexOf("$") == -1) {
                if (mp.indexOf(";") != -1) {
                    measureList.add(mp.split(";")[0]);
                } else {
                    measureList.add(mp);
                }
            }
        }
        List re = new ArrayList();
        for (int i = 0; i < measureList.size(); i++) {
            java.util.Date date = new java.util.Date();
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            String now = s.format(date);
            // Selects today's rows for one measure: ddate, ctime, then one column per hour. Single
            // quotes in the id are doubled so the id stays inside the SQL string literal.
            String sql = "select ddate,ctime," + query()
                    + " from hisdb.CCBase@orahis where id ='"
                    + measureList.get(i).toString().replace("'", "''") + "'  and "
                    + " ddate = to_date('" + now
                    + "', 'yyyy-mm-dd') order by ctime";
            Vector v = null;
            try {
                v = DataClient.RDBCommand(sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // length equals the number of hour columns in the select list, e.g. 14 at 13:xx.
            int length = AreaLineScript.query().split(",").length;
            List dxzrl = new ArrayList();
            List zrl = new ArrayList();
            List result = new ArrayList();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int minute = c.get(Calendar.MINUTE);
            // The outer loop walks hour columns and the inner loop walks rows, so points come out
            // ordered by hour first and then by ctime, in the order the query returns rows.
            for (int j = 0; j < length; j++) {
                for (int m = 0; m < v.size(); m++) {
                    List oneRow = (List) v.get(m);
                    // q skips ddate and ctime at indices 0 and 1, so column q holds hour q - 2.
                    int q = j + 2;
                    if (q < oneRow.size()) {
                        Date fst = new Date(oneRow.get(0).toString());
                        // The timestamp text is the row's date, the hour, and ctime after the
                        // colon, which the yyyy-MM-dd HH:mm pattern reads as minutes. For example,
                        // column V03 with ctime 15 gives the row's date followed by 3:15.
                        String snem = s.format(fst) + " " + (q - 2) + ":"
                                + oneRow.get(1).toString();
                        String xvalue = "";
                        Date mydate = new Date();
                        try {
                            // Points later than now are skipped, which drops the minutes of the
                            // current hour that have not been reached yet. On ParseException,
                            // xvalue stays empty and the point is still added.
                            if (sdf.parse(snem).getTime() > mydate.getTime())
                                continue;
                            xvalue = sdf.parse(snem).getTime() + "";

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dxzrl.add(xvalue);
                        zrl.add(oneRow.get(q).toString());
                    }
                }
            }
            // A measure with no points is left out of the result.
            if (!dxzrl.isEmpty()) {
                result.add(dxzrl);
                result.add(zrl);
                re.add(result);

            }
        }

        AbstractPanel abstractPanel = parameter.getAbstractPanel();
        // setData is only called when at least one measure produced points; the list is returned
        // either way.
        if (!(re.isEmpty())) {
            abstractPanel.setData(re);
        }

        return re;
    }

    /**
     * 功 能:把前一个数据集逐项叠加到后一个数据集上
     */
    public static void add(List sumList, List row) {
        // Adds sumList[j] into row[j] in place and stores the result back as text, e.g. "1.5" and
        // "2" give "3.5". Past the end of sumList (a point with no samples) 0 is added.
        for (int j = 0; j < row.size(); j++) {
            row.set(j, Double.parseDouble(row.get(j).toString())
                    + (j < sumList.size() ? Double.parseDouble(sumList.get(j).toString()) : 0) + "");
        }
    }

    /**
     * 获取昨天的时间
     *
     * @return yyyy-MM-dd格式的日期
     */
    public static String getYesterdayTime() {
        // Calendar months start at 0, hence the +1. Subtracting one from the day gives day 0 on
        // the first of a month. The default lenient SimpleDateFormat parse rolls that back to the
        // last day of the previous month, and formatting restores the zero padding.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH) - 1;
        String date = year + "-" + month + "-" + day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";
        try {
            time = sdf.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 从当前小时开始到23时
     *
     * @return (Vhh,...,V23)
     */
    public static String yesterdayQuery() {
        String sqlselect = "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Covers the rest of the day instead of its start: at 22:xx the result is V22,V23, and at
        // 0:xx all 24 columns V00 to V23.
        for (int i = hour; i <= 23; i++) {
            if (i < 10) {
                sqlselect += "V" + "0" + i + ",";
            } else if (i >= 10) {
                sqlselect += "V" + i + ",";
            }
        }
        sqlselect = sqlselect.substring(0, sqlselect.length() - 1);
        return sqlselect;
    }

    /**
     * 功 能:统计多个数据集中相同时刻的数据
     *
     * @param parameter
     * @param string
     */
    public static void getAreaDate(ShellParameter parameter, String string) {
        // Uses the same measure-id filtering as getData.
        String[] mps = string.split(",");
        List measureList = new ArrayList();
        for (int i = 0; i < mps.length; i++) {
            String mp = mps[i];
            if (mp.indexOf("$") == -1) {
                if (mp.indexOf(";") != -1) {
                    measureList.add(mp.split(";")[0]);
                } else {
                    measureList.add(mp);
                }
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int minute = c.get(Calendar.MINUTE);
        List allRow = new ArrayList();
        List allTimeRow = new ArrayList();
        List re = new ArrayList();
        for (int i = 0; i < measureList.size(); i++) {
            java.util.Date date = new java.util.Date(
                    System.currentTimeMillis());
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            String now = s.format(date);
            // Same today query as getData, with quotes in the id doubled.
            String sql = "select ddate,ctime," + query()
                    + " from hisdb.CCBase@orahis where id ='"
                    + measureList.get(i).toString().replace("'", "''") + "'  and "
                    + " ddate = to_date('" + now
                    + "', 'yyyy-mm-dd') order by ctime";
            Vector v = null;
            try {
                v = DataClient.RDBCommand(sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // length equals the number of hour columns in the select list, as in getData.
            int length = AreaLineScript.query().split(",").length;
            List dxzrl = new ArrayList();
            List zrl = new ArrayList();
            List result = new ArrayList();
            // Loops over hour columns and then rows, building timestamps exactly as in getData.
            for (int j = 0; j < length; j++) {
                for (int m = 0; m < v.size(); m++) {
                    List oneRow = (List) v.get(m);
                    int q = j + 2;
                    if (q < oneRow.size()) {
                        Date fst = new Date(oneRow.get(0).toString());
                        String snem = s.format(fst) + " " + (q - 2) + ":"
                                + oneRow.get(1).toString();
                        Date mydate = new Date();
                        String xvalue = "";
                        try {
                            if (sdf.parse(snem).getTime() > mydate.getTime())
                                continue;
                            xvalue = sdf.parse(snem).getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dxzrl.add(xvalue);

                        // A null or empty value is charted as 0, so the value list stays the same
                        // length as the time list.
                        if (oneRow.get(q) != null
                                && !oneRow.get(q).toString().equals(""))
                            zrl.add(oneRow.get(q).toString());
                        else {
                            zrl.add("0");
                            System.out.println("数据出错........");
                        }
                    }
                }
            }
            allTimeRow.add(dxzrl);
            allRow.add(zrl);
        }

        // Each pass adds the already summed previous series into the next one, matching by
        // position rather than by time. Series [1,2], [3,4], [5,6] become [1,2], [4.0,6.0],
        // [9.0,12.0].
        for (int w = 0; w < allRow.size() - 1; w++) {
            AreaLineScript.add((List) allRow.get(w), (List) allRow.get(w + 1));
        }
        for (int r = 0; r < allRow.size(); r++) {
            List id = new ArrayList();
            List date = (List) allRow.get(r);
            List time = (List) allTimeRow.get(r);
            // A measure with no times is not charted, but its list still took part in the sums
            // above.
            if (!time.isEmpty()) {
                id.add(time);
                id.add(date);
                re.add(id);
            }
        }

        AbstractPanel abstractPanel = parameter.getAbstractPanel();
        // The panel is left untouched when no measure has points.
        if (!(re.isEmpty())) {
            abstractPanel.setData(re);
        }

    }

    public static void getAreaForD5000Date(String types,
                                           ShellParameter parameter, int infoClassNo, String infoAddrs,
                                           String time, int unDate, int style) throws Exception // 获取实时数据
    {
        // infoAddrs is a comma-separated list of numeric addresses, and a non-numeric entry throws
        // NumberFormatException from parseLong.
        String[] addrs = infoAddrs.split(",");
        ArrayList allxvalue = new ArrayList();
        ArrayList allyvalue = new ArrayList();
        long lastTime = 0;
        for (int i = 0; i < addrs.length; i++) {
            long infoAddr = Long.parseLong(addrs[i]);
            long begintime = 0;
            // style 1 starts at today's local midnight. Any other value starts 24 hours
            // (86,400,000 ms, which fits in an int) before now. Both windows end at the current
            // time.
            if (style == 1) // 当日0时到此时此刻的实时数据
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date d = new Date();
                String day = format.format(d);
                String begin = day + " 00:00:00";
                SimpleDateFormat format2 = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                begintime = format2.parse(begin).getTime();
            } else {
                begintime = System.currentTimeMillis() - 1000 * 3600 * 24; // 最近24小时的实时数据
            }
            Vector vector = MidhsService.receiveCurveData(types,
                    "realtime", time, infoAddr, infoClassNo, begintime, System
                            .currentTimeMillis(), unDate);
            // AN[0] holds this address's times and AN[1] its values. Both are kept in address
            // order, so DateFormart stacks them in the same order.
            ArrayList[] AN = getSampleData(vector, parameter);
            allxvalue.add(AN[0]); // 各个测点对应的时间的集合
            allyvalue.add(AN[1]); // 各个测点对应的数值的集合
        }

        DateFormart(allxvalue, allyvalue, parameter);
    }

    public static ArrayList[] getSampleData(Vector vector,
                                            ShellParameter parameter) throws Exception {

        ArrayList xvalue = new ArrayList();
        ArrayList yvalue = new ArrayList();

        // A vector with fewer than three entries yields two empty lists. Otherwise samples are
        // read from index 2 onward.
        if (vector.size() < 3) {
            return new ArrayList[] { xvalue, yvalue };
        }
        MidhsData data;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        for (int j = 2; j < vector.size(); j++) {
            data = (MidhsData) vector.get(j);
            // When the debug switch is on, each sample's flag, time, value and quality go to
            // standard error.
            if (Debug.DEBUG_RECEIVE_MIDHS_CURVE)
                System.err.println(data.getValidFlag() + "  "
                        + new java.util.Date(data.getXValue()) + "  "
                        + data.getYValue() + "  " + data.getQuality());

            // Only entries with valid flag 0 are kept. x and y are added together, so the two
            // lists stay parallel.
            if (data.getValidFlag() == 0) {
                yvalue.add(data.getYValue() + "");
                xvalue.add(data.getXValue() + "");
            }
        }
        ArrayList[] e = new ArrayList[2];
        e[0] = xvalue;
        e[1] = yvalue;
        return e;
    }

    /**
     * 功 能:求各个测点的数据和各个测点的时间对应关系
     *
     * @param parameter
     * @param allTimeRow 各个测点的时刻集合
     * @param allRow     各个测点对应的数值集合
     * @throws Exception
     */
    public static void DateFormart(ArrayList allTimeRow, ArrayList allRow,
                                   ShellParameter parameter) throws Exception {
        List re = new ArrayList();
        // Same stacking and packing as the end of getAreaDate. allTimeRow and allRow must have the
        // same size and order, one entry per address.
        for (int w = 0; w < allRow.size() - 1; w++) {
            AreaLineScript.add((List) allRow.get(w), (List) allRow.get(w + 1));
        }
        for (int r = 0; r < allRow.size(); r++) {
            List id = new ArrayList();
            List date = (List) allRow.get(r);
            List time = (List) allTimeRow.get(r);
            if (!time.isEmpty()) {
                id.add(time);
                id.add(date);
                re.add(id);
            }
        }

        AbstractPanel abstractPanel = parameter.getAbstractPanel();
        if (!(re.isEmpty())) {
            abstractPanel.setData(re);
        }
    }

    /**
     * 功 能:统计多个数据集中相同时刻的数据(请求今天 和 昨天的数据)
     *
     * @param parameter
     * @param string
     */
    public static void getMotionAreaDate(ShellParameter parameter,
                                         String string) {
        String[] mps = string.split(",");
        List measureList = new ArrayList();
        for (int i = 0; i < mps.length; i++) {
            String mp = mps[i];
            if (mp.indexOf("$") == -1) {
                if (mp.indexOf(";") != -1) {
                    measureList.add(mp.split(";")[0]);
                } else {
                    measureList.add(mp);
                }
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int minute = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        List allRow = new ArrayList();
        List allTimeRow = new ArrayList();
        List re = new ArrayList();
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String now = s.format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        for (int i = 0; i < measureList.size(); i++) {
            List dxzrl = new ArrayList();
            List zrl = new ArrayList();
            List result = new ArrayList();
            // Yesterday's part covers hour columns from the current hour to 23, and today's part
            // covers hours 0 to now. Both are appended to the same two lists, giving a rolling
            // window of about 24 hours that ends now.
            String sql1 = "select ddate,ctime," + yesterdayQuery()
                    + " from hisdb.CCBase@orahis where id ='"
                    + measureList.get(i).toString().replace("'", "''") + "'  and "
                    + " ddate = to_date('" + getYesterdayTime()
                    + "', 'yyyy-mm-dd') order by ctime";
            Vector yestoday = null;
            try {
                yestoday = DataClient.RDBCommand(sql1);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            int ylength = AreaLineScript.yesterdayQuery().split(",").length;
            // j runs up to ylength inclusive, and the q < oneRow.size() check skips the index past
            // the last column.
            for (int j = 0; j <= ylength; j++) {
                for (int m = 0; m < yestoday.size(); m++) {
                    List oneRow = (List) yestoday.get(m);
                    int q = j + 2;
                    if (q < oneRow.size()) {
                        Date fst = new Date(oneRow.get(0).toString());
                        // The hour is shifted by the current hour because yesterdayQuery starts at
                        // the current hour's column. At 14:xx, column q = 2 holds hour 14.
                        String snem = s.format(fst) + " " + (q - 2 + hour)
                                + ":" + oneRow.get(1).toString();
                        String xvalue = "";
                        Date mydate = new Date();
                        try {
                            if (sdf.parse(snem).getTime() > mydate.getTime())
                                continue;
                            xvalue = sdf.parse(snem).getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dxzrl.add(xvalue);

                        // Missing values become 0 so times and values stay paired.
                        if (oneRow.get(q) != null
                                && !oneRow.get(q).toString().equals(""))
                            zrl.add(oneRow.get(q).toString());
                        else {
                            zrl.add("0");
                            System.out.println("数据出错........");
                        }
                    }
                }
            }

            // Today's part is built as in getAreaDate and appended after yesterday's points, so
            // times keep ascending across the day boundary.
            String sql = "select ddate,ctime," + query()
                    + " from hisdb.CCBase@orahis where id ='"
                    + measureList.get(i).toString().replace("'", "''") + "'  and "
                    + " ddate = to_date('" + now
                    + "', 'yyyy-mm-dd') order by ctime";
            Vector today = null;
            try {
                today = DataClient.RDBCommand(sql);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

            int length = AreaLineScript.query().split(",").length;

            for (int j = 0; j < length; j++) {
                for (int m = 0; m < today.size(); m++) {
                    List oneRow = (List) today.get(m);
                    int q = j + 2;
                    if (q < oneRow.size()) {
                        Date fst = new Date(oneRow.get(0).toString());
                        String snem = s.format(fst) + " " + (q - 2) + ":"
                                + oneRow.get(1).toString();
                        String xvalue = "";
                        Date mydate = new Date();
                        try {
                            if (sdf.parse(snem).getTime() > mydate.getTime())
                                continue;
                            xvalue = sdf.parse(snem).getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dxzrl.add(xvalue);

                        if (oneRow.get(q) != null
                                && !oneRow.get(q).toString().equals(""))
                            zrl.add(oneRow.get(q).toString());
                        else {
                            zrl.add("0");
                            System.out.println("数据出错........");
                        }
                    }
                }
            }
            allTimeRow.add(dxzrl);
            allRow.add(zrl);
        }

        // Stacks the series by position, as in getAreaDate.
        for (int w = 0; w < allRow.size() - 1; w++) {
            AreaLineScript.add((List) allRow.get(w), (List) allRow.get(w + 1));
        }
        for (int r = 0; r < allRow.size(); r++) {
            List id = new ArrayList();
            List date1 = (List) allRow.get(r);
            List time1 = (List) allTimeRow.get(r);
            if (!time1.isEmpty()) {
                id.add(time1);
                id.add(date1);
                re.add(id);
            }
        }

        AbstractPanel abstractPanel = parameter.getAbstractPanel();
        if (!(re.isEmpty())) {
            abstractPanel.setData(re);
        }

    }

    /**
     * A single id with no comma, $ or ; passes the parsing unchanged as the only measure.
     */
    public static void main(String[] args) {
        getMotionAreaDate(null, "sys_xb_p");
    }
}
