/*
 * Reshape of a polyline or polygon node: before replaying the handle reshape it writes the dragged
 * node index into the static field of the matching figure class, then hands over to ActionReshape.
 */
package syrilia.primitive.action;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/** 本具体命令类代表了多边形变化的命令 */
public class ActionReshapePoly extends ActionReshape {
  /**
   * Index of the node that was dragged, kept so that redo and undo can set it again even if the
   * static field has changed since.
   */
  int _selectedNodeNumber = 0;

  /** 初始化构造函数 */
  public ActionReshapePoly(ArrayList selectFigs, Fig selectFig,
                            int whichHandleSelected, int selectedNodeNumber,
                            FloatPoint origin, FloatPoint result) {
    super(selectFigs, selectFig, whichHandleSelected, origin, result);
    _selectedNodeNumber = selectedNodeNumber;
    this.actionName = "改变多边形形状";
  }

  /** 具体重做方法，31 为折线，41 为多边形 */
  public void reDo(DrawPanel drawPanel) {
    // The static field is shared by every figure of that class, so it is set right before
    // super.reDo. Any other shape id leaves both fields alone, and only the handle reshape runs.
    if (this._currentFig.getShapeID() == 31)
      FigPolyline.selectedNodeNumber = this._selectedNodeNumber;
    else if (this._currentFig.getShapeID() == 41)
      FigPolygon.selectedNodeNumber = this._selectedNodeNumber;

    super.reDo(drawPanel);
  }
  /** 具体撤消方法，31 为折线，41 为多边形 */
  public void unDo(DrawPanel drawPanel) {
    if (this._currentFig.getShapeID() == 31)
      FigPolyline.selectedNodeNumber = this._selectedNodeNumber;
    else if (this._currentFig.getShapeID() == 41)
      FigPolygon.selectedNodeNumber = this._selectedNodeNumber;

    super.unDo(drawPanel);
  }
}
