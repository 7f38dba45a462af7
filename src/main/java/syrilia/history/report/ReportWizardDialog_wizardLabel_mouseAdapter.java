/*
 * Forwards mouse presses on the wizard label to wizardLabel_mousePressed, which marks that label
 * as the selected report type.
 */
package syrilia.history.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportWizardDialog_wizardLabel_mouseAdapter extends
    MouseAdapter {
  ReportWizardDialog adaptee;

  ReportWizardDialog_wizardLabel_mouseAdapter(ReportWizardDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.wizardLabel_mousePressed(e);
  }
}
