/*
 * Adds no members of its own and takes all behaviour from DefaultOperation.
 */
package syrilia.browser.control.popupMenu;

import uiframework.uiPopupMenu.operation.DefaultOperation;

public class PictureBrowserOperation extends DefaultOperation { 
      
}
