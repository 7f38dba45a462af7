package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 *  A Selection object represents an Item which has been selected by user
 *  action.
 */

public abstract class Selection 
  implements Serializable, MouseListener, MouseMotionListener, KeyListener  {
  /**
   * Serialization checks this value per class, so sharing it with the manager classes is allowed.
   */
  private static final long serialVersionUID = 991010029339333L;



  //The width of the squared handles drawn at the resize points
  public static final int HAND_SIZE = 6;

  /**
   * Never null after construction because the constructor rejects null, but the field is public
   * and can be reassigned.
   */
  public Item	 _content;		  // the Selections content - an Item
	
  /**
   *  Selection's Constructor, invoked from a subclass's Constructor.
   *
   @param  item
   */
  public Selection(Item item) {
    // Rejecting null here lets the forwarding methods use _content without a null check.
    if (null == item) { throw new NullPointerException(); }
    _content = item;
  }
   
	/**
 	 *  Returns true if this Selection could be grabbed by a click at "rubberRect".
	 *
	 @param rubberRect the position and size of the click
	 @return true if  this Selection could be grabbed by a click at "rubberRect"
	 */
  public boolean hit(Rectangle rubberRect) {
    // A hit on the item itself or on any handle; hitHandle returns -1 when no handle is hit.
    return _content.hit(rubberRect) || hitHandle(rubberRect) != -1;
  }
  
	/**
	 *  Move this Selection.
	 *
	 *@param  dx  x pixels to move
	 *@param  dy  y pixels to move
	 */
  public void translate(int dx, int dy) {  _content.translate(dx, dy); }

  /**
   * Subclasses reshape the content for the given handle; SelectionMove ignores the call.
   */
  public abstract void dragHandle(int top, int left, int width, int height, Handle handle);

	/**
 	 *  Return the handle that would be grabbed by a click at "rubberRect".
	 *
	 * @param rubberRect the position and/or size of the click
	 * @return the handle that would be grabbed by a click at "rubberRect" 
	 */
  public abstract int hitHandle(Rectangle rubberRect);

	/**
	 *  Method to paint the handles of this Selection.
	 *
	 * @param g the Graphics context onto which we want to paint
	 */
  public abstract void paint(Graphics g);

 /**
 	*  Method to delete this Selection of Items.
 	*/
  public void delete() { if (_content != null) _content.delete(); }
 
  // dispatching methods for KeyEvents - forward on to content if possible
  
  public void keyTyped(KeyEvent e) {	// ignore if cant response
  	// Key events reach the item only if the item implements KeyListener; otherwise they are
  	// dropped.
  	if (_content instanceof KeyListener) ((KeyListener)_content).keyTyped(e);
  }
  
  public void keyPressed(KeyEvent e) { // ignore if cant response
  	if (_content instanceof KeyListener) ((KeyListener)_content).keyPressed(e);
  }
  
  /**
   * Key releases are never forwarded, even to an item that implements KeyListener.
   */
  public void keyReleased(KeyEvent e) { }
  
  // dispatching methods for MouseMotionEvents - forward on to content if possible
  
  public void mouseMoved(MouseEvent e) {
  	// Mouse motion is forwarded only when the item implements MouseMotionListener.
  	if (_content instanceof MouseMotionListener) ((MouseMotionListener)_content).mouseMoved(e);
  }
  
  public void mouseDragged(MouseEvent e) {
  	if (_content instanceof MouseMotionListener) ((MouseMotionListener)_content).mouseDragged(e);
  }
  
   // dispatching methods for MouseListenerEvents - forward on to content if possible
  
  public void mousePressed(MouseEvent e) {
  	// Mouse button events are forwarded only when the item implements MouseListener.
  	if (_content instanceof MouseListener) ((MouseListener)_content).mousePressed(e);
  }
  
  public void mouseReleased(MouseEvent e) { 
  	if (_content instanceof MouseListener) ((MouseListener)_content).mouseReleased(e);
  }
  
  public void mouseClicked(MouseEvent e) {
  	if (_content instanceof MouseListener) ((MouseListener)_content).mouseClicked(e);
  }
  
  public void mouseEntered(MouseEvent e) { 
  	if (_content instanceof MouseListener) ((MouseListener)_content).mouseEntered(e);
  }
  
  public void mouseExited(MouseEvent e) { 
  	if (_content instanceof MouseListener) ((MouseListener)_content).mouseExited(e);
  }
  
}
