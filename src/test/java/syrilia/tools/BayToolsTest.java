/*
 * Runs the BayTools entry point against one serialized template and checks the text report it
 * writes. The template file holds a SavedFile whose bay path has four parts. runExiting lets a
 * main that ends in System.exit run inside the test: a temporary SecurityManager turns the exit
 * into an exception. DBCheckToolTest reuses runExiting.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import syrilia.picture.SavedFile;

/** BayTools: lists every template of the template sets with the bay path it was made for. */
public class BayToolsTest {

	@Test
	public void listTemplatesWithTheirBayPaths() throws Exception {
		File wd = testsupport.WorkDir.use();
		// The template is placed under fileserver/filetran/adtime/bays, with bay/breaker/cb.bay as
		// its path inside.
		File bay = new File(wd, "fileserver/filetran/adtime/bays/bay/breaker/cb.bay");
		bay.getParentFile().mkdirs();
		SavedFile sf = new SavedFile();
		sf.setBayPathInfo(new Vector(Arrays.asList("station", "line", "cb", "220kV")));
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bay))) {
			out.writeObject(sf);
		}

		runExiting(() -> BayTools.main(new String[0]));

		List<String> lines = Files.readAllLines(new File(wd, "bayinfo.txt").toPath(), StandardCharsets.UTF_8);
		// One line per template: "bays breaker cb.bay", padding spaces, then the bay path parts
		// joined with "/".
		assertEquals(Arrays.asList("bays breaker cb.bay        station/line/cb/220kV"), lines);
	}

	/** Runs a tool's main, which ends with System.exit. */
	@SuppressWarnings("removal")
	static void runExiting(Runnable main) {
		SecurityManager before = System.getSecurityManager();
		// Every permission check is allowed, so only the exit call is stopped.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// The exception escapes main at its exit call and ends the run in the catch below.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.run();
		} catch (SecurityException e) {
			// the tool has finished and asked to exit
		} finally {
			// The previous manager is put back even on failure, so later tests can exit and set
			// permissions normally.
			System.setSecurityManager(before);
		}
	}
}
