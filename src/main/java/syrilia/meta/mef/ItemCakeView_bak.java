/*
 * Draws a pie chart's base disk as a flat circle (PLAIN) or a tilted disc with a darker rim
 * (SOLID). The style comes from the global editor at construction. Unlike ItemCakeView, it has no
 * border settings: after either style is painted, it always outlines the shape in the item's line
 * color. Moving or deleting it cascades to the layer's ItemCake and ItemIdentity items, and a
 * plain right press opens the shared popup menu.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
public class ItemCakeView_bak extends Item implements MouseListener, Serializable {
	/**
	 * Defaults to false here, while ItemCakeView defaults it to true.
	 */
	public boolean showValue = false;
    private static final long serialVersionUID = 991010029339333L;

    // type有两种，确定为纯饼图还是立体饼图
    public static int PLAIN = 0;
    public static int SOLID = 1;
    private int _type = PLAIN;

    private int radius;   // 圆的大小（直径）

    //视图类右障的菜单选项
    protected static JPopupMenu POP = new JPopupMenu("view");
    static {
        // Runs once when the class loads. This class builds its own menu, separate from the one
        // ItemCakeView uses.
        POP.add(new CmdStyle(8));
        POP.addSeparator();
        POP.add(new CmdDelete());

    }

    //构造函数
    public ItemCakeView_bak(int x, int y, int w, int h) {
        super(x, y, w, h);
        setFillColor(Color.white);
        _lineWidth = 0;
        // The style is taken from the editor's option when the item is created, and changes later
        // only through setType.
        _type = Globals.getEditor().getViewOption();
    }

    public boolean isResizable() {
        return true;
    }

    // 饼图的创建遵循以下逻辑：左上角的坐标、饼图的外接矩形的长宽
    public boolean OK() {
        // Returns super.OK's verdict unchanged.
        if (!super.OK()) {
            return false;
        }
    	return true;
    }


    //根据样式决定立体绘制画图
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // 指定在使用时抗锯齿被激活
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        if(_type == PLAIN){
        	// Circle size is the smaller of width and height, so a 60 x 90 item draws a 60-pixel
        	// circle from its top-left corner.
        	radius = this.getWidth()<this.getHeight()?this.getWidth():this.getHeight();
        	g.setColor(this.getFillColor());
            g.fillOval(_x,_y,radius,radius); //x,y总是相对于左上角的
            // The PLAIN branch draws the outline in _lineColor here before the shared outline step
            // below.
            g.setColor(this._lineColor);
            g.drawOval(_x,_y,radius,radius);
            g.setColor(Color.black);
        }else if (_type== SOLID ){
        	paintSolid(g);
        }
        // Runs for both styles; SOLID gets the outline of its top face. The previous color is
        // restored afterwards.
        Color pn = g.getColor();
        g.setColor(this.getLineColor());
        if (_type == SOLID)
            g2d.draw(new Ellipse2D.Double(_x, _y + 1, _w, _h - _w/10 - 1));
        else
            g.drawOval(_x,_y,radius,radius);
        g.setColor(pn);
    }
    public int get_sun_x(){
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
        // Integer division: a width of 55 gives a rim of 5.0, and the top ellipse is _h - 5 tall.
        double rimHeight = _w/10; // 扁度

        // 1. 绘制立体饼图底部比较暗的立体面
        GeneralPath frontFaceCake = new GeneralPath();
        // The rim band is traced left edge, shifted lower arc, right edge, then the top ellipse's
        // lower half clockwise back to the start. That closes the shape that gets filled darker.
        frontFaceCake.append(new Line2D.Double(_x, _y + (_h - rimHeight)/2.,
                                               _x, _y + (_h - rimHeight)/2.
                                               + rimHeight), true);
        frontFaceCake.append(new Arc2D.Double(_x, _y + rimHeight, _w,
                                              _h - rimHeight - 1, 180, 180,
                                              Arc2D.OPEN), true);
        frontFaceCake.append(new Line2D.Double(_x + _w + 1,
                                               _y + (_h - rimHeight)/2. + rimHeight,
                                               _x + _w + 1,
                                               _y + (_h - rimHeight)/2.), true);
        frontFaceCake.append(new Arc2D.Double(_x, _y,
                                              _w, _h - rimHeight, 0, -180, Arc2D.OPEN), true);
        // The band is filled darker before the top face is filled, so that any overlap shows the
        // lit top.
        g2d.setColor(_fillColor.darker());
        g2d.fill(frontFaceCake);

        // 2. 绘制正上方的明亮平面
        Ellipse2D.Double topFaceCake = new Ellipse2D.Double(_x, _y + 1, _w, _h - rimHeight - 1);
        g2d.setColor(_fillColor);
        g2d.fill(topFaceCake);
    }

    public int getDiameter(){
    	return radius;
    }
    public void setType(int _type) {
        this._type = _type;
    }
    public int getType(){
    	return _type;
    }
    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) {}

    //右键操作状态等待
    public void mousePressed(MouseEvent e) {
        // Opens only when the modifier mask is exactly the right button, so a right press with a
        // modifier key held shows nothing.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK) { // BUTTON3是右键
            POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
        }
    }

    public void mouseReleased(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    protected void calcBounds() {}

    public void delete() {
        if (_layerItem != null)
            // 从 LayerItem 里删除自身
            _layerItem.delete(this);

        // Looks in the editor's current layer item and deletes only the first ItemIdentity, then
        // breaks out of the loop.
        if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
            // 若绘制区不为空，则进行遍历，删除相应descendant的饼块ItemIdentity类的迭代item
        	for (int i = 0; i < _editor.getLayerManager().getLayerItem().
                 getContent().size(); i++) {
                Item temp = (Item) (_editor.getLayerManager().getLayerItem().
                                   getContent().get(i));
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
        _x += x;
        _y += y;

        ArrayList itemArrayList = Globals.getEditor().getLayerManager().
                                  getLayerItem().getContent();
        // Each ItemCake in the global editor's layer content moves by the same x and y as this
        // view.
        for (int i = 0; i < itemArrayList.size(); i++) {
            Item tempItem = (Item) (itemArrayList.get(i));
            if (tempItem instanceof ItemCake) {
                tempItem.translate(x, y);
            }
        }
    }
}
