/*
 * Combo box that lists the distinct database names returned by a query, with "psbob" selected when
 * that name is present. A failed query gives an empty list instead of an exception.
 */
package syrilia.meta.mef;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComboBox;

import support.DataClient;

/**
 * 数据库名称combobox类
 */
public class DBLTextField extends JComboBox {
    DataClient linuxSocket;
    public DBLTableNameField tableName;

    public DBLTextField() {
        try {
            displayDbName();
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示数据库名
     */
    private void displayDbName() {
        Vector vDbName = this.getDbName();
        if (vDbName.size() != 0) {
            for (int i = 0; i < vDbName.size(); i++) {
                // Each result row is a Vector, and only its first column, the database name, is
                // shown.
                this.addItem(((Vector)vDbName.elementAt(i)).elementAt(0).toString());
            }
        }

       try {
           // In an uneditable combo box an absent name leaves the current selection unchanged,
           // which is the first name added.
           this.setSelectedItem("psbob");
       }
       catch (Exception ex1) {
           System.out.println("error");
       }

    }

    private Vector getDbName() {
        Vector vDbName = new Vector();
        try {
            String sQuery =
                    "select distinct dbname from RTDB..oo_rtdbmgr";
            // On failure the empty Vector created above is returned, so displayDbName adds
            // nothing.
            vDbName = DataClient.RDBCommand(sQuery);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return vDbName;
    }

    private void jbInit() throws Exception {
        this.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                this_propertyChange(e);
            }
        });
    }

    void this_propertyChange(PropertyChangeEvent e) {
    }


}
