package modelmaintain.listener;

import java.util.Vector;

/**
 * Stand-in: lets a record table's cells be picked from the mask of each field (model server's maskbyte).
 */
public class CellListener extends ChoiceCellListener {

    public CellListener() {
        super(false);
    }

    public void getMask(Vector v) {
        choices = v;
    }
}
