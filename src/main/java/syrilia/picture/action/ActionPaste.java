/*
 * Undoable paste tracked by figure ids. Redo and undo look each id up in the manager's id table,
 * set or clear its exist flag and notify observers with "exist". They then restore the selection
 * snapshot and redraw. Unlike copy, the unselected snapshot is left unchanged, so pasted figures
 * appear in the restored context only if it already held them at construction.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 粘贴对象操作</p>
 */

public class ActionPaste extends Action {
  /**
   * Ids are copied one by one, so later changes to the caller's list don't reach this entry. Each
   * id must be a Long key present in the manager's index.
   */
  ArrayList _pastedFigsId=new ArrayList();//粘贴本次生成的图元Id
  public boolean isCompleteCopyMode=true;//模式1：完全拷贝模式2：照片粘贴板模式（不包含文本框）
    public ActionPaste(ArrayList figsId,ArrayList selectFigs,ArrayList unselectFigs,boolean mode) {
    super(selectFigs, unselectFigs);
    isCompleteCopyMode=mode;
    for(int i=0;i<figsId.size();i++){
        _pastedFigsId.add(figsId.get(i));
    }
    actionName="粘贴对象";
  }
  public void reDo(DrawPanel panel) {
    Hashtable indexFigs=panel.getManager().getIndexFigs();
    ListIterator iter=_pastedFigsId.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)indexFigs.get((Long)iter.next());
      fig.setExistFlag(true);
      Observable informer=fig.getInformer();
      if(informer!=null)informer.notifyObservers("exist");
    }
    restoreSelectContext(panel);
    flush(panel);
  }
  public void unDo(DrawPanel panel) {

    Hashtable indexFigs=panel.getManager().getIndexFigs();
    ListIterator iter=_pastedFigsId.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)indexFigs.get((Long)iter.next());
      fig.setExistFlag(false);
      Observable informer=fig.getInformer();
      if(informer!=null)informer.notifyObservers("exist");
    }
    restoreSelectContext(panel);
    flush(panel);
  }
}
