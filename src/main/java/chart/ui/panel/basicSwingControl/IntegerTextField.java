/*
 * Text field backed by an IntegerTextDocument, with helpers that test and read its text as an int.
 */
package chart.ui.panel.basicSwingControl;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * 整数文本域
 */
public class IntegerTextField extends JTextField{
   private static final long serialVersionUID = -5617333832276818369L;

   public IntegerTextField(String text,int width){
       // The initial text is filtered by the document, so non-numeric text, or "null" from a null
       // argument, leaves the field empty.
       super(""+text,width);
    }
   protected Document createDefaultModel(){
       return  new IntegerTextDocument();
    }
   /**
    * Returns true only when the whole text parses as an int; an empty field or a lone "-" gives
    * false.
    */
   public boolean isValid(){
       String text;
       if (getDocument()==null)
       	text="0";
       else
       	text=getText();
       try{
          Integer.parseInt(text);
       }
       catch(NumberFormatException exception){
          return false;
       }
       return true;
    }
   public int getValue(){
       int value;
       try{
          // Unparsable text, such as "" or "-", yields 0.
          value=Integer.parseInt(getText());
       }
       catch(NumberFormatException exception){
          value=0;
       }
       return value;
    }
}
