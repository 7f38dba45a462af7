/*
 * Wraps a FigBay so lists show its bay file info followed by its position rounded to whole
 * coordinates.
 */
package syrilia.picture;

import syrilia.fig.FigBay;

class TmpBayObject {
    private FigBay bay = null;

    TmpBayObject(FigBay k) {
        this.bay = k;
    }

    public String getBayFileInfor() {
        return bay.getBayFileInfo();
    }


    public String toString() {
        return bay.getBayFileInfo() + "   位置 (" +
                (int) Math.rint(bay.getX()) + "," +
                (int) Math.rint(bay.getY()) + ")";
    }

}
