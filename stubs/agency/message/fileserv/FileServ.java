package agency.message.fileserv;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.fileadm.DataModle.InfoFile;
import support.DataClient;
import support.FileStore;

/**
 * Stand-in for the file service: the files of the file-server folder, through the same store as
 * support.DataClient's file calls.
 */
public class FileServ {

	public FileServ() {
	}

	/** The names of the files in a folder of the server, with those of its subfolders ("sub/name") when deep. */
	public static Vector listFileName(String domainName, String dir, boolean deep) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyFaultException {
		Vector names = FileStore.list(dir, false);
		if (deep) {
			for (String sub : FileStore.list(dir, true)) {
				for (Object n : listFileName(domainName, dir + "/" + sub, true)) {
					names.add(sub + "/" + n);
				}
			}
		}
		return names;
	}

	/**
	 * Stores a local file at the server path: "success"; "yesornotakein" when this node has the
	 * file out (it may check it in now); "badfile" when another node has it out or it can't be
	 * written.
	 */
	public static String saveFile(String path, File file, int a, int b) {
		String locker = FileStore.locker(path);
		if (locker != null && !locker.equals(DataClient.getLocalHostName())) {
			return "badfile";
		}
		try {
			FileStore.copyIn(path, file);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return "badfile";
		}
		return locker != null ? "yesornotakein" : "success";
	}

	/** The name and version (modification time, in seconds) of a server file; an empty name when there is none. */
	public static InfoFile getInfoFile(String domainName, String path) {
		File f = FileStore.file(path);
		return f.isFile() ? new InfoFile(f.getName(), f.lastModified() / 1000) : new InfoFile("", 0);
	}

	/** Copies a server file to localDir, under its server path. */
	public static void downloadFile(String domainName, String path, String localDir, int mode)
			throws MidLayerAccessException {
		DataClient.downloadFile(path, localDir, mode);
	}
}
