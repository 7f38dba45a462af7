/*
 * Base for rectangular figures that host a Swing component inside their border, such as menus or
 * other interactive content. Painting draws the border and then hands the interior to the
 * subclass's paintArea. Both steps are skipped while the need-paint flag is off. Moving or
 * adjusting the figure recomputes the hosted component's preferred size and bounds. These come
 * from the figure rectangle, an inset from getAreaSpacing and the application's screen scales, so
 * addToOwner and move keep the component lined up with the drawn border. Hit testing counts a
 * point as selecting the figure when a small square around it overlaps the rectangle.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import syrilia.browser.model.BrowserProperty;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 该类是具有面板功能类的基类,面板提供其它的交互,如命令菜单等. </p>
 */
public abstract class FigArea extends FigRectangle {

    //类版本号
    private static final long serialVersionUID = 279790677654387269L;

    //面板默认颜色
    private static final Color DEFAULT_COLOR = Color.WHITE;
    //面板默认线宽
    private static final int DEFAULT_WIDTH = 1;
    //面板默认线型
    private static final int DEFAULT_STYLE = 1;

    //面板提供的交互内容
    protected JComponent areaComponent = null;

    /**
     * When false, both paint overloads draw nothing, neither border nor area. The hosted component
     * is not affected by this flag.
     */
    private boolean isNeedPaint = true;

    /**
     * 面板构造函数
     * @param id long 面板ID
     * @param topLeft FloatPoint 左上点
     * @param bottomRight FloatPoint 右下点
     * @param outerLink OuterLink 系统引用
     */
    public FigArea(long id, FloatPoint topLeft, FloatPoint bottomRight,
                   OuterLink outerLink) {
        super(id, topLeft.getX(), topLeft.getY(), bottomRight.getX(),
              bottomRight.getY(), DEFAULT_COLOR, DEFAULT_WIDTH, DEFAULT_STYLE,
              outerLink);
    }

    /**
     * The border is drawn before paintArea, so subclass content paints over it.
     */
    public void paint(Graphics g, float zoomScale) {
        if (this.isNeedPaint()) {
            Graphics2D g2 = prepareGraphics2D(g, zoomScale);
            drawRect(g2);
            paintArea(g2);
        }
    }

    public void paint(Graphics g, float zoomScale, Color fillColor) {
        if (this.isNeedPaint()) {
            Graphics2D g2 = prepareGraphics2D(g, zoomScale, fillColor);
            drawRect(g2);
            paintArea(g2);
        }
    }

    private void drawRect(Graphics2D g2) {
        // Coordinates are truncated to int. Width and height assume rightLow lies below and to the
        // right of leftTop, unlike isSelectOn, which uses absolute sizes.
        g2.drawRect( (int) leftTopX, (int) leftTopY,
                    (int) (rightLowX - leftTopX),
                    (int) (rightLowY - leftTopY));
    }

