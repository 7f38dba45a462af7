/*
 * Creation command for a connection point: it looks the port up by the inherited id and flips its
 * exist flag, without clearing the selection or notifying observers as ActionCreate does.
 */
package syrilia.primitive.action;

import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.DrawPanel;

/** 本类实现了处理创建一个连接点或将其取消的具体命令类 */
public class ActionCreatePort extends ActionCreate {
    /**
     * Reassigned from the index on each reDo or unDo; the cast requires the entry under _id to be
     * a FigConnectPoint.
     */
    FigConnectPoint port = null;
    public ActionCreatePort(long id) {
        super(id);
    }
    /** 创建图元时调用该种方法 */
    public void reDo(DrawPanel drawPanel) {
        port = (FigConnectPoint) drawPanel.getManager().getLayManager().
                getFigLay().getIndexFigs().get(new
                                               Long(_id));
        port.setExistFlag(true);
        drawPanel.repaint();
    }

    /** 撤销图元时调用该种方法 */
    public void unDo(DrawPanel drawPanel) {
        port = (FigConnectPoint) drawPanel.getManager().getLayManager().
                getFigLay().getIndexFigs().get(new
                                               Long(_id));
        port.setExistFlag(false);
        drawPanel.repaint();
    }

}
