/*
 * Drives a full browser launched once for the class, and shared by every test, against pictures
 * and database rows written by the tests themselves. One test puts an alarm row for a bus into the
 * database, sends a matching AUTO_ALARM_PUSH event, then polls the draw panel until a tag figure
 * appears and locate mode turns on. Another writes a relay signal row and a picture with an
 * accident signal bound to its value key, then paints the figure until its centre turns red. The
 * last shows a sliding message and waits for it to leave the glass layer.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import context.Context;
import support.DataClient;
import support.ServerDb;
import support.midEvent.MidEventInfo;
import syrilia.App;
import syrilia.Browser;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.ui.SlipPanel;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import testsupport.BrowserDriver;
import testsupport.WorkDir;

/**
 * An alarm the alarm service pushes tags its device on the picture and locates it; an
 * accident signal on a picture shows its total-fault signal.
 */
public class AlarmPushTest {

	/** busbar section 1 */
	private static final long BUS = (410L << 48) | 1;

	/**
	 * Set once in start and used by every test, so pictures opened by one test stay in this
	 * browser for the next.
	 */
	private static Browser browser;

	@BeforeClass
	public static void start() throws Exception {
		WorkDir.use();
		// the full launcher is the one that listens for pushed alarms
		App.main(new String[] { "-console" });
		BrowserDriver.idle();
		browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();
	}

	@Test
	public void tagsAndLocatesAPushedAlarm() throws Exception {
		// BUS carries 410 in its top 16 bits and 1 in its low bits (115404740451368961), and the
		// Bus figure carries that value as its keyid.
		BrowserOpenPictureTest.picture("lines.sys.pic.g", "<Bus id=\"7\" keyid=\"" + BUS + "\" d=\"400,300 800,300\" lw=\"4\"/>");
		// The row uses the same device id, index time and alarm types as the event below; the
		// tag's tooltip can only get the fault description from this row.
		ServerDb.update("INSERT INTO IALARM.ALARM_BRIEF (ACK_STATUS, DEV_ID, FAULT_DESCR, OCCUR_TIME, ALARM_TYPE, "
				+ "ALARM_TYPE1, INDEX_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"0", BUS, "1号母线故障跳闸", "1700000000", "1", "11", "1700000000");
		LiveValuesTest.open(browser, "lines.sys.pic.g");
		// Locate is off before the push, so locate being on at the end is down to the push.
		assertFalse(browser.getDrawPanel().getGlassPanel().isUseLocate());

		AutoAlarmPushStru push = new AutoAlarmPushStru();
		push.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "AUTO_ALARM_PUSH", 1));
		push.setDev_id(BUS);
		push.setIndex_time(1700000000L);
		push.setAlarm_type(1);
		push.setAlarm_type1(11);
		DataClient.sendEvent(push);

		FigTagImage tag = null;
		// Waits up to 50 × 200 ms = 10 seconds for both a tag and locate mode; each pass keeps the
		// last tag found.
		for (int i = 0; i < 50 && (tag == null || !browser.getDrawPanel().getGlassPanel().isUseLocate()); i++) {
			Thread.sleep(200);
			for (Object g : CapacityGraphFlatManager.getAllGraph(browser.getDrawPanel()))
				if (g instanceof FigTagImage)
					tag = (FigTagImage) g;
		}
		assertNotNull(tag);
		// The tag is attached to the bus figure, whose record name is BUS in decimal.
		assertEquals(String.valueOf(BUS), tag.getMainFig().getRecordname());
		assertTrue(tag.getToolTip().contains("1号母线故障跳闸"));
		assertTrue(browser.getDrawPanel().getGlassPanel().isUseLocate());
	}

	@Test
	public void showsTheTotalFaultOfAnAccidentSignal() throws Exception {
		short table = ServerDb.tableId("relaysig");
		// The row id is the key with attribute 0, while the figure gets the key of the value
		// attribute, in string form.
		ServerDb.update("INSERT INTO RTDB.RELAYSIG (ID, NAME, VALUE) VALUES (?, ?, ?)",
				new KeyID(table, (short) 0, 1).getKeyIDLong(), "事故总", 1.0);
		String key = new KeyID(table, IDTool.getAttrID("value", "relaysig"), 1).getKeyID();
		BrowserOpenPictureTest.picture("acc.sys.pic.g", "<ACCIDENT_SIGNAL id=\"5\" x=\"100\" y=\"100\" w=\"400\" h=\"400\" "
				+ "ACCIDENT_SIGNAL_RING_LIST=\"事故总信号,总有功\" 事故总信号_ACCIDENT_SIGNAL_KEY_ID=\"" + key + "\"/>");
		LiveValuesTest.open(browser, "acc.sys.pic.g");
		FigAccidentSignalObj signal = null;
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigAccidentSignalObj)
				signal = (FigAccidentSignalObj) f;
		assertNotNull(signal);
		// Two rings, one for each comma-separated name in the ring list attribute.
		assertEquals(2, signal.getAccidentRingList().size());

		// the centre ring (事故总信号) turns red once the accident ring thread has read the signal
		BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		// The figure spans 100 to 500 on both axes, so its centre is 100 + 400 / 2 = 300; each
		// pass repaints at scale 1 for up to 10 seconds.
		int centre = 0;
		for (int i = 0; i < 50 && centre != Color.RED.getRGB(); i++) {
			Thread.sleep(200);
			Graphics2D g = image.createGraphics();
			signal.paint(g, 1f);
			g.dispose();
			centre = image.getRGB(300, 300);
		}
		assertEquals(Color.RED.getRGB(), centre);
	}

	/** A message slid in over the picture slides out after its time and leaves the picture's glass layer. */
	@Test
	public void removesASlidInMessageOnceItSlidesOut() throws Exception {
		JLabel label = new JLabel("1号母线故障跳闸");
		// invokeAndWait makes sure the label has been placed before its parent is read.
		SwingUtilities.invokeAndWait(() -> SlipPanel.getInstance().showSlipPanel(browser.getIBrowser(), label, 200));
		Container panel = label.getParent();
		assertNotNull(panel.getParent());
		// Polls for at most 10 seconds for the sliding panel to be removed from its parent.
		for (int i = 0; i < 50 && panel.getParent() != null; i++)
			Thread.sleep(200);
		assertNull(panel.getParent());
	}
}
