/*
 * Forwards mouse presses on step four's data column list to dataColList_mousePressed, which
 * reloads the cell list for the selected column.
 */
package syrilia.history.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportWizardStep4Dialog_dataColList_mouseAdapter extends MouseAdapter {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_dataColList_mouseAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {
        adaptee.dataColList_mousePressed(e);
    }
}
