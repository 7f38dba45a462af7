/*
 * Accepts an untyped List of data pushed to a receiver.
 */
package chart.view;

import java.util.List;

public interface DataReceiver {
	void setData(List data);
}
