package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A Selection which can be used to move an object around.
 */

public class SelectionMove extends Selection implements Serializable {
  /**
   * Serialization checks this value per class, so sharing it with Selection is allowed.
   */
  private static final long serialVersionUID = 991010029339333L;
  //The width of the squared border drawn to show Selection on curve
  public static final int BORDER_WIDTH = 3;
  /**
   *  SelectionMove's Constructor.
   *
   * @param content the Item whose movement is being handled
   */
  public SelectionMove(Item content) { super(content); }
   
   /**
 	 *  Display a border around the Selection.
	 *
	 * @param g The current graphics display context
	 */ 
  public void paint(Graphics g) { 
     // Stick and cake items get neither the border nor the corner squares.
     if(_content instanceof ItemStick){return; }
	 if(_content instanceof ItemCake){return; }
	int x=_content.getX();
	int y=_content.getY();
	int h=_content.getHeight();
	int w=_content.getWidth();

	//draw border
	g.setColor(Globals.getHandleColor());
	// Two adjacent outlines form a 2-pixel frame: an item at (10,10) sized 20x20 gets lines at
	// 7..32 and 6..33.
	g.drawRect(x- BORDER_WIDTH, y- BORDER_WIDTH,
	w+ 2* BORDER_WIDTH- 1, h+ 2* BORDER_WIDTH- 1);
    g.drawRect(x- BORDER_WIDTH- 1, y- BORDER_WIDTH- 1,
	w+ 2* BORDER_WIDTH+ 2- 1, h+ 2* BORDER_WIDTH+ 2- 1);

	// Six-pixel squares sit just outside each corner; the top-left one covers x-6 to x-1.
	g.fillRect(x-6,y-6,6,6);
	g.fillRect(x+w,y-6,6,6);
	g.fillRect(x-6,y+h,6,6);
	g.fillRect(x+w,y+h,6,6);
  } 

 
 public void dragHandle(int x, int y, int height, int width, Handle handle) { }
/**
 * Always -1, so only the item itself can be hit, and dragHandle above does nothing.
 */
public int hitHandle(Rectangle rubberRect){return -1;}  
}
