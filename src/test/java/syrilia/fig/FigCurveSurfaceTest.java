package syrilia.fig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.media.j3d.Group;

import org.junit.Test;

import syrilia.util.FloatPoint;

/**
 * 3D curve surface: a surface whose data come from the script set in its config dialog builds
 * its walls and surface when the 3D view makes its scene.
 */
public class FigCurveSurfaceTest {

	@Test
	public void surfaceFromScript() throws Exception {
		testsupport.WorkDir.use();
		FigCurveSurface fig = new FigCurveSurface(1, new FloatPoint(100, 100), new FloatPoint(300, 260), 800, 600, null);
		fig.setIsLoop(false);
		// the colour table of the dialog: from, to, colour
		fig.setColorConfig(new Vector(Arrays.asList(new Vector(Arrays.asList("0", "100", "255,0,0")))));
		// rows of loads, the x marks, one name per row
		fig.setScript("rows = new Vector(); for (i = 0; i < 3; i++) { r = new Vector();"
				+ " for (j = 0; j < 4; j++) r.add(\"\" + (i * 10 + j)); rows.add(r); }"
				+ " marks = new Vector(); marks.add(\"00:00\"); marks.add(\"12:00\"); marks.add(\"24:00\");"
				+ " names = new Vector(); names.add(\"L1\"); names.add(\"L2\"); names.add(\"L3\");"
				+ " v = new Vector(); v.add(rows); v.add(marks); v.add(names); v;");

		Group root = fig.createGroup(800, 600, null);
		// the worker replaces the root's default child by the built surface
		for (int i = 0; i < 100 && ((Group) root.getChild(0)).numChildren() == 0; i++) {
			Thread.sleep(100);
		}

		assertTrue(((Group) root.getChild(0)).numChildren() > 0);
		assertEquals(0f, fig.getRealMinY(), 0);
		assertTrue(fig.getRealMaxY() >= 23);
	}

	/**
	 * The colour table the config dialog starts with holds whole numbers in contiguous ranges: each
	 * row's To is the next row's From.
	 */
	@Test
	public void defaultColourTableIsContiguous() {
		chart.ui.ColorTableModelForCurveSurface model = new chart.ui.ColorTableModelForCurveSurface();
		for (int i = 0; i + 1 < model.getRowCount(); i++) {
			Integer.parseInt((String) model.getValueAt(i, 1));
			assertEquals(model.getValueAt(i + 1, 0), model.getValueAt(i, 1));
		}
	}

	/** A surface with no rows in its colour table is built when some of its loads are negative. */
	@Test
	public void surfaceWithNegativeLoadsAndNoColours() throws Exception {
		testsupport.WorkDir.use();
		FigCurveSurface fig = new FigCurveSurface(1, new FloatPoint(100, 100), new FloatPoint(300, 260), 800, 600, null);
		fig.setIsLoop(false);
		fig.setColorConfig(new Vector());
		fig.setScript("rows = new Vector(); for (i = 0; i < 3; i++) { r = new Vector();"
				+ " for (j = 0; j < 4; j++) r.add(\"\" + (i * 10 + j - 5)); rows.add(r); }"
				+ " marks = new Vector(); marks.add(\"00:00\"); marks.add(\"12:00\"); marks.add(\"24:00\");"
				+ " names = new Vector(); names.add(\"L1\"); names.add(\"L2\"); names.add(\"L3\");"
				+ " v = new Vector(); v.add(rows); v.add(marks); v.add(names); v;");

		Group root = fig.createGroup(800, 600, null);
		for (int i = 0; i < 100 && ((Group) root.getChild(0)).numChildren() == 0; i++) {
			Thread.sleep(100);
		}

		assertTrue(((Group) root.getChild(0)).numChildren() > 0);
		assertEquals(-5f, fig.getRealMinY(), 0);
	}

	/** A surface whose script gives no rows has an empty data set that counts and sorts its rows. */
	@Test
	public void emptyDataSetCountsAndSortsRows() {
		syrilia.fig.fig3d.data.Fig3DDataSet set = syrilia.fig.fig3d.utils.Fig3DDataSrcToool.trmObjectListDataInto3DDataSet(
				new Vector(Arrays.asList(new Vector(), new Vector(), new Vector())));
		assertEquals(0, set.getYDataSet().getRowCount());
		set.changeZIds(new String[] { "L1" });
		assertEquals(0, set.getYDataSet().getRowCount());
	}

