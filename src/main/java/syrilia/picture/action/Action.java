/*
 * Abstract base for undoable edit steps on a DrawPanel. The constructor snapshots the selected and
 * unselected figure lists as shallow copies, and subclasses implement reDo and unDo. Most
 * subclasses call restoreSelectContext to put the manager's selection back as it stood before the
 * step, then call flush to redraw.
 */
package syrilia.picture.action;

import java.util.ArrayList;

import syrilia.picture.interaction.DrawPanel;

/**
 * <p>Description: 图形编辑</p>
 */

public abstract class Action {
  ArrayList _selectFigs;//action开始前，被选中图元
  ArrayList _unselectFigs;//action开始前，未被选中图元
  protected String actionName;//记录本Action操作名称
  public boolean keyAction=false;//是否用键盘控制
  public Action(ArrayList selectFigs,ArrayList unselectFigs) {
    // Cloning keeps later changes to the caller's lists out of the recorded context, and a null
    // input gives an empty list.
    if(selectFigs==null)
      _selectFigs=new ArrayList();
    else
      _selectFigs=(ArrayList)selectFigs.clone();
    if(unselectFigs==null)
      _unselectFigs=new ArrayList();
    else
      _unselectFigs=(ArrayList)unselectFigs.clone();
  }
  public abstract void reDo(DrawPanel panel);
  public abstract void unDo(DrawPanel panel);

  //刷新窗口显示
  public void flush(DrawPanel panel){
    panel.getManager().redraw();
    panel.repaint();
  }

  public String getActionName() {
    return actionName;
  }

  //恢复被选中/未被选中操作上下文
  public void restoreSelectContext(DrawPanel panel){
    //恢复被选中，未被选中对象环境
    panel.getManager().getSelectedFigs().clear();
    // Clearing first replaces the manager's selection rather than merging into it, and adding
    // copies keeps the snapshot lists unshared.
    panel.getManager().getSelectedFigs().addAll((ArrayList)_selectFigs.clone());
    panel.getManager().getUnselectedFigs().clear();
    panel.getManager().getUnselectedFigs().addAll((ArrayList)_unselectFigs.clone());
  }
}
