package syrilia.browser.infopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserJobDriver;

/** B18: info panels a picture embeds show as live components on the browser's drawing panel. */
public class EmbeddedInfoPanelTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		Files.write(new File(dir, "fileserver/data/graph/display/sys/panels.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">"
						+ "<AnyPanel id=\"5\" apcn=\"syrilia.browser.infopanel.WeatherInfoPanel\" x=\"50\" y=\"50\" w=\"500\" h=\"300\"/>"
						+ "<AnyPanel id=\"6\" apcn=\"syrilia.browser.infopanel.TopBarPanel\" x=\"600\" y=\"50\" w=\"500\" h=\"300\"/>"
						+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		frame = BrowserJobDriver.start();
	}

	@Test
	public void showsTheEmbeddedPanels() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo("panels.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserJobDriver.idle();
		Set<String> shown = new TreeSet<String>();
		for (Component c : frame.getBrowser().getDrawPanel().getComponents()) {
			assertTrue(c.isShowing() && c.getWidth() > 400);
			shown.add(c.getClass().getSimpleName());
		}
		assertEquals(Set.of("TopBarPanel", "WeatherInfoPanel"), shown);
	}
}
