/*
 * Forwards clicks on step four's cell-title add button to the dialog's addButton_actionPerformed
 * handler, keeping the dialog it was built with.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_addButton_actionAdapter implements ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_addButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.addButton_actionPerformed(e);
    }
}
