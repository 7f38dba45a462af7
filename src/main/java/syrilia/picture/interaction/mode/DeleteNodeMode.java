/*
 * Left-button presses on a node handle of a selected node-editable figure remove that node, and
 * all other presses fall through to the normal selection behaviour of the parent mode.
 * mousePressed turns screen coordinates into drawing coordinates, scans the shared selection list
 * and passes the first hit figure to deleteNode. deleteNode shortens the node list and re-adjusts
 * the figure, records an undoable action for zig lines, and then redraws.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigZigLine;
import syrilia.fig.NodeEditable;
import syrilia.picture.action.ActionReshapeZig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 删结点模式：在选中的可编辑结点的线（连接线、线路）上单击某个结点把它删去，线至少保留两个结点；
 * 其它单击按正常选择处理。与“加结点”模式（AddNodeMode）相对。
 */
public class DeleteNodeMode extends NormSelectMode {

    public DeleteNodeMode(DrawPanel panel) {
        super(panel);
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "删结点：选中线后单击要删除的结点。", 1);
    }

    public void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            float scale = applicationProperty.getScreenScale();
            // Dividing by the screen scale turns pixel coordinates into drawing coordinates; e.g.
            // a click at x=300 with scale 1.5 lands at x=200.
            FloatPoint p = new FloatPoint(e.getX() / scale, e.getY() / scale);
            ArrayList selected = drawPanel.getManager().getSelectedFigs();
            for (int i = 0; i < selected.size(); i++) {
                Fig fig = (Fig) selected.get(i);
                // The hit tolerance is divided by the scale too, so the handle box keeps its
                // on-screen size. Only the first matching figure is handled, and the early return
                // keeps the parent mode from also seeing the press.
                if (fig instanceof NodeEditable
                    && fig.isHandleSelectOn(p, applicationProperty.getSelectRectangleSize() / scale)
                    && fig.getWhichHandleSelected() == FigPolyline.HANDLE_NODE) {
                    deleteNode(fig);
                    return;
                }
            }
        }
        // Reached for non-left presses, or when no node handle of a selected figure was hit.
        super.mousePressed(e);
    }

    private void deleteNode(Fig fig) {
        ArrayList<FloatPoint> nodes = ((NodeEditable) fig).getNodePoints();
        int n = ((NodeEditable) fig).getSelectedNodeNumber();
        // A line keeps at least two nodes: a click on a three-node line leaves two, and a click on
        // a two-node line does nothing. An out-of-range selected index is ignored.
        if (nodes.size() <= 2 || n < 0 || n >= nodes.size()) {
            return;
        }
        // Point-by-point clones before and after the removal give the undo action snapshots that
        // later edits to the live points cannot change.
        ArrayList origin = copyNodes(nodes);
        nodes.remove(n);
        fig.adjust();
        // Only zig lines get an undoable action; other node-editable figures change without one.
        if (fig instanceof FigZigLine) {
            drawPanel.getManager().getActionManager().addAction(new ActionReshapeZig(
                selectedFigs, unselectedFigs, (FigZigLine) fig, origin, copyNodes(nodes)));
        }
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    private static ArrayList copyNodes(ArrayList<FloatPoint> nodes) {
        ArrayList result = new ArrayList();
        for (FloatPoint p : nodes) {
            result.add(p.clone());
        }
        return result;
    }
}