    // 判定位置是否在里面, 而不是在边上
    public boolean isSelectOn(float x, float y, final float offset) {
        // The test square is widened by a fixed 4 units beyond the caller's offset and divided by
        // zoomScale, so the tolerance stays about the same on screen. For example, offset 2 at
        // zoomScale 2 gives a 3-unit square centred on the point.
        final float DRAW_OFFSET = 4.0f;
        final float newOffset = offset + DRAW_OFFSET;

        centerPoint.setPoint(this.centerX, this.centerY);
        selectPoint.setPoint(x, y);

        // The point is mapped back around the figure centre, rotation first and then zoom, so it
        // can be compared with the unrotated, unzoomed rectangle coordinates.
        if (rotateScale != 0.0) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }
        if (zoomScale != 1) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }

        _selectRectangle.setRect(selectPoint.getX() - (newOffset / zoomScale) / 2,
                                 selectPoint.getY() - (newOffset / zoomScale) / 2,
                                 (newOffset / zoomScale),
                                 (newOffset / zoomScale));

        return _selectRectangle.intersects(leftTopX, leftTopY,
                                           Math.abs(rightLowX - leftTopX),
                                           Math.abs(rightLowY - leftTopY));
    }

    /**
     * 调整面板位置
     */
    public void adjust() {
        // Parent geometry is settled first because the component bounds are read from the updated
        // corners.
        super.adjust();
        this.setAreaComponentBounds();
    }

    /**
     * 移动面板位置
     * @param newX float 新X
     * @param newY float 新Y
     */
    public void move(float newX, float newY) {
        super.move(newX, newY);
        this.adjust();
    }

    /**
     * 设置面板位置
     */
    private void setAreaComponentBounds() {
        // Nothing happens without a hosted component. Example: a rectangle 200 wide at leftTopX
        // 100, with spacing 10 and screen scale 1.5, gives width 190 scaled to 285 and x 100 + 1 +
        // 5 = 106 scaled to 159.
        if (this.getAreaComponent() != null) {
            double sysScale = this.getOuterLink().getApp().getScreenScale();
            float screenScaleW = 1.0f;
            float screenScaleH = 1.0f;
            // Only a BrowserProperty application supplies separate width and height factors;
            // otherwise both stay 1.
            if (this.getOuterLink().getApp() instanceof BrowserProperty) {
                BrowserProperty bp = (BrowserProperty) this.getOuterLink().
                                     getApp();
                screenScaleW = bp.getWidthScale();
                screenScaleH = bp.getHighScale();
            }
            int D = this.getAreaSpacing();
            int areaWidth = (int) (this.getRightLowX() - this.getLeftTopX()) -
                            D;
            int areaHeigth = (int) (this.getRightLowY() - this.getLeftTopY()) -
                             D;
            int sizeW = (int) (areaWidth *
                               sysScale * screenScaleW);
            int sizeH = (int) (areaHeigth *
                               sysScale * screenScaleH);
            this.getAreaComponent().setPreferredSize(new Dimension(sizeW, sizeH));
            // D / 2 is integer division, so an odd spacing loses its remainder. The extra 1 shifts
            // the component one unit past the border line.
            int locationX = (int) (this.getLeftTopX() + 1 +
                                   D / 2);
            int locationY = (int) (this.getLeftTopY() + 1 +
                                   D / 2);
            this.getAreaComponent().setBounds( (int) (locationX *
                sysScale *
                screenScaleW),
                                              (int) (locationY * sysScale *
                    screenScaleH), sizeW, sizeH);
        }
    }

    /**
     * 获得空间间隔
     * @return int 空间间隔
     */
    protected int getAreaSpacing() {
        // Total inset subtracted from width and height; half of it is applied on the left and top.
        // Subclasses may override this value.
        return 10;
    }

    /**
     * 面板添加到Owner之上
     * @param owner JComponent owner
     */
    public void addToOwner(JComponent owner) {
        if (owner != null && this.getAreaComponent() != null) {
            // Bounds are set before adding so the component appears in place. A null owner or a
            // null component makes this a no-op.
            this.adjust();
            owner.add(this.getAreaComponent());
        }
    }

    public void updateView() {
    }

    /**
     * 获得面板提供的交互内容
     * @return JComponent 面板提供的交互内容
     */
    public JComponent getAreaComponent() {
        return areaComponent;
    }

    /**
     * 设置面板提供的交互内容
     * @param areaComp JComponent 面板提供的交互内容
     */
    public void setAreaComponent(JComponent areaComp) {
        this.areaComponent = areaComp;
    }

    /**
     * 绘制面板
     * @param g2 Graphics2D
     */
    public abstract void paintArea(Graphics2D g2);

    public boolean isNeedPaint() {
		return isNeedPaint;
	}

	public void setNeedPaint(boolean isNeedPaint) {
		this.isNeedPaint = isNeedPaint;
	}

}
