package syrilia.monitor.shape.config;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class IntegerTextField extends JTextField {
   /**
    * A null str becomes "null", which the document rejects, so the field then starts empty.
    */
   public IntegerTextField( String str,int columns) {
    super("" + str,columns);
  }
  protected  Document createDefaultModel() {
    return new IntegerTextDocument();
  }
  public boolean  isValidValue() {
    String s = this.getDocument() == null ? "0" : getText();
    try {
      Integer.parseInt(s);
      return true;
    }
    catch (NumberFormatException ex) {
      return false;
    }
  }
  /**
   * Empty text or a lone "-" gives 0.
   */
  public int getValue() {
    try {
      return  Integer.parseInt(getText());
    }
    catch (NumberFormatException ex) {
      return 0;
    }
  }
}
