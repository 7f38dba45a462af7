/*
 * Keeps undo and redo stacks of Action objects for the DrawPanel. unDo takes the top undo action,
 * runs its unDo on the panel and moves it to the redo stack; reDo does the reverse. addAction
 * pushes a new action, drops the oldest one past the configured maximum, and empties the redo
 * stack. Each change also updates the toolbar undo/redo buttons and a counter of changes since the
 * last save.
 */
package syrilia.picture.interaction;

import java.util.Vector;

import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.Action;

/**
 * <p>Description:通过Action堆栈的不断push和pop完成Undo和Redo的功能< BR>
 */

public class ActionManager {

  //Action行为管理类
  Vector            undoActions    = new Vector();
  /**
   * Redo stack, whose last element is redone next; unDo fills it, and addAction, clearUndoRedo and
   * unDoAll empty it.
   */
  Vector            redoActions    = new Vector();

  DrawPanel         drawPanel      = null;

  /**
   * Change counter: addAction, unDo and unDoDBase add one, reDo subtracts one, and setCount
   * overwrites it.
   */
  int               actioncount_afterSave = 0;

  public ActionManager(DrawPanel drawPanel) {
    this.drawPanel = drawPanel;
  }

  public Vector getUndoActionList() {
    return undoActions;
  }

  public Vector getRedoActionList() {
    return redoActions;
  }

  /** 
   * 一次只取消一个动作. 
   * 动作是通过Action基类实现<BR>
   */
  public void unDo() {
    // lastElement is the top of the stack, the most recent action; it moves to the redo stack only
    // after its unDo has run on the panel.
    if (!undoActions.isEmpty()) {
      Action action = (Action) undoActions.lastElement();
      action.unDo(drawPanel);
      redoActions.add(action);
      undoActions.remove(action);
      actioncount_afterSave++;

      drawPanel.getBaseFrame().getMainToolBar().getRedoButtonMenu().setEnable(true);
    }
    // Checked apart from the first branch, so the undo button is also disabled when the stack was
    // already empty on entry.
    if (undoActions.isEmpty()) {
      drawPanel.getBaseFrame().getMainToolBar().getUndoButtonMenu().setEnable(false);
    }
  }

  /**
   * 不真正取消动作，只记录下操作次数<BR>
   * 用于判断该文件是否需要进行保存操作
   */
  public void unDoDBase() {
    // Leaves both stacks as they are; only the counter and the redo button change.
    if (!undoActions.isEmpty()) {
      Action action = (Action) undoActions.lastElement();
      actioncount_afterSave++;

      drawPanel.getBaseFrame().getMainToolBar().getRedoButtonMenu().setEnable(true);
    }
    if (undoActions.isEmpty()) {
      drawPanel.getBaseFrame().getMainToolBar().getUndoButtonMenu().setEnable(false);
    }
  }

  /**
   * 将undoAction和redoAction都清空，但记录下操作次数<BR>
   * 用于判断该文件是否需要进行保存操作
   */
  public void unDoAll() {
    if (!undoActions.isEmpty()) {
      // Since unDoDBase removes nothing, the loop only adds the undo size to the counter (3
      // actions give +3); clearUndoRedo then empties both stacks.
      for (int i = undoActions.size() - 1; i >= 0; i--) {
        unDoDBase();
      }

    }
    clearUndoRedo();
  }

  /**
   * 清空当前Undo和Redo的操作记录
   */
  public void clearUndoRedo() {
    undoActions.clear();
    redoActions.clear();
    drawPanel.getBaseFrame().getMainToolBar().getUndoButtonMenu().setEnable(false);
    drawPanel.getBaseFrame().getMainToolBar().getRedoButtonMenu().setEnable(false);
  }

  /**
   * 一次只恢复一个动作. 
   * 动作是通过Action基类实现<BR>
   */
  public void reDo() {
    if (!redoActions.isEmpty()) {
      Action action = (Action) redoActions.lastElement();
      action.reDo(drawPanel);
      undoActions.add(action);
      redoActions.remove(action);
      // Undoing and then redoing one action leaves the counter back where it started.
      actioncount_afterSave--;
      drawPanel.getBaseFrame().getMainToolBar().getUndoButtonMenu().setEnable(true);
    }
    if (redoActions.isEmpty()) {
      drawPanel.getBaseFrame().getMainToolBar().getRedoButtonMenu().setEnable(false);
    }

  }

  /**
   * 得到所有可以恢复的命令名字，最近的在前<BR>
   * @return Vector
   */
  public Vector getRedoNames() {
    Vector commands = new Vector();
    // Walks from the last index down to 0, so with 3 entries the names come from indices 2, 1, 0,
    // newest first.
    for (int j = redoActions.size(); j > 0; j--) {
      commands.add( ( (Action) redoActions.get(j - 1)).getActionName());
    }
    return commands;
  }

  /**
   * 得到所有可以取消的命令名字，最近的在前<BR>
   * @return Vector
   */
  public Vector getUndoNames() {
    Vector commands = new Vector();
    for (int j = undoActions.size(); j > 0; j--) {
      commands.add( ( (Action) undoActions.get(j - 1)).getActionName());
    }
    return commands;
  }

  /**
   * 将当前产生的动作存入队列<BR>
   * 队列大小不超过应用属性类中的最大UnDo次数<BR>
   * 记录操作次数
   * @param action Action
   */
  public void addAction(Action action) {
    //超过最大Undo次数时删除最早的动作
    if (undoActions.size() >= PictureApplicationProperty.getApplicationProperty().getMaxUndoActs()) {
      // With a maximum of 3 and 3 stored, index 0, the oldest, is dropped, so the stack stays at 3
      // after the add.
      undoActions.remove(0);
    }
    undoActions.add(action);

    // A new action ends the redo history; the toolbar buttons are not updated here.
    redoActions.clear();
    actioncount_afterSave++;

  }

  public void setCount(int actioncount){
    actioncount_afterSave=actioncount;
  }

  public int getCount() {
    return actioncount_afterSave;
  }

}
