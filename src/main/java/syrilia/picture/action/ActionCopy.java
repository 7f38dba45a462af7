/*
 * Undoable copy that brings newly created figures into or out of existence through their exist
 * flag. Redo marks each new figure as existing, notifies its observers and puts it at the front of
 * the unselected snapshot before restoring selection. Undo clears the flag and removes the figure
 * again, so the restored context matches the current figure set.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 拷贝图元操作Action</p>
 */

public class ActionCopy extends Action {
  ArrayList newCreateFigs;//拷贝本次生成的图元
  boolean isCompleteCopyMode=true;//模式1：完全拷贝模式2：照片粘贴板模式（不包含文本框）
  public ActionCopy(ArrayList selectFigs,ArrayList unselectFigs,ArrayList newCreateFigs,boolean mode) {
    super(selectFigs, unselectFigs);
    this.newCreateFigs=(ArrayList)newCreateFigs.clone();
    actionName="拷贝对象";
    isCompleteCopyMode=mode;
  }
  public void reDo(DrawPanel panel) {
    ListIterator iter=newCreateFigs.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)iter.next();
      fig.setExistFlag(true);
      Observable informer=fig.getInformer();
      if(informer!=null) informer.notifyObservers("exist");//由观察者更新视图
      // Inserting at index 0 reverses the order: copying A then B leaves B, A ahead of the earlier
      // unselected figures.
      _unselectFigs.add(0,fig);
    }
    restoreSelectContext(panel);
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    ListIterator iter=newCreateFigs.listIterator();
    while(iter.hasNext()){
      Fig fig=(Fig)iter.next();
      fig.setExistFlag(false);
     Observable informer=fig.getInformer();
     if(informer!=null) informer.notifyObservers("exist");//由观察者更新视图
     _unselectFigs.remove(fig);
    }
    restoreSelectContext(panel);
    flush(panel);
  }
}
