/*
 * Forwards each action event it receives to DialogHDialDataSource._addButton_actionPerformed; the
 * dialog registers one on its add button.
 */
package syrilia.meta.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogHDialDataSource__addButton_actionAdapter implements ActionListener {
  DialogHDialDataSource adaptee;

  DialogHDialDataSource__addButton_actionAdapter(DialogHDialDataSource adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee._addButton_actionPerformed(e);
  }
}
