/*
 * Plain-text document that admits an insertion only if the whole resulting text, with a "0"
 * appended, parses as an int; otherwise nothing is inserted.
 */
package syrilia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

////////////////////////////////////////////////////////////////
//        IntegerDocument:    只允许输入整数的文档
public class IntegerDocument extends PlainDocument {
    public void insertString(int offs, String s, AttributeSet a)
        throws BadLocationException {
        // Processing null string
        if (s == null) return;
        String oldString = getText(0, getLength());
        // Builds the text as it would read after the insert, so the whole result is checked and
        // not just the inserted piece.
        String newString = oldString.substring(0, offs) + s + oldString.substring(offs);
        // A rejected insert is dropped whole and silently: pasting "12a" into an empty field
        // inserts nothing, not "12". parseInt also takes a leading "+", so "+" and "+5" are
        // admitted.
        try{
            // Value gets discarded.  We're just seeing if it's an integer.
            // The appended "0" lets an empty text or a lone "-" pass.
            Integer.parseInt( newString + "0");
            // Reached only when the result parses. The appended digit multiplies the value by ten,
            // so "214748364" still fits but "214748365" is rejected.
            super.insertString(offs, s, a);
        } catch (NumberFormatException e) {
        // Not an integer.
        }
    }
}
