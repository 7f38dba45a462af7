/*
 * Draws a rounded rectangle with the same two-click cycle as CreateRectangleMode, changing only
 * how the pending figure is built and what the status bar says. The first left click creates a
 * FigRoundRectangle whose arc width and height are read from the application properties at that
 * moment. Because mouseMoved, mouseDragged and paint are inherited, the preview is stretched and
 * drawn exactly as for a plain rectangle. The second left click orders the corners, registers the
 * figure with the manager and records the creation.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRoundRectangle;
import syrilia.primitive.interaction.DrawPanel;

/**
 * 创建圆角矩形的模式。
 */
public class CreateRoundRectangleMode
    extends CreateRectangleMode
{

    /**
     * 创建圆角矩形的模式。
     */
    public CreateRoundRectangleMode(DrawPanel drawPanel)
    {
        super(drawPanel);
        // The superclass constructor has already written the plain rectangle prompt and repainted;
        // this overwrites the prompt, so the panel is repainted twice.
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画圆角矩形：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }

    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event)
    {
        // pressFlag, anchorPoint and points are the inherited fields, so the state cycle matches
        // the rectangle mode, and buttons are again tested independently.
        switch (pressFlag)
        {
            case FIRSTPRESS:

                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定锚点
                    pressFlag = SECONDPRESS;
                    // Divides by the screen scale and snaps in place, as for rectangles; the
                    // anchor then becomes both starting corners of the new figure.
                    anchorPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);

                    //添加新的圆角矩形，注意调用adjust方法
                    newFig =
                        new FigRoundRectangle(getDrawPanel().getFileProperty().getIdCount(),
                            anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(),
                            getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(),
                            getApplicationProperty().getCurrentLineStyle(),
                            getApplicationProperty().getRoundRectangleArcWidth(),
                            getApplicationProperty().getRoundRectangleArcHeight(), getDrawPanel());
                    // Arc width and height were read once, at this press, for this figure.
                    newFig.adjust();

                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame()
                        .getStatusBar()
                        .displayMessageOnStatusBar(
                            "画圆角矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                            1);
                }
                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //回到默认模式
                    // With nothing pending, a right click leaves this mode instead of cancelling.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定第二点
                    pressFlag = FIRSTPRESS;

                    //将坐标顺序化
                    points[0].setPoint(anchorPoint);
                    // Only the second point is snapped; the anchor was snapped when it was set.
                    points[1].setX(event.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

                    getApplicationProperty().getAlgorithm().orderTwoPoint(points);

                    //设置图元的坐标
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    // The corners are final here; the same three registrations as in
                    // CreateRectangleMode follow, and clearing newFig stops the inherited paint
                    // from drawing the preview.
                    newFig.adjust();

                    //添加图元进管理器中
                    getDrawPanel().getManager().addFig(newFig);
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(
                        new Long(newFig.getId()), newFig);

                    //记录作图行为
                    super.rememberCreateAct(newFig.getId());

                    //下一次作图
                    newFig = null;
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画圆角矩形：请输入第一点。（单击鼠标左键）", 1);
                }

                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //取消本次绘图
                    // Discards the pending figure without registering or recording it; the mode
                    // stays active for a new first point.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画圆角矩形：请输入第一点。（单击鼠标左键）", 1);
                }

                break;
        }
    }
}
