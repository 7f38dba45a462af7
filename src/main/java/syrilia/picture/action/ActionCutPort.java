/*
 * Undoable removal of one connection point through FCPTool: redo deletes it, and undo calls
 * undeletePort on the same object. Both then restore the selection snapshot and redraw.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.FigConnectPoint;
import syrilia.picture.FCPTool;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 减切连接点操作</p>
 */

public class ActionCutPort extends Action {
  //选中连接点
  FigConnectPoint port;
  public ActionCutPort(ArrayList selectFigs, ArrayList unselectFigs,
                   FigConnectPoint port) {
    super(selectFigs, unselectFigs);
    // The point object itself is kept so undo brings back the same instance.
    this.port=port;
    actionName="减切连接点";
  }
  public void reDo(DrawPanel panel) {
    FCPTool.deletePort(port);
    port.getInformer();
    restoreSelectContext(panel);
    flush(panel);
  }
  public void unDo(DrawPanel panel) {
    FCPTool.undeletePort(port);
    restoreSelectContext(panel);
    flush(panel);

  }
}
