/*
 * Static helpers for a Swing monitoring UI: sine and cosine of angles given in degrees, decimal
 * text that truncates or zero-pads a double to a fixed number of digits, Chinese clock text for a
 * millisecond timestamp, and installation of default fonts into UIManager. The formatting path
 * splits the plain decimal text of a value at the radix point through private helpers and then
 * reassembles it. The class keeps no fields of its own, so the methods may be called in any order.
 */
package syrilia.monitor.shape.utilities;

import java.awt.Font;
import java.math.BigDecimal;
import java.awt.GraphicsEnvironment;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.UIManager;

/**
 * 功能:  一些方法
 */

public class Arithmetic {



    /**
     * Multiplies by π/180 to turn degrees into radians before Math.cos, so cos(60) is about 0.5.
     */
    public static double cos(double x) {
        return Math.cos(0.017453292519943295D * x);
    }

    /**
     * Uses the same degree-to-radian conversion as cos, so sin(30) is about 0.5.
     */
    public static double sin(double x) {
        return Math.sin(0.017453292519943295D * x);
    }

    /**
     * 按精度格式化浮点数：截断或补零到指定的小数位数
     */
    public static String formateByPrecision(double value,int precision){
        // Kept for the negative-precision case; unlike the parts below, this text may contain an
        // exponent, e.g. 1.0E10.
        String _SRS=String.valueOf(value);
        String IntegerPart=getIntegerPartFromDouble(value);
        String RadixPoint=getRadixPoint();
        // Both parts come from the plain text of the value, so 1.0E10 gives integer part
        // 10000000000 and an empty decimal part. A whole double such as 2.0 still has a decimal
        // part of "0".
        String DecimalPart=getDecimalPartFromDouble(value);
        //取整
        if(precision==0){
            return IntegerPart;
        }
        //不处理
        else if(precision<0){
            return _SRS;
        }
        //精度足够
        else if(precision<=DecimalPart.length()){

            String python;
            //去除多余的精度
            python=DecimalPart.substring(0,precision);
            return IntegerPart+RadixPoint+python;
        }
        //添加0
        else{

            //补成需要的精度
            return IntegerPart+RadixPoint+DecimalPart+getSomeSameStr(precision-DecimalPart.length(),"0");
        }
    }

    /**
     * The float is widened to double before formatting, so its text may carry extra digits (0.1f
     * is seen as 0.10000000149011612). Truncating that to precision 2 gives "0.10", which parses
     * back to 0.1f.
     */
    public static float figFormateByPrecision(float value,int precision){
        String _SRS=formateByPrecision(value,precision);
        return Float.parseFloat(_SRS);
    }



    /**
     * Selectors for getFormatTime. Any other byte value falls to the default branch, which builds
     * the same text as TIMETYPE_DATE_WEEK_HMS.
     */
    public static final byte TIMETYPE_DATE_WEEK_HMS=0;//yyyy年mm月dd日星期几  h:m:s
    public static final byte TIMETYPE_WEEK_HMS=1;//星期几  h:m:s
    public static final byte TIMETYPE_HMS=2;//h:m:s

    public static String getFormatTime(long time,byte type) {
        //把long型时间转为Calendar，Calendar包含了时分秒
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String res = "";
        //获得年
        int year = c.get(Calendar.YEAR);
        //获得月
        int month = c.get(Calendar.MONTH) + 1;
        //获得天
        int day = c.get(Calendar.DAY_OF_MONTH);
        //获得星期几
        int week = c.get(Calendar.DAY_OF_WEEK);
        //获得小时
        int hour = c.get(Calendar.HOUR_OF_DAY);
        //获得分
        int minute = c.get(Calendar.MINUTE);
        //获得秒
        int second = c.get(Calendar.SECOND);


        // Every result starts with two spaces. The hour is not zero-padded while minutes and
        // seconds are, giving 9:05:07 rather than 09:05:07.
        switch (type){
            case TIMETYPE_DATE_WEEK_HMS:
                res = "  " + year + "年" + month + "月" + day + "日" + "  星期" + getWeek(week) + "  " + hour + ":" + getMinute(minute) + ":" +getSecond(second) ;
                break;
            case TIMETYPE_HMS:
                res = "  " + hour + ":" + getMinute(minute) + ":" + getSecond(second);
                break;
            case TIMETYPE_WEEK_HMS:
                res="  "+"星期"+getWeek(week)+"  " + hour + ":" + getMinute(minute) + ":" + getSecond(second) ;
                break;
            default:
                res = "  " + year + "年" + month + "月" + day + "日" + "  星期" + getWeek(week) + "  " + hour + ":" + getMinute(minute) + ":" +getSecond(second) ;
        }

        return res;
    }

