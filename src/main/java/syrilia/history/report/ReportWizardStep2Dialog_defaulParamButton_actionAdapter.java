/*
 * Forwards clicks on the second page's default-values button to defaulParamButton_actionPerformed,
 * keeping the listener class separate from the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep2Dialog_defaulParamButton_actionAdapter implements ActionListener {
    ReportWizardStep2Dialog adaptee;

    ReportWizardStep2Dialog_defaulParamButton_actionAdapter(ReportWizardStep2Dialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.defaulParamButton_actionPerformed(e);
    }
}
