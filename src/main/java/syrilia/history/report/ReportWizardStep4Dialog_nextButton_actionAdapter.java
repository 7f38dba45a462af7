/*
 * Forwards clicks on step four's next button to nextButton_actionPerformed, which writes the data
 * columns and then shows step five.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_nextButton_actionAdapter implements
        ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_nextButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.nextButton_actionPerformed(e);
    }
}
