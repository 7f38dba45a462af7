/*
 * Forwards OK button clicks to DataColParamDialog.okButton_actionPerformed, which is
 * package-private and reachable because this class shares its package.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataColParamDialog_okButton_actionAdapter implements ActionListener {
    DataColParamDialog adaptee;

    DataColParamDialog_okButton_actionAdapter(DataColParamDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
