/*
 * Refreshes a browser's history report on a Swing timer, every ten minutes by default. Each update
 * builds history data for the report's data sources on the stored date and merges it with the
 * table's specific conditions into row data. It then stores that data in the report and redraws
 * the panel. The constructor sets the date to today in yyyy-MM-dd form and runs one update at
 * once; start, stop and refresh control the timer.
 */
package syrilia.browser.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import syrilia.Browser;
import syrilia.history.dataproduce.PowerEngineer;
import syrilia.history.report.ReportData;

public class ReportUpdate {
  //timer的时间限制参数(单位毫秒)
  public static int Default_Delay = 600000;
  String date = null; //当前的日期
  /**
   * Copied from Default_Delay at construction, so a later change to Default_Delay affects only new
   * instances.
   */
  int delay = Default_Delay; //运行的时候的延时参数
  int testDelay = 1000; //测试用的时间，每隔1秒刷新一次
  public UpdateActionListener updateActionListener = null;

  public Timer timer = null;
  //历史数据
  private Vector historyDatas = new Vector();
  private PowerEngineer powerEngineer = null;
  private ReportData reportData = null;
  private Browser browser = null;
  private Vector records;
  private Vector specificCondition;
  private Vector realDataVector;

  public ReportUpdate(Browser pframe) {
    browser = pframe;
    reportData = pframe.getDrawPanel().getManager().getLayManager().getReportData();
    Date date1 = new Date(System.currentTimeMillis());

    java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
    date = f.format(date1);
    updateActionListener = new UpdateActionListener();
    updateAction();
  }

  public void start() {
    if (timer == null) {
      timer = new Timer(delay, updateActionListener);
    }
    timer.start();
  }

  /**
   * The timer is discarded, so the next start builds a new one, and refresh does nothing until
   * then.
   */
  public void stop() {
    if (timer != null) {
      timer.stop();
    }
    timer = null;
  }

  public void refresh() {
    if (timer != null) {
      if (timer.isRunning()) {
        updateAction();
      }
      else {
        timer.start();
      }
    }
  }

  public void updateAction() {
    try {
      records = reportData.getDataSourceVector();

      powerEngineer = new PowerEngineer(date, records);
      historyDatas = powerEngineer.historyDatas(records,
          reportData.getDataMode, null);
      specificCondition = reportData.tabledata.specificConditionVector;
      //先由历史数据整合出表格形式的数据

      realDataVector = reportData.makeRealDataVector(historyDatas,
          specificCondition);
      reportData.setAllRealData(realDataVector);
      browser.getDrawPanel().repaint();
      browser.getDrawPanel().getManager().redraw();
    }
    catch (Exception ex) {
      // Any exception from the update chain is reported with this single dialog, and the update
      // stops at that point.
      JOptionPane.showMessageDialog(browser,"历史报表数据源定义不正确!");
    }
  }

  public void setDate(String date1) {
    date = date1;
  }

  class UpdateActionListener implements ActionListener {
    public void actionPerformed(ActionEvent actionEvent) {
      updateAction();
    }
  }
}
