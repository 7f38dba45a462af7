/*
 * Wraps a FigPrimitive so lists show its file info followed by its position rounded to whole
 * coordinates.
 */
package syrilia.picture;

import syrilia.fig.FigPrimitive;

class TmpFigObject {
    private FigPrimitive pri = null;

    TmpFigObject(FigPrimitive k) {
        this.pri = k;
    }

    public String getPriFileInfor() {
        return pri.getFileInfo();
    }


    public String toString() {
        return pri.getFileInfo() + "   位置 (" +
                (int) Math.rint(pri.getX()) + "," +
                (int) Math.rint(pri.getY()) + ")";
    }

}
