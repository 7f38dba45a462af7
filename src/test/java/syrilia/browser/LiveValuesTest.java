package syrilia.browser;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.Browser;
import syrilia.fig.FigDTextbox;
import syrilia.util.FileInfo;
import testsupport.BrowserJobDriver;

/** B6: a value text linked to a real-time field shows the field's value, and follows its changes. */
public class LiveValuesTest {

	/** A picture with the active power of transformer winding 1 on flat Untitled-1, and a flat 线路参数. */
	static void devicePicture() throws Exception {
		String p = new KeyID((short) 417, IDTool.getAttrID("p", "transformerwinding"), 1).getKeyID();
		BrowserOpenPictureTest.picture("dev.sys.pic.g",
				"<Text id=\"1\" x=\"100\" y=\"100\" ts=\"1号主变\" fs=\"24\"/>"
						+ "<DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + p + "\"/>"
						+ "</Layer><Layer id=\"1\" name=\"线路参数\" show=\"1\"><Text id=\"3\" x=\"100\" y=\"250\" ts=\"参数\" fs=\"24\"/>");
		ServerDb.update("INSERT INTO RTDB.TRANSFORMERWINDING (ID, NAME, P) VALUES (?, ?, ?)",
				new KeyID((short) 417, (short) 0, 1).getKeyIDLong(), "1号主变高", 123.4);
	}

	public static void open(Browser browser, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo(name));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserJobDriver.idle();
	}

	static FigDTextbox valueText(Browser browser) {
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigDTextbox)
				return (FigDTextbox) f;
		return null;
	}

	private static String waitFor(FigDTextbox text, String value) throws InterruptedException {
		for (int i = 0; i < 100 && !text.getTexts().get(0).toString().contains(value); i++)
			Thread.sleep(200);
		return text.getTexts().get(0).toString().trim();
	}

	@Test
	public void showsTheFieldsValue() throws Exception {
		Browser browser = BrowserJobDriver.start().getBrowser();
		devicePicture();
		open(browser, "dev.sys.pic.g");
		FigDTextbox text = valueText(browser);
		assertEquals("123.4", waitFor(text, "123.4"));
		ServerDb.update("UPDATE RTDB.TRANSFORMERWINDING SET P = ?", 98.7);
		assertEquals("98.7", waitFor(text, "98.7"));
	}
}
