/*
 * Base for selection styles. A subclass draws the handles for the selected figures in paint and
 * overrides only the mouse callbacks it needs, because every listener method here is an empty
 * default.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import syrilia.picture.PictureApplicationProperty;

/**
 * 选择方式：在选中的图元上绘制对应的捕捉手柄（移动、变形、旋转、缩放），
 * 选择管理器把鼠标事件转给当前选择方式。鼠标方法在此都不做事。
 */
public abstract class Select implements MouseListener, MouseMotionListener {
    /**
     * Set once by the constructor and never changed, since there is no setter; a Select stays
     * bound to the panel it was created for.
     */
    protected DrawPanel drawPanel;

    public Select(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /** 绘制选中图元的手柄。 */
    public abstract void paint(Graphics g);

    public PictureApplicationProperty getApplicationProperty() {
        // Fetched from the static accessor on each call rather than kept in a field.
        return PictureApplicationProperty.getApplicationProperty();
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
