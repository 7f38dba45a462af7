package chart.electGrowth.bar.panel;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 只允许输入数字的文档模式类
 * 
 */
class IntegerTextDocument extends PlainDocument {
	/**
	 * Inserts a string of text at a point in this document.
	 * <p>
	 * This method first verifies that the string that is about to be inserted
	 * is a valid number.  If it is, the string is inserted by passing the
	 * string and the specified point to the superclass's insert method.
	 * If the string that is about to be inserted is not a valid number,<code>str</code>
	 * is not inserted, and no insert occurs.
	 * <p>
	 * This overriding is based on the undeterminability of user input.
	 * @param offset the character position to insert the string at.
	 * @param str the string data to insert.
	 * @param attr the set of attributes for the inserted text.
     * @exception BadLocationException if offset is invalid
	 */
	public void insertString(int offset, String str, AttributeSet attr)
			throws BadLocationException {
		// This rejects the entire insertion if it would make
		// the contents not be a valid number.
		if (str == null) {
			// A null insert is ignored without error.
			return;
		}
		// Judges the text as it would read after the insertion, so a paste in the middle is
		// checked as a whole.
		String oldStr = getText(0, getLength());
		String newStr = oldStr.substring(0, offset) + str
				+ oldStr.substring(offset);
		// Example: "12" becomes "120" and passes, "1a" becomes "1a0" and is rejected. A tenth
		// digit yields an eleven-digit string that overflows int, so at most nine digits are
		// accepted.
		try {
			Integer.parseInt(newStr + "0");  // appending "0" lets a lone "-" pass
			super.insertString(offset, str, attr);
		} catch (NumberFormatException e) {
		}
	}

}
