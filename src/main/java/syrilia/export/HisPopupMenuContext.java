/*
 * Carries the HisDBLink given at construction to PictureBrowserHisPopupMenu.showMenu.
 */
package syrilia.export;

import syrilia.dynamic.HisDBLink;

public class HisPopupMenuContext
{
  private HisDBLink hisDBLink;

  public HisPopupMenuContext(HisDBLink hisDBLink)
  {
    this.hisDBLink = hisDBLink;
  }

  public HisDBLink getHisDBLink()
  {
    return hisDBLink;
  }
}
