/*
 * Draws a translucent red straight line between the centres of two related figures. The centres
 * are read on every paint, so the line follows the figures when they move. Only the three-argument
 * constructor sets the two figures that paint uses, and the other constructors pass through to
 * Fig. The line has no appearance shape, draws no handles and isSelectOn always returns false, so
 * it cannot be picked with the mouse.
 */
package syrilia.browser.visual.capacityflat.capacityfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;

import syrilia.fig.Fig;
import syrilia.fig.OuterLink;

/**
 * 相关片之间的关联连线
 */
public class FigRelatingLine extends Fig{

    private static final long serialVersionUID = -5240238826987861379L;

    // 相关片
    private Fig mainFig;
    private Fig relatingFig;

    /**
     * 创建一条连接两个相关片的直线
     * @param mainFig 主片
     * @param relatingFig 相关片
     * @param oLink 外链路
     */
    public FigRelatingLine(Fig mainFig, Fig relatingFig, OuterLink oLink) {
        this.setOuterLink(oLink);
        this.mainFig = mainFig;
        this.relatingFig = relatingFig;
    }

    public FigRelatingLine(long gid, float lx, float ly, float w, float h, Color fc, float lwr, int lst, OuterLink oLink){
        super(gid, lx, ly, w, h, fc, lwr, lst, oLink);
    }
    public FigRelatingLine(long gid, float lx, float ly, float w, float h, Color fc, float lwr, int lst){
        super(gid, lx, ly, w, h, fc, lwr, lst);
    }

    /**
     * 重写父类的获取图形外观方法，返回值为空
     * @return 返回图形外观
     */
    @Override
    public Shape getAppearance() {
        return null;
    }

    /**
     * 绘制主片中心与相关片中心之间的连线
     */
    @Override
    public void paint(Graphics g, float screenScale) {
        Graphics2D g2 = prepareGraphics2D(g, screenScale);
        float x0 = mainFig.getCenterX();
        float y0 = mainFig.getCenterY();
        float x1 = relatingFig.getCenterX();
        float y1 = relatingFig.getCenterY();
        // Dividing by the scale keeps the line about 6 pixels wide on screen at any zoom; at scale
        // 2 the width is 3 units.
        float fixedSize = 6f / screenScale;
        Color color0 = Color.RED;
        // Uses the same red as Color.RED, but with alpha 100 of 255 so that figures underneath
        // stay visible.
        Color color = new Color(color0.getRed(), color0.getGreen(), color0.getBlue(), 100);
        // Cap, join, miter limit and dash phase come from application settings. The dash pattern
        // is the palette entry indexed by this figure's current line style.
        BasicStroke stroke = new BasicStroke(fixedSize,
                getOuterLink().getApp().getStrokeCap(), getOuterLink().getApp().getStrokeJoin(),
                getOuterLink().getApp().getStrokeMiterLimit(), getOuterLink().getApp().getLineStylePalette()[this.getCurrentLineStyleByStat()], getOuterLink().getApp().getStrokeDashPhase());
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.draw(new Line2D.Double(x0, y0, x1, y1));
    }

    /**
     * 重写不使用到的方法
     */
    @Override
    public void paint(Graphics g, float screenScale, Color referFigTagColor) {}
    @Override
    public void paintMoveHandle(Graphics g) {}
    @Override
    public void paintReshapeHandle(Graphics g) {}
    @Override
    public void paintRotateHandle(Graphics g) {}

    /**
     * 判断鼠标是否选中了片
     * @param x 点的x坐标
     * @param y 点的y坐标
     * @param distanceThreshold 距离阈值
     * @return 始终返回false
     */
    @Override
    public boolean isSelectOn(float x, float y,
                              float distanceThreshold) {
        return false;
    }
}
