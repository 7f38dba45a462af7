package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A mode that can select something by clicking on it.
 */

public class ModeSelect extends Mode {

  /**
   * Point of the most recent press, also passed to the editor's hit test.
   */
  private Point _selectAnchor;  

  /**
   *  Constructor for the ModeSelect object
   */
  public ModeSelect() { 
  	_selectAnchor = new Point(0,0);
  }   

  /**
   *  Method to show the current selection (currently draws nothing).
   *
   @param g the Graphics context
   */
  public void paint(Graphics g) {  }

  /**
   *  Invoked when user presses the mouse button.  If the user is hitting
   *  an item then select it. If the press is over the current selection,
   *  switch to ModeModify.
   */
  public void mousePressed(MouseEvent e) {
   	int x = e.getX();
   	int y = e.getY();
   		
		// Set lazily because the no-argument constructor used by ModeManager leaves the editor
		// unset.
		if (_editor == null) _editor = Globals.getEditor();

    _selectAnchor = new Point(x, y);
    SelectionManager selectionManager = _editor.getSelectionManager();

    // if we click on a Selection, then goto a ModeModify with the selection
    Rectangle hotRegion = new Rectangle(x - 4, y - 4, 8, 8);
    // The hot region above is an 8x8 square around the press: a press at (100, 50) tests (96, 46)
    // to (104, 54).
    Item _hitItem = _editor.hit(_selectAnchor);
   
    // A press on empty space clears both the selection and the global item.
    if (_hitItem == null && !selectionManager.hit(hotRegion)) {
      selectionManager.setCurrentSelection(null);
      Globals.setItem(null);
      
      return;
		}
    // The item is selected first, so the hot-region test can hit the new selection and switch to
    // modify mode on the same press.
    if (_hitItem != null) selectionManager.select(_hitItem);
    if (selectionManager.hit(hotRegion)) gotoModifyMode(e);
  }
 
  public void mouseDragged(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) { }
   
	/**
	 *  Go into ModeModify mode and simulate a mouse press so that the Selection will move or do
	 *  whatever else this click was supposed to do.
	 *
	 @param e the MouseEvent to use
	 */
  protected void gotoModifyMode(MouseEvent e) {
    // The new mode is installed before the press is forwarded, so later events go to ModeModify.
    Mode myself = new ModeModify(_editor);
    _editor.setMode(myself);
    // forward the press to ModeModify
    myself.mousePressed(e);
  }
	
}
