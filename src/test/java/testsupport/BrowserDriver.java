/*
 * Static helpers for driving the picture browser in tests. start brings the browser up and returns
 * its top window. item walks the menu bar by a path of texts, and the two menu forms run that item
 * either waited for or queued while answer handles its modal dialogs. idle drains the event queue
 * between steps, and find collects components of one type.
 */
package testsupport;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import syrilia.PictureBrowser;
import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;

/**
 * Test driver of the picture browser: starts it as its main does, runs the items of the menu bar
 * built from the menu file, and answers the dialogs an item opens.
 */
public final class BrowserDriver {

	private BrowserDriver() {
	}

	/** Starts the browser inside the console (its services and sign-in) on a fresh working folder and returns its window. */
	public static BaseFrame start() throws Exception {
		WorkDir.use();
		PictureBrowserConsoleSupport.initServices();
		PictureBrowserConsoleSupport.doLogin();
		PictureBrowser.main(new String[0]);
		idle();
		return (BaseFrame) BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
	}

	/** Lets the event thread run what is queued. */
	public static void idle() throws Exception {
		// Three rounds of an empty invokeAndWait and a 100 ms pause also let tasks run that were
		// queued by other queued tasks.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> {
			});
			Thread.sleep(100);
		}
	}

	/** The item of the browser's menu bar (the menu file's menus) at that path of texts. */
	public static AbstractButton item(BaseFrame frame, String... path) {
		JMenuBar bar = frame.getBrowser().getJMenuBar();
		AbstractButton c = null;
		// If two top-level menus share the first text, the last one wins. Each later text is
		// matched among the current menu's components, so every text but the last must name a
		// JMenu.
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals(path[0]))
				c = bar.getMenu(i);
		for (int n = 1; n < path.length && c != null; n++) {
			JMenu menu = (JMenu) c;
			c = null;
			for (Component m : menu.getMenuComponents())
				if (m instanceof AbstractButton && path[n].equals(((AbstractButton) m).getText()))
					c = (AbstractButton) m;
		}
		if (c == null)
			throw new AssertionError("no menu item " + String.join(">", path));
		return c;
	}

	/** Runs a menu item, as a click on it does, and waits for what it queued. */
	public static void menu(BaseFrame frame, String... path) throws Exception {
		AbstractButton item = item(frame, path);
		// doClick(0) presses without a visual delay, and invokeAndWait returns once the item's
		// action has run.
		SwingUtilities.invokeAndWait(() -> item.doClick(0));
		idle();
	}

	public interface Answer {
		/** Acts on the newest showing dialog, on the event thread; called again while dialogs show. */
		void to(JDialog dialog) throws Exception;
	}

	/** Runs a menu item that opens modal dialogs; answer is called on each dialog that shows. */
	public static void menu(BaseFrame frame, Answer answer, String... path) throws Exception {
		AbstractButton item = item(frame, path);
		// Queued and not waited for, because a modal dialog opened by the item would keep
		// invokeAndWait from returning.
		SwingUtilities.invokeLater(() -> item.doClick(0));
		answer(answer);
	}

	/** Answers the dialogs that show within the next seconds, until none is left. */
	public static void answer(Answer answer) throws Exception {
		// Stops after ten empty checks in a row, about two seconds with no dialog, or after twenty
		// seconds overall. Each round answers the last showing dialog in Window.getWindows order,
		// then gives it 500 ms to close or to open the next one.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 10 && System.currentTimeMillis() < end) {
			JDialog shown = null;
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					shown = (JDialog) w;
			if (shown != null) {
				final JDialog d = shown;
				// queued, not waited for: an answer may open the next modal dialog
				SwingUtilities.invokeLater(() -> {
					try {
						answer.to(d);
					} catch (Exception e) {
						// A failing answer is printed and does not end the loop; the dialog is
						// offered again on the next round if it still shows.
						e.printStackTrace();
					}
				});
				quiet = 0;
				Thread.sleep(500);
			} else {
				quiet++;
				Thread.sleep(200);
			}
		}
		idle();
	}

	/**
	 * Depth first; matches are kept and also searched, so nested components of the same type are
	 * all returned.
	 */
	public static <T> List<T> find(java.awt.Container root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				out.add(type.cast(c));
			if (c instanceof java.awt.Container)
				out.addAll(find((java.awt.Container) c, type));
		}
		return out;
	}
}
