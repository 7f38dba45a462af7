/*
 * Text field for whole numbers whose document drops anything but digits; values are read and
 * written with a Chinese-locale integer format.
 */
package syrilia.browser.view;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * 图层height&&width显示输入框控件
 *
 */
public class IntField extends JTextField {
    private Toolkit toolkit;
    private NumberFormat integerFormatter;

    public IntField() {
        this(0, 0);
    }

    public IntField(int value, int columns) {
        super(columns);
        toolkit = Toolkit.getDefaultToolkit();
        integerFormatter = NumberFormat.getNumberInstance(Locale.CHINA);
        integerFormatter.setParseIntegerOnly(true);
        setValue(value);
    }

    public int getValue() {
        int retVal = 0;
        try {
            // Long digit strings wrap when cut down to int, so 3000000000 gives -1294967296.
            retVal = integerFormatter.parse(getText()).intValue();
        } catch (ParseException e) {
            // 内容无法解析（例如为空）时提示并返回0
            toolkit.beep();
        }
        return retVal;
    }

    public void setValue(int value) {
        // The format groups digits, so 12345 becomes "12,345". The document then strips the comma
        // with a beep, leaving 12345, and a negative value loses its minus sign the same way.
        setText(integerFormatter.format(value));
    }

    protected Document createDefaultModel() {
        return new WholeNumberDocument();
    }

    protected class WholeNumberDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            // Each rejected character beeps once, and the kept digits stay in order, so "1a2"
            // inserts "12".
            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i]))
                    result[j++] = source[i];
                else {
                    toolkit.beep();
                }
            }
            super.insertString(offs, new String(result, 0, j), a);
        }
    }
}
