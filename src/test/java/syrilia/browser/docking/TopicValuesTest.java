package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.browser.view.BaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserJobDriver;

/** B15: the bus topic lists the buses of the station picture with their live voltage, opened before or over the picture. */
public class TopicValuesTest {

	/** The cell of the topic's table that holds the bus's voltage, once it shows want. */
	private static String voltage(BaseFrame frame, String want) throws Exception {
		String shown = null;
		for (int i = 0; i < 100; i++) {
			for (JTable t : BrowserJobDriver.find(frame.getBrowser().getRootContainer(), JTable.class))
				for (int c = 0; c < t.getColumnCount(); c++)
					if ("母线电压".equals(t.getColumnName(c)) && t.getRowCount() > 0)
						shown = String.valueOf(t.getValueAt(0, c));
			if (want.equals(shown))
				break;
			Thread.sleep(200);
		}
		return shown;
	}

	@Test
	public void showsAndRefreshesTheBusVoltage() throws Exception {
		File dir = testsupport.WorkDir.use();
		String bus = new KeyID((short) 410, (short) 0, 1).getKeyID();
		File pic = new File(dir, "fileserver/data/graph/display/fac/st.fac.pic.g");
		pic.getParentFile().mkdirs();
		Files.write(pic.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\">"
				+ "<Layer id=\"0\" name=\"Untitled-1\" show=\"1\"><Text id=\"1\" x=\"100\" y=\"100\" ts=\"甲站\" fs=\"24\"/>"
				+ "<Bus id=\"2\" keyid=\"" + bus + "\" d=\"100,300 600,300\" lw=\"6\"/></Layer></G>").getBytes(StandardCharsets.UTF_8));
		// the station the picture shows
		File st = new File(dir, "fileserver/filetran/adtime/display/dis/fac/st.fac.pic.g.txt");
		st.getParentFile().mkdirs();
		Files.write(st.toPath(), "7".getBytes(StandardCharsets.UTF_8));
		BaseFrame frame = BrowserJobDriver.start();

		ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, NAME, V) VALUES (?, ?, ?)", Long.parseLong(bus), "1号母线", 230.5);
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'BUS', 7, 'ST', '1号母线')", bus);
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAINFO VALUES ('BUSSTA', 'BUS_VOL', '1')");
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAITEM VALUES ('BUS_VOL', 'busbarsection', 'v', 'id', '母线电压', 'OWN')");

		BrowserJobDriver.menu(frame, "窗口", "专题", "母线信息");
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo("st.fac.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserJobDriver.idle();
		assertEquals("230.5", voltage(frame, "230.5"));
		ServerDb.update("UPDATE RTDB.BUSBARSECTION SET V = ?", 231.7);
		assertEquals("231.7", voltage(frame, "231.7"));

		// the topic closed and opened again over the open picture lists its bus
		BrowserJobDriver.menu(frame, "窗口", "专题", "母线信息");
		BrowserJobDriver.menu(frame, "窗口", "专题", "母线信息");
		ServerDb.update("UPDATE RTDB.BUSBARSECTION SET V = ?", 232.9);
		assertEquals("232.9", voltage(frame, "232.9"));
	}
}
