/*
 * Undoable creation of one figure, recorded only by its id. Both directions look the figure up in
 * the current layer's id index, flip its exist flag and notify observers with "exist". The figure
 * is added to the front of the unselected snapshot or removed from it, then selection is restored
 * and the panel redraws.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 创建对象操作</p>
 */

public class ActionCreate extends Action {
  /**
   * Key into the current layer's index, so redo and undo need that layer to be current when they
   * run.
   */
  long _id;//新生成对象的Id
    public ActionCreate(ArrayList selectFig,ArrayList unselectFigs,long id,DrawPanel panel) {
    super(selectFig, unselectFigs);
    _id=id;
    actionName="创建对象";
  }
  public void reDo(DrawPanel panel) {
    Fig fig=panel.getManager().getLayManager().getCurrentFigLay().getIndexFigs().get(new Long(_id));
    fig.setExistFlag(true);
    Observable informer=fig.getInformer();
    _unselectFigs.add(0,fig);
    if(informer!=null)informer.notifyObservers("exist");

    restoreSelectContext(panel);
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    Fig fig=panel.getManager().getLayManager().getCurrentFigLay().getIndexFigs().get(new Long(_id));
    fig.setExistFlag(false);
    Observable informer=fig.getInformer();
    if(informer!=null)informer.notifyObservers("exist");
    _unselectFigs.remove(fig);

    restoreSelectContext(panel);
    flush(panel);
  }
}
