/*
 * Test helpers that drive Swing dialogs. find walks a container's children depth first, matching
 * by type and, when text is given, by the text of buttons and text components. window polls the
 * open windows until a showing one of the type and title appears. click looks its button up
 * through find and queues the click on the event thread. onEdt runs a task on that thread and
 * hands its result or exception back to the calling thread.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Finds components and windows the way a user sees them, for tests that drive dialogs. */
public final class Swing {

	private Swing() {
	}

	/** The first component of the type under c (depth first), with that text when text is given. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A matching child is returned before its own children are searched, so an outer match
			// wins over one nested inside it. When text is given, components that are neither
			// buttons nor text components have null text and never match.
			if (type.isInstance(child) && (text == null || text.equals(text(child)))) {
				return type.cast(child);
			}
			// Every Swing JComponent is a Container, so the search also descends into buttons,
			// panels and other components.
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static String text(Component c) {
		return c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
	}

	/** Waits up to 10 s for a showing window of the type (and title, when given). */
	public static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Only Dialog and Frame have a title here, so when a title is given, other windows
				// never match. Window.getWindows also lists windows that are hidden or disposed,
				// which isShowing filters out.
				if (type.isInstance(w) && w.isShowing() && (title == null
						|| title.equals(w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle()
								: w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null))) {
					return type.cast(w);
				}
			}
			// 100 rounds of 100 ms give the 10 s wait. If no window turns up, the AssertionError
			// fails the test.
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName() + " " + title);
	}

	/** Clicks the button with that text in the container, on the event thread, without waiting. */
	public static void click(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, text);
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		// invokeLater returns at once, so a modal dialog opened by the click does not block the
		// test thread. The test can then wait for that dialog with window().
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Runs on the event thread and waits for the result. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> e = new AtomicReference<Exception>();
		// A Runnable cannot throw checked exceptions, so the task's exception is caught inside and
		// rethrown below as itself, not wrapped. An Error from the task still leaves invokeAndWait
		// as an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(task.call());
			} catch (Exception ex) {
				e.set(ex);
			}
		});
		if (e.get() != null) {
			throw e.get();
		}
		return r.get();
	}
}
