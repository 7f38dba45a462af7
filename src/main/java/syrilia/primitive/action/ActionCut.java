/*
 * Cut as an undoable command: redo hides each stored figure by clearing its exist flag and undo
 * sets it again. Each figure's observers are sent "exist", and the selection list is not touched.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;

/** 本类具体实现了处理剪切功能的命令 */
public class ActionCut extends Action{
public ActionCut(ArrayList selectFigs){
  this._selectFigs=(ArrayList)selectFigs.clone();
}
/** 重做剪切对象命令，即是将以前删除对象再进行删除一次 */
public void reDo(DrawPanel drawPanel){
  // Figures are handled in stored order; with an empty list only the repaint happens.
  for (ListIterator li = this._selectFigs.listIterator(); li.hasNext(); ) {
    Fig fg = (Fig) li.next();
    fg.setExistFlag(false);
    Observable informer = fg.getInformer();
    if (informer != null){
      informer.notifyObservers("exist");
    }
  }
  drawPanel.repaint();
}
/** 撤消剪切功能，即是将以前删除的对象重新装回 */
public void unDo(DrawPanel drawPanel){
  for (ListIterator li = this._selectFigs.listIterator(); li.hasNext(); ) {
    Fig fg = (Fig) li.next();
    fg.setExistFlag(true);
    Observable informer = fg.getInformer();
    if (informer != null){
        informer.notifyObservers("exist");
    }
  }
  drawPanel.repaint();
}
}
