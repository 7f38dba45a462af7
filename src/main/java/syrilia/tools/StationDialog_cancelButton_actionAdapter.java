/*
 * Forwards cancel button clicks to StationDialog.cancelButton_actionPerformed, which clears isOK
 * and hides the dialog.
 */
package syrilia.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StationDialog_cancelButton_actionAdapter implements ActionListener {
    private StationDialog adaptee;
    StationDialog_cancelButton_actionAdapter(StationDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
