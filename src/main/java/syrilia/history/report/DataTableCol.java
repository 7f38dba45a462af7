/*
 * Data-kind table column: after the base class paints, and while the column is visible, it also
 * draws its own FigLine figures, each only if visible.
 */
package syrilia.history.report;

import java.awt.Graphics;
import java.util.Vector;

import syrilia.fig.FigLine;

/**
 * 数据表列
 */
public class DataTableCol extends TableCol {
    /**
     * Must hold only FigLine objects, since paint casts each element.
     */
    Vector figLines = new Vector();

    public DataTableCol() {
        ColType = TableCol.DATA_COL;
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (tableColVisable) {
            for (int i = 0; i < figLines.size(); i++) {
                FigLine fl = (FigLine) figLines.get(i);
                if (fl.isVisible())
                    fl.paint(g);
            }

        }
    }

}
