/*
 * Forwards add-button clicks to the DialogMeterDataSource it holds, passing the same event to its
 * _addButton_actionPerformed.
 */
package syrilia.meta.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogMeterDataSource__addButton_actionAdapter implements ActionListener{
    DialogMeterDataSource adaptee;

    DialogMeterDataSource__addButton_actionAdapter(DialogMeterDataSource adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee._addButton_actionPerformed(e);
    }
}
