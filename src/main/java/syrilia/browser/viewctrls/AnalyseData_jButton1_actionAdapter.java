/*
 * Forwards clicks on the analysis dialog's confirm button to AnalyseData.jButton1_actionPerformed,
 * passing the event through unchanged and holding no other state.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 数据分析->确定按扭实现
 */
class AnalyseData_jButton1_actionAdapter implements ActionListener {
    AnalyseData adaptee;

    AnalyseData_jButton1_actionAdapter(AnalyseData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
