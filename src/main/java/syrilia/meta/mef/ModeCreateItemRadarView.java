package syrilia.meta.mef;

import java.awt.event.MouseEvent;

import syrilia.meta.mef.item.ItemRadarView;

/**
 * A class to create an ItemRadarView.
 */
public class ModeCreateItemRadarView extends ModeCreate {	

/**
  *  The current instructions (a string to be shown in the Editor status bar).
  */
	 public String instructions() {
    // Same status text as the other view modes, so the status bar alone does not tell them apart.
    return "Create View";
	 }
	 
/**
 *  Method to create the new Item.
 *
 @param   e  the MouseEvent that caused this (MouseListener) method to be invoked
 @param	x	the mouse x-coordinate, i.e. e.getX()
 @param	y	the mouse y-coordinate, i.e. e.getY()
 @return	an ItemRadarView with x,y as top left corner and zero width and height
 */ 
  public Item createNewItem(MouseEvent e, int x, int y) {
      // ItemRadarView comes from the item subpackage. It starts at zero size with the press point
      // as top-left corner.
      return new ItemRadarView(x,y,0,0);
  }
  
  
}
