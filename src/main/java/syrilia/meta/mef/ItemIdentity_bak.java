/*
 * Holds the state of a legend-style item: its entry list, font, text color and row and column
 * metrics. Painting, bounds calculation and mouse handling are left empty, so it draws nothing and
 * ignores the mouse. Deleting it removes it from its layer and empties the editor's item list.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class ItemIdentity_bak extends Item implements MouseListener, Serializable {
  private static final long serialVersionUID = 991010029339333L;
  protected Vector _vector = new Vector();
  protected Font _font = new Font("宋体", Font.PLAIN, 12);
  /**
   * The row height is 1.4 times the font size, truncated, so the default 12-point font gives 16.
   */
  protected int _rowHeight = (int)(_font.getSize() * 1.4);
  protected int _charCount = 1;
  protected int _colWidth;
  protected int _colCount;
  protected Color _textColor = Color.black;
  protected static JPopupMenu POP = null;


  public ItemIdentity_bak(int x, int y, int w, int h) {
    super(x, y, w, h);
    _filled = false;
    _lineWidth = 1;
    _lineColor = Color.black;
  }

  public void paint(Graphics g) {
  }

  public void setVector(Vector v) {
    // Keeps the caller's Vector itself, so later changes to that Vector show up here.
    _vector = v;
  }

  public Vector getVector() {
    return _vector;
  }

  public void setFont(Font font) {
    _font = font;
    // calcBounds is empty here, so a new font changes the layout only where a subclass overrides
    // calcBounds.
    calcBounds();
  }

  public Font getFont() {
    return _font;
  }

  public String getFontSize() {
    return Integer.toString(_font.getSize());
  }

  public void setTextColor(Color c) {
    _textColor = c;
  }

  public Color getTextColor() {
    return _textColor;
  }

  protected void calcBounds() {
  }

  public void mouseMoved(MouseEvent evt) {
  }

  public void mouseDragged(MouseEvent evt) {
  }

  public void mouseClicked(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent evt) {
  }

  public void mouseReleased(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
  }

  public void delete() {
    // Without a layer nothing happens. With one, the item leaves the layer and the editor's whole
    // item list is cleared, not just this entry.
    if (_layerItem != null) {
      _layerItem.delete(this);
      if (Globals.getEditor().getItemVector() != null) {
        Globals.getEditor().getItemVector().removeAllElements();
      }
    }
  }

}
