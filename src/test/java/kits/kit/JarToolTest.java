/*
 * Packs a folder holding one file and one empty subfolder through JarTool's command-line entry,
 * unpacks the jar with Decompress, and checks that the file's text and the empty folder both come
 * back.
 */
package kits.kit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** JarTool: packs a folder from the command line; Decompress gives the same files back. */
public class JarToolTest {

	@Test
	public void packAndUnpackAFolder() throws Exception {
		File wd = testsupport.WorkDir.use();
		File dir = new File(wd, "temp/pack/data/graph");
		dir.mkdirs();
		Files.write(new File(dir, "a.g").toPath(), "<G/>".getBytes(StandardCharsets.UTF_8));
		new File(dir, "empty").mkdirs();
		File jar = new File(wd, "temp/pack.jar");

		// The arguments are the jar path, then the folder to pack; the checks below expect the
		// unpacked entries to start at that folder's own name, data.
		JarTool.main(new String[] { jar.getPath(), new File(wd, "temp/pack/data").getPath() });

		File out = new File(wd, "temp/unpacked");
		JarTool.Decompress(jar.getPath(), out);
		assertEquals("<G/>", new String(Files.readAllBytes(new File(out, "data/graph/a.g").toPath()),
				StandardCharsets.UTF_8));
		assertEquals(true, new File(out, "data/graph/empty").isDirectory());
	}
}
