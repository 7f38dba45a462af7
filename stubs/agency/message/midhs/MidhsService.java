package agency.message.midhs;

import java.sql.SQLException;
import java.util.Vector;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import support.ServerDb;

/**
 * Stand-in for the history service: curves sampled from the stored history, table
 * HISDB.MIDHS_SAMPLE (key_id, curve_type, sample_time in ms, value, quality).
 */
public class MidhsService {

	private MidhsService() {
	}

	/**
	 * The curve of a key from start to end, one point every interval seconds: the last stored
	 * sample at or before that time (valid flag 0), or an invalid point (flag 1) when there is none.
	 * The vector starts with two entries that are not points: the key and the number of points.
	 */
	public static Vector receiveCurveData(String domainName, String contextName, String curveType, long keyId,
			int interval, long start, long end, int sampleType) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyFaultException {
		Vector<Vector<DataUnit>> rows;
		try {
			rows = ServerDb.query("SELECT SAMPLE_TIME, VALUE, QUALITY FROM HISDB.MIDHS_SAMPLE WHERE KEY_ID = ?"
					+ " AND CURVE_TYPE = ? AND SAMPLE_TIME <= ? ORDER BY SAMPLE_TIME", keyId, curveType, end);
		} catch (SQLException e) {
			throw new ServiceConnectionException(e.getMessage(), e);
		}
		Vector points = new Vector();
		long step = Math.max(interval, 1) * 1000L;
		int next = 0;
		Vector<DataUnit> last = null;
		for (long t = start; t <= end; t += step) {
			while (next < rows.size() && rows.get(next).get(0).getLongData() <= t) {
				last = rows.get(next++);
			}
			points.add(last == null ? new MidhsData(t, 0f, 1, 0) : new MidhsData(t, (float) last.get(1)
					.getDoubleData(), 0, (int) last.get(2).getLongData()));
		}
		points.add(0, Integer.valueOf(points.size()));
		points.add(0, Long.valueOf(keyId));
		return points;
	}
}
