/*
 * Implements two-click line drawing as a state machine held in pressFlag. In FIRSTPRESS, a left
 * press creates a zero-length FigLine at the snapped point with the current color, width and
 * style, then moves to SECONDPRESS. Mouse moves and in-view drags stretch its end, and a second
 * left press commits it to the manager, the unselected list, the id index and the action history
 * before returning to FIRSTPRESS. A right press in FIRSTPRESS leaves the mode, while in
 * SECONDPRESS it only drops the pending line.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateLineMode extends CreateMode
{
    /**
     * The pressFlag values for waiting on the start point and then the end point; code that uses
     * the literals 1 and 2 depends on these values.
     */
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;

    /**
     * Whenever this is SECONDPRESS, newFig must hold a FigLine, because mouseMoved, mouseDragged
     * and the second press cast it without a check.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * A single reused point for every conversion and snap, so each event overwrites its value.
     */
    FloatPoint tempPoint = new FloatPoint();

    public CreateLineMode(DrawPanel panel)
    {
        super(panel);
        // Prompts for the first point; the state already starts at FIRSTPRESS from the field
        // initializer.
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);

        getDrawPanel().repaint();
    }

    public void mousePressed(MouseEvent evt)
    {
        switch (pressFlag)
        {
            case FIRSTPRESS :
                // Bit 16 is the AWT left-button mask, 8 the middle and 4 the right.
                if ((evt.getModifiers() & 16) != 0)
                {
                    pressFlag = SECONDPRESS;
                    // Panel pixels are divided by the screen scale to give drawing coordinates,
                    // e.g. a click at (300, 120) at scale 1.5 gives (200, 80), and the grid layer
                    // then snaps that point in place.
                    tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                    // Start and end take the same point, so the preview begins as a zero-length
                    // line.
                    newFig = new FigLine(getDrawPanel().getFileProperty().getIdCount(), tempPoint.getX(), tempPoint.getY(),
                                         tempPoint.getX(), tempPoint.getY(), getApplicationProperty().getCurrentColor(),
                                         getApplicationProperty().getCurrentLineWidth(), getApplicationProperty().getCurrentLineStyle(),
                                         getDrawPanel());
                    newFig.adjust();

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ((evt.getModifiers() & 8) != 0)
                {}
                if ((evt.getModifiers() & 4) != 0)
                {
                    // A right press before any point leaves line drawing and returns to the
                    // default mode.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS :
                if ((evt.getModifiers() & 16) != 0)
                {
                    pressFlag = FIRSTPRESS;
                    tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                    ((FigLine)newFig).setLineEndX(tempPoint.getX());
                    ((FigLine)newFig).setLineEndY(tempPoint.getY());
                    newFig.adjust();
                    // The line is added to the manager's figures, marked unselected, indexed by
                    // its id in the figure layer and recorded as a create action. Clearing newFig
                    // afterwards stops paint from drawing a preview.
                    getDrawPanel().getManager().addFig(newFig);
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(newFig.getId());
                    newFig = null;

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
                }

                if ((evt.getModifiers() & 8) != 0)
                {}
                // A right press during the second state cancels only the pending line; nothing was
                // registered yet, so dropping the reference and resetting the state is enough.
                if ((evt.getModifiers() & 4) != 0)
                {
                    pressFlag = FIRSTPRESS;
                    newFig = null;

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
        }
    }

    public void mouseMoved(MouseEvent evt)
    {
        // Rubber-band update: the end point follows the snapped cursor only while a start point
        // exists.
        if (pressFlag == SECONDPRESS)
        {
            tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
            tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
            ((FigLine)newFig).setLineEndX(tempPoint.getX());
            ((FigLine)newFig).setLineEndY(tempPoint.getY());
            newFig.adjust();

            getDrawPanel().repaint();
        }
    }

    public void mouseDragged(MouseEvent evt)
    {
        if ((evt.getModifiers() & 16) != 0)
        {
            // The drag point is shifted by 5 pixels and made relative to the scrolled view
            // position, so the check below can skip drags outside the visible part of the
            // viewport.
            tempJavaPoint.x = (int)(evt.getPoint().getX() + 5 -
                                      getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX())
                ;
            tempJavaPoint.y = (int)(evt.getPoint().getY() + 5 -
                                      getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY())
                ;

            // An update needs the shifted point inside the viewport, the raw point inside the
            // panel and a pending line.
            if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint) &&
                getDrawPanel().contains(evt.getPoint()) && pressFlag == SECONDPRESS)
            {
                tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
                tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
                getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                ((FigLine)newFig).setLineEndX(tempPoint.getX());
                ((FigLine)newFig).setLineEndY(tempPoint.getY());
                newFig.adjust();

                getDrawPanel().repaint();

            }
        }
        if ((evt.getModifiers() & 8) != 0)
        {}
        if ((evt.getModifiers() & 4) != 0)
        {}
    }

    public void paint(Graphics g)
    {
        // Painting on a copy of the Graphics limits the scale transform to the preview. The shared
        // transform object from the application property is reset to the screen scale on each
        // call.
        Graphics2D g2 = (Graphics2D) g.create();

        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());

        g2.transform(getApplicationProperty().getAt());

        if (newFig != null)
            newFig.paint(g2);
    }

    public int getPressFlag()
    {
        return pressFlag;
    }

    public void setPressFlag(int pressFlag)
    {
        // Forcing SECONDPRESS here is only valid when newFig already holds a FigLine.
        this.pressFlag = pressFlag;
    }

    public FloatPoint getTempPoint()
    {
        return tempPoint;
    }

    public void setTempPoint(FloatPoint tempPoint)
    {
        // Replaces the shared scratch point; later events write into the new object.
        this.tempPoint = tempPoint;
    }
}
