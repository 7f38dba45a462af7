/*
 * Checks the bus voltage contour end to end. The test stores a base voltage and four busbar
 * sections in the server database and opens a picture of value texts keyed to the buses' voltage
 * fields. It then runs the contour menu item and confirms its dialog, polls the figure list for
 * the contour figure, and paints that figure into an image until colour appears. Last, it clicks
 * an unselected mode radio button and checks that no radio button was repainted off the event
 * thread.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.Browser;
import syrilia.browser.visual.FigContour;
import syrilia.browser.view.BrowserMenuBar;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** A bus voltage contour map is drawn from the buses' voltages over their base voltage, in their colours. */
public class ContourTest {

	/**
	 * Packs a table number, field number and record number into the long form of a KeyID.
	 */
	private static long key(int table, int field, int record) {
		return new KeyID((short) table, (short) field, record).getKeyIDLong();
	}

	@Test
	public void drawsTheBusVoltageContour() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		StringBuilder body = new StringBuilder();
		// Top-left corners of the four 100 x 30 texts. The colour samples taken later are box
		// centres: bus 0 at (200, 200) is sampled at (250, 215), and bus 1 at (600, 250) at (650,
		// 265).
		int[][] at = { { 200, 200 }, { 600, 250 }, { 400, 500 }, { 800, 500 } };
		int[] volts = { 240, 205, 225, 212 };
		// All four buses point at this single 220 kV row through BV_ID. Against it, 240 kV is
		// about 1.09 of base and 205 kV about 0.93, so those two buses lie on opposite sides of
		// nominal.
		ServerDb.update("INSERT INTO RTDB.BASEVOLTAGE (ID, NAME, NOMVOL) VALUES (?, ?, ?)", key(1001, 0, 1), "220kV", 220);
		for (int i = 0; i < 4; i++) {
			// busbarsection.v is field 6
			body.append("<DText id=\"" + (i + 1) + "\" x=\"" + at[i][0] + "\" y=\"" + at[i][1]
					+ "\" w=\"100\" h=\"30\" fs=\"20\" keyid=\"" + key(410, 6, i + 1) + "\"/>");
			ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, NAME, BV_ID, V) VALUES (?, ?, ?, ?)", key(410, 0, i + 1),
					"bus" + i, key(1001, 0, 1), volts[i]);
		}
		BrowserOpenPictureTest.picture("bus.sys.pic.g", body.toString());
		LiveValuesTest.open(browser, "bus.sys.pic.g");
		Thread.sleep(3000);

		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// invokeLater rather than invokeAndWait, since the item opens a modal dialog that would
		// block the call until answer() clicks its OK button.
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("等高线")).doClick(0));
		BrowserDriver.answer(d -> Swing.find(d, AbstractButton.class, "确定").doClick(0));
		assertEquals("母线电压等高线", browser.getContourKindBean().getName());

		FigContour contour = null;
		// Polls up to 100 times at 200 ms, about 20 s, and stops as soon as a contour figure
		// appears in the figure list.
		for (int i = 0; i < 100 && contour == null; i++) {
			for (Object f : browser.getDrawPanel().getManager().getAllFigs())
				if (f instanceof FigContour)
					contour = (FigContour) f;
			Thread.sleep(200);
		}
		// the computed contour image paints over the picture
		BufferedImage image = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
		// The contour is repainted into the same image on each try, up to 50 tries at 200 ms.
		// Colour at (400, 300), with alpha masked off, counts as painted, because the image starts
		// all black.
		boolean painted = false;
		for (int i = 0; i < 50 && !painted; i++) {
			Thread.sleep(200);
			contour.paintContourImage(image.createGraphics());
			painted = (image.getRGB(400, 300) & 0xFFFFFF) != 0;
		}
		assertTrue(painted);
		// the 240 kV and the 205 kV bus show in different colours
		assertNotEquals(image.getRGB(250, 215), image.getRGB(650, 265));

		// a mode button rebuilds the contour on the event thread
		List<AbstractButton> offEdt = new ArrayList<AbstractButton>();
		// Records every radio button marked dirty from a thread other than the event thread. The
		// manager replaces the current one and is not restored afterwards.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c instanceof JRadioButton && !SwingUtilities.isEventDispatchThread())
					offEdt.add((JRadioButton) c);
				// Forwards each region, so repainting goes on as usual while the check runs.
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		JRadioButton area = null;
		for (JRadioButton b : BrowserDriver.find(browser.contourDialog.getContentPane(), JRadioButton.class))
			if ("区域".equals(b.getText()) && !b.isSelected())
				area = b;
		// Effectively final copy of the found button, so the lambda can use it.
		JRadioButton mode = area;
		SwingUtilities.invokeAndWait(() -> mode.doClick(0));
		// The fixed wait and idle() give any contour rebuild the click starts time to finish and
		// repaint before the recorded list is checked.
		Thread.sleep(2000);
		BrowserDriver.idle();
		assertEquals(0, offEdt.size());
		assertTrue(browser.contourDialog.getGroup().getCurrentMode().endsWith("_area"));
	}
}
