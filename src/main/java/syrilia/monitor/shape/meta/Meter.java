/*
 * Swing panel that displays a ViewMeter and relays calls to it. The meter is created in jbInit,
 * receives the panel size and an update call on every resize, is painted from paintComponent, and
 * takes new readings through setData. The history getters turn the meter's statistics into
 * strings, formatting each number with the caller's precision.
 */
package syrilia.monitor.shape.meta;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.monitor.shape.utilities.Arithmetic;

public class Meter extends JPanel
{
    private ViewMeter viewMeter  = null;
    private Border    border1;

    public Meter()
    {
        try
        {
            // Any exception while building the border or the meter is printed, not rethrown.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public ViewMeter getViewMeter()
    {
        return viewMeter;
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        viewMeter.paint(g2);
    }

    private void jbInit() throws Exception
    {
        // The first argument, 1, is BevelBorder.LOWERED.
        border1 = BorderFactory.createBevelBorder(1, Color.white, Color.white,
                                                  new Color(103, 101, 98),
                                                  new Color(148, 145, 140));
        this.setBorder(border1);
        viewMeter = new ViewMeter();
        this.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent componentevent)
            {
                viewMeter.setWidth(getWidth());
                viewMeter.setHeight(getHeight());
                viewMeter.update();
            }
        });
    }

    public void setData(double d)
    {
        // Only the stored value changes here; this method requests no repaint.
        viewMeter.setCurrentShowValue(d);
    }

    public void reset()
    {
        viewMeter.reset();
        // Clears the visible area at once through the panel's own graphics, then schedules a
        // normal repaint so the reset meter is drawn.
        Graphics2D g = (Graphics2D) this.getGraphics();
        g.setColor(g.getBackground());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        this.repaint();
    }

    public String getHistoryMaxValue(int precision)
    {
        return Arithmetic.formateByPrecision(viewMeter.getHistoryMaxValue(),
                                             precision);
    }

    public String getHistoryMinValue(int precision)
    {
        return Arithmetic.formateByPrecision(viewMeter.getHistoryMinValue(),
                                             precision);
    }

    public String getHistoryAverageValue(int precision)
    {
        return Arithmetic.formateByPrecision(viewMeter.getHistoryAverageValue(),
                                             precision);
    }

    public String getHistoryValueSum(int precision)
    {
        return Arithmetic.formateByPrecision(viewMeter.getHistoryValueSum(),
                                             precision);
    }

    public String getHistoryDataCount()
    {
        // The count needs no precision, so it is converted with String.valueOf.
        return String.valueOf(viewMeter.getHistoryDataCount());
    }
}
