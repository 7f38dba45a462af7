/*
 * Swing row that shows a table name in a read-only field next to an editable key-name field, both
 * fixed at 120 by 30 pixels; the key name is read and written straight through the text field, so
 * getKeyName returns whatever the user has typed.
 */
package syrilia.dynamic;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import kits.kit.Tool;

class ItemPanel extends JPanel {

  private JTextField tableTextField = null;
  private JTextField keyTextField = null;
  private GridLayout gridLayout1 = null;
  private String tableName = null;
  private String keyName = null;
  private Dimension size=new Dimension(120,30);

  public ItemPanel(String tableName, String keyName) {
    this.tableName = tableName;
    this.keyName = keyName;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * A default GridLayout has one row, so the two fields sit side by side with a 5-pixel gap; a
   * failure here is only printed by the constructor.
   */
  private void jbInit() throws Exception {
    tableTextField = new JTextField();
    keyTextField = new JTextField();
    gridLayout1 = new GridLayout();

    this.setLayout(gridLayout1);
    gridLayout1.setHgap(5);

    this.add(tableTextField);
    this.add(keyTextField);

    tableTextField.setEditable(false);
    tableTextField.setText(tableName);
    keyTextField.setText(this.keyName);

    Tool.setAllSize(tableTextField,size);
    Tool.setAllSize(keyTextField,size);
  }

  public String getKeyName() {
    return this.keyTextField.getText();
  }

  public void setKeyName(String keyName) {
    this.keyTextField.setText(keyName);
  }
}
