/*
 * Swing panel that hosts one ViewRuler, created in init before any listener or paint can reach it,
 * and turns the panel's mouse, resize and paint events into calls on that ruler. Mouse events are
 * forwarded only while ruler.getIsStart() is true. Resizing copies the panel size into the ruler
 * and then calls its update, and painting is delegated entirely to ruler.paint. The sector list is
 * read and written straight through to the ruler.
 */
package syrilia.monitor.shape.meta;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class ConfigMeterSectorsPanel extends JPanel
{
    private ViewRuler ruler;
    private Border           border1;
    private JDialog          owner;

    public ConfigMeterSectorsPanel(JDialog owner)
    {
        // Setup exceptions are printed and swallowed, so the constructor always returns.
        try
        {
            this.owner = owner;
            init();
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        this.setBackground(Color.white);
        this.setBorder(border1);
        this.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseDragged(MouseEvent mouseevent)
            {
                doWhenMouseDragged(mouseevent);
            }

            public void mouseMoved(MouseEvent mouseevent)
            {
                doWhenMouseMove(mouseevent);
            }
        });
        this.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent mouseevent)
            {
                doWhenMouseClicked(mouseevent);
            }

            public void mouseReleased(MouseEvent mouseevent)
            {
                // A release runs the same path as a move, letting the ruler judge the pointer
                // position again once a drag ends.
                doWhenMouseMove(mouseevent);
            }
        });
        this.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent componentevent)
            {
                // The size is handed over before update so that update runs with the new bounds.
                ruler.setWidth(getWidth());
                ruler.setHeight(getHeight());
                ruler.update();
            }
        });
    }

    private void doWhenMouseClicked(MouseEvent event){
        // Only a double click reaches the ruler, together with the owner dialog this panel was
        // given.
        if (isStart() && event.getClickCount() == 2){
            ruler.doWhenDoubleClicked(event,owner);
        }
    }

    private void doWhenMouseMove(MouseEvent event){
        if (isStart()){
            // A move repaints only when the ruler reports a need, whereas a drag always repaints
            // after forwarding.
            if (ruler.judgeIsNeedRepaint(event.getX(), event.getY())) {
                repaint();
            }
        }
    }


    private void doWhenMouseDragged(MouseEvent event)
    {
        if (isStart())
        {
            ruler.doWhenMouseDragged(event.getX(), event.getY(), event);
            repaint();
        }
    }

    private boolean isStart()
    {
        return ruler.getIsStart();
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        ruler.paint(g2, this);
    }

    private void init()
    {
        ruler = new ViewRuler();
    }

    public Vector getFormatSectorPartsVector()
    {
        return ruler.getFormatSectorPartsVector();
    }

    public void setFormatSectorPartsVector(Vector vector, ViewMeter viewMeter)
    {
        ruler.setFormatSectorPartsVector(vector, viewMeter);
    }

}
