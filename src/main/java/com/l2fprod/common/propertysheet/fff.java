/*
 * Adds the current epoch-millisecond time, autoboxed as a Long, to a list.
 */
package com.l2fprod.common.propertysheet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class fff {
	public static void main(String[] args) {
		List list = new ArrayList();
		Date date = new Date();
		list.add(date.getTime());
		
	}
	
}
