/*
 * Creates a text box from a single left click. The click is scaled and snapped, and a FigTextbox
 * is built holding a fixed default text in a plain 16-point Dialog font, sized from font metrics
 * and registered with the manager at once. newFig keeps pointing at that registered figure, so a
 * following left drag resizes it between the click point and the cursor. paint outlines its bounds
 * in the selection colour, and a right press returns to the default mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigTextbox;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class CreateTextboxMode extends CreateMode {

    //开始点和终止点
    FloatPoint anchorPoint = new FloatPoint();
    /**
     * anchorPoint holds the snapped click in drawing coordinates; points is scratch space for the
     * two corners during a drag, so it needs at least two elements.
     */
    FloatPoint[] points = {new FloatPoint(), new FloatPoint()};

    /**
     * 构造函数
     * @param drawPanel
     */
    public CreateTextboxMode(DrawPanel drawPanel) {
        super(drawPanel);
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画字符串：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }

    /**
     * 鼠标左键按下建立带默认文字的文本框，右键回到默认模式
     * @param e
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
            // Dividing by the screen scale converts panel pixels to drawing coordinates before
            // snapping to the grid.
            anchorPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
            anchorPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);
            newFig = new FigTextbox(getDrawPanel().getFileProperty().getIdCount(),
                    anchorPoint.getX(),
                    anchorPoint.getY(),
                    anchorPoint.getX(),
                    anchorPoint.getY(),
                    getApplicationProperty().getCurrentColor(),
                    getApplicationProperty().getCurrentLineWidth(),
                    getApplicationProperty().getCurrentLineStyle(),
                    getDrawPanel());
            // 设置Textbox的字体、文字、左上角坐标、高和宽

            Font font = new Font("Dialog",Font.PLAIN, 16);
            String text = "文本";
            ((FigTextbox) newFig).setFont(font);
            ((FigTextbox) newFig).setTextString(text);
            float bottomLeftX = anchorPoint.getX();
            float bottomLeftY = anchorPoint.getY();
            float topLeftX = 0;
            float topLeftY = 0;
            float topRightX = 0;
            float topRightY = 0;
            // The width is estimated as the first character's width times the character count, and
            // the height is the font ascent; for example, if the first character measures 16
            // pixels, the two-character default text gets width 32.
            float width = (float) getDrawPanel().getFontMetrics(font).stringWidth(String.valueOf(text.charAt(0)));
            float height = getDrawPanel().getFontMetrics(font).getAscent();
            bottomLeftX = anchorPoint.getX();
            bottomLeftY = anchorPoint.getY();
            // The opposite corner lies the estimated width to the right and the ascent further
            // down (larger y), so the box extends right and down from the click.
            topRightX = bottomLeftX + width * text.length();
            topRightY = bottomLeftY + height;


            newFig.setLeftTopX(bottomLeftX);
            newFig.setLeftTopY(bottomLeftY);
            newFig.setRightLowX(topRightX);
            newFig.setRightLowY(topRightY);
            newFig.adjust();
            // Registration happens on this single press, into the figure list and the fig layer's
            // Long-keyed id index, followed by rememberCreateAct with the figure's id.
            getDrawPanel().getManager().addFig(newFig);
            getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().
                    put(new Long(newFig.getId()), newFig);
            super.rememberCreateAct(newFig.getId());
            getDrawPanel().repaint();

        }
        if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

        }
        if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
            getDrawPanel().getManager().backToDefaultMode();
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }

    /**
     * 出现 文本框的 虚拟边框，辅助修改
     * @param e
     */
    @Override
    public void mouseDragged(MouseEvent e) {

        // A left drag resizes the already registered text box to the ordered pair of anchor and
        // snapped cursor. It applies only while the cursor, shifted 5 pixels right and down into
        // viewport coordinates, stays in the visible area and the panel contains the point.
        if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
            tempJavaPoint.x = (int)(e.getPoint().getX() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int)(e.getPoint().getY() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
            if(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)){
                if(getDrawPanel().contains(e.getPoint())){
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);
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
        if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

        }
        if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {

        }
    }


    /**
     * 绘制正在创建的文本框及其边框
     * @param g
     */
    @Override
    public void paint(Graphics g) {
        // Painting on a copy keeps the scale transform out of the caller's Graphics; the shared
        // transform is reset to a pure scale on every call.
        Graphics2D g2 = (Graphics2D) g.create();
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
        g2.transform(getApplicationProperty().getAt());
        g2.setColor(getApplicationProperty().getSelectRectangleColor());
        // The outline uses int-truncated corners and is drawn before the figure, so the text
        // paints over it.
        if (newFig != null) g2.drawRect((int)(newFig.getLeftTopX()), (int)(newFig.getLeftTopY()), (int)(newFig.getRightLowX() -
                newFig.getLeftTopX()), (int)(newFig.getRightLowY() - newFig.getLeftTopY()));
        if (newFig != null) newFig.paint(g2);
    }


    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * The handlers mutate the held FloatPoint in place, so after this call the caller's object is
     * the one that changes.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * mouseDragged indexes points[0] and points[1], so a replacement array needs at least two
     * elements.
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }

}
