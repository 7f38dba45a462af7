/*
 * Text field backed by a FloatTextDocument, with helpers that test and read its text as a float.
 */
package chart.ui.panel.basicSwingControl;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class FloatTextField extends JTextField {

	private static final long serialVersionUID = -7201953702935043480L;

	public FloatTextField(String text,int width){
      // The initial text passes through the document's filter, so non-numeric text, including
      // "null" from a null argument, leaves the field empty.
      super(""+text,width);
   }
   protected Document createDefaultModel(){
      return  new FloatTextDocument();
   }
   /**
    * Returns true only if the whole text parses; partial text such as "" or "-" gives false. With
    * no document, the text counts as "0".
    */
   public boolean isValid(){
      String text;
      if (getDocument()==null)
      	text="0";
      else
      	text=getText();
      try{
         Float.parseFloat(text);
      }
      catch(NumberFormatException exception){
         return false;
      }
      return true;
   }
   public float getValue(){
      float value;
      try{
         // Empty or partial text such as "1e" yields 0.0f instead of an exception.
         value=Float.parseFloat(getText());
      }
      catch(NumberFormatException exception){
         value=0.0f;
      }
      return value;
   }
}
