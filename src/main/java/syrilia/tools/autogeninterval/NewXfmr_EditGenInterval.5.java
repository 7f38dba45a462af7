package syrilia.tools.autogeninterval;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.SyriLia;
import syrilia.connect.Connector;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/*
 * Interval diagram editing dialog: locates and repositions border rectangles on the
 * draw panel, removes figures that do not belong to the edited layout, and shows the
 * dialog itself.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel
{
  private static int EDIT_MODE = 2;

    private FigRectangle equipBorderFig = null;
    private FigRectangle equipBorderFig1 = null;
    private FigRectangle equipBorderFig2 = null;
    private FigRectangle propntBorderFig = null;
    private FigRectangle propntBorderFig2 = null;
    private float rectanglejgtY = 0;
    private ArrayList txfigs = new ArrayList();
    private boolean isXmfrSplit = true;

    /**
     * 获得量测边界区域RECT
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel)
    {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( ((String)relationship).equals("量测边界"))
                    {
                        // If several figures match, the last one in getAllFigs wins. If none
                        // match, the field keeps whatever an earlier call stored.
                        equipBorderFig = (FigRectangle)fig;
                    }
                }
            }
        }
        //根据情况重新定位量测边界
        if(equipBorderFig != null && !"FJ".equals(SystemConfig.getLocalRegion()))
        {
            if(IntervalConfig.isDrawTXZT)
            {
                // The top edge moves to 10 below the bottom of the communication-status rectangle.
                // If that rectangle ends at 260, the top becomes 270. The same box is placed under
                // the YB rectangle only when isDrawTXZT is off.
                equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
            else if (IntervalConfig.isDrawYB)
            {
                equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
           else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
            {
            	FigRectangle figRectangle = getTSYBRect(drawPanel);
            	if(figRectangle != null)
            	{
            		equipBorderFig.setLeftTopY(figRectangle.getRightLowY() + 10);
                    equipBorderFig.adjust();
            	}
            }
            
        }


        return equipBorderFig;
    }

    /**
     * 获得保护边界区域RECT
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel)
    {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( relationship.toString().equals("保护边界"))
                    {
                        propntBorderFig = (FigRectangle)fig;
                    }
                }
            }
        }
        //以量测框为基准
        if(!"QH".equals(SystemConfig.getLocalRegion()))
        {
        	if(propntBorderFig != null)
        	{
        		// equipBorderFig must already be set, so getEquipRect has to run first. For
        		// example, a measure box ending at 320 puts the protection top at 330.
        		propntBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
        		propntBorderFig.adjust();
        	}     
        }
        //福建
        if("FJ".equals(SystemConfig.getLocalRegion()) && propntBorderFig!= null)
        {
        	FigRectangle figRectangle = getBTRect(drawPanel);
        	if(figRectangle != null)
        	{
        		// In FJ this runs after the placement under the measure box and overrides it. The
        		// box is placed 10 below the bottom of the rectangle returned by getBTRect when
        		// one is found.
        		propntBorderFig.setLeftTopY(figRectangle.getRightLowY() +10);
        		propntBorderFig.adjust();
        	}
        }
       
        return propntBorderFig;
    }
    
    /**
     * 获得保护边界区域RECT2
     * @param drawPanel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPropntRect2(DrawPanel drawPanel)
    {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().
                    get("间隔图模板属性");
                if (relationship != null)
                {
                    if( relationship.toString().equals("保护边界"))
                    {
                        // This uses the same search as getPropntRect and keeps the last match, but
                        // it does not move the rectangle.
                        propntBorderFig2 = (FigRectangle)fig;
                    }
                }
            }
        }
      
        return propntBorderFig2;
    }
    

    /**
     * 显示编辑通用间隔图对话框
     * @param baseFrame BaseFrame
     */
    public static void showEditDialog(BaseFrame baseFrame, boolean isXmfrSplit)
    {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        // EDIT_MODE and the split flag are passed to the panel's constructor. The dialog shows a
        // help button and hides the apply button.
        dialog.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseFrame, EDIT_MODE, isXmfrSplit));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    private void delefig()
    {
        ArrayList objects = SyriLia.newBaseFrame.getDrawPanel().
            getManager().getAllFigs();
        ArrayList nodelefig = new ArrayList();
        ArrayList delefig = new ArrayList();
        FigRectangle br = null;
        FigRectangle propntRect = null;

        //固定保护边界位置
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig.getFigsRelationship() == null)
            {
                // This first pass must finish before the next loop. When isReDrawMeasure is set,
                // the 量测边界 branch copies its X range from propntRect, so a 保护边界 figure has to
                // exist and be pinned first.
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (relationship != null)
                {
                	   if( relationship.toString().equals("保护边界"))
                	   {
                		   propntRect = (FigRectangle)fig;
                		   
                	       // The protection box is pinned to Y 325..370. Every pinned rectangle is
                	       // followed by adjust() after its coordinates change.
                	       propntRect.setLeftTopY(325);
                           propntRect.setRightLowY(370);
                           
                           propntRect.adjust();
                           
                           nodelefig.add(fig);
                	   }           
                }
            }
        }
        
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig.getFigsRelationship() == null)
            {
                continue;
            }
            else
            {
                Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (relationship != null)
                { //固定各边界的位置并保留
                    if( relationship.toString().equals("压板边界"))
                    {
                        FigRectangle yb = (FigRectangle)fig;
                        // The Y positions are fixed: 压板边界 at 96..140, 通信状态 at 150..260, and 远方就地
                        // at 96..260, spanning both of the others.
                        yb.setLeftTopY(96);
                        yb.setRightLowY(140);
                        yb.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("通信状态"))
                    {
                        FigRectangle tx = (FigRectangle)fig;
                        tx.setLeftTopY(150);
                        tx.setRightLowY(260);
                        tx.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("远方就地"))
                    {
                        FigRectangle yfld = (FigRectangle)fig;
                        yfld.setLeftTopY(96);
                        yfld.setRightLowY(260);
                        yfld.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("量测边界"))
                    {
                        if(!IntervalConfig.isReDrawMeasure)
                        {
                        	equipBorderFig = (FigRectangle)fig;
                        }
                        else
                        {
                        	FigRectangle equipRect = (FigRectangle)fig;
                            // The redrawn measure box ends at 320, which leaves a 5-unit gap above
                            // the protection box pinned at 325..370. It is also stretched to the
                            // protection box's width.
                            equipRect.setRightLowY(320);
                            equipRect.setLeftTopX(propntRect.getLeftTopX());
                            equipRect.setRightLowX(propntRect.getRightLowX());
                            
                            equipRect.adjust();
                        }
                                                
                        nodelefig.add(fig);
                    }
                    else
                    if( relationship.toString().equals("量测边界1"))
                    {
                    	if(!IntervalConfig.isReDrawMeasure)
                    	{
                    		equipBorderFig1 = (FigRectangle)fig;  
                    	}                     
                        nodelefig.add(fig);
                    }
                    else
                    if( relationship.toString().equals("量测边界2"))
                    {
                    	if(!IntervalConfig.isReDrawMeasure)
                    	{
                    		 equipBorderFig2 = (FigRectangle)fig;
                    	}                      
                        nodelefig.add(fig);
                    }                    
                    else if( relationship.toString().equals("间隔图边界"))
                    {
                        br = (FigRectangle)fig;
                        // The top of the interval-diagram border is recorded here before the
                        // containment pass.
                        rectanglejgtY = br.getLeftTopY();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("特殊边界"))
                    {
                        FigRectangle tsbj = (FigRectangle)fig;
                        // Only the bottom edge is pinned, at 140, the same as the bottom of 压板边界.
                        // The top stays where it was.
                        tsbj.setRightLowY(140);
                        tsbj.adjust();
                        nodelefig.add(fig);
                    }
                    else if( relationship.toString().equals("本体边界"))
                    {
                        FigRectangle btbj = (FigRectangle)fig;
                        btbj.setRightLowY(140);
                        btbj.adjust();
                        nodelefig.add(fig);
                    }
                }
                //可以让几个重要的文字Fig不变
                Object relationship2 = fig.getFigsRelationship().getRelationHash().get("图例属性");
                if (relationship2 != null)
                {
                	// This keeps 间隔图二, while deleAllPropnt keeps 间隔图一 instead.
                	if(relationship2.toString().equals("光敏点")
                			|| relationship2.toString().equals("间隔图二")
                			|| relationship2.toString().equals("返回主站")
                			|| relationship2.toString().equals("全站光字牌"))

                    {
                        nodelefig.add(fig);
                    }
                }
            }

        }
        
            //保留间隔图边界内的图元
            for(int i = 0; i < objects.size(); i++)
            {
                Fig fig = (Fig)objects.get(i);
                // br must have been found in the loop above. The strict comparisons keep only
                // figures whose centre lies strictly inside the border, so a centre exactly on an
                // edge is not kept here.
                if(fig.getCenterX() > br.getLeftTopX() && fig.getCenterY() > br.getLeftTopY()
                   && fig.getCenterX() < br.getRightLowX() && fig.getCenterY() < br.getRightLowY())
                {
                    if (fig.getFigsRelationship() == null)
                    {
                        // txfigs is a field and is never cleared in this class. Figures kept by an
                        // earlier call therefore stay protected from deletion in later calls. A
                        // figure can be added more than once, which only matters for its size.
                        txfigs.add(fig);
                    }
                    else
                    {
                        Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        // The border itself is skipped here because it is already in nodelefig.
                        if(relationship == null || !relationship.toString().equals("间隔图边界"))
                        {
                            txfigs.add(fig);
                        }
                    }
                }

                //同样对于量测背景
                if(!IntervalConfig.isReDrawMeasure)
               {
                  if(fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }

                  if(fig.getCenterX() > equipBorderFig1.getLeftTopX() && fig.getCenterY() > equipBorderFig1.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig1.getRightLowX() && fig.getCenterY() < equipBorderFig1.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界1"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }

                  if(fig.getCenterX() > equipBorderFig2.getLeftTopX() && fig.getCenterY() > equipBorderFig2.getLeftTopY()
                      && fig.getCenterX() < equipBorderFig2.getRightLowX() && fig.getCenterY() < equipBorderFig2.getRightLowY())
                  {
                      if (fig.getFigsRelationship() == null)
                      {
                          txfigs.add(fig);
                      }
                      else
                      {
                          Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                          if(relationship == null || !relationship.toString().equals("量测边界2"))
                          {
                              txfigs.add(fig);
                          }
                      }
                  }
               }
            }
        
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            // Everything not pinned, not a kept legend and not inside one of the borders is
            // deleted. This includes figures with no relationship that lie outside every border.
            if (!nodelefig.contains(fig) && !txfigs.contains(fig))
            {
                delefig.add(fig);
            }
        }

        //执行删除动作
        processDeleteKeyPressed(delefig);


        // The manager is redrawn first and then the panel is repainted, so the flagged figures
        // disappear from the view.
        SyriLia.newBaseFrame.getDrawPanel().getManager().
            redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefig.size());
    }
    
    //除了保护边界和几个图例Fig外其他都删除
    private void deleAllPropnt()
    {
    	  ArrayList objects = SyriLia.newBaseFrame.getDrawPanel().
          getManager().getAllFigs();
    	  ArrayList nodelefig = new ArrayList();
          ArrayList delefig = new ArrayList();
          
          for (int i = 0; i < objects.size(); i++)
          {
              Fig fig = (Fig)objects.get(i);
              if (fig.getFigsRelationship() == null)
              {
                  continue;
              }
              else
              {
                  Object relationship = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                  if (relationship != null)
                  {
                  	   // Only 保护边界 and four legends survive. Every figure without a relationship
                  	   // is deleted.
                  	   if( relationship.toString().equals("保护边界"))
                  	   {
                           nodelefig.add(fig);
                  	   }   
                  }
                //可以让几个重要的文字Fig不变
                  Object relationship2 = fig.getFigsRelationship().getRelationHash().get("图例属性");
                  if (relationship2 != null)
                  {
                  	if(  relationship2.toString().equals("光敏点") 
                  			|| relationship2.toString().equals("返回主站") 
                  			|| relationship2.toString().equals("全站光字牌") 
                  			|| relationship2.toString().equals("间隔图一"))

                      {
                          nodelefig.add(fig);
                      }
                  }
              }
          }
          
          for (int i = 0; i < objects.size(); i++)
          {
              Fig fig = (Fig)objects.get(i);
              if (!nodelefig.contains(fig))
              {
                  delefig.add(fig);
              }
          }
          
        //执行删除动作
        processDeleteKeyPressed(delefig);

        SyriLia.newBaseFrame.getDrawPanel().getManager().
            redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefig.size());
    }


    protected void processDeleteKeyPressed(ArrayList objects)
    {
        ArrayList inclusiveArrayList = new ArrayList();
        for (int i = 0; i < objects.size(); i++)
        {
            Fig fig = (Fig)objects.get(i);
            if (fig instanceof FigBay)
            {
                // A bay's member figures are listed before the bay itself, so they are deleted
                // together with it.
                inclusiveArrayList.addAll(((FigBay)fig).getBayFigs());
            }
            inclusiveArrayList.add(fig);
        }
        objects = inclusiveArrayList;
        Fig fig;
        for (int i = 0; i < objects.size(); i++)
        {
            fig = (Fig)objects.get(i);
            Mode mode = SyriLia.newBaseFrame.
                getDrawPanel().getManager().getModeManager().
                getCurrentMode();
            //成组选择模式下，清除其关联的图元
            if (mode instanceof GroupSelectMode)
            {
                // In group-select mode, every figure in the link grid is flagged as not existing.
                // This is repeated for each deleted figure, and hisLink must not be null.
                HisDBLink hisLink = ((GroupSelectMode)mode).getHisDBLink();
                for (int j = 0; j < hisLink.getRow(); j++)
                {
                    for (int k = 0; k < hisLink.getCol(); k++)
                    {
                        Fig figt = (Fig)hisLink.getFig(j, k);
                        if (figt != null)
                        {
                            figt.setExistFlag(false);
                        }
                    }
                }
            }
            // Connectors and connect points use their own setExistFlagWhenOpen. All other figures
            // are only flagged and are not taken out of the manager's list here.
            if (fig instanceof Connector)
            {
                ( (Connector)fig).setExistFlagWhenOpen(false);
            }
            else if (fig instanceof FigConnectPoint)
            {
                ( (FigConnectPoint)fig).setExistFlagWhenOpen(false);
            }
            else
            {
                fig.setExistFlag(false);
            }
            Observable informer = fig.getInformer();
            if (informer != null)
            {
                // java.util.Observable delivers this only if the informer has been marked changed.
                // Otherwise the call does nothing.
                informer.notifyObservers("exist");
            }
        }
        // Only the local expanded list is cleared, because objects was reassigned above. The
        // caller's list is left intact, so the count printed afterwards is the number of figures
        // before bay members were added.
        objects.clear();
    }

    public boolean isXmfrSplit()
    {
        return isXmfrSplit;
    }

    public void setXmfrSplit(boolean isXmfrSplit)
    {
        this.isXmfrSplit = isXmfrSplit;
    }
}
