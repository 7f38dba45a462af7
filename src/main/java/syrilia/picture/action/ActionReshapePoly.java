/*
 * Redo and undo of a node drag on a polyline or polygon. Before handing over to the ActionReshape
 * steps, it writes the stored node number into the static selectedNodeNumber of FigPolyline (shape
 * id 31) or FigPolygon (shape id 41).
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 多边形改变形状的Action
 */
public class ActionReshapePoly extends ActionReshape {
    /**
     * Set once by the constructor and replayed on every redo and undo.
     */
    int _selectedNodeNumber = 0; //选中的结点编号

    public ActionReshapePoly(ArrayList figs, ArrayList selectedFigs, Fig currentFig, int iWhichHandleSelected,
                             int iSelectedNodeNumber, FloatPoint originPoint, FloatPoint resultPoint) {
        super(figs, selectedFigs, currentFig, iWhichHandleSelected, originPoint, resultPoint);
        _selectedNodeNumber = iSelectedNodeNumber;
        actionName = "改变多边形形状";


    }

    /**
     * 对选中的图形进行改变形状
     */
    public void reDo(DrawPanel canvas) {
        /** 设置选中的是哪一个编号的结点（31为折线，41为多边形） */
        if (_currentFig.getShapeID() == 31) {
            // The node number is held in a static field shared by every figure of that class, so
            // it has to be set right before super.reDo reshapes. Any other shape id leaves both
            // fields as they were.
            FigPolyline.selectedNodeNumber
                    = _selectedNodeNumber;
        } else if (_currentFig.getShapeID() == 41) {
            FigPolygon.selectedNodeNumber
                    = _selectedNodeNumber;
        }
        super.reDo(canvas);
    }

    /**
     * 恢复改变形状前的图形
     */
    public void unDo(DrawPanel canvas) {
        // Undo sets the same node number, so the node is moved back to the original point.
        if (_currentFig.getShapeID() == 31) {
            FigPolyline.selectedNodeNumber
                    = _selectedNodeNumber;
        } else if (_currentFig.getShapeID() == 41) {
            FigPolygon.selectedNodeNumber
                    = _selectedNodeNumber;
        }
        super.unDo(canvas);
    }




}
