/*
 * Checks that PicUpgradeTool raises the zoom limits of a set's pictures. The test serializes a
 * SavedFile with one empty layer under set grid and runs the tool's main with "grid" as its only
 * argument. The tool's exit is caught as in run, and the test then deserializes the file to read
 * the limits of layer 0.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;

import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;

/** PicUpgradeTool: every one-layer picture of the sets gets zoom limits 0.1 to 16 and is saved back. */
public class PicUpgradeToolTest {

	@Test
	public void upgradeZoomScalesOfASet() throws Exception {
		File wd = testsupport.WorkDir.use();
		File pic = new File(wd, "fileserver/filetran/adtime/grid/dis/plant/p1.pic");
		pic.getParentFile().mkdirs();
		SavedFile sf = new SavedFile();
		ArrayList<FigLay> lays = new ArrayList<FigLay>();
		// The layer has no figures; only its zoom limits are checked.
		lays.add(new FigLay(null, "lay0"));
		sf.setFigLays(lays);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pic))) {
			out.writeObject(sf);
		}

		run(new String[] { "grid" });

		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pic))) {
			FigLay lay = ((SavedFile) in.readObject()).getFigLays().get(0);
			// A delta of 0 requires the exact float values the tool stores.
			assertEquals(16f, lay.getMaxZoomScale(), 0);
			assertEquals(0.1f, lay.getMinZoomScale(), 0);
		}
	}

	/** Runs the tool's main, which ends with System.exit. */
	@SuppressWarnings("removal")
	static void run(String[] args) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// Refusing exit turns the tool's last call into an exception that run catches.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			PicUpgradeTool.main(args);
		} catch (SecurityException e) {
			// the tool has finished and asked to exit
		} finally {
			// Restored in finally so that other tests run under the previous manager.
			System.setSecurityManager(before);
		}
	}
}
