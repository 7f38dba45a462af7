package avc.opers.browser;

import java.util.ArrayList;

import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.uiPopupMenu.operation.OperationFilter;

/**
 * Plain stand-in for the AVC application, another program that is not rebuilt here: its popup
 * operation filter. It offers none of that program's operations, so its menus show only their
 * titles.
 */
public class BrowserAVCOperationFilter extends OperationFilter {

    public ArrayList getFitOperations(HitInfo info) {
        return new ArrayList();
    }
}
