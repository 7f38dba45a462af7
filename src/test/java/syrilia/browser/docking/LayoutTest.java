/*
 * Exercises the docking layout items of the 窗口 menu on one shared browser frame. It saves the open
 * topics to a file, loads that file, applies the layout kept for the picture, and saves a default
 * layout that returns when the docking layout is built again. File choosers are answered through
 * BrowserDriver, and topics() reads back the names of the docked topic views to check each step.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.view.BaseFrame;
import support.SystemConfig;
import testsupport.BrowserDriver;

/** The docking layout saved to a file and loaded again, as the picture's and the default one. */
public class LayoutTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	/**
	 * Names of the topic views now docked in the root container, in the order it returns them.
	 */
	private static List<String> topics() {
		List<String> names = new ArrayList<String>();
		for (Object o : TopicUtil.getAllTopics(frame.getBrowser().getRootContainer()))
			names.add(((BrowserTopicView) o).getName());
		return names;
	}

	/** Takes the file the chooser proposes, in the file type it shows. */
	private static final BrowserDriver.Answer PROPOSED = d -> BrowserDriver.find(d, JFileChooser.class).get(0).approveSelection();

	@Test
	public void savesAndLoadsLayouts() throws Exception {
		// The 专题 items toggle: this click opens the bus topic, and the same click below closes it.
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		BrowserDriver.menu(frame, PROPOSED, "窗口", "保存布局");
		String picture = frame.getBrowser().getIBrowser().getFileInfo().getFileName();
		// Saved under the proposed name, the picture's file name plus .cclt in layoutfiles of the
		// working directory.
		File saved = new File(SystemConfig.getSystemWorkingDir(), "layoutfiles/" + picture + ".cclt");
		assertTrue(saved.length() > 0);

		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		assertEquals(0, topics().size());
		BrowserDriver.menu(frame, d -> {
			JFileChooser fc = BrowserDriver.find(d, JFileChooser.class).get(0);
			fc.setSelectedFile(saved);
			fc.approveSelection();
		}, "窗口", "载入布局");
		assertEquals(List.of("BUS"), topics());

		// the layout kept with the picture
		frame.getBrowser().closeAllTopics(TopicUtil.CLOSE);
		BrowserDriver.idle();
		assertEquals(0, topics().size());
		BrowserDriver.menu(frame, "窗口", "画面附加布局");
		assertEquals(List.of("BUS"), topics());

		// the default layout comes back whenever the docking layout is built
		BrowserDriver.menu(frame, "窗口", "保存为默认布局");
		frame.getBrowser().closeAllTopics(TopicUtil.CLOSE);
		// With topic mode set back to 0, opening 机组信息 builds the docking layout again, and the
		// saved default adds BUS beside UN.
		frame.getBrowser().getIBrowser().setTopicMode(0);
		BrowserDriver.menu(frame, "窗口", "专题", "机组信息");
		assertEquals(List.of("BUS", "UN"), topics());
	}

	@Test
	public void savesTheLayoutUnderAChosenFileName() throws Exception {
		String picture = frame.getBrowser().getIBrowser().getFileInfo().getFileName();
		File chosen = new File(SystemConfig.getSystemWorkingDir(), "layoutfiles/" + picture + "-own.cclt");
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		BrowserDriver.menu(frame, d -> {
			JFileChooser fc = BrowserDriver.find(d, JFileChooser.class).get(0);
			fc.setSelectedFile(chosen);
			fc.approveSelection();
		}, "窗口", "保存布局");
		// Closes the bus topic again, leaving no topics open for the next test.
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		assertTrue(chosen.length() > 0);
		// The chosen name already ends in .cclt, so the extension is not added a second time.
		assertFalse(new File(chosen.getPath() + ".cclt").exists());
	}
}
