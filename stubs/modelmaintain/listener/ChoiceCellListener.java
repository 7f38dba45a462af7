package modelmaintain.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Stand-in base of the record tables' cell listeners: a double click on a value cell whose field
 * has choices (an item list or a mask, one entry per field, indexed by row in a field/value
 * table or by column in a record grid) shows them, and the one picked becomes the cell's value.
 * A choice is a string, or a Hashtable whose "descr" is shown.
 */
public class ChoiceCellListener extends MouseAdapter {

    protected Vector choices = new Vector();
    private final boolean byRow;
    private JTable table;

    protected ChoiceCellListener(boolean byRow) {
        this.byRow = byRow;
    }

    public void addListenTo(JTable table) {
        if (this.table != null)
            this.table.removeMouseListener(this);
        this.table = table;
        if (table != null)
            table.addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2 || table == null)
            return;
        final int row = table.rowAtPoint(e.getPoint());
        final int col = table.columnAtPoint(e.getPoint());
        int field = byRow ? row : col;
        if (row < 0 || col < 0 || (byRow && col != 1) || choices == null || field >= choices.size()
                || !(choices.get(field) instanceof Vector) || ((Vector) choices.get(field)).isEmpty())
            return;
        JPopupMenu menu = new JPopupMenu();
        for (Object c : (Vector) choices.get(field)) {
            final String text = c instanceof Hashtable ? String.valueOf(((Hashtable) c).get("descr")) : String.valueOf(c);
            JMenuItem item = new JMenuItem(text);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    table.setValueAt(text, row, col);
                }
            });
            menu.add(item);
        }
        menu.show(table, e.getX(), e.getY());
    }
}
