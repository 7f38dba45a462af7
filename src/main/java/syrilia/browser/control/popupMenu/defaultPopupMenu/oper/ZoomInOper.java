/*
 * Popup-menu operation that enlarges the drawing around the view centre, first leaving the current
 * interaction mode, then refreshing the navigation frame's buffer and panel when one is open.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import uiframework.uiPopupMenu.operation.NoDBOperation;

/**
 * 放大
 *
 */
public class ZoomInOper extends NoDBOperation
{

  @Override
public void actionPerformed(ActionEvent e)
  {
	getHitInfo().getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
	// The new scale comes from the current screen scale, so a scale of 2.0 becomes 2.2.
	getHitInfo().getDrawPanel().getManager().zoomSurroundCenterTo(getHitInfo().getBrowser().getApplicationProperty().getScreenScale() * 1.1f);
    if (getHitInfo().getBrowser().getNavigationFrame() != null)
    {
	    getHitInfo().getDrawPanel().getManager().getRedrawManager().redrawDisplayBuffer();
      getHitInfo().getBrowser().getNavigationFrame().navigationPanel.repaint();
    }
  }
 
  @Override
public String getName()
  {
    return "放大";
  }

  public int category()
  {
    return 1;
  }

  @Override
public boolean isVisible()
  {
	  return true;
  }
}
