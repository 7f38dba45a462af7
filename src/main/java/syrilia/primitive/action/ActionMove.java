/*
 * Moves every stored figure by one shared offset on redo and by its negation on undo, reselecting
 * the figures and notifying observers. The offset can still grow after construction.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;

/** 本类代表了处理对象移动的一个具体命令 */
public class ActionMove extends Action {
    /**
     * Offset applied to every figure in _selectFigs, unlike ActionAlignDistribute, which keeps one
     * offset per figure.
     */
    float _movex;
    float _movey;

    public ActionMove(ArrayList selectFigs, float movex, float movey) {
        this._selectFigs = (ArrayList) selectFigs.clone();
        this.actionName = "移动对象";
        _movex = movex;
        _movey = movey;
    }

    public void reDo(DrawPanel drawPanel) {
        ArrayList list = drawPanel.getManager().getSelectManager().
                         getSelectedFigs();
        list.clear();
        for (int i = 0; i < this._selectFigs.size(); i++) {
            Fig fg = (Fig) _selectFigs.get(i);
            fg.move(_movex, _movey); //这个函数是移动本fig或者其下属的子图元

            Observable informer = fg.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }
            list.add(fg);
        }
        drawPanel.repaint();
    }

    public void unDo(DrawPanel drawPanel) {
        ArrayList list = drawPanel.getManager().getSelectManager().
                         getSelectedFigs();
        list.clear();
        for (int i = 0; i < this._selectFigs.size(); i++) {
            Fig fg = (Fig) _selectFigs.get(i);
            // Negated offset: with _movex 10 and _movey 4, undo calls move(-10, -4), the exact
            // inverse of redo.
            fg.move( -_movex, -_movey);

            Observable informer = fg.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }
            list.add(fg);
        }
        drawPanel.repaint();
    }

    /**
     * Adds to the stored offset rather than replacing it: _movex 3 followed by setMoveDx(2) gives
     * 5, and a later undo reverts the full 5.
     */
    public void setMoveDx(float movex) {
        _movex += movex;
    }

    /**
     * Accumulates the y offset the same way setMoveDx accumulates x.
     */
    public void setMoveDy(float movey) {
        _movey += movey;
    }
}
