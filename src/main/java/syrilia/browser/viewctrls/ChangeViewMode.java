/*
 * Uses a toggle button to switch the browser between view mode 1 (selected) and 0, restarting data
 * fetching on each action. A change listener swaps between the button's original icon and play.gif
 * to match the selection. Event 11 from this same browser sets the selection back from the
 * browser's current mode.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class ChangeViewMode extends ViewControllerBase implements BrowserEventListener {

    private JToggleButton button = null;

    public ChangeViewMode(IBrowser browser, EditMenuItem item) {
        super(browser, item);
        browser.addBrowserEventListener(this, 11);
    }

    protected JComponent createComponent(EditMenuItem emi, int family) {
        if (family == 1) {
            button = new JToggleButton();
            button.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    // On the first state change, the configured icon is stored as iconA and
                    // play.gif as iconB; later changes reuse both.
                    if (button.getClientProperty("iconA") == null) {
                        button.putClientProperty("iconA", button.getIcon());
                        button.putClientProperty("iconB", UtilIcon.createIcon("play.gif"));
                    }

                    Icon iconA = (Icon) button.getClientProperty("iconA");
                    Icon iconB = (Icon) button.getClientProperty("iconB");
                    Icon currentIcon = button.getIcon();
                    if (button.isSelected()) {
                        if (currentIcon != iconB) {
                            button.setIcon(iconB);
                        }
                    } else {
                        if (currentIcon != iconA) {
                            button.setIcon(iconA);
                        }
                    }

                }
            });
            return button;
        }
        return null;
    }

    // this is the handler
    public void actionPerformed(ActionEvent e) {
        // Actions that arrive before createComponent has built the button are ignored.
        if (button != null) {
            if (button.isSelected()) {
                browser.setViewMode((byte) 1);
            } else {
                browser.setViewMode((byte) 0);
            }

            browser.restartGetData();
        }
    }

    public void browserEventPerformed(BrowserEvent bev) {
        if ((bev.getBrowser() == browser) && (button != null)) {
            // setSelected changes the state without firing an action event, so syncing never calls
            // setViewMode or restarts data.
            button.setSelected(browser.getViewMode() == 1);
        }
    }
}
