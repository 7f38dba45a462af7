/*
 * Forwards Cancel button action events to the dialog's cancelButton_actionPerformed, so the
 * handler lives in the dialog rather than the listener.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardDialog_cancelButton_actionAdapter implements
    ActionListener {
  ReportWizardDialog adaptee;

  ReportWizardDialog_cancelButton_actionAdapter(ReportWizardDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
