/*
 * Paints a solid bar with a simple depth effect: a filled rectangle, its outline, and one slanted
 * line toward a corner shifted by DEPTH. Each paint first calls calculate, which recomputes the
 * shifted corner points from the current position and size. Cloning copies the alarm colour into a
 * new Color object for the copy.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Function：表示实体棒图元
 */
public class ItemStickSolid extends Item implements Cloneable, Serializable
{

    private static final long serialVersionUID = 991010029339333L;

    public static final int STICKWIDTH  = 30;
    public static final int DEPTH  = 6;

    protected int _leftTopX;
    protected int _rightTopX;
    protected int _rightBottomX;
    protected int _leftTopY;
    protected int _rightTopY;
    protected int _rightBottomY;

    protected String _stickTitle = "";
    protected Color _alarmColor;

    public ItemStickSolid(int x, int y, int w, int h)
    {
        super(x, y, w, h);
    }

    public void paint(Graphics g)
    {
        calculate();
        if (_filled)
        {
            g.setColor(_fillColor);
            g.fillRect(_x, _y, _w, _h);
        }
        if (_lineWidth > 0)
        {
            g.setColor(_lineColor);
            g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
            // Runs from the outline's top-left corner up and to the right by DEPTH, giving the
            // slanted top edge.
            g.drawLine(_x - 1, _y - 1, _leftTopX, _leftTopY);
        }
    }

    public void setStickTitle(String stickTitle)
    {
        _stickTitle = stickTitle;
    }

    public String getStickTitle()
    {
        return _stickTitle;
    }

    public void calculate()
    {
        // With _x=10, _y=20, _w=30 and _h=50 this gives the points (16,14), (46,26) and (46,64).
        _leftTopX = _x + DEPTH;
        _leftTopY = _y - DEPTH;
        _rightTopX = _x + _w + DEPTH;
        _rightTopY = _y + DEPTH;
        _rightBottomX = _x + _w + DEPTH;
        _rightBottomY = _y + _h - DEPTH;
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
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * @see Item#clone
     */
    public Object clone(Editor editor)
    {
        Object instance = null;
        // The base class performs the copy, and only the alarm colour is replaced afterwards.
        ItemStickSolid itemTmp = (ItemStickSolid) super.clone(editor);
        // The copy gets its own Color; an unset _alarmColor stays null.
        itemTmp._alarmColor = (_alarmColor == null) ? null : new Color(_alarmColor.getRGB());
        return itemTmp;
    }

}
