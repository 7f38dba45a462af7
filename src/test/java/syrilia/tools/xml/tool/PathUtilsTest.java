/*
 * Runs PathUtils.pathTool on a folder holding one GB2312 file and checks the copy written to the
 * sibling folder picsNew. Every t tag, nested ones included, gets x=2, the u tag keeps x=1, and
 * the source file stays unchanged.
 */
package syrilia.tools.xml.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** xml.tool.FileUtils: one attribute set on a tag across the .g files of a folder. */
public class PathUtilsTest {
	@Test
	public void setsAttributeIntoNewFolder() throws Exception {
		File root = Files.createTempDirectory("xmltool").toFile();
		File dir = new File(root, "pics");
		dir.mkdir();
		Files.write(new File(dir, "a.g").toPath(),
				"<root><t x=\"1\"><t x=\"1\"/></t><u x=\"1\"/></root>".getBytes("GB2312"));
		assertTrue(new PathUtils().pathTool(dir.getPath(), "t", "x", "2"));
		String out = new String(Files.readAllBytes(new File(root, "picsNew/a.g").toPath()), "GB2312");
		assertTrue(out.contains("<t x=\"2\"><t x=\"2\"/></t>"));
		assertTrue(out.contains("<u x=\"1\"/>"));
		assertFalse(new String(Files.readAllBytes(new File(dir, "a.g").toPath()), "GB2312").contains("\"2\""));
	}
}
