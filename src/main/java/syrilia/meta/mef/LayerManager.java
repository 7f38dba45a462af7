/*
 * Pairs a grid layer and an item layer for one editor and paints the grid before the items, so
 * items appear over it. Item adds and hit tests are forwarded to the item layer, and clone(Editor)
 * copies both layers against a new editor.
 */
package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * 管理Layer对象的对象
 */

public class LayerManager
implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;

    protected Editor _editor = null;
    protected LayerItem _layerItem = null;
    protected LayerGrid _layerGrid = null;
    /**
     * 构造函数
     * @param editor Editor 包含该Layer对象的编辑器
     */
    public LayerManager(Editor editor)
    {
        super();
        _editor=editor;

        _layerGrid=new LayerGrid(_editor);
        _layerItem=new LayerItem();
    }

    /**
     * 绘制方法
     * @param g Graphics 画布
     */
    public void paint(Graphics g)
    {

    	_layerGrid.paint(g);
    	_layerItem.paint(g);
    }

    /**
     * 设置网格的方法
     * @param gridLayer LayerGrid 设置的网格Layer
     */
    public void setLayerGrid(LayerGrid gridLayer)
    {
        _layerGrid=gridLayer;
    }
    
    public LayerGrid getLayerGrid(){
        return _layerGrid;
    }
    /**
     * 获取ItemLayer的方法
     * @return LayerItem ItemLayer
     */
    public LayerItem getLayerItem()
    {
        return _layerItem;
    }
    /**
     * 向ItemLayer中添加图元的方法
     * @param item Item 待添加的图元
     */
    public void add(Item item)
    {
        getLayerItem().add(item);
    }

    /**
     * 判断是否有图元被选择的方法
     * @param rect Rectangle 判断图元被选择的区域
     * @return Item 被选择的图元，如果没有被选择则返回null
     */
    public Item hit(Rectangle rect)
    {
        // Returns null when no item layer is set, otherwise the smallest-area item under rect.
        return getLayerItem()== null ? null:getLayerItem().hit(rect);
    }


    public Object clone(Editor editor){
        LayerManager o=null;
        try {
            o=(LayerManager) super.clone();
            o._editor=editor;
            o._layerGrid=(LayerGrid) _layerGrid.clone(editor);
            // LayerItem.clone(editor) replaces the given editor's item vector with a copy that
            // points at the cloned items, so this call changes that editor's state.
            o._layerItem=(LayerItem) _layerItem.clone(editor);
        } catch (CloneNotSupportedException ex) {
            // On CloneNotSupportedException the trace is printed and o is returned as it stands,
            // which is null when super.clone() threw.
            ex.printStackTrace();
        }
        return o;
    }
}
