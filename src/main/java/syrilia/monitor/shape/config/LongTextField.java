/*
 * Text field using LongTextDocument through createDefaultModel. Its helpers parse the text as a
 * long and return it as a double.
 */
package syrilia.monitor.shape.config;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class LongTextField extends JTextField {
   public LongTextField( String str,int columns) {
    super("" + str,columns);
  }
  protected  Document createDefaultModel() {
    return new LongTextDocument();
  }
  public boolean  isValidValue() {
    // "0" is used only when there is no document; empty text fails the parse and reports false,
    // and getValue returns 0.0 for it.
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
