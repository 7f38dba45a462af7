package uiframework.uiPopupMenu.operation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stand-in for the outside UI library's popup framework: one menu operation. Filters hand out
 * clones carrying the hit; menus sort them by category (a separator between categories) and
 * show the visible ones as items that run actionPerformed.
 */
public class DefaultOperation implements ActionListener, Cloneable, Comparable {

    protected HitInfo hitInfo = null;

    /** The text of the menu item. */
    public String getName() {
        return "";
    }

    /** Runs the operation when its item is chosen. */
    public void actionPerformed(ActionEvent e) {
    }

    public boolean isVisible() {
        return true;
    }

    /** Whether the item can be chosen; a disabled item is shown greyed. */
    public boolean isEnable() {
        return true;
    }

    /** Operations of the same category stay together in the order they were added. */
    public int category() {
        return 1;
    }

    public void setHitInfo(HitInfo hitInfo) {
        this.hitInfo = hitInfo;
    }

    public HitInfo getHitInfo() {
        return hitInfo;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int compareTo(Object o) {
        return Integer.compare(category(), ((DefaultOperation) o).category());
    }
}
