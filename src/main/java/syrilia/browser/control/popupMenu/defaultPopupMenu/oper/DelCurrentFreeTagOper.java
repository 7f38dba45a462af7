/*
 * Deletes the free tag at the point where the popup was opened, then refreshes the panel; shown
 * only to users with the free-tag permission.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.PicGlobals;
import syrilia.browser.view.DrawPanel;
import syrilia.freetag.FreeTagTool;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class DelCurrentFreeTagOper extends NoDBOperation {
    public DelCurrentFreeTagOper() {
    }
    public void actionPerformed(ActionEvent e) {
        DrawPanel drawpanel = (DrawPanel)hitInfo.getPanel();
        // The coordinates come from the mouse event stored in the hit info, so the tag is picked
        // where the right click happened, not where the menu item is clicked.
        FreeTagTool.delSelectTagPrim(drawpanel,hitInfo.getMouseEvent().getX(),hitInfo.getMouseEvent().getY());
        // The manager redraws its content first, then the panel repaints so the removed tag
        // disappears on screen.
        drawpanel.getManager().redraw();
        drawpanel.repaint();
    }

    /**
    * 返回操作名称
    * @return 操作名称
    */
   public String getName() {
       return "删除当前挂牌";
   }
   /**
     * 此操作是否对界面上的用户可见
     * @return 是为true，否为false
     */
    public boolean isVisible(){
        // Visibility depends only on the user's permission, not on whether a tag is under the
        // click.
        boolean hasPers = false;
        //权限控制，必须有“自由挂牌”权限
        if(PicGlobals.getMMIuser().hasOperationPerm("自由挂牌")){
            hasPers = true;
        }
        return hasPers;
    }

    /**
      * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
      * 将添加一个分割线。
      * @return 操作的分类
      */

    public int category() {
        // Category 5 keeps it with the other free-tag entries.
        return 5;
    }
}
