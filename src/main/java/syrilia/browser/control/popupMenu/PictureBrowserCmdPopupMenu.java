/*
 * Holds a popup menu whose concrete class is loaded by reflection. The no-argument getPopupMenu
 * loads one fixed class the first time it is asked for and reuses it. The two-argument form picks
 * a class name from the APP_Is_BrainPower setting and keeps one instance per class name in a
 * static map. It gives that shared instance the hit infos, and on any failure it falls back to the
 * default menu.
 */
package syrilia.browser.control.popupMenu;

import context.Context;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import syrilia.Browser;

import support.SystemConfig;

import uiframework.uiPopupMenu.operation.HitInfo;

public abstract class PictureBrowserCmdPopupMenu {

	private static final String popupMenuClassName = "mainwin.action.RTPopupMenu";
	protected Browser browser;
	private static PictureBrowserCmdPopupMenu menu = null;

	private static HashMap menuCache = new HashMap();

	private ArrayList hitInfos;

	public abstract void showMenu(Component component, int x, int y);

	public static PictureBrowserCmdPopupMenu getPopupMenu() {
		try {
			// If loading fails, menu stays null, so a later call tries again.
			if (menu == null) {
				menu = (PictureBrowserCmdPopupMenu) Class.forName(
						popupMenuClassName).newInstance();
			}
		}
		catch (Exception ex) {
			return null;
		}
		return menu;
	}
	
	public void setHitInfos(ArrayList hintInfos) {
		this.hitInfos = hintInfos;
	}

	public static PictureBrowserCmdPopupMenu getPopupMenu(Context curcontext,
			ArrayList<HitInfo> hintInfos) {
		/**
		 * 获得系统配置信息名称
		 */
		String     fileName   = "sys_VersionConfig.properties";  
		Object cobj = SystemConfig.getConfigFileProperties(fileName).get("APP_Is_BrainPower");
		String popupMenuClassName = "";
		// "3" selects the _gd class, while "1" and "2" select the same class. A missing value or
		// any other value selects the brainpoweroperator class.
		if ( cobj!=null && cobj.toString().equals("3")) {
			popupMenuClassName = "brainpoweroperator_sd.popuMenu_gd.CmdOperticketPopupMenu_gd";
		}else if ( cobj!=null && cobj.toString().equals("2")) {
			popupMenuClassName = "brainpoweroperator_sd.popuMenu.CmdOperticketPopupMenu";
		}else if ( cobj!=null && cobj.toString().equals("1")) {
			popupMenuClassName = "brainpoweroperator_sd.popuMenu.CmdOperticketPopupMenu";
		}else{
			popupMenuClassName = "brainpoweroperator.popuMenu.CmdOperticketPopupMenu";
		}
		PictureBrowserCmdPopupMenu menu = (PictureBrowserCmdPopupMenu) menuCache.get(popupMenuClassName);
		try {
			if (menu == null) {
				menu = (PictureBrowserCmdPopupMenu) Class.forName(
						popupMenuClassName).newInstance();
				menuCache.put(popupMenuClassName, menu);
			}
			// The cached instance is shared, so each call replaces the hit infos left by the
			// previous one.
			menu.setHitInfos(hintInfos);
			return menu;
		}
		catch (Exception ex) {
			// Any failure, such as a missing class or one that is not a
			// PictureBrowserCmdPopupMenu, gives the default menu. That menu is not passed the hit
			// infos, and it may be null.
			return getPopupMenu();
		}
		
	}
}
