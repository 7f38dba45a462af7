/*
 * Always picks the candidate registered under the picture browser popup menu factory class name,
 * whatever hit infos are passed in.
 */
package syrilia.browser.control.popupMenu;

import java.util.ArrayList;

import uiframework.uiPopupMenu.facotry.PopupComponentFactory;
import uiframework.uiPopupMenu.facotry.PopupComponentFactoryFilter;

public class PictureBrowserFactoryFilter extends PopupComponentFactoryFilter {
	/**
	 * 工厂过滤
	 */
	 public PopupComponentFactory selectPopupComponentFactory(ArrayList hitInfos) {

         return  (getCandidate("syrilia.browser.control.popupMenu.PictureBrowserPopupMenuFactory"));
     }
}
