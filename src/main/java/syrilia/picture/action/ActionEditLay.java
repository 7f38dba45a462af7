/*
 * Undoable edit of the layer list that swaps the manager's whole list of layers between the stored
 * before and after lists. Unlike most actions here, it leaves the selection alone and only
 * repaints the panel, without a manager redraw.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 编辑图层操作</p>
 */

public class ActionEditLay extends Action {
  ArrayList origin;
  ArrayList current;
  public ActionEditLay(ArrayList selectFigs,ArrayList unselectFigs,
  ArrayList origin,ArrayList current) {
    super(selectFigs, unselectFigs);
    this.origin=origin;
    this.current=current;
    actionName="编辑图层";
  }
  public void unDo(DrawPanel panel) {
    panel.getManager().getLayManager().setFigLays(origin);
    panel.repaint();
  }
  public void reDo(DrawPanel panel) {
    panel.getManager().getLayManager().setFigLays(current);
    panel.repaint();
  }
}
