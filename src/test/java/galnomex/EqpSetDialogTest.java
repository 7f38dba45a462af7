/*
 * Starts the picture editor once for the class. Before that it writes three symbol files as
 * serialized SavedFile objects, runs StructGen, and registers element YG against yg.prim in
 * GDIDICT.GDI_ELENAME. Every test shares that frame. place draws and selects a breaker at a given
 * x, opens EqpSetDialog with measurement rows, ticks every row, optionally sets horizontal layout
 * and spacing, presses 确定, and polls the breaker's auto-cling figures. Each test places its
 * breaker at a different x, and device keeps the last breaker so a test can reopen the dialog on
 * it.
 */
package galnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.util.StructGen;
import testsupport.Swing;

/**
 * Auto-place equipment: on a selected device, the editor's data panel opens EqpSetDialog with
 * the device's measurement rows; a ticked row put on with OK places its symbol beside the device.
 */
public class EqpSetDialogTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File wd = testsupport.WorkDir.use();
		prim(new File(wd, "fileserver/filetran/adtime/power/ele/switch/breaker.prim"));
		prim(new File(wd, "fileserver/filetran/adtime/power/ele/meas/yg.prim"));
		// two.prim holds two rectangles; the second reaches x 12, which
		// symbolFrameCoversAllItsFigures measures.
		prim(new File(wd, "fileserver/filetran/adtime/power/ele/meas/two.prim"),
				new FigRectangle(1, -5, -5, 5, 5, Color.WHITE, 1, 0, null),
				new FigRectangle(2, -5, -5, 12, 3, Color.WHITE, 1, 0, null));
		StructGen.main(new String[] { "primitive", "false" });
		// The file info "power meas yg.prim" stored for YG is the value the first test compares
		// with the placed symbol.
		ServerDb.update("insert into GDIDICT.GDI_ELENAME values(?, ?)", "YG", "power meas yg.prim");
		SyriLia.main(new String[0]);
		// The first base frame SyriLia created is the one all tests draw on.
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	@Test
	public void tickedMeasurementIsPlacedBesideTheDevice() throws Exception {
		Vector placed = place(200, 1, null);
		assertEquals(1, placed.size());
		FigPrimitive yg = (FigPrimitive) placed.get(0);
		assertEquals("power meas yg.prim", yg.getFileInfo());
		// The symbol must also be among the draw panel's figures, not only attached to the
		// breaker.
		assertTrue(frame.getDrawPanel().getManager().getAllFigs().contains(yg));
		// and paints on the canvas
		yg.paint(new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics(), 1f);
	}

	/** 横向排列 with 间隔 5 puts two symbols on one side in a row, 5 apart (the symbols are 16 wide). */
	@Test
	public void horizontalLayoutUsesTheChosenSpacing() throws Exception {
		Vector placed = place(500, 2, "5");
		assertEquals(2, placed.size());
		Fig a = (Fig) placed.get(0), b = (Fig) placed.get(1);
		assertEquals(a.getLeftTopY(), b.getLeftTopY(), 0.01);
		// The offset between the two left edges is one symbol width, 16, plus the spacing 5, so
		// 21.
		assertEquals(16 + 5, b.getLeftTopX() - a.getLeftTopX(), 0.01);
	}

	/** Reopened on a device placed 横向排列 with 间隔 5, the dialog shows that layout, so OK keeps it. */
	@Test
	public void reopenedDialogKeepsTheSavedLayout() throws Exception {
		place(800, 2, "5");
		final FigPrimitive cb = device;
		final Vector rows = new Vector();
		for (int i = 0; i < 2; i++) {
			rows.add(new Vector(Arrays.asList("有功" + i, "100" + i, "YG")));
		}
		SwingUtilities.invokeLater(() -> EqpSetDialog.showDialog(frame, rows, cb));
		final JDialog dialog = Swing.window(JDialog.class, "设备自动上图对话框");
		// The checkbox is read before OK, so it shows the state the dialog restored from the saved
		// layout.
		boolean horizontal = Swing.onEdt(
				() -> Swing.find(dialog.getContentPane(), JCheckBox.class, "横向排列").isSelected());
		Swing.click(dialog.getContentPane(), "确定");
		for (int i = 0; i < 50 && dialog.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertTrue(horizontal);
		// After OK on the reopened dialog the breaker still has exactly two symbols, laid out as
		// before.
		Vector placed = Swing.onEdt(() -> new Vector(cb.getAutoClingFigs()));
		assertEquals(2, placed.size());
		Fig a = (Fig) placed.get(0), b = (Fig) placed.get(1);
		assertEquals(a.getLeftTopY(), b.getLeftTopY(), 0.01);
		assertEquals(16 + 5, b.getLeftTopX() - a.getLeftTopX(), 0.01);
	}

	/** A symbol of two figures gets a frame wide enough for the wider one (x -5..12: 2 x 12). */
	@Test
	public void symbolFrameCoversAllItsFigures() throws Exception {
		FigPrimitive two = Swing.onEdt(() -> PicTool.getFigPrimitive("power meas two.prim",
				frame.getDrawPanel(), 1100, 200, "two"));
		assertEquals(24, two.getW(), 0.01);
		assertEquals(10, two.getH(), 0.01);
	}

	/** The breaker of the last place call. */
	private static FigPrimitive device;

	/**
	 * The user has drawn a breaker at (x, 200) and selected it; the data panel opens the dialog
	 * with that many rows as DataBasePanelData.createConfigData gives them (field, record, element
	 * name). All rows are ticked, 横向排列 and the spacing are set when a spacing is given, and OK is
	 * pressed. Returns the symbols placed.
	 */
	private static Vector place(final int x, int count, final String spacing) throws Exception {
		final FigPrimitive cb = Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			// Every selected figure is moved back to unselected first, so the new breaker ends up
			// as the only selection.
			dp.getManager().getUnselectedFigs().addAll(dp.getManager().getSelectedFigs());
			dp.getManager().getSelectedFigs().clear();
			// The figure name "cb." plus x keeps each call's breaker distinct.
			FigPrimitive fp = PicTool.getFigPrimitive("power switch breaker.prim", dp, x, 200, "cb." + x);
			dp.getManager().getUnselectedFigs().remove(fp);
			dp.getManager().getSelectedFigs().add(fp);
			return fp;
		});
		device = cb;
		final Vector rows = new Vector();
		for (int i = 0; i < count; i++) {
			// Each row is field, record and element name; YG matches the element registered in
			// start.
			rows.add(new Vector(Arrays.asList("有功" + i, "100" + i, "YG")));
		}
		SwingUtilities.invokeLater(() -> EqpSetDialog.showDialog(frame, rows, cb));

		final JDialog dialog = Swing.window(JDialog.class, "设备自动上图对话框");
		Swing.onEdt(() -> {
			JTable table = Swing.find(dialog.getContentPane(), JTable.class, null);
			for (int i = 0; i < table.getRowCount(); i++) {
				// Column 0 holds the tick box of each row.
				table.setValueAt(Boolean.TRUE, i, 0);
			}
			if (spacing != null) {
				Swing.find(dialog.getContentPane(), JCheckBox.class, "横向排列").setSelected(true);
				Swing.find(dialog.getContentPane(), JComboBox.class, null).setSelectedItem(spacing);
			}
			return null;
		});
		Swing.click(dialog.getContentPane(), "确定");
		Vector placed = null;
		// Polls up to about five seconds until at least count symbols are attached to the breaker.
		for (int i = 0; i < 50 && (placed == null || placed.size() < count); i++) {
			Thread.sleep(100);
			placed = Swing.onEdt(() -> new Vector(cb.getAutoClingFigs()));
		}
		// The dispose is queued in case the dialog is still open after OK.
		SwingUtilities.invokeLater(dialog::dispose);
		return placed;
	}

	private static void prim(File f, Fig... figs) throws Exception {
		// The parent directories are created before the stream opens; without figs a symbol file
		// holds an empty list.
		f.getParentFile().mkdirs();
		SavedFile prim = new SavedFile();
		prim.setFigs(new ArrayList(Arrays.asList(figs)));
		prim.setIndexfigs(new Hashtable());
		prim.setConnectPoints(new ArrayList());
		prim.setFigElements(new ArrayList());
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(prim);
		}
	}
}
