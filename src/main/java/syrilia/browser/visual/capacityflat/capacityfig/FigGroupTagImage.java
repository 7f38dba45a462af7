/*
 * Draws a group marker: a translucent triangle whose tip is an anchor point, plus an image placed
 * up and to the left of that point. calcCoordinate stores the anchor and sets the image bounds
 * from it, and paint reads that stored anchor to build the triangle, so calcCoordinate must run
 * before paint. Pixel distances are divided by the screen scale so the marker keeps its on-screen
 * size at any zoom.
 */
package syrilia.browser.visual.capacityflat.capacityfig;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigImage;
import syrilia.fig.OuterLink;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * 片组标识图
 * 在定位点的左上方绘制一个三角指示标记和标识图片
 */
public class FigGroupTagImage extends FigImage implements PopupSource{


    // 依附片
    private ArrayList<Fig> figList;

    // 片组名tip
    private String toolTip = "";

    // 标识图与定位点之间的距离
    private float DIS = 30;
    // 三角指示标记的边长
    private float SHOWDIS = 15;

    // 标识图相对定位点的偏移角度
    private double angle = Math.PI / 4;

    // 定位点坐标
    private FloatPoint floatPoint;

    /**
     * 构造函数
     * 调用父类的构造函数绘制图片
     * @param gid 图形Gid
     * @param lx  左上点x位置坐标
     * @param ly  左上点y位置坐标
     * @param w   宽度
     * @param h   高度
     * @param imageName 图片名字
     * @param image Image格式图片
     * @param oLink 外链路
     */
    public FigGroupTagImage(long gid, float lx, float ly, float w, float h, String imageName, Image image, OuterLink oLink){
        super(gid, lx, ly, w, h, imageName, image, oLink);
    }

    /**
     * 绘制片组标识纹样
     */
    @Override
    public void paint(Graphics g, float screenScale){
        paintAsFixedSize(g, screenScale);
    }

    /**
     * 绘制三角指示标记后调用父类绘制标识图片
     */
    private void paintAsFixedSize(Graphics g, float screenScale) {
        int A = 200;
        // Works on a copy of the graphics context, so the antialiasing hint and fill colour set
        // here do not carry over to the caller's context.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Distances are in screen pixels and become model units here, e.g. at scale 2 the 30-pixel
        // gap is 15 units.
        float realDIS = DIS / screenScale;
        float realSHOWDIS = SHOWDIS / screenScale;
        float x = floatPoint.getX();
        float y = floatPoint.getY();
        float lx = (float) (realDIS * Math.cos(angle));
        float ly = (float) (realDIS * Math.sin(angle));
        // The two base corners start from the image's lower-right corner, one moved realSHOWDIS
        // left and one moved realSHOWDIS up. At scale 1 with the default 30 and π/4, lx = ly ≈
        // 21.2, so anchor (100,100) gives corners (63.8, 78.8) and (78.8, 63.8).
        float firstx = x - ly -realSHOWDIS;
        float firsty = y - lx;
        float secondx = x - ly;
        float secondy = y - lx - realSHOWDIS;
        GeneralPath path = new GeneralPath();
        path.moveTo(x, y);
        path.lineTo(firstx, firsty);
        path.lineTo(secondx, secondy);

        g2.setColor(new Color(87, 85, 172, A));      //填补颜色
        path.closePath();
        g2.fill(path);
        super.paint(g2, screenScale);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));

    }

    public ArrayList<Fig> getFigList() {
        return figList;
    }

    public void setFigList(ArrayList<Fig> figList) {
        this.figList = figList;
    }

    /**
     * 更新坐标信息
     * @param floatPoint 定位点
     */
    public void calcCoordinate(FloatPoint floatPoint) {
        float screenScale = this.getOuterLink().getApp().getScreenScale();
        // Image pixel size is converted to model units the same way, so the image does not grow
        // with zoom.
        float width = image.getWidth(observer) / screenScale;
        float height = image.getHeight(observer) / screenScale;
        float realDIS = DIS / screenScale;
        this.floatPoint = floatPoint;
        float ly = (float) (realDIS * Math.sin(angle));
        float lx = (float) (realDIS * Math.cos(angle));

        // Puts the image's lower-right corner ly left of and lx above the anchor, e.g. anchor
        // (100,100), scale 1 and a 40×20 image give bounds (38.8, 58.8) to (78.8, 78.8).
        this.setLeftTopX(floatPoint.getX() -width - ly);
        this.setLeftTopY(floatPoint.getY() -height - lx);
        this.setRightLowX(floatPoint.getX() -ly);
        this.setRightLowY(floatPoint.getY() -lx);
        adjust();
    }

    /**
     * 获取片组名tip
     * @return toolTip 片组名
     */
    public String getToolTip() {
        return toolTip;
    }

    /**
     * 设置片组名tip
     */
    public void setToolTip(String groupName) {
        this.toolTip = groupName;
    }
}
