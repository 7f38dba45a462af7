package kd.mmi.curvechart.graphics.figure.curve;

/**
 * Stand-in for the suite's curve-chart engine: the data model of a curve.
 */
public class CurveModel {

	private final RecordSet recordSet = new RecordSet();

	public RecordSet getRecordSet() {
		return recordSet;
	}
}
