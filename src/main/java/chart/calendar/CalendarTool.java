/*
 * Builds the date-input Calendar by reflectively instantiating CalenderDialog with its no-argument
 * constructor. Any failure is printed and yields null.
 */
package chart.calendar;

/**
 * <p>Description: 负责产生日期输入框的类</p>
 */
public class CalendarTool {
	private static final String CALCLASSNAME = "chart.calendar.CalenderDialog";

	/**
	 * 根据指定的实现类构造一个 Calendar 对象
	 */
	public static Calendar getCalendar( ){
		Calendar cal = null;
		try {
			cal = (Calendar)Class.forName(CALCLASSNAME).newInstance();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal;
	}
	
}
