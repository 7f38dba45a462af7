package galnomex;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

/**
 * <p>
 * 本类是文本框编辑时间的扩展，继承了javax.swing.JTextField类
 * </p>
 *
 */

public class DateField extends JTextField {
    public DateField() {
    }

    public DateField(int columns) {
        super(columns);
    }

    /**
     * <p>
     * 获取文本框内的字符串，并转换成时间格式
     * </p>
     */
    public Date getDate() {
        // Empty or unparsable text gives null, so callers can tell bad input from a real value.
        String str = getText();
        SimpleDateFormat simpleformat = (SimpleDateFormat) DateFormat
                .getDateTimeInstance();
        // Text must follow yyyy-MM-dd HH:mm:ss, such as 2000-01-02 03:04:05.
        simpleformat.applyPattern("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleformat.parse(str);
        } catch (ParseException e) {
            System.out.println("你的修改不正确!");
            return null;
        }
    }
}
