package agency;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import agency.util.PictureNode;
import support.DataClient;
import support.FileStore;
import support.SystemConfig;
import support.version.VersionConfigure;
import support.version.VersionInfo;

/**
 * Stand-in for the picture file server's client: sets of pictures, primitives and templates in
 * the file-server folder filetran/adtime/ (where syrilia.util.StructGen reads them), through the
 * same store as support.DataClient's file calls. A set is the folder filetran/adtime/SET (its kind
 * in SET/.type, "picture" when absent), a file of kind SIGN ("dis", "ele", "bay" ...) in subset
 * SUB is filetran/adtime/SET/SIGN/SUB/FILE. Checking a file out
 * writes the lock file beside it (the name up to its last dot, then ".lock") holding the node's
 * name, as syrilia.util.FileLockHelper reads it. The symbol editor's set "trend" of kind "ele" is
 * the symbol folder (SystemConfig.getMetaDir()), where it saves and opens symbols by name. Owner
 * and port arguments select nothing here.
 */
public class FileAccess {

	private static final String ROOT = "filetran/adtime/";

	private static final String SUCCESS = "success";

	private FileAccess() {
	}

	// ---- paths and locks ----

	private static String path(String set, String sign, String sub, String file) {
		String dir = set.equals("trend") && sign.equals("ele") ? SystemConfig.getMetaDir() + "/" : ROOT + set + "/" + sign + "/";
		return dir + sub + (file == null ? "" : "/" + file);
	}

	/** "SET SUB" (as the callers join set and subset) and the file. */
	private static String path(String setAndSub, String sign, String file) {
		String[] t = setAndSub.trim().split("\\s+");
		return path(t[0], sign, t.length > 1 ? t[1] : "", file);
	}

	/** A "set sign sub file" or "set sub sign file" spec. */
	private static String specPath(String spec) {
		String[] t = spec.trim().split("\\s+");
		if (t.length < 4) {
			return ROOT + spec.trim();
		}
		return isSign(t[1]) ? path(t[0], t[1], t[2], t[3]) : path(t[0], t[2], t[1], t[3]);
	}

	private static boolean isSign(String s) {
		return s.equals("dis") || s.equals("ele") || s.equals("bay");
	}

	private static boolean lockedByOther(String path, String node) {
		String l = FileStore.locker(path);
		return l != null && !l.equals(node);
	}

	private static Vector<String> files(String dir) {
		Vector<String> names = new Vector<String>();
		for (String n : FileStore.list(dir, false)) {
			if (!n.endsWith(".lock")) {
				names.add(n);
			}
		}
		return names;
	}

	// ---- sets and subsets ----

	private static String setType(String set) {
		try {
			return FileStore.exists(ROOT + set + "/.type") ? new String(FileStore.read(ROOT + set + "/.type"),
					StandardCharsets.UTF_8).trim() : "picture";
		} catch (IOException e) {
			return "picture";
		}
	}

	/** The sets of that kind. */
	public static Vector SOCKET_DisplayAllSet(Object owner, String type, Object port) {
		Vector sets = new Vector();
		for (String s : FileStore.list(ROOT, true)) {
			if (type == null || type.equals(setType(s))) {
				sets.add(s);
			}
		}
		return sets;
	}

	/** Every set with its kind: rows [set, kind]. */
	public static Vector SOCKET_get_ALL_SET_TYPE(Object owner, Object port) {
		Vector rows = new Vector();
		for (String s : FileStore.list(ROOT, true)) {
			Vector row = new Vector();
			row.add(s);
			row.add(setType(s));
			rows.add(row);
		}
		return rows;
	}

	/** The kinds a set may be: "picture" and those of the sets there are. */
	public static Vector SOCKET_get_ALL_TYPE(Object owner, Object port) {
		Vector types = new Vector();
		types.add("picture");
		for (String s : FileStore.list(ROOT, true)) {
			if (!types.contains(setType(s))) {
				types.add(setType(s));
			}
		}
		return types;
	}

	public static String SOCKET_CreateSet(Object owner, String set, String type, Object port) {
		try {
			FileStore.write(ROOT + set + "/.type", type.getBytes(StandardCharsets.UTF_8));
			return SUCCESS;
		} catch (IOException e) {
			return "fail";
		}
	}

