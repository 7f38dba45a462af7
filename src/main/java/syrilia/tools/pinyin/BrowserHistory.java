/*
 * Stores the history and full-list files under TempDir.PICBROWSER_ROOT.
 */
package syrilia.tools.pinyin;

import support.TempDir;

public class BrowserHistory extends AbstractHistory
{

  @Override
  protected String getHistoryConfigFileName()
  {
    return TempDir.PICBROWSER_ROOT + "browserhis.obj";
  }

  @Override
  protected String getTotalConfigFileName()
  {
    return TempDir.PICBROWSER_ROOT + "browsertotal.obj";
  }
}