	/** A surface whose data come from the SQL set in its config dialog is built from the query's rows. */
	@Test
	public void surfaceFromSql() throws Exception {
		testsupport.WorkDir.use();
		// rows: id, line name, the loads, date, weight
		for (int i = 0; i < 3; i++) {
			support.ServerDb.update("insert into SYSCONFIG.TB_YD (V00, V01, V02, V03, V04, V05, V06) values (?, ?, ?, ?, ?, ?, ?)",
					"" + i, "L" + i, "" + (i * 10 + 1), "" + (i * 10 + 2), "" + (i * 10 + 7), "2010-01-13", "1");
		}
		FigCurveSurface fig = new FigCurveSurface(1, new FloatPoint(100, 100), new FloatPoint(300, 260), 800, 600, null);
		fig.setIsLoop(false);
		fig.setColorConfig(new Vector(Arrays.asList(new Vector(Arrays.asList("0", "100", "255,0,0")))));
		fig.setSql("select V00, V01, V02, V03, V04, V05, V06 from SYSCONFIG.TB_YD order by V00");

		Group root = fig.createGroup(800, 600, null);
		for (int i = 0; i < 100 && ((Group) root.getChild(0)).numChildren() == 0; i++) {
			Thread.sleep(100);
		}

		assertTrue(((Group) root.getChild(0)).numChildren() > 0);
		assertEquals(1f, fig.getRealMinY(), 0);
		assertEquals(27f, fig.getRealMaxY(), 0);
	}

	/** A surface set to 周期性数据 keeps refreshing from its SQL: a changed row shows in the surface. */
	@Test
	public void loopingSurfaceFollowsItsSql() throws Exception {
		testsupport.WorkDir.use();
		for (int i = 0; i < 3; i++) {
			support.ServerDb.update("insert into SYSCONFIG.TB_YD (V00, V01, V02, V03, V04, V05, V06) values (?, ?, ?, ?, ?, ?, ?)",
					"p" + i, "L" + i, "" + (i * 10 + 1), "" + (i * 10 + 2), "" + (i * 10 + 7), "2010-01-14", "1");
		}
		FigCurveSurface fig = new FigCurveSurface(1, new FloatPoint(100, 100), new FloatPoint(300, 260), 800, 600, null);
		fig.setIsLoop(true);
		fig.setSleepTime(200);
		fig.setColorConfig(new Vector(Arrays.asList(new Vector(Arrays.asList("0", "100", "255,0,0")))));
		fig.setSql("select V00, V01, V02, V03, V04, V05, V06 from SYSCONFIG.TB_YD where V05 = '2010-01-14' order by V00");

		fig.createGroup(800, 600, null);
		for (int i = 0; i < 100 && fig.getRealMaxY() != 27f; i++) {
			Thread.sleep(100);
		}
		assertEquals(27f, fig.getRealMaxY(), 0);
		// the refining pass runs, then the next pass reads the changed row
		Thread.sleep(1000);
		support.ServerDb.update("update SYSCONFIG.TB_YD set V04 = '40' where V00 = 'p2'");
		for (int i = 0; i < 100 && fig.getRealMaxY() != 40f; i++) {
			Thread.sleep(100);
		}
		// the refined passes in between keep the rows' range
		float[] seen = new float[10];
		for (int i = 0; i < seen.length; i++) {
			Thread.sleep(100);
			seen[i] = fig.getRealMaxY();
		}
		float[] want = new float[seen.length];
		Arrays.fill(want, 40f);
		assertEquals(Arrays.toString(want), Arrays.toString(seen));
		// a row that can't be read for a while doesn't stop the refreshing
		support.ServerDb.update("update SYSCONFIG.TB_YD set V04 = 'x' where V00 = 'p2'");
		Thread.sleep(1000);
		support.ServerDb.update("update SYSCONFIG.TB_YD set V04 = '50' where V00 = 'p2'");
		for (int i = 0; i < 100 && fig.getRealMaxY() != 50f; i++) {
			Thread.sleep(100);
		}
		fig.stopThread();
		support.ServerDb.update("delete from SYSCONFIG.TB_YD where V05 = '2010-01-14'");
		assertEquals(50f, fig.getRealMaxY(), 0);
	}
}
