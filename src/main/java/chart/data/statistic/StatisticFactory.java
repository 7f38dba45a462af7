/*
 * Hands out a new DataStatistic as the Statistic implementation on every call.
 */
package chart.data.statistic;

public class StatisticFactory
{
  public static Statistic createStatistic()
  {
    return new DataStatistic();
  }
}
