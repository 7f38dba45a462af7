package syrilia.meta.mef;

import java.awt.event.MouseEvent;

/**
 * A class to create an ItemNewRadarView.
 */
public class ModeCreateItemNewRadarlView extends ModeCreate {	

	/**
	 * Changing this value makes earlier serialized forms of this class unreadable.
	 */
	private static final long serialVersionUID = -3832800383378899212L;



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
 @return	an ItemNewRadarView with x,y as top left corner and zero width and height
 */ 
  public Item createNewItem(MouseEvent e, int x, int y) {
      // The press point becomes the top-left corner; width and height start at zero until resized.
      return new ItemNewRadarView(x,y,0,0);
  }
  
  
}
