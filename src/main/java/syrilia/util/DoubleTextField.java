/*
 * Text field backed by DoubleTextDocument that reads its text back as a double.
 */
package syrilia.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * 只允许输入小数的文本框
 */
public class DoubleTextField extends JTextField {

	public DoubleTextField(String text, int columns) {
		super("" + text, columns);
	}

	/**
	 * The JTextField constructor calls this before inserting the initial text, so that text goes
	 * through the same document.
	 */
	protected Document createDefaultModel() {
		return new DoubleTextDocument();
	}

	/**
	 * Empty or partial text such as "-" gives 0.
	 */
	public double getValue() {
		try {
			return Double.parseDouble(getText());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
