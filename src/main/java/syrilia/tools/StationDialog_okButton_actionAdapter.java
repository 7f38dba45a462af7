/*
 * Forwards OK button clicks to StationDialog.okButton_actionPerformed, which submits the new
 * station and hides the dialog.
 */
package syrilia.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StationDialog_okButton_actionAdapter implements ActionListener {
    private StationDialog adaptee;
    StationDialog_okButton_actionAdapter(StationDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