	public static String SOCKET_DeleteSet(Object owner, String set, Object port) {
		return FileStore.delete(ROOT + set) ? SUCCESS : "fail";
	}

	public static String SOCKET_CreateSubSet(Object owner, String set, String sign, String name, Object port) {
		return FileStore.file(path(set, sign, name, null)).mkdirs() ? SUCCESS : "exist";
	}

	/** Deletes an empty subset; "hasFile" when it holds files. */
	public static String SOCKET_DeleteDir(Object owner, String set, String sign, String dir, Object port) {
		String p = path(set, sign, dir, null);
		if (!FileStore.list(p, false).isEmpty()) {
			return "hasFile";
		}
		return FileStore.delete(p) ? SUCCESS : "fail";
	}

	/**
	 * The tree of a set: the set ("open"), its subsets, their files with their state: "normal",
	 * "takeout" when this node holds the lock, "takein" when another node does.
	 */
	public static DefaultMutableTreeNode SOCKET_OpenSet(Object owner, String set, String sign, String node, Object port) {
		PictureNode root = new PictureNode(set, "open");
		for (String sub : FileStore.list(path(set, sign, "", null), true)) {
			PictureNode subNode = new PictureNode(sub, "open");
			for (String f : files(path(set, sign, sub, null))) {
				String l = FileStore.locker(path(set, sign, sub, f));
				subNode.add(new PictureNode(f, l == null ? "normal" : l.equals(node) ? "takeout" : "takein",
						l == null ? "" : l));
			}
			root.add(subNode);
		}
		return root;
	}

	/** The files of every subset of a set. */
	public static Vector SOCKET_OpenSetNormal(Object owner, String set, String sign, Object port) {
		Vector names = new Vector();
		for (String sub : FileStore.list(path(set, sign, "", null), true)) {
			names.addAll(files(path(set, sign, sub, null)));
		}
		return names;
	}

	// ---- files ----

