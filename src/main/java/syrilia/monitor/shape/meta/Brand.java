/*
 * Draws one labelled box above a ViewRuler and hit-tests it. Every position is recomputed from the
 * ruler on each call: ruler.getXbyValue(value) gives the box centre and ruler.getRulerStartY()
 * gives the baseline, so the box follows any change to the ruler or to value without extra
 * bookkeeping. The box is width pixels wide and height pixels tall. Its bottom sits distance
 * pixels above the ruler start line, and paint joins the two with a vertical line.
 */
package syrilia.monitor.shape.meta;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import syrilia.monitor.shape.utilities.Arithmetic;

// 滑尺上的标记类
class Brand
{
    double value;
    int width    = 50;
    int height   = 20;
    int distance = 30; // 刻尺起始线与标记的距离
    Color   color;
    ViewRuler ruler;
    boolean isSelected = false;
    boolean isCanMoveX = true;
    boolean isCanMoveY = true;// 是否可以沿着x,y手动移动

    public Brand(double value, ViewRuler ruler, Color color)
    {
        this.value = value;
        this.ruler = ruler;
        this.color = color;
    }

    // 设置是否可以沿着x,y手动移动
    public boolean getIsCanMoveY()
    {
        return this.isCanMoveY;
    }

    public void setIsCanMoveY(boolean isCanMoveY)
    {
        this.isCanMoveY = isCanMoveY;
    }

    public boolean getIsCanMoveX()
    {
        return this.isCanMoveX;
    }

    public void setIsCanMoveX(boolean isCanMoveX)
    {
        this.isCanMoveX = isCanMoveX;
    }

    public boolean isSeleced()
    {
        return isSelected;
    }

    public void setIsSeleced(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public Color getColor()
    {
        return color;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public Rectangle getSelectedShape(int x, int y)
    {
        // Example: a ruler x of 200 and a rulerStartY of 100 with the default sizes give startX
        // 175, endX 225, startY 50 and endY 70.
        int startX = ruler.getXbyValue(value) - (width / 2);
        int endX = startX + width;
        int startY = ruler.getRulerStartY() - height - distance;
        int endY = startY + height;
        // The comparisons are strict, so a point on the outline (x 175 or 225) misses; either
        // outcome also overwrites isSelected as a side effect.
        if (x > startX && x < endX && y > startY && y < endY)
        {
            isSelected = true;
            return new Rectangle(startX, startY, width, height);
        }
        else
        {
            isSelected = false;
            return null;
        }
    }

    public Rectangle getSelfRect()
    {
        int startX = ruler.getXbyValue(value) - (width / 2);
        int endX = startX + width;
        int startY = ruler.getRulerStartY() - height - distance;
        int endY = startY + height;
        return new Rectangle(startX, startY, width, height);
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public int getStartX()
    {
        return ruler.getXbyValue(value) - (width / 2);
    }

    public int getEndX()
    {
        return ruler.getXbyValue(value) - (width / 2) + width;
    }

    public int getStartY()
    {
        return ruler.getRulerStartY() - height - distance;
    }

    public int getEndY()
    {
        // Subtracting and then adding height reduces to rulerStartY - distance, which is the box
        // bottom where the connecting line ends.
        return ruler.getRulerStartY() - height - distance + height;
    }

    public void paint(Graphics2D g)
    {
        int gap = 6;
        String text;
        int xbyValue = ruler.getXbyValue(value);
        int rulerStartY = ruler.getRulerStartY();
        g.drawLine(xbyValue, rulerStartY, xbyValue, rulerStartY - distance);
        // With no colour only the black outline is drawn, and g is left set to black for any
        // drawing that follows.
        if (color != null)
        {
            g.setColor(color);
            g.fillRect(xbyValue - (width / 2), rulerStartY - height
                    - distance, width, height);
        }
        g.setColor(Color.black);
        g.drawRect(xbyValue - (width / 2), rulerStartY - height
                - distance, width, height);
        text = Arithmetic.formateByPrecision(value, ruler.getPrecision());
        FontMetrics fontMetrics = g.getFontMetrics();
        int stringWidth = fontMetrics.stringWidth(text);
        // This is ascent minus descent, so the baseline lands half of that height above the box
        // bottom; with ascent 12 and descent 3 it sits 4 pixels up (9/2 truncated).
        int textHeight = fontMetrics.getAscent() - fontMetrics.getDescent();
        g.drawString(text, xbyValue - (stringWidth / 2), rulerStartY
                - (textHeight / 2) - distance);
    }
}
