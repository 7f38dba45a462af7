package chart.calendar;

import java.util.Date;

/**
 * <p>Title: Calendar is used for getting a date input by user </p>
 * <p>Description: you can implements this interface to get different date input-dialog</p>
 */
public interface Calendar {
	
	/**
	 * get a date input by user
	 */
	public Date getTime();

}
