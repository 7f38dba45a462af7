/*
 * Forwards clicks on step five's previous button to preButton_actionPerformed, which hides this
 * page and shows step four.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep5Dialog_preButton_actionAdapter implements ActionListener {
    ReportWizardStep5Dialog adaptee;

    ReportWizardStep5Dialog_preButton_actionAdapter(ReportWizardStep5Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.preButton_actionPerformed(e);
    }
}
