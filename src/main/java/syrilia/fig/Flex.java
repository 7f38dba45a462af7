/*
 * Declares one callback that adjusts an implementer given a FigConnectPoint.
 */
package syrilia.fig;

public interface Flex {
  public void flex(final FigConnectPoint con);
}
