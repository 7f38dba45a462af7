/*
 * Draws a legend box that lists stick items, each as a small colour square beside its title, laid
 * out in a grid of columns and rows. Painting first calls calcBounds, which grows the box to fit
 * one column of the widest title and enough rows for all sticks. It then walks the non-virtual
 * sticks and places them left to right, wrapping to a new row once the column count is reached. A
 * right press opens a popup menu shared by every instance. A release on a box with no sticks opens
 * the data source dialog instead.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import syrilia.meta.ui.DialogStickDataSource;

public class ItemStickIdentity extends ItemIdentity implements MouseListener, Serializable
{

    private static final long serialVersionUID = 991010029339333L;
    public static final int SIDELENGTH = 8;

    /**
     * The first layout pass uses this initial row height; calcBounds then replaces it with the
     * font's ascent plus descent.
     */
    protected int _rowHeight = (int)(_font.getSize() * 1.4);
    protected int _charCount = 1;
    protected int _colWidth = SIDELENGTH + _font.getSize() / 2 + _font.getSize() * _charCount + _font.getSize();
    protected int _colCount;
    /**
     * Static, so every legend shares one menu, which is built on the first right press.
     */
    protected static JPopupMenu POP = null;

    private void initPOP()
    {
        POP = new JPopupMenu("test");
        POP.add(new CmdStyle(7));
        POP.add(new CmdDataSource(1));
        POP.add(new CmdVirtual(1));
        POP.addSeparator();
        POP.add(new CmdDelete());
    }

    public ItemStickIdentity(int x, int y, int w, int h)
    {
        super(x, y, w, h);
        // A box narrower than 20 pixels is drawn without a background fill.
        if (_w < 20)
        {
            _filled = false;
        }
        _lineWidth = 1;
        _lineColor = Color.black;
    }

    public void paint(Graphics g)
    {
        if (!isHide())
        {
            Graphics2D g2 = (Graphics2D)g;
            FontMetrics fm = g2.getFontMetrics(_font);
            int ascent = fm.getAscent();
            calcBounds(g2);
            if (_filled)
            {
                g.setColor(_fillColor);
                g.fillRect(_x, _y, _w, _h);
            }
            if (_lineWidth > 0)
            {
                g.setColor(_lineColor);
                // The outline sits one pixel outside the filled area on each side.
                g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
            }
            g.setFont(_font);
            calcBounds(g2);
            int col = 0, row = 0;
            Vector allUnvirtualVector =
                Item.getAllUnvirtualDataSouceVector(_vector);
            for (int i = 0; i < allUnvirtualVector.size(); ++i)
            {
                // Cells fill row by row: with _colCount 2, the sticks at indexes 0 to 4 land at
                // (col,row) (0,0), (1,0), (0,1), (1,1) and (0,2).
                ItemStick item = (ItemStick)allUnvirtualVector.elementAt(i);
                g.setColor(item.getFillColor());
                // The square ends ascent/2 above the text baseline, which lifts it to about the
                // middle of the title's capital letters.
                g.fillRect(_x + col * _colWidth,
                           _y + _rowHeight + row * _rowHeight - SIDELENGTH - ascent / 2, SIDELENGTH, SIDELENGTH);
                g.setColor(_textColor);
                g.drawString(item.getTitle(),
                             _x + SIDELENGTH + _font.getSize() / 2 + col * _colWidth,
                             _y + _rowHeight + row * _rowHeight);
                ++col;
                if (col >= _colCount)
                {
                    col = 0;
                    ++row;
                }
            }
        }
    }

    public boolean isResizable()
    {
        return true;
    }

    /**
     * Only grows _w, _h and _charCount, never shrinks them. _w is forced to at least one column,
     * so _colCount is at least 1. Rows round up: 5 sticks in 2 columns give 3 rows.
     */
    protected void calcBounds(Graphics2D g2)
    {
        for (int i = 0; i < _vector.size(); ++i)
        {
            ItemStick item = (ItemStick)_vector.elementAt(i);
            if (item.getTitle().length() > _charCount)
            {
                _charCount = item.getTitle().length();
            }
        }
        // A column holds the square, the widest title and one font size of gap: with a 40-pixel
        // title and a 12-point font this is 8+40+12=60, so a box 130 wide gets 2 columns.
        _colWidth = SIDELENGTH + get_Max_textWidth(g2) + _font.getSize();
        if (_w < _colWidth)
        {
            _w = _colWidth;
        }
        _colCount = _w / _colWidth;

        // This height test still uses the row height from the previous call, because _rowHeight is
        // only refreshed below.
        if (_h < (int)Math.ceil( ( (double)_vector.size()) / _colCount) * _rowHeight)
        {
            _h = (int)Math.ceil( ( (double)_vector.size()) / _colCount) * _rowHeight;
        }
        _rowHeight = get_Max_height(g2);
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
        if (_vector.size() == 0)
        {
            return;
        }
        // The modifiers must equal the right-button mask exactly, so a right press made while a
        // key such as Shift is held opens no menu.
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
        {
            if (POP == null)
            {
                initPOP();
            }
            POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
            return;
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (_vector.size() == 0)
        {
            DialogStickDataSource dialogstickdatasource = new
                DialogStickDataSource
                (this);
            dialogstickdatasource.setLocation(300, 200);
            dialogstickdatasource.show(true);
            return;
        }
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public int get_Max_textWidth(Graphics2D g2)
    {
        // Starts below any real width, so an empty list ends with a result of 0.
        int max = -100;
        for (int i = 0; i < _vector.size(); ++i)
        {
            ItemStick item = (ItemStick)_vector.elementAt(i);
            FontMetrics fm = g2.getFontMetrics(_font);
            int textWidth = fm.stringWidth(item.getTitle());
            if (textWidth > max)
            {
                max = textWidth;
            }
        }
        return max > 0 ? max : 0;
    }

    public int get_Max_height(Graphics2D g2)
    {
        FontMetrics fm = g2.getFontMetrics(_font);
        int ascent = fm.getAscent();
        int decent = fm.getDescent();
        return ascent + decent;
    }

}
