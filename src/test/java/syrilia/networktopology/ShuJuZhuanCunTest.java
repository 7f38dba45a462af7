/*
 * Inserts one TMR station row, runs ShuJuZhuanCun's main, and checks the single row written to
 * ems.ems.zst.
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
		// The station code hzdl-s-ABC is stored as dABC, and the description is carried over
		// unchanged.
		assertEquals("[[3236962232172544001, dABC, 甲站]]", rows.toString());
	}
}
