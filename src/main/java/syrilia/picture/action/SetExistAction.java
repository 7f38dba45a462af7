/*
 * An undoable step whose redo and undo do the same two things: restore the selection saved in the
 * action and flush the canvas.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.picture.interaction.DrawPanel;

public class SetExistAction extends Action {

    ArrayList oldFigs;
    ArrayList newFigs;

    public SetExistAction(ArrayList figs, ArrayList selectedFigs,
                          ArrayList oldFigs, ArrayList newFigs) {
        super(figs, selectedFigs);

        this.oldFigs = oldFigs;
        this.newFigs = newFigs;
        actionName = "消隐处理";
    }

    /**
     * No figure is changed here, so the redraw shows whatever state the figures already hold.
     */
    public void reDo(DrawPanel canvas) {
        restoreSelectContext(canvas);
        flush(canvas);
    }

    public void unDo(DrawPanel canvas) {
        restoreSelectContext(canvas);
        flush(canvas);
    }

}
