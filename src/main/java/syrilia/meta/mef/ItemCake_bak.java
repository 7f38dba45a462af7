/*
 * Represents one slice of a pie chart whose position and size are copied from a linked
 * ItemCakeView. _startAngle is the slice's start and _stopAngle its sweep, both in degrees
 * counterclockwise from three o'clock. PLAIN paints a flat arc, but only while two test flags are
 * set. SOLID paints a tilted wedge with a darker front side. A slice marked as last also fills the
 * rest of the circle, up to 360 degrees, in the view's fill color. setData copies the geometry and
 * marks the slice changed, and itemUpdateGroup uses that mark to build or rebuild the slice's Java
 * 3D subtree through FanlikePole.createPie.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.TransformGroup;

import syrilia.meta.util.MetaTestFrame;

import mirorio.shape.FanlikePole;

//定义饼块的情况，此类定义定义一个饼表面切割出的若干个扇形平面
public class ItemCake_bak extends ItemInfo implements Cloneable, Serializable {

    private static final long serialVersionUID = 991010029339333L;

    public static int PLAIN = 0;
    public static int SOLID = 1;
    /**
     * Defaults to SOLID, while ItemCakeView starts as PLAIN; setType must match the view for
     * setData to copy the right geometry.
     */
    public int _type = SOLID;//饼图立体类型定义为立体饼图

    protected int _diameter = 20;

    protected int _startAngle;//对图形类传入的角属性
    /**
     * Used as a sweep, not an end angle: every drawing call passes it as the extent.
     */
    protected int _stopAngle;//饼块结束角度属性

    //关联的视图类可以直接从饼块类中看到视图的相关属性
    protected ItemCakeView _itemCakeView;

    //是否为最后一个饼块，若是则用视图颜色补绘剩余部分
    private transient boolean isLastCakeItem = false;

    /**
     * Being transient, this value and the two flags reset to 0 and false after deserialization.
     */
    private transient float value = 0; //权值，若需要将数值包括其中的话

    //对相关的属性的刷新和重绘进行计算
    private transient boolean datachanged = false;

    public ItemCake_bak(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    //饼块立体绘制分操作状态进行，根据之前视图类型的决定开始立体转换
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // 指定在使用时抗锯齿被激活
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        if (_type == PLAIN) {
        	// The PLAIN style draws only when both Item.istest and MetaTestFrame.ISrun are true;
        	// otherwise paint returns before drawing anything, including the outline below.
        	if(!Item.istest) return;
        	if(!MetaTestFrame.ISrun) return;
            paintPlainCake(g, _startAngle, _stopAngle, _fillColor);
            // The remainder starts where this slice ends. Example: start 270 and sweep 60 fill a
            // 30-degree gap from 330 in the view's color.
            if (isLastCakeItem)
                paintPlainCake(g, _startAngle + _stopAngle, 360 - _startAngle - _stopAngle, _itemCakeView._fillColor);
        }

        else if (_type == SOLID) {
            paintSolid(g);
        }
        Color pn = g.getColor();
        // The outline uses the view's circle: its corner and its cached diameter from
        // get_sun_radius. With a 2-pixel stroke this frames every slice, and only the color is
        // restored afterwards.
        g.setColor(this._itemCakeView.getLineColor());
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.drawOval(_itemCakeView.get_sun_x(),
                     _itemCakeView.get_sun_y(),
                     _itemCakeView.get_sun_radius(),
                     _itemCakeView.get_sun_radius());
        g.setColor(pn);
    }

    private void paintPlainCake(Graphics g,
                                int startAngle, int stopAngle,
                                Color color) {
        // Angles are clamped so that nothing goes past 360: start 300 with sweep 90 is cut to a
        // sweep of 60, and a start above 360 draws nothing.
        if (startAngle > 360)
            return;
        if (startAngle + stopAngle > 360)
            stopAngle = 360 - startAngle;
        g.setColor(color);
        // The arc box is _diameter square from the slice's corner, and setData copies that
        // diameter from the view.
        g.fillArc(_x, _y, _diameter, _diameter, startAngle, stopAngle);
        g.setColor(this.getLineColor());
        g.drawArc(_x, _y, _diameter, _diameter, startAngle, stopAngle);
    }

    public void calculate() {
    }

    // 立体饼块的绘制
    public void paintSolid(Graphics g) {
        paintCake(g, _startAngle, _stopAngle, _fillColor);
        if (isLastCakeItem) {
            // endAngle is where this slice stops; the view-colored remainder covers endAngle up to
            // 360.
            int endAngle = _startAngle + _stopAngle;
            paintCake(g, endAngle, 360 - endAngle, _itemCakeView._fillColor);
        }
    }

    private void paintCake(Graphics g, int start, int extent, Color pn) {
        int rimHeight = _w / 10;
        // upperRect is the box shifted down by the rim and is used for the rim's lower edge.
        // lowerRect is the top face's box.
        Rectangle upperRect = new Rectangle(_x, _y + rimHeight, _w,
                                            _h - rimHeight);
        Rectangle lowerRect = new Rectangle(_x, _y, _w, _h - rimHeight);
        // Arc2D copies the rectangle's values, so decrementing lowerRect afterwards only shrinks
        // the boxes of the side arcs built later.
        Arc2D.Double upperArc = new Arc2D.Double(lowerRect, start,
                                                 extent, Arc2D.PIE);
        lowerRect.height--;
        Graphics2D g2d = (Graphics2D) g;
        g.setColor(pn);
        g2d.fill(upperArc); // 上面闭环

        // The side face is drawn only for the part that lies in 180..360, the screen's lower half.
        // A slice ending by 180 lies wholly at the back and has only its top face.
        if (start < 180 && start + extent <= 180)
            return;
        // A slice that straddles 180 is trimmed to its front part: start 120 with sweep 100
        // becomes start 180 with sweep 40.
        if (start < 180 && start + extent > 180) {
            extent -= (180 - start);
            start = 180;
        }
        if (start > 360)
            return;
        if (start + extent > 360)
            extent = 360 - start;

        // This arc runs backwards along the top face's edge from the slice's end to its start. For
        // start 180 and sweep 40, it begins at -140 (that is, 220) and sweeps -40.
        Arc2D.Double lowerBackArc = new Arc2D.Double(lowerRect,
            -(360 - start - extent), -extent, Arc2D.OPEN); //下面逆序
        Arc2D.Double upperFrontArc = new Arc2D.Double(upperRect, start, extent,
            Arc2D.OPEN); //上面正序
        // The side is closed by joining the top edge at the start angle down to the rim's lower
        // edge; endLine then comes back up at the end angle, shifted one pixel right.
        Line2D.Double startLine = new Line2D.Double(lowerBackArc.getEndPoint(),
                                                    upperFrontArc.
                                                    getStartPoint()); //开始闭环
        Point2D p2D = upperFrontArc.getEndPoint();
        Point2D p2D2 = lowerBackArc.getStartPoint();
        Line2D.Double endLine = new Line2D.Double(p2D.getX() + 1, p2D.getY(),
                                                  p2D2.getX() + 1, p2D2.getY()); //结束闭环
        GeneralPath path = new GeneralPath();
        path.append(startLine, true); // 闭右
        path.append(upperFrontArc, true); // 上面
        path.append(endLine, true); // 闭左
        path.append(lowerBackArc, true); // 下面
        g2d.setColor(pn.darker());
        // The side face is filled in a darker shade than the top, giving the tilted look.
        g2d.fill(path);
    }

    public int getStopAngle(){
    	return _stopAngle;
    }
    public int getStartAngle(){
    	return  _startAngle;
    }
    public void setType(int _type) {
        this._type = _type;
    }
    public int getType() {
        return _type;
    }
    public void setItmeCakeView(ItemCakeView atemCakeView) {
        this._itemCakeView = atemCakeView;
    }
    public ItemCakeView get_itemCakeView(){
    	return _itemCakeView;
    }
    /**
     * Marks the slice changed before anything else, so the next itemUpdateGroup call rebuilds the
     * 3D subtree. PLAIN copies only the view's cached diameter, which is set by the view's PLAIN
     * paint. SOLID copies the full width and height.
     */
    public void setData(int startAngle, int stopAngle) {
        setDatachanged(true);
        _x = _itemCakeView.getX();
        _y = _itemCakeView.getY();
        if (_type == PLAIN)
            _diameter = _itemCakeView.getDiameter();
        if (_type == SOLID) {
            _w = _itemCakeView.getWidth();
            _h = _itemCakeView.getHeight();
        }
        _startAngle = startAngle;
        _stopAngle = stopAngle;


    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void mouseMoved(MouseEvent e) {
    }
    public void mouseDragged(MouseEvent e) {
    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }

    public Object clone(Editor editor) {
        Object obj = null;
        // After super.clone, the copy is relinked to the first ItemCakeView in the editor's layer
        // content. If there is none, it keeps whatever view reference the superclass copy left.
        ItemCake_bak itemcake = (ItemCake_bak) super.clone(editor);
        ArrayList itemArrayList = editor.getLayerManager().getLayerItem().
                             getContent();
        for (int i = 0; i < itemArrayList.size(); i++) { //找到视图指针
            if (itemArrayList.get(i) instanceof ItemCakeView) {
                itemcake._itemCakeView = (ItemCakeView) itemArrayList.get(i);
                break;
            }
        }

        return itemcake;
    }

    public void setLastCakeItem(boolean lastCakeItem) {
        isLastCakeItem = lastCakeItem;
    }

    public Group itemUpdateGroup() {
        // The returned group holds the TransformGroup only on the first call; later calls change
        // the stored TransformGroup in place and return an empty Group.
        Group group = new Group();
        if (getSceneGraphObject() == null){
            // 若 TG 为 null，则创建
            TransformGroup tg = new TransformGroup();
            tg.setCapability(14);
            tg.setCapability(13);
            tg.setCapability(12);
            tg.setCapability(18);

            BranchGroup bg = new BranchGroup();
            bg.setCapability(17);

            tg.addChild(bg);
            group.addChild(tg);
            bg.addChild(create3DCake());

            setSceneGraphObject(tg);
            setDatachanged(false);
        }
        else if (isDatachanged()) {
            TransformGroup tg = (TransformGroup) this.getSceneGraphObject();
            // On a change, the old branch is removed and a fresh BranchGroup is built from the
            // current angles and position.
            tg.removeAllChildren();
            BranchGroup bg = new BranchGroup();
            bg.setCapability(17);
            bg.addChild(create3DCake());
            tg.addChild(bg);
            setDatachanged(false);
        }
        return group;
    }

    private Group create3DCake() {
        int diameter = 0;
        // PLAIN uses the view's cached diameter, while SOLID uses the larger side of the view. For
        // a 100 x 60 view this gives a radius of 50, and the center is offset 50 pixels from the
        // slice's corner.
        if (_type == PLAIN)
            diameter = _itemCakeView.getDiameter();
        else
            diameter = Math.max(_itemCakeView.getWidth(),
                                _itemCakeView.getHeight());
        // The second argument is the end angle, the start plus the sweep, unlike the 2D calls,
        // which take the sweep itself.
        return FanlikePole.createPie(_startAngle,
                                     _stopAngle + _startAngle,
                                     _x + diameter / 2,
                                     _y + diameter / 2,
                                     diameter / 2,
                                     _fillColor,
                                     15.0f);
    }

    protected boolean isDatachanged() {
        return datachanged;
    }

    private void setDatachanged(boolean datachanged) {
        this.datachanged = datachanged;
    }

}
