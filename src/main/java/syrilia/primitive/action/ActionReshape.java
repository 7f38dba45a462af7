/*
 * Replays a handle drag that resized one figure: redo reshapes it to the recorded end point and
 * undo to the start point. Each time the handle is marked as selected only around the reshape
 * call.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/** 本类代表图元大小的改变动作，不同的动作修改了不同的图元的大小 */
public class ActionReshape extends Action {
    /**
     * _currentFig is the figure that is actually reshaped; _whichHandleSelected is the index of
     * the handle whose drag is replayed.
     */
    Fig _currentFig;
    int _whichHandleSelected;
    FloatPoint _origin = new FloatPoint();
    FloatPoint _result = new FloatPoint();

    public ActionReshape(ArrayList selectFigs, Fig selectFig,
                         int whichHandleSelected,
                         FloatPoint origin, FloatPoint result) {
        this._selectFigs = (ArrayList) selectFigs.clone();
        this.actionName = "改变对象形状";
        _currentFig = selectFig;
        _whichHandleSelected = whichHandleSelected;
        _origin.setPoint(origin);
        _result.setPoint(result);
    }

    public void reDo(DrawPanel drawPanel) {
        ArrayList list = drawPanel.getManager().getSelectManager().
                         getSelectedFigs();
        list.clear();
        // The loop body reshapes _currentFig, not fg; entries of _selectFigs only refill the
        // selection list, so with n entries the reshape to the same point runs n times.
        for (int i = 0; i < this._selectFigs.size(); i++) {
            Fig fg = (Fig) _selectFigs.get(i);
            // The handle flag and index are set before reshape and the flag is cleared afterwards,
            // so reshape runs with the handle state of the original drag and the figure is not
            // left with a handle marked.
            _currentFig.setHandleSelected(true);
            _currentFig.setWhichHandleSelected(_whichHandleSelected);
            _currentFig.reshape(_result); //将图元形状恢复到修改后的位置

            Observable informer = _currentFig.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }

            list.add(fg);
            _currentFig.setHandleSelected(false);
        }
        drawPanel.repaint();
    }

    public void unDo(DrawPanel drawPanel) {
        ArrayList list = drawPanel.getManager().getSelectManager().
                         getSelectedFigs();
        list.clear();
        for (int i = 0; i < this._selectFigs.size(); i++) {
            Fig fg = (Fig) _selectFigs.get(i);
            _currentFig.setHandleSelected(true);
            _currentFig.setWhichHandleSelected(_whichHandleSelected);
            // Same steps as reDo with _origin in place of _result, which returns the handle to
            // where the drag started.
            _currentFig.reshape(_origin);

            Observable informer = _currentFig.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }

            list.add(fg);
            _currentFig.setHandleSelected(false);
        }
        drawPanel.repaint();
    }
}
