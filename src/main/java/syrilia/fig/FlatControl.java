/*
 * Declares access to figures, switching the shown flat, and listing flat names.
 */
package syrilia.fig;

import java.util.ArrayList;

public interface FlatControl {
  public ArrayList getFigs();

  public void showFlat(String name);

  public ArrayList getAllFlatNames();
}
