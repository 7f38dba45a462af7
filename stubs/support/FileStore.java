package support;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

/**
 * The file server stand-in's store, shared by DataClient's file calls and agency.FileAccess: the
 * folder fileserver/ of the working folder. A server path ("data/graph/display/x.g", "conf\\a.ini")
 * names the file under that folder; it may not leave it. A path that starts with a folder of the
 * graph folder and not of the root ("/display", "display/sys", "bay") names it there, as the file
 * dialogs and set lists name the picture folders.
 */
public final class FileStore {

	private FileStore() {
	}

	public static File root() {
		return new File(SystemConfig.getSystemWorkingDir() + "fileserver");
	}

	/** The local file of a server path. */
	public static File file(String path) {
		String p = path == null ? "" : path.replace('\\', '/');
		File root = root().getAbsoluteFile();
		String first = p.replaceFirst("^/+", "").split("/")[0];
		File graph = new File(root, SystemConfig.getGraphDir());
		boolean inGraph = first.length() > 0 && !new File(root, first).exists() && new File(graph, first).isDirectory();
		File f = new File(inGraph ? graph : root, p).toPath().normalize().toFile();
		if (!f.toPath().startsWith(root.toPath())) {
			throw new IllegalArgumentException("path leaves the file server: " + path);
		}
		return f;
	}

	public static boolean exists(String path) {
		return file(path).exists();
	}

	public static byte[] read(String path) throws IOException {
		File f = file(path);
		if (!f.isFile()) {
			throw new java.io.FileNotFoundException(path);
		}
		return Files.readAllBytes(f.toPath());
	}

	public static void write(String path, byte[] data) throws IOException {
		File f = file(path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	public static void copyIn(String path, File local) throws IOException {
		File f = file(path);
		f.getParentFile().mkdirs();
		Files.copy(local.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Deletes a file, or a folder with all it holds. */
	public static boolean delete(String path) {
		return delete(file(path));
	}

	private static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		return f.delete();
	}

	/**
	 * The lock file of a server file: its path up to the last dot of the name, then ".lock" (as
	 * syrilia.util.FileLockHelper writes it); it holds the name of the node that has the file out.
	 */
	public static String lockPath(String path) {
		int slash = path.lastIndexOf('/'), dot = path.lastIndexOf('.');
		return (dot > slash ? path.substring(0, dot) : path) + ".lock";
	}

	/** The node that has the file out; null when it is free. */
	public static String locker(String path) {
		try {
			return exists(lockPath(path)) ? new String(read(lockPath(path)), java.nio.charset.StandardCharsets.UTF_8)
					.trim() : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Names of the files (dirs false) or folders (dirs true) in a folder, sorted. */
	public static Vector<String> list(String path, boolean dirs) {
		Vector<String> names = new Vector<String>();
		File[] children = file(path).listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File c : children) {
				if (c.isDirectory() == dirs && !c.getName().startsWith(".")) {
					names.add(c.getName());
				}
			}
		}
		return names;
	}
}
