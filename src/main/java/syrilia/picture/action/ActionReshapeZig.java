/*
 * Redo and undo of an edit to a connecting line's nodes. Each one gives the line the stored after
 * or before node list, restores the saved selection and flushes the canvas.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;

public class ActionReshapeZig extends Action {
    /**
     * The constructor keeps the lists it is given rather than copies, so later changes the caller
     * makes to them show up on redo or undo.
     */
    ArrayList originNodes, currentNodes;
    FigZigLine zig;

    public ActionReshapeZig(ArrayList figs, ArrayList selectedFigs,
                            FigZigLine zigline, ArrayList originPs, ArrayList currentPs) {
        super(figs, selectedFigs);

        zig = zigline;
        originNodes = originPs;
        currentNodes = currentPs;
        actionName = "调整连接线";
    }

    public void reDo(DrawPanel canvas) {
        zig.setNodePoints(currentNodes);
        restoreSelectContext(canvas);
        flush(canvas);
    }

    public void unDo(DrawPanel canvas) {
        zig.setNodePoints(originNodes);
        restoreSelectContext(canvas);
        flush(canvas);
    }
}
