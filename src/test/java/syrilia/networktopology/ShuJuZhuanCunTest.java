/*
 * Checks the copying between the TMR and EMS tables through the server database. The first test
 * puts one station into TMRUSR_BASE.ZST, runs the main method and expects exactly one row in the
 * EMS station table, with the code inserted as hzdl-s-ABC read back as dABC and the id shown. The
 * second builds an EMS station with one RTU and two meters of one point each, copies it with
 * xinxiluru_EMS, and checks the meter and point numbers written to the TMR point table. Only the
 * second test deletes its rows afterwards.
 */
package syrilia.networktopology;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import support.DataClient;
import support.ServerDb;

/** ShuJuZhuanCun: a station of the TMR tables is copied into the EMS tables, its id starting the empty table. */
public class ShuJuZhuanCunTest {

	@Test
	public void copiesTmrStationsIntoEms() throws Exception {
		testsupport.WorkDir.use();
		ServerDb.update("insert into TMRUSR_BASE.ZST(ST_CODE,DESCR,NO_ERTUS,SEQ_NO,ST_TYPE,ST_TYPE_NUM,KV_LEVEL,"
				+ "SCADA_CODE,SCADA_ID) values (?,?,?,?,?,?,?,?,?)",
				"hzdl-s-ABC", "甲站", "1", "1", "变电站", "1", "220", "s1", 11);

		ShuJuZhuanCun.main(new String[0]);

		Vector rows = DataClient.RDBCommand("select id, st_code, descr from ems.ems.zst");
		// The whole result is compared as text, so any other row already in the table makes it
		// fail.
		assertEquals("[[3236962232172544001, dABC, 甲站]]", rows.toString());
	}

	@Test
	public void numbersEachMetersPointsAfterThePreviousMeters() throws Exception {
		testsupport.WorkDir.use();
		try {
			// TMR already holds a station, an RTU and its port; EMS a station with one RTU, two meters, a point each
			ServerDb.update("insert into TMRUSR_BASE.ZST(ID,SEQ_NO,DESCR) values (?,?,?)", 1, "1", "丙站");
			ServerDb.update("insert into TMRUSR_BASE.ZERTU(ID,ERTU_NO,ERTU_CODE) values (?,?,?)", 1, "1", "hzdl-s-C1");
			ServerDb.update("insert into TMRUSR_BASE.ZNETPORT(ERTU_NO,NET_CH_NO,NETPORT_CODE) values (?,?,?)", "1", "1", "net_001");
			ServerDb.update("insert into EMS.ZST(ID,ST_CODE,DESCR,NO_ERTUS,SEQ_NO,DV_DESCR,DV_CODE,KV_CODE,SCADA_CODE,SCADA_ID)"
					+ " values (?,?,?,?,?,?,?,?,?,?)", 3236962232172544100L, "B", "乙站", "1", "1", "变电站", "1", "220", "s2", 12);
			ServerDb.update("insert into EMS.ZERTU(ID,ERTU_CODE,ST_CODE,DESCR,ERTU_NO,OP_STATUS,MASTER_COMM_MODE,STANDBY_COMM_MODE,"
					+ "COMM_STATUS,PROTOCOL,DLDS,TASK_NO,YCDS,IP_ADDRESS,IP_PORT,ERTU_ADDR,MASTER_PH_NO,STANDBY_PH_NO)"
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 20, "B1", "B", "乙站终端", "7", "1", "1", "2", "1", "3",
					"8", "1", "1", "127.0.0.1", "2404", "5", "", "");
			for (int k = 1; k <= 2; k++) {
				ServerDb.update("insert into EMS.ZMETER(ID,ERTU_CODE,METER_CODE,DESCR,METER_NO,ERTU_NO,CTBB,PTBB,SCALE)"
						+ " values (?,?,?,?,?,?,?,?,?)", 30 + k, "B1", "M" + k, "表" + k, "" + k, "7", "1", "1", "1");
				ServerDb.update("insert into EMS.ZPCOUNT1(ID,PCOUNT_CODE,DESCR,ERTU_NO,POINT_NO,METER_NO,CTBB,PTBB,SCALE)"
						+ " values (?,?,?,?,?,?,?,?,?)", 40 + k, "P" + k, "电量" + k, "7", "" + k, "" + k, "1", "1", "1");
			}

			// The station is given by the id of the EMS station inserted above, as a string.
			new ShuJuZhuanCun().xinxiluru_EMS("3236962232172544100");

			// four points for each meter: the second meter's first point is 5
			assertEquals("[[1, 1], [2, 5]]",
					ServerDb.query("select meter_no, point_no from TMRUSR_BASE.ZPCOUNT1 order by id").toString());
		} finally {
			// Runs even when the copy or the check fails, emptying all nine tables of both
			// schemas, including the TMR meter and point rows the copy wrote.
			for (String t : new String[] { "EMS.ZST", "EMS.ZERTU", "EMS.ZMETER", "EMS.ZPCOUNT1", "TMRUSR_BASE.ZST",
					"TMRUSR_BASE.ZERTU", "TMRUSR_BASE.ZNETPORT", "TMRUSR_BASE.ZMETER", "TMRUSR_BASE.ZPCOUNT1" })
				ServerDb.update("delete from " + t);
		}
	}
}
