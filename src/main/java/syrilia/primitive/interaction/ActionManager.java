/*
 * Keeps two stacks of actions and moves actions between them. addAction pushes onto the undo stack
 * and discards the redo stack. unDo pops the newest undo action, reverses it against the panel and
 * pushes it onto redo; reDo does the opposite. A counter measures how far the document is from its
 * saved state: it rises on add and undo and falls on redo.
 */
package syrilia.primitive.interaction;

import java.util.Vector;

import syrilia.primitive.action.Action;

/**
 * 类功能描述：负责取消和重做操作
 */

public class ActionManager
{
  /**
   * In both vectors the last element is the top of the stack.
   */
  Vector undoActions = new Vector();
  Vector redoActions = new Vector();
  DrawPanel drawPanel = null;
  int actioncount_afterSave = 0;

  /**
   * constructor
   * @param drawPanel DrawPanel
   */
  public ActionManager(DrawPanel drawPanel)
  {
    this.drawPanel = drawPanel;
  }

  /**
   * undoActions getter
   * @return Vector
   */
  public Vector getUndoActionList()
  {
    return this.undoActions;
  }

  /**
   * redoActions getter
   * @return Vector
   */
  public Vector getRedoActionList()
  {
    return this.redoActions;
  }

  /**
   * 实现undo
   */
  public void unDo()
  {
    if (!undoActions.isEmpty()) {
      Action action = (Action) undoActions.lastElement();
      action.unDo(drawPanel);
      redoActions.add(action);
      undoActions.remove(action);
      // Undoing also moves away from the saved state, so the count rises here rather than falls.
      actioncount_afterSave++;
    }
    if (undoActions.isEmpty()) {
    }

  }

  /**
   * 实现redo
   */
  public void reDo()
  {
    if (!redoActions.isEmpty()) {
      Action action = (Action) redoActions.lastElement();
      action.reDo(drawPanel);
      undoActions.add(action);
      redoActions.remove(action);
      // Redoing an action that was undone after the save moves back toward that state; for
      // example, save (0), undo (1), redo (0).
      actioncount_afterSave--;
    }
    if (redoActions.isEmpty()) {
    }
  }

  /**
   * 获取redo操作名称
   * @return Vector
   */
  public Vector getRedoNames()
  {
    Vector vector = new Vector();
    int n = redoActions.size();
    // Walks from the top of the stack down, so the first name is the action that would be redone
    // next.
    for (; n > 0; n--) {
      String name = ( (Action) redoActions.get(n - 1)).getActionName();
      vector.add(name);
    }
    return vector;
  }

  /**
   * 获取undo操作名称
   * @return Vector
   */
  public Vector getUndoNames()
  {
    Vector vector = new Vector();
    int n = undoActions.size();
    // Newest first, so index 0 names the action the next unDo would reverse.
    for (; n > 0; n--) {
      String name = ( (Action) undoActions.get(n - 1)).getActionName();
      vector.add(name);
    }

    return vector;
  }

  /**
   * 增加一个操作
   * @param action Action
   */
  public void addAction(Action action)
  {
    undoActions.add(action);
    // A new action makes the undone history unreachable, so every redo entry is dropped.
    redoActions.clear();
    if (drawPanel.getBaseFrame() != null) {
    }
    actioncount_afterSave++;
  }

  /**
   * actioncount_afterSave setter
   * @param count int
   */
  public void setCount(int count)
  {
    this.actioncount_afterSave = count;
  }

  /**
   * actioncount_afterSave getter
   * @return int
   */
  public int getCount()
  {
    return this.actioncount_afterSave;
  }

  /**
   * 清除undo/redo
   */
  public void clearUndoRedo()
  {
    undoActions.clear();
    redoActions.clear();
    // The count is reset along with both stacks, so the document counts as at its saved state.
    actioncount_afterSave = 0;
  }

}
