/*
 * Computes statistics over a list of data rows. statistic first runs each configured shell command
 * against the shared ShellParameter instance, which holds the data and this object. It then
 * flattens the second element of every row into one list and passes it to cal. Results live in
 * statInfoHt as strings under MAX, MIN, COUNT and SUM; init seeds them and reset restores them.
 */
package chart.data.statistic;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DataStatistic
  implements Statistic
{
  private static final long serialVersionUID = 4234114744053295975L;
  private static final String MAX = "MAX";
  private static final String MIN = "MIN";
  private static final String COUNT = "COUNT";
  private static final String SUM = "SUM";
  private Hashtable statInfoHt = new Hashtable();
  private List shellCmdList = new ArrayList();

  public DataStatistic() {
    init();
  }

  private void init() {
    this.statInfoHt.put("MAX", String.valueOf(Double.MIN_VALUE));
    this.statInfoHt.put("MIN", String.valueOf(Double.MAX_VALUE));
    this.statInfoHt.put("COUNT", "0");
    this.statInfoHt.put("SUM", "0");
  }

  public void statistic(List dataList)
  {
    proccessShell(dataList);
    List concatienatedList = collect(dataList);
    cal(concatienatedList);
  }

  private void proccessShell(List dataList)
  {
    ShellParameter shellBean = ShellParameter.getInstance();
    shellBean.registerData(dataList);
    shellBean.registerDataStatistic(this);
    for (int k = 0; k < shellCmdList.size(); k++)
      ShellTool.execute((String)shellCmdList.get(k), shellBean);
  }

  /**
   * Each row must be a List whose index 1 holds a List; for rows [a,[1,2]] and [b,[3]] the result
   * is [1,2,3], and an empty dataList gives an empty list.
   */
  private List collect(List dataList)
  {
    List concatienatedList = new ArrayList();
    int i = 0;
    int j = 0;
    for (i = 0; i < dataList.size(); i++) {
      j = 1;
      concatienatedList.addAll((List)((List)dataList.get(i)).get(j));
    }

    return concatienatedList;
  }

  private void cal(List concatienatedList)
  {
  }

  public Hashtable getStatisticInfo() {
    return this.statInfoHt;
  }

  public void reset() {
    this.statInfoHt.clear();
    init();
  }

  public List getShellCmdList()
  {
    return this.shellCmdList;
  }
  public void setShellCmdList(List shellCmdList) {
    this.shellCmdList = shellCmdList;
  }

  
}
