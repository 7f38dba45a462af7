/*
 * getInstance lazily builds a single frame whose content pane is a desktop pane. It opens one
 * internal frame for each browser frame the manager knows of, showing that browser's current
 * drawing in its current context and app. This happens only when the frame is first built. Later
 * calls return the same frame, so its pages show the browsers as they were at that moment.
 */
package syrilia.browser.view;

import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import syrilia.Browser;
import syrilia.browser.manager.BrowserBaseFrameManager;

/**
 * 多页展示主框：一个窗口中以内部窗口（SLightBaseFrame）展示多幅画面。内容面板是桌面面板，
 * 所以 add、remove 直接放入或移走内部窗口。
 */
public class MultiPageFrame extends JFrame {

	private static MultiPageFrame instance = null;

	private MultiPageFrame() {
		super("多页展示");
		setContentPane(new JDesktopPane());
		// Hiding the frame on close, instead of disposing it, keeps the single instance usable
		// after the user closes it.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setSize(1024, 768);
		setLocationRelativeTo(null);
		// 各浏览窗口当前的画面各以一个内部窗口并排展示
		Vector frames = BrowserBaseFrameManager.getInstance().getBaseFrames();
		// Splits 1000 pixels evenly; three browsers, for example, get 333-pixel columns. Math.max
		// avoids dividing by zero when there are no browsers.
		int width = 1000 / Math.max(1, frames.size());
		for (int i = 0; i < frames.size(); i++) {
			Browser browser = ((BrowserBaseFrame) frames.get(i)).getBrowser();
			SLightBaseFrame page = BaseFrameSharePool.newSLightBaseFrame(browser.getDrawPanel().getFileInfo(),
					browser.getContextManager().getCurrentContext().getContextName(),
					browser.getContextManager().getCurrentApp().getAppName());
			page.setBounds(i * width, 0, width, 700);
			getContentPane().add(page);
		}
	}

	/**
	 * Synchronized so that two threads cannot each build a frame.
	 */
	public static synchronized MultiPageFrame getInstance() {
		if (instance == null) {
			instance = new MultiPageFrame();
		}
		return instance;
	}
}
