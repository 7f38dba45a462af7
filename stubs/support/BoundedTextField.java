package support;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Stand-in for the suite's support library: a text field that takes at most a given number of
 * characters.
 */
public class BoundedTextField extends JTextField {

	public BoundedTextField(final int maxLength) {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				int room = maxLength - (fb.getDocument().getLength() - length);
				if (text != null && text.length() > room) {
					text = text.substring(0, Math.max(0, room));
				}
				super.replace(fb, offset, length, text, attrs);
			}
		});
	}
}
