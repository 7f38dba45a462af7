/*
 * Base for editing modes; it deletes the current selection when the Delete key is pressed and
 * records the deletion for undo, while quit does nothing.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.primitive.action.ActionCut;
import syrilia.primitive.interaction.DrawPanel;

public abstract class ModifyMode extends Mode {

	public ModifyMode (DrawPanel drawPanel) {
		super (drawPanel);
	}
	
	public void quit () {
        
    }
	
	// 键盘接口
    public void keyPressed (KeyEvent evt) {
        switch (evt.getKeyCode ()) {
            case KeyEvent.VK_DELETE:        // 删除选中的
                processDeleteKeyPressed(evt);
                break;
        }
    }
    
    // 执行 Delete 的操作。
    protected void processDeleteKeyPressed (KeyEvent evt) {
        // Deletion only clears each figure's exist flag, so the figures stay in their lists and
        // clearSelectFigs skips them.
        for (int i = 0; i < selectedFigs.size (); ++ i) {
            tempFig = (Fig)selectedFigs.get (i);
            tempFig.setExistFlag (false);
        }
        
        // The undo record is built from the selection before the selection is cleared.
        this.rememberDeleteAct (selectedFigs);
        selectedFigs.clear ();
    }
    
    // 记录下删除操作。
    public void rememberDeleteAct (ArrayList targetFigs) {
        ActionCut targetAct = new ActionCut (targetFigs);
        this.getDrawPanel().getManager().getActionManager (). getUndoActionList (). add (targetAct);
    }
}
