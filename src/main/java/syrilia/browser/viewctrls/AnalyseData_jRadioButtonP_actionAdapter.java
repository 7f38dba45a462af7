/*
 * Relays action events from the P radio button to AnalyseData.jRadioButtonP_actionPerformed. The
 * target dialog is fixed at construction, and the event passes through unchanged.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 数据分析->按照p/t谁大来换
 */
class AnalyseData_jRadioButtonP_actionAdapter implements
        ActionListener {
    AnalyseData adaptee;

    AnalyseData_jRadioButtonP_actionAdapter(AnalyseData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRadioButtonP_actionPerformed(e);
    }
}
