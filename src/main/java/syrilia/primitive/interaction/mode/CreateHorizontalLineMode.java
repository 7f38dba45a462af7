/*
 * Lets the user draw a horizontal line with two left clicks, reusing the state machine and preview
 * painting of CreateLineMode but changing only the end x after the first point. The first left
 * press creates a zero-length FigLine at the snapped point, and mouse moves stretch its end x. The
 * second left press adds it to the manager, the unselected list and the id index, and records a
 * create action. A right press before the first point leaves the mode; a right press after it
 * drops the unfinished line.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.primitive.interaction.DrawPanel;

public class CreateHorizontalLineMode extends CreateLineMode
{
    /**
     * The superclass constructor already shows the straight-line prompt and repaints; this one
     * then replaces the prompt with the horizontal-line one.
     */
    public CreateHorizontalLineMode(DrawPanel panel)
    {
        super(panel);
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画水平线：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }

    public void mousePressed(MouseEvent evt)
    {
        switch (pressFlag)
        {
            case 1:

                // 16, 8 and 4 are the AWT left, middle and right button modifier masks. The
                // pressFlag values 1 and 2 match FIRSTPRESS and SECONDPRESS in CreateLineMode.
                if ((evt.getModifiers() & 16) != 0)
                {
                    pressFlag = 2;
                    // Dividing by the screen scale turns panel pixels into drawing coordinates
                    // before the grid snaps the point, e.g. x = 300 at scale 2 gives 150.
                    tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                    // Start and end both take the snapped first point, so the line begins with
                    // zero length. Mouse moves and the second press update only the end x, so in
                    // those paths the end y stays at this start y and the line stays horizontal.
                    newFig = new FigLine(getDrawPanel().getFileProperty().getIdCount(), tempPoint.getX(), tempPoint.getY(),
                                         tempPoint.getX(), tempPoint.getY(), getApplicationProperty().getCurrentColor(),
                                         getApplicationProperty().getCurrentLineWidth(), getApplicationProperty().getCurrentLineStyle(),
                                         getDrawPanel());
                    newFig.adjust();

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画水平线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ((evt.getModifiers() & 8) != 0)
                {}
                // A right press while waiting for the first point leaves drawing mode entirely.
                if ((evt.getModifiers() & 4) != 0)
                {
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case 2:

                // The click's y is snapped but not used; only the snapped x becomes the end of the
                // line.
                if ((evt.getModifiers() & 16) != 0)
                {
                    pressFlag = 1;
                    tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                    ((FigLine)newFig).setLineEndX(tempPoint.getX());
                    newFig.adjust();
                    // The finished line is registered in the manager's figure list, in the
                    // unselected set and in the id index under its id, then recorded as a create
                    // action. Clearing newFig stops paint from drawing a preview.
                    getDrawPanel().getManager().addFig(newFig);
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(newFig.getId());
                    newFig = null;

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画水平线：请输入第一点。（单击鼠标左键）", 1);
                }

                if ((evt.getModifiers() & 8) != 0)
                {}
                if ((evt.getModifiers() & 4) != 0)
                {
                    // A right press in the second state drops the unfinished line, which was never
                    // registered anywhere, and waits for a new first point while staying in this
                    // mode.
                    pressFlag = 1;
                    newFig = null;

                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画水平线：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
        }
    }

    /**
     * Rubber-band preview: only after a first point is set does the end x follow the snapped
     * cursor, followed by a repaint.
     */
    public void mouseMoved(MouseEvent evt)
    {
        if (pressFlag == 2)
        {
            tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());
            tempPoint.setY(evt.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
            ((FigLine)newFig).setLineEndX(tempPoint.getX());
            newFig.adjust();

            getDrawPanel().repaint();
        }
    }

    public void mouseDragged(MouseEvent evt)
    {
        if ((evt.getModifiers() & 16) != 0)
        {
            // The event point is shifted by 5 pixels and by the viewport's scroll position to give
            // a viewport-relative point for the visibility check below.
            tempJavaPoint.x = (int)(evt.getPoint().getX() + 5 -
                                      getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX())
                ;
            tempJavaPoint.y = (int)(evt.getPoint().getY() + 5 -
                                      getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY())
                ;

            // The line is updated only if that point lies in the viewport, the raw event point
            // lies inside the panel, and a first point has been set.
            if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint) &&
                getDrawPanel().contains(evt.getPoint()) && pressFlag == 2)
            {
                tempPoint.setX(evt.getX() / getApplicationProperty().getScreenScale());

                getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
                ((FigLine)newFig).setLineEndX(tempPoint.getX());
                ((FigLine)newFig).setLineEndY(tempPoint.getY());
                newFig.adjust();

                getDrawPanel().repaint();
            }
        }
        // The middle and right buttons have no effect while dragging.
        if ((evt.getModifiers() & 8) != 0)
        {}
        if ((evt.getModifiers() & 4) != 0)
        {}
    }
}
