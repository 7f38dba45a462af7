package syrilia.meta.mef;

import java.awt.event.MouseEvent;

import syrilia.meta.mef.item.ItemRadarIdentity;

/**
 * A class to create an ItemRadarIdentity.
 */
public class ModeCreateItemRadarIdentity extends ModeCreate {	

/**
  *  The current instructions (a string to be shown in the Editor status bar).
  */
	 public String instructions() {
    // Status text differs from the new radar mode's "Create New Radar".
    return "Create Radar";
	 }
	 
/**
 *  Method to create the new Item.
 *
 @param   e  the MouseEvent that caused this (MouseListener) method to be invoked
 @param	x	the mouse x-coordinate, i.e. e.getX()
 @param	y	the mouse y-coordinate, i.e. e.getY()
 @return	an ItemRadarIdentity with x,y as top left corner and zero width and height
 */ 
  public Item createNewItem(MouseEvent e, int x, int y) {
      // ItemRadarIdentity comes from the item subpackage, unlike most items the sibling modes
      // create. It starts at zero size at the press point.
      return new ItemRadarIdentity(x,y,0,0);
  }
  
  
}
