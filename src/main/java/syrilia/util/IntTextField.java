/*
 * Text field that accepts only integer text and reads it back as an int.
 */
package syrilia.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * 只允许输入整数的文本框
 */
public class IntTextField extends JTextField {

	public IntTextField(String text, int columns) {
		super("" + text, columns);
	}

	/**
	 * Called by the JTextField constructor, so the initial text is checked too.
	 */
	protected Document createDefaultModel() {
		return new IntegerDocument();
	}

	/**
	 * Empty text or a lone "-" gives 0.
	 */
	public int getValue() {
		try {
			return Integer.parseInt(getText());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
