/*
 * Forwards clicks on step four's finish button to okButton_actionPerformed, which writes the data
 * columns and closes the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_okButton_actionAdapter implements ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_okButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
