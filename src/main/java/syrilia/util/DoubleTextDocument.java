/*
 * Text model that rebuilds the would-be text and accepts an insertion only if that text plus an
 * appended "0" parses as a double, so partial input such as "-", "1." or "1e" gets through.
 */
package syrilia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DoubleTextDocument extends PlainDocument {

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {

		if (str == null)
			return;

		String oldString = getText(0, getLength());

		String newString = oldString.substring(0, offs) + str
				+ oldString.substring(offs);

		try {
			// accept the insertion only if the result still parses as a number
			Double.parseDouble(newString + "0");
			super.insertString(offs, str, a);
		} catch (NumberFormatException e) {
			return;
		}

	}
}
