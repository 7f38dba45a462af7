package kd.mmi.curvechart.graphics.figure.curve;

import java.util.Date;
import java.util.Vector;

import agency.message.base.DomainManager;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

/**
 * Stand-in for the suite's curve-chart engine: which record and day a curve reads, and the points
 * the history service gives for them.
 */
public class RecordSet {

	private String id;

	private Date date;

	private final Vector<MidhsData> points = new Vector<MidhsData>();

	public void setID(String id) {
		this.id = id;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/** The valid points of the last read. */
	public Vector<MidhsData> getPoints() {
		return points;
	}

	/** Reads the record's history of its day, one point a minute; a record that is no key reads none. */
	public void read() {
		Vector<MidhsData> read = new Vector<MidhsData>();
		try {
			long start = date.getTime();
			for (Object o : MidhsService.receiveCurveData(DomainManager.getLocalDomain(), "realtime", "1",
					Long.parseLong(id.trim()), 60, start, start + 24 * 3600 * 1000L - 1, 4)) {
				if (o instanceof MidhsData && ((MidhsData) o).getValidFlag() == 0) {
					read.add((MidhsData) o);
				}
			}
		} catch (Exception e) {
			System.out.println("曲线记录 " + id + " 读取失败: " + e);
		}
		points.clear();
		points.addAll(read);
	}
}
