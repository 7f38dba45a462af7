package uiframework.uiPopupMenu.operation;

import java.util.ArrayList;

/**
 * Stand-in for the outside UI library's popup framework: decides which operations apply to a
 * hit. PopupMenuFactory asks it for each hit it builds a menu for.
 */
public abstract class OperationFilter {

    /** Loads the operations the filter offers; PopupMenuFactory calls it when given the filter. */
    public void loadOperations() {
    }

    /** The operations (DefaultOperation) that apply to the hit, each already given the hit. */
    public abstract ArrayList getFitOperations(HitInfo info);
}
