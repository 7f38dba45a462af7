/*
 * Writes a four-vertex, two-face .obj model to temp/tower.obj, points a Fig3DObj at it with scale
 * 2 and builds its scene for 800 by 600. It then checks the node path from the root through a
 * placing TransformGroup, a group and a second TransformGroup down to a Shape3D, and checks that
 * the root holds exactly one child.
 */
package syrilia.fig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;

import org.junit.Test;

/** A 3D model object on a picture builds its scene from the .obj model its dialog names. */
public class Fig3DObjTest {

	@Test
	public void modelFromObjFile() throws Exception {
		File wd = testsupport.WorkDir.use();
		File model = new File(wd, "temp/tower.obj");
		model.getParentFile().mkdirs();
		// Face indices count vertices from 1, so f 1 2 3 and f 1 3 4 use all four vertices.
		Files.write(model.toPath(), ("v 0 0 0\nv 1 0 0\nv 0 1 0\nv 0 0 1\nf 1 2 3\nf 1 3 4\n")
				.getBytes(StandardCharsets.US_ASCII));
		Fig3DObj fig = new Fig3DObj(1, 400, 300, null);
		fig.setObjPath(model.getPath());
		fig.setObjScale(2);

		Group scene = fig.createGroup(800, 600, null);

		// The root's only child is the placing TransformGroup; the model's shapes sit two levels
		// below it, under a further TransformGroup.
		TransformGroup place = (TransformGroup) scene.getChild(0);
		TransformGroup shaped = (TransformGroup) ((Group) place.getChild(0)).getChild(0);
		assertTrue(shaped.numChildren() > 0);
		assertTrue(shaped.getChild(0) instanceof Shape3D);
		assertEquals(1, scene.numChildren());
	}
}
