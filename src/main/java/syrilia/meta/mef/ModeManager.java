package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * A mode manager: i.e. manage keeping track of the current mode and dispatch api
 * calls to it.
 *
 */
 
public class ModeManager implements Serializable, MouseListener, MouseMotionListener, KeyListener {
  /**
   * Serialization checks this value per class, so sharing it with the Selection classes is
   * allowed.
   */
  private static final long serialVersionUID = 991010029339333L;



  protected Editor 	_editor;
  /**
   * Every dispatch method dereferences this without a check, so it must never be null.
   */
  protected Mode	  	_currentMode;
  
  /**
   * ModeManager's Constructor
   */ 
  public ModeManager(Editor _editor) { // ModeManager's Constructor
    this._editor = _editor;
    // A fresh ModeSelect has no editor yet; it fetches one from Globals on its first press.
    _currentMode = new ModeSelect(); // default Mode is Select
  }

 /**
  *  Method to set the current Mode
  *  @param m a Mode
  */
  public void setCurrentMode(Mode m) {
    // Takes effect from the next event. The old mode gets no notice, and null breaks painting and
    // mouse dispatch.
    _currentMode = m;
  }
 /**
  *  Method to get the current Mode
  *  @return the current Mode
  */
  public Mode getCurrentMode() {
    return _currentMode;
  }

 /**
  *  Method to paint the current Mode
  *  @param g the current graphics context
  */
  public void paint(Graphics g) {
    _currentMode.paint(g);
  }

   /**
  *  (KeyListener method to respond to typing) [Currently does nothing]
  *  @param e the KeyEvent containing a description of the key that was typed
  */
 public void keyTyped(KeyEvent e) { }
 
  /**
  *  (KeyListener method to respond to pressing a key) [Currently does nothing]
  *  @param e the KeyEvent containing a description of the key that was pressed
  */
 public void keyPressed(KeyEvent e) { }
 
   /**
  *  (KeyListener method to respond to releasing a typed key) [Currently does nothing]
  *  @param e the KeyEvent containing a description of the key that was released
  */
 public void keyReleased(KeyEvent e) { }

   /**
  *  (MouseMotionListener method to respond to a moved mouse) [Currently does nothing]
  *  @param e the MouseEvent associated with the moved mouse
  */
 public void mouseMoved(MouseEvent e) { }

  /**
  *  (MouseMotionListener method to respond to a dragged mouse) 
  *   calls: _currentMode.mouseDragged(e);
  *  @param e the MouseEvent associated with the dragged mouse
  */  
 public void mouseDragged(MouseEvent e) { 
   // Only drag, press and release reach the mode; moves, clicks and all key events stop in this
   // class.
   _currentMode.mouseDragged(e);
 }
 
  /**
  *  (MouseListener method which responds to a mouse clicked event) [Currently does nothing]
  *  @param e the MouseEvent associated with the clicked mouse
  */
 public void mouseClicked(MouseEvent e) { }
 
  /**
  *  (MouseListener method which responds to a mouse press event) 
  *   calls: _currentMode.mousePressed(e);
  *  @param e the MouseEvent associated with the mouse press
  */
 public void mousePressed(MouseEvent e) { 
   // The mode may replace itself during this call, as ModeSelect does in gotoModifyMode; only
   // later events see the new mode.
   _currentMode.mousePressed(e);
 }
 
  /**
  *  (MouseListener method which responds to a mouse release event)
  *   calls: _currentMode.mouseReleased(e);
  *  @param e the MouseEvent associated with the mouse release
  */
 public void mouseReleased(MouseEvent e) { 
    _currentMode.mouseReleased(e);
 }
 
  /**
  *  (MouseListener method which responds to a mouse moving into a Component) [Currently does nothing]
  *  @param e the MouseEvent associated with the move into
  */
 public void mouseEntered(MouseEvent e) { }

  /**
  *  (MouseListener method which responds to a mouse moving out of a Component) [Currently does nothing]
  *  @param e the MouseEvent associated with the move out of
  */
 public void mouseExited(MouseEvent e) { }
 
}
