/*
 * Stores the history and full-list files under TempDir.PICTURE_EDITOR_ROOT.
 */
package syrilia.tools.pinyin;

import support.TempDir;

public class PicEditHistory extends AbstractHistory
{
  @Override
  protected String getHistoryConfigFileName()
  {
    return TempDir.PICTURE_EDITOR_ROOT + "pichis.obj";
  }

  @Override
  protected String getTotalConfigFileName()
  {
    return TempDir.PICTURE_EDITOR_ROOT + "pictotal.obj";
  }
}