    /**
     * Pads single digits to two places: 5 becomes "05" and 42 stays "42".
     */
    private static String getMinute(int value){
        if(value<10)
        return "0"+String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Uses the same two-digit padding as getMinute.
     */
    private static String getSecond(int value){
        if(value<10)
        return "0"+String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Turns a Calendar.DAY_OF_WEEK constant into the Chinese day character that follows 星期; values
     * outside SUNDAY..SATURDAY give "error".
     */
    private static String getWeek(int week){
        String weekStr="";
        switch(week){
            case Calendar.SUNDAY:
                weekStr="日";
                break;
            case Calendar.MONDAY:
                weekStr="一";
                break;
            case Calendar.TUESDAY:
                weekStr="二";
                break;
            case Calendar.WEDNESDAY:
                weekStr="三";
                break;
            case Calendar.THURSDAY:
                weekStr="四";
                break;
            case Calendar.FRIDAY:
                weekStr="五";
                break;
            case Calendar.SATURDAY:
                weekStr="六";
                break;
            default:
                weekStr="error";

        }
        return weekStr;
    }

    /**
     * method:getIntegerPartFromDouble
     * function:从浮点数中获取整数部分
     * perrameter: value--double
     * return:String
     */
    private static String getIntegerPartFromDouble(double value){
        String _SRS=toPlainText(value);
        String Radix=getRadixPoint();
        // Splits at the first radix point. With no point, as in the plain text of 1.0E10, the
        // whole text is the integer part.
        int Radix_index=_SRS.indexOf(Radix);
        if(Radix_index==-1){
            return _SRS;
        }
        else
        return _SRS.substring(0,Radix_index);
    }

    /**
     * method:getDecimalPartFromDouble
     * function:从浮点数中获取小数部分
     * perrameter: value--double
     * return:String
     */
    private static String getDecimalPartFromDouble(double value){
        String _SRS=toPlainText(value);

        String Radix=getRadixPoint();
        int Radix_index=_SRS.indexOf(Radix);
        // No radix point means no fractional digits, so an empty string is returned and
        // formateByPrecision pads every requested digit.
        if(Radix_index==-1){
            return "";
        }
        else
        return _SRS.substring(_SRS.indexOf(Radix)+1,_SRS.length());

    }

    /**
     * method:getRadixPoint
     * function:获取小数点标志
     * return:String
     */
    private static String getRadixPoint(){
        return ".";
    }

    /**
     * Same digits as String.valueOf, written without an exponent part.
     */
    private static String toPlainText(double value){
        // String.valueOf switches to scientific notation for magnitudes of at least 10^7 or below
        // 10^-3, and only then is BigDecimal used. For example, 1.5E-4 becomes 0.00015 with the
        // same digits.
        String text=String.valueOf(value);
        if(text.indexOf('E')==-1){
            return text;
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * Concatenates num copies of value; a zero or negative num returns an empty string.
     */
    private static String getSomeSameStr(int num,String value){
        int index=0;
        String resStr="";
        while(index<num){
            resStr=resStr+value;
            index++;
        }
        return resStr;
    }
    /**
     * Writes defaults into UIManager, which apply to Swing components created after the call, so
     * it belongs before the UI is built. The font that ends up in every key except
     * InternalFrame.titleFont is 宋体 at 12 point. If the Chinese-locale family list is empty, the
     * index is -1 and an ArrayIndexOutOfBoundsException is thrown before anything is set.
     */
    public static void setDefaultFonts() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] chineseName = ge.getAvailableFontFamilyNames(java.util.Locale.CHINESE);
        String lastFont = chineseName[chineseName.length-1];
        Font firstFont = new Font(lastFont, Font.PLAIN, 13);
        firstFont = new Font("宋体", Font.PLAIN, 12);

        Font otherFont = firstFont;
        Font areaFont = firstFont;
        Font paneFont = firstFont;

        // Bold 黑体 is used only for internal frame titles.
        Font titledFrameFont = new Font("黑体", Font.BOLD, 12);

        UIManager.put("Button.font", firstFont);
        UIManager.put("ToggleButton.font", firstFont);
        UIManager.put("RadioButton.font", firstFont);
        UIManager.put("CheckBox.font", firstFont);
        UIManager.put("ColorChooser.font", firstFont);
        UIManager.put("ComboBox.font", otherFont);
        UIManager.put("Label.font", firstFont);
        UIManager.put("List.font", firstFont);
        UIManager.put("MenuBar.font", firstFont);
        UIManager.put("MenuItem.font", firstFont);
        UIManager.put("RadioButtonMenuItem.font", firstFont);
        UIManager.put("CheckBoxMenuItem.font", firstFont);
        UIManager.put("Menu.font", firstFont);
        UIManager.put("PopupMenu.font", firstFont);
        UIManager.put("OptionPane.font", firstFont);
        UIManager.put("Panel.font", firstFont);
        UIManager.put("ProgressBar.font", firstFont);
        UIManager.put("ScrollPane.font", firstFont);
        UIManager.put("Viewport.font", firstFont);
        UIManager.put("TabbedPane.font", firstFont);
        UIManager.put("Table.font", firstFont);
        UIManager.put("TableHeader.font", firstFont);
        UIManager.put("TextField.font", otherFont);
        UIManager.put("PasswordField.font", areaFont);
        UIManager.put("TextArea.font", areaFont);
        UIManager.put("TextPane.font", paneFont);
        UIManager.put("EditorPane.font", paneFont);
        UIManager.put("TitledBorder.font", firstFont);
        UIManager.put("ToolBar.font", firstFont);
        UIManager.put("ToolTip.font", otherFont);
        UIManager.put("Tree.font", firstFont);
        UIManager.put("InternalFrame.titleFont", titledFrameFont);
    }
}
