/*
 * Dragging with the left button pans the drawing by scrolling its viewport, and figures are left
 * untouched; a right press returns to the default mode. mousePressed stores an anchor and
 * mouseDragged shifts the view by the mouse offset from that anchor through scrollBy, which
 * FreeMoveMode also uses. The cursor changes between hand and move to show whether a drag is in
 * progress.
 */
package syrilia.picture.interaction.mode;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import syrilia.picture.interaction.DrawPanel;

/**
 * 自由拖动：按住左键拖动时画面随鼠标平移（滚动视口），不改变图元。
 */
public class FreeDragMode extends Mode {
    /**
     * Panel coordinates of the last left press, measured against during the drag.
     */
    private Point anchorPoint = new Point();

    public FreeDragMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            drawPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
            anchorPoint.setLocation(e.getX(), e.getY());
        } else if (SwingUtilities.isRightMouseButton(e)) {
            drawPanel.getManager().backToDefaultMode();
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            // The offset is always taken from the press point, not from the previous drag event.
            scrollBy(drawPanel, e.getX() - anchorPoint.x, e.getY() - anchorPoint.y);
        }
    }

    public void mouseReleased(MouseEvent e) {
        drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    /** 视口内容随鼠标移动dx、dy，滚动位置限制在画板范围内。 */
    static void scrollBy(DrawPanel drawPanel, int dx, int dy) {
        JViewport vp = drawPanel.getBaseFrame().getDrawScrollPanel().getViewport();
        Point p = vp.getViewPosition();
        // The largest view position is the view size minus the viewport size, floored at 0, so a
        // view smaller than its viewport cannot scroll.
        int maxX = Math.max(0, vp.getViewSize().width - vp.getWidth());
        int maxY = Math.max(0, vp.getViewSize().height - vp.getHeight());
        // Moving the mouse by +dx moves the view position by -dx, so the content follows the
        // mouse. E.g. position 100, dx=30 and max 500 give 70, while dx=150 gives -50, which is
        // clamped to 0.
        p.x = Math.min(Math.max(p.x - dx, 0), maxX);
        p.y = Math.min(Math.max(p.y - dy, 0), maxY);
        vp.setViewPosition(p);
        drawPanel.repaint();
    }

    public void quit() {
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void paint(Graphics g) {
    }
}
