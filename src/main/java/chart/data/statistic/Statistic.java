/*
 * Contract for a serializable statistic that takes a data list, exposes its results as a
 * Hashtable, can be reset, and carries a list of shell commands.
 */
package chart.data.statistic;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public abstract interface Statistic extends Serializable
{
  public abstract void statistic(List paramList);

  public abstract Hashtable getStatisticInfo();

  public abstract void reset();

  public abstract List getShellCmdList();

  public abstract void setShellCmdList(List paramList);
}
