/*
 * Deletes the process flag file from the working folder, starts the editor, and expects the start
 * to write pictureprocess=true back into that file.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

import syrilia.SyriLia;

/** The editor on a first start: the working folder has no process flag file yet, and the start writes the editor's flag. */
public class EditorFirstStartTest {

	@Test
	public void firstStartWritesTheProcessFlag() throws Exception {
		File flags = new File(testsupport.WorkDir.use(), "conf/mmifiles/processflag.properties");
		// The result of delete is ignored, so the test also runs when the file was never there.
		flags.delete();
		SyriLia.main(new String[0]);
		Properties flag = new Properties();
		try (FileInputStream in = new FileInputStream(flags)) {
			flag.load(in);
		}
		assertEquals("true", flag.getProperty("pictureprocess"));
	}
}
