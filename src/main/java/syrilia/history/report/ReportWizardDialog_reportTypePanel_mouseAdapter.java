/*
 * Forwards mouse clicks on the report-type panel to the dialog's reportTypePanel_mouseClicked;
 * other mouse events are ignored by this adapter.
 */
package syrilia.history.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportWizardDialog_reportTypePanel_mouseAdapter extends
    MouseAdapter {
  ReportWizardDialog adaptee;

  ReportWizardDialog_reportTypePanel_mouseAdapter(ReportWizardDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.reportTypePanel_mouseClicked(e);
  }
}
