/*
 * Records an align or distribute step as one offset per figure. Redo moves each figure by its
 * offset and undo moves it by the negated offset, reselecting the figures and repainting each
 * time.
 */
package syrilia.primitive.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/** 本类代表对图元进行对齐的动作类，由于动作在缓冲区临时备份，
 * 所以在存入动作时即记录下了每个图元移动的距离，方便进行撤销与重做。
 */
public class ActionAlignDistribute extends Action{
  /**
   * One FloatPoint per figure in _selectFigs, matched by index; each holds the x and y distance
   * that figure was moved, so both lists must have the same length and order.
   */
  ArrayList moveDxys;

/** 初始化构造函数
 * @param selectFigs: 处理的图元集
 * @param moveDxys: 各个图元的移动量
 * @param actionName: 本命令的名称
 */
public ActionAlignDistribute(ArrayList selectFigs, ArrayList moveDxys, String actionName){
  // ArrayList.clone makes shallow copies, so later changes to the caller's lists do not alter this
  // action, while the Fig objects themselves stay shared.
  this._selectFigs = (ArrayList)selectFigs.clone();
  this.moveDxys = (ArrayList)moveDxys.clone();
  this.actionName = actionName;
  FloatPoint dis = null;
  for (int i = 0; i < this.moveDxys.size(); i++){
    dis = (FloatPoint)this.moveDxys.get(i);
  }
}
/** 重做方法，即再一次对所有图元进行移动 */
public void reDo(DrawPanel drawPanel){
  ArrayList list = drawPanel.getManager().getSelectManager().getSelectedFigs();
  // The selection is emptied and then refilled with the moved figures, so after redo these figures
  // form the selection.
  list.clear();
  for (int i = 0; i < this._selectFigs.size(); i++){
    FloatPoint dis = (FloatPoint) this.moveDxys.get(i);
    Fig fg = (Fig) _selectFigs.get(i);
    fg.move(dis.getX(), dis.getY());
    Observable informer = fg.getInformer();
    if (informer != null){
      // Observers of the figure are sent the "move" tag after its position changes.
      informer.notifyObservers("move");
    }
    list.add(fg);
  }
  drawPanel.repaint();
}
/** 撤销方法，移动至初始位置 */
public void unDo(DrawPanel drawPanel){
  ArrayList list = drawPanel.getManager().getSelectManager().getSelectedFigs();
  list.clear();
  for (int i = 0; i < this._selectFigs.size(); i++){
    FloatPoint dis = (FloatPoint) this.moveDxys.get(i);
    Fig fg = (Fig) _selectFigs.get(i);
    // Example: an offset of (5, -3) applied by redo is reversed here as (-5, 3), putting the
    // figure back where it stood before the alignment.
    fg.move(-dis.getX(), -dis.getY());
    Observable informer = fg.getInformer();
    if (informer != null){
      informer.notifyObservers("move");
    }
    list.add(fg);
  }
  drawPanel.repaint();
}
}
