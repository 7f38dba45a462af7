/*
 * Undoable align or distribute step in which each selected figure moves by its own offset, stored
 * in moveDxys at the same index as the figure in the selection snapshot. Redo applies the offsets
 * and undo applies their negations. Each figure's observers are told "move", then the panel
 * redraws.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.Mode;
import syrilia.util.FloatPoint;

/**
 * <p>Description: 对齐/分布操作Action</p>
 */

public class ActionAlignDistribute extends Action {
  /**
   * One FloatPoint per selected figure, paired by index, so it needs at least as many entries as
   * _selectFigs.
   */
  ArrayList moveDxys;//移动量
  public ActionAlignDistribute(ArrayList selectFigs,ArrayList unselectFigs,ArrayList moveDxys,
  String actionName) {
    super(selectFigs, unselectFigs);
    this.moveDxys=(ArrayList)moveDxys.clone();
    this.actionName=actionName;
  }
  public void reDo(DrawPanel panel) {
    restoreSelectContext(panel);
    // Resets the shared Mode.listIterator to the restored selection, while the loop itself walks
    // _selectFigs by index.
    Mode.listIterator=panel.getManager().getSelectManager().getSelectedFigs().listIterator();
    for(int i=0;i<_selectFigs.size();i++){
      FloatPoint moveDxy=(FloatPoint)moveDxys.get(i);
      Fig fig=(Fig)_selectFigs.get(i);
      fig.move(moveDxy.getX(),moveDxy.getY());
      if(fig.getInformer()!=null)fig.getInformer().notifyObservers("move");
    }
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    restoreSelectContext(panel);
    Mode.listIterator=panel.getManager().getSelectManager().getSelectedFigs().listIterator();
    for(int i=0;i<_selectFigs.size();i++){
      FloatPoint moveDxy=(FloatPoint)moveDxys.get(i);
      Fig fig=(Fig)_selectFigs.get(i);
      // Negating exactly reverses the redo move, so an offset of (5,-3) is undone by (-5,3).
      fig.move(-moveDxy.getX(),-moveDxy.getY());
      if(fig.getInformer()!=null)fig.getInformer().notifyObservers("move");
    }
    flush(panel);
  }
}
