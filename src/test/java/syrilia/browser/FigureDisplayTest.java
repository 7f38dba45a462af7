/*
 * Drives picture display switches through the browser's own controls. Flats are toggled by menu
 * item and values by the tool bar's P/Q/I/V combo box, and a flat name typed in a cell is
 * committed by OK. A clock symbol is serialized into the file store, a picture places it, and the
 * test waits for its seconds text to become two digits. Each test starts its own browser through
 * BrowserDriver, and the first reuses LiveValuesTest's device picture and open helper.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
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
import syrilia.fig.FigMeta;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemClockMeterView;
import syrilia.meta.mef.ItemText;
import syrilia.meta.mef.ItemWord;
import syrilia.meta.mef.TextPanel;
import syrilia.picture.interaction.Flat;
import testsupport.BrowserDriver;
import testsupport.Swing;
import testsupport.WorkDir;

/**
 * The menu's flat switches and the tool bar's P/Q/I/V choice hide and show figures; a clock symbol keeps
 * its time texts going.
 */
public class FigureDisplayTest {

	/**
	 * Looks the item up by its label in the menu bar, clicks it on the event thread, and waits for
	 * idle, so any work the click queues has finished before the caller asserts.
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
		// Flats of the current layer set, in picture order: index 0 is the first layer of the
		// device picture and index 1 its parameters layer.
		ArrayList flats = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats();
		Flat first = (Flat) flats.get(0), params = (Flat) flats.get(1);

		// The same item hides the flat and shows it again, so two clicks return it to visible.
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
		// Both calls select index 0. The second changes no selection, so its effect comes from the
		// action event that JComboBox fires on every setSelectedIndex call.
		SwingUtilities.invokeAndWait(() -> choice.setSelectedIndex(0));
		assertFalse(LiveValuesTest.valueText(browser).isVisible());
		SwingUtilities.invokeAndWait(() -> choice.setSelectedIndex(0));
		assertTrue(LiveValuesTest.valueText(browser).isVisible());
	}

	@Test
	public void keepsAFlatNameTypedWithoutEnter() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// invokeLater, since the settings dialog is modal; answer() works inside it while it is
		// open.
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("平面设置")).doClick(0));
		// the new name is typed into the cell, and OK is clicked with the cell still being edited
		BrowserDriver.answer(d -> {
			JTable table = BrowserDriver.find(d, JTable.class).get(0);
			// The cell is left in editing state with the new text in its editor, not stopped or
			// committed. The assertion below therefore shows that OK itself takes over the pending
			// edit.
			table.editCellAt(0, 2);
			((JTextField) table.getEditorComponent()).setText("主接线");
			Swing.find(d, AbstractButton.class, "确定").doClick(0);
		});
		Flat first = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats().get(0);
		assertEquals("主接线", first.getName());
	}

	@Test
	public void clockKeepsFormattingATimeTextNextToPlainWords() throws Exception {
		// a clock symbol as the symbol editor saves it: the clock, a text of plain words, a seconds text
		Editor symbol = new Editor();
		// The new editor becomes the global editor before any items are created for it.
		Globals.setEditor(symbol);
		symbol.setType(Editor.CLOCKMETER);
		ItemClockMeterView clock = new ItemClockMeterView(0, 0, 100, 100);
		// Only this in-memory clock is stopped. The test then watches the copy the browser reads
		// back from the file.
		clock.stopRefreshClock();
		symbol.getLayerManager().getLayerItem().add(clock);
		for (String word : new String[] {"Load", "ss"}) {
			// Items are added as clock, "Load" text at x 100, then "ss" text at x 200. The
			// browser's copy keeps that order, so the seconds text is item index 2 below.
			ItemText text = new ItemText(word.equals("ss") ? 200 : 100, 0, 80, 30);
			text.get_Text1().add(new ItemWord(Color.white, 12, 0, "Dialog", word, 0, 0,
					new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), new TextPanel()));
			symbol.getLayerManager().getLayerItem().add(text);
		}
		// Kept under the work directory's symbol folder; the picture's ahref names only the file
		// name.
		File meta = new File(WorkDir.use(), "fileserver/data/graph/element/meta/trend/c12.trend.meta.obj");
		meta.getParentFile().mkdirs();
		// Try-with-resources closes the stream, so the file is complete before the browser starts
		// and opens the picture.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(meta))) {
			out.writeObject(symbol);
		}
		BrowserOpenPictureTest.picture("clock.sys.pic.g", "<Meta id=\"1\" x=\"100\" y=\"100\" ahref=\"c12.trend.meta.obj\"/>");
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "clock.sys.pic.g");
		// The picture holds one figure, the meta symbol, so it is the first in the list.
		FigMeta fig = (FigMeta) browser.getDrawPanel().getManager().getAllFigs().get(0);
		ArrayList items = fig.getEditor().getLayerManager().getLayerItem().getContent();
		ItemText seconds = (ItemText) items.get(2);
		// Waits up to 20 tries of 200 ms while the text still reads its saved "ss".
		for (int i = 0; i < 20 && seconds.getText().equals("ss"); i++)
			Thread.sleep(200);
		// Passes only for exactly two digits; the actual text is the failure message.
		assertTrue(seconds.getText(), seconds.getText().matches("\\d\\d"));
	}
}
