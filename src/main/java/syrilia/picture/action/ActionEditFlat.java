/*
 * Undoable edit of the current layer's flats. The whole flat list from before and after the edit
 * is kept by reference. Undo or redo installs one of these lists on whichever layer is current,
 * then redraws.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 编辑平面操作</p>
 */

public class ActionEditFlat extends Action {
  ArrayList origin;
  ArrayList current;
  public ActionEditFlat(ArrayList selectFigs,ArrayList unselectFigs,
  ArrayList origin,ArrayList current) {
    super(selectFigs, unselectFigs);
    this.origin=origin;
    this.current=current;
    actionName="编辑平面";
  }
  public void unDo(DrawPanel panel) {
    panel.getManager().getLayManager().getCurrentFigLay().setFlats(origin);
    flush(panel);
  }
  public void reDo(DrawPanel panel) {
    panel.getManager().getLayManager().getCurrentFigLay().setFlats(current);
    flush(panel);
  }
}
