/*
 * Holds a context-lock flag that is edited through a toolbar toggle button whose caption switches
 * between a locked and an unlocked label; the listener and setLock keep the field and the button
 * selection in step.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class LockContextVC extends ViewControllerBase {

    private boolean lock = false;
    private JToggleButton toggleButton = null;

    public LockContextVC(IBrowser browser, EditMenuItem editMenuItem)
    {
        super(browser, editMenuItem);
    }

    protected JComponent createComponent(EditMenuItem mItem, int location) {
        // Only location 1 gets a component; other locations get null.
        if (location == 1) {
            JPanel jp = new JPanel();
            jp.add(getToggleButton());
            return jp;
        }
        return null;
    }


    private JToggleButton getToggleButton() {
        if ( toggleButton == null) {
            toggleButton = new JToggleButton();
            toggleButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                   if (toggleButton.isSelected())
                       toggleButton.setText("锁定");
                   else
                       toggleButton.setText("场景");
                   setLock(toggleButton.isSelected());
                }
            });
            // Each doClick flips the selection and runs the listener, so two clicks leave the
            // button unselected, with its unlocked caption set and lock false. Inside the listener
            // getToggleButton returns the already assigned button, so no recursion occurs.
            toggleButton.doClick();
            toggleButton.doClick();
        }
        return toggleButton;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        getToggleButton().setSelected(lock);
    }
}
