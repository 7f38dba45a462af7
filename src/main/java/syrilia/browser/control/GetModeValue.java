/*
 * Looks up, for each point id, a value held against it on its owning device record in the realtime
 * database found under "ca" and "psbob", returning a table of point id to value string. Each
 * point's analog row gives its device class and object number; the class picks a branch (ln, xfmr,
 * cp, un or bus) that reads the device row, works out which column holds the point and takes the
 * matching value from the same or a linked table. Points that match nothing are left out; the
 * instance fields are working buffers overwritten on every read.
 */
package syrilia.browser.control;

import java.util.Hashtable;
import java.util.Vector;

import support.CustomUtilities;

public class GetModeValue {
	String dbid = "";
	Vector data = new Vector();
	Vector dataRecord = new Vector();
	Vector dataRecord_device = new Vector();

	public GetModeValue() {
		dbid = DataService.getDbid("ca", "psbob");
	}

	public Hashtable getModeValue(Vector pointIds) {
		Hashtable modelvalue = new Hashtable();
		for (int i = 0; i < pointIds.size(); i++) {
			String pointId = pointIds.get(i).toString();
			String analogid = "";
			String devicetype = "";
			String devicelid = "";
			Vector attr = new Vector();
			attr.clear();
			String tabale = "analog";

			attr.add("id");
			attr.add("value");
			attr.add("classid");
			attr.add("iobject");

			// Row columns follow attr order: index 2 is classid and index 3 is iobject, the object
			// number used to read the device row.
			dataRecord = CustomUtilities.RTDBRead(dbid, tabale, attr, "id", pointId);
			if (dataRecord != null && dataRecord.size() > 0) {
				Vector Record = new Vector();
				Record = (Vector) dataRecord.get(0);
				// The branches are separate ifs on one class string, so at most one applies per
				// point.
				if (Record.get(2).toString().equals("ln")) {
					String devicetabale = "";
					String ln2sid = "";

					Vector vdevicesid = new Vector();
					vdevicesid.clear();
					attr.clear();
					tabale = "ln";
					attr.add("id");
					attr.add("algip");
					attr.add("algiq");
					attr.add("algii");
					attr.add("algzp");
					attr.add("algzq");
					attr.add("zlgzi");
					attr.add("iln2");
					attr.add("zln2");
					attr.add("dtype");
					// Columns 1 to 3 and 4 to 6 are two analog triples; a first-column match reads
					// ws and any other reads rs, from the ln2 row named in column 7 or 8, so a
					// point equal to column 5 reads rs from the row in zln2. A non-numeric iobject
					// makes Integer.parseInt throw and abandons the whole call.
					dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(Record.get(3).toString()), 1);
					if (dataRecord_device != null && dataRecord_device.size() > 0) {
						Vector Record_device = new Vector();
						Record_device = (Vector) dataRecord_device.get(0);
						vdevicesid.clear();
						// pointId is a String, so a match needs the column value to be an equal
						// String.
						if (pointId.equals(Record_device.get(1)) || pointId.equals(Record_device.get(2)) || pointId.equals(Record_device.get(3))) {
							ln2sid = Record_device.get(7).toString();
							if (pointId.equals(Record_device.get(1))) {
								devicetype = "ws";
							} else {
								devicetype = "rs";
							}
							devicetabale = "ln2";
							attr.clear();
							attr.add(devicetype);
							dataRecord_device = CustomUtilities.RTDBRead(dbid, devicetabale, attr, Integer.parseInt(ln2sid), 1);
							if (dataRecord_device == null || dataRecord_device.size() <= 0) {
								// A missing ln2 row skips to the next point with no entry.
								continue;
							}
							vdevicesid = (Vector) dataRecord_device.get(0);
						}
						if (pointId.equals(Record_device.get(4)) || pointId.equals(Record_device.get(5)) || pointId.equals(Record_device.get(6))) {
							ln2sid = Record_device.get(8).toString();
							if (pointId.equals(Record_device.get(4))) {
								devicetype = "ws";
							} else {
								devicetype = "rs";
							}
							devicetabale = "ln2";
							attr.clear();
							attr.add(devicetype);
							dataRecord_device = CustomUtilities.RTDBRead(dbid, devicetabale, attr, Integer.parseInt(ln2sid), 1);
							if (dataRecord_device == null || dataRecord_device.size() <= 0) {
								continue;
							}
							vdevicesid = (Vector) dataRecord_device.get(0);
						}
						if (vdevicesid.size() > 0) {
							modelvalue.put(pointId, vdevicesid.get(0).toString());
						}
					}
				}
				// The winding letter comes from which triple holds the point, later triples
				// overriding earlier, and is appended to the xfmr id to key the xf row, so id 123
				// with the point in columns 4 to 6 reads xf row "123m".
				if (Record.get(2).toString().equals("xfmr")) {
					tabale = "xfmr";
					String plorh = "";
					String xf2id = "";
					int s = 0;
					Vector vdevicesid = new Vector();
					attr.clear();
					attr.add("id");
					attr.add("algph");
					attr.add("algqh");
					attr.add("algih");
					attr.add("algpm");
					attr.add("algqm");
					attr.add("algim");
					attr.add("algpl");
					attr.add("algql");
					attr.add("algil");
					dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(Record.get(3).toString()), 1);
					if (dataRecord_device != null && dataRecord_device.size() > 0) {
						Vector Record_device = new Vector();
						Record_device = (Vector) dataRecord_device.get(0);
						if (pointId.equals(Record_device.get(1)) || pointId.equals(Record_device.get(2)) || pointId.equals(Record_device.get(3))) {
							plorh = "h";
						}
						if (pointId.equals(Record_device.get(4)) || pointId.equals(Record_device.get(5)) || pointId.equals(Record_device.get(6))) {
							plorh = "m";
						}
						if (pointId.equals(Record_device.get(7)) || pointId.equals(Record_device.get(8)) || pointId.equals(Record_device.get(9))) {
							plorh = "l";
						}
						vdevicesid.clear();

						attr.clear();
						tabale = "xf";
						attr.add("id");
						attr.add("ialgip");
						attr.add("ialgiq");
						attr.add("ialgii");
						attr.add("ialgzp");
						attr.add("ialgzq");
						attr.add("ialgzi");
						attr.add("ixf2");
						attr.add("zxf2");
						String id = "id";
						String xfid = Record_device.get(0).toString() + plorh;
						dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, id, xfid);
						if (dataRecord_device != null && dataRecord_device.size() > 0) {
							Vector Record_device1 = new Vector();
							Record_device1 = (Vector) dataRecord_device.get(0);
							// The analog's object number found in the xf triples picks xf2 row
							// ixf2 or zxf2; s records whether xfmr column 3 sits at xf index 1 or
							// 4 (s=1) or at 2 or 5 (s=2).
							if (Record.get(3).equals(Record_device1.get(1)) || Record.get(3).equals(Record_device1.get(2)) || Record.get(3).equals(Record_device1.get(3))) {
								xf2id = Record_device1.get(7).toString();
							}
							if (Record.get(3).equals(Record_device1.get(4)) || Record.get(3).equals(Record_device1.get(5)) || Record.get(3).equals(Record_device1.get(6))) {
								xf2id = Record_device1.get(8).toString();
							}
							for (int j = 0; j < Record_device1.size(); j++) {
								if (Record_device1.get(j).equals(Record_device.get(3))) {
									if (j == 1 || j == 4) {
										s = 1;
									}
									if (j == 2 || j == 5) {
										s = 2;
									}
								}
							}
						}
						attr.clear();
						tabale = "xf2";
						attr.add("ws");
						attr.add("rs");
						// With no xf match xf2id stays empty and nothing is stored for the point.
						if (!"".equals(xf2id)) {
							dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(xf2id), 1);
							if (dataRecord_device != null && dataRecord_device.size() > 0) {
								Vector Record_device1 = new Vector();
								Record_device1 = (Vector) dataRecord_device.get(0);
								if (Record_device1.size() > 0) {
									// An s of 1 takes ws; 2 and the default 0 both take rs.
									if (s == 1) {
										modelvalue.put(pointId, Record_device1.get(0).toString());
									} else {
										modelvalue.put(pointId, Record_device1.get(1).toString());
									}
								}
							}
						}
					}
				}
				if (Record.get(2).toString().equals("cp")) {
					tabale = "cp";
					Vector vdevicesid = new Vector();
					attr.clear();
					attr.add("analogq");
					attr.add("rs");
					vdevicesid.clear();
					dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(Record.get(3).toString()), 1);
					if (dataRecord_device != null && dataRecord_device.size() > 0) {
						vdevicesid = (Vector) dataRecord_device.get(0);
						// Only the analogq column is checked, so the rs value is stored only for
						// that point.
						if (vdevicesid.size() > 0 && vdevicesid.get(0).equals(pointId)) {
							modelvalue.put(pointId, vdevicesid.get(1).toString());
						}
					}
				}
				if (Record.get(2).toString().equals("un")) {
					tabale = "un";
					Vector vdevicesid = new Vector();
					attr.clear();
					attr.add("id");
					attr.add("analogp");
					attr.add("analogq");
					attr.add("analogi");
					attr.add("ws");
					attr.add("rs");
					vdevicesid.clear();
					dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(Record.get(3).toString()), 1);
					if (dataRecord_device != null && dataRecord_device.size() > 0) {
						vdevicesid = (Vector) dataRecord_device.get(0);
						if (vdevicesid.size() > 0) {
							// analogp maps to ws and analogq to rs; a point matching analogi gets
							// no entry.
							if (vdevicesid.get(1).equals(pointId)) {
								modelvalue.put(pointId, vdevicesid.get(4).toString());
							}
							if (vdevicesid.get(2).equals(pointId)) {
								modelvalue.put(pointId, vdevicesid.get(5).toString());
							}
						}
					}
				}

				if (Record.get(2).toString().equals("bus")) {
					tabale = "bus";
					Vector vdevicesid = new Vector();
					attr.clear();
					attr.add("id");
					attr.add("analogv");
					attr.add("v");
					vdevicesid.clear();
					dataRecord_device = CustomUtilities.RTDBRead(dbid, tabale, attr, Integer.parseInt(Record.get(3).toString()), 1);
					if (dataRecord_device != null && dataRecord_device.size() > 0) {
						vdevicesid = (Vector) dataRecord_device.get(0);
						if (vdevicesid.size() > 0) {
							// A bus point gets the v column when it matches analogv.
							if (vdevicesid.get(1).equals(pointId)) {
								modelvalue.put(pointId, vdevicesid.get(2).toString());
							}
						}
					}
				}

			}
		}

		return modelvalue;

	}
}
