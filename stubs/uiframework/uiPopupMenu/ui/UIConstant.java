package uiframework.uiPopupMenu.ui;

import java.awt.Color;

/**
 * Stand-in for the outside UI library's popup framework: look settings of the menus.
 */
public class UIConstant {

    /** Whether submenus get POPUP_MENU_BACKGROUND_COLOR instead of the look and feel's colour. */
    public static boolean OVERRIDE_POPUP_MENU_BACKGROUND_COLOR = false;

    public static Color POPUP_MENU_BACKGROUND_COLOR = new Color(255, 255, 225);
}
