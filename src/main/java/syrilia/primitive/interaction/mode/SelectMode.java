/*
 * Base for selection modes. Backspace, the keypad decimal key and Delete remove every selected
 * figure and record the removal as one undoable ActionCut. A removed figure is marked as no longer
 * existing, and its observer is told "exist"; the figure is not taken out of any list here. The
 * selection is then emptied. Leaving the mode asks the select manager to update which menu items
 * are enabled.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.primitive.action.ActionCut;
import syrilia.primitive.interaction.DrawPanel;

public abstract class SelectMode extends Mode {

	//--------------------------------------------------------------------------------
	// FUNCTION: SelectMode
	// 选中交互构造函数，传进一个参照panel
	//--------------------------------------------------------------------------------
  public SelectMode(DrawPanel d){
		super(d);
	}
	//--------------------------------------------------------------------------------
	// FUNCTION: Quit()
	//			退出选中交互模式
	//--------------------------------------------------------------------------------
	public void quit() {
		getDrawPanel().getManager().getSelectManager().processMenuEnabled();			
	}
  //--------------------------------------------------------------------------------
  // FUNCTION: keyPressed
  // 退格键、小键盘小数点键和删除键删除选中图形
  //--------------------------------------------------------------------------------
  public void keyPressed(KeyEvent e){
      switch (e.getKeyCode()) {
          case KeyEvent.VK_BACK_SPACE:
              processDeleteKeyPressed(e);
              break;
          case KeyEvent.VK_DECIMAL:
              processDeleteKeyPressed(e);
              break;
            case KeyEvent.VK_DELETE:
              processDeleteKeyPressed(e);
              break;
      	}
  }
	//--------------------------------------------------------------------------------
	// FUNCTION: processDeleteKeyPressed
	// 删除选中图形并记录动作
	//--------------------------------------------------------------------------------
  protected void processDeleteKeyPressed(KeyEvent e){
    for(int i=0;i<selectedFigs.size();i++) {
		tempFig=(Fig)selectedFigs.get(i);
		tempFig.setExistFlag(false);
      	if(tempFig.getInformer()!=null)
          tempFig.getInformer().notifyObservers("exist");
    }
    // The action is built from the selection list, so it is recorded before that list is cleared.
    rememberDeleteAct(selectedFigs);
    selectedFigs.clear();
  }
  //为删除添加动作
    public void rememberDeleteAct(ArrayList list) {
        // There is no empty-list check here, so pressing a delete key with nothing selected still
        // adds an entry.
        ActionCut act = new ActionCut(list);
      this.getDrawPanel().getManager().getActionManager().getUndoActionList().add(act);
    }
}
