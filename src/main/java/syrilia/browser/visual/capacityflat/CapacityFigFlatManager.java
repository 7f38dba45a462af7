/*
 * Gives static helpers that route figures and record stores to the DynamicTool flat named
 * "capacity". Adding or removing figures, showing or hiding the flat, and attaching record stores
 * all delegate to DynamicTool with that fixed name.
 */
package syrilia.browser.visual.capacityflat;

import syrilia.browser.DynamicTool;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;

public class CapacityFigFlatManager extends DynamicTool {

    /**
     * This one key is passed by every method here, so all of them act on the same flat.
     */
    private static final String CAPACITYNAME = "capacity";

    public static void addFig(DrawPanel drawPanel, Fig f) {
        drawPanel.getManager().getAllFigs();
        DynamicTool.addFig(drawPanel, f, CAPACITYNAME);
    }

    public static void removeAllFigs(DrawPanel drawPanel) {
        DynamicTool.removeAllFigs(drawPanel, CAPACITYNAME);
    }

    public static void setFlatVisible(boolean visible, DrawPanel drawPanel) {
        CapacityFigFlatManager.getFlat(drawPanel, CAPACITYNAME).setVisible(visible);
    }

    public static void addRecordStore(DrawPanel drawPanel, RecordStore rs) {
        DynamicTool.addRecordStore(drawPanel, rs, CAPACITYNAME);
    }

}
