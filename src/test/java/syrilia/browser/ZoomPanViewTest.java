package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.App;
import syrilia.Browser;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.WorkDir;

/** Zoom in and out, drag the picture, navigation window, magnifier and full screen. */
public class ZoomPanViewTest {

	private static void run(BrowserMenuBar bar, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent(item)).doClick(0));
		BrowserDriver.idle();
	}

	private static void mouse(DrawPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
				false, MouseEvent.BUTTON1));
	}

	@Test
	public void zoomsPansAndShowsTheViewAids() throws Exception {
		WorkDir.use();
		// the full launcher, whose look and feel draws the frames' title bars
		App.main(new String[] { "-console" });
		BrowserDriver.idle();
		BaseFrame frame = (BaseFrame) BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		Browser browser = frame.getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		float start = browser.getApplicationProperty().getScreenScale();
		run(bar, "放大");
		run(bar, "放大");
		float zoomed = browser.getApplicationProperty().getScreenScale();
		assertTrue(zoomed > start);
		run(bar, "缩小");
		assertTrue(browser.getApplicationProperty().getScreenScale() < zoomed);
		for (int i = 0; i < 8; i++)
			run(bar, "放大");

		// in drag mode a left drag moves the view
		run(bar, "拖动");
		Point before = browser.getDrawScrollPane().getViewport().getViewPosition();
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			mouse(dp, MouseEvent.MOUSE_PRESSED, 600, 500);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, 500, 420);
			mouse(dp, MouseEvent.MOUSE_RELEASED, 500, 420);
		});
		BrowserDriver.idle();
		assertNotEquals(before, browser.getDrawScrollPane().getViewport().getViewPosition());

		run(bar, "导航窗口");
		assertTrue(browser.navigationFrame.isVisible());
		run(bar, "放大镜");
		assertNotNull(browser.getBrowserMagnifierPanel());
		// 全屏: no title bar of the window system nor of the look and feel; again: back
		run(bar, "全屏");
		assertTrue(frame.isUndecorated());
		assertEquals(JRootPane.NONE, frame.getRootPane().getWindowDecorationStyle());
		run(bar, "全屏");
		assertTrue(!frame.isUndecorated() || frame.getRootPane().getWindowDecorationStyle() != JRootPane.NONE);
		run(bar, "复位画面");
		assertEquals(1f, browser.getApplicationProperty().getScreenScale(), 1e-4);

		// 全屏切换 (the maximized style) fits the picture to the screen, also where the settings fix the display factor at 1
		ToolTipShowProperty.getInstance().setAutoDispZoomFactor(false);
		run(bar, "全屏切换");
		assertTrue(frame.isUndecorated());
		float fit = Math.min(browser.getDrawScrollPane().getWidth() / browser.getDrawPanel().getManager().getLayManager().getCurrentLayWidth(),
				browser.getDrawScrollPane().getHeight() / browser.getDrawPanel().getManager().getLayManager().getCurrentLayHeight());
		assertEquals(fit, browser.getApplicationProperty().getScreenScale(), 1e-4);
	}
}
