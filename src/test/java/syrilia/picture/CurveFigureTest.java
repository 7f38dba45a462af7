/*
 * Seeds history samples and a station, opens the editor, and places a curve figure from
 * load.sys.curve.obj through CurveFigDialog. The picture is saved as c12, and its text must
 * reference the curve with ahref. The picture is then closed and reopened, where the curve must
 * come back as a FigPanel of the curve-embed type. The file is deleted and saved again, after
 * which the curve is referenced with devref. Finally a browser opens c12 and waits until both
 * curves hold the seeded samples. One CommandPool and the pic frame are shared throughout, and
 * every dialog is raised with invokeLater so the test thread can drive it.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import kd.mmi.curvechart.graphics.figure.curve.FigCurve;
import support.ServerDb;
import syrilia.Browser;
import syrilia.SyriLia;
import syrilia.browser.LiveValuesTest;
import syrilia.filemanager.CurveFigDialog;
import syrilia.fig.FigPanel;
import syrilia.picture.interaction.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * A curve figure placed from the shipped curve file (曲线), saved, reopened and saved again,
 * shows the file's signals in the browser; 确定 with no file picked leaves the curve dialog open.
 */
public class CurveFigureTest {

	/** The signals of the shipped curve file load.sys.curve.obj. */
	private static final long LOAD = 281474976710656001L, OUTPUT = 281474976710656002L;

	@Test
	public void curvePlacedSavedReopenedShowsItsSignals() throws Exception {
		File graph = new File(testsupport.WorkDir.use(), "fileserver/data/graph");
		// Every field below the day is zeroed, so the samples are stamped at today's midnight.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// One sample per signal: 120.0 for LOAD and 80.0 for OUTPUT. The final assertions expect
		// exactly these values as each curve's first point.
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", LOAD, "1", day.getTimeInMillis(), 120.0, 0);
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", OUTPUT, "1", day.getTimeInMillis(), 80.0, 0);
		// the station the new picture is registered with
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1021, "ST1021", "测试站");
		SyriLia.main(new String[0]);
		CommandPool cp = new CommandPool();
		BaseFrame pic = Swing.onEdt(() -> {
			cp.newFile((BaseFrame) SyriLia.baseFrameVector.get(0));
			return (BaseFrame) SyriLia.baseFrameVector.lastElement();
		});

		// Queued because createCurve opens the modal CurveFigDialog, which the test thread then
		// drives.
		SwingUtilities.invokeLater(() -> cp.createCurve(pic));
		CurveFigDialog dialog = Swing.window(CurveFigDialog.class, null);
		// 确定 with no file picked: the dialog stays
		Swing.click(dialog, "确定");
		// The empty event-thread task lets the click be handled before isShowing is checked.
		Swing.onEdt(() -> null);
		assertTrue(dialog.isShowing());
		// Opening dir/sys lists its files, so the curve file can only be picked after it.
		pick(dialog, "dir/sys");
		pick(dialog, "load.sys.curve.obj");
		Swing.onEdt(() -> {
			DrawPanel dp = pic.getDrawPanel();
			// A single press at (100, 100) places the chosen curve on the canvas.
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		FileChoosers.saveNew(pic, "c12");
		File saved = new File(graph, "display/fac/c12.fac.pic.g");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "GBK").contains("ahref=\"#load.sys.curve.obj:"));

		// closed and opened again, the curve is a panel of type 曲线, and the picture saves again
		Swing.onEdt(() -> {
			// Run inside onEdt, so no prompt may appear; the picture was saved just before.
			cp.closeCurrentPicture(pic);
			return null;
		});
		SwingUtilities.invokeLater(() -> cp.OpenFile(pic));
		FileChoosers.choose("c12.fac.pic.g");
		Swing.onEdt(() -> null);
		// The first figure of the reopened picture is the curve, now loaded as a FigPanel.
		FigPanel panel = (FigPanel) pic.getDrawPanel().getManager().getAllFigs().get(0);
		assertEquals(FigPanel.CurveEmbedPanel, panel.get_type());
		// Deleting the file first makes the check below depend on this second save alone.
		saved.delete();
		SwingUtilities.invokeLater(() -> cp.Save(pic));
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "GBK").contains("devref=\"#load.sys.curve.obj:"));

		// the browser draws the curve file's signals with their history
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "c12.fac.pic.g");
		syrilia.fig.FigCurve fig = (syrilia.fig.FigCurve) browser.getDrawPanel().getManager().getAllFigs().get(0);
		List<?> curves = fig.getCurveViewPanel().getViewer().getDrawArea().getCurves();
		assertEquals(2, curves.size());
		FigCurve load = (FigCurve) curves.get(0), output = (FigCurve) curves.get(1);
		// Waits at most 50 rounds of 100 ms until the second curve has points, since the checks
		// below read the first point of each curve.
		for (int i = 0; i < 50 && output.getModel().getRecordSet().getPoints().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals("负荷 出力", load.getTitle() + " " + output.getTitle());
		assertEquals(120.0, load.getModel().getRecordSet().getPoints().get(0).getYValue(), 1e-3);
		assertEquals(80.0, output.getModel().getRecordSet().getPoints().get(0).getYValue(), 1e-3);
	}

	/** Double-clicks the cell of the dialog's table that holds the text, as a user opens a folder or picks a file. */
	private static void pick(CurveFigDialog dialog, String text) throws Exception {
		// Scans the table row by row and sends a press with click count 2, two pixels inside the
		// first matching cell, then returns. Every non-matching cell's text is collected so that a
		// failure lists what the table held.
		Swing.onEdt(() -> {
			JTable t = dialog.getDataTable();
			List<String> cells = new ArrayList<String>();
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++)
					if (text.equals(t.getValueAt(r, c))) {
						Rectangle cell = t.getCellRect(r, c, false);
						t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
								InputEvent.BUTTON1_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
						return null;
					} else
						cells.add(String.valueOf(t.getValueAt(r, c)));
			throw new AssertionError("no cell " + text + " in " + cells);
		});
	}
}
