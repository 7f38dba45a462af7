package emsui.scc.tooltip;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import uiframework.toolTip.factory.ToolTipFactory;
import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * Plain stand-in for the EMS interface's short-circuit calculation (SCC) module, another program
 * that is not rebuilt here: its tooltip. That program's figure data is not here, so it finds no
 * text to show.
 */
public class SCCToolTipFactory extends ToolTipFactory {

    public SCCToolTipFactory(Object dispatcher) {
        super(dispatcher);
    }

    public void updateToolTip(MouseEvent e, ArrayList<HitInfo> hitInfos) {
    }
}
