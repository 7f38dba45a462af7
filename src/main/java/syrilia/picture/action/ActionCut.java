/*
 * Undoable cut that hides the selected figures by clearing their exist flag rather than removing
 * them, so undo only sets the flag again. Each change is announced to the figure's observers with
 * "exist". Redo then restores the snapshot and empties the selection, while undo restores the
 * snapshot with its original selection.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 减切对象操作</p>
 */

public class ActionCut extends Action {
  public ActionCut(ArrayList selectFigs,ArrayList unselectFigs,DrawPanel panel) {
    super(selectFigs, unselectFigs);
    actionName="减切对象";
  }
  public void reDo(DrawPanel panel) {

    ListIterator iter=_selectFigs.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)iter.next();
      fig.setExistFlag(false);//由控制对象更新模型
      Observable informer=fig.getInformer();
      if(informer!=null)informer.notifyObservers("exist");//由观察者更新视图
    }
    restoreSelectContext(panel);
    panel.getManager().getSelectedFigs().clear();
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    ListIterator iter=_selectFigs.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)iter.next();
      fig.setExistFlag(true);//由控制对象更新模型
      Observable informer=fig.getInformer();
      if(informer!=null)informer.notifyObservers("exist");//由观察者更新视图
    }
    restoreSelectContext(panel);

    flush(panel);
  }
}
