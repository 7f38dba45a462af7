/*
 * Fits a drawing to its scroll pane and forwards mouse input to the panel's managers. Each paint
 * divides the scroll pane area by the current layout's design size, giving separate width and
 * height scales. When either scale changes, zoomScreenTo resizes the draw panel, rescales its
 * children, fires a ZoomEvent and updates applet sizes. wScale and hScale must still hold the old
 * scales while that runs, because child rescaling divides by them.
 */
package syrilia.browser.docking;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import syrilia.browser.control.Mode;
import syrilia.browser.event.ZoomEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.browser.view.DrawPanel;

public class AutoScaleModeEmbeded extends Mode {
    private float wScale = 1;
    private float hScale = 1;

    public AutoScaleModeEmbeded(DrawPanel drawPanel) {
        super(drawPanel);
    }


    public void paint(Graphics g) {
        // Visible scroll bars are added back in, so the scale does not depend on whether they are
        // shown.
        JViewport view = this.drawPanel.getBrowser().getDrawScrollPane().getViewport();
        int w = view.getWidth();
        if (this.drawPanel.getBrowser().getDrawScrollPane().getVerticalScrollBar().isVisible())
            w += this.drawPanel.getBrowser().getDrawScrollPane().getVerticalScrollBar().getWidth();
        int h = view.getHeight();
        if (this.drawPanel.getBrowser().getDrawScrollPane().getHorizontalScrollBar().isVisible())
            h += this.drawPanel.getBrowser().getDrawScrollPane().getHorizontalScrollBar().getHeight();

        float designWidth = this.drawPanel.getManager().getLayManager().getCurrentLayWidth();
        float designHeight = this.drawPanel.getManager().getLayManager().getCurrentLayHeight();
        // Example: a 1200 by 900 area over a 1000 by 600 design gives scales 1.2 and 1.5; the two
        // directions scale independently, so the aspect ratio is not kept.
        float newWScale = w / designWidth;
        float newHScale = h / designHeight;
        if (newWScale != wScale || newHScale != hScale) {
            drawPanel.getBrowser().getApplicationProperty().setWidthScale(newWScale);
            drawPanel.getBrowser().getApplicationProperty().setHighScale(newHScale);
            this.zoomScreenTo(newWScale, newHScale);
            // These are updated only after zoomScreenTo, because dealWithContainers reads them as
            // the previous scale.
            wScale = newWScale;
            hScale = newHScale;
        }
    }

    /**
     * Scales each child of the draw panel by the new scale over the previous one, e.g. x 100 with
     * wScale 1 and newWScale 1.5 becomes 150; results are truncated to int.
     */
    private void dealWithContainers(float newWScale, float newHScale) {
        Component[] cs = this.drawPanel.getComponents();
        for (int i = 0; i < cs.length; i++) {
            Component c = cs[i];
            Point p = c.getLocation();
            int x = (int) (p.x * newWScale / wScale);
            int y = (int) (p.y * newHScale / hScale);
            int w = (int) (c.getWidth() * newWScale / wScale);
            int h = (int) (c.getHeight() * newHScale / hScale);
            c.setLocation(x, y);
            c.setSize(new Dimension(w, h));
        }
        this.drawPanel.repaint();
    }

    /**
     * The old scales are read before the property is overwritten, so the ZoomEvent can carry both
     * old and new values.
     */
    public void zoomScreenTo(float newWScale, float newHScale) {
        float oldWScale = this.drawPanel.getBrowser().getApplicationProperty().getWidthScale();
        float oldHScale = this.drawPanel.getBrowser().getApplicationProperty().getHighScale();

        this.drawPanel.getBrowser().getApplicationProperty().setWidthScale(newWScale);
        this.drawPanel.getBrowser().getApplicationProperty().setHighScale(newHScale);

        float designWidth = this.drawPanel.getManager().getLayManager().getCurrentLayWidth();
        float designHeight = this.drawPanel.getManager().getLayManager().getCurrentLayHeight();

        designWidth *= newWScale;
        designHeight *= newHScale;

        // The same size goes into all four settings, so any layout manager keeps the panel at the
        // scaled design size.
        Dimension size = new Dimension((int) designWidth, (int) designHeight);
        this.drawPanel.setSize(size);
        this.drawPanel.setMaximumSize(size);
        this.drawPanel.setMinimumSize(size);
        this.drawPanel.setPreferredSize(size);

        this.drawPanel.getBrowser().getDrawScrollPane().getViewport().add(this.drawPanel.getBrowser().getMidPanel());
        this.dealWithContainers(newWScale, newHScale);

        ZoomEvent e = new ZoomEvent(this.drawPanel, oldWScale, oldHScale, newWScale, newHScale);
        drawPanel.getBrowser().fireBrowserEvent(e);
        BrowserAppletManager.updateAppletSize(drawPanel, newWScale, newHScale);
    }

    public void mouseMoved(MouseEvent evt) {
        drawPanel.getManager().getKeySetManager().mouseMoved(evt);
    }

    public void mouseClicked(MouseEvent evt) {
        drawPanel.getManager().getKeySetManager().mouseClicked(evt);
    }


    /**
     * A left-button release goes to the key set manager when a key set property is active, else to
     * the point drag manager when it holds a key value; other buttons only repaint. In every case
     * the cursor is reset to default.
     */
    public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            if (this.drawPanel.getManager().getKeySetManager().getKeySetProperty() != null)
                this.drawPanel.getManager().getKeySetManager().mouseReleased(e);
            else if (this.drawPanel.getManager().getPointDragManager().getKeyValue() != null)
                this.drawPanel.getManager().getPointDragManager().mouseReleased(e);
        } else {
            drawPanel.repaint();
        }
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
