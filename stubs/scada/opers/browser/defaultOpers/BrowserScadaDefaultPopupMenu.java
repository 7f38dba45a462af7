package scada.opers.browser.defaultOpers;

import syrilia.browser.control.popupMenu.defaultPopupMenu.DefaultPopupMenu;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: its default
 * popup menu. It is the picture browser's own default menu, with none of that program's operations
 * added.
 */
public class BrowserScadaDefaultPopupMenu extends DefaultPopupMenu {
}
