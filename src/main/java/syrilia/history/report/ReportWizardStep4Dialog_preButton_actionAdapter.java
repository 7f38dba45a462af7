/*
 * Forwards clicks on step four's previous button to preButton_actionPerformed, which hides the
 * page and shows the earlier step.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_preButton_actionAdapter implements ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_preButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.preButton_actionPerformed(e);
    }
}
