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
 * A class to manage the current selection.
 */

public class SelectionManager 
  implements Serializable, KeyListener, MouseListener, MouseMotionListener {
  private static final long serialVersionUID = 991010029339333L;

   protected Editor 		_editor;
   /**
    * At most one selection at a time; null means nothing is selected.
    */
   protected Selection	_currentSelection;
  
  /**
   *  SelectionManager's Constructor
   */ 
  public SelectionManager(Editor editor) {
    _editor = editor;
  }

		//Display the current selection. There should be at most one at a time.
  public void paint(Graphics g) {
   
    if (_currentSelection != null) {_currentSelection.paint(g); }
  }


 
  /**
   *  Make a Selection for nItem the only current Selection and paint the item.
   *
   @param nItem the Item to be selected (a SelectionResize is used if it is
   resizable, otherwise a SelectionMove)
   */
  public void select(Item nItem) {
   
    // Replaces any earlier selection; the old selection's item is not notified.
    _currentSelection = makeSelectionFor(nItem);
    // The global item follows the selection; ModeSelect resets it to null when a press hits
    // nothing.
    Globals.setItem(nItem);
    // Paints at once on the draw panel's graphics instead of waiting for a repaint; getGraphics
    // gives null while the panel is not displayable.
    nItem.paint(Globals.getMetaEditorFrame().getDrawPanel().getGraphics());
  }
  
 /**
  * Resizable items get resize handles, others a move-only selection; null content throws here.
  */
 public Selection makeSelectionFor(Item content) {
    if (content.isResizable() )
      return new SelectionResize(content);
    else
      return new SelectionMove(content);
  }
 



	//Returns true if the rubber rectangle hits this Selection
   public boolean hit(Rectangle rubberRect) {
    if (_currentSelection == null) {return false; }
    if (_currentSelection.hit(rubberRect)) {return true; }
   
    return false;
  }

	/**
	 *  Set the current Selection without changing the state of the
	 *  Selection's content.
	 *
	 @param  newSelection
	 */
  public void setCurrentSelection(Selection newSelection) {
    // Changes only the field: the global item is not updated and nothing is repainted. Pass null
    // to clear.
    _currentSelection = newSelection;
  }
	/**
	 *  Return the current selection (which can be null) .
	 *
	 @return	the current selection object
	 */
  public Selection getCurrentSelction() { return _currentSelection; }

	/**
	 *  Return the handle of the current selection which would be dragged
	 *  by a click at "rubberRect".
	 */
  public int hitHandle(Rectangle rubberRect) {
   
    // Unlike the other methods there is no null guard here, so callers must first know a selection
    // exists.
    return _currentSelection.hitHandle(rubberRect);
  }

	/**
	 *  Request that current selection be translated by specified number of pixels.
	 *
	 @param  dx  x pixels to move
	 @param  dy  y pixels to move
	 */
  public void translate(int dx, int dy) {
    if (_currentSelection != null) {
    	_currentSelection.translate(dx, dy);
    }
  }

	/**
	 *  Request to drag in the handle or Content specified in _currentSelection.
	 *
	 @param  x       x-coordinate of originating anchor point
	 @param  y       y-coordinate of originating anchor point
	 @param  width   horizontal component of drag vector
	 @param  height  vertical component of drag vector
	 @param  handle  the current handle
	 */
  
  public void dragHandle(int x, int y, int height, int width, Handle handle) {
    if (_currentSelection == null) return;
    _currentSelection.dragHandle(x, y, height, width, handle);
  }


  /**
   *  Request deletion of current Selection.
   */
  public void delete() { if (_currentSelection != null) _currentSelection.delete(); }
   
  /**
   * Key events reach the selection only when one exists, and the item only if it listens.
   */
  public void keyTyped(KeyEvent e) { 
  	if (_currentSelection != null) _currentSelection.keyTyped(e);
  }
  
  public void keyPressed(KeyEvent e) { 
  	if (_currentSelection != null) _currentSelection.keyPressed(e);
  }
  
  /**
   * Key releases, clicks, enters and exits are not forwarded.
   */
  public void keyReleased(KeyEvent e) { }
  
  public void mouseClicked(MouseEvent e) { }
  
  public void mousePressed(MouseEvent e) { 
  	if (_currentSelection != null) _currentSelection.mousePressed(e); 
  }
  
  public void mouseReleased(MouseEvent e) {
   	if (_currentSelection != null) _currentSelection.mouseReleased(e); 
  }
  
  public void mouseEntered(MouseEvent e) { }
  
  public void mouseExited(MouseEvent e) { }
  
  /**
   * Motion events stop here, so a Selection's drag and move forwarding is never reached through
   * this manager.
   */
  public void mouseDragged(MouseEvent e) { }
  
  public void mouseMoved(MouseEvent e) { }
  
}
