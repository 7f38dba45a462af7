/*
 * Undoes and redoes the creation of one figure by looking it up by id in the figure layer's index
 * and toggling its exist flag, so the object is never removed from the index.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;

/** 本类代表绘图界面上创建一个图画，以及取消本创建属于不同的动作 */
public class ActionCreate extends Action{
/**
 * Key of the created figure in the layer's index map, which is looked up with a Long.
 */
long _id;

/** 初始化函数，记录所创建图元的编号 */
public ActionCreate(long id){
  _id=id;
  actionName="创建对象";
}
/** 重做方法，即创建新图画 */
public void reDo(DrawPanel drawPanel){
  ArrayList  list=drawPanel.getManager().getSelectManager().getSelectedFigs();
  // The selection is cleared, and unlike the move actions the figure is not added back to it.
  list.clear();
  // The figure must still be in the index; a null lookup makes the next call throw
  // NullPointerException.
  Fig fg=(Fig)drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().get(new Long(_id));
  fg.setExistFlag(true);
    Observable informer = fg.getInformer();
    if (informer != null){
        informer.notifyObservers("exist");
    }
  drawPanel.repaint();

}
/** 撤销方法，即撤消新创建的图画 */
public void unDo(DrawPanel drawPanel){
  ArrayList list=drawPanel.getManager().getSelectManager().getSelectedFigs();
  list.clear();
  Fig fg=(Fig)drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().get(new Long(_id));
  fg.setExistFlag(false);
    Observable informer = fg.getInformer();
    if (informer != null){
        informer.notifyObservers("exist");
    }
  drawPanel.repaint();
}
}
