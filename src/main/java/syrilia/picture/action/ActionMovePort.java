/*
 * Undoable move of one connection point that may also change the figure it is attached to. Redo
 * moves the point by the stored offset and attaches it to the new owner. Undo moves it back by the
 * negated offset and reattaches the old owner. Both then call locateOnOwner and redraw.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 移动连接点操作</p>
 */

public class ActionMovePort extends Action {
  Fig _oldOwner;
  Fig _newOwner;
   //当前选中连接点
  FigConnectPoint _selectedPortFig;
  //连接点移动量
  float _movex;
  float _movey;
  public ActionMovePort(ArrayList selectFigs, ArrayList unselectFigs,
                   FigConnectPoint selectedPortFig,float movex,float movey,Fig oldOwner,Fig newOwner) {
    super(selectFigs, unselectFigs);
    _selectedPortFig=selectedPortFig;
    _movex=movex;
    _movey=movey;
    _oldOwner=oldOwner;
    _newOwner=newOwner;
    actionName=new String("移动连接点");
  }
  public void reDo(DrawPanel panel) {
    restoreSelectContext(panel);
    _selectedPortFig.move(_movex,_movey);
    _selectedPortFig.setSubOwner(_newOwner);
    // Runs after setSubOwner, so it works against the owner just assigned rather than the previous
    // one.
    _selectedPortFig.locateOnOwner();
    System.out.println("port redone");
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    restoreSelectContext(panel);
    _selectedPortFig.move(-_movex,-_movey);
    _selectedPortFig.setSubOwner(_oldOwner);
    _selectedPortFig.locateOnOwner();
    System.out.println("port undone "+_movex+" "+_movey);
    flush(panel);
  }
}
