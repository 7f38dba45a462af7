/*
 * Fills a combo box with the real-time database table names for the database chosen in the given
 * database-name combo. The constructor appends the names once, and setTableName clears the list
 * and refills it when that choice changes.
 */
package syrilia.meta.mef;

import java.util.Vector;

import javax.swing.JComboBox;

import syrilia.PicGlobals;

import support.DataClient;

/**
 * 表名combobox
 */

public class DBLTableNameField extends JComboBox {
    DataClient linuxSocket;
    DBLTextField dbTextField;

    public DBLTableNameField(DBLTextField dbTextField) {
        this.dbTextField = dbTextField;
        try {
            this.linuxSocket = PicGlobals.getLinuxSocket();

            this.getTableName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取得表名
     */
    public void getTableName() {
        Vector vTableName = null;
        try {
            // If the lookup throws, the error is printed and the list stays as it was.
            vTableName = DataClient.getRTDBTableName(
                    (String) dbTextField.getSelectedItem());
        } catch (Exception ex5) {
            ex5.printStackTrace();
            return;
        }
        for (int i = 0; i < vTableName.size(); i++) {
            this.addItem((String) vTableName.elementAt(i));
        }
    }

    public void setTableName() {
        Vector vTableName = null;
        try {
            vTableName = DataClient.getRTDBTableName(
                    (String) dbTextField.getSelectedItem());
        } catch (Exception ex5) {
            ex5.printStackTrace();
            return;
        }
        // Clearing only after a successful lookup keeps the old names when the lookup fails.
        this.removeAllItems();
        for (int i = 0; i < vTableName.size(); i++) {
            this.addItem((String) vTableName.elementAt(i));
        }
    }
}
