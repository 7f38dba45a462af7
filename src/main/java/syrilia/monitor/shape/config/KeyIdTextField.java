/*
 * Twenty-column field backed by KeyIdTextDocument. The text is parsed as a long and returned
 * widened to a double, with 0.0 when the text is empty or just "-".
 */
package syrilia.monitor.shape.config;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class KeyIdTextField extends JTextField {
   public KeyIdTextField() {
    super("",20);
  }
  protected  Document createDefaultModel() {
    return new KeyIdTextDocument();
  }
  public boolean  isValidValue() {
    String s = this.getDocument() == null ? "0" : getText();
    try {
      Long.parseLong(s);
      return true;
    }
    catch (NumberFormatException ex) {
      return false;
    }
  }
  public double getValue() {
    try {
      return  Long.parseLong(getText());
    }
    catch (NumberFormatException ex) {
      return 0.0;
    }
  }
}
