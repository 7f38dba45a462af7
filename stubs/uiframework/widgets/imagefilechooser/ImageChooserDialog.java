package uiframework.widgets.imagefilechooser;

import java.awt.Frame;
import java.io.File;

import javax.swing.filechooser.FileFilter;

import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * Stand-in for the outside UI library's image chooser: picks one or more pictures from the file
 * server's image folder.
 */
public class ImageChooserDialog extends RemoteFileChooser {

    public ImageChooserDialog() {
        String imageDir = SystemConfig.getImageDir();
        setCurrentDirectory(imageDir);
        setDefaultDirectory(imageDir);
        setMultiSelectionEnabled(true);
        setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                String name = f.getName().toLowerCase();
                return f.isDirectory() || name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".bmp");
            }

            public String getDescription() {
                return "图片(*.gif, *.jpg, *.png, *.bmp)";
            }
        });
    }

    /** The owner is the window the chooser is later shown over. */
    public ImageChooserDialog(Frame owner) {
        this();
    }
}
