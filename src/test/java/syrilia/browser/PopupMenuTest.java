/*
 * Checks the pop-up menus a right click opens on a picture. These are a linked figure's menu
 * titled by its record's name, the default menu of an empty spot, and the menu of a figure pinned
 * to another application. rightClick is shared with the free-tag test and returns whichever pop-up
 * is showing afterwards.
 */
package syrilia.browser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import syrilia.Browser;
import syrilia.browser.view.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * A right click on a linked figure shows its application's menu titled by the record (the
 * public operations on a figure of the public application), elsewhere the default menu.
 */
public class PopupMenuTest {

	static JPopupMenu rightClick(Browser browser, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			// Both coordinates are scaled by the screen scale times the width scale.
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			// A MOUSE_CLICKED event with button 3 and the popup-trigger flag set, as the panel
			// receives a right click.
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.BUTTON3_MASK, Math.round(x * s), Math.round(y * s), 1, true, MouseEvent.BUTTON3));
		});
		BrowserDriver.idle();
		// The menu may live in its own window, so all windows are searched; null means no pop-up
		// is showing.
		for (Window w : Window.getWindows())
			for (JPopupMenu p : BrowserDriver.find(w, JPopupMenu.class))
				if (p.isShowing())
					return p;
		return null;
	}

	private static boolean shows(Component c, String text) {
		// True if any label inside the component contains the text; the record name is looked for
		// among the menu's labels.
		for (JLabel l : BrowserDriver.find((java.awt.Container) c, JLabel.class))
			if (l.getText() != null && l.getText().contains(text))
				return true;
		return false;
	}

	@Test
	public void showsTheDeviceMenuAndTheDefaultMenu() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");

		// 160,165 lies inside the value text's box, x 100 to 220 and y 150 to 180, so the figure
		// linked to the 1号主变高 row is hit.
		JPopupMenu device = rightClick(browser, 160, 165);
		assertNotNull(device);
		assertTrue(shows(device, "1号主变高"));
		// Each menu is hidden before the next right click, so rightClick finds only the new one.
		SwingUtilities.invokeAndWait(() -> device.setVisible(false));

		// on the empty picture: the default menu, whose 放大 zooms in
		JPopupMenu empty = rightClick(browser, 700, 600);
		// Read before the click, so the check below shows that 放大 raised the scale.
		float before = browser.getApplicationProperty().getScreenScale();
		JMenuItem zoomIn = Swing.find(empty, JMenuItem.class, "放大");
		SwingUtilities.invokeAndWait(() -> {
			empty.setVisible(false);
			zoomIn.doClick(0);
		});
		BrowserDriver.idle();
		assertTrue(browser.getApplicationProperty().getScreenScale() > before);

		// a winding's value pinned to the public application: its menu holds the public operations
		String p = new KeyID((short) 417, IDTool.getAttrID("p", "transformerwinding"), 1).getKeyID();
		// Uses the same key as the device picture, with the application attributes switchapp and
		// app set on the figure.
		BrowserOpenPictureTest.picture("pub.sys.pic.g", "<DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\""
				+ " fs=\"24\" keyid=\"" + p + "\" switchapp=\"0\" app=\"900000\"/>");
		LiveValuesTest.open(browser, "pub.sys.pic.g");
		JPopupMenu pub = rightClick(browser, 160, 165);
		assertNotNull(pub);
		assertNotNull(Swing.find(pub, JMenuItem.class, "节点应用控制"));
		assertNotNull(Swing.find(pub, JMenuItem.class, "系统进程控制"));
		SwingUtilities.invokeAndWait(() -> pub.setVisible(false));
	}
}