	/**
	 * Opens a file: [state, content]. The state is "readwrite" when this node holds the lock,
	 * "readonly" when another node does, "readwritenobody" when it is free, "nofile" when there is
	 * no such file. The content is the object the file holds, or its bytes.
	 */
	public static Vector SOCKET_OpenPicture(Object owner, String setAndSub, String fileName, String sign, String node,
			Object port) {
		String p = path(setAndSub, sign, fileName);
		Vector result = new Vector();
		if (!FileStore.exists(p)) {
			result.add("nofile");
			result.add(null);
			return result;
		}
		String l = FileStore.locker(p);
		result.add(l == null ? "readwritenobody" : l.equals(node) ? "readwrite" : "readonly");
		try {
			byte[] bytes = FileStore.read(p);
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
				result.add(in.readObject());
			} catch (IOException | ClassNotFoundException e) {
				result.add(bytes);
			}
		} catch (IOException e) {
			result.set(0, "nofile");
			result.add(null);
		}
		return result;
	}

	/** Checks a file out to the node: "success", or "fail" when another node has it. */
	public static String SOCKET_TakeOut(Object owner, String setAndSub, String fileName, String node, String sign,
			Object port) {
		String p = path(setAndSub, sign, fileName);
		if (lockedByOther(p, node) || !FileStore.exists(p)) {
			return "fail";
		}
		try {
			FileStore.write(FileStore.lockPath(p), node.getBytes(StandardCharsets.UTF_8));
			return SUCCESS;
		} catch (IOException e) {
			return "fail";
		}
	}

	/** Checks a file in (drops the node's lock): "success", or "fail" when another node has it. */
	public static String SOCKET_TakeIn(Object owner, String setAndSub, String fileName, String node, String sign,
			Object port) {
		String p = path(setAndSub, sign, fileName);
		if (lockedByOther(p, node)) {
			return "fail";
		}
		FileStore.delete(FileStore.lockPath(p));
		return SUCCESS;
	}

	/** Checks in the server file at path (drops this node's lock). */
	public static String SOCKET_TakeIn(Object owner, String path, String xmlPath, Object port) {
		if (lockedByOther(path, DataClient.getLocalHostName())) {
			return "fail";
		}
		FileStore.delete(FileStore.lockPath(path));
		return SUCCESS;
	}

	/** Deletes a file and its lock: "success", "nopermission" when another node has it out. */
	public static String SOCKET_DeleteNode(Object owner, String setAndSub, String fileName, String node, String sign,
			Object port) {
		String p = path(setAndSub, sign, fileName);
		if (lockedByOther(p, node)) {
			return "nopermission";
		}
		FileStore.delete(FileStore.lockPath(p));
		return FileStore.delete(p) ? SUCCESS : "nofile";
	}

	/**
	 * Stores the file the caller wrote as NAME in the working folder: "success", or
	 * "nopermission" when another node has it out.
	 */
	public static String SOCKET_saveNode(Object owner, String set, String group, String name, String node, String sign,
			int size, Object port) {
		String p = path(set, sign, group, name);
		if (lockedByOther(p, node)) {
			return "nopermission";
		}
		try {
			FileStore.copyIn(p, new File(SystemConfig.getSystemWorkingDir(), name));
			return SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
			return "fail";
		}
	}

	/** Copies a file given as "set sign sub file" to another such place. */
	public static String SOCKET_CopyNode(Object owner, String from, String to, Object port) {
		try {
			FileStore.write(specPath(to), FileStore.read(specPath(from)));
			return SUCCESS;
		} catch (IOException e) {
			return "fail";
		}
	}

	/** The station a picture shows: the text of its "set sub dis NAME.txt" file; "" when there is none. */
	public static String SOCKET_get_station_name(Object owner, String spec, Object port) {
		try {
			String p = specPath(spec);
			return FileStore.exists(p) ? new String(FileStore.read(p), StandardCharsets.UTF_8).trim() : "";
		} catch (IOException e) {
			return "";
		}
	}

	/** The station index of a set: the tab-separated lines of SET/SIGN/stname.txt, three values at least. */
	public static Vector SOCKET_DisplayStName(Object owner, String set, String sign, Object port) throws IOException {
		Vector rows = new Vector();
		String p = ROOT + set + "/" + sign + "/stname.txt";
		if (!FileStore.exists(p)) {
			return rows;
		}
		for (String line : new String(FileStore.read(p), StandardCharsets.UTF_8).split("\r?\n")) {
			if (line.trim().length() == 0) {
				continue;
			}
			Vector row = new Vector();
			for (String v : line.split("\t")) {
				row.add(v.trim());
			}
			while (row.size() < 3) {
				row.add("");
			}
			rows.add(row);
		}
		return rows;
	}

	/** Copies the server file remotePath/remoteFile to localDir/localName. */
	public static void SOCKET_readFile(Object owner, String remotePath, String remoteFile, String localDir,
			String localName, String orderID) throws IOException {
		File local = new File(localDir, localName);
		local.getParentFile().mkdirs();
		Files.write(local.toPath(), FileStore.read(remotePath + "/" + remoteFile));
	}

	/** Writes the colour configuration lines back to colorconfig.properties. */
	public static void SOCKET_writeFile(Object owner, Vector lines, Object port) {
		try (OutputStream out = SystemConfig.getConfigFileOutputStream("colorconfig.properties");
				PrintWriter w = new PrintWriter(out)) {
			for (Object line : lines) {
				w.println(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ---- images ----

	/** The images of the server's image folder. */
	public static Vector SOCKET_DisplayImage(Object owner, Object port) {
		return FileStore.list(SystemConfig.getImageDir(), false);
	}

	public static byte[] SOCKET_openImage(Object owner, String name, Object port) throws IOException {
		return FileStore.read(SystemConfig.getImageDir() + "/" + name);
	}

	// ---- settings ----

	/** The push table's area option, App_PUSHTABLE_SwithArea of sys_VersionConfig.properties. */
	public static int getPushTable_Option_SwithArea() {
		VersionInfo v = VersionConfigure.getInstance().getVersionInfo("App_PUSHTABLE_SwithArea");
		try {
			return v == null ? 0 : Integer.parseInt(v.getValue().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Reads the server addresses again; they are read on every use here. */
	public static void resetSocketConnectAddress() {
	}
}
