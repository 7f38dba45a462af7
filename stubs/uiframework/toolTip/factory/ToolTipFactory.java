package uiframework.toolTip.factory;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * Stand-in for the outside UI library's tooltip framework: an application's tooltip. A subclass
 * works out the text for the hits under the mouse (updateToolTip); showKDTooltip then shows it
 * beside the mouse for the set time. May be called off the event thread.
 */
public abstract class ToolTipFactory {

    private String tooltipText = null;

    private boolean show = true;

    private int showTime = 30000;

    private Popup popup = null;

    private Timer hideTimer = null;

    /** The dispatcher is the browser the tooltips belong to. */
    public ToolTipFactory(Object dispatcher) {
    }

    public abstract void updateToolTip(MouseEvent e, ArrayList<HitInfo> hitInfos);

    public String getTooltipText() {
        return tooltipText;
    }

    public void setTooltipText(String text) {
        this.tooltipText = text;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** How long a tooltip stays, in milliseconds. */
    public void setShowToolTipTime(int time) {
        this.showTime = time;
    }

    public void showKDTooltip(final MouseEvent e) {
        final String text = getTooltipText();
        if (!show || text == null || text.trim().length() == 0 || e.getComponent() == null) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                hide();
                Component owner = e.getComponent();
                if (!owner.isShowing()) {
                    return;
                }
                JToolTip tip = new JToolTip();
                tip.setTipText(text);
                Point p = new Point(e.getX() + 12, e.getY() + 12);
                SwingUtilities.convertPointToScreen(p, owner);
                popup = javax.swing.PopupFactory.getSharedInstance().getPopup(owner, tip, p.x, p.y);
                popup.show();
                hideTimer = new Timer(showTime, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        hide();
                    }
                });
                hideTimer.setRepeats(false);
                hideTimer.start();
            }
        });
    }

    public void hideKDTooltip() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                hide();
            }
        });
    }

    private void hide() {
        if (hideTimer != null) {
            hideTimer.stop();
            hideTimer = null;
        }
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }
}
