/*
 * Accepts an insertion only if the resulting text, with a "0" appended, parses as a float.
 */
package chart.ui.panel.basicSwingControl;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 浮点数文本域文档
 */
class FloatTextDocument extends PlainDocument {
	private static final long serialVersionUID = 352925061453504424L;
	public void insertString(int off, String str, AttributeSet attr) throws BadLocationException{
	      if(str == null)
	      	return;
	      String oldString=getText(0, getLength());
	      String newString = oldString.substring(0,off) + str + oldString.substring(off);
	      try{
	         // The appended "0" lets partial input through: "-" tests as "-0", "." as ".0" and
	         // "1e" as "1e0". A failing insertion is dropped silently, and removals are not
	         // checked.
	         Float.parseFloat(newString + "0");
	         super.insertString(off, str, attr);
	      }
	      catch(NumberFormatException exception){}
	 }
}
