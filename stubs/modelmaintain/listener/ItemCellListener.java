package modelmaintain.listener;

import java.util.Vector;

import modelmaintain.MainForm;

/**
 * Stand-in: lets a record table's cells be picked from the item list of each field.
 */
public class ItemCellListener extends ChoiceCellListener {

    public ItemCellListener(MainForm owner) {
        super(false);
    }

    public void getItem(Vector v) {
        choices = v;
    }
}
