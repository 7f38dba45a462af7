package kd.mmi.curvechart.graphics.figure.curve;

import java.util.Date;

/**
 * Stand-in for the suite's curve-chart engine: which record and day a curve reads.
 */
public class RecordSet {

	private String id;

	private Date date;

	public void setID(String id) {
		this.id = id;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
