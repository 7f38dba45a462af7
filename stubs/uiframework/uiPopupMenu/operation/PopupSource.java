package uiframework.uiPopupMenu.operation;

/**
 * Stand-in for the outside UI library's popup framework: a figure that a right-click, hover or
 * tooltip can hit. It only marks the type; hit infos carry it as their target.
 */
public interface PopupSource {
}
