package syrilia.meta.mef;

import java.awt.event.MouseEvent;

/**
 * A class to create an ItemHisCurve.
 */
public class ModeCtreateItemHisCurve extends ModeCreate {	

/**
  *  The current instructions (a string to be shown in the Editor status bar).
  */
	 public String instructions() {
    // Same status text as the other curve modes, so the status bar alone does not tell them apart.
    return "Create Curve";
	 }
	 
/**
 *  Method to create the new Item.
 *
 @param   e  the MouseEvent that caused this (MouseListener) method to be invoked
 @param	x	the mouse x-coordinate, i.e. e.getX()
 @param	y	the mouse y-coordinate, i.e. e.getY()
 @return	an ItemHisCurve with x,y as top left corner and zero width and height
 */ 
  public Item createNewItem(MouseEvent e, int x, int y) {
      // The press point becomes the top-left corner; width and height start at zero until resized.
      return new ItemHisCurve(x,y,0,0);
  }
  
  
}
