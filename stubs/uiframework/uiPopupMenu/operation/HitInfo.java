package uiframework.uiPopupMenu.operation;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's popup framework: what a mouse event hit (the target),
 * in which panel, and the event itself. Operation filters and tooltip factories read it.
 */
public abstract class HitInfo {

    protected PopupSource popupAble;

    protected JPanel panel;

    protected MouseEvent mouseEvent;

    public HitInfo(PopupSource popupAble, JPanel panel, MouseEvent event) {
        this.popupAble = popupAble;
        this.panel = panel;
        this.mouseEvent = event;
    }

    /** The hit figure, or null for a click on empty space. */
    public PopupSource getHitTarget() {
        return popupAble;
    }

    public JPanel getPanel() {
        return panel;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }
}
