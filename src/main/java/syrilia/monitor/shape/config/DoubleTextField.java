package syrilia.monitor.shape.config;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class DoubleTextField extends JTextField {
   /**
    * A null str becomes "null", which the document rejects, so the field then starts empty.
    */
   public DoubleTextField( String str,int columns) {
    super("" + str,columns);
  }
  protected  Document createDefaultModel() {
    return new DoubleTextDocument();
  }
  public boolean  isValidValue() {
    String s = this.getDocument() == null ? "0" : getText();
    try {
      Double.parseDouble(s);
      return true;
    }
    catch (NumberFormatException ex) {
      return false;
    }
  }
  /**
   * Empty or partial text such as "-" gives 0.
   */
  public double getValue() {
    try {
      return  Double.parseDouble(getText());
    }
    catch (NumberFormatException ex) {
      return 0.0;
    }
  }
}
