/*
 * Undoable move of the selected figures by one shared offset. Redo and undo restore the selection
 * snapshot, walk it with the shared Mode.listIterator and move each figure by the offset or its
 * negation. moveOther then moves linked textboxes that are not themselves selected. setMoveDx and
 * setMoveDy let later moves add to the recorded offset.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.Mode;

/**
 * <p>Description: 移动对象操作</p>
 */

public class ActionMove extends Action {
  float _movex;
  float _movey;
  public ActionMove(ArrayList selectFigs,ArrayList unselectFigs,float movex,float movey) {
    super(selectFigs, unselectFigs);
    actionName="移动对象";
    _movex=movex;
    _movey=movey;
  }
  public void reDo(DrawPanel panel) {
    restoreSelectContext(panel);
    Mode.listIterator=panel.getManager().getSelectManager().getSelectedFigs().listIterator();
    while(Mode.listIterator.hasNext()){
      Fig fig=(Fig)Mode.listIterator.next();
      fig.move(_movex, _movey);
      moveOther(panel,fig,_movex,_movey);
      Observable informer=fig.getInformer();
      if(informer!=null)informer.notifyObservers("move");
    }
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    restoreSelectContext(panel);
    Mode.listIterator=panel.getManager().getSelectManager().getSelectedFigs().listIterator();
    while(Mode.listIterator.hasNext()){
      Fig fig=(Fig)Mode.listIterator.next();
      fig.move(-_movex, -_movey);
      moveOther(panel,fig,-_movex, -_movey);
      Observable informer=fig.getInformer();
      if (informer!=null) informer.notifyObservers("move");
    }
    flush(panel);
  }
  //同时移动未被选中的关联文本框
  private void moveOther(DrawPanel panel,Fig handleFig, float dx,float dy) {
    //寻找关联文本框
    ArrayList list = findTextBoxByPid(panel, (handleFig.getFigName()==null ? handleFig.getId()+"" : handleFig.getFigName()));
    // Textboxes are matched against the figure's name, or its id as text when the name is null, so
    // a figure with id 42 and no name matches a parentId of "42@…".
    if(list!=null&&list.size()>0){
      for(int j=0;j<list.size();j++){
        // Selected textboxes are skipped because the outer loop already moves them, and moving
        // them here would shift them twice.
        if(!panel.getManager().getSelectedFigs().contains(list.get(j))){
          ((Fig)list.get(j)).move(dx,dy);
          Observable informer=((Fig)list.get(j)).getInformer();
          if(informer!=null)informer.notifyObservers("move");
        }
      }
    }
  }
  //查找parentId中"@"之前部分等于pid的文本框
  private ArrayList<Fig> findTextBoxByPid(DrawPanel panel, String pid) {
    // Scans every figure the manager holds, not only the current selection.
    ArrayList figs = panel.getManager().getAllFigs();
    ArrayList<Fig> retFigs = new ArrayList<Fig> ();
    for(Fig fig : (ArrayList<Fig>)figs){
      // Only the part of parentId before the first '@' is compared, so "7@x" matches pid "7", and
      // a parentId without '@' never matches.
      if(fig instanceof FigDTextbox &&
                    ((FigDTextbox)fig).getParentId()!=null && ((FigDTextbox)fig).getParentId().contains("@") && pid.equals(((FigDTextbox)fig).getParentId().substring(0,((FigDTextbox)fig).getParentId().indexOf("@")))){
        retFigs.add(fig);
        continue;
      }
      if(fig instanceof FigTextbox &&
                    ((FigTextbox)fig).getParentId()!=null && ((FigTextbox)fig).getParentId().contains("@") && pid.equals(((FigTextbox)fig).getParentId().substring(0,((FigTextbox)fig).getParentId().indexOf("@")))){
        retFigs.add(fig);
        continue;
      }
    }
    return retFigs;
  }
  /**
   * Adds to the offset rather than replacing it, so 3 followed by 2 gives 5, and later redo and
   * undo use that total.
   */
  public void setMoveDx(float dx){
    _movex+=dx;
  }
  public void setMoveDy(float dy){
    _movey+=dy;
  }
}
