/*
 * Forwards add-button clicks to the DialogNewRadarDataSource it holds, passing the same event to
 * its _addButton_actionPerformed.
 */
package syrilia.meta.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogRadarDataSource__addButton_actionAdapter
    implements ActionListener {
  DialogNewRadarDataSource adaptee;

  DialogRadarDataSource__addButton_actionAdapter(DialogNewRadarDataSource adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee._addButton_actionPerformed(e);
  }
}
