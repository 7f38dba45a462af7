/*
 * Holds the list of dynamic display beans for one draw panel, with a getter and a setter for the
 * panel and for the list.
 */
package syrilia.primitive.interaction;

import java.util.ArrayList;

import syrilia.primitive.DynamicShowBean;

/**
 * 动态显示管理器，保存加入的动态显示bean。
 */

public class DynamicShowManager
{

  private DrawPanel drawPanel = null;

  private ArrayList<DynamicShowBean> dynamicShowBeans = new ArrayList<
      DynamicShowBean> ();

  public DynamicShowManager(DrawPanel drawPanel)
  {
    this.drawPanel = drawPanel;
  }

  public DrawPanel getDrawPanel()
  {
    return drawPanel;
  }

  public void setDrawPanel(DrawPanel drawPanel)
  {
    this.drawPanel = drawPanel;
  }

  public ArrayList<DynamicShowBean> getDynamicShowBeans()
  {
    // Returns the live list, so callers add and remove beans through it directly.
    return dynamicShowBeans;
  }

  public void setDynamicShowBeans(ArrayList<DynamicShowBean> dynamicShowBeans)
  {
    // Stores the given list reference itself, so later changes made through either reference are
    // seen by both.
    this.dynamicShowBeans = dynamicShowBeans;
  }
}
