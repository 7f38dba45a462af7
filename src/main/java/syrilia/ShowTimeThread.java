/*
 * Background thread that writes the current date, Chinese weekday and time into a JLabel once per
 * second. startShow starts the thread, and stopShow clears the running flag so the loop ends after
 * its current sleep. The isRunning flag is set by run itself, so it reflects whether the loop has
 * actually begun.
 */
package syrilia;

import java.util.Calendar;

import javax.swing.JLabel;

/**
 * 在状态栏显示时间的线程
 *
 */
public class ShowTimeThread extends Thread {

    private JLabel target;

    private boolean running;

    /**
     * Becomes true only once run starts and false when the loop exits. Both start and stop are
     * guarded by it.
     */
    private boolean isRunning = false;

    public ShowTimeThread(JLabel target) {
        this.target = target;
        running = true;
    }

    public void stopShow() {
        // If stopShow is called before run has set isRunning, the flag stays true and the loop
        // still starts.
        if (isRunning) {
            running = false;
        }
    }

    public void startShow() {
        if (!isRunning) {
            running = true;
            this.start();
        }
    }

    public void run() {
        isRunning = true;
        while (running) {
            setTime();

            try {
                // An interrupt is swallowed and the loop continues, so stopping can take up to one
                // second to take effect.
                sleep(1000);
            } catch (Exception e) {
            }
        }
        System.out.println("显示时间线程退出！！！！！！！！！");
        isRunning = false;
    }

    /**
     * 格式化时间
     * 
     * @param currTime 毫秒时间
     * @return 格式化后的时间字符串
     */
    private String formatTime(long currTime) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(currTime);
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), hence the +1.
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);
        int weekDay = ca.get(Calendar.DAY_OF_WEEK); // 1--日，2--一,3--二,4--三，5--四,6--五,7--六
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);
        int second = ca.get(Calendar.SECOND);

        // Minutes and seconds are zero-padded but the hour is not. For example, hour 9, minute 5
        // and second 7 show as "9:05:07".
        return "  " + year + "年" + month + "月" + day + "日" + "  星期" + getWeek(weekDay)
                + "  " + hour + ":" + getMinute(minute) + ":" + getSecond(second);
    }

    private String getMinute(int minute) {
        if (minute < 10) {
            return "0" + String.valueOf(minute);
        } else {
            return String.valueOf(minute);
        }

    }

    private String getSecond(int second) {
        if (second < 10) {
            return "0" + String.valueOf(second);
        } else {
            return String.valueOf(second);
        }

    }

    /**
     * 获取星期
     * 
     * @param weekDay Calendar.DAY_OF_WEEK的值
     * @return 星期的中文名称
     */
    private String getWeek(int weekDay) {
        String weekStr = "";
        switch (weekDay) {
            case 1:
                weekStr = "日";
                break;
            case 2:
                weekStr = "一";
                break;
            case 3:
                weekStr = "二";
                break;
            case 4:
                weekStr = "三";
                break;
            case 5:
                weekStr = "四";
                break;
            case 6:
                weekStr = "五";
                break;
            case 7:
                weekStr = "六";
                break;
            default:
                // Values outside 1 to 7 produce the text "error" instead of a weekday.
                weekStr = "error";

        }
        return weekStr;
    }

    /**
     * 设置时间
     */
    private void setTime() {
        String time = formatTime(System.currentTimeMillis());
        target.setText(time);
    }

}
