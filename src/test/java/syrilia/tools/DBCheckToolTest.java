/*
 * Runs DBCheckTool's dbdelete and dbcheck modes against the realtime database. dbdelete reads
 * "table record" lines from a file, waits for a Y on standard input and then deletes only those
 * records. dbcheck writes the records of the named tables that appear in no picture to a log file.
 * Both mains end with System.exit and run through BayToolsTest.runExiting.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import support.DataClient;

/**
 * DBCheckTool dbdelete: after a Y, the records listed in the file ("table record" lines) are
 * removed; dbcheck: the records of the tables named are reported, here in no picture.
 */
public class DBCheckToolTest {

	@Test
	public void deleteListedRecords() throws Exception {
		File wd = testsupport.WorkDir.use();
		String db = DataClient.RTDBOpen("realtime", "scada", "psbob");
		// Two ln records are inserted so that the test can show which one the list removes and
		// which it leaves.
		DataClient.RTDBInsert(db, "ln", new Vector(Arrays.asList("501", "L1")));
		DataClient.RTDBInsert(db, "ln", new Vector(Arrays.asList("502", "L2")));
		File list = new File(wd, "temp/delete.txt");
		list.getParentFile().mkdirs();
		Files.write(list.toPath(), "ln 501\n".getBytes(StandardCharsets.UTF_8));

		InputStream in = System.in;
		// Standard input is replaced with "Y\n" to answer the tool's confirmation. The finally
		// block restores the real stream.
		System.setIn(new ByteArrayInputStream("Y\n".getBytes(StandardCharsets.US_ASCII)));
		try {
			BayToolsTest.runExiting(() -> DBCheckTool.main(new String[] { "dbdelete", list.getPath() }));
		} finally {
			System.setIn(in);
		}

		Vector id = new Vector(Arrays.asList("id"));
		// Record 501, named in the list, is gone, and record 502, not named, remains.
		assertTrue(DataClient.RTDBRead(db, "ln", id, "id", "501").isEmpty());
		assertTrue(!DataClient.RTDBRead(db, "ln", id, "id", "502").isEmpty());
	}

	@Test
	public void checkReportsTheDatabaseRecords() throws Exception {
		File wd = testsupport.WorkDir.use();
		String db = DataClient.RTDBOpen("realtime", "scada", "psbob");
		DataClient.RTDBInsert(db, "cb", new Vector(Arrays.asList("8", "CB2")));
		// The records go in as 8 then 7, and the report lists them as "cb 7" before "cb 8".
		DataClient.RTDBInsert(db, "cb", new Vector(Arrays.asList("7", "CB1")));
		File out = new File(wd, "temp/check");
		out.mkdirs();

		BayToolsTest.runExiting(() -> DBCheckTool.main(new String[] { "dbcheck", out.getPath(), "cb" }));

		// The report is written to LOG/数据库存在画面不存在.txt inside the output folder given on the
		// command line.
		List<String> none = Files.readAllLines(new File(out, "LOG/数据库存在画面不存在.txt").toPath());
		assertEquals(Arrays.asList("cb 7", "cb 8"), none);
	}
}
