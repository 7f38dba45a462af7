/*
 * Draws a legend box for a list of ItemHisLine entries. Each entry gets a short bar in its line
 * color followed by its title, placed left to right in equal columns and wrapping to new rows once
 * the box width is used up. paint calls calcBounds, which sizes the columns from the widest title
 * and grows the box to at least one column wide and enough rows tall, then paint draws the fill,
 * the border and the entries. When entries exist, a right-click opens a menu that all instances
 * share. Releasing the mouse on an empty legend opens a DialogHisCurveDataSource dialog instead.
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

import syrilia.meta.ui.DialogHisCurveDataSource;

public class ItemIdentityHisLine extends ItemIdentity implements MouseListener, Serializable {
  private static final long serialVersionUID = 991010029339333L;
  /**
   * Starting estimate built from the inherited font and _charCount; calcBounds replaces it with a
   * width measured from the real titles.
   */
  protected int _colWidth = LINELENGTH + _font.getSize()/2 + _font.getSize() * _charCount + _font.getSize();
  /**
   * Static, so every HisLine legend shares one menu, built on the first right-click.
   */
  protected static JPopupMenu POP = null;
  public static final int LINELENGTH = 30;

  private static void initPOP() {
    POP = new JPopupMenu("test");
    POP.add(new CmdStyle(2));
    POP.add(new CmdDataSource(4));
    POP.addSeparator();
    POP.add(new CmdDelete());
  }

  public ItemIdentityHisLine(int x, int y, int w, int h) {
    super(x, y, w, h);
    _filled = false;
    _lineWidth = 1;
    _lineColor = Color.black;
  }

  public void paint(Graphics g) {
    // Half the ascent, used to lift each color bar from the text baseline to about the middle of
    // the title.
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
    // Runs again once the font is set, so the row height measured by the first call is now also
    // used for _h.
    calcBounds((Graphics2D)g);
    int xIndex = 0, yIndex = 0;

    for (int i = 0; i < _vector.size(); i++, xIndex++) {
      ItemHisLine il = (ItemHisLine)_vector.elementAt(i);
      g.setColor(il.getLineColor());
      // Example: a font size of 12 and a widest title of 60 px give a _colWidth of 102, so the
      // second entry of a row has its 30 px bar at _x+102 and its title at _x+102+36.
      g.fillRect(_x+xIndex * _colWidth, _y+_rowHeight+yIndex * _rowHeight - hh, LINELENGTH, 3);
      g.setColor(_textColor);
      g.drawString(il.getTitle(), _x+LINELENGTH + _font.getSize()/2 + xIndex * _colWidth, _y+_rowHeight+yIndex * _rowHeight);
      // After the last column, xIndex is set to -1 so that the loop's increment brings it back to
      // 0 on the next row.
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
    int width = -100, tksNum = 0;
    for (int i = 0; i < _vector.size(); i++) {
      ItemHisLine il = (ItemHisLine)_vector.elementAt(i);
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

  protected void calcBounds(Graphics2D g) {
    for (int i = 0; i < _vector.size(); i++) {
      ItemHisLine il = (ItemHisLine)_vector.elementAt(i);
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
    if (evt.getModifiers() == evt.BUTTON3_MASK) {
      if (POP == null)
        initPOP();
      POP.show(_editor.getAwtComponent(), evt.getX(), evt.getY());
    }
  }

  public void mouseReleased(MouseEvent evt) {
    if (_vector.size() == 0) {
      DialogHisCurveDataSource dlg = new DialogHisCurveDataSource(this);
      dlg.setLocation(300, 200);
      dlg.show();
    }
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
  }

}
