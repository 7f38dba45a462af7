/*
 * Combo box editor that maps byte codes to display formats: integer, float, string, binary, hex,
 * date, time, date and time, workday, year and month, hour and minute, year, date, hour, minute,
 * second, percent, and single or multiple choice menus. The choices are listed in display order,
 * not code order.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

public class TextFormatEditor extends ComboBoxPropertyEditor
{
  public TextFormatEditor()
  {
    super();
    setAvailableValues(new Object[] { 
    		new Value((byte) 4, "整型"),
    		new Value((byte) 6, "浮点型"),    		
    		new Value((byte) 10, "字符串"),
    		new Value((byte) 101, "二进制"),
    		new Value((byte) 102, "十六进制"),
    		new Value((byte) 11, "年/月/日"),    		
    		new Value((byte) 12, "时:分:秒"),    		
    		new Value((byte) 13, "年/月/日 时:分:秒"),    		
    		new Value((byte) 103, "工作日"),    		
    		new Value((byte) 104, "年/月"),    		
    		new Value((byte) 105, "时:分"),
    		new Value((byte) 106, "年份"),
    		new Value((byte) 108, "日期"),
    		new Value((byte) 109, "小时"),
    		new Value((byte) 110, "分钟"),
    		new Value((byte) 111, "秒"),
    		new Value((byte) 112, "百分比"),
    		new Value((byte) 8, "单选菜单"),
    		new Value((byte) 9, "多选菜单"),
      });
  }

}
