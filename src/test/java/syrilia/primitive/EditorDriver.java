/*
 * Drives the primitive editor from tests. menu finds an item by its menu path, clicks it later on
 * the event thread, and while that click has not returned it polls the open windows about every
 * 100 ms, handing each showing modal dialog to an Answer on the event thread. The answers built by
 * click, choose and fill act on that dialog, and find is the component search that all of them
 * use. Every method is static and the class keeps no state.
 */
package syrilia.primitive;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import syrilia.PrimitiveEditor;
import syrilia.primitive.interaction.DrawPanel;

/**
 * Test driver of the primitive editor: starts it as its main does, clicks the items of the menu
 * bar built from the menu file, clicks on the drawing panel, and answers the dialogs an item opens.
 */
final class EditorDriver {

	private EditorDriver() {
	}

	/** Starts the editor on a fresh working folder and returns its first window. */
	static BaseFrame start() throws Exception {
		testsupport.WorkDir.use();
		PrimitiveEditor.main(new String[0]);
		return (BaseFrame) PrimitiveEditor.baseFrameVector.get(0);
	}

	/**
	 * path[0] is a top menu's text; each later name is looked up among the items of the menu
	 * reached so far. When texts repeat, the last match wins.
	 */
	static JMenuItem item(BaseFrame frame, String... path) {
		JMenuBar bar = find(frame, JMenuBar.class).get(0);
		Component c = null;
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals(path[0]))
				c = bar.getMenu(i);
		for (int n = 1; n < path.length && c != null; n++) {
			JMenu menu = (JMenu) c;
			c = null;
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && menu.getItem(i).getText().equals(path[n]))
					c = menu.getItem(i);
		}
		if (c == null)
			throw new AssertionError("no menu item " + String.join(">", path));
		return (JMenuItem) c;
	}

	/** Runs a menu item, as a click on it does; a question it asks is answered "No". */
	static void menu(BaseFrame frame, String... path) throws Exception {
		// The button text comes from the option pane's UIManager key, so it matches the text of
		// the look and feel in use.
		menu(frame, click(UIManager.getString("OptionPane.noButtonText")), path);
	}

	/** Runs a menu item that opens a modal dialog; answer is called on the dialog once it shows. */
	static void menu(BaseFrame frame, Answer answer, String... path) throws Exception {
		JMenuItem item = item(frame, path);
		// Set in finally, so the loop also ends when doClick throws; the array lets the lambda
		// write it.
		boolean[] done = { false };
		SwingUtilities.invokeLater(() -> {
			try {
				item.doClick(0);
			} finally {
				done[0] = true;
			}
		});
		// Polls for 20 s at most.
		long end = System.currentTimeMillis() + 20000;
		while (!done[0] && System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
					// The 200 ms pause lets the dialog finish showing before answer acts on it.
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(() -> {
						try {
							answer.to((JDialog) w);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					});
					// One dialog is answered per pass; the next pass finds any dialog shown after
					// it.
					break;
				}
			}
			Thread.sleep(100);
		}
		// Fails when doClick has still not returned after 20 s.
		if (!done[0])
			throw new AssertionError("dialog of " + String.join(">", path) + " still open");
	}

	interface Answer {
		/** Acts on a showing dialog; called again while dialogs keep showing. */
		void to(JDialog dialog) throws Exception;
	}

	/** The showing window of that type, or null. */
	static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/** The showing dialog with that title, or null. */
	static JDialog dialog(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
				return (JDialog) w;
		return null;
	}

	/** Clicks the button with that text in a window or panel, on the event thread. */
	static void press(Container in, String text) throws Exception {
		for (AbstractButton b : find(in, AbstractButton.class))
			if (text.equals(b.getText())) {
				SwingUtilities.invokeAndWait(() -> b.doClick(0));
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** Clicks the dialog's button with that text, or closes it when it has none. */
	static Answer click(String text) {
		return d -> {
			for (AbstractButton b : find(d, AbstractButton.class))
				if (text.equals(b.getText()) && b.isShowing()) {
					b.doClick(0);
					return;
				}
			// With no matching button the dialog is disposed, which ends its modal show.
			d.dispose();
		};
	}

	/** Chooses a file by name in the shown file chooser, then closes the messages that follow. */
	static Answer choose(String name) {
		return d -> {
			List<JFileChooser> fc = find(d, JFileChooser.class);
			// A dialog without a file chooser is one of the messages that follow, and it is
			// disposed.
			if (fc.isEmpty()) {
				d.dispose();
				return;
			}
			File f = new File(name);
			// Relative names resolve against the chooser's current folder.
			if (!f.isAbsolute())
				f = new File(fc.get(0).getCurrentDirectory(), name);
			fc.get(0).setSelectedFile(f);
			fc.get(0).approveSelection();
		};
	}

	/** Fills the dialog's text fields in order, then clicks the button with that text. */
	static Answer fill(String button, String... texts) {
		return d -> {
			// Fields are filled in the depth-first order find returns; more texts than fields
			// throws IndexOutOfBoundsException.
			List<JTextComponent> fields = find(d, JTextComponent.class);
			for (int i = 0; i < texts.length; i++)
				fields.get(i).setText(texts[i]);
			click(button).to(d);
		};
	}

	/** A left click at drawing-panel pixels x, y. */
	static void click(DrawPanel panel, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> press(panel, x, y, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
	}

	/** A right click, which ends a drawing tool. */
	static void rightClick(DrawPanel panel, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> press(panel, x, y, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
	}

	private static void press(DrawPanel panel, int x, int y, int mask, int button) {
		// Pressed, released and clicked as three events at the same point, each with click count
		// 1.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	static <T> List<T> find(Container root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				out.add(type.cast(c));
			if (c instanceof Container)
				out.addAll(find((Container) c, type));
		}
		// A JMenu's items sit in its popup menu and not among its children, so they are added
		// here, without searching inside them.
		if (root instanceof JMenu)
			for (Component c : ((JMenu) root).getMenuComponents())
				if (type.isInstance(c))
					out.add(type.cast(c));
		return out;
	}
}
