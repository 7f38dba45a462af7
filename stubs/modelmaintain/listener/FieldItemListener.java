package modelmaintain.listener;

import java.util.Vector;

/**
 * Stand-in: lets a record table's cells be picked from the item list of each field; with
 * type 1 the table is a field/value table (one field per row).
 */
public class FieldItemListener extends ChoiceCellListener {

    public FieldItemListener() {
        super(false);
    }

    public FieldItemListener(byte type, Vector items) {
        super(type == 1);
        choices = items;
    }

    public void getItem(Vector v) {
        choices = v;
    }
}
