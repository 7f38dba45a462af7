package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import scada.opers.browser.BrowserSCADAHitInfo;
import support.ServerDb;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.ScadaTokenOperEvent;
import syrilia.Browser;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigTag;
import testsupport.BrowserJobDriver;
import testsupport.WorkDir;

/** B9: a free tag the server keeps for a picture is drawn on it, and moving it asks the server to move it. */
public class FreeTagTest {

	private static void write(String path, String text) throws Exception {
		File f = new File(WorkDir.use(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void drawsAndMovesAFreeTag() throws Exception {
		// tag kind 1 is drawn with the symbol jianxiu (a red box 60 x 30)
		write("custominfo/TagInfo.properties", "1.iconName=jianxiu\n");
		write("fileserver/data/graph/element/tag/jianxiu.bzp.icn.g", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G>"
				+ "<IconSymbol w=\"60\" h=\"30\"><Layer w=\"60\" h=\"30\"><rect sta=\"0\" x=\"0\" y=\"0\" w=\"60\" h=\"30\""
				+ " lc=\"255,0,0\"/></Layer></IconSymbol></G>");
		Browser browser = BrowserJobDriver.start().getBrowser();
		// a tag on no device, at (400, 300) of the picture: positions are kept in hundredths
		ServerDb.update("INSERT INTO RTDB.TOKEN_INFO (ID, DEVICE_ID, DEVICE_POS_X, DEVICE_POS_Y, FATHER_TOKEN_ID,"
				+ " GRAPH_NAME, IF_DISPLAY, NOTE, TOKEN_ID, TOKEN_NO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new KeyID((short) 1055, (short) 0, 1).getKeyIDLong(), -1, "40000", "30000", -1, "dev.sys.pic.g", 1, "检修中", 1, 1);
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");
		FigTag tag = null;
		for (int i = 0; i < 100 && tag == null; i++) {
			for (Object f : browser.getDrawPanel().getManager().getAllFigs())
				if (f instanceof FigTag)
					tag = (FigTag) f;
			Thread.sleep(200);
		}
		assertNotNull(tag);
		assertEquals(400f, tag.getLeftTopX(), 0.5f);
		assertEquals(300f, tag.getLeftTopY(), 0.5f);

		// moving it, as the application's move operation starts it, sends the move to the server
		final List<MidEvent> sent = new ArrayList<MidEvent>();
		ScadaTokenOperEvent moves = new ScadaTokenOperEvent();
		moves.setEventInfo(new MidEventInfo(null, null, null, "SCADA_OPT_TAG_MOVE", -1));
		MidEventDispatcher.getInstance().addMidEventListener(e -> sent.add(e), moves);
		final FigTag hit = tag;
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			int x = Math.round(440 * s), y = Math.round(320 * s);
			BrowserSCADAHitInfo info = new BrowserSCADAHitInfo(hit, dp, new MouseEvent(dp, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			browser.getIBrowser().setCurrentMode(browser.getIBrowser().createMoveFreeTagMode(info, false));
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		});
		BrowserJobDriver.idle();
		assertEquals(1, sent.size());
	}
}
