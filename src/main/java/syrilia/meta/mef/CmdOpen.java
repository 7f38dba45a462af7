/*
 * Loads a drawing from a local file. The user picks a file in an AWT dialog starting at ./meta,
 * the file is read as a serialized Editor, and that editor replaces the current draw panel with
 * one sized to it. Type 11 drawings start a clock refresh thread through CmdTest before postLoad.
 * Read failures print a message to standard output.
 */
package syrilia.meta.mef;

import java.awt.FileDialog;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;

public class CmdOpen extends Cmd implements FilenameFilter {
    @Override
    public void doIt() {
        try {
            Editor editor = Globals.getEditor();
            // Mode 0 is FileDialog.LOAD. The dialog is modal, so show() blocks until the user
            // picks a file or cancels, and the directory is relative to the working directory.
            FileDialog fd = new FileDialog(Globals.getMetaEditorFrame(), "打开 ...", 0);
            fd.setFilenameFilter(this);
            fd.setDirectory("./meta");
            fd.show();
            String filename = fd.getFile();
            String path = fd.getDirectory();
            // A cancelled dialog returns a null file name, and nothing is read.
            if (filename != null) {
                Globals.displayMsgOnStatusBar("Reading " + path + filename + "...");
                FileInputStream fileIn = new FileInputStream(path + filename);
                ObjectInputStream obIn = new ObjectInputStream(new BufferedInputStream(fileIn));
                Editor ed = (Editor) obIn.readObject();
                if (ed.getType() == 11) {
                    CmdTest.startClockRefreshThread(ed);
                }
                ed.postLoad();
                if (fileIn != null) {
                    fileIn.close();
                }
                Globals.displayMsgOnStatusBar("Read " + path + filename);
                // The old panel is removed only after the object is read, so an exception above
                // leaves the current drawing in place.
                Globals.getMetaEditorFrame().removeDrawPanel();
                DrawPanel drawPanel = new DrawPanel(ed, ed.getWidth(), ed.getHeight());
                Globals.getMetaEditorFrame().getToolBarBase().displaySize(ed.getWidth(), ed.getHeight());
                Globals.getMetaEditorFrame().addDrawPanel(drawPanel);
                Globals.getMetaEditorFrame().displayMetaType(ed.getType());
                Globals.getMetaEditorFrame().setRadioEnable(false);
                Globals.getMetaEditorFrame().setToolBarEnabled(true);
                Globals.getMetaEditorFrame().setTitle("图元编辑器     " + filename);
                // Turns the new-drawing controls off, as CmdNew does after creating a drawing.
                Globals.getMetaEditorFrame().set_new_meta(false);
                Globals.getMetaEditorFrame().set_tool_bar_new(false);
            }
        } catch (FileNotFoundException ex) {
            System.out.println("got an FileNotFoundException");
        } catch (ClassNotFoundException ex2) {
            System.out.println("got an ClassNotFoundException");
        } catch (IOException ex3) {
            System.out.println("got an IOException");
        }
    }

    @Override
    public void undoIt() {
    }

    public CmdOpen() {
        super("打开...");
    }

    public CmdOpen(String filterPattern) {
        this();
        setArg("filterPattern", filterPattern);
    }

    @Override
    public boolean accept(File d, String s) {
        if (containsArg("filterPattern")) {
            return true;
        }
        return true;
    }
}
