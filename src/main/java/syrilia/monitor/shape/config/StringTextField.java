/*
 * Plain text field with no input filter; a null str shows as "null".
 */
package syrilia.monitor.shape.config;

import javax.swing.JTextField;

public class StringTextField extends JTextField {

   public StringTextField( String str,int columns) {

    super("" + str,columns);
  }

}
