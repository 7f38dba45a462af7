/*
 * Records a rotation of the selected figures by one angle about one centre so it can be redone and
 * undone. Both directions restore the saved selection, go through the selection manager's selected
 * figures, rotate each one about (_x, _y), notify its observer with "move" and flush the canvas.
 * Undo uses the negated angle.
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
 * 旋转Action类
 */
public class ActionRotate extends Action {
    /**
     * 旋转的角度
     */
    float _rotateAngle = 0;

    /**
     * 旋转中心
     */
    float _x;
    float _y;

    /**
     * 构造方法，获得成员变量
     */
    public ActionRotate(ArrayList figs, ArrayList selectedFigs, float angle,
                        float x, float y) {

        super(figs, selectedFigs);
        _rotateAngle = angle;
        _x = x;
        _y = y;
        actionName = "旋转对象";
    }

    /**
     * 旋转选中图形
     */
    public void reDo(DrawPanel canvas) {
        restoreSelectContext(canvas);

        FloatPoint rotatePoint = new FloatPoint(_x, _y);
        ListIterator iter = canvas.getManager().getSelectManager()
                .getSelectedFigs().listIterator();
        // The iterator is also published through the static Mode.listIterator while this loop uses
        // it.
        Mode.listIterator = iter;
        /** 对每个被选中图形旋转 */
        while (iter.hasNext()) {
            Fig f = (Fig) iter.next();
            f.rotate(_rotateAngle, rotatePoint);
            /** 通知属性对话框被选择图形的位置改变了 */
            Observable p = f.getInformer();
            if (p != null)
                p.notifyObservers("move");
        }
        flush(canvas);
    }

    /**
     * 恢复旋转前的状态
     */
    public void unDo(DrawPanel canvas) {
        restoreSelectContext(canvas);
        FloatPoint rotatePoint = new FloatPoint(_x, _y);

        ListIterator iter = canvas.getManager().getSelectManager()
                .getSelectedFigs().listIterator();
        Mode.listIterator = iter;
        /** 对每个被选中图形反向旋转 */
        while (iter.hasNext()) {
            Fig f = (Fig) iter.next();
            // Rotating by the negative angle about the same centre undoes reDo: 30 is undone with
            // -30.
            f.rotate(-_rotateAngle, rotatePoint);
            /** 通知属性对话框被选择图形的位置改变了 */
            Observable p = f.getInformer();
            if (p != null)
                p.notifyObservers("move");
        }
        flush(canvas);
    }

    /**
     * 用于在改变过程中累积计算旋转角度
     */
    public void setRotateScale(float rotateScale) {
        // Calls add up: an action built with 0 that gets 10 and then 5 holds 15, which redo and
        // undo then apply in one step.
        _rotateAngle += rotateScale;
    }
}
