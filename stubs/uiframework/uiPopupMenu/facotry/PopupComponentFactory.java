package uiframework.uiPopupMenu.facotry;

import java.util.ArrayList;

import uiframework.uiPopupMenu.ui.PopupComponent;

/**
 * Stand-in for the outside UI library's popup framework: builds the popup for a list of hits.
 */
public abstract class PopupComponentFactory {

    public abstract PopupComponent createPopup(ArrayList hitInfoList);
}
