package uiframework.widgets.remoteFileChooser;

import java.io.File;

/**
 * Stand-in for the outside UI library's remote file chooser: a file or folder on the file
 * server, named by its path from the server's root ("/data/graph/..."). It exists there, not on
 * this disk, so it answers for itself whether it is a folder.
 */
public class RemoteFile extends File {

    private boolean directory = false;

    public RemoteFile(String path) {
        super(path);
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isFile() {
        return !directory;
    }

    public boolean exists() {
        return true;
    }

    public boolean canRead() {
        return true;
    }

    public boolean canWrite() {
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    public File getParentFile() {
        String parent = getParent();
        if (parent == null) {
            return null;
        }
        RemoteFile dir = new RemoteFile(parent);
        dir.setDirectory(true);
        return dir;
    }

    public File getAbsoluteFile() {
        return this;
    }

    public File getCanonicalFile() {
        return this;
    }

    public String getAbsolutePath() {
        return getPath();
    }

    public String getCanonicalPath() {
        return getPath();
    }
}
