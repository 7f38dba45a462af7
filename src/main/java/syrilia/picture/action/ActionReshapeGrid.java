/*
 * Redo and undo of a control-handle drag, with extra work when the figure is a grid line so the
 * grid stays joined. After restoring the selection and reshaping the figure to the target point
 * (reDo) or the original point (unDo), an outer line pulls its crossing lines with it. Moving the
 * first or last row line moves the top or bottom end of every column line and the grid's top or
 * bottom edge. Moving the first or last column line does the same for the row lines' left or right
 * ends and the grid's left or right edge. Inner lines change only themselves.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigGridLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 针对对象改变形状的Action类
 */
public class ActionReshapeGrid extends Action {
    /**
     * Same state as ActionReshape: the figure, the handle number, and the points before and after
     * the drag.
     */
    Fig _currentFig;
    int _whichHandleSelected; //选中的控制点编号
    FloatPoint _origin = new FloatPoint();
    FloatPoint _result = new FloatPoint();

    public ActionReshapeGrid(ArrayList figs, ArrayList selectedFigs, Fig currentFig, int iWhichHandleSelected,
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
        _currentFig.setHandleSelected(true);
        _currentFig.setWhichHandleSelected(_whichHandleSelected);

        /**
         * 根据目标点对对象的形状做变化
         */
        _currentFig.reshape(_result);

        /**********************************修改网格与行列对应关系***************************************/
        //判断当前fig是不是线要素
        if (_currentFig instanceof FigGridLine) {
            FigGridLine currentLine = (FigGridLine) _currentFig;
            // A flag of 0 means a row line and 1 a column line; any other value skips the grid
            // update. getnumber() is the line's index within its own set.
            switch (currentLine.getrowcolflag()) {
                case 0:  //行线
                    if (currentLine.getnumber() == 0)  //最上面的线  修改每条列线的上端点和网格的上边
                    {
                        // A target Y greater than the begin Y of row line 1 leaves the crossing
                        // lines and the grid edge alone: break leaves the switch, and reDo still
                        // drops the handle, notifies the observers and flushes the canvas.
                        if (_result.getY() > currentLine.getcontainer().getrownext(0).getLineBeginY())  //不能超过第二条线
                        {
                            break;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getcolcount() - 1; i++) {
                            currentLine.getcontainer().getcol(i).changetop(_result);

                        }
                        currentLine.getcontainer().changetop(_result);
                    }
                    // This test follows the first-line block, so it is reached only if the
                    // first-line bound check did not already leave the switch.
                    if (currentLine.getnumber() == (currentLine.getcontainer().getrowcount() - 1))  //最下面的线  修改每条列线的下端点和网格的下边
                    {
                        // The limit is the begin Y of the second-to-last row line, and an equal
                        // value passes. With row lines at Y 10, 40 and 70, the bottom line may go
                        // to 40 or below 70, but a target of 35 leaves the columns and the bottom
                        // edge unchanged.
                        if (_result.getY() < currentLine.getcontainer().getrowbefore(currentLine.getcontainer().getrowcount() - 1).getLineBeginY())  //不能超过倒数第二条线
                        {
                            break;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getcolcount() - 1; i++) {

                            currentLine.getcontainer().getcol(i).changebottom(_result);
                        }
                        currentLine.getcontainer().changebottom(_result);
                    }
                    break;
                // Case 1 is the last case, so it ends the switch without a break.
                case 1:  //列线
                    if (currentLine.getnumber() == 0)  //最左边的线  修改每条行线的左端点和网格的左边
                    {
                        if (_result.getX() > currentLine.getcontainer().getcolnext(0).getLineBeginX())  //不能超过第二条线
                        {
                            break;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getrowcount() - 1; i++) {

                            currentLine.getcontainer().getrow(i).changeleft(_result);
                        }
                        currentLine.getcontainer().changleft(_result);
                    }
                    if (currentLine.getnumber() == (currentLine.getcontainer().getcolcount() - 1))  //最右面的线  修改每条行线的右端点和网格的右边
                    {
                        // The right line may not move left of the begin X of the second-to-last
                        // column line.
                        if (_result.getX() < currentLine.getcontainer().getcolbefore(currentLine.getcontainer().getcolcount() - 1).getLineBeginX())  //不能超过倒数第二条线
                        {
                            break;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getrowcount() - 1; i++) {
                            currentLine.getcontainer().getrow(i).changeright(_result);
                        }
                        currentLine.getcontainer().changeright(_result);

                    }
            }
        }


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

        // The figure goes back to the original point first, and the grid edges then follow the
        // same outer-line rules using _origin.
        _currentFig.reshape(_origin);

        /**********************************修改网格与行列对应关系***************************************/
        //判断当前fig是不是线要素
        if (_currentFig instanceof FigGridLine) {
            FigGridLine currentLine = (FigGridLine) _currentFig;
            switch (currentLine.getrowcolflag()) {
                case 0:  //行线
                    if (currentLine.getnumber() == 0)  //最上面的线  修改每条列线的上端点和网格的上边
                    {
                        if (_origin.getY() > currentLine.getcontainer().getrownext(0).getLineBeginY())  //不能超过第二条线
                        {
                            // In unDo a failed bound check returns from the method at once, so the
                            // steps after the switch (clearing the handle, notifying the observer
                            // and flushing) do not run.
                            return;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getcolcount() - 1; i++) {

                            currentLine.getcontainer().getcol(i).changetop(_origin);
                        }
                        currentLine.getcontainer().changetop(_origin);
                    }
                    if (currentLine.getnumber() == currentLine.getcontainer().getrowcount() - 1)  //最下面的线  修改每条列线的下端点和网格的下边
                    {
                        if (_origin.getY() < currentLine.getcontainer().getrowbefore(currentLine.getcontainer().getrowcount() - 1).getLineBeginY())  //不能超过倒数第二条线
                        {
                            return;
                        }

                        for (int i = 0; i <= currentLine.getcontainer().getcolcount() - 1; i++) {
                            currentLine.getcontainer().getcol(i).changebottom(_origin);
                        }
                        currentLine.getcontainer().changebottom(_origin);
                    }
                    break;
                case 1:  //列线
                    if (currentLine.getnumber() == 0)  //最左边的线  修改每条行线的左端点和网格的左边
                    {
                        if (_origin.getX() > currentLine.getcontainer().getcolnext(0).getLineBeginX())  //不能超过第二条线
                        {
                            return;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getrowcount() - 1; i++) {

                            currentLine.getcontainer().getrow(i).changeleft(_origin);
                        }
                        currentLine.getcontainer().changleft(_origin);
                    }
                    if (currentLine.getnumber() == currentLine.getcontainer().getcolcount() - 1)  //最右面的线  修改每条行线的右端点和网格的右边
                    {
                        if (_origin.getX() < currentLine.getcontainer().getcolbefore(currentLine.getcontainer().getcolcount() - 1).getLineBeginX())  //不能超过倒数第二条线
                        {
                            return;
                        }
                        for (int i = 0; i <= currentLine.getcontainer().getrowcount() - 1; i++) {

                            currentLine.getcontainer().getrow(i).changeright(_origin);
                        }
                        currentLine.getcontainer().changeright(_origin);

                    }
            }
        }

        // Reached only when no bound check returned early.
        _currentFig.setHandleSelected(false);
        Observable p = _currentFig.getInformer();
        if (p != null)
            p.notifyObservers("move");
        flush(canvas);
    }


}
