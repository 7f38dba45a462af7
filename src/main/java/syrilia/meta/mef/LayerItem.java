/*
 * Holds a layer's items in an ordered list and draws them in that order, so later items land on
 * top; it also offers hit testing and an editor-aware deep copy. paint draws every item for
 * editing, while the paintRuntime and paint3DRuntime variants skip hidden items. When runModle is
 * 1, those variants read the stick mode from the list's ItemStickView, and for a nonzero mode they
 * hold back visible ItemStick items and draw them together through a CombinationStick after
 * everything else. hit returns the smallest-area item under a rectangle, and clone(Editor) copies
 * every item and rewires the editor's item vector, radar links and identity vectors to the copies.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.media.j3d.Group;

/**
 * 一个管理Item的Layer
 */
public class LayerItem
    extends Layer implements Cloneable
{
    private static final long serialVersionUID = 991010029339333L;


    /**
     * Raw list whose elements are cast to Item everywhere; its order is the drawing order and also
     * settles ties in hit. add allows duplicates, and getContent hands out this same list, so
     * outside changes show up in the next paint.
     */
    protected ArrayList _content;
    /**
     * Built on the first linked-stick 3D build and reused by its updates. It is transient and is
     * built again after deserialization.
     */
    protected transient CombinationStick combinationStick = null;
    /**
     * 构造函数
     */
    public LayerItem ()
    {
        super();
        _content=new ArrayList();
    }

    /**
     * 绘制方法
     * @param g 画布
     */
    public void paint(Graphics g)
    {
        ListIterator iter=_content.listIterator();
        Item item;
        while(iter.hasNext())
        {
            item=(Item)iter.next();
            item.paint(g);
        }

        // The global item is drawn after the layer's items so it sits above them, and only while
        // the editor reports a current selection; this needs Globals.getEditor() to return an
        // editor.
        Selection selectionTemp = Globals.getEditor().getSelectionManager().
            getCurrentSelction();
        if (selectionTemp != null && Globals.getItem() != null)
        {
            Globals.getItem().paint(g);
        }
    }

        
    //运行时绘制，runModle为1时处理多摇杆联动
    public void paintRuntime(Graphics g, int runModle)
    {
        ListIterator iter=_content.listIterator();
        Item item;
        //如果不是仿真运行
        if (runModle == 1)
        {
            // getStickMode gives the mode of the last ItemStickView in the list, or 0 when there
            // is none, which keeps the plain path below.
            byte cur_mode = getStickMode();
            //不是多摇杆联动模式时，按原有方式运行
            if (cur_mode == 0)
            {
                while (iter.hasNext())
                {
                    item = (Item) iter.next();
                    
                    if (!item.isHide())
                    {
                        item.paint(g);

                    }
                }
                
            }
            //是多摇杆联动模式时，选择摇杆模式显示
            else
            {
                //当前处于摇杆联动状态。首先定义一个专门放摇杆的ArrayList
                ArrayList stick = new ArrayList();
                //依次打开每个Item。判断其属于哪类Item，分别做出不同的动作
                while (iter.hasNext())
                {
                    // Visible non-stick items are drawn at once while sticks are only collected,
                    // so the combined stick drawing lands above all other items.
                    item = (Item) iter.next();
                    //不隐藏的Item
                    if (!item.isHide())
                    {
                        //摇杆的Item，保存在stick里
                        if (item instanceof ItemStick)
                        {
                            stick.add(item);

                        }
                        //不是摇杆的Item，直接绘制。
                        else
                        {
                            item.paint(g);

                        }
                    }
                }
                
                //绘制摇杆
                // Built from the sticks and mode of this paint.
                if (!stick.isEmpty())
                {
                    // A new CombinationStick is built on each paint from this call's sticks and
                    // mode, and the cached combinationStick field is left untouched; nothing is
                    // drawn for sticks when none are visible.
                    new CombinationStick(stick,
                                         cur_mode).paint(g);
                }
            }
            
        }
        else
        {
        // Any runModle other than 1 draws all visible items in order, with no stick grouping.
        while(iter.hasNext())
        {
            item=(Item)iter.next();
            if(!item.isHide())
                item.paint(g);
        }
        }
    }

    //用指定颜色绘制未隐藏的Item
    public void paintRuntime(Graphics g, Color graycolor)
    {

        // Every visible item is drawn through paint(g, graycolor) with the given colour, with no
        // runModle or stick-mode handling.
        ListIterator iter = _content.listIterator();
        Item item;
        while (iter.hasNext())
        {
            item = (Item) iter.next();
            if (!item.isHide())
                item.paint(g, graycolor);
        }
    }

    /**
     * Draws all items, hidden ones included, like paint but without the selected-item overlay.
     */
    public void paint_up_down(Graphics g)
    {
        ListIterator iter=_content.listIterator();
        Item item;
        while(iter.hasNext())
        {
            item=(Item)iter.next();
            item.paint(g);
        }

    }

    /**
     * 获取ArrayList对象的方法
     * @return ArrayList ArrayList对象
     */
    public ArrayList getContent()
    {
        return _content;

    }
    /**
     * 设置ArrayList对象的方法
     * @param c ArrayList 要保存的ArrayList对象
     */
    public void setContent(ArrayList c)
    {
        // The list is taken as is; a null here makes later paint, add and hit calls throw.
        _content=c;
    }
    /**
     * 向Layer中添加新Item的方法
     * @param item Item 新添加的Item
     */
    public void add(Item item)
    {

        _content.add(item);
    }


    /**
     * 从Layer中删除Item的方法
     * @param item Item 待删除的Item对象
     */
    public void delete(Item item)
    {
        if(_content.contains(item))
        {

            // ArrayList.remove(Object) drops only the first equal element, so an item added twice
            // keeps one copy after a delete.
            _content.remove(item);
        }
    }

    /**
     * 想要图元被选择的方法
     * @param rect Rectangle 判断图元是否被选择的矩形区域
     * @return Item 被选择的图元中面积最小的一个，如果没有被选择则返回null
     */
    public Item hit(Rectangle rect)
    {

        // Gathers every item whose own hit(rect) is true, in list order, before choosing among
        // them.
        ListIterator item=_content.listIterator();
        Vector v=new Vector();

        while(item.hasNext())
        {
            Item temp=(Item)item.next();

            if(temp.hit(rect))
            {
                v.add(temp);
            }
        }
        if (v.isEmpty())
        {
            return null;
        }
        else
        {
            if (v.size() == 1)
            {
                return (Item) v.get(0);
            }
            else
            {

                // Picks the smallest area, and because the test is <= a later item wins a tie.
                // Example: areas 50, 20, 20 move order from 0 to 1 to 2, so the third item is
                // returned, which is the one drawn last.
                int area = ( (Item) v.get(0)).get_item_area();
                int order = 0;
                for (int i = 0; i < v.size(); i++)
                {
                    if ( ( (Item) v.get(i)).get_item_area() <=
                        area)
                    {
                        area = ( (Item) v.get(i)).get_item_area();
                        order = i;
                    }
                }
                return (Item) v.get(order);
            }
        }


    }


    public Object clone(Editor editor)
    {
        LayerItem o = null;
        o = (LayerItem) super.clone();
        // A fresh list and a cleared stick cache keep the copy from sharing items or 3D state with
        // this layer; the copy builds its own CombinationStick on its first linked-stick 3D build.
        o._content = new ArrayList();
        o.combinationStick = null;
        Item item;

        /**
         * 将itemVector克隆
         */
        Vector temp = editor.getItemVector();
        // The editor's item vector is swapped for a shallow copy before any item is cloned, so
        // item.clone(editor) sees the copy. Each original found in it is later replaced by its
        // clone; for example, a vector [A, B] with A in this layer ends as [A', B].
        Vector tempClone = (Vector) temp.clone();
        editor.setItemVector(tempClone);
        Item radarItem = null;
        // Radar views are cloned in a first pass so the cloned view exists when radars are cloned
        // in the second pass. This puts them first in the copy's list, so its order can differ
        // from this layer's. With several views radarItem keeps the last one, and with none the
        // radars get null.
        for (int i = 0; i < _content.size(); i++)
        {
            item = (Item) _content.get(i);
            if (item instanceof ItemNewRadarView)
            {
                item = (Item) item.clone(editor);
                radarItem = item;
                o._content.add(item);
            }
        }

        for (int i = 0; i < _content.size(); i++)
        {
            item = (Item) _content.get(i);
            if (!(item instanceof ItemNewRadarView))
            {
                Item cloned = (Item) item.clone(editor);
                if (cloned instanceof ItemNewRadar)
                {
                    ( (ItemNewRadar) cloned).setItemRadarView( (ItemNewRadarView)
                        radarItem);
                }
                o._content.add(cloned);
                // Identity clones are pointed at the copied vector so they share the editor's new
                // list.
                if (item instanceof ItemIdentity)
                {
                    ( (ItemIdentity) cloned).setVector(tempClone);

                }
                // indexOf finds only the first equal entry; items absent from the vector stay out
                // of it.
                int index = tempClone.indexOf(item);
                if (index != -1)
                {
                    tempClone.set(index, cloned);
                }
            }
        }

        return o;
    }

    /**
     * Same branching as paintRuntime, but it builds a Java 3D Group in place of drawing, and it
     * keeps its combinationStick for later updates.
     */
    public Group paint3DRuntime(int runModle){

        // A new Group is returned on each call and filled with the itemUpdateGroup() of each
        // visible item, in list order.
        Group grp=new Group();
        ListIterator iter=_content.listIterator();
        Item item;
        //如果不是仿真运行
        if (runModle == 1)
        {
            byte cur_mode = getStickMode();
            //不是多摇杆联动模式时，按原有方式运行
            if (cur_mode == 0)
            {
                while (iter.hasNext())
                {
                    item = (Item) iter.next();

                    if (!item.isHide())
                    {
                        grp.addChild(item.itemUpdateGroup());
                    }
                }

            }
            //是多摇杆联动模式时，选择摇杆模式显示
            else
            {
                //当前处于摇杆联动状态。首先定义一个专门放摇杆的ArrayList
                ArrayList stick = new ArrayList();
                //依次打开每个Item。判断其属于哪类Item，分别做出不同的动作
                while (iter.hasNext())
                {
                    item = (Item) iter.next();
                    //不隐藏的Item
                    if (!item.isHide())
                    {
                        //摇杆的Item，保存在stick里
                        if (item instanceof ItemStick)
                        {
                            stick.add(item);

                        }
                        //不是摇杆的Item，直接绘制。
                        else
                        {
                            grp.addChild(item.itemUpdateGroup());

                        }
                    }
                }


                //绘制摇杆
                if (combinationStick == null)
                    combinationStick = new CombinationStick(stick,
                                                            cur_mode);
                // combinationStick is created only on the first linked-stick call, from that
                // call's sticks and mode. Later calls reuse it without passing the newly gathered
                // sticks, and its group is added even when no stick is visible.
                grp.addChild(combinationStick.itemUpdateGroup());

            }

        }
        else
        {
            while (iter.hasNext())
            {
                item = (Item) iter.next();
                if (!item.isHide())
                    grp.addChild(item.itemUpdateGroup());
            }
        }
        return grp;
    }

    private byte getStickMode()
    {
        // Scans the whole list and overwrites model at each ItemStickView, so the last view wins;
        // for example, views with modes 2 then 0 give 0.
        byte model = 0; //摇杆模式
        Item item;
        for (int i = 0; i < _content.size(); i++)
        {
            item = (Item) _content.get(i);
            if (item instanceof ItemStickView)
            {
                ItemStickView is = (ItemStickView) item;
                model = is.getCur_mode();
            }
        }

        return model;
    }

    
}
