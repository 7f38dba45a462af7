/*
 * Asks the current editor's grid layer to adjust itself; does nothing when there is no editor or
 * no grid layer, and cannot be undone.
 */
package syrilia.meta.mef;

public class CmdAdjustGrid extends Cmd {
    public CmdAdjustGrid() {
        super("网格调整");
    }

    @Override
    public void doIt() {
        if (Globals.getEditor() == null) {
            return;
        }
        Layer layer = Globals.getEditor().getLayerManager().getLayerGrid();
        if (layer != null) {
            layer.adjust();
        }
    }

    @Override
    public void undoIt() {
    }
}
