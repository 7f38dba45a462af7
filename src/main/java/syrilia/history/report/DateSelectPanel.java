/*
 * Wraps a PanelCalender in a 200 by 200 panel and reports the calendar's current selection as one
 * string.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import support.PanelCalender;

public class DateSelectPanel extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
    PanelCalender panelCalender = new PanelCalender();

  public DateSelectPanel() {
    try {
      jbInit();
    }catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setPreferredSize(new Dimension(200, 200));
    this.setSize(new Dimension(200, 200));
    panelCalender.setPreferredSize(new Dimension(200, 200));
    this.add(panelCalender, BorderLayout.CENTER);
  }

  /**
   * 取得日期
   * @return String
   */
  public String getSelectedDate() {
      // Joins the calendar's year, month and date with hyphens, in that order. No padding or range
      // check is done here, so the result's form depends on what the calendar returns.
      return new String(panelCalender.getYear() + "-"
                  + panelCalender.getMonth() + "-"
                  + panelCalender.getDate());
  }
}
