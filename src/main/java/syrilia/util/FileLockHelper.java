/*
 * Tracks who is editing a picture file through a server-side .lock file beside it that holds the
 * editing host's name. Whether locking is wanted is read once from sys_VersionConfig.properties
 * when the class loads. lockFile writes the local host name to a temporary local file and saves it
 * to the server, and queryFileLocker reads it back. queryIsFileLocked ignores a lock held by this
 * host, and unLockFile and forceReleaseLockedFile delete the lock file. Failures are printed and
 * swallowed rather than thrown.
 */
package syrilia.util;

import agency.message.base.DomainManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;

/**
 * 文件锁定帮助类<br>
 * 
 */
public class FileLockHelper {

	/**
	 * 此字符串表示不锁定编辑此文件。<br>
	 */
	public final static String NO_LOCK_FLAG = "@nolock@"; // No lock file.

	/**
	 * Cached local host name, filled on the first call to getLocalNodeName.
	 */
	private static String nodename = null;

	private static boolean needFileLock = false;
	static{
		
		// Only the exact string "true" turns locking on; a missing file or key leaves it off. The
		// lock methods here do not check this flag themselves.
		Properties property = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		if(property!=null){
			if(property.get("needFileLock")!=null){
				if("true".equals(property.get("needFileLock")))
					needFileLock = true;
			}
		}
		
	}
	
	public static boolean isNeedFileLock() {
		return needFileLock;
	}

	/**
	 * 返回本地节点的主机名<br>
	 * 
	 * @return String
	 */
	public static String getLocalNodeName() {
		// Try to get local machine name.
		if (nodename == null) {
			try {
				nodename = InetAddress.getLocalHost().getHostName();
			} catch (Exception ex1) {
				// The fallback name is cached too, so later calls do not retry the lookup.
				nodename = "unknownode";
			}
		}
		return nodename;
	}

	/**
	 * 查询指定FileInfo已被谁编辑<br>
	 * 
	 * @param fi FileInfo
	 * @return String
	 */
	public static String queryFileLocker(FileInfo fi) {
		String fullname = fi.getAbsolutePath();
		// Replaces the extension after the last dot, e.g. .../r.t.sub.pic.g becomes
		// .../r.t.sub.pic.lock.
		String lockfile = fullname.substring(0, fullname.lastIndexOf(".")) + ".lock"; // 基本文件名（不包含扩展名）和.lock 作为lock文件名。
		
		// NO_LOCK_FLAG comes back both when no lock exists and when reading fails.
		String lockBy = NO_LOCK_FLAG;
		try {
			if(!DataClient.IsRemoteFileExist(lockfile)){
				return lockBy;
			}
			byte[] bytes = DataClient.getByteFile(DomainManager.getDomainName(), lockfile);
			// Decoded with the platform default charset, the same one lockFile uses to encode the
			// host name.
			lockBy = new String(bytes);
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}

		return lockBy;
	}
	
	public static String queryIsFileLocked(FileInfo fi){
		String lockBy = queryFileLocker(fi);
		// A lock written by this host counts as unlocked, so the same host may reopen its own
		// file.
		lockBy = getLocalNodeName().equals(lockBy) ? NO_LOCK_FLAG:lockBy;
		return lockBy;
	}

	/**
	 * 强制释放指定FileInfo的锁<br>
	 * 
	 * @param fi FileInfo
	 * @return boolean
	 */
	public static boolean forceReleaseLockedFile(FileInfo fi) {
		// Identical to unLockFile except for the return value. Neither checks who holds the lock,
		// and this one returns true even when deletion fails.
		String fullname = fi.getAbsolutePath();
		String lockfile = fullname.substring(0, fullname.lastIndexOf(".")) + ".lock"; // 基本文件名（不包含扩展名）和.lock 作为lock文件名。
		try {
			if(DataClient.IsRemoteFileExist(lockfile)){
				DataClient.deleteFile(lockfile,-1, 0);
			}
		} catch (Exception ey) {
			ey.printStackTrace();
		}
		return true;
	}

	/**
	 * 解锁FileInfo<br>
	 * 
	 * @param fi FileInfo
	 * @return String
	 */
	public static String unLockFile(FileInfo fi) {
		String fullname = fi.getAbsolutePath();
		String lockfile = fullname.substring(0, fullname.lastIndexOf(".")) + ".lock"; // 基本文件名（不包含扩展名）和.lock 作为lock文件名。
		try {
			if(DataClient.IsRemoteFileExist(lockfile)){
				DataClient.deleteFile(lockfile,-1, 0);
			}
		} catch (Exception ey) {
			ey.printStackTrace();
		}

		return "";
	}

	/**
	 * 对FileInfo加锁<br>
	 * 
	 * @param fi FileInfo
	 */
	public static void lockFile(FileInfo fi) {
		
		File projPath = new File(TempDir.PICTURE_EDITOR_ROOT);
		if (!projPath.exists()) {
			projPath.mkdir();
		}
		
		String fullname = fi.getFileName();
		// Starts from the short name, not the full path. "r.t.sub.pic.g" gives "r.t.sub.pic.lock",
		// which parses to the same region, set and subset, so its absolute path is the lock path
		// the query methods compute.
		String lockfile = fullname.substring(0, fullname.lastIndexOf(".")) + ".lock"; // 基本文件名（不包含扩展名）和.lock 作为lock文件名。
		// 获取其lock文件的FileInfo对象。
		FileInfo fp1 = new FileInfo(lockfile);
		FileOutputStream fos = null;
		// 本地临时锁文件
		File localFile = new File(TempDir.PICTURE_EDITOR_ROOT, fp1.getFileName());
		try {
			fos = new FileOutputStream(localFile);
			fos.write(getLocalNodeName().getBytes());
			// 向服务器端写入文件：
			DataClient.saveFile(fp1.getAbsolutePath(), localFile,-1, 0);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		finally{
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		if (localFile.exists())
			try {
				// The temp file is only scheduled for deletion at JVM exit, so it stays on disk
				// for the rest of the session.
				localFile.deleteOnExit();
			} catch (Exception ex) {
			}

	}
	
}
