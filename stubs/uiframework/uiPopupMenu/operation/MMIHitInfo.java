package uiframework.uiPopupMenu.operation;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's popup framework: base of the hits on figures linked to
 * the real-time database, as the picture browser's hit infos extend it.
 */
public abstract class MMIHitInfo extends HitInfo {

    public MMIHitInfo(PopupSource popupAble, JPanel panel, MouseEvent event) {
        super(popupAble, panel, event);
    }
}
