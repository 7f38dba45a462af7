/*
 * Forwards Cancel clicks on the second wizard page to its cancelButton_actionPerformed handler,
 * keeping the listener class separate from the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep2Dialog_cancelButton_actionAdapter implements ActionListener {
    ReportWizardStep2Dialog adaptee;

    ReportWizardStep2Dialog_cancelButton_actionAdapter(ReportWizardStep2Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
