/*
 * Records one rotation of a group of figures about a fixed point, so that the undo machinery can
 * replay or reverse it. reDo rotates each recorded figure by the stored angle, and unDo rotates it
 * by the negated angle. Both methods refill the panel's live selection with the recorded figures,
 * notify each figure's observers with "move", and repaint.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class ActionRotate extends Action
{
  float _rotateAngle = 0.0f;
  float _x = 0.0f;
  float _y = 0.0f;
  public ActionRotate(ArrayList selectFigs, float rotateAngle, float x, float y)
  {
    // A shallow clone, so later changes to the caller's selection list do not change which figures
    // this action touches.
    super._selectFigs = (ArrayList)selectFigs.clone();
    this._rotateAngle = rotateAngle;
    this._x = x;
    this._y = y;
    this.actionName = "旋转对象";
  }

  public void reDo(DrawPanel drawPanel)
  {
    ArrayList slectFigs = drawPanel.getManager().getSelectManager()
                          .getSelectedFigs();
    // The live selection is emptied and then refilled, so after a replay exactly the recorded
    // figures are selected.
    slectFigs.clear();
    for (int i = 0; i < this._selectFigs.size(); i++) {
      FloatPoint fp = new FloatPoint(_x, _y);
      Fig fig = (Fig) this._selectFigs.get(i);
      fig.rotate(_rotateAngle, fp);
      Observable observable = fig.getInformer();
      if (observable != null)
        observable.notifyObservers("move");
      slectFigs.add(fig);
    }
    drawPanel.repaint();
  }

  public void unDo(DrawPanel drawPanel)
  {
    ArrayList slectFigs = drawPanel.getManager().getSelectManager()
                          .getSelectedFigs();
    slectFigs.clear();
    for (int i = 0; i < this._selectFigs.size(); i++) {
      FloatPoint fp = new FloatPoint(_x, _y);
      Fig fig = (Fig) this._selectFigs.get(i);
      // Negating the same angle about the same centre returns each figure to its earlier
      // orientation; for example, +30 followed by -30.
      fig.rotate( -_rotateAngle, fp);
      Observable observable = fig.getInformer();
      if (observable != null)
        observable.notifyObservers("move");
      slectFigs.add(fig);
    }
    drawPanel.repaint();

  }

  public void setRotateScale(float angle)
  {
    // Adds to the stored angle rather than replacing it, so successive rotation steps build up
    // into one action; 10 then 5 records 15.
    this._rotateAngle+=angle;
  }
}
