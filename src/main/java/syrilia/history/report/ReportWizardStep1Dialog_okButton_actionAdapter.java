/*
 * Forwards Finish clicks on the first wizard page to its okButton_actionPerformed handler, keeping
 * the listener class separate from the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep1Dialog_okButton_actionAdapter implements ActionListener {
    ReportWizardStep1Dialog adaptee;

    ReportWizardStep1Dialog_okButton_actionAdapter(ReportWizardStep1Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
