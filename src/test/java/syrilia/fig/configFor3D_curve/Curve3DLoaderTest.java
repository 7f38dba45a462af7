package syrilia.fig.configFor3D_curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.Color;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import org.junit.Test;

import support.ServerDb;
import syrilia.fig.Curve3DGenerator;
import syrilia.util.FloatPoint;

/**
 * 3D load curves: the 3D load chart of a picture ("网功总加") draws one curve per load analog
 * named in the browser's IDCURVE arguments, refreshed from their live values.
 */
public class Curve3DLoaderTest {

	@Test
	public void curvesOfTheLoadAnalogs() throws Exception {
		testsupport.WorkDir.use();
		ServerDb.update("INSERT INTO RTDB.ANALOG (ID, DESCR, VALUE) VALUES (?, ?, ?)", 1, "华北负荷", 1200.0);
		ServerDb.update("INSERT INTO RTDB.ANALOG (ID, DESCR, VALUE) VALUES (?, ?, ?)", 2, "华东负荷", 900.0);
		// as FigChart.createGroup and updateGroups build it
		CurveInfoFor3D frame = new CurveInfoFor3D();
		Curve3DGeneratorForLoader2 generator = new Curve3DGeneratorForLoader2();
		generator.setwallWidth_x(frame.getWallWidth_x());
		generator.setwallWidth_y(frame.getWallWidth_y());
		generator.setwallWidth_z(frame.getWallWidth_z());
		generator.setOriginCoordinate(frame.getOriginCoordinateX(), frame.getOriginCoordinateY(), frame.getOriginCoordinateZ());
		BranchGroup root = generator.createGroup();
		generator.clearCurves();
		Node empty = root.getChild(0);
		CurveInfoFor3D curveInfo = new CurveInfoFor3D();
		CurveRefreshForLoaderThread2 refresh = new CurveRefreshForLoaderThread2(generator,
				new CurveGetDataForLoader("", curveInfo), curveInfo);
		refresh.setIds(new String[] { "1", "2" });
		refresh.setTitle("立体曲线");
		refresh.start();

		// a curve is drawn once it has two values, after the second refresh
		for (int i = 0; i < 100 && root.getChild(0) == empty; i++) {
			Thread.sleep(100);
		}
		refresh.stopThread();
		assertNotSame(empty, root.getChild(0));
		assertEquals(2, generator.curveList.size());
	}

	private static double scale(Node n) {
		Transform3D t = new Transform3D();
		((TransformGroup) n).getTransform(t);
		return t.getScale();
	}

	/** A 3D chart drawn at another scale than the default 48 draws its walls and labels at that scale too. */
	@Test
	public void wallsAndLabelsTakeTheChartsScale() {
		Curve3DGenerator generator = new Curve3DGenerator();
		generator.setScale(24);
		generator.createOneCurve(new FloatPoint[] { new FloatPoint(0, 1), new FloatPoint(1, 2) }, Color.red);
		Group box = (Group) ((Group) generator.createGroup().getChild(0)).getChild(0);
		// the walls first, the Y labels before the curve, the curve last
		assertEquals(24, scale(box.getChild(0)), 1e-6);
		assertEquals(24 / 3.0, scale(box.getChild(box.numChildren() - 2)), 1e-6);
		assertEquals(24, scale(box.getChild(box.numChildren() - 1)), 1e-6);
	}
}
