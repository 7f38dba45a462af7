/*
 * Records one zoom of a group of figures about a fixed point, for undo and redo. reDo zooms each
 * recorded figure by the stored factor, and unDo zooms it by the reciprocal. Each time, the
 * panel's live selection is replaced by the recorded figures, observers are told "move", and the
 * panel repaints.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class ActionScale extends Action
{
  float _zoomScale = 1.0f;
  float _x = 0.0f;
  float _y = 0.0f;

  public ActionScale(ArrayList selectFigs, float zoomScale, float x, float y)
  {
    // A shallow copy, so the recorded set of figures stays fixed even if the caller's list changes
    // afterwards.
    super._selectFigs = (ArrayList)selectFigs.clone();
    this._zoomScale = zoomScale;
    this._x = x;
    this._y = y;
    this.actionName = "缩放对象";
  }

  public void reDo(DrawPanel drawPanel)
  {
    ArrayList selectFigs = drawPanel.getManager().getSelectManager().
                           getSelectedFigs();
    selectFigs.clear();
    // The centre point is built once and shared by every figure's zoom.
    FloatPoint fp = new FloatPoint(_x, _y);
    for (int i = 0; i < this._selectFigs.size(); i++) {
      Fig fig = (Fig) this._selectFigs.get(i);
      fig.zoom(_zoomScale, fp);
      Observable observable = fig.getInformer();
      if (observable != null)
        observable.notifyObservers("move");
      selectFigs.add(fig);
    }
    drawPanel.repaint();

  }

  public void unDo(DrawPanel drawPanel)
  {
    ArrayList selectFigs = drawPanel.getManager().getSelectManager().
                           getSelectedFigs();
    selectFigs.clear();
    FloatPoint fp = new FloatPoint(_x, _y);
    for (int i = 0; i < this._selectFigs.size(); i++) {
      Fig fig = (Fig) this._selectFigs.get(i);
      // The reciprocal reverses the zoom about the same centre: a factor of 2 is undone by 0.5. A
      // zero factor gives an infinite reciprocal in float arithmetic.
      fig.zoom(1 / _zoomScale, fp);
      Observable observable = fig.getInformer();
      if (observable != null)
        observable.notifyObservers("move");
      selectFigs.add(fig);
    }
    drawPanel.repaint();

  }

  public void setZoomScale(float scale)
  {
    // Multiplies rather than adds, so successive steps compose into one factor; 2 then 1.5 records
    // a total of 3.
    _zoomScale*=scale;
  }
}
