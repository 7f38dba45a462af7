/*
 * Plain-text document that keeps an insertion only when the text it would produce, with a "0"
 * appended, parses as a float; otherwise the insert is silently dropped.
 */
package syrilia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 只允许输入浮点数的文档
 */
public class FloatDocument extends PlainDocument {

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		if (str == null)
			return;
		String oldString = getText(0, getLength());
		String newString = oldString.substring(0, offs) + str
				+ oldString.substring(offs);
		// The trailing zero lets partial entries such as "-" or "." pass.
		try {
			// Float.parseFloat also takes exponents, so "1e" passes as "1e0".
			Float.parseFloat(newString + "0");
			super.insertString(offs, str, a);
		} catch (NumberFormatException e) {
		}
	}
}
