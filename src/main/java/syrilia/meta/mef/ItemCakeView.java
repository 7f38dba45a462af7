/*
 * Draws the disk that a pie chart's slices take their position and size from, either as a flat
 * circle (PLAIN) or as a tilted disc with a darker rim (SOLID), plus an optional outline. The
 * style comes from the global editor's view option at construction, and setType can change it
 * later. paint caches the circle size, and slices read it back through get_sun_radius and
 * getDiameter. Moving the view also moves every ItemCake in the global editor's layer content, and
 * deleting it also deletes the first ItemIdentity found there. A plain right-button press opens a
 * popup menu that all instances share.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

//饼图视图图形，默认分为绘制纯饼图(PLAIN)和立体饼图(SOLID)
public class ItemCakeView extends Item implements MouseListener, Serializable {
    /**
     * Only stored here; paint never reads it, so callers decide whether values are shown.
     */
    public boolean showValue = true;	//是否显示数值在此包中默认应该显示
    private static final long serialVersionUID = 991010029339333L;

    // 饼图样式有两种
    public static int PLAIN = 0;		//不使用立体绘制图形
    public static int SOLID = 1;		//立体饼图
    /**
     * Compared against PLAIN and SOLID in paint; any other value fills nothing, and a shown border
     * is then drawn as the PLAIN oval.
     */
    private int _type = PLAIN;		//类型属性，默认为不使用立体绘制图形

    /**
     * Holds a diameter despite the name. Only the PLAIN branch of paint assigns it, so a SOLID
     * view keeps the last PLAIN value, or 0 if there was none. getDiameter, get_sun_radius and the
     * border of a PLAIN view use that value.
     */
    private int radius;   // 圆的大小（直径）

    //视图类右障的菜单选项
    protected static JPopupMenu POP = new JPopupMenu("view");
    static {
        // The menu is built once, when the class loads, so every view shows the same JPopupMenu
        // instance and the same command objects.
        POP.add(new CmdStyle(8));
        POP.addSeparator();
        POP.add(new CmdDelete());

    }

    //定义所需属性或变量
    private boolean showBorder = false;
    private Color borderColor = Color.BLACK;
    private float borderLineWidth = 1.0f;

    /**
     * Like the out-oval, font, title and maxLimited settings below, this is only read through its
     * accessors; paint here uses only the border settings.
     */
    private boolean showSeparatorLine = false;
    private Color separatorLineColor = Color.BLACK;
    private float separatorLineWidth = 1.0f;

    private boolean showBrighter = false;
    private boolean paintOutOval = false;
    private int outOvalOffset = 10;

    private float outOvalLineWidth = 1.0f;
    private Color outOvalLineColor = Color.WHITE;

    private Font font = new Font("宋体", Font.PLAIN, 15);

    private Color titleColor = Color.WHITE;

    private double maxLimited = 1;

    //构造函数
    public ItemCakeView(int x, int y, int w, int h) {
        super(x, y, w, h);
        setFillColor(Color.white);
        _lineWidth = 0;	//默认外边框为不显示
        // The style is fixed by the editor's current option when the view is created. Switching
        // that option later does not restyle existing views unless setType is called.
        _type = Globals.getEditor().getViewOption();  //获取饼图样式设置，决定为绘制哪一种样式
    }

    public boolean isResizable() {
        return true;
    }

    // 饼图的创建遵循以下逻辑：左上角的坐标、饼图的外接矩形的长宽
    public boolean OK() {
        // The result is exactly what super.OK returns; the view adds no checks of its own.
        if (!super.OK()) {
            return false;
        }
        return true;
    }


    //根据样式决定不同的立体绘制画图
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // 指定在使用时抗锯齿被激活
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

        //若视图类不为立体样式，则绘制纯饼图
        if (_type == PLAIN) {
            // Uses the smaller side so the circle fits its bounds: for a 120 x 80 view the stored
            // value is 80, and the circle spans x.._x+80 and y.._y+80.
            radius = this.getWidth() < this.getHeight() ? this.getWidth() :
                this.getHeight();
            // The disk is filled with the view's fill color, which the constructor sets to white.
            g.setColor(this.getFillColor());
            g.fillOval(_x, _y, radius, radius); //x,y总是相对于左上角的
            g.setColor(Color.black);
        }
        //否则绘制立体饼图
        else if (_type == SOLID) {
            paintSolid(g);
        }

        //是否绘制视图外框
        if(isShowBorder()){
            // Reads through the getters, so subclasses that override them change the border.
            Color currColor = this.getBorderColor();
            float borderLineWidth = this.getBorderLineWidth();

            // The caller's color and stroke are saved so the border's width and color don't leak
            // into later drawing on the same Graphics.
            Color originalColor = g2d.getColor();
            Stroke originalStroke = g2d.getStroke();

            g2d.setColor(currColor);
            g2d.setStroke(new BasicStroke(borderLineWidth));
            // The SOLID border traces the same ellipse as the top face filled in paintSolid, so it
            // outlines the lit top and not the rim.
            if (_type == SOLID) {
                double rimHeight = _w / 10;
                g2d.draw(new Ellipse2D.Double(_x, _y + 1, _w, _h - rimHeight - 1));
            } else {
                g2d.drawOval(_x, _y, radius, radius);
            }

            g2d.setColor(originalColor);
            g2d.setStroke(originalStroke);
        }
    }

    //获取饼图的x坐标，y坐标和半径等来计算生成饼中的扇形平面图
    public int get_sun_x(){
        // The slices locate the circle through these; the circle's top-left corner is the item's
        // own corner, not a center point.
        return _x;
    }
    public int get_sun_y(){
        return _y;
    }
    public int get_sun_radius(){
        return radius;
    }

    //立体饼图的绘制算法，包括颜色设置等
    void paintSolid(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // _w is integral, so _w / 10 is integer division before widening: a width of 95 gives a
        // rim of 9.0. The top ellipse is then _h - rimHeight tall and the rim band hangs below it.
        double rimHeight = _w / 10; // 扁度

        // 绘制立体饼图底部比较暗的立体面
        GeneralPath frontFaceCake = new GeneralPath();
        // The rim outline runs down the left edge at the top ellipse's mid-height, for rimHeight.
        // Example: _x=0, _y=0, _w=100, _h=60 gives rim 10, so this line goes from y=25 to y=35.
        frontFaceCake.append(new Line2D.Double(_x, _y + (_h - rimHeight) / 2.,
            _x, _y + (_h - rimHeight) / 2. + rimHeight), true);
        // Lower half (180 to 360 degrees, counterclockwise in Java's angle convention) of the
        // ellipse shifted down by rimHeight: the bottom edge of the rim.
        frontFaceCake.append(new Arc2D.Double(_x, _y + rimHeight, _w,
            _h - rimHeight - 1, 180, 180, Arc2D.OPEN), true);
        // The right edge goes back up one pixel past _x + _w, so the filled band reaches the
        // ellipse's right extreme.
        frontFaceCake.append(new Line2D.Double(_x + _w + 1, _y +
            (_h - rimHeight) / 2. + rimHeight, _x + _w + 1, _y +
            (_h - rimHeight) / 2.),
            true);
        // Sweeping from 0 to -180 runs clockwise along the top ellipse's lower half, back to the
        // left edge and closing the band.
        frontFaceCake.append(new Arc2D.Double(_x, _y, _w, _h - rimHeight, 0,
            -180, Arc2D.OPEN),
            true);
        // The whole band is filled darker first. The top face is filled after it in full color, so
        // that any overlap ends up showing the lit top.
        g2d.setColor(_fillColor.darker());
        g2d.fill(frontFaceCake);

        // 绘制正上方的明亮平面
        Ellipse2D.Double topFaceCake = new Ellipse2D.Double(_x, _y + 1, _w,
            _h - rimHeight - 1);
        g2d.setColor(_fillColor);
        g2d.fill(topFaceCake);
    }

    public int getDiameter() {
        // Returns the cached value that the PLAIN branch of paint last stored.
        return radius;
    }

    //设置视图的立体样式
    public void setType(int _type) {
        this._type = _type;
    }

    //获取当前视图的立体样式
    public int getType() {
        return _type;
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    //右键操作状态等待
    public void mousePressed(MouseEvent e) {
        // Equality with BUTTON3_MASK means the menu opens only for a right press with no Shift,
        // Ctrl, Alt or Meta held. The coordinates are the event's own, so it assumes the event
        // came from the editor's AWT component.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK) { // BUTTON3是右键
            POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    protected void calcBounds() {
    }

    //删除视图和视图的迭代descendant，为删除操作
    public void delete() {
        // _layerItem is null when the view was never added to a layer; only then is this removal
        // step skipped.
        if (_layerItem != null){
            // 从 LayerItem 里删除自身
            _layerItem.delete(this);
        }

        // The scan goes through the editor's current layer item, which may differ from _layerItem.
        if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
            // 若绘制区不为空，则进行遍历，删除相应descendant的饼块ItemIdentity类的迭代item
            for (int i = 0; i < _editor.getLayerManager().getLayerItem().
                 getContent().size(); i++) {
                Item temp = (Item) (_editor.getLayerManager().getLayerItem().
                                   getContent().get(i));
                // Only the first ItemIdentity found is deleted. The break also stops the loop
                // right after that call, so no later index is read.
                if (temp instanceof ItemIdentity) {
                    temp.delete();
                    break;
                }
            }
        }
    }

    //将饼图元按给定的坐标差进行位移，并同步移动图层中的饼块
    public void translate(int x, int y) {
        getBounds();
        // Moves only the corner; _w and _h stay the same.
        _x += x;
        _y += y;

        //若sub-item是cake类型，则将其子类一起进行位移
        ArrayList itemArrayList = Globals.getEditor().getLayerManager().
            getLayerItem().getContent();
        // Every ItemCake in the global editor's layer content is shifted by the same delta,
        // whether or not it belongs to this view. Slices keep their own coordinates, which setData
        // copies from the view.
        for (int i = 0; i < itemArrayList.size(); i++) {
            Item tempItem = (Item) (itemArrayList.get(i));
            if (tempItem instanceof ItemCake) {
                tempItem.translate(x, y);
            }
        }
    }

    //注释部分以下内容为对属性设置修改时的函数声明
    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderLineWidth() {
        return borderLineWidth;
    }

    public void setBorderLineWidth(float borderLineWidth) {
        this.borderLineWidth = borderLineWidth;
    }

    public boolean isShowSeparatorLine() {
        return showSeparatorLine;
    }

    public void setShowSeparatorLine(boolean showSeparatorLine) {
        this.showSeparatorLine = showSeparatorLine;
    }

    public Color getSeparatorLineColor() {
        return separatorLineColor;
    }

    public void setSeparatorLineColor(Color separatorLineColor) {
        this.separatorLineColor = separatorLineColor;
    }

    public float getSeparatorLineWidth() {
        return separatorLineWidth;
    }

    public void setSeparatorLineWidth(float separatorLineWidth) {
        this.separatorLineWidth = separatorLineWidth;
    }

    public boolean isPaintOutOval() {
        return paintOutOval;
    }

    public void setPaintOutOval(boolean paintOutOval) {
        this.paintOutOval = paintOutOval;
    }

    //外圈的偏移量
    public int getOutOvalOffset() {
        return outOvalOffset;
    }

    public void setOutOvalOffset(int outOvalOffset) {
        this.outOvalOffset = outOvalOffset;
    }

    //外圈的线宽
    public float getOutOvalLineWidth() {
        return outOvalLineWidth;
    }

    public void setOutOvalLineWidth(float outOvalLineWidth) {
        this.outOvalLineWidth = outOvalLineWidth;
    }

    public Color getOutOvalLineColor() {
        return outOvalLineColor;
    }

    public void setOutOvalLineColor(Color outOvalLineColor) {
        this.outOvalLineColor = outOvalLineColor;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isShowBrighter() {
        return showBrighter;
    }

    public void setShowBrighter(boolean showBrighter) {
        this.showBrighter = showBrighter;
    }

    public double getMaxLimited() {
        return maxLimited;
    }

    public void setMaxLimited(double maxLimited) {
        this.maxLimited = maxLimited;
    }
}
