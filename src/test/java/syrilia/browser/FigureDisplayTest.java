/*
 * Opens the live-values device picture, toggles its flats through menu items and checks each
 * flat's visibility. It then selects P twice in the tool bar's PQIV combo, to hide and then show
 * the value text. A second test edits a flat's name in the 平面设置 table and confirms with the cell
 * still being edited, then checks that the name is kept.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.Browser;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.picture.interaction.Flat;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** The menu's flat switches and the tool bar's P/Q/I/V choice hide and show figures. */
public class FigureDisplayTest {

	/**
	 * Clicks a menu item, found by its text, on the event thread, then waits for the browser to go
	 * idle.
	 */
	private static void run(BrowserMenuBar bar, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent(item)).doClick(0));
		BrowserDriver.idle();
	}

	@Test
	public void hidesAndShowsFlatsAndValues() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		ArrayList flats = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats();
		// The menu items below are expected to act on flat 0 and flat 1 in turn.
		Flat first = (Flat) flats.get(0), params = (Flat) flats.get(1);

		run(bar, "平面 Untitled-1");
		assertFalse(first.isVisible());
		run(bar, "平面 Untitled-1");
		assertTrue(first.isVisible());
		run(bar, "线路参数");
		run(bar, "线路参数");
		assertFalse(params.isVisible());

		// choosing P on the tool bar hides the active power values, choosing it again shows them
		JPanel pqiv = (JPanel) browser.getToolBar().getComponent("PQIV");
		JComboBox choice = BrowserDriver.find(pqiv, JComboBox.class).get(0);
		// Each selection of index 0 toggles the value text, even though the index does not change
		// the second time.
		SwingUtilities.invokeAndWait(() -> choice.setSelectedIndex(0));
		assertFalse(LiveValuesTest.valueText(browser).isVisible());
		SwingUtilities.invokeAndWait(() -> choice.setSelectedIndex(0));
		assertTrue(LiveValuesTest.valueText(browser).isVisible());
	}

	@Test
	public void keepsAFlatNameTypedWithoutEnter() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("平面设置")).doClick(0));
		// the new name is typed into the cell, and OK is clicked with the cell still being edited
		BrowserDriver.answer(d -> {
			JTable table = BrowserDriver.find(d, JTable.class).get(0);
			// Column 2 of row 0 holds the first flat's name; the editor is left open, so the OK
			// click itself must take the typed text.
			table.editCellAt(0, 2);
			((JTextField) table.getEditorComponent()).setText("主接线");
			Swing.find(d, AbstractButton.class, "确定").doClick(0);
		});
		Flat first = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats().get(0);
		assertEquals("主接线", first.getName());
	}
}
