package modelmaintain.listener;

import java.util.Vector;

/**
 * Stand-in: lets a record table's cells be picked from the mask of each field, in a field/value table.
 */
public class EditorSubTableCellListener extends ChoiceCellListener {

    public EditorSubTableCellListener() {
        super(true);
    }

    public void getMask(Vector v) {
        choices = v;
    }
}
