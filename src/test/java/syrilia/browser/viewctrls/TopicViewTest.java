/*
 * Toggles the 母线信息 topic of the 窗口>专题 menu twice on the shared frame. The first click sets topic
 * mode 1 and docks one DockingBUSTopicView named BUS that is showing. The second click removes
 * every topic and sets the mode back to 0.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.topics.DockingBUSTopicView;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/** A topic of the 窗口>专题 menu docks beside the picture and closes again. */
public class TopicViewTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	@Test
	public void docksAndClosesTheBusTopic() throws Exception {
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		assertEquals(1, frame.getBrowser().getIBrowser().getTopicMode());
		// getAllTopics collects the topics under the browser's root container, so a size of 1
		// means exactly one docked view.
		Vector topics = TopicUtil.getAllTopics(frame.getBrowser().getRootContainer());
		assertEquals(1, topics.size());
		BrowserTopicView view = (BrowserTopicView) topics.get(0);
		assertTrue(view instanceof DockingBUSTopicView);
		assertEquals("BUS", view.getName());
		assertNotNull(view.getRootWindow());
		assertTrue(view.isShowing());

		// Running the same item again closes the topic instead of opening a second one.
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		assertEquals(0, TopicUtil.getAllTopics(frame.getBrowser().getRootContainer()).size());
		assertEquals(0, frame.getBrowser().getIBrowser().getTopicMode());
	}
}
