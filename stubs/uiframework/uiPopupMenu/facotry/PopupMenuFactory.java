package uiframework.uiPopupMenu.facotry;

import uiframework.uiPopupMenu.operation.OperationFilter;

/**
 * Stand-in for the outside UI library's popup framework: a popup factory whose menus hold the
 * operations its filter finds for each hit.
 */
public abstract class PopupMenuFactory extends PopupComponentFactory {

    private OperationFilter operationFilter;

    public PopupMenuFactory(OperationFilter operationFilter) {
        this.operationFilter = operationFilter;
        operationFilter.loadOperations();
    }

    public OperationFilter getOperationFilter() {
        return operationFilter;
    }
}
