/*
 * Switches the clicked panel into tag-deletion mode, quitting the active mode first. The entry is
 * visible only with the free-tag permission and disabled while that mode is already current.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.PicGlobals;
import syrilia.browser.control.TagDeletelMode;
import syrilia.browser.view.DrawPanel;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class DelFreeTagOper extends NoDBOperation {
    public DelFreeTagOper() {
    }

    public void actionPerformed(ActionEvent e) {
        // The cast assumes the hit came from a DrawPanel.
        DrawPanel drawpanel = (DrawPanel)hitInfo.getPanel();
        // The old mode is told to quit before the new one is installed; a null current mode would
        // throw NullPointerException here.
        drawpanel.getManager().getModeManager().getCurrentMode().quit(); //退出之前的模式
        drawpanel.getManager().getModeManager().setCurrentMode(new
                TagDeletelMode(drawpanel));
    }

    /**
    * 返回操作名称
    * @return 操作名称
    */
   public String getName() {
       return "删除挂牌模式";
   }
   /**
    * 此操作是否对界面上的用户可见
    * @return 是为true，否为false
    */
    public boolean isVisible(){
        boolean hasPers = false;
        //权限控制，必须有“自由挂牌”权限
        if(PicGlobals.getMMIuser().hasOperationPerm("自由挂牌")){
            hasPers = true;
        }
        return hasPers;
    }
     /**
       * 此操作是否开启(是否可执行)
       * @return 是为true，否为false
       */
      public boolean isEnable() {
          // Reads the panel from hitInfo, so setHitInfo must run before this check. Example: with
          // TagDeletelMode already current the result is false, so the entry cannot be picked
          // again.
          boolean isEnable = true;
          DrawPanel drawpanel = (DrawPanel)hitInfo.getPanel();
          if (drawpanel.getManager().getModeManager().getCurrentMode() instanceof TagDeletelMode) {
            isEnable = false;
            }
            return isEnable;
      }
    /**
      * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
      * 将添加一个分割线。
      * @return 操作的分类
      */

    public int category() {
        // Category 5 groups it with the other free-tag entries.
        return 5;
    }
}
