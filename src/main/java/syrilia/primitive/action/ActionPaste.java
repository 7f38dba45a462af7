/*
 * Paste as an undoable command: the pasted figures stay in memory, redo marks each one as existing
 * and undo marks it as gone. Observers are sent "exist" and the panel repaints afterwards.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;

/** 本类具体实现了处理粘贴功能的命令 */
public class ActionPaste extends Action{
  public ActionPaste(ArrayList selectFigs){
    // Shallow copy; the pasted Fig objects are shared with the caller.
    this._selectFigs=(ArrayList)selectFigs.clone();
    actionName="粘贴对象";
  }
  /** 重做粘贴对象命令，即是将粘贴的对象重新装回 */
  public void reDo(DrawPanel drawPanel){
    ArrayList list=drawPanel.getManager().getSelectManager().getSelectedFigs();
    // The selection list is cleared and, unlike ActionMove, not refilled with the pasted figures.
    list.clear();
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
  /** 撤消粘贴功能，即是将粘贴的对象删除 */
  public void unDo(DrawPanel drawPanel){
    ArrayList list=drawPanel.getManager().getSelectManager().getSelectedFigs();
    list.clear();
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
}
