package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import menueditor.prop.MenuItemProperty;

import support.DataClient;

/**
 * Stand-in: the action "打开表格", {table}: shows the rows of a database table (schema.table).
 */
public class OpenTableProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public OpenTableProperty() {
        super("打开表格", "打开表格", new String[0]);
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] v = getStrings();
                if (v.length == 0 || !v[0].matches("[\\w.]+"))
                    return;
                try {
                    Vector rows = DataClient.RDBCommand("select * from " + v[0]);
                    int columns = rows.isEmpty() ? 0 : ((Vector) rows.get(0)).size();
                    Vector names = new Vector();
                    for (int i = 1; i <= columns; i++)
                        names.add(String.valueOf(i));
                    JOptionPane.showMessageDialog(null, new JScrollPane(new JTable(rows, names)), v[0],
                            JOptionPane.PLAIN_MESSAGE);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "不能打开表 " + v[0] + "：" + ex, "打开表格",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }
}
