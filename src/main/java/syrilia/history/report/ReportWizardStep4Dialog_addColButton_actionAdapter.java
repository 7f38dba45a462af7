/*
 * Forwards clicks on step four's data-column add button to the dialog's
 * addColButton_actionPerformed handler, keeping the dialog it was built with.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_addColButton_actionAdapter implements
        ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_addColButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.addColButton_actionPerformed(e);
    }
}
