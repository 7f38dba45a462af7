/*
 * Draws a legend box for a list of ItemLine entries, each shown as a color bar matching the line
 * plus its title, in a grid whose column count follows the box width. calcBounds measures the
 * titles in the current font to fix the column width, column count and minimum height, and paint
 * draws on top of that layout. A right-click on a legend with entries opens a menu held in a
 * static field. A mouse release on an empty legend opens a DialogDataSource dialog.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JPopupMenu;

import syrilia.meta.ui.DialogDataSource;

public class ItemIdentityLine extends ItemIdentity implements MouseListener, Serializable {
  private static final long serialVersionUID = 991010029339333L;
  protected int _colWidth = LINELENGTH + _font.getSize()/2 + _font.getSize() * _charCount + _font.getSize();
  /**
   * Declared here, so this class keeps its own menu, apart from the one in ItemIdentityHisLine;
   * initPOP fills it once.
   */
  protected static JPopupMenu POP = null;
  public static final int LINELENGTH = 30;

  private void initPOP() {
    POP = new JPopupMenu("test");
    POP.add(new CmdStyle(2));
    POP.add(new CmdDataSource(0));
    POP.addSeparator();
    POP.add(new CmdDelete());
  }

  public ItemIdentityLine(int x, int y, int w, int h) {
    super(x, y, w, h);
    _filled = false;
    _lineWidth = 1;
    _lineColor = Color.black;
  }

  public void paint(Graphics g) {
    int hh = ((Graphics2D)g).getFontMetrics(_font).getAscent() / 2;
    calcBounds((Graphics2D)g);
    if (_filled) {
      g.setColor(_fillColor);
      g.fillRect(_x, _y, _w, _h);
    }
    if (_lineWidth > 0) {
      g.setColor(_lineColor);
      g.drawRect(_x-1, _y-1, _w+1, _h+1);
    }
    g.setFont(_font);
    calcBounds((Graphics2D)g);
    int xIndex = 0, yIndex = 0;

    for (int i = 0; i < _vector.size(); i++, xIndex++) {
      // Every element must be an ItemLine, or the cast throws.
      ItemLine il = (ItemLine)_vector.elementAt(i);
      g.setColor(il.getLineColor());
      g.fillRect(_x+xIndex * _colWidth, _y+_rowHeight+yIndex * _rowHeight - hh, LINELENGTH, 3);
      g.setColor(_textColor);
      g.drawString(il.getTitle(), _x+LINELENGTH + _font.getSize()/2 + xIndex * _colWidth, _y+_rowHeight+yIndex * _rowHeight);
      if ((xIndex+1) >= _colCount) {
        xIndex = -1;
        yIndex++;
      }
    }
  }

  public boolean isResizable() {
    return true;
  }

  public int get_Max_textWidth(Graphics2D g) {
    // Returns the pixel width of the longest title in the current font. It returns 0 for an empty
    // list, because any real measurement replaces the -100 start.
    int width = -100, tksNum = 0;
    for (int i = 0; i < _vector.size(); i++) {
      ItemLine il = (ItemLine)_vector.elementAt(i);
      tksNum = g.getFontMetrics(_font).stringWidth(il.getTitle());
      if (tksNum > width)
        width = tksNum;
    }
    return (width > 0) ? width : 0;
  }

  public int get_Max_height(Graphics2D g) {
    FontMetrics metrics = g.getFontMetrics(_font);
    return metrics.getAscent() + metrics.getDescent();
  }

  /**
   * _charCount only ever grows here. _w is raised to one column width first, so _colCount is at
   * least 1 before the entry count is divided by it. Example: 5 entries in 2 columns need
   * ceil(5/2) = 3 rows of _rowHeight.
   */
  protected void calcBounds(Graphics2D g) {
    for (int i = 0; i < _vector.size(); i++) {
      ItemLine il = (ItemLine)_vector.elementAt(i);
      if (il.getTitle().length() > _charCount)
        _charCount = il.getTitle().length();
    }
    _colWidth = LINELENGTH + get_Max_textWidth(g) + _font.getSize();
    if (_w < _colWidth) _w = _colWidth;
    _colCount = (_w / _colWidth);
    if (_h < (int)Math.ceil(_vector.size() / (double)_colCount) * _rowHeight)
      _h = (int)Math.ceil(_vector.size() / (double)_colCount) * _rowHeight;
    _rowHeight = get_Max_height(g);
  }

  public void mouseMoved(MouseEvent evt) {
  }

  public void mouseDragged(MouseEvent evt) {
  }

  public void mouseClicked(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent evt) {
    if(_vector.size() == 0)
    	return;
    // Matches only a plain right-button press; if a modifier key is held, the mask differs and no
    // menu is shown.
    if (evt.getModifiers() == evt.BUTTON3_MASK) {
      if (POP == null)
        initPOP();
      POP.show(_editor.getAwtComponent(), evt.getX(), evt.getY());
    }
  }

  public void mouseReleased(MouseEvent evt) {
    if (_vector.size() == 0) {
      // With no entries yet, releasing the mouse opens the data source dialog at a fixed screen
      // position.
      DialogDataSource dlg = new DialogDataSource(this);
      dlg.setLocation(300, 200);
      dlg.show();
    }
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
  }

}
