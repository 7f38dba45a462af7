/*
 * Decorator that prints each incoming List to standard error, then forwards the same List to the
 * wrapped DataReceiver.
 */
package chart.view;

import java.util.List;

public class DebugDataReceiver implements DataReceiver {

	private DataReceiver dataReceiver = null;
	
	public DebugDataReceiver(DataReceiver dataReceiver) {
		this.dataReceiver = dataReceiver;
	}

	public void setData(List data) {
		debug(data);
		this.dataReceiver.setData(data);
	}

	private void debug(List data) {
		System.err.println("数据接收者获得的数据为 = " + data);
	}

}
