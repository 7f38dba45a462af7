/*
 * Forwards OK button action events to the dialog's okButton_actionPerformed, so the handler lives
 * in the dialog rather than the listener.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardDialog_okButton_actionAdapter implements
    ActionListener {
  ReportWizardDialog adaptee;

  ReportWizardDialog_okButton_actionAdapter(ReportWizardDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
