/*
 * Moves one connection point by the inherited offset and attaches it to a new owner on redo, or
 * moves it back and restores the old owner on undo.
 */
package syrilia.primitive.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.DrawPanel;

public class ActionMovePort extends ActionMove {
    Fig _oldOwner;
    Fig _newOwner;

    FigConnectPoint _selectedPortFig;

    public ActionMovePort(FigConnectPoint port,
                          float movex, float movey,
                          Fig oldOwner, Fig newOwner) {
        // An empty list goes to the parent because this action works on _selectedPortFig alone;
        // the inherited selection handling is not used.
        super(new ArrayList(), movex, movey);
        _selectedPortFig = port;
        _oldOwner = oldOwner;
        _newOwner = newOwner;
    }

    /**
     * reDo：移动连接点并挂到新的所属图元上
     *
     * @param drawPanel DrawPanel
     */
    public void reDo(DrawPanel drawPanel) {
        _selectedPortFig.move(_movex, _movey);
        // The owner is switched before locateOnOwner runs, so that call works against the new
        // owner.
        _selectedPortFig.setOwner(_newOwner);
        _selectedPortFig.locateOnOwner();
        System.out.println("port redone");
        drawPanel.repaint();
    }

    /**
     * unDo：移回连接点并恢复原来的所属图元
     *
     * @param drawPanel DrawPanel
     */
    public void unDo(DrawPanel drawPanel) {
        // Mirror of reDo: the offset is negated and the owner recorded before the move comes back,
        // in the same move, setOwner, locate order.
        _selectedPortFig.move( -_movex, -_movey);
        _selectedPortFig.setOwner(_oldOwner);
        _selectedPortFig.locateOnOwner();
        System.out.println("port undone");
        drawPanel.repaint();
    }
}
