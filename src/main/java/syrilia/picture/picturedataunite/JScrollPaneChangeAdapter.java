/*
 * Keeps a row-header viewport vertically aligned with the table's viewport. On every change event
 * from the table viewport, the header takes the table's vertical position and keeps its own
 * horizontal one.
 */
package syrilia.picture.picturedataunite;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 数据表滚动时让左侧的行号表跟着上下滚动。
 */
public class JScrollPaneChangeAdapter implements ChangeListener {
    private DataPanelData adaptee;
    private Component owner;

    public JScrollPaneChangeAdapter(DataPanelData adaptee, Component owner) {
        this.adaptee = adaptee;
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        JViewport table = (JViewport) e.getSource();
        JViewport header = adaptee.jScrollPaneHeader.getViewport();
        Point p = header.getViewPosition();
        // Only a differing y triggers the move and repaint, so horizontal scrolling of the table
        // leaves the header alone.
        if (p.y != table.getViewPosition().y) {
            header.setViewPosition(new Point(p.x, table.getViewPosition().y));
            owner.repaint();
        }
    }
}
