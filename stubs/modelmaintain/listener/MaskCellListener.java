package modelmaintain.listener;

import java.util.Vector;

/**
 * Stand-in: lets a record table's cells be picked from the mask of each field.
 */
public class MaskCellListener extends ChoiceCellListener {

    public MaskCellListener() {
        super(false);
    }

    public void getMask(Vector v) {
        choices = v;
    }
}
