/*
 * Undoable change of figure properties: shape, line style and width, colour, zoom, rotation and
 * visibility. Two parallel lists hold one ChangedProperties per selected figure, recorded before
 * and after the change. Undo and redo restore the selection snapshot and walk the manager's
 * selected figures with the shared Mode.listIterator. Each figure gets the matching entry from the
 * old or new list, then the panel redraws.
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.ListIterator;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.Mode;
import syrilia.util.ChangedProperties;

/**
 *  <p>Description: 修改图元属性操作</p>
 */

public class ActionChangeProperty extends Action {
    /**
     * Entries pair with selected figures by position, so both lists need the selection's order and
     * at least as many entries as it has figures.
     */
    ArrayList _oldProperties;//图元属性修改前
    ArrayList _newProperties;//图元属性修改后

    public ActionChangeProperty( ArrayList selectFigs, ArrayList unselectFigs,
                                ArrayList oldProperties, ArrayList newProperties) {
        super( selectFigs, unselectFigs);
        // Stored by reference, not copied, so the caller must leave these lists unchanged
        // afterwards.
        _oldProperties = oldProperties;
        _newProperties = newProperties;
        actionName = "改变对象属性";
    }

    public void unDo( DrawPanel panel) {
        System.out.println("undo");
        restoreSelectContext(panel);
        Mode.listIterator = panel.getManager().getSelectManager().getSelectedFigs().
                            listIterator();
        ListIterator oldPropertiesPointer = _oldProperties.listIterator();
        // The figure iterator drives the loop, so an empty selection applies nothing.
        while (Mode.listIterator.hasNext()) {
            resetFigProperties((Fig) Mode.listIterator.next(),
                               (ChangedProperties) oldPropertiesPointer.next());
        }
        flush(panel);
    }

    public void reDo( DrawPanel panel) {
        restoreSelectContext(panel);
        Mode.listIterator = panel.getManager().getSelectManager().getSelectedFigs().
                            listIterator();
        ListIterator newPropertiesPointer = _newProperties.listIterator();
        while (Mode.listIterator.hasNext()) {
            resetFigProperties((Fig) Mode.listIterator.next(),
                               (ChangedProperties) newPropertiesPointer.next());
        }
        flush(panel);
    }



    /**
     * Writes every recorded field back onto the figure, overwriting current values whether or not
     * each one changed.
     */
    private void resetFigProperties(Fig fig, ChangedProperties properties) {
        System.out.println("isVisible = "+properties.isVisible());
        fig.setShapeID(properties.getShape());
        fig.setLineStyle(properties.getLineStyle());
        fig.setLineWidth(properties.getLineWidth());
        fig.setOriginalColor(properties.getColor());
        fig.setZoomScale(properties.getZoomScale());
        fig.setRotateScale(properties.getRotateScale());
        fig.setVisible(properties.isVisible());
    }
}
