/*
 * Click-selection mode. Left presses find the best figure under the cursor among the visible
 * figures and edit the select manager's selected list, then redraw and fire a browser event. Right
 * presses and right clicks go to the key-set manager. paint draws the points of the selected
 * figures.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.util.FloatPoint;

public class NormalSelectMode
    extends SelectMode
{
  private ArrayList figs;
  private ArrayList selectedFigs;
  private ArrayList unSelectedFigs;

  public NormalSelectMode(DrawPanel view)
  {
    super(view);
    // Keeps the list objects returned by the select manager; mousePressed edits these lists in
    // place.
    this.selectedFigs = view.getManager().getSelectManager().getSelectedFigs();
    this.unSelectedFigs = view.getManager().getSelectManager().
        getUnselectedFigs();
  }

  /**
   * mouse pressed 选择图元
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e)
  {
    // When the select manager is not in figure-drawing state, both lists are emptied and that
    // state is switched on before any selection change.
    if (!drawPanel.getManager().getSelectManager().isDrawFigs())
    {
      selectedFigs.clear();
      unSelectedFigs.clear();
      drawPanel.getManager().getSelectManager().setDrawFigs(true);
    }

    // Reset on every press, left or right, to an empty two-slot array.
    drawPanel.getManager().getSelectManager().setDrawRectPoints(new FloatPoint[2]);
    if (SwingUtilities.isLeftMouseButton(e))
    {
      Browser browser = drawPanel.getBrowser();

      figs = drawPanel.getManager().getAllVisibledFigs();
      Fig selectedFig = drawPanel.getManager().getSelectManager().
          getBestFigOnPoint(e.getPoint(), figs);

      // A hit on an already selected figure deselects it whether or not Ctrl is held. Otherwise
      // Ctrl adds the hit, a plain press replaces the selection with it, and a plain press on
      // empty space (null) clears the selection.
      if (this.selectedFigs.contains(selectedFig))
      { //减选选中部分图形
        this.selectedFigs.remove(selectedFig);
      }
      else
      {
        //按ctrl作添加选择
        if (e.isControlDown())
        {
          if (selectedFig != null)
          {
            selectedFigs.add(selectedFig);
          }
        }
        else
        {
          selectedFigs.clear();
          if (selectedFig != null)
          {
            selectedFigs.add(selectedFig);
          }
        }
      }

      // The redraw and event type 18 follow every left press, even when the selection did not
      // change.
      drawPanel.getManager().redraw();

      /**
       * 主动触发图元选择事件
       */
      browser.fireBrowserEvent(new BrowserEvent(browser,
          18, null));
    }
    else if (SwingUtilities.isRightMouseButton(e))
    {
      drawPanel.getManager().getKeySetManager().mousePressed(e);
    }
  }

  /**
   * 右键点击时交给按键管理器处理
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e)
  {
    // The superclass handles the click first, and right clicks are then also passed to the key-set
    // manager.
    super.mouseClicked(e);
    if (SwingUtilities.isRightMouseButton(e))
    {
      drawPanel.getManager().getKeySetManager().mouseClicked(e);
    }
  }

  public void paint(Graphics g)
  {
    drawPanel.getManager().getRedrawManager().drawSelectedFigPoints( (Graphics2D)g);
  }
}
