/*
 * Public entry point for the package's helpers: every method forwards straight to the
 * package-private ToolMethod, and the TIMETYPE constants select the layout in
 * ToolMethod.getFormatTime.
 */
package kits.kit;

import java.awt.Dimension;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * 各种杂碎的工具集合方法类.
 * 屏蔽ToolMethod.xx,只提供Tool.xx方式.
 */

public class Tool {
    /*--------------BEGIN:时间类型,主要在getFormatTime中设置--------------*/
    /**
     * "  2005年5月20日  星期五  13:14:15"
     */
    public static final byte TIMETYPE_DATE_WEEK_HMS = 0;

    /**
     * "  星期五  13:14:15"
     */
    public static final byte TIMETYPE_WEEK_HMS = 1;

    /**
     * "  13:14:15"
     */
    public static final byte TIMETYPE_HMS = 2;

    /**
     * "20050520"
     */
    public static final byte TIMETYPE_YMD = 3;

    /*--------------END:时间类型--------------*/

    /*--------------BEGIN:排序--------------*/

    /**
     * 排序.(按照元素的自然顺序排序).
     * 
     * @param list
     *            需要排序的List.
     */
    public static void CompositorVector(Vector list) {
        // Sorts in place; the elements must be mutually Comparable or Collections.sort throws
        // ClassCastException.
        ToolMethod.CompositorVector(list);
    }

    /**
     * 排序.(按照元素的自然顺序排序).
     * 
     * @param list
     *            需要排序的ArrayList.
     */
    public static void CompositorArrayList(ArrayList list) {
        // An ArrayList goes through the same List-based sort as a Vector.
        ToolMethod.CompositorVector(list);
    }

    /*--------------END:排序--------------*/

    /**
     * 全屏或非全屏模式互相切换.
     * 
     * @param frame
     *            原始frame.
     */
    public static void fullScreen(JFrame frame) {
        // Each call flips the frame's decoration and, in both directions, resizes it to the full
        // screen at (0, 0).
        ToolMethod.fullScreen(frame);
    }

    /**
     * 设置Component 所有与size相关的数值.
     * 
     * @param component
     *            设置的component.
     * @param value
     *            设置的值.
     */
    public static void setAllSize(JComponent component, Dimension value) {
        // Size, minimum, maximum and preferred size all get the same value, so layout managers
        // neither grow nor shrink the component.
        ToolMethod.setComponentSize(component, value);
    }

    /**
     * 设置Component 所有与size相关的数值.
     * 
     * @param component
     *            设置的component.
     * @param width
     *            设置的宽度.
     * @param height
     *            设置的高度.
     */
    public static void setAllSize(JComponent component, int width, int height) {
        // Builds the Dimension from width and height and applies it in the same four ways.
        ToolMethod.setComponentSize(component, new Dimension(width, height));
    }

    /**
     * 根据JTable的值,自动调整该JTable的Column的宽度(JTable的Column的PreferredWidth值).
     * 
     * @param table
     *            需要调整的JTable.
     */
    public static void autoSetTablePreferedColumnWidth(JTable table) {
        // Each column's preferred width becomes the wider of its header and its widest cell plus
        // spacing, clamped to 30 to 500 pixels.
        ToolMethod.autoSetTablePreferedColumnWidth(table);
    }

    /**
     * 通过java的classpath属性判断项目运行的环境.
     * 
     * @return true,表示java class path中包含路径分隔符(多个路径).
     */
    public static boolean judgeCurrentModeByJavaClassPath() {
        // Returns true whenever java.class.path contains path.separator, that is, lists more than
        // one entry.
        return ToolMethod.judgeCurrentModeByJavaClassPath();
    }

    /**
     * 获取格式化的时间.
     * 
     * @param time
     *            long
     * @param timeType
     *            时间类型
     * @return 格式化后的时间
     */
    public static String getFormatTime(long time, byte timeType) {
        // An unknown timeType falls back to the TIMETYPE_DATE_WEEK_HMS layout, and time is read in
        // the default time zone.
        return ToolMethod.getFormatTime(time, timeType);
    }

    /**
     * 无需关注返回值.
     * 
     * @param cmd
     *            要执行的命令.
     * @param out
     *            输出结果.可为null,表示没有out流.
     */
    public static void invokeCommand(String cmd, OutputStream out) {
        // Returns at once: the command runs on a background thread, and its output and error
        // streams are both copied into out.
        ToolMethod.invokeCommand(cmd, out);
    }

    /**
     * 使当前JComboBox不能接受focus.
     * 
     * @param comboBox
     *            当前JComboBox
     */
    public static void setJComboBoxFocus(JComboBox comboBox) {
        // Turns off both focusability and request-focus, so neither keyboard traversal nor a click
        // gives the combo box focus.
        ToolMethod.setJComboBoxFocus(comboBox);
    }

    /**
     * 将value补齐若干个“ ”空格(“ ”空格补在尾部). 主要在处理JTextArea中的Tab时,可以快速使“A	123456789|”的结果为"A
     * 123456789|". 插入空格数为"length-value.getBytes().length"
     * 
     * @param value
     *            要补齐的String.
     * @param length
     *            要补齐到的长度.
     * @return 返回补齐后的String.
     */
    public static String fillBlankCustom(String value, int length) {
        // Padding counts bytes in the default charset, so one multibyte character uses up more
        // than one position.
        return ToolMethod.fillBlankCustom(value, length);
    }

    /**
     * 标准的Service启动输出.
     * 
     * @param serviceName
     *            服务名称.
     * @param serverIP
     *            服务器IP.
     * @param port
     *            服务器监听端口号.
     */
    public static void stdServicePrint(String serviceName, String serverIP, int port) {
        // The service name is padded to 20 bytes before the IP and port are printed.
        ToolMethod.stdServicePrint(serviceName, serverIP, port);
    }

    /**
     * 对平面的排序,需要排序的List如下:
     * <ul>
     * <li>List 需要排序的二维List.</li>
     * <li>List list :排序的字段(list)对应的index为0的字段</li>
     * <li>List list :排序的字段(list)对应的index为1的字段</li>
     * <li>List list :排序的字段(list)对应的index为2的字段</li>
     * <li>...</li>
     * </ul>
     * 
     * @param planarList
     *            需要排序的二维List.
     * @param index
     *            List list 中字段在List list中的定位.比如上面例子中,排序如果要依照于list(排序的字段)来进行,那么设置该index为
     *            2.
     */
    public static void sortPlanarList(List planarList, int index) {
        // Rows are reordered in place by the string value at index, ascending; a failure during
        // sorting is printed and leaves the rows in their old order.
        ToolMethod.sortPlanarList(planarList, index);
    }
}
