/*
 * Contract for a recent-picture history and a full picture list, implemented by AbstractHistory.
 */
package syrilia.tools.pinyin;

import java.util.Vector;

import syrilia.util.FileInfo;

public interface History
{

  //<editor-fold defaultstate="collapsed" desc="interface">
  public void register(FileInfo fi);

  public Vector getHistory();

  public Vector getTotal();

  public void refreshTotal();
  //</editor-fold>
}
