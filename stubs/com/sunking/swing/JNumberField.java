package com.sunking.swing;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Stand-in for a Swing widget library: a text field that takes only a whole number.
 */
public class JNumberField extends JTextField {

	public JNumberField(int columns) {
		super(columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String old = fb.getDocument().getText(0, fb.getDocument().getLength());
				String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
				if (result.matches("-?\\d*")) {
					super.replace(fb, offset, length, text, attrs);
				}
			}
		});
	}
}
