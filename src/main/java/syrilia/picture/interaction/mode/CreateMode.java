/*
 * Base class for the figure-creating modes. Its constructor clears any existing selection and
 * rebuilds the unselected list, and the class keeps the pending figure in newFig. Subclasses read
 * IsNeedRedraw to decide whether to redraw after construction, and call rememberCreateAct after
 * adding a figure so the creation enters the action history.
 */
package syrilia.picture.interaction.mode;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;

public abstract class CreateMode
    extends Mode{
    /**
     * Figure being created; null when nothing is pending.
     */
    protected  Fig newFig=null;
    private boolean isNeedRedraw=false;
    public CreateMode(DrawPanel picturePanel) {
      super(picturePanel);
      figs=picturePanel.getManager().getAllVisibledFigs();
      selectedFigs=picturePanel.getManager().getSelectedFigs();
      unselectedFigs=picturePanel.getManager().getUnselectedFigs();
      // 选中作图工具时松开选择按钮
      picturePanel.getBaseFrame().group.clearSelection();
        // True only when a selection existed that this constructor is about to clear.
        this.setIsNeedRedraw(selectedFigs.size()!=0);
      if(selectedFigs.size()!=0){

          selectedFigs.clear();
          unselectedFigs.clear();
        // Walks figs from last to first and skips figures whose exist flag is false, so e.g.
        // [a,b,c] with b removed gives [c,a].
        for (int i = figs.size(); i > 0; i--) {
          if ( ( (Fig) figs.get(i - 1)).getExistFlag()) {
            unselectedFigs.add(figs.get(i - 1));
          }
        }
      }

    }
/**
 * 退出作图模式时的操作
 */
    public void quit() {
      // 回到选择模式，选择按钮随之按下
      drawPanel.getManager().setCurrentMode(new NormSelectMode(drawPanel));
      drawPanel.getBaseFrame().getEditToolBar().selectButton.setSelected(true);
    }
    
    public boolean IsNeedRedraw() {
      return isNeedRedraw;
  }

  public void setIsNeedRedraw(boolean isNeedRedraw) {
      this.isNeedRedraw = isNeedRedraw;
  }

  /**
   * 获取创建的新图元
   * @return Fig
   */
  public  Fig getNewFig(){
   return newFig;
 }
 /**
  * 设置创建的新图元
  * @param nFig Fig
  */
 public void setNewFig( Fig nFig){
  this.newFig=nFig;
 }

 /**
  * Wraps the lists and the figure id in an ActionCreate and adds it to the manager's action list.
  */
 public void rememberCreateAct(ArrayList selectedFigs,ArrayList unSelectedFigs,long figId){
  ActionCreate actCreate = new ActionCreate(selectedFigs,unSelectedFigs,
     figId,this.drawPanel);
  drawPanel.getManager().getActionManager().addAction(actCreate);
 }
}
