package tooltip;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import uiframework.toolTip.factory.ToolTipFactory;
import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * Plain stand-in for the SCADA relay (protection device) application, another program that is not
 * rebuilt here: its tooltip. That program's figure data is not here, so it finds no text to show.
 */
public class ScadaRelayTooltipFactory extends ToolTipFactory {

    public ScadaRelayTooltipFactory(Object dispatcher) {
        super(dispatcher);
    }

    public void updateToolTip(MouseEvent e, ArrayList<HitInfo> hitInfos) {
    }
}
