package uiframework.widgets.remoteFileChooser;

import agency.message.base.DomainManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import support.DataClient;

/**
 * Stand-in for the outside UI library's remote file chooser: the file server's folders as a file
 * system for a JFileChooser. Folders are listed through the data client's file calls
 * (listDirName, listFileName) on the local domain; the chooser's roots bound where it can go.
 */
public class RemoteFileSystemView extends FileSystemView {

    private List<File> roots = new ArrayList<File>();

    private File defaultDirectory = null;

    void setRoots(List<File> roots) {
        this.roots = roots;
    }

    /** The folder the chooser starts in and returns to. */
    public void setDefaultDirectory(String path) {
        this.defaultDirectory = path == null ? null : folder(path);
    }

    /** The folder at the path, taken from the server's root. */
    static File folder(String path) {
        String p = path.replace('\\', '/');
        RemoteFile dir = new RemoteFile(p.startsWith("/") || new File(p).isAbsolute() ? p : "/" + p);
        dir.setDirectory(true);
        return dir;
    }

    public File[] getFiles(File dir, boolean useFileHiding) {
        ArrayList<File> files = new ArrayList<File>();
        String path = dir.getPath().replace('\\', '/');
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            Vector dirs = DataClient.listDirName(DomainManager.getLocalDomain(), path);
            for (int i = 0; dirs != null && i < dirs.size(); i++) {
                files.add(child(dir, dirs.get(i).toString(), true));
            }
            Vector names = DataClient.listFileName(DomainManager.getLocalDomain(), path);
            for (int i = 0; names != null && i < names.size(); i++) {
                files.add(child(dir, names.get(i).toString(), false));
            }
        } catch (Exception e) {
            System.err.println("RemoteFileSystemView: cannot list " + dir + ": " + e);
        }
        return files.toArray(new File[files.size()]);
    }

    private static RemoteFile child(File dir, String name, boolean directory) {
        RemoteFile f = new RemoteFile(new File(dir, name).getPath());
        f.setDirectory(directory);
        return f;
    }

    /** A path ending in "/" is a folder, any other a file. */
    public File createFileObject(String path) {
        return path.endsWith("/") || path.endsWith("\\") ? folder(path) : new RemoteFile(path);
    }

    public File createFileObject(File dir, String filename) {
        return dir == null ? new RemoteFile(filename) : child(dir, filename, false);
    }

    public File getChild(File parent, String fileName) {
        return createFileObject(parent, fileName);
    }

    public File getParentDirectory(File dir) {
        if (dir == null || isRoot(dir)) {
            return null;
        }
        return dir.getParentFile();
    }

    public File[] getRoots() {
        if (roots.isEmpty()) {
            return new File[] {getDefaultDirectory()};
        }
        return roots.toArray(new File[roots.size()]);
    }

    public boolean isRoot(File f) {
        return f != null && (roots.contains(f) || f.getParent() == null);
    }

    public File getDefaultDirectory() {
        if (defaultDirectory != null) {
            return defaultDirectory;
        }
        if (!roots.isEmpty()) {
            return roots.get(0);
        }
        RemoteFile top = new RemoteFile("/");
        top.setDirectory(true);
        return top;
    }

    public File getHomeDirectory() {
        return getDefaultDirectory();
    }

    public Boolean isTraversable(File f) {
        return Boolean.valueOf(f != null && f.isDirectory());
    }

    public String getSystemDisplayName(File f) {
        return f == null ? null : (f.getName().length() > 0 ? f.getName() : f.getPath());
    }

    public String getSystemTypeDescription(File f) {
        return null;
    }

    public Icon getSystemIcon(File f) {
        return UIManager.getIcon(f != null && f.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon");
    }

    public boolean isFileSystemRoot(File dir) {
        return isRoot(dir);
    }

    public boolean isHiddenFile(File f) {
        return false;
    }

    public boolean isDrive(File dir) {
        return false;
    }

    public boolean isFloppyDrive(File dir) {
        return false;
    }

    public boolean isComputerNode(File dir) {
        return false;
    }

    public boolean isLink(File file) {
        return false;
    }

    public File createNewFolder(File containingDir) throws IOException {
        throw new IOException("文件服务器上不能新建文件夹");
    }
}
