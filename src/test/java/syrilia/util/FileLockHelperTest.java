/*
 * Locks a picture through FileLockHelper and checks the lock file beside its file-server path. It
 * also checks that the local node is reported as the holder, then unlocks the picture and expects
 * no holder.
 */
package syrilia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * FileLockHelper: a picture's file name gives its file-server path; the edit lock beside it names the
 * node that holds it, reads as free for that node itself, and is gone after unlocking.
 */
public class FileLockHelperTest {

	@Test
	public void lockQueryAndUnlockAPicture() throws Exception {
		File wd = testsupport.WorkDir.use();
		FileInfo picture = new FileInfo("substation.sys.pic.g");
		String path = picture.getAbsolutePath();
		assertTrue(path, path.endsWith("substation.sys.pic.g"));

		FileLockHelper.lockFile(picture);

		// The lock file replaces the picture's last extension: …substation.sys.pic.g becomes
		// …substation.sys.pic.lock under fileserver.
		File lock = new File(wd, "fileserver/" + path.substring(0, path.lastIndexOf('.')) + ".lock");
		assertTrue(lock.getPath(), lock.isFile());
		assertEquals(FileLockHelper.getLocalNodeName(), FileLockHelper.queryFileLocker(picture));
		assertEquals(FileLockHelper.NO_LOCK_FLAG, FileLockHelper.queryIsFileLocked(picture));
		FileLockHelper.unLockFile(picture);
		assertEquals(FileLockHelper.NO_LOCK_FLAG, FileLockHelper.queryFileLocker(picture));
	}
}
