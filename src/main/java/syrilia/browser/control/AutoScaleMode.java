/*
 * Drawing-panel mode that scales the current layer to fit the browser's scroll pane, and keeps it
 * fitted by re-running update whenever the pane is resized. update hooks a resize listener on the
 * pane, computes the scale and pushes it through the application property and the manager; quit
 * removes the pane's first component listener. Mouse events are forwarded to the key-set manager,
 * and a Ctrl-press also prepares a drag.
 */
package syrilia.browser.control;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.DrawPanel;

public class AutoScaleMode extends Mode {

    private BaseFrame baseFrame = null;

    public AutoScaleMode(DrawPanel current) {
        super(current);
    }

    public void quit() {
        if (baseFrame == null) {
            // quit and update find the frame in different ways, through the browser or as the
            // panel's Swing ancestor; whichever runs first fills the field.
            baseFrame = (BaseFrame) drawPanel.getBrowser().getBrowserBaseFrame();
        }
        removeListener();
    }

    public void update() {
        if (baseFrame == null) {
            baseFrame = (BaseFrame) SwingUtilities.getAncestorOfClass(BaseFrame.class, drawPanel);
        }

        addListener(baseFrame);

        int drawScrollWi = drawPanel.getBrowser().getDrawScrollPane().getWidth();
        int drawScrollHi = drawPanel.getBrowser().getDrawScrollPane().getHeight();
        // When both sides are zero the pane has no size yet, so scaling is skipped.
        if (drawScrollWi == 0 && drawScrollHi == 0) {
            return;
        }
        float background_width = drawPanel.getManager().getLayManager().getCurrentLayWidth();
        float background_height = drawPanel.getManager().getLayManager().getCurrentLayHeight();
        // A fit ratio is taken per axis after a 20 px horizontal and 15 px vertical allowance, and
        // the smaller ratio is used so the whole layer fits both ways. For example, a 1020x615
        // pane and a 1000x1200 layer give 1000/1000=1.0 and 600/1200=0.5, so the scale is 0.5.
        float dw = drawScrollWi - 20;
        float dh = drawScrollHi - 15;
        float scaleW = dw / background_width;
        float scaleH = dh / background_height;
        float minScale = 1.0f;
        if (scaleW <= scaleH) {
            minScale = scaleW;
        } else {
            minScale = scaleH;
        }
        applicationProperty.setScreenScale(minScale);
        baseFrame.getBrowser().getDrawPanel().getManager().updateScreenScale();
    }

    public void addListener(BaseFrame bf) {
        if (bf != null) {
            // If the pane already has component listeners, the first is removed and the method
            // calls itself again, repeating until none remain. The pane therefore ends with only
            // the newly added resize adapter.
            if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length == 0) {
                ComponentAdapter l = new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        update();
                    }
                };

                baseFrame.getBrowser().getDrawScrollPane().addComponentListener(l);
            } else {
                removeListener();
                addListener(bf);
            }
        }
    }

    private void removeListener() {
        if (baseFrame == null) {
            return;
        }
        if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length > 0) {
            // Only the first registered listener is removed.
            ComponentListener l = baseFrame.getBrowser().getDrawScrollPane().getComponentListeners()[0];
            baseFrame.getBrowser().getDrawScrollPane().removeComponentListener(l);
        }
    }

    public void mouseClicked(MouseEvent me) {
        drawPanel.getManager().getKeySetManager().mouseClicked(me);

    }

    public void mousePressed(MouseEvent me) {
        drawPanel.getManager().getKeySetManager().mousePressed(me);
        // Holding Ctrl while pressing also lets the drag manager prepare a drag.
        if ((me.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            drawPanel.getManager().getDragManager().getDragPrepared(me);
        }
    }

    public void mouseMoved(MouseEvent me) {
        drawPanel.getManager().getKeySetManager().mouseMoved(me);
    }

    public void mouseReleased(MouseEvent me) {
        drawPanel.getManager().getKeySetManager().mouseReleased(me);
    }
}
