package uiframework.widgets.remoteFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the outside UI library's remote file chooser: a file type of the chooser's
 * "save as type" list: folders and the files that end with its extension.
 */
public class MutilTypeFileFilter extends FileFilter {

    private String extension;

    private String description;

    public MutilTypeFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(extension);
    }

    public String getDescription() {
        return description;
    }
}
