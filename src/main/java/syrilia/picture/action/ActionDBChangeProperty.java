/*
 * Undo-history entry for a device property change that holds the old and new property vectors by
 * reference. Redo and undo each restore the selection snapshot and redraw the panel.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.picture.interaction.DrawPanel;

public class ActionDBChangeProperty extends Action {
    Vector _oldDBProperty;
    Vector _newDBProperty;
    public ActionDBChangeProperty(ArrayList selectFigs,ArrayList unselectFigs,
                                  Vector oldDBProperty,Vector newDBProperty) {
        super(selectFigs, unselectFigs);
        _oldDBProperty=oldDBProperty;
        _newDBProperty=newDBProperty;
        actionName="改变设备属性";
    }

    public void reDo(DrawPanel panel) {
        restoreSelectContext(panel);
        flush(panel);
    }

    public void unDo(DrawPanel panel) {
        restoreSelectContext(panel);
        flush(panel);
    }
}
