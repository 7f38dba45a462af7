/*
 * Lazily creates one shared History, choosing the editor or browser variant from the run type.
 */
package syrilia.tools.pinyin;

import kits.system.RunParameter;

public class HistoryMgr
{
  private static History history = null;

  //<editor-fold defaultstate="collapsed" desc="interface">
  public static History getInstance()
  {
    // The run type is read only on the first call; later calls return the same object whatever the
    // run type becomes.
    if (history == null)
    {
      createHistory();
    }
    return history;
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="util">
  private static void createHistory()
  {
    // Run type 2 selects the editor history; every other value selects the browser history.
    if (RunParameter.getCurrentRunType() == 2)
    {
      history = new PicEditHistory();
    }
    else
    {
      history = new BrowserHistory();
    }
  }
  //</editor-fold>
}
