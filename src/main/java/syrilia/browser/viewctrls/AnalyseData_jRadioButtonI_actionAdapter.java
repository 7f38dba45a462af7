package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 数据分析->按照I/Q谁大来换
 */
class AnalyseData_jRadioButtonI_actionAdapter implements
        ActionListener {
    AnalyseData adaptee;

    AnalyseData_jRadioButtonI_actionAdapter(AnalyseData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRadioButtonI_actionPerformed(e);
    }
}
