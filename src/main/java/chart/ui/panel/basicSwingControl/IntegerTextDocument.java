/*
 * Accepts an insertion only if the resulting text, with a "0" appended, parses as an int.
 */
package chart.ui.panel.basicSwingControl;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 整数文本域文档模型
 */
class IntegerTextDocument extends PlainDocument {
	private static final long serialVersionUID = 3955413327647226952L;
	public void insertString(int off, String str, AttributeSet attr) throws BadLocationException {
		 if(str == null)
		       return;
		 String oldString=getText(0, getLength());
		 String newString = oldString.substring(0,off) + str + oldString.substring(off);
		 try{
		    // A lone "-" tests as "-0" and is accepted. Because the appended digit multiplies the
		    // value by ten, text beyond ±214748364 overflows and is refused; for example,
		    // "214748365" tests as 2147483650.
		    Integer.parseInt(newString + "0");
		    super.insertString(off, str, attr);
		 }
		 catch(NumberFormatException exception){}
	}
}
