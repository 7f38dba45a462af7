package uiframework.widgets.remoteFileChooser;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import syrilia.util.FileInfo;

/**
 * Stand-in for the outside UI library's remote file chooser: a JFileChooser on the file server's
 * folders (RemoteFileSystemView). Paths are given from the server's root, with or without a
 * leading "/"; setRoots bounds where the user can go.
 */
public class RemoteFileChooser extends JFileChooser {

    private RemoteFileSystemView view;

    private List<File> roots = new ArrayList<File>();

    private String defaultDirectory = null;

    private ArrayList remoteFileFilters = new ArrayList();

    public RemoteFileChooser() {
        super((File) null, new RemoteFileSystemView());
        view = (RemoteFileSystemView) getFileSystemView();
    }

    public JFileChooser getFileChooser() {
        return this;
    }

    /** Browses through another view of the same kind (e.g. the local disk). */
    public void setMmiFileSystemView(RemoteFileSystemView view) {
        this.view = view;
        view.setRoots(roots);
        view.setDefaultDirectory(defaultDirectory);
        setFileSystemView(view);
    }

    public void setRoots(List rootPaths) {
        roots = new ArrayList<File>();
        for (Object path : rootPaths) {
            File root = RemoteFileSystemView.folder(path.toString());
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        view.setRoots(roots);
    }

    public void setDefaultDirectory(String path) {
        defaultDirectory = path;
        view.setDefaultDirectory(path);
    }

    public void setCurrentDirectory(String path) {
        setCurrentDirectory(RemoteFileSystemView.folder(path));
    }

    /** The file types offered by showSaveDialogForMultiType (MutilTypeFileFilter). */
    public void setRemoteFileFilter(ArrayList filters) {
        remoteFileFilters = filters;
    }

    /** A save dialog whose type list holds the filters given to setRemoteFileFilter. */
    public int showSaveDialogForMultiType(Component parent) {
        resetChoosableFileFilters();
        setAcceptAllFileFilterUsed(false);
        for (Object filter : remoteFileFilters) {
            addChoosableFileFilter((FileFilter) filter);
        }
        if (!remoteFileFilters.isEmpty()) {
            setFileFilter((FileFilter) remoteFileFilters.get(0));
        }
        return showSaveDialog(parent);
    }

    /** The picture file chosen, by its name. */
    public FileInfo getSelectFileInfo() {
        return new FileInfo(getSelectedFile().getName());
    }
}
