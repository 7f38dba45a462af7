/*
 * Text field whose document is a FloatTextDocument, supplied through createDefaultModel, with
 * helpers that read the text as a float.
 */
package syrilia.monitor.shape.config;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class FloatTextField extends JTextField {
   public FloatTextField( String str,int columns) {
    super("" + str,columns);
  }
  protected  Document createDefaultModel() {
    return new FloatTextDocument();
  }
  /**
   * Empty text or a lone "-" passes the document filter but is reported invalid here, and getValue
   * returns 0 for such text.
   */
  public boolean  isValidValue() {
    String s = this.getDocument() == null ? "0" : getText();
    try {
      Float.parseFloat(s);
      return true;
    }
    catch (NumberFormatException ex) {
      return false;
    }
  }
  public float getValue() {
    try {
      return  Float.parseFloat(getText());
    }
    catch (NumberFormatException ex) {
      return 0f;
    }
  }
}
