/*
 * Forwards clicks on the analysis dialog's cancel button to AnalyseData.jButton2_actionPerformed,
 * passing the event through unchanged and holding no other state.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 数据分析->取消按扭实现
 */
class AnalyseData_jButton2_actionAdapter implements ActionListener {
    AnalyseData adaptee;

    AnalyseData_jButton2_actionAdapter(AnalyseData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
