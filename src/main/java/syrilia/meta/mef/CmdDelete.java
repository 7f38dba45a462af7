/*
 * Deletes through the current editor and redraws it; nothing happens without an editor, and there
 * is no undo.
 */
package syrilia.meta.mef;

public class CmdDelete extends Cmd {
    public CmdDelete() {
        super("删除");
    }

    @Override
    public void doIt() {
        if (Globals.getEditor() == null) {
            return;
        }
        Editor ed = Globals.getEditor();
        ed.delete();
        ed.redraw();
    }

    @Override
    public void undoIt() {
    }
}
