package uiframework.uiPopupMenu.ui;

import java.awt.Component;

/**
 * Stand-in for the outside UI library's popup framework: a popup that PopupFactory opens at the
 * mouse position.
 */
public interface PopupComponent {

    void show(Component invoker, int x, int y);
}
