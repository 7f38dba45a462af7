/*
 * Records one drag of a figure's control handle so it can be redone and undone, and carries text
 * boxes linked to that figure along with it. reDo and unDo follow one path: restore the saved
 * selection, mark the stored handle as selected, measure the offset from the figure's centre to
 * the target or original point, reshape the figure to that point, move the linked text boxes by
 * that offset, then clear the handle flag, notify the figure's observer with "move" and flush the
 * canvas. A text box counts as linked when the part of its parent id before the first "@" equals
 * the figure's name, or its id when the name is null.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 针对对象改变形状的Action类
 */
public class ActionReshape extends Action {
    /**
     * The figure being reshaped, plus the handle number, and the points before and after the drag
     * that unDo and reDo reshape to.
     */
    Fig _currentFig;
    int _whichHandleSelected; //选中的控制点编号
    FloatPoint _origin = new FloatPoint();
    FloatPoint _result = new FloatPoint();

    public ActionReshape(ArrayList figs, ArrayList selectedFigs, Fig currentFig, int iWhichHandleSelected,
                         FloatPoint originPoint, FloatPoint resultPoint) {
        super(figs, selectedFigs);
        actionName = "改变对象形状";

        _currentFig = currentFig;
        _whichHandleSelected = iWhichHandleSelected;
        _origin.setPoint(originPoint);
        _result.setPoint(resultPoint);

    }

    /**
     * 改变对象形状的具体执行方法
     */
    public void reDo(DrawPanel canvas) {
        /** 首先要恢复保存在ACTION中的选择环境 */
        restoreSelectContext(canvas);
        // The handle flag and number are set just before reshape and cleared right after, so they
        // are in force only while this reshape runs.
        _currentFig.setHandleSelected(true);
        _currentFig.setWhichHandleSelected(_whichHandleSelected);

        /** 目标点相对改变形状前中心点的偏移 */
        float x1 = _result.getX() - _currentFig.getCenterX();
        // The offset is taken before reshape moves the centre: a target of (120, 80) with the
        // centre at (100, 50) moves each linked box by (20, 30).
        float y1 = _result.getY() - _currentFig.getCenterY();
        /**
         * 根据目标点对对象的形状做变化
         */
        _currentFig.reshape(_result);


        /** 平移其他相关对象 */
        moveOther(canvas, _currentFig, x1, y1);

        _currentFig.setHandleSelected(false);
        /** 通知对话框被选择图形的外形改变了 */
        Observable p = _currentFig.getInformer();
        if (p != null)
            p.notifyObservers("move");

        flush(canvas); //刷新画板
    }

    /**
     * 重置改变形状前的图形
     */
    public void unDo(DrawPanel canvas) {

        restoreSelectContext(canvas);
        _currentFig.setHandleSelected(true);
        _currentFig.setWhichHandleSelected(_whichHandleSelected);

        /** 原始点相对当前中心点的偏移 */
        float x1 = _origin.getX() - _currentFig.getCenterX();
        float y1 = _origin.getY() - _currentFig.getCenterY();

        _currentFig.reshape(_origin);


        /** 平移其他相关对象 */
        moveOther(canvas, _currentFig, x1, y1);


        _currentFig.setHandleSelected(false);
        Observable p = _currentFig.getInformer();
        if (p != null)
            p.notifyObservers("move");
        flush(canvas);
    }

    private void moveOther(DrawPanel canvas, Fig figLine, float x1, float y1) {
        // The link key is the figure's name, or the decimal form of its id when the name is null.
        String textbox_name = null;
        if (figLine.getFigName() != null) {
            textbox_name = figLine.getFigName();

        } else {
            textbox_name = String.valueOf(figLine.getId());
        }
        ArrayList figs = findTextBoxByPid(canvas, textbox_name);

        // The list from findTextBoxByPid is never null, so an empty list simply skips the loop.
        if (figs != null && figs.size() > 0) {
            for (int i = 0; i < figs.size(); i++) {
                boolean isSelectedFig = canvas.getManager()
                        .getSelectedFigs().contains(figs.get(i));
                // Linked boxes that are in the selection stay where they are; only unselected ones
                // are moved and have their observer told "move".
                if (!isSelectedFig) {

                    ((Fig) figs.get(i)).move(x1, y1);
                    Observable p = ((Fig) figs.get(i)).getInformer();
                    if (p != null)
                        p.notifyObservers("move");
                }
            }
        }
    }

    /*
     * * 根据parentId值获取所有文本格对象
     */
    private ArrayList<Fig> findTextBoxByPid(DrawPanel canvas, String parentId) {
        // Each figure on the canvas is scanned in turn, so the cost grows with the number of
        // figures.
        ArrayList allFigs = canvas.getManager().getAllFigs();

        ArrayList<Fig> figs = new ArrayList<Fig>();
        for (Fig f : (ArrayList<Fig>) allFigs) {
            if (f instanceof FigDTextbox
                    && ((FigDTextbox) f).getParentId() != null
                    && ((FigDTextbox) f).getParentId().contains("@")) {
                // Only the text before the first "@" is compared: a parent id of "12@top" links
                // the box to a figure named "12", or to the figure with id 12 when its name is
                // null.
                String parent = ((FigDTextbox) f).getParentId().substring(0,
                        ((FigDTextbox) f).getParentId().indexOf("@"));
                if (parentId.equals(parent)) {
                    figs.add(f);
                }
            } else if (f instanceof FigTextbox
                    && ((FigTextbox) f).getParentId() != null) {
                // A box whose parent id is null or has no "@" is never linked to any figure.
                if (((FigTextbox) f).getParentId().contains("@")) {
                    String parent = ((FigTextbox) f).getParentId().substring(0,
                            ((FigTextbox) f).getParentId().indexOf("@"));
                    if (parentId.equals(parent)) {
                        figs.add(f);
                    }

                }

            }
        }
        return figs;
    }

}
