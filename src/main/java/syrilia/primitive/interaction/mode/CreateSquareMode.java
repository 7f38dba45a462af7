/*
 * Lets the user draw a square with two left clicks, reusing the rectangle-drawing state inherited
 * from CreateRectangleMode (pressFlag, anchorPoint, points, newFig). The first left press stores
 * the snapped anchor and creates a zero-size FigRectangle. mouseMoved and left drags then keep
 * reshaping that same figure as a live preview. The second left press fixes its corners and
 * registers it with the manager. Every candidate second point is pulled in along its longer axis
 * so width equals height, and a right press either cancels the pending square or, with none
 * pending, leaves the mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.MouseEvent;

import syrilia.fig.FigRectangle;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.Algorithm;

/**
 * 画正方形 的方式
 * 两次单击确定对角两点，第二点按较短的边长调整，使图形成为正方形
 */
public class CreateSquareMode extends CreateRectangleMode {

    public CreateSquareMode(DrawPanel drawPanel) {
        super(drawPanel);
        // The prompt asks for the first point, and mousePressed only accepts one while pressFlag
        // is 1.
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }

    /**
     * 第一次左键按下记录第一点，第二次左键按下完成作图，右键取消
     * @param e
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // pressFlag 1 means waiting for the first corner; 2 means a figure is pending and the next
        // press finishes or cancels it; any other value makes presses do nothing.
        switch (pressFlag) {
            case 1:
                if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
                    pressFlag = 2;
                    // Dividing by the screen scale turns panel pixels into drawing coordinates, so
                    // at scale 2 a click at pixel (100, 60) is stored as (50, 30).
                    anchorPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
                    // Snapping happens before the figure is built, so both corners of the initial
                    // zero-size rectangle sit on the snapped point.
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);
                    // Both corners start at the anchor, giving an empty rectangle for the move and
                    // drag handlers to widen; the id comes from the file property and the style
                    // from the current colour, line width and line style.
                    newFig = new FigRectangle(getDrawPanel().getFileProperty().getIdCount(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(),
                            getApplicationProperty().getCurrentLineStyle(),
                            getDrawPanel());
                    newFig.adjust();
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

                }
                if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                    // A right press before any point is chosen leaves this mode entirely instead
                    // of just resetting it.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case 2:
                if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
                    // Setting the flag back to 1 first means the next left press starts a new
                    // square rather than editing this one.
                    pressFlag = 1;
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);
                    //按较短的边调整第二点，使图形成为正方形
                    if (Math.abs(points[1].getX() - anchorPoint.getX()) < Math.abs(points[1].getY() - anchorPoint.getY())) {
                        if (points[1].getY() - anchorPoint.getY() > 0) {
                            points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
                        } else {
                            points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
                        }
                    } else {
                        if ((points[1].getX() - anchorPoint.getX()) > 0) {
                            points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
                        } else {
                            points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
                        }
                    }

                    // The pair is reordered before use because points[0] feeds the left-top
                    // setters and points[1] the right-low ones, whichever direction the user moved
                    // from the anchor.
                    Algorithm algorithm = getApplicationProperty().getAlgorithm();
                    algorithm.orderTwoPoint(points);
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();
                    // The finished square is registered in three places: the manager's figure
                    // list, the unselected list and the fig layer's index keyed by a Long of its
                    // id; rememberCreateAct then records the creation by that id.
                    getDrawPanel().getManager().addFig(newFig);
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().
                            put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(newFig.getId());
                    // Clearing newFig ends the preview, so later moves, now with pressFlag 1,
                    // leave the committed square untouched.
                    newFig = null;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）", 1);
                }
                if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

                }
                if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                    // A right press while a square is pending drops the unfinished figure without
                    // adding it anywhere and waits for a new first point, staying in this mode.
                    pressFlag = 1;
                    newFig = null;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {

        // Preview only: this repeats the second-press geometry, including the square adjustment
        // and ordering, on the pending figure without registering it.
        if (pressFlag == 2) {
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
            points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);
            //按较短的边调整第二点，使图形成为正方形
            if (Math.abs(points[1].getX() - anchorPoint.getX()) < Math.abs(points[1].getY() - anchorPoint.getY())) {
                if (points[1].getY() - anchorPoint.getY() > 0) {
                    points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
                } else {
                    points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
                }
            } else {
                if ((points[1].getX() - anchorPoint.getX()) > 0) {
                    points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
                } else {
                    points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
                }
            }

            Algorithm algorithm = getApplicationProperty().getAlgorithm();
            algorithm.orderTwoPoint(points);
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();
            getDrawPanel().repaint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        //过滤中键和右键的拖动
        if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
            // The drag point is shifted 5 pixels right and down and moved into viewport
            // coordinates by subtracting the view position. The preview updates only while that
            // shifted point is inside the visible area and the real point is inside the panel, so
            // drags within about 5 pixels of the right or bottom visible edge, or outside, are
            // ignored.
            tempJavaPoint.x = (int)(e.getPoint().getX() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int)(e.getPoint().getY() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
            if(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)){
                if(getDrawPanel().contains(e.getPoint())){
                    // Once inside the area, a left drag reshapes the pending square exactly as
                    // mouseMoved does; with no first point yet it changes nothing.
                    if (pressFlag == 2) {
                        points[0].setPoint(anchorPoint);
                        points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
                        points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);
                        //按较短的边调整第二点，使图形成为正方形
                        if (Math.abs(points[1].getX() - anchorPoint.getX()) < Math.abs(points[1].getY() - anchorPoint.getY())) {
                            if (points[1].getY() - anchorPoint.getY() > 0) {
                                points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
                            } else {
                                points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
                            }
                        } else {
                            if ((points[1].getX() - anchorPoint.getX()) > 0) {
                                points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
                            } else {
                                points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
                            }
                        }

                        Algorithm algorithm = getApplicationProperty().getAlgorithm();
                        algorithm.orderTwoPoint(points);
                        newFig.setLeftTopX(points[0].getX());
                        newFig.setLeftTopY(points[0].getY());
                        newFig.setRightLowX(points[1].getX());
                        newFig.setRightLowY(points[1].getY());
                        newFig.adjust();
                        getDrawPanel().repaint();
                    }
                }
            }
        }
        if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

        }
        if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {

        }
    }

}
