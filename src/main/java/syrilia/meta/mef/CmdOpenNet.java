/*
 * Loads a drawing stored on the data server. A remote file chooser limited to the meta directory
 * lists folders and .obj files, and the chosen name goes to open. open fetches the bytes through
 * DataClient and deserializes an Editor. The loaded editor replaces the current draw panel as in
 * CmdOpen, and the save buttons are also enabled. open is static and reports success as a boolean.
 */
package syrilia.meta.mef;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

public class CmdOpenNet extends Cmd implements FilenameFilter {
    @Override
    public void doIt() {
        RemoteFileChooser fd = new RemoteFileChooser();
        fd.setCurrentDirectory(SystemConfig.getMetaDir());
        fd.setDefaultDirectory(SystemConfig.getMetaDir());
        // The meta directory is the only root, so browsing stays beneath it.
        ArrayList lst = new ArrayList();
        lst.add(SystemConfig.getMetaDir());
        fd.setRoots(lst);
        fd.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File fname) {
                if (fname.isDirectory() || fname.getName().endsWith(".obj")) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return ".obj";
            }
        });
        // Only a result of 0 opens a file; any other result leaves the current drawing.
        if (fd.showOpenDialog(Globals.getMetaEditorFrame()) == 0) {
            // FileInfo parses the selected name, and its set, subset and file names become open's
            // arguments.
            FileInfo fi = new FileInfo(fd.getSelectedFile().getName());
            open(fi.getSetName(), fi.getSubSetName(), fi.getFileName(), "ele");
        }
    }

    @Override
    public void undoIt() {
    }

    public CmdOpenNet() {
        super("打开");
    }

    public CmdOpenNet(String filterPattern) {
        this();
    }

    @Override
    public boolean accept(File d, String s) {
        if (containsArg("filterPattern")) {
            return true;
        }
        return true;
    }

    /**
     * Returns true after the drawing is shown. Any exception, from the fetch, the deserialization
     * or the cast, prints a stack trace and returns false. Because removeDrawPanel comes after
     * reading, a failed read keeps the old drawing.
     */
    public static boolean open(String workset, String catalog, String name, String tableName) {
        try {
            FileInfo fileInfo = new FileInfo(workset, catalog, name);
            byte[] string = DataClient.getByteFile(fileInfo.getAbsolutePath());
            fileInfo.getFileType().getStoreType();
            ObjectInputStream oin = new ObjectInputStream(new ByteArrayInputStream(string));
            Editor ed = (Editor) oin.readObject();
            // Type 11 drawings start their clock refresh before postLoad, as in CmdOpen.
            if (ed.getType() == 11) {
                CmdTest.startClockRefreshThread(ed);
            }
            ed.postLoad();
            Globals.getMetaEditorFrame().removeDrawPanel();
            DrawPanel drawPanel = new DrawPanel(ed, ed.getWidth(), ed.getHeight());
            Globals.getMetaEditorFrame().getToolBarBase().displaySize(ed.getWidth(), ed.getHeight());
            Globals.getMetaEditorFrame().addDrawPanel(drawPanel);
            Globals.getMetaEditorFrame().displayMetaType(ed.getType());
            Globals.getMetaEditorFrame().setRadioEnable(false);
            Globals.getMetaEditorFrame().setToolBarEnabled(true);
            Globals.getMetaEditorFrame().setAllSaveButtonEnable(true);
            Globals.getMetaEditorFrame().setTitle("图元编辑器      " + fileInfo.getFileName());
            Globals.getMetaEditorFrame().set_new_meta(false);
            Globals.getMetaEditorFrame().set_tool_bar_new(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
