/*
 * Gives an item a selection that resizes it by changing only its bounds, through four corner
 * handles. hitHandle turns a hit rectangle into a corner index: 0 is top-left, 2 is top-right, 5
 * is bottom-left, 7 is bottom-right and -1 means no corner. dragHandle receives that index inside
 * a Handle and either moves the item or rebuilds its bounds from the pointer, keeping the opposite
 * corner fixed and never going below the item's minimum size.
 */
package syrilia.meta.mef;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This selection is an implementation of a rubber band for items that will only change there boundries to resize. 
 */
public class SelectionResize extends Selection implements Serializable {

    private static final long serialVersionUID = 991010029339333L;

    public SelectionResize(Item content) {
        super(content);
    }

    public int hitHandle(Rectangle hit)
    {
        int x = _content.getX();
        int y = _content.getY();
        int width = _content.getWidth();
        int height = _content.getHeight();
        
        // This rectangle is reused for four edge strips, each 6 pixels thick and centred on an
        // edge. A corner counts as hit only where two of the strips are hit together.
        Rectangle h = new Rectangle(0,0,0,0);
    
        h.setBounds(x-3, y-3, 6, height + 3);
        boolean leftSide = hit.intersects(h);

        h.setBounds(x + width-3, y-3, 6, height +3);
        boolean rigthSide= hit.intersects(h);
        
        h.setBounds(x-3, y-3, width + 3, 6);
        boolean top = hit.intersects(h);

        h.setBounds(x-3, y + height-3, width + 3, 6);
        boolean bottom = hit.intersects(h);
        
        // The checks run in this order. On an item narrower or shorter than 6 pixels the opposite
        // strips overlap, so top-left is chosen first, then top-right, bottom-left and
        // bottom-right.
        if(leftSide && top)
            return 0;
        if(rigthSide && top)
            return 2;
        if(leftSide && bottom)
            return 5;
        if(rigthSide && bottom)
            return 7;

        return -1;
    }
        
    public void paint(Graphics g)
    {
        if (_content instanceof ItemStick)
            return;
        
        if (_content instanceof ItemCake)
            return;
        
        int x = _content.getX();
        int y = _content.getY();
        int width = _content.getWidth();
        int height = _content.getHeight();
        
        g.setColor(Globals.getHandleColor());

        g.fillRect(x-3, y-3, 6, 6);
        g.fillRect(x+width-3, y-3, 6, 6);
        g.fillRect(x-3, y+height-3, 6, 6); 
        g.fillRect(x+width-3, y+height-3, 6, 6);
    }

    public void dragHandle(int x0, int y0, int dx, int dy, Handle h)
    {
        int x = _content.getX();
        int y = _content.getY();
        int width = _content.getWidth();
        int height = _content.getHeight();
        
        // x1 and y1 are the new top-left corner, but x2 and y2 hold the new width and height, not
        // a second corner. They start at the current bounds, so a case that sets nothing reapplies
        // those bounds unchanged.
        int x1 = x;
        int y1 = y;
        int x2 = width;
        int y2 = height;
        Dimension d = _content.getMinimumSize();
        int minX = d.width;
        int minY = d.height;

        switch(h.index)
        {
        // Index -1 moves the whole item. dx and dy are used only here; the corner cases work from
        // the absolute pointer position x0,y0.
        case -1:
            _content.translate(dx, dy);
            return;
        case 0:        // top left handle
            
            // Example: an item at 100,50 sized 80x40 with the pointer at 120,60 gives width
            // 180-120=60 and height 90-60=30. The new corner is then 120,60, and the right and
            // bottom edges stay at 180 and 90. With a minimum width of 70, x2 becomes 70 and x1
            // becomes 110.
            x2 = x+width - x0;
            if(x2<minX)
                x2=minX;
            y2 = y+height - y0;
            if(y2<minY)
                y2=minY;

            x1 = x+width - x2;
            y1 = y+height -y2;
            break;
        
        case 1:     // top
            break;
        
        case 2:         // top right handle
            x2 = x0 - x;
            if(x2<minX)
                x2=minX;
            y2 = y+height - y0;
            if(y2<minY)
                y2=minY;
            
            x1 = x;
            y1 = y+height -y2;
            break;

        case 3:        //left
            break; 

        case 4:        //right
            break;

        case 5:        //bottom left
            x2 = x+width - x0;
            if(x2<minX)
                x2=minX;
            y2 = y0 - y;
            if(y2<minY)
                y2=minY;

            x1 = x+width - x2;
            y1 = y;
            break;
        
        case 6:        // bottom
            break;
        
        case 7:         //bottom right
            x2 = x0 - x;
            if(x2<minX)
                x2=minX;
            y2 = y0 - y;
            if(y2<minY)
                y2=minY;
            x1 = x;
            y1 = y;
            break; 
        
        default:
            System.out.println("invalid handle number");
        }

        _content.setBounds(x1,y1,x2,  y2);
    }    

}
