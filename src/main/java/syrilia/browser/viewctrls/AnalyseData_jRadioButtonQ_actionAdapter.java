/*
 * Relays action events from the Q radio button to AnalyseData.jRadioButtonQ_actionPerformed. The
 * target dialog is fixed at construction, and the event passes through unchanged.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 数据分析->按照Q/R谁大来换
 */
class AnalyseData_jRadioButtonQ_actionAdapter implements
        ActionListener {
    AnalyseData adaptee;

    AnalyseData_jRadioButtonQ_actionAdapter(AnalyseData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRadioButtonQ_actionPerformed(e);
    }
}
