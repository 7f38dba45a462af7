/*
 * Records a zoom of the selected figures by one factor about one base point so it can be redone
 * and undone. Both directions restore the saved selection, go through the selection manager's
 * selected figures, zoom each one about (_x, _y), notify its observer with "move" and flush the
 * canvas. Undo uses the reciprocal factor.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.Mode;
import syrilia.util.FloatPoint;

/**
 * 缩放Action类
 */
public class ActionScale extends Action {
    /**
     * 缩放因子
     */
    float _zoomScale = 1;

    /**
     * 缩放基点
     */
    float _x;
    float _y;

    public ActionScale(ArrayList figs, ArrayList selectedFigs, float scale,
                       float x, float y) {
        super(figs, selectedFigs);
        _zoomScale = scale;
        _x = x;
        _y = y;
        actionName = "缩放对象";
    }

    /**
     * 对选中图形缩放
     */
    public void reDo(DrawPanel canvas) {
        restoreSelectContext(canvas);

        FloatPoint zoomPoint = new FloatPoint(_x, _y);

        ListIterator iter = canvas.getManager().getSelectManager()
                .getSelectedFigs().listIterator();
        // The iterator is also published through the static Mode.listIterator while this loop uses
        // it.
        Mode.listIterator = iter;
        /** 对每个被选中图形缩放 */
        while (iter.hasNext()) {
            Fig f = (Fig) iter.next();
            f.zoom(_zoomScale, zoomPoint);
            /** 通知属性对话框被选择图形的位置改变了 */
            Observable p = f.getInformer();
            if (p != null)
                p.notifyObservers("move");
        }
        flush(canvas);
    }

    /**
     * 缩放对象恢复
     */
    public void unDo(DrawPanel canvas) {
        restoreSelectContext(canvas);
        FloatPoint zoomPoint = new FloatPoint(_x, _y);

        ListIterator iter = canvas.getManager().getSelectManager()
                .getSelectedFigs().listIterator();
        Mode.listIterator = iter;
        /** 对每个被选中图形缩放 */
        while (iter.hasNext()) {
            Fig f = (Fig) iter.next();
            // Undo zooms by the reciprocal about the same base point: a factor of 2 is undone with
            // 0.5.
            f.zoom(1.0f / _zoomScale, zoomPoint);
            /** 通知属性对话框被选择图形的位置改变了 */
            Observable p = f.getInformer();
            if (p != null)
                p.notifyObservers("move");
        }
        flush(canvas);
    }

    /**
     * 用于在缩放过程中后向积累缩放系数
     */
    public void setZoomScale(float zoomScale) {
        // Factors multiply rather than add: starting from 1.5, a call with 2 leaves 3, applied in
        // one step on redo.
        _zoomScale *= zoomScale;
    }
}
