/*
 * Implements the helpers behind Tool: Swing sizing and focus settings, table column auto-width,
 * calendar formatting with Chinese labels, background command execution, byte-based padding and
 * row sorting. A column width flows from autoSetTablePreferedColumnWidth through
 * getPreferredWidthForColumn into the header and cell measurers, and is then clamped to
 * TABLE_MIN_COLUMN_WIDTH and TABLE_MAX_COLUMN_WIDTH. invokeCommand starts one thread that launches
 * the process, plus two more through readOutputStreamThread that drain its streams. sortPlanarList
 * wraps rows in SortItem, sorts the wrappers and writes the rows back.
 */
package kits.kit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class ToolMethod {
    /*----BEGIN----JTable----*/
    /**
     * JTable基本参数:column最小宽度.
     */
    private static final int TABLE_MIN_COLUMN_WIDTH = 30;

    /**
     * JTable基本参数:column最大宽度.
     */
    private static final int TABLE_MAX_COLUMN_WIDTH = 500;

    /*----END----JTable----*/

    /*----BEGIN----根据ide和命令行区分运行环境----*/
    /**
     * 表示windows得到的java class path分隔符,用于"根据java class path分隔符判断运行环境".
     */
    private static final char JAVASEP_WINDOW = ';';

    /**
     * 表示linux得到的java class path分隔符,用于"根据java class path分隔符判断运行环境".
     */
    private static final char JAVASEP_LINUX = ':';

    /**
     * 表示unix得到的java class path分隔符,用于"根据java class path分隔符判断运行环境".
     */
    private static final char JAVASEP_UNIX = ':';

    /**
     * 表示solaris得到的java class path分隔符,用于"根据java class path分隔符判断运行环境".
     */
    private static final char JAVASEP_SOLARIS = ':';

    /**
     * 表示其他未知得到的java class path分隔符,用于"根据java class path分隔符判断运行环境".
     */
    private static final char JAVASEP_DEFAULT = ':';

    /*----END----根据ide和命令行区分运行环境----*/

    /**
     * 排序.(按照元素的自然顺序排序).
     * 
     * @param list
     *            需要排序的List.
     */
    static void CompositorVector(List list) {
        // Collections.sort is stable, so equal elements keep their relative order.
        Collections.sort(list);
    }

    /**
     * 全屏或非全屏模式互相切换.
     * 
     * @param frame
     *            原始frame.
     */
    static void fullScreen(JFrame frame) {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        // dispose makes the frame non-displayable, which setUndecorated requires; setVisible
        // afterwards shows it again.
        frame.dispose();
        frame.setUndecorated(!frame.isUndecorated());
        frame.setSize(screenSize);
        frame.setLocation(0, 0);
        frame.setVisible(true);
    }

    /**
     * 设置Component 所有与size相关的数值.
     * 
     * @param component
     *            设置的component.
     * @param value
     *            设置的值.
     */
    static void setComponentSize(JComponent component, Dimension value) {
        component.setSize(value);
        component.setMinimumSize(value);
        component.setMaximumSize(value);
        component.setPreferredSize(value);
    }

    /**
     * 根据JTable的值,自动调整该JTable的Column的宽度(JTable的Column的PreferredWidth值).
     * 
     * @param table
     *            需要调整的JTable.
     */
    static void autoSetTablePreferedColumnWidth(JTable table) {
        Enumeration columns = table.getColumnModel().getColumns();

        while (columns.hasMoreElements()) {
            TableColumn column = (TableColumn) columns.nextElement();
            // Every column is measured and set independently; only preferred widths change, and
            // the table's resize mode decides how they are applied.
            int preferredWidth = ToolMethod
                    .getPreferredWidthForColumn(column, table);
            column.setPreferredWidth(preferredWidth);
        }
    }

    /**
     * Returns the best preferred width for the specified column. Finds the
     * width of the widest cell in the specified column, and uses that to figure
     * out what the best width is for the column.
     * 
     * @param column
     *            column to get preferred width for
     * @param table
     *            table that column belongs to
     * @return best preferred width for column
     */
    private static int getPreferredWidthForColumn(TableColumn column,
            JTable table) {
        int maxWidth = 0;

        // Example: a header of 40, a widest cell of 120 and intercell spacing 1 give 120 + 1 + 2 =
        // 123; a widest cell of 600 is cut to 500, and an empty column with a 10-pixel header
        // rises to 30.
        int hwidth = columnHeaderWidth(column, table);
        int cwidth = widestCellInColumn(column, table);

        // add margin
        maxWidth = (hwidth > cwidth) ? hwidth : cwidth;
        maxWidth += table.getIntercellSpacing().width + 2;

        // don't go over max or under min widths
        if (maxWidth < ToolMethod.TABLE_MIN_COLUMN_WIDTH) {
            maxWidth = ToolMethod.TABLE_MIN_COLUMN_WIDTH;
        }
        if (maxWidth > ToolMethod.TABLE_MAX_COLUMN_WIDTH) {
            maxWidth = ToolMethod.TABLE_MAX_COLUMN_WIDTH;
        }
        return maxWidth;
    }

    /**
     * Returns the header's preferred width for the specified column. Column
     * width is at least large enough to fit the header cellrenderer's width.
     * 
     * @param column
     *            column to figure out preferred header's column width for
     * @param table
     *            table the column belongs to
     * @return preferred width of column header
     */
    private static int columnHeaderWidth(TableColumn column, JTable table) {
        // get header render
        TableCellRenderer renderer = column.getHeaderRenderer();
        // if no header render then try and get default render
        if (renderer == null && table.getTableHeader() != null) {
            // A column without its own header renderer falls back to the header's default
            // renderer.
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        // in no headers then make width min width
        if (renderer == null) {
            // With no header at all, the header contributes the minimum width of 30.
            return ToolMethod.TABLE_MIN_COLUMN_WIDTH;
        }

        // render the header
        Component comp = renderer.getTableCellRendererComponent(table, column
                .getHeaderValue(), false, false, 0, 0);
        if (comp == null) {
            return ToolMethod.TABLE_MIN_COLUMN_WIDTH;
        }
        return comp.getPreferredSize().width;
    }

    /**
     * Returns the largest mPreferred width of all of the table cells in the
     * specified column.
     * 
     * @param column
     *            column to find widest cell for
     * @param table
     *            table the column is part of
     * @return width of widest cell
     */
    private static int widestCellInColumn(TableColumn column, JTable table) {
        // get this columns index
        int columnIndex = table.convertColumnIndexToView(column.getModelIndex());
        // columnIndex is a view index, which getCellRenderer and getValueAt below expect, so the
        // column's model index was converted first.
        int rowCount = table.getRowCount();
        // An empty table leaves this at 0, so the header width decides.
        int width = 0;

        // Each cell is rendered unselected and unfocused, and its preferred width is compared with
        // the running maximum.
        for (int r = 0; r < rowCount; ++r) {
            // get cell render
            TableCellRenderer renderer = table.getCellRenderer(r, columnIndex);
            if (renderer == null) {
                // no renderer
                continue;
            }
            // render cell
            Component comp = renderer.getTableCellRendererComponent(table,
                    table.getValueAt(r, columnIndex), false, false, r,
                    columnIndex);
            // find width that is max
            int w = comp.getPreferredSize().width;
            width = (w > width) ? w : width;
        }
        return width;
    }

    /**
     * 通过java的classpath属性判断项目运行的环境.
     * 
     * @return true,表示java class path中包含路径分隔符(多个路径).
     */
    static boolean judgeCurrentModeByJavaClassPath() {
        String javaClassPath = System.getProperty("java.class.path");
        String javaClassPathSep = System.getProperty("path.separator");
        // Only checks whether the separator appears at all, so a single-entry class path returns
        // false.
        if (javaClassPath.indexOf(javaClassPathSep) == -1) { /* java class path分隔符 */
            return false;
        } else {
            return true;
        }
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
        String formatTime = "";
        // Calendar.getInstance uses the default time zone and locale, so the same time value can
        // format differently on another machine.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(java.util.Calendar.YEAR);
        // MONTH is zero-based, hence the +1: May is 4 + 1 = 5.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int week = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = calendar.get(java.util.Calendar.MINUTE);
        int second = calendar.get(java.util.Calendar.SECOND);
        switch (timeType) {
        case Tool.TIMETYPE_DATE_WEEK_HMS:
            formatTime = "  " + year + "年" + month + "月" + day + "日" + "  星期"
                    + ToolMethod.getWeek(week) + "  " + ToolMethod.getHour(hour)
                    + ":" + ToolMethod.getMinute(minute) + ":"
                    + ToolMethod.getSecond(second);
            break;
        case Tool.TIMETYPE_WEEK_HMS:
            formatTime = "  星期" + ToolMethod.getWeek(week) + "  "
                    + ToolMethod.getHour(hour) + ":"
                    + ToolMethod.getMinute(minute) + ":"
                    + ToolMethod.getSecond(second);
            break;
        case Tool.TIMETYPE_HMS:
            formatTime = "  " + ToolMethod.getHour(hour) + ":"
                    + ToolMethod.getMinute(minute) + ":"
                    + ToolMethod.getSecond(second);
            break;
        case Tool.TIMETYPE_YMD:
            // getHour is used here only for two-digit padding: year 2005, month 5 and day 20 give
            // 2005 + "05" + "20" = "20050520", the int turning into text through concatenation.
            formatTime = year + ToolMethod.getHour(month)
                    + ToolMethod.getHour(day);
            break;
        default:
            formatTime = "  " + year + "年" + month + "月" + day + "日" + "  星期"
                    + ToolMethod.getWeek(week) + "  " + ToolMethod.getHour(hour)
                    + ":" + ToolMethod.getMinute(minute) + ":"
                    + ToolMethod.getSecond(second);
            break;
        }

        return formatTime;
    }

    /**
     * 获取时间中小时格式
     * 
     * @param hour
     *            int
     * @return 返回小时,如果时间小于10,则返回 “0”+小时.
     */
    private static String getHour(int hour) {
        String strHour = "";
        // Values 0 to 9 get a leading zero, so 7 becomes "07" while 13 stays "13"; getMinute and
        // getSecond pad the same way.
        if (hour < 10) {
            strHour = "0" + String.valueOf(hour);
        } else {
            strHour = String.valueOf(hour);
        }
        return strHour;
    }

    /**
     * 获取时间中的分钟格式
     * 
     * @param minute
     *            int
     * @return 返回String 分钟
     */
    private static String getMinute(int minute) {
        String strMinute = "";
        if (minute < 10) {
            strMinute = "0" + String.valueOf(minute);
        } else {
            strMinute = String.valueOf(minute);
        }
        return strMinute;
    }

    /**
     * 获取时间中秒格式
     * 
     * @param second
     *            int
     * @return 返回String 秒
     */
    private static String getSecond(int second) {
        String strSecond = "";
        if (second < 10) {
            strSecond = "0" + String.valueOf(second);
        } else {
            strSecond = String.valueOf(second);
        }
        return strSecond;
    }

    /**
     * 获取当前时间中的day信息
     * 
     * @param day
     *            天
     * @return 返回String day 各中文字符
     */
    private static String getWeek(int day) {
        String strDay = "";
        // Maps Calendar's DAY_OF_WEEK constants to the Chinese numeral shown after 星期, with Sunday
        // mapped to 日.
        switch (day) {
        case (java.util.Calendar.MONDAY):
            strDay = "一";
            break;
        case (java.util.Calendar.TUESDAY):
            strDay = "二";
            break;
        case (java.util.Calendar.WEDNESDAY):
            strDay = "三";
            break;
        case (java.util.Calendar.THURSDAY):
            strDay = "四";
            break;
        case (java.util.Calendar.FRIDAY):
            strDay = "五";
            break;
        case (java.util.Calendar.SATURDAY):
            strDay = "六";
            break;
        case (java.util.Calendar.SUNDAY):
            strDay = "日";
            break;
        default:
            // A value outside the seven constants yields the text "error" rather than throwing.
            strDay = "error";
            break;
        }
        return strDay;

    }

    /**
     * 无需关注返回值
     * 
     * @param cmd
     *            String
     */
    static void invokeCommand(final String cmd, final OutputStream out) {

        // The launch runs on its own thread so the caller never waits for exec or for the output
        // to be drained.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println(cmd);
                    // Runtime.exec(String) splits cmd on whitespace and starts the program
                    // directly, without a shell, so shell syntax such as pipes or redirection is
                    // not interpreted.
                    Process proc = Runtime.getRuntime().exec(cmd);
                    /*----BEGIN----处理Err流和out流----*/
                    ToolMethod.readOutputStreamThread(proc.getInputStream(), out);
                    // Error output gets its own drain thread too, because a child process can
                    // block once an undrained pipe fills; both drains write into the same out, so
                    // their chunks may interleave, and nothing waits for the process to finish.
                    ToolMethod.readOutputStreamThread(proc.getErrorStream(), out);
                    /*----END----处理Err流和out流----*/
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        thread.start();
    }

    /**
     * 
     * @param input
     *            流.
     * @param out
     *            输出结果.可为null,表示没有out流.
     */
    private static void readOutputStreamThread(final InputStream input,
            final OutputStream out) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Reads 10 bytes at a time; the loop ends when read returns -1 at end of
                    // stream.
                    byte[] bytes = new byte[10];
                    int count;
                    // With a null out the bytes are still read and discarded, so the process's
                    // stream keeps being drained.
                    while ((count = input.read(bytes)) > 0) {
                        if (out != null) {
                            out.write(bytes, 0, count);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 使当前JComboBox不能接受focus.
     * 
     * @param comboBox
     *            当前JComboBox
     */
    static void setJComboBoxFocus(JComboBox comboBox) {
        // Both flags are cleared so neither keyboard traversal nor a mouse click gives the combo
        // box focus.
        comboBox.setFocusable(false);
        comboBox.setRequestFocusEnabled(false);
    }

    /**
     * 字符填充.
     * <p>
     * 将value补齐若干个fillStr(fillStr补在尾部). 插入个数为"length-value.getBytes().length".
     * </p>
     * 
     * @param value
     *            要补齐的String.
     * @param fillStr
     *            补齐的字符串.
     * @param length
     *            要补齐到的长度.
     * @return 返回补齐后的String.
     */
    private static String fillStrCustom(String value, String fillStr, int length) {
        if (value != null) {
            // Appends fillStr once per missing byte in the default charset: value "A" with length
            // 4 gets three fillStr, giving "A   "; a value already at or past length is returned
            // unchanged.
            for (int i = value.getBytes().length; i < length; i++) {
                value += fillStr;
            }
        } else {
            for (int i = 0; i < length; i++) {
                value += fillStr;
            }
        }
        return value;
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
    static String fillBlankCustom(String value, int length) {
        return ToolMethod.fillStrCustom(value, " ", length);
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
    static void stdServicePrint(String serviceName, String serverIP, int port) {
        // Padding the name to 20 bytes lines up the IP column across services whose names are
        // shorter than that.
        System.out.println("<<连接服务>>     " + ToolMethod.fillBlankCustom(serviceName, 20)
                + " " + serverIP + ":" + port);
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
     * @param fieldIndex
     *            List list 中字段在List list中的定位.比如上面例子中,排序如果要依照于list(排序的字段)来进行,那么设置该index为
     *            2.
     */
    static void sortPlanarList(List planarList, int fieldIndex) {

        try {
            List arrayList = new ArrayList();
            for (int i = 0; i < planarList.size(); i++) {
                // Each row is wrapped in a SortItem so Collections.sort can order rows by the
                // value at fieldIndex, compared as strings in ascending order.
                arrayList.add(new SortItem(((List) planarList.get(i)),
                        fieldIndex, SortItem.SORTORDER_ASCENDING,
                        SortItem.SORTTYPE_STRING));
            }
            // Sorting finishes before planarList is cleared, so an exception here, such as a row
            // shorter than fieldIndex + 1, leaves planarList untouched.
            Collections.sort(arrayList);
            planarList.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                // The same row objects are added back; only their order within planarList changes.
                planarList.add(((SortItem) arrayList.get(i)).getSortList());
            }
            arrayList.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
