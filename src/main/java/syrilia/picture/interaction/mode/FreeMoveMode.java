/*
 * Pans the drawing with two left clicks: the first fixes a start point and begins a rubber-band
 * line, and the second scrolls by the difference between the two points through
 * FreeDragMode.scrollBy. pressFlag says which click comes next, and line exists only between the
 * two clicks, so paint draws the line only while a start point is set. A right click between the
 * clicks cancels; otherwise a right click returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.SwingUtilities;

import syrilia.picture.interaction.DrawPanel;

/**
 * 两点平移：第一次单击左键定起点并拉出橡皮线，第二次单击左键把画面平移这两点之差；
 * 其间单击右键取消，未定起点时单击右键回到默认模式。
 */
public class FreeMoveMode extends Mode {
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;
    private int pressFlag = FIRSTPRESS;
    private Line2D.Float line = null;

    public FreeMoveMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            if (pressFlag == FIRSTPRESS) {
                pressFlag = SECONDPRESS;
                line = new Line2D.Float(e.getX(), e.getY(), e.getX(), e.getY());
            } else {
                pressFlag = FIRSTPRESS;
                // The offset runs from the first click to the second; e.g. a start at (100,80) and
                // a second click at (160,50) give dx=60 and dy=-30.
                int dx = (int) (e.getX() - line.x1);
                int dy = (int) (e.getY() - line.y1);
                line = null;
                FreeDragMode.scrollBy(drawPanel, dx, dy);
            }
            drawPanel.repaint();
        } else if (SwingUtilities.isRightMouseButton(e)) {
            if (pressFlag == SECONDPRESS) {
                pressFlag = FIRSTPRESS;
                line = null;
                drawPanel.repaint();
            } else {
                drawPanel.getManager().backToDefaultMode();
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
        // line is set whenever pressFlag becomes SECONDPRESS and cleared only when the flag goes
        // back, so the endpoint update here never finds it null.
        if (pressFlag == SECONDPRESS) {
            line.x2 = e.getX();
            line.y2 = e.getY();
            drawPanel.repaint();
        }
    }

    public void quit() {
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void paint(Graphics g) {
        if (line != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            // XOR drawing against white keeps the line visible on any background.
            g2.setXORMode(Color.white);
            g2.draw(line);
            g2.dispose();
        }
    }
}
