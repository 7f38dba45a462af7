/*
 * Base for the history popup menu, whose concrete class is loaded by reflection from a fixed name
 * and cached as one shared instance.
 */
package syrilia.export;

import syrilia.IBrowser;

/**
 * <p>Description: 菜单事件接口</p>
 */
public abstract class  PictureBrowserHisPopupMenu {

  //功能菜单类名--通过反射实例化
  private static final String popupMenuClassName = "mainwin.action.HisPopupMenu";
  private static PictureBrowserHisPopupMenu menu;

  static{
    menu = null;
  }

  public PictureBrowserHisPopupMenu()
  {
  }

  public abstract void showMenu(IBrowser browser, int x, int y, HisPopupMenuContext context);

  public static PictureBrowserHisPopupMenu getPopupMenu(){
    try {
      if (menu == null)
      {
        // On any exception, including a failed cast, null is returned and the cache stays empty,
        // so the next call tries the load again.
        menu = (PictureBrowserHisPopupMenu)(Class.forName(popupMenuClassName).newInstance());
      }
    } catch (Exception e) {
      return null;
    }
    return menu;
  }

}
