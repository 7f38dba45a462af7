/*
 * Reads station, transformer, bus, unit and AVC records through TopicUtil and prints SQL insert
 * statements for the visualization metadata and category tables to standard output. Each import
 * method walks a list of area codes, fetches the stations of each area with getSTInfoInDV, filters
 * them by station type with isPWRST or isTRMST, and then queries child records for each station.
 * Rows come back as Vectors whose elements follow the order of the requested columns, so index 0
 * is always the id. main runs only importXFInformation, and no import method calls insertRec, so
 * statements are printed rather than executed.
 */
package syrilia.browser.docking.data;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import syrilia.browser.docking.topics.TopicUtil;

import support.DataClient;

/**
 * 该类提供获得各种RTDB 表数据到DB 表的方法 
 *
 */
public class DockingDBDataTool {
	public static void main(String[] args) {
		try {
			importXFInformation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Default area code used by the two TRMST methods.
	 */
	static String sdvId = "500kV";

	public static void importXFInformation() {
		// Each entry is passed to getSTInfoInDV as the area id whose stations are listed.
		String[] vLevels = { "qz", "sm", "ss", "xm" };
		for (int i = 0; i < vLevels.length; i++) {
			Vector v = getSTInfoInDV(vLevels[i]);
			for (int j = 0; j < v.size(); j++) {
				String stId = ((Vector) v.get(j)).get(0).toString();
				// Requests the id, descr and algph columns of transformers linked to this station;
				// they are read back below by index 0, 1 and 2.
				Vector xfData = TopicUtil.getOoData(new String[] { "id",
						"descr", "algph" }, "xfmr", "st", "id", stId);
				for (int k = 0; k < xfData.size(); k++) {
					String xfId = ((Vector) xfData.get(k)).get(0).toString();
					String xfDescr = ((Vector) xfData.get(k)).get(1).toString();
					String algph = ((Vector) xfData.get(k)).get(2).toString();
					// In a MessageFormat pattern a doubled single quote yields one literal quote,
					// so every argument lands inside SQL quotes; for example xfId "T1" and algph
					// "A" give values('T1', 'XF_LOADRATE', 'A', '').
					String sql1 = "insert into sysconfig.VISUALIZATION_ELEM_METASRC values(''{0}'', ''{1}'', ''{2}'', ''{3}'');";
					// Two rows are printed per transformer, a load-rate one and a full-quota one,
					// both pointing at the same algph value.
					String xfLoadRateSql = MessageFormat.format(sql1,
							new String[] { xfId, "XF_LOADRATE", algph, "" });
					System.out.println(xfLoadRateSql);
					String xfFulQuotaSql = MessageFormat.format(sql1,
							new String[] { xfId, "XF_FULQUOTA", algph, "" });
					System.out.println(xfFulQuotaSql);
				}
			}
		}
	}

	public static void importBUSINformation() {
		String[] vLevels = { "500kV" };
		for (int i = 0; i < vLevels.length; i++) {
			Vector v = getSTInfoInDV(vLevels[i]);
			for (int i1 = 0; i1 < v.size(); i1++) {
				String stId = ((Vector) v.get(i1)).get(0).toString();
				// Buses of every kv level of the station arrive in one flat list.
				Vector busesData = getBusInfoInST(stId);
				for (int i2 = 0; i2 < busesData.size(); i2++) {
					String busId = ((Vector) busesData.get(i2)).get(0)
							.toString();
					String busDescr = (((Vector) busesData.get(i2)).get(1)
							.toString());
					String busAnalogV = (((Vector) busesData.get(i2)).get(2)
							.toString());
					String sql = "insert into sysconfig.VISUALIZATION_ELEM_METASRC values(''{0}'', ''{1}'', ''{2}'', ''{3}'');";
					System.out.println(MessageFormat.format(sql, new String[] {
							busId, "BUS_VOL", busAnalogV, "" }));
				}
			}
		}
	}

	public static void importUNInformationInDv() {
		String[] vLevels = { "fj" };
		for (int i = 0; i < vLevels.length; i++) {
			Vector v = getSTInfoInDV(vLevels[i]);
			for (int i1 = 0; i1 < v.size(); i1++) {
				String stId = ((Vector) v.get(i1)).get(0).toString();
				String abb = (((Vector) v.get(i1)).get(1).toString());
				// The dtype column is parsed as an int; a non-numeric value throws
				// NumberFormatException, which nothing here catches, so the whole run stops.
				int type = Integer.parseInt(((Vector) v.get(i1)).get(2)
						.toString());
				String stDescr = (((Vector) v.get(i1)).get(3).toString());
				// Only station types 1 and 2 pass; all others are skipped before any kv lookup.
				if (!isPWRST(type)) {
					continue;
				}
				Vector kvs = TopicUtil.getOoData(new String[] { "id" },
						"kv", "st", "id", stId);
				for (int i2 = 0; i2 < kvs.size(); i2++) {
					String kvId = ((Vector) kvs.get(i2)).get(0).toString();
					Vector uns = TopicUtil.getOoData(new String[] {
							"id", "descr", "analogp", "analogq" }, "un",
							"kv", "id", kvId);
					for (int i3 = 0; i3 < uns.size(); i3++) {
						String unId = ((Vector) uns.get(i3)).get(0)
								.toString();
						String unDescr = ((Vector) uns.get(i3)).get(1)
								.toString();
						String analogP = ((Vector) uns.get(i3)).get(2)
								.toString();
						String analogQ = ((Vector) uns.get(i3)).get(3)
								.toString();
						String sqlTemp = "insert into sysconfig.VISUALIZATION_ELEM_METASRC values(''{0}'', ''{1}'', ''{2}'', ''{3}'');";

						Vector unDatas = TopicUtil
								.getUNAGCDatagetOoData(new String[] {
										"id", "descr" }, "unitstatus",
										"unit", "id", unId);
						for (int i4 = 0; i4 < unDatas.size(); i4++) {
							String unAGCId = ((Vector) unDatas
									.get(i4)).get(0).toString();
							String unAGCDescr = ((Vector) unDatas
									.get(i4)).get(1).toString();
							// Requires "agc" after the first character: "u1agc" gives index 2 and
							// is printed, while "agc1" gives index 0 and is skipped.
							if (unAGCId.indexOf("agc") > 0) {
								String sql = MessageFormat.format(sqlTemp,
										new String[] { unId, "UN_AGC",
												unAGCId, unAGCDescr });
								System.out.println(sql);
							}
						}
					}
				}

			}
		}
	}

	public static void importPWRSTInformationInDV() {
		String[] vLevels = { "fj" };
		for (int i = 0; i < vLevels.length; i++) {
			Vector v = getSTInfoInDV(vLevels[i]);
			for (int i1 = 0; i1 < v.size(); i1++) {
				String stId = ((Vector) v.get(i1)).get(0).toString();
				String abb = (((Vector) v.get(i1)).get(1).toString());
				int type = Integer.parseInt(((Vector) v.get(i1)).get(2).toString()); //取得各个发电厂的类型
				String stDescr = (((Vector) v.get(i1)).get(3).toString());
				if (!isPWRST(type)) {
					continue;
				}
				String sql1 = "insert into sysconfig.VISUALIZATION_ELEM_CATEGORY values(''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{4}'');";
				// A category row holds the station id, the PWRST tag, the area code, the literal
				// DV and the station description.
				sql1 = MessageFormat.format(sql1, new String[] { stId, "PWRST", vLevels[i], "DV", stDescr });
				System.out.println(sql1);
			}
		}
	}

	public static void importPWRDVSTAInfo() {
		Vector v = getSTInfoInDV("fj");
		// Maps each station id to column 2 of the avcst table.
		HashMap avcInfoMap = getAVCInfo("avcst");//取得各个站的ID以及对应的PWRST_AVC;
		for (int i1 = 0; i1 < v.size(); i1++) {
			String stId = ((Vector) v.get(i1)).get(0).toString();
			String abb = (((Vector) v.get(i1)).get(1).toString());
			int type = Integer.parseInt(((Vector) v.get(i1)).get(2).toString());
			String stDescr = (((Vector) v.get(i1)).get(3).toString());
			if (!isPWRST(type)) {
				continue;
			}
			String sqlTemp = "insert into sysconfig.VISUALIZATION_ELEM_METASRC values(''{0}'', ''{1}'', ''{2}'', ''{3}'');";

			// Stations absent from the map, or whose value is the text "null", are skipped.
			if (avcInfoMap.get(stId) != null&&!(((String) avcInfoMap.get(stId)).equals("null"))) {
				MessageFormat.format(sqlTemp, new String[] {
						stId,  "PWRST_AVC" ,(String)(avcInfoMap.get(stId)), ""});
			}
		}
	}

	public static void importTRMSTInformationInDV() {
		String dv = sdvId;
		Vector v = getSTInfoInDV(dv);
		for (int i1 = 0; i1 < v.size(); i1++) {
			String stId = ((Vector) v.get(i1)).get(0).toString();
			String abb = (((Vector) v.get(i1)).get(1).toString());
			int type = Integer.parseInt(((Vector) v.get(i1)).get(2).toString());
			String stDescr = (((Vector) v.get(i1)).get(3).toString());
			if (!isTRMST(type)) {
				continue;
			}
			String sql1 = "insert into sysconfig.VISUALIZATION_ELEM_CATEGORY values(''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{4}'');";
			sql1 = MessageFormat.format(sql1, new String[] { stId, "TRMST",
					dv, "DV", stDescr});
			System.out.println(sql1);
		}
	}

	public static void importTRMDVSTAInfo() {
		Vector v = getSTInfoInDV(sdvId);
		for (int i1 = 0; i1 < v.size(); i1++) {
			String stId = ((Vector) v.get(i1)).get(0).toString();
			String abb = (((Vector) v.get(i1)).get(1).toString());
			int type = Integer.parseInt(((Vector) v.get(i1)).get(2).toString());
			String stDescr = (((Vector) v.get(i1)).get(3).toString());
			if (!isTRMST(type)) {
				continue;
			}
			String pwr = "TRMST_PSUM";
			String qVar = "TRMST_QSUM";
			String sql = "insert into sysconfig.VISUALIZATION_ELEM_METASRC values(''{0}'', ''{1}'', ''{2}'', ''{3}'');";
			// Point names are the station abbreviation plus a fixed suffix; for example abb "ab"
			// gives "abygzjP" for active power and "abwgzjQ" for reactive power.
			String stPwr = abb + "ygzjP";
			stPwr = MessageFormat.format(sql, new String[] { stId, pwr, stPwr,
					"" });

			System.out.println(stPwr);

			String stVArp = abb + "wgzjQ";
			stVArp = MessageFormat.format(sql, new String[] { stId, qVar, stVArp,
					"" });
			System.out.println(stVArp);

		}
	}

	/**
	 * True only for type 8.
	 */
	public static boolean isTRMST(int type) {
		if (type == 8) {
			return true;
		}
		return false;
	}

	/**
	 * True only for types 1 and 2.
	 */
	public static boolean isPWRST(int type) {
		if ((type == 1) || (type == 2)) {
			return true;
		}
		return false;
	}

	/**
	 * Callers read the columns by position: 0 id, 1 abb, 2 dtype, 3 descr.
	 */
	public static Vector getSTInfoInDV(String dv) {
		Vector v = TopicUtil.getOoData(new String[] { "id", "abb", "dtype", "descr" },
				"st", "dv", "id", dv);
		return v;
	}

	public static Vector getBusInfoInST(String stId) {
		// Concatenates the bus rows of every kv level of the station, giving an empty Vector when
		// the station has no kv or no buses.
		Vector result = new Vector();
		Vector kvVector = TopicUtil.getOoData(new String[] { "id", }, "kv",
				"st", "id", stId);
		for (int j = 0; j < kvVector.size(); j++) {
			Vector busVector = TopicUtil.getOoData(new String[] { "id",
					"descr", "analogv" }, "bus", "kv", "id", ((Vector) kvVector
					.get(j)).get(0));
			if (busVector.size() > 0) {
				result.addAll(busVector);
			}
		}
		return result;
	}

	/**
	 * Expects at least three columns per row; a later row with the same station id overwrites the
	 * earlier one, and each row is echoed to standard output.
	 */
	public static HashMap getAVCInfo(String table) {
		HashMap result = new HashMap();
		Vector v = TopicUtil.getAllData(table);
		for (int j = 0; j < v.size(); j++) {
			String stId = ((Vector) v.get(j)).get(0).toString();
			String stDescr = (((Vector) v.get(j)).get(1).toString());
			String avcCurve = (((Vector) v.get(j)).get(2).toString());
			result.put(stId, avcCurve);
			System.out.println(stId + " " + avcCurve);
		}
		return result;
	}

	/**
	 * Failures are printed and swallowed, so the caller cannot tell whether the statement ran.
	 */
	public static void insertRec(String sql) {
		try {
			DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
