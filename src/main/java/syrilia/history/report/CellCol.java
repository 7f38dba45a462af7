/*
 * Holds one report column as an optional title, a CellData list of FigTableData cells and a right
 * divider line, and paints them in that order while the column is visible. For each cell it paints
 * the top and right border lines first and then the cell figure.
 */
package syrilia.history.report;

import java.awt.Graphics;
import java.io.Serializable;

import syrilia.fig.FigLine;

/**
 * 
 * 报表单元列
 */
public class CellCol implements Serializable {
    private static final long serialVersionUID = 991010029339333L;
    CellTitle cellTitle; // 标题
    CellData cellData; // 数据
    FigLine rightLine; // 右分割线

    /**
     * When false, paint returns at once, so nothing of the column is drawn, not even its divider
     * or cell borders.
     */
    boolean cellColVisable = true;

    public CellCol() {
        cellData = new CellData();
    }

    public void paint(Graphics g) {
        if (!cellColVisable)
            return;
        if (cellTitle != null && cellTitle.isVisible())
            cellTitle.paint(g);
        for (int i = 0; i < cellData.tableDatas.size(); i++) {
            FigTableData td = (FigTableData) (cellData.tableDatas.get(i));
            if (td.figTabledataTopLine != null && td.figTabledataTopLine.isVisible())
                td.figTabledataTopLine.paint(g);
            if (td.figTabledataRightLine != null && td.figTabledataRightLine.isVisible())
                td.figTabledataRightLine.paint(g);
            // A cell whose figure data is null still gets its border lines painted, but its own
            // body is skipped.
            if (td != null && td.getFigData() != null) {
                if (td.isVisible())
                    td.paint(g);
            }
        }
        if (rightLine != null && rightLine.isVisible())
            rightLine.paint(g);
    }

    public void setVisable(boolean v) {
        cellColVisable = v;
    }

    public boolean isVisable() {
        return cellColVisable;
    }
    
}
