/*
 * Undoable creation of a connection point. Redo hands the stored point to FCPTool to add it back,
 * and undo deletes it through FCPTool. Both restore the selection snapshot and redraw.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.fig.FigConnectPoint;
import syrilia.picture.FCPTool;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 创建连接点操作</p>
 */

public class ActionCreatePort extends Action {
    //选中连接点
    FigConnectPoint port;
    public ActionCreatePort(ArrayList selectFigs, ArrayList unselectFigs,
                     FigConnectPoint port) {
        super(selectFigs, unselectFigs);
        this.port=port;
        actionName="创建连接点";
    }
    public void reDo(DrawPanel panel) {
        FCPTool.addPortInvokeReDo(port);

        restoreSelectContext(panel);
        // Cleared after restoring, so redo ends with an empty selection whatever the snapshot
        // held.
        panel.getManager().getSelectedFigs().clear();
        flush(panel);
  }
  public void unDo(DrawPanel panel) {
    FCPTool.deletePort(port);

    restoreSelectContext(panel);
    flush(panel);
  }
}
