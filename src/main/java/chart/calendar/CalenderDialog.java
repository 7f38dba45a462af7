/*
 * Implements Calendar by showing a date dialog preset to now and returning the chosen date.
 */
package chart.calendar;

import java.util.Date;

public class CalenderDialog implements Calendar {

	public CalenderDialog(){
		
	}

	public Date getTime() {
		return support.CalenderDialog.showDateDialog(null,"时间选择",new Date(System.currentTimeMillis()),false);
	}



}
